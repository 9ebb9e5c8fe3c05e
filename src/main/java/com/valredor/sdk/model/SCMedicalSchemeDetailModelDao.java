/*
 * Stores SCMedicalSchemeDetailModel objects, one drug entry each with dose fields and four levels
 * of class names and ids, in an 18-column SQLite table through greenDAO's AbstractDao hooks.
 * Property ordinals 0 to 17, the createTable column order, bind indices 1 to 18 and cursor
 * positions offset + 0 to offset + 17 describe one layout and must stay in step. Apart from the
 * autoincrementing _id key, every field is nullable TEXT. An entity saved with a null id gets its
 * key from SQLite, and updateKeyAfterInsert writes that key back.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMEDICAL_SCHEME_DETAIL_MODEL".
 */
public class SCMedicalSchemeDetailModelDao extends AbstractDao<SCMedicalSchemeDetailModel, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal instead of reading the
     * constant.
     */
    public static final String TABLENAME = "SCMEDICAL_SCHEME_DETAIL_MODEL";

    /**
     * Properties of entity SCMedicalSchemeDetailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as the primary key; it maps to "_id" and sits at ordinal
         * 0, where readKey reads it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SchemeDetailId = new Property(1, String.class, "schemeDetailId", false, "SCHEME_DETAIL_ID");
        /**
         * MEDICAL_SCHEME_ID is a plain TEXT column with no foreign-key constraint in createTable,
         * so rows link to a scheme only by matching string values.
         */
        public final static Property MedicalSchemeId = new Property(2, String.class, "medicalSchemeId", false, "MEDICAL_SCHEME_ID");
        public final static Property DrugId = new Property(3, String.class, "drugId", false, "DRUG_ID");
        public final static Property DrugName = new Property(4, String.class, "drugName", false, "DRUG_NAME");
        /**
         * DrugDose, DrugDoseTimes and DrugDoseUnit are TEXT columns, so SQLite compares them as
         * strings; for example, '10' sorts before '9'.
         */
        public final static Property DrugDose = new Property(5, String.class, "drugDose", false, "DRUG_DOSE");
        public final static Property DrugDoseTimes = new Property(6, String.class, "drugDoseTimes", false, "DRUG_DOSE_TIMES");
        public final static Property DrugDoseUnit = new Property(7, String.class, "drugDoseUnit", false, "DRUG_DOSE_UNIT");
        public final static Property DrugTimeSchedule = new Property(8, String.class, "drugTimeSchedule", false, "DRUG_TIME_SCHEDULE");
        public final static Property ProductName = new Property(9, String.class, "productName", false, "PRODUCT_NAME");
        /**
         * The class names (ordinals 10 to 13) and the class ids (ordinals 14 to 17) are grouped
         * rather than interleaved. Each level's id sits four ordinals after its name: FirstClass
         * is 10 and FirstClassId is 14, bound at 11 and 15.
         */
        public final static Property FirstClass = new Property(10, String.class, "firstClass", false, "FIRST_CLASS");
        public final static Property SecondClass = new Property(11, String.class, "secondClass", false, "SECOND_CLASS");
        public final static Property ThirdClass = new Property(12, String.class, "thirdClass", false, "THIRD_CLASS");
        public final static Property FourthClass = new Property(13, String.class, "fourthClass", false, "FOURTH_CLASS");
        public final static Property FirstClassId = new Property(14, String.class, "firstClassId", false, "FIRST_CLASS_ID");
        public final static Property SecondClassId = new Property(15, String.class, "secondClassId", false, "SECOND_CLASS_ID");
        public final static Property ThirdClassId = new Property(16, String.class, "thirdClassId", false, "THIRD_CLASS_ID");
        public final static Property FourthClassId = new Property(17, String.class, "fourthClassId", false, "FOURTH_CLASS_ID");
    };


    /**
     * Both constructors only forward to AbstractDao; the second also passes the owning DaoSession.
     */
    public SCMedicalSchemeDetailModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCMedicalSchemeDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCMEDICAL_SCHEME_DETAIL_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCHEME_DETAIL_ID' TEXT," + // 1: schemeDetailId
                "'MEDICAL_SCHEME_ID' TEXT," + // 2: medicalSchemeId
                "'DRUG_ID' TEXT," + // 3: drugId
                "'DRUG_NAME' TEXT," + // 4: drugName
                "'DRUG_DOSE' TEXT," + // 5: drugDose
                "'DRUG_DOSE_TIMES' TEXT," + // 6: drugDoseTimes
                "'DRUG_DOSE_UNIT' TEXT," + // 7: drugDoseUnit
                "'DRUG_TIME_SCHEDULE' TEXT," + // 8: drugTimeSchedule
                "'PRODUCT_NAME' TEXT," + // 9: productName
                "'FIRST_CLASS' TEXT," + // 10: firstClass
                "'SECOND_CLASS' TEXT," + // 11: secondClass
                "'THIRD_CLASS' TEXT," + // 12: thirdClass
                "'FOURTH_CLASS' TEXT," + // 13: fourthClass
                "'FIRST_CLASS_ID' TEXT," + // 14: firstClassId
                "'SECOND_CLASS_ID' TEXT," + // 15: secondClassId
                "'THIRD_CLASS_ID' TEXT," + // 16: thirdClassId
                "'FOURTH_CLASS_ID' TEXT);"); // 17: fourthClassId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMEDICAL_SCHEME_DETAIL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalSchemeDetailModel entity) {
        // The statement can be reused across entities, and null fields below are skipped rather
        // than bound. Clearing first resets all 18 parameters to NULL, so a skipped field is
        // stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String schemeDetailId = entity.getSchemeDetailId();
        if (schemeDetailId != null) {
            stmt.bindString(2, schemeDetailId);
        }
 
        String medicalSchemeId = entity.getMedicalSchemeId();
        if (medicalSchemeId != null) {
            stmt.bindString(3, medicalSchemeId);
        }
 
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(4, drugId);
        }
 
        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(5, drugName);
        }
 
        // The three dose fields take parameters 6 to 8 (ordinals 5 to 7).
        String drugDose = entity.getDrugDose();
        if (drugDose != null) {
            stmt.bindString(6, drugDose);
        }
 
        String drugDoseTimes = entity.getDrugDoseTimes();
        if (drugDoseTimes != null) {
            stmt.bindString(7, drugDoseTimes);
        }
 
        String drugDoseUnit = entity.getDrugDoseUnit();
        if (drugDoseUnit != null) {
            stmt.bindString(8, drugDoseUnit);
        }
 
        String drugTimeSchedule = entity.getDrugTimeSchedule();
        if (drugTimeSchedule != null) {
            stmt.bindString(9, drugTimeSchedule);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(10, productName);
        }
 
        // The four class names take parameters 11 to 14; the matching ids follow at 15 to 18.
        String firstClass = entity.getFirstClass();
        if (firstClass != null) {
            stmt.bindString(11, firstClass);
        }
 
        String secondClass = entity.getSecondClass();
        if (secondClass != null) {
            stmt.bindString(12, secondClass);
        }
 
        String thirdClass = entity.getThirdClass();
        if (thirdClass != null) {
            stmt.bindString(13, thirdClass);
        }
 
        String fourthClass = entity.getFourthClass();
        if (fourthClass != null) {
            stmt.bindString(14, fourthClass);
        }
 
        String firstClassId = entity.getFirstClassId();
        if (firstClassId != null) {
            stmt.bindString(15, firstClassId);
        }
 
        String secondClassId = entity.getSecondClassId();
        if (secondClassId != null) {
            stmt.bindString(16, secondClassId);
        }
 
        String thirdClassId = entity.getThirdClassId();
        if (thirdClassId != null) {
            stmt.bindString(17, thirdClassId);
        }
 
        // fourthClassId, ordinal 17, is the last parameter at index 18. A new column would be
        // ordinal 18 in Properties, index 19 here, and offset + 18 in both readEntity methods.
        String fourthClassId = entity.getFourthClassId();
        if (fourthClassId != null) {
            stmt.bindString(18, fourthClassId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at offset, returning null rather than 0 when _id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMedicalSchemeDetailModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 18 consecutive columns starting at offset and passes them by
        // position to the 18-argument constructor, whose parameter order must match. A NULL column
        // becomes null.
        SCMedicalSchemeDetailModel entity = new SCMedicalSchemeDetailModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schemeDetailId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // medicalSchemeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drugId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drugName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // drugDose
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drugDoseTimes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // drugDoseUnit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // drugTimeSchedule
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // productName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // firstClass
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // secondClass
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // thirdClass
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fourthClass
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // firstClassId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // secondClassId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // thirdClassId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // fourthClassId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMedicalSchemeDetailModel entity, int offset) {
        // Refreshes an existing object in place from the same layout, overwriting every field,
        // including setting fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchemeDetailId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedicalSchemeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDrugName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDrugDose(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrugDoseTimes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDrugDoseUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDrugTimeSchedule(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProductName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Class names are read from offset + 10 to offset + 13, and their ids from offset + 14 to
        // offset + 17, mirroring the grouped ordinals.
        entity.setFirstClass(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSecondClass(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThirdClass(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFourthClass(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFirstClassId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSecondClassId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThirdClassId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFourthClassId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMedicalSchemeDetailModel entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY, so the object and its row now
        // share one key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMedicalSchemeDetailModel entity) {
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
        // Returning true marks these entities as mutable, which the in-place readEntity and
        // updateKeyAfterInsert setters rely on.
        return true;
    }
    
}
