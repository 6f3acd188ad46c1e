/*
 * Main plugin entry point: on enable it stores a static instance, writes the default config if
 * none exists and registers both itself and a ConfigBiome as event listeners. Players who join get
 * a welcome message with a clickable link. For players holding the reload permission, the
 * reloadconfig command rereads the config on an async task and then replies on the main thread.
 * ConfigBiome picks up the new values on the next creaking hit because it calls getConfig each
 * time.
 */
package com.BrilaTix.plugin;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class GardenPlugin extends JavaPlugin implements Listener {

    /**
     * Set in onEnable; getInstance returns null before that runs.
     */
    private static GardenPlugin instance;

    @Override
    public void onEnable() {
        instance = this;

        // Despliegue del archivo de configuración si no existe
        saveDefaultConfig();

        // Registro de eventos
        getServer().getPluginManager().registerEvents(this, this); // Registrar eventos principales
        // ANSI escape codes colour this console line green and then reset the colour.
        getLogger().info("\u001B[32mGardenPlugin enabled successfully!\u001B[0m");
        // ConfigBiome reads the config in its constructor, which runs here after
        // saveDefaultConfig.
        getServer().getPluginManager().registerEvents(new ConfigBiome(this), this); // Registrar eventos de ConfigBiome
    }

    @Override
    public void onDisable() {
        getLogger().info("GardenPlugin disabled.");
    }

    public static GardenPlugin getInstance() {
        return instance;
    }

    // Evento al unirse el jugador
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        sendWelcomeMessage(event.getPlayer());
    }

    // Evento al salir el jugador
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    // Evento al teletransportarse
    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    // Evento al moverse el jugador
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
    }

    // Evento cuando un mob muere
    @EventHandler
    public void onMobDeath(EntityDeathEvent event) {
    }

    // Métodos privados para lógica auxiliar
    private void sendWelcomeMessage(Player player) {
        // The § codes set chat colours (c is red, a is green); the link component is appended
        // after the newline, so it appears on its own line.
        TextComponent message = new TextComponent("§c¡Plugin GardenPlugin v1.0!, use: /bphelp\n");
        TextComponent link = new TextComponent("§aGarden-awakens Plugin Web");
        link.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://modrinth.com/project/garden-awakens/"));
        // Hover text shown over the link; clicking the link opens the project page in the player's
        // browser.
        link.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Content[]{new Text("Click here to open the web page")}));

        message.addExtra(link);
        player.spigot().sendMessage(message);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players get a message and a true result, so no usage text is shown
        // to them.
        if (sender instanceof Player player) {
            switch (cmd.getName().toLowerCase()) {
                case "reloadconfig":
                    return handleReloadConfigCommand(player);
            }
        } else {
            sender.sendMessage("§cThis command can only be used by players.");
            return true;
        }
        // A player command other than reloadconfig returns false, which makes the server show that
        // command's usage.
        return false;
    }

    private boolean handleReloadConfigCommand(Player player) {
        // Players without this permission get only an error message and no reload.
        if (player.hasPermission("GardenPlugin.reload")) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    // The reload runs off the main thread, and the reply is then scheduled back
                    // onto it with runTask, since Bukkit calls such as sending messages belong on
                    // the server thread.
                    reloadConfig();
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.sendMessage("§aConfiguration reloaded successfully!");
                        }
                    }.runTask(GardenPlugin.this);
                }
            }.runTaskAsynchronously(GardenPlugin.this);
        } else {
            player.sendMessage("§cYou do not have permission to use this command.");
        }
        // Always true once a player gets here, so the server never shows usage text for this
        // command.
        return true;
    }
}
