/*
 * Maps SCMeasurementModel objects to and from rows of one SQLite table through the hooks that
 * greenDAO's AbstractDao calls when it inserts, updates and loads entities. The Properties
 * ordinals, the column order in createTable, the bind indices in bindValues and the cursor
 * positions in both readEntity methods all describe the same nine-column layout, so they must
 * change together. Rows are keyed by the autoincrementing _id, and every other field is nullable
 * TEXT. An entity saved without an id gets one from SQLite, and updateKeyAfterInsert copies it
 * back into the object.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMEASUREMENT_MODEL".
 */
public class SCMeasurementModelDao extends AbstractDao<SCMeasurementModel, Long> {

    /**
     * createTable and dropTable spell this table name out again instead of reading the constant,
     * so a rename has to touch all three places.
     */
    public static final String TABLENAME = "SCMEASUREMENT_MODEL";

    /**
     * Properties of entity SCMeasurementModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag (fourth argument) is true. Its column
         * "_id" is the INTEGER PRIMARY KEY AUTOINCREMENT column, and its ordinal 0 is the position
         * readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal is the column's position in the row. bindValues binds it at ordinal + 1
         * because SQLite parameters start at 1, and readEntity reads it at offset + ordinal. For
         * example, Content (ordinal 8) is bound at index 9 and read from offset + 8.
         */
        public final static Property DataReviewsId = new Property(1, String.class, "dataReviewsId", false, "DATA_REVIEWS_ID");
        public final static Property DataId = new Property(2, String.class, "dataId", false, "DATA_ID");
        public final static Property DataType = new Property(3, String.class, "dataType", false, "DATA_TYPE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property PersonId = new Property(5, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(6, String.class, "personName", false, "PERSON_NAME");
        /**
         * RECORD_DATE is stored as TEXT like the other fields, so SQLite compares its values as
         * strings, not as dates.
         */
        public final static Property RecordDate = new Property(7, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
    };


    /**
     * Both constructors only forward to AbstractDao; the second also passes the DaoSession this
     * DAO belongs to.
     */
    public SCMeasurementModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCMeasurementModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes "CREATE TABLE IF NOT EXISTS ..." and does
        // nothing if the table is already there. When it is false, execSQL fails on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCMEASUREMENT_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_REVIEWS_ID' TEXT," + // 1: dataReviewsId
                "'DATA_ID' TEXT," + // 2: dataId
                "'DATA_TYPE' TEXT," + // 3: dataType
                "'USER_ID' TEXT," + // 4: userId
                "'PERSON_ID' TEXT," + // 5: personId
                "'PERSON_NAME' TEXT," + // 6: personName
                "'RECORD_DATE' TEXT," + // 7: recordDate
                "'CONTENT' TEXT);"); // 8: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw; when
        // it is true, the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMEASUREMENT_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMeasurementModel entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound. Clearing first resets every parameter to NULL; without it, a null field
        // would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dataReviewsId = entity.getDataReviewsId();
        if (dataReviewsId != null) {
            stmt.bindString(2, dataReviewsId);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(3, dataId);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(4, dataType);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(6, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(7, personName);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(8, recordDate);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    /**
     * Reads the key from the first column of this entity's block at offset. It returns null rather
     * than 0 when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMeasurementModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive columns starting at offset, so the columns can
        // begin later in a wider row. A NULL column becomes null, not an empty string or 0.
        SCMeasurementModel entity = new SCMeasurementModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataReviewsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recordDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMeasurementModel entity, int offset) {
        // Refreshes an existing object in place from the same column layout. Every field is
        // overwritten, including fields set back to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataReviewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPersonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecordDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMeasurementModel entity, long rowId) {
        // Runs after an insert with the row id SQLite produced, so the object carries the same key
        // as its row. For an INTEGER PRIMARY KEY column, the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMeasurementModel entity) {
        // Both a null entity and one that has never been inserted give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, which the setters used by the in-place
        // readEntity and by updateKeyAfterInsert rely on.
        return true;
    }
    
}
