/*
 * A general two-button prompt with a message, a negative button and a positive button. It is set
 * up through setters before it is shown. onCreateView copies the stored message, button texts,
 * optional colour and listeners onto the inflated views. Setters called after the view exists
 * therefore change nothing on screen. Either button dismisses the dialog first and then runs its
 * listener, if one was set.
 */
package com.talrivel.xuedu.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.xuedu.R;

/**
 * 通用的提示对话框：一段提示和取消、确定两个按钮
 */
public class UsualDialog extends DialogFragment {
    private String message;
    private String negativeText;
    private String positiveText;
    /**
     * This holds a colour resource id, not a colour value. Zero keeps the colour the layout
     * defines.
     */
    private int positiveColor;
    private OnDialogClickListener negativeListener;
    private OnDialogClickListener positiveListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_usual, container, false);
        ((TextView) view.findViewById(R.id.usual_message)).setText(message);
        TextView negative = view.findViewById(R.id.usual_negative);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> click(negativeListener));
        TextView positive = view.findViewById(R.id.usual_positive);
        positive.setText(positiveText);
        if (positiveColor != 0) {
            // The resource id is resolved against the fragment's context here, when the view is
            // created.
            positive.setTextColor(ContextCompat.getColor(getContext(), positiveColor));
        }
        positive.setOnClickListener(v -> click(positiveListener));
        return view;
    }

    private void click(OnDialogClickListener listener) {
        // The dialog is dismissed even when no listener was given, so a button with a null
        // listener still closes it.
        dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveColor(int colorRes) {
        positiveColor = colorRes;
    }

    /**
     * The text and the listener are set together. A null listener gives a button that only
     * dismisses.
     */
    public void setOnNegativeClickListener(String text, OnDialogClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setOnPositiveClickListener(String text, OnDialogClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public interface OnDialogClickListener {
        void onClick();
    }
}
