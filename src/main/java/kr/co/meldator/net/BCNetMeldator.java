/*
 * Talks to the meldator server over HTTP POST for login, nickname checks, registration, friend
 * filtering and generic data requests. Each request method builds form fields, encrypts each value
 * with BCNetAESManager, posts them as a UTF-8 form and reads a JSON reply whose result_code picks
 * the listener callback to fire. A successful login fills the accountMe and accountAll cache,
 * which getMeAccount and getAccount read, so both return null until then. Only requestData runs
 * its request on a new thread and returns an id for matching callbacks; the other methods block
 * the calling thread and invoke callbacks on it.
 */
package kr.co.meldator.net;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.interfaces.BCNetCheckNicknameListener;
import kr.co.meldator.net.interfaces.BCNetDataListener;
import kr.co.meldator.net.interfaces.BCNetJoinListener;
import kr.co.meldator.net.interfaces.BCNetLoginListener;
import kr.co.meldator.net.util.BCNetAESManager;
import kr.co.meldator.net.util.BCNetDataPack;
import kr.co.meldator.net.util.BCNetUtil;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BCNetMeldator {

	/**
	 * Connect timeout and socket read timeout for every request here, in milliseconds: 10 * 1000
	 * gives ten seconds each.
	 */
	static final int TIME_OUT_MILLS = 10*1000;
	
	/**
	 * Base address comes from the system property meldator.server, with a fixed default; each URL
	 * below concatenates the one above it, so these static fields must stay declared in this
	 * order.
	 */
	private static final String URL_SERVER 				= System.getProperty("meldator.server", "http://203.0.113.10/");
	private static final String URL_APPS 				= URL_SERVER + "apps/";
	private static final String URL_HOME 				= URL_APPS + "meldator/";
	
	private static final String URL_LOGIN 				= URL_HOME + "login.php";
	private static final String URL_DATA 				= URL_HOME + "data.php";
	private static final String URL_JOIN				= URL_HOME + "register.php";
	private static final String URL_CHECK_NICKNAME		= URL_HOME + "check_nickname.php";
	private static final String URL_CHECK_VALID_USER	= URL_HOME + "check_valid_user.php";
	
	/**
	 * Read-only snapshot of one user record from the server's JSON; its constructors are private,
	 * so only code in this file creates instances, and login is the only shown caller.
	 */
	public class BCNetAccount{
		public final String fbid;						// 사용자 페이스북 ID
		public final String fbname;						// 사용자 페이스북 이름
		public final Date birth;						// 사용자 생일
		public final char gender;						// 사용자 성별
		public final String locale;						// 사용자 언어 (국적코드)
		public final Date regtime;						// 회원가입 시간
		public final Date lastlogin;					// 마지막 로그인 시간
		public final int logincnt;						// 로그인 횟수
		
		/**
		 * Every key is required: getString and getInt throw JSONException on a missing key, and an
		 * empty GENDER makes charAt(0) throw StringIndexOutOfBoundsException, both of which reach
		 * login's catch block.
		 */
		private BCNetAccount(JSONObject json)throws ParseException, JSONException{
			this(	json.getString("FBID"), 
					json.getString("FBNAME"), 
					json.getString("BIRTH"), 
					json.getString("GENDER").charAt(0), 
					json.getString("LOCALE"), 
					json.getString("REGTIME"), 
					json.getString("LASTLOGIN"), 
					json.getInt("LOGINCNT"));
		}
		
		/**
		 * BIRTH is parsed as a date-only value and REGTIME and LASTLOGIN as datetimes, both
		 * through BCNetUtil; an unparsable string aborts construction with ParseException.
		 */
		private BCNetAccount(String fbid, String fbname, String birth, char gender, String locale, String regtime, String lastlogin, int logincnt)throws ParseException{
			this.fbid			= fbid;
			this.fbname			= fbname;
			this.birth			= BCNetUtil.convertDBDateToJavaDate(birth);
			this.gender			= gender;
			this.locale			= locale;
			this.regtime		= BCNetUtil.convertDBDatetimeToJavaDate(regtime);
			this.lastlogin		= BCNetUtil.convertDBDatetimeToJavaDate(lastlogin);
			this.logincnt		= logincnt;
		}
		
		/**
		 * Returns the text before the first underscore, e.g. "ko_KR" gives "ko"; an empty locale
		 * makes nextToken throw NoSuchElementException.
		 */
		public synchronized final String getLanguageCode(){
			StringTokenizer token = new StringTokenizer(locale, "_");
			return token.nextToken();		// 언어 코드
		}
		
		/**
		 * Skips the first token and returns the second, e.g. "ko_KR" gives "KR"; a locale with no
		 * underscore, such as "ko", throws NoSuchElementException on the second nextToken.
		 */
		public synchronized final String getCountryCode(){
			StringTokenizer token = new StringTokenizer(locale, "_");
			token.nextToken();
			return token.nextToken();		// 국가 코드
		}
	}
	
	/**
	 * Accounts keyed by FBID, filled only by a successful login; entries are added or overwritten
	 * and never removed, so accounts from an earlier login stay after a later one.
	 */
	private Map<String, BCNetAccount> accountAll;
	/**
	 * Null until a login reply with result_code 0 has been parsed.
	 */
	private BCNetAccount accountMe;
	
	/**
	 * Next id handed out by requestData; it is read and advanced only inside the synchronized
	 * increaseRequestID.
	 */
	private volatile int requestID;
	
	/**
	 * Sends the application id and the friend id list, then reports through helper:
	 * onCheckValidUser with the ids returned by the server, or onCheckValidError on any encoding,
	 * network, status or parsing failure. It runs synchronously on the caller's thread.
	 */
	static void filterInvalidFriends(final BCNetFacebook.FBLoginHelper helper, List<String> allFriendFBIDs) throws BCNetNoActivityExeption {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT_MILLS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIME_OUT_MILLS);		
		
		HttpPost request = new HttpPost(URL_CHECK_VALID_USER);
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("APPID", BCNetAESManager.encrypt(BCNet.getInstance().getAPPID())));
		// The list is sent as its toString text, which for standard List implementations looks
		// like "[a, b, c]".
		nameValuePair.add(new BasicNameValuePair("allFriendFBIDs", BCNetAESManager.encrypt(allFriendFBIDs.toString())));
		
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			request.setEntity(entityRequest);
			
		} catch (UnsupportedEncodingException e) {
			Log.e("BCNet", "BCNetHttpRequest.filterInvalidFriends() : UnsupportedEncodingException");
			e.printStackTrace();
			
			// Returning here matters: without a body the post would still be sent.
			helper.onCheckValidError();
			return;
		}
		
		// The handler's Integer result is always null and execute's return value is ignored; all
		// outcomes leave through helper callbacks instead.
		ResponseHandler<Integer> responseHandler = new ResponseHandler<Integer>() {
			public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				String reponseMsg = EntityUtils.toString(response.getEntity()).trim();
				
				try {
					JSONObject value = new JSONObject(reponseMsg);
					switch( value.getInt("result_code") ){
					case 0:
						List<String> friendIds = new ArrayList<String>();
						// A null or missing friendFBIDs yields an empty list rather than an error;
						// getString followed by new JSONArray accepts the field either as JSON
						// text or as an array, because org.json's getString returns an array's
						// JSON text.
						if(!value.isNull("friendFBIDs")){
							JSONArray jsonArray = new JSONArray(value.getString("friendFBIDs"));
							for(int i=0; i<jsonArray.length(); i++){
								friendIds.add(jsonArray.getString(i));
							}
						}
						
						// An exception thrown from inside this callback lands in the catch below,
						// which then also calls onCheckValidError.
						helper.onCheckValidUser(friendIds);
						break;
						
					default:
						Log.e("BCNet", "BCNetHttpRequest.filterInvalidFriends()@ResponseHandler/handleResponse() : " + "result_code is not success");
						Log.e("BCNet", "response msg = " + reponseMsg);
						helper.onCheckValidError();
					}
					
				} catch (Exception e) {
					Log.e("BCNet", "BCNetHttpRequest.filterInvalidFriends()@ResponseHandler/handleResponse() : Exception");
					Log.e("BCNet", "response msg = " + reponseMsg);
					e.printStackTrace();
					
					helper.onCheckValidError();
				}
				
				return null;
			}
		};
		
		try {
			// Blocks until the reply is handled or times out; connection failures and IOExceptions
			// raised while the handler reads the body arrive in the catch below.
			httpClient.execute(request, responseHandler);
			
		} catch (Exception e) {
			Log.e("BCNet", "BCNetHttpRequest.filterInvalidFriends() : Exception");
			e.printStackTrace();
			
			helper.onCheckValidError();
		}
	}
	
	/**
	 * Package-private, so instances come only from this package; the request counter starts at 0,
	 * so the first requestData id is 0.
	 */
	BCNetMeldator(){
		this.accountAll = new HashMap<String, BCNetAccount>();
		
		synchronized (this) {
			requestID = 0;
		}
	}
	
	/**
	 * Null before a successful login.
	 */
	public BCNetAccount getMeAccount(){
		return accountMe;
	}
	
	/**
	 * Null when no cached account has this FBID.
	 */
	public BCNetAccount getAccount(String fbid){
		return accountAll.get(fbid);
	}
	
	/**
	 * Post-increment returns the old value, so calls yield 0, 1, 2 and so on; synchronization
	 * makes the read and increment one step, which volatile alone would not. After
	 * Integer.MAX_VALUE the next value wraps to Integer.MIN_VALUE.
	 */
	synchronized private int increaseRequestID(){
		return requestID++;
	}
	
	/**
	 * Reports the MELDATOR_USER progress step first, then sends the Facebook profile fields, the
	 * version code and the friend list. Code 0 caches the accounts and hands the app data to
	 * onMeldatorLoginComplete, code 1 calls onRequireJoin, and anything else, including any
	 * exception, calls onError with MELDATOR_LOGIN_FAILED.
	 */
	public void login(final BCNet.BCNetLoginHelper helper, List<String> friendFBIDs) throws BCNetNoActivityExeption {
		helper.onProgress(BCNetLoginListener.BCNET_LOGIN_PROGRESS.MELDATOR_USER);
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT_MILLS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIME_OUT_MILLS);		
		
		HttpPost request = new HttpPost(URL_LOGIN);
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("APPID", BCNetAESManager.encrypt(BCNet.getInstance().getAPPID())));
		nameValuePair.add(new BasicNameValuePair("FBID", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getId())));
		nameValuePair.add(new BasicNameValuePair("FBNAME", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getName())));
		nameValuePair.add(new BasicNameValuePair("BIRTH", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getBirthday())));
		nameValuePair.add(new BasicNameValuePair("GENDER", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getGender())));
		nameValuePair.add(new BasicNameValuePair("LOCALE", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getLocale())));
		nameValuePair.add(new BasicNameValuePair("VERCODE", BCNetAESManager.encrypt(BCNet.getInstance().getVERCODE())));
		// The friend list travels as its toString text, the same form filterInvalidFriends uses.
		nameValuePair.add(new BasicNameValuePair("friendFBIDs", BCNetAESManager.encrypt(friendFBIDs.toString())));
		
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			request.setEntity(entityRequest);
			
		} catch (UnsupportedEncodingException e) {
			Log.e("BCNet", "BCNetHttpRequest.login() : UnsupportedEncodingException");
			e.printStackTrace();
			
			helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.MELDATOR_LOGIN_FAILED);
			return;
		}
		
		ResponseHandler<Integer> responseHandler = new ResponseHandler<Integer>() {
			public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				String reponseMsg = EntityUtils.toString(response.getEntity()).trim();
				
				try {
					JSONObject value = new JSONObject(reponseMsg);
					switch( value.getInt("result_code") ){
					case 0:			// success
						// The meldator.me object is required, while a null friends entry simply
						// leaves the friend loop empty.
						JSONObject me = value.getJSONObject("meldator").getJSONObject("me");
						JSONArray friends = null;
						if( value.getJSONObject("meldator").isNull("friends") )
							friends = null;
						else
							friends = value.getJSONObject("meldator").getJSONArray("friends");
						
						// app.me is required, while app.friends and app.metadata may be null and
						// are then passed on as null.
						JSONObject appMe = value.getJSONObject("app").getJSONObject("me");
						JSONArray appFriends = null;
						if( value.getJSONObject("app").isNull("friends") )
							appFriends = null;
						else
							appFriends = value.getJSONObject("app").getJSONArray("friends");
												
						JSONObject metadata = null;
						if( value.getJSONObject("app").isNull("metadata") )
							metadata = null;
						else
							metadata = value.getJSONObject("app").getJSONObject("metadata");
						
						// accountMe is stored before the friend loop runs, so if a later friend
						// record fails to parse, accountMe and the friends already stored stay
						// cached even though onError is called.
						accountMe = new BCNetAccount(me);
						accountAll.put(accountMe.fbid, accountMe);
						
						for(int i=0; friends != null && i<friends.length(); i++){
							// The map key is read from the same FBID field the constructor stores
							// in fbid, so getAccount finds this entry by that id.
							accountAll.put(friends.getJSONObject(i).getString("FBID"), new BCNetAccount(friends.getJSONObject(i)));
						}
						
						// Called only after every record parsed, so the caller sees the completed
						// cache when this fires.
						helper.onMeldatorLoginComplete(appMe, appFriends, metadata);
						
						break;
						
					case 1:			// require join
						helper.onRequireJoin();
						break;
						
					default:
						Log.e("BCNet", "BCNetHttpRequest.login()@ResponseHandler/handleResponse() : " + BCNetLoginListener.BCNET_LOGIN_ERROR.MELDATOR_LOGIN_FAILED);
						Log.e("BCNet", "response msg = " + reponseMsg);
						helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.MELDATOR_LOGIN_FAILED);
					}
					
				} catch (Exception e) {
					Log.e("BCNet", "BCNetHttpRequest.login()@ResponseHandler/handleResponse() : Exception");
					Log.e("BCNet", "response msg = " + reponseMsg);
					e.printStackTrace();
					
					helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.MELDATOR_LOGIN_FAILED);
				}
				
				return null;
			}
		};
	
		try {
			httpClient.execute(request, responseHandler);
			
		} catch (Exception e) {
			Log.e("BCNet", "BCNetHttpRequest.login() : Exception");
			e.printStackTrace();
			
			helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.MELDATOR_LOGIN_FAILED);
		}
	}
	
	/**
	 * Asks the server whether a nickname may be used: code 0 calls onCheckNicknameComplete, code 1
	 * reports DUPLICATE, code 2 is refined by invalid_code, and every other outcome reports
	 * UNKNOWN_ERROR.
	 */
	public void checkNickname(final BCNetCheckNicknameListener listener, String nickname) throws BCNetNoActivityExeption {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT_MILLS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIME_OUT_MILLS);		
		
		HttpPost request = new HttpPost(URL_CHECK_NICKNAME);
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("APPID", BCNetAESManager.encrypt(BCNet.getInstance().getAPPID())));
		nameValuePair.add(new BasicNameValuePair("NICKNAME", BCNetAESManager.encrypt(nickname)));
		
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			request.setEntity(entityRequest);
			
		} catch (UnsupportedEncodingException e) {
			Log.e("BCNet", "BCNetHttpRequest.checkNickname() : UnsupportedEncodingException");
			e.printStackTrace();
			
			listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
			return;
		}
		
		ResponseHandler<Integer> responseHandler = new ResponseHandler<Integer>() {
			public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				String reponseMsg = EntityUtils.toString(response.getEntity()).trim();
				
				try {
					JSONObject value = new JSONObject(reponseMsg);
					switch( value.getInt("result_code") ){
					case 0:		// 닉네임 사용가능
						listener.onCheckNicknameComplete();
						break;
						
					case 1:		// 중복으로 사용불가
						Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : " + BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.DUPLICATE);
						Log.e("BCNet", "response msg = " + reponseMsg);
						listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.DUPLICATE);
						break;
						
					case 2:		// 사용불가 (검사 결과)
						// invalid_code 1 maps to UNDER_LENGTH, 2 to OVER_LENGTH and 3 to
						// INVALID_CHARACTER; a missing invalid_code throws JSONException, which
						// the catch turns into UNKNOWN_ERROR.
						switch(value.getInt("invalid_code")){
						case 1:	// 닉네임 길이 부족
							Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : " + BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNDER_LENGTH);
							Log.e("BCNet", "response msg = " + reponseMsg);
							listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNDER_LENGTH);
							break;
							
						case 2:	// 닉네임 길이 초과
							Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : " + BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.OVER_LENGTH);
							Log.e("BCNet", "response msg = " + reponseMsg);
							listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.OVER_LENGTH);
							break;
							
						case 3:	// 닉네임 사용불가 특수 문자
							Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : " + BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.INVALID_CHARACTER);
							Log.e("BCNet", "response msg = " + reponseMsg);
							listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.INVALID_CHARACTER);
							break;
							
						default:
							Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : " + BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
							Log.e("BCNet", "response msg = " + reponseMsg);
							listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
						}
						
						// Without this break the outer case 2 would fall into the outer default
						// and fire a second, UNKNOWN_ERROR callback.
						break;
						
					default:
						Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : " + BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
						Log.e("BCNet", "response msg = " + reponseMsg);
						listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
					}
					
				} catch (Exception e) {
					Log.e("BCNet", "BCNetHttpRequest.checkNickname()@ResponseHandler/handleResponse() : Exception");
					Log.e("BCNet", "response msg = " + reponseMsg);
					e.printStackTrace();
					
					listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
				}
				
				return null;
			}
		};
		
		try {
			httpClient.execute(request, responseHandler);
			
		} catch (Exception e) {
			Log.e("BCNet", "BCNetHttpRequest.checkNickname() : Exception");
			e.printStackTrace();
			
			listener.onCheckNicknameError(BCNetCheckNicknameListener.BCNET_CHECK_NICKNAME_ERROR.UNKNOWN_ERROR);
		}
	}
	
	/**
	 * Registers the user with a nickname, the Facebook profile and the version code; data is
	 * optional and sent as its toString text. Only result_code 0 calls onJoinComplete; every other
	 * result, or any failure, calls onJoinError with UNKNOWN_ERROR.
	 */
	public void join(final BCNetJoinListener listener, String nickname, BCNetDataPack data) throws BCNetNoActivityExeption {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT_MILLS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIME_OUT_MILLS);		
		
		HttpPost request = new HttpPost(URL_JOIN);
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("APPID", BCNetAESManager.encrypt(BCNet.getInstance().getAPPID())));
		nameValuePair.add(new BasicNameValuePair("FBID", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getId())));
		nameValuePair.add(new BasicNameValuePair("VERCODE", BCNetAESManager.encrypt(BCNet.getInstance().getVERCODE())));
		nameValuePair.add(new BasicNameValuePair("NICKNAME", BCNetAESManager.encrypt(nickname)));
		nameValuePair.add(new BasicNameValuePair("FBNAME", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getName())));
		nameValuePair.add(new BasicNameValuePair("BIRTH", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getBirthday())));
		nameValuePair.add(new BasicNameValuePair("GENDER", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getGender())));
		nameValuePair.add(new BasicNameValuePair("LOCALE", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getLocale())));
		
		// With null data the data field is left out of the form entirely rather than sent empty.
		if(data!=null){
			nameValuePair.add(new BasicNameValuePair("data", BCNetAESManager.encrypt(data.toString())));
		}
		
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			request.setEntity(entityRequest);
			
		} catch (UnsupportedEncodingException e) {
			Log.e("BCNet", "BCNetHttpRequest.join() : UnsupportedEncodingException");
			e.printStackTrace();
			
			listener.onJoinError(BCNetJoinListener.BCNET_JOIN_ERROR.UNKNOWN_ERROR);
			return;
		}
		
		ResponseHandler<Integer> responseHandler = new ResponseHandler<Integer>() {
			public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				String reponseMsg = EntityUtils.toString(response.getEntity()).trim();
				
				try {
					JSONObject value = new JSONObject(reponseMsg);
					switch( value.getInt("result_code") ){
					case 0:		// success
						listener.onJoinComplete();
						break;
						
					// Code 1 falls through to default on purpose, sharing one error path with
					// unknown codes.
					case 1:		// failed
					default:
						Log.e("BCNet", "BCNetHttpRequest.join()@ResponseHandler/handleResponse() : " + BCNetJoinListener.BCNET_JOIN_ERROR.UNKNOWN_ERROR);
						Log.e("BCNet", "response msg = " + reponseMsg);
						listener.onJoinError(BCNetJoinListener.BCNET_JOIN_ERROR.UNKNOWN_ERROR);
						break;
					}
					
				} catch (Exception e) {
					Log.e("BCNet", "BCNetHttpRequest.join()@ResponseHandler/handleResponse() : Exception");
					Log.e("BCNet", "response msg = " + reponseMsg);
					e.printStackTrace();
					
					listener.onJoinError(BCNetJoinListener.BCNET_JOIN_ERROR.UNKNOWN_ERROR);
				}
				
				return null;
			}
		};
	
		try {
			httpClient.execute(request, responseHandler);
			
		} catch (Exception e) {
			Log.e("BCNet", "BCNetHttpRequest.join() : Exception");
			e.printStackTrace();
			
			listener.onJoinError(BCNetJoinListener.BCNET_JOIN_ERROR.UNKNOWN_ERROR);
		}
	}
	
	/**
	 * Posts a named request with optional data to the data endpoint on a new thread and returns at
	 * once with the id that the listener callbacks will carry. It returns -1 only if the form
	 * cannot be encoded; a null listener is allowed once the thread starts, and the reply is then
	 * dropped.
	 */
	public int requestData(final BCNetDataListener listener, String request, final BCNetDataPack data) throws BCNetNoActivityExeption {
		final DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT_MILLS);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIME_OUT_MILLS);		
		
		// Taken before the form is built, so even an encoding failure uses up an id; e.g. after
		// two earlier calls this one gets 2.
		final int currentRequestID = increaseRequestID();
		
		final HttpPost httpReuqest = new HttpPost(URL_DATA);
		
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("APPID", BCNetAESManager.encrypt(BCNet.getInstance().getAPPID())));
		nameValuePair.add(new BasicNameValuePair("FBID", BCNetAESManager.encrypt(BCNet.getInstance().getFacebook().getId())));
		nameValuePair.add(new BasicNameValuePair("request", BCNetAESManager.encrypt(request)));
		
		if(data!=null){
			nameValuePair.add(new BasicNameValuePair("data", BCNetAESManager.encrypt(data.toString())));
		}
		
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			httpReuqest.setEntity(entityRequest);
			
		} catch (UnsupportedEncodingException e) {
			Log.e("BCNet", "BCNetHttpRequest.requestData() : UnsupportedEncodingException");
			e.printStackTrace();
			
			// This error callback receives the allocated id while the method itself returns -1.
			listener.onReceiveDataError(currentRequestID, BCNetDataListener.BCNET_DATA_ERROR.UNKNOWN_ERROR);
			return -1;
		}
		
		final ResponseHandler<Integer> responseHandler = new ResponseHandler<Integer>() {
			public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
				String reponseMsg = EntityUtils.toString(response.getEntity()).trim();
				
				try {
					JSONObject value = new JSONObject(reponseMsg);
					switch( value.getInt("result_code") ){
					case 0:		// success
						if(listener != null){
							// data is read as JSON text and parsed into an array; a null or
							// missing data field passes null to onReceiveDataComplete instead.
							if(!value.isNull("data"))
								listener.onReceiveDataComplete(currentRequestID, new JSONArray(value.getString("data")));
							else
								listener.onReceiveDataComplete(currentRequestID, null);
						}
						break;
						
					case 1:		// failed
					default:
						Log.e("BCNet", "BCNetHttpRequest.requestData()@ResponseHandler/handleResponse() : " + BCNetDataListener.BCNET_DATA_ERROR.UNKNOWN_ERROR);
						// The request payload is logged next to the reply to help match a failed
						// reply with what was sent.
						if(data!=null){
							Log.e("BCNet", "request data = " + data.toString());
						}
						Log.e("BCNet", "response msg = " + reponseMsg);
						
						if(listener != null){
							listener.onReceiveDataError(currentRequestID, BCNetDataListener.BCNET_DATA_ERROR.UNKNOWN_ERROR);
						}
						break;
					}
					
				} catch ( Exception e ) {
					Log.e("BCNet", "BCNetHttpRequest.requestData()@ResponseHandler/handleResponse() : Exception");
					if(data!=null){
						Log.e("BCNet", "request data = " + data.toString());
					}
					Log.e("BCNet", "response msg = " + reponseMsg);
					e.printStackTrace();
					
					if(listener != null){
						listener.onReceiveDataError(currentRequestID, BCNetDataListener.BCNET_DATA_ERROR.UNKNOWN_ERROR);
					}
				}
				
				return null;
			}
		};
		
		// Callbacks run on this background thread, not on the caller's thread, and concurrent
		// requests may complete in any order, which is why each callback carries its id.
		new Thread(){
			public void run(){
				try{
					httpClient.execute(httpReuqest, responseHandler);
				}catch(Exception e){
					Log.e("BCNet", "BCNetHttpRequest.requestData() : Exception");
					e.printStackTrace();
					
					if(listener != null){
						listener.onReceiveDataError(currentRequestID, BCNetDataListener.BCNET_DATA_ERROR.UNKNOWN_ERROR);
					}
				}			
			}
		}.start();
		
		// Returned before the request completes, so a callback may fire before or after the caller
		// receives this id.
		return currentRequestID;
	}
}
