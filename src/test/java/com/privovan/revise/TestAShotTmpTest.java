package com.privovan.revise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alberix.revise.notepad.NoteEdit;
import com.ctet.revise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class TestAShotTmpTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        TestAContent.idle();
        Bitmap b = Bitmap.createBitmap(v.getWidth() > 0 ? v.getWidth() : 1080, v.getHeight() > 0 ? v.getHeight() : 1920, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream o = new FileOutputStream("target/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        o.close();
    }

    @Test
    public void shots() throws Exception {
        ReviseWisePDFActivity a = TestAContent.start(TestAContent.customTest()).get();
        TestAContent.answer(a, true);
        shot(a, "testA_pdf");
        a.next.performClick(); a.next.performClick(); a.next.performClick();
        Intent r = shadowOf(a).getNextStartedActivity();
        shot(Robolectric.buildActivity(ReviseWiseBeforeSummary.class, r).setup().get(), "testA_summary");
        ReviseWisePDFActivity c = TestAContent.start(TestAContent.chapterTest()).get();
        shot(c, "testA_chapter");
        c.findViewById(R.id.notepadButton).performClick();
        shot(Robolectric.buildActivity(NoteEdit.class, shadowOf(c).getNextStartedActivity()).setup().get(), "testA_note");
    }
}
