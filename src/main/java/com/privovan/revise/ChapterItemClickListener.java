/*
 * Opens the subject list for a tapped chapter and carries the book details from the chapter list
 * screen forward as intent extras.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ChapterItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	ChapterItemClickListener(ReviseWiseChapterList reviseWiseChapterList)
	{
		list = reviseWiseChapterList;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The row view is cast to TextView, so each row must be one. Its displayed text is passed
		// on as the "chapters" extra.
		String s = ((TextView) view).getText().toString();
		Intent intent = new Intent(list, ReviseWiseSubjectList.class);
		intent.putExtra("testBookCategory", list.testBookCategory);
		intent.putExtra("testBookId", list.testBookId);
		intent.putExtra("bookName", list.bookName);
		intent.putExtra("zipName", list.zipName);
		intent.putExtra("purchaseType", list.purchaseType);
		intent.putExtra("chapters", s);
		intent.putExtra("createTest", list.createTest);
		list.startActivity(intent);
	}

	final ReviseWiseChapterList list;
}
