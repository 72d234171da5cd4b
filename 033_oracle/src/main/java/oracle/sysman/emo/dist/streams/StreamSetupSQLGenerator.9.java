package oracle.sysman.emo.dist.streams;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Builds the connect strings and the SQL script text used to set up Streams
 * between source, destination and downstream databases.
 */
public class StreamSetupSQLGenerator 
{

	
	static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

	public String getSrcTNSName(StreamSetupBean SetupBean)
	  {
		String connectString = null;
		
		try
		{
			if(SetupBean != null)
			{
				if(DBConnectionUtil.isSecureTarget(SetupBean.getTargetName(), SetupBean.getTargetType(),DBConnectionUtil.getReposConnection()))
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="+SetupBean.sourceDescriptor.getHostName()+")(PORT="+SetupBean.sourceDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.sourceDescriptor.getServiceName()+")(server=DEDICATED)))";
				else
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+SetupBean.sourceDescriptor.getHostName()+")(PORT="+SetupBean.sourceDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.sourceDescriptor.getServiceName()+")(server=DEDICATED)))";
			}
					
		}catch(Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception getDwnTNSName: "+e);
			}
		}
		return connectString;
	  }
	
	public String getDestTNSName(StreamSetupBean SetupBean)
	  {
		String connectString = null;
		
		try
		{
			if(SetupBean != null)
			{
				if(DBConnectionUtil.isSecureTarget(SetupBean.getTargetName(), SetupBean.getTargetType(),DBConnectionUtil.getReposConnection()))
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="+SetupBean.destDescriptor.getHostName()+")(PORT="+SetupBean.destDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
				else
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+SetupBean.destDescriptor.getHostName()+")(PORT="+SetupBean.destDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
			}
					
		}catch(Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception getDwnTNSName: "+e);
			}
		}
		return connectString;
	  }
	
	public String getDwnTNSName(StreamSetupBean SetupBean)
	  {
		String connectString = null;
		
		try
		{
			if(SetupBean != null)
			{
				if(DBConnectionUtil.isSecureTarget(SetupBean.getTargetName(), SetupBean.getTargetType(),DBConnectionUtil.getReposConnection()))
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCPS)(HOST="+SetupBean.dwnSrcDescriptor.getHostName()+")(PORT="+SetupBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))";
				else
					connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+SetupBean.dwnSrcDescriptor.getHostName()+")(PORT="+SetupBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+SetupBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))";
			}
					
		}catch(Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception getDwnTNSName: "+e);
			}
		}
		return connectString;
	  }
	
	 public String getScriptPath(StreamSetupBean SetupBean, String scriptName)
	  {
	    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
	    String scriptFileName = null;
	    String srcPath = null;  
	    
	    try
	    {
	      srcPath = handler.getDirectoryPath(SetupBean.getEMConnection(),
	                                         SetupBean.getSourceDirectoryObject());      
	    }catch(SQLException sqex)
	    {
	      if(s_log.isDebugEnabled())
	      {
	          s_log.debug("Error getting source & destination directory objects path : "+sqex.toString()); 
	      }
	      return null; 
	    }
	    if(srcPath.endsWith("/"))
	      scriptFileName = srcPath+scriptName;
	    else if (srcPath.endsWith("\\"))
	      scriptFileName = srcPath+scriptName;
	    else if (srcPath.indexOf("\\") >= 0)
	      scriptFileName = srcPath+"\\"+scriptName;
	    else
	      scriptFileName = srcPath+"/"+scriptName;
	    	    
	    return scriptFileName;

	  }
	
	    /**
	     * Generates the script that creates the database links between the
	     * Streams administrators, with echo turned on.
	     * 
	     * @param fragBean the Streams setup data
	     * @param pageInfo data about the incoming request
	     * 
	     * @return The SQL string
	     * 
	     */
	   
	        public String getCreateStrmUserSQL(StreamSetupBean fragBean, PageInfo pageInfo, boolean isJobSubmitMode)
	        {
	            return getCreateStrmUserSQL(fragBean,"",isJobSubmitMode,true);
	        }
	        
	        public String getCreateStrmUserSQL(StreamSetupBean fragBean,boolean isJobSubmitMode)
	        {
	            return getCreateStrmUserSQL(fragBean,"",isJobSubmitMode,false);
	        }
	        
	        // Update the connect string with the global name
	        public String updateConnString(String connStr,String globalname)
	        {
	        	String connstrnew = connStr;
	        	
	        	StringTokenizer sttok = new  StringTokenizer(connStr,"()= ");
	        	String servnm = null;
	        	while (sttok.hasMoreTokens())
	        		
	        	{
	        		String s = sttok.nextToken();
	        		if   ("SERVICE_NAME".equalsIgnoreCase(s)) 
	        		{
	        			servnm = sttok.nextToken();
	   
	        			connstrnew = connStr.replaceAll("SERVICE_NAME = "+servnm,"SERVICE_NAME = "+globalname);
	        		}        		
	        		
	        	}
	        	return connstrnew;
	        	
	        }     
	        public String getCreateStrmUserSQL(StreamSetupBean fragBean, String prefix, boolean isJobSubmitMode,boolean bEcho) 
	        {
	            StringBuffer sql = new StringBuffer();
	            String sqlString = "";
	            try
	            {
	            	fragBean.getSrcVersion();
	            	fragBean.getDestVersion();
	            	String src_sys_pwd = fragBean.getSrcSYSPwd();
	            	String src_strm_pwd = fragBean.getSrcStrmPwd();
	            	String dest_sys_pwd = fragBean.getDestSYSPwd();
	            	String dest_strm_pwd = fragBean.getDestStrmPwd();
	            	String dwnSrcPwd = fragBean.getDwnSrcPass();
	            	
	    	    	String destConnectString  = fragBean.destDescriptor.getConnectString(); 
	    	    	String destDBLinkConnectStr = destConnectString;
	    	      String protocol = "TCP";
	    	      Connection reposConn = DBConnectionUtil.getReposConnection();

	    	  	if (destConnectString != null && !destConnectString.equals(""))
	    	  	{
	    	  		
	    	  		destConnectString = "'" + destConnectString + "'";
	    	  	        destDBLinkConnectStr = updateConnString(destConnectString, fragBean.getDestGlobalName());
	    	  	}
	    	  	else
	    	  	{
	        	      if(DBConnectionUtil.isSecureTarget(fragBean.getDestTargetName(), fragBean.getDestTargetType(),reposConn))
	        	        protocol = "TCPS";
	        	      else
	        	        protocol = "TCP";
	        	      destConnectString="'(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.destDescriptor.getHostName()+")(PORT="+fragBean.destDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.destDescriptor.getServiceName()+")(server=DEDICATED)))'";
	        	      destDBLinkConnectStr = destConnectString;
	    	    	}
	    	    	String srcConnectString  = fragBean.sourceDescriptor.getConnectString(); 
	    	    	String srcDBLinkConnectStr = srcConnectString;
	    	      
	    	  	if (srcConnectString != null && !srcConnectString.equals(""))
	    	  	{
	    	  	        srcConnectString = "'" + srcConnectString + "'";
	    	  	        srcDBLinkConnectStr = updateConnString(srcConnectString, fragBean.getDBName());
	    	  	}
	    	  	else
	    	  	{
	        	      if(DBConnectionUtil.isSecureTarget(fragBean.getTargetName(), fragBean.getTargetType(),reposConn))
	        	        protocol = "TCPS";
	        	      else
	        	        protocol = "TCP";
	        	      srcConnectString="'(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.sourceDescriptor.getHostName()+")(PORT="+fragBean.sourceDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.sourceDescriptor.getServiceName()+")(server=DEDICATED)))'";
	        	      
	        	      srcDBLinkConnectStr = srcConnectString;
	    	    	}

	    	    	
	    	  		
				String dwnConnectString  = ""; 
				String dwnDBLinkConnectStr = "";
				if(fragBean.getUsingDownstream())
				{
					dwnConnectString = fragBean.dwnSrcDescriptor.getConnectString(); 
					dwnDBLinkConnectStr = dwnConnectString;

					if (dwnConnectString != null && !dwnConnectString.equals(""))
					{
							dwnConnectString = "'" + srcConnectString + "'";
							dwnConnectString = updateConnString (srcConnectString, fragBean.getDBName());
					}
					else
					{
    	        	      if(DBConnectionUtil.isSecureTarget(fragBean.getDwnSrcTarget(), fragBean.getDwnSrcTargetType(),reposConn))
        	        	        protocol = "TCPS";
        	        	      else
        	        	        protocol = "TCP";
        	        	      dwnConnectString = "'(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'";
					}
				}
				int cnt = 0;
				if(prefix == null)
					prefix = "";
				if(bEcho)
				{
					sql.append(prefix+"set echo on;\n");
				}

				// Outside job mode the passwords are read as SQL*Plus substitution variables
				if(!isJobSubmitMode) 
				{
					src_sys_pwd = "&dba_pwd_src";
					src_strm_pwd = "&strm_pwd_src";
					dest_sys_pwd = "&dba_pwd_dest";
					dest_strm_pwd = "&strm_pwd_dest";
					dwnSrcPwd = "&downstream_source_pwd";

					if(!fragBean.getUsingDownstream())
					{
						if(fragBean.getCreateSrcStrmUser()) {
	            	  					sql.append(prefix+" ACCEPT dba_pwd_src PROMPT 'Enter Password of user \""+fragBean.getSrcSYSUser()+"\" to create Streams Admin at Source : ' HIDE  \n");
							sql.append(prefix+" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+fragBean.getSrcStrmUser()+"\" to be created at Source : ' HIDE  \n");
						}else
							sql.append(prefix+" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+fragBean.getSrcStrmUser()+"\" at Source : ' HIDE  \n");

						if(fragBean.getCreateDestStrmUser()) {
		      	      		sql.append(prefix+" ACCEPT dba_pwd_dest PROMPT 'Enter Password of user \""+fragBean.getDestSYSUser()+"\" to create Streams Admin at Destination : ' HIDE  \n");
	      	      				sql.append(prefix+" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+fragBean.getDestStrmUser()+"\" to be created at Destination : ' HIDE \n");                                                      
						}else
	      	      				sql.append(prefix+" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+fragBean.getDestStrmUser()+"\" at Destination : ' HIDE  \n");                                                          

					}
					else
					{
	      	      			sql.append(prefix+" ACCEPT strm_adm_pwd_dbs PROMPT 'Enter Password of Streams Admin \""+fragBean.getSrcStrmUser()+"\"  at Source : ' HIDE  \n");                                                          
	      	      			sql.append(prefix+" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin  \""+fragBean.getDwnSrcUser()+"\" on Downstream Database : ' HIDE  \n");                                                          
	      	      			sql.append(prefix+" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+fragBean.getDestStrmUser()+"\" at Destination : ' HIDE  \n");                                                          
					}
				}
				append(sql,prefix+"connect "+fragBean.getSrcStrmUser()+"/"+src_strm_pwd,prefix+"connect "+fragBean.getSrcStrmUser()+"/******");
				sql.append(getErrorClause(false));
				append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDestGlobalName()+";\n");
				sql.append(getErrorClause(true));
				append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by "+dest_strm_pwd+" using " +destDBLinkConnectStr, prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by ****** using " +destDBLinkConnectStr);

				if(fragBean.getUsingDownstream()) 
				{
					sql.append(getErrorClause(false));
					append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDwnSrcGlobalName()+";\n");
					sql.append(getErrorClause(true));
        				if(DBConnectionUtil.isSecureTarget(fragBean.getDwnSrcTarget(), fragBean.getDwnSrcTargetType(),reposConn))
						protocol = "TCPS";
					else
						protocol = "TCP";
					      append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by "+dwnSrcPwd+" using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'",prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'");
				}
				append(sql,prefix+"COMMIT"); 
				append(sql,prefix+"connect "+fragBean.getDestStrmUser()+"/"+dest_strm_pwd+"@"+destConnectString,prefix+"connect "+fragBean.getDestStrmUser()+"/******"+"@"+destConnectString);
				sql.append(getErrorClause(false));
				append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDBName());
				sql.append(getErrorClause(true));
				append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDBName()+" connect to "+fragBean.getSrcStrmUser()+" identified by "+src_strm_pwd+" using "+srcDBLinkConnectStr, prefix+"CREATE DATABASE LINK "+fragBean.getDBName()+" connect to "+fragBean.getSrcStrmUser()+" identified by ****** using "+srcDBLinkConnectStr);

				if(fragBean.getUsingDownstream() && !fragBean.getDwnSrcGlobalName().equals(fragBean.getDestGlobalName())) 
				{
					sql.append(getErrorClause(false));
					append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDwnSrcGlobalName()+";\n");
					sql.append(getErrorClause(true));
        				if(DBConnectionUtil.isSecureTarget(fragBean.getDwnSrcTarget(), fragBean.getDwnSrcTargetType(),reposConn))
						protocol = "TCPS";
					else
						protocol = "TCP";
					      append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by "+dwnSrcPwd+" using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'",prefix+"CREATE DATABASE LINK "+fragBean.getDwnSrcGlobalName()+" connect to  "+fragBean.getDwnSrcUser()+" identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+fragBean.dwnSrcDescriptor.getHostName()+")(PORT="+fragBean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+fragBean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'");
					append(sql,prefix+"connect "+fragBean.getDwnSrcUser()+"/"+fragBean.getDwnSrcPass()+"@"+dwnConnectString,prefix+"connect "+fragBean.getDwnSrcUser()+"/******"+"@"+dwnConnectString);
					sql.append(getErrorClause(false));
					append(sql,prefix+"DROP DATABASE LINK "+fragBean.getDestGlobalName()+";\n");
					sql.append(getErrorClause(true));
					
					append(sql,prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by "+dest_strm_pwd+" using " +destDBLinkConnectStr, prefix+"CREATE DATABASE LINK "+fragBean.getDestGlobalName()+" connect to  "+fragBean.getDestStrmUser()+" identified by ****** using " +destDBLinkConnectStr);
				}

				append(sql,prefix+"COMMIT");
				sqlString = new String (sql);
			} 
	            catch (Exception e) 
	            {
                        if(s_log.isDebugEnabled()) {
                            s_log.debug("Exception  : ",e);
                        }
	            }
	            
	            return sqlString;
	        }
}
