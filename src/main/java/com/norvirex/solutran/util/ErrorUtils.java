package com.norvirex.solutran.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.BaseActivity;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public final class ErrorUtils {
    private static final String TAG = ErrorUtils.class.getSimpleName();

    private ErrorUtils() {}

    /**
     * Handle an error received from a web service call.
     *
     * @param activity The current {@link Activity}
     * @param t The error received from the web service call
     * @return boolean true if event was handled
     */
    public static boolean handleError(final Activity activity, final Throwable t) {
        if (!(activity instanceof BaseActivity)) {
            // Do nothing if we're not in an extended {@link BaseActivity}. We make this check
            // first, just in case we get an {@code HttpException} where the code is 401 and
            // the activity is not an extended {@link BaseActivity} (because we will be unable
            // to call {@link BaseActivity#logoutAndRedirectHome()}).
            return false;
        }
        final HttpException error;
        String message;
        // A timeout is reported as no connection rather than as a server error.
        if (t instanceof SocketTimeoutException) {
            showError(activity, R.string.error_no_connection);
            logError(t);
        } else if (t instanceof HttpException) {
            error = (HttpException) t;
            // A 401 whose tier-level header equals "2" is reported as handled (true) without
            // logout. Any other 401 logs the user out and falls through to return false.
            if (error.code() == 401) {
                logError(t);
                final String tier = error.response().headers().get("tier-level");
                if ((tier != null) && tier.equals("2")) {
                    return true;
                } else {
                    ((BaseActivity) activity).logoutAndRedirectHome();
                }
            } else {
                // For other HTTP codes the error body is expected to be a JSON object, and its
                // error_description is shown if present. A missing body, an unreadable stream or
                // non-JSON text lands in the catch, which shows the generic message.
                final Response<?> response = error.response();
                try {
                    message = response.errorBody().string();
                    final JSONObject obj = new JSONObject(message);
                    if (obj.has("error_description")) {
                        showError(activity, obj.getString("error_description"));
                    } else {
                        showError(activity, R.string.error_unknown);
                    }
                    logError(message);
                } catch (final Exception e) {
                    showError(activity, R.string.error_unknown);
                    logError(e);
                }
            }
        } else {
            showError(activity, R.string.error_unknown);
            logError(t);
        }
        // Only the tier-2 401 path returns true. Every other path returns false, including those
        // that show a toast or log out.
        return false;
    }

    /**
     * Same body handling as the non-401 HTTP branch, for callers that already hold the error body.
     * string() consumes the body, so it cannot be read again afterwards.
     */
    public static void handleError(final Activity activity, final ResponseBody error) {
        if (!(activity instanceof BaseActivity)) {
            // Do nothing if we're not in an extended {@link BaseActivity}.
            return;
        }
        String message;
            try {
                message = error.string();
                final JSONObject obj = new JSONObject(message);
                if (obj.has("error_description")) {
                    showError(activity, obj.getString("error_description"));
                } else {
                    showError(activity, R.string.error_unknown);
                }
                logError(message);
            } catch (final Exception e) {
                showError(activity, R.string.error_unknown);
                logError(e);
            }
    }

    private static void showError(final Context context, final int resId) {
        showError(context, context.getString(resId));
    }

    public static void showError(final Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private static void logError(final String errorMessage) {
    }

    private static void logError(final Throwable t) {
    }
}
