/*
 * Maps SCMedicalSchemeModel entities to rows of the SCMEDICAL_SCHEME_MODEL SQLite table for the
 * greenDAO AbstractDao base class, which calls the methods below when it inserts, loads and
 * refreshes entities. The static helpers create and drop the table. Writes go through bindValues,
 * and reads come back through readKey and the two readEntity methods. All of them rely on one
 * fixed column order: property ordinal n is SQL column n, statement parameter n + 1 and cursor
 * column offset + n. Adding or moving a column therefore means changing Properties, createTable,
 * bindValues and both readEntity methods together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMEDICAL_SCHEME_MODEL".
 */
public class SCMedicalSchemeModelDao extends AbstractDao<SCMedicalSchemeModel, Long> {

    /**
     * The CREATE and DROP statements below spell the table name out literally instead of using
     * this constant, so a rename has to touch them as well.
     */
    public static final String TABLENAME = "SCMEDICAL_SCHEME_MODEL";

    /**
     * Properties of entity SCMedicalSchemeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, entity field name, primary-key flag and
         * column name, and the ordinal must match the column's place in createTable and its cursor
         * index in readEntity. Only Id is flagged as the primary key, and it maps to the column
         * _id rather than to an upper-case name like the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MedicalSchemeId = new Property(1, String.class, "medicalSchemeId", false, "MEDICAL_SCHEME_ID");
        public final static Property MedicalSchemeName = new Property(2, String.class, "medicalSchemeName", false, "MEDICAL_SCHEME_NAME");
        public final static Property MedicalSchemeContent = new Property(3, String.class, "medicalSchemeContent", false, "MEDICAL_SCHEME_CONTENT");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(5, String.class, "userName", false, "USER_NAME");
        public final static Property PersonId = new Property(6, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(7, String.class, "personName", false, "PERSON_NAME");
        public final static Property RecordDate = new Property(8, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property StampTime = new Property(9, String.class, "stampTime", false, "STAMP_TIME");
        public final static Property MedicalSchemeType = new Property(10, String.class, "medicalSchemeType", false, "MEDICAL_SCHEME_TYPE");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property Flag = new Property(12, String.class, "flag", false, "FLAG");
        public final static Property StartDate = new Property(13, String.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(14, String.class, "endDate", false, "END_DATE");
        public final static Property FirstClassTag = new Property(15, String.class, "firstClassTag", false, "FIRST_CLASS_TAG");
        public final static Property SecondClassTag = new Property(16, String.class, "secondClassTag", false, "SECOND_CLASS_TAG");
        public final static Property ThirdClassTag = new Property(17, String.class, "thirdClassTag", false, "THIRD_CLASS_TAG");
        public final static Property RuleScope = new Property(18, String.class, "ruleScope", false, "RULE_SCOPE");
        public final static Property RuleContraindication = new Property(19, String.class, "ruleContraindication", false, "RULE_CONTRAINDICATION");
    };


    public SCMedicalSchemeModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is simply handed to the base class; this DAO keeps no fields of its own in
     * either constructor.
     */
    public SCMedicalSchemeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order and are all TEXT except _id. SQLite fills _id with
        // a new row id whenever an insert supplies NULL, which is what bindValues leaves there
        // when the entity id is null.
        db.execSQL("CREATE TABLE " + constraint + "'SCMEDICAL_SCHEME_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MEDICAL_SCHEME_ID' TEXT," + // 1: medicalSchemeId
                "'MEDICAL_SCHEME_NAME' TEXT," + // 2: medicalSchemeName
                "'MEDICAL_SCHEME_CONTENT' TEXT," + // 3: medicalSchemeContent
                "'USER_ID' TEXT," + // 4: userId
                "'USER_NAME' TEXT," + // 5: userName
                "'PERSON_ID' TEXT," + // 6: personId
                "'PERSON_NAME' TEXT," + // 7: personName
                "'RECORD_DATE' TEXT," + // 8: recordDate
                "'STAMP_TIME' TEXT," + // 9: stampTime
                "'MEDICAL_SCHEME_TYPE' TEXT," + // 10: medicalSchemeType
                "'STATUS' TEXT," + // 11: status
                "'FLAG' TEXT," + // 12: flag
                "'START_DATE' TEXT," + // 13: startDate
                "'END_DATE' TEXT," + // 14: endDate
                "'FIRST_CLASS_TAG' TEXT," + // 15: firstClassTag
                "'SECOND_CLASS_TAG' TEXT," + // 16: secondClassTag
                "'THIRD_CLASS_TAG' TEXT," + // 17: thirdClassTag
                "'RULE_SCOPE' TEXT," + // 18: ruleScope
                "'RULE_CONTRAINDICATION' TEXT);"); // 19: ruleContraindication
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, execSQL throws an SQLException if the table is absent; with it, the
        // drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMEDICAL_SCHEME_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalSchemeModel entity) {
        // The base class reuses compiled statements across entities. A null field below skips its
        // bind, so only this clear makes that parameter NULL instead of leaving the previous
        // entity's value in place.
        stmt.clearBindings();
 
