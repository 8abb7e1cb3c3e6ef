/*
 * Builds the download URLs for the chapters of four books and holds the names used for saved page
 * files. The host comes from the books.host system property, with a fallback, and is built into
 * four base URLs when the class is first initialised. Each getter maps a zero-based chapter id to
 * one base URL plus a chapter segment and the shared query suffix. An id outside a getter's range
 * returns an empty string. bookId is the prefix the download threads give every saved page image.
 */
package app.textbook;

import android.os.Environment;

public class BookUrls {

    /**
     * Dot-prefixed folder name joined onto the external storage root to form rootPath.
     */
    public static String folderName = ".Textbookmath10";
    /**
     * Computed once at class initialisation from folderName, so assigning folderName later does
     * not change it; the trailing slash lets a file name be appended directly.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/" + folderName + "/";
    /**
     * Prefix of every saved page image name; for example, page 7 is saved as
     * Textbook_math10_page_007.jpg by KeyBookDownloadThread and PageDownloadThread.
     */
    public static String bookId = "Textbook_math10";
    /**
     * Must stay declared above the base URLs: static fields initialise in textual order, so a base
     * URL declared earlier would contain the text "null" in place of the host. Assigning host
     * later does not change URLs already built.
     */
    public static String host = System.getProperty("books.host", "books-api.example");

    public static String textbookScienceBaseUrl = "https://"+host+"/api/Class_10/Math/Textbook_Science_EM/";
    public static String keybookScienceBaseUrl = "https://"+host+"/api/Class_10/Math/Keybook_Science_EM/";
    public static String textbookGScienceBaseUrl = "https://"+host+"/api/Class_10/Math/Textbook_GScience_EM//";
    public static String keybookGScienceBaseUrl = "https://"+host+"/api/Class_10/Math/Keybook_GScience_EM/";
    /**
     * Appended after the chapter segment of every chapter URL; its leading slash ends the path
     * before the query parameters all and c.
     */
    public static String chapterUrlSuffix = "/?all=yes&c=YOUR_ACCESS_KEY";

    /**
     * Maps ids 0 to 20 to chapters 1 to 21 of the general science textbook; for example, id 4
     * gives textbookGScienceBaseUrl + "chap_5" + chapterUrlSuffix, and any other id, including a
     * negative one, gives "".
     */
    public static String getTextbookGScienceChapterUrl(int id){
        String url = "";
        if(id == 0){
            url = textbookGScienceBaseUrl+"chap_1"+chapterUrlSuffix;
        }else if(id == 1){
            url = textbookGScienceBaseUrl+"chap_2"+chapterUrlSuffix;
        }else if(id == 2){
            url = textbookGScienceBaseUrl+"chap_3"+chapterUrlSuffix;
        }else if(id == 3){
            url = textbookGScienceBaseUrl+"chap_4"+chapterUrlSuffix;
        }else if(id == 4){
            url = textbookGScienceBaseUrl+"chap_5"+chapterUrlSuffix;
        }else if(id == 5){
            url = textbookGScienceBaseUrl+"chap_6"+chapterUrlSuffix;
        }else if(id == 6){
            url = textbookGScienceBaseUrl+"chap_7"+chapterUrlSuffix;
        }else if(id == 7){
            url = textbookGScienceBaseUrl+"chap_8"+chapterUrlSuffix;
        }else if(id == 8){
            url = textbookGScienceBaseUrl+"chap_9"+chapterUrlSuffix;
        }else if(id == 9){
            // From id 9 on, the segment starts with capital "Chap_", while ids 0 to 8 use
            // lowercase "chap_", so the case of the segment depends on the id.
            url = textbookGScienceBaseUrl+"Chap_10"+chapterUrlSuffix;
        }else if(id == 10){
            url = textbookGScienceBaseUrl+"Chap_11"+chapterUrlSuffix;
        }else if(id == 11){
            url = textbookGScienceBaseUrl+"Chap_12"+chapterUrlSuffix;
        }else if(id == 12){
            url = textbookGScienceBaseUrl+"Chap_13"+chapterUrlSuffix;
        }else if(id == 13){
            url = textbookGScienceBaseUrl+"Chap_14"+chapterUrlSuffix;
        }else if(id == 14){
            url = textbookGScienceBaseUrl+"Chap_15"+chapterUrlSuffix;
        }else if(id == 15){
            url = textbookGScienceBaseUrl+"Chap_16"+chapterUrlSuffix;
        }else if(id == 16){
            url = textbookGScienceBaseUrl+"Chap_17"+chapterUrlSuffix;
        }else if(id == 17){
            url = textbookGScienceBaseUrl+"Chap_18"+chapterUrlSuffix;
        }else if(id == 18){
            url = textbookGScienceBaseUrl+"Chap_19"+chapterUrlSuffix;
        }else if(id == 19){
            url = textbookGScienceBaseUrl+"Chap_20"+chapterUrlSuffix;
        }else if(id == 20){
            url = textbookGScienceBaseUrl+"Chap_21"+chapterUrlSuffix;
        }
        // An unmatched id leaves the empty string, not null, so a caller's null check will not
        // detect it.
        return url;
    }

