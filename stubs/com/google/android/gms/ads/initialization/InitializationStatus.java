/*
 * Stand-in for Google Mobile Ads: the state of the ads SDK after it is initialized.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
