/*
 * Collects metaballs from right-clicks, then samples their summed implicit field over a padded
 * bounding box to decide which block cells are filled. computeVolume is the single shape pass:
 * both the outline preview and the final build read its Volume, so for the same balls and settings
 * they describe the same cells. The preview is cached in previewRegion. It is rebuilt lazily in
 * render whenever previewDirty is set by a ball change or a shape-affecting option. Confirming
 * writes surface, snow and interior blocks into one region change and then resets the tool.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import com.moulberry.axiomclientapi.CustomTool;
import com.moulberry.axiomclientapi.regions.BlockRegion;
import com.moulberry.axiomclientapi.regions.BooleanRegion;

import imgui.moulberry92.ImGui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.rentenex.mountools_for_axiom.client.AxiomIntegration;

/**
 * Organic mountains built from several <em>metaballs</em>. Each right-click drops a
 * ball at the targeted surface; balls that overlap blend into a single smooth lump (in
 * the implicit field they are summed, so nearby balls merge their surfaces into a ridge).
 * A noise term perturbs the threshold for rough, craggy tops. Enter builds the volume,
 * Delete removes the last ball.
 */
@Environment(EnvType.CLIENT)
public class MetaballMountainTool implements CustomTool {

    /**
     * A placed metaball: an integer block centre plus the radius in force when it was dropped.
     */
    @Environment(EnvType.CLIENT)
    private record Ball(int x, int y, int z, int radius) {
    }

    /**
     * Padding added beyond each ball's radius when sizing the sampling box; cells outside the box
     * are never sampled, so the shape cannot reach past radius + 3 from any ball.
     */
    private static final int MARGIN = 3;
    /**
     * Upper bound on sampled cells; a larger box makes computeVolume return null, which disables
     * both preview and build. A lone radius-32 ball spans 71 cells per axis, 357,911 in all, so
     * the cap is mostly reached by balls spread far apart.
     */
    private static final long MAX_VOLUME = 4_000_000L;

    /**
     * Kept in placement order, because callDelete removes the most recent ball.
     */
    private final List<Ball> balls = new ArrayList<>();

    /**
     * Single-element arrays so ImGui widgets can write the value in place. The radius is copied
     * into each Ball on placement, so changing it affects only later balls.
     */
    private final int[] ballRadius = {8};
    private final float[] threshold = {1.0f};     // field cutoff; lower = fatter blob
    private final float[] roughness = {0.3f};     // noise perturbation on the threshold
    private final float[] noiseScale = {0.08f};
    /**
     * Drawn from the same 0 to 999999 range that the Seed slider allows.
     */
    private final int[] seed = {ThreadLocalRandom.current().nextInt(1_000_000)};
    private final boolean[] snowCap = {false};
    private final float[] snowFraction = {0.2f};
    private final BlockSlot surfaceBlock = new BlockSlot(class_2246.field_10219.method_9564());
    private final BlockSlot interiorBlock = new BlockSlot(class_2246.field_10340.method_9564());
    private final BlockSlot snowBlock = new BlockSlot(class_2246.field_10491.method_9564());

    /**
     * Cached outline of the current shape; it is closed whenever it is replaced or the tool
     * resets, and it is null while there is nothing to show.
     */
    private BooleanRegion previewRegion;
    private boolean previewDirty = true;

    @Override
    public String name() {
        return "Mountain: Metaball";
    }

    @Override
    public void reset() {
        this.balls.clear();
        if (this.previewRegion != null) {
            this.previewRegion.close();
            this.previewRegion = null;
        }
        this.previewDirty = true;
    }

    @Override
    public boolean callUseTool() {
        class_3965 hit = AxiomIntegration.toolService().raycastBlock();
        if (hit == null || hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }
        // When the hit face is class_2350.field_11036, the centre is taken from method_10084 of
        // the hit block; otherwise the hit block itself is used.
        class_2338 pos = hit.method_17780() == class_2350.field_11036 ? hit.method_17777().method_10084() : hit.method_17777();
        this.balls.add(new Ball(pos.method_10263(), pos.method_10264(), pos.method_10260(), this.ballRadius[0]));
        this.previewDirty = true;
        return true;
    }

    @Override
    public boolean callConfirm() {
        Volume volume = computeVolume();
        if (volume == null) {
            return false;
        }

        BlockRegion region = AxiomIntegration.regionProvider().createBlock();
        // Every filled cell is written, not just the shell, so the built mountain is solid.
        for (int lx = 0; lx < volume.sizeX; lx++) {
            for (int ly = 0; ly < volume.sizeY; ly++) {
                for (int lz = 0; lz < volume.sizeZ; lz++) {
                    if (!volume.inside(lx, ly, lz)) {
                        continue;
                    }
                    // A cell counts as surface when the cell directly above is empty; at the top
                    // of the box inside() returns false, so the highest cells are surface too.
                    boolean surface = !volume.inside(lx, ly + 1, lz);
                    region.addBlock(volume.minX + lx, volume.minY + ly, volume.minZ + lz,
                            blockFor(surface, volume.minY + ly, volume.minInsideY, volume.maxInsideY));
                }
            }
        }

        if (!region.isEmpty()) {
            AxiomIntegration.toolService().pushBlockRegionChange(region);
        }
        // Clears the balls and the cached preview after building, so the next click starts a fresh
        // mountain; true is returned even if the region turned out empty.
        reset();
        return true;
    }

