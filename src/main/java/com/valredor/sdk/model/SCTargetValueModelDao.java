/*
 * Maps SCTargetValueModel objects to rows of a five-column SQLite table through greenDAO's
 * AbstractDao. bindValues writes an entity into a compiled statement, readEntity builds or refills
 * an entity from a cursor, and updateKeyAfterInsert stores the generated key. All of them rely on
 * one column order, defined by the Properties ordinals and repeated in CREATE TABLE, in the bind
 * indexes (ordinal plus one) and in the cursor offsets.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCTARGET_VALUE_MODEL".
 */
public class SCTargetValueModelDao extends AbstractDao<SCTargetValueModel, Long> {

    public static final String TABLENAME = "SCTARGET_VALUE_MODEL";

    /**
     * Properties of entity SCTargetValueModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; TargetId, Type, Min and Max follow at ordinals 1 to 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Min = new Property(3, String.class, "min", false, "MIN");
        public final static Property Max = new Property(4, String.class, "max", false, "MAX");
    };


    public SCTargetValueModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCTargetValueModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MIN and MAX are TEXT columns, so ORDER BY or range filters on them compare strings, not
        // numbers.
        db.execSQL("CREATE TABLE " + constraint + "'SCTARGET_VALUE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TARGET_ID' TEXT," + // 1: targetId
                "'TYPE' TEXT," + // 2: type
                "'MIN' TEXT," + // 3: min
                "'MAX' TEXT);"); // 4: max
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCTARGET_VALUE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCTargetValueModel entity) {
        // The statement is reused, so old bindings are cleared first. Otherwise a null min or max
        // would keep the previous entity's value rather than being stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index equals ordinal plus one, so id binds at 1 and max (ordinal 4) at 5. A
            // null id stays unbound, and SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(4, min);
        }
 
        String max = entity.getMax();
        if (max != null) {
            stmt.bindString(5, max);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 5 the key is read
        // from column 5 and max from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCTargetValueModel readEntity(Cursor cursor, int offset) {
        // Passes columns positionally to the five-argument constructor. Its parameter order must
        // stay aligned with the column order, or values land in the wrong fields.
        SCTargetValueModel entity = new SCTargetValueModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // min
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // max
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCTargetValueModel entity, int offset) {
        // Refills an existing instance field by field, writing null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMax(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCTargetValueModel entity, long rowId) {
        // Copies the new row id into the entity so that getKey returns it for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCTargetValueModel entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
