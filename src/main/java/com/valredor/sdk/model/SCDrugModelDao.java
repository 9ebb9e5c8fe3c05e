/*
 * Maps SCDrugModel objects to rows of a SQLite table that has an autoincrement integer key and 32
 * nullable text columns, building on greenDAO's AbstractDao. Four places describe one shared
 * column order: the Properties ordinals, the column list in createTable, the 1-based parameter
 * positions in bindValues and the cursor positions in both readEntity methods. A field that is
 * added, removed or moved has to change in all four together. AbstractDao calls bindValues when it
 * writes an entity and updateKeyAfterInsert once SQLite has chosen the row id. It calls readKey or
 * readEntity when it turns query rows back into objects.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCDRUG_MODEL".
 */
public class SCDrugModelDao extends AbstractDao<SCDrugModel, Long> {

    /**
     * greenDAO's DaoConfig reads this constant to learn the table name, so it has to keep this
     * exact field name and stay public static. createTable and dropTable spell the same name in
     * their own SQL strings, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "SCDRUG_MODEL";

    /**
     * Properties of entity SCDrugModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, the Java type, the entity field name, a primary-key flag
         * and the column name. Id is the only entry flagged true, and it maps to the "_id" column
         * that bindValues leaves unbound when the id is null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals count up from 0 with no gaps. Ordinal n is column n of the created table,
         * cursor position offset + n in readEntity and statement parameter n + 1 in bindValues.
         * For example, DrugId is ordinal 1, column 1 and parameter 2.
         */
        public final static Property DrugId = new Property(1, String.class, "drugId", false, "DRUG_ID");
        public final static Property ComCode = new Property(2, String.class, "comCode", false, "COM_CODE");
        public final static Property ProductName = new Property(3, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property DrugCName = new Property(4, String.class, "drugCName", false, "DRUG_CNAME");
        public final static Property DrugEName = new Property(5, String.class, "drugEName", false, "DRUG_ENAME");
        public final static Property DrugClassId = new Property(6, String.class, "drugClassId", false, "DRUG_CLASS_ID");
        public final static Property DrugTypeId = new Property(7, String.class, "drugTypeId", false, "DRUG_TYPE_ID");
        public final static Property FirstClass = new Property(8, String.class, "firstClass", false, "FIRST_CLASS");
        public final static Property SecondClass = new Property(9, String.class, "secondClass", false, "SECOND_CLASS");
        public final static Property ThirdClass = new Property(10, String.class, "thirdClass", false, "THIRD_CLASS");
        public final static Property FourthClass = new Property(11, String.class, "fourthClass", false, "FOURTH_CLASS");
        public final static Property FifthClass = new Property(12, String.class, "fifthClass", false, "FIFTH_CLASS");
        public final static Property DrugBrief = new Property(13, String.class, "drugBrief", false, "DRUG_BRIEF");
        public final static Property DrugForm = new Property(14, String.class, "drugForm", false, "DRUG_FORM");
        public final static Property DrugDoseUnit = new Property(15, String.class, "drugDoseUnit", false, "DRUG_DOSE_UNIT");
        public final static Property DrugImgurl = new Property(16, String.class, "drugImgurl", false, "DRUG_IMGURL");
        public final static Property DrugInstruction = new Property(17, String.class, "drugInstruction", false, "DRUG_INSTRUCTION");
        public final static Property DrugBand = new Property(18, String.class, "drugBand", false, "DRUG_BAND");
        public final static Property DrugSpec = new Property(19, String.class, "drugSpec", false, "DRUG_SPEC");
        public final static Property DrugUsage = new Property(20, String.class, "drugUsage", false, "DRUG_USAGE");
        public final static Property DrugCompany = new Property(21, String.class, "drugCompany", false, "DRUG_COMPANY");
        public final static Property DrugLicense = new Property(22, String.class, "drugLicense", false, "DRUG_LICENSE");
        public final static Property CreateTime = new Property(23, String.class, "createTime", false, "CREATE_TIME");
        public final static Property StampTime = new Property(24, String.class, "stampTime", false, "STAMP_TIME");
        public final static Property Status = new Property(25, String.class, "status", false, "STATUS");
        public final static Property ChainCode = new Property(26, String.class, "chainCode", false, "CHAIN_CODE");
        public final static Property FirstClassId = new Property(27, String.class, "firstClassId", false, "FIRST_CLASS_ID");
        public final static Property SecondClassId = new Property(28, String.class, "secondClassId", false, "SECOND_CLASS_ID");
        public final static Property ThirdClassId = new Property(29, String.class, "thirdClassId", false, "THIRD_CLASS_ID");
        public final static Property FourthClassId = new Property(30, String.class, "fourthClassId", false, "FOURTH_CLASS_ID");
        public final static Property FifthClassId = new Property(31, String.class, "fifthClassId", false, "FIFTH_CLASS_ID");
        /**
         * MaxDrugDose holds the last ordinal, 32, so the table has 33 columns and bindValues ends
         * at parameter 33. A field appended after it would take ordinal 33 and parameter 34.
         */
        public final static Property MaxDrugDose = new Property(32, String.class, "maxDrugDose", false, "MAX_DRUG_DOSE");
    };


