/*
 * Remembers one block choice as an index into BlockChoices, renders it as a combo box, and
 * resolves it to a state on each state() call, so a new pick takes effect at once.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.type.ImInt;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2680;

@Environment(EnvType.CLIENT)
public final class BlockSlot {
    private final ImInt index;

    public BlockSlot(class_2680 defaultState) {
        this.index = new ImInt(BlockChoices.indexOf(defaultState));
    }

    public boolean render(String label) {
        return BlockChoices.combo(label, this.index);
    }

    public class_2680 state() {
        return BlockChoices.stateFor(this.index.get());
    }
}
