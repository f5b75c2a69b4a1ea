/*
 * Shows the end-of-book screen, or the not-yet-finished variant chosen by the isFinish extra, with
 * recommended books loaded through RebookListPresenter. startActivity packs title, book id and
 * flag into the intent, and OnToolBar reads them back; OnUIModelData picks the heading texts from
 * isFinish, so it relies on OnToolBar having run earlier. OnUIView wires the horizontal list and
 * the buttons, shows the progress bar and requests the recommendations. onRebookResult fills the
 * shared bookBeans list, the series row and a preview of the book held in curBook. Tapping a list
 * item replaces curBook and the preview, and the read button opens curBook.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.bean.bookDetail.ABookSeries;
import com.peltarel.reader.bean.bookDetail.AReBookBean;
import com.peltarel.reader.bean.bookDetail.ARebookList;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.RebookContract;
import com.peltarel.reader.network.presenter.RebookListPresenter;
import com.peltarel.reader.ui.rebook.ARebookAdapter;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 读完一本书
 */
public class FinishChapterActivity extends ABaseActivity implements RebookContract.View {
    public static final String TAG = FinishChapterActivity.class.getName();
    /**
     * Intent extra keys; startActivity writes them and OnToolBar reads them, so both must use the
     * same values.
     */
    public static String INTENT_CHAPTER_TITLE = "chapter";
    public static String INTENT_IS_FINISH = "isFinish";
    public static String INTENT_BOOK_ID = "bookid";
    @BindView(R.id.tv_last_title)
    TextView tv_last_title;
    @BindView(R.id.tv_last_content)
    TextView tv_last_content;
    @BindView(R.id.tv_last_name)
    TextView tv_last_name;
    @BindView(R.id.tv_last_chapter_title)
    TextView tv_last_chapter_title;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.btn_pay)
    Button mBtn_pay;
    @BindView(R.id.btn_read)
    Button btn_read;
    @BindView(R.id.btn_pay2)
    Button btn_pay2;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.rl_last_right)
    RelativeLayout rl_last_right;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.rv_rebook_list)
    RecyclerView rv_rebook_list;
    @BindView(R.id.rl_series)
    RelativeLayout rl_series;
    @BindView(R.id.tv_book_series)
    TextView tv_book_series;
    @BindView(R.id.view_dialog_line3)
    View view_dialog_line3;

    @Inject
    RebookListPresenter mPresenter;

    private String strBookId, strTitle;
    private boolean isFinish;
    /**
     * Handed to the adapter in OnUIView; onRebookResult clears and refills this same list and then
     * calls notifyDataSetChanged.
     */
    private List<AReBookBean> bookBeans = new ArrayList<>();
    private ARebookAdapter rebookAdapter = null;
    /**
     * The book shown in the preview area. It stays null until a result with at least one book
     * arrives or an item is tapped, and the read button does nothing while it is null.
     */
    private AReBookBean curBook = null;
    /**
     * Set from each result; rl_series is hidden whenever it is null, so the series click handler
     * is not reachable without a series.
     */
    private ABookSeries bookSeries = null;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        strTitle = getIntent().getStringExtra(INTENT_CHAPTER_TITLE);
        strBookId = getIntent().getStringExtra(INTENT_BOOK_ID);
        // Defaults to true when the extra is absent, so the finished-book texts are used.
        isFinish = getIntent().getBooleanExtra(INTENT_IS_FINISH, true);
        OnSetupToobar(strTitle);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_finish_read;
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);

        if (isFinish) {
            tv_last_title.setText(getResources().getString(R.string.nb_last_title));
            tv_last_content.setText(getResources().getString(R.string.nb_last_content));
            // The right-hand block is hidden in the finished case and shown in the other.
            rl_last_right.setVisibility(View.GONE);
        } else {
            tv_last_title.setText(getResources().getString(R.string.nb_see_finish_book));
            tv_last_content.setText(getResources().getString(R.string.nb_see_finish_book_open));
            rl_last_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnUIView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_rebook_list.setLayoutManager(manager);
        // The adapter is created over the still-empty list; items arrive later in onRebookResult.
        rebookAdapter = new ARebookAdapter(mContext, bookBeans, new RebookItemClickListener());
        rv_rebook_list.setAdapter(rebookAdapter);
        rv_rebook_list.setHasFixedSize(true);
        rebookAdapter.notifyDataSetChanged();

        mBtn_pay.setOnClickListener(view -> ACommentListActivity.startActivity(FinishChapterActivity.this, strBookId));
        btn_read.setOnClickListener(view -> {
            if (curBook != null) {
                AReco.RecommendBooks items = new AReco.RecommendBooks();
                items.title = curBook.getBookName();
                // Builds a minimal RecommendBooks carrying only title and id, which is all
                // ReadActivity receives from this screen.
                items._id = curBook.getBookStringId();
                ReadActivity.startActivity(FinishChapterActivity.this, items);
            }
        });
        // Sends the request for the current book; the presenter answers through onAskResult.
        btn_pay2.setOnClickListener(view -> mPresenter.postAskBook(strBookId));
        rl_series.setOnClickListener(view -> {
            SeriesListActivity.startActivity(FinishChapterActivity.this,
                    bookSeries.getSid() + "", bookSeries.getTitle());
        });

        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_des.scrollTo(0, 0);

        // The progress bar stays visible until onRebookResult or onDataFail hides it.
        ll_progressbar.setVisibility(View.VISIBLE);
        mPresenter.getRebookList(strBookId);
    }

    public static void startActivity(Context context, String strTitle, String strBookId, boolean isFinish) {
        context.startActivity(new Intent(context, FinishChapterActivity.class)
                .putExtra(INTENT_IS_FINISH, isFinish)
                .putExtra(INTENT_BOOK_ID, strBookId)
                .putExtra(INTENT_CHAPTER_TITLE, strTitle));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detach();
    }

    @Override
    public void onDataFail(int nType) {
        ll_progressbar.setVisibility(View.GONE);
        // Only the network failure code shows the error view; every failure hides the progress bar
        // and goes to the shared handler.
        if (nType == BookConstant.CODE_Network)
            rl_error_view.setVisibility(View.VISIBLE);
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onDataSuccess() {
        AEventUtils.logEvent(AEventEnums.rebookListSucc);
    }

    @Override
    public void onRebookResult(ARebookList data) {
        // A null result hides both the content and the progress bar and leaves the previous list,
        // series and preview as they were.
        if (data == null) {
            rl_content.setVisibility(View.GONE);
            ll_progressbar.setVisibility(View.GONE);
            return;
        }
        rl_content.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);

        bookSeries = data.getBookSeries();
        if (bookSeries == null) {
            rl_series.setVisibility(View.GONE);
            view_dialog_line3.setVisibility(View.GONE);
        } else {
            rl_series.setVisibility(View.VISIBLE);
            view_dialog_line3.setVisibility(View.VISIBLE);
            tv_book_series.setText(bookSeries.getTitle());
        }

        bookBeans.clear();
        // getRecommendBooks must not return null here, since addAll would throw a
        // NullPointerException.
        bookBeans.addAll(data.getRecommendBooks());
        rebookAdapter.notifyDataSetChanged();

        // The first book becomes the default preview. With an empty list, the list itself clears,
        // but curBook and the preview texts keep their earlier values.
        if (bookBeans.size() > 0) {
            AReBookBean cur = bookBeans.get(0);
            curBook = cur;
            tv_last_name.setText(cur.getBookName());
            tv_last_chapter_title.setText(cur.getSampleTitle());
            tv_des.setText(cur.getSampleParagraph());
        }
    }

    @Override
    public void onAskResult() {
        ToastUtils.showToast(getResources().getString(R.string.nb_ask_book));
    }

    /**
     * A non-static inner class, so it can write curBook and the preview views of the enclosing
     * activity.
     */
    class RebookItemClickListener implements OnRvItemClickListener<AReBookBean> {

        @Override
        public void onItemClick(View view, int position, AReBookBean data) {
            curBook = data;
            tv_last_name.setText(data.getBookName());
            tv_last_chapter_title.setText(data.getSampleTitle());
            tv_des.setText(data.getSampleParagraph());
        }
    }
}
