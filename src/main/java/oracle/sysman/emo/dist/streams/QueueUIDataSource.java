/*
 * Wraps a QueueDataSource for a table UI, supplying a cell type for each column, a list of
 * localized action names, an image for the enqueue, dequeue and propagation-error columns, and the
 * text shown when the table is empty. init must run with a connection before getActionTypes or
 * getSelectedActionTypeID; with a null connection the action list stays null. A localized action
 * name is matched back to its fixed ID by its position in actionIDs.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class QueueUIDataSource extends SimpleTableUIDataSource {

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	
	/*
	 * An array of cell types for each column. This is the column's
     * default cell type unless overridden in the cell's AttributeSet.
     *
	 */
	private static final int[] columnTypes = {100, 100, 109, 109, 101, 101, 101, 109};
	
	/**
	 * Array containing IDs of action types 
	 */
	private static final String[] actionIDs = {"QUEUE_START", "QUEUE_STOP", "SUBSCRIBERS", "PROPAGATION_SCHEDULES", "SHOW_STATISTICS", "DISPLAY_MESSAGES", "PURGE"};
	
	private static final int MESSAGE_TYPE_INDEX = 10;
	/**
	 * Positions, in the wrapped data, of columns that hold Integer values; getImageAt casts them
	 * to Integer.
	 */
	private static final int ENQUEUE_INDEX = 4;
	private static final int DEQUEUE_INDEX = 5;
	private static final int PROP_ERRORS_INDEX = 6;
	
	private String actionType = null;
	private String[] actionTypes = null;
	
	private Locale locale = null;
	
	QueueUIDataSource(QueueDataSource queueDataSource)
	{
		super(queueDataSource);
		indexOfFirstVisibleRow = 0;
	}


	public void init(Locale locale, EMConnection conn){
		ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(), locale);

		if (conn != null)
		{
			// In both branches actionTypes[i] holds the label for actionIDs[i], so the two arrays
			// stay aligned by position.
			if (conn.isVersionEqualOrHigher("10.1"))
			{
				actionTypes = new String[actionIDs.length];
				for (int i = 0; i < actionIDs.length; i++)
				{
					actionTypes[i] = rb.getString(actionIDs[i]);
				}
			} else {
				// the last action is only offered from 10.1 on
				actionTypes = new String[actionIDs.length - 1];
				for (int i = 0; i < actionIDs.length - 1; i++)
				{
					actionTypes[i] = rb.getString(actionIDs[i]);
				}
			}
		}
		setLocale(locale);
	}

  public int getColumnType(int columnIndex) {
		return columnTypes[columnIndex];
  }

  public String[] getActionTypes()
  {
		return actionTypes;
  }
  
	public int getColumnSortingStatus(int columnIndex) {
		s_log.debug("QueueUIDataSource getColumnSortingStatus: IN");
		return twoDDataSource.getColumnSortingStatus(columnIndex);
	}

	
	public String getImageAt(int rowIndex, int columnIndex)
	{
		s_log.debug("####+++++%%%%%%: getImageAt(): rowIndex: " + rowIndex + " columnIndex: " + columnIndex);
		if (columnIndex == PROP_ERRORS_INDEX) {
			// A propagation-error count shows the image when it is nonzero, while the enqueue and
			// dequeue flags show it only for 1; in every other case null is returned and no image
			// is drawn.
			int propErrors = ((Integer)this.twoDDataSource.getDataAt(rowIndex, columnIndex)).intValue();
			if (propErrors != 0) {
				return "/em/images/true.gif";
			}
		}
		else if (columnIndex == ENQUEUE_INDEX) {
			int enqueueEnabled = ((Integer)this.twoDDataSource.getDataAt(rowIndex, columnIndex)).intValue();
			if (enqueueEnabled == 1) {
				return "/em/images/true.gif";
			}
		}
		else if (columnIndex == DEQUEUE_INDEX) {
			int dequeueEnabled = ((Integer)this.twoDDataSource.getDataAt(rowIndex, columnIndex)).intValue();
			if (dequeueEnabled == 1) {
				return "/em/images/true.gif";
			}
		}
		
		return null;
	}
	
	public int getColumnAlignment(final int columnIndex)
	{
		// The three image columns share one fixed alignment code; all other columns keep the base
		// alignment.
		if ((columnIndex == PROP_ERRORS_INDEX) || (columnIndex == ENQUEUE_INDEX) || (columnIndex == DEQUEUE_INDEX)) {
			return 203;
		} else {
			return super.getColumnAlignment(columnIndex);
		}
	}
	
	public String getActionType()
	{
		return actionType;
	}
	
	public void setActionType(String actionType)
	{
		this.actionType = actionType;
	}
		
	public String getSelectedActionTypeID()
	{
		if (actionType != null)
		{
			// Finds the position of the chosen label and returns the ID at that position, e.g. an
			// actionType equal to actionTypes[2] returns SUBSCRIBERS; returns null when nothing is
			// chosen or no label matches.
			for (int i = 0; i < actionTypes.length; i++)
			{
				if (actionType.equals(actionTypes[i]))
				{
					return actionIDs[i];
				}
			}
		}
		return null;
	}
	
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		// Relies on twoDDataSource being the QueueDataSource given to the constructor.
		return ((QueueDataSource)twoDDataSource).getUrlAt(rowIndex, columnIndex);
	}

	public Locale getLocale() {
		return locale;
	}


	public void setLocale(Locale locale) {
		this.locale = locale;
	}


	public String getTableAlterText() {
		// Before any search, the Streams NO_SEARCH_DONE text is shown; after a search, an empty
		// table means that no queue matched.
		if (! ((QueueDataSource)this.twoDDataSource).isSearchDone()) {
			ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),
					locale);

			return rb.getString("NO_SEARCH_DONE");
		} else {
			ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(),
					locale);

			return rb.getString("NO_QUEUES_FOUND");
		}
	 }

}
