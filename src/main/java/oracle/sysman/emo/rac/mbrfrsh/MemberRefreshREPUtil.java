package oracle.sysman.emo.rac.mbrfrsh;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

import org.xml.sax.SAXException;

/**
 * MemberRefreshREPUtil is used for:
 *
 * 1. getting targets from repository with their properties values and association members
 * 2. getting child targets of one target
 * 3. getting oracle homes of all databases using common cluster
 * 
 */

public class MemberRefreshREPUtil 
{

   /**
    * All methods here log each SQL text and its bound values at info level only, so the string
    * concatenation costs nothing when info logging is off.
    */
   private static final Log4jLogger s_log = Log4jLogger.getInstance( "db.rac" );   

   /**
    * @param sihaName -- The name of the siha target in the repository
    * @return String  -- host_name of SIHA target
    */
    public static String 
    getSihaHostNameFromRep(Connection conn, String sihaName) throws 
    SQLException, SAXException
    {
        return getSihaHostNameFromRep(conn, sihaName, false);
    }
   
    /**
     * Reads only the first matching row. Returns null when no SIHA target of that name exists.
     * When promote is true, the lookup goes to gc_manageable_entities and is limited to entities
     * with manage_status = 1, instead of mgmt_targets.
     */
    public static String 
    getSihaHostNameFromRep(Connection conn, String sihaName, boolean promote) throws 
    SQLException, SAXException
   {
      PreparedStatement stmt = null;
      ResultSet         result = null;

      try
	  {	
         String sql = MemberRefreshSQLs.getSihaHostName;
         // Both statements bind the SIHA name as their single parameter, so switching between them
         // needs no other change.
         if(promote) {
            sql = MemberRefreshSQLs.getUnmanagedSihaHostName;
         }
         stmt = conn.prepareStatement ( sql );
         stmt.setString(1, sihaName);

         if( s_log.isInfoEnabled() )
         {
            s_log.info( " - MemberRefreshREPUtil.getSihaHostNameFromRep - /* OEM_SQL */ " + sql);
            s_log.info( " - MemberRefreshREPUtil.getSihaHostNameFromRep - bound value 1: " + sihaName);
         }

         result = stmt.executeQuery();
         
         String host_name = null;
         // An empty result is reported as null rather than as an exception; callers must check for
         // it.
         if ( !result.next() )
         {
            // no host name found
            return null;
         } 
         else 
		 {
            host_name = result.getString(1);
         }

         return host_name;
      } 
      finally 
	  {
         JDBCUtil.close(stmt,result); 
      }
   }

   /**
    * getTargetFromRep is to get the target from repository with its properties
    * values and memberships. Note this method will also deal with CompositeTarget 
    * object. Only the target in membership which exists in the repository will be 
    * added.
    *
    * @param type_in -- The target type  in the repository
    * @param name_in -- The target name in the repository
    * @return the target read from repository
    */
   public static TargetInstance 
   getTargetFromRep(Connection conn, String type_in, String name_in) throws 
   SQLException, SAXException
   {
      return getTargetFromRep(conn, type_in, name_in, true, true);
   }

   /**
    * getTargetFromRep is to get the target from repository with its properties
    * values and memberships. Note this method will also deal with CompositeTarget 
    * object. Only the target in membership which exists in the repository will be 
    * added.
    *
    * @param type_in   -- The target type  in the repository
    * @param name_in   -- The target name in the repository
    * @param property  -- if true, the properties of the target are read in
    *                     the memory.
    * @param membership- if true, the membership of the target are read in
    *                     the memory.
    * @return the target read from repository
    */

