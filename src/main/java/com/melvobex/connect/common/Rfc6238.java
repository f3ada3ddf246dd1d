package com.melvobex.connect.common;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * Time-based one-time codes in the style of RFC 6238, using HMAC-SHA1 and 30-second windows.
 * generateTotp always asks for 6 digits.
 */
public class Rfc6238 {

	public final static int TIME_STEP_IN_SECONDS = 30;

	private static final int[] DIGITS_POWER
			// 0 1  2   3    4     5      6       7        8
			= {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

	private Rfc6238() {
		// Utility class, not meant to be instantiated.
	}

	/**
	 * This method uses the JCE to provide the crypto algorithm.
	 * HMAC computes a Hashed Message Authentication Code with the
	 * crypto hash algorithm as a parameter.
	 *
	 * @param crypto   the crypto algorithm (HmacSHA1, HmacSHA256,
	 *                 HmacSHA512)
	 * @param keyBytes the bytes to use for the HMAC key
	 * @param text     the message or text to be authenticated
	 */
	private static byte[] hmacSha(String crypto, byte[] keyBytes,
	                              byte[] text) {
		try {
			Mac hmac = Mac.getInstance(crypto);
			SecretKeySpec macKey =
					new SecretKeySpec(keyBytes, "RAW");
			hmac.init(macKey);
			return hmac.doFinal(text);
		} catch (GeneralSecurityException gse) {
			throw new UndeclaredThrowableException(gse);
		}
	}


	/**
	 * This method converts a HEX string to Byte[]
	 *
	 * @param hex the HEX string
	 * @return A byte array
	 */

	private static byte[] hexStr2Bytes(String hex) {
		// Adding one byte to get the right conversion
		// Values starting with "0" can be converted
		byte[] bArray = new BigInteger("10" + hex, 16).toByteArray();

		// Copy all the REAL bytes, not the "first"
		byte[] ret = new byte[bArray.length - 1];
		// The "10" prefix keeps leading zero bytes that BigInteger would drop, and this loop
		// strips it again. For example, "00ff" becomes 0x1000ff, which gives the bytes 10 00 ff
		// and returns 00 ff. The input must have an even length.
		for (int i = 0; i < ret.length; i++)
			ret[i] = bArray[i + 1];
		return ret;
	}


	/**
	 * This method generates a TOTP value for the given
	 * set of parameters.
	 *
	 * @param key          the shared secret, HEX encoded
	 * @param time         a value that reflects a time
	 * @param returnDigits number of digits to return
	 * @return a numeric String in base 10, zero-padded to returnDigits digits
	 */

	private static String generateTOTP(String key,
	                                   String time,
	                                   int returnDigits) {
		while (time.length() < 16)
			time = "0" + time;

		// Using the counter
		// First 8 bytes are for the movingFactor
		byte[] msg = hexStr2Bytes(time);

		// Get the HEX in a Byte[]
		byte[] k = hexStr2Bytes(key);

		byte[] hash = hmacSha("HmacSHA1", k, msg);

		// put selected bytes into result int
		int offset = hash[hash.length - 1] & 0xf;
		// offset is 0..15 and an SHA-1 hash has 20 bytes, so offset+3 stays in range. Masking with
		// 0x7f keeps binary non-negative.
		int binary = ((hash[offset] & 0x7f) << 24) |
				((hash[offset + 1] & 0xff) << 16) |
				((hash[offset + 2] & 0xff) << 8) |
				(hash[offset + 3] & 0xff);

		// returnDigits must be 0..8 to index DIGITS_POWER.
		int otp = binary % DIGITS_POWER[returnDigits];

		String result = Integer.toString(otp);
		while (result.length() < returnDigits) {
			result = "0" + result;
		}
		return result;
	}

	public static String generateTotp(long counter, String barcode) {
		// The hex of the barcode's UTF-8 bytes becomes the HMAC key, and the counter is the
		// message.
		String hexKey = ByteString.encodeUtf8(barcode).hex();
		String hexCounter = Long.toHexString(counter).toUpperCase(Locale.US);
		while (hexCounter.length() < 16) {
			hexCounter = "0" + hexCounter;
		}
		return generateTOTP(hexKey, hexCounter, 6);
	}

	public static String generateDynamicBarcode(long counter, long eventId, long venueId, long ticketId, String barcode, int deviceScore, String physicalBarcode) {
		// venueId and eventId are written first, unlike the parameter order. deviceScore is
		// appended to the barcode key, so a different score yields a different code.
		return String.format(Locale.US, "TM:C:%d:%d:%d:%d:%d:%s:%s",
				venueId, eventId, ticketId, counter, deviceScore, generateTotp(counter, barcode+deviceScore),
				physicalBarcode);
	}

	public static long getCurrentWindow() {
		long millisSinceEpoch = System.currentTimeMillis();
		long secondsSinceEpoch = millisSinceEpoch / 1000L;
		// For example, 1,000,000,020 seconds gives window 33,333,334.
		return secondsSinceEpoch / TIME_STEP_IN_SECONDS;
	}

	public static long getMillisUntilNextSecond() {
		return 1000L - (System.currentTimeMillis() % 1000L);
	}

	public static long getSecondsUntilNextWindow() {
		long currentSecondsSinceEpoch = System.currentTimeMillis() / 1000L;
		long nextWindowStart = (getCurrentWindow() + 1L) * TIME_STEP_IN_SECONDS;
		// The result is 1..30 and never 0.
		return nextWindowStart - currentSecondsSinceEpoch;
	}
}
