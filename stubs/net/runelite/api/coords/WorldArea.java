// Stand-in for the client's world area: a rectangle of tiles.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import lombok.Value;

@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}

	public boolean isInMeleeDistance(WorldPoint point)
	{
		return isInMeleeDistance(new WorldArea(point.getX(), point.getY(), 1, 1, point.getPlane()));
	}

	/**
	 * A null area throws here, unlike the client, which returns false for it.
	 */
	public boolean isInMeleeDistance(WorldArea other)
	{
		int gapX = Math.max(0, Math.max(x - other.x - other.width + 1, other.x - x - width + 1));
		int gapY = Math.max(0, Math.max(y - other.y - other.height + 1, other.y - y - height + 1));
		return plane == other.plane && gapX + gapY == 1;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				points.add(new WorldPoint(x + i, y + j, plane));
			}
		}
		return points;
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}
}
