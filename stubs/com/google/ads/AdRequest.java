// Stand-in for the AdMob SDK's AdRequest: a request that no network is ever asked for.
package com.google.ads;

public class AdRequest {
	public void setTesting(final boolean pTesting) {
	}
}
