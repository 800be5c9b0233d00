/*
 * Plans a path for one movable object across the ground grid with a time-limited best-first
 * search, then turns that path into a move, stay or attack action for each turn. search expands
 * CSAINode cells from the owner's position in order of eVal until it reaches the destination or
 * joins another route already stored on the ground for the same owner ID. _setDestination then
 * walks back to the source, setting each node's next direction and remaining depth and collecting
 * the objects along the way as targets. getNextAction reads those nodes, following trunk routes
 * for cells this route does not hold, and resetRoute rebuilds the route and every branch that
 * joined it.
 */
package kr.co.meldator.colonysweepers.ai;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import kr.co.meldator.colonysweepers.ai.CSAIMovableObjectAction.CSAI_ACTION_TYPE;

public class CSAIRoute {
	/**
	 * SEARCH lasts until search finds a path; ownerDead and resetRoute move a route to OWNER_DEAD
	 * or DESTROY, and DESTROY is never left.
	 */
	enum CSAI_ROUTE_STATE {
		SEARCH, COMPLETE, OWNER_DEAD, DESTROY,
	}

	final CSAIEngine engine;
	final CSAIDomain domain;
	final CSAIGround ground;

	final CSAIMovableObject owner;
	final int ownerID;
	final int size;

	Map<Long, CSAINode> nodeMap;
	PriorityQueue<CSAINode> nodeQueue;
	ArrayList<CSAIRoute> branchRoutes;

	/**
	 * Objects along the path, those nearest the source first; getNextAction drops destroyed ones
	 * from the front.
	 */
	Deque<CSAIObject> targets;

	/**
	 * Non-null only after search joined this route onto another route's node; _findNode follows
	 * this chain for cells missing from nodeMap.
	 */
	CSAIRoute trunkRoute;
	CSAI_ROUTE_STATE state;
	CSAINode source;

	CSAIRoute(CSAIEngine engine, CSAIMovableObject owner) {
		this.engine = engine;
		this.domain = engine.domain;
		this.ground = engine.ground;
		this.owner = owner;
		this.ownerID = owner.getID();
		size = owner.getWidth();

		nodeMap = new HashMap<>();
		nodeQueue = new PriorityQueue<CSAINode>();
		branchRoutes = new ArrayList<>();

		state = CSAI_ROUTE_STATE.SEARCH;

		owner.searchRoute();
		source = new CSAINode(owner.getX(), owner.getY());
		nodeMap.put(source.getKey(), source);
		nodeQueue.add(source);

		owner.setRoute(this);
	}

	public CSAIMovableObjectAction getNextAction(int ownerX, int ownerY) {
		CSAIMovableObjectAction result;
		CSAINode node;
		ArrayList<CSAIObject> objectList;

		if (state == CSAI_ROUTE_STATE.SEARCH) {
			result = new CSAIMovableObjectAction(CSAI_ACTION_TYPE.STAY, null, null);
		} else {
			// A cell missing from this route and from every live trunk means the owner is off the
			// path, so the route is rebuilt and the owner waits this turn.
			node = _findNode(ownerX, ownerY);
			if (node == null) {
				resetRoute();
				result = new CSAIMovableObjectAction(CSAI_ACTION_TYPE.STAY, null, null);
			} else if (node.remainDepth == 0) {
				result = new CSAIMovableObjectAction(CSAI_ACTION_TYPE.ATTACK, null, domain.getDestinationObject());
			} else if (node.next == null) {
				// A node off the final path has no next direction, so the owner steps back toward
				// its parent cell; at the source, from is random.
				result = new CSAIMovableObjectAction(CSAI_ACTION_TYPE.MOVE, node.from.getReverseDirection(), null);
			} else if (!owner.isTargetable(domain.getDestinationObject())) {
				// When the destination is out of reach, the front target is attacked if reachable;
				// otherwise the owner moves along next, or first attacks whatever stands in the
				// next cell.
				while (true) {
					CSAIObject object = targets.getFirst();
					if (object.isDestroy())
						targets.pollFirst();
					else if (owner.isTargetable(targets.getFirst()))
						return new CSAIMovableObjectAction(CSAI_ACTION_TYPE.ATTACK, null, targets.getFirst());
					else {
						objectList = ground.getObjects(size, ownerX + node.next.dx, ownerY + node.next.dy);
						if (objectList == null || objectList.size() == 0)
							return new CSAIMovableObjectAction(CSAI_ACTION_TYPE.MOVE, node.next, null);
						else
							return new CSAIMovableObjectAction(CSAI_ACTION_TYPE.ATTACK, null, objectList.get(0));
					}
				} // while (true)
			} else {
				result = new CSAIMovableObjectAction(CSAI_ACTION_TYPE.ATTACK, null, domain.getDestinationObject());
			}
		}

		return result;
	}

