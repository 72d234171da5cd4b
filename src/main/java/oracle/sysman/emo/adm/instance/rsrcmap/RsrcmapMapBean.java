package oracle.sysman.emo.adm.instance.rsrcmap;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Resource Manager Atributes
 * 
 * Maps
 * 	Oracle User to Consumer Group Mapping
 * 	Client OS User to Consumer Group Mapping
 * 	Client Program to Consumer Group Mapping
 * 	Client Machine to Consumer Group Mapping
 * 	Service Name to Consumer Group Mapping
 * 	Module Name to Consumer Group Mapping
 * 	Service Name-Module Name Mapping
 * 	Module Name-Action to Consumer Group Mapping
 * 	Service-Module-Action Name to Consumer Group Mapping
 * 	Client ID to Consumer Group Mapping
 */
public class RsrcmapMapBean extends ComponentDBObject { 
	// private members
	private RsrcmapMapSQLGenerator m_rsrcmapMapSQLGenerator = null;

	// private data members
	private RsrcmapMapAttributes m_currentAttributes = null;
	
	// protected methods
	
	public EMObjectInitializer getInitializer() {

		// only initialization from the database is supported

		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		// Only type 0 gets an initializer; any other type returns null.
		int iniType = rsrcmapBean.getInitializationType();

		EMObjectInitializer initializer = null;

		if (0 == iniType) {
			initializer = DBRsrcmapMapInitializer.getInstance();

		}

		return initializer;
	}
	
	/**
	 * Private worker method to refresh current attributes when changed.
	 * 
	 */
	private void refreshCurrentAttributes() {
		// Reads through the parent bean each time, so a replaced parent attributes object is
		// picked up.
		m_currentAttributes = (RsrcmapMapAttributes) getCurrentAttributes();
	}

	/**
	 * Set default values for the basic property attributes.
	 * @param groupAttributes
	 */
	public static void setDefaults(RsrcmapMapAttributes groupAttributes) {
	}
	
	/**
	 * Method to set the current and original attributes to their initial
	 * property attributes.
	 */
	protected void setCurrentAndOriginal() {
		// Create an attributes object for use in the current and original
		// properties Only if not already set - versus in constructor so that
		// initializer has set up attributes
		if (null == getCurrentAttributes()) {
			// getCurrentAttributes reads the parent's field, so this only fills in a null map
			// part.
			setCurrentAttributes(new RsrcmapMapAttributes());
		}
		if (null == getOriginalAttributes()) {
			setOriginalAttributes(new RsrcmapMapAttributes());
		}
	}

	/**
	 * Returns the current attributes.
	 */
	public ComponentAttributes getCurrentAttributes() {
		// Casts the parent's attributes, so the parent must be a RsrcmapBean holding
		// RsrcmapAttributes.
		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		RsrcmapAttributes attributes = (RsrcmapAttributes) rsrcmapBean
				.getCurrentAttributes();
		RsrcmapMapAttributes mapAttributes = attributes.m_rsrcmapMapAttributes;
		return mapAttributes;
	}

	/**
	 * Returns the original attributes.
	 */
	public ComponentAttributes getOriginalAttributes() {
		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		RsrcmapAttributes attributes = (RsrcmapAttributes) rsrcmapBean.getOriginalAttributes();
		RsrcmapMapAttributes mapAttributes = attributes.m_rsrcmapMapAttributes;
		return mapAttributes;
	}

	/**
	 * Sets the current attributes.
	 * @param obj
	 */
	public void setCurrentAttributes(ComponentAttributes obj) {
		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		((RsrcmapAttributes) rsrcmapBean.getCurrentAttributes()).m_rsrcmapMapAttributes = (RsrcmapMapAttributes) obj;
	}

	/**
	 * returns the current Proposed mapping list of Priorities.
	 * The Vector of String objects are in the priority order even if the 
	 * Priority order is empty.
	 * 
	 * @return Vector of String objects of names for each Priority list item. 
	 * The order corresponds to the priority order (first item is first
	 * priority list mapping).
	 */
	public Vector getPriorityList() {
		// Returns localized display names, not SQL names; SQL names with no table entry map to ""
		// and are looked up as such.
		Vector priorityList = new Vector();
		Vector prioritySQLList = getPrioritySQLList();

		// Throws NullPointerException if the current mapPriorities is null.
		int size = prioritySQLList.size();
		
		for (int i = 0; i < size; i++) {
			String sql = (String) prioritySQLList.get(i);
			String nameID = RsrcmapMapAttributes.getPriorityNameIDFromSQL(sql);
			
			// skip the EXPLICIT Map unless its priority may be changed
			if (getAllowsExplicitPriorityChanges() || !"EXPLICIT".equals(nameID)) {
				priorityList.add(getString(nameID));
			}
		}

		return priorityList;
	}
	
