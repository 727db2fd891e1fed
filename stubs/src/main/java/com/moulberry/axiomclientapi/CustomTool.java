// Stand-in for Axiom's client API CustomTool: a tool that Axiom lists and drives each frame.
package com.moulberry.axiomclientapi;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

public interface CustomTool {
    String name();

    void reset();

    boolean callUseTool();

    boolean callConfirm();

    boolean callDelete();

    void render(class_4184 camera, float partialTick, long timeNanos, class_4587 poseStack, Matrix4f projectionMatrix);

    void displayImguiOptions();
}
