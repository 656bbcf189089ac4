// Stand-in host (Minecraft 1.20.1 + Forge 47), not the game: only what the mod calls, plain bodies.
package net.minecraft.sounds;

public enum SoundSource { MASTER, NEUTRAL, PLAYERS }
