package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/** Bukkit stand-in, with 20 health at first. */
public class Mob {
    private final EntityType type;
    private final Location location;
    private double health = 20;
    private double maxHealth = 20;

    public Mob(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value here; Bukkit throws IllegalArgumentException for health below zero or above
     * the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }
}
