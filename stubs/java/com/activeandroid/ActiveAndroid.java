// Stand-in for the ActiveAndroid ORM (not served): one SQLite database for all Model tables, opened by
// initialize when the app starts.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables are made lazily here: database creates a model class's table the first time that class is
 * used, whereas ActiveAndroid creates every model's table when it first creates the database.
 */
public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    /** Opens the database (name from meta-data AA_DB_NAME, else "Application.db"); later calls are ignored. */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            return;
        }
        String name = "Application.db";
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString("AA_DB_NAME") != null) {
                name = meta.getString("AA_DB_NAME");
            }
        } catch (Exception e) {
            // defaults
        }
        // The version is fixed at 1 and onUpgrade does nothing, so AA_DB_VERSION is never read and
        // no migration runs, unlike ActiveAndroid, which reads that meta-data and applies
        // migration scripts on upgrade.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the table of this model class made on first use. */
    static synchronized SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                String kind = t == double.class || t == float.class || t == Double.class || t == Float.class ? "REAL"
                        : t == String.class ? "TEXT" : "INTEGER";
                sql.append(", ").append(columnName(f)).append(' ').append(kind);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    static String columnName(Field f) {
        String n = f.getAnnotation(Column.class).name();
        return n.isEmpty() ? f.getName() : n;
    }

    static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }
}
