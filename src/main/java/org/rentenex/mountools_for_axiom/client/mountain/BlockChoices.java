/*
 * Keeps a fixed list of block states with display labels and maps between them and combo-box
 * indices. A static initializer fills two parallel arrays, so the label at index i names the state
 * at index i. BlockSlot stores only such an index and turns it back into a state on demand.
 * Lookups outside the list resolve to the first entry, the one labelled Stone.
 */
package org.rentenex.mountools_for_axiom.client.mountain;

import imgui.moulberry92.ImGui;
import imgui.moulberry92.type.ImInt;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

@Environment(EnvType.CLIENT)
public final class BlockChoices {
    /**
     * Parallel to NAMES and not modified after the static block; each entry's position is its
     * combo index.
     */
    private static final class_2680[] STATES;
    private static final String[] NAMES;

    static {
        // The order of these calls fixes every choice's index, so inserting or reordering entries
        // changes what an existing index value selects.
        List<class_2680> states = new ArrayList<>();
        List<String> names = new ArrayList<>();
        add(states, names, "Stone", class_2246.field_10340);
        add(states, names, "Cobblestone", class_2246.field_10445);
        add(states, names, "Mossy Cobblestone", class_2246.field_9989);
        add(states, names, "Stone Bricks", class_2246.field_10056);
        add(states, names, "Deepslate", class_2246.field_28888);
        add(states, names, "Andesite", class_2246.field_10115);
        add(states, names, "Diorite", class_2246.field_10508);
        add(states, names, "Granite", class_2246.field_10474);
        add(states, names, "Tuff", class_2246.field_27165);
        add(states, names, "Calcite", class_2246.field_27114);
        add(states, names, "Dripstone Block", class_2246.field_28049);
        add(states, names, "Basalt", class_2246.field_22091);
        add(states, names, "Blackstone", class_2246.field_23869);
        add(states, names, "Obsidian", class_2246.field_10540);
        add(states, names, "Gravel", class_2246.field_10255);
        add(states, names, "Grass Block", class_2246.field_10219);
        add(states, names, "Dirt", class_2246.field_10566);
        add(states, names, "Coarse Dirt", class_2246.field_10253);
        add(states, names, "Podzol", class_2246.field_10520);
        add(states, names, "Mycelium", class_2246.field_10402);
        add(states, names, "Moss Block", class_2246.field_28681);
        add(states, names, "Mud", class_2246.field_37576);
        add(states, names, "Clay", class_2246.field_10460);
        add(states, names, "Sand", class_2246.field_10102);
        add(states, names, "Red Sand", class_2246.field_10534);
        add(states, names, "Sandstone", class_2246.field_9979);
        add(states, names, "Red Sandstone", class_2246.field_10344);
        add(states, names, "Snow Block", class_2246.field_10491);
        add(states, names, "Powder Snow", class_2246.field_27879);
        add(states, names, "Ice", class_2246.field_10295);
        add(states, names, "Packed Ice", class_2246.field_10225);
        add(states, names, "Blue Ice", class_2246.field_10384);
        add(states, names, "Terracotta", class_2246.field_10415);
        add(states, names, "White Terracotta", class_2246.field_10611);
        add(states, names, "Orange Terracotta", class_2246.field_10184);
        add(states, names, "Yellow Terracotta", class_2246.field_10143);
        add(states, names, "Red Terracotta", class_2246.field_10328);
        add(states, names, "Brown Terracotta", class_2246.field_10123);
        add(states, names, "Netherrack", class_2246.field_10515);
        add(states, names, "Magma Block", class_2246.field_10092);
        add(states, names, "Lava", class_2246.field_10164);
        STATES = states.toArray(new class_2680[0]);
        NAMES = names.toArray(new String[0]);
    }

    private BlockChoices() {
    }

    /**
     * Adds to both lists together, keeping them the same length and aligned; the state stored is
     * whatever method_9564 returns for the block.
     */
    private static void add(List<class_2680> states, List<String> names, String name, class_2248 block) {
        states.add(block.method_9564());
        names.add(name);
    }

    /**
     * ImGui.combo writes the picked position into index and returns true only when the selection
     * changed, which callers use to mark the preview dirty.
     */
    public static boolean combo(String label, ImInt index) {
        return ImGui.combo(label, index, NAMES);
    }

    // Out-of-range indices fall back to the first choice
    public static class_2680 stateFor(int index) {
        // For example, -1 or an index equal to the list length both return the first state.
        if (index < 0 || index >= STATES.length) {
            return STATES[0];
        }
        return STATES[index];
    }

    /**
     * Tries reference equality first, then equals. A state not in the list returns 0, the same
     * result as a match on the first entry, so a BlockSlot default outside the list starts on that
     * entry.
     */
    public static int indexOf(class_2680 state) {
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i] == state || STATES[i].equals(state)) {
                return i;
            }
        }
        return 0;
    }
}
