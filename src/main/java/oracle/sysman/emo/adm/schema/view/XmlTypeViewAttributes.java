package oracle.sysman.emo.adm.schema.view;

import oracle.sysman.emo.adm.schema.XmlTypeAttributes;

public class XmlTypeViewAttributes extends XmlTypeAttributes {

	private boolean objectIdentifier = false;
	private String xpathQuery; //user can enter any query	
	public XmlTypeViewAttributes() { 
		super();
	}
	/**
	 * @return objectIdentifier
	 */
	public boolean isObjectIdentifier() {
		return objectIdentifier;
	}
	/**
	 * @param objectIdentifier
	 */
	public void setObjectIdentifier(boolean objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}
	/**
	 * 
	 * @return xpathQuery
	 */
	public String getXpathQuery() {
		return xpathQuery;
	}
	/**
	 *  
	 * @param xpathQuery
	 */
	public void setXpathQuery(String xpathQuery) {
		this.xpathQuery = xpathQuery;
	}
	
	/* 
	 * @return view XMLType details
	 */ 
	public String toString(){
		 	StringBuffer buffer = new StringBuffer();
		 	buffer.append(super.toString());
	        buffer.append("\n Object Identifier : ");
	        buffer.append(isObjectIdentifier());
	        buffer.append("\n XPath Expression : ");
	        buffer.append(getXpathQuery());   
	       return buffer.toString();
	}//toString
			
	 /**
	 * This method returns a clone of XmlTypeViewAttributes Bean 
	 */
	 public Object clone()
	 {
	   return super.clone();
	 }//clone
	/**
	 * Returns "true" if the object identifier clause is set, "false" otherwise
	 * @return the object identifier flag as a String
	 */
	 public String getObjectIdentifierClause(){
	    	return String.valueOf(objectIdentifier);
	  }//getObjectIdentifierClause
	 
	 /**
	  * Compares the values of the state view with the created view state
	  * @see java.lang.Object#equals(java.lang.Object)
	  */	 
	 public boolean equals(Object obj) {
		    if(obj instanceof XmlTypeViewAttributes)
		    {
				XmlTypeViewAttributes xmlObj = (XmlTypeViewAttributes)obj;
				 if (!checkObjectsForEqual(xpathQuery, xmlObj.getXpathQuery()) ) 
					 return false;
				 if( objectIdentifier != xmlObj.isObjectIdentifier())
					 return false;
				 return super.equals(obj);
			
		    	}//if
			return false;
	 		}//equals	 
}//class
