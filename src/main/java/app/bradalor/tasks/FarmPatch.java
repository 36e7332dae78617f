/*
 * matches compares only the low six bits of the object's x and y, so the plane and the region
 * number are ignored. PatchRotation slices this declaration order.
 */
package app.bradalor.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.TileObject;

/**
 * The farm's patches, each by the south-west tile of its object within the farm's region, which the instanced copy
 * of the farm keeps.
 */
@Getter
@RequiredArgsConstructor
public enum FarmPatch
{
	PATCH_1(14, 40),
	PATCH_2(14, 37),
	PATCH_3(14, 34),
	PATCH_4(14, 31),
	PATCH_5(18, 31),
	PATCH_6(18, 34),
	PATCH_7(18, 37),
	PATCH_8(18, 40),
	PATCH_9(24, 40),
	PATCH_10(24, 37),
	PATCH_11(24, 34),
	PATCH_12(24, 31),
	PATCH_13_SOUTH(26, 28),
	PATCH_14(28, 31),
	PATCH_15(28, 34),
	PATCH_16(28, 37),
	PATCH_17(28, 40);

	private final int regionX;
	private final int regionY;

	public boolean matches(TileObject object)
	{
		// Only the object's own location tile counts. For example, world x 6414 gives 6414 & 63 =
		// 14, which together with region y 40 matches PATCH_1.
		return object.getWorldLocation().getRegionX() == regionX && object.getWorldLocation().getRegionY() == regionY;
	}
}