        // Parameter indices are 1-based, one more than the property ordinal, so id (ordinal 0)
        // binds at 1. A null id leaves _id as NULL so that SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every string field after this follows the same pattern: it is bound when non-null, and
        // otherwise the cleared parameter stays NULL, which keeps an empty string and null apart
        // in the table.
        String medicalSchemeId = entity.getMedicalSchemeId();
        if (medicalSchemeId != null) {
            stmt.bindString(2, medicalSchemeId);
        }
 
        String medicalSchemeName = entity.getMedicalSchemeName();
        if (medicalSchemeName != null) {
            stmt.bindString(3, medicalSchemeName);
        }
 
        String medicalSchemeContent = entity.getMedicalSchemeContent();
        if (medicalSchemeContent != null) {
            stmt.bindString(4, medicalSchemeContent);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(7, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(8, personName);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(9, recordDate);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(10, stampTime);
        }
 
        String medicalSchemeType = entity.getMedicalSchemeType();
        if (medicalSchemeType != null) {
            stmt.bindString(11, medicalSchemeType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(13, flag);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(14, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(15, endDate);
        }
 
        String firstClassTag = entity.getFirstClassTag();
        if (firstClassTag != null) {
            stmt.bindString(16, firstClassTag);
        }
 
        String secondClassTag = entity.getSecondClassTag();
        if (secondClassTag != null) {
            stmt.bindString(17, secondClassTag);
        }
 
        String thirdClassTag = entity.getThirdClassTag();
        if (thirdClassTag != null) {
            stmt.bindString(18, thirdClassTag);
        }
 
        String ruleScope = entity.getRuleScope();
        if (ruleScope != null) {
            stmt.bindString(19, ruleScope);
        }
 
        // ruleContraindication has ordinal 19 and so binds at parameter 20, the last of the twenty
        // placeholders.
        String ruleContraindication = entity.getRuleContraindication();
        if (ruleContraindication != null) {
            stmt.bindString(20, ruleContraindication);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, from column offset + 0. isNull is checked first because
        // getLong returns a primitive and cannot express a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMedicalSchemeModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive cursor columns starting at offset. For
        // example, an offset of 5 reads id from column 5 and ruleContraindication from column 24.
        // The arguments must stay in the constructor's parameter order, since all nineteen after
        // id are Strings and a swap would still compile.
        SCMedicalSchemeModel entity = new SCMedicalSchemeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // medicalSchemeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // medicalSchemeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // medicalSchemeContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // personName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recordDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stampTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // medicalSchemeType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // flag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // startDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // endDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // firstClassTag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // secondClassTag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thirdClassTag
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ruleScope
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // ruleContraindication
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMedicalSchemeModel entity, int offset) {
        // Refills an existing entity in place from the same columns. Every field is overwritten,
        // including id, and a NULL cell sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedicalSchemeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedicalSchemeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMedicalSchemeContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPersonId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPersonName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecordDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStampTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMedicalSchemeType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFlag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStartDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEndDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFirstClassTag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSecondClassTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThirdClassTag(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRuleScope(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRuleContraindication(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMedicalSchemeModel entity, long rowId) {
        // Writes the row id that SQLite returned for the insert back into the entity and returns
        // it as the key. An entity inserted with a null id therefore ends up holding its assigned
        // value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMedicalSchemeModel entity) {
        // A null entity gives a null key instead of an exception, and an entity whose id is still
        // null gives null too.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class the entity can be modified, so after an insert it
        // writes the new row id back through updateKeyAfterInsert.
        return true;
    }
    
}
