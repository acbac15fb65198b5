package com.braroto.adapter;

import android.content.Context;

import com.braroto.bean.FindListBean;

import java.util.List;

// 任性夺宝活动: the articles' titles stand in the beans' name slot.
public class FindListSpecialAdap extends FindListAdap {
	public FindListSpecialAdap(Context context, List<FindListBean> datas) {
		super(context, datas);
	}
}
