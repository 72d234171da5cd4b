/*
 * Serves a dependency page as a DBObject whose lists come from one lazily created DependObject.
 * initializeDependencies must run first: it builds the DependObject on its first call and asks it
 * to fill its table, and the table, title, count and truncation getters all forward to that
 * object. ShowdepProcessBean makes that call from a background thread with isDependency false. The
 * remaining members hold page state (sub-tab index, instruction text, destination, page info) that
 * callers set and read.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * @web.bean
 */
public class ShowdepBean extends DBObject
{	
	public ShowdepBean()
	{
		super();
	   this.setCurrentAttributes(new ShowdepAttributes());
		this.setOriginalAttributes(new ShowdepAttributes());		
	}
		
	/**
	 * No initializer is supplied; data is loaded through initializeDependencies instead.
	 */
	public EMObjectInitializer getInitializer()
		{
			return null;
		}	
	
	public EMObjectSQLGenerator getSQLGenerator()
		{
			return null;
		}	
	
	public void initializeAll() throws AdminObjectException
	{
		return;
	}
		
	/**
	 * Null until the first initializeDependencies call; every forwarding getter below throws
	 * NullPointerException if called before then.
	 */
	private DependObject m_dependObject = null;			
	
	/**
	 * @web.method export="true"
	 */	
	public void initializeDependencies(String type, String name, boolean isDependency) 
			throws AdminObjectException
	{		
		this.getContext();
			
		// Only the first call creates the object and sets the object type, so the type and name
		// passed on later calls are not used; isDependency is honoured on every call.
		if (this.m_dependObject == null)
		{
			m_dependObject = new DependObject(this, this.getLocale(), type, name);				
			this.setDBObjectType(type);
		}	
			
		this.m_dependObject.initializeDependenciesTable(isDependency);
		
		return;
	}	
	
	/**
	 * @web.method export="true"
	 */	
	public SimpleTableUIDataSource getDependenciesTable()
	{
		return m_dependObject.getDependenciesTable();
	}		

	/**
	 * @web.method export="true"
	 */	
	public SimpleTableUIDataSource getDependentsTable()
	{
		return m_dependObject.getDependentsTable();
	}		
	
	/**
	 * @web.method export="true"
	 */	
	public boolean getTableTruncated()
	{
		return m_dependObject.getTableTruncated();
	}

	/**
	 * @web.method export="true"
	 */	
	public String getDependenciesTitle()
	{
		return m_dependObject.getDependenciesTitle();
	}

	/**
	 * @web.method export="true"
	 */	
	public String getDependentsTitle()
	{
		return m_dependObject.getDependentsTitle();
	}

	/**
	 * @web.method export="true"
	 */	
	public String getNumDependencies()
	{
		return m_dependObject.getNumDependencies();
	}

	/**
	 * @web.method export="true"
	 */	
	public String getNumDependents()
	{
		return m_dependObject.getNumDependents();
	}	
		
	private Link createLink(String text, String destination, String name)
	{
		Link link = new Link();
		link.setText(text);
		link.setDestination(destination);
		link.setName(name);
		return link;
	}
	
	public Link[] getSubTabBarLinks()
	{
		// A single sub-tab link labelled General; its destination is fixed whatever object type is
		// shown.
		return new Link[]{	createLink("General","/console/database/storage/rbsegment?event=goto&value=general", "d")
			};
	}
		
	private int m_subTabBarSelectedIndex = 0;
	/**
	 * @web.method export="true"
	 */	
   public int getSubTabBarSelectedIndex()
   {
		return this.m_subTabBarSelectedIndex;
	}
	
	public void setSubTabBarSelectedIndex(int selectedIndex)
	{
		this.m_subTabBarSelectedIndex = selectedIndex;
	}		
	
	private String m_instructionText = "";
	/**
	 * @web.method export="true"
	 */	
   public String getInstructionText()
   {
		return this.m_instructionText;
	}
	
	public void setInstructionText(String text)
	{
		this.m_instructionText = text;
	}

	private String m_destination = "";
	/**
	 * @web.method export="true"
	 */	
   public String getDestination()
   {
		return this.m_destination;
	}
	
	public void setDestination(String dest)
	{
		this.m_destination = dest;
	}

	private PageInfo m_pageInfo = null;
	/**
	 * @web.method export="true"
	 */	
   public PageInfo getPageInfo()
   {
		return this.m_pageInfo;
	}
	
	public void setPageInfo(PageInfo pageInfo)
	{
		this.m_pageInfo = pageInfo;
	}
	
	public String quoteString(String string)
	{
		// Delegates to the DependObject, so it also requires initializeDependencies to have run.
		return this.m_dependObject.quoteString(string);
	}	
	
}
