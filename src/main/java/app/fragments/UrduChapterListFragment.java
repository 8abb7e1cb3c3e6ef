/*
 * Shows the Urdu textbook's chapter cards inside ChapterActivity.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draterel.keybook.mathclass10.New_Activities.ChapterActivity;

import app.chapters.UrduChapterIndex;

/**
 * The Urdu textbook's chapters. A tap on a card goes to ChapterActivity.onClickUrduCardView.
 */
public class UrduChapterListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building UrduChapterIndex here also replaces its static context with this activity.
        // getChapterItems returns a fresh 21-item list, which gives tags 0 to 20.
        return ChapterCards.build(inflater, container, new UrduChapterIndex(getActivity()).getChapterItems(),
                card -> ((ChapterActivity) getActivity()).onClickUrduCardView(card));
    }
}
