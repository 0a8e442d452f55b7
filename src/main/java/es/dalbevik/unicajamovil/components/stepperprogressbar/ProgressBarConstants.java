/*
 * Sizes for the segmented bar: 100 per segment, a 5 dp gap and height, and four segments by
 * default.
 */
package es.dalbevik.unicajamovil.components.stepperprogressbar;

public class ProgressBarConstants {
    public static final Integer BAR_MAX = 100;
    public static final Integer MARGIN_DP = 5;
    public static final Integer BAR_HEIGHT_DP = MARGIN_DP;
    public static final Integer DEFAULT_NUM_BARS = 4;
}
