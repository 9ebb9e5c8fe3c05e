/*
 * Maps SCUserDoseModel to the SQLite table SCUSER_DOSE_MODEL through greenDAO's AbstractDao, keyed
 * by the Long id. createTable and dropTable manage the table. bindValues sends the eleven scalar
 * fields to statement parameters 1 to 11, and readKey and the two readEntity overloads read them
 * back from a cursor row starting at a given offset. updateKeyAfterInsert stores the assigned row
 * id on the entity, and getKey reads it. The column order must match across Properties, CREATE
 * TABLE, bind indexes and cursor offsets. drugList and drugDelIds have no columns, so saving a
 * record never saves its detail objects.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUSER_DOSE_MODEL".
 */
public class SCUserDoseModelDao extends AbstractDao<SCUserDoseModel, Long> {

    public static final String TABLENAME = "SCUSER_DOSE_MODEL";

    /**
     * Properties of entity SCUserDoseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records ordinal, type, field name, key flag and column name. Ordinals run
         * from 0 to 10, and only Id, stored in _id, is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoseId = new Property(1, String.class, "doseId", false, "DOSE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property DoseClassifyId = new Property(3, String.class, "doseClassifyId", false, "DOSE_CLASSIFY_ID");
        public final static Property DoseTime = new Property(4, String.class, "doseTime", false, "DOSE_TIME");
        public final static Property DoseIsmeal = new Property(5, String.class, "doseIsmeal", false, "DOSE_ISMEAL");
        public final static Property DoseRemark = new Property(6, String.class, "doseRemark", false, "DOSE_REMARK");
        public final static Property Datasource = new Property(7, String.class, "datasource", false, "DATASOURCE");
        public final static Property BeginTime = new Property(8, String.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(9, String.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
    };


    public SCUserDoseModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCUserDoseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, which makes repeated calls harmless.
        // With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCUSER_DOSE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DOSE_ID' TEXT," + // 1: doseId
                "'USER_ID' TEXT," + // 2: userId
                "'DOSE_CLASSIFY_ID' TEXT," + // 3: doseClassifyId
                "'DOSE_TIME' TEXT," + // 4: doseTime
                "'DOSE_ISMEAL' TEXT," + // 5: doseIsmeal
                "'DOSE_REMARK' TEXT," + // 6: doseRemark
                "'DATASOURCE' TEXT," + // 7: datasource
                "'BEGIN_TIME' TEXT," + // 8: beginTime
                "'END_TIME' TEXT," + // 9: endTime
                "'CREATE_TIME' TEXT);"); // 10: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping discards every medication record row. Without IF EXISTS, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUSER_DOSE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserDoseModel entity) {
        // Null fields below are skipped rather than bound, so clearing first is what turns them
        // into NULL instead of leftovers from the previous bind on this reused statement.
        stmt.clearBindings();
 
        // With no id, parameter 1 stays NULL and SQLite assigns a fresh AUTOINCREMENT key, which
        // updateKeyAfterInsert later copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String doseId = entity.getDoseId();
        if (doseId != null) {
            stmt.bindString(2, doseId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String doseClassifyId = entity.getDoseClassifyId();
        if (doseClassifyId != null) {
            stmt.bindString(4, doseClassifyId);
        }
 
        String doseTime = entity.getDoseTime();
        if (doseTime != null) {
            stmt.bindString(5, doseTime);
        }
 
        String doseIsmeal = entity.getDoseIsmeal();
        if (doseIsmeal != null) {
            stmt.bindString(6, doseIsmeal);
        }
 
        String doseRemark = entity.getDoseRemark();
        if (doseRemark != null) {
            stmt.bindString(7, doseRemark);
        }
 
        String datasource = entity.getDatasource();
        if (datasource != null) {
            stmt.bindString(8, datasource);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(9, beginTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }
 
        // The last column: createTime has ordinal 10 and binds at index 11, since bind indexes are
        // one-based.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, read at offset itself. A NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUserDoseModel readEntity(Cursor cursor, int offset) {
        // Column i is read at offset + i. With offset 10, for example, _id comes from cursor
        // column 10 and CREATE_TIME from column 20. NULL columns become null fields, and both
        // lists stay null.
        SCUserDoseModel entity = new SCUserDoseModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doseClassifyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // doseTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // doseIsmeal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // doseRemark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // datasource
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // beginTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUserDoseModel entity, int offset) {
        // Overwrites all eleven persisted fields of an existing instance. drugList and drugDelIds
        // keep whatever they held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoseClassifyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDoseTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDoseIsmeal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDoseRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDatasource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBeginTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUserDoseModel entity, long rowId) {
        // Records the row id SQLite assigned on insert, so the entity now carries its own key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUserDoseModel entity) {
        // Returns null for a null entity or for one that has not yet received an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, signalling that instances of this entity may be modified after
        // construction, as the in-place readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
