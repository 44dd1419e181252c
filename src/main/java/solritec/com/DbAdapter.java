/*
 * Wraps the user_info SQLite table behind one adapter: open gets a writable database from
 * DatabaseHelper, the query, insert and update methods then run against it, and close releases it
 * through the helper. Inserts and updates build their ContentValues in private helpers. Queries
 * return Cursors that the caller positions and closes. updateMantra raises a counter and then
 * recomputes the columns derived from it, in two SQL statements.
 */
package solritec.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbAdapter {

	/**
	 * Column names shared with the activities, which read cursor columns by these names.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_FATHER = "fathername";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_CITY = "city";
	public static final String KEY_STATE = "state";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_DOB = "dob";
	public static final String KEY_SEX = "sex";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_MANTRA = "mantra";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_C1 = "c1";
	public static final String KEY_C2 = "c2";
	public static final String KEY_C3 = "c3";
	public static final String KEY_C4 = "c4";
	public static final String KEY_C5 = "c5";
	public static final String KEY_C6 = "c6";
	public static final String KEY_C7 = "c7";
	public static final String KEY_C8 = "c8";
	public static final String KEY_JAPMALA = "japmala";
	
	
	private static final String DATABASE_TABLE = "user_info";
	
	/**
	 * database and dbHelper stay null until open runs, so open must come before any query and
	 * before close.
	 */
	private Context context;
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public DbAdapter(Context context) {
		this.context = context;
	}

	public DbAdapter open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}
	
	public boolean updateMantra()
	{
		// With no WHERE clause, every row in the table is incremented.
		String UPDATE = "update user_info set mantra= mantra+1;";
		database.execSQL(UPDATE);
		
		// This runs after the increment, so each derived column reflects the new count: every one
		// is mantra divided by a fixed divisor. If the column holds integers, SQLite divides as
		// integers, so mantra 250 gives japmala 2 and c1 0.
		String UPDATE1="update user_info set japmala= ((mantra)/108 ) , c1 = ((mantra)/125000), c1 =((mantra)/125000), c2 =((mantra)/500000),c3 = ((mantra)/900000),c4 = ((mantra)/1800000),c5 = ((mantra)/2700000),c6 = ((mantra)/3600000),c7 = ((mantra)/4500000),c8 = ((mantra)/5400000);";
		database.execSQL(UPDATE1);
		// This always returns true; if a statement fails, execSQL throws SQLException instead.
		return true;
	}
	
	public Cursor getMantra1(){
		
		// The query is distinct, and the selection is only the column name, so SQLite keeps the
		// rows whose _id is neither null nor zero.
		Cursor mCursor =
			database.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
					KEY_MANTRA,KEY_JAPMALA}, KEY_ROWID, null,
					null, null, null, null);
			if (mCursor != null) {
				// On an empty result moveToFirst returns false and the cursor stays before the
				// first row, so callers must check before reading.
				mCursor.moveToFirst();
			}
			return mCursor;
			
	}
	
	/**
	 * Returns every row, with the cursor not yet positioned.
	 */
	public Cursor getMantra() {	
		return database.query(DATABASE_TABLE, new String[] {KEY_ROWID,
				KEY_MANTRA,KEY_JAPMALA,KEY_NAME}, null, null, null, null, null);
	}


	public Cursor getAllInformation() {
		return database.query(DATABASE_TABLE, new String[] { KEY_ROWID,
				KEY_NAME, KEY_FATHER, KEY_ADDRESS, KEY_CITY, KEY_STATE,
				KEY_COUNTRY, KEY_DOB, KEY_SEX, KEY_EMAIL,KEY_MANTRA,KEY_JAPMALA,KEY_C1, KEY_C2, KEY_C3, KEY_C4, KEY_C5, KEY_C6, KEY_C7, KEY_C8 }, null, null, null, null, null);
	}
	
	public Cursor getCount() {
		
		// The cursor holds one row with one column; callers must moveToFirst before reading the
		// count at index 0.
		return database.rawQuery("SELECT COUNT(*) FROM "
							       +  DATABASE_TABLE, null);

	}

	public Cursor getAllInformationById(long id) {
		// id is a long joined into the selection, so the WHERE text can only contain digits.
		return database.query(DATABASE_TABLE, new String[] { KEY_ROWID,
				KEY_NAME, KEY_FATHER, KEY_ADDRESS, KEY_CITY, KEY_STATE,
				KEY_COUNTRY, KEY_DOB, KEY_SEX, KEY_EMAIL,KEY_MANTRA,KEY_JAPMALA,KEY_C1, KEY_C2, KEY_C3, KEY_C4, KEY_C5, KEY_C6, KEY_C7, KEY_C8 }, KEY_ROWID + "=" + id, null,
				null, null, null, null);
	}

	public boolean updateInfo(long rowId, String name, String father,
			String address, String city, String state, String country,
			String dob, String email) {
		ContentValues args = createUpdateValues(rowId, name, father, address,
				city, state, country, dob, email);
		// The result is true when at least one row matched rowId.
		return database.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId,
				null) > 0;
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. Note that email and dob are passed in the
	 * opposite order to this method's own parameters, matching createInsertValues.
	 */
	public long insertInfo(long id, String name, String username,
			String password, String father, String address, String city,
			String state, String country, String dob, String email, String sex,long mantra) {
		ContentValues initialValues = createInsertValues(id, name, username, password, father, address, city, state, country, email, dob, sex,mantra);
		return database.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * String.valueOf turns a null username or password into the text "null", so it is not bound as
	 * a null argument.
	 */
	public Cursor login(String username, String password) {

		// bound arguments keep user input out of the SQL text
		return database.rawQuery("SELECT * FROM " + DATABASE_TABLE
				+ " WHERE username=? AND password =?",
				new String[] { String.valueOf(username), String.valueOf(password) });

	}

	// update

	private ContentValues createUpdateValues(long id, String name,
			String father, String address, String city, String state,
			String country, String dob, String email) {
		// Sex, username, password and mantra are not put here, so an update leaves those columns
		// unchanged.
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_ADDRESS, address);
		values.put(KEY_CITY, city);
		values.put(KEY_STATE, state);
		values.put(KEY_COUNTRY, country);
		values.put(KEY_DOB, dob);
		values.put(KEY_FATHER, father);
		values.put(KEY_EMAIL, email);
		// _id is rewritten to the same value that the WHERE clause in updateInfo matches on.
		values.put(KEY_ROWID, id);
		return values;
	}

	// insert

	private ContentValues createInsertValues(long id, String name,
			String username, String password, String father, String address,
			String city, String state, String country, String email,
			String dob, String sex,long mantra) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_USERNAME, username);
		values.put(KEY_ADDRESS, address);
		values.put(KEY_CITY, city);
		values.put(KEY_STATE, state);
		values.put(KEY_COUNTRY, country);
		values.put(KEY_DOB, dob);
		values.put(KEY_FATHER, father);
		values.put(KEY_EMAIL, email);
		values.put(KEY_SEX, sex);
		// The caller supplies _id. If that column is the table's key, a repeated id makes
		// database.insert return -1.
		values.put(KEY_ROWID, id);
		values.put(KEY_PASSWORD, password);
		// Stores the starting count that updateMantra later increments.
		values.put(KEY_MANTRA, mantra);
		return values;
	}

	// onlogin

	private ContentValues createLoginValues(String name, String password) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_PASSWORD, password);
		return values;
	}

}
