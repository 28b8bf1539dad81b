// Stand-in for the Gertec PPComp pin-pad library (br.com.gertec.ppcomp.PPComp of the GPOS700 SDK),
// which no registry serves. There is no pin pad here: the session calls (open, close, abort) and
// the display calls work, the display going to the registered IPPCompDSPCallbacks; every call that
// needs the card reader, the keys or the pin pad's keys and tables fails with PP_NOFUNC.
package br.com.gertec.ppcomp;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

public class PPComp {

    /** Pin-pad return codes (ABECS): session not open, function not supported by this pin pad. */
    private static final int PP_NOTOPEN = 15;
    private static final int PP_NOFUNC = 18;

    /** Display modes of IPPCompDSPCallbacks.Text. */
    private static final long DSP_FREE_TEXT = 0x000L;
    private static final long DSP_TWO_LINES_16 = 0x100L;

    private IPPCompDSPCallbacks dspCallbacks;
    private boolean open;

    public PPComp(Context context) {
    }

    public void PP_SetDspCallbacks(IPPCompDSPCallbacks callbacks) {
        this.dspCallbacks = callbacks;
    }

    /** The on-screen keys would feed PIN entry, which needs the pin pad's secure processor. */
    public void PP_SetKbd(Button btn1, Button btn2, Button btn3, Button btn4, Button btn5, Button btn6,
                          Button btn7, Button btn8, Button btn9, Button btn0, Button btnCancel,
                          Button btnConfirm, Button btnClear, Activity activity) {
    }

    public void PP_Open() throws PPCompException {
        open = true;
    }

    /** Shows the idle message (32 characters, two lines of 16) and ends the session. */
    public void PP_Close(String idleMsg) throws PPCompException {
        checkOpen();
        show(DSP_TWO_LINES_16, idleMsg);
        open = false;
    }

    /** No command ever runs in the background here, so there is nothing to stop. */
    public void PP_Abort() throws PPCompException {
    }

    /** A 32-character message, shown as two lines of 16. */
    public void PP_Display(String text) throws PPCompException {
        checkOpen();
        show(DSP_TWO_LINES_16, text);
    }

    public void PP_DisplayEx(String text) throws PPCompException {
        checkOpen();
        show(DSP_FREE_TEXT, text);
    }

    public String PP_GetInfo(String infoType) throws PPCompException {
        throw unsupported("GIN");
    }

    public void PP_StartGetKey() throws PPCompException {
        throw unsupported("GKY");
    }

    public int PP_GetKey() throws PPCompException {
        throw unsupported("GKY");
    }

    public void PP_StartGetPIN(String input) throws PPCompException {
        throw unsupported("GPN");
    }

    public String PP_GetPIN() throws PPCompException {
        throw unsupported("GPN");
    }

    public void PP_StartCheckEvent(String input) throws PPCompException {
        throw unsupported("CKE");
    }

    public String PP_CheckEvent() throws PPCompException {
        throw unsupported("CKE");
    }

    public void PP_StartRemoveCard(String msg) throws PPCompException {
        throw unsupported("RMC");
    }

    public void PP_RemoveCard() throws PPCompException {
        throw unsupported("RMC");
    }

    public void PP_StartGetCard(String input) throws PPCompException {
        throw unsupported("GCR");
    }

    public String PP_GetCard() throws PPCompException {
        throw unsupported("GCR");
    }

    public void PP_ResumeGetCard() throws PPCompException {
        throw unsupported("GCR");
    }

    public void PP_StartGoOnChip(String input, String tags, String optTags) throws PPCompException {
        throw unsupported("GOC");
    }

    public String PP_GoOnChip() throws PPCompException {
        throw unsupported("GOC");
    }

    public String PP_FinishChip(String input, String tags) throws PPCompException {
        throw unsupported("FNC");
    }

    public void PP_ChangeParameter(String input) throws PPCompException {
        throw unsupported("CNG");
    }

    public String PP_EncryptBuffer(String input) throws PPCompException {
        throw unsupported("ENB");
    }

    public String PP_DefineWKPAN(String input) throws PPCompException {
        throw unsupported("DWK");
    }

    public void PP_TableLoadInit(String input) throws PPCompException {
        throw unsupported("TLI");
    }

    public void PP_TableLoadRec(String input) throws PPCompException {
        throw unsupported("TLR");
    }

    public void PP_TableLoadEnd() throws PPCompException {
        throw unsupported("TLE");
    }

    public String PP_GetTimeStamp(String input) throws PPCompException {
        throw unsupported("GTS");
    }

    public String PP_GetDUKPT(String input) throws PPCompException {
        throw unsupported("GDU");
    }

    public void PP_StartGenericCmd(String input) throws PPCompException {
        throw unsupported("GEN");
    }

    public String PP_GenericCmd() throws PPCompException {
        throw unsupported("GEN");
    }

    public void PP_StartChipDirect(String input) throws PPCompException {
        throw unsupported("CHP");
    }

    public String PP_ChipDirect() throws PPCompException {
        throw unsupported("CHP");
    }

    private void checkOpen() throws PPCompException {
        if (!open) {
            throw new PPCompException(PP_NOTOPEN, "Pinpad não aberto (PP_Open).");
        }
    }

    private void show(long mode, String text) {
        if (dspCallbacks != null) {
            dspCallbacks.Text(mode, text, null);
        }
    }

    private static PPCompException unsupported(String command) {
        return new PPCompException(PP_NOFUNC, "Comando " + command + " indisponível: não há pinpad neste aparelho.");
    }
}
