// Stand-in for the client's scene object: id, name, actions and tile; what it is asked to do is sent to the stand-in game.
package net.runelite.api;

import java.util.Arrays;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final String[] actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String action)
	{
		Static.getClient().send(action + " " + name);
	}

	public Point getCanvasLocation()
	{
		// Places the tile on a fixed grid of 12 pixels per region tile, unlike RuneLite, which
		// projects the tile through the camera.
		return new Point(worldLocation.getRegionX() * 12, (64 - worldLocation.getRegionY()) * 12);
	}
}
