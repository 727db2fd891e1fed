// Stand-in for Axiom's three services (tool list, tool service, region provider) over a stand-in world.
// ServiceLoader makes a new instance at each look-up, so what they share is static here.
package example;

import com.moulberry.axiomclientapi.CustomTool;
import com.moulberry.axiomclientapi.regions.BlockRegion;
import com.moulberry.axiomclientapi.regions.BooleanRegion;
import com.moulberry.axiomclientapi.service.RegionProvider;
import com.moulberry.axiomclientapi.service.ToolRegistryService;
import com.moulberry.axiomclientapi.service.ToolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public class AxiomStandIn implements ToolRegistryService, ToolService, RegionProvider {
    public static final List<CustomTool> TOOLS = new ArrayList<>();
    public static final Map<class_2338, class_2680> WORLD = new HashMap<>();
    public static final class_3965 MISS = new class_3965(class_239.class_240.field_1333, null, null);

    /** What the crosshair points at. */
    public static class_3965 target = MISS;
    /** The preview rendered last. */
    public static BooleanRegion preview;

    /** The world's blocks in a column, by y. */
    public static TreeMap<Integer, class_2680> column(int x, int z) {
        TreeMap<Integer, class_2680> blocks = new TreeMap<>();
        WORLD.forEach((pos, state) -> {
            if (pos.method_10263() == x && pos.method_10260() == z) {
                blocks.put(pos.method_10264(), state);
            }
        });
        return blocks;
    }

    @Override
    public void register(CustomTool tool) {
        TOOLS.add(tool);
    }

    @Override
    public class_3965 raycastBlock() {
        // Returns whatever the test set in target; no ray is cast from the camera, unlike Axiom.
        return target;
    }

    @Override
    public void pushBlockRegionChange(BlockRegion region) {
        Map<String, Integer> counts = new TreeMap<>();
        region.blocks().forEach((pos, state) -> {
            WORLD.put(pos, state);
            counts.merge(state.toString(), 1, Integer::sum);
        });
        System.out.println("Placed " + region.blocks().size() + " blocks: " + counts);
    }

    @Override
    public BlockRegion createBlock() {
        return new BlockRegion();
    }

    @Override
    public BooleanRegion createBoolean() {
        return new BooleanRegion();
    }
}
