/*
 * Holds the client's record of the logged-in player and their friends, and wraps the server
 * commands for rankings, scores, logs and user state. One lazily created instance keeps a start
 * time, the total user count and a map of users keyed by FBID. onLogin fills these from server
 * JSON and must run before getMeUser or getUser return anything. Each request method builds a
 * BCNetDataPack and passes it to BCNet's requestData under a named command. Every request method
 * prints and swallows the not-logged-in and no-activity exceptions, so callers never see them.
 */
package kr.co.meldator.colonysweepers.net;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.exeption.BCNetNotLoginExeption;
import kr.co.meldator.net.interfaces.BCNetDataListener;
import kr.co.meldator.net.util.BCNetDataPack;
import kr.co.meldator.net.util.BCNetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSNet 
{												

	private static volatile CSNet instance;			//volatile로 double checking 시 생성된 인스턴스가 다른 쓰레드에 안전하게 보이게 된다.
									
	public static CSNet getInstance(){				//최초 호출 시 인스턴스 생성
		if(instance == null){
			synchronized(CSNet.class)				//instance가 없을 때만 동기화 처리 진행
			{										//동기화가 되어 있으므로 여러개의 쓰레드가 동시에 instance를 참조가능함(thread-safe)
				if(instance == null){
					instance = new CSNet();
				}
			}
		}
		
		return instance;

	}
	
	/**
	 * Dropping the reference makes the next getInstance build a fresh object with a new start time
	 * and an empty user map; code still holding the old object keeps using it.
	 */
	public static void destroy(){						
		instance = null;
	}
	
	private CSNet(){}			// prevent outside creation(safe singleton)
	
	/**
	 * Set when the instance is constructed, so play time counts from the first getInstance after
	 * startup or after destroy.
	 */
	private long startTime = System.currentTimeMillis();
	
	/**
	 * Read by CSNetUser.setRanking; while it is 0, every ranking maps to CTZ.
	 */
	private int totalUserCnt;
	
	private CSNetUser userMe;
	/**
	 * Filled by onLogin with the player and each friend; a repeated FBID overwrites the earlier
	 * entry, and the map is never cleared, so a second login adds to the old entries.
	 */
	private Map<String, CSNetUser> userAll = new HashMap<String, CSNetUser>();
	
	public interface CSPlayTime{
		public int getSecond();
		public int getMin();
		public int getHour();
		public int getTotalSec();
	}
	
	public CSPlayTime getPlayTime(){
		
		// The elapsed milliseconds become whole seconds, with the fraction dropped; for example
		// 3,725,400 ms gives 3725.
		final  int timeSec = (int) (System.currentTimeMillis() - this.startTime) / 1000;
		
		// The returned object is a snapshot; its getters keep reporting the same moment. For 3725
		// seconds, getHour gives 1, getMin gives 2 and getSecond gives 5.
		CSPlayTime playtime = new CSPlayTime(){

			@Override
			public int getSecond() {
				 return timeSec % 60;
			}

			@Override
			public int getMin() {
				 return (timeSec / 60) % 60;
			}

			@Override
			public int getHour() {
				 return timeSec / 3600;
			}
			
			@Override
			public int getTotalSec() {
				 return timeSec ;
			}
		};

		return playtime;
	}

	
	
	/**
	 * An inner, non-static class, so setRanking reads totalUserCnt from the CSNet instance that
	 * created it.
	 */
	public class CSNetUser{
		final public String fbid;
		final public Date regtime;
		final public Date lastlogin;
		final public int logincnt;
		final public int vercode;
		final public String nickname;
		
		private int score;
		private int ranking;
		private CS_USER_RANK rank;

		
		/**
		 * FBID, REGTIME, LASTLOGIN and NICKNAME are read as strings and LOGINCNT and VERCODE as
		 * ints; a missing key throws JSONException. Score and ranking are not read here.
		 */
		private CSNetUser(JSONObject json) throws JSONException{
			this(
					json.getString("FBID"),
					json.getString("REGTIME"),
					json.getString("LASTLOGIN"),
					json.getInt("LOGINCNT"),
					json.getInt("VERCODE"),
					json.getString("NICKNAME")
					);
		}
		
		private CSNetUser(String fbid, String regtime, String lastlogin, int logincnt, int vercode, String nickname) {
			this.fbid = fbid;
			this.regtime = BCNetUtil.convertDBDatetimeToJavaDate(regtime);
			this.lastlogin = BCNetUtil.convertDBDatetimeToJavaDate(lastlogin);
			this.logincnt = logincnt;
			this.vercode = vercode;
			this.nickname = nickname;
			
			// Until setScore and setRanking are called, a user has score 0, ranking 0 and rank
			// CTZ.
			this.score = 0;
			this.ranking = 0;
			this.rank = CS_USER_RANK.CTZ;
		}

		public int getScore(){
			return this.score;
		}
		
		public void setScore(int score){
			this.score = score;
		}
		
		public CS_USER_RANK getRank(){
			return this.rank;
		}
			
		public int getRanking(){
			return this.ranking;
		}
		
		public void setRanking(int ranking){
			this.ranking = ranking;
			
			// A ranking of 0, or a total that is not yet known, gives CTZ.
			if(ranking != 0 && totalUserCnt != 0){
				// Positions 1 to 5 get fixed ranks whatever the total.
				switch(ranking){
				case 1:
					rank = CS_USER_RANK.CSC;
					break;
				case 2:
					rank = CS_USER_RANK.CSSC;
					break;
				case 3:
					rank = CS_USER_RANK.GDC;
					break;
				case 4:
					rank = CS_USER_RANK.DDC;
					break;
				case 5:
					rank = CS_USER_RANK.SDC;
					break;
				default:
					// The rate is the position as a fraction of all users. For example, ranking 30
					// of 1000 gives 0.03: that is above 13.5/600 (0.0225) and not above 24/600
					// (0.04), so the rank is BG.
					float rate = (float)ranking / totalUserCnt;
					// The thresholds are shares of 600; this branch covers the top fifth (120/600
					// = 0.2), and the other branch steps up in tenths.
					if(rate <= 120f / 600f){
						if(rate <= 3f / 600f){
							rank = CS_USER_RANK.GEN;
						}
						else if(rate <= 7.5f / 600f){
							rank = CS_USER_RANK.LG;
						}
						else if(rate <= 13.5f / 600){
							rank = CS_USER_RANK.MG;
						}
						else if(rate <= 24f / 600){
							rank = CS_USER_RANK.BG;
						}
						else if(rate <= 42f / 600){
							rank = CS_USER_RANK.COL;
						}
						else if(rate <= 72f / 600){
							rank = CS_USER_RANK.LCL;
						}
						else if(rate <= 120f / 600){
							rank = CS_USER_RANK.MAJ;
						}
					}
					else{
						if(rate <= 180f / 600f){
							rank = CS_USER_RANK.CPT;
						}
						else if(rate <= 240f / 600){
							rank = CS_USER_RANK.LT;
						}
						else if(rate <= 300f / 600){
							rank = CS_USER_RANK.SLT;
						}
						else if(rate <= 360f / 600){
							rank = CS_USER_RANK.MSG;
						}
						else if(rate <= 420f / 600){
							rank = CS_USER_RANK.PSG;
						}
						else if(rate <= 480f / 600){
							rank = CS_USER_RANK.SSG;
						}
						else if(rate <= 540f / 600){
							rank = CS_USER_RANK.PVT;
						}
						else{
							rank = CS_USER_RANK.CTZ;
						}
					}
					
					break;
				}
			}
			else{
				rank = CS_USER_RANK.CTZ;
			}
		}		
	}
	
	public CSNetUser getMeUser(){
		return this.userMe;
	}
	
	public CSNetUser getUser(String fbid){
		return this.userAll.get(fbid);
	}	
	
	public void onLogin(JSONObject me, JSONArray friends, JSONObject metadata){
		
		try{
			// Besides the user fields, the "me" object must carry SCORE and a lowercase "ranking"
			// key.
			this.userMe = new CSNetUser(me);
			this.userMe.setScore(me.getInt("SCORE"));
			// On the first login totalUserCnt is still 0 here, so this call leaves the rank at
			// CTZ; the rank is computed again once the total is read.
			this.userMe.setRanking(me.getInt("ranking"));
			this.userAll.put(this.userMe.fbid, this.userMe);
			
			// A null friends array is skipped. Friends keep score 0 and ranking 0.
			for(int i = 0; friends != null && i < friends.length(); i++){
				this.userAll
				.put(friends.getJSONObject(i).getString("FBID"),
						new CSNetUser(friends.getJSONObject(i)));
			}
			
			this.totalUserCnt = metadata.getInt("totalUserCnt");
			// The same ranking is set again so the rank is computed against the real total.
			this.userMe.setRanking(this.userMe.getRanking());
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	public void getTotalRanking( BCNetDataListener listener){
		try{
			// The whole payload is the friend FBID list from BCNet; the response goes to the
			// listener.
			BCNetDataPack data = new BCNetDataPack(BCNet.getInstance().getFriendFBIDs());
			BCNet.getInstance().requestData(listener, "get_total_ranking", data);
		}catch (BCNetNotLoginExeption e){
			e.printStackTrace();
		}catch (BCNetNoActivityExeption e){
			e.printStackTrace();
		}
	}
	
	public void getPlanetRanking( BCNetDataListener listener, int plid){

		try{
			List<String> friends = BCNet.getInstance().getFriendFBIDs();
			
			BCNetDataPack data = new BCNetDataPack();
			// The request carries the planet id and the friend FBID list under the keys PLID and
			// friends.
			data.addAt0("PLID", plid);
			data.addAt0("friends", friends);

			BCNet.getInstance().requestData(listener, "get_planet_ranking", data);
		}catch (BCNetNotLoginExeption e){
			e.printStackTrace();
		}catch (BCNetNoActivityExeption e){
			e.printStackTrace();
		}
	}
	
	public void increaseScore(int score, int plid){
		try{
			
			BCNetDataPack data = new BCNetDataPack();
			data.addAt0("SCORE", score);
			data.addAt0("PLID", plid);

			// With a null listener, no response is delivered through this call.
			BCNet.getInstance().requestData(null, "increase_score", data);
		}catch (BCNetNotLoginExeption e){
			e.printStackTrace();
		}catch (BCNetNoActivityExeption e){
			e.printStackTrace();
		}
	}
	
	public void getPlanetOwner( BCNetDataListener listener){
		
		try{
			// The command is sent with no data pack.
			BCNet.getInstance().requestData(listener, "get_planet_owner", null);
		}catch (BCNetNotLoginExeption e){
			e.printStackTrace();
		}catch (BCNetNoActivityExeption e){
			e.printStackTrace();
		}
	}
	
	public void submitLog(CS_USER_EVENT event, int val0, int val1, int val2){
		
		BCNetDataPack data = new BCNetDataPack();
		// The event is sent by its ordinal, so reordering the CS_USER_EVENT constants changes the
		// numbers the server receives.
		data.addAt0("EVENT", event.ordinal());
		data.addAt0("VAL0", val0);
		data.addAt0("VAL1", val1);
		data.addAt0("VAL2", val2);
		
		try {
			BCNet.getInstance().requestData(null, "submit_log", data);
		} catch (BCNetNotLoginExeption e) {
			e.printStackTrace();
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
	}
	
	public void submitUserState(int curPlid, int clrPlanets, int cardCnt, int pt, int cash){
		
		BCNetDataPack data = new BCNetDataPack();
		data.addAt0("CURPLID", curPlid);
		data.addAt0("CLRPLANETS", clrPlanets);
		data.addAt0("CARDCNT", cardCnt);
		data.addAt0("PT", pt);
		data.addAt0("CASH", cash);
	
		try {
			BCNet.getInstance().requestData(null, "submit_user_state", data);
		} catch (BCNetNotLoginExeption e) {
			e.printStackTrace();
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
	}
	
	public void submitPlaytime(int timeSec){
		
		BCNetDataPack data = new BCNetDataPack();
		data.addAt0("PLAYSEC", timeSec);
	
		try {
			// The command name is the same as in submitUserState, but the only field sent is
			// PLAYSEC.
			BCNet.getInstance().requestData(null, "submit_user_state", data);
		} catch (BCNetNotLoginExeption e) {
			e.printStackTrace();
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
	}
}
