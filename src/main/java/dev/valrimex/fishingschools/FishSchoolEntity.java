/*
 * Defines the fish school entity: a physics-free, gravity-free marker placed just below the water
 * surface that carries a lifetime, a charge count and an optional species id. The spawner calls
 * configure before adding it to the level. The catch handler then reads getSpeciesStack and calls
 * consumeCharge once per catch. On the server, the tick counts the lifetime down and removes the
 * school when it runs out or when there is no water below it. On the client, the tick only draws
 * particles, using the synced special flag to add extra particles for special schools. Lifetime,
 * charges and species are saved to and restored from NBT.
 */
package dev.valrimex.fishingschools;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A school of fish in the water.
 * <p>
 * Whether the school is special and how many charges it has left are synced to the client,
 * so the client-side particles can reflect them.
 */
public class FishSchoolEntity extends Entity {

    /**
     * Client-visible flag derived from species; the client never sees the species id itself.
     */
    private static final EntityDataAccessor<Boolean> SPECIAL =
            SynchedEntityData.m_135353_(FishSchoolEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> CHARGES =
            SynchedEntityData.m_135353_(FishSchoolEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Starts at the config default but is overwritten by configure or by loading from NBT.
     */
    private int lifetime = 6000;
    /**
     * Null means an ordinary school, which yields no special fish.
     */
    @Nullable
    private ResourceLocation species;

    public FishSchoolEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;      // noPhysics
        this.m_20242_(true);       // no gravity
    }

    /** Registered via setCustomClientFactory; only ever called on the client. */
    public FishSchoolEntity(PlayMessages.SpawnEntity packet, Level level) {
        // The packet's contents are not read here; the entity is built the same way as on the
        // server, through the registered type.
        this(FishingSchoolsMod.FISH_SCHOOL.get(), level);
    }

    /** Called by the spawner before the school is added to the level. */
    public void configure(int lifetime, int charges, @Nullable ResourceLocation species) {
        this.lifetime = lifetime;
        this.f_19804_.m_135381_(CHARGES, charges);   // marks the value for syncing to clients
        this.species = species;
        // Set from species, so the flag and the species field stay in step.
        this.f_19804_.m_135381_(SPECIAL, species != null);
    }

    @Override
    protected void m_8097_() {
        // Starting values before configure or loading run: not special, zero charges.
        this.f_19804_.m_135372_(SPECIAL, false);
        this.f_19804_.m_135372_(CHARGES, 0);
    }

    public boolean isSpecial() { return this.f_19804_.m_135370_(SPECIAL); }

    public int getCharges() { return this.f_19804_.m_135370_(CHARGES); }

    /**
     * Resolves the species id through the item registry on each call; it returns an empty stack
     * when there is no species or the lookup gives null.
     */
    public ItemStack getSpeciesStack(int count) {
        if (this.species == null) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(this.species);
        return item == null ? ItemStack.f_41583_ : new ItemStack(item, count);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client returns here, so it never counts down the lifetime or removes the school
        // itself.
        if (this.m_9236_().m_5776_()) {   // isClientSide
            particles();
            return;
        }

        // The rest of this method is server-only: it changes gameplay state.
        if (--this.lifetime <= 0) {
            // Lifetime ran out: a smaller puff of particles with no sound, as opposed to being
            // fished out.
            disperse(false);
            return;
        }
        // Every 40 ticks, leave if there is no water below.
        if (this.f_19797_ % 40 != 0) {
            return;
        }
        // Looks at the block beneath the block the school occupies; if that is water, the school
        // stays until the next check.
        if(this.m_9236_().m_6425_(this.m_20183_().m_7495_()).m_205070_(FluidTags.f_13131_)) {
            return;
        }
        // Removed without particles or sound.
        this.m_146870_();

    }

    /**
     * Called once per catch by the catch handler. Example: with 1 charge left, left becomes 0, the
     * count is written and synced, and the school disperses with the fished-out effects.
     */
    public void consumeCharge() {
        int left = getCharges() - 1;
        this.f_19804_.m_135381_(CHARGES, left);
        if (left <= 0) disperse(true);
    }

    /**
     * Particles and sound are only sent on a server level, while removal runs either way.
     */
    private void disperse(boolean fishedOut) {
        if (this.m_9236_() instanceof ServerLevel server) {
            // ServerLevel.sendParticles broadcasts to players automatically.
            server.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_() + 0.1,
                    this.m_20189_(), fishedOut ? 30 : 12,
                    1.2, 0.1, 1.2, 0.05);
            if (fishedOut) {
                server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11917_, SoundSource.NEUTRAL, 0.6F, 1.4F);
            }
        }
        this.m_146870_();
    }

    /** Client-side ambience particles around the school. */
    private void particles() {
        RandomSource rand = this.m_9236_().f_46441_;
        double r = 1.6;

        for (int i = 0; i < 5; i++) {
            double angle = rand.m_188500_() * Math.PI * 2;
            // The square root spreads points evenly over the disc instead of crowding the centre;
            // for example, a random value of 0.25 gives a distance of 0.8, half of r.
            double dist = r * Math.sqrt(rand.m_188500_());
            double px = this.m_20185_() + Math.cos(angle) * dist;
            double pz = this.m_20189_() + Math.sin(angle) * dist;
            this.m_9236_().m_7106_(ParticleTypes.f_123772_, px, this.m_20186_() + 0.02, pz, 0.0, 0.0, 0.0);
        }
        // On about one tick in four, one rising particle is added to the five surface ones.
        if (rand.m_188503_(4) == 0) {
            double angle = rand.m_188500_() * Math.PI * 2;
            double dist = r * Math.sqrt(rand.m_188500_());
            this.m_9236_().m_7106_(ParticleTypes.f_123769_,
                    this.m_20185_() + Math.cos(angle) * dist, this.m_20186_() + 0.05,
                    this.m_20189_() + Math.sin(angle) * dist, 0.0, 0.05, 0.0);
        }
        // Special schools add one more particle on about one tick in three, higher above the
        // water.
        if (this.isSpecial() && rand.m_188503_(3) == 0) {
            double angle = rand.m_188500_() * Math.PI * 2;
            double dist = r * Math.sqrt(rand.m_188500_());
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() + Math.cos(angle) * dist, this.m_20186_() + 0.3,
                    this.m_20189_() + Math.sin(angle) * dist, 0.0, 0.01, 0.0);
        }

    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A missing key reads as 0, so a school loaded without a Lifetime key reaches -1 on its
        // next server tick and disperses.
        this.lifetime = tag.m_128451_("Lifetime");
        this.f_19804_.m_135381_(CHARGES, tag.m_128451_("Charges"));
        // Without a Species key, species and the special flag stay as they were, so an ordinary
        // school loads as not special.
        if (tag.m_128441_("Species")) {
            this.species = ResourceLocation.m_135820_(tag.m_128461_("Species"));
            this.f_19804_.m_135381_(SPECIAL, this.species != null);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Charges are written from the synced value, since that is where the count lives.
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128405_("Charges", getCharges());
        if (this.species != null) tag.m_128359_("Species", this.species.toString());
    }

    /** Uses Forge's spawn packet so the client builds the entity through the custom client factory. */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_6063_() { return false; }

    @Override
    public boolean m_5829_() { return false; }
}
