/*
 * Maps SCStudyRecordAttachModel objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, which calls these overrides as it inserts, updates, loads and deletes entities. One
 * column order is shared by four places: the Properties ordinals, the CREATE TABLE statement, the
 * bind indexes in bindValues (ordinal plus one) and the cursor offsets in both readEntity methods,
 * so they must change together. The _id column is the key. It is left unbound when null so SQLite
 * generates it, and updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCSTUDY_RECORD_ATTACH_MODEL".
 */
public class SCStudyRecordAttachModelDao extends AbstractDao<SCStudyRecordAttachModel, Long> {

    public static final String TABLENAME = "SCSTUDY_RECORD_ATTACH_MODEL";

    /**
     * Properties of entity SCStudyRecordAttachModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the two text columns follow at ordinals 1 and
         * 2, the same positions they have in the table and in cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudyRecordAttachFileId = new Property(1, String.class, "studyRecordAttachFileId", false, "STUDY_RECORD_ATTACH_FILE_ID");
        public final static Property StudyRecordAttachFileUrl = new Property(2, String.class, "studyRecordAttachFileUrl", false, "STUDY_RECORD_ATTACH_FILE_URL");
    };


    public SCStudyRecordAttachModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCStudyRecordAttachModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCSTUDY_RECORD_ATTACH_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'STUDY_RECORD_ATTACH_FILE_ID' TEXT," + // 1: studyRecordAttachFileId
                "'STUDY_RECORD_ATTACH_FILE_URL' TEXT);"); // 2: studyRecordAttachFileUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCSTUDY_RECORD_ATTACH_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCStudyRecordAttachModel entity) {
        // The compiled statement is reused from entity to entity, so earlier bindings are cleared
        // first. Without this, a null field here would keep the value bound for the previous
        // entity instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indexes start at 1, so ordinal 0 binds at 1, ordinal 1 at 2 and ordinal
            // 2 at 3. A null id stays unbound, and the AUTOINCREMENT key is generated on insert.
            stmt.bindLong(1, id);
        }
 
        String studyRecordAttachFileId = entity.getStudyRecordAttachFileId();
        if (studyRecordAttachFileId != null) {
            stmt.bindString(2, studyRecordAttachFileId);
        }
 
        String studyRecordAttachFileUrl = entity.getStudyRecordAttachFileUrl();
        if (studyRecordAttachFileUrl != null) {
            stmt.bindString(3, studyRecordAttachFileUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row. With offset 3 the key comes from
        // column 3, the file id from column 4 and the URL from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCStudyRecordAttachModel readEntity(Cursor cursor, int offset) {
        SCStudyRecordAttachModel entity = new SCStudyRecordAttachModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studyRecordAttachFileId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // studyRecordAttachFileUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCStudyRecordAttachModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudyRecordAttachFileId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudyRecordAttachFileUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCStudyRecordAttachModel entity, long rowId) {
        // Stores the row id SQLite assigned in the entity, so later updates or deletes keyed
        // through getKey reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCStudyRecordAttachModel entity) {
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
