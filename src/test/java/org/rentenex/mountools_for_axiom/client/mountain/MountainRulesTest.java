/*
 * Checks NoiseUtil.fbm and the BlockChoices fallback on fixed inputs. The noise test samples 400
 * points along a diagonal line. Each value must repeat exactly, stay in [-1, 1] and move less than
 * 0.1 over a 0.01 step, and at over 200 of the points it must differ from seed 99 by more than
 * 0.05.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2248;

import org.junit.jupiter.api.Test;

class MountainRulesTest {
    @Test
    void noiseIsRepeatableBoundedSmoothAndSeeded() {
        int differentFromOtherSeed = 0;
        for (int i = 0; i < 400; i++) {
            double x = i * 0.37;
            double z = i * 0.91 - 50;
            double value = NoiseUtil.fbm(x, z, 1234, 4);
            assertEquals(value, NoiseUtil.fbm(x, z, 1234, 4));
            assertTrue(value >= -1.0 && value <= 1.0, "out of range: " + value);
            assertTrue(Math.abs(value - NoiseUtil.fbm(x + 0.01, z + 0.01, 1234, 4)) < 0.1, "not smooth at " + x + ", " + z);
            if (Math.abs(value - NoiseUtil.fbm(x, z, 99, 4)) > 0.05) {
                differentFromOtherSeed++;
            }
        }
        assertTrue(differentFromOtherSeed > 200, "another seed gave nearly the same field");
    }

    @Test
    void blockChoicesFallBackToTheFirstChoice() {
        // Indices -1 and 1000 both lie outside the choices and must give the same state as index
        // 0, and an unlisted block maps back to index 0.
        assertSame(BlockChoices.stateFor(0), BlockChoices.stateFor(-1));
        assertSame(BlockChoices.stateFor(0), BlockChoices.stateFor(1000));
        assertEquals(0, BlockChoices.indexOf(new class_2248("minecraft:unlisted").method_9564()));
    }
}
