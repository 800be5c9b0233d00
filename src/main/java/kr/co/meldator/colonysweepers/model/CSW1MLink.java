/*
 * Builds a directed link between two planet models: the constructor stores the truncated
 * straight-line distance, adds the link to the source's out list and the destination's in list,
 * then sets its state from ownership. A link from an owned planet to an unowned one becomes an
 * arrow, which may unlock the destination.
 */
package kr.co.meldator.colonysweepers.model;

import kr.co.meldator.colonysweepers.object.CSDLink;

public class CSW1MLink extends CSWorld1Model {

	public static enum CS_LINK_STATE {
		ACTIVATED,
		DISABLE,
		ARROW
	}

	public final CSDLink		staticData;

	public final CSW1MPlanet	source;
	public final CSW1MPlanet	destination;
	public int					distance;
	private CS_LINK_STATE		state;

	private CSW1SILink			view;

	public CSW1MLink(CSDLink object, CSW1MPlanet source, CSW1MPlanet destination) {
		super(object.id, CS_WORLD1_MODEL_TYPE.LINK);
		staticData = object;
		this.source = source;
		this.destination = destination;
		// Truncated toward zero, e.g. a 3-by-4 coordinate offset gives 5.
		distance = (int) Math.hypot(source.staticData.x - destination.staticData.x, source.staticData.y - destination.staticData.y);
		source.addToOutLink(this);
		destination.addToInLink(this);
		state = CS_LINK_STATE.DISABLE;
		// 내가 소유한 행성이면
		if (source.isUserPlanet()) {
			// 목적지까지 소유한 행성이면
			if (destination.isUserPlanet()) {
				state = CS_LINK_STATE.ACTIVATED;
			}
			// 목적지는 소유하지 않은 행성이면
			else {
				// The state is set before the destination is notified, so this link already counts
				// as non-disabled when the destination checks its incoming links.
				setArrow();
			}
		}
	}

	public void setSprite(CSW1SILink sprite) {
		view = sprite;
	}

	void setArrow() {
		state = CS_LINK_STATE.ARROW;
		destination.onLinkArrow();
	}

	public CS_LINK_STATE getState() {
		return state;
	}

}
