/*
 * Shows the English key book's chapter cards inside KeybookMainActivity.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draterel.keybook.mathclass10.New_Activities.KeybookMainActivity;

import app.chapters.ChapterCatalog;

/**
 * The English key book's chapters. A tap on a card goes to
 * KeybookMainActivity.onClickKBEnglishCardView.
 */
public class EnglishChapterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each card passed to the handler carries its zero-based list position as its tag. The
        // host must be a KeybookMainActivity or the cast throws ClassCastException on tap.
        return ChapterCards.build(inflater, container, new ChapterCatalog(getActivity()).getChapters(),
                card -> ((KeybookMainActivity) getActivity()).onClickKBEnglishCardView(card));
    }
}
