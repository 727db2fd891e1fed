// Stand-in for Fabric API's FabricDataGenerator: keeps the packs the mod creates.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        this.packs.add(pack);
        return pack;
    }

    public List<Pack> packs() {
        return this.packs;
    }

    public static final class Pack {
    }
}
