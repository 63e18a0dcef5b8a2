/*
 * Wraps the platform permission request in an Observable. A fragment is attached at construction,
 * and each requestEach installs a new subject on it. Subscribing sends the request, and the
 * fragment's result callback emits one Permission per name, then completes. A second requestEach
 * replaces the subject, so only the latest request gets answers.
 */
package com.pribebex.intermodal.tools.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for permissions through a headless fragment that receives the system's answer.
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final PermissionsFragment fragment = new PermissionsFragment();

    public RxPermissions(Activity activity) {
        // commitNow attaches the fragment synchronously, so it can request right away; each
        // instance adds another fragment under the same tag.
        activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitNow();
    }

    /**
     * Asks when subscribed to; emits each permission's answer, then completes.
     */
    public Observable<Permission> requestEach(String... permissions) {
        fragment.subject = PublishSubject.create();
        // The request goes out on subscribe, after the subject exists, so no answer can arrive
        // before anyone listens; subscribing twice asks twice.
        return fragment.subject.doOnSubscribe(disposable -> fragment.requestPermissions(permissions, REQUEST_CODE));
    }

    public static class Permission {
        public final String name;
        public final boolean granted;
        public final boolean shouldShowRequestPermissionRationale;

        Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }

    public static class PermissionsFragment extends Fragment {
        PublishSubject<Permission> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // permissions and grantResults are parallel arrays; e.g. two names with results
            // {GRANTED, DENIED} emit granted true, then false.
            for (int i = 0; i < permissions.length; i++) {
                // The rationale flag is read after the answer; PermissionUtils treats a denial
                // without it as never to be asked again.
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onComplete();
        }
    }
}
