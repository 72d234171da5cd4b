/*
 * Presents a dimension's named levels, hierarchies and attributes as one four-column table of
 * component name, localized type, display name and description. The constructor runs
 * buildOlapOptions, which flattens the three source vectors into two parallel row vectors, one of
 * components and one of type tags. getDataAt and setDataAt then read and write the component
 * fields for a given row. isReadOnly reports which cells are editable, using the flag set by
 * setUpdateable, and all localized text comes from the resource bundle.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 *  Table data model listing the named levels, hierarchies and
 *  attributes of a dimension.
 */
public class DimOLAPOptionsDataSource extends AbstractTwoDDataSource
{
    /**
     * One type code per column, indexed by the column constants below; getColumnType indexes it
     * directly, so a column index outside 0 to 3 throws.
     */
    private static final int[] s_columnTypes =
    {
        0, 0, 0, 0
    };

    private String[] s_columnNames;

    private DimOLAPOptionsUIDataSource m_olapOpts = null;
    
    /**
     * These are the same Vector objects held by the DimensionAttributes passed to
     * buildOlapOptions, not copies, so edits made through setDataAt show up in that caller's data.
     */
    private Vector m_levels = null;
    
    private Vector m_hierarchies = null;
    
    private Vector m_attributes = null;

    private int m_numLevels = 0;
    private int m_numHiers  = 0;
    private int m_numAttrs  = 0;
    /**
     * Parallel vectors: element i of m_allComponents is the component shown in row i, and element
     * i of m_allComponentTypes is its LEVEL, HIER or ATTR tag, which getDataAt and setDataAt use
     * to pick the cast.
     */
    private Vector m_allComponents = null;
    private Vector m_allComponentTypes = null;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int m_selectedIndex ;
    
    /**
     * When false, every column is read-only according to isReadOnly; when true, only the display
     * name and description columns become editable.
     */
    private boolean m_updateable = false;

    private final static int DIM_COMP  = 0;
    private final static int COMP_TYPE = 1;
    private final static int DISP_NAME = 2;
    private final static int DESCRIPTION = 3;

    private final static String LEVEL  = "level"; //$NON-NLS-1$
    private final static String HIER   = "hier"; //$NON-NLS-1$
    private final static String ATTR   = "attr"; //$NON-NLS-1$

