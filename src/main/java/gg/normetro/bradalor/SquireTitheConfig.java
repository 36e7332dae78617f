/*
 * Defines the plug-in's settings in the squiretithe group: the patch rotation, the fruit to grow,
 * and whether to wait for run energy. Each default method gives the value used until the setting
 * is changed.
 */
package gg.normetro.bradalor;

import app.bradalor.tasks.FruitType;
import app.bradalor.tasks.PatchRotation;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squiretithe")
public interface SquireTitheConfig extends Config
{
	@ConfigItem(keyName = "rotation", name = "Rotation", description = "The order in which the patches are worked")
	default PatchRotation rotation()
	{
		return PatchRotation.ALL_PATCHES;
	}

	/**
	 * This choice drives the seed taken, the fruit deposited and the fruit sold, all through
	 * FruitType.
	 */
	@ConfigItem(keyName = "fruit", name = "Fruit", description = "The fruit to grow")
	default FruitType fruit()
	{
		return FruitType.GOLOVANOVA;
	}

	@ConfigItem(keyName = "waitForEnergy", name = "Wait for run energy", description = "Waits for full run energy before the first patch")
	default boolean waitForEnergy()
	{
		return false;
	}
}
