/*
 * The fragment_mine screen. Its menu icon opens the host's drawer from the start edge, and the
 * host passes the DrawerLayout in through setDrawerLayout.
 */
package com.cybevex.kankan.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cybevex.kankan.R;

public class MineFragment extends Fragment {
    /**
     * Not saved with the fragment, so it is null again after the system recreates the fragment,
     * until the host sets it anew.
     */
    private DrawerLayout drawerLayout;

    public MineFragment() {
        super(R.layout.fragment_mine);
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * START is the left edge in left-to-right layouts and the right edge in right-to-left ones.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // field read at click time: MainActivity sets it after the transaction
        view.findViewById(R.id.mine_menu_iv).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }
}