	/**
	 * sets the current Proposed Priority List of Priorities.
	 * 
	 * @param priorityList
	 *     the ordered vector of L10N Strings of the priorities in order of
	 *     priority order is the index.
	 */	 
	public void setPriorityList(Vector priorityList) {
		// The result replaces the current priority Vector; the caller's vector is not stored.
		Vector prioritySQLList = new Vector();
		
		// add Explicit to the sql list at the highest priority 
		// if we are not allowed to make changes to its priority 
		if (!getAllowsExplicitPriorityChanges()) {
			// Puts EXPLICIT back at the front, where getPriorityList dropped it. Example: [Oracle
			// User, Client ID] is stored as [EXPLICIT, ORACLE_USER, CLIENT_ID].
			String explicitSQL = RsrcmapMapAttributes.getPrioritySQLFromNameID("EXPLICIT");
			prioritySQLList.add(explicitSQL);
		}
		
		// construct an SQL list of the given priorities
		int size = priorityList.size();
		
		for (int i = 0; i < size; i++) {
			// A name matching no localized string resolves to the last ID, EXPLICIT.
			String nameID = getPriorityNameID( (String) priorityList.get(i) );
			String sql = RsrcmapMapAttributes.getPrioritySQLFromNameID(nameID);
			prioritySQLList.add(sql);
		}

		setPrioritySQLList(prioritySQLList);
	}
	
	/**
	 * Returns true if the original Priority map list allows changes to the
	 * Priority of the Explicit Map, that is if the original list is not
	 * empty and its first Priority is not the Explicit Map.
	 * 
	 * @return boolean true if changes to explicit map priorities are allowed.
	 */
	public boolean getAllowsExplicitPriorityChanges() {
		// Decided from the original attributes, so edits to the current list do not change it. The
		// database query leaves out EXPLICIT, so a loaded list that is not empty starts with
		// another map and returns true.
		boolean allow = false;
		
		RsrcmapMapAttributes originalAttributes = (RsrcmapMapAttributes) getOriginalAttributes();
		Vector prioritySQLList = originalAttributes.mapPriorities; 

		// return false if there are no Priorities at all
		// return true if the first Priority is not Explicit
		 
		if ((null != prioritySQLList) && (0 != prioritySQLList.size())) {
			String sql = (String) prioritySQLList.get(0);
			String nameID = RsrcmapMapAttributes.getPriorityNameIDFromSQL(sql);
			if (!"EXPLICIT".equals(nameID)) {
				allow = true;
			}
		}
		
		return allow;
	}
	
	/**
	 * Sets the list of Priorities by their SQL names. The SQL names of Priorities
	 * are the original underlying names of the Priority objects that represent
	 * such items as "Oracle User", "Client OS User".
	 * 
	 * @param prioritySQLList - the ordered vector of map types by SQL names; it cannot
	 * be null; an empty vector is acceptable.
	 */
	public void setPrioritySQLList(Vector prioritySQLList) {
		refreshCurrentAttributes();
		// Stores the caller's vector by reference, so later changes by the caller show through.
		m_currentAttributes.mapPriorities = prioritySQLList;
	}

	/**
	 * Returns the list of Priorities as the SQL names of the Priorities.
	 * The SQL names of Priorities are the original underlying names of the 
	 * Priority objects that represent items such as "Oracle User", "Client OS User".
	 * 
	 * @return Vector of Strings for the maps as the Priorities SQL names
	 */
	public Vector getPrioritySQLList() {
		refreshCurrentAttributes();
		return m_currentAttributes.mapPriorities;
	}
	
	/**
	 * Returns the map names as the current list of Priority SQL names.
	 * 
	 * @return Vector of String objects
	 */
	public Vector getMapNames() {
		refreshCurrentAttributes();
		// The current priority SQL names, in order.
		return getPrioritySQLList();
	}

	/**
	 * Sets the original attributes.
	 * @param obj
	 */
	public void setOriginalAttributes(ComponentAttributes obj) {
		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		((RsrcmapAttributes) rsrcmapBean.getOriginalAttributes()).m_rsrcmapMapAttributes = (RsrcmapMapAttributes) obj;
	}

