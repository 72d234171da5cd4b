/*
 * Serves PL/SQL subprogram rows for the wait class details table, with columns for activity, PDB
 * name and subprogram. setData first lets the superclass fill m_ashDataList, then passes every
 * row's object, subprogram and container ids to the value resolver in one batch so later name
 * lookups can be answered from its maps. Rows are read as AshPlsqlClassData when the parent is on
 * the CPU class or the overview page, and as AshPlsqlEventData otherwise; each accessor makes that
 * choice with the same test. Sorting goes through _compareEvents, which compares total counts on
 * column 0 and passes other columns to compareKeys, which compares resolved names.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
  * Class definition for PLSQL objects displayed in
  * the wait class details table.
  */
public class
WaitDetailsPlsqlTable extends WaitDetailsTable
{
  /**
   * Column indexes match the order used in getColumnNames and getColumnTypes, where column 0 is
   * the activity column.
   */
  protected static final int COLUMN_PDB_NAME = 1;
  protected static final int COLUMN_SUBPROGRAM = 2;

  /**
    * Constructor.
    * @param parentBean the parent DBMonitoringObject
    */
  protected
  WaitDetailsPlsqlTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  void 
  setData(AshData[][] ashData, int sampleCount)
  {
    // Order matters here: updatePlsqlMap reads m_ashDataList, which the superclass call has just
    // filled.
    super.setData(ashData, sampleCount);

    updatePlsqlMap();
  }

  public boolean 
  isColumnHidden(int columnIndex)
  {
    // Only the PDB column is ever hidden, and only when the target is not a container database.
    if (columnIndex == COLUMN_PDB_NAME
        && !m_parentBean.getIsCDB())
    {
      return true;
    }

    return false;
  }

  protected void
  updatePlsqlMap()
  {
    // Three parallel arrays of equal length, where index i describes row i of m_ashDataList.
    long[] objectIDs = new long[m_ashDataList.size()];
    long[] subprogramIDs = new long[m_ashDataList.size()];
    long[] conIDs = new long[m_ashDataList.size()];

    for (int i = 0; i < m_ashDataList.size(); i++)
    {
        // The cast must match the row type the parent's CPU or overview state implies, or the
        // getters cannot be reached.
        objectIDs[i] = (_isCpu()||_isOverview())? ((AshPlsqlClassData) m_ashDataList.getAshData(i)).getPlsqlObjectId() : ((AshPlsqlEventData) m_ashDataList.getAshData(i)).getPlsqlObjectId();
        subprogramIDs[i] = (_isCpu()||_isOverview())? ((AshPlsqlClassData) m_ashDataList.getAshData(i)).getPlsqlSubprogramId() : ((AshPlsqlEventData) m_ashDataList.getAshData(i)).getPlsqlSubprogramId();
        conIDs[i] = (_isCpu()||_isOverview())? ((AshPlsqlClassData) m_ashDataList.getAshData(i)).getConId() : ((AshPlsqlEventData) m_ashDataList.getAshData(i)).getConId();
    }
    try
    {
      // In a container database the PDB maps are refreshed first, then the container-aware map is
      // built with conIDs; otherwise conIDs goes unused.
      if (m_parentBean.getIsCDB())
      {
        updatePDBMaps(); 
        _getValueResolver().updatePlsqlMapCDB(objectIDs, subprogramIDs, conIDs);
       }
      else
      {
        // If any lookup fails, the exception is dropped and unresolved rows later show as
        // "objectId.subprogramId" through _getResolvedName.
        _getValueResolver().updatePlsqlMap(objectIDs, subprogramIDs);
      }
    }
    catch (Exception e)
    {
      // ignore if unable to fetch remaining info
    }
  }
  /**
    * @inheritDoc
    */
  public String 
  getHeader()
  {
    return getBundle().getString("TOP_PLSQL");
  }
  
  protected String
  getUrlForKey(int rowIndex)
  {
      // getUrlAt returns null for every cell, so the key column never gets a link.
      return getUrlAt(rowIndex, COLUMN_SUBPROGRAM);
  }
      
  public String 
  getUrlAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public AshData
  getAshData(int rowIndex)
  {
    return (AshData) m_ashDataList.getAshData(rowIndex);
  }

  /**
   * @inheritDoc
   */
  protected String 
  getColumnNameForKey()
  {
    return getBundle().getString("PLSQL_SUBPROGRAM");
  }
  
  /**
   * @inheritDoc
   * @param key unique value identifier
   * @return user friendly short string representing the {@code key}
   */
  protected String
  getDisplayValueForKey(int key)
  {
    // Returns null; the subprogram text shown comes from getDataAt instead.
    return null;
  }
  
  /**
   * Compare the AshData objects for sorting order.
   * @param obj1 first object
   * @param obj2 second object
   * @param ascending sort order
   */
  protected int 
  compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    // Column 0 falls to the default case of the four-argument overload, so this call returns 0 for
    // any pair.
    return compareKeys(obj1, obj2, ascending, 0);
  }
  
  /**
   * Compare the AshData objects for sorting order.
   * @param obj1 first object
   * @param obj2 second object
   * @param ascending sort order
   * @param columnIndex column to sort by
   */
  protected int 
  compareKeys(AshData obj1, 
              AshData obj2, 
              boolean ascending, 
              int columnIndex)
  {
    int comparisonRes = 0;
  
    // Only the subprogram column is compared; the PDB and activity columns give 0 here.
    switch(columnIndex)
    {
      case COLUMN_SUBPROGRAM:
        // Names are compared as text, so unresolved names such as "10.1" and "9.1" sort with
        // "10.1" first.
        String plsql1 = (_isCpuOrOverview())? _getResolvedName(((AshPlsqlClassData) obj1).getPlsqlObjectId(), ((AshPlsqlClassData) obj1).getPlsqlSubprogramId(), ((AshPlsqlClassData) obj1).getConId()) : _getResolvedName(((AshPlsqlEventData) obj1).getPlsqlObjectId(), ((AshPlsqlEventData) obj1).getPlsqlSubprogramId(), ((AshPlsqlEventData) obj1).getConId());
        String plsql2 = (_isCpuOrOverview())? _getResolvedName(((AshPlsqlClassData) obj2).getPlsqlObjectId(), ((AshPlsqlClassData) obj2).getPlsqlSubprogramId(), ((AshPlsqlClassData) obj2).getConId()) : _getResolvedName(((AshPlsqlEventData) obj2).getPlsqlObjectId(), ((AshPlsqlEventData) obj2).getPlsqlSubprogramId(), ((AshPlsqlEventData) obj2).getConId());
        // Descending order swaps the operands rather than negating the result.
        comparisonRes = (ascending) ?  plsql1.compareTo(plsql2) : plsql2.compareTo(plsql1);
        break;  
      default:
        break;
    }
    
    return comparisonRes;
  }
  
  /**
   * Compare the AshKeyAndData events for sorting.
   * @param e1 first event to compare (an AshKeyAndData object)
   * @param e2 second event to compare (an AshKeyAndData object)
   * @param ascending defines if sort order is ascending or descending
   * @param columnIndex defines key on which compare needs to be done.
   */
  protected int 
  _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    // A null entry sorts after a non-null one whatever the sort direction.
    if (e1 == null && e2 == null)
      return 0;
    else if (e1 == null && e2 != null)
      return 1;
    else if (e1 != null && e2 == null)
      return -1;

    int comparisonRes = 0;
    AshKeyAndData a1 = (AshKeyAndData) e1;
    AshKeyAndData a2 = (AshKeyAndData) e2;

    switch (columnIndex)
    {
      // Column 0 orders by total sample count; for counts 5 and 3 the result is 1 ascending and -1
      // descending.
      case 0: 
        int count1 = a1.getTotalCount();
        int count2 = a2.getTotalCount();
        if (ascending)
          comparisonRes = (count1 > count2 ? 1 : (count1 < count2 ? -1 : 0));
        else
          comparisonRes = (count2 > count1 ? 1 : (count2 < count1 ? -1 : 0));
        break;
      default: 
        // Any other column is compared through the first AshData row of each group.
        comparisonRes = compareKeys(a1.getFirstAshData(),
                                    a2.getFirstAshData(),
                                    ascending, columnIndex);
        break;
    }
    return comparisonRes;
  } 
  
  /**
    * @inheritDoc
    */
  public int[]
  getColumnTypes()
  {
    // Built once and cached, with one type code per column in the order activity, PDB name,
    // subprogram.
    if (m_columnTypes == null)
    {
      int[] columnTypes = new int[] {103, 0, 100};
      m_columnTypes = columnTypes;
    }
  
    return m_columnTypes;
  }
  
  /**
    * @inheritDoc
    */
  public String[]
  getColumnNames()
  {
    if (m_columnNames == null)
    {
      // Names must stay in the same order as the COLUMN_ constants and the type codes.
      String[] columnNames = new String[] {getBundle().getString("ACTIVITY_PER"), getBundle().getString("PDB_NAME"), getColumnNameForKey()};
      m_columnNames = columnNames;
    }
  
    return m_columnNames;
  }

  /**
    * @inheritDoc
    */
  public Object
  getDataAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == COLUMN_SUBPROGRAM)
    {
        return (_isCpuOrOverview()) ? _getResolvedName(((AshPlsqlClassData) m_ashDataList.getAshData(rowIndex)).getPlsqlObjectId(), ((AshPlsqlClassData) m_ashDataList.getAshData(rowIndex)).getPlsqlSubprogramId(), ((AshPlsqlClassData) m_ashDataList.getAshData(rowIndex)).getConId()) : _getResolvedName(((AshPlsqlEventData) m_ashDataList.getAshData(rowIndex)).getPlsqlObjectId(), ((AshPlsqlEventData) m_ashDataList.getAshData(rowIndex)).getPlsqlSubprogramId(), ((AshPlsqlEventData) m_ashDataList.getAshData(rowIndex)).getConId());

    }
    else if (columnIndex == COLUMN_PDB_NAME)
    {
        return getPDBName(rowIndex);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex); 
    }
  }
  
  protected String getPDBName(int rowIndex)
  {
    try
    {
       long conId = -1;
       if (_isCpuOrOverview())
       {
         conId = ((AshPlsqlClassData) m_ashDataList.getAshData(rowIndex)).getConId();
       }
       else
       {
         conId = ((AshPlsqlEventData) m_ashDataList.getAshData(rowIndex)).getConId();
       }
       
       // A null name gives the bundle's UNKNOWN text; any exception during the lookup gives an
       // empty string.
       String name = _getValueResolver().getInfoForConId(conId).getName();
       if (name != null)
       {
         return name;
       }
      return getBundle().getString("UNKNOWN");
    }
    catch (Exception e)
    {
      return "";
    }    
  }
  
  /**
    * @inheritDoc
    */
  public Object 
  getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;
    
    // The CPU class passes a fixed CPU color, while other classes use the superclass's default
    // coloring.
    if (_isCpu())
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
    }
  }


