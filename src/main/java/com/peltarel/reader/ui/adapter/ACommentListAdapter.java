/*
 * Binds comments through a RecyclerArrayAdapter, where each view holder fills its own row in
 * setData with the author, circular avatar, text, date, star rating and like state. Tapping the
 * like icon reports to the listener set by setOnRvItemClickListener. For a logged-in user the tap
 * also flips the item's liked flag and count before redrawing through updateLikeState.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.AComment;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.utils.StringUtils;
import com.peltarel.reader.view.easyadapter.glide.GlideCircleTransform;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;

/**
 * 评论列表适配器
 */

public class ACommentListAdapter extends RecyclerArrayAdapter<AComment> {
    protected Context mContext;
    /**
     * Set only through setOnRvItemClickListener; it must be set before any like icon is tapped,
     * since the handler calls it without a null check.
     */
    private OnRvItemClickListener itemClickListener;
    public ACommentListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setOnRvItemClickListener(OnRvItemClickListener itemClickListener) {
        this.itemClickListener  = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AComment>(parent, R.layout.item_comment) {
            @Override
            public void setData(final AComment item, final int pos) {
                super.setData(item, pos);
                holder.setText(R.id.iv_comment_name, item.getUserName());

                ImageView icon = holder.getView(R.id.iv_comment_icon);
                ImageView imgLike = holder.getView(R.id.img_comment_like);
                TextView txtLikeCount = holder.getView(R.id.txt_like_count);
                RatingBar ratingBar = holder.getView(R.id.rb_show_score);
                // Half the score as stars, so a score of 9 shows 4.5 stars.
                ratingBar.setRating(new BigDecimal(item.getBookScore()).floatValue() / 2);

                holder.setText(R.id.iv_comment_last, item.getContent());
                // The comment timestamp is formatted to day precision.
                holder.setText(R.id.iv_comment_date, StringUtils.dateConvert(item.getCommentTimestamp(), "yyyy-MM-dd"));
                //圆形头像
                RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .placeholder(mContext.getResources().getDrawable(R.drawable.ic_author_default))
                        .apply(options)
                        .into(icon);
                updateLikeState(item, imgLike, txtLikeCount);

                imgLike.setOnClickListener(v -> {
                    // Passes 0 as the position, not pos, and runs before the login check, so
                    // logged-out taps still reach the listener.
                    itemClickListener.onItemClick(holder.getItemView(), 0, item);
                    //未登录不能点赞
                    if (!AUsersModel.getInstance().isLogin()) {
                        return;
                    }
                    // Example: 5 likes, not yet liked, becomes 6 and liked; a second tap returns
                    // it to 5 and not liked. The item is changed in place, so a rebind shows the
                    // same state.
                    int likeCount = item.getLikeCount();
                    if (!item.getILike()) {
                        ++likeCount;
                    } else {
                        --likeCount;
                    }
                    item.setLikeCount(likeCount);
                    if (likeCount > 0) {
                        txtLikeCount.setText(likeCount + "");
                    } else {
                        txtLikeCount.setText("");
                    }
                    // The flag flips after the count so updateLikeState below reads the new flag
                    // and count together.
                    item.setILike(!item.getILike());
                    updateLikeState(item, imgLike, txtLikeCount);
                });
            }
        };
    }

    /**
     * Public, so code holding this adapter can redraw a like control; a count of zero or less
     * leaves the text empty.
     */
    public void updateLikeState(AComment item, ImageView imgLike, TextView txtLikeCount) {
        if (!item.getILike()) {
            imgLike.setImageResource(R.drawable.ic_label_like_gray);
            txtLikeCount.setTextColor(mContext.getResources().getColor(R.color.color_6f6f6f));
        } else {
            imgLike.setImageResource(R.drawable.ic_label_like_yellow);
            txtLikeCount.setTextColor(mContext.getResources().getColor(R.color.color_ffb70e));
        }
        int likeCount = item.getLikeCount();
        if (likeCount > 0) {
            txtLikeCount.setText(likeCount + "");
        } else {
            txtLikeCount.setText("");
        }
    }
}
