/*
 * Profile screen. onCreate builds the drawer, creates the profile image view sized by screen
 * width, restores field text and the medium, paper and subject choices from the "revisewise"
 * preferences, and wires listener classes for the radios, course spinner, photo picking, save and
 * edit. Gallery and camera results come back through onActivityResult: gallery images are
 * hue-shifted and shown at once, camera images go to ProfileImageLoadTask. Static helpers save a
 * bitmap as JPEG, read a stream fully and map the three radio values to a class code, and Back
 * returns to the home screen.
 */
package com.privovan.revise;

import android.content.Context;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alberix.revise.util.CommonUtils;
import com.alberix.revise.util.HueShiftedBitmap;
import com.ctet.revise.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserProfileActivity extends HomeActivity {
    ImageView profileImageView;
    EditText usernameEdit;
    TextView userNameText;
    EditText emailEdit;
    TextView userEmailText;
    EditText cityEdit;
    TextView userCityText;
    EditText schoolEdit;
    TextView userSchoolText;
    /**
     * Saved "class_position" with 7 subtracted when it is above 6, so 9 gives 2; values 0 to 6 are
     * kept as is.
     */
    int selectedClassIndex;
    String pendingName;
    String pendingMedium;
    String pendingAge;
    String pendingGender;
    ReviseWiseApplication application;
    private String[] navDrawerItems;
    private TypedArray navDrawerIcons;
    Spinner classSpinner;
    private RadioGroup mediumGroup;
    private RadioGroup paperGroup;
    RadioGroup subjectsGroup;
    String pendingSubject;
    /**
     * Set by updateClassCode to a value from 7 to 12.
     */
    int classCode;
    String pendingCity;
    String pendingSchool;
    String pendingEmail;
    String pendingContact;
    Button saveButton;
    Button editButton;
    TextView subjectTextView;
    TextView termsTextView;
    private Bitmap profileBitmap;
    SharedPreferences preferences3;
    SharedPreferences.Editor preferencesEditor;
    String userEmail;
    String userCity;
    String userSchool;
    String userClass;
    String userName;
    String userImagePath;
    EditText ageEditText;
    EditText contactNumberEditText;
    /**
     * Filesystem path of the last gallery pick; also saved as "user_imagepath".
     */
    String imagePath;

    public UserProfileActivity() {
        super();
        this.profileImageView = null;
        this.usernameEdit = null;
        this.userNameText = null;
        this.emailEdit = null;
        this.userEmailText = null;
        this.cityEdit = null;
        this.userCityText = null;
        this.schoolEdit = null;
        this.userSchoolText = null;
        this.selectedClassIndex = 0;
        this.pendingName = null;
        this.pendingMedium = null;
        this.pendingAge = null;
        this.pendingGender = null;
        this.application = null;
        this.classSpinner = null;
        this.pendingSubject = "";
        this.classCode = 0;
        this.pendingCity = "";
        this.pendingSchool = "";
        this.pendingEmail = "";
        this.pendingContact = "";
        this.saveButton = null;
        this.editButton = null;
        this.imagePath = "";
        this.preferences3 = null;
        this.preferencesEditor = null;
        this.userEmail = "";
        this.userCity = "";
        this.userSchool = "";
        this.userClass = "";
        this.userName = "";
        this.userImagePath = "";
        // 1 and 2 are the only values updateClassCode distinguishes; onCreate overwrites these
        // defaults from preferences.
        this.mediumValue = 1;
        this.paperValue = 1;
        this.subjectValue = 1;
    }

    int mediumValue;
    int paperValue;
    int subjectValue;

    @SuppressLint("SimpleDateFormat")
    public static String saveBitmap(Bitmap bitmap) {
        String path = CommonUtils.getAppFolderPath();
        String imageName = "";
        if(path != null) {
            String picturePath = path + File.separator + "images";
            File f = new File(picturePath);
            if(!f.exists()) {
                // mkdir makes only the last folder level and its result is unchecked; if it fails,
                // opening the file throws and the result is an empty string.
                f.mkdir();
            }

            String fileName = "Picture_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".jpg";
            picturePath = picturePath + File.separator + fileName;
            imageName = picturePath;
            f = new File(picturePath);

            try {
                FileOutputStream fo = new FileOutputStream(f);
                try {
                    if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo)) {
                        imageName = "";
                    }
                } finally {
                    // Closing in finally releases the file even when compress throws.
                    fo.close();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                imageName = "";
            }
        }

        return imageName;
    }

    /**
     * Copies the stream one byte at a time until read returns -1; any exception is printed and
     * null returned, and the stream is left open for the caller.
     */
    public static byte[] readStreamBytes(InputStream stream) {
        ByteArrayOutputStream res;
        try {
            res = new ByteArrayOutputStream();
            while(true) {
                int i = stream.read();
                if(i < 0) {
                    break;
                }

                res.write(i);
            }

            res.flush();
            return res.toByteArray();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // maps the medium, paper and subject selections to a class code
    static void updateClassCode(UserProfileActivity activity) {
        if(activity.mediumValue == 1 && activity.paperValue == 1) {
            activity.classCode = 8;
        } else if(activity.mediumValue == 2 && activity.paperValue == 1) {
            activity.classCode = 7;
        } else if(activity.mediumValue == 2 && activity.paperValue == 2 && activity.subjectValue == 1) {
            activity.classCode = 9;
        } else if(activity.mediumValue == 1 && activity.paperValue == 2 && activity.subjectValue == 1) {
            activity.classCode = 10;
        } else if(activity.mediumValue == 2 && activity.paperValue == 2 && activity.subjectValue == 2) {
            activity.classCode = 11;
        } else if(activity.mediumValue == 1 && activity.paperValue == 2 && activity.subjectValue == 2) {
            activity.classCode = 12;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored.
        if(resultCode == -1) {
            switch(requestCode) {
                case 1: {
                    // load picture from gallery
                    String[] filePathColumn = new String[]{"_data"};
                    // The "_data" column of the returned URI gives a file path; a null cursor
                    // abandons the pick.
                    Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                    if(cursor == null) {
                        break;
                    }
                    cursor.moveToFirst();
                    String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

                    // set bitmap
                    cursor.close();
                    // A missing path or an undecodable file stops here and leaves the current
                    // image.
                    Bitmap bm = filePath == null ? null : BitmapFactory.decodeFile(filePath);
                    if(bm == null) {
                        break;
                    }
                    HueShiftedBitmap hueShiftedBitmap = new HueShiftedBitmap(bm);
                    this.profileBitmap = hueShiftedBitmap.getBitmap();
                    this.profileImageView.setImageBitmap(this.profileBitmap);

                    String[] projection = new String[]{"_data"};
                    // The URI is queried a second time, through an activity-managed cursor, to get
                    // the path that is stored in preferences.
                    Cursor cursor1 = this.managedQuery(data.getData(), projection, null, null, null);
                    int coloumn_index = cursor1.getColumnIndexOrThrow("_data");
                    cursor1.moveToFirst();
                    imagePath = cursor1.getString(coloumn_index);
                    this.preferencesEditor.putString("user_imagepath", this.imagePath);
                    this.preferencesEditor.commit();
                    break;
                }
                case 2: {
                    // read bitmap from camera
                    Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

                    // set bitmap
                    if(imageBitmap != null) {
                        new ProfileImageLoadTask(this, (byte) 0).execute(new Bitmap[]{imageBitmap});
                        return;
                    }

                    break;
                }
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.userprofile);
        // inflate the drawer layout
        this.navDrawerItems = this.getResources().getStringArray(R.array.nav_drawer_items);
        this.navDrawerIcons = this.getResources().obtainTypedArray(R.array.nav_drawer_icons);
        this.setupDrawer(this.navDrawerItems, this.navDrawerIcons, "Profile");
        this.preferences3 = this.getSharedPreferences("revisewise", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences3.edit();
        this.application = (ReviseWiseApplication) this.getApplication();
        // Built in code rather than taken from the layout; it is added to lin_upload once its size
        // is chosen below.
        this.profileImageView = new ImageView(this.getApplicationContext());
        this.profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.profileImageView.setPadding(2, 2, 2, 2);
        this.profileImageView.setBackgroundResource(R.drawable.profile_image);

        this.ageEditText = (EditText) this.findViewById(R.id.ageEditText);
        this.contactNumberEditText = (EditText) this.findViewById(R.id.contactNumberEditText);
        this.subjectTextView = (TextView) this.findViewById(R.id.selectSubject);

        RadioGroup genderRadioGroup = (RadioGroup) this.findViewById(R.id.gender);
        RadioButton femaleRadioButton = (RadioButton) this.findViewById(R.id.female);
        RadioButton maleRadioButton = (RadioButton) this.findViewById(R.id.male);

        this.mediumGroup = (RadioGroup) this.findViewById(R.id.radioMedium);
        this.paperGroup = (RadioGroup) this.findViewById(R.id.paperValue);
        this.subjectsGroup = (RadioGroup) this.findViewById(R.id.subjectsInPaperII);

        // register radio button click listener
        this.mediumGroup.setOnCheckedChangeListener(new MediumSelectionListener(this));
        this.paperGroup.setOnCheckedChangeListener(new PaperSelectionListener(this));
        this.subjectsGroup.setOnCheckedChangeListener(new SubjectSelectionListener(this));

        // restore radio button selections
        this.mediumValue = this.preferences3.getInt("mediumValue", 1);
        this.subjectValue = this.preferences3.getInt("subjectValue", 1);
        this.paperValue = this.preferences3.getInt("paperValue", 1);
        if(this.mediumValue == 1) {
            mediumGroup.check(R.id.engMedium);
        } else {
            mediumGroup.check(R.id.hindiMedium);
        }
        // The subject choice applies only to Paper II, so its group and label are hidden for Paper
        // I.
        if(this.paperValue == 1) {
            paperGroup.check(R.id.paperI);
            subjectsGroup.setVisibility(View.GONE);
            subjectTextView.setVisibility(View.GONE);
        } else {
            paperGroup.check(R.id.paperII);
            subjectsGroup.setVisibility(View.VISIBLE);
            subjectTextView.setVisibility(View.VISIBLE);
            if(subjectValue == 1) {
                subjectsGroup.check(R.id.subjectshindiScience);
            } else {
                subjectsGroup.check(R.id.subjectSSC);
            }
        }

        // register listener
        this.termsTextView = (TextView) this.findViewById(R.id.tAndC);
        this.termsTextView.setOnClickListener(new TermsClickListener(this));

        LinearLayout uploadLayout = (LinearLayout) this.findViewById(R.id.lin_upload);
        // Square size by screen width: 240 gives 51, 320 gives 68, 480 gives 80, 600 gives 110,
        // 720 or 800 gives 130, 1080 or more gives 200, and any other width, e.g. 1000, gives 150.
        if(CommonUtils.getScreenWidth(this) == 240) {
            this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(51, 51));
        } else if(CommonUtils.getScreenWidth(this) == 320) {
            this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(68, 68));
        } else if(CommonUtils.getScreenWidth(this) == 480) {
            this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        } else if(CommonUtils.getScreenWidth(this) == 600) {
            this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(110, 110));
        } else if(CommonUtils.getScreenWidth(this) != 720 && CommonUtils.getScreenWidth(this) != 800) {
            if(CommonUtils.getScreenWidth(this) >= 1080) {
                this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
            } else {
                this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
            }
        } else {
            this.profileImageView.setLayoutParams(new ViewGroup.LayoutParams(130, 130));
        }

        uploadLayout.addView(this.profileImageView);

        this.cityEdit = (EditText) this.findViewById(R.id.usercity_edit);
        this.userCityText = (TextView) this.findViewById(R.id.usercity_text);
        this.emailEdit = (EditText) this.findViewById(R.id.useremail_edit);
        this.userEmailText = (TextView) this.findViewById(R.id.useremail_text);
        this.usernameEdit = (EditText) this.findViewById(R.id.username_edit);
        this.userNameText = (TextView) this.findViewById(R.id.username_text);
        this.schoolEdit = (EditText) this.findViewById(R.id.userschool_edit);
        this.userSchoolText = (TextView) this.findViewById(R.id.userschool_text);

        String email = this.preferences3.getString("userEmail", "");
        if(!email.equalsIgnoreCase("")) {
            this.emailEdit.setText((CharSequence) email);
        }

        String age = this.preferences3.getString("ageB", "");
        // An age of "0" is treated like an unset age.
        if(!age.equalsIgnoreCase("") && !age.equalsIgnoreCase("0")) {
            this.ageEditText.setText((CharSequence) age);
        }

        String gender = this.preferences3.getString("genderB", "");
        if(!gender.equalsIgnoreCase("")) {
            // The saved gender is matched against the radio buttons' labels, ignoring case; an
            // unmatched value checks neither button.
            if(gender.equalsIgnoreCase(maleRadioButton.getText().toString())) {
                maleRadioButton.setChecked(true);
            } else if(gender.equalsIgnoreCase(femaleRadioButton.getText().toString())) {
                femaleRadioButton.setChecked(true);
            }

        }

        String city = this.preferences3.getString("user_cityB", "");
        // The literal "null" is treated as unset for city and for school.
        if(!city.equalsIgnoreCase("") && !city.equalsIgnoreCase("null")) {
            this.cityEdit.setText((CharSequence) city);
        }

        String school = this.preferences3.getString("user_schoolB", "");
        if(!school.equalsIgnoreCase("") && !school.equalsIgnoreCase("null")) {
            this.schoolEdit.setText((CharSequence) school);
        }

        String userName = this.preferences3.getString("user_nameB", "");
        if(!userName.equalsIgnoreCase("")) {
            this.usernameEdit.setText((CharSequence) userName);
        }

        String userNumber = this.preferences3.getString("contactNumberB", "");
        if(!userNumber.equalsIgnoreCase("")) {
            this.contactNumberEditText.setText((CharSequence) userNumber);
        }

        // Applied after "userEmail", so a saved "user_emailB" replaces it in the field.
        String userEmail = this.preferences3.getString("user_emailB", "");
        if(!userEmail.equalsIgnoreCase("")) {
            this.emailEdit.setText((CharSequence) userEmail);
        }

        this.classSpinner = (Spinner) this.findViewById(R.id.userclass_spinner);

        // drop down
        List<String> spinnerItems = new ArrayList();
        spinnerItems.add("CTET Paper-1 (Hindi)");
        spinnerItems.add("CTET Paper-1 (English)");
        spinnerItems.add("CTET Paper-2 Maths and Science (Hindi)");
        spinnerItems.add("CTET Paper-2 Maths and Science (English)");
        spinnerItems.add("CTET Paper-2 Social Studies (Hindi)");
        spinnerItems.add("CTET Paper-2 Social Studies (English)");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.classSpinner.setAdapter(spinnerArrayAdapter);
        this.classSpinner.setOnItemSelectedListener(new CourseSelectionListener(this));

        // set default to class
        int selection = this.preferences3.getInt("class_position", 6) - 7;
        this.classSpinner.setSelection(selection);
        this.profileImageView.setOnClickListener(new PhotoPickerClickListener(this));

        this.saveButton = (Button) this.findViewById(R.id.save);
        this.saveButton.setOnClickListener(new ProfileSubmitClickListener(this, genderRadioGroup));

        this.editButton = (Button) this.findViewById(R.id.edit);
        this.editButton.setOnClickListener(new ProfileFillClickListener(this, genderRadioGroup, femaleRadioButton, maleRadioButton));

        this.userEmail = this.preferences3.getString("user_email", "");
        this.userCity = this.preferences3.getString("user_city", "");
        this.userSchool = this.preferences3.getString("user_school", "");
        this.userClass = this.preferences3.getString("user_class", "");
        this.userName = this.preferences3.getString("user_name", "");
        this.userImagePath = this.preferences3.getString("user_imagepath", "");
        this.selectedClassIndex = this.preferences3.getInt("class_position", 0);
        if(this.preferences3.getInt("class_position", 0) > 6) {
            this.selectedClassIndex = this.preferences3.getInt("class_position", 0) - 7;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK; 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing home screen is
        // reused with the activities above it cleared, and this screen finishes.
        if(keyCode == 4) {
            Intent i = new Intent(this, ReviseWiseHome.class);
            i.setFlags(67108864);
            i.putExtra("ComingFromApp", true);
            this.startActivity(i);
            this.finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
