/*
 * Holds one greenDAO session over an SQLite database for 48 entity types. For each type, the
 * constructor takes a DaoConfig from the map passed in, copies it, and gives the copy an identity
 * scope of the requested kind. It then builds the matching DAO on that copy and registers the DAO
 * against its entity class. Callers get DAOs through the getters. clear() empties every identity
 * scope, so cached entity objects are dropped and later loads read from the database again.
 */
package com.valredor.sdk.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per entity table, each a private copy made in the constructor, so the identity
     * scopes in this session are not shared with other sessions built from the same map.
     */
    private final DaoConfig sCStaffModelDaoConfig;
    private final DaoConfig sCUserModelDaoConfig;
    private final DaoConfig sCBasicSymptomsModelDaoConfig;
    private final DaoConfig sCBasicSymptomsAttachModelDaoConfig;
    private final DaoConfig sCBasicAttachModelDaoConfig;
    private final DaoConfig sCMedicalRecordModelDaoConfig;
    private final DaoConfig sCGlucoseModelDaoConfig;
    private final DaoConfig sCMeasurementModelDaoConfig;
    private final DaoConfig sCMedicalEffectModelDaoConfig;
    private final DaoConfig sCMedicalSchemeModelDaoConfig;
    private final DaoConfig sCMedicalSchemeDetailModelDaoConfig;
    private final DaoConfig sCPressureModelDaoConfig;
    private final DaoConfig sCPressureControlModelDaoConfig;
    private final DaoConfig sCUserDoseModelDaoConfig;
    private final DaoConfig sCUserDoseDetailModelDaoConfig;
    private final DaoConfig sCBMIModelDaoConfig;
    private final DaoConfig sCTargetModelDaoConfig;
    private final DaoConfig sCTargetValueModelDaoConfig;
    private final DaoConfig sCUnitModelDaoConfig;
    private final DaoConfig sCEaseModelDaoConfig;
    private final DaoConfig sCDrugModelDaoConfig;
    private final DaoConfig sCHeaderModelDaoConfig;
    private final DaoConfig sCMedicineReminderModelDaoConfig;
    private final DaoConfig sCStudyRecordModelDaoConfig;
    private final DaoConfig sCStudyRecordAttachModelDaoConfig;
    private final DaoConfig sCMonitorReminderModelDaoConfig;
    private final DaoConfig sCArticleCateModelDaoConfig;
    private final DaoConfig sCArticleModelDaoConfig;
    private final DaoConfig sCExamModelDaoConfig;
    private final DaoConfig sCGeneralSymptomsModelDaoConfig;
    private final DaoConfig sCAppointmentModelDaoConfig;
    private final DaoConfig sCMessageModelDaoConfig;
    private final DaoConfig sCFeedBackModelDaoConfig;
    private final DaoConfig sCMonitorSchemeModelDaoConfig;
    private final DaoConfig sCPressureMonitorSchemeModelDaoConfig;
    private final DaoConfig sCGlucoseControlModelDaoConfig;
    private final DaoConfig sCUserPurchaseModelDaoConfig;
    private final DaoConfig sCUserPurchaseDetailModelDaoConfig;
    private final DaoConfig sCTaskModelDaoConfig;
    private final DaoConfig sCFilterModelDaoConfig;
    private final DaoConfig sCTaskCountModelDaoConfig;
    private final DaoConfig sCUserInfoListModelDaoConfig;
    private final DaoConfig sCCollectUserModelDaoConfig;
    private final DaoConfig sCStaffInfoModelDaoConfig;
    private final DaoConfig sCPurchseServiceModelDaoConfig;
    private final DaoConfig sCOperatorMemoModelDaoConfig;
    private final DaoConfig sCAddEaseFriendModelDaoConfig;
    private final DaoConfig sCAddEaseFriendEntitiesModelDaoConfig;

    /**
     * Built once in the constructor from the configs above and final, so each getter returns the
     * same DAO for the whole life of the session.
     */
    private final SCStaffModelDao sCStaffModelDao;
    private final SCUserModelDao sCUserModelDao;
    private final SCBasicSymptomsModelDao sCBasicSymptomsModelDao;
    private final SCBasicSymptomsAttachModelDao sCBasicSymptomsAttachModelDao;
    private final SCBasicAttachModelDao sCBasicAttachModelDao;
    private final SCMedicalRecordModelDao sCMedicalRecordModelDao;
    private final SCGlucoseModelDao sCGlucoseModelDao;
    private final SCMeasurementModelDao sCMeasurementModelDao;
    private final SCMedicalEffectModelDao sCMedicalEffectModelDao;
    private final SCMedicalSchemeModelDao sCMedicalSchemeModelDao;
    private final SCMedicalSchemeDetailModelDao sCMedicalSchemeDetailModelDao;
    private final SCPressureModelDao sCPressureModelDao;
    private final SCPressureControlModelDao sCPressureControlModelDao;
    private final SCUserDoseModelDao sCUserDoseModelDao;
    private final SCUserDoseDetailModelDao sCUserDoseDetailModelDao;
    private final SCBMIModelDao sCBMIModelDao;
    private final SCTargetModelDao sCTargetModelDao;
    private final SCTargetValueModelDao sCTargetValueModelDao;
    private final SCUnitModelDao sCUnitModelDao;
    private final SCEaseModelDao sCEaseModelDao;
    private final SCDrugModelDao sCDrugModelDao;
    private final SCHeaderModelDao sCHeaderModelDao;
    private final SCMedicineReminderModelDao sCMedicineReminderModelDao;
    private final SCStudyRecordModelDao sCStudyRecordModelDao;
    private final SCStudyRecordAttachModelDao sCStudyRecordAttachModelDao;
    private final SCMonitorReminderModelDao sCMonitorReminderModelDao;
    private final SCArticleCateModelDao sCArticleCateModelDao;
    private final SCArticleModelDao sCArticleModelDao;
    private final SCExamModelDao sCExamModelDao;
    private final SCGeneralSymptomsModelDao sCGeneralSymptomsModelDao;
    private final SCAppointmentModelDao sCAppointmentModelDao;
    private final SCMessageModelDao sCMessageModelDao;
    private final SCFeedBackModelDao sCFeedBackModelDao;
    private final SCMonitorSchemeModelDao sCMonitorSchemeModelDao;
    private final SCPressureMonitorSchemeModelDao sCPressureMonitorSchemeModelDao;
    private final SCGlucoseControlModelDao sCGlucoseControlModelDao;
    private final SCUserPurchaseModelDao sCUserPurchaseModelDao;
    private final SCUserPurchaseDetailModelDao sCUserPurchaseDetailModelDao;
    private final SCTaskModelDao sCTaskModelDao;
    private final SCFilterModelDao sCFilterModelDao;
    private final SCTaskCountModelDao sCTaskCountModelDao;
    private final SCUserInfoListModelDao sCUserInfoListModelDao;
    private final SCCollectUserModelDao sCCollectUserModelDao;
    private final SCStaffInfoModelDao sCStaffInfoModelDao;
    private final SCPurchseServiceModelDao sCPurchseServiceModelDao;
    private final SCOperatorMemoModelDao sCOperatorMemoModelDao;
    private final SCAddEaseFriendModelDao sCAddEaseFriendModelDao;
    private final SCAddEaseFriendEntitiesModelDao sCAddEaseFriendEntitiesModelDao;

    /**
     * daoConfigMap must hold an entry for each of the 48 DAO classes named below. A missing key
     * makes get return null, and the clone call then throws NullPointerException, which aborts
     * construction.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, whose generic methods such as insert, load and
        // queryBuilder route calls to the DAOs registered further down.
        super(db);

        // clone() gives this session its own DaoConfig, so the identity scope set on the next line
        // belongs to this session alone and the map's original entry stays untouched for other
        // sessions.
        sCStaffModelDaoConfig = daoConfigMap.get(SCStaffModelDao.class).clone();
        // type decides the kind of cache. greenDAO's DaoMaster.newSession() passes
        // IdentityScopeType.Session, under which a row loaded twice by the same key comes back as
        // the same Java object within this session.
        sCStaffModelDaoConfig.initIdentityScope(type);

        // initIdentityScope must be called on the clone and never on daoConfigMap.get(...) itself;
        // otherwise every session made from that map would share one cache for this table.
        sCUserModelDaoConfig = daoConfigMap.get(SCUserModelDao.class).clone();
        sCUserModelDaoConfig.initIdentityScope(type);

        // Each entity gets its own config and scope keyed by its own primary key, so loading or
        // clearing one table's cache leaves the objects cached for other tables as they are.
        sCBasicSymptomsModelDaoConfig = daoConfigMap.get(SCBasicSymptomsModelDao.class).clone();
        sCBasicSymptomsModelDaoConfig.initIdentityScope(type);

        sCBasicSymptomsAttachModelDaoConfig = daoConfigMap.get(SCBasicSymptomsAttachModelDao.class).clone();
        sCBasicSymptomsAttachModelDaoConfig.initIdentityScope(type);

        sCBasicAttachModelDaoConfig = daoConfigMap.get(SCBasicAttachModelDao.class).clone();
        sCBasicAttachModelDaoConfig.initIdentityScope(type);

        sCMedicalRecordModelDaoConfig = daoConfigMap.get(SCMedicalRecordModelDao.class).clone();
        sCMedicalRecordModelDaoConfig.initIdentityScope(type);

        // Under Session scope greenDAO picks a long-keyed cache when an entity's primary key is
        // numeric and an object-keyed cache otherwise, so the key type of each entity decides
        // which cache it gets.
        sCGlucoseModelDaoConfig = daoConfigMap.get(SCGlucoseModelDao.class).clone();
        sCGlucoseModelDaoConfig.initIdentityScope(type);

        sCMeasurementModelDaoConfig = daoConfigMap.get(SCMeasurementModelDao.class).clone();
        sCMeasurementModelDaoConfig.initIdentityScope(type);

        sCMedicalEffectModelDaoConfig = daoConfigMap.get(SCMedicalEffectModelDao.class).clone();
        sCMedicalEffectModelDaoConfig.initIdentityScope(type);

        sCMedicalSchemeModelDaoConfig = daoConfigMap.get(SCMedicalSchemeModelDao.class).clone();
        sCMedicalSchemeModelDaoConfig.initIdentityScope(type);

        // Detail and attachment tables such as this one are set up exactly like their parent
        // tables, as separate configs with separate caches.
        sCMedicalSchemeDetailModelDaoConfig = daoConfigMap.get(SCMedicalSchemeDetailModelDao.class).clone();
        sCMedicalSchemeDetailModelDaoConfig.initIdentityScope(type);

        sCPressureModelDaoConfig = daoConfigMap.get(SCPressureModelDao.class).clone();
        sCPressureModelDaoConfig.initIdentityScope(type);

        sCPressureControlModelDaoConfig = daoConfigMap.get(SCPressureControlModelDao.class).clone();
        sCPressureControlModelDaoConfig.initIdentityScope(type);

        sCUserDoseModelDaoConfig = daoConfigMap.get(SCUserDoseModelDao.class).clone();
        sCUserDoseModelDaoConfig.initIdentityScope(type);

        sCUserDoseDetailModelDaoConfig = daoConfigMap.get(SCUserDoseDetailModelDao.class).clone();
        sCUserDoseDetailModelDaoConfig.initIdentityScope(type);

        sCBMIModelDaoConfig = daoConfigMap.get(SCBMIModelDao.class).clone();
        sCBMIModelDaoConfig.initIdentityScope(type);

        sCTargetModelDaoConfig = daoConfigMap.get(SCTargetModelDao.class).clone();
        sCTargetModelDaoConfig.initIdentityScope(type);

        sCTargetValueModelDaoConfig = daoConfigMap.get(SCTargetValueModelDao.class).clone();
        sCTargetValueModelDaoConfig.initIdentityScope(type);

        sCUnitModelDaoConfig = daoConfigMap.get(SCUnitModelDao.class).clone();
        sCUnitModelDaoConfig.initIdentityScope(type);

        // Scopes hold entities through weak references, so a cached entity that no caller still
        // references can be garbage-collected and is simply read again on the next load.
        sCEaseModelDaoConfig = daoConfigMap.get(SCEaseModelDao.class).clone();
        sCEaseModelDaoConfig.initIdentityScope(type);

        sCDrugModelDaoConfig = daoConfigMap.get(SCDrugModelDao.class).clone();
        sCDrugModelDaoConfig.initIdentityScope(type);

        sCHeaderModelDaoConfig = daoConfigMap.get(SCHeaderModelDao.class).clone();
        sCHeaderModelDaoConfig.initIdentityScope(type);

        sCMedicineReminderModelDaoConfig = daoConfigMap.get(SCMedicineReminderModelDao.class).clone();
        sCMedicineReminderModelDaoConfig.initIdentityScope(type);

        sCStudyRecordModelDaoConfig = daoConfigMap.get(SCStudyRecordModelDao.class).clone();
        sCStudyRecordModelDaoConfig.initIdentityScope(type);

        sCStudyRecordAttachModelDaoConfig = daoConfigMap.get(SCStudyRecordAttachModelDao.class).clone();
        sCStudyRecordAttachModelDaoConfig.initIdentityScope(type);

        sCMonitorReminderModelDaoConfig = daoConfigMap.get(SCMonitorReminderModelDao.class).clone();
        sCMonitorReminderModelDaoConfig.initIdentityScope(type);

        sCArticleCateModelDaoConfig = daoConfigMap.get(SCArticleCateModelDao.class).clone();
        sCArticleCateModelDaoConfig.initIdentityScope(type);

        sCArticleModelDaoConfig = daoConfigMap.get(SCArticleModelDao.class).clone();
        sCArticleModelDaoConfig.initIdentityScope(type);

        sCExamModelDaoConfig = daoConfigMap.get(SCExamModelDao.class).clone();
        sCExamModelDaoConfig.initIdentityScope(type);

        sCGeneralSymptomsModelDaoConfig = daoConfigMap.get(SCGeneralSymptomsModelDao.class).clone();
        sCGeneralSymptomsModelDaoConfig.initIdentityScope(type);

        sCAppointmentModelDaoConfig = daoConfigMap.get(SCAppointmentModelDao.class).clone();
        sCAppointmentModelDaoConfig.initIdentityScope(type);

        sCMessageModelDaoConfig = daoConfigMap.get(SCMessageModelDao.class).clone();
        sCMessageModelDaoConfig.initIdentityScope(type);

        sCFeedBackModelDaoConfig = daoConfigMap.get(SCFeedBackModelDao.class).clone();
        sCFeedBackModelDaoConfig.initIdentityScope(type);

        sCMonitorSchemeModelDaoConfig = daoConfigMap.get(SCMonitorSchemeModelDao.class).clone();
        sCMonitorSchemeModelDaoConfig.initIdentityScope(type);

        sCPressureMonitorSchemeModelDaoConfig = daoConfigMap.get(SCPressureMonitorSchemeModelDao.class).clone();
        sCPressureMonitorSchemeModelDaoConfig.initIdentityScope(type);

        sCGlucoseControlModelDaoConfig = daoConfigMap.get(SCGlucoseControlModelDao.class).clone();
        sCGlucoseControlModelDaoConfig.initIdentityScope(type);

        sCUserPurchaseModelDaoConfig = daoConfigMap.get(SCUserPurchaseModelDao.class).clone();
        sCUserPurchaseModelDaoConfig.initIdentityScope(type);

        sCUserPurchaseDetailModelDaoConfig = daoConfigMap.get(SCUserPurchaseDetailModelDao.class).clone();
        sCUserPurchaseDetailModelDaoConfig.initIdentityScope(type);

        sCTaskModelDaoConfig = daoConfigMap.get(SCTaskModelDao.class).clone();
        sCTaskModelDaoConfig.initIdentityScope(type);

        sCFilterModelDaoConfig = daoConfigMap.get(SCFilterModelDao.class).clone();
        sCFilterModelDaoConfig.initIdentityScope(type);

        sCTaskCountModelDaoConfig = daoConfigMap.get(SCTaskCountModelDao.class).clone();
        sCTaskCountModelDaoConfig.initIdentityScope(type);

        sCUserInfoListModelDaoConfig = daoConfigMap.get(SCUserInfoListModelDao.class).clone();
        sCUserInfoListModelDaoConfig.initIdentityScope(type);

        sCCollectUserModelDaoConfig = daoConfigMap.get(SCCollectUserModelDao.class).clone();
        sCCollectUserModelDaoConfig.initIdentityScope(type);

        sCStaffInfoModelDaoConfig = daoConfigMap.get(SCStaffInfoModelDao.class).clone();
        sCStaffInfoModelDaoConfig.initIdentityScope(type);

        sCPurchseServiceModelDaoConfig = daoConfigMap.get(SCPurchseServiceModelDao.class).clone();
        sCPurchseServiceModelDaoConfig.initIdentityScope(type);

        sCOperatorMemoModelDaoConfig = daoConfigMap.get(SCOperatorMemoModelDao.class).clone();
        sCOperatorMemoModelDaoConfig.initIdentityScope(type);

        sCAddEaseFriendModelDaoConfig = daoConfigMap.get(SCAddEaseFriendModelDao.class).clone();
        sCAddEaseFriendModelDaoConfig.initIdentityScope(type);

        // Last config. All 48 must be assigned before the DAO block below, because each DAO
        // constructor receives its config, and Java requires every final field to be set exactly
        // once in this constructor.
        sCAddEaseFriendEntitiesModelDaoConfig = daoConfigMap.get(SCAddEaseFriendEntitiesModelDao.class).clone();
        sCAddEaseFriendEntitiesModelDaoConfig.initIdentityScope(type);

        // Passing this gives each DAO a reference to its owning session, which greenDAO uses to
        // reach sibling DAOs, for example when entities with relations resolve related objects.
        sCStaffModelDao = new SCStaffModelDao(sCStaffModelDaoConfig, this);
        // Each DAO is built while the DAO fields after it are still null, so no DAO constructor
        // may reach a sibling DAO through this session's getters during construction.
        sCUserModelDao = new SCUserModelDao(sCUserModelDaoConfig, this);
        sCBasicSymptomsModelDao = new SCBasicSymptomsModelDao(sCBasicSymptomsModelDaoConfig, this);
        sCBasicSymptomsAttachModelDao = new SCBasicSymptomsAttachModelDao(sCBasicSymptomsAttachModelDaoConfig, this);
        sCBasicAttachModelDao = new SCBasicAttachModelDao(sCBasicAttachModelDaoConfig, this);
        sCMedicalRecordModelDao = new SCMedicalRecordModelDao(sCMedicalRecordModelDaoConfig, this);
        sCGlucoseModelDao = new SCGlucoseModelDao(sCGlucoseModelDaoConfig, this);
        sCMeasurementModelDao = new SCMeasurementModelDao(sCMeasurementModelDaoConfig, this);
        sCMedicalEffectModelDao = new SCMedicalEffectModelDao(sCMedicalEffectModelDaoConfig, this);
        sCMedicalSchemeModelDao = new SCMedicalSchemeModelDao(sCMedicalSchemeModelDaoConfig, this);
        sCMedicalSchemeDetailModelDao = new SCMedicalSchemeDetailModelDao(sCMedicalSchemeDetailModelDaoConfig, this);
        sCPressureModelDao = new SCPressureModelDao(sCPressureModelDaoConfig, this);
        sCPressureControlModelDao = new SCPressureControlModelDao(sCPressureControlModelDaoConfig, this);
        sCUserDoseModelDao = new SCUserDoseModelDao(sCUserDoseModelDaoConfig, this);
        sCUserDoseDetailModelDao = new SCUserDoseDetailModelDao(sCUserDoseDetailModelDaoConfig, this);
        sCBMIModelDao = new SCBMIModelDao(sCBMIModelDaoConfig, this);
        sCTargetModelDao = new SCTargetModelDao(sCTargetModelDaoConfig, this);
        sCTargetValueModelDao = new SCTargetValueModelDao(sCTargetValueModelDaoConfig, this);
        sCUnitModelDao = new SCUnitModelDao(sCUnitModelDaoConfig, this);
        sCEaseModelDao = new SCEaseModelDao(sCEaseModelDaoConfig, this);
        sCDrugModelDao = new SCDrugModelDao(sCDrugModelDaoConfig, this);
        sCHeaderModelDao = new SCHeaderModelDao(sCHeaderModelDaoConfig, this);
        sCMedicineReminderModelDao = new SCMedicineReminderModelDao(sCMedicineReminderModelDaoConfig, this);
        sCStudyRecordModelDao = new SCStudyRecordModelDao(sCStudyRecordModelDaoConfig, this);
        sCStudyRecordAttachModelDao = new SCStudyRecordAttachModelDao(sCStudyRecordAttachModelDaoConfig, this);
        sCMonitorReminderModelDao = new SCMonitorReminderModelDao(sCMonitorReminderModelDaoConfig, this);
        sCArticleCateModelDao = new SCArticleCateModelDao(sCArticleCateModelDaoConfig, this);
        sCArticleModelDao = new SCArticleModelDao(sCArticleModelDaoConfig, this);
        sCExamModelDao = new SCExamModelDao(sCExamModelDaoConfig, this);
        sCGeneralSymptomsModelDao = new SCGeneralSymptomsModelDao(sCGeneralSymptomsModelDaoConfig, this);
        sCAppointmentModelDao = new SCAppointmentModelDao(sCAppointmentModelDaoConfig, this);
        sCMessageModelDao = new SCMessageModelDao(sCMessageModelDaoConfig, this);
        sCFeedBackModelDao = new SCFeedBackModelDao(sCFeedBackModelDaoConfig, this);
        sCMonitorSchemeModelDao = new SCMonitorSchemeModelDao(sCMonitorSchemeModelDaoConfig, this);
        sCPressureMonitorSchemeModelDao = new SCPressureMonitorSchemeModelDao(sCPressureMonitorSchemeModelDaoConfig, this);
        sCGlucoseControlModelDao = new SCGlucoseControlModelDao(sCGlucoseControlModelDaoConfig, this);
        sCUserPurchaseModelDao = new SCUserPurchaseModelDao(sCUserPurchaseModelDaoConfig, this);
        sCUserPurchaseDetailModelDao = new SCUserPurchaseDetailModelDao(sCUserPurchaseDetailModelDaoConfig, this);
        sCTaskModelDao = new SCTaskModelDao(sCTaskModelDaoConfig, this);
        sCFilterModelDao = new SCFilterModelDao(sCFilterModelDaoConfig, this);
        sCTaskCountModelDao = new SCTaskCountModelDao(sCTaskCountModelDaoConfig, this);
        sCUserInfoListModelDao = new SCUserInfoListModelDao(sCUserInfoListModelDaoConfig, this);
        sCCollectUserModelDao = new SCCollectUserModelDao(sCCollectUserModelDaoConfig, this);
        sCStaffInfoModelDao = new SCStaffInfoModelDao(sCStaffInfoModelDaoConfig, this);
        sCPurchseServiceModelDao = new SCPurchseServiceModelDao(sCPurchseServiceModelDaoConfig, this);
        sCOperatorMemoModelDao = new SCOperatorMemoModelDao(sCOperatorMemoModelDaoConfig, this);
        sCAddEaseFriendModelDao = new SCAddEaseFriendModelDao(sCAddEaseFriendModelDaoConfig, this);
        // Last DAO. All 48 exist before the first registerDao call, so session-level lookups never
        // see a partly built set.
        sCAddEaseFriendEntitiesModelDao = new SCAddEaseFriendEntitiesModelDao(sCAddEaseFriendEntitiesModelDaoConfig, this);

        // Maps the entity class to its DAO; AbstractDaoSession uses this map to pick the DAO for
        // generic calls such as insert(entity) or load(Class, key).
        registerDao(SCStaffModel.class, sCStaffModelDao);
        // Keys here are entity classes, whereas daoConfigMap is keyed by DAO classes. Passing an
        // unregistered entity type to a generic session method throws a DaoException instead of
        // falling back.
        registerDao(SCUserModel.class, sCUserModelDao);
        registerDao(SCBasicSymptomsModel.class, sCBasicSymptomsModelDao);
        registerDao(SCBasicSymptomsAttachModel.class, sCBasicSymptomsAttachModelDao);
        registerDao(SCBasicAttachModel.class, sCBasicAttachModelDao);
        registerDao(SCMedicalRecordModel.class, sCMedicalRecordModelDao);
        registerDao(SCGlucoseModel.class, sCGlucoseModelDao);
        registerDao(SCMeasurementModel.class, sCMeasurementModelDao);
        registerDao(SCMedicalEffectModel.class, sCMedicalEffectModelDao);
        registerDao(SCMedicalSchemeModel.class, sCMedicalSchemeModelDao);
        registerDao(SCMedicalSchemeDetailModel.class, sCMedicalSchemeDetailModelDao);
        registerDao(SCPressureModel.class, sCPressureModelDao);
        registerDao(SCPressureControlModel.class, sCPressureControlModelDao);
        registerDao(SCUserDoseModel.class, sCUserDoseModelDao);
        registerDao(SCUserDoseDetailModel.class, sCUserDoseDetailModelDao);
        registerDao(SCBMIModel.class, sCBMIModelDao);
        registerDao(SCTargetModel.class, sCTargetModelDao);
        registerDao(SCTargetValueModel.class, sCTargetValueModelDao);
        registerDao(SCUnitModel.class, sCUnitModelDao);
        registerDao(SCEaseModel.class, sCEaseModelDao);
        registerDao(SCDrugModel.class, sCDrugModelDao);
        registerDao(SCHeaderModel.class, sCHeaderModelDao);
        registerDao(SCMedicineReminderModel.class, sCMedicineReminderModelDao);
        registerDao(SCStudyRecordModel.class, sCStudyRecordModelDao);
        registerDao(SCStudyRecordAttachModel.class, sCStudyRecordAttachModelDao);
        registerDao(SCMonitorReminderModel.class, sCMonitorReminderModelDao);
        registerDao(SCArticleCateModel.class, sCArticleCateModelDao);
        registerDao(SCArticleModel.class, sCArticleModelDao);
        registerDao(SCExamModel.class, sCExamModelDao);
        registerDao(SCGeneralSymptomsModel.class, sCGeneralSymptomsModelDao);
        registerDao(SCAppointmentModel.class, sCAppointmentModelDao);
        registerDao(SCMessageModel.class, sCMessageModelDao);
        registerDao(SCFeedBackModel.class, sCFeedBackModelDao);
        registerDao(SCMonitorSchemeModel.class, sCMonitorSchemeModelDao);
        registerDao(SCPressureMonitorSchemeModel.class, sCPressureMonitorSchemeModelDao);
        registerDao(SCGlucoseControlModel.class, sCGlucoseControlModelDao);
        registerDao(SCUserPurchaseModel.class, sCUserPurchaseModelDao);
        registerDao(SCUserPurchaseDetailModel.class, sCUserPurchaseDetailModelDao);
        registerDao(SCTaskModel.class, sCTaskModelDao);
        registerDao(SCFilterModel.class, sCFilterModelDao);
        registerDao(SCTaskCountModel.class, sCTaskCountModelDao);
        registerDao(SCUserInfoListModel.class, sCUserInfoListModelDao);
        registerDao(SCCollectUserModel.class, sCCollectUserModelDao);
        registerDao(SCStaffInfoModel.class, sCStaffInfoModelDao);
        registerDao(SCPurchseServiceModel.class, sCPurchseServiceModelDao);
        registerDao(SCOperatorMemoModel.class, sCOperatorMemoModelDao);
        registerDao(SCAddEaseFriendModel.class, sCAddEaseFriendModelDao);
        // A DAO left out of this list would still work through its getter but not through the
        // session's class-based methods.
        registerDao(SCAddEaseFriendEntitiesModel.class, sCAddEaseFriendEntitiesModelDao);
    }
    
    /**
     * Empties the identity scope of each of the 48 tables in one pass. Callers use it when objects
     * cached in memory may no longer match the database, for example after changes made with raw
     * SQL.
     */
    public void clear() {
        // Only the in-memory caches are emptied; database rows and the DAO objects stay. Entities
        // a caller already holds stop being the cached instance, so a later load of the same key
        // builds a new object.
        sCStaffModelDaoConfig.getIdentityScope().clear();
        sCUserModelDaoConfig.getIdentityScope().clear();
        sCBasicSymptomsModelDaoConfig.getIdentityScope().clear();
        sCBasicSymptomsAttachModelDaoConfig.getIdentityScope().clear();
        sCBasicAttachModelDaoConfig.getIdentityScope().clear();
        sCMedicalRecordModelDaoConfig.getIdentityScope().clear();
        sCGlucoseModelDaoConfig.getIdentityScope().clear();
        sCMeasurementModelDaoConfig.getIdentityScope().clear();
        sCMedicalEffectModelDaoConfig.getIdentityScope().clear();
        sCMedicalSchemeModelDaoConfig.getIdentityScope().clear();
        sCMedicalSchemeDetailModelDaoConfig.getIdentityScope().clear();
        sCPressureModelDaoConfig.getIdentityScope().clear();
        sCPressureControlModelDaoConfig.getIdentityScope().clear();
        sCUserDoseModelDaoConfig.getIdentityScope().clear();
        sCUserDoseDetailModelDaoConfig.getIdentityScope().clear();
        sCBMIModelDaoConfig.getIdentityScope().clear();
        sCTargetModelDaoConfig.getIdentityScope().clear();
        sCTargetValueModelDaoConfig.getIdentityScope().clear();
        sCUnitModelDaoConfig.getIdentityScope().clear();
        sCEaseModelDaoConfig.getIdentityScope().clear();
        sCDrugModelDaoConfig.getIdentityScope().clear();
        sCHeaderModelDaoConfig.getIdentityScope().clear();
        sCMedicineReminderModelDaoConfig.getIdentityScope().clear();
        sCStudyRecordModelDaoConfig.getIdentityScope().clear();
        sCStudyRecordAttachModelDaoConfig.getIdentityScope().clear();
        sCMonitorReminderModelDaoConfig.getIdentityScope().clear();
        sCArticleCateModelDaoConfig.getIdentityScope().clear();
        sCArticleModelDaoConfig.getIdentityScope().clear();
        sCExamModelDaoConfig.getIdentityScope().clear();
        sCGeneralSymptomsModelDaoConfig.getIdentityScope().clear();
        sCAppointmentModelDaoConfig.getIdentityScope().clear();
        sCMessageModelDaoConfig.getIdentityScope().clear();
        sCFeedBackModelDaoConfig.getIdentityScope().clear();
        sCMonitorSchemeModelDaoConfig.getIdentityScope().clear();
        sCPressureMonitorSchemeModelDaoConfig.getIdentityScope().clear();
        sCGlucoseControlModelDaoConfig.getIdentityScope().clear();
        sCUserPurchaseModelDaoConfig.getIdentityScope().clear();
        sCUserPurchaseDetailModelDaoConfig.getIdentityScope().clear();
        sCTaskModelDaoConfig.getIdentityScope().clear();
        sCFilterModelDaoConfig.getIdentityScope().clear();
        sCTaskCountModelDaoConfig.getIdentityScope().clear();
        sCUserInfoListModelDaoConfig.getIdentityScope().clear();
        sCCollectUserModelDaoConfig.getIdentityScope().clear();
        sCStaffInfoModelDaoConfig.getIdentityScope().clear();
        sCPurchseServiceModelDaoConfig.getIdentityScope().clear();
        sCOperatorMemoModelDaoConfig.getIdentityScope().clear();
        sCAddEaseFriendModelDaoConfig.getIdentityScope().clear();
        // Any new entity added to this session needs a line here as well, or its loaded objects
        // would stay cached across clear() and could keep returning the old values for their keys.
        sCAddEaseFriendEntitiesModelDaoConfig.getIdentityScope().clear();
    }

    /**
     * Does no work beyond returning the field, so callers may fetch a DAO each time they need it
     * instead of storing it.
     */
    public SCStaffModelDao getSCStaffModelDao() {
        return sCStaffModelDao;
    }

    public SCUserModelDao getSCUserModelDao() {
        return sCUserModelDao;
    }

    public SCBasicSymptomsModelDao getSCBasicSymptomsModelDao() {
        return sCBasicSymptomsModelDao;
    }

    public SCBasicSymptomsAttachModelDao getSCBasicSymptomsAttachModelDao() {
        return sCBasicSymptomsAttachModelDao;
    }

    public SCBasicAttachModelDao getSCBasicAttachModelDao() {
        return sCBasicAttachModelDao;
    }

    public SCMedicalRecordModelDao getSCMedicalRecordModelDao() {
        return sCMedicalRecordModelDao;
    }

    public SCGlucoseModelDao getSCGlucoseModelDao() {
        return sCGlucoseModelDao;
    }

    public SCMeasurementModelDao getSCMeasurementModelDao() {
        return sCMeasurementModelDao;
    }

    public SCMedicalEffectModelDao getSCMedicalEffectModelDao() {
        return sCMedicalEffectModelDao;
    }

    public SCMedicalSchemeModelDao getSCMedicalSchemeModelDao() {
        return sCMedicalSchemeModelDao;
    }

    public SCMedicalSchemeDetailModelDao getSCMedicalSchemeDetailModelDao() {
        return sCMedicalSchemeDetailModelDao;
    }

    public SCPressureModelDao getSCPressureModelDao() {
        return sCPressureModelDao;
    }

    public SCPressureControlModelDao getSCPressureControlModelDao() {
        return sCPressureControlModelDao;
    }

    public SCUserDoseModelDao getSCUserDoseModelDao() {
        return sCUserDoseModelDao;
    }

    public SCUserDoseDetailModelDao getSCUserDoseDetailModelDao() {
        return sCUserDoseDetailModelDao;
    }

    /**
     * A DAO fetched from a different DaoSession over the same database has its own identity scope,
     * so the same row loaded through each yields two distinct objects.
     */
    public SCBMIModelDao getSCBMIModelDao() {
        return sCBMIModelDao;
    }

    public SCTargetModelDao getSCTargetModelDao() {
        return sCTargetModelDao;
    }

    public SCTargetValueModelDao getSCTargetValueModelDao() {
        return sCTargetValueModelDao;
    }

    public SCUnitModelDao getSCUnitModelDao() {
        return sCUnitModelDao;
    }

    public SCEaseModelDao getSCEaseModelDao() {
        return sCEaseModelDao;
    }

    public SCDrugModelDao getSCDrugModelDao() {
        return sCDrugModelDao;
    }

    public SCHeaderModelDao getSCHeaderModelDao() {
        return sCHeaderModelDao;
    }

    public SCMedicineReminderModelDao getSCMedicineReminderModelDao() {
        return sCMedicineReminderModelDao;
    }

    public SCStudyRecordModelDao getSCStudyRecordModelDao() {
        return sCStudyRecordModelDao;
    }

    public SCStudyRecordAttachModelDao getSCStudyRecordAttachModelDao() {
        return sCStudyRecordAttachModelDao;
    }

    public SCMonitorReminderModelDao getSCMonitorReminderModelDao() {
        return sCMonitorReminderModelDao;
    }

    public SCArticleCateModelDao getSCArticleCateModelDao() {
        return sCArticleCateModelDao;
    }

    public SCArticleModelDao getSCArticleModelDao() {
        return sCArticleModelDao;
    }

    public SCExamModelDao getSCExamModelDao() {
        return sCExamModelDao;
    }

    public SCGeneralSymptomsModelDao getSCGeneralSymptomsModelDao() {
        return sCGeneralSymptomsModelDao;
    }

    /**
     * Entities loaded through this DAO are cached in this session's scope for appointments until
     * clear() runs or the garbage collector drops them.
     */
    public SCAppointmentModelDao getSCAppointmentModelDao() {
        return sCAppointmentModelDao;
    }

    public SCMessageModelDao getSCMessageModelDao() {
        return sCMessageModelDao;
    }

    public SCFeedBackModelDao getSCFeedBackModelDao() {
        return sCFeedBackModelDao;
    }

    public SCMonitorSchemeModelDao getSCMonitorSchemeModelDao() {
        return sCMonitorSchemeModelDao;
    }

    public SCPressureMonitorSchemeModelDao getSCPressureMonitorSchemeModelDao() {
        return sCPressureMonitorSchemeModelDao;
    }

    public SCGlucoseControlModelDao getSCGlucoseControlModelDao() {
        return sCGlucoseControlModelDao;
    }

    public SCUserPurchaseModelDao getSCUserPurchaseModelDao() {
        return sCUserPurchaseModelDao;
    }

    public SCUserPurchaseDetailModelDao getSCUserPurchaseDetailModelDao() {
        return sCUserPurchaseDetailModelDao;
    }

    public SCTaskModelDao getSCTaskModelDao() {
        return sCTaskModelDao;
    }

    public SCFilterModelDao getSCFilterModelDao() {
        return sCFilterModelDao;
    }

    public SCTaskCountModelDao getSCTaskCountModelDao() {
        return sCTaskCountModelDao;
    }

    public SCUserInfoListModelDao getSCUserInfoListModelDao() {
        return sCUserInfoListModelDao;
    }

    public SCCollectUserModelDao getSCCollectUserModelDao() {
        return sCCollectUserModelDao;
    }

    public SCStaffInfoModelDao getSCStaffInfoModelDao() {
        return sCStaffInfoModelDao;
    }

    public SCPurchseServiceModelDao getSCPurchseServiceModelDao() {
        return sCPurchseServiceModelDao;
    }

    public SCOperatorMemoModelDao getSCOperatorMemoModelDao() {
        return sCOperatorMemoModelDao;
    }

    public SCAddEaseFriendModelDao getSCAddEaseFriendModelDao() {
        return sCAddEaseFriendModelDao;
    }

    /**
     * Config fields, DAO fields, constructor steps, registerDao calls, clear() lines and getters
     * come in matching sets of 48; changing the list of entities means editing each set.
     */
    public SCAddEaseFriendEntitiesModelDao getSCAddEaseFriendEntitiesModelDao() {
        return sCAddEaseFriendEntitiesModelDao;
    }

}
