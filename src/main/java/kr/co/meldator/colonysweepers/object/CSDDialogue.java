/*
 * Stores a dialogue entry: a data id, a character id, and one sentence for each language.
 * getCharater looks the character up through CSObjectManager on each call. getSentence indexes the
 * list by CSContext.languageCode, so the list needs an entry at every language code in use.
 */
package kr.co.meldator.colonysweepers.object;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;

/**
 * 캐릭터 다이얼로그의 언어별 문장 관리
 * */
public class CSDDialogue extends CSData{
	private static final long serialVersionUID = 1L;
	
	final int characterID;
	ArrayList<String> sentences;
	
	public CSDDialogue(int id, int cha, ArrayList<String> sens) {
		super(id);
		this.characterID = cha;
		this.sentences = sens;
	}
	
	public CSOCharacter getCharater(){
		return CSObjectManager.getInsetance().getCharater(characterID);
	}
	
	public String getSentence(){
		return this.sentences.get(CSContext.languageCode);	//현재 선택된 언어에 맞는 문장 가져옴
	}
}
