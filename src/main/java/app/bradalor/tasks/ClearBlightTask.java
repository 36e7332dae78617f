/*
 * Passes the "Clear" action to the inherited interactWithNextPatch. At priority 30 it is tried
 * after harvesting (40) and before watering (20).
 */
package app.bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Clearing blight", priority = 30, blocking = true)
public class ClearBlightTask extends BradaLorTask
{
	@Inject
	protected ClearBlightTask(FarmManager manager)
	{
		super(manager);
	}

	@Override
	public boolean run()
	{
		return interactWithNextPatch("Clear");
	}
}
