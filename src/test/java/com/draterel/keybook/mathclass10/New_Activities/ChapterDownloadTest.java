package com.draterel.keybook.mathclass10.New_Activities;

import static com.draterel.keybook.mathclass10.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draterel.keybook.mathclass10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterDownloadTest {

    @Before
    public void serve() throws Exception {
        startServer();
        makePages(new File(BOOKS, "Textbook_Science_EM/Chap_1"), 3);
        setNetwork(true);
    }

    @Test
    public void englishTextbookChapterIsDownloadedThenShown() throws Exception {
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        parent.findViewById(R.id.btnEnglish).performClick();
        ChapterActivity chapters = startNext(ChapterActivity.class);
        View card = chapters.findViewById(R.id.container).findViewWithTag(0);
        card.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        File saved = new File(chapters.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PakStudy_English/Book/Chap_1");
        String[] names = saved.list();
        java.util.Arrays.sort(names);
        assertArrayEquals(new String[]{"Textbook_math10_page_001.jpg", "Textbook_math10_page_002.jpg", "Textbook_math10_page_003.jpg"}, names);
        PagesActivity pages = startNext(PagesActivity.class);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void urduTextbookChapterIsDownloadedThenShown() throws Exception {
        makePages(new File(BOOKS, "Textbook_GScience_EM/chap_1"), 2);
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        parent.findViewById(R.id.btnUrdu).performClick();
        ChapterActivity chapters = startNext(ChapterActivity.class);
        chapters.findViewById(R.id.container).findViewWithTag(0).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        File saved = new File(chapters.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PakStudy_Urdu/Book/Chap_1");
        String[] names = saved.list();
        java.util.Arrays.sort(names);
        assertArrayEquals(new String[]{"Textbook_math10_page_001.jpg", "Textbook_math10_page_002.jpg"}, names);
        PagesActivity pages = startNext(PagesActivity.class);
        assertEquals(2, ((ViewPager) pages.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
