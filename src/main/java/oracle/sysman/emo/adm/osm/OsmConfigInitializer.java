/*
 * Fills an OsmConfigAttributes object from a live connection: one query reads five ASM parameters
 * from V$PARAMETER into matching fields, then two sys_context queries read the AFD state and disk
 * string. getInstance hands out one shared instance, which OsmConfig.getInitializer returns. A
 * missing connection or a failing parameter query ends in AdminObjectException, while failures in
 * the two AFD queries are swallowed.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/** Initializer for OsmConfig
 *
 */
public class OsmConfigInitializer extends EMObjectInitializer
{
    /**
     * Created on the first getInstance call and reused after that; initialize keeps no state of
     * its own and writes only to the attributes it is given.
     */
    private static OsmConfigInitializer s_instance = null;

    public static OsmConfigInitializer getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new OsmConfigInitializer();
        }
        return s_instance;
    }

    public void initialize(Attributes attr,
                           EMConnection conn)
    throws AdminObjectException
    {
        OsmConfigAttributes configAttr = (OsmConfigAttributes)attr;

        try
        {
            // A null connection is turned into SQLException so it leaves through the same outer
            // catch and surfaces as AdminObjectException.
            if (conn == null)
                throw new SQLException("No OSM Connection Available");

            String SQL_STATEMENT =
                "select name, value" +
                " from V$PARAMETER" +
                " WHERE name in ('asm_diskstring','asm_diskgroups','asm_disk_repair_time','asm_power_limit','asm_preferred_read_failure_groups')";

            List details = conn.executeQuery(SQL_STATEMENT, 2);

            for (int i = 0; i < details.size(); i++)
            {
                String[] row = (String[]) details.get(i);

                String name = row[0];
                String val = row[1];

                // Rows are matched by name against OsmConfig's constants; a parameter the query
                // does not return leaves its field at the default from OsmConfigAttributes.
                if (OsmConfig.DISK_STRING.equals(name))
                    configAttr.m_diskString = val;
                else if (OsmConfig.AUTO_MOUNT_DGS.equals(name))
                    configAttr.m_autoMountDGs = val;
                else if (OsmConfig.REPAIR_TIME.equals(name))
                    configAttr.m_repairTime = val;
                else if (OsmConfig.REBALANCE_POWER.equals(name))
                    configAttr.m_rebalancePower = val;
                else if (OsmConfig.PREFERRED_READ_FGS.equals(name))
                    configAttr.m_preferredReadFGs = val;

             }
             // Best effort: any failure here is ignored and leaves m_afdConfigStatus unchanged,
             // which is empty on a fresh object, so OsmConfig.getAfdEnabled then sees no
             // CONFIGURED value.
             try {
                    if (conn != null)
                    {
                          SQL_STATEMENT = "select sys_context('SYS_ASMFD_PROPERTIES','AFD_STATE') from dual";
                          details = conn.executeQuery(SQL_STATEMENT, 1);

                          // Only a single-row result is used; any other row count leaves the field
                          // as it was.
                          if (details.size() == 1)
                          {
                                String[] row = (String[]) details.get(0);
                                configAttr.m_afdConfigStatus = row[0];
                          }
                    }
            } catch(Exception e) {
                   //Ignore the error
            }

            try {
                    if (conn != null)
                    {
                           SQL_STATEMENT = "select sys_context('SYS_ASMFD_PROPERTIES','AFD_DISKSTRING') from dual";
                           details = conn.executeQuery(SQL_STATEMENT, 1);

                           if (details.size() == 1)
                           {
                                 String[] row = (String[]) details.get(0);
                                 configAttr.m_afdDiskString = row[0];
                           }
                    }
            } catch(Exception e) {
                   //Ignore the error
            }
        }
        catch(SQLException e)
        {
            throw new AdminObjectException(e.getMessage());
        }
    }
}
