/*
 * Maps SCAddEaseFriendModel objects to rows of a seven-column SQLite table through the greenDAO
 * AbstractDao base class, with _id as the Long key and six TEXT columns. createTable and dropTable
 * manage the schema; bindValues writes an entity into a statement, while readKey and the two
 * readEntity methods read rows back starting at a given cursor offset. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all describe the
 * same order, so any schema change must update each place together. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCADD_EASE_FRIEND_MODEL".
 */
public class SCAddEaseFriendModelDao extends AbstractDao<SCAddEaseFriendModel, Long> {

    /**
     * createTable and dropTable repeat this name in their SQL strings rather than using the
     * constant.
     */
    public static final String TABLENAME = "SCADD_EASE_FRIEND_MODEL";

    /**
     * Properties of entity SCAddEaseFriendModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions read in readEntity; only Id is flagged as the
         * primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromEaseId = new Property(1, String.class, "fromEaseId", false, "FROM_EASE_ID");
        public final static Property ToEaseId = new Property(2, String.class, "toEaseId", false, "TO_EASE_ID");
        public final static Property EaseAppKey = new Property(3, String.class, "easeAppKey", false, "EASE_APP_KEY");
        public final static Property ErrorCode = new Property(4, String.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorDescription = new Property(5, String.class, "errorDescription", false, "ERROR_DESCRIPTION");
        /**
         * Ordinal 6 is the last column, so a new field would take ordinal 7, bind index 8 and
         * cursor offset offset + 7.
         */
        public final static Property Exception = new Property(6, String.class, "exception", false, "EXCEPTION");
    };


    public SCAddEaseFriendModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCAddEaseFriendModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is inserted as NULL, AUTOINCREMENT has SQLite choose a row id larger than any
        // used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "'SCADD_EASE_FRIEND_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FROM_EASE_ID' TEXT," + // 1: fromEaseId
                "'TO_EASE_ID' TEXT," + // 2: toEaseId
                "'EASE_APP_KEY' TEXT," + // 3: easeAppKey
                "'ERROR_CODE' TEXT," + // 4: errorCode
                "'ERROR_DESCRIPTION' TEXT," + // 5: errorDescription
                "'EXCEPTION' TEXT);"); // 6: exception
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCADD_EASE_FRIEND_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCAddEaseFriendModel entity) {
        // Null fields are skipped below, not bound, so clearing first is what leaves their columns
        // NULL rather than holding a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fromEaseId = entity.getFromEaseId();
        if (fromEaseId != null) {
            stmt.bindString(2, fromEaseId);
        }
 
        String toEaseId = entity.getToEaseId();
        if (toEaseId != null) {
            stmt.bindString(3, toEaseId);
        }
 
        String easeAppKey = entity.getEaseAppKey();
        if (easeAppKey != null) {
            stmt.bindString(4, easeAppKey);
        }
 
        // Bind indexes are 1-based while ordinals start at 0, so errorCode, ordinal 4, binds at
        // index 5.
        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(5, errorCode);
        }
 
        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(6, errorDescription);
        }
 
        String exception = entity.getException();
        if (exception != null) {
            stmt.bindString(7, exception);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCAddEaseFriendModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments run in column order, so this depends on SCAddEaseFriendModel
        // declaring its parameters in the same order as the seven columns; NULL columns become
        // null fields.
        SCAddEaseFriendModel entity = new SCAddEaseFriendModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromEaseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toEaseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // easeAppKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // errorCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // errorDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // exception
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCAddEaseFriendModel entity, int offset) {
        // Updates the given instance in place instead of allocating one, writing null into any
        // field whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromEaseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToEaseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEaseAppKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setErrorCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setErrorDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setException(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCAddEaseFriendModel entity, long rowId) {
        // rowId equals _id for this INTEGER PRIMARY KEY table, so the entity's id matches the
        // stored row; a first insert into a freshly created table gives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCAddEaseFriendModel entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run its update operations on this entity type.
        return true;
    }
    
}
