/*
 * Models one rollback segment as an admin object. The constructor sets separate current and
 * original attribute holders, and a lazily built RbsegmentComponent handles the storage part.
 * initializeAll loads the locale bundles and unit labels first, then initializes the segment and
 * its component; the XML path throws while creating. Shrink requests become DDL through
 * RbsegmentSQLGenerator and run on the segment's connection, with failures written to an errors
 * table. The class also builds the sub-tab link and a tablespace picker, created on first use and
 * sorted by its first column.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.RbsegmentMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.SelectTablespaceDataSource;
import oracle.sysman.emo.adm.SelectTablespaceObject;
import oracle.sysman.emo.adm.SelectTablespaceUIDataSource;

import org.w3c.dom.Node;

/**
 *  Rollback Segment
 *
 */

public class Rbsegment extends DBObject
{

    /**
     * Created on first use by getRbsegmentComponent(). validate() obtains it through that getter.
     */
    protected RbsegmentComponent m_component = null;

    /**
     * Resource bundles
     */
    protected ResourceBundle m_rbDBObject;
    /**
     * Kept per instance, so setResourceBundleUnits sets the bundles and units of this rollback
     * segment only.
     */
    protected ResourceBundle m_rbDBObjectCmd;
    protected ResourceBundle m_rbRbsegment;
    /**
     * Localized labels for bytes, KB and MB at positions 0-2; this stays null until
     * setResourceBundleUnits runs.
     */
    protected String[] m_units;
    /**
     * Holds the result of the last isAutoUndoMode call; it stays false until that method is
     * called.
     */
    protected boolean m_bAutoUndoMode = false;

    public static final String TEXT_KEY = "textKey";
    public static final String VALUE_KEY = "valueKey";

    /**
     * Create a new Rbsegment.
     */
    public Rbsegment()
    {
        // Two separate instances, so edits made through the current holder do not change the
        // original holder.
        setCurrentAttributes(new RbsegmentAttributes());
        setOriginalAttributes(new RbsegmentAttributes());
    }

    public void setResourceBundleUnits()
    {
        setResourceBundleUnits(getLocale());
    }

