/*
 * Supplies target helpers from one shared instance. It finds monitored database and ASM targets in
 * the repository by their properties, and builds TargetInstance objects that carry repository
 * properties and monitoring credentials. It also creates credential objects from a user, password
 * and role, and opens or probes database connections. Each per-type MEAttributesPopulator wraps a
 * default populator that reloads each target's properties, then adds association or membership
 * rows for that type. Most repository methods take a connection from Utils and close it in a
 * finally block; the populators and the overloads that take a Connection use the caller's
 * connection.
 */
package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.conf.DBConfigObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/*
 * INTERNAL API
 * This class will provide various utility APIs
 *
 */
public class TargetUtilFactory {

	/**
	 * Single shared instance returned by instance(); getTargetInstance also reaches the credential
	 * helpers through it rather than through this.
	 */
	private static final TargetUtilFactory inst = new TargetUtilFactory();

	/**
	 * The default credential set name for oracle_database, rac_database TargetTypes
	 */
	public static final String DB_MONITORING_CRED_NAME = "DBCredsMonitoring";
	/**
	 * The default credential set name for osm_instance TargetTypes
	 */
	public static final String ASM_MONITORING_CRED_NAME = "ASMCredsMonitoring";

	/**
	 * Maps each target type to its monitoring credential set name and is shared by every instance
	 * of the class. Entries are only ever put and never removed, so a refill rewrites the same
	 * seven pairs.
	 */
	private static HashMap<String, String> typeCredSetMap = new HashMap<String, String>(3);
	
	/**
	 * Puts all seven type-to-set pairs. Its only caller holds the map's lock, and running it again
	 * changes nothing because each put stores the value already there.
	 */
	private static void initTypeCredSetMap(){
		typeCredSetMap.put("rac_database", DB_MONITORING_CRED_NAME);
		typeCredSetMap.put("oracle_database", DB_MONITORING_CRED_NAME);
		typeCredSetMap.put("osm_instance", ASM_MONITORING_CRED_NAME);
		typeCredSetMap.put("osm_cluster", ASM_MONITORING_CRED_NAME); 
		typeCredSetMap.put("oracle_farsync", DB_MONITORING_CRED_NAME);
		typeCredSetMap.put("oracle_cloud_atp", DB_MONITORING_CRED_NAME);
		typeCredSetMap.put("oracle_cloud_adw", DB_MONITORING_CRED_NAME);
	}

	/**
	 * Gives the credential set for a type, for example DBCredsMonitoring for rac_database and
	 * ASMCredsMonitoring for osm_cluster. A type that Utils.isValidStringValue rejects, or one
	 * with no map entry, gives null.
	 */
	private String getMonitoringCredentialSetName(String type){

		String setName = null;

		if( !Utils.isValidStringValue(type) )
			return setName;

		// The map is filled lazily on the first lookup of a missing key. An unmapped type such as
		// "oracle_pdb" refills it on every call and still gets null. Lookups and puts are
		// synchronized on the shared static map.
		synchronized(typeCredSetMap){
			if( ! typeCredSetMap.containsKey(type) )
				initTypeCredSetMap();

			setName = typeCredSetMap.get(type);
		}

		return setName;

	}

	public static TargetUtilFactory instance() {
		return inst;
	}	

