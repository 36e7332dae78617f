// Stand-in for the client's world tile; the path distance is taken as the tile distance.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public WorldPoint dx(int offset)
	{
		return new WorldPoint(x + offset, y, plane);
	}

	public WorldPoint dy(int offset)
	{
		return new WorldPoint(x, y + offset, plane);
	}

	public int distanceToPath(Client client, WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public float distanceTo2DHypotenuse(WorldPoint other)
	{
		return (float) Math.hypot(x - other.x, y - other.y);
	}

	public int getRegionX()
	{
		return x & 63;
	}

	public int getRegionY()
	{
		return y & 63;
	}
}
