package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.bean.search.ASearchResult;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.ASearchDataModel;
import com.peltarel.reader.network.contract.SearchContract;
import com.peltarel.reader.network.presenter.SearchPresenter;
import com.peltarel.reader.ui.adapter.AHotBookListAdapter;
import com.peltarel.reader.ui.adapter.ASearchTagAdapter;
import com.peltarel.reader.ui.adapter.AutoCompleteAdapter;
import com.peltarel.reader.ui.adapter.SearchAdapter;
import com.peltarel.reader.ui.adapter.SearchHistoryAdapter;
import com.peltarel.reader.utils.SharedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 搜索. Before a search it shows the hot words, the recommended books (the hot list MainActivity
 * stores) and the history ASearchDataModel keeps; typing lists matching hot words and history
 * entries; a search shows the results page by page (15 per page) and a result opens its details.
 * An empty query does nothing.
 */
public class SearchActivity extends CupidRVActivity<ASearchResult> implements SearchContract.View {

    private static final int PAGE_SIZE = 15;

    @Inject
    SearchPresenter mPresenter;

    private EditText etSearch;
    private ListView lvAutoComplete;
    private View llSearchHome;
    private TextView tvHotTitle;
    private RecyclerView rvHotTags;
    private TextView tvRecommendTitle;
    private RecyclerView rvRecommend;
    private TextView tvHistoryTitle;
    private ListView lvSearchHistory;
    private TextView tvSearchEmpty;

    private final List<String> mHotWords = new ArrayList<>();
    private final List<String> mHistory = new ArrayList<>();
    private final List<String> mSuggestions = new ArrayList<>();
    private ASearchTagAdapter mTagAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    private AutoCompleteAdapter mAutoCompleteAdapter;

