/*
 * Fills a ClusterAsmInstance from the repository through PL/SQL calls. initialize runs the base
 * initializer, then initializeClusterAsmInfo, initializeServicedOFS, initializeClusterAsmVolume
 * and initClusterAcfsList, in that order. Each step in this class prepares one callable statement,
 * copies out parameters or object-array rows into the instance's fields, logs any caught exception
 * at debug level and returns, and closes the statement in finally. A caught failure leaves that
 * step's fields unset without stopping the steps after it. Object-array rows are flattened into
 * String arrays with nulls turned into empty strings.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmInstanceInitializer;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

/*
 * The Initializer Class for the ClusterAsmInstance class.
 */

public class ClusterAsmInstanceInitializer extends OsmInstanceInitializer
{ 
   /**
    * Created on the first getInstance call and returned for every later call.
    */
   static private OsmInstanceInitializer s_instance = null;
   private static  Category s_log = Category.getInstance("oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmInstanceInitializer"); 
   
   static public OsmInstanceInitializer getInstance()
   {
           if(s_instance == null)
                   s_instance = new ClusterAsmInstanceInitializer();
           return s_instance;
   }

   public void initialize(OsmInstance attribute, EMConnection con)
   {
      super.initialize(attribute, con);
      // Runs after super.initialize because it overwrites the host name that the base step sets.
      initializeClusterAsmInfo((ClusterAsmInstance) attribute, con);
      initializeServicedOFS((ClusterAsmInstance) attribute, con);
      initializeClusterAsmVolume((ClusterAsmInstance) attribute, con);    
      initClusterAcfsList((ClusterAsmInstance) attribute, con);
   }
   
   /*
    * Initializes the host name, cluster name and instance version
    * of the cluster asm.
    */
    public void initializeClusterAsmInfo(ClusterAsmInstance attribute, EMConnection con) 
    {
         
      OracleCallableStatement stmt = null;
         
      try { 
         // A null connection is turned into an SQLException so that it goes through the same
         // log-and-return path, leaving the instance's fields untouched.
         if (con == null) {
           throw new SQLException();
         }
         // getClusterAsmInfo returns the clusterName, hostname and
         // Instance version shown on the home page.
        
         String getClusterASMInfo = "begin emd_clusterasm.getClusterAsmInfo(?,?,?,?,?); end;";
      
         stmt = (OracleCallableStatement) con.prepareCall(getClusterASMInfo);

         // The target GUID is the only input; outputs 2 to 4 are strings and output 5 is a date.
         stmt.setString(1, attribute.m_targetGuid);
         stmt.registerOutParameter(2, Types.VARCHAR);
         stmt.registerOutParameter(3, Types.VARCHAR);
         stmt.registerOutParameter(4, Types.VARCHAR);
         stmt.registerOutParameter(5, Types.DATE);
         stmt.execute();
         // The order of the attributes is hostname, clustername,
         // asm version. The hostname from the DB replaces the one
         // set by super.initialize(attribute, con).
         attribute.m_hostName = stmt.getString(2);
         attribute.m_clusterName = stmt.getString(3);
         attribute.m_instanceVersion = stmt.getString(4);
      } 
      
      catch (SQLException e) { 
         if (s_log.isDebugEnabled())
            s_log.debug("Failed general initialize of object: " 
                     + e.getMessage());
         return;
      } 
      catch (Exception e) { 
         if (s_log.isDebugEnabled())
            s_log.debug("Failed general initialize of object: " 
                     + e.getMessage());
         return;
       } 
      finally {
        // Runs after both success and a caught failure, so the statement is released either way.
        JDBCUtil.close(stmt);
      }
    }
    
