/*
 * Maps SCUserModel objects to rows of the SQLite table SCUSER_MODEL for the greenDAO AbstractDao
 * base class, which runs the actual inserts, queries, updates and deletes and calls back into the
 * methods here. One fixed column order ties everything together: the Properties ordinals 0 to 80,
 * the column list in createTable, the 1-based statement slots in bindValues (ordinal plus one) and
 * the cursor columns in both readEntity methods (offset plus ordinal) must all agree. Writing goes
 * from entity through bindValues into a prepared statement, reading goes from a cursor through
 * readEntity, and after an insert updateKeyAfterInsert copies the new row id back into the entity.
 * Every column except the key and the login flag is TEXT, and null fields are stored and read back
 * as SQL NULL.
 */
package com.valredor.sdk.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCUSER_MODEL".
 */
public class SCUserModelDao extends AbstractDao<SCUserModel, Long> {

    /**
     * The table name, available to code that builds raw SQL or queries. createTable and dropTable
     * write the same name as a string literal instead of using this constant, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "SCUSER_MODEL";

    /**
     * Properties of entity SCUserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the column ordinal, the Java type, the entity field name, whether it
         * is the primary key, and the column name. Ordinal 0 is the only key property, and its
         * column is named _id, the column name Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 here means statement slot 2 in bindValues and cursor column offset + 1 in
         * readEntity; every property below follows the same shift, so ordinal n is slot n + 1 and
         * cursor column offset + n.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property Birth = new Property(7, String.class, "birth", false, "BIRTH");
        /**
         * Age is declared as String and stored as TEXT, so range conditions on this column compare
         * text: a condition AGE > '9' does not match '10', because '10' sorts before '9' character
         * by character.
         */
        public final static Property Age = new Property(8, String.class, "age", false, "AGE");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        public final static Property Telephone = new Property(10, String.class, "telephone", false, "TELEPHONE");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
        public final static Property Address = new Property(12, String.class, "address", false, "ADDRESS");
        /**
         * Column names are derived from the field name by splitting at each capital letter, so raw
         * SQL must use IDENTIFY_CARD exactly as written here.
         */
        public final static Property IdentifyCard = new Property(13, String.class, "identifyCard", false, "IDENTIFY_CARD");
        public final static Property CardNumber = new Property(14, String.class, "cardNumber", false, "CARD_NUMBER");
        public final static Property Nation = new Property(15, String.class, "nation", false, "NATION");
        public final static Property Profession = new Property(16, String.class, "profession", false, "PROFESSION");
        public final static Property Degree = new Property(17, String.class, "degree", false, "DEGREE");
        public final static Property CountryCode = new Property(18, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property Type = new Property(19, String.class, "type", false, "TYPE");
        public final static Property UserType = new Property(20, String.class, "userType", false, "USER_TYPE");
        /**
         * Declared as String, not Boolean, so whatever text the entity holds is stored verbatim;
         * IsLogin at ordinal 80 is the only property converted to and from a number.
         */
        public final static Property IsMyself = new Property(21, String.class, "isMyself", false, "IS_MYSELF");
        public final static Property Collection = new Property(22, String.class, "collection", false, "COLLECTION");
        public final static Property AttentionType = new Property(23, String.class, "attentionType", false, "ATTENTION_TYPE");
        public final static Property ServiceComCode = new Property(24, String.class, "serviceComCode", false, "SERVICE_COM_CODE");
        public final static Property ServiceComName = new Property(25, String.class, "serviceComName", false, "SERVICE_COM_NAME");
        public final static Property ServicePersonId = new Property(26, String.class, "servicePersonId", false, "SERVICE_PERSON_ID");
        public final static Property ServicePersonName = new Property(27, String.class, "servicePersonName", false, "SERVICE_PERSON_NAME");
        /**
         * The field name keeps its underscore, so the entity accessors are getEase_user and
         * setEase_user and the column is EASE_USER.
         */
        public final static Property Ease_user = new Property(28, String.class, "ease_user", false, "EASE_USER");
        public final static Property Verifymsg = new Property(29, String.class, "verifymsg", false, "VERIFYMSG");
        public final static Property Remark = new Property(30, String.class, "remark", false, "REMARK");
        public final static Property Height = new Property(31, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(32, String.class, "weight", false, "WEIGHT");
        public final static Property Waist = new Property(33, String.class, "waist", false, "WAIST");
        public final static Property Bmi = new Property(34, String.class, "bmi", false, "BMI");
        public final static Property Bmr = new Property(35, String.class, "bmr", false, "BMR");
        public final static Property BloodType = new Property(36, String.class, "bloodType", false, "BLOOD_TYPE");
        public final static Property ContactPerson = new Property(37, String.class, "contactPerson", false, "CONTACT_PERSON");
        public final static Property ContactPersonPhone = new Property(38, String.class, "contactPersonPhone", false, "CONTACT_PERSON_PHONE");
        /**
         * Dates are plain strings in TEXT columns; ordering by them in SQL is only chronological
         * when the stored format sorts that way as text, such as a fixed-width year-first layout.
         */
        public final static Property CatalogingDate = new Property(39, String.class, "catalogingDate", false, "CATALOGING_DATE");
        public final static Property FirstVisitDate = new Property(40, String.class, "firstVisitDate", false, "FIRST_VISIT_DATE");
        public final static Property IsMedicalInsurance = new Property(41, String.class, "isMedicalInsurance", false, "IS_MEDICAL_INSURANCE");
        public final static Property GlucoseDiseaseType = new Property(42, String.class, "glucoseDiseaseType", false, "GLUCOSE_DISEASE_TYPE");
        public final static Property PressureDiseaseType = new Property(43, String.class, "pressureDiseaseType", false, "PRESSURE_DISEASE_TYPE");
        public final static Property EcgDiseaseType = new Property(44, String.class, "ecgDiseaseType", false, "ECG_DISEASE_TYPE");
        public final static Property IsChronicDisease = new Property(45, String.class, "isChronicDisease", false, "IS_CHRONIC_DISEASE");
        public final static Property ChronicDisease = new Property(46, String.class, "chronicDisease", false, "CHRONIC_DISEASE");
        public final static Property ChronicDiseaseOther = new Property(47, String.class, "chronicDiseaseOther", false, "CHRONIC_DISEASE_OTHER");
        public final static Property IsHighBloodPressure = new Property(48, String.class, "isHighBloodPressure", false, "IS_HIGH_BLOOD_PRESSURE");
        public final static Property Diagnose = new Property(49, String.class, "diagnose", false, "DIAGNOSE");
        /**
         * The field name has no inner capitals, so its column name COURSEOFDISEASE has no
         * underscores, unlike COURSE_OF_HBP on the next property.
         */
        public final static Property Courseofdisease = new Property(50, String.class, "courseofdisease", false, "COURSEOFDISEASE");
        public final static Property CourseOfHbp = new Property(51, String.class, "courseOfHbp", false, "COURSE_OF_HBP");
        public final static Property AckHbpTime = new Property(52, String.class, "ackHbpTime", false, "ACK_HBP_TIME");
        /**
         * Splitting at each capital turns hbAlc into HB_ALC; queries written by hand must use that
         * spelling.
         */
        public final static Property HbAlc = new Property(53, String.class, "hbAlc", false, "HB_ALC");
        public final static Property HypoglycemiaTimes = new Property(54, String.class, "hypoglycemiaTimes", false, "HYPOGLYCEMIA_TIMES");
        public final static Property HisMaxSystolic = new Property(55, String.class, "hisMaxSystolic", false, "HIS_MAX_SYSTOLIC");
        public final static Property HisMaxDiastolic = new Property(56, String.class, "hisMaxDiastolic", false, "HIS_MAX_DIASTOLIC");
        public final static Property Familyhistory = new Property(57, String.class, "familyhistory", false, "FAMILYHISTORY");
        public final static Property Allergichistory = new Property(58, String.class, "allergichistory", false, "ALLERGICHISTORY");
        public final static Property RuleFamilyHistory = new Property(59, String.class, "ruleFamilyHistory", false, "RULE_FAMILY_HISTORY");
        public final static Property RuleDrugContraindication = new Property(60, String.class, "ruleDrugContraindication", false, "RULE_DRUG_CONTRAINDICATION");
        public final static Property OtherDrugContraindication = new Property(61, String.class, "otherDrugContraindication", false, "OTHER_DRUG_CONTRAINDICATION");
        /**
         * Time-of-day fields are plain strings; nothing in this class parses or validates them, so
         * any format the entity carries is stored as is.
         */
        public final static Property BreakfastTime = new Property(62, String.class, "breakfastTime", false, "BREAKFAST_TIME");
        public final static Property LunchTime = new Property(63, String.class, "lunchTime", false, "LUNCH_TIME");
        public final static Property SupperTime = new Property(64, String.class, "supperTime", false, "SUPPER_TIME");
        public final static Property BedTime = new Property(65, String.class, "bedTime", false, "BED_TIME");
        public final static Property WakeupTime = new Property(66, String.class, "wakeupTime", false, "WAKEUP_TIME");
        public final static Property Sleep = new Property(67, String.class, "sleep", false, "SLEEP");
        public final static Property Smoke = new Property(68, String.class, "smoke", false, "SMOKE");
        public final static Property SmokeTime = new Property(69, String.class, "smokeTime", false, "SMOKE_TIME");
        public final static Property Drink = new Property(70, String.class, "drink", false, "DRINK");
        public final static Property DrinkTime = new Property(71, String.class, "drinkTime", false, "DRINK_TIME");
        public final static Property PregnancyStatus = new Property(72, String.class, "pregnancyStatus", false, "PREGNANCY_STATUS");
        public final static Property DeliveryTime = new Property(73, String.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property BabyName = new Property(74, String.class, "babyName", false, "BABY_NAME");
        public final static Property BabyGender = new Property(75, String.class, "babyGender", false, "BABY_GENDER");
        public final static Property BabyBirth = new Property(76, String.class, "babyBirth", false, "BABY_BIRTH");
        /**
         * Splitting babySegMent at its capitals gives BABY_SEG_MENT, the column name createTable
         * uses.
         */
        public final static Property BabySegMent = new Property(77, String.class, "babySegMent", false, "BABY_SEG_MENT");
        public final static Property MilkPowder = new Property(78, String.class, "milkPowder", false, "MILK_POWDER");
        public final static Property MilkPowderDate = new Property(79, String.class, "milkPowderDate", false, "MILK_POWDER_DATE");
        /**
         * The only Boolean property and the last ordinal. The table stores it in an INTEGER column
         * as 1 or 0, and readers turn any nonzero value back into true, so true round-trips as 1
         * and then true, while a NULL column yields a null Boolean, not false.
         */
        public final static Property IsLogin = new Property(80, Boolean.class, "isLogin", false, "IS_LOGIN");
    };


    /**
     * Constructor for use without a session; passes the configuration unchanged to AbstractDao.
     * This class keeps no instance fields of its own, so all runtime state lives in the base
     * class.
     */
    public SCUserModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public SCUserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SCUSER_MODEL'
        // (...), so calling it on a database that already has the table does nothing. With false,
        // an existing table makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order because readEntity reads by position, not by name. A
        // new column must be appended at the end here, in Properties, in bindValues and in both
        // readEntity methods. This method only runs when the table is created, so existing
        // databases do not gain the column from it. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns ascending ids and does not reuse ids after deletes. IS_LOGIN is INTEGER
        // to hold the 1 or 0 written by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'SCUSER_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'USERNAME' TEXT," + // 2: username
                "'PASSWORD' TEXT," + // 3: password
                "'NAME' TEXT," + // 4: name
                "'NICKNAME' TEXT," + // 5: nickname
                "'GENDER' TEXT," + // 6: gender
                "'BIRTH' TEXT," + // 7: birth
                "'AGE' TEXT," + // 8: age
                "'PHONE' TEXT," + // 9: phone
                "'TELEPHONE' TEXT," + // 10: telephone
                "'AVATAR' TEXT," + // 11: avatar
                "'ADDRESS' TEXT," + // 12: address
                "'IDENTIFY_CARD' TEXT," + // 13: identifyCard
                "'CARD_NUMBER' TEXT," + // 14: cardNumber
                "'NATION' TEXT," + // 15: nation
                "'PROFESSION' TEXT," + // 16: profession
                "'DEGREE' TEXT," + // 17: degree
                "'COUNTRY_CODE' TEXT," + // 18: countryCode
                "'TYPE' TEXT," + // 19: type
                "'USER_TYPE' TEXT," + // 20: userType
                "'IS_MYSELF' TEXT," + // 21: isMyself
                "'COLLECTION' TEXT," + // 22: collection
                "'ATTENTION_TYPE' TEXT," + // 23: attentionType
                "'SERVICE_COM_CODE' TEXT," + // 24: serviceComCode
                "'SERVICE_COM_NAME' TEXT," + // 25: serviceComName
                "'SERVICE_PERSON_ID' TEXT," + // 26: servicePersonId
                "'SERVICE_PERSON_NAME' TEXT," + // 27: servicePersonName
                "'EASE_USER' TEXT," + // 28: ease_user
                "'VERIFYMSG' TEXT," + // 29: verifymsg
                "'REMARK' TEXT," + // 30: remark
                "'HEIGHT' TEXT," + // 31: height
                "'WEIGHT' TEXT," + // 32: weight
                "'WAIST' TEXT," + // 33: waist
                "'BMI' TEXT," + // 34: bmi
                "'BMR' TEXT," + // 35: bmr
                "'BLOOD_TYPE' TEXT," + // 36: bloodType
                "'CONTACT_PERSON' TEXT," + // 37: contactPerson
                "'CONTACT_PERSON_PHONE' TEXT," + // 38: contactPersonPhone
                "'CATALOGING_DATE' TEXT," + // 39: catalogingDate
                "'FIRST_VISIT_DATE' TEXT," + // 40: firstVisitDate
                "'IS_MEDICAL_INSURANCE' TEXT," + // 41: isMedicalInsurance
                "'GLUCOSE_DISEASE_TYPE' TEXT," + // 42: glucoseDiseaseType
                "'PRESSURE_DISEASE_TYPE' TEXT," + // 43: pressureDiseaseType
                "'ECG_DISEASE_TYPE' TEXT," + // 44: ecgDiseaseType
                "'IS_CHRONIC_DISEASE' TEXT," + // 45: isChronicDisease
                "'CHRONIC_DISEASE' TEXT," + // 46: chronicDisease
                "'CHRONIC_DISEASE_OTHER' TEXT," + // 47: chronicDiseaseOther
                "'IS_HIGH_BLOOD_PRESSURE' TEXT," + // 48: isHighBloodPressure
                "'DIAGNOSE' TEXT," + // 49: diagnose
                "'COURSEOFDISEASE' TEXT," + // 50: courseofdisease
                "'COURSE_OF_HBP' TEXT," + // 51: courseOfHbp
                "'ACK_HBP_TIME' TEXT," + // 52: ackHbpTime
                "'HB_ALC' TEXT," + // 53: hbAlc
                "'HYPOGLYCEMIA_TIMES' TEXT," + // 54: hypoglycemiaTimes
                "'HIS_MAX_SYSTOLIC' TEXT," + // 55: hisMaxSystolic
                "'HIS_MAX_DIASTOLIC' TEXT," + // 56: hisMaxDiastolic
                "'FAMILYHISTORY' TEXT," + // 57: familyhistory
                "'ALLERGICHISTORY' TEXT," + // 58: allergichistory
                "'RULE_FAMILY_HISTORY' TEXT," + // 59: ruleFamilyHistory
                "'RULE_DRUG_CONTRAINDICATION' TEXT," + // 60: ruleDrugContraindication
                "'OTHER_DRUG_CONTRAINDICATION' TEXT," + // 61: otherDrugContraindication
                "'BREAKFAST_TIME' TEXT," + // 62: breakfastTime
                "'LUNCH_TIME' TEXT," + // 63: lunchTime
                "'SUPPER_TIME' TEXT," + // 64: supperTime
                "'BED_TIME' TEXT," + // 65: bedTime
                "'WAKEUP_TIME' TEXT," + // 66: wakeupTime
                "'SLEEP' TEXT," + // 67: sleep
                "'SMOKE' TEXT," + // 68: smoke
                "'SMOKE_TIME' TEXT," + // 69: smokeTime
                "'DRINK' TEXT," + // 70: drink
                "'DRINK_TIME' TEXT," + // 71: drinkTime
                "'PREGNANCY_STATUS' TEXT," + // 72: pregnancyStatus
                "'DELIVERY_TIME' TEXT," + // 73: deliveryTime
                "'BABY_NAME' TEXT," + // 74: babyName
                "'BABY_GENDER' TEXT," + // 75: babyGender
                "'BABY_BIRTH' TEXT," + // 76: babyBirth
                "'BABY_SEG_MENT' TEXT," + // 77: babySegMent
                "'MILK_POWDER' TEXT," + // 78: milkPowder
                "'MILK_POWDER_DATE' TEXT," + // 79: milkPowderDate
                "'IS_LOGIN' INTEGER);"); // 80: isLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false on a database without the table makes execSQL throw; true turns the call
        // into a no-op when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCUSER_MODEL'";
        // Dropping discards every stored row together with the table; createTable must run again
        // before this DAO can read or write.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SCUserModel entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. Any slot
        // this method then skips because the field is null stays unbound, and SQLite treats an
        // unbound parameter as NULL. Without this call, a null field would take the value bound
        // for the previous entity.
        stmt.clearBindings();
 
        // Slot 1 is the _id column. When id is null nothing is bound and the column receives NULL,
        // and SQLite's INTEGER PRIMARY KEY rule then assigns a fresh row id, which
        // updateKeyAfterInsert copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each string field follows the same pattern: read the getter once and, if the value is
        // non-null, bind it at ordinal plus one. userId, ordinal 1, goes to slot 2. An empty
        // string is not null, so it is stored as an empty TEXT value rather than NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(8, birth);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(9, age);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(11, telephone);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }
 
        String identifyCard = entity.getIdentifyCard();
        if (identifyCard != null) {
            stmt.bindString(14, identifyCard);
        }
 
        String cardNumber = entity.getCardNumber();
        if (cardNumber != null) {
            stmt.bindString(15, cardNumber);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(16, nation);
        }
 
        String profession = entity.getProfession();
        if (profession != null) {
            stmt.bindString(17, profession);
        }
 
        String degree = entity.getDegree();
        if (degree != null) {
            stmt.bindString(18, degree);
        }
 
        // Slot numbers rise by exactly one per field in declaration order, so countryCode at
        // ordinal 18 goes to slot 19. Inserting a field in the middle would shift every later slot
        // and every later cursor column, in this method and in both readEntity methods.
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(19, countryCode);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(20, type);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(21, userType);
        }
 
