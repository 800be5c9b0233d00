/*
 * Keeps the player's settings: music, sound effects, vibration, push messages, the HP and damage
 * displays and a sensitivity factor, each read and written through a plain getter and setter with
 * no validation.
 */
package kr.co.meldator.colonysweepers.userdata;

import java.io.Serializable;

public class CSUDOption implements Serializable {
	private static final long serialVersionUID = 1L;

	
	/**
	 * Initializers give defaults only to new instances; a deserialized object takes each field
	 * from the stream instead.
	 */
	boolean						bgmOn				= true;
	boolean						soundFxOn			= true;
	boolean						vibrationOn			= true;
	boolean						pushMsgOn			= true;

	boolean						hpDisplayOn			= true;

	boolean						damageDisplayOn		= true;

	/**
	 * Starts at 1; setSensitivity stores any float unchanged, including zero or negative values.
	 */
	float						sensitivity			= 1.f;

	public boolean isBgmOn() {
		return bgmOn;
	}

	public boolean isSoundFxOn() {
		return soundFxOn;
	}

	public boolean isVibrationOn() {
		return vibrationOn;
	}

	public boolean isPushMsgOn() {
		return pushMsgOn;
	}

	public boolean isHpDisplayOn() {
		return hpDisplayOn;
	}

	public boolean isDamageDisplayOn() {
		return damageDisplayOn;
	}

	public float getSensitivity() {
		return sensitivity;
	}

	public void setBgmOn(boolean bgmOn) {
		this.bgmOn = bgmOn;
	}

	public void setSoundFxOn(boolean soundFxOn) {
		this.soundFxOn = soundFxOn;
	}

	public void setVibrationOn(boolean vibrationOn) {
		this.vibrationOn = vibrationOn;
	}

	public void setPushMsgOn(boolean pushMsgOn) {
		this.pushMsgOn = pushMsgOn;
	}

	public void setHpDisplayOn(boolean hpDisplayOn) {
		this.hpDisplayOn = hpDisplayOn;
	}

	public void setDamageDisplayOn(boolean damageDisplayOn) {
		this.damageDisplayOn = damageDisplayOn;
	}

	public void setSensitivity(float sensitivity) {
		this.sensitivity = sensitivity;
	}

}
