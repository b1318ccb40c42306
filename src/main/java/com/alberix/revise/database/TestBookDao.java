/*
 * Keeps a local SQLite catalog of test books in one table. The constructor opens the database
 * through TestBookDbHelper and compiles the insert statement once. insertTestBook fills that
 * statement, and updateTestBook and updateStatus change existing rows. The other methods read rows
 * back: some build Book objects, others return one column for one id, or lists of distinct ids
 * filtered by purchase type, category, epub flag or status. Each read opens a Cursor on the shared
 * writable database and closes it before returning. A lookup for an absent id returns a fixed
 * default (empty string, 0, null or false) instead of throwing.
 */
package com.alberix.revise.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.Book;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public final class TestBookDao
{
	/**
	 * Writable handle opened once in the constructor and shared by every query, insert and update
	 * in this class.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Compiled once with 25 placeholders in the column order written in the insert text;
	 * insertTestBook binds values by those positions.
	 */
	private SQLiteStatement insertStatement;

	public TestBookDao(Context context)
	{
		this.context = context;
		TestBookDbHelper dbHelper = new TestBookDbHelper(this.context);
		// On the first open at a lower stored version, getWritableDatabase makes SQLiteOpenHelper
		// run onCreate (no file yet) or onUpgrade before returning.
		database = dbHelper.getWritableDatabase();
		String insertQuery = "insert into reviseWiseTestBookTable(testBookId,purchaseType,price,thumbnailUrl,title,"
				+ "description,zipDownloadUrl,testBookCategory,courseId,subjectId,validityDate,discount,author,"
				+ "publishDate,testBookVersion,bookType,selectedBooksIds,appStoreProductId,chaptersOrder,showChaptersList,isEpubExist, status, bookOrder,transactionId,authorLogoUrl) "
				+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Compiling here parses the SQL once, so an error in the column list makes the constructor
		// throw instead of a later insert.
		insertStatement = database.compileStatement(insertQuery);
	}

	// Builds a comma separated list of len SQL placeholders.
	private static String makePlaceholders(int len)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++)
		{
			// Only the last slot has no comma. For len 3 the loop appends "?,", "?," then "?",
			// giving "?,?,?". For len 0 the loop never runs and the result is "".
			sb.append((i == len - 1) ? "?" : "?,");
		}
		return sb.toString();
	}

	public final int countBooksInCategory(String category)
	{
		// The query returns one row per distinct id, so the cursor's row count is the number of
		// different books in the category; no COUNT(*) is needed.
		String countQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseTestBookTable where testBookCategory = ?";

		// String.valueOf turns a null category into the text "null", so a null argument matches
		// only rows whose category is literally that text.
		Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(category) });
		int cnt = cursor.getCount();
		cursor.close();

		return cnt;
	}

	/**
	 * Binds each argument to its position in the shared insert and runs it, returning the new
	 * rowid, or -1 when a bind fails. Integer arguments go through bindDouble. The INTEGER
	 * columns' affinity stores a whole value such as 42.0 as 42, while a fractional price such as
	 * 99.5 stays a real. bindString rejects null, so a null text argument throws inside the try,
	 * and the method returns -1 without inserting.
	 */
	public final long insertTestBook(int testBookId, String purchaseType, double price, String thumbnailUrl,
			String title, String description, String zipDownloadUrl, String testBookCategory, int courseId,
			int subjectId, String validityDate, double discount, String author, String publishDate,
			double testBookVersion, int bookType, String selectedBooksIds, String appStoreProductId,
			String chaptersOrder, int showChaptersList, int isEpubExist, String status, int bookOrder, String transactionId)
	{
		// Only the binds are guarded. executeInsert runs after the try, so an SQLException from
		// it, such as a clash on an existing testBookId primary key, reaches the caller.
		try
		{
			insertStatement.bindDouble(1, testBookId);
			insertStatement.bindString(2, purchaseType);
			insertStatement.bindDouble(3, price);
			insertStatement.bindString(4, thumbnailUrl);
			insertStatement.bindString(5, title);
			insertStatement.bindString(6, description);
			insertStatement.bindString(7, zipDownloadUrl);
			insertStatement.bindString(8, testBookCategory);
			insertStatement.bindDouble(9, courseId);
			insertStatement.bindDouble(10, subjectId);
			insertStatement.bindString(11, validityDate);
			insertStatement.bindDouble(12, discount);
			insertStatement.bindString(13, author);
			insertStatement.bindString(14, publishDate);
			insertStatement.bindDouble(15, testBookVersion);
			insertStatement.bindDouble(16, bookType);
			insertStatement.bindString(17, selectedBooksIds);
			insertStatement.bindString(18, appStoreProductId);
			insertStatement.bindString(19, chaptersOrder);
			insertStatement.bindDouble(20, showChaptersList);
			insertStatement.bindDouble(21, isEpubExist);
			insertStatement.bindString(22, status);
			insertStatement.bindDouble(23, bookOrder);
			insertStatement.bindString(25, transactionId);

		} catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}

		// Runs only when every bind above succeeded.
		return insertStatement.executeInsert();
	}

	/**
	 * Returns each stored testBookId once, read with getString, so 42 becomes "42". An empty table
	 * gives an empty list.
	 */
	public final ArrayList getAllTestBookIds()
	{
		ArrayList testBooksIdsList = new ArrayList();

		String testBookIdsQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseTestBookTable";
		Cursor cursor = database.rawQuery(testBookIdsQuery, null);
		// moveToFirst is false on an empty result, so the do-while starts only when a first row
		// exists; the same guard appears in each read below.
		if (cursor.moveToFirst())
		{
			do
			{
				testBooksIdsList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return testBooksIdsList;
	}

	/**
	 * Builds a Book for each row that has the given category and purchase type, status '0' and the
	 * given courseId, and whose id is not among existingTestBooksIds. Each Book also gets a
	 * categoryCode.
	 */
	public final ArrayList getAvailableTestBooks(Activity necessaryActivity, String testBookCategory,
			String purchaseType, String[] existingTestBooksIds, int courseId)
	{

		// The activity and application are not used: the bundle check below is on this DAO.
		ReviseWiseApplication application = (ReviseWiseApplication) necessaryActivity.getApplication();

		ArrayList testBooksData = new ArrayList();
		// One placeholder per excluded id. With no ids the list is empty, and SQLite accepts NOT
		// IN (), which then excludes nothing.
		String existingBooksIds = makePlaceholders(existingTestBooksIds.length);
		// courseId is an int written straight into the SQL text, while category, purchase type and
		// the excluded ids are bound in the order of their placeholders.
		String testBooksQuery = "SELECT * FROM reviseWiseTestBookTable where testBookCategory= ?"
				+ " and purchaseType= ? and testBookId NOT IN (" + existingBooksIds
				+ ") AND status = '0' and courseId = "+courseId;
		// Two leading slots hold category and purchase type, then the excluded ids follow. For ids
		// {"3","7"} the array is [category, purchaseType, "3", "7"], matching the four
		// placeholders.
		String[] queryArgs = new String[existingTestBooksIds.length + 2];
		queryArgs[0] = String.valueOf(testBookCategory);
		queryArgs[1] = String.valueOf(purchaseType);
		System.arraycopy(existingTestBooksIds, 0, queryArgs, 2, existingTestBooksIds.length);
		Cursor cursor = database.rawQuery(testBooksQuery, queryArgs);
		if (cursor.moveToFirst())
		{
			do
			{

				// A new Book for each row. Only the fields this list uses are set, so
				// appStoreProductId, publishDate, subjectId and the chapter fields are not read
				// here.
				Book tempBook = new Book();

				tempBook.setZipDownloadUrl(cursor.getString(cursor.getColumnIndex("zipDownloadUrl")));
				tempBook.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				tempBook.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
				tempBook.setBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
				tempBook.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnailUrl")));
				tempBook.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				tempBook.setPurchaseType(cursor.getString(cursor.getColumnIndex("purchaseType")));
				tempBook.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
				tempBook.setTestBookCategory(cursor.getString(cursor.getColumnIndex("testBookCategory")));
				tempBook.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
				tempBook.setSelectedBooksIds(cursor.getString(cursor.getColumnIndex("selectedBooksIds")));
				tempBook.setValidityDate(cursor.getString(cursor.getColumnIndex("validityDate")));
				tempBook.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
				tempBook.setAuthorLogoUrl(cursor.getString(cursor.getColumnIndex("authorLogoUrl")));
				// bookType is read as a double and cast, so a stored 2 or 2.0 both give 2.
				tempBook.setBookType((int) cursor.getDouble(cursor.getColumnIndex("bookType")));
				
				// 1 new arrivals, 2 offer, 4 book type "1", 3 bundle book, 5 anything else
				int categoryCode = 5;
				
				// The checks run in order and the first match wins, so a bundle in the "new
				// arrivals" category gets 1, not 3. equalsIgnoreCase lets "Offer" and "OFFER" both
				// give 2. The category cannot be null here because the WHERE clause matched it
				// with =.
				if(tempBook.getTestBookCategory().equalsIgnoreCase("new arrivals"))
					categoryCode = 1;
				
				else if(tempBook.getTestBookCategory().equalsIgnoreCase("offer"))
					categoryCode = 2;
				
				else if(tempBook.getBookType() == 1)
					categoryCode = 4;
				
				else if(isBundleBook(cursor.getInt(cursor.getColumnIndex("testBookId"))))
					categoryCode = 3;
				
				// The code is set before status and bookOrder, but all fields are on the Book
				// before it is added to the list.
				tempBook.setCategoryCode(categoryCode);
				
				tempBook.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tempBook.setBookOrder(cursor.getInt(cursor.getColumnIndex("bookOrder")));

				testBooksData.add(tempBook);

			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return testBooksData;
	}

	/**
	 * True when a row with this id has bookType 2. The quoted '2' and the quoted id are text, but
	 * INTEGER column affinity converts them to numbers before comparing, so they match stored
	 * integers.
	 */
	public final boolean isBundleBook(int testBookId)
	{
		String query = "SELECT * FROM reviseWiseTestBookTable where " + "testBookId='"
				+ testBookId + "' AND bookType='2'";
		// The empty argument array binds nothing, which fits a query with no placeholders.
		Cursor cursor = database.rawQuery(query, new String[] {});
		boolean exists = (cursor.getCount() > 0);

		cursor.close();

		return exists;
	}

	/**
	 * Overwrites the listed columns of the row with this testBookId and returns true only if at
	 * least one row changed. An unknown id gives false and inserts nothing. bookType,
	 * testBookVersion, appStoreProductId, status and transactionId are left as they are, so a
	 * status set by updateStatus survives this update.
	 */
	public final boolean updateTestBook(int testBookId, int purchaseType, double price, String thumbnailUrl,
			String title, String description, String zipDownloadUrl, String testBookCategory, int courseId,
			int subjectId, String validityDate, double discount, String author, String publishDate,
			String selectedBooksIds, String chaptersOrder, int showChaptersList,int isEpubExist,int bookOrder, String authorLogoUrl)
	{
		ContentValues testBookValues = new ContentValues();

		testBookValues.put("price", price);
		testBookValues.put("thumbnailUrl", thumbnailUrl);
		testBookValues.put("title", title);
		testBookValues.put("description", description);
		testBookValues.put("zipDownloadUrl", zipDownloadUrl);
		testBookValues.put("testBookCategory", testBookCategory);
		testBookValues.put("courseId", courseId);
		testBookValues.put("subjectId", subjectId);
		testBookValues.put("validityDate", validityDate);
		testBookValues.put("discount", discount);
		testBookValues.put("author", author);
		testBookValues.put("publishDate", publishDate);
		// purchaseType arrives as an int here, while insertTestBook takes a String. The TEXT
		// column's affinity stores the int as text, for example 1 as "1", so comparisons against
		// bound strings still match.
		testBookValues.put("purchaseType", purchaseType);
		testBookValues.put("selectedBooksIds", selectedBooksIds);
		testBookValues.put("chaptersOrder", chaptersOrder);
		testBookValues.put("showChaptersList", showChaptersList);
		testBookValues.put("bookOrder", bookOrder);
		testBookValues.put("isEpubExist", isEpubExist);
		testBookValues.put("authorLogoUrl", authorLogoUrl);
		

		// The id goes straight into the where text, so no where arguments are passed.
		return database.update("reviseWiseTestBookTable", testBookValues, "testBookId=" + testBookId, null) > 0;
	}

	/**
	 * Returns each distinct category among rows whose purchaseType equals the value passed. No
	 * matches give an empty array.
	 */
	public final String[] getCategoriesByPurchaseType(String[] purchaseType)
	{
		// makePlaceholders(1) yields a single "?", and the purchaseType array is passed as the
		// bind arguments, so it must hold exactly one element to fill it.
		String categoryQuery = "SELECT DISTINCT (testBookCategory) FROM reviseWiseTestBookTable where purchaseType IN ("
				+ makePlaceholders(1) + ")";
		ArrayList categoryList = new ArrayList();
		Cursor cursor = database.rawQuery(categoryQuery, purchaseType);
		if (cursor.moveToFirst())
		{
			do
			{
				categoryList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		String[] categories = new String[categoryList.size()];
		// toArray fills the presized array in place because its length already equals the list
		// size.
		categories = (String[]) categoryList.toArray(categories);

		return categories;
	}

	/**
	 * Loads the whole row for one id into a Book, or returns null when no row matches. It sets
	 * appStoreProductId, showChaptersList and the epub flag, which getAvailableTestBooks does not,
	 * but it sets neither author, authorLogoUrl nor categoryCode.
	 */
	public final Book getTestBook(int testBookId)
	{

		Book tempBook = null;
		// The quoted id is text, but the INTEGER column's affinity turns '42' into 42 before
		// comparing, so the row is found. The single-id getters below rely on the same conversion.
		String testBookQuery = "SELECT * FROM reviseWiseTestBookTable where testBookId='" + testBookId + "'";
		Cursor cursor = database.rawQuery(testBookQuery, null);
		// In onCreate's schema testBookId is the primary key, so at most one row comes back and
		// the loop body runs at most once. The getters below follow the same pattern and keep the
		// last value read.
		if (cursor.moveToFirst())
		{
			do
			{

				tempBook = new Book();
				tempBook.setZipDownloadUrl(cursor.getString(cursor.getColumnIndex("zipDownloadUrl")));
				tempBook.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				tempBook.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
				tempBook.setBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
				tempBook.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("thumbnailUrl")));
				tempBook.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				tempBook.setPurchaseType(cursor.getString(cursor.getColumnIndex("purchaseType")));
				tempBook.setTestBookCategory(cursor.getString(cursor.getColumnIndex("testBookCategory")));
				tempBook.setValidityDate(cursor.getString(cursor.getColumnIndex("validityDate")));
				tempBook.setBookType((int) cursor.getDouble(cursor.getColumnIndex("bookType")));
				tempBook.setSelectedBooksIds(cursor.getString(cursor.getColumnIndex("selectedBooksIds")));
				tempBook.setAppStoreProductId(cursor.getString(cursor.getColumnIndex("appStoreProductId")));
				// Read as a double and cast to int, like bookType.
				tempBook.setShowChaptersList((int) cursor.getDouble(cursor.getColumnIndex("showChaptersList")));
				tempBook.setEpubExist(cursor.getInt(cursor.getColumnIndex("isEpubExist")));
				tempBook.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tempBook.setBookOrder(cursor.getInt(cursor.getColumnIndex("bookOrder")));
				tempBook.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
				tempBook.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
				
				

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return tempBook;
	}

	/**
	 * Returns distinct ids, as strings, whose purchaseType equals the single bound value. No
	 * matches give an empty array.
	 */
	public final String[] getTestBookIdsByPurchaseType(String[] purchaseType)
	{
		String idQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseTestBookTable where purchaseType IN ("
				+ makePlaceholders(1) + ")";
		ArrayList idsList = new ArrayList();
		Cursor cursor = database.rawQuery(idQuery, purchaseType);
		if (cursor.moveToFirst())
		{
			do
			{
				idsList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		String[] ids = new String[idsList.size()];
		ids = (String[]) idsList.toArray(ids);

		return ids;
	}

	/**
	 * Returns the stored purchase type for one book. It gives "" when no row matches, and null
	 * when the row exists but the column is NULL, because getString returns null for a NULL value.
	 */
	public final String getPurchaseType(int bookId)
	{
		String purchaseType = "";
		String purchaseTypeQuery = "SELECT purchaseType FROM reviseWiseTestBookTable where testBookId ='" + bookId
				+ "'";
		Cursor cursor = database.rawQuery(purchaseTypeQuery, null);
		if (cursor.moveToFirst())
		{
			System.out.println("in curser");
			do
			{
				purchaseType = cursor.getString(cursor.getColumnIndex("purchaseType"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return purchaseType;
	}

	/**
	 * Uses the same single-value purchaseType filter as getTestBookIdsByPurchaseType, narrowed to
	 * rows whose isEpubExist is 1; rows where the flag is 0 or NULL are left out.
	 */
	public final String[] getEpubTestBookIds(String[] purchaseType)
	{
		String idQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseTestBookTable where purchaseType IN ("
				+ makePlaceholders(1) + ") AND isEpubExist=1";
		ArrayList idsList = new ArrayList();
		Cursor cursor = database.rawQuery(idQuery, purchaseType);
		if (cursor.moveToFirst())
		{
			do
			{
				idsList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		String[] ids = new String[idsList.size()];
		ids = (String[]) idsList.toArray(ids);

		return ids;
	}

	/**
	 * Returns "" when the id is absent, and null when the title column is NULL.
	 */
	public final String getTitle(int bookId)
	{
		String title = "";
		String titleQuery = "SELECT title FROM reviseWiseTestBookTable where testBookId ='" + bookId + "'";
		Cursor cursor = database.rawQuery(titleQuery, null);
		if (cursor.moveToFirst())
		{
			do
			{
				title = cursor.getString(cursor.getColumnIndex("title"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return title;
	}

	public final String[] getPypTestBookIds(String[] purchaseType)
	{
		String idQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseTestBookTable where purchaseType IN ("
				+ makePlaceholders(1) + ") AND testBookCategory=\"PYP\"";
		ArrayList idsList = new ArrayList();
		Cursor cursor = database.rawQuery(idQuery, purchaseType);

		if (cursor.moveToFirst())
		{
			do
			{
				idsList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		String[] ids = new String[idsList.size()];
		ids = (String[]) idsList.toArray(ids);

		return ids;
	}

	/**
	 * Returns 0 both when the id is absent and when the column is NULL, since getInt reads NULL as
	 * 0. A caller cannot tell these cases apart from a stored 0.
	 */
	public final int getEpubExistFlag(int bookId)
	{
		int flag = 0;
		String query = "SELECT isEpubExist FROM reviseWiseTestBookTable where testBookId='" + bookId + "'";
		Cursor cursor = database.rawQuery(query, null);

		if (cursor.moveToFirst())
		{
			do
			{
				flag = cursor.getInt(cursor.getColumnIndex("isEpubExist"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return flag;
	}

	public final String[] getMockTestBookIds(String[] purchaseType)
	{
		String idQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseTestBookTable where purchaseType IN ("
				+ makePlaceholders(1) + ") AND testBookCategory=\"Mock\"";
		ArrayList idsList = new ArrayList();
		Cursor cursor = database.rawQuery(idQuery, purchaseType);

		if (cursor.moveToFirst())
		{
			do
			{
				idsList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		String[] ids = new String[idsList.size()];
		ids = (String[]) idsList.toArray(ids);

		return ids;
	}

	/**
	 * Returns "" when no row matches the id.
	 */
	public final String getZipDownloadUrl(int bookId)
	{
		String zipUrl = "";
		String zipQuery = "SELECT zipDownloadUrl FROM reviseWiseTestBookTable where testBookId ='" + bookId + "'";

		Cursor cursor = database.rawQuery(zipQuery, null);
		if (cursor.moveToFirst())
		{
			do
			{
				zipUrl = cursor.getString(cursor.getColumnIndex("zipDownloadUrl"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return zipUrl;
	}

	/**
	 * Returns 0 when no row matches, the same value a stored courseId of 0 would give.
	 */
	public final int getCourseId(int bookId)
	{
		int courseId = 0;
		String courseQuery = "SELECT courseId FROM reviseWiseTestBookTable where testBookId ='" + bookId + "'";
		Cursor cursor = database.rawQuery(courseQuery, null);
		if (cursor.moveToFirst())
		{
			System.out.println("in curser");
			do
			{
				courseId = cursor.getInt(cursor.getColumnIndex("courseId"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return courseId;
	}

	/**
	 * Only the row count is used, so any row with this id makes the result true, whatever its
	 * columns hold.
	 */
	public final boolean existsTestBook(int testBookId)
	{
		String query = "SELECT * FROM reviseWiseTestBookTable where testBookId='" + testBookId + "'";
		Cursor cursor = database.rawQuery(query, new String[] {});
		boolean exists = (cursor.getCount() > 0);

		cursor.close();
		return exists;
	}

	/**
	 * Returns 0 for an absent id, and also for a NULL subjectId.
	 */
	public final int getSubjectId(int bookId)
	{
		int subjectId = 0;
		String subjectQuery = "SELECT subjectId FROM reviseWiseTestBookTable where testBookId ='" + bookId + "'";
		Cursor cursor = database.rawQuery(subjectQuery, null);
		if (cursor.moveToFirst())
		{
			do
			{

				subjectId = cursor.getInt(cursor.getColumnIndex("subjectId"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return subjectId;
	}

	/**
	 * Returns "" for an absent id, and null when the column is NULL.
	 */
	public final String getChaptersOrder(int bookId)
	{
		String chaptersOrder = "";
		String title = "SELECT chaptersOrder FROM reviseWiseTestBookTable where testBookId ='" + bookId + "'";
		Cursor cursor = database.rawQuery(title, null);
		if (cursor.moveToFirst())
		{
			do
			{
				chaptersOrder = cursor.getString(cursor.getColumnIndex("chaptersOrder"));

			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}

		return chaptersOrder;
	}

	/**
	 * Read with getDouble because insertTestBook binds the version as a double. A stored 1.5 comes
	 * back as 1.5, and a stored 3 comes back as 3.0.
	 */
	public final double getTestBookVersion(int bookId)
	{
		double testbookVersion = 0;

		String title = "SELECT testBookVersion FROM reviseWiseTestBookTable where testBookId = '" + bookId + "'";
		Cursor cursor = database.rawQuery(title, null);
		if (cursor.moveToFirst())
		{
			do
			{
				testbookVersion = cursor.getDouble(cursor.getColumnIndex("testBookVersion"));
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return testbookVersion;
	}

	/**
	 * Returns selectedBooksIds only for a bundle row (bookType 2). Another book type or an unknown
	 * id gives "".
	 */
	public final String getSelectedBooksIds(int testBookId)
	{
		String selectedBooksIds = "";

		String query = "SELECT  selectedBooksIds FROM reviseWiseTestBookTable where " + "testBookId='" + testBookId
				+ "' AND bookType='2'";

		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst())
		{
			do
			{
				selectedBooksIds = cursor.getString(cursor.getColumnIndex("selectedBooksIds"));

			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return selectedBooksIds;
	}

	public final String getTestBookCategory(int testBookId)
	{
		String category = "";

		// The id is unquoted here, so the int is compared with the INTEGER column directly.
		String query = "SELECT   testBookCategory FROM reviseWiseTestBookTable WHERE testBookId = " + testBookId;
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst())
		{
			do
			{
				category = cursor.getString(cursor.getColumnIndex("testBookCategory"));

			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return category;
	}

	/**
	 * Marks a bought book: status '2' (the store list shows only status '0' books, and the
	 * payment screen drops cart items whose book has status 2).
	 */
	public final void updateStatus(int testBookId)
	{
		// Writes the text '2' through a bound argument. An absent id changes no row, and execSQL
		// reports nothing either way.
		database.execSQL("UPDATE reviseWiseTestBookTable SET status = '2' WHERE testBookId = ?",
				new Object[] { testBookId });
	}
}
