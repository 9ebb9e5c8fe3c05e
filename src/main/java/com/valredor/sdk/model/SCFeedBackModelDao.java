/*
 * Maps SCFeedBackModel to the SQLite table SCFEED_BACK_MODEL, which has four columns: the
 * auto-assigned _id plus USER_ID, USER_TYPE and MESSAGE. Writes go through bindValues, which fills
 * parameters 1 to 4 of a statement prepared by AbstractDao. Reads go through readEntity, which
 * rebuilds the entity from cursor columns offset to offset plus 3. After an insert,
 * updateKeyAfterInsert stores the generated row id on the entity, so getKey can find it for later
 * updates and deletes.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCFEED_BACK_MODEL".
 */
public class SCFeedBackModelDao extends AbstractDao<SCFeedBackModel, Long> {

    public static final String TABLENAME = "SCFEED_BACK_MODEL";

    /**
     * Properties of entity SCFeedBackModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 double as cursor offsets in readEntity and are one less than the bind
         * index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * UserType is the only numeric column besides the key. It is an Integer here, INTEGER in
         * the table, and is read back with getInt.
         */
        public final static Property UserType = new Property(2, Integer.class, "userType", false, "USER_TYPE");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
    };


    public SCFeedBackModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCFeedBackModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is skipped for an existing table; with false it raises
        // an SQL error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCFEED_BACK_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'USER_TYPE' INTEGER," + // 2: userType
                "'MESSAGE' TEXT);"); // 3: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false makes dropping an absent table an SQL error; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCFEED_BACK_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCFeedBackModel entity) {
        // Clearing first matters when the statement is reused: without it, a null field would keep
        // the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            // The Integer is widened to long for binding. A null userType leaves parameter 3
            // unbound, so the column stores NULL.
            stmt.bindLong(3, userType);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL key yields null rather than the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCFeedBackModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query. Each
        // value is read at offset plus its ordinal, for example message at offset + 3.
        SCFeedBackModel entity = new SCFeedBackModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // message
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCFeedBackModel entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field. A NULL column
        // therefore clears a field that held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCFeedBackModel entity, long rowId) {
        // Copies SQLite's new row id, for example 12, into the entity and returns it, so the
        // object carries its key after insert without a reload.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCFeedBackModel entity) {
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
        // Returning true tells AbstractDao that instances may be changed in place, for example by
        // updateKeyAfterInsert setting the id.
        return true;
    }
    
}
