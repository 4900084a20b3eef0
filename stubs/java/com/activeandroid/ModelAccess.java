// Stand-in for the ActiveAndroid ORM (not served): lets the query package reach the table helpers.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ModelAccess {
    private ModelAccess() {
    }

    public static SQLiteDatabase database(Class<? extends Model> type) {
        return ActiveAndroid.database(type);
    }

    public static String tableName(Class<? extends Model> type) {
        return ActiveAndroid.tableName(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> T row(Class<? extends Model> type, Cursor c) {
        try {
            // Each row gets a new object here, whereas ActiveAndroid reuses its cached object for
            // an id already loaded.
            Model m = type.newInstance();
            m.load(c);
            return (T) m;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
