package com.apps.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltevo.apps.comm.tools.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local tables, all in one SQLite file and all created when the file is made: the
 * publish drafts ("publish_info_table", PublishPlayBean), TableNames.SCHEDULE_TABLE (ScheduleVO)
 * and TableNames.BANKCARD_TABLE (BankBean).
 * <p>
 * Every TableDao shares one open database, so a transaction begun on getDatabase() also covers
 * the reads and writes that other TableDao objects make on the same thread. A bean is written and
 * read by field name: each column takes the bean's field of the same name (String, int or long,
 * its own or inherited); fields without a column are left out. Values always go in as bound
 * arguments. query returns null when no row matches; update, delete and insert return -1 on an
 * SQL error.
 */
public class TableDao {

    private static final String TAG = "TableDao";
    private static final String DB_NAME = "zaiwan_tables.db";
    private static final int DB_VERSION = 1;

    /** Table name to its column definitions ("name TYPE"). */
    private static final Map<String, String[]> TABLES = new LinkedHashMap<String, String[]>();

    static {
        TABLES.put("publish_info_table", new String[]{
                "id TEXT", "uploadstatus TEXT", "linkisrole TEXT", "userid TEXT", "skillid TEXT",
                "skillidname TEXT", "area TEXT", "area_poi TEXT", "videopic TEXT", "isrole TEXT",
                "db_id TEXT", "skillname TEXT", "skillinfo TEXT", "time TEXT", "time_length TEXT",
                "rsid TEXT", "groupid TEXT", "content TEXT", "price TEXT", "linktitle TEXT",
                "linkpic TEXT", "paytype TEXT", "personcount TEXT", "masterid TEXT",
                "masternickname TEXT", "masterheadpic TEXT", "cash TEXT", "paytype2 TEXT"});
        TABLES.put(TableNames.SCHEDULE_TABLE, new String[]{
                "schedule_id INTEGER", "scheduletype_id INTEGER", "schedule_content TEXT",
                "schedule_year TEXT", "schedule_month TEXT", "schedule_day TEXT",
                "schedule_week TEXT", "schedule_uid TEXT", "schedule_dt TEXT"});
        TABLES.put(TableNames.BANKCARD_TABLE, new String[]{
                "bankcard TEXT", "username TEXT", "bankname TEXT", "indentity TEXT"});
    }

    private static OpenHelper sharedHelper;

    /** Kept, not used at once: a screen may create its TableDao before it has a context. */
    private final Context context;

    public TableDao(Context context) {
        this.context = context;
    }

