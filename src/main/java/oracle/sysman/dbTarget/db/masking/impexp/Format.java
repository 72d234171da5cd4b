package oracle.sysman.dbTarget.db.masking.impexp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRule;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * There are two kinds of format. A real format belongs to a column and borrows that column's
 * connection. A library format holds its own connection and a rule guid.
 */
public class Format implements MetadataDescriptionBuilder
{
        public static final String NAME                  = "NAME";
        public static final String DESCRIPTION           = "DESCRIPTION";
        public static final String SENSITIVE_TYPE        = "SENSITIVE_TYPE";
        public static final String OUTPUT_TYPE           = "OUTPUT_TYPE";
        public static final String IS_LIBRARY            = "IS_LIBRARY";
        public static final String RULE_ORDER            = "RULE_ORDER";
        public static final String RULE_CONDITION        = "RULE_CONDITION";
        public static final String FORMAT                = "FORMAT";
        public static final String YES                   = "YES";
        public static final String NO                    = "NO";

        private String             m_owner;
        private String             m_name;
        private String             m_sensitiveType;
        private String             m_description;
        private String             m_output;
        /**
         * Library state is kept as the strings "YES" and "NO" rather than a boolean, because the
         * same strings are compared when exporting.
         */
        private String             m_library                      = NO;
        private int                m_formatOrder                  = 1;
        private String             m_formatCondition              = MaskingRule.DEFAULT_CONDITION;
        private ArrayList          m_formatEntries;
        private Column             m_sscolumn;
        private String             m_guid;
        private Connection         m_connection;
        private static final Category s_log  =  Category.getInstance(Format.class);


        /**
         
         * This constructor creates a real format because it depends on a column
         
         */
        public Format(Column sscolumn)
        {
                m_sscolumn = sscolumn;
                m_library = NO;
        }

        /**
         
         * This constructor creates a library format because it depends on a
         
         * connection AND a rule guid.
         
         *  
         
         */
        public Format(Connection connection, String guid)
        {
                m_connection = connection;
                m_guid = guid;
                m_library = YES;
        }

        /**
         
         * this function should be accessed only by the column to set its
         
         * rule guid in initialize.
         
         */
        void setGuid(String guid)
        {

                m_guid = guid;
        }

        /*
         
         * This function finishes the initialization of a library or real
         
         * format. It runs queries which returns the format entries related to
         
         * this format.
         
         */
        public void initialize()
        {       
                // get the format and its format entries
                CommandQueryHandler cmdHandler = CommandQueryHandler.instance();
                PreparedStatement stmt = null;
                ResultSet rs = null;
                try
                {
                        ArrayList results = cmdHandler.executeQuery(getConnection(),
                                "select rule_name, rule_owner, description, output_type, is_library, rule_order, rule_condition, sensitive_type_id from mgmt_dm_ruletemplates where rule_guid = hextoraw(?)",
                                new String[]
                                { getGuid() },
                                8);

                        // Read the format attributes if any were returned
                        if (results != null && !results.isEmpty())
                        {
                                String[] row = (String[])results.get(0);
                                m_name = row[0];
                                // This makes an extra query to turn the numeric sensitive type id
                                // into its name. A null id leaves the sensitive type unset; a
                                // non-numeric id throws NumberFormatException, which the
                                // SQLException handler below does not catch.
                                if (row[7] != null)
                                        m_sensitiveType = CommandQueryHandler.getSensitiveType(getConnection(), Integer.parseInt(row[7]));
                                m_owner = row[1];
                                m_description = row[2];
                                m_output = row[3];
                                // The query can only turn m_library on. A real format whose
                                // template is marked as a library ("1") becomes a library format
                                // from then on, but keeps using its column's connection.
                                if ("1".equals(row[4]))
                                        m_library = YES;

                                // A missing or unparsable rule order is ignored, so the default of
                                // 1 or any earlier value is kept.
                                try
                                {
                                        m_formatOrder = Integer.parseInt(row[5]);
                                }
                                catch (Exception e)
                                {
                                        if (s_log.isDebugEnabled())
                                        {
                                                s_log.debug("Exception getting format order:"
                                                + row[5]);
                                        }
                                }

                                m_formatCondition = row[6];
                        }

                        // The entries are read even when no template row was found, so a guid with
                        // no template still gets a list, which may be empty.
                        stmt = getConnection().prepareStatement("select entry_order, rule_type, rule_option, rule_low, rule_high, start_date, end_date, fixed_string, fixed_number, table_schema, table_name, column_name, udf_name, object_type from mgmt_dm_ruleentry where rule_guid = hextoraw (?) order by entry_order");
                        stmt.setString(1, getGuid());

                        rs = stmt.executeQuery();
                        m_formatEntries = new ArrayList();
                        // The -1 placeholders are overwritten by the getters below. A null numeric
                        // column then comes back as 0 for getInt and getLong, while getBigDecimal
                        // returns null.
                        BigDecimal bd = new BigDecimal(-1);
                        while (rs.next())
                        {
                                int order = -1;
                                String type = null;
                                String option = null;
                                BigDecimal low = bd;
                                BigDecimal high = bd;
                                java.util.Date sdate = null;
                                java.util.Date edate = null;
                                String fs = null;
                                long fn = -1;
                                String schm = null;
                                String tbl = null;
                                String col = null;
                                String udf = null;
                                String objType = null;

                                order = rs.getInt(1);
                                type = rs.getString(2);
                                option = rs.getString(3);
                                low = rs.getBigDecimal(4);
                                high = rs.getBigDecimal(5);

                                sdate = rs.getTimestamp(6);
                                edate = rs.getTimestamp(7);
                                fs = rs.getString(8);
                                fn = rs.getLong(9);
                                schm = rs.getString(10);
                                tbl = rs.getString(11);
                                col = rs.getString(12);
                                udf = rs.getString(13);
                                objType = rs.getString(14);
                                FormatEntry entry = new FormatEntry(this, order, type, option, low, high, sdate, edate, fs, fn, schm,
                                tbl, col, udf, objType);
                                entry.initialize();
                                m_formatEntries.add(entry);
                        }
                }
                catch (SQLException sqle)
                {
                        // Everything didn't go as planned: log it and rethrow unchecked, so a
                        // partly loaded format is never exported as if complete.
                        s_log.error("Error loading format guid=" + getGuid(), sqle);
                        if (s_log.isDebugEnabled())
                        {
                                s_log.debug("Format name=" + m_name + ", owner="
                                + m_owner + ", desc=" + m_description + ", output="
                                + m_output + ", library=" + m_library);
                        }
                        throw new IllegalStateException("Failed to load format", sqle);
                }
                finally
                {
                        // Only the entry statement is closed here; the template query is run and
                        // cleaned up by the command handler.
                        JDBCUtil.close(stmt, rs);
                }
        }

