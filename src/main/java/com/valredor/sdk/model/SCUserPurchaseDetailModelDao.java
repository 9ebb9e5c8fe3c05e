/*
 * Maps SCUserPurchaseDetailModel to the SQLite table SCUSER_PURCHASE_DETAIL_MODEL through
 * greenDAO's AbstractDao. It creates or drops the table, copies entity fields into a prepared
 * statement on write, and rebuilds entities from cursor rows on read. One fixed column order ties
 * the Properties ordinals, the CREATE TABLE list, the bind positions and the cursor offsets
 * together. Changing any of these means changing all of them.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUSER_PURCHASE_DETAIL_MODEL".
 */
public class SCUserPurchaseDetailModelDao extends AbstractDao<SCUserPurchaseDetailModel, Long> {

    /**
     * Table name used in the CREATE and DROP statements below; it must stay equal to the quoted
     * name in those strings.
     */
    public static final String TABLENAME = "SCUSER_PURCHASE_DETAIL_MODEL";

    /**
     * Properties of entity SCUserPurchaseDetailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal (0 to 7) is the cursor offset used in readEntity and is one less than the
         * statement bind index in bindValues; only Id is flagged as the primary key and maps to
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PurchaseDetailId = new Property(1, String.class, "purchaseDetailId", false, "PURCHASE_DETAIL_ID");
        public final static Property PurchaseId = new Property(2, String.class, "purchaseId", false, "PURCHASE_ID");
        public final static Property DrugId = new Property(3, String.class, "drugId", false, "DRUG_ID");
        public final static Property DrugName = new Property(4, String.class, "drugName", false, "DRUG_NAME");
        public final static Property ProductName = new Property(5, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property PurchaseVolume = new Property(6, String.class, "purchaseVolume", false, "PURCHASE_VOLUME");
        public final static Property PurchaseUnit = new Property(7, String.class, "purchaseUnit", false, "PURCHASE_UNIT");
    };


    /**
     * Builds a DAO with no session.
     */
    public SCUserPurchaseDetailModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that belongs to a daoSession.
     */
    public SCUserPurchaseDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing; with false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is TEXT, so amount and unit are stored as strings.
        db.execSQL("CREATE TABLE " + constraint + "'SCUSER_PURCHASE_DETAIL_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PURCHASE_DETAIL_ID' TEXT," + // 1: purchaseDetailId
                "'PURCHASE_ID' TEXT," + // 2: purchaseId
                "'DRUG_ID' TEXT," + // 3: drugId
                "'DRUG_NAME' TEXT," + // 4: drugName
                "'PRODUCT_NAME' TEXT," + // 5: productName
                "'PURCHASE_VOLUME' TEXT," + // 6: purchaseVolume
                "'PURCHASE_UNIT' TEXT);"); // 7: purchaseUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUSER_PURCHASE_DETAIL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserPurchaseDetailModel entity) {
        // Cleared first so a field that is null now is not sent with a value bound for an earlier
        // entity; unbound parameters are NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the AUTOINCREMENT column assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind index is the property ordinal plus one, because SQLite parameters are 1-based; for
        // example purchaseUnit, ordinal 7, binds at 8.
        String purchaseDetailId = entity.getPurchaseDetailId();
        if (purchaseDetailId != null) {
            stmt.bindString(2, purchaseDetailId);
        }
 
        String purchaseId = entity.getPurchaseId();
        if (purchaseId != null) {
            stmt.bindString(3, purchaseId);
        }
 
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(4, drugId);
        }
 
        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(5, drugName);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(6, productName);
        }
 
        String purchaseVolume = entity.getPurchaseVolume();
        if (purchaseVolume != null) {
            stmt.bindString(7, purchaseVolume);
        }
 
        String purchaseUnit = entity.getPurchaseUnit();
        if (purchaseUnit != null) {
            stmt.bindString(8, purchaseUnit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which is 0 for a plain
        // query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUserPurchaseDetailModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+7 in Properties order; for example, with offset 3
        // drugName comes from cursor column 7. NULL columns become null fields.
        SCUserPurchaseDetailModel entity = new SCUserPurchaseDetailModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // purchaseDetailId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // purchaseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drugId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drugName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // purchaseVolume
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // purchaseUnit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUserPurchaseDetailModel entity, int offset) {
        // Same column mapping as the method above, but it overwrites the fields of an existing
        // entity instead of creating one; drugModel is untouched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPurchaseDetailId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPurchaseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDrugName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPurchaseVolume(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPurchaseUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUserPurchaseDetailModel entity, long rowId) {
        // Called after an insert so the caller's entity carries the row id SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUserPurchaseDetailModel entity) {
        // A null entity, or one not yet inserted, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
