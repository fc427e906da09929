package com.norvirex.solutran.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.MainActivity;
import com.norvirex.solutran.dialog.LoadingDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens the dashboard of a signed-in user and works its pager and option list. */
public abstract class DashboardTestBase extends BackendTestBase {

    protected ActivityController<MainActivity> mainController;

    protected MainActivity dashboard(String username, String password) throws Exception {
        signIn(username, password);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        waitFor(() -> pager(main).getChildCount() > 0 && options(main).getChildCount() > 0);
        waitLoaded();
        return main;
    }

    /** Waits until the app's latest request is answered (its loading dialog is gone). */
    protected static void waitLoaded() {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The server's record of a card. */
    protected ObjectNode card(long cardholderId) {
        for (JsonNode c : server.state().get("cards")) {
            if (c.get("CardholderId").asLong() == cardholderId) {
                return (ObjectNode) c;
            }
        }
        throw new AssertionError(cardholderId);
    }

    /** The cardholder ids the server links to a user. */
    protected String linked(String username) {
        for (JsonNode u : server.state().get("users")) {
            if (u.get("username").asText().equals(username)) {
                return u.get("cardholderIds").toString();
            }
        }
        throw new AssertionError(username);
    }

    protected static RecyclerViewPager pager(Activity main) {
        return main.findViewById(R.id.cards_view_pager);
    }

    protected static RecyclerView options(Activity main) {
        return main.findViewById(R.id.options_recycler_view);
    }

    protected static void page(Activity main, int position) {
        pager(main).smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> pager(main).getCurrentPosition() == position);
    }

    /** Clicks the option row of the card in view whose title is the given string. */
    protected static void option(Activity main, int title) {
        RecyclerView list = options(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.option_title_tv);
            if (text.getText().toString().equals(main.getString(title))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + main.getString(title) + " in\n" + screenText(main));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the card tile at a pager position. */
    protected static void tapCard(Activity main, int position) {
        pager(main).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens "Manage Card" for the card at a pager position. */
    protected CardManagementActivity manage(Activity main, int position, int title) {
        page(main, position);
        option(main, title);
        CardManagementActivity manage = next(CardManagementActivity.class);
        waitLoaded();
        return manage;
    }

    /** Pulls to refresh, as the swipe gesture's listener does, and waits for the reload. */
    protected static void refresh(Activity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        waitLoaded();
    }

    /** Hands the result a finished activity set back to the activity that started it. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }
}