    @Override
    public boolean callDelete() {
        if (this.balls.isEmpty()) {
            return false;
        }
        this.balls.remove(this.balls.size() - 1);
        this.previewDirty = true;
        return true;
    }

    @Override
    public void render(class_4184 camera, float partialTick, long nanos, class_4587 matrices,
            Matrix4f projectionMatrix) {
        if (this.balls.isEmpty()) {
            return;
        }
        // The rebuild happens here, at most once per frame, rather than inside the option
        // callbacks.
        if (this.previewDirty || this.previewRegion == null) {
            rebuildPreview();
        }
        if (this.previewRegion != null) {
            this.previewRegion.render(camera, class_243.field_1353, matrices, projectionMatrix, nanos, 4);
        }
    }

    @Override
    public void displayImguiOptions() {
        if (this.balls.isEmpty()) {
            ImGui.textWrapped("Right-click to drop metaballs; overlapping ones merge. Enter builds, Delete removes the last ball.");
        } else {
            ImGui.textWrapped(this.balls.size() + " ball(s) placed. Right-click to add more, Enter to build, Delete to remove the last.");
        }

        ImGui.separator();
        ImGui.sliderInt("Ball Radius", this.ballRadius, 3, 32);
        // Only options that change the field mark the preview dirty: the preview is a boolean
        // shape, so block choices and snow settings do not alter it, and the ball radius only
        // applies to future balls.
        boolean fieldChanged = false;
        fieldChanged |= ImGui.sliderFloat("Threshold", this.threshold, 0.4f, 2.0f);
        fieldChanged |= ImGui.sliderFloat("Roughness", this.roughness, 0.0f, 1.0f);
        fieldChanged |= ImGui.sliderFloat("Noise Scale", this.noiseScale, 0.01f, 0.3f);
        fieldChanged |= ImGui.sliderInt("Seed", this.seed, 0, 999999);
        if (ImGui.button("Randomize Seed")) {
            this.seed[0] = ThreadLocalRandom.current().nextInt(1_000_000);
            fieldChanged = true;
        }

        // The checkbox result signals a click rather than the new state, so the stored flag is
        // flipped by hand.
        if (ImGui.checkbox("Snow Cap", this.snowCap[0])) {
            this.snowCap[0] = !this.snowCap[0];
        }
        if (this.snowCap[0]) {
            ImGui.sliderFloat("Snow Fraction", this.snowFraction, 0.05f, 0.6f);
            this.snowBlock.render("Snow Block");
        }

        this.surfaceBlock.render("Surface Block");
        this.interiorBlock.render("Interior Block");

        if (fieldChanged) {
            this.previewDirty = true;
        }
    }

    /**
     * Interior cells get the interior block. For surface cells with the snow cap on, height is
     * normalised across the filled vertical span: with minInsideY 60, maxInsideY 80 and
     * snowFraction 0.2, fraction is (y - 60) / 20, so cells at y 76 and above become snow. The
     * span is clamped to 1 so a one-layer shape does not divide by zero.
     */
    private class_2680 blockFor(boolean surface, int worldY, int minInsideY, int maxInsideY) {
        if (!surface) {
            return this.interiorBlock.state();
        }
        if (this.snowCap[0]) {
            double span = Math.max(1, maxInsideY - minInsideY);
            double fraction = (worldY - minInsideY) / span;
            if (fraction >= 1.0 - this.snowFraction[0]) {
                return this.snowBlock.state();
            }
        }
        return this.surfaceBlock.state();
    }

    /**
     * Closes the old region first so it is released before a new one is created from the current
     * balls.
     */
    private void rebuildPreview() {
        if (this.previewRegion != null) {
            this.previewRegion.close();
            this.previewRegion = null;
        }

        Volume volume = computeVolume();
        if (volume == null) {
            // With no volume (too large, or nothing above the cutoff), previewRegion stays null
            // and nothing is drawn.
            this.previewDirty = false;
            return;
        }

        this.previewRegion = AxiomIntegration.regionProvider().createBoolean();
        for (int lx = 0; lx < volume.sizeX; lx++) {
            for (int ly = 0; ly < volume.sizeY; ly++) {
                for (int lz = 0; lz < volume.sizeZ; lz++) {
                    // Only shell cells are added: filled cells with at least one of their six face
                    // neighbours empty or outside the box. This keeps the preview to the visible
                    // outline.
                    if (volume.inside(lx, ly, lz)
                            && (!volume.inside(lx + 1, ly, lz) || !volume.inside(lx - 1, ly, lz)
                            || !volume.inside(lx, ly + 1, lz) || !volume.inside(lx, ly - 1, lz)
                            || !volume.inside(lx, ly, lz + 1) || !volume.inside(lx, ly, lz - 1))) {
                        this.previewRegion.add(volume.minX + lx, volume.minY + ly, volume.minZ + lz);
                    }
                }
            }
        }
        this.previewDirty = false;
    }

