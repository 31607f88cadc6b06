/*
 * Shows a list backed by DayEntryListAdapter and opens ProfileEditFragment from it. A row click
 * passes the row's id to setProfileId before navigating. The options menu item IdRes.r opens the
 * editor without setting an id. Both paths go through getNavigator().showFragment with the same
 * tag.
 */
package com.dorsanex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dorsanex.ColorRes;
import com.dorsanex.DetailIds;
import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.Menus;
import com.dorsanex.adapters.DayEntryListAdapter;

public class ProfileListFragment extends BaseFragment {
    private ListView listView;
    private DayEntryListAdapter adapter;

    private void openProfileEdit() {
        ProfileEditFragment ppFragment = new ProfileEditFragment();
        getNavigator().showFragment(ppFragment, "PROFILE_EDIT_TAG");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu resource supplies the IdRes.r item that onOptionsItemSelected checks for.
        inflater.inflate(Menus.h, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.j1, container, false);
        // Without this flag the framework does not call onCreateOptionsMenu, and the menu item
        // that opens a fresh editor would not appear.
        setHasOptionsMenu(true);
        rootView = view;
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.r) {
            openProfileEdit();
        }

        // Even after opening the editor, the item is still passed to the super implementation and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes.w0).setBackgroundColor(getResources().getColor(ColorRes.c));

        Toolbar toolbar = (Toolbar) view.findViewById(IdRes.D9);
        toolbar.setTitle(DetailIds.v1);

        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) view.findViewById(IdRes.h7);
        // A zero divider height removes the lines between rows.
        listView.setDividerHeight(0);
        adapter = new DayEntryListAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProfileEditFragment ppFragment = new ProfileEditFragment();
                // id is the adapter's row id for the tapped position, so the adapter's ids must be
                // values setProfileId can use.
                ppFragment.setProfileId(id);
                getNavigator().showFragment(ppFragment, "PROFILE_EDIT_TAG");
            }
        });

    }
}
