package oracle.sysman.emo.adm.storage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.stg.IOLayoutItem;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Description:
 * 	This class holds attributes of a topology elem
 *  obtained from running storage topology discovery.
 */

public class TopologyItem
{
    public static final int DETAIL_TYPEID	= 0;
    public static final int DEPEND_TYPEID	= 1;

	private static final Category s_log = Category.getInstance( "oracle.sysman.emo.adm.storage.TopologyItem" );

    private int m_index;
    private String m_name="";
    private String m_type="";
    private String m_description="";
	private String m_numSubElements="";
    private String m_size="";
    private String m_stripeSize="";
    private String m_elementSize="";
    private String m_numDependents="";
    private String m_nodeValue = "";
    private String m_destination = "";

    private TopologyItemTableUI m_elemDetailTable;
    private TopologyItemTableUI m_elemDependTable;

    private DataObject m_rootNode;

    private Locale m_locale = Locale.US;
    private EMConnection m_conn;


    public TopologyItem( IOLayoutItem IOElem, Locale locale, EMConnection conn )
    {
        initialize(IOElem, locale, conn);
    }


    /**
     * Gather necessary attributes common to disk elements.
     *
     * @param IOElem An IOLayoutItem object.
     */
    private void initialize( IOLayoutItem IOElem, Locale locale, EMConnection conn )
    {
        // The null check only logs at DEBUG and does not return; a null IOElem still fails with a
        // NullPointerException on the first getter below.
        if ((IOElem==null) || (locale==null) || (conn==null))
        {
            final boolean b =  s_log.isEnabledFor( Priority.DEBUG );
			if (b) { s_log.debug(" TopologyItem.initialize(): Unable to initialize. "); }
        }

        m_conn = conn;
        m_name =  IOElem.getName();
        m_type =  IOElem.getType();
        m_size =  IOElem.getSize();
        m_index = IOElem.getIndex();
        m_locale =locale;
        m_stripeSize =  IOElem.getStripeSize();
        m_description = IOElem.getDescription();
        m_elementSize = IOElem.getElementSize();
        m_numSubElements = IOElem.getNumSubElements();
    }

    /**
     * The element detail table is lazily initialized;
     * it is populated only when this is invoked and the
     * table is missing or empty.
     */
    public void populateElementDetail(Hashtable error)
    {
        // A table that exists but loaded zero rows (for example after an SQL error) is rebuilt on
        // the next call, so every call retries the query until rows come back.
        if ((m_elemDetailTable == null) ||
            (((TopologyItemDataSource)m_elemDetailTable.getTwoDDataSource()).getRowCount() <= 0))
        {
            setElemDetailTable(error);
        }
    }

    /**
     * Populate the element depend table if it is missing or empty,
     * and build the dependent tree from it.
     */
    public void populateElementDepend(Hashtable error)
    {
        // Same retry rule as the detail table: a missing or empty depend table is queried again on
        // each call.
        if ((m_elemDependTable == null) ||
            (((TopologyItemDataSource)m_elemDependTable.getTwoDDataSource()).getRowCount() <= 0))
        {
            setElemDependTable(error);
        }

        // After the block above m_elemDependTable is never null, because setElemDependTable always
        // assigns a new wrapper.
        TopologyItemDataSource dataMDL = (TopologyItemDataSource) m_elemDependTable.getTwoDDataSource();
        if ( dataMDL != null )
		{
			// The tree is rebuilt on every call, even when the table was reused, so m_rootNode
			// always matches the current rows.
			setTreeData(dataMDL);
			// An empty result is reported through the same error map that populateRows uses, so
			// callers look for one set of keys. Here the values are message keys, not localized
			// text.
			if (dataMDL.getRowCount() <= 0)
			{
				error.put("titleText", "NOT_FOUND");
				error.put("mainText", "NO_DEPENDENT_FOUND");
			}
			// Stored as a decimal string, for example "3" for three dependent files.
			m_numDependents = Integer.toString(dataMDL.getRowCount());
		}
    }

    /**
     * Returns map connection.
     */
    public EMConnection getConnection()
    {
        return m_conn;
    }

    /**
     * Return locale
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * Returns the TopologyItem name
     *
     * @return - Name of this element (e.g. node/meta device/subdisk)
     */
    public String getElemName()
    {
        return m_name;
    }

