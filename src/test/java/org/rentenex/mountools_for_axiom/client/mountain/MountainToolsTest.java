/*
 * Drives the five mountain tools end to end through ToolHarness. start registers fresh tools on an
 * empty world, set feeds the panel's input, use aims the crosshair and clicks, and confirm pushes
 * the built region into AxiomStandIn.WORLD. The assertions then read WORLD column by column.
 * Anchors sit at y 63, so heights count from y 64 up. The tests pin each tool's shape, its block
 * layering and its options, plus its refusals when there is no placement, a missed click or an
 * oversized volume.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.column;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.preview;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.render;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.set;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.start;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.top;
import static org.rentenex.mountools_for_axiom.client.mountain.ToolHarness.use;

import com.moulberry.axiomclientapi.CustomTool;

import example.AxiomStandIn;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

class MountainToolsTest {
    private static final class_2350 UP = class_2350.field_11036;
    private static final class_2680 GRASS = class_2246.field_10219.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 SNOW = class_2246.field_10491.method_9564();
    private static final class_2680 LAVA = class_2246.field_10164.method_9564();
    private static final class_2680 MAGMA = class_2246.field_10092.method_9564();

    private static int lowestY() {
        return AxiomStandIn.WORLD.keySet().stream().mapToInt(class_2338::method_10264).min().orElseThrow();
    }

    @Test
    void conicalRisesToHeightAtTheCentreOverTopSoilAndBase() throws Exception {
        CustomTool tool = start("Mountain: Conical");
        set(tool, "Seed", "7", "Radius", "12", "Height", "20", "Snow Cap", "");
        // Clicking the top face of (0, 63, 0) starts the mountain at y 64, as the last test shows.
        assertTrue(use(tool, 0, 63, 0, UP));
        assertTrue(tool.callConfirm());

        List<class_2680> centre = column(0, 0);
        // Noise may put the centre a block or two off Height 20, so 18 to 22 blocks pass.
        assertTrue(Math.abs(centre.size() - 20) <= 2, "centre height " + centre.size());
        assertTrue(centre.size() > column(4, 0).size() && column(4, 0).size() > column(8, 0).size());
        AxiomStandIn.WORLD.forEach((pos, state) -> {
            assertTrue(pos.method_10263() * pos.method_10263() + pos.method_10260() * pos.method_10260() <= 144, "beyond the radius: " + pos);
            assertTrue(pos.method_10264() < 64 + centre.size(), "above the centre: " + pos);
            assertNotEquals(SNOW, state);
        });
        // From the top down a column is one grass, three dirt, then stone; for 20 blocks, dy 19 is
        // grass, 16 to 18 are dirt and 0 to 15 are stone.
        for (int dy = 0; dy < centre.size(); dy++) {
            assertSame(dy == centre.size() - 1 ? GRASS : dy >= centre.size() - 4 ? DIRT : STONE, centre.get(dy), "layer " + dy);
        }

        set(tool, "Snow Cap", "");
        // The second click turned Snow Cap back on, and WORLD is not cleared, so this placement
        // overwrites the earlier blocks wherever it reaches.
        use(tool, 0, 63, 0, UP);
        tool.callConfirm();
        assertSame(SNOW, top(column(0, 0)));
        assertSame(GRASS, top(column(8, 0)), "snow only near the summit");
    }

    @Test
    void rockyPeakStepsInWholeTerracesOfTheRockPicks() throws Exception {
        CustomTool tool = start("Mountain: Rocky Peak");
        set(tool, "Seed", "7", "Radius", "12", "Height", "20", "Terrace Steps", "3", "Rock 1", "Deepslate");
        use(tool, 0, 63, 0, UP);
        assertTrue(tool.callConfirm());

        // Whole multiples of 20/3, truncated: 0, 6, 13 and 20.
        Set<Integer> terraces = IntStream.rangeClosed(0, 3).map(k -> (int) (k * (20.0 / 3))).boxed().collect(Collectors.toSet());
        Set<Integer> heights = new HashSet<>();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                List<class_2680> col = column(x, z);
                heights.add(col.size());
                // Every column taller than 15, the top quarter of Height 20, must end in snow, and
                // no lower column may.
                assertEquals(col.size() > 15, !col.isEmpty() && top(col) == SNOW, "snow cap 0.25 x 20 at " + x + " " + z);
            }
        }
        // Height 0 covers the columns outside the radius, so at least two built terraces must
        // appear besides it.
        assertTrue(terraces.containsAll(heights) && heights.size() >= 3, "heights " + heights);
        Set<class_2680> used = new HashSet<>(AxiomStandIn.WORLD.values());
        assertTrue(used.contains(class_2246.field_28888.method_9564()));
        // Nothing may be placed beyond deepslate, cobblestone, andesite, gravel and snow.
        assertTrue(Set.of(class_2246.field_28888.method_9564(), class_2246.field_10445.method_9564(),
                class_2246.field_10115.method_9564(), class_2246.field_10255.method_9564(), SNOW).containsAll(used));
    }

    @Test
    void volcanoHoldsALavaLakeBelowItsRimAndGlowOnlyOnTopLayers() throws Exception {
        CustomTool tool = start("Mountain: Volcano");
        set(tool, "Seed", "42", "Radius", "16", "Height", "24");
        use(tool, 0, 63, 0, UP);
        assertTrue(tool.callConfirm());
        set(tool, "Lava", "");
        use(tool, 100, 63, 0, UP);
        assertTrue(tool.callConfirm());

        List<class_2680> centre = column(0, 0);
        // The first lava block in the centre column marks the crater floor, and solid blocks must
        // lie under it.
        int floor = centre.indexOf(LAVA);
        assertTrue(floor > 0);
        // The rim height is the tallest column from x 6, just outside the crater, to the edge at
        // 16.
        int rim = IntStream.rangeClosed(6, 16).map(x -> column(x, 0).size()).max().orElseThrow();
        assertTrue(centre.size() < rim, "lava level " + centre.size() + ", rim " + rim);
        for (int anchorX : new int[] {0, 100}) {
            for (int x = -16; x <= 16; x++) {
                for (int z = -16; z <= 16; z++) {
                    List<class_2680> col = column(anchorX + x, z);
                    // 5.6 squared is 31.36, and no two integer squares sum to 31, so the strict
                    // test keeps exactly the cells within 5.6.
                    boolean crater = x * x + z * z < 31; // crater radius 0.35 x 16 = 5.6
                    if (crater) {
                        // Crater columns are filled to the lava level in the first volcano and
                        // stop at the bare floor in the second.
                        assertEquals(anchorX == 0 ? centre.size() : floor, col.size());
                    }
                    for (int dy = 0; dy < col.size(); dy++) {
                        if (crater) {
                            assertEquals(anchorX == 0 && dy >= floor, col.get(dy) == LAVA, "lava at " + x + " " + dy + " " + z);
                        }
                        if (col.get(dy) == MAGMA) {
                            // Magma may only cap a column or lie directly under the lava in the
                            // crater.
                            assertTrue(dy == col.size() - 1 || crater && dy == floor - 1, "glow at " + x + " " + dy + " " + z);
                        }
                    }
                }
            }
        }
    }

    @Test
    void mesaIsFlatInsideThePlateauEdgeWithBandsUnderItsTop() throws Exception {
        CustomTool tool = start("Mountain: Mesa");
        set(tool, "Seed", "42", "Radius", "20", "Height", "20", "Roughness", "0", "Band Thickness", "3");
        use(tool, 0, 63, 0, UP);
        assertTrue(tool.callConfirm());

        // With Roughness 0 nothing perturbs the plateau, so every column out to x 17 is exactly 20
        // tall.
        for (int x = 0; x <= 17; x++) {
            assertEquals(20, column(x, 0).size(), "plateau at " + x); // rim 0.15 x 20 = 3
        }
        assertTrue(column(19, 0).size() < 20);
        List<class_2680> bands = List.of(class_2246.field_10415.method_9564(), class_2246.field_10184.method_9564(),
                class_2246.field_10328.method_9564(), class_2246.field_10123.method_9564(),
                class_2246.field_10143.method_9564(), class_2246.field_10611.method_9564());
        List<class_2680> centre = column(0, 0);
        for (int dy = 0; dy < 20; dy++) {
            // The top two layers are red sand. Below them each band is three layers thick and the
            // six colours repeat from the bottom: dy 0 to 2 are plain terracotta, 3 to 5 orange,
            // and dy 17 gives 17 / 3 = 5, which is white.
            assertSame(dy >= 18 ? class_2246.field_10534.method_9564() : bands.get(dy / 3 % 6), centre.get(dy), "layer " + dy);
        }
    }

    @Test
    void metaballsMergeAndBuildSurfaceInteriorAndSnow() throws Exception {
        CustomTool tool = start("Mountain: Metaball");
        set(tool, "Seed", "42", "Ball Radius", "6");
        assertTrue(use(tool, 0, 63, 0, UP));
        // Both balls are gathered before any confirm, and use returns true for each.
        assertTrue(use(tool, 14, 63, 0, UP));
        Set<class_2338> twoBalls = preview(tool);
        // Delete drops the ball added last, leaving only the one at x 0.
        assertTrue(tool.callDelete());
        Set<class_2338> oneBall = preview(tool);
        assertTrue(oneBall.size() < twoBalls.size());
        // On its own, a radius 6 ball at x 0 stays short of x 7, the midpoint between the anchors.
        assertTrue(oneBall.stream().allMatch(pos -> pos.method_10263() < 7), "one ball reaches halfway");

        use(tool, 14, 63, 0, UP);
        set(tool, "Snow Cap", "");
        assertTrue(tool.callConfirm());
        // Neither ball alone reaches x 7, so a block at (7, 64, 0) exists only if their fields add
        // up between them.
        assertTrue(AxiomStandIn.WORLD.containsKey(new class_2338(7, 64, 0)), "the balls' fields did not add up");
        int highest = AxiomStandIn.WORLD.keySet().stream().mapToInt(class_2338::method_10264).max().orElseThrow();
        AxiomStandIn.WORLD.forEach((pos, state) -> {
            // A block whose method_10084 neighbour is also placed counts as covered and must be
            // stone. Uncovered blocks form the surface: snow at the highest y, and grass or snow
            // below it.
            if (AxiomStandIn.WORLD.containsKey(pos.method_10084())) {
                assertSame(STONE, state, "inside at " + pos);
            } else {
                assertTrue(pos.method_10264() == highest ? state == SNOW : state == GRASS || state == SNOW, "surface at " + pos);
            }
        });
        assertTrue(AxiomStandIn.WORLD.containsValue(GRASS));

        // Past the volume limit
        AxiomStandIn.WORLD.clear();
        use(tool, 0, 63, 0, UP);
        // A ball at x 20000 spans a volume past the tool's limit, so confirm must refuse and place
        // nothing.
        use(tool, 20000, 63, 0, UP);
        assertFalse(tool.callConfirm());
        assertTrue(AxiomStandIn.WORLD.isEmpty());
    }

    @Test
    void optionsRebuildThePreviewPickBlocksAndRandomizeTheSeed() throws Exception {
        CustomTool tool = start("Mountain: Conical");
        MountainSettings settings = ((AbstractMountainTool) tool).settings;
        set(tool, "Seed", "7", "Radius", "10");
        use(tool, 0, 63, 0, UP);
        Set<class_2338> before = preview(tool);
        set(tool, "Radius", "6");
        // Changing the radius alone rebuilds the preview without another use.
        assertNotEquals(before, preview(tool));

        int seed = settings.seed[0];
        set(tool, "Randomize Seed", "");
        assertNotEquals(seed, settings.seed[0]);

        set(tool, "Top Block", "Sand", "Snow Cap", "");
        // Snow Cap starts on, as the conical test shows, so this click turns it off and the chosen
        // sand stays on top of the centre.
        tool.callConfirm();
        assertSame(class_2246.field_10102.method_9564(), top(column(0, 0)));
    }

    @Test
    void withoutAPlacementClicksOnAirAndKeysDoNothing() throws Exception {
        for (String name : List.of("Mountain: Conical", "Mountain: Metaball")) {
            CustomTool tool = start(name);
            assertFalse(tool.callConfirm(), name);
            assertFalse(tool.callDelete(), name);
            AxiomStandIn.target = AxiomStandIn.MISS;
            assertFalse(tool.callUseTool(), name);
            // Rendering any region records that region here, so clearing this first shows whether
            // render drew anything at all.
            AxiomStandIn.preview = null;
            render(tool);
            assertNull(AxiomStandIn.preview, name);
            assertFalse(tool.callConfirm(), name);
            assertTrue(AxiomStandIn.WORLD.isEmpty(), name);
        }
    }

    @Test
    void aSideFaceAnchorsAtTheClickedBlockAndTheTopFaceAboveIt() throws Exception {
        CustomTool tool = start("Mountain: Conical");
        use(tool, 0, 63, 0, class_2350.field_11043);
        tool.callConfirm();
        // A side face keeps the base at the clicked block's y, 63, while the top face lifts it to
        // 64.
        assertEquals(63, lowestY());
        AxiomStandIn.WORLD.clear();
        use(tool, 0, 63, 0, UP);
        tool.callConfirm();
        assertEquals(64, lowestY());
    }
}
