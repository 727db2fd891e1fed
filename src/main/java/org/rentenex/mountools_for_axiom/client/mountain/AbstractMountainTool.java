/*
 * Shared lifecycle of an Axiom mountain tool: a use click picks an anchor, render draws a preview
 * of each column's top block, Confirm builds the whole mountain as one block-region change, and
 * Delete drops the anchor. Subclasses supply only the shape through columnHeight and the materials
 * through blockForLayer. Both are evaluated over every column whose horizontal distance from the
 * anchor is at most the radius. The preview is rebuilt lazily: any change that could alter the
 * shape sets previewDirty, and the next render call regenerates it.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import com.moulberry.axiomclientapi.CustomTool;
import com.moulberry.axiomclientapi.regions.BlockRegion;
import com.moulberry.axiomclientapi.regions.BooleanRegion;

import imgui.moulberry92.ImGui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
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

@Environment(EnvType.CLIENT)
public abstract class AbstractMountainTool implements CustomTool {
    protected final MountainSettings settings = new MountainSettings();

    /**
     * Null means nothing is placed; until callUseTool sets it, callConfirm and callDelete return
     * false and render draws nothing.
     */
    private class_2338 anchor;
    private BooleanRegion previewRegion;
    private boolean previewDirty = true;

    @Override
    public void reset() {
        anchor = null;
        if (this.previewRegion != null) {
            this.previewRegion.close();
            this.previewRegion = null;
        }
        previewDirty = true;
    }

    @Override
    public boolean callUseTool() {
        class_3965 hit = AxiomIntegration.toolService().raycastBlock();
        // A miss or a hit of another type returns false and leaves any current anchor where it
        // was.
        if (hit == null || hit.method_17783() != class_239.class_240.field_1332) {
            return false;
        }

        class_2338 hitPos = hit.method_17777();
        // Clicking the top face places the mountain on top of the clicked block
        anchor = hit.method_17780() == class_2350.field_11036 ? hitPos.method_10084() : hitPos;
        previewDirty = true;
        return true;
    }

    @Override
    public boolean callConfirm() {
        if (anchor == null) {
            return false;
        }

        BlockRegion region = AxiomIntegration.regionProvider().createBlock();
        int r = settings.radius[0];
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                // The footprint is a disk that includes its rim; with r = 2, offset (2, 0) at
                // distance 2 is built, but (2, 1) at about 2.24 is skipped.
                double dist = Math.sqrt((double) dx * dx + (double) dz * dz);
                if (dist > r) {
                    continue;
                }
                int columnHeight = columnHeight(dx, dz, dist);
                // Layers run from the anchor's level (dy 0) up to columnHeight - 1, so a height of
                // 0 or less adds nothing.
                for (int dy = 0; dy < columnHeight; dy++) {
                    class_2680 state = blockForLayer(dx, dz, dy, columnHeight);
                    // A null state from the subclass leaves that position out of the edit.
                    if (state != null) {
                        region.addBlock(anchor.method_10263() + dx, anchor.method_10264() + dy, anchor.method_10260() + dz, state);
                    }
                }
            }
        }

        // An empty region is not pushed, so a mountain with no blocks produces no change.
        if (!region.isEmpty()) {
            AxiomIntegration.toolService().pushBlockRegionChange(region);
        }
        // Clearing the anchor means a second Confirm returns false until a new anchor is placed.
        reset();
        return true;
    }

    @Override
    public boolean callDelete() {
        if (anchor == null) {
            return false;
        }
        reset();
        return true;
    }

    @Override
    public void render(class_4184 camera, float partialTick, long timeNanos, class_4587 poseStack, Matrix4f projectionMatrix) {
        if (anchor == null) {
            return;
        }
        // A null region also forces a rebuild, which covers the first render after reset.
        if (previewDirty || previewRegion == null) {
            rebuildPreview();
        }
        if (previewRegion != null) {
            previewRegion.render(camera, class_243.field_1353, poseStack, projectionMatrix, timeNanos, 4);
        }
    }

    @Override
    public void displayImguiOptions() {
        if (anchor == null) {
            ImGui.textWrapped("Right-click the ground to place the mountain preview.");
        } else {
            ImGui.textWrapped("Preview placed. Press Enter to build, Delete to cancel, or right-click to move it.");
        }
        ImGui.separator();
        boolean changed = settings.renderCommonOptions(supportsSnowCap());
        // Uses |= rather than || so the subclass widgets are still drawn when a common option has
        // already changed.
        changed |= renderExtraOptions();
        if (changed) {
            previewDirty = true;
        }
    }

    // The preview only marks the topmost block of each column
    private void rebuildPreview() {
        if (previewRegion != null) {
            previewRegion.close();
        }
        previewRegion = AxiomIntegration.regionProvider().createBoolean();
        int r = settings.radius[0];
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                double dist = Math.sqrt((double) dx * dx + (double) dz * dz);
                if (dist > r) {
                    continue;
                }
                int h = columnHeight(dx, dz, dist);
                if (h > 0) {
                    // h - 1 is the top layer of a column spanning dy 0 to h - 1. Using the same
                    // columnHeight as callConfirm keeps the preview matching the build, which
                    // requires columnHeight to depend only on its arguments and the settings.
                    previewRegion.add(anchor.method_10263() + dx, anchor.method_10264() + h - 1, anchor.method_10260() + dz);
                }
            }
        }
        previewDirty = false;
    }

    protected boolean supportsSnowCap() {
        return true;
    }

    /**
     * Hook for subclass widgets; it must return true when a value changed, so the preview gets
     * marked dirty.
     */
    protected boolean renderExtraOptions() {
        return false;
    }

    /**
     * Returns how many layers the column at offset (dx, dz) and horizontal distance dist gets;
     * results of 0 or less give no blocks and no preview.
     */
    protected abstract int columnHeight(int dx, int dz, double dist);

    /**
     * Returns the state for layer dy of a column with the given height, or null to leave that
     * position out.
     */
    protected abstract class_2680 blockForLayer(int dx, int dz, int dy, int columnHeight);
}
