/* Stand-in for the AppLovin MAX SDK: the configuration handed to onSdkInitialized. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
