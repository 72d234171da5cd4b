package oracle.sysman.db.util.rec.idr;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.rec.IdrMsg;
import oracle.sysman.emo.util.rec.idr.IdrBean;
import oracle.sysman.emo.util.rec.idr.IdrException;
import oracle.sysman.emo.util.rec.idr.IdrFailure;
import oracle.sysman.emo.util.rec.idr.IdrFilter;

public class Hgrid
{

	// ----------------------------- Inner Classes --------------------------------

	/**
	 * List of hgrid tree nodes.
	 */
	public static class GridList extends Vector
	{
	}

	// ------------------------------ Variables -----------------------------------

	private IdrUIBean m_idrUIBean = null;

	private ResourceBundle m_resourceBundle;

	private static final String DISABLED = "disabled";

	private static final String SELECTED = "selected";

	private static final String NODES = "nodes";

	private static final String PARENT = "parent";

	private static final String IDR_FAILURE = "IDR_FAILURE";

	private static final String IDR_FAILURE_ID = "IDR_FAILURE_ID";

	// ------------------------------ Constructors ---------------------------------

	public Hgrid(IdrUIBean idrUIBean)
	{
		// Get the bundle of messages for the locale of IdrUIBean
		Locale locale = idrUIBean.getLocale();

		m_resourceBundle = ResourceBundle.getBundle(IdrMsg.class.getName(), locale);

		m_idrUIBean = idrUIBean;
	}

	// ------------------------------ Public Functions -----------------------------

	public void reinit()
	{
		// Clears the cached trees only. The failure lists, search choices and m_failureList stay
		// as they are.
		m_failureTreeData = null;

		m_fixedTreeData = null;

		m_notFixedTreeData = null;

		m_mmaTreeData = null;
	}

	/*
	 * Returns the tree data for the named tree model:
	 * failures ==> the failure tree
	 * failuresFixed ==> the fixed failures
	 * failuresNotFixed ==> the not fixed failures
	 * failuresMMA ==> the manual failures
	 */

	public DataObject getTreeData(String treeData) throws IdrException
	{
		if ("failures".equals(treeData))
		{
			return getFailureTreeData();
		}
		else
			if ("failuresFixed".equals(treeData))
			{
				return getFixedTreeData();
			}
			else
				if ("failuresNotFixed".equals(treeData))
				{
					return getNotFixedTreeData();
				}
				else
					if ("failuresMMA".equals(treeData))
					{
						return getMmaTreeData();
					}

		// Return null if any other string is passed.

		return null;
	}

	private DataObject m_failureTreeData = null;

	/** This will populate the model for the hgrid without falling back to all open failures. */

	public DataObject getFailureTreeData() throws IdrException
	{
		return getFailureTreeData(false);
	}

	/**
	 * This will populate the model for the hgrid. If the filterList is
	 * unsuccessful and getAllOpenFailures is true, then go against all open
	 * failures
	 * 
	 * @param getAllOpenFailures -
	 *          whether to get all open failures in the case that the filterList
	 *          is unsuccessful
	 * @return DataObject - the model
	 * @throws IdrException
	 */
	public DataObject getFailureTreeData(boolean getAllOpenFailures)
			throws IdrException
	{
		// Built once and cached until reinit. Choice order: the backend filter list, then the
		// backend failure list, then the user's search fields.
		if (m_failureTreeData == null)
		{
			IdrBean.FilterList filterList = getBackendBean().getFilterList();

			if (filterList != null)
			{
				m_failureTreeData = getFailureHGridData(filterList);
			}
			else
			{
				IdrBean.FailureList failureList = getBackendBean().getFailureList();

				if (failureList != null)
				{
					// Keep a copy of the backend's failure list
					m_failureList = new IdrBean.FailureList(failureList);
					m_failureTreeData = getFailureHGridData(failureList);
				}
				else
				{
					m_failureTreeData = getFailureHGridData(getAllOpenFailures);
				}
			}
		}

		return m_failureTreeData;
	}

	// ---------------------------- Fixed Failures ---------------------------------

	private DataObject m_fixedTreeData = null;

	/** Is the Failures being repaired hgrid non-empty? */

	public boolean isDisplayFixed()
	{
		return m_idrFailuresBeingRepaired == null ? false
				: !m_idrFailuresBeingRepaired.isEmpty();
	}

	public DataObject getFixedTreeData() throws IdrException
	{
		if (m_fixedTreeData == null)
		{
			// The result is cached until setFailuresBeingRepaired or reinit; a null or empty list
			// gives null.
			String msg = m_resourceBundle.getString("IDR_FAILURES_RESOLVED");

			m_fixedTreeData = getFailureHGridData(m_idrFailuresBeingRepaired, msg);
		}

		return m_fixedTreeData;
	}

	// ---------------------------- Not Fixed Failures ----------------------------

	private DataObject m_notFixedTreeData = null;

	/** Is the Failures not being repaired hgrid non-empty? */

	public boolean isDisplayNotFixed()
	{
		// The not-fixed grid is shown only when the fixed grid is shown too.
		if (!isDisplayFixed())
		{
			return false;
		}

		return m_idrFailuresNotBeingRepaired == null ? false
				: !m_idrFailuresNotBeingRepaired.isEmpty();
	}

