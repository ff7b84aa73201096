package com.melrilio.ucrouter.apirouter.navigator;

/**
 * Description of Navigator
 *
 */
public interface Navigator extends ActivityNavigator, FragmentNavigator, ServiceNavigator {
}
