/*
 * Stand-in for ActiveAndroid, which no registry serves: a small working replacement on
 * android.database.sqlite with only what the app calls. Tables are made from the @Table and
 * @Column annotations of a model class the first time it is used.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Unlike ActiveAndroid, this reads no manifest settings: the name is always Application.db at
     * version 1, and the helper's onCreate and onUpgrade do nothing, so no migration scripts ever
     * run.
     */
    public static synchronized void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        created.clear();
    }

    /** The database, with the table of the model class made if it is not there yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables are made lazily, once per class after each initialize, not for all models at
        // start-up as in ActiveAndroid; CREATE TABLE IF NOT EXISTS leaves an existing table as it
        // is, so a column added to a class later never reaches it.
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) return "REAL";
        return "INTEGER";
    }
}
