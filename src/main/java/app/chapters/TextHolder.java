/*
 * Holds one mutable text value, null until setText is called.
 */
package app.chapters;

public class TextHolder {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