	/**
	 * <p>This API be used to get the oracle_databse or rac_database,  target by providing its ServiceName &amp; clusterName for rac_databes 
	 * and host &amp; sid for a oracle_database</p>
	 *  
	 * @param type   TargetType expected
	 * @param props  target properties to be used to get the target
	 * @param host   host on which the target exists ; only used in case of type is oracle_database
	 * @return Target
	 */
	public Target getTargetByMonitoringProperties(String type, List<NameValuePair<String, String>> props, String host){
				
		Target tgt = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;
		String sql = null;
		
		try{
			
			// The connection, statement and result set are closed together in the finally block,
			// also when a SQLException is rethrown as IllegalStateException.
			conn = Utils.getReposConnection();
			
			if( "rac_database".equals(type) ){

				// mgmt_target_properties is joined twice, once per property, so a row matches only
				// when a single rac_database target has both the given ClusterName and the given
				// ServiceName.
				sql = "SELECT t.target_name, t.target_type from mgmt_targets t, mgmt_target_properties prop1, mgmt_target_properties prop2 WHERE t.target_guid=prop1.target_guid AND t.target_guid=prop2.target_guid AND t.target_type='rac_database' AND prop1.property_name='ClusterName' AND prop1.property_value=? AND prop2.property_name='ServiceName'AND prop2.property_value=?";

				String clusterName = null;
				String serviceName = null;

				// If a name appears more than once in props, the last value wins. A name that is
				// absent leaves null bound, and null never compares equal in SQL, so no row
				// matches.
				for(NameValuePair<String, String> prop:props){
					
					if( "ClusterName".equals(prop.getName()) )
						clusterName = prop.getValue();
					else if( "ServiceName".equals(prop.getName()) )
						serviceName = prop.getValue();
					
				}
				
				stmt = conn.prepareStatement(sql);
				
				stmt.setString(1, clusterName);
				stmt.setString(2, serviceName);
				
			}else if( "oracle_database".equals(type) ){

				// Matches an oracle_database by its SID property together with the host_name
				// column; the host argument is bound as the second parameter.
				sql = "SELECT t.target_name, t.target_type from mgmt_targets t, mgmt_target_properties prop WHERE t.target_guid=prop.target_guid AND t.target_type='oracle_database' AND prop.property_name='SID' AND prop.property_value=? AND t.host_name=?";

				String sid = null;

				for(NameValuePair<String, String> prop:props){
					
					if( "SID".equals(prop.getName()) )
						sid = prop.getValue();

				}
				
				stmt = conn.prepareStatement(sql);
				
				stmt.setString(1, sid);
				stmt.setString(2, host);

			}

			result = stmt.executeQuery();

			/* *For all intents and purposes, There will be only one imported target */
			while (result.next()){

				// Each row overwrites tgt, so if several targets match, the last row read is
				// returned, and with no rows the result is null. The Target wraps a
				// ManageableEntity that holds only the type and name, not any queried properties.
				String name = result.getString(1);

				tgt = getTarget(new ManageableEntity(type, name));

			}

		}catch( java.sql.SQLException e){
			throw new IllegalStateException(e);

		}finally{
			
			JDBCUtil.close(conn, stmt, result);

		}

		return tgt;

	}	

	/**
	 * The type match ignores case. Each type-specific populator wraps the default one: for every
	 * target it first reloads properties through the default, then adds that type's associations
	 * or memberships. Any other type, osm_ioserver for one, gets only the default populator.
	 */
	public MEAttributesPopulator getTargetAttributePopulator(String targetType){

		MEAttributesPopulator populator = getDefaultTargetPopulator();
		
		if("oracle_database".equalsIgnoreCase(targetType))
			populator = getDBInstanceTargetPopulator(populator);
		else if("rac_database".equalsIgnoreCase(targetType))
			populator = getRacTargetPopulator(populator);
		else if("osm_instance".equalsIgnoreCase(targetType))
			populator = getAsmInstanceTargetPopulator(populator);
		else if("osm_cluster".equalsIgnoreCase(targetType))
			populator = getClusterAsmTargetPopulator(populator);
		else if("oracle_pdb".equalsIgnoreCase(targetType))
			populator = getPDBTargetPopulator(populator);

		return populator;

	}

	/**
	 * Adapts a TargetInstance to the Target interface, making a new wrapper on each call.
	 */
	public Target getTarget(TargetInstance inst) {		
		return new TargetInstanceImpl(inst);
	}
	/**
	 * Adapts a ManageableEntity to the Target interface, making a new wrapper on each call.
	 */
	public Target getTarget(ManageableEntity me) {		
		return new ManageableEntityImpl(me);
	}

	/**
	 * Helper method to construct TargetInstance object for the specified target type and targer name.
	 * 
	 * @param type type of target
	 * @param name specific target instance name of type "type"
	 * @param dynProps list of dynamic properties to be added with TargetInstance object
	 * @return TargetInstance object for this specific target
	 * @throws SQLException
	 * @throws EntityException
	 * @throws InvalidEntityException
	 */
	public TargetInstance getTargetInstance(String type, String name, ArrayList<String> dynProps) throws SQLException, InvalidEntityException, EntityException{
		
		TargetInstance tgt = null;

		// This connection serves only the property query. The credential lookup below opens and
		// closes its own connection through the two-argument getMonitoringCredentialFromStore.
		Connection repConn  = Utils.getReposConnection();

		try{

			ManageableEntity me = new ManageableEntity(type, name);

			// Names in dynProps are appended after the stored properties, each valued through
			// ClusterUtil.getPropValue; null dynProps adds none.
			TargetProperty[] props = getPropertiesFromRepo(repConn, type, name, dynProps);

			me.setProperties(props);

			// For a type with no credential set, both the set name and the credential are null, so
			// the map holds a single null-keyed null entry.
			String monCredSet = inst.getMonitoringCredentialSetName(type);

			EMCredential monCred = inst.getMonitoringCredentialFromStore(name, type);

			HashMap<String, EMCredential> mCred = new HashMap<String, EMCredential>();

			mCred.put(monCredSet, monCred);

			me.setMonitoringCredentials(mCred);

			tgt =  inst.getTarget(me).asTargetInstance();

		}finally{
			// In finally, so the connection is released even when the property query throws.
			JDBCUtil.close(repConn);
		}

		return tgt;
	}
	
