/*
 * Keeps, in one shared instance, two lists of source-to-destination links for a target: the
 * 'replicates_to' associations already stored in the repository, and the end-to-end paths read
 * from the monitored database's topology views that have no association yet. initializeData builds
 * the existing list first, because its GUID-pair hash filters the path list and is later checked
 * by CreateAssociationInstance. getPathTable feeds the path builder with a path map and a
 * database-name-to-target map. Create and delete run one repository procedure call per selected
 * object, and the getters expose the cached state.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.streams.perfadv.PathDetails;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

import org.apache.log4j.Category;

public class StreamsAssociationsUtil
{

    private static final Category s_log = Category.getInstance("emo.streams");
    private static String         m_qryAssocInstSQL = " select source_me_guid,  dest_me_guid  FROM GC_ASSOC_INSTANCES  WHERE assoc_type = 'replicates_to' ";
    /**
     * Anonymous PL/SQL block; the first placeholder is bound to the source GUID and the second to
     * the destination GUID.
     */
    public static final String m_createAssocInstSQL =
    " BEGIN\n"
    + "   EM_ASSOC_NG.create_assoc_instance( "
    + "            p_assoc_type=> 'replicates_to', "
    + "            p_source_me_guid=> ?, "
    + "            p_dest_me_guid=> ?); \n"
    + "  END;";
    /**
     * Same binding order as the create block: source GUID first, destination GUID second.
     */
    public static final String m_deleteAssocInstSQL =
    " BEGIN\n"
    + "   EM_ASSOC_NG.delete_assoc_instance( "
    + "            p_assoc_type=> 'replicates_to', "
    + "            p_source_me_guid=> ?, "
    + "            p_dest_me_guid=> ?); \n"
    + "  END;";
    /**
     * Joins each association to the targets table twice, once per end, so a row carries name and
     * type for both sides; buildExistingAssocList reads columns 2 to 7 by position. An association
     * whose GUID has no target row is dropped by the inner join.
     */
    private static String m_qryAssocDetailsSQL =
      " select asoc.assoc_type,"
      + "        asoc.source_me_guid, srct.target_name srcname, srct.target_type srctype,"
      + "        asoc.dest_me_guid, destt.target_name destname, destt.target_type desttype "
      + "  from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt "
      + "  where  srct.target_guid = asoc.source_me_guid and "
      + "       destt.target_guid = asoc.dest_me_guid and "
      + "       asoc.assoc_type = 'replicates_to' ";
    
    /**
     * Repository identity of a database named in a path. As a non-static inner class, each one is
     * created through the shared instance.
     */
    public class TargetInfo
    {
    	public String targetName; 
    	public String targetType;
    	public String targetGuid;
    }

     
    /**
     * Created lazily by getInstance; every caller shares it, so a later initializeData replaces
     * the lists that earlier callers read.
     */
    private static StreamsAssociationsUtil thisInstance = null;
    /**
     * Path ID string to PathDetails, filled by getPathTable.
     */
    private Hashtable         m_pathDetailsHash;
    /**
     * Database global name to TargetInfo, so each name is resolved against the repository at most
     * once per build.
     */
    private Hashtable         m_pathDBHash;
    /**
     * Key "srcGuid->destGuid" to StrAssocObj; replaced on each buildExistingAssocList call.
     */
    private Hashtable         m_existingAssocHash;
    private StrAssocList      m_assocList;
    private StrAssocList      m_paPathList;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private Vector            m_selectedListForDelete;

    private StreamsAssociationsUtil()
    {
    }

    /** Returns the unique instance of this class */
    public static synchronized StreamsAssociationsUtil getInstance()
    {
        if (thisInstance == null)
        {
            thisInstance = new StreamsAssociationsUtil();
        }
        return thisInstance;
    }

    /**
     * Each list field is cleared just before it is rebuilt, so a failed build leaves its getter
     * returning null. On a database below 11.1 the path builder returns before creating new maps,
     * so m_paPathList, m_pathDetailsHash and m_pathDBHash all stay null.
     */
    public void initializeData(EMConnection reposConn, EMConnection targetConn, String target, 
    		                   String type, Locale locale) throws SQLException
    {    	
        m_assocList = null;
        m_existingAssocHash = null;
        m_assocList = buildExistingAssocList(reposConn, targetConn, target, type, locale);
        m_paPathList = null;
        m_pathDetailsHash = null;
        m_pathDBHash = null;
        // Must come after buildExistingAssocList, which has just replaced m_existingAssocHash;
        // passing it here removes paths that already have an association.
        m_paPathList = buildStreamsPathListFromPA(reposConn, targetConn, target, type, m_existingAssocHash, locale);    	
    }    

    /**
     * Pairs each path's lowest-position link (its source database) with its highest-position link
     * (its final destination) and stores a PathDetails under the path ID. Both maps are owned by
     * the caller and are only added to. A SQLException is rethrown; any other exception is logged
     * only at debug level and ends the loop, leaving the maps partly filled.
     */
    public void getPathTable(EMConnection emConn,EMConnection reposConn, Hashtable pathDetailsHash, Hashtable pathDBHash) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("StreamsAssociationsUtil:getPathTable : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        
        
        try
        {
         
            stmt = emConn
                    .prepareStatement(" select l1.path_id, l1.source_component_db, l2.destination_component_db , "
                                    + "d1.version source_component_db_version, d2.version dest_component_db_version "
                                    + " from dba_streams_tp_component_link l1, dba_streams_tp_component_link l2 , dba_streams_tp_database d1, dba_streams_tp_database d2 "
                                    + " where l1.path_id=l2.path_id and  "
                                    + " l1.source_component_db like ? and l1.position=(select min(position) from dba_streams_tp_component_link where path_id=l1.path_id) and "
                                    + " l2.destination_component_db like ? and l2.position=(select max(position) from dba_streams_tp_component_link where path_id=l2.path_id)"
                                    + " and l1.path_id like ?  and l1.source_component_db=d1.global_name and l2.source_component_db=d2.global_name "
                                    + " order by l1.path_id, l1.position ");
            // All three LIKE binds are '%', so every path in the topology is returned.
            stmt.setString(1, "%");
            stmt.setString(2, "%");
            stmt.setString(3, "%");
           
            
            resultSet = stmt.executeQuery();

            while (resultSet.next())
            {
                String srcCompDBName = resultSet.getString(2);
                String destCompDBName = resultSet.getString(3);
                // The numeric ID becomes the string key; for ID 3 from SRC.DB to DST.DB the name
                // is built as "SRC.DB=>DST.DB:3". A repeated ID replaces the earlier entry.
                String pathID = new Integer(resultSet.getInt(1)).toString();


                PathDetails pDetails = new PathDetails();
                pDetails.setPathID(pathID);
                pDetails.setSourceComponentDB(srcCompDBName);
                pDetails.setDestComponentDB(destCompDBName);
                String pathName = srcCompDBName + "=>" + destCompDBName + ":" + pathID;
                pDetails.setPathName(pathName);
                pathDetailsHash.put(pathID,pDetails);

                TargetInfo tgtInfo =  (TargetInfo) pathDBHash.get(srcCompDBName);
            
                if (tgtInfo == null)
                {
                	// The returned array is read as target name at index 0, type at 1 and GUID at
                	// 2.
                	String targetAndTypeData[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(srcCompDBName, reposConn);
                	tgtInfo = new TargetInfo();
                	tgtInfo.targetGuid = targetAndTypeData[2];
                	tgtInfo.targetName = targetAndTypeData[0];
                	tgtInfo.targetType = targetAndTypeData[1];
                	
                	if (tgtInfo != null)
                	{
                		pathDBHash.put(srcCompDBName, tgtInfo);
                	}
                }

                // Same cached lookup for the path's final destination database.
                tgtInfo = (TargetInfo) pathDBHash.get(destCompDBName);
                if (tgtInfo == null)
                {
                	String targetAndTypeData[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(destCompDBName, reposConn);
                	tgtInfo = new TargetInfo();
                	tgtInfo.targetGuid = targetAndTypeData[2];
                	tgtInfo.targetName = targetAndTypeData[0];
                	tgtInfo.targetType = targetAndTypeData[1];
                	
                	if (tgtInfo != null)
                	{
                		pathDBHash.put(destCompDBName, tgtInfo);
                	}
                }
            }

        }
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log
                        .debug("EXCEPTION in StreamsAssociationsUtil:getPathTable: "
                                + ex.toString());
            }
            throw ex;
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:getPathTable: " + e.toString());
            }
        }
       
        finally
        {
            JDBCUtil.close(stmt, resultSet);
        }
    }

    /**
     * Returns the association rows as a list for the given target and type, and refills
     * m_existingAssocHash along the way. The hash is replaced before the query runs, so a failure
     * leaves it empty or partly filled. A SQLException is rethrown; any other exception is logged
     * only at debug level and the list is returned without the rows read so far.
     */
    public StrAssocList buildExistingAssocList(EMConnection reposConn, EMConnection targetConn, 
    		                                  String target, String type, Locale locale) throws SQLException
    {
    	
        if (s_log.isDebugEnabled())
        {
            s_log.debug("StreamsAssociationsUtil:buildAssocList : IN");
        }
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        m_existingAssocHash = new Hashtable();
        StrAssocList strAssocList = new StrAssocList(target, type);
        
        
        Vector vec = new Vector();
        
    	try
    	{
    		
    		strAssocList.setLocale(locale);
            stmt = reposConn
                    .prepareStatement(m_qryAssocDetailsSQL);
            resultSet = stmt.executeQuery();
            while (resultSet.next())
            {
            	String   srcMEGuid = resultSet.getString(2);
            	String   srcME = resultSet.getString(3);
            	String   srcMEType = resultSet.getString(4);
            	String   destMEGuid = resultSet.getString(5);
            	String   destME = resultSet.getString(6);
            	String   destMEType = resultSet.getString(7);
            	
            	String hashKey = null;
            	
            	// A row missing a name or GUID at either end is left out of both the hash and the
            	// list.
            	if (srcME == null || destME == null || srcMEGuid == null || destMEGuid == null)
            		continue;
            	
        		StrAssocObj obj = new StrAssocObj();    		
        		
        		obj.setSrcTargetName(srcME);
        		obj.setSrcGuid(srcMEGuid);
        		obj.setSrcTargetType(srcMEType);
        		obj.setDestTargetName(destME);
        		obj.setDestGuid(destMEGuid);
        		obj.setDestTargetType(destMEType);
            	
        		// For GUIDs G1 and G2 the key is "G1->G2". A repeated pair replaces its hash
        		// entry, but both objects stay in the vector.
        		hashKey = srcMEGuid + "->" + destMEGuid;
        		m_existingAssocHash.put(hashKey, obj);
            	vec.addElement(obj);
            }
            
            // The list receives rows only here, after the whole result set has been read.
            strAssocList.populate(vec);
            
    	}
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:getPathTable: "
                                + ex.toString());
            }
            throw ex;
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:getPathTable: " + e.toString());
            }
        }
        finally
        {
            JDBCUtil.close(stmt, resultSet);
        }
    	
    	return strAssocList;
    }
    

    /**
     * Refills both path maps through getPathTable. It then returns the paths whose end databases
     * resolved to targets and whose GUID pair is not in existingAssocsHash. Unlike the association
     * list, these objects also carry both global names.
     */
    public StrAssocList buildStreamsPathListFromPA(EMConnection reposConn, EMConnection targetConn, 
    		                                       String target, String type, 
    		                                       Hashtable existingAssocsHash, Locale locale) throws SQLException
    {

    	//if database is older than 11.1, return nothing
    	
		if (!targetConn.isVersionEqualOrHigher("11.1")) 
		{
			return null;
		}
		m_pathDetailsHash = new Hashtable();
		m_pathDBHash = new Hashtable();
    	
        StrAssocList strAssocList = new StrAssocList(target, type);
        
        
        Vector vec = new Vector();
        
    	try
    	{
    		strAssocList.setLocale(locale);
    		getPathTable(targetConn,reposConn, m_pathDetailsHash, m_pathDBHash);

    		// Hashtable enumeration order is not fixed, so the list does not follow path ID order.
    		Enumeration epath = m_pathDetailsHash.elements();
    		while (epath.hasMoreElements())
    		{
    			PathDetails pDetails = (PathDetails) epath.nextElement();
    			if (pDetails != null)
    			{
    				String name = pDetails.getPathName();
    				
    				s_log.debug("buildStreamsPathList::StreamsPath Retrieved: " + name);

    				String srcDB = pDetails.getSourceComponentDB();
    				String destDB = pDetails.getDestComponentDB();

    				// A path that starts and ends in the same database, ignoring case, is skipped.
    				if (srcDB != null && destDB != null && srcDB.equalsIgnoreCase(destDB))
    				{
    					continue;
    				}
					TargetInfo srcTgtInfo = (TargetInfo) m_pathDBHash.get(srcDB);
					TargetInfo destTgtInfo = (TargetInfo) m_pathDBHash.get(destDB);

					// A path whose end database has no entry in m_pathDBHash is dropped here.
					if (srcTgtInfo != null && destTgtInfo != null)
                    {
						String srcGuid = srcTgtInfo.targetGuid;
						String destGuid = destTgtInfo.targetGuid;						
						
						// Uses the same "srcGuid->destGuid" key as buildExistingAssocList, so
						// matching is by GUID, not by name. The hash is not updated here, so two
						// paths between the same pair of databases both enter the list.
						String hashKey = srcGuid + "->" + destGuid;
						StrAssocObj exists = (StrAssocObj) existingAssocsHash.get(hashKey);
						
						if (exists == null)
						{
							StrAssocObj obj = new StrAssocObj();    		

							obj.setSrcGuid(srcTgtInfo.targetGuid);
							obj.setSrcGlobalName(srcDB);
							obj.setSrcTargetName(srcTgtInfo.targetName);
							obj.setSrcTargetType(srcTgtInfo.targetType);
							obj.setDestGuid(destTgtInfo.targetGuid);
							obj.setDestTargetName(destTgtInfo.targetName);
							obj.setDestTargetType(destTgtInfo.targetType);
							obj.setDestGlobalName(destDB);

							vec.addElement(obj);
						}

                    }
    					

    			}
    		}
            
            strAssocList.populate(vec);
            
    	}
    	
        catch (SQLException ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:buildStreamsPathList: "
                                + ex.toString());
            }
            throw ex;
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:buildStreamsPathList: " + e.toString());
            }
        }
    	
    	return strAssocList;
    }
    
    
    /**
     * Relies on m_existingAssocHash from an earlier initializeData. Null entries are skipped, as
     * are missing or case-insensitively equal GUIDs and pairs already in the hash. The hash is not
     * updated, so a pair listed twice is sent twice. A SQLException ends the loop and is rethrown;
     * any other exception is printed and ends the loop without being thrown.
     */
    public void CreateAssociationInstance(EMConnection reposConn, EMConnection targetConn, Vector selectedPathList) throws SQLException
    {
    	
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String hashKey = null;
        
        PreparedStatement stmt2 = null;
        ResultSet resultSet2 = null;
       

    	try
    	{
    		for (int i = 0; i < selectedPathList.size(); i++)
    		{
    			StrAssocObj pathObj = (StrAssocObj) selectedPathList.get(i);
    			if (pathObj != null)
    			{
    				String srcDB  = pathObj.getSrcGlobalName();
    				String destDB = pathObj.getDestGlobalName();
    				
    				System.out.println("createAssociationInstance::Streams Path src: " + srcDB + " dest: " + destDB);
    				
    				String srcGuid = pathObj.getSrcGuid();
    				String targetGuid = pathObj.getDestGuid();

    				if (srcGuid == null || targetGuid == null || srcGuid.equalsIgnoreCase(targetGuid))
    				{
    					continue;
    				}						

    				hashKey = srcGuid + "->" + targetGuid;
    				StrAssocObj assoc = (StrAssocObj) m_existingAssocHash.get(hashKey);						

    				if (assoc == null)
    				{
    					// Each pair gets its own manager on the repository connection. The
    					// statement is prepared through it, run by mgr.executeUpdate, and closed
    					// before the next pair.
    					SQLStatementManager mgr = new SQLStatementManager(reposConn);

    					stmt2 = mgr
    							.prepareStatement(m_createAssocInstSQL);
    					stmt2.setString(1, srcGuid);
    					stmt2.setString(2, targetGuid);
    					mgr.executeUpdate();

    					stmt2.close();
    					stmt2 = null;
    				}




    			}
    		}

    	}
    	catch (SQLException ex)
    	{
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:createAssociationInstance: "
                                + ex.toString());
            }
            System.out.println("createAssociationInstance::Exception : " + ex.toString());
            throw ex;
    	}
    	catch (Exception e)
    	{
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:createAssociationInstance: " + e.toString());
            }
            System.out.println("createAssociationInstance::Exception : " + e.toString());
    	}    	
    	finally
    	{
            JDBCUtil.close(stmt, resultSet);
    	}

    	
    }
    	
    /**
     * Calls the delete procedure for each object whose GUIDs are both non-null. It neither checks
     * m_existingAssocHash nor skips equal GUIDs. Neither the hash nor m_assocList is changed, so
     * both still hold deleted pairs until initializeData runs again. The exception handling
     * matches the create method.
     */
    public void DeleteAssociationInstance(EMConnection reposConn, EMConnection targetConn, Vector selectedAssocList) throws SQLException
    {
    	
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String hashKey = null;
        
        PreparedStatement stmt2 = null;
        ResultSet resultSet2 = null;
       

    	try
    	{
    		for (int i = 0; i < selectedAssocList.size(); i++)
    		{
    			StrAssocObj assocObj = (StrAssocObj) selectedAssocList.get(i);
    			
    			if (assocObj != null)
    			{
    				String srcGuid = assocObj.getSrcGuid();
    				String targetGuid = assocObj.getDestGuid();
    				
    				if (s_log.isDebugEnabled())
                    {
    					s_log.debug("deleteAssociationInstance::Streams Path src: " + srcGuid + " dest: " + targetGuid);
                    }
    				
    				if (srcGuid != null && targetGuid != null)
    				{					
    					SQLStatementManager mgr = new SQLStatementManager(reposConn);

    					stmt2 = mgr
    							.prepareStatement(m_deleteAssocInstSQL);
    					stmt2.setString(1, srcGuid);
    					stmt2.setString(2, targetGuid);
    					mgr.executeUpdate();

    					stmt2.close();
    					stmt2 = null;
    				}    				    				
    			}
    		}

    	}
    	catch (SQLException ex)
    	{
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:deleteAssociationInstance: "
                                + ex.toString());
            }
            System.out.println("deleteAssociationInstance::Exception : " + ex.toString());
            throw ex;
    	}
    	catch (Exception e)
    	{
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION in StreamsAssociationsUtil:deleteAssociationInstance: " + e.toString());
            }
            System.out.println("deleteAssociationInstance::Exception : " + e.toString());
    	}    	
    	finally
    	{
            JDBCUtil.close(stmt, resultSet);
    	}

    	
    }

    /**
     * Returns true when the unassociated path list is null or empty; the null case includes
     * databases below 11.1. Returns false when at least one path lacks an association.
     */
    public boolean checkIfUniquePathsHaveAssocs()
    {
    	boolean assocsMatchPaths = true;
    	
    	if (m_paPathList != null && m_paPathList.getSize() > 0 )
        	assocsMatchPaths = false;
    	
    	return assocsMatchPaths;
    }

    /**
     * Null before any build, or after a build on a database below 11.1.
     */
    public Hashtable getPathListFromPA()
    {
    	return m_pathDetailsHash;
    }
    
    public Hashtable getExistingAssocHash()
    {
    	return m_existingAssocHash;
    }
    
    public StrAssocList getAssocList()
    {
    	return m_assocList; 
    }
    
    public StrAssocList getPaPathList()
    {
    	return m_paPathList; 
    }
    public Vector getSelectedPathsForDelete()
    {
    	return m_selectedListForDelete;
    }
    
    public void setSelectedPathsForDelete(Vector v)
    {
    	m_selectedListForDelete = v;
    }
}
