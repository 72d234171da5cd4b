package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 *
 * This derived class of CMSynchStoredObjWorkItem represents a table.
 */
public class CMSynchTableWorkItem extends CMSynchStoredObjWorkItem {
  // table types
  static final int  RELATIONAL_TABLE     =  9;
  static final int  OBJECT_TABLE         = 10;
  static final int  XML_TABLE            = 11;
  static final int  GLOBAL_TEMP_TABLE    = 44;

  // table organizations
  static final int  HEAP_ORGANIZED       = 12;
  static final int  INDEX_ORGANIZED      = 13;
  static final int  CLUSTER_ORGANIZED    = 65;
  static final int  EXTERNAL_TABLE       = 72;

  // partitioning types
  static final int  RANGE_PARTITIONED      = 26;
  static final int  HASH_PARTITIONED       = 27;
  static final int  LIST_PARTITIONED       = 28;
  static final int  HASH_SUBPARTITIONED    = 29;
  static final int  LIST_SUBPARTITIONED    = 30;

  // constraint types
  final static String PRIMARY            = "PRIMARY";
  final static String UNIQUE             = "UNIQUE";
  final static String FOREIGN            = "FOREIGN";
  final static String CHECK              = "CHECK";
  final static String NOT_NULL           = "NOT_NULL";

  static final int SRC_1                 = 1;
  static final int SRC_2                 = 2;
  static final int SRC_BOTH              = 3;

  // minimum target version for each datatype
  //
  private static HashMap s_datatypeVersionMap = null;
  // datatype implicit conversion matrix
    private static HashMap s_implicitMatrixMap = null;

