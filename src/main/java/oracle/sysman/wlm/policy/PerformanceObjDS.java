/*
 * Describes a six-column table over a list of performance objectives for the base data source. The
 * column name keys, type codes and sort flags are fixed arrays returned by the myGet methods, and
 * the index constants name their positions. getEnumValues supplies the choice lists for the rank
 * and type columns, and isReadOnly locks the performance class column.
 */
package oracle.sysman.wlm.policy;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.wlm.WLMBaseDataSource;
import oracle.sysman.wlm.WLMMsg;
import oracle.sysman.wlm.xml.policyset.ModeType;
import oracle.sysman.wlm.xml.policyset.RankType;

public class PerformanceObjDS extends WLMBaseDataSource
{
	public PerformanceObjDS(ArrayList perfObj,PolicyObject policyBean)
	{
		super(perfObj);
		this.policyBean=policyBean;
	}

	public int[] myGetColumnTypes()
	{
		return columnTypes;
	}

	public String[] myGetColumnNames()
	{
		return columnNames;
	}

	public int[] myGetSortingStatus()
	{
		return sortingStatus;
	}
	
	/**
	 * Column 1 gets the RankType constant names unchanged. Column 2 looks up each ModeType
	 * constant name as a key in the WLMMsg bundle for the current locale, so a missing key makes
	 * getString throw MissingResourceException. Any other column gets null.
	 */
	public String[] getEnumValues(int columnIndex)
	{
		if (columnIndex == 1)
		{
			int len = RankType.values().length;
			RankType rank[] = RankType.values();
			String[] rankTypes = new String[len];
			for(int i=0;i<len;i++)
				rankTypes[i]=rank[i].toString();
			return rankTypes;
		}
		else if (columnIndex == 2)
		{
			ResourceBundle rb = ResourceBundle.getBundle(WLMMsg.class.getName(), getLocale());
			int len = ModeType.values().length;
			ModeType modes[] = ModeType.values();
			String[] modeTypes = new String[len];
			for(int i=0;i<len;i++)
				modeTypes[i]=rb.getString(modes[i].toString());
			return modeTypes;
		}
		return null;
	}

    /**
     * Only column 0, the performance class, is read-only; every other column is editable on every
     * row.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
    	if (columnIndex == PERFOBJ_PERFCLASS_IDX)
    		return true;
    	return false;
    }
    
    protected static final String columnNames[] = {"PERFOBJ_PERFCLASS_COL",
	                                               "PERFOBJ_RANK_COL",
	                                               "PERFOBJ_TYPE_COL",
	                                               "PERFOBJ_VAL_COL",
	                                               "PERFOBJ_ACTVAL_COL",
	                                               "PERFOBJ_MEASURE_ONLY_COL"};
    
	/**
	 * These type codes line up one-to-one with columnNames; the rank and type columns, the two
	 * served by getEnumValues, share code 4.
	 */
	protected static final int[] columnTypes = { 0,
                                                 4,
	                                             4,
	                                             0,
	                                             0,
	                                             3
	                                           };

	protected int[] sortingStatus = {1, 1, 1,
	                                 1, 1, 1};

    /**
     * Positions into columnNames and columnTypes; ALL_COLS equals their length.
     */
    public static final int PERFOBJ_PERFCLASS_IDX = 0;
    public static final int PERFOBJ_RANK_IDX=1;
    public static final int PERFOBJ_TYPE_IDX=2;
    public static final int PERFOBJ_VAL_IDX=3;
    public static final int PERFOBJ_ACTVAL_IDX=4;
    public static final int PERFOBJ_MEASURE_ONLY_IDX=5;
    public static final int ALL_COLS = 6;
    
    PolicyObject policyBean = null;
	
}
