// Stand-in for Minecraft's MatrixStack, intermediary class_4587: a plain stand-in, as nothing is drawn here.
package net.minecraft;

public class class_4587 {
}
