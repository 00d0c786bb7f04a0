/*
 * Stores Employee records in one SQLite table and reads them back. The nested DatabaseHelper
 * creates the table on first use. On upgrade or Reset it drops and rebuilds the table, which
 * discards all rows. Callers must call open() before insertEmpDetails, retriveEmpDetails or Reset,
 * because each of them uses the handle that open() sets, and should call close() afterwards.
 * Bitmaps pass through Utility.getBytes on the way in and Utility.getPhoto on the way out.
 */
package velteren.laserlightsimulator.Extara;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

public class DBhelper {
	// Database fields
	public static final String EMP_ID = "id";
	public static final String EMP_PHOTO = "photo";
	public static final String EMP_NAME = "name";
	/**
	 * Column names do not match what they hold: "age" holds the description, "dec" the link and
	 * "bec" the install text, so code should always go through these constants.
	 */
	public static final String EMP_DESC = "age";
	public static final String EMP_BG = "bg";
	public static final String EMP_LINK = "dec";
	public static final String EMP_INSTALL = "bec";
	public static final String EMP_SIZA = "size";
	private static final String DATABASE_NAME = "EmployessDB.db";
	private static final String EMPLOYEES_TABLE = "Employees";
	private static final int DATABASE_VERSION = 1;

	private Context mCtx = null;

	/**
	 * Name is unique, so SQLite rejects a second row with an existing name; every other column is
	 * not null, so an Employee with a null field also fails to insert.
	 */
	private static final String CREATE_EMPLOYEES_TABLE = "create table "
			+ EMPLOYEES_TABLE + " (" + EMP_ID
			+ " integer primary key autoincrement, " + EMP_PHOTO
			+ " blob not null, " + EMP_NAME + " text not null unique, "
			+ EMP_DESC + " text not null, "+ EMP_LINK + " text not null, " + EMP_INSTALL + " text not null, "
			 + EMP_SIZA + " text not null, " + EMP_BG + " blob not null);";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Drops the table and recreates it empty. With old and new versions equal, this depends on
	 * onUpgrade ignoring the version numbers.
	 */
	public void Reset() {
		this.mDbHelper.onUpgrade(this.mDb, DATABASE_VERSION, DATABASE_VERSION);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(CREATE_EMPLOYEES_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + EMPLOYEES_TABLE);

			onCreate(db);
		}
	}

	public DBhelper(Context ctx) {
		this.mCtx = ctx;
		this.mDbHelper = new DatabaseHelper(ctx);
	}

	/**
	 * Opens the database file, creating it if needed; the first call on a new file runs onCreate.
	 */
	public DBhelper open() throws SQLException {
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public void insertEmpDetails( Employee emp) {

		ContentValues cv = new ContentValues();
		cv.put(EMP_PHOTO, Utility.getBytes(emp.getBitmap()));
		cv.put(EMP_NAME, emp.getName());
		cv.put(EMP_DESC, emp.getDesc());
		cv.put(EMP_LINK, emp.getLINK());
		cv.put(EMP_INSTALL, emp.getInstall());
		cv.put(EMP_SIZA, emp.getSize());
		cv.put(EMP_BG, Utility.getBytes(emp.getBg1()));

		// insert returns -1 instead of throwing on a constraint conflict, such as a repeated name,
		// and the result is not checked, so a rejected row is skipped without any error reaching
		// the caller.
		mDb.insert(EMPLOYEES_TABLE, null, cv);

	}

	public Vector<Employee> retriveEmpDetails() throws SQLException {

		Vector<Employee> empList = null;

		// Distinct query over every column except id, so rows with identical content collapse to
		// one; no ordering is requested.
		Cursor cur = mDb.query(true, EMPLOYEES_TABLE, new String[] {
				EMP_PHOTO, EMP_NAME, EMP_DESC, EMP_LINK, EMP_INSTALL ,EMP_BG , EMP_SIZA}, null, null,
				null, null, null, null);

		empList = new Vector<Employee>();
		while (cur.moveToNext()) {
			byte[] photo = cur.getBlob(cur.getColumnIndex(EMP_PHOTO));
			byte[] bg = cur.getBlob(cur.getColumnIndex(EMP_BG));
			
			// The Employee constructor takes both bitmaps first, then name, description, link,
			// install and size, which is the order these values are read here.
			empList.add(new Employee(Utility.getPhoto(photo), Utility.getPhoto(bg),cur.getString(cur
					.getColumnIndex(EMP_NAME)), cur.getString(cur
					.getColumnIndex(EMP_DESC)),
					cur.getString(cur.getColumnIndex(EMP_LINK)), cur
					.getString(cur.getColumnIndex(EMP_INSTALL)),cur.getString(cur.getColumnIndex(EMP_SIZA))));
		}
		cur.close();
		return empList;
	}
	

}
