// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** An entity type: its name, its size and how to make one (used for the client copy). */
public class EntityType<T extends Entity> {
    /** ARMOR_STAND */
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>("armor_stand", ArmorStand::new, 0.5f, 1.975f);
    /** PIGLIN */
    public static final EntityType<Piglin> f_20511_ = new EntityType<>("piglin", Piglin::new, 0.6f, 1.95f);
    /** PIGLIN_BRUTE */
    public static final EntityType<PiglinBrute> f_20512_ = new EntityType<>("piglin_brute", PiglinBrute::new, 0.6f, 1.95f);
    /** ZOMBIFIED_PIGLIN */
    public static final EntityType<ZombifiedPiglin> f_20531_ = new EntityType<>("zombified_piglin", ZombifiedPiglin::new, 0.6f, 1.95f);
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item", ItemEntity::new, 0.25f, 0.25f);
    /** PLAYER: players are made by the game, not by their type. */
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", null, 0.6f, 1.8f);
    /** ZOMBIE, a mob that is none of the above. */
    public static final EntityType<Mob> f_20501_ = new EntityType<>("zombie", (type, level) -> new Mob(type, level), 0.6f, 1.95f);

    private final String name;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(String name, EntityFactory<T> factory, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    public float m_20678_() { return width; }

    public float m_20679_() { return height; }

    @Override
    public String toString() { return "entity.minecraft." + name; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
