package app.chapters;

/**
 * One entry of a chapter list: the title a card shows and the book page the chapter starts on.
 */
public class ChapterItem {
    private final String title;
    private final int startPage;

    public ChapterItem(String title, int startPage) {
        this.title = title;
        this.startPage = startPage;
    }

    public String getTitle() {
        return title;
    }
}
