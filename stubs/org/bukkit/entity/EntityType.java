/*
 * Only four of Bukkit's entity types.
 */
package org.bukkit.entity;

/** Bukkit stand-in. */
public enum EntityType {
    CREAKING, SILVERFISH, ZOMBIE, SPIDER
}
