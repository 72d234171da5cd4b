/*
 * Loads the cluster's resource types by running a remote CRS command and parsing its XML reply,
 * then gives each type its root base type found by walking its parent chain. It serves that list
 * to a table, a searchable selection data source and a base-type picker, and can hide internal
 * types. It also builds `crsctl add/modify/delete type` commands, optionally in eval form, and
 * runs them through the inherited remote operation. For add and modify, only attributes whose
 * values differ from the original type are sent. The table and data source are cached and are
 * cleared so they rebuild after the internal-types setting changes.
 */
package oracle.sysman.has.resourceTypes;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.AddResourceTemplate;
import oracle.sysman.has.Attribute;
import oracle.sysman.has.Dependency;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.ResourceTemplate;
import oracle.sysman.has.ResourceTemplateObject;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.resources.ResourcesListObject;
import oracle.sysman.has.resources.SelectServerDS;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.has.util.SAXResourceTypesXMLParser;

public class ResourceTypesObject extends ResourceTemplateObject
{
	/**
	 * Handed to the table, the selection data source and every loaded ResourceType, and used for
	 * the empty-table messages.
	 */
	ResourceBundle m_rtBundle = null;
	private ResourceTypesTable m_rtTable;
	/**
	 * Full, unfiltered list of loaded types; getResourceTypesList filters a copy of it when
	 * internal types are hidden.
	 */
	private Vector<ResourceType> m_rtList;
	/**
	 * Names of the types chosen for deletion; getDeleteCommand joins them with spaces.
	 */
	private Vector m_selectedRTs;
	private SelectRTDS m_selectRTDS;
	private String m_searchCriteria;  
	/**
	 * Null means the setting was never chosen; getShowInternalResourceTypes turns null into false,
	 * while getShowInternalResourceTypesValue returns it raw.
	 */
	private Boolean m_showInternalResourceTypes = null;
	private ResourcesListObject resourcesListObject = null;
	
	public ResourceTypesObject(PageInfo _pageInfo, ResourceBundle _bundle) 
	{
		super(_pageInfo);
		m_rtBundle = _bundle;
	}

	/**
	 * Only the "selectResourceType" page is handled. A blank criteria restores the full result,
	 * and any other value filters the data source by it.
	 */
	public void search(String pageDefName)
	{
		if ("selectResourceType".equals(pageDefName))
		{
			SelectRTDS resDS = getSelectRTDS();
			if (!HASUtil.isProperString(m_searchCriteria))
			{
				resDS.setFilteredResultToFullResult();
			}
			else
			{
				resDS.searchAndFilter(m_searchCriteria);
			}
		}
	}
	
	public void setSelectedResourceTypes(Vector _selectedTypes) 
	{
		m_selectedRTs = _selectedTypes;
	}

	/**
	 * Built lazily and kept until resetResourceTypesTable or toggleInternalResourceTypes clears
	 * it, so the next call rebuilds it with the current settings.
	 */
	public ResourceTypesTable getResourceTypesTable()
	{
		if (m_rtTable == null)
		{
			m_rtTable = new ResourceTypesTable(this , m_rtBundle, m_sdkBundle);
		}
		return m_rtTable;
	}
	public SelectRTDS getSelectRTDS()
	{    
		if (m_selectRTDS == null)
		{
			m_selectRTDS = new SelectRTDS(this, m_rtBundle, m_sdkBundle);
		}
		return m_selectRTDS;
	}
	public void setSearchCriteria(String _searchCriteria)
	{
		m_searchCriteria = _searchCriteria;
	}
	
	public String getSearchCriteria()
	{
		return m_searchCriteria;
	}

	public void resetSelectRTDS() 
	{
		m_selectRTDS = null;
	}

	/**
	 * Stores false on first use, so later calls to getShowInternalResourceTypesValue no longer
	 * return null.
	 */
	public boolean getShowInternalResourceTypes() 
	{
		if(m_showInternalResourceTypes == null)
		{
			m_showInternalResourceTypes = Boolean.FALSE;
		}
		
		return m_showInternalResourceTypes;
	}
	
	public Boolean getShowInternalResourceTypesValue() 
	{
		return m_showInternalResourceTypes;
	}
	public void setShowInternalResourceTypes(boolean showInternalResourceTypes) 
	{
		this.m_showInternalResourceTypes = Boolean.valueOf(showInternalResourceTypes);
	}

	public void setResourceTypesTable(ResourceTypesTable resourceTypeTable) {
		m_rtTable = resourceTypeTable;
		
	}

