/*
 * Empty interface for the splash view; it declares no methods.
 */
package com.obranor.train.android.moudle.splash.view;

public interface ISplashView {
}
