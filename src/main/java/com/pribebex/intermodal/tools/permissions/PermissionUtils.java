/*
 * Requests several permissions and reports once. onSuccess is called when every permission was
 * granted; otherwise onFailure gets the denied names and those the system will no longer ask for.
 */
package com.pribebex.intermodal.tools.permissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface RequestPermission {
        void onSuccess();

        /** never: the denied ones that won't be asked for again */
        void onFailure(List<String> denied, List<String> never);
    }

    public static void requestPermission(RequestPermission callback, RxPermissions rxPermissions, String... permissions) {
        List<String> denied = new ArrayList<>();
        List<String> never = new ArrayList<>();
        // Answers are collected while the stream emits; the verdict is given only on completion or
        // error.
        rxPermissions.requestEach(permissions).subscribe(permission -> {
            if (!permission.granted) {
                denied.add(permission.name);
                // A denial that has no rationale to show counts as permanent.
                if (!permission.shouldShowRequestPermissionRationale) {
                    never.add(permission.name);
                }
            }
        }, error -> callback.onFailure(denied, never), () -> {
            if (denied.isEmpty()) {
                callback.onSuccess();
            } else {
                callback.onFailure(denied, never);
            }
        });
    }
}
