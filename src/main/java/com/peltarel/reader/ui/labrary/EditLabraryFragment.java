/*
 * Shows the locally stored book collection in an edit mode where every item has a checkbox, and
 * lets the user select all and delete the selected books. onRefresh loads the sorted list from
 * ACollectionsModel into the adapter. selectAll flips the isSeleted flag on every item. delete
 * gathers the selected items and a comma-joined id string and passes them to a confirm dialog. On
 * confirm, the presenter deletes the ids on the server, a background task removes the local
 * entries, and the adapter drops those items. EventBus registration in OnObjectData and the
 * presenter attach in OnUIView are both undone in onDestroyView.
 */
package com.peltarel.reader.ui.labrary;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.CupidRVFragment;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.bookshelf.AShelfEndBean;
import com.peltarel.reader.bean.bookshelf.AShelfLayoutBean;
import com.peltarel.reader.bean.support.DownloadProgressBean;
import com.peltarel.reader.bean.support.IDownloadMessage;
import com.peltarel.reader.bean.support.IRefreshBookShelfListEvent;
import com.peltarel.reader.bean.support.IRefreshCollListEvent;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.AEventManager;
import com.peltarel.reader.network.contract.RecoContract;
import com.peltarel.reader.network.presenter.RecommendPresenter;
import com.peltarel.reader.ui.adapter.ShelfEditAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditLabraryFragment extends CupidRVFragment<RecommendPresenter, AReco.RecommendBooks> implements RecoContract.View {
    /**
     * Injected in OnAppComponent; attached to this view in OnUIView and detached in onDestroyView.
     */
    @Inject RecommendPresenter mPresenter;
    /**
     * Remembers the last select-all toggle only; it is not recomputed when single items are
     * checked or unchecked.
     */
    private boolean isSelectAll = false;
    @BindView(R.id.ll_batch_management) Button llBatchManagement;
    @BindView(R.id.tv_select_all) TextView tv_select_all;
    @BindView(R.id.tv_close_select_all) TextView tv_close_select_all;

    @Override
    public void OnObjectData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void OnUIView() {
        // showBatchManagementLayout runs after initAdapter because it reads mAdapter's data.
        mPresenter.attach(this);
        initAdapter(ShelfEditAdapter.class,true, false, true);
        showBatchManagementLayout();
        // The close label leaves edit mode by finishing the host activity.
        tv_close_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Loads the collection right away so the list is filled when the fragment is first shown.
        onRefresh();
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_labrary;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onShowRecommendList2(AShelfLayoutBean listData) {

    }

    @Override
    public void onShowShelfEndList(AShelfEndBean listData, boolean isRefresh) {

    }

    /**
     * Shows each download message in the list's tip view; once a message marks completion, the tip
     * hides after 2200 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(final IDownloadMessage event) {
        mRecyclerView.setTipViewText(event.message);
        if (event.isComplete) {
            mRecyclerView.hideTipView(2200L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgressBean progress) {
        throw null;
    }

    /**
     * 显示是否删除书籍缓存的对话框
     *
     * @param removeList    要删除的书籍
     * @param removeListIDs 要删除书籍的 id，以逗号分隔
     */
    private void showDeleteCacheDialog(
            final List<AReco.RecommendBooks> removeList, final String removeListIDs) {
        // The negative button has no listener, so it only dismisses the dialog and nothing is
        // deleted.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.remove_selected_book))
                .setMessage(activity.getString(R.string.delete_local_cache))
                .setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //删除服务端中的数据
                        mPresenter.deleteFromShelf(removeListIDs.toString());
                        //删除本地缓存数据
                        new AsyncTask<String, String, String>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected String doInBackground(String... params) {
                                ACollectionsModel.getInstance().removeSome(removeList, true);
                                AEventManager.refreshCollectionList();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(String s) {
                                super.onPostExecute(s);
                                // Drops each deleted book from the adapter one by one, so books
                                // that were not selected keep their place.
                                mRecyclerView.showTipViewAndDelayClose(activity.getString(R.string.book_shelf_remove));
                                StringBuffer sbf = new StringBuffer();
                                for (int i = 0; i < removeList.size(); i++) {
                                    AReco.RecommendBooks coll = removeList.get(i);
                                    mAdapter.remove(coll);
                                    sbf.append(coll._id);
                                    if (i != removeList.size() - 1) sbf.append(",");
                                }
                                List<AReco.RecommendBooks> colls = ACollectionsModel.getInstance().getCollectionListBySort();
                                // When no books are left in the collection, the label goes back to
                                // its select-all text and the delete button is hidden.
                                if (colls == null || colls.size() == 0) {
                                    tv_select_all.setText(getActivity().getResources().getString(R.string.selected_all));
                                    llBatchManagement.setVisibility(View.GONE);
                                }
                                // If the delete button is still shown, the remaining items lose
                                // their checkboxes.
                                if (isVisible(llBatchManagement)) {
                                    goneBatchManagementAndRefreshUI();
                                }
                            }
                        }.execute();
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Turns off the checkbox flag on every adapter item and redraws the list; the delete button's
     * visibility is left as it is. The null check matters because setUserVisibleHint can run
     * before the adapter exists.
     */
    public void goneBatchManagementAndRefreshUI() {
        if (mAdapter == null) return;
        List<AReco.RecommendBooks> data = mAdapter.getAllData();
        Iterator localIterator = data.iterator();
        while (localIterator.hasNext()) {
            AReco.RecommendBooks book = (AReco.RecommendBooks) localIterator.next();
            book.showCheckBox = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展示删除的布局
     */
    private void showBatchManagementLayout() {
        visible(llBatchManagement);
        List<AReco.RecommendBooks> data = mAdapter.getAllData();
        Iterator localIterator = data.iterator();
        while (localIterator.hasNext()) {
            AReco.RecommendBooks book = (AReco.RecommendBooks) localIterator.next();
            book.showCheckBox = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 全选 / 取消全选
     */
    @OnClick(R.id.tv_select_all)
    public void selectAll() {
        this.isSelectAll = (!this.isSelectAll);
        tv_select_all.setText(this.isSelectAll ? getActivity().getResources().getString(R.string.cancel_selected_all) : getActivity().getResources().getString(R.string.selected_all));
        List<AReco.RecommendBooks> data = mAdapter.getAllData();
        Iterator localIterator = data.iterator();
        while (localIterator.hasNext()) {
            AReco.RecommendBooks book = (AReco.RecommendBooks) localIterator.next();
            book.isSeleted = this.isSelectAll;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除选中的
     */
    @OnClick(R.id.ll_batch_management)
    public void delete() {
        List<AReco.RecommendBooks> removeList = new ArrayList<>();
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < mAdapter.getAllData().size(); i++) {
            AReco.RecommendBooks coll = mAdapter.getAllData().get(i);
            if (coll.isSeleted) {
                if (!removeList.isEmpty()) sbf.append(",");
                removeList.add(coll);
                sbf.append(coll._id);
            }
        }
        // With nothing selected, only a tip is shown and the confirm dialog never opens.
        if (removeList.isEmpty()) {
            mRecyclerView.showTipViewAndDelayClose(activity.getString(R.string.has_not_selected_delete_book));
        } else {
            showDeleteCacheDialog(removeList, sbf.toString());
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        try {
            mAdapter.clear();
            List<AReco.RecommendBooks> collectionList = ACollectionsModel.getInstance().getCollectionListBySort();
            // An empty or missing collection hides the delete button, since there is nothing to
            // delete.
            if (collectionList == null || collectionList.size() == 0) {
                llBatchManagement.setVisibility(View.GONE);
            }
            mAdapter.addAll(collectionList);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setRefreshing(false);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshCollectionList(IRefreshCollListEvent event) {
        mRecyclerView.setRefreshing(true);
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AsyncBookShelf(IRefreshBookShelfListEvent event) {
        mRecyclerView.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onDataFail(int nType) {
        loaddingError();
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onDataSuccess() {
        mRecyclerView.setRefreshing(false);
    }

    /**
     * 没有显示，进行清空状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!getUserVisibleHint()) {
            goneBatchManagementAndRefreshUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isVisible(llBatchManagement)) {
                        goneBatchManagementAndRefreshUI();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.detach();
    }
}
