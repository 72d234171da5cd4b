/*
 * Turns a list of Streams error records into a sortable, paged four-column table for the UI.
 * populateList fetches the records through the shared StreamsCommandHandler and hands them to
 * populate, which fills one row per record. selectValue then answers the page's cell and paging
 * lookups, reading cells from the row the base class is positioned on. The row count kept in SIZE
 * is what the page receives as numRows.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class StreamsErrorsList extends UIXDataSource
{
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.streams");

	// column types: 1 sorts as long, anything else as string
	private static int[] m_colTypes =
	{ 0, 0, 0, 0 };

	public static final int STREAMS_NAME_INDEX = 0;
	public static final int ERROR_NO_INDEX = 1;
	public static final int ERROR_TIME_INDEX = 2;
	public static final int ERROR_MSG_INDEX = 3;

	private StreamsCommandHandler handler = null;
	private String streamsType = "";

	private static final int NUM_COLS = 4;
	/**
	 * Set only by populate, to the number of records loaded; selectValue returns it for the
	 * numRows key.
	 */
	private int SIZE = 0; // total # of rows being handled so far

	public StreamsErrorsList(Locale locale)
	{
		super(NUM_COLS);
		super.setLocale(locale);
		handler = StreamsCommandHandler.getInstance();

		super.setBlockSize(25);
		super.setStartIndex(0);

		for (int i = 0; i < NUM_COLS; ++i)
		{
			setColumnSortingStatus(i, 1);
			// Every entry of m_colTypes is 0, so as the array stands each of the four columns gets
			// a string comparator.
			if (m_colTypes[i] == 1)
				setComparator(i, new UIXDataSourceComparatorLong(i));
			else
				setComparator(i, new UIXDataSourceComparatorString(i));

		}

		// Runs after the loop, so column 0, the process name, ends with sorting status 2 while the
		// other three keep 1.
		setColumnSortingStatus(0, 2);
	}
	
	public void populateList(EMConnection con, String streamsType, String instanceName) throws AdminObjectException
	{
		Vector vData;
		vData = handler.getStreamsErrors(con,streamsType, super.getLocale(), instanceName);
		this.streamsType = streamsType;
		populate(vData);
	}

	// Method to load a data array from Vector of objects
	public void populate(Vector data)
	{
		reset();

		int size = data.size();
		SIZE = size;
		for (int i = 0; i < size; i++)
		{
			// Rows are appended one per record, so row i holds element i. Every element must be a
			// StreamsErrorsObject, or the cast below throws ClassCastException.
			addARow();
			StreamsErrorsObject obj = (StreamsErrorsObject) data.elementAt(i);

			setDataAt(i, STREAMS_NAME_INDEX, obj.getStreamsName());
			setDataAt(i, ERROR_NO_INDEX, obj.getErrorNo());
			setDataAt(i, ERROR_TIME_INDEX, obj.getErrorTime());
			setDataAt(i, ERROR_MSG_INDEX, obj.getErrorMsg());
		}
	}

	// Returns the value of a cell exposed through uix,
	// based on the cell property.
	public Object selectValue(RenderingContext ctx, Object select)
	{
		// Keys not matched below leave the result null. Cell keys read the row at the inherited
		// m_rowIndex; the paging keys ignore it.
		Object retObj = null;
		if (select.equals("streamsNameIndex"))
			retObj = getDataAt(m_rowIndex, STREAMS_NAME_INDEX);
		else if (select.equals("errorNoIndex"))
			retObj = getDataAt(m_rowIndex, ERROR_NO_INDEX);
		else if (select.equals("errorTimeIndex"))
			retObj = getDataAt(m_rowIndex, ERROR_TIME_INDEX);
		else if (select.equals("errorMsgIndex"))
			retObj = getDataAt(m_rowIndex, ERROR_MSG_INDEX);

		else if (select.equals("blockSize"))
			retObj = super.getBlockSizeInteger();
		else if (select.equals("numRows"))
			retObj = new Integer(SIZE);
		else if (select.equals("startIndex"))
			retObj = new Integer(getStartIndex());
		else if (select.equals("rowData"))
			retObj = getRowData();

		return retObj;
	}

	public void addARow()
	{
		addRows(1);
	}

	public String toString()
	{
		return "StreamsErrorsList";
	}
}