    /** The query whose results are shown; null before the first search. */
    private String mKeyword;
    /** Highest page already requested for mKeyword. */
    private int lastPage = 0;
    /** True while a result page is on its way, so failures of the hot words leave the list alone. */
    private boolean mLoadingResult = false;
    /** Set while the query text is changed by code, so no suggestions pop up. */
    private boolean mIgnoreTextChange = false;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void OnToolBar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.backpress_image);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        initAdapter(SearchAdapter.class, false, true, false);

        etSearch = findViewById(R.id.et_search);
        lvAutoComplete = findViewById(R.id.lv_auto_complete);
        llSearchHome = findViewById(R.id.ll_search_home);
        tvHotTitle = findViewById(R.id.tv_hot_title);
        rvHotTags = findViewById(R.id.rv_hot_tags);
        tvRecommendTitle = findViewById(R.id.tv_recommend_title);
        rvRecommend = findViewById(R.id.rv_recommend);
        tvHistoryTitle = findViewById(R.id.tv_history_title);
        lvSearchHistory = findViewById(R.id.lv_search_history);
        tvSearchEmpty = findViewById(R.id.tv_search_empty);
        // The list shows this when a search finds nothing.
        mRecyclerView.setEmptyView(tvSearchEmpty);

        // The book title of the last app link, if any, is offered as the hint.
        String hint = SharedUtil.getInstance().getString("APPLINK_SEARCH_HINT", "");
        if (!TextUtils.isEmpty(hint)) {
            etSearch.setHint(hint);
        }
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString()));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mIgnoreTextChange) {
                    onQueryChanged(s.toString().trim());
                }
            }
        });

        // 热门搜索
        mTagAdapter = new ASearchTagAdapter(this, mHotWords, new OnRvItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String word) {
                search(word);
            }
        });
        rvHotTags.setLayoutManager(new GridLayoutManager(this, 2));
        rvHotTags.setAdapter(mTagAdapter);

        // 推荐书籍
        List<HomeBook> hotBooks = ACollectionsModel.getInstance().getHotBookList();
        LinearLayoutManager lil = new LinearLayoutManager(this);
        lil.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(lil);
        rvRecommend.setAdapter(new AHotBookListAdapter(this, hotBooks, new OnRvItemClickListener<HomeBook>() {
            @Override
            public void onItemClick(View view, int position, HomeBook book) {
                ABookDetailActivity.startActivity(SearchActivity.this, "" + book.getBookId());
            }
        }));
        boolean hasRecommend = hotBooks != null && !hotBooks.isEmpty();
        tvRecommendTitle.setVisibility(hasRecommend ? View.VISIBLE : View.GONE);
        rvRecommend.setVisibility(hasRecommend ? View.VISIBLE : View.GONE);

        // 搜索历史
        mHistoryAdapter = new SearchHistoryAdapter(this, mHistory);
        lvSearchHistory.setAdapter(mHistoryAdapter);
        lvSearchHistory.setOnItemClickListener((parent, view, position, id) -> search(mHistory.get(position)));
        loadHistory();

        // 联想词
        mAutoCompleteAdapter = new AutoCompleteAdapter(this, mSuggestions);
        lvAutoComplete.setAdapter(mAutoCompleteAdapter);
        lvAutoComplete.setOnItemClickListener((parent, view, position, id) -> search(mSuggestions.get(position)));

        updateHotViews();
        showHome();
        mPresenter.getHotWordList();
    }

    /**
     * Starts a new search for word (trimmed). An empty word is ignored.
     */
    private void search(String word) {
        String key = word == null ? "" : word.trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mKeyword = key;
        mIgnoreTextChange = true;
        etSearch.setText(key);
        etSearch.setSelection(key.length());
        mIgnoreTextChange = false;
        hideKeyboard();
        lvAutoComplete.setVisibility(View.GONE);

        // The model keeps only numeric queries of signed-out users (sent as searchNums).
        if (ASearchDataModel.getInstance().add(key)) {
            loadHistory();
        }

        showResults();
        mRecyclerView.showProgress();
        mAdapter.clear();
        start = 1;
        lastPage = 0;
        requestPage(start);
    }

    private void requestPage(int page) {
        lastPage = page;
        mLoadingResult = true;
        mPresenter.getSearchResultList(mKeyword, page);
    }

    @Override
    public void onShowHotWordList(List<String> data) {
        mHotWords.clear();
        mHotWords.addAll(data);
        mTagAdapter.notifyDataSetChanged();
        updateHotViews();
    }

    /**
     * data is null when the page is empty; a search without any result shows the empty view.
     */
    @Override
    public void onShowSearchResultList(List<ASearchResult> data) {
        mLoadingResult = false;
        if (data != null) {
            mAdapter.addAll(data);
            // start names the next page to request
            start++;
        }
        // A short page is the last one.
        if (data == null || data.size() < PAGE_SIZE) {
            mAdapter.stopMore();
        }
        // Ends the load: the list, or the empty view when nothing was found.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (!TextUtils.isEmpty(mKeyword)) {
            search(mKeyword);
        } else {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Request each page only once
        if (mKeyword != null && start > lastPage) {
            requestPage(start);
        } else {
            mAdapter.stopMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        ABookDetailActivity.startActivity(this, "" + mAdapter.getItem(position).getBookId());
    }

    /**
     * Nothing to do: a result page has already ended its load in onShowSearchResultList.
     */
    @Override
    public void onDataSuccess() {
    }

    @Override
    public void onDataFail(int code) {
        if (mLoadingResult) {
            mLoadingResult = false;
            // The failed page may be asked for again.
            lastPage = start - 1;
            mRecyclerView.setRefreshing(false);
            loaddingError();
        }
    }

    /**
     * Empty text brings back the start panel; other text lists the hot words and history entries
     * containing it (case-insensitive).
     */
    private void onQueryChanged(String text) {
        if (TextUtils.isEmpty(text)) {
            lvAutoComplete.setVisibility(View.GONE);
            showHome();
            return;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        mSuggestions.clear();
        List<String> candidates = new ArrayList<>(mHotWords);
        candidates.addAll(mHistory);
        for (String word : candidates) {
            if (word != null && word.toLowerCase(Locale.getDefault()).contains(lower) && !mSuggestions.contains(word)) {
                mSuggestions.add(word);
            }
        }
        mAutoCompleteAdapter.notifyDataSetChanged();
        lvAutoComplete.setVisibility(mSuggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Newest entry first.
     */
    private void loadHistory() {
        mHistory.clear();
        List<String> list = ASearchDataModel.getInstance().getCollectionList();
        if (list != null) {
            mHistory.addAll(list);
            Collections.reverse(mHistory);
        }
        mHistoryAdapter.notifyDataSetChanged();
        int visibility = mHistory.isEmpty() ? View.GONE : View.VISIBLE;
        tvHistoryTitle.setVisibility(visibility);
        lvSearchHistory.setVisibility(visibility);
    }

    private void updateHotViews() {
        int visibility = mHotWords.isEmpty() ? View.GONE : View.VISIBLE;
        tvHotTitle.setVisibility(visibility);
        rvHotTags.setVisibility(visibility);
    }

    private void showHome() {
        llSearchHome.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showResults() {
        llSearchHome.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.detach();
        super.onDestroy();
    }
}
