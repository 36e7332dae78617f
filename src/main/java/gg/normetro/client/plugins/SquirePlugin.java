/*
 * Base for task-driven plug-ins. On start-up it builds each class from tasks() through Guice,
 * hands the list to the shared TaskManager, stamps the start time, and then calls onStart. Every
 * game tick runs the manager once.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.time.Instant;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	@Getter
	private TaskManager manager;

	@Getter
	private Instant started;

	@Getter
	private boolean paintDisabled;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	protected void startUp()
	{
		// Every class must extend Task and carry @TaskDesc. Otherwise this cast fails, or the
		// manager's priority sort dereferences a null annotation.
		manager.start(Stream.of(tasks()).map(type -> (Task) injector.getInstance(type)).collect(Collectors.toList()));
		started = Instant.now();
		onStart();
	}

	@Override
	protected void shutDown()
	{
		// onStop runs before the manager unregisters and clears its tasks.
		onStop();
		manager.stop();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		manager.run();
	}
}
