package com.privovan.revise;

import android.view.View;
import android.widget.Toast;

import com.alberix.revise.database.model.Book;

/**
 * Adds the shown book to the cart. A non-empty ids array means a combo: one combo row plus one row
 * per listed book id.
 */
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
			boolean flag = cart.application.getCartDb().isComboInCart(cart.book.getBookId());
			// A combo already in the cart is not added again.
			if(flag);
			else
			{
				cart.application.getCartDb().addBook("reviseWiseTestBookTable", cart.book.getBookId(), cart.book.getTitle(),
						cart.book.getCategory(), cart.book.getPrice(), cart.book.getDiscountPrice(), cart.book.getDescription(),
						cart.book.getImagePath(), cart.book.getZipName(), cart.book.getPurchaseType(), "yes", "combo",
						cart.book.getValidity());
				// Each id must parse as an int or NumberFormatException is thrown. Ids with no
				// stored book are skipped.
				for(int i = 0; i < ids.length; i++)
				{
					Book book1 = cart.application.getBookDb().findBook(Integer.parseInt(ids[i]));
					if(book1 != null)
					{
						// Member rows are flagged "no" and "simple", while the combo row itself is
						// "yes" and "combo".
						cart.application.getCartDb().addBook("reviseWiseTestBookTable", Integer.parseInt(ids[i]), book1.getTitle(),
								book1.getCategory(), book1.getPrice(), book1.getDiscountPrice(), book1.getDescription(),
								book1.getImagePath(), book1.getZipName(), book1.getPurchaseType(), "no", "simple",
								book1.getValidity());
					}
				}
			}
		} else
		{
			boolean flag1 = cart.application.getCartDb().isInCart(cart.book.getBookId());
			if(flag1)
				Toast.makeText(cart, "Book is already in cart", 1).show();
			// Checked again so that the already-in-cart case skips the insert.
			boolean flag2 = cart.application.getCartDb().isInCart(cart.book.getBookId());
			if(!flag2)
			{
				int l = (int) cart.application.getCartDb().addBook("reviseWiseTestBookTable", cart.book.getBookId(),
						cart.book.getTitle(), cart.book.getCategory(), cart.book.getPrice(), cart.book.getDiscountPrice(),
						cart.book.getDescription(), cart.book.getImagePath(), cart.book.getZipName(),
						cart.book.getPurchaseType(), "yes", "simple", cart.book.getValidity());
				// the insert fails when the book is already part of a combo in the cart
				if(l == -1)
					Toast.makeText(cart, "Book already added in cart in Combo book", 1).show();
			}
		}
		// The cart view is refreshed on every path, even when nothing was added.
		cart.refreshCart();
	}

	final String ids[];
	final ReviseWiseBookCart cart;
}
