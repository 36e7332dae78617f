// Stand-in for the client's game object: a scene object that covers size by size tiles.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	private final int size;

	public GameObject(int id, String name, WorldPoint worldLocation, int size, String... actions)
	{
		super(id, name, worldLocation, actions);
		this.size = size;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation().getX(), getWorldLocation().getY(), size, size, getWorldLocation().getPlane());
	}
}