	public DataObject getNotFixedTreeData() throws IdrException
	{
		if (m_notFixedTreeData == null)
		{
			String msg = m_resourceBundle.getString("IDR_FAILURES_NOT_RESOLVED");

			m_notFixedTreeData = getFailureHGridData(m_idrFailuresNotBeingRepaired,
					msg);
		}

		return m_notFixedTreeData;
	}

	// ---------------------------- MMA Failures ----------------------------------

	private DataObject m_mmaTreeData = null;

	/** Is the Manual Failures hgrid non-empty? */

	public boolean isDisplayMma()
	{
		return m_idrFailuresMma == null ? false : !m_idrFailuresMma.isEmpty();
	}

	public DataObject getMmaTreeData() throws IdrException
	{

		if (m_mmaTreeData == null)
		{
			// Uses the same heading as the not-resolved grid.
			String msg = m_resourceBundle.getString("IDR_FAILURES_NOT_RESOLVED");

			m_mmaTreeData = getFailureHGridData(m_idrFailuresMma, msg);
		}
		return m_mmaTreeData;
	}

	// --------------------------- Failure Lists -----------------------------------

	private IdrBean.FailureList m_idrFailuresBeingRepaired = null;

	public void setFailuresBeingRepaired(IdrBean.FailureList idrFailures)
	{
		m_idrFailuresBeingRepaired = idrFailures;
		// Setting a list clears the matching cached tree, so it is rebuilt on the next get.
		m_fixedTreeData = null;
	}

	public IdrBean.FailureList getFailuresBeingRepaired()
	{
		return m_idrFailuresBeingRepaired;
	}

	private IdrBean.FailureList m_idrFailuresNotBeingRepaired = null;

	public void setFailuresNotBeingRepaired(IdrBean.FailureList idrFailures)
	{
		m_idrFailuresNotBeingRepaired = idrFailures;
		m_notFixedTreeData = null;
	}

	private IdrBean.FailureList m_idrFailuresMma = null;

	public void setFailuresMma(IdrBean.FailureList idrFailures)
	{
		m_idrFailuresMma = idrFailures;
		m_mmaTreeData = null;
	}

	// -------------------------- Column Formats -----------------------------------

	/** Fixed column format */
	public ListDataObjectList getFixedColumnFormats()
	{
		return getColumnFormats(false);
	}

	/** Main column format */
	public ListDataObjectList getColumnFormats()
	{
		return getColumnFormats(true);
	}

	/**
	 * Widths: 25/10/10/20/10 percent with the optional columns, and 40/20/10 percent without.
	 */
	private ListDataObjectList getColumnFormats(boolean includeOptionalColumns)
	{

		ListDataObjectList columnFormats = new ListDataObjectList();
		DictionaryData temp = null;

		temp = new DictionaryData();
		dataPut(temp, "columnDataFormat", "textFormat");
		dataPut(temp, "width", (includeOptionalColumns ? "25%" : "40%"));

		columnFormats.addItem(temp);

		temp = new DictionaryData();
		dataPut(temp, "columnDataFormat", "textFormat");
		dataPut(temp, "width", (includeOptionalColumns ? "10%" : "20%"));

		columnFormats.addItem(temp);

		temp = new DictionaryData();
		dataPut(temp, "columnDataFormat", "textFormat");
		dataPut(temp, "width", "10%");

		columnFormats.addItem(temp);

		if (includeOptionalColumns)
		{

			temp = new DictionaryData();
			dataPut(temp, "columnDataFormat", "textFormat");
			dataPut(temp, "width", "20%");

			columnFormats.addItem(temp);

			temp = new DictionaryData();
			dataPut(temp, "columnDataFormat", "textFormat");
			dataPut(temp, "width", "10%");

			columnFormats.addItem(temp);
		}

		return columnFormats;

	}

	// ------------------------- ColumnHeader data ---------------------------------

	public ListDataObjectList getFixedColumnHeaderData()
	{
		return getColumnHeaderData(false);
	}

	public ListDataObjectList getColumnHeaderData()
	{
		return getColumnHeaderData(true);
	}

	/**
	 * Gives four headers with the optional ones and two without, while the formats give five or
	 * three columns.
	 */
	private ListDataObjectList getColumnHeaderData(boolean includeOptionalHeaders)
	{

		ListDataObjectList columnHeaderData = new ListDataObjectList();

		DictionaryData filler = null;
		String msg;
		msg = m_resourceBundle.getString("IDR_IMPACT");

		filler = new DictionaryData();
		dataPut(filler, "text", msg);

		columnHeaderData.addItem(filler);

		msg = m_resourceBundle.getString("IDR_PRIORITY");

		filler = new DictionaryData();
		dataPut(filler, "text", msg);

		columnHeaderData.addItem(filler);

		if (includeOptionalHeaders)
		{
			msg = m_resourceBundle.getString("IDR_STATUS");
			filler = new DictionaryData();
			dataPut(filler, "text", msg);
			columnHeaderData.addItem(filler);

			msg = m_resourceBundle.getString("IDR_DETECTION_TIMESTAMP");

			filler = new DictionaryData();
			dataPut(filler, "text", msg);

			columnHeaderData.addItem(filler);
		}

		return columnHeaderData;
	}

	// --------------------------- Private Functions -------------------------------

	private IdrBean.FailureList m_failureList = null;

