/*
 * Shows every top-level category in a two-column grid and opens SubCateActivity for the one
 * tapped. OnUIView attaches TopCateListPresenter, builds the adapter over mMaleCategoryList and
 * requests the list with argument 1, both at start and on each pull-to-refresh. onShowCategoryList
 * refills the list. onDataSuccess and onDataFail switch between the scroll container and the error
 * view and stop the spinner.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.TopCateContract;
import com.peltarel.reader.network.presenter.TopCateListPresenter;
import com.peltarel.reader.ui.adapter.TopCateAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TopCateListActivity extends ABaseActivity
        implements TopCateContract.View {


    public static final String TAG = TopCateListActivity.class.getName();
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nsv_container)
    NestedScrollView nsv_container;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;


    @BindView(R.id.rv_male_category)
    RecyclerView mRvMaleCategory;
    private List<ACategoryBean> mMaleCategoryList = new ArrayList<>();
    private TopCateAdapter mMaleCategoryListAdapter;

    @Inject
    TopCateListPresenter mPresenter;

    @Override
    public void OnUIModelData() {

    }

    @Override
    public int OnLayoutId() {
        return R.layout.ui_male_category;
    }

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        String strTitle = getResources().getString(R.string.all_all_category);
        OnSetupToobar(strTitle);
    }

    @Override
    public void OnUIView() {

        mPresenter.attach(this);
        mRvMaleCategory.setHasFixedSize(true);
        mRvMaleCategory.setLayoutManager(new GridLayoutManager(this, 2));
        // The listener is built with gender 1, so every category opened from this screen is
        // launched with gender 1.
        mMaleCategoryListAdapter = new TopCateAdapter(mContext, mMaleCategoryList, new UIClickListener(1));
        mRvMaleCategory.setAdapter(mMaleCategoryListAdapter);
        // Pull-to-refresh repeats the same request. The spinner stops only in onDataSuccess or
        // onDataFail.
        mSwipeRefreshLayout.setOnRefreshListener(()->mPresenter.getCategoryList(1));

        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getCategoryList(1);

    }

    /**
     * Turns a tapped category into a SubCateActivity launch with the category's title and id, plus
     * the gender fixed when the listener was built.
     */
    class UIClickListener implements OnRvItemClickListener<ACategoryBean> {

        private int gender;

        public UIClickListener(int gender) {
            this.gender = gender;
        }

        @Override
        public void onItemClick(View view, int pos, ACategoryBean data) {

            SubCateActivity.startActivity(mContext, data.getTitle(), data.getId(), gender);

        }
    }

    /**
     * Clears and refills the same list instance that was handed to the adapter, then notifies the
     * adapter, rather than assigning a new list. The gender argument is not used.
     */
    @Override
    public void onShowCategoryList(AResult<List<ACategoryBean>> result, int gender) {

        mMaleCategoryList.clear();
        mMaleCategoryList.addAll(result.getData());
        mMaleCategoryListAdapter.notifyDataSetChanged();

    }

    /**
     * nType is also handed to ABaseActivity.handleViewFail once the error view replaces the
     * content.
     */
    @Override
    public void onDataFail(int nType) {
        rl_error_view.setVisibility(View.VISIBLE);
        nsv_container.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onDataSuccess() {
        rl_error_view.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        nsv_container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

}
