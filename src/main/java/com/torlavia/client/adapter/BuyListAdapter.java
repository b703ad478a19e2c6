/*
 * Binds BuyResult_Buy records into purchase rows showing title, price text, date and status
 * description, with any empty value shown as an empty string. Tapping a row hands this adapter and
 * the record to BuyItemClickListener.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.BuyResult_Buy;

import java.util.ArrayList;

import unnamed.BuyItemClickListener;

public class BuyListAdapter extends ArrayAdapter<BuyResult_Buy>{

	private AQuery query;
	public BuyListAdapter(Context context,int resource,ArrayList<BuyResult_Buy> buyResult){
		super(context,resource,buyResult);
		query = new AQuery(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = null;
		BuyResult_Buy buy = getItem(position); 

		// Each position gets a freshly inflated row, and the shared AQuery is retargeted at it
		// before the texts are set.
		row = View.inflate(getContext(), R.layout.list_buy_item, null);
		query.recycle(row);
		
		if(buy!=null){
			query.id(R.id.list_buy_item_title).text(TextUtils.isEmpty(buy.title)?"":buy.title);
			query.id(R.id.list_buy_item_payment).text(TextUtils.isEmpty(buy.priceStr)?"":buy.priceStr);
			query.id(R.id.list_buy_item_listen).text(TextUtils.isEmpty(buy.date)?"":buy.date);
			query.id(R.id.list_buy_item_status).text(TextUtils.isEmpty(buy.statusdesc)?"":buy.statusdesc);
		}

		// The listener is attached even when buy is null and receives that null.
		row.setOnClickListener(new BuyItemClickListener(this, buy));
		return row;
	}

	
}