   public static TargetInstance 
   getTargetFromRep(Connection conn, String type_in, String name_in,
                      boolean property, boolean membership) throws 
   SQLException, SAXException
   {

      PreparedStatement stmt = null;
      ResultSet         result = null;
      TargetInstance tgt = null;

      try
      {
         stmt = conn.prepareStatement (MemberRefreshSQLs.getTarget);
         stmt.setString(1, type_in);
         stmt.setString(2, name_in);

         if( s_log.isInfoEnabled() )
         {
            s_log.info( " - MemberRefreshREPUtil.getTargetFromRep - /* OEM_SQL */ " + MemberRefreshSQLs.getTarget );
            s_log.info( " - MemberRefreshREPUtil.getTargetFromRep - bound value 1: " + type_in);
            s_log.info( " - MemberRefreshREPUtil.getTargetFromRep - bound value 2: " + name_in);
         }

         result = stmt.executeQuery();

         // Only the first row is used; the query is keyed on type and name.
         if (result.next()) 
         {
            tgt = new TargetInstance( type_in, name_in );

            String m_guid    = result.getString(1);
            String m_host    = result.getString(2);
            String m_emd_url = result.getString(3);
            String m_display_name = result.getString(4);
            String m_type_display_name = result.getString(5);

            // Blank or whitespace-only columns are not copied, so the TargetInstance keeps
            // whatever default the setter would have replaced. For example, a host_name of "  "
            // leaves the host unset.
            if ( ( m_host != null ) && ( ! m_host.trim().equals("") ) )
            {
               tgt.setHost(m_host);
            }

            if ( ( m_emd_url != null ) && ( ! m_emd_url.trim().equals("") ) )
            {
               tgt.setEmdUrl(m_emd_url);
            }

            if ( ( m_display_name != null ) && ( ! m_display_name.trim().equals("") ) )
            {
               tgt.setDisplayName(m_display_name);
            }

            if ( ( m_type_display_name != null ) && ( ! m_type_display_name.trim().equals("") ) )
            {
                 tgt.setTypeDisplayName(m_type_display_name);
            }

            // These nested lookups open their own statements while this result set is still open,
            // so the connection must allow several open cursors at once.
            if (property)
            {
              // get properties of target
              getPropertiesOfTarget(conn, tgt, m_guid);
            }

            if (membership)
            {
              // get memberships of target
              getMembershipsOfTarget(conn, tgt);
            }
         }
      } 
      finally 
      {
         JDBCUtil.close(stmt,result); 
      }
      return tgt;
   }

   /**
    * getTargetFromRep is to get the target from repository with its properties
    * values and memberships. Note this method will also deal with CompositeTarget 
    * object. Only the target in membership which exists in the repository will be 
    * added.
    *
    * @param guid_in -- The target guid in the repository
    * @return the target read from repository
    */

   public static TargetInstance 
   getTargetFromRep(Connection conn, String guid_in) throws 
   SQLException, SAXException
   {

      PreparedStatement stmt = null;
      ResultSet         result = null;

      TargetInstance tgt = null;
      try
      {
         stmt = conn.prepareStatement (MemberRefreshSQLs.getTargetByGUID);
         stmt.setString(1, guid_in);

         if( s_log.isInfoEnabled() )
         {
            s_log.info( " - MemberRefreshREPUtil.getTargetFromRep - /* OEM_SQL */ " + MemberRefreshSQLs.getTargetByGUID);
            s_log.info( " - MemberRefreshREPUtil.getTargetFromRep - bound value 1: " + guid_in);
         }

         result = stmt.executeQuery();

         if (result.next()) 
         {
            // Column order follows getTargetByGUID: name comes first and type second, which is the
            // reverse of the TargetInstance constructor arguments.
            String m_name    = result.getString(1);
            String m_type    = result.getString(2);

            String m_host    = result.getString(3);
            String m_emd_url = result.getString(4);
            String m_display_name = result.getString(5);
            String m_type_display_name = result.getString(6);

            tgt = new TargetInstance( m_type, m_name );
            if ( ( m_host != null ) && ( ! m_host.trim().equals("") ) )
            {
               tgt.setHost(m_host);
            }

            if ( ( m_emd_url != null ) && ( ! m_emd_url.trim().equals("") ) )
            {
               tgt.setEmdUrl(m_emd_url);
            }

            if ( ( m_display_name != null ) && ( ! m_display_name.trim().equals("") ) )
            {
               tgt.setDisplayName(m_display_name);
            }

            if ( ( m_type_display_name != null ) && ( ! m_type_display_name.trim().equals("") ) )
            {
               tgt.setTypeDisplayName(m_type_display_name);
            }

            // get properties of the target using guid.
            getPropertiesOfTarget(conn, tgt, guid_in);

            // get memberships of target
            getMembershipsOfTarget(conn, tgt);
         }

      } 
      finally 
      {
         JDBCUtil.close(stmt,result); 
      }

      return tgt;
   }

