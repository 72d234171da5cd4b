/*
 * Represents a tablespace's occupants as a component that keeps no attributes of its own. Its
 * current and original TSOccupantsAttributes live inside the parent's TablespaceAttributes, and
 * every attribute getter and setter reaches them through getParentAdminObject. It exposes a table
 * occupant list and a chart occupant list with index access. The occupant accessors dereference
 * those attributes, so setCurrentAndOriginal or a setter must have filled them first. A database
 * initializer is supplied only for parent initialization type 0, and one TSOccupantsDataSource is
 * created lazily and reused.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class TSOccupants extends ComponentDBObject
{
	/**
	 * Created by the first getOccupantsUIDataSource call and reused afterward.
	 */
	private TSOccupantsDataSource m_occupantsUIDS = null;

    public Vector getOccupantList()
    {
        TSOccupantsAttributes curr = (TSOccupantsAttributes)getCurrentAttributes();
        // Returns the live Vector, so TSOccupantsDataSource.sort reorders this list in place.
        return curr.m_occupantList;
    }

    public Vector getChartOccupantList()
    {
        TSOccupantsAttributes curr = (TSOccupantsAttributes)getCurrentAttributes();
        return curr.m_chartOccupantList;
    }

    public int  getOccupantCount()
    {
    	TSOccupantsAttributes   curr = (TSOccupantsAttributes)getCurrentAttributes();
        return curr.m_occupantList.size();
    }

    public OneTSOccupantAttributes getOccupantAt(int index)
    {
    	TSOccupantsAttributes   curr = (TSOccupantsAttributes)getCurrentAttributes();

    	// Only the upper bound is checked. An index at or past the size gives null, while a
    	// negative index reaches elementAt and throws ArrayIndexOutOfBoundsException.
    	if (index >= curr.m_occupantList.size())
        {
    		return null;
        }

    	return (OneTSOccupantAttributes)(curr.m_occupantList.elementAt(index));
    }

    public OneTSOccupantAttributes getChartOccupantAt(int index)
    {
    	TSOccupantsAttributes   curr = (TSOccupantsAttributes)getCurrentAttributes();

    	if (index >= curr.m_chartOccupantList.size())
        {
    		return null;
        }

    	return (OneTSOccupantAttributes)(curr.m_chartOccupantList.elementAt(index));
    }

	public EMObjectInitializer getInitializer()
	{
	    // The parent must be a DBObject here, and a Tablespace for the locale below.
	    int type = ((DBObject)getParentAdminObject()).getInitializationType();
	   
	    // 0 = initialization from the database
	    if(type == 0)
	    {
	        EMObjectInitializer initializer = DBTSOccupantsInitializer.getInstance();
	        initializer.setLocale(((Tablespace)getParentAdminObject()).getLocale());
	        return initializer;
	    }
	    
	    // Any initialization type other than 0 gets no initializer.
	    return null;
	}

	public EMObjectSQLGenerator getSQLGenerator()
	{
		return null;
	}

	protected void setCurrentAndOriginal()
	{
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		TablespaceAttributes curTablespaceAttr = (TablespaceAttributes)tablespace.getCurrentAttributes();
		// Only missing attributes are created, so already loaded ones are kept and repeated calls
		// change nothing.
		if(curTablespaceAttr.m_tsOccupantsAttr == null)
	    {
	        curTablespaceAttr.m_tsOccupantsAttr = new TSOccupantsAttributes();
	    }
	    TablespaceAttributes oriTablespaceAttr = (TablespaceAttributes)tablespace.getOriginalAttributes();
	    if(oriTablespaceAttr.m_tsOccupantsAttr == null)
	    {
	        oriTablespaceAttr.m_tsOccupantsAttr = new TSOccupantsAttributes();
	    }
	}

	public ComponentAttributes getCurrentAttributes()
	{
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		// Gives null until setCurrentAndOriginal or setCurrentAttributes has stored a value.
		return ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsOccupantsAttr;
	}

	public ComponentAttributes getOriginalAttributes()
	{
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		return ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsOccupantsAttr;
	}

	public void setCurrentAttributes(ComponentAttributes obj)
	{
		// obj must be a TSOccupantsAttributes or null, or the cast throws ClassCastException.
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsOccupantsAttr = (TSOccupantsAttributes)obj;
	}

	public void setOriginalAttributes(ComponentAttributes obj)
	{
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsOccupantsAttr = (TSOccupantsAttributes)obj;
	}
	
	public TSOccupantsDataSource getOccupantsUIDataSource()
	{
		if(m_occupantsUIDS == null)
		{			
			m_occupantsUIDS = new TSOccupantsDataSource(this);
		}
		
		return m_occupantsUIDS;
	}
}
