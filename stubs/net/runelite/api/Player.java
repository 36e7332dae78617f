// Stand-in for the client's player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(WorldPoint worldLocation, int animation)
	{
		super(worldLocation, animation);
	}
}
