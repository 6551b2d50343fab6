// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the (empty) state of its ad networks.
package com.google.android.gms.ads.initialization;

/**
 * Declares no getAdapterStatusMap, which the SDK's interface has.
 */
public interface InitializationStatus {
}
