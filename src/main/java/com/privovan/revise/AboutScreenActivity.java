/*
 * Shows the About screen: it sets up the shared navigation drawer, then builds one entry per HTML
 * file found in the ctetAbout folder on external storage and lists them. Entries go into the
 * static AppConfig.aboutEntries list, which is cleared first. Taps on the list are handled by
 * AboutItemClickListener. The back key returns to ReviseWiseHome instead of the previous screen.
 */
package com.privovan.revise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.alberix.revise.adapter.AboutListAdapter;
import com.alberix.revise.model.UserProfile;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutScreenActivity extends HomeActivity
{
    private ReviseWiseApplication app = null;

    private TypedArray iconArray;
    SharedPreferences prefs;
    private String[] packages;
    String userEmail = "";
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.new_about);

        app =  ((ReviseWiseApplication) getApplication());

        packages = getResources().getStringArray(R.array.nav_drawer_items);
        iconArray = getResources().obtainTypedArray(R.array.nav_drawer_icons);

         setupDrawer(packages, iconArray,"About");

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
        // Same "revisewise" preferences file that CreateTestChaptersScreen opens; an unset or
        // empty email becomes "anonymous".
        prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
        userEmail = prefs.getString("userEmail", "");
        if (userEmail.equals(""))
        {
            userEmail = "anonymous";
        }


       List chaptersall = CommonUtils.listHtmlFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ctetAbout"));

        ArrayList<UserProfile> chapters = new ArrayList<UserProfile>();

        // The list is static, so clearing it stops entries from an earlier creation of this screen
        // being listed twice.
        AppConfig.aboutEntries.clear();
        for (int j = 0; j < chaptersall.size(); j++ )
        {
            UserProfile item = new UserProfile();
            // The name is the file name up to its last dot, so "intro.v2.html" gives "intro.v2". A
            // name with no dot makes lastIndexOf return -1, and substring then throws.
            item.setName(((File) chaptersall.get(j)).getName().substring(0, ((File) chaptersall.get(j)).getName().lastIndexOf(".")));
            AppConfig.aboutEntries.add(item);
        }
        ListView listview = (ListView) findViewById(R.id.aboutList);
        listview.setAdapter(new AboutListAdapter(this));
        listview.setOnItemClickListener(new AboutItemClickListener(this));

    }

    protected void onDestroy()
    {
        super.onDestroy();

    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing ReviseWiseHome instead of
        // stacking a new one, and finish() removes this screen as well. Returning true consumes
        // the key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent reviseHome = new Intent(AboutScreenActivity.this, ReviseWiseHome.class);
            reviseHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(reviseHome);

            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();

    }

    protected void onStop()
    {
        super.onStop();

    }
}
