// Stand-in for the client's event bus: dispatches an event to the @Subscribe methods that take its type, and logs
// an exception that a subscriber throws and goes on, as the client does.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus
{
	private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

	public void register(Object subscriber)
	{
		List<Method> methods = new ArrayList<>();
		for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class))
				{
					method.setAccessible(true);
					methods.add(method);
				}
			}
		}
		subscribers.put(subscriber, methods);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet()))
		{
			for (Method method : entry.getValue())
			{
				// Matches any subtype of the parameter type, whereas RuneLite's bus looks
				// subscribers up by the event's exact class.
				if (method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(entry.getKey(), event);
					}
					catch (InvocationTargetException e)
					{
						System.err.println("Exception in " + method.getName() + ": " + e.getCause() + " at "
							+ Arrays.stream(e.getCause().getStackTrace()).filter(frame -> !frame.getClassName().startsWith("java.")).findFirst().orElse(null));
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
