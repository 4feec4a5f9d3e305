/*
 * Base for the app's fragments. It requires the host activity to be a BaseActivity and builds the
 * root view once through the subclass's _onCreateView, then reuses it. It calls initData once the
 * activity is created. It also provides a progress dialog and default HTTP callbacks, where a
 * failure shows the error message as a toast.
 */
package com.brisavia.jxb;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.activity.BaseActivity;

/**
 * @Description: 基类fragment
 */
public abstract class BaseFragment extends Fragment implements OnHttpListener<Object> {

    /**
     * Set by showProgressDialog and reset to null only by dismissProgressDialog.
     */
    private ProgressDialog mPDialog;
    protected View rootView;

    public Context mContext;
    protected BaseActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check fails fast in onCreate, so mActivity and mContext are set before any later
        // lifecycle step or showProgressDialog uses them.
        if (getActivity() instanceof BaseActivity) {
            mActivity = (BaseActivity) getActivity();
            mContext = getActivity();
        } else {
            throw new ClassCastException("Hosting Activity must extend BaseActivity");
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // _onCreateView runs only while rootView is null, so the same view comes back each time
        // the fragment's view is recreated.
        if (rootView == null) {
            rootView = _onCreateView(inflater, container, savedInstanceState);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public abstract View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the hosting activity is created, when rootView already exists for
        // subclasses to fill.
        initData();
    }

    protected abstract void initData();

    /**
     * Needs mActivity, so it works only after onCreate. Each call builds a new dialog and replaces
     * the mPDialog reference.
     */
    public void showProgressDialog(String msg) {
        mPDialog = new ProgressDialog(mActivity);
        mPDialog.setMessage(msg);
        mPDialog.setCanceledOnTouchOutside(false);
        mPDialog.show();
    }

    public void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing, so a dialog that is already
        // hidden keeps its reference.
        if (mPDialog != null && mPDialog.isShowing()) {
            mPDialog.dismiss();
            mPDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Success has no default handling; subclasses override this to use the result.
     */
    @Override
    public void onHttpSuccess(@NonNull Object result) {

    }

    @Override
    public void onHttpFail(@NonNull Throwable throwable) {
        // Subclasses that override onHttpFail without calling super skip this toast.
        Toaster.show(throwable.getMessage());
    }
}
