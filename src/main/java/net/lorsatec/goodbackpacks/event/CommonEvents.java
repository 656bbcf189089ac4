/*
 * Forge event handlers that manage a single backpack slot, slot 0 of the BACKPACK_SLOT capability,
 * on players, armor stands and piglins, and keep it in step with the config toggles isOwnSlot and
 * isChestplate. Clients that start tracking an entity receive its slot contents. Death adds the
 * slot item to the drops, and chest-slot equips of backpacks are reverted where the config forbids
 * them. Piglins fill their slot over timed steps whose counters live in their persistent data, and
 * players place or take armor-stand backpacks by right-click. Each server-side slot change is
 * followed by a BackpackSlotSyncMessage, and the config is read again in every event rather than
 * cached.
 */
package net.lorsatec.goodbackpacks.event;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lorsatec.goodbackpacks.GoodBackpacksMod;
import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.config.BackpackConfigLoader;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.lorsatec.goodbackpacks.network.BackpackSlotSyncMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Registered on the FORGE bus, so every handler is static and runs for events on both logical
 * sides unless it filters by side itself.
 */
@Mod.EventBusSubscriber(modid = "good_backpacks", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommonEvents {
    /**
     * Per-thread reentrancy flag: while the equip handler rewrites an entity's chest slot, any
     * equipment-change event raised on the same thread returns early, so the handler does not
     * react to its own changes. Being thread-local, a client thread and a server thread never see
     * each other's flag.
     */
    private static final ThreadLocal<Boolean> EQUIP_GUARD = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /**
     * Persistent-data key for the ground-pickup countdown, read and written once per piglin tick;
     * 0 or absent means idle.
     */
    private static final String KEY_EQUIP_WARMUP = "gb_backpack_equip_warmup";
    /**
     * Persistent-data key for the admire countdown used when a piglin holds a piglin-liked
     * backpack; 0 or absent means not started.
     */
    private static final String KEY_ADMIRE_TIMER = "gb_backpack_admire_timer";

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // The instanceof ServerPlayer test limits this to the server side, where the packet is
        // sent to the one player who began tracking.
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;

        if (event.getTarget() instanceof ArmorStand armorStand) {
            // Only the newly tracking player is told about an already-filled slot, because players
            // who were tracking earlier got the change through the TRACKING_ENTITY messages sent
            // when the slot changed.
            armorStand.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                ItemStack stack = cap.getStackInSlot(0);
                if (!stack.m_41619_()) {
                    GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                            new BackpackSlotSyncMessage(armorStand.m_19879_(), stack));
                }
            });
        } else if (event.getTarget() instanceof Piglin piglin) {
            piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                ItemStack stack = cap.getStackInSlot(0);
                if (!stack.m_41619_()) {
                    GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                            new BackpackSlotSyncMessage(piglin.m_19879_(), stack));
                }
            });
        }
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // With own-slot mode off this handler adds nothing, so the capability slot contributes no
        // drops in that mode.
        if (!BackpackConfigLoader.getConfig().isOwnSlot()) return;

        if (event.getEntity() instanceof Player player) {
            // The player branch adds the slot item only when the game rule f_46133_ is false;
            // armor stands and piglins below have no such check.
            boolean keepInventory = player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
            if (!keepInventory) {
                player.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                    ItemStack backpack = cap.getStackInSlot(0);
                    if (!backpack.m_41619_()) {
                        // A new ItemEntity at the player's position carries the m_41777_ result of
                        // the slot stack, and m_32060_ is called on it before it joins the event's
                        // drop list.
                        ItemEntity itemEntity = new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), backpack.m_41777_());
                        itemEntity.m_32060_();
                        event.getDrops().add(itemEntity);
                    }
                });
            }
        } else if (event.getEntity() instanceof ArmorStand armorStand) {
            armorStand.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                ItemStack backpack = cap.getStackInSlot(0);
                if (!backpack.m_41619_()) {
                    ItemEntity itemEntity = new ItemEntity(armorStand.m_9236_(), armorStand.m_20185_(), armorStand.m_20186_(), armorStand.m_20189_(), backpack.m_41777_());
                    itemEntity.m_32060_();
                    event.getDrops().add(itemEntity);
                }
            });
        } else if (event.getEntity() instanceof Piglin piglin) {
            piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                ItemStack backpack = cap.getStackInSlot(0);
                if (!backpack.m_41619_()) {
                    ItemEntity itemEntity = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), backpack.m_41777_());
                    itemEntity.m_32060_();
                    event.getDrops().add(itemEntity);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        EquipmentSlot slot = event.getSlot();
        // Only CHEST changes matter, because backpacks are equipped through the chest slot when
        // worn as armor.
        if (slot != EquipmentSlot.CHEST) return; // only deal with chest changes

        LivingEntity entity = event.getEntity();
        ItemStack from = event.getFrom();
        ItemStack to = event.getTo();

        // Returns before any config read when the change was made by this handler itself inside a
        // guarded block.
        if (EQUIP_GUARD.get()) return;

        // If the chest item after this change is a backpack and neither chestplate nor own-slot mode is enabled,
        // undo the change for non-player entities.
        boolean chestplate = BackpackConfigLoader.getConfig().isChestplate();
        boolean ownSlot = BackpackConfigLoader.getConfig().isOwnSlot();
        boolean toIsBackpack = isBackpack(to);

        // Special-case Piglin: always undo backpack equipping into the CHEST slot and drop the backpack
        if (entity instanceof Piglin && toIsBackpack) {
            // The guard stays set across both calls and is cleared in finally, so an exception
            // cannot leave the flag stuck on for the thread.
            EQUIP_GUARD.set(true);
            try {
                entity.m_8061_(EquipmentSlot.CHEST, from);
                entity.m_19983_(to);
            } finally {
                EQUIP_GUARD.set(false);
            }
            return;
        }

        // With both toggles off, non-player entities have a backpack chest equip reverted, while
        // players keep it; with either toggle on, no branch here applies and the change stands.
        if (!chestplate && !ownSlot) {
            if (toIsBackpack) {
                // Undo any backpack equipping for non-player entities when both toggles are off, dropping the backpack
                if (!(entity instanceof Player)) {
                    EQUIP_GUARD.set(true);
                    try {
                        entity.m_8061_(EquipmentSlot.CHEST, from);
                        entity.m_19983_(to);
                    } finally {
                        EQUIP_GUARD.set(false);
                    }
                }
                return;
            }
            // Do nothing else when both toggles are false
            return;
        }

    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Ticks run for every living entity, so all non-piglins leave at once; the next test skips
        // the level when its m_5776_ reports true.
        if (!(event.getEntity() instanceof Piglin piglin)) return;
        if (piglin.m_9236_().m_5776_()) return;

        boolean chestplate = BackpackConfigLoader.getConfig().isChestplate();
        boolean ownSlot = BackpackConfigLoader.getConfig().isOwnSlot();

        // current is read from the capability slot in pure own-slot mode and from the CHEST slot
        // otherwise.
        BaseBackpackItem current = null;
        if (ownSlot && !chestplate) {
            ItemStack stack = piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).map(cap -> cap.getStackInSlot(0)).orElse(ItemStack.f_41583_);
            if (stack.m_41720_() instanceof BaseBackpackItem b) current = b;
        } else {
            ItemStack chest = piglin.m_6844_(EquipmentSlot.CHEST);
            if (chest.m_41720_() instanceof BaseBackpackItem b) current = b;
        }

        // Admire path: handles a piglin-liked backpack held in the m_21206_ hand, while the ground
        // loop below handles only backpacks that piglins do not like.
        if (ownSlot && !chestplate) {
            // Piglin admiring handling in own-slot mode if holding a better/admired backpack in hand
            ItemStack hand = piglin.m_21206_();
            if (hand.m_41720_() instanceof BaseBackpackItem handBackpack) {
                boolean piglinLikes = handBackpack.getTier().isPiglinLikes();
                // Is our own-slot better?
                ItemStack currentStack = piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).map(cap -> cap.getStackInSlot(0)).orElse(ItemStack.f_41583_);
                BaseBackpackItem currentBackpack = getBackpack(currentStack);
                // An empty slot makes any held backpack better; otherwise isBetterBackpack
                // decides, and an equal tier is not better.
                boolean better = currentBackpack == null || isBetterBackpack(currentBackpack, handBackpack);
                if (piglinLikes && better) {
                    int admire = piglin.getPersistentData().m_128451_(KEY_ADMIRE_TIMER);
                    // Timer trace: the first qualifying tick stores 40, the following ticks store
                    // 39, 38 and so on, and the tick that stores 0 equips. That makes 40 ticks
                    // between start and equip, and if the condition still holds on the next tick
                    // the count restarts at 40.
                    if (admire <= 0) {
                        piglin.getPersistentData().m_128405_(KEY_ADMIRE_TIMER, 40);
                    } else {
                        admire--;
                        piglin.getPersistentData().m_128405_(KEY_ADMIRE_TIMER, admire);
                        if (admire == 0) {
                            // The stack returned by m_41620_(1) on the hand stack is what goes
                            // into the slot, while the remainder stays in the hand.
                            ItemStack one = hand.m_41620_(1);
                            piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                                ItemStack prev = cap.getStackInSlot(0);
                                cap.setStackInSlot(0, one);
                                // Sent to all players tracking the piglin, so their copy of slot 0
                                // matches the server after the swap.
                                GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> piglin),
                                        new BackpackSlotSyncMessage(piglin.m_19879_(), cap.getStackInSlot(0)));
                                // A previously filled slot is not lost: its m_41777_ result is
                                // spawned as a new ItemEntity at the piglin, after m_32060_ is
                                // called on it.
                                if (!prev.m_41619_()) {
                                    ItemEntity drop = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), prev.m_41777_());
                                    drop.m_32060_();
                                    piglin.m_9236_().m_7967_(drop);
                                }
                                // The equip sound comes from ArmorItem.m_150681_, so a backpack
                                // item that is not an ArmorItem swaps silently.
                                if (one.m_41720_() instanceof ArmorItem ai) {
                                    piglin.m_9236_().m_6263_(null, piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), ai.m_150681_(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                                }
                            });
                        }
                    }
                } else if (piglinLikes) {
                    // Not better than current in own-slot; reset timer
                    piglin.getPersistentData().m_128405_(KEY_ADMIRE_TIMER, 0);
                }
            } else {
                // Ensure timer reset when not holding a backpack in hand
                piglin.getPersistentData().m_128405_(KEY_ADMIRE_TIMER, 0);
            }
        }

        // If there is a better backpack item lying on the ground nearby, pick it up into the backpack slot
        AABB box = piglin.m_20191_().m_82400_(1.5D);
        // Candidates are ItemEntities inside the box built from the piglin's m_20191_ with
        // m_82400_(1.5D), filtered to those whose m_32055_ stack fails the m_41619_ check.
        List<ItemEntity> items = piglin.m_9236_().m_6443_(ItemEntity.class, box, ie -> !ie.m_32055_().m_41619_());

        // Warm-up logic: require piglin to stand still close to the item for several ticks
        int warmup = piglin.getPersistentData().m_128451_(KEY_EQUIP_WARMUP);
        // Only the first qualifying item in list order is kept, so with two equal candidates in
        // range the earlier one in the list is chosen.
        boolean foundCloseBetter = false;
        ItemEntity closeBetterItem = null;
        BaseBackpackItem closeBetterCandidate = null;

        for (ItemEntity ie : items) {
            ItemStack stack = ie.m_32055_();
            BaseBackpackItem candidate = getBackpack(stack);
            if (candidate == null) continue;

            boolean candidatePiglinLikes = candidate.getTier().isPiglinLikes();

            // If own slot mode is enabled
            if (ownSlot && !chestplate) {
                // The current slot stack is read again for each item, so each candidate is
                // compared with the slot as it stands this tick.
                ItemStack currentSlotStack = piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).map(cap -> cap.getStackInSlot(0)).orElse(ItemStack.f_41583_);
                BaseBackpackItem currentBackpack = getBackpack(currentSlotStack);
                boolean better = currentBackpack == null || isBetterBackpack(currentBackpack, candidate);
                double dist = piglin.m_20270_(ie);
                // Example: an item 0.6 blocks away counts as close and one 1.2 away does not,
                // although both lie inside the search box.
                boolean close = dist < 0.9D;
                // Steady means m_20096_ is true and the squared length from m_82556_ of the motion
                // vector m_20184_ is under 0.01, which is a speed under 0.1 per tick.
                boolean steady = piglin.m_20096_() && piglin.m_20184_().m_82556_() < 0.01D;

                // Piglin-liked backpacks are excluded here because they take the admire path from
                // the hand instead.
                if (better && !candidatePiglinLikes && close && steady) {
                    // Prepare to equip this item with warm-up
                    if (!foundCloseBetter) {
                        closeBetterItem = ie;
                        closeBetterCandidate = candidate;
                        foundCloseBetter = true;
                    }
                }
                continue;
            }
            // Chestplate mode: no auto-pickup
            if (current != null && !isBetterBackpack(current, candidate)) {}
        }

        // Apply warm-up decay and execute equip if ready
        if (ownSlot && !chestplate) {
            if (foundCloseBetter && closeBetterItem != null) {
                // Warm-up trace: the first tick with a candidate stores 15 and calls m_32010_(15)
                // on the item. The next 15 ticks decrement the value to 0 and then equip, provided
                // a candidate is found on each of those ticks.
                if (warmup <= 0) {
                    // Start warm-up
                    piglin.getPersistentData().m_128405_(KEY_EQUIP_WARMUP, 15);
                    // Keep the item from being picked up while warming up
                    closeBetterItem.m_32010_(15);
                } else {
                    warmup--;
                    piglin.getPersistentData().m_128405_(KEY_EQUIP_WARMUP, warmup);
                    if (warmup == 0) {
                        // Both m_41620_(1) and the m_41619_ check below act on the stack object
                        // held by the ground ItemEntity.
                        ItemStack stack = closeBetterItem.m_32055_();
                        ItemStack one = stack.m_41620_(1);
                        piglin.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                            ItemStack prev = cap.getStackInSlot(0);
                            cap.setStackInSlot(0, one);
                            GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> piglin),
                                    new BackpackSlotSyncMessage(piglin.m_19879_(), cap.getStackInSlot(0)));
                            if (!prev.m_41619_()) {
                                ItemEntity drop = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), prev.m_41777_());
                                drop.m_32060_();
                                piglin.m_9236_().m_7967_(drop);
                            }
                            if (one.m_41720_() instanceof ArmorItem ai) {
                                piglin.m_9236_().m_6263_(null, piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), ai.m_150681_(), SoundSource.NEUTRAL, 1.0F, 1.0F);
                            }
                        });
                        // Consume or reduce the ground stack
                        if (stack.m_41619_()) {
                            // m_146870_ is called on the ground entity only when the m_41619_
                            // check holds for its stack after the split.
                            closeBetterItem.m_146870_();
                        } else {
                            // Otherwise the remaining stack is set back on the entity and
                            // m_32010_(20) is applied to it.
                            closeBetterItem.m_32045_(stack);
                            closeBetterItem.m_32010_(20);
                        }
                    }
                }
            } else {
                // No candidate this tick; reset warm-up to avoid stale counts
                if (warmup > 0) {
                    // Losing the candidate for even one tick cancels the warm-up, so the next
                    // candidate starts again from 15.
                    piglin.getPersistentData().m_128405_(KEY_EQUIP_WARMUP, 0);
                }
            }
        }
    }

    /**
     * Runs on both sides. The client branch only predicts whether the server will act, so both
     * sides cancel with SUCCESS together, and only the server branch changes the slot, plays
     * sounds and syncs.
     */
    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (event.getTarget() instanceof ArmorStand armorStand) {
            ItemStack itemStack = event.getItemStack();
            boolean isBackpack = !itemStack.m_41619_() && itemStack.m_41720_() instanceof BaseBackpackItem;

            // Own slot interaction logic
            if (BackpackConfigLoader.getConfig().isOwnSlot()) {
                // Player and armor stand facing the same way means the player stands behind it
                double dot = event.getEntity().m_20154_().m_82526_(armorStand.m_20154_());
                // The hit position is local to the armor stand, so only its Y value decides the
                // torso zone.
                double hitY = event.getLocalPos().f_82480_;
                // Torso zone is Y from 0.8 to 1.6 inclusive: a hit at 1.2 counts and one at 0.5,
                // around the legs, does not.
                boolean isTorso = hitY >= 0.8 && hitY <= 1.6;
                boolean isBehind = dot > 0;

                // Only an empty hand or a backpack can interact; any other held item skips to the
                // chestplate check at the end.
                final boolean canInteract = isBackpack || itemStack.m_41619_();

                if (canInteract) {
                    // AtomicBoolean lets the capability lambdas report a result, because a lambda
                    // cannot assign a captured local variable.
                    AtomicBoolean handled = new AtomicBoolean(false);

                    if (event.getLevel().f_46443_) {
                        armorStand.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                            ItemStack backpackInSlot = cap.getStackInSlot(0);

                            // Placing into an empty slot needs a torso hit, replacing a filled
                            // slot needs no position, and taking needs an empty hand, a torso hit
                            // and the player behind the stand.
                            if (isBackpack) {
                                if (backpackInSlot.m_41619_()) {
                                    if (isTorso) {
                                        handled.set(true);  // Put backpack in empty slot
                                    }
                                } else {
                                    handled.set(true);  // Replace backpack
                                }
                            } else if (itemStack.m_41619_() && !backpackInSlot.m_41619_() && isTorso && isBehind) {
                                handled.set(true);  // Take backpack
                            }
                        });
                    } else {
                        armorStand.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                            boolean changed = false;
                            ItemStack backpackInSlot = cap.getStackInSlot(0);
                            SoundEvent sound = null;

                            if (isBackpack) {
                                if (backpackInSlot.m_41619_()) {
                                    if (isTorso) {
                                        // A size-1 copy goes into the slot, so a held stack of
                                        // several backpacks places only one.
                                        ItemStack toInsert = itemStack.m_41777_();
                                        toInsert.m_41764_(1);
                                        cap.setStackInSlot(0, toInsert);

                                        if (itemStack.m_41720_() instanceof ArmorItem ai) {
                                            sound = ai.m_150681_();
                                        }

                                        // The held stack is reduced by one through m_41774_(1),
                                        // unless the player's m_7500_ is true.
                                        if (!event.getEntity().m_7500_()) itemStack.m_41774_(1);
                                        changed = true;
                                    }
                                } else {
                                    // The server replaces a filled slot only when its item is a
                                    // BaseBackpackItem, a stricter test than the client-side
                                    // prediction uses.
                                    if (backpackInSlot.m_41720_() instanceof BaseBackpackItem) {
                                        ItemStack toInsert = itemStack.m_41777_();
                                        toInsert.m_41764_(1);
                                        ItemStack taken = backpackInSlot.m_41777_();
                                        cap.setStackInSlot(0, toInsert);

                                        if (itemStack.m_41720_() instanceof ArmorItem ai) {
                                            sound = ai.m_150681_();
                                        }

                                        // The old backpack is put into the interacting hand
                                        // through m_21008_, taking the place of the held stack.
                                        event.getEntity().m_21008_(event.getHand(), taken);
                                        changed = true;
                                    }
                                }
                            } else if (itemStack.m_41619_() && !backpackInSlot.m_41619_() && isTorso && isBehind) {
                                ItemStack taken = backpackInSlot.m_41777_();
                                cap.setStackInSlot(0, ItemStack.f_41583_);
                                event.getEntity().m_21008_(event.getHand(), taken);
                                changed = true;
                            }

                            // Sync and sound happen only after an actual change, so a no-op server
                            // interaction neither cancels nor sends packets.
                            if (changed) {
                                GoodBackpacksMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> armorStand),
                                        new BackpackSlotSyncMessage(armorStand.m_19879_(), cap.getStackInSlot(0)));

                                if (sound != null) {
                                    event.getLevel().m_6263_(null, armorStand.m_20185_(), armorStand.m_20186_(), armorStand.m_20189_(),
                                            sound, SoundSource.NEUTRAL, 1.0F, 1.0F);
                                }

                                handled.set(true);
                            }
                        });
                    }

                    // A handled interaction cancels the event before the chestplate check, so
                    // own-slot placement still works when chestplate mode is off.
                    if (handled.get()) {
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        return;
                    }
                }
            }

            // Chestplate check (protection)
            if (isBackpack && !BackpackConfigLoader.getConfig().isChestplate()) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof ArmorStand armorStand) {
            ItemStack itemStack = event.getItemStack();
            boolean isBackpack = !itemStack.m_41619_() && itemStack.m_41720_() instanceof BaseBackpackItem;

            // The same block applies to the general interact event, covering interactions that do
            // not go through EntityInteractSpecific.
            if (isBackpack && !BackpackConfigLoader.getConfig().isChestplate()) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
        }
    }

    // --- Helpers ---

    private static boolean isBackpack(ItemStack stack) {
        // The m_41619_ check comes first, so only a stack that fails it is tested for a
        // BaseBackpackItem.
        return !stack.m_41619_() && stack.m_41720_() instanceof BaseBackpackItem;
    }

    private static BaseBackpackItem getBackpack(ItemStack stack) {
        // Unlike isBackpack there is no m_41619_ check here: the result depends only on whether
        // m_41720_ is a BaseBackpackItem, and anything else gives null.
        return stack.m_41720_() instanceof BaseBackpackItem back ? back : null;
    }

    /**
     * Returns true only when candidate strictly beats current, so equal tiers never cause a swap.
     * A null candidate loses, and a null current loses to any candidate.
     */
    private static boolean isBetterBackpack(BaseBackpackItem current, BaseBackpackItem candidate) {
        if (candidate == null) return false;
        if (current == null) return true;
        BackpackTier currentTier = current.getTier();
        BackpackTier candidateTier = candidate.getTier();

        // Priority order: Piglins-likeness > total slots > fire immunity
        boolean currentPiglinLikes = currentTier.isPiglinLikes();
        boolean candidatePiglinLikes = candidateTier.isPiglinLikes();
        // Piglin liking is decided first: a liked 27-slot tier beats an unliked 54-slot tier, and
        // slot counts are compared only when both tiers agree on liking.
        if (candidatePiglinLikes && !currentPiglinLikes) return true;
        if (!candidatePiglinLikes && currentPiglinLikes) return false;

        int currentSlots = currentTier.getTotalSlots();
        int candidateSlots = candidateTier.getTotalSlots();
        if (candidateSlots > currentSlots) return true;
        if (candidateSlots < currentSlots) return false;

        boolean currentFireImmune = currentTier.isFireImmune();
        boolean candidateFireImmune = candidateTier.isFireImmune();
        // With liking and slot count equal, fire immunity decides, so two identical tiers return
        // false.
        return candidateFireImmune && !currentFireImmune;
    }

    private static boolean isGoldChestArmor(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem armor) {
            // Only armor whose material from m_40401_ is ArmorMaterials.GOLD counts; any
            // non-ArmorItem gives false.
            return armor.m_40401_() == ArmorMaterials.GOLD;
        }
        return false;
    }

    /**
     * Decides a piglin chest change between from and to by these rules: backpack to backpack is
     * kept only if to is better; backpack to armor is reverted when the old backpack is liked and
     * the armor is not gold; armor to backpack is kept only for a liked backpack replacing
     * non-gold armor. Each reverted change puts from back in the chest and spawns a new ItemEntity
     * from the m_41777_ result of to. The ownSlot parameter is not read.
     */
    private static void handlePiglinChestplateChange(Piglin piglin, ItemStack from, ItemStack to, boolean ownSlot) {
        boolean fromBackpack = isBackpack(from);
        boolean toBackpack = isBackpack(to);
        if (!fromBackpack && !toBackpack) return; // irrelevant change

        if (fromBackpack && toBackpack) {
            // Backpack -> Backpack
            BaseBackpackItem current = getBackpack(from);
            BaseBackpackItem candidate = getBackpack(to);
            if (!isBetterBackpack(current, candidate)) {
                // Candidate not better: undo equip and drop the candidate
                piglin.m_8061_(EquipmentSlot.CHEST, from);
                ItemEntity dropCandidate = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), to.m_41777_());
                dropCandidate.m_32060_();
                piglin.m_9236_().m_7967_(dropCandidate);
            }
            return;
        }

        // Mixed cases: backpack <-> armor
        boolean fromArmor = from.m_41720_() instanceof ArmorItem;
        boolean toArmor = to.m_41720_() instanceof ArmorItem;

        if (fromBackpack && toArmor) {
            BaseBackpackItem current = getBackpack(from);
            boolean currentPiglinLikes = current.getTier().isPiglinLikes();
            boolean toGold = isGoldChestArmor(to);
            if (currentPiglinLikes) {
                if (toGold) {
                    // Allow gold armor
                    piglin.m_8061_(EquipmentSlot.CHEST, to);
                } else {
                    // Undo, drop candidate
                    piglin.m_8061_(EquipmentSlot.CHEST, from);
                    ItemEntity dropCandidate = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), to.m_41777_());
                    dropCandidate.m_32060_();
                    piglin.m_9236_().m_7967_(dropCandidate);
                }
            } else {
                // Backpack not liked by piglins replaced by armor: allowed
                piglin.m_8061_(EquipmentSlot.CHEST, to);
            }
            return;
        }

        // With liked candidates, gold armor is what keeps the backpack out, matching the
        // gold-armor exception in the branch above.
        if (fromArmor && toBackpack) {
            BaseBackpackItem candidate = getBackpack(to);
            boolean candidatePiglinLikes = candidate.getTier().isPiglinLikes();
            boolean fromGold = isGoldChestArmor(from);
            if (!candidatePiglinLikes) {
                // Candidate backpack not liked by piglins: undo and drop it
                piglin.m_8061_(EquipmentSlot.CHEST, from);
                ItemEntity dropCandidate = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), to.m_41777_());
                dropCandidate.m_32060_();
                piglin.m_9236_().m_7967_(dropCandidate);
            } else {
                if (fromGold) {
                    // Gold armor stays equipped; drop candidate backpack
                    piglin.m_8061_(EquipmentSlot.CHEST, from);
                    ItemEntity dropCandidate = new ItemEntity(piglin.m_9236_(), piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), to.m_41777_());
                    dropCandidate.m_32060_();
                    piglin.m_9236_().m_7967_(dropCandidate);
                } else {
                    // Backpack replaces armor
                    piglin.m_8061_(EquipmentSlot.CHEST, to);
                }
            }
        }
    }
}
