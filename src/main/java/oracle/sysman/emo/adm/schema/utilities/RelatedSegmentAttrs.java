/*
 * Holds the attributes of one segment related to a database object: owner, object name and type, a
 * dependent segment (partition or LOB) name and type, tablespace details, LOB column, partition
 * and segment names, selection and cascade flags, a numeric id, and three preformatted space
 * figures. Every string setter except the three space setters turns null into an empty string.
 * Together with the empty-string field defaults, this keeps those getters non-null, which
 * getDependent relies on when it calls length(). The space figures stay "N/A" until a caller
 * stores formatted values.
 */
package oracle.sysman.emo.adm.schema.utilities;

/**
 * Class that stores all the attributes of a particular segment/extent.
 */
public class RelatedSegmentAttrs
{
    /**
     * Relies on the field initializers: strings empty, both flags false, id -1 and the space
     * figures "N/A".
     */
    public RelatedSegmentAttrs()
    {
    }

    /**
     * Constructor that takes all the parameters and initialize them 
     * @param schemaName schema name.
     * @param objectName object name.
     * @param objectType object type.
     * @param depSegName dependent segment name.
     * @param depSegType dependent segment type.
     * @param tablespace tablespace name to which this segment/extent belongs to.
     * @param lobColName LOB column name.
     * @param lobPartName LOB partition name.
     * @param cascade cascade flag.
     * @param selected whether the segment is selected.
     */
    public RelatedSegmentAttrs(String schemaName, String objectName, String objectType, String depSegName, String depSegType, String tablespace, String lobColName, String lobPartName, boolean cascade, boolean selected)
    {
        // Going through the setters rather than assigning the fields means null arguments are
        // stored as empty strings.
        setSchemaName(schemaName);
        setObjectName(objectName);
        setObjectType(objectType);
        setDependentSegName(depSegName);
        setDependentSegType(depSegType);
        setTablespace(tablespace);
        setLobColName(lobColName);
        setLobPartName(lobPartName);
        setCascade(cascade);
        setSelected(selected);
        
        // The space figures start as "N/A" and are only replaced when space usage is loaded for
        // the segment.
        m_spaceUsed     = "N/A";
        m_spaceAlloc    = "N/A";
        m_wastedSpace   = "N/A";
    }

    public final String getSchemaName() 
    { 
        return m_schemaName; 
    }

    public final void setSchemaName(String value) 
    { 
    	// Null becomes "" so callers, and getDependent in particular, can call String methods on
    	// the result without a null check.
    	if(value == null)
    		value = "";
        m_schemaName = value; 
    }

    public final String getObjectName() 
    { 
        return m_objectName; 
    }

    public final void setObjectName(String value) 
    { 
    	if(value == null)
    		value = "";
        m_objectName = value; 
    }

    public final String getDependentSegName() 
    { 
        return m_depSegName; 
    }

    public final void setDependentSegName(String value) 
    { 
    	if(value == null)
    		value = "";
        m_depSegName = value; 
    }

    public final String getObjectType() 
    { 
        return m_objectType; 
    }

    public final void setObjectType(String value) 
    { 
    	if(value == null)
    		value = "";
        m_objectType = value; 
    }

    public final String getDependentSegType() 
    { 
        return m_depSegType; 
    }

    public final void setDependentSegType(String value) 
    { 
    	if(value == null)
    		value = "";
        m_depSegType = value; 
    }

    public final String getTablespace() 
    { 
        return m_tablespace; 
    }

	public final void setTablespace(String value) 
    { 
    	if(value == null)
    		value = "";
        m_tablespace = value; 
    }

    public final String getTablespaceExtentMgmt() 
    { 
        return m_extentMgmt ; 
    }

    public final void setTablespaceExtentMgmt(String value) 
    { 
    	if(value == null)
    		value = "";
        m_extentMgmt = value; 
    }

    public final String getTablespaceSegMgmt() 
    { 
        return m_segMgmt ; 
    }

    public final void setTablespaceSegMgmt(String value) 
    { 
    	if(value == null)
    		value = "";
        m_segMgmt = value; 
    }

    public final String getRowMovement()
    {
        return m_rowMovement ;
    }
    
    public final void setRowMovement(String value)
    {
    	if(value == null)
    		value = "";
        m_rowMovement = value ;
    }

    public final String getLobColName()
    {
        return m_lobColName;
    }

    public final void setLobColName(String value) 
    { 
    	if(value == null)
    		value = "";
        m_lobColName = value; 
    }

    public final String getLobPartName()
    {
        return m_lobPartName;
    }

    public final void setLobPartName(String value) 
    { 
    	if(value == null)
    		value = "";
        m_lobPartName = value; 
    }

    public final String getLobSegName()
    {
        return m_lobSegName;
    }

    public final void setLobSegName(String value) 
    { 
    	if(value == null)
    		value = "";
        m_lobSegName = value; 
    }

    public final boolean getCascade() 
    { 
        return m_bCascade; 
    }

    public final void setCascade(boolean value) 
    { 
        m_bCascade = value; 
    }

    public final boolean getSelected() 
    { 
        return m_bSelected; 
    }

    public final void setSelected(boolean value) 
    { 
        m_bSelected = value; 
    }

    /**
     * True when either the dependent segment name or the LOB column name is non-empty. For
     * example, a partition row with dependent name "P1" gives true, and a plain segment with both
     * names empty gives false. Both getters return non-null values, because their setters and
     * field defaults never store null.
     */
    public final boolean getDependent() 
    { 
        return (getDependentSegName().length() > 0 || getLobColName().length() > 0); 
    }

    /**
     * Returns the position the segment was given when the list was loaded, or -1 if no id was ever
     * set.
     */
    public final int getId()
    {
        return m_id;
    }
    
    public final void setId(int value)
    {
        m_id = value;
    }

    public final String getSpaceUsed() 
    { 
        return m_spaceUsed; 
    }

    /**
     * Unlike the name setters, this does not replace null; it stores the text exactly as given,
     * normally a locale-formatted number of kilobytes.
     */
    public final void setSpaceUsed(String value) 
    { 
        m_spaceUsed = value; 
    }

    public final String getSpaceAllocated() 
    { 
        return m_spaceAlloc; 
    }

    public final void setSpaceAllocated(String value) 
    { 
        m_spaceAlloc = value; 
    }

    public final String getWastedSpace() 
    { 
        return m_wastedSpace; 
    }

    /**
     * Pairs with getWastedSpace and stores a formatted percentage of the allocated space that is
     * not used.
     */
    public final void setSpaceWasted(String value) 
    { 
        m_wastedSpace = value; 
    }

////////////////////////////////
//     data members           //
////////////////////////////////
	private String  m_schemaName	 = "";
	private String  m_objectName	 = "";
	private String	m_depSegName	 = ""; 	
	private String	m_objectType	 = ""; 	
	private String  m_depSegType	 = "";	
	private String	m_tablespace	 = "";
	private String	m_extentMgmt	 = ""; 
	private String	m_segMgmt		 = ""; 
	private String	m_rowMovement	 = "";
	private String	m_lobColName	 = ""; 	
	private String	m_lobPartName	 = ""; 	
	private String	m_lobSegName	 = ""; 
    private boolean m_bCascade       = false;
    private boolean m_bSelected      = false;
    /**
     * -1 marks a segment that has not been numbered by a load.
     */
    private int     m_id             = -1;
    /**
     * "N/A" is what the UI-facing getters return until space information has been computed for
     * this segment.
     */
    private String  m_spaceUsed      = "N/A";
    private String  m_spaceAlloc     = "N/A";
    private String  m_wastedSpace    = "N/A";
    
}
