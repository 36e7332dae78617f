// Stand-in for the scripting API's inventory change event.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class InventoryChanged
{
	int itemId;
}
