/*
 * Builds book-shelf rows from two lists: TestItem entries kept in books, followed by Book entries
 * from the lock list. The constructor reorders the TestItems and drops nulls. getCount adds the
 * two sizes, and getView chooses the source by comparing the position with books.size(). For each
 * row, getView sets the name, a shortened description and a status icon, and for lock-list rows a
 * price label. It then sends clicks on the row layout to a TestBookClickListener built with this
 * adapter and the row's position.
 */
package com.alberix.revise.adapter;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.TestItem;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.util.ArrayList;

public final class BookShelfAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    ReviseWiseApplication application = null;
    Activity activity = null;
    Typeface typeface = null;
    String shelfName = "";
    /**
     * Holds only TestItem rows, after the constructor has reordered them; these fill the first
     * books.size() positions.
     */
    ArrayList books = null;
    /**
     * Holds Book rows, shown after all TestItem rows. The list is kept by reference, so changes
     * made to it by the caller change getCount.
     */
    ArrayList lockedBooks = null;
    SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    /**
     * The items list may hold nulls, but every non-null entry must be a TestItem with a non-null
     * book type. The lock list must be non-null because getCount calls size on it.
     */
    public BookShelfAdapter(Activity activity, ArrayList items, String bookName, ArrayList lock) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.application = (ReviseWiseApplication) activity.getApplication();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.shelfName = bookName;
        this.activity = activity;
        this.lockedBooks = lock;
        this.preferences = activity.getSharedPreferences("revisewise", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        // Example: items [A type "1", B type "0", null, C type "1"] give books [A, C, B]; the null
        // is dropped.
        ArrayList locked = new ArrayList();
        this.books = new ArrayList();
        int i = 0;
        // Items flagged "1" come first, the rest follow in their original order
        while (i < items.size()) {
            if (items.get(i) != null) {
                if (((TestItem) items.get(i)).getBookType().equals("1")) {
                    this.books.add(items.get(i));
                } else {
                    locked.add(items.get(i));
                }
            }
            i++;
        }
        for (i = 0; i < locked.size(); i++) {
            this.books.add(locked.get(i));
        }
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "DroidSans.ttf");
    }

    @Override
    public final int getCount() {
        // Example: 3 TestItems and 2 Books give 5 rows. Positions 0 to 2 read books, and positions
        // 3 and 4 read lockedBooks.
        return this.books.size() + this.lockedBooks.size();
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.book_shelf_rack_list_item, null);
            // The holder fields are bound to the shelf row's views: questionText to the name,
            // correctAnswerText to the description, rootLayout to the clickable layout,
            // solutionButton to the buy button, statusImage to the lock icon, rowView to the
            // divider line and answerText to the price.
            ItemViewHolder holder = new ItemViewHolder();
            holder.questionText = (TextView) view.findViewById(R.id.bookName);
            holder.correctAnswerText = (TextView) view.findViewById(R.id.bookDesc);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.shelfLayout);
            holder.solutionButton = (Button) view.findViewById(R.id.buyButton);
            holder.statusImage = (ImageView) view.findViewById(R.id.lockStatus);
            holder.rowView = view.findViewById(R.id.lockBookViewLine);
            holder.answerText = (TextView) view.findViewById(R.id.bookPrice);
            view.setTag(holder);
        }
        ItemViewHolder holder2 = (ItemViewHolder) view.getTag();
        if (position < this.books.size()) {
            holder2.questionText.setText(((TestItem) this.books.get(position)).getBookName());
            String desc = ((TestItem) this.books.get(position)).getDescription();
            // A 200-character description becomes its first 150 characters plus "...", 153 in all.
            // One of exactly 150 characters is left as it is.
            if (desc.length() > 150) {
                desc = desc.substring(0, 150) + "...";
            }
            holder2.correctAnswerText.setText(desc);
            // Only TestItem rows set this button background; lock-list rows leave it unchanged.
            holder2.solutionButton.setBackgroundResource(R.drawable.free_button);
            // Both status tests pass only when the status is "1", ignoring case. Status "1" shows
            // open. Any other status shows free when the book type is "1" and unlock otherwise.
            if (((TestItem) this.books.get(position)).getBookType().equalsIgnoreCase("1")) {
                if (!((TestItem) this.books.get(position)).getStatus().equalsIgnoreCase("0")
                        && ((TestItem) this.books.get(position)).getStatus().equalsIgnoreCase("1")) {
                    holder2.statusImage.setImageResource(R.drawable.open);
                } else {
                    holder2.statusImage.setImageResource(R.drawable.free);
                }
            } else if (!((TestItem) this.books.get(position)).getStatus().equalsIgnoreCase("0")
                    && ((TestItem) this.books.get(position)).getStatus().equalsIgnoreCase("1")) {
                holder2.statusImage.setImageResource(R.drawable.open);
            } else {
                holder2.statusImage.setImageResource(R.drawable.unlock);
            }
            // Both views are hidden because a recycled row may come from a lock-list row, where
            // the price was shown.
            holder2.rowView.setVisibility(View.GONE);
            holder2.answerText.setVisibility(View.GONE);
        } else {
            // Lock-list index is position minus books.size(); with 3 TestItems, position 4 reads
            // lockedBooks[1].
            holder2.questionText.setText(((Book) this.lockedBooks.get(position - this.books.size())).getTitle());
            String description = ((Book) this.lockedBooks.get(position - this.books.size())).getDescription();
            if (description.length() > 150) {
                description = description.substring(0, 150) + "...";
            }
            holder2.correctAnswerText.setText(description);
            holder2.statusImage.setImageResource(R.drawable.lock);
            holder2.rowView.setVisibility(View.GONE);
            holder2.answerText.setVisibility(View.VISIBLE);
            String fullPrice = String.valueOf(((Book) this.lockedBooks.get(position - this.books.size())).getPrice());
            String offerPrice = String.valueOf(((Book) this.lockedBooks.get(position - this.books.size())).getDiscount());
            // A discount above zero shows the R.string.Rs text followed by the discount value.
            // Otherwise, including a discount of exactly zero, it shows the full price.
            if (((Book) this.lockedBooks.get(position - this.books.size())).getDiscount() > 0.0d) {
                holder2.answerText.setText(this.activity.getResources().getString(R.string.Rs) + offerPrice);
            } else {
                holder2.answerText.setText(this.activity.getResources().getString(R.string.Rs) + fullPrice);
            }
        }
        // A new listener is attached on every bind, so a recycled row reports its current
        // position, not the one it was created for.
        holder2.rootLayout.setOnClickListener(new TestBookClickListener(this, position));
        return view;
    }
}
