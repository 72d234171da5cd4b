/*
 * Finds upgrade candidate targets by calling dbprov_upgrade stored functions that return a cursor,
 * and builds target beans from the rows. getTargets dispatches on the criteria's target type to
 * one fetch method. Each fetch checks the connection, registers the cursor out parameter, binds
 * criteria values, reads the rows and passes every bean through configAndAddTargets. That method
 * fills the optional columns and then wraps database and listener rows in their subtype beans. GI
 * and RAC results are arranged under the criteria's cluster bean, and SI/SIHA results through
 * buildHierarchyForSI. The three filter methods render SQL text with MessageFormat and wrap it in
 * a SQLTargetFilter for target selection.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.beans.BaseSearchTargetCriteria;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

public class SearchTargetImpl implements SearchTarget
{
    /**
     * In every call string, parameter 1 is the returned cursor and the remaining markers are bound
     * from the criteria, starting at index 2.
     */
    private final static String FETCH_CLUSTER_LIST = "{ ? = call dbprov_upgrade.fetch_clusters(?, ?, ?)}";
    private final static String FETCH_GI_ASM_LIST = "{ ? = call dbprov_upgrade.fetch_gi_targets(?)}";
    private final static String FETCH_RAC_TARGETS_LIST = "{ ? = call dbprov_upgrade.fetch_rac_targets(?)}";
    private final static String FETCH_SI_SIHA_LIST = "{ ? = call dbprov_upgrade.fetch_si_siha_targets(?, ?)}";
    private final static String FETCH_SIHA_LIST = "{ ? = call dbprov_upgrade.fetch_siha_targets(?, ?)}";
    private final static String FETCH_ASM_LIST = "{ ? = call dbprov_upgrade.fetch_asm_targets(?, ?)}";
    // Oracle JDBC ref cursor type (oracle.jdbc.OracleTypes.CURSOR)
    private final static int ORACLE_CURSOR = -10;
    /**
     * Used only to record cursor columns that could not be read.
     */
    private static final Logger m_logger = Logger.getLogger(SearchTargetImpl.class);
    
       
    @Override
    public List<ClusterTargetBean> getClusterTargets(SearchTargetCriteria criteria, Connection conn) throws SQLException
    {
        List<ClusterTargetBean> clusterTargets = null;
        checkConnection(conn);
        CallableStatement cStmt = null;
        ResultSet rs = null;
        ClusterTargetBean clusterTargetBean = null;
        
        try
        {
            cStmt = conn.prepareCall(FETCH_CLUSTER_LIST);
            cStmt.registerOutParameter(1, ORACLE_CURSOR);
            String clusterName = criteria.getClusterName();
            // With a cluster name, the ARU id and version parameters get the literal "%%" and the
            // name is bound; without one, the ARU id and version are bound and the name gets "%%".
            if( !DbProvCommonUtil.isNullOrEmpty(clusterName) )
            {
                cStmt.setString(2, "%%");
                cStmt.setString(3, "%%");
                cStmt.setString(4, clusterName);
            }
            else
            {
                cStmt.setString(2, criteria.getAruId());
                cStmt.setString(3, criteria.getVersion());
                cStmt.setString(4, "%%");
            }
            cStmt.execute();
            // The out parameter holds the cursor; both it and the statement are closed in the
            // finally block even when reading fails.
            rs = (ResultSet) cStmt.getObject(1);

            // Created after execute succeeds, so a query that returns no rows yields an empty
            // list.
            clusterTargets = new ArrayList<ClusterTargetBean>();
            
            while( rs.next() )
            {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                
                // add cluster target name
                
                clusterTargetBean = new ClusterTargetBean(targetName, targetType, null);
                
                configAndAddTargets(criteria, rs, clusterTargetBean, clusterTargets);
            }
            
        }
        finally
        {
            JDBCUtil.close(cStmt, rs);
        }
        
        return clusterTargets;
    }

    @Override
    public List<BaseTargetBean> getTargets(SearchTargetCriteria criteria, Connection conn) throws SQLException
    {
        List<BaseTargetBean> targets = null;
        // A missing or empty type, or one that matches no branch below, leaves targets null.
        if( criteria.getTargetType() != null && criteria.getTargetType().getType() != null &&
            !criteria.getTargetType().getType().isEmpty() )
        {
            String targetType = criteria.getTargetType().getType();
            // Type names match exactly and case-sensitively; SINGLE_INSTANCE_DATABASE and SIHA
            // share one method and differ only in the includeSI flag.
            if(targetType.equals("GRID_INFRASTRUCTURE"))
            {
                targets = getGITargets(criteria, conn);
            }
            else if(targetType.equals("RAC_DATABASE"))
            {
                targets = getRACTargets(criteria, conn);
            }
            else if (targetType.equals("SINGLE_INSTANCE_DATABASE"))
            {
                targets = getSihaAndSiTargets(criteria, conn, true);
            }
            else if (targetType.equals("SIHA"))
            {
                targets = getSihaAndSiTargets(criteria, conn, false);
            }
            else if (targetType.equals("ASM"))
            {
                targets = getAsmTargets(criteria, conn);
            }
        }
        
        return targets;
    }

    private List<BaseTargetBean> getGITargets(SearchTargetCriteria criteria, Connection conn) throws SQLException
    {
        int OUTPUT_PARAM = 1;
        int CLUSTER_NAME = 2;
        
        checkConnection(conn);
        CallableStatement cStmt = null;
        ResultSet rs = null;
        List<BaseTargetBean> bastTgtList = null;
        
        // The cluster bean comes from the criteria rather than the cursor and becomes the root
        // that the fetched children are arranged under.
        ClusterTargetBean clusterBean = criteria.getClusterTargetBean();
        
        try
        {
            // Only the cluster name is bound here, with no ARU id or version filter.
            cStmt = conn.prepareCall(FETCH_GI_ASM_LIST);
            cStmt.registerOutParameter(OUTPUT_PARAM, ORACLE_CURSOR);
            cStmt.setString(CLUSTER_NAME, criteria.getClusterName());
            cStmt.execute();
            rs = (ResultSet) cStmt.getObject(1);
            
            bastTgtList = fetchChildrenTargetsFromRepos(criteria, rs);
        }
        finally
        {
            JDBCUtil.close(cStmt, rs);
        }

        return SearchTargetUtil.buildHierarchyForRAC(clusterBean, bastTgtList);
    }

    private List<BaseTargetBean> getRACTargets(SearchTargetCriteria criteria, Connection conn) throws SQLException
    {
        int OUTPUT_PARAM = 1;
        int CLUSTER_NAME = 2;
        
        checkConnection(conn);
        CallableStatement cStmt = null;
        ResultSet rs = null;

        ClusterTargetBean clusterBean = criteria.getClusterTargetBean();
        List<BaseTargetBean> bastTgtList = null;
        
        try
        {
            cStmt = conn.prepareCall(FETCH_RAC_TARGETS_LIST);
            cStmt.registerOutParameter(OUTPUT_PARAM, ORACLE_CURSOR);
            cStmt.setString(CLUSTER_NAME, criteria.getClusterName());
            cStmt.execute();
            rs = (ResultSet) cStmt.getObject(OUTPUT_PARAM);
            
            bastTgtList = fetchChildrenTargetsFromRepos(criteria, rs);
        }
        finally
        {
            JDBCUtil.close(cStmt, rs);
        }

        return SearchTargetUtil.buildHierarchyForRAC(clusterBean, bastTgtList);
    }

    /**
     * Shared by the GI and RAC paths; it returns an empty list when the cursor has no rows.
     */
    private List<BaseTargetBean> fetchChildrenTargetsFromRepos(SearchTargetCriteria criteria, ResultSet rs) throws SQLException
    {
        BaseTargetBean baseTargetBean = null;
        BaseTargetBean parent = null;
        List<BaseTargetBean> bastTgtList = new ArrayList<BaseTargetBean>();
        
        while( rs.next() )
        {
            String parentTargetName = rs.getString("parent_name");
            String parentTargetType = rs.getString("parent_type");
            
            // A row with an empty or null parent name or type is dropped before any of its other
            // columns are read.
            if (parentTargetName == null || parentTargetName.isEmpty() 
                || parentTargetType == null || parentTargetType.isEmpty())
            {
                // rows without a parent target are skipped
                continue; 
            }
            
            String targetName = rs.getString("target_name");
            String targetType = rs.getString("target_type");
            String host = rs.getString("host_name");
            
            baseTargetBean = new BaseTargetBean(targetName, targetType, host);
            // Each row gets its own parent bean holding only a name and type, so rows with the
            // same parent carry separate parent objects.
            parent = new BaseTargetBean(parentTargetName, parentTargetType, null);
            baseTargetBean.setParent(parent);

            configAndAddTargets(criteria, rs, baseTargetBean, bastTgtList);
        }
        
        return bastTgtList;
    }
    
    private void logFieldMissingMsg(String fieldName)
    {
        m_logger.info("Field:" +  fieldName + " is not found");
    }
    /*
     * common method to set target properties in BaseTargetBean object
     */
    private void setTargetProperties(BaseSearchTargetCriteria criteria, ResultSet rs, BaseTargetBean baseTargetBean)
    {
        // Every optional column is read in its own try, so a cursor lacking one column logs it and
        // leaves that field unset while the remaining columns are still read.
        baseTargetBean.setAruId(criteria.getAruId());
        try{
            baseTargetBean.setVersion(rs.getString("home_version"));
        } catch(SQLException e)
        {
            logFieldMissingMsg("home_version");
        }

        try
        {
            baseTargetBean.setGroup(rs.getString("groupname"));
        } catch (SQLException e)
        {
            logFieldMissingMsg("groupname");
        }
        
        try
        {
            baseTargetBean.setOracleHome(rs.getString("home_location"));
        } catch (SQLException e)
        {
            logFieldMissingMsg("home_location");
        }
        
        try
        {
            baseTargetBean.setOracleHomeTargetName(rs.getString("oracle_home_target_name"));
        } catch (SQLException e)
        {
            logFieldMissingMsg("oracle_home_target_name");
        }
        
        try
        {
            // getInt returns 0 for a SQL NULL status, so a null status and a status of 0 look the
            // same.
            baseTargetBean.setStatus(rs.getInt("status"));
        } catch (SQLException e)
        {
            logFieldMissingMsg("status");
        }

        try
        {
            baseTargetBean.setAdditionalProperties(rs.getString("additional_properties"));
        } catch (SQLException e)
        {
            logFieldMissingMsg("additional_properties");
        }
        
        try
        {
            baseTargetBean.setTargetGuid(rs.getString("target_guid"));
        } catch (SQLException e)
        {
            logFieldMissingMsg("target_guid");
        }
        
        // Setting Display target type from target type.
        baseTargetBean.setDisplayTargetType(
                TargetMetricUtil.getLocalizedTargetTypeLabel(baseTargetBean.getTargetType()));
        
    }
    /*
     * common method to add target beans based on target type.
     */
    private void addTargets(List bastTgtList, BaseTargetBean baseTargetBean)
    {
        // The comparison ignores case, so "RAC_DATABASE" also becomes a DatabaseTargetBean; types
        // other than the three named here are added unwrapped.
        String targetType = baseTargetBean.getTargetType();
        
        if("rac_database".equalsIgnoreCase(targetType) || 
            "oracle_database".equalsIgnoreCase(targetType))
        {
            // The wrapper is built from a bean whose properties configAndAddTargets has already
            // set, which is why setting comes before adding.
            baseTargetBean = new DatabaseTargetBean(baseTargetBean);
        }
        if("oracle_listener".equalsIgnoreCase(targetType))
        {
            baseTargetBean = new ListenerTargetBean(baseTargetBean);
        }

        bastTgtList.add(baseTargetBean);
    }
    /*
     * common method to set target properties and add to list
     */
    private void configAndAddTargets(BaseSearchTargetCriteria criteria, ResultSet rs, BaseTargetBean baseTargetBean,
            List bastTgtList)
    {
        setTargetProperties(criteria, rs, baseTargetBean);
        addTargets(bastTgtList, baseTargetBean);
    }
    
    private List<BaseTargetBean> getSihaAndSiTargets(SearchTargetCriteria criteria, Connection conn, boolean includeSI) throws SQLException
    {
        int OUTPUT_PARAM = 1;
        int PLATFORM_ID = 2;
        int VERSION = 3;
        
        List<BaseTargetBean> baseTargets = null;
        checkConnection(conn);
        CallableStatement cStmt = null;
        ResultSet rs = null;
        BaseTargetBean baseTargetBean = null;
        
        try
        {
            // includeSI picks the function that returns both single-instance and SIHA rows;
            // otherwise only the SIHA function is called.
            String call = includeSI ? FETCH_SI_SIHA_LIST : FETCH_SIHA_LIST;
            cStmt = conn.prepareCall(call);
            cStmt.registerOutParameter(OUTPUT_PARAM, ORACLE_CURSOR);
            cStmt.setString(PLATFORM_ID, criteria.getAruId());
            cStmt.setString(VERSION, criteria.getVersion());
            cStmt.execute();
            rs = (ResultSet) cStmt.getObject(1);

            baseTargets = new ArrayList<BaseTargetBean>();
            
            while( rs.next() )
            {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                String host = rs.getString("host_name");
                
                baseTargetBean = new BaseTargetBean(targetName, targetType, host);
                
                configAndAddTargets(criteria, rs, baseTargetBean, baseTargets);
            }
            
            // The hierarchy is built inside the try, before the finally block closes the cursor
            // and statement.
            baseTargets = SearchTargetUtil.buildHierarchyForSI(baseTargets);
        }
        finally
        {
            JDBCUtil.close(cStmt, rs);
        }

        return baseTargets;
    }
    
    private List<BaseTargetBean> getAsmTargets(SearchTargetCriteria criteria, Connection conn) throws SQLException
    {
        int OUTPUT_PARAM = 1;
        int PLATFORM_ID = 2;
        int VERSION = 3;
     
        List<BaseTargetBean> baseTargets = null;
        checkConnection(conn);
        CallableStatement cStmt = null;
        ResultSet rs = null;
        BaseTargetBean baseTargetBean = null;
        
        try
        {
            // Unlike the GI and RAC paths, ASM rows are returned as a flat list with no hierarchy
            // step.
            cStmt = conn.prepareCall(FETCH_ASM_LIST);
            cStmt.registerOutParameter(OUTPUT_PARAM, ORACLE_CURSOR);
            cStmt.setString(PLATFORM_ID, criteria.getAruId());
            cStmt.setString(VERSION, criteria.getVersion());
            cStmt.execute();
            rs = (ResultSet) cStmt.getObject(OUTPUT_PARAM);
            
            baseTargets = new ArrayList<BaseTargetBean>();
            
            while( rs.next() )
            {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                String host = rs.getString("host_name");
                
                baseTargetBean = new BaseTargetBean(targetName, targetType, host);

                configAndAddTargets(criteria, rs, baseTargetBean, baseTargets);
            }
        }
        finally
        {
            JDBCUtil.close(cStmt, rs);
        }

        return baseTargets;
    }
    
    private void checkConnection(Connection conn) throws SQLException
    {
        // Each fetch calls this before preparing a statement, so a null or closed connection fails
        // with SQLException before any database call.
        if( conn == null || conn.isClosed() )
        {
            throw new SQLException("Connection object is either null or closed");
        }
    }

    @Override
    public SQLTargetFilter getClusterQueryFilter(OiiiVersion destVersion,boolean clusterOnly)
    {
      String sqlString = "";
      if(!clusterOnly){
      // In MessageFormat patterns a doubled quote renders as one quote, so ''{0}'' becomes a
      // quoted SQL literal such as 'rac_database'.
      sqlString= " select distinct crs.target_guid "+
      "  from gc_assoc_instances assoc, mgmt$target_properties crsDbVer, mgmt$target crs "+ 
      " where assoc.assoc_type = ''runs_on_cluster'' "+
      "   and crsDbVer.target_type = ''{0}'' "+
      "   and crs.target_type  = ''{1}'' "+
      "   and crsDbVer.target_guid = assoc.source_me_guid "+
      "   and crsDbVer.property_name = ''Version'' "+
      "   and crsDbVer.property_value < ''{2}'' "+
      "   and crs.target_guid = assoc.dest_me_guid "+
      "   and crs.target_type = ''{1}''";
      // {0} is rac_database and {1} is cluster; if destVersion.toString() gave "12.2", the last
      // version clause would read property_value < '12.2'.
      sqlString =MessageFormat.format(sqlString, "rac_database","cluster",destVersion.toString());
      }else{
         // With clusterOnly set, each cluster's own Version property is compared, and the
         // runs_on_cluster association is not consulted.
         sqlString= " select distinct crs.target_guid "+
           "  from mgmt$target_properties crsVersion, mgmt$target crs "+ 
           " where crs.target_type = ''{0}'' "+
           "   and crs.target_guid = crsVersion.target_guid"+
           "   and crsVersion.property_name = ''Version'' "+
           "   and crsVersion.property_value < ''{1}''";
           sqlString =MessageFormat.format(sqlString, "cluster",destVersion.toString());
      }
      return new SQLTargetFilter(sqlString);
    }
    
    @Override
    public SQLTargetFilter getGIDBQueryFilter(OiiiVersion destVersion)
    {
      String sqlString ="";
      sqlString= " select distinct crs.target_guid "+
      "  from mgmt$target_properties crsVersion, mgmt$target crs "+ 
      " where crs.target_type = ''{0}'' "+
      "   and crs.target_guid = crsVersion.target_guid"+
      "   and crsVersion.property_name = ''Version'' "+
      "   and crsVersion.property_value < ''{1}''"+
      " union"+
      " select distinct db.target_guid from mgmt$target_properties dbVersion, mgmt$target db where db.target_type=''{2}'' and db.target_guid=dbVersion.target_guid and dbVersion.property_name=''Version'' and dbVersion.property_value < ''{1}''";
      // {1} fills both halves of the union, so clusters and RAC databases are filtered against the
      // same destination version.
      sqlString =MessageFormat.format(sqlString, "cluster",destVersion.toString(),"rac_database");
      return new SQLTargetFilter(sqlString);
    }

    @Override
    public SQLTargetFilter getListenerQueryFilter(String host,String destVersion)
    {
      String sqlString ="";
      sqlString= " select distinct lsnr.target_guid "+
      "  from mgmt$target_properties lsnrVersion, mgmt$target lsnr "+ 
      " where lsnr.target_type = ''{0}'' "+
      "   and lsnr.target_guid = lsnrVersion.target_guid"+
      "   and lsnrVersion.property_name = ''lsnr_version'' "+
      "   and lsnrVersion.property_value = ''{1}'' "+
      "  and lsnr.host_name like ''{2}''";
      // Quotes in the arguments are doubled before formatting; host is used in a LIKE clause, so
      // any % or _ in it still acts as a pattern character.
      sqlString =MessageFormat.format(sqlString, "oracle_listener",escapeSqlLiteral(destVersion),escapeSqlLiteral(host));
      return new SQLTargetFilter(sqlString);
    }

    /*
     * doubles single quotes so the value stays inside its SQL string literal
     */
    private static String escapeSqlLiteral(String value)
    {
      // A null value passes through unchanged, and MessageFormat renders a null argument as the
      // text "null".
      return value == null ? null : value.replace("'", "''");
    }
}
