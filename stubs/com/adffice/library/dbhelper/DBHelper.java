/*
 * Stand-in for the unserved com.adffice.library.dbhelper library: a small ORM over the platform's
 * SQLite. Each bean class has its own table, named after the class, with an "_id" key and one
 * column per instance field (created when the class is first used); values always go as
 * parameters.
 */
package com.adffice.library.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DBHelper {

    private static DBHelper instance;
    private SQLiteOpenHelper openHelper;
    private boolean debug;
    private final Set<String> tables = new HashSet<>();

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public synchronized void init(DBConfig config) {
        if (openHelper != null) {
            openHelper.close();
        }
        tables.clear();
        debug = config.debug;
        openHelper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created when their class is first used
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized long insert(Object bean) {
        return database(bean.getClass()).insert(table(bean.getClass()), "_id", values(bean));
    }

    /**
     * Every row of the class's table, in insertion order.
     */
    public synchronized <T> List<T> query(Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database(cls).query(table(cls), null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                T bean = cls.getDeclaredConstructor().newInstance();
                for (Field field : fields(cls)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(bean, read(cursor, index, field.getType()));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cls.getName() + " 无法从数据库读出", e);
        }
        return list;
    }

    /**
     * Writes the bean's fields into the rows that whereClause selects (every row when null).
     */
    public synchronized int update(Object bean, String whereClause, String[] whereArgs) {
        ContentValues values = values(bean);
        if (values.size() == 0) {
            return 0;
        }
        return database(bean.getClass()).update(table(bean.getClass()), values, whereClause, whereArgs);
    }

    public synchronized int delete(Class<?> cls) {
        return database(cls).delete(table(cls), null, null);
    }

    private SQLiteDatabase database(Class<?> cls) {
        if (openHelper == null) {
            throw new IllegalStateException("DBHelper 未初始化");
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        if (tables.add(table(cls))) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(cls))
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(cls)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            if (debug) {
                Log.d("DBHelper", sql.toString());
            }
        }
        return db;
    }

    private static String table(Class<?> cls) {
        return cls.getSimpleName();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                Object value = field.get(bean);
                String key = field.getName();
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else if (value instanceof Float) {
                    values.put(key, (Float) value);
                } else {
                    values.put(key, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
