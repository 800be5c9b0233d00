/*
 * Stores a list of sentences under a data id; the list is kept exactly as it was passed in.
 */
package kr.co.meldator.colonysweepers.object;

import java.util.ArrayList;

public class CSDScript extends CSData {
	private static final long serialVersionUID = 1L;
	
	public final ArrayList<String> sentences;
	
	CSDScript(int id, ArrayList<String> sentences){
		super(id);
		this.sentences = sentences;
	}

}
