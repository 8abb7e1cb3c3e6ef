/*
 * Static table of 26 Urdu titles and their start pages, with id stepping from "Chap_1" to
 * "Chap_26" and lookup of a start page by zero-based index. chapterTitles and chapterStartPages
 * are parallel arrays that getChapters pairs by position. getChapterPage and the id chain assume
 * the same order, so id "Chap_n" sits at position n - 1. Apart from the constructor, which stores
 * a context in a static field, no method here changes state.
 */
package app.chapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Ids run from "Chap_1" to "Chap_26", the names the key-book list gives its chapters.
 */
public class UrduChapterCatalog {
    /**
     * Some source lines hold two entries, so count commas rather than lines when matching
     * positions to chapterStartPages. getChapters hands these strings to ChapterItem unchanged,
     * including their trailing spaces and embedded "\n" breaks.
     */
    public static final String[] chapterTitles = {
            "\u06c1\u062c\u0631\u062a \u0646\u0628\u0648\u06cc \u0635\u0644\u06cc \u0627\u0644\u0644\u06c1 \u0639\u0644\u06cc\u06c1   \n \u0648\u0627\u0644\u06c1 \u0648\u0633\u0644\u0645  ",
            "\u0645\u0631\u0632\u0627 \u063a\u0627\u0644\u0628 \u06a9\u06d2 \u0639\u0627\u062f\u0627\u062a \u0648\u062e\u0635\u0627\u0626\u0644     ",
            "\u06a9\u0627\u06c1\u0644\u06cc                            ",
            "\u0634\u0627\u0639\u0631\u0648\u06ba \u06a9\u06d2 \u0644\u0637\u06cc\u0641\u06d2                ",
            "\u0646\u0635\u0648\u062d \u0627\u0648\u0631 \u0633\u0644\u06cc\u0645 \u06a9\u06cc \u06af\u0641\u062a\u06af\u0648        ",
            " \u067e\u0646\u0686\u0627\u06cc\u062a                           ",
            " \u0622\u0631\u0627\u0645 \u0648 \u0633\u06a9\u0648\u0646                      ",
            " \u0644\u06c1\u0648 \u0627\u0648\u0631 \u0642\u0627\u0644\u06cc\u0646                    ",
            "\u0627\u0645\u062a\u062d\u0627\u0646                            ",
            " \u0645\u0644\u06a9\u06cc \u067e\u0631\u0646\u062f\u06d2 \u0627\u0648\u0631 \u062f\u0648\u0633\u0631\u06d2 \u062c\u0627\u0646\u0648\u0631   ",
            "\u0642\u062f\u0631\u0627\u06cc\u0627\u0632                           ",
            " \u062d\u0648\u0635\u0644\u06c1 \u0646\u06c1 \u06c1\u0627\u0631\u0648 \u0622\u06af\u06d2 \u0628\u0631\u06be\u0648 \u0645\u0646\u0632\u0644\n \u0627\u0628 \u06a9\u06d2 \u062f\u0648\u0631 \u0646\u06c1\u06cc\u06ba",
            "\u062d\u0645\u062f                          ", "\u0646\u0639\u062a                          ",
            "\u0628\u0631\u0633\u0627\u062a \u06a9\u06cc \u0628\u06c1\u0627\u0631\u06cc\u06ba              ",
            "\u067e\u06cc\u0648\u0633\u062a\u06c1 \u0631\u06c1 \u0634\u062c\u0631 \u0633\u06d2 \u0627\u0645\u06cc\u062f \u0628\u06c1\u0627\u0631  ",
            "\u06c1\u0633\u062a\u06cc \u0627\u067e\u0646\u06cc \u062d\u0628\u0627\u0628 \u06a9\u06cc \u0633\u06cc \u06c1\u06d2   ",
            "\u0631\u062e \u0648\u0632\u0644\u0641 \u067e\u0631 \u062c\u0627\u0646 \u06a9\u06be\u0648\u06cc\u0627 \u0644\u06cc\u0627   ",
            "\u062f\u0644 \u0646\u0627\u062f\u0627\u06ba \u062a\u062c\u06be\u06d2 \u06c1\u0648\u0627 \u06a9\u06cc\u0627 \u06c1\u06d2   ",
            "\u0644\u06af\u062a\u0627 \u0646\u06c1\u06cc\u06ba \u06c1\u06d2 \u062f\u0644 \u0645\u0631\u0627\u0627\u062c\u0631\u06d2   \n \u062f\u06cc\u0627\u0631 \u0645\u06c1\u06ba   ",
            "\u06af\u0631\u0627\u0626\u0645\u0631   ", "\u062e\u0637\u0648\u0637 \u0646\u0648\u06cc\u0633\u06cc   ",
            "\u062f\u0631\u062e\u0648\u0627\u0633\u062a\u06cc\u06ba   ", "\u0631\u0633\u06cc\u062f\u06cc\u06ba   ",
            "\u06a9\u06c1\u0627\u0646\u06cc\u0627\u06ba   ",
            "\u06af\u0632\u0634\u062a\u06c1 \u067e\u06cc\u067e\u0631\u0632   "
    };

