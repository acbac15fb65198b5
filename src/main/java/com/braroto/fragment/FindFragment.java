/*
 * Loads article groups for a discovery screen and shows them in a ListView whose header holds a
 * share entry and a nested list of special articles. onCreateView builds the views and queues the
 * group request. getFindList parses each group, sending the one named as the special group to
 * getSpecialArticles, which fills the header's nested list with that group's articles. Both lists
 * are backed by adapters over datas and datasSpecias, refreshed after changes. A failed group
 * request hides the list behind a retry panel, and taps open FindListArticle or
 * FindArtiDetActivity with the tapped item's ID.
 */
package com.braroto.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.braroto.R;
import com.braroto.activity.FindArtiDetActivity;
import com.braroto.activity.FindListArticle;
import com.braroto.activity.ShareActivity;
import com.braroto.adapter.FindListAdap;
import com.braroto.adapter.FindListSpecialAdap;
import com.braroto.bean.FindListBean;
import com.braroto.dialog.LoadingDialog;
import com.braroto.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 发现
public class FindFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private View rootView;
	private ListView mListView;
	LinearLayout ln_reget;
	Button btn_reget;
	/**
	 * Groups from the list request, without the special group; because of the header, a list
	 * position maps to index position minus one.
	 */
	private List<FindListBean> datas;
	private List<FindListBean> datasSpecias;	// 任性夺宝活动层
	/**
	 * Replaced on each getFindList call; both callbacks hide whichever dialog is held here when
	 * they run.
	 */
	private Dialog loadingDialog;
	private ListView list_special;

	FindListAdap findListAdap;
	FindListSpecialAdap specialAdap;	// 任性夺宝活动
	RequestQueue mQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_find, container, false);
		mQueue = RequestManager.getRequestQueue();
		mListView = rootView.findViewById(R.id.find_listview);
		datas = new ArrayList<>();
		datasSpecias = new ArrayList<>();
		// Inflated without a parent because addHeaderView attaches it to mListView below.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.find_list_head, null);
		RelativeLayout rl_fir = view.findViewById(R.id.find_laytou_head_);
		list_special = view.findViewById(R.id.list_special);	// 任性夺宝
		rl_fir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShareActivity.class));	// 分享 转发
			}
		});
		list_special.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),FindArtiDetActivity.class);
				// list_special has no header, so position indexes datasSpecias directly.
				intent.putExtra("ID",datasSpecias.get(position).getID());
				startActivity(intent);
			}
		});

		mListView.addHeaderView(view);
		// The request is only queued here; Volley delivers its response later on the main thread,
		// after the adapters below are assigned, which the callbacks' notifyDataSetChanged calls
		// rely on.
		getFindList();
		findListAdap = new FindListAdap(getActivity(), datas);
		specialAdap = new FindListSpecialAdap(getActivity(), datasSpecias);
		mListView.setAdapter(findListAdap);
		list_special.setAdapter(specialAdap);
		mListView.setOnItemClickListener(this);

		ln_reget = rootView.findViewById(R.id.ln_reget);
		btn_reget = rootView.findViewById(R.id.btn_reget);
		btn_reget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the group request and shows the list again; a new failure brings the
				// panel back through the callbacks.
				getFindList();
				mListView.setVisibility(View.VISIBLE);
				ln_reget.setVisibility(View.GONE);
			}
		});
		return rootView;
	}

	/**
	 * 发现列表
	 */

	public void getFindList(){
		loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "加载中");
		LoadingDialog.showLoadingDialog(loadingDialog);
		// Only the first page of groups is requested.
		String baseurl = "http://rxdb.app.example/API_Article_Group_List.api?&PageIndex="+1;
		StringRequest request = new StringRequest(baseurl, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// Hidden before parsing, so the dialog closes whatever the result value or parse
				// outcome.
				LoadingDialog.hideLoadingDialog(loadingDialog);
				try {
					JSONObject jsonObject = new JSONObject(s);
					int result = jsonObject.optInt("result");
					// Any other result value leaves datas unchanged and shows no retry panel.
					if(result == 1){
						// getJSONArray throws when "data" is missing; the catch below shows the
						// retry panel.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i=0;i<jsonArray.length();i++){
							JSONObject object = jsonArray.getJSONObject(i);
							String Name = object.optString("Name");
							// This group is not listed itself; its ID is used to load its articles
							// into the header list instead.
							if("任性夺宝活动层".equals(Name)){
								getSpecialArticles(object.optInt("ID"));
							}else{
								FindListBean bean = new FindListBean(object.optInt("ID"),
										object.optString("Name"),
										object.optString("SortNo"),
										object.optString("Describ"),
										object.optString("Icon"));
								datas.add(bean);
							}
							// Runs once per element, after that element is handled.
							findListAdap.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mListView.setVisibility(View.GONE);
					ln_reget.setVisibility(View.VISIBLE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LoadingDialog.hideLoadingDialog(loadingDialog);
				mListView.setVisibility(View.GONE);
				ln_reget.setVisibility(View.VISIBLE);
			}
		});
		mQueue.add(request);
	}

	/**
	 * 获取 任性夺宝活动层
	 * ID
	 */
	public void getSpecialArticles(int ID){
		// Requests the first page of articles in group ID.
		String url = "http://rxdb.app.example/API_Article_List.api?&GroupID="+ID+"&PageIndex="+1;
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// Clearing first makes each response replace the special articles rather than add
				// to them.
				if(datasSpecias!=null){
					datasSpecias.clear();
				}
				try {
					JSONObject object = new JSONObject(s);
					int result = object.optInt("result");
					if(result == 1){
						if(datasSpecias !=null){
							datasSpecias.clear();
						}
						JSONArray jsonArray = object.getJSONArray("data");
						for (int i=0; i<jsonArray.length(); i++){
							JSONObject obj = jsonArray.getJSONObject(i);
							// Title fills the name field, SimpleDescribe fills both following text
							// fields and FaceImage the icon field.
							FindListBean listBean = new FindListBean(obj.optInt("ID"),
									obj.optString("Title"),
									obj.optString("SimpleDescribe"),
									obj.optString("SimpleDescribe"),
									obj.optString("FaceImage"));
							datasSpecias.add(listBean);
						}
						specialAdap.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A parse failure leaves datasSpecias with only the items added before it, and
					// no retry panel is shown.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
		mQueue.add(request);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the header view
		if (position < 1) {
			return;
		}
		Intent intent = new Intent(getActivity(), FindListArticle.class);
		// Example: position 3 is the third group, stored at datas index 2.
		intent.putExtra("ID",datas.get(position-1).getID());
		startActivity(intent);
	}


}