	/**
	 * Helper method to construct TargetInstance object for the specified target type and targer name.
	 * 
	 * @param type type of target
	 * @param name specific target instance name of type "type"
	 * @return TargetInstance object for this specific target
	 * @throws SQLException
	 * @throws EntityException
	 * @throws InvalidEntityException
	 */
	public TargetInstance getTargetInstance(String type, String name) throws SQLException, InvalidEntityException, EntityException{
		// Same as the three-argument form with no dynamic properties.
		TargetInstance tgt = null;
		tgt = getTargetInstance(type, name, null);
		return tgt;
	}
	

	/**
	 * Returns the stored properties of one target, then any requested dynamic ones, in that order.
	 * An unknown target yields only the dynamic entries, or an empty array. The connection belongs
	 * to the caller and stays open.
	 */
	private TargetProperty[] getPropertiesFromRepo(Connection conn, String type, String name, ArrayList<String> dynamicProps) throws SQLException{
		
		PreparedStatement stmt = null;
		PreparedStatement stmt2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		String value = null;
		int count = 0;
		TargetProperty[] properties;
		String query = null;
		
		try {
			// The join with mgmt_target_prop_defs on type, metadata version, name and property
			// type keeps only properties defined for the target's metadata version. Computed
			// definitions (only computed_flag 0 passes) and names starting with orcl_gtp are
			// excluded.
			query = "SELECT tp.property_name, tp.property_value, tp.property_type, "
					+ "def.property_display_name FROM mgmt_targets t, mgmt_target_properties tp, mgmt_target_prop_defs def WHERE " 
					+ "t.target_guid = tp.target_guid AND "
					+ "def.target_type = t.target_type AND "
					+ "def.type_meta_ver = t.type_meta_ver AND "
					+ "def.property_name = tp.property_name AND "
					+ "def.property_type = tp.property_type AND "
					+ "tp.property_name not like 'orcl_gtp%' AND "
					+ "t.target_type = ?  AND "
					+ "t.target_name = ?  AND "
					+ "def.computed_flag = 0";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, type);
			stmt.setString(2, name);
			rs = stmt.executeQuery();
			ArrayList<TargetProperty> propList = new ArrayList<TargetProperty>();
			while (rs.next()) {
				// Uses the three-argument TargetProperty with name, value and property type; the
				// dynamic entries below use the two-argument form.
				TargetProperty property = new TargetProperty(rs.getString(1), rs.getString(2), rs.getString(3));
				propList.add(property);
			}

			if(dynamicProps != null)
			{
				for(String propName: dynamicProps)	
				{
					// One repository lookup per name. A name that is also a stored property yields
					// a second list entry with the same name.
					String propValue = ClusterUtil.getPropValue(conn, name, type, propName);
					TargetProperty property = new TargetProperty(propName, propValue);
					propList.add(property);
				}
			}
			
			// Sizing the array to the list lets toArray fill and return that same array.
			properties = new TargetProperty[propList.size()];
			properties = (TargetProperty[]) propList.toArray(properties);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmt2, rs2);
		}
		return properties;
	}
	
	/**
	 * Helper method to retrieve monitoring credential for type and name from the common credential store.
	 * @param name
	 * @param type
	 * @param conn
	 * @return
	 */
	public EMCredential getMonitoringCredentialFromStore(Connection conn, String name, String type){

		EMCredential monCred = null;

		// A type with no credential set returns null before the credential service is asked.
		String monCredSet = getMonitoringCredentialSetName(type);

		if(!Utils.isValidStringValue(monCredSet))
			return monCred;

		try {
			// An EMCredentialException from the service leaves monCred null, so callers get null
			// both when no credential exists and when the lookup fails. conn belongs to the caller
			// and is not closed here.
			EMCredentialService credService =  EMSecurityContext.getCredentialService();
			monCred = credService.getMonitoringCredential(conn, name, type, monCredSet);
		} catch (EMCredentialException e) {}

		return monCred;

	}

	/**
	 * Helper method to retrieve monitoring credential for type and name from the common credential store.
	 * @param name
	 * @param type
	 * @return
	 */
	public EMCredential getMonitoringCredentialFromStore(String name, String type){

		EMCredential monCred = null;

		// A null connection from Utils gives null; otherwise this method owns the connection and
		// closes it after the lookup.
		Connection conn = Utils.getReposConnection();

		if(conn == null)
			return monCred;

		monCred = getMonitoringCredentialFromStore(conn, name, type);

		JDBCUtil.close(conn);

		return monCred;

	}

	/**
	 * Reads the properties UserName, password and Role with exactly that casing, and passes them
	 * on together with the target's type.
	 */
	public NameValuePair<String, EMCredential> getMonitoringCredNameNCredentialObject(Target target){

		String userName = target.getPropertyValue("UserName");
		String passwd = target.getPropertyValue("password");
		String role = target.getPropertyValue("Role");
		String type = target.getType();

		return getMonitoringCredNameNCredentialObject(type, userName, passwd, role);
		
	}
	
	/**
	 * 
	 * @param type	TargetType
	 * @param user
	 * @param passwd
	 * @param role
	 * @return	NameValuePair having name of credential set and new EMCredential objecct.
	 *  This function internally creates DBcred or ASMCred based on the targe type.
	 */	
	public NameValuePair<String, EMCredential> getMonitoringCredNameNCredentialObject(String type, String user, String passwd, String role){
		
		NameValuePair<String, EMCredential> credsObject = null;

		// Null comes back for a blank user or type. A blank password or role is allowed, and null
		// becomes the empty string, so toCharArray below always has a string.
		if(!Utils.isValidStringValue(user) || !Utils.isValidStringValue(type)){
			return credsObject;
		}

		if(passwd == null)
			passwd = "";
		if(role == null)
			role = "";
		
		EMCredential creds = null;
		String credsetName = null;
		
		try{
			// Database-style types get a DBCreds under DBCredsMonitoring. ASM-style types,
			// including osm_ioserver and osm_proxy, which typeCredSetMap does not list, get a
			// generic credential of kind ASMCreds with three attributes under ASMCredsMonitoring.
			// Any other type leaves creds null, so the method returns null.
			if("oracle_cloud_atp".equals(type) || "oracle_cloud_adw".equals(type) || "oracle_database".equals(type) || "rac_database".equals(type) || "oracle_farsync".equals(type)){
				creds = DBCreds.createDBCreds(user, passwd, role);
				credsetName = DB_MONITORING_CRED_NAME;
			}else if("osm_instance".equals(type) || "osm_cluster".equals(type) || "osm_ioserver".equals(type) || "osm_proxy".equals(type)){
				ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);
				attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", user.toCharArray()));
				attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", passwd.toCharArray()));
				attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));      		
				creds = EMCredentialObjectFactory.createCredential(type, "ASMCreds", attrs);
				credsetName = ASM_MONITORING_CRED_NAME;
			}
			// Whenever a branch above ran, both checks pass, so a non-null result always pairs a
			// set name with a credential.
			if(creds != null && Utils.isValidStringValue(credsetName))
				credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
		}catch (EMCredentialException e) {
			// Failures while creating a credential surface as IllegalStateException, unlike the
			// store lookup above, which returns null.
			throw new IllegalStateException(e);
		}
		
		return credsObject;
		
	}
	

	/**
	 * Wraps the instance as a Target and opens a connection in the same way.
	 */
	public Connection getDatabaseConnection(TargetInstance target){
		return getDatabaseConnection(getTarget(target));
	}
	
	/**
	 * The returned connection handle should be closed using JDBCUtil.close(conn) after it usage for it reutilization.
	 * @param target
	 * @return db Connection
	 */
	public Connection getDatabaseConnection(Target target){
		// Each call builds a fresh DBConnObject. The result is null when the user name or password
		// is blank or when connecting fails, and the caller must close it.
		return DBConnObject.getConnection(target);
	}

	/**
	 * Opens a connection from the target's credentials and has the check below close it; a null
	 * connection gives false.
	 */
	public boolean isStandByDatabase(Target target){

		Connection conn = getDatabaseConnection(target);
		return isStandByDatabase(conn, true);
		
	}
	
	/**
	 * True when the DATABASE_ROLE in v$database contains STANDBY in any case, such as PHYSICAL
	 * STANDBY; PRIMARY gives false. Any exception, including a null role value, leaves false. The
	 * statement and result set are always closed, and the connection only when closeConn is true.
	 */
	public boolean isStandByDatabase(Connection targetDBconn, boolean closeConn){

		boolean retVal = false;

		if(targetDBconn == null)
			return retVal;

		String SQL = "select DATABASE_ROLE from v$database";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try{

			stmt = targetDBconn.prepareStatement(SQL);
			rs = stmt.executeQuery();

			// If several rows came back, the last one would decide the result.
			while(rs!=null && rs.next()){
				String role = rs.getString(1);
				retVal = role.toUpperCase().contains("STANDBY");
			}

		}catch(Exception e){


		}finally{

			JDBCUtil.close(stmt, rs);
			if(closeConn)
				JDBCUtil.close(targetDBconn);
		}

		return retVal;

	}

    
    /**
     * For rac_database: reloads each target's properties, then attaches as rac_instance
     * associations the oracle_database members of its cluster_contains association that run on the
     * target's host. The returned flag reflects only the property reload; SQL errors from the
     * association query throw IllegalStateException.
     */
    private MEAttributesPopulator getRacTargetPopulator(final MEAttributesPopulator defaultPopulator){

    	return new MEAttributesPopulator(){

    		MEAttributesPopulator defaultPop = defaultPopulator;
    		
			public boolean populateMissingAtribute(Connection conn, List<TargetInstance> targets) {
				
				boolean ok = true;
				for(TargetInstance inst: targets){
					
					// The call comes before && so the reload runs for every target even after an
					// earlier one failed; writing ok && call would skip the rest.
					ok = defaultPop.populateMissingAtribute(conn, inst) && ok;
					populateAssociation(conn, inst);
					
				}
				
				return ok;
				
			}

			public boolean populateMissingAtribute(Connection conn,	TargetInstance target) {
				// The single-target form delegates to the list form, so both paths run the same
				// steps.
				return populateMissingAtribute(conn, Collections.singletonList(target));
			}

			private void populateAssociation(Connection conn, TargetInstance ractgt){
			
				// The target is the source of the association, matched by its own type and name,
				// and members are limited to oracle_database on the target's host. A null host
				// binds null, which matches no row.
				String SQL = "SELECT mt.entity_name, mt.entity_type" 
					+" FROM   gc_assoc_instances assoc, "
					+" gc_manageable_entities ct,"
					+" gc_manageable_entities mt"
					+" WHERE  assoc.assoc_type = 'cluster_contains'"
					+" AND    assoc.source_me_guid = ct.entity_guid"
					+" AND    ct.entity_type = ?"
					+" AND    ct.entity_name = ?"
					+" AND    assoc.dest_me_guid = mt.entity_guid"
					+" AND    mt.entity_type = 'oracle_database'"
					+" AND    mt.host_name = ?";

				PreparedStatement stmt = null;
				ResultSet rs = null;

				try{

					stmt = conn.prepareStatement(SQL);
					stmt.setString(1, ractgt.getType());
					stmt.setString(2, ractgt.getName());
					stmt.setString(3, ractgt.getHost());

					rs = stmt.executeQuery();

					if(null == rs)
						return;

					while(rs.next()){

						String name = rs.getString(1);
						String type = rs.getString(2);

						// Each row becomes a rac_instance association that names the member and
						// its type.
						AssocTargetInstance assocInst = new AssocTargetInstance("rac_instance", name, type);
						ractgt.addAssocTargetInstance(assocInst);

					}

				}catch(SQLException e){
					throw new IllegalStateException(e);

				}finally{

					JDBCUtil.close(stmt, rs);

				}

			}
    		
    	};
    	
    }

    /**
     * For oracle_database: after reloading properties, records each rac_database that contains
     * this target through cluster_contains as a membership of kind cluster_member.
     */
    private MEAttributesPopulator getDBInstanceTargetPopulator(final MEAttributesPopulator defaultPopulator){

    	return new MEAttributesPopulator(){

    		private MEAttributesPopulator defaultPop = defaultPopulator;
    		
			public boolean populateMissingAtribute(Connection conn, List<TargetInstance> targets) {
				
				boolean ok = true;
				for(TargetInstance inst: targets){
					
					ok = defaultPop.populateMissingAtribute(conn, inst) && ok;
					populateAssociation(conn, inst);
					
				}
				
				return ok;
				
			}

			public boolean populateMissingAtribute(Connection conn,	TargetInstance target) {
				return populateMissingAtribute(conn, Collections.singletonList(target));
			}

			private void populateAssociation(Connection conn, TargetInstance inst){
			
				// Here the target is the destination of the association, the reverse of the RAC
				// populator, so the query returns the containing cluster database.
				String SQL = "SELECT ct.entity_name, ct.entity_type" 
					+" FROM   gc_assoc_instances assoc, "
					+" gc_manageable_entities ct,"
					+" gc_manageable_entities mt"
					+" WHERE  assoc.assoc_type = 'cluster_contains'"
					+" AND    assoc.source_me_guid = ct.entity_guid"
					+" AND    ct.entity_type = 'rac_database'"
					+" AND    assoc.dest_me_guid = mt.entity_guid"
					+" AND    mt.entity_type = ? AND mt.entity_name = ?";

				
				PreparedStatement stmt = null;
				ResultSet rs = null;

				try{

					stmt = conn.prepareStatement(SQL);
					stmt.setString(1, inst.getType());
					stmt.setString(2, inst.getName());

					rs = stmt.executeQuery();

					if(null == rs)
						return;

					while(rs.next()){

						String name = rs.getString(1);
						String type = rs.getString(2);
						
						// Repeats the query's type filter without regard to case before a
						// membership is added.
						if("rac_database".equalsIgnoreCase(type)){
						
							CompositeTarget cmpTgt = new CompositeTarget(type, name, "cluster_member");
							inst.addMembership(cmpTgt);
							
						}
						
					}

				}catch(SQLException e){
					throw new IllegalStateException(e);

				}finally{

					JDBCUtil.close(stmt, rs);

				}

			}
    		
    	};
    	
    }

	/**
	 * For oracle_pdb: after reloading properties, adds a membership for each database that
	 * contains the target through app_composite_contains.
	 */
	private MEAttributesPopulator getPDBTargetPopulator(final MEAttributesPopulator defaultPopulator){

    	return new MEAttributesPopulator(){

    		private MEAttributesPopulator defaultPop = defaultPopulator;
    		
			public boolean populateMissingAtribute(Connection conn, List<TargetInstance> targets) {
				
				boolean ok = true;
				for(TargetInstance inst: targets){
					
					ok = defaultPop.populateMissingAtribute(conn, inst) && ok;
					populateAssociation(conn, inst);
					
				}
				
				return ok;
				
			}

			public boolean populateMissingAtribute(Connection conn,	TargetInstance target) {
				return populateMissingAtribute(conn, Collections.singletonList(target));
			}

			private void populateAssociation(Connection conn, TargetInstance inst){
			
				// The LIKE '%database' filter also admits other types ending in database. Only
				// rac_database and oracle_database rows are kept below, and their membership gets
				// a null association name, unlike the cluster_member used for instances.
				String SQL = 
						"SELECT ct.entity_name, ct.entity_type\n" +
								"FROM  gc_assoc_instances assoc, gc_manageable_entities ct, gc_manageable_entities mt \n"+
								"WHERE  assoc.assoc_type = 'app_composite_contains'\n" +
								"AND assoc.source_me_guid = ct.entity_guid \n"+
								"AND ct.entity_type like '%database'\n"+
								"AND assoc.dest_me_guid = mt.entity_guid \n"+
								"AND mt.entity_type = ? AND mt.entity_name = ?\n";						

				PreparedStatement stmt = null;
				ResultSet rs = null;

				try{

					stmt = conn.prepareStatement(SQL);
					stmt.setString(1, inst.getType());
					stmt.setString(2, inst.getName());

					rs = stmt.executeQuery();

					if(null == rs)
						return;

					while(rs.next()){

						String name = rs.getString(1);
						String type = rs.getString(2);
						
						if("rac_database".equalsIgnoreCase(type) || "oracle_database".equalsIgnoreCase(type)){
							CompositeTarget cmpTgt = new CompositeTarget(type, name, null);
							inst.addMembership(cmpTgt);
							
						}
						
					}

				}catch(SQLException e){
					throw new IllegalStateException(e);

				}finally{

					JDBCUtil.close(stmt, rs);

				}

			}
    		
    	};
    	
    }

    
    /**
     * For osm_cluster: works like the RAC populator, attaching osm_instance members on the
     * target's host as cluster_asm_instance associations.
     */
    private MEAttributesPopulator getClusterAsmTargetPopulator(final MEAttributesPopulator defaultPopulator){

    	return new MEAttributesPopulator(){

    		MEAttributesPopulator defaultPop = defaultPopulator;
    		
			public boolean populateMissingAtribute(Connection conn, List<TargetInstance> targets) {
				
				boolean ok = true;
				for(TargetInstance inst: targets){
					
					ok = defaultPop.populateMissingAtribute(conn, inst) && ok;
					populateAssociation(conn, inst);
					
				}
				
				return ok;
				
			}

			public boolean populateMissingAtribute(Connection conn,	TargetInstance target) {
				return populateMissingAtribute(conn, Collections.singletonList(target));
			}

			private void populateAssociation(Connection conn, TargetInstance casmtgt){
			
				String SQL = "SELECT mt.entity_name, mt.entity_type" 
					+" FROM   gc_assoc_instances assoc, "
					+" gc_manageable_entities ct,"
					+" gc_manageable_entities mt"
					+" WHERE  assoc.assoc_type = 'cluster_contains'"
					+" AND    assoc.source_me_guid = ct.entity_guid"
					+" AND    ct.entity_type = ?"
					+" AND    ct.entity_name = ?"
					+" AND    assoc.dest_me_guid = mt.entity_guid"
					+" AND    mt.entity_type = 'osm_instance'"
					+" AND    mt.host_name = ?";

				PreparedStatement stmt = null;
				ResultSet rs = null;

				try{

					stmt = conn.prepareStatement(SQL);

					stmt.setString(1, casmtgt.getType());
					stmt.setString(2, casmtgt.getName());
					stmt.setString(3, casmtgt.getHost());

					rs = stmt.executeQuery();

					if(null == rs)
						return;

					while(rs.next()){

						String name = rs.getString(1);
						String type = rs.getString(2);

						AssocTargetInstance assocInst = new AssocTargetInstance("cluster_asm_instance", name, type);
						casmtgt.addAssocTargetInstance(assocInst);

					}

				}catch(SQLException e){
					throw new IllegalStateException(e);

				}finally{

					JDBCUtil.close(stmt, rs);

				}

			}
    		
    	};

    }
    
    /**
     * For osm_instance: works like the database-instance populator, adding each containing
     * osm_cluster as a cluster_member membership.
     */
    private MEAttributesPopulator getAsmInstanceTargetPopulator(final MEAttributesPopulator defaultPopulator){

    	return new MEAttributesPopulator(){

    		private MEAttributesPopulator defaultPop = defaultPopulator;
    		
			public boolean populateMissingAtribute(Connection conn, List<TargetInstance> targets) {
				
				boolean ok = true;
				for(TargetInstance inst: targets){
					
					ok = defaultPop.populateMissingAtribute(conn, inst) && ok;
					populateAssociation(conn, inst);
					
				}
				
				return ok;
				
			}

			public boolean populateMissingAtribute(Connection conn,	TargetInstance target) {
				return populateMissingAtribute(conn, Collections.singletonList(target));
			}

			private void populateAssociation(Connection conn, TargetInstance inst){
			
				// The target is matched as the destination, and only osm_cluster containers are
				// selected.
				String SQL = "SELECT ct.entity_name, ct.entity_type" 
					+" FROM   gc_assoc_instances assoc, "
					+" gc_manageable_entities ct,"
					+" gc_manageable_entities mt"
					+" WHERE  assoc.assoc_type = 'cluster_contains'"
					+" AND    assoc.source_me_guid = ct.entity_guid"
					+" AND    ct.entity_type = 'osm_cluster'"
					+" AND    assoc.dest_me_guid = mt.entity_guid"
					+" AND    mt.entity_type = ? AND mt.entity_name = ?";

				PreparedStatement stmt = null;
				ResultSet rs = null;

				try{

					stmt = conn.prepareStatement(SQL);
					stmt.setString(1, inst.getType());
					stmt.setString(2, inst.getName());

					rs = stmt.executeQuery();

					if(null == rs)
						return;
					
					while(rs.next()){

						String name = rs.getString(1);
						String type = rs.getString(2);
						
						if("osm_cluster".equalsIgnoreCase(type) ){
						
							CompositeTarget cmpTgt = new CompositeTarget(type, name, "cluster_member");
							inst.addMembership(cmpTgt);
							
						}
						
					}

				}catch(SQLException e){
					throw new IllegalStateException(e);

				}finally{

					JDBCUtil.close(stmt, rs);

				}

			}
    		
    	};
    	
    }

    
    /**
     * Base populator, used alone for unlisted types and wrapped by all the others. EntityManager
     * reads properties over the caller's connection, which stays open.
     */
    private MEAttributesPopulator getDefaultTargetPopulator(){
    	
    	return new MEAttributesPopulator(){

			public boolean populateMissingAtribute(Connection conn, List<TargetInstance> targets) {
				
				// Starts true, so an empty list returns true; any single failed target turns the
				// whole result false.
				boolean ok = true;
				for(TargetInstance inst: targets) {
					
					try {
						
						// Replaces the whole property set with the repository copy. On SQL or
						// entity failure that target is skipped and keeps its old properties, and
						// false is returned.
						ManageableEntity me = new ManageableEntity(inst.getType(), inst.getName());
						
						TargetProperty[] props = EntityManager.instance().getProperties(conn, me);
						
						TargetProperties tgtProps = new TargetProperties();
						
						for(TargetProperty prop: props)
							tgtProps.setProperty(prop);
						
						inst.setProperties(tgtProps);
						
					} catch (SQLException e) {
						ok = false;
						
						
						
					} catch (EntityException e) {
						ok = false;

					}
					
				}
				
				return ok;
			}

			public boolean populateMissingAtribute(Connection conn,	TargetInstance target) {
				return populateMissingAtribute(conn, Collections.singletonList(target));
			}

    	};
    	
    }

    /***
     * This API will filter out the non-instance-property from targetinstnace object
     * 
     */
    public TargetInstance filterNonInstanceProperties(TargetInstance inst){
    	
    	// Null comes back for a null instance, or for one with a blank EMD URL, because the URL is
    	// needed to read the type's metadata.
    	TargetInstance finst = null;
    	
    	String emdUrl = null;
    	
    	try {
    		
    		if( inst == null || ! Utils.isValidStringValue(emdUrl = inst.getEmdUrl()) )
    			return finst;
    		
			TargetMetadata md = Utils.getTargetMetadata(inst.getType(), emdUrl);

			TargetProperties tgtProps = inst.getProperties();

			// If the metadata lists no instance properties, null is returned and the instance
			// keeps its properties.
			Vector<InstanceProperty> typeInstprops = md.getInstanceProperties();
			
			if(typeInstprops == null)
				return finst;
			
			TargetProperties newProps = new TargetProperties();
			
			// Keeps only properties that the metadata lists as non-computed instance properties
			// and that the target already has. For example, if the metadata lists SID, Port and a
			// computed Version, and the target has SID, Port and OracleHome, only SID and Port
			// remain.
			for(InstanceProperty instProp: typeInstprops){
				
				final TargetProperty tgtProp = tgtProps.findProperty(instProp.getName());
				
				if(tgtProp != null && !instProp.isComputed()){
					
					newProps.setProperty(tgtProp);
					
				}
			}
			
			// The instance passed in is changed in place and also returned. Its properties are
			// replaced only after the loop, so an exception before this point, such as a failed
			// metadata read, returns null and leaves them untouched.
			inst.setProperties(newProps);
			
			finst = inst;
			
		} catch (Exception e) {

		}
    	
    	return finst;
    }

    /**
     * Checks for a target of type oracle_dbsys with this name.
     */
    public boolean isDatabaseSystemExist(String systemName){
    	
    	return isTargetExist(systemName, "oracle_dbsys");
    	
    }
    
    /**
     * A blank name gives false without a query. SQL failures throw an IllegalStateException, so
     * "not found" and "error" can be told apart.
     */
    public boolean isTargetExist(String targetName, String targetType){
    	
    	boolean retVal = false;

    	if( !Utils.isValidStringValue(targetName) )
    		return retVal;

    	// Only existence counts; one matching row or several both give true.
    	String sql = "select 1 from mgmt_targets where target_name=? and target_type=?";
    	PreparedStatement stmt = null;
    	ResultSet rst = null;
    	Connection conn = null;
    	
    	try{
    		
    		conn=Utils.getReposConnection();
    		
    		stmt = conn.prepareStatement(sql);
    		
    		stmt.setString(1, targetName);
    		stmt.setString(2, targetType);
    		
    		rst = stmt.executeQuery();
    		
    		if(rst!=null && rst.next())
    			retVal = true;
    		
    	}catch(SQLException e){
    		throw new IllegalStateException(e);

    	}finally{
    		
    		// The connection, statement and result set are closed both on success and when the
    		// exception is rethrown.
    		JDBCUtil.close(conn, stmt, rst);
    		
    	}

    	return retVal;
    	
    }
    
    /**
     * Adapts a Target to DBConfigObject: the connect string comes from the target's type and
     * properties, and the inherited getConnection(user, password, role) opens the connection.
     */
    private static class DBConnObject extends DBConfigObject{

    	private Target tgt;

    	private DBConnObject(Target tgt){
    		this.tgt = tgt;
    	}

    	/**
    	 * Static entry point for getDatabaseConnection; each request gets its own short-lived
    	 * adapter.
    	 */
    	public static Connection getConnection(Target dbTarget){

    		DBConnObject connObject = new DBConnObject(dbTarget);

    		return connObject.getConnection();

    	}

    	/**
    	 * A blank user name or password gives null without trying to connect, and a SQLException
    	 * while connecting also gives null. The role is passed on as read, even when blank.
    	 */
    	private Connection getConnection(){

    		Connection conn = null;

    		String username = tgt.getPropertyValue("UserName");
    		String password = tgt.getPropertyValue("password");
    		String role = tgt.getPropertyValue("Role");

    		if(!Utils.isValidStringValue(username) || !Utils.isValidStringValue(password))
    			return conn;

    		try {

    			conn = getConnection(username, password, role);

    		} catch (SQLException e) {

    		}

    		return conn;

    	}

    	/**
    	 * rac_database takes the default connect string from RACDBConnection, built with a new
    	 * repository connection. oracle_database joins MachineName, Port and SID, so host1, 1521
    	 * and orcl give host1:1521:orcl. Any other type gives null.
    	 */
    	@Override
    	public String getConnectString() {

    		String connStr = null;

    		if("rac_database".equals(tgt.getType()))
    			connStr = RACDBConnection.getInstance(tgt.getName(), tgt.getType(), Utils.getReposConnection()).getDefaultConnectString();
    		else if("oracle_database".equals(tgt.getType())){

    			connStr = new StringBuilder(tgt.getPropertyValue("MachineName"))
    			.append(":")
    			.append(tgt.getPropertyValue("Port"))
    			.append(":")
    			.append(tgt.getPropertyValue("SID"))
    			.toString();

    		}

    		return connStr;

    	}

    }
}
