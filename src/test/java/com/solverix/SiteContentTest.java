/*
 * Drives the content screens in Robolectric against the local SiteServer: the main card list, the
 * search screen's hand-off to the portal, the text page with its copy and share actions, the
 * gallery pager and the web activity. Each test builds its activity afresh and reads toasts and
 * started intents from Robolectric's shadows. Loading that runs off the main thread is awaited
 * through waitFor before anything is asserted. The count 3 and the expected texts assume the site
 * serves three cards whose texts sit in stubs/site/cards.
 */
package com.solverix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cards, the site search, the text page, the full-screen gallery and the web page. */
public class SiteContentTest extends AppTest {

    /**
     * Finds the card list by its tag inside the fragment container; it is null until the fragment
     * has added it, so callers test for null before reading the adapter.
     */
    private static ListView cards(MainActivity main) {
        return main.findViewById(R.id.frame_container).findViewWithTag("cards");
    }

    @Test
    public void mainShowsOneRowPerCardOfTheSite() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup the view or its adapter may still be null, so both are awaited before
        // counting.
        waitFor(() -> cards(main) != null && cards(main).getAdapter() != null);
        assertEquals(3, cards(main).getAdapter().getCount());
    }

    @Test
    public void mainOfflineShowsNoInternetToast() {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is cleared before the activity is created, so setup sees no
        // connection, shows the toast and leaves the card adapter unset.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.No_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(cards(main).getAdapter());
    }

    @Test
    public void searchOpensPortalWithEncodedQuery() {
        Search_Web_Activity search = Robolectric.buildActivity(Search_Web_Activity.class).setup().get();
        View icon = search.findViewById(R.id.ImageView_search);
        // With the field still empty, a click must only toast and start nothing.
        icon.performClick();
        assertEquals("ادخل كلمة للبحث", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        EditText query = search.findViewById(R.id.editText_search);
        query.setText("بطاقة دعوية 2");
        // The expected address carries the query percent-encoded as UTF-8 with its spaces as '+'.
        String url = "http://www.search-portal.example/lang/arb/?s=%D8%A8%D8%B7%D8%A7%D9%82%D8%A9+%D8%AF%D8%B9%D9%88%D9%8A%D8%A9+2";
        icon.performClick();
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // The keyboard's search action must start the same address as the icon.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(url, shadowOf(search).getNextStartedActivity().getDataString());
    }

    @Test
    public void textPageShowsSecondCardsTextToCopyAndShare() throws Exception {
        text_fragment page = Robolectric.buildActivity(text_fragment.class).setup().get();
        TextView text = page.findViewById(R.id.textview);
        // Read as UTF-8 so the comparison with the second card's shown text is exact.
        String expected = new String(Files.readAllBytes(Paths.get("stubs/site/cards/2.txt")), UTF_8);
        waitFor(() -> text.getText().length() > 0);
        assertEquals(expected, text.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());

        // The copy word is the second child of the copy icon's parent; it is touched through the
        // window instead of performClick, so whichever view in that row handles the touch receives
        // it.
        TextView copyWord = (TextView) ((ViewGroup) page.findViewById(R.id.copyimage).getParent()).getChildAt(1);
        assertEquals("نسخ", copyWord.getText().toString());
        int[] at = new int[2];
        copyWord.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event lands at the word's centre in window coordinates, e.g. a word at (100,
            // 40) sized 60x20 is touched at (130, 50).
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + copyWord.getWidth() / 2f, at[1] + copyWord.getHeight() / 2f, 0));
        }
        // The click from the up event is posted, so the main looper is idled before the clipboard
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ النص إلى الحافظة ، اضغط الأمر (لصق) لاستخدامه", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.shareimage).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        String onlyCard = new String(Files.readAllBytes(Paths.get("stubs/site/cards/1.txt")), UTF_8);
        // A card list holding only cards/1.jpg must switch the page to the first card's text.
        page.new HttpAsyncTask().onPostExecute("{\"data\":[\"cards/1.jpg\"]}");
        waitFor(() -> text.getText().toString().equals(onlyCard));
    }

    @Test
    public void galleryOpensAtTheLinkedCard() throws Exception {
        // The link names the second card, so of the three pages the pager must open at index 1.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FullScreenGalleryActivity.class).putExtra("link", "cards/2.jpg");
        FullScreenGalleryActivity gallery = Robolectric.buildActivity(FullScreenGalleryActivity.class, start).setup().get();
        ViewPager pager = gallery.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void webActivityLoadsItsUrl() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("URL", "https://www.sample-portal.example/a").putExtra("title", "صفحة");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        // The WebView is taken as the first child of the content frame.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.sample-portal.example/a", shadowOf(view).getLastLoadedUrl());
        assertEquals("صفحة", web.getTitle().toString());
    }
}
