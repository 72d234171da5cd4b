package oracle.sysman.emo.adm.schema.table;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.IMCBean;

/**
 * A utility class for functions common to many beans from the Tables subsystem
 * 
 */

public class TableBeanUtils {
    /**
     * Request parameters whose names are in specialParameters are skipped by both request-copying
     * loops; the lookup is by exact, case-sensitive name.
     */
    private static boolean isSpecialParameter(String parameterName) {
        return specialParameters.containsKey(parameterName);
    }

    /**
     * Hashtable used to hold special parameter names
     */
    private static Hashtable specialParameters;

    // Create logger
    private Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.emo.adm.schema.table");

    // Initialize the 'special parameters' here
    static {
        // These names are always skipped when copying request parameters onto a bean. Only the
        // keys matter; each maps to an empty string.
        String[] marlinNames = { "event", "value", "size", "source", "state" };
        specialParameters = new Hashtable();
        for (int i = 0; i < marlinNames.length; i++) {
            specialParameters.put(marlinNames[i], "");
        }
    }

    /**
     * Iterates through a ServletRequest object's parameters, invoking the parameter's set method on a bean
     * 
     * @param bean The bean whose properties will be established
     * @param request The servlet request containing parameter/value pairs
     * @param errors Errors 
     */
    public static synchronized void setEncryptPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors) {
        // Every non-special parameter is passed to setEncryptionParameter, which acts only on
        // names that contain ':' and start with "encryptionAlgo".
        Enumeration enume = request.getParameterNames();

        // Loop through request parameters
        while (enume.hasMoreElements()) {
            // Get parameter name and value
            String name = (String) enume.nextElement();

            // If parameter is special, don't process further
            if (isSpecialParameter(name)) {
                continue;
            }
            String value = request.getParameter(name);
            // Set BSO property
            setEncryptionParameter(bean, name, value, errors);
        }

    }

    /**
     * Helper routine for encryption
     * 
     * @param bean Bean object whose properties are to be set
     * @param parameterName name of the parameter
     * @param parameterValue value associated with the parameter
     * @param errors Hashtable for storing errors
     */
    public static void setEncryptionParameter(Object bean, String parameterName, String parameterValue, Hashtable errors) {
        try { // Population of UixTable way
            // Only names with a ':' are considered. A name like "encryptionAlgo:0" reaches
            // encryptionAlgoSetting, and a bean that is not a TableColumnDataSource ends up in
            // errors through the ClassCastException.
            if (parameterName.indexOf(':') != -1) { // Possibly a column data
                                                    // length
                if (parameterName.startsWith("encryptionAlgo")) {
                    ( (TableColumnDataSource) bean).encryptionAlgoSetting(parameterValue);
                } // Sometimes, non-column cells are here. We need to ignore them, because they don't have property descriptor
            }
        } catch (NumberFormatException e) {
            // Ignore the exception.  Syntax of the table will return a string
        } catch (Exception e) {
            // Failures are recorded per parameter name, so a later failure on the same name
            // replaces the earlier message.
            errors.put(parameterName, e.toString());
        }
    }

    /**
     * Iterates through a ServletRequest object's parameters, invoking the parameter's set method on a bean
     * 
     * @param bean The bean whose properties will be established
     * @param request The servlet request containing parameter/value pairs
     */
    public static synchronized void setPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors) {
        // This method requires bean to be a TableColumnDataSource, because the cast after the loop
        // is not guarded.
        Enumeration theEnum = request.getParameterNames();
        // Loop through request parameters
        while (theEnum.hasMoreElements()) {
            // Get parameter name and value
            String name = (String) theEnum.nextElement();
            // If parameter is special, don't process further
            if (isSpecialParameter(name)) {
                continue;
            }
            String value = request.getParameter(name);
            // process data based on column
            processParameter(bean, name, value, errors);
        }
        // reset columns table specific information
        String colTblRef = "columns:";
        // Row i on the page maps to model row startIndex + i - 1. For example, startIndex 1 and i
        // 0 give row 0, matching the rowIndex - 1 used in setUixCellValue.
        int startIndex = ( (TableColumnDataSource) bean).getStartIndex();
        // An unchecked checkbox posts nothing, so rows missing from the request are reset here.
        // Without "columns:length" no row is reset, and a non-numeric value throws
        // NumberFormatException to the caller.
        String sRows = request.getParameter(colTblRef + "length");
        if (sRows != null) {
            int iRows = Integer.parseInt(sRows);
            for (int i = 0; i < iRows; i++) {
                if ("/database/schema/table/imcPage".equals(request.getParameter("pageName"))) {
                    String name = colTblRef + "IMCEnabled" + ":" + i;
                    String triggerBy = request.getParameter("triggerby");
                    // On the IMC page, IMCEnabled (column 10) is cleared only when the post was
                    // not triggered by the imcEnabled control and the parent has IMC enabled.
                    if ((triggerBy == null || !triggerBy.equalsIgnoreCase("imcEnabled")) && request.getParameter(name) == null && ( (TableColumnDataSource) bean).getParentImcEnabled()) {
                        ( (TableColumnDataSource) bean).setDataAt(startIndex + i - 1, 10, new Boolean(false));
                    }
                } else {
                    // notNull (column 4) is only ever cleared here; a present checkbox keeps the
                    // value that processParameter already set.
                    String name = colTblRef + "notNull" + ":" + i;
                    if (request.getParameter(name) == null) {
                        ( (TableColumnDataSource) bean).setDataAt(startIndex + i - 1, 4, new Boolean(false));
                    }
                    // encrypted (column 6) is always rewritten as a Boolean from the checkbox's
                    // presence, replacing the String that processParameter stored.
                    name = colTblRef + "encrypted" + ":" + i;
                    if (request.getParameter(name) == null) {
                        ( (TableColumnDataSource) bean).setDataAt(startIndex + i - 1, 6, new Boolean(false));
                    } else {
                        ( (TableColumnDataSource) bean).setDataAt(startIndex + i - 1, 6, new Boolean(true));
                    }
                    name = colTblRef + "colSalt" + ":" + i;
                }
            }
        }
    }

    /**
     * Processes a single request parameter, setting the matching table cell on the bean
     * 
     * @param bean The bean whose properties will be established
     * @param parameterName name of the parameter
     * @param parameterValue value associated with the parameter
     * @param errors Errors 
     */
    public static void processParameter(Object bean, String parameterName, String parameterValue, Hashtable errors) {
        try { // Population of UixTable way
            // Parameter names without ':' are not table cells and are silently ignored.
            if (parameterName.indexOf(':') != -1) { // Possibly a column data
                                                    // length
                setUixCellValue( ( (TableColumnDataSource) bean), parameterName, parameterValue, errors);
            } // Sometimes, non-column cells are here. We need to ignore them, because they don't have property descriptor
        } catch (NumberFormatException e) { // Ignore the exception. Syntax of the table will return a string
        } catch (InvocationTargetException e) {
            // For reflective failures the cause's message is recorded, which may be null.
            Throwable targetException = e.getTargetException();
            errors.put(parameterName, targetException.getMessage());
        } catch (Exception e) {
            errors.put(parameterName, e.toString());
        }
    }

    /**
     * Helper routine
     * 
     * @param dataSource
     * @param parameterName
     * @param parameterValue
     * @param errors
     * @throws java.beans.IntrospectionException
     * @throws java.lang.reflect.InvocationTargetException
     * @throws java.lang.IllegalAccessException
     */
    public static void setUixCellValue(Object dataSource, String parameterName, String parameterValue, Hashtable errors) throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // Format of UIX parameters is 'lbl:n', 'dataType:n', etc.
        StringTokenizer tokenizer = new StringTokenizer(parameterName, ":");
        // Names have the form "table:field:row". The first token is discarded, and a name with
        // fewer tokens throws NoSuchElementException, which is recorded in errors.
        tokenizer.nextToken();
        String temp1 = tokenizer.nextToken();
        if (temp1.equals("length")) {
            // ignore the length
            return;
        } else if (temp1.equals("selected") || temp1.equals("selectMode")) {
            return;
        }
        String temp2 = tokenizer.nextToken();
        // A non-numeric row throws NumberFormatException, which processParameter swallows, so that
        // cell is left unchanged.
        int rowIndexShifted = Integer.parseInt(temp2);
        // shift table index because current page is not always the start
        int startIndex = ( (TableColumnDataSource) dataSource).getStartIndex();
        int rowIndex = startIndex + rowIndexShifted;
        int columnIndex = 0;
        // Field names are matched by prefix, and any field that is not listed falls through to
        // column 0, overwriting the name cell.
        if (temp1.startsWith("name")) {
            columnIndex = 0;
        } else if (temp1.startsWith("dataType")) {
            columnIndex = 1;
        } else if (temp1.startsWith("size")) {
            columnIndex = 2;
        } else if (temp1.startsWith("scale")) {
            columnIndex = 3;
        } else if (temp1.startsWith("notNull")) {
            columnIndex = 4;
        } else if (temp1.startsWith("defaultValue")) {
            columnIndex = 5;
        } else if (temp1.startsWith("encrypted")) {
            columnIndex = 6;
        } else if (temp1.startsWith("IMCCompression")) {
            columnIndex = 11;
        } else if (temp1.startsWith("IMCEnabled")) {
            columnIndex = 10;
        }
        // To properly set the no operation... If the cell is disabled, it does not post back to server
        ( (TableColumnDataSource) dataSource).setDataAt(rowIndex - 1, columnIndex, parameterValue);
    }

    /**
     * Initialize the bean to find is the table belongs to Exadata machine
     * 
     * @param conn
     * @param imcBean
     * @param targetName
     * @param targetType
     */
    public static void setIsExadata(Connection conn, IMCBean imcBean, String targetName, String targetType) throws SQLException {
        // If the query returns no row, the bean is set to false.
        boolean isExadata = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if (conn == null) {
                throw new SQLException("EM repository connection is null");
            }
            // The result is 1 only when the database's host target has category_prop_3
            // 'InfinibandHost'; only the first row is read.
            stmt = conn.prepareStatement("SELECT decode(h.category_prop_3, 'InfinibandHost',1,0) FROM mgmt_targets db, mgmt_targets h WHERE h.discovered_name = db.host_name AND h.target_type = 'host' AND db.target_name = ? AND db.target_type = ?");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                isExadata = rs.getInt(1) == 1 ? true : false;
            }
        } catch (SQLException ex) {
            // The rethrow keeps the message but drops the original cause and SQLState.
            throw new SQLException("Unable to find if the db is running on Exadata:" + ex.getMessage());
        } finally {
            // The statement and result set are closed on every path, including the null-connection
            // path where both are still null.
            JDBCUtil.close(stmt, rs);
        }
        imcBean.setIsExadata(isExadata);
    }
}
