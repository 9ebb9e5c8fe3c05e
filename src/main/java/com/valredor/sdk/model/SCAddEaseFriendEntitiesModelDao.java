/*
 * Maps SCAddEaseFriendEntitiesModel objects to rows of a three-column SQLite table through the
 * greenDAO AbstractDao base class. createTable and dropTable manage the schema, bindValues copies
 * an entity into a statement, and readKey and the readEntity methods turn cursor rows back into
 * keys and objects. Column positions are shared by all of these: Properties ordinals, CREATE TABLE
 * order, 1-based bind indexes and cursor offsets must move together when a field is added or
 * reordered.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCADD_EASE_FRIEND_ENTITIES_MODEL".
 */
public class SCAddEaseFriendEntitiesModelDao extends AbstractDao<SCAddEaseFriendEntitiesModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so a rename must change
     * those strings as well.
     */
    public static final String TABLENAME = "SCADD_EASE_FRIEND_ENTITIES_MODEL";

    /**
     * Properties of entity SCAddEaseFriendEntitiesModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal and matches the cursor offset used in
         * readEntity; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property ToEaseId = new Property(2, String.class, "toEaseId", false, "TO_EASE_ID");
    };


    public SCAddEaseFriendEntitiesModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCAddEaseFriendEntitiesModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCADD_EASE_FRIEND_ENTITIES_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' TEXT," + // 1: type
                "'TO_EASE_ID' TEXT);"); // 2: toEaseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCADD_EASE_FRIEND_ENTITIES_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCAddEaseFriendEntitiesModel entity) {
        // A null field below is skipped rather than bound, so clearing first is what makes it NULL
        // instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String toEaseId = entity.getToEaseId();
        if (toEaseId != null) {
            stmt.bindString(3, toEaseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCAddEaseFriendEntitiesModel readEntity(Cursor cursor, int offset) {
        SCAddEaseFriendEntitiesModel entity = new SCAddEaseFriendEntitiesModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // toEaseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCAddEaseFriendEntitiesModel entity, int offset) {
        // Overwrites every field of the given instance, setting a field to null where the row
        // holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToEaseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCAddEaseFriendEntitiesModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so the entity
        // receives the key the database chose; inserting with a null id into a freshly created
        // table stores 1 and sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCAddEaseFriendEntitiesModel entity) {
        // A null entity yields a null key instead of throwing.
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
