/*
 * Static UI helpers that share the app context and a single progress dialog. They provide toasts,
 * a loading dialog, an input filter, and error text taken from a Response.
 */
package com.pribebex.intermodal.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.pribebex.intermodal.http.okgo.model.Response;

public class MCUtils {
    /**
     * The application context, set when the app starts.
     */
    public static Context con;
    private static ProgressDialog loadDialog;

    public static void TS(String msg) {
        // Needs con to have been set by MCApplication.onCreate.
        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowLoadDialog(Activity activity) {
        // Dismisses any earlier dialog first, so at most one is held.
        DissLoadDialog();
        loadDialog = ProgressDialog.show(activity, null, "加载中...");
    }

    public static void DissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * Drops typed spaces and keeps the text at most maxLength characters long.
     */
    public static void setEditNoInputSpace(EditText editText, int maxLength) {
        // Returning null keeps the typed text as is; otherwise the space-free text replaces it,
        // e.g. typing "a b" inserts "ab".
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            return typed.contains(" ") ? typed.replace(" ", "") : null;
        };
        // Filters run in array order, so spaces are dropped before the length is checked; with
        // maxLength 24, a 27-digit text keeps its first 24.
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }

    public static String getErrorString(Response<?> response) {
        // Meant for failed responses, whose exception carries the message, such as the envelope's
        // msg.
        return response.getException().getMessage();
    }
}
