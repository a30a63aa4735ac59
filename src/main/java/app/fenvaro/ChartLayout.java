/*
 * Works out, for one activity and language, the sizes and positions a chart drawing needs, plus
 * the Paint objects it draws with, and leaves them all in public fields. The constructor reads the
 * display size and size class, sets screenWidth, usableHeight, scaleFactor and lineSpacing, and
 * fills the first group of float arrays by multiplying fixed constants by scaleFactor. It then
 * calls initTextCoords and initChartCoords, which read those fields to fill the remaining arrays,
 * and last calls initPaints. initChartCoords works in raw pixels from screenWidth, while the other
 * two coordinate steps scale constants. initPaints also writes the static planetColors map and the
 * static ChartTextMetrics line metrics, which every instance shares.
 */
package app.fenvaro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.utils.CUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Every field is public and mutable, and the 124 layoutCoords arrays have fixed lengths of 6 or
 * 12. Code that indexes them depends on both the array number and the slot order, so changing an
 * array's length or the order of its assignments changes what every reader gets.
 */
public class ChartLayout {

    /**
     * initPaints assigns a new Paint to this field and configures that one: white, fill and
     * stroke, medium typeface, anti-aliased, heading size plus 2. The Paint created by this
     * initializer gets no settings before it is replaced.
     */
    public Paint whitePaint = new Paint();
    /**
     * Added to the constant of each entry built with it, before multiplying by scaleFactor. At
     * scaleFactor 3.0 the 2.0 shifts each such entry by 6 pixels. Arrays built from a bare
     * constant times scaleFactor get no such shift.
     */
    public float baseOffset = (2.0f);

    /**
     * The size bands in the constructor may set 4.0, 5.0, 5.5 or 5.75, but the constructor assigns
     * 6 just before initTextCoords runs. So the arrays that add lineSpacing are built with 6,
     * unless the field is changed and initTextCoords is called again.
     */
    public float lineSpacing = (4.0f);
    /**
     * Twelve entries, each (baseOffset + constant) * scaleFactor, set in the constructor.
     * layoutCoords2 holds twelve more entries built from bare constants times scaleFactor.
     */
    public float[] layoutCoords1 = new float[12];
    public float[] layoutCoords2 = new float[12];
    /**
     * Pixels per constant unit in the constructor-built arrays and in initTextCoords. The bands in
     * the constructor cover every width, so one of them always assigns it. It stays fixed within a
     * band and jumps at band edges, except above 1200 pixels, where it grows with the width.
     */
    public float scaleFactor = (float) 1.0;
    /**
     * Display width minus 6 pixels. Only the portrait branch of the constructor assigns it, so
     * when width is greater than or equal to height it keeps 0.0f. In that case the size bands and
     * initChartCoords both work from a width of 0.
     */
    public float screenWidth = 0.0f;

    /**
     * Set from CUtils.getTypefaceForLocale with langCode and the style name Medium. In initPaints
     * it goes to the planet paints, whitePaint, blackPaint, houseNumberPaint, signPaint,
     * ornamentPaint and centerTextPaint.
     */
    public Typeface mediumTypeface;
    /**
     * Set from CUtils.getTypefaceForLocale with the style name Regular. In initPaints only
     * bodyTextPaint and noteTextPaint use it.
     */
    public Typeface regularTypeface;

    /**
     * Height left for the chart: heightPixels minus 80 in portrait, widthPixels minus 6 in
     * landscape. It stays 0.0f when the two dimensions are equal. A 720 x 1280 portrait display
     * gives 1200.
     */
    public float usableHeight = 0.0f;

    // planet colors keyed by planet abbreviation
    public static HashMap<String, Integer> planetColors = new HashMap<>();

    /**
     * The language code the constructor receives and passes to CUtils.getTypefaceForLocale to pick
     * both typefaces.
     */
    public int langCode = 0;

    /**
     * initPaints replaces this Paint with a black, fill-and-stroke, anti-aliased text paint that
     * uses the medium typeface at heading size.
     */
    public Paint blackPaint = new Paint();
    /**
     * initPaints replaces this Paint with one of the same color, style and size as blackPaint, but
     * with no typeface set, so it draws text in the Paint default typeface.
     */
    public Paint outlinePaint = new Paint();
    /**
     * Configured in place by initPaints, not replaced: a 2.5-pixel stroke in the ColorPrimary
     * resource color. Its bold typeface only affects text drawn with it.
     */
    public Paint borderPaint = new Paint();
    /**
     * Configured in place by initPaints: color rgb(71, 71, 71), fill and stroke, anti-aliased,
     * heading text size. No typeface is set on it.
     */
    public Paint headingPaint = new Paint();
    /**
     * Fourteen slots, each filled with a new Paint by initPaints, indexed by position in the
     * planet_color resource array. That array is separate from the name-keyed planetColors map.
     */
    public Paint[] planetPaints = new Paint[14];
    /**
     * initPaints gives it fill-and-stroke style, anti-aliasing and heading text size but no color,
     * so it keeps Paint's default black.
     */
    public Paint gridPaint = new Paint();
    public Paint lightGrayFillPaint = new Paint();
    /**
     * initPaints replaces this Paint with a black, fill-and-stroke text paint that uses the medium
     * typeface at heading size, the same settings as blackPaint.
     */
    public Paint houseNumberPaint = new Paint();
    public Paint signPaint = new Paint();
    /**
     * This field and the other Paint fields declared without an initializer stay null until
     * initPaints runs. The constructor calls initPaints last, so they are set once construction
     * returns without an exception.
     */
    public Paint ornamentPaint;
    public Paint bodyTextPaint;
    public Paint bodyStrokePaint;
    /**
     * initPaints gives both light gray paints the same light_gray resource color and the same
     * FILL_AND_STROKE style, so the two draw alike.
     */
    public Paint lightGrayStrokePaint = new Paint();
    public Paint noteTextPaint;
    /**
     * initPaints replaces this Paint with one that uses Paint.Align.CENTER. The x passed to
     * drawText then marks the middle of the text, not its left edge. It is the only paint here
     * with centered alignment.
     */
    public Paint centerTextPaint = new Paint();
    /**
     * retroPaint and combustPaint get their colors from the retrocolor and combustcolor resources
     * at body text size. No typeface or style is set, so they fill glyphs in the default typeface.
     */
    public Paint retroPaint;
    public Paint combustPaint;

    /**
     * Together with layoutCoords4 and layoutCoords77 to 124, filled by initChartCoords straight
     * from screenWidth in pixels. These arrays follow the width smoothly, while the
     * scaleFactor-based arrays change in steps between bands.
     */
    public float[] layoutCoords3 = new float[12];
    public float[] layoutCoords4 = new float[12];

    /**
     * The six-slot arrays 5 to 36 and 61 to 76 are filled in the constructor. Arrays 37 to 60 are
     * filled by initTextCoords. Arrays 62 to 76 are assigned out of numeric order, so search by
     * name, not position, when editing them.
     */
    public float[] layoutCoords5 = new float[6];
    public float[] layoutCoords6 = new float[6];
    public float[] layoutCoords7 = new float[6];
    public float[] layoutCoords8 = new float[6];

    public float[] layoutCoords9 = new float[6];
    public float[] layoutCoords10 = new float[6];
    public float[] layoutCoords11 = new float[6];
    public float[] layoutCoords12 = new float[6];
    public float[] layoutCoords13 = new float[6];
    public float[] layoutCoords14 = new float[6];
    public float[] layoutCoords15 = new float[6];
    public float[] layoutCoords16 = new float[6];
    public float[] layoutCoords17 = new float[6];
    public float[] layoutCoords18 = new float[6];
    public float[] layoutCoords19 = new float[6];
    public float[] layoutCoords20 = new float[6];
    public float[] layoutCoords21 = new float[6];
    public float[] layoutCoords22 = new float[6];
    public float[] layoutCoords23 = new float[6];
    public float[] layoutCoords24 = new float[6];
    public float[] layoutCoords25 = new float[6];
    public float[] layoutCoords26 = new float[6];
    public float[] layoutCoords27 = new float[6];
    public float[] layoutCoords28 = new float[6];
    public float[] layoutCoords29 = new float[6];
    public float[] layoutCoords30 = new float[6];
    public float[] layoutCoords31 = new float[6];
    public float[] layoutCoords32 = new float[6];
    public float[] layoutCoords33 = new float[6];
    public float[] layoutCoords34 = new float[6];
    public float[] layoutCoords35 = new float[6];
    public float[] layoutCoords36 = new float[6];
    public float[] layoutCoords37 = new float[6];
    public float[] layoutCoords38 = new float[6];
    public float[] layoutCoords39 = new float[6];
    public float[] layoutCoords40 = new float[6];
    public float[] layoutCoords41 = new float[6];
    public float[] layoutCoords42 = new float[6];
    public float[] layoutCoords43 = new float[6];
    public float[] layoutCoords44 = new float[6];
    public float[] layoutCoords45 = new float[6];
    public float[] layoutCoords46 = new float[6];
    public float[] layoutCoords47 = new float[6];
    public float[] layoutCoords48 = new float[6];
    public float[] layoutCoords49 = new float[6];
    public float[] layoutCoords50 = new float[6];
    public float[] layoutCoords51 = new float[6];
    public float[] layoutCoords52 = new float[6];
    public float[] layoutCoords53 = new float[6];
    public float[] layoutCoords54 = new float[6];
    public float[] layoutCoords55 = new float[6];
    public float[] layoutCoords56 = new float[6];
    public float[] layoutCoords57 = new float[6];
    public float[] layoutCoords58 = new float[6];
    public float[] layoutCoords59 = new float[6];
    public float[] layoutCoords60 = new float[6];
    public float[] layoutCoords61 = new float[6];
    public float[] layoutCoords62 = new float[6];
    public float[] layoutCoords63 = new float[6];
    public float[] layoutCoords64 = new float[6];
    public float[] layoutCoords65 = new float[6];
    public float[] layoutCoords66 = new float[6];
    public float[] layoutCoords67 = new float[6];
    public float[] layoutCoords68 = new float[6];
    public float[] layoutCoords69 = new float[6];
    public float[] layoutCoords70 = new float[6];
    public float[] layoutCoords71 = new float[6];
    public float[] layoutCoords72 = new float[6];
    public float[] layoutCoords73 = new float[6];
    public float[] layoutCoords74 = new float[6];
    public float[] layoutCoords75 = new float[6];
    public float[] layoutCoords76 = new float[6];
    /**
     * Twelve-slot arrays 77 to 124 are all filled by initChartCoords. Arrays 101 to 124 hold grid
     * rows and columns and are read in pairs.
     */
    public float[] layoutCoords77 = new float[12];
    public float[] layoutCoords78 = new float[12];
    public float[] layoutCoords79 = new float[12];
    public float[] layoutCoords80 = new float[12];
    public float[] layoutCoords81 = new float[12];
    public float[] layoutCoords82 = new float[12];
    public float[] layoutCoords83 = new float[12];
    public float[] layoutCoords84 = new float[12];
    public float[] layoutCoords85 = new float[12];
    public float[] layoutCoords86 = new float[12];
    public float[] layoutCoords87 = new float[12];
    public float[] layoutCoords88 = new float[12];
    public float[] layoutCoords89 = new float[12];
    public float[] layoutCoords90 = new float[12];
    public float[] layoutCoords91 = new float[12];
    public float[] layoutCoords92 = new float[12];
    public float[] layoutCoords93 = new float[12];
    public float[] layoutCoords94 = new float[12];
    public float[] layoutCoords95 = new float[12];
    public float[] layoutCoords96 = new float[12];
    public float[] layoutCoords97 = new float[12];
    public float[] layoutCoords98 = new float[12];
    public float[] layoutCoords99 = new float[12];
    public float[] layoutCoords100 = new float[12];
    public float[] layoutCoords101 = new float[12];
    public float[] layoutCoords102 = new float[12];
    public float[] layoutCoords103 = new float[12];
    public float[] layoutCoords104 = new float[12];
    public float[] layoutCoords105 = new float[12];
    public float[] layoutCoords106 = new float[12];
    public float[] layoutCoords107 = new float[12];
    public float[] layoutCoords108 = new float[12];
    public float[] layoutCoords109 = new float[12];
    public float[] layoutCoords110 = new float[12];
    public float[] layoutCoords111 = new float[12];
    public float[] layoutCoords112 = new float[12];
    public float[] layoutCoords113 = new float[12];
    public float[] layoutCoords114 = new float[12];
    public float[] layoutCoords115 = new float[12];
    public float[] layoutCoords116 = new float[12];
    public float[] layoutCoords117 = new float[12];
    public float[] layoutCoords118 = new float[12];
    public float[] layoutCoords119 = new float[12];
    public float[] layoutCoords120 = new float[12];
    public float[] layoutCoords121 = new float[12];
    public float[] layoutCoords122 = new float[12];
    public float[] layoutCoords123 = new float[12];
    public float[] layoutCoords124 = new float[12];

