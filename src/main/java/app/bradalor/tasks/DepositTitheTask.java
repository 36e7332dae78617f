/*
 * Deposits fruit into the nearest object named Sack while the player is inside the instanced farm
 * and holds the configured fruit. Priority 90 is the highest of these tasks, so it is tried first
 * on every tick.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing fruit", priority = 90, blocking = true)
public class DepositTitheTask extends BradaLorTask
{
	private final SquireTitheConfig config;
	private final Client client;

	@Inject
	protected DepositTitheTask(FarmManager manager, SquireTitheConfig config, Client client)
	{
		super(manager);
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run()
	{
		// Both conditions must hold. Outside the instance, or with no item matching
		// FruitType.matches, the task yields false and lower tasks get their turn.
		if (!client.isInInstancedRegion() || !Inventory.contains(config.fruit()::matches))
		{
			return false;
		}

		// With no sack in the scene the task also yields false instead of sending an interaction.
		TileObject sack = TileObjects.getNearest("Sack");
		if (sack == null)
		{
			return false;
		}

		sack.interact("Deposit");
		return true;
	}
}
