/*
 * Maps SCMedicineReminderModel entities to rows of the SCMEDICINE_REMINDER_MODEL SQLite table for
 * the greenDAO AbstractDao base class, which drives every method here. The table is set up and
 * removed by the static helpers, entities are written through bindValues, and rows are read back
 * through readKey and the two readEntity methods. The fifteen columns share one order throughout:
 * ordinal n is SQL column n, statement parameter n + 1 and cursor column offset + n. Any change to
 * a column has to be made in Properties, createTable, bindValues and both readEntity methods
 * together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMEDICINE_REMINDER_MODEL".
 */
public class SCMedicineReminderModelDao extends AbstractDao<SCMedicineReminderModel, Long> {

    /**
     * The SQL strings below repeat this name literally, so it must be changed in all three places
     * at once.
     */
    public static final String TABLENAME = "SCMEDICINE_REMINDER_MODEL";

    /**
     * Properties of entity SCMedicineReminderModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 14 and must agree with the column order in createTable. Id is the
         * only primary key and is stored in _id, not under an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RemindId = new Property(1, String.class, "remindId", false, "REMIND_ID");
        public final static Property RemindType = new Property(2, String.class, "remindType", false, "REMIND_TYPE");
        public final static Property RemindFlag = new Property(3, String.class, "remindFlag", false, "REMIND_FLAG");
        public final static Property RemindMode = new Property(4, String.class, "remindMode", false, "REMIND_MODE");
        public final static Property RemindTitle = new Property(5, String.class, "remindTitle", false, "REMIND_TITLE");
        public final static Property RemindNotice = new Property(6, String.class, "remindNotice", false, "REMIND_NOTICE");
        public final static Property RemindCycle = new Property(7, String.class, "remindCycle", false, "REMIND_CYCLE");
        public final static Property RemindDate = new Property(8, String.class, "remindDate", false, "REMIND_DATE");
        public final static Property RemindTime = new Property(9, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property UserId = new Property(10, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(11, String.class, "personId", false, "PERSON_ID");
        public final static Property RemindStatus = new Property(12, String.class, "remindStatus", false, "REMIND_STATUS");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property StampTime = new Property(14, String.class, "stampTime", false, "STAMP_TIME");
    };


    public SCMedicineReminderModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class unchanged; this DAO holds no state of its own.
     */
    public SCMedicineReminderModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped when the table already exists instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is TEXT, including the date and time fields. SQLite generates
        // _id whenever an insert binds NULL for it.
        db.execSQL("CREATE TABLE " + constraint + "'SCMEDICINE_REMINDER_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'REMIND_ID' TEXT," + // 1: remindId
                "'REMIND_TYPE' TEXT," + // 2: remindType
                "'REMIND_FLAG' TEXT," + // 3: remindFlag
                "'REMIND_MODE' TEXT," + // 4: remindMode
                "'REMIND_TITLE' TEXT," + // 5: remindTitle
                "'REMIND_NOTICE' TEXT," + // 6: remindNotice
                "'REMIND_CYCLE' TEXT," + // 7: remindCycle
                "'REMIND_DATE' TEXT," + // 8: remindDate
                "'REMIND_TIME' TEXT," + // 9: remindTime
                "'USER_ID' TEXT," + // 10: userId
                "'PERSON_ID' TEXT," + // 11: personId
                "'REMIND_STATUS' TEXT," + // 12: remindStatus
                "'CREATE_TIME' TEXT," + // 13: createTime
                "'STAMP_TIME' TEXT);"); // 14: stampTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMEDICINE_REMINDER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicineReminderModel entity) {
        // The compiled statement is reused between entities, and null fields below are not bound.
        // Clearing here is what turns those skipped parameters into NULL instead of leftovers from
        // the previous entity.
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one, so id binds at 1. When id is null the parameter
        // stays NULL and SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each following field is bound only when non-null, so null is stored as NULL and an empty
        // string stays an empty string.
        String remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindString(2, remindId);
        }
 
        String remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindString(3, remindType);
        }
 
        String remindFlag = entity.getRemindFlag();
        if (remindFlag != null) {
            stmt.bindString(4, remindFlag);
        }
 
        String remindMode = entity.getRemindMode();
        if (remindMode != null) {
            stmt.bindString(5, remindMode);
        }
 
        String remindTitle = entity.getRemindTitle();
        if (remindTitle != null) {
            stmt.bindString(6, remindTitle);
        }
 
        String remindNotice = entity.getRemindNotice();
        if (remindNotice != null) {
            stmt.bindString(7, remindNotice);
        }
 
        String remindCycle = entity.getRemindCycle();
        if (remindCycle != null) {
            stmt.bindString(8, remindCycle);
        }
 
        String remindDate = entity.getRemindDate();
        if (remindDate != null) {
            stmt.bindString(9, remindDate);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(10, remindTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(11, userId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(12, personId);
        }
 
        String remindStatus = entity.getRemindStatus();
        if (remindStatus != null) {
            stmt.bindString(13, remindStatus);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        // stampTime is ordinal 14, so it binds at parameter 15, the last placeholder.
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(15, stampTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read, and isNull guards it because getLong cannot
        // return null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMedicineReminderModel readEntity(Cursor cursor, int offset) {
        // Creates a new entity from fifteen consecutive columns beginning at offset. For example,
        // offset 3 reads id from column 3 and stampTime from column 17. The argument order has to
        // match the constructor exactly, because the fourteen String parameters would accept a
        // swapped value without a compile error.
        SCMedicineReminderModel entity = new SCMedicineReminderModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remindId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remindType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remindFlag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remindMode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remindTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remindNotice
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remindCycle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remindDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remindTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // personId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remindStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // stampTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMedicineReminderModel entity, int offset) {
        // Overwrites every field of the given entity, id included, from the same columns. A NULL
        // cell clears its field rather than keeping the previous value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemindId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemindType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindFlag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemindMode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemindTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemindNotice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemindCycle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemindDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemindTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPersonId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemindStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStampTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMedicineReminderModel entity, long rowId) {
        // Stores the row id produced by the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMedicineReminderModel entity) {
        // Returns null both for a null entity and for one whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated row id back into the entity after
        // an insert through updateKeyAfterInsert.
        return true;
    }
    
}
