// Stand-in for the client's plug-in descriptor annotation.
package net.runelite.client.plugins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PluginDescriptor
{
	String name();

	/**
	 * Has no default here, so every plug-in must give one; the client's descriptor defaults it to
	 * an empty string.
	 */
	String description();

	boolean enabledByDefault();
}
