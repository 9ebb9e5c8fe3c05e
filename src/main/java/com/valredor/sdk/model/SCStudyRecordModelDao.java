/*
 * Maps SCStudyRecordModel objects to rows of a seven-column SQLite table through greenDAO's
 * AbstractDao. bindValues writes the fields into a compiled statement, and the two readEntity
 * methods read them back from a cursor. The key is AUTOINCREMENT and is copied back into the
 * entity after insert. Column positions are fixed by the Properties ordinals, and the same
 * positions govern the CREATE TABLE order, the bind indexes (ordinal plus one) and the cursor
 * offsets. The entity's attachment list has no column here and is neither written nor read.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCSTUDY_RECORD_MODEL".
 */
public class SCStudyRecordModelDao extends AbstractDao<SCStudyRecordModel, Long> {

    public static final String TABLENAME = "SCSTUDY_RECORD_MODEL";

    /**
     * Properties of entity SCStudyRecordModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, and the six String properties take ordinals 1 to 6 in
         * table order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudyRecordId = new Property(1, String.class, "studyRecordId", false, "STUDY_RECORD_ID");
        public final static Property PersonId = new Property(2, String.class, "personId", false, "PERSON_ID");
        public final static Property CateId = new Property(3, String.class, "cateId", false, "CATE_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property RecordDate = new Property(5, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
    };


    public SCStudyRecordModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCStudyRecordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is TEXT, including RECORD_DATE, so SQL sorting on the date
        // compares strings rather than dates.
        db.execSQL("CREATE TABLE " + constraint + "'SCSTUDY_RECORD_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'STUDY_RECORD_ID' TEXT," + // 1: studyRecordId
                "'PERSON_ID' TEXT," + // 2: personId
                "'CATE_ID' TEXT," + // 3: cateId
                "'CONTENT' TEXT," + // 4: content
                "'RECORD_DATE' TEXT," + // 5: recordDate
                "'STATUS' TEXT);"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCSTUDY_RECORD_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCStudyRecordModel entity) {
        // The statement is reused from entity to entity, so old bindings are cleared first.
        // Otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index is the property ordinal plus one: id (ordinal 0) binds at 1 and status
            // (ordinal 6) at 7. A null id stays unbound so that SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String studyRecordId = entity.getStudyRecordId();
        if (studyRecordId != null) {
            stmt.bindString(2, studyRecordId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(3, personId);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(4, cateId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(6, recordDate);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. With offset 2, for example, the
        // key is column 2 and status is column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCStudyRecordModel readEntity(Cursor cursor, int offset) {
        // Passes the columns positionally to the seven-argument constructor, so its parameter
        // order must match the column order exactly. Swapping two String columns would still
        // compile but would put the values in the wrong fields.
        SCStudyRecordModel entity = new SCStudyRecordModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studyRecordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // personId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cateId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCStudyRecordModel entity, int offset) {
        // Refills an existing instance and overwrites every column-backed field, setting it to
        // null where the column is NULL. studyRecordAttachFiles is not touched and keeps whatever
        // the instance already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudyRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCStudyRecordModel entity, long rowId) {
        // Writes the generated row id into the entity so that later updates and deletes find the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCStudyRecordModel entity) {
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
        // Returning true marks instances of this entity as changeable in place through their
        // setters.
        return true;
    }
    
}
