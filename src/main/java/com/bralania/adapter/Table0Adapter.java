/*
 * Shows quote rows in a ListView using the R.layout.table0 layout. Each row gets a product name, a
 * sell value and an up or down image chosen from the row's data status. Fixed positions 1, 3, 4
 * and 5 get their own colours, sizes and visibility. The row count always comes from quouteList.
 * reloadList is only checked for null, and rows are filled only when it is non-null. Rows cannot
 * be clicked.
 */
package com.bralania.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbeVo.R;
import com.draralix.setter.LogSetterTabl0;

import java.util.ArrayList;

public class Table0Adapter extends BaseAdapter {

	Context ctx;
	/**
	 * Both fields keep the caller's list objects, not copies. When the caller refills quouteList
	 * in place and calls notifyDataSetChanged, the new rows show on the next bind.
	 */
	ArrayList<LogSetterTabl0> quouteList, reloadList;
	LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so it only ever refers to the row currently being bound.
	 */
	ViewHolder holder;
	float prevBidStr, currentBidStr;

	public class ViewHolder {
		public TextView txtName, txtsell, test9;
		public ImageView iv1, iv2, iv3;
	}

	public Table0Adapter(Context context, ArrayList<LogSetterTabl0> table0,
			ArrayList<LogSetterTabl0> reloadTab0) {
		this.ctx = context;
		this.quouteList = table0;
		this.reloadList = reloadTab0;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes all rows non-selectable and non-clickable.
		return false;
	}

	@Override
	public int getCount() {
		return quouteList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call, but in the recycled branch it is replaced by the
		// tagged one.
		holder = new ViewHolder();

		if (convertView == null) {
			// Inflate the quoute list Items
			convertView = inflater.inflate(R.layout.table0, null);
			// Set view holder
			holder.txtName = convertView.findViewById(R.id.list_layout_txtName);

			holder.txtsell = convertView.findViewById(R.id.list_layout_txtSell);
			
			// tag view holder with convertView
			convertView.setTag(holder);
			// Setting the tag before these lookups still works, because the tag stores this same
			// holder object, which the next lines finish filling.
			holder.test9 = convertView.findViewById(R.id.textView1);

			holder.iv1 = convertView.findViewById(R.id.imageView1);
			holder.iv2 = convertView.findViewById(R.id.imageView2);
			holder.iv3 = convertView.findViewById(R.id.imageView3);

		}

		else {
			// Bind the view using object
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setBackgroundColor(Color.BLACK);

		// With a null reloadList no text, colour or image is set, so the row shows the inflated
		// layout or whatever a recycled view already held.
		if (reloadList != null) {
			holder.txtName.setText(quouteList.get(position).getProductname());

			holder.txtsell.setText(quouteList.get(position).getSell());

			if (position == 4) {
				holder.iv2.setImageResource(R.drawable.doller);
			}

			if (position == 3 || position == 4 || position == 5) {
				holder.test9.setVisibility(View.INVISIBLE);
			}

			// A null status here throws a NullPointerException. For example, "down" at position 3
			// first makes the sell text red, then white, and sets the down image.
			if (quouteList.get(position).getdatastatus().equals("down")) {
				holder.txtsell.setTextColor(Color.RED);
				if (position == 1 || position == 3) {
					holder.txtsell.setTextColor(Color.WHITE);
				}

				holder.iv3.setImageResource(R.drawable.down);
				if (position == 1 || position == 3) {
					holder.txtsell.setTextColor(Color.WHITE);
				}
				if (position == 4) {
					holder.txtName.setTextSize(16);
					holder.txtsell.setTextSize(21);
				}
				if (position == 5) {
					holder.txtName.setTextSize(14);
					holder.txtsell.setTextSize(19);
				}
			} else if ((quouteList.get(position).getdatastatus()
					.equals("up"))) {
				holder.txtsell.setTextColor(Color.parseColor("#4B8A08"));
				if (position == 1 || position == 3) {
					holder.txtsell.setTextColor(Color.WHITE);
				}

				holder.iv3.setImageResource(R.drawable.up);

				if (position == 4) {
					holder.txtName.setTextSize(16);
					holder.txtsell.setTextSize(21);
				}
				if (position == 5) {
					holder.txtName.setTextSize(14);
					holder.txtsell.setTextSize(19);
				}

			} else {
				// Any other status, such as an empty string, gives black sell text and leaves the
				// iv3 image unchanged.
				holder.txtsell.setTextColor(Color.BLACK);
			}

		}

		return convertView;
	}
}
