package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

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
public class RsrcmapMapAttributes extends ComponentAttributes {

	// Map competition Priorities. The Maps are listed in order of priority
	// by their SQL names.
	public Vector mapPriorities = new Vector();
	
	// Array of vectors of mapping lists 0 through 9 for different criteria,
	// indexed by the map constants below.
	public Vector[] mapLists = new Vector[RsrcmapMapAttributes.NUM_MAPS];

	/**
	 * These indexes address both mapLists and m_mapAttributes, so they must match the order of
	 * m_mapAttributes.
	 */
	public static final int ORACLE_USER = 0;
	public static final int CLIENT_OS_USER = 1;
	public static final int CLIENT_PROGRAM = 2;
	public static final int CLIENT_MACHINE = 3;
	public static final int SERVICE_NAME = 4;
	public static final int MODULE_NAME = 5;
	public static final int SERVICE_MODULE = 6;
	public static final int MODULE_NAME_ACTION = 7;
	public static final int SERVICE_MODULE_ACTION = 8;
	/**
	 * EXPLICIT equals NUM_MAPS (10), one past the last map list, so it has a name but no slot in
	 * mapLists.
	 */
	public static final int  NUM_MAPS = 10; // do not include Explicit Map for reference
	public static final int EXPLICIT = NUM_MAPS;
	public static final int CLIENT_ID = 9;

	// Priority SQL name to name ID mapping:
	private static final String[][] m_prioritySQL_NameID = {
						{"ORACLE_USER", "ORACLE_USER"}, 
						{"CLIENT_OS_USER", "CLIENT_OS_USER"}, 
						{"CLIENT_PROGRAM", "CLIENT_PROGRAM"},
						{"CLIENT_MACHINE", "CLIENT_MACHINE"},
						{"SERVICE_NAME", "SERVICE_NAME"},
						{"MODULE_NAME", "MODULE_NAME"}, 
						{"SERVICE_MODULE", "SERVICE_MODULE"},
						{"MODULE_NAME_ACTION", "MODULE_NAME_ACTION"},
						{"SERVICE_MODULE_ACTION", "SERVICE_MODULE_ACTION"},
						{"CLIENT_ID", "CLIENT_ID"},
						{"EXPLICIT", "EXPLICIT"} }; // keep the Explicit Map as last in this list

	/**
	 * Returns a String identifying the name ID of the Priority given
	 * its SQL name.
	 * 
	 * @param prioritySQL
	 * @return String for name ID.
	 */
	public static String getPriorityNameIDFromSQL(String prioritySQL) {
		// An unknown SQL name gives "", never null. A null argument throws NullPointerException.
		String nameID = "";
		
		int size = m_prioritySQL_NameID.length;
		
		for (int i = 0; i < size; i++) {
			String sql = m_prioritySQL_NameID[i][0];
			if (prioritySQL.equals(sql)) {
				nameID = m_prioritySQL_NameID[i][1];
				break;
			}
		}

		return nameID;
	}
	
	/**
	 * Returns a String identifying the SQL name of the Priority
	 * based on its name ID.
	 * 
	 * @param priorityNameID
	 * @return String for SQL name.
	 */
	public static String getPrioritySQLFromNameID(String priorityNameID) {
		// An unknown name ID gives "", never null. Both columns of the table currently hold the
		// same strings.
		String sql = "";
		
		int size = m_prioritySQL_NameID.length;
		
		for (int i = 0; i < size; i++) {
			String nameID = m_prioritySQL_NameID[i][1];
			if (priorityNameID.equals(nameID)) {
				sql = m_prioritySQL_NameID[i][0];
				break;
			}
		}

		return sql;
	}
	
	/**
	 * Returns a list of all the Priority name IDs. Usually used for displaying
	 * a list of the Priorities.
	 * 
	 * @return Vector of String objects containing the IDs this
	 * 	method returns. The index of the string corresponds to the index of 
	 * 	the string in the SQL name list.
	 */
	public static Vector getPriorityNameIDList() {
		// Includes EXPLICIT as the last entry, for 11 IDs in all.
		Vector nameIDList = new Vector();
		
		int size = m_prioritySQL_NameID.length;
		
		for (int i = 0; i < size; i++) {
			nameIDList.add(i, m_prioritySQL_NameID[i][1]);
		}

		return nameIDList;
	}
	
	// Consumer Group Map attributes
	private static final String[] m_mapAttributes = { "ORACLE_USER",
		"CLIENT_OS_USER", "CLIENT_PROGRAM", "CLIENT_MACHINE", "SERVICE_NAME",
		"MODULE_NAME", "SERVICE_MODULE", 
		"MODULE_NAME_ACTION", "SERVICE_MODULE_ACTION",  
		"CLIENT_ID", "EXPLICIT" };

	public RsrcmapMapAttributes() {
		// setDefaults is currently empty, so mapLists holds ten nulls until the slots are filled.
		RsrcmapMapBean.setDefaults(this);
	}

	/**
	 * Indexes 0 to 10 are accepted, so 10 gives "EXPLICIT". Anything else gives null.
	 */
	public static String getMapAttribute(int index) {
		String mapAttribute = null;

		if ((0 <= index) && (index < m_mapAttributes.length)) {
			mapAttribute = m_mapAttributes[index];
		}

		return mapAttribute;
	}

