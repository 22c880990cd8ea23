// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth = new AttributeInstance(20.0);
    private float health = 20.0f;
    public LivingEntity lastHurtMob, lastHurtByMob;
    public int lastHurtMobTimestamp, lastHurtByMobTimestamp;

    public LivingEntity(Level level) { super(level); }
    public AttributeInstance m_21051_(String attribute) { return attribute == Attributes.f_22276_ ? maxHealth : null; }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, (float) maxHealth.getValue())); }
    public void m_5634_(float amount) { m_21153_(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }

    /**
     * Takes the attacker directly, unlike Minecraft's hurt, which takes a damage source and
     * applies armor and invulnerability.
     */
    public void hurt(LivingEntity attacker, float amount) {
        m_21153_(health - amount);
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
        attacker.lastHurtMob = this;
        attacker.lastHurtMobTimestamp = attacker.f_19797_;
    }
}
