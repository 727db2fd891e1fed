// Stand-in for Axiom's client API BooleanRegion: the positions a preview marks. Rendering prints
// the preview once, as there is no renderer here.
package com.moulberry.axiomclientapi.regions;

import example.AxiomStandIn;

import java.util.IntSummaryStatistics;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

public class BooleanRegion {
    private final Set<class_2338> positions = new LinkedHashSet<>();
    private boolean shown;

    public void add(int x, int y, int z) {
        this.positions.add(new class_2338(x, y, z));
    }

    /**
     * Draws nothing here, unlike Axiom's: it only records this region as the latest preview and
     * prints one summary.
     */
    public void render(class_4184 camera, class_243 translation, class_4587 poseStack, Matrix4f projectionMatrix, long timeNanos, int flags) {
        AxiomStandIn.preview = this;
        if (!this.shown) {
            this.shown = true;
            IntSummaryStatistics ys = this.positions.stream().mapToInt(class_2338::method_10264).summaryStatistics();
            System.out.println("Preview: " + ys.getCount() + " positions, y " + ys.getMin() + " to " + ys.getMax());
        }
    }

    public void close() {
        this.positions.clear();
    }

    public Set<class_2338> positions() {
        return this.positions;
    }
}
