/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from a password with
 * PBKDF2. encrypt draws a fresh random salt and IV on each call and returns them with the
 * ciphertext as one Base64 text. decrypt splits that text, derives the same key from the password
 * and the stored salt, and reverses the cipher. Both methods must keep the same iteration count,
 * key length and algorithm names, or text stored earlier no longer decrypts.
 */
package com.torleto.app.helpers;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

	public static String encrypt(String password, String plaintext)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		SecureRandom random = new SecureRandom();

		byte[] salt = new byte[32];
		random.nextBytes(salt);

		// 100 iterations and a 256-bit key; decrypt repeats these exact values.
		PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt,
				100, 256);
		SecretKeyFactory factory = SecretKeyFactory
				.getInstance("PBKDF2WithHmacSHA1");
		byte[] keyBytes = factory.generateSecret(pbeKeySpec).getEncoded();
		SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		// The IV is one cipher block long, 16 bytes for AES.
		byte[] iv = new byte[cipher.getBlockSize()];
		random.nextBytes(iv);
		IvParameterSpec ivParams = new IvParameterSpec(iv);

		cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
		// The plaintext is encoded as UTF-8, and decrypt decodes it with the same charset.
		byte[] ciphertext = cipher.doFinal(plaintext.getBytes("UTF-8"));

		// salt, iv and ciphertext are joined with "]"
		return Base64.encodeToString(salt, Base64.DEFAULT) + "]"
				+ Base64.encodeToString(iv, Base64.DEFAULT) + "]"
				+ Base64.encodeToString(ciphertext, Base64.DEFAULT);
	}

	public static String decrypt(String password, String inputText)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		// The input needs at least three parts; with fewer, indexing below throws
		// ArrayIndexOutOfBoundsException.
		String[] inputStrings = inputText.split("]");
		byte[] salt = Base64.decode(inputStrings[0], Base64.DEFAULT);
		byte[] iv = Base64.decode(inputStrings[1], Base64.DEFAULT);
		byte[] ciphertext = Base64.decode(inputStrings[2], Base64.DEFAULT);

		PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt,
				100, 256);
		SecretKeyFactory factory = SecretKeyFactory
				.getInstance("PBKDF2WithHmacSHA1");
		byte[] keyBytes = factory.generateSecret(pbeKeySpec).getEncoded();
		SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParams = new IvParameterSpec(iv);

		cipher.init(Cipher.DECRYPT_MODE, key, ivParams);

		// A wrong password or altered input usually fails here with BadPaddingException from the
		// padding check.
		byte[] plaintext = cipher.doFinal(ciphertext);
		String plaintextString = new String(plaintext, "UTF-8");

		return plaintextString;
	}

}
