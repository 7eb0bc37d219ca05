/*
 * Steps through a fixed palette of seven ARGB colors, in order. Given a color, getColor() returns
 * the next one and wraps from the last back to the first. The color passed in must be one of the
 * palette's entries.
 */
package com.belronix.rainbow.list;

import com.belronix.generic.Assert;

public class RainbowColorGuard {

   /**
    * The order of the array sets the cycle; the alpha byte is fully opaque in each entry.
    */
   public static final int PRESET_COLOR[] = { 0xFFFF5746 // Red
                                             ,0xFFFFA975 // Orange
                                             ,0xFFFFEE6E// Yellow
                                             ,0xFF48FF48// Green
                                             ,0xFF649AFF// Blue
                                             ,0xFFABF9FF// Light cyan
                                             ,0xFFD564FF // Purple
   };
   
   public int getInitColor() {
      return PRESET_COLOR[0];
   }
   
   /**
    * Finds the index of the given color and returns the following entry. For example,
    * PRESET_COLOR[1] gives PRESET_COLOR[2], and PRESET_COLOR[6] wraps to PRESET_COLOR[0].
    */
   public int getColor(int color) {
      boolean found = false;
      int nextColor = 0;
      
      for (int i = 0; i < PRESET_COLOR.length ; i++) {
        if (PRESET_COLOR[i] == color) {
           if (i < (PRESET_COLOR.length -1) ) {
              found = true;
              nextColor = i + 1;
           } else {
              found = true;
              nextColor = 0;
           }
           break;
        }
      }
      
      // A color not in the palette leaves found false for the assertion; if that call returns,
      // nextColor is still 0 and the first color is returned.
      Assert.isTrue(found);
      
      return PRESET_COLOR[nextColor];
   }
}
