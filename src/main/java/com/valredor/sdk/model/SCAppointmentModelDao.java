/*
 * Maps SCAppointmentModel objects to rows of the SQLite table SCAPPOINTMENT_MODEL through
 * greenDAO's AbstractDao, keyed by a Long stored in the _id column. The static createTable and
 * dropTable manage the table itself. The library calls bindValues to write an entity into a
 * prepared statement, and calls readKey and the two readEntity methods to turn cursor rows back
 * into objects. Each of these steps addresses the 21 columns only by position, so four things must
 * stay in the same order: the Properties ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets. After an insert, updateKeyAfterInsert writes the new row id back
 * into the entity.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCAPPOINTMENT_MODEL".
 */
public class SCAppointmentModelDao extends AbstractDao<SCAppointmentModel, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out as literals; those
     * methods do not read this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "SCAPPOINTMENT_MODEL";

    /**
     * Properties of entity SCAppointmentModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the column ordinal, Java type, field name, key flag and column name.
         * The ordinal is the position that readEntity reads at offset plus ordinal, and bindValues
         * binds at ordinal plus one. Only Id is flagged as key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookingId = new Property(1, String.class, "bookingId", false, "BOOKING_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatar = new Property(4, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property Personid = new Property(5, String.class, "personid", false, "PERSONID");
        public final static Property PersonName = new Property(6, String.class, "personName", false, "PERSON_NAME");
        public final static Property OrderId = new Property(7, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderServiceId = new Property(8, String.class, "orderServiceId", false, "ORDER_SERVICE_ID");
        public final static Property ServiceName = new Property(9, String.class, "serviceName", false, "SERVICE_NAME");
        public final static Property ServiceUnit = new Property(10, String.class, "serviceUnit", false, "SERVICE_UNIT");
        public final static Property ServicePeopleName = new Property(11, String.class, "servicePeopleName", false, "SERVICE_PEOPLE_NAME");
        public final static Property Address = new Property(12, String.class, "address", false, "ADDRESS");
        public final static Property BookingTime = new Property(13, String.class, "bookingTime", false, "BOOKING_TIME");
        /**
         * The only Integer column: bindValues widens it to long for bindLong, and both readEntity
         * methods read it back with getInt.
         */
        public final static Property BookingStatus = new Property(14, Integer.class, "bookingStatus", false, "BOOKING_STATUS");
        public final static Property AppointmentPeriod = new Property(15, String.class, "appointmentPeriod", false, "APPOINTMENT_PERIOD");
        public final static Property PurchasedTime = new Property(16, String.class, "purchasedTime", false, "PURCHASED_TIME");
        public final static Property ConsultingContent = new Property(17, String.class, "consultingContent", false, "CONSULTING_CONTENT");
        public final static Property Remark = new Property(18, String.class, "remark", false, "REMARK");
        public final static Property CreateTime = new Property(19, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Stored as text, so sorting on this column compares strings: "10" sorts before "9".
         */
        public final static Property Index = new Property(20, String.class, "index", false, "INDEX");
    };


    /**
     * Passes the configuration unchanged to AbstractDao, without a session.
     */
    public SCAppointmentModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao, for a DAO created as part of a DaoSession.
     */
    public SCAppointmentModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when the
        // table already exists. With false, an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, it is SQLite's row id: a row inserted
        // with no id bound gets a new value above any used before in this table. No column has NOT
        // NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SCAPPOINTMENT_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BOOKING_ID' TEXT," + // 1: bookingId
                "'USER_ID' TEXT," + // 2: userId
                "'USER_NAME' TEXT," + // 3: userName
                "'USER_AVATAR' TEXT," + // 4: userAvatar
                "'PERSONID' TEXT," + // 5: personid
                "'PERSON_NAME' TEXT," + // 6: personName
                "'ORDER_ID' TEXT," + // 7: orderId
                "'ORDER_SERVICE_ID' TEXT," + // 8: orderServiceId
                "'SERVICE_NAME' TEXT," + // 9: serviceName
                "'SERVICE_UNIT' TEXT," + // 10: serviceUnit
                "'SERVICE_PEOPLE_NAME' TEXT," + // 11: servicePeopleName
                "'ADDRESS' TEXT," + // 12: address
                "'BOOKING_TIME' TEXT," + // 13: bookingTime
                "'BOOKING_STATUS' INTEGER," + // 14: bookingStatus
                "'APPOINTMENT_PERIOD' TEXT," + // 15: appointmentPeriod
                "'PURCHASED_TIME' TEXT," + // 16: purchasedTime
                "'CONSULTING_CONTENT' TEXT," + // 17: consultingContent
                "'REMARK' TEXT," + // 18: remark
                "'CREATE_TIME' TEXT," + // 19: createTime
                "'INDEX' TEXT);"); // 20: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With false, dropping a table that does not exist makes execSQL throw; with true, that
        // case is a no-op. Either way, dropping removes every stored appointment row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCAPPOINTMENT_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCAppointmentModel entity) {
        // The same statement serves many entities, so bindings left from the previous entity are
        // cleared first. Without this, a null field here would insert the previous entity's value
        // instead of NULL.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so ordinal n is bound at n + 1. A null id stays unbound,
        // and therefore NULL, which lets AUTOINCREMENT assign a new key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every later field follows the same rule: a non-null value is bound at ordinal plus one,
        // and a null is skipped so it stays NULL after clearBindings.
        String bookingId = entity.getBookingId();
        if (bookingId != null) {
            stmt.bindString(2, bookingId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(5, userAvatar);
        }
 
        String personid = entity.getPersonid();
        if (personid != null) {
            stmt.bindString(6, personid);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(7, personName);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(8, orderId);
        }
 
        String orderServiceId = entity.getOrderServiceId();
        if (orderServiceId != null) {
            stmt.bindString(9, orderServiceId);
        }
 
        String serviceName = entity.getServiceName();
        if (serviceName != null) {
            stmt.bindString(10, serviceName);
        }
 
        String serviceUnit = entity.getServiceUnit();
        if (serviceUnit != null) {
            stmt.bindString(11, serviceUnit);
        }
 
        String servicePeopleName = entity.getServicePeopleName();
        if (servicePeopleName != null) {
            stmt.bindString(12, servicePeopleName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }
 
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(14, bookingTime);
        }
 
        // bookingStatus has ordinal 14 and so goes to parameter 15; the Integer is unboxed and
        // widened, so status 2 is bound as 2L.
        Integer bookingStatus = entity.getBookingStatus();
        if (bookingStatus != null) {
            stmt.bindLong(15, bookingStatus);
        }
 
        String appointmentPeriod = entity.getAppointmentPeriod();
        if (appointmentPeriod != null) {
            stmt.bindString(16, appointmentPeriod);
        }
 
        String purchasedTime = entity.getPurchasedTime();
        if (purchasedTime != null) {
            stmt.bindString(17, purchasedTime);
        }
 
        String consultingContent = entity.getConsultingContent();
        if (consultingContent != null) {
            stmt.bindString(18, consultingContent);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(19, remark);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(20, createTime);
        }
 
        String index = entity.getIndex();
        if (index != null) {
            // index has ordinal 20, giving parameter 21, the last of the 21 columns; a new column
            // must take the next parameter number.
            stmt.bindString(21, index);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this table's first column, so offset + 0 is _id; a
        // larger offset lets these columns follow other columns in a joined row. isNull is checked
        // first so that a NULL _id gives null rather than whatever getLong yields for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCAppointmentModel readEntity(Cursor cursor, int offset) {
        // Builds a new object through the 21-argument constructor, so the argument order must
        // equal the column order. With offset 3, for example, userName (ordinal 3) is read from
        // cursor column 6. A NULL column becomes a null field, never 0 or empty text.
        SCAppointmentModel entity = new SCAppointmentModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookingId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // orderServiceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // serviceName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serviceUnit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // servicePeopleName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bookingTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // bookingStatus
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // appointmentPeriod
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // purchasedTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // consultingContent
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remark
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // index
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCAppointmentModel entity, int offset) {
        // Unlike the constructing readEntity, this keeps the caller's object and replaces all 21
        // of its values. A NULL column sets the field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookingId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPersonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderServiceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServiceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setServiceUnit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServicePeopleName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBookingTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBookingStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setAppointmentPeriod(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPurchasedTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setConsultingContent(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemark(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIndex(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCAppointmentModel entity, long rowId) {
        // For a table whose key is INTEGER PRIMARY KEY, the insert's row id equals _id. Storing it
        // on the entity links the object to its row, so later updates and deletes can find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCAppointmentModel entity) {
        // A null entity yields a null key instead of throwing; an entity whose id was never set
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
        // Returning true tells AbstractDao that entities of this type may be updated, not only
        // inserted and read.
        return true;
    }
    
}
