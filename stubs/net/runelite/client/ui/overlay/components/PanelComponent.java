// Stand-in for the client's panel component.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

/**
 * Unlike the client's panel, this stub never renders its children.
 */
@Getter
public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	@Setter
	private Dimension preferredSize = new Dimension(129, 0);
}
