/*
 * Dialog pinned to the bottom of the screen that lists other payment channels for one product and
 * hands the chosen channel back to the caller. setPayList must supply the channel list, product id
 * and product before the first show, because onCreate builds the adapter from them. Each show then
 * re-checks the agreement box and refreshes the coin, gift and coupon texts. A row tap goes
 * through MPayClickListener, which needs the agreement box checked, dismisses the dialog and
 * passes position, channel and product id to OnPayClientListener.
 */
package com.peltarel.reader.ui.paymodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.payment.APopVO;
import com.peltarel.reader.bean.payment.AProduct;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.ui.activity.AWebViewActivity;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.AUserClickSpan;

import java.util.List;

public class AOtherSelectDialog extends Dialog
{
	@BindView(R.id.rv_list)
	RecyclerView mRvList;
	@BindView(R.id.cb_user_check)
	CheckBox cb_user_check;
	@BindView(R.id.tv_user_check)
	TextView tv_user_check;
	@BindView(R.id.tv_product_conis)
	TextView tv_product_conis;
	@BindView(R.id.tv_product_gifts)
	TextView tv_product_gifts;
	
	APayOtherAdapter lAdapter;
	List<APopVO.OtherItem> payList = null;
	String strId;
	private OnPayClientListener itemClickListener = null;

	AProduct mProductItem;
	int nIndex = 0;

	/**
	 * The listener may be null; a row tap then only closes the dialog.
	 */
	public AOtherSelectDialog(Activity context, OnPayClientListener listener)
	{
		super(context, R.style.LoadDialogStyle);
		itemClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_select_view);
		// Binding must follow setContentView so the ids exist, and it must precede setUpWindow and
		// initWidget because they use the bound fields.
		ButterKnife.bind(this);
		setUpWindow();
		initData();
		initWidget();
		initClick();
	}

	/**
	 * Stretches the window to full width and content height and anchors it at the bottom edge.
	 */
	private void setUpWindow()
	{
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
	}
	
	/**
	 * Only stores the values; they take effect when onCreate runs on the first show and when
	 * updateUI runs on each show.
	 */
	public void setPayList(List<APopVO.OtherItem>pList, String strProductId, AProduct dItem)
	{
		payList = pList;
		strId = strProductId;
		mProductItem = dItem;
	}

	private void updateUI()
	{
		cb_user_check.setChecked(true);
		// Example: a bid count of 500 gives "500 " followed by the localized coin label.
		tv_product_conis.setText(mProductItem.getBidCount() + " " + getContext().getResources().getString(R.string.str_hd_coins));
		if(mProductItem.getTotalGifts() > 0){
			tv_product_gifts.setText(String.format(getContext().getResources().getString(R.string.str_firstpurchse_coupon), mProductItem.getTotalGifts()));
			tv_product_gifts.setVisibility(View.VISIBLE);
		}else{
			tv_product_gifts.setVisibility(View.GONE);
		}

		// The coupon count goes to the adapter's nMore slot and the gift count to nOrgData.
		// notifyDataSetChanged is needed because updateData does not rebind rows itself.
		lAdapter.updateData(mProductItem.getTotalCouponCount(), mProductItem.getTotalGifts());
		lAdapter.notifyDataSetChanged();
	}

	private void initWidget()
	{
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvList.setLayoutManager(manager);
		
		// Arguments follow the adapter's (nMore, nOrgData) order: coupon count first, then gifts.
		lAdapter = new APayOtherAdapter(getContext(), payList, mProductItem.getTotalCouponCount(), mProductItem.getTotalGifts(), new MPayClickListener());
		mRvList.setAdapter(lAdapter);

		// character ranges of the two links inside the agreement text, per language
			int s_s = 23;
			int s_e = 43;
			int p_s = 49;
			int p_e = 71;
			// English text gets its own offsets. Each pair must fall inside
			// R.string.str_user_agree for that language, because setSpan rejects ranges past the
			// end of the text.
			if (AUsersModel.getInstance().isEn()){
				s_s = 33;
				s_e = 51;
				p_s = 56;
				p_e = 70;
		}

		String strUserInfo = getContext().getResources().getString(R.string.str_user_agree);
		SpannableString spannableString = new SpannableString(strUserInfo);
		// Each span calls super.onClick first, then opens AWebViewActivity with the title and url
		// extras for its document.
		spannableString.setSpan(new AUserClickSpan(getContext(), getContext().getResources().getColor(R.color.color_orange), false) {
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				Intent intent = new Intent(getContext(), AWebViewActivity.class);
				intent.putExtra("title", "Terms of Service");
				intent.putExtra("url", "https://legal.example/terms-of-service");
				getContext().startActivity(intent);
			}
		}, s_s, s_e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new AUserClickSpan(getContext(), getContext().getResources().getColor(R.color.color_orange), false) {
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				Intent intent = new Intent(getContext(), AWebViewActivity.class);
				intent.putExtra("title", "Privacy Policy");
				intent.putExtra("url", "https://legal.example/privacy-policy");
				getContext().startActivity(intent);
			}
		}, p_s, p_e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what lets the two clickable spans receive taps inside the
		// TextView.
		tv_user_check.setMovementMethod(LinkMovementMethod.getInstance());
		tv_user_check.setHintTextColor(Color.TRANSPARENT);
		tv_user_check.setText(spannableString);
	}

	@Override
	public void show()
	{
		super.show();
		// Android runs onCreate during the first show, so lAdapter exists by the time updateUI
		// uses it.
		updateUI();
	}

	private void showMsg(int nId){
		ToastUtils.showToast(getContext().getResources().getString(nId));
	}

	private void initClick()
	{

	}

	private void initData()
	{

	}

	class MPayClickListener implements OnRvItemClickListener<APopVO.OtherItem>
	{
		@Override
		public void onItemClick(View view, int position, APopVO.OtherItem data)
		{
			// With the box unchecked, the tap shows a toast, the dialog stays open and the
			// listener is not called.
			if(!cb_user_check.isChecked()){
				showMsg(R.string.str_user_agree_error);
				return;
			}

			// Dismissal comes before the callback, so the listener runs with the dialog already
			// closing.
			dismiss();
			if (itemClickListener != null)
			{
				itemClickListener.onItemClientListener(position, data, strId);
			}
		}
	}

	/**
	 * Receives the tapped row position, its channel item and the product id stored by setPayList.
	 */
	public interface OnPayClientListener
	{
		void onItemClientListener(int position, APopVO.OtherItem sItem, String strId);
	}
}
