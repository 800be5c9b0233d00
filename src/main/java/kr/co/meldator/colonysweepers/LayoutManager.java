/*
 * Manages one banner ad view inside the activity's layout. makeInstance must run first: it
 * replaces any existing singleton, finds the ad container, creates the banner, attaches it and
 * starts loading. hideAd and showAd then post their work to the UI thread through the director's
 * activity. hideAd hides the container and tears the banner down, while showAd shows the
 * container, rebuilds the banner if it is gone and requests a new ad.
 */
package kr.co.meldator.colonysweepers;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.cocos2d.nodes.CCDirector;

public class LayoutManager {
	/**
	 * volatile, so the double-checked locking in instance() hands other threads a fully
	 * constructed object.
	 */
	private volatile static LayoutManager singleton;
	
	private Activity act;
	private RelativeLayout adLayout;
	private AdView adGoogle;
	
	public static LayoutManager instance() {
		if (singleton == null) {
			synchronized (LayoutManager.class) {
				if (singleton == null) {
					singleton = new LayoutManager();
					
				}
			}
		}
		
		return singleton;
	}
	
	public static void purge() {
		if (singleton != null) {
			singleton = null;
		}
	}
	

	public static void makeInstance(RelativeLayout _adLayout, Activity _act) {
		// Unlike instance(), this always builds a fresh manager and drops any previous one along
		// with its banner reference.
		singleton = new LayoutManager();
		
		LayoutManager.instance().act = _act;
		LayoutManager.instance().adLayout = (RelativeLayout)_adLayout.findViewById(R.id.ad_google);
		
		LayoutManager.instance().adGoogle = new AdView(_act, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LayoutManager.instance().adLayout.addView( LayoutManager.instance().adGoogle ) ;
		LayoutManager.instance().adGoogle.loadAd(new AdRequest());
	}
	
	public void hideAd() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if (adLayout != null) {
					adLayout.setVisibility(View.GONE);
					
					if(adGoogle != null) {
						// Removing, destroying and nulling the banner is what lets showAd's null
						// check know it must build a new one.
						adLayout.removeView(adGoogle);
						adGoogle.destroy();
						adGoogle = null;
					}
				}
				
			}
		});
	}
	
	public void showAd() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// AD view 생성 및 쓰레드로 광고 시작
				if (adLayout != null) {
					adLayout.setVisibility(View.VISIBLE);
					
					if (adGoogle == null) { 
						
						adGoogle = new AdView(act, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
						adLayout.addView( adGoogle );
						
					}
					
					adGoogle.loadAd(new AdRequest());
				}
			}
		});
		
		
	}
	
	
	
}
