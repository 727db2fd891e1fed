/*
 * Common mod entry point whose initializer runs no setup code.
 */
package org.rentenex.mountools_for_axiom;

import net.fabricmc.api.ModInitializer;

public class Mountools_for_axiom implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
