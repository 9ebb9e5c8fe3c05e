/*
 * Maps SCBasicSymptomsModel objects to the SQLite table SCBASIC_SYMPTOMS_MODEL for greenDAO, using
 * an auto-assigned integer key and six text columns. RecordDate and StampTime are stored as plain
 * TEXT, with no date conversion here. The static createTable and dropTable manage the schema. The
 * base class uses bindValues and updateKeyAfterInsert on writes, and readKey and readEntity on
 * reads. All of these methods depend on one fixed column order from 0 to 6.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCBASIC_SYMPTOMS_MODEL".
 */
public class SCBasicSymptomsModelDao extends AbstractDao<SCBasicSymptomsModel, Long> {

    public static final String TABLENAME = "SCBASIC_SYMPTOMS_MODEL";

    /**
     * Properties of entity SCBasicSymptomsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor column, and the ordinal plus one is the bind index. For
         * example, Datasource is column 6 and bind index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BasicSymptomsId = new Property(1, String.class, "basicSymptomsId", false, "BASIC_SYMPTOMS_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property RecordDate = new Property(3, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property StampTime = new Property(4, String.class, "stampTime", false, "STAMP_TIME");
        public final static Property SymptomsDescription = new Property(5, String.class, "symptomsDescription", false, "SYMPTOMS_DESCRIPTION");
        public final static Property Datasource = new Property(6, String.class, "datasource", false, "DATASOURCE");
    };


    public SCBasicSymptomsModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCBasicSymptomsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every field except the key is TEXT, so any value the entity holds is stored exactly as
        // given. IF NOT EXISTS makes a second call harmless.
        db.execSQL("CREATE TABLE " + constraint + "'SCBASIC_SYMPTOMS_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BASIC_SYMPTOMS_ID' TEXT," + // 1: basicSymptomsId
                "'USER_ID' TEXT," + // 2: userId
                "'RECORD_DATE' TEXT," + // 3: recordDate
                "'STAMP_TIME' TEXT," + // 4: stampTime
                "'SYMPTOMS_DESCRIPTION' TEXT," + // 5: symptomsDescription
                "'DATASOURCE' TEXT);"); // 6: datasource
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCBASIC_SYMPTOMS_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCBasicSymptomsModel entity) {
        // Clears leftovers from the previously bound entity so that null fields below end up as
        // NULL. A null id lets SQLite pick the next AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String basicSymptomsId = entity.getBasicSymptomsId();
        if (basicSymptomsId != null) {
            stmt.bindString(2, basicSymptomsId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(4, recordDate);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(5, stampTime);
        }
 
        String symptomsDescription = entity.getSymptomsDescription();
        if (symptomsDescription != null) {
            stmt.bindString(6, symptomsDescription);
        }
 
        String datasource = entity.getDatasource();
        if (datasource != null) {
            stmt.bindString(7, datasource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCBasicSymptomsModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the seven-parameter constructor order. With offset 2, id is read from
        // column 2 and datasource from column 8.
        SCBasicSymptomsModel entity = new SCBasicSymptomsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // basicSymptomsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stampTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // symptomsDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // datasource
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCBasicSymptomsModel entity, int offset) {
        // Overwrites all seven fields of the given entity. NULL columns become null fields rather
        // than keeping old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBasicSymptomsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStampTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSymptomsDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDatasource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCBasicSymptomsModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, the insert's row id is the _id value, so it is stored
        // as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCBasicSymptomsModel entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities here have setters, and readEntity(cursor, entity, offset) and
        // updateKeyAfterInsert both write into the given object.
        return true;
    }
    
}
