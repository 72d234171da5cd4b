package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Page model for the add-RAC-instance dialog. It builds the property list shown in the dialog and
 * turns the entered values into a new instance entity.
 */
public class RacInstanceAddDialogPageModel {

	private final static Log4jLogger m_log = Log4jLogger.getLogger(RacInstanceAddDialogPageModel.class);
	
	private RacDbAddBean backingBean;

	//Dialog fields
	private String targetName;
	private String targetType;
	private String hostName;
	
	private List<TargetEntityProperty> racInstanceProperties;
	private List<TargetEntityProperty> racInstanceTypeProperties; //Instance properties of dbtype oracle_database
	
	
	public RacInstanceAddDialogPageModel() {
		
		// Failures are only logged, so the dialog can open with an incomplete property list.
		try{
		
		m_log.debug("RacInstanceAddDialogPageModel : ");
		
		//get the backing bean
		initBackingBean();

		this.targetName = "";
		// The static properties are read for this type in initRacInstanceProperties, so it must be
		// set before that call.
		this.targetType = "oracle_database";  //Target type will always be oracle_database for rac instances
		this.hostName = "";
		
		m_log.debug("RacInstanceAddDialogPageModel : calling initRacInstanceProperties");
		
		//Init rac instance properties
		initRacInstanceProperties();
		
		}catch(Exception e){
			
			m_log.info("Error while creating RacInstanceAddDialogPageModel");
			m_log.severe(e.toString(), e);
		}
		
	}

	private void initBackingBean() {
		
		//Get the backing bean bean_addRACDb
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		 
		 backingBean = (RacDbAddBean) pageFlowScope.get("bean_addRACDb");
		
		m_log.debug("initBackingBean : bean_addRACDb =>" + backingBean);

	}

	private void initRacInstanceProperties() {
		//Get the resource bundle
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale()); 
		m_log.info("initRacInstanceProperties : IN");
		
		//Get the monitoring credentials from the backing bean
		this.racInstanceProperties = new ArrayList<TargetEntityProperty>();		
		// The monitoring credentials come first and are shared with the backing bean's own list.
		List<TargetEntityProperty> mntrProperties = backingBean.getMntrCredentials();		
		this.racInstanceProperties.addAll(mntrProperties);
		
		//Get the rac instance type properties from database
		Connection conn = null;
		
		try{

			conn = EMExecutionContext.getExecutionContext().getConnection();
			this.racInstanceTypeProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,this.targetType);
					
		}catch(Exception ex){

			m_log.error("initRacInstanceProperties-initRacInstanceTypeProperties-error",ex);	
			this.racInstanceTypeProperties = new ArrayList<TargetEntityProperty>();
		}
		 finally{
			// The connection is closed even when the query fails.
			JDBCUtil.close(conn);
		 }
		
		 TargetEntityProperty propOracleHome = null;
		TargetEntityProperty propPrefConnectString = null;
		
		boolean protocolPropExists = false; 
		// If the query above failed, this list is empty, so only the defaults below apply.
		for(TargetEntityProperty prop : this.racInstanceTypeProperties){
			
			if("OracleHome".equals(prop.getPropertyName()))
				propOracleHome = prop;
			if("PreferredConnectString".equals(prop.getPropertyName()))
				propPrefConnectString = prop;
			
			if("Protocol".equals(prop.getPropertyName())){
				protocolPropExists = true;
				String protocol = prop.getPropertyValue();
				// An empty or missing protocol defaults to TCP; any other value is upper-cased
				// with Locale.US so the result does not depend on the server locale.
				if(protocol == null || protocol.equals("")){
					prop.setPropertyValue("TCP");
				}else{
					prop.setPropertyValue(protocol.toUpperCase(Locale.US));
				}
			}
		}
		
		
		//If protocol property does not exist, insert the property in the list
		if(!protocolPropExists){
			TargetEntityProperty protocolProp = new TargetEntityProperty("Protocol", "TCP", "Protocol",false);
			this.racInstanceTypeProperties.add(protocolProp);
		}
		
		//Remove the oracleHome property from the list of instance properties since it needs to be displayed on top
		if(propOracleHome != null)
			this.racInstanceTypeProperties.remove(propOracleHome);
		
		//Insert the ORACLE_HOME as the first element in the collection (so that it appears on top)
		
		propOracleHome = (TargetEntityProperty)backingBean.getRacDbAllPropertiesMap().get("OracleHome");
		if(propOracleHome == null){
			propOracleHome = new TargetEntityProperty("OracleHome", "", resourceBundle.getString("ORACLE_HOME"), true);
		}
		// Index 0 places it in the top row, ahead of the other type properties.
		this.racInstanceTypeProperties.add(0,propOracleHome);

		//Remove the preferredconnectstring property from the list of instance properties if it already exists
		if(propPrefConnectString != null){
			//The ordering of the properties depends on the order of properties retrieved from the database
			this.racInstanceTypeProperties.remove(propPrefConnectString);
			// Removing and then re-adding the preferred connect string moves it to the end of the
			// list.
			this.racInstanceTypeProperties.add(propPrefConnectString); //Move the preferred connect string to the last row in the table
		}
		
		//Merge monitoring credential properties and instance type properties
		this.racInstanceProperties.addAll(this.racInstanceTypeProperties);
		
		// If the preferred connect string is created here, it goes into both the displayed list
		// and racInstanceTypeProperties, so getNewRacInstance copies it.
		if(propPrefConnectString == null){
			//Add preferred Connect string property to the list of properties if it isn't already present
			propPrefConnectString = new TargetEntityProperty("PreferredConnectString", "", resourceBundle.getString("PREF_CONNECT_STRING"), false);
			this.racInstanceProperties.add(propPrefConnectString);
			this.racInstanceTypeProperties.add(propPrefConnectString);
		}

	}

	public List<PropTableUIRow> getProperties(){
		
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		// The list is re-sorted and stored back on every call, so later calls sort an
		// already-ordered list.
		this.racInstanceProperties = DiscoveryUtil.orderPropertiesForDisplay(this.racInstanceProperties, orderRequired);
		
		for(TargetEntityProperty prop : this.racInstanceProperties) {
			
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		
		return propertyRows; 
	}
	
	
	
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }
    
    public RacInstanceTargetEntity getNewRacInstance() {

		// Only the type properties are copied to the new instance; the monitoring credentials are
		// left out.
		RacInstanceTargetEntity newRacInstance = new RacInstanceTargetEntity(this.targetName,this.targetType);
		newRacInstance.setHostName(this.hostName);
		
		//Get the emd url for the host and set it
		String emdUrl = TargetDiscoveryUtil.getEmdUrl(this.hostName);
		newRacInstance.setEmdUrl(emdUrl);
		
		for(TargetEntityProperty prop : this.racInstanceTypeProperties) {
			newRacInstance.addProperty(prop);
		}
		
		return newRacInstance;
	}
	
	
	
	
}