	public void ownerDead() {
		// A route still searching has no path worth keeping and is destroyed at once; a completed
		// one stays readable, since branch routes may still rely on its nodes.
		switch (state) {
		case SEARCH:
			state = CSAI_ROUTE_STATE.DESTROY;
			break;
		case COMPLETE:
			state = CSAI_ROUTE_STATE.OWNER_DEAD;
			break;
		default:
			break;
		}
	}

	public int getDepthToDestination(int x, int y) {
		int result = 65535;
		CSAIRoute route;

		try {
			// Any missing route or node throws NullPointerException, leaving the result at 65535,
			// the same value as a node not yet on a path.
			route = ground.getRoute(ownerID, x, y);
			result = route.nodeMap.get(((long) x << 32) | y).remainDepth;
		} catch (NullPointerException e) {
		}

		return result;
	}

	/**
	 * Spends at most searchNanoTime and returns the unused part, which is 0 when time ran out
	 * before the search finished.
	 */
	long search(long searchNanoTime) {
		long startNanoTime = System.nanoTime();

		if (state == CSAI_ROUTE_STATE.SEARCH) {
			// Objects added since the last call can cover cells already searched, so those nodes
			// are dropped and re-queued before expanding further.
			for (CSAIObject object : engine.addedObjects) {
				_clearNodesOnObject(object);
			}

			while (System.nanoTime() - startNanoTime < searchNanoTime) {
				CSAINode parent = nodeQueue.poll();
				// An empty queue leaves the state at SEARCH and hands back the remaining time.
				if (parent == null)
					return searchNanoTime - (System.nanoTime() - startNanoTime);
				if (ground.isDestination(size, parent.x, parent.y)
						|| owner.isTargetable(domain.getDestinationObject(), parent.x, parent.y)) {
					parent.remainDepth = 0;
					targets = new LinkedList<CSAIObject>();
					targets.addFirst(domain.getDestinationObject());
					_setDestination(parent);
					return searchNanoTime - (System.nanoTime() - startNanoTime);
				}

				for (CSAI_DIRECTION to : CSAI_DIRECTION.values()) {
					int childX = parent.x + to.dx, childY = parent.y + to.dy;
					CSAINode child;

					// The neighbour cell may already hold a node from another route of the same
					// owner ID; joining it ends the search with that route as trunk.
					trunkRoute = ground.getRoute(ownerID, childX, childY);
					if (trunkRoute != null) {
						child = trunkRoute.nodeMap.get(((long) childX << 32) | childY);
						// A node whose next direction points back at this parent would send the
						// owner in a loop, so that route is not joined.
						if (child.remainDepth != 0 && to.isReverseAngleWith(child.next))
							trunkRoute = null;
						else {
							trunkRoute.branchRoutes.add(this);
							nodeMap.put(child.getKey(), child);
							parent.next = to;
							parent.children[to.ordinal] = child;
							parent.remainDepth = child.remainDepth + 1;
							targets = new LinkedList<CSAIObject>(trunkRoute.targets);
							_setDestination(parent);
							return searchNanoTime - (System.nanoTime() - startNanoTime);
						}
					}

					if (!ground.isBlocked(size, childX, childY)) {
						child = nodeMap.get(((long) childX << 32) | childY);
						if (child == null) {
							child = new CSAINode(parent, to);
							nodeMap.put(child.getKey(), child);
							nodeQueue.add(child);
							ArrayList<CSAIObject> objectList = ground.getObjects(size, childX, childY);
							if (objectList != null) {
								for (CSAIObject object : objectList)
									ground.objectRouteMap.get(object).add(this);
							}
						} else if (parent.eVal - child.eVal < -1) {
							// PriorityQueue does not reorder on a changed eVal, so the child is
							// removed and added back, but only if it was still waiting.
							boolean queued = nodeQueue.remove(child);
							child.updateParent(parent, to);
							if (queued)
								nodeQueue.add(child);
						}
					}
				}
			}
			// Search time is used up; the state stays SEARCH for the next call.
			return 0;
		}
		return searchNanoTime - (System.nanoTime() - startNanoTime);
	}

