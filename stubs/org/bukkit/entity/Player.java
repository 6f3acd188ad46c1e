package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;

/** Bukkit stand-in: its chat is printed after "[NAME] ". */
public class Player implements CommandSender {
    private final String name;
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendMessage(BaseComponent component) {
        sendMessage(ComponentSerializer.toString(component));
    }

    /** In place of Player.Spigot, which sends chat JSON. */
    public Player spigot() {
        return this;
    }

    /** An op has every permission. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }
}
