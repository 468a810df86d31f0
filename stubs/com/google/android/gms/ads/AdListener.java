// Stand-in for the ads SDK's AdListener, which is not served: the stand-in ads never load or
// close, so the SDK side never calls these; the app calls A() itself when no ad was shown.
// A() is the close event, L() the load event.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void A() {
    }

    public void L() {
    }
}
