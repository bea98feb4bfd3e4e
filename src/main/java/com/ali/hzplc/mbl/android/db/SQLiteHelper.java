/*
 * Singleton SQLite helper for the address database. On first creation, each listed table is built
 * from its asset file with every column as TEXT and filled row by row. An import failure aborts
 * creation with an unchecked exception. A version bump drops the listed tables and rebuilds them
 * from the assets.
 */
package com.ali.hzplc.mbl.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 本地数据库（地址库）：首次打开时按随应用发布的数据文件建表并导入。
 * 数据文件 assets/db/表名.tsv：首行为列名，其余每行一条记录，制表符分隔。
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "hzplc_addr.db";
	private static final int DB_VERSION = 1;
	/** 随应用发布的表 */
	private static final String[] TABLES = { "TBL_ROAD", "TBL_ROAD_SECTION" };

	private static SQLiteHelper Instance;
	private final Context mCtx;

	private SQLiteHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
		mCtx = ctx;
	}

	public static synchronized SQLiteHelper GetInstance(Context ctx) {
		if (Instance == null) {
			// Keeps the application context, so the singleton does not hold on to an activity.
			Instance = new SQLiteHelper(ctx.getApplicationContext());
		}
		return Instance;
	}

	public Cursor rawQuery(String sql, String[] args) {
		return getReadableDatabase().rawQuery(sql, args);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			try {
				importTable(db, table);
			} catch (IOException e) {
				// Rethrown unchecked because onCreate cannot declare IOException.
				throw new IllegalStateException("cannot import " + table, e);
			}
		}
	}

	private void importTable(SQLiteDatabase db, String table) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(mCtx.getAssets().open("db/" + table + ".tsv"), StandardCharsets.UTF_8));
		try {
			// The header line supplies the column names; for example, "CODE\tNAME" for TBL_ROAD
			// builds CREATE TABLE TBL_ROAD (CODE TEXT, NAME TEXT).
			String[] cols = in.readLine().split("\t");
			StringBuilder ddl = new StringBuilder("CREATE TABLE " + table + " (");
			for (int i = 0; i < cols.length; i++) {
				ddl.append(i == 0 ? "" : ", ").append(cols[i]).append(" TEXT");
			}
			db.execSQL(ddl.append(")").toString());
			for (String line; (line = in.readLine()) != null; ) {
				// Blank lines, such as a trailing newline, are skipped instead of being inserted
				// as empty rows.
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] vals = line.split("\t");
				ContentValues row = new ContentValues();
				for (int i = 0; i < cols.length; i++) {
					// Short rows are padded: with three columns, "a\tb" stores a, b and an empty
					// string. String.split drops trailing empty fields, so "a\tb\t" also yields
					// two values.
					row.put(cols[i], i < vals.length ? vals[i] : "");
				}
				db.insertOrThrow(table, null, row);
			}
		} finally {
			in.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
