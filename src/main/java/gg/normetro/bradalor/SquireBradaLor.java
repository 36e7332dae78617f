/*
 * Plugin entry point that counts collected items from inventory events, keeps a settable charge
 * value and gives the base plugin the task classes to run. A static integer table, filled once
 * when the class loads, supplies the starting values, item ids and array indices used here.
 * onStart wires the farm statistics and the overlay listener into the event bus and overlay
 * manager, shows the info box and resets the counters. onStop undoes the wiring but leaves the
 * counters as they are until the next start. The info box reads itemsCollected through its getter
 * while inventory events raise it.
 */
package gg.normetro.bradalor;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.bradalor.overlay.TitheInfoBox;

import app.bradalor.tasks.FarmManager;
import app.bradalor.tasks.TitheOverlay;
import app.bradalor.tasks.BuyHerbBoxesTask;
import app.bradalor.tasks.ClearBlightTask;
import app.bradalor.tasks.CheckPatchStateTask;
import app.bradalor.tasks.TakeSeedsTask;
import app.bradalor.tasks.DepositTitheTask;
import app.bradalor.tasks.SellTitheItemsTask;
import app.bradalor.tasks.LeaveTitheInstanceTask;
import app.bradalor.tasks.PlantSeedTask;
import app.bradalor.tasks.WaterCanRefillTask;
import app.bradalor.tasks.WalkToPatchTask;
import app.bradalor.tasks.HarvestPatchTask;

import lombok.Getter;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;

@PluginDescriptor(name = "Squire Tithe Farm", description = "Automatically harvests and collects from Tithe Farm", enabledByDefault = false)
public class SquireBradaLor extends SquirePlugin {

  /**
   * Shared lookup table for every constant in this class; it must be filled before any field
   * initializer or method reads it.
   */
  private static int[] constants;

  static {
    // Static initialization runs before any instance exists, so the field initializers below can
    // index the table safely.
    initConstants();
  }

  /**
   * Starts from the same table entry that onStart writes back, so a fresh instance and a restarted
   * plugin begin equal.
   */
  @Getter public int itemsCollected = constants[2];

  @Getter private int charges = constants[0];

  /**
   * Guice provider that lets injected classes receive SquireTitheConfig as a proxy built by
   * ConfigManager.
   */
  @Provides
  SquireTitheConfig provideConfig(ConfigManager configManager) {
    return configManager.getConfig(SquireTitheConfig.class);
  }

  @Inject private FarmManager farmStats;

  @Inject private TitheInfoBox infoBox;

  @Inject private OverlayManager overlayManager;

  @Inject private EventBus eventBus;

  /**
   * One object serves as both an event subscriber and an overlay, so it is registered and added in
   * onStart and removed in both places in onStop.
   */
  @Inject private TitheOverlay listener;

  @Subscribe
  public void onInventoryChanged(InventoryChanged e) {
    // Each negated notEqual amounts to an equality test, so the counter rises when the item id
    // matches any of table entries 13, 14 or 15; all other item ids are ignored.
    if (!notEqual(e.getItemId(), constants[13])
        || !notEqual(e.getItemId(), constants[14])
        || isEqual(e.getItemId(), constants[15])) {
      // Adds a fixed step per matching event, not the changed quantity, so a stack changing by
      // several items still counts once.
      itemsCollected += constants[3];
    }
  }

  private static boolean isEqual(int n, int n2) {
    return n == n2;
  }

  /**
   * Fills the sixteen table slots with fixed integer expressions; the values never change after
   * class loading.
   */
  private static void initConstants() {
    constants = new int[16];
    constants[0] =
        -(~9528 & 30009) & (~20 & 21500);
    constants[1] = 150 ^ 157;
    constants[2] =
        (232 ^ 154 ^ (16 ^ 68))
            & (76 + 62 - 118 + 108 ^ 135 + 85 - 144 + 90 ^ -" ".length());
    constants[3] = " ".length();
    constants[4] = "  ".length();
    constants[5] = "   ".length();
    constants[6] = "   ".length() ^ (92 ^ 91);
    constants[7] = 58 ^ 63;
    constants[8] = 68 + 174 - 176 + 118 ^ 125 + 6 - 53 + 112;
    constants[9] = 142 + 193 - 231 + 90 ^ 101 + 90 - 33 + 39;
    constants[10] =
        89 + 49 - 37 + 44 ^ 131 + 115 - 198 + 105;
    constants[11] = 62 ^ 54 ^ " ".length();
    constants[12] =
        159 ^ 149;
    constants[13] =
        -(~9233 & 11927) & (~264 & 16383);
    constants[14] = ~16648 & 30075;
    constants[15] = ~17152 & 30580;
  }

  /**
   * Lets other code overwrite the counter; onStart still resets it on the next start.
   */
  public void setItemsCollected(int amount) {
    itemsCollected = amount;
  }

  private static boolean notEqual(int n, int n2) {
    return n != n2;
  }

  public void setCharges(int charges) {
    this.charges = charges;
  }

  /**
   * Registration happens before the counters are reset, and farmStats.reset() clears its own
   * statistics so a new run does not inherit the previous one.
   */
  @Override
  protected void onStart() {
    eventBus.register(farmStats);
    eventBus.register(listener);
    overlayManager.add(infoBox);
    overlayManager.add(listener);
    itemsCollected = constants[2];
    charges = constants[0];
    farmStats.reset();
  }

  /**
   * Counters are not cleared here, so the overlay values stay readable until the plugin starts
   * again.
   */
  @Override
  protected void onStop() {
    eventBus.unregister(farmStats);
    eventBus.unregister(listener);
    overlayManager.remove(infoBox);
    overlayManager.remove(listener);
  }

  @Override
  protected Class<?>[] tasks() {
    // The array length comes from table entry 1 and each class goes into the slot named by its
    // table entry; two entries with the same index would make the later class replace the earlier
    // one.
    Class<?>[] tasks = new Class<?>[constants[1]];
    tasks[constants[2]] = PlantSeedTask.class;
    tasks[constants[3]] = HarvestPatchTask.class;
    tasks[constants[4]] = SellTitheItemsTask.class;
    tasks[constants[5]] = WalkToPatchTask.class;
    tasks[constants[6]] = WaterCanRefillTask.class;
    tasks[constants[7]] = CheckPatchStateTask.class;
    tasks[constants[8]] = DepositTitheTask.class;
    tasks[constants[9]] = TakeSeedsTask.class;
    tasks[constants[10]] = ClearBlightTask.class;
    tasks[constants[11]] = BuyHerbBoxesTask.class;
    tasks[constants[12]] = LeaveTitheInstanceTask.class;
    return tasks;
  }
}
