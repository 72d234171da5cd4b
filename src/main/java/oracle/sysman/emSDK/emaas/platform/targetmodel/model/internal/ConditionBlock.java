package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Defines a Condition Block used to define a Group in EMaaS
 * 
 *
 */
@ApiConverted
@ApiModel(value = "ConditionBlock", description = "@(MODEL_CONDITION_BLOCK)")
@JsonPropertyOrder( { "key", "value",  "lhs", "condition", "rhs","isNot" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ConditionBlock
{
	private ConditionBlock lhs;
	private ConditionBlock rhs;
	private Condition condition;
	private String key;
	private String value;
	private Boolean isNot;
	
	/**
	 * States for Condition
	 *
	 */
	public enum Condition {
		AND("AND"),
		OR("OR");
		private final String condition;
		
		/**
		 * Creates an instance of the Condition enum
		 * 
		 * @param value Condition value
		 */
		private Condition(String value) {
			condition = value;
		}
		
		
		/**
		 * Gets the Condition value
		 * 
		 * @return Condition value
		 */
		public String getCondition(){
			return condition;
		}
	}
	
	/**
	 * Gets the left hand condition block
	 * 
	 * @return ConditionBlock
	 */
	@DefaultView
	@ApiModelProperty(value = "Left condition for a block", required =false )	
	public ConditionBlock getLhs() {
		return lhs;
	}

	/**
	 * Sets the Left Hand Condition Block
	 * 
	 * @param lhs Left Hand Condition Block
	 */
	public void setLhs(ConditionBlock lhs) {
		this.lhs = lhs;
	}
	
	/**
	 * Gets the right hand condition block
	 * 
	 * @return ConditionBlock
	 */
	@DefaultView
	@ApiModelProperty(value = "Right condition for a block", required =false ) 
 
	public ConditionBlock getRhs() {
		return rhs;
	}

	/**
	 * Sets the Right Hand Condition Block 
	 * 
	 * @param rhs Right Hand Condition Block
	 */
	public void setRhs(ConditionBlock rhs) {
		this.rhs = rhs;
	}

	/**
	 * Gets the Condition states
	 * 
	 * @return Condition
	 */
	@DefaultView
	@ApiModelProperty(value = "Condition criteria between lhs and rhs. This could be a union or intersection", required =false )  
 
	public Condition getCondition() {
		return condition;
	}

	/**
	 * Sets the Condition States
	 * 
	 * @param condition Condition States
	 */
	public void setCondition(Condition condition) {
		this.condition = condition;
	}
	
	/**
	 * Gets Key for a Simple Condition Block
	 * 
	 * @return Key of a simple condition block
	 */
	@DefaultView
	@ApiModelProperty(value = "Key for a simple condition", required =false ) 
 
	public String getKey() {
		return key;
	}

	/**
	 * Sets Key for a simple condition block
	 * 
	 * @param key Key for a simple condition block
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Gets Value of a simple condition
	 * 
	 * @return Value of a simple condition
	 */
	@DefaultView
	@ApiModelProperty(value = "Value for a simple condition", required =false ) 
 
	public String getValue() {
		return value;
	}

	/**
	 * Sets Value of a Simple Condition
	 * 
	 * @param value Value of a Simple Condition
	 */
	public void setValue(String value) {
		this.value = value;
	}
	

	/**
	 * Gets the isNot indicator
	 *
	 * @return the isNot
	 */
	@DefaultView
	@ApiModelProperty(value = "Indicate if this is a not equal condition", required =false ) 
 
	public Boolean getIsNot() {
		return isNot;
	}

	/**
	 * Sets the isNot indicator
	 *
	 * @param isNot the isNot to set
	 */
	public void setIsNot(Boolean isNot) {
		this.isNot = isNot;
	}

	/*
	 * Hashcode for a ConditionBlock
	 */
	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		final int prime = 53;
		int result = 3;
		result = prime * result + ObjectUtils.hashCode(lhs);
		result = prime * result + ObjectUtils.hashCode(rhs);
		result = prime * result + ObjectUtils.hashCode(condition);
		result = prime * result + ObjectUtils.hashCode(key);
		result = prime * result + ObjectUtils.hashCode(value);
		result = prime * result + ObjectUtils.hashCode(isNot);
		return result;
	}

	/*
	 * Compares two ConditionBlock's
	 */
	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConditionBlock other = (ConditionBlock) obj;
		if (!ObjectUtils.equals(key, other.key))
			return false;
		if (!ObjectUtils.equals(value, other.value))
			return false;
		if (!ObjectUtils.equals(lhs, other.lhs))
			return false;
		if (!ObjectUtils.equals(rhs, other.rhs))
			return false;
		if (condition != other.condition)
			return false;
		if (!ObjectUtils.equals(isNot, other.isNot))
			return false;
		return true;
	}
	
	/**
	 * Generates the SQL Query form used over a sub-set of the EMS_M_ENTITIES table
	 * 
	 * @param tenant Tenant ID
	 * @return Generated SQL query
	 */
	public String sqlObjectQueryForm(Long tenant){
		String results = "";
		if(lhs == null && rhs == null && condition == null){
			if(key == null){
				throw new IllegalArgumentException("Invalid group condition, criteria missing, key cannot be null");
			}
			results = getSQLQueryForMembers(tenant, key, value);
			return results;
			
		}else if(this.getKey() == null && this.getValue() == null){
			if(rhs == null || condition == null || lhs == null){
				throw new IllegalArgumentException("Invalid group condition, criteria missing, a criteria must have all the lhs,rhs and condition defined");
			}
			final String lhsResult  = lhs.sqlObjectQueryForm(tenant);
			final String rhsResult = rhs.sqlObjectQueryForm(tenant);
			if( getCondition() == Condition.OR){
				return "( "+lhsResult + " ) union ( " + rhsResult+" )";
			}
			return "( "+lhsResult + " ) intersect ( " + rhsResult+" )";

		}else{
			throw new IllegalArgumentException("Invalid group condition, a tag criteria can be simple or complex and cannot be both");
		}
		
	}
	
	/**
	 * Returns the SQL Query for a condition
	 * 
	 * @param tenantId Tenant ID
	 * @param key Resource key associated with tenant
	 * @param value Value associated with key
	 * @return SQL Query
	 */
	private String getSQLQueryForMembers(final Long tenantId, final String key, final String value){
		String query = "";
		// single quotes are doubled so key and value stay inside their SQL string literals
		if(value != null && value.trim().length() >= 1){
			if(isNot!=null && isNot){
				query = String.format(MEMBERS_QUERY_WITH_VALUE_NOT, key.toLowerCase().replace("'", "''"), value.toLowerCase().replace("'", "''"), Long.toString(tenantId) );
			}else{
				query = String.format(MEMBERS_QUERY_WITH_VALUE, key.toLowerCase().replace("'", "''"), value.toLowerCase().replace("'", "''"), Long.toString(tenantId) );
			}
		}else{
			query = String.format(MEMBERS_QUERY_WITHOUT_VALUE, key.toLowerCase().replace("'", "''"), Long.toString(tenantId) );
		}
		return query;
	}

	/**
	 * Generates the SQL query template for members of a criteria
	 * defined for a group. 
	 */
	private static final String MEMBERS_QUERY_WITH_VALUE = new StringBuilder()
			.append("select  me.me_id, me.entity_type   " )
			.append("from EMS_M_ENTITIES_1_36_NOVPD me  " )
			.append("inner join ems_resource_tags tags on (tags.tenant_id = me.tenant_id and tags.resource_class = 0 and tags.key = '%s' and tags.identifier_1 = me.me_id and tags.value = '%s') ")
			.append("where me.tenant_id = %s and me.me_class <> 'GROUP' ")
			.toString();
	
	/**
	 * Generates the SQL query used to filter members of
	 *  a criteria for a group that have a key defined
	 *  differently than value
	 */
	private static final String MEMBERS_QUERY_WITH_VALUE_NOT = new StringBuilder()
			.append("select  me.me_id, me.entity_type   " )
			.append("from EMS_M_ENTITIES_1_36_NOVPD me  " )
			.append("inner join ems_resource_tags tags on (tags.tenant_id = me.tenant_id and tags.resource_class = 0 and tags.key = '%s' and tags.identifier_1 = me.me_id and tags.value != '%s') ")
			.append("where me.tenant_id = %s and me.me_class <> 'GROUP' ")
			.toString();
	
	/**
	 * Generates the SQL query used to filter members of
	 * a criteria for a group. In this version the 
	 * criteria is not limited to a certain value for
	 * a specific key 
	 */
	private static final String MEMBERS_QUERY_WITHOUT_VALUE = new StringBuilder()
			.append("select  me.me_id, me.entity_type   " )
			.append("from EMS_M_ENTITIES_1_36_NOVPD me  " )
			.append("inner join ems_resource_tags tags on (tags.tenant_id = me.tenant_id and tags.resource_class = 0 and tags.key = '%s' and tags.identifier_1 = me.me_id) ")
			.append("where me.tenant_id = %s and me.me_class <> 'GROUP' ")
			.toString();

}
