package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * TmptbsgrpCommandHandler is the command handler for temporary tablespace group
 */

public class TmptbsgrpCommandHandler extends DBObjectCommandHandler
{
  // the static one and only instance of this class
  private static TmptbsgrpCommandHandler s_tmptbsgrpCommandHandler = null;

  private TmptbsgrpCommandHandler()
  {

  }

  /**
   * constructs delete SQL statement based on the data stored in AdminObjectContext
   *
   */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    // a group is removed by revoking its tablespaces, so no drop statement is needed
    return "";
  }

  /**
   * Each named group is emptied by revoking every tablespace in it; nothing is dropped, since a
   * group has no separate existence once it holds no tablespaces.
   */
  public Object onMultiDelete(EMConnection con, AdminObjectContext context) throws SQLException, DBObjectCommandException
  {
    // get the names of the groups to delete from AdminObjectContext
    Vector onames = (Vector)context.getContextAttribute("onames");

    // Loop the elements in onames
    for(int i=0;i<onames.size();i++)
    {
      String objectname = (String)onames.elementAt(i);
      System.out.println("  commandHandler.onDelete, oname:"+objectname);

      PreparedStatement stmt = null;
      ResultSet result = null;
      Vector tbslist = new Vector();
      try
      {
        int n = 1;
        // A null connection is reported as an SQLException so it follows the same path as a failed
        // query.
        if(con == null)
          throw new SQLException();
        // get the tablespaces in the group
        stmt = con.prepareStatement(TmptbsgrpSQLList.GetTemptbs);

        stmt.setString(n++,objectname);
        result = stmt.executeQuery();
        while(result.next())
        {
          tbslist.add(result.getString(1));
        }
      }
      catch(SQLException e)
      {
        throw e;
      }
      finally
      {
        // Statement and result set are closed before the revokes run, so only one statement is
        // open at a time per group.
        JDBCUtil.close(stmt, result);
      }

      // Revoke all the temp tablespace from the group
      String[] sqls = new String[tbslist.size()];
      for(int k=0;k<tbslist.size();k++)
      {
        // The tablespace name is spliced into the text in place of the first "?" because DDL
        // cannot take bind parameters; toIdentifier quotes names that are not plain identifiers.
        sqls[k] = TmptbsgrpSQLList.RevokefromTmpGrp.substring(0,TmptbsgrpSQLList.RevokefromTmpGrp.indexOf("?"))+toIdentifier((String)tbslist.elementAt(k))+" "+TmptbsgrpSQLList.RevokefromTmpGrp.substring(TmptbsgrpSQLList.RevokefromTmpGrp.indexOf("?")+1);
      }

      for(int l=0;l<sqls.length;l++)
      {
        System.out.println("   multiDelete, sql:"+sqls[l]);
        // Revokes run in query order; a failure stops the loop, leaving earlier groups and earlier
        // tablespaces already revoked.
        executeDDL(con, sqls[l]);
      }

    }

    return null;
  }
  /**
   * executes commands from DeleteAdminObject to delete a temporary tablespace group
   */

  public Object onDelete(EMConnection con, AdminObjectContext context) throws SQLException, DBObjectCommandException
  {

    // The group name is read from the context only after the parameters are validated.
    validateParameters(con, context);
    String objectname = getObjectName(context);
    // The group is deleted by revoking all of its tablespaces from it.

    // get the tablespaces in the group
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector tbslist = new Vector();
    try
    {
      int i = 1;
      if(con == null)
        throw new SQLException();
      stmt = con.prepareStatement(TmptbsgrpSQLList.GetTemptbs);

      stmt.setString(i++,objectname);
      result = stmt.executeQuery();
      while(result.next())
      {
        tbslist.add(result.getString(1));
      }

    }

    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // build the revoke commands
    String sql[] = new String[tbslist.size()];
    for(int k=0;k<tbslist.size();k++)
    {
      // Same splice as in onMultiDelete: the first "?" is replaced by the quoted tablespace name
      // followed by a space.
      sql[k] = TmptbsgrpSQLList.RevokefromTmpGrp.substring(0,TmptbsgrpSQLList.RevokefromTmpGrp.indexOf("?"))+toIdentifier((String)tbslist.elementAt(k))+" "+TmptbsgrpSQLList.RevokefromTmpGrp.substring(TmptbsgrpSQLList.RevokefromTmpGrp.indexOf("?")+1);
    }
    // run the revoke commands
    for(int i = 0; i<sql.length; i++)
    {
      executeDDL(con, sql[i]);
    }

    return null;
  }

  /**
   * return the static instance of TmptbsgrpCommandHandler class
   */
  public static TmptbsgrpCommandHandler getInstance()
  {
    // Lazy creation is not synchronized, so concurrent first calls may build more than one
    // instance.
    if (s_tmptbsgrpCommandHandler == null)
      s_tmptbsgrpCommandHandler = new TmptbsgrpCommandHandler();
    return s_tmptbsgrpCommandHandler;
  }

  public Object commandIssued(String commandId, EMConnection conn, AdminObjectContext context) throws SQLException, DBObjectCommandException, AdminObjectException
  {
    return super.commandIssued(commandId, conn, context);
  }

  /**
   * returns a plain identifier as is and encloses any other name in double quotes
   */
  private static String toIdentifier(String name)
  {
    // A name starting with an uppercase letter and holding only uppercase letters, digits, _, $ or #
    // passes unquoted; otherwise embedded double quotes are doubled, so a"b becomes "a""b".
    if (name == null || name.matches("[A-Z][A-Z0-9_$#]*"))
      return name;
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }


}
