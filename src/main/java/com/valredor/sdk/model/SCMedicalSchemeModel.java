/*
 * Holds one medication scheme as a mutable data object extending SCBaseModel. It carries
 * identifiers, name and content, owner and person fields, dates kept as plain strings, three class
 * tags, two rule strings, a flag, and two lists of SCMedicalSchemeDetailModel. Callers fill it
 * through one of the constructors or through setters, and values are stored and returned as given
 * with no parsing or checks. The only derived values come from getRuleScopeArray and
 * getRuleContraindicationArray, which split the stored rule strings on semicolons.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.utils.SCUtil;

import java.util.List;

public class SCMedicalSchemeModel extends SCBaseModel
{
    /**
     * Boxed Long, so an object built with the no-argument constructor has a null id until setId or
     * another constructor sets it.
     */
    private Long id;

    private String medicalSchemeId;
    
    private String medicalSchemeName;
    
    private String medicalSchemeContent;
    
    /**用药方案详情*/
    private List<SCMedicalSchemeDetailModel> medicalSchemeDetail;
    
    /**
     * A second list of detail models, kept apart from medicalSchemeDetail; no constructor sets
     * either list, so both stay null until their setters are called.
     */
    private List<SCMedicalSchemeDetailModel> medicalSchemeDetailDel;
    
    private String userId;
    
    private String userName;
    
    private String personId;
    
    private String personName;
    
    /**
     * All date and time fields in this class are strings stored exactly as given; no format is
     * checked here, so any comparison or parsing falls to the caller.
     */
    private String recordDate;
    
    private String stampTime;
    
    private String medicalSchemeType;
    
    private String status;
    
    private String startDate;
    
    private String endDate;
    
    private String firstClassTag;
    
    private String secondClassTag;
    
    private String thirdClassTag;
    
    private String ruleScope;
    
    private String ruleContraindication;
    
    /**
     * Set only by the twenty-argument constructor or by setFlag; the other constructors leave it
     * null.
     */
    private String flag;
    
    public SCMedicalSchemeModel()
    {
        super();
    }

    /**
     * Sets only the id; every other field, the two lists included, stays null.
     */
    public SCMedicalSchemeModel(Long id)
    {
        this.id = id;
    }

    /**
     * Takes flag as the thirteenth argument, between status and startDate. It differs from the
     * nineteen-argument constructor only by that extra String, so passing nineteen arguments picks
     * the other overload. Because the neighbouring parameters are all Strings, a value placed one
     * position off still compiles and lands in the wrong field.
     */
    public SCMedicalSchemeModel(Long id, String medicalSchemeId, String medicalSchemeName,
            String medicalSchemeContent, String userId, String userName, String personId,
            String personName, String recordDate, String stampTime, String medicalSchemeType, String status, String flag,
            String startDate, String endDate, String firstClassTag, String secondClassTag,
            String thirdClassTag, String ruleScope, String ruleContraindication)
    {
        super();
        this.id = id;
        this.medicalSchemeId = medicalSchemeId;
        this.medicalSchemeName = medicalSchemeName;
        this.medicalSchemeContent = medicalSchemeContent;
        this.userId = userId;
        this.userName = userName;
        this.personId = personId;
        this.personName = personName;
        this.recordDate = recordDate;
        this.stampTime = stampTime;
        this.medicalSchemeType = medicalSchemeType;
        this.status = status;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.firstClassTag = firstClassTag;
        this.secondClassTag = secondClassTag;
        this.thirdClassTag = thirdClassTag;
        this.ruleScope = ruleScope;
        this.ruleContraindication = ruleContraindication;
    }

    /**
     * This fourteen-argument form sets the base fields and the two dates. It leaves the three
     * class tags, ruleScope, ruleContraindication and flag null.
     */
    public SCMedicalSchemeModel(Long id, String medicalSchemeId, String medicalSchemeName,
            String medicalSchemeContent, String userId, String userName, String personId,
            String personName, String recordDate, String stampTime, String medicalSchemeType, String status,
            String startDate, String endDate)
    {
        super();
        this.id = id;
        this.medicalSchemeId = medicalSchemeId;
        this.medicalSchemeName = medicalSchemeName;
        this.medicalSchemeContent = medicalSchemeContent;
        this.userId = userId;
        this.userName = userName;
        this.personId = personId;
        this.personName = personName;
        this.recordDate = recordDate;
        this.stampTime = stampTime;
        this.medicalSchemeType = medicalSchemeType;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Makes the same assignments as the twenty-argument constructor except flag, which stays null.
     */
    public SCMedicalSchemeModel(Long id, String medicalSchemeId, String medicalSchemeName,
            String medicalSchemeContent, String userId, String userName, String personId,
            String personName, String recordDate, String stampTime, String medicalSchemeType, String status,
            String startDate, String endDate, String firstClassTag, String secondClassTag,
            String thirdClassTag, String ruleScope, String ruleContraindication)
    {
        super();
        this.id = id;
        this.medicalSchemeId = medicalSchemeId;
        this.medicalSchemeName = medicalSchemeName;
        this.medicalSchemeContent = medicalSchemeContent;
        this.userId = userId;
        this.userName = userName;
        this.personId = personId;
        this.personName = personName;
        this.recordDate = recordDate;
        this.stampTime = stampTime;
        this.medicalSchemeType = medicalSchemeType;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.firstClassTag = firstClassTag;
        this.secondClassTag = secondClassTag;
        this.thirdClassTag = thirdClassTag;
        this.ruleScope = ruleScope;
        this.ruleContraindication = ruleContraindication;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getMedicalSchemeId()
    {
        return medicalSchemeId;
    }

    public void setMedicalSchemeId(String medicalSchemeId)
    {
        this.medicalSchemeId = medicalSchemeId;
    }

    public String getMedicalSchemeName()
    {
        return medicalSchemeName;
    }

    public void setMedicalSchemeName(String medicalSchemeName)
    {
        this.medicalSchemeName = medicalSchemeName;
    }

    public String getMedicalSchemeContent()
    {
        return medicalSchemeContent;
    }

    public void setMedicalSchemeContent(String medicalSchemeContent)
    {
        this.medicalSchemeContent = medicalSchemeContent;
    }

    public List<SCMedicalSchemeDetailModel> getMedicalSchemeDetail()
    {
        return medicalSchemeDetail;
    }

    /**
     * Stores the caller's list reference as is, and getMedicalSchemeDetail returns that same
     * reference, so later changes to the list made through either side are visible to both.
     */
    public void setMedicalSchemeDetail(List<SCMedicalSchemeDetailModel> medicalSchemeDetail)
    {
        this.medicalSchemeDetail = medicalSchemeDetail;
    }
    
    public List<SCMedicalSchemeDetailModel> getMedicalSchemeDetailDel()
    {
        return medicalSchemeDetailDel;
    }
    
    public void setMedicalSchemeDetailDel(List<SCMedicalSchemeDetailModel> medicalSchemeDetailDel)
    {
        this.medicalSchemeDetailDel = medicalSchemeDetailDel;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPersonId()
    {
        return personId;
    }

    public void setPersonId(String personId)
    {
        this.personId = personId;
    }

    public String getPersonName()
    {
        return personName;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public String getRecordDate()
    {
        return recordDate;
    }

    public void setRecordDate(String recordDate)
    {
        this.recordDate = recordDate;
    }
    
    public String getStampTime()
    {
        return stampTime;
    }

    public void setStampTime(String stampTime)
    {
        this.stampTime = stampTime;
    }

    public String getMedicalSchemeType()
    {
        return medicalSchemeType;
    }

    public void setMedicalSchemeType(String medicalSchemeType)
    {
        this.medicalSchemeType = medicalSchemeType;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public String getFlag()
    {
        return flag;
    }
    
    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public String getFirstClassTag()
    {
        return firstClassTag;
    }

    public void setFirstClassTag(String firstClassTag)
    {
        this.firstClassTag = firstClassTag;
    }

    public String getSecondClassTag()
    {
        return secondClassTag;
    }

    public void setSecondClassTag(String secondClassTag)
    {
        this.secondClassTag = secondClassTag;
    }

    public String getThirdClassTag()
    {
        return thirdClassTag;
    }

    public void setThirdClassTag(String thirdClassTag)
    {
        this.thirdClassTag = thirdClassTag;
    }

    public String getRuleScope()
    {
        return ruleScope;
    }

    public void setRuleScope(String ruleScope)
    {
        this.ruleScope = ruleScope;
    }

    public String getRuleContraindication()
    {
        return ruleContraindication;
    }

    public void setRuleContraindication(String ruleContraindication)
    {
        this.ruleContraindication = ruleContraindication;
    }
    
    /*
     * 适用范围数组
     */
    public String[] getRuleScopeArray()
    {
        // Returns null, not an empty array, when SCUtil.isNullOrEmpty holds for ruleScope, so
        // callers must test for null. Otherwise String.split drops trailing empty entries but
        // keeps inner ones: "a;b;;c;" yields ["a", "b", "", "c"]. A value with no semicolon yields
        // a one-element array holding the whole string.
        return SCUtil.isNullOrEmpty(this.ruleScope) ? null : this.ruleScope.split(";");
    }
    
    /*
     * 不宜人群数组
     */
    public String[] getRuleContraindicationArray()
    {
        // Applies the same rule to ruleContraindication: null when SCUtil.isNullOrEmpty holds,
        // otherwise a split on ";" with no trimming, so " x; y" gives [" x", " y"] with the spaces
        // kept.
        return SCUtil.isNullOrEmpty(this.ruleContraindication) ? null : this.ruleContraindication.split(";");
    }
}
