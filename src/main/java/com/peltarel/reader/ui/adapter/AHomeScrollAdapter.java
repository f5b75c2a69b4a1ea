/*
 * Binds home-page cards whose items are maps with bookName, cover and bookId keys. A tap logs an
 * event named after the card type set through putData, then opens the book's detail page.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.peltarel.reader.R;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;
import java.util.Map;

public class AHomeScrollAdapter extends EasyRVAdapter<Map<String, Object>> {
    String cardType;
    public AHomeScrollAdapter(Context context, List<Map<String, Object>> data, int... layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, int position, final Map<String, Object> item) {
        holder.setText(R.id.txt_item_recommend_book_name, (String) item.get("bookName"));

        String cover = (String) item.get("cover");
        ImageView iv = holder.getView(R.id.iv_item_recommend_book);
        // The cover is loaded only when the map has one and the layout has the image view;
        // otherwise the view is left as it is.
        if (cover != null && iv != null) {
            ImageManager.display(mContext, cover, R.drawable.default_book_cover, iv);
        }
        final Long bookId = QuickLayoutAdapter.ObjectToLong(item, "bookId");
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If putData was never called, cardType is null and the event name becomes
                // Card_null_Click.
                AEventUtils.logEvent("Card_"+cardType+"_Click");
                ABookDetailActivity.startActivity(mContext, bookId.toString());
            }
        });
    }

    public void putData(String cardType) {
        this.cardType = cardType;
    }
}
