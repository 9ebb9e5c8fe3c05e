/*
 * Maps SCBMIModel measurements to rows of the SQLite table SCBMIMODEL through greenDAO's
 * AbstractDao, keyed by a Long in _id. createTable and dropTable manage the table. bindValues
 * writes the 22 fields into statement parameters 1 to 22, and readKey and both readEntity methods
 * read them back from cursor columns offset to offset + 21. The Properties ordinals, the
 * createTable column order, the bind indexes and the cursor offsets must all stay aligned, and
 * updateKeyAfterInsert puts the new row id on the entity after an insert.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCBMIMODEL".
 */
public class SCBMIModelDao extends AbstractDao<SCBMIModel, Long> {

    /**
     * Must match the literal table name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "SCBMIMODEL";

    /**
     * Properties of entity SCBMIModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position: FatFreeWeight, for example, has ordinal 21, is bound
         * at parameter 22 and is read from offset + 21. Only Id is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BmiId = new Property(1, String.class, "bmiId", false, "BMI_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * Height, Weight, Bmi and the body-composition columns are all TEXT. Sorting or comparing
         * them in a query is therefore by string, so "100" sorts before "99".
         */
        public final static Property Height = new Property(3, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(4, String.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(5, String.class, "bmi", false, "BMI");
        public final static Property MeasureTime = new Property(6, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property StampTime = new Property(7, String.class, "stampTime", false, "STAMP_TIME");
        public final static Property DataSource = new Property(8, String.class, "dataSource", false, "DATA_SOURCE");
        public final static Property DeviceSn = new Property(9, String.class, "deviceSn", false, "DEVICE_SN");
        public final static Property UploadStatus = new Property(10, String.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property Fat = new Property(12, String.class, "fat", false, "FAT");
        public final static Property SubFatRate = new Property(13, String.class, "subFatRate", false, "SUB_FAT_RATE");
        public final static Property VisceralFatLevel = new Property(14, String.class, "visceralFatLevel", false, "VISCERAL_FAT_LEVEL");
        public final static Property MuscleMass = new Property(15, String.class, "muscleMass", false, "MUSCLE_MASS");
        public final static Property BoneMass = new Property(16, String.class, "boneMass", false, "BONE_MASS");
        public final static Property Moisture = new Property(17, String.class, "moisture", false, "MOISTURE");
        public final static Property Protein = new Property(18, String.class, "protein", false, "PROTEIN");
        public final static Property BasicMetabalicRate = new Property(19, String.class, "basicMetabalicRate", false, "BASIC_METABALIC_RATE");
        public final static Property BodyAge = new Property(20, String.class, "bodyAge", false, "BODY_AGE");
        public final static Property FatFreeWeight = new Property(21, String.class, "fatFreeWeight", false, "FAT_FREE_WEIGHT");
    };


    /**
     * Passes the configuration unchanged to AbstractDao, without a session.
     */
    public SCBMIModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao, for a DAO created as part of a DaoSession.
     */
    public SCBMIModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the statement adds IF NOT EXISTS and leaves an existing table alone; with
        // false, an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite's row id, so a row inserted without an
        // id gets a new value above any used before in this table. The other 21 columns are
        // nullable TEXT with no constraints.
        db.execSQL("CREATE TABLE " + constraint + "'SCBMIMODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BMI_ID' TEXT," + // 1: bmiId
                "'USER_ID' TEXT," + // 2: userId
                "'HEIGHT' TEXT," + // 3: height
                "'WEIGHT' TEXT," + // 4: weight
                "'BMI' TEXT," + // 5: bmi
                "'MEASURE_TIME' TEXT," + // 6: measureTime
                "'STAMP_TIME' TEXT," + // 7: stampTime
                "'DATA_SOURCE' TEXT," + // 8: dataSource
                "'DEVICE_SN' TEXT," + // 9: deviceSn
                "'UPLOAD_STATUS' TEXT," + // 10: uploadStatus
                "'REMARK' TEXT," + // 11: remark
                "'FAT' TEXT," + // 12: fat
                "'SUB_FAT_RATE' TEXT," + // 13: subFatRate
                "'VISCERAL_FAT_LEVEL' TEXT," + // 14: visceralFatLevel
                "'MUSCLE_MASS' TEXT," + // 15: muscleMass
                "'BONE_MASS' TEXT," + // 16: boneMass
                "'MOISTURE' TEXT," + // 17: moisture
                "'PROTEIN' TEXT," + // 18: protein
                "'BASIC_METABALIC_RATE' TEXT," + // 19: basicMetabalicRate
                "'BODY_AGE' TEXT," + // 20: bodyAge
                "'FAT_FREE_WEIGHT' TEXT);"); // 21: fatFreeWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With false, a missing table makes execSQL throw; with true, that case is a no-op.
        // Dropping deletes every stored measurement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCBMIMODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCBMIModel entity) {
        // The statement is reused from one entity to the next, so earlier bindings are cleared
        // first. Otherwise a null field here would insert the previous measurement's value instead
        // of NULL.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so ordinal n binds at n + 1. A null id stays unbound and
        // NULL, which lets AUTOINCREMENT assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each later field follows the same rule: a non-null string is bound at ordinal plus one,
        // and a null is skipped and stays NULL.
        String bmiId = entity.getBmiId();
        if (bmiId != null) {
            stmt.bindString(2, bmiId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(5, weight);
        }
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(6, bmi);
        }
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(7, measureTime);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(8, stampTime);
        }
 
        String dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindString(9, dataSource);
        }
 
        String deviceSn = entity.getDeviceSn();
        if (deviceSn != null) {
            stmt.bindString(10, deviceSn);
        }
 
        String uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindString(11, uploadStatus);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
 
        String fat = entity.getFat();
        if (fat != null) {
            stmt.bindString(13, fat);
        }
 
        String subFatRate = entity.getSubFatRate();
        if (subFatRate != null) {
            stmt.bindString(14, subFatRate);
        }
 
        String visceralFatLevel = entity.getVisceralFatLevel();
        if (visceralFatLevel != null) {
            stmt.bindString(15, visceralFatLevel);
        }
 
        String muscleMass = entity.getMuscleMass();
        if (muscleMass != null) {
            stmt.bindString(16, muscleMass);
        }
 
        String boneMass = entity.getBoneMass();
        if (boneMass != null) {
            stmt.bindString(17, boneMass);
        }
 
        String moisture = entity.getMoisture();
        if (moisture != null) {
            stmt.bindString(18, moisture);
        }
 
        String protein = entity.getProtein();
        if (protein != null) {
            stmt.bindString(19, protein);
        }
 
        String basicMetabalicRate = entity.getBasicMetabalicRate();
        if (basicMetabalicRate != null) {
            stmt.bindString(20, basicMetabalicRate);
        }
 
        String bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindString(21, bodyAge);
        }
 
