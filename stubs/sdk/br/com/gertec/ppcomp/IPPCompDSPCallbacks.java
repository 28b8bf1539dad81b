// Stand-in for the Gertec PPComp pin-pad library (br.com.gertec.ppcomp.IPPCompDSPCallbacks), which
// no registry serves.
package br.com.gertec.ppcomp;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The screen that shows what the pin pad displays (PPFragmentGpos700 on a GPOS700).
 */
public interface IPPCompDSPCallbacks {

    void Clear();

    /** lFlags: display mode in bits 8-11 (0 free text, 0x100 two lines of 16, 0x200 data entry). */
    void Text(long lFlags, String sText1, String sText2);

    int MenuStart(String sTitle, AtomicLong lmsTO);

    int MenuShow(long lFlags, List<String> saOpts, int iOptSel);
}
