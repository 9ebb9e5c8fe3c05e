/*
 * Maps SCUserPurchaseModel to the SQLite table SCUSER_PURCHASE_MODEL using greenDAO's AbstractDao.
 * On writes it binds the seven scalar fields into a reused statement, and on reads it turns each
 * cursor row back into an entity. The Properties ordinals, table columns, bind positions and
 * cursor offsets all follow one order, from 0 for id to 6 for createTime. The entity's two detail
 * lists are outside this mapping.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUSER_PURCHASE_MODEL".
 */
public class SCUserPurchaseModelDao extends AbstractDao<SCUserPurchaseModel, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP strings below.
     */
    public static final String TABLENAME = "SCUSER_PURCHASE_MODEL";

    /**
     * Properties of entity SCUserPurchaseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is the cursor offset in readEntity and one less than the bind index in
         * bindValues; Id is the only key property, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PurchaseId = new Property(1, String.class, "purchaseId", false, "PURCHASE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(3, String.class, "personId", false, "PERSON_ID");
        public final static Property PurchaseDate = new Property(4, String.class, "purchaseDate", false, "PURCHASE_DATE");
        public final static Property PurchaseRemark = new Property(5, String.class, "purchaseRemark", false, "PURCHASE_REMARK");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
    };


    public SCUserPurchaseModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that belongs to a daoSession.
     */
    public SCUserPurchaseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Chooses between a silent no-op and an SQLite error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates and times are TEXT columns, so they sort and compare as strings in queries.
        db.execSQL("CREATE TABLE " + constraint + "'SCUSER_PURCHASE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PURCHASE_ID' TEXT," + // 1: purchaseId
                "'USER_ID' TEXT," + // 2: userId
                "'PERSON_ID' TEXT," + // 3: personId
                "'PURCHASE_DATE' TEXT," + // 4: purchaseDate
                "'PURCHASE_REMARK' TEXT," + // 5: purchaseRemark
                "'CREATE_TIME' TEXT);"); // 6: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUSER_PURCHASE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserPurchaseModel entity) {
        // The statement may carry values from a previous entity; clearing makes each null field
        // below stay NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null so SQLite's AUTOINCREMENT supplies the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String purchaseId = entity.getPurchaseId();
        if (purchaseId != null) {
            stmt.bindString(2, purchaseId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(4, personId);
        }
 
        String purchaseDate = entity.getPurchaseDate();
        if (purchaseDate != null) {
            stmt.bindString(5, purchaseDate);
        }
 
        String purchaseRemark = entity.getPurchaseRemark();
        if (purchaseRemark != null) {
            stmt.bindString(6, purchaseRemark);
        }
 
        // createTime has ordinal 6 and so binds at index 7, since SQLite parameters start at 1.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, for example in a row that has not been inserted yet.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUserPurchaseModel readEntity(Cursor cursor, int offset) {
        // Columns offset+0 to offset+6 feed the constructor in order; with offset 2, for example,
        // purchaseRemark is read from cursor column 7. NULL columns become null fields.
        SCUserPurchaseModel entity = new SCUserPurchaseModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // purchaseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // personId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // purchaseDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // purchaseRemark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUserPurchaseModel entity, int offset) {
        // Refreshes an existing entity in place with the same mapping; userPurchaseDetail and
        // drugDelIds keep whatever they held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPurchaseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPersonId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPurchaseDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPurchaseRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUserPurchaseModel entity, long rowId) {
        // Copies the new row id into the entity so later getKey and update calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUserPurchaseModel entity) {
        // Null for a null entity or for one whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True, so greenDAO allows update calls on this entity type.
        return true;
    }
    
}
