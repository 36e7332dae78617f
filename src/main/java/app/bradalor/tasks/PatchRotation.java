/*
 * ALL_PATCHES takes every patch. EAST_SIDE copies ordinals 8 to 16, which are PATCH_9 through
 * PATCH_17, nine patches in declaration order.
 */
package app.bradalor.tasks;

import java.util.Arrays;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum PatchRotation
{
	ALL_PATCHES(FarmPatch.values()),
	EAST_SIDE(Arrays.copyOfRange(FarmPatch.values(), FarmPatch.PATCH_9.ordinal(), FarmPatch.values().length));

	private final FarmPatch[] patches;
}
