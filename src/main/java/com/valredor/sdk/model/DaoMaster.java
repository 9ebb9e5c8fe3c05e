/*
 * Builds, drops and wires up the greenDAO SQLite schema for the SC* entities. It delegates table
 * creation and removal to each DAO's static createTable/dropTable, and registers every DAO class
 * so that sessions can build DAOs from the shared config map. The intended order is: an OpenHelper
 * subclass opens the database, onCreate (or onUpgrade) builds the tables, a DaoMaster wraps the
 * open SQLiteDatabase, and newSession hands out DaoSessions that share that database. The schema
 * version is shared by the helper and the master, so raising it triggers an upgrade on existing
 * installs.
 */
package com.valredor.sdk.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 22): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this against the version stored in the database file. Raising it,
     * for example from 21 to 22, makes Android call onUpgrade on existing installs, which under
     * DevOpenHelper wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 22;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO runs its own CREATE TABLE. With ifNotExists false, an already existing table
        // makes execSQL throw. A new entity needs a line here, in dropAllTables and in the
        // constructor; otherwise it has no table, survives upgrades or cannot be used from a
        // session.
        SCStaffModelDao.createTable(db, ifNotExists);
        SCUserModelDao.createTable(db, ifNotExists);
        SCBasicSymptomsModelDao.createTable(db, ifNotExists);
        SCBasicSymptomsAttachModelDao.createTable(db, ifNotExists);
        SCBasicAttachModelDao.createTable(db, ifNotExists);
        SCMedicalRecordModelDao.createTable(db, ifNotExists);
        SCGlucoseModelDao.createTable(db, ifNotExists);
        SCMeasurementModelDao.createTable(db, ifNotExists);
        SCMedicalEffectModelDao.createTable(db, ifNotExists);
        SCMedicalSchemeModelDao.createTable(db, ifNotExists);
        SCMedicalSchemeDetailModelDao.createTable(db, ifNotExists);
        SCPressureModelDao.createTable(db, ifNotExists);
        SCPressureControlModelDao.createTable(db, ifNotExists);
        SCUserDoseModelDao.createTable(db, ifNotExists);
        SCUserDoseDetailModelDao.createTable(db, ifNotExists);
        SCBMIModelDao.createTable(db, ifNotExists);
        SCTargetModelDao.createTable(db, ifNotExists);
        SCTargetValueModelDao.createTable(db, ifNotExists);
        SCUnitModelDao.createTable(db, ifNotExists);
        SCEaseModelDao.createTable(db, ifNotExists);
        SCDrugModelDao.createTable(db, ifNotExists);
        SCHeaderModelDao.createTable(db, ifNotExists);
        SCMedicineReminderModelDao.createTable(db, ifNotExists);
        SCStudyRecordModelDao.createTable(db, ifNotExists);
        SCStudyRecordAttachModelDao.createTable(db, ifNotExists);
        SCMonitorReminderModelDao.createTable(db, ifNotExists);
        SCArticleCateModelDao.createTable(db, ifNotExists);
        SCArticleModelDao.createTable(db, ifNotExists);
        SCExamModelDao.createTable(db, ifNotExists);
        SCGeneralSymptomsModelDao.createTable(db, ifNotExists);
        SCAppointmentModelDao.createTable(db, ifNotExists);
        SCMessageModelDao.createTable(db, ifNotExists);
        SCFeedBackModelDao.createTable(db, ifNotExists);
        SCMonitorSchemeModelDao.createTable(db, ifNotExists);
        SCPressureMonitorSchemeModelDao.createTable(db, ifNotExists);
        SCGlucoseControlModelDao.createTable(db, ifNotExists);
        SCUserPurchaseModelDao.createTable(db, ifNotExists);
        SCUserPurchaseDetailModelDao.createTable(db, ifNotExists);
        SCTaskModelDao.createTable(db, ifNotExists);
        SCFilterModelDao.createTable(db, ifNotExists);
        SCTaskCountModelDao.createTable(db, ifNotExists);
        SCUserInfoListModelDao.createTable(db, ifNotExists);
        SCCollectUserModelDao.createTable(db, ifNotExists);
        SCStaffInfoModelDao.createTable(db, ifNotExists);
        SCPurchseServiceModelDao.createTable(db, ifNotExists);
        SCOperatorMemoModelDao.createTable(db, ifNotExists);
        SCAddEaseFriendModelDao.createTable(db, ifNotExists);
        SCAddEaseFriendEntitiesModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Callers pass ifExists true when some tables may be absent, for example after an upgrade
        // from an older schema. Without it, DROP TABLE on a missing table throws and leaves the
        // remaining tables in place.
        SCStaffModelDao.dropTable(db, ifExists);
        SCUserModelDao.dropTable(db, ifExists);
        SCBasicSymptomsModelDao.dropTable(db, ifExists);
        SCBasicSymptomsAttachModelDao.dropTable(db, ifExists);
        SCBasicAttachModelDao.dropTable(db, ifExists);
        SCMedicalRecordModelDao.dropTable(db, ifExists);
        SCGlucoseModelDao.dropTable(db, ifExists);
        SCMeasurementModelDao.dropTable(db, ifExists);
        SCMedicalEffectModelDao.dropTable(db, ifExists);
        SCMedicalSchemeModelDao.dropTable(db, ifExists);
        SCMedicalSchemeDetailModelDao.dropTable(db, ifExists);
        SCPressureModelDao.dropTable(db, ifExists);
        SCPressureControlModelDao.dropTable(db, ifExists);
        SCPressureControlModelDao.dropTable(db, ifExists);
        SCUserDoseModelDao.dropTable(db, ifExists);
        SCUserDoseDetailModelDao.dropTable(db, ifExists);
        SCBMIModelDao.dropTable(db, ifExists);
        SCTargetModelDao.dropTable(db, ifExists);
        SCTargetValueModelDao.dropTable(db, ifExists);
        SCUnitModelDao.dropTable(db, ifExists);
        SCEaseModelDao.dropTable(db, ifExists);
        SCDrugModelDao.dropTable(db, ifExists);
        SCHeaderModelDao.dropTable(db, ifExists);
        SCMedicineReminderModelDao.dropTable(db, ifExists);
        SCStudyRecordModelDao.dropTable(db, ifExists);
        SCStudyRecordAttachModelDao.dropTable(db, ifExists);
        SCMonitorReminderModelDao.dropTable(db, ifExists);
        SCArticleCateModelDao.dropTable(db, ifExists);
        SCArticleModelDao.dropTable(db, ifExists);
        SCExamModelDao.dropTable(db, ifExists);
        SCGeneralSymptomsModelDao.dropTable(db, ifExists);
        SCAppointmentModelDao.dropTable(db, ifExists);
        SCMessageModelDao.dropTable(db, ifExists);
        SCFeedBackModelDao.dropTable(db, ifExists);
        SCMonitorSchemeModelDao.dropTable(db, ifExists);
        SCPressureMonitorSchemeModelDao.dropTable(db, ifExists);
        SCGlucoseControlModelDao.dropTable(db, ifExists);
        SCUserPurchaseModelDao.dropTable(db, ifExists);
        SCUserPurchaseDetailModelDao.dropTable(db, ifExists);
        SCTaskModelDao.dropTable(db, ifExists);
        SCFilterModelDao.dropTable(db, ifExists);
        SCTaskCountModelDao.dropTable(db, ifExists);
        SCUserInfoListModelDao.dropTable(db, ifExists);
        SCCollectUserModelDao.dropTable(db, ifExists);
        SCStaffInfoModelDao.dropTable(db, ifExists);
        SCPurchseServiceModelDao.dropTable(db, ifExists);
        SCOperatorMemoModelDao.dropTable(db, ifExists);
        SCAddEaseFriendModelDao.dropTable(db, ifExists);
        SCAddEaseFriendEntitiesModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, which this class does not supply.
     * Subclasses decide how existing data survives a version change.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixing the version to SCHEMA_VERSION here ties every helper to the schema this
            // master registers.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database with no stored version, so no table can exist yet
            // and the strict create is used.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Any upgrade through this helper discards all stored data.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS first lets the strict create in onCreate run without hitting
            // existing tables. Passing true also tolerates tables that the older schema never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * The superclass keeps db and the version. Each registerDaoClass call adds a DaoConfig for
     * that DAO to daoConfigMap, which the sessions below receive.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Only registered DAOs can be built by a DaoSession, so this list must match the tables
        // created above.
        registerDaoClass(SCStaffModelDao.class);
        registerDaoClass(SCUserModelDao.class);
        registerDaoClass(SCBasicSymptomsModelDao.class);
        registerDaoClass(SCBasicSymptomsAttachModelDao.class);
        registerDaoClass(SCBasicAttachModelDao.class);
        registerDaoClass(SCMedicalRecordModelDao.class);
        registerDaoClass(SCGlucoseModelDao.class);
        registerDaoClass(SCMeasurementModelDao.class);
        registerDaoClass(SCMedicalEffectModelDao.class);
        registerDaoClass(SCMedicalSchemeModelDao.class);
        registerDaoClass(SCMedicalSchemeDetailModelDao.class);
        registerDaoClass(SCPressureModelDao.class);
        registerDaoClass(SCPressureControlModelDao.class);
        registerDaoClass(SCUserDoseModelDao.class);
        registerDaoClass(SCUserDoseDetailModelDao.class);
        registerDaoClass(SCBMIModelDao.class);
        registerDaoClass(SCTargetModelDao.class);
        registerDaoClass(SCTargetValueModelDao.class);
        registerDaoClass(SCUnitModelDao.class);
        registerDaoClass(SCEaseModelDao.class);
        registerDaoClass(SCDrugModelDao.class);
        registerDaoClass(SCHeaderModelDao.class);
        registerDaoClass(SCMedicineReminderModelDao.class);
        registerDaoClass(SCStudyRecordModelDao.class);
        registerDaoClass(SCStudyRecordAttachModelDao.class);
        registerDaoClass(SCMonitorReminderModelDao.class);
        registerDaoClass(SCArticleCateModelDao.class);
        registerDaoClass(SCArticleModelDao.class);
        registerDaoClass(SCExamModelDao.class);
        registerDaoClass(SCGeneralSymptomsModelDao.class);
        registerDaoClass(SCAppointmentModelDao.class);
        registerDaoClass(SCMessageModelDao.class);
        registerDaoClass(SCFeedBackModelDao.class);
        registerDaoClass(SCMonitorSchemeModelDao.class);
        registerDaoClass(SCPressureMonitorSchemeModelDao.class);
        registerDaoClass(SCGlucoseControlModelDao.class);
        registerDaoClass(SCUserPurchaseModelDao.class);
        registerDaoClass(SCUserPurchaseDetailModelDao.class);
        registerDaoClass(SCTaskModelDao.class);
        registerDaoClass(SCFilterModelDao.class);
        registerDaoClass(SCTaskCountModelDao.class);
        registerDaoClass(SCUserInfoListModelDao.class);
        registerDaoClass(SCCollectUserModelDao.class);
        registerDaoClass(SCStaffInfoModelDao.class);
        registerDaoClass(SCPurchseServiceModelDao.class);
        registerDaoClass(SCOperatorMemoModelDao.class);
        registerDaoClass(SCAddEaseFriendModelDao.class);
        registerDaoClass(SCAddEaseFriendEntitiesModelDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key again returns
        // the cached entity object instead of a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to get fresh objects on
        // every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
