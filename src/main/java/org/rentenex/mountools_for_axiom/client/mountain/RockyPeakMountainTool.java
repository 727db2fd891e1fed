package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.ImGui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;

/**
 * Angular peaks with a stepped profile and a varied rock palette. The height is
 * quantised into discrete terraces (a ziggurat / mesa look), giving flat plateaus
 * separated by short cliffs rather than a uniform cone. Blocks are speckled
 * deterministically across the palette so the cliff faces read as mixed stone.
 */
@Environment(EnvType.CLIENT)
public class RockyPeakMountainTool extends AbstractMountainTool {

    private final int[] terraceSteps = {5};

    private final BlockSlot[] rockPalette = {
            new BlockSlot(class_2246.field_10340.method_9564()),
            new BlockSlot(class_2246.field_10445.method_9564()),
            new BlockSlot(class_2246.field_10115.method_9564()),
            new BlockSlot(class_2246.field_10255.method_9564()),
    };

    @Override
    public String name() {
        return "Mountain: Rocky Peak";
    }

    @Override
    protected boolean renderExtraOptions() {
        ImGui.separator();
        boolean changed = ImGui.sliderInt("Terrace Steps", this.terraceSteps, 1, 12);
        for (int i = 0; i < this.rockPalette.length; i++) {
            changed |= this.rockPalette[i].render("Rock " + (i + 1));
        }
        return changed;
    }

    @Override
    protected int columnHeight(int dx, int dz, double dist) {
        int radius = this.settings.radius[0];
        // t falls from 1 at the centre to 0 at the radius and stays 0 beyond it.
        double t = Math.max(0.0, 1.0 - dist / radius);
        // A power below 1 makes the flanks rise steeply from the base and fills out the profile.
        double shaped = Math.pow(t, 0.6);

        double noise = NoiseUtil.fbm(dx * this.settings.noiseScale[0], dz * this.settings.noiseScale[0],
                this.settings.seed[0], 4);
        // Example: radius 24, height 32 and dist 12 give t = 0.5, shaped ≈ 0.66, and about 21.1
        // before noise.
        double raw = shaped * this.settings.height[0] + noise * this.settings.roughness[0] * this.settings.height[0] * 0.4;
        // Keeps strongly negative noise from producing a negative column.
        raw = Math.max(0.0, raw);

        // Quantise the height into terraces for a stepped profile.
        int steps = this.terraceSteps[0];
        if (steps <= 1) {
            return (int) Math.round(raw);
        }
        // Example: height 32 with 5 steps gives 6.4-block terraces. A raw 21.1 floors to 3
        // terraces, 19.2, which becomes 19.
        double terraceSize = (double) this.settings.height[0] / steps;
        return (int) (Math.floor(raw / terraceSize) * terraceSize);
    }

    @Override
    protected class_2680 blockForLayer(int dx, int dz, int dy, int columnHeight) {
        // Measured against the full height setting, not this column, so only columns reaching near
        // the summit can get snow. Only their top layer turns to snow.
        double topFraction = (double) dy / this.settings.height[0]; // close to 1.0 at the summit
        boolean isTop = dy == columnHeight - 1;

        if (this.settings.snowCap[0] && topFraction >= 1.0 - this.settings.snowFraction[0]) {
            return isTop ? this.settings.snowBlock.state() : rockAt(dx, dz, dy);
        }
        return rockAt(dx, dz, dy);
    }

    /** Deterministic palette pick from the position and seed. */
    private class_2680 rockAt(int dx, int dz, int dy) {
        long h = dx * 341873128712L + dz * 132897987541L + dy * 1013904223L + this.settings.seed[0];
        // Masking the sign bit before the modulo keeps the index in range. The same position and
        // seed always give the same stone.
        int index = (int) (((h ^ (h >>> 16)) & 0x7fffffffL) % this.rockPalette.length);
        return this.rockPalette[index].state();
    }
}
