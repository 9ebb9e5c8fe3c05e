/*
 * Maps SCGlucoseControlModel to the SQLite table SCGLUCOSE_CONTROL_MODEL. The table has an
 * auto-assigned _id and 27 TEXT columns covering identifiers, names, dates, status fields, and
 * glucose values with their max and min. AbstractDao prepares statements and calls bindValues to
 * write parameters 1 to 28, and calls readEntity to rebuild a model from 28 cursor columns
 * starting at offset. It then calls updateKeyAfterInsert to put the generated id on the model. The
 * Properties ordinals, the createTable columns, the bind indexes and the cursor offsets follow one
 * order, so adding or moving a column means changing all four.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCGLUCOSE_CONTROL_MODEL".
 */
public class SCGlucoseControlModelDao extends AbstractDao<SCGlucoseControlModel, Long> {

    public static final String TABLENAME = "SCGLUCOSE_CONTROL_MODEL";

    /**
     * Properties of entity SCGlucoseControlModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only key and the only non-String property. Each ordinal here equals the cursor
         * offset used in readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HbAlc = new Property(1, String.class, "hbAlc", false, "HB_ALC");
        public final static Property GlucoseControlId = new Property(2, String.class, "glucoseControlId", false, "GLUCOSE_CONTROL_ID");
        public final static Property GlucoseControlName = new Property(3, String.class, "glucoseControlName", false, "GLUCOSE_CONTROL_NAME");
        public final static Property GlucoseControlContent = new Property(4, String.class, "glucoseControlContent", false, "GLUCOSE_CONTROL_CONTENT");
        /**
         * UserId, PersonId and DoctorId each sit next to a matching name column. Nothing in this
         * class ties an id to its name, so keeping them consistent is up to whoever sets them.
         */
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property PersonId = new Property(7, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(8, String.class, "personName", false, "PERSON_NAME");
        public final static Property DoctorId = new Property(9, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property DoctorName = new Property(10, String.class, "doctorName", false, "DOCTOR_NAME");
        /**
         * RecordDate, StampTime, StartDate and EndDate are Strings like every other field, so
         * their format is whatever the caller supplies.
         */
        public final static Property RecordDate = new Property(11, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property StampTime = new Property(12, String.class, "stampTime", false, "STAMP_TIME");
        public final static Property GlucoseControlType = new Property(13, String.class, "glucoseControlType", false, "GLUCOSE_CONTROL_TYPE");
        public final static Property Status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property Flag = new Property(15, String.class, "flag", false, "FLAG");
        public final static Property StartDate = new Property(16, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(17, String.class, "endDate", false, "END_DATE");
        /**
         * Each glucose measure has a value column plus separate Max and Min columns, all
         * independent Strings, and nothing here keeps min below max.
         */
        public final static Property PreprandialGlucose = new Property(18, String.class, "preprandialGlucose", false, "PREPRANDIAL_GLUCOSE");
        public final static Property PreprandialGlucoseMax = new Property(19, String.class, "preprandialGlucoseMax", false, "PREPRANDIAL_GLUCOSE_MAX");
        public final static Property PreprandialGlucoseMin = new Property(20, String.class, "preprandialGlucoseMin", false, "PREPRANDIAL_GLUCOSE_MIN");
        public final static Property PostprandialGlucose = new Property(21, String.class, "postprandialGlucose", false, "POSTPRANDIAL_GLUCOSE");
        public final static Property PostprandialGlucoseMax = new Property(22, String.class, "postprandialGlucoseMax", false, "POSTPRANDIAL_GLUCOSE_MAX");
        public final static Property PostprandialGlucoseMin = new Property(23, String.class, "postprandialGlucoseMin", false, "POSTPRANDIAL_GLUCOSE_MIN");
        public final static Property AverageGlucose = new Property(24, String.class, "averageGlucose", false, "AVERAGE_GLUCOSE");
        public final static Property AverageGlucoseMax = new Property(25, String.class, "averageGlucoseMax", false, "AVERAGE_GLUCOSE_MAX");
        public final static Property AverageGlucoseMin = new Property(26, String.class, "averageGlucoseMin", false, "AVERAGE_GLUCOSE_MIN");
        /**
         * Comcode, at ordinal 27, is the last property, giving 28 properties for the 28 columns in
         * createTable.
         */
        public final static Property Comcode = new Property(27, String.class, "comcode", false, "COMCODE");
    };


    public SCGlucoseControlModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the config; the single-argument form leaves
     * it out.
     */
    public SCGlucoseControlModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists decides whether the CREATE fails on an existing table (false) or is skipped
        // (true).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With every value column TEXT, SQLite compares values as strings. For example, "10.5"
        // sorts before "6.0" in PREPRANDIAL_GLUCOSE, and START_DATE orders by time only when its
        // stored text format sorts that way.
        db.execSQL("CREATE TABLE " + constraint + "'SCGLUCOSE_CONTROL_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HB_ALC' TEXT," + // 1: hbAlc
                "'GLUCOSE_CONTROL_ID' TEXT," + // 2: glucoseControlId
                "'GLUCOSE_CONTROL_NAME' TEXT," + // 3: glucoseControlName
                "'GLUCOSE_CONTROL_CONTENT' TEXT," + // 4: glucoseControlContent
                "'USER_ID' TEXT," + // 5: userId
                "'USER_NAME' TEXT," + // 6: userName
                "'PERSON_ID' TEXT," + // 7: personId
                "'PERSON_NAME' TEXT," + // 8: personName
                "'DOCTOR_ID' TEXT," + // 9: doctorId
                "'DOCTOR_NAME' TEXT," + // 10: doctorName
                "'RECORD_DATE' TEXT," + // 11: recordDate
                "'STAMP_TIME' TEXT," + // 12: stampTime
                "'GLUCOSE_CONTROL_TYPE' TEXT," + // 13: glucoseControlType
                "'STATUS' TEXT," + // 14: status
                "'FLAG' TEXT," + // 15: flag
                "'START_DATE' TEXT," + // 16: startDate
                "'END_DATE' TEXT," + // 17: endDate
                "'PREPRANDIAL_GLUCOSE' TEXT," + // 18: preprandialGlucose
                "'PREPRANDIAL_GLUCOSE_MAX' TEXT," + // 19: preprandialGlucoseMax
                "'PREPRANDIAL_GLUCOSE_MIN' TEXT," + // 20: preprandialGlucoseMin
                "'POSTPRANDIAL_GLUCOSE' TEXT," + // 21: postprandialGlucose
                "'POSTPRANDIAL_GLUCOSE_MAX' TEXT," + // 22: postprandialGlucoseMax
                "'POSTPRANDIAL_GLUCOSE_MIN' TEXT," + // 23: postprandialGlucoseMin
                "'AVERAGE_GLUCOSE' TEXT," + // 24: averageGlucose
                "'AVERAGE_GLUCOSE_MAX' TEXT," + // 25: averageGlucoseMax
                "'AVERAGE_GLUCOSE_MIN' TEXT," + // 26: averageGlucoseMin
                "'COMCODE' TEXT);"); // 27: comcode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false makes dropping a missing table an SQL error; true turns it into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCGLUCOSE_CONTROL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCGlucoseControlModel entity) {
        // Clearing first ensures that each field found null below is stored as NULL. Otherwise it
        // could carry a value bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // From here on, each field binds at its ordinal plus one: hbAlc, at ordinal 1, goes to
        // parameter 2.
        String hbAlc = entity.getHbAlc();
        if (hbAlc != null) {
            stmt.bindString(2, hbAlc);
        }
 
        String glucoseControlId = entity.getGlucoseControlId();
        if (glucoseControlId != null) {
            stmt.bindString(3, glucoseControlId);
        }
 
        String glucoseControlName = entity.getGlucoseControlName();
        if (glucoseControlName != null) {
            stmt.bindString(4, glucoseControlName);
        }
 
        String glucoseControlContent = entity.getGlucoseControlContent();
        if (glucoseControlContent != null) {
            stmt.bindString(5, glucoseControlContent);
        }
 
        // userId has ordinal 5, so it binds to parameter 6.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(8, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(9, personName);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(10, doctorId);
        }
 
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(11, doctorName);
        }
 
        // An empty recordDate is bound and read back as "", while null stays NULL and reads back
        // as null. The two cases remain distinct, and the same holds for every String field here.
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(12, recordDate);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(13, stampTime);
        }
 