    /*
     * Initialize the cluster acfs info needed to display in the CASM
     * home page ACFS table.  Metadata versions below 1.2 use the old
     * OFS_State metric instead of ACFS_State.
     */
    private static void initClusterAcfsList(ClusterAsmInstance attribute,
                                                     EMConnection conn)
    {   
        OracleCallableStatement stmt  = null;
        String metaVer;
        String metricName="ACFS_State"; 
        
        // A metadata version below "1.2" switches to the older metric. For example, "1.1" selects
        // OFS_State, while "1.2" or any later version keeps ACFS_State.
        metaVer = OsmUtil.getMetaDataVersion(attribute.getTargetName(),
                              attribute.getTargetType(), conn);
        if (VersionUtil.compareVersion(metaVer,"1.2") < 0) {
           metricName="OFS_State"; 
        }
        
        try
        {
             if (conn == null) {
               throw new SQLException();
             }
             ARRAY ofsList = null;
             boolean isFlex = attribute.getFlexAsmEnabled();

            // Non-flex asm with the new metric has its own query
             if (!isFlex && !metricName.equals("OFS_State"))
             {
                String pSql= 
                        "begin emd_osm.getClusteredNonFlexOFSInfo(?,?,?); end;";
                stmt = (OracleCallableStatement) conn.prepareCall(pSql);
                stmt.setString(1, attribute.getTargetName());
                stmt.setString(2, "osm_cluster");
                stmt.registerOutParameter(3, 
                        Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY");
                stmt.execute();
                ofsList = stmt.getARRAY(3);
            } else {
                String plSql = "begin emd_osm.getClusteredOFSInfo(?,?,?,?,?); end;";
                stmt = (OracleCallableStatement) conn.prepareCall(plSql);
                stmt.setString(1, attribute.getTargetName());
                stmt.setString(2, "osm_cluster");
                stmt.setString(3, (isFlex?"Y":"N"));
                stmt.setString(4, metricName);
                stmt.registerOutParameter(5, 
                        Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY");
                stmt.execute();
                ofsList = stmt.getARRAY(5);
            }
             
              //Get the ofs volume metadata attributes of each ofs
              Object[] ofsListAttributes = (Object[])ofsList.getArray();
              initializeClusterAcfsAttributes(attribute, ofsListAttributes);
           
        } catch (Exception e) { 
          if (s_log.isDebugEnabled())
              s_log.debug("Failed general initialize of object: " 
                    + e.getMessage());
          return;
        } 
        finally {
            JDBCUtil.close(stmt);
        }
    }

    // Sets all attributes for the ACFS. 
    private static void initializeClusterAcfsAttributes(ClusterAsmInstance attribute,
                                                     Object[] ofsListAttributes)
    {
       // Replaces any earlier list. A row whose struct attributes cannot be read is skipped by the
       // empty catch, so the list can have fewer rows than the returned array.
       attribute.m_clusterAcfs = new ArrayList();
       for (int i = 0; i < ofsListAttributes.length; i++) {
          try {
              STRUCT attrStruct = (STRUCT) ofsListAttributes[i];
              Object[] ofsAttr = attrStruct.getAttributes();
              // Each row has one cell per struct attribute, in struct order, and null attributes
              // become "" so that table cells are never null.
              String[] oneRow= new String[ofsAttr.length];
              for (int j = 0; j < ofsAttr.length; j++){
                 if (ofsAttr[j] != null) {
                     oneRow[j] = ofsAttr[j].toString();
                 } else {
                     oneRow[j] = "";
                 }
              }
              //Add this file system's attributes into list
              attribute.m_clusterAcfs.add(oneRow);
          } catch (SQLException e) { 
          } 
      }
    }
     
    /*
     * Initialize the attributes needed for display in the table of
     * other volumes (none serviced OFS) on ASM page.
     */
    public void initializeClusterAsmVolume(ClusterAsmInstance attribute, EMConnection con)
    {
        OracleCallableStatement stmt = null;
         
        try {
              if (con == null) {
                 throw new SQLException();
              }
              // The flex flag is passed as "Y" or "N", together with the target name and type.
              boolean bIsFlex = attribute.getFlexAsmEnabled();
              String getServicedOfsInfo = 
               "begin emd_osm.getClusterNoneOfsVolumesInfo(?,?,?,?); end;";
      
              stmt = (OracleCallableStatement) con.prepareCall(getServicedOfsInfo);

              stmt.setString(1, attribute.getTargetName());
              stmt.setString(2, attribute.getTargetType()); 
              stmt.setString(3, bIsFlex ? "Y":"N");
              stmt.registerOutParameter(4, Types.ARRAY, 
                      "SMP_EMD_CLUSTER_ASM_VOL_ARRAY");
              stmt.execute();
              
              // A null out array makes getArray throw into the generic catch, leaving
              // m_clusterVolumes unset.
              ARRAY otherVolumesList  = stmt.getARRAY(4);
              
              /* Get the metadata attributes of each other volume */
              Object[] otherVolumesAttributes = (Object[])otherVolumesList.getArray();
              initializeOtherVolumeAttributes(otherVolumesAttributes, attribute);
              
        } catch (SQLException e) { 
           if (s_log.isDebugEnabled())
              s_log.debug("Failed general initialize of object: " 
                    + e.getMessage());
           return;
        } 
        catch (Exception e) { 
           if (s_log.isDebugEnabled())
              s_log.debug("Failed general initialize of object: " 
                     + e.getMessage());
           return;
        } 
        finally {
           JDBCUtil.close(stmt);
        }

    }
    
    private void initializeOtherVolumeAttributes(Object[] otherVolumeAttributes, 
            ClusterAsmInstance current)
    {
       // Built the same way as the ACFS rows: a fresh list, one String cell per struct attribute,
       // null attributes stored as "", and unreadable rows skipped.
       current.m_clusterVolumes = new ArrayList();
       for (int i = 0; i < otherVolumeAttributes.length; i++) {
          try {
              STRUCT attrStruct = (STRUCT) otherVolumeAttributes[i]; 
              Object[] volAttr = attrStruct.getAttributes();
              String[] oneRow= new String[volAttr.length];
              for (int j = 0; j < volAttr.length; j++){
                 if (volAttr[j] != null) {
                     oneRow[j] = volAttr[j].toString();
                 } else {
                     oneRow[j] = "";
                 }
              }
              //Add this volume's attributes into list
              current.m_clusterVolumes.add(oneRow);
          } catch (SQLException e) { 
          } 
      }
    }
}
