/*
 * Maps SCMessageModel objects to the SCMESSAGE_MODEL SQLite table through greenDAO's AbstractDao,
 * keyed by the Long held in column _id. The Properties indices, the column order in createTable,
 * the 1-based positions in bindValues and the offsets in both readEntity methods describe the same
 * eleven columns, so a column added or moved must change in all four together. createTable and
 * dropTable are static and act on a database directly. The instance methods are called by
 * AbstractDao when it inserts, updates and loads entities, and after an insert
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
 * DAO for table "SCMESSAGE_MODEL".
 */
public class SCMessageModelDao extends AbstractDao<SCMessageModel, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so changing this
     * constant alone would not rename the table.
     */
    public static final String TABLENAME = "SCMESSAGE_MODEL";

    /**
     * Properties of entity SCMessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id has true as its fourth argument, marking it as the primary key, and it maps to
         * column _id rather than ID. The first argument is the column position that the cursor
         * offsets in readEntity rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, Integer.class, "messageId", false, "MESSAGE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property MessageContent = new Property(3, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property SubType = new Property(5, String.class, "subType", false, "SUB_TYPE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Personid = new Property(7, String.class, "personid", false, "PERSONID");
        public final static Property Userid = new Property(8, String.class, "userid", false, "USERID");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property FinishTime = new Property(10, String.class, "finishTime", false, "FINISH_TIME");
    };


    public SCMessageModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'SCMESSAGE_MODEL'
        // (...), so a repeated call does nothing. With false, running it on an existing table
        // makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so a new row always
        // gets a higher id than any used before.
        db.execSQL("CREATE TABLE " + constraint + "'SCMESSAGE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MESSAGE_ID' INTEGER," + // 1: messageId
                "'TITLE' TEXT," + // 2: title
                "'MESSAGE_CONTENT' TEXT," + // 3: messageContent
                "'TYPE' TEXT," + // 4: type
                "'SUB_TYPE' TEXT," + // 5: subType
                "'URL' TEXT," + // 6: url
                "'PERSONID' TEXT," + // 7: personid
                "'USERID' TEXT," + // 8: userid
                "'CREATE_TIME' TEXT," + // 9: createTime
                "'FINISH_TIME' TEXT);"); // 10: finishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw. With true,
        // that case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMESSAGE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMessageModel entity) {
        // A statement can be reused for several entities. Clearing it first means each field
        // skipped below for being null is bound as NULL, instead of keeping the value bound for
        // the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding positions are 1-based, one more than the Properties index. For example, id
            // at index 0 binds to position 1 and finishTime at index 10 binds to position 11.
            stmt.bindLong(1, id);
        }
 
        Integer messageId = entity.getMessageId();
        if (messageId != null) {
            // The Integer widens to long because SQLiteStatement offers only a long integer bind;
            // readEntity converts the value back with getInt.
            stmt.bindLong(2, messageId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(6, subType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String personid = entity.getPersonid();
        if (personid != null) {
            stmt.bindString(8, personid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(9, userid);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
 
        String finishTime = entity.getFinishTime();
        if (finishTime != null) {
            stmt.bindString(11, finishTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 0 the key
        // is read from column 0. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMessageModel readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL column becomes a null
        // field rather than whatever getLong, getInt or getString return for NULL. The arguments
        // follow the parameter order of the full SCMessageModel constructor.
        SCMessageModel entity = new SCMessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // personid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // finishTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMessageModel entity, int offset) {
        // Refills an existing object in place, using the same column-to-field mapping as the
        // constructor version. It overwrites every field, and sets a field to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPersonid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFinishTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMessageModel entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the _id value. An insert that
        // returns rowId 42 leaves entity.getId() equal to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMessageModel entity) {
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
        // True tells AbstractDao that an existing SCMessageModel can be changed in place through
        // its setters, as the second readEntity does.
        return true;
    }
    
}