	public void resetResourceTypesTable() 
	{
		m_rtTable = null;
	}
	
	/**
	 * A null or empty list triggers a remote reload, so an empty list is fetched again on every
	 * call. With internal types shown, the backing vector itself is returned. Otherwise a new
	 * vector holds only the non-internal types, in their original order.
	 */
	public Vector<ResourceType> getResourceTypesList()
	{
		if (m_rtList == null || m_rtList.isEmpty())
		{
			initResourceTypesList();
		}
		if(getShowInternalResourceTypes()) 
		{
			return m_rtList;
		}
		Vector<ResourceType> nonInternalResources = new Vector<ResourceType>();
		int size = m_rtList.size();
		for (int i = 0; i < size; i++)
		{
			ResourceType res = m_rtList.elementAt(i);
			if (!res.isInternalResourceType())
			{
				nonInternalResources.add(res);
			}
		}
		return nonInternalResources;
	}

	/**
	 * The flag itself is not changed here; only the cached table and data source are dropped so
	 * they rebuild from the filtered list.
	 */
	public void toggleInternalResourceTypes() 
	{
		m_rtTable = null;
		m_selectRTDS = null;
		
	}
	
	/**
	 * Searches the whole loaded list whatever the internal-types setting is, and returns null when
	 * no name matches. The list must already be loaded.
	 */
	public ResourceType getResourceTypeByName(String _name)
	{
		for (ResourceType rt : m_rtList)
		{
			if (_name.equals(rt.getName()))
			{
				return rt;
			}
		}
		return null;
	}
	/**
	 * Swaps in the requested setting just for this lookup and then restores the previous one. A
	 * setting that was never chosen comes back as false, not null. May load the list as a side
	 * effect.
	 */
	public ResourceType getResourceTypeByName(String _name, boolean showInternalResourceTypes)
	{
		boolean previousShowInternal = getShowInternalResourceTypes();
		m_showInternalResourceTypes = showInternalResourceTypes;
		Vector resList = getResourceTypesList();
		ResourceType result = null;
		for (Object obj : resList)
		{
			ResourceType res = (ResourceType) obj;
			if ((res.getName()).equals(_name))
			{
				result = res;
				break;
			}
		}
		m_showInternalResourceTypes = previousShowInternal;
		return result;
	}
	