  static
  {
    s_datatypeVersionMap = new HashMap();
    s_datatypeVersionMap.put("BINARY_DOUBLE", "10.1");
    s_datatypeVersionMap.put("BINARY_FLOAT", "10.1");

    s_implicitMatrixMap = new HashMap();
    String[] arr;
    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "DATE",
    "TIMESTAMP", "INTERVAL", "NUMBER", "BINARY_FLOAT", "BINARY_DOUBLE",
    "LONG", "RAW", "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("CHAR", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "DATE",
    "TIMESTAMP", "INTERVAL", "NUMBER", "BINARY_FLOAT", "BINARY_DOUBLE",
    "LONG", "RAW", "ROWID", "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("VARCHAR2", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "DATE",
    "TIMESTAMP", "INTERVAL", "NUMBER", "BINARY_FLOAT", "BINARY_DOUBLE",
    "LONG", "RAW", "ROWID", "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("NCHAR", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "DATE",
    "TIMESTAMP", "INTERVAL", "NUMBER", "BINARY_FLOAT", "BINARY_DOUBLE",
    "LONG", "RAW", "ROWID", "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("NVARCHAR2", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "DATE" };
    s_implicitMatrixMap.put("DATE", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "NUMBER",
    "BINARY_FLOAT", "BINARY_DOUBLE" };
    s_implicitMatrixMap.put("NUMBER", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "NUMBER",
    "BINARY_FLOAT", "BINARY_DOUBLE" };
    s_implicitMatrixMap.put("BINARY_FLOAT", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "NUMBER",
    "BINARY_FLOAT", "BINARY_DOUBLE" };
    s_implicitMatrixMap.put("BINARY_DOUBLE", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "TIMESTAMP",
    "INTERVAL", "LONG", "RAW", "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("LONG", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "LONG",
    "RAW", "ROWID", "BLOB" };
    s_implicitMatrixMap.put("RAW", arr);

    arr = new String[] { "VARCHAR2", "NCHAR", "NVARCHAR2", "ROWID" };
    s_implicitMatrixMap.put("ROWID", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "LONG",
    "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("CLOB", arr);

    arr = new String[] { "BLOB", "RAW" };
    s_implicitMatrixMap.put("BLOB", arr);

    arr = new String[] { "CHAR", "VARCHAR2", "NCHAR", "NVARCHAR2", "LONG",
    "CLOB", "NCLOB" };
    s_implicitMatrixMap.put("NCLOB", arr);

  }
  // drop column DDL, emitted when the table is altered in place
  //
  private Vector m_dropColumnDDL = null;

  private void addDropColumnDDL(String theDDL)
  {
    if (m_dropColumnDDL == null) {
      m_dropColumnDDL = new Vector();
    }
    m_dropColumnDDL.addElement(theDDL);
  }

  // Markers for type/organization not yet known, or differing
  // between source and target
  private final static int  UNKNOWN = -1;
  private final static int  SOURCE_AND_TARGET_DIFFERENT = -2;

  private int      m_tableType           = UNKNOWN;
  private int      m_sourceTableType     = UNKNOWN;
  private int      m_targetTableType     = UNKNOWN;
  private int      m_tableOrganization   = UNKNOWN;
  private int      m_sourceTableOrganization   = UNKNOWN;
  private int      m_targetTableOrganization   = UNKNOWN;
  private int      m_globalTemp          = UNKNOWN;
  private int      m_targetGlobalTemp    = UNKNOWN;
  private int      m_numColumns          = 0;
  private int      m_numDroppedColumns   = 0;
  private boolean  m_droppedAllTargetColumns = false;
  // table with long included
  private boolean  m_containsLong        = false;
  private boolean  m_containsLob         = false;
  // table with an object type column
  private boolean  m_containsObjectCol   = false;

  // Vector of non-Foreign Key (FK) constraints
  private Vector   m_nonFKconstraints    = null;

  // Vector of Foreign Key (FK) constraints
  private Vector   m_FKconstraints       = null;

  // Mappings to Primary Key (PK) constraint.  A PK on both sides
  // is shared by the source and target mappings.
  private CMSynchColumnConstraint  m_sourcePKConstraint;
  private CMSynchColumnConstraint  m_targetPKConstraint;

  private int      m_maxConstraintState = 1;

  // Does the table definition imply that rows must be deleted from
  // dependent tables?
  //
  private boolean  m_mayInvalidateDeps = false;

  private final static int IS_INDEXABLE = 1;
  private final static int NO_SUCH_COLUMN = 2;
  private final static int NON_INDEXABLE_TYPE = 3;

  // name of the table the data is copied from
  private String m_dataCopyTableName = null;

  // vector of partitioned col names
  private Vector m_partitionedCols = null;

  // cluster the table depends on
  private CMSynchWorkItem m_targetCluster = null;

  protected String getTypeName()
  {
    return("TABLE");
  }

  void initialProcess() throws SQLException
  {
    // Check to see if table is one of ours;  if so, mark it an "artifact",
    // which means to do nothing except what is required if we keep it
    // and its dependencies.
    String  tableName = getName();
    // Tables whose names start with RUPD$_ or MLOG$_ are marked as artifacts.
    if (tableName.startsWith("RUPD$_") || tableName.startsWith("MLOG$_"))
      setIsArtifact(true);

    // do this to see table type and organization
    getTableOrganization();

    // Obtain objects in next level of dependency graph
    super.initialProcess();
  }

  /**
   *
   * Initialize from XML doc for table, but don't go deep into
   * constraints, indexes, etc.  This is done to allow the
   * checkCanHandle() method to filter situations we cannot handle.
   *
   */
  protected void initFromXML()
  {
    initFromXML(UNKNOWN);
  }

  protected void initFromXML(int side)
  {
    if (!isInitialized()) {
      initConstraints(side);
    }
    super.initFromXML();
  }

  protected boolean checkCanHandle()
  {
    boolean canHandle = true;

    // Source-only XML and external tables are flagged as not handled
    //
    int  objSide = getObjectSide();
    if (objSide == SRC_2) {
      int  tType = getTableType(SRC_2);
      // A source-only XML table is rejected unless its state is 2 or 1.
      if (tType == XML_TABLE && (getState() != 2 && getState() != 1)) {
        canHandle = false;
        logImpact("SYSTEM_ERR", "ERROR_SEV", new CMUtilComment("CANNOT_HANDLE_XML_TBL"), new CMUtilComment("EXCLUDE_TABLE_FROM_SYNCH"), getType(), getSchema(), getName());
      }
      else {
        int tOrg = getTableOrganization(tType, SRC_2);
        if (tOrg == EXTERNAL_TABLE && getState() != 1) {
          canHandle = false;
          logImpact("SYSTEM_ERR", "ERROR_SEV", new CMUtilComment("CANNOT_HANDLE_EXT_TBL"), new CMUtilComment("EXCLUDE_FROM_SYNCH"), getType(), getSchema(), getName());
        }
      }
    }
    return(canHandle);
  }

  // provisional dependencies on type 0 objects are always allowed
  protected boolean canHaveProvisionalDependency(int onType)
  {
    if ( onType == 0 )
    {
      return( true );
    }
    return super.canHaveProvisionalDependency(onType);
  }

  /**
   *
   * Notify table that constraint state is changing
   */
  void constraintStateChange(int newState)
  {
    if (newState > m_maxConstraintState) {
      m_maxConstraintState = newState;
    }
  }

  boolean getMayInvalidateDependents()
  {
    return(m_mayInvalidateDeps);
  }

  private void setMayInvalidateDependents(boolean mid)
  {
    m_mayInvalidateDeps = mid;
  }

  /**
   * Does table contain LONG types?
   */
  boolean containsLong()
  {
    return m_containsLong;
  }

  /**
   * Does table contain LOB types?
   */
  boolean containsLob()
  {
    return m_containsLob;
  }

  /**
   *
   * Return path for collections (of columns and indexes) for our type/organization
   *
   */
  protected String getColListItemsPath()
  {
    int  tType = getTableType();
    int  oType = getTableOrganization();
    return(SXMLXpaths.getXPathForTable(54, tType, oType));
  }

  protected String getTablespace(int side)
  {
    String ts = null;
    if (!isGlobalTempTable(side) && getPartitioningType(side) == 0) {
      int  tType = getTableType();
      int  oType = getTableOrganization();
      if (radicallyDifferentTables(tType, oType))
        return(ts);
      String path = SXMLXpaths.getXPathForTable(3, tType, oType);
      ts = getAttribute(side, path);
    }
    return(ts);
  }

  protected void setTablespace(int side, String ts)
  {
    if (!isGlobalTempTable(side)) {
      int  tType = getTableType();
      int  oType = getTableOrganization();
      if (radicallyDifferentTables(tType, oType))
        return;
      String path = SXMLXpaths.getXPathForTable(3, tType, oType);
      setAttribute(side, path, ts);
    }
  }

  protected String getClusterSchema(int side)
  {
    String schema = null;
    int tType = UNKNOWN;
    
    // get the table type for the proper side
    tType = this.getTableType(side);

    // get the organization
    if (getTableOrganization(tType, side) == CLUSTER_ORGANIZED) {
      String path = SXMLXpaths.getXPathForTable(69, tType, CLUSTER_ORGANIZED);
      schema = getAttribute(side, path);
    }
    return(schema);
  }
  
  protected String getClusterName(int side)
  {
    String name = null;
    int tType = UNKNOWN;
    
    // get the table type for the proper side
    tType = this.getTableType(side);

    // get the organization
    if (getTableOrganization(tType, side) == CLUSTER_ORGANIZED) {
      String path = SXMLXpaths.getXPathForTable(70, tType, CLUSTER_ORGANIZED);
      name = getAttribute(side, path);
    }
    return(name);
  }


  protected int getPartitioningType(int side)
  {
    int  tType = getTableType();
    int tOrg = UNKNOWN;
    int  pType = 0;

    // check for range partitioning (with hash or list subpartitions),
    // then hash and list partitioning
    XMLNode rpNode = getNode(side, SXMLXpaths.getXPathForTable(26, tType, tOrg));
    if (rpNode != null) {
      // set the partitioning type to range
      pType = RANGE_PARTITIONED;
      if (CMXMLUtils.nodeExists(rpNode, SXMLXpaths.getRelativePath(29)))
	pType = HASH_SUBPARTITIONED;
      else if (CMXMLUtils.nodeExists(rpNode, SXMLXpaths.getRelativePath(30)))
	pType = LIST_SUBPARTITIONED;
    }
    else if (this.nodeExists(side, SXMLXpaths.getXPathForTable(27, tType, tOrg)))
      pType = HASH_PARTITIONED;
    else if (this.nodeExists(side, SXMLXpaths.getXPathForTable(28, tType, tOrg)))
      pType = LIST_PARTITIONED;
    return(pType);
  }

  /**
   *
   * Override setIsArtifact method of CMSynchWorkItem to give
   * indexes on the artifact table similar treatment.
   */
  protected void setIsArtifact(boolean isArtifact)
  {
    super.setIsArtifact(isArtifact);
    if (isArtifact) {
      // Find indexes on this table and make them artifacts too
      Iterator  childrenItr = getChildren().iterator();
      while (childrenItr.hasNext()) {
        CMSynchDependency  dep = (CMSynchDependency)childrenItr.next();
        // Dependency type 5 with child type 1 is used here to find this table's indexes.
        if (dep.getDependType() == 5 && dep.getChild().getType() == 1) {
          CMSynchIndexWorkItem  iwi = (CMSynchIndexWorkItem)dep.getChild();
          iwi.setIsArtifact(true);
        }
      }
      // Remove deferred messages about conflicting indexes.
      removeDeferredMsgs("CONFICTING_INDEXES");
    }
  }

  /**
   *
   * Initialize the constraints of this table.
   *
   */
  protected void initConstraints(int side)
  {
    XMLNode theDoc = getDocument();
    if (theDoc != null) {
      // Check for the different types of constraints, and
      // add into appropriate vector(s).
      //
      int  tType = getTableType();
      int  oType = getTableOrganization();
      if (radicallyDifferentTables(tType))
	return;
      String path = SXMLXpaths.getXPathForTable(6, tType, oType);
      NodeList consNodes = CMXMLUtils.selectNodes(theDoc, path);
      if (consNodes != null) {
        // Add primary key constraint(s)
        addConstraints(consNodes, PRIMARY, side);
      }

      path = SXMLXpaths.getXPathForTable(7, tType, oType);
      consNodes = CMXMLUtils.selectNodes(theDoc, path);
      if (consNodes != null) {
        // Add unique constraint(s)
        addConstraints(consNodes, UNIQUE, side);
      }

      path = SXMLXpaths.getXPathForTable(8, tType, oType);
      consNodes = CMXMLUtils.selectNodes(theDoc, path);
      if (consNodes != null) {
        // Add foreign constraint(s)
        addConstraints(consNodes, FOREIGN, side);
      }

      path = SXMLXpaths.getXPathForTable(5, tType, oType);
      consNodes = CMXMLUtils.selectNodes(theDoc, path);
      if (consNodes != null) {
        // Add check constraint(s)
        addConstraints(consNodes, CHECK, side);
      }

      // Object tables (and xml tables which underneath are object tables)
      // cannot have NOT_NULL constraints on them directly - only at the
      // individual attribute level.
      if (tType != OBJECT_TABLE && tType != XML_TABLE) {
        path = SXMLXpaths.getXPathForTable(73, tType, oType);
        consNodes = CMXMLUtils.selectNodes(theDoc, path);
        if (consNodes != null) {
          // Add not-null constraint(s)
          addConstraints(consNodes, NOT_NULL, side);
        }
      }

    }
  }

  /**
   * Add constraint node(s).
   */
  private void addConstraints(NodeList cNodes, String cType, int side)
  {
    int  listOnSide = UNKNOWN;
    NamedNodeMap attrs = null;

    for (int i=0; i < cNodes.getLength(); i++) {
      XMLNode cNode = (XMLNode)cNodes.item(i);
      // The side of the enclosing constraint list is read once, from the parent of the first node,
      // and applied to all nodes in cNodes.
      if (listOnSide == UNKNOWN) {
        // figure out what side constraint(s) in this list were on
        listOnSide = SRC_BOTH;
        XMLNode consListNode = (XMLNode)cNode.getParentNode();
        if (consListNode.hasAttributes()) {
          attrs = consListNode.getAttributes();
          Attr srcAtt = (Attr)attrs.getNamedItem("src");
          if (srcAtt != null) {
            String consListSide = srcAtt.getValue();
            if ("1".equals(consListSide))
              listOnSide = SRC_1;
            else if ("2".equals(consListSide))
              listOnSide = SRC_2;
          }
        }
      }
      int  consSide = UNKNOWN;
      if (side == UNKNOWN) {
        // If inmemory version of this table has both sources to the comparison,
        // i.e., it may have both a source and target definition, respect the
        // side the constraint is listed under if it is on a single side.
        if (getObjectSideOrBoth() == SRC_BOTH) {
          consSide = listOnSide;
          if (consSide == SRC_BOTH && cNode.hasAttributes()) {
            attrs = cNode.getAttributes();
            Attr srcAtt = (Attr)attrs.getNamedItem("src");
            if (srcAtt != null) {
              String constSide = srcAtt.getValue();
              if ("1".equals(constSide)) {
                consSide = SRC_1;
              }
              else if ("2".equals(constSide)) {
                consSide = SRC_2;
              }
              else
                consSide = UNKNOWN;
            }
          }
        }
        else if (getObjectSideOrBoth() == SRC_2)
          consSide = SRC_2;
        else if (getObjectSideOrBoth() == SRC_1)
          consSide = SRC_1;
      }
      else {
        // Override - side specified
        consSide = side;
      }

      // Now create constraint object and add to vectors
      CMSynchConstraint  cn = null;
      XMLNode theDoc = getDocument();
      // Each constraint gets a deep copy in its own fragment, so later changes do not touch the
      // table document.
      XMLDocumentFragment cDocFrag = (XMLDocumentFragment)((XMLDocument)theDoc).createDocumentFragment();
      cDocFrag.appendChild(cNode.cloneNode(true));
      if (cType.equals(PRIMARY) || cType.equals(UNIQUE))
        cn = new CMSynchColumnConstraint(this, cDocFrag, cType.equals(PRIMARY));
      else if (cType.equals(FOREIGN))
        cn = new CMSynchForeignKeyConstraint(this, cDocFrag);
      else if (cType.equals(CHECK))
        cn = new CMSynchCheckConstraint(this, cDocFrag);
      else if (cType.equals(NOT_NULL))
        cn = new CMSynchNotNullConstraint(this, cDocFrag);
      if (cn != null) {
	if (consSide != UNKNOWN) {
	  cn.setSide(consSide);
	} 
	cn.initFromXML();
	addConstraint(cn);
      }
    }
  }

  /**
   * Add a single constraint to the appropriate constraint list
   */
  private void  addConstraint(CMSynchConstraint constraint)
  {
    Vector consV = null;

    // Put FK constraints into separate Vector
    if (constraint.getType().equals(FOREIGN)) {
      if (m_FKconstraints == null)
        m_FKconstraints = new Vector();
      consV = m_FKconstraints;
    }
    else {
      if (m_nonFKconstraints == null)
        m_nonFKconstraints = new Vector();
      consV = m_nonFKconstraints;
    }

    consV.addElement(constraint);

    // Set constraint mappings
    if (constraint.getType().equals(PRIMARY)) {
      // A primary key on both sides is stored in both the source and target slots.
      if (constraint.getSide() == SRC_2)
        m_sourcePKConstraint = (CMSynchColumnConstraint)constraint;
      else if (constraint.getSide() == SRC_BOTH ||
               constraint.getSide() == 4 ) {
        m_sourcePKConstraint = (CMSynchColumnConstraint)constraint;
        m_targetPKConstraint = (CMSynchColumnConstraint)constraint;
      }
      else
        m_targetPKConstraint = (CMSynchColumnConstraint)constraint;
    }
  }

  /**
   *
   * Method to retrieve constraint of given name and side
   */
  protected CMSynchConstraint getConstraint(String consName, int side)
  {
    CMSynchConstraint  cons = getConstraintFromVector(consName, side, m_nonFKconstraints);
    // No match found in non-FK constraints, try FK vector
    if (cons == null)
      cons = getConstraintFromVector(consName, side, m_FKconstraints);
    return(cons);
  }

  /**
   * Find and return named constraint from Vector.  This
   * method does a case-sensitive match.
   */
  private CMSynchConstraint getConstraintFromVector(String consName,
                                                   int side, Vector consV)
{
    CMSynchConstraint  cons = null;
    if (consV != null) {
      Iterator  consItr = consV.iterator();
      while (consItr.hasNext()) {
        CMSynchConstraint  c = (CMSynchConstraint)consItr.next();
        // Constraints on both sides match a request for either side.
        if (c.getSide() == side || c.getSide() == SRC_BOTH) {
          if (c.getName() != null && c.getName().equals(consName)) {
            cons = c;
            break;
          }
        }
      }
    }
    return(cons);
  }

  /**
   *
   * Method to retrieve primary key constraint on SOURCE or TARGET
   */
  protected CMSynchColumnConstraint getPrimaryKeyConstraint(int side)
  {
    if (side == SRC_2)
      return(m_sourcePKConstraint);
    else if (side == SRC_1)
      return(m_targetPKConstraint);
    else
      return(null);
  }

  /**
   *
   * Get table type.  Obtain from both sides if we don't have one yet;
   * if they're different on source and target, mark this as
   * SOURCE_AND_TARGET_DIFFERENT.
   *
   */
  protected int getTableType()
  {
    // A table present on only one side takes that side's type; different types on the two sides
    // give SOURCE_AND_TARGET_DIFFERENT.
    if (m_tableType == UNKNOWN) {
      int  cState = getCompState();
      if (cState != SRC_1)
        m_tableType = getTableType(SRC_2);
      if (cState != SRC_2) {
        int  tType = getTableType(SRC_1);
        if (m_tableType == UNKNOWN)
          m_tableType = tType;
        else if (m_tableType != tType)
          m_tableType = SOURCE_AND_TARGET_DIFFERENT;
      }
    }
    return(m_tableType);
  }

  protected int getTableType(int side)
  {
    int tType = UNKNOWN;
    if (side == SRC_2)
      tType = m_sourceTableType;
    else
      tType = m_targetTableType;
    if (tType == UNKNOWN) {
      // The first table type found in the order relational, object, XML, global temporary wins; if
      // none is found the side's type stays UNKNOWN and is recomputed next time.
      if (nodeExists(side, RELATIONAL_TABLE))
        tType = RELATIONAL_TABLE;
      else if (nodeExists(side, OBJECT_TABLE))
        tType = OBJECT_TABLE;
      else if (nodeExists(side, XML_TABLE))
        tType = XML_TABLE;
      else if (nodeExists(side, GLOBAL_TEMP_TABLE))
        tType = GLOBAL_TEMP_TABLE;
      if (side == SRC_2)
        m_sourceTableType = tType;
      else
        m_targetTableType = tType;
    }
    return(tType);
  }

  /**
   *
   * Get table organization.  Obtain from both sides if we don't have one yet;
   * if they're different on source and target, mark this as
   * SOURCE_AND_TARGET_DIFFERENT.
   *
   */
  protected int getTableOrganization()
  {
    int  tType = getTableType();
    if (tType == SOURCE_AND_TARGET_DIFFERENT)
      return(SOURCE_AND_TARGET_DIFFERENT);
    if (m_tableOrganization == UNKNOWN) {
      int  cState = getCompState();
      if (cState != SRC_1)
        m_tableOrganization = getTableOrganization(tType, SRC_2);
      if (cState != SRC_2) {
        int  tOrg = getTableOrganization(tType, SRC_1);
        if (m_tableOrganization == UNKNOWN)
          m_tableOrganization = tOrg;
        else if (m_tableOrganization != tOrg)
          m_tableOrganization = SOURCE_AND_TARGET_DIFFERENT;
      }
    }
    return(m_tableOrganization);
  }

  protected int getTableOrganization(int tType, int side)
  {
    int  tOrg = UNKNOWN;
    if (side == SRC_2)
      tOrg = m_sourceTableOrganization;
    if (side == SRC_1)
      tOrg = m_targetTableOrganization;
    // Heap, index-organized, cluster and external checks are tried in that order, and the first
    // node found wins; if none is found the result stays UNKNOWN.
    if (tOrg == UNKNOWN) {
      // First check if table is heap-organized
      int pType = getPartitioningType(side);
      String  path = null;
      if (pType == 0) {
	path = SXMLXpaths.getXPathForTable(12, tType, UNKNOWN);
      }
      else if (pType == RANGE_PARTITIONED ||
	       pType == HASH_SUBPARTITIONED || 
	       pType == LIST_SUBPARTITIONED)
	path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:RANGE_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:HEAP_TABLE";
      else if (pType == HASH_PARTITIONED)
	path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:HASH_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:HEAP_TABLE";
      else if (pType == LIST_PARTITIONED)
	path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:LIST_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:HEAP_TABLE";
      if (nodeExists(side, path)) {
        tOrg = HEAP_ORGANIZED;
      }
      else {
        // Check for index organized
        if (pType == 0) {
	  path = SXMLXpaths.getXPathForTable(13, tType, UNKNOWN);
        }
	else if (pType == RANGE_PARTITIONED ||
		 pType == HASH_SUBPARTITIONED ||
		 pType == LIST_SUBPARTITIONED)
	  path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:RANGE_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:INDEX_ORGANIZED_TABLE";
	else if (pType == HASH_PARTITIONED)
	  path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:HASH_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:INDEX_ORGANIZED_TABLE";
	else if (pType == LIST_PARTITIONED)
	  path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:LIST_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:INDEX_ORGANIZED_TABLE";

	if (nodeExists(side, path)) {
          tOrg = INDEX_ORGANIZED;
	}
	else {
          // Check for cluster organized
          if (pType == 0) {
	    path = SXMLXpaths.getXPathForTable(65, tType, UNKNOWN);
          }
	  else if (pType == RANGE_PARTITIONED ||
		   pType == HASH_SUBPARTITIONED ||
		   pType == LIST_SUBPARTITIONED)
	    path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:RANGE_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:CLUSTER_TABLE";
	  else if (pType == HASH_PARTITIONED)
	    path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:HASH_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:CLUSTER_TABLE";
	  else if (pType == LIST_PARTITIONED)
	    path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:LIST_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:CLUSTER_TABLE";
	  if (nodeExists(side, path)) {
	    tOrg = CLUSTER_ORGANIZED;
	  }
	  else {
	    // Check for external table
	    if (pType == 0) {
	      path = SXMLXpaths.getXPathForTable(72, tType, UNKNOWN);
	    }
	    else if (pType == RANGE_PARTITIONED ||
		     pType == HASH_SUBPARTITIONED ||
		     pType == LIST_SUBPARTITIONED)
	      path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:RANGE_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:EXTERNAL_TABLE";
	    else if (pType == HASH_PARTITIONED)
	      path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:HASH_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:EXTERNAL_TABLE";
	    else if (pType == LIST_PARTITIONED)
	      path = "/sxml:TABLE/sxml:RELATIONAL_TABLE/sxml:TABLE_PROPERTIES/sxml:LIST_PARTITIONING/sxml:DEFAULT_PHYSICAL_PROPERTIES/sxml:EXTERNAL_TABLE";
	    if (nodeExists(side, path)) {
	      tOrg = EXTERNAL_TABLE;
	    }
	    else
	      diagOutput("Could not find table organization using: " + path);
	  }
	}
      }
      if (side == SRC_2)
        m_sourceTableOrganization = tOrg;
      else if (side == SRC_1)
        m_targetTableOrganization = tOrg;
    }
    return(tOrg);
  }

  // Convenience method for identifying inconsistencies between
  // the table on source and target
  //
  protected boolean radicallyDifferentTables(int type)
  {
    boolean  rd = false;
    if (type == SOURCE_AND_TARGET_DIFFERENT)
      rd = true;
    return(rd);
  }

  protected boolean radicallyDifferentTables(int type, int org)
  {
    boolean  rd = false;
    if (type == SOURCE_AND_TARGET_DIFFERENT || org == SOURCE_AND_TARGET_DIFFERENT)
      rd = true;
    return(rd);
  }

  // Is this a global temporary table?
  protected boolean isGlobalTempTable(int side)
  {
    boolean isGTT = false;
    // The result is cached separately for the target side and for the source side.
    if (side == SRC_1) {
      if (m_targetGlobalTemp == UNKNOWN) {
        m_targetGlobalTemp = (nodeExists(side, GLOBAL_TEMP_TABLE)) ? GLOBAL_TEMP_TABLE : 0;
      }
      isGTT = (m_targetGlobalTemp == GLOBAL_TEMP_TABLE);
    }
    else {
      if (m_globalTemp == UNKNOWN) {
        m_globalTemp = (nodeExists(side, GLOBAL_TEMP_TABLE)) ? GLOBAL_TEMP_TABLE : 0;
      }
      isGTT = (m_globalTemp == GLOBAL_TEMP_TABLE);
    }

    return(isGTT);
  }

  /**
   *
   * Override the addChild() method as an extra method of catching
   * indexes added due to primary key constraints, since we don't
   * always initialize the constraints before indexes.
   */
  void addChild(CMSynchDependency theDep) throws SQLException
  {
    super.addChild(theDep);
    if (theDep.getDependType() == 5 &&
        theDep.getChild().getType() == 1 &&
        getState() != 8) {
      CMSynchIndexWorkItem  iwi = (CMSynchIndexWorkItem)theDep.getChild();
      int  indexSide = iwi.getCompState();
      boolean indexBoth = indexSide == SRC_BOTH || indexSide == 4;
      // Match the index to constraints on each side it exists on
      if (indexBoth || indexSide == SRC_2) {
        matchIndexToConstraint(SRC_2, iwi);
        if (autoIncluded()) {
          checkInit(SRC_1);
          matchSourceIndexToTargetTable(iwi);
        }
      }
      // The target-side match is skipped for state 2, which the copy-data paths treat as a table
      // created from the source.
      if ((indexBoth || indexSide == SRC_1) && getState() != 2) {
        checkInit(SRC_1);
        matchIndexToConstraint(SRC_1, iwi);
      }
      // See if an index with the same columns exists on the other side
      CMSynchIndexWorkItem  otherIwi = checkForSameDefinitionIndex(iwi);
      if (otherIwi != null) {
        CMSynchIndexWorkItem  sourceWI = null;
        CMSynchIndexWorkItem  targetWI = null;
        if (iwi.getObjectSide() == SRC_2) {
          sourceWI = iwi;
          targetWI = otherIwi;
        }
        else {
          sourceWI = otherIwi;
          targetWI = iwi;
        }
        if (!targetWI.isExcludedObject() && !getIsArtifact()) {
          // If the index implements a constraint, then it cannot be
          // dropped;  hence, we must resynch or get the target DBA
          // to drop the constraint before we can drop the index.
          boolean mustResynch = targetWI.implementsConstraint(SRC_1);
          String actionMsg = mustResynch ? "DROP_TARGET_INDEX_AND_RESYNCH" : "DROP_TARGET_INDEX";
          String severity = mustResynch ? "FATAL_SEV" : "ERROR_SEV";
          // Defer the message
          logImpactDeferred("USER_ERR", severity, new CMUtilComment("CONFICTING_INDEXES", sourceWI.getFullName(), targetWI.getFullName()), new CMUtilComment(actionMsg), getType(), getSchema(), getName(), "CONFICTING_INDEXES");
        }
      }
    }
  }

  /**
   *
   * Find a matching PK or UC constraint for an index;  if found, handle here
   * so we don't flag messages later.
   */
  private void matchIndexToConstraint(int side, CMSynchIndexWorkItem iwi)
  {
    Vector  iColumns = iwi.getColumnList(side);
    Vector  constraints = m_nonFKconstraints;
    if (constraints != null) {
      boolean  firstPass = true;
      boolean  matchFound = false;
      // The first pass matches by index schema and name; the second pass matches by columns; the
      // loop always ends after the second pass.
      while (!matchFound) {
        Iterator  consItr = constraints.iterator();
        while (consItr.hasNext()) {
          CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
          if (cons.getSide() == side || cons.getSide() == SRC_BOTH) {
            // Only unique and primary key constraints have indexes
            if (cons.getType().equals(UNIQUE) || cons.getType().equals(PRIMARY)) {
              CMSynchColumnConstraint  cc = (CMSynchColumnConstraint)cons;
              if (firstPass) {
                // The first pass is using index & constraint names
                if (cc.getIndexSchema(side) != null &&
                    cc.getIndexName(side) != null &&
                    iwi.getSchema().equals(cc.getIndexSchema(side)) &&
                    iwi.getName().equals(cc.getIndexName(side)))
                  matchFound = true;
              }
              else {
                // Second pass is using columns
                Vector  cColumns = cc.getColumnList(side);
                matchFound = sameIndexConstrCols(iColumns, cColumns);
              }
              if (matchFound) {
                cc.setIndex(side, iwi);
                iwi.setConstraint(side, cc);
                // Check for IO table on appropriate side
                if (cons.getType().equals(PRIMARY) && getTableOrganization(getTableType(side), side) == INDEX_ORGANIZED)
                  iwi.setImplementsIOT(side, true);
                // A source-only index matching a generated-name constraint
                // that has no target index is a conflict
                if (iwi.getCompState() == SRC_2 && cc.getIsGeneratedName(SRC_1) && cc.getIndex(SRC_1) == null) {
                  logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment("CONF_INDEX_CONSTRAINT", iwi.getFullName()), new CMUtilComment("DROP_TARGET_CONSTRAINT"), getType(), getSchema(), getName());
                }
                break;
              }
            }
          }
        }
        // Always exit loop if did second pass
        if (!firstPass)
          return;
        // Search again by columns
        firstPass = false;
      }
    }
  }

