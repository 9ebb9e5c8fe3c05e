/*
 * Maps SCStaffInfoModel to the SQLite table SCSTAFF_INFO_MODEL through greenDAO's AbstractDao. The
 * static createTable and dropTable run DDL directly on a database. At runtime the base class calls
 * bindValues to fill statements, readEntity or readKey to turn cursor rows back into objects, and
 * updateKeyAfterInsert to copy the new row id onto the entity. Properties ordinals, the CREATE
 * TABLE column list, bind positions (one higher) and cursor offsets all share the order 0 to 4, so
 * they must change together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCSTAFF_INFO_MODEL".
 */
public class SCStaffInfoModelDao extends AbstractDao<SCStaffInfoModel, Long> {

    public static final String TABLENAME = "SCSTAFF_INFO_MODEL";

    /**
     * Properties of entity SCStaffInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonId = new Property(1, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(2, String.class, "personName", false, "PERSON_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
    };


    public SCStaffInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCStaffInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // 'SCSTAFF_INFO_MODEL' (...), so running it against an existing table does nothing instead
        // of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCSTAFF_INFO_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PERSON_ID' TEXT," + // 1: personId
                "'PERSON_NAME' TEXT," + // 2: personName
                "'AVATAR' TEXT," + // 3: avatar
                "'MOBILE' TEXT);"); // 4: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the text is DROP TABLE IF EXISTS 'SCSTAFF_INFO_MODEL', which
        // tolerates a missing table; the stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCSTAFF_INFO_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCStaffInfoModel entity) {
        // A prepared statement can be reused, and a null field is simply skipped below. An unbound
        // parameter is NULL in SQLite, so clearing first keeps a value from the previous entity
        // from being written again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new AUTOINCREMENT key, which
        // updateKeyAfterInsert then writes back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(3, personName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCStaffInfoModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so field k is read at
        // offset + k. With offset 0, mobile comes from column 4, and a NULL column yields a null
        // field rather than 0 or an empty string.
        SCStaffInfoModel entity = new SCStaffInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // personName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // mobile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCStaffInfoModel entity, int offset) {
        // Fills an existing instance in place with the same mapping as the constructor form,
        // overwriting every field; a NULL column clears a field that was set before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCStaffInfoModel entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Storing it on the entity lets
        // getKey return it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCStaffInfoModel entity) {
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
