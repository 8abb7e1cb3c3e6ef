package app.chapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Index of the book's 21 chapters. Position i in chapterTitles and chapterStartPages describes the
 * same chapter, so both arrays must keep the same order and length.
 */
public class UrduChapterIndex {
    private static Context appContext;

    public UrduChapterIndex(Context context) {
        // The field is static, so every new instance replaces the context that all instances see.
        appContext = context;
    }

    /**
     * Some titles contain "\n" to split them over two lines. Padding spaces are part of the
     * strings and are shown as they are.
     */
    public static final String[] chapterTitles = {
            "ہجرت نبوی صلی اللہ علیہ   \n والہ وسلم  ",
            "مرزا غالب کے عادات وخصائل     ",
            "کاہلی                            ",
            "شاعروں کے لطیفے                ",
            "نصوح اور سلیم کی گفتگو        ",
            " پنچایت                           ",
            " آرام و سکون                      ",
            " لہو اور قالین                    ",
            "امتحان                            ",
            " ملکی پرندے اور دوسرے جانور   ",
            "قدرایاز                           ",
            " حوصلہ نہ ہارو آگے برھو منزل\n اب کے دور نہیں",
            "حمد                          ",
            "نعت                          ",
            "برسات کی بہاریں              ",
            "پیوستہ رہ شجر سے امید بہار  ",
            "ہستی اپنی حباب کی سی ہے   ",
            "رخ وزلف پر جان کھویا لیا   ",
            "دل ناداں تجھے ہوا کیا ہے   ",
            "لگتا نہیں ہے دل مرااجرے   \n دیار مہں   ",
            "فرھنگ"
    };

    /**
     * Start pages rise strictly, one per title. getChapterStartPage repeats these values, so
     * change both together.
     */
    public static final int[] chapterStartPages = {
            1,  // Chapter 1 start page
            8,  // Chapter 2 start page
            15, // Chapter 3 start page
            21, // Chapter 4 start page
            28, // Chapter 5 start page
            36, // Chapter 6 start page
            47, // Chapter 7 start page
            57, // Chapter 8 start page
            70, // Chapter 9 start page
            79, // Chapter 10 start page
            87, // Chapter 11 start page
            97, // Chapter 12 start page
            106, // Chapter 13 start page
            111, // Chapter 14 start page
            115, // Chapter 15 start page
            120, // Chapter 16 start page
            125, // Chapter 17 start page
            131, // Chapter 18 start page
            136, // Chapter 19 start page
            141, // Chapter 20 start page
            145 // Chapter 21 start page
    };

