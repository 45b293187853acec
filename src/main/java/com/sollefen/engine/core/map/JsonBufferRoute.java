/*
 * Holds a BufferRoute's occupied routes as JsonListRoute entries for JSON and rebuilds a
 * BufferRoute from them.
 */
package com.sollefen.engine.core.map;

public class JsonBufferRoute {

	private JsonListRoute[] jsonListRoute;

	public JsonBufferRoute(BufferRoute bufferRoute) {
		jsonListRoute = new JsonListRoute[bufferRoute.getNumberBusyItems()];

		for (int i = 0; i < jsonListRoute.length; i++) {
			jsonListRoute[i] = new JsonListRoute(bufferRoute.getRute(i));
		}
	}

	public BufferRoute getBufferRoute() {
		// The capacity matches the entry count, so the adds never grow the array.
		BufferRoute res=new BufferRoute(jsonListRoute.length);
		for (int i=0;i<res.length;i++){
			res.add(new ListRoutePoint(jsonListRoute[i]));
		}
		return res;
	}
}
