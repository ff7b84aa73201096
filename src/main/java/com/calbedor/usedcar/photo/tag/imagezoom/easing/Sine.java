/*
 * Sine-shaped easing curves: each method returns start at time zero and start plus end when time
 * equals duration, so end acts as the total change.
 */
package com.calbedor.usedcar.photo.tag.imagezoom.easing;

public class Sine implements Easing {
	public double easeOut(double time, double start, double end, double duration) {
		return end * Math.sin(time/duration * (Math.PI/2)) + start;
	}
	 
	public double easeIn(double time, double start, double end, double duration) {
		return -end * Math.cos(time/duration * (Math.PI/2)) + end + start;
	}
	 
	public double easeInOut(double time, double start, double end, double duration) {
		return -end/2 * (Math.cos(Math.PI * time/duration) - 1) + start;
	}
}