    /**
     * Builds the layout in this order: typefaces, display size, scale band, constructor arrays,
     * then initTextCoords, initChartCoords and initPaints. The activity must already return its
     * WindowManager, resources and configuration, because every step reads them. langCode picks
     * the fonts through CUtils.
     */
    public ChartLayout(Activity activity, Typeface tf, int langCode) {
        new Paint();
        Color.rgb(65, 105, 225);
        mediumTypeface = tf;
        this.langCode = langCode;
        // Both lookups pass langCode, so the typeface depends on the chosen language as well as on
        // the style name.
        mediumTypeface = CUtils.getTypefaceForLocale(activity, langCode, "Medium");
        regularTypeface = CUtils.getTypefaceForLocale(activity, langCode, "Regular");
        Typeface boldTypeface = CUtils.getTypefaceForLocale(activity, langCode, "Medium");
        SharedPreferences sharedPreferenceKundliDetails = activity.getSharedPreferences("KundliPref_new", Context.MODE_PRIVATE);
        boolean isCheckedNot = sharedPreferenceKundliDetails.getBoolean("NotShowPlUnNa", false);

        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills widthPixels and heightPixels for the display's current orientation.
        // Comparing the two below is how the code tells portrait from landscape.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // When width is greater than height, only usableHeight is assigned, from the width. When
        // width equals height, neither this branch nor the next runs, and both fields keep 0.0f.
        if (widthPixels > heightPixels) {
            //Landscape mode
            this.usableHeight = (widthPixels - 6);
        }

        if (widthPixels < heightPixels) {
            // Worked example: a 720 x 1280 portrait display gives screenWidth 714 and usableHeight
            // 1200. The 6- and 80-pixel trims come off before any scaling.
            this.screenWidth = (widthPixels) - 6;
            this.usableHeight = (heightPixels - 80);


        }


        // find a scale factor based on screen resolution
        boolean xlarge = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        // The mask test is >= SCREENLAYOUT_SIZE_LARGE, so both the large and xlarge size classes
        // take this branch. The int cast drops the fraction, so a width of 714.9 is compared as
        // 714.
        if (xlarge) {
            int screen = (int) screenWidth;

            // On large screens narrower than 600 pixels the factor is 2.35, and lineSpacing keeps
            // the value it already had.
            if (screen < 600) {
                scaleFactor = (float) 2.35;
            }
            if (screen < 600) {
                scaleFactor = (float) 2.35;
            }
            // Each band is open at the bottom and closed at the top, so 720 gets 3.0 and
            // lineSpacing 4.0, while 721 gets 3.25 and lineSpacing 5.0.
            if (600 < screen && screen <= 720) {
                scaleFactor = (float) 3.0;
                lineSpacing = (float) 4.0;

            }
            if (720 < screen && screen <= 800) {
                scaleFactor = (float) 3.25;
                lineSpacing = (float) 5.0;

            }
            // A large-screen width of 900 lands here and gets 3.5 with lineSpacing 5.5. The phone
            // branch gives the same width 4.25 and 5.75.
            if (800 < screen && screen <= 1000) {
                scaleFactor = (float) 3.5;

                lineSpacing = (float) 5.5;
            }
            // This if and its else-if form one chain, separate from the ifs above. A width of
            // exactly 600 matches none of the earlier tests, which need less than or more than
            // 600, so it reaches the else-if and gets 600 / 240 = 2.5. A width of 1600 gets about
            // 6.67.
            if (1000 < screen && screen <= 1200) {
                scaleFactor = (float) 4.5;

            } else if (screen == 600 || screen > 1200) {
                scaleFactor = (float) screenWidth / (float) 240;
            }


        } else {
            // Phone and small-tablet bands, compared as floats, with each width landing in exactly
            // one band. A 720-pixel portrait phone gives screenWidth 714, which falls in the 600
            // to 720 band and gets 3.0. A screenWidth of 0 gets 1.0 here.
            if (240.0f >= screenWidth) {
                scaleFactor = (float) 1.0;
            }
            if (240.0f < screenWidth && screenWidth <= 320.0f) {
                // 1.33 is 320 / 240 rounded down, so a screenWidth of 320 stretches the constants
                // about a third wider.
                scaleFactor = (float) 1.33;

            }
            if (320.0f < screenWidth && screenWidth <= 480.0f) {
                scaleFactor = (float) 2.0;
            }
            // Band edges are inclusive at the top, so a screenWidth of exactly 540 gets 2.25, not
            // 2.35.
            if (480.0f < screenWidth && screenWidth <= 540.0f) {
                scaleFactor = (float) 2.25;
            }
            if (540.0f < screenWidth && screenWidth <= 600.0f) {
                scaleFactor = (float) 2.35;
            }

            // Unlike the matching large-screen band, this one changes only scaleFactor and leaves
            // lineSpacing alone.
            if (600.0f < screenWidth && screenWidth <= 720.0f) {
                scaleFactor = (float) 3.0;

            }
            // 720 to 800 matches the large-screen values of 3.25 and 5.0. Above 800 the two
            // branches differ: 4.25 against 3.5, and 4.6 against 4.5 for 1000 to 1200.
            if (720.0f < screenWidth && screenWidth <= 800.0f) {
                scaleFactor = (float) 3.25;

                lineSpacing = (float) 5.0;

            }
            if (800.0f < screenWidth && screenWidth <= 1000.0f) {
                scaleFactor = (float) 4.25;

                lineSpacing = (float) 5.75;
            }
            // This if and its else-if chain together, so only widths over 1200 reach the linear
            // rule below.
            if (1000.0f < screenWidth && screenWidth <= 1200.0f) {
                scaleFactor = (float) 4.6;


            } else if (screenWidth > 1200.0f) {
                // screenWidth / 240 maps 240 design units across the chart width. For example,
                // 1440 px gives 6.0, so design coordinate 119 lands at 714 px.
                scaleFactor = (float) screenWidth / (float) 240;

            }
        }
        // Assigned after every band, so whatever lineSpacing a band chose, initTextCoords is built
        // with 6.
        lineSpacing=6;
        // Worked at scaleFactor 3.0: slot 0 is (2 + 117) * 3 = 357 and slot 8 is (2 + 193) * 3 =
        // 585. Both scale with the band value, not with the exact width.
        layoutCoords1[0] = (baseOffset + 117) * scaleFactor;
        layoutCoords1[1] = (baseOffset + 58) * scaleFactor;
        layoutCoords1[2] = (baseOffset + 38) * scaleFactor;
        layoutCoords1[3] = (baseOffset + 58) * scaleFactor;
        layoutCoords1[4] = (baseOffset + 40) * scaleFactor;
        layoutCoords1[5] = (baseOffset + 58) * scaleFactor;
        layoutCoords1[6] = (baseOffset + 117) * scaleFactor;
        layoutCoords1[7] = (baseOffset + 175) * scaleFactor;
        layoutCoords1[8] = (baseOffset + 193) * scaleFactor;
        layoutCoords1[9] = (baseOffset + 175) * scaleFactor;
        layoutCoords1[10] = (baseOffset + 193) * scaleFactor;
        layoutCoords1[11] = (baseOffset + 175) * scaleFactor;

        // Bare constants times scaleFactor, with no baseOffset: 64 * 3.0 = 192 and 201 * 3.0 = 603
        // on the 720-pixel phone.
        layoutCoords2[0] = 64.0f * scaleFactor;
        layoutCoords2[1] = 46.0f * scaleFactor;
        layoutCoords2[2] = 66.0f * scaleFactor;
        layoutCoords2[3] = 123.0f * scaleFactor;
        layoutCoords2[4] = 185.0f * scaleFactor;
        layoutCoords2[5] = 199.0f * scaleFactor;
        layoutCoords2[6] = 181.0f * scaleFactor;
        layoutCoords2[7] = 201.0f * scaleFactor;
        layoutCoords2[8] = 181.0f * scaleFactor;
        layoutCoords2[9] = 123.0f * scaleFactor;
        layoutCoords2[10] = 64.0f * scaleFactor;
        layoutCoords2[11] = 46.0f * scaleFactor;

        // layoutCoords5 and layoutCoords17 get identical values. So do 8 and 28, 12 and 24, 16 and
        // 20, 30 and 34, and 35 and 61. They are separate arrays, so changing one set of constants
        // leaves its twin as it was.
        layoutCoords5[0] = (baseOffset + 125) * scaleFactor;
        layoutCoords5[1] = (baseOffset + 87) * scaleFactor;
        layoutCoords5[2] = (baseOffset + 117) * scaleFactor;
        layoutCoords5[3] = (baseOffset + 135) * scaleFactor;
        layoutCoords5[4] = (baseOffset + 99) * scaleFactor;
        layoutCoords5[5] = (baseOffset + 99) * scaleFactor;

    // Worked at scaleFactor 2.0, the band of a 480-pixel phone whose screenWidth is 474: 46 * 2 =
    // 92 and 100 * 2 = 200.
    layoutCoords6[0] = 46.0f * scaleFactor;
    layoutCoords6[1] = 64.0f * scaleFactor;
    layoutCoords6[2] = 82.0f * scaleFactor;
    layoutCoords6[3] = 64.0f * scaleFactor;
    layoutCoords6[4] = 38.0f * scaleFactor;
    layoutCoords6[5] = 100.0f * scaleFactor;

    layoutCoords17[0] = (baseOffset + 125) * scaleFactor;
    layoutCoords17[1] = (baseOffset + 87) * scaleFactor;
    layoutCoords17[2] = (baseOffset + 117) * scaleFactor;
    layoutCoords17[3] = (baseOffset + 135) * scaleFactor;
    layoutCoords17[4] = (baseOffset + 99) * scaleFactor;
    layoutCoords17[5] = (baseOffset + 99) * scaleFactor;

    // At scaleFactor 3.0 these run from 155 * 3 = 465 to 199 * 3 = 597 pixels.
    layoutCoords18[0] = 163.0f * scaleFactor;
    layoutCoords18[1] = 181.0f * scaleFactor;
    layoutCoords18[2] = 199.0f * scaleFactor;
    layoutCoords18[3] = 181.0f * scaleFactor;
    layoutCoords18[4] = 155.0f * scaleFactor;
    layoutCoords18[5] = 168.0f * scaleFactor;



    // At scaleFactor 2.0: (2 + 30) * 2 = 64 for slot 0 and (2 + 80) * 2 = 164 for slot 5.
    layoutCoords7[0] = (baseOffset + 30) * scaleFactor;
    layoutCoords7[1] = (baseOffset + 73) * scaleFactor;
    layoutCoords7[2] = (baseOffset + 28) * scaleFactor;
    layoutCoords7[3] = (baseOffset + 53) * scaleFactor;
    layoutCoords7[4] = (baseOffset + 60) * scaleFactor;
    layoutCoords7[5] = (baseOffset + 80) * scaleFactor;

    layoutCoords8[0] = 30.0f * scaleFactor;
    layoutCoords8[1] = 30.0f * scaleFactor;
    layoutCoords8[2] = 18.0f * scaleFactor;
    layoutCoords8[3] = 32.0f * scaleFactor;
    layoutCoords8[4] = 18.0f * scaleFactor;
    layoutCoords8[5] = 18.0f * scaleFactor;

    layoutCoords27[0] = (baseOffset + 150) * scaleFactor;
    layoutCoords27[1] = (baseOffset + 190) * scaleFactor;
    layoutCoords27[2] = (baseOffset + 145) * scaleFactor;
    layoutCoords27[3] = (baseOffset + 170) * scaleFactor;
    layoutCoords27[4] = (baseOffset + 177) * scaleFactor;
    layoutCoords27[5] = (baseOffset + 200) * scaleFactor;


    layoutCoords32[0] = 41.0f * scaleFactor;
    layoutCoords32[1] = 35.0f * scaleFactor;
    layoutCoords32[2] = 31.0f * scaleFactor;
    layoutCoords32[3] = 18.0f * scaleFactor;
    layoutCoords32[4] = 55.0f * scaleFactor;
    layoutCoords32[5] = 18.0f * scaleFactor;

    // The smallest constants in the constructor: (2 + 3) * 3.0 gives 15 pixels, and slot 2 gives
    // (2 + 21) * 3.0 = 69.
    layoutCoords9[0] = (baseOffset + 3) * scaleFactor;
    layoutCoords9[1] = (baseOffset + 8) * scaleFactor;
    layoutCoords9[2] = (baseOffset + 21) * scaleFactor;
    layoutCoords9[3] = (baseOffset + 4) * scaleFactor;
    layoutCoords9[4] = (baseOffset + 4) * scaleFactor;
    layoutCoords9[5] = (baseOffset + 21) * scaleFactor;

    layoutCoords10[0] = 34.0f * scaleFactor;
    layoutCoords10[1] = 91.0f * scaleFactor;
    layoutCoords10[2] = 54.0f * scaleFactor;
    layoutCoords10[3] = 66.0f * scaleFactor;
    layoutCoords10[4] = 48.0f * scaleFactor;
    layoutCoords10[5] = 81.0f * scaleFactor;

    layoutCoords11[0] = (baseOffset + 34) * scaleFactor;
    layoutCoords11[1] = (baseOffset + 58) * scaleFactor;
    layoutCoords11[2] = (baseOffset + 78) * scaleFactor;
    layoutCoords11[3] = (baseOffset + 58) * scaleFactor;
    layoutCoords11[4] = (baseOffset + 20) * scaleFactor;
    layoutCoords11[5] = (baseOffset + 58) * scaleFactor;

    layoutCoords24[0] = 118.0f * scaleFactor;
    layoutCoords24[1] = 103.0f * scaleFactor;
    layoutCoords24[2] = 123.0f * scaleFactor;
    layoutCoords24[3] = 143.0f * scaleFactor;
    layoutCoords24[4] = 131.0f * scaleFactor;
    layoutCoords24[5] = 156.0f * scaleFactor;

    // 215 * 3.0 = 645, which still fits inside the 714-pixel screenWidth of a 720-pixel phone.
    layoutCoords22[0] = 181.0f * scaleFactor;
    layoutCoords22[1] = 199.0f * scaleFactor;
    layoutCoords22[2] = 156.0f * scaleFactor;
    layoutCoords22[3] = 215.0f * scaleFactor;
    layoutCoords22[4] = 168.0f * scaleFactor;
    layoutCoords22[5] = 199.0f * scaleFactor;

    layoutCoords23[0] = (baseOffset + 151) * scaleFactor;
    layoutCoords23[1] = (baseOffset + 175) * scaleFactor;
    layoutCoords23[2] = (baseOffset + 195) * scaleFactor;
    layoutCoords23[3] = (baseOffset + 175) * scaleFactor;
    layoutCoords23[4] = (baseOffset + 147) * scaleFactor;
    layoutCoords23[5] = (baseOffset + 175) * scaleFactor;


    // The largest constructor constants, 2 + 224, reach 678 pixels at 3.0 and 734.5 at 3.25. Above
    // 1200 pixels, where scaleFactor is width / 240, the same entry lands at 226 / 240 of the
    // width.
    layoutCoords25[0] = (baseOffset + 215) * scaleFactor;
    layoutCoords25[1] = (baseOffset + 204) * scaleFactor;
    layoutCoords25[2] = (baseOffset + 215) * scaleFactor;
    layoutCoords25[3] = (baseOffset + 219) * scaleFactor;
    layoutCoords25[4] = (baseOffset + 205) * scaleFactor;
    layoutCoords25[5] = (baseOffset + 224) * scaleFactor;

    layoutCoords26[0] = 64.0f * scaleFactor;
    layoutCoords26[1] = 78.0f * scaleFactor;
    layoutCoords26[2] = 36.0f * scaleFactor;
    layoutCoords26[3] = 98.0f * scaleFactor;
    layoutCoords26[4] = 49.0f * scaleFactor;
    layoutCoords26[5] = 82.0f * scaleFactor;

    layoutCoords12[0] = 118.0f * scaleFactor;
    layoutCoords12[1] = 103.0f * scaleFactor;
    layoutCoords12[2] = 123.0f * scaleFactor;
    layoutCoords12[3] = 143.0f * scaleFactor;
    layoutCoords12[4] = 131.0f * scaleFactor;
    layoutCoords12[5] = 156.0f * scaleFactor;

    // Small constants: (2 + 4) * 2.25 = 13.5 pixels on a screenWidth of 500.
    layoutCoords13[0] = (baseOffset + 4) * scaleFactor;
    layoutCoords13[1] = (baseOffset + 20) * scaleFactor;
    layoutCoords13[2] = (baseOffset + 4) * scaleFactor;
    layoutCoords13[3] = (baseOffset + 4) * scaleFactor;
    layoutCoords13[4] = (baseOffset + 15) * scaleFactor;
    layoutCoords13[5] = (baseOffset + 18) * scaleFactor;


    layoutCoords28[0] = 30.0f * scaleFactor;
    layoutCoords28[1] = 30.0f * scaleFactor;
    layoutCoords28[2] = 18.0f * scaleFactor;
    layoutCoords28[3] = 32.0f * scaleFactor;
    layoutCoords28[4] = 18.0f * scaleFactor;
    layoutCoords28[5] = 18.0f * scaleFactor;

    layoutCoords14[0] = 181.0f * scaleFactor;
    layoutCoords14[1] = 199.0f * scaleFactor;
    layoutCoords14[2] = 153.0f * scaleFactor;
    layoutCoords14[3] = 215.0f * scaleFactor;
    layoutCoords14[4] = 166.0f * scaleFactor;
    layoutCoords14[5] = 181.0f * scaleFactor;

    layoutCoords15[0] = (baseOffset + 58) * scaleFactor;
    layoutCoords15[1] = (baseOffset + 40) * scaleFactor;
    layoutCoords15[2] = (baseOffset + 65) * scaleFactor;
    layoutCoords15[3] = (baseOffset + 82) * scaleFactor;
    layoutCoords15[4] = (baseOffset + 20) * scaleFactor;
    layoutCoords15[5] = (baseOffset + 40) * scaleFactor;

    // 236 * 3.0 = 708, six pixels short of the 714-pixel screenWidth at that band.
    layoutCoords16[0] = 229.0f * scaleFactor;
    layoutCoords16[1] = 216.0f * scaleFactor;
    layoutCoords16[2] = 216.0f * scaleFactor;
    layoutCoords16[3] = 236.0f * scaleFactor;
    layoutCoords16[4] = 230.0f * scaleFactor;
    layoutCoords16[5] = 230.0f * scaleFactor;

    layoutCoords19[0] = (baseOffset + 175) * scaleFactor;
    layoutCoords19[1] = (baseOffset + 157) * scaleFactor;
    layoutCoords19[2] = (baseOffset + 182) * scaleFactor;
    layoutCoords19[3] = (baseOffset + 199) * scaleFactor;
    layoutCoords19[4] = (baseOffset + 142) * scaleFactor;
    layoutCoords19[5] = (baseOffset + 162) * scaleFactor;


    layoutCoords20[0] = 229.0f * scaleFactor;
    layoutCoords20[1] = 216.0f * scaleFactor;
    layoutCoords20[2] = 216.0f * scaleFactor;
    layoutCoords20[3] = 236.0f * scaleFactor;
    layoutCoords20[4] = 230.0f * scaleFactor;
    layoutCoords20[5] = 230.0f * scaleFactor;

    layoutCoords29[0] = (baseOffset + 80) * scaleFactor;
    layoutCoords29[1] = (baseOffset + 72) * scaleFactor;
    layoutCoords29[2] = (baseOffset + 97) * scaleFactor;
    layoutCoords29[3] = (baseOffset + 90) * scaleFactor;
    layoutCoords29[4] = (baseOffset + 87) * scaleFactor;
    layoutCoords29[5] = (baseOffset + 70) * scaleFactor;

    layoutCoords30[0] = 46.0f * scaleFactor;
    layoutCoords30[1] = 35.0f * scaleFactor;
    layoutCoords30[2] = 31.0f * scaleFactor;
    layoutCoords30[3] = 18.0f * scaleFactor;
    layoutCoords30[4] = 55.0f * scaleFactor;
    layoutCoords30[5] = 18.0f * scaleFactor;

    // (2 + 155) * 3.25 = 510.25 for slot 2 on a screenWidth of 750.
    layoutCoords31[0] = (baseOffset + 138) * scaleFactor;
    layoutCoords31[1] = (baseOffset + 118) * scaleFactor;
    layoutCoords31[2] = (baseOffset + 155) * scaleFactor;
    layoutCoords31[3] = (baseOffset + 148) * scaleFactor;
    layoutCoords31[4] = (baseOffset + 145) * scaleFactor;
    layoutCoords31[5] = (baseOffset + 128) * scaleFactor;

    layoutCoords33[0] = (baseOffset + 196) * scaleFactor;
    layoutCoords33[1] = (baseOffset + 180) * scaleFactor;
    layoutCoords33[2] = (baseOffset + 213) * scaleFactor;
    layoutCoords33[3] = (baseOffset + 210) * scaleFactor;
    layoutCoords33[4] = (baseOffset + 215) * scaleFactor;
    layoutCoords33[5] = (baseOffset + 182) * scaleFactor;

    layoutCoords34[0] = 46.0f * scaleFactor;
    layoutCoords34[1] = 35.0f * scaleFactor;
    layoutCoords34[2] = 31.0f * scaleFactor;
    layoutCoords34[3] = 18.0f * scaleFactor;
    layoutCoords34[4] = 55.0f * scaleFactor;
    layoutCoords34[5] = 18.0f * scaleFactor;


    layoutCoords35[0] = (baseOffset + 190) * scaleFactor;
    layoutCoords35[1] = (baseOffset + 180) * scaleFactor;
    layoutCoords35[2] = (baseOffset + 213) * scaleFactor;
    layoutCoords35[3] = (baseOffset + 210) * scaleFactor;
    layoutCoords35[4] = (baseOffset + 215) * scaleFactor;
    layoutCoords35[5] = (baseOffset + 182) * scaleFactor;

    layoutCoords36[0] = 111.0f * scaleFactor;
    layoutCoords36[1] = 96.0f * scaleFactor;
    layoutCoords36[2] = 96.0f * scaleFactor;
    layoutCoords36[3] = 76.0f * scaleFactor;
    layoutCoords36[4] = 116.0f * scaleFactor;
    layoutCoords36[5] = 76.0f * scaleFactor;

    layoutCoords21[0] = (baseOffset + 215) * scaleFactor;
    layoutCoords21[1] = (baseOffset + 200) * scaleFactor;
    layoutCoords21[2] = (baseOffset + 217) * scaleFactor;
    layoutCoords21[3] = (baseOffset + 215) * scaleFactor;
    layoutCoords21[4] = (baseOffset + 205) * scaleFactor;
    layoutCoords21[5] = (baseOffset + 222) * scaleFactor;

    layoutCoords61[0] = (baseOffset + 190) * scaleFactor;
    layoutCoords61[1] = (baseOffset + 180) * scaleFactor;
    layoutCoords61[2] = (baseOffset + 213) * scaleFactor;
    layoutCoords61[3] = (baseOffset + 210) * scaleFactor;
    layoutCoords61[4] = (baseOffset + 215) * scaleFactor;
    layoutCoords61[5] = (baseOffset + 182) * scaleFactor;

    layoutCoords63[0] = (baseOffset + 195) * scaleFactor;
    layoutCoords63[1] = (baseOffset + 185) * scaleFactor;
    layoutCoords63[2] = (baseOffset + 218) * scaleFactor;
    layoutCoords63[3] = (baseOffset + 215) * scaleFactor;
    layoutCoords63[4] = (baseOffset + 220) * scaleFactor;
    layoutCoords63[5] = (baseOffset + 187) * scaleFactor;

    layoutCoords62[0] = 171.0f * scaleFactor;
    layoutCoords62[1] = 156.0f * scaleFactor;
    layoutCoords62[2] = 156.0f * scaleFactor;
    layoutCoords62[3] = 136.0f * scaleFactor;
    layoutCoords62[4] = 176.0f * scaleFactor;
    layoutCoords62[5] = 136.0f * scaleFactor;

    layoutCoords64[0] = 226.0f * scaleFactor;
    layoutCoords64[1] = 214.0f * scaleFactor;
    layoutCoords64[2] = 208.0f * scaleFactor;
    layoutCoords64[3] = 196.0f * scaleFactor;
    layoutCoords64[4] = 226.0f * scaleFactor;
    layoutCoords64[5] = 196.0f * scaleFactor;

    layoutCoords65[0] = (baseOffset + 130) * scaleFactor;
    layoutCoords65[1] = (baseOffset + 122) * scaleFactor;
    layoutCoords65[2] = (baseOffset + 155) * scaleFactor;
    layoutCoords65[3] = (baseOffset + 152) * scaleFactor;
    layoutCoords65[4] = (baseOffset + 154) * scaleFactor;
    layoutCoords65[5] = (baseOffset + 124) * scaleFactor;

    // layoutCoords66, 68 and 70 get identical values. layoutCoords64 differs from them only in
    // slot 0, with 226 instead of 228.
    layoutCoords66[0]= 228.0f*scaleFactor;
    layoutCoords66[1]= 214.0f*scaleFactor;
    layoutCoords66[2]= 208.0f*scaleFactor;
    layoutCoords66[3]= 196.0f*scaleFactor;
    layoutCoords66[4]= 226.0f*scaleFactor;
    layoutCoords66[5]= 196.0f*scaleFactor;

    layoutCoords67[0] = (baseOffset + 72) * scaleFactor;
    layoutCoords67[1] = (baseOffset + 64) * scaleFactor;
    layoutCoords67[2] = (baseOffset + 97) * scaleFactor;
    layoutCoords67[3] = (baseOffset + 94) * scaleFactor;
    layoutCoords67[4] = (baseOffset + 96) * scaleFactor;
    layoutCoords67[5] = (baseOffset + 66) * scaleFactor;

    layoutCoords68[0] = 228.0f * scaleFactor;
    layoutCoords68[1] = 214.0f * scaleFactor;
    layoutCoords68[2] = 208.0f * scaleFactor;
    layoutCoords68[3] = 196.0f * scaleFactor;
    layoutCoords68[4] = 226.0f * scaleFactor;
    layoutCoords68[5] = 196.0f * scaleFactor;


    // layoutCoords69, 71, 73 and 75 get identical values. initTextCoords also derives
    // layoutCoords55 and 59 from these same six constants.
    layoutCoords69[0] = (baseOffset + 10) * scaleFactor;
    layoutCoords69[1] = (baseOffset + 6) * scaleFactor;
    layoutCoords69[2] = (baseOffset + 35) * scaleFactor;
    layoutCoords69[3] = (baseOffset + 36) * scaleFactor;
    layoutCoords69[4] = (baseOffset + 35) * scaleFactor;
    layoutCoords69[5] = (baseOffset + 8) * scaleFactor;

    layoutCoords70[0] = 228.0f * scaleFactor;
    layoutCoords70[1] = 214.0f * scaleFactor;
    layoutCoords70[2] = 208.0f * scaleFactor;
    layoutCoords70[3] = 196.0f * scaleFactor;
    layoutCoords70[4] = 226.0f * scaleFactor;
    layoutCoords70[5] = 196.0f * scaleFactor;

    layoutCoords71[0] = (baseOffset + 10) * scaleFactor;
    layoutCoords71[1] = (baseOffset + 6) * scaleFactor;
    layoutCoords71[2] = (baseOffset + 35) * scaleFactor;
    layoutCoords71[3] = (baseOffset + 36) * scaleFactor;
    layoutCoords71[4] = (baseOffset + 35) * scaleFactor;
    layoutCoords71[5] = (baseOffset + 8) * scaleFactor;

    layoutCoords72[0] = 170.0f * scaleFactor;
    layoutCoords72[1] = 156.0f * scaleFactor;
    layoutCoords72[2] = 150.0f * scaleFactor;
    layoutCoords72[3] = 138.0f * scaleFactor;
    layoutCoords72[4] = 168.0f * scaleFactor;
    layoutCoords72[5] = 138.0f * scaleFactor;

    layoutCoords73[0] = (baseOffset + 10) * scaleFactor;
    layoutCoords73[1] = (baseOffset + 6) * scaleFactor;
    layoutCoords73[2] = (baseOffset + 35) * scaleFactor;
    layoutCoords73[3] = (baseOffset + 36) * scaleFactor;
    layoutCoords73[4] = (baseOffset + 35) * scaleFactor;
    layoutCoords73[5] = (baseOffset + 8) * scaleFactor;

    layoutCoords74[0] = 112.0f * scaleFactor;
    layoutCoords74[1] = 98.0f * scaleFactor;
    layoutCoords74[2] = 92.0f * scaleFactor;
    layoutCoords74[3] = 80.0f * scaleFactor;
    layoutCoords74[4] = 110.0f * scaleFactor;
    layoutCoords74[5] = 80.0f * scaleFactor;

    layoutCoords75[0] = (baseOffset + 10) * scaleFactor;
    layoutCoords75[1] = (baseOffset + 6) * scaleFactor;
    layoutCoords75[2] = (baseOffset + 35) * scaleFactor;
    layoutCoords75[3] = (baseOffset + 36) * scaleFactor;
    layoutCoords75[4] = (baseOffset + 35) * scaleFactor;
    layoutCoords75[5] = (baseOffset + 8) * scaleFactor;

    layoutCoords76[0] = 54.0f * scaleFactor;
    layoutCoords76[1] = 40.0f * scaleFactor;
    layoutCoords76[2] = 34.0f * scaleFactor;
    layoutCoords76[3] = 18.0f * scaleFactor;
    layoutCoords76[4] = 46.0f * scaleFactor;
    layoutCoords76[5] = 18.0f * scaleFactor;

    // Both coordinate methods read scaleFactor, baseOffset, lineSpacing and screenWidth, so they
    // must run after those are settled above. initPaints needs only the activity's resources and
    // the typefaces stored earlier.
    initTextCoords();
    initChartCoords();
    initPaints(activity);

    Locale[] locales = Locale.getAvailableLocales();
    for (Locale locale : locales) {
        if (locale.getLanguage().equalsIgnoreCase("hi")) {
        }
    }

}

