package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.draterel.keybook.mathclass10.R;

/**
 * A small alert with a title, a message and up to two buttons side by side. It wraps a platform
 * Dialog rather than extending it, so its setters can return the helper for chaining. A button
 * shows only once it is set; a tap runs the caller's listener and then closes the alert.
 */
public class AlertHelper {

    /** Where the buttons sit: side by side, the one layout the app uses. */
    public enum Orientation { HORIZONTAL }

    private final Context context;
    private final Dialog dialog;
    private final View root;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public AlertHelper(Context context, Orientation orientation) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(context).inflate(R.layout.alert_helper, null);
        titleView = root.findViewById(R.id.alert_title);
        messageView = root.findViewById(R.id.alert_message);
        positiveButton = root.findViewById(R.id.alert_positive);
        negativeButton = root.findViewById(R.id.alert_negative);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The buttons' colour, from a colour resource. */
    public AlertHelper setPrimaryColor(int colorRes) {
        int color = context.getResources().getColor(colorRes);
        positiveButton.setBackgroundColor(color);
        negativeButton.setBackgroundColor(color);
        return this;
    }

    public AlertHelper setBackgroundColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    /** The colour of the title and of the message under it. */
    public AlertHelper setTitleColor(int color) {
        titleView.setTextColor(color);
        messageView.setTextColor(color);
        return this;
    }

    public AlertHelper setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public AlertHelper setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public AlertHelper setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertHelper setPositiveButton(CharSequence text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
        return this;
    }

    public AlertHelper setNegativeButton(CharSequence text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bind(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
    }
}
