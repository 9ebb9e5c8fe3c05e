/*
 * Maps SCPressureMonitorSchemeModel entities to and from rows of one SQLite table through the
 * greenDAO AbstractDao base class, which calls these methods when it inserts, loads, refreshes and
 * keys entities. The Properties ordinals, the CREATE TABLE column order, the bind indexes in
 * bindValues and the cursor offsets in both readEntity methods all describe the same 21-column
 * layout, so they must change together. A stored value is bound only when its getter returns
 * non-null, and a NULL column is read back as a Java null. The generated row id is written back
 * into the entity after an insert and then serves as its key.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCPRESSURE_MONITOR_SCHEME_MODEL".
 */
public class SCPressureMonitorSchemeModelDao extends AbstractDao<SCPressureMonitorSchemeModel, Long> {

    /**
     * The same table name is also written literally into the SQL in createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "SCPRESSURE_MONITOR_SCHEME_MODEL";

    /**
     * Properties of entity SCPressureMonitorSchemeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in a cursor row, and the bind
         * index in bindValues is always the ordinal plus one because SQLite parameters start at 1.
         * For example, Status has ordinal 7, is bound at index 8 and is read at offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PressureMonitorId = new Property(1, String.class, "pressureMonitorId", false, "PRESSURE_MONITOR_ID");
        public final static Property PressureMonitorName = new Property(2, String.class, "pressureMonitorName", false, "PRESSURE_MONITOR_NAME");
        public final static Property PressureMonitorContent = new Property(3, String.class, "pressureMonitorContent", false, "PRESSURE_MONITOR_CONTENT");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(5, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(6, String.class, "personName", false, "PERSON_NAME");
        /**
         * Status is the only column besides the key that is not text: it is an Integer stored as
         * INTEGER, bound with bindLong and read with getInt.
         */
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Flag = new Property(8, String.class, "flag", false, "FLAG");
        public final static Property StartDate = new Property(9, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(10, String.class, "endDate", false, "END_DATE");
        public final static Property MorningFrequency = new Property(11, String.class, "morningFrequency", false, "MORNING_FREQUENCY");
        public final static Property AfternoonFrequency = new Property(12, String.class, "afternoonFrequency", false, "AFTERNOON_FREQUENCY");
        public final static Property NightFrequency = new Property(13, String.class, "nightFrequency", false, "NIGHT_FREQUENCY");
        public final static Property Monday = new Property(14, String.class, "monday", false, "MONDAY");
        public final static Property Tuesday = new Property(15, String.class, "tuesday", false, "TUESDAY");
        public final static Property Wednesday = new Property(16, String.class, "wednesday", false, "WEDNESDAY");
        public final static Property Thursday = new Property(17, String.class, "thursday", false, "THURSDAY");
        public final static Property Friday = new Property(18, String.class, "friday", false, "FRIDAY");
        public final static Property Saturday = new Property(19, String.class, "saturday", false, "SATURDAY");
        /**
         * Sunday, ordinal 20, is the last column. A new column would take ordinal 21, bind index
         * 22 and cursor offset + 21, and it would also have to be appended to createTable and to
         * both readEntity methods.
         */
        public final static Property Sunday = new Property(20, String.class, "sunday", false, "SUNDAY");
    };


