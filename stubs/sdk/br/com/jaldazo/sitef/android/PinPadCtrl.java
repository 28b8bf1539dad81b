// Stand-in for a class of the CliSiTef Android library (br.com.jaldazo.sitef.android.PinPadCtrl),
// which no registry serves: only the frame checksum.
package br.com.jaldazo.sitef.android;

public class PinPadCtrl {

    /**
     * CRC of the pin-pad frames that PinPadDriverApos builds (SYN, command, data, ETB, CRC1, CRC2):
     * computed over the bytes after SYN up to and including ETB, and sent high byte first. That
     * big-endian, MSB-first use matches the pin-pad (ABECS) framing, whose CRC is
     * CRC-16/XMODEM: polynomial 0x1021, initial value 0x0000, no reflection, no final XOR
     * (check value 0x31C3 for "123456789").
     *
     * @param data   the frame
     * @param offset index of the first byte covered
     * @param length number of bytes covered
     * @return the CRC, 0..0xFFFF
     */
    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0x0000;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
