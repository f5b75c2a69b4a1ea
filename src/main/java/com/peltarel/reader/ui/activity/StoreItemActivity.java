/*
 * Shows one store tab as a vertical list of home layout modules, loaded through the injected
 * HomePresenter for the tab code passed in the launching intent. OnToolBar reads the code and
 * title, OnUIModelData attaches the presenter, and OnUIView wires pull-to-refresh and the retry
 * button, builds the adapter over the shared mList and fires the first request. The presenter
 * answers through onHomeTabCompleted, which rebuilds mList, or through onDataFail, which swaps the
 * list for the error view. The progress panel, error view and list are toggled so that one of them
 * shows at a time.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeLayoutBean;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.HomeEventContract;
import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.ui.adapter.QuickLayoutAdapter;
import com.peltarel.reader.ui.discover.model.AHomeLayoutMultiItem;
import com.peltarel.reader.ui.discover.model.AMultiItem;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.view.recyclerview.madapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoreItemActivity extends ABaseActivity
        implements HomeEventContract.View {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_pbar)
    RelativeLayout ll_pbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout errorView;
    @BindView(R.id.home_retry)
    Button homeRetry;
    @Inject
    HomePresenter mPresenter;
    /**
     * Tab code sent with every request. It is null until OnToolBar reads it from the intent, so
     * requestData must not run before that.
     */
    public String strTabCode = null;
    /**
     * Backing list shared by the adapter and the span lookup. createLayoutData clears and refills
     * it in place on each result.
     */
    List<AMultiItem> mList;
    QuickLayoutAdapter multipleItemAdapter;
    /**
     * OnToolBar reads back the extras "title" and "code". strTag becomes the tab code sent to the
     * presenter.
     */
    public static void startActivity(Context mContext, String strTitle, String strTag) {
        mContext.startActivity(new Intent(mContext, StoreItemActivity.class)
                .putExtra("title", strTitle)
                .putExtra("code", strTag));
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        strTabCode = getIntent().getStringExtra("code");
        String strTitle = getIntent().getExtras().getString("title");
        OnSetupToobar(strTitle);
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {

        // The spinner is hidden after a fixed 2000 ms, even if the request is still running.
        // onHomeTabCompleted, onDataSuccess or onDataFail can hide it sooner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            requestData();
            new Handler().postDelayed(() -> {
                swipeRefreshLayout.setRefreshing(false);
            }, 2000L);
        });

        // Retry hides the error view and shows the progress panel before asking again. A result
        // then hides the panel.
        homeRetry.setOnClickListener(view -> {
            errorView.setVisibility(View.GONE);
            ll_pbar.setVisibility(View.VISIBLE);
            requestData();
        });


        mList = new ArrayList<>();

        multipleItemAdapter = new QuickLayoutAdapter(this, mList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The span width comes from the item at the same index in mList, so the list and the
        // adapter must stay in step.
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {

                AMultiItem item = mList.get(i);
                return item.getSpanSize();
            }
        });

        // The first load shows the swipe spinner instead of the progress panel.
        ll_pbar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        requestData();

    }

    /**
     * Called on first show, on pull-to-refresh and on retry. Results come back only through the
     * contract callbacks.
     */
    public void requestData() {

        LogUtils.d("GEventManger", "request: --- " + strTabCode);
        mPresenter.syncHomeTabData(strTabCode);

    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onHomeDataCompleted(AResult<AHomeHeaderData> result, int nState) {

    }

    /**
     * Shows the list and hides the error and progress views before rebuilding. When
     * createLayoutData finds no modules, it turns the list back into the error view.
     */
    @Override
    public void onHomeTabCompleted(AResult<AHomeTabData> result) {

        swipeRefreshLayout.setRefreshing(false);

        errorView.setVisibility(View.GONE);
        ll_pbar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        createLayoutData(result.getData(), mList, multipleItemAdapter);

        LogUtils.d("GEventManger", "Store Completed  " + strTabCode);
    }

    @Override
    public void onRecomdList(List<HomeBook> list) {

    }

    @Override
    public void onDataFail(int nType) {
        // Only failure type 0 changes the screen. Any other type leaves the current content and
        // spinner state as they are.
        if (nType == 0) {
            swipeRefreshLayout.setRefreshing(false);
            errorView.setVisibility(View.VISIBLE);
            ll_pbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataSuccess() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onShowBookResult(AResult<ABookLinkBean> result) {

    }

    @Override
    public int OnLayoutId() {
        return R.layout.store_layout;
    }

    @Override
    public void unregister_device_token_Success() {

    }

    @Override
    public void unregister_device_token_failure() {

    }


    /**
     * Puts one AHomeLayoutMultiItem per module into the list, plus one trailing item with no
     * module set. It then reattaches the adapter and notifies it, so three modules give four
     * items. With no modules, the list is left empty and the error view replaces it.
     */
    private void createLayoutData(AHomeTabData homeData, List<AMultiItem> list,
                                  QuickLayoutAdapter multipleItemAdapter) {

        list.clear();
        if (homeData.getModules().size() == 0) {
            errorView.setVisibility(View.VISIBLE);
            ll_pbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        for (AHomeLayoutBean item : homeData.getModules()) {

            AHomeLayoutMultiItem dummyItem = new AHomeLayoutMultiItem();
            dummyItem.setModule(item);
            list.add(dummyItem);
        }

        list.add(new AHomeLayoutMultiItem());

        recyclerView.setAdapter(multipleItemAdapter);
        multipleItemAdapter.notifyDataSetChanged();
    }
}
