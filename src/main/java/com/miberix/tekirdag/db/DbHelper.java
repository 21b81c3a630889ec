/*
 * Stores the app's connection profiles (user rows) and name/value preferences in one on-device
 * SQLite database, creating four tables on first open. Every public method follows the same cycle:
 * obtain a readable or writable database into the shared db field, run one or more statements,
 * close the handle, then return. Because db is reassigned and closed inside each call, no open
 * handle survives between calls. User rows carry an is_active flag that the update methods switch,
 * and that getActiveUser and the ordering in getTblUsers read.
 */
package com.miberix.tekirdag.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "miberixMobilDb";

	/**
	 * Holds the handle of the call in progress only; each method reopens it and closes it before
	 * returning.
	 */
	private SQLiteDatabase db;

	private static final String KEY_ID = "id";
	private static final String KEY_IP = "user_ip";
	private static final String KEY_PORT = "user_port";
	private static final String KEY_NAME = "user_name";
	private static final String KEY_PASSWORD = "user_password";
	private static final String KEY_LEVEL = "user_level";
	private static final String KEY_FLEET = "user_fleet";
	private static final String KEY_URL = "user_url";
	private static final String KEY_KEYS = "user_keys";
	private static final String KEY_IS_ACTIVE = "user_is_active";
	private static final String TABLE_USERS = "tbl_users";
	/**
	 * One row per profile; user_url and user_keys are derived from other columns at insert time,
	 * and user_is_active holds 0 or 1.
	 */
	private static final String CREATE_TABLE_USERS = 
					"CREATE TABLE " 
					+ TABLE_USERS 
					+ "(" 
					+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
					+ KEY_IP + " TEXT,"
					+ KEY_PORT + " TEXT,"
					+ KEY_NAME + " TEXT," 
					+ KEY_PASSWORD + " TEXT," 
					+ KEY_LEVEL + " INTEGER," 
					+ KEY_FLEET + " TEXT,"
					+ KEY_URL + " TEXT,"
					+ KEY_KEYS + " TEXT,"
					+ KEY_IS_ACTIVE + " INTEGER )";

	private static final String KEY_P_ID = "p_id";
	private static final String KEY_P_NAME = "p_name";
	private static final String KEY_P_VALUE = "p_value";
	private static final String TABLE_PREFERENCES = "tbl_preferences";
	private static final String CREATE_TABLE_PREFERENCES = 
					"CREATE TABLE " 
					+ TABLE_PREFERENCES
					+ "("
					+ KEY_P_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
					+ KEY_P_NAME + " TEXT,"
					+ KEY_P_VALUE + " TEXT)";

	
	private static final String KEY_N_ID = "n_id";
	private static final String KEY_N_TYPE = "n_type";
	private static final String KEY_N_MESSAGE_ID = "n_message_id";
	private static final String KEY_N_TITLE = "n_title";
	private static final String KEY_N_TEXT = "n_text";
	private static final String KEY_N_CONTENT = "n_content";
	private static final String KEY_N_IS_READ = "n_is_read";
	private static final String KEY_N_CREATED_DATE = "n_created_date";
	private static final String TABLE_NOTIFICATIONS = "tbl_notifications";
	/**
	 * Besides its creation, the only statement here that touches this table is the wipe in
	 * deleteAllTables.
	 */
	private static final String CREATE_TABLE_NOTIFICATIONS = 
					"CREATE TABLE " 
					+ TABLE_NOTIFICATIONS 
					+ "(" 
					+ KEY_N_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
					+ KEY_N_TYPE + " INTEGER,"
					+ KEY_N_MESSAGE_ID + " INTEGER,"
					+ KEY_N_TITLE + " TEXT," 
					+ KEY_N_TEXT + " TEXT," 
					+ KEY_N_CONTENT + " TEXT," 
					+ KEY_N_IS_READ + " INTEGER,"
					+ KEY_N_CREATED_DATE + " DATETIME)";
	
	
	private static final String KEY_A_ID = "a_id";
	private static final String KEY_A_NAME = "a_name";
	private static final String KEY_A_VALUE = "a_value";
	private static final String TABLE_APPLICATON = "tbl_application";
	/**
	 * Created in onCreate but read or written by no method of this helper, and deleteAllTables
	 * leaves it intact.
	 */
	private static final String CREATE_TABLE_APPLICATON = 
					"CREATE TABLE " 
					+ TABLE_APPLICATON 
					+ "(" + KEY_A_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
					+ KEY_A_NAME + " TEXT,"
					+ KEY_A_VALUE + " TEXT"
					+ ")";

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_USERS);
		db.execSQL(CREATE_TABLE_PREFERENCES);
		db.execSQL(CREATE_TABLE_NOTIFICATIONS);
		db.execSQL(CREATE_TABLE_APPLICATON);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * The URL and key string are computed from the model, not taken from it, so any user_url or
	 * user_keys already set on the model is ignored.
	 */
	public void insertTblUsers(tbl_Users model) {
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_IP, model.getUser_ip());
		values.put(KEY_PORT, model.getUser_port());
		values.put(KEY_NAME, model.getUser_name());
		values.put(KEY_PASSWORD, model.getUser_password());
		values.put(KEY_LEVEL, model.getUser_level());
		values.put(KEY_FLEET, model.getUser_fleet());
		// Joins the scheme, the IP, a colon, the port and a fixed service path; updateIpPort
		// rebuilds the same format, so both must change together.
		values.put(KEY_URL, "http://" + model.getUser_ip() + ":" + model.getUser_port() + "/mobilservices/MobileServices.asmx/");
		// For name demo and password x1 this stores "&u=demo&p=x1".
		values.put(KEY_KEYS, "&u=" 
					+ model.getUser_name() 
					+ "&p=" 
					+ model.getUser_password());
		values.put(KEY_IS_ACTIVE, model.getUser_is_active());
		
		
		
		db.insert(TABLE_USERS, null, values);
		db.close();		
	}

	/**
	 * Always inserts a new row, so calling it twice with the same name leaves two rows; the
	 * getters then return the value of the last row the cursor yields.
	 */
	public void insertTblPreferencesValue(String pName, String pValue) {
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_P_NAME, pName);
		values.put(KEY_P_VALUE, pValue);

		db.insert(TABLE_PREFERENCES, null, values);
		db.close();
	}

	
	
	/**
	 * Logs every preference pair at error level, then loads the users list; getTblUsers closes db
	 * itself, so the final close acts on an already closed handle.
	 */
	private void getPrefs(){
		db = this.getWritableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_PREFERENCES;

		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				String str_p_name = c.getString(c.getColumnIndex(KEY_P_NAME));
		        String str_p_value = c.getString(c.getColumnIndex(KEY_P_VALUE));
		        
		        Log.e("ulas db prefs",  str_p_name + " - "+ str_p_value);
			} while (c.moveToNext());
		}
		c.close();
		
		List<tbl_Users> users = getTblUsers();		
				
		for (tbl_Users tbl_Users : users) {
			
		}
		db.close();
	}
	
	/**
	 * Deletes by user name alone. String.valueOf on a null String yields "null", so a null
	 * argument deletes rows literally named "null".
	 */
	public void deleteFleetTblUsers(String user_name) {
		db = this.getWritableDatabase();
		db.delete(TABLE_USERS, KEY_NAME + " = ?", new String[] { String.valueOf(user_name) });
		db.close();
	}
	
	public void deleteAllPassiveUsers(){
		db = this.getWritableDatabase();
	    // The string "0" is compared against an INTEGER column, and SQLite's type affinity
	    // converts it, so rows holding 0 match.
	    db.delete(TABLE_USERS, KEY_IS_ACTIVE + " = ?" , new String[] { String.valueOf(0) });
	    db.close();
	}
	/**
	 * Clears three tables and removes their SQLITE_SEQUENCE entries so AUTOINCREMENT ids restart
	 * at 1; tbl_application is not touched.
	 */
	public void deleteAllTables(){
		db = this.getWritableDatabase();
	    db.delete(TABLE_USERS, null , null );
	    db.delete(TABLE_PREFERENCES, null , null );
	    db.delete(TABLE_NOTIFICATIONS, null , null );
	    db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name='tbl_users';");
	    db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name='tbl_preferences';");
	    db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name='tbl_notifications';");
	    db.close();
	}

	public int getTblUsersCount() {
		db = this.getReadableDatabase();

		// Counts by loading all rows and asking the cursor for its size; an empty table gives 0.
		String countQuery = "SELECT  * FROM " + TABLE_USERS;
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	/**
	 * The id is an int concatenated into the SQL, so only digits and a sign reach the statement.
	 * Returns 0 when no row matches.
	 */
	public int getPreferenceIntById(int id) {

		String selectQuery = "SELECT " + KEY_P_VALUE + " FROM " + TABLE_PREFERENCES + " WHERE " + KEY_P_ID + " = " + id;
	
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		int value = 0;
		if (c.moveToFirst()) {
			do {				
				// With several rows the loop keeps overwriting, so the last row wins.
				value = c.getInt(c.getColumnIndex(KEY_P_VALUE));
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return value;
	}
	
	
	public int getPreferencesInt(String pName) {

		// Uses LIKE, not =, so % and _ in pName act as wildcards and ASCII case is ignored; every
		// match is visited and the last one's value is returned, or 0 if none.
		String selectQuery = "SELECT " + KEY_P_VALUE + " FROM " + TABLE_PREFERENCES + " WHERE " + KEY_P_NAME + " like ?";
	
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(pName) });

		int value = 0;
		if (c.moveToFirst()) {
			do {				
				value = c.getInt(c.getColumnIndex(KEY_P_VALUE));
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return value;
	}
	
	/**
	 * Exact-match lookup that returns an empty string, not null, when no row has this name.
	 */
	public String getPreferences(String pName) {

		String selectQuery = "SELECT " + KEY_P_VALUE + " FROM " + TABLE_PREFERENCES + " WHERE " + KEY_P_NAME + " = ?";
	
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(pName) });

		String value = "";
		if (c.moveToFirst()) {
			do {				
				value = c.getString(c.getColumnIndex(KEY_P_VALUE));
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return value;
	}
	
	public List<tbl_Users> getTblUsers() {
		List<tbl_Users> users = new ArrayList<tbl_Users>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_USERS + " ORDER BY " + KEY_IS_ACTIVE + " desc" ;

		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
					tbl_Users tbl_users = new tbl_Users();
		        	tbl_users.setId(c.getInt(c.getColumnIndex(KEY_ID)));
		        	tbl_users.setUser_ip(c.getString(c.getColumnIndex(KEY_IP)));
		        	tbl_users.setUser_port(c.getString(c.getColumnIndex(KEY_PORT)));
		        	tbl_users.setUser_name(c.getString(c.getColumnIndex(KEY_NAME)));
		        	tbl_users.setUser_password(c.getString(c.getColumnIndex(KEY_PASSWORD)));
		        	tbl_users.setUser_level(c.getInt(c.getColumnIndex(KEY_LEVEL)));
		        	tbl_users.setUser_fleet(c.getString(c.getColumnIndex(KEY_FLEET)));
		        	tbl_users.setUser_url(c.getString(c.getColumnIndex(KEY_URL)));
		        	tbl_users.setUser_keys(c.getString(c.getColumnIndex(KEY_KEYS)));
		        	// Any positive stored value becomes true; a NULL column reads as 0 and so
		        	// becomes false.
		        	tbl_users.setUser_is_active(c.getInt(c.getColumnIndex(KEY_IS_ACTIVE))>0);
		        	users.add(tbl_users);
				
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		// return users list
		return users;
	}

	/**
	 * Builds the same row mapping as getTblUsers, restricted to rows whose flag is 0.
	 */
	public List<tbl_Users> getPassiveTblUsers() {
		List<tbl_Users> users = new ArrayList<tbl_Users>();

		String selectQuery = "SELECT  * FROM " + TABLE_USERS + " WHERE " + KEY_IS_ACTIVE + " = 0";

		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
					tbl_Users tbl_users = new tbl_Users();
		        	tbl_users.setId(c.getInt(c.getColumnIndex(KEY_ID)));
		        	tbl_users.setUser_ip(c.getString(c.getColumnIndex(KEY_IP)));
		        	tbl_users.setUser_port(c.getString(c.getColumnIndex(KEY_PORT)));
		        	tbl_users.setUser_name(c.getString(c.getColumnIndex(KEY_NAME)));
		        	tbl_users.setUser_password(c.getString(c.getColumnIndex(KEY_PASSWORD)));
		        	tbl_users.setUser_level(c.getInt(c.getColumnIndex(KEY_LEVEL)));
		        	tbl_users.setUser_fleet(c.getString(c.getColumnIndex(KEY_FLEET)));
		        	tbl_users.setUser_url(c.getString(c.getColumnIndex(KEY_URL)));
		        	tbl_users.setUser_keys(c.getString(c.getColumnIndex(KEY_KEYS)));
		        	tbl_users.setUser_is_active(c.getInt(c.getColumnIndex(KEY_IS_ACTIVE))>0);
		        	
		        	users.add(tbl_users);
				
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		// return users list
		return users;
	}

	/**
	 * Never returns null: with no active row the result is a fresh object whose id is 0 and whose
	 * strings are null; with several active rows the last one read overwrites the earlier ones.
	 */
	public tbl_Users getActiveUser() {

		String selectQuery = "SELECT * FROM " + TABLE_USERS + " WHERE " + KEY_IS_ACTIVE + " = 1";
	
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		tbl_Users tbl_users = new tbl_Users();
		if (c.moveToFirst()) {
			do {
				tbl_users.setId(c.getInt(c.getColumnIndex(KEY_ID)));
	        	tbl_users.setUser_ip(c.getString(c.getColumnIndex(KEY_IP)));
	        	tbl_users.setUser_port(c.getString(c.getColumnIndex(KEY_PORT)));
	        	tbl_users.setUser_name(c.getString(c.getColumnIndex(KEY_NAME)));
	        	tbl_users.setUser_password(c.getString(c.getColumnIndex(KEY_PASSWORD)));
	        	tbl_users.setUser_level(c.getInt(c.getColumnIndex(KEY_LEVEL)));
	        	tbl_users.setUser_fleet(c.getString(c.getColumnIndex(KEY_FLEET)));
	        	tbl_users.setUser_url(c.getString(c.getColumnIndex(KEY_URL)));
	        	tbl_users.setUser_keys(c.getString(c.getColumnIndex(KEY_KEYS)));
	        	tbl_users.setUser_is_active(c.getInt(c.getColumnIndex(KEY_IS_ACTIVE))>0);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return tbl_users;
	}

	/**
	 * Same result rules as getActiveUser, keyed on name instead of the active flag.
	 */
	public tbl_Users getUserWithUsername(String username) {

		String selectQuery = "SELECT * FROM " + TABLE_USERS + " WHERE " + KEY_NAME + " = ?";
	
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(username) });

		tbl_Users tbl_users = new tbl_Users();
		if (c.moveToFirst()) {
			do {
				tbl_users.setId(c.getInt(c.getColumnIndex(KEY_ID)));
	        	tbl_users.setUser_ip(c.getString(c.getColumnIndex(KEY_IP)));
	        	tbl_users.setUser_port(c.getString(c.getColumnIndex(KEY_PORT)));
	        	tbl_users.setUser_name(c.getString(c.getColumnIndex(KEY_NAME)));
	        	tbl_users.setUser_password(c.getString(c.getColumnIndex(KEY_PASSWORD)));
	        	tbl_users.setUser_level(c.getInt(c.getColumnIndex(KEY_LEVEL)));
	        	tbl_users.setUser_fleet(c.getString(c.getColumnIndex(KEY_FLEET)));
	        	tbl_users.setUser_url(c.getString(c.getColumnIndex(KEY_URL)));
	        	tbl_users.setUser_keys(c.getString(c.getColumnIndex(KEY_KEYS)));
	        	tbl_users.setUser_is_active(c.getInt(c.getColumnIndex(KEY_IS_ACTIVE))>0);
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		return tbl_users;
	}
	
	/**
	 * Matches on name alone and never reads is_active, so it returns the same result as
	 * haveUserDb.
	 */
	public Boolean haveUserActive(String username) {

		String selectQuery = "SELECT * FROM " + TABLE_USERS + " WHERE " + KEY_NAME + " = ?" ;
					
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(username) });
		boolean status = c.getCount() > 0;
		c.close();
		db.close();
		
		return status;
	}
	
	public Boolean haveUserDb(String username) {

		String selectQuery = "SELECT * FROM " + TABLE_USERS + " WHERE " + KEY_NAME + " = ?";
	
		db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(username) });
		boolean status = c.getCount() > 0;
		c.close();
		db.close();

		return status;
	}
	
	/**
	 * Passes no WHERE clause, so every user row gets the new IP, port and rebuilt URL, active or
	 * not.
	 */
	public void updateIpPort(String ip,String port){
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IP, ip);
		values.put(KEY_PORT, port);
		values.put(KEY_URL, "http://" + ip + ":" + port + "/mobilservices/MobileServices.asmx/");
		
		db.update(TABLE_USERS, values, null, null);
		db.close();
	}
	
	/**
	 * Only changes existing rows: if no row has this name, nothing is written, so the row must
	 * first be created with insertTblPreferencesValue. Every row sharing the name is updated.
	 */
	public void updatePreferences(String pName,String pValue){
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_P_VALUE, pValue);
		db.update(TABLE_PREFERENCES, values, KEY_P_NAME + " = ?", new String[] { String.valueOf(pName) });		
		db.close();
	}

	
	
	/**
	 * The order matters: clearing every flag first and then setting the chosen user leaves exactly
	 * that user active; doing it the other way round would clear the new flag too.
	 */
	public void updateActiveUserSpinner(String user_name,int level){
		db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_IS_ACTIVE, "0");
		
		// The condition != '' skips rows whose name is empty or NULL, so those keep their current
		// flag.
		db.update(TABLE_USERS, values, KEY_NAME + " != ?" , new String[] { "" });
		
		values.clear();
		values.put(KEY_IS_ACTIVE, "1");
		values.put(KEY_LEVEL, level);
		db.update(TABLE_USERS, values, KEY_NAME + " = ?", new String[] { String.valueOf(user_name) });
		db.close();
	}
	
	
	/**
	 * Rows flagged active are deleted rather than just cleared, and only then is the named row
	 * flagged; the delete must run first, or it would remove the row this call just activated.
	 */
	public void updateActiveUser(String user_name){
		db = this.getWritableDatabase();

		db.delete(TABLE_USERS,KEY_IS_ACTIVE + " = ?", new String[] { "1" });		
		db.execSQL("UPDATE "+ TABLE_USERS + " set " + KEY_IS_ACTIVE + " = 1 where " + KEY_NAME + " = ?", new Object[] { String.valueOf(user_name) });
		
		db.close();
	}
	
	/**
	 * Finds the row by name and changes only password, fleet, level and key string; IP, port, URL
	 * and active flag stay as stored. user_key is written as given, not rebuilt in the "&u=…&p=…"
	 * form that insertTblUsers produces.
	 */
	public void updateEditUser (String user_name, String user_password, String user_fleet, int user_level, String user_key) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(KEY_PASSWORD, user_password);
		values.put(KEY_FLEET, user_fleet);
		values.put(KEY_LEVEL, user_level);
		values.put(KEY_KEYS, user_key);
		
		db.update(TABLE_USERS, values, KEY_NAME + " = ?", new String[] { String.valueOf(user_name) });
		db.close();

	}

	public void showUsers() {
	}
	
	@Override
	protected void finalize() throws Throwable {
		this.close();
		super.finalize();
	}
}
