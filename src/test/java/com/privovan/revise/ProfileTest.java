/*
 * Tests the profile screen against a local backend stub, with shared preferences seeded as a
 * completed login would leave them. The form is filled from those preferences, and the three radio
 * groups select a class code. Saving writes the preferences and posts the profile, unless the
 * network is off. Photos come from the camera or gallery and are kept as a file path in the
 * preferences, then uploaded as Base64 with the profile. The stub is stopped after each test.
 */
package com.privovan.revise;

import static com.privovan.revise.AppSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.ctet.revise.R;
import com.privovan.revise.backend.BackendStub;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** UserProfileActivity: the stored form, the class code, upload, offline save, photo and terms. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendStub backend;

    @Before
    public void setUp() {
        // The stub receives every request the screen makes and records each user it knows, for the
        // assertions.
        backend = backend();
        backend.addUser("asha@example.com", "secret1");
        // These preferences are what the form reads on open; class_position 11 selects Paper-2
        // Social Studies (Hindi).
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
        prefs().edit().putString("genderB", "Male").commit();
        UserProfileActivity p = open(UserProfileActivity.class);
        assertEquals("Asha", p.usernameEdit.getText().toString());
        assertEquals(R.id.male, ((RadioGroup) p.findViewById(R.id.gender)).getCheckedRadioButtonId());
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
        // The upload runs off the main thread, so the test waits until the success toast appears.
        until(() -> "Profile uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, prefs().getInt("class_position", 0));
        assertEquals("CTET Paper-2 Social Studies (Hindi)", prefs().getString("user_class", ""));
        assertEquals("Female", prefs().getString("genderB", ""));
        // The stored class code goes to the server as courseId, read back from the stub as a long.
        assertEquals(11L, backend.user("asha@example.com").get("courseId"));
        assertEquals("KV 2", backend.user("asha@example.com").get("schoolName"));
    }

    @Test
    public void offlineSaveKeepsTheFormAndGoesHome() {
        UserProfileActivity p = open(UserProfileActivity.class);
        p.cityEdit.setText("Nagpur");
        // A null active network makes the screen treat the device as offline.
        shadowOf(p.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(p, R.id.save);
        // Offline, the details are saved locally and a dialog says so, instead of an upload.
        until(() -> dialog() != null && "No connection, we are saving your details.".equals(dialogText(dialog(), R.id.congratz)));
        assertEquals("Nagpur", prefs().getString("user_cityB", ""));
        // The flag records that the server does not yet hold the full profile.
        assertFalse(prefs().getBoolean("UserProfileFullOnServer", true));
        dialog().findViewById(R.id.okButton).performClick();
        assertEquals(ReviseWiseHome.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // No profile request reached the stub while offline.
        assertFalse(backend.calls().contains("POST /ws/user/profile"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: decoding a file reads its descriptor
    public void cameraOrGalleryPhotoIsUploadedAndTermsOpenFromTheServer() throws Exception {
        // External storage is mounted so the captured photo can be written to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserProfileActivity p = open(UserProfileActivity.class);
        p.profileImageView.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser is the camera; item 1, used below, is the gallery.
        shadowOf(choose).clickOnItem(0);
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries the thumbnail in the "data" extra, as ACTION_IMAGE_CAPTURE
        // returns it.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // Saving the bitmap to a file ends by storing its path, so the test waits for that
        // preference.
        until(() -> !prefs().getString("user_imagepath", "").isEmpty());
        File photo = new File(prefs().getString("user_imagepath", ""));
        ((RadioGroup) p.findViewById(R.id.gender)).check(R.id.female);
        click(p, R.id.save);
        until(() -> "Profile uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The server receives the photo file's exact bytes, Base64-encoded in the "image" field.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Base64.getDecoder().decode((String) backend.user("asha@example.com").get("image")));

        // a gallery photo is shown and kept; the Edit button of the profile shows it again
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://gallery/photo/7");
        // The cursor answers the gallery URI with a "_data" column holding the picked file's path,
        // which is how the screen finds the file.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_data"));
        row.setResults(new Object[][] {{picked.getPath()}});
        shadowOf(p.getContentResolver()).setCursor(uri, row);
        p.profileImageView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A width of 30 shows the 30x20 picked image was decoded, not the earlier 40x40 photo.
        assertEquals(30, p.profileImageView.getDrawable().getIntrinsicWidth());
        assertEquals(picked.getPath(), prefs().getString("user_imagepath", ""));
        // A new screen instance shows the kept photo only after Edit is pressed.
        UserProfileActivity again = open(UserProfileActivity.class);
        click(again, R.id.edit);
        assertEquals(30, again.profileImageView.getDrawable().getIntrinsicWidth());

        click(p, R.id.tAndC);
        Intent terms = shadowOf(p).getNextStartedActivity();
        assertEquals(ReviseWiseWebView.class.getName(), terms.getComponent().getClassName());
        // The terms page URL is built from the backend's base URL.
        assertEquals(backend.baseUrl() + "tc/t&c.html", terms.getStringExtra("url"));
    }
}