    /**
     * Builds the DAO from a configuration alone. The other constructor also passes a DaoSession to
     * the base class.
     */
    public SCPressureMonitorSchemeModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCPressureMonitorSchemeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement can run again on a database that already has the
        // table without raising an error. Without it, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order, 0 to 20. The AUTOINCREMENT key makes SQLite
        // pick a new, never-reused rowid whenever _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SCPRESSURE_MONITOR_SCHEME_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PRESSURE_MONITOR_ID' TEXT," + // 1: pressureMonitorId
                "'PRESSURE_MONITOR_NAME' TEXT," + // 2: pressureMonitorName
                "'PRESSURE_MONITOR_CONTENT' TEXT," + // 3: pressureMonitorContent
                "'USER_ID' TEXT," + // 4: userId
                "'PERSON_ID' TEXT," + // 5: personId
                "'PERSON_NAME' TEXT," + // 6: personName
                "'STATUS' INTEGER," + // 7: status
                "'FLAG' TEXT," + // 8: flag
                "'START_DATE' TEXT," + // 9: startDate
                "'END_DATE' TEXT," + // 10: endDate
                "'MORNING_FREQUENCY' TEXT," + // 11: morningFrequency
                "'AFTERNOON_FREQUENCY' TEXT," + // 12: afternoonFrequency
                "'NIGHT_FREQUENCY' TEXT," + // 13: nightFrequency
                "'MONDAY' TEXT," + // 14: monday
                "'TUESDAY' TEXT," + // 15: tuesday
                "'WEDNESDAY' TEXT," + // 16: wednesday
                "'THURSDAY' TEXT," + // 17: thursday
                "'FRIDAY' TEXT," + // 18: friday
                "'SATURDAY' TEXT," + // 19: saturday
                "'SUNDAY' TEXT);"); // 20: sunday
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there is not an error. Without it,
        // execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCPRESSURE_MONITOR_SCHEME_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCPressureMonitorSchemeModel entity) {
        // The base DAO reuses the prepared statement across rows, so old bindings are cleared
        // first. Otherwise a field that is null now would keep the previous row's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), which lets SQLite assign the next rowid.
        // updateKeyAfterInsert then copies that rowid into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pressureMonitorId = entity.getPressureMonitorId();
        if (pressureMonitorId != null) {
            stmt.bindString(2, pressureMonitorId);
        }
 
        String pressureMonitorName = entity.getPressureMonitorName();
        if (pressureMonitorName != null) {
            stmt.bindString(3, pressureMonitorName);
        }
 
        String pressureMonitorContent = entity.getPressureMonitorContent();
        if (pressureMonitorContent != null) {
            stmt.bindString(4, pressureMonitorContent);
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
        // The Integer is widened to long for bindLong. A null status leaves index 8 as SQL NULL
        // rather than storing 0.
        if (status != null) {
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
 
        String morningFrequency = entity.getMorningFrequency();
        if (morningFrequency != null) {
            stmt.bindString(12, morningFrequency);
        }
 
        String afternoonFrequency = entity.getAfternoonFrequency();
        if (afternoonFrequency != null) {
            stmt.bindString(13, afternoonFrequency);
        }
 
        String nightFrequency = entity.getNightFrequency();
        if (nightFrequency != null) {
            stmt.bindString(14, nightFrequency);
        }
 
        String monday = entity.getMonday();
        if (monday != null) {
            stmt.bindString(15, monday);
        }
 
        String tuesday = entity.getTuesday();
        if (tuesday != null) {
            stmt.bindString(16, tuesday);
        }
 
        String wednesday = entity.getWednesday();
        if (wednesday != null) {
            stmt.bindString(17, wednesday);
        }
 
        String thursday = entity.getThursday();
        if (thursday != null) {
            stmt.bindString(18, thursday);
        }
 
        String friday = entity.getFriday();
        if (friday != null) {
            stmt.bindString(19, friday);
        }
 
        String saturday = entity.getSaturday();
        if (saturday != null) {
            stmt.bindString(20, saturday);
        }
 
        String sunday = entity.getSunday();
        if (sunday != null) {
            // Index 21 is the last parameter and matches the column count in createTable.
            stmt.bindString(21, sunday);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row. Offset is where that slice
        // starts, so with offset 3 the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCPressureMonitorSchemeModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset + 20 in ordinal order. Each isNull
        // check keeps an SQL NULL as a Java null instead of a default like 0 or an empty value.
        SCPressureMonitorSchemeModel entity = new SCPressureMonitorSchemeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pressureMonitorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pressureMonitorName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pressureMonitorContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // morningFrequency
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // afternoonFrequency
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nightFrequency
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // monday
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tuesday
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // wednesday
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thursday
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // friday
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // saturday
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // sunday
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCPressureMonitorSchemeModel entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, so after this call nothing
        // from its earlier state remains. The base DAO uses this form when it refreshes an entity
        // it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPressureMonitorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPressureMonitorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPressureMonitorContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPersonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Without the isNull check, a NULL STATUS would come back as a number instead of null, and
        // it could not be told apart from a stored zero.
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFlag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMorningFrequency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAfternoonFrequency(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNightFrequency(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMonday(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTuesday(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWednesday(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThursday(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFriday(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSaturday(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSunday(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCPressureMonitorSchemeModel entity, long rowId) {
        // The rowid returned by the insert becomes the entity's id. For example, if the insert
        // produces rowid 42, getId() then returns 42, and that value is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCPressureMonitorSchemeModel entity) {
        // A null entity gives a null key instead of throwing. An entity that has not been inserted
        // yet also yields null, because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true. The entity has setters, which the three-argument readEntity and
        // updateKeyAfterInsert rely on to change it in place.
        return true;
    }
    
}
