package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.ObjectTypeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.objtype.BaseObjectType;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class ObjectType extends BaseObjectType
{
	// SQL generator
	private ObjectTypeSQLGenerator m_ObjectTypeSQLGenerator = null;

	// resource bundle
	ResourceBundle m_objTypeRb = null;
	ResourceBundle m_dbRb = null;

	// attribute sequencer - primary key of attribute list
	private short attrSequencer = 0;

	// method sequencer - primary key of method list
	private short methSequencer = 0;

	// flag if Oracle Version is >= 8.0
	private static boolean bGrEq80 = false;
	// flag if Oracle Version is >= 8.1
	private static boolean bGrEq81 = false;

	private OTAttrDataSource                m_OTAttrDataSource                = null;
	private OTAttrUIDataSource              m_OTAttrUIDataSource              = null;
	private OTMethDataSource                m_OTMethDataSource                = null;
	private OTMethUIDataSource              m_OTMethUIDataSource              = null;
	private OTMethParameterDataSource       m_OTMethParameterDataSource       = null;
	private OTMethParameterUIDataSource     m_OTMethParameterUIDataSource     = null;
	private ViewOTMethUIDataSource          m_viewOTMethUIDataSource          = null;
	private ViewOTMethDataSource            m_viewOTMethDataSource            = null;

	private Vector  oldparamlist = new Vector();
	private OTMeth  oldmeth      = new OTMeth();
	private String  oldbody      = null;

	// Parameter variables
	private String  m_predefinedType   = "";
	private String  temprow;
	private String  m_addEditMethodHeader;
	private String  m_paramHeader      = null;
	private String  m_lovParams        = null;
	private String  m_loginUser        = "";
	private String  m_otAttrFullName   = "";
	private String  m_otMethRetFullName = "";
	private String  m_otMethParamFullName = "";
	private String  m_event = "";

	// button enablement flags
	private boolean m_disableShowSQL   = false;
	private boolean m_disableRevert    = false;
	private boolean m_disableApply     = false;


	/**
	 * Constructor
	 */
	public ObjectType()
	{
		// initialize
		this.setCurrentAttributes(new ObjectTypeAttributes());
		this.setOriginalAttributes(new ObjectTypeAttributes());
	}

	/**
	 * Get ResourceBundle
	 * @return ResourceBundle
	 */
	public ResourceBundle getObjTypeRb()
	{
		if ( m_objTypeRb == null )
			m_objTypeRb = ResourceBundle.getBundle(ObjectTypeMsg.class.getName(), getLocale());

		return m_objTypeRb;
	}

	/**
	 * Get ResourceBundle
	 * @return ResourceBundle
	 */
	public ResourceBundle getDbRb()
	{
		if ( m_dbRb == null )
			m_dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

		return m_dbRb;
	}

	/**
	 * set login schema
	 * @return void
	 */
	public void setLoginUser(String user)
	{
		m_loginUser = user;
	}

	/**
	 * True if we are creating an object
	 * @return true if we are creating an object
	 */
	public boolean getCreatingObject()
	{
		return isCreating();
	}

	/**
	 * Get the SQL generator
	 * @return SQL generator
	 */
	public EMObjectSQLGenerator getSQLGenerator()
	{
		if ( m_ObjectTypeSQLGenerator == null )
			m_ObjectTypeSQLGenerator = ObjectTypeSQLGenerator.getInstance();
		return m_ObjectTypeSQLGenerator;
	}

	/**
	 * Get the SQL String
	 * @return String
	 */
	public String getSQLText()
	{
		String sql = "";
		Vector SQLs = null;

		if (isCreating())
		{
			 SQLs = this.getCreateSQLs();
		}
		else
		{
			 SQLs = this.getEditSQLs();
		}

		// Each statement ends with a newline, so an empty or null list gives "".
		if (SQLs != null)
			for (int i=0; i<SQLs.size(); i++)
				sql += (String)SQLs.elementAt(i) + "\n";

		return sql;
	}

	/**
	 * Get data initializer
	 * @return database initializer for initialization type 0, otherwise null
	 */
	public EMObjectInitializer getInitializer()
	{

		int iniType = this.getInitializationType();

		// create initializer here
		if (iniType == 0)
			return DBObjectTypeInitializer.getInstance();
		else
			return null;
	}

	/**
	 * Content initialization routine only
	 * Sets up internal structures from attributes
	 * @throws AdminObjectException
	 */
	public void initializeAll() throws AdminObjectException
	{
		// Sequencers are built from the lists that initialize fills, so this order is required.
		this.initialize();
		// set the id sequencers
		this.setSequencers();
	}

	/**
	 * Refresh data
	 */
	public void refresh()
	{
		// Refresh reloads only existing objects; a type being created keeps its unsaved state.
		// Initialization errors are dropped.
		if (!this.isCreating())
		{
			this.setInitialized(false);
			try { initialize(); }
			catch (AdminObjectException e) {}
		}
	}

	/**
	 * unescape the name from underlying data
	 * @return unescaped object type name
	 */
	public String getObjectName()
	{
		String namebody = this.getName();
		if (namebody == null) return "";
		return BeanUtils.prepForDisplay(namebody);
	}

	/**
	 * get the name as stored in the attributes - this is used when lov returns { schema, name }
	 * @return object type name as stored
	 */
	public String getAttrObjectName()
	{
		String namebody = this.getName();
		if (namebody == null) return "";
		return namebody;
	}

	/**
	 * return schema name
	 * @return schema name
	 */
	public String getAttrSchemaName()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.getSchemaName();
	}

	/**
	 * set object type name
	 * @param name object type name
	 * @return void
	 */
	public void setObjectName(String name)
	{
		this.setName (BeanUtils.prepForSQL(name));
	}

	/**
	 * set lov params from hidden field value
	 * @param lovParams lov params
	 */
	public void setLOVParams(String lovParams)
	{
		m_lovParams = lovParams;
	}

	/**
	 * get lov params
	 * @return lov params
	 */
	public String getLOVParams()
	{
		return m_lovParams;
	}

	/**
	 * get the destination for page submission
	 * @return String
	 */
	public String getDestination()
	{
		return resolveURLPrefix("/objecttype");
	}

	/**
	 * get the lov select schema javascript link  for objectType.jsp
	 * @return String for Schema LOV link
	 */
	public String getSelectSchemaDest()
	{
		return "javascript:launchLov('"+getDestination()+"?event=selectSchema',700,500)";
	}


	/**
	 * get the lov select parameter user defined object javascript link  for objectType.jsp
	 * @return String for user defined object LOV link
	 */
	public String getSelectUserObjectDest()
	{
		return "javascript:launchLov('"+getDestination()+"?event=selectUserObject',700,500)";
	}

 	/**
	 * get the lov select parameter user defined object javascript link  for objectType_ud.jsp
	 * @return String for user defined object LOV link
	 */
	public String getSelectUserObjectUD()
	{
		return "javascript:launchLov('"+getDestination()+"?event=selectUserObjectUD',700,500)";
	}

	/**
	 * get the lov select return User defined object Javascript link	for objectType.jsp
	 * @return String for user defined object LOV link
	 */
	public String getSelectRetUserObjectDest()
	{
		return "javascript:launchLov('"+getDestination()+"?event=selectRetUserObject',700,500)";
	}

	/**
	 * get the labels for the available PL/SQL types
	 * @return labels
	 */
	public String[] getPLSQLTypes()
	{
		return TypeUtils.PLSQLTypes;
	}

	/**
	 * get all supported predefined types
	 * @return all types
	 */
	public String[] getAllPredefinedTypes()
	{
		String[] pt = new String[3];
		pt[0] = this.getNLSMsg("PREDEF_TYPE"); // get from nls
		pt[1] = this.getNLSMsg("USER_TYPE"); // get from nls
		pt[2] = this.getNLSMsg("PLSQL_TYPE"); // get from nls
		return pt;
	}

	/**
	 * get value of field being edited temporarily
	 * @return String temprow
	 */
	public String getTempRow()
	{
		return temprow;
	}

	/**
	 * set value of field being edited temporarily
	 * @param s value of field being edited
	 */
	public void setTempRow(String s)
	{
		temprow = new String(s);
	}

	/**
	 * get header
	 * @return String header
	 */
	public String getHeader()
	{
		String header = "";
		Object[] args = { this.getSchemaName(), this.getName() };
		// Mode 0 is create and mode 2 is view; every other mode shows the edit header.
		switch (this.getMode())
		{
			case 0:
				header = this.getNLSMsg("CREATE_OBJ_TYPE");
				break;
			case 2:
				header = this.getNLSMsg("VIEW_OBJ_HEADER", args);
				break;
			default:
				header = this.getNLSMsg("EDIT_OBJ_HEADER", args);
		}
		return header;
	}

	/**
	 * Set the parameter header
	 * @param header parameter header
	 */
	public void setParamHeader(String header)
	{
		m_paramHeader = header;
	}

	/**
	 * Get the parameter header
	 * @return parameter header
	 */
	public String getParamHeader()
	{
		return m_paramHeader;
	}

	/**
	 * Get the lov param title
	 * @return String param title
	 */
	public String getParamTitle()
	{
		Object[] args = new Object[]{ this.getParamHeader()};
		return java.text.MessageFormat.format(
			ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale()).getString("TITLE"), args);
	}

	/**
	 * get NLS string from panel resource bundle
	 * @param msgID message id
	 * @return String
	 */
	public String getNLSMsg(String msgID)
	{
		return super.getNLSMsg(ObjectTypeMsg.class.getName(), msgID);
	}

	/**
	 * get NLS string from panel resource bundle using replacement args
	 * @param msgID message id
	 * @param args replacement arguments
	 * @return String
	 */
	public String getNLSMsg(String msgID, Object[] args)
	{
		return super.getNLSMsg(ObjectTypeMsg.class.getName(), msgID, args);
	}

	/**
	 * get the method header
	 * @return String
	 */
	public String getMethodHeader()
	{
		return m_addEditMethodHeader;
	}

	/**
	 * set the method header
	 * @param type method header
	 */
	public void setMethodHeader(String type)
	{
		m_addEditMethodHeader = type;
	}

	/**
	 * this method return the method body header. Used when DDL is generated
	 * from Java code
	 * @return header
	 */
	public String getTypeBodyHeader()
	{
		return "TYPE BODY " + this.getSchemaName()+ "." + this.getName()+ " IS";
	}

	/**
	 * this method return the method body footer. Used when DDL is generated
	 * from Java code
	 * @return footer
	 */
	public String getTypeBodyFooter()
	{
		return "END;";
	}

	/**
	 * get schema of the method parameter type
	 * @return String
	 */
	public String getTypeSchema ()
	{
		return ((this.getOTMethParameterDataSource())).getParamTypeSchema();
	}

	/**
	 * get name of the method parameter type
	 * @return String
	 */
	public String getTypeName ()
	{
		return ((this.getOTMethParameterDataSource())).getParamTypeName();
	}

	/**
	 * get type body
	 * @return String
	 */
	public String getTypeBody ()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.typeBody;
	}

	/**
	 * get number of rows for text area
	 * @return String
	 */
	public String getNumRows ()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return new Integer(current.numLineOfTypeBody).toString();
	}

	/**
	 * set type body for attributes
	 * @param s String to set
	 */
	public void setTypeBody(String s)
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		current.typeBody = s;
	}

	/**
	 * get the attribute list
	 * @return Vector
	 */
	public Vector getAttrList()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.attrList;
	}

	/**
	 * get the method list
	 * @return Vector
	 */
	public Vector getMethList()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.methList;
	}

	/**
	 * WNDS PRAGMA Default value for a method
	 * @return boolean PRAGMA WNDS default
	 */
	public boolean getBDefPragmaWNDS()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.bDefPragmaWNDS;
	}

	/**
	 * WNPS PRAGMA Default value for a method
	 * @return boolean PRAGMA WNPS default
	 */
	public boolean getBDefPragmaWNPS()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.bDefPragmaWNPS;
	}

	/**
	 * RNDS PRAGMA Default value for a method
	 * @return boolean PRAGMA RNDS default
	 */
	public boolean getBDefPragmaRNDS()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.bDefPragmaRNDS;
	}

	/**
	 * RNPS PRAGMA Default value for a method
	 * @return boolean PRAGMA RNPS default
	 */
	public boolean getBDefPragmaRNPS()
	{
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();
		return current.bDefPragmaRNPS;
	}

	/**
	 * get the selected index in the parameter data source
	 * @return integer - index of parameter
	 */
	public int getSelectedIndex()
	{
		return ((OTMethParameterDataSource)(this.getOTMethParameterUIDataSource().getTwoDDataSource())).getSelectedIndex();
	}

	/**
	 * set the selected index in the parameter data source
	 * @return void
	 */
	public void setSelectedIndex(int i)
	{
		((OTMethParameterDataSource)(this.getOTMethParameterUIDataSource().getTwoDDataSource())).setSelectedIndex(this, i);
	}

	/**
	 * Get the ui data source for the method parameter table
	 * @return UIDataSource for the method parameter
	 */
	public OTMethParameterUIDataSource getOTMethParameterUIDataSource()
	{
		if (m_OTMethParameterUIDataSource == null)
		{
			// The parameter table is bound to the paramList of the method selected right now, and
			// each later call rebinds it to the method that is then selected.
			m_OTMethParameterDataSource = new OTMethParameterDataSource(((this.getOTMethDataSource().getMethAt( this.getOTMethDataSource().getSelectedIndex()))).paramList);
			m_OTMethParameterDataSource.setLocale(this.getLocale());

			m_OTMethParameterUIDataSource  = new OTMethParameterUIDataSource(m_OTMethParameterDataSource, this);
			m_OTMethParameterUIDataSource.setIndexOfFirstVisibleRow(0);
		}
		else
		{
			m_OTMethParameterDataSource.setObjects(((this.getOTMethDataSource().getMethAt( this.getOTMethDataSource().getSelectedIndex()))).paramList);
		}
		return m_OTMethParameterUIDataSource;
	}

	/**
	 * Get the data source for the method parameter table
	 * @return DataSource for the method parameter
	 */
	public OTMethParameterDataSource getOTMethParameterDataSource()
	{
		// Unlike the UI getter, this reuses an existing data source without rebinding, so it may
		// still show the parameters of an earlier selected method.
		if (m_OTMethParameterDataSource == null)
			m_OTMethParameterDataSource = new OTMethParameterDataSource(((this.getOTMethDataSource().getMethAt( this.getOTMethDataSource().getSelectedIndex()))).paramList);
		return m_OTMethParameterDataSource;
	}

	/**
	 * get the rowcount of the parameter table
	 * @return integer - number of rows
	 */
	public int getOTMethParamRowCount()
	{
		return this.getOTMethParameterDataSource().getRowCount();
	}

	/**
	 * get the selected index of parameter table
	 * @return integer - selected index
	 */
	public int getOTMethParamSelectedIndex()
	{
		return this.getOTMethParameterDataSource().getSelectedIndex();
	}

	/**
	 * get the selected index of parameter table for ui
	 * @return integer - selected index
	 */
	public int getOTMethParamSelectedIndexUI()
	{
		return this.getOTMethParameterDataSource().getSelectedIndexUI();
	}

	/**
	 * get the parameter directions
	 * @return String array
	 */
	public String[] getDirections()
	{
		return this.getOTMethParameterDataSource().getDirections();
	}

	/**
	 * get the method parameter name
	 * @return String
	 */
	public String getOTMethParamName()
	{
		return this.getOTMethParameterDataSource().getParamName();
	}

	/**
	 * get the method parameter type
	 * @return String
	 */
	public String getParamType()
	{
		return this.getOTMethParameterDataSource().getParamTypeName();
	}

	/**
	 * get the method parameter direction
	 * @return String
	 */
	public String getDirection()
	{
		return this.getOTMethParameterDataSource().getParamDirection();
	}

	/**
	 * get the name of the method parameter predefined type
	 * @return String
	 */
	public String getOTMethParamPredefTypeName()
	{
		return this.getOTMethParameterDataSource().getParamTypeName();
	}

	/**
	 * get the length of the method parameter predefined type
	 * @return String
	 */
	public String getOTMethParamPredefTypeLength()
	{
		return this.getOTMethParameterDataSource().getParamTypeLength();
	}

	/**
	 * get the method parameter direction
	 * @return String
	 */
	public String getOTMethParamDirection()
	{
		return this.getOTMethParameterDataSource().getParamDirection();
	}

	/**
	 * get the method parameter type
	 * @return String
	 */
	public String getOTMethParamFullObjectNameFromDS()
	{
		// The schema getter must not return null; an empty schema yields the bare type name,
		// otherwise "schema.name".
		if ( this.getOTMethParameterDataSource().getParamTypeSchema().equals(""))
			return this.getOTMethParameterDataSource().getParamTypeName();
		else
			return this.getOTMethParameterDataSource().getParamTypeSchema() + "." + this.getOTMethParameterDataSource().getParamTypeName();
	}

	/**
	 * set the method parameter type schema and name from the full name
	 */
	public void setOTMethParamFullObjectNameToDS()
	{
		// The full name is parsed twice, once for the schema and once for the name.
		this.getOTMethParameterDataSource().setParamTypeSchema(TypeUtils.parseFullObjectType(m_otMethParamFullName)[0]);
		this.getOTMethParameterDataSource().setParamTypeName(TypeUtils.parseFullObjectType(m_otMethParamFullName)[1]);
	}

	/**
	 * Get the method parameter type. If it's predefined or plsql,
	 * use the full object name. If it's user defined, use the name from
	 * UI
	 *
	 * @return String
	 */
	public String getOTMethParamFullObjectName()
	{
		String typeName = this.getOTMethParameterDataSource().getParamTypeName();
		if ( typeName == null)
			typeName = "";

		// For a new parameter of user type, and for an edited parameter whose stored type is
		// neither predefined nor PL/SQL, the name comes from the data source; otherwise the value
		// last set from the UI is returned.
		if ( getPredefinedType().equals(this.getNLSMsg("USER_TYPE")) && m_event.equals("addParam"))
			return this.getOTMethParamFullObjectNameFromDS();
		else if ( m_event.equals("editParam") && !TypeUtils.isPredefinedObjectType(typeName) && !TypeUtils.isPLSQLObjectType(typeName))
			return this.getOTMethParamFullObjectNameFromDS();
		else
			return m_otMethParamFullName;
	}

	/**
	 * Set the method parameter user defined type for UIbeans only
	 * @return void
	 */
	public void setOTMethParamFullObjectName(String s)
	{
		m_otMethParamFullName = s;
	}

	/**
	 * Get the method parameter type reference
	 * @return true if it's a ref
	 */
	public boolean getOTMethParamTypeRef()
	{
		if ( this.getOTMethParameterDataSource().getParamTypeRef().equals("REF"))
			return true;
		else
			return false;
	}

	/**
	 * Set the index of the selected method parameter
	 * @param i row index
	 */
	public void setOTMethParamSelectedIndex(int i)
	{
		this.getOTMethParameterDataSource().setSelectedIndex(this, i);
	}

	/**
	 * Set the name of the method parameter
	 * @param s new name
	 */
	public void setOTMethParamName(String s)
	{
		this.getOTMethParameterDataSource().setParamName(s);
	}

	/**
	 * Set the name of the method parameter predefined type
	 * @param s new type
	 */
	public void setOTMethParamPredefTypeName(String s)
	{
		this.getOTMethParameterDataSource().setParamTypeName(s);
	}

	/**
	 * Set the method parameter direction
	 * @param s new direction
	 */
	public void setOTMethParamDirection(String s)
	{
		try
		{
			this.getOTMethParameterDataSource().setParamDirection(s);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Set the method parameter type reference
	 * @param b true if its a ref
	 */
	public void setOTMethParamTypeRef(boolean b)
	{
		if (b)
			this.getOTMethParameterDataSource().setParamTypeRef( "REF" );
		else
			this.getOTMethParameterDataSource().setParamTypeRef( "" );
	}

	/**
	 * Get the ui data source for the attribute table
	 * @return UIDataSource for the attribute
	 */
	public OTAttrUIDataSource getOTAttrUIDataSource()
	{
		// The attribute UI source is built once; later calls rebind its data source to the current
		// attribute list, which may have been replaced since.
		if (m_OTAttrUIDataSource == null)
		{
			m_OTAttrDataSource = new OTAttrDataSource(this.getAttrList());
			m_OTAttrDataSource.setLocale( this.getLocale() );

			m_OTAttrUIDataSource  = new OTAttrUIDataSource(m_OTAttrDataSource);
			m_OTAttrUIDataSource.setIndexOfFirstVisibleRow(0);
		}
		else
		{
			m_OTAttrDataSource.setObjects(this.getAttrList());
		}
		return m_OTAttrUIDataSource;
	}

	/**
	 * Get the data source for the attribute table
	 * @return DataSource for the attribute
	 */
	public OTAttrDataSource getOTAttrDataSource()
	{
		// When created here, the data source gets no locale, unlike the one built by
		// getOTAttrUIDataSource.
		if (m_OTAttrDataSource == null)
			m_OTAttrDataSource = new OTAttrDataSource(this.getAttrList());
		return m_OTAttrDataSource;
	}

	/**
	 * get the selected index of attribute table
	 * @return integer - selected index
	 */
	public int getOTAttrSelectedIndex()
	{
		return this.getOTAttrDataSource().getSelectedIndex();
	}

	/**
	 * get the selected index of attribute table for ui
	 * @return integer - selected index
	 */
	public int getOTAttrSelectedIndexUI()
	{
		return this.getOTAttrDataSource().getSelectedIndexUI();
	}

	/**
	 * set the selected index of attribute table
	 */
	public void setOTAttrSelectedIndex(int i)
	{
		this.getOTAttrDataSource().setSelectedIndex(this, i);
	}

	/**
	 * get the rowcount of the attribute table
	 * @return integer - number of rows
	 */
	public int getOTAttrRowCount()
	{
		return this.getOTAttrDataSource().getRowCount();
	}

	/**
	 * get the attribute name
	 * @return String
	 */
	public String getOTAttrName()
	{
		return this.getOTAttrDataSource().getAttrName();
	}

	/**
	 * set the attribute name
	 * @param s new name
	 */
	public void setOTAttrName(String s)
	{
		this.getOTAttrDataSource().setAttrName(s);
	}

	/**
	 * get the attribute type name - for pre-defined objects
	 * @return String
	 */
	public String getOTAttrTypeName()
	{
		return this.getOTAttrDataSource().getAttrTypeName();
	}

	/**
	 * set the attribute type name - for pre-defined objects
	 * @return void
	 */
	public void setOTAttrTypeName(String s)
	{
		this.getOTAttrDataSource().setAttrTypeName(s);
	}

	/**
	 * get the attribute type length - for pre-defined objects
	 * @return String
	 */
	public String getOTAttrTypeLength()
	{
		return this.getOTAttrDataSource().getAttrTypeLength();
	}

	/**
	 * set the attribute type length - for pre-defined objects
	 * @return void
	 */
	public void setOTAttrTypeLength(String s)
	{
		this.getOTAttrDataSource().setAttrTypeLength(s);
	}

   /**
	 * get the attribute type precision - for pre-defined objects
	 * @return String
	 */
	public String getOTAttrTypePrecision()
	{
		return this.getOTAttrDataSource().getAttrTypePrecision();
	}

	/**
	 * set the attribute type precision - for pre-defined objects
	 * @return void
	 */
	public void setOTAttrTypePrecision(String s)
	{
		this.getOTAttrDataSource().setAttrTypePrecision(s);
	}

   /**
	 * get the attribute type ref - for user-defined objects
	 * @return boolean
	 */
	public boolean getOTAttrTypeRef()
	{
		if (this.getOTAttrDataSource().getAttrTypeRef().equals("REF"))
			return true;
		else
			return false;
	}

	/**
	 * set the attribute type ref - for user-defined objects
	 * @return void
	 */
	public void setOTAttrTypeRef(boolean b)
	{
		if ( b)
			this.getOTAttrDataSource().setAttrTypeRef("REF");
		else
			this.getOTAttrDataSource().setAttrTypeRef("");
	}

	/**
	 * get the attribute type schema - for user-defined objects
	 * @return String
	 */
	public String getOTAttrTypeSchema()
	{
		return this.getOTAttrDataSource().getAttrTypeSchema();
	}

	/**
	 * set the attribute type schema - for user-defined objects
	 * @return void
	 */
	public void setOTAttrTypeSchema(String s)
	{
		this.getOTAttrDataSource().setAttrTypeSchema(s);
	}

	/**
	 * get the attribute type
	 * @return String
	 */
	public String getOTAttrFullObjectNameFromDS()
	{ 
		if ( this.getOTAttrDataSource().getAttrTypeSchema().equals(""))
			return this.getOTAttrDataSource().getAttrTypeName();
		else
			return this.getOTAttrDataSource().getAttrTypeSchema() + "." + this.getOTAttrDataSource().getAttrTypeName();
	}

	/**
	 * set the attribute type schema and name from the full name
	 */
	public void setOTAttrFullObjectNameToDS()
	{
		this.getOTAttrDataSource().setAttrTypeSchema(TypeUtils.parseFullObjectType(m_otAttrFullName)[0]);
		this.getOTAttrDataSource().setAttrTypeName(TypeUtils.parseFullObjectType(m_otAttrFullName)[1]);
	}

	/**
	 * set the current page event; it decides where the full
	 * name of a user defined type is taken from
	 * @return void
	 */
	public void setEvent(String event)
	{
		m_event = event;
	}

	/**
	 * get the attribute type - from the data source for editAttr or addAttr,
	 * otherwise the value set from the UI
	 * @return String
	 */
	public String getOTAttrFullObjectName()
	{ 
 		// During attribute add or edit the full type name comes from the data source; on other
 		// events it is the value the UI posted.
 		if ( m_event.equals("editAttr") || m_event.equals("addAttr"))
			return this.getOTAttrFullObjectNameFromDS();
		else
			return m_otAttrFullName;
	}

	/**
	 * Set the attribute user defined type for UIbeans only
	 * @return void
	 */
	public void setOTAttrFullObjectName(String s)
	{
		m_otAttrFullName = s;	
	}

	/**
	 * get the oracle defined types
	 * @return labels
	 */
	public String[] getOTAttrObjectTypeChoices()
	{
		String[] pt = new String[2];
		pt[0] = this.getNLSMsg("PREDEF_TYPE"); // get from nls
		pt[1] = this.getNLSMsg("USER_TYPE"); // get from nls
		return pt;
	}

	/**
	 * Get the ui data source for the view method table
	 * @return UIDataSource for the view method table
	 */
	public ViewOTMethUIDataSource getViewOTMethUIDataSource()
	{
		if (m_viewOTMethUIDataSource == null)
		{
			m_viewOTMethDataSource = new ViewOTMethDataSource(this.getMethList());
			m_viewOTMethDataSource.setLocale( this.getLocale() );

			m_viewOTMethUIDataSource  = new ViewOTMethUIDataSource(m_viewOTMethDataSource);
			m_viewOTMethUIDataSource.setIndexOfFirstVisibleRow(0);
		}
		else
		{
			m_viewOTMethDataSource.setObjects(this.getMethList());
		}
		return m_viewOTMethUIDataSource;
	}

	/**
	 * Get the ui data source for the method table
	 * @return UIDataSource for the method
	 */
	public OTMethUIDataSource getOTMethUIDataSource()
	{
		if (m_OTMethUIDataSource == null)
		{
			m_OTMethDataSource = new OTMethDataSource(this.getMethList());
			m_OTMethDataSource.setLocale( this.getLocale() );

			m_OTMethUIDataSource  = new OTMethUIDataSource(m_OTMethDataSource);
			m_OTMethUIDataSource.setIndexOfFirstVisibleRow(0);
		}
		else
		{
			m_OTMethDataSource.setObjects(this.getMethList());
		}
		return m_OTMethUIDataSource;
	}

	/**
	 * Get the data source for the method table
	 * @return DataSource for the method
	 */
	public OTMethDataSource getOTMethDataSource()
	{
		if (m_OTMethDataSource == null)
			m_OTMethDataSource = new OTMethDataSource(this.getMethList());
		return m_OTMethDataSource;
	}

	/**
	 * get the selected index of method table
	 * @return integer - selected index
	 */
	public int getOTMethSelectedIndex()
	{
		return this.getOTMethDataSource().getSelectedIndex();
	}

	/**
	 * get the selected index of method table for ui
	 * @return integer - selected index
	 */
	public int getOTMethSelectedIndexUI()
	{
		return this.getOTMethDataSource().getSelectedIndexUI();
	}

	/**
	 * set the selected index of method table
	 */
	public void setOTMethSelectedIndex(int i)
	{
		this.getOTMethDataSource().setSelectedIndex(this, i);
	}

	/**
	 * get the rowcount of the method table
	 * @return integer - number of rows
	 */
	public int getOTMethRowCount()
	{
		return this.getOTMethDataSource().getRowCount();
	}

	/**
	 * get the method name
	 * @return String
	 */
	public String getOTMethName()
	{
		return this.getOTMethDataSource().getMethName();
	}

	/**
	 * set the method name
	 * @param s new name
	 */
	public void setOTMethName(String s)
	{
		this.getOTMethDataSource().setMethName(s);
	}

	/**
	 * get the method type
	 * @return String
	 */
	public String getOTMethType()
	{
		return this.getOTMethDataSource().getMethType();
	}

	/**
	 * set the method type
	 * @return void
	 */
	public void setOTMethType(String s)
	{
		this.getOTMethDataSource().setMethType(s);
	}

	/**
	 * get the method type choices
	 * @return list
	 */
	public String[] getOTMethTypeChoices()
	{
		return TypeUtils.OTMethTypeChoices;
	}

	/**
	 * get WNDS Pragma value for a method
	 * @return boolean WNDS pragma 
	 */
	public boolean getOTMethWNDS()
	{
		return this.getOTMethDataSource().getWNDS();
	}

	/**
	 * get WNPS Pragma value for a method
	 * @return boolean WNPS pragma 
	 */
	public boolean getOTMethWNPS()
	{
		return this.getOTMethDataSource().getWNPS();
	}

	/**
	 * get RNDS Pragma value for a method
	 * @return boolean RNDS pragma 
	 */
	public boolean getOTMethRNDS()
	{
		return this.getOTMethDataSource().getRNDS();
	}

	/**
	 * get RNPS Pragma value for a method
	 * @return boolean RNPS pragma 
	 */
	public boolean getOTMethRNPS()
	{
		return this.getOTMethDataSource().getRNPS();
	}

	/**
	 * set WNDS Pragma value for a method
	 * @param boolean WNDS pragma 
	 */
	public void setOTMethWNDS(boolean b)
	{
		this.getOTMethDataSource().setWNDS(b);
	}

	/**
	 * set WNPS Pragma value for a method
	 * @param boolean WNPS pragma
	 */
	public void setOTMethWNPS(boolean b)
	{
		this.getOTMethDataSource().setWNPS(b);
	}

	/**
	 * set RNDS Pragma value for a method
	 * @param boolean RNDS pragma 
	 */
	public void setOTMethRNDS(boolean b)
	{
		this.getOTMethDataSource().setRNDS(b);
	}

	/**
	 * set RNPS Pragma value for a method
	 * @param boolean RNPS pragma 
	 */
	public void setOTMethRNPS(boolean b)
	{
		this.getOTMethDataSource().setRNPS(b);
	}

	/**
	 * Set the OTMeth return type name
	 */
	public void setOTMethRetTypeName(String s)
	{
		// A name is stored only when the return type is not user defined; user-defined return
		// types are set through setOTMethRetFullObjectToDS.
		if ( !this.getOTMethUserRetType())
			this.getOTMethDataSource().setMethRetTypeName(s);
	}

	/**
	 * Set the OTMeth return type ref
	 */
	public void setOTMethRetTypeRef(boolean s)
	{
		if (s)
			this.getOTMethDataSource().setMethRetTypeRef( "REF" );
		else
			this.getOTMethDataSource().setMethRetTypeRef( "" );
	}

	/**
	 * Get the OTMeth return type name
	 */
	public String getOTMethRetTypeName()
	{
		if ( !this.getOTMethUserRetType() )
			return this.getOTMethDataSource().getMethRetTypeName();
		else
			return "";
	}

	/**
	 * Get the OTMeth return type ref
	 */
	public boolean getOTMethRetTypeRef()
	{
		return ( this.getOTMethDataSource().getMethRetTypeRef().equals("REF"));
	}

	/**
	 * Get the return type of method
	 * @return String
	 */
	public String getOTMethRetFullObjectFromDS()
	{
		// An empty result means the return type is not user defined, not that it is missing.
		if ( this.getOTMethUserRetType() )
		{
			if ( !this.getOTMethDataSource().getMethRetTypeSchema().equals(""))
				return this.getOTMethDataSource().getMethRetFullObject();
			else
				return this.getOTMethDataSource().getMethRetTypeName();
		}
		else
			return "";
	}

	/**
	 * Set the method return user defined type
	 * @return void
	 */
	public void setOTMethRetFullObjectToDS()
	{
		if (this.getOTMethUserRetType())
			this.getOTMethDataSource().setMethRetFullObject(m_otMethRetFullName);
	}

	/**
	 * Get the return type of method - from the data source for
	 * addMeth or editMeth, otherwise the value set from the UI
	 * @return String
	 */
	public String getOTMethRetFullObject()
	{ 
		String retfullobj = "";

		// During method add or edit the return type comes from the data source; otherwise the UI
		// value is used, and only if the return type is user defined.
		if ( m_event.equals("addMeth") || m_event.equals("editMeth"))
			retfullobj = this.getOTMethRetFullObjectFromDS();
		else
		{
			if (this.getOTMethUserRetType())
				retfullobj = m_otMethRetFullName;
			else
				retfullobj = "";
		}
		return retfullobj;
	}

	/**
	 * set the return type object string
	 */
	public void setOTMethRetFullObject(String s)
	{
		m_otMethRetFullName = s;
	}

	/**
	 * Set the method return user defined type
	 * @return void
	 */
	public void setOTMethUserRetType(boolean b)
	{
		this.getOTMethDataSource().setUserRetType(b);
	}

	/**
	 * Get the method return user defined type
	 * @return true if the return type is user defined
	 */
	public boolean getOTMethUserRetType()
	{
		return this.getOTMethDataSource().getUserRetType();
	}

	/**
	 * Set the predefined type name
	 * @param s predefined type name
	 */
	public void setPredefinedType(String s)
	{
		m_predefinedType = s;
	}

	/**
	 * Get the predefined type name
	 * @return String predefined type name
	 */
	public String getPredefinedType()
	{
		// A blank or all-space selection falls back to the first choice, the predefined-type
		// label.
		if (m_predefinedType.trim().length() == 0)
		{
			String[] types = getAllPredefinedTypes();
			return types [0];
		}
		else
			return m_predefinedType;
	}

	/**
	 * save the state of method and parameter list in case of revert and cancel
	 *
	 */
	public void saveMethAll()
	{
		saveOther();
		saveMeth();
		saveParamList();
	}

	/**
	 * revert the state of method and parameter list in case of revert and cancel
	 *
	 */
	public void revertMethAll()
	{
		// The revert order is the reverse of the save order in saveMethAll; all three parts depend
		// on saveMethAll having run first, since oldbody starts null and revertOther copies it.
		revertParamList();
		revertMeth();
		revertOther();
	}

	/**
	 * save the state of method  in case of revert and cancel
	 *
	 */
	public void saveMeth()
	{
		// Saved values are copied because the data source fields are overwritten on edit. A null
		// from any getter makes new String throw.
		oldmeth.name       = new String   (this.getOTMethDataSource().getMethName());
		oldmeth.number     = new String   (this.getOTMethDataSource().getMethNumber());
		oldmeth.methType   = new String   (this.getOTMethDataSource().getMethType());
		oldmeth.retTypeSchema  = new String   (this.getOTMethDataSource().getMethRetTypeSchema());
		oldmeth.retTypeRef  = new String   (this.getOTMethDataSource().getMethRetTypeRef());
		oldmeth.retTypeName= new String   (this.getOTMethDataSource().getMethRetTypeName());
		oldmeth.userRetType  = this.getOTMethDataSource().getUserRetType();
		oldmeth.bPragmaWNDS= this.getOTMethDataSource().getWNDS();
		oldmeth.bPragmaWNPS= this.getOTMethDataSource().getWNPS();
		oldmeth.bPragmaRNDS= this.getOTMethDataSource().getRNDS();
		oldmeth.bPragmaRNPS= this.getOTMethDataSource().getRNPS();
	}

	/**
	 * save the state of the parameter list in case of revert and cancel
	 *
	 */
	public void saveParamList()
	{
		// Clearing first only empties the old saved Vector; the field is then replaced by a fresh
		// copy, so earlier references to the old Vector see it empty.
		oldparamlist.removeAllElements();
		// The new Vector is a shallow copy: it holds the same OTMethParameter objects as the live
		// list, so edits made in place to a parameter's fields are not undone by a revert.
		oldparamlist =new Vector((Vector)this.getOTMethDataSource().getMethAt( this.getOTMethDataSource().getSelectedIndex()).paramList.clone());
	}

	/**
	 * save the state of the type body in case of revert and cancel
	 *
	 */
	public void saveOther()
	{
		oldbody                = new String(this.getTypeBody());
	}

	/**
	 * revert the state of the parameter list in case of revert and cancel
	 *
	 */
	public void revertParamList()
	{
		// The live parameter list is emptied and replaced with a copy of the saved one, so the
		// method never shares the saved Vector and a second revert still has the saved state to
		// copy from.
		this.getOTMethDataSource().getMethAt(this.getOTMethDataSource().getSelectedIndex()).paramList.removeAllElements();
		this.getOTMethDataSource().getMethAt(this.getOTMethDataSource().getSelectedIndex()).paramList = new Vector((Vector)oldparamlist.clone());
		// The parameter data source is pointed at the copy now held by the method, not at
		// oldparamlist itself.
		this.getOTMethParameterDataSource().setObjects(this.getOTMethDataSource().getMethAt(this.getOTMethDataSource().getSelectedIndex()).paramList);
	}

	/**
	 * revert the state of method in case of revert and cancel
	 *
	 */
	public void revertMeth()
	{
		this.getOTMethDataSource().setMethName      (oldmeth.name);
		this.getOTMethDataSource().setMethNumber    (oldmeth.number);
		this.getOTMethDataSource().setMethType      (oldmeth.methType);
		this.getOTMethDataSource().setMethRetTypeSchema (oldmeth.retTypeSchema);
		this.getOTMethDataSource().setMethRetTypeRef (oldmeth.retTypeRef);
		this.getOTMethDataSource().setMethRetTypeName(oldmeth.retTypeName);
		this.getOTMethDataSource().setUserRetType (oldmeth.userRetType);
		this.getOTMethDataSource().setWNDS(oldmeth.bPragmaWNDS);
		this.getOTMethDataSource().setWNPS(oldmeth.bPragmaWNPS);
		this.getOTMethDataSource().setRNDS(oldmeth.bPragmaRNDS);
		this.getOTMethDataSource().setRNPS(oldmeth.bPragmaRNPS);
	}

	/**
	 * revert the state of the type body in case of revert and cancel
	 *
	 */
	public void revertOther()
	{
		// oldbody is null until saveOther runs, and new String(null) throws, so revertOther must
		// follow saveOther.
		setTypeBody(new String(oldbody));
	}

	/**
	 * set the  sequencers
	 */
	public void setSequencers()
	{
		// set the attribute sequencer
		ObjectTypeAttributes current = (ObjectTypeAttributes)this.getCurrentAttributes();

		// Ids are shorts, so the next id is one more than the largest existing id; for attribute
		// ids 1, 4 and 2 the sequencer becomes 5, and an empty list gives 1.
		short temp = 0;
		// The list is copied before scanning; the copy is only read, and the attributes themselves
		// stay shared.
		Vector alist = new Vector(current.attrList);
		for (int i=0; i<alist.size(); i++)
		{
			OTAttr att = (OTAttr)alist.elementAt(i);
			if (att.id > temp) temp = att.id;
		}
		// If the largest id is Short.MAX_VALUE, this increment wraps to a negative value.
		temp ++;
		attrSequencer = temp;

		// set the method sequencer
		temp = 0;
		Vector mlist = new Vector(current.methList);
		for (int i=0; i<mlist.size(); i++)
		{
			OTMeth meth = (OTMeth)mlist.elementAt(i);
			if (meth.id > temp) temp = meth.id;

			// don't do subparameter sequencer - not necessary
		}
		temp ++;
		methSequencer = temp;
	}

	/**
	 * Validate info - overrides BaseObjectType validate().
	 * @param errors Hashtable of error string messages
	 */
	public void validate(Hashtable errors)
	{
		ResourceBundle rb = getDbRb();
		// The name is checked in its display form, so a missing name and an empty one both fail.
		if ( getObjectName().equals ("")) errors.put ("objectName", rb.getString ("NO_NAME_ERROR"));
	}

	/**
	 * Validate parameter info<br>
	 * @param errors Hashtable of error string messages
	 * @param type   String name of the bean
	 */
	public void validateParam(Hashtable errors, String type)
	{
		ResourceBundle rb = this.getDbRb();
		if (getOTMethParamName().trim().length() == 0)
			errors.put("OTMethParamName", rb.getString("NO_NAME_ERROR"));

		if (type.equals("UDPAGE"))
		{
			// check user defined type
			String fullName = getOTMethParamFullObjectName();

			if (fullName.trim().length() == 0)
				errors.put("OTMethParamFullObjectName", this.getObjTypeRb().getString("ERROR_TYPE"));
			else
			{
				String schema = BeanUtils.prepForSQL( this.getSchemaFromFullType(fullName) );
				String object = BeanUtils.prepForSQL( this.getObjectFromFullType(fullName) );

				try {
					// A failed lookup is reported as an invalid type and the name is not copied to
					// the data source.
					if (!isValidObjectType(schema, object))
 						errors.put("OTMethParamFullObjectName", getNLSMsg("INVALID_UD_TYPE_NAME"));
					else 
						setOTMethParamFullObjectNameToDS();
				} catch (Exception e) {
					errors.put("OTMethParamFullObjectName", getNLSMsg("INVALID_UD_TYPE_NAME"));
				}
			}

			// For the user-defined page, completeness is checked even when the type name itself is
			// missing or invalid, so both errors can show at once.
			if (!UDObjectCompleteTest())
				errors.put("fullObjectName", rb.getString("USER_DEFINED_TYPE_INCOMPLETE"));
		}
	}

	/**
	 * checks supplied type to see if it needs length/precision info<br>
	 * @param typeName string name of type to check
	 * @return boolean true if type needs length/precision
	 */
	public boolean OTypeNeedsLength(String typeName)
	{
	 // A true result here means the length must be given; CHAR, NUMBER and FLOAT may leave it out.
	 if ((typeName.equals("CHAR")) || (typeName.equals("NUMBER")) || (typeName.equals("FLOAT")))
		return false;
	 else
		return true;
	}

	/**
	 * Validate attribute info<br>
	 * @param errors Hashtable of error string messages
	 */
	public void validateAttr(Hashtable errors)
	{
		// check which fields are necessary
		boolean isLengthType = TypeUtils.isLengthType(getOTAttrTypeName());
		boolean isPrecisionType  = TypeUtils.isPrecisionType(getOTAttrTypeName());

		// for now set them to empty string
		if (!isLengthType ) setOTAttrTypeLength("");
		if (!isPrecisionType ) setOTAttrTypePrecision("");

		if (getOTAttrName().trim().length() == 0)
			errors.put("OTAttrName", this.getDbRb().getString("NO_NAME_ERROR"));

		if (TypeUtils.isPredefinedObjectType(getOTAttrTypeName()))
		{
			// A non-empty length that is not a positive integer is always an error. An empty
			// length is an error only when the type takes a length and is not CHAR, NUMBER or
			// FLOAT, where it is optional.
			if (!TypeUtils.isPositiveInteger(getOTAttrTypeLength()) ||
				(isLengthType && (getOTAttrTypeLength().trim().equals("")) && OTypeNeedsLength(getOTAttrTypeName())))
				errors.put("OTAttrTypeLength", this.getObjTypeRb().getString("ERROR_LENGTH"));

			if (isPrecisionType &&! TypeUtils.isPositiveInteger(getOTAttrTypePrecision()))
				errors.put("OTAttrTypePrecision", this.getObjTypeRb().getString("ERROR_PRECISION"));
		}
		else // check user defined type
		{
			String fullName = getOTAttrFullObjectName();

			if (fullName.trim().equals(""))
				errors.put("OTAttrFullObjectName", this.getObjTypeRb().getString("ERROR_TYPE"));
			else
			{
				String schema = BeanUtils.prepForSQL( this.getSchemaFromFullType(fullName) );
				String object = BeanUtils.prepForSQL( this.getObjectFromFullType(fullName) );

				try {
					if (!isValidObjectType(schema, object))
 						errors.put("OTAttrFullObjectName", getNLSMsg("INVALID_UD_TYPE_NAME"));
					else
						setOTAttrFullObjectNameToDS();
				} catch (Exception e) {
					errors.put("OTAttrFullObjectName", getNLSMsg("INVALID_UD_TYPE_NAME"));
				}
			}
		}
	}

	/**
	 * Validate method info<br>
	 * @param errors Hashtable of error string messages
	 */
	public void validateMeth(Hashtable errors)
	{
		ResourceBundle rb = this.getDbRb();

		if (getOTMethName().trim().equals(""))
			errors.put("OTMethName", rb.getString("NO_NAME_ERROR"));

		ResourceBundle rb2 = this.getObjTypeRb();
		// Each later empty parameter overwrites the same key, so only the last bad row number is
		// reported.
		for (int i=0; i<getOTMethParameterDataSource().getRowCount(); i++)
		{
			if (getOTMethParameterDataSource().getParamAt(i).name.equals(""))
				errors.put("OTMethParameterUIDataSource", rb.getString("NO_NAME_ERROR") + ":" + (i+1));
			if (getOTMethParameterDataSource().getParamAt(i).typeName.equals(""))
				errors.put("OTMethParameterUIDataSource", rb2.getString("ERROR_TYPE") + ":" + (i+1));
		}

		// check return object type for user defined types
		if (this.getOTMethUserRetType())
		{
			String fullName = getOTMethRetFullObject();

			if (fullName.trim().equals(""))
				errors.put("OTMethRetFullObject", rb2.getString("ERROR_TYPE"));
			else
			{
				// validate whether "." is used
				if (!isValidSchemaObjectFormat(fullName))
					errors.put("OTMethRetFullObject", rb2.getString("ERROR_TYPE"));
				else
				{
					String schema = BeanUtils.prepForSQL( this.getSchemaFromFullType(fullName) );
					String object = BeanUtils.prepForSQL( this.getObjectFromFullType(fullName) );
	
					try {
						if (!isValidObjectType(schema, object))
							errors.put("OTMethRetFullObject", getNLSMsg("INVALID_UD_TYPE_NAME"));
						else
							setOTMethRetFullObjectToDS();
					} catch (Exception e) {
						errors.put("OTMethRetFullObject", getNLSMsg("INVALID_UD_TYPE_NAME"));
					}
				}	
			}
		}
	}

	/**
	 * return the schema portion of user defined type which can be
	 * used to either get the type definition, invocation call syntax
	 * or insert/update value syntax. If it's not defined, then return
	 * the default schema.
	 * @return schema portion of the type
	 */
	public String getSchemaFromFullType(String concatString) 
	{
		// Without a dot, the type is taken to belong to the login user: "ADDR" resolves to schema
		// m_loginUser and name ADDR.
		String schema = BeanUtils.prepForSQL(m_loginUser);
		// Only the first dot splits the name; "A.B.C" gives schema A and object "B.C". Callers
		// that need a single dot check with isValidSchemaObjectFormat.
		int index = concatString.indexOf(".");

		if (index != -1)
			schema = concatString.substring(0, index);
		return schema;
	}

	/**
	 * return the object portion of user defined type. Whether or
	 * not it contains schema, this API will give out the name of
	 * type as long as it can validly derived.
	 * @return object portion of the type
	 */
	public String getObjectFromFullType(String concatString) 
	{
		String oname = concatString;
		int dotIndex = concatString.indexOf(".");

		if (dotIndex != -1)
			oname = concatString.substring(dotIndex+1);
		return oname;
	}

	/**
	 * Validate if the object type with supplied schema name is valid
	 * @param schema, object - schema name, object type name
	 */
	public boolean isValidObjectType(String schema, String object) throws IOException 
	{
		boolean valid = false;
		EMConnection conn = getEMConnection(); 
		// With no connection, validation fails with an IOException; the validate callers report
		// it as an invalid type.
		if (conn == null) throw new IOException();
		PreparedStatement stmt = null;
		ResultSet result = null;

		// test if the object name passed in is enclosed by quotations
		if (SearchKeyUtils.isDoubleQuoted(schema))
			schema = SearchKeyUtils.stripDoubleQuotes(schema);
		if (SearchKeyUtils.isDoubleQuoted(object))
			object = SearchKeyUtils.stripDoubleQuotes(object);

		try 
		{
			// Only complete OBJECT or COLLECTION types count, and the bind values are compared
			// exactly, so case must already match what the dictionary holds.
			stmt = conn.prepareStatement("SELECT type_name FROM sys.dba_types WHERE owner=? AND type_name=? AND (typecode='OBJECT' OR typecode='COLLECTION') AND incomplete='NO'");
			stmt.setString(1, schema);
			stmt.setString(2, object);
			result = stmt.executeQuery();
			if (result.next())
				valid = true;
			else
				valid = false; 
		}
		catch (SQLException e) 
		{
			throw new IOException(e.getMessage());
		}
		finally
		{	
			JDBCUtil.close(stmt, result);
		}
		return valid;
	}

	/**
	 * Has the type specification been modified?
	 * @return true = type specification has been modified
	 */
	public boolean isTypeSpecModified ()
	{
		ObjectTypeAttributes current  = (ObjectTypeAttributes)this.getCurrentAttributes();
		ObjectTypeAttributes original = (ObjectTypeAttributes)this.getOriginalAttributes();

		// the size of attribute list
		if (current.attrList.size() != original.attrList.size()) return true;
		// Lists are compared position by position, so reordering the same attributes counts as a
		// modification even when no field changed.
		for (int i=0; i<current.attrList.size(); i++)
		{
			OTAttr currAttr = (OTAttr)current.attrList.elementAt(i);
			OTAttr origAttr = (OTAttr)original.attrList.elementAt(i);
			if (origAttr.id != currAttr.id) return true;
			if (!origAttr.name.equals(currAttr.name)) return true;
			if (!origAttr.typeSchema.equals(currAttr.typeSchema)) return true;
			if (!origAttr.typeName.equals(currAttr.typeName)) return true;
			if (!origAttr.typeLength.equals(currAttr.typeLength)) return true;
			if (!origAttr.typePrecision.equals(currAttr.typePrecision)) return true;
			if (!origAttr.typeRef.equals(currAttr.typeRef)) return true;
		}

		// the size of method list
		if (current.methList.size() != original.methList.size()) return true;
		// The loop bound is the original size, but the size check just above makes both lists the
		// same length, so either bound gives the same result.
		for (int i=0; i<original.methList.size(); i++)
		{
			OTMeth currMeth = (OTMeth)current.methList.elementAt(i);
			OTMeth origMeth = (OTMeth)original.methList.elementAt(i);
			if (origMeth.id != currMeth.id) return true;
			if (!origMeth.name.equals(currMeth.name)) return true;
			if (!origMeth.methType.equals(currMeth.methType)) return true;
			if (!origMeth.retTypeSchema.equals(currMeth.retTypeSchema)) return true;
			if (!origMeth.retTypeName.equals(currMeth.retTypeName)) return true;
			if (!origMeth.retTypeRef.equals(currMeth.retTypeRef)) return true;

			// pragma
			if (origMeth.bPragmaWNDS != currMeth.bPragmaWNDS) return true;
			if (origMeth.bPragmaWNPS != currMeth.bPragmaWNPS) return true;
			if (origMeth.bPragmaRNDS != currMeth.bPragmaRNDS) return true;
			if (origMeth.bPragmaRNPS != currMeth.bPragmaRNPS) return true;

			// the whole param vector
			if (origMeth.paramList.size() != currMeth.paramList.size()) return true;
			// Each parameter is matched by position and by id, name, number, type schema, name,
			// ref and direction; a plain reorder reports a change.
			for (int j=0; j<currMeth.paramList.size(); j++)
			{
				if (((OTMethParameter) origMeth.paramList.elementAt(j)).id != ((OTMethParameter) currMeth.paramList.elementAt(j)).id)
					return true;
				if (!((OTMethParameter) origMeth.paramList.elementAt(j)).name.equals(((OTMethParameter) currMeth.paramList.elementAt(j)).name))
					return true;
				if (!((OTMethParameter) origMeth.paramList.elementAt(j)).number.equals(((OTMethParameter) currMeth.paramList.elementAt(j)).number))
					return true;
				if (!((OTMethParameter) origMeth.paramList.elementAt(j)).typeSchema.equals(((OTMethParameter) currMeth.paramList.elementAt(j)).typeSchema))
					return true;
				if (!((OTMethParameter) origMeth.paramList.elementAt(j)).typeName.equals(((OTMethParameter) currMeth.paramList.elementAt(j)).typeName))
					return true;
				if (!((OTMethParameter) origMeth.paramList.elementAt(j)).typeRef.equals(((OTMethParameter) currMeth.paramList.elementAt(j)).typeRef))
					return true;
				if (!((OTMethParameter) origMeth.paramList.elementAt(j)).direction.equals(((OTMethParameter) currMeth.paramList.elementAt(j)).direction))
					return true;
			}
		}
		return false;
	}

	/**
	 * test if the type body has been modified 
	 * @return true = if type body has been modified
	 */
	public boolean isTypeBodyModified()
	{
		ObjectTypeAttributes current  = (ObjectTypeAttributes)this.getCurrentAttributes();
		ObjectTypeAttributes original = (ObjectTypeAttributes)this.getOriginalAttributes();

		// Both bodies must be non-null; a null current or original body throws
		// NullPointerException rather than counting as a change.
		return (!current.typeBody.equals(original.typeBody)); 
	}

	/**
	 * Retrieve database errors in Hashtable<br>
	 *  @return error    table with the main text and title of error
	 */
	public Hashtable getDBErrors() throws IOException
	{
		Hashtable errors = new Hashtable();
		StringBuffer errorBuffer = new StringBuffer();

		// get connection
		EMConnection conn = getEMConnection(); 
		if (conn == null) throw new IOException();
		
		PreparedStatement  stmt = null;
		ResultSet  errResult = null;

		try 
		{
			// Error lines are joined in sequence order with no separator, so the error text must
			// carry its own line breaks.
			stmt = conn.prepareStatement("SELECT text FROM sys.dba_errors WHERE owner = ? and name = ? and type = 'TYPE' ORDER BY sequence");
			// The display form of the name is converted back to SQL form before binding, so the
			// lookup uses the stored name.
			String schemaName = BeanUtils.prepForSQL(this.getSchemaName());
			String objectName = BeanUtils.prepForSQL(this.getObjectName());
			stmt.setString(1, schemaName);
			stmt.setString(2, objectName);
			errResult = stmt.executeQuery();
			while (errResult.next())
				errorBuffer.append(errResult.getString(1));
		} 
		catch (SQLException e) 
		{
			throw new IOException(e.getMessage());
		}
		finally 
		{
			JDBCUtil.close(stmt, errResult);
		}

		String errorText = errorBuffer.toString();
		// A type with no rows in dba_errors gives null, not an empty table, and turns every button
		// back on; callers must check for null.
		if (errorText.equals(""))
 		{
 			errors = null;
 			enableAllButtons();
 		}
		else
		{
			errors.put ("titleText", this.getNLSMsg("COMPILATION_ERROR"));
			errors.put ("mainText", errorText);
			// Only Show SQL and Revert are turned off after compilation errors; Apply stays as it
			// was.
			disableUIButtons();
		}

		return errors;
	}

	/**
	 * check whether the passed string is in valid full
	 * call (schema + "." + objectname) format
	 * @param origStr input string
	 * @returns boolean true if its in valid format
	 */
	public boolean isValidSchemaObjectFormat(String origStr) 
	{
		// Leading or trailing dots, blanks, or more than one dot are rejected; "SCOTT.ADDR" and
		// "ADDR" both pass.
		if (origStr == null)
			return false;
		
		String tmp = origStr.trim();
		
		if (tmp.startsWith(".") || tmp.endsWith("."))
			return false;
		 
		if (tmp.indexOf(" ") != -1)
			return false;

		if (tmp.indexOf(".") != -1)
		{
			// The first and last dot positions match only when the string has exactly one dot.
			if (tmp.indexOf('.', 0) != tmp.lastIndexOf("."))
				return false;
			else
				return true;
		}
		else
			return true;
	}

	/**
	 * Enable (not disable) all buttons
	 */
	private void enableAllButtons()
	{
		m_disableShowSQL = false;
		m_disableRevert = false;
		m_disableApply = false;
	}

	/**
	 * Disable some UI buttons
	 */
	private void disableUIButtons()
	{
		m_disableShowSQL = true;
		m_disableRevert = true;
	}

	/**
	 * Disable ShowSQL button
	 * @return true is ShowSQL button is disabled
	 */
	public boolean getDisableShowSQLButton()	
	{
		return m_disableShowSQL;
	}

	/**
	 * Disable revert button
	 * @return true is revert button is disabled
	 */
	public boolean getDisableRevertButton()
	{
		return m_disableRevert;
	}	

	/**
	 * Disable apply button
	 * @return true is apply button is disabled
	 */
	public boolean getDisableApplyButton()
	{
		return m_disableApply;
	}

	/**
	 * Sets whether this object is being created
	 * @param creating true = creating object
	 */
	public void setIsCreating(boolean creating)
	{
		super.setCreating (creating);
	}

	/**
	 * check that no attribute has the same name as a method
	 * @returns true - no attribute name is used by a method,
	 * false - an attribute name is also a method name
	 */
	public boolean hasValidAttributes() 
	{
		Vector attrList = this.getAttrList();
	    Vector methList = this.getMethList();

	    // The loop counter is a byte, so with more than 127 attributes it wraps to a negative
	    // index and elementAt throws.
	    for ( byte i = 0; i < attrList.size(); ++i )
	    {
	      OTAttr oneAttr = (OTAttr)attrList.elementAt(i);
	      if (foundInVect(oneAttr.name, methList))
	        return false;
	    }
	    return true;  
	}


	/**
	 * method to look for a name in the method vector
	 * @param key string to look for 
	 * @return true if found
	 */
	private boolean foundInVect( String key, Vector list ) 
	{
		// The byte counter has the same limit as in hasValidAttributes: a list of more than 127
		// methods wraps the index.
		for ( byte i = 0; i < list.size(); ++i )
		{
			OTMeth oneMeth = (OTMeth)list.elementAt(i);
			String oname = oneMeth.name;
			// Quoted identifiers keep their case and unquoted ones are upper-cased in the page
			// locale, so "abc" and ABC are different names while abc and ABC match.
			oname = SearchKeyUtils.isDoubleQuoted(oname) ? oname : oname.toUpperCase( this.getLocale());
			// The key is normalised again on every pass; after the first pass it is already upper
			// case, so this only repeats work.
			key   = SearchKeyUtils.isDoubleQuoted(key)   ? key   : key.toUpperCase( this.getLocale());			

			if ( oname.equals(key) ) 
			{
				return true;
			}	
		}
		return false;
	}	
}
