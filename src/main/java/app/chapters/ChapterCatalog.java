/*
 * Static table of thirteen chapter titles and their start pages, with helpers that step between
 * ids "Chap_1" to "Chap_13" and look up a start page by zero-based index. chapterTitles and
 * chapterStartPages are parallel arrays in which entry i of each describes the same chapter.
 * getChapters and getChapterPage both rely on that pairing. Ids are one-based while indices are
 * zero-based, so id "Chap_3" corresponds to index 2 and page 127.
 */
package app.chapters;

import android.content.Context;

import com.draterel.keybook.mathclass10.R;

import java.util.ArrayList;

public class ChapterCatalog {
    /**
     * Order matters: position i pairs with chapterStartPages[i] and with id "Chap_" followed by i
     * + 1.
     */
    public static final String[] chapterTitles = {
            "Quadratic Equations",
            "Theory of Quadratic Equations",
            "Variations",
            "Partial Fractions",
            "Sets & Functions",
            "Basic Statistics",
            "Introduction to Trigonometry",
            "Projection of a side of triangle",
            "Chords of a Circle",
            "Tangent of a Circle",
            "Chords & Arcs",
            "Angle in a Segment of a Circle",
            "Practical Geometry-Circles"

    };

    private static final int[] chapterIcons = {
            R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4, R.drawable.u5,
            R.drawable.u6, R.drawable.u7, R.drawable.u8, R.drawable.u9, R.drawable.u10
    };

    /**
     * Ascending start pages, one per title. Adding or removing a title without its matching page
     * breaks getChapters, which indexes this array with the title loop counter.
     */
    public static final int[] chapterStartPages = {
            1,52,127,180,216,248,274,333,353,372,399,410,422
    };

    /**
     * Static, so each new ChapterCatalog replaces the stored context for every caller.
     */
    private static Context appContext;

    public ChapterCatalog(Context context) {
        appContext = context;
    }

    public static String nextChapterId(String current) {
        // A String switch throws NullPointerException for null. "Chap_13" ends the chain with
        // "none", and any other string, such as "chap_1" or "Chap_01", yields "".
        switch (current) {
            case "Chap_1": return "Chap_2";
            case "Chap_2": return "Chap_3";
            case "Chap_3": return "Chap_4";
            case "Chap_4": return "Chap_5";
            case "Chap_5": return "Chap_6";
            case "Chap_6": return "Chap_7";
            case "Chap_7": return "Chap_8";
            case "Chap_8": return "Chap_9";
            case "Chap_9": return "Chap_10";
            case "Chap_10": return "Chap_11";
            case "Chap_11": return "Chap_12";
            case "Chap_12": return "Chap_13";
            case "Chap_13": return "none";
            default: return "";
        }
    }

    public static String previousChapterId(String current) {
        // Mirror of nextChapterId: "Chap_1" returns the end marker "none", while unknown ids
        // return "", so the two cases stay distinguishable.
        switch (current) {
            case "Chap_1": return "none";
            case "Chap_2": return "Chap_1";
            case "Chap_3": return "Chap_2";
            case "Chap_4": return "Chap_3";
            case "Chap_5": return "Chap_4";
            case "Chap_6": return "Chap_5";
            case "Chap_7": return "Chap_6";
            case "Chap_8": return "Chap_7";
            case "Chap_9": return "Chap_8";
            case "Chap_10": return "Chap_9";
            case "Chap_11": return "Chap_10";
            case "Chap_12": return "Chap_11";
            case "Chap_13": return "Chap_12";
            default: return "";
        }
    }

    /**
     * Builds a new list on each call, with one item per title in array order, so a caller can
     * change it without affecting later calls.
     */
    public ArrayList<ChapterItem> getChapters() {
        ArrayList<ChapterItem> items = new ArrayList<>();
        for (int i = 0; i < chapterTitles.length; i++) {
            items.add(new ChapterItem(chapterTitles[i], chapterStartPages[i]));
        }
        return items;

    }

    public static int getChapterPage(int chapterIndex) {
        // Example: index 2 returns 127; indices outside 0 to 12 return 0, which is not a start
        // page in the table.
        switch (chapterIndex) {
            case 0: return chapterStartPages[0];
            case 1: return chapterStartPages[1];
            case 2: return chapterStartPages[2];
            case 3: return chapterStartPages[3];
            case 4: return chapterStartPages[4];
            case 5: return chapterStartPages[5];
            case 6: return chapterStartPages[6];
            case 7: return chapterStartPages[7];
            case 8: return chapterStartPages[8];
            case 9: return chapterStartPages[9];
            case 10: return chapterStartPages[10];
            case 11: return chapterStartPages[11];
            case 12: return chapterStartPages[12];
            default: return 0;
        }
    }
}
