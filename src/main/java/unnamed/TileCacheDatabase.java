package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Database class used to store map tiles
 */
public final class TileCacheDatabase extends SQLiteOpenHelper {

	/* Context */
	private final Context context;

	/* Database */
	private SQLiteDatabase database;
	private String packageName;

	/**
	 * Constructor
	 */
	public TileCacheDatabase(Context context) {

		// Version 1 with empty onCreate and onUpgrade: the schema comes only from the copied
		// asset.
		super(context, "TileCache.db", null, 1);

		this.context = context;
		this.packageName = this.context.getPackageName();

		/* Copy database from assets */
		if (!checkDatabaseExists()) {

			/* Create Tile Cache database */
			try {
				// Opening through the helper first creates the databases directory, so the copy
				// below has somewhere to write.
				getReadableDatabase();
			} catch (SQLiteException e) {e.printStackTrace();}

			try {
				// A failed copy ends construction with an Error rather than running without tiles.
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}

		/* Open the database */
		try {

			/* Get path to database files */
			String path = String.format("/data/data/%s/databases/", this.packageName);

			/* Open the database */
			this.database = SQLiteDatabase.openDatabase(path + "TileCache.db", null, SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLException e) {}
	}

	/**
	 * Left empty because the Tiles table arrives with the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase arg0) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * Integrity check to ensure database exists
	 */
	private boolean checkDatabaseExists() {

		SQLiteDatabase tmpDb = null;

		try {

			/* Get path to database files */
			String path = String.format("/data/data/%s/databases/", this.packageName);

			// Read-only open just probes for the file; failure means the asset has not been copied
			// yet.
			tmpDb = SQLiteDatabase.openDatabase(path + "TileCache.db", null, SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {}

		if (tmpDb != null)
			tmpDb.close();
		return tmpDb == null ? false : true;
	}

	/**
	 * Copies the database asset to create a new database for the app
	 */
	private void copyDatabase() throws IOException {

		/* Open Tile Cache database */
		InputStream assetDb = this.context.getAssets().open("TileCache.db");

		/* Get path to database directory */
		String path = String.format("/data/data/%s/databases/", this.packageName);

		// Overwrites the file the helper just created with the asset's contents.
		OutputStream appDb = new FileOutputStream(path + "TileCache.db");

		byte[] buf = new byte[1024];
		int len;
		// Copies in 1024-byte chunks until read reports end of stream.
		while ((len = assetDb.read(buf)) > 0)
			appDb.write(buf, 0, len);

		/* Clean up */
		appDb.flush();
		appDb.close();
		assetDb.close();
	}

	/**
	 * Closes the database
	 */
	@Override
	public synchronized void close() {

		/* Close database */
		if (this.database != null)
			this.database.close();

		super.close();
	}

	/**
	 * Retrieves tile image from the database by coordinates
	 */
	public Bitmap getTile(int x, int y, int z) {

		/* Fetch tile */
		String sql = String.format("SELECT imageData FROM Tiles WHERE x=%s AND y=%s AND z=%s", String.valueOf(x), String.valueOf(y), String.valueOf(z));
		Cursor tiles = this.database.rawQuery(sql, null);

		/* Return null if not exists */
		if (tiles == null || tiles.getCount() <= 0) {
			tiles.close();
			return null;
		}

		/* Pull out tile */
		Bitmap tile = null;
		// Only the first matching row is used if several share the same x, y and z.
		if (tiles.moveToFirst()) {
			byte[] tileBytes = tiles.getBlob(0);
			tile = BitmapFactory.decodeByteArray(tileBytes, 0, tileBytes.length);
		}

		/* Ensure close */
		tiles.close();

		return tile;
	}

	/**
	 * Saves tile image to the database
	 */
	public boolean saveTile(int x, int y, int z, byte[] imageData) {

		long retval;

		/* Create timestamp */
		Date now = new Date();
		// lastAccessed is milliseconds since the epoch.
		long lastAccessed = now.getTime();

		/* Build update map */
		ContentValues args = new ContentValues();
		args.put("x", x);
		args.put("y", y);
		args.put("z", z);
		args.put("imageData", imageData);
		args.put("lastAccessed", lastAccessed);
		args.put("version", 1);

		/* Check for existence of tile */
		String sql = String.format("SELECT imageData FROM Tiles WHERE x=%s AND y=%s AND z=%s", String.valueOf(x), String.valueOf(y), String.valueOf(z));
		// Existence check decides between insert and update for the same x, y and z.
		Cursor tiles = this.database.rawQuery(sql, null);

		/* Insert or update */
		if (tiles == null || tiles.getCount() <= 0)
			retval = this.database.insert("Tiles", null, args);
		else {

			String whereClause = String.format("x=%s AND y=%s AND z=%s", String.valueOf(x), String.valueOf(y), String.valueOf(z));
			retval = this.database.update("Tiles", args, whereClause, null);
		}

		tiles.close();
		// update returns a row count, so only a failed insert yields false.
		return retval != -1 ? true : false;
	}
}
