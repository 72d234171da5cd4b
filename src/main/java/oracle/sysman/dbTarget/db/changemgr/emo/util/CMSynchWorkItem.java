package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import oracle.sql.ROWID;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.eng.TREngPLSQLScript;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLText;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generic superclass for handling source/target object syncing. A work item
 * is created for each object (and subobject if necessary) to handle its
 * differences.
 */

public abstract class CMSynchWorkItem
{

	public static final String PRS_CLAUSE_TYPE = "CLAUSE_TYPE";

	public static final String PRS_NAME = "NAME";

	public static final String PRS_COLUMN_ATTRIBUTE = "COLUMN_ATTRIBUTE";

	public static final String PRS_CONSTRAINT_TYPE = "CONSTRAINT_TYPE";

	public static final String PRS_CONSTRAINT_STATE = "CONSTRAINT_STATE";

	public static final String PRS_PARTITION_TYPE = "PARTITION_TYPE";

	public static final String PRS_XPATH = "XPATH";

	public static final String PRS_NOT_ALTERABLE = "NOT_ALTERABLE";

	public static final String PRSVAL_ADD_COLUMN = "ADD_COLUMN";

	public static final String PRSVAL_MODIFY_COLUMN = "MODIFY_COLUMN";

	public static final String PRSVAL_DROP_COLUMN = "DROP_COLUMN";

	public static final String PRSVAL_ADD_CONSTRAINT = "ADD_CONSTRAINT";

	public static final String PRSVAL_MODIFY_CONSTRAINT = "MODIFY_CONSTRAINT";

	public static final String PRSVAL_ENABLE_CONSTRAINT = "ENABLE_CONSTRAINT";

	public static final String PRSVAL_DISABLE_CONSTRAINT = "DISABLE_CONSTRAINT";

	public static final String PRSVAL_DROP_CONSTRAINT = "DROP_CONSTRAINT";

	public static final String PRSVAL_DROP_CREATE_CONSTRAINT = "DROP_CREATE_CONSTRAINT";

	public static final String PRSVAL_ALTER_TABLE_PROPERTIES = "ALTER_TABLE_PROPERTIES";

	public static final String PRSVAL_MODIFY_DEFAULT_PARTITION_ATTRIBUTES = "MODIFY_DEFAULT_PARTITION_ATTRIBUTES";

	public static final String PRSVAL_SET_SUBPARTITION_TEMPLATE = "SET_SUBPARTITION_TEMPLATE";

	public static final String PRSVAL_ADD_PARTITION = "ADD_PARTITION";

	public static final String PRSVAL_MODIFY_PARTITION = "MODIFY_PARTITION";

	public static final String PRSVAL_DROP_PARTITION = "DROP_PARTITION";

	public static final String PRSVAL_SPLIT_PARTITION = "SPLIT_PARTITION";

	public static final String PRSVAL_MERGE_PARTITION = "MERGE_PARTITION";

	public static final String PRSVAL_COALESCE_PARTITION = "COALESCE_PARTITION";

	public static final String PRSVAL_ADD_SUBPARTITION = "ADD_SUBPARTITION";

	public static final String PRSVAL_MODIFY_SUBPARTITION = "MODIFY_SUBPARTITION";

	public static final String PRSVAL_DROP_SUBPARTITION = "DROP_SUBPARTITION";

	public static final String PRSVAL_SPLIT_SUBPARTITION = "SPLIT_SUBPARTITION";

	public static final String PRSVAL_NOT_NULL = "NOT_NULL";

	public static final String PRSVAL_DEFAULT = "DEFAULT";

	public static final String PRSVAL_NULL = "NULL";

	public static final String PRSVAL_NO_DEFAULT = "NO_DEFAULT";

	public static final String PRSVAL_DATA_TYPE = "DATA_TYPE";

	public static final String PRSVAL_SIZE_INCREASE = "SIZE_INCREASE";

	public static final String PRSVAL_SIZE_DECREASE = "SIZE_DECREASE";

	public static final String PRSVAL_CHECK = "CHECK";

	public static final String PRSVAL_PRIMARY_KEY = "PRIMARY_KEY";

	public static final String PRSVAL_UNIQUE_KEY = "UNIQUE_KEY";

	public static final String PRSVAL_FOREIGN_KEY = "FOREIGN_KEY";

	public static final String PRSVAL_SCOPE = "SCOPE";

	public static final String PRSVAL_ROWID = "ROWID";

	public static final String PRSVAL_DEFERRABLE = "DEFERRABLE";

	public static final String PRSVAL_INITIALLY_DEFERRED = "INITIALLY_DEFERRED";

	public static final String PRSVAL_DISABLE = "DISABLE";

	public static final String PRSVAL_ENABLE = "ENABLE";

	public static final String PRSVAL_VALIDATE = "VALIDATE";

	public static final String PRSVAL_NOVALIDATE = "NOVALIDATE";

	public static final String PRSVAL_RANGE = "RANGE";

	public static final String PRSVAL_HASH = "HASH";

	public static final String PRSVAL_LIST = "LIST";

	public static final String PRSVAL_NOT_ALTERABLE = "N";

	private CMSynchGenerator m_synchGen = null;

	private int m_state = 1;

	private CMCompResult m_compResult = null;

	private int m_type;

	private String m_name;

	// Additional commonly used forms
	private String m_quotedName = null;

	// Flags
	private boolean m_excluded = false;

	// The DOM document is not available for every object
	private XMLDocument m_document = null;

	private boolean m_initialized = false;

	// Identity key for the work item
	private String m_key = null;

	// The members are CMSynchDependency objects
	private Vector m_parents = null;

	private Vector m_children = null;

	private boolean m_dependentsSynched = false;

	private Vector m_alterDDL = null; // DDLs for modifications to the object

	private Vector m_createDDL = null; // DDLs for creations of the object

	private Vector m_copyDDL = null; // Data and statistics copying

	private Vector m_comments = null; // DDLs for comment(s) on the object

	private ROWID m_scriptRowid = null;

	// State flags for generating output
	private boolean m_objectDropped = false;

	private boolean m_objectCreated = false;

	private boolean m_genLeft = false;

	private boolean m_genRight = false;

	private boolean m_depsMustRecompile = false;

	private boolean m_isArtifact = false;

	// Buffer for messages that may need to be logged later
	private Vector m_deferredMsgs = null;

	/* SXML Paths commonly needed */
	protected static String s_alterItemPath = "/sxml:ALTER_XML/sxml:ALTER_LIST/sxml:ALTER_LIST_ITEM";

	protected static String s_sqlItemPath = "sxml:SQL_LIST/sxml:SQL_LIST_ITEM/sxml:TEXT";

	/**
	 * Maps type codes to work item class names
	 */

	private static HashMap m_intToWIClassNameMap;

	private static String pkg = "oracle.sysman.dbTarget.db.changemgr.emo.util.";
	static
	{
		// Capacity 21 with load factor 1.0 holds the 20 entries without rehashing.
		m_intToWIClassNameMap = new HashMap(21, 1.0f);

		m_intToWIClassNameMap.put(new Integer(0), pkg + "CMSynchTableWorkItem");

		m_intToWIClassNameMap.put(new Integer(1), pkg + "CMSynchIndexWorkItem");

		m_intToWIClassNameMap.put(new Integer(2), pkg + "CMSynchViewWorkItem");

		m_intToWIClassNameMap.put(new Integer(3), pkg + "CMSynchTriggerWorkItem");

		m_intToWIClassNameMap.put(new Integer(4), pkg + "CMSynchSynonymWorkItem");

		m_intToWIClassNameMap.put(new Integer(5), pkg + "CMSynchPackageWorkItem");

		m_intToWIClassNameMap.put(new Integer(6), pkg + "CMSynchPackageBodyWorkItem");

		m_intToWIClassNameMap.put(new Integer(7), pkg + "CMSynchProcedureWorkItem");

		m_intToWIClassNameMap.put(new Integer(8), pkg + "CMSynchFunctionWorkItem");

		m_intToWIClassNameMap.put(new Integer(9), pkg + "CMSynchSequenceWorkItem");

		m_intToWIClassNameMap
				.put(new Integer(10), pkg + "CMSynchDatabaseLinkWorkItem");

		m_intToWIClassNameMap.put(new Integer(11), pkg
				+ "CMSynchMaterializedViewWorkItem");

		m_intToWIClassNameMap.put(new Integer(12), pkg
				+ "CMSynchMaterializedViewLogWorkItem");

		m_intToWIClassNameMap.put(new Integer(13), pkg + "CMSynchClusterWorkItem");

		m_intToWIClassNameMap.put(new Integer(14), pkg + "CMSynchTablespaceWorkItem");

		m_intToWIClassNameMap.put(new Integer(15), pkg
				+ "CMSynchRollbackSegmentWorkItem");

		m_intToWIClassNameMap.put(new Integer(16), pkg + "CMSynchUserWorkItem");

		m_intToWIClassNameMap.put(new Integer(17), pkg + "CMSynchRoleWorkItem");

		m_intToWIClassNameMap.put(new Integer(18), pkg + "CMSynchProfileWorkItem");

		m_intToWIClassNameMap.put(new Integer(19), pkg + "CMSynchUserDefinedTypeWorkItem");

	}// static initialization

	protected abstract String getTypeName();

	protected CMSynchGenerator getSynchGen()
	{
		return m_synchGen;
	}

	void diagOutput(String out)
	{
		getSynchGen().diagOutput(out);
	}

	void errorOutput(String out)
	{
		getSynchGen().errorOutput(out);
	}

	int getState()
	{
		return m_state;
	}

	void setState(int newState)
	{
		m_state = newState;
		diagOutput("Reset state of " + getKey() + " to " + CMSynchGenerator.intStateToString(newState));
	}

	CMCompResult getCompResult()
	{
		return m_compResult;
	}

	boolean isFromSynch()
	{
		return m_compResult != null;
	}

	protected boolean getIsArtifact()
	{
		return m_isArtifact;
	}

	protected void setIsArtifact(boolean isArtifact)
	{
		m_isArtifact = isArtifact;
	}

