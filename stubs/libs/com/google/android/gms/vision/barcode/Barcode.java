// Stand-in for Mobile Vision's Barcode: the decoded value.
package com.google.android.gms.vision.barcode;

public final class Barcode {

    public String rawValue;
    public String displayValue;

    public Barcode(String value) {
        rawValue = value;
        displayValue = value;
    }
}
