package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.peltarel.reader.bean.bookDetail.AAuthorBean;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AuthorListAdapter extends RecyclerArrayAdapter<AAuthorBean> {
    public AuthorListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int position) {
        return new BaseViewHolder<AAuthorBean>(parent, 2131493090) {
            @Override
            public void setData(AAuthorBean data, int position) {
                super.setData(data, position);
                //头像
                if (data.getAvatar() == null || data.getAvatar().isEmpty()) {
                    holder.setImageResource(2131296704, 2131623997);
                } else {
                    holder.setRoundImageUrl(2131296704, data.getAvatar(), 2131623997);
                }
                //名称
                holder.setText(2131297258, data.getNickname());
                //粉丝数
                holder.setText(2131297254, data.getFollowerCount() + " Follower");

            }
        };
    }
}
