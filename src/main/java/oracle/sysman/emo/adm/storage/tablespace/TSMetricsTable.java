/*
 * Defines a fixed six-column table model for five tablespace metrics. Each row has its type, a
 * collected flag, warning and critical thresholds, and a response action. The constructor passes
 * the column types to ReorgUIDS, sets the names, and then appends the rows one at a time.
 * Availability rows show "Not applicable" and only their Collected cell is made editable.
 * Performance rows start with empty thresholds and have their collected, warning, critical and
 * action cells made editable.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emo.util.reorg.ReorgUIDS;

public class TSMetricsTable extends ReorgUIDS
{
	private TSThresholds	m_bean;

	// column types: 0 = string, 3 = boolean
	private static int[]    m_colTypes = {
			0,
			0,
			3,
			0,
			0,
			0
		};
	/**
	 * An instance field is fine here because setColumnNames runs after super() has returned and
	 * the field initializers have run.
	 */
	private String[] m_colNames = {
			"Metric",
			"Type",
			"Collected?",
			"Warning Threshold",
			"Critical Threshold",
			"Response Action"
		};

    /**
     * These indexes address both m_colTypes and m_colNames, so reordering the columns means
     * changing all three together.
     */
    protected final static int COL_METRIC = 0;
    protected final static int COL_TYPE = 1;
    protected final static int COL_COLLECTED = 2;
    protected final static int COL_WARNING = 3;
    protected final static int COL_CRITICAL = 4;
    protected final static int COL_ACTION = 5;

	/** Constructor **/
    public TSMetricsTable (TSThresholds bean)
    {
        super(m_colTypes);
		setColumnNames(m_colNames);

		m_bean = bean;

		//add rows to the table
		int row = 0;
		// addRows(1) runs before each row's setDataAt calls, so row always equals the index of the
		// row just added.
		addRows(1);
		setDataAt(row,COL_METRIC,"Segments approaching MAXEXTENTS");
		setDataAt(row,COL_TYPE,"Availability");
		setDataAt(row,COL_COLLECTED, new Boolean(false));
		setDataAt(row,COL_WARNING,"Not applicable");
		setDataAt(row,COL_CRITICAL,"Not applicable");
		setDataAt(row,COL_ACTION,"Not applicable");
		// false makes the Collected checkbox editable while the threshold cells of this
		// availability row stay as set.
		setReadOnly(row,COL_COLLECTED,false);
		row++;

		addRows(1);
		setDataAt(row,COL_METRIC,"Segments unable to extend");
		setDataAt(row,COL_TYPE,"Availability");
		setDataAt(row,COL_COLLECTED, new Boolean(false));
		setDataAt(row,COL_WARNING,"Not applicable");
		setDataAt(row,COL_CRITICAL,"Not applicable");
		setDataAt(row,COL_ACTION,"Not applicable");
		setReadOnly(row,COL_COLLECTED,false);
		row++;

		addRows(1);
		setDataAt(row,COL_METRIC,"Excessive row chaining");
		setDataAt(row,COL_TYPE,"Performance");
		setDataAt(row,COL_COLLECTED, new Boolean(false));
		setDataAt(row,COL_WARNING,"");
		setDataAt(row,COL_CRITICAL,"");
		setReadOnly(row,COL_COLLECTED,false);
		setReadOnly(row,COL_WARNING,false);
		setReadOnly(row,COL_CRITICAL,false);
		setReadOnly(row,COL_ACTION,false);
		row++;

		addRows(1);
		setDataAt(row,COL_METRIC,"Index fragmentation");
		setDataAt(row,COL_TYPE,"Performance");
		setDataAt(row,COL_COLLECTED, new Boolean(false));
		setDataAt(row,COL_WARNING,"");
		setDataAt(row,COL_CRITICAL,"");
		setReadOnly(row,COL_COLLECTED,false);
		setReadOnly(row,COL_WARNING,false);
		setReadOnly(row,COL_CRITICAL,false);
		setReadOnly(row,COL_ACTION,false);
		row++;

		addRows(1);
		setDataAt(row,COL_METRIC,"Tables with wasted space below high water mark");
		setDataAt(row,COL_TYPE,"Performance");
		setDataAt(row,COL_COLLECTED, new Boolean(false));
		setDataAt(row,COL_WARNING,"");
		setDataAt(row,COL_CRITICAL,"");
		setReadOnly(row,COL_COLLECTED,false);
		setReadOnly(row,COL_WARNING,false);
		setReadOnly(row,COL_CRITICAL,false);
		// The fifth row is the last, so row is not incremented after it.
		setReadOnly(row,COL_ACTION,false);

		// Display starts at the first of the five rows.
		setIndexOfFirstVisibleRow(0);
    }
}
