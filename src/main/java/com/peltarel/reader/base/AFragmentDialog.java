/*
 * Base for dialog fragments that show a subclass layout with no title bar and run fixed setup
 * hooks once the view exists. onAttach stores the host activity as both activity and mContext.
 * onCreate sets the no-title style. onCreateView inflates getLayoutResId(). onViewCreated binds
 * ButterKnife, injects through the application's AppComponent, then calls attachView,
 * OnInitObjectData and OnInitView in that order, so each hook can use what the earlier ones set
 * up. onDestroyView releases the bindings.
 */
package com.peltarel.reader.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.cupidApplication;

/**
 * Dialog base with the same hook order as CupidFragment: ButterKnife, dagger (setupComponent),
 * attachView, OnInitObjectData, OnInitView. The dialog has no title bar; the layout is its whole
 * content.
 */
public abstract class AFragmentDialog extends DialogFragment {
    protected FragmentActivity activity;
    protected Context mContext;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is built, so the style takes effect; theme 0 keeps
        // the default dialog theme for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the injection and init hooks can already use the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        setupComponent(cupidApplication.getInstance().getAppComponent());
        attachView();
        OnInitObjectData();
        OnInitView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after unbinding keeps a repeated call from unbinding twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public abstract int getLayoutResId();

    /**
     * 负责子类的dagger注入
     */
    protected abstract void setupComponent(AppComponent mAppComponent);

    public abstract void attachView();

    public abstract void OnInitObjectData();

    public abstract void OnInitView();
}
