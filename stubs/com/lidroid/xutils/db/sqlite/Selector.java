// Stand-in for xUtils 2's Selector: the table (entity class) and the where clause of a DbUtils query.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereValues = new ArrayList<Object>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** op is an SQL comparison such as "=", "!=", "<"; value is bound as a parameter. */
    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        whereValues.clear();
        return append(columnName, op, value);
    }

    public Selector and(String columnName, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return append(columnName, op, value);
    }

    private Selector append(String columnName, String op, Object value) {
        where.append('"').append(columnName).append("\" ").append(op).append(" ?");
        whereValues.add(value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The where clause with ? placeholders, or "" for all rows. */
    public String getWhere() {
        return where.toString();
    }

    /** The field values for the placeholders, in order. */
    public List<Object> getWhereValues() {
        return whereValues;
    }
}
