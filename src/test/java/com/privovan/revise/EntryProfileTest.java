package com.privovan.revise;

import static com.privovan.revise.EntryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.ctet.revise.R;
import com.privovan.revise.backend.BackendStub;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** UserProfileActivity: the stored form, the class code, upload, offline save, photo and terms. */
@RunWith(RobolectricTestRunner.class)
public class EntryProfileTest {
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = backend();
        backend.addUser("asha@example.com", "secret1");
        prefs().edit().putBoolean("userRegister", true).putString("userEmail", "asha@example.com")
                .putString("user_nameB", "Asha").putString("user_cityB", "Pune").putString("user_schoolB", "KV 2")
                .putString("contactNumberB", "9800000000").putString("ageB", "29")
                .putInt("mediumValue", 2).putInt("paperValue", 2).putInt("subjectValue", 2).putInt("class_position", 11)
                .commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void formShowsWhatLoginStoredAndChoicesGiveTheClassCode() {
        UserProfileActivity p = open(UserProfileActivity.class);
        assertEquals("Asha", p.usernameEdit.getText().toString());
        assertEquals("Pune", p.cityEdit.getText().toString());
        assertEquals(R.id.hindiMedium, ((RadioGroup) p.findViewById(R.id.radioMedium)).getCheckedRadioButtonId());
        assertEquals(R.id.subjectSSC, ((RadioGroup) p.findViewById(R.id.subjectsInPaperII)).getCheckedRadioButtonId());
        // class 11 = Paper-2 Social Studies (Hindi)
        assertEquals("CTET Paper-2 Social Studies (Hindi)", ((Spinner) p.findViewById(R.id.userclass_spinner)).getSelectedItem());
        ((RadioGroup) p.findViewById(R.id.radioMedium)).check(R.id.engMedium);
        UserProfileActivity.updateClassCode(p);
        assertEquals(12, p.classCode);
        ((RadioGroup) p.findViewById(R.id.paperValue)).check(R.id.paperI);
        UserProfileActivity.updateClassCode(p);
        assertEquals(8, p.classCode);
    }

    @Test
    public void saveUploadsTheProfileAndStoresTheClassCode() {
        UserProfileActivity p = open(UserProfileActivity.class);
        ((RadioGroup) p.findViewById(R.id.gender)).check(R.id.female);
        click(p, R.id.save);
        until(() -> "Profile uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, prefs().getInt("class_position", 0));
        assertEquals("CTET Paper-2 Social Studies (Hindi)", prefs().getString("user_class", ""));
        assertEquals("Female", prefs().getString("genderB", ""));
        assertEquals(11L, backend.user("asha@example.com").get("courseId"));
        assertEquals("KV 2", backend.user("asha@example.com").get("schoolName"));
    }

    @Test
    public void offlineSaveKeepsTheFormAndGoesHome() {
        UserProfileActivity p = open(UserProfileActivity.class);
        p.cityEdit.setText("Nagpur");
        shadowOf(p.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(p, R.id.save);
        until(() -> dialog() != null && "No connection, we are saving your details.".equals(dialogText(dialog(), R.id.congratz)));
        assertEquals("Nagpur", prefs().getString("user_cityB", ""));
        assertFalse(prefs().getBoolean("UserProfileFullOnServer", true));
        dialog().findViewById(R.id.okButton).performClick();
        assertEquals(ReviseWiseHome.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertFalse(backend.calls().contains("POST /ws/user/profile"));
    }

    @Test
    public void cameraPhotoIsSavedAndTermsOpenFromTheServer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserProfileActivity p = open(UserProfileActivity.class);
        p.profileImageView.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        until(() -> !prefs().getString("user_imagepath", "").isEmpty());
        assertTrue(new File(prefs().getString("user_imagepath", "")).isFile());

        click(p, R.id.tAndC);
        Intent terms = shadowOf(p).getNextStartedActivity();
        assertEquals(ReviseWiseWebView.class.getName(), terms.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "tc/t&c.html", terms.getStringExtra("url"));
    }
}