  /**
   *
   * Verify that each column of a source index exists on the target
   * table and is indexable;  flag fatal errors otherwise.
   */
  private void matchSourceIndexToTargetTable(CMSynchIndexWorkItem iwi)
  {
    // Check each index column to see if it exists in table
    Vector  iColumns = iwi.getColumnList(SRC_2);
    StringBuffer typeBuf = new StringBuffer();
    Iterator  colItr = iColumns.iterator();
    while (colItr.hasNext()) {
      String iCol = (String)colItr.next();
      int indexable = canIndex(iCol, SRC_1, typeBuf);
      switch (indexable) {
      case NO_SUCH_COLUMN:
        logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment("NON_EXIST_INDEX_COL", iwi.getFullName(), iCol), new CMUtilComment("INCLUDE_TABLE_IN_SCOPE"), getType(), getSchema(), getName());
        break;
      case NON_INDEXABLE_TYPE:
        logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment("NON_INDEXABLE_COL", iwi.getFullName(), iCol, new String(typeBuf)), new CMUtilComment("INCLUDE_TABLE_IN_SCOPE"), getType(), getSchema(), getName());
        break;
      }
    }
  }

  /**
   *
   * Find out if selected column exists in target table and is indexable;
   * if not, return that info.
   */
  private int canIndex(String col, int onSide, StringBuffer typeBuf)
  {
    int  indexable = IS_INDEXABLE;
    String indexType = getTypeForColumn(col, onSide);
    if (indexType == null)
      indexable = NO_SUCH_COLUMN;
    else {
      if (indexType.equals("BLOB") ||
          indexType.equals("CLOB") ||
          indexType.equals("NCLOB") ||
          indexType.equals("BFILE") ||
          indexType.equals("LONG") ||
          indexType.equals("LONG RAW")) {
        // The buffer is cleared first so the reported type names only the current column.
        typeBuf.setLength(0);
        typeBuf.append(indexType);
        indexable = NON_INDEXABLE_TYPE;
      }
    }
    return(indexable);
  }

  /**
   *
   * Find type name for column
   */
  private String getTypeForColumn(String col, int onSide)
  {
    String  colDataType = null;
    // search the document's columns for the name
    XMLNode theDoc = getDocument();
    int tType = getTableType();
    int oType = getTableOrganization();
    String path = SXMLXpaths.getXPathForTable(54, tType, oType);
    NodeList colNodes = CMXMLUtils.selectNodes(theDoc, path);
    if (colNodes != null) {
      for (int i=0; i < colNodes.getLength(); i++) {
	XMLNode colNode = (XMLNode)colNodes.item(i);
	String colName = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(1));
	// Column names are compared case-sensitively; if no column matches, null is returned and
	// canIndex reports NO_SUCH_COLUMN.
	if (colName.equals(col)) {
	  colDataType = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(49));
	  return (colDataType);
	}
      }
    }
    return (colDataType);
  }

  /**
   *
   * Check for conflicting indexes, i.e., indexes with the same
   * columns (including order) on the other side.
   *
   * Return reference to other-side index, if any found.
   *
   */
  private CMSynchIndexWorkItem checkForSameDefinitionIndex(CMSynchIndexWorkItem  iwi)
  {
    CMSynchIndexWorkItem  retIwi = null;
    int  indexCompState = iwi.getCompState();
    // Target-only indexes that will be dropped anyway, and indexes on both sides, are never
    // reported as conflicting.
    if ((indexCompState == SRC_1 && (getSynchGen().getDropTargetOnlyObjects() || iwi.constraintWillDrop())) || indexCompState == SRC_BOTH)
      ;  // Don't report conflict
    else {
      int  otherSide = indexCompState == SRC_1 ? SRC_2 : SRC_1;
      int  indexSide = indexCompState == SRC_1 ? SRC_1 : SRC_2;
      Vector  iColumns = iwi.getColumnList(indexSide);
      // Search other dependents for same columns on the other side
      Iterator  childrenItr = getChildren().iterator();
      while (childrenItr.hasNext()) {
        CMSynchDependency  dep = (CMSynchDependency)childrenItr.next();
        if (dep.getDependType() == 5 &&
            dep.getChild().getType() == 1 &&
            dep.getChild().getObjectSide() == otherSide) {
          CMSynchIndexWorkItem  otherIwi = (CMSynchIndexWorkItem)dep.getChild();
          // Skip target-only indexes that will be dropped anyway
          if (otherIwi.getCompState() == SRC_1 && (getSynchGen().getDropTargetOnlyObjects() || otherIwi.constraintWillDrop()))
            ;  // Skip it
          else {
            Vector  otherIColumns = otherIwi.getColumnList(otherSide);
            if (sameColumns(iColumns, otherIColumns)) {
              retIwi = otherIwi;
              break;
            }
          }
        }
      }
    }
    return(retIwi);
  }

  /**
   * Are two column lists exactly the same?
   */
  static boolean  sameColumns(Vector  cols1, Vector  cols2)
  {
    boolean  same = false;
    // Lists of different lengths, or a null list, are never the same; order matters, so (A,B) and
    // (B,A) differ.
    if (cols1 != null && cols2 != null && (cols1.size() == cols2.size())) {
      same = true;
      Iterator  colsIter1 = cols1.iterator();
      Iterator  colsIter2 = cols2.iterator();
      String  col1, col2;
      while (colsIter1.hasNext() && colsIter2.hasNext()) {
        col1 = (String)colsIter1.next();
        col2 = (String)colsIter2.next();
        if (!col1.equals(col2)) {
          same = false;
          break;
        }
      }
    }
    return(same);
  }

  /**
   * Does the index cover the columns necessary for the constraint?
   * (note that column ORDER does not have to match).
   *
   * This is used to determine whether a constraint uses an index
   * on a given side.
   */
  static boolean  sameIndexConstrCols(Vector  iCols, Vector  cCols)
  {
    boolean  same = false;
    // An index with fewer columns than the constraint can never cover it, so size is checked
    // before any column comparison.
    if (iCols != null && cCols != null && (iCols.size() >= cCols.size())) {
      same = true;
      int  numCCols = cCols.size();
      for (int i=0; i < numCCols; i++) {
        String cCol = (String)cCols.elementAt(i);
        boolean foundCol = false;
        // The inner loop bound is the constraint column count, not the index column count, so only
        // the leading numCCols index columns are searched; e.g. index (A,B,C) covers constraint
        // (B,A) but not constraint (C).
        for (int j=0; j < numCCols; j++) {
          String iCol = (String)iCols.elementAt(j);
          if (cCol.equals(iCol)) {
            foundCol = true;
            break;
          }
        }
        if (!foundCol) {
          same = false;
          break;
        }
      }
    }
    return(same);
  }

  /**
   *
   * Generate dependencies resulting from foreign key constraints
   * and clusters, and check column datatypes on an earlier target.
   *
   */
  protected void checkDependencies() throws SQLException
  {
    super.checkDependencies();

    Vector  constraints = m_FKconstraints;
    if (constraints != null) {
      Iterator  consItr = constraints.iterator();
      while (consItr.hasNext()) {
        CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
        CMSynchForeignKeyConstraint  fkCons = (CMSynchForeignKeyConstraint)cons;
        int  consSide = fkCons.getSide();
        String refSchema = null;
        String refTable = null;
        CMSynchDependency  theDep = null;
        CMSynchWorkItem    wi = null;
        int  depSide = 0;
        if (consSide == SRC_2 || consSide == SRC_BOTH) {
          refSchema = fkCons.getRefSchema(SRC_2);
          refTable = fkCons.getRefTable(SRC_2);
          wi = findDependencyObject(0, refSchema, refTable);
          depSide = SRC_2;
        }
        if (consSide == SRC_1 || consSide == SRC_BOTH) {
          String targetRefSchema = fkCons.getRefSchema(SRC_1);
          String targetRefTable = fkCons.getRefTable(SRC_1);
          // When both sides reference the same table, one dependency covers both sides and the
          // source work item is reused.
          if (refSchema != null &&
              refSchema.equals(targetRefSchema) &&
              refTable != null &&
              refTable.equals(targetRefTable)) {
            depSide = SRC_BOTH;
          }
          else {
            wi = findDependencyObject(0, targetRefSchema, targetRefTable);
            depSide = SRC_1;
          }
        }
        String whichSide = "both sides.";
        if (depSide == SRC_1)
          whichSide = "target side.";
        else if (depSide == SRC_2)
          whichSide = "source side.";
        // wi is null when no referenced table is found, so this line and addDependency rely on
        // findDependencyObject returning an item.
        diagOutput("Adding dependency of FK " + fkCons.getName() + " from table " + getFullName() + " to table " + wi.getFullName() + " on " + whichSide);
        addDependency(wi, this, 4,
                      false, depSide, 3,
                      fkCons.getName());
      }
    }

    // Check for dependency to cluster table
    if ((onSource() && getTableOrganization(getTableType(SRC_2), SRC_2) == CLUSTER_ORGANIZED) ||
	(onTarget() && getTableOrganization(getTableType(SRC_1), SRC_1) == CLUSTER_ORGANIZED)) {
      String clusterSchema = null;
      String clusterName = null;
      CMSynchWorkItem clusterWI = null;
      boolean differentOnTarget = false;
      
      if (onSource() && 
	  getTableOrganization(getTableType(SRC_2), SRC_2) == CLUSTER_ORGANIZED) {
	clusterSchema = getClusterSchema(SRC_2);
	clusterName = getClusterName(SRC_2);
	clusterWI = findDependencyObject(13, clusterSchema, clusterName);
      }

      if (onTarget() && 
	  getTableOrganization(getTableType(SRC_1), SRC_1) == CLUSTER_ORGANIZED) {
	String targetClusterSchema = getClusterSchema(SRC_1);
	String targetClusterName = getClusterName(SRC_1);
	CMSynchWorkItem targetClusterWI = findDependencyObject(13, targetClusterSchema, targetClusterName);
	
	// A target cluster dependency is added only when the table is target-only or the source
	// cluster has a different schema or name.
	if (!onSource() ||
	    ((getTableOrganization(getTableType(SRC_2), SRC_2) == CLUSTER_ORGANIZED) &&
	     (!clusterSchema.equals(targetClusterSchema) || !clusterName.equals(targetClusterName)))) {
	  // add dependent cluster ref
	  addDependency(targetClusterWI, this, 5, true, SRC_1);
	  // track the target cluster
	  m_targetCluster = targetClusterWI;
	  differentOnTarget = true;
        }        
      }

      if (onSource() && 
	  getTableOrganization(getTableType(SRC_2), SRC_2) == CLUSTER_ORGANIZED) {
	// add the dependent cluster
	int sourceOnSide = SRC_BOTH;
	// The source cluster dependency covers both sides unless the target cluster differed or the
	// table is source-only.
	if (differentOnTarget || !onTarget()) {
	  sourceOnSide = SRC_2;
        }
        addDependency(clusterWI, this, 5, true, sourceOnSide);
	// track the target cluster
	m_targetCluster = clusterWI;
      }

    }

    // When the target is an earlier release, verify that the
    // column datatypes exist there.
    //
    if (getSynchGen().targetEarlierThanSource() && getState() == 2) {
      XMLNode theDoc = getDocument();
      int tType = getTableType();
      if ( (tType != OBJECT_TABLE) && (tType != XML_TABLE) ) {
        int oType = getTableOrganization();
        String path = SXMLXpaths.getXPathForTable(54, tType, oType);
        NodeList colNodes = CMXMLUtils.selectNodes(theDoc, path);
        if (colNodes != null) {
          for (int i=0; i < colNodes.getLength(); i++) {
            XMLNode colNode = (XMLNode)colNodes.item(i);
            checkDatatypeValidOnTarget(colNode);
          }
        }
      }
    }
  }

  /**
   *
   * Check tablespace of given partitioning type
   */
  protected void checkPartitionTablespaceDependencies(int pType) throws SQLException
  {
    int pPathCode = -1;
    switch (pType) {
    case RANGE_PARTITIONED:
    case HASH_SUBPARTITIONED:
    case LIST_SUBPARTITIONED:
      pPathCode = 31; break;
    case HASH_PARTITIONED:
      pPathCode = 32; break;
    case LIST_PARTITIONED:
      pPathCode = 33; break;
    }
    int  tType = getTableType(SRC_2);
    String  pPath = SXMLXpaths.getXPathForTable(pPathCode, tType, UNKNOWN);
    String  relNamePath = SXMLXpaths.getRelativePath(1);
    XMLNode theDoc = getDocument();
    NodeList ptnNodes = CMXMLUtils.selectNodes(theDoc, pPath);
    if (pType == HASH_SUBPARTITIONED || pType == LIST_SUBPARTITIONED) {
      // Relative paths for subpartitions and their tablespaces
      String spRelPath = SXMLXpaths.getRelativePath(40);
      String spTsRelPath = SXMLXpaths.getRelativePath(39);
      for (int i=0; i < ptnNodes.getLength(); i++) {
	XMLNode pNode = (XMLNode)ptnNodes.item(i);
	String rangePartName = CMXMLUtils.getRelativeTextNodeValue(pNode, relNamePath);
	// Get subpartition nodes as well
	NodeList subPtnNodes = CMXMLUtils.selectNodes(pNode, spRelPath);
	// do an additional loop for each subpart
	for (int j=0; j < subPtnNodes.getLength(); j++) {
	  XMLNode spNode = (XMLNode)subPtnNodes.item(j);
	  // Get the subpartition name and TS
	  String subPartName = CMXMLUtils.getRelativeTextNodeValue(spNode, relNamePath);
	  String compPartName = rangePartName + ":" + subPartName;
	  String subPartTS = CMXMLUtils.getRelativeTextNodeValue(spNode, spTsRelPath);
	  checkTablespaceDependency(subPartTS, 1, compPartName);
	}
      }
    }
    else {
      String  relPath = null;
      if (pType == HASH_PARTITIONED)
        relPath = SXMLXpaths.getRelativePath(36);   
      for (int i=0; i < ptnNodes.getLength(); i++) {
	XMLNode pNode = (XMLNode)ptnNodes.item(i);
	if (relPath == null) {
	  // Determine heap or IO-TABLE
	  if (CMXMLUtils.nodeExists(pNode, SXMLXpaths.getRelativePath(12)))
	    relPath = SXMLXpaths.getRelativePath(37);
	  else if (CMXMLUtils.nodeExists(pNode, SXMLXpaths.getRelativePath(13)))
	    relPath = SXMLXpaths.getRelativePath(38);	
	}
	String pName = CMXMLUtils.getRelativeTextNodeValue(pNode, relNamePath);
	if (relPath != null) {
	  String ts = CMXMLUtils.getRelativeTextNodeValue(pNode, relPath);
	  checkTablespaceDependency(ts, 1, pName);
	}
      }
    }    
  }

  protected void reportMappedDependency(int refType, String refSchema, String refName, String targetRefSchema) throws SQLException
  {
    boolean isOnOfType = false;

    // If table is an object table whose object type is migrating
    // with it, don't flag a dependency.
    //
    if (getTableType() == OBJECT_TABLE && refType == 19) {
      String ofTypeSchemaPath = SXMLXpaths.getXPathForTable(100, OBJECT_TABLE, UNKNOWN);
      String  ofTypeSchema = getAttribute(getObjectSide(), ofTypeSchemaPath);
      String ofTypeNamePath = SXMLXpaths.getXPathForTable(101, OBJECT_TABLE, UNKNOWN);
      String  ofTypeName = getAttribute(getObjectSide(), ofTypeNamePath);
      if (refName.equals(ofTypeName) && targetRefSchema.equals(ofTypeSchema))
        isOnOfType = true;
    }
    if (!isOnOfType) {
      super.reportMappedDependency(refType, refSchema, refName, targetRefSchema);
    }
  }

  private void checkDatatypeValidOnTarget(XMLNode colNode)
  {
    String colType = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(49));
    String validVersion = (String)s_datatypeVersionMap.get(colType);
    if (validVersion != null) {
      // A column datatype newer than the target version is reported; e.g. BINARY_FLOAT on a 9.2
      // target compares below 10.1.
      if (VersionUtil.compareVersion(getSynchGen().getTargetDBVersion(), validVersion) < 0) {
        // error column not valid data type on target release
        String colName = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(1));
        logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment("DATATYPE_INVALID_ON_TARGET", colType, colName, validVersion), new CMUtilComment("RESOLVE_INVALID_DATATYPE"), getType(), getSchema(), getName());
      }
    }
  }

  /**
   *
   * Find a matching constraint to point to and tell it about the
   * foreign key constraint.
   *
   */
  protected void addReferringFKConstraint(CMSynchForeignKeyConstraint fkCons, int side) throws SQLException
  {
    addReferringFKConstraint(fkCons, side, side);
  }

  protected void addReferringFKConstraint(CMSynchForeignKeyConstraint fkCons, int childSide, int parentSide) throws SQLException
  {
    // Ignore this call for a table in one of these states
    //
    if (getState() != 7 && getState() != 8) {
      checkInit(parentSide);
      CMSynchColumnConstraint  cCons = getMatchingConstraint(fkCons, parentSide);
      if (cCons != null) {
        cCons.addReferringFKConstraint(parentSide, fkCons);
        fkCons.setRefConstraint(childSide, cCons);
      }
      else {
        diagOutput("Unable to find matching " + (parentSide == SRC_2 ? "source" : "target") + "-side UC/PK constraint on table " + getFullName() + " for foreign key constraint: " + fkCons.getName() + " having column list:");
        Vector  fkCols = fkCons.getRefColumns(childSide);
        if (fkCols != null) {
          Iterator  colItr = fkCols.iterator();
          while (colItr.hasNext()) {
            String col = (String)colItr.next();
            diagOutput("  " + col);
          }
        }
        else
          diagOutput("<no columns found>");
      }
    }
    else {
      diagOutput("addReferringFKConstraint() called on nonexistent table " + getFullName());
    }
  }

  /**
   *
   * Get matching unique or primary key constraint
   */
  private CMSynchColumnConstraint getMatchingConstraint(CMSynchForeignKeyConstraint fkCons, int side)
  {
    diagOutput("Looking for PK/UC matching FK " + fkCons.getName() + " on " + (side == SRC_1 ? "target" : "source"));
    CMSynchColumnConstraint cCons = null;
    Vector  fkCols = fkCons.getRefColumns(side);
    Vector  constraints = m_nonFKconstraints;
    if (constraints != null) {
      Iterator  consItr = constraints.iterator();
      while (consItr.hasNext()) {
        CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
        if (cons.getSide() == side || cons.getSide() == SRC_BOTH) {
          if ((cons.getType().equals(UNIQUE) || cons.getType().equals(PRIMARY))) {
            CMSynchColumnConstraint  cc = (CMSynchColumnConstraint)cons;
            Vector  cColumns = cc.getColumnList(side);
            if (sameColumns(fkCols, cColumns)) {
              cCons = cc;
              diagOutput(" Found: " + cc.getName());
              break;
            }
          }
        }
      }
      if (cCons == null)
        diagOutput(" Not found.");
    }
    return(cCons);
  }

  /**
   *
   * Notify this WI that a dependency's parent object exists.
   *
   */
  void parentExists(CMSynchDependency dep) throws SQLException
  {
    if (dep.getDependType() == 4) {
      String fkName = dep.getSubobjectName();
      int depSide = dep.getDepSide();
      CMSynchTableWorkItem parentWI = (CMSynchTableWorkItem)dep.getParent();
      int parentState = parentWI.getState();
      if (depSide == SRC_1 || depSide == SRC_2) {
        // Dependent side-specific name:  add a FK reference on the
        // specified side.  If the parent is not in scope, a source
        // side constraint refers to the target side of the parent.
        //
        CMSynchForeignKeyConstraint fkCons = (CMSynchForeignKeyConstraint)getConstraint(fkName, depSide);
        if (fkCons != null) {
	  // An out-of-scope parent is referenced only for source-side constraints, and on the parent's
	  // target side.
	  if (getSynchGen().inScope(0, parentWI.getSchema(), parentWI.getName())) {
            // The parent is in scope.  Set up the reference on the
	    // proper side.
            diagOutput("NOT Exercising special case for " + fkCons.getName());
	    parentWI.addReferringFKConstraint(fkCons, depSide);
	  }
	  else if (depSide == SRC_2) {
	    // Special case:  the parent is not in scope.  Set up the
	    // reference on the TARGET side of the parent.
            diagOutput("Exercising special case for " + fkCons.getName());
            parentWI.addReferringFKConstraint(fkCons, SRC_2, SRC_1);
	  }
          CMSynchConstraint refCons = fkCons.getRefConstraint(depSide);
          switch(parentState) {
          case 1:
            // A source FK to an out-of-scope parent with no matching target UC/PK is fatal.
            if (refCons == null && depSide == SRC_2 && !getSynchGen().inScope(0, parentWI.getSchema(), parentWI.getName()))
              logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment("OOS_PC_UC_MISMATCH",
                                                                 fkCons.getName(),
                                                                 parentWI.getFullName(),
                                                                 fkCons.getName()),
                        new CMUtilComment("INC_PARENT_SCHEMA_IN_SCOPE",
                                          parentWI.getSchema(),
                                          parentWI.getFullName()),
                        0,
                        fkCons.getOwnerSchema(),
                        fkCons.getOwnerName());
            break;
          case 3:
            if (refCons != null) {
              if (refCons.getState() == 4) {
                if (depSide == SRC_1) {
                  fkCons.setState(5);
                }
                else {
                  fkCons.generateCreateDDL();
                  fkCons.setState(2);
                }
              }
              else if (refCons.getState() == 5) {
                fkCons.setState(5);
              }
              else if (refCons.getState() == 2) {
                fkCons.setState(2);
            }}
            break;
          case 4:
	    if (depSide == SRC_1) {
	      fkCons.setState(5);
	    }
	    else {
	      fkCons.generateCreateDDL();
	      fkCons.setState(2);
	    }
            break;
          case 5:
            fkCons.setState(5);
            break;
          }
        }
        else
          diagOutput("Could not find foreign key constraint named " + fkName + " owned by table " + getFullName());
      }
      else {
	// Non-side-specific (both side) name:  we need to add a
	// reference object to the dependent FK constraint on
	// both the source and target side.
	boolean sameRefConstraint = false;
	CMSynchColumnConstraint srcRefCons = null;
	CMSynchColumnConstraint tgtRefCons = null;
	CMSynchForeignKeyConstraint fkCons = (CMSynchForeignKeyConstraint)getConstraint(fkName, SRC_2);
	if (fkCons != null) {
          if (parentState != 1) {
	    // Set up the reference on the source side
	    parentWI.addReferringFKConstraint(fkCons, SRC_2);
	    srcRefCons = fkCons.getRefConstraint(SRC_2);
	  }
	  else
	    srcRefCons = fkCons.getRefConstraint(SRC_1);
	}

        // For the target reference constraint, the reference is either
        // to that side of the parent, or is to the source side of the
        // parent, depending on whether name-matching is done.
        if (getSynchGen().getMatchConstraintsByName()) {
          // Reference exists on target, for the matching constraint
          // name.
          parentWI.addReferringFKConstraint(fkCons, SRC_1);
	  tgtRefCons = fkCons.getRefConstraint(SRC_1);
        }
	else {
          if (srcRefCons != null) {
	    if (srcRefCons.getSide() == SRC_BOTH) {
	      // Reference exists on target, for the same constraint
	      srcRefCons.addReferringFKConstraint(SRC_1, fkCons);
	      fkCons.setRefConstraint(SRC_1, srcRefCons);
	      sameRefConstraint = true;
	    }
	    else {
	      // Reference on target to parent source
	      parentWI.addReferringFKConstraint(fkCons, SRC_1);
	      tgtRefCons = fkCons.getRefConstraint(SRC_1);
            }
          }
        }

	// When both references resolve to the same object, including both null, the pair is treated as
	// one constraint and only the source reference state is consulted.
	sameRefConstraint |= (srcRefCons == tgtRefCons);

        switch(parentState) {
        case 2:
	case 5:
	  diagOutput("Error in CMSynchTableWorkItem: parent table " + parentWI.getFullName() + " in unexpected state: " + CMSynchGenerator.intStateToString(parentState));
	  break;
        case 3:
	  if (sameRefConstraint) {
	    // Both references are to the same constraint;  follow its state.
	    if (srcRefCons != null && srcRefCons.getState() == 4)
	      fkCons.setState(4);
	  }
	  else {
	    // A change to either referenced constraint requires
	    // recreating the FK constraint.
	    int srcRefConsState = srcRefCons.getState();
	    int tgtRefConsState = tgtRefCons.getState();
	    if (tgtRefConsState == 5 ||
		tgtRefConsState == 4 ||
		srcRefConsState == 2  ||
		srcRefConsState == 4)
	      fkCons.setState(4);
	  }
	  break;
	case 4:
	  // Generate the DDL for later creation.
          fkCons.generateCreateDDL();
	  fkCons.setState(4);
	  break;
        }
      }
    }
    else if (dep.getDependType() == 3) {
      int parentState = dep.getParent().getState();
      int childState = getState();
      // A parent UDT in state 4 forces the table to be recreated, while other parent changes or
      // recompiles move an unchanged table to state 6.
      if (parentState == 4 || dep.getParent().getDependentsMustRecompile()) {
	if (childState == 1 || childState == 3) {
	  if (dep.getParent().getType() == 19 && parentState == 4) {
	    setState(4);
	    // Copying of table with UDT column requires UDT to be instantiable, so we don't have to deal with synchronizing the data between two different versions
	    raiseDataPreserveImpact("ERROR_SEV", getSchemaOrNull(), getName(), "DATA_PRESERVE_UDT", "DATA_PRESERVE_ACTION_UDT", "");
	  }
	  else {
	    if (childState == 1)
	      setState(6);
	  }
	}
      }
      else if (parentState == 5) {
	if (childState != 5)
	  setState(5);
      }
      if (dep.getParent().getType() == 19) {
	if (getSynchGen().getCopyData() && (getState() == 2 || getState() == 4 || getState() == 3) && (!(((CMSynchUserDefinedTypeWorkItem)dep.getParent()).isInstantiable())))
	  logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment("NON_INSTANTIABLE_TYPE", dep.getParent().getFullName()), new CMUtilComment("EXCLUDE_TABLE_FROM_SYNCH"), getType(), getSchema(), getName());
	if (!getSynchGen().getCopyData() && (getState() == 4) && (!(((CMSynchUserDefinedTypeWorkItem)dep.getParent()).isInstantiable())))
	  logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment("NON_INSTANTIABLE_TYPE", dep.getParent().getFullName()), new CMUtilComment("EXCLUDE_TABLE_FROM_SYNCH"), getType(), getSchema(), getName());	
      }
    }
    else {
      super.parentExists(dep);
    }
  }

  /**
   *
   * Tables return no alter DDL here;  table changes are handled
   * in analyzeOneDiff().
   */
  protected Vector genAlterDDL()
  {
    return(null);
  }

  /**
   *
   * Analyze a single diff from the compareSXML operation, and
   * set state.  Look up the attribute diff to get the DDL to
   * apply and check for constraining conditions.
   */
  protected boolean analyzeOneDiff(XMLNode alterItem, String xpath, String opType, String subobjectName, String notAlterableReason)
  {
    super.analyzeOneDiff(alterItem, xpath, opType, subobjectName, notAlterableReason);
    // A constraint modification may have no SQL - ignore...
    if (opType != null && opType.equals("MODIFY_CONSTRAINT") && CMXMLUtils.selectTextValues(alterItem, s_sqlItemPath) == null)
      return (notAlterableReason == null);

    // add handling for table
    boolean  canAlter = true;
    if (notAlterableReason == null) {
      if (opType != null) {
	if (opType.equals("ADD_COLUMN")) {
	  Vector ddls = getAlterDDLs(alterItem);
	  Iterator ddlsI = ddls.iterator();
	  while (ddlsI.hasNext())
	    addAlterDDL((String)ddlsI.next());
	  // modifications to tables may require
	  // modification of view text.
	  setDependentsMustRecompile(true);
          // See if the added column has a non-compatible
          // datatype for the target Oracle version;  if so, error.
          if (getSynchGen().targetEarlierThanSource()) {
            XMLNode colNode = CMXMLUtils.getNode(getDocument(), xpath);
            if (colNode != null)
              checkDatatypeValidOnTarget(colNode);
          }
	}
	else if (opType.equals("DROP_COLUMN")) {
	  doDropColumn(alterItem, xpath, subobjectName);
	  // modifications to tables may require
	  // modification of view text.
	  setDependentsMustRecompile(true);
	  // dropped columns may require deletion of rows in dependents
	  setMayInvalidateDependents(true);
	  // Track the number of column drops, so we can compare it with the number of table columns
          // and drop the table if all columns were deleted
	  m_numDroppedColumns++;
	}
	else if (opType.equals("ADD_CONSTRAINT") || opType.equals("DROP_CONSTRAINT") || opType.equals("MODIFY_CONSTRAINT") || opType.equals("ENABLE_CONSTRAINT") || opType.equals("DISABLE_CONSTRAINT") || opType.equals("DROP_CREATE_CONSTRAINT")) {
          // Special case - table has an IO-TABLE PK.  This is another
          // case where the constraint takes precedence over the index,
          // so we must drop the constraint in order to modify the index.
          if (!checkIotPK(alterItem, xpath, opType, subobjectName))
            doConstraint(alterItem, xpath, opType, subobjectName);
          else {
            if (opType.equals("ADD_CONSTRAINT") || opType.equals("MODIFY_CONSTRAINT") || opType.equals("ENABLE_CONSTRAINT") || opType.equals("DISABLE_CONSTRAINT") || opType.equals("DROP_CREATE_CONSTRAINT")) {
              // For an index-organized table a primary key change is turned into a drop and
              // create, and the table is marked not alterable in place.
              doConstraint(alterItem, xpath, "DROP_CREATE_CONSTRAINT", subobjectName);
            }
            canAlter = false;
          }
	}
	else if (opType.equals("ADD_PARTITION") &&
		 getPartitioningType(SRC_2) == RANGE_PARTITIONED)
	  {
	    // Verify whether the partition can be added
	    canAlter = canAlterPartition(getDocument());
	    if (canAlter) {
	      // add sql
	      Vector ddls = getAlterDDLs(alterItem);
	      Iterator ddlsI = ddls.iterator();
	      while (ddlsI.hasNext())
	        addAlterDDL((String)ddlsI.next());
	    }
	  }
	else if (opType.equals("MODIFY_COLUMN") && !getSynchGen().getCopyData()) {
	  // Need to check first for "ok" changes, such as increasing the
	  // size of a column
	  canAlter = canModifyColumn(getDocument(), subobjectName);
	  if (canAlter) {
	    // add sql
	    Vector ddls = getAlterDDLs(alterItem);
	    Iterator ddlsI = ddls.iterator();
	    while (ddlsI.hasNext())
	      addAlterDDL((String)ddlsI.next());
	  }
          // A DROP COL followed by ADD COL of the same name is reported as MODIFY COL by compareSXML(), so
          // check the datatype against the target version as well
          if (getSynchGen().targetEarlierThanSource()) {
            XMLNode colNode = CMXMLUtils.getNode(getDocument(), xpath);
            if (colNode != null)
              checkDatatypeValidOnTarget(colNode);
          }
	}
	else {
	  // add sql
	  Vector ddls = getAlterDDLs(alterItem);
	  Iterator ddlsI = ddls.iterator();
	  while (ddlsI.hasNext())
	    addAlterDDL((String)ddlsI.next());
	}
      }
      else
        diagOutput("No op type, xpath = " + xpath);
    }
    else {
      if (notAlterableReason.equals("OBJECT_TABLE_TYPE") && !getSynchGen().getCopyData()) {
          // Changing an object table might invalidate its data 
          // unless UDT is instantiable
          raiseDataPreserveImpact("ERROR_SEV", getSchema(), getName(), "DATA_PRESERVE_UDT", "DATA_PRESERVE_ACTION_UDT", "");
      }
      canAlter = false;
    }
    return(canAlter);
  }

  /**
   *
   * Method for dropping column(s).
   */
  private void doDropColumn(XMLNode alterItem, String xpath, String colName)
  {
    Vector ddls = getAlterDDLs(alterItem);
    Iterator ddlsI = ddls.iterator();
    while (ddlsI.hasNext())
      addDropColumnDDL((String)ddlsI.next());
  }

  /**
   *
   * Method for constraint changes.
   */
  private void doConstraint(XMLNode alterItem, String xpath, String opType, String subobjectName)
  {
    CMSynchConstraint  cons = null;
    Vector ddls = getAlterDDLs(alterItem);

    if (opType.equals("ADD_CONSTRAINT")) {
      cons = getConstraint(subobjectName, SRC_2);
      if (cons != null) {
        cons.setState(2);
        cons.setCreateConstraintDDL(ddls, 0);
        raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_CONSTRAINTS", "DATA_PRESERVE_ACTION_CONSTRAINTS", subobjectName);
      }
    }
    else if (opType.equals("DROP_CONSTRAINT")) {
      cons = getConstraint(subobjectName, SRC_1);
      if (cons != null) {
        cons.setState(5);
        cons.setDropDDL((String)ddls.elementAt(0));
      }
    }
    else if (opType.equals("MODIFY_CONSTRAINT")) {
      cons = getConstraint(subobjectName, SRC_1);
      if (cons != null) {
        cons.setState(3);
        // On target, add one or more drop and/or create statements
        // to do the MODIFY.
        cons.setModifyConstraintDDL(ddls);
        raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_CONSTRAINTS", "DATA_PRESERVE_ACTION_CONSTRAINTS", subobjectName);
      }
    }
    else if (opType.equals("ENABLE_CONSTRAINT")) {
      cons = getConstraint(subobjectName, SRC_1);
      if (cons != null) {
        cons.setState(3);
        cons.setCreateConstraintDDL(ddls, 0);
      }
    }
    else if (opType.equals("DISABLE_CONSTRAINT")) {
      cons = getConstraint(subobjectName, SRC_1);
      if (cons != null) {
        cons.setIsDisable();
        cons.setDropDDL((String)ddls.elementAt(0));
      }
    }
    else if (opType.equals("DROP_CREATE_CONSTRAINT")) {
      cons = getConstraint(subobjectName, SRC_2);
      if (cons != null) {
        cons.setState(4);
        cons.setDropDDL(getDropDDL());
        cons.setCreateConstraintDDL(ddls, 1);
        raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_CONSTRAINTS", "DATA_PRESERVE_ACTION_CONSTRAINTS", subobjectName);
      }
    }
  }

  /**
   *
   * Check if constraint drop or create has an effect on an IO TABLE.
   * if so, return true
   */
  private boolean checkIotPK(XMLNode alterItem, String xpath, String opType, String subobjectName)
  {
    boolean isDropCreateIotPk = false;
    CMSynchConstraint  cons = null;

    if (opType.equals("ADD_CONSTRAINT") || opType.equals("DROP_CONSTRAINT")) {
      // Check if the table organization is iot
      if (getTableOrganization() == INDEX_ORGANIZED) {
	//check the type of the constraint
	cons = getConstraint(subobjectName, SRC_2);
	// A dropped constraint may exist on the target side only.
	if (cons == null)
	  cons = getConstraint(subobjectName, SRC_1);
	if (cons != null && cons.getType().equals("PRIMARY"))
	  isDropCreateIotPk = true;
      }
    }
    return(isDropCreateIotPk);
  }

  protected int getTypeSpecificTransformFlags(int transform)
  {
    return(96);
  }

  // return 1, 2, or 3, depending on what side contains
  // the attribute.
  protected int getSrcAttribute(XMLNode colNode)
  {
    NamedNodeMap attrs = colNode.getAttributes();
    Attr srcAtt = (Attr)attrs.getNamedItem("src");
    // Any src value other than "1" counts as source side; a missing src attribute means the node
    // is on both sides.
    if (srcAtt != null) {
      String constSide = srcAtt.getValue();
      if ("1".equals(constSide))
	return(SRC_1);
      else
	return(SRC_2);
    }
    else
      return(SRC_BOTH);
  }

  // get the value of the value1 attribute,
  // which is the original value.
  protected String getValue1Attribute(XMLNode colNode)
  {
    NamedNodeMap attrs = colNode.getAttributes();
    Attr valueAtt = (Attr)attrs.getNamedItem("value1");
    if (valueAtt != null) {
      return( valueAtt.getValue());
    }
    else
      return(null);
  }

  /**
   *
   * Put a statement into the script;  LONG copy data argument
   * lists go to the COPY DATA step.
   *
   */
  protected int putStep(String sql) throws SQLException
  {
    // Only statements beginning with a single quote are treated as LONG copy argument lists; all
    // others take the default path.
    if ( containsLong() && sql.startsWith( "'") ) {
      // COPY DATA specials
      return putStep("COPY DATA", sql, 0, getSchema()) ;
    }
    else /* default processing */
      return super.putStep(sql) ;
  }

  /*
   * Get a default value for the column's datatype
   */
  protected String getDefaultvalueForDatatype(XMLNode colNode )
  {
    XMLNode datatypeNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(49));
    String datatype = datatypeNode.getText();
    String defaultValue = null;
    XMLNode defaultNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(55));
    if ( defaultNode != null )
    {
      defaultValue = defaultNode.getText();
    }

    // Defaults cover only NUMBER, character types and DATE; for any other datatype a null default
    // yields the literal NULL.
    if ( datatype.compareToIgnoreCase("NUMBER") == 0 )
    {
      return( defaultValue == null ? "0" : defaultValue );
    }
    else if ( datatype.compareToIgnoreCase("VARCHAR2") == 0 ||
              datatype.compareToIgnoreCase("VARCHAR") == 0 ||
              datatype.compareToIgnoreCase("CHAR") == 0 )
    {
      return( defaultValue == null ? "' '" : defaultValue );
    }
    else if ( datatype.compareToIgnoreCase("DATE") == 0 )
    {
      return( defaultValue == null ? "TO_DATE('01/01/1970 00:00:00', 'MM/DD/YYYY HH24:MI:SS')" : defaultValue );
    }
    else
    {
      return "NULL" ;
    }
  }

  /*
   * Figure a col modify operation:  the expression used to select
   * the column's value for the modified column.
   */
  protected String getCastedColumnName(XMLNode colNode, String colName )
  {
    // get the (NEW) column datatype, length, precision,
    // scale and nullability.

    XMLNode datatypeNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(49));
    String newDatatype = datatypeNode.getText();
    String oldDatatype = getValue1Attribute( datatypeNode );

    String newLength = null;
    String oldLength = null;
    XMLNode lengthNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(50));
    if ( lengthNode != null)
    {
      newLength = lengthNode.getText();
      oldLength = getValue1Attribute( lengthNode );
    }
    String newScale = null;
    String oldScale = null;
    XMLNode scaleNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(51));
    if ( scaleNode != null)
    {
      newScale = scaleNode.getText();
      oldScale = getValue1Attribute( scaleNode );
    }

    String newPrecision = null;
    String oldPrecision = null;
    XMLNode  precisionNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(52));
    if ( precisionNode != null)
    {
      newPrecision = precisionNode.getText();
      oldPrecision = getValue1Attribute( precisionNode );
    }

    String newNotnull = null;
    String oldNotnull = null;
    XMLNode notnullNode = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(53));
    if ( notnullNode != null)
    {
      newNotnull = notnullNode.getText();
      oldNotnull = getValue1Attribute( notnullNode );
    }

    if ( newDatatype == null || oldDatatype == null )
    {
      return ( colName );
    }

    String retVal = null;

    // Same datatype with a known old nullability keeps the plain column name; an unchanged
    // nullability with a changed type wraps the value in nvl with a default.
    if ( newDatatype.compareToIgnoreCase( oldDatatype) == 0 &&
	 oldNotnull != null)
    {
      return( colName );
    }
    else if ( newNotnull != null &&
	      oldNotnull != null &&
	      newNotnull.compareToIgnoreCase( oldNotnull) == 0 )
    {
      // supply a default value for null values

      return ( "nvl(" + colName + ", " +
	       getDefaultvalueForDatatype( colNode ) + ")");
    }
    else if ( newDatatype.compareToIgnoreCase("VARCHAR2") == 0 ||
	      newDatatype.compareToIgnoreCase("VARCHAR") == 0 ||
	      newDatatype.compareToIgnoreCase("CHAR") == 0 ||
	      newDatatype.compareToIgnoreCase("NUMBER") == 0)
    {
      retVal = colName;
    }
    else
    {
      retVal = colName;
    }

    return ( retVal);
  }

  /**
   *
   *   Method to compute the number of columns a target table has
   */
  protected void setNumTargetTableColumns()
  {
    XMLNode  theDoc = getDocument();
    int  tType = getTableType();
    int  oType = getTableOrganization();
    m_numColumns = 0;
    if (tType != OBJECT_TABLE && tType != XML_TABLE) {
      StringBuffer  colList = new StringBuffer();
      String path = SXMLXpaths.getXPathForTable(54, tType, oType);
      NodeList colNodes = CMXMLUtils.selectNodes(theDoc, path);
      if (colNodes != null) {
	// Count the columns that exist on the target
	for (int i=0; i < colNodes.getLength(); i++) {
	  XMLNode colNode = (XMLNode)colNodes.item(i);
	  int  srcTyp = getSrcAttribute(colNode);
	  String colName = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(1));
	  // count this column if it exists on both sides or only on target
	  if (srcTyp == SRC_BOTH || srcTyp == SRC_1)
	    m_numColumns++;
	}
      }
    }
  }

  // get the column list used to copy the table data
  protected String getTableColumns(boolean isSelectCols)
  {
    XMLNode  theDoc = getDocument();
    int  tType = getTableType();
    int  oType = getTableOrganization();
    if (tType == OBJECT_TABLE || tType == XML_TABLE) {
      return ("*");
    }
    else {
      StringBuffer  colList = new StringBuffer();
      String path = SXMLXpaths.getXPathForTable(54, tType, oType);
      NodeList colNodes = CMXMLUtils.selectNodes(theDoc, path);

      // Add the columns that exist on both sides to the column list,
      // and note LONG, LOB and object type columns.
      if (colNodes != null) {
	for (int i=0; i < colNodes.getLength(); i++) {
	  XMLNode colNode = (XMLNode)colNodes.item(i);
	  int  srcTyp = getSrcAttribute(colNode);
	  // Target-only columns, which are being dropped, are skipped, but source-only columns are
	  // still scanned so LONG and LOB flags are set.
	  if (srcTyp != SRC_1) {
	    // skip if a drop column
	    String colName = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(1));
	    String dataType = CMXMLUtils.getRelativeTextNodeValue( colNode, SXMLXpaths.getRelativePath(49));
            // A LONG column switches the script to single-row DML and changes how putStep and
            // genCopyDataRightDDL move the data.
            if (dataType.equals("LONG")) {
	      getSynchGen().getScriptStorage().setTableWithLong( true ); // tell process to make sure single DML
	      m_containsLong = true;
            }
            if (dataType.indexOf("LOB") != -1)
            {
              m_containsLob = true;
            }

	    // A separator is added only before columns that are not source-only, since source-only
	    // columns are never appended to the list.
	    if (colList.length() != 0 && srcTyp != SRC_2) {
	      colList.append(", ");
	    }
            if (!getSynchGen().getCopyData() ) {
              if ( isSelectCols ) {
	        if (srcTyp == SRC_BOTH) {
		  colList.append("\"").append(getCastedColumnName( colNode, colName)).append("\"");
                }
              }
              else {
                // add this column if it exists on both sides
	        if (srcTyp == SRC_BOTH)
		  colList.append("\"").append(colName).append("\"");
              }
            }
            else {
              if ( isSelectCols ) {
                if (srcTyp == SRC_BOTH) {
                  colList.append("\"").append(getCastedColumnName( colNode, colName)).append("\"");
		  // Set a flag if the column is an Object Type column
		  if (CMXMLUtils.nodeExists(colNode, SXMLXpaths.getRelativePath(74)))
		    m_containsObjectCol = true;
                }
              }
              else {
                if (srcTyp == SRC_BOTH)
		  colList.append("\"").append(colName).append("\"");
              }
            }
	  }
        }
      }
      return(new String(colList));
  }
  }

  protected String getCopyDataTableName() throws SQLException
  {
    // The name is computed once and cached so the left-side rename or copy and the right-side
    // insert and drop all use the same interim table.
    if ( m_dataCopyTableName == null )
    {
      // if copying to the same database (Generic Copy)
      // use an interim table name
      if ( !getSynchGen().getCopyData() )
      {
        m_dataCopyTableName = getSynchGen().getInterimObjectName(
                                getSynchGen().getTargetConnection(), "TABLE",
                                getSchema(), getName() );
      }
      else
      {
        // we must use the dblink syntax TABLENAME@DBLINK
        m_dataCopyTableName =
          getQuotedName() + "@" + getSynchGen().genDBLinkCreateDDL() ;
      }
    }
    return m_dataCopyTableName;
  }

  // Copy the table data to a table in this schema, then drop
  // the table
  //
  void genCopyDrop() throws SQLException
  {
    if ( !getGenLeftDone() )
    {
      if (!getIsArtifact()) {
        // Generate copy data statement(s), followed by drop statement(s)
        //
        String tempName = getCopyDataTableName() ;

        // The copy is made with CREATE TABLE AS SELECT before the drop, so the data survives in
        // the interim table until the right-side insert reads it.
        String copyDDL = "CREATE TABLE " + getQuotedSchema() + "." + tempName + " AS SELECT * FROM " + getQuotedFullName();
        putStep( copyDDL );
        putStep( getDropDDL() );
        setIsCreated( false );
      }
      setGenLeftDone(true);
    }
  }

  protected void genCopyDataLeftDDL() throws SQLException, Exception
  {
    if ( getSynchGen().getCopyData() )
    {
      if ( getState() == 2 || getState() == 4 ||
	   getState() == 3)
      {
	getSynchGen().genDBLinkCreateDDL();
      }
    }
    else if ( getState() == 4 )
    {
      // do not even alter the table, since
      // all columns are going to be dropped
      //
      if ( m_droppedAllTargetColumns )
      {
        // Every target column is being dropped, so the table is dropped outright and no data copy
        // is planned; genCopyDataRightDDL returns early for the same flag.
        putStep("drop table " + getQuotedSchema() + "." + getQuotedName());
        return;
      }
      // The rename path is used unless the target cluster itself is in state 4 or later; in that
      // case the table is copied and dropped or simply dropped instead.
      if (m_targetCluster == null || m_targetCluster.getState() < 4) {
        // rename the table (and an IOT's primary key constraint
        // and index) to interim names
        String tableReName = getCopyDataTableName();
        putStep("SQL", "alter table " + getQuotedName() + " rename to " + tableReName, 4, getSchema());
        setIsCreated( false );
        // For an index-organized target the primary key constraint and its index are renamed too,
        // so their names are free when the new table is created with the same names.
        if (getTableOrganization(getTableType(SRC_1), SRC_1) == INDEX_ORGANIZED) {
          String targetPKName = getPrimaryKeyConstraint(SRC_1).getNameOnTarget();
          String targetPKReName = getSynchGen().getInterimObjectName(
                                    getSynchGen().getTargetConnection(), "CONSTRAINT",
                                    getSchema(), targetPKName );
          putStep("alter table " + getQuotedSchema() + "." + tableReName + " rename constraint \"" + targetPKName + "\" to \"" + targetPKReName + "\"");
          String pkIndexName = null;
          if (getPrimaryKeyConstraint(SRC_1).getIndex(SRC_1) != null) {
            pkIndexName = getPrimaryKeyConstraint(SRC_1).getIndex(SRC_1).getName();
          }
          if (pkIndexName != null) {
            String pkIndexReName = getSynchGen().getInterimObjectName(
                                     getSynchGen().getTargetConnection(), "INDEX",
                                     getSchema(), pkIndexName );
            putStep("SQL", "alter index \"" + pkIndexName + "\" rename to \"" + pkIndexReName + "\"", 4, getSchema());
          }
          else {
            diagOutput("Unable to rename index for IOT PK constraint: " + targetPKName);
          }
        }
        return;
      }
      if ( !getSynchGen().getCopyData() )
      {
        // generic copy data to same db
        //
        genCopyDrop();
      }
      else
      {
        putStep( getDropDDL() );
      }
    }
    super.genLeft();
  }

  private String getLongInsertText(  String selCols, String insCols ) throws SQLException
  {
    String sourceColList = selCols.replaceAll(",", " ,");

    String selTableName = null ;
    if ( getSynchGen().getCopyData() &&
         getSynchGen().getSchemaMapHashMap().get(getSchema()) != null )
    {
      selTableName = "\"" + getSynchGen().getSchemaMapHashMap().
                               get( getSchema()) + "\"." +
                               getName() + "@" +
                               getSynchGen().genDBLinkCreateDDL() ;
    }
    else
    {
      selTableName = "\"" + getSchema() + "\"." +
                      getSynchGen().getInterimObjectName( getSynchGen().getTargetConnection(), "TABLE", getSchema(), getName() );
    }

    String sourceSQL = "SELECT " +  selCols + " FROM " + selTableName;
    String destSQL = "INSERT INTO " + getQuotedFullName() + "  ( " + insCols + " ) VALUES ";
    // The column count is the number of comma-separated tokens in the select list; e.g. "\"A\",
    // \"B\", \"C\"" gives 3.
    String colCount = Integer.toString( new StringTokenizer( selCols, "," ).countTokens() );
    String commitInterval = Integer.toString( getSynchGen().getScriptStorage().getCommitInterval());

    StringBuffer buffer = new StringBuffer( 1000 ) ;

    // The LONG copy step receives a single-quoted argument list; putStep routes any statement
    // starting with a quote to the COPY DATA step when the table contains LONG.
    buffer.append( "' " ).append( sourceColList).append( " '");
    buffer.append( ", ' ").append( sourceSQL ).append( " '");
    buffer.append( ", ' ").append( destSQL ).append( " '" );
    buffer.append( ", " ).append( colCount );
    buffer.append( ", " ).append( commitInterval );

    return buffer.toString();
  }

  protected void genCopyDataRightDDL(Vector ddlVec) throws SQLException
  {
    if ( ddlVec == null)
    {
      return;
    }

    if ( getSynchGen().getCopyData() )
    {
      if ( getState() == 2 || getState() == 4 ||
	   getState() == 3)
      {
      }
      else
      {
	return;
      }
    }
    else
    {
      // generic  SAME DB copy data
      //
      if ( getState() == 4 )
      {
	// do nothing if dropping all columns
	//
	if ( m_droppedAllTargetColumns )
	{
	  return ;
	}
      }
      else
      {
	return ;
      }
    }

    // table column list
    //
    String selCols = getTableColumns( true );
    String insCols = getTableColumns( false );

    if (m_containsObjectCol) {
      // Object type columns cannot be copied from a release 11 or later
      // source to an earlier target.
      String sourceVer = getSynchGen().getSourceDBVersion();  
      if (VersionUtil.compareVersion(sourceVer, "11.0") >= 0) {
        String targetVer = getSynchGen().getTargetDBVersion();    
        if (VersionUtil.compareVersion(targetVer, "11.0") < 0) {
          logImpact("SYSTEM_ERR", "ERROR_SEV", new CMUtilComment("CANNOT_COPY_OBJCOL"), new CMUtilComment("EXCLUDE_TABLE_FROM_SYNCH"), getType(), getSchema(), getName());
        }
      }
    }

    if ( containsLong() )
    {
      // LONG data is moved with a separate argument list
      if (containsLob()) {
        logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment("LONG_LOB_COLUMNS"), new CMUtilComment("EXCLUDE_TABLE_FROM_SYNCH"), getType(), (String)(getSynchGen().getSchemaMapHashMap().get(getSchema())), getName());
      }
      ddlVec.add( getLongInsertText( selCols, insCols ) );
    }
    else
    {
      // The append hint asks for a direct-path insert; a commit follows at once so the inserted
      // rows are visible before later steps.
      StringBuffer sqlStmt = new StringBuffer ( "insert /*+ append */ into " + getQuotedFullName() + " " );

      String selTableName = null ;
      if ( getSynchGen().getCopyData() &&
           getSynchGen().getSchemaMapHashMap().get( getSchema()) != null )
      {
        selTableName = "\"" + getSynchGen().getSchemaMapHashMap().
                                 get( getSchema()) + "\"." +
                                 getCopyDataTableName();
      }
      else
      {
        selTableName = "\"" + getSchema() + "\"." +
                        getCopyDataTableName();
      }

      // Object and XML tables use "*" for both lists, so no insert column list is written.
      if ( insCols.equals("*") ) // the table is an object or XML table
      {
        sqlStmt.append( " select ");
      }
      else
      {
        sqlStmt.append( "(" );
        sqlStmt.append( insCols );
        sqlStmt.append( ") select " );
      }

      sqlStmt.append( selCols );
      sqlStmt.append( " from " );
      sqlStmt.append( selTableName );

      ddlVec.add( sqlStmt.toString() );
      ddlVec.add( "commit" );
    }

    if ( !getSynchGen().getCopyData() )
    {
      // Now drop the temp table
      //
      ddlVec.add("drop table " + getQuotedSchema() + "." + getCopyDataTableName() );
    }
  }

  /**
   *
   * Generate the create DDL for this object, and create DDL for
   * the constraints.
   */
  protected String generateCreateDDL(int side)
  {
    String tableDDL = super.generateCreateDDL(side);

    // Generate the constraint DDL
    genCreateConstraintsFromVector(side, m_nonFKconstraints);
    genCreateConstraintsFromVector(side, m_FKconstraints);
    return(tableDDL);
  }

  /**
   * Define this method to signal super class to clone XML
   * before generating table DDL due to the non-FK constraint
   * modification.
   */
  protected boolean cloneBeforeCreate()
  {
    return(true);
  }

  private void genCreateConstraintsFromVector(int side, Vector consV)
  {
    if (consV != null) {
      Iterator  consIter = consV.iterator();
      while (consIter.hasNext()) {
        // Generate the DDL for each constraint on the given side
        CMSynchConstraint  c = (CMSynchConstraint)consIter.next();
        // For the target side, source-only constraints are generated as well, because they are
        // created on the target; constraints on both sides are always included.
        if (c.getSide() == side || (side == SRC_1 && c.getSide() == SRC_2) || c.getSide() == SRC_BOTH) {
          c.generateCreateDDL();
          if (getState() == 2) {
            c.setState(2);
          }
          else {
            // On a table that is not newly created, source-only constraints are new (state 2) and
            // the rest are recreated (state 4).
            if (c.getSide() == SRC_2)
              c.setState(2);
            else
              c.setState(4);
      }
    }
      }
    }
  }

  String getDropDDL()
  {
    String ddl = super.getDropDDL();
    // PURGE from release 10 on
    if (VersionUtil.compareVersion(getSynchGen().getTargetDBVersion(), "10") >= 0)
      ddl = ddl + " PURGE";
    return(ddl);
  }

    @Override
    public void genLeft() throws SQLException, Exception {
        if (!getGenLeftDone()) {
            if (!getGenLeftDone()) {
                if (!getIsArtifact()) {
                    // Constraint left-side work runs only when the table or some constraint
                    // reached state 4 or higher, tracked through constraintStateChange.
                    if (getState() >= 4 || m_maxConstraintState >= 4) {
                        Vector consV = m_nonFKconstraints;
                        if (consV != null) {
                            Iterator consItr = consV.iterator();
                            while (consItr.hasNext()) {
                                CMSynchConstraint c = (CMSynchConstraint) consItr.next();
                                c.genLeft();
                            }
                        }
                        consV = m_FKconstraints;
                        if (consV != null) {
                            Iterator consItr = consV.iterator();
                            while (consItr.hasNext()) {
                                CMSynchConstraint c = (CMSynchConstraint) consItr.next();
                                c.genLeft();
                            }
                        }
                    }

                    doRevokes();


                    genCopyDataLeftDDL();
                }

                setGenLeftDone(true);
            }
            setGenLeftDone(true);
        }
    }

    @Override
    public void genRight() throws SQLException, Exception {
        if (!getGenRightDone()) {
            int state = getState();
            if (state == 2 || state == 4) {
                super.genRight();

                if (!getIsArtifact()) {
                    Vector consVec = m_nonFKconstraints;
                    if (consVec != null) {
                        Iterator consItr = consVec.iterator();
                        while (consItr.hasNext()) {
                            CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                            int tType = getTableType(SRC_2);
                            // The primary key of an index-organized table is part of the table
                            // definition, so its create step and its index are marked done instead
                            // of generated separately; only its dependent foreign keys are
                            // emitted.
                            if (cons.getType().equals("PRIMARY") && getTableOrganization(tType, SRC_2) == INDEX_ORGANIZED) {
                                cons.setGenRightDone(true);
                                CMSynchIndexWorkItem index = ((CMSynchColumnConstraint)cons).getIndex(SRC_2);
                                if (index != null) {
                                    index.setGenRightDone(true);
                                }
                                ((CMSynchColumnConstraint)cons).genRightFKConstraints();
                            } else {
                                cons.genRight();
                            }
                        }
                    }

                    consVec = m_FKconstraints;
                    if (consVec != null) {
                        Iterator consItr = consVec.iterator();
                        while (consItr.hasNext()) {
                            CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                            cons.genRight();
                        }
                    }
                }
            } else if (state == 3 && !getIsArtifact()) {
                Vector consVec = m_nonFKconstraints;
                if (consVec != null) {
                    Iterator consItr = consVec.iterator();
                    while (consItr.hasNext()) {
                        CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                        cons.genLeft();
                    }
                }

                consVec = m_FKconstraints;
                if (consVec != null) {
                    Iterator consItr = consVec.iterator();
                    while (consItr.hasNext()) {
                        CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                        cons.genLeft();
                    }
                }

                // For an altered table, constraint drops run first, then dropped columns, then the
                // other alter statements, and constraint creation runs only after the table is
                // marked done on the right.
                if (m_dropColumnDDL != null) {
                    Iterator ddlItr = m_dropColumnDDL.iterator();
                    while (ddlItr.hasNext()) {
                        String dropColDDL = (String)ddlItr.next();
                        putStep(dropColDDL);
                    }
                }

                if (getAlterDDL() != null) {
                    Iterator ddlItr = getAlterDDL().iterator();
                    while (ddlItr.hasNext()) {
                        String alterDDL = (String)ddlItr.next();
                        putStep(alterDDL);
                    }
                }

                putComments();

                // The table is marked done before its constraints are generated so that constraint
                // generation that reaches back to this table does not repeat the table steps.
                setGenRightDone(true);

                consVec = m_nonFKconstraints;
                if (consVec != null) {
                    Iterator consItr = consVec.iterator();
                    while (consItr.hasNext()) {
                        CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                        cons.genRight();
                    }
                }

                consVec = m_FKconstraints;
                if (consVec != null) {
                    Iterator consItr = consVec.iterator();
                    while (consItr.hasNext()) {
                        CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                        cons.genRight();
                    }
                }
            }
        }
    }

    @Override
    public void genRightDependents() throws SQLException, Exception {
        super.genRightDependents();

        Vector otherCons = m_FKconstraints;
        if (otherCons != null) {
            Iterator consItr = otherCons.iterator();
            // Every foreign key in the vector is examined here.
            while (consItr.hasNext()) {
                CMSynchConstraint cons = (CMSynchConstraint)consItr.next();
                if (cons != null && cons.getType().equals(FOREIGN)) {
                    cons.genRight();
                }
            }
        }
    }

  protected void analyzeDiffs()
  {
    super.analyzeDiffs();
    // When copying data, a table present on the source is set to state 4
    if (getSynchGen().getCopyData() && getCompState() != SRC_1) {
      switch (getState()) {
      case 1:
      case 3:
      case 4:
        setState(4);
        return;
      }
    }
    setNumTargetTableColumns();
    // If all target columns are dropped, the table is dropped
    if (m_numColumns != 0 && m_numDroppedColumns != 0 && m_numColumns == m_numDroppedColumns) {
      m_droppedAllTargetColumns = true;
      setState(4);
      return;
    }
  }

  /**
   *
   * Check whether a column can be modified in place;  raise data
   * preservation impacts for the changes found.
   */
  private boolean canModifyColumn(XMLDocument diffDoc, String modColName)
  {
    int  tType = getTableType();
    int  oType = getTableOrganization();
    int  partitionType = 0;
    int  side = SRC_1;
    boolean  isPartCol = false;
    String path = SXMLXpaths.getXPathForTable(54, tType, oType);
    NodeList colNodes = CMXMLUtils.selectNodes(diffDoc, path);

    // Find the partitioning type on the target
    XMLNode rpNode = getNode(side, SXMLXpaths.getXPathForTable(26, tType, oType));
    if (rpNode != null)
      partitionType = RANGE_PARTITIONED;
    else if (nodeExists(side, SXMLXpaths.getXPathForTable(27, tType, oType)))
      partitionType = HASH_PARTITIONED;
    else if (nodeExists(side, SXMLXpaths.getXPathForTable(28, tType, oType)))
      partitionType = LIST_PARTITIONED;

    if (partitionType != 0) {
      // Collect the partitioning column names once
      if (m_partitionedCols == null) {
        m_partitionedCols = new Vector();
        String path2 = SXMLXpaths.getXPathForTable(partitionType, tType, oType);
        XMLElement partNode = (XMLElement)CMXMLUtils.getNode(diffDoc, path2);
        if (partNode != null) {
          NodeList colList = partNode.getElementsByTagName("COL_LIST_ITEM");
          for (int i=0; i < colList.getLength(); i++) {
            XMLNode pcolNode = (XMLNode)colList.item(i);
            m_partitionedCols.addElement(CMXMLUtils.getRelativeTextNodeValue(pcolNode, SXMLXpaths.getRelativePath(1)));
          }
        }
      }
      if (m_partitionedCols != null && m_partitionedCols.contains(modColName))
        isPartCol = true;
    }

    if (colNodes != null) {
      for (int i=0; i < colNodes.getLength(); i++) {
        XMLNode colNode = (XMLNode)colNodes.item(i);
        String colName = CMXMLUtils.getRelativeTextNodeValue(colNode, SXMLXpaths.getRelativePath(1));
        if (colName.equals(modColName)) {
          // datatype change
          XMLNode node = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(49));
          // Any datatype change refuses the in-place modify; the implicit conversion matrix only
          // decides between error and warning severity.
          if (node != null && getValue1Attribute(node) != null) {
            if (!checkImplicitConversion(getValue1Attribute(node), node.getText()))
              raiseDataPreserveImpact("ERROR_SEV", getSchema(), getName(), "DATA_PRESERVE_DATATYPE", "DATA_PRESERVE_ACTION_DATATYPE", colName);
            else
              raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_DATATYPE", "DATA_PRESERVE_ACTION_DATATYPE", colName);
            return(false);
          }
          // precision added on source, changed on a partitioning column, or decreased
          node = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(52));
          // Precision blocks in-place modification if it exists only on the source, changes on a
          // partitioning column, or decreases; e.g. 10 to 8 is refused, 8 to 10 is allowed.
          if (node != null && (getSrcAttribute(node) == SRC_2 ||
                               (isPartCol && getSrcAttribute(node) != SRC_BOTH) ||
                               (getValue1Attribute(node) != null &&
                                (isPartCol || Integer.parseInt(getValue1Attribute(node)) > Integer.parseInt(node.getText()))))) {
            raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_PRECISION", "DATA_PRESERVE_ACTION_PRECISION", colName);
            return(false);
          }
          // scale changed on a partitioning column, or decreased
          node = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(51));
          if (node != null && getValue1Attribute(node) != null &&
              (isPartCol || Integer.parseInt(getValue1Attribute(node)) > Integer.parseInt(node.getText()))) {
            raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_SCALE", "DATA_PRESERVE_ACTION_SCALE", colName);
            return(false);
          }
          // length changed on a partitioning column, or decreased;  warn only
          node = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(50));
          // A shorter length only warns and does not stop the modification, unlike precision and
          // scale.
          if (node != null && getValue1Attribute(node) != null &&
              (isPartCol || Integer.parseInt(getValue1Attribute(node)) > Integer.parseInt(node.getText()))) {
            raiseDataPreserveImpact("WARNING_SEV", getSchema(), getName(), "DATA_PRESERVE_LENGTH", "DATA_PRESERVE_ACTION_LENGTH", colName);
          }
          // user-defined type changes
          node = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(67));
          if (node != null && getValue1Attribute(node) != null) {
            raiseDataPreserveImpact("ERROR_SEV", getSchema(), getName(), "DATA_PRESERVE_UDT", "DATA_PRESERVE_ACTION_UDT", colName);
            return(false);
          }
          node = CMXMLUtils.getNode(colNode, SXMLXpaths.getRelativePath(68));
          if (node != null && getValue1Attribute(node) != null) {
            raiseDataPreserveImpact("ERROR_SEV", getSchema(), getName(), "DATA_PRESERVE_UDT", "DATA_PRESERVE_ACTION_UDT", colName);
            return(false);
          }
        }
      }
    }
    return(true);
  }

  /**
   *
   * Log a data preservation impact, unless copying data.
   */
  protected void raiseDataPreserveImpact(String severity, String objSchema, String objName, String reason, String action, String column)
  {
    if (!getSynchGen().getCopyData()) {
      logImpact("USER_ERR", severity, new CMUtilComment(reason, column), new CMUtilComment(action), getType(), objSchema, objName);
    }
  }

  /**
   *
   * Can datatype "from" be implicitly converted to datatype "to"?
   */
  private boolean checkImplicitConversion(String from, String to)
  {
    diagOutput("Comparing datatypes " + from + " and " + to);
    // A source datatype missing from the matrix never converts implicitly; the target name is
    // compared without case.
    Object obj = s_implicitMatrixMap.get(from);
    if (obj != null) {
      String[] arr = (String[])obj;
      for (int i=0; i < arr.length; i++) {
        if (arr[i].equalsIgnoreCase(to))
          return(true);
      }
    }
    return(false);
  }

  protected String getTablespaceSQL()
  {
    // single quotes in the names are doubled for the SQL literals
    return(" select TABLESPACE_NAME from dba_tables where owner = '" + String.valueOf(getSchema()).replace("'", "''") + "' and table_name = '"
           + String.valueOf(getName()).replace("'", "''") + "'");
  }

}
