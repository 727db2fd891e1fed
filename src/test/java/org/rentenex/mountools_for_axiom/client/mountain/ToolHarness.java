package org.rentenex.mountools_for_axiom.client.mountain;

import com.moulberry.axiomclientapi.CustomTool;

import example.AxiomStandIn;
import example.ExampleHost;

import imgui.moulberry92.ImGui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

/** Drives a tool as the client start, Axiom and the user do, through the stand-ins. */
final class ToolHarness {
    private ToolHarness() {
    }

    /** Starts the client on an empty world and returns the registered tool with this name. */
    static CustomTool start(String name) throws IOException {
        // TOOLS and WORLD are static and shared by every test, so they are emptied before each
        // start.
        AxiomStandIn.TOOLS.clear();
        AxiomStandIn.WORLD.clear();
        // Each start registers new tool objects, so each call returns a new tool with fresh
        // settings.
        for (Object entrypoint : ExampleHost.entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        // Throws if no tool has this name, e.g. when Axiom was not found.
        return AxiomStandIn.TOOLS.stream().filter(tool -> tool.name().equals(name)).findFirst().orElseThrow();
    }

    /** One frame of the panel, taking the user's input: label, value, label, value... ("" clicks). */
    static void set(CustomTool tool, String... labelsAndValues) {
        // Values come in pairs; an odd count throws on the last label.
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            ImGui.input(labelsAndValues[i], labelsAndValues[i + 1]);
        }
        // All inputs are given before this single panel frame, so they all take effect in the same
        // frame.
        tool.displayImguiOptions();
    }

    static boolean use(CustomTool tool, int x, int y, int z, class_2350 side) {
        // field_1332 is the hit type, unlike MISS, which uses field_1333 and has no block or face.
        AxiomStandIn.target = new class_3965(class_239.class_240.field_1332, new class_2338(x, y, z), side);
        return tool.callUseTool();
    }

    /** The positions the tool's preview marks when rendered now. */
    static Set<class_2338> preview(CustomTool tool) {
        render(tool);
        // A copy, so a later render or close() of the region does not change what the test holds.
        return new HashSet<>(AxiomStandIn.preview.positions());
    }

    static void render(CustomTool tool) {
        tool.render(new class_4184(), 1.0f, 0L, new class_4587(), new Matrix4f());
    }

    /** The world's blocks in a column, bottom to top. */
    static List<class_2680> column(int x, int z) {
        // The values come in ascending y. Gaps in y are dropped, so size counts blocks, not
        // height.
        return new ArrayList<>(AxiomStandIn.column(x, z).values());
    }

    static class_2680 top(List<class_2680> column) {
        // Throws on an empty column.
        return column.get(column.size() - 1);
    }
}
