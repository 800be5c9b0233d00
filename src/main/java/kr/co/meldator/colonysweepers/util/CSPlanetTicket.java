/*
 * Decides whether a planet may be entered, and records planets opened with a ticket in the "planet
 * ticket" shared preferences, keyed by the planet id as a string.
 */
package kr.co.meldator.colonysweepers.util;

import android.content.Context;
import android.content.SharedPreferences;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSPlanetTicket
{
	public static final int PLANET_TICKET_ID = 100;
	private static final String PREFERENCE_NAME = "planet ticket";
	
	public static boolean isTicketedPlanet(int id)
	{
		switch(id)
		{
		case 0: 
		case 1: 
		case 2: 
		case 3: 
		case 4: 
		case 5: 
		case 6: 
		case 7: 
		case 9: 
		case 10: 
		case 11: 
		case 12: 
		case 13: 
		case 15: 
		case 17: 
		case 19:
			return true;
		default:
			// Any other planet is open if it was flagged before, or if the user already has a
			// grade other than NONE on it. In that second case the planet is flagged so later
			// checks skip the user data.
			SharedPreferences p = CSContext.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if(p.getBoolean(String.valueOf(id), false))
				return true;
			
			if(CSUserDataManager.getInsetance().getPlanet(id).getGrade()!=CS_BATTLE_RESULT_GRADE.NONE)
			{
				p.edit().putBoolean(String.valueOf(id), true).commit();
				return true;
			}
			
			return false;
		}
	}
	
	public static boolean hasPlanetTicket()
	{
		return CSUserDataManager.getInsetance().hasItemInInventory(PLANET_TICKET_ID);
	}

	public static void setPlanetTicketed(int id)
	{
		// Without a ticket in the inventory, nothing is marked or removed.
		if(hasPlanetTicket())
		{
			SharedPreferences p = CSContext.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			p.edit().putBoolean(String.valueOf(id), true).commit();
			// A ticket is spent only after the planet is marked.
			CSUserDataManager.getInsetance().removeItem(PLANET_TICKET_ID);
			CSUserDataManager.getInsetance().save();
		}
	}
}
