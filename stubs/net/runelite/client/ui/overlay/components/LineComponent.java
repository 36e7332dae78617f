// Stand-in for the client's line component: left and right text.
package net.runelite.client.ui.overlay.components;

import java.util.Objects;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public String getText()
	{
		// Both sides join with two spaces, nulls as empty; the client draws the right text against
		// the panel's right edge.
		return Objects.toString(left, "") + "  " + Objects.toString(right, "");
	}
}
