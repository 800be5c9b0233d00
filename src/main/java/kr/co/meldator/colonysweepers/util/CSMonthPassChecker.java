/*
 * Fetches the current time once from a network time server and uses it to grant a reward when the
 * calendar month has moved on since the last grant. The singleton's constructor starts a
 * background task that fills calendar, and isSet returns false until that task succeeds. Both the
 * task's write and isSet lock the instance, so isSet sees either no calendar or a complete one.
 */
package kr.co.meldator.colonysweepers.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.GregorianCalendar;

import kr.co.meldator.colonysweepers.object.CSObjectManager;

public class CSMonthPassChecker
{
	private static volatile CSMonthPassChecker instance;
	private static final String SEVER_ADDRESS = "203.248.240.103";
	private static final int PORT = 123;
	
	private volatile GregorianCalendar calendar;
	
	/**
	 * Double-checked locking on the class, with a volatile instance field, creates one checker per
	 * process.
	 */
	public static CSMonthPassChecker getInsetance()
	{
		if (instance == null)
		{
			synchronized (CSMonthPassChecker.class)
			{
				if (instance == null)
					instance = new CSMonthPassChecker();
			}
		}
		return instance;
	}
	
	private CSMonthPassChecker()
	{
		new AsyncTask<Integer, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Integer... params)
			{
				try 
				{	
					InetAddress address = InetAddress.getByName(SEVER_ADDRESS);
					
					byte[] buf = new byte[48];
					buf[0] = 0x1B;
					
					DatagramPacket packet = new DatagramPacket(buf, buf.length, address, PORT);
					DatagramSocket socket = new DatagramSocket();
					
					socket.send(packet);
	 
					socket.receive(packet);
					buf = packet.getData();
					long seconds = 0L;
					// Reads bytes 32 to 35 of the reply, most significant first, as an unsigned
					// seconds count.
					for(int i = 32; i < 36; i++)
					{
						// shift 연산시 sign extension 문제 처리
						// 빈 공간 0으로 메꾸기
						seconds = (seconds << 8) | (buf[i] & 0xFFL);
					}
					
					// seconds is the time in seconds since 1900. Here
		            // convert the time to seconds since 1970.
					seconds -= 2208988800L;
					synchronized (CSMonthPassChecker.this)
					{
						calendar = new GregorianCalendar();
						// Convert seconds to milliseconds.
						calendar .setTimeInMillis(seconds * 1000);
					}
					
				} catch (Exception e)
				{
					// On any failure calendar stays null, so isSet returns false for the rest of
					// the process.
					Log.e("nona", "time server connecting error");
				}
				return null;
			}
		}.execute(0);
	}
	
	/**
	 * 두달이상 밀린 경우, 또는 한달이상 밀린 경우 한달 리워드 주기 위한 체크
	 */
	public synchronized boolean isSet(Context context)
	{
		if (calendar != null)
		{
			SharedPreferences pref = context.getSharedPreferences("before",
					Context.MODE_PRIVATE);
			int bMonth = pref.getInt("month", -1);
			int bDay = pref.getInt("day", -1);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			if (bDay == -1)
			{
				pref.edit().putInt("day", day).commit();
			}

			if (month != bMonth)
			{
				int value;
				// The gap wraps across the year: a stored 11 and a current 1 give 1 + 12 - 11 = 2.
				// With nothing stored, bMonth is -1, so any month differs.
				if (month > bMonth)
					value = month - bMonth;
				else
					value = month + 12 - bMonth;

				// A gap of more than one month always rewards; a one-month gap rewards only once
				// the day of the month reaches the stored day.
				if(value > 1 || day >= bDay) 
				{
					pref.edit().putInt("month", month).commit();
					CSItemAdder.addItem(CSObjectManager.getInsetance().getItem(55));
					return true;	// 한달보상의 "보상을 받았다"
				}
			}
		}
		return false;
	}
}
