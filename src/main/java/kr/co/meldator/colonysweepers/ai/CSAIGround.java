/*
 * Keeps lazily filled per-cell data for the path search, keyed by unit size (or unit ID for
 * routes), then x, then y. eValMap holds each cell's value: a blocked marker, or the distance to
 * the destination with a flag bit for cells inside it, computed from the domain on first read.
 * objectMap lists the objects that cover a cell for each unit size, routeMap records routes
 * registered at cells per unit ID, and objectRouteMap tracks the routes linked to each object.
 * Adding or removing an object updates every cell it covers and handles the routes registered
 * there.
 */
package kr.co.meldator.colonysweepers.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class CSAIGround {
	/**
	 * Only the sign bit is set, so this value cannot collide with a distance; getEVal masks off
	 * only the destination bit, so a blocked cell reads back as this negative number.
	 */
	private final static int BLOCKED_EVAL = 0x80000000;
	/**
	 * Flag bit OR'd into cells inside the destination; getEVal strips it and isDestination tests
	 * it.
	 */
	private final static int DESTINATION_MASK = 0x40000000;
	private final static int DESTINATION_EVAL = 0;
	
	final Map<Integer, Map<Integer, Map<Integer, Integer>>> eValMap;
	final Map<Integer, Map<Integer, Map<Integer, ArrayList<CSAIObject>>>> objectMap;
	final Map<Integer, Map<Integer, Map<Integer, CSAIRoute>>> routeMap;
	final Map<CSAIObject, Set<CSAIRoute>> objectRouteMap;
	/**
	 * Maps a unit size to the IDs of units of that size that have registered routes; setRoute
	 * fills it, and addObject and removeObject use it to find the routes at affected cells.
	 */
	final Map<Integer, Set<Integer>> movableObjectSizeIDMap;
	
	final ArrayList<Integer> movableObjectSizeArray;
	final CSAIDomain domain;
	final CSAIObject destination;
	
	CSAIGround(CSAIDomain domain) {
		this.domain = domain;
		this.destination = domain.getDestinationObject();
		this.movableObjectSizeArray = domain.getMovableObjectSizeArray();
		this.movableObjectSizeIDMap = new HashMap<Integer, Set<Integer>>();
		eValMap = new HashMap<Integer, Map<Integer, Map<Integer, Integer>>>();
		objectMap = new HashMap<Integer, Map<Integer, Map<Integer,ArrayList<CSAIObject>>>>();
		routeMap = new HashMap<Integer, Map<Integer, Map<Integer, CSAIRoute>>>();
		
		// Only sizes the domain reports get an outer map here, and the accessors' lazy fill
		// creates only the x and y levels, so callers must pass one of these sizes.
		for (Integer movableObjectSize : movableObjectSizeArray) {
			eValMap.put(movableObjectSize, new HashMap<Integer, Map<Integer, Integer>>());
			objectMap.put(movableObjectSize, new HashMap<Integer, Map<Integer,ArrayList<CSAIObject>>>());
		}
		
		objectRouteMap = new HashMap<CSAIObject, Set<CSAIRoute>>();
	}
	
	/**
	 * A missing x or y level, or unboxing a missing value, throws NullPointerException, which is
	 * used as the signal to create the entry with _initEVal and read it again; the destination
	 * flag is masked off so callers see the plain distance.
	 */
	int getEVal(int sizeID, int x, int y) {
		try {
			return eValMap.get(sizeID).get(x).get(y) & ~(DESTINATION_MASK);
		} catch(NullPointerException e) {
			if (eValMap.get(sizeID).get(x) == null)
				eValMap.get(sizeID).put(x, new HashMap<Integer, Integer>());
			if (eValMap.get(sizeID).get(x).get(y) == null)
				eValMap.get(sizeID).get(x).put(y, _initEVal(sizeID, x, y));
			
			return eValMap.get(sizeID).get(x).get(y) & ~(DESTINATION_MASK);
		}
	}
	
	boolean isBlocked(int sizeID, int x, int y) {
		try {
			return eValMap.get(sizeID).get(x).get(y) == BLOCKED_EVAL;
		} catch(NullPointerException e) {
			if (eValMap.get(sizeID).get(x) == null)
				eValMap.get(sizeID).put(x, new HashMap<Integer, Integer>());
			if (eValMap.get(sizeID).get(x).get(y) == null)
				eValMap.get(sizeID).get(x).put(y, _initEVal(sizeID, x, y));
			
			return eValMap.get(sizeID).get(x).get(y) == BLOCKED_EVAL;
		}
	}
	
	boolean isDestination(int sizeID, int x, int y) {
		try {
			return (eValMap.get(sizeID).get(x).get(y) & DESTINATION_MASK) > 0;
		} catch(NullPointerException e) {
			if (eValMap.get(sizeID).get(x) == null)
				eValMap.get(sizeID).put(x, new HashMap<Integer, Integer>());
			if (eValMap.get(sizeID).get(x).get(y) == null)
				eValMap.get(sizeID).get(x).put(y, _initEVal(sizeID, x, y));
			
			return (eValMap.get(sizeID).get(x).get(y) & DESTINATION_MASK) > 0;
		}
	}
	
	/**
	 * Unlike the value accessors, this returns null for a cell that addObject or removeObject
	 * never touched, rather than creating it.
	 */
	ArrayList<CSAIObject> getObjects(int sizeID, int x, int y) {
		ArrayList<CSAIObject> list = null;
		
		try {	
			list = objectMap.get(sizeID).get(x).get(y);
		} catch(NullPointerException e) {
		}
		
		return list;
	}
	
	void addObject(CSAIObject object) {
		for (Integer size : movableObjectSizeArray) {
			// A unit of size s with its top-left at x overlaps the object when x runs from
			// object.x - s + 1 to object.x + width - 1. Example: an object at x=10 with width 2
			// and s=3 gives x from 8 to 11.
			for (int x = object.getX() - size + 1; x < object.getX() + object.getWidth(); ++x) {
				for (int y = object.getY() - size + 1; y < object.getY() + object.getHeight(); ++y) {
					_addOrRemoveObjectAtBlock(true, size, x, y, object);
					
					if (movableObjectSizeIDMap.containsKey(size)) {
						for (Integer id : movableObjectSizeIDMap.get(size)) {
							CSAIRoute route = getRoute(id, x, y);
							if (route != null) {
								
								// Routes of units of this size registered at an affected cell are
								// reset so that they are searched again around the new obstacle.
								route.resetRoute();
								
							}
						}
					}
					
					
					
				}
			}
		}
		
		// removeObject and the engine's route cleanup expect this entry to exist for every object
		// they handle.
		objectRouteMap.put(object, new HashSet<CSAIRoute>());
	}
	
	void removeObject(CSAIObject object) {	
		for (Integer size : movableObjectSizeArray) {
			for (int x = object.getX() - size + 1; x < object.getX() + object.getWidth(); ++x) {
				for (int y = object.getY() - size + 1; y < object.getY() + object.getHeight(); ++y) {
					_addOrRemoveObjectAtBlock(false, size, x, y, object);
					
					if (movableObjectSizeIDMap.containsKey(size)) {
						for (Integer id : movableObjectSizeIDMap.get(size)) {
							CSAIRoute route = getRoute(id, x, y);
							if (route != null) {
								// Routes registered at the covered cells are removed from the
								// object's set here, so the reset loop below reaches only the
								// routes left in the set afterwards.
								objectRouteMap.get(object).remove(route);
							}
						}
					}
				}
			}
		}
		
		Iterator<CSAIRoute> iter = objectRouteMap.get(object).iterator();
		while (iter.hasNext()) {
			CSAIRoute route = iter.next();			
			route.resetRoute();
		}
		
		objectRouteMap.remove(object);
	}
	
	/**
	 * A route in DESTROY state is evicted from its cell on lookup and reported as null; a missing
	 * ID or x level also gives null through the caught exception.
	 */
	CSAIRoute getRoute(int id, int x, int y) {
		CSAIRoute route = null;
		try {
			if (routeMap.get(id).get(x).get(y).state == CSAIRoute.CSAI_ROUTE_STATE.DESTROY) {
				routeMap.get(id).get(x).remove(y);
				route = null;
			}
			else {
				route = routeMap.get(id).get(x).get(y);
			}
		} catch(NullPointerException e) {
		}
		
		return route;
	}
	
	/**
	 * The owner's ID is registered under its size first so that addObject and removeObject can
	 * find this route; missing ID and x levels are created on demand.
	 */
	void setRoute(CSAIMovableObject owner, int x, int y, CSAIRoute route) {
		_registerIDToSizeMap(owner.getSize(), owner.getID());
		
		try {
			routeMap.get(owner.getID()).get(x).put(y, route);
		} catch(NullPointerException e) {
			if (routeMap.get(owner.getID()) == null)
				routeMap.put(owner.getID(), new HashMap<Integer, Map<Integer,CSAIRoute>>());
			if (routeMap.get(owner.getID()).get(x) == null)
				routeMap.get(owner.getID()).put(x, new HashMap<Integer, CSAIRoute>());
			routeMap.get(owner.getID()).get(x).put(y, route);
		}
	}
	
	// Distance to the destination area; cells inside it carry DESTINATION_MASK, unmovable cells are BLOCKED_EVAL.
	private int _initEVal(int sizeID, int x, int y) {
		int deltaHor, deltaVer;
		int left, right, top, bottom;
		
		// The destination rectangle is widened left and up by the unit size, so any top-left
		// inside left..right and top..bottom counts as at the destination, and the distance is the
		// Manhattan gap to that rectangle. Example: a destination at (5,5), width 2, height 2,
		// size 1 gives left 4, right 7, top 4, bottom 7; cell (1,9) scores 3 + 2 = 5.
		left = destination.getX() - sizeID;
		right = destination.getX() + destination.getWidth();
		top = destination.getY() - sizeID;
		bottom = destination.getY() + destination.getHeight();
		
		if (domain.movableAt(sizeID, x, y) == true) {
			deltaHor = 0; deltaVer = 0;
			
			if (x < left) {
				deltaHor = left - x;
			} else if (x > right) {
				deltaHor = x - right;
			}
			
			if (y < top) {
				deltaVer = top - y;
			} else if (y > bottom) {
				deltaVer = y - bottom;
			}
			
			if (deltaHor + deltaVer == 0) {
				// + binds tighter than |, so this is 0 | DESTINATION_MASK.
				return deltaHor + deltaVer | DESTINATION_MASK;
			} else {
				return deltaHor + deltaVer;
			}
		} else {
			return BLOCKED_EVAL;
		}
	}
	
	/**
	 * The cell list is created when missing even on a removal, which leaves an empty list in
	 * place.
	 */
	private void _addOrRemoveObjectAtBlock(boolean add, int size, int x, int y, CSAIObject object) {
		try {
			if (add)
				objectMap.get(size).get(x).get(y).add(object);
			else
				objectMap.get(size).get(x).get(y).remove(object);
		} catch(NullPointerException e) {
			if (objectMap.get(size).get(x) == null)
				objectMap.get(size).put(x, new HashMap<Integer, ArrayList<CSAIObject>>());
			if (objectMap.get(size).get(x).get(y) == null)
				objectMap.get(size).get(x).put(y, new ArrayList<CSAIObject>());
			
			if (add)
				objectMap.get(size).get(x).get(y).add(object);
			else
				objectMap.get(size).get(x).get(y).remove(object);
		}
	}
	
	/**
	 * Creates the size's ID set on first use; a HashSet ignores duplicates anyway, so the contains
	 * check only skips a redundant add.
	 */
	private void _registerIDToSizeMap(int size, int id) {
		try {
			if (!movableObjectSizeIDMap.get(size).contains(id)) {
				movableObjectSizeIDMap.get(size).add(id);
			}
		} catch (NullPointerException e) {
			movableObjectSizeIDMap.put(size, new HashSet<Integer>());
			movableObjectSizeIDMap.get(size).add(id);
		}
	}
}