    /**
     * Returns null when there are no balls, the box exceeds MAX_VOLUME, or no cell reaches the
     * cutoff.
     */
    private Volume computeVolume() {
        if (this.balls.isEmpty()) {
            return null;
        }

        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        // The box is the union of each ball's cube with a half-width of radius + MARGIN.
        for (Ball ball : this.balls) {
            int reach = ball.radius() + MARGIN;
            minX = Math.min(minX, ball.x() - reach);
            minY = Math.min(minY, ball.y() - reach);
            minZ = Math.min(minZ, ball.z() - reach);
            maxX = Math.max(maxX, ball.x() + reach);
            maxY = Math.max(maxY, ball.y() + reach);
            maxZ = Math.max(maxZ, ball.z() + reach);
        }

        int sizeX = maxX - minX + 1;
        int sizeY = maxY - minY + 1;
        int sizeZ = maxZ - minZ + 1;
        long volume = (long) sizeX * sizeY * sizeZ;
        // After this check the cell count is at most 4,000,000, so the int cast below is exact.
        if (volume <= 0 || volume > MAX_VOLUME) {
            return null;
        }

        boolean[] inside = new boolean[(int) volume];
        int minInsideY = Integer.MAX_VALUE, maxInsideY = Integer.MIN_VALUE;
        for (int lx = 0; lx < sizeX; lx++) {
            int px = minX + lx;
            for (int lz = 0; lz < sizeZ; lz++) {
                int pz = minZ + lz;
                // Noise depends only on x and z, so the cutoff is fixed per column and roughness
                // moves the surface column by column rather than cell by cell.
                double noise = NoiseUtil.fbm(px * this.noiseScale[0], pz * this.noiseScale[0], this.seed[0], 3);
                // Example: threshold 1.0, roughness 0.3 and a noise value of 0.5 give 1.0 + 0.5 *
                // 0.3 * 0.6 = 1.09 for this column; a higher cutoff pulls the surface inward
                // there.
                double localThreshold = this.threshold[0] + noise * this.roughness[0] * 0.6;
                for (int ly = 0; ly < sizeY; ly++) {
                    int py = minY + ly;
                    double field = 0.0;
                    for (Ball ball : this.balls) {
                        double ddx = px - ball.x();
                        double ddy = py - ball.y();
                        double ddz = pz - ball.z();
                        double d2 = ddx * ddx + ddy * ddy + ddz * ddz;
                        // Each ball adds radius² / (d² + 1), which equals radius² at its centre
                        // and falls off with squared distance; the +1 keeps the centre finite. A
                        // lone radius-8 ball with cutoff 1.0 fills cells where d² <= 63, about 7.9
                        // blocks out. Two nearby balls add their fields in the gap between them,
                        // so it fills in.
                        field += ball.radius() * ball.radius() / (d2 + 1.0);
                    }
                    if (field >= localThreshold) {
                        // Uses the same index layout as Volume.inside: x outermost, then y, with z
                        // varying fastest.
                        inside[(lx * sizeY + ly) * sizeZ + lz] = true;
                        // The filled vertical extent feeds the snow-cap fraction in blockFor.
                        minInsideY = Math.min(minInsideY, py);
                        maxInsideY = Math.max(maxInsideY, py);
                    }
                }
            }
        }

        // No cell reached the cutoff, so there is nothing to preview or build.
        if (maxInsideY < minInsideY) {
            return null;
        }
        return new Volume(minX, minY, minZ, sizeX, sizeY, sizeZ, inside, minInsideY, maxInsideY);
    }

    /**
     * Result of one sampling pass: the box origin and size, the filled flags, and the filled
     * vertical extent.
     */
    @Environment(EnvType.CLIENT)
    private static final class Volume {
        final int minX;
        final int minY;
        final int minZ;
        final int sizeX;
        final int sizeY;
        final int sizeZ;
        final int minInsideY;
        final int maxInsideY;
        final boolean[] inside;

        Volume(int minX, int minY, int minZ, int sizeX, int sizeY, int sizeZ, boolean[] inside, int minInsideY, int maxInsideY) {
            this.minX = minX;
            this.minY = minY;
            this.minZ = minZ;
            this.sizeX = sizeX;
            this.sizeY = sizeY;
            this.sizeZ = sizeZ;
            this.inside = inside;
            this.minInsideY = minInsideY;
            this.maxInsideY = maxInsideY;
        }

        /**
         * Out-of-box coordinates read as empty. This lets neighbour checks at the box edge mark
         * shell and surface cells without separate bounds handling.
         */
        boolean inside(int lx, int ly, int lz) {
            if (lx < 0 || ly < 0 || lz < 0 || lx >= this.sizeX || ly >= this.sizeY || lz >= this.sizeZ) {
                return false;
            }
            return this.inside[(lx * this.sizeY + ly) * this.sizeZ + lz];
        }
    }
}
