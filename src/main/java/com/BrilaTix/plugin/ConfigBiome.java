/*
 * Scales the damage that creaking mobs deal to players and, with a configured chance and a per-mob
 * cooldown, spawns extra entities where the attacker stands. On each hit, onMobDamage rereads the
 * plugin configuration, resets the creaking's max health from its first-seen base and then calls
 * spawnSummon, which uses that refreshed config. Both per-mob maps have weak keys, so their
 * entries can go once a mob is no longer referenced.
 */
package com.BrilaTix.plugin;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ConfigBiome implements Listener {
    private GardenPlugin plugin;
    private FileConfiguration config;
    /**
     * Holds the time in milliseconds of each creaking's last successful summon; a mob with no
     * entry counts as 0, so its first summon is never held back by the cooldown.
     */
    private Map<Mob, Long> lastSummonTimes;
    /**
     * Holds the max health seen the first time a creaking hits a player, so the multiplier always
     * applies to that base and never compounds: a base of 20 with a multiplier of 2 gives 40 on
     * every hit, not 40, 80, 160.
     */
    private Map<Mob, Double> baseMaxHealths;

    public ConfigBiome(GardenPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        this.lastSummonTimes = new WeakHashMap<>();
        this.baseMaxHealths = new WeakHashMap<>();
    }

    @EventHandler
    public void onMobDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player && event.getDamager() instanceof Mob mob) {
            if (mob.getType() == EntityType.valueOf("CREAKING")) {
                // Tomar la configuración actual (reloadConfig crea un objeto nuevo)
                config = plugin.getConfig();

                double hpMultiplier = config.getDouble("creackinghp", 1.0);
                double dmgMultiplier = config.getDouble("creackingdmg", 1.0);

                // Aplicar multiplicador de HP
                double newMaxHealth = baseMaxHealths.computeIfAbsent(mob, Mob::getMaxHealth) * hpMultiplier;
                mob.setMaxHealth(newMaxHealth);
                // Health is set to the new maximum, so the creaking is back at full health after
                // each hit it lands.
                mob.setHealth(newMaxHealth);

                // Aplicar multiplicador de daño
                event.setDamage(event.getDamage() * dmgMultiplier);

                // Generar mob adicional
                spawnSummon(mob);
            }
        }
    }

    private void spawnSummon(Mob mob) {
        String summonMob = config.getString("summon.mob", "SILVERFISH");
        double chance = config.getDouble("summon.chance", 0.25);
        int amount = config.getInt("summon.amount", 1);
        int cooldown = config.getInt("summon.cooldown", 6); // cooldown en segundos

        long currentTime = System.currentTimeMillis();
        long lastSummonTime = lastSummonTimes.getOrDefault(mob, 0L);

        // The cooldown is converted from seconds to milliseconds; with the default of 6, a summon
        // at time T blocks further summons until T+6000.
        if ((currentTime - lastSummonTime) >= cooldown * 1000) {
            Random random = new Random();
            // nextDouble returns a value in [0,1), so a chance of 0.25 passes about one time in
            // four and a chance of 1 or more always passes.
            if (random.nextDouble() <= chance) {
                try {
                    // Intentar obtener el EntityType a partir de la cadena summonMob
                    EntityType summonType = EntityType.valueOf(summonMob.replace("minecraft:", "").toUpperCase());
                    for (int i = 0; i < amount; i++) {
                        mob.getWorld().spawnEntity(mob.getLocation(), summonType);
                    }
                    // The cooldown is stamped only after a valid type spawns; the fallback branch
                    // below leaves the stored time unchanged.
                    lastSummonTimes.put(mob, currentTime);  // Actualizar el tiempo de la última invocación
                } catch (IllegalArgumentException e) {
                    // Si no es un mob válido, invocar un silverfish por defecto
                    mob.getWorld().spawnEntity(mob.getLocation(), EntityType.SILVERFISH);
                    plugin.getLogger().warning("El mob configurado no es válido: " + summonMob + ", usando 'silverfish' por defecto.");
                }
            }
        } else {
            plugin.getLogger().info("Cooldown no cumplido. No se invocará el mob.");
        }
    }
}
