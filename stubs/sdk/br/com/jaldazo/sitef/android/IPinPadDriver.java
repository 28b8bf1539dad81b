// Stand-in for a type of the CliSiTef Android library (br.com.jaldazo.sitef.android.IPinPadDriver),
// which no registry serves: the byte-level pin-pad link that PinPadDriverApos implements.
package br.com.jaldazo.sitef.android;

interface IPinPadDriver {

    boolean start();

    void terminate();

    /** Sends one frame (or a single control byte); returns the bytes taken, or -1 on failure. */
    int write(byte[] out, int ms);

    /** Reads up to nbytes of the pin pad's answer, waiting at most ms milliseconds. */
    int read(byte[] out, int nbytes, int ms);

    void flush();
}
