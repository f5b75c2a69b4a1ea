/*
 * Binds one chapter of a book's table of contents into a reused list row. onBind sets the title,
 * lock icon, download icon and day or night colours from the chapter's pay state, its download
 * flag and the user's premium status. setSelectedChapter can then restyle the row as the current
 * chapter.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.model.AUsersModel;

/**
 * 目录
 */
public class ACategoryHolder extends ViewHolderImpl<AChaptersBean> {

    private ImageView lockImage;
    private View vLine;
    private TextView mTvChapter;
    private ImageView mTvDownload;
    @Override
    public void initView() {
        mTvChapter = (TextView) findById(R.id.tv_chapter);
        lockImage = (ImageView) findById(R.id.chapter_lock);
        vLine = findById(R.id.vLine);
        mTvDownload = (ImageView) findById(R.id.chapter_download);
    }

    @Override
    public void onBind(AChaptersBean value, int pos) {
        // Rows are reused, so any selection left by setSelectedChapter on an earlier item is
        // cleared here; the text colour is reset further down.
        mTvChapter.setSelected(false);
        mTvChapter.setText(value.getTitle());

        int isLocked = View.GONE;
        // A pay state of -1 marks the chapter as locked; any other value keeps the lock hidden.
        if(value.getPayState() == -1) {
            isLocked = View.VISIBLE;
        }
        lockImage.setVisibility(isLocked);

        if(ASettingModel.getInstance().isNightMode()) {
            mTvChapter.setTextColor(ContextCompat.getColor(getContext(), R.color.anouk_book_item_detail_textColor_night));
            vLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.anouk_img_bg_color_e1_night));
        } else {
            mTvChapter.setTextColor(ContextCompat.getColor(getContext(), R.color.anouk_book_item_detail_textColor));
            vLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.anouk_img_bg_color_e1));
        }

        // The download icon shows only for a downloaded chapter that is not locked, e.g.
        // isDownload true with payState -1 keeps it hidden.
        if(value.isDownload) {
            if(isLocked == View.GONE)
                mTvDownload.setVisibility(View.VISIBLE);
            else
                mTvDownload.setVisibility(View.GONE);
        }
        else {
            mTvDownload.setVisibility(View.GONE);
        }

        // For premium users both icons are hidden, overriding both decisions above.
        if(AUsersModel.getInstance().isPremium()) {
            lockImage.setVisibility(View.GONE);
            mTvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.anouk_item_book_detail;
    }

    /**
     * Must be called after onBind for the row to stay highlighted, because onBind resets both the
     * colour and the selected state.
     */
    public void setSelectedChapter() {
        mTvChapter.setTextColor(ContextCompat.getColor(getContext(), R.color.anouk_theme_color));
        mTvChapter.setSelected(true);
    }
}