    /** One helper per application, so all TableDao objects use the same open database. */
    private static synchronized OpenHelper helperFor(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sharedHelper == null || sharedHelper.context != app) {
            if (sharedHelper != null) {
                sharedHelper.close();
            }
            sharedHelper = new OpenHelper(app);
        }
        return sharedHelper;
    }

    /** The open database, or null when it cannot be opened. */
    public SQLiteDatabase getDatabase() {
        try {
            return helperFor(context).getWritableDatabase();
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return null;
        }
    }

    /**
     * Rows of table whose whereCols equal whereArgs (all of them; a null value matches NULL), as
     * beans of cls. columns null reads all columns; orderBy is a column name, sorted descending
     * when desc. Returns null when no row matches or the query fails.
     */
    public <T> ArrayList<T> query(Class<? extends T> cls, String table, String[] columns, String[] whereCols,
                                  String[] whereArgs, boolean distinct, String orderBy, boolean desc,
                                  String groupBy, String limit) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        List<String> args = new ArrayList<String>();
        String selection = where(whereCols, whereArgs, args);
        String order = orderBy == null ? null : orderBy + (desc ? " DESC" : " ASC");
        Cursor cursor = null;
        try {
            cursor = db.query(distinct, table, columns, selection, args.toArray(new String[args.size()]),
                    groupBy, null, order, limit);
            ArrayList<T> rows = new ArrayList<T>();
            while (cursor.moveToNext()) {
                rows.add(toBean(cursor, cls));
            }
            return rows.isEmpty() ? null : rows;
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Adds bean as a row; returns its row id, or -1 on failure. */
    public long insert(String table, Object bean) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1;
        }
        try {
            return db.insertOrThrow(table, null, toValues(table, bean));
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return -1;
        }
    }

    /** Adds every bean in one transaction; returns how many rows went in. */
    public int insertAll(String table, List<?> beans) {
        SQLiteDatabase db = getDatabase();
        if (db == null || beans == null) {
            return 0;
        }
        int count = 0;
        db.beginTransaction();
        try {
            for (Object bean : beans) {
                if (insert(table, bean) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Writes all of bean's columns into the rows whose keyCol equals keyVal. */
    public int updateObject(String table, Object bean, String keyCol, String keyVal) {
        try {
            return update(table, toValues(table, bean), keyCol, keyVal);
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return -1;
        }
    }

    /** Writes values into the rows whose keyCol equals keyVal; returns the row count, or -1. */
    public int update(String table, ContentValues values, String keyCol, String keyVal) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1;
        }
        List<String> args = new ArrayList<String>();
        String selection = where(new String[]{keyCol}, new String[]{keyVal}, args);
        try {
            return db.update(table, values, selection, args.toArray(new String[args.size()]));
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return -1;
        }
    }

    /** Removes the rows whose col equals val; returns the row count, or -1 on failure. */
    public int delete(String table, String col, String val) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1;
        }
        List<String> args = new ArrayList<String>();
        String selection = where(new String[]{col}, new String[]{val}, args);
        try {
            return db.delete(table, selection, args.toArray(new String[args.size()]));
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return -1;
        }
    }

    /** Removes every row of table; returns the row count, or -1 on failure. */
    public int deleteAll(String table) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return -1;
        }
        try {
            return db.delete(table, "1", null);
        } catch (SQLException e) {
            Logger.logException(TAG, e);
            return -1;
        }
    }

    /** "a = ? AND b IS NULL ..." for the columns, with the non-null values added to args. */
    private static String where(String[] cols, String[] vals, List<String> args) {
        if (cols == null || cols.length == 0) {
            return null;
        }
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            if (i > 0) {
                selection.append(" AND ");
            }
            String val = vals != null && i < vals.length ? vals[i] : null;
            if (val == null) {
                selection.append(cols[i]).append(" IS NULL");
            } else {
                selection.append(cols[i]).append(" = ?");
                args.add(val);
            }
        }
        return selection.toString();
    }

    /** The bean's fields that have a column in table. */
    private static ContentValues toValues(String table, Object bean) {
        ContentValues values = new ContentValues();
        String[] columns = TABLES.get(table);
        if (columns == null) {
            throw new SQLException("no such table: " + table);
        }
        try {
            for (String column : columns) {
                String name = column.substring(0, column.indexOf(' '));
                Field field = findField(bean.getClass(), name);
                if (field == null) {
                    continue;
                }
                Object value = field.get(bean);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new bean of cls with each column of the cursor's row set into the field of its name. */
    private static <T> T toBean(Cursor cursor, Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = findField(cls, cursor.getColumnName(i));
                if (field == null) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(i)) {
                    if (!type.isPrimitive()) {
                        field.set(bean, null);
                    }
                } else if (type == int.class || type == Integer.class) {
                    field.set(bean, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(bean, cursor.getLong(i));
                } else if (type == String.class) {
                    field.set(bean, cursor.getString(i));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + cls.getName(), e);
        }
    }

    /** The non-static field of that name in cls or a superclass, made accessible; else null. */
    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        final Context context;

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Map.Entry<String, String[]> table : TABLES.entrySet()) {
                db.execSQL("CREATE TABLE " + table.getKey() + " (" + join(table.getValue()) + ")");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String table : TABLES.keySet()) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }

        private static String join(String[] columns) {
            StringBuilder sql = new StringBuilder();
            for (String column : columns) {
                if (sql.length() > 0) {
                    sql.append(", ");
                }
                sql.append(column);
            }
            return sql.toString();
        }
    }
}
