package oracle.sysman.emo.adm.security.audit;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Represents the attributes available for default audit objects i.e at statemement level ,
 * it is a data member of the DefaultAuditOptions
 * 
 */

public class DefaultAuditOptionsAttributes extends Attributes 
{
    public Vector 	m_defaultOptionsVec;
    public Vector 	m_applicableObjList;
    public static final int AUDIT_OPTION_IDX = 1; 
       
   
    
    // This is the key information corresponding to each option
    public static final String [][] DEFAULT_AUDIT_OPTIONS_10G =
	{ {"ALT",  "ALTER"},
	  {"AUD",  "AUDIT"},
	  {"COM",  "COMMENT"},
	  {"DEL",  "DELETE"},
	  {"GRA",  "GRANT"},
	  {"IND",  "INDEX"},
	  {"INS",  "INSERT"},
	  {"LOC",  "LOCK"},
	  {"REN",  "RENAME"},
	  {"SEL",  "SELECT"},
	  {"UPD",  "UPDATE"},
	  {"EXE",  "EXECUTE"},
	  {"FBK",  "FLASHBACK"} };
    
     public static final String [][] DEFAULT_AUDIT_OPTIONS =
	{ {"ALT",  "ALTER"},
	  {"AUD",  "AUDIT"},
	  {"COM",  "COMMENT"},
	  {"DEL",  "DELETE"},
	  {"GRA",  "GRANT"},
	  {"IND",  "INDEX"},
	  {"INS",  "INSERT"},
	  {"LOC",  "LOCK"},
	  {"REN",  "RENAME"},
	  {"SEL",  "SELECT"},
	  {"UPD",  "UPDATE"},
	  {"EXE",  "EXECUTE"} };
    
     
     
    public DefaultAuditOptionsAttributes()
    {
	m_defaultOptionsVec = new Vector();
	m_applicableObjList = new Vector();
    }
    
    /**
     * Returns true if this DefaultAuditOptionsAttributes object is equal to the specified DefaultAuditOptionsAttributes object
     * 
     * 
     * @param defaultOptions DefaultAuditOptionsAttributes object for which we are comparing
     *                2 DefaultAuditOptionsAttributes are equal only when
     *                the success and failure options of each
     *                corresponding DefaultAuditOption are the same
     *                
     */
    public boolean equals(DefaultAuditOptionsAttributes defaultOptions) 
    {
	// Iterate through every element of the vector and detect if the 
	// corresponding DefaultAuditOption is equal
	for(int i=0;i<m_defaultOptionsVec.size();i++)
	{
	    DefaultAuditOption newOption = (DefaultAuditOption)defaultOptions.m_defaultOptionsVec.elementAt(i);
	    DefaultAuditOption orignalOption = (DefaultAuditOption)m_defaultOptionsVec.elementAt(i);
	
	    if (!newOption.m_succOption.equals(orignalOption.m_succOption) || !newOption.m_failOption.equals(orignalOption.m_failOption))
		return false;
	}	
	return true;
    }
    
    public Object clone() 
    {
	DefaultAuditOptionsAttributes attr = (DefaultAuditOptionsAttributes)super.clone();
	if (attr != null) 
	{
	    attr.m_defaultOptionsVec = (Vector) m_defaultOptionsVec.clone();
	    attr.m_defaultOptionsVec.clear();
	    for (int i=0; i<m_defaultOptionsVec.size(); i++) 
	    {
		DefaultAuditOption opt = (DefaultAuditOption)m_defaultOptionsVec.elementAt(i);
		DefaultAuditOption dupl = new DefaultAuditOption();
		dupl.m_statement = opt.m_statement;
		dupl.m_succOption = opt.m_succOption;
		dupl.m_failOption = opt.m_failOption;
		dupl.m_applicableObjects = opt.m_applicableObjects;
		
		// Add the created element at the same index as old element
		attr.m_defaultOptionsVec.add(i, dupl);
	    }
	    // Clone the applicable objects vector
	    attr.m_applicableObjList = (Vector) m_applicableObjList.clone();
	    attr.m_applicableObjList.clear();
	    for (int i=0; i<m_applicableObjList.size(); i++) 
	    {
		attr.m_applicableObjList.add(i, m_applicableObjList.elementAt(i));		
	    }	    
	}
	return attr;
    }

   
}
