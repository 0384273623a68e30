/* Stand-in for the AppLovin MAX SDK: one loaded ad. */
package com.applovin.mediation;

public class MaxAd {
}
