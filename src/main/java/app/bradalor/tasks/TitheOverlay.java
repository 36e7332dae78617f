/*
 * Keeps one progress timer per planted patch, filled from object spawn events, and draws them as
 * pies over the patch objects. Only objects whose id is a fruit kind and that stand on a patch's
 * tile create a timer.
 */
package app.bradalor.tasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.util.EnumMap;
import java.util.Map;
import java.util.stream.Stream;
import net.runelite.api.GameObject;
import net.runelite.api.Point;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;

public class TitheOverlay extends Overlay
{
	/**
	 * Keyed by patch, so a patch holds at most one timer. The field is package-visible so tests
	 * can inspect it.
	 */
	final Map<FarmPatch, PatchTimer> timers = new EnumMap<>(FarmPatch.class);

	TitheOverlay()
	{
		setPosition(OverlayPosition.DYNAMIC);
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		GameObject object = event.getGameObject();
		FarmObjectType kind = FarmObjectType.fromId(object.getId());
		// Unknown ids and empty patch objects are ignored and add no timer.
		if (kind == null || kind == FarmObjectType.EMPTY)
		{
			return;
		}
		// A later spawn on the same patch replaces its timer. For example, a grown plant takes the
		// seedling's place.
		Stream.of(FarmPatch.values()).filter(patch -> patch.matches(object)).findFirst()
			.ifPresent(patch -> timers.put(patch, new PatchTimer(patch, kind, object)));
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		for (PatchTimer timer : timers.values())
		{
			Point point = timer.getGameObject().getCanvasLocation();
			graphics.setColor(Color.GREEN);
			// The 16-pixel box is centred on the canvas point. The pie starts at 90 degrees (the
			// top) and its negative extent sweeps clockwise by 360 times progress(), so 0.25 would
			// fill a quarter.
			graphics.fill(new Arc2D.Double(point.getX() - 8, point.getY() - 8, 16, 16, 90, -360 * timer.progress(), Arc2D.PIE));
			graphics.setColor(Color.WHITE);
			// The white outline is a full circle, drawn after the fill so it stays visible over
			// it.
			graphics.draw(new Arc2D.Double(point.getX() - 8, point.getY() - 8, 16, 16, 0, 360, Arc2D.OPEN));
		}
		return null;
	}
}
