/*
 * Shows the English textbook's chapter cards inside ChapterActivity, and uses the platform
 * Fragment class where the other chapter fragments use androidx.
 */
package app.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterel.keybook.mathclass10.New_Activities.ChapterActivity;

import app.chapters.ChapterIndex;

/**
 * The English textbook's chapters. A tap on a card goes to ChapterActivity.onClickCardView.
 */
public class ChapterListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cast when a card is tapped, so the host must be a ChapterActivity or the
        // tap throws ClassCastException.
        return ChapterCards.build(inflater, container, new ChapterIndex(getActivity()).getChapters(),
                card -> ((ChapterActivity) getActivity()).onClickCardView(card));
    }
}
