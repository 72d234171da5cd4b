/*
 * Holds the parts of a target query: a query type, a list of property conditions, and the names of
 * the target properties to fetch. The setters store the given lists by reference and the getters
 * return them as stored, so the caller and this object share the same list objects.
 */
package oracle.sysman.db.migration.model.internal.info;

import java.util.List;

public class TargetQueryInfo {


	public enum QueryType{ SIMPLE, FULL};
	public enum QueryOperator { EQUAL , EQUAL_IGNORECASE, NOT_EQUAL , LIKE , LIKE_IGNORECASE, NOT_LIKE , IN};

	private QueryType m_queryType;
	private List<Condition> m_queryConditions;
	private List<String> m_targetPropertiesToFetch;

        public void setQueryType(QueryType m_queryType){
		this.m_queryType=m_queryType;
	}

	public QueryType getQueryType () {
		return m_queryType;
	}

	public void setQueryConditions(List<Condition> m_qurtyConditions) {
		this.m_queryConditions = m_qurtyConditions;
	}

	public List<Condition> getQueryConditions() {
		return m_queryConditions;
	}
	
	public void setTargetPropertiesToFetch(List<String> m_targetPropertiesToFetch) {
		this.m_targetPropertiesToFetch = m_targetPropertiesToFetch;
	}

	public List<String> getTargetPropertiesToFetch() {
		return this.m_targetPropertiesToFetch;
	}

   /**
    * One filter on a named property, pairing an operator with a string value. The value is stored
    * exactly as given, and the operator is not checked against it.
    */
   public static class  Condition {
       
       public void setName ( String propertyName){
          this.m_name=propertyName;
       }
       
       public String getName(){
         return m_name;
       }

       public void setOperator (QueryOperator operator){
          this.m_operator= operator;
       }
       public QueryOperator getOperator () {
           return m_operator;
       }

       public void setValue (String propertyValue){
          this.m_value=propertyValue;
       }
       public String getValue() {
         return m_value;
       }
       
       /**
        * These fields are package-private, so code in this package can read or set them directly
        * without going through the accessors.
        */
       String m_name;
       QueryOperator m_operator;
       String m_value;

    }
   
   
}
