/*
 * Buys one herb box per run while a shop is open and holds at least one in stock. Otherwise it
 * returns false, so the manager moves on to lower-priority tasks.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Buying herb boxes", priority = 80, blocking = true)
public class BuyHerbBoxesTask extends BradaLorTask
{
	// 11738: herb box
	private static final int HERB_BOX = 11738;

	@Inject
	protected BuyHerbBoxesTask(FarmManager manager)
	{
		super(manager);
	}

	@Override
	public boolean run()
	{
		if (!Shop.isOpen() || Shop.getStock(HERB_BOX) <= 0)
		{
			return false;
		}

		Shop.buyOne(HERB_BOX);
		return true;
	}
}