	void resetRoute() {
		switch (state) {
		case SEARCH:
		case COMPLETE:
			// The missing breaks are relied on: a live route first asks the engine for a fresh
			// route, then both cases reset every branch and end in DESTROY.
			engine.createRoute(owner);
		case OWNER_DEAD:
			for (CSAIRoute branchRoute : branchRoutes)
				branchRoute.resetRoute();
			state = CSAI_ROUTE_STATE.DESTROY;
		default:
			break;
		}
	}

	private void _setDestination(CSAINode node) {
		ArrayList<CSAIObject> objectList;

		ground.setRoute(owner, node.x, node.y, this);
		// Walks from the end node back to the source, pointing each parent at the child it came
		// from and giving it one more remaining step than that child.
		while (node != source) {
			ground.setRoute(owner, node.parent.x, node.parent.y, this);

			node.parent.next = node.from;
			node.parent.remainDepth = node.remainDepth + 1;
			objectList = ground.getObjects(size, node.x, node.y);
			if (objectList != null) {
				for (CSAIObject object : objectList) {
					// Because the walk goes backwards and each object is added at the front,
					// objects nearest the source end up first; the source cell's own objects are
					// never added.
					if (!targets.contains(object))
						targets.addFirst(object);
				}
			}
			node = node.parent;
		}

		state = CSAI_ROUTE_STATE.COMPLETE;
		owner.completeRoute();
	}

	private void _clearNodesOnObject(CSAIObject object) {
		CSAINode node;

		// Covers every cell where an owner of width size would overlap the object; with size 2 and
		// a 1×1 object at (10,5), x runs 9..10 and y runs 4..5.
		for (int x = object.getX() - size + 1; x < object.getX() + object.getWidth(); ++x) {
			for (int y = object.getY() - size + 1; y < object.getY() + object.getHeight(); ++y) {
				node = nodeMap.get(((long) x << 32) | y);
				if (node != null) {
					// Climbs to the nearest ancestor outside the object's area, or the source, so
					// search restarts from a cell the object does not cover.
					while (node != source && _isOnObjectArea(node, object))
						node = node.parent;

					_clearChildNodes(node);
					nodeQueue.add(node);
				}
			}
		}
	}

	private boolean _isOnObjectArea(CSAINode node, CSAIObject object) {
		return node.x >= object.getX() - size + 1 && node.x < object.getX() + object.getWidth()
				&& node.y >= object.getY() - size + 1 && node.y < object.getY() + object.getHeight();
	}

	private void _clearChildNodes(CSAINode node) {
		boolean hasChild = false;

		for (CSAI_DIRECTION d : CSAI_DIRECTION.values()) {
			if (node.children[d.ordinal] != null) {
				_clearChildNodes(node.children[d.ordinal]);
				nodeMap.remove(node.children[d.ordinal].getKey());
				node.children[d.ordinal] = null;
				if (!hasChild)
					hasChild = true;
			}
		}

		// A node gains children only when search polls and expands it, so only a childless node
		// can still be waiting in the queue.
		if (!hasChild)
			nodeQueue.remove(node);
	}

	private CSAINode _findNode(int x, int y) {
		CSAINode result;
		CSAIRoute route;

		result = nodeMap.get(((long) x << 32) | y);
		route = this;

		// Follows the trunkRoute chain and stops at a missing or destroyed route, returning null.
		while (result == null) {
			route = route.trunkRoute;
			if (route == null || route.state == CSAI_ROUTE_STATE.DESTROY) {
				result = null;
				break;
			}
			result = route.nodeMap.get(((long) x << 32) | y);
		}

		return result;
	}

