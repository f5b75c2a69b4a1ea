/*
 * Binds book comments to rows showing the author, avatar, text, date, star rating and a like
 * control. updateLikeState draws the like icon, colour and count from the item at bind time and
 * again after each tap. The tap handler edits the item itself, so the new state survives when the
 * row is rebound.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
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
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.math.BigDecimal;
import java.util.List;

public class ACommentAdapter extends EasyRVAdapter<AComment> {
    private OnRvItemClickListener itemClickListener;

    public ACommentAdapter(Context context, List<AComment> data, OnRvItemClickListener itemClickListener) {
        super(context, data, R.layout.item_comment);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final AComment item) {
        holder.setText(R.id.iv_comment_name, item.getUserName());

        ImageView icon = holder.getView(R.id.iv_comment_icon);
        ImageView imgLike = holder.getView(R.id.img_comment_like);
        TextView txtLikeCount = holder.getView(R.id.txt_like_count);

        //显示评分
        RatingBar ratingBar = holder.getView(R.id.rb_show_score);
        holder.setText(R.id.iv_comment_last, item.getContent());
        holder.setText(R.id.iv_comment_date, StringUtils.dateConvert(item.getCommentTimestamp(), "yyyy-MM-dd"));
        // The score is halved for the stars: 8 shows 4 stars and 7 shows 3.5. BigDecimal turns the
        // score into a float before the division.
        ratingBar.setRating(new BigDecimal(item.getBookScore()).floatValue() / 2);

        // Glide loads the avatar cropped to a circle, showing ic_author_default until it arrives.
        RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(mContext.getResources().getDrawable(R.drawable.ic_author_default))
                .apply(options)
                .into(icon);

        updateLikeState(item, imgLike, txtLikeCount);

        imgLike.setOnClickListener(v -> {
            // The listener hears every tap, even from a logged-out user, before the login check
            // returns.
            itemClickListener.onItemClick(holder.getItemView(), position, item);
            //未登录不能点赞
            if (!AUsersModel.getInstance().isLogin()) {
                return;
            }
            // Example: 3 likes and not yet liked gives 4 and iLike true; tapping again gives 3 and
            // iLike false.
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
            item.setILike(!item.getILike());
            updateLikeState(item, imgLike, txtLikeCount);
        });
    }

    /**
     * Gray icon and colour for not liked, yellow for liked. The count is shown only when above
     * zero; otherwise the text is emptied, so a recycled row shows no stale number.
     */
    private void updateLikeState(AComment item, ImageView imgLike, TextView txtLikeCount) {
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
