// Stand-in for the client's title component.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.util.Objects;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	/**
	 * Never read in this stub, so titles draw white; the client draws the title in this colour.
	 */
	private final Color color;

	@Override
	public String getText()
	{
		return Objects.toString(text, "");
	}
}
