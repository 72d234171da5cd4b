/*
 * Model for a change plan's item list page that also holds the plan's pre and post synchronization
 * scripts. The constructor opens a repository connection, resolves the plan id, loads both script
 * CLOBs into buffers and then sets the page title from the list name. The script setters change
 * only the buffers; updatePrePostScripts writes both buffers back through temporary CLOBs in a
 * single update and commits, or rolls back and throws on failure. The overrides keep the ListComm
 * in step with the current request and context, and they fix the list to single selection with
 * exclude disabled.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.cp;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.CLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMObjectList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ListComm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The model class for displaying the list of entire Changeplan
 * 
 */

public class CPItemList extends CMObjectList
{
   /**
    * Stays -1 when the repository step in the constructor fails.
    */
   private int                         m_id                = -1;

   /**
    * Visibility flag for the script area, set and read only through its accessors.
    */
   private boolean                     m_showPrePostScripts = false;
   /**
    * Buffers for the pre and post scripts; each is null when its stored CLOB is null or empty, or
    * when loading failed.
    */
   private StringBuffer                m_preSynchScript = null;
   private StringBuffer                m_postSynchScript = null;
   
   // SQLs used to get and update prescript and postscript
   private static final String s_getPrePostScriptsSQL = "select pre_script, post_script from mgmt$cm_change_plans "
         + "where change_plan_guid = ?";
   /**
    * Both scripts are written in one update keyed by the change plan GUID.
    */
   private static final String s_setPrePostScriptsSQL = "update mgmt$cm_change_plans "
         + "set pre_script=?, post_script=? "
         + "where change_plan_guid = ?";

   /**
    * A SQLException while loading the id or scripts is logged, not thrown, which leaves m_id at -1
    * and the scripts null; the title is set afterward in either case.
    */
   public CPItemList(HttpServletRequest request, ServletContext context, String guid) throws IllegalArgumentException,
         Exception
   {
      super(request, context, guid, 0, SpecType.CHANGE_PLANS);
      Connection repConn = null;
      try
      {
         // need to get the id
         repConn = CMDBUtils.getRepConnection(m_request, m_context);
         m_id = CP.getChangePlanId(repConn, guid);
         // initialize prescript and postscript
         initPrePostScripts(repConn);
      }
      catch (SQLException e)
      {
         s_log.error(e, e);
      }
      finally
      {
         JDBCUtil.close(repConn);
      }

      setTitleString(MessageFormat.format(CMUIUtils.getDisplayString(m_cmrb, "CHANGE_PLAN_FMT"), getListComm()
            .getName()));
   }

   /**
    * Used to initialize pre script and post script
    * @param repConn Database connection
    */
   private void initPrePostScripts(Connection repConn)
   {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
         // get pre script and post script
         stmt = repConn.prepareStatement(s_getPrePostScriptsSQL);
         stmt.setString(1, getGuid());
         rs = stmt.executeQuery();
         // When no plan matches, both buffers stay null.
         if (rs.next())
         {
            Clob preClob = rs.getClob("pre_script");
            m_preSynchScript = readFromClob(preClob);
            Clob postClob = rs.getClob("post_script");
            m_postSynchScript = readFromClob(postClob);
         }
      }
      catch (SQLException e)
      {
         s_log.error(e, e);
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
   }

