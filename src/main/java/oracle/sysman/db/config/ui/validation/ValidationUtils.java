/*
 * Static helpers that read ValidationTreeBean trees and ValidationStep results. They decide
 * whether unresolved tasks remain, collect task IDs by the user's chosen action, and rank
 * severity. The rank is the position in STATUS_ARRAY, from SUCCESS to FAILED_FATAL. A status
 * outside that array, such as ALERT, has index -1 and never raises the severity.
 */
package oracle.sysman.db.config.ui.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;

public class ValidationUtils
{
  public static final String ICON_INFO                 = "info";
  public static final String ICON_ERROR                = "error";
  public static final String ICON_WARNING              = "warning";
  /**
   * The order is the rank: indexOf gives 0 for SUCCESS up to 3 for FAILED_FATAL.
   */
  private static final String[] STATUS_ARRAY             = { "SUCCESS" ,
                                                             "FAILED_WARNING" ,
                                                             "FAILED_ERROR" ,
                                                             "FAILED_FATAL" };

  private static final List<String> VALIDATION_STATUS = Arrays.asList( STATUS_ARRAY );
  /**
   * Both error levels share the error icon.
   */
  private static final Map<String, String> STATUS_TO_ICON_MAP   = new HashMap<String, String>();

  static {
    ValidationUtils.STATUS_TO_ICON_MAP.put( "SUCCESS", ICON_INFO );
    ValidationUtils.STATUS_TO_ICON_MAP.put( "FAILED_WARNING", ICON_WARNING );
    ValidationUtils.STATUS_TO_ICON_MAP.put( "FAILED_ERROR", ICON_ERROR );
    ValidationUtils.STATUS_TO_ICON_MAP.put( "FAILED_FATAL", ICON_ERROR );
  }

  /**
   * True when some task that is neither alert nor success has no action or a reval action.
   */
  public static boolean isIgnoreAllTasks( ArrayList<ValidationTreeBean> userResponseTree )
  {
    boolean needed = false;
    if ( userResponseTree != null && userResponseTree.size( ) > 0 )
    {
      for ( int gi = 0; gi < userResponseTree.size( ); gi++ )
      {
        ValidationTreeBean groupBean = userResponseTree.get( gi );

        if ( groupBean.isGroup( ) )
        {
          ArrayList resultsList = groupBean.getChildTasks( );

          for ( int ri = 0; ri < resultsList.size( ); ri++ )
          {
            ValidationTreeBean resultBean = (ValidationTreeBean)resultsList.get( ri );

            // The substring test also matches "fixreval": indexOf returns 3, so such a task counts
            // as needing a decision.
            if ( ( ! resultBean.isAlertStatus( ) ) && ( ! resultBean.isSuccessStatus( ) )
                && ( ( resultBean.getAction( ) == null ) || ( resultBean.getAction( ).indexOf( "reval" ) > -1 ) ) )
            {
              needed = true;
              break;
            }
          }
        }
        if ( needed )
        {
          return needed;
        }
      }
      return needed;
    }
    else
    {
      // A null or empty tree also returns true.
      needed = true;
    }

    return needed;
  }

  /**
   * Gets the IDs of tasks marked to be ignored or user verified
   * 
   * @param groupBean
   * @return ArrayList<String>
   */
  public static ArrayList<String> getSkipTaskIDs( ValidationTreeBean groupBean )
  {
    // Returns null, not an empty list, when no task matches or the bean has no children.
    ArrayList<String> retVal = null;

    if ( groupBean.isGroup( ) )
    {
      ArrayList<ValidationTreeBean> resultsList = groupBean.getChildTasks( );

      for ( int ri = 0; ri < resultsList.size( ); ri++ )
      {
        ValidationTreeBean resultBean = resultsList.get( ri );

        if ( ( resultBean.getAction( ) != null )
            && ( resultBean.getAction( ).equals( "ignore" ) || resultBean.getAction( ).equals( "userverified" ) ) )
        {

          if ( retVal == null )
          {
            retVal = new ArrayList<String>( );
          }

          // Relies on task beans holding a ValidationResultSet, as populateTreeData sets them.
          ValidationResultSet result = (ValidationResultSet)resultBean.getReferenceObject( );
          retVal.add( result.getTaskID( ) );
        }
      }
    }
    return retVal;
  }

