// Stand-in for Axiom's client API ToolService: what the crosshair hits, and changes to the world.
package com.moulberry.axiomclientapi.service;

import com.moulberry.axiomclientapi.regions.BlockRegion;

import net.minecraft.class_3965;

public interface ToolService {
    class_3965 raycastBlock();

    void pushBlockRegionChange(BlockRegion region);
}
