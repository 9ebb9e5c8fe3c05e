/*
 * Maps SCUserInfoListModel objects to a SQLite table through greenDAO's AbstractDao, which calls
 * the overrides here when it reads, inserts or updates. Reads take a cursor row and an offset and
 * turn columns offset+0 to offset+8 into the id and the eight text fields. Writes bind the same
 * fields to statement slots 1 to 9 and leave null fields unbound. After an insert the base class
 * calls updateKeyAfterInsert so the entity carries its new row id. The column order in
 * createTable, the Properties ordinals, the bind slots and the cursor offsets must all agree, so a
 * change to one field means changing all four.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUSER_INFO_LIST_MODEL".
 */
public class SCUserInfoListModelDao extends AbstractDao<SCUserInfoListModel, Long> {

    public static final String TABLENAME = "SCUSER_INFO_LIST_MODEL";

    /**
     * Properties of entity SCUserInfoListModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset that readEntity uses and is one less than the slot
         * that bindValues uses. For example, Phone has ordinal 3, is read from offset+3 and is
         * bound to slot 4. Ordinal 0 is the primary key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property AttentionType = new Property(5, String.class, "attentionType", false, "ATTENTION_TYPE");
        public final static Property ServiceComCode = new Property(6, String.class, "serviceComCode", false, "SERVICE_COM_CODE");
        public final static Property ServicePersonId = new Property(7, String.class, "servicePersonId", false, "SERVICE_PERSON_ID");
        public final static Property ServicePersonName = new Property(8, String.class, "servicePersonName", false, "SERVICE_PERSON_NAME");
    };


    public SCUserInfoListModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only pass the config, and in this form also the session, on to
     * AbstractDao.
     */
    public SCUserInfoListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // 'SCUSER_INFO_LIST_MODEL' (...), so running it against an existing table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when slot 1 is left
        // unbound and never reuses keys of deleted rows. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'SCUSER_INFO_LIST_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'NAME' TEXT," + // 2: name
                "'PHONE' TEXT," + // 3: phone
                "'AVATAR' TEXT," + // 4: avatar
                "'ATTENTION_TYPE' TEXT," + // 5: attentionType
                "'SERVICE_COM_CODE' TEXT," + // 6: serviceComCode
                "'SERVICE_PERSON_ID' TEXT," + // 7: servicePersonId
                "'SERVICE_PERSON_NAME' TEXT);"); // 8: servicePersonName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUSER_INFO_LIST_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserInfoListModel entity) {
        // Clearing first means that a field which is null now cannot carry over a value bound for
        // an earlier entity when the statement is reused, so that field becomes SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so the insert stores NULL and SQLite generates the key.
        // A non-null id is written as an explicit key instead.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every text field follows this pattern: a non-null value is bound to its slot, and a null
        // one stays unbound and is stored as NULL, never as an empty string.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String attentionType = entity.getAttentionType();
        if (attentionType != null) {
            stmt.bindString(6, attentionType);
        }
 
        String serviceComCode = entity.getServiceComCode();
        if (serviceComCode != null) {
            stmt.bindString(7, serviceComCode);
        }
 
        String servicePersonId = entity.getServicePersonId();
        if (servicePersonId != null) {
            stmt.bindString(8, servicePersonId);
        }
 
        String servicePersonName = entity.getServicePersonName();
        if (servicePersonName != null) {
            stmt.bindString(9, servicePersonName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key comes back as null rather than as whatever
        // getLong returns for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUserInfoListModel readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read an entity whose columns start partway through a wider
        // row. With offset 0 it reads columns 0 to 8 in table order.
        SCUserInfoListModel entity = new SCUserInfoListModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attentionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serviceComCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // servicePersonId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // servicePersonName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUserInfoListModel entity, int offset) {
        // Overwrites every field of an existing object, including with null where a column is
        // NULL, so no stale value from the object's earlier state survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttentionType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceComCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setServicePersonId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServicePersonName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUserInfoListModel entity, long rowId) {
        // Copies SQLite's new row id into the entity so that later updates and deletes can find
        // the row by key, and returns the same id boxed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUserInfoListModel entity) {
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
        // Returning true tells the base class that rows of this table may be updated by key.
        return true;
    }
    
}
