/*
 * Opens an EPUB book for a test and shows its first spine page in a WebView. onCreate finds the
 * file from the first record that getTests returns for the testId and testBookId extras, then
 * parses it with epub4j. It records each table-of-contents entry as an EpubSession and copies the
 * book's images and CSS into the book's folder. That folder, epubDir, also receives the epub.html
 * page that is loaded, and pressing back deletes it recursively.
 */
package com.privovan.revise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alberix.revise.database.model.TestRecord;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import io.documentnode.epub4j.domain.Book;
import io.documentnode.epub4j.domain.MediaTypes;
import io.documentnode.epub4j.domain.Resource;
import io.documentnode.epub4j.domain.Spine;
import io.documentnode.epub4j.domain.TOCReference;
import io.documentnode.epub4j.epub.EpubReader;
import net.sf.jazzlib.ZipInputStream;

public class EpubActivity extends Activity
{
	/**
	 * Holds one EpubSession per table-of-contents entry, in depth-first order.
	 */
	private List chapters;
	/**
	 * Entry i holds the text of spine pages 0 to i together, because the builder that fills it is
	 * never reset.
	 */
	private ArrayList pages = new ArrayList();

    ReviseWiseApplication app = null;
    String storageRoot = null;
    int index = 0;

	WebView webView;
	String testBookCategory;


	private int unusedIndex = 0;
    int bookId = 0;
    private int testId =0;


    public void onBackPressed() {

        CommonUtils.deleteRecursively(new File(epubDir));
        super.onBackPressed();



    }
    @SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.epub_layout);
        Bundle b = getIntent().getExtras();
        testId = b.getInt("testId");

        createTest = b.getString("createTest");

        storageRoot =  b.getString("internalMemoryPath");
        bookId = b.getInt("testBookId");
        testBookCategory = b.getString("testBookCategory");

		//Arraylist to store chapters in book
		chapters = new ArrayList();

        app =	 ((ReviseWiseApplication)getApplication());

        Vector testRecords =  app.getUserDao().getTests(testId, bookId);
        // index is 0 here, so the first record returned by getTests picks the file and its folder.
        String filePath = ((TestRecord) testRecords.get(index)).getEpubFileName();
        String bookName = ((TestRecord) testRecords.get(index)).getTestTitle();
        String Path = storageRoot + "/" + bookName + "/"+ filePath ;
        final File file = new File(Path);
        if(file.exists()) {

            //Get the Input stream from the file path
            FileInputStream fis = null;
            Book book = null;
			try {
				fis = new FileInputStream(file);

				//Create the epub reader
				EpubReader epubReader = new EpubReader();

				//Read the book from the zip stream
				book = epubReader.readEpub(new ZipInputStream(fis), "UTF-8");

				//Recursively collect all chapters of the table of contents
				buildChapterTree(book.getTableOfContents().getTocReferences(), 0);
                epubDir = storageRoot + "/" + bookName + "/";
                extractEpub(epubDir, book);
			} catch (IOException e1) {
				e1.printStackTrace();
				Toast.makeText(this, "Unable to open the book." , Toast.LENGTH_LONG).show();
				finish();
				return;
			} finally {
				CommonUtils.closeQuietly(fis);
			}
			webView = (WebView)findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			Spine spine = book.getSpine();
			int pageCount = spine.getSpineReferences().size();
			TextView text=new TextView(getApplicationContext());
			text.setText(Integer.toString(pageCount));
			Resource res = null;

			StringBuilder builder = new StringBuilder();
            // Each resource is read as text line by line. bookText is refreshed after every line,
            // so a page with no lines repeats the previous entry.
            for (int i = 0; pageCount > i; i++) {
                res = spine.getResource(i);

                ByteArrayInputStream stream = null;
                try {
                    stream = new ByteArrayInputStream(res.getData());

                    // The bytes are decoded with the platform default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    try {
                        while ((line = reader.readLine()) != null) {
                            builder.append(line + "\n");
                            bookText = builder.toString();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                pages.add(bookText);

            }
            CommonUtils.appendLineToFile((String) pages.get(0), epubDir, "epub.html");
            // The page is loaded from epubDir, the same folder extractEpub wrote the images and
            // CSS into.
            webView.loadUrl("file://" + epubDir + "epub.html");
		}
        else
        {
            Toast.makeText(this, "No such file found." , Toast.LENGTH_LONG).show();
            finish();
        }

	}

    String epubDir;

    private static void extractEpub(String outputDir, final Book book) {

        try
        {
            // Only JPG, PNG, GIF and CSS resources are copied, matched by identity against the
            // MediaTypes constants. Each one goes to outputDir plus its href.
            for (final Resource r : book.getResources().getAll())
                if (r.getMediaType() == MediaTypes.JPG
                        || r.getMediaType() == MediaTypes.PNG
                        || r.getMediaType() == MediaTypes.GIF
                        || r.getMediaType() == MediaTypes.CSS
                        ) {

                    final File dest = new File(outputDir + r.getHref());
                    // Entries whose href resolves outside outputDir, e.g. one starting with "../",
                    // are skipped rather than written.
                    if (!isInsideDirectory(outputDir, dest)) {
                        continue;
                    }
                    dest.getParentFile().mkdirs();
                    dest.createNewFile();
                    final FileOutputStream fos = new FileOutputStream(dest);
                    fos.write(r.getData());
                    fos.close();
                }
        }
        catch (final IOException e) {
            // One IOException ends the loop, so resources after a failing one are not copied.
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison. The trailing
     * separator stops a sibling such as "/books/ab" from matching a base of "/books/a".
     */
    private static boolean isInsideDirectory(String dir, File file) throws IOException {
        String base = new File(dir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    String line;
 String bookText;
    String createTest;
	/**
	 * Walks the table of contents depth first and prefixes each title with one tab per level, so a
	 * level-2 entry becomes "\t\tTitle". A null list ends that branch.
	 */
	private void buildChapterTree(List tocReferences, int level){
		if(tocReferences == null){
			return;
		}
		for(TOCReference chapter : (List<TOCReference>) tocReferences){
			StringBuilder path = new StringBuilder();
			for(int i = 0; i < level; i++){
				path.append("\t");
			}
			path.append(chapter.getTitle());
			chapter.getCompleteHref();
			EpubSession session = new EpubSession(this);
            session.setPath(path.toString());
            session.setDocument(chapter.getResource());
			chapters.add(session);
			List children = chapter.getChildren();
			buildChapterTree(children, level + 1);
		}
	}
}
