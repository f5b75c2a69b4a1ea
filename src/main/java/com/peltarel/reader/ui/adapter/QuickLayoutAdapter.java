/*
 * Builds a home screen from layout modules. Each AMultiItem carries a numeric view type, which the
 * constructor maps to a layout, and convert uses that type to pick a bind method. Most bind
 * methods show the module's title header and wire its more row, then pass the module's data list
 * to a child GridView or horizontal RecyclerView adapter. Each entry in that list is a map read by
 * the keys cover, jump, title and code. The image layouts size their ImageViews from the screen
 * width and send taps through jumpToRun. The banner bind stores its data in mBannerList so that
 * BannerClickListener can find the tapped entry by position.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.bean.homeData.AHomeLayoutBean;
import com.peltarel.reader.common.NoDoubleClickListener;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ABookListActivity;
import com.peltarel.reader.ui.activity.JsBridgeActivity;
import com.peltarel.reader.ui.activity.StoreItemActivity;
import com.peltarel.reader.ui.activity.TopicListActivity;
import com.peltarel.reader.ui.discover.model.AHomeLayoutMultiItem;
import com.peltarel.reader.ui.discover.model.AMultiItem;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ScreenUtils;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;
import com.peltarel.reader.view.recyclerview.madapter.BaseMultiItemQuickAdapter;
import com.peltarel.reader.view.recyclerview.madapter.BaseViewHolder;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuickLayoutAdapter extends BaseMultiItemQuickAdapter<AMultiItem, BaseViewHolder> {

    /**
     * Holds the data of the banner module bound most recently and is null until itemHomeBanner
     * runs. BannerClickListener returns early while it is null. If a second banner module is
     * bound, it replaces the first one's list.
     */
    List<Map<String, Object>> mBannerList = null;


    /**
     * Maps each view type to its layout. Several types share one layout and differ only in the
     * arguments convert passes. For example, types 11, 12, 13, 14, 17, 20 and 21 all inflate
     * item_home_single_32, and types 4, 5, 16 and 18 all inflate item_home_card_list.
     */
    public QuickLayoutAdapter(Context context, List<AMultiItem> data) {
        super(data);
        addItemType(1, R.layout.item_home_banner);
        addItemType(2, R.layout.item_home_navline);
        addItemType(12, R.layout.item_home_single_32);
        addItemType(11, R.layout.item_home_single_32);
        addItemType(13, R.layout.item_home_single_32);
        addItemType(14, R.layout.item_home_single_32);

        addItemType(3, R.layout.item_home_book_scroll);
        addItemType(4, R.layout.item_home_card_list);
        addItemType(5, R.layout.item_home_card_list);
        addItemType(6, R.layout.item_home_grid_c3);
        addItemType(7, R.layout.item_home_grid_c4);
        addItemType(8, R.layout.item_card_category_list);
        addItemType(9, R.layout.item_home_list_3col);
        addItemType(10, R.layout.item_home_2_cover);
        addItemType(17, R.layout.item_home_single_32);
        addItemType(20, R.layout.item_home_single_32);
        addItemType(21, R.layout.item_home_single_32);

        addItemType(19, R.layout.item_home_book_scroll);
        addItemType(18, R.layout.item_home_card_list);
        addItemType(15, R.layout.item_home_empty);
        addItemType(16, R.layout.item_home_card_list);
    }



    @Override
    protected void convert(BaseViewHolder helper, AMultiItem item) {
        // Every branch casts the item to AHomeLayoutMultiItem, so items of these types must be
        // that class. For itemLayoutC1 the first two numbers are the column count and the child
        // view type: type 6 gives 3 columns with child type 5. For itemSingleX the last two
        // numbers are the top grid's entry count and its child type: type 13 puts 2 entries on top
        // with child type 2. Any type not listed binds nothing.
        switch (helper.getItemViewType()) {
            case 1:   // Banner
                itemHomeBanner(helper, (AHomeLayoutMultiItem)item);
                break;

            case 2:
                itemNavi(helper, (AHomeLayoutMultiItem)item);
                break;

            case 3:
                itemScroll(helper, (AHomeLayoutMultiItem)item);
                break;

            case 4:
            case 16:
                itemLayoutC1(helper, (AHomeLayoutMultiItem)item, 1, 1, 10);
                break;

            case 5:
                itemLayoutC1(helper, (AHomeLayoutMultiItem)item, 2, 4, 10);
                break;

            case 6:
                itemLayoutC1(helper, (AHomeLayoutMultiItem)item, 3, 5, 6);
                break;

            case 7:
                itemLayoutC1(helper, (AHomeLayoutMultiItem)item, 4, 0, 8);
                break;

            case 8:
                itemLayoutList3(helper, (AHomeLayoutMultiItem)item);
                break;

            case 9:
                itemHomeList2(helper, (AHomeLayoutMultiItem)item);
                break;

            case 10:
                itemHomeList1(helper, (AHomeLayoutMultiItem)item);
                break;

            case 11:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 2, 4, 1,2);
                break;

            case 12:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 4, 0, 1,2);
                break;

            case 13:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 4, 0, 2,2);
                break;

            case 14:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 4, 0, 3,2);
                break;

            case 17:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 3, 5, 1,7);
                break;

            case 18:
                itemLayoutC1(helper, (AHomeLayoutMultiItem)item, 1, 6, 10);
                break;

            case 19:
                itemHomeBigScroll(helper, (AHomeLayoutMultiItem)item);
                break;

            case 20:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 3, 5, 2,7);
                break;

            case 21:
                itemSingleX(helper, (AHomeLayoutMultiItem)item, 3, 5, 3,7);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the more row only when the module reports more data. A tap opens the book list with
     * the module's title and code. Layouts without moreViewRl skip all of this. The listener is
     * attached even while the row is hidden.
     */
    private void setupHomeMore(BaseViewHolder helper,  AHomeLayoutBean homeBean) {
        RelativeLayout rlTopMore  =  helper.getView(R.id.moreViewRl);
        if (rlTopMore != null) {
            if (homeBean.isMore()) {
                rlTopMore.setVisibility(View.VISIBLE);
            } else {
                rlTopMore.setVisibility(View.GONE);
            }

            rlTopMore.setOnClickListener(v -> {
                ABookListActivity.startActivity(mContext, homeBean.getTitle(), homeBean.getCode());
            });
        }
    }

    /**
     * Binds a horizontal row of custom covers, with the same header and more handling as the other
     * list layouts.
     */
    private void itemHomeBigScroll(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {
        List<Map<String, Object>> retList = moduleItem.getModule().getData();
        String title = moduleItem.getModule().getTitle();
        // A missing or empty title hides the header row. Any other title shows the row again,
        // because a recycled holder may have hidden it earlier. itemSingleX, itemScroll and
        // itemLayoutC1 repeat this step.
        if (title == null || title.isEmpty()) {
            RelativeLayout topView = (RelativeLayout) helper.getView(R.id.home_top_layout);
            topView.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.home_top_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.home_top_title, title);
        }

        setupHomeMore(helper, moduleItem.getModule());
        String layoutCode = moduleItem.getModule().getLayout();
        try {
            // Each bind sets a new horizontal layout manager and a new adapter, replacing whatever
            // the recycled view held before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            RecyclerView recyclerView  =  helper.getView(R.id.home_recycle_view);
            recyclerView.setLayoutManager(layoutManager);

            SimplePaddingDecoration oItemDecoration = new SimplePaddingDecoration(mContext, 20);
            // Holders are recycled, so the 20 dp decoration is added only when none is attached
            // yet. Adding one on every bind would stack the spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(oItemDecoration);
            }

            // 定制
            AHomeScrollAdapter sAdapter = new AHomeScrollAdapter(mContext, retList, R.layout.item_home_custome_cover);
            sAdapter.putData(layoutCode);
            recyclerView.setAdapter(sAdapter);
            recyclerView.setHasFixedSize(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits one module's data in two. The first topCount entries fill the top grid and the rest
     * fill the lower grid. For example, 7 entries with topCount 2 give 2 on top and 5 below. With
     * fewer than topCount entries, all of them fill the top grid and the lower grid is empty.
     */
    private void itemSingleX(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem, int grildColNumb, int nGetViewType, int topCount, int aoLetViewType) {
        List<Map<String, Object>> topData = moduleItem.getModule().getData();
        String title = moduleItem.getModule().getTitle();
        if (title == null || title.isEmpty()) {
            RelativeLayout topView = (RelativeLayout) helper.getView(R.id.home_top_layout);
            topView.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.home_top_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.home_top_title, title);
        }

        setupHomeMore(helper, moduleItem.getModule());
        String layoutCode = moduleItem.getModule().getLayout();
        try {
            List<Map<String, Object>> readData = new ArrayList<>();

            // count is capped at the list size so that get(i) stays in range. The second loop
            // starts at count, so no entry lands in both grids.
            int count = Math.min(topCount, topData.size());
            for(int i=0;i<count;i++) {
                readData.add(topData.get(i));
            }


            GridView topGrid = (GridView) helper.getView(R.id.single_top_grid);
            HomeGridViewAdapter gridTopAdapter = new HomeGridViewAdapter(mContext);
            // The top grid uses aoLetViewType as its child type and keeps the column count from
            // its layout. Only the lower grid's column count is set here.
            gridTopAdapter.putData(readData, aoLetViewType, layoutCode);

            topGrid.setAdapter(gridTopAdapter);


            List<Map<String, Object>> aReadData = new ArrayList<>();
            int nMax = topData.size();
            for(int i=count;i<nMax;i++) {
                aReadData.add(topData.get(i));
            }

            GridView gridRead  = (GridView)helper.getView(R.id.home_recycle_view);
            HomeGridViewAdapter gridHotAdapter = new HomeGridViewAdapter(mContext);
            gridHotAdapter.putData(aReadData, nGetViewType, layoutCode);
            gridRead.setNumColumns(grildColNumb);

            gridRead.setAdapter(gridHotAdapter);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds a horizontal row of covers using item_home_hot_cover_32. Unlike itemHomeBigScroll, it
     * adds no item spacing decoration.
     */
    private void itemScroll(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {
        List<Map<String, Object>> retList = moduleItem.getModule().getData();
        String title = moduleItem.getModule().getTitle();
        if (title == null || title.isEmpty()) {
            RelativeLayout topView = (RelativeLayout) helper.getView(R.id.home_top_layout);
            topView.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.home_top_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.home_top_title, title);
        }

        setupHomeMore(helper, moduleItem.getModule());
        String layoutCode = moduleItem.getModule().getLayout();
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            RecyclerView recyclerView  =  helper.getView(R.id.home_recycle_view);
            recyclerView.setLayoutManager(layoutManager);

            // 定制
            AHomeScrollAdapter sAdapter = new AHomeScrollAdapter(mContext, retList, R.layout.item_home_hot_cover_32);
            sAdapter.putData(layoutCode);
            recyclerView.setAdapter(sAdapter);
            recyclerView.setHasFixedSize(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the whole data list, unchanged, to one GridView with the given column count and child
     * view type.
     */
    private void itemLayoutC1(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem, int grildColNumb, int nGetViewType, int maxCount) {
        List<Map<String, Object>> retList = moduleItem.getModule().getData();
        String title = moduleItem.getModule().getTitle();
        if (title == null || title.isEmpty()) {
            RelativeLayout topView = (RelativeLayout) helper.getView(R.id.home_top_layout);
            topView.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.home_top_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.home_top_title, title);
        }

        setupHomeMore(helper, moduleItem.getModule());
        String layoutCode = moduleItem.getModule().getLayout();
        try {

            GridView gridHotView = (GridView) helper.getView(R.id.home_recycle_view);
            HomeGridViewAdapter gridNewAdapter = new HomeGridViewAdapter(mContext);
            gridNewAdapter.putData(retList, nGetViewType, layoutCode);

            gridHotView.setNumColumns(grildColNumb);
            gridHotView.setAdapter(gridNewAdapter);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a three-cover layout. Entry 0 fills the large cover, entry 1 the middle one and entry
     * 2 the small one. Each block checks the list size first, so a shorter list leaves the later
     * views unbound.
     */
    private void itemLayoutList3(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {

        List<Map<String, Object>> retList = moduleItem.getModule().getData();
        if (retList.size() > 0) {
            // aHeight holds the screen width minus 48 dp, and the large cover's width is derived
            // from it.
            int aHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48)) ;
            int bHeight = 0;
            // Integer division runs first. With 1032 px available, API 21 and above gives 1032 /
            // 100 = 10, times 45 = 450 px. Below API 21 it gives 1032 / 41 = 25, times 21 = 525
            // px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bHeight = (aHeight / 100) * 45;
            } else {
                bHeight = (aHeight / 41) * 21;
            }


            // 大图片
            ImageView ivBigView = helper.getView(R.id.img_book_thumb_lg);
            Map<String, Object> bItem = retList.get(0);

            String imgUrl = (String)bItem.get("cover");

            // The height is 1.32 times the width, truncated, so a width of 450 px gives a height
            // of 594 px.
            double nData = bHeight;
            nData *= 1.3200;
            int imgHeight = (int)nData;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bHeight, imgHeight);

            ivBigView.setLayoutParams(layoutParams);
            ImageManager.display(mContext, imgUrl, R.mipmap.placeholder_cover, ivBigView);


            // The jump, title and code are read into locals, so the click handler keeps this
            // entry's values.
            String jumpBig = (String)bItem.get("jump");
            String titleBig = (String)bItem.get("title");
            String codeBig = (String)bItem.get("code");

            ivBigView.setOnClickListener((v) -> {
                jumpToRun(jumpBig, titleBig, codeBig);
            });
        }

        if (retList.size() > 1) {
            // 小图片 - 上
            ImageView ivSmView = helper.getView(R.id.img_book_thumb_md);
            Map<String, Object> sItem = retList.get(1);

            String imgUrl = (String)sItem.get("cover");
            ImageManager.display(mContext, imgUrl, R.mipmap.placeholder_cover, ivSmView);

            String jumpSmView = (String)sItem.get("jump");
            String titleSmView = (String)sItem.get("title");
            String codeSmView = (String)sItem.get("code");
            ivSmView.setOnClickListener((v) -> {
                jumpToRun(jumpSmView, titleSmView, codeSmView);
            });
        }

        if (retList.size() > 2) {
            // 三图片 - 下
            ImageView ivSlasView = helper.getView(R.id.img_book_thumb_sm);
            Map<String, Object> slasItem = retList.get(2);

            String imgUrl = (String)slasItem.get("cover");
            ImageManager.display(mContext, imgUrl, R.mipmap.placeholder_cover, ivSlasView);

            String jumpsUrl = (String)slasItem.get("jump");
            String titlesUrl = (String)slasItem.get("title");
            String codesUrl = (String)slasItem.get("code");
            ivSlasView.setOnClickListener((v) -> {
                jumpToRun(jumpsUrl, titlesUrl, codesUrl);
            });
        }
    }


    /**
     * Binds two side-by-side covers. Each is half of the screen width minus 48 dp, with a height
     * half its width and 8 dp on the inner side. If the screen is 1080 px and 48 dp is 144 px,
     * each cover is 468 px wide and 234 px tall.
     */
    private void itemHomeList2(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {
        List<Map<String, Object>> retList = moduleItem.getModule().getData();

        int marginWidth = ScreenUtils.dpToPx(48);
        int aHeight = (ScreenUtils.getScreenWidth() - marginWidth)/2;

        if (retList.size() > 0) {
            ImageView ivBigView = helper.getView(R.id.img_book_thumb_lg);
            Map<String, Object> bItem = retList.get(0);

            String imgUrl = (String)bItem.get("cover");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aHeight, (int)(aHeight*0.50));
            layoutParams.rightMargin = ScreenUtils.dpToPx(8);
            ivBigView.setLayoutParams(layoutParams);
            ImageManager.display(mContext, imgUrl, R.mipmap.placeholder_cover, ivBigView);

            String jumpBig = (String)bItem.get("jump");
            String titleBig = (String)bItem.get("title");
            String codeBig = (String)bItem.get("code");
            ivBigView.setOnClickListener((v) -> {
                jumpToRun(jumpBig, titleBig, codeBig);
            });
        }

        if (retList.size() > 1) {
            ImageView ivSmView = helper.getView(R.id.img_book_thumb_md);
            Map<String, Object> sItem = retList.get(1);

            String imgUrl = (String)sItem.get("cover");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aHeight, (int)(aHeight*0.50));
            layoutParams.leftMargin = ScreenUtils.dpToPx(8);
            ivSmView.setLayoutParams(layoutParams);

            ImageManager.display(mContext, imgUrl, R.mipmap.placeholder_cover, ivSmView);

            String jumpSmView = (String)sItem.get("jump");
            String titleSmView = (String)sItem.get("title");
            String codeSmView = (String)sItem.get("code");
            ivSmView.setOnClickListener((v) -> {
                jumpToRun(jumpSmView, titleSmView, codeSmView);
            });
        }
    }


    /**
     * Binds one wide cover: the screen width minus 32 dp, with a height of 40 percent of that. A
     * width of 1000 px gives a height of 400 px.
     */
    private void itemHomeList1(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {
        List<Map<String, Object>> retList = moduleItem.getModule().getData();

        int marginWidth = ScreenUtils.dpToPx(32);
        int aHeight = ScreenUtils.getScreenWidth() - marginWidth;

        if (retList.size() > 0) {
            ImageView ivBigView = helper.getView(R.id.img_book_thumb_lg);
            Map<String, Object> bItem = retList.get(0);

            String imgUrl = (String)bItem.get("cover");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aHeight, (int)(aHeight*0.40));
            ivBigView.setLayoutParams(layoutParams);
            ImageManager.display(mContext, imgUrl, R.mipmap.placeholder_cover, ivBigView);

            String jumpBig = (String)bItem.get("jump");
            String titleBig = (String)bItem.get("title");
            String codeBig = (String)bItem.get("code");
            ivBigView.setOnClickListener((v) -> {
                jumpToRun(jumpBig, titleBig, codeBig);
            });
        }
    }

    private void itemNavi(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {
        List<Map<String, Object>> retList = moduleItem.getModule().getData();

        int  count = retList.size();
        try {
            GridView gridNavView = (GridView) helper.getView(R.id.home_recycle_view);

            // Sets one column per entry, so all the navigation entries share a single row.
            gridNavView.setNumColumns(count);

            NavLineAdapter gridViewAdapter = new NavLineAdapter(mContext);
            gridViewAdapter.putData(retList);
            gridNavView.setAdapter(gridViewAdapter);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the cover URL list in the same order as the module data, so a page position indexes
     * both lists. BannerClickListener relies on this to find the tapped entry.
     */
    private void itemHomeBanner(BaseViewHolder helper, AHomeLayoutMultiItem moduleItem) {

        List<Map<String, Object>> retList = moduleItem.getModule().getData();


        List<String> bannerList = new ArrayList<>();
        for (Map<String, Object> item : retList) {

            String src  =(String)item.get("cover");

            bannerList.add(src);
        }

        // Stored for BannerClickListener. It must be the same list the URLs were taken from, or
        // positions would point at the wrong entry.
        mBannerList = retList;

        Banner mBannerView = helper.getView(R.id.home_discover_banner);
        IndicatorView indicatorView = helper.getView(R.id.indicator_view_discover);


        // Pages turn every 4000 ms. The indicator is gray with a blue3 selected dot. Pages have 20
        // dp and 10 dp margins and use a scale transform.
        mBannerView.setAutoTurningTime(4000)
                .setIndicator(indicatorView.setIndicatorColor(Color.GRAY)
                        .setIndicatorStyle(2)
                        .setIndicatorSelectorColor(mContext.getResources().getColor(R.color.blue3)), false)
                .setPageMargin(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(10))
                .addPageTransformer(new ScaleInTransformer())
                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {

                    }
                })
                .setAdapter(new HImageAdapter(mContext, bannerList, new BannerClickListener()));

    }

    /**
     * Reads a map value as a long and returns 0 when the key is absent. Only a Double is accepted:
     * any other type fails the cast, which is printed and returns 0. The fraction is dropped, so
     * 12.9 gives 12.
     */
    public static Long ObjectToLong(Map<String, Object> beanItem, String strCode)
    {
        Long nRet = 0L;
        try
        {
            Double aData = (Double)beanItem.get(strCode);
            if (aData != null) {
                nRet = aData.longValue();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return nRet;
    }


    /**
     * Matches the jump value without regard to case. "normal_list" opens the book list, "page"
     * opens the store item and "zhuanti" the topic list. Any other value, including null, does
     * nothing.
     */
    public void jumpToRun(String strJump, String strTitle, String strCode) {
        // The topic list branch passes its extras as name and category_id directly on the Intent.
        // The other two branches go through each activity's startActivity helper.
        if ("normal_list".equalsIgnoreCase(strJump)) {
            ABookListActivity.startActivity(mContext, strTitle, strCode);

        } else if ("page".equalsIgnoreCase(strJump)) {
            StoreItemActivity.startActivity(mContext, strTitle, strCode);
        } else if ("zhuanti".equalsIgnoreCase(strJump)) { // 专题
            mContext.startActivity(new Intent(mContext, TopicListActivity.class)
                    .putExtra("name", strTitle).putExtra("category_id", strCode));
        }
    }

    /**
     * Handles a tap on a banner page by looking up the entry at that position in mBannerList.
     * book_detail opens the book detail page, web opens the web activity with the entry's url and
     * title, and any other value goes to jumpToRun. The click event is logged whenever the list is
     * set, even if no screen opens.
     */
    class  BannerClickListener implements OnRvItemClickListener<String>  {
        @Override
        public void onItemClick(View itemView, int position, String data) {
            if (mBannerList == null) {
                return;
            }

            Map<String, Object> item = mBannerList.get(position);

            String strJump = (String)item.get("jump");
            String strTitle = (String)item.get("title");
            String strCode = (String)item.get("code");

            if ("book_detail".equalsIgnoreCase(strJump)) {
                // A missing, non-Double or zero id gives 0, so no detail screen opens.
                Long nBookId = ObjectToLong(item, "id");
                if (nBookId > 0)
                    ABookDetailActivity.startActivity(mContext, nBookId.toString());
            } else  if ("web".equalsIgnoreCase(strJump)) {
                try
                {
                    String strUrl = (String) item.get("url");
                    Intent intent = new Intent(mContext, JsBridgeActivity.class);
                    intent.putExtra("url", strUrl);
                    intent.putExtra("title", (String) item.get("title"));
                    mContext.startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else  {
                jumpToRun(strJump, strTitle, strCode);
            }

            AEventUtils.logEvent(AEventEnums.BannerClick);
        }
    }


    /**
     * Shows one image per banner page from the URL list and forwards taps to the listener with the
     * page position and URL.
     */
    public class  HImageAdapter extends EasyRVAdapter<String> {

        private OnRvItemClickListener itemClickListener;
        public HImageAdapter(Context mContext, List<String> mList, OnRvItemClickListener itemClickListener) {
            super(mContext, mList, R.layout.item_hot_book_thumb);
            this.itemClickListener = itemClickListener;
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        protected void onBindData(EasyRVHolder holder, int position, String item) {
            ImageView bgView = (ImageView) holder.getView(R.id.img_book_thumb);

            // Options are left empty, so Glide loads with its defaults into the page's image view.
            RequestOptions options = new RequestOptions();
            Glide.with(bgView).load(item).apply(options).into(bgView);

            // Taps pass through NoDoubleClickListener. The position and URL are the values
            // captured when this page was bound.
            holder.setOnItemViewClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    itemClickListener.onItemClick(holder.getItemView(), position, item);
                }
            });
        }
    }

    /**
     * RecyclerView简单间距
     */
    public static class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

        /**
         * The right-hand offset in pixels, converted once from the dp value given to the
         * constructor.
         */
        private int dividerHeight;

        public SimplePaddingDecoration(Context context, int nWidth) {
            super();
            int margin = nWidth;
            dividerHeight = ScreenUtils.dpToPx(margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the right edge gets space. In a horizontal list this separates neighbouring
            // items, and the last item also gets trailing space.
            outRect.right = dividerHeight;
        }
    }


}
