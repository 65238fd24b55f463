/*
 * A fragment that only inflates the fragment_video layout as its view.
 */
package com.cybevex.kankan.fragment;

import androidx.fragment.app.Fragment;

import com.cybevex.kankan.R;

public class VideoFragment extends Fragment {
    public VideoFragment() {
        super(R.layout.fragment_video);
    }
}
