/*
 * Covers buying a book: the mock-test book goes from its shelf into the cart and on to the payment
 * screen. There, totals, coupons, checkout checks and the payment page are verified against the
 * fixture's backend. Every test starts signed in with a fresh BookFixture and stops it afterwards.
 * payForMockTests is the shared path into RWBookPayment; paymentPage continues it through
 * checkout, fetches the page the web view loaded and passes that page to the page interface. The
 * last two tests differ only in whether the backend has recorded a payment before the page is
 * read.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ctet.revise.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, coupon, checkout and the payment page, against the stand-in's billing. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    BookFixture f;

    @Before
    public void setUp() {
        f = new BookFixture().signedIn();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /**
     * Reads a TextView's text by id; the activity must already be built.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The mock-test book for sale, put in the cart and taken to the payment screen. */
    RWBookPayment payForMockTests() {
        ReviseWiseSFOMyBooksActivity shelf = f.shelf("mockTests");
        BookFixture.tapBook(shelf);
        ReviseWiseBookCart cart = f.follow(shelf);
        assertEquals("CTET Paper-1 Full Mock Tests", text(cart, R.id.nameOfBook));
        assertEquals("Rs.99.0", text(cart, R.id.discountTxt));
        cart.findViewById(R.id.cartButton).performClick();
        // The cart row stores the discounted 99, not the list price 149.
        assertEquals(99.0, f.app.getBookmarkDao().getVisibleCarts().get(0).getPrice(), 0);
        cart.findViewById(R.id.checkOutButtonFinal).performClick();
        // Checkout starts the payment screen, and follow builds it from that intent.
        return f.follow(cart);
    }

    @Test
    public void theCartTotalsTheBooksWithServiceTaxAndDropsARemovedBook() {
        RWBookPayment payment = payForMockTests();
        assertEquals("Rs.99.0", text(payment, R.id.totalPaymentTxt));
        // 99.0 plus the 17.8 tax is 116.8; the net total is shown as 117.0.
        assertEquals("17.8", text(payment, R.id.serviceTaxAmount));
        assertEquals("117.0", text(payment, R.id.netTotalAmount));

        ListView rows = payment.findViewById(R.id.cartList);
        // Cancelling the only row resets both totals to 0.0 and deletes the cart entry.
        rows.getChildAt(0).findViewById(R.id.cancelBookButton).performClick();
        assertEquals("0.0", text(payment, R.id.totalPaymentTxt));
        assertEquals("0.0", text(payment, R.id.netTotalAmount));
        assertFalse(f.app.getBookmarkDao().hasAnyCart());
    }

    @Test
    public void aCouponLowersTheTotalAndAnInvalidOneIsRefusedWithTheServerMessage() {
        RWBookPayment payment = payForMockTests();
        ((EditText) payment.findViewById(R.id.couponCodeEditText)).setText("BOGUS");
        payment.findViewById(R.id.couponCode).performClick();
        // The coupon is checked with the backend, and drain lets its reply arrive before the toast
        // is read.
        f.drain();
        assertEquals("Invalid coupon code.", ShadowToast.getTextOfLatestToast());
        // A refused coupon leaves the net total unchanged at 117.0.
        assertEquals("117.0", text(payment, R.id.netTotalAmount));

        ((EditText) payment.findViewById(R.id.couponCodeEditText)).setText("ctet10");
        payment.findViewById(R.id.couponCode).performClick();
        f.drain();
        assertEquals("Coupon applied.", ShadowToast.getTextOfLatestToast());
        // The accepted coupon takes 10.0 off: the subtotal drops from 99.0 to 89.0 and the net
        // total from 117.0 to 106.0.
        assertEquals("89.0", text(payment, R.id.totalPaymentTxt));
        assertEquals("10.0", text(payment, R.id.discountAmount));
        assertEquals("106.0", text(payment, R.id.netTotalAmount));
    }

    @Test
    public void checkoutListsUnavailableBooksAndSendsAnUnregisteredUserToLogin() {
        RWBookPayment payment = payForMockTests();
        // Book 102 is put into the cart directly. Checkout lists it by name in a dialog as
        // unavailable and starts nothing.
        f.app.getBookmarkDao().insertCart("reviseWiseTestBookTable", 102, "", "book102.zip", "", "Old paper", 10, "", "1", "PYP", "yes", "simple", "");
        payment.findViewById(R.id.paymentButton).performClick();
        f.drain();
        AlertDialog unavailable = ShadowAlertDialog.getLatestAlertDialog();
        ListView names = (ListView) shadowOf(unavailable).getView();
        assertEquals("Old paper", names.getAdapter().getItem(0));
        assertNull(shadowOf(payment).getNextStartedActivity());

        f.app.getBookmarkDao().deleteCart(102);
        // With userRegister false, checkout sends the user to login; once it is set back to true,
        // checkout opens the payment page.
        f.prefs.edit().putBoolean("userRegister", false).commit();
        payment.findViewById(R.id.paymentButton).performClick();
        f.drain();
        assertEquals(RWHomeLogin.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        f.prefs.edit().putBoolean("userRegister", true).commit();
        payment.findViewById(R.id.paymentButton).performClick();
        f.drain();
        Intent pay = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentWebView.class.getName(), pay.getComponent().getClassName());
        // The page intent carries the pre-tax total of 99.0 and the product ids, here just 103.
        assertEquals(99.0, pay.getDoubleExtra("total", 0), 0);
        assertEquals(103, pay.getIntArrayExtra("productIDs")[0]);
    }

    /** Opens the payment page and hands its result to the page interface, as the page's script does. */
    PaymentWebView paymentPage() throws Exception {
        RWBookPayment payment = payForMockTests();
        payment.findViewById(R.id.paymentButton).performClick();
        f.drain();
        PaymentWebView web = f.follow(payment);
        WebView view = web.findViewById(R.id.webviewyoutube);
        String url = shadowOf(view).getLastLoadedUrl();
        // The loaded URL carries the net total 117.0 as the amount and 103 as the product id, and
        // it ends with the app version.
        assertTrue(url, url.startsWith(f.backend.baseUrl() + "rw/ws/payment/modev2?applicationUserName="));
        assertTrue(url, url.contains("&amount=117.0&") && url.contains("&productIds=103&") && url.endsWith("&appVersion=1.0"));
        String page;
        // The page is fetched over HTTP from the backend and handed to the interface registered as
        // HTMLOUT. Its content decides whether the payment counts as done.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ((PaymentJsInterface) shadowOf(view).getJavascriptInterface("HTMLOUT")).showHTML(page);
        return web;
    }

    @Test
    public void anUnpaidCheckoutLeavesTheBookLocked() throws Exception {
        paymentPage();
        // Without a recorded payment there is a toast but no success dialog, no book and no
        // transaction, and the shelf row stays locked.
        assertEquals("Payment not completed.", ShadowToast.getTextOfLatestToast());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(f.app.getString(R.string.Message_successful_payment).equals(String.valueOf(shadowOf(last).getMessage())));
        assertFalse(f.app.getQuestionDao().existsBook(103));
        assertFalse(f.app.getHistoryDao().hasTransaction("103"));
        assertEquals(R.drawable.lock, BookFixture.icon(BookFixture.row(f.shelf("mockTests").bookListView, 0)));
    }

    @Test
    public void aRecordedPaymentMakesTheBooksOwnedAndDownloadable() throws Exception {
        // Recording the payment first lets the fetched page report success.
        f.backend.recordPayment(BookFixture.EMAIL, 103);
        PaymentWebView web = paymentPage();
        // Accepting the success dialog opens the mockTests shelf.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        f.drain();
        ReviseWiseSFOMyBooksActivity shelf = f.follow(web);
        assertEquals("mockTests", shelf.testType);
        assertFalse(f.app.getBookmarkDao().hasAnyCart());
        // History holds transaction 9001 for book 103, and the cart is now empty.
        assertEquals(9001, f.app.getHistoryDao().getTransactionId(103));

        // Now owned, the row shows the unlock icon. Tapping it asks to download, and after drain
        // the book's status is "1".
        assertEquals(R.drawable.unlock, BookFixture.icon(BookFixture.row(shelf.bookListView, 0)));
        BookFixture.tapBook(shelf);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        f.drain();
        assertEquals("1", f.app.getQuestionDao().getStatus(103));
    }
}
