/*
 * Maps SCArticleModel objects to rows of the SQLite table SCARTICLE_MODEL through greenDAO's
 * AbstractDao, keyed by a Long in _id. createTable and dropTable manage the table. bindValues
 * writes an entity's seven fields into statement parameters 1 to 7, and readKey and both
 * readEntity methods read them back from cursor columns offset to offset + 6. The Properties
 * ordinals, column order, bind indexes and offsets must therefore agree, and after an insert
 * updateKeyAfterInsert stores the new row id on the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCARTICLE_MODEL".
 */
public class SCArticleModelDao extends AbstractDao<SCArticleModel, Long> {

    /**
     * Must match the literal table name repeated in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "SCARTICLE_MODEL";

    /**
     * Properties of entity SCArticleModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position. Postdate, for example, has ordinal 6: it is bound at
         * parameter 7 and read from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArticleId = new Property(1, String.class, "articleId", false, "ARTICLE_ID");
        public final static Property CateId = new Property(2, String.class, "cateId", false, "CATE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(4, String.class, "summary", false, "SUMMARY");
        public final static Property Photo = new Property(5, String.class, "photo", false, "PHOTO");
        /**
         * Postdate is text, so ordering by it compares strings; that order is chronological only
         * if every value uses one fixed-width format.
         */
        public final static Property Postdate = new Property(6, String.class, "postdate", false, "POSTDATE");
    };


    public SCArticleModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCArticleModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing table is left as it is; with false, an existing table makes
        // execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's autoincrement row id. The other six columns are nullable TEXT, so any
        // field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SCARTICLE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ARTICLE_ID' TEXT," + // 1: articleId
                "'CATE_ID' TEXT," + // 2: cateId
                "'TITLE' TEXT," + // 3: title
                "'SUMMARY' TEXT," + // 4: summary
                "'PHOTO' TEXT," + // 5: photo
                "'POSTDATE' TEXT);"); // 6: postdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With false, a missing table makes execSQL throw. Dropping deletes every stored article
        // row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCARTICLE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCArticleModel entity) {
        // The statement is reused, so clearing first keeps a previous entity's values from taking
        // the place of this entity's nulls.
        stmt.clearBindings();
 
        // Parameters count from 1, so ordinal n goes to n + 1. A null id stays unbound, letting
        // AUTOINCREMENT pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
 
        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(3, cateId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(6, photo);
        }
 
        String postdate = entity.getPostdate();
        if (postdate != null) {
            stmt.bindString(7, postdate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id when this table's columns start at offset; a NULL gives null instead
        // of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCArticleModel readEntity(Cursor cursor, int offset) {
        // Creates a new object from the row. With offset 2, for example, title (ordinal 3) comes
        // from cursor column 5, and NULL columns become null fields.
        SCArticleModel entity = new SCArticleModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // summary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // postdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCArticleModel entity, int offset) {
        // Reuses the caller's object and overwrites all seven fields, setting null wherever the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCateId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPostdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCArticleModel entity, long rowId) {
        // The insert's row id equals _id for an INTEGER PRIMARY KEY, so storing it links the
        // object to its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCArticleModel entity) {
        // A null entity, or one with no id set, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that articles may be updated after insert.
        return true;
    }
    
}
