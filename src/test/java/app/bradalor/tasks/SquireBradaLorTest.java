/*
 * Exercises the farm plug-in end to end through StandInStart. It covers overlay and event
 * registration across start and stop, the priority-ordered task loop, walking to the next patch,
 * the patch rotation driven by animations, water charge counting, and the info box lines.
 */
package app.bradalor.tasks;

import static net.runelite.client.plugins.StandInStart.INSTANCE_Y;
import static net.runelite.client.plugins.StandInStart.farmTile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.bradalor.overlay.TitheInfoBox;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.plugins.StandInStart;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.Test;

class SquireBradaLorTest
{
	/**
	 * JUnit builds a new instance for each test, so every test gets its own client, injector, farm
	 * manager and local player.
	 */
	private final StandInStart start = new StandInStart();
	private final FarmManager farm = start.injector.getInstance(FarmManager.class);
	private final Player local = start.client.getLocalPlayer();

	SquireBradaLorTest() throws Exception
	{
	}

	@Test
	void startRegistersAndStopUndoes() throws Exception
	{
		// Start adds two overlays. Of the fruit and the watering can received next, only one item
		// is counted as collected.
		assertEquals(2, start.overlayManager.getOverlays().size());
		start.receive(13426, "Golovanova fruit");
		start.receive(5340, "Watering can(8)");
		assertEquals(1, start.plugin.getItemsCollected());

		start.layFarm();
		// After stop, nothing reacts: another fruit and a 2293 animation leave no overlays, the
		// count stays 1, the rotation stays at PATCH_1, and a tick sends nothing.
		start.stop();
		start.receive(13426, "Golovanova fruit");
		start.animate(local, 2293);
		assertEquals(List.of(), start.overlayManager.getOverlays());
		assertEquals(1, start.plugin.getItemsCollected());
		assertEquals(FarmPatch.PATCH_1, farm.nextPatch());
		assertEquals(List.of(), start.tick());
	}

	@Test
	void taskLoopRunsByPriorityAndStopsAtBlockingTask()
	{
		start.layFarm();
		start.client.getInventory().add(new Item(5331, "Watering can", 1));
		start.client.getCastable().add(SpellBook.Lunar.HUMIDIFY);
		// A plain watering can plus a castable HUMIDIFY makes the first tick cast it, and the
		// manager records the refilling task's name.
		assertEquals(List.of("cast HUMIDIFY"), start.tick());
		assertEquals("Refilling Watering Cans", start.plugin.getManager().getCurrentTask());

		// Charges set to 10 become 1000 once animation 832 is seen on the local player.
		start.plugin.setCharges(10);
		start.animate(local, 832);
		assertEquals(1000, start.plugin.getCharges());

		// With the inventory empty, the tick sends two actions. The destination must share an edge
		// with the nearest patch object, which is what gapX + gapY == 1 in isInMeleeDistance
		// checks.
		start.client.getInventory().clear();
		List<String> sent = start.tick();
		assertEquals("Walking towards the next patch", start.plugin.getManager().getCurrentTask());
		assertEquals(2, sent.size());
		GameObject patch = (GameObject) farm.findNearestOffset(object -> true);
		assertTrue(patch.getWorldArea().isInMeleeDistance(start.client.getDestination()));
	}

	@Test
	void walkingStandsNorthOfTheSouthPatchAndStopsInReach()
	{
		start.layFarm();
		// Twelve own 2293 animations move the rotation one patch each, from ordinal 0 to ordinal
		// 12, PATCH_13_SOUTH.
		for (int i = 0; i < 12; i++)
		{
			start.animate(local, 2293);
		}
		assertEquals(FarmPatch.PATCH_13_SOUTH, farm.nextPatch());
		start.tick();
		// The walk target's y is INSTANCE_Y + 31, north of the patch's location tile at region y
		// 28.
		assertEquals(INSTANCE_Y + 31, start.client.getDestination().getY());

		local.setWorldLocation(start.client.getDestination());
		assertEquals(List.of(), start.tick(), "in reach with an empty inventory: no walking, no planting");
	}

