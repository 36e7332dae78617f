/*
 * One step of work the TaskManager calls each tick, in priority order.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	/**
	 * Runs one step of this task.
	 *
	 * @return true when the task sent something to the game
	 */
	public abstract boolean run();
}
