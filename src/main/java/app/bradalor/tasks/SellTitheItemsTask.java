/*
 * Sells the configured fruit while a shop is open and the inventory holds it. At priority 75 it
 * runs after herb box buying (80), so an open shop first yields boxes, then fruit.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Selling fruit", priority = 75, blocking = true)
public class SellTitheItemsTask extends BradaLorTask
{
	private final SquireTitheConfig config;

	@Inject
	protected SellTitheItemsTask(FarmManager manager, SquireTitheConfig config)
	{
		super(manager);
		this.config = config;
	}

	@Override
	public boolean run()
	{
		int fruit = config.fruit().getFruitId();
		if (!Shop.isOpen() || !Inventory.contains(fruit))
		{
			return false;
		}

		// Each run sells up to fifty and reports true. The next tick repeats until no fruit is
		// left.
		Shop.sellFifty(fruit);
		return true;
	}
}
