package dev.valrimex.fishingschools;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only: a school is drawn by its particles alone, but the client needs a renderer for every
 * entity type, so the school gets one that draws nothing.
 */
@Mod.EventBusSubscriber(modid = FishingSchoolsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FishingSchoolsClient {

    private FishingSchoolsClient() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(FishingSchoolsMod.FISH_SCHOOL.get(), NoopRenderer::new);
    }
}