	private static final String IDR_ROOT_NODE_ATTR = "IDR_ROOT_NODE_ATTR";

	/**
	 * This will populate the model for the hgrid with all failures that passes the
	 * user filters
	 * 
	 * @param getAllOpenFailures -
	 *          whether to get all open failures if no failure meet the user
	 *          filters
	 * @return DataObject - the model
	 * @throws IdrException
	 */
	private DataObject getFailureHGridData(boolean getAllOpenFailures)
			throws IdrException
	{
		IdrBean.FilterList filterList = new IdrBean.FilterList();

		// Set the IdrFilter based on the search criteria specified by the user.
		// priority, status, timestamp, description, impacts

		// Priority Filters:

		String searchPriority = getPrioritySearchType();

		if (searchPriority.equals("IDR_PRIORITY_CHOICE_ALL"))
		{
			filterList.add(IdrFilter.PRIORITY_ALL);
		}
		else if (searchPriority.equals("IDR_PRIORITY_CHOICE_CRITICAL_OR_HIGH"))
		{
			filterList.add(IdrFilter.PRIORITY_CRITICAL_OR_HIGH);
		}
		else if (searchPriority.equals("IDR_PRIORITY_CHOICE_CRITICAL"))
		{
			filterList.add(IdrFilter.PRIORITY_CRITICAL);
		}
		else if (searchPriority.equals("IDR_PRIORITY_CHOICE_HIGH"))
		{
			filterList.add(IdrFilter.PRIORITY_HIGH);
		}
		else if (searchPriority.equals("IDR_PRIORITY_CHOICE_LOW"))
		{
			filterList.add(IdrFilter.PRIORITY_LOW);
		}

		// Status Filters

		String searchStatus = getStatusSearchType();

		if (searchStatus.equals("IDR_STATUS_CHOICE_ALL"))
		{
			filterList.add(IdrFilter.STATUS_ALL);
		}
		else if (searchStatus.equals("IDR_STATUS_CHOICE_OPEN"))
		{
			filterList.add(IdrFilter.STATUS_OPEN);
		}
		else if (searchStatus.equals("IDR_STATUS_CHOICE_CLOSED"))
		{
			filterList.add(IdrFilter.STATUS_CLOSED);
		}

		// Timestamp Filters

		String searchTimestamp = getTimestampSearchType();

		if (searchTimestamp.equals("IDR_TIMESTAMP_CHOICE_ALL"))
		{
			filterList.add(IdrFilter.INTERVAL_ALL);
		}
		else if (searchTimestamp.equals("IDR_TIMESTAMP_CHOICE_DAY"))
		{
			filterList.add(IdrFilter.INTERVAL_DAY);
		}
		else if (searchTimestamp.equals("IDR_TIMESTAMP_CHOICE_WEEK"))
		{
			filterList.add(IdrFilter.INTERVAL_WEEK);
		}
		else if (searchTimestamp.equals("IDR_TIMESTAMP_CHOICE_MONTH"))
		{
			filterList.add(IdrFilter.INTERVAL_MONTH);
		}

		String namefilter;

		namefilter = getFailureDescriptionFilter();

		if (namefilter != null && !namefilter.equals(""))
		{
			LikeFilter likeFilter = new LikeFilter("description", namefilter);
			filterList.add(likeFilter);
		}

		namefilter = getImpactFilter();

		if (namefilter != null && !namefilter.equals(""))
		{
			LikeFilter likeFilter = new LikeFilter("impacts", namefilter);
			filterList.add(likeFilter);
		}

		// Runs with setUI false, so the search choices the user picked are kept even when the
		// result is empty.
		DataObject treeData = getFailureHGridData(filterList, false);

		// No match (null) and the fallback is allowed: the query is rerun for open failures only,
		// and the UI choices are reset to match that filter.
		if (treeData == null && getAllOpenFailures)
		{
			filterList = new IdrBean.FilterList();
			filterList.add(IdrFilter.STATUS_OPEN);

			treeData = getFailureHGridData(filterList);
		}

		return treeData;
	}

	/**
	 * Calls {@link #getFailureHGridData(IdrBean.FilterList filterList, boolean
	 * setUI)}, passing setUI = true
	 */
	private DataObject getFailureHGridData(IdrBean.FilterList filterList)
			throws IdrException
	{
		return getFailureHGridData(filterList, true);
	}

