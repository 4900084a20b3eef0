// Stand-in for the ActiveAndroid ORM (not served): a row of the table named after the subclass.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mRowId;

    public final Long getId() {
        return mRowId;
    }

    /** Inserts the row, or updates it when it was saved or loaded before; returns its id. */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                Object v = f.get(this);
                String col = ActiveAndroid.columnName(f);
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Boolean) {
                    values.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(col, ((Number) v).longValue());
                } else {
                    // A field typed as another Model is stored here as its toString text, whereas
                    // ActiveAndroid stores the referenced row's id.
                    values.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mRowId == null) {
            mRowId = db.insert(ActiveAndroid.tableName(getClass()), null, values);
        } else {
            db.update(ActiveAndroid.tableName(getClass()), values, "Id = ?", new String[]{String.valueOf(mRowId)});
        }
        return mRowId;
    }

    /** Fills the fields from the cursor's current row. */
    final void load(Cursor c) throws IllegalAccessException {
        mRowId = c.getLong(c.getColumnIndex("Id"));
        for (Field f : ActiveAndroid.columns(getClass())) {
            int i = c.getColumnIndex(ActiveAndroid.columnName(f));
            Class<?> t = f.getType();
            // Only these types are read back, so a field of any other type, such as another Model,
            // keeps its value, unlike ActiveAndroid, which loads it too.
            if (t == long.class || t == Long.class) {
                f.set(this, c.getLong(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(this, c.getInt(i));
            } else if (t == double.class || t == Double.class) {
                f.set(this, c.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(this, c.getFloat(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(this, c.getInt(i) != 0);
            } else if (t == String.class) {
                f.set(this, c.getString(i));
            }
        }
    }
}
