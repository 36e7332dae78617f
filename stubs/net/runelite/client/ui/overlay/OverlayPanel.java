// Stand-in for the client's panel overlay: renders its panel's children as text lines, then clears them, as the
// client does.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();
	@Getter
	private final List<String> lines = new ArrayList<>();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		lines.clear();
		panelComponent.getChildren().stream().map(LayoutableRenderableEntity::getText).forEach(lines::add);
		panelComponent.getChildren().clear();
		// Two lines give 16*2+8 = 40 pixels high at the preferred width, as children here are bare
		// text; the client's panel measures each child.
		Dimension size = new Dimension(panelComponent.getPreferredSize().width, 16 * lines.size() + 8);
		graphics.setColor(new Color(0, 0, 0, 160));
		graphics.fillRect(0, 0, size.width, size.height);
		graphics.setColor(Color.WHITE);
		for (int i = 0; i < lines.size(); i++)
		{
			graphics.drawString(lines.get(i), 4, 16 * (i + 1));
		}
		return size;
	}
}