    // text offsets scaled by baseOffset, lineSpacing and scaleFactor
    public final void initTextCoords() {
    // Fills layoutCoords37 to 60. Odd-numbered arrays add baseOffset, even-numbered arrays add
    // lineSpacing, and the extra plus and minus terms nudge the constants before scaling. The
    // method only assigns, so calling it again after changing scaleFactor, baseOffset or
    // lineSpacing rebuilds these 24 arrays and touches nothing else.
    layoutCoords37[0] = (baseOffset + 1) * scaleFactor;
    layoutCoords37[1] = (baseOffset + 10) * scaleFactor;
    layoutCoords37[2] = (baseOffset + 35) * scaleFactor;
    layoutCoords37[3] = (baseOffset + 36 - 15) * scaleFactor;
    layoutCoords37[4] = (baseOffset + 35 - 32) * scaleFactor;
    layoutCoords37[5] = (baseOffset + 8) * scaleFactor;

    // With lineSpacing 6 and scaleFactor 3.0: (6 + 222 - 17) * 3 = 633 and (6 + 190 - 20) * 3 =
    // 528. lineSpacing is added as a constant unit, so raising it by 1 moves every entry here by
    // scaleFactor pixels.
    layoutCoords38[0] = (lineSpacing + 222 - 17) * scaleFactor;
    layoutCoords38[1] = (lineSpacing + 208 - 14) * scaleFactor;
    layoutCoords38[2] = (lineSpacing + 202 - 33) * scaleFactor;
    layoutCoords38[3] = (lineSpacing + 190 - 10) * scaleFactor;
    layoutCoords38[4] = (lineSpacing + 220 - 40) * scaleFactor;
    layoutCoords38[5] = (lineSpacing + 190 - 20) * scaleFactor;

    // At scaleFactor 3.0: (2 + 72 - 48) * 3 = 78 for slot 0 and (2 + 66 - 20) * 3 = 144 for slot
    // 5.
    layoutCoords39[0] = (baseOffset + 72 - 48) * scaleFactor;
    layoutCoords39[1] = (baseOffset + 64 - 31) * scaleFactor;
    layoutCoords39[2] = (baseOffset + 97 - 46) * scaleFactor;
    layoutCoords39[3] = (baseOffset + 94 - 40) * scaleFactor;
    layoutCoords39[4] = (baseOffset + 96 - 40) * scaleFactor;
    layoutCoords39[5] = (baseOffset + 66 - 20) * scaleFactor;

    // At scaleFactor 3.0: (6 + 222 + 1) * 3 = 687, just inside the 714-pixel screenWidth.
    layoutCoords40[0] = (lineSpacing + 222 + 1) * scaleFactor;
    layoutCoords40[1] = (lineSpacing + 208 + 4) * scaleFactor;
    layoutCoords40[2] = (lineSpacing + 202 + 10) * scaleFactor;
    layoutCoords40[3] = (lineSpacing + 190) * scaleFactor;
    layoutCoords40[4] = (lineSpacing + 220 + 2) * scaleFactor;
    layoutCoords40[5] = (lineSpacing + 190 + 10) * scaleFactor;

    // Uses the constants of layoutCoords65, each minus 25, so every entry sits 25 * scaleFactor
    // pixels lower than its counterpart there: 75 pixels at 3.0.
    layoutCoords41[0] = (baseOffset + 130 - 25) * scaleFactor;
    layoutCoords41[1] = (baseOffset + 122 - 25) * scaleFactor;
    layoutCoords41[2] = (baseOffset + 155 - 25) * scaleFactor;
    layoutCoords41[3] = (baseOffset + 152 - 25) * scaleFactor;
    layoutCoords41[4] = (baseOffset + 154 - 25) * scaleFactor;
    layoutCoords41[5] = (baseOffset + 124 - 25) * scaleFactor;

    // A uniform -10 on every constant, so at 3.0 the whole array is 30 pixels lower than the same
    // constants would give without it.
    layoutCoords42[0] = (lineSpacing + 222 - 10) * scaleFactor;
    layoutCoords42[1] = (lineSpacing + 208 - 10) * scaleFactor;
    layoutCoords42[2] = (lineSpacing + 202 - 10) * scaleFactor;
    layoutCoords42[3] = (lineSpacing + 190 - 10) * scaleFactor;
    layoutCoords42[4] = (lineSpacing + 220 - 10) * scaleFactor;
    layoutCoords42[5] = (lineSpacing + 190 - 10) * scaleFactor;

    // Built from the constants of layoutCoords35 and 61, each with its own nudge. Slot 3 moves
    // furthest: (2 + 210 - 46) * 3 = 498.
    layoutCoords43[0] = (baseOffset + 190 - 15) * scaleFactor;
    layoutCoords43[1] = (baseOffset + 180 - 15) * scaleFactor;
    layoutCoords43[2] = (baseOffset + 213 - 27) * scaleFactor;
    layoutCoords43[3] = (baseOffset + 210 - 46) * scaleFactor;
    layoutCoords43[4] = (baseOffset + 215 - 17) * scaleFactor;
    layoutCoords43[5] = (baseOffset + 182 - 13) * scaleFactor;

    layoutCoords44[0] = (lineSpacing + 220 + 3) * scaleFactor;
    layoutCoords44[1] = (lineSpacing + 208 + 3) * scaleFactor;
    layoutCoords44[2] = (lineSpacing + 202 + 8) * scaleFactor;
    layoutCoords44[3] = (lineSpacing + 180 + 7) * scaleFactor;
    layoutCoords44[4] = (lineSpacing + 220 + 4) * scaleFactor;
    layoutCoords44[5] = (lineSpacing + 190 + 8) * scaleFactor;


    layoutCoords45[0] = (baseOffset + 190 + 15) * scaleFactor;
    layoutCoords45[1] = (baseOffset + 180 + 13) * scaleFactor;
    layoutCoords45[2] = (baseOffset + 211) * scaleFactor;
    layoutCoords45[3] = (baseOffset + 210) * scaleFactor;
    layoutCoords45[4] = (baseOffset + 215 + 2) * scaleFactor;
    layoutCoords45[5] = (baseOffset + 182) * scaleFactor;

    // At scaleFactor 2.0 with lineSpacing 6: (6 + 165 + 32) * 2 = 406 and (6 + 130 + 42) * 2 =
    // 356.
    layoutCoords46[0] = (lineSpacing + 165 + 32) * scaleFactor;
    layoutCoords46[1] = (lineSpacing + 150 + 33) * scaleFactor;
    layoutCoords46[2] = (lineSpacing + 150 + 35) * scaleFactor;
    layoutCoords46[3] = (lineSpacing + 130 + 42) * scaleFactor;
    layoutCoords46[4] = (lineSpacing + 170 + 37) * scaleFactor;
    layoutCoords46[5] = (lineSpacing + 130 + 42) * scaleFactor;

    // The constants of layoutCoords35 and 61, each minus 10, so every entry is 10 * scaleFactor
    // pixels below its counterpart there.
    layoutCoords47[0] = (baseOffset + 190 - 10) * scaleFactor;
    layoutCoords47[1] = (baseOffset + 180 - 10) * scaleFactor;
    layoutCoords47[2] = (baseOffset + 213 - 10) * scaleFactor;
    layoutCoords47[3] = (baseOffset + 210 - 10) * scaleFactor;
    layoutCoords47[4] = (baseOffset + 215 - 10) * scaleFactor;
    layoutCoords47[5] = (baseOffset + 182 - 10) * scaleFactor;

    // The same +27 on every constant. At 3.0, slot 3 is (6 + 70 + 27) * 3 = 309.
    layoutCoords48[0] = (lineSpacing + 105 + 27) * scaleFactor;
    layoutCoords48[1] = (lineSpacing + 90 + 27) * scaleFactor;
    layoutCoords48[2] = (lineSpacing + 90 + 27) * scaleFactor;
    layoutCoords48[3] = (lineSpacing + 70 + 27) * scaleFactor;
    layoutCoords48[4] = (lineSpacing + 110 + 27) * scaleFactor;
    layoutCoords48[5] = (lineSpacing + 70 + 27) * scaleFactor;

    layoutCoords49[0] = (baseOffset + 196 + 7) * scaleFactor;
    layoutCoords49[1] = (baseOffset + 180 + 2) * scaleFactor;
    layoutCoords49[2] = (baseOffset + 219) * scaleFactor;
    layoutCoords49[3] = (baseOffset + 210 + 9) * scaleFactor;
    layoutCoords49[4] = (baseOffset + 222) * scaleFactor;
    layoutCoords49[5] = (baseOffset + 182 + 19) * scaleFactor;


    // At 3.0: slot 2 is (6 + 27) * 3 = 99 and slot 3 is (6 + 12 + 48) * 3 = 198.
    layoutCoords50[0] = (lineSpacing + 40 + 5) * scaleFactor;
    layoutCoords50[1] = (lineSpacing + 29 + 34) * scaleFactor;
    layoutCoords50[2] = (lineSpacing + 27) * scaleFactor;
    layoutCoords50[3] = (lineSpacing + 12 + 48) * scaleFactor;
    layoutCoords50[4] = (lineSpacing + 49 - 5) * scaleFactor;
    layoutCoords50[5] = (lineSpacing + 12 + 48) * scaleFactor;

    // At scaleFactor 3.25: (2 + 138 + 36) * 3.25 = 572 for slot 0.
    layoutCoords51[0] = (baseOffset + 138 + 36) * scaleFactor;
    layoutCoords51[1] = (baseOffset + 120 + 46) * scaleFactor;
    layoutCoords51[2] = (baseOffset + 155 + 32) * scaleFactor;
    layoutCoords51[3] = (baseOffset + 148 + 44) * scaleFactor;
    layoutCoords51[4] = (baseOffset + 145 + 19) * scaleFactor;
    layoutCoords51[5] = (baseOffset + 128 + 40) * scaleFactor;

    layoutCoords52[0] = (lineSpacing + 32) * scaleFactor;
    layoutCoords52[1] = (lineSpacing + 16) * scaleFactor;
    layoutCoords52[2] = (lineSpacing + 20) * scaleFactor;
    layoutCoords52[3] = (lineSpacing + 7) * scaleFactor;
    layoutCoords52[4] = (lineSpacing + 43) * scaleFactor;
    layoutCoords52[5] = (lineSpacing + 7) * scaleFactor;

    layoutCoords53[0] = (baseOffset + 80 + 25) * scaleFactor;
    layoutCoords53[1] = (baseOffset + 60 + 29) * scaleFactor;
    layoutCoords53[2] = (baseOffset + 97 + 25) * scaleFactor;
    layoutCoords53[3] = (baseOffset + 90 + 28) * scaleFactor;
    layoutCoords53[4] = (baseOffset + 87 + 25) * scaleFactor;
    layoutCoords53[5] = (baseOffset + 70 + 25) * scaleFactor;

    layoutCoords54[0] = (lineSpacing + 35) * scaleFactor;
    layoutCoords54[1] = (lineSpacing + 29) * scaleFactor;
    layoutCoords54[2] = (lineSpacing + 25) * scaleFactor;
    layoutCoords54[3] = (lineSpacing + 12) * scaleFactor;
    layoutCoords54[4] = (lineSpacing + 49) * scaleFactor;
    layoutCoords54[5] = (lineSpacing + 12) * scaleFactor;

    // Starts from the layoutCoords69 constants 10, 6, 35, 36, 35 and 8 with a different push each,
    // so slot 0 at 3.0 is (2 + 45) * 3 = 141.
    layoutCoords55[0] = (baseOffset + 10 + 35) * scaleFactor;
    layoutCoords55[1] = (baseOffset + 6 + 26) * scaleFactor;
    layoutCoords55[2] = (baseOffset + 35 + 14) * scaleFactor;
    layoutCoords55[3] = (baseOffset + 36 + 10) * scaleFactor;
    layoutCoords55[4] = (baseOffset + 35 + 16) * scaleFactor;
    layoutCoords55[5] = (baseOffset + 8 + 10) * scaleFactor;

    layoutCoords56[0] = (lineSpacing + 48 - 16) * scaleFactor;
    layoutCoords56[1] = (lineSpacing + 34 - 16) * scaleFactor;
    layoutCoords56[2] = (lineSpacing + 28 - 7) * scaleFactor;
    layoutCoords56[3] = (lineSpacing + 12 - 4) * scaleFactor;
    layoutCoords56[4] = (lineSpacing + 40 + 3) * scaleFactor;
    layoutCoords56[5] = (lineSpacing + 12 - 4) * scaleFactor;

    layoutCoords57[0] = (baseOffset + 6) * scaleFactor;
    layoutCoords57[1] = (baseOffset + 4) * scaleFactor;
    layoutCoords57[2] = (baseOffset + 35 - 14) * scaleFactor;
    layoutCoords57[3] = (baseOffset + 36 - 14) * scaleFactor;
    layoutCoords57[4] = (baseOffset + 35 + 5) * scaleFactor;
    layoutCoords57[5] = (baseOffset + 2) * scaleFactor;

    // Large negative nudges: at 3.0, slot 1 is (6 + 92 - 50) * 3 = 144.
    layoutCoords58[0] = (lineSpacing + 106 - 45) * scaleFactor;
    layoutCoords58[1] = (lineSpacing + 92 - 50) * scaleFactor;
    layoutCoords58[2] = (lineSpacing + 86 - 27) * scaleFactor;
    layoutCoords58[3] = (lineSpacing + 74 - 29) * scaleFactor;
    layoutCoords58[4] = (lineSpacing + 104 - 45) * scaleFactor;
    layoutCoords58[5] = (lineSpacing + 74 - 47) * scaleFactor;

    // Also starts from the layoutCoords69 constants. Slot 1 is pushed by 10 units, 30 pixels at
    // 3.0.
    layoutCoords59[0] = (baseOffset + 10) * scaleFactor;
    layoutCoords59[1] = (baseOffset + 6 + 10) * scaleFactor;
    layoutCoords59[2] = (baseOffset + 35) * scaleFactor;
    layoutCoords59[3] = (baseOffset + 36 + 5) * scaleFactor;
    layoutCoords59[4] = (baseOffset + 35 + 10) * scaleFactor;
    layoutCoords59[5] = (baseOffset + 8 + 10) * scaleFactor;

    // At 3.0: (6 + 144 - 50) * 3 = 300 for slot 2 and (6 + 164 - 20) * 3 = 450 for slot 0.
    layoutCoords60[0] = (lineSpacing + 164 - 20) * scaleFactor;
    layoutCoords60[1] = (lineSpacing + 150 - 30) * scaleFactor;
    layoutCoords60[2] = (lineSpacing + 144 - 50) * scaleFactor;
    layoutCoords60[3] = (lineSpacing + 132 - 20) * scaleFactor;
    layoutCoords60[4] = (lineSpacing + 162 - 30) * scaleFactor;
    layoutCoords60[5] = (lineSpacing + 132 - 30) * scaleFactor;
    }