        // isMyself is bound as text like any other string, so values such as "1" and "true" stay
        // distinct in the column and match only exactly equal text in queries.
        String isMyself = entity.getIsMyself();
        if (isMyself != null) {
            stmt.bindString(22, isMyself);
        }
 
        String collection = entity.getCollection();
        if (collection != null) {
            stmt.bindString(23, collection);
        }
 
        String attentionType = entity.getAttentionType();
        if (attentionType != null) {
            stmt.bindString(24, attentionType);
        }
 
        String serviceComCode = entity.getServiceComCode();
        if (serviceComCode != null) {
            stmt.bindString(25, serviceComCode);
        }
 
        String serviceComName = entity.getServiceComName();
        if (serviceComName != null) {
            stmt.bindString(26, serviceComName);
        }
 
        String servicePersonId = entity.getServicePersonId();
        if (servicePersonId != null) {
            stmt.bindString(27, servicePersonId);
        }
 
        String servicePersonName = entity.getServicePersonName();
        if (servicePersonName != null) {
            stmt.bindString(28, servicePersonName);
        }
 
        // ease_user is ordinal 28 and so slot 29; the getter name keeps the underscore of the
        // field.
        String ease_user = entity.getEase_user();
        if (ease_user != null) {
            stmt.bindString(29, ease_user);
        }
 
