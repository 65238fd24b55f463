// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions): asks Android for permissions through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        String name = String.join(", ", permissions);
        if (missing.isEmpty()) return Observable.just(new Permission(name, true));
        // Unlike the library, which asks only when the returned Observable is subscribed, this
        // stub asks as soon as this method runs. A PublishSubject does not replay, so a subscriber
        // that comes after the result misses it.
        RequestFragment f = new RequestFragment();
        f.name = name;
        f.permissions = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
        return f.subject;
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Permission> subject = PublishSubject.create();
        String name;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) requestPermissions(permissions, 1);
            permissions = null;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(name, granted));
            subject.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
