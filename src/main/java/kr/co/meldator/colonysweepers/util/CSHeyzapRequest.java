/*
 * Declares a 1200 constant (20 * 60) and a score-submission method with an empty body.
 */
package kr.co.meldator.colonysweepers.util;

public class CSHeyzapRequest
{
	private static final float MAX_STAGE_LIMIT_TIME = 20 * 60;
	
	public static void submitTotalScore()
	{	
	}
	
}
