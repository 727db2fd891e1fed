// Stand-in for Axiom's client API BlockRegion: the blocks of a change, by position.
package com.moulberry.axiomclientapi.regions;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class BlockRegion {
    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();

    public void addBlock(int x, int y, int z, class_2680 state) {
        this.blocks.put(new class_2338(x, y, z), state);
    }

    public boolean isEmpty() {
        return this.blocks.isEmpty();
    }

    public Map<class_2338, class_2680> blocks() {
        return this.blocks;
    }
}
