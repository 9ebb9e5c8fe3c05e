/*
 * Stores SCMedicalEffectModel objects in a four-column SQLite table through greenDAO's AbstractDao
 * hooks. The Properties ordinals, the createTable column order, the bind indices (ordinal + 1) and
 * the cursor positions (offset + ordinal) describe one layout and must change together. For
 * example, MedicalEffectData (ordinal 3) is bound at index 4 and read at offset + 3. SQLite
 * assigns the _id key when the entity's id is null, and updateKeyAfterInsert copies it back.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCMEDICAL_EFFECT_MODEL".
 */
public class SCMedicalEffectModelDao extends AbstractDao<SCMedicalEffectModel, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal instead of using the constant.
     */
    public static final String TABLENAME = "SCMEDICAL_EFFECT_MODEL";

    /**
     * Properties of entity SCMedicalEffectModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as the primary key; it maps to the "_id" column that
         * readKey reads at ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MedicalEffectId = new Property(1, String.class, "medicalEffectId", false, "MEDICAL_EFFECT_ID");
        public final static Property MedicalEffectClass = new Property(2, String.class, "medicalEffectClass", false, "MEDICAL_EFFECT_CLASS");
        public final static Property MedicalEffectData = new Property(3, String.class, "medicalEffectData", false, "MEDICAL_EFFECT_DATA");
    };


    public SCMedicalEffectModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCMedicalEffectModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this twice is harmless; with false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCMEDICAL_EFFECT_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MEDICAL_EFFECT_ID' TEXT," + // 1: medicalEffectId
                "'MEDICAL_EFFECT_CLASS' TEXT," + // 2: medicalEffectClass
                "'MEDICAL_EFFECT_DATA' TEXT);"); // 3: medicalEffectData
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCMEDICAL_EFFECT_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCMedicalEffectModel entity) {
        // Clearing resets all four parameters to NULL. A field skipped below because it is null is
        // then stored as NULL, not as the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String medicalEffectId = entity.getMedicalEffectId();
        if (medicalEffectId != null) {
            stmt.bindString(2, medicalEffectId);
        }
 
        String medicalEffectClass = entity.getMedicalEffectClass();
        if (medicalEffectClass != null) {
            stmt.bindString(3, medicalEffectClass);
        }
 
        String medicalEffectData = entity.getMedicalEffectData();
        if (medicalEffectData != null) {
            stmt.bindString(4, medicalEffectData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCMedicalEffectModel readEntity(Cursor cursor, int offset) {
        // Passes the columns by position to the four-argument constructor, whose parameter order
        // must match offset + 0 through offset + 3.
        SCMedicalEffectModel entity = new SCMedicalEffectModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // medicalEffectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // medicalEffectClass
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // medicalEffectData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCMedicalEffectModel entity, int offset) {
        // Uses the same column mapping as the constructor path but overwrites an existing object,
        // setting fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedicalEffectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedicalEffectClass(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMedicalEffectData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCMedicalEffectModel entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY, so the object and its row now
        // share one key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCMedicalEffectModel entity) {
        // Gives null both for a null entity and for one whose id has not been set by an insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as mutable, as the in-place readEntity and
        // updateKeyAfterInsert require.
        return true;
    }
    
}
