// Stand-in for the client's config marker type.
package net.runelite.client.config;

public interface Config
{
}
