/*
 * Builds a small tile map, runs updateCollision, and checks the neighbour codes it gives surface
 * tiles, with tiles in a row reading 5, a column 6 and a lone tile 7.
 */
package com.sollefen.engine.core.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListMapTileTest {

	@Test
	public void surfacesGetTheirNeighbourCodesAndObjectsNone() {
		ListMapTile map = new ListMapTile(10);
		int floor = map.add(1, 1, 1, 0);
		int middle = map.add(2, 1, 1, 0);
		map.add(3, 1, 1, 0);
		map.add(6, 1, 1, 0);
		int wall = map.add(6, 2, 1, 0);
		map.add(6, 3, 1, 0);
		int alone = map.add(9, 5, 1, 0);
		// The 0x100 bit makes this tile an object, so getCollision gives -1 for it.
		int object = map.add(9, 6, 0x100 | 15, 0);
		map.updateCollision();

		assertEquals(5, map.getCollision(middle) & ListMapTile.MASK1_COLLISION);
		assertEquals(6, map.getCollision(wall) & ListMapTile.MASK1_COLLISION);
		assertEquals(7, map.getCollision(alone) & ListMapTile.MASK1_COLLISION);
		assertEquals(7, map.getCollision(floor) & ListMapTile.MASK1_COLLISION);
		// Floor, with a neighbour only on its right, reads 7 in the first field but 5 in the
		// second.
		assertEquals(5, (map.getCollision(floor) & ListMapTile.MASK2_COLLISION) >> ListMapTile.SHIFT_2_COLLISION);
		assertEquals(-1, map.getCollision(object));
		assertEquals(14, map.getTypeId(object));
	}
}
