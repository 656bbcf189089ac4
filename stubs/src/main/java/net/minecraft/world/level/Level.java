// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Holds entities and records the sounds played in it. */
public abstract class Level {
    public final boolean f_46443_;
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules;
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    protected Level(boolean isClientSide, GameRules gameRules) {
        this.f_46443_ = isClientSide;
        this.gameRules = gameRules;
    }

    public boolean m_5776_() { return f_46443_; }

    public GameRules m_46469_() { return gameRules; }

    /**
     * Always true here, whereas the server returns false for an entity it refuses.
     */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) return e;
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /**
     * The sound is only recorded here and except is ignored, whereas the game sends the sound to
     * nearby players other than except.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(x, y, z, sound, source, volume, pitch));
    }

    public record PlayedSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
