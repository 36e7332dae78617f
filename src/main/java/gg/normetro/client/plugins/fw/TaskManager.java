/*
 * Holds the running tasks sorted by priority and runs them on each tick until a blocking task
 * acts. It also tracks the name of the last task that acted.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Inject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import lombok.Getter;
import net.runelite.client.eventbus.EventBus;

public class TaskManager
{
	private final EventBus eventBus;
	private final List<Task> tasks = new ArrayList<>();
	@Getter
	private String currentTask;

	@Inject
	TaskManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public void start(List<Task> started)
	{
		tasks.addAll(started);
		// Sorted high to low once, at start. List.sort is stable, so tasks with equal priority
		// keep the order they were passed in.
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
		// Only tasks whose annotation sets register get their @Subscribe methods wired in.
		tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
	}

	public void stop()
	{
		tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::unregister);
		tasks.clear();
		currentTask = null;
	}

	public void run()
	{
		for (Task task : tasks)
		{
			// A false result passes control to the next task. A true result from a non-blocking
			// task updates currentTask and carries on, so the name shown is the last task that
			// acted.
			if (task.run())
			{
				currentTask = desc(task).name();
				if (desc(task).blocking())
				{
					return;
				}
			}
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