	/**
	 * Returns a dataobject based on the failure list passed in from the filter
	 * list
	 * 
	 * @param filterList -
	 *          the filter list
	 * @param setUI -
	 *          whether to set the UI based on the filter list passed in
	 * @return DataObject - the model of the tree
	 * @throws IdrException
	 */
	private DataObject getFailureHGridData(IdrBean.FilterList filterList,
			boolean setUI) throws IdrException
	{
		// hold on to the FailureList
		IdrBean.FailureList failures = getBackendBean().listFailures(filterList);

		// Reset the search choices so that they match the filter list
		if (setUI)
		{
			// Everything is reset to "all" first. Filters not recognised below, and the "all"
			// filters themselves, leave that default in place. The description and impact boxes
			// are always cleared.
			setPrioritySearchType("IDR_PRIORITY_CHOICE_ALL");
			setStatusSearchType("IDR_STATUS_CHOICE_ALL");
			setTimestampSearchType("IDR_TIMESTAMP_CHOICE_ALL");
			setFailureDescriptionFilter("");
			setImpactFilter("");

			for (int i = 0; i < filterList.size(); i++)
			{
				IdrFilter filter = (IdrFilter) filterList.get(i);

				if (filter instanceof IdrFilter.Priority)
				{
					if (filter.equals(IdrFilter.PRIORITY_CRITICAL_OR_HIGH))
					{
						setPrioritySearchType("IDR_PRIORITY_CHOICE_CRITICAL_OR_HIGH");
					}
					else if (filter.equals(IdrFilter.PRIORITY_CRITICAL))
					{
						setPrioritySearchType("IDR_PRIORITY_CHOICE_CRITICAL");
					}
					else if (filter.equals(IdrFilter.PRIORITY_HIGH))
					{
						setPrioritySearchType("IDR_PRIORITY_CHOICE_HIGH");
					}
					else if (filter.equals(IdrFilter.PRIORITY_LOW))
					{
						setPrioritySearchType("IDR_PRIORITY_CHOICE_LOW");
					}
				}
				else if (filter instanceof IdrFilter.Status)
				{
					if (filter.equals(IdrFilter.STATUS_OPEN))
					{
						setStatusSearchType("IDR_STATUS_CHOICE_OPEN");
					}
					else if (filter.equals(IdrFilter.STATUS_CLOSED))
					{
						setStatusSearchType("IDR_STATUS_CHOICE_CLOSED");
					}
				}
				else if (filter instanceof IdrFilter.Interval)
				{
					if (filter.equals(IdrFilter.INTERVAL_DAY))
					{
						setTimestampSearchType("IDR_TIMESTAMP_CHOICE_DAY");
					}
					else if (filter.equals(IdrFilter.INTERVAL_WEEK))
					{
						setTimestampSearchType("IDR_TIMESTAMP_CHOICE_WEEK");
					}
					else if (filter.equals(IdrFilter.INTERVAL_MONTH))
					{
						setTimestampSearchType("IDR_TIMESTAMP_CHOICE_MONTH");
					}
				}
			}
		}

		// Kept so setSelected and getIdrFailures can map the ids stored in nodes back to
		// IdrFailure objects. It has to be set before the tree is built and selection is applied.
		m_failureList = new IdrBean.FailureList(failures);

		return getFailureHGridData(failures);

	}

	/**
	 * Gets the model for a set of failures
	 * 
	 * @param failureList -
	 *          the set of failures to build the model with
	 * @return DataObject - the model
	 * @throws IdrException
	 */
	private DataObject getFailureHGridData(IdrBean.FailureList failureList)
			throws IdrException
	{
		return getFailureHGridData(failureList, null, true);
	}

	/**
	 * Gets the model for a set of failures with a user specified name for the root
	 * node of the tree.
	 * 
	 * @param failureList -
	 *          the set of failures to build the model with
	 * @param description -
	 *          the description for the root node
	 * @return DataObject - the model
	 * @throws IdrException
	 */
	private DataObject getFailureHGridData(IdrBean.FailureList failureList,
			String description) throws IdrException
	{
		return getFailureHGridData(failureList, description, false);
	}

	/**
	 * Gets the model for a set of failures with a user specified name for the root
	 * node of the tree.
	 * 
	 * @param failureList -
	 *          the set of failures to build the model with
	 * @param description -
	 *          the description for the root node
	 * @param applySelection -
	 *          whether to apply the selection to the tree data nodes or not
	 * @return DataObject - the model
	 * @throws IdrException
	 */
	private DataObject getFailureHGridData(IdrBean.FailureList failureList,
			String description, boolean applySelection) throws IdrException
	{
		// Null or an empty list returns null, not an empty tree. The display checks and the
		// fallback in getFailureHGridData(boolean) rely on that.
		if (failureList == null || failureList.isEmpty())
		{
			return null;
		}

		IdrFailure rootFailure = new IdrFailure();

		if (description == null)
		{
			description = m_resourceBundle.getString("IDR_DATA_FAILURES");
		}

		rootFailure.description = description;

		// "always" keeps the root's children visible in getVisibleItems, and expand and collapse
		// never change it.
		DictionaryData rootNode = createNode(rootFailure, "always");

		setRootNode(rootNode, true);

		for (int i = 0; i < failureList.size(); i++)
		{
			IdrFailure failure = (IdrFailure) failureList.get(i);

			if (failure != null)
			{
				IdrBean.FailureList childList = failure.getChildren();

				// Nodes without children get "no"; nodes with children start collapsed. Only two
				// levels are built; children of children are not added.
				DictionaryData parentNode = createNode(failure, childList == null ? "no"
						: "collapsed");

				addChildToParent(rootNode, parentNode);

				if (childList != null)
				{
					for (int j = 0; j < childList.size(); j++)
					{
						failure = (IdrFailure) childList.get(j);

						if (failure != null)
						{
							DictionaryData childNode = createNode(failure, "no");

							addChildToParent(parentNode, childNode);
						}
					}
				}
			}
		}

		if (applySelection)
		{
			List selectedFailures = getBackendBean().getSelectedFailures();

			Vector selectedPriorities = new Vector();

			selectedPriorities.add("CRITICAL");
			selectedPriorities.add("HIGH");

			// First select the current selected failures, or the
			// priority=CRITICAL,HIGH failures if there are none.

			boolean selectAll = setSelected(rootNode, selectedPriorities,
					selectedFailures, false);

			// If nothing was selected, select all failures that are not closed.

			if (!selectAll)
			{
				// Second pass with no filters: selects every failure that is not closed. It runs
				// only when the first pass matched nothing.
				setSelected(rootNode, null, null, false);
			}
		}

		return rootNode;
	}

