/*
 * A growable array of ListRoutePoint routes whose first index slots are occupied, in insertion
 * order. add appends and grows the array when it is full, delete closes the gap by shifting later
 * routes left, and findRouteByIj scans only the occupied routes for a point.
 */
package com.sollefen.engine.core.map;

public class BufferRoute {
	public static final int NONE_ROUTE = -1;
	public static int RESIZE_LENGTH = 5;

	private ListRoutePoint[] listRoute;
	/**
	 * Number of occupied slots, and the slot add writes next.
	 */
	private int index;

	/**
	 * Current capacity, kept equal to listRoute.length.
	 */
	public int length;

	public BufferRoute(int lenght) {

		listRoute = new ListRoutePoint[lenght];
		length = lenght;
	}

	public int getNumberBusyItems() {
		return index;
	}

	public ListRoutePoint[] getList() {
		return listRoute;
	}

	public void flushAll() {
		for (int i = 0; i < length; i++)
			listRoute[i] = null;
		index = 0;
	}

	// ---------------------------------------------------------------------------------------
	// note: если буфер заполнен, формируем новый буфер на основе текущего, но
	// размером +1
	public int add(ListRoutePoint arg) {
		// Growth is one slot at a time, and the recursive call then stores the route. For example,
		// with length 2 and index 2 the route goes into slot 2 of a 3-slot array and add returns
		// 2.
		if (index >= length) {

			int newLength = length + 1;
			ListRoutePoint[] newList = new ListRoutePoint[newLength];
			for (int i = 0; i < listRoute.length; i++) {
				newList[i] = listRoute[i];
			}
			listRoute = newList;
			length = newLength;

			return add(arg);
		}

		listRoute[index] = arg;
		index++;

		return index - 1;
	}

	public void delete(int idx) {

		// Indexes at or past index are ignored.
		if (idx >= index) {
			return;
		}

		int i;
		// Deleting 0 with index 3 moves slots 1 and 2 into 0 and 1, nulls slot 2 and leaves index
		// at 2.
		for (i = idx; i < index - 1; i++) {
			listRoute[i] = listRoute[i + 1];
		}

		// освобождаем последний занятый элемент после сдвига
		listRoute[i] = null;

		if (index > 0) {
			index--;
		}
	}

	// ---------------------------------------------------------------------------------------
	public ListRoutePoint getRute(int idx) {
		// Checks capacity, not occupancy, so a free slot yields null.
		if (idx < listRoute.length) {
			return listRoute[idx];
		}
		return null;
	}

	public int findRouteByIj(int i, int j) {
		int res = BufferRoute.NONE_ROUTE;

		for (int k = 0; k < index; k++) {
			res = listRoute[k].find(i, j);
			if (res != BufferRoute.NONE_ROUTE) {
				// найден маршрут по ij
				return k;
			}
		}

		// не найден маршрут по ij
		return res;
	}
}
