/*
 * Empty interface with no members for implementers to provide.
 */
package com.melrilio.autotradercloud.base.loadImg;

public interface UploadImageType {
}
