/*
 * Maps SCUnitModel to the SQLite table SCUNIT_MODEL through greenDAO's AbstractDao, keyed by the
 * Long id. The static createTable and dropTable manage the table itself. bindValues, readKey, both
 * readEntity overloads, updateKeyAfterInsert and getKey are the hooks AbstractDao calls to turn an
 * entity into statement parameters and a cursor row back into an entity. All of them share one
 * column order (id, dataId, userId, dataType, measureUnitId, measureUnit, stampTime), and that
 * order must stay identical across Properties, the CREATE TABLE text, the bind indexes and the
 * cursor offsets.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUNIT_MODEL".
 */
public class SCUnitModelDao extends AbstractDao<SCUnitModel, Long> {

    public static final String TABLENAME = "SCUNIT_MODEL";

    /**
     * Properties of entity SCUnitModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, key flag and column name. Only
         * Id is the key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataId = new Property(1, String.class, "dataId", false, "DATA_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property DataType = new Property(3, String.class, "dataType", false, "DATA_TYPE");
        public final static Property MeasureUnitId = new Property(4, String.class, "measureUnitId", false, "MEASURE_UNIT_ID");
        public final static Property MeasureUnit = new Property(5, String.class, "measureUnit", false, "MEASURE_UNIT");
        public final static Property StampTime = new Property(6, String.class, "stampTime", false, "STAMP_TIME");
    };


    public SCUnitModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCUnitModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCUNIT_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_ID' TEXT," + // 1: dataId
                "'USER_ID' TEXT," + // 2: userId
                "'DATA_TYPE' TEXT," + // 3: dataType
                "'MEASURE_UNIT_ID' TEXT," + // 4: measureUnitId
                "'MEASURE_UNIT' TEXT," + // 5: measureUnit
                "'STAMP_TIME' TEXT);"); // 6: stampTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table removes every stored unit row. With ifExists false, a missing table
        // makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUNIT_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUnitModel entity) {
        // The statement is reused across entities, and a null field below is skipped rather than
        // bound. Without clearing first, that parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT key. An
        // id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            // Bind indexes are one-based, one above the Property ordinal: dataId has ordinal 1 and
            // binds at index 2.
            stmt.bindString(2, dataId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(4, dataType);
        }
 
        String measureUnitId = entity.getMeasureUnitId();
        if (measureUnitId != null) {
            stmt.bindString(5, measureUnitId);
        }
 
        String measureUnit = entity.getMeasureUnit();
        if (measureUnit != null) {
            stmt.bindString(6, measureUnit);
        }
 
        String stampTime = entity.getStampTime();
        if (stampTime != null) {
            stmt.bindString(7, stampTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits exactly at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUnitModel readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i. With offset 3, for example, _id comes from
        // cursor column 3 and STAMP_TIME from column 9. SQL NULLs become Java nulls.
        SCUnitModel entity = new SCUnitModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dataId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // measureUnitId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // measureUnit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // stampTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUnitModel entity, int offset) {
        // Overwrites every field of an existing instance, id included, with the row found at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMeasureUnitId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMeasureUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStampTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUnitModel entity, long rowId) {
        // Writes the new row id into the entity, so that getKey afterwards returns the key of the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUnitModel entity) {
        // Returns null both for a null entity and for an entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because every column has a setter, which lets AbstractDao write into
        // existing instances as the in-place readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
