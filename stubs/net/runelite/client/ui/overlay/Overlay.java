// Stand-in for the client's overlay: something the client renders each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Overlay
{
	/**
	 * Starts null here; an overlay in the client starts at TOP_LEFT unless set.
	 */
	private OverlayPosition position;

	public abstract Dimension render(Graphics2D graphics);
}
