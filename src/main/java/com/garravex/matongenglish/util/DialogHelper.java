/*
 * Static factories that build styled Dialog objects for confirmations, exit prompts, loading, coin
 * and day counts, messages, item lists and payment choices. Each one inflates a layout, fills its
 * TextViews, attaches click listeners from the package's small listener classes, sets content
 * LayoutParams and returns the dialog without showing it, so the caller must call show(). Most
 * widths are a fraction of the screen width read through the context's window manager, which is
 * why those methods cast context to Activity or BaseActivity. Selection dialogs report taps
 * through IndexSelectionCallback.
 */
package com.garravex.matongenglish.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;

public class DialogHelper {

    /**
     * Receives the chosen value: createItemListDialog passes the row's position, while
     * createPayDialog passes the payment type code of the tapped row.
     */
    public interface IndexSelectionCallback {
        void onSelect(int index);
    }

    /**
     * Sizes the confirm dialog at 80% of the screen width and 190dp tall, then delegates; context
     * must be an Activity or the cast fails. Example: a 1080px wide screen gives a width of 864px.
     */
    public static Dialog createConfirmDialog(Context context, String msg, String negativeText, String positiveText, View.OnClickListener positiveButtonClick, View.OnClickListener negativeButtonClick) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * 0.8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DateUtils.dip2px(context, 190.0F));
        return createConfirmDialog(context, msg, negativeText, positiveText, positiveButtonClick, negativeButtonClick, params);
    }

    /**
     * Inflates dialog_select and fills it; empty button texts keep the layout's own labels. The
     * positive listener is attached as given and does not close the dialog by itself, while a null
     * negative listener is replaced by one that only dismisses.
     */
    public static Dialog createConfirmDialog(Context context, String msg, String negativeText, String positiveText, View.OnClickListener positiveButtonClick, View.OnClickListener negativeButtonClick, LinearLayout.LayoutParams params) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_select, null);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView btnNo = (TextView) view.findViewById(R.id.tv_dialog_no);
        TextView btnYes = (TextView) view.findViewById(R.id.tv_dialog_yes);
        if (!TextUtils.isEmpty(negativeText)) {
            btnNo.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            btnYes.setText(positiveText);
        }
        tvDialogMsg.setText(msg);
        btnNo.setOnClickListener(negativeButtonClick == null ? new DialogDismissListener(dialog) : negativeButtonClick);
        btnYes.setOnClickListener(positiveButtonClick);
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * Builds the exit prompt at 80% of the screen width with wrap-content height; an empty msg
     * keeps the layout's default text. The negative button always just dismisses, and the positive
     * listener decides whether the dialog closes.
     */
    public static Dialog createExitDialog(Activity context, String msg, View.OnClickListener positiveButtonClick) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = View.inflate(context, R.layout.dialog_edit_exit, null);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_exit_dialog_msg);
        TextView btnNo = (TextView) view.findViewById(R.id.tv_exit_dialog_no);
        TextView btnYes = (TextView) view.findViewById(R.id.tv_exit_dialog_yes);
        if (!TextUtils.isEmpty(msg)) {
            tvDialogMsg.setText(msg);
        }
        btnNo.setOnClickListener(new ExitDialogDismissListener(dialog));
        int width = (int) (dm.widthPixels * 0.8);
        btnYes.setOnClickListener(positiveButtonClick);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * Loading indicator spanning the full width with only a message; it sets no click listeners,
     * so closing it is up to the caller.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(msg);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * 签到成功提示
     *
     * @param coins  有几个桶
     */
    public static Dialog createSignUpDialog(Context context, int coins, int continueDays) {
        // Both strings are format templates taking one integer each: coins fills the first and
        // continueDays the second; the dialog wraps its content in both directions.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_sign_up, null);
        TextView tvSignUpDoudou = (TextView) view.findViewById(R.id.tv_dialog_sign_doudou);
        TextView tvSignUpDays = (TextView) view.findViewById(R.id.tv_dialog_sign_days);
        tvSignUpDoudou.setText(String.format(context.getString(R.string.dialog_sign_doudou), coins));
        tvSignUpDays.setText(String.format(context.getString(R.string.dialog_sign_days), continueDays));
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * Shows a message with a single button that dismisses; needs a BaseActivity context to read
     * the screen size, and is sized like the confirm dialog at 80% width by 190dp.
     */
    public static Dialog createMessageDialog(Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = View.inflate(context, R.layout.dialog_message, null);
        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView btnYes = (TextView) view.findViewById(R.id.tv_dialog_yes);
        View tvTitleLine = view.findViewById(R.id.tv_title_line);
        tvDialogMsg.setText(msg);
        // An empty title hides both the title and its separator line; the text is still set
        // afterwards, which has no visible effect.
        if (TextUtils.isEmpty(title)) {
            tvDialogTitle.setVisibility(View.GONE);
            tvTitleLine.setVisibility(View.GONE);
        }
        tvDialogTitle.setText(title);
        btnYes.setOnClickListener(new MessageDialogDismissListener(dialog));
        int width = (int) (dm.widthPixels * 0.8);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, DateUtils.dip2px(context, 190.0F)));
        return dialog;
    }


    /**
     * Builds a vertical list with one tappable TextView per string at half the screen width; needs
     * a BaseActivity context. Tapping a row calls the callback with its position and does not
     * dismiss the dialog.
     */
    public static Dialog createItemListDialog(Context context, String title, IndexSelectionCallback callback, String... items) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = View.inflate(context, R.layout.dialog_item, null);
        LinearLayout layoutItems = (LinearLayout) view.findViewById(R.id.layout_item);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogTitle.setText(title);
        // Row padding of 10dp above and below and a 1dp divider height, converted to pixels once
        // before the loop.
        int padding = DensityUtil.dip2px(context, 10);
        int viewHeight = DensityUtil.dip2px(context, 1);
        // Dividers go only between rows: three items give item, divider, item, divider, item, and
        // no items leave the list empty.
        for (int i = 0, len = items.length; i < len; i++) {
            TextView tv = new TextView(context);
            tv.setText(items[i]);
            tv.setTextAppearance(context, R.style.tv_size_28);
            tv.setPadding(0, padding, 0, padding);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new IndexClickListener(callback, i));
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
            if (i != 0) {
                layoutItems.addView(divider);
            }
            layoutItems.addView(tv);
        }
        int width = (int) (dm.widthPixels * 0.5);
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }


    /**
     * 支付方式列表
     */
    public static Dialog createPayDialog(Context context, IndexSelectionCallback callback, int... payType) {
        // Lists payment options given by type codes 1, 2 and 3, each as a 79dp row appended to the
        // inflated root view after its existing children, at 80% of the screen width; needs a
        // BaseActivity context. A tap closes the dialog and passes the type code, so codes (2, 3)
        // with a tap on the second row call onSelect(3).
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = View.inflate(context, R.layout.dialog_item, null);
        int width = (int) (dm.widthPixels * 0.8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText("选择支付方式");
        tvDialogTitle.setTextAppearance(context, R.style.tv_size_28);
        // The explicit 22sp size comes after setTextAppearance so it overrides the text size from
        // the style.
        tvDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int padding = DensityUtil.dip2px(context, 10);
        int viewHeight = DensityUtil.dip2px(context, 1);
        for (int i = 0, len = payType.length; i < len; i++) {
            int type = payType[i];
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setBackgroundResource(R.drawable.item_selector);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 79)));
            linearLayout.setPadding(0, padding, 0, padding);
            TextView tv = new TextView(context);
            // Codes other than 1, 2 or 3 leave the row's TextView without an icon or text.
            if (type == 1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_alipay, 0, 0, 0);
                tv.setText("");
            } else if (type == 2) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_wxpay, 0, 0, 0);
                tv.setCompoundDrawablePadding(DensityUtil.dip2px(context, 15));
                tv.setText("微信支付");
            } else if (type == 3) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.buy_tong, 0, 0, 0);
                tv.setCompoundDrawablePadding(DensityUtil.dip2px(context, 16));
                tv.setText("我的桶币");
            }
            tv.setTextAppearance(context, R.style.tv_size_28);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            linearLayout.addView(tv);
            linearLayout.setOnClickListener(new PayItemClickListener(dialog, callback,type));
            // Unlike the item list, a divider is added before every row, including the first one
            // directly under the title.
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
            //最后一项加个圆角
            if(i==payType.length-1){
                // Replaces the item_selector background set above, so only the last row gets the
                // bottom-radius variant.
                linearLayout.setBackgroundResource(R.drawable.item_selector_bottom_radius);
            }
            ((ViewGroup)view).addView(divider);
            ((ViewGroup)view).addView(linearLayout);
        }
        // params is the 80%-width, wrap-content layout built before the loop.
        dialog.setContentView(view, params);
        return dialog;
    }

}
