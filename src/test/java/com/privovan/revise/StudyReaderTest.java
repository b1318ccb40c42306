/*
 * Robolectric tests that drive the downloaded-book screens through a BookFixture, which is created
 * signed in before each test and stopped after it. The first test goes from the shelf through the
 * chapter list and the exercise list to the EPUB reader. It checks that the WebView loads the
 * unpacked epub.html, that the table of contents has two entries, and that going back deletes the
 * unpacked folder. The second test sets up a custom test from a downloaded chapter and checks the
 * started intent, the stored test and its questions, and the saved preferences. It also checks
 * that the loaded question list holds no question id twice.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The study reader (EPUB) and a custom test built from downloaded chapters, opened on its questions. */
@RunWith(RobolectricTestRunner.class)
public class StudyReaderTest {
    BookFixture f;

    @Before
    public void setUp() {
        f = new BookFixture().signedIn();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void aStudyChapterOpensItsEbookInTheReader() throws Exception {
        f.download("learn");
        ReviseWiseSFOMyBooksActivity shelf = f.shelf("learn");
        BookFixture.tapBook(shelf);
        ReviseWiseChapterList chapters = f.follow(shelf);
        BookFixture.tap((ListView) chapters.findViewById(R.id.subjectListView), 1);
        ReviseWiseSubjectList exercises = f.follow(chapters);
        BookFixture.tap((ListView) exercises.findViewById(R.id.subjectListView), 0);
        f.drain();
        EpubActivity reader = f.follow(exercises);

        File page = new File(reader.epubDir, "epub.html");
        assertEquals("file://" + page.getPath(), shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl());
        String html = new String(Files.readAllBytes(page.toPath()), "UTF-8");
        assertTrue(html, html.contains("<h2>1. Growth and development</h2>"));
        // chapters is a private field of the reader, so it is read by reflection; renaming that
        // field makes this test fail at run time rather than at compile time.
        List<?> toc = ReflectionHelpers.getField(reader, "chapters");
        assertEquals(2, toc.size());

        reader.onBackPressed();
        // onBackPressed must delete the unpacked folder; if the folder is left behind, this
        // assertion fails.
        assertTrue(!new File(reader.epubDir).exists());
    }

    @Test
    public void aCustomTestIsBuiltFromTheChosenDownloadedChapters() {
        f.download("practice");
        Intent open = new Intent(f.app, CreateTestChaptersScreen.class).putExtra("courseId", "0");
        CreateTestChaptersScreen screen = f.open(CreateTestChaptersScreen.class, open);
        assertEquals(1, screen.chapterNames.length);
        screen.checkAll.setChecked(true);
        // These settings are checked against the saved preferences below: progress 50 must store
        // difficulty "Medium", and progress 90 must store 20 questions.
        screen.difficultySeekBar.setProgress(50);
        screen.questionsSeekBar.setProgress(90);
        screen.findViewById(R.id.custum_test_start).performClick();
        f.drain();

        Intent test = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReviseWisePDFActivity.class.getName(), test.getComponent().getClassName());
        int testId = test.getIntExtra("testId", 0);
        // Custom test ids are expected to fall between 20000 and 29999.
        assertTrue(testId >= 20000 && testId < 30000);
        assertTrue(f.app.getChapterDao().hasTest(testId));
        assertEquals("[1001]", test.getSerializableExtra("IdsOfTheTestForQuestions").toString());
        assertTrue(f.app.getResultDao().hasQuestions(1001));
        assertEquals("Medium", f.prefs.getString("difficulty_level", ""));
        assertEquals(20, f.prefs.getInt("number_of_questions", 0));
        assertTrue(AppConfig.isDarkMode);

        // fewer Medium questions than asked for: the rest come from the other levels, none twice
        ChapterTestContent.start(test);
        // The set drops repeated ids, so if any question appears twice the set ends up smaller
        // than the list.
        Set<Integer> ids = new HashSet<>();
        for (Object q : ReviseWisePDFActivity.questionList) {
            ids.add(((Question2) q).getQuestionId());
        }
        assertEquals("no question picked twice", ReviseWisePDFActivity.questionList.size(), ids.size());
    }
}
