package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCPURCHSE_SERVICE_MODEL".
 */
public class SCPurchseServiceModelDao extends AbstractDao<SCPurchseServiceModel, Long> {

    /**
     * createTable and dropTable repeat this name as a string literal instead of using the
     * constant, so a rename must be made in all three places.
     */
    public static final String TABLENAME = "SCPURCHSE_SERVICE_MODEL";

    /**
     * Properties of entity SCPurchseServiceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's index in the table and in a cursor row, and the matching
         * bindValues index is the ordinal plus one. For example, Price has ordinal 16, is bound at
         * index 17 and is read at offset + 16.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BasicProductId = new Property(1, Integer.class, "basicProductId", false, "BASIC_PRODUCT_ID");
        public final static Property BasicProductCode = new Property(2, String.class, "basicProductCode", false, "BASIC_PRODUCT_CODE");
        /**
         * The field is named comCName but its column is COM_CNAME, so queries built from this
         * Property use the column name, not the field name.
         */
        public final static Property ComCName = new Property(3, String.class, "comCName", false, "COM_CNAME");
        public final static Property Comcode = new Property(4, String.class, "comcode", false, "COMCODE");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property EffectiveTimes = new Property(7, String.class, "effectiveTimes", false, "EFFECTIVE_TIMES");
        public final static Property EndTime = new Property(8, String.class, "endTime", false, "END_TIME");
        public final static Property LineType = new Property(9, Integer.class, "lineType", false, "LINE_TYPE");
        public final static Property OrderCode = new Property(10, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property OrderId = new Property(11, Integer.class, "orderId", false, "ORDER_ID");
        public final static Property OrderServiceId = new Property(12, Integer.class, "orderServiceId", false, "ORDER_SERVICE_ID");
        public final static Property Period = new Property(13, String.class, "period", false, "PERIOD");
        public final static Property PeriodicInterval = new Property(14, Integer.class, "periodicInterval", false, "PERIODIC_INTERVAL");
        public final static Property PeriodicType = new Property(15, Integer.class, "periodicType", false, "PERIODIC_TYPE");
        /**
         * Price is one of two Double fields, together with TotalPrice. Both are stored as REAL,
         * bound with bindDouble and read with getDouble.
         */
        public final static Property Price = new Property(16, Double.class, "price", false, "PRICE");
        public final static Property ProductName = new Property(17, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property PurchaseTime = new Property(18, String.class, "purchaseTime", false, "PURCHASE_TIME");
        public final static Property ServiceCycle = new Property(19, Integer.class, "serviceCycle", false, "SERVICE_CYCLE");
        public final static Property ServiceDeadline = new Property(20, String.class, "serviceDeadline", false, "SERVICE_DEADLINE");
        public final static Property ServicePackCycle = new Property(21, Integer.class, "servicePackCycle", false, "SERVICE_PACK_CYCLE");
        public final static Property ServicePackId = new Property(22, Integer.class, "servicePackId", false, "SERVICE_PACK_ID");
        public final static Property ServicePackName = new Property(23, String.class, "servicePackName", false, "SERVICE_PACK_NAME");
        public final static Property ServiceProductId = new Property(24, Integer.class, "serviceProductId", false, "SERVICE_PRODUCT_ID");
        public final static Property ServiceSource = new Property(25, String.class, "serviceSource", false, "SERVICE_SOURCE");
        public final static Property ServiceStatus = new Property(26, String.class, "serviceStatus", false, "SERVICE_STATUS");
        public final static Property ServiceUnit = new Property(27, Integer.class, "serviceUnit", false, "SERVICE_UNIT");
        public final static Property StartTime = new Property(28, String.class, "startTime", false, "START_TIME");
        /**
         * Status has ordinal 29, so it is bound at index 30 and read at offset + 29. The same
         * arithmetic holds for every entry in this class.
         */
        public final static Property Status = new Property(29, Integer.class, "status", false, "STATUS");
        public final static Property TimeUnit = new Property(30, Integer.class, "timeUnit", false, "TIME_UNIT");
        public final static Property TotalPrice = new Property(31, Double.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property TotalTime = new Property(32, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property UsedTime = new Property(33, Integer.class, "usedTime", false, "USED_TIME");
        public final static Property UserId = new Property(34, String.class, "userId", false, "USER_ID");
        public final static Property DoctorAssistant = new Property(35, String.class, "doctorAssistant", false, "DOCTOR_ASSISTANT");
        /**
         * TriggerType, ordinal 36, is the last column. A new field would take ordinal 37, bind
         * index 38 and cursor offset + 37, and createTable and both readEntity methods would need
         * the same addition.
         */
        public final static Property TriggerType = new Property(36, String.class, "triggerType", false, "TRIGGER_TYPE");
    };


    /**
     * Builds the DAO from its configuration only. The next constructor also hands the base class a
     * DaoSession.
     */
    public SCPurchseServiceModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the previous constructor, but it also passes the session to AbstractDao.
     */
    public SCPurchseServiceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating the table a second time is a no-op. Without it, execSQL
        // throws when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column types follow the Java types: Long and Integer fields become INTEGER, Double
        // fields become REAL and String fields become TEXT. Date-like fields such as CREATE_TIME
        // are stored as TEXT exactly as the entity holds them, with no parsing here.
        db.execSQL("CREATE TABLE " + constraint + "'SCPURCHSE_SERVICE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BASIC_PRODUCT_ID' INTEGER," + // 1: basicProductId
                "'BASIC_PRODUCT_CODE' TEXT," + // 2: basicProductCode
                "'COM_CNAME' TEXT," + // 3: comCName
                "'COMCODE' TEXT," + // 4: comcode
                "'CREATE_TIME' TEXT," + // 5: createTime
                "'DESCRIPTION' TEXT," + // 6: description
                "'EFFECTIVE_TIMES' TEXT," + // 7: effectiveTimes
                "'END_TIME' TEXT," + // 8: endTime
                "'LINE_TYPE' INTEGER," + // 9: lineType
                "'ORDER_CODE' TEXT," + // 10: orderCode
                "'ORDER_ID' INTEGER," + // 11: orderId
                "'ORDER_SERVICE_ID' INTEGER," + // 12: orderServiceId
                "'PERIOD' TEXT," + // 13: period
                "'PERIODIC_INTERVAL' INTEGER," + // 14: periodicInterval
                "'PERIODIC_TYPE' INTEGER," + // 15: periodicType
                "'PRICE' REAL," + // 16: price
                "'PRODUCT_NAME' TEXT," + // 17: productName
                "'PURCHASE_TIME' TEXT," + // 18: purchaseTime
                "'SERVICE_CYCLE' INTEGER," + // 19: serviceCycle
                "'SERVICE_DEADLINE' TEXT," + // 20: serviceDeadline
                "'SERVICE_PACK_CYCLE' INTEGER," + // 21: servicePackCycle
                "'SERVICE_PACK_ID' INTEGER," + // 22: servicePackId
                "'SERVICE_PACK_NAME' TEXT," + // 23: servicePackName
                "'SERVICE_PRODUCT_ID' INTEGER," + // 24: serviceProductId
                "'SERVICE_SOURCE' TEXT," + // 25: serviceSource
                "'SERVICE_STATUS' TEXT," + // 26: serviceStatus
                "'SERVICE_UNIT' INTEGER," + // 27: serviceUnit
                "'START_TIME' TEXT," + // 28: startTime
                "'STATUS' INTEGER," + // 29: status
                "'TIME_UNIT' INTEGER," + // 30: timeUnit
                "'TOTAL_PRICE' REAL," + // 31: totalPrice
                "'TOTAL_TIME' INTEGER," + // 32: totalTime
                "'USED_TIME' INTEGER," + // 33: usedTime
                "'USER_ID' TEXT," + // 34: userId
                "'DOCTOR_ASSISTANT' TEXT," + // 35: doctorAssistant
                "'TRIGGER_TYPE' TEXT);"); // 36: triggerType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The ifExists flag chooses between a silent no-op and an exception when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCPURCHSE_SERVICE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCPurchseServiceModel entity) {
        // The statement is prepared once and reused for many rows. Clearing first makes any field
        // skipped below become NULL instead of keeping the last row's bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound inserts NULL into the AUTOINCREMENT key, so SQLite chooses a rowid
        // that is never reused, even after deletes.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer basicProductId = entity.getBasicProductId();
        // Integer fields are unboxed and widened to long for bindLong. A null one leaves its
        // parameter unbound, which stores NULL instead of 0.
        if (basicProductId != null) {
            stmt.bindLong(2, basicProductId);
        }
 
        String basicProductCode = entity.getBasicProductCode();
        if (basicProductCode != null) {
            stmt.bindString(3, basicProductCode);
        }
 
        String comCName = entity.getComCName();
        // Index 4 is comCName's ordinal 3 plus one. It lands in COM_CNAME, the fourth column of
        // createTable.
        if (comCName != null) {
            stmt.bindString(4, comCName);
        }
 
        String comcode = entity.getComcode();
        if (comcode != null) {
            stmt.bindString(5, comcode);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String effectiveTimes = entity.getEffectiveTimes();
        if (effectiveTimes != null) {
            // Stored as plain text, so any value the getter returns is kept as-is, with no format
            // checks.
            stmt.bindString(8, effectiveTimes);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
 
        Integer lineType = entity.getLineType();
        if (lineType != null) {
            stmt.bindLong(10, lineType);
        }
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(11, orderCode);
        }
 
        Integer orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(12, orderId);
        }
 
        Integer orderServiceId = entity.getOrderServiceId();
        if (orderServiceId != null) {
            stmt.bindLong(13, orderServiceId);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(14, period);
        }
 
        Integer periodicInterval = entity.getPeriodicInterval();
        if (periodicInterval != null) {
            stmt.bindLong(15, periodicInterval);
        }
 
        Integer periodicType = entity.getPeriodicType();
        if (periodicType != null) {
            stmt.bindLong(16, periodicType);
        }
 
        Double price = entity.getPrice();
        // Double fields use bindDouble to match the REAL column. A price of 12.5 is stored as
        // 12.5, and a null price stays NULL rather than becoming 0.0.
        if (price != null) {
            stmt.bindDouble(17, price);
        }
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(18, productName);
        }
 
        String purchaseTime = entity.getPurchaseTime();
        if (purchaseTime != null) {
            stmt.bindString(19, purchaseTime);
        }
 
        Integer serviceCycle = entity.getServiceCycle();
        if (serviceCycle != null) {
            stmt.bindLong(20, serviceCycle);
        }
 
        String serviceDeadline = entity.getServiceDeadline();
        if (serviceDeadline != null) {
            stmt.bindString(21, serviceDeadline);
        }
 
        Integer servicePackCycle = entity.getServicePackCycle();
        if (servicePackCycle != null) {
            stmt.bindLong(22, servicePackCycle);
        }
 
        Integer servicePackId = entity.getServicePackId();
        if (servicePackId != null) {
            stmt.bindLong(23, servicePackId);
        }
 
        String servicePackName = entity.getServicePackName();
        if (servicePackName != null) {
            stmt.bindString(24, servicePackName);
        }
 
        Integer serviceProductId = entity.getServiceProductId();
        if (serviceProductId != null) {
            stmt.bindLong(25, serviceProductId);
        }
 
        String serviceSource = entity.getServiceSource();
        if (serviceSource != null) {
            stmt.bindString(26, serviceSource);
        }
 
        String serviceStatus = entity.getServiceStatus();
        if (serviceStatus != null) {
            // serviceStatus is text here, while status at index 30 is an integer. The two are
            // separate columns with different bind calls.
            stmt.bindString(27, serviceStatus);
        }
 
        Integer serviceUnit = entity.getServiceUnit();
        if (serviceUnit != null) {
            stmt.bindLong(28, serviceUnit);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(29, startTime);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(30, status);
        }
 
        Integer timeUnit = entity.getTimeUnit();
        if (timeUnit != null) {
            stmt.bindLong(31, timeUnit);
        }
 
        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            // totalPrice is the second and last Double field, bound at index 32 for ordinal 31.
            // Nothing here checks it against price.
            stmt.bindDouble(32, totalPrice);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(33, totalTime);
        }
 
        Integer usedTime = entity.getUsedTime();
        if (usedTime != null) {
            stmt.bindLong(34, usedTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(35, userId);
        }
 
        String doctorAssistant = entity.getDoctorAssistant();
        if (doctorAssistant != null) {
            stmt.bindString(36, doctorAssistant);
        }
 
        String triggerType = entity.getTriggerType();
        if (triggerType != null) {
            // Index 37 is the last parameter, which matches the 37 columns in createTable. If a
            // bind index is added or removed without updating the schema, values shift into the
            // wrong columns.
            stmt.bindString(37, triggerType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of the entity's slice. With offset 0 that is
        // column 0. With offset 10, for example when other columns come first in a joined row, it
        // is column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCPurchseServiceModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments go in ordinal order from offset to offset + 36, so the entity
        // constructor's parameter order must match Properties exactly. A mismatch would silently
        // put values into the wrong fields.
        SCPurchseServiceModel entity = new SCPurchseServiceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // basicProductId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // basicProductCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comCName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // effectiveTimes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // lineType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderCode
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // orderId
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // orderServiceId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // period
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // periodicInterval
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // periodicType
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // price
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // productName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // purchaseTime
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // serviceCycle
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // serviceDeadline
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // servicePackCycle
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // servicePackId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // servicePackName
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // serviceProductId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // serviceSource
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // serviceStatus
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // serviceUnit
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // startTime
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // status
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // timeUnit
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // totalPrice
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // totalTime
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // usedTime
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // userId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // doctorAssistant
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // triggerType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCPurchseServiceModel entity, int offset) {
        // Copies every column into an existing entity and sets a field to null wherever the column
        // is NULL, so none of its earlier state survives. The base DAO uses this form when it
        // refreshes an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBasicProductId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBasicProductCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComCName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEffectiveTimes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLineType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOrderCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOrderServiceId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPeriod(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPeriodicInterval(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPeriodicType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // The isNull check matters for numbers: without it, a NULL PRICE would be read as a
        // numeric default and could not be told apart from a real zero price.
        entity.setPrice(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setProductName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPurchaseTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setServiceCycle(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setServiceDeadline(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setServicePackCycle(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setServicePackId(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setServicePackName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setServiceProductId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setServiceSource(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setServiceStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setServiceUnit(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setStartTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // STATUS comes back as an Integer, either null or the stored value, and it mirrors the
        // bindLong at index 30 in bindValues.
        entity.setStatus(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setTimeUnit(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setTotalPrice(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setTotalTime(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setUsedTime(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setUserId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDoctorAssistant(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTriggerType(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCPurchseServiceModel entity, long rowId) {
        // Stores the rowid from the insert as the entity's id. For example, after the fifth insert
        // into an empty table, the id would be 5 and that key is returned. From then on getKey and
        // update find the row by this value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCPurchseServiceModel entity) {
        // Returns null for a null entity and also for an entity that has never been inserted,
        // since its id is still unset. Callers must check for null before using the key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true. This matches the setters that updateKeyAfterInsert and the three-argument
        // readEntity use to change entities in place.
        return true;
    }
    
}
