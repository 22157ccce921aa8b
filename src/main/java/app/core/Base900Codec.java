/*
 * Turns parts of a string or byte array into base-900 code values, appended as chars to a caller's
 * StringBuilder. Byte runs are packed six bytes to five values, digit runs are converted through
 * BigInteger, and text is mapped through four submodes and then paired two values per output. The
 * two static lookup tables are built once in the static initialiser and are read by encodeText.
 */
package app.core;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class Base900Codec {

	public static final byte[] EMPTY_A = {};
	public static final byte[] EMPTY_B = {};
	/**
	 * Indexed by character code 0 to 127; -1 means the character has no entry. encodeText reads
	 * these with the raw char as index, so it expects characters below 128.
	 */
	public final static byte[] encodeTable = new byte[128];
	public final static byte[] decodeTable = new byte[128];

	public final static Charset charset = StandardCharsets.ISO_8859_1;

	public static boolean isLowerOrSpace(final char ch) {
		return ch == ' ' || (ch >= 'a' && ch <= 'z');
	}

	public static boolean isUpperOrSpace(final char ch) {
		return ch == ' ' || (ch >= 'A' && ch <= 'Z');
	}

	static {
		// Populate the reverse lookup table...
		Arrays.fill(encodeTable, (byte) -1);
		// Non-positive source entries are skipped, so those slots stay at -1.
		for (int i = 0; i < EMPTY_A.length; i++) {
			int index = EMPTY_A[i];
			if (index <= 0)
				continue;
			encodeTable[index] = (byte) i;
		}

		// Populate the reverse lookup table...
		Arrays.fill(decodeTable, (byte) -1);
		for (int i = 0; i < EMPTY_B.length; i++) {
			int index = EMPTY_B[i];
			if (index <= 0)
				continue;
			decodeTable[index] = (byte) i;
		}
	}

	// Packs each group of six bytes into five base-900 digits; leftover bytes are appended as they are.
	public static void encodeBytes(int count, int startMode, StringBuilder sb, byte[] bytes) {
		// One of three prefix characters is written first, chosen by whether this is a single byte
		// in start mode 0, a whole number of six-byte groups, or anything else.
		if (count == 1 && startMode == 0) {
			sb.append('\u0391');
		} else if (count % 6 == 0) {
			sb.append('\u039c');
		} else {
			sb.append('\u0385');
		}
		int idx = 0;
		if (count >= 6) {
			char[] chars = new char[5];
			// Each six-byte group becomes one 48-bit value; 900^5 is above 2^48, so five base-900
			// digits always hold it. For count 8, one group gives five digits and the last two
			// bytes are written by the loop below.
			for (idx = 0; count - idx >= 6; idx += 6) {
				long value = 0L;
				for (int i = 0; i < 6; i++) {
					value = (value << 8) + (bytes[idx + i] & 0xff);
				}
				for (int i = 0; i < 5; i++) {
					chars[i] = (char) (int) (value % 900L);
					value /= 900L;
				}
				// Digits were made least significant first, so they are written in reverse to put
				// the most significant first.
				for (int i = 4; i >= 0; i--) {
					sb.append(chars[i]);
				}
			}
		}
		for (; idx < count; idx++) {
			sb.append((char) (bytes[idx] & 0xff));
		}
	}

	// Converts runs of up to 44 decimal digits (prefixed with "1") into base-900 digits.
	public static void encodeNumeric(StringBuilder sb, int startPos, int count, String msg) {
		StringBuilder tmp = new StringBuilder(count / 3 + 1);
		BigInteger num900 = BigInteger.valueOf(900L);
		BigInteger num0 = BigInteger.valueOf(0L);
		int len;
		// Each chunk has at most 44 digits. The leading "1" keeps leading zeros: "007" becomes
		// 1007, giving digits 1 and 107, written as 1 then 107.
		for (int idx = 0; idx < count; idx += len) {
			tmp.setLength(0);
			len = Math.min(44, count - idx);
			int start = startPos + idx;
			String part = "1" + msg.substring(start, start + len);
			BigInteger bigint = new BigInteger(part);
			// The do-while yields at least one digit; remainders are collected low to high and
			// copied out in reverse.
			do {
				tmp.append((char) bigint.mod(num900).intValue());
				bigint = bigint.divide(num900);
			} while (!bigint.equals(num0));
			for (int i = tmp.length() - 1; i >= 0; i--) {
				sb.append(tmp.charAt(i));
			}
		}
	}

	// Encodes text in submodes (0 = upper case, 1 = lower case, 2 = encodeTable, 3 = decodeTable),
	// pairs the resulting values into base-900 digits and returns the final submode.
	public static int encodeText(int startPos, int count, int submode, String msg, StringBuilder sb) {
		StringBuilder tmp = new StringBuilder(count);
		int idx = 0;
		// A submode switch writes a shift value and uses continue without advancing idx, so the
		// same character is processed again in the new submode.
		while (true) {
			int pos = startPos + idx;
			int ch = msg.charAt(pos);
			if (submode != 0) {
				if (submode != 1) {
					if (submode != 2) {
						byte code = decodeTable[ch];
						if (code == -1) {
							tmp.append('\u001d');
							submode = 0;
							continue;
						}
						tmp.append((char) code);
					} else {
						byte code = encodeTable[ch];
						if (code != -1) {
							tmp.append((char) code);
						} else {
							if (isUpperOrSpace((char) ch)) {
								tmp.append('\u001c');
								submode = 0;
								continue;
							}
							if (isLowerOrSpace((char) ch)) {
								tmp.append('\u001b');
								submode = 1;
								continue;
							}
							if (++pos < count && decodeTable[msg.charAt(pos)] != -1) {
								tmp.append('\u0019');
								submode = 3;
								continue;
							}
							tmp.append('\u001d');
							tmp.append((char) decodeTable[ch]);
						}
					}
				} else if (isLowerOrSpace((char) ch)) {
					if (ch == 32) {
						tmp.append('\u001a');
					} else {
						ch -= 97;
						tmp.append((char) ch);
					}
				} else if (isUpperOrSpace((char) ch)) {
					tmp.append('\u001b');
					ch -= 65;
					tmp.append((char) ch);
				} else {
					if (encodeTable[ch] != -1) {
						tmp.append('\u001c');
						submode = 2;
						continue;
					}
					tmp.append('\u001d');
					tmp.append((char) decodeTable[ch]);
				}
			} else if (isUpperOrSpace((char) ch)) {
				if (ch == 32) {
					tmp.append('\u001a');
				} else {
					ch -= 65;
					tmp.append((char) ch);
				}
			} else {
				if (isLowerOrSpace((char) ch)) {
					tmp.append('\u001b');
					submode = 1;
					continue;
				}
				if (encodeTable[ch] != -1) {
					tmp.append('\u001c');
					submode = 2;
					continue;
				}
				tmp.append('\u001d');
				tmp.append((char) decodeTable[ch]);
			}
			// After the last character, values are paired as first*30+second; for [7, 4, 11] this
			// gives 214, and the odd one left gives 11*30+29 = 359.
			if (++idx >= count) {
				int len = tmp.length();
				char h = '\0';
				for (int i = 0; i < len; i++) {
					if (i % 2 != 0) {
						h = (char) (tmp.charAt(i) + h * 30);
						sb.append(h);
					} else {
						h = tmp.charAt(i);
					}
				}
				if (len % 2 != 0) {
					sb.append((char) (h * 30 + 29));
				}
				return submode;
			}
		}
	}
}
