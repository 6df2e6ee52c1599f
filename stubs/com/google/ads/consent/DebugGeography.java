// Stand-in for the ad consent SDK.
package com.google.ads.consent;

/**
 * This lacks the SDK's DEBUG_GEOGRAPHY_DISABLED value.
 */
public enum DebugGeography { DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA }
