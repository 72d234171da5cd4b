/*
 * Lists the databases held in central AWR as a four-column lookup table of target name, localized
 * target type, database name and mapped dbid. populate fills the rows from CAWRUtils and also
 * builds a map from mapped dbid to DbInfo that getCAWRDBMap reads. The constructor loads, installs
 * string comparators, sorts column 0 descending and clears the indicators, as in BaselinesLOVUIDS.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.bean.DbInfo;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.util.reorg.ReorgUIDS;
import oracle.sysman.emo.util.reorg.ReorgUIDSComparatorString;

public class CawrDblisLOVUIDS extends ReorgUIDS 
{
	private static Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.adm.instance.swrf.CawrDblisLOVUIDS");

	/**
	 * One type code for each of the four columns.
	 */
	private static final int[] columnTypes = { 0, 0, 0, 0 };
		
	private String[] columnNames = null;
		
	/**
	 * getDataAt maps indexes from 4 upward back by 4 and passes the value through prepForDisplay.
	 */
	private int numDisplayedColumns = 4;	
	private long dbId = -1;
	private String searchText = "%";
	
	/**
	 * Rebuilt on every populate; a repeated mapped dbid keeps the last DbInfo, and an unknown id
	 * returns null.
	 */
	private Map<Long, DbInfo> cawrDBMap;
	
    public CawrDblisLOVUIDS()
    {
    	super(columnTypes); 

		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());

		columnNames = new String[columnTypes.length];
		
		columnNames[0] = rb.getString( "TARGET_NAME" );
		columnNames[1] = rb.getString( "TARGET_TYPE" );
		columnNames[2] = rb.getString( "DATABASE_NAME" );
		columnNames[3] = rb.getString( "CAWR_MAPPED_DBID" );
	
		setColumnNames(columnNames);

		populate();
	
    	int colCnt = getColumnCount();
		for (int i=0; i<colCnt; i++)
		{
			this.setColumnSortingStatus(i, 1);
			this.setComparator(i, new ReorgUIDSComparatorString(i));
		}
	
		// default sort on the first column
		this.sort(0, false);
		// remove sort indicator
		for (int i=0; i<colCnt; i++)
		{
			this.setColumnSortingStatus(i, 0);
		}
		this.setIndexOfFirstVisibleRow(0);
    }

	public Object getDataAt(int rowIndex, int columnIndex) 
	{
		if (columnIndex >= numDisplayedColumns)
		{
			String data = (String)super.getDataAt(rowIndex, columnIndex-numDisplayedColumns);
			return BeanUtils.prepForDisplay(data);
		}
		return super.getDataAt(rowIndex, columnIndex);
    }

	public String getFormValueName( int columnIndex ) {
        return columnNames[columnIndex];
    }
    
    public void sort( int columnIndex, boolean ascending )
    {
    	super.sort(columnIndex, ascending);
    }
    
    public DbInfo getCAWRDBMap(Long dbid2) {
		return cawrDBMap.get(dbid2);
	}

	public void populate()
    {
        removeAllRows(); 
        
        try {
        	// A fresh map each call, so entries from earlier searches are dropped.
        	cawrDBMap = new HashMap<Long, DbInfo>();
        	List<DbInfo> cawrDblist = CAWRUtils.getAllDbsInCentralAWR(searchText);
			int row = 0;
			for(DbInfo dbinfo : cawrDblist){
				addRows( 1 );
				this.setDataAt( row, 0, dbinfo.getTargetName()); 
				this.setDataAt( row, 1, TargetMetricUtil.getLocalizedTargetTypeLabel(dbinfo.getTargetType())); 
				this.setDataAt( row, 2, dbinfo.getDbName());
				Long mappedDbid = dbinfo.getNewDBId();
				this.setDataAt( row, 3, mappedDbid);
				// The same mapped dbid shown in column 3 is the map key.
				cawrDBMap.put(mappedDbid, dbinfo);
				row++;
			}
			
		} catch (Exception e) {
			// Any exception is only logged; rows and map entries added before it remain.
			s_log.warn( e, e );
		}		        
    }
	
	public void setSearchText(String searchText) {
		// The text is passed unchanged to CAWRUtils at the next populate.
		this.searchText = searchText;
	}
	
	public String getSearchText() {
		return searchText;
	}
}
