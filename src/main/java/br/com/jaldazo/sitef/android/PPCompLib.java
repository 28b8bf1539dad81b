/*
 * Adapts one shared PPComp pinpad library instance to the IPPCompLib interface, turning each call
 * into an int status: 0 on success, otherwise the caught exception's error code. String results go
 * into caller StringBuffers, which are cleared first so a failure leaves them empty. An on-screen
 * PPFragmentGpos700 pinpad is shown when key, event or card input starts and hidden once input
 * completes or fails with a non-processing exception. Card reading and go-on-chip run the blocking
 * library call on a worker thread launched by the first poll. Later polls read status fields that
 * the worker writes under a generation counter, so a result from an aborted round is discarded.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.util.Log;

import br.com.gertec.ppcomp.PPComp;
import br.com.gertec.ppcomp.PPCompException;
import br.com.gertec.ppcomp.exceptions.PPCompNotifyException;
import br.com.gertec.ppcomp.exceptions.PPCompProcessingException;

class PPCompLib implements IPPCompLib
{
    private static final String LOGTAG = "PPCompLibGertec";
    /**
     * Static, so the library object is created by the first constructor and reused by every later
     * PPCompLib, whatever Activity those are given.
     */
    private static PPComp ppcomp;
    private PPNotifyLogger notifyLogger;
    private PPFragmentGpos700 ppFragment;
    /**
     * True means the next gcrGoc poll must launch a worker thread. It is cleared when one is
     * launched and set again by startGcrGoc, by the worker on notify or processing exceptions, and
     * by gcrGoc after it returns a final status.
     */
    private boolean GcrGocStartThread = true;
    /**
     * Card data written by the worker on success and copied out by gcrGoc when the status is 0.
     */
    private String GcrGocOutput;
    /**
     * Polled state: 1 means pending (set by startGcrGoc), 0 success, any other value a library
     * error code; 10 is the idle value written after a final status has been handed out.
     */
    private int GcrGocStatus = 10;
    /**
     * Bumped by every start; a worker writes output or status only if the generation it captured
     * still matches, so an older thread cannot overwrite a newer round.
     */
    private int GcrGocGeneration = 0;

    public PPCompLib(Activity activity, PPNotifyLogger notifyLogger, boolean encrypt)
    {
        this(activity, notifyLogger, null, encrypt);
    }
    
    /**
     * displayLogger may be null, as the shorter constructor passes. Library errors here are logged
     * and rethrown as an Error, so no half-built object is returned.
     */
    public PPCompLib(Activity activity, PPNotifyLogger notifyLogger, PPDisplayLogger displayLogger, boolean encrypt)
    {
        if(activity == null)
            throw new NullPointerException("CliSiTef/PPCompLib: no Activity set (aplication must call CliSiTef/CliSiTefI.setActivity()).");
        this.notifyLogger = notifyLogger;
        try
        {
            if(ppcomp == null)
                ppcomp = new PPComp(activity.getApplicationContext());
            ppFragment = PPFragmentGpos700.newInstance(activity, ppcomp, notifyLogger, displayLogger, encrypt);
        }
        catch (PPCompException ex)
        {
            CliSiTefI.logStackTrace(ex);
            throw new Error(ex.getMessage());
        }
    }

    @Override
    public int PP_Open() {
        try {
            ppcomp.PP_Open();
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_Close(String operMsg) {
        try {
            // Left-justifies and pads the message to at least 32 characters, e.g. "OK" becomes
            // "OK" plus 30 spaces; longer text passes unchanged.
            ppcomp.PP_Close(String.format("%-32s", operMsg));
            ppFragment.hidePinpad();
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_Abort() {
        try {
            // Hidden before aborting, so the pinpad is gone even if the abort throws.
            ppFragment.hidePinpad();
            ppcomp.PP_Abort();
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_GetInfo(String infotype, StringBuffer output) {
        output.setLength(0);  // clear
        try {
            String saux = ppcomp.PP_GetInfo(infotype);
            // For info types containing "00", a reply missing the expected text is fetched once
            // more after a 0.7 s pause, and that second reply is used whatever it holds.
            if (infotype.contains("00") && !saux.contains("GERTEC")) {
                // sleep for 0.7s and try again
                try { Thread.sleep(700); } catch (InterruptedException ex) {
                    Log.e("PPCompLib", "PP_GetInfo sleep exception");
                }
                saux = ppcomp.PP_GetInfo(infotype);
            }
            output.append(saux);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_Display(String text) {
        try {
            ppcomp.PP_Display(text);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_DisplayEx(String text) {
        try {
            ppcomp.PP_DisplayEx(text);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_StartGetKey() {
        try {
            ppcomp.PP_StartGetKey();
            // Shown only after the start call succeeds; a failure returns before the pinpad
            // appears.
            ppFragment.showPinpadNumericOnly();
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_GetKey() {
        try {
            int key = ppcomp.PP_GetKey();
            ppFragment.hidePinpad();
            return key;
        } catch (PPCompProcessingException ex) {
            return ex.getErrorCode();
        } catch (PPCompException ex) {
            ppFragment.hidePinpad();
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_StartGetPIN(String label) {
        try {
            ppcomp.PP_StartGetPIN(label);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_GetPIN(StringBuffer pin, StringBuffer notify) {
        pin.setLength(0);  // clear
        notify.setLength(0);  // clear
        try {
            String spin = ppcomp.PP_GetPIN();
            pin.append(spin);
            ppFragment.hidePinpad();
            return 0;
        } catch (PPCompNotifyException ex) {
            notify.append(ex.getMsgNotify());
            return ex.getErrorCode();
        } catch (PPCompProcessingException ex) {
            return ex.getErrorCode();
        } catch (PPCompException ex) {
            ppFragment.hidePinpad();
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_StartCheckEvent(String events) {
        try {
            ppcomp.PP_StartCheckEvent(events);
            // The numeric pinpad is shown only when the first event flag is "1"; an empty events
            // string makes substring throw, and that exception is not caught here.
            if (events.substring(0,1).equals("1"))
                ppFragment.showPinpadNumericOnly();
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_CheckEvent(StringBuffer events) {
        events.setLength(0);  // clear
        try {
            String sevents = ppcomp.PP_CheckEvent();
            events.append(sevents);
            // Hidden after every successful check, whichever event came back.
            ppFragment.hidePinpad();
            return 0;
        } catch (PPCompProcessingException ex) {
            return ex.getErrorCode();
        } catch (PPCompException ex) {
            ppFragment.hidePinpad();
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_StartRemoveCard(String text) {
        try {
            ppcomp.PP_StartRemoveCard(text);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_RemoveCard(StringBuffer notify) {
        notify.setLength(0);  // clear
        try {
            ppcomp.PP_RemoveCard();
            return 0;
        } catch (PPCompNotifyException ex) {
            notify.append(ex.getMsgNotify());
            return ex.getErrorCode();
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    /**
     * Shared start for get-card, resume and go-on-chip; the argument pattern picks the call: a
     * null label resumes, a label with null msg starts get-card, and both set start go-on-chip.
     */
    private int startGcrGoc(String cardlabel, String msg, String acctstr)
    {
        if (GcrGocStartThread == false) {
            // in case this is called but PP_GetCard/GoOnChip is not being called,
            // call PP_Abort so the next PP_GetCard/GoOnChip would wait properly for "startGcrGoc" thread
            GcrGocStartThread = true;
            try {
                // Abort failures are ignored; the start continues either way.
                ppcomp.PP_Abort();
            } catch (PPCompException ex) { }
        }
        // Reset under the same lock the worker uses, so a late worker from the previous generation
        // sees the new counter and drops its result.
        synchronized (this) {
            GcrGocGeneration++;
            GcrGocOutput = null;
            GcrGocStatus = 1;
        }
        try {
            if (cardlabel == null)
                ppcomp.PP_ResumeGetCard();
            else if (msg == null)
                ppcomp.PP_StartGetCard(cardlabel);
            else
                ppcomp.PP_StartGoOnChip(cardlabel, msg, acctstr);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    /**
     * Poll used by PP_GetCard (fGcr true) and PP_GoOnChip (false); returns 1 while pending, 0 with
     * output filled, or an error code. notify is never written here: notify messages go to
     * notifyLogger from the worker.
     */
    private int gcrGoc(StringBuffer output, StringBuffer notify, final boolean fGcr)
    {
        int status;

        if (GcrGocStartThread) {
            GcrGocStartThread = false;
            // Captured at launch so the worker can tell whether a newer start has happened since.
            final int generation = GcrGocGeneration;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String card = null;
                    try {
                        // Blocks until the library returns card data or throws.
                        card = fGcr ? ppcomp.PP_GetCard() : ppcomp.PP_GoOnChip();
                        synchronized (PPCompLib.this) {
                            if (generation == GcrGocGeneration) {
                                GcrGocOutput = card;
                                GcrGocStatus = 0;
                            }
                        }
                        ppFragment.hidePinpad();
                    } catch (PPCompNotifyException ex) {
                        // Notify and processing exceptions leave the status untouched, still 1
                        // after a start, and re-arm the flag, so the next poll launches a fresh
                        // worker to repeat the call.
                        GcrGocStartThread = true;
                        notifyLogger.logNotifyMessage(ex.getMsgNotify());
                    } catch (PPCompProcessingException ex) {
                        GcrGocStartThread = true;
                    } catch (PPCompException ex) {
                        Log.e(LOGTAG, "PP_GetCard/GoOnChip exception: " + ex);
                        synchronized (PPCompLib.this) {
                            if (generation == GcrGocGeneration)
                                GcrGocStatus = ex.getErrorCode();
                        }
                        ppFragment.hidePinpad();
                    }
                }
            }).start();
        }

        // Trace: after a start the status is 1, so 1 is returned and output is untouched; once the
        // worker sets 0 and the card data, the next poll copies it, returns 0, and resets to 10.
        status = GcrGocStatus;
        if (status == 0) {
            output.setLength(0);
            output.append(GcrGocOutput);
        }
        // A poll with no preceding start still launches a worker but returns 10 and re-arms the
        // flag at once.
        if (status != 1) {
            // once a final result has been returned, reset the state
            GcrGocStatus = 10;   // some value
            GcrGocStartThread = true;
        }

        return status;
    }

    @Override
    public int PP_StartGetCard(String cardlabel)
    {
        return startGcrGoc(cardlabel, null, null);
    }

    @Override
    public int PP_GetCard(StringBuffer output, StringBuffer notify)
    {
        return gcrGoc(output, notify, true);
    }

    @Override
    public int PP_ResumeGetCard() {
        // All-null arguments make startGcrGoc resume the read; its result is polled through
        // PP_GetCard.
        return startGcrGoc(null, null, null);
    }

    @Override
    public int PP_StartGoOnChip(String cardlabel, String msg, String acctstr)
    {
        return startGcrGoc(cardlabel, msg, acctstr);
    }

    @Override
    public int PP_GoOnChip(StringBuffer output, StringBuffer notify)
    {
        return gcrGoc(output, notify, false);
    }

    @Override
    public int PP_FinishChip(String resp, String label, StringBuffer output)
    {
        output.setLength(0);  // clear
        try {
            // The chip's reply is copied into output only on success.
            String s = ppcomp.PP_FinishChip(resp, label);
            output.append(s);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_ChangeParameter(String id) {
        try {
            ppcomp.PP_ChangeParameter(id);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_EncryptBuffer(String wbuffer, StringBuffer output)
    {
        output.setLength(0);  // clear
        try {
            String sbuffer = ppcomp.PP_EncryptBuffer(wbuffer);
            output.append(sbuffer);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_DefineWKPAN(String pan, StringBuffer wk)
    {
        wk.setLength(0);  // clear
        try {
            String swk = ppcomp.PP_DefineWKPAN(pan);
            wk.append(swk);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_TableLoadInit(String maxrec) {
        try {
            ppcomp.PP_TableLoadInit(maxrec);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_TableLoadRec(String wrecord) {
        try {
            ppcomp.PP_TableLoadRec(wrecord);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_TableLoadEnd() {
        try {
            ppcomp.PP_TableLoadEnd();
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_GetTimeStamp(String samaddr, StringBuffer output)
    {
        output.setLength(0);  // clear
        try {
            String s = ppcomp.PP_GetTimeStamp(samaddr);
            output.append(s);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_GetDUKPT(String dukpt, StringBuffer output)
    {
        output.setLength(0);  // clear
        try {
            String s = ppcomp.PP_GetDUKPT(dukpt);
            output.append(s);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_StartGenericCmd(String command)
    {
        try {
            ppcomp.PP_StartGenericCmd(command);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    /**
     * Poll after PP_StartGenericCmd; a notify exception fills notify and returns its code, and
     * answer stays empty on any failure.
     */
    @Override
    public int PP_GenericCmd(StringBuffer answer, StringBuffer notify)
    {
        answer.setLength(0);  // clear
        notify.setLength(0);  // clear
        try {
            String sanswer = ppcomp.PP_GenericCmd();
            answer.append(sanswer);
            return 0;
        } catch (PPCompNotifyException ex) {
            notify.append(ex.getMsgNotify());
            return ex.getErrorCode();
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_StartChipDirect(String command)
    {
        try {
            ppcomp.PP_StartChipDirect(command);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

    @Override
    public int PP_ChipDirect(StringBuffer answer)
    {
        // Poll after PP_StartChipDirect; answer stays empty when the library throws.
        answer.setLength(0);  // clear
        try {
            String sanswer = ppcomp.PP_ChipDirect();
            answer.append(sanswer);
            return 0;
        } catch (PPCompException ex) {
            return ex.getErrorCode();
        }
    }

}