    /**
     * Maps ids 0 to 15 to chapters 1 to 16; for example, id 12 gives textbookScienceBaseUrl +
     * "chap_13" + chapterUrlSuffix, and ids outside 0 to 15 give an empty string.
     */
    public static String getTextbookScienceChapterUrl(int id){
        String url = "";
        if(id == 0){
            url = textbookScienceBaseUrl+"Chap_1"+chapterUrlSuffix;
        }else if(id == 1){
            url = textbookScienceBaseUrl+"Chap_2"+chapterUrlSuffix;
        }else if(id == 2){
            url = textbookScienceBaseUrl+"Chap_3"+chapterUrlSuffix;
        }else if(id == 3){
            url = textbookScienceBaseUrl+"Chap_4"+chapterUrlSuffix;
        }else if(id == 4){
            url = textbookScienceBaseUrl+"Chap_5"+chapterUrlSuffix;
        }else if(id == 5){
            url = textbookScienceBaseUrl+"Chap_6"+chapterUrlSuffix;
        }else if(id == 6){
            url = textbookScienceBaseUrl+"Chap_7"+chapterUrlSuffix;
        }else if(id == 7){
            url = textbookScienceBaseUrl+"Chap_8"+chapterUrlSuffix;
        }else if(id == 8){
            url = textbookScienceBaseUrl+"Chap_9"+chapterUrlSuffix;
        }else if(id == 9){
            // Here the case changes the other way from the general science getter: ids 0 to 8 use
            // "Chap_" and ids 9 to 15 use "chap_".
            url = textbookScienceBaseUrl+"chap_10"+chapterUrlSuffix;
        }else if(id == 10){
            url = textbookScienceBaseUrl+"chap_11"+chapterUrlSuffix;
        }else if(id == 11){
            url = textbookScienceBaseUrl+"chap_12"+chapterUrlSuffix;
        }else if(id == 12){
            url = textbookScienceBaseUrl+"chap_13"+chapterUrlSuffix;
        }else if(id == 13){
            url = textbookScienceBaseUrl+"chap_14"+chapterUrlSuffix;
        }else if(id == 14){
            url = textbookScienceBaseUrl+"chap_15"+chapterUrlSuffix;
        }else if(id == 15){
            url = textbookScienceBaseUrl+"chap_16"+chapterUrlSuffix;
        }
        return url;
    }

    /**
     * Maps ids 0 to 12 to chapters 1 to 13 of the science key book, all with "Chap_"; id 13 or
     * above, or a negative id, returns an empty string.
     */
    public static String getKeybookScienceChapterUrl(int id){
        String url = "";
        if(id == 0){
            url = keybookScienceBaseUrl+"Chap_1"+chapterUrlSuffix;
        }else if(id == 1){
            url = keybookScienceBaseUrl+"Chap_2"+chapterUrlSuffix;
        }else if(id == 2){
            url = keybookScienceBaseUrl+"Chap_3"+chapterUrlSuffix;
        }else if(id == 3){
            url = keybookScienceBaseUrl+"Chap_4"+chapterUrlSuffix;
        }else if(id == 4){
            url = keybookScienceBaseUrl+"Chap_5"+chapterUrlSuffix;
        }else if(id == 5){
            url = keybookScienceBaseUrl+"Chap_6"+chapterUrlSuffix;
        }else if(id == 6){
            url = keybookScienceBaseUrl+"Chap_7"+chapterUrlSuffix;
        }else if(id == 7){
            url = keybookScienceBaseUrl+"Chap_8"+chapterUrlSuffix;
        }else if(id == 8){
            url = keybookScienceBaseUrl+"Chap_9"+chapterUrlSuffix;
        }else if(id == 9){
            url = keybookScienceBaseUrl+"Chap_10"+chapterUrlSuffix;
        }else if(id == 10){
            url = keybookScienceBaseUrl+"Chap_11"+chapterUrlSuffix;
        }else if(id == 11){
            url = keybookScienceBaseUrl+"Chap_12"+chapterUrlSuffix;
        }else if(id == 12){
            url = keybookScienceBaseUrl+"Chap_13"+chapterUrlSuffix;
        }
        return url;
    }

