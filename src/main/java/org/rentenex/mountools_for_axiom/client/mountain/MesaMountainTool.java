/*
 * Shapes a flat-topped mesa. Column height rises linearly across a rim band and stays at full
 * height inside it, with fixed two-octave noise. Layers are coloured by horizontal bands that
 * repeat through a six-slot palette under a two-layer top cap. Snow options are switched off, and
 * blockForLayer never reads the snow settings.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.ImGui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;

@Environment(EnvType.CLIENT)
public class MesaMountainTool extends AbstractMountainTool {
    private final float[] plateauEdgeFraction = new float[] {0.15f};
    private final int[] bandThickness = new int[] {4};
    private final BlockSlot topBlock = new BlockSlot(class_2246.field_10534.method_9564());
    private final BlockSlot[] bandPalette = new BlockSlot[] {
            new BlockSlot(class_2246.field_10415.method_9564()),
            new BlockSlot(class_2246.field_10184.method_9564()),
            new BlockSlot(class_2246.field_10328.method_9564()),
            new BlockSlot(class_2246.field_10123.method_9564()),
            new BlockSlot(class_2246.field_10143.method_9564()),
            new BlockSlot(class_2246.field_10611.method_9564())
    };

    @Override
    public String name() {
        return "Mountain: Mesa";
    }

    @Override
    protected boolean supportsSnowCap() {
        return false;
    }

    @Override
    protected boolean renderExtraOptions() {
        ImGui.separator();
        boolean changed = ImGui.sliderFloat("Plateau Edge", this.plateauEdgeFraction, 0.05f, 0.4f);
        changed |= ImGui.sliderInt("Band Thickness", this.bandThickness, 2, 8);
        changed |= this.topBlock.render("Top Block");
        for (int i = 0; i < this.bandPalette.length; i++) {
            changed |= this.bandPalette[i].render("Band " + (i + 1));
        }
        return changed;
    }

    @Override
    protected int columnHeight(int dx, int dz, double dist) {
        int radius = settings.radius[0];
        double t = Math.max(0.0, Math.min(1.0, 1.0 - dist / radius));
        // Linear slope at the rim, flat plateau inside it
        double shaped = Math.min(1.0, t / this.plateauEdgeFraction[0]);
        double noise = NoiseUtil.fbm(dx * settings.noiseScale[0], dz * settings.noiseScale[0], settings.seed[0], 2);
        // Noise is weighted by 8% of the height, times roughness, rather than the conical tool's
        // 15%.
        double h = shaped * settings.height[0] + noise * settings.roughness[0] * settings.height[0] * 0.08;
        return Math.max(0, (int) Math.round(h));
    }

    @Override
    protected class_2680 blockForLayer(int dx, int dz, int dy, int columnHeight) {
        // The top two layers of every column take the top block, whatever band they fall in.
        if (dy >= columnHeight - 2) {
            return this.topBlock.state();
        }
        // Bands are counted from absolute dy, so stripes line up across columns. With thickness 4,
        // dy 0 to 3 use band 0, dy 4 to 7 band 1, and dy 24 wraps back to band 0. Math.max keeps
        // the divisor at least 1.
        int band = (dy / Math.max(1, this.bandThickness[0])) % this.bandPalette.length;
        return this.bandPalette[band].state();
    }
}
