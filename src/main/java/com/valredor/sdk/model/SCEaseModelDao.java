/*
 * Maps SCEaseModel objects to rows of a SQLite table that has an autoincrement integer key and 25
 * nullable text columns, building on greenDAO's AbstractDao. The ordinals in Properties, the
 * column list in createTable, the parameter numbers in bindValues (ordinal plus one) and the
 * cursor positions in both readEntity methods all encode one column order, so they must change
 * together. AbstractDao drives the class: bindValues fills write statements, updateKeyAfterInsert
 * stores the new row id, and readKey and readEntity turn cursor rows back into objects.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCEASE_MODEL".
 */
public class SCEaseModelDao extends AbstractDao<SCEaseModel, Long> {

    /**
     * DaoConfig reads this field as the table name, so it keeps its exact name and stays public
     * static. The SQL in createTable and dropTable repeats the name literally, so a rename touches
     * all three strings.
     */
    public static final String TABLENAME = "SCEASE_MODEL";

    /**
     * Properties of entity SCEaseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the "_id" column, which
         * is also the only non-text column in the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * From here on, ordinal n means table column n, cursor position offset + n and bind
         * parameter n + 1. For example, ComAddress is ordinal 1 and parameter 2.
         */
        public final static Property ComAddress = new Property(1, String.class, "comAddress", false, "COM_ADDRESS");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property UserType = new Property(4, String.class, "userType", false, "USER_TYPE");
        public final static Property EaseUser = new Property(5, String.class, "easeUser", false, "EASE_USER");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property Birth = new Property(9, String.class, "birth", false, "BIRTH");
        public final static Property GlucoseDiseaseType = new Property(10, String.class, "glucoseDiseaseType", false, "GLUCOSE_DISEASE_TYPE");
        public final static Property PressureDiseaseType = new Property(11, String.class, "pressureDiseaseType", false, "PRESSURE_DISEASE_TYPE");
        public final static Property EcgDiseaseType = new Property(12, String.class, "ecgDiseaseType", false, "ECG_DISEASE_TYPE");
        public final static Property NickName = new Property(13, String.class, "nickName", false, "NICK_NAME");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(15, String.class, "address", false, "ADDRESS");
        public final static Property Role = new Property(16, String.class, "role", false, "ROLE");
        public final static Property Cares = new Property(17, String.class, "cares", false, "CARES");
        public final static Property ServiceComCode = new Property(18, String.class, "serviceComCode", false, "SERVICE_COM_CODE");
        public final static Property ServicePersonId = new Property(19, String.class, "servicePersonId", false, "SERVICE_PERSON_ID");
        public final static Property ServicePersonName = new Property(20, String.class, "servicePersonName", false, "SERVICE_PERSON_NAME");
        public final static Property ServiceComName = new Property(21, String.class, "serviceComName", false, "SERVICE_COM_NAME");
        public final static Property ChainComCode = new Property(22, String.class, "chainComCode", false, "CHAIN_COM_CODE");
        public final static Property ChainComCodeName = new Property(23, String.class, "chainComCodeName", false, "CHAIN_COM_CODE_NAME");
        public final static Property Phone = new Property(24, String.class, "phone", false, "PHONE");
        /**
         * IsCSE is the last ordinal, 25, giving 26 columns and a highest bind parameter of 26. A
         * new field would continue at ordinal 26.
         */
        public final static Property IsCSE = new Property(25, String.class, "isCSE", false, "IS_CSE");
    };


    /**
     * Creates the DAO from its configuration only, without a session.
     */
    public SCEaseModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession up to AbstractDao.
     */
    public SCEaseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true produces "CREATE TABLE IF NOT EXISTS 'SCEASE_MODEL' (...)", which is harmless when
        // the table exists. false makes SQLite fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the _id key, all 25 columns are unconstrained TEXT, so any of them may hold
        // NULL. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'SCEASE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'COM_ADDRESS' TEXT," + // 1: comAddress
                "'ACCOUNT' TEXT," + // 2: account
                "'USER_ID' TEXT," + // 3: userId
                "'USER_TYPE' TEXT," + // 4: userType
                "'EASE_USER' TEXT," + // 5: easeUser
                "'NAME' TEXT," + // 6: name
                "'GENDER' TEXT," + // 7: gender
                "'AVATAR' TEXT," + // 8: avatar
                "'BIRTH' TEXT," + // 9: birth
                "'GLUCOSE_DISEASE_TYPE' TEXT," + // 10: glucoseDiseaseType
                "'PRESSURE_DISEASE_TYPE' TEXT," + // 11: pressureDiseaseType
                "'ECG_DISEASE_TYPE' TEXT," + // 12: ecgDiseaseType
                "'NICK_NAME' TEXT," + // 13: nickName
                "'EMAIL' TEXT," + // 14: email
                "'ADDRESS' TEXT," + // 15: address
                "'ROLE' TEXT," + // 16: role
                "'CARES' TEXT," + // 17: cares
                "'SERVICE_COM_CODE' TEXT," + // 18: serviceComCode
                "'SERVICE_PERSON_ID' TEXT," + // 19: servicePersonId
                "'SERVICE_PERSON_NAME' TEXT," + // 20: servicePersonName
                "'SERVICE_COM_NAME' TEXT," + // 21: serviceComName
                "'CHAIN_COM_CODE' TEXT," + // 22: chainComCode
                "'CHAIN_COM_CODE_NAME' TEXT," + // 23: chainComCodeName
                "'PHONE' TEXT," + // 24: phone
                "'IS_CSE' TEXT);"); // 25: isCSE
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true ignores a missing table, while false lets SQLite report it as an error.
        // All rows are lost once the table is dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCEASE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCEaseModel entity) {
        // Clears all parameters first, because null fields below are skipped rather than bound.
        // Without the clear, a statement object used for an earlier entity would keep that
        // entity's value in the skipped slot instead of NULL.
        stmt.clearBindings();
 
        // Leaving parameter 1 NULL when the id is null lets SQLite pick the row id on insert. A
        // non-null id is written as given and must not clash with an existing row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each text field is bound at its ordinal plus one only when non-null, and left NULL
        // otherwise. An empty string stays an empty string.
        String comAddress = entity.getComAddress();
        if (comAddress != null) {
            stmt.bindString(2, comAddress);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(5, userType);
        }
 
        String easeUser = entity.getEaseUser();
        if (easeUser != null) {
            stmt.bindString(6, easeUser);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(10, birth);
        }
 
        String glucoseDiseaseType = entity.getGlucoseDiseaseType();
        if (glucoseDiseaseType != null) {
            stmt.bindString(11, glucoseDiseaseType);
        }
 
        String pressureDiseaseType = entity.getPressureDiseaseType();
        if (pressureDiseaseType != null) {
            stmt.bindString(12, pressureDiseaseType);
        }
 
        String ecgDiseaseType = entity.getEcgDiseaseType();
        if (ecgDiseaseType != null) {
            stmt.bindString(13, ecgDiseaseType);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(14, nickName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(17, role);
        }
 
        String cares = entity.getCares();
        if (cares != null) {
            stmt.bindString(18, cares);
        }
 
        String serviceComCode = entity.getServiceComCode();
        if (serviceComCode != null) {
            stmt.bindString(19, serviceComCode);
        }
 
        String servicePersonId = entity.getServicePersonId();
        if (servicePersonId != null) {
            stmt.bindString(20, servicePersonId);
        }
 
        String servicePersonName = entity.getServicePersonName();
        if (servicePersonName != null) {
            stmt.bindString(21, servicePersonName);
        }
 
        String serviceComName = entity.getServiceComName();
        if (serviceComName != null) {
            stmt.bindString(22, serviceComName);
        }
 
        String chainComCode = entity.getChainComCode();
        if (chainComCode != null) {
            stmt.bindString(23, chainComCode);
        }
 
        String chainComCodeName = entity.getChainComCodeName();
        if (chainComCodeName != null) {
            stmt.bindString(24, chainComCodeName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(25, phone);
        }
 
        // isCSE lands in parameter 26, the last column created by createTable.
        String isCSE = entity.getIsCSE();
        if (isCSE != null) {
            stmt.bindString(26, isCSE);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when that column is NULL, checking first because
        // getLong cannot signal a NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCEaseModel readEntity(Cursor cursor, int offset) {
        // Creates a new entity from 26 consecutive columns starting at offset. With offset 0,
        // isCSE is column 25; with offset 3, the fields span columns 3 to 28. The arguments are
        // matched to the constructor by position, so they must stay in ordinal order.
        SCEaseModel entity = new SCEaseModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comAddress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // easeUser
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birth
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // glucoseDiseaseType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pressureDiseaseType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ecgDiseaseType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // address
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // role
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cares
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // serviceComCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // servicePersonId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // servicePersonName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // serviceComName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // chainComCode
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // chainComCodeName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // phone
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // isCSE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCEaseModel entity, int offset) {
        // Refills an existing entity from the row, setting fields to null for NULL columns, so no
        // value from before the call is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEaseUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGlucoseDiseaseType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPressureDiseaseType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEcgDiseaseType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNickName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRole(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCares(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setServiceComCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setServicePersonId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setServicePersonName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setServiceComName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setChainComCode(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setChainComCodeName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPhone(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsCSE(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCEaseModel entity, long rowId) {
        // Writes SQLite's new row id into the entity so that its key matches the stored row. For
        // example, when the highest id so far is 7, an insert with a null id stores 8 here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCEaseModel entity) {
        // Gives null both for a null entity and for one whose id has not been assigned by an
        // insert yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares these entities updateable to AbstractDao. The setters the class
        // calls, setId included, let it change an entity after construction.
        return true;
    }
    
}
