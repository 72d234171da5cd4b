/*
 * Builds a five-column table (tablespace, schema, object, partition, type) of the objects chosen
 * for shrinking, from whichever of three sources the shrink bean holds. The sources are checked in
 * the order selected tablespaces, selected schema objects, then selected related segments, so only
 * the first non-null one is used. Schema-object rows come as dotted qualified names that init
 * splits apart, and a related segment with a dependent segment is shown as that dependent.
 * selectValue serves the page's bindings and hides per-row controls for tablespace rows, which
 * have no schema.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;

import org.apache.log4j.Category;

public class ShrinkAdvSelectedObjectsBean extends ShrinkAdvUID
{
  private static final Category m_log = Category.getInstance(ShrinkAdvTablespaceBean.class);

  // all columns are string columns
  private static int[]  m_colTypes  = {
    0,
    0,
    0,
    0,
    0
  };

  /**
   * One entry per column, passed to the base constructor alongside m_colTypes.
   */
  private static int[] m_colItemCount =
  {
    -1, -1, -1, -1,-1
  };


  /**
   * Binding keys for the five columns; their order must match the index constants below.
   */
  private String[] m_colNames = {
    "recomTsAttr",
    "recomSchemaAttr",
    "recomObjectNameAttr",
    "recomPartitionNameAttr",
    "recomObjectTypeAttr"
  };

  public static final int TABLESPACES_NAME    = 0;
  public static final int SCHEMA_NAME              = 1;
  public static final int OBJECT_NAME              = 2;
  public static final int PARTITION_NAME     = 3;
  public static final int OBJECT_TYPE         = 4;
  /**
   * Holds the localized strings for the shrink bean's locale; init loads it.
   */
  private ResourceBundle m_resources;


  /**
   * Registers the column names and gives every column ascending sorting with a string comparator,
   * since all types are 0.
   */
  public ShrinkAdvSelectedObjectsBean(String selectType)
  {
    super(m_colTypes, m_colItemCount, selectType);
    setColumnNames(m_colNames);

    for (int i = 0; i < m_colNames.length; i++)
    {
      // ascending sorting
      setColumnSortingStatus(i, 1);
      // 1 marks a numeric column
      if (m_colTypes[i] == 1)
        setComparator(i, new ShrinkAdvUIDComparatorNumeric(i));
      else
        setComparator(i, new ShrinkAdvUIDComparatorString(i));
    }
  }

  /**
   * Sets up no columns or comparators; only the select-type constructor does that.
   */
  public ShrinkAdvSelectedObjectsBean()
  {
  }

  /**
   * Clears the rows and resets the row index before rebuilding from the bean's current selection.
   */
  public void init(PageInfo pageInfo, ShrinkAdvBean shrinkBean)
  {
    pageInfo.getServletRequest();
    rows = new Vector();
    m_rowIndex = 0;
    // The schema-object branch compares types against localized strings from this bundle, so the
    // source bean's type labels must use the same locale.
    m_resources = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), shrinkBean.getLocale());
    if (shrinkBean.getSelectedTablespace() != null)
    {
      // Tablespace rows take the name from column 0 and the type from column 1, and leave schema
      // unset, which isTablespaceType relies on.
      ShrinkAdvTablespaceBean dataBean = shrinkBean.getSelectedTablespace();
      String tablespaceType = m_resources.getString("TABLESPACE_TYPE");
      for (int i = 0;  i < dataBean.getLength(); i++)
      {
         addRows(1);
         String name = (String) dataBean.getDataAt(i,0);
         String type = (String)dataBean.getDataAt(i,1);
         setDataAt(i,TABLESPACES_NAME, name);
         setDataAt(i,OBJECT_TYPE, type);
      }
    }
    else
    if (shrinkBean.getSelectedSchema() != null)
    {
    // Source columns: 0 is the dotted qualified name, 1 the localized object type, 2 the
    // tablespace.
    ShrinkAdvSchemaObjectsBean dataBean = shrinkBean.getSelectedSchema();
    for (int i = 0; i < dataBean.getLength(); i++)
    {
      addRows(1);
      String qname = (String) dataBean.getDataAt(i,0);
      String tbsp = (String) dataBean.getDataAt(i,2);
      String objectType = (String)dataBean.getDataAt(i,1);
      String tableString= m_resources.getString("TABLES");
      String indexString= m_resources.getString("INDEXES");
      String tablePartString= m_resources.getString("TABLE_PARTS");
      String indexPartString= m_resources.getString("INDEX_PARTS");
      String tableSubPartString= m_resources.getString("TABLE_SUB_PARTS");
      String indexSubPartString= m_resources.getString("INDEX_SUB_PARTS");
      String lobString= m_resources.getString("LOBSEGMENT");
      String lobPartString= m_resources.getString("LOB_PARTITION");
      String schema = null;
      String objectName = null;
      String partitionName = null;
      // the qualified name is schema.object, schema.object.partition
      // or, for subpartitions, schema.object.partition.subpartition
      if (objectType.equals(tableString) || objectType.equals(indexString) || objectType.equals(lobString))
      {
        // For example, HR.EMP gives schema HR and object EMP; the name must contain a dot, or
        // substring(0, -1) throws.
        int firstDot = qname.indexOf(".");
        schema = qname.substring(0, firstDot);
        objectName = qname.substring(firstDot+1);
      }
      else
      if (objectType.equals(tablePartString) || objectType.equals(indexPartString) || objectType.equals(lobPartString))
      {
        // For example, HR.SALES.P1 gives schema HR, object SALES, partition P1; a second dot is
        // required.
        int firstDot = qname.indexOf(".");
        schema = qname.substring(0, firstDot);
        int secondDot = qname.indexOf(".", firstDot+1);
        objectName = qname.substring(firstDot+1, secondDot);
        partitionName = qname.substring(secondDot+1);
      }
      else
      {
        // Any other type is parsed as a subpartition: HR.SALES.P1.SP1 gives HR, SALES and SP1, so
        // the partition part P1 is left out of the row.
        int firstDot = qname.indexOf(".");
        int secondDot = qname.indexOf(".", firstDot+1);
        int thirdDot = qname.indexOf(".", secondDot+1);
        schema = qname.substring(0, firstDot);
        objectName = qname.substring(firstDot+1, secondDot);
        partitionName = qname.substring(thirdDot+1);
      }
      setDataAt(i,SCHEMA_NAME, schema);
      setDataAt(i,OBJECT_NAME, objectName);
      setDataAt(i,PARTITION_NAME, partitionName);
      setDataAt(i,TABLESPACES_NAME, tbsp);
      setDataAt(i,OBJECT_TYPE, objectType);
    }
    }
    else if (shrinkBean.getSelectedRelatedSegments() != null)
    {
      // Each element must be a RelatedSegmentAttrs, or the cast fails.
      ArrayList selectedRelatedSegments = shrinkBean.getSelectedRelatedSegments();
      for (int i = 0; i < selectedRelatedSegments.size(); i++)
      {
        String name = null;
        String type = null;
        RelatedSegmentAttrs currentSegment = (RelatedSegmentAttrs) selectedRelatedSegments.get(i);
        // retrieve the final segment attributes (some may be null)
        String schemaName = currentSegment.getSchemaName();
        String objName = currentSegment.getObjectName();
        String objectType = currentSegment.getObjectType();
        String depObjectType = currentSegment.getDependentSegType();
        String depObjectName = currentSegment.getDependentSegName();
        String lobPartName = currentSegment.getLobPartName();
        String lobSegName = currentSegment.getLobSegName();
        String tbsp = currentSegment.getTablespace();
        String objectName = null;
        String partitionName = null;
        //First segregate according to whether it is index,table partition,
        // table subpartition, lob segment, lob partition, lob subpartition
        // dependent segment
        if(depObjectName != null && !(depObjectName.equals("")))
        {
           // A non-empty dependent name means the row shows the dependent segment: a LOB segment
           // by its own name, a LOB partition or subpartition by LOB segment plus LOB partition
           // name, and any other dependent as the parent object with the dependent name in the
           // partition column.
           type = depObjectType;
           if (depObjectType.equals("LOBSEGMENT"))
              objectName = depObjectName;
           else if (depObjectType.equals("LOB PARTITION") || depObjectType.equals("LOB SUBPARTITION"))
           {
              objectName = lobSegName;
              partitionName = lobPartName;
           }
           else {
              objectName = objName;
              partitionName = depObjectName;
           }
        }
        else
        {
          // With no dependent segment, the row shows the parent object and type, and the partition
          // stays null.
          type = objectType;
          objectName = objName;
        }
        // The row for index i is appended here, before its cells are filled.
        addRows(1);
        setDataAt(i,SCHEMA_NAME, schemaName);
        setDataAt(i,OBJECT_NAME, objectName);
        setDataAt(i,PARTITION_NAME, partitionName);
        setDataAt(i,TABLESPACES_NAME, tbsp);
        setDataAt(i,OBJECT_TYPE, type);
      }
    }
  }

  /**
   * True when the current row has a null or empty schema, which holds for rows built from the
   * tablespace source.
   */
  public boolean isTablespaceType()
  {
    String schemaName = (String) getDataAt(m_rowIndex,SCHEMA_NAME);
    if (schemaName != null && !schemaName.equals(""))
       return false;
    else
       return true;
  }


  /**
   * Maps a binding key to a value; isRendered is false for tablespace rows, and a key that matches
   * no branch yields null.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;

    if (select.equals("rowData"))
      retVal = getRowData();
    else if (select.equals("numRows"))
      retVal = new Integer(getLength());
    else if (select.equals("startIndex"))
      retVal = new Integer(getStartIndex());
    else if (select.equals("selectType"))
      retVal = getSelectType();
    else if (select.equals("selected"))
      retVal = new Boolean(isSelected(m_rowIndex));
    else if (select.equals("isRendered"))
      retVal = new Boolean(!isTablespaceType());
    else if (select.equals("recomSortTsAttr"))
      retVal = getColumnSortingStatusString(TABLESPACES_NAME);
    else if (select.equals("recomSortSchemaAttr"))
      retVal = getColumnSortingStatusString(SCHEMA_NAME);
    else if (select.equals("recomSortObjectNameAttr"))
      retVal = getColumnSortingStatusString(OBJECT_NAME);
    else if (select.equals("recomSortPartitionNameAttr"))
      retVal = getColumnSortingStatusString(PARTITION_NAME);
    else if (select.equals("recomSortObjectTypeAttr"))
      retVal = getColumnSortingStatusString(OBJECT_TYPE);
    else if (select.equals("recomTsAttr"))
      retVal = getDataAt(m_rowIndex, TABLESPACES_NAME);
    else if (select.equals("recomSchemaAttr"))
      retVal = getDataAt(m_rowIndex, SCHEMA_NAME);
    else if (select.equals("recomObjectNameAttr"))
      retVal = getDataAt(m_rowIndex, OBJECT_NAME);
    else if (select.equals("recomPartitionNameAttr"))
      retVal = getDataAt(m_rowIndex, PARTITION_NAME);
    else if (select.equals("recomObjectTypeAttr"))
      retVal = getDataAt(m_rowIndex, OBJECT_TYPE);


    return retVal;
  }
}