	void setCompResult(CMCompResult cr)
	{
		m_compResult = cr;
		m_excluded = cr.isExcludedObject();
		setInitialState();
		initFromXML();
	}

	/**
	 * Returns -1 when the work item has no compResult.
	 */
	protected int getCompState()
	{
		return(m_compResult != null) ? m_compResult.getCompState() : -1;
	}

	protected boolean autoIncluded()
	{
		return(m_compResult == null);
	}

	protected boolean onSource()
	{
		// Everything except a target-only object counts as on the source, including auto-included
		// items with no compResult.
		return(getCompState() != 1);
	}

	protected boolean onTarget()
	{
		return(getCompState() != 2 && getCompState() != -1);
	}

	protected boolean onSide(int side)
	{
		// Side 2 is the source; any other value is treated as the target.
		if (side == 2)
		{
			return onSource();
		}
		else
		{
			return onTarget();
		}
	}

	// If the object is NOT on both sides, this will return either SOURCE or
	// TARGET as appropriate.
	protected int getObjectSide()
	{
		// Comp state 1 means target only; anything else, including -1 for auto-included items, is
		// reported as source.
		return (getCompState() == 1) ? 1
				: 2;
	}

	// Has side or both.
	protected int getObjectSideOrBoth()
	{
		int onSide = -1;
		// Comp states 3 and 4 are on both sides (3), and auto-included items (-1) count as source.
		// Any other code returns -1.
		switch (getCompState())
		{
		case -1:
		case 2:
			onSide = 2;
			break;
		case 1:
			onSide = 1;
			break;
		case 3:
		case 4:
			onSide = 3;
		}

		return onSide;
	}

	/**
	 * 
	 * @return the object's type, taken from the compResult when there is one.
	 */
	final int getType()
	{
		return(m_compResult == null) ? m_type : m_compResult.getType();
	}

	/*
	 * Returns the simple name. If there is an associated COMPRESULT, the name is obtained from it.
	 */
	final String getName()
	{
		return(m_compResult == null) ? m_name : m_compResult.getName();
	}

	/**
	 * @return a string of the object's unmodified name surrounded by a matched pair of double quotes.
	 */
	final String getQuotedName()
	{
		// Computed once and reused.
		if (m_quotedName == null)
		{
			// The name is wrapped in double quotes as it is, without escaping any quotes inside
			// it.
			StringBuffer sb = new StringBuffer("\"").append(getName()).append("\"");
			m_quotedName = new String(sb);
		}

		return m_quotedName;
	}

	String getQuotedFullName()
	{
		return getQuotedName(); // override if there's a schema
	}

	boolean isExcludedObject()
	{
		return m_excluded;
	}

	protected XMLDocument getDocument()
	{
		// Falls back to the document held by the compResult.
		XMLDocument doc = m_document;
		if (doc == null && m_compResult != null)
		{
			doc = m_compResult.getDocument();
		}

		return doc;
	}

	protected void setInitialized()
	{
		m_initialized = true;
	}

	protected boolean isInitialized()
	{
		return m_initialized;
	}

	protected final XMLDocument getDocument(int side)
	{
		XMLDocument doc = null;
		if (side == 2)
		{
			// Reading the source document by side isn't supported; this always returns null and
			// prints a stack trace.
			diagOutput("Attempted to get SOURCE document, not currently supported.");
			(new Throwable()).printStackTrace();
		}
		else if (side == 1)
		{
			doc = getDocument();
		}

		return doc;
	}

	protected void setDocument(XMLDocument doc)
	{
		m_document = doc;

		// Clear the compResult's copy so that only this one is kept.
		if (m_compResult != null)
		{
			m_compResult.setDocument(null);
		}
	}

	protected XMLDocument getAlterSxmlDocument()
	{
		XMLDocument alterDoc = null;
		if (m_compResult != null)
		{
			alterDoc = m_compResult.getAlterSxmlDoc();
		}
		return alterDoc;
	}

	protected void checkInit(int side) throws SQLException
	{
		// Once a document is held, whether it came from the compResult or was loaded here, the
		// side argument is ignored.
		if (getDocument() != null)
			return;

		XMLDocument doc = null;

		try
		{

			if (side == 2)
			{
				doc = getSynchGen().getSourceDefinitionDoc(getType(), getSchemaOrNull(), getName());
				setDocument(doc);
				initFromXML(side);
			}
			else
			{
				doc = getSynchGen().getTargetDefinitionDoc(getType(), getSchemaOrNull(), getName());
				setDocument(doc);
				initFromXML(side);
			}

		} // try
		catch (SQLException se)
		{
			// 31603: the object does not exist on that side
			if (se.getErrorCode() != 31603)
			{
				throw se;
			}
			else
			{
				diagOutput("checkInit() did not initialize " + getKey() + " from "
						+ ((side == 2) ? "source" : "target") + " because it doesn't exist there.");
			}
		} // catch

		if (doc != null)
		{
			diagOutput("checkInit() initialized " + getKey() + " from " + ((side == 2) ? "source." : "target."));
		}

	}

	/**
	 * Simple, possibly qualified name for this type of WI
	 */
	String getFullName()
	{
		return getName();
	}

	/**
	 * Key is used for identity within WorkItemStore. Note that a work item with the same schema/name but different
	 * types are NOT the same, i. e. procedure P is not the same as function P.
	 * 
	 */
	String getKey()
	{
		// Type followed by the full name, which is unqualified if there's no schema.
		if (m_key == null)
		{
			// The key is computed once and cached. Its type prefix means objects of different
			// types with the same name get different keys.
			m_key = CMProcessor.intTypeToMDAPIType(getType()) + "." + getFullName();
		}
		return m_key;
	}

	/**
	 * 
	 * @param otherWI
	 *            to compare against
	 * @return true if the other WI has the same key, i. e. the same type and full name.
	 */
	boolean sameObject(CMSynchWorkItem otherWI)
	{
		return getKey().equals(otherWI.getKey());
	}

	/**
	 * 
	 * @param type
	 *            MDAPI
	 * @param schema
	 *            may be null
	 * @param name
	 * @return work item key format for object
	 */
	static String generateKey(int type, String schema, String name)
	{
		StringBuffer theKey = new StringBuffer(CMProcessor.intTypeToMDAPIType(type));

		if (schema != null)
		{
			theKey.append(".").append(schema);
		}

		theKey.append(".").append(name);

		return theKey.toString();
	}

	protected String getSchemaOrNull()
	{
		String s = null;
		if (this instanceof CMSynchSchemaWorkItem)
		{
			s = ((CMSynchSchemaWorkItem) this).getSchema();
		}
		return s;
	}// getSchemaOrNull

	/**
	 * 
	 * @param schemaOrNull
	 *            maybe null schema
	 * @param name
	 * @return Full name for simple or schema-qualified object. No quotes.
	 */
	protected static String generateFullName(String schemaOrNull, String name)
	{
		String fullName = null;

		if (schemaOrNull != null)
		{
			StringBuffer sb = (new StringBuffer(schemaOrNull)).append(".").append(name);
			fullName = new String(sb);
		}
		else
		{
			fullName = name;
		}

		return fullName;
	}// generateFullName

	protected boolean typeProcessedBefore(int type)
	{
		// Types are processed in sort order, so a lower sort value means the type has already been
		// handled.
		return CMSynchGenerator.getSortOrder(getType()) < CMSynchGenerator.getSortOrder(type);
	}// type processed before

	Vector getParents()
	{
		return m_parents;
	}

	Vector getChildren()
	{
		return m_children;
	}

	final boolean hasParents()
	{
		return (m_parents != null) && (m_parents.isEmpty() == false);
	}

	final boolean hasChildren()
	{

		return (m_children != null) && (m_children.isEmpty() == false);

	}

	/**
	 * 
	 * @param theParentDep
	 *            adds a "this object depends on the parent" relationship
	 */
	void addParent(CMSynchDependency theParentDep)
	{
		if (m_parents == null)
		{
			m_parents = new Vector();
		}
		m_parents.add(theParentDep);
	}// addParent

	/**
	 * 
	 * @param theChildDep
	 *            adds a "child depends on this object" relationship
	 * @throws SQLException
	 */
	void addChild(CMSynchDependency theChildDep) throws SQLException
	{
		if (m_children == null)
		{
			m_children = new Vector();
		}
		m_children.add(theChildDep);
	}// addChild

	void parentExists( CMSynchDependency dep) throws SQLException
	{
		int parentState = dep.getParent().getState();
		int childState = getState();

		int depType = dep.getDependType();

		switch (depType)
		{
		case 1:
		case 2:
		case 5:
			// Dependency types 1, 2 and 5: a parent being dropped and recreated forces an
			// unchanged or altered child to be recreated too, and a dropped parent marks the child
			// as dropped unless it is already dropped or being recreated.
			if (parentState == 4)
			{
				if (childState == 1
						|| childState == 3)
				{
					setState(4);
					diagOutput(getFullName() + " set state to DROP_CREATE because parent "
							+ dep.getParent().getFullName() + " is DROP_CREATE.");
				}
			}
			else if (parentState == 5)
			{
				if ((childState != 5)
						&& (childState != 4))
				{
					setState(5);
				}
			}
			break;

		case 3:
			// Dependency type 3: the child only needs recompiling (state 6), and only if it is
			// unchanged, when the parent is recreated or asks its dependents to recompile.
			if ((parentState == 4) || (dep.getParent().getDependentsMustRecompile()))
			{
				if (childState == 1)
					setState(6);
			}
			else if (parentState == 5)
			{
				if ((childState != 5)
						&& (childState != 4))
				{
					setState(5);
				}
			}
			break;

		default:
			diagOutput("Unhandled dependency type " + CMSynchDependency.getDependTypeName(depType) + ": "
					+ getTypeName() + " " + getFullName());
			break;
		}

	} // parentExists

	void parentMissing(CMSynchDependency dep)
	{
		CMSynchWorkItem parentWI = dep.getParent();
		missingDependency(parentWI.getType(), parentWI.getSchemaOrNull(), parentWI.getName(), dep.getDependType(), dep
				.getSubobjectType(), dep.getSubobjectName());
	}

