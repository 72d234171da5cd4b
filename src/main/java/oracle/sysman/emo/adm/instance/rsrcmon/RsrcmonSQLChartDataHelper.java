/*
 * Reads a query result into chart series stored on a shared RsrcmonAttributes object. Each result
 * row becomes four points, one each for relative CPU time consumed, total CPU wait time, bytes of
 * I/O issued and I/O requests. The four running maxima on the same object are raised along the
 * way. The object passed to the constructor is the only output, since the read method returns
 * null.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcmonSQLChartDataHelper extends SQLHelper {

	// -----------------------------------------------------------------------
	// member variables
	// -----------------------------------------------------------------------

	private RsrcmonAttributes m_attr = null;

	/**
	 * Constructor.
	 */
	public RsrcmonSQLChartDataHelper() { }

	/**
	 * Constructor.
	 * 
	 * @param attr
	 *            The RsrcmonAttributes object to save the retrieved data to.
	 */
	public RsrcmonSQLChartDataHelper(RsrcmonAttributes attr, EMConnection connection) {

		super(connection);
		m_attr = attr;
	}
	
	/**
	 * Each point is a three-element array: the group string from column 1, the timestamp from
	 * column 2, and a Float value. Relative CPU time comes from column 3, CPU wait time from
	 * column 4, I/O requests from column 5 and bytes of I/O from column 6.
	 */
	@Override
	protected Object getFromResultSet() throws SQLException {

		while (m_result.next()) {
					Object[] aRow1 = new Object[3];
					Object[] aRow2 = new Object[3];
					Object[] aRow3 = new Object[3];
					Object[] aRow4 = new Object[3];

					aRow1[0] = m_result.getString(1);
					aRow2[0] = m_result.getString(1);
					aRow3[0] = m_result.getString(1);
					aRow4[0] = m_result.getString(1);

					aRow1[1] = m_result.getTimestamp(2);
					aRow2[1] = m_result.getTimestamp(2);
					aRow3[1] = m_result.getTimestamp(2);
					aRow4[1] = m_result.getTimestamp(2);

					// Float.parseFloat throws NumberFormatException on non-numeric text and
					// NullPointerException when getString returns null for a SQL NULL, which ends
					// the whole read.
					aRow1[2] = new Float(Float.parseFloat(m_result.getString(3)));
					aRow2[2] = new Float(Float.parseFloat(m_result.getString(4)));
					aRow3[2] = new Float(Float.parseFloat(m_result.getString(6)));
					aRow4[2] = new Float(Float.parseFloat(m_result.getString(5)));
					
					// Running maximum: the stored value is replaced only when it compares below
					// the new one, so a maximum of 2.0 and a row value of 3.5 leaves 3.5. All four
					// maxima must be non-null before the first row.
					if(m_attr.maxRelCPUTimeConsumed.compareTo((Float) aRow1[2])<0)
						m_attr.maxRelCPUTimeConsumed = (Float)aRow1[2];
					if(m_attr.maxTotalCPUWaitTime.compareTo((Float) aRow2[2])<0)
						m_attr.maxTotalCPUWaitTime = (Float)aRow2[2];
					if(m_attr.maxBytesIoIssued.compareTo((Float) aRow3[2])<0)
						m_attr.maxBytesIoIssued = (Float)aRow3[2];
					if(m_attr.maxIoRequests.compareTo((Float) aRow4[2])<0)
						m_attr.maxIoRequests = (Float)aRow4[2];
					
					// Points are appended to the lists, so calling this again on the same
					// attributes object adds to the earlier series instead of replacing them.
					m_attr.relCPUTimeConsumedList.add(aRow1);
					m_attr.totalCPUWaitTimeList.add(aRow2);
					m_attr.bytesIoIssuedList.add(aRow3);
					m_attr.ioRequestsList.add(aRow4);
		}
		// The result lives in m_attr, so callers read that object rather than this return value.
		return null;
	}
}
