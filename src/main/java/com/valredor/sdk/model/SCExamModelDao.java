/*
 * Maps SCExamModel to the two-column SQLite table SCEXAM_MODEL for the greenDAO runtime.
 * AbstractDao calls bindValues to fill its prepared insert and update statements, and calls
 * readKey and readEntity to turn cursor rows back into objects. After an insert it calls
 * updateKeyAfterInsert to copy the row id SQLite generated into the entity. Column order is shared
 * by the Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal), so all four must change together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCEXAM_MODEL".
 */
public class SCExamModelDao extends AbstractDao<SCExamModel, Long> {

    public static final String TABLENAME = "SCEXAM_MODEL";

    /**
     * Properties of entity SCExamModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag tells greenDAO that _id is the key column. Queries
         * built from these Property objects use the column names given here, not the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserNo = new Property(1, String.class, "userNo", false, "USER_NO");
    };


    public SCExamModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCExamModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the row is inserted
        // with NULL there and never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'SCEXAM_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_NO' TEXT);"); // 1: userNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCEXAM_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCExamModel entity) {
        // The statement can be reused across entities, so earlier bindings are cleared first. A
        // null field then stays unbound and is stored as SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A new entity with a null id leaves parameter 1 NULL, so SQLite picks the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(2, userNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCExamModel readEntity(Cursor cursor, int offset) {
        SCExamModel entity = new SCExamModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCExamModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCExamModel entity, long rowId) {
        // rowId is the id SQLite produced for the insert, for example 7. Storing it makes later
        // update and delete calls on this same object target row 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCExamModel entity) {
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
