/*
 * Maps SCArticleCateModel to the table SCARTICLE_CATE_MODEL for greenDAO. The key is an
 * autoincrement INTEGER _id, followed by eight TEXT columns. One column order is shared by the
 * Properties indexes, the CREATE statement, the bind positions in bindValues (index + 1) and the
 * cursor offsets in readEntity, so adding or moving a column means changing all four together.
 * DaoMaster calls createTable and dropTable; AbstractDao calls bindValues on insert and update,
 * readKey and readEntity on loads, and updateKeyAfterInsert after each insert.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCARTICLE_CATE_MODEL".
 */
public class SCArticleCateModelDao extends AbstractDao<SCArticleCateModel, Long> {

    /**
     * DaoMaster's drop and create statements quote this same name, so a rename must change both.
     */
    public static final String TABLENAME = "SCARTICLE_CATE_MODEL";

    /**
     * Properties of entity SCArticleCateModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, which matches the readEntity offsets. The
         * last argument is the SQL column name, used when building queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CName = new Property(1, String.class, "cName", false, "C_NAME");
        public final static Property CateId = new Property(2, String.class, "cateId", false, "CATE_ID");
        public final static Property CateLevel = new Property(3, String.class, "cateLevel", false, "CATE_LEVEL");
        public final static Property CateType = new Property(4, String.class, "cateType", false, "CATE_TYPE");
        public final static Property Comcode = new Property(5, String.class, "comcode", false, "COMCODE");
        public final static Property ParentId = new Property(6, String.class, "parentId", false, "PARENT_ID");
        public final static Property PersonId = new Property(7, String.class, "personId", false, "PERSON_ID");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
    };


    public SCArticleCateModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCArticleCateModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty string yields a plain CREATE TABLE, which throws if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so the row id returned by an
        // insert is also the key.
        db.execSQL("CREATE TABLE " + constraint + "'SCARTICLE_CATE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'C_NAME' TEXT," + // 1: cName
                "'CATE_ID' TEXT," + // 2: cateId
                "'CATE_LEVEL' TEXT," + // 3: cateLevel
                "'CATE_TYPE' TEXT," + // 4: cateType
                "'COMCODE' TEXT," + // 5: comcode
                "'PARENT_ID' TEXT," + // 6: parentId
                "'PERSON_ID' TEXT," + // 7: personId
                "'STATUS' TEXT);"); // 8: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCARTICLE_CATE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCArticleCateModel entity) {
        // The statement is reused across entities. Clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters start at 1, so property index 0 goes to position 1. Leaving id
            // unbound (NULL) lets SQLite assign the next rowid.
            stmt.bindLong(1, id);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(2, cName);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(3, cateId);
        }
 
        String cateLevel = entity.getCateLevel();
        if (cateLevel != null) {
            stmt.bindString(4, cateLevel);
        }
 
        String cateType = entity.getCateType();
        if (cateType != null) {
            stmt.bindString(5, cateType);
        }
 
        String comcode = entity.getComcode();
        if (comcode != null) {
            stmt.bindString(6, comcode);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(8, personId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a joined cursor; the key always
        // sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCArticleCateModel readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and status from column 8. The isNull checks are
        // needed because getLong would return 0 for a NULL id rather than null.
        SCArticleCateModel entity = new SCArticleCateModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cateLevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cateType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comcode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // personId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCArticleCateModel entity, int offset) {
        // Overwrites every field of an existing object from the row, so a refresh also clears
        // fields whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCateLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCateType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComcode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPersonId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCArticleCateModel entity, long rowId) {
        // Writes the new rowid back into the entity so that later update or delete calls can find
        // the row. For example, an insert returning rowid 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCArticleCateModel entity) {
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
        // Returning true lets AbstractDao run updates on this table.
        return true;
    }
    
}
