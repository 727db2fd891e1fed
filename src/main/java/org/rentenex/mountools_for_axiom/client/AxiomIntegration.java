/*
 * Looks up Axiom's tool registry, tool service and region provider through Java's ServiceLoader.
 * Only when all three are found does it store the last two in static fields and register the five
 * mountain tools. The tools then reach Axiom through the static getters to raycast, create regions
 * and push changes. The fields are assigned before any tool is registered, so a registered tool
 * never sees them unset. If Axiom is missing, nothing is registered and both getters return null.
 */
package org.rentenex.mountools_for_axiom.client;

import com.moulberry.axiomclientapi.service.RegionProvider;
import com.moulberry.axiomclientapi.service.ToolRegistryService;
import com.moulberry.axiomclientapi.service.ToolService;

import java.util.ServiceLoader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.rentenex.mountools_for_axiom.client.mountain.ConicalMountainTool;
import org.rentenex.mountools_for_axiom.client.mountain.MesaMountainTool;
import org.rentenex.mountools_for_axiom.client.mountain.MetaballMountainTool;
import org.rentenex.mountools_for_axiom.client.mountain.RockyPeakMountainTool;
import org.rentenex.mountools_for_axiom.client.mountain.VolcanoMountainTool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class AxiomIntegration {
    private static final Logger LOGGER = LoggerFactory.getLogger("mountools_for_axiom");

    private static ToolService toolService;
    private static RegionProvider regionProvider;

    private AxiomIntegration() {
    }

    public static void registerMountainTools() {
        var toolRegistry = ServiceLoader.load(ToolRegistryService.class).findFirst();
        var axiomToolService = ServiceLoader.load(ToolService.class).findFirst();
        var axiomRegionProvider = ServiceLoader.load(RegionProvider.class).findFirst();

        // One missing service aborts the whole setup before either static field is touched.
        if (toolRegistry.isEmpty() || axiomToolService.isEmpty() || axiomRegionProvider.isEmpty()) {
            LOGGER.warn("Axiom was not found; mountain tools were not registered. Install Axiom to use Mountools for Axiom.");
            return;
        }

        toolService = axiomToolService.get();
        regionProvider = axiomRegionProvider.get();

        toolRegistry.get().register(new ConicalMountainTool());
        toolRegistry.get().register(new RockyPeakMountainTool());
        toolRegistry.get().register(new VolcanoMountainTool());
        toolRegistry.get().register(new MesaMountainTool());
        toolRegistry.get().register(new MetaballMountainTool());
        LOGGER.info("Registered 5 mountain tools with Axiom.");
    }

    public static ToolService toolService() {
        return toolService;
    }

    public static RegionProvider regionProvider() {
        return regionProvider;
    }
}
