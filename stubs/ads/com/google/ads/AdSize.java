// Stand-in for the ad SDK's banner size: an ad service, not rebuilt here.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
