/*
 * Empty BaseModel subclass that adds no requests or state.
 */
package com.melrilio.autotradercloud.my.model;

import com.melrilio.autotradercloud.base.httpNew.BaseModel;

public class MyModel extends BaseModel {

}
