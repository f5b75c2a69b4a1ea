/*
 * Binds author records into rows that show an avatar, a nickname and a follower count. Each bind
 * goes through the setData method of an anonymous BaseViewHolder built in OnCreateViewHolder.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.AAuthorBean;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AuthorListAdapter extends RecyclerArrayAdapter<AAuthorBean> {
    public AuthorListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int position) {
        return new BaseViewHolder<AAuthorBean>(parent, R.layout.list_item_author) {
            @Override
            public void setData(AAuthorBean data, int position) {
                super.setData(data, position);
                //头像
                if (data.getAvatar() == null || data.getAvatar().isEmpty()) {
                    holder.setImageResource(R.id.iv_portrait, R.mipmap.user_default_avatar);
                } else {
                    holder.setRoundImageUrl(R.id.iv_portrait, data.getAvatar(), R.mipmap.user_default_avatar);
                }
                //名称
                holder.setText(R.id.tvNickname, data.getNickname());
                //粉丝数
                holder.setText(R.id.tvFollower, data.getFollowerCount() + " Follower");

            }
        };
    }
}
