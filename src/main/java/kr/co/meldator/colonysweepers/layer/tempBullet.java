/*
 * Pairs a bullet's parent node with at most one explosion particle, created on the first boom
 * call; release drops the node with every child, the particle included.
 */
package kr.co.meldator.colonysweepers.layer;

import kr.co.meldator.colonysweepers.particle.CSParticleCollisionBlack;

import org.cocos2d.nodes.CCNode;

//총알 노드와 그 폭발 파티클을 관리한다.
public class tempBullet {
	public CCNode node;  //부모 노드
	public CSParticleCollisionBlack boom; //폭발 파티클
	
	public tempBullet(CCNode node) {
		this.node = node;		
	}
	
	public void boom()
	{
		if (boom == null){
			boom = CSParticleCollisionBlack.node_2();
			boom.setPositionType(1);
			boom.setPosition(0, 0);
			boom.setAnchorPoint(0.5f, 0.5f);
			node.addChild(boom);
		}
	}
	public void release(){
		node.removeAllChildren(true);
		node.removeSelf();
	}


}
