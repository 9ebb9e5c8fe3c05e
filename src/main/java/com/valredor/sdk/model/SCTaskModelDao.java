/*
 * Maps SCTaskModel objects to rows of a sixteen-column SQLite table through greenDAO's
 * AbstractDao. bindValues writes an entity into a compiled statement, the readEntity methods build
 * or refill one from a cursor, and updateKeyAfterInsert stores the generated key. The Properties
 * ordinals fix the column order. CREATE TABLE, the bind indexes (ordinal plus one), the cursor
 * offsets and the model's constructor order all follow it, so any added or moved column must be
 * changed in all of them. Every column is TEXT except the key and IS_FINISH.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCTASK_MODEL".
 */
public class SCTaskModelDao extends AbstractDao<SCTaskModel, Long> {

    public static final String TABLENAME = "SCTASK_MODEL";

    /**
     * Properties of entity SCTaskModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The other fifteen properties take ordinals 1 to
         * 15 in the order the table declares them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Account = new Property(5, String.class, "account", false, "ACCOUNT");
        public final static Property OperatorId = new Property(6, String.class, "operatorId", false, "OPERATOR_ID");
        public final static Property OperatorMemo = new Property(7, String.class, "operatorMemo", false, "OPERATOR_MEMO");
        public final static Property OriginType = new Property(8, String.class, "originType", false, "ORIGIN_TYPE");
        public final static Property Priority = new Property(9, String.class, "priority", false, "PRIORITY");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        /**
         * The one Integer property, stored in an INTEGER column, while the other non-key
         * properties are String and TEXT.
         */
        public final static Property IsFinish = new Property(11, Integer.class, "isFinish", false, "IS_FINISH");
        public final static Property CreateTime = new Property(12, String.class, "createTime", false, "CREATE_TIME");
        public final static Property TaskDeadline = new Property(13, String.class, "taskDeadline", false, "TASK_DEADLINE");
        public final static Property TaskDescription = new Property(14, String.class, "taskDescription", false, "TASK_DESCRIPTION");
        public final static Property Url = new Property(15, String.class, "url", false, "URL");
    };


    public SCTaskModelDao(DaoConfig config) {
        super(config);
    }
    
    public SCTaskModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // on an existing database does nothing. Without it, repeating the call fails because the
        // table is already there.
        db.execSQL("CREATE TABLE " + constraint + "'SCTASK_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TASK_ID' TEXT," + // 1: taskId
                "'USER_ID' TEXT," + // 2: userId
                "'USER_NAME' TEXT," + // 3: userName
                "'NAME' TEXT," + // 4: name
                "'ACCOUNT' TEXT," + // 5: account
                "'OPERATOR_ID' TEXT," + // 6: operatorId
                "'OPERATOR_MEMO' TEXT," + // 7: operatorMemo
                "'ORIGIN_TYPE' TEXT," + // 8: originType
                "'PRIORITY' TEXT," + // 9: priority
                "'STATUS' TEXT," + // 10: status
                "'IS_FINISH' INTEGER," + // 11: isFinish
                "'CREATE_TIME' TEXT," + // 12: createTime
                "'TASK_DEADLINE' TEXT," + // 13: taskDeadline
                "'TASK_DESCRIPTION' TEXT," + // 14: taskDescription
                "'URL' TEXT);"); // 15: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error; with true it
        // is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCTASK_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCTaskModel entity) {
        // The compiled statement is reused for many entities, so bindings are cleared first.
        // Otherwise any null field would keep the value bound for the previous entity instead of
        // being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Each field binds at its ordinal plus one, so id binds at 1, isFinish (ordinal 11) at
            // 12 and url (ordinal 15) at 16. A null id stays unbound so that SQLite generates it.
            stmt.bindLong(1, id);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
 
        String operatorId = entity.getOperatorId();
        if (operatorId != null) {
            stmt.bindString(7, operatorId);
        }
 
        String operatorMemo = entity.getOperatorMemo();
        if (operatorMemo != null) {
            stmt.bindString(8, operatorMemo);
        }
 
        String originType = entity.getOriginType();
        if (originType != null) {
            stmt.bindString(9, originType);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(10, priority);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        Integer isFinish = entity.getIsFinish();
        if (isFinish != null) {
            // The Integer is unboxed and widened to long for bindLong, so isFinish 1 is stored as
            // 1. A null value skips the bind and leaves NULL.
            stmt.bindLong(12, isFinish);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(13, createTime);
        }
 
        String taskDeadline = entity.getTaskDeadline();
        if (taskDeadline != null) {
            stmt.bindString(14, taskDeadline);
        }
 
        String taskDescription = entity.getTaskDescription();
        if (taskDescription != null) {
            stmt.bindString(15, taskDescription);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 2 the key is column
        // 2 and url is column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCTaskModel readEntity(Cursor cursor, int offset) {
        // Hands all sixteen columns to the constructor by position. Column 11 is read with getInt
        // and the rest with getString, so the column types and the constructor's parameter types
        // must stay in step.
        SCTaskModel entity = new SCTaskModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // account
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // operatorId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // operatorMemo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // originType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // priority
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isFinish
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // taskDeadline
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // taskDescription
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCTaskModel entity, int offset) {
        // Refills an existing instance in place, overwriting each field and setting it to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOperatorId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperatorMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOriginType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPriority(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // isFinish is read with getInt, matching the INTEGER column and the Integer field.
        entity.setIsFinish(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTaskDeadline(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaskDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCTaskModel entity, long rowId) {
        // Copies the generated row id into the entity and returns it, so the entity can be updated
        // or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCTaskModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks SCTaskModel instances as changeable in place through their setters.
        return true;
    }
    
}
