/*
 * Drives each task through StandInStart ticks and asserts the exact actions sent. It covers the
 * points threshold for leaving, the patch tasks' fruit kind filter, depositing, taking seeds, shop
 * buying and selling, and the overlay's timer map.
 */
package app.bradalor.tasks;

import static net.runelite.client.plugins.StandInStart.farmTile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Point;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.client.plugins.StandInStart;
import org.junit.jupiter.api.Test;

class TasksTest
{
	private final StandInStart start = new StandInStart();
	private final List<Item> inventory = start.client.getInventory();

	TasksTest() throws Exception
	{
	}

	@Test
	void leavesInsideAtThePointsThreshold()
	{
		inventory.add(new Item(13426, "Golovanova fruit", 1));
		// Outside the instance the fruit alone makes no task act.
		assertEquals(List.of(), start.tick(), "outside the farm");

		start.layFarm();
		inventory.set(0, new Item(5340, "Watering can(8)", 1));
		// Varbit 4893 is the threshold: at 899 nothing is sent, and at 900 the leave task acts on
		// the watering can and becomes the current task.
		start.client.getVarbits().put(4893, 899);
		assertEquals(List.of(), start.tick());
		start.client.getVarbits().put(4893, 900);
		assertEquals(List.of("null Watering can(8)"), start.tick());
		assertEquals("Leaving Tithe Instance", start.plugin.getManager().getCurrentTask());
	}

	@Test
	void patchTasksActOnTheNextPatchsPlantOfTheConfiguredKind()
	{
		start.layFarm();
		// The player stands beside PATCH_1. 27404 lies in the Bologano range 27395..27405, so
		// under the Golovanova default no task acts.
		start.client.getLocalPlayer().setWorldLocation(farmTile(17, 41));
		start.spawn(FarmPatch.PATCH_1, 27404, "Bologano plant", "Harvest");
		assertEquals(List.of(), start.tick());
		// Each Golovanova stage is met by its own task, in turn Clear, Water and Harvest, and the
		// harvest task's name is recorded last.
		start.spawn(FarmPatch.PATCH_1, 27386, "Blighted golovanova seedling", "Clear");
		assertEquals(List.of("Clear Blighted golovanova seedling"), start.tick());
		start.spawn(FarmPatch.PATCH_1, 27384, "Golovanova seedling", "Water");
		assertEquals(List.of("Water Golovanova seedling"), start.tick());
		start.spawn(FarmPatch.PATCH_1, 27393, "Golovanova plant", "Harvest");
		assertEquals(List.of("Harvest Golovanova plant"), start.tick());
		assertEquals("Harvesting the next patch", start.plugin.getManager().getCurrentTask());
	}

	@Test
	void depositsFruitInTheSack()
	{
		start.layFarm();
		inventory.add(new Item(5340, "Watering can(8)", 1));
		inventory.add(new Item(13426, "Golovanova fruit", 1));
		// Inside the instance with fruit, the deposit task at priority 90 acts before every other
		// task.
		assertEquals(List.of("Deposit Sack"), start.tick());
	}

	@Test
	void takesSeedsOutsideAtTheSeedTable()
	{
		// Outside, the first tick searches the table. Once options show, the Golovanova one is
		// chosen, even though other seeds are listed.
		start.client.getObjects().add(new GameObject(27430, "Seed table", farmTile(18, 10), 1, "Search"));
		assertEquals(List.of("Search Seed table"), start.tick());
		start.client.getDialogOptions().addAll(List.of("Golovanova seed (level 34)", "Bologano seed (level 54)"));
		assertEquals(List.of("choose Golovanova seed (level 34)"), start.tick());

		// Inside the instance the same option is ignored and nothing is sent.
		start.client.setInInstancedRegion(true);
		start.client.getDialogOptions().add("Golovanova seed (level 34)");
		assertEquals(List.of(), start.tick(), "inside the farm");
	}

	@Test
	void buysHerbBoxesThenSellsFruitInAnOpenShop()
	{
		inventory.add(new Item(13426, "Golovanova fruit", 1));
		// Herb box buying (80) goes before selling (75). After the single box in stock is bought,
		// the fruit is sold, and with none left nothing is sent.
		start.client.setShopOpen(true);
		start.client.getShopStock().put(11738, 1);
		assertEquals(List.of("buy 1 11738"), start.tick());
		assertEquals("Buying herb boxes", start.plugin.getManager().getCurrentTask());
		assertEquals(List.of("sell 50 13426"), start.tick(), "no herb box left in stock");
		assertEquals(List.of(), inventory);
		assertEquals(List.of(), start.tick(), "no fruit left");
	}

	@Test
	void overlayKeepsOneTimerPerPlantedPatch()
	{
		TitheOverlay overlay = (TitheOverlay) start.overlayManager.getOverlays().stream()
			.filter(TitheOverlay.class::isInstance).findFirst().orElseThrow();
		start.layFarm();
		// After layFarm the patches hold empty objects only, which add no timer.
		assertTrue(overlay.timers.isEmpty(), "empty patches");

		// PATCH_1 is at region (14, 40), so its canvas point is (168, 288). y - 8 = 280 is the top
		// of the circle, where both the white outline and the pie's start lie, so that pixel is
		// not black.
		Point point = start.spawn(FarmPatch.PATCH_1, 27384, "Golovanova seedling", "Water").getCanvasLocation();
		BufferedImage image = new BufferedImage(520, 640, BufferedImage.TYPE_INT_RGB);
		overlay.render(image.createGraphics());
		assertNotEquals(0, image.getRGB(point.getX(), point.getY() - 8) & 0xFFFFFF);

		// The grown plant replaces PATCH_1's timer. A seedling at region (2, 2) matches no patch,
		// and an empty patch adds nothing, so exactly one timer remains and it holds the plant.
		GameObject grown = start.spawn(FarmPatch.PATCH_1, 27393, "Golovanova plant", "Harvest");
		start.eventBus.post(new GameObjectSpawned(new GameObject(27384, "Golovanova seedling", farmTile(2, 2), 3)));
		start.spawn(FarmPatch.PATCH_2, 27383, "Tithe patch");
		assertEquals(1, overlay.timers.size());
		assertSame(grown, overlay.timers.get(FarmPatch.PATCH_1).getGameObject());
	}
}
