/*
 * Renders home-page book cards for an AdapterView from maps of raw book fields, choosing the card
 * layout by a numeric layout type. putData must run before the adapter is attached, because
 * getCount and getView read the list, layout type and card type that it stores. getView inflates
 * or reuses a row, caches its child views in a ViewHolder, and fills only those views that the
 * chosen layout contains. A tap logs a card click event and opens the book detail screen for the
 * row's bookId.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.reader.R;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.utils.AEventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeGridViewAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Each map holds one book's fields keyed by name, such as bookName, cover, intro, bookTags,
     * bookCompleteState and bookId.
     */
    List<Map<String, Object>> books;
    /**
     * Mapped values are 0, 1, 2, 4, 5, 6 and 7, each to its own card layout.
     */
    int layoutType;
    /**
     * Used only to build the analytics event name in the click handler.
     */
    String cardType;

    public HomeGridViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        Map<String, Object> book = books.get(position);
        // Views are inflated only when there is no recycled row. A recycled row keeps the layout
        // it was first inflated with, so the layout type must not change between rows of one
        // adapter.
        if (convertView == null) {
            holder = new ViewHolder();
            if (layoutType == 0) {
                convertView = layoutInflater.inflate(R.layout.item_book_c4, null);
            } else if (layoutType == 1) {
                convertView = layoutInflater.inflate(R.layout.item_book_c1, null);
            } else if (layoutType == 4) {
                convertView = layoutInflater.inflate(R.layout.item_book_c2, null);
            } else if (layoutType == 5) {
                convertView = layoutInflater.inflate(R.layout.item_book_c3, null);
            } else if (layoutType == 2) {
                convertView = layoutInflater.inflate(R.layout.item_book_single, null);
            } else if (layoutType == 6) {
                convertView = layoutInflater.inflate(R.layout.item_book_bigc1, null);
            } else if (layoutType == 7) {
                convertView = layoutInflater.inflate(R.layout.item_book_bigsingle, null);
            }
            // findViewById returns null for an id that the inflated layout lacks. The binding code
            // below therefore checks most of these fields before using them.
            holder.tvMajorCate = (TextView) convertView.findViewById(R.id.tvMajorCate);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_tag_status = (TextView) convertView.findViewById(R.id.tv_tag_status);
            holder.rvTags = (RecyclerView) convertView.findViewById(R.id.rv_tags);
            // The holder is stored as the row's tag so later reuse avoids repeated view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name_book = (String) book.get("bookName");
        String tvType = (String) book.get("cateName");
        String user_name = (String) book.get("author");
        String url_img = (String) book.get("cover");
        String des = (String) book.get("intro");
        List bookTags = (List) book.get("bookTags");
        long bookCompleteState = QuickLayoutAdapter.ObjectToLong(book, "bookCompleteState");
        // Tags are shown only when the book has a non-empty tag list and the layout contains a tag
        // list. Otherwise the list is hidden, so a recycled row does not keep the previous book's
        // tags.
        if (bookTags != null && holder.rvTags != null && bookTags.size() > 0) {
            holder.rvTags.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            int size = bookTags.size();
            // The tags are capped at three: a book with five tags shows its first three.
            if (size > 3) {
                size = 3;
            }
            List data = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                data.add(bookTags.get(i));
            }
            holder.rvTags.setLayoutManager(linearLayoutManager);
            // A new layout manager and tag adapter are created on every bind and replace those of
            // the previous book on a recycled row.
            HomeTagsAdapter homeTagsAdapter = new HomeTagsAdapter(mContext, data);
            holder.rvTags.setAdapter(homeTagsAdapter);
            holder.rvTags.setHasFixedSize(true);
            homeTagsAdapter.notifyDataSetChanged();
        } else if (holder.rvTags != null) {
            holder.rvTags.setVisibility(View.GONE);
        }
        // State 0 and state 1 each set their own text, background and colour. Any other value
        // hides the label.
        if (holder.tv_tag_status != null) {
            if (bookCompleteState == 0) { //连载中
                holder.tv_tag_status.setVisibility(View.VISIBLE);
                holder.tv_tag_status.setText(mContext.getResources().getString(R.string.detail_completes_no));
                holder.tv_tag_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_c_state_u));
                holder.tv_tag_status.setTextColor(mContext.getResources().getColor(R.color.red_tag_ongoing));
            } else if (bookCompleteState == 1) { //完本
                holder.tv_tag_status.setVisibility(View.VISIBLE);
                holder.tv_tag_status.setText(mContext.getResources().getString(R.string.detail_completes_ok));
                holder.tv_tag_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_c_state_f));
                holder.tv_tag_status.setTextColor(mContext.getResources().getColor(R.color.a_color_tag_finish));
            } else {
                holder.tv_tag_status.setVisibility(View.GONE);
            }
        }
        // A null value clears the text instead of leaving it unchanged, so a recycled row never
        // shows the previous book's category. The same pattern repeats for the author, title and
        // description. Only the category and author are trimmed.
        if (tvType != null) {
            if (holder.tvMajorCate != null) {
                holder.tvMajorCate.setText(tvType.trim());
            }
        } else if (holder.tvMajorCate != null) {
            holder.tvMajorCate.setText("");
        }
        if (user_name != null) {
            if (holder.tv_user_name != null) {
                holder.tv_user_name.setText(user_name.trim());
            }
        } else if (holder.tv_user_name != null) {
            holder.tv_user_name.setText("");
        }
        if (name_book != null) {
            if (holder.textView != null) {
                holder.textView.setText(name_book);
            }
        } else if (holder.textView != null) {
            holder.textView.setText("");
        }
        if (des != null) {
            if (holder.tv_des != null) {
                holder.tv_des.setText(des);
            }
        } else if (holder.tv_des != null) {
            holder.tv_des.setText("");
        }
        // A non-null cover URL is loaded with the default cover as placeholder. A null URL sets
        // the default cover directly.
        if (url_img != null) {
            if (holder.imageView != null) {
                ImageManager.display(mContext, url_img, R.drawable.default_book_cover, holder.imageView);
            }
        } else if (holder.imageView != null) {
            holder.imageView.setImageResource(R.drawable.default_book_cover);
        }
        // The id is converted once and captured as final, so the click handler passes it as a
        // string.
        final Long bookId = QuickLayoutAdapter.ObjectToLong(book, "bookId");
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name wraps the card type, so a card type of "hot" logs
                // "Card_hot_Click".
                AEventUtils.logEvent("Card_" + cardType + "_Click");
                ABookDetailActivity.startActivity(mContext, bookId.toString());
            }
        });
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the book map, so callers cannot get book data through
        // getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Reads the list stored by putData.
        return books.size();
    }

    /**
     * Stores the references only and does not notify observers. A caller that swaps data on a
     * displayed adapter must call notifyDataSetChanged itself.
     */
    public void putData(List<Map<String, Object>> data, int layoutType, String cardType) {
        this.books = data;
        this.layoutType = layoutType;
        this.cardType = cardType;
    }

    /**
     * Caches the child views looked up once per inflated row. Any field may be null when the row's
     * layout lacks that view.
     */
    static class ViewHolder {

        LinearLayout ll_parent;
        TextView tv_tag_status;
        RecyclerView rvTags;
        ImageView imageView;
        TextView textView;
        TextView tvMajorCate;
        TextView tv_user_name;
        TextView tv_des;
    }
}
