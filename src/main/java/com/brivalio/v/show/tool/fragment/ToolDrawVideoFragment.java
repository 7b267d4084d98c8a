/*
 * Hosts the draw video feed: initView builds a DrawVideoManager, clears its listener and places
 * the widget fragment into the drawVideoLay container through the child fragment manager. The
 * lifecycle overrides pass destroy, hidden state, pause and resume on to that widget fragment when
 * their conditions allow.
 */
package com.brivalio.v.show.tool.fragment;

import android.os.Bundle;
import androidx.lifecycle.Lifecycle;

import com.garrilix.mvvm.base.BaseDbFragment;
import com.brivalio.v.show.R;
import com.brivalio.v.show.databinding.FragmentToolDrawVideoBinding;
import com.brivalio.v.show.ext.DrawVideoManager;
import com.brivalio.v.show.viewmodel.HomeDrawVideoViewModel;

import org.jetbrains.annotations.Nullable;

public class ToolDrawVideoFragment extends BaseDbFragment<HomeDrawVideoViewModel, FragmentToolDrawVideoBinding> {
    private String TAG = getClass().getSimpleName();

    private DrawVideoManager drawHelper;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mDatabind.setLifecycleOwner(this);
        mDatabind.setVm(mViewModel);
        drawHelper = new DrawVideoManager();
        // With a null listener, feed events only log, but page changes still advance the manager's
        // last page index.
        drawHelper.setListener(null);
        drawHelper.attachTo(getChildFragmentManager(), R.id.drawVideoLay);
    }

    public ToolDrawVideoFragment(){

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_tool_draw_video;
    }

    @Override
    public void createObserver() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each override below runs the parent's own handling first, then forwards to the widget
        // fragment only when both the helper and its fragment exist. The child fragment manager
        // destroys, pauses and resumes an attached one itself.
        if(drawHelper !=null&& drawHelper.getFragment()!=null
                && drawHelper.getFragment().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){
            // onDestroy is forwarded only while the widget fragment's lifecycle is at least
            // CREATED, that is, before it has been destroyed.
            drawHelper.getFragment().onDestroy();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(drawHelper !=null&& drawHelper.getFragment()!=null){
            drawHelper.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause here, and resume below, are forwarded only while the widget fragment is not added,
        // meaning attachTo's transaction has not yet run or never ran.
        if(drawHelper !=null&& drawHelper.getFragment()!=null && !drawHelper.getFragment().isAdded()){
            drawHelper.getFragment().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(drawHelper !=null&& drawHelper.getFragment()!=null && !drawHelper.getFragment().isAdded()){
            drawHelper.getFragment().onResume();
        }
    }


}
