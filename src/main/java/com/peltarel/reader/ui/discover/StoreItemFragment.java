/*
 * Displays one store tab: it reads its tab code, index and tabSingle flag from the arguments, asks
 * the home presenter for that tab's modules and lists them in a RecyclerView. A tab loads on
 * creation only when tabSingle is set. Otherwise it waits for an EVENT_UPDATE_HOME_TAB broadcast
 * carrying its own index, and reloads then only if more than AppConstant.homeTabMinuteTime
 * milliseconds have passed since deltaTime. Pull to refresh and the retry button request again
 * without that check. Results arrive in onHomeTabCompleted, which turns each module into a list
 * item plus one trailing empty item, or shows the error view when there are none.
 */
package com.peltarel.reader.ui.discover;

import android.os.Bundle;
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
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidFragment;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeLayoutBean;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.HomeEventContract;
import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.ui.adapter.QuickLayoutAdapter;
import com.peltarel.reader.ui.discover.model.AHomeLayoutMultiItem;
import com.peltarel.reader.ui.discover.model.AMultiItem;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.view.recyclerview.madapter.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 推荐中每个分类的Fragment
 */
public class StoreItemFragment extends CupidFragment implements HomeEventContract.View {


    /**
     * Items shown by multipleItemAdapter; the adapter is built over this same list, so
     * createLayoutData refills it in place and then notifies.
     */
    List<AMultiItem> mList;

    /**
     * Tab code sent with each request, and the index matched against EVENT_UPDATE_HOME_TAB, both
     * taken from the arguments.
     */
    public String strTabCode = null;
    public int mIndex = -1;
    /**
     * Time in milliseconds of the last initial or event-driven load; 0 makes the first matching
     * event always pass the interval check.
     */
    public long deltaTime = 0;

    /**
     * Set when this is the selected first tab, so it loads on creation without waiting for an
     * event.
     */
    public boolean isSingle = false;

    @BindView(R.id.ll_pBar)
    RelativeLayout ll_pbar;

    @BindView(R.id.error_view)
    RelativeLayout errorView;

    @BindView(R.id.recyclerview_layout)
    RecyclerView recyclerView;

    @BindView(R.id.btn_home_retry)
    Button homeRetry;


    @Inject
    HomePresenter mPresenter;

    QuickLayoutAdapter multipleItemAdapter;

    @BindView(R.id.store_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void OnObjectData() {
        // The presenter is attached before the arguments are read so later requests have a view to
        // report to.
        mPresenter.attach(this);

        Bundle mBundle = getArguments();

        strTabCode = mBundle.getString("tabCode");
        mIndex = mBundle.getInt("tabIndex");

        isSingle = mBundle.getBoolean("tabSingle");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_fragment_store_swipe;
    }


    @Override
    public void OnUIView() {
        // Clearing the stamp lets the next matching event load immediately.
        deltaTime = 0;
        // Pull to refresh always reloads and hides the spinner after 2 seconds even if no response
        // has come yet; a response can hide it sooner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            requestData();
            new Handler().postDelayed(() -> {
                swipeRefreshLayout.setRefreshing(false);
            }, 2000);
        });

        homeRetry.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            ll_pbar.setVisibility(View.VISIBLE);
            requestData();
        });

        LiveEventBus
                .get("EVENT_UPDATE_HOME_TAB", Integer.class)
                .observe(this, new androidx.lifecycle.Observer<Integer>() {
                    @Override
                    public void onChanged(Integer observable) {
                        //切换到本页时，距上次加载超过间隔才刷新
                        int tabID = observable;
                        // With interval T, a matching event at time t loads and stamps deltaTime =
                        // t; another event for this index before t + T is ignored, and events for
                        // other indexes never load.
                        if (tabID == mIndex) {

                            long deltTime = System.currentTimeMillis() - deltaTime;
                            if (deltTime > AppConstant.homeTabMinuteTime) {

                                deltaTime = System.currentTimeMillis();

                                swipeRefreshLayout.setRefreshing(true);

                                requestData();

                            }
                        }
                    }
                });

        // The adapter keeps this list, so the list must stay the same object and be changed in
        // place.
        mList = new ArrayList<>();
        multipleItemAdapter = new QuickLayoutAdapter(getActivity(), mList);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        // Each row's span comes from its item, looked up by position in mList.
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mList.get(position).getSpanSize();
            }
        });

        //首个选中的页直接加载
        ll_pbar.setVisibility(View.GONE);
        // Stamping deltaTime here means a matching EVENT_UPDATE_HOME_TAB arriving soon after does
        // not trigger a second load.
        if (isSingle) {
            deltaTime = System.currentTimeMillis();
            swipeRefreshLayout.setRefreshing(true);

            requestData();
        }
    }

    /**
     * Requests this tab's modules by code; the answer arrives in onHomeTabCompleted or onDataFail.
     */
    public void requestData() {
        LogUtils.d("GEventManger", "request: --- " + strTabCode);
        mPresenter.syncHomeTabData(strTabCode);
    }


    @Override
    public void onHomeDataCompleted(AResult<AHomeHeaderData> model, int sex) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching only when injection set the presenter.
        if (mPresenter != null)
            mPresenter.detach();

    }

    @Override
    public void unregister_device_token_Success() {

    }

    @Override
    public void unregister_device_token_failure() {

    }

    @Override
    public void onShowBookResult(AResult<ABookLinkBean> model) {

    }

    @Override
    public void attachView() {

    }

    @Override
    public void onHomeTabCompleted(AResult<AHomeTabData> model) {

        // Stops the spinner and shows the list before rebuilding it from the response.
        swipeRefreshLayout.setRefreshing(false);
        errorView.setVisibility(View.GONE);
        ll_pbar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        createLayoutData(model.getData(), mList, multipleItemAdapter);

        LogUtils.d("GEventManger", "Store Completed  " + strTabCode);
    }

    @Override
    public void onRecomdList(List<HomeBook> mList) {

    }

    @Override
    public void onDataFail(int nType) {
        // Type 0 replaces the list with the error view; other types leave the views unchanged.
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

    /**
     * Rebuilds mList from the tab's modules, one item per module, and attaches the adapter to the
     * list view.
     */
    private void createLayoutData(AHomeTabData homeData,
                                  List<AMultiItem> mList,
                                  QuickLayoutAdapter multipleItemAdapter) {
        mList.clear();

        // With no modules the error view is shown and the list stays empty.
        if (homeData.getModules().size() == 0) {
            errorView.setVisibility(View.VISIBLE);
            ll_pbar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        for (AHomeLayoutBean m : homeData.getModules()) {
            AHomeLayoutMultiItem item = new AHomeLayoutMultiItem();
            item.setModule(m);
            mList.add(item);
        }

        // One trailing item without a module is always appended, so 4 modules give 5 items.
        AHomeLayoutMultiItem item = new AHomeLayoutMultiItem();
        mList.add(item);

        // Setting the adapter again on every rebuild also covers the first load, when none is
        // attached yet.
        recyclerView.setAdapter(multipleItemAdapter);
        multipleItemAdapter.notifyDataSetChanged();


    }


}
