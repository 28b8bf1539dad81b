/*
 * Shows a pinpad-style dialog with a text display and optional function, control and number keys,
 * and lets a worker thread drive it synchronously. A caller thread calls showPinpad, which queues
 * the dialog and then waits on this object's monitor until the dialog's show listener marks it
 * visible. showText, setPinpadEnabled and execMenu post their view changes to the UI thread
 * through the activity. Function and control key taps only record a code in a field that getKey
 * returns, so callers poll it. execMenu likewise blocks its caller on a semaphore until a list
 * dialog is answered, dismissed or cancelled, while the pinpadCreated and pinpadVisible flags,
 * shared across threads, guard view access.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.concurrent.Semaphore;

public class PPFragment extends DialogFragment {
    /**
     * Width and height of the display TextView, in pixels, since LayoutParams sizes are pixels.
     */
    static final int DISPLAY_WIDTH = 600;
    static final int DISPLAY_HEIGHT = 322;

    private static final String LOGTAG = PPFragment.class.getSimpleName();

    /**
     * When true and number keys are shown, onCreateView lays them out through
     * drawNumberKeysForAccessibility, which a subclass can override.
     */
    protected boolean visualAccessibility;

    protected Activity activity;
    private PPDisplayLogger displayLogger;

    private String displayText = "";
    private Layout.Alignment displayTextAlign = Layout.Alignment.ALIGN_NORMAL;
    private String displayEntry = "";
    private Layout.Alignment displayEntryAlign = Layout.Alignment.ALIGN_NORMAL;
    /**
     * Set once onCreateView has built the views. showText and setPinpadEnabled touch views only
     * while it is true, and showPinpad removes the old fragment before showing again.
     */
    private boolean pinpadCreated = false;
    /**
     * Set on the UI thread by the dialog's show listener and cleared by hidePinpad and onDismiss;
     * showPinpad waits for it to become true.
     */
    private boolean pinpadVisible = false;
    private boolean showNumberKeys = false;
    private boolean showFuncKeys = false;
    /**
     * Last key code: 1 after showPinpad, 13 after cancel or dismissal, 8 for clear, 0 for confirm,
     * and 4 to 7 for F1 to F4. The number buttons set no code here.
     */
    private int getKeyResult = 10;
    /**
     * Monitor shared by the synchronized methods and the show listener, so the notify in onShow
     * wakes the wait in showPinpad.
     */
    private PPFragment lock = this;
    private boolean enabled = true;
    /**
     * Results of execMenu, reset to -1 at the start of each call.
     */
    private int menuSelectedItem = -1;
    private int menuStatus = -1;

    private TextView display;
    protected Button btn0;
    protected Button btn1;
    protected Button btn2;
    protected Button btn3;
    protected Button btn4;
    protected Button btn5;
    protected Button btn6;
    protected Button btn7;
    protected Button btn8;
    protected Button btn9;
    protected Button btnCancel;
    protected Button btnConfirm;
    protected Button btnClear;
    protected Button btnF1;
    protected Button btnF2;
    protected Button btnF3;
    protected Button btnF4;

    /**
     * Uses the empty constructor plus init, so activity, logger and the accessibility flag are set
     * before the fragment is shown. Without init, activity stays null and showPinpad fails.
     */
    static public PPFragment newInstance(Activity activity, PPDisplayLogger logger, boolean visualAccessibility) {
        PPFragment fragment = new PPFragment();
        fragment.init(activity, logger, visualAccessibility);
        return fragment;
    }

    public PPFragment() {

    }

    protected void init(Activity activity, PPDisplayLogger logger, boolean visualAccessibility) {
        this.activity = activity;
        this.displayLogger = logger;
        this.visualAccessibility = visualAccessibility;
    }

    /**
     * Divides by the screen density, and callers pass the result as a DIP size, so the density
     * cancels out and the value ends up in pixels. For example, with density 2.0, 60 becomes 30
     * dip, which is drawn as 60 px.
     */
    static public float dpiIndependentDip(float value, DisplayMetrics displayManager) {
        return value / displayManager.density;
    }

    public void showPinpadDisplayOnly() {
        showPinpad(false, false);
    }

    public void showPinpadFuncOnly() {
        showPinpad(true, false);
    }

    public void showPinpadNumericOnly() {
        showPinpad(false, true);
    }

    public void showPinpad() {
        showPinpad(true, true);
    }

    /**
     * Returns at once if already visible. Otherwise it removes a previously created instance,
     * stores which key groups onCreateView should build, resets the key code to 1, shows the
     * dialog and waits on this monitor. Must be called off the UI thread: the dialog is created
     * and shown there, so waiting on it would stop onShow from ever running.
     */
    public synchronized void showPinpad(boolean showFuncKeys, boolean showNumberKeys) {
        if (pinpadVisible) {
            return;
        }

        FragmentManager fragmentManager = activity.getFragmentManager();

        if (pinpadCreated) {
            fragmentManager.beginTransaction().remove(this).commit();
            pinpadCreated = false;
        }

        this.showNumberKeys = showNumberKeys;
        this.showFuncKeys = showFuncKeys;
        getKeyResult = 1;
        show(fragmentManager, "Pinpad");
        // Rechecks the flag after each wake-up because wait can return before onShow has run;
        // interruptions are swallowed and the wait resumes.
        while (!pinpadVisible) {
            try {
                this.wait();
            } catch (InterruptedException e) { }
        }
    }

    public boolean isPinpadVisible() {
        return pinpadVisible;
    }

    @SuppressWarnings("WeakerAccess")
    public int getKey() {
        return getKeyResult;
    }

    /**
     * Clears the flag before dismissing so a following showPinpad does not return early; onDismiss
     * then resets the key groups and the key code.
     */
    public synchronized void hidePinpad() {
        if (pinpadVisible) {
            pinpadVisible = false;
            dismiss();
        }
    }

    /**
     * The size goes through dpiIndependentDip, so it ends up in pixels; decorations is a Typeface
     * style such as BOLD.
     */
    private Button createButton(Context context, String caption, int size, int decorations) {
        Button b = new Button(context);
        b.setText(caption);
        b.setTypeface(Typeface.MONOSPACE, decorations);
        b.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dpiIndependentDip(size, context.getResources().getDisplayMetrics()));
        return b;
    }

    protected Button createNumberButton(Context context, String caption) {
        return createButton(context, caption,60, Typeface.BOLD);
    }

    /**
     * A tap only stores fPpCode in getKeyResult, where getKey picks it up; the button does nothing
     * else.
     */
    private Button createFunctionButton(Context context, String caption, int size, int decorations, final int fPpCode) {
        Button b = createButton(context, caption, size, decorations);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKeyResult = fPpCode;
            }
        });
        return b;
    }

    private Button createFunctionButton(Context context, String caption, int fPpCode) {
        return createFunctionButton(context, caption, 50, Typeface.NORMAL, fPpCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        LinearLayout layoutMain = new LinearLayout(activity);
        layoutMain.setOrientation(LinearLayout.VERTICAL);

        // display
        display = new TextView(activity);

        // Renders whatever showText stored before the view existed.
        Spannable alignedText = alignedText();
        display.setText(alignedText);

        display.setTypeface(Typeface.MONOSPACE);
        display.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dpiIndependentDip(60, getResources().getDisplayMetrics()));
        display.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams displayParams = new LinearLayout.LayoutParams(
                DISPLAY_WIDTH,
                DISPLAY_HEIGHT);
        displayParams.setMargins(30, 0, 30, 0);
        displayParams.gravity = Gravity.CENTER;
        layoutMain.addView(display, displayParams);

        // Controls buttons
        int red = Color.argb(0xff, 0xff, 0, 0);
        int orange = Color.argb(0xff, 0xf0, 0xd0, 0);
        int green = Color.argb(0xff, 0, 0xa0, 0);

        // Cancel, clear and confirm are created in every layout because setPinpadEnabled touches
        // them whenever pinpadCreated is true, even where they are never added.
        btnCancel = createFunctionButton(activity, "\u2715", 53, Typeface.NORMAL, 13);
        // Replaces the default text color with black or white: a channel sum above 381 gives
        // white, otherwise black. For example, 0xFF202020 sums to 96, which gives black.
        int controlsForeground = btnCancel.getCurrentTextColor();
        int r = (controlsForeground >> 16) & 0xff;
        int g = (controlsForeground >> 8) & 0xff;
        int b = controlsForeground & 0xff;
        controlsForeground = (r+g+b) > (3*0x7f) ? Color.argb(0xff, 0xff, 0xff, 0xff) : Color.argb(0xff, 0, 0, 0);
        btnCancel.setTextColor(controlsForeground);
        // SRC_IN keeps the background's shape but replaces its color, tinting it red.
        btnCancel.getBackground().setColorFilter(red, PorterDuff.Mode.SRC_IN);

        btnClear = createFunctionButton(activity, "\u25c1", 63, Typeface.BOLD, 8);
        btnClear.setTextColor(controlsForeground);
        btnClear.getBackground().setColorFilter(orange, PorterDuff.Mode.SRC_IN);

        btnConfirm = createFunctionButton(activity, "\u25ef", 60, Typeface.BOLD, 0);
        btnConfirm.setTextColor(controlsForeground);
        btnConfirm.getBackground().setColorFilter(green, PorterDuff.Mode.SRC_IN);

        if (showFuncKeys) {
            LinearLayout layoutFunctionKeys = new LinearLayout(activity);
            layoutFunctionKeys.setOrientation(LinearLayout.HORIZONTAL);

            // Zero width with weight 1 gives each key an equal share of the row; the same params
            // object is reused for every key.
            LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            keyLayoutParams.setMargins(5, 5, 5, 5);

            // function keys layout
            btnF1 = createFunctionButton(activity, "F1", 4);
            layoutFunctionKeys.addView(btnF1, keyLayoutParams);
            btnF2 = createFunctionButton(activity, "F2", 5);
            layoutFunctionKeys.addView(btnF2, keyLayoutParams);
            btnF3 = createFunctionButton(activity, "F3", 6);
            layoutFunctionKeys.addView(btnF3, keyLayoutParams);
            btnF4 = createFunctionButton(activity, "F4", 7);
            layoutFunctionKeys.addView(btnF4, keyLayoutParams);

            LinearLayout.LayoutParams layoutFunctionKeysParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    120);
            layoutFunctionKeysParams.setMargins(10, 5, 10, 5);
            layoutMain.addView(layoutFunctionKeys, layoutFunctionKeysParams);

            // control keys layout
            if (!showNumberKeys) {
                LinearLayout layoutControlKeys = new LinearLayout(activity);
                layoutControlKeys.setOrientation(LinearLayout.HORIZONTAL);
                layoutControlKeys.addView(btnCancel, keyLayoutParams);
                layoutControlKeys.addView(btnClear, keyLayoutParams);
                layoutControlKeys.addView(btnConfirm, keyLayoutParams);

                LinearLayout.LayoutParams layoutControlKeysParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        200);
                layoutControlKeysParams.setMargins(10, 0, 10, 10);
                layoutMain.addView(layoutControlKeys, layoutControlKeysParams);
            }
        }

        if (showNumberKeys) {
            if (this.visualAccessibility) {
                drawNumberKeysForAccessibility(layoutMain);
            } else {
                drawNumberKeys(layoutMain);
            }
        }

        Dialog dialog = getDialog();
        // Runs on the UI thread once the dialog is on screen. It takes the same monitor as
        // showPinpad's wait, sets the flag and wakes the waiting thread.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                synchronized (lock) {
                    pinpadVisible = true;
                    lock.notify();
                }
            }
        });

        // A touch outside the dialog does not dismiss the pinpad.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Pins the dialog to the top of the screen and clears the dim flag so the activity behind
        // is not darkened.
        windowParams.gravity = Gravity.TOP;
        windowParams.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(windowParams);

        // Set last, so showText and setPinpadEnabled only see it once display and buttons are
        // assigned.
        pinpadCreated = true;

        return layoutMain;
    }

    /**
     * Builds a four-row grid: three rows of keys 1 to 9 with weight 1, and a last row with weight
     * 2, twice as tall. The last row holds cancel, a column with 0 above clear, and confirm. It
     * needs btnCancel, btnClear and btnConfirm already created by onCreateView.
     */
    private void drawNumberKeys(LinearLayout layoutMain) {
        TableLayout layoutNumberKeys = new TableLayout(activity);
        LinearLayout.LayoutParams tableLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutNumberKeys.setLayoutParams(tableLayoutParams);
        layoutNumberKeys.setStretchAllColumns(true);
        layoutNumberKeys.setPadding(5, 0, 5, 10);

        TableLayout.LayoutParams numberKeysRowsParams = new TableLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams cancelClearConfirmRowParams = new TableLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2);

        TableRow row1 = new TableRow(activity);
        row1.setLayoutParams(numberKeysRowsParams);

        TableRow row2 = new TableRow(activity);
        row2.setLayoutParams(numberKeysRowsParams);

        TableRow row3 = new TableRow(activity);
        row3.setLayoutParams(numberKeysRowsParams);

        TableRow row4 = new TableRow(activity);
        row4.setLayoutParams(cancelClearConfirmRowParams);

        TableRow.LayoutParams tableRowLayoutParams = new TableRow.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        tableRowLayoutParams.setMargins(5, 5, 5, 5);

        btn1 = createNumberButton(activity, "1");
        btn2 = createNumberButton(activity, "2");
        btn3 = createNumberButton(activity, "3");
        btn4 = createNumberButton(activity, "4");
        btn5 = createNumberButton(activity, "5");
        btn6 = createNumberButton(activity, "6");
        btn7 = createNumberButton(activity, "7");
        btn8 = createNumberButton(activity, "8");
        btn9 = createNumberButton(activity, "9");
        btn0 = createNumberButton(activity, "0");

        row1.addView(btn1, tableRowLayoutParams);
        row1.addView(btn2, tableRowLayoutParams);
        row1.addView(btn3, tableRowLayoutParams);

        row2.addView(btn4, tableRowLayoutParams);
        row2.addView(btn5, tableRowLayoutParams);
        row2.addView(btn6, tableRowLayoutParams);

        row3.addView(btn7, tableRowLayoutParams);
        row3.addView(btn8, tableRowLayoutParams);
        row3.addView(btn9, tableRowLayoutParams);

        LinearLayout btn0Clear = new LinearLayout(activity);
        btn0Clear.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams btn0ClearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        btn0ClearLayoutParams.setMargins(5, 5, 5, 5);

        btn0Clear.addView(btn0, btn0ClearLayoutParams);
        btn0Clear.addView(btnClear, btn0ClearLayoutParams);

        TableRow.LayoutParams layoutParamsBtn0Clear = new TableRow.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Zero margins because the two buttons inside the column carry their own 5 px margins.
        layoutParamsBtn0Clear.setMargins(0, 0, 0, 0);

        row4.addView(btnCancel, tableRowLayoutParams);
        row4.addView(btn0Clear, layoutParamsBtn0Clear);
        row4.addView(btnConfirm, tableRowLayoutParams);

        layoutNumberKeys.addView(row1);
        layoutNumberKeys.addView(row2);
        layoutNumberKeys.addView(row3);
        layoutNumberKeys.addView(row4);
        layoutMain.addView(layoutNumberKeys);
    }

    /**
     * By default gives the same layout as drawNumberKeys; a subclass can supply another when
     * visualAccessibility is true.
     */
    protected void drawNumberKeysForAccessibility(LinearLayout layoutMain) {
        drawNumberKeys(layoutMain);
    }

    /**
     * Joins the prompt and the entry, each under its own alignment span. An empty prompt or a null
     * or empty entry adds nothing, so both empty give empty text. The entry is appended with no
     * separator, so it starts a new line only if the prompt ends with one.
     */
    synchronized private Spannable alignedText () {
        final SpannableStringBuilder sb = new SpannableStringBuilder();

        if (displayText.length() > 0) {
            sb.append(displayText);
            sb.setSpan(
                new AlignmentSpan.Standard(displayTextAlign),
                0, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        if (displayEntry != null && displayEntry.length() > 0) {
            int prevLen = sb.length();
            sb.append(displayEntry);
            sb.setSpan(
                new AlignmentSpan.Standard(displayEntryAlign),
                prevLen, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return sb;
    }

    public void showText (String text) {
        showText(text, Layout.Alignment.ALIGN_NORMAL);
    }

    /**
     * Passes a null entry, which clears any entry text.
     */
    synchronized public void showText (String text, Layout.Alignment align) {
        showText(text, align, null, Layout.Alignment.ALIGN_NORMAL);
    }

    /**
     * text must not be null because replace is called on it; carriage returns become line feeds,
     * so "A\rB" shows as two lines. The spannable is built on the caller's thread and logged when
     * a logger exists. It is posted to the UI thread only once the views exist; otherwise
     * onCreateView renders the stored fields later.
     */
    synchronized public void showText (
        String text, Layout.Alignment textAlign,
        String edit, Layout.Alignment editAlign
    ) {
        this.displayText = text.replace('\r', '\n');
        this.displayTextAlign = textAlign;
        this.displayEntry = edit;
        this.displayEntryAlign = editAlign;

        final Spannable alignedText = alignedText();
        if (displayLogger != null)
            displayLogger.logCardholderMessage(alignedText);

        if (pinpadCreated) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    display.setText(alignedText);
                }
            });
        }
    }

    /**
     * Stores the flag, then applies it on the UI thread to the buttons of the current layout. The
     * runnable reads the field when it runs, so the latest call wins. F keys and number keys are
     * touched only when their group was built, since otherwise they may not exist.
     */
    public void setPinpadEnabled (boolean enable) {
        enabled = enable;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pinpadCreated) {
                    btnCancel.setEnabled(enabled);
                    btnClear.setEnabled(enabled);
                    btnConfirm.setEnabled(enabled);
                    if (showFuncKeys) {
                        btnF1.setEnabled(enabled);
                        btnF2.setEnabled(enabled);
                        btnF3.setEnabled(enabled);
                        btnF4.setEnabled(enabled);
                    }
                    if (showNumberKeys) {
                        btn0.setEnabled(enabled);
                        btn1.setEnabled(enabled);
                        btn2.setEnabled(enabled);
                        btn3.setEnabled(enabled);
                        btn4.setEnabled(enabled);
                        btn5.setEnabled(enabled);
                        btn6.setEnabled(enabled);
                        btn7.setEnabled(enabled);
                        btn8.setEnabled(enabled);
                        btn9.setEnabled(enabled);
                    }
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        /** Do not show title **/
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        /** Set the dialog width and height **/
        if (showNumberKeys) {
            Dialog dialog = getDialog();
            if (dialog != null)
            {
                Rect r = new Rect();
                View v = getActivity().getWindow().getDecorView();
                v.getWindowVisibleDisplayFrame(r);
                int height = v.getHeight() - r.top;
                int width = v.getWidth();
                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        synchronized (this) {
            pinpadVisible = false;
            showFuncKeys = false;
            showNumberKeys = false;
            getKeyResult = 13;
        }
    }

    /**
     * Shows a list dialog on the UI thread and blocks the caller until it is answered, dismissed
     * or cancelled, so it must not be called on the UI thread. A choice leaves the item index with
     * status 0; any other end leaves -1 with status 13.
     */
    public void execMenu(final String menuTitle, final String[] menuItems) {
        // Starts with no permits, so acquire waits for the first release. A click or cancel is
        // followed by a dismiss that releases again; that spare permit is dropped along with this
        // per-call semaphore.
        final Semaphore semaphore = new Semaphore(0);
        menuSelectedItem = -1;
        menuStatus = -1;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(menuTitle);
                builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        menuSelectedItem = item;
                        menuStatus = 0;
                        semaphore.release();
                    }
                });

                AlertDialog alert = builder.create();
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface v) {
                        // Keeps status 0 when the dismissal follows an item click.
                        if (menuStatus != 0)
                            menuStatus = 13;
                        semaphore.release();
                    }
                });
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface v) {
                        menuStatus = 13;
                        semaphore.release();
                    }
                });
                alert.show();
            }
        });

        // If interrupted, returns with the results still at -1 unless a listener has already set
        // them.
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index chosen in the last execMenu, or -1 if none was chosen.
     */
    public int getMenuSelectedItem() {
        return menuSelectedItem;
    }

    /**
     * 0 when an item was chosen, 13 when the menu was cancelled or dismissed, and -1 if execMenu
     * returned before any listener ran.
     */
    public int getMenuStatus() {
        return menuStatus;
    }
}
