/*
 * Holds a planet's lock state and its incoming and outgoing links, and pushes each state change to
 * an attached sprite. Links register through the two add methods, which lock any unowned planet
 * that gains an incoming link. An arrow link later calls onLinkArrow, which unlocks the planet
 * once no incoming link is still disabled. setSprite must run before links are attached or unlocks
 * happen, because those paths call the sprite.
 */
package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.object.CSW1OPlanet;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW1MPlanet extends CSWorld1Model {

	public static enum CS_PLANET_STATE {
		USER,
		UNLOCK,
		LOCK
	}

	public final CSW1OPlanet staticData;
	public final ArrayList<CSW1MLink> inLinks;
	public final ArrayList<CSW1MLink> outLinks;
	private CS_PLANET_STATE state;
	public boolean occupied;
	private CSW1SIPlanet sprite;

	public CSW1MPlanet(CSW1OPlanet object) {
		super(object.id, CS_WORLD1_MODEL_TYPE.PLANET);
		staticData = object;
		inLinks = new ArrayList<CSW1MLink>();
		outLinks = new ArrayList<CSW1MLink>();
		if (CSUserDataManager.getInsetance().isUserPlanet(id)) {
			state = CS_PLANET_STATE.USER;
		}
		else if (id == 0) {// id 0의 Planet은 열려있는 행성!
			state = CS_PLANET_STATE.UNLOCK;
		}
		else {
			state = CS_PLANET_STATE.LOCK;
		}
	}

	// 들어오는 링크 중 비활성 링크가 하나도 없으면 잠금 해제
	public void onLinkArrow() {
		// Example: with two incoming links, one ARROW and one DISABLE, the planet stays locked
		// until the second also becomes non-disabled.
		if (state == CS_PLANET_STATE.LOCK) {
			Iterator<CSW1MLink> iter = inLinks.iterator();
			while (iter.hasNext()) {
				CSW1MLink link = iter.next();
				if (link.getState() == CSW1MLink.CS_LINK_STATE.DISABLE) {
					return;
				}
			}
			setUnlock();
		}
	}

	public CS_PLANET_STATE getState() {
		return state;
	}

	public boolean isUserPlanet() {
		return (state == CS_PLANET_STATE.USER);
	}

	public void setUnlock() {
		state = CS_PLANET_STATE.UNLOCK;
		sprite.setState(state);
	}

	public void setSprite(CSW1SIPlanet sprite) {
		this.sprite = sprite;
	}

	void addToInLink(CSW1MLink link) {
		// A link added twice is ignored, leaving the list and the state unchanged.
		if (!inLinks.contains(link)) {
			inLinks.add(link);
			// 소유하지 않은 행성은 들어오는 링크가 생기면 잠김 상태가 됨
			if (!isUserPlanet()) {
				// This also overrides the UNLOCK given to id 0 whenever that planet gains an
				// incoming link.
				state = CS_PLANET_STATE.LOCK;
				sprite.setState(state);
			}
		}
	}

	void addToOutLink(CSW1MLink link) {
		if (!outLinks.contains(link)) {
			outLinks.add(link);
		}
	}

}