	/**
	 * Looks at priority and selectedFailures vectors to determine which to
	 * selected the row is one of the priority types or is already in the
	 * SelectedFailures vector. If the passed in failure is closed, don't select
	 * it. returns true if the aggregate depth was already selected.
	 * 
	 * @param parentNode: -
	 *          node to set selected.
	 * @param priority: -
	 *          vector containing the priorities of failures to select
	 * @param selectedFailures: -
	 *          vector containing failure ids to select
	 * @param firstSelectedDepth: -
	 *          whether aggregate depth is selected
	 */
	public boolean setSelected(DataObject parentNode, List priority,
			List selectedFailures, boolean firstSelectedDepth)
	{
		if (parentNode == null)
		{
			return firstSelectedDepth;
		}

		// Get The Record Id for this node.
		// See if this record is in the SelectedFailures Vector, or has
		// one of the given priorities

		boolean selected = false;

		String id = (String) parentNode.selectValue(null, IDR_FAILURE_ID);

		IdrFailure failure = IdrBean.getFailure(m_failureList, id);

		// The root and other undefined failures carry an empty id, so they are neither disabled
		// nor selected here. The root is already disabled by setRootNode.
		if (failure != null && !IdrFailure.isUndefined(failure))
		{
			// Closed failures are disabled before any selection check, so later selectNode calls
			// can never select them.
			if ("CLOSED".equals(failure.status))
			{
				disableNode((DictionaryData) parentNode, true);
			}
			else if (selectedFailures != null)
			{
				selected = selectedFailures.contains(id);
			}
			else if (priority == null || priority.contains(failure.priority))
			{
				selected = true;
			}
		}

		if (selected)
		{
			// When neither repair mode applies, nothing is marked selected, but the flag below
			// still reports a match to the caller.
			if (m_idrUIBean.isDataRepair())
			{
				// We want to select only this one...
				// for a data file repair. Select the node...

				selectNode((DictionaryData) parentNode, true);
			}
			else
				if (m_idrUIBean.isLogicalRepair())
				{
					// For logical repairs only the first selected node is selected

					if (!firstSelectedDepth)
					{
						selectNode((DictionaryData) parentNode, true);
					}
				}

			// Note that depending on the type of repair the aggregate below this
			// item will not be selected. This however has no bearing on whether an
			// item is in the aggregate.

			firstSelectedDepth = true;
		}

		// Recurse on the rest.

		ListDataObjectList children = (ListDataObjectList) parentNode
				.selectValue(null, NODES);

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData childNode = (DictionaryData) children.getItem(i);

			firstSelectedDepth = setSelected(childNode, priority, selectedFailures,
					firstSelectedDepth);
		}

