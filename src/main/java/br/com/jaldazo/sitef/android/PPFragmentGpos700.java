/*
 * Renders display and menu requests from a PPComp pinpad component inside the screen inherited
 * from PPFragment. newInstance builds the fragment and registers it as PPComp's display callback
 * target, after which PPComp drives Clear, Text, MenuStart and MenuShow. Text decodes a flag word
 * into a display mode, alignments and a message type, and forwards some messages to a
 * PPNotifyLogger. After each layout change the on-screen buttons are handed to PPComp as its
 * keyboard. In accessibility mode the digits are rebuilt as a large numpad beside a column of
 * cancel, clear and confirm buttons.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import br.com.gertec.ppcomp.IPPCompDSPCallbacks;
import br.com.gertec.ppcomp.PPComp;
import br.com.gertec.ppcomp.PPCompException;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PPFragmentGpos700 extends PPFragment implements IPPCompDSPCallbacks {
  private static final String TAG = "PPFragmentGpos700";
  private PPFragmentGpos700 instance;
  private PPNotifyLogger notifyLogger;
  private PPComp ppComp;
  private String mMenuTitle;

  /**
   * Build instances through this factory: a bare constructor leaves ppComp and notifyLogger null,
   * and only init registers the fragment with PPComp.
   */
  public static PPFragmentGpos700 newInstance (Activity activity, PPComp ppComp,
                                              PPNotifyLogger notifyLogger, PPDisplayLogger logger, boolean accessibilityEnabledViewTest) throws PPCompException {
    PPFragmentGpos700 instance = new PPFragmentGpos700();
    instance.init(activity, ppComp, notifyLogger, logger, accessibilityEnabledViewTest);
    return instance;
  }

  private void init (Activity activity, PPComp ppComp, PPNotifyLogger notifyLogger, PPDisplayLogger logger,
                     boolean accessibilityEnabledViewTest) throws PPCompException {
    // The superclass is set up first so that activity and the inherited view state exist before
    // PPComp can call back.
    super.init(activity, logger, accessibilityEnabledViewTest);
    this.instance = this;
    this.notifyLogger = notifyLogger;
    this.ppComp = ppComp;
    // From here PPComp may invoke the callbacks below, so the fields they read are assigned before
    // this call.
    ppComp.PP_SetDspCallbacks(this);
  }

  /**
   * Hands PPComp the inherited button views and the activity, so the buttons must already exist;
   * this is why it runs from the layout listener rather than from init.
   */
  private void setKbd() {
    ppComp.PP_SetKbd(btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnCancel, btnConfirm, btnClear, activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The keyboard is rebound on every layout change, so PPComp is given the button views present
    // after each relayout.
    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        setKbd();
      }
    });
    return view;
  }

  /**
   * Clears the display by showing an empty string.
   */
  public void Clear () {
    Log.d(TAG, "Clear() callback invoked.");
    showText("");
  }

  /**
   * Maps the alignment bits (mask 0x3000) to a Layout alignment by exact match only: 4096 gives
   * centre, 8192 opposite, and 0, 12288 or any other value give ALIGN_NORMAL.
   */
  private Layout.Alignment textAlignment (long lFlags) {
    if (lFlags == 0L)
      return Layout.Alignment.ALIGN_NORMAL;
    else if (lFlags == 4096L)
      return Layout.Alignment.ALIGN_CENTER;
    else if (lFlags == 8192L)
      return Layout.Alignment.ALIGN_OPPOSITE;
    return Layout.Alignment.ALIGN_NORMAL;
  }

  /**
   * Same mapping for the data-entry bits (mask 0xc000): 16384 gives centre, 32768 opposite, and 0
   * or 49152 give ALIGN_NORMAL.
   */
  private Layout.Alignment textDeAlignment (long lFlags) {
    if (lFlags == 0L)
      return Layout.Alignment.ALIGN_NORMAL;
    else if (lFlags == 16384L)
      return Layout.Alignment.ALIGN_CENTER;
    else if (lFlags == 32768L)
      return Layout.Alignment.ALIGN_OPPOSITE;
    return Layout.Alignment.ALIGN_NORMAL;
  }

  /**
   * Dispatches on dspMode: 0 shows aligned free text and may notify, 256 shows two 16-character
   * lines, 512 shows a prompt with entered data and the numeric keypad; any other mode is only
   * logged.
   */
  public void Text (long lFlags, String sText1, String sText2) {
    Log.d(TAG, "Text() callback invoked.");
    // Split the flags into display mode, alignment, data-entry alignment and dialog type
    long dspMode = lFlags & 0xf00L;
    long alignFlags = lFlags & 0x3000L;
    long deAlignFlags = lFlags & 0xc000L;
    // Example: lFlags 0x61000 gives dspMode 0, alignFlags 0x1000 (centred by textAlignment) and
    // type 0x60000, which is 393216, the branch that reports an error count; the low byte is only
    // logged.
    long type = lFlags & 0xf0000L;

    Log.d(TAG, String.format("\tlFlags=%08x (ic:%02x bhav:%03x al:%04x deal:%04x t:%05x)",
        lFlags,
        lFlags & 0xffL,
        dspMode,
        alignFlags,
        deAlignFlags,
        type));
    Log.d(TAG, "\tsText1=" + (sText1 != null ? "[" + sText1 + "]" : "null"));
    Log.d(TAG, "\tsText2=" + (sText2 != null ? "[" + sText2 + "]" : "null"));

    if (dspMode == 0L) {
      Log.d(TAG, "\tDSP_F_FREETXT");
      showText(sText1, textAlignment(alignFlags));

      // Check dialog type
      if (type == 524288L || type == 458752L ||
          type == 851968L || type == 65536L) {
        // These four types pass sText1 to the notify logger unchanged.
        notifyLogger.logNotifyMessage(sText1);
      } else if (type == 393216L) {
        // sText2 must hold a decimal integer, otherwise NumberFormatException leaves the callback;
        // "1" yields "(1 TENTATIVA)" and "3" yields "(3 TENTATIVAS)".
        int errorCount = Integer.parseInt(sText2);
        String textStatus = errorCount == 1 ? "(1 TENTATIVA)" : String.format("(%d TENTATIVAS)", errorCount);
        notifyLogger.logNotifyMessage("SENHA INCORRETA " + textStatus);
      } else if (type == 589824L) {
        // Logs the last-try warning, then switches the keypad to digits only.
        notifyLogger.logNotifyLastTryMessage();
        showPinpadNumericOnly();
      }
      // For these three types the visible keypad is disabled for 3000 ms and then re-enabled; the
      // sleep holds the calling thread, so the callback returns only after the pause, and an
      // interruption just ends it early.
      if ((type == 393216L || type == 524288L || type == 458752L) && isPinpadVisible()) {
        setPinpadEnabled(false);
        try { Thread.sleep(3000); } catch (InterruptedException e) {}
        setPinpadEnabled(true);
      }
    } else if (dspMode == 256L) {
      Log.d(TAG, "\tDSP_F_TXT2X16");
      // sText1 must not be null; under 32 characters it is shown as is, otherwise a 40-character
      // text becomes characters 0-15, a newline, then 16-31, and characters from 32 on are
      // dropped.
      if (sText1.length() < 32) {
        showText(sText1);
      } else {
        showText(sText1.substring(0, 16) + "\n" + sText1.substring(16, 32));
      }
    } else if (dspMode == 512L) {
      Log.d(TAG, "\tDSP_F_DATAENTRY");
      showPinpadNumericOnly();
      // The prompt ends with a newline so the entered data sText2 appears on its own line, each
      // part with its own alignment.
      showText(sText1 + "\n", textAlignment(alignFlags), sText2, textDeAlignment(deAlignFlags));
    } else {
      Log.d(TAG, "\tDSP_F_SHOWIMAGE (not implemented)");
    }
  }

  /**
   * Only records the title for the following MenuShow; the timeout written to lmsTO and the
   * returned 100 are fixed regardless of the input.
   */
  public int MenuStart (String sTitle, AtomicLong lmsTO) {
    Log.d(TAG, "MenuStart() callback invoked.");
    Log.d(TAG, "sTitle=" + sTitle);
    mMenuTitle = sTitle;
    lmsTO.set(4194304L);
    return 100;
  }
  /**
   * Depends on MenuStart running first, since the title comes from mMenuTitle; lFlags and iOptSel
   * are only logged, and the result is whatever getMenuSelectedItem reports after execMenu.
   */
  public int MenuShow (long lFlags, List<String> saOpts, int iOptSel) {
    Log.d(TAG, "MenuShow() callback invoked.");
    Log.d(TAG, String.format("lFlags=%08x", lFlags));
    Log.d(TAG, "saOpts=");
    for( String opt : saOpts ) {
      Log.d(TAG, "\t" + opt);
    }
    Log.d(TAG, "iOptSel=" + iOptSel);
    // Presizing the array lets toArray fill and return it in place.
    String[] saOptsRegular = new String[saOpts.size()];
    saOptsRegular = saOpts.toArray(saOptsRegular);
    execMenu(mMenuTitle, saOptsRegular);
    return getMenuSelectedItem();
  }

  /**
   * Replaces btn0 to btn9 with new views, so setKbd must run afterwards for PPComp to use them;
   * btnCancel, btnClear and btnConfirm are reused and must not already have a parent, or addView
   * throws IllegalStateException.
   */
  @Override
  protected void drawNumberKeysForAccessibility (LinearLayout bottomUpBinaryLayout) {
    final LinearLayout accessibleButtonsRow = new LinearLayout(activity);
    final LinearLayout.LayoutParams accessibleButtonsRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, 1);
    accessibleButtonsRow.setLayoutParams(accessibleButtonsRowParams);
    accessibleButtonsRow.setOrientation(LinearLayout.HORIZONTAL);
    // A 350 px top padding pushes the whole keypad down the screen.
    accessibleButtonsRow.setPadding(0, 350, 0, 0);
    final TableLayout.LayoutParams yAxisTableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                         ViewGroup.LayoutParams.MATCH_PARENT);
    // numpad
    TableRow numpadUppperRow = new TableRow(activity);
    numpadUppperRow.setLayoutParams(yAxisTableLayoutParams);
    TableRow numpadMiddleRow = new TableRow(activity);
    numpadMiddleRow.setLayoutParams(yAxisTableLayoutParams);
    TableRow numpadBottomRow = new TableRow(activity);
    numpadBottomRow.setLayoutParams(yAxisTableLayoutParams);
    TableRow numpadZeroRow = new TableRow(activity);
    numpadZeroRow.setLayoutParams(yAxisTableLayoutParams);
    numpadZeroRow.setGravity(Gravity.CENTER_HORIZONTAL);
    TableRow.LayoutParams btnParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                 ViewGroup.LayoutParams.MATCH_PARENT);
    // One params object is shared by every key, giving 5 px side and 14 px vertical margins.
    btnParams.setMargins(5, 14, 5, 14);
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
    numpadUppperRow.addView(btn1, btnParams);
    numpadUppperRow.addView(btn2, btnParams);
    numpadUppperRow.addView(btn3, btnParams);
    numpadMiddleRow.addView(btn4, btnParams);
    numpadMiddleRow.addView(btn5, btnParams);
    numpadMiddleRow.addView(btn6, btnParams);
    numpadBottomRow.addView(btn7, btnParams);
    numpadBottomRow.addView(btn8, btnParams);
    numpadBottomRow.addView(btn9, btnParams);
    numpadZeroRow.addView(btn0, btnParams);
    final TableLayout numpadTableLayout = new TableLayout(activity);
    final LinearLayout.LayoutParams numpadTableLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
    numpadTableLayout.setLayoutParams(numpadTableLayoutParams);
    // Stretching all columns spreads the three keys of each row evenly across the table width.
    numpadTableLayout.setStretchAllColumns(true);
    numpadTableLayout.setPadding(0, 0, 0, 0);
    numpadTableLayout.addView(numpadUppperRow);
    numpadTableLayout.addView(numpadMiddleRow);
    numpadTableLayout.addView(numpadBottomRow);
    numpadTableLayout.addView(numpadZeroRow);
    // action buttons
    final TableLayout.LayoutParams yAxisButtonsTableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, 1);
    TableRow confirmButtonRow = new TableRow(activity);
    confirmButtonRow.setLayoutParams(yAxisButtonsTableLayoutParams);
    TableRow clearButtonRow = new TableRow(activity);
    clearButtonRow.setLayoutParams(yAxisButtonsTableLayoutParams);
    TableRow cancelButtonRow = new TableRow(activity);
    cancelButtonRow.setLayoutParams(yAxisButtonsTableLayoutParams);
    cancelButtonRow.addView(btnCancel, btnParams);
    clearButtonRow.addView(btnClear, btnParams);
    confirmButtonRow.addView(btnConfirm, btnParams);
    final TableLayout actionsButtonTableLayout = new TableLayout(activity);
    // Both tables wrap their content, so the weights 1 and 3 split only the leftover row width,
    // giving the action column three quarters of it.
    final LinearLayout.LayoutParams actionButtonsTableLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT, 3);
    actionsButtonTableLayout.setLayoutParams(actionButtonsTableLayoutParams);
    actionsButtonTableLayout.setStretchAllColumns(true);
    actionsButtonTableLayout.setPadding(30, 0, 0, 0);
    final TableLayout.LayoutParams btnTableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                         ViewGroup.LayoutParams.MATCH_PARENT, 1);
    actionsButtonTableLayout.addView(cancelButtonRow, btnTableLayoutParams);
    final TableLayout.LayoutParams valueButtonLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                         ViewGroup.LayoutParams.MATCH_PARENT, 1);
    actionsButtonTableLayout.addView(clearButtonRow, valueButtonLayoutParams);
    final TableLayout.LayoutParams enterButtonLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                          ViewGroup.LayoutParams.MATCH_PARENT, 8);
    actionsButtonTableLayout.addView(confirmButtonRow, enterButtonLayoutParams);
    accessibleButtonsRow.addView(numpadTableLayout);
    accessibleButtonsRow.addView(actionsButtonTableLayout);
    bottomUpBinaryLayout.addView(accessibleButtonsRow);
  }

}
