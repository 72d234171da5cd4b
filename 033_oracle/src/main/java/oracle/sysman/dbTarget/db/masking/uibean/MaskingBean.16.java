package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.PrintWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener
{
  private boolean m_parallel = true;
  private String m_parallelDegreeOption = "d";
  private String m_parallelDegreeValue = "";
  // bit 0x10: use dbms_crypto, bit 0x80000: decrypt option
  private long m_maskFlags = 14L;
 

  private boolean m_recompile = false;
  private String m_recompileOption = "s";
  private String m_recompileParallelOption = "d";
  private String m_recompileParallelValue = "";

  private static final Category s_log =
                   Category.getInstance(MaskingBean.class);

  private String m_nextSeq = null;

  private int m_stepValue = 1;

  private EMConnection m_targetConn;
  private HttpServletRequest m_request;
  private ServletContext m_context;
  private Locale m_locale;

  private MaskingRule m_currMaskingRule;
  private String m_oracleHome = null;
  private String m_hostName = null;

  private boolean m_disableLogs = true;
  private boolean m_refreshStats = true;
  private boolean m_dropTempTables = true;
    public boolean getDisableLogs () {
    
	return m_disableLogs;
  }
    public void setRefreshStats(boolean rs)
    {
        m_refreshStats = rs;
    }
    public boolean getRefreshStats()
    {
        return m_refreshStats;
    }
    public void setDropTempTables(boolean dt)
    {
        m_dropTempTables = dt;
    }
    public boolean getDropTempTables()
    {
        return m_dropTempTables;
    }
    public void setDecrypt(boolean ior)
    {
        if (ior)
        {
            m_maskFlags |= 0x80000L;
        }
        else
        {
            m_maskFlags &= ~0x80000L;
        }
    }
    public boolean getDecrypt()
    {
        return (m_maskFlags & 0x80000L) != 0;
    }
    public boolean isRenderRandomNumberGeneration()
      {
        if (m_targetConn != null)
        {
        if (m_targetConn.isVersionEqualOrHigher("10.0"))
          {
            return true;
          }
        }
        return false;
    }
    
    public void setRandomNumberGeneratorOption(String option)
    {
      if (option == null)
      {
        option = "USE_DBMS_RANDOM";
      }
      else
      {
        option = option.trim();
      }
      
      if (option.equals("USE_DBMS_CRYPTO"))
      {
        m_maskFlags |= 0x10L;
      }
      else
      {
        m_maskFlags &= ~0x10L;
      }
    }
    
    public String getRandomNumberGeneratorOption()
    {
      if ( (m_maskFlags & 0x10L) != 0)
      {
        return "USE_DBMS_CRYPTO"; 
      }
      else
      {
        return "USE_DBMS_RANDOM";
      }
    }

   private boolean m_showStorageReport = false; 
  
   public void setShowStorageReport (boolean m_showStorageReport)
  {
    this.m_showStorageReport = m_showStorageReport;
  }

  
    public boolean getShowStorageReport ()
  {
    return m_showStorageReport;
  }
    
    private boolean m_showAdvOptions = false;
    
    public void setShowAdvOptions(boolean show)
    {
        m_showAdvOptions = show;
    }
    
    public boolean getShowAdvOptions()
    {
        return m_showAdvOptions;
    }
    
    private boolean m_showFilters = false;
    
    public void setShowFilters(boolean show)
    {
        m_showFilters = show;
    }
    public boolean getShowFilters()
    {
        return m_showFilters;
    }
       
    public void setParallel(boolean p)
    {
        m_parallel = p;
    }
    
    public boolean getParallel()
    {
        return m_parallel;
    }
    
    public String getParallelDegreeOption()
    {
        return m_parallelDegreeOption;
    }

    public void setParallelDegreeOption(String value)
    {
        m_parallelDegreeOption = value.trim();
    }

    public String getParallelDegreeValue()
    {
        if (m_parallel && "v".equals(m_parallelDegreeOption))
        {
            return m_parallelDegreeValue;
        }
        else
        {
            // the entered value only applies to the "v" option
            return "";
        }
    }

    public void setParallelDegreeValue(String value)
    {
        m_parallelDegreeValue = value.trim();
    }
    
    public boolean getRecompile()
    {
        return m_recompile;
    }
    
    public void setRecompile(boolean r)
    {
        m_recompile = r;
    }
    
    public String getRecompileOption()
    {
        return m_recompileOption;
    }
    
    public void setRecompileOption(String option)
    {
        m_recompileOption = option.trim();
    }

    public String getRecompileParallelOption()
    {
        return m_recompileParallelOption;
    }

    public void setRecompileParallelOption(String pOption)
    {
        m_recompileParallelOption = pOption;
    }
    
    public String getRecompileParallelValue()
    {
        if (m_recompile && "p".equals(m_recompileOption) && "v".equals(m_recompileParallelOption))
        {
            return m_recompileParallelValue;
        }
        else
        {
            // the entered value only applies to parallel recompile with the "v" option
            return "";
        }
    }

    public void setRecompileParallelValue(String value)
    {
        m_recompileParallelValue = value.trim();
    }
    private String getValidateCClauseSQL(String cclause)
    {
      // just run the where clause and make sure we don't get exception
      return "select 1 from " + m_currMaskingRule.getTableName() + " where " + cclause;
  }
    
    public boolean getRenderOKButton()
    {
        return (1 == m_stepValue);
    }

    public boolean getRenderSaveScriptButton()
    {
        return (2 == m_stepValue)&& (!isGenerateScriptFlow());
    }

    public boolean getRenderReturnButton()
    {
        return (2 == m_stepValue) || (6 == m_stepValue);
    }

    public boolean getRenderSubmitJobButton()
    {
        return (3 == m_stepValue);
    }

    public boolean getRenderSubmitGenJobButton()
    {
        return (5 == m_stepValue);
    }
     private boolean m_cloneAndMaskDisabled = false;
     private boolean m_generateScriptFlow = true;
     private boolean m_scheduleJobDisabled = false;
     private boolean m_discloseScript = true;
     private boolean m_discloseImpactReport = false;   
     private boolean m_scriptAvailable = true;   
     private boolean m_impactReportAvailable = true;   
     private String m_scriptNotAvailableText = null;
     private String m_impactReportNotAvailableText = null;
     public void initFlagsForSuccess()
    {
      m_cloneAndMaskDisabled = false;
      m_scheduleJobDisabled = false;
      m_discloseScript = true;
      m_discloseImpactReport = false;
      m_scriptAvailable = true;
      m_impactReportAvailable = true;
    }

     public void initFlagsForWarning()
    {
       m_cloneAndMaskDisabled = false;
       m_scheduleJobDisabled = false;
       m_discloseScript = false;
       m_discloseImpactReport = true;
       m_scriptAvailable = true;
       m_impactReportAvailable = true;
    }
    
     public void initFlagsForErrorWithImpactReport()
    {
      m_cloneAndMaskDisabled = true;
      m_scheduleJobDisabled = true;
      m_discloseScript = true;
      m_discloseImpactReport = true;
      m_scriptAvailable = false;
      m_impactReportAvailable = true;
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
      m_scriptNotAvailableText = CMUIUtils.getDisplayString(rb, "SCRIPT_NOT_GENERATED");
    }
    
     public void initFlagsForErrorWithoutImpactReport()
    {
      m_cloneAndMaskDisabled = true;
      m_scheduleJobDisabled = true;
      m_discloseScript = true;
      m_discloseImpactReport = true;
      m_scriptAvailable = false;
      m_impactReportAvailable = false;
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
      m_scriptNotAvailableText = CMUIUtils.getDisplayString(rb, "SCRIPT_NOT_GENERATED");
      m_impactReportNotAvailableText = CMUIUtils.getDisplayString(rb, "IMPACT_REPORT_NOT_AVAILABLE");
    }
    
    public boolean isScriptAvailable()
    {
      return m_scriptAvailable;
    }
    
    public boolean isScriptNotAvailable()
    {
      return !m_scriptAvailable;
    }
    
    public String getScriptNotAvailableText()
    {
      return m_scriptNotAvailableText;
    }
    
    
    public boolean isImpactReportAvailable()
    {
      return m_impactReportAvailable;
    }
    
    public boolean isImpactReportNotAvailable()
    {
      return !m_impactReportAvailable;
    }
    
    public String getImpactReportNotAvailableText()
    {
      return m_impactReportNotAvailableText;
    }
        
    public boolean isCloneAndMaskDisabled()
    {
      return m_cloneAndMaskDisabled;
    }     
    
    public boolean isGenerateScriptFlow()
    {
      return m_generateScriptFlow;
    }   

    public boolean setGenerateScriptFlow(boolean b)
    {
      return m_generateScriptFlow=b;
    } 

    public boolean isScheduleJobDisabled()
    {
      return m_scheduleJobDisabled;
    }    
    
    public boolean isDiscloseScript()
    {
        return m_discloseScript;
    }
    public void setHideShowScript(String hideShow)
    {
        if("show".equals(hideShow))
        {
            m_discloseScript = true;
        }
        else
        {
            m_discloseScript = false;
        } 
    }
   
    public void setHideShowFilters(String hideShow)
   {
        if("show".equals(hideShow))
        {
            m_showFilters = true;
        }
        else
        {
            m_showFilters = false;
        } 
    }   
    public String getHideShowScriptHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        if(m_discloseScript)
        {
            return CMUIUtils.getDisplayString(rb,"HIDE_SCRIPT");
        }
        else
        {
            return CMUIUtils.getDisplayString(rb,"SHOW_SCRIPT");
        }
    }

    public boolean isDiscloseImpactReport()
    {
        return m_discloseImpactReport;
    }
    public void setHideShowImpactReport(String hideShow)
    {
        if("show".equals(hideShow))
        {
            m_discloseImpactReport = true;
        }
        else
        {
            m_discloseImpactReport = false;
        } 
    }
    public String getHideShowImpactReportHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        if(m_discloseImpactReport)
        {
            return CMUIUtils.getDisplayString(rb,"HIDE_IMPACT_REPORT");
        }
        else
        {
            return CMUIUtils.getDisplayString(rb,"SHOW_IMPACT_REPORT");
        }
    }
    public String getHostName()
    {
        return m_hostName;
    }
    private String m_scriptDirectory = null;
    private String m_scriptNameOnly = null;

    public void setScriptDirectory(String directory)
    {
        m_scriptDirectory = directory.trim();
    }

    public String getScriptDirectory()
    {
        if (m_scriptDirectory == null)
        {
            if(m_oracleHome.contains("/"))
            {  
                return m_oracleHome+"/dbs";
            }
            else
            {
                return m_oracleHome+"\\dbs"; 
            }    
        }
        else
        {
            return m_scriptDirectory;
        }
    }

    public void setScriptNameOnly(String name)
    {
        m_scriptNameOnly = name.trim();
    }

    public String getScriptNameOnly()
    {
        if (m_scriptNameOnly == null)
        {
            return "masking" + m_nextSeq + ".sql";
        }
        else
        {
            return m_scriptNameOnly;
        }
    }
    
 
    /* Get available tablespace in MB
     * tbpsName is: Temporary Tablespace for sort area / Tablespace where the columns for masking exists
     * isTEMP if Temporary Tablespace for sort area; else Tablespace where the columns for masking exists
     */
    public static double getAvailableSpaceInTbps(EMConnection targetConn, String tbpsName, boolean isTEMP) throws Exception 
    {
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        double avlSpace = 0L;
        try
        {
            if(isTEMP)
            {
                stmt = targetConn.prepareStatement("select sum(FREE_SPACE) from dba_temp_free_space where tablespace_name = ?");
            }
            else
            {
                stmt = targetConn.prepareStatement("select sum(BYTES) from dba_free_space where tablespace_name = ?");
            }
            stmt.setString(1, tbpsName);
            rs = stmt.executeQuery();
            if (rs != null)
            {    
                if (rs.next()) 
                {
                    avlSpace = rs.getDouble(1); 
                }
                else
                {
                    stmt2 = targetConn.prepareStatement("select sum(BYTES) from dba_free_space where tablespace_name = ?");
                    stmt2.setString(1, tbpsName);
                    rs2 = stmt.executeQuery();
                    if (rs2 != null)
                    {
                        if (rs2.next()) 
                        {
                            avlSpace = rs2.getDouble(1); 
                        }    
                    }
                }
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(stmt2, rs2);
        }
        
        return sizeInMB(avlSpace); 
    }

    public static double sizeInMB(double gSize)
    {
     double oneMB = Math.pow(2, 20); // 1MB = 2^20 Bytes
     return gSize/oneMB;
    }
    public static String[] getDefaultTbps(EMConnection targetConn, String userName) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String tbpsName = null;
        String tempTbps = null;
        try
        {
            stmt = targetConn.prepareStatement("select DEFAULT_TABLESPACE,TEMPORARY_TABLESPACE from dba_users where username = ?");
            stmt.setString(1, userName);
            
            rs = stmt.executeQuery();

            if (rs != null)
            {    
                if (rs.next()) 
                {
                    tbpsName = rs.getString(1);
                    tempTbps = rs.getString(2);
                } 
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return new String[]{tbpsName, tempTbps}; 
    }
    
    
    
    // get the tablespace name of the table from the target database
    public String getTbpsName(EMConnection targetConn, String schemaName, String tableName) throws Exception 
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String tbpsName = null;
        try
        {
            targetConn = getTargetConnection();
            stmt = targetConn.prepareStatement("select TABLESPACE_NAME from dba_tables where owner = ?  and table_name = ?");
            stmt.setString(1, schemaName);
            stmt.setString(2, tableName);
        
            
            rs = stmt.executeQuery();
            if (rs != null)
            {    
                if (rs.next()) 
                {
                    tbpsName = rs.getString(1);  
                } 
            }

        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return tbpsName;
    }
    
   public double getSpaceReqForDMASK(EMConnection targetConn, String schemaName, String tableName) throws Exception 
    {
        PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
        double sizeDMASK = 0L;
        try
        {
            targetConn = getTargetConnection();
            stmt1 = targetConn.prepareStatement("select BYTES from dba_segments where owner = ? and segment_name = ? and segment_type = 'TABLE'");
            stmt1.setString(1, schemaName);
            stmt1.setString(2, tableName);
            
            rs1 = stmt1.executeQuery();
            if (rs1 != null)
            {    
                if (rs1.next()) 
                {
                    sizeDMASK = rs1.getDouble(1);      
                } 
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt1, rs1);
        }
        return sizeInMB(sizeDMASK);
    }

   
   public double[] getTotalSpaceReqForDMASK(EMConnection targetConn) throws Exception 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double totSizeDMASK = 0L;
        double sizeDMASK = 0L;
        double maxDmaskSize = 0L;
        
        String ssGuid = getJobSSGuid();
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME from  SYSMAN.MGMT_DM_SS_COLUMNS_E where SS_GUID = hextoraw(?)");
            stmt.setString(1, ssGuid);
        
            rs = stmt.executeQuery();
            while (rs != null &&  rs.next()) 
            {
                try
                {
                    sizeDMASK = getSpaceReqForDMASK(targetConn, rs.getString(1), rs.getString(2));              
                    totSizeDMASK = totSizeDMASK + sizeDMASK;
                    if (maxDmaskSize < sizeDMASK)
                        maxDmaskSize = sizeDMASK;
                }
                catch (Exception e) 
                {
                 e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(repConn);
        }
        return new double [] {totSizeDMASK, 2*maxDmaskSize};
    }
   
   public double getSpaceReqForMapTbl(EMConnection targetConn) throws Exception 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int maxColumnSize = 0;
        long maxNumRowInMapTbl = 0;
        int numOfColInMapTbl = 4;
        int numOfMapTbl = 0;
        int maxSizeForNumCol = 22;
        double totalMapTblSize = 0L ;
        
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME, COLUMN_NAME  from SYSMAN.MGMT_DM_SS_COLUMNS_E  where SS_GUID = hextoraw(?) and IS_TEMP_TABLE_REQ = 'Y'");
            stmt.setString(1, getJobSSGuid());
           
                rs = stmt.executeQuery();
                while (rs != null &&  rs.next()) 
                {
                    numOfMapTbl++;
                    PreparedStatement stmt1 = null;
                    ResultSet rs1 = null;
                    
                    try
                    {
                        stmt1 = targetConn.prepareStatement("select max(DATA_LENGTH), max(NUM_DISTINCT) from dba_tab_cols where owner = ? and table_name = ? and column_name = ?");
                        stmt1.setString(1, rs.getString(1));
                        stmt1.setString(2, rs.getString(2));
                        stmt1.setString(3, rs.getString(3));
                        rs1 = stmt1.executeQuery();
                        if (rs1 != null && rs1.next())
                        {    
                            if (maxColumnSize < rs1.getInt(1))
                                maxColumnSize = rs1.getInt(1);
                            if ( maxNumRowInMapTbl < rs1.getLong(2))
                                maxNumRowInMapTbl = rs1.getLong(2);
                                
                        }
                    }
                    catch (Exception e)
                    {
                    e.printStackTrace();
                    }
                    finally
                    {
                        JDBCUtil.close(stmt1, rs1); 
                    }
                    
                }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(repConn);
        }
        if (numOfMapTbl > 0)
        {
                totalMapTblSize = numOfMapTbl * (maxColumnSize * 2 + maxSizeForNumCol * 2) * maxNumRowInMapTbl; // max bytes
        }
        return  sizeInMB(totalMapTblSize);
    }

    // Method is used to extract the spool file name from the repository script   
    public String getSpoolFileNameFromRepositoryScript() throws Exception 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        OracleResultSet rs = null;
        String ssGuid = getJobSSGuid();
        String spoolFileName = null;
        
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");
            stmt.setString(1, ssGuid);
            rs = (OracleResultSet)stmt.executeQuery();
            
            if (rs != null && rs.next())
            {    
                String script = null;
                Clob data = rs.getClob(1);
                
                if (data != null)
                {
                    long length_ = data.length();
                    int length = 32768; // read at most this many characters
                    if (length > length_) 
                    {
                        length = (int)length_;
                    }
                    script = data.getSubString(1, length);
                }
                script = script == null ? "" : script;
                
                int idxBegin = script.indexOf("spool ") + 6; // skip 'spool '
                int idxEnd = script.indexOf(".log") + 4; // include .log
                if (idxBegin >= 0 && idxEnd > idxBegin)
                    spoolFileName = script.substring(idxBegin, idxEnd);
            }
            
            } 
        
        finally
            {
                 JDBCUtil.close(stmt, rs); 
                 JDBCUtil.close(repConn);
            }
        
        return spoolFileName;
    }

        //method used to extract the full script from the repository script (MGMT_DM_SCOPESPECS)
        public void getFullScriptFromRepository(PrintWriter out)
        {
          Connection repConn = null;
          PreparedStatement stmt = null;
          OracleResultSet rs = null;
          String ssGuid = getJobSSGuid();
          StringBuffer stringBuffer = null;
          try
          {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");
            stmt.setString(1, ssGuid);
            
            rs = (OracleResultSet)stmt.executeQuery();
            
            if (rs != null && rs.next())
            {    
                Clob data = rs.getClob(1);
                CommandQueryHandler.readFromClob(data, out);              
            }         
          }
          catch(Exception e)
          {
              s_log.error("Exception getting script from repository", e);
          }
          finally
          {
                JDBCUtil.close(repConn, stmt, rs); 
          }
           
        }
      
}
