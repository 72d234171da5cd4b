package oracle.sysman.db.conf;

import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.NameValuePair;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

public class DBConfigListUI
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger(DBConfigListUI.class.getName());
	protected RootInTreeProxy m_racDBTree = null;

	private String currentHost;
	private int discoveryOpCode = 1;
	private String discoveryHintParams;
	private ArrayList groupNames = null;
	private boolean promote;
	private boolean manualAdd;
	private boolean m_populatedGTPValues;
	private boolean m_accessedGTPPage;
	private GlobalTargetPropsBean gBean;

		/**
	 * This method renames the RAC target if the RAC is registered against a different CRS.
	 * @param repCon
	 * @param compTgt
	 * @param dupTgtSuffix
	 */
	void incrementRACTgtNameIfDiffCrs(Connection repCon,DiscoveredCompositeTarget compTgt,String dupTgtSuffix){
		
		String host = compTgt.getMainTarget().getHost();
		
		// Renaming happens only when the lookup reports the same RAC registered against a
		// different CRS; every other response leaves the target untouched.
		DBConfigUtil.ValidateResponse isClusterDBExistForSameCRS = DBConfigUtil.validateIfClusterDBExistForSameCRS(repCon,compTgt.getTargetName(),compTgt.getTargetType(),host);
		
		//Check if RAC target is already registered with different CRS.
		if(isClusterDBExistForSameCRS == DBConfigUtil.ValidateResponse.RAC_TGT_EXIST_DIFF_CRS){
			
			m_log.info("Rac database exists with different CRS so target name will be renamed.");
			String racTargetName = compTgt.getTargetName();
			String racType = compTgt.getTargetType();
			
			//Get the RAC target instance and its properties.
			TargetInstance racTgtInst = compTgt.getMainTarget();
			TargetProperties tgtprops = racTgtInst.getProperties();
			String clusterName = tgtprops.getValue("ClusterName");
			String serviceName = tgtprops.getValue("ServiceName");
			
			ArrayList props = new ArrayList();
			NameValuePair nvp = new NameValuePair("ClusterName", clusterName);
			props.add(nvp);

			nvp = new NameValuePair("ServiceName", serviceName);
			props.add(nvp);
			
			//Look up a RAC target with the same monitoring properties.
			Target tgt = TargetUtilFactory.instance().getTargetByMonitoringProperties("rac_database", props, null);
			String modRacName = null;
			
			/*
			 * If a RAC target with the same monitoring properties exists under another name, reuse that name.
			 */
			if(tgt != null && !tgt.getName().equals(racTargetName) ) {
				modRacName = tgt.getName();
				racTgtInst.setName(modRacName);
			}
			//Else a unique name is generated for the discovered RAC target.
			else{
				modRacName = setUniqueTargetName(racTgtInst, racTargetName, racType,dupTgtSuffix);
			}

			//Set the modified name in Assoc Target 
			Vector<AssocTargetInstance> assocTgt = racTgtInst.getAssocTargetInstances();
			// Without associations there is nothing to relink, so child targets keep their names
			// and memberships unchanged.
			if(!Utils.isValidCollectionObject(assocTgt)) return;

			//Get the discovered child targets inside RAC target.
			List<TargetInstance> discInsts = compTgt.getDiscoveredChildTargets();

			//Change fields from 'discInsts'
			for( TargetInstance targetInstance : discInsts){

				//Find RAC target in membership.
				Vector<CompositeTarget> memship= targetInstance.getMemberships();
				if(Utils.isValidCollectionObject(memship)){
					for( CompositeTarget compMemTgt : memship){
						
						if(racTargetName.equals(compMemTgt.getName()) && (racType.equals(compMemTgt.getType()))){
							// The matching membership is replaced rather than renamed in place,
							// keeping its association; the break is needed because changing the
							// vector while iterating it would otherwise fail on the next step.
							memship.remove(compMemTgt);
							memship.add(new CompositeTarget(racType,modRacName,compMemTgt.getAssociation()));
							break;
						}
						
					} // for


				} // if

				//set the target name. We need to set the modified name.
				String name = targetInstance.getName();
				String type = targetInstance.getType();
				// Every discovered child is given a unique name too, so children can be renamed
				// even when the RAC name itself came from an existing target.
				String modName = setUniqueTargetName(targetInstance, name, type,dupTgtSuffix);


				//set the assoc target.
				if(!name.equals(modName)){ //if not modified then skip this step
					for( AssocTargetInstance assocInst : assocTgt){
						if(assocInst.getAssocTgtName().equals(name) && assocInst.getAssocTgtType().equals(type)){
							// Same replace-and-break pattern as for memberships: the entry is
							// swapped for one carrying the new name, and the loop must stop right
							// after touching the vector it iterates.
							assocTgt.remove(assocInst);
							assocTgt.add(new AssocTargetInstance(assocInst.getAssociationName(), modName, type));
							break;
						}
					}
				}

			} // for 

		} // if

	}
	
	/**
	 * Sets the target name in TargetInstance object and returns the name for further operations
	 * @param tgtInstance
	 * @param targetName
	 * @param targetType
	 * @param dupTgtSuffix
	 * @return the unique target name
	 */
	String setUniqueTargetName(TargetInstance tgtInstance,String targetName,String targetType,String dupTgtSuffix){
		String uniqueTargetName  = DBConfigUtil.getUniqueTargetName(targetName,targetType, dupTgtSuffix);
		m_log.info("Unique target name : " + uniqueTargetName);
		tgtInstance.setName(uniqueTargetName);
		return uniqueTargetName;

	}


	
	/**
	 * Adds the already existing RAC instances to each discovered RAC database.
	 * return true, if there is existing instance, otherwise false
	 */
	protected boolean handleExistingRacInstances(Connection repCon, List<DiscoveredCompositeTarget> racDbList){
		boolean rst=false;
		// Every RAC database is processed, with no early exit, so each one gets its existing
		// instances attached even after a match is found.
		for(DiscoveredCompositeTarget discoveredCompositeTarget : racDbList )
		{
			boolean r=retrieveExistingRacInstances(repCon, discoveredCompositeTarget);
			if(r)
				rst=r;
		}
		return rst;
	}
	
	protected boolean retrieveExistingRacInstances(Connection repCon, DiscoveredCompositeTarget compTgt)
	{ 		
		boolean rst=false;
		try{
			// Any failure while reading the repository is swallowed, and the database is reported
			// as having no existing instances.
			List<TargetInstance> racInsts=MemberRefreshREPUtil.getChildTargetsFromRep(repCon, compTgt.getTargetType(),
					compTgt.getTargetName(), false, false);
			if(racInsts.size()>0)
			{
				rst=true;
				compTgt.addExistingChildTargets(racInsts);
				// Existing children are added before duplicates are filtered, so instances that
				// were both discovered and already registered appear once.
				compTgt.filterDuplicatesChildTargets();
			}
		}
		catch(Exception e)
		{
			
		}
		return rst;
	}
	
	// if any RAC instances exists
	public boolean isAnyRacInstExisting()
	{
		if(m_racDBTree!=null)
		{
			ListDataObjectList racNodes=m_racDBTree.getChildren();
			if(racNodes!=null)
			{
				for(int i=0; i<racNodes.getLength(); i++)
				{
					BaseTargetNodeInTreeProxy node=(BaseTargetNodeInTreeProxy)racNodes.getItem(i);
					DiscoveredCompositeTarget racdb=(DiscoveredCompositeTarget)node.getTargetRef();
					// Assumes every tree child wraps a DiscoveredCompositeTarget; any other node
					// type fails the cast.
					if(racdb.getExistingChildTargets().size()>0)
						return true;
				}
			}
		}
		return false;
	}
	
	
	public String getDiscoveryHintParams() {
		return discoveryHintParams;
	}
	
	public void setDiscoveryHintParams(String discoveryHintParams) {
		this.discoveryHintParams = discoveryHintParams;
	}
	
	
	protected int getDiscoveryOpCode() {
		return discoveryOpCode;
	}

	protected String getCurrentHost() {
		return currentHost;
	}

	protected ArrayList  checkForValidHintName(){
		ArrayList invalid=new ArrayList();
		try{
			if(discoveryHintParams==null)
				return invalid;
			String[] pairs=discoveryHintParams.split(",");
			for(int i=0;i<pairs.length;i++)
			{
				// A pair without '=' yields its whole text as the name; an empty pair, e.g. from
				// "a=1,,b=2", is reported as the invalid name "".
				String[] nv=pairs[i].split("=");
				boolean valid=false;
				for(int j=0;j<RacConstants.DISCOVERY_VALID_HINTS.length;j++)
				{
					if(RacConstants.DISCOVERY_VALID_HINTS[j].equals(nv[0]))
					{
						valid=true;
						break;
					}
				}
				if(!valid)
					invalid.add(nv[0]);
			}
		}catch(RuntimeException e){
			// Runtime errors are only printed; whatever invalid names were collected so far are
			// still returned.
			e.printStackTrace();
		}
		return invalid;
	}

	/**
	 * Check if the hints specified is in the format of "hintname1=value1, hintname2=value"
	 * @return
	 */
	protected boolean checkHintsFormat(){
		try{
			if(discoveryHintParams==null)
				return true;
			discoveryHintParams=discoveryHintParams.trim();
			// All spaces are removed, not just leading and trailing ones, and the stripped value
			// is stored back into the field.
			discoveryHintParams=discoveryHintParams.replaceAll(" ", "");
			// An empty string passes as valid, but one or two characters fail, since "a=b" is the
			// shortest usable hint.
			if(discoveryHintParams.length()>=1&& discoveryHintParams.length()<3)
				return false;

			if (-1==discoveryHintParams.indexOf("="))
				return false;

			String[] nv=discoveryHintParams.split(",");
			// split never returns an empty array for a non-empty string containing '=', so
			// reaching this point means the format is accepted.
			if(nv.length!=0)
				return true;
		}
		catch(RuntimeException e){
			e.printStackTrace();
			// A parsing failure counts as a valid format.
			return true;
		}
		return false;
	}

	public void  modifyGroup(EMConnection repConn,TargetInstance tg,String addGroup) throws OperationException, CommException, NoSuchTargetException, SQLException, MalformedURLException, ProtocolNotSuppException{
		String sql=null;
		OracleCallableStatement stmt=null;
		Exception ex=null;

		try{
			String targetName=tg.getName();
			String targetType=tg.getType();

			sql="begin mgmt_group.modify_group(?,?,?,?); end; ";
			stmt=(OracleCallableStatement)repConn.prepareCall(sql);
			stmt.clearParameters();

			// Quotes are stripped before the empty check, so a value of just two quote characters
			// becomes empty and no call is made.
			addGroup = this.removeQuotes(addGroup);
			//Add the target to the group.
			if (addGroup!=null && addGroup.length() >0){

				stmt.setString(1,addGroup );
				stmt.setString(2,"composite");

				// One row of (target name, target type) is passed as the member array; the fourth
				// argument is sent as a typed null of the same array type.
				Object[][] targets=new Object[][]{{targetName,targetType}};

				ArrayDescriptor nvpairDesc_target = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
				ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn, targets);
				stmt.setARRAY(3, targetArray);
			
				stmt.setNull(4,Types.ARRAY,"SMP_EMD_NVPAIR_ARRAY");
				stmt.execute();
				// The group change is committed right here, on the caller's repository connection.
				repConn.commit();

			}
		} // outer try

		finally{
			JDBCUtil.close(stmt);
		}
		
	}
	
	
	/**
	 * This method strips the quotes present at the beginning and at the end of the group name.
	 * @param s The group name
	 * @return the trimmed group name
	 */
	public String removeQuotes(String s) {
		if (s != null && s.trim ().length () > 0) {
			s = s.trim();
			// Only a matching pair of surrounding quotes is removed; a single leading or trailing
			// quote is kept, and a one-character quote becomes empty.
			if ((s.charAt(0) == '\"') && (s.charAt(s.length() - 1) == '\"')) {
				s = s.substring(1, s.length() - 1);
			}
		}
		return s;
	}
		
	/**
	 * Trims the group names and stores them in a list to be used for comparison, as well as stores the trimmed
	 * group name to be displayed on the listing panel.
	 * @param gname
	 * @param targetData
	 */
	public void trimGroupName(String gname, DictionaryData targetData){
		if( gname != null && gname.trim().length()>0){
			gname = gname.trim();
			// groupNames starts as null and is not assigned in this class, so this fails unless
			// something sets it first.
			groupNames.add(gname);
			targetData.put("groupName",gname);
		}		
	}
	
	
	public void setLovDest(int count, DictionaryData oneRow, int blockSize, String tableName) {
		String destPrefix = null;
		if(tableName.equals("listener")){
			// Listener tables use the "lis" prefix for their destination elements.
			destPrefix = "lis";
		}else{
			destPrefix = tableName;
		}
		
		// Row counts beyond one block wrap back into it; with blockSize 25, count 30 targets row 5
		// of the table.
		if(count > blockSize-1){
			oneRow.put(destPrefix + "LovDest", "useRepositoryConn();startLov('" + tableName + ":groupName:" + (count % blockSize) +
					"', 'ListGroups')");
		}else{
			oneRow.put(destPrefix + "LovDest", "useRepositoryConn();startLov('" + tableName + ":groupName:" + count +
			"', 'ListGroups')");
		}
	}
	
	/**
	 * @return the 	manualAdd
	 */
	public boolean isManualAdd() {
		return manualAdd;
	}

	
	public void setManualAdd(boolean manualAdd) {
		this.manualAdd = manualAdd;
	}
	
	/**
	 * @return the promote
	 */
	public Boolean getPromote() {
		// Autoboxed from the primitive field; setting null throws on unboxing.
		return promote;

	}

	/**
	 * @param promote the promote to set
	 */
	public void setPromote(Boolean promote) {

		this.promote = promote;
	}

	/**
	 * Returns true if the global target properties are to be shown, that is
	 *   1) If the user has already entered the Global target properties panel
	 *   2) At least one global target property has a non default value.
	 * 
	 * @return true/false
	 */
	public boolean getShowGlobalTargetProps(){
		// Both flags count, so properties entered earlier stay applied even if every value is now
		// default.
		return (m_accessedGTPPage || m_populatedGTPValues);
		
	}
	
	/**
	 * Returns true if the Global target properties panel was accessed.
	 * @return
	 */
	public boolean getAccessedGTPPage() {
		return m_accessedGTPPage;		
	}
	
	/**
	 * Sets whether the Global target properties panel was accessed.
	 * @param accessedGTPPage true/false
	 */
	public void setAccessedGTPPage(boolean accessedGTPPage) {
		this.m_accessedGTPPage = accessedGTPPage;		
	}
	
	/**
	 * Returns the bean object representing the global target property table.
	 * 
	 * @return
	 */
	public GlobalTargetPropsBean getGlobalPropsBean(){
		return gBean;
	}


	/**
	 * Creates the global target properties bean if it does not exist yet.
	 */
	public void initGlobalPropsBean(){
		if (gBean == null){
			gBean = new GlobalTargetPropsBean();
		}

	}

	/**
	 * Uses the values from the HTTP request to update the table data representing the global target 
	 * properties table, if the bean exists.
	 * 
	 * @param request
	 */
	public void processGlobalPropertiesFromRequest(HttpServletRequest request){
		if(gBean != null)
			gBean.updateTable(request); 
		
	}

	/**
	 * Sets the global target property values by directly setting  
	 * them into the target instance
	 * @param tgtInst
	 */
	protected void updateTargetWithGlobalProperties(TargetInstance tgtInst){
		// Properties are written only when the panel is shown and the bean exists.
		if (getShowGlobalTargetProps() && gBean != null)
			gBean.updateGlobalProps(tgtInst);
	}

	protected void updateTargetWithGlobalProperties(ManageableEntity me){
		if (getShowGlobalTargetProps() && gBean != null){
			gBean.updateGlobalProps(me);
		}

	}

	public class GlobalTargetPropsBean{

		// Unique table name is the only way of distinguishing one table from the other
		// since the Request can contain values for multiple tables
		// so have unique table name for parsing the request for
		// retrieving table name value pairs
		public static final String TABLE_ID = "GLobalTargetPropsBean_Table";

		//ELEMENT CONSTANTS FOR THE TABLE 
		public static final String NAME = "GLobalTargetPropsBean_Name";
		public static final String VALUE = "GLobalTargetPropsBean_Value";
		public static final String DISP_NAME = "GLobalTargetPropsBean_DispName";

		//The display value is used for displaying the property in the UI
		//while property value is displayed for value input if its editable

		private TreeSet<NameValueTriplet<String,String,String>> glbProps = new TreeSet <NameValueTriplet<String,String,String>>();

		private oracle.sysman.emSDK.target.properties.TargetProperties gtp=null;

		private GenDataObjectList m_tableData;

		// Field  for maintaining the Lifecycle_status values
		private List<NVPair> m_lifecycleStatus = null;


		public GlobalTargetPropsBean(){
			init();
		}

		/**
		 * @return the tabledata for the GlobalTargetPropertyBean
		 */
		public GenDataObjectList getTableData(){
			return m_tableData;
		}

		/**
		 * @return the List of NVPairs representing the lifecycle status values
		 */
		public List<NVPair> getLifecycleStatus(){
			return 	m_lifecycleStatus;	
		}


		/**
		 * @param tgtInst
		 */
		protected void updateGlobalProps(TargetInstance tgtInst){
			for(NameValueTriplet<String,String,String> prop : glbProps){
				try{
					tgtInst.getProperties().setValue(prop.getName(), prop.getSecondvalue());
				}catch(Exception e){
					// Ignore if the property does not pre-exist in target instance
				}
			}
		}

		protected void updateGlobalProps(ManageableEntity me){
			ArrayList<TargetProperty> props = new ArrayList<TargetProperty>();
			for(NameValueTriplet<String,String,String> prop : glbProps){
				try{
					props.add(new TargetProperty(prop.getName(), prop.getSecondvalue()));
				}catch(Exception e){
					// Ignore failures for single properties
				}
			}
			// Replaces the entity's properties with the global ones only; an empty set yields an
			// empty array.
			me.setProperties(props.toArray(new TargetProperty[0]));
		}
		protected void updateTable(HttpServletRequest request){

			//Get all the form parameters
			ArrayList<String> params = Collections.list(request.getParameterNames());

			// The glbProps are present in a table, with parameters of the form
			// 	tablename:column:row
			// The table also sends a parameter of the form 
			// 	tablename:length=nrows
			// So it is checked for first
			// if absent no point in parsing the input request further

			if(!params.contains(TABLE_ID+":length"))
				return;

			HashMap<Integer,HashMap<String,String>> tableRowMap = new HashMap<Integer,HashMap<String,String>>();


			String tablePrefix = TABLE_ID + ":";
			int beginIdx=tablePrefix.length();
			int endIdx;
			for(String param : params){
				// Parameters look like TABLE_ID:column:row; the column is between the prefix and
				// the next ':' and the row follows it, e.g.
				// "...Table:GLobalTargetPropsBean_Value:3" is row 3.
				if(param.startsWith(tablePrefix) && ((endIdx = param.indexOf(':',beginIdx)) >=0)){
					Integer row;
					try{
						row =Integer.valueOf(param.substring(endIdx+1));
					}catch(Exception e){
						m_log.debug("Could not fetch row number from param :" + param);
						continue;
					}

					if(!tableRowMap.containsKey(row))
						tableRowMap.put(row, new HashMap<String, String>(4));

					HashMap<String,String>tablePropNameValueMap  = tableRowMap.get(row);

					String propName = param.substring(beginIdx, endIdx); 
					String propValue = request.getParameter(param); 
					tablePropNameValueMap.put(propName, propValue);
				}
			}

			for(HashMap<String,String> propNameValue : tableRowMap.values()){

				String propName = propNameValue.get(NAME);
				String propValue = propNameValue.get(VALUE);
				for(NameValueTriplet<String,String,String> prop : glbProps){
					if(prop.getName().equals(propName)){
						// A value is replaced when the new one is non-empty or the old one was, so
						// clearing a stored value to blank is ignored.
						if(Utils.isValidStringValue(propValue) ||  Utils.isValidStringValue(prop.getSecondvalue())){
							// The triplet is swapped rather than edited in place, and the loop
							// stops at once because the set changes during iteration.
							glbProps.remove(prop);
							glbProps.add(new NameValueTriplet <String,String,String>(propName, prop.getFirstvalue(),propValue));
							break;
						}

					}

				}

			}
			// The table is rebuilt over a fresh repository connection so the shown data reflects
			// the updated values.
			initTableData(NLSUtil.getClientLocale());
		}

		/**
		 * Loads the editable global target properties and builds the table data.
		 */
		private void init(){

			Connection conn = null;
			Locale locale = NLSUtil.getClientLocale();

			try {
				conn = Utils.getReposConnection();
				try {

					gtp = oracle.sysman.emSDK.target.properties.TargetProperties.getGlobalTargetProperties(conn, locale);

				} catch (SQLException sqle) {
					m_log.error(
							"Error fetching target global properties ", sqle);
				}

				if (gtp != null) {
					List<TargetPropertyDef> targetPropsList = gtp.getTargetProperties();

					if (targetPropsList != null) {
						/* populate the target properties */
						for (TargetPropertyDef targetProp : targetPropsList) {

							// Read-only properties get no row and are never written back to
							// targets.
							if (targetProp.isReadOnly()) {								
								continue;
							}							

							String propName = (targetProp.getPropertyName() != null) ? targetProp.getPropertyName() : ""; 
							if(propName.equals("orcl_gtp_lifecycle_status")){
								populateLifecycleStatusValList(targetProp.getFixedValues(), locale);
							}
							
							String propValue = (targetProp.getPropertyValue() != null) ? targetProp.getPropertyValue() : ""; 
							// One non-empty stored value is enough to show the panel without the
							// user opening it.
							if(m_populatedGTPValues == false && !"".equals(propValue)){
								m_populatedGTPValues = true;
							}

							String propDisplayText = (targetProp.getDisplayText() != null) ? targetProp.getDisplayText() : "";

							glbProps.add(new NameValueTriplet <String,String,String>(propName,  propDisplayText,propValue));
						}
					}
				}
				//Init the table data
				initTableData(conn, locale);


			} finally {
				// The connection is closed here in every case, including when loading failed.
				JDBCUtil.close(conn);
			}

		} // end init

		/**
		 * Creates the Tabledata representing the global target 
		 * properties bean and stores the data in a  table data object,
		 * using a new repository connection.
		 * @param locale
		 */
		private void initTableData(Locale locale){

			Connection conn = null;
			try{
				conn = Utils.getReposConnection();
				initTableData(conn, locale);
			}finally{
				JDBCUtil.close(conn);
			}

		}
		
			
		/**
		 * Creates the Tabledata representing the global target 
		 * properties bean and stores the data in a  table data object 
		 * 
		 * @param conn
		 * @param locale
		 */
		private void initTableData(Connection conn, Locale locale){
			
			// The status list is loaded only once; later rebuilds reuse it.
			if(m_lifecycleStatus == null){
				try {
					if(gtp == null){
						gtp = oracle.sysman.emSDK.target.properties.TargetProperties.getGlobalTargetProperties(conn, locale);
					}
					if (gtp != null) {					
						Map<String, TargetPropertyDef> targetPropertiesAsMap = gtp.getTargetPropertiesAsMap();
						TargetPropertyDef propDef = targetPropertiesAsMap.get("orcl_gtp_lifecycle_status");
						// Assumes the lifecycle status property is always defined; a missing
						// definition throws here.
						populateLifecycleStatusValList(propDef.getFixedValues(),locale);
					}
				} catch (SQLException sqle) {
					m_log.error(
							"Error fetching target global properties ", sqle);
				}

			}
			
			m_tableData = new GenDataObjectList();
			
			for(NameValueTriplet<String,String,String> prop : glbProps){
				DictionaryData rowData = new DictionaryData ();

				rowData.put(NAME,prop.getName());
				
				if(prop.getName().equals("orcl_gtp_lifecycle_status")){
					rowData.put("lifecycle_status", Boolean.TRUE);
					rowData.put("not_lifecycle_status", Boolean.FALSE);
				}else{
					rowData.put("lifecycle_status", Boolean.FALSE);
					rowData.put("not_lifecycle_status", Boolean.TRUE);
				}
				

				rowData.put(DISP_NAME,prop.getFirstvalue());

				String propValue = prop.getSecondvalue();
				propValue =  (propValue == null) ? "" : propValue;
				if(prop.getName().equals("orcl_gtp_lifecycle_status")){
					// The stored value is kept in act_val while VALUE holds its localized label
					// for display.
					rowData.put("act_val", propValue);
					rowData.put(VALUE,getNLSedLifecycleStatusValue(propValue));
				}else{
					rowData.put(VALUE,propValue );
				}

				m_tableData.addItem(rowData);							
			}

		}
		

		/**
		 * Returns the display name of a lifecycle status value,
		 * or the value itself if no display name is found.
		 * 
		 * @param propValue
		 * @return
		 */
		private String getNLSedLifecycleStatusValue(String propValue) {
			if(m_lifecycleStatus == null || !Utils.isValidStringValue(propValue)){
				return propValue;
			}
			for(NVPair prop : m_lifecycleStatus){
				if(propValue.equals(prop.getValue())){
					return prop.getName();
				}
			}
			return propValue;
		}


		/**
		 * Stores the list of lifecycle status values
		 * and prefixes it with NONE, whose value is a blank string.
		 * @param lifecycleStatus
		 * @param locale
		 * 
		 **/
		private void populateLifecycleStatusValList(List<NVPair> lifecycleStatus, Locale locale) {
			// The given list is kept and changed in place, so the caller's list also gains the
			// NONE entry.
			m_lifecycleStatus = lifecycleStatus;

			//NONE is put first in the list
			ResourceBundle r = ResourceBundle.getBundle
			(SDKUIMsg.class.getName(),locale);
			String none = r.getString("NONE");
			NVPair p = new NVPair(none,"");
			// NONE maps to a blank value so that choosing it clears the status.
			m_lifecycleStatus.add(0, p);


		}
	}


}
