// Stand-in for Axiom's client API RegionProvider: makes new regions.
package com.moulberry.axiomclientapi.service;

import com.moulberry.axiomclientapi.regions.BlockRegion;
import com.moulberry.axiomclientapi.regions.BooleanRegion;

public interface RegionProvider {
    BlockRegion createBlock();

    BooleanRegion createBoolean();
}