		return firstSelectedDepth;
	}

	/** Creates a node in the tree */

	private DictionaryData createNode(IdrFailure failure, String expandable)
	{

		DictionaryData dataElement = new DictionaryData();

		dataPut(dataElement, "IDR_FAILURE_DESCRIPTION", failure.description);
		dataPut(dataElement, "IDR_PRIORITY", failure.priority);
		dataPut(dataElement, "IDR_STATUS", failure.status);
		dataPut(dataElement, "IDR_DETECTION_TIMESTAMP", failure.created);
		dataPut(dataElement, "IDR_IMPACT", failure.impacts);

		// Undefined failures, such as the root, get an empty id so no lookup by id can match them.
		String failureId = "";

		if (!IdrFailure.isUndefined(failure))
		{
			failureId = Integer.toString(failure.failure_id);
		}

		dataPut(dataElement, "IDR_FAILURE_ID", failureId);

		dataPut(dataElement, "expandable", expandable);
		dataPut(dataElement, NODES, new ListDataObjectList());

		// Runs before any disabling, so every new node starts with an explicit false flag.
		selectNode(dataElement, false);

		return dataElement;
	}

	/** Marks a node as the root node of the tree */

	private void setRootNode(DataObject node, boolean rootNode)
	{
		DictionaryData data = (DictionaryData) node;

		dataPut(data, IDR_ROOT_NODE_ATTR, rootNode);

		disableNode(data, true);
	}

	private boolean isRootNode(DataObject node)
	{
		Boolean rootNode = (Boolean) node.selectValue(null, IDR_ROOT_NODE_ATTR);

		if (rootNode == null)
		{
			return false;
		}

		return rootNode;
	}

	private DictionaryData nodeCopy(DictionaryData original)
	{
		DictionaryData copy = new DictionaryData();

		dataPut(copy, "IDR_FAILURE_DESCRIPTION", original.selectValue(null,
				"IDR_FAILURE_DESCRIPTION"));
		dataPut(copy, "IDR_PRIORITY", original.selectValue(null, "IDR_PRIORITY"));
		dataPut(copy, "IDR_STATUS", original.selectValue(null, "IDR_STATUS"));
		dataPut(copy, "IDR_DETECTION_TIMESTAMP", original.selectValue(null,
				"IDR_DETECTION_TIMESTAMP"));
		dataPut(copy, "IDR_IMPACT", original.selectValue(null, "IDR_IMPACT"));
		dataPut(copy, "IDR_FAILURE_ID", original.selectValue(null, "IDR_FAILURE_ID"));

		dataPut(copy, "expandable", original.selectValue(null, "expandable"));

		dataPut(copy, DISABLED, original.selectValue(null, DISABLED));
		dataPut(copy, SELECTED, original.selectValue(null, SELECTED));

		// Copy only the selected children.

		ListDataObjectList children = (ListDataObjectList) original.selectValue(
				null, NODES);

		ListDataObjectList selectedChildren = new ListDataObjectList();

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData childNode = (DictionaryData) children.getItem(i);

			if (isSelected(childNode))
			{
				selectedChildren.addItem(childNode);
			}
		}

		dataPut(copy, NODES, selectedChildren);

		return copy;
	}

	// ---------------------- DictionaryData API ---------------------------------

	/**
	 * Puts the value only if the node, key and value are all non-null.
	 */

	private static void dataPut(DictionaryData dd, String key, Object value)
	{
		if (dd == null || key == null || value == null)
		{
			return;
		}

		dd.put(key, value);
	}

	private void addChildToParent(DictionaryData parent, DictionaryData child)
	{
		// If NODES is missing, the new list is never stored, so the child is lost. createNode
		// always sets NODES, so this does not happen for its nodes.
		ListDataObjectList children = (ListDataObjectList) parent.selectValue(
				null, NODES);

		if (children == null)
		{
			children = new ListDataObjectList();
		}

		children.addItem(child);

		setParent(child, parent);
	}

	/** Returns the parent node */

	private DictionaryData getParent(DictionaryData child)
	{
		return (DictionaryData) child.selectValue(null, PARENT);
	}

	/** Sets the parent node */

	private void setParent(DictionaryData child, DictionaryData parent)
	{
		dataPut(child, PARENT, parent);
	}

	/** Returns the topmost selected items, without their descendants */

	public GridList getSelectedItems(DataObject selectedItem)
	{
		if (selectedItem == null)
		{
			return null;
		}

		GridList returnList = new GridList();

		boolean selected = isSelected(selectedItem);

		// A selected non-root node is returned without its descendants. The root is never
		// returned, even when selected.
		if (selected && !isRootNode(selectedItem))
		{
			returnList.add(selectedItem);

			return returnList;
		}

		ListDataObjectList children = (ListDataObjectList) selectedItem
				.selectValue(null, NODES);

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData childNode = (DictionaryData) children.getItem(i);

			returnList.addAll(getSelectedItems(childNode));
		}

		return returnList;
	}

	/** Returns the list of all selected items */

	public GridList getAllSelectedItems(DataObject selectedItem)
	{
		if (selectedItem == null)
		{
			return null;
		}

		GridList returnList = new GridList();

		boolean selected = isSelected(selectedItem);

		if (selected && !isRootNode(selectedItem))
		{
			returnList.add(selectedItem);
		}

		ListDataObjectList children = (ListDataObjectList) selectedItem
				.selectValue(null, NODES);

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData childNode = (DictionaryData) children.getItem(i);

			returnList.addAll(getAllSelectedItems(childNode));
		}

		return returnList;
	}

	/** A node together with a copy of its state */

	public class CopyNode
	{
		public CopyNode(DictionaryData item)
		{
			node = item;
			copyNode = nodeCopy(item);
		}

		public DictionaryData node = null;

		public DictionaryData copyNode = null;
	}

	public void selectVisibleItems(DataObject selectedItem, Vector selectIndices)
	{

		if (selectedItem == null)
		{
			return;
		}

		// Compare a copy of the visible nodes against the selected row indices
		// and change the selection of the nodes that differ

		GridList vis = getVisibleItems(selectedItem);

		// Snapshot taken before any change, because selectNode below also changes parents and
		// children. Comparing against live nodes would let an earlier row's change flip the
		// outcome for a later row.
		GridList deselectList = copyList(vis);

		for (int i = 0; i < deselectList.size(); i++)
		{
			CopyNode copyNode = (CopyNode) deselectList.get(i);

			DictionaryData to = copyNode.copyNode;
			boolean sel = isSelected(to);

			// selectIndices holds row positions as strings, so the index is compared as text:
			// visible row 3 matches only an entry "3". Row 0 is the root, which is disabled, so a
			// change requested for it has no effect.
			String key = Integer.toString(i);

			// Rows are numbered in the pre-order produced by getVisibleItems: the node, then the
			// children of expanded or "always" nodes. Collapsed subtrees take up no row numbers.
			int indexOf = selectIndices.indexOf(key);

			boolean shouldSel = (indexOf != -1);

			if (sel != shouldSel)
			{
				DictionaryData doit = copyNode.node;

				selectNode(doit, shouldSel, true);
			}
		}
	}

	private GridList getVisibleItems(DataObject selectedItem)
	{
		if (selectedItem == null)
		{
			return null;
		}

		GridList returnList = new GridList();

		returnList.add(selectedItem);

		String exp = (String) selectedItem.selectValue(null, "expandable");

		if ("expanded".equals(exp) || "always".equals(exp))
		{
			ListDataObjectList children = (ListDataObjectList) selectedItem
					.selectValue(null, NODES);

			for (int i = 0; i < children.getLength(); i++)
			{
				DictionaryData childNode = (DictionaryData) children.getItem(i);

				returnList.addAll(getVisibleItems(childNode));
			}
		}

		return returnList;
	}

	private GridList copyList(GridList getList)
	{

		GridList returnList = new GridList();

		for (int i = 0; i < getList.size(); i++)
		{
			DictionaryData node = (DictionaryData) getList.get(i);

			returnList.add(new CopyNode(node));
		}

		return returnList;
	}

	/** Disable a node */

	private void disableNode(DictionaryData td, boolean disable)
	{
		// Stored as the string "true"/"false", while SELECTED is stored as a Boolean; isDisabled
		// and isSelected read each type to match.
		dataPut(td, DISABLED, disable ? Boolean.TRUE.toString()
				: Boolean.FALSE.toString());
	}

	/** Select a node */

	private void selectNode(DictionaryData td, boolean selected)
	{
		selectNode(td, selected, false);
	}

	/**
	 * With removePeers false only this node's flag changes. With true, a deselect also clears the
	 * parent's flag (one level up, not further), and the new state is pushed one level down to the
	 * direct children. Disabled nodes are skipped entirely, so closed failures and the root never
	 * change selection here.
	 */
	private void selectNode(DictionaryData td, boolean selected,
			boolean removePeers)
	{
		if (isDisabled(td))
		{
			return;
		}

		dataPut(td, SELECTED, selected ? Boolean.TRUE : Boolean.FALSE);

		// Only propagate to the parent and children when asked
		if (!removePeers)
		{
			return;
		}

		if (!selected)
		{
			// If any node is deselected, then parent is also deselected.

			DictionaryData parent = getParent(td);

			if (parent != null)
			{
				selectNode(parent, selected);
			}
		}

		// Select children

		ListDataObjectList children = (ListDataObjectList) td.selectValue(null,
				NODES);

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData childNode = (DictionaryData) children.getItem(i);

			selectNode(childNode, selected);
		}
	}

	private boolean isDisabled(DataObject selectedItem)
	{
		String val = (String) selectedItem.selectValue(null, DISABLED);

		if (val == null)
		{
			return false;
		}

		return val.equals(Boolean.TRUE.toString());
	}

	/** is the node selected? */

	private boolean isSelected(DataObject selectedItem)
	{
		Boolean val = (Boolean) selectedItem.selectValue(null, SELECTED);

		if (val == null)
		{
			return false;
		}

		return val;
	}

	public boolean allCriticalsSelected(DataObject selectedItem)
	{
		// An empty tree counts as all selected.
		if (selectedItem == null)
		{
			return true;
		}

		boolean allSelected = true;

		boolean selected = isSelected(selectedItem);

		String priority = (String) selectedItem.selectValue(null, "IDR_PRIORITY");

		// A critical node settles the answer by its own flag and its subtree is not checked. The
		// root is skipped so its lack of priority has no effect.
		if ("CRITICAL".equals(priority) && !isRootNode(selectedItem))
		{
			return selected;
		}

		ListDataObjectList children = (ListDataObjectList) selectedItem
				.selectValue(null, NODES);

		for (int i = 0; i < children.getLength() && allSelected; i++)
		{
			DictionaryData node = (DictionaryData) children.getItem(i);

			allSelected = allSelected && allCriticalsSelected(node);
		}

		return allSelected;
	}

	/**
	 * Checks the given nodes and only their direct children. A critical child that is closed
	 * counts only when it is selected.
	 */
	public boolean noCriticals(GridList nodes)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			DictionaryData node = (DictionaryData) nodes.get(i);

			String priority = (String) node.selectValue(null, "IDR_PRIORITY");

			if ("CRITICAL".equals(priority))
			{
				return false;
			}
			else
			{
				// validate against any children nodes selection.
				// They are also possibly critical, providing for
				// a pseudo-recursive call (only to get depth of one)

				ListDataObjectList children = (ListDataObjectList) node.selectValue(
						null, NODES);

				for (int l = 0; l < children.getLength(); l++)
				{
					DictionaryData childNode = (DictionaryData) children.getItem(l);

					priority = (String) childNode.selectValue(null, "IDR_PRIORITY");

					if ("CRITICAL".equals(priority))
					{
						// A CLOSED critical child only counts when it is selected

						String status = (String) childNode.selectValue(null, "IDR_STATUS");

						if ("CLOSED".equals(status))
						{
							if (!isSelected(childNode))
							{
								continue;
							}
						}

						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * A closed top-level node always fails this check. A closed child fails it only when it is
	 * selected.
	 */
	public boolean noClosed(GridList nodes)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			DictionaryData node = (DictionaryData) nodes.get(i);

			String status = (String) node.selectValue(null, "IDR_STATUS");

			if ("CLOSED".equals(status))
			{
				return false;
			}
			else
			{
				// validate against any children nodes selection.
				// They are also possibly closed, providing for
				// a pseudo-recursive call (only to get depth of one)

				ListDataObjectList children = (ListDataObjectList) node.selectValue(
						null, NODES);

				for (int l = 0; l < children.getLength(); l++)
				{
					DictionaryData childNode = (DictionaryData) children.getItem(l);

					status = (String) childNode.selectValue(null, "IDR_STATUS");

					if ("CLOSED".equals(status))
					{
						if (isSelected(childNode))
						{
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Default search: critical or high priority, open failures only, any time.
	 */
	private String m_prioritySearchType = "IDR_PRIORITY_CHOICE_CRITICAL_OR_HIGH";

	public void setPrioritySearchType(String value)
	{
		m_prioritySearchType = value;
	}

	public String getPrioritySearchType()
	{
		return m_prioritySearchType;
	}

	private String m_statusSearchType = "IDR_STATUS_CHOICE_OPEN";

	public void setStatusSearchType(String value)
	{
		m_statusSearchType = value;
	}

	public String getStatusSearchType()
	{
		return m_statusSearchType;
	}

	/* TIMESTAMP Filters */
	/*
	 * defaults to "all"; other choices are day, week and month
	 */

	private String m_timestampSearchType = "IDR_TIMESTAMP_CHOICE_ALL";

	public void setTimestampSearchType(String value)
	{
		m_timestampSearchType = value;
	}

	public String getTimestampSearchType()
	{
		return m_timestampSearchType;
	}

	private String m_changePriority = "IDR_PRIORITY_CHOICE_HIGH";

	public void setChangePriority(String value)
	{
		m_changePriority = value;
	}

	public String getChangePriority()
	{
		return m_changePriority;
	}

	public IdrBean.FailureList getIdrFailures(GridList gridList)
	{
		IdrBean.FailureList idrFailures = new IdrBean.FailureList();

		for (int i = 0; i < gridList.size(); i++)
		{
			DictionaryData node = (DictionaryData) gridList.get(i);

			String failureId = (String) node.selectValue(null, IDR_FAILURE_ID);

			IdrFailure failure = IdrBean.getFailure(m_failureList, failureId);

			if (failure != null)
			{
				idrFailures.add(failure);
			}
		}

		return idrFailures;
	}

	private String m_failureDescriptionFilter = "";

	public void setFailureDescriptionFilter(String value)
	{
		m_failureDescriptionFilter = value;
	}

	public String getFailureDescriptionFilter()
	{
		return m_failureDescriptionFilter;
	}

	private String m_impactFilter = "";

	public void setImpactFilter(String value)
	{
		m_impactFilter = value;
	}

	public String getImpactFilter()
	{
		return m_impactFilter;
	}

	/**
	 * A "like" filter on a field.
	 */
	public final class LikeFilter extends IdrFilter
	{
		public LikeFilter(String field, String filter)
		{
			super(field, filter);
		}

		@Override
		public String getFilter()
		{
			// Escape quotes so the value stays inside the literal
			String filter = super.getFilter();
			if (filter != null)
			{
				// Single quotes are doubled so the user text stays inside the SQL literal; for
				// example, O'Brien becomes O''Brien.
				filter = filter.replace("'", "''");
			}
			return super.getField() + " LIKE '%" + filter + "%'";
		}
	}

	// ---------------------------------------------------------
	// Expand All / Collapse All
	// ---------------------------------------------------------

	public void expandAll(DataObject parent)
	{
		if (parent == null)
		{
			return;
		}

		DictionaryData data = (DictionaryData) parent;

		String exp = (String) parent.selectValue(null, "expandable");

		if ("collapsed".equals(exp))
		{
			dataPut(data, "expandable", "expanded");
		}

		ListDataObjectList children = (ListDataObjectList) parent.selectValue(
				null, NODES);

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData child = (DictionaryData) children.getItem(i);

			expandAll(child);
		}
	}

	public void collapseAll(DataObject selectedItem)
	{
		if (selectedItem == null)
		{
			return;
		}

		DictionaryData data = (DictionaryData) selectedItem;

		String exp = (String) selectedItem.selectValue(null, "expandable");

		if ("expanded".equals(exp))
		{
			dataPut(data, "expandable", "collapsed");
		}

		ListDataObjectList children = (ListDataObjectList) selectedItem
				.selectValue(null, NODES);

		for (int i = 0; i < children.getLength(); i++)
		{
			DictionaryData child = (DictionaryData) children.getItem(i);

			collapseAll(child);
		}
	}

	public void expand(DataObject getTree, String selectIndex)
	{
		int useIndex = 0;

		try
		{
			useIndex = Integer.parseInt(selectIndex);
		}
		catch (Exception e)
		{
			useIndex = 0;
		}

		GridList gList = getVisibleItems(getTree);

		// A bad index string falls back to row 0, the root. An index past the visible rows throws
		// from Vector.get.
		DictionaryData node = (DictionaryData) gList.get(useIndex);

		String exp = (String) node.selectValue(null, "expandable");

		if (exp == null)
		{
			return;
		}

		// Only toggles between collapsed and expanded; "always" and "no" are left unchanged.
		if (exp.equals("collapsed"))
		{
			dataPut(node, "expandable", "expanded");
		}
		else
			if (exp.equals("expanded"))
			{
				dataPut(node, "expandable", "collapsed");
			}
	}

	// -------------------------- Private Functions --------------------------------

	private IdrBean getBackendBean()
	{
		return m_idrUIBean.getBackendBean();
	}
}
