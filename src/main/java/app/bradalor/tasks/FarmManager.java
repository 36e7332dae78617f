/*
 * Tracks where the player is in a configured patch rotation and which players are working which
 * patch, driven by client events. Harvest animations from any actor record that actor against the
 * adjacent patch, while `onGameTick` drops a claim once that patch shows an EMPTY object. When the
 * local player plays either of the other two tracked animations, `advancePatch` moves the shared
 * `rotationIndex` forward and skips patches that look unusable. The lookup methods then search for
 * objects at `rotationIndex` plus an offset, so they always follow the current position in the
 * rotation.
 */
package app.bradalor.tasks;

import gg.normetro.bradalor.SquireTitheConfig;
import gg.normetro.bradalor.SquireBradaLor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@Singleton
public class FarmManager {
    /**
     * Holds one decoded string, filled by the static initializer and used as an item-name prefix
     * in `countWaterCharges`.
     */
    private static String[] lookupStrings;
    /**
     * Filled by `initIntConstants` before any other static use: index 0 is -1, 1 is one, 2 is
     * zero; the rest are item and animation ids.
     */
    private static int[] constants;
    /**
     * Index of the patch last worked; the target is always one past it, modulo the rotation
     * length.
     */
    private int rotationIndex;
    private int skippedPatches;
    /**
     * Patch to the player last seen harvesting next to it, at most one player per patch since a
     * later `put` overwrites.
     */
    private final Map<FarmPatch, Player> playersByPatch;
    private static final int EMOTE_ANIMATION;
    private final SquireTitheConfig config;
    private final SquireBradaLor farm;
    private static final int IDLE_ANIMATION;
    private static final int HARVEST_ANIMATION;

    public Map<FarmPatch, Player> getPlayersByPatch() {
        return playersByPatch;
    }

    /**
     * With `rotationIndex` at -1 this yields patch 0; at length-1 it wraps to 0 as well.
     */
    public FarmPatch nextPatch() {
        FarmPatch[] patches = rotation().getPatches();
        return patches[(rotationIndex + constants[1]) % patches.length];
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Leaving the instanced area drops all tracking and rewinds the rotation.
        if (!Static.getClient().isInInstancedRegion()) {
            reset();
        } else {
            // Scans every `FarmPatch`, not just the configured rotation, and clears the first
            // claimed patch found EMPTY, so at most one claim is released per tick.
            FarmPatch[] patches = FarmPatch.values();
            int length = patches.length;
            int i = constants[2];
            while (i < length) {
                FarmPatch patch = patches[i];
                if (TileObjects.getNearest((object) -> {
                    int matched;
                    if (patch.matches(object) && FarmObjectType.EMPTY == FarmObjectType.fromId(object.getId())) {
                        matched = constants[1];
                    } else {
                        matched = constants[2];
                    }

                    // `matched` is only 1 or 0, so this returns whether the conditions held; the
                    // other filters use the same shape.
                    return (matched & 1) != 0;
                }) == null) {
                    ++i;
                    continue;
                }

                playersByPatch.remove(patch);
                break;
            }

        }
    }

    @Inject
    public FarmManager(SquireBradaLor farm, SquireTitheConfig config) {
        // Starting at -1 makes the first target index 0.
        rotationIndex = constants[0];
        playersByPatch = new HashMap<>();
        this.farm = farm;
        this.config = config;
    }

    public PatchRotation rotation() {
        return this.config.rotation();
    }

    public int countWaterCharges() {
        int[] ids = new int[constants[1]];
        ids[constants[2]] = constants[3];
        // Holding the single item id in `constants[3]` defers to the charge count kept by `farm`.
        if (Inventory.contains(ids)) {
            return this.farm.getCharges();
        } else {
            List<Item> items = Inventory.getAll((item) -> {
                return item.getName().startsWith(lookupStrings[constants[2]]);
            });
            return items.stream().mapToInt((item) -> {
                // Each matching item adds its id minus `constants[7]` minus one, floored at zero:
                // an item whose id is `constants[7]`+4 counts 3.
                return Math.max(constants[2], item.getId() - constants[7] - constants[1]);
            }).sum();
        }
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        // Any actor, not only the local player, can claim a patch this way.
        if (actor.getAnimation() == HARVEST_ANIMATION) {
            FarmPatch[] patches = FarmPatch.values();
            int length = patches.length;
            int i = constants[2];

            while (true) {
                if (i >= length) {
                    break;
                }

                FarmPatch patch = patches[i];
                if (TileObjects.getNearest((object) -> {
                    int matched;
                    // A patch counts as claimed only when one of its game objects sits within
                    // melee distance of the actor.
                    if (patch.matches(object) && object instanceof GameObject && ((GameObject) object).getWorldArea().isInMeleeDistance(actor.getWorldLocation())) {
                        matched = constants[1];
                    } else {
                        matched = constants[2];
                    }

                    return (matched & 1) != 0;
                }) != null) {
                    this.playersByPatch.put(patch, (Player) actor);
                    break;
                }

                ++i;
            }
        }

        // Only the local player's animations move the rotation.
        if (actor != Players.getLocal()) {
            return;
        }

        if (actor.getAnimation() == IDLE_ANIMATION || actor.getAnimation() == EMOTE_ANIMATION) {
            this.advancePatch();
            // Each such animation uses up one charge from the shared count.
            this.farm.setCharges(this.farm.getCharges() - constants[1]);
        }

    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        // Any state other than LOGGED_IN clears tracking.
        if (event.getGameState() != GameState.LOGGED_IN) {
            this.reset();
        }

    }