        public String getName()
        {
                return m_name;
        }

        public String getSensitiveType()
        {
                return m_sensitiveType;
        }

        public String getDescription()
        {
                return m_description;
        }

        /**
         * This function looks at the format entries and calculates the output
         * type.
         */
        public int getOutputType()
        {
                int output = 0;
                if (m_formatEntries != null && m_formatEntries.size() != 0)
                {
                        if (m_formatEntries.size() > 1)
                                output = 1;
                        else
                        {
                                FormatEntry e = (FormatEntry)m_formatEntries.get(0);
                                String type = e.getType();
                                if ("RN".equals(type)
                                || "FN".equals(type))
                                        output = 2;
                                if ("RS".equals(type)
                                || "FS".equals(type)
                                || "RD".equals(type)
                                || "SS".equals(type))
                                        output = 1;
                                if ("DT".equals(type))
                                        output = 3;
                        }
                }
                return output;
        }

        /**
         * Returns whether the format is a library format.
         */
        public boolean getLibrary()
        {
                return YES.equals(m_library);
        }

        /**
         * Get the format order.
         */
        public int getFormatOrder()
        {
                return m_formatOrder;
        }

        /**
         * Get format condition.
         */
        public String getFormatCondition()
        {
                return m_formatCondition;
        }

        /**
         * Set the format order
         */
        public void setFormatOrder(int order)
        {
                m_formatOrder = order;
        }

        /**
         * Set the format condition.
         */
        public void setFormatCondition(String condition)
        {
                m_formatCondition = condition;
        }

        /**
         * Get the connection either locally or from the column.
         */
        public Connection getConnection()
        {
                // A format with no column uses its own connection; a format built from a column,
                // library or not, uses the column's connection.
                return (m_sscolumn == null) ? m_connection
                : m_sscolumn.getConnection();
        }

        /**
         * Get the guid for the format.
         */
        public String getGuid()
        {
                return m_guid;
        }

        /**
         * Get the format entries associated with this format.
         */
        public ArrayList getFormatEntries()
        {
                return m_formatEntries;
        }

        @Override
        public void exportTo(XmlPrintWriter pw) 
        {
                if ( null == pw )
                        return;
                pw.println("<" + FORMAT + ">");
                // Print the library attributes.
                if (YES.equals(m_library))
                {
                        pw.println("<" + NAME + ">" + XmlPrintWriter.encodeChars(m_name) + "</" + NAME
                        + ">");

                        // if the sensitive Type is null or empty do not
                        // print it
                        if( m_sensitiveType != null && !m_sensitiveType.equals(""))
                        {
                            pw.println("<" + SENSITIVE_TYPE + ">" + m_sensitiveType +
                            "</"
                            + SENSITIVE_TYPE + ">");

                        }

                        // The description is written only when the Utilities check accepts it.
                        if (Utilities.printOptionalElementVARCHAR(m_description))
                                pw.println("<" + DESCRIPTION + ">" + XmlPrintWriter.encodeChars(m_description)
                                + "</" + DESCRIPTION + ">");
                }
                // Print the format order and condition
                pw.println("<" + RULE_ORDER + ">" + String.valueOf(m_formatOrder)
                + "</" + RULE_ORDER + ">");
                // The condition is wrapped in CDATA so that SQL operators such as < do not need
                // escaping. A condition containing "]]>" would still break the document.
                pw.println("<" + RULE_CONDITION + "><![CDATA[");
                pw.println(m_formatCondition);
                pw.println("]]></" + RULE_CONDITION + ">");
                // Print the format entries if there are any
                if (m_formatEntries != null && m_formatEntries.size() > 0)
                {
                        for (int i = 0; i < m_formatEntries.size(); i++)
                        {
                                ((FormatEntry)m_formatEntries.get(i)).exportTo(pw);
                        }
                }
                // Print the end tag.
                pw.println("</" + FORMAT + ">");
        }

        public void setFormatEntries(ArrayList formatEntries)
        {
                m_formatEntries = formatEntries;
        }

        /**
         * Set the name.
         */
        public void setName(String name)
        {
                m_name = name;
        }

        /**
         * Set the sensitive type.
         */
        public void setSensitiveType(String type)
        {
                m_sensitiveType = type;
        }

        /**
         * Set the description.
         */
        public void setDescription(String desc)
        {
                m_description = desc;
        }

}
