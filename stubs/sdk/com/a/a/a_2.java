// Stand-in for the obfuscated database library's DbUtils (com.a.a.a_2): keeps plain objects in SQLite, one table per class named after it, one column per simple field ("id" is the key when present).
package com.a.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.a.a.b.c.f;
import com.a.a.b.c.i;
import com.a.a.c.b_2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
	private static final Map<String, a_2> opened = new HashMap<String, a_2>();
	private static final List<Class<?>> SIMPLE = Arrays.<Class<?>>asList(int.class, long.class, short.class,
			byte.class, boolean.class, float.class, double.class, Integer.class, Long.class, Short.class, Byte.class,
			Boolean.class, Float.class, Double.class, String.class, Date.class);

	private final SQLiteDatabase db;
	private boolean debug;
	private boolean transactions;

	private a_2(a_3 config) {
		db = new SQLiteOpenHelper(config.context, config.name, null, config.version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			// Tables follow the entity classes, so a new version starts them afresh.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?)",
						new String[] { "table", "android_metadata", "sqlite_sequence" });
				List<String> tables = new ArrayList<String>();
				while (c.moveToNext()) tables.add(c.getString(0));
				c.close();
				for (String t : tables) db.execSQL("DROP TABLE IF EXISTS \"" + t + "\"");
			}
		}.getWritableDatabase();
	}

	public static synchronized a_2 a(a_3 config) {
		String path = config.context.getDatabasePath(config.name).getPath();
		a_2 helper = opened.get(path);
		if (helper == null || !helper.db.isOpen()) {
			helper = new a_2(config);
			opened.put(path, helper);
		}
		return helper;
	}

	public static a_2 a(Context context) {
		return a(new a_3(context));
	}

	/** debug: logs each statement */
	public void b(boolean debug) {
		this.debug = debug;
	}

	/** allow transaction: c(List) saves in one transaction */
	public void a(boolean allow) {
		transactions = allow;
	}

	/** find first */
	public <T> T b(Class<T> type) throws b_2 {
		List<T> list = find(type, null, " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** find all */
	public <T> List<T> c(Class<T> type) throws b_2 {
		return find(type, null, "");
	}

	/** find all that the selector matches */
	@SuppressWarnings("unchecked")
	public <T> List<T> b(f selector) throws b_2 {
		return (List<T>) find(selector.type, selector.where, "");
	}

	public void save(Object entity) throws b_2 {
		try {
			insert(entity);
		} catch (Exception e) {
			throw new b_2(e);
		}
	}

	/** save all */
	public void c(List<?> entities) throws b_2 {
		if (transactions) db.beginTransaction();
		try {
			for (Object entity : entities) insert(entity);
			if (transactions) db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new b_2(e);
		} finally {
			if (transactions) db.endTransaction();
		}
	}

	/** delete all */
	public void a(Class<?> type) throws b_2 {
		delete(type, null);
	}

	public void delete(Class<?> type, i where) throws b_2 {
		try {
			createTable(type);
			log("DELETE " + table(type) + (where == null ? "" : " WHERE " + where.clause));
			db.delete(table(type), where == null ? null : where.clause, where == null ? null : args(where));
		} catch (SQLException e) {
			throw new b_2(e);
		}
	}

	/** drop table */
	public void g(Class<?> type) throws b_2 {
		log("DROP TABLE IF EXISTS " + table(type));
		try {
			db.execSQL("DROP TABLE IF EXISTS " + table(type));
		} catch (SQLException e) {
			throw new b_2(e);
		}
	}

	private <T> List<T> find(Class<T> type, i where, String limit) throws b_2 {
		List<T> result = new ArrayList<T>();
		try {
			createTable(type);
			String sql = "SELECT * FROM " + table(type) + (where == null ? "" : " WHERE " + where.clause) + limit;
			log(sql);
			Cursor c = db.rawQuery(sql, where == null ? null : args(where));
			try {
				while (c.moveToNext()) result.add(read(type, c));
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new b_2(e);
		}
		return result;
	}

	private void insert(Object entity) throws Exception {
		Class<?> type = entity.getClass();
		createTable(type);
		ContentValues values = new ContentValues();
		Field key = null;
		for (Field field : fields(type)) {
			Object v = sqlValue(field.get(entity));
			if (isKey(field)) {
				key = field;
				if (v == null || (Long) v == 0) continue;
			}
			if (v == null) values.putNull(field.getName());
			else if (v instanceof Long) values.put(field.getName(), (Long) v);
			else if (v instanceof Double) values.put(field.getName(), (Double) v);
			else values.put(field.getName(), (String) v);
		}
		log("INSERT OR REPLACE INTO " + table(type) + " " + values.keySet());
		// save and c(List) both write with INSERT OR REPLACE, and they set the new row id into the
		// key field when that key was 0 or null; the library's plain save only inserts and leaves
		// the id unset.
		long row = db.insertWithOnConflict(table(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		if (row == -1) throw new SQLException("insert into " + table(type) + " failed");
		if (key != null && !values.containsKey("id")) {
			key.set(entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) row : row);
		}
	}

	private <T> T read(Class<T> type, Cursor c) throws Exception {
		java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		T o = ctor.newInstance();
		for (Field field : fields(type)) {
			int n = c.getColumnIndex(field.getName());
			if (n < 0) continue;
			Class<?> t = field.getType();
			if (c.isNull(n)) {
				if (!t.isPrimitive()) field.set(o, null);
				continue;
			}
			Object v;
			if (t == String.class) v = c.getString(n);
			else if (t == Date.class) v = new Date(c.getLong(n));
			else if (t == boolean.class || t == Boolean.class) v = c.getInt(n) != 0;
			else if (t == int.class || t == Integer.class) v = c.getInt(n);
			else if (t == long.class || t == Long.class) v = c.getLong(n);
			else if (t == double.class || t == Double.class) v = c.getDouble(n);
			else if (t == float.class || t == Float.class) v = c.getFloat(n);
			else if (t == short.class || t == Short.class) v = c.getShort(n);
			else v = (byte) c.getInt(n);
			field.set(o, v);
		}
		return o;
	}

	private void createTable(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
		for (Field field : fields(type)) {
			Class<?> t = field.getType();
			sql.append('"').append(field.getName()).append("\" ");
			if (isKey(field)) sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			else if (t == String.class) sql.append("TEXT");
			else if (t == float.class || t == double.class || t == Float.class || t == Double.class) sql.append("REAL");
			else sql.append("INTEGER");
			sql.append(", ");
		}
		sql.setLength(sql.length() - 2);
		log(sql.append(')').toString());
		db.execSQL(sql.toString());
	}


	private void log(String sql) {
		if (debug) Log.d("a_2", sql);
	}

	private static boolean isKey(Field field) {
		Class<?> t = field.getType();
		return field.getName().equals("id") && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
	}

	private static String table(Class<?> type) {
		return '"' + type.getSimpleName() + '"';
	}

	/** the stored fields: non-static, non-transient fields of simple types, of the class and its superclasses */
	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		// No annotations are read here, so the library's @Column, @Transient and @Table have no
		// effect; only the transient modifier and the SIMPLE type list decide which fields are
		// stored.
		for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
			for (Field field : t.getDeclaredFields()) {
				int m = field.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic() || !SIMPLE.contains(field.getType()))
					continue;
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	private static String[] args(i where) {
		Object v = sqlValue(where.value);
		return new String[] { v == null ? null : v.toString() };
	}

	/** a field value as stored: Long, Double, String or null */
	private static Object sqlValue(Object v) {
		if (v instanceof Date) return ((Date) v).getTime();
		if (v instanceof Boolean) return (Boolean) v ? 1L : 0L;
		if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue();
		if (v instanceof Number) return ((Number) v).longValue();
		return v == null ? null : v.toString();
	}

	/** DaoConfig: the database's context, name and version */
	public static class a_3 {
		final Context context;
		String name = "default.db";
		int version = 1;

		public a_3(Context context) {
			this.context = context.getApplicationContext();
		}

		public void a(String name) {
			this.name = name;
		}

		public void a(int version) {
			this.version = version;
		}
	}
}