    public int getElemIndex()
    {
        return m_index;
    }

    /** Returns the IO element type code.
     *
     *  @return - String value.
     */
    public String getElemType()
    {
        return m_type;
    }

    /**
     * @return the element description (e.g. File, sd, rootdg)
     */
    public String getElemDesc()
    {
        return m_description;
    }

    public String getNumSubElem()
    {
        return m_numSubElements;
    }

    /**
     * @return the object size residing on the element.
     */
    public String getObjSizeOnElem()
    {
        return m_size;
    }

    /**
     * @return the stripe size for this element.
     */
    public String getStripeSize()
    {
        return m_stripeSize;
    }

    /**
     * @return element size defined by DB.
     */
    public String getElemSize()
    {
        return m_elementSize;
    }


    /** Returns element detail table.
     *
     *  @return - The element detail table, or null if not yet populated.
     */
    public TopologyItemTableUI getElemDetailTable()
    {
            return m_elemDetailTable;
    }

    /** Returns element depend table.
     *
     *  @return - The element depend table, or null if not yet populated.
     */
    public TopologyItemTableUI getElemDependTable()
    {
            return m_elemDependTable;
    }

	/** Call data source class method to create data source for element detail table.
	 */
    private void setElemDetailTable( Hashtable error )
    {
        m_elemDetailTable = new TopologyItemTableUI(TopologyItemDataSource.getInstanceForDetail( this, error ));
    }

    /** Call data source class method to create data source for element depend table.
	 */
    private void setElemDependTable(Hashtable error )
    {
        m_elemDependTable = new TopologyItemTableUI( TopologyItemDataSource.getInstanceForDepend( this, error ));
    }

    /*
     * Returns tree node data model for dependent.
     */
    public DataObject getTreeData()
    {
        return m_rootNode;
    }

    /*
     * Get destination URL.
     */
    public String getDestination()
    {
        return m_destination;
    }

    /* Set destination URL that should get forwarded to from storage details page when user clicks on an
     * element icon. Null is ignored.
     */
    public void setDestination( String url )
    {
    	if( url != null )
        {
            m_destination = url;
        }
    }

    /** Creates Tree data model.
	 *  @param dsTmp depend data source whose rows become the child nodes.
	 */
    private void setTreeData( TopologyItemDataSource dsTmp)
    {
        // Rows decide both the expandable flag and whether a "nodes" list is attached; with zero
        // rows the root is a leaf with no children entry.
        boolean hasChildren = ( dsTmp.getRowCount() > 0 );

        DictionaryData rootNode = new DictionaryData();
        rootNode.put( "text", m_name );

        if(hasChildren)
        {
            rootNode.put( "expandable", "expanded");
        }else
        {
            rootNode.put( "expandable", "no");
        }

        if( m_description != null )
        {
            // The image is looked up by the trimmed description. An unknown description puts a
            // null "source".
            rootNode.put( "source", (String) TopologyHgridHandler.getTopologyImageMap().get( m_description.trim() ) );
            rootNode.put( "height", "16" );
            rootNode.put( "width", "16" );
            rootNode.put( "expandAll", Boolean.FALSE );
        }

        if( hasChildren  )
        {
            GenDataObjectList childList = new GenDataObjectList( false );
            rootNode.put( "nodes", childList );

            ArrayList rows = dsTmp.getRows();
            int    n    = rows.size();

            for(int i = 0; i < n; i++)
            {
                String [] row = (String []) rows.get(i);
                DictionaryData node = new DictionaryData();

                // A null or empty row still adds an empty node, so the child count always equals
                // the row count.
                if(( row != null ) && ( row.length > 0) )
                {
                    node.put( "text", row[0] );
                    node.put( "expandable", "no");
                    node.put( "source", "/em/images/database/storage/datafile.gif");
                    node.put( "height", "16" );
                    node.put( "width", "16" );
                }
                childList.addItem( node );
            }
        }

        m_rootNode = rootNode;
        // Set only after m_rootNode is assigned; until then getNodeValue returns the empty string.
        m_nodeValue = "okNode";
    }

    public String getNodeValue()
    {
        return m_nodeValue;
    }
}
