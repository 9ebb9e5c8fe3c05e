/*
 * Maps SCGeneralSymptomsModel to the SQLite table SCGENERAL_SYMPTOMS_MODEL: an auto-assigned _id
 * and eight TEXT columns. bindValues writes a model into statement parameters 1 to 9, readEntity
 * reads the same nine columns back from a cursor starting at offset, and updateKeyAfterInsert
 * records the generated id on the model. Every non-key column is text, so readings round-trip
 * unchanged as strings, and any numeric comparison needs a conversion first. Properties ordinals,
 * createTable columns, bind indexes and cursor offsets share one order and must change together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCGENERAL_SYMPTOMS_MODEL".
 */
public class SCGeneralSymptomsModelDao extends AbstractDao<SCGeneralSymptomsModel, Long> {

    public static final String TABLENAME = "SCGENERAL_SYMPTOMS_MODEL";

    /**
     * Properties of entity SCGeneralSymptomsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 8 and double as cursor offsets. The bind index is one higher, so
         * Bmi at ordinal 8 is parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * MeasureTime is a String property, so queries on it compare text, not time values.
         */
        public final static Property MeasureTime = new Property(2, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Systolic = new Property(5, String.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(6, String.class, "diastolic", false, "DIASTOLIC");
        public final static Property Pluse = new Property(7, String.class, "pluse", false, "PLUSE");
        public final static Property Bmi = new Property(8, String.class, "bmi", false, "BMI");
    };


    public SCGeneralSymptomsModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCGeneralSymptomsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true skips creation for an existing table; false raises an SQL error
        // instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Readings such as SYSTOLIC and MEASURE_TIME are TEXT, so SQLite orders them as strings.
        // For example, "120" sorts before "90", and times sort in time order only if their text
        // format does.
        db.execSQL("CREATE TABLE " + constraint + "'SCGENERAL_SYMPTOMS_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'MEASURE_TIME' TEXT," + // 2: measureTime
                "'VALUE' TEXT," + // 3: value
                "'STATUS' TEXT," + // 4: status
                "'SYSTOLIC' TEXT," + // 5: systolic
                "'DIASTOLIC' TEXT," + // 6: diastolic
                "'PLUSE' TEXT," + // 7: pluse
                "'BMI' TEXT);"); // 8: bmi
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false makes dropping an absent table an SQL error; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCGENERAL_SYMPTOMS_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCGeneralSymptomsModel entity) {
        // Old bindings are cleared so that each null field below is written as NULL and never as a
        // value from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(3, measureTime);
        }
 
        // value is bound as plain text with no parsing, so "6.1" and "6,1" are both stored exactly
        // as given.
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindString(6, systolic);
        }
 
        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindString(7, diastolic);
        }
 
        String pluse = entity.getPluse();
        if (pluse != null) {
            stmt.bindString(8, pluse);
        }
 
        // bmi is parameter 9, the last. Adding a column means a new index here, a new offset in
        // both readEntity methods, and a new column in createTable.
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(9, bmi);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column alone; a NULL key returns null instead of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCGeneralSymptomsModel readEntity(Cursor cursor, int offset) {
        // Passes the nine columns to the constructor in column order, reading each at offset plus
        // its ordinal. A swapped pair, such as systolic and diastolic, would still compile and
        // silently exchange readings.
        SCGeneralSymptomsModel entity = new SCGeneralSymptomsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measureTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // systolic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // diastolic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pluse
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // bmi
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCGeneralSymptomsModel entity, int offset) {
        // Refreshes an existing instance in place. Every field is overwritten, so a NULL column
        // clears a value the object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasureTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSystolic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDiastolic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPluse(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBmi(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCGeneralSymptomsModel entity, long rowId) {
        // Puts the new row id, for example 42, on the model and returns it, so the same object can
        // be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCGeneralSymptomsModel entity) {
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
        // Returning true lets AbstractDao change instances in place, such as setting the id after
        // insert.
        return true;
    }
    
}
