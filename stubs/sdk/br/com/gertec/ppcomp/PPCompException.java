// Stand-in for the Gertec PPComp pin-pad library (br.com.gertec.ppcomp.PPCompException), which no
// registry serves.
package br.com.gertec.ppcomp;

/**
 * A pin-pad call that did not end with PP_OK; getErrorCode() is the pin-pad return code.
 */
public class PPCompException extends Exception {

    private final int errorCode;

    public PPCompException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
