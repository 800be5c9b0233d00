package kr.co.meldator.net.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values sent to the game server: AES/CBC/PKCS5Padding under the project's fixed key,
 * a random 16-byte IV put before the cipher text, the whole in URL-safe Base64 without padding or
 * line breaks. null stays null; the empty string is encrypted like any other.
 */
public class BCNetAESManager {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final SecretKeySpec KEY = new SecretKeySpec("CS-BCNet-Key-016".getBytes(UTF8), "AES");
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encrypt(String value) {
		if (value == null) {
			return null;
		}
		try {
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(value.getBytes(UTF8));
			byte[] out = new byte[iv.length + body.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(body, 0, out, iv.length, body.length);
			return Base64.encodeToString(out, FLAGS);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encrypt(int value) {
		return encrypt(String.valueOf(value));
	}
}
