package oracle.sysman.emo.adm.osm.util;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.adm.osm.OsmConst;

/**
 * Operation object for bad block recovery (asmcmd remap) on an ASM disk.
 */
public class BadBlckRcvyOpObject extends RemoteOperationObject implements OsmConst
{
  // -----------------------------------------------------------------------------

  private String m_blockNumFrom;
  private String m_blockNumTo;
  private String m_dgName;
  private String m_diskName;
  private String m_header;
  private String m_jobInstr;
  private boolean isTargetVersionGt12;

  /**
   * Creates a blank object.
   */
  public BadBlckRcvyOpObject()
  {

  }

  /**
   * @param request HttpServletRequest object
   * @param locale  Locale for the Object
   */
  public BadBlckRcvyOpObject(HttpServletRequest request, Locale locale) 
  {
    super(request, locale);
  }
  
  public void validateScheduleOptions(Hashtable errors)
  {
  	java.util.ResourceBundle rb;	
  	rb = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.schm.SchemaMsg.class.getName(), getLocale()); 
  	if((getJobName() == null) || getJobName().equals(""))
	{
  	  errors.put("jobName", rb.getString("MSG_NO_JOB_NAME"));
  	}	
  }
  
  /**
   * Invoked when dgName and diskName is already available. 
   * @param request HttpServletRequest object
   * @param locale  Locale for the Object
   */
  public BadBlckRcvyOpObject(HttpServletRequest request, Locale locale , String dgName, String diskName) 
  {
	  this(request, locale);
	  this.m_dgName = dgName;
	  this.m_diskName = diskName;
  }

  // -----------------------------------------------------------------------------

  /**
   * Required method to be overridden in RemoteOperationObject
   * @return perl script running the command list
   */
  protected String createPerlScript()
  {
    StringBuffer script = new StringBuffer();

    // backslashes would be read as escapes inside the perl string
    String oracleHome = m_oracleHome.replace("\\","/");

    // add script header
    script.append("require \"db/db_common.pl\";\n");
    script.append("my $oracle_home = \"" + oracleHome + "\";\n");
    script.append("my $oracle_sid = \"" + m_sid + "\";\n");
    // append environment setting
    script.append("set_env_var($oracle_home, $oracle_sid);\n");

    script.append("my $rc = system(");
    
    // append command arguments, passed to asmcmd as a list
    if(isIsTargetVersionGt12())
    {
      script.append("'asmcmd', '--nocp', 'remap', ");
    }
    else
    {
      script.append("'asmcmd', 'remap', ");
    }
    script.append(perlQuote(String.valueOf(m_dgName))).append(", ");
    script.append(perlQuote(String.valueOf(m_diskName))).append(", ");
    script.append(perlQuote(getBlockNumberFrom() + "-" + getBlockNumberTo()));
    script.append(");\n");
    // add script footer
    script.append("exit($rc == 0 ? 0 : 1);\n");

    return script.toString();
  }

  /**
   * Returns the value as a perl single-quoted string literal.
   */
  private static String perlQuote(String value)
  {
    return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }

  /**
   * Required method to be overridden in RemoteOperationObject
   * @return command line needed for execution
   */
  public Vector getCmdList()
  {
    Vector cmds = new Vector();
    StringBuffer buff = new StringBuffer();
    if(isIsTargetVersionGt12())
    {
      buff.append("asmcmd --nocp  remap ");
    }
    else
    {
      buff.append("asmcmd remap ");
    }

    buff.append(m_dgName).append(" ").append(m_diskName).append(" ").append(getBlockNumberFrom()).append("-").append(getBlockNumberTo());      

    cmds.add(buff.toString());
    return cmds;
  }

  // -----------------------------------------------------------------------------

  public String getJobType()
  {
	  return "BADBLCK_RCVRY";
  }

/**
   * Required method to be overridden in AdminObject
   * @return null
   */
  public oracle.sysman.emo.adm.EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }

/**
   * Required method to be overridden in AdminObject
   * @return null
   */
  public oracle.sysman.emo.adm.EMObjectInitializer getInitializer()
  {
    return null;
  }

  /**
   * Required method to be overridden in AdminObject
   */
  public void initializeAll()
    throws oracle.sysman.emSDK.admObj.AdminObjectException
  {
  }
  
  /**
   * Method to set Use Credentials options 
   * (userCreds or usePrefCreds)
   * 
   * @param String cred
   */
  public void setUseCredOption (String cred)
  {
    m_useCredsOption = cred;
  }

  /**
   * Method to get Use Credentials options 
   * (userCreds or usePrefCreds)
   * 
   * @return String
   */
  public String getUseCredOption ()
  {
    return m_useCredsOption;
  }

  /**
   * Method to check if Enter Host Credential option selected 
   *
   * @return boolean
   */
  public boolean getUserCredsOption ()
  {
    return (m_useCredsOption.equals("userCreds"));
  }
  
  /**
   * Method to check if Preferred credential option selected 
   *
   * @return boolean
   */
  public boolean getUsePrefCredsOption ()
  {
    return (m_useCredsOption.equals("usePrefCreds"));
  }
  
  /**
   * Method to check if Preferred credentials are set
   *
   * @return boolean
   */
  public boolean isPrefCredsSet ()
  {
    return m_bHasPrefCreds;
  }
  
  /**
   * Method to disable Preferred credential option in 
   * RadioButtons option if No Preffered credential exists.
   *
   * @return boolean
   */
  public boolean getDisablePrefCreds ()
  {
    return !isPrefCredsSet();
  }
  
  /**
   * Method to set blockNumber From
   *
   * @return void
   */
  public void setBlockNumberFrom(String blkNFrom)
  {
    
    BigDecimal b;
    
    if (blkNFrom.charAt(blkNFrom.length() - 1) == '.')
    {
        blkNFrom = blkNFrom.substring(0, blkNFrom.length() - 1);
    }
    
    b = new BigDecimal(blkNFrom);
    
    this.m_blockNumFrom = b.toString();
  }
  
  /**
   * Method to get blockNumber From
   *
   * @return String
   */
  public String getBlockNumberFrom()
  {
    return m_blockNumFrom;
  }

  /**
   * Method to set blockNumber To
   *
   * @return void
   */
  public void setBlockNumberTo(String blkNTo)
  {

    BigDecimal b;
    
    if (blkNTo.charAt(blkNTo.length() - 1) == '.')
    {
      blkNTo = blkNTo.substring(0, blkNTo.length() - 1);
    }
      
      b = new BigDecimal(blkNTo);
          
      this.m_blockNumTo = b.toString();
    
    
  }
  
  /**
   * Method to get blockNumber To
   *
   * @return String
   */
  public String getBlockNumberTo()
  {
    return m_blockNumTo;
  }

  /**
   * Method to set header 
   *
   * @return void
   */
  public void setHeader(String header)
  {
    m_header = header;
  }
  
  /**
   * Method to get header 
   *
   * @return String
   */
  public String getHeader()
  {
    return m_header;
  }

  public String getJobInstructions()
  {
	  java.util.ResourceBundle osmrb;
      osmrb = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), getLocale());
      return osmrb.getString("BAD_BLOCK_RECOVERY_JOB_INSTR");
	  
  }

  public void setIsTargetVersionGt12(boolean isTargetVersionGt12) {
    this.isTargetVersionGt12 = isTargetVersionGt12;
  }

  public boolean isIsTargetVersionGt12() {
    return isTargetVersionGt12;
  }
}
