/*
 * Opens the payment screen and closes the cart, but only when the cart holds at least one entry;
 * with an empty cart the click does nothing.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class CartPaymentClickListener
	implements android.view.View.OnClickListener
{
	CartPaymentClickListener(ReviseWiseBookCart reviseWiseBookCart)
	{
		cart = reviseWiseBookCart;
	}

	@Override
	public final void onClick(View v)
	{
		if(cart.application.getBookmarkDao().hasAnyCart())
		{
			cart.startActivity(new Intent(cart, RWBookPayment.class));
			cart.finish();
		}
	}

	final ReviseWiseBookCart cart;
}
