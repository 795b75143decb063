package com.dravivia.shunchef.ui.main.model;

/**
 * The reply of home/splash; nothing reads its fields.
 */
public class SplashBean {
}
