/*
 * Application subclass that saves the application context in a static field at startup and
 * provides static UI helpers: a short toast, keyboard hiding, trimming an edit text, and a custom
 * two-button dialog built from a layout that renders HTML. It also builds the same non-cancelable
 * flower spinner as HttpRequestHandler. Every activity lifecycle callback it implements is empty.
 */
package com.dormerix.apis;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.dormerix.R;
import com.dormerix.util.my_application;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Globals extends my_application implements Application.ActivityLifecycleCallbacks {

    public static String TAG = "Globals";
    private static Toast toast;
    private static final int SECONDS_IN_A_MINUTE = 60;
    private static final int MINUTES_IN_AN_HOUR = 60;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Set in onCreate; getContext returns null until the application has been created.
     */
    static Context context;

    public Globals() {
    }

    public static Context getContext() {
        return context;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * getCurrentFocus returns null when no view has focus; the resulting exception is caught and
     * logged, and the call then does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDialogClickListener {
        void OnDialogNegativeClick();

        void OnDialogPositiveClick(int position);
    }

    /**
     * A null or empty description shows nothing and never calls the listener. isNeedAction decides
     * whether the button row appears at all; within it, a null or empty label hides that button,
     * and hiding the negative button also hides btn_view. isCancellationRequired controls
     * dismissal by back or outside tap, position goes unchanged to OnDialogPositiveClick, and
     * gravity aligns the description.
     */
    public static void showDialog(Context context, final OnDialogClickListener listener, String title, String desc, String positiveTitle, String negativeTitle, final boolean isNeedAction, boolean isCancellationRequired, final int position, int gravity) {
        if (desc != null && !desc.isEmpty()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(isCancellationRequired);
            dialog.setContentView(R.layout.terms_conditions_layout);
            // The window is full width and as tall as its content, with a transparent background,
            // so the layout's own background forms the visible card.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            HtmlTextView tv_desc = dialog.findViewById(R.id.tv_desc);
            AppCompatTextView tv_title = dialog.findViewById(R.id.tv_title);
            AppCompatButton btn_disagree = dialog.findViewById(R.id.btn_disagree);
            AppCompatButton btn_agree = dialog.findViewById(R.id.btn_agree);
            View btn_view = dialog.findViewById(R.id.btn_view);
            LinearLayout ll_action = dialog.findViewById(R.id.ll_action);
            tv_title.setText(title);
            // setHtml renders desc as HTML, so tags in the message are formatted rather than shown
            // as text.
            tv_desc.setHtml(desc);
            tv_desc.setGravity(gravity);
            if (isNeedAction) {
                ll_action.setVisibility(View.VISIBLE);
                if (positiveTitle != null && !positiveTitle.isEmpty()) {
                    btn_agree.setText(positiveTitle);
                } else {
                    btn_agree.setVisibility(View.GONE);
                }
                if (negativeTitle != null && !negativeTitle.isEmpty()) {
                    btn_disagree.setText(negativeTitle);
                } else {
                    btn_disagree.setVisibility(View.GONE);
                    btn_view.setVisibility(View.GONE);
                }
            } else {
                ll_action.setVisibility(View.GONE);
            }

            // Both buttons cancel the dialog before calling the listener, so anything the listener
            // opens appears after this dialog is gone.
            btn_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    listener.OnDialogNegativeClick();
                }
            });
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    listener.OnDialogPositiveClick(position);
                }
            });

            dialog.show();
        }
    }

    public static String trimString(AppCompatEditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so this static field does not keep
        // an activity alive.
        context = getApplicationContext();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    /**
     * Uses the same spinner settings as HttpRequestHandler.getProgressBar: clockwise, petal
     * thickness 5, white petals fading to dark grey. It is not cancelable, so only code can
     * dismiss it.
     */
    public ACProgressFlower getProgressBar(Context context) {
        ACProgressFlower dialog = new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .petalThickness(5)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        dialog.setCancelable(false);
        return dialog;
    }
}
