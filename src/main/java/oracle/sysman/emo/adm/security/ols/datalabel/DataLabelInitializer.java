package oracle.sysman.emo.adm.security.ols.datalabel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.security.ols.LabelComponent;
import oracle.sysman.emo.adm.security.ols.ListUtil;

/**
 *
 * This initialize the DataLabel object
 *
 * @see     oracle.sysman.emo.adm.DBObject
 * @see     oracle.sysman.emSDK.admObj.AdminObject
 */

public class DataLabelInitializer extends EMObjectInitializer
{
  /** Debug Config */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

  public DataLabelInitializer(Locale locale)
  {
    super();
    this.setLocale(locale);

  }

  /**
     * Initilaize the DataLabel object
     * 
     * @param attributes Attributes
     * @param conn       Connection
     * @exception        AdminObjectException
     */
  public void initialize(Attributes attributes, EMConnection conn) throws AdminObjectException
  {
    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("DataLabelInitializer.initialize IN");
    }

    // 1st obtain all the available levels, compartments and groups in the Policy
    initializePolicyComps(attributes, conn);
    DataLabelAttributes dAttributes = (DataLabelAttributes) attributes;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      // Obtain the numeric tag of the label
      String sqlQuery = "SELECT label, label_tag FROM lbacsys.dba_sa_data_labels WHERE policy_name = ? and label = ? ORDER BY 1";
      ps = conn.prepareStatement(sqlQuery);
      ps.setString(1, dAttributes.getPolicyName());
      ps.setString(2, dAttributes.getName());
      rs = ps.executeQuery();
      // With no matching row, nothing is changed: the tag stays -1 and the level stays unset.
      if ( rs.next() )
      {
        dAttributes.setNumericTag(rs.getLong(2));
        // Get the level, components and groups for this label from its name
        String label = dAttributes.getName();
        String comp = null;
        String grp = null;
        String level = null;
        // The label is split on colons into level, compartments and groups. For example,
        // "HS:FIN,HR:WR" gives level HS, compartments FIN and HR, and group WR. A label such as
        // "HS::WR" has an empty compartment part, so WR is taken as a group.
        StringTokenizer st;
        String[] parts = label.split(":", -1);
        level = parts[0];
        dAttributes.setLevel(level);
        // handle resp for null comp and group
        if ( parts.length > 1 )
          comp = parts[1];
        
        if ( parts.length > 2 )
          grp = parts[2];
        
        if ((comp != null) && (comp.trim().equals("") == false))
        {

          ArrayList labelComps = new ArrayList();
          ArrayList policyComps = (ArrayList) dAttributes.getPolicyComps();
          st = new StringTokenizer(comp, ",");
          while (st.hasMoreTokens() == true)
          {
            LabelComponent policyComp;
            LabelComponent labelComp;
            comp = st.nextToken();
  
            // A short name that matches no policy compartment is dropped without any error.
            for (int i = 0; i < policyComps.size(); i++)
            {
              policyComp = (LabelComponent) policyComps.get(i);
              // Check for the comps whose short names are matching
              if (policyComp.getShortName().equals(comp))
              {
                // The match is cloned, so the label's entries and the policy list stay separate
                // objects.
                labelComp = (LabelComponent) policyComp.clone();
                labelComps.add(labelComp);
                break;
              }
            }
            // for i end
          }
          // end while comps
          dAttributes.setCompartments(new ListUtil(labelComps));
        }
        // end if comp = null
        
        if ((grp != null) && (grp.trim().equals("") == false))
        {

          ArrayList labelGroups = new ArrayList();
          ArrayList policyGroups = (ArrayList) dAttributes.getPolicyGroups();
  
          // Now split the group names
          st = new StringTokenizer(grp, ",");
          while (st.hasMoreTokens() == true)
          {
            LabelComponent policyGroup;
            LabelComponent labelGroup;
            grp = st.nextToken();
            // As with compartments, a group short name that is not in the policy is ignored.
            for (int i = 0; i < policyGroups.size(); i++)
            {
              policyGroup = (LabelComponent) policyGroups.get(i);
              // Check for the groups whose short names are matching with the Data Label's short name
              if (policyGroup.getShortName().equals(grp))
              {
                labelGroup = (LabelComponent) policyGroup.clone();
                labelGroups.add(labelGroup);
                break;
              }

            }
            // for i end
          }
          // end while groups

          dAttributes.setGroups(new ListUtil(labelGroups));
        }
      }

    }
    catch (SQLException sqle)
    {
      // Any SQL failure is rethrown with only the message text; the original exception is not
      // kept.
      throw new AdminObjectException("Failed to initialize Data Label" + sqle.getMessage());
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("DataLabelInitializer.initialize OUT");
    }

  }

  /**
     * Obtains the Policy Compartments, Groups and Levels for the LS Policy 
     * @param attributes Attributes
     * @param conn       Connection
     * @exception        AdminObjectException
     */
  public void initializePolicyComps(Attributes attributes, EMConnection conn) throws AdminObjectException
  {
    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("DataLabelInitializer.initializePolicyComps IN");
    }
    DataLabelAttributes dAttributes = (DataLabelAttributes) attributes;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String[] levels = null;
    try
    {
      // The level names from short_name column are added into the attributes
      // object, only when the policy has levels.
      String sqlQuery = "SELECT LONG_NAME, SHORT_NAME, LEVEL_NUM FROM LBACSYS.DBA_SA_LEVELS WHERE POLICY_NAME = ? ORDER BY LEVEL_NUM";
      ps = conn.prepareStatement(sqlQuery);
      ps.setString(1, dAttributes.getPolicyName());
      rs = ps.executeQuery();
      ArrayList tempList = new ArrayList();
      while (rs.next() == true)
      {
        tempList.add(rs.getString(2));
      }
      // With no levels found, policyLevels is left at its previous value, which may be null.
      if ( tempList.size() > 0 )
      {
        levels = new String[tempList.size()];
        for (int j = 0; j < tempList.size(); j++)
        {
          levels[j] = (String) tempList.get(j);
        }
        dAttributes.setPolicyLevels(levels);
      }

    }
    // end try
    catch (SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy Auth" + sqle.getMessage());
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    // Obtain available compartments for the selected policy
    try
    {

      String sqlQuery = "SELECT LONG_NAME, SHORT_NAME, COMP_NUM FROM LBACSYS.DBA_SA_COMPARTMENTS WHERE POLICY_NAME = ?";
      ps = conn.prepareStatement(sqlQuery);
      ps.setString(1, dAttributes.getPolicyName());
      rs = ps.executeQuery();
      ArrayList compList = new ArrayList();
      LabelComponent lc = null;

      while (rs.next() == true)
      {
        // 1 is passed when building compartments and 2 when building groups below.
        lc = new LabelComponent(1);
        lc.setLongName(rs.getString(1));
        lc.setShortName(rs.getString(2));
        lc.setCompNum(new Integer(rs.getInt(3)));
        compList.add(lc);
      }

      // Always replaced, even with an empty list when the policy has no compartments.
      dAttributes.setPolicyComps(compList);
    }
    catch (SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy Auth" + sqle.getMessage());
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    

    // Obtain available groups for the selected policy
    try
    {
      String sqlQuery = "SELECT LONG_NAME, SHORT_NAME, GROUP_NUM, PARENT_NAME FROM LBACSYS.DBA_SA_GROUPS WHERE POLICY_NAME = ?";
      ps = conn.prepareStatement(sqlQuery);
      ps.setString(1, dAttributes.getPolicyName());
      rs = ps.executeQuery();
      ArrayList groupList = new ArrayList();
      LabelComponent lc = null;
     
      while (rs.next() == true)
      {
        lc = new LabelComponent(2);
        lc.setLongName(rs.getString(1));
        lc.setShortName(rs.getString(2));
        // The group number is stored through setCompNum as well.
        lc.setCompNum(new Integer(rs.getInt(3)));
        lc.setParentName(rs.getString(4));

        groupList.add(lc);
      }

      dAttributes.setPolicyGroups(groupList);
    }
    catch (SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy Auth" + sqle.getMessage());
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    if ( s_log.isDebugEnabled() )
    {
      s_log.debug("DataLabelInitializer.initializePolicyComps  OUT");
    }
  }

}