   /**
    * Reads the whole CLOB into a buffer in chunks; it returns null for a null or empty CLOB and,
    * on any error, returns the characters read so far.
    */
   private StringBuffer readFromClob(Clob clob)
   {
      Reader clobStream = null;
      StringBuffer temp = new StringBuffer();
      StringBuffer result;

      try
      {
         if (clob == null || clob.length() == 0)
         {
            result = null;
         }
         else
         {
            long clobLen = clob.length();
            // read in chunks of at most 100K characters
            int len = clobLen > 102400 ? 102400 : (int) clobLen;

            // read the clob into a string
            clobStream = clob.getCharacterStream();
            int nchars = 0;
            // Example: a 250000-character CLOB uses a 102400-character buffer and needs three
            // reads with data, while a 500-character CLOB uses a 500-character buffer.
            char[] chunk = new char[len];
            // Reads until the end of the stream, appending only the nchars actually read each
            // time.
            while ((nchars = clobStream.read(chunk, 0, len)) != -1)
            {
               temp.append(chunk, 0, nchars);
            }
            result = temp;
         }
      }
      catch (Exception e)
      {
         s_log.error(e, e);
         result = temp;
      }
      finally
      {
         try
         {
            if (clobStream != null)
            {
               clobStream.close();
             }
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }

      return result;
   }


   /**
    * Uses the given request and context for the connection, not the stored fields. Both temporary
    * CLOBs are always created, so a null script is stored as an empty CLOB, which readFromClob
    * later reads back as null.
    */
   public void updatePrePostScripts(HttpServletRequest request, ServletContext context)
   {
      Connection repConn = null;
      PreparedStatement stmt = null;

      // upload pre/post script to repository
      CLOB preCLOB = null;
      CLOB postCLOB = null;
      Writer writer = null;
      try
      {
         // open connection to repository
         repConn = CMDBUtils.getRepConnection(request, context);

         // prepare the change plan update
         stmt = repConn.prepareStatement(s_setPrePostScriptsSQL);

         // write prescript to CLOB prepare for upload
         preCLOB = CLOB.createTemporary(repConn, false, CLOB.DURATION_SESSION);
         if (getPreSynchScript() != null)
         {
            writer = preCLOB.setCharacterStream(0);
            writer.write(getPreSynchScript());
            writer.flush();
            writer.close();
            // Set to null after closing so that the finally block closes only a writer left open
            // by an exception.
            writer = null;
         }
         // write postscript to CLOB prepare for upload
         postCLOB = CLOB.createTemporary(repConn, false, CLOB.DURATION_SESSION);
         if (getPostSynchScript() != null)
         {
            writer = postCLOB.setCharacterStream(0);   // 0 default
            writer.write(getPostSynchScript());
            writer.flush();
            writer.close();
            writer = null;
         }
         
         // set up and execute update
         stmt.setClob(1, preCLOB);
         stmt.setClob(2, postCLOB);
         stmt.setString(3, getGuid());
         stmt.executeUpdate();
         // Commits explicitly after the single update.
         repConn.commit();
      }
      catch (SQLException e)
      {
         // A SQL or I/O failure rolls back and is rethrown unchecked, so callers see the save
         // fail.
         s_log.error(e, e);
         rollbackQuietly(repConn);
         throw new RuntimeException("Unable to save pre/post scripts", e);
      }
      catch (IOException e)
      {
         s_log.error(e, e);
         rollbackQuietly(repConn);
         throw new RuntimeException("Unable to save pre/post scripts", e);
      }
      finally
      {
         if (writer != null)
         {
            try
            {
               writer.close();
            }
            catch (IOException e)
            {
               s_log.error(e, e);
            }
            writer = null;
         }
         // The temporary CLOBs are freed whether or not the update succeeded; a failure to free
         // one is only logged.
         if (preCLOB != null)
         {
            try
            {
               CLOB.freeTemporary(preCLOB);
            }
            catch (SQLException e)
            {
               s_log.error(e, e);
            }
            preCLOB = null;
         }

         if (postCLOB != null)
         {
            try
            {
               CLOB.freeTemporary(postCLOB);
            }
            catch (SQLException e)
            {
               s_log.error(e, e);
            }
            postCLOB = null;
         }

         JDBCUtil.close(repConn, stmt);
      }
  }

   /**
    * Rollback that does nothing for a null connection and logs its own failure, so the caller's
    * original exception is the one rethrown.
    */
   private static void rollbackQuietly(Connection conn)
   {
      if (conn == null)
      {
         return;
      }
      try
      {
         conn.rollback();
      }
      catch (SQLException e)
      {
         s_log.error(e, e);
      }
   }


   @Override
   protected ListComm createListComm() throws SQLException
   {
      // getVersion must hold a decimal integer; otherwise Integer.parseInt throws
      // NumberFormatException.
      return new ListComm(m_request, m_context, getGuid(), getSpecType(), Integer.parseInt(getVersion()),
            getActionContext());
   }


   @Override
   protected String getDiffViewerCancelURL()
   {
      // Builds the URL back to this change plan list from the request's cmCtxType, target, type
      // and cancelURL parameters plus the list's GUID, name and spec GUID, marked with
      // returnFromDiffViewer.
      ListComm listComm = getListComm();

      String ctx = CMUIUtils.getParameterValue(m_request, "cmCtxType");
      String target = CMUIUtils.getParameterValue(m_request, "target");
      String targetType = CMUIUtils.getParameterValue(m_request, "type");
      String cancelURL = CMUIUtils.getParameterValue(m_request, "cancelURL");

      return CMLinkUtils.getCMObjectListURL(m_context, listComm.getGuid(), null, SpecType.CHANGE_PLANS, ctx, cancelURL,
            listComm.getName(), listComm.getSpecGuid(), target, targetType, null, "returnFromDiffViewer");
   }

   public int getId()
   {
      return m_id;
   }

   public String getCpItemListDestination()
   {
      return getConsole() + "/database/changemgr/cp/cpItemList";
   }

   /**
    * Passes the new request, along with the current context, on to the ListComm so both stay in
    * step; this is skipped when there is no ListComm.
    */
   @Override
   public void updateRequest(HttpServletRequest request)
   {
      m_request = request;

      // Update the ListComm object
      if (getListComm() != null)
      {
         getListComm().setRequestContext(m_request, m_context);
      }
   }

   /**
    * Same syncing as updateRequest, with the new context and the current request.
    */
   @Override
   public void updateContext(ServletContext context)
   {
      m_context = context;

      // Update the ListComm object
      if (getListComm() != null)
      {
         getListComm().setRequestContext(m_request, m_context);
      }
   }

   @Override
   public void refreshObjListTable() throws Exception
   {
      super.refreshObjListTable();
   }

   /**
    * Exclude is disabled here, and single selection is the only selection mode enabled by the
    * getters below.
    */
   @Override
   public boolean getExcludeEnabled()
   {
      return false;
   }

   public boolean getMultipleSelectionEnabled()
   {
      return false;
   }

   public boolean getSingleSelectionEnabled()
   {
      return true;
   }

   public boolean getNoSelectionEnabled()
   {
      return false;
   }

   public boolean getShowInstructionText()
   {
      return true;
   }

   public String getInstructionText()
   {
      return CMUIUtils.getDisplayString(m_cmrb, "CP_ITEM_LIST_INSTRUCTION");
   }

   @Override
   public boolean getVersionOK()
   {
      return true;
   }

   // Accessor functions for toggling the visibility of prescript and postscript
   public boolean getShowPrePostScripts()
   {
      return m_showPrePostScripts;
   }

   public void setShowPrePostScripts(boolean show)
   {
      m_showPrePostScripts = show;
   }

   // Accessor functions for prescript
   public void setPreSynchScript(String script)
   {
      // A null argument throws NullPointerException from the StringBuffer constructor; an empty
      // string clears the script and is saved as an empty CLOB.
      m_preSynchScript = new StringBuffer(script);
   }
   /**
    * Returns null when no script was loaded or set.
    */
   public String getPreSynchScript()
   {
      if (m_preSynchScript != null)
         return m_preSynchScript.toString();
      else
         return null;
   }

   // Accessor functions for postscript
   public void setPostSynchScript(String script)
   {
      // Same null rule as the pre script setter.
      m_postSynchScript = new StringBuffer(script);
   }
   public String getPostSynchScript()
   {
      if (m_postSynchScript != null)
         return m_postSynchScript.toString();
      else
         return null;
   }

   /**
    * Shared by the error logging of every method here, including the static rollback helper.
    */
   private static Category s_log = Category.getInstance(CPItemList.class);
}
