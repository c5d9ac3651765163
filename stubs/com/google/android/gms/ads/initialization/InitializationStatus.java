package com.google.android.gms.ads.initialization;

/** Stand-in for the ads library's initialisation status: it carries nothing. */
public interface InitializationStatus {
}