/**
   * Determines if the user selected the CPU wait class
   */
  protected boolean _isCpu()
  {
    // The parent bean must be a WaitDetails, or this cast throws.
    return (((WaitDetails) m_parentBean).isCpu());
  }

  /**
   * Determines if this is the overview page
   */
  protected boolean _isOverview()
  {
    return (((WaitDetails) m_parentBean).isOverview());
  }

  /**
   * Determines if this is the overview page or CPU wait class
   */
  protected boolean _isCpuOrOverview()
  {
     return (_isCpu() || _isOverview());
  }
  
  /**
   * A CDB lookup also uses conId. If nothing resolves, objectId 123 with subprogramId 4 gives
   * "123.4"; an exception gives "".
   */
  private String _getResolvedName(long objectId, long subprogramId, long conId)
  {
    try
    {
     String resolvedName = null;
    if (m_parentBean.getIsCDB())
    {
      resolvedName = _getValueResolver().getPlsqlSubprogramCDB(objectId, subprogramId, conId);
    }
    else
    {
      resolvedName = _getValueResolver().getPlsqlSubprogram(objectId, subprogramId);
    }
    return (resolvedName == null)? Long.toString(objectId)+ "." + Long.toString(subprogramId) : resolvedName;
    }
    catch (Exception e)
    {
      return "";
    }    
   }

}
