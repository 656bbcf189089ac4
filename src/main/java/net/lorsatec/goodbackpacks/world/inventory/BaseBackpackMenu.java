package net.lorsatec.goodbackpacks.world.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.lorsatec.goodbackpacks.capability.BackpackCapabilities;
import net.lorsatec.goodbackpacks.config.BackpackTier;
import net.lorsatec.goodbackpacks.init.GoodBackpacksModMenus;
import net.lorsatec.goodbackpacks.item.BaseBackpackItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Menu de backpack générique par tier (ROWS x COLS).
 * Le backpack ouvert ne peut pas être déplacé depuis son emplacement.
 */
public class BaseBackpackMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {

    public final Level world;
    public final Player entity;

    private IItemHandler internal;
    private final Map<Integer, Slot> customSlots = new HashMap<>();
    private BackpackTier tier;
    private int rowWidth = 9;     // colonnes du tier (par défaut)
    private int numberOfRows = 3; // lignes du tier (par défaut)
    private boolean lockMainHand = false;
    private boolean bound = false;

    // Informations sur l'emplacement bindé
    private int boundSource = -1; // 0=Main, 1=Offhand, 2=Chestplate, 100=OwnSlot
    /**
     * This is -1 for the ItemStack constructor and -100 for the own slot; isThisBackpack rejects
     * only -1.
     */
    private int boundSlotIndex = -1; // Index de slot de l'emplacement bindé
    private ItemStack openedStack = null; // Stack du backpack ouvert depuis l'emplacement bindé

    // Constructeur via FriendlyByteBuf (position + emplacement du backpack)
    public BaseBackpackMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(GoodBackpacksModMenus.BASE_BACKPACK_MENU.get(), id);

        this.entity = inv.f_35978_;
        this.world = inv.f_35978_.m_9236_();
        // This 27-slot handler stays only if the buffer has no hand byte or the bound stack
        // exposes no item handler.
        this.internal = new ItemStackHandler(27); // sera remplacé si le client a l'ItemStack; sinon taille par défaut

        if (extraData != null) {
            // La position envoyée en tête du buffer n'est pas utilisée
            extraData.m_130135_();
            if (extraData.readableBytes() > 0) {
                int slot = extraData.readByte(); // 0=main, 1=offhand, 2=chest, 100=own slot

                ItemStack boundStack;
                if (slot == 100) {
                    // Cas spécial: backpack_slot
                    boundStack = inv.f_35978_.getCapability(BackpackCapabilities.BACKPACK_SLOT)
                            .map(cap -> cap.getStackInSlot(0))
                            .orElse(ItemStack.f_41583_);
                } else {
                    // Cas normal: main/offhand/chestplate
                    boundStack = (slot == 0) ? inv.f_35978_.m_21205_()
                          : (slot == 1) ? inv.f_35978_.m_21206_()
                          : inv.f_35978_.m_150109_().m_36052_(2);
                }

                if (boundStack.m_41720_() instanceof BaseBackpackItem base) {
                    tier = base.getTier();
                    this.rowWidth = tier.getCols();
                    this.numberOfRows = tier.getRows();

                    // Only a main-hand opening locks a hotbar slot. Offhand, chest and own-slot
                    // openings rely on isBoundSlot instead.
                    lockMainHand = (slot == 0);
                    bound = true;

                    // Stocker les informations sur l'emplacement bindé
                    this.boundSource = slot;
                    if (slot == 0) {
                        // The hotbar index taken here is the one LockedSlot compares against in
                        // layoutSlots.
                        this.boundSlotIndex = inv.f_35978_.m_150109_().f_35977_;
                    } else if (slot == 1) {
                        this.boundSlotIndex = 40; // offhand
                    } else if (slot == 2) {
                        this.boundSlotIndex = 38; // plastron
                    } else if (slot == 100) {
                        this.boundSlotIndex = -100; // Marqueur spécial pour backpack_slot
                    }
                    this.openedStack = boundStack;

                    boundStack.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                            .ifPresent(cap -> this.internal = cap);
                }
            }
        }