    public ArrayList<ChapterItem> getChapterItems() {
        ArrayList<ChapterItem> items = new ArrayList<>();
        // The loop is bounded by the titles, so chapterStartPages needs at least as many entries
        // or the index throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < chapterTitles.length; i++) {
            // A new list is built on each call, so callers may change it freely.
            items.add(new ChapterItem(chapterTitles[i], chapterStartPages[i]));
        }
        return items;
    }


    /**
     * Chapter names run from "Chap_1" to "Chap_21", as the chapter lists name them. "none" means
     * there is no earlier chapter, and "" means the name is not recognised. A null name throws
     * NullPointerException from the string switch.
     */
    public static String getPreviousChapter(String currentChapterName) {
        String previousChapter;

        switch (currentChapterName) {
            // The first chapter returns "none" rather than "", so callers can tell the start of
            // the book from an unknown name.
            case "Chap_1":
                previousChapter = "none";
                break;
            case "Chap_2":
                previousChapter = "Chap_1";
                break;
            case "Chap_3":
                previousChapter = "Chap_2";
                break;
            case "Chap_4":
                previousChapter = "Chap_3";
                break;
            case "Chap_5":
                previousChapter = "Chap_4";
                break;
            case "Chap_6":
                previousChapter = "Chap_5";
                break;
            case "Chap_7":
                previousChapter = "Chap_6";
                break;
            case "Chap_8":
                previousChapter = "Chap_7";
                break;
            case "Chap_9":
                previousChapter = "Chap_8";
                break;
            case "Chap_10":
                previousChapter = "Chap_9";
                break;
            case "Chap_11":
                previousChapter = "Chap_10";
                break;
            case "Chap_12":
                previousChapter = "Chap_11";
                break;
            case "Chap_13":
                previousChapter = "Chap_12";
                break;
            case "Chap_14":
                previousChapter = "Chap_13";
                break;
            case "Chap_15":
                previousChapter = "Chap_14";
                break;
            case "Chap_16":
                previousChapter = "Chap_15";
                break;
            case "Chap_17":
                previousChapter = "Chap_16";
                break;
            case "Chap_18":
                previousChapter = "Chap_17";
                break;
            case "Chap_19":
                previousChapter = "Chap_18";
                break;
            case "Chap_20":
                previousChapter = "Chap_19";
                break;
            case "Chap_21":
                previousChapter = "Chap_20";
                break;
            default:
                previousChapter = "";
                break;
        }

        return previousChapter;
    }

    /**
     * Mirrors getPreviousChapter: "none" after the last chapter, "" for an unknown name, and
     * NullPointerException for null.
     */
    public static String getNextChapter(String currentChapterName) {
        String nextChapter;

        switch (currentChapterName) {
            case "Chap_1":
                nextChapter = "Chap_2";
                break;
            case "Chap_2":
                nextChapter = "Chap_3";
                break;
            case "Chap_3":
                nextChapter = "Chap_4";
                break;
            case "Chap_4":
                nextChapter = "Chap_5";
                break;
            case "Chap_5":
                nextChapter = "Chap_6";
                break;
            case "Chap_6":
                nextChapter = "Chap_7";
                break;
            case "Chap_7":
                nextChapter = "Chap_8";
                break;
            case "Chap_8":
                nextChapter = "Chap_9";
                break;
            case "Chap_9":
                nextChapter = "Chap_10";
                break;
            case "Chap_10":
                nextChapter = "Chap_11";
                break;
            case "Chap_11":
                nextChapter = "Chap_12";
                break;
            case "Chap_12":
                nextChapter = "Chap_13";
                break;
            case "Chap_13":
                nextChapter = "Chap_14";
                break;
            case "Chap_14":
                nextChapter = "Chap_15";
                break;
            case "Chap_15":
                nextChapter = "Chap_16";
                break;
            case "Chap_16":
                nextChapter = "Chap_17";
                break;
            case "Chap_17":
                nextChapter = "Chap_18";
                break;
            case "Chap_18":
                nextChapter = "Chap_19";
                break;
            case "Chap_19":
                nextChapter = "Chap_20";
                break;
            case "Chap_20":
                nextChapter = "Chap_21";
                break;
            // Chap_21 is the end of the chain, so its next chapter is "none".
            case "Chap_21":
                nextChapter = "none";
                break;
            default:
                nextChapter = "";
                break;
        }

        return nextChapter;
    }

    /**
     * Only Chp_01 to Chp_10 have a keybook name, which is the chapter name plus "_keybook" (Chp_03
     * gives "Chp_03_keybook"). Every other name, including Chp_11 to Chp_21, gives "".
     */
    public static String getKeybookName(String chapterName) {
        String keybookName;

        switch (chapterName) {
            case "Chp_01":
                keybookName = "Chp_01_keybook";
                break;
            case "Chp_02":
                keybookName = "Chp_02_keybook";
                break;
            case "Chp_03":
                keybookName = "Chp_03_keybook";
                break;
            case "Chp_04":
                keybookName = "Chp_04_keybook";
                break;
            case "Chp_05":
                keybookName = "Chp_05_keybook";
                break;
            case "Chp_06":
                keybookName = "Chp_06_keybook";
                break;
            case "Chp_07":
                keybookName = "Chp_07_keybook";
                break;
            case "Chp_08":
                keybookName = "Chp_08_keybook";
                break;
            case "Chp_09":
                keybookName = "Chp_09_keybook";
                break;
            case "Chp_10":
                keybookName = "Chp_10_keybook";
                break;
            default:
                keybookName = "";
                break;
        }

        return keybookName;
    }

    /**
     * Position is zero-based and returns the same value as chapterStartPages[position]. For
     * example, position 0 gives page 1 and position 20 gives page 145. Positions outside 0 to 20
     * give 0, which no chapter uses, instead of throwing.
     */
    public static int getChapterStartPage(int position) {
        int startPage;

        switch (position) {
            case 0:
                startPage = 1; // Start page for Chapter 1
                break;
            case 1:
                startPage = 8; // Start page for Chapter 2
                break;
            case 2:
                startPage = 15; // Start page for Chapter 3
                break;
            case 3:
                startPage = 21; // Start page for Chapter 4
                break;
            case 4:
                startPage = 28; // Start page for Chapter 5
                break;
            case 5:
                startPage = 36; // Start page for Chapter 6
                break;
            case 6:
                startPage = 47; // Start page for Chapter 7
                break;
            case 7:
                startPage = 57; // Start page for Chapter 8
                break;
            case 8:
                startPage = 70; // Start page for Chapter 9
                break;
            case 9:
                startPage = 79; // Start page for Chapter 10
                break;
            case 10:
                startPage = 87; // Start page for Chapter 11
                break;
            case 11:
                startPage = 97; // Start page for Chapter 12
                break;
            case 12:
                startPage = 106; // Start page for Chapter 13
                break;
            case 13:
                startPage = 111; // Start page for Chapter 14
                break;
            case 14:
                startPage = 115; // Start page for Chapter 15
                break;
            case 15:
                startPage = 120; // Start page for Chapter 16
                break;
            case 16:
                startPage = 125; // Start page for Chapter 17
                break;
            case 17:
                startPage = 131; // Start page for Chapter 18
                break;
            case 18:
                startPage = 136; // Start page for Chapter 19
                break;
            case 19:
                startPage = 141; // Start page for Chapter 20
                break;
            case 20:
                startPage = 145; // Start page for Chapter 21
                break;
            default:
                startPage = 0; // Default value if the position is not in the range of 0 to 20
                break;
        }

        return startPage;
    }

}
