/*
 * Supplies a top PL/SQL activity table with an activity column and a subprogram column. setData
 * first hands the rows to the superclass, then passes every row's PL/SQL object and subprogram ids
 * to the value resolver in one batch. After that, getDataAt and compareKeys turn each id pair into
 * a name. Rows are read as AshPlsqlClassData in CPU or overview mode and AshPlsqlEventData
 * otherwise. No cell carries a link.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshPlsqlEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class MultiTabActivityPlsqlTable extends MultiTabActivityTable
{        
        /**
         * Index of the resolved subprogram name; column 0 is the activity column handled by the
         * superclass.
         */
        protected static final int COLUMN_SUBPROGRAM = 1;

        public MultiTabActivityPlsqlTable(DBMonitoringObject parentBean)
        {
		super(parentBean);
        }

        public MultiTabActivityPlsqlTable(DBMonitoringObject parentBean, int topCount)
        {
		super(parentBean, topCount);
        }

        public void setData(AshData [][] ashData, int sampleCount)
        {
		// Must run first, because the id arrays below are sized and filled from the list this call
		// fills.
		super.setData(ashData, sampleCount);  

                long [] objectIDs = new long[m_ashDataList.size()];
		long [] subprogramIDs = new long[m_ashDataList.size()];

		for (int i=0; i < m_ashDataList.size(); i++)
		{
			// The arrays are parallel: index i holds the object id and subprogram id of row i.
			objectIDs[i] = (_isCpu() || _isOverview()) ?
				((AshPlsqlClassData)m_ashDataList.getAshData(i)).getPlsqlObjectId() : 
			        ((AshPlsqlEventData)m_ashDataList.getAshData(i)).getPlsqlObjectId();
			subprogramIDs[i] = (_isCpu() || _isOverview()) ?
				((AshPlsqlClassData)m_ashDataList.getAshData(i)).getPlsqlSubprogramId() :
			        ((AshPlsqlEventData)m_ashDataList.getAshData(i)).getPlsqlSubprogramId();
		}

                try {
                    // One batch call covers every row; any failure is swallowed, and later lookups
                    // then fall back as _getResolvedName describes.
                    _getValueResolver().updatePlsqlMap(objectIDs, subprogramIDs);
                } catch (Exception e) { }

        }

        public String getHeader()
        {
		return getBundle().getString("TOP_PLSQL");
        }


	protected String getUrlForKey(int rowIndex)
	{
		// Always null, because getUrlAt gives no link for any column.
		return getUrlAt(rowIndex, COLUMN_SUBPROGRAM);
	}


	public String getUrlAt(int rowIndex, int columnIndex)
	{
	    return null;

	}

	
	public AshData getAshData(int i)
	{
		return (AshData) m_ashDataList.getAshData(i);
	}
	
	
	protected String getColumnNameForKey()
        {
                return getBundle().getString("PLSQL_SUBPROGRAM");
	}
	
	/**
	 * Returning null means the key column shows what getDataAt returns instead of a separate
	 * display value.
	 */
	protected String getDisplayValueForKey(int key)
        {
            return null;
	}

	
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
        {
            // Passes column 0, which the four-argument overload does not handle, so the keys
            // compare as equal.
            return compareKeys(obj1, obj2, ascending, 0);
	}

	
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
        {
		int comparisonRes = 0;
		
		switch (columnIndex) 
		{                   	
       		    case COLUMN_SUBPROGRAM:{

       			// Sorts on the same resolved text that getDataAt shows; _getResolvedName never
       			// returns null, so compareTo is safe to call.
       			String plsql1 = (_isCpu() || _isOverview()) ?
       				_getResolvedName(((AshPlsqlClassData)obj1).getPlsqlObjectId(), ((AshPlsqlClassData)obj1).getPlsqlSubprogramId())
       				: _getResolvedName(((AshPlsqlEventData)obj1).getPlsqlObjectId(), ((AshPlsqlEventData)obj1).getPlsqlSubprogramId());
      
       			String plsql2 = (_isCpu() || _isOverview()) ? 
       				_getResolvedName(((AshPlsqlClassData)obj2).getPlsqlObjectId(), ((AshPlsqlClassData)obj2).getPlsqlSubprogramId())
       				: _getResolvedName(((AshPlsqlEventData)obj2).getPlsqlObjectId(), ((AshPlsqlEventData)obj2).getPlsqlSubprogramId());
				
       			comparisonRes = ascending?(plsql1.compareTo(plsql2)):(plsql2.compareTo(plsql1));
       			break;
		    }
		}	
		return comparisonRes;
	}


	/**
	 * Null entries sort after non-null ones in both directions; for column 0, counts 5 and 3 give
	 * 1 ascending and -1 descending.
	 */
	protected int _compareEvents(Object e1, Object e2, boolean ascending, 
                                     int columnIndex)
	{
		// if both e1 and e2 are null,  e1 and e2 are equal
		if ((e1 == null) && (e2== null))
			return 0;
		else if ((e1 == null) && (e2 != null))
			return 1;
		else if ((e1 != null) && (e2 == null))
			return -1;

		int comparisonRes=0;
		AshKeyAndData a1 = (AshKeyAndData) e1;
		AshKeyAndData a2 = (AshKeyAndData) e2;
		switch (columnIndex) 
		{
		case 0:
			int count1 = a1.getTotalCount();
			int count2 = a2.getTotalCount();
			if (ascending)
			{
				comparisonRes = (count1 > count2) ? 1 : ((count1 < count2) ? - 1 : 0);
			}
			else 
				//descending
			{
				comparisonRes = (count2 > count1) ? 1 : ((count2 < count1) ? - 1 : 0);
			}
			break;
		default:
			// The subprogram column, and any other column, is compared on the first AshData of
			// each entry.
			comparisonRes = compareKeys(a1.getFirstAshData(),  a2.getFirstAshData(), ascending, columnIndex);
		}
		return comparisonRes;
	}

	
	/**
	 * Two type codes, cached after the first call, in the same order as getColumnNames.
	 */
	public int [] getColumnTypes()
        {
		if (m_columnTypes == null)
		{
			 int [] columnTypes = 
			 	{103, 100};  
                         m_columnTypes = columnTypes;
                 }

		return m_columnTypes;
	}
	
	
	public String [] getColumnNames()
        {
		if (m_columnNames == null)
                {
			String [] columnNames = {getBundle().getString("ACTIVITY_PER"),
		                                 getColumnNameForKey() };
                 	m_columnNames = columnNames;
                }
		return m_columnNames;
	}

        public Object getDataAt(int rowIndex, int columnIndex)
        {                
                // Mode flags are read on every call, so they must still match the row classes
                // loaded by setData.
                if (columnIndex == COLUMN_SUBPROGRAM) 
				    return (_isCpu() || _isOverview())  ?
						 _getResolvedName(((AshPlsqlClassData)(m_ashDataList.getAshData(rowIndex))).getPlsqlObjectId(),((AshPlsqlClassData)(m_ashDataList.getAshData(rowIndex))).getPlsqlSubprogramId())
					        : _getResolvedName(((AshPlsqlEventData)(m_ashDataList.getAshData(rowIndex))).getPlsqlObjectId(),((AshPlsqlEventData)(m_ashDataList.getAshData(rowIndex))).getPlsqlSubprogramId());
				    
                    return super.getDataAt(rowIndex, columnIndex);
	}
	
	
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		Object value = null;
                // In CPU mode the superclass receives PerfColorUtil.CPU_COLOR, and in other modes
                // it chooses the colour itself.
                if(_isCpu()){
                  return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
                }
                return super.getDataAt(rowIndex, columnIndex, itemIndex);
	}
        protected boolean  _isCpu()
        {
                return ((MultiTabActivityDetails)m_parentBean).isCpu();
        }
        protected boolean  _isOverview()
        {
                return ((MultiTabActivityDetails)m_parentBean).isOverview();
        }

        protected boolean _isCpuOrOverview()
        {
                return _isCpu() || _isOverview();
        }

        /**
         * An unresolved pair shows as its ids joined by a dot, for example 123 and 4 give "123.4";
         * an exception gives an empty string.
         */
        private String _getResolvedName(long objectId, long subprogramId)
        {
                try
                {
                        String resolvedName = _getValueResolver().getPlsqlSubprogram(objectId, subprogramId) ;
			if (resolvedName == null)
				return Long.toString(objectId) + "." + Long.toString(subprogramId);

			return resolvedName;
                }
                catch (Exception e)
                {
                        return "";
                }
        }
}