    /**
     * Builds the DAO from the table and column configuration alone, with no session attached.
     */
    public SCDrugModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Does the same as the one-argument form but also hands the owning DaoSession to AbstractDao.
     */
    public SCDrugModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'SCDRUG_MODEL'
        // (...)" and does nothing when the table already exists. With false, SQLite raises an
        // error for a table that is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; the other 32 columns are plain TEXT with no NOT NULL,
        // which is why readEntity checks each one for NULL. AUTOINCREMENT makes SQLite choose an
        // id above any it has handed out before for this table, so ids of deleted rows are not
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "'SCDRUG_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DRUG_ID' TEXT," + // 1: drugId
                "'COM_CODE' TEXT," + // 2: comCode
                "'PRODUCT_NAME' TEXT," + // 3: productName
                "'DRUG_CNAME' TEXT," + // 4: drugCName
                "'DRUG_ENAME' TEXT," + // 5: drugEName
                "'DRUG_CLASS_ID' TEXT," + // 6: drugClassId
                "'DRUG_TYPE_ID' TEXT," + // 7: drugTypeId
                "'FIRST_CLASS' TEXT," + // 8: firstClass
                "'SECOND_CLASS' TEXT," + // 9: secondClass
                "'THIRD_CLASS' TEXT," + // 10: thirdClass
                "'FOURTH_CLASS' TEXT," + // 11: fourthClass
                "'FIFTH_CLASS' TEXT," + // 12: fifthClass
                "'DRUG_BRIEF' TEXT," + // 13: drugBrief
                "'DRUG_FORM' TEXT," + // 14: drugForm
                "'DRUG_DOSE_UNIT' TEXT," + // 15: drugDoseUnit
                "'DRUG_IMGURL' TEXT," + // 16: drugImgurl
                "'DRUG_INSTRUCTION' TEXT," + // 17: drugInstruction
                "'DRUG_BAND' TEXT," + // 18: drugBand
                "'DRUG_SPEC' TEXT," + // 19: drugSpec
                "'DRUG_USAGE' TEXT," + // 20: drugUsage
                "'DRUG_COMPANY' TEXT," + // 21: drugCompany
                "'DRUG_LICENSE' TEXT," + // 22: drugLicense
                "'CREATE_TIME' TEXT," + // 23: createTime
                "'STAMP_TIME' TEXT," + // 24: stampTime
                "'STATUS' TEXT," + // 25: status
                "'CHAIN_CODE' TEXT," + // 26: chainCode
                "'FIRST_CLASS_ID' TEXT," + // 27: firstClassId
                "'SECOND_CLASS_ID' TEXT," + // 28: secondClassId
                "'THIRD_CLASS_ID' TEXT," + // 29: thirdClassId
                "'FOURTH_CLASS_ID' TEXT," + // 30: fourthClassId
                "'FIFTH_CLASS_ID' TEXT," + // 31: fifthClassId
                "'MAX_DRUG_DOSE' TEXT);"); // 32: maxDrugDose
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is skipped silently; with false SQLite reports an
        // error. Dropping discards every stored row, so running dropTable then createTable during
        // a schema change loses the existing data.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCDRUG_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCDrugModel entity) {
        // Clears all earlier bindings first, because any field that is null below is simply not
        // bound. Without the clear, a statement object used before would keep the previous
        // entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and for an INTEGER PRIMARY KEY column that makes
        // SQLite assign the next row id. A non-null id is written as given, so it has to be unique
        // in the table.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every string field below follows the same pattern. When set, it is bound as text at its
        // ordinal plus one; when null, it stays NULL. An empty string is bound as an empty string,
        // not as NULL.
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(2, drugId);
        }
 
        String comCode = entity.getComCode();
        if (comCode != null) {
            stmt.bindString(3, comCode);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(4, productName);
        }
 
        String drugCName = entity.getDrugCName();
        if (drugCName != null) {
            stmt.bindString(5, drugCName);
        }
 
        String drugEName = entity.getDrugEName();
        if (drugEName != null) {
            stmt.bindString(6, drugEName);
        }
 
        String drugClassId = entity.getDrugClassId();
        if (drugClassId != null) {
            stmt.bindString(7, drugClassId);
        }
 
        String drugTypeId = entity.getDrugTypeId();
        if (drugTypeId != null) {
            stmt.bindString(8, drugTypeId);
        }
 
        String firstClass = entity.getFirstClass();
        if (firstClass != null) {
            stmt.bindString(9, firstClass);
        }
 
        String secondClass = entity.getSecondClass();
        if (secondClass != null) {
            stmt.bindString(10, secondClass);
        }
 
        String thirdClass = entity.getThirdClass();
        if (thirdClass != null) {
            stmt.bindString(11, thirdClass);
        }
 
        String fourthClass = entity.getFourthClass();
        if (fourthClass != null) {
            stmt.bindString(12, fourthClass);
        }
 
        String fifthClass = entity.getFifthClass();
        if (fifthClass != null) {
            stmt.bindString(13, fifthClass);
        }
 
        String drugBrief = entity.getDrugBrief();
        if (drugBrief != null) {
            stmt.bindString(14, drugBrief);
        }
 
        String drugForm = entity.getDrugForm();
        if (drugForm != null) {
            stmt.bindString(15, drugForm);
        }
 
        String drugDoseUnit = entity.getDrugDoseUnit();
        if (drugDoseUnit != null) {
            stmt.bindString(16, drugDoseUnit);
        }
 
        String drugImgurl = entity.getDrugImgurl();
        if (drugImgurl != null) {
            stmt.bindString(17, drugImgurl);
        }
 
        String drugInstruction = entity.getDrugInstruction();
        if (drugInstruction != null) {
            stmt.bindString(18, drugInstruction);
        }
 
        String drugBand = entity.getDrugBand();
        if (drugBand != null) {
            stmt.bindString(19, drugBand);
        }
 
        String drugSpec = entity.getDrugSpec();
        if (drugSpec != null) {
            stmt.bindString(20, drugSpec);
        }
 
        String drugUsage = entity.getDrugUsage();
        if (drugUsage != null) {
            stmt.bindString(21, drugUsage);
        }
 
        String drugCompany = entity.getDrugCompany();
        if (drugCompany != null) {
            stmt.bindString(22, drugCompany);
        }
 
        String drugLicense = entity.getDrugLicense();
        if (drugLicense != null) {
            stmt.bindString(23, drugLicense);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(24, createTime);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(25, stampTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(26, status);
        }
 
        String chainCode = entity.getChainCode();
        if (chainCode != null) {
            stmt.bindString(27, chainCode);
        }
 
        String firstClassId = entity.getFirstClassId();
        if (firstClassId != null) {
            stmt.bindString(28, firstClassId);
        }
 
        String secondClassId = entity.getSecondClassId();
        if (secondClassId != null) {
            stmt.bindString(29, secondClassId);
        }
 
        String thirdClassId = entity.getThirdClassId();
        if (thirdClassId != null) {
            stmt.bindString(30, thirdClassId);
        }
 
        String fourthClassId = entity.getFourthClassId();
        if (fourthClassId != null) {
            stmt.bindString(31, fourthClassId);
        }
 
        String fifthClassId = entity.getFifthClassId();
        if (fifthClassId != null) {
            stmt.bindString(32, fifthClassId);
        }
 
        // maxDrugDose goes to parameter 33, one past its ordinal 32, matching its position as the
        // final column in createTable.
        String maxDrugDose = entity.getMaxDrugDose();
        if (maxDrugDose != null) {
            stmt.bindString(33, maxDrugDose);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. It checks isNull first because getLong
        // has no way to report a NULL, so a row without a key yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCDrugModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 33 consecutive cursor columns starting at offset. With offset
        // 0, _id comes from column 0 and maxDrugDose from column 32; with offset 5 the same fields
        // come from columns 5 and 37. The arguments reach the constructor by position, so their
        // order must follow the property ordinals.
        SCDrugModel entity = new SCDrugModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // drugId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drugCName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // drugEName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drugClassId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // drugTypeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstClass
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // secondClass
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thirdClass
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fourthClass
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fifthClass
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // drugBrief
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // drugForm
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // drugDoseUnit
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // drugImgurl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // drugInstruction
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // drugBand
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // drugSpec
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // drugUsage
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // drugCompany
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // drugLicense
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // createTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // stampTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // status
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // chainCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // firstClassId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // secondClassId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // thirdClassId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fourthClassId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // fifthClassId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // maxDrugDose
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCDrugModel entity, int offset) {
        // Overwrites every field of an existing entity in place from the same column layout. Where
        // the row holds NULL the field is set to null, so nothing from the entity's earlier state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDrugId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDrugCName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDrugEName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrugClassId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDrugTypeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstClass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecondClass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setThirdClass(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFourthClass(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFifthClass(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDrugBrief(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDrugForm(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDrugDoseUnit(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDrugImgurl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDrugInstruction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDrugBand(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDrugSpec(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDrugUsage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDrugCompany(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDrugLicense(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreateTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStampTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStatus(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChainCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFirstClassId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSecondClassId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setThirdClassId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFourthClassId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFifthClassId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setMaxDrugDose(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCDrugModel entity, long rowId) {
        // Copies the row id SQLite chose back into the entity, so that later getKey calls, updates
        // and deletes by key find this row. For example, inserting with a null id into a table
        // whose highest id so far is 41 writes 42 here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCDrugModel entity) {
        if(entity != null) {
            // Returns null both for a null entity and for one that has not been inserted yet,
            // since its id is still null. Callers cannot tell those two cases apart from the
            // result.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as updateable for AbstractDao. The entity exposes a
        // setter for every column, including setId, and both updateKeyAfterInsert and the in-place
        // readEntity rely on those setters.
        return true;
    }
    
}
