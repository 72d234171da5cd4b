package oracle.sysman.db.util.createTemplate;

import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigJobManager;
import oracle.sysman.emo.util.NLSUtil;

public class CreateTemplateJobObject
{

    private EMConnection m_conn;

    private String m_targetOracleHome, m_targetOracleHost;
    private String m_targetUserName;
    private String m_jobName, m_jobId, m_jobExecId;
    private String m_targetPassword;

    private String m_configType;
    private String m_targetSid;
    private EMCredentialReference m_credRef;
    private EMCredentialReference m_dBCredRef;
    private String m_swlibStorageLocation;
    private String m_swlibStorageType;
    private String m_targetType;
    private String m_name;
    private String m_templateType;
    private String m_service;
    private String m_jobDesc;
    private String m_sysPassword;
    private boolean m_bIsTemplateInLib;
    private boolean m_blackout;
    private String m_dbType;
    private boolean m_bMaintainLocation = false;
    private String m_dataFileLocation;
    private String m_dbVersion;
    private String m_swlibLocation;
    private String m_osName;
    private String m_target;
    private static final Logger s_log = Logger.getLogger( CreateTemplateJobObject.class );


    public String getTargetSid()
    {
        return(this.m_targetSid);
    }

    public void setTargetSid( String sid )
    {
        this.m_targetSid = sid;
    }

    public String getSwLibLocation()
    {
        return(this.m_swlibLocation);
    }

    public void setSwLibLocation( String swLoc )
    {
        this.m_swlibLocation = swLoc;
    }

    public String getDbVersion()
    {
        return this.m_dbVersion;
    }

    public String getOSName()
    {
        return this.m_osName;
    }

    public void setOSName( String name )
    {
        this.m_osName = name;
    }

    public String getSysPassword()
    {
        return(this.m_sysPassword);
    }

    public void setSysPassword( String pwd )
    {
        this.m_sysPassword = pwd;
    }

    public void setDbVersion( String dbVersion )
    {
        this.m_dbVersion = dbVersion;
    }

    public void setTarget( String targetName )
    {
        this.m_target = targetName;
    }

    public String getTarget()
    {
        return this.m_target;
    }


    public String getJobName()
    {
        return this.m_jobName;
    }

    public void setJobName( String jobName )
    {
        this.m_jobName = jobName;
    }


    public String getJobDesc()
    {
        return this.m_jobDesc;
    }

    public void setJobDesc( String jobDesc )
    {
        this.m_jobDesc = jobDesc;
    }

    public String getDataFileLocation()
    {
        return(this.m_dataFileLocation);
    }

    public void setDataFileLocation( String dataFileLocation )
    {
        this.m_dataFileLocation = dataFileLocation;
    }

    public String getService()
    {
        return(this.m_service);
    }

    public String getJobId()
    {
        return(this.m_jobId);
    }

    public void setJobId( String jobId )
    {
        this.m_jobId = jobId;
    }

    public String getJobExecId()
    {
        return(this.m_jobExecId);
    }

    public void setJobExecId( String jobExecId )
    {
        this.m_jobExecId = jobExecId;
    }

    public void setService( String service )
    {
        this.m_service = service;
    }

    public boolean isTemplateInLib()
    {
        return(this.m_bIsTemplateInLib);
    }

    public void setTemplateInLib( boolean isTemplateInLib )
    {
        this.m_bIsTemplateInLib = isTemplateInLib;
    }

    public boolean isMaintainLocation()
    {
        return(this.m_bMaintainLocation);
    }

    public void setMaintainLocation( boolean maintainLocation )
    {
        this.m_bMaintainLocation = maintainLocation;
    }

    public String getTargetType()
    {
        return this.m_targetType;
    }

    public void setTargetType( String targetType )
    {
        this.m_targetType = targetType;
    }


    public String getTargetOracleHome()
    {
        return this.m_targetOracleHome;
    }

    public void setTargetOracleHome( String m_targetOracleHome )
    {
        this.m_targetOracleHome = m_targetOracleHome;
    }



    public String getTargetHost()
    {
        return this.m_targetOracleHost;
    }

    public void setTargetHost( String targetOracleHost )
    {
        this.m_targetOracleHost = targetOracleHost;
    }


    public String getTargetUserName()
    {
        return this.m_targetUserName;
    }

    public void setTargetUserName( String targetUserName )
    {
        this.m_targetUserName = targetUserName;
    }


    public String getTargetPassword()
    {
        return this.m_targetPassword;
    }

    public void setTargetPassword( String m_targetPassword )
    {
        this.m_targetPassword = m_targetPassword;
    }

    public String getConfigType()
    {
        return this.m_configType;
    }


    public void setConfigType( String configType )
    {
        this.m_configType = configType;
    }

    public String getDBType()
    {
        return this.m_dbType;
    }


    public void setDBType( String dbType )
    {
        this.m_dbType = dbType;
    }

    public String getTemplateName()
    {
        return this.m_name;
    }

    public void setTemplateName( String templateName )
    {
        this.m_name = templateName;
    }


    public void setTemplateType( String m_templateType )
    {
        this.m_templateType = m_templateType;
    }

