/*
 * Passes the "Water" action to the inherited interactWithNextPatch and returns its result. At
 * priority 20 it is tried after clearing (30) and harvesting (40).
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Watering the next patch", priority = 20, blocking = true)
public class CheckPatchStateTask extends BradaLorTask
{
	@Inject
	protected CheckPatchStateTask(FarmManager manager)
	{
		super(manager);
	}

	@Override
	public boolean run()
	{
		return interactWithNextPatch("Water");
	}
}