        // Slot order matters elsewhere: backpack slots come first, from 0 to rows*cols-1, then 27
        // inventory slots, then the 9 hotbar slots.
        layoutSlots(inv);
    }

    // Constructeur à partir d'un ItemStack
    public BaseBackpackMenu(int id, Inventory inv, ItemStack itemstack) {
        super(GoodBackpacksModMenus.BASE_BACKPACK_MENU.get(), id);

        this.entity = inv.f_35978_;
        this.world = inv.f_35978_.m_9236_();

        if (itemstack.m_41720_() instanceof BaseBackpackItem base) {
            tier = base.getTier();
            this.rowWidth = tier.getCols();
            this.numberOfRows = tier.getRows();
            bound = true;

            // Marquer comme provenant de l'ItemStack (pas d'un slot)
            this.boundSlotIndex = -1;

            itemstack.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                    .ifPresent(cap -> this.internal = cap);
        } else {
            this.internal = new ItemStackHandler(27);
        }

        layoutSlots(inv);
    }

    private void layoutSlots(Inventory pinv) {
        final int slotSize = 18;
        // With 9 columns, guiWidth is max(176, 178) = 178, topWidth is 176 and startX is 9. With
        // 12 columns, guiWidth is 232 and startX is still 9, while the player grid shifts to x =
        // 36.
        final int guiWidth = Math.max(176, 16 + rowWidth * slotSize);

        // Positionnement standard des slots (même position que l'inventaire normal)
        // Centre les slots horizontalement
        final int topWidth = 14 + rowWidth * slotSize;
        final int startX = (guiWidth - topWidth) / 2 + 8;
        final int startY = 18; // Position standard depuis le haut
        if (internal == null) {
            // Reached when the ItemStack constructor gets a backpack without an item handler; the
            // fallback is sized to the tier grid.
            internal = new ItemStackHandler(rowWidth * numberOfRows);
        }

        // Slots du sac
        for (int y = 0; y < numberOfRows; y++) {
            for (int x = 0; x < rowWidth; x++) {
                int index = y * rowWidth + x;
                // Grid cells beyond the handler's size get no slot, so a smaller handler leaves
                // the last cells empty.
                if (index < internal.getSlots()) {
                    this.m_38897_(new SlotItemHandler(internal, index,
                            startX + x * slotSize, startY + y * slotSize));
                }
            }
        }

        // Position de l'inventaire du joueur (espacement standard)
        final int playerInvStartY = 17 + numberOfRows * 18 + 14;
        final int playerInvStartX = 8 + (guiWidth - 176) / 2;

        // Inventaire principal (rangée 1-3 du joueur)
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.m_38897_(new Slot(pinv, j + i * 9 + 9,
                        playerInvStartX + j * slotSize,
                        playerInvStartY + i * slotSize));
            }
        }

        // Barre d'accès rapide (hotbar) - espacement standard
        final int hotbarY = playerInvStartY + 18 * 3 + 4; // 4 pixels d'espacement
        for (int k = 0; k < 9; ++k) {
            // Si on a ouvert via la main, verrouille ce slot de la barre
            if (lockMainHand && k == pinv.f_35977_) {
                this.m_38897_(new LockedSlot(pinv, k,
                        playerInvStartX + k * slotSize, hotbarY));
            } else {
                this.m_38897_(new Slot(pinv, k,
                        playerInvStartX + k * slotSize, hotbarY));
            }
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu is always kept open when unbound, opened from an ItemStack, or when f_46443_ is
        // set.
        if (world.f_46443_ || !bound || openedStack == null || boundSource == -1) {
            return true;
        }
        // Le menu reste valide tant que le backpack ouvert est toujours à son emplacement bindé
        ItemStack current = getCurrentBoundStack();
        // Identity test: an equal-looking copy placed in the bound spot still closes the menu.
        return !current.m_41619_() && current == openedStack;
    }

    @Override
    public ItemStack m_7648_(Player playerIn, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        // Bloc slot verrouillé (main forcée)
        if (slot instanceof LockedSlot) {
            return ItemStack.f_41583_;
        }

        if (slot != null && slot.m_6657_()) {
            ItemStack itemstack1 = slot.m_7993_();

            // Ne jamais autoriser de déplacer CE backpack (celui ouvert)
            if (isThisBackpack(itemstack1)) {
                return ItemStack.f_41583_;
            }

            itemstack = itemstack1.m_41777_();

            int numBackpackSlots = rowWidth * numberOfRows;
            // Si on déplace depuis le sac -> inventaire du joueur
            if (index < numBackpackSlots) {
                if (!this.m_38903_(itemstack1, numBackpackSlots, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Depuis l'inventaire -> sac
                if (!this.m_38903_(itemstack1, 0, numBackpackSlots, false)) {
                    return ItemStack.f_41583_;
                }
            }

            if (itemstack1.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return itemstack;
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // Empêche de déplacer CE backpack (le bloquer seulement dans l’inventaire du joueur)
        if (slotId >= 0 && slotId < this.f_38839_.size()) {
            Slot s = this.f_38839_.get(slotId);
            int slotIndex = getInventoryIndex(s);

            if (s.m_6657_() && s.m_7993_().m_41720_() instanceof BaseBackpackItem) {
                // Cloning copies a stack without taking it out of its slot, so it is allowed even
                // for the bound backpack.
                if (clickType == ClickType.CLONE && player.m_150110_().f_35937_) {
                    super.m_150399_(slotId, dragType, clickType, player);
                    return;
                }
                // Only a backpack at the bound inventory index is blocked. Backpacks in the bag
                // grid map to -1 and stay movable.
                if (isBoundSlot(slotIndex)) {
                    return; // Bloquer déplacement du backpack bindé
                }
            }

            if (clickType == ClickType.SWAP) {
                // For SWAP, dragType is the key's hotbar index from 0 to 8, or 40 for the offhand,
                // which matches the offhand bound index.
                if (isBoundSlot(dragType)) {
                    return; // Empêche de swap le backpack bindé
                }
            }
        }
        super.m_150399_(slotId, dragType, clickType, player);
    }

    // Retourne l’index PlayerInventory si le slot appartient à l’inventaire du joueur, sinon -1.
    private int getInventoryIndex(Slot slot) {
        // The container is compared by reference, so only slots on this player's own inventory are
        // mapped.
        if (slot.f_40218_ == entity.m_150109_()) {
            return slot.getSlotIndex();
        }
        return -1;
    }

    // Vérifie si ce slot correspond au slot d’où le backpack a été ouvert.
    private boolean isBoundSlot(int inventoryIndex) {
        if (!bound || inventoryIndex == -1) return false;

        if (boundSource == 0) { // MAIN
            return inventoryIndex == boundSlotIndex;
        } else if (boundSource == 1) { // OFFHAND
            return inventoryIndex == 40;
        } else if (boundSource == 2) { // CHESTPLATE
            // Either index is treated as the bound chest position.
            return inventoryIndex == 38 || inventoryIndex == 102;
        } else if (boundSource == 100) { // BACKPACK_SLOT (own slot)
            // The own slot is not in the player inventory, so no click there is blocked by this
            // check.
            return false; // Pas dans l'inventaire du joueur
        }

        return false;
    }

    private boolean isThisBackpack(ItemStack st) {
        if (st.m_41619_() || !(st.m_41720_() instanceof BaseBackpackItem)) return false;
        // Menus built from an ItemStack never protect any stack by identity.
        if (boundSource == -1 || boundSlotIndex == -1) return false;

        // Récupérer le stack actuel à l'emplacement bindé
        ItemStack currentBoundStack = getCurrentBoundStack();
        if (currentBoundStack.m_41619_()) return false;

        // Comparaison par identité d'objet
        return st == currentBoundStack;
    }

    private ItemStack getCurrentBoundStack() {
        if (boundSource == 0) { // MAIN
            return entity.m_150109_().m_8020_(boundSlotIndex);
        } else if (boundSource == 1) { // OFFHAND
            return entity.m_21206_();
        } else if (boundSource == 2) { // CHESTPLATE
            return entity.m_150109_().m_36052_(2);
        } else if (boundSource == 100) { // BACKPACK_SLOT (own slot)
            return entity.getCapability(BackpackCapabilities.BACKPACK_SLOT)
                    .map(cap -> cap.getStackInSlot(0))
                    .orElse(ItemStack.f_41583_);
        }
        return ItemStack.f_41583_;
    }

    // Expose la carte des slots personnalisés (si pertinent)
    @Override
    public Map<Integer, Slot> get() {
        return customSlots;
    }

    public int getRowWidth() {
        return rowWidth;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    @Override
    public void m_38946_() {
        super.m_38946_();

        // Sauvegarder l'état du backpack à chaque diffusion des changements du menu
        if (bound && internal instanceof ItemStackHandler handler) {
            ItemStack boundStack = null;

            if (boundSource == 0) { // MAIN
                // This reads the stack now in that place, not openedStack, so a different backpack
                // moved there receives this contents.
                boundStack = entity.m_21205_();
            } else if (boundSource == 1) { // OFFHAND
                boundStack = entity.m_21206_();
            } else if (boundSource == 2) { // CHESTPLATE
                boundStack = entity.m_150109_().m_36052_(2);
            } else if (boundSource == 100) { // BACKPACK_SLOT (own slot)
                // Pour backpack_slot, sauvegarder dans le slot actuel
                entity.getCapability(BackpackCapabilities.BACKPACK_SLOT).ifPresent(cap -> {
                    ItemStack current = cap.getStackInSlot(0);
                    if (!current.m_41619_() && current.m_41720_() instanceof BaseBackpackItem) {
                        CompoundTag nbt = current.m_41784_();
                        nbt.m_128365_("Inventory", handler.serializeNBT());
                    }
                });
                // Returns early so the generic write below doesn't run a second time for the own
                // slot.
                return; // Traitement spécial pour backpack_slot
            }

            if (boundStack != null && !boundStack.m_41619_() && boundStack.m_41720_() instanceof BaseBackpackItem) {
                CompoundTag nbt = boundStack.m_41784_();
                // The whole handler replaces the "Inventory" tag on every broadcast.
                nbt.m_128365_("Inventory", handler.serializeNBT());
            }
        }
    }

    /**
     * Slot verrouillé (quand ouvert depuis la main principale)
     */
    private static class LockedSlot extends Slot {
        public LockedSlot(Inventory inv, int index, int x, int y) {
            super(inv, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_8010_(Player playerIn) {
            return false;
        }
    }
}
