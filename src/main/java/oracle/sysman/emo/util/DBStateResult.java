package oracle.sysman.emo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

/**
 * Result of a remote srvctl run. It is in error when the exit value is non-zero or when parsing
 * the output failed.
 */
public class DBStateResult extends RemoteOperationResult
{
	
  // Private members
  private static final Pattern VERSION_PAT = Pattern.compile("(\\d+(\\.\\d+)*)");    

  private boolean m_hasParseErr = false;
  private SrvctlDatabaseInfo m_racInfo;
	private int m_errType = 1;
	private String m_srvctlVersion = "10";


  // Constructors
	/**
   * Description  : default constructor
  */
	public DBStateResult()
	{
    super();
	}      
	
	
	/**
   * Description  : constructor
   * @param	input  
	 * @param	exitValue
  */
	public DBStateResult(String input, int exitValue)
	{
    super(input, exitValue);
	}
	
	
	/**
   * Description  : constructor
   * @param	input  
	 * @param	exitValue
	 * @param	errorType
  */
	public DBStateResult(String input, int exitValue, int errorType)
	{
    super(input, exitValue);
    m_errType = errorType;
	}	

 
	/**
   * Description  : Check if remote operation has errors
   * @return true if remote operation has errors
  */
	public boolean hasErr()
	{
    return (super.getExitVal() != 0 || m_hasParseErr);
	}
	
  
	/**
   * Description  :	Get error type
   * @return		 error type
  */
	public int getErrorType()
	{
    // These exit values always force error type 6, replacing any type set in the constructor or by
    // setErrorType.
    if (super.getExitVal() == -4096 || 
        super.getExitVal() == -2048 || 
        super.getExitVal() == 4101 || 
        super.getExitVal() == 4102 || 
        super.getExitVal() == 4103 ||
        super.getExitVal() == 2056 ||
        super.getExitVal() == 2057 ||
        super.getExitVal() == 2058 ||
        super.getExitVal() == 2060)
    {
      m_errType = 6;
    }
    
		return m_errType;
	}
	
  /**
   * Description  :	Set error type
   * @param errType  error type
  */
	public void setErrorType(int errType)
	{
    m_errType = errType;
	}	

  
  /**
   * Description  :	Get database information 
   * @return		 SrvctlDatabaseInfo object
  */
  public SrvctlDatabaseInfo getDBInfo() {
    return m_racInfo; 
  }
  
  
  /**
   * Description  :	Get srvctl version
   * @return		 srvctl version string
  */
  public String getSRVCTLVersion() {
    return m_srvctlVersion; 
  }
  
 
  /**
   * Description  :	Parse database status
   * @param	 targetType    
   * @param	 srvctlVersionInuse  
  */
  public void parseDBStatus(String targetType, String srvctlVersionInuse)    
	{
    if (targetType.equalsIgnoreCase("rac_database")) {      
      m_racInfo = new SrvctlDatabaseInfo(super.getOutput(), 1);
      // doParse returns true on failure. That flag feeds hasErr even when the exit value is zero.
      m_hasParseErr = m_racInfo.doParse(srvctlVersionInuse);
			if (m_hasParseErr)
			{
				setErrorType(2);
			}
    }
	}
	
	
  /**
   * Description  : Parse database status
   * @param	 targetType
   */
public void parseDBStatus(String targetType)
  {
   // Uses the version stored by parseSRVCTLVersion, or "10" if that has not been called.
   parseDBStatus(targetType, m_srvctlVersion);
  }

	/**
   * Description  : Parse database modifications
  */
  public void parseModify()    
	{
		String rawOutput = super.getOutput();  
		if (rawOutput != null && !"".equals(rawOutput.trim()))
		{
			// Any non-blank output from a modify command counts as error type 6. Empty or
			// whitespace-only output leaves the type unchanged.
			setErrorType(6);
		}
	}
	
  public void parseSRVCTLVersion(){
      String versString=getOutput();
      Matcher verMatch = VERSION_PAT.matcher(versString);
      // Output must mention "srvctl" (in any case) and contain a dotted number. Otherwise the raw
      // output is kept as the version and a parse error is flagged.
      if (versString.toLowerCase().contains("srvctl") && verMatch.find()) {
        versString = verMatch.group(1).trim();
        if (versString.startsWith("10.1")) {
           m_srvctlVersion="10.1";
        }
        else 
        if (versString.startsWith("10.2")) {
           m_srvctlVersion="10.2";
        }        
        else 
        if (versString.startsWith("9.2")) {
           m_srvctlVersion="9.2";
        }  
        else 
        if (versString.startsWith("9.0")) {
           m_srvctlVersion="9.0";
        }  
        else 
        if (versString.startsWith("8")) {
           m_srvctlVersion="8";
        }  else if (VersionUtil.compareVersion(versString, "11.2")>=0){
           m_srvctlVersion="11.2";
        } else if (versString.indexOf("11.0")>=0){
           m_srvctlVersion="11.0";
        }else if (versString.indexOf("11")>=0){
           m_srvctlVersion="11.0";
        }
       return;      
     } else {
       
       // On failure the whole output is stored as the version, so callers can see what srvctl
       // printed.
       m_srvctlVersion=versString;
       m_hasParseErr=true;
     
     }     
    }

}
