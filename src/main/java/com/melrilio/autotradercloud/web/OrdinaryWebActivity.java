package com.melrilio.autotradercloud.web;

/**
 * 普通网页: shows the address that the BaseWebJumpBean names, with its title and back behaviour.
 */
public class OrdinaryWebActivity extends BaseWebActivity {
}
