package app.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterel.keybook.mathclass10.R;

import app.chapters.ChapterItem;

import java.util.List;

/**
 * Builds the chapter list that the four chapter fragments show: one card per chapter, tagged with
 * its position and showing the title in unit_name. A tap hands the card to onCard.
 */
final class ChapterCards {

    static View build(LayoutInflater inflater, ViewGroup parent, List<ChapterItem> chapters,
                      View.OnClickListener onCard) {
        View root = inflater.inflate(R.layout.fragment_chapter_list, parent, false);
        LinearLayout list = root.findViewById(R.id.chapter_list);
        for (int i = 0; i < chapters.size(); i++) {
            View card = inflater.inflate(R.layout.item_chapter, list, false);
            card.setTag(i);
            ((TextView) card.findViewById(R.id.unit_name)).setText(chapters.get(i).getTitle());
            card.setOnClickListener(onCard);
            list.addView(card);
        }
        return root;
    }
}
