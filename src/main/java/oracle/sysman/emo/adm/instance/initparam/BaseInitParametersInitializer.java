package oracle.sysman.emo.adm.instance.initparam;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.util.ValueResolver;

public class BaseInitParametersInitializer extends EMObjectInitializer {

  /************************************************
   * Constants
   ************************************************

  /**
   * Retrieving all parameters, with respect to ALLPARAMETER
   */
  public static final int ALLPARAMETER = 0;

  /**
   * Retrieving all parameters, with respect to SPPARAMETER
   */
  public static final int SPPARAMETER = 1;

  /**
   * The name of the "inmemory_size" any other component can use
   *
   */
  public static final String INMEMORY_SIZE = "inmemory_size";

  /**
   * A global constant defined to be used within this class
   */
  private static final String STRING_ARRAY = "MGMT_MEDIUM_STRING_TABLE";

  public BaseInitParametersInitializer() {
    super();
  }

  /*************************************************
   * Initializes all parameters into the given attributes.
   ************************************************/

  @Override
  public void initialize(Attributes attributes, EMConnection con)
    throws AdminObjectException {

    InitParametersAttributes attrs = (InitParametersAttributes)attributes;

    initAllParameters( attrs, con );
  };


  /*************************************************
   * Reinitialize only one parameter (for display)
   * This is used
   * when one of its attributes is needed (for dialog)
   * @param param OneInitParameterAttribute to be initialzied
   * @param mode either to reinit a SPParameter or a true parameter
   * @param con EMConnection The connection
   * @param instanceName The instance Name
   ************************************************/

  public void reinitializeOneParameter( OneInitParameterAttribute param,
    int mode, EMConnection con, String instanceName ) throws AdminObjectException {

    _reinitializeOneParameter(param, mode, con, instanceName);
  }


  /*************************************************
   * Reinitialize only one parameter (for display)
   * This is used
   * when one of its attributes is needed (for dialog)
   * @param param OneInitParameterAttribute to be initialzied
   * @param mode one of ALLPARAMETER or SPPARAMETER
   * @param con EMConnection The connection
   ************************************************/
  public void reinitializeOneParameter( OneInitParameterAttribute param,
                                       int mode, EMConnection con ) throws AdminObjectException {

    _reinitializeOneParameter(param, mode, con, null);
  }

