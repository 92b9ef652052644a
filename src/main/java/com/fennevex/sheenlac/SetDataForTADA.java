/*
 * Keeps allowance form data in SharedPreferences. A boolean flag lives in its own "server" file.
 * "TADA_PREF" holds a date plus per-tag entries whose keys are the tag followed by a suffix.
 * Saving writes all six keys for one tag together, and each getter reads a single key.
 * clearSavedAllownace wipes the whole TADA file, including the date. Every write uses commit,
 * which blocks until the data is written.
 */
package com.fennevex.sheenlac;

import android.content.Context;
import android.content.SharedPreferences;

/**Use for Get set data of TADA*/
public class SetDataForTADA 
{
	final static String PREF_NAME = "TADA_PREF";

	public static boolean isActive(Context context)
	{
		// The flag sits in the separate "server" file under key "server" with a default of false,
		// so clearing TADA_PREF does not reset it.
		SharedPreferences sp = context.getSharedPreferences("server", Context.MODE_PRIVATE);
		boolean isOn = sp.getBoolean("server", false);			
		return isOn;
	}
	
	public static void setActive(Context context, boolean isActive)
	{
		SharedPreferences sp = context.getSharedPreferences("server", Context.MODE_PRIVATE);
		sp.edit().putBoolean("server", isActive).commit();
	}
	
	public static void saveDataForAllownace(Context context, int tag,String amt,
			String remark, String catid, String def, String photo) 
	{
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Each key is the tag plus a suffix; for example, tag 3 writes "3_tag", "3_amt",
		// "3_remark", "3_catid", "3_def" and "3_photo". Saving the same tag again overwrites all
		// six.
		editor.putInt(tag+"_tag", tag);
		editor.putString(tag+"_amt", amt);
		editor.putString(tag+"_remark", remark);
		editor.putString(tag+"_catid", catid);
		editor.putString(tag+"_def", def);
		editor.putString(tag+"_photo", photo);
		editor.commit();
	}
	public static void clearedDate(Context context) {
		SharedPreferences _prefs=	context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		_prefs.edit().remove("date").commit();
	}
	public static void setTadaDate(Context context, String date)
	{
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		sp.edit().putString("date", date).commit();
	}
	public static String getTadaDate(Context context)
	{
		String sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("date", null);
		return sp;
	}

	public static int getTagId(Context context, String key)
	{
		SharedPreferences _prfs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The key has the same suffix added, so callers pass the tag as text: "3" reads "3_tag".
		// An absent entry gives 0.
		int i=_prfs.getInt(key+"_tag", 0);
		return i;
	}

	public static String getTagamount(Context context,String key) {

		SharedPreferences _prfs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Amount and remark default to null when absent, while photo, category id and default flag
		// default to an empty string, so callers must handle both.
		String as=_prfs.getString(key+"_amt", null);
		return as;
	}
	public static String getTagremark(Context context, String key)
	{
		SharedPreferences _prfs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String as=	_prfs.getString(key+"_remark", null);
		return as;
	}
	public static String getTagphoto(Context context, String key)
	{
		SharedPreferences _prfs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String photo=	_prfs.getString(key+"_photo", "");
		return photo;
	}

	public static String getCatId(Context context, String key)
	{
		SharedPreferences _prfs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String catid=_prfs.getString(key+"_catid", "");
		return catid;
	}
	public static String getIsDefault(Context context,String key)
	{
		SharedPreferences _prfs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String cdef=_prfs.getString(key+"_def", "");
		return cdef;
	}

	public static void clearSavedAllownace(Context context)
	{
		SharedPreferences pf = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// clear() removes every key in TADA_PREF, including the date saved by setTadaDate.
		pf.edit().clear().commit();
	}	
}