  /**
   * Gets List of Revalidate Tasks that need fix up
   * 
   * @param groupBean
   * @return ArrayList<String>
   */
  public static ArrayList<String> getFixupTaskIDs( ValidationTreeBean groupBean )
  {
    // Like getSkipTaskIDs, this returns null when no task has the fixreval action.
    ArrayList<String> retVal = null;

    if ( groupBean.isGroup( ) )
    {
      ArrayList<ValidationTreeBean> resultsList = groupBean.getChildTasks( );

      for ( int ri = 0; ri < resultsList.size( ); ri++ )
      {
        ValidationTreeBean resultBean = resultsList.get( ri );

        if ( ( resultBean.getAction( ) != null ) && resultBean.getAction( ).equals( "fixreval" ) )
        {

          if ( retVal == null )
          {
            retVal = new ArrayList<String>( );
          }

          ValidationResultSet result = (ValidationResultSet)resultBean.getReferenceObject( );
          retVal.add( result.getTaskID( ) );
        }
      }
    }
    return retVal;
  }

  /**
   * Gets the icon for the highest severity found in the given steps
   * @param validationSteps
   * @return String
   */
  public static String getMaxSeverityIcon( ArrayList<ValidationStep> validationSteps )
  {

    // getSeverity only returns one of the four mapped statuses, so the lookup always finds an
    // icon.
    return ValidationUtils.STATUS_TO_ICON_MAP.get( getSeverity( validationSteps ) );
  }

  public static String getSeverity( List<ValidationStep> validationSteps )
  {
    // A null or empty list, like an all-success one, yields SUCCESS.
    String severity = "SUCCESS";

    if ( validationSteps == null || validationSteps.size( ) < 1 )
    {
      return severity;
    }

    for ( ValidationStep step : validationSteps )
    {
      // Stops early once FAILED_FATAL, the highest rank, is reached.
      if ( ValidationUtils.VALIDATION_STATUS.indexOf( severity ) == ( ValidationUtils.VALIDATION_STATUS.size( ) - 1 ) )
      {
        break;
      }

      ValidationGroupResult groupResult = step.getGroupResult( );
      String groupSev = groupResult.getStatus( );

      // A non-empty group status stands for the whole step, and its task results are not read.
      if ( groupSev != null && groupSev.length( ) > 0 )
      {
        if ( ValidationUtils.VALIDATION_STATUS.indexOf( groupSev ) > ValidationUtils.VALIDATION_STATUS.indexOf( severity ) )
        {
          severity = groupSev;
        }

        if ( ValidationUtils.VALIDATION_STATUS.indexOf( severity ) == ( ValidationUtils.VALIDATION_STATUS.size( ) - 1 ) )
        {
          break;
        }

        continue;
      }

      // Tasks are read only when the group status is null or empty. For example, steps with group
      // statuses FAILED_WARNING then "" (with tasks SUCCESS and FAILED_ERROR) go to warning (1);
      // SUCCESS (0) is not higher, and FAILED_ERROR (2) is, giving FAILED_ERROR.
      ArrayList<ValidationResultSet> resultsList = groupResult.getValidationTaskResults( );

      if ( resultsList != null )
      {
        for ( ValidationResultSet result : resultsList )
        {
          String resultSev = result.getStatus( );

          if ( resultSev != null && resultSev.length( ) > 0 )
          {
            if ( ValidationUtils.VALIDATION_STATUS.indexOf( resultSev ) > ValidationUtils.VALIDATION_STATUS.indexOf( severity ) )
            {
              severity = resultSev;
            }

            if ( ValidationUtils.VALIDATION_STATUS.indexOf( severity ) == ( ValidationUtils.VALIDATION_STATUS.size( ) - 1 ) )
            {
              // This leaves only the task loop; the check at the top of the step loop then ends
              // the scan.
              break;
            }
          }
        }
      }
    }

    return severity;
  }
}
