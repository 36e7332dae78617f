// Stand-in for the game client: holds the scene that the start or a test lays and what the plug-in sent to the game.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.Spell;

@Getter
@Setter
public class Client
{
	private boolean inInstancedRegion;
	private Player localPlayer;
	private int runEnergy;
	private boolean runEnabled;
	private WorldPoint destination;
	private boolean shopOpen;
	private final List<TileObject> objects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Set<Spell> castable = new HashSet<>();
	private final List<String> dialogOptions = new ArrayList<>();
	private final Map<Integer, Integer> shopStock = new HashMap<>();
	private final List<String> sent = new ArrayList<>();

	/**
	 * Only appends the action text to sent. RuneLite's Client has no such method.
	 */
	public void send(String action)
	{
		sent.add(action);
	}
}
