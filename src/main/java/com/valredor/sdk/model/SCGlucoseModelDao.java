/*
 * Maps SCGlucoseModel to the SCGLUCOSE_MODEL SQLite table for greenDAO's AbstractDao, which calls
 * these hooks on insert, update and query. createTable and dropTable manage the schema, bindValues
 * writes an entity's fields into a prepared statement by position, and readKey and both readEntity
 * variants read a cursor row back from a given column offset. Column positions 0 to 7 must stay in
 * the same order in Properties, createTable, bindValues and readEntity, because each uses bare
 * indexes rather than names. After an insert, updateKeyAfterInsert puts the new row id into the
 * entity so later updates and deletes can find it by key.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCGLUCOSE_MODEL".
 */
public class SCGlucoseModelDao extends AbstractDao<SCGlucoseModel, Long> {

    public static final String TABLENAME = "SCGLUCOSE_MODEL";

    /**
     * Properties of entity SCGlucoseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 has the primary-key flag and maps id to the _id column; the other seven
         * properties are plain text columns at ordinals 1 to 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GlucoseId = new Property(1, String.class, "glucoseId", false, "GLUCOSE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property MeasureTime = new Property(5, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Datasource = new Property(7, String.class, "datasource", false, "DATASOURCE");
    };


    public SCGlucoseModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCGlucoseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCGLUCOSE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'GLUCOSE_ID' TEXT," + // 1: glucoseId
                "'USER_ID' TEXT," + // 2: userId
                "'VALUE' TEXT," + // 3: value
                "'STATUS' TEXT," + // 4: status
                "'MEASURE_TIME' TEXT," + // 5: measureTime
                "'REMARK' TEXT," + // 6: remark
                "'DATASOURCE' TEXT);"); // 7: datasource
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCGLUCOSE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCGlucoseModel entity) {
        // The statement can be reused across entities, so bindings must be cleared first. Any
        // field that is null below is then left unbound and written as NULL, not as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Bind indexes start at 1, so the property at ordinal n binds at n + 1. A null id leaves
        // _id unbound, and AUTOINCREMENT assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String glucoseId = entity.getGlucoseId();
        if (glucoseId != null) {
            stmt.bindString(2, glucoseId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(6, measureTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String datasource = entity.getDatasource();
        if (datasource != null) {
            stmt.bindString(8, datasource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; it is 0 for a plain query and
        // larger when these columns come after others in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCGlucoseModel readEntity(Cursor cursor, int offset) {
        // isNull is tested before each getter so that an SQL NULL comes back as a Java null rather
        // than whatever getLong or getString would yield for it.
        SCGlucoseModel entity = new SCGlucoseModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // glucoseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // measureTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // datasource
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCGlucoseModel entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor.
        // Every field is overwritten, and a NULL column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGlucoseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMeasureTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDatasource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCGlucoseModel entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is an INTEGER PRIMARY KEY
        // it equals that row's _id, so the entity now carries its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCGlucoseModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to issue UPDATE statements for this entity type.
        return true;
    }
    
}
