/*
 * Measures elapsed time between startTime and endTime with System.nanoTime and converts it to the
 * unit fixed at construction. It keeps a total, a count, a minimum, a maximum and the latest
 * sample per prefix in a map. printAverageTime logs those per-prefix figures plus sums over all
 * prefixes. One start timestamp is shared, so timings cannot nest: each endTime measures from the
 * most recent startTime.
 */
package kr.co.meldator.colonysweepers.play;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CSTimeChecker {
	private long setted;
	private CS_TIME_UNIT unit;
	private Map<String, CSTimeUnit> map;
	
	CSTimeChecker(CS_TIME_UNIT unit){
		this.unit = unit;
		map = new HashMap<String, CSTimeUnit>();
	}
	
	void startTime(){
		setted = System.nanoTime();
	}
	
	void endTime(boolean print, String prefix){
		long time = System.nanoTime() - setted;
		switch (unit) {
		case MILLI:
			// Integer division truncates, so 1,999,999 ns is recorded as 1 ms.
			time /= 1000000;
			if (print)
				Log.d("time_cheker", prefix + " : " + time);
			break;
		case MICRO:
			time /= 1000;
			if (print)
				Log.d("time_cheker", prefix + " : " + time);
			break;
		case NANO:
			if (print)
				Log.d("time_cheker", prefix + " : " + time);
			break;
		}
		// The first sample for a prefix creates its entry with cnt 1. Later samples raise the
		// count and fold the time into the totals.
		if (map.containsKey(prefix)){
			map.get(prefix).increaseCnt();
			map.get(prefix).increaseTime(time);
		} else {
			map.put(prefix, new CSTimeUnit(prefix, time));
		}
	}
	
	void printAverageTime(){
		try {
			Iterator<CSTimeUnit> iterator = map.values().iterator();
			long average = 0;
			long recent = 0;
			Log.d("time_cheker", "----------------------------average----------------------------");
			while (iterator.hasNext()){
				CSTimeUnit tunit = iterator.next();
				// The "weighted" figure averages the mean of earlier samples with the latest one:
				// time 30, cnt 3, recent 10 gives ((20/2)+10)/2 = 10. When cnt is 1 it shows the
				// latest sample.
				Log.d("time_cheker", "\"" + tunit.prefix + "\" 평균 : " + (tunit.time / tunit.cnt) + "    가중평균 : " + (tunit.cnt > 1 ? (((tunit.time - tunit.recent) / (tunit.cnt - 1)) + tunit.recent) / 2 : tunit.recent));
				Log.d("time_cheker", " - 최소값 : " + tunit.min + "    최대값 : " + tunit.max + "    마지막 소요시간 : " + tunit.recent);
				// Sums the per-prefix means, each already truncated by integer division.
				average += tunit.time / tunit.cnt;
				recent += tunit.recent;
			}
			Log.d("time_cheker", "평균 총 합 : " + average + "    마지막 소요시간 총 합 : " + recent);
		} catch (ArithmeticException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the accumulated statistics for one prefix. The constructor seeds min, max and recent
	 * from the first sample.
	 */
	private class CSTimeUnit {
		String prefix;
		long time;
		long cnt;
		long recent;
		long min;
		long max;

		CSTimeUnit(String prefix, long time) {
			this.prefix = prefix;
			this.time = time;
			cnt = 1;
			this.recent = time;
			this.min = time;
			this.max = time;
		}

		void increaseCnt() {
			cnt++;
		}

		/**
		 * Min and max compare against every later sample, so they span all calls for the prefix.
		 */
		void increaseTime(long time) {
			this.time += time;
			this.recent = time;
			if (time < this.min)
				this.min = time;
			if (time > this.max)
				this.max = time;
		}
	}
	
	enum CS_TIME_UNIT {
		MILLI, MICRO, NANO;
	}
}
