/*
 * Renders a book's chapter list into a list view. Each row shows the chapter title, a paid marker
 * when payState is -1, and a download icon. Only downloaded free chapters get the default title
 * color and the icon; all other rows are grayed. For premium users the marker and the icon are
 * then hidden on every row. strBookID holds the book id passed in.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.view.easyadapter.abslistview.EasyLVAdapter;
import com.peltarel.reader.view.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TocCatalogAdapter extends EasyLVAdapter<AChaptersBean> {
    public String strBookID;

    public TocCatalogAdapter(Context context, List<AChaptersBean> list,String bookId) {
        super(context, list, R.layout.item_toc_list);
        this.strBookID = bookId;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, AChaptersBean item) {
        TextView tvTitle = (TextView) holder.getView(R.id.toc_title);
        ImageView ivDownload = (ImageView) holder.getView(R.id.toc_download);
        tvTitle.setText(item.getTitle());
        // 是否收费
        boolean isVip = item.getPayState() == -1;
        holder.setVisible(R.id.item_toc_vip, isVip);
        // Every branch sets both the text color and the icon visibility, so a recycled row never
        // keeps the state of its previous chapter.
        if (item.isDownload) {
            if (!isVip) {
                ivDownload.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.nb_text_default));
            } else {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
                ivDownload.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
            ivDownload.setVisibility(View.GONE);
        }

        // Runs last so it overrides the visibility chosen above, but it leaves the title color as
        // it was set.
        if (AUsersModel.getInstance().isPremium()) {
            holder.setVisible(R.id.item_toc_vip, false);
            ivDownload.setVisibility(View.GONE);
        }
    }

}
