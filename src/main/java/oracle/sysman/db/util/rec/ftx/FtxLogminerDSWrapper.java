/*
 * Wraps the LogMiner transaction table data source so that, unless every transaction is requested,
 * it lists only transactions that can be flashed back. populate rebuilds the row list from the
 * LogMiner bean, skipping null entries and filtered ones. isNotFlashable decides the filtering by
 * transaction type, user and summary text. getUrlAt links the first column of each row to a
 * transaction details action that carries the row index.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.sysman.db.util.lm.LogMinerTxnDS;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.lm.LogMinerUtil;
import oracle.sysman.emo.util.rec.ftx.FtxException;

import org.apache.log4j.Category;

public class FtxLogminerDSWrapper extends LogMinerTxnDS
{
	private final static String FTX_UI_PATH = "database/rec/ftx" ;

	private final static Category s_log = Category.getInstance("em.util.rec") ;

	private final ResourceBundle m_rrb ;
	private final EMConnection m_em ;
	private final boolean m_showAllTxn ;

	public FtxLogminerDSWrapper(LogMinerBean obj, ResourceBundle gb,
					ResourceBundle rrb, EMConnection em, boolean showAll) 
			throws FtxException
	{
		// The superclass is built first, and then the two resources this class needs are checked;
		// a null bundle or connection ends construction with FtxException.
		super(obj, gb) ;
		s_log.debug("construct: shawnAllTxn="+showAll) ;
		m_rrb = rrb ;
		m_em = em ;
		m_showAllTxn = showAll ;
		
		if ( m_rrb == null ) {
			throw new FtxException("resource bundle rrb null") ;
		}

		if ( m_em == null ) {
			throw new FtxException("em connection is null") ;
		}
	}

	@Override
	public void populate() throws Exception {
		s_log.debug("===========enter: m_showAllTxn=" + m_showAllTxn) ;
		ArrayList list = m_obj.getLogMinerTxns() ;
		// Each call replaces the row list, so rows from an earlier populate do not carry over.
		m_logMinerTxns = new ArrayList() ;
		for ( Iterator iterator = list.iterator() ; iterator.hasNext() ; ) {
			LogMinerTxn logMinerTxn = (LogMinerTxn) iterator.next() ;
			if ( logMinerTxn != null ) {
				// A transaction is kept when all transactions are requested or when it is
				// flashable.
				if ( m_showAllTxn || !isNotFlashable(logMinerTxn) ) {
					m_logMinerTxns.add(logMinerTxn) ;
				}
			}
		}
	}

	private boolean isNotFlashable(LogMinerTxn oneTxn)
	{
	    String txnType = oneTxn.getType();
	    
	    // A DDL transaction is always excluded.
	    if ("DDL".equals(txnType))
	    	return true;

	    String user = oneTxn.getUser();
	    
	    // User names are compared without regard to case.
	    if ( "DBSNMP".equalsIgnoreCase(user) )
	    	return true;
	    
	    if ( "SYSMAN".equalsIgnoreCase(user) )
	    	return true;
	    
	    // The summary is upper-cased before each test, so all text matching is case-insensitive; a
	    // null summary passes every text test.
	    String sqlStatement = oneTxn.getTxnSummary(m_rb);
	    
	    // Excluded when the summary mentions SYS_KTFTB_ or UNKNOWN.OBJ anywhere.
	    if ( sqlStatement!=null &&
			( sqlStatement.toUpperCase().indexOf("SYS_KTFTB_") >= 0 ||
			sqlStatement.toUpperCase().indexOf("UNKNOWN.OBJ") >= 0 ))
	    	return true;

	    // Excluded when the summary starts with a DBSNMP. or SYSMAN. prefix.
	    if ( sqlStatement!=null && sqlStatement.toUpperCase().startsWith("DBSNMP.") )
	    	return true;

	    if ( sqlStatement!=null && sqlStatement.toUpperCase().startsWith("SYSMAN.") )
	    	return true;

	    if ( sqlStatement!=null && sqlStatement.toUpperCase().indexOf("SYSTEM.LOGMNR_AGE_SPILL") >= 0)
	    	return true;
		
		return false ;
	}

    @Override
    public Object getDataAt(int row, int col)
    {
        return super.getDataAt(row, col);
    }	

	@Override
	public String getUrlAt(int row, int column)
	{
		String destination = null ;
		// Only column 0 gets a link; every other column returns null. For example, row 2 gets
		// rowIdx "2", the action "showTxnDetails", and the value of cell (2, 0).
		if (column == 0) {
			Hashtable parameters = new Hashtable() ;
			parameters.put("rowIdx", Integer.toString(row));
			destination = LogMinerUtil.getTargetURL(m_obj.getPageInfo(), FTX_UI_PATH, m_obj.getTargetName(),
						m_obj.getTargetType(), getDataAt(row, 0).toString(), 
						"showTxnDetails", false, parameters);
		}

		return destination;
	}
	
    public SimpleTableUIDataSource getTableUI() {
    	return getLogMinerTxnUI();
    }
}
