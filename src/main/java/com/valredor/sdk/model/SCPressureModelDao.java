/*
 * Maps SCPressureModel to the SCPRESSURE_MODEL SQLite table for greenDAO's AbstractDao. There are
 * sixteen columns in a fixed order. _id and PRESSURE_ID are INTEGER, UPLOAD_STATUS is INTEGER, and
 * the rest are TEXT. The Properties ordinals, the CREATE TABLE text, the 1-based slots in
 * bindValues and the 0-based cursor offsets in readEntity all rely on that one order. A field
 * change has to be applied in each place and in the entity constructor. bindValues fills insert
 * and update statements, the readEntity methods rebuild or refill entities from query cursors, and
 * updateKeyAfterInsert hands the generated key back.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCPRESSURE_MODEL".
 */
public class SCPressureModelDao extends AbstractDao<SCPressureModel, Long> {

    public static final String TABLENAME = "SCPRESSURE_MODEL";

    /**
     * Properties of entity SCPressureModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key. Ordinals must equal column
         * positions in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PRESSURE_ID is an ordinary nullable INTEGER column, not a second key. Nothing here makes
         * it unique.
         */
        public final static Property PressureId = new Property(1, Long.class, "pressureId", false, "PRESSURE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Systolic = new Property(3, String.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(4, String.class, "diastolic", false, "DIASTOLIC");
        public final static Property Pluse = new Property(5, String.class, "pluse", false, "PLUSE");
        public final static Property MeasureTime = new Property(6, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property TimeStatus = new Property(7, String.class, "timeStatus", false, "TIME_STATUS");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property Datasource = new Property(9, String.class, "datasource", false, "DATASOURCE");
        public final static Property DeviceSn = new Property(10, String.class, "deviceSn", false, "DEVICE_SN");
        public final static Property Evaluation = new Property(11, String.class, "evaluation", false, "EVALUATION");
        public final static Property Message = new Property(12, String.class, "message", false, "MESSAGE");
        public final static Property OptComment = new Property(13, String.class, "optComment", false, "OPT_COMMENT");
        public final static Property StampTime = new Property(14, String.class, "stampTime", false, "STAMP_TIME");
        /**
         * uploadStatus is an Integer property stored in an INTEGER column, so it can be filtered
         * numerically. The text columns compare as strings.
         */
        public final static Property UploadStatus = new Property(15, Integer.class, "uploadStatus", false, "UPLOAD_STATUS");
    };


    public SCPressureModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCPressureModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, rerunning this on an existing schema does nothing instead of
        // throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCPRESSURE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PRESSURE_ID' INTEGER," + // 1: pressureId
                "'USER_ID' TEXT," + // 2: userId
                "'SYSTOLIC' TEXT," + // 3: systolic
                "'DIASTOLIC' TEXT," + // 4: diastolic
                "'PLUSE' TEXT," + // 5: pluse
                "'MEASURE_TIME' TEXT," + // 6: measureTime
                "'TIME_STATUS' TEXT," + // 7: timeStatus
                "'REMARK' TEXT," + // 8: remark
                "'DATASOURCE' TEXT," + // 9: datasource
                "'DEVICE_SN' TEXT," + // 10: deviceSn
                "'EVALUATION' TEXT," + // 11: evaluation
                "'MESSAGE' TEXT," + // 12: message
                "'OPT_COMMENT' TEXT," + // 13: optComment
                "'STAMP_TIME' TEXT," + // 14: stampTime
                "'UPLOAD_STATUS' INTEGER);"); // 15: uploadStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, this throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCPRESSURE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCPressureModel entity) {
        // The statement is reused, so clearing it first makes every null field below go in as SQL
        // NULL rather than a leftover value from the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are ordinal plus one. A null id leaves slot 1 NULL, which lets SQLite assign
            // the AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        Long pressureId = entity.getPressureId();
        if (pressureId != null) {
            // pressureId is bound as a number to match its INTEGER column, unlike the text fields
            // that follow.
            stmt.bindLong(2, pressureId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindString(4, systolic);
        }
 
        String diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindString(5, diastolic);
        }
 
        String pluse = entity.getPluse();
        if (pluse != null) {
            stmt.bindString(6, pluse);
        }
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(7, measureTime);
        }
 
        String timeStatus = entity.getTimeStatus();
        if (timeStatus != null) {
            stmt.bindString(8, timeStatus);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String datasource = entity.getDatasource();
        if (datasource != null) {
            stmt.bindString(10, datasource);
        }
 
        String deviceSn = entity.getDeviceSn();
        if (deviceSn != null) {
            stmt.bindString(11, deviceSn);
        }
 
        String evaluation = entity.getEvaluation();
        if (evaluation != null) {
            stmt.bindString(12, evaluation);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(13, message);
        }
 
        String optComment = entity.getOptComment();
        if (optComment != null) {
            stmt.bindString(14, optComment);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(15, stampTime);
        }
 
        Integer uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            // The Integer is widened to long for bindLong. For example, 1 is stored as the integer
            // 1, and null leaves slot 16 NULL.
            stmt.bindLong(16, uploadStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 4, the key comes
        // from column 4. A NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCPressureModel readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column gives null instead of a
        // default number. The sixteen arguments follow the constructor's order.
        SCPressureModel entity = new SCPressureModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pressureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // systolic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // diastolic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pluse
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // measureTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // timeStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // datasource
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceSn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // evaluation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // message
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // optComment
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stampTime
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // uploadStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCPressureModel entity, int offset) {
        // Reassigns every field from the cursor, setting it to null where the column is NULL, so
        // no earlier value remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPressureId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSystolic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDiastolic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPluse(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeasureTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDatasource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceSn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEvaluation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOptComment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStampTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // uploadStatus is read with getInt, to match the Integer field and its bindLong write.
        entity.setUploadStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCPressureModel entity, long rowId) {
        // Stores the key SQLite generated for the insert, so later updates and deletes target that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCPressureModel entity) {
        // A null entity yields a null key instead of throwing.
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