	class CSAINode implements Comparable<CSAINode> {
		/**
		 * Marks a node that is not yet on a path to the destination.
		 */
		private static final int DEFAULT_REMAIN_DEPTH = 65535;

		private CSAINode parent;
		private final int x;
		private final int y;
		private int eVal;
		private int depth;
		private CSAI_DIRECTION from;
		private CSAINode[] children;
		private CSAI_DIRECTION next;
		private int remainDepth;

		private Set<CSAIObject> blockedObject;
		private int extraEVal;

		private CSAINode(int x, int y) {
			// source node
			parent = null;
			// The source has no parent, so a random direction is used when getNextAction steps
			// back from it.
			from = CSAI_DIRECTION.getRandomDirection();
			this.x = x;
			this.y = y;
			eVal = ground.getEVal(size, x, y);
			depth = 0;
			children = new CSAINode[CSAI_DIRECTION.values().length];
			next = null;
			remainDepth = DEFAULT_REMAIN_DEPTH;

			blockedObject = new HashSet<>();
			ArrayList<CSAIObject> objectList = ground.getObjects(size, x, y);
			if (objectList != null) {
				for (CSAIObject object : objectList) {
					blockedObject.add(object);
					extraEVal += object.getEValueWith(owner);
				}
			}
			// The source's eVal is the ground value plus the cost of every object in its cell.
			eVal += extraEVal;
		}

		private CSAINode(CSAINode parent, CSAI_DIRECTION from) {
			this.parent = parent;
			this.from = from;
			this.x = parent.x + from.dx;
			this.y = parent.y + from.dy;
			_setEValAndDepth();
			children = new CSAINode[CSAI_DIRECTION.values().length];
			next = null;
			parent.children[from.ordinal] = this;
			remainDepth = DEFAULT_REMAIN_DEPTH;
		}

		long getKey() {
			return ((long) x << 32) | y;
		}

		/**
		 * Moves this node under a new parent, then recomputes depth and eVal for its whole
		 * subtree, since both depend on the parent.
		 */
		void updateParent(CSAINode parent, CSAI_DIRECTION from) {
			this.parent.children[this.from.ordinal] = null;
			this.parent = parent;
			this.from = from;
			_setEValAndDepth();
			for (CSAI_DIRECTION d : CSAI_DIRECTION.values()) {
				if (children[d.ordinal] != null)
					children[d.ordinal]._updateDepth();
			}
			parent.children[from.ordinal] = this;
		}

		@Override
		public int compareTo(CSAINode another) {
			// Never returns 0, so nodes with equal eVal are ordered arbitrarily by the queue.
			return eVal - another.eVal < 0 ? -1 : 1;
		}

		private void _updateDepth() {
			_setEValAndDepth();
			for (CSAI_DIRECTION d : CSAI_DIRECTION.values()) {
				if (children[d.ordinal] != null)
					children[d.ordinal]._updateDepth();
			}
		}

		private void _setEValAndDepth() {
			eVal = ground.getEVal(size, x, y);
			depth = parent.depth + 1;
			// eVal adds the ground value, the depth and the cost of every object met along the
			// path.
			eVal += depth;
			_applyBlockedObjects();
		}

		private void _applyBlockedObjects() {
			// A child shares its parent's set and copies it only when its own cell holds a new
			// object, so a shared set is never changed in place and each object's cost is counted
			// once per path.
			blockedObject = parent.blockedObject;
			extraEVal = parent.extraEVal;
			ArrayList<CSAIObject> objectList = ground.getObjects(size, x, y);
			if (objectList != null) {
				for (CSAIObject object : objectList) {
					if (!blockedObject.contains(object)) {
						blockedObject = new HashSet<>(parent.blockedObject);
						break;
					}
				}
				if (blockedObject != parent.blockedObject) {
					for (CSAIObject object : objectList) {
						if (!blockedObject.contains(object)) {
							blockedObject.add(object);
							extraEVal += object.getEValueWith(owner);
						}
					}
				}
			}
			eVal += extraEVal;
		}
	}
}
