package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.objtype.TypeError;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

/** Initializes an DBObjectType editor */
public class DBObjectTypeInitializer extends EMObjectInitializer {
    /** Shared instance of this class */
    private static DBObjectTypeInitializer s_instance = null;
    /**
     * Running id counter shared between a loader and its per-row helper; attribute and method ids
     * come from seq++, and the loaders reset it to 0 so each list starts at id 0.
     */
    private short seq;


    /**
     * The same shared instance is returned whatever dbVersion holds.
     */
    public static EMObjectInitializer getInitializer(String dbVersion) {
        return getInstance();
    }
   
    /**
     * Returns an instance of this class.
     * @return DBObjectTypeInitializer.
     */
    public static DBObjectTypeInitializer getInstance() {
        // Lazily creates the single instance on first request; later calls return that object, so
        // its seq field is shared by every caller.
        if (s_instance == null) {
            s_instance = new DBObjectTypeInitializer();
        }
        return s_instance;
    }

    @Override
    public synchronized void initialize(Attributes attribute, EMConnection con) throws AdminObjectException {
        ObjectTypeAttributes current = (ObjectTypeAttributes) attribute;

        // Fills typeBody and numLineOfTypeBody and strips the TYPE BODY heading and closing END
        // from the body text.
        initializeGeneral(current, con);
        initializeOTAttr(current, con);
        initializeOTMethBasic(current, con);
        initializeOTMethParam(current, con);
        initializeOTMethReturn(current, con);
        initializeOTMethPragma(current, con);
        initializeErrors(current, con);

        // Runs last because it needs both the stripped body text and each method's full parameter
        // list.
        initializeEditOrCreateLike(current, con);

    }

    private String boolToString(boolean b) {
        return b ? "YES" : "NO";
    }

