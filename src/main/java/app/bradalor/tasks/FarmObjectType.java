/*
 * Maps a scene object id to a patch kind by inclusive id ranges; ids outside every range give
 * null.
 */
package app.bradalor.tasks;

import java.util.stream.Stream;
import lombok.RequiredArgsConstructor;

/**
 * The kinds of object on a patch. A fruit kind's ids run from its seedling through the watered, blighted and grown
 * stages.
 */
@RequiredArgsConstructor
public enum FarmObjectType
{
	EMPTY(27383, 27383),
	GOLOVANOVA(27384, 27394),
	BOLOGANO(27395, 27405),
	LOGAVANO(27406, 27416);

	private final int firstId;
	private final int lastId;

	public static FarmObjectType fromId(int id)
	{
		// Types are scanned in declaration order. For example, 27386 falls in 27384..27394 and
		// gives GOLOVANOVA, 27383 gives EMPTY, and 27417 gives null.
		return Stream.of(values()).filter(type -> id >= type.firstId && id <= type.lastId).findFirst().orElse(null);
	}
}