	public Vector<ResourceType> getResourceTypesListDS()
	{
		return m_rtList;
	}
	public void initResourceTypesList()
	{
		initResourceTypesList(false);
	}
	public void initResourceTypesList(boolean useRemoteOpAfterCommand)
	{
		if (!isInitAfterRemoteOp())
		{
			m_remoteOpResults = new Hashtable();
		}
		
		m_remoteOpResults = new Hashtable();
		// Timings are printed in whole seconds through integer division, so 2500 ms shows as "2
		// secs".
		long t1 = System.currentTimeMillis();
		setRefreshTime();
		// Asks CRS for every resource type. The parser below reads the reply from the inherited
		// XML contents and result table.
		remoteOperation("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e resource_type -b all'); \n", true);
		long t2 = System.currentTimeMillis();
		
		setRefreshTime();
		// A fresh vector and a fresh base-type cache on each load, so no types from an earlier
		// load survive.
		m_rtList = new Vector<ResourceType>();
		Hashtable<String, String> btChain = new Hashtable<String, String>();
		// get the list of CRS Internal Attributes from properties file so that it can be passed
		// to the SAX parser implementation.
		ArrayList<String> crsInternalAttrs = new ArrayList<String>();
		// CRS-internal attribute names come from a configuration property for the current CRS
		// version; the parser receives them.
		crsInternalAttrs = HASUtil.getCRSInternalAttributeList(m_cfgmgr.getProperty("oracle.sysman.has.resource.crsInternalProperties"),getCrsVersion());
		SAXResourceTypesXMLParser srp = new SAXResourceTypesXMLParser(m_xmlDocumentContents, m_remoteOpResults, m_hasBundle , crsInternalAttrs );
	    srp.readAndParse(m_rtList);
		
		// Must run after the whole list is parsed, because getRootBaseType looks up each parent by
		// name in m_rtList.
		for (ResourceType rt : m_rtList)
		{
			String rootBaseType = getRootBaseType(rt,btChain);
			rt.setBaseType(rootBaseType);
		}
		
		long t3 = System.currentTimeMillis();
		HASUtil.debug("++++ Time to load RT: " + ((t2 - t1) / 1000) + " secs");
		HASUtil.debug("++++ Time to parse RT: " + ((t3 - t2) / 1000) + " secs");

		
		// Assign the bundle to each and every object.
		if (m_rtList != null)
		{
			for (Object obj : m_rtList)
			{
				ResourceType rt = (ResourceType) obj;
				rt.setBundle(m_rtBundle);
			}
		}
	}
	/**
	 * Command without the eval portion.
	 */
	public String getAddEditCommand(ResourceType cur, ResourceType orig,
			boolean editOperation, AddResourceTemplate addRes)
	{
		return getAddEditCommand(cur,orig,editOperation,addRes,false);
	}
	/**
	 * Builds the crsctl add/modify type command, optionally as an eval command.
	 */
	public String getAddEditCommand(ResourceType cur, ResourceType orig,
			boolean editOperation, AddResourceTemplate addRes, boolean eval)
	{
		StringBuffer sbMain = new StringBuffer("crsctl ");
		if ( eval)
		{
			sbMain.append("eval ");			
		}
		if (editOperation)
		{
			sbMain.append("modify type ");
		}
		else
		{
			sbMain.append("add type ");
		}
		sbMain.append('"').append(escapeForCommand(cur.getName())).append('"');
		if (!editOperation)
		{
			sbMain.append(" -basetype ");
			sbMain.append('"').append(escapeForCommand(cur.getType())).append('"');
		}
		// Changes cur itself: the program source not selected is blanked, so only the chosen one
		// can differ from orig and be sent.
		if("actionScript".equals(addRes.getActionProgramSelection()))
		{
			cur.setAgentFilename("");			
		}
		else if ("agentFileName".equals(addRes.getActionProgramSelection()))
		{
			cur.setActionScript("");			
		}
		sbMain.append(" -attr \"");
		String attribs = getAttributesStringForAdd(cur, orig);
		// Append attrs...
		sbMain.append(attribs);
		sbMain.append("\"");
		appendForceAndIOptions(sbMain);
		if ( eval)
		{
			sbMain.append(" -c");
		}
		return sbMain.toString();
	}
	/**
	 * Same flow as addEditResourceType but with eval set. For an add, orig is a new empty
	 * ResourceType, so every attribute that differs from its defaults is sent.
	 */
	public void addEditEvalResourceType()
	{
		AddResourceTemplate addRes = getAddResourceTemplate();
		if (addRes != null)
		{
			String command = "";
			// A fresh result table before each remote command, so results from earlier commands
			// are not mixed in.
			m_remoteOpResults = new Hashtable();
			if (addRes.isEditOperation())
			{
				command = getAddEditCommand((ResourceType) addRes.getResource(),
						(ResourceType) addRes.getOriginalResource(),
						addRes.isEditOperation(), addRes, true);
			}
			else
			{
				command = getAddEditCommand((ResourceType) addRes.getResource(), new ResourceType(), addRes.isEditOperation(), addRes, true);
			}
			HASUtil.debug("ResourceTypesObject.addEditResourceType command : " + command);
			remoteOperation("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n", false);
			HASUtil.debug("ResourcesListObject.addResource: " + m_remoteOpResults);
			commandSucceeded();
		}
	}
	public void addEditResourceType()
	{
		AddResourceTemplate addRes = getAddResourceTemplate();
		if (addRes != null)
		{
			if (addRes.isEditOperation())
			{
				addEditResourceType((ResourceType) addRes.getResource(),
						(ResourceType) addRes.getOriginalResource(),
						addRes.isEditOperation(), addRes);
			}
			else
			{
				addEditResourceType((ResourceType) addRes.getResource(), new ResourceType(), addRes.isEditOperation(), addRes);
			}
		}
	}
	/**
	 * Builds the non-eval command, runs it remotely and then calls commandSucceeded.
	 */
	public void addEditResourceType(ResourceType cur, ResourceType orig,
			boolean editOperation, AddResourceTemplate addRes)
	{
		m_remoteOpResults = new Hashtable();
		String command = getAddEditCommand(cur,orig,editOperation,addRes);	
		HASUtil.debug("ResourceTypesObject.addEditResourceType command : " + command);
		remoteOperation("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n", false);
		HASUtil.debug("ResourcesListObject.addResource: " + m_remoteOpResults);
		commandSucceeded();
	}
	/**
	 * Builds the -attr body from only the attributes whose value in cur differs from orig. Each
	 * entry is " ATTRIBUTE=…, TYPE=…, DEFAULT_VALUE=…, FLAGS=…,". User-defined attributes are sent
	 * when orig's list does not contain them. Cluster-only attributes are added when the base type
	 * is cluster_resource.
	 */
	public String getAttributesStringForAdd(ResourceType cur, ResourceType orig)
	{
		StringBuffer sb = new StringBuffer();
		IntAttribute  icurrentAttribute=null;
		StringAttribute scurrentAttribute = null;
		
		if(!(cur.getAgentFileName().equalsValue(orig.getAgentFileName())))
		{
			scurrentAttribute = cur.getAgentFileName();
			appendStringAttributeDetails(scurrentAttribute,"AGENT_FILENAME",sb);
		}
		if(!(cur.getActionScript().equalsValue(orig.getActionScript())))
		{
			scurrentAttribute = cur.getActionScript();
			appendStringAttributeDetails(scurrentAttribute,"ACTION_SCRIPT",sb);
		}
		// Description is compared as a plain string with equals, so cur's description must not be
		// null.
		if (!(cur.getDescription()).equals(orig.getDescription()))
		{
			scurrentAttribute = new StringAttribute("DESCRIPTION",cur.getDescription());
			appendStringAttributeDetails(scurrentAttribute,"DESCRIPTION",sb);
		}
		if(!(cur.getDegree().equalsValue(orig.getDegree())))
		{
			appendIntAttribute(cur.getDegree(),"DEGREE",sb);          
		}
		if(!(cur.getEnabled().equalsValue(orig.getEnabled())))
		{
			icurrentAttribute = cur.getEnabled();
			appendIntAttribute(icurrentAttribute, "ENABLED",sb); 
		}
		if(!(cur.getAutoStart().equalsValue(orig.getAutoStart())))
		{
			scurrentAttribute = cur.getAutoStart();
			appendStringAttributeDetails(scurrentAttribute,"AUTO_START",sb);	
		}
		if(!(cur.getStartTimeout().equalsValue(orig.getStartTimeout())))
		{
			icurrentAttribute = cur.getStartTimeout();
			appendIntAttribute(icurrentAttribute,"START_TIMEOUT",sb);          
		}
		if(!(cur.getUptimeThreshold().equalsValue(orig.getUptimeThreshold())))
		{
			scurrentAttribute = cur.getUptimeThreshold();
			appendStringAttributeDetails(scurrentAttribute,"UPTIME_THRESHOLD",sb);
		}
		if(!(cur.getCheckInterval().equalsValue(orig.getCheckInterval())))
		{
			icurrentAttribute = cur.getCheckInterval();
			appendIntAttribute(icurrentAttribute,"CHECK_INTERVAL",sb);          
		}
		if(!(cur.getStopTimeout().equalsValue(orig.getStopTimeout())))
		{
			icurrentAttribute = cur.getStopTimeout();
			appendIntAttribute(icurrentAttribute,"STOP_TIMEOUT",sb);          
		}
		if(!(cur.getStartConcurrency().equalsValue(orig.getStartConcurrency())))
		{
			icurrentAttribute = cur.getStartConcurrency();
			appendIntAttribute(icurrentAttribute,"START_CONCURRENCY",sb);          
		}
		if(!(cur.getStopConcurrency().equalsValue(orig.getStopConcurrency())))
		{
			icurrentAttribute = cur.getStopConcurrency();
			appendIntAttribute(icurrentAttribute,"STOP_CONCURRENCY",sb);          
		}
		
		if(!(cur.getScriptTimeout().equalsValue(orig.getScriptTimeout())))
		{
			icurrentAttribute = cur.getScriptTimeout();
			appendIntAttribute(icurrentAttribute, "SCRIPT_TIMEOUT", sb);
		}
		
		if(!(cur.getRestartAttempts().equalsValue(orig.getRestartAttempts())))
		{
			icurrentAttribute = cur.getRestartAttempts();
			appendIntAttribute(icurrentAttribute, "RESTART_ATTEMPTS", sb);
		}
		
		if(!(cur.getOfflineCheckInterval().equalsValue(orig.getOfflineCheckInterval())))
		{
			icurrentAttribute = cur.getOfflineCheckInterval();
			appendIntAttribute(icurrentAttribute, "OFFLINE_CHECK_INTERVAL", sb);
		}
		
		
		// Only added or changed user-defined attributes are sent. Ones present only in orig
		// produce nothing.
		ArrayList<StringAttribute> sAttAL= cur.getUserDefinedStrAttrs();
		ArrayList<StringAttribute> sAttALOrig= orig.getUserDefinedStrAttrs();
		if(sAttAL !=null)
		{
			for(StringAttribute sa : sAttAL)
			{
				if(sAttALOrig!=null)
				{
					if(!sAttALOrig.contains(sa))
					{
						appendStringAttributeDetails(sa,sa.getName(),sb);
					}
				}
				else
				{
					appendStringAttributeDetails(sa,sa.getName(),sb);
				}
				
			}
		}
		
		ArrayList<IntAttribute> iAttAL= cur.getUserDefinedIntAttrs();
		ArrayList<IntAttribute> iAttALOrig= orig.getUserDefinedIntAttrs();		
		if(iAttAL !=null)
		{
			for(IntAttribute ia : iAttAL)
			{
				if(iAttALOrig!=null)
				{
					if(!iAttALOrig.contains(ia))
					{
						appendIntAttribute(ia,ia.getName(),sb);
					}
				}
				else
				{
					appendIntAttribute(ia,ia.getName(),sb);
				}
				
			}
		}
		List<Dependency> startDependencies = cur.getStartDependencies();
		StringBuffer sbStartDependencies=new StringBuffer();
		
		
		// Groups are written in a fixed order: hard, weak, attraction, exclusion, dispersion,
		// pullup. Example: " hard(db, type:x) weak(y)" trims to "hard(db, type:x) weak(y)". It is
		// then wrapped in single quotes because it contains a comma.
		if (startDependencies != null && !startDependencies.isEmpty())
		{
			StringBuffer sbuilder = new StringBuffer();
			
			appendDependenciesOfType(sbuilder, startDependencies, "hard", cur);
			
			appendDependenciesOfType(sbuilder, startDependencies, "weak", cur);
			
			appendDependenciesOfType(sbuilder, startDependencies, "attraction",cur);
			
			appendDependenciesOfType(sbuilder, startDependencies, "exclusion", cur);
			
			appendDependenciesOfType(sbuilder, startDependencies, "dispersion", cur);
			
			appendDependenciesOfType(sbuilder, startDependencies, "pullup", cur);
			
			if (sbuilder.toString().indexOf(",")!=-1)
			{
				sbStartDependencies.append("'").append(sbuilder.toString().trim()).append("'");	
			}
			else
			{
				sbStartDependencies.append(sbuilder.toString().trim());	
			}
			
			StringAttribute startDependencyAttr=new StringAttribute();
			// Start dependencies are always sent as a string attribute, with "yes" and "no" passed
			// as the last two arguments to setValue.
			startDependencyAttr.setValue("START_DEPENDENCIES", sbStartDependencies.toString(),"yes","no");
			appendStringAttributeDetails(startDependencyAttr,"START_DEPENDENCIES", sb);
			
		}
		else if (orig.getStartDependencies() !=null && orig.getStartDependencies().size() > 0)
		{//we need to allow empty START_DEPENDENCIES if all epre-existing settings were removed.
			StringAttribute startDependencyAttr=new StringAttribute();
			startDependencyAttr.setValue("START_DEPENDENCIES", sbStartDependencies.toString(),"yes","no");
			appendStringAttributeDetails(startDependencyAttr,"START_DEPENDENCIES", sb);
		}
		List<Dependency> stopDependencies = cur.getStopDependencies();
		StringBuffer sbStopDependencies=new StringBuffer();
		
		
		
		// Stop dependencies use only the hard and exclusion groups. The quoting rule is the same
		// as for start dependencies.
		if (stopDependencies != null && !stopDependencies.isEmpty())
		{
			StringBuffer sbuilder = new StringBuffer();
			
			appendDependenciesOfType(sbuilder, stopDependencies, "hard", cur);
			
			appendDependenciesOfType(sbuilder, stopDependencies, "exclusion",cur);
			
			if (sbuilder.toString().indexOf(",")!=-1)
			{
				sbStopDependencies.append("'").append(sbuilder.toString().trim()).append("'");
			}
			else
			{
				sbStopDependencies.append(sbuilder.toString().trim());	
			}
			StringAttribute stopDependencyAttr=new StringAttribute();
			stopDependencyAttr.setValue("STOP_DEPENDENCIES", sbStopDependencies.toString(),"yes","no");
			appendStringAttributeDetails(stopDependencyAttr,"STOP_DEPENDENCIES", sb);
		}
		else if (orig.getStopDependencies() !=null && orig.getStopDependencies().size() > 0)
		{//we need to allow empty STOP_DEPENDENCIES if all epre-existing settings were removed.
			StringAttribute stopDependencyAttr=new StringAttribute();
			stopDependencyAttr.setValue("STOP_DEPENDENCIES", sbStopDependencies.toString(),"yes","no");
			appendStringAttributeDetails(stopDependencyAttr,"STOP_DEPENDENCIES", sb);
		}
		if ("cluster_resource".equalsIgnoreCase(cur.getBaseType()))
		{
			// Cardinality
			if (!(cur.getCardinality().equalsValue(orig.getCardinality())))
			{
				appendStringAttributeDetails(cur.getCardinality(),"CARDINALITY",sb);
			}
			// Failure interval
			if(!(cur.getFailureInterval().equalsValue(orig.getFailureInterval())))
			{
				icurrentAttribute = cur.getFailureInterval();
				appendIntAttribute(icurrentAttribute,"FAILURE_INTERVAL",sb);          
			}
			//Failure Threshold
			if (!(cur.getFailureThreshold().equalsValue(orig.getFailureThreshold())))
			{
				icurrentAttribute = cur.getFailureThreshold();
				appendIntAttribute(icurrentAttribute,"FAILURE_THRESHOLD",sb);           
			}
			// Commas in the pool list become spaces on a clone, so cur's own value keeps its
			// commas. It is sent under the name SERVER_POOLS. A null value is not sent.
			if (!(cur.getServerGroups().equalsValue(orig.getServerGroups())) && cur.getServerGroups().getValue()!=null)
			{
				 StringAttribute stringAttr;
				try {
					stringAttr = (StringAttribute)cur.getServerGroups().clone();
					stringAttr.setValue(stringAttr.getValue().replace(",", " "));		
					appendStringAttributeDetails(stringAttr, "SERVER_POOLS", sb);
				} catch (CloneNotSupportedException e) {
					appendStringAttributeDetails(new StringAttribute("SERVER_POOLS", cur.getServerGroups().getValue().replace(",", " ")), "SERVER_POOLS", sb);
				}				
			}
			if(!(cur.getHostingMembers().equalsValue(orig.getHostingMembers())) && cur.getHostingMembers().getValue()!=null)
			{
				StringAttribute stringAttr;
				try {
					stringAttr = (StringAttribute)cur.getHostingMembers().clone();
					stringAttr.setValue(stringAttr.getValue().replace(",", " "));		
					appendStringAttributeDetails(stringAttr, "HOSTING_MEMBERS", sb);
				} catch (CloneNotSupportedException e) {
					appendStringAttributeDetails(new StringAttribute("HOSTING_MEMBERS", cur.getHostingMembers().getValue().replace(",", " ")), "HOSTING_MEMBERS", sb);
				}			
			}
			// SERVER_CATEGORY is only sent when the CRS version is at least 12.1.
			if (HASUtil.isCRSVersionGtorEq121(getCrsVersion()) && !(cur.getServerCategory().equals(orig.getServerCategory())))
			{
				scurrentAttribute = new StringAttribute("SERVER_CATEGORY",cur.getServerCategory());
				appendStringAttributeDetails(scurrentAttribute,"SERVER_CATEGORY",sb);
			}
			if(!(cur.getPlacementPolicy().equalsValue(orig.getPlacementPolicy())))
			{
				appendStringAttributeDetails(cur.getPlacementPolicy(),"PLACEMENT",sb);
			}
			if(!(cur.getLoad().equalsValue(orig.getLoad())))
			{
				icurrentAttribute = cur.getLoad();
				appendIntAttribute(icurrentAttribute,"LOAD",sb);                      
			}
			if(!(cur.getActivePlacement().equalsValue(orig.getActivePlacement())))
			{
				appendIntAttribute(cur.getActivePlacement(),"ACTIVE_PLACEMENT",sb);
			}
		} // if cluster resource
		String attribs= sb.toString();
		sb = new StringBuffer();
		// Each attribute ends in a comma, so blank pieces appear between and after them. Dropping
		// blank pieces and rejoining turns "A,, B," into "A, B". When nothing survives, the string
		// is returned as it was, for example "" for no changes.
		String[] parts = attribs.split(",");
		for (String part : parts)
		{
			if(part == null || part.trim().length() != 0)
			{
				sb.append(part).append(",");
			}			
		}
		if(sb.length() > 1)
		{
			attribs = sb.substring(0, sb.length()-1);//trim the trailing "," 
		}
		return attribs;
	}
	/**
	 * Writes " type(…)" for the matching dependencies, with resource targets first and "type:"
	 * targets after, each in its original order. Example: db and type:app give " hard(db,
	 * type:app)". The two deleteCharAt calls remove the final ", ". Nothing is written when the
	 * type has no dependencies.
	 */
	public void appendDependenciesOfType(StringBuffer sb, List<Dependency> dependencies, String type, ResourceTemplate res)
	{
		List<Dependency> typeDependencies = res.getDependenciesOfType(dependencies,type);
		if (typeDependencies != null && typeDependencies.size() != 0)
		{
			List<Dependency> rtDependencies = new ArrayList<Dependency>();
			List<Dependency> resDependencies = new ArrayList<Dependency>();
			for( Dependency dep : typeDependencies)
			{
				if( dep.getEntityName() !=null && dep.getEntityName().startsWith("type:"))
				{
					rtDependencies.add(dep);
				}
				else
				{
					resDependencies.add(dep);
				}
			}
			sb.append(" ").append(type).append("(");
			if ( resDependencies.size() >0)
			{
				for (Dependency dep : resDependencies)
				{
					sb.append(dep.getStringForAdd()).append(", ");
				}
			}
			if( rtDependencies.size() >0)
			{
				for(Dependency dep : rtDependencies)
				{
					sb.append(dep.getStringForAdd()).append(", ");
				}
			}
			sb = sb.deleteCharAt(sb.length()-1);
			sb = sb.deleteCharAt(sb.length()-1);
			sb.append(")");
		}
	}
	private void appendIntAttribute(IntAttribute attribute, String AttributeName, StringBuffer sb)
	{
		appendAttributeCommon(attribute, AttributeName, sb, false, attribute.getStringValue());
	}
	private void appendStringAttributeDetails(StringAttribute attribute, String AttributeName, StringBuffer sb)
	{
		appendAttributeCommon(attribute, AttributeName, sb, true, attribute.getValue());
	}
	/**
	 * Int attributes with a blank value get no DEFAULT_VALUE, while string ones get an empty one.
	 * Flags are chosen as REQUIRED READONLY, REQUIRED, READONLY or CONFIG, from the mandatory and
	 * editable settings. Each entry ends with a comma that the caller later tidies.
	 */
	private void appendAttributeCommon(Attribute attribute, String attributeName, StringBuffer sb, boolean stringAtt, String value)
	{		
		if(attribute == null)
		{
			return;
		}
		sb.append(" ATTRIBUTE=").append(escapeForCommand(attributeName));
		sb.append(", TYPE=");
		if(stringAtt)
		{
			sb.append("string");
		}
		else
		{
			sb.append("int");
		}
		if(HASUtil.isProperString(value))
		{
			sb.append(", DEFAULT_VALUE=").append(escapeForCommand(value));
		}
		else if(stringAtt) //for String, we set it to empty
		{
			sb.append(", DEFAULT_VALUE=");
		}
		if(attribute.isMandatory() && !attribute.isEditable())
		{
			sb.append(", FLAGS=REQUIRED READONLY,");
		}
		else if(attribute.isMandatory())
		{
			sb.append(", FLAGS=REQUIRED,");
		}
		else if(!attribute.isEditable())
		{
			sb.append(", FLAGS=READONLY,");
		}
		else
		{
			sb.append(", FLAGS=CONFIG,");
		}
	}



