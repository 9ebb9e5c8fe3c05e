/*
 * Maps SCPressureControlModel to the SCPRESSURE_CONTROL_MODEL SQLite table for greenDAO's
 * AbstractDao. The table has thirteen columns in a single fixed order: _id, scheme id, name and
 * content, user and person ids, person name, systolic, diastolic, status, flag, start date, end
 * date. That order is shared by the Properties ordinals, the CREATE TABLE text, the 1-based slots
 * in bindValues and the 0-based offsets in both readEntity methods. Adding or moving a field means
 * editing all four places, plus the entity's constructor order. Every column except _id is TEXT,
 * so values go in and out as strings without conversion.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCPRESSURE_CONTROL_MODEL".
 */
public class SCPressureControlModelDao extends AbstractDao<SCPressureControlModel, Long> {

    public static final String TABLENAME = "SCPRESSURE_CONTROL_MODEL";

    /**
     * Properties of entity SCPressureControlModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key. The other ordinals run 1 to 12
         * in the same order as the CREATE TABLE columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PressureControlSchemeId = new Property(1, String.class, "pressureControlSchemeId", false, "PRESSURE_CONTROL_SCHEME_ID");
        public final static Property PressureControlSchemeName = new Property(2, String.class, "pressureControlSchemeName", false, "PRESSURE_CONTROL_SCHEME_NAME");
        public final static Property PressureControlSchemeContent = new Property(3, String.class, "pressureControlSchemeContent", false, "PRESSURE_CONTROL_SCHEME_CONTENT");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(5, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(6, String.class, "personName", false, "PERSON_NAME");
        /**
         * Systolic and diastolic are declared as String, so queries on these properties compare
         * text, not numbers.
         */
        public final static Property Systolic = new Property(7, String.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(8, String.class, "diastolic", false, "DIASTOLIC");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property Flag = new Property(10, String.class, "flag", false, "FLAG");
        public final static Property StartDate = new Property(11, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(12, String.class, "endDate", false, "END_DATE");
    };


    public SCPressureControlModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCPressureControlModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so calling it again on an
        // existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCPRESSURE_CONTROL_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PRESSURE_CONTROL_SCHEME_ID' TEXT," + // 1: pressureControlSchemeId
                "'PRESSURE_CONTROL_SCHEME_NAME' TEXT," + // 2: pressureControlSchemeName
                "'PRESSURE_CONTROL_SCHEME_CONTENT' TEXT," + // 3: pressureControlSchemeContent
                "'USER_ID' TEXT," + // 4: userId
                "'PERSON_ID' TEXT," + // 5: personId
                "'PERSON_NAME' TEXT," + // 6: personName
                "'SYSTOLIC' TEXT," + // 7: systolic
                "'DIASTOLIC' TEXT," + // 8: diastolic
                "'STATUS' TEXT," + // 9: status
                "'FLAG' TEXT," + // 10: flag
                "'START_DATE' TEXT," + // 11: startDate
                "'END_DATE' TEXT);"); // 12: endDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCPRESSURE_CONTROL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCPressureControlModel entity) {
        // The statement is reused between entities. Clearing it makes every field that is null
        // below go in as SQL NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot numbers are ordinal plus one, because bind slots start at 1 while Properties
            // ordinals start at 0. A null id leaves slot 1 NULL, so SQLite assigns the
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String pressureControlSchemeId = entity.getPressureControlSchemeId();
        if (pressureControlSchemeId != null) {
            stmt.bindString(2, pressureControlSchemeId);
        }
 
        String pressureControlSchemeName = entity.getPressureControlSchemeName();
        if (pressureControlSchemeName != null) {
            stmt.bindString(3, pressureControlSchemeName);
        }
 
        String pressureControlSchemeContent = entity.getPressureControlSchemeContent();
        if (pressureControlSchemeContent != null) {
            stmt.bindString(4, pressureControlSchemeContent);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(6, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(7, personName);
        }
 
        String systolic = entity.getSystolic();
        if (systolic != null) {
            // Systolic is bound as text exactly as the getter returns it; no numeric check happens
            // here.
            stmt.bindString(8, systolic);
        }
 
        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindString(9, diastolic);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(12, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            // Slot 13 is the last column, END_DATE, ordinal 12.
            stmt.bindString(13, endDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; for example, offset 5
        // reads the key from column 5. A NULL key returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCPressureControlModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so that SQL NULL stays null. The thirteen arguments
        // must be in the constructor's order, which matches the column order.
        SCPressureControlModel entity = new SCPressureControlModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pressureControlSchemeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pressureControlSchemeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pressureControlSchemeContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // systolic
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // diastolic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // startDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // endDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCPressureControlModel entity, int offset) {
        // Every field is reassigned from the cursor, including nulls, so the instance ends up
        // mirroring the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPressureControlSchemeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPressureControlSchemeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPressureControlSchemeContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPersonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSystolic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDiastolic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStartDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCPressureControlModel entity, long rowId) {
        // Copies the key SQLite generated for the insert into the entity, so later updates and
        // deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCPressureControlModel entity) {
        // A null entity yields a null key rather than an exception.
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
