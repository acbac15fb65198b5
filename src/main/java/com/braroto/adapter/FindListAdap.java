package com.braroto.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.braroto.bean.FindListBean;

import java.util.List;

// Keeps the list it is given: notifyDataSetChanged() shows what the fragment added.
public class FindListAdap extends ArrayAdapter<FindListBean> {
	public FindListAdap(Context context, List<FindListBean> datas) {
		super(context, android.R.layout.simple_list_item_1, datas);
	}
}
