// Stand-in for OpenCV's Android loader: the Java stand-in of OpenCV needs no native library.
package org.opencv.android;

public class OpenCVLoader {

    /**
     * Always true, whereas OpenCV's returns false when its native library fails to load.
     */
    public static boolean initDebug() {
        return true;
    }
}
