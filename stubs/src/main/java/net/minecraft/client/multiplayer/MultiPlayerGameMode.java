// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.multiplayer;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** handleInventoryMouseClick: the click goes to the server's menu, whose result comes back. */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        IntegratedServer.get().containerClick(containerId, slotId, button, type);
    }
}
