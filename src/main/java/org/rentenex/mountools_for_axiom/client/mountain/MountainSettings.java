package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.ImGui;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;

/**
 * The settings and ImGui controls shared by the mountain tools: footprint, height,
 * roughness, noise scale, the seed, and the snow cap. Used by the
 * {@link AbstractMountainTool} subclasses so they present the same core controls.
 */
@Environment(EnvType.CLIENT)
public class MountainSettings {

    /**
     * These are single-element arrays so ImGui widgets edit them in place; callers read index 0.
     */
    public final int[] radius = {24};
    public final int[] height = {32};
    public final float[] roughness = {0.35f};
    public final float[] noiseScale = {0.06f};
    /**
     * The seed is drawn from 0..999999, matching the Seed slider.
     */
    public final int[] seed = {ThreadLocalRandom.current().nextInt(1_000_000)};

    public final boolean[] snowCap = {true};
    public final float[] snowFraction = {0.25f};
    public final BlockSlot snowBlock = new BlockSlot(class_2246.field_10491.method_9564());

    /**
     * Renders the shared controls. The snow-cap option is only shown when
     * {@code supportsSnowCap} is true.
     *
     * @return true if any setting changed (so previews should rebuild)
     */
    public boolean renderCommonOptions(boolean supportsSnowCap) {
        boolean changed = false;

        changed |= ImGui.sliderInt("Radius", this.radius, 4, 64);
        changed |= ImGui.sliderInt("Height", this.height, 4, 96);
        changed |= ImGui.sliderFloat("Roughness", this.roughness, 0.0f, 1.0f);
        changed |= ImGui.sliderFloat("Noise Scale", this.noiseScale, 0.01f, 0.3f);
        changed |= ImGui.sliderInt("Seed", this.seed, 0, 999999);
        if (ImGui.button("Randomize Seed")) {
            this.seed[0] = ThreadLocalRandom.current().nextInt(1_000_000);
            changed = true;
        }

        // Without snow-cap support the snow controls are hidden and can never report a change.
        if (supportsSnowCap) {
            // The primitive overload returns true on a click without storing the value, so the
            // flag is toggled here and counted as a change.
            if (ImGui.checkbox("Snow Cap", this.snowCap[0])) {
                this.snowCap[0] = !this.snowCap[0];
                changed = true;
            }
            if (this.snowCap[0]) {
                changed |= ImGui.sliderFloat("Snow Fraction", this.snowFraction, 0.05f, 0.6f);
                changed |= this.snowBlock.render("Snow Block");
            }
        }

        return changed;
    }
}
