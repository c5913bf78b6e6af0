/*
 * Stand-in for ActiveAndroid's Model (see ActiveAndroid.java): a row of the model's table.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mRowId;

    public final Long getId() {
        return mRowId;
    }

    /** Inserts the row, or updates it when it was saved or loaded before; returns its id. */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                // A field of any type not handled above is stored as its toString() text, a
                // related Model included; ActiveAndroid instead stores a related model by its id
                // and converts other types through type serializers.
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mRowId == null) {
            mRowId = db.insert(table, null, values);
        } else {
            db.update(table, values, "Id = ?", new String[]{String.valueOf(mRowId)});
        }
        return mRowId;
    }

    /** Fills the fields from the cursor's current row (used by the query classes). */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mRowId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : ActiveAndroid.columns(getClass())) {
            int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
            Class<?> type = field.getType();
            if (cursor.isNull(index) && !type.isPrimitive()) field.set(this, null);
            else if (type == int.class || type == Integer.class) field.set(this, cursor.getInt(index));
            else if (type == long.class || type == Long.class) field.set(this, cursor.getLong(index));
            else if (type == boolean.class || type == Boolean.class) field.set(this, cursor.getInt(index) != 0);
            else if (type == double.class || type == Double.class) field.set(this, cursor.getDouble(index));
            else if (type == float.class || type == Float.class) field.set(this, cursor.getFloat(index));
            else field.set(this, cursor.getString(index));
        }
    }
}
