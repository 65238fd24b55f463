/*
 * Shows only fragment_message, which Fragment's constructor inflates as the view; it has no other
 * behaviour.
 */
package com.cybevex.kankan.fragment;

import androidx.fragment.app.Fragment;

import com.cybevex.kankan.R;

public class MessageFragment extends Fragment {
    public MessageFragment() {
        super(R.layout.fragment_message);
    }
}
