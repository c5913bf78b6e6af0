/*
 * Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): runs a select or a
 * delete on the model's table.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] arguments = new String[0];

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) arguments[i] = String.valueOf(args[i]);
        return this;
    }

    /** The selected rows; a delete returns none. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String table = ActiveAndroid.tableName(type);
        if (delete) {
            db.delete(table, where, arguments);
            return Collections.emptyList();
        }
        List<T> rows = new ArrayList<>();
        // Rows always come back ordered by Id; this stub has no orderBy, limit or executeSingle,
        // which ActiveAndroid's From offers.
        try (Cursor cursor = db.query(table, null, where, arguments, null, null, "Id")) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
