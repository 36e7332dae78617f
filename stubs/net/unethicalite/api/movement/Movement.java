// Stand-in for the scripting API's movement: run energy, the run toggle and the walking destination.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
		client.send("toggle run");
	}

	public static boolean isWalking()
	{
		Client client = Static.getClient();
		// Stays true until the harness puts the player on the destination, as nothing here moves
		// the player; in the game the player walks there tick by tick.
		return client.getDestination() != null && !client.getDestination().equals(client.getLocalPlayer().getWorldLocation());
	}

	public static WorldPoint getDestination()
	{
		return Static.getClient().getDestination();
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
		Static.getClient().send("walk to " + destination.getX() + "," + destination.getY());
	}
}
