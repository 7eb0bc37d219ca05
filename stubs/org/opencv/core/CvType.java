// Stand-in for OpenCV 2.4's CvType: the matrix type constants the app uses.
package org.opencv.core;

public final class CvType {

    public static final int CV_32F = 5;
    public static final int CV_32FC1 = CV_32F;

    private CvType() {
    }
}
