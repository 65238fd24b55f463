/*
 * Tab page that only inflates its layout through Fragment's layout-id constructor.
 */
package com.cybevex.kankan.vod;

import androidx.fragment.app.Fragment;

import com.cybevex.kankan.R;

public class VodFragment extends Fragment {
    public VodFragment() {
        super(R.layout.fragment_vod);
    }
}
