package oracle.sysman.emo.adm.schema.index;

import java.text.DateFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.partitions.DataPartitions;
import oracle.sysman.emo.adm.schema.partitions.OneDataPartitionAttributes;
import oracle.sysman.emo.adm.schema.utilities.EstimateSizeUI;
import oracle.sysman.emo.xdb.XDBUtil;

import org.w3c.dom.Node;

/**
Friezer Index class.
 */
public class Index
        extends SchemaObject
{
    //--------------------------------------------------------------------------
    // private static final variable
    //--------------------------------------------------------------------------

    private static final String INDEX_FORM = "indexForm";

    //--------------------------------------------------------------------------
    // protected variable
    //--------------------------------------------------------------------------

    protected IndexColumns      m_columns = null;
    protected IndexSegment      m_seg = null;
    protected IndexSpatial      m_spatial = null;
    protected DataPartitions    m_partitions = null;

    //--------------------------------------------------------------------------
    // private variables
    //--------------------------------------------------------------------------

    private IndexSQLGenerator   m_indexSQLGenerator = null;
    private String              m_header = ""; //header for dialogs
    private String              m_eventType = "";
    private String              m_searchSchema = "";
    private boolean             m_bViewPartitions = false;
    private int                 m_selectedTab = 0; //controls which tab is selected in the UI
    private EstimateSizeUI      m_estimateSizeUIBean = null;
    private boolean             m_tablespaceChanged = false;
    private IndexColumnDataSource m_indexColumnDS = null;
    private JoinIndexColumnsDataSource m_joinIndexColumnsDS = null;
    private boolean             m_lastOnTable = true;

    private static final String S_UNINITIALIZED = "-1";
    private ResourceBundle      m_schemaMsgs = null;
    private ResourceBundle      m_dbMsgs = null;
    private DateFormat          m_nlsDateFmt = null;
    private String              m_indexedTablePage = null;

    //Values to represent different levels of advanced compression availability.
    //These values are set this way so that a >= to the constant value will represent a minimal level of OLC support.
    private static final int MODE_UNINITIALIZED = -1;
    private static final int MODE_NOT_SUPPORTED   = 0;
    private static final int MODE_ADVANCED_LOW    = 1;
    private static final int MODE_ADVANCED_LOW_HIGH = 2;
    
    //The default value for this variable should always be something NOT 0, 1 or 2 to signify that this hasn't been set.
    private int m_iAdvancedCompressionMode = MODE_UNINITIALIZED;

    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------

    public Index()
    {
        setCurrentAttributes(new IndexAttributes());
        setOriginalAttributes(new IndexAttributes());
    }

    //--------------------------------------------------------------------------
    // implements abstract methods of UIBean
    //--------------------------------------------------------------------------

    // Initialize all the objects being used by this Index object.
    //
    // The idea is that initialize() retrieves the data only from the base table,
    // and does not recursively initialize () the web-beans. So initialize() has
    // to be explicitly called on each webbean. This method does that.
    public void initializeAll() throws AdminObjectException
    {
        // On create, nothing to do
        if (! isCreating())
        {
            // initialize the index
            initialize();
            // initialize the segment
            getIndexSegment().initialize();
            // initialize the columns of the index

            getIndexColumns().initialize();
            getIndexSpatial().initialize();
            // If the index is partitioned also initialize the partition data
            if (isPartitioned())
            {
                // Records that a full initialize ran, before the partitions load, so repeated
                // initializeAll calls can use it.
                setInitializeAll(true);
                getDataPartitions().initialize();
            }
        }
    }

    /**
     * Initialize all the objects being used by this Index object
     * from XML representation.
     * @param  xml  The xml document
     * @param  repConn The Repos EMConnection
     * @param  blGuid GUID of the baseline
     * @param  blVersion Version of the baseline
     * */
    public void initializeAll(Node xml, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
    {
        // On create, nothing to do
        if (! isCreating())
        {
            // Order matters: the index attributes load first, because isPartitioned below reads
            // them.
            initialize(xml, repConn, blGuid, blVersion);
            getIndexSegment().initialize(xml);
            getIndexColumns().initialize(xml);

            if (isPartitioned())
            {
                setInitializeAll(true);
                getDataPartitions().initialize(xml);
            }
        }
        else
        {
            // Initializing from XML only applies to existing objects; create mode always throws.
            throw new AdminObjectException("Initialize with xml not supported for Create. ");
        }
    }

    public EMObjectXmlInitializer getXmlInitializer()
    {
        return DBIndexXmlInitializer.instance();
    }

    /**
      Return the schema object type of the Index:
      "XML_INDEX" for an XML index, otherwise the type from SchemaObject.
    */
    public String getSchemaObjectType()
    {
        if (isXMLIndex())
        {
            return "XML_INDEX";
        }
        else
        {
            return super.getSchemaObjectType();
        }
    }

    //--------------------------------------------------------------------------
    // Overrides abstract from SchemaObject
    //--------------------------------------------------------------------------

    //
    // returns the form name of the object bean - used by JSP/Struts.
    //
    public String getFormName()
    {
        return INDEX_FORM;
    }

    //--------------------------------------------------------------------------
    // routines for UI stuff
    //--------------------------------------------------------------------------

    public void setSelectedTab(int tabIndex)
    {
        m_selectedTab = tabIndex;
    }

    public int getSelectedTab()
    {
        return m_selectedTab;
    }

    public IndexSegment getIndexSegment()
    {
        if (m_seg == null)
        {
            m_seg = new IndexSegment();

            m_seg.setup(this);
        }
        return m_seg;
    }

    // for display of the checkbox
    public boolean getDisableCompressOption()
    {
        // For a cluster index compression is always disabled; on a table it follows the segment
        // and is also disabled for XML indexes.
        if(isOnTable())
        	return getIndexSegment().getDisableCompressOption() || isXMLIndex();
        else
        	return true;
    }

    // disable prefix length choices
    public boolean getDisableCompressPrefixLength()
    {
        // Disabled when editing a partitioned index, or when the segment offers no prefix lengths.
        return ( ( isEditing() && isPartitioned() )
            || getIndexSegment().getPrefixLengthChoices().length <= 0);
    }

    public IndexColumns getIndexColumns()
    {
        if (m_columns == null)
        {
            m_columns = new IndexColumns();

            m_columns.setup(this);
        }

        return m_columns;
    }
    
    public IndexSpatial getIndexSpatial()
    {
        if (m_spatial == null)
        {
            m_spatial = new IndexSpatial();

            m_spatial.setup(this);
        }

        return m_spatial;
    }


    public String getIndexName()
    {
        return BeanUtils.prepForDisplay(getName());
    }

    public void setIndexName(String indexName)
    {
        setName(BeanUtils.prepForSQL(indexName));
    }

    public boolean isBitmapIndex()
    {
        IndexAttributes attributes = (IndexAttributes)getCurrentAttributes();

        // Comparison ignores case; getIndexType null simply gives false.
        return "bitmapIndex".equalsIgnoreCase(attributes.getIndexType());
    }

    public boolean isBTreeIndex()
    {
    	 IndexAttributes attributes = (IndexAttributes)getCurrentAttributes();

         return "bTreeIndex".equalsIgnoreCase(attributes.getIndexType());
    }
    public boolean isXMLIndex()
    {
        String type = getMType();

        if ("XML_INDEX".equalsIgnoreCase(type))
        {
            return true;
        }
        return false;
    }

    public boolean isNotXMLIndex()
    {
        return !isXMLIndex();
    }

    public boolean isTextIndex()
    {
        IndexAttributes attr = (IndexAttributes)getCurrentAttributes();
        // Unlike the bitmap and B-tree checks, this comparison is case-sensitive.
        return("domainIndex".equals(attr.getIndexType()));
    }

    public void setIndexType(String indexType)
    {
        IndexAttributes attributes = (IndexAttributes)getCurrentAttributes();

        attributes.setIndexType(indexType);
    }

    public boolean isBitmapJoinIndex()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_bBitmapJoin;
    }

    public void setBitmapJoinIndex(boolean value)
    {
        ((IndexAttributes)getCurrentAttributes()).m_bBitmapJoin = value;
    }

    public boolean getShowJoinIndexOption()
    {
        // The join option needs version 9 or higher and a bitmap index.
        return(isVersionEqualOrHigher9() && isBitmapIndex());
    }

    public boolean getShowPopulateColumnsButton()
    {
        return(isCreating() && (!isBitmapJoinIndex()));
    }

    public boolean isNormalIndex()
    {
        return (!isBitmapIndex());
    }

    public boolean getUniqueCheck()
    {
        boolean isUnique = getIndexSegment().isUnique();
        boolean isNormal = isNormalIndex();
        return(isUnique && isNormal);
    }

    public boolean isFunctionaIndex()
    {
        return ((IndexAttributes)getCurrentAttributes()).isFunctionalIndex();
    }

    public String getStatus()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_status;
    }

    public void setStatus(String status)
    {
        ((IndexAttributes)getCurrentAttributes()).m_status = status;
    }

    public String getOnObjectName()
    {
        String tmp =  BeanUtils.prepForDisplay(((IndexAttributes)getCurrentAttributes()).m_onObjectName);
        // An unquoted name containing a dot is wrapped in double quotes, so that
        // getOnSchemaAndObject's "schema.object" stays unambiguous when split again.
        if (tmp != null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"')
        	return "\"" + tmp + "\"";
        else
        	return tmp;
    }

    // The URL of the link on the indexed object - page that should be launched if the link is clicked
    // - this is set dynamicly from within the Indexed-Object Info page - and used by the Index-Info page.
    public void setIndexedTablePage(String urlValue)
    {
        m_indexedTablePage = urlValue;
    }

    public String getIndexedTablePage()
    {
        return m_indexedTablePage;
    }

    public String getOnSchemaAndObject()
    {
        String schema = getOnSchemaName();

        // An empty or null schema yields the object name alone, with no leading dot.
        if (schema == null || schema.equals(""))
        {
            return getOnObjectName();
        }
        else
        {
            return schema + "." + getOnObjectName();
        }
    }

    public void setOnSchemaAndObject(String onSchemaAndObject)
    {
        // A null argument throws NullPointerException here.
        int dotIndex = onSchemaAndObject.indexOf(".");

        if (dotIndex != -1)
        {
            // Tokens include the delimiters themselves, so dots and quotes reach the loop and can
            // be tracked. For example, "A.B".C gives schema "A.B" and object C, because the dot
            // inside quotes does not split.
            StringTokenizer st = new StringTokenizer(onSchemaAndObject, ".\"", true);
            StringBuffer sb = new StringBuffer();
            boolean bInQuotes = false;
            boolean bSplit = false;

            while (st.hasMoreTokens())
            {
                String s = st.nextToken();
                // Only the first dot outside quotes ends the schema part. Every later token,
                // including more dots, becomes part of the object name.
                if (s.equals(".") && bInQuotes == false)
                {
                    setOnSchemaName(sb.toString());
                    bSplit = true;

                    // The rest of the tokens make up the object name
                    break;
                }
                else
                {
                    if (s.equals("\""))
                    {
                        bInQuotes = !bInQuotes;
                        sb.append(s);
                    }
                    else
                        sb.append(s);
                }
            }

            // Every dot was inside quotes, so the whole input is the object name
            if (!bSplit)
            {
                setOnSchemaName("");
                setOnObjectName(onSchemaAndObject);
                return;
            }

            // Reset the StringBuffer and append the rest of the string - object name
            sb.setLength(0);

            while (st.hasMoreTokens())
            {
                String s = st.nextToken();
                sb.append(s);
            }

            setOnObjectName(sb.toString());
        }
        else
        {
            // With no dot at all, the schema is cleared and the whole input becomes the object
            // name.
            setOnSchemaName("");

            setOnObjectName(onSchemaAndObject);
        }
    }


    // Overridden
    public void setOnObjectName(String onObjectName)
    {
        // Unquoted names are upper-cased in the bean's locale; double-quoted names keep their
        // case. A null name throws NullPointerException.
        onObjectName = SearchKeyUtils.isDoubleQuoted(onObjectName)? onObjectName : onObjectName.toUpperCase(getLocale());
        ((IndexAttributes)getCurrentAttributes()).m_onObjectName = BeanUtils.prepForSQL(onObjectName);
    }

    public String getOnSchemaName()
    {
        String tmp =  BeanUtils.prepForDisplay(((IndexAttributes)getCurrentAttributes()).m_onSchemaName);
        // Same quoting rule as getOnObjectName, applied to the schema part.
        if (tmp != null && tmp.indexOf(".") >= 0 && tmp.charAt(0) != '"')
        	 return "\"" + tmp + "\"";
        else
        	return tmp;       	
    }

    // Overridden from SchemaObject
    public void setOnSchemaName(String onSchemaName)
    {
        // Same rule as setOnObjectName: upper-case unless double-quoted. A null name throws
        // NullPointerException.
        onSchemaName =  SearchKeyUtils.isDoubleQuoted(onSchemaName)? onSchemaName : onSchemaName.toUpperCase(getLocale());
        ((IndexAttributes)getCurrentAttributes()).m_onSchemaName = BeanUtils.prepForSQL(onSchemaName);
    }

    public boolean isOnTable()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_bOnTable;
    }

    public boolean getLastOnTable()
    {
        return m_lastOnTable;
    }

    public void setLastOnTable(boolean b)
    {
        m_lastOnTable = b;
    }

    public void setOnTable(boolean bOnTable)
    {
        ((IndexAttributes)getCurrentAttributes()).m_bOnTable = bOnTable;
    }

    public boolean isUnique()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_bUnique;
    }

    public boolean isFunctionalIndex()
    {
        return ( ((IndexAttributes)getCurrentAttributes()).m_bFunctionalIndex );
    }

    public void setFunctionalIndex(boolean isFunctionalIndex)
    {
        ((IndexAttributes)getCurrentAttributes()).m_bFunctionalIndex = isFunctionalIndex;
    }

    public boolean isDefaultInstancesNumber()
    {
        return ( ((IndexAttributes)getCurrentAttributes()).m_bDefaultInstancesNumber );
    }

    public void setInstanceDefault(boolean isDefaultInstancesNumber)
    {
        ((IndexAttributes)getCurrentAttributes()).m_bDefaultInstancesNumber = isDefaultInstancesNumber;
    }

    public int getInstancesNumber()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_instancesNumber;
    }

    public void setInstancesNumber(int instancesNumber)
    {
        ((IndexAttributes)getCurrentAttributes()).m_instancesNumber = instancesNumber;
    }

    public String getTablespace()
    {
        // Before the segment exists this returns the localized default label rather than creating
        // the segment. That keeps the comparison in setTablespace cheap for a fresh bean.
        if (m_seg != null)
        {
            //map  "<Default>" to db default
            String ts = getIndexSegment().getTablespace();
            // The segment stores the literal "<Default>"; the UI sees the localized DEFAULT_OPT
            // text instead. setTablespace maps it back the other way.
            return "<Default>".equals(ts) ? getDbNLSMsg("DEFAULT_OPT") : ts;
        }
        else
            return getDbNLSMsg("DEFAULT_OPT");
    }

    public String getRealTablespace()
    {
        return getIndexSegment().getRealTablespace();
    }

    public void setTablespace(String tablespace) throws AdminObjectException
    {
        // Only reset the segment if the tablespace is actually different
        if (! getTablespace().equals(tablespace))
        {
        	// need to re-initialize the spacemap if tablespace changed 
           	m_tablespaceChanged = true;
            getIndexSegment().storageNeedsInit();

            //map "default" to <Default>
            if (getDbNLSMsg("DEFAULT_OPT").equals(tablespace))
            {
                getIndexSegment().setTablespace("<Default>");
            }
            else
            {
                getIndexSegment().setTablespace(tablespace);
            }
        }
    }

    /**
     * Use this to set the schema of this index.
     */
    // Overridden from SchemaObject
    public void setSchemaName(String schemaName)
    {
        // For SER edit, if tablespace is <Default>, then user can also
        // change the schema - in that case schema needs to be re-initialized
        // - We don't de-initialize for Tablespace - since that is a part
        //   of the segment.
        if (m_seg!= null
            && getIndexSegment().getTablespace().equals("<Default>")
            && !(getSchemaName().equals(schemaName)))
        {
            getIndexSegment().storageNeedsInit();
        }

        super.setSchemaName(schemaName);
    }

    // Get the partitions for this index
    public DataPartitions getDataPartitions()
    {
        if (m_partitions == null)
        {
            m_partitions = new DataPartitions(this);
            // The locale is set before setup, so the partitions start with the index's locale.
            m_partitions.setLocale(getLocale());
            m_partitions.setup(this);
        }
        return m_partitions;
    }

    public boolean isPartitioned()
    {
        // While creating, partitioning depends only on being on a table and on an Enterprise
        // Edition database; the stored attribute is used only when editing.
        if (isCreating() )
        {
            // If this index being created is on a table and the database is EE,
            // then partitioned is supported
            if( isOnTable() &&  getEMConnection().isEnterpriseEdition())
            {
                return true;
            }

            // If this index is being created on a cluster - can not partition
            return false;
        }

        // for edit - use original value
        return ((IndexAttributes)getCurrentAttributes()).isPartitioned();
    }

    public boolean getPartitioned()
    {
    	return isPartitioned();        
    }

    // Used in UI code to determine whether to show any partition attribs or not
    public boolean getShowPartition()
    {
        // for spatial index on edit do not allow to edit
        return (!isShowSpatial() && isPartitioned() && isNotXMLIndex());
    }

    // Used in the UI code to determine whether to show segments or not
    public boolean getShowSegments()
    {
        // For spatial index on edit do not allow to edit
        // and don't allow for xml index on edit
        return (isEditing() && !isShowSpatial() && isVersionEqualOrHigher10i() && isNotXMLIndex());
    }

    // This applies onyly to edits - for these do not diaply the partitions
    public void setHidePartitions(boolean flag)
    {
        ((IndexAttributes)getCurrentAttributes()).setHidePartitions(flag);
    }

    public boolean hidePartitions()
    {
        return ((IndexAttributes)getCurrentAttributes()).getHidePartitions();
    }

    //--------------------------------------------------------------------------
    // Utility routines
    //--------------------------------------------------------------------------

    /*  Return the partition specified by name  */
    public OneDataPartitionAttributes getPartition(String partName)
    {
        return getDataPartitions().getPartition(partName);
    }

    /*  Return the subpartition specified by name  */
    public OneDataPartitionAttributes getSubpartition(String subName,
                                                      String partName)
    {
        return getDataPartitions().getSubpartition(subName, partName);
    }

    //--------------------------------------------------------------------------
    // other methods
    //--------------------------------------------------------------------------
    public EMObjectSQLGenerator getSQLGenerator()
    {
        String dbVersion = null;

        if (m_indexSQLGenerator == null)
        {
            m_indexSQLGenerator = IndexSQLGenerator.getInstance();
        }

        return m_indexSQLGenerator;
    }

    public EMObjectInitializer getInitializer()
    {
        //retrun different initializer for non-oracle database type
        int iniType = getInitializationType();
        // Only initialization type 0 has an initializer; any other type returns null.
        if (iniType == 0)
        {
            return DBIndexInitializer.getInstance();
        }
        else
        {
            return null;
        }
    }

    public int getDegree()
    {
        IndexAttributes current = (IndexAttributes)getCurrentAttributes();

        return current.m_degree;
    }

    public void setDegree(int degree)
    {
        IndexAttributes current = (IndexAttributes)getCurrentAttributes();

        current.m_degree = degree;
    }

    public void setEventType(String event)
    {
        m_eventType = event;
    }

    public void setViewPartitions(boolean value)
    {
        m_bViewPartitions = value;
    }

    /**
     * get header for UI dialogs
     */
    public String getHeader()
    {
        Object[] args = {getSchemaName(), getIndexName()};
        // An unknown event type leaves m_header as it was from the previous call, or "" initially.
        if (m_eventType.equals("create") ||
            m_eventType.equals("createLike") || m_eventType.equals("createIndex"))
        {
            m_header = getNLSMsg("CREATE_INDEX");
        }
        else if (m_eventType.equals("view"))
        {
            if(m_bViewPartitions)
            {
                m_header = getNLSMsg("VIEW_INDEX_PARTITIONS_HEADER",args);
            }
            else
            {
                m_header = getNLSMsg("VIEW_INDEX_HEADER",args);
            }
        }
        else if (m_eventType.equals("edit") || m_eventType.equals("compile"))
        {
            m_header = getNLSMsg("EDIT_INDEX_HEADER", args);
        }

        return m_header;
    }

    public String getNLSMsg(String msgID)
    {
        return super.getNLSMsg(IndexMsg.class.getName(), msgID);
    }

    public String getNLSMsg(String msgID, Object[] args)
    {
        return(super.getNLSMsg(IndexMsg.class.getName(), msgID, args));
    }

    /**
     * get message from the DBObjectMsg resource bundle
     */
    private String getDbNLSMsg(String msgID)
    {
        if (m_dbMsgs == null)
        {
            //set DBO resource bundle
            m_dbMsgs =
                ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                         getLocale());
        }
        return m_dbMsgs.getString(msgID);
    }

    public boolean getShowAliasOption()
    {
        // Depends on getIndexColumnDS being non-null; see that method's failure path.
        return (getIndexColumnDS().m_colExprAdded);
    }

    public void validate(Hashtable errors)
    {
        // On Create Table - ignore any errors that might come - since eventually
        // we need to show all the steps
        if (!this.m_eventType.equals("createOnTable") && !this.m_eventType.equals("createOnCluster"))
        {
            // Navigation-style events (populate, insert, goto, delete) may run with the name still
            // empty.
            if (    (getIndexName() == null || getIndexName().equals(""))
                 && !m_eventType.equals("populate")
                 && !m_eventType.equals("insert")
                 && !m_eventType.equals("goto")
                 && !m_eventType.equals("delete")
                )
            {
                errors.put("indexName", getNLSMsg("INDEX_NAME_MISSING"));
            }


            if (isCreating() && !m_eventType.equals("insert"))
            {
                if (getOnObjectName() == null || getOnObjectName().equals(""))
                {
                    errors.put("onSchemaAndObject",
                               getNLSMsg("INDEX_OBJ_NAME_MISSING"));
                }
                // Validate if XmlType column name is provided
                  // for creating any kind of XML index
                else if ("XML_INDEX".equalsIgnoreCase(getMType()))
                {
                    // Validate if XmlType column name is provided
                    if (   XDBUtil.isXMLColumnTable(getOnSchemaName(),
                                                    getOnObjectName(),
                                                    getEMConnection())
                        && (   getXmlTypeColumnName() == null
                            || getXmlTypeColumnName().equalsIgnoreCase("")) )
                    {
                        // The error key is a localized label rather than a field id, unlike the
                        // other entries put into errors.
                        errors.put(super.getNLSMsg(DBObjectMsg.class.getName(),
                                                  "XMLTYPE_COLUMN_NAME"),
                                   getNLSMsg("XML_TYPE_COLUMN_REQUIRED"));
                    }

                    // Validate path table Name if simple index <> semantic/value
                    if (isPathTableRequired())
                    {
                        errors.put(super.getNLSMsg(DBObjectMsg.class.getName(),
                                                   "TABLESPACE"),
                                   getNLSMsg("XML_PATH_TABLE_REQUIRED"));
                    }
                }

            }
        }
    }

    // Editing is any mode other than create
    public boolean isEditing()
    {
        return (!isCreating());
    }

    public boolean isViewing()
    {
        // Mode 2 is treated as viewing, as SchemaObject defines the modes.
        return (getMode() == 2);
    }

    public boolean isOnline()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_bOnline;
    }

    public void setOnline(boolean v)
    {
        ((IndexAttributes)getCurrentAttributes()).m_bOnline = v;
    }

    public boolean isComputeStatistics()
    {
        return ((IndexAttributes)getCurrentAttributes()).m_bComputeStatistics;
    }

    public void setComputStatistics(boolean v)
    {
        ((IndexAttributes)getCurrentAttributes()).m_bComputeStatistics = v;
    }

    // Returns the text to be shown on the button
    public String getColumnsButtonText()
    {
        if (isOnTable())
        {
            return (getNLSMsg("POPULATE_COLUMNS"));
        }
        else
        {
            return (getNLSMsg(DBObjectMsg.class.getName(), "SHOW_COLUMNS"));
        }
    }

    public String getIndexedObjectHeader()
    {
        return (getNLSMsg("INDEXED_OBJ"));
    }

    public String getIndexType()
    {
        if (isBitmapIndex())
        {
            return (getNLSMsg("BITMAP_INDEX"));
        }
        else
        {
            return (getNLSMsg("NORMAL_INDEX"));
        }
    }

    // Returns TABLE or CLUSTER based on current nls
    public String getIndexedObjectType()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        if (isOnTable())
        {
            return (rb.getString("TABLE"));
        }
        else
        {
            return (rb.getString("CLUSTER"));
        }
    }

    //Returns true if the database supports the online option and it is not bitmap or on a cluster
    public boolean getEnableOnlineOpt()
    {
        // Online builds need 8.1 or higher and are not offered for bitmap or cluster indexes.
        return (isVersionEqualOrHigher81() && (!isBitmapIndex()) && isOnTable());
    }

    //Returns true if the online option is not enabled, the partitioned index is being
    //edited, or it is an XML index.
    public boolean getDisableOnlineOpt()
    {
        return (  (!getEnableOnlineOpt())
               || (isPartitioned() && isEditing())
               || isXMLIndex() );
    }

    // Disable the nosort option for bitmap, cluster, partitioned edit and XML indexes
    public boolean getDisableNosortOpt()
    {
        return (  isBitmapIndex()
               || (!isOnTable())
               || (isPartitioned() && isEditing())
               || isXMLIndex());
    }

    // Disable compute stats option if editing a partitioned index or for an XML index
    public boolean getDisableComputeStatsOpt()
    {
        return (  (isPartitioned() && isEditing())
               || isXMLIndex());
    }

    public boolean isVersionEqualOrHigher81()
    {
        return (getEMConnection().isVersionEqualOrHigher("8.1"));
    }

    public boolean isVersionEqualOrHigher9()
    {
        return (getEMConnection().isVersionEqualOrHigher("9"));
    }

    public boolean isVersionEqualOrHigher10()
    {
        return (getEMConnection().isVersionEqualOrHigher("10.0"));
    }
    
    public boolean isCreatingAndVersionHigher10()
    {
        return (isCreating() && isVersionEqualOrHigher10());
    }

    //--------------------------------------------------------------------------
    // Things Dealting with Helm and DataSource..
    //--------------------------------------------------------------------------

    // NOTE : THIS IS IN-CORRECT - THIS URL MIGHT GET USED IF THIS INDEX IS BEING
    // USED AS A TRANSPARENT FORM - SO THAT THE GENERIC FORM NEEDS TO BE CALLED.
    // IF YOU HAVE A BETTER MECHANISM, FEEL FREE TO GET RID OF THIS.
    public String resolveURLPrefix(String url)
    {
        // All index URLs are resolved under the "/index" prefix by the superclass.
        return super.resolveURLPrefix("/index" + url);
    }

    public String getDestination()
    {
        return resolveURLPrefix("");
    }

    public String getSchemaDestination()
    {
        return "javascript:launchLov('" + getDestination() +
            "?event=selectSchema',700,500)";
    }

    public String getTablespaceDestination()
    {
        return "javascript:launchLov('" + getDestination() +
            "?event=selectTablespace',700,500)";
    }

    public String getIndexedObjectDestination()
    {
        return "javascript:launchLov('" + getDestination() +
            "?event=selectSchemaAndObject',700,500)";
    }

    public String isRequired()
    {
        if (isCreating())
        {
            return "yes";
        }
        else
        {
            return "no";
        }
    }

    public Integer getSelectedIndex()
    {
        // Throws NullPointerException if the column data source could not be built.
        return new Integer(getIndexColumnDS().getSelectedIndex());
    }

    /**
     * Might have to move this to  Object Bean
     */
    public boolean isShowSpatial()
    {
        // While creating, the spatial choice lives in the column data source; when editing, it
        // comes from the stored attribute.
        if (isCreating()) return getIndexColumnDS().isShowSpatial();
        else return isSpatial();
    }

    public boolean isShowSpatialTab()
    {
        if (isVersionEqualOrHigher9())
        {
            return isShowSpatial();
        }
        else
        {
            return false;
        }
    }

    public boolean getDontShowSpatial() {
        return !isShowSpatial();
    }

    public boolean isDontShowSpatial() {
        return !isShowSpatial();
    }

    public boolean isDisabledOthersOptionForSpatial()
    {
        if( isCreating() )
        {
            // While editing, other options are always disabled for spatial indexes.
            return (getIndexColumnDS().isDisabledOthersOptionForSpatial() || isXMLIndex());
        }
        else
        {
            return true;
        }
    }

    public boolean isShowSingleSelection()
    {
        return isCreating() && isSpatial() && isShowSpatial();
    }

    public boolean useSpatialSQLGenerator()
    {
        return isSpatial() && isShowSpatial();
    }

    public void setShowSpatial(boolean value) {
        getIndexColumnDS().setShowSpatial(value);
    }

    //check if current index is spatial - used on Index object when editing.
    public boolean isSpatial()
    {
        // Reading the spatial flag also copies it into the column data source, so this getter has
        // a side effect and may trigger a build of that data source.
        boolean isSpatial = ((IndexAttributes)getCurrentAttributes()).isSpatial();
        getIndexColumnDS().setIsspatial(isSpatial);
        return isSpatial;
    }

    //set isSpatial - used on Index object when editing.
    public void setIsSpatial(boolean value)
    {
        ((IndexAttributes)getCurrentAttributes()).setIsSpatial(value);
    }

    public boolean getDisabled() {
        // false if is creating, true if is editing.
        return !isCreating();
    }

    public boolean isOnPartitioned()
    {
        return ((IndexAttributes)getCurrentAttributes()).getOnPartitioned();
    }

    public boolean isOnIOT()
    {
        return ((IndexAttributes)getCurrentAttributes()).getOnIOT();
    }

    public String getSelectOnObjectDest()
    {
        return "javascript:launchLov('" + getDestination() +
            "?event=selectIndexOnObject',700,500)";
    }

    public String getColExprAliasInstText()
    {
        Object args[] = {getOnSchemaAndObject()};
        return getNLSMsg("INDEX_ALIAS_FOR_TABLE",args);
    }

    public IndexColumnDataSource getIndexColumnDS()
    {
        // The column data source is rebuilt when the table/cluster choice differs from
        // m_lastOnTable. This method never updates m_lastOnTable, so callers must do that through
        // setLastOnTable.
        if( m_indexColumnDS == null ||  m_lastOnTable != isOnTable() )
        {
            // If initialize fails, the previous data source is kept; on the first call, when
            // there is none, the failure is rethrown as an unchecked exception.
            try
            {
                IndexColumns indexColumns = getIndexColumns();
                indexColumns.initialize();
                m_indexColumnDS = new IndexColumnDataSource(indexColumns,isOnTable(),getLocale());
            }
            catch(AdminObjectException e)
            {
                // keep the previous data source if there is one
                if (m_indexColumnDS == null)
                {
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
        }

        return m_indexColumnDS;
    }

    public JoinIndexColumnsDataSource getJoinIndexColumnsDS() {

        // create if it doesn't exists
        if( m_joinIndexColumnsDS == null )
        {
            m_joinIndexColumnsDS = new JoinIndexColumnsDataSource(getDestination(),
                                                                    getLocale());
        }

        return m_joinIndexColumnsDS;
    }

    //--------------------------------------------------------------------------
    //methods related to the size estimation Helm dialog.
    //--------------------------------------------------------------------------
    public EstimateSizeUI getEstimateSizeUIBean() throws AdminObjectException{
        //create the bean once and reinitialize it on each call so that the values
        //are current in the getxxx() methods.
        if (m_estimateSizeUIBean == null)
        {
            //if not created yet, create it
            m_estimateSizeUIBean = new EstimateSizeUI(this, getIndexSegment(),
                                 getEMConnection(), getLocale());
            try
            {
                //initialize the bean first
                m_estimateSizeUIBean.reinitialize();
            }
            catch(AdminObjectException e)
            {
                //throw an exception that getting the create index cost failed.
                throw new AdminObjectException("Failed to get create index cost:" + e.getMessage());
            }
        }
        else
        {
            // if it's already created, re-initialize it.
            try
            {
                // The tablespace is pushed before reinitialize so that the estimate uses it. The
                // flag is cleared only if reinitialize succeeds, so a failure retries on the next
                // call.
                if (m_tablespaceChanged)
                {  
                   	m_estimateSizeUIBean.setTablespaceName(this.getTablespace());
                }
                m_estimateSizeUIBean.reinitialize();
                m_tablespaceChanged = false;
            }
            catch(AdminObjectException e)
            {
                //throw an exception that getting the create index cost failed.
                throw new AdminObjectException("Failed to get create index cost:" + e.getMessage());
            }
        }
        return m_estimateSizeUIBean;
    }

    /* Indicate whether a full initialize was done in this lifetime.
       We need this flag to optimize on the multiple initializeAll() calls
       we were forced to add */
    public void setInitializeAll(boolean flag)
    {
        ((IndexAttributes)getCurrentAttributes()).setInitializeAll(flag);
    }

    /** Retrive the flag indicating whether a full initialize was done in this lifetime as logical attribute
      */
    public boolean getInitializeAll()
    {
        return ((IndexAttributes)getCurrentAttributes()).getInitializeAll();
    }

     /**
     * get job type
     * @return string
     */
    public String getJobType()
    {
        return "INDEX";
    }

    //Statistics attributes of the index, formatted for display
    public String getAvgDataBlocksPerKey() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_avgDataBlocksPerKey);
    }

    public String getAvgLeafBlocksPerKey() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_avgLeafBlocksPerKey);
    }

    public String getBlevel() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_blevel);
    }

    public String getClusteringFactor() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_clusteringFactor);
    }

    public String getDistinctKeys() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_distinctKeys);
    }

    public String getLastAnalyzed() {

        String date = getSchemaMsg("NEVER_ANALYZED");
        IndexAttributes attr = (IndexAttributes)getCurrentAttributes();

        // The null check is on m_lastAnalyzed, but formatting uses m_analysisCalendar; the two are
        // expected to be set together.
        if (attr.m_lastAnalyzed != null)
        {
            date = getNLSDateFormat().format(attr.m_analysisCalendar.getTime());
        }

        return date;
    }

    /**
    * Returns date-time format for current nls locale.
    * @return DateFormat valid for date & time with medium style
    */
    private DateFormat getNLSDateFormat()
    {
        if (m_nlsDateFmt == null)
        {
            // Created once per bean, using the locale in force at that first call.
            m_nlsDateFmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
        }
        return m_nlsDateFmt;
    }

    public String getLeafBlocks() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_leafBlocks);
    }

    public String getNumRows() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_numRows);
    }

    public String getSampleSize() {

        return getDisplayStat(((IndexAttributes) getCurrentAttributes()).m_sampleSize);
    }

    public String getDisplayStat(String statVal)
    {
        String val = statVal;

        // The string "-1" marks a statistic that was never gathered and is shown as the localized
        // N/A text.
        if (S_UNINITIALIZED.equals(val))
        {
            val = getSchemaMsg("N_A");
        }

        return val;
    }

    public String getSchemaMsg(String msgID)
    {
        if (m_schemaMsgs == null)
        {
            //set schema resource bundle
            m_schemaMsgs =
                ResourceBundle.getBundle(SchemaMsg.class.getName(),
                                         getLocale());
        }
        return m_schemaMsgs.getString(msgID);
    }

    /**
     * XML Related Methods
     */

    /**
     * Retrieves xml type column name for XML index
     */
    public String getXmlTypeColumnName()
    {
        IndexAttributes attributes = (IndexAttributes)getCurrentAttributes();

        return attributes.getXmlTypeColumnName();
    }


    /*
     * on the create index UI, we can only know when to supply a create path-table GUI
     * if user indicates it is an xml index, and also give the column name -
     * as one xml table can have multiple xml columns, and different types on indexes needed
     * for user specified columns; as in the following:
     *
      col xml  for xmltype column xml element
      col xml2 for xmltype column xml2 element

      select *
from all_indexes where  table_name = 'T_XML';

INDEX_NAME                     INDEX_TYPE                    TABLE_OWNER                    TABLE_NAME
------------------------------ ----------------------------- ------------------------------ ------------------------------
SYS_IL0000036291C00010$$       LOB
IND_B                          NORMAL                        USER                           T_XML
IND_B_VALUE                    NORMAL                        USER                           T_XML
IND_B_NODEID                   NORMAL                        USER                           T_XML
IND_B_PATH                     NORMAL                        USER                           T_XML
IND_B2_VALUE                   NORMAL                        USER                           T_XML
IND_B2_NODEID                  NORMAL                        USER                           T_XML
IND_B2_PATH                    NORMAL                        USER                           T_XML
IND_B2                         NORMAL/FUNCTION-BASED         USER                           T_XML


*/
    public boolean isPathTableRequired()
    {
       boolean result = false;
       IndexAttributes attributes = (IndexAttributes)getCurrentAttributes();

       // A path table is needed only for index kinds that require a path tablespace. When a path
       // table is allowed, it is still needed if its name is blank.
       if ( attributes.isPathTablespaceRequired() )
       {
             //must be a path-indicating xmlindex
             if( ! attributes.isPathTableRequired())
             {
                 result = true;
             }
             else //is path or A P V ...
             {
                 // getPathTable must not be null here, or trim throws NullPointerException.
                 if( attributes.getPathTable().trim().length() == 0 )
                 {
                     //create path-table GUI required since no pathtable provided
                     result = true;
                 }
             }
       }
       return result;
    }

    /**
     * Sets xml type column name for XML index
     */
    public void setXmlTypeColumnName(String xmlColumnName)
    {
        IndexAttributes attributes = (IndexAttributes)getCurrentAttributes();

        attributes.setXmlTypeColumnName(xmlColumnName);
    }

    public boolean isShowAdvancedCompression()
    {
    	return(isSupportAdvancedCompression() && isOnTable() && isBTreeIndex());
    }

    public void setAdvancedCompressionMode(int iAdvancedCompressionMode)
    {
        m_iAdvancedCompressionMode = iAdvancedCompressionMode;
    }
    
    /**
     * Resolved lazily on first call because it needs a live connection; the result is cached in
     * the field, so later changes to the connection are not seen until setAdvancedCompressionMode
     * resets it.
     */
    public int getAdvancedCompressionMode()
    {
        //Because this information needs to be determined from within an EM Connection, we can not set this value in the constructor.
       //Instead, we'll check to see if this value has been set yet or not, if not then determine the level if advanced compression available based
       //on edition, DB version and compatible version.
       if(m_iAdvancedCompressionMode == MODE_UNINITIALIZED)
       {
          // Without a connection, or on a non-Enterprise edition, the mode is always
          // MODE_NOT_SUPPORTED.
          if((getEMConnection() != null) && (getEMConnection().isEnterpriseEdition()) )
          { 
            // The 12.2 check must come before the 12.1 check, since a 12.2 database also passes
            // the 12.1 test and would otherwise get only MODE_ADVANCED_LOW. Both branches also
            // require compatible version 12.1 or higher.
            if(getEMConnection().isVersionEqualOrHigher("12.2") && getEMConnection().isCompatibleVersionEqualOrHigher("12.1"))
            {
                setAdvancedCompressionMode(MODE_ADVANCED_LOW_HIGH);
            }
            else if(getEMConnection().isVersionEqualOrHigher("12.1") && getEMConnection().isCompatibleVersionEqualOrHigher("12.1"))
            {
                setAdvancedCompressionMode(MODE_ADVANCED_LOW);
            }
            else
            {
               setAdvancedCompressionMode(MODE_NOT_SUPPORTED);
            }
          }
          else
          {
             setAdvancedCompressionMode(MODE_NOT_SUPPORTED);
          }
       } 
       return m_iAdvancedCompressionMode;
    }
    
    
    public boolean isSupportAdvancedCompression()
    {
       // Relies on the ordering of the mode constants: any mode of 1 or higher means at least LOW
       // support, so MODE_ADVANCED_LOW_HIGH (2) also passes.
       return(getAdvancedCompressionMode() >= MODE_ADVANCED_LOW);
    }
    
    public boolean isSupportAdvancedCompressionHighLow()
    {
       // True only for MODE_ADVANCED_LOW_HIGH.
       return(getAdvancedCompressionMode() >= MODE_ADVANCED_LOW_HIGH);
    }
    
    
    public boolean isNonAdvancedCompression()
    {
       return(!isSupportAdvancedCompression());
    }

    public boolean isShowClusterOption()
    {
    	EMConnection conn = getEMConnection();
    	// Assumes any non-null connection is a DBConnectionWrapper; anything else throws
    	// ClassCastException. With no connection the cluster option is shown.
    	return (conn == null || (! ((DBConnectionWrapper) conn).isATPD()));
    }

    public boolean isHideClusterOption()
    {
    	return (! isShowClusterOption());
    }

    public String getIsAutoIndex()
    {
	    return ((IndexAttributes)getCurrentAttributes()).m_isAutoIndex;
    }

    public void setIsAutoIndex(String isAutoIndex)
    {
	    ((IndexAttributes)getCurrentAttributes()).m_isAutoIndex = isAutoIndex;
    }

    public boolean isAutomaticIndexSupported()
    {
    	EMConnection conn = getEMConnection();
    	// Unlike the other connection checks, this one has no null guard.
    	return (conn.isVersionEqualOrHigher("19"));
    }
}
