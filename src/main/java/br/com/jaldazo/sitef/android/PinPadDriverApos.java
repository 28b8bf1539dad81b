package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Pin Pad banking driver class. Receives Pin Pad commands via Write method.
 * Generate Session Interrupted via the notify queue.
 * Generate Pinpad Response on any Read call.
 */
final class PinPadDriverApos implements IPinPadDriver {

	private final class PPBuffer {

		/** pp RetFcn. */
		private byte[] Buffer;

		/** pp Reader position. */
		private int ReadPos;

		PPBuffer() {
			clear();
		}

		/** clear this pp Buffer. */
		void clear() {
			Buffer = new byte[0];
			ReadPos = 0;
		}

		/** Reset Reading Cursor, skipping a leading ACK. */
		void reset() {
			// Byte 6 is ACK; resetting after the host sends NAK replays the exchange without
			// repeating the ACK.
			if (Buffer.length > 0 && Buffer[0] == 6) {
				ReadPos = 1;
			} else {
				ReadPos = 0;
			}
		}

		/** @return  Buffer length. */
		public int length() {
			return Buffer.length - ReadPos;
		}

		/** set Buffer as a simple single byte response.
		 * @param result the response byte or null for an empty buffer.
		*/
		public void setResult(Byte result) {
			ReadPos = 0; // reset reader.
			if (result == null) {
				Buffer = new byte[0];
			} else {
				Buffer = new byte[] { result };
			}
		}

		/** set Buffer with a ppCompLib result containing command
		 *  name and response code (0 for success).
		 * The returned exchange is in bytes: [ACK], SYN, COM_CODE1, COM_CODE2, COM_CODE3, RES_CODE1, RES_CODE2, RES_CODE3, [LEN1, LEN2, LEN3, DATA], ETB, CRC1, CRC2
		 * @param cmd pppCompLib logical command name like "GCR" for Get Card.
		 * @param returnCode is ppCompLib API result value.
		 * @param returnData optional return data to be inserted after return code.
		 */
		public void setResult(String cmd, int returnCode, String returnData, boolean acknowledge) {
			ReadPos = 0; // reset reader.
			// A null command yields a single NAK byte (21) as the whole response.
			if (cmd == null) {
				Buffer = new byte[] { 21 };
				return;
			}
			if (returnData == null) {
				if (returnCode == 0) {
					// success without data: only the ACK (if requested)
					if (acknowledge) {
						Buffer = new byte[] { 6 };
					} else {
						Buffer = new byte[0];
					}
					return;
				}
				returnData = "";
			}
			// Return code 2 (session interrupted by a notification) is reported as command "NTM"
			// with code 000, so the caller receives the notification text as normal data rather
			// than an error.
			if (returnCode == 2) {
				cmd = "NTM";
				returnCode = 0; // sessão interrompida por outra interface não é erro na comunicação.
			}
			// Header size is SYN + 3 command + 3 return code + ETB + 2 CRC = 10 bytes. Example:
			// returnData "ABCDE" gives 10 + 5 + 3 length digits = 18 bytes, plus 1 if
			// acknowledged.
			int extraData = 10 + returnData.length(); // exchange header size without data
			if (returnData.length() > 0) {
				extraData += 3; // prepend extra data length.
			}
			// initialize buffer using command 'return' fields:
			int offset = 0;
			Buffer = new byte[acknowledge ? extraData + 1 : extraData];
			if (acknowledge) {
				Buffer[offset++] = 6;
			}
			Buffer[offset++] = 22;
			byte[] bytes = cmd.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
			// Only the first 3 bytes of cmd are copied, so cmd must have at least 3 characters or
			// this throws.
			for(int i = 0; i < 3; i++, offset++) {
				Buffer[offset] = bytes[i];
			}
			// "%03d" yields exactly three digits for 0..999; a negative or larger code produces a
			// longer string, and only its first 3 bytes are used.
			bytes = String.format("%03d", returnCode).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
			for(int i = 0; i < 3; i++, offset++) {
				Buffer[offset] = bytes[i];
			}
			if (returnData.length() > 0) {
				// The data length is written in three digits, so data over 999 characters would
				// need a fourth digit and overrun the 3-byte field.
				bytes = String.format("%03d", returnData.length()).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
				byte[] data = returnData.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
				for(int i = 0; i < bytes.length; i++, offset++) {
					Buffer[offset] = bytes[i];
				}
				for(int i = 0; i < data.length; i++, offset++) {
					Buffer[offset] = data[i];
				}
			}
			// closing and integrity check:
			Buffer[offset] = 23;
			// With the leading ACK the CRC range starts after ACK and SYN (index 2); without it,
			// after SYN (index 1). Both ranges end on the ETB byte, so ETB is covered by the CRC
			// in either layout.
			int crc = (acknowledge) ?
					PinPadCtrl.crc16(Buffer, 2, offset - 1) :
						// skip the leading start byte:
						PinPadCtrl.crc16(Buffer, 1, offset);
					Buffer[offset + 1] = (byte) ((crc >> 8) & 0xFF);
					Buffer[offset + 2] = (byte) (crc & 0xFF);
		}

