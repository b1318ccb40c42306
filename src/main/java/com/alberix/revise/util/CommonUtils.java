package com.alberix.revise.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ctet.revise.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers: files, screen, network, dialogs, paper names and the content file format
 * (the first 64-byte block of an archive is AES-encrypted, page texts are Base64).
 */
public class CommonUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Random RANDOM = new Random();

    /** Deletes a file or a directory tree; failures are ignored. */
    public static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        f.delete();
    }

    public static int getScreenWidth(Activity a) {
        DisplayMetrics metrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A random text of the block of string resources comment_start .. comment_(start+n-1). */
    public static String getRandomStringResource(Context c, int n, int start) {
        return c.getString(c.getResources().getIdentifier("comment_" + (start + RANDOM.nextInt(n)),
                "string", c.getPackageName()));
    }

    /** Writes text to dir + fileName, replacing the file. */
    public static void appendLineToFile(String text, String dir, String fileName) {
        try {
            new File(dir).mkdirs();
            Writer w = new OutputStreamWriter(new FileOutputStream(dir + fileName, false), UTF8);
            try {
                w.write(text);
            } finally {
                w.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A full HTML page around a question or solution fragment. */
    public static String wrapHtml(String fragment) {
        return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
                + fragment + "</body></html>";
    }

    /**
     * True once the shown chronometer text reaches the limit, both read as h:mm:ss or mm:ss; a
     * text that is not such a time only counts on an exact match, ignoring case.
     */
    public static boolean isTimeUp(String shown, String limit) {
        long shownSeconds = toSeconds(shown);
        long limitSeconds = toSeconds(limit);
        return shown.equalsIgnoreCase(limit)
                || (shownSeconds >= 0 && limitSeconds >= 0 && shownSeconds >= limitSeconds);
    }

    private static long toSeconds(String text) {
        long total = 0;
        try {
            for (String part : text.trim().split(":")) {
                total = total * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return total;
    }

    /** Closes c when it is open; a failure to close is only printed. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isValidEmail(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s.trim()).matches();
    }

    /**
     * Standard Base64 of UTF-8 text back to the text; whitespace is ignored, any other
     * character outside the alphabet throws IllegalArgumentException.
     */
    public static String decryptString(String s) {
        String clean = s.replaceAll("\\s+", "");
        if (clean.length() % 4 != 0 || !clean.matches("[A-Za-z0-9+/]*={0,2}")) {
            throw new IllegalArgumentException("not Base64");
        }
        return new String(Base64.decode(clean, Base64.DEFAULT), UTF8);
    }

    /**
     * AES/ECB/NoPadding decryption of a block (a multiple of 16 bytes); the key is the key
     * string's UTF-8 bytes cut or zero-padded to 16 bytes.
     */
    public static byte[] decryptAes(byte[] block, String key) {
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes(UTF8);
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Message dialog: OK (and Cancel when twoButtons); OK finishes the activity when finishOnOk. */
    public static void showCustomDialog(final Activity a, String msg, boolean twoButtons, final boolean finishOnOk) {
        final Dialog dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        ((TextView) dialog.findViewById(R.id.details)).setText(msg);
        Button cancel = (Button) dialog.findViewById(R.id.cancle);
        if (twoButtons) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (finishOnOk) {
                    a.finish();
                }
            }
        });
        dialog.show();
    }

    /** Paper name of a paper code (code = course id = 7 + index in AppConfig.paperNames); "" if unknown. */
    public static String getPaperName(int code) {
        int i = code - 7;
        return i >= 0 && i < AppConfig.paperNames.size() ? AppConfig.paperNames.get(i) : "";
    }

    /** Paper code of a paper name; 7 (the first paper) if unknown. */
    public static int getPaperCode(String name) {
        int i = AppConfig.paperNames.indexOf(name);
        return i < 0 ? 7 : 7 + i;
    }

    /** The .html files in dir. */
    public static List listHtmlFiles(File dir) {
        List<File> files = new ArrayList<File>();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.isFile() && f.getName().endsWith(".html")) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /** The app folder on external storage (created when missing), or null without storage. */
    public static String getAppFolderPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "ReviseWise");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String encodeBase64(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /** Fetches url and stores it as ctetAbout/title.html on external storage. */
    public static void downloadHtml(String url, String title) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = conn.getInputStream();
                File dir = new File(Environment.getExternalStorageDirectory(), "ctetAbout");
                dir.mkdirs();
                OutputStream out = new FileOutputStream(new File(dir, title + ".html"));
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
