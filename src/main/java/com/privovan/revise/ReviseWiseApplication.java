/*
 * Holds the process-wide objects of the app. On launch it reads the "revisewise" preferences and,
 * on the very first run only, wipes the app's data directory and resets those preferences. It then
 * builds one instance of each database store with the application as its Context and refills the
 * shared paper-name list in AppConfig. Activities reach the stores through the getters, which
 * return null until onCreate has run, and get one lazily built analytics Tracker through
 * getTracker.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alberix.revise.database.CustomQuestionDao;
import com.alberix.revise.database.CustomTestStore;
import com.alberix.revise.database.ReviseFlagStore;
import com.alberix.revise.database.ReviseFlagStore2;
import com.alberix.revise.database.CourseStore;
import com.alberix.revise.database.TestDao;
import com.alberix.revise.database.ReviseQuestionDao;
import com.alberix.revise.database.SectionStore;
import com.alberix.revise.database.ReportStore;
import com.alberix.revise.database.DownloadDao;
import com.alberix.revise.database.VideoDao;
import com.alberix.revise.database.TestBookDao;
import com.alberix.revise.database.ReadBookStore;
import com.alberix.revise.database.CartStore;
import com.alberix.revise.database.TransactionStore;
import com.alberix.revise.database.SubmitReportStore;
import com.alberix.revise.database.ReportDao;
import com.alberix.revise.database.TestTotalDao;
import com.alberix.revise.database.TestPercentageStore;
import com.alberix.revise.database.UserProfileDao;
import com.alberix.revise.database.LastAttemptedStore;
import com.alberix.revise.database.LastAboutPagesStore;
import com.alberix.revise.util.AppConfig;

import java.io.File;
import java.util.ArrayList;

public class ReviseWiseApplication extends Application {
    //Attributes
    private Tracker analyticsTracker;
    /**
     * Each store field is assigned once in onCreate and kept for the life of the process. Every
     * getter returns the field of its own type, for example getTestDao returns the
     * ReviseFlagStore2 held in testDao, so match by type when adding or changing a getter.
     */
    private ReviseFlagStore2 testDao = null;
    private CustomQuestionDao bookDao = null;
    private CustomTestStore chapterDao = null;
    private ReviseFlagStore attemptDao = null;
    private TestDao userDao = null;
    private ReviseQuestionDao resultDao = null;
    private SectionStore scoreDao = null;
    private CourseStore sectionDao  = null;
    private ReportStore progressDao = null;
    private DownloadDao questionDao = null;
    private VideoDao syncDao = null;
    private TestBookDao statsDao = null;
    private ReadBookStore noteDao = null;
    private CartStore bookmarkDao = null;
    private TransactionStore historyDao = null;
    private SubmitReportStore revisionDao = null;
    private ReportDao settingsDao = null;
    private TestTotalDao timerDao = null;
    private TestPercentageStore pdfDao = null;
    private UserProfileDao answerDao = null;
    // Getter
    public final LastAttemptedStore getSubjectDao(){
        return subjectDao;
    }
    private LastAttemptedStore subjectDao = null;
    private LastAboutPagesStore migrationDao = null;

    /**
     * Synchronized, so callers on two threads cannot both see null and build two trackers. The
     * first call builds the tracker from the GoogleAnalytics instance for this application, and
     * every later call returns that cached object.
     */
    public final synchronized Tracker getTracker() {
        if (analyticsTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analyticsTracker = analytics.f();
        }
        return analyticsTracker;
    }

    public final ReportDao getSettingsDao() {
        return settingsDao;
    }

    public final CustomTestStore getChapterDao() {
        return chapterDao;
    }

    public final ReviseFlagStore getAttemptDao() {
        return attemptDao;
    }

    public final SubmitReportStore getRevisionDao() {
        return revisionDao;
    }

    public final TestTotalDao getTimerDao() {
        return timerDao;
    }

    public final TestPercentageStore getPdfDao() {
        return pdfDao;
    }

    public final UserProfileDao getAnswerDao(){
        return answerDao;
    }

    public final TestDao getUserDao() {
        return userDao;
    }

    public final ReviseQuestionDao getResultDao() {
        return resultDao;
    }

    public final SectionStore getScoreDao() {
        return scoreDao;
    }

    public final ReportStore getProgressDao() {
        return progressDao;
    }

    public final DownloadDao getQuestionDao() {
        return questionDao;
    }

    public final TestBookDao getStatsDao() {
        return statsDao;
    }

    public final CartStore getBookmarkDao() {
        return bookmarkDao;
    }

    public final TransactionStore getHistoryDao() {
        return historyDao;
    }

    private String analyticsId = "YOUR_ANALYTICS_ID";
    private String analyticsToken = "YOUR_ANALYTICS_TOKEN";
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;
    /**
     * Mirrors the "firstTime" preference. Reading it defaults to true when the key is absent,
     * which is the case on a fresh install.
     */
    private boolean firstTime = true;


    /**
     * Works depth-first because File.delete fails on a directory that still has entries. It stops
     * at the first child that cannot be removed and returns false, leaving the remaining siblings
     * in place. For a plain file or an empty directory it reduces to a single delete().
     */
    private static boolean deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            String children[] = dir.list();
            for (int i=0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);

        firstTime = prefs.getBoolean("firstTime", true);
        prefsEditor = prefs.edit();
        if (firstTime) {
            //Delete App Data.
            File cache = getCacheDir();
            // The data directory is taken as the parent of the cache directory. Every entry in it
            // except the one named "lib" is removed. The boolean from deleteRecursive is ignored,
            // so one failed entry does not stop the others from being tried.
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for(String s : children) {
                    if (!s.equals("lib")) {
                        deleteRecursive(new File(appDir, s));
                    }
                }
            }

            // clear() drops every key in the "revisewise" file, so the flag has to be written in
            // this same edit. Otherwise the wipe would run again on the next launch. commit()
            // writes synchronously, so the flag is stored before the stores below are built.
            prefsEditor.clear(); // clear it
            prefsEditor.putBoolean("firstTime", false);
            prefsEditor.commit();
        }

        // The stores are built only after the first-run wipe, so nothing they create on disk
        // during construction can be removed by it. Each one receives the application itself as
        // its Context.
        testDao = new ReviseFlagStore2(this);
        userDao = new TestDao(this);
        resultDao = new ReviseQuestionDao(this);
        scoreDao = new SectionStore(this);
        sectionDao  = new CourseStore(this);
        progressDao = new ReportStore(this);
        questionDao = new DownloadDao(this);
        syncDao = new VideoDao(this);
        statsDao = new TestBookDao(this);
        noteDao = new ReadBookStore(this);
        bookmarkDao = new CartStore(this);
        historyDao = new TransactionStore(this);
        revisionDao = new SubmitReportStore(this);
        chapterDao = new CustomTestStore(this);
        bookDao = new CustomQuestionDao(this);
        attemptDao = new ReviseFlagStore(this);
        settingsDao = new ReportDao(this);
        timerDao=new TestTotalDao(this);
        pdfDao = new TestPercentageStore(this);
        answerDao = new UserProfileDao(this);
        subjectDao = new LastAttemptedStore(this);
        migrationDao = new LastAboutPagesStore(this);

        // A fresh list is assigned on each onCreate, so the six names appear exactly once per
        // process. Their indexes follow the order in which they are added.
        AppConfig.paperNames = new ArrayList<String>();
        AppConfig.paperNames.add("CTET Paper-1 (Hindi)");
        AppConfig.paperNames.add("CTET Paper-1 (English)");
        AppConfig.paperNames.add("CTET Paper-2 Maths and Science (Hindi)");
        AppConfig.paperNames.add("CTET Paper-2 Maths and Science (English)");
        AppConfig.paperNames.add("CTET Paper-2 Social Studies (Hindi)");
        AppConfig.paperNames.add("CTET Paper-2 Social Studies (English)");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    // Getter
    public final ReviseFlagStore2 getTestDao() {
        return testDao;
    }

    public final CustomQuestionDao getBookDao() {
        return bookDao;
    }

}
