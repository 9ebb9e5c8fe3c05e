/*
 * Maps SCBasicSymptomsAttachModel objects to the SQLite table SCBASIC_SYMPTOMS_ATTACH_MODEL for
 * greenDAO, using an auto-assigned integer key and three text columns. The static createTable and
 * dropTable manage the schema. On insert and update, the base class fills statements through
 * bindValues and writes the generated key back through updateKeyAfterInsert. On reads, it turns
 * cursor rows into entities through readKey and readEntity. The four columns keep one fixed order
 * across Properties, the CREATE statement, the bind indexes and the cursor offsets.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCBASIC_SYMPTOMS_ATTACH_MODEL".
 */
public class SCBasicSymptomsAttachModelDao extends AbstractDao<SCBasicSymptomsAttachModel, Long> {

    public static final String TABLENAME = "SCBASIC_SYMPTOMS_ATTACH_MODEL";

    /**
     * Properties of entity SCBasicSymptomsAttachModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give the cursor column, and the bind index is the ordinal plus one. For
         * example, RecordAttachId is cursor column 3 and bind index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BasicSymptomsId = new Property(1, String.class, "basicSymptomsId", false, "BASIC_SYMPTOMS_ID");
        public final static Property SymptomsAttachUrl = new Property(2, String.class, "symptomsAttachUrl", false, "SYMPTOMS_ATTACH_URL");
        public final static Property RecordAttachId = new Property(3, String.class, "recordAttachId", false, "RECORD_ATTACH_ID");
    };


    public SCBasicSymptomsAttachModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCBasicSymptomsAttachModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'SCBASIC_SYMPTOMS_ATTACH_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BASIC_SYMPTOMS_ID' TEXT," + // 1: basicSymptomsId
                "'SYMPTOMS_ATTACH_URL' TEXT," + // 2: symptomsAttachUrl
                "'RECORD_ATTACH_ID' TEXT);"); // 3: recordAttachId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCBASIC_SYMPTOMS_ATTACH_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCBasicSymptomsAttachModel entity) {
        // Clearing drops the bindings left from the last entity, so each null getter result below
        // is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String basicSymptomsId = entity.getBasicSymptomsId();
        if (basicSymptomsId != null) {
            stmt.bindString(2, basicSymptomsId);
        }
 
        String symptomsAttachUrl = entity.getSymptomsAttachUrl();
        if (symptomsAttachUrl != null) {
            stmt.bindString(3, symptomsAttachUrl);
        }
 
        String recordAttachId = entity.getRecordAttachId();
        if (recordAttachId != null) {
            stmt.bindString(4, recordAttachId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCBasicSymptomsAttachModel readEntity(Cursor cursor, int offset) {
        // The four values are passed in the constructor's parameter order. With offset 0, columns
        // 0 to 3 fill id, basicSymptomsId, symptomsAttachUrl and recordAttachId.
        SCBasicSymptomsAttachModel entity = new SCBasicSymptomsAttachModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // basicSymptomsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symptomsAttachUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // recordAttachId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCBasicSymptomsAttachModel entity, int offset) {
        // Refills an existing entity in place. A NULL column sets its field to null instead of
        // keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBasicSymptomsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSymptomsAttachUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordAttachId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCBasicSymptomsAttachModel entity, long rowId) {
        // The row id equals _id because _id is an INTEGER PRIMARY KEY, so the entity now carries
        // the key SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCBasicSymptomsAttachModel entity) {
        // A null entity yields a null key rather than throwing.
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
