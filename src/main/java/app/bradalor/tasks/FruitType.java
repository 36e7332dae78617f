/*
 * Ties each fruit to its patch object kind, seed item id, fruit item id and seed option name. The
 * config's fruit choice reaches every task through these values.
 */
package app.bradalor.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Item;

@Getter
@RequiredArgsConstructor
public enum FruitType
{
	GOLOVANOVA(FarmObjectType.GOLOVANOVA, 13423, 13426, "Golovanova seed"),
	BOLOGANO(FarmObjectType.BOLOGANO, 13424, 13427, "Bologano seed"),
	LOGAVANO(FarmObjectType.LOGAVANO, 13425, 13428, "Logavano seed");

	private final FarmObjectType objectType;
	private final int seedId;
	private final int fruitId;
	private final String seedName;

	public boolean matches(Item item)
	{
		// Only the fruit id is compared, and a null slot never matches. This lets the method serve
		// as an inventory predicate.
		return item != null && item.getId() == fruitId;
	}
}
