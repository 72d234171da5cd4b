/*
 * Loads the display details of one software library component into plain fields: name,
 * description, URN, paths, version and main file. Two constructors take a manager and component
 * already resolved. The other two first set a provisioning context built from the connection and
 * the current execution context's user, then get the component manager from its factory and
 * resolve the component from an internal path or a URN. Every route ends in initializeDetails, and
 * if nothing resolves, all fields stay null.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComponentData {
	private String m_name = null;
	private String m_path = null;
	private String m_description = null;
	private String m_version = null;
	private URN m_urn = null;
	private String m_internalPath = null;
	private String m_mainFile = null;
	private static final Logger m_logger = Logger
			.getLogger(ComponentData.class);
	

	public ComponentData(ComponentManager cmpMgr, Component cmpt, Connection conn) throws ComponentException
	{
		this.initializeDetails(cmpMgr, cmpt, conn, null);
	}

	public ComponentData(ComponentManager cmpMgr, Component cmpt, Connection conn, Locale locale) throws ComponentException
	{
		this.initializeDetails(cmpMgr, cmpt, conn, locale);
	}

	public ComponentData(Connection conn, String internalPath, Locale locale) throws ComponentException {
		if(internalPath != null && !internalPath.isEmpty()){
			Component cmpt = null;
        	// The context is set before the manager is fetched and used, so the lookups run with
        	// this connection and user.
        	ProvisioningRequest.setContext(new DbProvSwlibProvisionContext (conn, EMExecutionContext.getExecutionContext().getEMUser()));
			ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
			if (null != cmpMgr) {
				URN urn = cmpMgr.getURNForInternalPath(internalPath);
				if (null != urn) {
					cmpt = cmpMgr.getComponent(urn);
				}
				if (cmpt != null) {
					this.initializeDetails(cmpMgr, cmpt, conn, locale);
				}
			 }
		}
	}
	
	public ComponentData(Connection conn, URN urn, Locale locale) throws ComponentException {
		if(urn!=null){
			Component cmpt = null;
			ProvisioningRequest.setContext(new DbProvSwlibProvisionContext (conn, EMExecutionContext.getExecutionContext().getEMUser()));
			ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
			cmpt = cmpMgr.getComponent(urn);
			if (cmpt != null) {
				this.initializeDetails(cmpMgr, cmpt, conn, locale);
			}
		}
	}

	private void initializeDetails(ComponentManager cmpMgr, Component cmpt, Connection conn, Locale locale)  throws ComponentException
	{
		m_name = cmpt.getDisplayName();
		// With no locale, the component's default description is used.
		m_description = locale == null ? cmpt.getDescription() : cmpt.getDescription(locale);
		m_urn = cmpt.getUrn();
		m_path = cmpMgr.getComponentPath(m_urn);
		m_internalPath = cmpMgr.getComponentInternalPath(m_urn);
		// The version comes from a lookup keyed by the internal path, not from the component, so
		// the internal path must be filled in first.
		m_version = DbProvCommonUtil.getProductVersion(conn, m_internalPath);
		if(cmpt.getFileSet()!=null){
			if( cmpt.getFileSet().getMainFileEntry()!=null){
				m_mainFile = cmpt.getFileSet().getMainFileEntry().getPath();
			}
		}
	}

	public String getName() {
		return m_name;
	}
	
	public void setName(String name)
	{
	  m_name=name;	
	}
	
	public String getPath() {
		return m_path;
	}
	
	public String getDescription() {
		// Returns "N/A" when the description is null or empty.
		return DbProvCommonUtil.isNullOrEmpty(m_description)? "N/A" : m_description;
	}

	public String getVersion() {
		return m_version;
	}
	
	public URN getUrn() {
		return m_urn;
	}
	
	public String getInternalPath() {
		return m_internalPath;
	}

	public void setMainFile(String m_mainFile) {
		this.m_mainFile = m_mainFile;
	}

	public String getMainFile() {
		return m_mainFile;
	}

	public void setInternalPath(String m_internalPath) {
		this.m_internalPath = m_internalPath;
	}

}
