/*
 * Coordinates path search for units on a grid. Units get routes through createRoute, and obstacles
 * enter and leave through addObject and removeObject, which keep the ground's per-cell data and
 * the engine's lists in step. searchRoutes is called with a time budget that the routes use up in
 * list order.
 */
package kr.co.meldator.colonysweepers.ai;

import java.util.ArrayList;

public class CSAIEngine {
	final public static int LARGE_AMOUNT_EVAL = 65535;
	
	final CSAIDomain domain;
	final CSAIGround ground;
	ArrayList<CSAIObject> addedObjects;
	ArrayList<CSAIObject> objects;
	ArrayList<CSAIRoute> routes;
	
	public CSAIEngine(CSAIDomain domain) {
		this.domain = domain;
		this.ground = new CSAIGround(domain);
		this.routes = new ArrayList<CSAIRoute>();
		this.objects = new ArrayList<CSAIObject>();
		this.addedObjects = new ArrayList<CSAIObject>();
	}
	
	public CSAIRoute createRoute(CSAIMovableObject owner) {
		CSAIRoute newRoute = new CSAIRoute(this, owner);
		this.routes.add(newRoute);
		return newRoute;
	}

	/**
	 * Each live route's search receives the remaining budget and returns what is left, and the
	 * loop stops once none remains, so later routes wait for the next call. Routes in DESTROY
	 * state are unlinked from every object's route set and dropped, and the nanoseconds this takes
	 * are charged to the same budget.
	 */
	public void searchRoutes(long dt) {
		if (this.routes.size() == 0) {
			return;
		}
		
		long remainTime = dt;
		for (int routeIdx = 0; remainTime > 0 && routeIdx < this.routes.size(); ++routeIdx) {
			if(this.routes.get(routeIdx).state == CSAIRoute.CSAI_ROUTE_STATE.DESTROY) {
				long startNano = System.nanoTime();
				
				for(CSAIObject object : objects) {
					ground.objectRouteMap.get(object).remove(routes.get(routeIdx));
				}
				
				routes.remove(routeIdx);
				// Stepping the index back keeps the route that shifted into this slot from being
				// skipped.
				routeIdx--;
				long usedNano = System.nanoTime() - startNano;
				remainTime -= usedNano;
			} else {
				remainTime = this.routes.get(routeIdx).search(remainTime);				
			}
		}
		
		// Runs once the budget loop ends, whether or not every route got to search.
		this.addedObjects.clear();
	}
	
	public void addObject(CSAIObject object) {
		this.ground.addObject(object);
		this.objects.add(object);
		this.addedObjects.add(object);
	}
	
	public void removeObject(CSAIObject object) {
		this.ground.removeObject(object);
		this.objects.remove(object);
		this.addedObjects.remove(object);
	}
}
