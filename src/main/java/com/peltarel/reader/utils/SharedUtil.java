/*
 * Wraps one SharedPreferences file behind a single shared instance that init creates and
 * getInstance returns. Typed getters read straight from prefs. Every put and remove writes through
 * the shared editor and commits at once. putObject and getObject store any Java-serialized object
 * as a Base64 string under a key and read it back. init must run before getInstance is used,
 * because until then getInstance returns null; a later init replaces the instance.
 */
package com.peltarel.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 首选项工具类
 *
 */
public class SharedUtil {

	/**
	 * Set only by init, and each call builds a new instance, so references taken earlier keep the
	 * old prefs and editor.
	 */
	private static SharedUtil prefsUtil;
	public SharedPreferences.Editor editor;
	public SharedPreferences prefs;
	//上下文
	public Context context;
	public static synchronized SharedUtil getInstance() {
		return prefsUtil;
	}

	//初始化方法
	public static void init(Context context, String prefsname, int mode) {
		prefsUtil = new SharedUtil();
		prefsUtil.context = context;
		prefsUtil.prefs = context.getSharedPreferences(prefsname, mode);
		// One editor is kept and reused by all put methods and remove, so their changes go through
		// the same object.
		prefsUtil.editor = prefsUtil.prefs.edit();
	}

	private SharedUtil() {
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public SharedUtil putString(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before the call returns and the
		// instance is handed back for chaining.
		editor.commit();
		return this;
	}

	public SharedUtil putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
		return this;
	}

	public SharedUtil putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
		return this;
	}

	public SharedUtil putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
		return this;
	}

	public void putObject(String key, Object object) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			// If the object or anything it references is not Serializable, writeObject throws an
			// IOException, which is caught below, so nothing is stored under the key.
			oos.writeObject(object);
			// Base64.DEFAULT breaks long output into lines, and getObject decodes with the same
			// flag.
			String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			editor.putString(key, productBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


	}
	@SuppressWarnings("unchecked")
	public <T> T getObject(String key, Class<T> clz){
		// Returns null when the key is absent or when decoding or deserializing fails. The cast to
		// T is unchecked, so a stored object of another type surfaces as a ClassCastException
		// where the caller uses the result.
		if(prefs.contains(key)){
			String productBase64 = prefs.getString(key, null);
			byte[] base64Bytes = Base64.decode(productBase64, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				Object readObject = ois.readObject();
				return (T) readObject;
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}finally{
				try {
					bais.close();
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;

	}
	public SharedUtil remove(String key) {
		editor.remove(key);
		editor.commit();
		return this;
	}

}
