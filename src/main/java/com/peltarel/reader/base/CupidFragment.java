package com.peltarel.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.cupidApplication;

/**
 * Fragment base. Once the view exists, the hooks run in a fixed order: ButterKnife, dagger,
 * attachView, OnObjectData, OnUIView. Each hook can rely on everything earlier already being set.
 */
public abstract class CupidFragment extends Fragment {
    // ==============Instance==============
    /**
     * The hosting activity, set when the fragment is attached.
     */
    protected FragmentActivity activity;
    protected Context mContext;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1.初始化ButterKnife
        mUnbinder = ButterKnife.bind(this, view);
        // 2.注入dagger
        OnAppComponent(cupidApplication.getInstance().getAppComponent());
        // 3.绑定presenter
        attachView();
        // 4.初始化数据
        OnObjectData();
        // 5.初始化控件
        OnUIView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are cleared here; subclasses must not touch them after super.onDestroyView().
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 负责设置布局资源的id
     */
    public abstract int getLayoutResId();

    /**
     * 负责子类的dagger注入
     */
    protected abstract void OnAppComponent(AppComponent appComponent);

    /**
     * Attaches the presenter to this view.
     */
    public abstract void attachView();

    /**
     * 负责数据的初始化
     */
    public abstract void OnObjectData();

    /**
     * 负责View的初始化
     */
    public abstract void OnUIView();

    public FragmentActivity getFragmentActivity() {
        return activity;
    }

    // ====================Help Method=====================
    protected void visible(final View... views) {
        // Null arrays and null entries are skipped.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
