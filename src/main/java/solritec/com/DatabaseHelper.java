/*
 * Creates the local SQLite database that holds the single user_info table. SQLiteOpenHelper runs
 * onCreate when the database file is first created and onUpgrade when the stored version is lower
 * than DATABASE_VERSION.
 */
package solritec.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "shivamissionapp";
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table user_info (_id integer primary key autoincrement, "
			+ "name text not null,"
			+ "username text not null, "
			+ "password text not null,"
			+ "fathername text , "
			+ "address text , "
			+ "city text ,"
			+ "state text, "
			+ "country text ,"
			+ "email text ,"
			+ "dob text ,"
			+ "sex text ,"
			+ "mantra INTEGER ,"
			+ "japmala INTEGER ,"
			+ "c1 integer ,"
			+ "c2 integer,"
			+ "c3 integer,"
			+ "c4 integer,"
			+ "c5 integer,"
			+ "c6 integer,"
			+ "c7 integer,"
			+ "c8 integer,"
			+ "status integer ," + "lastupdate text " + " );";

	public DatabaseHelper(Context context) {
		// Passing a null cursor factory makes queries use the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table and then recreates it empty, so every stored user row is lost on any
		// version change.
		db.execSQL("DROP TABLE IF EXISTS user_info");
		onCreate(db);

	}
}
