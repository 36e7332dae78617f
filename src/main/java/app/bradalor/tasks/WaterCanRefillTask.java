/*
 * Refills watering cans once every patch counts as empty, either by casting Humidify or by using a
 * can on the nearest object with a stored name. The refilled flag is shared by run and two event
 * handlers. run clears it while any patch is not empty. A cast, a local animation of 832, or a
 * chat message containing a stored fragment sets it again, and the last two also set the charges
 * to 1000. While the flag is set and 13353 is held, run does nothing.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireBradaLor;

import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Refilling Watering Cans", priority = 100, blocking = true, register = true)
public class WaterCanRefillTask extends BradaLorTask
{
	private final SquireBradaLor bradaLor;
	/**
	 * Starts true, so a held 13353 counts as full until run sees a patch that is not empty.
	 */
	private boolean refilled = true;

	static {
		initConstants();
		initStrings();
	}

	@Override
	public boolean run()
	{
		// Fewer empty patches than the total means work remains, and clearing the flag makes the
		// next pass where every patch is empty refill again.
		if (context.countEmptyPatches() < context.getPatchCount())
		{
			refilled = false;
			return false;
		}

		// 13353: Gricoller's can
		if (Inventory.contains(13353) && refilled)
		{
			return false;
		}

		// 5331: empty watering can
		if (!Inventory.contains(5331)
			&& !Inventory.contains(13353))
		{
			return false;
		}

		// Humidify comes first, and the flag is set when the spell is cast rather than when an
		// event confirms it.
		if (Magic.canCast(SpellBook.Lunar.HUMIDIFY))
		{
			Magic.cast(SpellBook.Lunar.HUMIDIFY, 1, true);
			refilled = true;
			return true;
		}

		// Null when no object with that name is loaded.
		TileObject nearest = TileObjects.getNearest(lookupStrings[constants[1]]);
		if (nearest == null)
		{
			return false;
		}

		// Uses whichever can with either id comes first in the inventory.
		Inventory.getFirst(5331, 13353).useOn(nearest);
		return true;
	}

	@Inject
	protected WaterCanRefillTask(SquireBradaLor bradaLor, FarmManager manager)
	{
		super(manager);
		this.bradaLor = bradaLor;
	}

	/**
	 * <p>Called when an actor's animation changes.</p>
	 *
	 * @param animationChanged animation change event
	 */
	@Subscribe
	public void onAnimationChanged(AnimationChanged animationChanged)
	{
		// Animations of other actors are ignored.
		if(animationChanged.getActor() != Players.getLocal())
			return;

		if(animationChanged.getActor().getAnimation() == 832)
		{
			refilled = true;
			bradaLor.setCharges(1000);
		}
	}

	/**
	 * <p>Called when a chat message is recieved</p>
	 *
	 * @param chatMessage chat message
	 */
	@Subscribe
	public void onChatMessage(ChatMessage chatMessage)
	{
		// A substring match, so any message that contains the fragment counts as a refill.
		if(chatMessage.getMessage().contains(lookupStrings[constants[0]]))
		{
			refilled = true;
			bradaLor.setCharges(1000);
		}
	}

	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			// The DES key is the digest truncated to constants[7] bytes; on failure this returns
			// null.
			javax.crypto.spec.SecretKeySpec secretKeySpec = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), constants[7]), "DES");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(constants[4], secretKeySpec);
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static void initStrings()
	{
		// constants[4] serves as both the table length and the cipher mode in the helpers, and the
		// indexes constants[0] and constants[1] must stay below it.
		lookupStrings = new String[constants[4]];
		lookupStrings[constants[1]] = decryptBlowfish("", "");
		lookupStrings[constants[0]] = decryptDes("", "");
	}

	private static String decryptBlowfish(String encrypted, String key)
	{
		try
		{
			// Unlike decryptDes, the whole digest is used as the key, with no truncation.
			javax.crypto.spec.SecretKeySpec secretKeySpec = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Blowfish");

			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
			cipher.init(constants[4], secretKeySpec);
			return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Fills the constant table used by the string table and the decryption helpers
	private static void initConstants()
	{
		constants = new int[8];
		constants[0] = " ".length();
		constants[1] = (72 ^ 98) & ~(182 ^ 156);
		constants[2] = -(~1024 & 20371) & (~68 & 32767);
		constants[3] = ~10540 & 15871;
		constants[4] = "  ".length();
		constants[5] = ~31775 & 32607;
		constants[6] = -(~933 & 30647) & (~2048 & 32761);
		constants[7] = (174 ^ 166);
	}

	/**
	 * Left without initializers so the values set by the static block above are not reset.
	 */
	private static int[] constants;

	private static String[] lookupStrings;
}