	private void parentExcluded(CMSynchDependency dep, int parentCompState)
	{
		int childState = getState();

		// The child's options depend on where the excluded parent is. Parent comp state 2 is an
		// error, because the parent won't be made for a child that is created or modified. States
		// 1 and 4 only warn that the child's DDL may fail.
		switch (parentCompState)
		{
		case 1:
			switch (childState)
			{
			case 3:
			case 4:

				checkExcludedParent(dep, parentCompState);
				break;
			}
			break;
		case 2:

			switch (childState)
			{
			case 2:
				// The casts to CMSynchSchemaWorkItem assume a schema-level child; a non-schema
				// work item throws a ClassCastException here.
				logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment(
						"PARENT_EXCLUDED_CANT_CREATE", dep.getParent().getTypeName(),
						dep.getParent().getFullName()), new CMUtilComment("EXCL_CHLD_OR_INCL_PRNT", dep.getParent()
						.getTypeName(), dep.getParent().getFullName()), getType(),
						((CMSynchSchemaWorkItem) this).getSchema(), getName());

				break;
			case 3:
			case 4:
				logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment(
						"PARENT_EXCLUDED_CANT_MODIFY", dep.getParent().getTypeName(),
						dep.getParent().getFullName()), new CMUtilComment("EXCL_CHLD_OR_INCL_PRNT", dep.getParent()
						.getTypeName(), dep.getParent().getFullName()), getType(),
						((CMSynchSchemaWorkItem) this).getSchema(), getName());
				break;
			}// childState
			break;
		case 4:
			switch (childState)
			{
			case 2:
				checkExcludedParent(dep, parentCompState);
				break;
			case 3:
			case 4:
				checkExcludedParent(dep, parentCompState);
				break;
			}// childState
			break;
		}// parentCompState
	}// parentExcluded

	protected void checkExcludedParent(CMSynchDependency dep, int parentCompState)
	{
		logImpact("USER_ERR", "WARNING_SEV", new CMUtilComment(
				"PARENT_EXCLUDED_MAY_FAIL", dep.getParent().getTypeName(), dep.getParent().getFullName()),
				new CMUtilComment("CHECK_PARENT_RELATED_CHANGES", dep.getParent().getTypeName(), dep.getParent()
						.getFullName()), getType(), ((CMSynchSchemaWorkItem) this).getSchema(), getName());
	}// checkExcludedParent

	// Sets up a dependency, both the parent and the child will have a record of it.
	protected CMSynchDependency addDependency(CMSynchWorkItem parentWI, CMSynchWorkItem childWI, int dependType,
			boolean isHard, int depSide) throws SQLException
	{
		return addDependency(parentWI, childWI, dependType, isHard, depSide, null);
	}

	protected CMSynchDependency addDependency(CMSynchWorkItem parentWI, CMSynchWorkItem childWI, int dependType,
			boolean isHard, int depSide, String depStrength) throws SQLException
	{
		return addDependency(parentWI, childWI, dependType, isHard, depSide, 0, null, depStrength);
	}

	protected CMSynchDependency addDependency(CMSynchWorkItem parentWI, CMSynchWorkItem childWI, int dependType,
			boolean isHard, int depSide, int subobjectType, String subobjectName) throws SQLException
	{
		return addDependency(parentWI, childWI, dependType, isHard, depSide, subobjectType, subobjectName, null);
	}

	// Most generic form of call allows specifying subobject information
	protected CMSynchDependency addDependency(CMSynchWorkItem parentWI, CMSynchWorkItem childWI, int dependType,
			boolean isHard, int depSide, int subobjectType, String subobjectName, String depStrength) throws SQLException
	{
		CMSynchDependency synchDep = null;
		if (parentWI != null)
		{
			// With a null parent no dependency is recorded and null is returned.
			synchDep = new CMSynchDependency(parentWI, childWI, dependType, isHard, depSide, subobjectType,
					subobjectName);
			synchDep.setDependencyStrength(depStrength);
			parentWI.addChild(synchDep); // contained by the "parent", refers to the "child"
			childWI.addParent(synchDep); // "child" might refer to another "parent"

			// Parent exists
			if (parentWI.exists() && !parentWI.isExcludedObject())
				childWI.parentExists(synchDep);
			else if (parentWI.getState() == 8)
				childWI.parentMissing(synchDep);
			else if (parentWI.isExcludedObject() && ( !childWI.isExcludedObject()))
				childWI.parentExcluded(synchDep, parentWI.getCompState());
		}

		return synchDep;
	}// addDependency

	// Subclasses will override this
	protected boolean canHaveProvisionalDependency(int onType)
	{
		// Provisional dependencies are allowed on the item's own type or on types processed later.
		return(getType() == onType || typeProcessedBefore(onType));
	}

	// Subclasses will override this too
	static boolean canBeProvisionalDependency( int type)
	{
		return true;
	}

	/**
	 * An object exists unless its work item is provisional (state 7) or missing (state 8).
	 */
	boolean exists()
	{
		// Any state other than provisional (7) or missing (8) counts as existing.
		return getState() != 7 && getState() != 8;
	}

	/**
	 * Loop through all the children (objects that depend on this object) and let them know that their dependencies now
	 * exist.
	 * 
	 * @throws SQLException
	 */
	void processProvisionalDependents() throws SQLException
	{
		if (hasChildren())
		{
			Iterator depIter = getChildren().iterator();
			while (depIter.hasNext())
			{
				CMSynchDependency dep = (CMSynchDependency) (depIter.next());
				CMSynchWorkItem childWI = dep.getChild();
				childWI.parentExists(dep);
			}// while more children
		}// if hasChildren
	}// processProvisionalDependents

	/**
	 * @return vector of strings that constitutes an ALTER process, or null if none has been added
	 */
	Vector getAlterDDL()
	{
		return m_alterDDL;
	}

	/**
	 * @return vector of strings that constitutes a CREATE process, or null if none has been added
	 */
	Vector getCreateDDL()
	{
		return m_createDDL;
	}

	/**
	 * 
	 * @return Vector of strings that copy data to/from databases for the object. Never null.
	 */
	Vector getCopyDDL()
	{
		if (m_copyDDL == null)
		{
			m_copyDDL = new Vector();
		}
		return m_copyDDL;
	}

	/**
	 * 
	 * @return whichever of create, alter or copy DDL should go to the right side, or null if none of them.
	 */
	protected Vector getRightDDL()
	{
		Vector ddlV = null;
		// States 2 and 4 emit create DDL, and state 3 emits alter DDL. Unchanged items emit their
		// copy DDL only when some exists.
		if ((getState() == 2)
				|| (getState() == 4))
		{
			ddlV = getCreateDDL();
		}
		else if (getState() == 3)
		{
			ddlV = getAlterDDL();
		}
		else if (getState() == 1 && getCopyDDL().size() > 0)
		{
			ddlV = getCopyDDL();
		}
		return ddlV; // may be null
	}

	void addAlterDDL(String theDDL)
	{
		if (m_alterDDL == null)
		{
			m_alterDDL = new Vector();
		}
		m_alterDDL.add(theDDL);
	}

	void addAlterDDL( Vector alterDDLs)
	{
		if (alterDDLs != null)
		{
			Iterator ddlsI = alterDDLs.iterator();
			while (ddlsI.hasNext())
			{
				String theDDL = (String) ddlsI.next();
				addAlterDDL(theDDL);
			}// while more alter ddls
		}
	}// void addAlterDDL

	void addCreateDDL(String theDDL)
	{
		if (!storeCreateDDL())
		{
			if (m_createDDL == null)
			{
				m_createDDL = new Vector();
			}
			m_createDDL.add(theDDL);
		}
		else if (!isExcludedObject() && m_scriptRowid == null)
		{
			// If this object is excluded, we don't need to do anything with it.
			m_scriptRowid = insertScriptLineToScriptTable(theDDL);
			if (m_scriptRowid == null)
			{
				// Not saved to the script table; keep it in memory so genRight still emits it.
				if (m_createDDL == null)
				{
					m_createDDL = new Vector();
				}
				m_createDDL.add(theDDL);
			}
		}
	}

	/**
	 * The default behavior is to store DDL in memory but we can specify otherwise.
	 */
	protected boolean storeCreateDDL()
	{
		return false;
	}

	/**
	 * The array overload bypasses storeCreateDDL and always keeps the DDL in memory. It throws a
	 * NullPointerException if generateCreateDDLs returned null.
	 */
	void addCreateDDL(String[] theDDLs)
	{
		if (m_createDDL == null)
		{
			m_createDDL = new Vector();
		}
		for (int i = 0; i < theDDLs.length; i++)
		{
			m_createDDL.add(theDDLs[i]);
		}
	}

	/**
	 * 
	 * @return string drop ddl for the "common" case.
	 */
	String getDropDDL()
	{
		StringBuffer sb = new StringBuffer("DROP ").append(getTypeName()).append(" ").append(getQuotedFullName());
		return new String(sb);
	}

	/**
	 * 
	 * @return ddl to recompile the object.
	 */
	String getRecompileDDL()
	{
		StringBuffer sb = new StringBuffer("ALTER ").append(getTypeName()).append(" ").append(getQuotedFullName()).append(" COMPILE");
		return new String(sb);
	}

	/**
	 * Generates the "COMMENT ON [object type] objectname is comment" DDL for the object and its columns.
	 * 
	 * @throws SQLException
	 */
	void genComments(boolean isAll) throws SQLException
	{
		if (m_compResult != null)
		{
			XMLDocument doc = getDocument();

			XMLNode theNode = CMXMLUtils.getNode(doc, SXMLXpaths.getXPath(getType(), 75));
			boolean togenerate = false;
			boolean targetOnly = false;
			if (theNode != null)
			{
				if (theNode.hasAttributes())
				{
					Attr att = (Attr) theNode.getAttributes().getNamedItem("src");
					if (att != null)
					{
						String commentSide = att.getValue();
						if (commentSide.equals("1"))
						{
							targetOnly = true;
						}
						togenerate = true;
					}
					else
					{
						// No src attribute; a value1 attribute marks a changed comment.
						att = (Attr) theNode.getAttributes().getNamedItem("value1");
						if (att != null)
						{
							togenerate = true;
						}
					}
				}// theNode has attrs
				if (isAll)
				{
					togenerate = !targetOnly;
				}
			}// theNode

			if (togenerate)
			{

				// A target-only comment is regenerated with an empty string, which replaces the
				// target's existing comment.
				String objComment = (targetOnly) ? "" : CMXMLUtils.getRelativeTextNodeValue(theNode, null);

				if (objComment != null)
				{// comment on object...
					StringBuffer commentSB = (new StringBuffer(" COMMENT ON ")).append(getTypeName()).append(" ")
							.append(getQuotedFullName()).append(" is '");

					if (!targetOnly)
					{
						commentSB.append(TREngPLSQLScript.escape(objComment, true));
					}
					commentSB.append("'");

					addComment(commentSB.toString());
				}

			}// if objComment

			// now columns.
			String columnCommentsPath = SXMLXpaths.getXPath(getType(), 76);
			NodeList colCommentNodes = CMXMLUtils.selectNodes(doc, columnCommentsPath);
			if (colCommentNodes != null)
			{
				for (int i = 0; i < colCommentNodes.getLength(); i++)
				{// for each comment on a column
					togenerate = false;
					targetOnly = false;
					XMLNode colCommentNode = (XMLNode) colCommentNodes.item(i);
					String column = CMXMLUtils.getRelativeTextNodeValue(colCommentNode, "sxml:COL_LIST_ITEM");
					Attr srcAtt = (Attr) colCommentNode.getAttributes().getNamedItem("src");
					if (srcAtt != null)
					{
						togenerate = true;
						String commentSide = srcAtt.getValue();
						if (commentSide.equals("1"))
						{
							targetOnly = true;
							// check to see if the column is src 1
							String ciPath = getColListItemsPath() + "[sxml:NAME='" + column + "']";
							XMLElement colNode = (XMLElement) CMXMLUtils.getNode(doc, ciPath);
							if (colNode != null)
							{
								String colSrcV = colNode.getAttribute("src");
								if (colSrcV != null && colSrcV.equals("1"))
								{
									// the comment and the column are both on the right side
									togenerate = false;
								}// colsrc right
							}// colnode
						}// comment right
					}// src on comment

					if (togenerate == false)
					{
						XMLNode commentNode = CMXMLUtils.getNode(colCommentNode, "sxml:COMMENT");
						// Check for value1 attribute, a "changed comment"
						if (commentNode.hasAttributes())
						{
							Attr valueAtt = (Attr) commentNode.getAttributes().getNamedItem("value1");
							if (valueAtt != null)
							{
								togenerate = true;
							}
						}// has attributes
					}// toGenerateFalse

					if (isAll)
					{
						togenerate = !targetOnly;
					}

					if (togenerate)
					{

						// Same rule as for the object comment: a target-only column comment
						// becomes an empty comment.
						String colComment = (targetOnly) ? "" : CMXMLUtils.getRelativeTextNodeValue(colCommentNode,
								"sxml:COMMENT");
						if (colComment != null)
						{// comment on column

							StringBuffer commentSB = (new StringBuffer(" COMMENT ON COLUMN")).append(" ").append(
									getQuotedFullName()).append(".").append("\"").append(column).append("\"").append(
									" IS '");
							if (!targetOnly)
							{
								commentSB.append(TREngPLSQLScript.escape(colComment, true));
							}
							commentSB.append("'");
							addComment(commentSB.toString());
						}
					}// if colComment

				}// for each comment on columns
			}// if colCommentNodes
		}// if comp result
	}// gen comments

	protected String getColListItemsPath()
	{
		return null;
	}// getColListItemsPath

	/**
	 * Makes a copy of the object's comment DDL to write out later
	 * 
	 */
	private void addComment(String theComment)
	{
		if (m_comments == null)
		{
			m_comments = new Vector();
		}
		m_comments.add(theComment);
	}// addComment

	/**
	 * Emits recorded comment syntax.
	 * 
	 * @throws SQLException
	 */
	protected void putComments() throws SQLException
	{
		if (m_comments != null)
		{// if there are comments to put
			Iterator commentI = m_comments.iterator();
			while (commentI.hasNext())
			{
				String theComment = (String) commentI.next();
				putStep(theComment);
			}
		}
	}// putComments

	// ------------------------------------------------------------------
	// Static, factory-esque way of getting synch objects
	// ------------------------------------------------------------------

	/**
	 * Creates the work item for the type by reflection; returns null if the type has no work item class or the
	 * class can't be instantiated.
	 */
	static CMSynchWorkItem createWorkItem(int type, String schema, String name, CMSynchGenerator sg)
	{
		// The type codes mapped here run from 0 to 19. Any other code has no class and yields
		// null.
		String className = (String) m_intToWIClassNameMap.get(new Integer(type));
		CMSynchWorkItem theWI = null;
		if (className != null)
		{
			try
			{
				// This needs a public no-argument constructor in each work item class. A failure
				// is printed and null is returned, never thrown.
				theWI = (CMSynchWorkItem) (Class.forName(className)).newInstance();
				theWI.m_synchGen = sg;
				theWI.m_type = type;
				theWI.init(schema, name);
			}// try
			catch (ClassNotFoundException e)
			{
				System.err.println("No class found for: " + className);
				e.printStackTrace();
			} // catch
			catch (InstantiationException e)
			{
				System.err.println("Instantiation exception for: " + className);
				e.printStackTrace();
			} // catch
			catch (IllegalAccessException e)
			{
				System.err.println("Illegal access exception for: " + className);
				e.printStackTrace();
			} // catch
		}// if we got a class name

		return theWI;
	}// createWorkItem

	static CMSynchWorkItem createWorkItem(CMCompResult cr, CMSynchGenerator sg)
	{
		CMSynchWorkItem theWI = createWorkItem(cr.getType(), null, null, sg);
		if (theWI != null)
		{
			// This sets the same fields as setCompResult, without the name from init, which
			// receives null here. Name and type then come from the compResult.
			theWI.m_compResult = cr;
			theWI.m_excluded = cr.isExcludedObject();
			theWI.setInitialState();
			theWI.initFromXML();
		}

		return theWI;
	}// createWorkItem

	// ------------------------------------------------------------------
	// Methods called once the object has a class
	// ------------------------------------------------------------------

	protected void init(String schema, String name)
	{
		m_name = name;
	}// init

	protected void initFromXML()
	{
		m_initialized = true;
		checkCanHandle();
	}// initFromXML

	// Subclasses override this method
	protected void initFromXML( int side)
	{
		initFromXML();
	}

	// Subclasses override to put in restrictions
	protected boolean checkCanHandle()
	{
		return true;
	}// checkCanHandle

	protected void setInitialState()
	{
		if (m_compResult != null)
		{

			int compState = getCompState();

			switch (compState)
			{
			// Comp states 1 and 3 start unchanged (1), 2 starts as create (2), and 4 and 5 start
			// as alter (3). Only objects already present are marked as created. Any other comp
			// state leaves the default state of 1.
			case 1:
				m_state = 1;
				setIsCreated(true);
				break;
			case 2:
				m_state = 2;
				break;
			case 3:
				m_state = 1;
				setIsCreated(true);
				break;
			case 4:
			case 5:
				m_state = 3;
				setIsCreated(true);
				break;
			} // compState switch
		}// if we are not auto-included
	}// setInitialState

	protected void setInitialState(int state)
	{
		m_state = state;
	}// setInitialState

	/**
	 * Someone may have obtained the work item without the proper dependency graph. This method will be called prior to
	 * dependency analysis for objects that need to examine their dependencies
	 * 
	 * @throws SQLException
	 * 
	 */
	void synchDependents(boolean autoInclude) throws SQLException
	{
		if (m_dependentsSynched == false)
		{
			// The flag is set before the lookups so that dependency cycles reaching this item
			// again don't recurse.
			m_dependentsSynched = true;

			getObjectDependents(1, autoInclude);
			getObjectDependents(2, autoInclude);
		}
	}// synchDependents

	void getObjectDependents( int side, boolean autoInclude) throws SQLException
	{
	}

	/**
	 * Analyze differences between source and target definitions, doing potentially different things depending on the
	 * state of the object. Generate DDL for modification, creation, etc.
	 * 
	 * @throws SQLException
	 */
	void initialProcess() throws SQLException
	{
		// The order matters. Diffs set the final state (alter or drop-create), the conflict and
		// dependency checks read that state, createDDL picks DDL by state, and only then are the
		// documents released.
		analyzeDiffs();
		checkNamespaceForConflicts();
		doDependencyAnalysis();
		createDDL();
		releaseMemoryInitialProcess();
	}

	/**
	 * Does nothing unless the comp state is 4 or 5. Any item that isn't alterable puts the object in DROP_CREATE
	 * state.
	 */
	protected void analyzeDiffs()
	{
		// The return value is discarded; getCompState reads the compResult again.
		getCompResult();
		int compState = getCompState();
		if (compState != 4 && compState != 5)
		{
			return;
		}
		XMLDocument alterDoc = getAlterSxmlDocument();
		diagOutput("Analyzing diffs for " + getFullName());
		NodeList alterItems = CMXMLUtils.selectNodes(alterDoc, s_alterItemPath);
		if (alterItems != null)
		{
			for (int i = 0; i < alterItems.getLength(); i++)
			{
				XMLNode alterItem = (XMLNode) alterItems.item(i);
				String xpath = getOneParseListItem(alterItem, PRS_XPATH);
				String opType = getOneParseListItem(alterItem, PRS_CLAUSE_TYPE);
				String subobjectName = getOneParseListItem(alterItem, PRS_NAME);
				String notAlterableReason = getOneParseListItem(alterItem, PRS_NOT_ALTERABLE);

				// The diff is analysed before the state is changed, so every item is logged even
				// after one has already forced DROP_CREATE.
				boolean canAlter = analyzeOneDiff(alterItem, xpath, opType, subobjectName, notAlterableReason);

				if (canAlter == false)
					setState(4);

			}// for each item on alter list
		}
	}// analyzeDiffs

	protected String getOneParseListItem(XMLNode alterItem, String parseItemName)
	{
		String itemValue = null;

		String path = "sxml:PARSE_LIST/sxml:PARSE_LIST_ITEM[sxml:ITEM=\"" + parseItemName + "\"]";
		XMLNode pliNode = CMXMLUtils.getNode(alterItem, path);
		if (pliNode != null)
		{
			itemValue = CMXMLUtils.selectTextValue(pliNode, "sxml:VALUE");
		}
		return itemValue;
	}

	protected boolean analyzeOneDiff(XMLNode alterItem, String xpath, String opType, String subobjectName,
			String notAlterableReason)
	{
		boolean canAlter = true;
		diagOutput("Analyzing an ALTER_LIST_ITEM");
		diagOutput("  Operation type is: " + opType);
		diagOutput("  Subobject name is: " + subobjectName);
		if (notAlterableReason == null)
			diagOutput("  The operation is alterable");
		else
		{
			diagOutput("  The operation is not alterable: " + notAlterableReason);
			canAlter = false;
		}

		return canAlter;
	}

	protected Vector getAlterDDLs(XMLNode alterItem)
	{
		Vector theDDLs = new Vector();
		String[] ddlsArray = CMXMLUtils.selectTextValues(alterItem, s_sqlItemPath);
		if (ddlsArray != null)
		{
			for (int i = 0; i < ddlsArray.length; i++)
			{
				theDDLs.addElement(ddlsArray[i]);
			}
		}
		return theDDLs;
	}

	/**
	 * Constructs the alter DDL based on selected changes given by the alter document.
	 * 
	 * @return Vector of alter DDL strings
	 */
	protected Vector genAlterDDL()
	{
		Vector alterDDLs = new Vector();

		XMLDocument alterDoc = getAlterSxmlDocument();

		if (alterDoc != null)
		{
			NodeList alterItems = CMXMLUtils.selectNodes(alterDoc, s_alterItemPath);
			if (alterItems != null)
			{
				for (int i = 0; i < alterItems.getLength(); i++)
				{
					XMLNode alterItem = (XMLNode) alterItems.item(i);

					Vector oneItemDDLs = getAlterDDLs(alterItem);
					// alterDDLs is created non-null above, so this branch never runs and each
					// item's DDL is appended in document order.
					if (alterDDLs == null)
						alterDDLs = oneItemDDLs;
					else
						alterDDLs.addAll(oneItemDDLs);
				}
			}
		}

		return alterDDLs;
	}

	protected void checkNamespaceForConflicts() throws SQLException
	{

		if (getState() == 2
				|| (autoIncluded() == false && getCompState() == 1 && getState() != 5))
		{
			// Get the namespace that this type's in.
			int ns = CMSynchGenerator.getNamespaceMask(getType());

			// No check required if the object's type is not in a namespace
			if (ns != 0)
			{

				// Subtract out self type to get other namespace-mates
				int nsLessThisType = ns - (1 << getType());

				int srcType = -1;
				String targetType = null;
				CMSynchWorkItem conflictWI = null;
				String schema = null;
				if (this instanceof CMSynchSchemaWorkItem)
				{
					schema = ((CMSynchSchemaWorkItem) this).getSchema();
				}

				conflictWI = getSynchGen().getWorkItemOfTypes(nsLessThisType, schema, getName());

				// A work item of another type counts as a conflict only when it stays in place and
				// lives on the other side from this object.
				if (conflictWI != null
						&& // a work item has been found
						conflictWI.getState() != 5 && // not going to be dropped
						getObjectSide() != conflictWI.getObjectSide()) // on different sides
				{

					if (getState() == 2)
					{
						srcType = getType();
						targetType = CMSynchGenerator.intTypeToObjType(conflictWI.getType());
					}
					else
					{
						targetType = CMSynchGenerator.intTypeToObjType(getType());
						srcType = conflictWI.getType();
					}
				}
				else
				{
					// No conflicting work item; look for conflicts with types outside the typemask.
					if (getState() == 2)
					{
						// These are the namespace bits for types outside the generator's typemask,
						// which have no work items; only those are checked through the database
						// query.
						int outOfScopeNamespaceTypes = ns
								& ( ~ (getSynchGen().getTypemask()));
						if (outOfScopeNamespaceTypes != 0 && schema != null)
						{
							PreparedStatement stmt = getSynchGen().getSchemaNamespaceConflictStmt(schema, getName());

							ResultSet rs = null;
							try
							{
								rs = stmt.executeQuery();
								if (rs.next())
								{
									srcType = getType();
									targetType = rs.getString(1);
								}// rs having records
							} // try
							finally
							{
								JDBCUtil.close(rs);
							} // finally
						}// we have relevant typemask
					}
				}

				// srcType stays -1 when no conflict was found, so nothing is logged.
				if (srcType != -1)
				{
					logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment(
							"SAME_NAME_DIFFERENT_TYPES", targetType), new CMUtilComment(
							"EXCLUDE_SRC_OR_DROP_TARGET"), srcType, schema, getName());

				}// conflict exists
			}
		}
	} // checkNamespaceForConflicts

	protected void doDependencyAnalysis() throws SQLException
	{
		checkDependencies();
	}

	protected void checkDependencies() throws SQLException
	{

	}

	protected CMSynchWorkItem findDependencyObject(int type, String schema, String name) throws SQLException
	{
		return findDependencyObject(type, schema, name, true);
	}// findDependencyObject

	/**
	 * 
	 * This finds the dependency object and returns the work item, but if there is no work item for the object, this
	 * process may 1) result in creating a provisional work item 2) copy the required target or source object into the
	 * store 3) put out a message if the dependent object is out of scope and can't be auto-included 4) create a work
	 * item in missing state.
	 * 
	 * @return The work item for the dependency object, or null if none could be created.
	 * @throws SQLException
	 */
	protected CMSynchWorkItem findDependencyObject(int type, String schema, String name, boolean synchDependents)
			throws SQLException
	{
		CMSynchWorkItem wi = null;

		String key = generateKey(type, schema, name);

		wi = getSynchGen().getWorkItem(key);

		if (wi != null)
		{

			diagOutput("Found work item " + key + " in WI store during dep check");
			if (synchDependents)
				wi.synchDependents(true);
		}
		else
		{
			diagOutput("Did not find work item " + key + " in WI store during dep check");
		}

		boolean inScope = getSynchGen().inScope(type, schema, name);

		// An in-scope object that hasn't been processed yet gets a provisional work item.
		if (wi == null && canHaveProvisionalDependency(type) && inScope
				&& getSynchGen().notYetProcessed(type, schema, name))
		{

			// A provisional item (state 7) is registered in the store under its key, so later
			// lookups find it instead of creating a duplicate.
			wi = createWorkItem(type, schema, name, getSynchGen());
			// This throws a NullPointerException if the type has no work item class, because
			// createWorkItem then returns null.
			wi.setState(7);
			getSynchGen().addWorkItem(wi);
			getSynchGen().addProvisionalWorkItem(wi);
			diagOutput("Created a provisional work item for " + key);
		}

		else if (wi == null && inScope == false)
		{

			// An out-of-scope dependency is looked up on the target first. The source is used only
			// for types that can be auto-included, which are non-schema types.
			wi = getSynchGen().findAndAddTargetObject(type, schema, name, synchDependents);

			if (wi == null)
			{
				if (canAutoInclude(type, schema, name))
				{

					wi = getSynchGen().findAndAddSourceObject(type, schema, name);

					if (wi != null)
					{
						if (schema != null
								&& CMSynchGenerator.isOracleUserOrRole(schema))
						{
							logImpact("USER_ERR", "ERROR_SEV", new CMUtilComment(
									"SYS_OBJ_INC_FROM_SOURCE", getTypeName(), getFullName(), schema),
									new CMUtilComment("CORRECT_DEP_AND_REGENERATE"), type, schema, name);

						}//schema sys		
						else
						{
							logImpact("USER_ERR", "INFO_SEV", new CMUtilComment(
									"DEP_OBJ_INC_FROM_SOURCE", getTypeName(), getFullName()), new CMUtilComment(
									"ENSURE_AUTOINCLUDE_OBJ_OK"), type, schema, name);
						}
					}// found
				}
				else
				{
					// Can't auto-include.
					logImpact("USER_ERR", "FATAL_SEV", new CMUtilComment(
							"CANNOT_AUTOINCLUDE"), new CMUtilComment("INCLUDE_SCHEMA_TYPE_IN_SCOPE", schema,
							CMProcessor.intTypeToObjType(type)), type, schema, name);

				}
			}// wi == null (not found on any side)
		}// end of a new wi for an object that wasn't in scope

		// This is the last fallback. The object wasn't found anywhere, so it is recorded in
		// missing state (8), and dependents then report it through parentMissing.
		if (wi == null)
		{// dependency wasn't found on sides in scope or out of scope

			wi = createWorkItem(type, schema, name, getSynchGen());

			if (wi != null)
			{// we were able to create a work item
				wi.setState(8);
				getSynchGen().addWorkItem(wi);

			}// wi not null
		}// wi == null !

		return wi;
	}// findDependencyObject

	/**
	 * 
	 * @return true if the type is not a schema type
	 */
	protected static boolean canAutoInclude(int type, String schema, String name)
	{
		// Schema types can never be auto-included.
		return !SpecListDescriptors.isSchemaType(type);
	}

	protected void missingDependency(int objType, String objSchema, String objName, int depType)
	{
		missingDependency(objType, objSchema, objName, depType, 0, null);
	}

	protected void missingDependency(int objType, String objSchema, String objName, int depType, int subobjectType,
			String subobjectName)
	{
		// The object in this work item (this) requires another
		// object (objName/objType) but we haven't found that object
		// either on the target or the source.

		// In addition to the main obj type and name, we can also report
		// the dependency type to get a better message output. If a subobject
		// type was given, send that along too.

		CMUtilComment prob = null;
		String severity = "ERROR_SEV";
		String thisObjTypeLC = CMProcessor.intTypeToObjType(getType()).toLowerCase();

		if (subobjectType == 0)
		{
			// No subobject name
			switch (depType)
			{
			case 1:
				prob = new CMUtilComment("OWNER_NOT_FOUND", thisObjTypeLC, objName);
				break;

			case 2:
				prob = new CMUtilComment("DEP_TABLESPACE_NOT_FOUND", thisObjTypeLC, objName);
				break;

			case 3:
				prob = new CMUtilComment("REFERENCED_OBJ_NOT_FOUND", thisObjTypeLC, CMProcessor
						.intTypeToObjType(objType), objSchema + "." + objName);
				severity = "FATAL_SEV";
				break;

			case 5:
				prob = new CMUtilComment("DEFINED_ON_OBJ_NOT_FOUND", thisObjTypeLC, CMProcessor
						.intTypeToObjType(objType), objSchema + "." + objName);
				severity = "FATAL_SEV";
				break;

			case 6:
				prob = new CMUtilComment("DEFAULT_TS_NOT_FOUND", thisObjTypeLC, objName);
				break;

			case 7:
				prob = new CMUtilComment("TEMP_TS_NOT_FOUND", thisObjTypeLC, objName);
				break;

			case 8:
				prob = new CMUtilComment("PROFILE_NOT_FOUND", thisObjTypeLC, objName);
				break;

			default:
				prob = new CMUtilComment("DEP_OBJ_NOT_FOUND", thisObjTypeLC, (objSchema == null) ? objName : objSchema
						+ "." + objName);
				break;

			}// dep type
		}// subobject type is zero
		else
		{
			// a subobject type is given
			switch (depType)
			{
			case 2:
				prob = new CMUtilComment("SUB_TABLESPACE_NOT_FOUND", thisObjTypeLC, getSubobjectTypeName(subobjectType),
						subobjectName, objName);
				break;
			case 4:
				severity = "FATAL_SEV";
				prob = new CMUtilComment("FK_PARENT_OBJ_NOT_FOUND", thisObjTypeLC, subobjectName, objSchema + "."
						+ objName);
				break;

			default:
				prob = new CMUtilComment("DEP_OBJ_NOT_FOUND", thisObjTypeLC, (objSchema == null) ? objName : objSchema
						+ "." + objName);
				break;

			}// depType
		}// subobject type given

		String thisSchema = null;

		if (this instanceof CMSynchSchemaWorkItem)
		{
			thisSchema = ((CMSynchSchemaWorkItem) this).getSchema();
		}
		
		CMUtilComment userAction = null;
		// This compares by reference. It works only because severity is always assigned one of the
		// string literals in this method.
		if (severity == "FATAL_SEV")
			userAction = new CMUtilComment("INCLUDE_MISSING_DEP_IN_SCOPE", CMProcessor
				.intTypeToObjType(objType).toLowerCase(), (objSchema == null) ? objName : objSchema + "." + objName);
		else
			userAction = new CMUtilComment("ENSURE_OBJ_IN_TARGET_OR_SOURCE", CMProcessor
				.intTypeToObjType(objType).toLowerCase());
		
		logImpact("USER_ERR", severity, prob, userAction, getType(),
				thisSchema, getName());
	}// missingDependency

	protected String getSubobjectTypeName(int subobjType)
	{
		String msgCode = null;

		switch (subobjType)
		{
		case 1:
			msgCode = "PARTITION_SUBOBJ";
			break;
		case 2:
			msgCode = "LOB_COLUMN_SUBOBJ";
			break;
		case 3:
			msgCode = "CONSTRAINT_SUBOBJ";
			break;

		default:
			msgCode = "UNKNOWN_SUBOBJ";
			break;
		}// obj type

		ResourceBundle msgs = getSynchGen().getMsgs();
		// This throws MissingResourceException if the bundle lacks the code.
		return msgs.getString(msgCode);
	}// getSubobjectTypeName

	void applyDiffs(XMLDocument doc)
	{

	}

	protected void createDDL() throws SQLException
	{
		switch (getState())
		{
		case 2:
			if (isMultilineCreateDDL())
			{
				addCreateDDL(generateCreateDDLs(1));
			}
			else
			{
				addCreateDDL(generateCreateDDL(1));
			}
			genCopyDataRightDDL(m_createDDL);
			genCopyStatisticsDDL(m_createDDL);
			break;

		case 3:
			// analyzeDiffs() was called earlier.
			addAlterDDL(genAlterDDL());
			genCopyDataRightDDL(m_alterDDL);
			break;

		case 4:
			if (isMultilineCreateDDL())
			{
				addCreateDDL(generateCreateDDLs(1));
			}
			else
			{
				addCreateDDL(generateCreateDDL(1));
			}
			genCopyDataRightDDL(m_createDDL);
			genCopyStatisticsDDL(m_createDDL);
			break;

		default:
			break;

		}// switch
	}// createDDL

	/**
	 * Generates comments and releases the documents after initial processing.
	 */
	protected void releaseMemoryInitialProcess() throws SQLException
	{
		if (CMSynchGenerator.isCommentableType(getType()))
		{
			// For objects in ALTER state, only changed comments are regenerated. For every other
			// state, all source comments are regenerated.
			genComments(getState() != 3);
		}

		if (m_compResult != null)
		{
			// After this, getDocument returns null unless a document is set again, so any later
			// use must come through checkInit or the compResult.
			m_compResult.releaseDocument();
		}
		if (m_document != null)
		{
			m_document = null;
		}
	}// releaseMemoryInitialProcess

	/**
	 * Logs one impact message. Nothing is logged if this work item is excluded.
	 */
	protected void logImpact(String messageType, String severity, CMUtilComment problem, CMUtilComment action,
			int objType, String objSchema, String objName)
	{
		logImpact(messageType, severity, problem, action, objType, objSchema, objName, false);
	}

	/**
	 * 
	 * @param evenIfExcluded
	 *            log the message even if this work item is excluded.
	 */
	protected void logImpact(String messageType, String severity, CMUtilComment problem, CMUtilComment action,
			int objType, String objSchema, String objName, boolean evenIfExcluded)
	{
		// Messages for excluded items are dropped unless evenIfExcluded is set.
		if (evenIfExcluded || isExcludedObject() == false)
		{
			getSynchGen().logImpact(messageType, severity, problem, action, objType, objSchema, objName);
		}
	}

	/**
	 * Put a message in a vector. It will not be published to the msg store unless publishDeferredMsgs is called.
	 * Eliminate messages by calling removeDeferredMsgs
	 */
	protected void logImpactDeferred(String messageType, String severity, CMUtilComment problem, CMUtilComment action,
			int objType, String objSchema, String objName, String problemCode)
	{
		DeferredMessage dm = new DeferredMessage(messageType, severity, problem, action, objType, objSchema, objName,
				problemCode);
		if (m_deferredMsgs == null)
		{
			m_deferredMsgs = new Vector();
		}
		m_deferredMsgs.add(dm);
	}

	protected void removeDeferredMsgs(String problemCode)
	{
		if (m_deferredMsgs != null)
		{
			Iterator msgItr = m_deferredMsgs.iterator();
			while (msgItr.hasNext())
			{
				DeferredMessage dm = (DeferredMessage) msgItr.next();
				// A null problemCode suppresses every deferred message.
				if ((problemCode == null) || (problemCode.equals(dm.probCode)))
				{
					dm.publish = false;
				}
			}
		}
	}

	protected void publishDeferredMsgs()
	{
		if (m_deferredMsgs != null)
		{
			Iterator msgItr = m_deferredMsgs.iterator();
			while (msgItr.hasNext())
			{
				DeferredMessage dm = (DeferredMessage) msgItr.next();
				if (dm.publish)
				{

					logImpact(dm.msgType, dm.severity, dm.problem, dm.action, dm.objType, dm.objSchema, dm.objName,
							false);
					// Each message is published at most once, even if publishDeferredMsgs is
					// called again.
					dm.publish = false; // Don't allow re-publishing
				}
			}
		}
	}

	// Send exactly one statement
	protected int putStep(String sql) throws SQLException
	{
		return getSynchGen().putStep(sql, getType(), getSchemaOrNull(), getName());
	} // putStep

	/* SQL with one or more preceding lines of comments.
	 */
	protected int putStep(String sql, Vector comments) throws SQLException
	{
		return getSynchGen().putStep(sql, comments, getType(), getSchemaOrNull(), getName());
	} // putStep

	// Emit a step with op type, body, flags and user
	protected int putStep(String opType, String stepBody, int flags, String user) throws SQLException
	{
		return getSynchGen().putStep(opType, stepBody, flags, user, getType(), getSchemaOrNull(), getName());
	}// putStep

	protected void startStep() throws SQLException
	{
		getSynchGen().startStep(getType(), getSchemaOrNull(), getName());
	}

	protected int addHandlerEntry(String name) throws SQLException
	{
		return getSynchGen().addHandlerEntry(name, getType(), getSchemaOrNull(), getName());
	}

	ROWID insertScriptLineToScriptTable(String theDDL)
	{
		ROWID rid = null;
		try
		{
			rid = getSynchGen().saveDDL(theDDL, getType(), getSchemaOrNull(), getName());
		}
		catch (SQLException se)
		{
			// A failed save is printed and null is returned, so the caller keeps the DDL in
			// memory and genRight emits it through the in-memory DDL path.
			se.printStackTrace();
		}
		return rid;
	}

	/**
	 * Generates the CREATE DDL for an object based on its state.
	 */
	protected String generateCreateDDL( int side)
	{
		String theDDL = null;
		XMLDocument theDoc = getDocument();

		if (theDoc != null)
		{
			if (CMSynchGenerator.sxmlSupported(getType()))
			{
				if (getState() == 4)
				{
					if (cloneBeforeCreate())
					{
						// The document is cloned only when a subclass asks for it, because
						// prepDiffDocForCreateDDL changes the document in place and other code may
						// still read the unprepared copy.
						theDoc = (XMLDocument) theDoc.cloneNode(true);
					}
					CMDDLUtils.prepDiffDocForCreateDDL(theDoc, 2);
				}

				int flags = getSynchGen().getTransformParamFlags(getType(),
						4);
				theDDL = generateSXML_TO_DDL(theDoc, flags);

			}// sxmlSupported
			else
			{
				if (getCompState() == 4)
				{
					NodeList ddls = theDoc.getElementsByTagName("MDAPIDDL");
					if ((ddls != null) && (ddls.getLength() >= 1))
					{
						// the ddl is the first child text of the MDAPIDDL node
						Node ddlNode = ddls.item(0);
						// This assumes the first child of the first MDAPIDDL element is a text
						// node; any other node type fails the cast.
						XMLText ddlCdata = (XMLText) ddlNode.getChildNodes().item(0);
						theDDL = ddlCdata.getData();
					}
				}
				else
				{
					int flags = getSynchGen().getTransformParamFlags(getType(),
							0);

					// Type 18 gets an extra transform flag (256) added on top of the generator's
					// flags; this uses addition, so it assumes bit 256 is not already set.
					if (getType() == 18)
					{
						flags += 256;
					}
					theDDL = getSynchGen().generateDDL(0, getType(), theDoc, flags);

				}

			}// sxml not supported
		} // if doc not null

		return theDDL;
	}// generateCreateDDL

	/*
	 * Whether the document will be cloned before calling prepDiffDocForCreateDDL().
	 */
	protected boolean cloneBeforeCreate()
	{
		return false;
	}

	/**
	 * Generates the CREATE DDL for an object as several statements, split at the delimiter the generator puts
	 * between them.
	 */
	protected String[] generateCreateDDLs( int side)
	{
		String theDDL = null;
		String[] theDDLs = null;

		XMLDocument theDoc = getDocument();

		if (theDoc != null)
		{
			if (getState() == 4)
			{
				// Unlike generateCreateDDL, this always prepares the held document in place; a
				// subclass that needs the original afterwards must not rely on cloneBeforeCreate
				// here.
				CMDDLUtils.prepDiffDocForCreateDDL(theDoc, 2);
			}

			int flags = getSynchGen().getTransformParamFlags(getType(), 4);
			// Flag 0x1000 is ORed in so the generator emits the statements with that delimiter
			// between them; without it the split yields a single element.
			theDDL = generateSXML_TO_DDL(theDoc, flags | 0x1000);

			if (theDDL != null && theDDL.length() > 0)
			{
				try
				{
					// The regex matches the literal delimiter the generator puts between
					// statements; splitting keeps no delimiter and yields one entry per statement.
					theDDLs = theDDL.split("\\\\\\{\\]\\`C");// delimiter text: \{]`C
				}
				catch (PatternSyntaxException pse)
				{
					errorOutput("Caught PatternSyntaxException:");
					pse.printStackTrace();
				}
			}// there is some ddl string
		}// if doc not null
		return theDDLs;
	}// generateCreateDDLs

	/**
	 * Some objects need to return multiple creates.
	 */
	protected boolean isMultilineCreateDDL()
	{
		return false;
	}

	protected String generateSXML_TO_DDL(XMLDocument theDoc, int flags)
	{
		return getSynchGen().generateDDL(4, getType(), theDoc, flags);
	}

	/**
	 * Objects will need to override this if they want left side data gen.
	 * 
	 * @throws Exception
	 */
	protected void genCopyDataLeftDDL() throws SQLException, Exception
	{
	}

	protected void genCopyDataRightDDL( Vector ddlVec) throws SQLException
	{
		// Objects may need to override this to generate the DDL used to copy table data. Our default
		// implementation has no table data to move.
	}

	protected void genCopyStatisticsDDL( Vector ddlVec) throws SQLException
	{
		// Objects may need to override this to generate the DDL used to copy statistics. Our default
		// implementation has no statistics to move.
	}

	//
	// Support for getting source/target definition data
	//
	/**
	 * Find attribute from description document. The specific attribute is described by the SXMLXPaths followed by the
	 * "att" parameter.
	 * 
	 * @param att
	 *            Attribute for which to return value
	 * @return Either the source or target value prevailing at the time. If there's only one value and it's not indicated
	 *         as from source or target, then the value is returned.
	 */
	protected String getAttribute( int side, int att)
	{
		String xpath = SXMLXpaths.getXPath(getType(), att);

		return getAttribute(side, xpath);
	}

	protected String getAttribute( int side, String xpath)
	{
		// Return null if the object isn't on the asked side

		if ((side == 1 && getCompState() == 2)
				|| (side == 2 && getCompState() == 1))
		{
			return null;
		}

		String attValue = null;

		if (xpath != null)
		{
			XMLNode attNode = getNode(side, xpath);

			if (attNode != null)
			{
				if (attNode.hasAttributes())
				{
					// first check if there is an attribute "src"
					Attr att = null;
					NamedNodeMap namedNodeMap = attNode.getAttributes();
					Attr srcAtt = (Attr) namedNodeMap.getNamedItem("src");
					if (srcAtt != null)
					{
						// src is 1 for target or 2 for source; only use the value on the matching side
						String colSide = srcAtt.getValue();
						if (("1".equals(colSide) && (side == 1))
								|| ("2".equals(colSide) && (side == 2)))
						{
							attValue = CMXMLUtils.getRelativeTextNodeValue(attNode, null);
						}

					}// src attr

					if (attValue == null)
					{
						// on side 1 a value1 attribute takes precedence over the node's text
						if (side == 1)
						{
							att = (Attr) namedNodeMap.getNamedItem("value1");
							if (att != null)
							{
								attValue = att.getValue();
							}
							else
							{
								attValue = CMXMLUtils.getRelativeTextNodeValue(attNode, null);
							}
						}
						else
						{
							attValue = CMXMLUtils.getRelativeTextNodeValue(attNode, null);
						}
					}
				}// attnode has attrs
				else
				{
					attValue = CMXMLUtils.getRelativeTextNodeValue(attNode, null);
				}
			}// Attnode
		}// xpath

		return attValue;
	}// getAttribute

	/**
	 * sets the attribute on the appropriate side, ie modifies the massaged doc
	 * 
	 * @see getAttribute
	 */
	protected void setAttribute(int side, int att, String newValue)
	{
		String xpath = SXMLXpaths.getXPath(getType(), att);
		setAttribute(side, xpath, newValue);
	}

	protected void setAttribute( int side, String xpath, String newValue)
	{
		if ((side == 1 && getCompState() == 2)
				|| (side == 2 && getCompState() == 1))
		{
			return;
		}

		XMLNode attNode = getNode(side, xpath);
		if (attNode != null && attNode.hasAttributes())
		{
			NamedNodeMap namedNodeMap = attNode.getAttributes();
			Attr srcAtt = (Attr) namedNodeMap.getNamedItem("src");
			if (srcAtt != null)
			{
				// Check to see if src present, if so only set on side indicated.
				String colSide = srcAtt.getValue();
				if (("1".equals(colSide) && (side == 1))
						|| ("2".equals(colSide) && (side == 2)))
				{
					CMXMLUtils.setRelativeTextNodeValue(attNode, null, newValue);
				}
			}// src attr != null
			else
			{
				// Nodes without src are not changed. The value1 attribute is looked up but never
				// written.
				if (side == 1)
				{
					Attr valueAtt = (Attr) namedNodeMap.getNamedItem("value1");
				}
			}
		}// attnode != null
	}// setAttribute

	/**
	 * removes the attribute on the given side
	 * 
	 * @see getAttribute
	 * @return true if actually removed the node
	 */
	protected boolean removeAttribute(int side, int att)
	{
		String xpath = SXMLXpaths.getXPath(getType(), att);

		return removeAttribute(side, xpath);
	}// removeAttribute

	protected boolean removeAttribute( int side, String xpath)
	{
		if ((side == 1 && getCompState() == 2)
				|| (side == 2 && getCompState() == 1))
		{
			return false;
		}

		boolean didRemove = false;
		XMLNode attNode = getNode(side, xpath);
		if (attNode != null)
		{
			if (attNode.hasAttributes())
			{
				NamedNodeMap namedNodeMap = attNode.getAttributes();
				Attr srcAtt = (Attr) namedNodeMap.getNamedItem("src");
				if (srcAtt != null)
				{
					// Check to see if src present, if so only remove on side indicated.
					String colSide = srcAtt.getValue();
					if (("1".equals(colSide) && (side == 1))
							|| ("2".equals(colSide) && (side == 2)))
					{
						didRemove = CMXMLUtils.removeNode(attNode, null);
					}
				}// src attr != null

				if (didRemove == false)
				{ // did not remove it yet

					if (side == 1)
					{
						// on side 1 remove the value1 attribute if there is one.
						Attr valueAtt = (Attr) namedNodeMap.getNamedItem("value1");
						if (valueAtt != null)
						{
							// Only the value1 attribute is removed, so the node keeps its source
							// value.
							didRemove = CMXMLUtils.removeNode((XMLNode) valueAtt, null);
						}
						else
						{
							// remove the whole node
							didRemove = CMXMLUtils.removeNode(attNode, null);
						}
					}
					else
					{
						// remove attNode
						didRemove = CMXMLUtils.removeNode(attNode, null);
					}
				}// did not remove it yet
			}// attNode has attributes
			else
			{
				didRemove = CMXMLUtils.removeNode(attNode, null);
			}
		}// attnode != null
		return didRemove;
	}// removeAttribute

	/**
	 * Checks if a node exists, deals with src node attributes
	 * 
	 * @param att
	 * @return true if the node exists on side 1
	 */
	protected boolean nodeExists(int att)
	{
		return nodeExists(1, att);
	}

	protected boolean nodeExists(int side, int att)
	{
		String xpath = SXMLXpaths.getXPath(getType(), att);
		return nodeExists(side, xpath);
	}

	protected boolean nodeExists(String xpath)
	{
		return nodeExists(1, xpath);
	}

	protected boolean nodeExists(int side, String xpath)
	{
		boolean existsValue;

		XMLNode theNode = getNode(side, xpath);

		existsValue = theNode != null;
		return existsValue;
	}

	/**
	 * 
	 * @param side
	 * @param xpath
	 * @return the node represented by the xpath or NULL if the node doesn't exist on the given side
	 */
	protected XMLNode getNode( int side, String xpath)
	{
		if ((side == 1 && getCompState() == 2)
				|| (side == 2 && getCompState() == 1))
		{
			return null;
		}

		XMLNode theNode = null;
		XMLDocument theDoc = getDocument();

		if (xpath != null && theDoc != null)
		{
			theNode = CMXMLUtils.getNode(theDoc, xpath);

			if (theNode != null && theNode.hasAttributes())
			{
				NamedNodeMap namedNodeMap = theNode.getAttributes();
				Attr srcAtt = (Attr) namedNodeMap.getNamedItem("src");
				if (srcAtt != null)
				{
					String colSide = srcAtt.getValue();
					// A node carrying src is visible only on the side it names. Nodes without src
					// are visible on both sides.
					if ( !(("1".equals(colSide) && (side == 1)) || ("2"
							.equals(colSide) && (side == 2))))
					{
						theNode = null;
					}// eliminating node
				}// src attr
			}// has attrs
		}// XPATH
		return theNode;
	}// getNode

	/**
	 * Convenience method to get source and target column names.
	 */
	static void populateColumnLists(NodeList colNodes, Vector sourceCols, Vector targetCols)
	{
		if (colNodes != null && colNodes.getLength() > 0)
		{
			for (int i = 0; i < colNodes.getLength(); i++)
			{
				XMLNode nameNode = (XMLNode) colNodes.item(i);
				XMLNode listItemNode = (XMLNode) nameNode.getParentNode(); // <COL_LIST_ITEM>
				String colName = CMXMLUtils.getRelativeTextNodeValue(nameNode, null);

				// Nodes with no attributes on either the name or its list item are unchanged and
				// go to both lists. A src on the list item means the column is on one side only.
				// Otherwise value1 holds the target name. A changed node without value1 is added
				// to neither list.
				if (nameNode.hasAttributes() == false && listItemNode.hasAttributes() == false)
				{
					// unchanged, add name to src/target
					if (sourceCols != null)
					{
						sourceCols.addElement(colName);
					}
					if (targetCols != null)
					{
						targetCols.addElement(colName);
					}
				}
				else if (listItemNode.hasAttributes() && listItemNode.getAttributes().getNamedItem("src")!=null)

				{ // column on one side only
					Attr srcAtt = (Attr) listItemNode.getAttributes().getNamedItem("src");
					String colSide = srcAtt.getValue();
					if (("1".equals(colSide)) && (targetCols != null))
					{
						targetCols.addElement(colName);
					}
					else if ("2".equals(colSide) && sourceCols != null)
					{
						sourceCols.addElement(colName);
					}
				}
				else
				{ // changed name
					NamedNodeMap attrs = nameNode.getAttributes();
					Attr valueAtt = (Attr) attrs.getNamedItem("value1");
					if (valueAtt != null)
					{
						if (sourceCols != null)
						{
							sourceCols.addElement(colName);
						}
						if (targetCols != null)
						{
							targetCols.addElement(valueAtt.getValue());
						}
					} // value1
				}
			}// for
		}// colNodes
	}// populateColumnLists

	/**
	 * Method to extract a text value from a node for the appropriate source or target
	 * 
	 * 
	 * @param node
	 * @param side
	 *            source/target
	 * @return the value1 attribute for side other than 2 if present, otherwise the node's text
	 */
	static String getNodeTextValue(XMLNode node, int side)
	{
		String text = null;
		// A node without attributes, or any node read for the source side, returns its own text.
		if ((side == 2) || (node.hasAttributes() == false))
		{
			text = CMXMLUtils.getRelativeTextNodeValue(node, null);
		}
		else
		{
			NamedNodeMap attrs = node.getAttributes();
			Attr valueAtt = (Attr) attrs.getNamedItem("value1");
			if (valueAtt != null)
			{
				text = valueAtt.getValue();
			}
			else
			{
				text = CMXMLUtils.getRelativeTextNodeValue(node, null);
			}
		}
		return text;
	}

	public void genLeft() throws SQLException, Exception
	{
		// Generate the DROP DDL.

		if (getGenLeftDone() == false)
		{
			// Artifacts never get a DROP statement. They are still marked as done, so genLeft runs
			// at most once.
			if (getIsArtifact() == false && (getState() == 5 || (getState() == 4)))
			{
				putStep(getDropDDL());
				setIsCreated(false);
			}
			setGenLeftDone(true);
		}
	}// genLeft

	public void genRight() throws SQLException, Exception
	{
		// Generate the CREATE or MODIFY DDL as appropriate

		if (getGenRightDone() == false)
		{

			switch (getState())
			{
			case 2:
			case 4:
				setIsCreated(true);
				break;
			case 1:
			case 5:
				// Unchanged (1) and dropped (5) objects have no right-side DDL; the flag is set so
				// later calls return at once.
				setGenRightDone(true);
				releaseDDL();
				return;
			case 3:
				// Nothing to do, we'll go right to the DDL below
				break;
			case 6:
				// State 6 only recompiles the existing object, so no create or alter DDL applies.
				putStep(getRecompileDDL());
				setGenRightDone(true);
				releaseDDL();
				return;

			default:

				// A state that we weren't written to handle
				diagOutput("Tried to gen right DDL for object " + getKey() + " in state: " + getState());
				setGenRightDone(true);
				releaseDDL();
				return;
			} // state

			if (getIsArtifact() == false)
			{
				// Stored DDL is emitted by marking its script row as a step; otherwise each
				// in-memory statement is put in order, followed by the comment DDL.
				if (storeCreateDDL() && m_scriptRowid != null)
				{
					getSynchGen().updateStep(m_scriptRowid);
				}
				else {
					Vector ddlV = getRightDDL();
					if (ddlV != null)
					{
						Iterator ddlI = ddlV.iterator();
						while (ddlI.hasNext())
						{
							String stmt = (String) ddlI.next();
							putStep(stmt);
						}// while have more to do
					}// if we have ddl

					// Generate comment DDL after commands
					if (CMSynchGenerator.isCommentableType(getType()))
					{
						putComments(); // handles null already
					}
				}// store create is false
			}// isArtifact is false
		} // is gen right done
		// This is reached both after generating and when the guard skips generation, so the DDL is
		// released either way and a second call does nothing.
		setGenRightDone(true);
		releaseDDL();
	}

	/**
	 * Implement this method if the work item has dependent objects whose left side DDL should be generated.
	 * 
	 * @throws Exception
	 */
	public void genLeftDependents() throws SQLException, Exception
	{
	} // genLeftDependents

	/**
	 * Implement this method in work items with dependencies. The dependent objects will be asked to generate their
	 * DDL.
	 * 
	 * @throws Exception
	 */
	public void genRightDependents() throws SQLException, Exception
	{
	}// genRightDependents

	/**
	 * Decide which work items depend on walking through their dependencies.
	 * 
	 * @param typecode
	 * @return true for the types whose dependents are processed
	 */
	static boolean getProcessDependents(int typecode)
	{
		boolean pd;
		switch (typecode)
		{
		// Types 0, 16, 17 and 19 have their dependents walked.
		case 0:
		case 16:
		case 17:
		case 19:
			pd = true;
			break;

		default:
			pd = false;
			break;
		}
		return pd;
	}// getProcessDependents

	// ---------------------------------------------------------
	// MEMORY MANAGEMENT
	// ---------------------------------------------------------

	protected void releaseDDL()
	{
		// alter
		freeDDLVector(m_alterDDL);
		m_alterDDL = null;
		// create
		freeDDLVector(m_createDDL);
		m_createDDL = null;
		// copy
		freeDDLVector(m_copyDDL);
		m_copyDDL = null;
		// comment
		freeDDLVector(m_comments);
		m_comments = null;
	}// releaseDDL

	protected void freeDDLVector(Vector ddlV)
	{
		if (ddlV != null)
		{
			// The vectors are emptied as well as dereferenced, so anyone still holding a reference
			// sees them as empty.
			ddlV.removeAllElements();
		}
	}

	// Flags tracking whether the object was dropped or created and whether
	// genLeft() and genRight() have already run for this work item.

	void setIsDropped( boolean isDropped)
	{
		m_objectDropped = isDropped;
	}

	protected boolean getIsDropped()
	{
		return m_objectDropped;
	}

	void setIsCreated( boolean isCreated)
	{
		m_objectCreated = isCreated;
	}

	protected boolean getIsCreated()
	{
		return m_objectCreated;
	}

	protected void setGenLeftDone( boolean gl)
	{
		m_genLeft = gl;
	}

	protected boolean getGenLeftDone()
	{
		return m_genLeft;
	}

	protected void setGenRightDone( boolean gr)
	{
		m_genRight = gr;
	}

	protected boolean getGenRightDone()
	{
		return m_genRight;
	}

	protected boolean getDependentsMustRecompile()
	{
		return m_depsMustRecompile;
	}

	protected void setDependentsMustRecompile( boolean mr)
	{
		m_depsMustRecompile = mr;
	}

	/**
	 * Convenience to check whether done with processing, ie don't do it more than once.
	 * 
	 * @return done already
	 */
	protected boolean processingDone()
	{
		// Unchanged items (state 1) count as done even before genRight has run.
		return (getState() == 1) || getGenRightDone();
	}

	/**
	 * A deferred message keeps its arguments until it is published. publish goes false once it has
	 * been sent or suppressed.
	 */
	class DeferredMessage
	{
		String msgType;

		String severity;

		CMUtilComment problem;

		CMUtilComment action;

		int objType;

		String objSchema;

		String objName;

		String probCode;

		boolean publish;

		DeferredMessage(String messageType, String severity, CMUtilComment problem, CMUtilComment action, int objType,
				String objSchema, String objName, String problemCode)
		{
			this.publish = true;
			this.msgType = messageType;
			this.severity = severity;
			this.problem = problem;
			this.action = action;
			this.objType = objType;
			this.objSchema = objSchema;
			this.objName = objName;
			this.probCode = problemCode;
		}
	}
}// CMSynchWorkItem