    // chart geometry derived from the screen width
    public final void initChartCoords() {
    // Works in pixels straight from screenWidth with float division, adding fixed unscaled margins
    // of 15, 35 or 7 pixels. Neither scaleFactor nor baseOffset plays any part. It only assigns,
    // so calling it again after screenWidth changes rebuilds layoutCoords3, 4 and 77 to 124.
    try {
    // size equals screenWidth: 714 on a 720-pixel portrait phone. When screenWidth is 0, every
    // fraction of size vanishes and only the 15, 35 and 7 pixel constants remain.
    float size = screenWidth - 0.0f;

    // At size 714: 357 + 15 - 22.3125 = 349.6875. size is a float, so size / 32 keeps its fraction
    // and is not truncated as integer division would be.
    layoutCoords3[0] = size / 2 + 15 - size / 32 + 0;
    layoutCoords3[1] = size / 32 + 15 + 0;
    layoutCoords3[2] = size / 8 + 15 - size / 20 + size / 128 + 0;
    layoutCoords3[3] = size / 4 + 15 - size / 32 + 0;
    layoutCoords3[4] = size / 8 + 15 - size / 20 + size / 128 + 0;
    layoutCoords3[5] = size / 4 + 15 + 0;
    layoutCoords3[6] = size / 2 + 15 - size / 32 + 0;
    // At size 714: 357 + 15 + 178.5 = 550.5. Slots 7 and 9 differ only by the size / 32 subtracted
    // in slot 9, which is 22.3125 here.
    layoutCoords3[7] = size / 2 + 15 + size / 4 + 0;
    layoutCoords3[8] = size / 2 + 15 + size / 4 + size / 8 - size / 64 + 0;
    layoutCoords3[9] = size / 2 + 15 + size / 4 - size / 32 + 0;
    layoutCoords3[10] = size / 2 + 15 + size / 4 + size / 8 - size / 64 + 0;
    layoutCoords3[11] = size / 2 + 15 + size / 32 + 0;

    // At size 714, slot 0 is 89.25 + 35 = 124.25. Slots 1 and 11 are fixed at 35 and do not move
    // with the width.
    layoutCoords4[0] = size / 8 + 35 + 0;
    layoutCoords4[1] = 35;
    layoutCoords4[2] = size / 8 + 35 + size / 16 + size / 64 + 0;
    layoutCoords4[3] = size / 4 + 35 + size / 8 + 0;
    layoutCoords4[4] = size / 2 + 35 + size / 8 + size / 16 + size / 64 + 0;
    layoutCoords4[5] = size / 2 + 35 + size / 4 + size / 8 - size / 48 + 0;
    layoutCoords4[6] = size / 2 + 35 + size / 8 + 0;
    layoutCoords4[7] = size / 2 + 35 + size / 4 + size / 8 - size / 48 + 0;
    layoutCoords4[8] = size / 2 + 35 + size / 4 + size / 32 + size / 128 + 0;
    layoutCoords4[9] = size / 4 + 35 + size / 8 + 0;
    layoutCoords4[10] = size / 4 + 35 + size / 32 + size / 128 + 0;
    layoutCoords4[11] = 35;

    // Identical expressions give identical arrays for these pairs: 77 and 89, 80 and 100, 81 and
    // 85, 84 and 96, 88 and 92, 93 and 97. This array also equals layoutCoords83 plus size / 4,
    // entry for entry.
    layoutCoords77[0] = size / 2 + 15 - size / 32 + 0;
    layoutCoords77[1] = size / 2 + 15 - size / 32 + 0;
    layoutCoords77[2] = size / 4 + 15 + size / 16 + 0;
    layoutCoords77[3] = size / 4 + 15 + size / 16 + 0;
    layoutCoords77[4] = size / 4 + 15 + size / 8 + 0;
    layoutCoords77[5] = size / 4 + 15 + size / 8 + 0;
    layoutCoords77[6] = size / 2 + 15 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords77[7] = size / 2 + 15 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords77[8] = size / 2 + 15 - size / 32 + 0;
    layoutCoords77[9] = size / 2 + 15 - size / 32 - size / 64 + 0;
    layoutCoords77[10] = size / 2 + 15 + size / 64 + 0;
    layoutCoords77[11] = size / 2 + 15 + size / 64 + 0;

    // At size 714: slot 0 is 29.75 + 35 = 64.75 and slot 3 is 178.5 + 35 = 213.5. layoutCoords84
    // and 96 repeat this array shifted by size / 4, and layoutCoords90 shifted by size / 2.
    layoutCoords78[0] = size / 24 + 35 + 0;
    layoutCoords78[1] = size / 12 + 35 + 0;
    layoutCoords78[2] = size / 4 + 35 - size / 24 + 0;
    layoutCoords78[3] = size / 4 + 35;
    layoutCoords78[4] = size / 8 + 35 + size / 64 + 0;
    layoutCoords78[5] = size / 8 + 35 + size / 16 + 0;
    layoutCoords78[6] = size / 8 + 35 + size / 64 + 0;
    layoutCoords78[7] = size / 8 + 35 + size / 16 + 0;
    layoutCoords78[8] = size / 4 + 35 + size / 16 + 0;
    layoutCoords78[9] = size / 4 + 35 + size / 8 + 0;
    layoutCoords78[10] = size / 4 + 35 - size / 24 + 0;
    layoutCoords78[11] = size / 4 + 35;

    // The size / 28 and size / 23 terms are not powers of two. At size 714 they are 25.5 and about
    // 31.04, so slot 0 is 89.25 + 15 - 25.5 = 78.75. layoutCoords99 is this array plus size / 2.
    layoutCoords79[0] = size / 8 + 15 - size / 28 + 0;
    layoutCoords79[1] = size / 8 + 15 - size / 28 + 0;
    layoutCoords79[2] = size / 4 + 15 + size / 8 - size / 23 + 0;
    layoutCoords79[3] = size / 4 + 15 + size / 8 - size / 23 + 0;
    layoutCoords79[4] = size / 8 + 15 + size / 16 - size / 48 + 0;
    layoutCoords79[5] = size / 8 + 15 + size / 16 - size / 48 + 0;
    layoutCoords79[6] = size / 4 + 15 + 0;
    layoutCoords79[7] = size / 4 + 15 + 0;
    layoutCoords79[8] = size / 4 + 15 - size / 12 + 0;
    layoutCoords79[9] = size / 4 + 15 - size / 12 + 0;
    layoutCoords79[10] = size / 4 + 15 - size / 128 + 0;
    layoutCoords79[11] = size / 4 + 15 - size / 128 + 0;

    // Slots 0, 2, 6 and 8 are fixed at 35. At size 714, slot 1 is 44.625 + 35 - 11.15625 =
    // 68.46875.
    layoutCoords80[0] = 35;
    layoutCoords80[1] = size / 16 + 35 - size / 64 + 0;
    layoutCoords80[2] = 35;
    layoutCoords80[3] = size / 16 + 35 - size / 64 + 0;
    layoutCoords80[4] = size / 8 + 35 - size / 32 + 0;
    layoutCoords80[5] = size / 8 + 35 + size / 128 + 0;
    layoutCoords80[6] = 35;
    layoutCoords80[7] = size / 16 + 35 - size / 64 + 0;
    layoutCoords80[8] = 35;
    layoutCoords80[9] = size / 16 + 35 - size / 64 + 0;
    layoutCoords80[10] = size / 8 + 35 - size / 32 + 0;
    layoutCoords80[11] = size / 8 + 35 + size / 128 + 0;

    // The first six slots are fixed at 15 whatever the width. Slot 10 at size 714 is 89.25 + 15 =
    // 104.25.
    layoutCoords81[0] = 15;
    layoutCoords81[1] = 15;
    layoutCoords81[2] = 15;
    layoutCoords81[3] = 15;
    layoutCoords81[4] = 15;
    layoutCoords81[5] = 15;
    layoutCoords81[6] = size / 16 + 15 + size / 64 + 0;
    layoutCoords81[7] = size / 16 + 15 + size / 64 + 0;
    layoutCoords81[8] = size / 8 + 15 - size / 24 + 0;
    layoutCoords81[9] = size / 16 + 15 - size / 128 + 0;
    layoutCoords81[10] = size / 8 + 15 + 0;
    layoutCoords81[11] = size / 8 + 15 + 0;

    // At size 714, slot 0 is 44.625 + 35 = 79.625. layoutCoords86 is this array plus size / 2,
    // entry for entry.
    layoutCoords82[0] = size / 16 + 35 + 0;
    layoutCoords82[1] = size / 8 + 35 - size / 48 + 0;
    layoutCoords82[2] = size / 8 + 35 + size / 16 + 0;
    layoutCoords82[3] = size / 4 + 35 - size / 48 + 0;
    layoutCoords82[4] = size / 4 + 35 + size / 16 + 0;
    layoutCoords82[5] = size / 4 + 35 + size / 8 - size / 48 - size / 128 + 0;
    layoutCoords82[6] = size / 8 + 35 + size / 128 + 0;
    layoutCoords82[7] = size / 8 + 35 + size / 24 + 0;
    layoutCoords82[8] = size / 4 + 35 + size / 48 - size / 64 + 0;
    layoutCoords82[9] = size / 4 + 35 + size / 16 - size / 64 + 0;
    layoutCoords82[10] = size / 8 + 35 + size / 16 + size / 128 + 0;
    layoutCoords82[11] = size / 4 + 35 - size / 48 + 0;

    // At size 714, slot 2 is 44.625 + 15 = 59.625. layoutCoords77 and 89 are this array plus size
    // / 4, and layoutCoords95 is this array plus size / 2.
    layoutCoords83[0] = size / 4 + 15 - size / 32 + 0;
    layoutCoords83[1] = size / 4 + 15 - size / 32 + 0;
    layoutCoords83[2] = size / 16 + 15 + 0;
    layoutCoords83[3] = size / 16 + 15 + 0;
    layoutCoords83[4] = size / 8 + 15 + 0;
    layoutCoords83[5] = size / 8 + 15 + 0;
    layoutCoords83[6] = size / 4 + 15 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords83[7] = size / 4 + 15 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords83[8] = size / 4 + 15 - size / 32 + 0;
    layoutCoords83[9] = size / 4 + 15 - size / 32 - size / 64 + 0;
    layoutCoords83[10] = size / 4 + 15 + size / 64 + 0;
    layoutCoords83[11] = size / 4 + 15 + size / 64 + 0;

    // Equals layoutCoords78 plus size / 4 in every slot, 178.5 pixels at size 714, so slot 0 is
    // 64.75 + 178.5 = 243.25.
    layoutCoords84[0] = size / 4 + 35 + size / 24 + 0;
    layoutCoords84[1] = size / 4 + 35 + size / 12 + 0;
    layoutCoords84[2] = size / 4 + 35 + size / 4 - size / 24 + 0;
    layoutCoords84[3] = size / 4 + 35 + size / 4;
    layoutCoords84[4] = size / 4 + 35 + size / 8 + size / 64 + 0;
    layoutCoords84[5] = size / 4 + 35 + size / 8 + size / 16 + 0;
    layoutCoords84[6] = size / 4 + 35 + size / 8 + size / 64 + 0;
    layoutCoords84[7] = size / 4 + 35 + size / 8 + size / 16 + 0;
    layoutCoords84[8] = size / 4 + 35 + size / 4 + size / 16 + 0;
    layoutCoords84[9] = size / 4 + 35 + size / 4 + size / 8 + 0;
    layoutCoords84[10] = size / 4 + 35 + size / 4 - size / 24 + 0;
    layoutCoords84[11] = size / 4 + 35 + size / 4;

    layoutCoords85[0] = 15;
    layoutCoords85[1] = 15;
    layoutCoords85[2] = 15;
    layoutCoords85[3] = 15;
    layoutCoords85[4] = 15;
    layoutCoords85[5] = 15;
    layoutCoords85[6] = size / 16 + 15 + size / 64 + 0;
    layoutCoords85[7] = size / 16 + 15 + size / 64 + 0;
    layoutCoords85[8] = size / 8 + 15 - size / 24 + 0;
    layoutCoords85[9] = size / 16 + 15 - size / 128 + 0;
    layoutCoords85[10] = size / 8 + 15 + 0;
    layoutCoords85[11] = size / 8 + 15 + 0;

    // Equals layoutCoords82 plus size / 2: at size 714, slot 0 is 357 + 35 + 44.625 = 436.625.
    layoutCoords86[0] = size / 2 + 35 + size / 16 + 0;
    layoutCoords86[1] = size / 2 + 35 + size / 8 - size / 48 + 0;
    layoutCoords86[2] = size / 2 + 35 + size / 8 + size / 16 + 0;
    layoutCoords86[3] = size / 2 + 35 + size / 4 - size / 48 + 0;
    layoutCoords86[4] = size / 2 + 35 + size / 4 + size / 16 + 0;
    layoutCoords86[5] = size / 2 + 35 + size / 4 + size / 8 - size / 48 - size / 128 + 0;
    layoutCoords86[6] = size / 2 + 35 + size / 8 + size / 128 + 0;
    layoutCoords86[7] = size / 2 + 35 + size / 8 + size / 24 + 0;
    layoutCoords86[8] = size / 2 + 35 + size / 4 + size / 48 - size / 64 + 0;
    layoutCoords86[9] = size / 2 + 35 + size / 4 + size / 16 - size / 64 + 0;
    layoutCoords86[10] = size / 2 + 35 + size / 8 + size / 16 + size / 128 + 0;
    layoutCoords86[11] = size / 2 + 35 + size / 4 - size / 48 + 0;

    // layoutCoords91 repeats this array plus size / 2. At size 714, slot 9 here is 44.625 + 15 =
    // 59.625.
    layoutCoords87[0] = size / 4 + 15 - size / 32 + 0;
    layoutCoords87[1] = size / 8 + 15 + size / 16 + size / 64 + 0;
    layoutCoords87[2] = size / 4 + 15 + size / 16 + size / 128 + 0;
    layoutCoords87[3] = size / 4 + 15 + size / 16 + size / 128 + 0;
    layoutCoords87[4] = size / 8 + 15 + size / 48 + 0;
    layoutCoords87[5] = size / 8 + 15 + size / 48 + 0;
    layoutCoords87[6] = size / 8 + 15 + size / 64 + 0;
    layoutCoords87[7] = size / 8 + 15 + 0;
    layoutCoords87[8] = size / 16 + 15 + size / 32 + size / 128 + 0;
    layoutCoords87[9] = size / 16 + 15 + 0;
    layoutCoords87[10] = size / 4 + 15 - size / 128 + 0;
    layoutCoords87[11] = size / 4 + 15 - size / 128 + 0;

    // At size 714, slot 3 is 357 + 35 + 178.5 + 89.25 + 44.625 = 704.375, the same as the col15
    // grid value computed further down.
    layoutCoords88[0] = size / 2 + 35 + size / 4 + size / 32 + 0;
    layoutCoords88[1] = size / 2 + 35 + size / 4 + size / 16 + 0;
    layoutCoords88[2] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + 0;
    layoutCoords88[3] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;
    layoutCoords88[4] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + 0;
    layoutCoords88[5] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;
    layoutCoords88[6] = size / 2 + 35 + size / 4 + size / 16 + size / 48 + 0;
    layoutCoords88[7] = size / 2 + 35 + size / 4 + size / 8 - size / 80 + 0;
    layoutCoords88[8] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + 0;
    layoutCoords88[9] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;
    layoutCoords88[10] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + size / 256 + 0;
    layoutCoords88[11] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;

    layoutCoords89[0] = size / 2 + 15 - size / 32 + 0;
    layoutCoords89[1] = size / 2 + 15 - size / 32 + 0;
    layoutCoords89[2] = size / 4 + 15 + size / 16 + 0;
    layoutCoords89[3] = size / 4 + 15 + size / 16 + 0;
    layoutCoords89[4] = size / 4 + 15 + size / 8 + 0;
    layoutCoords89[5] = size / 4 + 15 + size / 8 + 0;
    layoutCoords89[6] = size / 2 + 15 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords89[7] = size / 2 + 15 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords89[8] = size / 2 + 15 - size / 32 + 0;
    layoutCoords89[9] = size / 2 + 15 - size / 32 - size / 64 + 0;
    layoutCoords89[10] = size / 2 + 15 + size / 64 + 0;
    layoutCoords89[11] = size / 2 + 15 + size / 64 + 0;

    // Equals layoutCoords78 plus size / 2: at size 714, slot 0 is 64.75 + 357 = 421.75.
    layoutCoords90[0] = size / 2 + 35 + size / 24 + 0;
    layoutCoords90[1] = size / 2 + 35 + size / 12 + 0;
    layoutCoords90[2] = size / 2 + 35 + size / 4 - size / 24 + 0;
    layoutCoords90[3] = size / 2 + 35 + size / 4;
    layoutCoords90[4] = size / 2 + 35 + size / 8 + size / 64 + 0;
    layoutCoords90[5] = size / 2 + 35 + size / 8 + size / 16 + 0;
    layoutCoords90[6] = size / 2 + 35 + size / 8 + size / 64 + 0;
    layoutCoords90[7] = size / 2 + 35 + size / 8 + size / 16 + 0;
    layoutCoords90[8] = size / 2 + 35 + size / 4 + size / 16 + 0;
    layoutCoords90[9] = size / 2 + 35 + size / 4 + size / 8 + 0;
    layoutCoords90[10] = size / 2 + 35 + size / 4 - size / 24 + 0;
    layoutCoords90[11] = size / 2 + 35 + size / 4;

    layoutCoords91[0] = size / 2 + 15 + size / 4 - size / 32 + 0;
    layoutCoords91[1] = size / 2 + 15 + size / 8 + size / 16 + size / 64 + 0;
    layoutCoords91[2] = size / 2 + 15 + size / 4 + size / 16 + size / 128 + 0;
    layoutCoords91[3] = size / 2 + 15 + size / 4 + size / 16 + size / 128 + 0;
    layoutCoords91[4] = size / 2 + 15 + size / 8 + size / 48 + 0;
    layoutCoords91[5] = size / 2 + 15 + size / 8 + size / 48 + 0;
    layoutCoords91[6] = size / 2 + 15 + size / 8 + size / 64 + 0;
    layoutCoords91[7] = size / 2 + 15 + size / 8 + 0;
    layoutCoords91[8] = size / 2 + 15 + size / 16 + size / 32 + size / 128 + 0;
    layoutCoords91[9] = size / 2 + 15 + size / 16 + 0;
    layoutCoords91[10] = size / 2 + 15 + size / 4 - size / 128 + 0;
    layoutCoords91[11] = size / 2 + 15 + size / 4 - size / 128 + 0;

    layoutCoords92[0] = size / 2 + 35 + size / 4 + size / 32 + 0;
    layoutCoords92[1] = size / 2 + 35 + size / 4 + size / 16 + 0;
    layoutCoords92[2] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + 0;
    layoutCoords92[3] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;
    layoutCoords92[4] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + 0;
    layoutCoords92[5] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;
    layoutCoords92[6] = size / 2 + 35 + size / 4 + size / 16 + size / 48 + 0;
    layoutCoords92[7] = size / 2 + 35 + size / 4 + size / 8 - size / 80 + 0;
    layoutCoords92[8] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + 0;
    layoutCoords92[9] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;
    layoutCoords92[10] = size / 2 + 35 + size / 4 + size / 8 + size / 48 + size / 256 + 0;
    layoutCoords92[11] = size / 2 + 35 + size / 4 + size / 8 + size / 16 + 0;

    // Close to the right edge: at size 714, slot 0 is 714 + 15 - 44.625 - 11.15625 = 673.21875,
    // and slot 1 is 714 + 15 - 44.625 - 22.3125 - 8.925 = 653.1375.
    layoutCoords93[0] = size + 15 - size / 16 - size / 64 + 0;
    layoutCoords93[1] = size + 15 - size / 16 - size / 32 - size / 80 + 0;
    layoutCoords93[2] = size + 15 - size / 16 - size / 64 + 0;
    layoutCoords93[3] = size + 15 - size / 16 - size / 32 - size / 80 + 0;
    layoutCoords93[4] = size + 15 - size / 16 - size / 64 + 0;
    layoutCoords93[5] = size + 15 - size / 16 - size / 32 - size / 80 + 0;
    layoutCoords93[6] = size / 2 + 15 + size / 4 + size / 32 + 0;
    layoutCoords93[7] = size / 2 + 15 + size / 4 + size / 32 + 0;
    // At size 714: 714 + 15 - 89.25 - 5.578125 = 634.171875.
    layoutCoords93[8] = size + 15 - size / 8 - size / 128 + 0;
    layoutCoords93[9] = size / 2 + 15 + size / 4 + size / 8 - size / 64 + 0;
    layoutCoords93[10] = size / 2 + 15 + size / 4 + size / 8 - size / 40 + 0;
    layoutCoords93[11] = size / 2 + 15 + size / 4 + size / 8 - size / 16 + 0;

    // Equals layoutCoords98 plus size / 2: at size 714, slot 0 is 357 + 35 + 44.625 + 5.578125 =
    // 442.203125.
    layoutCoords94[0] = size / 2 + 35 + size / 16 + size / 128 + 0;
    layoutCoords94[1] = size / 2 + 35 + size / 8 - size / 64 + 0;
    layoutCoords94[2] = size / 2 + 35 + size / 4 + size / 32 + size / 128 + 0;
    layoutCoords94[3] = size / 2 + 35 + size / 4 + size / 16 + size / 128 + 0;
    layoutCoords94[4] = size / 2 + 35 + size / 8 + size / 32 + 0;
    layoutCoords94[5] = size / 2 + 35 + size / 4 - size / 16 + 0;
    layoutCoords94[6] = size / 2 + 35 + size / 4 - size / 16 + size / 128 + 0;
    layoutCoords94[7] = size / 2 + 35 + size / 4 - size / 32 + size / 128 + 0;
    layoutCoords94[8] = size / 2 + 35 + size / 4 - size / 32 + size / 128 + 0;
    layoutCoords94[9] = size / 2 + 35 + size / 4 + size / 128 + 0;
    layoutCoords94[10] = size / 2 + 35 + size / 8 + size / 96 + 0;
    layoutCoords94[11] = size / 2 + 35 + size / 8 + size / 32 + size / 64 + 0;

    layoutCoords95[0] = size / 2 + 15 + size / 4 - size / 32 + 0;
    layoutCoords95[1] = size / 2 + 15 + size / 4 - size / 32 + 0;
    layoutCoords95[2] = size / 2 + 15 + size / 16 + 0;
    layoutCoords95[3] = size / 2 + 15 + size / 16 + 0;
    layoutCoords95[4] = size / 2 + 15 + size / 8 + 0;
    layoutCoords95[5] = size / 2 + 15 + size / 8 + 0;
    layoutCoords95[6] = size / 2 + 15 + size / 4 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords95[7] = size / 2 + 15 + size / 4 + size / 8 - size / 32 - size / 64 + 0;
    layoutCoords95[8] = size / 2 + 15 + size / 4 - size / 32 + 0;
    layoutCoords95[9] = size / 2 + 15 + size / 4 - size / 32 - size / 64 + 0;
    layoutCoords95[10] = size / 2 + 15 + size / 4 + size / 64 + 0;
    layoutCoords95[11] = size / 2 + 15 + size / 4 + size / 64 + 0;

    layoutCoords96[0] = size / 4 + 35 + size / 24 + 0;
    layoutCoords96[1] = size / 4 + 35 + size / 12 + 0;
    layoutCoords96[2] = size / 4 + 35 + size / 4 - size / 24 + 0;
    layoutCoords96[3] = size / 4 + 35 + size / 4;
    layoutCoords96[4] = size / 4 + 35 + size / 8 + size / 64 + 0;
    layoutCoords96[5] = size / 4 + 35 + size / 8 + size / 16 + 0;
    layoutCoords96[6] = size / 4 + 35 + size / 8 + size / 64 + 0;
    layoutCoords96[7] = size / 4 + 35 + size / 8 + size / 16 + 0;
    layoutCoords96[8] = size / 4 + 35 + size / 4 + size / 16 + 0;
    layoutCoords96[9] = size / 4 + 35 + size / 4 + size / 8 + 0;
    layoutCoords96[10] = size / 4 + 35 + size / 4 - size / 24 + 0;
    layoutCoords96[11] = size / 4 + 35 + size / 4;

    layoutCoords97[0] = size + 15 - size / 16 - size / 64 + 0;
    layoutCoords97[1] = size + 15 - size / 16 - size / 32 - size / 80 + 0;
    layoutCoords97[2] = size + 15 - size / 16 - size / 64 + 0;
    layoutCoords97[3] = size + 15 - size / 16 - size / 32 - size / 80 + 0;
    layoutCoords97[4] = size + 15 - size / 16 - size / 64 + 0;
    layoutCoords97[5] = size + 15 - size / 16 - size / 32 - size / 80 + 0;
    layoutCoords97[6] = size / 2 + 15 + size / 4 + size / 32 + 0;
    layoutCoords97[7] = size / 2 + 15 + size / 4 + size / 32 + 0;
    layoutCoords97[8] = size + 15 - size / 8 - size / 128 + 0;
    layoutCoords97[9] = size / 2 + 15 + size / 4 + size / 8 - size / 64 + 0;
    layoutCoords97[10] = size / 2 + 15 + size / 4 + size / 8 - size / 40 + 0;
    layoutCoords97[11] = size / 2 + 15 + size / 4 + size / 8 - size / 16 + 0;

    layoutCoords98[0] = size / 16 + 35 + size / 128 + 0;
    layoutCoords98[1] = size / 8 + 35 - size / 64 + 0;
    layoutCoords98[2] = size / 4 + 35 + size / 32 + size / 128 + 0;
    layoutCoords98[3] = size / 4 + 35 + size / 16 + size / 128 + 0;
    layoutCoords98[4] = size / 8 + 35 + size / 32 + 0;
    layoutCoords98[5] = size / 4 + 35 - size / 16 + 0;
    layoutCoords98[6] = size / 4 + 35 - size / 16 + size / 128 + 0;
    layoutCoords98[7] = size / 4 + 35 - size / 32 + size / 128 + 0;
    layoutCoords98[8] = size / 4 + 35 - size / 32 + size / 128 + 0;
    layoutCoords98[9] = size / 4 + 35 + size / 128 + 0;
    layoutCoords98[10] = size / 8 + 35 + size / 96 + 0;
    layoutCoords98[11] = size / 8 + 35 + size / 32 + size / 64 + 0;

    layoutCoords99[0] = size / 2 + 15 + size / 8 - size / 28 + 0;
    layoutCoords99[1] = size / 2 + 15 + size / 8 - size / 28 + 0;
    layoutCoords99[2] = size / 2 + 15 + size / 4 + size / 8 - size / 23 + 0;
    layoutCoords99[3] = size / 2 + 15 + size / 4 + size / 8 - size / 23 + 0;
    layoutCoords99[4] = size / 2 + 15 + size / 8 + size / 16 - size / 48 + 0;
    layoutCoords99[5] = size / 2 + 15 + size / 8 + size / 16 - size / 48 + 0;
    layoutCoords99[6] = size / 2 + 15 + size / 4 + 0;
    layoutCoords99[7] = size / 2 + 15 + size / 4 + 0;
    layoutCoords99[8] = size / 2 + 15 + size / 4 - size / 12 + 0;
    layoutCoords99[9] = size / 2 + 15 + size / 4 - size / 12 + 0;
    layoutCoords99[10] = size / 2 + 15 + size / 4 - size / 128 + 0;
    layoutCoords99[11] = size / 2 + 15 + size / 4 - size / 128 + 0;

    layoutCoords100[0] = 35;
    layoutCoords100[1] = size / 16 + 35 - size / 64 + 0;
    layoutCoords100[2] = 35;
    layoutCoords100[3] = size / 16 + 35 - size / 64 + 0;
    layoutCoords100[4] = size / 8 + 35 - size / 32 + 0;
    layoutCoords100[5] = size / 8 + 35 + size / 128 + 0;
    layoutCoords100[6] = 35;
    layoutCoords100[7] = size / 16 + 35 - size / 64 + 0;
    layoutCoords100[8] = 35;
    layoutCoords100[9] = size / 16 + 35 - size / 64 + 0;
    layoutCoords100[10] = size / 8 + 35 - size / 32 + 0;
    layoutCoords100[11] = size / 8 + 35 + size / 128 + 0;

    // grid cells: rows are size/12 apart starting at 7, columns size/16 apart starting at 35
    float row0 = size / 12 * 0 + 7 + 0;
    // At size 714 the row step is 59.5, so row11 is 7 + 654.5 = 661.5. The column step is 44.625,
    // so col15 is 35 + 669.375 = 704.375.
    float row1 = size / 12 * 1 + 7 + 0;
    float row2 = size / 12 * 2 + 7 + 0;
    float row3 = size / 12 * 3 + 7 + 0;
    float row4 = size / 12 * 4 + 7 + 0;
    float row5 = size / 12 * 5 + 7 + 0;
    float row6 = size / 12 * 6 + 7 + 0;
    float row7 = size / 12 * 7 + 7 + 0;
    float row8 = size / 12 * 8 + 7 + 0;
    float row9 = size / 12 * 9 + 7 + 0;
    float row10 = size / 12 * 10 + 7 + 0;
    float row11 = size / 12 * 11 + 7 + 0;
    float col0 = size / 16 * 0 + 35 + 0;
    float col1 = size / 16 * 1 + 35 + 0;
    float col2 = size / 16 * 2 + 35 + 0;
    float col3 = size / 16 * 3 + 35 + 0;
    float col4 = size / 16 * 4 + 35 + 0;
    float col5 = size / 16 * 5 + 35 + 0;
    float col6 = size / 16 * 6 + 35 + 0;
    float col7 = size / 16 * 7 + 35 + 0;
    float col8 = size / 16 * 8 + 35 + 0;
    float col9 = size / 16 * 9 + 35 + 0;
    float col10 = size / 16 * 10 + 35 + 0;
    float col11 = size / 16 * 11 + 35 + 0;
    float col12 = size / 16 * 12 + 35 + 0;
    float col13 = size / 16 * 13 + 35 + 0;
    float col14 = size / 16 * 14 + 35 + 0;
    float col15 = size / 16 * 15 + 35 + 0;

    // Arrays 101 to 124 pair up: each odd-numbered array holds row values and the next array holds
    // column values, read at the same index. Slots 0 to 3, 4 to 7 and 8 to 11 are the three rows
    // of a 3-by-4 block of cells, left to right. This pair covers rows 3 to 5 and columns 0 to 3,
    // so slot 5 is (row4, col1) = (245, 79.625) at size 714.
    layoutCoords101[0] = row3;
    layoutCoords101[1] = row3;
    layoutCoords101[2] = row3;
    layoutCoords101[3] = row3;
    layoutCoords101[4] = row4;
    layoutCoords101[5] = row4;
    layoutCoords101[6] = row4;
    layoutCoords101[7] = row4;
    layoutCoords101[8] = row5;
    layoutCoords101[9] = row5;
    layoutCoords101[10] = row5;
    layoutCoords101[11] = row5;

    layoutCoords102[0] = col0;
    layoutCoords102[1] = col1;
    layoutCoords102[2] = col2;
    layoutCoords102[3] = col3;
    layoutCoords102[4] = col0;
    layoutCoords102[5] = col1;
    layoutCoords102[6] = col2;
    layoutCoords102[7] = col3;
    layoutCoords102[8] = col0;
    layoutCoords102[9] = col1;
    layoutCoords102[10] = col2;
    layoutCoords102[11] = col3;

    // Taken in order, the twelve pairs walk the edge of the 12-by-16 grid. They go down the left
    // columns (rows 3 to 5, 6 to 8, 9 to 11), right along the bottom rows, up the right columns,
    // then left along the top rows, ending at rows 0 to 2 and columns 0 to 3. Rows 3 to 8 of
    // columns 4 to 11 belong to no pair.
    layoutCoords103[0] = row6;
    layoutCoords103[1] = row6;
    layoutCoords103[2] = row6;
    layoutCoords103[3] = row6;
    layoutCoords103[4] = row7;
    layoutCoords103[5] = row7;
    layoutCoords103[6] = row7;
    layoutCoords103[7] = row7;
    layoutCoords103[8] = row8;
    layoutCoords103[9] = row8;
    layoutCoords103[10] = row8;
    layoutCoords103[11] = row8;

    layoutCoords104[0] = col0;
    layoutCoords104[1] = col1;
    layoutCoords104[2] = col2;
    layoutCoords104[3] = col3;
    layoutCoords104[4] = col0;
    layoutCoords104[5] = col1;
    layoutCoords104[6] = col2;
    layoutCoords104[7] = col3;
    layoutCoords104[8] = col0;
    layoutCoords104[9] = col1;
    layoutCoords104[10] = col2;
    layoutCoords104[11] = col3;

    // The bottom-left block, rows 9 to 11 and columns 0 to 3. At size 714, slot 0 is (row9, col0)
    // = (542.5, 35).
    layoutCoords105[0] = row9;
    layoutCoords105[1] = row9;
    layoutCoords105[2] = row9;
    layoutCoords105[3] = row9;
    layoutCoords105[4] = row10;
    layoutCoords105[5] = row10;
    layoutCoords105[6] = row10;
    layoutCoords105[7] = row10;
    layoutCoords105[8] = row11;
    layoutCoords105[9] = row11;
    layoutCoords105[10] = row11;
    layoutCoords105[11] = row11;

    layoutCoords106[0] = col0;
    layoutCoords106[1] = col1;
    layoutCoords106[2] = col2;
    layoutCoords106[3] = col3;
    layoutCoords106[4] = col0;
    layoutCoords106[5] = col1;
    layoutCoords106[6] = col2;
    layoutCoords106[7] = col3;
    layoutCoords106[8] = col0;
    layoutCoords106[9] = col1;
    layoutCoords106[10] = col2;
    layoutCoords106[11] = col3;

    // Same rows as layoutCoords105 but paired with columns 4 to 7, so the next block along the
    // bottom edge has the same heights and starts 4 * 44.625 = 178.5 pixels further right at size
    // 714.
    layoutCoords107[0] = row9;
    layoutCoords107[1] = row9;
    layoutCoords107[2] = row9;
    layoutCoords107[3] = row9;
    layoutCoords107[4] = row10;
    layoutCoords107[5] = row10;
    layoutCoords107[6] = row10;
    layoutCoords107[7] = row10;
    layoutCoords107[8] = row11;
    layoutCoords107[9] = row11;
    layoutCoords107[10] = row11;
    layoutCoords107[11] = row11;

    layoutCoords108[0] = col4;
    layoutCoords108[1] = col5;
    layoutCoords108[2] = col6;
    layoutCoords108[3] = col7;
    layoutCoords108[4] = col4;
    layoutCoords108[5] = col5;
    layoutCoords108[6] = col6;
    layoutCoords108[7] = col7;
    layoutCoords108[8] = col4;
    layoutCoords108[9] = col5;
    layoutCoords108[10] = col6;
    layoutCoords108[11] = col7;

    layoutCoords109[0] = row9;
    layoutCoords109[1] = row9;
    layoutCoords109[2] = row9;
    layoutCoords109[3] = row9;
    layoutCoords109[4] = row10;
    layoutCoords109[5] = row10;
    layoutCoords109[6] = row10;
    layoutCoords109[7] = row10;
    layoutCoords109[8] = row11;
    layoutCoords109[9] = row11;
    layoutCoords109[10] = row11;
    layoutCoords109[11] = row11;

    layoutCoords110[0] = col8;
    layoutCoords110[1] = col9;
    layoutCoords110[2] = col10;
    layoutCoords110[3] = col11;
    layoutCoords110[4] = col8;
    layoutCoords110[5] = col9;
    layoutCoords110[6] = col10;
    layoutCoords110[7] = col11;
    layoutCoords110[8] = col8;
    layoutCoords110[9] = col9;
    layoutCoords110[10] = col10;
    layoutCoords110[11] = col11;

    layoutCoords111[0] = row9;
    layoutCoords111[1] = row9;
    layoutCoords111[2] = row9;
    layoutCoords111[3] = row9;
    layoutCoords111[4] = row10;
    layoutCoords111[5] = row10;
    layoutCoords111[6] = row10;
    layoutCoords111[7] = row10;
    layoutCoords111[8] = row11;
    layoutCoords111[9] = row11;
    layoutCoords111[10] = row11;
    layoutCoords111[11] = row11;

    // Columns 12 to 15, the right-hand block of the bottom edge. At size 714, slot 3 is col15 =
    // 704.375.
    layoutCoords112[0] = col12;
    layoutCoords112[1] = col13;
    layoutCoords112[2] = col14;
    layoutCoords112[3] = col15;
    layoutCoords112[4] = col12;
    layoutCoords112[5] = col13;
    layoutCoords112[6] = col14;
    layoutCoords112[7] = col15;
    layoutCoords112[8] = col12;
    layoutCoords112[9] = col13;
    layoutCoords112[10] = col14;
    layoutCoords112[11] = col15;

    // From here the pairs climb the right edge: rows 6 to 8, then 3 to 5, then 0 to 2, all with
    // columns 12 to 15.
    layoutCoords113[0] = row6;
    layoutCoords113[1] = row6;
    layoutCoords113[2] = row6;
    layoutCoords113[3] = row6;
    layoutCoords113[4] = row7;
    layoutCoords113[5] = row7;
    layoutCoords113[6] = row7;
    layoutCoords113[7] = row7;
    layoutCoords113[8] = row8;
    layoutCoords113[9] = row8;
    layoutCoords113[10] = row8;
    layoutCoords113[11] = row8;

    layoutCoords114[0] = col12;
    layoutCoords114[1] = col13;
    layoutCoords114[2] = col14;
    layoutCoords114[3] = col15;
    layoutCoords114[4] = col12;
    layoutCoords114[5] = col13;
    layoutCoords114[6] = col14;
    layoutCoords114[7] = col15;
    layoutCoords114[8] = col12;
    layoutCoords114[9] = col13;
    layoutCoords114[10] = col14;
    layoutCoords114[11] = col15;

    layoutCoords115[0] = row3;
    layoutCoords115[1] = row3;
    layoutCoords115[2] = row3;
    layoutCoords115[3] = row3;
    layoutCoords115[4] = row4;
    layoutCoords115[5] = row4;
    layoutCoords115[6] = row4;
    layoutCoords115[7] = row4;
    layoutCoords115[8] = row5;
    layoutCoords115[9] = row5;
    layoutCoords115[10] = row5;
    layoutCoords115[11] = row5;

    layoutCoords116[0] = col12;
    layoutCoords116[1] = col13;
    layoutCoords116[2] = col14;
    layoutCoords116[3] = col15;
    layoutCoords116[4] = col12;
    layoutCoords116[5] = col13;
    layoutCoords116[6] = col14;
    layoutCoords116[7] = col15;
    layoutCoords116[8] = col12;
    layoutCoords116[9] = col13;
    layoutCoords116[10] = col14;
    layoutCoords116[11] = col15;

    // The top-right block. At size 714, slot 0 is (row0, col12) = (7, 570.5).
    layoutCoords117[0] = row0;
    layoutCoords117[1] = row0;
    layoutCoords117[2] = row0;
    layoutCoords117[3] = row0;
    layoutCoords117[4] = row1;
    layoutCoords117[5] = row1;
    layoutCoords117[6] = row1;
    layoutCoords117[7] = row1;
    layoutCoords117[8] = row2;
    layoutCoords117[9] = row2;
    layoutCoords117[10] = row2;
    layoutCoords117[11] = row2;

    layoutCoords118[0] = col12;
    layoutCoords118[1] = col13;
    layoutCoords118[2] = col14;
    layoutCoords118[3] = col15;
    layoutCoords118[4] = col12;
    layoutCoords118[5] = col13;
    layoutCoords118[6] = col14;
    layoutCoords118[7] = col15;
    layoutCoords118[8] = col12;
    layoutCoords118[9] = col13;
    layoutCoords118[10] = col14;
    layoutCoords118[11] = col15;

    layoutCoords119[0] = row0;
    layoutCoords119[1] = row0;
    layoutCoords119[2] = row0;
    layoutCoords119[3] = row0;
    layoutCoords119[4] = row1;
    layoutCoords119[5] = row1;
    layoutCoords119[6] = row1;
    layoutCoords119[7] = row1;
    layoutCoords119[8] = row2;
    layoutCoords119[9] = row2;
    layoutCoords119[10] = row2;
    layoutCoords119[11] = row2;

    // Columns 8 to 11 with rows 0 to 2. At size 714, slot 0 is col8 = 35 + 357 = 392.
    layoutCoords120[0] = col8;
    layoutCoords120[1] = col9;
    layoutCoords120[2] = col10;
    layoutCoords120[3] = col11;
    layoutCoords120[4] = col8;
    layoutCoords120[5] = col9;
    layoutCoords120[6] = col10;
    layoutCoords120[7] = col11;
    layoutCoords120[8] = col8;
    layoutCoords120[9] = col9;
    layoutCoords120[10] = col10;
    layoutCoords120[11] = col11;

    layoutCoords121[0] = row0;
    layoutCoords121[1] = row0;
    layoutCoords121[2] = row0;
    layoutCoords121[3] = row0;
    layoutCoords121[4] = row1;
    layoutCoords121[5] = row1;
    layoutCoords121[6] = row1;
    layoutCoords121[7] = row1;
    layoutCoords121[8] = row2;
    layoutCoords121[9] = row2;
    layoutCoords121[10] = row2;
    layoutCoords121[11] = row2;

    layoutCoords122[0] = col4;
    layoutCoords122[1] = col5;
    layoutCoords122[2] = col6;
    layoutCoords122[3] = col7;
    layoutCoords122[4] = col4;
    layoutCoords122[5] = col5;
    layoutCoords122[6] = col6;
    layoutCoords122[7] = col7;
    layoutCoords122[8] = col4;
    layoutCoords122[9] = col5;
    layoutCoords122[10] = col6;
    layoutCoords122[11] = col7;

    // The last pair closes the loop at the top-left block, which sits directly above the
    // layoutCoords101 block that starts the sequence.
    layoutCoords123[0] = row0;
    layoutCoords123[1] = row0;
    layoutCoords123[2] = row0;
    layoutCoords123[3] = row0;
    layoutCoords123[4] = row1;
    layoutCoords123[5] = row1;
    layoutCoords123[6] = row1;
    layoutCoords123[7] = row1;
    layoutCoords123[8] = row2;
    layoutCoords123[9] = row2;
    layoutCoords123[10] = row2;
    layoutCoords123[11] = row2;

    layoutCoords124[0] = col0;
    layoutCoords124[1] = col1;
    layoutCoords124[2] = col2;
    layoutCoords124[3] = col3;
    layoutCoords124[4] = col0;
    layoutCoords124[5] = col1;
    layoutCoords124[6] = col2;
    layoutCoords124[7] = col3;
    layoutCoords124[8] = col0;
    layoutCoords124[9] = col1;
    layoutCoords124[10] = col2;
    layoutCoords124[11] = col3;
    } catch (Exception e) {
    }
    }

