/*
 * Single-method contract for objects that can be told to dispose.
 */
package com.calbedor.usedcar.photo.tag.imagezoom.utils;

public interface IDisposable {
	void dispose();
}