	@Test
	void rotationFollowsAnimationsAndResets()
	{
		assertEquals(PatchRotation.ALL_PATCHES, farm.rotation());
		start.layFarm();
		// With PATCH_1 to PATCH_4 planted, one animation moves past them to PATCH_5. The last
		// block shows the opposite case, where no patch is empty. Charges drop from 1000 to 999.
		for (FarmPatch patch : List.of(FarmPatch.PATCH_1, FarmPatch.PATCH_2, FarmPatch.PATCH_3, FarmPatch.PATCH_4))
		{
			start.spawn(patch, 27384, "Golovanova seedling", "Water");
		}
		start.animate(local, 2293);
		assertEquals(FarmPatch.PATCH_5, farm.nextPatch());
		assertEquals(999, start.plugin.getCharges());

		// Another player's 2291 animation near PATCH_5 claims it in getPlayersByPatch, and the
		// next tick drops that claim.
		Player other = new Player(farmTile(21, 32), -1);
		start.animate(other, 2291);
		assertEquals(other, farm.getPlayersByPatch().get(FarmPatch.PATCH_5));
		start.tick();
		assertNull(farm.getPlayersByPatch().get(FarmPatch.PATCH_5));

		// Leaving the instance resets the rotation to PATCH_1 and clears every claim on the next
		// tick.
		start.animate(other, 2291);
		start.client.setInInstancedRegion(false);
		start.tick();
		assertEquals(FarmPatch.PATCH_1, farm.nextPatch());
		assertTrue(farm.getPlayersByPatch().isEmpty());

		// Animation 830 moves on to PATCH_5, and a LOGIN_SCREEN state change resets the rotation
		// to PATCH_1.
		start.animate(local, 830);
		assertEquals(FarmPatch.PATCH_5, farm.nextPatch());
		start.eventBus.post(new GameStateChanged(GameState.LOGIN_SCREEN));
		assertEquals(FarmPatch.PATCH_1, farm.nextPatch());

		for (FarmPatch patch : FarmPatch.values())
		{
			start.spawn(patch, 27384, "Golovanova seedling", "Water");
		}
		start.animate(local, 2293);
		assertEquals(FarmPatch.PATCH_2, farm.nextPatch(), "no patch claimed or empty: the plain next patch");
		assertEquals(997, start.plugin.getCharges());
	}

	@Test
	void waterCountsSpecialCanChargesElseCanCharges()
	{
		// While the special can is held, the count is the plug-in's stored charges, 321. With
		// ordinary cans instead, (8) and (3) add up to 11.
		start.client.getInventory().add(new Item(13353, "Gricoller's can", 1));
		start.plugin.setCharges(321);
		assertEquals(321, farm.countWaterCharges());

		start.client.getInventory().set(0, new Item(5340, "Watering can(8)", 1));
		start.client.getInventory().add(new Item(5335, "Watering can(3)", 1));
		assertEquals(11, farm.countWaterCharges());
	}

	@Test
	void infoBoxShowsTaskFruitPatchesAndWater()
	{
		// The info box lines are checked as a set holding the current task, 1 fruit, 17 patches
		// and 1000 charges, each indented by two spaces.
		start.layFarm();
		start.tick();
		start.receive(13426, "Golovanova fruit");
		start.client.getInventory().add(new Item(13353, "Gricoller's can", 1));
		OverlayPanel infoBox = (OverlayPanel) start.overlayManager.getOverlays().stream()
			.filter(TitheInfoBox.class::isInstance).findFirst().orElseThrow();
		infoBox.render(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).createGraphics());
		assertTrue(infoBox.getLines().containsAll(List.of("  Walking towards the next patch", "  1", "  17", "  1000")),
			infoBox.getLines().toString());
	}
}
