/*
 * Holds one user's full record as a mutable bean: a nullable Long id, a nullable Boolean isLogin
 * and 79 nullable String fields, each with a plain getter and setter. Values arrive either through
 * the setters or through the all-field constructor, which copies each argument into the field of
 * the same name. No method converts, checks, links or derives any value, so every field stays
 * exactly as given, and related fields can disagree with each other. Eight field names, userId,
 * name, phone, avatar, attentionType, serviceComCode, servicePersonId and servicePersonName, also
 * appear in SCUserInfoListModel, but nothing here copies values between the two classes.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 用户（服务对象）
 */
public class SCUserModel extends SCBaseModel
{
    /**
     * Nullable Long key. The id-only constructor fills just this field and leaves the other 80
     * null.
     */
    private Long id;

    private String userId;

    private String username;

    /**
     * Returned by getPassword exactly as it was set, because no method in the class transforms or
     * clears it.
     */
    private String password;

    private String name;

    private String nickname;

    private String gender;

    private String birth;

    /**
     * Held as text next to birth, with no link between them, so setting birth never recomputes age
     * and a caller must parse age itself.
     */
    private String age;

    private String phone;

    /**
     * Kept apart from phone, so setting one leaves the other unchanged.
     */
    private String telephone;

    private String avatar;

    private String address;

    /**
     * identifyCard and cardNumber are separate fields, and nothing copies or compares one with the
     * other.
     */
    private String identifyCard;

    private String cardNumber;

    private String nation;

    private String profession;

    private String degree;

    private String countryCode;

    private String type;

    private String userType;

    /**
     * Flag-like fields such as this one, isMedicalInsurance, isChronicDisease and
     * isHighBloodPressure are Strings, not Booleans. They can hold any text or null, so a caller
     * has to compare the text itself rather than test true or false.
     */
    private String isMyself;

    private String collection;

    private String attentionType;

    private String serviceComCode;

    /**
     * Stored independently of serviceComCode, and servicePersonName likewise of servicePersonId,
     * so changing a code or id does not update the matching name.
     */
    private String serviceComName;

    private String servicePersonId;

    private String servicePersonName;

    /**
     * The underscore carries into getEase_user and setEase_user, so tools that derive property
     * names from accessor names see ease_user, not easeUser.
     */
    private String ease_user;

    private String verifymsg;

    private String remark;

    /**
     * Measurement fields from here down to bmr are plain text that nothing parses. bmi is not
     * computed from height and weight here, so the three can disagree.
     */
    private String height;

    private String weight;

    private String waist;

    private String bmi;

    private String bmr;

    private String bloodType;

    private String contactPerson;

    private String contactPersonPhone;

    /**
     * Date fields such as this one, firstVisitDate and babyBirth are plain strings with no
     * enforced format, so any parsing and validation happen in the caller.
     */
    private String catalogingDate;

    private String firstVisitDate;

    private String isMedicalInsurance;

    private String glucoseDiseaseType;

    private String pressureDiseaseType;

    private String ecgDiseaseType;

    private String isChronicDisease;

    /**
     * Kept separately from chronicDiseaseOther, and ruleDrugContraindication separately from
     * otherDrugContraindication, so each pair is filled and read independently.
     */
    private String chronicDisease;

    private String chronicDiseaseOther;

    private String isHighBloodPressure;

    private String diagnose;

    /**
     * Its lowercase spelling, like that of familyhistory and allergichistory, carries into the
     * accessor names, so getCourseofdisease sits alongside the camel-cased getCourseOfHbp.
     */
    private String courseofdisease;

    private String courseOfHbp;

    private String ackHbpTime;

    private String hbAlc;

    private String hypoglycemiaTimes;

    /**
     * The historical maximum values are two independent strings, and nothing checks that one is
     * above the other.
     */
    private String hisMaxSystolic;

    private String hisMaxDiastolic;

    private String familyhistory;

    private String allergichistory;

    private String ruleFamilyHistory;

    private String ruleDrugContraindication;

    private String otherDrugContraindication;

    /**
     * The meal, bed and wake-up times are unparsed strings, and nothing orders or compares them.
     */
    private String breakfastTime;

    private String lunchTime;

    private String supperTime;

    private String bedTime;

    private String wakeupTime;

    private String sleep;

    private String smoke;