        String verifymsg = entity.getVerifymsg();
        if (verifymsg != null) {
            stmt.bindString(30, verifymsg);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(31, remark);
        }
 
        // Numeric-looking values such as height, weight, bmi and bmr are bound with bindString
        // into TEXT columns, so SQL comparisons and ORDER BY on them are textual: "9" sorts after
        // "10".
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(32, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(33, weight);
        }
 
        String waist = entity.getWaist();
        if (waist != null) {
            stmt.bindString(34, waist);
        }
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(35, bmi);
        }
 
        String bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindString(36, bmr);
        }
 
        String bloodType = entity.getBloodType();
        if (bloodType != null) {
            stmt.bindString(37, bloodType);
        }
 
        String contactPerson = entity.getContactPerson();
        if (contactPerson != null) {
            stmt.bindString(38, contactPerson);
        }
 
        String contactPersonPhone = entity.getContactPersonPhone();
        if (contactPersonPhone != null) {
            stmt.bindString(39, contactPersonPhone);
        }
 
        // catalogingDate is bound as the raw string the entity holds; the same string comes back
        // unchanged from readEntity.
        String catalogingDate = entity.getCatalogingDate();
        if (catalogingDate != null) {
            stmt.bindString(40, catalogingDate);
        }
 
        String firstVisitDate = entity.getFirstVisitDate();
        if (firstVisitDate != null) {
            stmt.bindString(41, firstVisitDate);
        }
 
        String isMedicalInsurance = entity.getIsMedicalInsurance();
        if (isMedicalInsurance != null) {
            stmt.bindString(42, isMedicalInsurance);
        }
 
        String glucoseDiseaseType = entity.getGlucoseDiseaseType();
        if (glucoseDiseaseType != null) {
            stmt.bindString(43, glucoseDiseaseType);
        }
 
        String pressureDiseaseType = entity.getPressureDiseaseType();
        if (pressureDiseaseType != null) {
            stmt.bindString(44, pressureDiseaseType);
        }
 
        String ecgDiseaseType = entity.getEcgDiseaseType();
        if (ecgDiseaseType != null) {
            stmt.bindString(45, ecgDiseaseType);
        }
 
        String isChronicDisease = entity.getIsChronicDisease();
        if (isChronicDisease != null) {
            stmt.bindString(46, isChronicDisease);
        }
 
        String chronicDisease = entity.getChronicDisease();
        if (chronicDisease != null) {
            stmt.bindString(47, chronicDisease);
        }
 
        String chronicDiseaseOther = entity.getChronicDiseaseOther();
        if (chronicDiseaseOther != null) {
            stmt.bindString(48, chronicDiseaseOther);
        }
 
        String isHighBloodPressure = entity.getIsHighBloodPressure();
        if (isHighBloodPressure != null) {
            stmt.bindString(49, isHighBloodPressure);
        }
 
        String diagnose = entity.getDiagnose();
        if (diagnose != null) {
            stmt.bindString(50, diagnose);
        }
 
        String courseofdisease = entity.getCourseofdisease();
        if (courseofdisease != null) {
            stmt.bindString(51, courseofdisease);
        }
 
        String courseOfHbp = entity.getCourseOfHbp();
        if (courseOfHbp != null) {
            stmt.bindString(52, courseOfHbp);
        }
 
        String ackHbpTime = entity.getAckHbpTime();
        if (ackHbpTime != null) {
            stmt.bindString(53, ackHbpTime);
        }
 
        // hbAlc at ordinal 53 takes slot 54; its column is HB_ALC.
        String hbAlc = entity.getHbAlc();
        if (hbAlc != null) {
            stmt.bindString(54, hbAlc);
        }
 
        String hypoglycemiaTimes = entity.getHypoglycemiaTimes();
        if (hypoglycemiaTimes != null) {
            stmt.bindString(55, hypoglycemiaTimes);
        }
 
        String hisMaxSystolic = entity.getHisMaxSystolic();
        if (hisMaxSystolic != null) {
            stmt.bindString(56, hisMaxSystolic);
        }
 
        String hisMaxDiastolic = entity.getHisMaxDiastolic();
        if (hisMaxDiastolic != null) {
            stmt.bindString(57, hisMaxDiastolic);
        }
 
        String familyhistory = entity.getFamilyhistory();
        if (familyhistory != null) {
            stmt.bindString(58, familyhistory);
        }
 
        String allergichistory = entity.getAllergichistory();
        if (allergichistory != null) {
            stmt.bindString(59, allergichistory);
        }
 
        String ruleFamilyHistory = entity.getRuleFamilyHistory();
        if (ruleFamilyHistory != null) {
            stmt.bindString(60, ruleFamilyHistory);
        }
 
        String ruleDrugContraindication = entity.getRuleDrugContraindication();
        if (ruleDrugContraindication != null) {
            stmt.bindString(61, ruleDrugContraindication);
        }
 
        String otherDrugContraindication = entity.getOtherDrugContraindication();
        if (otherDrugContraindication != null) {
            stmt.bindString(62, otherDrugContraindication);
        }
 
        String breakfastTime = entity.getBreakfastTime();
        if (breakfastTime != null) {
            stmt.bindString(63, breakfastTime);
        }
 
        String lunchTime = entity.getLunchTime();
        if (lunchTime != null) {
            stmt.bindString(64, lunchTime);
        }
 
        String supperTime = entity.getSupperTime();
        if (supperTime != null) {
            stmt.bindString(65, supperTime);
        }
 
        String bedTime = entity.getBedTime();
        if (bedTime != null) {
            stmt.bindString(66, bedTime);
        }
 
        String wakeupTime = entity.getWakeupTime();
        if (wakeupTime != null) {
            stmt.bindString(67, wakeupTime);
        }
 
        String sleep = entity.getSleep();
        if (sleep != null) {
            stmt.bindString(68, sleep);
        }
 
        String smoke = entity.getSmoke();
        if (smoke != null) {
            stmt.bindString(69, smoke);
        }
 
        String smokeTime = entity.getSmokeTime();
        if (smokeTime != null) {
            stmt.bindString(70, smokeTime);
        }
 
        String drink = entity.getDrink();
        if (drink != null) {
            stmt.bindString(71, drink);
        }
 
        String drinkTime = entity.getDrinkTime();
        if (drinkTime != null) {
            stmt.bindString(72, drinkTime);
        }
 
        String pregnancyStatus = entity.getPregnancyStatus();
        if (pregnancyStatus != null) {
            stmt.bindString(73, pregnancyStatus);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(74, deliveryTime);
        }
 
        String babyName = entity.getBabyName();
        if (babyName != null) {
            stmt.bindString(75, babyName);
        }
 
        String babyGender = entity.getBabyGender();
        if (babyGender != null) {
            stmt.bindString(76, babyGender);
        }
 
        String babyBirth = entity.getBabyBirth();
        if (babyBirth != null) {
            stmt.bindString(77, babyBirth);
        }
 
        String babySegMent = entity.getBabySegMent();
        if (babySegMent != null) {
            stmt.bindString(78, babySegMent);
        }
 
        String milkPowder = entity.getMilkPowder();
        if (milkPowder != null) {
            stmt.bindString(79, milkPowder);
        }
 
        // milkPowderDate at ordinal 79 is the last string field and takes slot 80, leaving slot 81
        // for the flag.
        String milkPowderDate = entity.getMilkPowderDate();
        if (milkPowderDate != null) {
            stmt.bindString(80, milkPowderDate);
        }
 
        // isLogin is the only field converted here: true binds 1L and false binds 0L at slot 81,
        // the last slot. null leaves the slot NULL because of clearBindings, and readEntity reads
        // that back as a null Boolean, so all three states survive storage.
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            stmt.bindLong(81, isLogin ? 1L: 0L);
        }
    }

    /**
     * Reads only the primary key from the row whose data starts at column offset. It returns null
     * for a NULL _id instead of calling getLong on a NULL value, whose result Android leaves to
     * the cursor implementation.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SCUserModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, whose parameter order must
        // match ordinals 0 to 80 exactly; swapping two String arguments would still compile but
        // would put data into the wrong fields. offset is the cursor column where this entity's
        // data begins: with offset 0, userId is column 1, and with offset 5 it is column 6. Every
        // column is tested with isNull first, so NULL becomes Java null for every type, including
        // the Long key and the Boolean flag.
        SCUserModel entity = new SCUserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // birth
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // age
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // telephone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // identifyCard
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cardNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nation
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // profession
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // degree
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // countryCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // userType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // isMyself
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // collection
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // attentionType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // serviceComCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // serviceComName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // servicePersonId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // servicePersonName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ease_user
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // verifymsg
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // remark
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // height
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // weight
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // waist
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // bmi
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // bmr
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // bloodType
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // contactPerson
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // contactPersonPhone
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // catalogingDate
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // firstVisitDate
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // isMedicalInsurance
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // glucoseDiseaseType
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // pressureDiseaseType
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // ecgDiseaseType
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // isChronicDisease
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // chronicDisease
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // chronicDiseaseOther
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // isHighBloodPressure
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // diagnose
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // courseofdisease
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // courseOfHbp
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // ackHbpTime
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // hbAlc
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // hypoglycemiaTimes
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // hisMaxSystolic
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // hisMaxDiastolic
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // familyhistory
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // allergichistory
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // ruleFamilyHistory
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // ruleDrugContraindication
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // otherDrugContraindication
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // breakfastTime
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // lunchTime
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // supperTime
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // bedTime
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // wakeupTime
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // sleep
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // smoke
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // smokeTime
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // drink
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // drinkTime
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // pregnancyStatus
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // deliveryTime
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // babyName
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // babyGender
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // babyBirth
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // babySegMent
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // milkPowder
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // milkPowderDate
            cursor.isNull(offset + 80) ? null : cursor.getShort(offset + 80) != 0 // isLogin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SCUserModel entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, using the same
        // ordinal-to-column mapping as the constructor-based readEntity, so the two methods must
        // change together. Every setter is called, including for NULL columns, so stale values in
        // the entity are replaced with null instead of being left in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // String columns use getString after the null test; with offset 0, userId comes from
        // cursor column 1, matching slot 2 in bindValues.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirth(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTelephone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdentifyCard(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCardNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProfession(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDegree(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCountryCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsMyself(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCollection(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAttentionType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setServiceComCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setServiceComName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setServicePersonId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setServicePersonName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // setEase_user mirrors getEase_user in bindValues; the underscore is part of the field
        // name.
        entity.setEase_user(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVerifymsg(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRemark(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHeight(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setWeight(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setWaist(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBmi(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setBmr(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setBloodType(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setContactPerson(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setContactPersonPhone(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCatalogingDate(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setFirstVisitDate(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setIsMedicalInsurance(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setGlucoseDiseaseType(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setPressureDiseaseType(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setEcgDiseaseType(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setIsChronicDisease(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setChronicDisease(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setChronicDiseaseOther(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setIsHighBloodPressure(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setDiagnose(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        // courseofdisease is read from offset + 50, matching ordinal 50 and slot 51 in bindValues.
        entity.setCourseofdisease(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setCourseOfHbp(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setAckHbpTime(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setHbAlc(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setHypoglycemiaTimes(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setHisMaxSystolic(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setHisMaxDiastolic(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setFamilyhistory(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setAllergichistory(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setRuleFamilyHistory(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setRuleDrugContraindication(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setOtherDrugContraindication(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setBreakfastTime(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setLunchTime(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setSupperTime(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setBedTime(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setWakeupTime(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setSleep(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setSmoke(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setSmokeTime(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setDrink(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setDrinkTime(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setPregnancyStatus(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setDeliveryTime(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setBabyName(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setBabyGender(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setBabyBirth(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setBabySegMent(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setMilkPowder(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        // milkPowderDate is the last TEXT column, at offset + 79, and the flag follows at offset +
        // 80, so a cursor row for this entity needs at least offset + 81 columns.
        entity.setMilkPowderDate(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        // getShort reads the INTEGER flag, and != 0 maps 1 to true and 0 to false. Any other
        // nonzero number, say 2 written by hand, also reads as true. NULL stays null.
        entity.setIsLogin(cursor.isNull(offset + 80) ? null : cursor.getShort(offset + 80) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SCUserModel entity, long rowId) {
        // Called after an insert with the row id SQLite produced. With an INTEGER PRIMARY KEY
        // column, the row id and _id are the same value, so storing it here lets later updates and
        // deletes by key find the row. If the entity already had an id, that id was bound at slot
        // 1, and rowId equals it.
        entity.setId(rowId);
        // The same value is returned boxed as Long, the key type declared for this DAO.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SCUserModel entity) {
        // Null-safe: a null entity yields a null key instead of a NullPointerException, and an
        // entity whose id was never set also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true unconditionally. The entity has a setter for every column, which the
        // in-place readEntity overload depends on.
        return true;
    }
    
}
