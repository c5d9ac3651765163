package com.google.android.gms.ads.initialization;

/** Stand-in for the ads library's initialisation callback. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
