// Stand-in for the AppLovin MAX SDK's configuration: it carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
