/*
 * A fragment that only inflates the fragment_game layout as its view.
 */
package com.cybevex.kankan.game;

import androidx.fragment.app.Fragment;

import com.cybevex.kankan.R;

public class GameFragment extends Fragment {
    public GameFragment() {
        super(R.layout.fragment_game);
    }
}
