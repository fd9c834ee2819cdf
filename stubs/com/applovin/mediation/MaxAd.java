// Stand-in for the AppLovin MAX SDK's ad: it carries nothing.
package com.applovin.mediation;

public interface MaxAd {
}
