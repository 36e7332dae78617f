// Stand-in for the client's panel component type: here a component is one line of text.
package net.runelite.client.ui.overlay.components;

/**
 * The client's interface has no getText; its components render themselves and report their bounds.
 */
public interface LayoutableRenderableEntity
{
	String getText();
}
