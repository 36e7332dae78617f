// Stand-in for the scripting API's spell books.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Lunar implements Spell
	{
		HUMIDIFY
	}
}
