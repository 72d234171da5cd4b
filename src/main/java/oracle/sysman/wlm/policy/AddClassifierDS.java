/*
 * Keeps the editable rows of a classifier table for one work request class and moves them between
 * the HTTP request, the policy document and the page. Each row is a DictionaryData holding
 * comma-separated values with an INSET or NOTINSET operator for service, module, action, user and
 * program, plus an optional order and a javascript link that opens the service list.
 * setValueFormRequest rebuilds the rows from posted fields, setClassifiers appends rows read from
 * stored classifiers, and saveClassifiersToPol writes the posted rows back as classifiers. These
 * methods all read or replace the shared classifierDataList field.
 */
package oracle.sysman.wlm.policy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.xml.policyset.Classifier;
import oracle.sysman.wlm.xml.policyset.ClassifierExpression;
import oracle.sysman.wlm.xml.policyset.PerformanceClass;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.policyset.TierType;
import oracle.sysman.wlm.xml.policyset.WorkRequestClass;

public class AddClassifierDS
{
  /**
   * Operator values kept under the *_COL_SET keys; IN_SET_VAL equals the literal "INSET" that new
   * rows and rows without a stored expression get.
   */
  public static final String IN_SET_VAL = "INSET";
  public static final String NOT_IN_SET_VAL = "NOTINSET";
  /**
   * Prefix of every posted field name, in the form classifierTable:<field>:<row>.
   */
  public static final String CLASSIFIER_TABLE = "classifierTable";
  public static final String SERVICE_NAME = "sername";

  /**
   * Only policyBean is kept here; the row list starts null and is created on first use.
   */
  public AddClassifierDS( ArrayList classifiers,
                          PolicyObject policyBean )
  {
    this.policyBean = policyBean;
  }

  /**
   * Creates the list on first use and, while it holds no rows, adds one blank row, so the returned
   * table has at least one row. After resetClassifierList the next call returns exactly one blank
   * row.
   */
  public GenDataObjectList getClassifierTable()
  {
    if( classifierDataList == null )
    {
      classifierDataList = new GenDataObjectList( false );
    }
    if( classifierDataList.getMax() == 0 )
    {
      addNewRow( policyBean.getPageInfo() );
    }
    return classifierDataList;
  }

  /**
   * Re-reading the form before appending keeps what the user typed and adds one empty row below
   * it.
   */
  public GenDataObjectList setData( PageInfo pageInfo )
  {
    setValueFormRequest( pageInfo );
    return addNewRow( pageInfo );
  }

  /**
   * Appends a blank row whose five operators are INSET and whose values are empty, plus a service
   * link with no preset service.
   */
  private GenDataObjectList addNewRow( PageInfo pageInfo )
  {
    DictionaryData rows = new DictionaryData();
    rows.put( "CLASSFR_SERVICE_COL", "" );
    // for addition default operator is "is in"
    rows.put( "CLASSFR_SERVICE_COL_SET", "INSET" );

    rows.put( "CLASSFR_MODULE_COL", "" );
    rows.put( "CLASSFR_MODULE_COL_SET", ( "INSET" ) );
    rows.put( "CLASSFR_ACTION_COL", "" );
    rows.put( "CLASSFR_ACTION_COL_SET", ( "INSET" ) );

    rows.put( "CLASSFR_USER_COL", "" );
    rows.put( "CLASSFR_USER_COL_SET", ( "INSET" ) );
    rows.put( "CLASSFR_PASS_COL", "" );
    rows.put( "CLASSFR_PROGRAM_COL_SET", "INSET" );

    // The length is taken before addItem, so it is the new row's index: with two rows present the
    // id is classifierTable:sername:2, the field id passed to launchLov.
    String servNameID = CLASSIFIER_TABLE + ":" + SERVICE_NAME +
                       ":" + classifierDataList.getLength();

    String servLOV = "javascript:launchLov('" // NOT INTERNATIONALIZABLE
                        + policyBean.getPolicyContURI( pageInfo ) + "&event=selectService" +
                        "&_em.noNav=true',700,500,'" + servNameID + "')";
    rows.put( "SERV_SELECT_COLUMN", servLOV );
    classifierDataList.addItem( rows );

    return classifierDataList;
  }

