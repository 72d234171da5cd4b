package oracle.omc.db.ords.restsql;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

/**
 * Represents information about a binding input parameters used in an SQL query
 * 
 * Default field values are not serialized.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=Inclusion.NON_NULL)
@JsonPropertyOrder({ "index", "name", "data_type", "mode", "value" })
public class SQLBind {
	/**
	 * Mode of parameter 
	 */
	public enum Mode {
		IN("in"), OUT("out"), INOUT("inout");

		private final String name;
		
		Mode(final String n) {
			this.name = n;
		}
		
		@Override
		public String toString() {
    		return this.name;
    	}
	}

	/* INSTANCE FIELDS */

	@JsonSerialize(include=Inclusion.NON_DEFAULT)
	private int index;
	
	// A named bind has index -1, which is still written out together with the name.
	@JsonSerialize(include=Inclusion.NON_DEFAULT)
	private String name;
	
	@JsonProperty("data_type")
	private String dataType;
	
	// When no mode is set, nothing is sent for it, because nulls are never serialized.
	private Mode mode;
	
	private Object value;


	public SQLBind() {
		this.index = -1;
		this.name = null;
		this.dataType = null;
		this.mode = null;
		this.value = null;
	}
	
	/**
	 * @param index input parameter index
	 * @param dataType data type of parameter
	 */
	public SQLBind(int index, String dataType) {
		this.index = index;
		this.name = null;
		this.dataType = dataType;
		this.mode = null;
		this.value = null;
	}
	
	/**
	 * @param name input parameter name
	 * @param dataType data type of parameter
	 */
	public SQLBind(String name, String dataType) {
		this.index = -1;
		this.name = name;
		this.dataType = dataType;
		this.mode = null;
		this.value = null;
	}
	
	public int getIndex() { return this.index; }
	public String getName() { return this.name; }
	public String getDataType() { return this.dataType; }    
	public String getMode() { return (this.mode != null) ? this.mode.toString() : null; }                
	public Object getValue() { return this.value; }
	
	public void setMode(Mode mode) { this.mode = mode; }

	public void setValue(Object value) { this.value = value; }
}
