/*
 * Stand-in for the AndBase ORM (an Android app framework no registry serves): a SQLiteOpenHelper
 * that makes one table per entity class it is given, from the classes' @Table, @Column and @Id.
 */
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] classes;

	public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			Class<?>[] classes) {
		super(context, name, factory, version);
		this.classes = classes;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : classes) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(c.getAnnotation(Table.class).name()).append(" (");
			String sep = "";
			for (Field f : columnFields(c)) {
				sql.append(sep).append(f.getAnnotation(Column.class).name()).append(' ').append(sqlType(f.getType()));
				if (f.isAnnotationPresent(Id.class)) {
					sql.append(sqlType(f.getType()).equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				sep = ", ";
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	/** A newer version adds the tables of classes new to the list; existing tables and rows stay. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/** The fields stored for an entity class: those with @Column, its superclasses' included. */
	public static List<Field> columnFields(Class<?> c) {
		List<Field> fields = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Column.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** int/long are stored as INTEGER, double/float as REAL, anything else as TEXT. */
	public static String sqlType(Class<?> t) {
		if (t == int.class || t == long.class || t == Integer.class || t == Long.class) {
			return "INTEGER";
		}
		return t == double.class || t == float.class || t == Double.class || t == Float.class ? "REAL" : "TEXT";
	}
}
