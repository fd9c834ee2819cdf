// Stand-in for the AppLovin MAX SDK's error: it carries nothing.
package com.applovin.mediation;

public interface MaxError {
}
