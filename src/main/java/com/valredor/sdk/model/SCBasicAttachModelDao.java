/*
 * Maps SCBasicAttachModel objects to and from the SQLite table SCBASIC_ATTACH_MODEL for greenDAO,
 * using one auto-assigned integer key and two text columns. The static createTable and dropTable
 * set up and remove the schema on a given SQLiteDatabase. On writes, the greenDAO base class calls
 * bindValues to fill a compiled statement and then updateKeyAfterInsert to store the new row id in
 * the entity. On reads, it calls readKey and one of the readEntity forms for each cursor row.
 * Properties, createTable, bindValues and both readEntity methods all use fixed column positions,
 * so their order must stay the same.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCBASIC_ATTACH_MODEL".
 */
public class SCBasicAttachModelDao extends AbstractDao<SCBasicAttachModel, Long> {

    public static final String TABLENAME = "SCBASIC_ATTACH_MODEL";

    /**
     * Properties of entity SCBasicAttachModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor column and, plus one, the bind index. Marking it as the
         * primary key makes it this DAO's Long key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachFileStorageId = new Property(1, String.class, "attachFileStorageId", false, "ATTACH_FILE_STORAGE_ID");
        public final static Property AttachFileStorageUrl = new Property(2, String.class, "attachFileStorageUrl", false, "ATTACH_FILE_STORAGE_URL");
    };


    public SCBasicAttachModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCBasicAttachModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, SQLite raises an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCBASIC_ATTACH_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ATTACH_FILE_STORAGE_ID' TEXT," + // 1: attachFileStorageId
                "'ATTACH_FILE_STORAGE_URL' TEXT);"); // 2: attachFileStorageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCBASIC_ATTACH_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCBasicAttachModel entity) {
        // A reused statement keeps the previous entity's values, so clearing first makes each null
        // field below go in as NULL rather than a stale value. A null id then lets SQLite assign
        // the next AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attachFileStorageId = entity.getAttachFileStorageId();
        if (attachFileStorageId != null) {
            stmt.bindString(2, attachFileStorageId);
        }
 
        String attachFileStorageUrl = entity.getAttachFileStorageUrl();
        if (attachFileStorageUrl != null) {
            stmt.bindString(3, attachFileStorageUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so with offset 3 the id
        // comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCBasicAttachModel readEntity(Cursor cursor, int offset) {
        SCBasicAttachModel entity = new SCBasicAttachModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachFileStorageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // attachFileStorageUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCBasicAttachModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachFileStorageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAttachFileStorageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCBasicAttachModel entity, long rowId) {
        // The _id column is INTEGER PRIMARY KEY, so the row id returned by the insert is the same
        // value as _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCBasicAttachModel entity) {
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
