/*
 * Computes evenly spaced axis tick positions for a value range. Each call to setNumberOfTicks or
 * setMinMaxValues rebuilds the tick array through createTicks, so getTicks reflects the latest
 * bounds and target count. setTimeTickGenerator only swaps the step multipliers, which take effect
 * at the next rebuild.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer;

public class TickGenerator {

//*****************************************************************************
//                           CONSTANTS
//*****************************************************************************

  // ********** Public constants **********

  public static final float TICK_RGB = 0.52f;
  public static final float Z_TICK   = -1.0f;

  // ********** Private constants **********

  private static final int N_TICK_PREFS = 4;
  /**
   * Step multipliers, tried in order on a power-of-ten base until the tick count fits the target.
   */
  private static final int[] propertyTickPrefs = new int[] { 1, 2, 5, 10 };
  private static final int[]   timeTickPrefs = new int[] { 3, 6, 12, 18, 24 };

  // ********** Public methods **********

  public TickGenerator() { }

  public void setTimeTickGenerator() {
    tickPrefs = timeTickPrefs;
  }

  public void setNumberOfTicks(
      final int n) {
    nTicks = n;
    createTicks();
  }

  public void setMinMaxValues(
      final float min,
      final float max) {
    // Equal bounds are widened by 1% of |max| (by 1 for zero) so the range is not zero, e.g. 200
    // gives 202. Reversed bounds are swapped.
    if (min == max) {
      this.min = min;
      this.max = max + (max == 0 ? 1 : Math.abs(max) * 0.01f);
    }
    else if (min > max) {
      this.min  = max;
      this.max  = min;
    }
    else {
      this.min  = min;
      this.max  = max;
    }
    createTicks();
  }

  public float[] getTicks() {
    return ticks;
  }

  // ********** Private methods **********

  private void createTicks() {

    final float range         = max - min;
    final float widthEstim    = (range)/nTicks;
    int widthOrder            = (int)(Math.log10(widthEstim));
    // The int cast truncates toward zero, so an estimate such as 0.37 gives order 0; decrementing
    // yields base 0.1.
    if (widthEstim < 1.0)
      widthOrder--;
    final float widthBase     = (float)(Math.pow(10, widthOrder));
    int tickPrefsIndex        = 0;
    boolean happy             = false;
    int nPotentialTicks       = 0;
    tickWidth                 = 1.0f;
    // Example: range 0 to 37 with 10 ticks gives base 1. Multiplier 1 gives 37 ticks and 2 gives
    // 19, both too many. Multiplier 5 gives 7, so the step is 5.
    while (tickPrefsIndex < tickPrefs.length && ! happy) {
      tickWidth = widthBase * tickPrefs[tickPrefsIndex];
      nPotentialTicks = (int)(0.5+(range)/tickWidth);
      // The last multiplier is accepted even if it still gives more ticks than the target.
      if (nPotentialTicks > nTicks && tickPrefsIndex < tickPrefs.length - 1)
        tickPrefsIndex++;
      else
        happy = true;
    }

    // Truncation rounds toward zero: for min 7 and step 5 this gives 5, which is then moved up to
    // 10. For min -7 it gives -5, already inside the range.
    float firstPos = (int)(min/tickWidth)*tickWidth;
    if (firstPos < min)
      firstPos += tickWidth;
    int nActualTicks = (int)((max - firstPos)/tickWidth) + 1;
    if (nActualTicks < 0)
      nActualTicks = 1;
    ticks = new float[nActualTicks];
    for (int i=0; i< nActualTicks; i++)
      ticks[i] = firstPos + i * tickWidth;
  }

//*****************************************************************************
//                           PRIVATE VARIABLES
//*****************************************************************************

  private int[] tickPrefs   = propertyTickPrefs;
  private int nTicks        = 10;
  private float[] ticks;
  private float min;
  private float max;
  private float tickWidth;

}
