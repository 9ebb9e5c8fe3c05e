/*
 * Maps SCCollectUserModel objects to the SQLite table SCCOLLECT_USER_MODEL for greenDAO, using an
 * auto-assigned integer key and two text columns. The static createTable and dropTable manage the
 * schema. The base class fills statements through bindValues and records the new key through
 * updateKeyAfterInsert. It rebuilds entities from cursor rows through readKey and readEntity.
 * Column positions 0 to 2 must match across Properties, the CREATE statement, the bind indexes and
 * the cursor offsets.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCCOLLECT_USER_MODEL".
 */
public class SCCollectUserModelDao extends AbstractDao<SCCollectUserModel, Long> {

    public static final String TABLENAME = "SCCOLLECT_USER_MODEL";

    /**
     * Properties of entity SCCollectUserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column 0 and bind index 1. As the primary key, it supplies the DAO's
         * Long key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(2, String.class, "personId", false, "PERSON_ID");
    };


    public SCCollectUserModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCCollectUserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without IF NOT EXISTS, calling this on a database that already has the table makes
        // SQLite throw.
        db.execSQL("CREATE TABLE " + constraint + "'SCCOLLECT_USER_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'PERSON_ID' TEXT);"); // 2: personId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCCOLLECT_USER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCCollectUserModel entity) {
        // A compiled statement is reused between entities, so clearing keeps a null userId or
        // personId from inheriting the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(3, personId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCCollectUserModel readEntity(Cursor cursor, int offset) {
        // Uses the three-argument constructor in its parameter order. With offset 0, columns 0, 1
        // and 2 become id, userId and personId.
        SCCollectUserModel entity = new SCCollectUserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // personId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCCollectUserModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCCollectUserModel entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id from the insert equals _id and becomes the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCCollectUserModel entity) {
        // Null input gives a null key rather than an exception.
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