  /**
   * Replaces the row list with rows read from parameters classifierTable:<field>:<row> for rows 0
   * to classifierTable:length minus one. A missing or blank length gives an empty list. A
   * non-numeric length throws before the list is replaced, so the old rows stay; an exception
   * inside the loop leaves the rows read so far.
   */
  public void setValueFormRequest( PageInfo pageInfo )
  {
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String len = request.getParameter( "classifierTable:length" );
      int noOfrows = 0;
      if( len != null && len.trim().length() > 0 )
      {
        noOfrows = Integer.parseInt( len );
      }
      classifierDataList = new GenDataObjectList( false );
      for( int i = 0; i < noOfrows; i++ )
      {
        // The service operator is read from the request like the other operators.
        String serSet = request.getParameter( CLASSIFIER_TABLE + ":serset:" + i );
        String modset = request.getParameter( CLASSIFIER_TABLE + ":modset:" + i );
        String actset = request.getParameter( CLASSIFIER_TABLE + ":actset:" + i );
        String userset = request.getParameter( CLASSIFIER_TABLE + ":userset:" + i );
        String prgset = request.getParameter( CLASSIFIER_TABLE + ":prgset:" + i );
        String serName = request.getParameter( CLASSIFIER_TABLE + ":sername:" + i );
        String order = request.getParameter( CLASSIFIER_TABLE + ":Order:" + i );
        DictionaryData rows = new DictionaryData();
        rows.put( "CLASSFR_SERVICE_COL", serName );
        rows.put( "CLASSFR_SERVICE_COL_SET", serSet );
        String servNameID = CLASSIFIER_TABLE + ":" + SERVICE_NAME + ":" + i;
        // The typed service goes into the link as serName, escaped by toJsQueryValue so it stays
        // inside the single-quoted javascript string.
        String field = new String( "&serName=" ); // NOT INTERNATIONALIZABLE
        String servLOV = "javascript:launchLov('" // NOT INTERNATIONALIZABLE
                            + policyBean.getPolicyContURI( pageInfo ) + "&event=selectService" +
                            "&_em.noNav=true" + field + toJsQueryValue( serName ) + "',700,500,'" + servNameID + "')";
        rows.put( "SERV_SELECT_COLUMN", servLOV );
        rows.put( "CLASSFR_MODULE_COL",
                  request.getParameter( CLASSIFIER_TABLE + ":modname:" + i ) );
        rows.put( "CLASSFR_MODULE_COL_SET", modset );
        rows.put( "CLASSFR_ACTION_COL",
                  request.getParameter( CLASSIFIER_TABLE + ":actname:" + i ) );
        rows.put( "CLASSFR_ACTION_COL_SET", actset );
        rows.put( "CLASSFR_USER_COL",
                  request.getParameter( CLASSIFIER_TABLE + ":username:" + i ) );
        rows.put( "CLASSFR_USER_COL_SET", userset );
        rows.put( "CLASSFR_PASS_COL",
                  request.getParameter( CLASSIFIER_TABLE + ":prgname:" + i ) );
        rows.put( "CLASSFR_PROGRAM_COL_SET", prgset );
        // Order is kept as posted text; saveClassifiersToPol checks that it is numeric.
        rows.put( "Order", order );
        classifierDataList.addItem( rows );
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Writes each posted row as a new database-tier classifier of work request class wrcName in
   * performance class pcName, after re-reading the rows from the request so they mirror the form.
   * A null policy set writes nothing; a policy library failure or a non-numeric order is caught
   * and printed.
   */
  public void saveClassifiersToPol( String wrcName, String pcName,
                                    PageInfo pageInfo )
  {
    setValueFormRequest( pageInfo );
    PolicyDocObj polDoc = policyBean.getPolicyDocObj();
    PolicySet polSet = polDoc.getPolicySet();
    try
    {
      if( polSet != null )
      {
        // Check every order value before any classifier is added.
        for( int count = 0; count < classifierDataList.getLength(); count++ )
        {
          String ord = (String) ( (DictionaryData) classifierDataList.getActualItem( count ) ).selectValue( null, "Order" );
          if( ord != null && ord.length() > 0 )
          {
            Integer.parseInt( ord );
          }
        }
        PerformanceClass perfClass = polSet.getPerformanceClass( pcName );
        WorkRequestClass wrc = perfClass.getWorkRequestClass( wrcName );
        for( int count = 0; count < classifierDataList.getLength(); count++ )
        {
          Classifier clsfr = wrc.addClassifier( TierType.DBTier );
          DictionaryData row = (DictionaryData) classifierDataList.getActualItem( count );
          String servVal = (String) row.selectValue( null, "CLASSFR_SERVICE_COL" );
          String servInset = (String) row.selectValue( null,
                                                       "CLASSFR_SERVICE_COL_SET" );
          String clsfrVal = (String) row.selectValue( null, "CLASSFR_MODULE_COL" );
          String clsfrSet = (String) row.selectValue( null, "CLASSFR_MODULE_COL_SET" );
          String actVal = (String) row.selectValue( null, "CLASSFR_ACTION_COL" );
          String actSet = (String) row.selectValue( null, "CLASSFR_ACTION_COL_SET" );
          String userVal = (String) row.selectValue( null, "CLASSFR_USER_COL" );
          String userSet = (String) row.selectValue( null, "CLASSFR_USER_COL_SET" );
          String prgVal = (String) row.selectValue( null, "CLASSFR_PASS_COL" );
          String prgSet = (String) row.selectValue( null,
                                                    "CLASSFR_PROGRAM_COL_SET" );
          String order = (String) row.selectValue( null, "Order" );
          // Order is optional. Non-numeric values are rejected before any classifier is added.
          if( order != null && order.length() > 0 )
          {
            clsfr.setOrder( new Integer( order ) );
          }
          // Each column becomes one expression under these attribute names, the same names
          // setClassifiers uses to read them back.
          String serName = "SERVICE_NAME";
          String modName = "MODULE";
          String action = "ACTION";
          String userName = "USER";
          String progName = "PROGRAM";
          // getValues turns the comma-separated text into separate values, so "HR,,SALES" becomes
          // the two values HR and SALES.
          ClassifierExpression clsfrExpr =
            clsfr.addExpression( serName, servInset, getValues( servVal ) );
          clsfrExpr = clsfr.addExpression( modName, clsfrSet, getValues( clsfrVal ) );
          clsfrExpr = clsfr.addExpression( action, actSet, getValues( actVal ) );
          clsfrExpr = clsfr.addExpression( userName, userSet, getValues( userVal ) );
          clsfrExpr = clsfr.addExpression( progName, prgSet, getValues( prgVal ) );
        }
      }
    }
    catch( WLMLibException e )
    {
      e.printStackTrace();
    }
    catch( NumberFormatException e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Splits on commas and keeps only non-empty tokens; StringTokenizer already skips runs of
   * commas, so "x,,y," gives {x, y} and "" gives an empty array.
   */
  private String[] getValues( String orgExpr )
  {
    StringTokenizer tokens = new StringTokenizer( orgExpr, "," );
    ArrayList temp = new ArrayList();
    while( tokens.hasMoreTokens() )
    {
      String value = tokens.nextToken();
      if( value != null && value.length() > 0 )
      {
        temp.add( value );
      }
    }
    Object[] obj = temp.toArray();
    String[] values = null;
    if( obj != null )
    {
      values = new String[obj.length];
      for( int cnt = 0; cnt < obj.length; cnt++ )
      {
        values[cnt] = (String) obj[cnt];
      }
    }
    return values;
  }

  private static String toJsQueryValue( String value )
  {
    String encoded;
    try
    {
      encoded = URLEncoder.encode( String.valueOf( value ), "UTF-8" );
    }
    catch( UnsupportedEncodingException e )
    {
      // UTF-8 is a charset every Java platform must support, so this branch is not expected to
      // run.
      encoded = "";
    }
    StringBuffer sb = new StringBuffer();
    for( int i = 0; i < encoded.length(); i++ )
    {
      char c = encoded.charAt( i );
      if( ( c >= 'a' && c <= 'z' ) || ( c >= 'A' && c <= 'Z' ) || ( c >= '0' && c <= '9' ) )
      {
        sb.append( c );
      }
      else
      {
        sb.append( "\\u00" );
        if( c < 0x10 )
        {
          sb.append( '0' );
        }
        sb.append( Integer.toHexString( c ) );
      }
    }
    return sb.toString();
  }

  /**
   * With the list gone, the next getClassifierTable call starts again with a single blank row.
   */
  public void resetClassifierList()
  {
    classifierDataList = null;
  }

  /**
   * Removes the row at selRow; a negative or out-of-range index, or a null list, is ignored.
   */
  public void deleteClasfr( int selRow )
  {
    if( ( selRow > -1 ) && classifierDataList != null )
    {
      if( selRow < classifierDataList.getLength() )
      {
        classifierDataList.removeActualItem( selRow );
      }
    }

  }

  /**
   * Appends one row per stored classifier of the given work request class, in the order
   * getAllClassifiers returns them; rows already in the list are kept. For each of the five
   * attributes a missing expression gives empty text and operator INSET. A policy library failure
   * is caught and printed, leaving the rows added so far.
   */
  public void setClassifiers( String pcName, String wrcName, PageInfo pageInfo )
  {
    PolicyDocObj obj = policyBean.getPolicyDocObj();
    PolicySet ps = obj.getPolicySet();
    try
    {
      PerformanceClass perfClass = ps.getPerformanceClass( pcName );
      WorkRequestClass wrc = perfClass.getWorkRequestClass( wrcName );
      ArrayList allClsfr = wrc.getAllClassifiers();
      String serName = "SERVICE_NAME";
      String modName = "MODULE";
      String action = "ACTION";
      String userName = "USER";
      String progName = "PROGRAM";
      for( int i = 0; i < allClsfr.size(); i++ )
      {
        Classifier clsfr = (Classifier) allClsfr.get( i );
        // get order
        Integer order = clsfr.getOrder();
        DictionaryData rows = new DictionaryData();
        ClassifierExpression clsfrExpr = clsfr.getExpression( serName );
        String[] values = null;
        String expr = "";
        String operator = "INSET";
        if( clsfrExpr != null )
        {
          values = clsfrExpr.getValues();
          if( values != null )
          {
            // Joins the values with commas and no trailing comma: {HR, SALES} gives "HR,SALES".
            for( int cnt = 0; cnt < values.length; cnt++ )
            {
              if( cnt < ( values.length - 1 ) )
                expr = expr + values[cnt] + ",";
              else
                expr = expr + values[cnt];
            }
          }
          operator = clsfrExpr.getOperator();
        }
        rows.put( "CLASSFR_SERVICE_COL", expr );
        rows.put( "CLASSFR_SERVICE_COL_SET", operator );
        // i is the classifier's position, which matches the row index when the list started empty.
        String servNameID = CLASSIFIER_TABLE + ":" + SERVICE_NAME + ":" + i;
        String field = new String( "&serName=" ); // NOT INTERNATIONALIZABLE
        String servLOV = "javascript:launchLov('" // NOT INTERNATIONALIZABLE
                                       + policyBean.getPolicyContURI( pageInfo ) + "&event=selectService" +
                                       "&_em.noNav=true" + field + toJsQueryValue( expr ) + "',700,500,'" + servNameID + "')";
        rows.put( "SERV_SELECT_COLUMN", servLOV );

        clsfrExpr = clsfr.getExpression( modName );
        operator = "INSET";
        expr = "";
        if( clsfrExpr != null )
        {
          values = clsfrExpr.getValues();
          operator = clsfrExpr.getOperator();
          if( values != null )
          {
            for( int cnt = 0; cnt < values.length; cnt++ )
            {
              if( cnt < ( values.length - 1 ) )
                expr = expr + values[cnt] + ",";
              else
                expr = expr + values[cnt];
            }
          }
        }
        rows.put( "CLASSFR_MODULE_COL", expr );
        rows.put( "CLASSFR_MODULE_COL_SET", operator );

        clsfrExpr = clsfr.getExpression( action );
        expr = "";
        operator = "INSET";
        if( clsfrExpr != null )
        {
          values = clsfrExpr.getValues();
          if( values != null )
          {
            for( int cnt = 0; cnt < values.length; cnt++ )
            {
              if( cnt < ( values.length - 1 ) )
                expr = expr + values[cnt] + ",";
              else
                expr = expr + values[cnt];
            }
          }
          operator = clsfrExpr.getOperator();
        }
        rows.put( "CLASSFR_ACTION_COL", expr );
        rows.put( "CLASSFR_ACTION_COL_SET", operator );

        clsfrExpr = clsfr.getExpression( userName );
        expr = "";
        operator = "INSET";
        if( clsfrExpr != null )
        {
          values = clsfrExpr.getValues();
          if( values != null )
          {
            for( int cnt = 0; cnt < values.length; cnt++ )
            {
              if( cnt < ( values.length - 1 ) )
                expr = expr + values[cnt] + ",";
              else
                expr = expr + values[cnt];
            }
          }
          operator = clsfrExpr.getOperator();
        }
        rows.put( "CLASSFR_USER_COL", expr );
        rows.put( "CLASSFR_USER_COL_SET", operator );

        clsfrExpr = clsfr.getExpression( progName );
        expr = "";
        operator = "INSET";
        if( clsfrExpr != null )
        {
          values = clsfrExpr.getValues();
          if( values != null )
          {
            for( int cnt = 0; cnt < values.length; cnt++ )
            {
              if( cnt < ( values.length - 1 ) )
                expr = expr + values[cnt] + ",";
              else
                expr = expr + values[cnt];
            }
          }
          operator = clsfrExpr.getOperator();
        }
        rows.put( "CLASSFR_PASS_COL", expr );
        rows.put( "CLASSFR_PROGRAM_COL_SET", operator );
        // With no stored order the row gets no Order key, and saveClassifiersToPol then sets no
        // order on the classifier.
        if( order != null )
        {
          rows.put( "Order", order );
        }
        if( classifierDataList == null )
        {
          classifierDataList = new GenDataObjectList( false );
        }
        classifierDataList.addItem( rows );
      }
    }
    catch( WLMLibException e )
    {
      e.printStackTrace();
    }
  }

  /**
   * Supplies the policy document and the page URI used in the service links.
   */
  PolicyObject policyBean = null;
  /**
   * Rows of the table; null until first use or after resetClassifierList.
   */
  GenDataObjectList classifierDataList = null;
}
