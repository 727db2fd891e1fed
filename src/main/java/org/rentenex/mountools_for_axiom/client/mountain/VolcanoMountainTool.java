package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.ImGui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;

/**
 * A volcano: a smooth cone with a crater carved into the top. Inside the crater
 * radius the column is depressed to a crater floor and (optionally) filled with lava up
 * to a crater-lake level; outside it follows a smoothstep falloff with light noise for
 * texture. No snow cap.
 */
@Environment(EnvType.CLIENT)
public class VolcanoMountainTool extends AbstractMountainTool {

    /**
     * Crater size and depth are fractions of the cone radius and height.
     */
    private final float[] craterRadiusFraction = {0.35f};
    private final float[] craterDepthFraction = {0.55f};
    private final boolean[] lavaEnabled = {true};
    private final float[] lavaFillFraction = {0.6f};

    private final BlockSlot lavaBlock = new BlockSlot(class_2246.field_10164.method_9564());
    private final BlockSlot glowBlock = new BlockSlot(class_2246.field_10092.method_9564());
    private final BlockSlot rockMain = new BlockSlot(class_2246.field_23869.method_9564());
    private final BlockSlot rockAlt = new BlockSlot(class_2246.field_22091.method_9564());

    @Override
    public String name() {
        return "Mountain: Volcano";
    }

    @Override
    protected boolean supportsSnowCap() {
        return false;
    }

    @Override
    protected boolean renderExtraOptions() {
        ImGui.separator();
        boolean changed = ImGui.sliderFloat("Crater Radius", this.craterRadiusFraction, 0.1f, 0.6f);
        changed |= ImGui.sliderFloat("Crater Depth", this.craterDepthFraction, 0.1f, 0.9f);
        if (ImGui.checkbox("Lava", this.lavaEnabled[0])) {
            this.lavaEnabled[0] = !this.lavaEnabled[0];
            changed = true;
        }
        if (this.lavaEnabled[0]) {
            changed |= ImGui.sliderFloat("Lava Fill", this.lavaFillFraction, 0.1f, 1.0f);
            changed |= this.lavaBlock.render("Lava Block");
        }
        changed |= this.rockMain.render("Rock Block");
        changed |= this.rockAlt.render("Rock Block (alt)");
        changed |= this.glowBlock.render("Glow Block");
        return changed;
    }

    /** The smoothstep cone height at a distance, ignoring the crater. */
    private double coneHeightAt(double dist) {
        int radius = this.settings.radius[0];
        double t = Math.max(0.0, 1.0 - dist / radius);
        // Smoothstep gives 0.5 at t = 0.5 and about 0.156 at t = 0.25, and the slope is flat at
        // both the peak and the base.
        return t * t * (3.0 - 2.0 * t) * this.settings.height[0];
    }

    private double craterRadius() {
        return this.craterRadiusFraction[0] * this.settings.radius[0];
    }

    private int craterFloorHeight() {
        // The floor sits at the cone height at the crater radius, pulled down by depth.
        double rimReference = coneHeightAt(craterRadius());
        // Example: radius 24, height 32, crater 0.35 and depth 0.55 give a crater radius of 8.4, a
        // rim reference of about 23.0, and a floor of round(10.3) = 10. The minimum of 1 keeps at
        // least one floor layer.
        return Math.max(1, (int) Math.round(rimReference * (1.0 - this.craterDepthFraction[0])));
    }

    private int craterLavaLevel(int floorHeight) {
        double rimReference = coneHeightAt(craterRadius());
        // Fills a fraction of the gap between floor and rim reference. With the numbers above and
        // a 0.6 fill, the level is 10 + round(7.8) = 18.
        return floorHeight + (int) Math.round((rimReference - floorHeight) * this.lavaFillFraction[0]);
    }

    @Override
    protected int columnHeight(int dx, int dz, double dist) {
        if (dist < craterRadius()) {
            int floorHeight = craterFloorHeight();
            // Crater columns are flat and unaffected by noise. With lava on they rise to the lava
            // level, and blockForLayer turns everything from the floor up into lava.
            return this.lavaEnabled[0] ? Math.max(floorHeight, craterLavaLevel(floorHeight)) : floorHeight;
        }
        double noise = NoiseUtil.fbm(dx * this.settings.noiseScale[0], dz * this.settings.noiseScale[0],
                this.settings.seed[0], 3);
        // Noise weight is 0.15 of the height, which keeps the cone smooth.
        double h = coneHeightAt(dist) + noise * this.settings.roughness[0] * this.settings.height[0] * 0.15;
        return Math.max(0, (int) Math.round(h));
    }

    @Override
    protected class_2680 blockForLayer(int dx, int dz, int dy, int columnHeight) {
        double dist = Math.sqrt((double) dx * dx + (double) dz * dz);
        if (dist < craterRadius()) {
            int floorHeight = craterFloorHeight();
            // Inside the crater, everything from the floor up is lava.
            if (this.lavaEnabled[0] && dy >= floorHeight) {
                return this.lavaBlock.state();
            }
            // The top floor layer gets sparse glow specks.
            return speckle(dx, dz, dy, dy == floorHeight - 1);
        }
        // Outside the crater: mixed rock, with glow specks only on the top layer.
        boolean isTop = dy == columnHeight - 1;
        return speckle(dx, dz, dy, isTop);
    }

    private class_2680 speckle(int dx, int dz, int dy, boolean allowGlow) {
        long h = dx * 341873128712L + dz * 132897987541L + dy * 1013904223L + this.settings.seed[0];
        // Buckets 0–9. With glow allowed, 0–2 are glow (30%), 3–5 main and 6–9 alt; otherwise the
        // split is 60% main, 40% alt. The mask keeps the bucket non-negative.
        int bucket = (int) (((h ^ (h >>> 16)) & 0x7fffffffL) % 10);
        if (allowGlow && bucket < 3) {
            return this.glowBlock.state();
        }
        return bucket < 6 ? this.rockMain.state() : this.rockAlt.state();
    }
}
