// Stand-in for xUtils 2's DbUtils: stores beans as rows of an SQLite table made from their fields.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A bean's table is named after its class's simple name and created on first use. Its columns are
 * the class's declared fields that are not static, transient, @Transient or of a type without a
 * column mapping (built-in or registered in ColumnConverterFactory). The field "id" (or "_id") is
 * the primary key, autoincremented when it is an int or long: an id of 0 means "not saved yet".
 * Values are always bound as parameters.
 */
public class DbUtils {

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens (or creates) the app's database "xUtils.db". */
    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    /** Inserts entity as a new row; a numeric id of 0 is replaced by the new row id. */
    public void save(Object entity) throws DbException {
        saveBindingId(entity);
    }

    /** Inserts entity as a new row and sets its id field to the new row id when it was 0. */
    public boolean saveBindingId(Object entity) throws DbException {
        try {
            insert(entity);
            return true;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Replaces the row with entity's id, or inserts entity (binding its id) when it has none yet. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            saveOrUpdateRow(entity);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdateRow(entity);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    /** Writes entity's fields into the row with its id. */
    public void update(Object entity) throws DbException {
        try {
            String table = table(entity.getClass());
            Field id = idField(entity.getClass());
            database.update(quote(table), values(entity, true), quote(id.getName()) + " = ?",
                    new String[]{String.valueOf(id.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with entity's id. */
    public void delete(Object entity) throws DbException {
        try {
            deleteRow(entity);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                deleteRow(entity);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> rows;
        try {
            rows = query(entityType, quote(idField(entityType).getName()) + " = ?",
                    new String[]{String.valueOf(idValue)}, " LIMIT 1");
        } catch (Exception e) {
            throw new DbException(e);
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        try {
            return (List<T>) query(selector.getEntityType(), selector.getWhere(), whereArgs(selector), "");
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The first row the selector matches, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> rows;
        try {
            rows = query(selector.getEntityType(), selector.getWhere(), whereArgs(selector), " LIMIT 1");
        } catch (Exception e) {
            throw new DbException(e);
        }
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private void saveOrUpdateRow(Object entity) throws Exception {
        String table = table(entity.getClass());
        if (hasId(entity)) {
            database.replaceOrThrow(quote(table), null, values(entity, true));
        } else {
            insert(entity);
        }
    }

    /** Whether entity's id field holds an id (for an autoincremented id: one that is not 0). */
    private static boolean hasId(Object entity) throws IllegalAccessException {
        Field id = findIdField(entity.getClass());
        Object value = id == null ? null : id.get(entity);
        return value != null && !(isAutoIncrement(id) && ((Number) value).longValue() == 0);
    }

    /** Inserts entity as a new row; an unset autoincremented id is left to SQLite and then set on entity. */
    private void insert(Object entity) throws Exception {
        Class<?> type = entity.getClass();
        Field id = findIdField(type);
        boolean autoId = id != null && isAutoIncrement(id) && !hasId(entity);
        long rowId = database.insertOrThrow(quote(table(type)), null, values(entity, !autoId));
        if (autoId) {
            if (id.getType() == int.class || id.getType() == Integer.class) {
                id.set(entity, (int) rowId);
            } else {
                id.set(entity, rowId);
            }
        }
    }

    private void deleteRow(Object entity) throws Exception {
        String table = table(entity.getClass());
        Field id = idField(entity.getClass());
        database.delete(quote(table), quote(id.getName()) + " = ?", new String[]{String.valueOf(id.get(entity))});
    }

    private <T> List<T> query(Class<T> type, String where, String[] args, String suffix) throws Exception {
        String sql = "SELECT * FROM " + quote(table(type))
                + (where.length() > 0 ? " WHERE " + where : "") + suffix;
        List<T> rows = new ArrayList<T>();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, readColumn(cursor, index, field.getType()));
                    }
                }
                rows.add(entity);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static String[] whereArgs(Selector selector) {
        List<Object> values = selector.getWhereValues();
        String[] args = new String[values.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(toColumnValue(values.get(i)));
        }
        return args;
    }

    /** Creates the table of type on its first use and returns its name. */
    private String table(Class<?> type) throws SQLException {
        // The table takes the class's simple name, so two bean classes with the same simple name
        // in different packages share one table. By default, xUtils instead names the table after
        // the full class name, with its dots replaced by underscores.
        String name = type.getSimpleName();
        if (createdTables.contains(type)) {
            return name;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        Field id = findIdField(type);
        boolean first = true;
        for (Field field : columns(type)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName())).append(' ').append(columnType(field.getType()));
            if (field.equals(id)) {
                sql.append(isAutoIncrement(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        database.execSQL(sql.append(')').toString());
        createdTables.add(type);
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        // Only the fields the class itself declares become columns, so fields inherited from a
        // superclass are neither stored nor read back. xUtils also maps the fields of
        // superclasses.
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                    || field.isAnnotationPresent(Transient.class) || columnType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static Field findIdField(Class<?> type) {
        for (Field field : columns(type)) {
            // The primary key is found by field name alone. An @Id annotation on a field of
            // another name, which xUtils honours, is not looked at here.
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                return field;
            }
        }
        return null;
    }

    private static Field idField(Class<?> type) throws DbException {
        Field id = findIdField(type);
        if (id == null) {
            throw new DbException(type.getName() + " has no id field");
        }
        return id;
    }

    private static boolean isAutoIncrement(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /** The SQLite type of a field type, or null when it has no column mapping. */
    private static String columnType(Class<?> t) {
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(t);
        if (converter != null) {
            return converter.getColumnDbType().toString();
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toColumnValue(Object value) {
        if (value == null) {
            return null;
        }
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        if (converter != null) {
            return converter.fieldValue2ColumnValue(value);
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    private static ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        Field id = findIdField(entity.getClass());
        for (Field field : columns(entity.getClass())) {
            if (field.equals(id) && !withId) {
                continue;
            }
            String name = quote(field.getName());
            Object value = toColumnValue(field.get(entity));
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> t) {
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(t);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) == 1;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == char.class || t == Character.class) {
            return cursor.getString(index).charAt(0);
        }
        if (t == java.sql.Date.class) {
            return new java.sql.Date(cursor.getLong(index));
        }
        if (Date.class.isAssignableFrom(t)) {
            return new Date(cursor.getLong(index));
        }
        if (t == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
