/*
 * Holds one snapshot of the ASM parameter values as strings; every field starts empty except
 * m_preferredReadFGs, which starts with a non-empty default.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.admObj.Attributes;

public class OsmConfigAttributes extends Attributes
{
    public String  m_diskString             = "";
    public String  m_autoMountDGs           = "";
    public String  m_repairTime             = "";
    public String  m_rebalancePower         = "";
    public String  m_afdDiskString          = "";
    public String  m_afdConfigStatus        = "";
    public String  m_preferredReadFGs       = "DATAFILE.DATAFILE_000";
}
