// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: a fragment without a
// view that asks Android for the missing permissions and reports the answer to the callback.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;

    private final ActivityResultLauncher<String[]> mRuntime = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> finish());
    private final ActivityResultLauncher<android.content.Intent> mSettings = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> askRuntime());

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // recreated by the system without its request: nothing to answer
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        List<String> special = new ArrayList<>();
        for (String permission : XXPermissions.denied(requireContext(), mPermissions)) {
            if (XXPermissions.isSpecial(permission)) {
                special.add(permission);
            }
        }
        if (special.isEmpty()) {
            askRuntime();
        } else {
            mSettings.launch(XXPermissions.settingsIntent(requireContext(), special));
        }
    }

    private void askRuntime() {
        List<String> runtime = new ArrayList<>();
        for (String permission : XXPermissions.denied(requireContext(), mPermissions)) {
            if (!XXPermissions.isSpecial(permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            finish();
        } else {
            mRuntime.launch(runtime.toArray(new String[0]));
        }
    }

    private void finish() {
        List<String> denied = XXPermissions.denied(requireContext(), mPermissions);
        List<String> granted = new ArrayList<>(mPermissions);
        granted.removeAll(denied);
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            mCallback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                never |= !XXPermissions.isSpecial(permission) && !shouldShowRequestPermissionRationale(permission);
            }
            mCallback.onDenied(denied, never);
        }
    }
}
