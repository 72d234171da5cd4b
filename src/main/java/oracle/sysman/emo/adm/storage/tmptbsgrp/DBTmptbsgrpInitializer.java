/*
 * Loads a temporary tablespace group's member tablespaces and its default-for-database flag into a
 * TmptbsgrpAttributes object. The two-argument initialize runs two steps in turn:
 * initializeGeneral reads member names and sizes into a new list, and initializeDefault compares
 * the database's default temporary name with the group name. Each step prepares its own statement,
 * turns a missing connection or any SQLException into an AdminObjectException, and closes the
 * statement and result set in finally.
 */
package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * The class that initializes DB based attributes of the DBObject.
 */

public class DBTmptbsgrpInitializer extends EMObjectInitializer
{
    private static DBTmptbsgrpInitializer s_instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DBTmptbsgrpInitializer getInstance()
    {
        if (s_instance == null)
            s_instance = new DBTmptbsgrpInitializer();
        return s_instance;
    }

    /**
     * Constructs an <code>DBTmptbsgrpInitializer</code>.
     */
    private DBTmptbsgrpInitializer()
    {
    }

    public void initialize(Attributes attribute, EMConnection conn, int flag)
            throws AdminObjectException
    {
        // Casting before delegating makes an attributes object of another type fail with
        // ClassCastException before the superclass runs.
        TmptbsgrpAttributes attr = (TmptbsgrpAttributes) attribute;
        super.initialize(attribute, conn, flag);
    }

    /**
     * Initialize the params in the attribute.
     * This method executes the SQL statements and
     * fills in the attribute.
     *
     * @param attribute the tmptbsgrp attribute.
     */
    public void initialize(Attributes attribute, EMConnection conn)
            throws AdminObjectException
    {
        TmptbsgrpAttributes attr = (TmptbsgrpAttributes) attribute;
        initializeGeneral(attr, conn);
        initializeDefault(attr, conn);
    }

    private void initializeGeneral(TmptbsgrpAttributes attribute,
                                   EMConnection conn)
            throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        TmptbsObjectList tbslist = new TmptbsObjectList();

        try
        {
            int i = 1;

            // A null connection is raised as SQLException so that it leaves through the same catch
            // as an AdminObjectException.
            if (conn == null)
                throw new SQLException();

            stmt = conn.prepareStatement(TmptbsgrpSQLList.Inittmptbsgrp);
            // The group name is the query's only bind parameter.
            stmt.setString(i++, attribute.name);

            result = stmt.executeQuery();

            // Column 1 is read as the tablespace name and column 2 as an int size; a group with no
            // rows gets an empty list rather than null.
            while (result.next()) {
                TmptbsObject obj = new TmptbsObject();

                obj.name = result.getString(1);
                obj.size = result.getInt(2);
                tbslist.addObject(obj);
            }

            // The attribute's list is replaced only after every row was read; a failure leaves the
            // previous list in place.
            attribute.tbslist = tbslist;
        }
        catch (SQLException e)
        {
            // Only the SQL error message is carried into the AdminObjectException.
            throw new AdminObjectException(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    private void initializeDefault(TmptbsgrpAttributes attribute,
                                   EMConnection conn)
            throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet result       = null;

        try
        {
            int i = 1;

            if (conn == null)
                throw new SQLException();

            stmt = conn.prepareStatement (TmptbsgrpSQLList.IsDefault);

            String defaultfordb = "";
            result = stmt.executeQuery();

            // If several rows come back, the last one wins; with no rows, the comparison below
            // uses the initial value.
            while ( result.next () )
            {
                defaultfordb = result.getString(1);
            }
                // The test is exact and case-sensitive, and it only ever sets the flag to true, so
                // a flag already true stays true.
                if(defaultfordb.equals(attribute.name))
                {
                    attribute.defaultfordb = true;
                }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException(e.getMessage());
        }
        finally
        {
            JDBCUtil.close (stmt, result);
        }
    }

}
