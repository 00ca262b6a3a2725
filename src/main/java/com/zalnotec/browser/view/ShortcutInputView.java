/*
 * Shortcut strip below the address bar: inflates its own layout, binds one click listener to the
 * shortcut children and to the paste button, and sends text to the current top tab's
 * AddressBarView. Clipboard text is read on demand through the system ClipboardManager. Any
 * failure while reading gives an empty string, which disables paste and makes pasteFromClipboard
 * do nothing.
 */
package com.zalnotec.browser.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotec.browser.R;
import com.zalnotec.browser.controller.TabManager;

/**
 * 地址栏下方的耳标
 */
public class ShortcutInputView extends LinearLayout {

    /**
     * One listener instance serves every shortcut and the paste button. It is created before init
     * runs, since field initializers run before constructor bodies.
     */
    private View.OnClickListener itemClickListener = new ShortcutItemClickListener(this);

    /** 粘贴按钮 */
    private TextView pasteView;
    private Context context;
    private ClipboardManager clipboardManager;

    public ShortcutInputView(Context context) {

        super(context);
        init(context);
    }

    public ShortcutInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ShortcutInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Inflating with this view as the root attaches the layout directly as its child.
     */
    private void init(Context c) {

        context = c;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.shortcut_input_view_layout, this);

        bindChildClicks(inflate);
        bindPasteView(inflate);
    }

    /**
     * The last child of root_container is left out: with 6 children only indices 0 to 4 get the
     * listener. Every bound child must be a TextView or the cast throws.
     */
    private void bindChildClicks(View view) {

        LinearLayout rootContainer = (LinearLayout) view.findViewById(R.id.root_container);
        int count = rootContainer.getChildCount() - 1;

        for (int index = 0; index < count; index++) {
            TextView view1 = (TextView) rootContainer.getChildAt(index);
            view1.setOnClickListener(itemClickListener);
        }
    }

    private void bindPasteView(View view) {

        pasteView = (TextView) view.findViewById(R.id.shortcut_paste);
        pasteView.setOnClickListener(itemClickListener);
    }

    /** 刷新粘贴按钮状态 */

    public void refreshPasteState() {
        // Reads the clipboard on every call, so it reflects the clipboard only at the moment it is
        // called.
        pasteView.setEnabled(hasClipboardText());
    }

    final void onPasteClick(View pasteView) {
        // Sends the clicked view's own label text, not the clipboard's contents.
        sendToTopView(((TextView) pasteView).getText().toString());
    }

    /**
     * Does nothing when no top view exists. A top view that is not an AddressBarView makes the
     * cast throw.
     */
    private void sendToTopView(String text) {

        AddressBarView topView = getCurrentTopView();

        if (topView != null) {
            topView.setShortcutText(text);
        }
    }

    private AddressBarView getCurrentTopView() {
        return (AddressBarView) TabManager.getInstance().getTopView();
    }

    /**
     * Empty or unreadable clipboard content sends nothing.
     */
    final void pasteFromClipboard() {

        String text = getTextFromClipboard();

        if (!TextUtils.isEmpty(text)) {
            sendToTopView(text);
        }
    }

    /**
     * Returns an empty string when there is no manager or no primary clip. It also returns one
     * when reading throws, for example when the first clip item has no text and toString is called
     * on null.
     */
    private String getTextFromClipboard() {
        String text = "";
        if (clipboardManager != null) {
            try {
                if (clipboardManager.hasPrimaryClip()) {
                    text = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    private boolean hasClipboardText() {

        String text = getTextFromClipboard();
        return !TextUtils.isEmpty(text);
    }

}
