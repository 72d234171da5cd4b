package oracle.sysman.emo.util.data;

import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class wraps an OracleCallableStatement Object. It delegates it's methods to the
 * OracleCallableStatement Object if printOnly is set to false, otherwise it stores
 * the SQL and the passed-in arguments, so that they can be printed if needed.
 */
public class OracleCallableStatementDP 
{

    /**
     * Marker placed in print-only arguments so filterNullValues can drop those arguments from the
     * printed call.
     */
    private static String NULL_VALUE = "NULL_VALUE";
    
    private boolean printOnly = false;
    private String sql;
    private Vector args = new Vector();
    private OracleCallableStatement ocs = null;
    // Value returned by getString in print-only mode; toString shows it as h1.
    public static final String HANDLE_STRING = "2222";

    OracleCallableStatementDP()
    {}

    public OracleCallableStatement getOcs()
    {
        return ocs;
    }


    /** Construct the OracleCallableStatement, but return a OracleCallableStatementDP
     *  which can be used to decide whether or not to actually execute it.
     * 
     * @param conn
     * @param sql
     * @return OracleCallableStatementDP
     * @throws SQLException
     */
    static OracleCallableStatementDP prepareCall(OracleConnection conn, String sql)
        throws SQLException
    {
        return prepareCall(conn, sql, false);
    }


    /** Construct the OracleCallableStatement, but return a OracleCallableStatementDP
     *  which can be used to decide whether or not to actually execute it.
     * 
     * @param conn
     * @param sql
     * @param printOnly
     * @return OracleCallableStatementDP
     * @throws SQLException
     */
    static OracleCallableStatementDP prepareCall(OracleConnection conn, String sql, boolean printOnly)
        throws SQLException
    {
        OracleCallableStatementDP ocsDP = new OracleCallableStatementDP();
        ocsDP.sql = sql;
        ocsDP.printOnly = printOnly;
        if (!printOnly)
            ocsDP.ocs = (OracleCallableStatement)conn.prepareCall(sql);
        return ocsDP;

    }


    public void setInt(int pos, int arg)
        throws SQLException
    {
        if (isPrintOnly())
            setArg(pos, Integer.toString(arg));
        else
            ocs.setInt(pos, arg);
    }


    public void setNull(int pos, int oracleType)
        throws SQLException
    {
        if (isPrintOnly())
            setArg(pos, NULL_VALUE);
        else
            ocs.setNull(pos, oracleType);
    }


    public void registerOutParameter(int pos, int oracleType, String statusReturnType)
        throws SQLException
    {
        if (!isPrintOnly())
            ocs.registerOutParameter(pos, oracleType, statusReturnType);
    }


    public void setString(int pos, String arg)
        throws SQLException
    {
        // Strings are quoted for display only; embedded quotes are not escaped.
        if (isPrintOnly())
            setArg(pos, "'" + arg + "'");
        else
            ocs.setString(pos, arg);
    }


    public String getString(int pos)
        throws SQLException
    {
        if (isPrintOnly())
            return HANDLE_STRING;
        else
            return ocs.getString(pos);
    }

    public NUMBER getNUMBER(int pos) throws SQLException
    {
        if (isPrintOnly())
            return null;
        else
            return ocs.getNUMBER(pos);
    }

    public boolean getBoolean(int pos)
    throws SQLException
    {
        if (isPrintOnly())
            return true;
        else
            return ocs.getBoolean(pos);
    }


    public int getInt(int pos)
        throws SQLException
    {
        if (isPrintOnly())
            return 1;
        else
            return ocs.getInt(pos);

    }
    
    public Object getObject(int pos) throws SQLException
    {
        if (!isPrintOnly()) {
        	return ocs.getObject(pos);
        } else {
        	return null;
        }
    }


    public void close()
        throws SQLException
    {
        if (!isPrintOnly())
            JDBCUtil.close(ocs);
    }


    public void clearParameters()
        throws SQLException
    {
        if (isPrintOnly())
        {
            args = new Vector();
        }
        else
            ocs.clearParameters();
    }


    public void execute()
        throws SQLException
    {
        if (!isPrintOnly())
            ocs.execute();
    }


    public void registerOutParameter(int pos, int oracleType)
        throws SQLException
    {
        if (!isPrintOnly())
            ocs.registerOutParameter(pos, oracleType);

    }



    /** Set the arg just as it is, without the 1-to-0 conversion needed for
     * the OACS API. The vector "args" will use element 0 displayed as the
     * first argument.
     * 
     * @param pos
     * @param argStr
     */
    private void setArg(int pos, String argStr)
    {
        // Pads with empty strings up to pos so arguments may be set in any order; pos is 1-based,
        // e.g. setting pos 3 first gives ["", "", arg].
        for (int i = args.size(); i < pos; i++)
        {
            args.add("");
        }
        args.setElementAt(argStr, pos - 1);
    }


    @Override
    public String toString()
    {
        String str = sql;
        // Now substitute the variables.
        for (int i = 0; i < args.size(); i++)
        {
            // Each argument replaces the next '?' from the left, so arguments are matched to
            // markers in order; more arguments than '?' makes indexOf return -1 and substring
            // fail.
            int index = str.indexOf('?');
            String arg = (String)args.elementAt(i);
            if (arg.equals(HANDLE_STRING))
            {
                arg = "h1";
            }
            str = str.substring(0, index) + arg + str.substring(index + 1);
        }
        return filterNullValues(str);
    }

    /**
     * filters Null values from the passed in string
     * @param str
     * @return
     */
    private String filterNullValues(String str)
    {
        StringBuffer sb = new StringBuffer();
        String delim = ",";
        // Strings without the null marker are returned as they are.
        if(str == null || str == "" || str.indexOf(NULL_VALUE) == -1)
            return str;
        else
        {
            // The SQL is split on commas and every piece holding the marker is dropped, along with
            // its comma; e.g. "p(1,NULL_VALUE,2)" becomes "p(1,2)".
            StringTokenizer st = new StringTokenizer(str, delim);
            while(st.hasMoreTokens())
            {
                String token = st.nextToken();
                if(token.indexOf(NULL_VALUE) == -1)
                {
                    sb.append(token);
                    if(st.countTokens() != 0)
                        sb.append(delim);
                }
                else if(st.countTokens() != 0 && token.lastIndexOf("(", token.indexOf(NULL_VALUE)) != -1)
                {
                    // The text up to and including "(" before the marker is kept, e.g.
                    // "p(NULL_VALUE,1)" becomes "p(1)".
                    sb.append(token.substring(0, token.lastIndexOf("(", token.indexOf(NULL_VALUE)) + 1));
                }
                else if(st.countTokens() == 0)
                {
                    // When the last piece holds the marker, the trailing comma already written is
                    // removed and the closing text from ")" on is kept, e.g. "p(1,NULL_VALUE)"
                    // becomes "p(1)".
                    int index = token.indexOf(")");
                    if(index != -1)
                    {
                        String tempStr = sb.toString();
                        if(tempStr.endsWith(delim))
                            sb = new StringBuffer(tempStr.substring(0,tempStr.length()-1));
                        sb.append(token.substring(index,token.length()));
                    }
                }
            }
            return sb.toString();
        }
    }

    public void setPrintOnly(boolean printOnly)
    {
        this.printOnly = printOnly;
    }


    public boolean isPrintOnly()
    {
        return printOnly;
    }
}
