// Stand-in for the client's config manager: a config is a proxy that answers each item's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ConfigManager
{
	public <T extends Config> T getConfig(Class<T> type)
	{
		// Always answers each item's default, unlike RuneLite, which returns stored values first.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, InvocationHandler::invokeDefault));
	}
}
