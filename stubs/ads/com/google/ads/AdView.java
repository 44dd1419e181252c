// Stand-in for the ad SDK's banner view: an ad service, not rebuilt here. It is a plain, empty
// View so that every screen can add it to its layout; loading an ad and destroying the banner do
// nothing, and the empty banner takes no room.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
