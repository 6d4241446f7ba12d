package fr.telnezo.ics.client.view.widget.plot.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The colour scales of the 3D plots: 256 colours, from the lowest value (index 0) to the highest
 * (index 255). The rainbow scale goes blue, cyan, green, yellow, red; the grey scale black to
 * white.
 */
public class ColorMaker {

    public static final String RAINBOW_SCALE = "rainbow";
    public static final String GREY_SCALE = "grey";

    private static final int NB_COLORS = 256;

    private final Map<String, int[][]> scales = new LinkedHashMap<String, int[][]>();
    private String selectedScale = RAINBOW_SCALE;
    private int[][] colors;

    /**
     * Builds the scales and selects the rainbow one.
     */
    public void initColorModel() {
        int[][] rainbow = new int[NB_COLORS][3];
        int[][] grey = new int[NB_COLORS][3];
        for (int i = 0; i < NB_COLORS; i++) {
            float position = i / (float) (NB_COLORS - 1);
            // Four equal parts: blue to cyan, cyan to green, green to yellow, yellow to red.
            float part = position * 4;
            int red = 0, green = 0, blue = 0;
            if (part < 1) {
                green = Math.round(255 * part);
                blue = 255;
            } else if (part < 2) {
                green = 255;
                blue = Math.round(255 * (2 - part));
            } else if (part < 3) {
                red = Math.round(255 * (part - 2));
                green = 255;
            } else {
                red = 255;
                green = Math.round(255 * (4 - part));
            }
            rainbow[i] = new int[] { red, green, blue };
            grey[i] = new int[] { i, i, i };
        }
        scales.put(RAINBOW_SCALE, rainbow);
        scales.put(GREY_SCALE, grey);
        switchScale(RAINBOW_SCALE);
    }

    /**
     * Selects the scale of the name; an unknown name keeps the current one.
     */
    public void switchScale(String scale) {
        int[][] scaleColors = scales.get(scale);
        if (scaleColors != null) {
            selectedScale = scale;
            colors = scaleColors;
        }
    }

    public String getSelectedScale() {
        return selectedScale;
    }

    public int getRed(int index) {
        return colors[clamp(index)][0];
    }

    public int getGreen(int index) {
        return colors[clamp(index)][1];
    }

    public int getBlue(int index) {
        return colors[clamp(index)][2];
    }

    private static int clamp(int index) {
        return Math.max(0, Math.min(NB_COLORS - 1, index));
    }
}
