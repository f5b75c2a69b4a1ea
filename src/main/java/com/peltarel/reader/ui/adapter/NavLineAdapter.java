/*
 * Fills a grid of navigation tiles from a list of maps handed in through putData, and each map
 * drives one tile. getView reuses recycled tiles through a ViewHolder kept in the view's tag,
 * shows the map's "title" text and "icon" image, and attaches a click handler. On a tap the
 * handler reads the map's "jump" value to choose which screen to open, passing the title along.
 * The list is read on every getCount and getView call, so putData has to supply it before the grid
 * draws.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.ui.activity.ABookListActivity;
import com.peltarel.reader.ui.activity.ACompleteBookActivity;
import com.peltarel.reader.ui.activity.FreeLimitedActivity;
import com.peltarel.reader.ui.activity.TopCateListActivity;
import com.peltarel.reader.ui.activity.TopRankActivity;

import java.util.List;
import java.util.Map;

public class NavLineAdapter extends BaseAdapter {

    Context mContext;
    /**
     * One map per tile, read by key: "title", "icon", "jump" and "code". It is set only through
     * putData and is held as the caller's list, not a copy.
     */
    List<Map<String, Object>> books;

    public NavLineAdapter(Context context){
        mContext = context;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as a boxed Integer, not the tile's map, so tile data is read
        // from books instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final ViewHolder holder;

        // A tile is inflated only when no recycled view is offered. Its holder is stored as the
        // view's tag, so later binds skip the inflate step and the container and title lookups.
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.item_navline_grid,null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.btn_book_name);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_daohang);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> bookData = books.get(position);
        String book_name = (String) bookData.get("title");
        String book_img = (String) bookData.get("icon");

        // When the title is missing, the text is left unchanged, so a recycled tile keeps whatever
        // title it showed before.
        if (book_name != null) {
            if (holder.textView != null) {
                holder.textView.setText(book_name);
            }
        }

        // The cover view is looked up again on every bind rather than once at inflation, and
        // ImageManager gets the default cover drawable along with the icon value.
        holder.imageView = convertView.findViewById(R.id.iv_book_cover);
        ImageManager.display(mContext,book_img,R.drawable.default_book_cover,holder.imageView);

        // A new listener replaces the old one on each bind and captures this position. The map is
        // read again at click time, so the screen that opens follows whatever the list holds when
        // the tap happens.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> bookData = books.get(position);
                String jump=(String)bookData.get("jump");
                String title = (String)bookData.get("title");
                String type = (String)bookData.get("code");
                // Matching ignores case, so "CHART" and "Chart" both open the ranking screen. A
                // jump value that matches none of the branches does nothing.
                if(jump.equalsIgnoreCase("cate")){ //跳到分类 主题封面
                    Intent intent = new Intent(mContext, TopCateListActivity.class);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                }else if(jump.equalsIgnoreCase("chart")){ // 跳到排行榜
                    Intent intent = new Intent(mContext, TopRankActivity.class);
                    intent.putExtra("title",title);
                    mContext.startActivity(intent);
                }else if(jump.equalsIgnoreCase("normal_list")){ // 跳到普通列表
                    // Only this branch uses the map's "code" value, passing it with the title to
                    // ABookListActivity's own start helper instead of building an Intent here.
                    ABookListActivity.startActivity(mContext, title, type);
                }else if(jump.equalsIgnoreCase("wanben")){ // 万本精选
                    Intent intent = new Intent(mContext, ACompleteBookActivity.class);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                }else if(jump.equalsIgnoreCase("xianmian") || jump.equalsIgnoreCase("jingxuan")){ // 限免 / 精选
                    Intent intent = new Intent(mContext, FreeLimitedActivity.class);
                    intent.putExtra("title", title);
                    // Only the xianmian / jingxuan screen gets a type extra besides the title.
                    intent.putExtra("type",jump);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Swaps in the new list by reference and does not call notifyDataSetChanged, so refreshing the
     * grid is left to the caller.
     */
    public void putData(List<Map<String, Object>> booksList){
        this.books = booksList;
    }

    /**
     * Holds one tile's container, title and cover views so a recycled view needs no repeated
     * lookups for them.
     */
    static class ViewHolder{
        LinearLayout ll_parent;
        TextView textView;
        ImageView imageView;
    }
}