    /**
     *  Resource bundles for getting the localized messages
     */
    private ResourceBundle m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());

    public DimOLAPOptionsDataSource(DimensionAttributes dimAttrs)
    {
        buildOlapOptions(dimAttrs);
    }

    /**
     * Can be called again to rebuild the rows from new attributes, because it replaces both row
     * vectors rather than appending to them.
     */
    public void buildOlapOptions(DimensionAttributes dimAttrs)
    {
        m_levels       = dimAttrs.m_levels;
        m_hierarchies  = dimAttrs.m_hierarchies;
        m_attributes   = dimAttrs.m_attributes;

        m_numLevels     = m_levels.size();
        m_numHiers      = m_hierarchies.size();
        m_numAttrs      = m_attributes.size();
        
        // Capacity is the total count before filtering, so unnamed components leave part of it
        // unused; for example, 2 levels (one with an empty name), 1 hierarchy and 1 attribute give
        // capacity 4 but only 3 rows: level, hierarchy, attribute at indexes 0, 1, 2.
        m_allComponents     = new Vector(m_numLevels + m_numHiers + m_numAttrs);
        m_allComponentTypes = new Vector(m_numLevels + m_numHiers + m_numAttrs);

        DimAttribute attr       = null;
        DimHierarchy hier       = null;
        DimLevel level          = null;
        
        // Next free row index, shared by all three loops, so levels come first, then hierarchies,
        // then attributes, each group in its source order.
        int now     = 0;
       
        for (int i = 0; i < m_numLevels; i++)
        {
            level = (DimLevel)m_levels.get(i);

            // add this level to the olap options
            if ((level.levelName != null && !level.levelName.equals("")))
            {
                m_allComponents.add(now, level);
                m_allComponentTypes.add(now, LEVEL);
                now++;
            }
        }

        for (int i = 0; i < m_numHiers; i++)
        {
            hier = (DimHierarchy)m_hierarchies.get(i);

            if ((hier.hierarchyName != null && !hier.hierarchyName.equals("")))
            {
                m_allComponents.add(now, hier);
                m_allComponentTypes.add(now, HIER);
                now++;
            }
            
        }

        for (int i = 0; i < m_numAttrs; i++)
        {
            attr = (DimAttribute)m_attributes.get(i);

            if (attr.attributeName != null && !attr.attributeName.equals(""))
            {
                m_allComponents.add(now, attr);
                m_allComponentTypes.add(now, ATTR);
                now++;
            }
        }        
    }
    
    public Vector getDimAttrs() {
       return m_attributes;
    }

    /**
     * Creates the UI wrapper on the first call and returns that same instance afterwards.
     */
    public DimOLAPOptionsUIDataSource getDimOLAPOptionsUI()
    {
        if (m_olapOpts == null)
            m_olapOpts = new DimOLAPOptionsUIDataSource(this);

        return m_olapOpts;
    }
    
    /**
     * Description allows 60 characters and display name 30; any other column index, including the
     * two read-only columns, gets 10.
     */
    public int getMaximumLength(int columnIndex)
    {
        int length = 10;
        
        if (columnIndex == DESCRIPTION)
        {
            length = 60;
        }
        else if (columnIndex == DISP_NAME) 
        {
            length = 30;
        }
        
        return length;
    }

    public void setSelectedIndex(int sel)
    {
        m_selectedIndex = sel;
    }
    
    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    public boolean getUpdateable()
    {
        return m_updateable;
    }

    public void setUpdateable(boolean upd)
    {
        m_updateable = upd;
    }

    public int getColumnCount()
    {
        return getColumnNames().length;
    }

    public int getColumnType(int columnIndex)
    {
        return s_columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        // Rebuilds the array from the current bundle on every call, so headers follow a bundle set
        // later through setResourceBundle; getColumnCount calls this too and so always yields 4.
        s_columnNames           = new String[4];
        s_columnNames[DIM_COMP] = getMsgString("COMP");
        s_columnNames[COMP_TYPE] = getMsgString("TYPE");
        s_columnNames[DISP_NAME] = getMsgString("DISP_NAME");
        s_columnNames[DESCRIPTION] = getMsgString("DESCR");

        return s_columnNames;
    }

    public int getRowCount()
    {
        int size = 0;

        if (m_allComponents != null)
        {
            size = m_allComponents.size(); 
        }

        return size;
    }

    /**
     * Looks up the row's type tag to choose the cast and then the field for the column; COMP_TYPE
     * returns a localized label rather than stored data, a null component or a column outside 0 to
     * 3 gives null, and a row index outside the vectors makes elementAt throw.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        DimLevel level = null;
        DimHierarchy hier = null;
        DimAttribute attr = null;
        
        if (((String)m_allComponentTypes.elementAt(rowIndex)).equals(LEVEL))
        {        
            level = (DimLevel)m_allComponents.elementAt(rowIndex);
            if (level == null) return null;
            switch (columnIndex)
            {
            case DIM_COMP:                
                return level.levelName;
            case COMP_TYPE:
                return getMsgString("LEVEL");
            case DISP_NAME:
                return level.displayName;
            case DESCRIPTION:                
                return level.description;
            default:
                return null;
            }
        }
        else if (((String)m_allComponentTypes.elementAt(rowIndex)).equals(HIER))
        {        
            hier = (DimHierarchy)m_allComponents.elementAt(rowIndex);
            if (hier == null) return null;
            switch (columnIndex)
            {
            case DIM_COMP:                
                return hier.hierarchyName;
            case COMP_TYPE:
                return getMsgString("HIERARCHY");
            case DISP_NAME:
                return hier.displayName;
            case DESCRIPTION:                
                return hier.description;
            default:
                return null;
            }
        }
         else if (((String)m_allComponentTypes.elementAt(rowIndex)).equals(ATTR))
        {        
            attr = (DimAttribute)m_allComponents.elementAt(rowIndex);
            if (attr == null) return null;
            switch (columnIndex)
            {
            case DIM_COMP:                
                return attr.attributeName;
            case COMP_TYPE:
                return getMsgString("ATTRIBUTE");
            case DISP_NAME:
                return attr.displayName;
            case DESCRIPTION:                
                return attr.description;
            default:
                return null;
            }
        }        
        return null;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        // Name and type are never editable in the table, whatever m_updateable is.
        if (columnIndex == DIM_COMP || columnIndex == COMP_TYPE)
        {
            return true;
        }
        else
        {
            if (m_updateable)
                return false;
            else
                return true;
        }
    }

    /**
     * Writes straight into the shared component object; the COMP_TYPE column and unknown columns
     * are ignored. This method does not check isReadOnly, and a name set to empty here keeps its
     * row until buildOlapOptions runs again.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        DimLevel level = null;
        DimHierarchy hier = null;
        DimAttribute attr = null;
        
        if (((String)m_allComponentTypes.elementAt(rowIndex)).equals(LEVEL))
        {        
            level = (DimLevel)m_allComponents.elementAt(rowIndex);
            switch (columnIndex)
            {
            case DIM_COMP:
                level.levelName = (String)obj;
                break;
            case DISP_NAME:                
                level.displayName = (String)obj;
                break;
            case DESCRIPTION:                
                level.description = (String)obj;
                break;
            default:
                break;
            }
        }
        else if (((String)m_allComponentTypes.elementAt(rowIndex)).equals(HIER))
        {        
            hier = (DimHierarchy)m_allComponents.elementAt(rowIndex);
            switch (columnIndex)
            {
            case DIM_COMP:
                hier.hierarchyName = (String)obj;
                break;
            case DISP_NAME:                
                hier.displayName = (String)obj;
                break;
            case DESCRIPTION:                
                hier.description = (String)obj;
                break;
            default:
                break;
            }
        }
        else if (((String)m_allComponentTypes.elementAt(rowIndex)).equals(ATTR))
        {        
            attr = (DimAttribute)m_allComponents.elementAt(rowIndex);
            switch (columnIndex)
            {
            case DIM_COMP:
                attr.attributeName = (String)obj;
                break;
            case DISP_NAME:                
                attr.displayName = (String)obj;
                break;
            case DESCRIPTION:                
                attr.description = (String)obj;
                break;
            default:
                break;
            }
        }        
    }

    public boolean isColumnHidden(int columnIndex)
    {
        return false;
    }

    /**
     * This is for setting the language specific Resource bundle
     */

    public void setResourceBundle(ResourceBundle resourceBundle)
    {
        // A null bundle is ignored, so the one loaded at construction for getLocale() stays in
        // use.
        if (resourceBundle != null) 
        {
            m_rbDim = resourceBundle;
        }
    }
	
    public String getMsgString(String messageID)
    {    
        // ResourceBundle.getString throws MissingResourceException when the key is absent, so
        // every message ID used in this class must exist in the bundle.
        return m_rbDim.getString(messageID);
    }
}