    /**
     * Creates or configures every Paint from the activity's resources. getDimension returns dimen
     * values already converted to pixels for the device density, so text sizes ignore scaleFactor.
     * Besides instance fields, it writes the static planetColors map and
     * ChartTextMetrics.lineHeight and textOffset, so the most recently constructed layout decides
     * those values for every reader.
     */
    public final void initPaints(Activity activity) {
    // headTextSize drives the heading, planet, grid, label and center paints. bodyTextSize drives
    // the body, retro and combust paints. noteTextSize drives noteTextPaint only.
    float headTextSize = activity.getResources().getDimension(R.dimen.heading_text_size);
    float bodyTextSize = activity.getResources().getDimension(R.dimen.body_text_size);
    float noteTextSize = (float) activity.getResources().getDimension(R.dimen.note_text_size);

    // Stroke style outlines shapes without filling them. The 2.5-pixel width is absolute, so it
    // does not grow with scaleFactor.
    borderPaint.setColor(activity.getResources().getColor(R.color.ColorPrimary));
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setTypeface(Typeface.DEFAULT_BOLD);
    borderPaint.setStrokeWidth(2.5f);

    headingPaint.setColor(Color.rgb(71, 71, 71));
    headingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    headingPaint.setAntiAlias(true);
    headingPaint.setTextSize(headTextSize);

    // populate the planet color map

    planetColors.put(activity.getResources().getString(R.string.La), activity.getResources().getColor(R.color.colorLa));
    // Keys are the abbreviation strings read from resources, so they follow the app language. A
    // put with a key already present replaces its color. The map is static and never cleared, so
    // keys added in another language stay after a language change.
    planetColors.put(activity.getResources().getString(R.string.Su), activity.getResources().getColor(R.color.colorSu));
    planetColors.put(activity.getResources().getString(R.string.Mo), activity.getResources().getColor(R.color.colorMo));
    planetColors.put(activity.getResources().getString(R.string.Ma), activity.getResources().getColor(R.color.colorMa));
    planetColors.put(activity.getResources().getString(R.string.Me), activity.getResources().getColor(R.color.colorMe));
    planetColors.put(activity.getResources().getString(R.string.Ju), activity.getResources().getColor(R.color.colorJu));
    planetColors.put(activity.getResources().getString(R.string.Ve), activity.getResources().getColor(R.color.colorVe));
    planetColors.put(activity.getResources().getString(R.string.Sa), activity.getResources().getColor(R.color.colorSa));
    planetColors.put(activity.getResources().getString(R.string.Ra), activity.getResources().getColor(R.color.colorRa));
    planetColors.put(activity.getResources().getString(R.string.Ke), activity.getResources().getColor(R.color.colorKe));
    planetColors.put(activity.getResources().getString(R.string.Ur), activity.getResources().getColor(R.color.colorUr));
    planetColors.put(activity.getResources().getString(R.string.Ne), activity.getResources().getColor(R.color.colorNe));
    planetColors.put(activity.getResources().getString(R.string.Pl), activity.getResources().getColor(R.color.colorPl));


    // planet_color must hold at least planetPaints.length, that is 14, values, or colors[i] throws
    // ArrayIndexOutOfBoundsException and construction fails. Any extra values are not read.
    int[] colors = activity.getResources().getIntArray(R.array.planet_color);

    // Each pass creates a fresh Paint, so calling initPaints again replaces all fourteen rather
    // than changing existing objects that callers may hold.
    for (int i = 0; i < planetPaints.length; i++) {
        planetPaints[i] = new Paint();
        planetPaints[i].setColor(colors[i]);
        planetPaints[i].setStyle(Paint.Style.FILL_AND_STROKE);
        planetPaints[i].setTypeface(mediumTypeface);
        planetPaints[i].setAntiAlias(true);
        planetPaints[i].setTextSize(headTextSize);
    }

    // No color is set, so this paint keeps Paint's default black. Its settings are applied to the
    // instance created by the field initializer.
    gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    gridPaint.setAntiAlias(true);

    gridPaint.setTextSize(headTextSize);

    // whitePaint text is 2 pixels larger than the heading size, the same as centerTextPaint.
    whitePaint = new Paint();
    whitePaint.setColor(Color.WHITE);
    whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    whitePaint.setTypeface(mediumTypeface);
    whitePaint.setAntiAlias(true);
    whitePaint.setTextSize(headTextSize + 2);

    blackPaint = new Paint();
    blackPaint.setColor(Color.rgb(0, 0, 0));
    blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    blackPaint.setAntiAlias(true);
    blackPaint.setTypeface(mediumTypeface);
    blackPaint.setTextSize(headTextSize);

    // No typeface is set here, unlike blackPaint, so this paint draws text in the Paint default
    // typeface.
    outlinePaint = new Paint();
    outlinePaint.setColor(Color.rgb(0, 0, 0));
    outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    outlinePaint.setAntiAlias(true);
    outlinePaint.setTextSize(headTextSize);

    // The cast applies before the addition. A heading size of 40.5 gives lineHeight 40 + 4 = 44
    // and textOffset (int) 20.25 - 2 = 18. These fields are static, so every chart reading them
    // sees the values from the latest initPaints.
    ChartTextMetrics.lineHeight = (int) headTextSize + 4;
    ChartTextMetrics.textOffset = (int) (headTextSize / 2) - 2;

    houseNumberPaint = new Paint();
    houseNumberPaint.setColor(Color.BLACK);
    houseNumberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    houseNumberPaint.setTypeface(mediumTypeface);
    houseNumberPaint.setAntiAlias(true);
    houseNumberPaint.setTextSize(headTextSize);


    // With FILL_AND_STROKE, the 1-pixel stroke is drawn around each glyph on top of the fill, so
    // sign text looks slightly heavier than fill-only text of the same size.
    signPaint = new Paint();
    signPaint.setColor(Color.BLACK);
    signPaint.setAntiAlias(true);
    signPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    signPaint.setTypeface(mediumTypeface);
    signPaint.setStrokeWidth(1);

    signPaint.setTextSize(headTextSize);

    // No style is set, so this paint uses Paint's default FILL. Its stroke width matters only if a
    // caller switches the style to a stroked one.
    ornamentPaint = new Paint();
    ornamentPaint.setColor(Color.BLACK);
    ornamentPaint.setAntiAlias(true);
    ornamentPaint.setTypeface(mediumTypeface);
    ornamentPaint.setStrokeWidth(1);
    ornamentPaint.setTextSize(headTextSize);

    // The only paints using regularTypeface are this one and noteTextPaint. Both fill without
    // stroking, because no style is set.
    bodyTextPaint = new Paint();
    bodyTextPaint.setColor(Color.BLACK);
    bodyTextPaint.setAntiAlias(true);
    bodyTextPaint.setTypeface(regularTypeface);
    bodyTextPaint.setStrokeWidth(1);
    bodyTextPaint.setTextSize(bodyTextSize);

    // Same color, size and stroke width as bodyTextPaint, but with no typeface set and the default
    // FILL style, so it draws body-size text in the Paint default typeface.
    bodyStrokePaint = new Paint();
    bodyStrokePaint.setColor(Color.BLACK);
    bodyStrokePaint.setAntiAlias(true);
    bodyStrokePaint.setStrokeWidth(1);
    bodyStrokePaint.setTextSize(bodyTextSize);

    //Note Paint
    noteTextPaint = new Paint();
    // Note text uses its own note_text_size dimen with the regular typeface and default FILL
    // style, so it can be sized apart from the body and heading text.
    noteTextPaint.setColor(Color.BLACK);
    noteTextPaint.setAntiAlias(true);
    noteTextPaint.setTypeface(regularTypeface);
    noteTextPaint.setStrokeWidth(1);
    noteTextPaint.setTextSize(noteTextSize);

    // Like whitePaint it uses the heading size plus 2, but it is black, has a 1-pixel stroke and
    // centered alignment.
    centerTextPaint = new Paint();
    centerTextPaint.setColor(Color.BLACK);
    centerTextPaint.setAntiAlias(true);
    centerTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    centerTextPaint.setTypeface(mediumTypeface);
    centerTextPaint.setStrokeWidth(1);
    centerTextPaint.setTextSize(headTextSize + 2);
    //center letter
    centerTextPaint.setTextAlign(Paint.Align.CENTER);

    // Both light gray paints are configured in place on the objects their field initializers
    // created, not replaced. They get no anti-aliasing.
    lightGrayFillPaint.setColor(activity.getResources().getColor(R.color.light_gray));
    lightGrayFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    lightGrayStrokePaint.setColor(activity.getResources().getColor(R.color.light_gray));
    lightGrayStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);


    // A fresh Paint at body size in the retrocolor resource color, with no typeface or style, so
    // it fills glyphs in the default typeface.
    retroPaint = new Paint();
    retroPaint.setColor(activity.getResources().getColor(R.color.retrocolor));
    retroPaint.setAntiAlias(true);
    retroPaint.setStrokeWidth(1);
    retroPaint.setTextSize(bodyTextSize);

    // Built the same way as retroPaint except for the color, which comes from the combustcolor
    // resource.
    combustPaint = new Paint();
    combustPaint.setColor(activity.getResources().getColor(R.color.combustcolor));
    combustPaint.setAntiAlias(true);
    combustPaint.setStrokeWidth(1);
    combustPaint.setTextSize(bodyTextSize);
    }


}
