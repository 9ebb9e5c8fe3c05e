/*
 * Maps SCHeaderModel to the SCHEADER_MODEL table through greenDAO's AbstractDao, which calls these
 * hooks on insert, update and query. The five columns sit at fixed positions 0 to 4. Properties,
 * createTable, bindValues and the readers all address them by those bare positions, so adding or
 * reordering a field means changing all of them together. updateKeyAfterInsert writes the new row
 * id back into the entity once an insert finishes.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCHEADER_MODEL".
 */
public class SCHeaderModelDao extends AbstractDao<SCHeaderModel, Long> {

    public static final String TABLENAME = "SCHEADER_MODEL";

    /**
     * Properties of entity SCHeaderModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id has the primary-key flag; it uses the _id column, while the text fields use
         * upper-case underscore column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Syb_appId = new Property(1, String.class, "syb_appId", false, "SYB_APP_ID");
        public final static Property Syb_appKey = new Property(2, String.class, "syb_appKey", false, "SYB_APP_KEY");
        public final static Property Syb_sessionToken = new Property(3, String.class, "syb_sessionToken", false, "SYB_SESSION_TOKEN");
        public final static Property Syb_operatorCode = new Property(4, String.class, "syb_operatorCode", false, "SYB_OPERATOR_CODE");
    };


    public SCHeaderModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCHeaderModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so repeated setup does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCHEADER_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SYB_APP_ID' TEXT," + // 1: syb_appId
                "'SYB_APP_KEY' TEXT," + // 2: syb_appKey
                "'SYB_SESSION_TOKEN' TEXT," + // 3: syb_sessionToken
                "'SYB_OPERATOR_CODE' TEXT);"); // 4: syb_operatorCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCHEADER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCHeaderModel entity) {
        // Clearing removes bindings left from the previous entity; without it, a null field here
        // would keep the last bound value instead of writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Statement parameters count from 1, so column ordinal n binds at n + 1; for example,
        // syb_sessionToken at ordinal 3 binds at 4.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String syb_appId = entity.getSyb_appId();
        if (syb_appId != null) {
            stmt.bindString(2, syb_appId);
        }
 
        String syb_appKey = entity.getSyb_appKey();
        if (syb_appKey != null) {
            stmt.bindString(3, syb_appKey);
        }
 
        String syb_sessionToken = entity.getSyb_sessionToken();
        if (syb_sessionToken != null) {
            stmt.bindString(4, syb_sessionToken);
        }
 
        String syb_operatorCode = entity.getSyb_operatorCode();
        if (syb_operatorCode != null) {
            stmt.bindString(5, syb_operatorCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so it is read exactly at offset, which is 0
        // unless other columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCHeaderModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before its getter, so a NULL column becomes a Java
        // null in the new instance.
        SCHeaderModel entity = new SCHeaderModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // syb_appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // syb_appKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // syb_sessionToken
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // syb_operatorCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCHeaderModel entity, int offset) {
        // Overwrites all five fields of the given instance from the row, so none of its earlier
        // values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSyb_appId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSyb_appKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSyb_sessionToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSyb_operatorCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCHeaderModel entity, long rowId) {
        // Stores SQLite's row id as the entity's id; because _id is declared INTEGER PRIMARY KEY,
        // the two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCHeaderModel entity) {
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
