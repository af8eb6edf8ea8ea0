// Stand-in of Forge's MinecraftForge: the game's event bus, new at each start.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