    /**
     * 26 ascending values for 26 titles, with the first at page 6 rather than 1. The step from 408
     * to 575 between positions 20 and 21 is part of the data. Reordering here without reordering
     * chapterTitles attaches pages to the wrong titles.
     */
    public static final int[] chapterStartPages = {
    6,35,56,77,96,115,142,162,191,217,242,266,281,296,311,326,345,365,380,394,408,575,606,618,639,667
    };

    /**
     * Static, so constructing another catalog replaces the stored context for all callers.
     */
    private static Context appContext;

    public UrduChapterCatalog(Context context) {
        appContext = context;
    }
    /**
     * "Chap_26" is the end of the chain and returns "none"; an unknown id returns "".
     */
    public static String nextChapterId(String current) {
        // Each id maps to the next by its own literal case. Adding a chapter means adding a case
        // here, in previousChapterId and in getChapterPage, as well as extending both arrays. A
        // null current throws NullPointerException from the String switch.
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
            case "Chap_16": return "Chap_17";
            case "Chap_17": return "Chap_18";
            case "Chap_18": return "Chap_19";
            case "Chap_19": return "Chap_20";
            case "Chap_20": return "Chap_21";
            case "Chap_21": return "Chap_22";
            case "Chap_22": return "Chap_23";
            case "Chap_23": return "Chap_24";
            case "Chap_24": return "Chap_25";
            case "Chap_25": return "Chap_26";
            case "Chap_26": return "none";
            default: return "";
        }
    }

    /**
     * Mirror of nextChapterId. "Chap_1" has no predecessor and returns "none"; unknown or unpadded
     * ids return "".
     */
    public static String previousChapterId(String current) {
        // Example: "Chap_10" returns "Chap_9". For every id from "Chap_2" to "Chap_26",
        // nextChapterId(previousChapterId(id)) gives back the same id.
        switch (current) {
            // Returns the end marker "none" rather than "", so a caller can tell the start of the
            // chain apart from an unknown id.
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
            case "Chap_17": return "Chap_16";
            case "Chap_18": return "Chap_17";
            case "Chap_19": return "Chap_18";
            case "Chap_20": return "Chap_19";
            case "Chap_21": return "Chap_20";
            case "Chap_22": return "Chap_21";
            case "Chap_23": return "Chap_22";
            case "Chap_24": return "Chap_23";
            case "Chap_25": return "Chap_24";
            case "Chap_26": return "Chap_25";
            default: return "";
        }
    }

    /**
     * Builds a new list on each call. The loop runs over chapterTitles.length and reads
     * chapterStartPages at the same index, so a shorter page array would throw
     * ArrayIndexOutOfBoundsException partway through.
     */
    public ArrayList<ChapterItem> getChapters() {
        ArrayList<ChapterItem> items = new ArrayList<>();
        for (int i = 0; i < chapterTitles.length; i++) {
            items.add(new ChapterItem(chapterTitles[i], chapterStartPages[i]));
        }
        return items;

    }

    /**
     * Valid indices are 0 to 25, zero-based, so index 25 is the chapter with id "Chap_26". Negative
     * or larger indices return 0 instead of throwing, and 0 is not a start page in this table.
     */
    public static int getChapterPage(int chapterIndex) {
        // Example: index 0 returns 6, index 21 returns 575 and index 25 returns 667. Each case
        // reads the array rather than a literal, so editing chapterStartPages changes the result
        // without touching this switch.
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
            case 16: return chapterStartPages[16];
            case 17: return chapterStartPages[17];
            case 18: return chapterStartPages[18];
            case 19: return chapterStartPages[19];
            case 20: return chapterStartPages[20];
            case 21: return chapterStartPages[21];
            case 22: return chapterStartPages[22];
            case 23: return chapterStartPages[23];
            case 24: return chapterStartPages[24];
            case 25: return chapterStartPages[25];
            default: return 0;
        }
    }
}
