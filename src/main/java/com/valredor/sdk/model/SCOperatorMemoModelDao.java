/*
 * Maps SCOperatorMemoModel to the SCOPERATOR_MEMO_MODEL SQLite table for greenDAO's AbstractDao.
 * bindValues copies getters into a statement, readEntity rebuilds or refills entities from a
 * cursor, and updateKeyAfterInsert returns the generated key to the entity. One column order is
 * shared by all of them: _id, operator id, operator name, memo, create time. The Properties
 * ordinals, the CREATE TABLE order, the 1-based bind slots and the 0-based cursor offsets
 * therefore have to change together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCOPERATOR_MEMO_MODEL".
 */
public class SCOperatorMemoModelDao extends AbstractDao<SCOperatorMemoModel, Long> {

    public static final String TABLENAME = "SCOPERATOR_MEMO_MODEL";

    /**
     * Properties of entity SCOperatorMemoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key. Each ordinal must equal that
         * column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OperatorId = new Property(1, String.class, "operatorId", false, "OPERATOR_ID");
        public final static Property OperatorName = new Property(2, String.class, "operatorName", false, "OPERATOR_NAME");
        public final static Property OperatorMemo = new Property(3, String.class, "operatorMemo", false, "OPERATOR_MEMO");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    };


    public SCOperatorMemoModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCOperatorMemoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCOPERATOR_MEMO_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'OPERATOR_ID' TEXT," + // 1: operatorId
                "'OPERATOR_NAME' TEXT," + // 2: operatorName
                "'OPERATOR_MEMO' TEXT," + // 3: operatorMemo
                "'CREATE_TIME' TEXT);"); // 4: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCOPERATOR_MEMO_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCOperatorMemoModel entity) {
        // Clearing comes first because the statement is reused. A field that is null now is
        // skipped below, so it is written as SQL NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, so ordinal n binds to slot n+1. When id is null, slot 1
            // stays NULL and SQLite assigns the next AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        String operatorId = entity.getOperatorId();
        if (operatorId != null) {
            stmt.bindString(2, operatorId);
        }
 
        String operatorName = entity.getOperatorName();
        if (operatorName != null) {
            stmt.bindString(3, operatorName);
        }
 
        String operatorMemo = entity.getOperatorMemo();
        if (operatorMemo != null) {
            stmt.bindString(4, operatorMemo);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 2, the key is
        // read from column 2. A NULL column yields null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCOperatorMemoModel readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so SQL NULL stays null in the boxed fields. The
        // argument order follows the constructor's parameter order.
        SCOperatorMemoModel entity = new SCOperatorMemoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // operatorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // operatorName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operatorMemo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCOperatorMemoModel entity, int offset) {
        // Every field is overwritten, including being set to null, so nothing from the instance's
        // earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperatorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperatorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperatorMemo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCOperatorMemoModel entity, long rowId) {
        // rowId is the key SQLite produced for the insert. Storing it lets later updates and
        // deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCOperatorMemoModel entity) {
        // A null entity gives a null key instead of throwing.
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