        String fatFreeWeight = entity.getFatFreeWeight();
        if (fatFreeWeight != null) {
            // fatFreeWeight has ordinal 21, giving parameter 22, the last column; a new column
            // would take parameter 23.
            stmt.bindString(22, fatFreeWeight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so offset + 0 is _id. Checking
        // isNull first turns a NULL id into null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCBMIModel readEntity(Cursor cursor, int offset) {
        // Creates a new object through the 22-argument constructor, whose argument order must
        // equal the column order. With offset 4, for example, bmi (ordinal 5) is read from cursor
        // column 9. NULL columns become null fields, not empty strings.
        SCBMIModel entity = new SCBMIModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bmiId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bmi
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // measureTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stampTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dataSource
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceSn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uploadStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fat
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // subFatRate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // visceralFatLevel
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // muscleMass
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // boneMass
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // moisture
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // protein
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // basicMetabalicRate
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bodyAge
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // fatFreeWeight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCBMIModel entity, int offset) {
        // Keeps the caller's object and replaces all 22 fields from the row, setting null for each
        // NULL column rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBmiId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBmi(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeasureTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStampTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDataSource(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceSn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUploadStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSubFatRate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVisceralFatLevel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMuscleMass(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBoneMass(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMoisture(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProtein(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBasicMetabalicRate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBodyAge(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFatFreeWeight(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCBMIModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the insert's row id equals _id. Storing it ties the
        // object to its row, so later updates and deletes by key reach it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCBMIModel entity) {
        // A null entity yields a null key instead of throwing; an entity whose id was never set
        // also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored measurements may be updated, not only
        // inserted and read.
        return true;
    }
    
}
