// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Component customName;
    public int id, f_19797_;
    public boolean crouching, customNameVisible, removed;

    public Entity(Level level) { this.level = level; }
    public Level m_9236_() { return level; }
    public CompoundTag getPersistentData() { return persistentData; }
    public UUID m_20148_() { return uuid; }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    /**
     * A zero-size box at the position, unlike Minecraft, which sizes it by the entity's
     * dimensions.
     */
    public final AABB m_20191_() { return new AABB(x, y, z, x, y, z); }
    public double m_20280_(Entity o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }
    public void m_6027_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /**
     * Rotation is ignored here.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6027_(x, y, z); }
    public boolean m_6047_() { return crouching; }
    public boolean m_6084_() { return !removed; }
    public final void m_146870_() { removed = true; level.entities.remove(this); }
    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
}
