/*
 * Holds one patch game object together with its slot, kind and the location read at construction,
 * plus a timestamp of its last change. `progress` turns the time elapsed since that timestamp into
 * a fraction of one minute, capped at 1, and callers restart it through `setLastChanged`.
 */
package app.bradalor.tasks;

import java.time.Duration;
import java.time.Instant;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

public class PatchTimer {
    private final GameObject gameObject;
    private final FarmObjectType kind;
    private static final Duration TIMEOUT = Duration.ofMinutes(1);
    private final WorldPoint location;
    /**
     * Starts at creation time, so a new timer begins at zero progress.
     */
    private Instant lastChanged = Instant.now();
    private final FarmPatch slot;

    public double progress() {
        Duration duration = Duration.between(lastChanged, Instant.now());

        // Thirty seconds gives 0.5; a minute or more always returns 1.
        if (duration.compareTo(TIMEOUT) < 0)
            return ((double) duration.toMillis()) / TIMEOUT.toMillis();
        else return 1;
    }

    public Instant getLastChanged() {
        return lastChanged;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public FarmObjectType getKind() {
        return kind;
    }


    PatchTimer(FarmPatch slot, FarmObjectType kind, GameObject gameObject) {this.slot = slot;
        this.kind = kind;
        this.gameObject = gameObject;
        // The location is copied once here and is not refreshed if the object later moves.
        location = gameObject.getWorldLocation();
    }

    public FarmPatch getSlot() {
        return slot;
    }

    public GameObject getGameObject() {
        return gameObject;
    }

    /**
     * Sets the point progress is measured from; a future instant yields negative progress.
     */
    public void setLastChanged(Instant timestamp)
    {
        this.lastChanged = timestamp;
    }
}
