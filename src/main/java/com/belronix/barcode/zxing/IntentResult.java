package com.belronix.barcode.zxing;

/** The contents and format of a barcode scan, as the scanner app returns them. */
public final class IntentResult {
    private final String contents;
    private final String formatName;

    /**
     * Package-private: only parseActivityResult creates results. Both fields are null for a
     * cancelled scan.
     */
    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}
