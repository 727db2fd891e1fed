/*
 * Runs the mod's Fabric entrypoints as ExampleHost lists them and checks what they leave in
 * AxiomStandIn and AxiomIntegration. The client test calls the same client entrypoint twice. The
 * first call runs under a context class loader with no URLs and no parent, and there no tool may
 * register and no tool service may be kept. The second runs under the restored loader, and there
 * the five tools must register in a fixed order. The datagen test hands one generator to every
 * fabric-datagen entrypoint and expects exactly one pack.
 */
package org.rentenex.mountools_for_axiom.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.moulberry.axiomclientapi.CustomTool;

import example.AxiomStandIn;
import example.ExampleHost;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientEntrypointRegistersTheFiveToolsOnlyWhenAxiomIsFound() throws Exception {
        List<Object> client = ExampleHost.entrypoints("client");
        Thread thread = Thread.currentThread();
        ClassLoader gameLoader = thread.getContextClassLoader();
        // A loader that sees no service providers: the game without Axiom
        thread.setContextClassLoader(new URLClassLoader(new URL[0], null));
        try {
            ((ClientModInitializer) client.get(0)).onInitializeClient();
        } finally {
            // Restored in finally so that a throwing initializer cannot leave the thread on the
            // empty loader.
            thread.setContextClassLoader(gameLoader);
        }
        assertTrue(AxiomStandIn.TOOLS.isEmpty());
        assertNull(AxiomIntegration.toolService());

        ((ClientModInitializer) client.get(0)).onInitializeClient();
        assertEquals(List.of("Mountain: Conical", "Mountain: Rocky Peak", "Mountain: Volcano", "Mountain: Mesa", "Mountain: Metaball"),
                AxiomStandIn.TOOLS.stream().map(CustomTool::name).toList());
        assertNotNull(AxiomIntegration.toolService());
        assertNotNull(AxiomIntegration.regionProvider());
    }

    @Test
    void datagenEntrypointCreatesOnePack() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : ExampleHost.entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        assertEquals(1, generator.packs().size());
    }
}
