package com.garrilix.lqxs.ui.fragment;

import android.os.Bundle;
import androidx.lifecycle.Lifecycle;

import com.garrilix.lqxs.R;
import com.brivalio.v.show.databinding.FragmentToolDrawVideoBinding;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;
import com.garrilix.mvvm.base.BaseDbFragment;

import com.brivalio.v.show.ext.DrawVideoManager;

/**
 * Hosts the fragment that DrawVideoManager attaches into drawVideoLay and forwards its own
 * lifecycle calls to it.
 */
public class ToolDrawVideoFragment
        extends BaseDbFragment<HomeDrawVideoViewModel, FragmentToolDrawVideoBinding> {

    private DrawVideoManager drawVideoHelper;

    public ToolDrawVideoFragment() {
        getClass().getSimpleName();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getMDatabind().setVm(mViewModel);
        drawVideoHelper = new DrawVideoManager();
        // No listener is registered for the helper's events.
        drawVideoHelper.setListener(null);
        // The child fragment manager ties the attached fragment to this fragment's lifecycle.
        drawVideoHelper.attachTo(getChildFragmentManager(), R.id.drawVideoLay);
    }

    @Override
    public void createObserver() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_tool_draw_video;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper may not have produced a fragment yet, so each forward checks both the helper
        // and its fragment. The child fragment manager destroys, pauses and resumes an attached
        // one itself.
        if (drawVideoHelper != null && drawVideoHelper.getFragment() != null
                && drawVideoHelper.getFragment().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            drawVideoHelper.getFragment().onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (drawVideoHelper != null && drawVideoHelper.getFragment() != null) {
            // Hidden changes are forwarded so the inner fragment also learns when this one is
            // hidden or shown rather than paused.
            drawVideoHelper.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (drawVideoHelper != null && drawVideoHelper.getFragment() != null && !drawVideoHelper.getFragment().isAdded()) {
            drawVideoHelper.getFragment().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (drawVideoHelper != null && drawVideoHelper.getFragment() != null && !drawVideoHelper.getFragment().isAdded()) {
            drawVideoHelper.getFragment().onResume();
        }
    }
}