    /**
     * Reads the TYPE BODY source lines in line order and appends each one to objatt.typeBody. It
     * then records the row count and strips the heading and the final END.
     */
    private void initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
            int j = 1;
            // A null connection is raised as an SQLException so it reaches the same catch and is
            // reported as an AdminObjectException.
            if (con == null) {
                throw new SQLException();
            }
            // Only the text column is used; selecting by type 'TYPE BODY' and ordering by line
            // rebuilds the body in source order.
            stmt = con.prepareStatement("SELECT line, text " + "FROM sys.dba_source "
                    + "WHERE owner = ? " + "and name = ? " + "and type = 'TYPE BODY' "
                    + "ORDER by line");
            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);
            result = stmt.executeQuery();

            int count = 0;
            while (result.next()) {
                // Lines are joined with nothing added between them, so any line breaks come from
                // the stored text itself.
                objatt.typeBody += initializeGeneral(result);
                count++;
            }

            // Counts result rows, so a type without a body gives 0 and leaves typeBody unchanged
            // before stripping.
            objatt.numLineOfTypeBody = count;

            // adjust the TypeBody.
            objatt.typeBody = removeTypeBodyHeadingEnd(objatt);
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
        } finally {
            // JDBCUtil.close receives the statement and result set on both success and failure,
            // including when either is still null.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Maps one source row to its text, with a null text becoming "" so the caller's concatenation
     * never adds the word null.
     */
    private static String initializeGeneral(ResultSet result) throws AdminObjectException {
        try {
            String tempLine = result.getString(2);
            if (tempLine == null) {
                tempLine = "";
            }
            return tempLine;
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ArrayType object: "
                    + e.getMessage());
        }
    }

    /** Initializes an ObjectType Editor */
    private void initializeOTAttr(Attributes attribute, EMConnection con) throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        OTAttr oneAttr;
        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
            int j = 1;
            if (con == null) {
                throw new SQLException();
            }
            // The DECODEs report a CLOB column as NCLOB when its character set is NCHAR_CS, and
            // they null out the length for CLOB. Rows are ordered by attr_no so the list follows
            // the declared attribute order.
            stmt = con.prepareStatement("SELECT attr_name, attr_type_owner, DECODE(attr_type_name, "
                    + "'CLOB', DECODE(character_set_name,'NCHAR_CS','NCLOB','CLOB'), "
                    + "attr_type_name), "
                    + "attr_type_mod, DECODE(attr_type_name, 'CLOB', null, length), precision, scale "
                    + "FROM sys.dba_type_attrs WHERE owner = ? and type_name = ? ORDER BY attr_no");
            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);
            result = stmt.executeQuery();
            // Clears any previous attributes so a repeated initialize does not duplicate entries.
            objatt.attrList.removeAllElements();
            while (result.next()) {
                oneAttr = initializeOTAttr(result, objatt);
                objatt.attrList.addElement(oneAttr);
            }

            // Reset after the loop so the next id sequence, for methods, also starts at 0.
            seq = 0;

        } catch (SQLException e) {

            throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Builds one OTAttr from the current row. Null schema, type name, type modifier, length and
     * precision all become "", so callers can compare strings without null checks.
     */
    private OTAttr initializeOTAttr(ResultSet result, ObjectTypeAttributes current) throws AdminObjectException {
        try {
            OTAttr oneAttr = new OTAttr();

            oneAttr.name = result.getString(1);

            oneAttr.typeSchema = result.getString(2);
            if (oneAttr.typeSchema == null) {
                oneAttr.typeSchema = "";
            }

            oneAttr.typeName = result.getString(3);
            if (oneAttr.typeName == null) {
                oneAttr.typeName = "";
            }

            oneAttr.typeRef = result.getString(4);
            if (oneAttr.typeRef == null) {
                oneAttr.typeRef = "";
            }

            // Ids follow the order of the result rows, starting at 0. The query sorts the rows by
            // attr_no, so ids follow the declared attribute order.
            oneAttr.id = seq++;

            // if the type is NUMBER, FLOAT, we use the "precision" value as length,
            // so we have to really get the jdbc column value and assign accordingly.
            if (TypeUtils.isPrecisionType(oneAttr.typeName) || TypeUtils.isFloatType(oneAttr.typeName)) {
                // For example, a NUMBER(10,2) attribute gets typeLength "10" from the precision
                // column and typePrecision "2" from the scale column.
                oneAttr.typeLength = result.getString(6);
                oneAttr.typePrecision = result.getString(7);
            } else {
                // For other types the length column and the precision column are used instead; a
                // VARCHAR2(30) attribute gets typeLength "30".
                oneAttr.typeLength = result.getString(5);
                oneAttr.typePrecision = result.getString(6);
            }

            // show missing values as empty
            if (oneAttr.typeLength == null) {
                oneAttr.typeLength = "";
            }

            if (oneAttr.typePrecision == null) {
                oneAttr.typePrecision = "";
            }
            return oneAttr;
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ArrayType object: "
                    + e.getMessage());
        }
    }

    /** Initializes an ObjectType Editor */
    private void initializeOTMethBasic(Attributes attribute, EMConnection con)
            throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;

        OTMeth oneMeth;
        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
            int j = 1;
            if (con == null) {
                throw new SQLException();
            }
            // The fourth column names the method PROCEDURE when results is 0 and FUNCTION
            // otherwise; it is only consulted when method_type is PUBLIC.
            stmt = con.prepareStatement("SELECT method_name, method_no, method_type, decode(results, 0, 'PROCEDURE', 'FUNCTION') "
                    + "FROM sys.dba_type_methods WHERE owner = (?) " + "and type_name = (?) "
                    + "ORDER BY method_no");

            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);
            result = stmt.executeQuery();

            // Reset before and after the loop so method ids run 0, 1, 2… in method_no order,
            // whatever the attribute loader left in seq.
            seq = 0;
            objatt.methList.removeAllElements();
            while (result.next()) {
                oneMeth = initializeOTMethBasic(result, objatt);
                objatt.methList.addElement(oneMeth);
            }

            // Leaves seq at 0 for any later loader or a later initialize on the shared instance.
            seq = 0;
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    private OTMeth initializeOTMethBasic(ResultSet result, ObjectTypeAttributes current) throws AdminObjectException {
        OTMeth oneMeth;
        try {
            oneMeth = new OTMeth();

            oneMeth.name = result.getString(1);
            oneMeth.number = result.getString(2);
            oneMeth.methType = result.getString(3);
            if (oneMeth.methType == null) {
                oneMeth.methType = "";
            }

            // if the method is public, some database source does NOT show
            // PROCEDURE/FUNCTION, so let's make it right for modify case.
            //
            if (oneMeth.methType.equals("PUBLIC")) {
                // For example, a PUBLIC method with a results value of 0 ends up with methType
                // "PROCEDURE".
                oneMeth.methType = result.getString(4);
                if (oneMeth.methType == null) {
                    oneMeth.methType = "";
                }
            }

            oneMeth.retTypeSchema = "";
            oneMeth.retTypeName = "";
            oneMeth.retTypeRef = "";

            oneMeth.bPragmaWNDS = false;
            oneMeth.bPragmaWNPS = false;
            oneMeth.bPragmaRNDS = false;
            oneMeth.bPragmaRNPS = false;

            // paramSequencer starts at 0 so the parameter loader can number each method's
            // parameters from 0.
            oneMeth.id = seq++;
            oneMeth.paramSequencer = 0;

            return oneMeth;
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ArrayType object: "
                    + e.getMessage());
        }
    }

    /** Initializes an ObjectType Editor */
    private void initializeOTMethParam(Attributes attribute, EMConnection con)
            throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        OTMethParameter oneParam;
        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
            int j = 1;
            if (con == null) {
                throw new SQLException();
            }
            // Ordered by method_no and then param_no, so each method's parameters arrive
            // consecutively and in declaration order.
            stmt = con.prepareStatement("SELECT method_name, method_no, param_name, param_no, param_type_owner, param_type_name, "
                    + "param_type_mod, param_mode "
                    + "FROM sys.dba_method_params "
                    + "WHERE owner = (?) "
                    + "and type_name = (?) " + "ORDER BY method_no, param_no");
            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);
            result = stmt.executeQuery();

            int count = 0;
            while (result.next()) {
                count++;
                oneParam = initializeOTMethParam(result, objatt);
                // we need to go through the list to find out the right place
                // to put this parameter.
                boolean methFound = false;
                // A parameter goes to the first method whose number string equals its method_no. A
                // parameter whose method is not in methList is built but not stored anywhere.
                for (int j1 = 0; j1 < objatt.methList.size(); j1++) {
                    OTMeth oneMeth = (OTMeth) objatt.methList.elementAt(j1);
                    if (oneMeth.number.equals(oneParam.tmpMethNum)) {
                        methFound = true;
                        // Ids restart at 0 for each method because paramSequencer is per method.
                        oneParam.id = oneMeth.paramSequencer++;
                        oneMeth.paramList.addElement(oneParam);
                        // Adds a comma only after the first entry, and prefixes the schema with a
                        // dot only when it is present. For example, APP/T/IN OUT followed by
                        // ""/NUMBER/IN gives "APP.T IN OUT, NUMBER IN".
                        String strTmp = oneMeth.paramsString.equals("") ? "" : ", ";
                        String schema = oneParam.typeSchema.equals("") ? "" : (oneParam.typeSchema + ".");
                        oneMeth.paramsString += strTmp + schema + oneParam.typeName + " "
                                + oneParam.direction;
                        break;
                    }
                }
            }
        } catch (SQLException e) {

            throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Builds one OTMethParameter and keeps the row's method name and number in the tmp fields,
     * which the caller uses to find the owning method.
     */
    private OTMethParameter initializeOTMethParam(ResultSet result, ObjectTypeAttributes current)
            throws AdminObjectException {
        OTMethParameter oneParam;

        try {
            oneParam = new OTMethParameter();

            oneParam.tmpMethName = result.getString(1);
            oneParam.tmpMethNum = result.getString(2);
            oneParam.name = result.getString(3);
            // The parseInt result is discarded. A null or non-numeric param_no throws
            // NumberFormatException, which the SQLException handlers do not catch, so it leaves
            // initialize unwrapped.
            oneParam.number = result.getString(4);
            // the parameter number must be numeric
            Integer.parseInt(oneParam.number);

            oneParam.typeSchema = result.getString(5);
            if (oneParam.typeSchema == null) {
                oneParam.typeSchema = "";
            }

            oneParam.typeName = result.getString(6);

            // convert the PLSQL supported type back to normal names
            if (oneParam.typeName == null) {
                oneParam.typeName = "";
            } else {
                oneParam.typeName = TypeUtils.convertPLSQLTypes(oneParam.typeName);
            }

            oneParam.typeRef = result.getString(7);
            if (oneParam.typeRef == null) {
                oneParam.typeRef = "";
            }

            oneParam.direction = result.getString(8);
            if (oneParam.direction == null) {
                oneParam.direction = "";
            }

            // The real id is assigned by the caller from the owning method's paramSequencer.
            oneParam.id = 0;

            return oneParam;
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ArrayType object: "
                    + e.getMessage());
        }
    }

    /**
     * Reads every method result row for the type and copies its return type onto the matching
     * method. Methods with no row keep the empty return fields set when they were created.
     */
    private void initializeOTMethReturn(Attributes attribute, EMConnection con)
            throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
            int j = 1;
            if (con == null) {
                throw new SQLException();
            }
            // No ORDER BY is needed because each row is matched to its method by number, not by
            // position.
            stmt = con.prepareStatement("SELECT method_name, method_no, result_type_owner, "
                    + "result_type_name, result_type_mod "
                    + "FROM sys.dba_method_results " + "WHERE owner = (?) " + "and type_name = (?)");
            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);

            result = stmt.executeQuery();
            while (result.next()) {
                initializeOTMethReturn(result, objatt);
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Finds the first method whose number equals this row's method_no and sets its return schema,
     * name and modifier, with nulls turned into "". A row with no matching method changes nothing.
     */
    private static void initializeOTMethReturn(ResultSet result, ObjectTypeAttributes current)
            throws AdminObjectException {
        try {
            // we need to go through the list to find out the method
            // this return type belongs to.
            String tmpMethName = result.getString(1);
            String tmpMethNum = result.getString(2);
            boolean methFound = false;
            Enumeration methodEnum = current.methList.elements();
            while (methodEnum.hasMoreElements()) {
                OTMeth oneMeth = (OTMeth) methodEnum.nextElement();
                if (oneMeth.number.equals(tmpMethNum)) {
                    methFound = true;
                    oneMeth.retTypeSchema = result.getString(3);
                    if (oneMeth.retTypeSchema == null) {
                        oneMeth.retTypeSchema = "";
                    }

                    oneMeth.retTypeName = result.getString(4);
                    if (oneMeth.retTypeName == null) {
                        oneMeth.retTypeName = "";
                    }

                    oneMeth.retTypeRef = result.getString(5);
                    if (oneMeth.retTypeRef == null) {
                        oneMeth.retTypeRef = "";
                    }

                    // userRetType is only ever set to true here, when the return type has an
                    // owning schema; otherwise it keeps its existing value.
                    if (!oneMeth.retTypeSchema.equals("")) {
                        oneMeth.userRetType = true;
                    }
                    break;
                }
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ArrayType object: "
                    + e.getMessage());
        }

    }

    private void initializeOTMethPragma(Attributes attribute, EMConnection con)
            throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
            int j = 1;
            if (con == null) {
                throw new SQLException();
            }
            // Each DECODE turns one property bit into the string TRUE or FALSE. Bits 8192, 32768,
            // 4096 and 16384 map in that order to the WNDS, WNPS, RNDS and RNPS flags.
            stmt = con.prepareStatement(
                    "SELECT a.name, a.method#, " + "decode(bitand(a.properties,8192),8192,'TRUE','FALSE'), "
                            + "decode(bitand(a.properties,32768),32768,'TRUE','FALSE'), "
                            + "decode(bitand(a.properties,4096),4096,'TRUE','FALSE'), "
                            + "decode(bitand(a.properties,16384),16384,'TRUE','FALSE') "
                            + "FROM sys.method$ a, sys.dba_types b "
                            + "WHERE b.type_oid = a.toid and b.owner = ? and b.type_name = ? order by a.method#");
            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);
            result = stmt.executeQuery();

            while (result.next()) {
                initializeOTMethPragma(result, objatt);
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    private static void initializeOTMethPragma(ResultSet result, ObjectTypeAttributes current)
            throws AdminObjectException {
        String tmp;
        try {
            // we need to go through the list to find out the method
            // these pragma flags belong to.
            String tmpMethName = result.getString(1);
            String tmpMethNum = result.getString(2);
            boolean methFound = false;
            Enumeration methodEnum = current.methList.elements();
            while (methodEnum.hasMoreElements()) {
                OTMeth oneMeth = (OTMeth) methodEnum.nextElement();
                // tmpMethNum is the "method#" column
                if (oneMeth.number.equals(tmpMethNum)) {
                    methFound = true;

                    // The DECODE always yields TRUE or FALSE, so tmp is never null at these equals
                    // calls.
                    tmp = result.getString(3);
                    oneMeth.bPragmaWNDS = tmp.equals("TRUE");
                    tmp = result.getString(4);
                    oneMeth.bPragmaWNPS = tmp.equals("TRUE");
                    tmp = result.getString(5);
                    oneMeth.bPragmaRNDS = tmp.equals("TRUE");
                    tmp = result.getString(6);
                    oneMeth.bPragmaRNPS = tmp.equals("TRUE");
                    break;
                }
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ArrayType object: "
                    + e.getMessage());
        }
    }

    /**
     * Replaces typeErrors with the compilation errors recorded for the type specification ('TYPE',
     * not 'TYPE BODY'), in the order of their sequence numbers.
     */
    private void initializeErrors(Attributes attribute, EMConnection con)
            throws AdminObjectException {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;

            int j = 1;
            if (con == null) {
                throw new SQLException();
            }
            stmt = con.prepareStatement("SELECT line, position, text "
                    + "FROM sys.dba_errors "
                    + "WHERE owner = ? AND name = ? AND type = 'TYPE' " + "ORDER BY sequence");

            stmt.setString(j++, objatt.m_schemaName);
            stmt.setString(j++, objatt.name);
            result = stmt.executeQuery();

            // Cleared first so a repeated initialize shows only the current errors.
            objatt.typeErrors.removeAllElements();
            while (result.next()) {
                objatt.typeErrors.addElement(initializeErrors(result, objatt));
            }
        } catch (SQLException e) {

            throw new AdminObjectException("Failed initialize object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Wraps the error's line, position and text in a TypeError; each null value becomes "".
     */
    private static TypeError initializeErrors(ResultSet result, ObjectTypeAttributes current)
            throws AdminObjectException {
        try {

            String line = result.getString(1);
            if (line == null) {
                line = "";
            }

            String col = result.getString(2);
            if (col == null) {
                col = "";
            }

            String err = result.getString(3);
            if (err == null) {
                err = "";
            }

            return new TypeError(line, col, err);
        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize ObjectType object: "
                    + e.getMessage());
        }
    }

    /**
     * For each method, checks whether the body source declares SELF as the first parameter. If it
     * does not, and the first loaded parameter is named SELF in any case, or that slot holds null,
     * that entry is removed. Only paramList changes: paramsString and the ids of the remaining
     * parameters keep the values set while loading.
     */
    public void initializeEditOrCreateLike(Attributes attribute, EMConnection con) {
        ObjectTypeAttributes objatt = (ObjectTypeAttributes) attribute;
        int numberOfMethods = objatt.methList.size();
        String realBody = objatt.typeBody;
        for (int j = 0; j < numberOfMethods; j++) {
            OTMeth method = (OTMeth) objatt.methList.elementAt(j);
            // The whole body and the method count are passed each time, so every method's scan
            // starts from the top of the body.
            if (!isSelfMethodParameter(method.name, method.methType, realBody, numberOfMethods)) {
                if (method.paramList.size() > 0) {
                    OTMethParameter parameterUpper = (OTMethParameter) method.paramList
                            .elementAt(0);
                    if (parameterUpper == null || parameterUpper.name.toUpperCase().equals("SELF")) {
                        method.paramList.removeElementAt(0);
                    }
                }
            }
        }

    }

    /**
     * Scans the uppercased body for a definition of the form MEMBER <type> <name> ( SELF, where
     * each token must come immediately after the previous one once spaces are trimmed. For
     * example, "MEMBER FUNCTION GET_X (SELF IN OUT T) RETURN NUMBER" matches name get_x with type
     * FUNCTION and returns true. Any token that cannot be found at all returns false at once.
     */
    public boolean isSelfMethodParameter(String methodName, String methodType, String realBody,
            int numberOfMethods) {
        String member = "MEMBER";
        String bracket = "(";
        String self = "SELF";
        int indx = 0;
        realBody = realBody.trim();
        String bodyUpper = realBody;
        bodyUpper = bodyUpper.toUpperCase();
        String method_name = methodName.toUpperCase();
        String method_type = methodType.toUpperCase();
        // The loop runs at most numberOfMethods times, so at most that many MEMBER occurrences are
        // examined before giving up.
        for (int i = 0; i < numberOfMethods; i++) {
            if (bodyUpper.length() == 0) {
                return false;
            }
            // Each pass consumes the text through the next MEMBER, so a failed pass resumes the
            // search after it.
            indx = bodyUpper.indexOf(member);
            if (indx == -1) {
                return false;
            } else {
                bodyUpper = bodyUpper.substring(indx + member.length());
                bodyUpper = bodyUpper.trim();
            }
            indx = bodyUpper.indexOf(method_type);
            if (indx == -1) {
                return false;
            } else if (indx == 0) {
                bodyUpper = bodyUpper.substring(method_type.length());
                bodyUpper = bodyUpper.trim();
            } else {
                // The method type appears later but not directly after MEMBER, so this MEMBER
                // belongs to another definition; the next pass searches for the following MEMBER.
                continue;
            }
            // Matching is by prefix. Name GET also matches "GET_X (", but the bracket check then
            // fails that pass because "_X" comes before the bracket.
            indx = bodyUpper.indexOf(method_name);
            if (indx == -1) {
                return false;
            } else if (indx == 0) {
                bodyUpper = bodyUpper.substring(method_name.length());
                bodyUpper = bodyUpper.trim();
            } else {

                continue;
            }
            indx = bodyUpper.indexOf(bracket);
            if (indx == -1) {
                return false;
            } else if (indx == 0) {
                bodyUpper = bodyUpper.substring(bracket.length());
                bodyUpper = bodyUpper.trim();
            } else {

                continue;
            }
            // Once the bracket has matched, the result is final: true only when SELF starts the
            // parameter list.
            indx = bodyUpper.indexOf(self);
            if (indx == -1) {
                return false;
            } else if (indx != 0) {
                return false;
            } else {
                return true;
            }

        }

        // Reached when numberOfMethods is 0 or every pass moved on to a later MEMBER.
        return false;
    }

    /**
     * Returns the body of the TYPE BODY except the "create a type body" on
     * top of the form and end. The other part of the body is not changed.
     */
    private static String removeTypeBodyHeadingEnd(ObjectTypeAttributes current) {
        // For example, a body of TYPE BODY "T" AS MEMBER FUNCTION f RETURN NUMBER IS BEGIN RETURN
        // 1; END; END; becomes MEMBER FUNCTION f RETURN NUMBER IS BEGIN RETURN 1; END; and only
        // the final END; is removed.
        final String typeStr = "TYPE";
        final String bodyStr = "BODY";
        final String isStr = "IS";
        final String asStr = "AS";
        final String endStr = "END";
        final String quoteStr = "\"";
        final String semicolonStr = ";";

        String typeNameStr = current.name;
        typeNameStr = typeNameStr.toUpperCase();

        String realBody = current.typeBody;
        // bodyUpper and realBody are trimmed and cut in lockstep: the uppercase copy is used to
        // match keywords regardless of case, and the same offsets are applied to the original text
        // so its case is kept.
        realBody = realBody.trim();
        String bodyUpper = realBody;
        bodyUpper = bodyUpper.toUpperCase();

        // remove TYPE at the beginning, ignor the letter case and starting space.
        if (realBody.length() == 0) {
            // An empty body is returned as is; every cut below assumes at least the heading is
            // present.
            return realBody;
        }
        // The leading word is skipped by its length without being compared, as is BODY below.
        bodyUpper = bodyUpper.substring(typeStr.length());
        bodyUpper = bodyUpper.trim();
        realBody = realBody.substring(typeStr.length());
        realBody = realBody.trim();

        // remove BODY.
        bodyUpper = bodyUpper.substring(bodyStr.length());
        bodyUpper = bodyUpper.trim();
        realBody = realBody.substring(bodyStr.length());
        realBody = realBody.trim();

        // remove the object type name as well as the double quotations.
        if (bodyUpper.indexOf(quoteStr) == 0) {
            // remove the first quotation.
            bodyUpper = bodyUpper.substring(quoteStr.length());
            // When quoted, the quote, the name and the closing quote are skipped by length. This
            // relies on the quoted name having the same length as current.name.
            realBody = realBody.substring(quoteStr.length());
            // remove the quoted name.
            bodyUpper = bodyUpper.substring(typeNameStr.length());
            realBody = realBody.substring(typeNameStr.length());
            // remove the second quotation.
            bodyUpper = bodyUpper.substring(quoteStr.length());
            realBody = realBody.substring(quoteStr.length());

            bodyUpper = bodyUpper.trim();
            realBody = realBody.trim();
        } else {
            // remove just the name.
            bodyUpper = bodyUpper.substring(typeNameStr.length());
            realBody = realBody.substring(typeNameStr.length());

            bodyUpper = bodyUpper.trim();
            realBody = realBody.trim();
        }

        // remove IS/AS
        if (bodyUpper.indexOf(isStr) == 0) {
            // IS or AS is removed only when it starts the remaining text; if neither does, the
            // text is left as it is.
            bodyUpper = bodyUpper.substring(isStr.length());
            bodyUpper = bodyUpper.trim();
            realBody = realBody.substring(isStr.length());
            realBody = realBody.trim();
        } else if (bodyUpper.indexOf(asStr) == 0) {
            bodyUpper = bodyUpper.substring(asStr.length());
            bodyUpper = bodyUpper.trim();
            realBody = realBody.substring(asStr.length());
            realBody = realBody.trim();
        }

        // Search the last(rightmost) END in the text. Then look on the right
        // and on the left if it is:
        // (a) alone on the line
        // (b) followed by one or two semicolons and then, end of text (empty
        // string or space..)

        // try to remove the last "END;" thing in the end.
        int lastEndPos = bodyUpper.lastIndexOf(endStr);

        // any "end" in the document?
        if (lastEndPos >= 0) {
            // The END counts as standing alone on the left if it starts the text or has whitespace
            // just before it. Because the text was already trimmed at its start, the trim below
            // can only shorten the left part at its end.
            boolean okFromLeft = false;
            // alone on the line from the left?
            if (lastEndPos == 0) {
                okFromLeft = true;
            }
            String tempLeft = bodyUpper.substring(0, lastEndPos);
            int len0 = tempLeft.length();
            tempLeft = tempLeft.trim();
            if (tempLeft.length() < len0) {
                okFromLeft = true;
            }

            boolean okFromRight = false;
            // alone on the line from the right?
            String tempRight = bodyUpper.substring(lastEndPos);
            // Keeps only what follows the last END, so the check can require that nothing but up
            // to two semicolons and whitespace remains.
            tempRight = tempRight.substring(endStr.length());
            tempRight = tempRight.trim();
            // For example, "END;", "END ; ;" or a bare "END" all leave the right side empty. "END
            // LOOP;" or "END;X" do not, so the text is kept.
            if (tempRight.indexOf(semicolonStr) == 0) {
                // we found ";" next to "end".
                tempRight = tempRight.substring(semicolonStr.length());
                tempRight = tempRight.trim();

                // we found ";;" next to "end".
                if (tempRight.indexOf(semicolonStr) == 0) {

                    tempRight = tempRight.substring(semicolonStr.length());
                    tempRight = tempRight.trim();
                }

                // lastly, everything on the right is ok they are removed.
                if (tempRight.length() == 0) {
                    okFromRight = true;
                }
            }
            // this last "end" is in a correct state, we remove it.
            if (okFromRight && okFromLeft) {
                // Cutting at lastEndPos is valid for realBody because both strings have been cut
                // identically so far. Whitespace before the END stays in the result.
                bodyUpper = bodyUpper.substring(0, lastEndPos);
                realBody = realBody.substring(0, lastEndPos);
            }

        }
        // Returns the text in its original case. bodyUpper only serves the matching above.
        return realBody;
    }
}
