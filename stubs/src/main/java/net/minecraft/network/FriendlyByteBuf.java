// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's packet buffer over a netty ByteBuf; items go as id, count and share tag. */
public class FriendlyByteBuf {
    private static final int TAG_END = 0, TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public ByteBuf unwrap() { return source; }

    public int readableBytes() { return source.readableBytes(); }

    public byte readByte() { return source.readByte(); }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public int readInt() { return source.readInt(); }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int in this stub; Minecraft writes a VarInt and caps the
        // string at 32767 characters on reading.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeItem: present flag, then id, count and the item's share tag, as Forge writes it. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // The item goes by its registry name as text here, where Minecraft writes the item's
            // numeric registry id as a VarInt.
            m_130070_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            writeByte(stack.m_41613_());
            m_130079_(stack.m_41720_().getShareTag(stack));
        }
        return this;
    }

    /** readItem: the stack, its share tag handed to readShareTag. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(m_130277_()));
        ItemStack stack = new ItemStack(item, readByte());
        item.readShareTag(stack, m_130260_());
        return stack;
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) writeByte(TAG_END);
        else writeTag(tag);
        return this;
    }

    public CompoundTag m_130260_() {
        return (CompoundTag) readTag(readByte());
    }

    private void writeTag(Tag value) {
        if (value instanceof CompoundTag compound) {
            writeByte(TAG_COMPOUND);
            // A compound here sends its entry count first, and a list tags every element;
            // Minecraft's NBT format ends a compound with an end tag and gives a list's element
            // type once.
            source.writeInt(compound.m_128431_().size());
            for (String key : compound.m_128431_()) {
                m_130070_(key);
                writeTag(compound.m_128423_(key));
            }
        } else if (value instanceof ListTag list) {
            writeByte(TAG_LIST);
            source.writeInt(list.size());
            list.forEach(this::writeTag);
        } else if (value instanceof IntTag i) {
            writeByte(TAG_INT);
            source.writeInt(i.value());
        } else {
            writeByte(TAG_STRING);
            m_130070_(((StringTag) value).value());
        }
    }

    private Tag readTag(int type) {
        switch (type) {
            case TAG_END:
                return null;
            case TAG_INT:
                return new IntTag(source.readInt());
            case TAG_STRING:
                return new StringTag(m_130277_());
            case TAG_LIST: {
                ListTag list = new ListTag();
                for (int i = source.readInt(); i > 0; i--) list.add(readTag(readByte()));
                return list;
            }
            default: {
                CompoundTag compound = new CompoundTag();
                for (int i = source.readInt(); i > 0; i--) {
                    String key = m_130277_();
                    compound.m_128365_(key, readTag(readByte()));
                }
                return compound;
            }
        }
    }
}
