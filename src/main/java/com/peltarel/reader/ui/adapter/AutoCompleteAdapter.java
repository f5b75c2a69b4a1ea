/*
 * Fills each row of a list-style dropdown with one suggestion string, using the auto-complete item
 * layout.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;

import com.peltarel.reader.R;
import com.peltarel.reader.view.easyadapter.abslistview.EasyLVAdapter;
import com.peltarel.reader.view.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class AutoCompleteAdapter extends EasyLVAdapter<String> {

    public AutoCompleteAdapter(Context mContext, List<String> mList) {
        super(mContext, mList, R.layout.item_auto_complete);
    }


    @Override
    public void convert(EasyLVHolder holder, int position,  String item) {
        // The row's only text view receives the suggestion unchanged.
        holder.setText(R.id.tvAutoComplete,item);
    }

}
