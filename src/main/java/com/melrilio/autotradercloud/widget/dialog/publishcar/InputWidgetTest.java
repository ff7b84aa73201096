/*
 * Declares an empty class with no fields or methods.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar;

public class InputWidgetTest {
}