  /*************************************************
   * Reinitialize only one parameter (for display)
   * This is used
   * when one of its attributes is needed (for dialog)
   * @param param OneInitParameterAttribute to be initialzied
   * @param mode either to reinit a SPParameter or a true parameter
   * @param con EMConnection The connection
   * @param instanceName Name of the instance
   ************************************************/
  private void _reinitializeOneParameter( OneInitParameterAttribute param,
                                         int mode, EMConnection con, String instanceName ) throws AdminObjectException {
    PreparedStatement stmt = null;
    ResultSet result = null;
    InitParametersAttributesList paramList = new InitParametersAttributesList();

    try
    {
    if ( mode == ALLPARAMETER )
    {
        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SelectInitParametersCDB" ) );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SelectInitParametersPDB" ) );
        }
        else if ( con.isVersionEqualOrHigher( "10" ) )
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SelectInitParameters10g" ) );
        }
        else if ( con.isVersionEqualOrHigher( "8.1.5" ) )
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SelectInitParameters2" ) );
        }
        else
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SelectInitParameters" ) );
        }
      }
      else if ( mode == SPPARAMETER )
      {
        String sql = null;
        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          sql = InitParamSqlList.getSQLItem( "SelectSParametersCDB" );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          sql = InitParamSqlList.getSQLItem( "SelectSParametersPDB" );
        }
        else if (con.isVersionEqualOrHigher("10"))
        {
          sql = InitParamSqlList.getSQLItem( "SelectSPParameters10g" );
        }
        else
        {
          sql = InitParamSqlList.getSQLItem( "SelectSPParameters" );
        }

        stmt = con.prepareStatement( sql );
        if( param.sid != null && !param.sid.equals( "" ) )
        {
          stmt.setString( 2, param.sid );
        }
        else
        {
          stmt.setString( 2, "*" );
        }
      }

      stmt.setString( 1, param.name );

      result = stmt.executeQuery();

      // Get the SID here.
      if (null == instanceName)
      {
        instanceName = getInstanceName(con);
      }

      copyParameterFromResultSet( paramList, result, mode, instanceName,
                                  con.getDBVersion() );

      handleDisplayValue(paramList);

      if( paramList.size() > 0 )
      {
        OneInitParameterAttribute tmp =
          (OneInitParameterAttribute)paramList.elementAt( 0 );

        param.isDefault = tmp.isDefault;
        param.con_id    = tmp.con_id;
        param.value = tmp.value;
        param.editStatus = 0;
        param.isSpecified = tmp.isSpecified;
      }
    }
    catch( SQLException e )
    {
      throw new AdminObjectException ( e.toString() );
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /*************************************************
   * Copy the parameters from the ResultSet to in an InitParametersAttributesList.
   *
   * @param paramList InitParametersAttributesList the list
   * @param result ResultSet The result set
   * @param mode  Either one of ALLPARAMETER or SPPARAMETER
   * @param sid Instance Name
   * @param version Database Version
   *
   * @throws SQLException
   ************************************************/
  protected void copyParameterFromResultSet( InitParametersAttributesList paramList,
     ResultSet result, int mode, String sid, String version )
  throws SQLException {
    String str = null;
    paramList.setDBVersion( version );

    if ( mode == ALLPARAMETER )
    {
      while( result.next() )
      {
        OneInitParameterAttribute para = new OneInitParameterAttribute();
        int col = 1;

        para.name = result.getString( col++ );
        if( para.name == null )
        {
          para.name = "";
        }
        else
        {
          para.name = para.name.trim();
        }

        para.sid = sid;
        if( para.sid == null )
        {
          para.sid = "";
        }

        para.type = result.getString( col++ );
        if( para.type == null )
        {
          para.type = "";
        }
        else
        {
          para.type = para.type.trim();
        }

        para.value = result.getString( col++ );
        if( para.value == null )
        {
          para.value = "";
        }
        else
        {
          para.value = para.value.trim();
        }

        para.isDefault = result.getString( col++ ).equals( "TRUE" );


        // Get the dynamic field.
        // 1 for IMMEDIATE, 2 for DEFERRED, 0 if the parameter may not be modified
        // (inmemory_size outside a PDB included), -1 otherwise.
        String dynamicString = result.getString( col++ );
        if (dynamicString.equals("FALSE") || ((para.name.toString()).equals(INMEMORY_SIZE) && !isPDB()))
        {
          para.isDynamic = 0;
        }
        else if (dynamicString.equals ("IMMEDIATE"))
        {
          para.isDynamic = 1;
        }
        else if (dynamicString.equals ("DEFERRED"))
        {
          para.isDynamic = 2;
        }
        else
        {
          para.isDynamic = -1;
        }

        para.description = result.getString( col++ );
        para.category = "";

        if(-1 != VersionUtil.compareVersion( version, "10" ))
        {
          str = result.getString( col++ );
          if(null != str)
          {
            para.displayValue = str.trim();
          }
          str = result.getString( "update_comment" );
          if(null != str)
          {
            para.updateComment = str.trim();
          }
        }

        if(-1 != VersionUtil.compareVersion( version, "12" ) && isPDB())
        {
          str = result.getString( "ISPDB_MODIFIABLE" );
          if(null != str && str.trim().equalsIgnoreCase("true"))
          {
            para.isPDBModifiable = true;
          }
          else
          {
            para.isPDBModifiable = false;
          }
          str = result.getString( "CON_ID" );
          if (null != str)
          {
             para.con_id = str.trim();
          }
        }

        OneInitParameterAttribute prevPara = null;
        if( paramList.size() > 0 )
        {
          prevPara = (OneInitParameterAttribute)paramList.lastElement();
        }

        if( prevPara != null && para.name.equals( prevPara.name ) )
        {
          if( !prevPara.value.startsWith("'") && !prevPara.value.endsWith("'") )
          {
            prevPara.value = "'" + prevPara.value + "'";
          }
          prevPara.value += ", '" + para.value + "'";

          if(-1 != VersionUtil.compareVersion( version, "10" ))
          {
            if( !prevPara.displayValue.startsWith("'") && !prevPara.displayValue.endsWith("'") )
            {
              prevPara.displayValue = "'" + prevPara.displayValue + "'";
            }
            prevPara.displayValue += ", '" + para.displayValue + "'";
          }
        }
        else
        {
          paramList.addElement( para );
        }
      }
    }


    // For SpfileParamter Parameter load
    else if ( mode == SPPARAMETER)
    {
      while( result.next() )
      {
        OneInitParameterAttribute para = new OneInitParameterAttribute();
        int col = 1;
        para.name = result.getString( col++ );
        if( para.name == null )
        {
          para.name = "";
        }
        else
        {
          para.name = para.name.trim();
        }

        para.sid = result.getString( col++ );
        if( para.sid == null || para.sid.equals( "" ) )
        {
          para.sid = "*";
        }
        else
        {
          para.sid = para.sid.trim();
        }

        para.type = result.getString( col++ );
        if( para.type == null )
        {
          para.type = "";
        }
        else
        {
          para.type = para.type.trim();
        }

        para.value = result.getString( col++ );
        if( para.value == null )
        {
          para.value = "";
        }
        else
        {
          para.value = para.value.trim();
        }

        //spare parameter is always  default
        para.isDefault = true;

        // Get the dynamic field.
        // 1 for IMMEDIATE, 2 for DEFERRED, 0 if the parameter may not be modified
        // (inmemory_size outside a PDB included), -1 otherwise.
        String dynamicString = result.getString (col++);
        if (dynamicString.equals("FALSE") || ((para.name.toString()).equals(INMEMORY_SIZE) && !isPDB()))
        {
          para.isDynamic = 0;
        }
        else if (dynamicString.equals ("IMMEDIATE"))
        {
          para.isDynamic = 1;
        }
        else if (dynamicString.equals ("DEFERRED"))
        {
          para.isDynamic = 2;
        }
        else
        {
          para.isDynamic = -1;
        }

        para.description = result.getString( col++ );
        para.isSpecified = result.getString( col++ ).equals( "TRUE" );
        para.category = "";

        if(-1 != VersionUtil.compareVersion( version, "10" ))
        {
          str = result.getString( col++ );
          if(null != str)
          {
            para.displayValue = str.trim();
          }
          str = result.getString( "update_comment" );
          if(null != str)
          {
            para.updateComment = str.trim();
          }
        }

        if(-1 != VersionUtil.compareVersion( version, "12" ) && isPDB())
        {
          str = result.getString( "ISPDB_MODIFIABLE" );
          if(null != str && str.trim().equalsIgnoreCase("true"))
          {
            para.isPDBModifiable = true;
          }
          else
          {
            para.isPDBModifiable = false;
          }
          str = result.getString( "CON_ID" );
          if (null != str)
          {
             para.con_id = str.trim();
          }
        }

        OneInitParameterAttribute prevPara = null;
        if( paramList.size() > 0 )
        {
          prevPara = (OneInitParameterAttribute)paramList.lastElement();
        }

        if( prevPara != null && para.name.equals( prevPara.name ) && para.sid.equals( prevPara.sid ) )
        {
          if( !prevPara.value.startsWith("'") && !prevPara.value.endsWith("'") )
          {
            prevPara.value = "'" + prevPara.value + "'";
          }
          prevPara.value += ", '" + para.value + "'";

          if(-1 != VersionUtil.compareVersion( version, "10" ))
          {
            if( !prevPara.displayValue.startsWith("'") && !prevPara.displayValue.endsWith("'") )
            {
              prevPara.displayValue = "'" + prevPara.displayValue + "'";
            }
            prevPara.displayValue += ", '" + para.displayValue + "'";
          }
        }
        else
        {
          paramList.addElement( para );
        }
      }
    }
  }


  /*************************************************
   * Copy the parameters from the ResultSet into a vector of
   * InitParametersAttributesList, one list per parameter name.
   *
   * @param paramListVector the vector of InitParametersAttributesList
   * @param result ResultSet The result set
   * @param sid String The instance Name
   * @param version String The Database Version
   *
   * @throws SQLException
   ************************************************/
  protected void copyParameterFromResultSet( Vector<InitParametersAttributesList> paramListVector,
     ResultSet result, String sid, String version )
  throws SQLException {
    String str = null;
    String currentName = "";
    InitParametersAttributesList paramList = null;

      while( result.next() )
      {
        OneInitParameterAttribute para = new OneInitParameterAttribute();
        int col = 1;
        para.name = result.getString( col++ );
        if( currentName.equals(para.name) == false)
        {
          currentName = new String(para.name);
          paramList = new InitParametersAttributesList();
          paramList.setDBVersion( version );
          paramListVector.add(paramList);
        }
        if( para.name == null )
        {
          para.name = "";
        }
        else
        {
          para.name = para.name.trim();
        }

        para.sid = sid;
        if( para.sid == null )
        {
          para.sid = "";
        }

        para.type = result.getString( col++ );
        if( para.type == null )
        {
          para.type = "";
        }
        else
        {
          para.type = para.type.trim();
        }

        para.value = result.getString( col++ );
        if( para.value == null )
        {
          para.value = "";
        }
        else
        {
          para.value = para.value.trim();
        }


        para.isDefault = result.getString( col++ ).equals( "TRUE" );

        // Get the dynamic field.
        // 1 for IMMEDIATE, 2 for DEFERRED, 0 if the parameter may not be modified
        // (inmemory_size outside a PDB included), -1 otherwise.
        String dynamicString = result.getString( col++ );
        if (dynamicString.equals("FALSE") || ((para.name.toString()).equals(INMEMORY_SIZE) && !isPDB()))
        {
          para.isDynamic = 0;
        }
        else if (dynamicString.equals ("IMMEDIATE"))
        {
          para.isDynamic = 1;
        }
        else if (dynamicString.equals ("DEFERRED"))
        {
          para.isDynamic = 2;
        }
        else
        {
          para.isDynamic = -1;
        }

        para.description = result.getString( col++ );
        para.category = "";

        if(-1 != VersionUtil.compareVersion( version, "10" ))
        {
          str = result.getString( col++ );
          if(null != str)
          {
            para.displayValue = str.trim();
          }
          str = result.getString( "update_comment" );
          if(null != str)
          {
            para.updateComment = str.trim();
          }
        }

        if(-1 != VersionUtil.compareVersion( version, "12" ) && isPDB())
        {
          str = result.getString( "ISPDB_MODIFIABLE" );
          if(null != str && str.trim().equalsIgnoreCase("true"))
          {
            para.isPDBModifiable = true;
          }
          else
          {
            para.isPDBModifiable = false;
          }
          str = result.getString( "CON_ID" );
          if (null != str)
          {
             para.con_id = str.trim();
          }
        }

        OneInitParameterAttribute prevPara = null;
        if( paramList.size() > 0 )
        {
          prevPara = (OneInitParameterAttribute)paramList.lastElement();
        }

        if( prevPara != null && para.name.equals( prevPara.name ) )
        {
          if( !prevPara.value.startsWith("'") && !prevPara.value.endsWith("'") )
          {
            prevPara.value = "'" + prevPara.value + "'";
          }
          prevPara.value += ", '" + para.value + "'";

          if(-1 != VersionUtil.compareVersion( version, "10" ))
          {
            if( !prevPara.displayValue.startsWith("'") && !prevPara.displayValue.endsWith("'") )
            {
              prevPara.displayValue = "'" + prevPara.displayValue + "'";
            }
            prevPara.displayValue += ", '" + para.displayValue + "'";
          }
        }
        else
        {
          paramList.addElement( para );
        }
      }
    }

  /*****************************************************
   * Searching a parameter by its name.
   *
   * @param con EMConnection The Connection
   * @param instanceName The instance Name
   * @param parameterName String The parameter name to search
   * @param mode int either ALLPARAMETER or SPPARAMETER
   *
   * @return InitParametersAttributesList the result InitParametersAttributesList
   *
   * @throws AdminObjectException
   ****************************************************/
  public InitParametersAttributesList findParametersByName( EMConnection con,
                                                           String instanceName, String parameterName, int mode )
    throws AdminObjectException {
    return _findParametersByName(con, instanceName, parameterName, mode);
  }


  /*****************************************************
   * Searching a parameter by its name.
   *
   * @param con EMConnection The connection
   * @param parameterName String The Parameter name to search
   * @param mode int either ALLPARAMETER or SPPARAMETER
   *
   * @return InitParametersAttributesList the result InitParametersAttributesList
   *
   * @throws AdminObjectException
   ****************************************************/
  public InitParametersAttributesList findParametersByName( EMConnection con,
           String parameterName, int mode ) throws AdminObjectException {
    return _findParametersByName(con, null, parameterName, mode);
  }


  /*****************************************************
   * Searching a parameter by its name.
   *
   * @param con EMConnection The connection
   * @param instanceName String the instance name
   * @param parameterName String The Parameter name to search
   * @param mode int either ALLPARAMETER or SPPARAMETER
   *
   * @return InitParametersAttributesList the result InitParametersAttributesList
   *
   * @throws AdminObjectException
   ****************************************************/
  private InitParametersAttributesList _findParametersByName( EMConnection con, String instanceName, String parameterName, int mode )
    throws AdminObjectException {

    PreparedStatement stmt = null;
    ResultSet result = null;
    InitParametersAttributesList ls = new InitParametersAttributesList();

    // Begin SID code
    if (null == instanceName)
    {
      instanceName = getInstanceName(con);
    }
    // End SID code
    try
    {
      if ( mode == ALLPARAMETER )
      {
        if (con.isVersionEqualOrHigher("12")  && isCDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SearchInitParametersCDB" ) );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "SearchInitParametersPDB" ) );
        }
        else if( con.isVersionEqualOrHigher( "10" ) )
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "SearchInitParameters10g" ) );
        }
        else if (con.isVersionEqualOrHigher("8.1.5"))
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "SearchInitParameters2" ) );
        }
        else
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "SearchInitParameters" ) );
        }
        stmt.setString( 1, parameterName );
        result = stmt.executeQuery();
        copyParameterFromResultSet( ls, result, 0, instanceName, con.getDBVersion() );
      }
      else if ( mode == SPPARAMETER)
      {
        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          stmt = con.prepareStatement(
             InitParamSqlList.getSQLItem( "SearchSPParametersCDB" ) );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          stmt = con.prepareStatement(
             InitParamSqlList.getSQLItem( "SearchSPParametersPDB" ) );
        }
        else if ( con.isVersionEqualOrHigher( "10" ) )
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "SearchSPParameters10g" ) );
        }
        else
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "SearchSPParameters" ) );
        }
        stmt.setString( 1, parameterName );
        result = stmt.executeQuery();
        copyParameterFromResultSet( ls, result, 1, instanceName, con.getDBVersion() );
      }
    }
    catch( SQLException e )
    {
      throw new AdminObjectException ( e.toString() );
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return ls;
  }


  /*****************************************************
  * Searching several parameters by their names in one query.
  *
  * @param con EMConnection The connection
  * @param instanceName String the instance name
  * @param parameterName ArrayList The Parameter names to search
  *
  * @return Vector the resultant Vector of InitParametersAttributesList
  *
  * @throws AdminObjectException
  ****************************************************/
  private Vector<InitParametersAttributesList> findParametersByName( EMConnection con, String instanceName, ArrayList parameterName )
    throws AdminObjectException {

    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector<InitParametersAttributesList> lsVector = new Vector<InitParametersAttributesList>();
    String sql = null;

    try
    {
      if ( con.isVersionEqualOrHigher("12") && isCDB() )
      {
        sql = InitParamSqlList.getSQLItem( "SearchInitParametersCDBArray" );
      }
      else if ( con.isVersionEqualOrHigher("12") && isPDB() )
      {
        sql = InitParamSqlList.getSQLItem( "SearchInitParametersPDBArray" );
      }
      else
      {
        sql = InitParamSqlList.getSQLItem( "SearchInitParameters10gArray" );
      }
      // Expand the single placeholder into one bind variable per name
      if(parameterName.size() > 1)
      {
        StringBuffer bind = new StringBuffer();
        for(int i = 0; i < parameterName.size(); i++)
        {
          if(i > 0)
          {
            bind.append(',');
          }
          bind.append('?');
        }
        sql = sql.replace("?", bind);
      }

      stmt = con.prepareStatement( sql );
      for(int i = 0; i < parameterName.size(); i++)
      {
        stmt.setString( i+1, (String)parameterName.get(i) );
      }
      result = stmt.executeQuery();

      copyParameterFromResultSet( lsVector, result, instanceName, con.getDBVersion() );
    }
    catch( SQLException e )
    {
      throw new AdminObjectException ( e.toString() );
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return lsVector;
  }

  /*************************************************
   * Searching a parameter by its name.
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The connection
   * @param instanceName String The instance name
   * @param parameterName String Parameter name to search
   * @param mode int Either ALLPARAMETER or SPPARAMETER
   *
   * @throws AdminObjectException
   ****************************************************/
  public void initBySearchingName( InitParametersAttributes current,
    EMConnection con, String instanceName, String parameterName, int mode)
    throws AdminObjectException {

    _initBySearchingName(current, con, instanceName, parameterName, mode);
  }

  /*************************************************
   * Searching a parameter by its name.
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The connection
   * @param parameterName String Parameter name to search
   * @param mode int Either ALLPARAMETER or SPPARAMETER
   *
   * @throws AdminObjectException
   ****************************************************/
  public void initBySearchingName( InitParametersAttributes current,
    EMConnection con, String parameterName, int mode)
    throws AdminObjectException
  {
    _initBySearchingName(current, con, null, parameterName, mode);
  }


  /*************************************************
   * TO Search the parameter by its name
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The connection
   * @param instanceName String Instance Name
   * @param parameterName String Parameter name to search
   * @param mode int Either ALLPARAMETER or SPPARAMETER
   *
   * @throws AdminObjectException
   ****************************************************/
  private void _initBySearchingName( InitParametersAttributes current,
    EMConnection con, String instanceName, String parameterName, int mode)
    throws AdminObjectException {

    InitParametersAttributesList paramList = null;

    if (null == instanceName)
    {
      paramList = findParametersByName (con, parameterName, mode);
    }
    else
    {
      paramList = findParametersByName (con, instanceName, parameterName, mode);
    }

    if ( mode == ALLPARAMETER )
    {
      current.allParameterList = paramList;
    }
    else
    {
      current.allSPParameterList = paramList;
    }

    initializeQuoted( paramList );
    initializeCategory( paramList );
    initializeHelpLinks( paramList );
    initializeValidParameterValues( con, paramList );
    initializeIsMultValue( paramList );
    initializeIsReadOnly( paramList, con.getConnectingRole(), mode, current.useSPFile );
    initializeRACUniqueness( paramList, con );
  }

  /*************************************************
   * TO Search several parameters by their names
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The connection
   * @param instanceName String Instance Name
   * @param parameterName ArrayList Parameter names to search
   *
   * @throws AdminObjectException
   ****************************************************/
  public void initBySearchingName( InitParametersAttributes current,
    EMConnection con, String instanceName, ArrayList parameterName)
    throws AdminObjectException {

    Vector<InitParametersAttributesList> paramListVector = findParametersByName (con, instanceName, parameterName);

    for(int i = 0; i < paramListVector.size(); i++)
    {
      InitParametersAttributesList paramList = paramListVector.get(i);

      initializeQuoted( paramList );
      initializeCategory( paramList );
      initializeHelpLinks( paramList );
      initializeValidParameterValues( con, paramList );
      initializeIsMultValue( paramList );
      initializeIsReadOnly( paramList, con.getConnectingRole(), ALLPARAMETER, current.useSPFile );
      initializeRACUniqueness( paramList, con );

      current.allParameterList.addElement( paramList.elementAt(0) );

    }

  }

  /*****************************************************
   * To initialize all parameters
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The connection
   *
   * @throws AdminObjectException
   ****************************************************/
  protected void initAllParameters( InitParametersAttributes current,
                                    EMConnection con ) throws AdminObjectException {

    initializeParameters( current, con, ALLPARAMETER );
    if(current.useSPFile)
    {
      initializeParameters( current, con, SPPARAMETER );
    }
  }


  /*****************************************************************
   * Initializes the parameters into "current" by reading
   * the database.
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The connection
   * @param mode int Either ALLPARAMETER or SPPARAMETER
   *
   * @throws AdminObjectException
   ****************************************************************/
  protected void initializeParameters( InitParametersAttributes current,
                                       EMConnection con, int mode )
    throws AdminObjectException {

    PreparedStatement stmt = null;
    ResultSet result = null;
    InitParametersAttributesList paramList = null;

    try
    {
      if ( mode == ALLPARAMETER )
      {
        String instanceName = getInstanceName(con);

        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "GetInitParametersCDB" ) );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "GetInitParametersPDB" ) );
        }
        else if( con.isVersionEqualOrHigher( "10" ) )
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "GetInitParameters10g" ) );
        }
        else if( con.isVersionEqualOrHigher( "8.1.5" ) )
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "GetInitParameters2" ) );
        }
        else
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "GetInitParameters" ) );
        }

        result = stmt.executeQuery();

        copyParameterFromResultSet( current.allParameterList, result, 0, instanceName, con.getDBVersion() );

        // Initialize (some) parameters...
        initializeQuoted( current.allParameterList );
        initializeBasic( current.allParameterList );
        initializeCategory( current.allParameterList );
        initializeHelpLinks( current.allParameterList );
        initializeValidParameterValues( con, current.allParameterList );
        initializeIsMultValue( current.allParameterList );
        initializeIsReadOnly( current.allParameterList, con.getConnectingRole(), mode, current.useSPFile );
        initializeRACUniqueness( current.allParameterList, con );
        handleDisplayValue( current.allParameterList );

        paramList = current.allParameterList;
      }
      else if ( mode == SPPARAMETER )
      {
        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "GetSPParametersCDB" ) );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          stmt = con.prepareStatement(
            InitParamSqlList.getSQLItem( "GetSPParametersPDB" ) );
        }
        else if( con.isVersionEqualOrHigher( "10" ) )
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "GetSPParameters10g" ) );
        }
        else
        {
          stmt = con.prepareStatement( InitParamSqlList.getSQLItem( "GetSPParameters" ) );
        }

        result = stmt.executeQuery();
        copyParameterFromResultSet( current.allSPParameterList, result, 1, null, con.getDBVersion() );

        initializeQuoted( current.allSPParameterList );
        initializeBasic (current.allSPParameterList);
        initializeCategory( current.allSPParameterList );
        initializeHelpLinks( current.allSPParameterList );
        initializeValidParameterValues( con, current.allSPParameterList );
        initializeIsMultValue( current.allSPParameterList );
        initializeIsReadOnly( current.allSPParameterList, con.getConnectingRole(), mode, current.useSPFile );
        initializeRACUniqueness( current.allSPParameterList, con );
        handleDisplayValue( current.allSPParameterList );

        paramList = current.allSPParameterList;
      }


      int i = 0;
      InitParametersAttributesList basicParamList = new InitParametersAttributesList();
      InitParametersAttributesList modifiedParamList = new InitParametersAttributesList();
      InitParametersAttributesList modifiedBasicParamList = new InitParametersAttributesList();


      while (i < paramList.size())
      {
        OneInitParameterAttribute item = (OneInitParameterAttribute) paramList.elementAt (i);

        // Removing parameters which start with "__"
        if (item.name.startsWith("__"))
        {
          paramList.removeElementAt(i);
          continue;
        }
        if (item.isDefault)
        {
          if (item.isBasic)
          {
            paramList.removeElementAt (i);
            modifiedBasicParamList.addElement (item);
          }
          else
          {
            i++;
          }
        }
        else
        {
          if (item.isBasic)
          {
            paramList.removeElementAt (i);
            basicParamList.addElement (item);
          }
          else
          {
            paramList.removeElementAt (i);
            modifiedParamList.addElement (item);
          }
        }
      }
      paramList.addAll (0, modifiedBasicParamList);
      paramList.addAll (0, basicParamList);
      paramList.addAll (0, modifiedParamList);
    }
    catch( SQLException e )
    {
      throw new AdminObjectException ( e.toString() );
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }


  protected void initializeQuoted( InitParametersAttributesList paramList ) {
    for(int i=0; i<paramList.size(); i++ ) {
      OneInitParameterAttribute item =
        (OneInitParameterAttribute)paramList.elementAt( i );
      for(int j=0; j<InitParametersCategory.quoted_params.length; j++ ) {
        if( item.name.equalsIgnoreCase(
          InitParametersCategory.quoted_params[j][0] )) {
          item.isQuoted = true;
        }
      }
    }
  }

  /**
   * A convinience routine to check if the parameter is Basic.
   * Compair the name of the parameter with the Strings in InitParametersCategory.isBasic_params and InitParametersCategory.isBasic_N_params
   * @param paramList Parameter list to check for Basic parameters
   */
  protected void initializeBasic( InitParametersAttributesList paramList )
  {
    for (int i = 0; i < paramList.size(); i++)
    {
      OneInitParameterAttribute item = (OneInitParameterAttribute) paramList.elementAt (i);
      for (int j = 0; j < InitParametersCategory.isBasic_params.length; j++)
      {
        if (item.name.equalsIgnoreCase (InitParametersCategory.isBasic_params[j]))
        {
          item.isBasic = true;
          break;
        }
      }
      if (!item.isBasic)
      {
        for (int j = 0; j < InitParametersCategory.isBasic_N_params.length; j++)
        {
          if (item.name.startsWith (InitParametersCategory.isBasic_N_params[j]) && (item.name.endsWith ("1") || item.name.endsWith ("2")))
          {
            item.isBasic = true;
            break;
          }
        }
      }
    }
  }

  protected void initializeValidParameterValues( EMConnection conn,
      InitParametersAttributesList paramList) {

    if( !conn.isVersionEqualOrHigher("10.2"))
      return;

    ValueResolver resolver = null;

    try
    {
      resolver = ValueResolver.getValueResolver(conn);

      if (resolver != null)
      {
        for( int i=0; i<paramList.size(); i++ ) {
          OneInitParameterAttribute item =
            (OneInitParameterAttribute)paramList.elementAt( i );

          ArrayList<String> valueList = resolver.getValidValuesForParameter(item.name);

          if (valueList != null)
          {
            // exclude the list for below parameters
            if (item.name.equalsIgnoreCase("plsql_compiler_flags")
              || item.name.equalsIgnoreCase("audit_trail"))
              continue;

            item.hasValidParameterValues = true;
            item.validParameterValues = new ArrayList<String>(20);
            // Add blank value in spfile or memory
            if (item.value.equals("")) item.validParameterValues.add("");

            for (int j=0; j < valueList.size(); j++)
            {
              String value = valueList.get(j);
              if( value.equalsIgnoreCase(item.value))
              {
                item.validParameterValues.add(item.value);
                continue;
              }

              item.validParameterValues.add(value);
            }
          }
        }
      }
    } catch (Exception e)
    {
      s_log.error(e, e);
    }
  }

  /*****************************************
   * Initialize the Category Fields of the given
   * parameter list.
   *
   * @param paramsList Parameter list to be used
   ****************************************/

  protected void initializeCategory( InitParametersAttributesList paramsList ) {
    for( int i=0; i<InitParametersCategory.category.length; i++ ) {
      String name = InitParametersCategory.category[i][0];
      int index = paramsList.findParameterFrom( name, 0 );
      for(;;) {
        if( index < 0 ) {
          break;
        }
        OneInitParameterAttribute element =
          (OneInitParameterAttribute)paramsList.elementAt(index);

        element.category = InitParametersCategory.category[i][1];
        index = paramsList.findParameterFrom( name, index+1 );
      }
    }
    for( int i=0; i<paramsList.size(); i++ ) {
      OneInitParameterAttribute element =
        (OneInitParameterAttribute)paramsList.elementAt(i);
      // Localize the category name.
      element.category = InitParamCategoryMsg.getMsgItem(element.category);
    }
  }

  /****************************************************
   * To initialize the help linked
   *
   * @param paramsList List of parameters
   ****************************************************/

  protected void initializeHelpLinks( InitParametersAttributesList paramsList ) {
    for( int i=0; i<InitParametersCategory.helpIDs.length; i++ ) {
      String name = InitParametersCategory.helpIDs[i][0];
      int index = paramsList.findParameterFrom( name,0 );
      if( index >= 0 ) {
        OneInitParameterAttribute element =
          (OneInitParameterAttribute)paramsList.elementAt(index);
        element.helpID = InitParametersCategory.helpIDs[i][1];
      }
    }
    for( int i=0; i<InitParametersCategory.helpIDs_N.length; i++ ) {
      String name = InitParametersCategory.helpIDs_N[i][0];
      ArrayList indices = paramsList.findSimilarParameters( name );
      int length = indices.size();
      for( int j=0; j<length; j++ ) {
        OneInitParameterAttribute element =
          (OneInitParameterAttribute)paramsList.elementAt( ((Integer)indices.get( j )).intValue() );
        element.helpID = InitParametersCategory.helpIDs_N[i][1];
      }
    }
  }

  /*******************************************
   * Initialize whether the given parameter
   * is a Multi Value Parameter
   *
   * @param paramsList The List of parameters
   *******************************************/

  protected void initializeIsMultValue( InitParametersAttributesList paramsList ) {
    for( int i=0; i<paramsList.size(); i++ ) {
      OneInitParameterAttribute item =
        (OneInitParameterAttribute)paramsList.elementAt( i );
      for(int j=0; j<InitParametersCategory.multivalue_params.length; j++ ) {
        if( item.name.equalsIgnoreCase(
          InitParametersCategory.multivalue_params[j] )) {
          item.isMultiValue = true;
        }
      }
    }
  }

  /*******************************
   * Initialize whether it is Readonly or not
   *
   * @param paramsList List of parameters
   * @param connectingRole connecting Role
   * @param mode mode : ALLPARAMETER or SPPARAMETER
   * @param useSPFile true or false
   ********************************/

  protected void initializeIsReadOnly( InitParametersAttributesList paramsList,
            String connectingRole, int mode, boolean useSPFile )
  {
    //pdb modifiable read
    boolean isNormalRole = connectingRole.equalsIgnoreCase("normal");
    for( int i=0; i<paramsList.size(); i++ )
    {
      OneInitParameterAttribute item =
        (OneInitParameterAttribute)paramsList.elementAt( i );
      if(isNormalRole || (useSPFile && (mode == ALLPARAMETER)))
      {
        // non-dynamic parameter should be readonly.
        if (item.isDynamic <= 0 || (((item.name.toString()).equals(INMEMORY_SIZE)) && !isPDB()))
        {
          item.isReadOnly = true;
        }
      }

      if(isPDB() && !item.isPDBModifiable)
      {
        item.isReadOnly = true;
      }

      if( !item.isReadOnly ) {
        for(int j=0; j<InitParametersCategory.readonly_params.length;
        j++ ) {
          if( item.name.equalsIgnoreCase( InitParametersCategory.readonly_params[j] )) {
            item.isReadOnly = true;
          }
        }
      }
      if( !item.isReadOnly ) {
        if( item.name.startsWith( "_" ) ) {  // undocumented
          item.isReadOnly = true;
        }
      }
    }

  }

  /******************************************
   * Get the InstanceName using the DB connection
   *
   * @param con EMConnetion Connection
   * @throws AdminObjectException
   *******************************************/
  public String getInstanceName(EMConnection con) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sid = null;

    try
    {
      stmt = con.prepareStatement ( InitParamSqlList.getSQLItem( "GetInstanceName" ) );
      result = stmt.executeQuery();
      if (result.next())
      {
        sid = result.getString( 1 );
      }
    }
    catch( SQLException e )
    {
      throw new AdminObjectException( e.toString() );
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return sid;
  }

  protected void adjustLogDestParams(InitParametersAttributes current,
    EMConnection con)
  {
    int m_oracleVersionForArchive = getOracleVersionForArchive(con);
    if(m_oracleVersionForArchive > 80 ) // only versions greater than 8.0 will need it.
    {

    // get LOG_ARCHIVE_DEST
    String name = "log_archive_dest";
    int index = current.allParameterList.findParameter( name );
    if(index != -1)
    {
      String valueStr = ((OneInitParameterAttribute)current.allParameterList.elementAt( index )).value;
      name = "log_archive_dest_1";
      int index1 = current.allParameterList.findParameter( name );
      if( index1 != -1 )
      {
        String newValueStr = ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).value;
        if(newValueStr.equals("")) // "LOG_ARCHIVE_DEST_1" setting was blank.
        {
          if(!valueStr.equals("")) // LOG_ARCHIVE_DEST is set , set , LOG_ARCHIVE_DEST_1 appriprately and
          // set LOG_ARCHIVE_DEST to blank.
          {
          ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).value = "LOCATION=" + valueStr;
          ((OneInitParameterAttribute)current.allParameterList.elementAt( index )).value = "";
          ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).isDefault = false;
          current.m_bSupressLogArchiveDest = true;
          } 
          else if(((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).value.equals("")) 
          {  //  add default value for this parameter
            ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).value = getDefaultArchiveInfo(  con );  
            ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).isDefault = false;
          }
        } // end if checking for newValueStr.
      } // end if checking for LOG_ARCHIVE_DEST_1 setting
    } // end if checking for LOG_ARCHIVE_DEST setting


    // Now do the same for LOG_ARCHIVE_DUPLEX_DEST and LOG_ARCHIVE_DEST_2
    name = "log_archive_duplex_dest";
    index = current.allParameterList.findParameter( name );
    if(index != -1)
    {
      String valueStr = ((OneInitParameterAttribute)current.allParameterList.elementAt( index )).value;
      if(!valueStr.equals( "" ))
      {
        // need the LOG_ARCHIVE_DEST_2 as well
        name = "log_archive_dest_2";
        int index1 = current.allParameterList.findParameter( name );
        if(index1 != -1)
        {
          String newValueStr = ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).value;
          if(newValueStr.equals("")) // "LOG_ARCHIVE_DEST_2" setting was blank.
          {
            ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).value = "LOCATION=" + valueStr;
            ((OneInitParameterAttribute)current.allParameterList.elementAt( index )).value = "";
            ((OneInitParameterAttribute)current.allParameterList.elementAt( index1 )).isDefault = false;
            current.m_bSupressLogArchiveDuplexDest = true;
          } 
        } // end if checking for LOG_ARCHIVE_DEST_2 setting
      } // end if checking for blank value of LOG_ARCHIVE_DUPLEX_DEST
    } // end if checking for LOG_ARCHIVE_DUPLEX_DEST setting
    } // version > 8.0

  }


  /****************************************
   * Check what is the Oracle Version to which
   * we are connecting
   *
   * @param con EMConnection Connection
   *****************************************/
  public int getOracleVersionForArchive(EMConnection con)
  {
    int m_oracleVersionForArchive = -1;
    boolean oracleVersion = con.isVersionEqualOrHigher( "9.0" );
    if( oracleVersion )
    {
      m_oracleVersionForArchive = 90;
    }
    else
    {
      oracleVersion = con.isVersionEqualOrHigher( "8.1.5" );
      if( oracleVersion )
      {
        m_oracleVersionForArchive = 81;
      }
      else
      {
        oracleVersion = con.isVersionEqualOrHigher( "8.0" );
        if( oracleVersion )
        {
          m_oracleVersionForArchive = 80;
        }
        else
        {
          m_oracleVersionForArchive = 70;
        }
      }
    }
    return m_oracleVersionForArchive;
  } // end of getOracleVersionForArchive

  // Builds the default archive destination as "LOCATION=..." from the database
  protected String getDefaultArchiveInfo( EMConnection con )
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String str = "";
    try
    {
      stmt   = con.prepareStatement( InitParamSqlList.getSQLItem( "GetDefaultArchiveDest" ) );
      result = stmt.executeQuery();
      while( result.next())
      {
        String temp = result.getString( 1 );
        if( temp != null && !temp.equals("") )
        {
          str += "LOCATION=" + temp;
        }
      }
      stmt.close();
    }
    catch( SQLException e )
    {
      // return what was collected so far
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
    return str;
  }


  /*******************************
   * Initialize whether a parameter value must be
   * identical or different across RAC instances
   *
   * @param paramList List of parameterATtributes
   * @param con EMConnection
   ********************************/

  protected void initializeRACUniqueness( InitParametersAttributesList paramList, EMConnection con )
  {
    final String[] rac_unique_params;
    String[] rac_unique_params11 = InitParametersCategory.rac_unique_params11;
    if (con.isVersionEqualOrHigher("11.2"))
      rac_unique_params = rac_unique_params11;
    else
      rac_unique_params = InitParametersCategory.rac_unique_params;

    for( int i=0; i<paramList.size(); i++ )
    {
      OneInitParameterAttribute item = (OneInitParameterAttribute)paramList.elementAt( i );

      for( int j=0; j<InitParametersCategory.rac_identical_params.length; j++ )
      {
        if( item.name.equalsIgnoreCase( InitParametersCategory.rac_identical_params[j] ) )
          item.valueUniqueness = 2;
      }

      if( item.valueUniqueness == 0)
      {
        for( int j=0; j<rac_unique_params.length; j++ )
        {
          if( item.name.equalsIgnoreCase( rac_unique_params[j] ) )
            item.valueUniqueness = 1;
        }
      }
    }
  }



  /********************************************
   * Get the initParameter List by executing the where
   * clause on the DB
   *
   * @param current InitParametersAttributes object
   * @param con EMConnection The Connection
   * @param mode mode either ALLPARAMETER or SPPARAMETER
   * @param clause where clause to be executed
   *
   *********************************************/

  protected void initializeParametersByWhereClause( InitParametersAttributes current,
                                                 EMConnection con, int mode,String clause )
    throws AdminObjectException
  {
    String sql = "";
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      if ( mode == ALLPARAMETER )
      {
        String instanceName = getInstanceName(con);

        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          sql =
            InitParamSqlList.getSQLItem ("WhereInitParametersCDB") +
            clause + InitParamSqlList.getSQLItem ( "WhereInitParameters2OrderBy");
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          sql =
            InitParamSqlList.getSQLItem ("WhereInitParametersPDB") +
            clause + InitParamSqlList.getSQLItem ( "WhereInitParameters2OrderBy");
        }
        else if( con.isVersionEqualOrHigher( "10" ) )
        {
          sql =
            InitParamSqlList.getSQLItem ( "WhereInitParameters10g" ) +
            clause + InitParamSqlList.getSQLItem ( "WhereInitParameters2OrderBy");
        }
        else if( con.isVersionEqualOrHigher( "8.1.5" ) )
        {
          sql = InitParamSqlList.getSQLItem ( "WhereInitParameters2" ) +
            clause + InitParamSqlList.getSQLItem ( "WhereInitParameters2OrderBy");
        }
        else
        {
          sql = InitParamSqlList.getSQLItem ( "WhereInitParameters" ) +
            clause + InitParamSqlList.getSQLItem ( "WhereInitParametersOrderBy");
        }

        stmt =  con.prepareStatement( sql );
        result = stmt.executeQuery();

        copyParameterFromResultSet( current.allParameterList, result, 0,
                                    instanceName, con.getDBVersion() );
        // Initialize (some) parameters...
        initializeQuoted( current.allParameterList );
        initializeCategory( current.allParameterList );
        initializeHelpLinks( current.allParameterList );
        initializeIsMultValue( current.allParameterList );
        initializeIsReadOnly( current.allParameterList, con.getConnectingRole(), mode, current.useSPFile );
        initializeRACUniqueness( current.allParameterList, con );
      }
      else if ( mode == SPPARAMETER )
      {
        if (con.isVersionEqualOrHigher("12") && isCDB())
        {
          sql = InitParamSqlList.getSQLItem( "WhereSPParametersCDB" ) +
            clause + InitParamSqlList.getSQLItem( "WhereSPParametersOrderBy" );
        }
        else if (con.isVersionEqualOrHigher("12") && isPDB())
        {
          sql = InitParamSqlList.getSQLItem( "WhereSPParametersPDB" ) +
            clause + InitParamSqlList.getSQLItem( "WhereSPParametersOrderBy" );
        }
        else if( con.isVersionEqualOrHigher( "10" ) )
        {
          sql = InitParamSqlList.getSQLItem( "WhereSPParameters10g" ) +
            clause + InitParamSqlList.getSQLItem( "WhereSPParametersOrderBy" );
        }
        else
        {
          sql = InitParamSqlList.getSQLItem( "WhereSPParameters" ) +
            clause + InitParamSqlList.getSQLItem( "WhereSPParametersOrderBy" );
        }
        stmt =  con.prepareStatement( sql );
        result = stmt.executeQuery();
        copyParameterFromResultSet( current.allSPParameterList, result, 1, null, con.getDBVersion() );
        initializeQuoted( current.allSPParameterList );
        initializeCategory( current.allSPParameterList );
        initializeHelpLinks( current.allSPParameterList );
        initializeIsMultValue( current.allSPParameterList );
        initializeIsReadOnly( current.allSPParameterList, con.getConnectingRole(), mode, current.useSPFile );
        initializeRACUniqueness( current.allSPParameterList, con );
      }
    }
    catch( SQLException e )
    {
      throw new AdminObjectException ( e.toString() );
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This routine is added to handle the display Value of the parameter.
   * This is called from initializeParameters and when reinitializing one parameter.
   * A body is kept here as "dummy" so that extending classes can override it with their logic.
   */
  public void handleDisplayValue (InitParametersAttributesList paramList )
  {
    return; // dummy
  }

  /**
   * Logger
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.adm.instance.initparam");
}
