/*
 * Shows each message as a short Android toast built from the target view's context, gives no entry
 * animation, and leaves hide to subclasses.
 */
package com.ixrara.rc.common.feedback;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

public abstract class ToastNotifier implements Notifier {
	
	@Override
	public void showMessage(String message, View target) {
		Toast.makeText(target.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Animation getEnterAnimation() {
		return null;
	}
	
}
