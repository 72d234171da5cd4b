package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/** The TSThresholdsAttributes class contains tablespace attributes like 
 *  thresholds, thresholds-wildcard, etc.
 **/
public class TSThresholdsAttributes extends ComponentAttributes 
{
    /** Holds the size of the tablespace */
    protected double m_size = 0.0;

    /** Holds the amount of space in the tablespace that is in use */
    protected double m_used = 0.0;

    /** Holds the amount of space that is free in the tablespace */
    protected double m_free = 0.0;

    /** Holds the percentage of space in the tablespace that is used */
    protected double m_perc = 0.0;

    /** flag indicating if the dbms_alerts packages are available in this db */
    protected boolean m_alertsPackageAvailable = false;

    /**
     * The options "defaults" and "percent" choose how the matching thresholds are read; the fields
     * below hold the values for each mode.
     */
    protected String m_spaceUsedOption = "defaults";
    protected String m_freeSpaceOption = "defaults";
    protected String m_dbSpaceUsedOption = "percent";
    protected String m_dbFreeSpaceOption = "percent";

    // use floats for space used/free thresholds
    protected float m_spaceThresholdCdbWarning = -1;
    /**
     * For the Cdb thresholds, -1 marks an unset value, unlike the Db and percent sets, which start
     * at 0.
     */
    protected float m_spaceThresholdCdbCritical = -1;
    protected float m_freeSpaceCdbWarning = -1;
    protected float m_freeSpaceCdbCritical = -1;

    protected boolean m_bModifyDbFreeSpace = false;
    
    protected float m_spaceThresholdDbWarning = 0;
    protected float m_spaceThresholdDbCritical = 0;
    protected float m_freeSpaceDbWarning = 0;
    protected float m_freeSpaceDbCritical = 0;

    protected float m_spaceThresholdPercWarning = 0;
    protected float m_spaceThresholdPercCritical = 0;
    protected float m_freeSpaceWarning = 0;
    protected float m_freeSpaceCritical = 0;

    protected boolean m_bSpaceThresholdPercWildcard = false;
    protected boolean m_bFreeSpaceWildcard = false;

    /**
     * Observation periods and consecutive occurrences start at 1, so an alert needs at least one
     * sample.
     */
    protected int m_spaceThresholdObsPeriod = 1;
    protected int m_spaceThresholdConsecOcc = 1;

    protected int m_spaceThresholdDbObsPeriod = 1;
    protected int m_spaceThresholdDbConsecOcc = 1;
    
    protected int m_spaceThresholdCdbObsPeriod = 1;
    protected int m_spaceThresholdCdbConsecOcc = 1;

    protected int m_freeSpaceObsPeriod = 1;
    protected int m_freeSpaceConsecOcc = 1;

    protected int m_freeSpaceDbObsPeriod = 1;
    protected int m_freeSpaceDbConsecOcc = 1;
    
    protected int m_freeSpaceCdbObsPeriod = 1;
    protected int m_freeSpaceCdbConsecOcc = 1;

    /** Returns a copy of the attributes contained in the current TSThresholdsAttributes. 
     *
     *  @return   oracle.sysman.emo.adm.storage.tablespace.TSThresholdsAttributes
     */
    public Object clone() 
    {
        TSThresholdsAttributes obj = null;
        // This is the inherited clone; the fields here are primitives or immutable Strings, so the
        // copy shares no changeable state.
        obj = (TSThresholdsAttributes)super.clone();
        return obj;
    }
}
