/*
 * Maps SCStaffModel's nineteen fields to the SQLite table SCSTAFF_MODEL for greenDAO's
 * AbstractDao. createTable and dropTable issue DDL on a given database, while the base class
 * drives everything else. bindValues fills the statement, readKey and both forms of readEntity
 * turn a cursor row into a key or an object, and updateKeyAfterInsert puts the assigned row id on
 * the entity. Columns 0 to 18 keep one order everywhere: Properties ordinals, the CREATE TABLE
 * list, bind positions 1 to 19 and cursor offsets. Adding or moving a field means changing all
 * four together.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCSTAFF_MODEL".
 */
public class SCStaffModelDao extends AbstractDao<SCStaffModel, Long> {

    public static final String TABLENAME = "SCSTAFF_MODEL";

    /**
     * Properties of entity SCStaffModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id has the primary-key flag (fourth argument true), and it maps to column _id. The
         * other eighteen map to upper-case, underscore-separated column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonID = new Property(1, String.class, "personID", false, "PERSON_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property PersonName = new Property(4, String.class, "personName", false, "PERSON_NAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property HomeAddress = new Property(9, String.class, "homeAddress", false, "HOME_ADDRESS");
        public final static Property ComCode = new Property(10, String.class, "comCode", false, "COM_CODE");
        public final static Property ComName = new Property(11, String.class, "comName", false, "COM_NAME");
        public final static Property ComCodeCount = new Property(12, String.class, "comCodeCount", false, "COM_CODE_COUNT");
        public final static Property RoleName = new Property(13, String.class, "roleName", false, "ROLE_NAME");
        public final static Property Ease_user = new Property(14, String.class, "ease_user", false, "EASE_USER");
        public final static Property Ease_pwd = new Property(15, String.class, "ease_pwd", false, "EASE_PWD");
        public final static Property TotalCount = new Property(16, String.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property VerifyMsg = new Property(17, String.class, "verifyMsg", false, "VERIFY_MSG");
        /**
         * isLogin is declared Boolean.class but lives in an INTEGER column, since SQLite has no
         * boolean type; bindValues and readEntity convert between the two.
         */
        public final static Property IsLogin = new Property(18, Boolean.class, "isLogin", false, "IS_LOGIN");
    };


    public SCStaffModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCStaffModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS 'SCSTAFF_MODEL' (...), which does
        // nothing when the table already exists. With false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is nullable and has no default. This matches bindValues, which
        // leaves a parameter unbound, and therefore NULL, whenever the field is null.
        db.execSQL("CREATE TABLE " + constraint + "'SCSTAFF_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PERSON_ID' TEXT," + // 1: personID
                "'ACCOUNT' TEXT," + // 2: account
                "'PASSWORD' TEXT," + // 3: password
                "'PERSON_NAME' TEXT," + // 4: personName
                "'SEX' TEXT," + // 5: sex
                "'BIRTHDAY' TEXT," + // 6: birthday
                "'MOBILE' TEXT," + // 7: mobile
                "'AVATAR' TEXT," + // 8: avatar
                "'HOME_ADDRESS' TEXT," + // 9: homeAddress
                "'COM_CODE' TEXT," + // 10: comCode
                "'COM_NAME' TEXT," + // 11: comName
                "'COM_CODE_COUNT' TEXT," + // 12: comCodeCount
                "'ROLE_NAME' TEXT," + // 13: roleName
                "'EASE_USER' TEXT," + // 14: ease_user
                "'EASE_PWD' TEXT," + // 15: ease_pwd
                "'TOTAL_COUNT' TEXT," + // 16: totalCount
                "'VERIFY_MSG' TEXT," + // 17: verifyMsg
                "'IS_LOGIN' INTEGER);"); // 18: isLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the text is DROP TABLE IF EXISTS 'SCSTAFF_MODEL', which tolerates a
        // missing table; all stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCSTAFF_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCStaffModel entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound. Clearing first resets every parameter to NULL, so a value left from the
        // previous entity is never written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT key,
        // which updateKeyAfterInsert then copies onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String personID = entity.getPersonID();
        if (personID != null) {
            stmt.bindString(2, personID);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(5, personName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String homeAddress = entity.getHomeAddress();
        if (homeAddress != null) {
            stmt.bindString(10, homeAddress);
        }
 
        String comCode = entity.getComCode();
        // The bind position is the Properties ordinal plus one, because SQLiteStatement parameters
        // start at 1 while ordinals start at 0. For example, comCode has ordinal 10 and binds to
        // parameter 11.
        if (comCode != null) {
            stmt.bindString(11, comCode);
        }
 
        String comName = entity.getComName();
        if (comName != null) {
            stmt.bindString(12, comName);
        }
 
        String comCodeCount = entity.getComCodeCount();
        if (comCodeCount != null) {
            stmt.bindString(13, comCodeCount);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(14, roleName);
        }
 
        String ease_user = entity.getEase_user();
        if (ease_user != null) {
            stmt.bindString(15, ease_user);
        }
 
        String ease_pwd = entity.getEase_pwd();
        if (ease_pwd != null) {
            stmt.bindString(16, ease_pwd);
        }
 
        String totalCount = entity.getTotalCount();
        if (totalCount != null) {
            stmt.bindString(17, totalCount);
        }
 
        String verifyMsg = entity.getVerifyMsg();
        if (verifyMsg != null) {
            stmt.bindString(18, verifyMsg);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // true is written as 1 and false as 0, while null skips the bind so the column stays
            // NULL. This keeps the three states apart: false is stored as 0, not as NULL.
            stmt.bindLong(19, isLogin ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row, so it is read at offset +
        // 0; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCStaffModel readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same code can read rows
        // where these columns do not start at 0. With offset 0, verifyMsg comes from column 17 and
        // isLogin from column 18. isLogin is read as a short and compared with 0: NULL gives null,
        // 0 gives false, and 1 or any other non-zero value gives true.
        SCStaffModel entity = new SCStaffModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // personName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // homeAddress
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // comCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // comName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // comCodeCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // roleName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ease_user
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ease_pwd
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // totalCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // verifyMsg
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0 // isLogin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCStaffModel entity, int offset) {
        // Overwrites all nineteen fields of an existing instance using the same column mapping as
        // the constructor form, so a NULL column clears a field that was set before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHomeAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setComName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setComCodeCount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRoleName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEase_user(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEase_pwd(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTotalCount(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVerifyMsg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Uses the same three-state decode as the constructor form: NULL gives null, 0 gives false
        // and any other value gives true.
        entity.setIsLogin(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCStaffModel entity, long rowId) {
        // rowId is the id SQLite reported for the new row. Writing it onto the entity lets getKey
        // return it, so later operations keyed by getKey can find the row without a new query.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCStaffModel entity) {
        // A null entity yields a null key instead of throwing. An entity whose id was never set
        // also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity is mutable. This matches
        // updateKeyAfterInsert and the in-place readEntity, which both write through setters.
        return true;
    }
    
}