		/**
		 * Copies at most len bytes from the current cursor and advances it, so a response can be
		 * consumed across several calls.
		 */
		public int read(byte[] dst, int len) {
			if (Buffer.length - ReadPos < len) {
				len = Buffer.length - ReadPos;
			}
			System.arraycopy(Buffer, ReadPos, dst, 0, len);
			ReadPos += len;
			return len;
		}

	}

	private static final String LOGTAG = "PPDriverPPCompLib";

	private final IPPCompLib ppCompLib;

	private final PPBuffer ppCompResult;

	private String ppCompCmd;

	private Queue<String> notifyQueue;

	/** parse pp parameters within exchange
	 * @param messageStr a sequence of 3-digit-length + data elements with command parameters.
	 */
	private static String[] extraiParametros(String messageStr) {
		List<String> params = new ArrayList<>();
		for(int pos = 0; pos < messageStr.length(); ) {
			// Each element is a 3-digit decimal length followed by that many characters; malformed
			// or truncated input throws from parseInt or substring.
			int len = Integer.parseInt(messageStr.substring(pos, pos + 3));
			pos += 3;
			String arg = messageStr.substring(pos, pos + len);
			pos += arg.length();
			params.add(arg);
		}

		return params.toArray(new String[0]);
	}

	public PinPadDriverApos(Activity activity, PPDisplayLogger logger, boolean doubleVirtual) {
		ppCompLib = new PPCompLib(activity, new PPNotifyLogger() {
			@Override
			public void logNotifyMessage(String message) {
				forceNotify(message);
			}
		}, logger, doubleVirtual);
		ppCompResult = new PPBuffer();
		notifyQueue = new LinkedList<String>();
	}

	/** flush this driver. */
	@Override public void flush() {
		ppCompResult.clear();
	}

	public static boolean isImplemented() {
		return true;
	}

	@Override public boolean start() {
		return true;
	}

	@Override public void terminate() {
	}

