/*
 * Passes the "Harvest" action to the inherited interactWithNextPatch. At priority 40 it is tried
 * before clearing and watering.
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Harvesting the next patch", priority = 40, blocking = true)
public class HarvestPatchTask extends BradaLorTask
{
	@Inject
	protected HarvestPatchTask(FarmManager manager)
	{
		super(manager);
	}

	@Override
	public boolean run()
	{
		return interactWithNextPatch("Harvest");
	}
}
