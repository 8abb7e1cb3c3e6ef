/*
 * Sixteen-entry table holding the thirteen chapters plus "Answers", "symbols & Abbreviations" and
 * "Glossary", with lookups by id string or zero-based index. It also keeps static holders for the
 * chapter, section and subsection lists. Ids "Chap_1" to "Chap_16" work for start pages and
 * stepping, but getChapterFolder maps only the first thirteen. The start pages exist twice, in
 * chapterStartPages and as literals in getChapterStartPage, so both must change together. The list
 * holders are plain static fields without locking: each is null until its setter runs, and each
 * setter replaces the list for every reader.
 */
package app.chapters;

import android.content.Context;

import com.draterel.keybook.mathclass10.R;

import java.util.ArrayList;

public class ChapterIndex {
    /**
     * Positions 13 to 15 hold the entries that follow the chapters; position i pairs with
     * chapterStartPages[i] and with id "Chap_" followed by i + 1.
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
            "Practical Geometry-Circles",
            "Answers",
            "symbols & Abbreviations",
            "Glossary"

    };

    private static final int[] chapterIcons = {
            R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4, R.drawable.u5,
            R.drawable.u6, R.drawable.u7, R.drawable.u8, R.drawable.u9, R.drawable.u10
    };

    /**
     * Sixteen ascending pages, one per title. getChapters reads them with the title loop index, so
     * the two array lengths must match.
     */
    public static final int[] chapterStartPages = {
            1,17,49,74,85,107,145,171,179,189,202,211,221,241,259,264
    };
    /**
     * Static and unsynchronized; null until setChapterList is called.
     */
    public static ArrayList<ChapterItem> chapterList;
    public static ArrayList<TextHolder> sectionList;
    public static ArrayList<TextHolder> subsectionList;

    private static Context appContext;

    public ChapterIndex(Context context) {
        appContext = context;
    }

    /**
     * Returns the id with a leading slash only for "Chap_1" to "Chap_13". "Chap_14" to "Chap_16",
     * though valid elsewhere in this class, fall to the default and return "".
     */
    public static String getChapterFolder(String current) {
        switch (current) {
            case "Chap_1": return "/Chap_1";
            case "Chap_2": return "/Chap_2";
            case "Chap_3": return "/Chap_3";
            case "Chap_4": return "/Chap_4";
            case "Chap_5": return "/Chap_5";
            case "Chap_6": return "/Chap_6";
            case "Chap_7": return "/Chap_7";
            case "Chap_8": return "/Chap_8";
            case "Chap_9": return "/Chap_9";
            case "Chap_10": return "/Chap_10";
            case "Chap_11": return "/Chap_11";
            case "Chap_12": return "/Chap_12";
            case "Chap_13": return "/Chap_13";
            default: return "";
        }
    }
    public static int getChapterStartPage(String current) {
        // Literal copy of chapterStartPages keyed by id: "Chap_5" returns 85, the same as
        // chapterStartPages[4], and unknown ids return 0.
        switch (current) {
            case "Chap_1": return 1;
            case "Chap_2": return 17;
            case "Chap_3": return 49;
            case "Chap_4": return 74;
            case "Chap_5": return 85;
            case "Chap_6": return 107;
            case "Chap_7": return 145;
            case "Chap_8": return 171;
            case "Chap_9": return 179;
            case "Chap_10": return 189;
            case "Chap_11": return 202;
            case "Chap_12": return 211;
            case "Chap_13": return 221;
            case "Chap_14": return 241;
            case "Chap_15": return 259;
            case "Chap_16": return 264;
            default: return 0;
        }
    }

    public static ArrayList<TextHolder> getSubsectionList() {
        // Returns the shared list itself, not a copy, and null before setSubsectionList runs.
        return subsectionList;
    }
    public static String nextSectionKey(String current) {
        // Covers all sixteen ids: "Chap_16" returns "none" and unknown ids return "".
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
            case "Chap_13": return "Chap_14";
            case "Chap_14": return "Chap_15";
            case "Chap_15": return "Chap_16";
            case "Chap_16": return "none";
            default: return "";
        }
    }

    public static String previousSectionKey(String current) {
        // Mirror of nextSectionKey: "Chap_1" returns "none" and an unknown id returns "".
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
            case "Chap_14": return "Chap_13";
            case "Chap_15": return "Chap_14";
            case "Chap_16": return "Chap_15";
            default: return "";
        }
    }

    public static ArrayList<TextHolder> getSections(String chapterKey) {
        // chapterKey is not read. One list is held for all keys, so the result is whatever the
        // latest setSections call stored, or null if none has run.
        return sectionList;
    }

    public static void setSections(ArrayList<TextHolder> sections, String chapterKey) {
        // Replaces the single shared list whatever chapterKey is.
        sectionList = sections;
    }

    public static void setChapterList(ArrayList<ChapterItem> list) {
        chapterList = list;
    }

    public static void setSubsectionList(ArrayList<TextHolder> list) {
        subsectionList = list;
    }


    public ArrayList<ChapterItem> getChapters() {
        // Fresh list on each call with all sixteen entries, the three after the chapters included.
        ArrayList<ChapterItem> items = new ArrayList<>();
        for (int i = 0; i < chapterTitles.length; i++) {
            items.add(new ChapterItem(chapterTitles[i], chapterStartPages[i]));
        }
        return items;

    }

    public static int getChapterStartPageAt(int chapterIndex) {
        // Index 13 returns 241, the first entry after the chapters; indices outside 0 to 15 return
        // 0.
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
            case 13: return chapterStartPages[13];
            case 14: return chapterStartPages[14];
            case 15: return chapterStartPages[15];
            default: return 0;
        }
    }


}
