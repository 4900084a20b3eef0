// Stand-in for the ActiveAndroid ORM (not served): the FROM/WHERE part of a Select or Delete.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.ModelAccess;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean select;
    private String where;
    private String[] args;

    From(Class<? extends Model> type, boolean select) {
        this.type = type;
        this.select = select;
    }

    /** A WHERE clause with ? placeholders, its values in order. */
    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            args[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
        }
        return this;
    }

    /** Select: the matching rows in id order. Delete: removes them; returns an empty list. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ModelAccess.database(type);
        List<T> out = new ArrayList<T>();
        if (!select) {
            db.delete(ModelAccess.tableName(type), where, args);
            return out;
        }
        Cursor c = db.query(ModelAccess.tableName(type), null, where, args, null, null, "Id");
        try {
            while (c.moveToNext()) {
                out.add(ModelAccess.<T>row(type, c));
            }
        } finally {
            c.close();
        }
        return out;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> all = execute();
        return all.isEmpty() ? null : all.get(0);
    }
}
