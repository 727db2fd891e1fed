/*
 * Shapes a cone-like mountain. Column height follows a smoothstep of the distance from the centre,
 * plus fractal noise with a user-set octave count. Each column gets a surface block, three soil
 * layers beneath it and a base block below those, with snow near the peak when enabled.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.ImGui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;

@Environment(EnvType.CLIENT)
public class ConicalMountainTool extends AbstractMountainTool {
    private final int[] smoothingOctaves = new int[] {2};
    private final BlockSlot topBlock = new BlockSlot(class_2246.field_10219.method_9564());
    private final BlockSlot soilBlock = new BlockSlot(class_2246.field_10566.method_9564());
    private final BlockSlot baseBlock = new BlockSlot(class_2246.field_10340.method_9564());

    @Override
    public String name() {
        return "Mountain: Conical";
    }

    @Override
    protected boolean renderExtraOptions() {
        ImGui.separator();
        boolean changed = ImGui.sliderInt("Smoothing Octaves", this.smoothingOctaves, 1, 5);
        changed |= this.topBlock.render("Top Block");
        changed |= this.soilBlock.render("Sub-surface Block");
        changed |= this.baseBlock.render("Base Block");
        return changed;
    }

    @Override
    protected int columnHeight(int dx, int dz, double dist) {
        int radius = settings.radius[0];
        // t is 1 at the centre and 0 at the rim; with radius 10 and dist 5, t = 0.5 and the
        // smoothstep gives 0.5, so a height of 40 yields 20 before noise.
        double t = Math.max(0.0, 1.0 - dist / radius);
        // Smoothstep falloff from the centre to the edge
        double shaped = t * t * (3.0 - 2.0 * t);
        double noise = NoiseUtil.fbm(dx * settings.noiseScale[0], dz * settings.noiseScale[0], settings.seed[0], smoothingOctaves[0]);
        // Noise is weighted by roughness and by 15% of the height, so a bump scales with the
        // mountain's size.
        double h = shaped * settings.height[0] + noise * settings.roughness[0] * settings.height[0] * 0.15;
        return Math.max(0, (int) Math.round(h));
    }

    @Override
    protected class_2680 blockForLayer(int dx, int dz, int dy, int columnHeight) {
        // Measured against the full mountain height, not this column's; with height 40 and a snow
        // fraction of 0.2, every layer from dy 32 up is in the snow zone.
        double topFraction = (double) dy / settings.height[0];
        boolean isTop = dy == columnHeight - 1;
        // In the snow zone only the top layer gets the snow block, and the layers below skip soil
        // and use the base block.
        if (settings.snowCap[0] && topFraction >= 1.0 - settings.snowFraction[0]) {
            return isTop ? settings.snowBlock.state() : this.baseBlock.state();
        }
        if (isTop) {
            return this.topBlock.state();
        }
        // Covers the three layers from columnHeight - 4 to columnHeight - 2, just below the top.
        if (dy >= columnHeight - 4) {
            return this.soilBlock.state();
        }
        return this.baseBlock.state();
    }
}