   /**
    * getPropertiesOfTarget is to get the properties values of target from the repository.
    *
    * @param conn -- the JDBC connection object
    * @param tgt -- the target object from repository
    * @param guid -- the target guid in the repository
    */

   public static void
   getPropertiesOfTarget(Connection conn, TargetInstance tgt, String guid)
   throws SQLException, SAXException
   {
      TargetProperties props = tgt.getProperties();

      PreparedStatement stmt = null;
      ResultSet         result = null;
      try
      {
         // Get the properties of database target using guid.
         if ((guid != null)  && ( ! guid.trim().equals(""))) 
         {
            stmt = conn.prepareStatement ( MemberRefreshSQLs.getTargetPropertiesByGUID );
            stmt.setString(1, guid);

            if( s_log.isInfoEnabled() )
            {
               s_log.info( " - MemberRefreshREPUtil.getPropertiesOfTarget - /* OEM_SQL */ " + MemberRefreshSQLs.getTargetPropertiesByGUID);
               s_log.info( " - MemberRefreshREPUtil.getPropertiesOfTarget - bound value 1: " + guid);
            }
         } 
         else 
         {
            // Get the properties of database target using name/type name.
            stmt = conn.prepareStatement ( MemberRefreshSQLs.getTargetPropertiesByTypeName );
            // Type is bound first and name second, matching the order of the placeholders in
            // getTargetPropertiesByTypeName.
            stmt.setString(1, tgt.getType());
            stmt.setString(2, tgt.getName());

            if( s_log.isInfoEnabled() )
            {
               s_log.info( " - MemberRefreshREPUtil.getPropertiesOfTarget - /* OEM_SQL */ " + MemberRefreshSQLs.getTargetPropertiesByTypeName);
               s_log.info( " - MemberRefreshREPUtil.getPropertiesOfTarget - bound value 1: " + tgt.getType());
               s_log.info( " - MemberRefreshREPUtil.getPropertiesOfTarget - bound value 2: " + tgt.getName());

            }
         }

         result = stmt.executeQuery();

         while (result.next()) 
         {
            String pn = result.getString(1);
            String pv = result.getString(2);

            // A row is skipped when either its name or its value is null or blank, so an empty
            // property value never reaches the target.
            if ( ( pn != null ) && ( pv != null ) &&
                 ( ! pn.trim().equals("") ) && ( ! pv.trim().equals("") ) )
            {
               props.setValue(pn, pv);
            }
         }
      } 
      finally 
      {
         JDBCUtil.close(stmt,result); 
      }

      return;
   }

   /**
    * getMembershipsOfTarget is to return the aoociation information of the given
    * target. 
    *
    * @param conn -- the JDBC connection object
    * @param childTgt -- the target object from repository
    */

   public static void
   getMembershipsOfTarget(Connection conn, TargetInstance childTgt)
   throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet         result = null;

