/*
 * Stand-in for ActiveAndroid's Delete (see com.activeandroid.ActiveAndroid).
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
