/*
 * Debounces clicks: a call within one second of the last accepted click reports a fast double
 * click.
 */
package com.calbedor.advertsdk.common.util;

public class AdvertClickUtil 
{
		private static long mLastClickTime;
		public static boolean isFastDoubleClick() {
		   long time = System.currentTimeMillis();   
		   long timeD = time - mLastClickTime;   
		   // Only accepted clicks move the timestamp, so rapid taps are timed from the first one;
		   // a zero or negative gap, as on the first call, passes.
		   if ( 0 < timeD && timeD < 1000) {   
		       return true;   
		   }     
		   
		   mLastClickTime = time;   
		   return false;   
		}  
}
