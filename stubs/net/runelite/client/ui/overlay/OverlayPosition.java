// Stand-in for the client's overlay positions.
package net.runelite.client.ui.overlay;

/**
 * Only two positions exist here; the client's enum also has TOP_LEFT and others.
 */
public enum OverlayPosition
{
	DYNAMIC,
	BOTTOM_LEFT
}
