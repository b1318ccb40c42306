/*
 * Removes the book in the clicked cart row from the stored cart and from the adapter's list. It
 * then recomputes the total, discount and payable amounts into the adapter's views, resets the
 * coupon and search fields, and refreshes the list and its height.
 */
package com.alberix.revise.adapter;

import android.view.View;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.ReviseWiseBookCart;

final class RemoveBookListener implements View.OnClickListener {
 
	final PaymentCartAdapter adapter;
	
	RemoveBookListener(PaymentCartAdapter adapter) {
		this.adapter=adapter;
	}
	
	 @Override
	 public final void onClick(View view) {
		      
		      // The position is found from the button's parent view, which must sit inside a row
		      // of adapter.listView.
		      int i = adapter.listView.getPositionForView((View)view.getParent());
		      Book book = adapter.app.getStatsDao()
		        .getTestBook(((CartItem)adapter.cartItems.get(i))
		        .getBookId());
		      // For book types 2, 3 and 4 the comma-separated ids from getSelectedBooksIds are
		      // also deleted from the stored cart, and each piece must parse as an int. For
		      // example, "12,15" deletes carts 12 and 15. Only the clicked item leaves cartItems.
		      if ((book != null) && ((book.getBookType() == 2) || (book.getBookType() == 3) || (book.getBookType() == 4)))
		      {
		        // these book types list further book ids that leave the cart with them
		        String[] bundledIds = adapter.app.getStatsDao()
		          .getTestBook(((CartItem)adapter.cartItems.get(i))
		          .getBookId()).getSelectedBooksIds()
		          .split(",");
		        adapter.app.getBookmarkDao().deleteCart(
		          ((CartItem)adapter.cartItems.get(i)).getBookId());
		        // The item leaves the list only after its book id has been read, because removing
		        // it shifts every later index.
		        adapter.cartItems.remove(i);
		        for (int k = 0; k < bundledIds.length; k++)
		          adapter.app.getBookmarkDao().deleteCart(Integer
		          .parseInt(bundledIds[k]));
		      }
		      else
		      {
		        adapter.app.getBookmarkDao().deleteCart(
		          ((CartItem)adapter.cartItems.get(i)).getBookId());
		        adapter.cartItems.remove(i);
		      }
		      // The total comes from the items still in the list, and unlike getView it is written
		      // with no currency string.
		      double d = 0.0D;
		      for (int j = 0; j < adapter.cartItems.size(); j++)
		        d += ((CartItem)adapter.cartItems.get(j)).getPrice();
		      if (adapter.totalView != null)
		      {
		        adapter.totalView.setText(String.valueOf(d));
		        adapter.totalView.postInvalidate();
		      }
		      // The discount is scoreFactor times the total, and the text keeps one character
		      // after the dot. For example, "35.057" has its dot at index 2, and substring(0, 4)
		      // gives "35.0".
		      double discount = AppConfig.scoreFactor * d;
		      String amount = String.valueOf(discount);
		      int dotIndex = amount.indexOf(".");
		      amount = amount.substring(0, dotIndex + 2);
		      if (adapter.discountView != null)
		      {
		        adapter.discountView.setText(amount);
		        adapter.discountView.postInvalidate();
		      }
		      // The payable amount is the ceiling of total plus discount. For example, 350.5 +
		      // 35.05 = 385.55, which ceils to 386.0, and "386.0" cut at the dot index 3 plus 2
		      // stays "386.0".
		      amount = String.valueOf(Math.ceil(discount + d));
		      dotIndex = amount.indexOf(".");
		      amount = amount.substring(0, dotIndex + 2);
		      if (adapter.payableView != null)
		      {
		        adapter.payableView.setText(amount);
		        adapter.payableView.postInvalidate();
		      }
		      // The coupon is reset to "0.0" and the search box is cleared after every removal.
		      if (adapter.couponView != null)
		        adapter.couponView.setText("0.0");
		      if (adapter.searchBox != null)
		        adapter.searchBox.setText("");
		      
		      adapter.notifyDataSetChanged();
		      adapter.notifyDataSetChanged();
		      // After the data changes, the list is resized to fit its new row count.
		      ReviseWiseBookCart.fitListToContent(adapter.listView);
		      
		    }
		  }
