// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.client.server;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * The integrated game: a server level with its player, and the client (Minecraft) with its own
 * level and player, separate objects. Entities added here get a client copy with the same id;
 * each tick the player's open menu and carried stack reach the client through the item codec.
 */
public class IntegratedServer {
    private static IntegratedServer current;
    public final GameRules gameRules = new GameRules();
    public final ServerLevel level = new ServerLevel(gameRules);
    public ServerPlayer player;
    private final Map<String, String> lastSent = new HashMap<>();

    private IntegratedServer() {
    }

    public static IntegratedServer get() { return current; }

    /** A new world: the server player logs in, the client gets its level and player. */
    public static IntegratedServer start() {
        current = new IntegratedServer();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        mc.m_91152_(null);
        current.player = new ServerPlayer(current.level);
        current.player.m_20234_(mc.f_91074_.m_19879_());
        current.level.m_7967_(current.player);
        mc.f_91073_.m_7967_(mc.f_91074_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(current.player));
        return current;
    }

    public boolean hasClient(ServerPlayer p) { return p == player; }

    /** The players whose client has a copy of the entity: here the one client, unless it is its own player. */
    public List<ServerPlayer> trackersOf(Entity entity) {
        Entity copy = Minecraft.m_91087_().f_91073_.m_6815_(entity.m_19879_());
        return entity != player && copy != null ? List.of(player) : List.of();
    }

    /** Adds an entity at a position; the client gets its copy and the player starts tracking it. */
    public <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        Entity copy = entity instanceof Player ? new RemotePlayer(clientLevel) : entity.m_6095_().m_20615_(clientLevel);
        copy.m_20234_(entity.m_19879_());
        copy.m_6034_(x, y, z);
        clientLevel.m_7967_(copy);
        syncEquipment();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        return entity;
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        return spawn(type.m_20615_(level), x, y, z);
    }

    /** The client's copy of a server entity. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T clientCopy(Entity entity) {
        return (T) Minecraft.m_91087_().f_91073_.m_6815_(entity.m_19879_());
    }

    /** Right-click with the item in hand: posted on the client, then on the server, as Forge does. */
    public InteractionResult useItem(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem client = new PlayerInteractEvent.RightClickItem(Minecraft.m_91087_().f_91074_, hand);
        MinecraftForge.EVENT_BUS.post(client);
        PlayerInteractEvent.RightClickItem server = new PlayerInteractEvent.RightClickItem(player, hand);
        InteractionResult result = MinecraftForge.EVENT_BUS.post(server) ? server.getCancellationResult() : InteractionResult.PASS;
        tick();
        return result;
    }

    /**
     * Right-click on an entity at a position local to it: EntityInteractSpecific on both sides, then
     * EntityInteract; unless cancelled, a stand takes armour from the hand as in vanilla. A specific
     * click cancelled without consuming it (FAIL, PASS) goes on to EntityInteract only, as the client then sends that.
     */
    public InteractionResult interactAt(Entity target, Vec3 localPos, InteractionHand hand) {
        Entity copy = clientCopy(target);
        if (copy != null) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(Minecraft.m_91087_().f_91074_, hand, copy, localPos));
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(player, hand, target, localPos);
        boolean refused = MinecraftForge.EVENT_BUS.post(specific);
        InteractionResult result = specific.getCancellationResult();
        if (refused && (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME)) return result;
        PlayerInteractEvent.EntityInteract interact = new PlayerInteractEvent.EntityInteract(player, hand, target);
        if (MinecraftForge.EVENT_BUS.post(interact)) return interact.getCancellationResult();
        if (refused) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        if (target instanceof ArmorStand stand && !held.m_41619_()) {
            EquipmentSlot slot = LivingEntity.m_147233_(held);
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR && held.m_41720_().canEquip(held, slot, stand)) {
                player.m_21008_(hand, stand.m_6844_(slot));
                stand.m_8061_(slot, held);
                syncEquipment();
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    /** A container click from the client, applied to the server's open menu. */
    public void containerClick(int containerId, int slotId, int button, ClickType type) {
        if (player.f_36096_.f_38840_ == containerId) player.f_36096_.m_150399_(slotId, button, type, player);
        syncMenu();
    }

    /** One game tick: entities tick, the open menu is checked and broadcast, the client is synced and ticks. */
    public void tick() {
        for (Entity e : level.getAllEntities()) {
            e.m_8119_();
            if (e instanceof Mob mob && !mob.m_213877_()) mob.pickUpNearbyItems();
        }
        if (player.f_36096_ != player.f_36095_ && !player.f_36096_.m_6875_(player)) closeMenu();
        player.f_36096_.m_38946_();
        syncMenu();
        syncEquipment();
        Minecraft.m_91087_().m_91398_();
    }

    public void closeMenu() {
        player.f_36096_.m_6877_(player);
        player.f_36096_ = player.f_36095_;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_.f_36096_ = mc.f_91074_.f_36095_;
        mc.m_91152_(null);
        lastSent.clear();
    }

    /** The player dies: drops, then respawn as a new player with the same id (PlayerEvent.Clone). */
    public ServerPlayer killAndRespawn() {
        ServerPlayer old = player;
        old.die();
        ServerPlayer fresh = new ServerPlayer(level);
        fresh.m_20234_(old.m_19879_());
        if (gameRules.m_46207_(GameRules.f_46133_)) {
            for (int i = 0; i < old.m_150109_().m_6643_(); i++) fresh.m_150109_().m_6836_(i, old.m_150109_().m_8020_(i));
        }
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        player = fresh;
        level.m_7967_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        tick();
        return fresh;
    }

    public void changeDimension() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    /** The server's open menu slots and carried stack, sent to the client's menu where they changed. */
    private void syncMenu() {
        AbstractContainerMenu server = player.f_36096_;
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        AbstractContainerMenu client = local.f_36096_;
        if (client.f_38840_ != server.f_38840_ || client.f_38839_.size() != server.f_38839_.size()) return;
        for (int i = 0; i < server.f_38839_.size(); i++) {
            ItemStack sent = sendIfChanged(server.f_38840_ + ":" + i, server.f_38839_.get(i).m_7993_());
            if (sent != null) client.f_38839_.get(i).m_5852_(sent);
        }
        ItemStack carried = sendIfChanged("carried", server.m_142621_());
        if (carried != null) client.m_142503_(carried);
        if (server != player.f_36095_) {
            for (int i = 0; i < 41; i++) {
                ItemStack inv = sendIfChanged("inventory:" + i, player.m_150109_().m_8020_(i));
                if (inv != null) local.m_150109_().m_6836_(i, inv);
            }
        }
    }

    private ItemStack sendIfChanged(String key, ItemStack stack) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130055_(stack);
        String bytes = buf.unwrap().toString(io.netty.util.CharsetUtil.ISO_8859_1);
        if (bytes.equals(lastSent.put(key, bytes))) return null;
        return buf.m_130267_();
    }

    /** Worn and held items of other living entities, copied to their client copies. */
    private void syncEquipment() {
        for (Entity e : level.getAllEntities()) {
            if (e == player || !(e instanceof LivingEntity living) || !(clientCopy(e) instanceof LivingEntity copy)) continue;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                buf.m_130055_(living.m_6844_(slot));
                copy.m_8061_(slot, buf.m_130267_());
            }
        }
    }

    /** The item entities lying in the server level. */
    public List<ItemEntity> itemEntities() {
        List<ItemEntity> items = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            if (e instanceof ItemEntity item) items.add(item);
        }
        return items;
    }
}