    /**
     * Covers the widest range, ids 0 to 25 for chapters 1 to 26, all with "Chap_"; for example, id
     * 25 gives keybookGScienceBaseUrl + "Chap_26" + chapterUrlSuffix.
     */
    public static String getKeybookGScienceChapterUrl(int id){
        String url = "";
        if(id == 0){
            url = keybookGScienceBaseUrl+"Chap_1"+chapterUrlSuffix;
        }else if(id == 1){
            url = keybookGScienceBaseUrl+"Chap_2"+chapterUrlSuffix;
        }else if(id == 2){
            url = keybookGScienceBaseUrl+"Chap_3"+chapterUrlSuffix;
        }else if(id == 3){
            url = keybookGScienceBaseUrl+"Chap_4"+chapterUrlSuffix;
        }else if(id == 4){
            url = keybookGScienceBaseUrl+"Chap_5"+chapterUrlSuffix;
        }else if(id == 5){
            url = keybookGScienceBaseUrl+"Chap_6"+chapterUrlSuffix;
        }else if(id == 6){
            url = keybookGScienceBaseUrl+"Chap_7"+chapterUrlSuffix;
        }else if(id == 7){
            url = keybookGScienceBaseUrl+"Chap_8"+chapterUrlSuffix;
        }else if(id == 8){
            url = keybookGScienceBaseUrl+"Chap_9"+chapterUrlSuffix;
        }else if(id == 9){
            url = keybookGScienceBaseUrl+"Chap_10"+chapterUrlSuffix;
        }else if(id == 10){
            url = keybookGScienceBaseUrl+"Chap_11"+chapterUrlSuffix;
        }else if(id == 11){
            url = keybookGScienceBaseUrl+"Chap_12"+chapterUrlSuffix;
        }else if(id == 12){
            url = keybookGScienceBaseUrl+"Chap_13"+chapterUrlSuffix;
        }else if(id == 13){
            url = keybookGScienceBaseUrl+"Chap_14"+chapterUrlSuffix;
        }else if(id == 14){
            url = keybookGScienceBaseUrl+"Chap_15"+chapterUrlSuffix;
        }else if(id == 15){
            url = keybookGScienceBaseUrl+"Chap_16"+chapterUrlSuffix;
        }else if(id == 16){
            url = keybookGScienceBaseUrl+"Chap_17"+chapterUrlSuffix;
        }else if(id == 17){
            url = keybookGScienceBaseUrl+"Chap_18"+chapterUrlSuffix;
        }else if(id == 18){
            url = keybookGScienceBaseUrl+"Chap_19"+chapterUrlSuffix;
        }else if(id == 19){
            url = keybookGScienceBaseUrl+"Chap_20"+chapterUrlSuffix;
        }else if(id == 20){
            url = keybookGScienceBaseUrl+"Chap_21"+chapterUrlSuffix;
        }else if(id == 21){
            url = keybookGScienceBaseUrl+"Chap_22"+chapterUrlSuffix;
        }else if(id == 22){
            url = keybookGScienceBaseUrl+"Chap_23"+chapterUrlSuffix;
        }else if(id == 23){
            url = keybookGScienceBaseUrl+"Chap_24"+chapterUrlSuffix;
        }else if(id == 24){
            url = keybookGScienceBaseUrl+"Chap_25"+chapterUrlSuffix;
        }else if(id == 25){
            url = keybookGScienceBaseUrl+"Chap_26"+chapterUrlSuffix;
        }
        return url;
    }
}
