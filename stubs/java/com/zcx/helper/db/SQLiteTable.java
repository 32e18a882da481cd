// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zcx.helper.entity.AppEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A table named by @SQLiteTableInit whose columns are the public instance fields of T; rows come
 * back in insertion order. Values always go to SQLite as parameters.
 */
public class SQLiteTable<T extends AppEntity> {

    SQLiteOpenHelper helper;
    private final SQLiteTableInit init = getClass().getAnnotation(SQLiteTableInit.class);
    private final Class<T> entityClass = entityClass();

    /** The rows whose query_field equals value. */
    public List<T> queryBy(String value) {
        Cursor cursor = value == null
                ? helper.getReadableDatabase().query(init.name(), null, init.query_field() + " IS NULL", null, null, null, "_id")
                : helper.getReadableDatabase().query(init.name(), null, init.query_field() + " = ?", new String[]{value}, null, null, "_id");
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T row = entityClass.newInstance();
                for (Field field : columns()) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        field.set(row, read(cursor, column, field.getType()));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public void insert(T entity) {
        ContentValues values = new ContentValues();
        for (Field field : columns()) {
            Object value = value(field, entity);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), String.valueOf(value));
            }
        }
        helper.getWritableDatabase().insert(init.name(), null, values);
    }

    /** Deletes the rows whose delete_field equals the entity's. */
    public void delete(T entity) {
        Object value;
        try {
            value = value(entityClass.getField(init.delete_field()), entity);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        if (value == null) {
            helper.getWritableDatabase().delete(init.name(), init.delete_field() + " IS NULL", null);
        } else {
            String arg = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
            helper.getWritableDatabase().delete(init.name(), init.delete_field() + " = ?", new String[]{arg});
        }
    }

    public void delete(List<T> entities) {
        for (T entity : entities) {
            delete(entity);
        }
    }

    void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(init.name())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns()) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                    : type == double.class || type == float.class ? " REAL" : type.isPrimitive() ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(')').toString());
    }

    void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + init.name());
    }

    private List<Field> columns() {
        List<Field> columns = new ArrayList<>();
        for (Field field : entityClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                columns.add(field);
            }
        }
        return columns;
    }

    private static Object value(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == int.class) {
            return cursor.getInt(column);
        } else if (type == long.class) {
            return cursor.getLong(column);
        } else if (type == double.class) {
            return cursor.getDouble(column);
        } else if (type == float.class) {
            return cursor.getFloat(column);
        }
        return cursor.getString(column);
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        for (Class<?> c = getClass(); c != SQLiteTable.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SQLiteTable.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(getClass() + " names no entity class");
    }
}
