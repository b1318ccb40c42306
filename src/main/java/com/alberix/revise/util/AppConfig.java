package com.alberix.revise.util;

import com.alberix.revise.model.UserProfile;

import java.util.ArrayList;

/**
 * Process-wide state shared by the screens, tasks and stores.
 */
public class AppConfig {
    /** The current test is a custom (user-made) test: custom stores, random question picking. */
    public static boolean isDarkMode;
    /** Attempt id of the current custom test (last stored attempt id + 1). */
    public static int correctCount;
    /** Device uuid sent with book downloads. */
    public static String deviceUuid = "";
    /** The user left the test screen; onResume restores the timer base from pref msElapsed. */
    public static boolean leftTestScreen;
    /** Returned from the summary jump; the next save goes to the saved position. */
    public static boolean returnedFromSummary;
    public static boolean hasRated;
    /** Full test time as the chronometer shows it (a CTET paper lasts 150 minutes). */
    public static String defaultTimer = "2:30:00";
    /** Time limit of a custom test, "(questions*2):00". */
    public static String customTestTime = "";
    /** Question count of the current test. */
    public static int totalQuestions;
    /** Labels of the option buttons, in answer order a, b, c ... */
    public static String[] optionLetters = {"a", "b", "c", "d", "e", "f"};
    /** Names of the papers; index + 7 is the paper (course) id. */
    public static ArrayList<String> paperNames = new ArrayList<String>();
    /** Server result ids not yet stored locally. */
    public static ArrayList<String> unsyncedResultIds = new ArrayList<String>();
    /** Notification texts. */
    public static ArrayList<String> notificationTexts = new ArrayList<String>();
    /** About-page entries. */
    public static ArrayList<UserProfile> aboutEntries = new ArrayList<UserProfile>();
    /** Tax factor applied to cart totals (percentage / 100). */
    public static double scoreFactor;
    /** Cut-off marks of the loaded test; 0 = none. */
    public static double cutOffMarks;
}
