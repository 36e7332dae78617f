/*
 * Picks a free tile next to the target object and sets it as the walk destination, after first
 * using inventory items found by id or by name. run gets the target from context and stops early
 * if the player, or the walk already under way, is next to it. It then builds candidate tiles
 * around the target and drops any that lie inside it or inside two other objects from context. The
 * candidate nearest by path to the first of those objects wins. Returning true means an action was
 * taken on this call, and the static block fills the constant table and then the string table that
 * run reads.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking towards the next patch", priority = 50, blocking = true)
public class WalkToPatchTask extends BradaLorTask
{
	static {
		// initConstants must run first, because initStrings sizes and indexes lookupStrings with
		// entries of constants.
		initConstants();
		initStrings();
	}

	private static boolean isSame(Object first, Object second)
	{
		return first == second;
	}

	/**
	 * Current client instance
	 */
	private final Client client;

	@Override
	public boolean run()
	{
		// The predicate accepts anything, so the target is simply the nearest object context
		// offers; null, or a target that is not a GameObject, ends the task with false.
		TileObject onDestObject = context.findNearestOffset(tileObject -> true);

		if (onDestObject == null)
			return false;

		if (!(onDestObject instanceof GameObject))
			return false;

		GameObject nextPatchObject = (GameObject) onDestObject;

		Player player = Players.getLocal();

		// Already next to the target, so there is nothing to walk to.
		if (nextPatchObject.getWorldArea().isInMeleeDistance(player.getWorldArea()))
			return false;

		// Using item 13420 comes before walking and takes up this call.
		if (Inventory.contains(13420))
		{
			Inventory.getFirst(13420).interact(lookupStrings[constants[0]]);
			return true;
		}

		// The match is on the lowercased item name, so a stored fragment containing capitals can
		// never match.
		if (Inventory.contains(item -> item.getName().toLowerCase().contains(lookupStrings[constants[4]])))
		{
			Inventory.getFirst(item -> item.getName().toLowerCase().contains(lookupStrings[constants[3]])).interact(lookupStrings[constants[1]]);
			return true;
		}

		if (!Movement.isRunEnabled())
		{
			Movement.toggleRun();
		}

		// Avoids setting a new path while the current one already ends next to the target and the
		// player is at most one path step from its end.
		if (Movement.isWalking())
		{
			final WorldPoint destination = Movement.getDestination();
			if (destination != null)
			{
				if (nextPatchObject.getWorldArea().isInMeleeDistance(destination) &&
					destination.distanceToPath(client, player.getWorldLocation()) <= 1)
				{
					return false;
				}
			}
		}

		// These two objects are kept out of the candidate tiles and used to rank them, so if
		// either is missing no tile is chosen.
		GameObject patch1 = (GameObject) context.findNearest(tileObject -> true, 2);
		GameObject patch2 = (GameObject) context.findNearest(tileObject -> true, 3);
		if (patch1 == null || patch2 == null)
			return false;

		// Example: a 2x2 area at (10,10)-(11,11) gives x-1 and x+1 neighbours for each tile;
		// (10,10) and (11,10) fall back inside the area and are dropped, leaving (9,10), (9,11),
		// (12,10) and (12,11).
		WorldPoint best = nextPatchObject.getWorldArea()
			.toWorldPointList()
			.stream()
			.flatMap(patchWorldPoint -> {
				// For this one patch only the tile one step along y (dy +1) is tried, and isSame
				// compares by reference.
				if (isSame(context.nextPatch(), FarmPatch.PATCH_13_SOUTH)) {
					return Stream.of(patchWorldPoint.dy(1));
				}

				return Stream.of(
					patchWorldPoint.dx(-1),
					patchWorldPoint.dx(1)
                );
			})
			.filter(worldPointReal -> {
				return (
					!nextPatchObject.getWorldArea().contains(worldPointReal)
						&& !patch1.getWorldArea().contains(worldPointReal)
						&& !patch2.getWorldArea().contains(worldPointReal)
				);
			})
			.filter(worldPointReal -> nextPatchObject.getWorldArea().isInMeleeDistance(worldPointReal))
			.min(Comparator.comparingDouble((WorldPoint tile) -> tile.distanceToPath(client, patch1.getWorldArea().getCenter()))
				.thenComparing(tile -> tile.distanceTo2DHypotenuse(patch2.getWorldArea().getCenter())))
			.orElse(null);

		// Null when the filters removed every candidate.
		if (isNull(best))
			return false;

		Movement.setDestination(best);

		return true;
	}

	/**
	 * <p>Constructs a new {@link app.bradalor.tasks.WalkToPatchTask} instance.</p>
	 *
	 * @param manager the manager passed to the base task
	 * @param client the game client
	 */
	@Inject
	protected WalkToPatchTask(FarmManager manager, Client client)
	{
		super(manager);
		this.client = client;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			// The key is the digest of the key text cut to constants[7] bytes; any failure prints
			// the trace and returns null, which is then stored in lookupStrings.
			javax.crypto.spec.SecretKeySpec secretKeySpec = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), constants[7]), "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	// Fills the constant table used by the string table and the decoding helpers
	private static void initConstants()
	{
		constants = new int[8];
		constants[0] = (" ".length() ^ (124 ^ 100)) & (1 + 92 - -8 + 57 ^ 114 + 30 - 41 + 32 ^ -" ".length());

		constants[1] = " ".length();
		constants[2] = -(~14400 & 14931) & (~2432 & 16382);
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = -" ".length();
		constants[6] = 45 + 58 - 19 + 113 ^ 114 + 154 - 86 + 11;
		constants[7] = (42 ^ 34);
	}

	private static void initStrings()
	{
		// The length comes from constants[6], and every index used here and in run must stay below
		// it.
		lookupStrings = new String[constants[6]];
		lookupStrings[constants[0]] = decryptDes("", "");
		lookupStrings[constants[1]] = decryptDes("", "");
		lookupStrings[constants[3]] = decodeXor("", "");
		lookupStrings[constants[4]] = decryptDes("", "");
	}

	/**
	 * Declared without initializers, so the values set by the earlier static block are kept; an
	 * initializer here would overwrite them, since static initializers run in textual order.
	 */
	private static String[] lookupStrings;

	private static int[] constants;

	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(java.util.Base64.getDecoder().decode(encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// The key position starts at constants[0] and wraps by modulo, so the key must not be
		// empty whenever the decoded text is not.
		int keyIndex = constants[0];
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(result);
	}
}
