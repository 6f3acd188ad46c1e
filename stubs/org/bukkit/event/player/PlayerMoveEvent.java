package org.bukkit.event.player;

/** Bukkit stand-in. */
public class PlayerMoveEvent {
}
