/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using the fixed
 * KEY and IV constants. Ciphertext travels in the text form produced by ByteCodec.encode, which
 * decrypt reverses with ByteCodec.decode before decoding the result as UTF-8. Each call rebuilds
 * the key and cipher, so no state is shared between calls.
 */
package com.jaltevo.apps.comm.tools;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCrypter {

	private static final String KEY = "REPLACE_WITH_24BYTE_KEY!";
	private static final String IV = "IVPLACE!";
	private static final String CHARSET = "utf-8";

	public static String encrypt(String autoToken) throws Exception {
		DESedeKeySpec dks = null;
		SecretKey securekey = null;
		Cipher cipher = null;
		byte[] cipherText = null;
		String result = "";
		// DESedeKeySpec needs at least 24 key bytes, and CBC init needs an 8-byte IV. Either
		// shortfall throws to the caller.
		dks = new DESedeKeySpec(KEY.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		securekey = keyFactory.generateSecret(dks);
		cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(
				IV.getBytes()));
		cipherText = cipher.doFinal(autoToken.getBytes(CHARSET));
		result = ByteCodec.encode(cipherText);
		return result;
	}
	
	public static String decrypt(String autoToken) throws Exception{
		DESedeKeySpec dks = null;
		SecretKey securekey = null;
		Cipher cipher = null;
		byte[] cipherText = null;
		String result = "";
		
		dks = new DESedeKeySpec(KEY.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		securekey = keyFactory.generateSecret(dks);
		cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		
		cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(
				IV.getBytes()));
		cipherText = cipher.doFinal(ByteCodec.decode(autoToken));
		result = new String(cipherText, CHARSET);
		return result;
	}
	
	public static String pad(String source) { 
		try { 
			byte [] paddingBytes = source.getBytes("UTF8"); 
			// Pads with zero bytes to the next multiple of 8: 13 bytes get 3 padding bytes for 16
			// in all. A length already a multiple of 8 gains a full 8.
			byte padSize = (byte)( 8 - (paddingBytes.length % 8));
			byte []newBytes = new byte[paddingBytes.length + padSize]; 
			System.arraycopy(paddingBytes, 0, newBytes, 0, paddingBytes.length); 
			for (int i = paddingBytes.length; i < newBytes.length; i++) {
				newBytes[i] = 0;
			}
			return new String(newBytes, "UTF8");
		} 
		catch (UnsupportedEncodingException e) { 
			System.out.println("Crypter.padding UnsupportedEncodingException"); 
		}
		return null; 
	} 
}
