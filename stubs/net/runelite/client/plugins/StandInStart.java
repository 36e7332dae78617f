// Stand-in for the client's start: loads SquireBradaLor as the client's plug-in manager does, lays a small farm scene
// with the game's names and ids, posts game ticks and events, prints what the plug-in sent to the game and renders its
// overlays into the PNG named on the command line.
package net.runelite.client.plugins;

import app.bradalor.tasks.FarmManager;
import app.bradalor.tasks.FarmPatch;
import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.bradalor.SquireBradaLor;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public class StandInStart
{
	public static final int INSTANCE_X = 7296;
	public static final int INSTANCE_Y = 5568;

	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireBradaLor plugin = new SquireBradaLor();
	public final Injector injector;

	public StandInStart() throws Exception
	{
		Static.setClient(client);
		client.setLocalPlayer(new Player(farmTile(17, 30), -1));
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ConfigManager.class).toInstance(new ConfigManager());
		}).createChildInjector(binder ->
		{
			binder.bind(SquireBradaLor.class).toInstance(plugin);
			binder.install(plugin);
		});
		((Plugin) plugin).startUp();
		eventBus.register(plugin);
	}

	public void stop() throws Exception
	{
		eventBus.unregister(plugin);
		((Plugin) plugin).shutDown();
	}

	public static WorldPoint farmTile(int regionX, int regionY)
	{
		return new WorldPoint(INSTANCE_X + regionX, INSTANCE_Y + regionY, 0);
	}

	public void layFarm()
	{
		client.setInInstancedRegion(true);
		for (FarmPatch patch : FarmPatch.values())
		{
			spawn(patch, 27383, "Tithe patch");
		}
		client.getObjects().add(new GameObject(27431, "Sack", farmTile(22, 44), 1, "Deposit"));
	}

	public GameObject spawn(FarmPatch patch, int id, String name, String... actions)
	{
		// Replaces whatever object sits on the patch without posting GameObjectDespawned; the
		// client posts a despawn before the new object's spawn.
		client.getObjects().removeIf(patch::matches);
		GameObject object = new GameObject(id, name, farmTile(patch.getRegionX(), patch.getRegionY()), 3, actions);
		client.getObjects().add(object);
		eventBus.post(new GameObjectSpawned(object));
		return object;
	}

	public void animate(Player player, int animation)
	{
		player.setAnimation(animation);
		eventBus.post(new AnimationChanged(player));
	}

	public void receive(int id, String name)
	{
		client.getInventory().add(new Item(id, name, 1));
		eventBus.post(new InventoryChanged(id));
	}

	public List<String> tick()
	{
		// Cleared first so the returned copy holds only what the handlers sent during this one
		// GameTick; the game client keeps no such record of sent actions.
		client.getSent().clear();
		eventBus.post(new GameTick());
		return new ArrayList<>(client.getSent());
	}

	private int ticks;

	private void printTick()
	{
		List<String> sent = tick();
		System.out.println("tick " + ++ticks + " | task: " + plugin.getManager().getCurrentTask() + " | sent: " + sent);
	}

	public static void main(String[] args) throws Exception
	{
		StandInStart start = new StandInStart();
		Client client = start.client;
		Player local = client.getLocalPlayer();
		FarmManager farm = start.injector.getInstance(FarmManager.class);
		start.layFarm();
		client.getInventory().add(new Item(5331, "Watering can", 1));
		client.getCastable().add(SpellBook.Lunar.HUMIDIFY);
		start.printTick();
		client.getInventory().set(0, new Item(5340, "Watering can(8)", 1));
		start.animate(local, 832);
		System.out.println("refilled: charges " + start.plugin.getCharges() + ", water " + farm.countWaterCharges());
		start.printTick();
		client.getInventory().clear();
		start.printTick();
		// The player jumps straight onto the walking destination; in the game the player walks
		// there over several ticks.
		local.setWorldLocation(client.getDestination());
		start.spawn(FarmPatch.PATCH_1, 27386, "Blighted golovanova seedling", "Clear");
		start.printTick();
		start.spawn(FarmPatch.PATCH_1, 27384, "Golovanova seedling", "Water");
		start.printTick();
		start.animate(local, 2293);
		start.animate(new Player(farmTile(21, 32), -1), 2291);
		System.out.println("watered: next patch " + farm.nextPatch() + ", charges " + start.plugin.getCharges()
			+ ", claimed " + farm.getPlayersByPatch().keySet());
		start.printTick();
		local.setWorldLocation(client.getDestination());
		start.spawn(FarmPatch.PATCH_2, 27393, "Golovanova plant", "Harvest");
		start.printTick();
		start.receive(13426, "Golovanova fruit");
		System.out.println("fruit collected: " + start.plugin.getItemsCollected());
		start.printTick();
		client.setInInstancedRegion(false);
		client.getObjects().clear();
		client.getObjects().add(new GameObject(27430, "Seed table", local.getWorldLocation().dx(1), 1, "Search"));
		start.printTick();
		client.getDialogOptions().addAll(List.of("Golovanova seed (level 34)", "Bologano seed (level 54)", "Logavano seed (level 74)"));
		start.printTick();
		client.setShopOpen(true);
		start.printTick();
		client.getShopStock().put(11738, 3);
		start.printTick();

		BufferedImage image = new BufferedImage(520, 640, BufferedImage.TYPE_INT_RGB);
		for (Overlay overlay : start.overlayManager.getOverlays())
		{
			Graphics2D graphics = image.createGraphics();
			if (overlay.getPosition() == OverlayPosition.BOTTOM_LEFT)
			{
				// Only BOTTOM_LEFT overlays are moved, to 8,440 in the 520 by 640 image, and all
				// others draw from the top-left corner, whereas the client places each overlay by
				// its position and size.
				graphics.translate(8, 440);
			}
			overlay.render(graphics);
			graphics.dispose();
		}
		ImageIO.write(image, "png", new File(args.length > 0 ? args[0] : "overlays.png"));
		start.stop();
		System.out.println("stopped: overlays " + start.overlayManager.getOverlays().size());
	}
}
