// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public IntTag m_6426_() { return this; }
}
