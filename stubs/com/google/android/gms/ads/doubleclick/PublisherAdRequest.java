package com.google.android.gms.ads.doubleclick;

/** Stand-in for the ads library's ad request: it carries nothing. */
public class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