      try
      {
         stmt = conn.prepareStatement ( MemberRefreshSQLs.getParents  );
         stmt.setString(1, childTgt.getType());
         stmt.setString(2, childTgt.getName());

         if( s_log.isInfoEnabled() )
         {
            s_log.info( " - MemberRefreshREPUtil.getMembershipsOfTarget - /* OEM_SQL */ " + MemberRefreshSQLs.getParents);
            s_log.info( " - MemberRefreshREPUtil.getMembershipsOfTarget - bound value 1: " + childTgt.getType());
            s_log.info( " - MemberRefreshREPUtil.getMembershipsOfTarget - bound value 2: " + childTgt.getName());

         }
         result = stmt.executeQuery();

         while (result.next()) 
         {
            String pType         = result.getString(1);
            String pName         = result.getString(2);
            String association   = result.getString(3);

            if ( ( pType != null ) && ( pName != null ) &&
                 ( ! pType.trim().equals("") ) && ( ! pName.trim().equals("") ) )
            {
               // Only an exactly empty association is turned into null. An association holding
               // only spaces is passed through unchanged.
               if ( ( association != null ) && ( association.equals("") ) )
                  association = null;

               CompositeTarget comp = new CompositeTarget(pType, pName, association);
               childTgt.addMembership(comp);
            }
         }
      } 
      finally 
      {
         JDBCUtil.close(stmt,result); 
      }
   }
   
   /**
    * Returns a Vector of all the member host TargetInstance of the cluster target 
    * @param conn - the JDBC Connection object
    * @param type_in - the type of the cluster
    * @param name_in - the name of the cluster
    * @return a Vector of all the member host TargetInstance of the cluster target 
    * @throws SQLException
    */
    public static Vector 
    getChildTargetsFromRep(Connection conn, String type_in, String name_in )
    throws SQLException, SAXException
    {
        return getChildTargetsFromRep(conn, type_in, name_in, false);
    }
    
   /**
    * Returns a Vector of all the member host TargetInstance of the cluster target 
    * @param conn - the JDBC Connection object
    * @param type_in - the type of the cluster
    * @param name_in - the name of the cluster
    * @param promote - if true, the members are read from gc_manageable_entities
    * @return a Vector of all the member host TargetInstance of the cluster target 
    * @throws SQLException
    */
   public static Vector
   getChildTargetsFromRep(Connection conn, String type_in, 
                          String name_in, boolean promote) throws SQLException, SAXException
    {
        return getChildTargetsFromRep(conn, type_in, name_in, true, true,
                                      promote);
    }

    /**
     * Returns a Vector of all the datbase/instance/ host TargetInstance of the
     * cluster with given properties and memebrships
     * 
     * @param conn
     *            - the JDBC Connection object
     * @param type_in
     *            - the type of the cluster
     * @param name_in
     *            - the name of the cluster
     * @param property
     *            - true, get the properties of the members in the list
     * @param membership
     *            - true, get the members of the members in the list
     * @return a Vector of all the datbase/instance/ host TargetInstance of the
     *         cluster with given properties
     * @throws SQLException
     * @throws SAXException
     */
   public static Vector
   getChildTargetsFromRep(Connection conn, String type_in, String name_in,
                          boolean property, boolean membership) 
   throws SQLException, SAXException
   {
      return getChildTargetsFromRep(conn, type_in, name_in, property, membership, false);
   }
   
    /**
     * Returns a Vector of all the datbase/instance/ host TargetInstance of the
     * cluster with given properties and memebrships
     * 
     * @param conn
     *            - the JDBC Connection object
     * @param type_in
     *            - the type of the cluster
     * @param name_in
     *            - the name of the cluster
     * @param property
     *            - true, get the properties of the members in the list
     * @param membership
     *            - true, get the members of the members in the list
     * @param promote
     *            - true, read the members from gc_manageable_entities
     * @return a Vector of all the datbase/instance/ host TargetInstance of the
     *         cluster with given properties
     * @throws SQLException
     * @throws SAXException
     */
   public static Vector
   getChildTargetsFromRep(Connection conn, String type_in, String name_in,
                          boolean property, boolean membership, boolean promote) 
   throws SQLException, SAXException
    {
        Vector rst = new Vector();

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            // Both queries bind the cluster type and then the cluster name, so one binding
            // sequence serves either query.
            String sql = MemberRefreshSQLs.getChildren;
            if(promote) {
                sql = MemberRefreshSQLs.getChildrenForPromote;
            }
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, type_in);
            stmt.setString(2, name_in);

            if( s_log.isInfoEnabled() )
            {
               s_log.info( " - MemberRefreshREPUtil.getChildTargetsFromRep - /* OEM_SQL */ " + sql );
               s_log.info( " - MemberRefreshREPUtil.getChildTargetsFromRep - bound value 1: " + type_in );
               s_log.info( " - MemberRefreshREPUtil.getChildTargetsFromRep - bound value 2: " + name_in );
            }

            result = stmt.executeQuery();

            while (result.next()) {
                // Only the first two columns are read; the constant ' ' association column is
                // ignored.
                String memberType = result.getString(1);
                String memberName = result.getString(2);

                if ((memberType != null) && (memberName != null)
                    && (!memberType.trim().equals(""))
                    && (!memberName.trim().equals(""))) {
                    // member exists in the repository
                    
                    rst.addElement(getTargetFromRep(conn, memberType, memberName, property, membership));
                }
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return rst;
    }
   
   /**
    * Returns a Vector of all RAC/RAC-one instance/ RAC DB targets of the cluster with given properties and memebrships
    * @param conn - the JDBC Connection object
    * @param type_in - the type of the cluster
    * @param name_in - the name of the cluster
    * @param property - true, get the properties of the members in the list
    * @param membership - true, get the members of the members in the list
    * @return a Vector of all the datbase/instance/ host TargetInstance of the cluster with given properties
    * @throws SQLException
    * @throws SAXException
    */
   public static Vector
   getRacChildTargetsFromRep(Connection conn, String type_in,
           String name_in, boolean property, boolean membership) 
   throws SQLException, SAXException
   {
       Vector rst = new Vector();

       PreparedStatement stmt = null;
       ResultSet result = null;

       try {
           String sql = MemberRefreshSQLs.getRacCDBChildren;
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, type_in);
           stmt.setString(2, name_in);

           if (s_log.isInfoEnabled()) {
               s_log.info(" - MemberRefreshREPUtil.getRacChildTargetsFromRep - /* OEM_SQL */ "
                               + sql);
               s_log.info(" - MemberRefreshREPUtil.getRacChildTargetsFromRep - bound value 1: " + type_in);
               s_log.info(" - MemberRefreshREPUtil.getRacChildTargetsFromRep - bound value 2: "
                               + name_in);
           }
           result = stmt.executeQuery();

           while (result.next()) {
               String memberType = result.getString(1);
               String memberName = result.getString(2);

               if ((memberType != null) && (memberName != null)
                       && (!memberType.trim().equals(""))
                       && (!memberName.trim().equals(""))) {
                   // member exists in the repository
                   
                   rst.addElement(getTargetFromRep(conn, memberType, memberName, property, membership));
               }
           }
       } finally {
           JDBCUtil.close(stmt, result);
       }
       return rst;
   }

    /**
     * @param conn - the JDBC Connection object
     * @param clusterName_in  -- The name of the cluster in the repository
     * @return Vector  -- Oracle Homes information of the databases using 
     *                   the common cluster
     */
    public static Vector
   getRACOracleHomesInClusterFromRep(Connection conn, String clusterName_in) 
   throws SQLException, SAXException
   {
      Vector rst = new Vector();

      PreparedStatement stmt = null;
      ResultSet         result = null;

      try
       {	 
         stmt = conn.prepareStatement (MemberRefreshSQLs.getRACOracleHomeForCluster);
         stmt.setString(1, clusterName_in);

		if( s_log.isInfoEnabled() )
		{
			s_log.info( " - MemberRefreshREPUtil.getRACOracleHomesInClusterFromRep - /* OEM_SQL */ " + MemberRefreshSQLs.getRACOracleHomeForCluster);
			s_log.info( " - MemberRefreshREPUtil.getRACOracleHomesInClusterFromRep - bound value 1: " + clusterName_in);

		}

         result = stmt.executeQuery();
         
         while ( result.next() )
         {
            String oracleHome = result.getString(1);
            if ( ( oracleHome != null ) && ( ! oracleHome.trim().equals("") ) )
            {
               rst.addElement(oracleHome);
            }
         }
      } 
      finally 
      {
         JDBCUtil.close(stmt,result); 
      }

      return rst;
   }

}