	/**
	 * Returns an int value for a given mapping name.
	 * 
	 * @param mapName
	 * @return the index int value or -1 if not found.
	 */
	public static int getMapAttributeIndex(String mapName) {
		// A null mapName throws NullPointerException; an unknown name gives -1.
		int index = -1;

		if (mapName.equals(m_mapAttributes[ORACLE_USER])) {
			index = ORACLE_USER;
		} else if (mapName.equals(m_mapAttributes[CLIENT_OS_USER])) {
			index = CLIENT_OS_USER;
		} else if (mapName.equals(m_mapAttributes[CLIENT_PROGRAM])) {
			index = CLIENT_PROGRAM;
		} else if (mapName.equals(m_mapAttributes[CLIENT_MACHINE])) {
			index = CLIENT_MACHINE;
		} else if (mapName.equals(m_mapAttributes[SERVICE_NAME])) {
			index = SERVICE_NAME;
		} else if (mapName.equals(m_mapAttributes[MODULE_NAME])) {
			index = MODULE_NAME;

		}else if (mapName.equals(m_mapAttributes[MODULE_NAME_ACTION])) {
			index = MODULE_NAME_ACTION;
		} else if (mapName.equals(m_mapAttributes[SERVICE_MODULE_ACTION])) {
			index = SERVICE_MODULE_ACTION;
		}  else if (mapName.equals(m_mapAttributes[SERVICE_MODULE])) {
			index = SERVICE_MODULE;
		} else if  (mapName.equals(m_mapAttributes[EXPLICIT])) {
			index = EXPLICIT;
		} else if  (mapName.equals(m_mapAttributes[CLIENT_ID])) {
			index = CLIENT_ID;
		}
		
		return index;
	}

	/**
	 * Returns the message ID of the viewer title for the map index.
	 * 
	 *  @param mapIndex
	 *  @return String messageID
	 */
	public static String getMapTableNameMsgID(int mapIndex) {
		// An index with no case, such as -1, gives a null message ID.
		String msgID = null;

		switch (mapIndex) {
			case ORACLE_USER:
				msgID = "ORACLE_USER_MAP";
				break;
			case CLIENT_OS_USER:
				msgID = "CLIENT_OS_USER_MAP";
				break;
			case CLIENT_PROGRAM:
				msgID = "CLIENT_PROGRAM_MAP";
				break;
			case CLIENT_MACHINE:
				msgID = "CLIENT_MACHINE_MAP";
				break;
			case SERVICE_NAME:
				msgID = "SERVICE_NAME_MAP";
				break;
			case MODULE_NAME:
				msgID = "MODULE_NAME_MAP";
				break;
			case SERVICE_MODULE:
				msgID = "SERVICE_MODULE_MAP";
				break;
			case MODULE_NAME_ACTION:
				msgID = "MODULE_NAME_AND_ACTION_MAP";
				break;
			case SERVICE_MODULE_ACTION:
				msgID = "SERVICE_MODULE_ACTION";
				break;
			case CLIENT_ID:
				msgID = "CLIENT_ID";
				break;
			case EXPLICIT:
				msgID = "EXPLICIT_MAP";
				break;
		}

		return msgID;
	}
	
	/**
	 * Returns a deep copy of this object's attribute data.
	 * 
	 *	@return Object, the clone of this object's attributes data.
	 */
	public Object clone() {

		RsrcmapMapAttributes obj = null;

		// super.clone shares the priority Vector and the array, so both are replaced below.
		obj = (RsrcmapMapAttributes) super.clone();

		// copy the priority list
		obj.mapPriorities = (Vector) this.mapPriorities.clone();
		
		// deep copy the mapLists:
		obj.mapLists = new Vector[mapLists.length];
		for (int i = 0; i < this.mapLists.length; i++) {
			// A null slot stays null in the copy, and each row is cloned individually.
			obj.mapLists[i] = mapListVectorClone(this.mapLists[i]);
		}

		return obj;
	}

	/**
	 * Helper method to make a deep copy of a vector of map attributes.
	 *  
	 * @param in - a vector containing Attributes that will be cloned
	 * @return - a vector containing clones of Attributes in the "in" vector
	 */
	private Vector mapListVectorClone(Vector in) {
		if (null == in) {
			return null;
		}

		Vector out = new Vector(); // clone of the vector
		Enumeration e = in.elements();
		
		while (e.hasMoreElements()) {
			RsrcmapMapRowAttributes attrib = (RsrcmapMapRowAttributes) e
					.nextElement();
			Object newAttrib = attrib
					.clone();
			out.addElement(newAttrib);
		}
		return out;
	}

	/**
	 * Returns true if this object's attribute data is equivalent 
	 * to the input object's attribute data.
	 * 
	 * Note: compares only the references of the priority list and the
	 * map lists, not their contents.
	 * 
	 * @param obj - that object to be compared with this object to determine equality
	 * @return boolean true if objects are equal
	 */
	public boolean equals(Object obj) {
		
		// Comparison is by reference only, so a clone is never equal to its source unless both
		// lists are empty and null.
		if (null == obj) {
			return false;
		}

		if (this == obj) {
			return true;
		}
		
		if (!(obj instanceof RsrcmapMapAttributes)) {
			return false;
		}

		RsrcmapMapAttributes that = (RsrcmapMapAttributes) obj;
		
		if (!(this.mapPriorities == that.mapPriorities)) {
			return false;
		}
		
		// Both mapLists arrays have length NUM_MAPS because the field initializer sets it.
		for (int i = 0; i < this.mapLists.length; i++) {
			if (!(this.mapLists[i] == that.mapLists[i])) {
				return false;
			}
		}
		
		return true;
	}
	
}