        String glucoseControlType = entity.getGlucoseControlType();
        if (glucoseControlType != null) {
            stmt.bindString(14, glucoseControlType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(16, flag);
        }
 
        // startDate and endDate are bound as given, at parameters 17 and 18, and nothing checks
        // that the start comes before the end.
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(17, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(18, endDate);
        }
 
        // The preprandial value and its max and min take parameters 19 to 21. Each is bound only
        // when non-null, so any subset can be stored.
        String preprandialGlucose = entity.getPreprandialGlucose();
        if (preprandialGlucose != null) {
            stmt.bindString(19, preprandialGlucose);
        }
 
        String preprandialGlucoseMax = entity.getPreprandialGlucoseMax();
        if (preprandialGlucoseMax != null) {
            stmt.bindString(20, preprandialGlucoseMax);
        }
 
        String preprandialGlucoseMin = entity.getPreprandialGlucoseMin();
        if (preprandialGlucoseMin != null) {
            stmt.bindString(21, preprandialGlucoseMin);
        }
 
        // The postprandial value and its max and min take parameters 22 to 24.
        String postprandialGlucose = entity.getPostprandialGlucose();
        if (postprandialGlucose != null) {
            stmt.bindString(22, postprandialGlucose);
        }
 
        String postprandialGlucoseMax = entity.getPostprandialGlucoseMax();
        if (postprandialGlucoseMax != null) {
            stmt.bindString(23, postprandialGlucoseMax);
        }
 
        String postprandialGlucoseMin = entity.getPostprandialGlucoseMin();
        if (postprandialGlucoseMin != null) {
            stmt.bindString(24, postprandialGlucoseMin);
        }
 
        // The average value and its max and min take parameters 25 to 27.
        String averageGlucose = entity.getAverageGlucose();
        if (averageGlucose != null) {
            stmt.bindString(25, averageGlucose);
        }
 
        String averageGlucoseMax = entity.getAverageGlucoseMax();
        if (averageGlucoseMax != null) {
            stmt.bindString(26, averageGlucoseMax);
        }
 
        String averageGlucoseMin = entity.getAverageGlucoseMin();
        if (averageGlucoseMin != null) {
            stmt.bindString(27, averageGlucoseMin);
        }
 
        // comcode is parameter 28, the last. That count must equal the 28 columns in createTable
        // for inserts to line up.
        String comcode = entity.getComcode();
        if (comcode != null) {
            stmt.bindString(28, comcode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL key yields null, not getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCGlucoseControlModel readEntity(Cursor cursor, int offset) {
        // Passes all 28 columns to the constructor in column order, each read at offset plus its
        // ordinal, for example comcode at offset + 27. Twenty-seven of the arguments are Strings,
        // so a swapped pair compiles and silently exchanges fields.
        SCGlucoseControlModel entity = new SCGlucoseControlModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hbAlc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // glucoseControlId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // glucoseControlName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // glucoseControlContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // personId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // personName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // doctorId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // doctorName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // recordDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // stampTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // glucoseControlType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // flag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // startDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // endDate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // preprandialGlucose
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // preprandialGlucoseMax
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // preprandialGlucoseMin
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // postprandialGlucose
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // postprandialGlucoseMax
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // postprandialGlucoseMin
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // averageGlucose
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // averageGlucoseMax
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // averageGlucoseMin
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // comcode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCGlucoseControlModel entity, int offset) {
        // Refreshes an existing instance in place. All 28 fields are overwritten, so NULL columns
        // clear values the object held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHbAlc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGlucoseControlId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGlucoseControlName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGlucoseControlContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPersonId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPersonName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDoctorId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDoctorName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecordDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStampTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGlucoseControlType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFlag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEndDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPreprandialGlucose(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPreprandialGlucoseMax(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPreprandialGlucoseMin(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPostprandialGlucose(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPostprandialGlucoseMax(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPostprandialGlucoseMin(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAverageGlucose(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAverageGlucoseMax(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAverageGlucoseMin(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setComcode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCGlucoseControlModel entity, long rowId) {
        // Stores SQLite's new row id, for example 5, on the model and returns it, so the same
        // object can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCGlucoseControlModel entity) {
        // A null entity gives a null key rather than an exception.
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
