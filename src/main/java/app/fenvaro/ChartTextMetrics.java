package app.fenvaro;

/**
 * Text metrics shared by the chart drawing code, in pixels. ChartLayout.initPaints sets them from
 * the heading text size: lineHeight is the distance between two text lines, textOffset the
 * baseline shift that centres a line on a point.
 */
public class ChartTextMetrics {
    public static int lineHeight;
    public static int textOffset;
}
