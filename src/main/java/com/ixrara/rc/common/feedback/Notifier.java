/*
 * Declares how feedback is shown: a message shown against a view, hidden, with an optional entry
 * animation.
 */
package com.ixrara.rc.common.feedback;

import android.view.View;
import android.view.animation.Animation;

public interface Notifier {
	
	public void showMessage(String message, View target);
	
	public void hide();
	
	public Animation getEnterAnimation();

}
