/*
 * Opens a local HTML page for the tapped About entry: the entry name at the clicked position picks
 * a file in the "ctetAbout" folder on external storage, and a ReviseWiseWebView is started with
 * that name as its title and the file URL. Any failure is printed and the click is dropped.
 */
package com.privovan.revise;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.alberix.revise.util.AppConfig;

import java.io.File;

// item click listener
final class AboutItemClickListener implements AdapterView.OnItemClickListener {
    final AboutScreenActivity activity;

    AboutItemClickListener(AboutScreenActivity aboutActivity) {
        super();
        this.activity = aboutActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try{
            // intent
            Intent i = new Intent(this.activity, ReviseWiseWebView.class);
            String name = AppConfig.aboutEntries.get(position).getName();
            String url = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ctetAbout" + File.separator + name + ".html";

            // put extras
            i.putExtra("title", AppConfig.aboutEntries.get(position).getName());
            i.putExtra("url", url);
            this.activity.startActivity(i);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
