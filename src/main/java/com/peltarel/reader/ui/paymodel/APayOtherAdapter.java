/*
 * Binds payment channel items into pay_other_item rows with a name, a Glide-loaded icon and an
 * optional coupon line. The adapter keeps two counts, set by the constructor and replaced by
 * updateData, and each row shows one of them depending on the item's ID. updateData only stores
 * the values, so the caller must call notifyDataSetChanged to rebind, as AOtherSelectDialog does.
 */
package com.peltarel.reader.ui.paymodel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.peltarel.reader.R;
import com.peltarel.reader.bean.payment.APopVO;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class APayOtherAdapter extends EasyRVAdapter<APopVO.OtherItem>
{
    private int mOrgData = 0;
	private int mMore = 0;
    private OnRvItemClickListener itemClickListener;

    /**
     * The count arguments come in (nMore, nOrgData) order; AOtherSelectDialog passes the coupon
     * count and then the gift count.
     */
    public APayOtherAdapter(Context context, List<APopVO.OtherItem> list, int nMore, int nOrgData, OnRvItemClickListener listener)
    {
        super(context, list, R.layout.pay_other_item);

        itemClickListener = listener;
		mMore = nMore;
        mOrgData = nOrgData;
    }

	public void updateData(int nMore, int nOrgData){
        mMore = nMore;
        mOrgData = nOrgData;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final APopVO.OtherItem item)
    {
        holder.setOnItemViewClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the position captured at bind time; the listener must be non-null because
                // it is called unguarded.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

    	TextView nameView = holder.getView(R.id.tv_product_name);
    	TextView conisView = holder.getView(R.id.tvProductCoins);
		ImageView mIcon = holder.getView(R.id.ic_icon);

		nameView.setText(item.getName());
		display(mContext, item.iconUrl, mIcon);

		// Google Play shows the original gift count, other channels the extra amount
		int nType = mMore;
		// Example: with mMore 3 and mOrgData 50, an item whose ID is "gp" in any case shows 50,
		// other items show 3, and a value of 0 hides the line.
		if(item.getID().equalsIgnoreCase("GP")) nType = mOrgData;

		if(nType > 0){
			conisView.setText(String.format(mContext.getResources().getString(R.string.str_firstpurchse_coupon), nType));
			conisView.setVisibility(View.VISIBLE);
		}else{
			conisView.setVisibility(View.GONE);
		}
    }

    /**
     * Loads the image URL into the view with a 300 ms cross-fade. Glide.with(context) ties the
     * request to that context's lifecycle.
     */
    public static void display(Context context, String strUrl, ImageView view){
		DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
		Glide.with(context).load(strUrl)
				.transition(DrawableTransitionOptions.with(fadeFactory))
				.into(view);
	}
}
