/*
 * Maps SCTaskCountModel objects to a two-column SQLite table, an AUTOINCREMENT _id key and a TEXT
 * task count, through greenDAO's AbstractDao. bindValues writes the two fields, readEntity reads
 * them back at a cursor offset, and updateKeyAfterInsert stores the generated key in the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCTASK_COUNT_MODEL".
 */
public class SCTaskCountModelDao extends AbstractDao<SCTaskCountModel, Long> {

    public static final String TABLENAME = "SCTASK_COUNT_MODEL";

    /**
     * Properties of entity SCTaskCountModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The task count is a String property in a TEXT column, so SQL sums or comparisons on it
         * act on text unless it is cast.
         */
        public final static Property TaskCount = new Property(1, String.class, "taskCount", false, "TASK_COUNT");
    };


    public SCTaskCountModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCTaskCountModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ordinal 0 is _id and ordinal 1 is TASK_COUNT. The same positions are used when binding
        // (plus one) and when reading from the cursor.
        db.execSQL("CREATE TABLE " + constraint + "'SCTASK_COUNT_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TASK_COUNT' TEXT);"); // 1: taskCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCTASK_COUNT_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCTaskCountModel entity) {
        // The reused statement is cleared first so that a null taskCount is stored as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so that SQLite assigns the key on insert. The count binds
            // at index 2, which is ordinal 1 plus one.
            stmt.bindLong(1, id);
        }
 
        String taskCount = entity.getTaskCount();
        if (taskCount != null) {
            stmt.bindString(2, taskCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks this entity's first column. With offset 4 the key is column 4 and the count
        // is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCTaskCountModel readEntity(Cursor cursor, int offset) {
        // Uses the model's two-argument constructor, with the key first and the count second,
        // matching the column order.
        SCTaskCountModel entity = new SCTaskCountModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // taskCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCTaskCountModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskCount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCTaskCountModel entity, long rowId) {
        // Puts the generated row id into the entity so that later updates and deletes can find it
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCTaskCountModel entity) {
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