	/**
	 * Null passes through unchanged. A backslash becomes four backslashes, and ", $ and ` get two
	 * backslashes in front, so my"t becomes my\\"t. A single quote gets one backslash, since the
	 * whole command is later placed inside single quotes in the hasadm_main call.
	 */
	private static String escapeForCommand(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer out = new StringBuffer();
		for (char c : s.toCharArray())
		{
			switch (c)
			{
			case '\\':
				out.append("\\\\\\\\");
				break;
			case '"':
			case '$':
			case '`':
				out.append("\\\\").append(c);
				break;
			case '\'':
				out.append("\\'");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns the cached table without building it, so it is null until getResourceTypesTable has
	 * run or after a reset.
	 */
	@Override
	public SimpleTableUIDataSource getTableDataSource()
	{
		return m_rtTable;
	}


	public String getDeleteCommand()
	{
		return getDeleteCommand(false);
	}
	/**
	 * Example: selected types a and b give "crsctl delete type a b" plus the inherited options.
	 * Eval inserts "eval" and appends -c.
	 */
	public String getDeleteCommand(boolean eval)
	{
		StringBuffer buff = new StringBuffer();
		if ( eval)
		{
			buff.append("crsctl eval delete type ");
		}
		else
		{
			buff.append("crsctl delete type ");
		}
		buff.append(HASUtil.getDelimeterSeparatedStringFromCollection(m_selectedRTs, " "));
		appendForceAndIOptions(buff);
		if ( eval)
		{
			buff.append(" -c");
		}
		return buff.toString();
	}

	/**
	 * Runs the non-eval delete for m_selectedRTs, so setSelectedResourceTypes must have been
	 * called first.
	 */
	public void deleteResourceTypes()
	{
		String command = getDeleteCommand();
		m_remoteOpResults = new Hashtable();		
		remoteOperation("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n", false);			
		HASUtil.debug("ResourcesListObject.deleteResource: " + m_remoteOpResults);
		commandSucceeded();
	}
	public void deleteEvalResourceTypes()
	{
		String command = getDeleteCommand(true);
		m_remoteOpResults = new Hashtable();		
		remoteOperation("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n", false);			
		HASUtil.debug("ResourcesListObject.deleteResource: " + m_remoteOpResults);
		commandSucceeded();
	}
	/**
	 * Method to return the list of basetypes.
	 * Excludes all ora.* resource types as well as "resource" and "application".
	 */
	public String[] getBaseResourceTypes()
	{
		// Reads m_rtList directly, ignoring the internal-types setting and never loading. It
		// returns an empty array when nothing is loaded, and keeps list order.
		int size = (m_rtList != null) ? m_rtList.size() : 0;
		Vector<String> filteredRTList = new Vector<String>(size);
		for (int i = 0; i < size; i++) {
			String name = m_rtList.elementAt(i).getName();
			if (name.startsWith("ora.")
					|| "resource".equals(name)
					|| "application".equals(name)) {
				continue;
			}
			filteredRTList.addElement(name);
		}
		
		size = filteredRTList.size();
		String[] arr = new String[size];
		int count = 0;
		for (String s : filteredRTList) {
			arr[count++] = s;
		}
		return arr;
	}

	public ResourcesListObject getResourcesListObject() {
		return resourcesListObject;
	}

	public void setResourcesListObject(ResourcesListObject resourcesListObject) {
		this.resourcesListObject = resourcesListObject;
	}
	/**
	 * Delegates to the linked ResourcesListObject. Returns null when none is linked, and getNodes
	 * returns an empty list in that case.
	 */
	public SelectServerDS getDataSource() {
		if(resourcesListObject != null)
		{
			return resourcesListObject.getDataSource();
		}
		return null;
	}
	@Override
	public List<String> getNodes()
	{
		if(resourcesListObject != null)
		{
			return resourcesListObject.getNodes();
		}
		return new ArrayList<String>();
	}
	/**
	 * A non-empty loaded list with an empty table means every type was filtered out, which selects
	 * the third-party message. Otherwise no types were loaded at all.
	 */
	public String getEmptyTableMessage() {
		return (m_rtList != null && !m_rtList.isEmpty()) 
				? m_rtBundle.getString("NO_THIRD_PARTY_RESOURCE_TYPES") : 
					m_rtBundle.getString("NO_RESOURCE_TYPES");
	}
	/**
	 * Recursively follows each type's parent named by getType until it reaches application or
	 * resource (giving "n/a") or local_resource or cluster_resource. Example: myApp → myBase →
	 * cluster_resource gives "cluster_resource". Only those four root names are cached in btChain,
	 * so intermediate types are walked again. Every chain must end at a root inside m_rtList.
	 */
	public String getRootBaseType(ResourceType rt, Hashtable<String, String> btChain)
	{
		String name = rt.getName();
		if (btChain.containsKey(name))
		{
			return btChain.get(name);
		}
		//Handle root resource type
		if ("application".equals(name) || "resource".equals(name)) 
		{
			btChain.put(name, "n/a");
			return "n/a";
		}
		//Handle local and cluster type
		if ("local_resource".equals(name)) 
		{
			btChain.put(name, "local_resource");
			return "local_resource";
		}
		else if("cluster_resource".equals(name))
		{
			btChain.put(name, "cluster_resource");
			return "cluster_resource";
		}
		//Handle rest of resource types
		return getRootBaseType(getBaseResourceTypeFor(rt),btChain);
	}
	public ResourceType getBaseResourceTypeFor(ResourceType rt)
	{
		String baseTypeName = rt.getType();
		return getResourceTypeByName(baseTypeName);
	}
	/**
	 * Passes the new page on to the linked ResourcesListObject so both use the same page.
	 */
	@Override
	public void setPageInfo(PageInfo pi)
	{
		this.m_pageInfo = pi;
		
		if (this.resourcesListObject != null)
		{
			this.resourcesListObject.setPageInfo(pi);
		}
		
	}

}
