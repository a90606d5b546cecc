package com.obranor.train.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Keeps a fragment's saved state in its arguments, so it survives both a destroyed view (as in a
 * ViewPager) and a recreated activity. Subclasses put their values in onSaveState and read them
 * back in onRestoreState.
 */
public class StatedFragment extends Fragment {

    private static final String SAVED_STATE_KEY = "stated_fragment_state";

    private Bundle savedState;

    public StatedFragment() {
        super();
        setArguments(new Bundle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreStateFromArguments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        if (getView() != null) {
            savedState = new Bundle();
            onSaveState(savedState);
        }
        if (savedState != null && getArguments() != null) {
            getArguments().putBundle(SAVED_STATE_KEY, savedState);
        }
    }

    private void restoreStateFromArguments() {
        if (getArguments() != null) {
            savedState = getArguments().getBundle(SAVED_STATE_KEY);
            if (savedState != null) {
                onRestoreState(savedState);
            }
        }
    }

    protected void onSaveState(Bundle outState) {

    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }
}
