package utils;

public class NameUtils {

    /**
     * The file name without its extension: "Textbook_math10_page_005.jpg" gives
     * "Textbook_math10_page_005". A name with no dot is returned as it is.
     */
    public static String formatFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