    public void setResourceBundleUnits(Locale locale)
    {
    	// A null locale falls back to the object's own locale instead of being passed to
    	// ResourceBundle.
    	if (locale == null)
        {
            locale = getLocale();
        }
        m_rbDBObject = ResourceBundle.getBundle( DBObjectMsg.class.getName(), locale);
        m_rbDBObjectCmd = ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), locale);
        m_rbRbsegment = ResourceBundle.getBundle(RbsegmentMsg.class.getName(), locale);
        // The order here fixes the mapping used by getUnitsIndex and getUnitsStringFromIndex:
        // positions 0, 1 and 2 are stored as 1, 2 and 3.
        m_units = new String[3];
        m_units[0] = m_rbRbsegment.getString("TXT_BYTES");
        m_units[1] = m_rbDBObject.getString("KBYTES");
        m_units[2] = m_rbDBObject.getString("MBYTES");
    }

    public EMObjectInitializer getInitializer()
    {
        int iniType = getInitializationType();
        // Only initialization type 0 has an initializer; every other type gets null.
        if(iniType == 0)
            return RbsegmentInitializer.getInstance();
        else
            return null;
    }

    public void initializeAll(Node xml, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
    {
        // Bundles load before the create check, so they are set even when the method then throws.
        setResourceBundleUnits();

        if(!isCreating())
        {
            initialize(xml, repConn, blGuid, blVersion);
            // The component is initialized from the same XML node after the segment itself.
            getRbsegmentComponent().initialize(xml);
        }
        else
        {
            throw new AdminObjectException("Initialize with xml not supported for Create. ");
        }
    }

    public EMObjectXmlInitializer getXmlInitializer()
    {
        return RbsegmentXmlInitializer.instance();
    }

    public EMObjectSQLGenerator getSQLGenerator()
    {
        return RbsegmentSQLGenerator.getInstance();
    }

    /**
     * Initialize the rollback segment and its component.
     */
    public void initializeAll() throws AdminObjectException
    {
        setResourceBundleUnits();

        if (!isCreating())
        {
            initialize();
            getRbsegmentComponent().initialize();
        }
    }

    /**
     * Override DBObject.initCreating().
     */
    public void initCreating()
    {
        // Called only to set m_bAutoUndoMode; the returned value is discarded.
        isAutoUndoMode();
    }

    /**
     * Execute a query and check if auto undo management mode for
     * the current database connection.
     *
     * @return boolean  true if auto undo management mode
     */
    public boolean isAutoUndoMode()
    {
        // Starts empty, so an SQLException or a missing row both leave the mode false.
        String undoManagementMode = "";
        PreparedStatement stmt = null;
		ResultSet result = null;

        EMConnection conn = getEMConnection();

        try
        {
            stmt = conn.prepareStatement("select value from v$parameter" +
                " where name = 'undo_management'");
            result = stmt.executeQuery();

            if(result.next())
            {
                undoManagementMode = result.getString(1);
            }
        }
        catch (java.sql.SQLException ex)
        {
			// Do nothing
        }
		finally
		{
			JDBCUtil.close(stmt, result);
		}

        // The comparison is case-sensitive: only the exact value AUTO sets the flag.
        m_bAutoUndoMode = undoManagementMode.equals("AUTO");

        return m_bAutoUndoMode;
    }


    public RbsegmentComponent getRbsegmentComponent()
    {
        // Built once, and setup receives this segment before the component is first used; this
        // check is not synchronized.
        if ( m_component == null )
        {
            m_component = new RbsegmentComponent();
            m_component.setup(this);
        }
        return m_component;
    }


    public String getRbsegmentName()
    {
        return BeanUtils.prepForDisplay( getName() );
    }


    public void setRbsegmentName( String name )
    {
        // The name is stored in the form given by prepForSQL, and getRbsegmentName converts it
        // back with prepForDisplay.
        setName(BeanUtils.prepForSQL( name ));
    }




    /**
     * Is current connection established to a 9i or later database ?
     *
     * @return true if database version is 9i or later
     *
     */
    public boolean isVersion9iAndUp()
    {
        return (getEMConnection().isVersionEqualOrHigher("9.0"));
    }


    /**
     * Get rollback segment shrink option type
     *
     */
    public String getShrinkOption()
    {
        return(((RbsegmentAttributes) getCurrentAttributes()).shrinkOption);
    }

    /**
     * Set rollback segment shrink option type
     *
     */
    public void setShrinkOption(String shrinkOption)
    {
         ((RbsegmentAttributes) getCurrentAttributes()).shrinkOption = shrinkOption.trim();
    }


    /**
     * Get shrink size
     *
     */
    public String getShrinkSize()
    {
        // The shrink setters call trim(), so passing null to any of them throws
        // NullPointerException.
        return(((RbsegmentAttributes) getCurrentAttributes()).shrinkSize);
    }

    /**
     * Set shrink size
     * @param shrinkSize
     *
     */
    public void setShrinkSize(String shrinkSize)
    {
         ((RbsegmentAttributes) getCurrentAttributes()).shrinkSize = shrinkSize.trim();
    }

    /**
     * Get units
     *
     * @return units
     */
    public String[] getUnits()
    {
        return m_units;
    }

    /**
     * Return the index of this units
     */
    protected int getUnitsIndex(String units)
    {
        // Maps a label to the 1-based stored index; for example, the MB label matches m_units[2]
        // and gives 3. An unknown label falls back to 1, the bytes label. m_units must be set
        // first.
        if (units.equals(m_units[0]))
            return 1;
        else if (units.equals(m_units[1]))
            return 2;
        else if (units.equals(m_units[2]))
            return 3;
        else
            return 1;
    }

    /**
     * Return the units corresponding to the passed index
     */
    protected String getUnitsStringFromIndex(int index)
    {
        // Inverse of getUnitsIndex; any index outside 1-3, such as 0 or 4, gives the bytes label.
        switch (index)
        {
        case 1:
            return m_units[0];
        case 2:
            return m_units[1];
        case 3:
            return m_units[2];
        default:
            return m_units[0];
        }
    }


     public String getShrinkUnits()
     {
        // Units are stored as an index, so the label returned comes from whatever bundle is
        // currently loaded.
        return (getUnitsStringFromIndex(((RbsegmentAttributes) getCurrentAttributes()).shrinkUnits));
     }

     public void setShrinkUnits(String units)
     {
        ((RbsegmentAttributes) getCurrentAttributes()).shrinkUnits = getUnitsIndex(units.trim());
     }



    /**
     * Shrink rollback segment
     *
     */
    public void shrinkRbsegment(Hashtable errors)
    {
        EMConnection conn = getEMConnection();

        // With no connection, the message goes under mainText and no SQL is generated.
        if (conn == null)
        {
            errors.put("mainText",m_rbDBObjectCmd.getString("DATABASE_NOT_AVAILABLE"));
            return;
        }


        // The cast holds because getSQLGenerator returns RbsegmentSQLGenerator.getInstance().
        RbsegmentSQLGenerator sqlGen = (RbsegmentSQLGenerator) getSQLGenerator();

        String sql = sqlGen.getShrinkSQL(this);
        try
        {
            conn.executeDDL(sql);
        }
        catch ( java.sql.SQLException e )
        {
            // Hashtable.put replaces any earlier mainText entry with the database error message.
            errors.put("mainText",e.getMessage() );
        }
    }



    public void validate( Hashtable errors )
    {
        // Needs m_rbRbsegment loaded. The component then adds its own entries to the same errors
        // table.
        if ( getName() == null || getName().equals("") )
            errors.put("rbsegmentName",m_rbRbsegment.getString("TXT_SPECIFY_NAME") );

        getRbsegmentComponent().validate( errors );

    }

    public Link[] getSubTabBarLinks()
    {
        // Only one tab, named d, is built, and its text is not localized.
        Link links[] =
        {
            createLink( "General", resolveURLPrefix("/database/storage/rbsegment?event=goto&value=general"), "d"),
        };
        return links;
    }




    private Link createLink(String text, String destination, String name)
    {
        Link link = new Link();
        link.setText(text);
        link.setDestination(destination);
        link.setName(name);
        return link;
    }


    /**
     * Index into the links from getSubTabBarLinks, where only position 0 exists.
     */
    private int m_subTabBarSelectedIndex = 0;

    public int getSubTabBarSelectedIndex() { return m_subTabBarSelectedIndex; }
    public void setSubTabBarSelectedIndex(int selectedIndex) { m_subTabBarSelectedIndex = selectedIndex; }

    /******************************************************************************************************************/
    /*
     * SelectTablespacePage data
     */
    private SelectTablespaceObject m_selectTablespaceObject = null;

    public SelectTablespaceObject getSelectTablespaceObject()
    {
        // Built on first call. If the factory call throws, the exception is swallowed and the
        // field stays null, so the next call tries again.
        if (m_selectTablespaceObject == null)
        {
            try
    		{
            	m_selectTablespaceObject = (SelectTablespaceObject) AdminObjectFactory.getObjectForCreate(SelectTablespaceObject.class.getName());
                m_selectTablespaceObject.setLocale(this.getLocale());
                m_selectTablespaceObject.setEMConnection(getEMConnection());
                m_selectTablespaceObject.setDestination(resolveURLPrefix("/database/storage/rbsegment"));

                // sort ascending by the first column
                SelectTablespaceDataSource ds = (SelectTablespaceDataSource)
                    m_selectTablespaceObject.getTablespaceDataSource().getTwoDDataSource();
                // Column 0 ascending; the true argument sets the ascending order.
                ds.sort(0, true);
    		}
            catch(AdminObjectException ex)
            {
            }
        }
        return m_selectTablespaceObject;
    }

    public SelectTablespaceUIDataSource getTablespaceDataSource()
    {
        return getSelectTablespaceObject().getTablespaceDataSource();
    }

    public void setSelectTablespacePageFirstVisibleRow(int num)
    {
        // Goes through getTablespaceDataSource, so the picker is built on demand if it does not
        // exist yet.
        getTablespaceDataSource().setIndexOfFirstVisibleRow(num);
    }

}
