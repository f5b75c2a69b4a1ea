/*
 * Binds purchasable coin products into rows of pay_item_layout, showing coin count, store price,
 * first-purchase gift text and the gift share as a percentage. A row tap goes to the listener
 * given at construction, with the row view, position and product. An optional pending product id,
 * fixed at construction, decides which rows stay visible.
 */
package com.peltarel.reader.ui.paymodel;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.payment.AProduct;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.text.NumberFormat;
import java.util.List;

public class APayItemAdapter extends EasyRVAdapter<AProduct>
{
	private OnRvItemClickListener itemClickListener;
	private String strPendingId = null;

	public APayItemAdapter(Context context, List<AProduct> list, String pendingId, OnRvItemClickListener listener)
	{
		super(context, list, R.layout.pay_item_layout);

		itemClickListener = listener;
		strPendingId = pendingId;
	}

	@Override
	protected void onBindData(final EasyRVHolder holder, final int position, final AProduct item)
	{
		holder.setOnItemViewClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reports the position captured when the row was bound. The listener is called
				// without a null check, so one must be supplied.
				itemClickListener.onItemClick(holder.getItemView(), position, item);
			}
		});

    	TextView giftsView = holder.getView(R.id.tv_product_gifts);
    	TextView priceGPView = holder.getView(R.id.tv_product_price);
		TextView perView = holder.getView(R.id.tv_product_per);

    	holder.setText(R.id.tv_product_count, item.getBidCount() + " " + mContext.getResources().getString(R.string.str_hd_coins));
    	priceGPView.setText(item.getPriceGP());

		if(item.getTotalGifts() > 0){
			giftsView.setText(String.format(mContext.getResources().getString(R.string.str_firstpurchse_coupon), item.getTotalGifts()));
			// Example: 50 gifts over 500 coins gives 0.1. The percent format multiplies by 100
			// and, with no fraction digits, shows it as 10%.
			float fv = (float) item.getTotalGifts() / (float)item.getBidCount();
			NumberFormat percentInstance = NumberFormat.getPercentInstance();
			percentInstance.setMaximumFractionDigits(0);
			perView.setText(percentInstance.format(fv));
			perView.setVisibility(View.VISIBLE);
		}else{
			// Clears the gift text so a recycled row does not keep the previous product's gift
			// text.
			giftsView.setText("");
			perView.setVisibility(View.GONE);
		}

		// only the pending product stays visible while a purchase is pending
		RelativeLayout layout = holder.getView(R.id.rootView);
		// Ids are matched ignoring case. With a null pending id, row visibility is left as the
		// layout sets it.
		if(strPendingId != null){
			if(strPendingId.equalsIgnoreCase(item.getId())) layout.setVisibility(View.VISIBLE);
			else layout.setVisibility(View.GONE);
		}

	}
}