	/**
	 * Validates changes to the maps; currently performs no checks.
	 * 
	 * @param errors
	 */
	public void validate(Hashtable errors) {

		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();

		RsrcmapMapAttributes originalAttributes = (RsrcmapMapAttributes) getOriginalAttributes();
	}
	
	/**
	 * Records the error under the localized map name, so a second error for the same map replaces
	 * the first.
	 */
	public void validateDuplicateValues(RsrcmapMapTableUIDataSource table, Hashtable errors) {
		validateValues(table, errors, "DUPLICATE_IN_COLUMN_MSG");
	}

	public void validateEmptyValues(RsrcmapMapTableUIDataSource table, Hashtable errors) {
		validateValues(table, errors, "EMPTY_IN_COLUMN_MSG");
	}

	/**
	 * Check if the rows have duplicate or empty values, then adds error
	 * location and message to errors hashtable.
	 * 
	 * @param table
	 * @param errors
	 * @param msgFmtStrID The string Message ID of the format to use with the column
	 * name; the message to be substituted is DUPLICATE_IN_COLUMN_MSG
	 * or EMPTY_IN_COLUMN_MSG
	 */
	private void validateValues(
					RsrcmapMapTableUIDataSource table,
					Hashtable errors,
					String msgFmtStrID) {

		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		
		// validate the values in the value column:
		if (null == table) { // safety return
			return;
		}
		RsrcmapMapTableDataSource tableDS = (RsrcmapMapTableDataSource) table.getTwoDDataSource();
		if (null == tableDS) { // safety
			return;
		}
		
		RsrcmapMapTableBean tableBean = tableDS.getMapTableBean();
		if (null == tableBean) { // safety
			return;
		}
		
		int mapIndex = tableBean.getMapIndex();
		// The explicit map is never checked for duplicates or empty values.
		if (RsrcmapMapAttributes.EXPLICIT == mapIndex) {
			// ignore the explicit map!!
			return;
		}
		
		boolean hasInvalidValues = false;
		
		// An unknown message ID leaves hasInvalidValues false, so nothing is recorded.
		if (msgFmtStrID.equals("DUPLICATE_IN_COLUMN_MSG")) {
			hasInvalidValues = tableBean.hasDuplicateValues();
		} else if (msgFmtStrID.equals("EMPTY_IN_COLUMN_MSG")) {
			hasInvalidValues = tableBean.hasEmptyValues();
		}
		
		if (hasInvalidValues) {
			if (null == errors) {
				// A map created here is local only and lost on return, so callers must pass a
				// non-null table to see errors.
				errors = new Hashtable();
			}
			String mapNameMsgID = RsrcmapMapAttributes.getMapTableNameMsgID(mapIndex);
			String mapName = getString(mapNameMsgID);
			String[] names = tableDS.getColumnNames();
			// Uses the value column's header in the message.
			String columnName = names[RsrcmapMapRowAttributes.VALUE];
			
			// The message is a format string with a single message argument
			// for the column name:
			Object[] args = new Object[1];
			args[0] = columnName;
			MessageFormat msgFmt = new MessageFormat(getString(msgFmtStrID));
			// The message format's {0} is replaced by the column name.
			String errMsg = msgFmt.format(args);
			errors.put(mapName, errMsg);
		}
	}
	
	/**
	 * Get a localized string for the string id.
	 * 
	 * @param msgID is the String for the ID of the message to be found
	 * @return String that is localized for the input string id
	 */
	public String getString(String msgID) {
		RsrcmapBean rsrcmapBean = (RsrcmapBean) getParentAdminObject();
		return rsrcmapBean.getString(msgID);
	}

	/**
	 * Returns a String with the value of the priority name ID based on the
	 * given name.
	 * 
	 * @param name
	 * @return String containing the priority name ID.
	 */
	private String getPriorityNameID(String name) {
		// Falls through to the last ID checked, EXPLICIT, when no localized string matches; a null
		// name throws NullPointerException.
		String nameID = "";
		
		Vector priorityNameIDList = RsrcmapMapAttributes.getPriorityNameIDList();
		
		// find the nameID whose localized string matches the name
		int size = priorityNameIDList.size(); 
		for (int i = 0; i < size; i++) {
			nameID = (String) priorityNameIDList.get(i);
			// Compares localized strings, so two IDs with the same translation resolve to the
			// first.
			if (name.equals(getString(nameID))) {
				break;
			}
		}
		
		return nameID;
	}
}
