/*
 * Robolectric tests for the rates screen against a local HttpServer that answers every request
 * with the JSON in answer and logs each request in requests. Each screen test sets answer, starts
 * ShareRateFragment, and pumps the main looper until the background load reaches the views. The
 * http.proxyHost and proxyPort properties send the app's plain-HTTP requests to this server
 * whatever host they name, so no outside network is used. The helpers rates and row build the feed
 * JSON. The last two tests check JsonParser and Table0Adapter on their own.
 */
package com.example.liverates;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralania.adapter.Table0Adapter;
import com.draralix.setter.LogSetterTabl0;
import com.draralix.utils.JsonParser;
import com.ixbeVo.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareRateFragmentTest {

    HttpServer feed;
    /**
     * Volatile because the server thread reads answer while the test thread writes it, which also
     * happens mid-test in the reload test.
     */
    volatile String answer;
    /**
     * Each entry is "METHOD path body". Additions lock the list because the handler runs on server
     * threads.
     */
    final List<String> requests = new ArrayList<>();

    /**
     * For example, rates("0", row("0","Gold","61000","up")) gives
     * {"ForBookingNo":"0","result":"0","Bralania_Details":[{"InTable":"0","ProductName":"Gold","sell":"61000","status":"up"}]}.
     * Arguments are not escaped, so they must not contain quotes.
     */
    static String rates(String result, String... rows) {
        return "{\"ForBookingNo\":\"0\",\"result\":\"" + result + "\",\"Bralania_Details\":["
                + String.join(",", rows) + "]}";
    }

    static String row(String table, String name, String sell, String status) {
        return "{\"InTable\":\"" + table + "\",\"ProductName\":\"" + name + "\",\"sell\":\"" + sell
                + "\",\"status\":\"" + status + "\"}";
    }

    @Before
    public void startFeed() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            }
            // answer must be set before the screen starts loading, or this line throws on null.
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        feed.start();
        // HttpURLConnection sends http URLs through this proxy. The request still carries the
        // app's path, which the handler records.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
    }

    @After
    public void stopFeed() {
        feed.stop(0);
    }

    // Runs the main looper until the background load's answer has reached the screen.
    static void idleUntil(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of 20 ms, about four seconds of wall time, so the background thread
        // gets real time to finish between idles.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no reload reached the screen", done.getAsBoolean());
    }

    static ListAdapter firstAdapter(ShareRateFragment screen) throws Exception {
        ListView list = screen.findViewById(R.id.lst_product);
        idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    /**
     * Inflates a fresh row with no parent, so reading a cell does not depend on which rows the
     * ListView has laid out.
     */
    static TextView cell(ListAdapter adapter, int position, int id) {
        return adapter.getView(position, null, null).findViewById(id);
    }

    @Test
    public void showsTableZeroRatesFromTheFeed() throws Exception {
        // Platinum is in table 1 and must not appear, leaving three rows. Gold is down and must be
        // red; Gold Coin is up and must be #4B8A08.
        answer = rates("0", row("0", "Gold", "61000", "down"), row("0", "Silver", "72000", "up"),
                row("0", "Gold Coin", "6200", "up"), row("1", "Platinum", "3000", "up"));
        ShareRateFragment screen = Robolectric.setupActivity(ShareRateFragment.class);
        ListAdapter adapter = firstAdapter(screen);

        assertEquals(3, adapter.getCount());
        assertEquals("Gold", cell(adapter, 0, R.id.list_layout_txtName).getText().toString());
        assertEquals("61000", cell(adapter, 0, R.id.list_layout_txtSell).getText().toString());
        assertEquals("Silver", cell(adapter, 1, R.id.list_layout_txtName).getText().toString());
        assertEquals("Gold Coin", cell(adapter, 2, R.id.list_layout_txtName).getText().toString());
        assertEquals("6200", cell(adapter, 2, R.id.list_layout_txtSell).getText().toString());
        assertEquals(Color.RED, cell(adapter, 0, R.id.list_layout_txtSell).getCurrentTextColor());
        assertEquals(Color.parseColor("#4B8A08"), cell(adapter, 2, R.id.list_layout_txtSell).getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tbl1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.textRateNA).getVisibility());
        // The first request must be a POST to this path with the body 1.
        assertEquals("POST /Json/Json_Mobile_General.aspx 1", requests.get(0));
    }

    @Test
    public void reloadsTheRatesEveryOneAndAHalfSecondsKeepingTheScrollPosition() throws Exception {
        // Forty rows give the list a position 20 to scroll to.
        String[] rows = new String[40];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = row("0", "P" + i, "61000", "up");
        }
        answer = rates("0", rows);
        ShareRateFragment screen = Robolectric.setupActivity(ShareRateFragment.class);
        ListAdapter adapter = firstAdapter(screen);
        ListView list = screen.findViewById(R.id.lst_product);
        list.setSelection(20);
        ShadowLooper.idleMainLooper();

        rows[20] = row("0", "P20", "60500", "down");
        answer = rates("0", rows);
        // Moves the looper clock past the 1.5 s reload delay. idleUntil then waits for the
        // reload's background answer to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idleUntil(() -> cell(list.getAdapter(), 20, R.id.list_layout_txtSell).getText().toString().equals("60500"));

        assertEquals(Color.RED, cell(list.getAdapter(), 20, R.id.list_layout_txtSell).getCurrentTextColor());
        assertEquals(20, list.getFirstVisiblePosition());
        // The reload must refill the same adapter instead of setting a new one, and must keep row
        // 20 as the first visible row.
        assertSame(adapter, list.getAdapter());
    }

    @Test
    public void offlineSaysSoAndShowsRatesNotAvailable() throws Exception {
        answer = rates("0", row("0", "Gold", "61000", "up"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is the offline case. The screen must then toast, show textRateNA, hide
        // tbl1 and send no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShareRateFragment screen = Robolectric.setupActivity(ShareRateFragment.class);
        View notAvailable = screen.findViewById(R.id.textRateNA);
        idleUntil(() -> notAvailable.getVisibility() == View.VISIBLE);

        assertEquals("Internet connection is not detected", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tbl1).getVisibility());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void showsNoRowsWhenTheFeedResultIsNotZero() throws Exception {
        // A result other than "0" must give an empty adapter, even though the row is in table 0.
        answer = rates("1", row("0", "Gold", "61000", "up"));
        ShareRateFragment screen = Robolectric.setupActivity(ShareRateFragment.class);

        assertEquals(0, firstAdapter(screen).getCount());
    }

    @Test
    public void getRegJsonGivesTheResultOrNull() {
        assertEquals("ok", new JsonParser().getRegJson("{\"result\":\"ok\"}"));
        // Input that cannot be parsed gives null instead of an exception.
        assertNull(new JsonParser().getRegJson("not json"));
    }

    @Test
    public void table0AdapterRowRules() {
        ArrayList<LogSetterTabl0> rows = new ArrayList<>();
        // Six rows for i from 0 to 5, with status up for even i and down for odd i.
        for (int i = 0; i < 6; i++) {
            rows.add(new LogSetterTabl0(String.valueOf(i), "P" + i, i % 2 == 0 ? "up" : "down"));
        }
        Table0Adapter adapter = new Table0Adapter(RuntimeEnvironment.getApplication(), rows, rows);

        // Expected: rows 1 and 3 are white even though they are down, and row 5 is red. Row 4
        // shows the doller drawable. textView1 is visible on row 2 and invisible on rows 3 to 5.
        assertEquals(Color.WHITE, cell(adapter, 1, R.id.list_layout_txtSell).getCurrentTextColor());
        assertEquals(Color.WHITE, cell(adapter, 3, R.id.list_layout_txtSell).getCurrentTextColor());
        assertEquals(Color.RED, cell(adapter, 5, R.id.list_layout_txtSell).getCurrentTextColor());
        View row4 = adapter.getView(4, null, null);
        assertEquals(R.drawable.doller,
                shadowOf(((ImageView) row4.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, cell(adapter, 2, R.id.textView1).getVisibility());
        for (int i = 3; i <= 5; i++) {
            assertEquals(View.INVISIBLE, cell(adapter, i, R.id.textView1).getVisibility());
        }
    }
}
