package org.bukkit.event.entity;

/** Bukkit stand-in. */
public class EntityDeathEvent {
}
