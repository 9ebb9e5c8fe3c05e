/*
 * Maps SCFilterModel to the SQLite table SCFILTER_MODEL: an auto-assigned _id and four TEXT
 * columns holding the tag strings exactly as set, separators included. Splitting into arrays
 * happens only in the model. AbstractDao drives the calls: bindValues writes parameters 1 to 5,
 * readEntity reads five cursor columns starting at offset, and updateKeyAfterInsert puts the
 * generated id on the entity. Properties ordinals, createTable columns, bind indexes and cursor
 * offsets must stay in one order.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCFILTER_MODEL".
 */
public class SCFilterModelDao extends AbstractDao<SCFilterModel, Long> {

    public static final String TABLENAME = "SCFILTER_MODEL";

    /**
     * Properties of entity SCFilterModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id, at ordinal 0, is the key. The four tag properties follow at ordinals 1 to 4, which
         * are also their cursor offsets and one less than their bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each tag column stores a whole semicolon list. A query for one tag has to match inside
         * that text, for example with LIKE, because no separate row exists per tag.
         */
        public final static Property FirstTag = new Property(1, String.class, "firstTag", false, "FIRST_TAG");
        public final static Property SecondTag = new Property(2, String.class, "secondTag", false, "SECOND_TAG");
        public final static Property Scope = new Property(3, String.class, "scope", false, "SCOPE");
        public final static Property Contraindication = new Property(4, String.class, "contraindication", false, "CONTRAINDICATION");
    };


    public SCFilterModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCFilterModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true skips the CREATE for an existing table; false raises an SQL error in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCFILTER_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FIRST_TAG' TEXT," + // 1: firstTag
                "'SECOND_TAG' TEXT," + // 2: secondTag
                "'SCOPE' TEXT," + // 3: scope
                "'CONTRAINDICATION' TEXT);"); // 4: contraindication
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false makes dropping a missing table an SQL error; true turns it into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCFILTER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCFilterModel entity) {
        // Bindings are cleared so that a null field on this entity is stored as NULL and not as a
        // value left over from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL and SQLite assigns the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firstTag = entity.getFirstTag();
        if (firstTag != null) {
            // The tag list is bound verbatim. "a;b" and "a; b" are different stored values,
            // although both split to two tags.
            stmt.bindString(2, firstTag);
        }
 
        String secondTag = entity.getSecondTag();
        if (secondTag != null) {
            stmt.bindString(3, secondTag);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(4, scope);
        }
 
        String contraindication = entity.getContraindication();
        if (contraindication != null) {
            // contraindication is the fifth column and parameter 5, the last one.
            stmt.bindString(5, contraindication);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCFilterModel readEntity(Cursor cursor, int offset) {
        // Builds a new model with the five-argument constructor in column order. All four tags are
        // Strings, so a swapped pair would compile and silently mix up tag kinds.
        SCFilterModel entity = new SCFilterModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstTag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // secondTag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scope
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // contraindication
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCFilterModel entity, int offset) {
        // Overwrites every field of an existing instance, setting fields to null where the column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecondTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScope(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContraindication(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCFilterModel entity, long rowId) {
        // Stores the new row id, for example 3, on the entity so later updates address row 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCFilterModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change instances in place, such as setting the id after
        // insert.
        return true;
    }
    
}
