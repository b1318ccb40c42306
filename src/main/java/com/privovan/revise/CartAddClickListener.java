/*
 * Adds the shown book to the cart through the application's bookmark DAO and then refreshes the
 * cart screen. A non-empty id array means a combo: the book is stored as a "combo" row flagged
 * "yes", followed by each listed test book as a "simple" row flagged "no". An empty array adds the
 * book alone. The stored price is the discounted price when it is above zero, otherwise the full
 * price.
 */
package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.database.model.Book;

final class CartAddClickListener
	implements android.view.View.OnClickListener
{
	CartAddClickListener(ReviseWiseBookCart reviseWiseBookCart, String as[])
	{
		cart = reviseWiseBookCart;
		ids = as;
	}

	@Override
	public final void onClick(View view)
	{
		if(ids.length > 0)
		{
			// If the combo is already in the cart, nothing is inserted and no message is shown.
			boolean flag = cart.application.getBookmarkDao().hasCart(cart.book.getBookId());
			if(flag);
			else
			{
				cart.application.getBookmarkDao().insertCart("reviseWiseTestBookTable", cart.book.getBookId(), cart.book.getImagePath(),
						cart.book.getZipName(), cart.book.getDescription(), cart.book.getTitle(), cart.book.getDiscountedPrice() > 0 ? cart.book.getDiscountedPrice() : cart.book.getPrice(),
						cart.book.getAuthorName(), cart.book.getPurchaseType(), cart.book.getCategory(), "yes", "combo",
						cart.book.getValidity());
				for(int i = 0; i < ids.length; i++)
				{
					// Each id must parse as an int, or Integer.parseInt throws. Ids whose test
					// book lookup returns null are skipped. Every row takes its author name from
					// the combo book.
					Book book1 = cart.application.getStatsDao().getTestBook(Integer.parseInt(ids[i]));
					if(book1 != null)
					{
						cart.application.getBookmarkDao().insertCart("reviseWiseTestBookTable", Integer.parseInt(ids[i]), book1.getThumbnailUrl(),
								book1.getZipDownloadUrl(), book1.getDescription(), book1.getTitle(), book1.getDiscount() > 0 ? book1.getDiscount() : book1.getPrice(),
								cart.book.getAuthorName(), book1.getPurchaseType(), book1.getTestBookCategory(), "no", "simple",
								book1.getValidityDate());
					}
				}
			}
		} else
		{
			// The same check runs twice, so an existing entry both shows a toast and skips the
			// insert.
			boolean flag1 = cart.application.getBookmarkDao().hasVisibleSimpleCart(cart.book.getBookId());
			if(flag1)
				Toast.makeText(cart, "Book is already in cart", 1).show();
			boolean flag2 = cart.application.getBookmarkDao().hasVisibleSimpleCart(cart.book.getBookId());
			if(!flag2)
			{
				int l = (int) cart.application.getBookmarkDao().insertCart("reviseWiseTestBookTable", cart.book.getBookId(),
						cart.book.getImagePath(), cart.book.getZipName(), cart.book.getDescription(), cart.book.getTitle(),
						cart.book.getDiscountedPrice() > 0 ? cart.book.getDiscountedPrice() : cart.book.getPrice(), cart.book.getAuthorName(),
						cart.book.getPurchaseType(), cart.book.getCategory(), "yes", "simple", cart.book.getValidity());
				// the insert fails when the book is already part of a combo in the cart
				if(l == -1)
					Toast.makeText(cart, "Book already added in cart in Combo book", 1).show();
			}
		}
		// Runs on every path, even when nothing was inserted.
		cart.refreshCart();
	}

	final String ids[];
	final ReviseWiseBookCart cart;
}