    /**
     * Kept independent of smoke, as drinkTime is of drink, so setting smoke does not clear or set
     * smokeTime.
     */
    private String smokeTime;

    private String drink;

    private String drinkTime;

    private String pregnancyStatus;

    private String deliveryTime;

    private String babyName;

    private String babyGender;

    private String babyBirth;

    /**
     * The capital M carries into getBabySegMent and setBabySegMent, so bean tools see the property
     * as babySegMent.
     */
    private String babySegMent;

    private String milkPowder;

    private String milkPowderDate;

    /**
     * The only Boolean field. Because it is boxed it has three states, and getIsLogin returns null
     * until something sets it, so unboxing an unset value into a boolean throws
     * NullPointerException.
     */
    private Boolean isLogin;

    /**
     * Leaves every field null, so setters can then fill any subset in any order.
     */
    public SCUserModel()
    {
    }

    public SCUserModel(Long id)
    {
        this.id = id;
    }

    /**
     * Arguments are positional and 79 of the 81 are String, so passing two in the wrong order
     * compiles and silently stores each value in the other's field. For example, phone is the 10th
     * argument and telephone the 11th, and swapping them at a call site puts each number into the
     * other field. isLogin, the 81st and last argument, is the only one that is not a String or
     * the leading Long.
     */
    public SCUserModel(Long id, String userId, String username, String password, String name,
            String nickname, String gender, String birth, String age, String phone, String telephone,
            String avatar, String address, String identifyCard, String cardNumber, String nation,
            String profession, String degree, String countryCode, String type, String userType,
            String isMyself, String collection, String attentionType, String serviceComCode,
            String serviceComName, String servicePersonId, String servicePersonName, String ease_user,
            String verifymsg, String remark, String height, String weight, String waist, String bmi,
            String bmr, String bloodType, String contactPerson, String contactPersonPhone,
            String catalogingDate, String firstVisitDate, String isMedicalInsurance,
            String glucoseDiseaseType, String pressureDiseaseType, String ecgDiseaseType,
            String isChronicDisease, String chronicDisease, String chronicDiseaseOther,
            String isHighBloodPressure, String diagnose, String courseofdisease, String courseOfHbp,
            String ackHbpTime, String hbAlc, String hypoglycemiaTimes, String hisMaxSystolic,
            String hisMaxDiastolic, String familyhistory, String allergichistory, String ruleFamilyHistory,
            String ruleDrugContraindication, String otherDrugContraindication, String breakfastTime,
            String lunchTime, String supperTime, String bedTime, String wakeupTime, String sleep,
            String smoke, String smokeTime, String drink, String drinkTime, String pregnancyStatus,
            String deliveryTime, String babyName, String babyGender, String babyBirth, String babySegMent,
            String milkPowder, String milkPowderDate, Boolean isLogin)
    {
        // Each argument is stored as given, with no trimming, copying or null check, so empty
        // strings and nulls are kept exactly as passed.
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.name = name;
        this.nickname = nickname;
        this.gender = gender;
        this.birth = birth;
        this.age = age;
        this.phone = phone;
        this.telephone = telephone;
        this.avatar = avatar;
        this.address = address;
        this.identifyCard = identifyCard;
        this.cardNumber = cardNumber;
        this.nation = nation;
        this.profession = profession;
        this.degree = degree;
        this.countryCode = countryCode;
        this.type = type;
        this.userType = userType;
        this.isMyself = isMyself;
        this.collection = collection;
        this.attentionType = attentionType;
        this.serviceComCode = serviceComCode;
        this.serviceComName = serviceComName;
        this.servicePersonId = servicePersonId;
        this.servicePersonName = servicePersonName;
        this.ease_user = ease_user;
        this.verifymsg = verifymsg;
        this.remark = remark;
        this.height = height;
        this.weight = weight;
        this.waist = waist;
        this.bmi = bmi;
        this.bmr = bmr;
        this.bloodType = bloodType;
        this.contactPerson = contactPerson;
        this.contactPersonPhone = contactPersonPhone;
        this.catalogingDate = catalogingDate;
        this.firstVisitDate = firstVisitDate;
        this.isMedicalInsurance = isMedicalInsurance;
        this.glucoseDiseaseType = glucoseDiseaseType;
        this.pressureDiseaseType = pressureDiseaseType;
        this.ecgDiseaseType = ecgDiseaseType;
        this.isChronicDisease = isChronicDisease;
        this.chronicDisease = chronicDisease;
        this.chronicDiseaseOther = chronicDiseaseOther;
        this.isHighBloodPressure = isHighBloodPressure;
        this.diagnose = diagnose;
        this.courseofdisease = courseofdisease;
        this.courseOfHbp = courseOfHbp;
        this.ackHbpTime = ackHbpTime;
        this.hbAlc = hbAlc;
        this.hypoglycemiaTimes = hypoglycemiaTimes;
        this.hisMaxSystolic = hisMaxSystolic;
        this.hisMaxDiastolic = hisMaxDiastolic;
        this.familyhistory = familyhistory;
        this.allergichistory = allergichistory;
        this.ruleFamilyHistory = ruleFamilyHistory;
        this.ruleDrugContraindication = ruleDrugContraindication;
        this.otherDrugContraindication = otherDrugContraindication;
        this.breakfastTime = breakfastTime;
        this.lunchTime = lunchTime;
        this.supperTime = supperTime;
        this.bedTime = bedTime;
        this.wakeupTime = wakeupTime;
        this.sleep = sleep;
        this.smoke = smoke;
        this.smokeTime = smokeTime;
        this.drink = drink;
        this.drinkTime = drinkTime;
        this.pregnancyStatus = pregnancyStatus;
        this.deliveryTime = deliveryTime;
        this.babyName = babyName;
        this.babyGender = babyGender;
        this.babyBirth = babyBirth;
        this.babySegMent = babySegMent;
        this.milkPowder = milkPowder;
        this.milkPowderDate = milkPowderDate;
        this.isLogin = isLogin;
    }

