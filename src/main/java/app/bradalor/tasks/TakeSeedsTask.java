/*
 * Outside the instanced farm, and with no seed of the configured fruit, this task searches the
 * nearest Seed table. On a later tick it picks the fruit's seed option from the dialog. Both steps
 * rely on state the game shows between ticks, so they are spread over successive runs.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Taking seeds", priority = 70, blocking = true)
public class TakeSeedsTask extends BradaLorTask
{
	private final SquireTitheConfig config;
	private final Client client;

	@Inject
	protected TakeSeedsTask(FarmManager manager, SquireTitheConfig config, Client client)
	{
		super(manager);
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run()
	{
		// Inside the instance, or already holding the seed, there is nothing to do and the tick
		// falls through to lower tasks.
		if (client.isInInstancedRegion() || Inventory.contains(config.fruit().getSeedId()))
		{
			return false;
		}

		// This check comes before the table search so that an open option list is answered instead
		// of searched again. chooseOption's result becomes the task's result.
		if (Dialog.isViewingOptions())
		{
			return Dialog.chooseOption(config.fruit().getSeedName());
		}

		TileObject table = TileObjects.getNearest("Seed table");
		if (table == null)
		{
			return false;
		}

		table.interact("Search");
		return true;
	}
}
