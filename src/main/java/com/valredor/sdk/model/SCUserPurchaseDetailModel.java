/*
 * Holds one line of a purchase record: the parent purchase's purchaseId, the drug bought, and the
 * amount and unit bought, all as text. The eight scalar fields are exactly the columns
 * SCUserPurchaseDetailModelDao writes and reads. The attached drugModel is only carried in memory,
 * because that DAO neither binds nor reads it.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 购药记录明细
 */
public class SCUserPurchaseDetailModel extends SCBaseModel
{
    /**
     * Local database key, stored in the _id column; stays null until the DAO inserts the row and
     * copies the new row id back here.
     */
    private Long id;

    private String purchaseDetailId;

    /**
     * Links this line to its parent SCUserPurchaseModel through that model's purchaseId string,
     * not through its numeric id.
     */
    private String purchaseId;

    private String drugId;

    private String drugName;

    private String productName;

    /**
     * The amount is kept as text, so the DAO stores it in a TEXT column and nothing here checks
     * that it is numeric.
     */
    private String purchaseVolume;

    private String purchaseUnit;

    /** 药品详情 */
    private SCDrugModel drugModel;

    /**
     * Empty instance; every field starts null, including drugModel.
     */
    public SCUserPurchaseDetailModel()
    {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public SCUserPurchaseDetailModel(Long id)
    {
        this.id = id;
    }

    /**
     * Argument order matches the cursor columns 0 to 7 that
     * SCUserPurchaseDetailModelDao.readEntity passes in, so reordering parameters would silently
     * swap stored values; drugModel is left null.
     */
    public SCUserPurchaseDetailModel(Long id, String purchaseDetailId, String purchaseId, String drugId,
            String drugName, String productName, String purchaseVolume, String purchaseUnit)
    {
        this.id = id;
        this.purchaseDetailId = purchaseDetailId;
        this.purchaseId = purchaseId;
        this.drugId = drugId;
        this.drugName = drugName;
        this.productName = productName;
        this.purchaseVolume = purchaseVolume;
        this.purchaseUnit = purchaseUnit;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getPurchaseDetailId()
    {
        return purchaseDetailId;
    }

    public void setPurchaseDetailId(String purchaseDetailId)
    {
        this.purchaseDetailId = purchaseDetailId;
    }

    public String getPurchaseId()
    {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId)
    {
        this.purchaseId = purchaseId;
    }

    public String getDrugId()
    {
        return drugId;
    }

    public void setDrugId(String drugId)
    {
        this.drugId = drugId;
    }

    public String getDrugName()
    {
        return drugName;
    }

    public void setDrugName(String drugName)
    {
        this.drugName = drugName;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getPurchaseVolume()
    {
        return purchaseVolume;
    }

    public void setPurchaseVolume(String purchaseVolume)
    {
        this.purchaseVolume = purchaseVolume;
    }

    public String getPurchaseUnit()
    {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit)
    {
        this.purchaseUnit = purchaseUnit;
    }

    public SCDrugModel getDrugModel()
    {
        return drugModel;
    }

    public void setDrugModel(SCDrugModel drugModel)
    {
        this.drugModel = drugModel;
    }
}
