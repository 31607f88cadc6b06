/*
 * Gives the app's fragments typed access to their host activity, to refresh the app's data and to
 * close the host.
 */
package com.dorsanex.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorsanex.GenericAppCompatActivity;

/** The base of the app's fragments: the screen that shows them, its data, and closing it. */
public class BaseFragment extends Fragment {
    /** The view made by onCreateView. */
    protected View rootView;

    protected GenericAppCompatActivity getBaseActivity() {
        // The fragment must be attached to a GenericAppCompatActivity; the cast fails for another
        // host, and a detached fragment gets null.
        return (GenericAppCompatActivity) getActivity();
    }

    /** Reads the app's data again and tells the widgets, after the fragment changed it. */
    protected void refresh() {
        getBaseActivity().getAppController().refresh();
    }

    /** Closes the screen that shows the fragment. */
    protected void close() {
        getBaseActivity().finish();
    }
}
