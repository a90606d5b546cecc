/*
 * Stores app state in private SharedPreferences files, one file per concern, plus a device id text
 * file on storage. Simple values are written with apply and read back with a default. Objects go
 * through one pipeline: Java serialization, uppercase hex from bytesToHexString, 3DES-CBC with a
 * fixed key and IV in encrypt3DES, then Base64Util text. Each object getter reverses this with
 * decrypt3EDS and StringToBytes, returns Object for the caller to cast, and yields null when
 * nothing is stored or any step throws.
 */
package com.obranor.train.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.obranor.train.android.app.App;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.UserListBean;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * SharedPreference 工具类
 */

public class SharedPreferenceUtil {

	/**
	 * 初始化 SP工具类
	 *
	 * @param string SharedPreferences 文件名
	 */
	public static SharedPreferences initSharePreference(String string) {
		// Each name opens its own private preference file from the App.getInstance() context, so a
		// writer and its reader must pass the same string.
		return App.getInstance().getSharedPreferences(string, Context.MODE_PRIVATE);
	}

	/**
	 * apply writes in the background but updates the in-memory copy at once, so a following
	 * getIsFirst already sees the new flag.
	 */
	public static void setIsFirst(boolean isFirst) {
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_splash");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("first_open", isFirst);
		editor.apply();
	}

	public static boolean getIsFirst() {
		boolean first = true;
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_splash");
		// Defaults to true, so an install with no stored flag counts as a first open until
		// setIsFirst(false) runs.
		first = sharedPreferences.getBoolean("first_open",true);
		return first;
	}

	public static void setBannerId(String id) {
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_banner_id");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("bannerFlag",id);
		editor.apply();
	}

	public static String getBannerId() {
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_banner_id");
		// Returns an empty string, not null, when no banner id has been saved.
		return sharedPreferences.getString("bannerFlag","");
	}

	/**
	 * 保存教师资格认证状态
	 * */
	public static void saveIdentificationStatus(String statusCode) {
		// clearIdentification empties this whole file, after which getIdentificationStatus returns
		// null again.
		SharedPreferences sharedPreferences = initSharePreference("obranor_user_identification");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("IdentificationStatus",statusCode);
		editor.apply();
	}

	public static String getIdentificationStatus() {
		SharedPreferences sharedPreferences = initSharePreference("obranor_user_identification");
		// Null when nothing has been saved, unlike getBannerId's empty-string default.
		return sharedPreferences.getString("IdentificationStatus", null);
	}


	/**
	 * 保存devId
	 */
	public static void setDevId(String devId) {
		// Kept only in preferences; saveUUID and getUUID use a text file instead, and neither path
		// reads the other.
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_id");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("devId", devId);
		editor.apply();
	}

	public static String getDevId() {
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_id");
		return sharedPreferences.getString("devId", null);
	}

	/**
	 * 保存账号名
	 */
	public static void setAccountName(String accountName) {
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_account_name");
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("accountName", accountName);
		editor.apply();
	}

	public static String getAccountName() {
		SharedPreferences sharedPreferences = initSharePreference("obranor_teach_account_name");
		return sharedPreferences.getString("accountName", null);
	}

	public static boolean isUpdateUserInfo(){
		SharedPreferences sharedPreferences = initSharePreference("obranor_update_userinfo");
		// False when the flag was never set.
		return sharedPreferences.getBoolean("userinfo", false);
	}

	public static void setUpdateUserInfo(boolean isUpdate){
		SharedPreferences sharedPreferences = initSharePreference("obranor_update_userinfo");
		sharedPreferences.edit().putBoolean("userinfo",isUpdate).apply();
	}

	public static String getKeyWord(){
		// Null when no keyword has been saved.
		return initSharePreference("obranor_keyword_for_search").getString("keyword",null);
	}

	public static void saveKeyWord(String keyword){
		initSharePreference("obranor_keyword_for_search").edit().putString("keyword",keyword).apply();
	}

