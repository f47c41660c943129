/*
 * Polls in 50 ms steps and advances the main looper at each step. It prints a snapshot of the
 * screen only when the list gets a new adapter, the adapter's data changes, or a new toast
 * appears. Each printed list row gives the product name, the sell text and a colour word.
 */
package com.example.liverates;

import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbeVo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the rates screen with Robolectric as its host, as Android would, and drives its main looper in real time
 * for -Dseconds (default 10), printing what the screen shows after each reload. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RatesLauncher {

    @Test
    public void run() throws Exception {
        // The end time is in wall-clock milliseconds; with -Dseconds=3 it is now plus 3000.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 10);
        ShareRateFragment screen = Robolectric.setupActivity(ShareRateFragment.class);
        ListView list = screen.findViewById(R.id.lst_product);
        TextView notAvailable = screen.findViewById(R.id.textRateNA);
        ListAdapter shown = null;
        // An array, so the anonymous observer can set the flag; it cannot assign a captured local
        // boolean.
        boolean[] reloaded = {false};
        int toasts = 0;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // The real sleep gives background loads time to finish, while idleFor runs main-looper
            // work that falls due within the next 50 ms, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A new adapter counts as a reload and gets its own observer, so later
            // notifyDataSetChanged calls also trigger a print.
            if (list.getAdapter() != shown) {
                shown = list.getAdapter();
                reloaded[0] = true;
                shown.registerDataSetObserver(new DataSetObserver() {
                    public void onChanged() {
                        reloaded[0] = true;
                    }
                });
            }
            // Nothing new happened in this step, so nothing is printed.
            if (!reloaded[0] && ShadowToast.shownToastCount() == toasts) {
                continue;
            }
            reloaded[0] = false;
            StringBuilder screenText = new StringBuilder("screen:");
            // toasts holds how many toasts were already reported. If several toasts came in one
            // step, only the latest text prints.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                screenText.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
            }
            if (notAvailable.getVisibility() == View.VISIBLE) {
                screenText.append("\n  ").append(notAvailable.getText());
            }
            // shown is null until the first adapter is set, so a snapshot at that point holds only
            // the toast and the not-available text.
            for (int i = 0; shown != null && i < shown.getCount(); i++) {
                View row = shown.getView(i, null, list);
                TextView sell = row.findViewById(R.id.list_layout_txtSell);
                // Only four colours are told apart; any other colour, such as the green that the
                // tests expect for rising prices, prints as green.
                int colour = sell.getCurrentTextColor();
                screenText.append(String.format("%n  %-16s %10s  %s",
                        ((TextView) row.findViewById(R.id.list_layout_txtName)).getText(), sell.getText(),
                        colour == Color.RED ? "red" : colour == Color.WHITE ? "white"
                                : colour == Color.BLACK ? "black" : "green"));
            }
            System.out.println(screenText);
        }
    }
}
