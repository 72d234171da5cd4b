// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.PatchData (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.util.Date;

/** One downloadable patch file as the support site describes it. */
public class PatchData
{
    private String m_patchUrl;
    private String m_release;
    private long m_platform;
    private String m_language;
    private String m_product;
    private long m_family;
    private Date m_patchDate;

    public PatchData()
    {
    }

    public String getPatchUrl() { return m_patchUrl; }
    public void setPatchUrl(String v) { m_patchUrl = v; }
    public String getRelease() { return m_release; }
    public void setRelease(String v) { m_release = v; }
    public long getPlatform() { return m_platform; }
    public void setPlatform(long v) { m_platform = v; }
    public String getLanguage() { return m_language; }
    public void setLanguage(String v) { m_language = v; }
    public String getProduct() { return m_product; }
    public void setProduct(String v) { m_product = v; }
    public long getFamily() { return m_family; }
    public void setFamily(long v) { m_family = v; }
    public Date getPatchDate() { return m_patchDate; }
    public void setPatchDate(Date v) { m_patchDate = v; }
}
