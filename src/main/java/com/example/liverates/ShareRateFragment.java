/*
 * Polls a remote JSON endpoint every 1.5 seconds and lists the rows whose table flag is "0"
 * through Table0Adapter. onCreate sets up the views and empty collections, then starts the polling
 * loop. Each tick stores table0 in reloadTab0 and starts LoadQuotesAsync. Its background step
 * posts the request, or returns "1" when offline. Its UI-thread step parses the reply, collects
 * the "list2" entries, filters them into table0 and creates or refreshes the adapter. onDestroy
 * cancels the loop.
 */
package com.example.liverates;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbeVo.R;
import com.bralania.adapter.Table0Adapter;
import com.draralix.setter.LogSetterTabl0;
import com.draralix.setter.ShareQuotesSetter;
import com.draralix.utils.Common;
import com.draralix.utils.JsonParser;
import com.draralix.utils.Utility;
import com.draralix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareRateFragment extends Activity {

	Context context;
	public Map<String, ArrayList<ShareQuotesSetter>> logList;

	public ArrayList<ShareQuotesSetter> list_0;
	public ArrayList<LogSetterTabl0> table0;
	ProgressDialog waitDialog;
	LinearLayout layFirst;
	ShareQuotesSetter setter;
	LogSetterTabl0 table0Setget;
	JsonParser jParse;
	TextView txtcontact;
	ListView list_product_first;
	Utility utility;
	int index1;
	int top1;
	int count = 0;
	Table0Adapter tabAdapter0;

	public static String TAG = "";
	TextView textRateNA;
	int top;

	private Handler handler;
	private Runnable runnable;
	public static ArrayList<ShareQuotesSetter> reloadRateList;
	/**
	 * Static, so it is shared by every instance. It is given table0 on every tick, before the
	 * adapter exists, so the adapter receives a non-null reload list and fills its rows.
	 */
	public static ArrayList<LogSetterTabl0> reloadTab0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.admin_product_list);
		context = this;
		utility = new Utility(context);

		list_product_first = findViewById(R.id.lst_product);

		textRateNA = findViewById(R.id.textRateNA);
		layFirst = findViewById(R.id.tbl1);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			Common.Stricmode();
		}
		jParse = new JsonParser();
		logList = new HashMap<String, ArrayList<ShareQuotesSetter>>();
		list_0 = new ArrayList<ShareQuotesSetter>();
		table0 = new ArrayList<LogSetterTabl0>();

		// Starts the polling loop as the last step of onCreate.
		updateUI();
	}

	public void updateUI() {
		handler = new Handler();
		// Reload the rates every 1.5 seconds
		runnable = new Runnable() {
			public void run() {
				Log.d("tag", "Called");

				reloadTab0 = table0;

				new LoadQuotesAsync().execute();

				// The next tick is scheduled as soon as this task is started, not when it
				// finishes.
				handler.postDelayed(this, 1500);
			}
		};
		// A zero delay runs the first fetch at once.
		handler.postDelayed(runnable, 0);

	}

	public class LoadQuotesAsync extends AsyncTask<String, String, String> {

		Toast t;
		String st = null;

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... aurl) {
			String jsonResponse = null;

			if (Utils.isOnline(ShareRateFragment.this)) {
				Log.d("data is...", "old data");
				jsonResponse = Utils.postSend(
						"http://liverates.example/Json/Json_Mobile_General.aspx",
						"1");
				Log.d("Tag", "Response is " + jsonResponse);
				Log.d("data is...", "new data");

			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						t = Toast.makeText(getApplicationContext(),
								"Internet connection is not detected",
								Toast.LENGTH_SHORT);
						t.show();
					}
				});
				// This offline placeholder is non-null, so it still reaches the parser in
				// onPostExecute.
				jsonResponse = "1";
			}

			return jsonResponse;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {

					// The lists are cleared in place rather than replaced, because the adapter
					// holds this same table0 object.
					list_0.clear();
					table0.clear();

					logList = jParse.getJson(result);
					System.err.println(":::::: loglist :::::" + logList);

					// An empty parsed map hides the table and shows the rates-not-available text
					// instead.
					if (logList.size() == 0) {

						layFirst.setVisibility(View.INVISIBLE);
						textRateNA.setVisibility(View.VISIBLE);
					} else {

						layFirst.setVisibility(View.VISIBLE);
						textRateNA.setVisibility(View.GONE);
					}

					// Only a status of "0" (any case) copies the "list2" entries. Any other status
					// leaves list_0 empty, so table0 ends up empty.
					if (JsonParser.status.equalsIgnoreCase("0")) {
						for (Map.Entry<String, ArrayList<ShareQuotesSetter>> entry : logList
								.entrySet()) {
							System.out.printf("%s -> %s%n", entry.getKey(),
									entry.getValue());

							if (entry.getKey().equalsIgnoreCase("list2")) {
								list_0.addAll(entry.getValue());

							}
						}
					}

					for (int i = 0; i < list_0.size(); i++) {

						// Keeps entries whose table flag is "0", in order. For example, flags "0",
						// "1", "0" give two rows.
						if (list_0.get(i).getIntTable().equalsIgnoreCase("0")) {

							String sell = list_0.get(i).getSell();
							String productname = list_0.get(i).getProdut_name();
							String datastatus = list_0.get(i).getdatastatus();
							table0Setget = new LogSetterTabl0(sell,
									productname, datastatus);

							table0.add(table0Setget);
						}
					}

					// The first result to get this far creates and attaches the adapter. Later
					// results only notify it, since it already views table0.
					if (tabAdapter0 == null) {
						tabAdapter0 = new Table0Adapter(context, table0,
								reloadTab0);
						list_product_first.setAdapter(tabAdapter0);
					} else {
						tabAdapter0.notifyDataSetChanged();
					}
					list_product_first.setFastScrollEnabled(true);

				}
			} catch (Exception e) {
				// Any exception, such as a null map from the parser, is only printed. The lists
				// stay as far as they were filled.
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes pending ticks so no new fetches start after the activity is destroyed.
		handler.removeCallbacks(runnable);
	}

}
