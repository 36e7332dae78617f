// Stand-in for the scripting API's magic: which spells can be cast is laid on the stand-in client.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static boolean canCast(Spell spell)
	{
		// True only for spells put on the client's castable list; the library's check looks at the
		// player's level and runes.
		return Static.getClient().getCastable().contains(spell);
	}

	public static void cast(Spell spell, int action, boolean queued)
	{
		Static.getClient().send("cast " + spell);
	}
}
