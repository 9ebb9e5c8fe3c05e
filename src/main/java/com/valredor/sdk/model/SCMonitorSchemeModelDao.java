/*
 * Maps SCMonitorSchemeModel objects to the SCMONITOR_SCHEME_MODEL SQLite table through greenDAO's
 * AbstractDao, keyed by the Long held in column _id. The 26 columns are a key, a single INTEGER
 * status and 24 TEXT columns. The same ordering is spelled out four times: as Properties indices 0
 * to 25, as the column list in createTable, as binding positions 1 to 26 in bindValues, and as
 * cursor offsets in both readEntity methods. Adding, removing or moving a column therefore means
 * editing all four in step. createTable and dropTable act on a database directly. AbstractDao
 * drives the instance methods for inserts, updates and loads, and after an insert
 * updateKeyAfterInsert writes the new row id into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMONITOR_SCHEME_MODEL".
 */
public class SCMonitorSchemeModelDao extends AbstractDao<SCMonitorSchemeModel, Long> {

    /**
     * The table name also appears literally in createTable and dropTable, so a change to this
     * constant alone would not reach the SQL.
     */
    public static final String TABLENAME = "SCMONITOR_SCHEME_MODEL";

    /**
     * Properties of entity SCMonitorSchemeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key (fourth argument true), and it maps to column _id
         * rather than ID. Each property's first argument is its cursor position, which readEntity
         * uses as offset plus that index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MonitorSchemeId = new Property(1, String.class, "monitorSchemeId", false, "MONITOR_SCHEME_ID");
        public final static Property MonitorSchemeName = new Property(2, String.class, "monitorSchemeName", false, "MONITOR_SCHEME_NAME");
        public final static Property MonitorSchemeContent = new Property(3, String.class, "monitorSchemeContent", false, "MONITOR_SCHEME_CONTENT");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(5, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(6, String.class, "personName", false, "PERSON_NAME");
        /**
         * Status is the one property typed Integer.class; all the others after Id are
         * String.class, matching the INTEGER and TEXT declarations in createTable.
         */
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Flag = new Property(8, String.class, "flag", false, "FLAG");
        public final static Property StartDate = new Property(9, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(10, String.class, "endDate", false, "END_DATE");
        /**
         * Indices 11 to 18 are the eight frequency columns and 19 to 25 the weekday columns, in
         * the same order as the fields of SCMonitorSchemeModel.
         */
        public final static Property FpgFrequency = new Property(11, String.class, "fpgFrequency", false, "FPG_FREQUENCY");
        public final static Property AfterBreakfastFrequency = new Property(12, String.class, "afterBreakfastFrequency", false, "AFTER_BREAKFAST_FREQUENCY");
        public final static Property BeforeLunchFrequency = new Property(13, String.class, "beforeLunchFrequency", false, "BEFORE_LUNCH_FREQUENCY");
        public final static Property AfterLunchFrequency = new Property(14, String.class, "afterLunchFrequency", false, "AFTER_LUNCH_FREQUENCY");
        public final static Property BeforeDinnerFrequency = new Property(15, String.class, "beforeDinnerFrequency", false, "BEFORE_DINNER_FREQUENCY");
        public final static Property AfterDinnerFrequency = new Property(16, String.class, "afterDinnerFrequency", false, "AFTER_DINNER_FREQUENCY");
        public final static Property BeforeSleepFrequency = new Property(17, String.class, "beforeSleepFrequency", false, "BEFORE_SLEEP_FREQUENCY");
        public final static Property DuringNightFrequency = new Property(18, String.class, "duringNightFrequency", false, "DURING_NIGHT_FREQUENCY");
        public final static Property Monday = new Property(19, String.class, "monday", false, "MONDAY");
        public final static Property Tuesday = new Property(20, String.class, "tuesday", false, "TUESDAY");
        public final static Property Wednesday = new Property(21, String.class, "wednesday", false, "WEDNESDAY");
        public final static Property Thursday = new Property(22, String.class, "thursday", false, "THURSDAY");
        public final static Property Friday = new Property(23, String.class, "friday", false, "FRIDAY");
        public final static Property Saturday = new Property(24, String.class, "saturday", false, "SATURDAY");
        public final static Property Sunday = new Property(25, String.class, "sunday", false, "SUNDAY");
    };


