/*
 * Robolectric tests of an astrologer's page, reached from search or opened directly: its profile,
 * its bio and paged reviews, rating through the feedback dialog, the low-balance path to the
 * wallet, and a call-status broadcast. open() builds the page from a urlText and waits until the
 * astrologer is loaded and no review request is pending. Each test first starts the shared
 * AppServer and signs users in, so the server holds the reviews and the app holds a login.
 */
package com.zalratec.vartauser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.service.CallStatusCheckService;
import com.zalratec.vartauser.testsupport.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.CallMessageDialog;
import app.dialog.FeedbackDialog;
import app.dialog.InsufficientBalanceDialog;

@RunWith(RobolectricTestRunner.class)
public class AstrologerDescriptionActivityTest {

    static AstrologerDescriptionActivity open(String urlText) throws Exception {
        // The page is chosen by urlText alone; phoneNumber is passed empty.
        Intent intent = new Intent().putExtra("phoneNumber", "").putExtra("urlText", urlText);
        AstrologerDescriptionActivity page = Robolectric.buildActivity(AstrologerDescriptionActivity.class, intent).setup().get();
        AppServer.waitFor(() -> page.astrologer != null && !page.reviewsLoading);
        return page;
    }

    @Test
    public void searchFindsByNameAndOpensThePageWithProfileBioAndPagedReviews() throws Exception {
        AppServer.start();
        // Twelve users, 9000090010 to 9000090021, each review astrologer 109 with 1 + i % 5 stars:
        // i = 0 gives 1, i = 4 gives 5, and i = 5 wraps to 1. Each comment is unique ("review i"),
        // so pages can be checked for repeats.
        for (int i = 0; i < 12; i++) {
            AppServer.signIn("90000900" + (10 + i));
            AppServer.post("sdk/submit-feedback", "userphoneno", "90000900" + (10 + i), "countrycode", "91",
                    "astrologerid", "109", "star", String.valueOf(1 + i % 5), "feedback", "review " + i);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Search first loads every astrologer, twelve of them.
        AppServer.waitFor(() -> search.astrologers.size() == 12);
        ((EditText) search.findViewById(R.id.search_edit)).setText("zzz");
        // A text matching no name empties the list.
        AppServer.waitFor(() -> search.adapter.getCount() == 0);
        ((EditText) search.findViewById(R.id.search_edit)).setText("MENON");
        // "MENON" matches "Gopal Menon", so the filter ignores case.
        AppServer.waitFor(() -> search.adapter.getCount() == 1);
        ListView results = search.findViewById(R.id.search_list);
        // The row's view is taken from the adapter and its mainlayout is clicked; this starts the
        // page for "gopal-menon" and finishes search.
        results.getAdapter().getView(0, null, results).findViewById(R.id.mainlayout).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals("gopal-menon", page.getStringExtra("urlText"));
        assertTrue(search.isFinishing());

        AstrologerDescriptionActivity description = open("gopal-menon");
        assertEquals("Gopal Menon", ((TextView) description.findViewById(R.id.astro_name_txt)).getText().toString());
        assertEquals(3, description.bioList.size());
        assertEquals("Kp, Horary", description.bioList.get(1).astrologerBioDescription);
        // The first load shows 10 of the 12 reviews; loadReviews(true) fetches the next page and
        // appends to the list.
        assertEquals(10, description.userReviewList.size());
        description.loadReviews(true);
        AppServer.waitFor(() -> !description.reviewsLoading);
        java.util.HashSet<String> comments = new java.util.HashSet<>();
        for (com.zalratec.vartauser.model.UserReviewBean review : description.userReviewList) comments.add(review.comment);
        // Twelve distinct comments show that the second page added the other two without repeating
        // any.
        assertEquals(12, comments.size());
        description.loadReviews(true);
        // A further call right away leaves the list at twelve.
        assertEquals(12, description.userReviewList.size());
    }

    @Test
    public void aSignedInUserRatesTheAstrologerAndNoStarsIsRefused() throws Exception {
        AppServer.start();
        AppServer.signIn("9000090001");
        AstrologerDescriptionActivity page = open("kavya-rao");
        int before = page.userReviewList.size();
        page.findViewById(R.id.astro_rate_btn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        FeedbackDialog rate = (FeedbackDialog) page.getSupportFragmentManager().findFragmentByTag("FeedbackDialog");
        rate.feedbackEdit.setText("Clear answers");
        rate.submitButton.performClick();
        // Submitting with no stars set is refused: the button stays enabled.
        assertTrue(rate.submitButton.isEnabled());
        rate.ratingBar.setRating(4);
        rate.submitButton.performClick();
        // After a 4-star submit, the cleared feedback text shows that the dialog accepted it.
        AppServer.waitFor(() -> rate.feedbackEdit.getText().length() == 0);
        // loadReviews(false) reloads from the first page, and the new review is expected at the
        // top with rate "4.0".
        page.loadReviews(false);
        AppServer.waitFor(() -> !page.reviewsLoading && page.userReviewList.size() == before + 1);
        assertEquals("Clear answers", page.userReviewList.get(0).comment);
        assertEquals("4.0", page.userReviewList.get(0).rate);
    }

    @Test
    public void lowBalanceOpensTheWalletAndAnUnconnectedCallIsReported() throws Exception {
        AppServer.start();
        AppServer.signIn("9000090002");
        AstrologerDescriptionActivity page = open("acharya-ramesh");
        // For the newly signed-in user, chat opens the insufficient-balance dialog instead of
        // starting a chat.
        page.findViewById(R.id.astro_chat_btn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        InsufficientBalanceDialog low = (InsufficientBalanceDialog) page.getSupportFragmentManager().findFragmentByTag("InSufficientBalanceDialog");
        low.rechargeButton.performClick();
        Intent wallet = shadowOf(page).getNextStartedActivity();
        // Drains started activities until the wallet, which carries the calling screen's name in
        // calling_activity.
        while (!wallet.getComponent().getClassName().equals(WalletActivity.class.getName())) {
            wallet = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("AstrologerDescriptionActivity", wallet.getStringExtra("calling_activity"));

        // A call status of 0 with msg CALL_NOT_CONNECTED, broadcast locally, makes the page show a
        // CallMessageDialog with the call_not_connected text.
        Intent status = new Intent(CallStatusCheckService.ACTION_CALL_STATUS).putExtra("data", "{\"status\":\"0\",\"msg\":\"CALL_NOT_CONNECTED\"}");
        LocalBroadcastManager.getInstance(page).sendBroadcast(status);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        CallMessageDialog shown = (CallMessageDialog) page.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertEquals(page.getString(R.string.call_not_connected), shown.message);
    }
}
