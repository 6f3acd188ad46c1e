/*
 * Spawning only appends to a list; Bukkit also fires a CreatureSpawnEvent.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;

/** Bukkit stand-in: keeps the mobs spawned into it. */
public class World {
    private final List<Mob> entities = new ArrayList<>();

    public Mob spawnEntity(Location location, EntityType type) {
        Mob mob = new Mob(type, location);
        entities.add(mob);
        return mob;
    }

    public List<Mob> getEntities() {
        return entities;
    }
}