    public Long getId()
    {
        return id;
    }

    /**
     * Like every setter in this class, it accepts null or any value and stores it unchanged.
     * Clearing a field is done by passing null.
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getBirth()
    {
        return birth;
    }

    public void setBirth(String birth)
    {
        this.birth = birth;
    }

    public String getAge()
    {
        return age;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getIdentifyCard()
    {
        return identifyCard;
    }

    public void setIdentifyCard(String identifyCard)
    {
        this.identifyCard = identifyCard;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public String getNation()
    {
        return nation;
    }

    public void setNation(String nation)
    {
        this.nation = nation;
    }

    public String getProfession()
    {
        return profession;
    }

    public void setProfession(String profession)
    {
        this.profession = profession;
    }

    public String getDegree()
    {
        return degree;
    }

    public void setDegree(String degree)
    {
        this.degree = degree;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getIsMyself()
    {
        return isMyself;
    }

    public void setIsMyself(String isMyself)
    {
        this.isMyself = isMyself;
    }

    public String getCollection()
    {
        return collection;
    }

    public void setCollection(String collection)
    {
        this.collection = collection;
    }

    public String getAttentionType()
    {
        return attentionType;
    }

    public void setAttentionType(String attentionType)
    {
        this.attentionType = attentionType;
    }

    public String getServiceComCode()
    {
        return serviceComCode;
    }

    public void setServiceComCode(String serviceComCode)
    {
        this.serviceComCode = serviceComCode;
    }

    public String getServiceComName()
    {
        return serviceComName;
    }

    public void setServiceComName(String serviceComName)
    {
        this.serviceComName = serviceComName;
    }

    public String getServicePersonId()
    {
        return servicePersonId;
    }

    public void setServicePersonId(String servicePersonId)
    {
        this.servicePersonId = servicePersonId;
    }

    public String getServicePersonName()
    {
        return servicePersonName;
    }

    public void setServicePersonName(String servicePersonName)
    {
        this.servicePersonName = servicePersonName;
    }

    public String getEase_user()
    {
        return ease_user;
    }

    public void setEase_user(String ease_user)
    {
        this.ease_user = ease_user;
    }

    public String getVerifymsg()
    {
        return verifymsg;
    }

    public void setVerifymsg(String verifymsg)
    {
        this.verifymsg = verifymsg;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getHeight()
    {
        return height;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public String getWeight()
    {
        return weight;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public String getWaist()
    {
        return waist;
    }

    public void setWaist(String waist)
    {
        this.waist = waist;
    }

    public String getBmi()
    {
        return bmi;
    }

    public void setBmi(String bmi)
    {
        this.bmi = bmi;
    }

    public String getBmr()
    {
        return bmr;
    }

    public void setBmr(String bmr)
    {
        this.bmr = bmr;
    }

    public String getBloodType()
    {
        return bloodType;
    }

    public void setBloodType(String bloodType)
    {
        this.bloodType = bloodType;
    }

    public String getContactPerson()
    {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson)
    {
        this.contactPerson = contactPerson;
    }

    public String getContactPersonPhone()
    {
        return contactPersonPhone;
    }

    public void setContactPersonPhone(String contactPersonPhone)
    {
        this.contactPersonPhone = contactPersonPhone;
    }

    public String getCatalogingDate()
    {
        return catalogingDate;
    }

    public void setCatalogingDate(String catalogingDate)
    {
        this.catalogingDate = catalogingDate;
    }

    public String getFirstVisitDate()
    {
        return firstVisitDate;
    }

    public void setFirstVisitDate(String firstVisitDate)
    {
        this.firstVisitDate = firstVisitDate;
    }

    public String getIsMedicalInsurance()
    {
        return isMedicalInsurance;
    }

    public void setIsMedicalInsurance(String isMedicalInsurance)
    {
        this.isMedicalInsurance = isMedicalInsurance;
    }

    public String getGlucoseDiseaseType()
    {
        return glucoseDiseaseType;
    }

    public void setGlucoseDiseaseType(String glucoseDiseaseType)
    {
        this.glucoseDiseaseType = glucoseDiseaseType;
    }

    public String getPressureDiseaseType()
    {
        return pressureDiseaseType;
    }

    public void setPressureDiseaseType(String pressureDiseaseType)
    {
        this.pressureDiseaseType = pressureDiseaseType;
    }

    public String getEcgDiseaseType()
    {
        return ecgDiseaseType;
    }

    public void setEcgDiseaseType(String ecgDiseaseType)
    {
        this.ecgDiseaseType = ecgDiseaseType;
    }

    public String getIsChronicDisease()
    {
        return isChronicDisease;
    }

    public void setIsChronicDisease(String isChronicDisease)
    {
        this.isChronicDisease = isChronicDisease;
    }

    public String getChronicDisease()
    {
        return chronicDisease;
    }

    public void setChronicDisease(String chronicDisease)
    {
        this.chronicDisease = chronicDisease;
    }

    public String getChronicDiseaseOther()
    {
        return chronicDiseaseOther;
    }

    public void setChronicDiseaseOther(String chronicDiseaseOther)
    {
        this.chronicDiseaseOther = chronicDiseaseOther;
    }

    public String getIsHighBloodPressure()
    {
        return isHighBloodPressure;
    }

    public void setIsHighBloodPressure(String isHighBloodPressure)
    {
        this.isHighBloodPressure = isHighBloodPressure;
    }

    public String getDiagnose()
    {
        return diagnose;
    }

    public void setDiagnose(String diagnose)
    {
        this.diagnose = diagnose;
    }

    public String getCourseofdisease()
    {
        return courseofdisease;
    }

    public void setCourseofdisease(String courseofdisease)
    {
        this.courseofdisease = courseofdisease;
    }

    public String getCourseOfHbp()
    {
        return courseOfHbp;
    }

    public void setCourseOfHbp(String courseOfHbp)
    {
        this.courseOfHbp = courseOfHbp;
    }

    public String getAckHbpTime()
    {
        return ackHbpTime;
    }

    public void setAckHbpTime(String ackHbpTime)
    {
        this.ackHbpTime = ackHbpTime;
    }

    public String getHbAlc()
    {
        return hbAlc;
    }

    public void setHbAlc(String hbAlc)
    {
        this.hbAlc = hbAlc;
    }

    public String getHypoglycemiaTimes()
    {
        return hypoglycemiaTimes;
    }

    public void setHypoglycemiaTimes(String hypoglycemiaTimes)
    {
        this.hypoglycemiaTimes = hypoglycemiaTimes;
    }

    public String getHisMaxSystolic()
    {
        return hisMaxSystolic;
    }

    public void setHisMaxSystolic(String hisMaxSystolic)
    {
        this.hisMaxSystolic = hisMaxSystolic;
    }

    public String getHisMaxDiastolic()
    {
        return hisMaxDiastolic;
    }

    public void setHisMaxDiastolic(String hisMaxDiastolic)
    {
        this.hisMaxDiastolic = hisMaxDiastolic;
    }

    public String getFamilyhistory()
    {
        return familyhistory;
    }

    public void setFamilyhistory(String familyhistory)
    {
        this.familyhistory = familyhistory;
    }

    public String getAllergichistory()
    {
        return allergichistory;
    }

    public void setAllergichistory(String allergichistory)
    {
        this.allergichistory = allergichistory;
    }

    public String getRuleFamilyHistory()
    {
        return ruleFamilyHistory;
    }

    public void setRuleFamilyHistory(String ruleFamilyHistory)
    {
        this.ruleFamilyHistory = ruleFamilyHistory;
    }

    public String getRuleDrugContraindication()
    {
        return ruleDrugContraindication;
    }

    public void setRuleDrugContraindication(String ruleDrugContraindication)
    {
        this.ruleDrugContraindication = ruleDrugContraindication;
    }

    public String getOtherDrugContraindication()
    {
        return otherDrugContraindication;
    }

    public void setOtherDrugContraindication(String otherDrugContraindication)
    {
        this.otherDrugContraindication = otherDrugContraindication;
    }

    public String getBreakfastTime()
    {
        return breakfastTime;
    }

    public void setBreakfastTime(String breakfastTime)
    {
        this.breakfastTime = breakfastTime;
    }

    public String getLunchTime()
    {
        return lunchTime;
    }

    public void setLunchTime(String lunchTime)
    {
        this.lunchTime = lunchTime;
    }

    public String getSupperTime()
    {
        return supperTime;
    }

    public void setSupperTime(String supperTime)
    {
        this.supperTime = supperTime;
    }

    public String getBedTime()
    {
        return bedTime;
    }

    public void setBedTime(String bedTime)
    {
        this.bedTime = bedTime;
    }

    public String getWakeupTime()
    {
        return wakeupTime;
    }

    public void setWakeupTime(String wakeupTime)
    {
        this.wakeupTime = wakeupTime;
    }

    public String getSleep()
    {
        return sleep;
    }

    public void setSleep(String sleep)
    {
        this.sleep = sleep;
    }

    public String getSmoke()
    {
        return smoke;
    }

    public void setSmoke(String smoke)
    {
        this.smoke = smoke;
    }

    public String getSmokeTime()
    {
        return smokeTime;
    }

    public void setSmokeTime(String smokeTime)
    {
        this.smokeTime = smokeTime;
    }

    public String getDrink()
    {
        return drink;
    }

    public void setDrink(String drink)
    {
        this.drink = drink;
    }

    public String getDrinkTime()
    {
        return drinkTime;
    }

    public void setDrinkTime(String drinkTime)
    {
        this.drinkTime = drinkTime;
    }

    public String getPregnancyStatus()
    {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus)
    {
        this.pregnancyStatus = pregnancyStatus;
    }

    public String getDeliveryTime()
    {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime)
    {
        this.deliveryTime = deliveryTime;
    }

    public String getBabyName()
    {
        return babyName;
    }

    public void setBabyName(String babyName)
    {
        this.babyName = babyName;
    }

    public String getBabyGender()
    {
        return babyGender;
    }

    public void setBabyGender(String babyGender)
    {
        this.babyGender = babyGender;
    }

    public String getBabyBirth()
    {
        return babyBirth;
    }

    public void setBabyBirth(String babyBirth)
    {
        this.babyBirth = babyBirth;
    }

    public String getBabySegMent()
    {
        return babySegMent;
    }

    public void setBabySegMent(String babySegMent)
    {
        this.babySegMent = babySegMent;
    }

    public String getMilkPowder()
    {
        return milkPowder;
    }

    public void setMilkPowder(String milkPowder)
    {
        this.milkPowder = milkPowder;
    }

    public String getMilkPowderDate()
    {
        return milkPowderDate;
    }

    public void setMilkPowderDate(String milkPowderDate)
    {
        this.milkPowderDate = milkPowderDate;
    }

    /**
     * The getter is named getIsLogin, so bean tools that derive names from accessors see the
     * property as isLogin.
     */
    public Boolean getIsLogin()
    {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin)
    {
        this.isLogin = isLogin;
    }
}
