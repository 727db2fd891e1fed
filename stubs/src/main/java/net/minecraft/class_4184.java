// Stand-in for Minecraft's Camera, intermediary class_4184: a plain stand-in, as nothing is drawn here.
package net.minecraft;

public class class_4184 {
}
