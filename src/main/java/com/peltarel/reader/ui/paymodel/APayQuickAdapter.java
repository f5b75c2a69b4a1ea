/*
 * Binds a purchase list whose rows come in four view types: types 1 and 3 show one recommended
 * product, type 2 nests a two-column grid of products, and type 4 shows a payment error. The
 * pending id set through setPendingState marks the row whose product id matches it, and is also
 * handed to each nested grid adapter when a type 2 row is bound. Every row click, including clicks
 * inside a nested grid, reaches the one listener passed to the constructor.
 */
package com.peltarel.reader.ui.paymodel;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.payment.AProduct;
import com.peltarel.reader.bean.payment.ARecProduct;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.countdownview.CountdownView;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;
import com.peltarel.reader.view.recyclerview.madapter.BaseMultiItemQuickAdapter;
import com.peltarel.reader.view.recyclerview.madapter.BaseViewHolder;

import java.text.NumberFormat;
import java.util.List;

/**
 * The item type of each IPurchaseMultiItem selects one of the four layouts registered in the
 * constructor, and convert dispatches on that same number.
 */
public class APayQuickAdapter extends BaseMultiItemQuickAdapter<IPurchaseMultiItem, BaseViewHolder> {
    private OnRvItemClickListener itemClickListener = null;
    /**
     * Compared case-insensitively with product ids to show the selection marker; while it is null,
     * binding leaves the marker's visibility as it is.
     */
    private String strPendingId = null;

    public APayQuickAdapter(Context context, List<IPurchaseMultiItem> data,OnRvItemClickListener listener) {
        super(data);
        itemClickListener=listener;
        // Keys 1 to 4 must match the cases in convert; a row whose type is registered here but
        // missing there would be inflated but never filled.
        addItemType(2, R.layout.listitem_value_c2);
        addItemType(1, R.layout.listitem_value_c1);
        addItemType(3, R.layout.listitem_value_c3);
        addItemType(4, R.layout.pay_error_layout);
    }

    /**
     * Redraws every row so the marker moves. Type 2 rows pick up the new id because they build a
     * new grid adapter each time they bind.
     */
    public void setPendingState(String sId){
        strPendingId=sId;
        notifyDataSetChanged();
    }

    /**
     * Types 1 and 3 must hold an IBuyRecoItem and type 4 an IBuyErrorItem, or the cast throws
     * ClassCastException. Type 2 needs only getValueData, and any other type binds nothing.
     */
    protected void convert(BaseViewHolder helper, IPurchaseMultiItem item) {
        int nType=helper.getItemViewType();
        switch (nType){
            case 1:
                itemPayC1(helper,(IBuyRecoItem)item);
                break;
            case 2:
                itemPayC2(helper,item,2);
                break;
            case 3: {
                itemPayC1_B(helper, (IBuyRecoItem) item);
                break;
            }
            case 4: {
                itemPayError(helper, (IBuyErrorItem) item);
                break;
            }
        }
    }