	/**
	 * 保存数据到SharedPreferences
	 *
	 */
	public static void saveUserInfo(LoginSucessBean.DataBean userInfoBean) {
		// 创建基本数据对象流
		try {
			// Initial capacity is 100 * 1024 = 102400 bytes; the buffer grows if the serialized
			// object is larger.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(100 * 1024);
			ObjectOutputStream os = new ObjectOutputStream(bos);
			// The bean must be Serializable; otherwise writeObject throws, the catch logs it and
			// the stored value stays as it was.
			os.writeObject(userInfoBean);

			// Hex encoding doubles the size before encryption: bytes {0x0A, 0xFF} become "0AFF".
			// getUserInfo must use the same key and IV to read it back.
			String encrypted = encrypt3DES(bytesToHexString(bos.toByteArray()), "PLACEHOLDER_3DES_KEY_24B", "20170405");
			SharedPreferences sharedPreferences = initSharePreference("obranor_teach_userinfo");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("userInfo", encrypted);
			// commit writes synchronously, unlike the apply used by the simple setters; its
			// boolean result is ignored.
			editor.commit();

		} catch (Exception e) {
			// Failures in serialization, encryption or writing are only logged, so callers get no
			// signal.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored LoginSucessBean.DataBean as Object, or null if the key is absent,
	 * decryption gives an empty string, or any step throws, such as bad Base64, a padding error or
	 * a class that no longer matches the stream.
	 */
	public static Object getUserInfo(){
		Object obj = null;
		try {
			String userHexString = "";
			SharedPreferences sharedPreferences = initSharePreference("obranor_teach_userinfo");
			// 读数据
			if (sharedPreferences.contains("userInfo")) {
				String string = sharedPreferences.getString("userInfo", "");
				userHexString = decrypt3EDS(string, "PLACEHOLDER_3DES_KEY_24B", "20170405");
			}
			if(!TextUtils.isEmpty(userHexString)){
				// StringToBytes returns null for odd-length or non-hex text; the stream
				// constructor then throws, and the catch turns that into a null result.
				byte[] userInfoBytes = StringToBytes(userHexString);
				// 读对象
				ByteArrayInputStream bis = new ByteArrayInputStream(userInfoBytes);
				ObjectInputStream is = new ObjectInputStream(bis);
				obj = is.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 *保存用户登录后，因为未创建教师信息，返回的身份信息
	 */
	public static void saveNoCreateTeacherUser(TeacherUserBean teacherUserBean) {
		// Uses the same encoding as saveUserInfo, under file "obranor_teacher_user" and key
		// "teacherUser".
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(100 * 1024);
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(teacherUserBean);

			String encrypted = encrypt3DES(bytesToHexString(bos.toByteArray()), "PLACEHOLDER_3DES_KEY_24B", "20170405");
			SharedPreferences sharedPreferences = initSharePreference("obranor_teacher_user");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("teacherUser", encrypted);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses saveNoCreateTeacherUser; null on a missing key or any failure.
	 */
	public static Object getNoCreateTeacherUser(){
		Object obj = null;
		try {
			String userHexString = "";
			SharedPreferences sharedPreferences = initSharePreference("obranor_teacher_user");
			// 读数据
			if (sharedPreferences.contains("teacherUser")) {
				String string = sharedPreferences.getString("teacherUser", "");
				userHexString = decrypt3EDS(string, "PLACEHOLDER_3DES_KEY_24B", "20170405");
			}
			if(!TextUtils.isEmpty(userHexString)){
				byte[] userInfoBytes = StringToBytes(userHexString);
				// 读对象
				ByteArrayInputStream bis = new ByteArrayInputStream(userInfoBytes);
				ObjectInputStream is = new ObjectInputStream(bis);
				obj = is.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static void savePopUserListBean(UserListBean userListBean){
		// Uses the same encoding as saveUserInfo, under file "obranor_teach_previous_user_id" and
		// key "popUser".
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(100 * 1024);
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(userListBean);

			String encrypted = encrypt3DES(bytesToHexString(bos.toByteArray()), "PLACEHOLDER_3DES_KEY_24B", "20170405");
			SharedPreferences sharedPreferences = initSharePreference("obranor_teach_previous_user_id");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("popUser", encrypted);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses savePopUserListBean from the same file and key; null when absent or on any failure.
	 */
	public static Object getPopUserListBean(){
		Object obj = null;
		try {
			String userHexString = "";
			SharedPreferences sharedPreferences = initSharePreference("obranor_teach_previous_user_id");
			// 读数据
			if (sharedPreferences.contains("popUser")) {
				String string = sharedPreferences.getString("popUser", "");
				userHexString = decrypt3EDS(string, "PLACEHOLDER_3DES_KEY_24B", "20170405");
			}
			if(!TextUtils.isEmpty(userHexString)){
				byte[] userInfoBytes = StringToBytes(userHexString);
				// 读对象
				ByteArrayInputStream bis = new ByteArrayInputStream(userInfoBytes);
				ObjectInputStream is = new ObjectInputStream(bis);
				obj = is.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 字节数组转为大写的16进制字符串
	 *
	 * @param bArray
	 * @return
	 */
	public static String bytesToHexString(byte[] bArray) {
		// Null stays null and an empty array gives "", which StringToBytes turns back into an
		// empty array.
		if (bArray == null) {
			return null;
		}
		if (bArray.length == 0) {
			return "";
		}
		// Only a starting capacity; the output is twice the input length, so the buffer grows.
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			// Masking with 0xFF maps the signed byte to 0–255: byte -1 becomes 255, "ff", then
			// "FF".
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			// A leading zero keeps every byte at two characters: value 10 gives "a", written as
			// "0A".
			if (sTemp.length() < 2) {
				sb.append(0);
			}
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}


	/***
	 * 16进制字符串转为字节数组,格式不合法时返回null
	 * @param data
	 * @return
	 */
	public static byte[] StringToBytes(String data) {
		// Upper-casing lets lower-case input such as "0aff" parse like "0AFF"; trim drops
		// surrounding whitespace before the length check.
		String hexString = data.toUpperCase().trim();
		// Odd length can't form whole bytes, so null is returned instead of throwing.
		if (hexString.length() % 2 != 0) {
			return null;
		}

		byte[] retData = new byte[hexString.length() / 2];
		// Each pass consumes two characters: i points at the high digit, the i++ below moves to
		// the low digit, and i / 2 is then the byte index.
		for (int i = 0; i < hexString.length(); i++) {
			int int_ch;  // 两位16进制数转化后的10进制数
			char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
			int int_ch3;
			// Digits map to 0–9 and A–F to 10–15, times 16 for the high nibble; any other
			// character returns null.
			if (hex_char1 >= '0' && hex_char1 <= '9')
				int_ch3 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
			else if (hex_char1 >= 'A' && hex_char1 <= 'F')
				int_ch3 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
			else
				return null;
			i++;
			char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
			int int_ch4;
			if (hex_char2 >= '0' && hex_char2 <= '9')
				int_ch4 = (hex_char2 - 48); //// 0 的Ascll - 48
			else if (hex_char2 >= 'A' && hex_char2 <= 'F')
				int_ch4 = hex_char2 - 55; //// A 的Ascll - 65
			else
				return null;
			// Example "1F": high '1' gives 1 * 16 = 16, low 'F' gives 70 - 55 = 15, sum 31. Sums
			// above 127 wrap in the byte cast, so "FF" gives 255 stored as -1.
			int_ch = int_ch3 + int_ch4;
			retData[i / 2] = (byte) int_ch;////将转化后的数放入Byte里
		}
		return retData;
	}

	public static String encrypt3DES(String plainText, String secretKey, String iv)
			throws Exception
	{
		// DESedeKeySpec uses the first 24 bytes of the key's default-charset encoding and throws
		// InvalidKeyException if there are fewer.
		DESedeKeySpec dks = new DESedeKeySpec(
				secretKey.getBytes());
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		Key deskey = keyfactory.generateSecret(dks);

		// PKCS5 pads the plaintext to a multiple of 8 bytes; CBC needs an IV of exactly 8 bytes or
		// init throws.
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
		// 1 is Cipher.ENCRYPT_MODE.
		cipher.init(1, deskey, ips);

		// The hex text is ASCII, so its UTF-8 bytes match its characters; Base64 makes the
		// ciphertext storable as a preference string.
		byte[] encryptData = cipher.doFinal(plainText.getBytes("utf-8"));

		return Base64Util.encode(encryptData);
	}

	public static String decrypt3EDS(String encryptText, String secretKey, String iv)
			throws Exception
	{
		DESedeKeySpec dks = new DESedeKeySpec(
				secretKey.getBytes());
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		Key deskey = keyfactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
		// 2 is Cipher.DECRYPT_MODE; key, IV and transformation must match encrypt3DES or doFinal
		// fails.
		cipher.init(2, deskey, ips);

		// A wrong key or IV or corrupted text usually surfaces here as BadPaddingException, which
		// the getters catch and turn into null.
		byte[] decryptData = cipher.doFinal(Base64Util.decode(encryptText));

		return new String(decryptData, "utf-8");
	}

	/**
	 * 保存UUID到文件
	 */
	public static void saveUUID(String string) {
		String path;
		// External storage is used only when mounted read-write; otherwise the download cache
		// directory.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().toString() + File.separator + "obranor_teach_id.txt";
		} else {
			path = Environment.getDownloadCacheDirectory().toString() + File.separator + "obranor_teach_id.txt";
		}

		try {
			File file = new File(path);
			if (!file.exists()) {
				// Parent directories are created before the file itself.
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			// FileOutputStream truncates, so each call replaces the previous content, written in
			// the platform default charset.
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(string.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取文件中的内容
	 */
	public static String getUUID() {
		String path;
		String UUID = "";
		// Must pick the same location as saveUUID so both calls meet on one file.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().toString() + File.separator + "obranor_teach_id.txt";

		} else {
			path = Environment.getDownloadCacheDirectory().toString() + File.separator + "obranor_teach_id.txt";
		}
		try {
			File file = new File(path);
			// A missing file leaves UUID as an empty string.
			if (file.exists()) {
				FileInputStream inputStream = new FileInputStream(file);
				byte[] strBytes = new byte[1024];
				int c;
				String s = "";
				// Reads through a 1024-byte buffer, decoding with the platform default charset.
				while ((c = inputStream.read(strBytes)) != -1) {
					s = new String(strBytes, 0, c);
				}
				inputStream.close();
				UUID = s;
			}
		} catch (Exception e) {
			// Read errors are logged and the empty string is returned.
			e.printStackTrace();
		}
		return UUID;
	}

	public static void clearPushParams(){
		// Clears the whole "obranor_push_type" file, which removes what savePushParams stored.
		initSharePreference("obranor_push_type").edit().clear().commit();
	}
	public static void clearIdentification(){
		initSharePreference("obranor_user_identification").edit().clear().commit();
	}

	/**
	 * The map implementation and its contents must be Serializable; String keys and values are.
	 * File and key share the same name, so clearPushParams wipes it.
	 */
	public static void savePushParams(Map<String,String> dataMap){
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(100 * 1024);
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(dataMap);

			String encrypted = encrypt3DES(bytesToHexString(bos.toByteArray()), "PLACEHOLDER_3DES_KEY_24B", "20170405");
			SharedPreferences sharedPreferences = initSharePreference("obranor_push_type");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("obranor_push_type", encrypted);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the Map saved by savePushParams as Object, or null when absent, after
	 * clearPushParams, or on any failure.
	 */
	public static Object getPushParams(){
		Object obj = null;
		try {
			String userHexString = "";
			SharedPreferences sharedPreferences = initSharePreference("obranor_push_type");
			// 读数据
			if (sharedPreferences.contains("obranor_push_type")) {
				String string = sharedPreferences.getString("obranor_push_type", "");
				userHexString = decrypt3EDS(string, "PLACEHOLDER_3DES_KEY_24B", "20170405");
			}
			if(!TextUtils.isEmpty(userHexString)){
				byte[] userInfoBytes = StringToBytes(userHexString);
				// 读对象
				ByteArrayInputStream bis = new ByteArrayInputStream(userInfoBytes);
				ObjectInputStream is = new ObjectInputStream(bis);
				obj = is.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Serialized, hex-encoded and encrypted like saveUserInfo; a failure before commit leaves the
	 * previous value in place.
	 */
	public static void saveHonourType(HonourListBean dataBeen){
		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream(100*1024);
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(dataBeen);
			String encrypted = encrypt3DES(bytesToHexString(bos.toByteArray()),"PLACEHOLDER_3DES_KEY_24B","20170405");
			SharedPreferences sharedPreferences = initSharePreference("obranor_course_type");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("honour_type",encrypted);
			editor.commit();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads file "obranor_course_type" with key "honour_type", matching saveHonourType.
	 */
	public static Object getHonourTypeList(){
		Object obj = null;
		try {
			String string = "";
			SharedPreferences sharedPreferences = initSharePreference("obranor_course_type");
			// 读数据
			if (sharedPreferences.contains("honour_type")) {
				string = sharedPreferences.getString("honour_type", "");
				// The same variable holds the Base64 ciphertext first, then the decrypted hex
				// text.
				string = decrypt3EDS(string, "PLACEHOLDER_3DES_KEY_24B", "20170405");
			}
			if(!TextUtils.isEmpty(string)){
				byte[] userInfoBytes = StringToBytes(string);
				// 读对象
				ByteArrayInputStream bis = new ByteArrayInputStream(userInfoBytes);
				ObjectInputStream is = new ObjectInputStream(bis);
				// Null if anything above throws; otherwise the saved HonourListBean as Object.
				obj = is.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
