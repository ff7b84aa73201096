package com.calbedor.ahkit.bean;

import java.io.Serializable;

/**
 * Base of the events posted on the EventBus.
 */
public class BaseEvent implements Serializable {
}