    public String getTemplateType()
    {
        return(this.m_templateType);
    }

    public String[] submit()
      throws Exception
    {
        String[] result;


      Locale lc = NLSUtil.getClientLocale();

      // The connection comes from the current execution context, so submit must run where that
      // context is set.
      this.m_conn = (EMConnection)(EMExecutionContext.getExecutionContext().getConnection());

      // The job is created as a template-creation config job in the client's locale.
      ConfigJobManager jommn = new ConfigJobManager( "CONFIG_TYPE_CREATE_TEMPLATE", m_conn, lc );

      jommn.setTargetName(getTarget());
      jommn.setTargetType(getTargetType());
      jommn.setJobName(getJobName());
      jommn.setJobDescription(getJobDesc());


      jommn.addJobParameter(new JobVariable("targetOracleHome",getTargetOracleHome()));
      jommn.addJobParameter( new JobVariable( "maintainLocation", (new Boolean( isMaintainLocation() )).toString() ) );
      jommn.addJobParameter( new JobVariable( "templateInLib", (new Boolean( isTemplateInLib() )).toString() ) );
      jommn.addJobParameter( new JobVariable( "sourceTargetName", getTarget() ) );
      jommn.addJobParameter( new JobVariable( "sourceTargetType", getTargetType() ) );

      // Optional parameters are only added when non-blank, so the job gets no entry rather than an
      // empty value.
      if( (getSwlibStorageType()!=null) && (! getSwlibStorageType().trim().equals("")) )
        jommn.addJobParameter( new JobVariable("swlibStorageType",getSwlibStorageType()));

      if( (getSwlibStorageLocation()!=null) && (! getSwlibStorageLocation().trim().equals("")) )
        jommn.addJobParameter( new JobVariable("swlibStorage",getSwlibStorageLocation()));

      // Both host and database credentials are bound to the same source target under the named
      // credential slots.
      jommn.addJobCredential( new Target( getTarget(), getTargetType() ), "target_host_creds", getCredRef() );
      jommn.addJobCredential( new Target( getTarget(), getTargetType() ), "sourcedb_op_creds", getDBCredRef() );

      // The blackout flag is always sent, as "true" or "false".
      jommn.addJobParameter( new JobVariable( "blackoutTarget", (isBlackout()+"") ) );

      if( (getDataFileLocation()!=null) && (! getDataFileLocation().trim().equals("")) )
        jommn.addJobParameter( new JobVariable( "dataFilelocation", getDataFileLocation() ) );

      jommn.addJobParameter(new JobVariable("targetHost",getTargetHost()));

      // The software library location is only sent when the template is stored in the library and
      // the location is non-blank.
      if( isTemplateInLib() )
      {
        if( (getSwLibLocation() != null) && (!getSwLibLocation().trim().equals("")) )
        {
          jommn.addJobParameter( new JobVariable( "locationInSwlib", getSwLibLocation() ) );
        }
      }

      jommn.addJobParameter( new JobVariable( "name", getTemplateName() ) );
      jommn.addJobParameter( new JobVariable( "type", getTemplateType() ) );


      s_log.fine(" about to submit job using ConfigJobManager");
      // The job and execution ids are only set after a successful submit; if submitJob throws,
      // earlier ids stay as they were.
      result = jommn.submitJob();
      setJobId(jommn.getJobId());
      s_log.fine(" submitted job id is " + jommn.getJobId());
      setJobExecId(jommn.getExecId());

      return result;
    }

    /**
     * @param m_credRef the m_credRef to set
     */
    public void setCredRef( EMCredentialReference m_credRef )
    {
        this.m_credRef = m_credRef;
    }

    /**
     * @return the m_credRef
     */
    public EMCredentialReference getCredRef()
    {
        return m_credRef;
    }

    /**
     * @param m_dBCredRef the m_dBCredRef to set
     */
    public void setDBCredRef( EMCredentialReference m_dBCredRef )
    {
        this.m_dBCredRef = m_dBCredRef;
    }

    /**
     * @return the m_dBCredRef
     */
    public EMCredentialReference getDBCredRef()
    {
        return m_dBCredRef;
    }

    /**
     * @param m_blackout the m_blackout to set
     */
    public void setBlackout( boolean m_blackout )
    {
        this.m_blackout = m_blackout;
    }

    /**
     * @return the m_blackout
     */
    public boolean isBlackout()
    {
        return m_blackout;
    }

    /**
     * @param m_swlibStorageLocation the m_swlibStorageLocation to set
     */
    public void setSwlibStorageLocation( String m_swlibStorageLocation )
    {
        this.m_swlibStorageLocation = m_swlibStorageLocation;
    }

    /**
     * @return the m_swlibStorageLocation
     */
    public String getSwlibStorageLocation()
    {
        return m_swlibStorageLocation;
    }

    /**
     * @param m_swlibStorageType the m_swlibStorageType to set
     */
    public void setSwlibStorageType( String m_swlibStorageType )
    {
        this.m_swlibStorageType = m_swlibStorageType;
    }

    /**
     * @return the m_swlibStorageType
     */
    public String getSwlibStorageType()
    {
        return m_swlibStorageType;
    }

}
