package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIListenerInfo;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork {
	Properties mProperties = null;
	Connection mConnection = null;
	List resultList = new ArrayList();


	private String           mMWPurpose  = null;
	private String           mTargetType  = null;
	private String           mForce  = null;
	private static final Logger  s_log = Logger.getLogger(FleetOperationExecuter.class); 

	public String getOHTargetGuid(String targetName, String targetType) throws SQLException {
		String ohTargetGuid = null;
		String query = "  SELECT OH_TARGET_GUID    FROM MGMT$OH_INSTALLED_TARGETS    WHERE INST_TARGET_NAME = ?      AND INST_TARGET_TYPE   = ?      AND ROWNUM            <= 1";
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			pStmt = EMSecurityContext.getConnection().prepareStatement(query);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			if (rs.next())
			{
				ohTargetGuid = rs.getString(1);
			}
		} finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return ohTargetGuid;
	} // getOHTargetGuid()
    
	private GIListenerInfo getLsnrInfo(String lsnrTargetName) throws Exception {

		GIListenerInfo listInfo = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		String hostName = null;
		try
		{
			hostName = TargetManager.getInstance().getTargetInstance(lsnrTargetName, "oracle_listener").getHost();
			String oracleHomeGuid = this.getHomeGuidForDB(lsnrTargetName, "oracle_listener");
			String oracleHomePath = this.getOHLocation(oracleHomeGuid);
			stmt = mConnection
					.prepareStatement("SELECT p1.TARGET_NAME ,    p1.PROPERTY_VALUE , p2.PROPERTY_VALUE" + "\n              FROM MGMT$TARGET_PROPERTIES p1 , MGMT$TARGET_PROPERTIES p2" + "              WHERE p1.target_name = ? "
							+ "   AND p1.TARGET_TYPE    ='oracle_listener'    AND p1.PROPERTY_NAME  = 'LsnrName' AND p2.PROPERTY_NAME = 'Port'     AND p2.TARGET_NAME = p1.target_name");
			stmt.setString(1, lsnrTargetName);
			result = stmt.executeQuery();
			// If several rows match, the last one wins; with no row null is returned.
			while (result.next())
			{
				listInfo = new GIListenerInfo(result.getString(1), result.getString(3), hostName, oracleHomePath, result.getString(2));
			}
		} catch (Exception e)
		{
			throw new ProcedureException("Cannot calculate host name for listener target", e);
		} finally
		{
			JDBCUtil.close(result);
			JDBCUtil.close(stmt);
		}
        
		return listInfo;
	}

	public static String implodeList(List<String> arrList, String sDele) {
		// Null input gives null, an empty list gives "", and null elements become empty strings
		// while their delimiters are kept; e.g. [a, null, c] with "," gives "a,,c".
		String v_sRetVal = (null != arrList) ? "" : null;
		if (arrList != null)
		{
			int numElems = arrList.size();
			if (numElems > 0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (sDele == null)
					sDele = "";
				for (int i = 0; i < numElems - 1; i++)
				{
					if (null != arrList.get(i))
					{
						sOneString.append(arrList.get(i));
					}
					sOneString.append(sDele);
				}
				if (null != arrList.get(numElems - 1))
				{
					sOneString.append(arrList.get(numElems - 1));
				}
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}
	private static ManageableEntity getManageableEntity(String tragetGuid, Connection conn)
	{
		ResultSet resultSet = null;
		PreparedStatement pStmt = null;
		String name = "";
		String type = "";
		final String GET_TARGET_DETAILS = " SELECT target_name, target_type " + " FROM MGMT$TARGET " + " WHERE target_guid = ? ";
		try
		{
			pStmt = conn.prepareCall(GET_TARGET_DETAILS);
			pStmt.clearParameters();
			pStmt.setString(1, tragetGuid);
			resultSet = pStmt.executeQuery();
			// If several rows match, the last one wins; with no row the entity has empty name and
			// type.
			while (resultSet.next())
			{
				name = resultSet.getString(1);
				type = resultSet.getString(2);
			}
		} catch (SQLException e)
		{
			s_log.severe("Error fetching the target details. " + e.getMessage() + "\n", e);
		} finally
		{
			JDBCUtil.close(pStmt, resultSet);
		}
		return new ManageableEntity(type, name);
	}
	public static TargetInstance getTargetInstance(String guid) throws SQLException, TargetException
	{
		ManageableEntity me = getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
		return tgtInst;
	}
	private static List<String> getDatabasesForListener(String lsnrTargetGuid) throws SQLException, TargetException
	{

		List<String> dbTargets = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

		try
		{
			stmt = reposConn
					.prepareStatement("SELECT SOURCE_ME_GUID " + " FROM GC_ASSOC_INSTANCES " + " WHERE DEST_ME_GUID = ? " + " AND ASSOC_TYPE = 'exposed_by'");
			stmt.clearParameters();
			stmt.setString(1, lsnrTargetGuid);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				dbTargets.add(rset.getString(1));
			}
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
        
		return dbTargets;
	}

	public void setResultList(List resultList)
	{
		this.resultList = resultList;
	}

	public List getResultList()
	{
		return resultList;
	}
	private int validateIfListenerIsInsideOH() {
		writeMessage("Checking if target is in non-default location inside the Oracle Home...");

		String lsnrTargeName = mProperties.getProperty("lsnr_target_name"); 
		String lsnrLocQuery = 
				"Select property_name, property_value " +
				"    FROM mgmt$target_properties " +
				"    WHERE target_name = ? "+
				"    AND target_type = ? "+
				"    AND property_name in ('ListenerOraDir', 'OracleHome') ";
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt  = conn.prepareStatement(lsnrLocQuery);
			stmt.clearParameters();
			stmt.setString(1, lsnrTargeName);
			stmt.setString(2, "oracle_listener");
			rset = stmt.executeQuery();
			String lsnrLoc = null;
			String ohLoc = null;
			while(rset.next()){
				if ("ListenerOraDir".equals(rset.getString(1))){
					lsnrLoc = rset.getString(2);
				}
				else if ("OracleHome".equals(rset.getString(1))){
					ohLoc = rset.getString(2);
				} 
			}
			// A missing property or a listener directory outside the Oracle Home passes the check.
			if (lsnrLoc == null || ohLoc == null || (!lsnrLoc.startsWith(ohLoc)))
				return 0;
			else{
				String defaultPath = "";
				String aru_id  = null;

				aru_id  = this.getARU_ID(this.getFirstTargetName(), mTargetType );

				// The platform of the first target's ARU id decides the path separator of the
				// default network/admin directory.
				if (this.isWindows(aru_id)){
					defaultPath = ohLoc + "\\network\\admin";
				}
				else{
					defaultPath = ohLoc + "/network/admin";
				}
				if (lsnrLoc.equals(defaultPath)){
					return 0;
				}
				else {		
					this.writeMessage("TNS_ADMIN location for the listener is inside the oracle home in a non-default location. This configuration is NOT recommended. Listener location: "+lsnrLoc);
					// A non-default location inside the home blocks the migration with -49 unless
					// the force flag is "true".
					if (Boolean.parseBoolean(mForce) ==true){
						this.writeMessage("Force flag is true, continuing the migration");
						return 0;
					}
					else{
						this.writeMessage("Stopping listener migration. To ignore this validation, use -force=true");
						return -49;
					}
				}
			}

		} catch(Exception e){
			s_log.severe(e.getMessage(), e);
			this.writeMessage("Error in validation for Migrate listener");
			return 0;
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}
    
	private int validateIfListenerIsAlreadyOnCurrentVersion() {
		writeMessage("Checking if target is already running from the current version of the image...");

		String lsnrTargeName = mProperties.getProperty("lsnr_target_name"); 
		String homeInfoQuery = 
				"select distinct HOME_LOCATION, HOST_NAME " +
						"from MGMT$OH_CLONE_PROPERTIES " +
						"where target_name IN (" +
						" SELECT ASSOC_TARGET_NAME "+
						"FROM MGMT$TARGET_ASSOCIATIONS "+
						"WHERE SOURCE_TARGET_TYPE = ? "+
						"AND ASSOC_DEF_NAME       = 'installed_at' "+
						"AND ASSOC_TARGET_TYPE    = 'oracle_home' "+
						"AND source_target_name   = ?)  ";
        
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rset = null;

		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt  = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, "oracle_listener");
			stmt.setString(2, lsnrTargeName);
			rset = stmt.executeQuery();
			String homeLocation = null;
			String hostName = null;
			// With several rows only the last home location and host are kept.
			while(rset.next()){
				homeLocation = rset.getString(1);
				hostName = rset.getString(2);
			}
            
			String newLocation = this.getDestinationHomeProperty(this.getFirstTargetGuid(), "LOCATION");
            
			// If no home row is found for the listener, homeLocation is null, the exception is
			// caught and the check passes with 0.
			if (homeLocation.equalsIgnoreCase(newLocation)){
				this.writeMessage("\n Listener is already on current version Oracle home. Migration not needed.");
				if (mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
					this.writeMessage("\n Database needs to be rolled back first before proceeding with the listener rollback");
				}
				// -45 stops the operation when the listener already runs from the destination
				// home.
				return -45;
			}
             
			// The statement is closed before reuse; the finally block closes only the second one.
			JDBCUtil.close(stmt, rset);
			stmt  = conn.prepareStatement(homeInfoQuery);
			stmt.clearParameters();
			stmt.setString(1, mTargetType);
			stmt.setString(2, this.getFirstTargetName());
			rset = stmt.executeQuery();
			String dbhomeLocation = null;
			String dbhostName = null;
			while(rset.next()){
				dbhomeLocation = rset.getString(1);
				dbhostName = rset.getString(2);
			}
            
			// The listener may be migrated only when it shares its Oracle Home with the first
			// target, except for a listener rollback.
			if (homeLocation.equalsIgnoreCase(dbhomeLocation)){
				return 0;
			}
			
			else if(mMWPurpose.equalsIgnoreCase("ROLLBACK_LISTENER")){
				return 0;
			}
				
			else{
				this.writeMessage("\n The listener for this target is not running from the same Oracle home. Migration cannot be done.");
				return -45;
			}
		} catch(Exception e){
			s_log.severe(e.getMessage(), e);
			this.writeMessage("Error in validation for Migrate listener");
			return 0;
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
	}

	private Map<String, String> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Map<String, String> instanceInfo = new HashMap();
		String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = 'rac_database'  AND MEMBER_TARGET_TYPE = 'oracle_database'";
		try{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while(rset.next()){
				String instanceName = rset.getString(1);
				// Host names are looked up on mConnection, not on the connection passed in, so
				// mConnection must be set.
				String hostName = getRefTargetHostName(mConnection,
                        instanceName, "oracle_database");
	            instanceInfo.put(instanceName, hostName);
			}
		} finally
		{
			JDBCUtil.close(stmt, rset);
		}
		return instanceInfo;
	}

	private String getRefTargetHostName(Connection conn, String tgtName, String tgtType) throws SQLException {

		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
		String refHostName = null;

		try{
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();

			pSmt.setString(1, tgtName);
			pSmt.setString(2, tgtType);
			rs = pSmt.executeQuery();

			if (rs.next()) {
				refHostName = rs.getString(1);
			}
		} finally
		{
			JDBCUtil.close(pSmt, rs);
			pSmt = null;
		}

		return refHostName;
	}   

	//Builds a recursive list containing values mapped to a given key in the supplied hashmap
	//i.e: if map contains A->B, B->C, C->D then doing buildRecursiveLineage(map, A, <empty list>)
	//will return a list with {B,C,D} in it
	private LinkedList<String> buildRecursiveLineage (HashMap<String,String> map, String key, LinkedList<String> list) {
		// Recursion ends when the current key is not a map key; a cycle in the map would recurse
		// without bound.
		if (map == null){
			return null;
		}
		String value = map.get(key);
		if (value != null){
			list.add(value);
		}
		// When key is present but mapped to null, the recursive call receives a null key and
		// returns at once.
		if ((key != null) && (map.containsKey(key))){
			list = buildRecursiveLineage(map, value, list);
		}
		return list;
	}

	//Finds the start of a lineage. Starting from the given key, find the key K
	//which has no elements mapped to it.
	//i.e: if map contains A->B, B->C, C->D then doing findStartOfLineage(map, D)
	//will return A
	//Thus A represents the beginning of a lineage
	private String findStartOfLineage(HashMap<String,String> map, String key){
		// Walks backwards along the mapping until no entry maps onto the current key; e.g. with
		// A->B, B->C and key C it moves C to B to A and stops. A cycle in the map never ends this
		// loop.
		boolean cont = true;
		do{			
			Set keySets = map.keySet();
			Iterator it = keySets.iterator();
			cont = true;
			while(it.hasNext()){
				String mapKey = (String) it.next();
				String value = map.get(mapKey);
				// Throws NullPointerException if any entry in the map has a null value.
				if (value.equals(key)){
					key = mapKey;
					cont = true;
					break;
				}
				else{
					// Only the last entry examined decides cont when no match is found, so the
					// loop ends once a full pass finds no predecessor.
					cont = false;
				}
			}
		}
		while(cont);
		return key;
	}

	//Returns a list of all lineages found. Each element in this list would be a linked list
	//itself where the list would contain the successive oracle_home targets in a given lineage
	private LinkedList<LinkedList<String>> showLineages(HashMap<String,String> map, HashMap<String, ArrayList<String>> duplicateGuidMap){
		if (map == null){
			return null;
		}
		LinkedList<LinkedList<String>> returnList = new LinkedList<LinkedList<String>>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		/*Keys already placed in a lineage.*/
		HashSet<String> visitedKeys = new HashSet<String>();
		LinkedList<String> list = new LinkedList<String>();
		String prev = null;
		while(it.hasNext()){
			String key = (String) it.next();
			/*Skip the keys which already contained in the buildRecursiveLineage list.*/
			if(visitedKeys.contains(key)){
				continue;
			}
			list = new LinkedList<String>();
			if (key != null){
				// Each lineage is built from its head, so a key met in the middle of a chain still
				// yields the whole chain once.
				key = findStartOfLineage(map, key);
				list.add(key);;
				list = buildRecursiveLineage(map, key, list);
				// Marking every member as visited keeps later keys of the same chain from
				// producing duplicate lineages.
				for(int i=0;i<list.size();i++){
					visitedKeys.add( (String)list.get(i));
				}
			}
			returnList.add(list);
			if(null != duplicateGuidMap && duplicateGuidMap.size() > 0){
				/*Oracle homes of this lineage that have several successors.*/
				Set<String>commonOhGuid = new HashSet<String>(duplicateGuidMap.keySet());
				/*Retain Common Guid between two list.*/
				commonOhGuid.retainAll(list);
				if(null != commonOhGuid && commonOhGuid.size() > 0){
					for(String guid : commonOhGuid){
						LinkedList<String> sublist = null;
						// If the shared node is last in the lineage the whole list is copied;
						// otherwise the lineage is cut right after that node. For list [A,B,C] and
						// shared node B, the prefix is [A,B].
						if(list.indexOf(guid) == list.size() -1){
							sublist = new LinkedList<String>(list);
						}else{
							sublist = new LinkedList<String>(list.subList(0, list.indexOf(guid) + 1));
						}
						/*Add one lineage per successor of the shared node.*/
						ArrayList<String> lineageNodeList = duplicateGuidMap.get(guid);
						// One extra lineage is added per successor, e.g. prefix [A,B] with
						// successors X and Y adds [A,B,X] and [A,B,Y], next to the original
						// lineage.
						for(String successorGuid : lineageNodeList){
							LinkedList<String> listToAdd = new LinkedList<String>(sublist);
							listToAdd.add(successorGuid);
							returnList.add(listToAdd);
						}
					}	
                }
            }    
		}
		return returnList;
	}

	//Makes a hashmap whose keys are the oh_guids of source oracle homes and
	//values are the oh_guids of the corresponding destination oracle homes
	private HashMap<String,String> buildOhToGuidMap(HashMap<OracleHomeTarget, OracleHomeTarget> map){
		if (map == null){
			return null;
		}
		HashMap<String,String> newMap = new HashMap<String,String>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			OracleHomeTarget key = (OracleHomeTarget) it.next();
			String value = map.get(key).getOhGuid();
			newMap.put(key.getOhGuid(),value);
		}
		return newMap;
	}
	
	private HashMap<String,String> buildCdbToGuidMap(HashMap<CdbTarget, CdbTarget> map){
		if (map == null){
			return null;
		}
		HashMap<String,String> newMap = new HashMap<String,String>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			CdbTarget key = (CdbTarget) it.next();
			String value = map.get(key).getCdbTargetGuid();
			newMap.put(key.getCdbTargetGuid(),value);
		}
		return newMap;
	}
	
	private HashMap<String,ArrayList<String>> buildOhToGuidListMap(HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> map){
		// An empty input map gives null rather than an empty map, so callers must test for null.
		if ((map == null) || (map.size() < 1)){
			return null;
		}
		HashMap<String,ArrayList<String>> newMap = new HashMap<String,ArrayList<String>>();
		Set set = map.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			ArrayList<String> ohGuidList = new ArrayList<String>();
			OracleHomeTarget key = (OracleHomeTarget) it.next();
			ArrayList<OracleHomeTarget> value = map.get(key);
			for(OracleHomeTarget oh: value){
				ohGuidList.add(oh.getOhGuid());
			}
			newMap.put(key.getOhGuid(),ohGuidList);
		}
		return newMap;
	}
	
	//Takes in a list of lists of oh_guids together with the source to dest map
	//and the duplicate map, and returns the same lists with each oh_guid replaced
	//by its OracleHomeTarget; oh_guids with no known target are skipped
	private LinkedList<LinkedList<OracleHomeTarget>> buildGuidListToOhList
	(LinkedList<LinkedList<String>> lists, ArrayList<HashMap> mapList){

		//A single OH can be used as a source in multiple relations. When such a thing happens
		//we map from the source oracle home to a tuple of destination oracle homes
		
		HashMap<String, OracleHomeTarget> guidToOhMap = new HashMap<String, OracleHomeTarget>();
		// mapList must hold the one-to-one source-to-destination map at index 0 and the map of
		// homes with several destinations at index 1; both must be non-null.
		HashMap<OracleHomeTarget, OracleHomeTarget> map = mapList.get(0);
		HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>> DuplicateMap = mapList.get(1);
		Set set = map.keySet();
		Iterator mapIterator = set.iterator();
		while(mapIterator.hasNext()){
			OracleHomeTarget target = (OracleHomeTarget) mapIterator.next();
			OracleHomeTarget val = map.get(target);
			guidToOhMap.put(target.getOhGuid(), target);
			guidToOhMap.put(val.getOhGuid(), val);
		}
		if(DuplicateMap.size()>0){
			Set set1 = DuplicateMap.keySet();
			Iterator mapIterator1 = set1.iterator();
			while(mapIterator1.hasNext()){
				OracleHomeTarget target = (OracleHomeTarget) mapIterator1.next();
				ArrayList<OracleHomeTarget> homeList = DuplicateMap.get(target);
				for(OracleHomeTarget ohTraget :homeList){
					guidToOhMap.put(ohTraget.getOhGuid(), ohTraget);
				}
			}
		}
		LinkedList<LinkedList<OracleHomeTarget>> targetLists = new LinkedList<LinkedList<OracleHomeTarget>>();
		LinkedList<OracleHomeTarget> ohTargetList = new LinkedList<OracleHomeTarget>();

		for(int i=0; i< lists.size();i++){
			ohTargetList = new LinkedList<OracleHomeTarget>();
			LinkedList<String> ohGuidList = lists.get(i);
			for(int j=0; j<ohGuidList.size(); j++){
				OracleHomeTarget tgt = guidToOhMap.get(ohGuidList.get(j));
				// Guids with no known target are dropped, so an output list may be shorter than
				// its input list or empty.
				if (tgt != null){
					ohTargetList.add(tgt);
				}			
			}
			targetLists.add(ohTargetList);
		}
		return targetLists;
	}

	
	private LinkedList<LinkedList<CdbTarget>> buildGuidListToCdbList
	(LinkedList<LinkedList<String>> lists, HashMap<CdbTarget, CdbTarget> map){

		HashMap<String, CdbTarget> guidToCdbMap = new HashMap<String, CdbTarget>();
		Set set = map.keySet();
		Iterator mapIterator = set.iterator();
		while(mapIterator.hasNext()){
			// Both source and destination CDBs are registered so every guid of a lineage can be
			// resolved.
			CdbTarget target = (CdbTarget) mapIterator.next();
			CdbTarget val = map.get(target);
			guidToCdbMap.put(target.getCdbTargetGuid(), target);
			guidToCdbMap.put(val.getCdbTargetGuid(), val);
		}
		LinkedList<LinkedList<CdbTarget>> targetLists = new LinkedList<LinkedList<CdbTarget>>();
		LinkedList<CdbTarget> cdbTargetList = new LinkedList<CdbTarget>();

		for(int i=0; i< lists.size();i++){
			cdbTargetList = new LinkedList<CdbTarget>();
			LinkedList<String> cdbGuidList = lists.get(i);
			for(int j=0; j<cdbGuidList.size(); j++){
				CdbTarget tgt = guidToCdbMap.get(cdbGuidList.get(j));
				if (tgt != null){
					cdbTargetList.add(tgt);
				}			
			}
			targetLists.add(cdbTargetList);
		}
		return targetLists;
	}	
}
