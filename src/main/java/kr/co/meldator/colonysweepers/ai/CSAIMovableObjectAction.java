/*
 * Immutable value for one step a unit takes: staying, moving in a direction, or attacking a
 * target. Only code in this package can construct it.
 */
package kr.co.meldator.colonysweepers.ai;

public class CSAIMovableObjectAction {
	public enum CSAI_ACTION_TYPE {
		STAY,
		MOVE,
		ATTACK,
	};
	
	public final CSAI_ACTION_TYPE type;
	public final CSAI_DIRECTION direction;
	public final CSAIObject target;
	
	CSAIMovableObjectAction(CSAI_ACTION_TYPE type, CSAI_DIRECTION direction, CSAIObject target) {
		this.type = type;
		this.direction = direction;
		this.target = target;
	}
}