    public void reset() {
        // Setting length-1 makes `getNextPatchIndex` wrap to 0, so the rotation restarts at its
        // first patch.
        this.rotationIndex = this.config.rotation().getPatches().length - constants[1];
        this.playersByPatch.clear();
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        event.getMessage();
    }

    public void advancePatch() {
        // Advances first, then looks at the patch after the new index. If nobody is recorded on it
        // and it shows no EMPTY object, it is skipped by recursing, so this returns at a patch that
        // is claimed or empty. When a whole round finds none, the patch after the worked one is next.
        this.rotationIndex = (this.rotationIndex + constants[1]) % this.rotation().getPatches().length;
        FarmPatch[] patches = this.rotation().getPatches();
        int nextPatchIndex = (this.rotationIndex + constants[1]) % patches.length;
        FarmPatch nextPatch = patches[nextPatchIndex];
        if (!this.playersByPatch.containsKey(nextPatch) && TileObjects.getNearest((object) -> {
            int matched;
            if (patches[nextPatchIndex].matches(object) && FarmObjectType.fromId(object.getId()) == FarmObjectType.EMPTY) {
                matched = constants[1];
            } else {
                matched = constants[2];
            }

            return (matched & 1) != 0;
        }) == null) {
            // The counter bounds recursion to one pass over the rotation.
            if (++this.skippedPatches < patches.length) {
                this.advancePatch();
            } else {
                this.rotationIndex = nextPatchIndex;
            }
        }

        // Runs in every frame as the recursion unwinds, so the next call always starts counting
        // from zero.
        this.skippedPatches = constants[2];
    }

    /**
     * Searches only the next patch for an object whose type equals the configured fruit's object
     * type and which offers the given action.
     */
    public TileObject findObjectWithAction(String action) {
        return this.findNearestOffset((object) -> {
            int matched;
            if (FarmObjectType.fromId(object.getId()) == this.config.fruit().getObjectType()) {
                String[] actions = new String[constants[1]];
                actions[constants[2]] = action;
                if (object.hasAction(actions)) {
                    matched = constants[1];
                    return (matched & 1) != 0;
                }
            }

            matched = constants[2];
            return (matched & 1) != 0;
        });
    }

    public int getPatchCount() {
        return this.rotation().getPatches().length;
    }

    public int getNextPatchIndex() {
        return (this.rotationIndex + constants[1]) % this.rotation().getPatches().length;
    }

    /**
     * Counts EMPTY objects across every patch in the rotation, not only the next one.
     */
    public int countEmptyPatches() {
        List<TileObject> patches = TileObjects.getAll((object) -> {
            int matched;
            if (Stream.of(this.rotation().getPatches()).anyMatch((patch) -> {
                return patch.matches(object);
            }) && FarmObjectType.fromId(object.getId()) == FarmObjectType.EMPTY) {
                matched = constants[1];
            } else {
                matched = constants[2];
            }

            return (matched & 1) != 0;
        });
        return patches.size();
    }

    /**
     * Offset one targets the patch after `rotationIndex`, matching `nextPatch`.
     */
    public TileObject findNearestOffset(Predicate<TileObject> predicate) {
        return this.findNearest(predicate, constants[1]);
    }

    public TileObject findNearest(Predicate<TileObject> predicate, int offset) {
        FarmPatch[] patches = this.rotation().getPatches();
        // With 4 patches, `rotationIndex` 3 and offset 1, this picks index 0.
        int i = (this.rotationIndex + offset) % patches.length;
        return TileObjects.getNearest((object) -> {
            int matched;
            if (patches[i].matches(object) && predicate.test(object)) {
                matched = constants[1];
            } else {
                matched = constants[2];
            }

            return (matched & 1) != 0;
        });
    }

    static {
        // Integer constants must come first because the string table and the animation fields both
        // read from them.
        initIntConstants();
        initStringConstants();
        IDLE_ANIMATION = constants[5];
        EMOTE_ANIMATION = constants[6];
        HARVEST_ANIMATION = constants[4];
    }

    private static void initStringConstants() {
        lookupStrings = new String[constants[1]];
        lookupStrings[constants[2]] = decryptString("AxYVAyo9GQZGOzUZ", "TwafX");
    }

    private static void initIntConstants() {
        constants = new int[8];
        constants[0] = -" ".length();
        constants[1] = " ".length();
        constants[2] = (0xD5 ^ 0xC6) & ~(0xB9 ^ 0xAA);
        constants[3] = ~0x4a40 & 0x7e69;
        constants[4] = ~0x1608 & 0x1efb;
        constants[5] = -(~0x1004 & 0x7707) & (~0 & 0x6ff7);
        constants[6] = ~0x7440 & 0x777e;
        constants[7] = ~0x6a08 & 0x7edb;
    }

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decryptString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[2];
        while (i < length) {
            char c = chars[i];
            // The key repeats by modulo: with a five-char key, the sixth char is XORed with the
            // key's first char again.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            i++;
            "".length();
            if (((0x2f ^ 0x7a) & ~(0x20 ^ 0x75)) >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
}
