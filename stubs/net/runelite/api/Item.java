// Stand-in for the client's inventory item: what it is asked to do is sent to the stand-in game.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
@AllArgsConstructor
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;

	public void interact(String action)
	{
		Static.getClient().send(action + " " + name);
	}

	public void useOn(TileObject object)
	{
		Static.getClient().send("use " + name + " on " + object.getName());
	}
}
