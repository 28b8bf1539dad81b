// Stand-in for the Gertec PPComp pin-pad library
// (br.com.gertec.ppcomp.exceptions.PPCompProcessingException), which no registry serves.
package br.com.gertec.ppcomp.exceptions;

import br.com.gertec.ppcomp.PPCompException;

/**
 * The command is still running: return code 1, which the SiTef driver polls again.
 */
public class PPCompProcessingException extends PPCompException {

    public static final int PP_PROCESSING = 1;

    public PPCompProcessingException() {
        super(PP_PROCESSING, "Processando");
    }
}
