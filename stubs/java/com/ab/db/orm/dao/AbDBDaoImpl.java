/*
 * Stand-in for the AndBase ORM (an Android app framework no registry serves): a DAO over one
 * entity class's table, mapping rows to the fields named by @Column (the @Id column is the key).
 * Callers open the database with start...Database, work, then closeDatabase; the boolean flag
 * (always false in the app) asks for nothing more here.
 */
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {

	private final SQLiteOpenHelper helper;
	private final Class<T> clazz;
	private final String table;
	private final List<Field> fields;
	private Field idField;
	private SQLiteDatabase db;

	public AbDBDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
		this.helper = helper;
		this.clazz = clazz;
		this.table = clazz.getAnnotation(Table.class).name();
		this.fields = AbDBHelper.columnFields(clazz);
		for (Field f : fields) {
			if (f.isAnnotationPresent(Id.class)) {
				idField = f;
			}
		}
	}

	public void startReadableDatabase(boolean transaction) {
		db = helper.getReadableDatabase();
	}

	public void startWritableDatabase(boolean transaction) {
		db = helper.getWritableDatabase();
	}

	public void closeDatabase(boolean transaction) {
		helper.close();
		db = null;
	}

	/** Stores a new row; an int/long key left at 0 is given by the table. Returns the row id, or -1. */
	public long insert(T entity) {
		return db.insert(table, null, values(entity));
	}

	/** Rewrites the row with the entity's key. */
	public void update(T entity) {
		try {
			db.update(table, values(entity), idColumn() + " = ?", new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void delete(int id) {
		db.delete(table, idColumn() + " = ?", new String[] { String.valueOf(id) });
	}

	public void deleteAll() {
		db.delete(table, null, null);
	}

	public List<T> queryList() {
		return queryList(null, null, null, null, null, null, null);
	}

	public List<T> queryList(String selection, String[] selectionArgs) {
		return queryList(null, selection, selectionArgs, null, null, null, null);
	}

	public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
					if (i >= 0 && !cursor.isNull(i)) {
						f.set(entity, read(cursor, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private String idColumn() {
		return idField.getAnnotation(Column.class).name();
	}

	private static Object read(Cursor cursor, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return cursor.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(i);
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(i);
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(i);
		}
		return cursor.getString(i);
	}

	private ContentValues values(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields) {
				String name = f.getAnnotation(Column.class).name();
				Object v = f.get(entity);
				boolean number = AbDBHelper.sqlType(f.getType()).equals("INTEGER");
				if (f == idField && number && (v == null || ((Number) v).longValue() == 0)) {
					continue;
				} else if (number) {
					values.put(name, v == null ? null : ((Number) v).longValue());
				} else if (v instanceof Number) {
					values.put(name, ((Number) v).doubleValue());
				} else {
					values.put(name, v == null ? null : v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}
}
