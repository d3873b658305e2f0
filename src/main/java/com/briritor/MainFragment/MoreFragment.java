/*
 * onCreateView first reads the orientation type from the arguments and then wires the clicks, so
 * openList passes on the type the fragment was created with. newInstance is the way to set that
 * type. With "1" a SearchFragment is added into search_container through the child fragment
 * manager; with any other value the container is hidden.
 */
package com.briritor.MainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.DownloadedListActivity;
import com.briritor.MainActivity;
import com.briritor.PortraitFragment.SearchFragment;
import com.briritor.R;

/**
 * The More page of both sections: Downloads, Favorites and More Apps. In portrait ("1") it also
 * hosts the search; in landscape ("2") search has its own tab.
 */
public class MoreFragment extends Fragment {
    private static final String ARG_ORI_TYPE = "ori_type";
    /**
     * Stays "1" when the fragment is created without arguments.
     */
    private String ori_type = "1";

    /**
     * The framework recreates fragments through this empty constructor, and the type then comes
     * back from the saved arguments.
     */
    public MoreFragment() {
    }

    public static MoreFragment newInstance(String ori_type) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORI_TYPE, ori_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        if (getArguments() != null && getArguments().containsKey(ARG_ORI_TYPE)) {
            ori_type = getArguments().getString(ARG_ORI_TYPE);
        }

        view.findViewById(R.id.tv_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList("1");
            }
        });
        view.findViewById(R.id.tv_favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList("2");
            }
        });
        // The click casts the host to MainActivity, so this fragment must sit inside a
        // MainActivity.
        view.findViewById(R.id.tv_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getMoreApp();
            }
        });

        if (ori_type.equals("1")) {
            // Only on first creation: after a restore the child fragment manager brings the
            // SearchFragment back itself, and replacing again would create a second one.
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.search_container, new SearchFragment())
                        .commit();
            }
        } else {
            view.findViewById(R.id.search_container).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Opens the downloads ("1") or favorites ("2") list.
     */
    private void openList(String from) {
        // "from" picks the list and "ori_type" passes on the section.
        Intent intent = new Intent(getActivity(), DownloadedListActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("ori_type", ori_type);
        startActivity(intent);
    }
}
