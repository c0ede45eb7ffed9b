/*
 * Declares a Fabric client entry point whose initialization hook does nothing.
 */
package su.evtaria.mc2048.client;

import net.fabricmc.api.ClientModInitializer;

public class Mc2048Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
