/*
 * Shows only fragment_home; the layout ID passed to Fragment's constructor is inflated as its
 * view.
 */
package com.cybevex.kankan.fragment;

import androidx.fragment.app.Fragment;

import com.cybevex.kankan.R;

public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