    /**
     * The single-argument form passes only the config to AbstractDao. The two-argument form below
     * also hands over the session.
     */
    public SCMonitorSchemeModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCMonitorSchemeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS 'SCMONITOR_SCHEME_MODEL' (...), so calling it
        // again on an existing table does nothing; false makes execSQL throw in that situation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so ids only grow.
        // STATUS is the only INTEGER column besides _id; the frequency, date and weekday values
        // are TEXT and compare as strings in queries.
        db.execSQL("CREATE TABLE " + constraint + "'SCMONITOR_SCHEME_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MONITOR_SCHEME_ID' TEXT," + // 1: monitorSchemeId
                "'MONITOR_SCHEME_NAME' TEXT," + // 2: monitorSchemeName
                "'MONITOR_SCHEME_CONTENT' TEXT," + // 3: monitorSchemeContent
                "'USER_ID' TEXT," + // 4: userId
                "'PERSON_ID' TEXT," + // 5: personId
                "'PERSON_NAME' TEXT," + // 6: personName
                "'STATUS' INTEGER," + // 7: status
                "'FLAG' TEXT," + // 8: flag
                "'START_DATE' TEXT," + // 9: startDate
                "'END_DATE' TEXT," + // 10: endDate
                "'FPG_FREQUENCY' TEXT," + // 11: fpgFrequency
                "'AFTER_BREAKFAST_FREQUENCY' TEXT," + // 12: afterBreakfastFrequency
                "'BEFORE_LUNCH_FREQUENCY' TEXT," + // 13: beforeLunchFrequency
                "'AFTER_LUNCH_FREQUENCY' TEXT," + // 14: afterLunchFrequency
                "'BEFORE_DINNER_FREQUENCY' TEXT," + // 15: beforeDinnerFrequency
                "'AFTER_DINNER_FREQUENCY' TEXT," + // 16: afterDinnerFrequency
                "'BEFORE_SLEEP_FREQUENCY' TEXT," + // 17: beforeSleepFrequency
                "'DURING_NIGHT_FREQUENCY' TEXT," + // 18: duringNightFrequency
                "'MONDAY' TEXT," + // 19: monday
                "'TUESDAY' TEXT," + // 20: tuesday
                "'WEDNESDAY' TEXT," + // 21: wednesday
                "'THURSDAY' TEXT," + // 22: thursday
                "'FRIDAY' TEXT," + // 23: friday
                "'SATURDAY' TEXT," + // 24: saturday
                "'SUNDAY' TEXT);"); // 25: sunday
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping an absent table is a no-op. With false, execSQL throws when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMONITOR_SCHEME_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMonitorSchemeModel entity) {
        // The same statement may be used for many entities. Clearing it first makes each null
        // field skipped below bind as NULL rather than keeping the value from the previous entity,
        // so a scheme with no endDate never inherits another scheme's endDate.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Positions are 1-based and one more than the Properties index. For example, id at
            // index 0 binds to position 1 and sunday at index 25 binds to position 26.
            stmt.bindLong(1, id);
        }
 
        String monitorSchemeId = entity.getMonitorSchemeId();
        if (monitorSchemeId != null) {
            stmt.bindString(2, monitorSchemeId);
        }
 
        String monitorSchemeName = entity.getMonitorSchemeName();
        if (monitorSchemeName != null) {
            stmt.bindString(3, monitorSchemeName);
        }
 
        String monitorSchemeContent = entity.getMonitorSchemeContent();
        if (monitorSchemeContent != null) {
            stmt.bindString(4, monitorSchemeContent);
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
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status widens to long because SQLiteStatement has only a long integer
            // bind; a status of 1 is stored as INTEGER 1 at position 8 and read back through
            // getInt.
            stmt.bindLong(8, status);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(9, flag);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(10, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(11, endDate);
        }
 
        String fpgFrequency = entity.getFpgFrequency();
        if (fpgFrequency != null) {
            // Frequency columns occupy positions 12 to 19 and weekday columns 20 to 26, each bound
            // as a string only when non-null.
            stmt.bindString(12, fpgFrequency);
        }
 
        String afterBreakfastFrequency = entity.getAfterBreakfastFrequency();
        if (afterBreakfastFrequency != null) {
            stmt.bindString(13, afterBreakfastFrequency);
        }
 
        String beforeLunchFrequency = entity.getBeforeLunchFrequency();
        if (beforeLunchFrequency != null) {
            stmt.bindString(14, beforeLunchFrequency);
        }
 
        String afterLunchFrequency = entity.getAfterLunchFrequency();
        if (afterLunchFrequency != null) {
            stmt.bindString(15, afterLunchFrequency);
        }
 
        String beforeDinnerFrequency = entity.getBeforeDinnerFrequency();
        if (beforeDinnerFrequency != null) {
            stmt.bindString(16, beforeDinnerFrequency);
        }
 
        String afterDinnerFrequency = entity.getAfterDinnerFrequency();
        if (afterDinnerFrequency != null) {
            stmt.bindString(17, afterDinnerFrequency);
        }
 
        String beforeSleepFrequency = entity.getBeforeSleepFrequency();
        if (beforeSleepFrequency != null) {
            stmt.bindString(18, beforeSleepFrequency);
        }
 
        String duringNightFrequency = entity.getDuringNightFrequency();
        if (duringNightFrequency != null) {
            stmt.bindString(19, duringNightFrequency);
        }
 
        String monday = entity.getMonday();
        if (monday != null) {
            stmt.bindString(20, monday);
        }
 
        String tuesday = entity.getTuesday();
        if (tuesday != null) {
            stmt.bindString(21, tuesday);
        }
 
        String wednesday = entity.getWednesday();
        if (wednesday != null) {
            stmt.bindString(22, wednesday);
        }
 
        String thursday = entity.getThursday();
        if (thursday != null) {
            stmt.bindString(23, thursday);
        }
 
        String friday = entity.getFriday();
        if (friday != null) {
            stmt.bindString(24, friday);
        }
 
        String saturday = entity.getSaturday();
        if (saturday != null) {
            stmt.bindString(25, saturday);
        }
 
        String sunday = entity.getSunday();
        if (sunday != null) {
            stmt.bindString(26, sunday);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block. With offset 0 that is column
        // 0; with offset 5 it would be column 5. A NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMonitorSchemeModel readEntity(Cursor cursor, int offset) {
        // Passes columns 0 to 25 by position to the full SCMonitorSchemeModel constructor, so the
        // two orders must match. Each column is tested with isNull first, so NULL becomes a null
        // field instead of whatever getString, getInt or getLong return for NULL. status alone is
        // read with getInt. As an example of the offsets, with offset 0 monday comes from column
        // 19.
        SCMonitorSchemeModel entity = new SCMonitorSchemeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // monitorSchemeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // monitorSchemeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // monitorSchemeContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fpgFrequency
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // afterBreakfastFrequency
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // beforeLunchFrequency
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // afterLunchFrequency
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // beforeDinnerFrequency
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // afterDinnerFrequency
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // beforeSleepFrequency
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // duringNightFrequency
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // monday
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tuesday
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // wednesday
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // thursday
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // friday
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // saturday
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // sunday
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMonitorSchemeModel entity, int offset) {
        // Overwrites all 26 fields of an existing object in place with the same column-to-field
        // mapping as the constructor version. A NULL column sets the field to null rather than
        // leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMonitorSchemeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonitorSchemeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMonitorSchemeContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPersonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The status is read with getInt to match the Integer field and the bindLong used when
        // writing it.
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFlag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFpgFrequency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAfterBreakfastFrequency(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBeforeLunchFrequency(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAfterLunchFrequency(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBeforeDinnerFrequency(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAfterDinnerFrequency(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBeforeSleepFrequency(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDuringNightFrequency(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMonday(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTuesday(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setWednesday(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setThursday(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFriday(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSaturday(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSunday(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMonitorSchemeModel entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is its value. An insert that returns
        // rowId 12 sets entity.getId() to 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMonitorSchemeModel entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that an existing SCMonitorSchemeModel can be changed in place
        // through its setters, which the second readEntity relies on.
        return true;
    }
    
}
