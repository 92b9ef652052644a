/*
 * Holds one file category record: its id and description, a status and a last-update status. All
 * are strings that start as null and are read and written unchanged through plain accessors.
 */
package com.fennevex.sheenlac.dao;

public class FileCategoryDAO
{
    private String fCatId;
    private String fCatDesc;
    private String sts;
    private String lstUpdtSts;

    public String getfCatId()
    {
        return fCatId;
    }

    public void setfCatId(String fCatId)
    {
        this.fCatId = fCatId;
    }

    public String getfCatDesc()
    {
        return fCatDesc;
    }

    public void setfCatDesc(String fCatDesc)
    {
        this.fCatDesc = fCatDesc;
    }

    public String getSts()
    {
        return sts;
    }

    public void setSts(String sts)
    {
        this.sts = sts;
    }

    public String getLstUpdtSts()
    {
        return lstUpdtSts;
    }

    public void setLstUpdtSts(String lstUpdtSts)
    {
        this.lstUpdtSts = lstUpdtSts;
    }
}
