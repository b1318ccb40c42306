/*
 * Shows one book's details from the parcel passed in the intent, with a cart of the currently
 * visible items and their summed price below it. onCreate fills the detail views, sums the visible
 * cart prices into totalAmount and hands the add and checkout buttons to CartAddClickListener and
 * CartPaymentClickListener. Each window focus change calls refreshCart, which re-reads the cart
 * and rebuilds both the list and a row of book boxes. That refresh only runs once onCreate has
 * assigned cartContainer and stops again after onDestroy clears it.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alberix.revise.adapter.PaymentCartAdapter;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.util.BookParcelable;
import com.ctet.revise.R;

import java.util.ArrayList;

/**
 * @description This class is mainly used to show text book details.
 */
public class ReviseWiseBookCart extends Activity {
    ListView cartList;
    TextView totalPayment;
    TextView totalPaymentTitle;
    ReviseWiseApplication application = null;

    ImageView bookImage;

    BookParcelable book = null;
    private LinearLayout cartContainer = null;
    ImageView authorImage = null;
    SharedPreferences preferences = null;
    int totalAmount = 0;

    /**
     * Re-reads the visible carts, re-sums totalAmount, then rebuilds the list and the box row. For
     * example, prices 100 and 250 give 350. Each cart item gets one TextView tagged with its book
     * id, showing name, author and "Rs." price on three lines.
     */
    final void refreshCart() {
        ArrayList<CartItem> cart = application.getBookmarkDao().getVisibleCarts();
        // onCreate already accumulated totalAmount, so without this reset every refresh would add
        // the whole cart again.
        totalAmount = 0;
        for (int i = 0; i < cart.size(); i++) {
            totalAmount += cart.get(i).getPrice();
        }
        // Clearing first keeps the box row from gaining one extra set of boxes per refresh.
        cartContainer.removeAllViews();
        cartList.setAdapter(new PaymentCartAdapter(ReviseWiseBookCart.this, cart, cartList, totalPayment, null,
                null, null, null));
        // Must follow setAdapter, because fitListToContent reads the adapter back from the list.
        fitListToContent(cartList);
        // An empty cart leaves the container with no boxes.
        if (!cart.isEmpty()) {
            TextView cartBook[] = new TextView[cart.size()];
            for (int i = 0; i < cart.size(); i++) {
                cartBook[i] = new TextView(ReviseWiseBookCart.this);
                cartBook[i].setTag(cart.get(i).getBookId());
                cartBook[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.book_box));
                cartBook[i].setPadding(10, 10, 10, 10);
                cartBook[i].setText(cart.get(i).getBookName() + "\n" + cart.get(i).getAuthor() + "\n" + "Rs. "
                        + cart.get(i).getPrice());
                cartBook[i].setTextColor(ReviseWiseBookCart.this.getResources().getColor(R.color.black));
                cartContainer.addView(cartBook[i]);
            }
        }
    }

    /**
     * Sets the list's height from its rows. Each row is measured with unspecified specs and the
     * heights are added, plus one divider between each pair of rows and a fixed 100 pixels. For
     * example, three rows of 80 with a divider of 2 give 240 + 4 + 100 = 344. With no adapter
     * nothing changes. An empty adapter gives 100 minus one divider height.
     */
    public static void fitListToContent(final ListView list) {
        final ListAdapter adapter = list.getAdapter();

        if (adapter == null) {
            return;
        }
        int height = 0;

        final int dividerHeight = list.getDividerHeight();
        for (int i = 0; i < adapter.getCount(); i++) {
            View listViewItem = adapter.getView(i, null, list);
            if (listViewItem instanceof ViewGroup) {
                // Rows built with a null convertView may have no layout params, so ViewGroup rows
                // get wrap-content params before measuring.
                listViewItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A measure spec of 0 is UNSPECIFIED mode, so each row reports its natural height.
            listViewItem.measure(0, 0);
            height += listViewItem.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height =
                height + (dividerHeight * (adapter.getCount() - 1))
                        + 100;
        list.setLayoutParams(params);
        list.requestLayout();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is only printed, including one from missing extras or a missing view.
        // The screen is then left as far as setup got.
        try {
            application = (ReviseWiseApplication) getApplication();
            Bundle extras = getIntent().getExtras();
            book = extras.getParcelable("com.alberix.revise.util.BookParcelable");
            String virtualtestbookIds = extras.getString("virtualTestBookIds");
            // requestWindowFeature must come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.book_cart);
            TextView testname = (TextView) findViewById(R.id.testTitle);
            Typeface font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
            testname.setTypeface(font);
            testname.setText("Book Details");
            preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);

            TextView tvBookName = (TextView) findViewById(R.id.nameOfBook);
            tvBookName.setTypeface(font);
            tvBookName.setText(book.getTitle());

            TextView tvAuthorName = (TextView) findViewById(R.id.authorNameTxt);
            tvAuthorName.setTypeface(font);
            tvAuthorName.setText(book.getAuthorName());

            TextView tvValidity = (TextView) findViewById(R.id.validitTxt);
            tvValidity.setTypeface(font);
            tvValidity.setText(book.getValidity());

            TextView tvPrice = (TextView) findViewById(R.id.priceTxt);
            tvPrice.setTypeface(font);
            tvPrice.setText(getResources().getString(R.string.Rs) + book.getPrice());

            TextView lblDiscountPercentage = (TextView) findViewById(R.id.discountTxt);
            lblDiscountPercentage.setTypeface(font);

            TextView offerLabel = (TextView) findViewById(R.id.offerLbl);
            TextView offerText = (TextView) findViewById(R.id.offerTxt);
            offerText.setTypeface(font);
            // The offer label and text are shown only when the offer string is non-empty.
            if (book.getOffer().length() > 0) {
                offerLabel.setVisibility(View.VISIBLE);
                offerText.setVisibility(View.VISIBLE);
                offerText.setText(book.getOffer());
            } else {
                offerLabel.setVisibility(View.GONE);
                offerText.setVisibility(View.GONE);
            }
            // With a positive discounted price, the full price is struck through, the discounted
            // price is shown, and it becomes the book's payable amount. Otherwise the payable
            // amount is left as it came in the parcel.
            if (book.getDiscountedPrice() > 0.0) {
                lblDiscountPercentage.setVisibility(View.VISIBLE);
                tvPrice.setText("Rs." + book.getPrice());
                tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                lblDiscountPercentage.setText("Rs." + book.getDiscountedPrice());
                book.setPayableAmount(book.getDiscountedPrice());
            } else {
                lblDiscountPercentage.setVisibility(View.GONE);
                tvPrice.setText("Rs." + book.getPrice());
            }
            WebView bookDesc = (WebView) findViewById(R.id.bookDescTxt);
            bookDesc.loadData(book.getDescription(), "text/html; charset=utf-8", "utf-8");

            cartList = (ListView) findViewById(R.id.cartList);
            totalPayment = (TextView) findViewById(R.id.totalPaymentTxt);
            totalPaymentTitle = (TextView) findViewById(R.id.totalPaymentTxtTitle);

            totalPayment.setTypeface(font);
            totalPaymentTitle.setTypeface(font);

            // This is the same summation refreshCart repeats; the starting value of 0 comes from
            // the field initializer.
            ArrayList<CartItem> cart = application.getBookmarkDao().getVisibleCarts();
            for (int i = 0; i < cart.size(); i++) {
                totalAmount += cart.get(i).getPrice();
            }

            String bookIds[] = null;
            // "".split(",") yields a one-element array holding an empty string, so an empty id
            // list is mapped to a zero-length array instead.
            if (virtualtestbookIds.equalsIgnoreCase("")) {
                bookIds = new String[0];
            } else {
                bookIds = virtualtestbookIds.split(",");
            }

            bookImage = (ImageView) findViewById(R.id.bookImg);
            authorImage = (ImageView) findViewById(R.id.auhtorImg);

            bookImage.setTag(book.getOffer());
            authorImage.setTag(book.getAuthorImage());

            // The author image is hidden when the value is empty or the literal text "null".
            if (book.getAuthorImage().equalsIgnoreCase("null") || book.getAuthorImage().equalsIgnoreCase("")) {
                authorImage.setVisibility(View.GONE);
            }

            // Until this assignment, onWindowFocusChanged skips refreshCart, so an exception
            // earlier in onCreate also disables cart refreshes.
            cartContainer = (LinearLayout) findViewById(R.id.scrollCartBook);

            Button cartButton = (Button) findViewById(R.id.cartButton);
            cartButton.setTypeface(font);
            cartButton.setOnClickListener(new CartAddClickListener(this, bookIds));

            Button checkout = (Button) findViewById(R.id.checkOutButtonFinal);
            checkout.setTypeface(font);
            checkout.setOnClickListener(new CartPaymentClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling cartContainer makes any later focus callback skip refreshCart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        application = null;
        book = null;
        cartContainer = null;
    }

    /**
     * Both gaining and losing focus trigger a full cart rebuild.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (cartContainer != null) {
            refreshCart();
        }
    }

}