	/** receive a pin pad command form application. Execute read and write commands on the pp pad at Write() time.
	 */
	@Override public int write(byte[] out, int ms) {
		int length = out.length;
		// Single-byte writes are control bytes: 21 (NAK) rewinds the buffered response, 24 (CAN)
		// aborts and replies with byte 4 (EOT). Any other single byte is accepted and ignored.
		if (out.length == 1) {
			if (out[0] == 21) {
				ppCompResult.reset();
			} else if (out[0] == 24) {
				int rc = ppCompLib.PP_Abort();
				if (rc != 0) {
					Log.e(LOGTAG, "PP_Abort error: " + rc);
					ppCompCmd = null;
					length = -1;
				}
				ppCompResult.setResult((byte) 4);
			}
			return length;
		}
		// The smallest valid frame is start byte, 3-char command, and 3 trailing bytes (end byte,
		// CRC1, CRC2), which is 7 bytes with no parameters.
		if (out.length < 7) {
			throw new Error("Invalid PPComp input (" + out.length + ").");
		}

		// parse pp-exchange: start byte, 3-char command, parameters, then 3 trailing bytes (end byte, CRC1, CRC2)
		ppCompCmd = new String(out, 1, 3, java.nio.charset.StandardCharsets.ISO_8859_1);
		CliSiTefI.log(LOGTAG, "cmd [" + ppCompCmd + "]");
		String[] params = extraiParametros(new String(out, 4, out.length - 7, java.nio.charset.StandardCharsets.ISO_8859_1));

		// clear notifications queue
		synchronized (notifyQueue) {
			notifyQueue.clear();
		}
		String data = null;
		int rc = 0; // API operation return code
		StringBuffer returnData = new StringBuffer(); // API operation return data
		if (ppCompCmd.equals("OPN")) {
			rc = ppCompLib.PP_Open();
			// A null returnData for a successful command leaves only an ACK in the response;
			// commands that fill returnData always produce a full frame.
			returnData = null;
		} else if (ppCompCmd.equals("CLO")) {
			rc = ppCompLib.PP_Close(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("DSP")) {
			rc = ppCompLib.PP_Display(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("DEX")) {
			rc = ppCompLib.PP_DisplayEx(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("GKY")) {
			rc = ppCompLib.PP_StartGetKey();
			returnData = null;
		} else if (ppCompCmd.equals("GPN")) {
			rc = ppCompLib.PP_StartGetPIN(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("RMC")) {
			rc = ppCompLib.PP_StartRemoveCard(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("GEN")) {
			rc = ppCompLib.PP_StartGenericCmd(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("CKE")) {
			rc = ppCompLib.PP_StartCheckEvent(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("GCR")) {
			// GCR sent without parameters resumes a pending card read instead of starting a new
			// one.
			if (params.length == 0) {
				rc = ppCompLib.PP_ResumeGetCard();
			} else {
				rc = ppCompLib.PP_StartGetCard(params[0]);
			}
			returnData = null;
		} else if (ppCompCmd.equals("GOC")) {
			rc = ppCompLib.PP_StartGoOnChip(params[0], params[1], params[2]);
			returnData = null;
		} else if (ppCompCmd.equals("FNC")) {
			rc = ppCompLib.PP_FinishChip(params[0], params[1], returnData);
		} else if (ppCompCmd.equals("CHP")) {
			rc = ppCompLib.PP_StartChipDirect(params[0]);
			returnData = null;
		} else if (ppCompCmd.equals("CNG")) {
			rc = ppCompLib.PP_ChangeParameter(params[0]);
		} else if (ppCompCmd.equals("GIN")) {
			rc = ppCompLib.PP_GetInfo(params[0], returnData);
		} else if (ppCompCmd.equals("ENB")) {
			rc = ppCompLib.PP_EncryptBuffer(params[0], returnData);
		} else if (ppCompCmd.equals("TLI")) {
			rc = ppCompLib.PP_TableLoadInit(params[0]);
		} else if (ppCompCmd.equals("TLR")) {
			rc = ppCompLib.PP_TableLoadRec(params[0]);
		} else if (ppCompCmd.equals("TLE")) {
			rc = ppCompLib.PP_TableLoadEnd();
		} else if (ppCompCmd.equals("GDU")) {
			rc = ppCompLib.PP_GetDUKPT(params[0], returnData);
		} else if (ppCompCmd.equals("GTS")) {
			rc = ppCompLib.PP_GetTimeStamp(params[0], returnData);
		} else if (ppCompCmd.equals("DWK")) {
			rc = ppCompLib.PP_DefineWKPAN(params[0],returnData);
		} else {
			throw new Error("PPDriverPPCompLib: Unknown PP command: " + ppCompCmd);
		}
		data = (returnData != null) ? returnData.toString() : null;
		// format and save API operation complete result:
		ppCompResult.setResult(ppCompCmd, rc, data, true);
		return length;
	}

	/** Simulates a pin pad polling functionality on application read events.
	 */
	@Override public int read(byte[] out, int nbytes, int ms) {
		// Polling runs only once the buffered response is fully read; otherwise the remaining
		// bytes are returned first.
		if (ppCompResult.length() == 0) {
			StringBuffer data = new StringBuffer();
			StringBuffer returnStr = new StringBuffer();
			long delay = System.currentTimeMillis() + ms; // max time to wait
			// If ms is zero or negative the loop never runs and the read returns 0 bytes.
			for (int rc = 0; System.currentTimeMillis() < delay; ) {
				boolean notify;
				synchronized (notifyQueue) {
					notify = !notifyQueue.isEmpty();
					if (notify) {
						returnStr.setLength(0);
						returnStr.append(notifyQueue.remove());
					}
				}
				if (!notify) {
					// ppCompCmd must have been set by a previous write; after a failed abort it is
					// null, and this call throws.
					if (ppCompCmd.equals("GCR")) {
						rc = ppCompLib.PP_GetCard(data, returnStr);
					} else if (ppCompCmd.equals("GPN")) {
						rc = ppCompLib.PP_GetPIN(data, returnStr);
					} else if (ppCompCmd.equals("RMC")) {
						rc = ppCompLib.PP_RemoveCard(returnStr);
						data.setLength(0);
					} else if (ppCompCmd.equals("GOC")) {
						rc = ppCompLib.PP_GoOnChip(data, returnStr);
					} else if (ppCompCmd.equals("GKY")) {
						rc = ppCompLib.PP_GetKey();
						data.setLength(0);
					} else if (ppCompCmd.equals("CKE")) {
						rc = ppCompLib.PP_CheckEvent(data);
					} else if (ppCompCmd.equals("CHP")) {
						rc = ppCompLib.PP_ChipDirect(data);
					} else if (ppCompCmd.equals("GEN")) {
						rc = ppCompLib.PP_GenericCmd(data, returnStr);
					} else {
						throw new Error("Unknown PP command: " + ppCompCmd);
					}
				} else {
					// A queued notification preempts polling and ends the command as an
					// interruption carrying the message text.
					rc = 2; // sessão interrompida por outra interface
				}

				if (rc == 1) {
					// rc=1: command still in progress
					ppCompResult.setResult(ppCompCmd, rc, null, false);
				} else if (rc == 2) {
					// rc=2: sessão TEF interrompida por notificação
					ppCompResult.setResult(ppCompCmd, rc, returnStr.toString(), false);
					returnStr.setLength(0);
				} else {
					// otherwise: complete with pin pad response
					ppCompResult.setResult(ppCompCmd, rc, data.toString(), false);
				}

				// Only rc 1 (in progress) continues polling; any other code ends the loop with the
				// buffered result.
				if (rc != 1) { // command completed
					break;
				}
				try {
					Thread.sleep(50); // give time to background tasks between polls
				} catch(InterruptedException ex) {
					// interrupting the thread does nothing...
				}
			}
		}
		// transfer back what was buffered by the pp driver
		return ppCompResult.read(out, nbytes);
	}

	/**
	 * Notification text is reduced to one line of at most 32 ASCII characters. Example:
	 * "Insira\ncartão" becomes "Insira cart_o".
	 */
	private void forceNotify(String message) {
		message = message.replace('\r', ' ');
		message = message.replace('\n', ' ');
		message = message.replace('\t', ' ');
		message = message.trim();
		message = message.replaceAll("[^\\p{ASCII}]", "_");
		if (message.length() > 32) {
			message = message.substring(0, 32);
		}
		// This method is called from the library's logger callback, while read polls the queue, so
		// access is synchronized on the queue.
		synchronized (notifyQueue) {
			notifyQueue.add(message);
		}
	}

}
