/*
 * Holds the point list and current index read from a ListRoutePoint when constructed.
 */
package com.sollefen.engine.core.map;

public class JsonListRoute {

	private int[][] list;

	private int index;

	/**
	 * With a null argument, list stays null and index stays 0.
	 */
	public JsonListRoute(ListRoutePoint listRoutePoint) {
		if (listRoutePoint != null) {
			list = listRoutePoint.list;
			index = listRoutePoint.getIndex();
		}
	}

	public int[][] getList() {
		return list;
	}

	public int getIndex() {
		return index;
	}
}
