/*
 * A mutable holder for the settings of a scheduled job: name and description, database login or
 * credential reference, schedule, target, schemas, tables, applications and discovery flags. The
 * constructor reads the name of the current ADF binding container and, when it contains one of
 * five page fragments, builds a default job name from a prefix plus the first value of the first
 * row from ADMSQLBean.getJobSequence. Every other member is a plain getter or setter that stores
 * or returns the reference as given, with no validation. jobBeanType starts as TYPE_ADM, dbRole as
 * "Normal" and schedule as a new Schedule.
 */
package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.util.ArrayList;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class ADMJobBean 
{

  /**
   * One static logger is shared by every instance; only the constructor writes to it, at fine and
   * warning level.
   */
  private static Logger m_log = Logger.getLogger( ADMJobBean.class );
  private String jobName = null;
  private String jobDescription = null;
  private String dbUserName = null;
  private String dbPassword = null;
  private String dbRole = "Normal";
  /**
   * Each bean gets its own Schedule, so getSchedule returns non-null unless setSchedule(null) has
   * been called.
   */
  private Schedule schedule = new Schedule();
  /**
   * A raw ArrayList, so this class fixes no element type for the schemas.
   */
  private ArrayList schemas;
  private String[] tables;
  private String[] apps;
  private String[] appsForColData;
  private String schema;
  private String targetGuid;
  private String applicationSuite;
  private String deployTDM;
  private EMCredentialReference dbCredRef = null;
  private boolean skipDictionaryRefRel = false;
  private boolean scanEmptyTables = false;
  private boolean discoverNonDbRef = false;
  private boolean coloumnNameMatch = false;
  private boolean coloumnDataMatch = false;
  private String refRelOption = null;
  private String ddrmId = null;
  private String executionId = null;
  private String discoveryParam = null;
  private String columnPattern = null;
  private String columnDataPattern = null;
  
  /**
   * The two accepted type tags. setJobBeanType does not check its argument against them, so any
   * string can be stored.
   */
  public static final String TYPE_ADM = "ADM";
  public static final String TYPE_SCN = "SCN";
  private String jobBeanType = TYPE_ADM;
  

  public ADMJobBean() 
  {
    // use the name of the current binding container to pick a default job name
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    m_log.fine( "ADMJobBean constructor bindings: " + bindings );
    // getCurrentBindingsEntry may return null, in which case the constructor only logs and jobName
    // stays null.
    if( null != bindings )
    {
      m_log.fine( "ADMJobBean constructor bindings.getName: " + bindings.getName() );
    }
    // A container with a null name also leaves jobName null, as does a name matching none of the
    // fragments below.
    if( null != bindings && bindings.getName() != null )
    {
      try 
      {
        // Checks run in this order with case-sensitive contains, so the first fragment found wins:
        // a name containing both "admverify" and "admupgrade" gets the VERIFY prefix.
        if (bindings.getName().contains("sencoldisc"))
        {
          // Each branch fetches the sequence separately, so only the matching branch hits the
          // database.
          ArrayList rows = ADMSQLBean.getJobSequence();
          // The first row must exist and be a String[]; an empty list or another row type throws,
          // and the catch below leaves jobName null.
          String[] row = (String[])rows.get(0);
          // Only the first column is used. For example, a row whose first value is "42" gives
          // "SENSITIVE_COLUMN_DISCOVERY_42".
          jobName = "SENSITIVE_COLUMN_DISCOVERY_" + row[0]; 
         
        }
        else if (bindings.getName().contains("admverify"))
        {
          ArrayList rows = ADMSQLBean.getJobSequence();
          String[] row = (String[])rows.get(0);
          jobName = "VERIFY_APP_DATA_MODEL_" + row[0]; 
        }
        else if (bindings.getName().contains("admupgrade"))
        {
          ArrayList rows = ADMSQLBean.getJobSequence();
          String[] row = (String[])rows.get(0);
          jobName = "UPGRADE_APP_DATA_MODEL_" + row[0]; 
        }
        else if (bindings.getName().contains("sdbnewadm"))
        {
          ArrayList rows = ADMSQLBean.getJobSequence();
          String[] row = (String[])rows.get(0);
          jobName = "METADATA_COLLECTION_" + row[0]; 
        }
        else if (bindings.getName().contains("refcoldisc"))
        {
          ArrayList rows = ADMSQLBean.getJobSequence();
          String[] row = (String[])rows.get(0);
          jobName = "NON_DATABASE_DEFINED_RELATION_DISCOVERY_" + row[0]; 
        }
      } 
      catch (Exception e) 
      {
        // Any failure is logged rather than rethrown, so the bean is still created, just with no
        // default name.
        m_log.warning(  "Exception getting job sequence", e );
      }
    }             
  }
  

  
  /**
   * Replaces the default name built in the constructor; null is accepted.
   */
  public void setJobName( String jobName )
  {
    this.jobName = jobName;
  }


  public String getJobName()
  {
    return jobName;
  }


  public void setJobDescription( String jobDescription )
  {
    this.jobDescription = jobDescription;
  }


  public String getJobDescription()
  {
    return jobDescription;
  }


  public void setDbUserName( String dbUserName )
  {
    this.dbUserName = dbUserName;
  }


  public String getDbUserName()
  {
    return dbUserName;
  }


  public void setDbPassword( String dbPassword )
  {
    this.dbPassword = dbPassword;
  }


  public String getDbPassword()
  {
    return dbPassword;
  }


  /**
   * Overrides the "Normal" default; the value is not checked against any set of roles.
   */
  public void setDbRole( String dbRole )
  {
    this.dbRole = dbRole;
  }


  public String getDbRole()
  {
    return dbRole;
  }

  
  /**
   * Replaces the per-bean default Schedule, and the new object is shared with the caller.
   */
  public void setSchedule( Schedule schedule )
  {
    this.schedule = schedule;
  }


  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setSchemas( ArrayList schemas )
  {
    this.schemas = schemas;
  }


  public ArrayList getSchemas()
  {
    return schemas;
  }
  

  public void setSchema( String schema )
  {
    this.schema = schema;
  }


  public String getSchema()
  {
    return schema;
  }

  
  public void setTargetGuid( String guid )
  {
    this.targetGuid = guid;
  }


  public String getTargetGuid()
  {
    return targetGuid;
  }

  
  public void setApplicationSuite( String applicationSuite )
  {
    this.applicationSuite = applicationSuite;
  }


  public String getApplicationSuite()
  {
    return applicationSuite;
  }


  /**
   * Stored independently of dbUserName and dbPassword; this class does not reconcile the two ways
   * of giving a login.
   */
  public void setDbCredRef( EMCredentialReference dbCredRef )
  {
    this.dbCredRef = dbCredRef;
  }


  public EMCredentialReference getDbCredRef()
  {
    return dbCredRef;
  }
  

  public void setDeployTDM( String deployTDM )
  {
    this.deployTDM = deployTDM;
  }


  public String getDeployTDM()
  {
    return deployTDM;
  }



  public void setSkipDictionaryRefRel( boolean skipDictionaryRefRel )
  {
    this.skipDictionaryRefRel = skipDictionaryRefRel;
  }


  public boolean isSkipDictionaryRefRel()
  {
    return skipDictionaryRefRel;
  }

  
  public void setScanEmptyTables( boolean scanEmptyTables )
  {
    this.scanEmptyTables = scanEmptyTables;
  }


  public boolean isScanEmptyTables()
  {
    return scanEmptyTables;
  }


  public void setRefRelOption( String refRelOption )
  {
    this.refRelOption = refRelOption;
  }


  public String getRefRelOption()
  {
    return refRelOption;
  }


  public void setDdrmId( String ddrmId )
  {
    this.ddrmId = ddrmId;
  }


  public String getDdrmId()
  {
    return ddrmId;
  }

  
  public void setExecutionId( String executionId )
  {
    this.executionId = executionId;
  }


  public String getExecutionId()
  {
    return executionId;
  }

  
  public void setDiscoveryParam( String discoveryParam )
  {
    this.discoveryParam = discoveryParam;
  }


  public String getDiscoveryParam()
  {
    return discoveryParam;
  }


  /**
   * Callers that compare this value should use TYPE_ADM or TYPE_SCN, since the default is
   * TYPE_ADM.
   */
  public void setJobBeanType( String jobBeanType )
  {
    this.jobBeanType = jobBeanType;
  }


  public String getJobBeanType()
  {
    return jobBeanType;
  }

  
  public void setDiscoverNonDbRef( boolean discoverNonDbRef )
  {
    this.discoverNonDbRef = discoverNonDbRef;
  }


  public boolean isDiscoverNonDbRef()
  {
    return discoverNonDbRef;
  }
  
  
  /**
   * The field and accessors keep the "Coloumn" spelling, so bean property names must match it
   * exactly.
   */
  public void setColoumnNameMatch( boolean flag )
  {
    this.coloumnNameMatch = flag;
  }
  
  public boolean isColoumnNameMatch()
  {
    return this.coloumnNameMatch;
  }

  public void setColoumnDataMatch( boolean flag )
  {
    this.coloumnDataMatch = flag;
  }
  
  public boolean isColoumnDataMatch()
  {
    return this.coloumnDataMatch;
  }

  
  /**
   * The array reference is kept as passed, so later changes the caller makes to it show through
   * getTables.
   */
  public void setTables( String[] tables )
  {
    this.tables = tables;
  }


  public String[] getTables()
  {
    return tables;
  }

  
  public void setApps( String[] apps )
  {
    this.apps = apps;
  }


  public String[] getApps()
  {
    return apps;
  }

  
  public void setColumnPattern( String columnPattern )
  {
    this.columnPattern = columnPattern;
  }


  public String getColumnPattern()
  {
    return columnPattern;
  }
  
    
  public void setColumnDataPattern( String columnDataPattern )
  {
    this.columnDataPattern = columnDataPattern;
  }


  public String getColumnDataPattern()
  {
    return columnDataPattern;
  }

  
  /**
   * Kept apart from apps, so column-data discovery can target a different application list from
   * the main selection.
   */
  public void setAppsForColData( String[] appsForColData )
  {
    this.appsForColData = appsForColData;
  }


  public String[] getAppsForColData()
  {
    return appsForColData;
  }

}