    /**
     * Binds the countdown variant of a single product row. Unlike itemPayC1, the coupon label
     * depends on getCouponCount and no percentage is shown.
     */
    private void itemPayC1_B(BaseViewHolder helper, IBuyRecoItem item) {
        ARecProduct pValue=item.getProductValue();
        TextView itemCoupon=helper.getView(R.id.tv_coupon);
        TextView itemPrice=helper.getView(R.id.tv_price);
        TextView itemMoreCoupon=helper.getView(R.id.tv_more_coupon);
        RelativeLayout rlCmmd=helper.getView(R.id.pay_content);
        CountdownView countdownView=helper.getView(R.id.countdownView);
        helper.setText(R.id.tv_coin, pValue.getBidCount()+" "+mContext.getResources().getString(R.string.title_coins));
        itemPrice.setText(pValue.getPriceGP());
        if(pValue.getCouponCount()>0) {
            itemCoupon.setText(String.format(mContext.getResources().getString(R.string.mem_give_coupon), pValue.getCouponCount()));
            itemCoupon.setVisibility(View.VISIBLE);
        }else
            itemCoupon.setVisibility(View.GONE);

        if(pValue.getMoreCouponCount()>0) {
            itemMoreCoupon.setText(String.format(mContext.getResources().getString(R.string.more_coupon), pValue.getMoreCouponCount()));
            itemMoreCoupon.setVisibility(View.VISIBLE);
        }else
            itemMoreCoupon.setVisibility(View.GONE);

        // Re-enabled on every bind because a reused row may have been disabled when an earlier
        // countdown ended.
        rlCmmd.setEnabled(true);
        // Set again on each bind, so it replaces whatever listener the reused view held.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The row is only disabled if the countdown was showing when it finished. A
                // countdown hidden because its seconds were not positive has no effect.
                if(cv.getVisibility()==View.VISIBLE)
                    rlCmmd.setEnabled(false);
            }
        });
        RelativeLayout rlSelected =helper.getView(R.id.rl_pay_recovery_icon_select);
        if(strPendingId!=null){
            if(strPendingId.equalsIgnoreCase(item.getProductValue().getId())){
                rlSelected.setVisibility(View.VISIBLE);
            }else
                rlSelected.setVisibility(View.GONE);
        }

        // Any Throwable from reading or starting the countdown is printed and swallowed, and the
        // countdown's visibility is left as it was.
        try{
            long l =pValue.getCountDownSeconds();
            // A value of zero or less hides the countdown, and no timer is started.
            if(l>0) {
                countdownView.start(l); // 开始
                countdownView.setVisibility(View.VISIBLE);
            }else
                countdownView.setVisibility(View.GONE);
        }catch ( Throwable e){
            e.printStackTrace();
        }

        // Position is always passed as 0 with the product, so the listener can tell these clicks
        // from the error row's -2. The click does not carry the adapter position.
        rlCmmd.setOnClickListener(v -> {
            if(itemClickListener!=null)
                itemClickListener.onItemClick(rlCmmd,0,pValue);
        });
    }

    /**
     * Binds a single product row with an optional gift percentage. The coupon label and percentage
     * are shown only when total gifts are positive, even though the label text uses the coupon
     * count.
     */
    private void itemPayC1(BaseViewHolder helper, IBuyRecoItem item) {
        ARecProduct pValue=item.getProductValue();
        TextView itemCoupon=helper.getView(R.id.tv_coupon);
        TextView itemPrice=helper.getView(R.id.tv_price);
        TextView itemMoreCoupon=helper.getView(R.id.tv_more_coupon);
        TextView tv_coupon_percent=helper.getView(R.id.tv_coupon_percent);
        RelativeLayout rlCmmd=helper.getView(R.id.pay_content);
        helper.setText(R.id.tv_coin, pValue.getBidCount()+" "+mContext.getResources().getString(R.string.title_coins));
        itemPrice.setText(pValue.getPriceGP());
        if(pValue.getTotalGifts()>0) {
            itemCoupon.setText(String.format(mContext.getResources().getString(R.string.mem_give_coupon), pValue.getCouponCount()));
            itemCoupon.setVisibility(View.VISIBLE);
            // Gifts divided by the coin count. For example, 50 gifts on 200 coins gives 0.25,
            // which the percent format renders as 25% in the device locale.
            float f=(float)pValue.getTotalGifts()/(float)pValue.getBidCount();
            // With at most zero fraction digits, 0.125 is rounded to a whole percent instead of
            // showing 12.5%.
            NumberFormat percentFormat =NumberFormat.getPercentInstance(); // 获取格式化对象
            percentFormat.setMaximumFractionDigits(0); // 设置百分数精确度 0 为不要小数
            String percent=percentFormat.format(f);
            tv_coupon_percent.setText(percent);
            tv_coupon_percent.setVisibility(View.VISIBLE);
        }else {
            itemCoupon.setVisibility(View.GONE);
            tv_coupon_percent.setVisibility(View.GONE);
        }

        if(pValue.getMoreCouponCount()>0) {
            itemMoreCoupon.setText(String.format(mContext.getResources().getString(R.string.more_coupon), pValue.getMoreCouponCount()));
            itemMoreCoupon.setVisibility(View.VISIBLE);
        }else
            itemMoreCoupon.setVisibility(View.GONE);

        RelativeLayout rlSelected =helper.getView(R.id.rl_pay_recovery_icon_select);
        if(strPendingId!=null){
            if(strPendingId.equalsIgnoreCase(item.getProductValue().getId())){
                rlSelected.setVisibility(View.VISIBLE);
            }else
                rlSelected.setVisibility(View.GONE);
        }
        rlCmmd.setOnClickListener(v -> {
            if(itemClickListener!=null)
                itemClickListener.onItemClick(rlCmmd,0,pValue);
        });
    }

    /**
     * Each bind creates a new GridLayoutManager and a new APayItemAdapter, so the grid always
     * reflects the current item data and pending id.
     */
    private void itemPayC2(BaseViewHolder helper, IPurchaseMultiItem item, int columns) {
        RecyclerView recyclerView = helper.getView(R.id.value_items_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, columns));
        // The adapter gets the pending id as it is at bind time, and a relay listener that
        // forwards grid clicks to itemClickListener.
        RecyclerView.Adapter<EasyRVHolder> itemAdapter = new APayItemAdapter(this.mContext, item.getValueData(),this.strPendingId,new MPayClickListener());
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setHasFixedSize(true);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * The error row shows the bean's description, and on click it reports the bean's order id.
     */
    private void itemPayError(BaseViewHolder helper, IBuyErrorItem item) {
        RelativeLayout rlCmmd=helper.getView(R.id.pay_content);
        rlCmmd.setOnClickListener(v -> {
            if(itemClickListener!=null) {
                // The product carries only the order id. Position -2 marks this click as coming
                // from the error row, not from a product.
                AProduct p=new AProduct();
                p.orderId=item.getPaySignBean().getOrderId();
                itemClickListener.onItemClick(rlCmmd, -2, p);
            }
        });
        TextView tvDes=helper.getView(R.id.tv_coupon);
        tvDes.setText(item.getPaySignBean().getPayDes());
    }
    
    /**
     * An inner class, so it reads the outer itemClickListener when each click happens, not when
     * the grid is created.
     */
    class MPayClickListener implements OnRvItemClickListener<AProduct> {

        @Override
        public void onItemClick(View v, int position, AProduct data) {
            if(itemClickListener!=null)
                itemClickListener.onItemClick(v,position,data);
        }
    }
}
