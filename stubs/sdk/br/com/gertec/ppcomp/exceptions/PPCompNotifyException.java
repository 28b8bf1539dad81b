// Stand-in for the Gertec PPComp pin-pad library
// (br.com.gertec.ppcomp.exceptions.PPCompNotifyException), which no registry serves.
package br.com.gertec.ppcomp.exceptions;

import br.com.gertec.ppcomp.PPCompException;

/**
 * The command is running and has a message for the cardholder: return code 2 and the message.
 */
public class PPCompNotifyException extends PPCompException {

    public static final int PP_NOTIFY = 2;

    private final String msgNotify;

    public PPCompNotifyException(String msgNotify) {
        super(PP_NOTIFY, msgNotify);
        this.msgNotify = msgNotify;
    }

    public String getMsgNotify() {
        return msgNotify;
    }
}
