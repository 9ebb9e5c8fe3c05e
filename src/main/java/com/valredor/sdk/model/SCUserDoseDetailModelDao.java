/*
 * Maps SCUserDoseDetailModel to the SQLite table SCUSER_DOSE_DETAIL_MODEL through greenDAO's
 * AbstractDao, keyed by the Long id. createTable and dropTable manage the table. bindValues writes
 * an entity into statement parameters 1 to 8, and the readEntity overloads and readKey read a row
 * back starting at a cursor offset. updateKeyAfterInsert and getKey keep the entity's id tied to
 * its row. The eight columns share one order across Properties, CREATE TABLE, bind indexes and
 * cursor offsets, so moving one column means changing all four places. The drugModel field has no
 * column and is never touched here.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUSER_DOSE_DETAIL_MODEL".
 */
public class SCUserDoseDetailModelDao extends AbstractDao<SCUserDoseDetailModel, Long> {

    public static final String TABLENAME = "SCUSER_DOSE_DETAIL_MODEL";

    /**
     * Properties of entity SCUserDoseDetailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give each column's position. DOSE_ID is also a column name in
         * SCUSER_DOSE_MODEL, but nothing in this DAO joins the two tables.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DoseDetailId = new Property(1, String.class, "doseDetailId", false, "DOSE_DETAIL_ID");
        public final static Property DoseId = new Property(2, String.class, "doseId", false, "DOSE_ID");
        public final static Property DrugId = new Property(3, String.class, "drugId", false, "DRUG_ID");
        public final static Property DrugName = new Property(4, String.class, "drugName", false, "DRUG_NAME");
        public final static Property DoseVolume = new Property(5, String.class, "doseVolume", false, "DOSE_VOLUME");
        public final static Property DrugDoseUnit = new Property(6, String.class, "drugDoseUnit", false, "DRUG_DOSE_UNIT");
        public final static Property DoseSchedule = new Property(7, String.class, "doseSchedule", false, "DOSE_SCHEDULE");
    };


    public SCUserDoseDetailModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCUserDoseDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the plain CREATE TABLE fails if the table already exists. Pass
        // true when the table may already be present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCUSER_DOSE_DETAIL_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DOSE_DETAIL_ID' TEXT," + // 1: doseDetailId
                "'DOSE_ID' TEXT," + // 2: doseId
                "'DRUG_ID' TEXT," + // 3: drugId
                "'DRUG_NAME' TEXT," + // 4: drugName
                "'DOSE_VOLUME' TEXT," + // 5: doseVolume
                "'DRUG_DOSE_UNIT' TEXT," + // 6: drugDoseUnit
                "'DOSE_SCHEDULE' TEXT);"); // 7: doseSchedule
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table together with all detail rows in it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUSER_DOSE_DETAIL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserDoseDetailModel entity) {
        // Clearing is needed because null fields below are skipped. Otherwise a reused statement
        // would carry over the last entity's values into those slots instead of NULL.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id makes SQLite pick the next AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String doseDetailId = entity.getDoseDetailId();
        if (doseDetailId != null) {
            stmt.bindString(2, doseDetailId);
        }
 
        String doseId = entity.getDoseId();
        if (doseId != null) {
            stmt.bindString(3, doseId);
        }
 
        String drugId = entity.getDrugId();
        if (drugId != null) {
            stmt.bindString(4, drugId);
        }
 
        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(5, drugName);
        }
 
        String doseVolume = entity.getDoseVolume();
        if (doseVolume != null) {
            stmt.bindString(6, doseVolume);
        }
 
        String drugDoseUnit = entity.getDrugDoseUnit();
        if (drugDoseUnit != null) {
            stmt.bindString(7, drugDoseUnit);
        }
 
        // doseSchedule is the last of the eight parameters, bound at index 8 for ordinal 7.
        String doseSchedule = entity.getDoseSchedule();
        if (doseSchedule != null) {
            stmt.bindString(8, doseSchedule);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUserDoseDetailModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 2, _id is cursor column 2
        // and DOSE_SCHEDULE is column 9. NULL columns become null fields.
        SCUserDoseDetailModel entity = new SCUserDoseDetailModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doseDetailId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drugId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drugName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // doseVolume
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drugDoseUnit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // doseSchedule
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUserDoseDetailModel entity, int offset) {
        // Refreshes an existing instance in place from the row at offset. drugModel keeps whatever
        // value it had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoseDetailId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDrugName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDoseVolume(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrugDoseUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDoseSchedule(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUserDoseDetailModel entity, long rowId) {
        // Copies the inserted row's id into the entity and hands the same value back as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUserDoseDetailModel entity) {
        // A null entity yields null, as does an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, allowing AbstractDao to change existing instances through their setters
        // rather than only building new ones.
        return true;
    }
    
}
