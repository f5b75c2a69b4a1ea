/*
 * Chapter list adapter that highlights one row. getView() takes the ACategoryHolder from the
 * view's tag and calls setSelectedChapter() when the position equals currentSelected; setChapter()
 * sets that position and redraws the list.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.view.ViewGroup;

import com.peltarel.reader.bean.bookDetail.AChaptersBean;

public class ACategoryAdapter extends EasyAdapter<AChaptersBean> {
    private int currentSelected = 0;

    @Override
    protected IViewHolder<AChaptersBean> onCreateViewHolder(int viewType) {
        return new ACategoryHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ACategoryHolder holder = (ACategoryHolder) view.getTag();
        if (position == currentSelected)
            holder.setSelectedChapter();
        return view;
    }

    public void setChapter(int position) {
        currentSelected = position;
        notifyDataSetChanged();
    }
}
