/*
 * Stores SCMedicalRecordModel objects in a 25-column SQLite table through the hooks greenDAO's
 * AbstractDao calls on insert, update and load. Column positions must agree across Properties
 * (ordinals 0 to 24), createTable, bindValues (indices 1 to 25) and both readEntity methods
 * (offset + 0 to offset + 24). A change to one place without the others shifts every later field
 * into the wrong column. Apart from the autoincrementing _id key, every field is nullable TEXT,
 * including the dates and the paired risk type and content fields.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMEDICAL_RECORD_MODEL".
 */
public class SCMedicalRecordModelDao extends AbstractDao<SCMedicalRecordModel, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "SCMEDICAL_RECORD_MODEL";

    /**
     * Properties of entity SCMedicalRecordModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true; its column "_id" is the INTEGER
         * PRIMARY KEY AUTOINCREMENT column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MedicalRecordId = new Property(1, String.class, "medicalRecordId", false, "MEDICAL_RECORD_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        /**
         * The column names PERSONID and PERSONNAME have no underscore, unlike USER_ID and
         * USER_NAME. Raw SQL has to use these exact spellings, and the Property constants carry
         * them so callers don't have to.
         */
        public final static Property Personid = new Property(4, String.class, "personid", false, "PERSONID");
        public final static Property Personname = new Property(5, String.class, "personname", false, "PERSONNAME");
        public final static Property RecordDate = new Property(6, String.class, "recordDate", false, "RECORD_DATE");
        /**
         * RECORD_DATE and UPDATE_TIME are TEXT columns, so SQLite compares and orders their values
         * as strings.
         */
        public final static Property UpdateTime = new Property(7, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * The property name "Symptom" starts with a capital letter, unlike the others. Its
         * ordinal, column and bind index follow the same rule as the rest: ordinal 8, column
         * SYMPTOM, bind index 9.
         */
        public final static Property Symptom = new Property(8, String.class, "Symptom", false, "SYMPTOM");
        public final static Property Evaluation = new Property(9, String.class, "evaluation", false, "EVALUATION");
        /**
         * The risk fields come in type and content pairs with adjacent ordinals from 10 to 21. For
         * example, BgRiskType 10 and BgRiskContent 11 are bound at 11 and 12 and read at offset +
         * 10 and offset + 11.
         */
        public final static Property BgRiskType = new Property(10, String.class, "bgRiskType", false, "BG_RISK_TYPE");
        public final static Property BgRiskContent = new Property(11, String.class, "bgRiskContent", false, "BG_RISK_CONTENT");
        public final static Property BpRiskType = new Property(12, String.class, "bpRiskType", false, "BP_RISK_TYPE");
        public final static Property BpRiskContent = new Property(13, String.class, "bpRiskContent", false, "BP_RISK_CONTENT");
        public final static Property EcgRiskType = new Property(14, String.class, "ecgRiskType", false, "ECG_RISK_TYPE");
        public final static Property EcgRiskContent = new Property(15, String.class, "ecgRiskContent", false, "ECG_RISK_CONTENT");
        public final static Property DietRiskType = new Property(16, String.class, "dietRiskType", false, "DIET_RISK_TYPE");
        public final static Property DietRiskContent = new Property(17, String.class, "dietRiskContent", false, "DIET_RISK_CONTENT");
        public final static Property SportRiskType = new Property(18, String.class, "sportRiskType", false, "SPORT_RISK_TYPE");
        public final static Property SportRiskContent = new Property(19, String.class, "sportRiskContent", false, "SPORT_RISK_CONTENT");
        public final static Property BmiRiskType = new Property(20, String.class, "bmiRiskType", false, "BMI_RISK_TYPE");
        public final static Property BmiRiskContent = new Property(21, String.class, "bmiRiskContent", false, "BMI_RISK_CONTENT");
        /**
         * Status, MedicalRecordName and Flag take the last ordinals, 22 to 24. Flag at 24 is the
         * highest, which is why the table has 25 columns and the last bind index is 25.
         */
        public final static Property Status = new Property(22, String.class, "status", false, "STATUS");
        public final static Property MedicalRecordName = new Property(23, String.class, "medicalRecordName", false, "MEDICAL_RECORD_NAME");
        public final static Property Flag = new Property(24, String.class, "flag", false, "FLAG");
    };


    /**
     * Both constructors only forward to AbstractDao; the second also passes the owning DaoSession.
     */
    public SCMedicalRecordModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCMedicalRecordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is skipped for an existing table; with false, SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCMEDICAL_RECORD_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MEDICAL_RECORD_ID' TEXT," + // 1: medicalRecordId
                "'USER_ID' TEXT," + // 2: userId
                "'USER_NAME' TEXT," + // 3: userName
                "'PERSONID' TEXT," + // 4: personid
                "'PERSONNAME' TEXT," + // 5: personname
                "'RECORD_DATE' TEXT," + // 6: recordDate
                "'UPDATE_TIME' TEXT," + // 7: updateTime
                "'SYMPTOM' TEXT," + // 8: Symptom
                "'EVALUATION' TEXT," + // 9: evaluation
                "'BG_RISK_TYPE' TEXT," + // 10: bgRiskType
                "'BG_RISK_CONTENT' TEXT," + // 11: bgRiskContent
                "'BP_RISK_TYPE' TEXT," + // 12: bpRiskType
                "'BP_RISK_CONTENT' TEXT," + // 13: bpRiskContent
                "'ECG_RISK_TYPE' TEXT," + // 14: ecgRiskType
                "'ECG_RISK_CONTENT' TEXT," + // 15: ecgRiskContent
                "'DIET_RISK_TYPE' TEXT," + // 16: dietRiskType
                "'DIET_RISK_CONTENT' TEXT," + // 17: dietRiskContent
                "'SPORT_RISK_TYPE' TEXT," + // 18: sportRiskType
                "'SPORT_RISK_CONTENT' TEXT," + // 19: sportRiskContent
                "'BMI_RISK_TYPE' TEXT," + // 20: bmiRiskType
                "'BMI_RISK_CONTENT' TEXT," + // 21: bmiRiskContent
                "'STATUS' TEXT," + // 22: status
                "'MEDICAL_RECORD_NAME' TEXT," + // 23: medicalRecordName
                "'FLAG' TEXT);"); // 24: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMEDICAL_RECORD_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalRecordModel entity) {
        // The statement can be reused across entities, and each null field below is skipped rather
        // than bound. Clearing first resets all 25 parameters to NULL, so a skipped field is
        // stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String medicalRecordId = entity.getMedicalRecordId();
        if (medicalRecordId != null) {
            stmt.bindString(2, medicalRecordId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        // Parameters 5 and 6 are the underscore-less PERSONID and PERSONNAME columns.
        String personid = entity.getPersonid();
        if (personid != null) {
            stmt.bindString(5, personid);
        }
 
        String personname = entity.getPersonname();
        if (personname != null) {
            stmt.bindString(6, personname);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(7, recordDate);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(8, updateTime);
        }
 
        // The local variable keeps the capitalized name of its property; it binds at index 9
        // because its ordinal is 8.
        String Symptom = entity.getSymptom();
        if (Symptom != null) {
            stmt.bindString(9, Symptom);
        }
 
        String evaluation = entity.getEvaluation();
        if (evaluation != null) {
            stmt.bindString(10, evaluation);
        }
 
        // From here to bmiRiskContent, each risk field binds at its ordinal + 1, so bgRiskType
        // (10) goes to 11 and bmiRiskContent (21) goes to 22.
        String bgRiskType = entity.getBgRiskType();
        if (bgRiskType != null) {
            stmt.bindString(11, bgRiskType);
        }
 
        String bgRiskContent = entity.getBgRiskContent();
        if (bgRiskContent != null) {
            stmt.bindString(12, bgRiskContent);
        }
 
        String bpRiskType = entity.getBpRiskType();
        if (bpRiskType != null) {
            stmt.bindString(13, bpRiskType);
        }
 
        String bpRiskContent = entity.getBpRiskContent();
        if (bpRiskContent != null) {
            stmt.bindString(14, bpRiskContent);
        }
 
        String ecgRiskType = entity.getEcgRiskType();
        if (ecgRiskType != null) {
            stmt.bindString(15, ecgRiskType);
        }
 
        String ecgRiskContent = entity.getEcgRiskContent();
        if (ecgRiskContent != null) {
            stmt.bindString(16, ecgRiskContent);
        }
 
        String dietRiskType = entity.getDietRiskType();
        if (dietRiskType != null) {
            stmt.bindString(17, dietRiskType);
        }
 
        String dietRiskContent = entity.getDietRiskContent();
        if (dietRiskContent != null) {
            stmt.bindString(18, dietRiskContent);
        }
 
        String sportRiskType = entity.getSportRiskType();
        if (sportRiskType != null) {
            stmt.bindString(19, sportRiskType);
        }
 
        String sportRiskContent = entity.getSportRiskContent();
        if (sportRiskContent != null) {
            stmt.bindString(20, sportRiskContent);
        }
 
        String bmiRiskType = entity.getBmiRiskType();
        if (bmiRiskType != null) {
            stmt.bindString(21, bmiRiskType);
        }
 
        String bmiRiskContent = entity.getBmiRiskContent();
        if (bmiRiskContent != null) {
            stmt.bindString(22, bmiRiskContent);
        }
 
        // status, medicalRecordName and flag bind at 23, 24 and 25, the last three parameters.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }
 
        String medicalRecordName = entity.getMedicalRecordName();
        if (medicalRecordName != null) {
            stmt.bindString(24, medicalRecordName);
        }
 
        // flag is the last parameter, at index 25. A new column would have to follow it as ordinal
        // 25 in Properties, index 26 here, and offset + 25 in both readEntity methods.
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(25, flag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block at offset, returning null
        // rather than 0 when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMedicalRecordModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 25 consecutive columns starting at offset. The values go by
        // position to the 25-argument constructor, whose parameter order must match this list
        // exactly, and each NULL column becomes null.
        SCMedicalRecordModel entity = new SCMedicalRecordModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // medicalRecordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // personid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recordDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Symptom
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // evaluation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bgRiskType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bgRiskContent
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bpRiskType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bpRiskContent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ecgRiskType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ecgRiskContent
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // dietRiskType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dietRiskContent
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sportRiskType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // sportRiskContent
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // bmiRiskType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // bmiRiskContent
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // status
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // medicalRecordName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMedicalRecordModel entity, int offset) {
        // Refreshes an existing object in place from the same 25-column layout, overwriting every
        // field, including setting fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedicalRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecordDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The capitalized Symptom property is read from offset + 8 like any other field.
        entity.setSymptom(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEvaluation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBgRiskType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBgRiskContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBpRiskType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBpRiskContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEcgRiskType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEcgRiskContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDietRiskType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDietRiskContent(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSportRiskType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSportRiskContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBmiRiskType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBmiRiskContent(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMedicalRecordName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // flag is read from offset + 24, the last column of the block, matching bind index 25 in
        // bindValues.
        entity.setFlag(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMedicalRecordModel entity, long rowId) {
        // Runs after an insert with SQLite's row id, which equals _id for this INTEGER PRIMARY
        // KEY, so the object and its row share one key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMedicalRecordModel entity) {
        // Both a null entity and one that has never been inserted give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, which the setters used by the in-place
        // readEntity and by updateKeyAfterInsert rely on.
        return true;
    }
    
}
