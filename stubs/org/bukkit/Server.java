/*
 * Bukkit's Server is an interface, but this class loads plugin.yml and enables its main class. It
 * then plays console lines (join, op, hit, or a command) until stop or the end of input, and then
 * disables the plugin.
 */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Minecraft server: runs the plugin that plugin.yml names, by console lines. */
public class Server {
    private final List<Listener> listeners = new ArrayList<>();
    private final Queue<Thread> asyncTasks = new ConcurrentLinkedQueue<>();
    private final Queue<Runnable> mainTasks = new ConcurrentLinkedQueue<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Mob> hitters = new HashMap<>();
    private final World world = new World();

    public static void main(String[] args) throws Exception {
        new Server().run(new File("plugins"), new Scanner(System.in).useDelimiter("\\R"));
    }

    public void run(File pluginsFolder, Iterator<String> console) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, String>> commands = (Map) description.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        String[] words;
        while (console.hasNext() && !(words = console.next().trim().split(" +"))[0].equals("stop")) {
            switch (words[0]) {
                case "join" -> callEvent(new PlayerJoinEvent(player(words[1])));
                case "op" -> player(words[1]).setOp(true);
                case "hit" -> {
                    Mob mob = hitters.computeIfAbsent(words.length > 3 ? words[3].toUpperCase() : "CREAKING",
                            type -> world.spawnEntity(new Location(world), EntityType.valueOf(type)));
                    var event = new EntityDamageByEntityEvent(mob, player(words[1]), Double.parseDouble(words[2]));
                    callEvent(event);
                    System.out.println("damage " + event.getDamage() + ", health " + mob.getHealth() + "/" + mob.getMaxHealth()
                            + ", mobs " + world.getEntities().stream().map(Mob::getType).toList());
                }
                default -> {
                    // "NAME /COMMAND ARGS" is a player's command, "COMMAND ARGS" the console's.
                    int at = words.length > 1 && words[1].startsWith("/") ? 1 : 0;
                    CommandSender sender = at == 1 ? player(words[0]) : System.out::println;
                    String label = words[at].substring(at);
                    Map<String, String> command = commands.get(label);
                    if (command == null) {
                        sender.sendMessage("Unknown command.");
                    } else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length))) {
                        sender.sendMessage(command.get("usage"));
                    }
                }
            }
            // Tasks run after each line instead of on Bukkit's scheduler ticks. Async threads are
            // joined first, then the queued main tasks are drained, including any that are queued
            // while draining.
            Thread async;
            while ((async = asyncTasks.poll()) != null) {
                async.join();
            }
            Runnable task;
            while ((task = mainTasks.poll()) != null) {
                task.run();
            }
        }
        plugin.onDisable();
    }

    /** Runs the task on a thread of its own, or on the main thread after the line. */
    public void schedule(Runnable task, boolean async) {
        if (async) {
            Thread thread = new Thread(task);
            asyncTasks.add(thread);
            thread.start();
        } else {
            mainTasks.add(task);
        }
    }

    /** The server keeps the listeners itself, in place of Bukkit's PluginManager. */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Handlers run in registration order, with no EventPriority sorting or ignoreCancelled, unlike
     * Bukkit's PluginManager.
     */
    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }
}
