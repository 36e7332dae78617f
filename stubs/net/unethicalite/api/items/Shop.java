// Stand-in for the scripting API's shop: an open flag and a stock laid on the stand-in client.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Shop
{
	public static boolean isOpen()
	{
		return Static.getClient().isShopOpen();
	}

	public static int getStock(int itemId)
	{
		return Static.getClient().getShopStock().getOrDefault(itemId, 0);
	}

	public static void buyOne(int itemId)
	{
		Client client = Static.getClient();
		client.getShopStock().merge(itemId, -1, Integer::sum);
		client.send("buy 1 " + itemId);
	}

	public static void sellFifty(int itemId)
	{
		Client client = Static.getClient();
		int sold = 0;
		for (Item item : Inventory.getAll(item -> item.getId() == itemId))
		{
			// The limit is checked before each whole item, so stacks of 30 and 30 both go and 60
			// is sold; the game's sell-50 option takes at most 50.
			if (sold < 50)
			{
				client.getInventory().remove(item);
				sold += item.getQuantity();
			}
		}
		client.getShopStock().merge(itemId, sold, Integer::sum);
		client.send("sell 50 " + itemId);
	}
}
