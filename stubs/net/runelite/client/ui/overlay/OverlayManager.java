// Stand-in for the client's overlay manager: the overlays the client renders.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

@Getter
public class OverlayManager
{
	private final List<Overlay> overlays = new ArrayList<>();

	/**
	 * Adds duplicates and returns nothing; the client's manager returns false for an overlay
	 * already added.
	 */
	public void add(Overlay overlay)
	{
		overlays.add(overlay);
	}

	public void remove(Overlay overlay)
	{
		overlays.remove(overlay);
	}
}
