/*
 * Gives screens a fragment base that reaches ViewModels held in the Application's store, passes
 * loading calls to the host activity when it implements IView, and adds no-content or no-network
 * placeholders into a ConstraintLayout. Each placeholder is added at most once per view lifetime:
 * the add methods set a flag and keep the view, and onDestroyView clears both so the next view can
 * add them again. Taps on a placeholder's refresh or retry control call onEmptyRefresh or
 * onNetErrorRefresh, which do nothing here, so a subclass overrides them to react.
 */
package com.dradatec.hanbook.core.base.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatec.hanbook.core.R;
import com.dradatec.hanbook.core.base.application.BaseApplication;
import com.dradatec.hanbook.core.base.interf.IFragment;
import com.dradatec.hanbook.core.base.interf.IView;

/**
 * HanBook Fragment 基类: the app-scope ViewModels, the host activity's loading dialog and the
 * no-content / no-network views, as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements IFragment {

    /** APP 域的 ViewModelProvider */
    private ViewModelProvider appProvider;

    /**
     * The flags guard against adding a placeholder twice; the views are kept so subclasses can
     * show, hide or inspect them.
     */
    private boolean noContentAdd = false;
    private boolean noNetworkAdd = false;
    private View noContentEmpty;
    private View noNetworkEmpty;

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /** 获取 APP 域的 ViewModel, shared with the activities through the Application's store. */
    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        // The provider is made on the first call and reused. It uses the Application as the
        // ViewModelStoreOwner, so the same class gives the same instance to every fragment that
        // asks, for the whole process.
        if (appProvider == null) {
            // requireActivity throws if the fragment is not attached, and the cast throws unless
            // the app's Application extends BaseApplication.
            BaseApplication app = (BaseApplication) requireActivity().getApplicationContext();
            appProvider = new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app));
        }
        return appProvider.get(modelClass);
    }

    /** Shows the host activity's loading dialog. */
    public void showLoading() {
        // A host that is not an IView gets no dialog; the call is skipped without error.
        if (getActivity() instanceof IView) {
            ((IView) getActivity()).showLoading("please wait...", true);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof IView) {
            ((IView) getActivity()).hideLoading();
        }
    }

    public boolean isNoContentAdd() {
        return noContentAdd;
    }

    public boolean isNoNetworkAdd() {
        return noNetworkAdd;
    }

    @Nullable
    public View getNoContentEmpty() {
        return noContentEmpty;
    }

    @Nullable
    public View getNoNetworkEmpty() {
        return noNetworkEmpty;
    }

    /**
     * 添加 NoContentEmpty 视图
     *
     * @param parentView 所在布局
     * @param defaultConstraint 是否默认采用约束布局最大化高度和宽度的方式
     */
    protected void addNoContentEmpty(@NonNull ConstraintLayout parentView, boolean defaultConstraint) {
        // A second call while the view lives returns here. The flag is reset only in
        // onDestroyView.
        if (noContentAdd) return;
        noContentAdd = true;
        noContentEmpty = addEmpty(parentView, R.layout.layout_empty_no_content, defaultConstraint);
        // The inflated layout must contain refreshLayer, or findViewById returns null and this
        // line throws.
        noContentEmpty.findViewById(R.id.refreshLayer).setOnClickListener(v -> onEmptyRefresh());
    }

    /**
     * 添加 NoNetworkEmpty 视图
     *
     * @param parentView 所在布局
     * @param defaultConstraint 是否默认采用约束布局最大化高度和宽度的方式
     */
    protected void addNoNetworkEmpty(@NonNull ConstraintLayout parentView, boolean defaultConstraint) {
        if (noNetworkAdd) return;
        noNetworkAdd = true;
        noNetworkEmpty = addEmpty(parentView, R.layout.layout_empty_no_internet_connection, defaultConstraint);
        noNetworkEmpty.findViewById(R.id.tvRetry).setOnClickListener(v -> onNetErrorRefresh());
    }

    private View addEmpty(ConstraintLayout parentView, @LayoutRes int layoutId, boolean defaultConstraint) {
        // attachToRoot is false so the parent's layout params are used, but only the addView below
        // attaches the view.
        View view = LayoutInflater.from(parentView.getContext()).inflate(layoutId, parentView, false);
        // ConstraintSet addresses views by id, so the view needs a unique id before constraints
        // can be set.
        view.setId(View.generateViewId());
        parentView.addView(view);
        if (defaultConstraint) {
            int id = view.getId();
            ConstraintSet set = new ConstraintSet();
            // clone copies the constraints of every current child, so applyTo keeps the siblings'
            // layout as it was.
            set.clone(parentView);
            // Size 0 is MATCH_CONSTRAINT. With all four edges tied to the parent below, the
            // placeholder fills the whole ConstraintLayout.
            set.constrainWidth(id, 0);
            set.constrainHeight(id, 0);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(parentView);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The placeholders belonged to the destroyed view hierarchy. Clearing the flags and
        // references drops the old views and lets the next view add new ones.
        noContentAdd = false;
        noContentEmpty = null;
        noNetworkAdd = false;
        noNetworkEmpty = null;
    }

    /** NoContentEmpty 刷新点击事件回调 */
    @Override
    public void onEmptyRefresh() {
    }

    /** NoNetworkEmpty 重试点击事件回调 */
    @Override
    public void onNetErrorRefresh() {
    }
}
