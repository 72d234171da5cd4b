/*
 * Holds the column descriptions of a result as a list of string maps parsed from the JSON metadata
 * array, one map per column in result order. Accessors take 1-based positions and read one key
 * from that column's map, such as columnName, jsonColumnName or precision. The numeric keys are
 * parsed into ints.
 */
package oracle.omc.db.ords.restsql;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class ResultSetMetaData {
    private static final ObjectMapper objMapper = new ObjectMapper();

    private List<Map<String, String>> columns = new ArrayList<Map<String, String>>();
    
    /**
     * The no-arg form starts empty, for columns added one by one through addColumn.
     */
    ResultSetMetaData() {
	}

    ResultSetMetaData(String metadata) throws IOException {
    	this.columns = objMapper.readValue(metadata, new TypeReference<List<Map<String, String>>>(){});
    }
	
	protected void addColumn(Map<String, String> col) {
        columns.add(col);
    }
    
    public int getColumnCount() throws SQLException {
        return columns != null ? columns.size() : 0;
    }
    
    public String getColumnName(int column) throws SQLException {
        return getStringVal(column, "columnName");
    }
    
    String getJsonColumnName(int column) throws SQLException {
        return getStringVal(column, "jsonColumnName");
    }

    /**
     * Matches columnName ignoring case and returns the first match's jsonColumnName; no match
     * raises SQLException.
     */
    String getJsonColumnName(String name) throws SQLException {
    	String colName = null;
    	for(Map<String, String> c : columns) {
    		colName = c.get("columnName");
    		if (colName != null && colName.equalsIgnoreCase(name)) {
    			return c.get("jsonColumnName");
    		}
    	}

    	throw new SQLException("Invalid column name", null, 17006);
    }

    public String getColumnTypeName(int column) throws SQLException {
        return getStringVal(column, "columnTypeName");
    }
    
    public int getPrecision(int column) throws SQLException {
        return getIntVal(column, "precision");
    }
    
    public int getScale(int column) throws SQLException {
        return getIntVal(column, "scale");
    }
    
    public int isNullable(int column) throws SQLException {
        return getIntVal(column, "isNullable");
    }

    /**
     * Example: with three columns, 1 reads columns.get(0) and 3 reads columns.get(2), while 0 or 4
     * raises SQLException. A key absent from the map returns null.
     */
    private String getStringVal(int column, String name) throws SQLException {
    	int count = getColumnCount();
    	if (column > 0 && column <= count) {
    		return columns.get(column-1).get(name);
        }
    	
    	throw new SQLException("Invalid column index", null, 17003);
    }

    private int getIntVal(int column, String name) throws SQLException {
        int intVal = 0;
        String val = getStringVal(column, name);
        try {
        	intVal = Integer.parseInt(val);
        } catch(NumberFormatException ex) {
        	// missing or non-numeric value yields 0
        }
        
        return intVal;
    }
    
}
