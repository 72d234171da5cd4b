package oracle.sysman.emo.adm.osm;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * OsmConfig allows configuration setting vary OSM initialization parameters
 * such as the discovery string.
 */
public class OsmConfig extends DBObject
{
    /**
     * Set through setPageInfo; getAfdDiskString and getHeader dereference it, so it must be set
     * before either is called.
     */
    PageInfo m_pageInfo = null;

    /**
     * These names must match the name column of V$PARAMETER exactly; the initializer compares each
     * row against them to fill the attributes.
     */
    public static final String DISK_STRING = "asm_diskstring";
    public static final String AUTO_MOUNT_DGS = "asm_diskgroups";
    public static final String REPAIR_TIME = "asm_disk_repair_time";
    public static final String REBALANCE_POWER = "asm_power_limit";
    public static final String PREFERRED_READ_FGS = "asm_preferred_read_failure_groups";

    /**
     * OsmConfig constructor
     *
     */
    public OsmConfig()
    {
        super();

        // Current holds the user's edits and original holds the loaded values; getEditSQLs
        // compares the two to decide which parameters changed.
        setCurrentAttributes(new OsmConfigAttributes());
        setOriginalAttributes(new OsmConfigAttributes());
    }

    /**
     * Gets the value for <i>DiskString</i>.
     *
     * @return The value for <i>DiskString</i>.
     */
    public String getDiskString()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        return current.m_diskString;
    }

    /**
     * Sets the value for <i>DiskString</i>.
     *
     * @param diskString The <i>DiskString</i> value.
     */
    public void setDiskString(String diskString)
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        current.m_diskString = diskString;
    }

    /**
     * Gets the value for <i>AfdDiskString</i>.
     *
     * @return The value for <i>AfdDiskString</i>.
     */
    public String getAfdDiskString()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        if ( current.m_afdDiskString == null ||
             current.m_afdDiskString.length() == 0)
        {
            // An empty or null AFD disk string is shown as the localized NOT_SET text, so callers
            // never get an empty value from this getter.
            return NLSUtil.getBundle(OsmObjectMsg.class.getName(), m_pageInfo.getServletRequest()).getString("NOT_SET");
        }

        return current.m_afdDiskString;
    }

    /**
     * Gets the value for <i>AfdConfigStatus</i>.
     *
     * @return The value for <i>AfdConfigStatus</i>.
     */
    public String getAfdConfigStatus()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        return current.m_afdConfigStatus;
    }

    /**
     * Gets the value for <i>AutoMountDGs</i>.
     *
     * @return The value for <i>AutoMountDGs</i>.
     */
    public String getAutoMountDGs()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        return current.m_autoMountDGs;
    }

    /**
     * Sets the value for <i>AutoMountDGs</i>.
     *
     * @param autoMountDGs The <i>AutoMountDGs</i> value.
     */
    public void setAutoMountDGs(String autoMountDGs)
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        current.m_autoMountDGs = autoMountDGs;
    }

    /**
     * Gets the value for <i>RepairTime</i>.
     *
     * @return The value for <i>RepairTime</i>.
     */
    public String getRepairTime()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        return current.m_repairTime;
    }

    /**
     * Sets the value for <i>RepairTime</i>.
     *
     * @param repairTime The <i>RepairTime</i> value.
     */
    public void setRepairTime(String repairTime)
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        current.m_repairTime = repairTime;
    }

    /**
     * Gets the value for <i>RebalancePower</i>.
     *
     * @return The value for <i>RebalancePower</i>.
     */
    public String getRebalancePower()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        return current.m_rebalancePower;
    }

    /**
     * Sets the value for <i>RebalancePower</i>.
     *
     * @param rebalancePower The <i>RebalancePower</i> value.
     */
    public void setRebalancePower(String rebalancePower)
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        current.m_rebalancePower = rebalancePower;
    }

     /**
     * Gets the value for <i>PreferredReadFGs</i>.
     *
     * @return The value for <i>PreferredReadFGs</i>.
     */
    public String getPreferredReadFGs()
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        return current.m_preferredReadFGs;
    }

    /**
     * Sets the value for <i>PreferredReadFGs</i>.
     *
     * @param preferredReadFGs The <i>PreferredReadFGs</i> value.
     */
    public void setPreferredReadFGs(String preferredReadFGs)
    {
        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        current.m_preferredReadFGs = preferredReadFGs;
    }

    /** Generate the ALTER SYSTEM SET statements that would
     ** modify the system parameter in the OSM if the current
     ** state gets submitted to the OSM.
     **/
    public Vector getEditSQLs()
    {
        // The initial capacity of 4 is only a sizing hint; up to five statements can be added.
        Vector vec = new Vector(4);

        OsmConfigAttributes current =
        (OsmConfigAttributes)getCurrentAttributes();

        OsmConfigAttributes previous =
        (OsmConfigAttributes)getOriginalAttributes();

        // An unchanged parameter yields no statement. A null current value throws here, so the
        // attributes must keep their empty-string defaults or loaded values.
        if (!current.m_diskString.equals(previous.m_diskString))
        {
            String parsedDiskString = parseParameter(current.m_diskString);

            vec.addElement("ALTER SYSTEM SET " + DISK_STRING + "=" +
                            parsedDiskString + " /* " + OsmConst.ASM_EM_TAG + " */");
        }

        if (!current.m_autoMountDGs.equals(previous.m_autoMountDGs))
        {
            // Clearing a parameter that was loaded as null produces no statement, because both
            // values mean "not set".
            if ( !(current.m_autoMountDGs.equals("") && previous.m_autoMountDGs == null) )
            {
                String parsedDiskGroup = parseParameter(current.m_autoMountDGs);

                vec.addElement("ALTER SYSTEM SET " + AUTO_MOUNT_DGS + "=" +
                                parsedDiskGroup + " /* " + OsmConst.ASM_EM_TAG + " */");
            }
        }

        // repair time interval
        if (!current.m_repairTime.equals(previous.m_repairTime))
        {
            vec.addElement("ALTER SYSTEM SET " + REPAIR_TIME + "=" +
            formatValue(current.m_repairTime) + " /* " + OsmConst.ASM_EM_TAG + " */");
        }

        if (!current.m_rebalancePower.equals(previous.m_rebalancePower))
        {
           vec.addElement("ALTER SYSTEM SET " + REBALANCE_POWER + "=" +
                           formatValue(current.m_rebalancePower) + " /* " + OsmConst.ASM_EM_TAG + " */");
        }

        // An empty preferred-read list is never sent, so this page cannot clear that parameter.
        if (null != current.m_preferredReadFGs && 0 != current.m_preferredReadFGs.length())
        {
            if ( !current.m_preferredReadFGs.equals(previous.m_preferredReadFGs) )
            {
                String parsedPreferredFGs = parseParameter(current.m_preferredReadFGs);

                vec.addElement("ALTER SYSTEM SET " + PREFERRED_READ_FGS + "=" +
                               parsedPreferredFGs + " /* " + OsmConst.ASM_EM_TAG + " */");
            }
        }

        return vec;
    }

    /**
     * VALIDATE REBALANCE_POWER
     *
     */

    @SuppressWarnings("unchecked")
    public void validateParameter(Hashtable errors, PageInfo pageInfo)
    {
        java.util.ResourceBundle rb =
        NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                        pageInfo.getServletRequest());

         try
        {
            // A non-numeric or null value throws and lands in the catch below with the same
            // message as an out-of-range value. Valid values run from 0 to 1024 inclusive.
            int   i = new Integer(getRebalancePower()).intValue();

             // check range
            if ( ((i < 0) || (i > 1024)))
                {
                 errors.put(rb.getString("REBALANCE_POWER"),
                                        rb.getString("REBALANCE_RANGE_INFO"));
            }
        }
         catch (Exception e )
        {
            errors.put(rb.getString("REBALANCE_POWER"),
                                         rb.getString("REBALANCE_RANGE_INFO"));
         }
  }

    /**
     * PARSING ASM PARAMETER
     *
     */

    /** for String param such as asmdiskstring and asmdiskgroups
     ** return a string which contains one or more strings delimited
     ** by comma quoted in single quotes
     **/
    public static String parseParameter(String oriStr)
    {
        // A null or empty input becomes the empty literal '', which resets the parameter.
        if ( oriStr == null || oriStr.length() == 0 )
          return "''";

        // if there is only one string,put it into a list
        if (oriStr.indexOf(',') < 0 && !oriStr.trim().startsWith("'"))
        {
            return quoteItem(oriStr);
        }

        StringBuffer newStr = new StringBuffer();
        int openBraces = 0;
        int startPos = 0;

        for ( int i=0; i<oriStr.length(); i++ )
        {
            // Commas inside square brackets belong to the item and do not split it, so a pattern
            // such as [a,b] stays whole. Unbalanced brackets can leave the count nonzero and
            // suppress later splits.
            if ( oriStr.charAt(i) == '[' )
                openBraces++;
            else if ( oriStr.charAt(i) == ']' )
                openBraces--;
            else if ( oriStr.charAt(i) == ',' && openBraces == 0)
            {
                newStr.append(quoteItem(oriStr.substring(startPos, i)));

                newStr.append(new String(","));
                startPos = i + 1;
            }
        }

        // A trailing comma leaves nothing after it, so no empty item is appended and its separator
        // is dropped. For example, "a,b," becomes 'a','b'.
        if ( startPos < oriStr.length() )
        {
            newStr.append(quoteItem(oriStr.substring(startPos)));
        }
        else
        {
            newStr.setLength(newStr.length() - 1);
        }

        return newStr.toString();
    }

    /** Returns a single item as a quoted SQL string literal, removing
     ** enclosing quotes already present and doubling embedded ones.
     **/
    private static String quoteItem(String item)
    {
        // Only one leading and one trailing quote are removed; quotes inside the item are doubled.
        // For example, 'it's' becomes 'it''s'.
        String s = item.trim();

        if ( s.startsWith("'") )
            s = s.substring(1);

        if ( s.endsWith("'") )
            s = s.substring(0, s.length() - 1);

        return "'" + s.replace("'", "''") + "'";
    }

    /** Returns a numeric value as is, any other value as quoted literal.
     **/
    private static String formatValue(String value)
    {
        // A value BigDecimal accepts, such as 3.6 or 1024, is sent unquoted. Anything else, such
        // as 3.6h, is quoted through parseParameter, so a comma in it would split it into a list.
        String trimmed = value.trim();

        try
        {
            new BigDecimal(trimmed);
            return trimmed;
        }
        catch (NumberFormatException e)
        {
            return parseParameter(value);
        }
    }


    /**
     *
     *EMObject methods implementation
     *
     */
    public EMObjectSQLGenerator getSQLGenerator()
    {
        // No SQL generator is used; statements come from getEditSQLs instead.
        return null;
    }

    public void initializeAll() throws AdminObjectException
    {
        initialize();
    }

    /**
     * Helper method to return the initializer.
     *
     * @return {@link EMObjectInitializer} level 1 object initializer for initializing
     *         this object
     */
    public EMObjectInitializer getInitializer()
    {
        return OsmConfigInitializer.getInstance();
    }

    /** Method for dynamically generating a header for this object
     *  overridden by objects that wish to have a String header
     */
    public String getHeader()
    {
        java.util.ResourceBundle rb =  NLSUtil.getBundle(OsmObjectMsg.class.getName(), m_pageInfo.getServletRequest());

        String targetType = OsmUtil.getTargetType(m_pageInfo);

        if ( targetType.equals(OsmConst.ASM_TARGET_TYPE) )
            return rb.getString("OSM") + ": " + OsmUtil.getTargetName(m_pageInfo);
        else
            return rb.getString("CASM_TARGET_TYPE") + ": " + OsmUtil.getTargetName(m_pageInfo);
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    public boolean getIsVersionGE11()
    {
        EMConnection emConnection = getEMConnection();

        if ( emConnection != null )
        {
            // A null version string is passed directly to compareVersion; how it is handled is up
            // to VersionUtil.
            String m_asmVersion = emConnection.getDBVersion();

            // With no connection, every version check here returns false.
            if ( VersionUtil.compareVersion(m_asmVersion, "11.1.0.0") >= 0 )
                return true;
        }

        return false;
    }

    public boolean getIsVersionGE112()
    {
        EMConnection emConnection = getEMConnection();


        if ( emConnection != null )
        {
            String m_asmVersion = emConnection.getDBVersion();

            if ( VersionUtil.compareVersion(m_asmVersion, "11.2.0.2") >= 0 )
                return true;
        }

        return false;
    }

    public boolean isVersionGE11TB()
     {
         EMConnection emConnection = getEMConnection();


         if( emConnection != null )
          {
             String m_asmVersion = emConnection.getDBVersion();

           if(VersionUtil.compareVersion(m_asmVersion, "11.2.0.0") >= 0 )
               return true;

          }
       return false;
       }
    
    public boolean getIsVersionGE12102()
    {
        EMConnection emConnection = getEMConnection();

        if ( emConnection != null )
        {
            String m_asmVersion = emConnection.getDBVersion();

            // This check uses five version components while the others use four.
            if ( VersionUtil.compareVersion(m_asmVersion, "12.1.0.2.0") >= 0 )
                return true;
        }

        return false;
    }



    public boolean getAfdEnabled()
    {
        // AFD counts as enabled only when both the version check passes and the status equals
        // CONFIGURED exactly, compared case-sensitively.
        return getIsVersionGE12102() && "CONFIGURED".equals(getAfdConfigStatus());
    }
}
