/*
 * Client entry point that, on client start, asks AxiomIntegration to register the mountain tools
 * when Axiom is present.
 */
package org.rentenex.mountools_for_axiom.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Mountools_for_axiomClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AxiomIntegration.registerMountainTools();
    }
}
