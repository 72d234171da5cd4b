package oracle.sysman.ha.gds.ui.admin.sdb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.TargetImpl;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.lcm.createGDS.GdsScheduleBean;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ShardspaceAdminBean extends GdsAdmin
{
  private ShardspaceDataBean m_newShardspace = null;
  private ShardspaceDataBean m_selShardspace = null;
  private ShardspaceDataBean m_tmpShardspace = null;
  private static final String DLG_COMP_PATH = "emT:r4:pt1:pc1:d1";
  private static final String SS_TABLE_PATH = "emT:r4:pt1:pc1:ssTab";
  private static final String ENTER_IDS_RADIO_PATH = "emT:r4:pt1:pc1:entIDs";
  private static final String SELECT_IDS_RADIO_PATH = "emT:r4:pt1:pc1:selIDs";
  private static final String ENTER_IDS_INPUT_TEXT_PATH = "emT:r4:pt1:pc1:inpIDs";
  private static final String CHUNK_IDS_TABLE_PATH = "emT:r4:pt1:pc1:scTab";
  private ArrayList<ShardspaceDataBean> m_shardspaceList = new ArrayList<>();
  private ArrayList<ChunkIdObject> m_selectedChunkIds = null;
  private ArrayList<ChunkIdObject> m_chunkIdsList = null;
  private StringBuffer m_chunkIdsBuffer = null;
  private ArrayList<String> m_chunkIdsMap = null;
  
  /**
   * Stores the shardspace for the current dialog mode.
   * 
   * @param selShardspace the edited version of a shardspace,
   *   should be non-null.
   */
  public void setCurrShardspace (final ShardspaceDataBean selShardspace)
  {
    // Each mode stores into its own field, so setting a bean in one mode does not change the beans
    // of the other modes.
    if (m_mode == DialogMode.CREATE) 
    {
      m_newShardspace = selShardspace;
    }
    else if (m_mode == DialogMode.EDIT)
    {
      m_tmpShardspace = selShardspace;
    }
    else
    {
      m_selShardspace = selShardspace;
    }
  } 
  
  /**
   * Returns the new shardspace in Create mode, the edited copy
   * in Edit mode, otherwise the selected shardspace.
   */
  public ShardspaceDataBean getCurrShardspace()
  {
    if (m_mode == DialogMode.CREATE) 
    {
      return m_newShardspace;
    }
    else if (m_mode == DialogMode.EDIT)
    {
      return m_tmpShardspace;
    }
    else
    {
      return m_selShardspace;
    }
  }
  
  public ShardspaceAdminBean ()
  {
    m_gdsDeployed = true;
  }
  
  public void actionPerformed (ActionEvent ae)
  {
    final String id = ae.getComponent().getId();
        
    if (id.equals("create")) 
    {
      m_mode = DialogMode.CREATE;
      m_newShardspace = new ShardspaceDataBean();
    } 
    else if (id.equals("edit")) 
    {
      // Edits go to a separate bean so the selected row is unchanged until the operation is
      // submitted; the chunk list, however, is the same list object shared with the selection.
      m_mode = DialogMode.EDIT;
      m_tmpShardspace = new ShardspaceDataBean();
      m_tmpShardspace.setName (m_selShardspace.getName());
      // instead of sharing a pointer to the list,
      // this should be a copy constructor.
      m_tmpShardspace.setChunks (m_selShardspace.getChunks());
      m_tmpShardspace.setProtectionMode (m_selShardspace.getProtectionMode());
    } 
    else if (id.equals("delete")) 
    {
      m_mode = DialogMode.DELETE;
    }
    else if (id.equals("splitChunk")) 
    {
      m_mode = DialogMode.SPLIT_CHUNK;
      fetchChunkIds();
    } 
    
    showPopup();
  }
  
  /**
   * @return the m_chunkIdsList
   */
  public ArrayList<ChunkIdObject> getChunkIdsList ()
  {
    return m_chunkIdsList;
  }

  private void fetchChunkIds ()
  {
    if (m_selShardspace != null)
    {
      // Chunk ids are cached on the selected shardspace; once loaded they are not queried again
      // for that bean, and an empty result leaves the cache unset so the next split retries.
      if (m_selShardspace.getChunkIds().isEmpty())
      {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
          // With no usable connection the lists keep their previous values, which may be null.
          if (m_dbConn == null || m_dbConn.isClosed())
          {
            return;
          }
    
          if (m_dbConn != null)
          {
            stmt = m_dbConn.prepareStatement ("select chunk_number from gsmadmin_internal.chunks" +
                                              " where shardspace_id=?");
            stmt.setString (1, m_selShardspace.getShardspaceId());
            rs = stmt.executeQuery();
            
            // Both lists are rebuilt on each query: m_chunkIdsMap holds raw ids for validating
            // typed input, m_chunkIdsList wraps them as rows for the chunk table.
            m_chunkIdsMap = new ArrayList<>();
            m_chunkIdsList = new ArrayList<>();
            
            while (rs != null && rs.next())
            {
              m_chunkIdsMap.add (rs.getString (1));
              m_chunkIdsList.add (new ChunkIdObject(rs.getString (1)));
            }
            
            if (!m_chunkIdsMap.isEmpty())
            {
              m_selShardspace.setChunkIds (m_chunkIdsMap);
            }
          }
        }
        catch (SQLException e)
        {
          s_log.severe ("ShardspaceAdminBean::get ShardspaceList SQLException", e);
        }
        finally
        {
          JDBCUtil.close (stmt, rs);
        }
      }
      else
      {
        m_chunkIdsMap = new ArrayList<>(m_selShardspace.getChunkIds());
        m_chunkIdsList = new ArrayList<>();
        
        for (String chunkId : m_chunkIdsMap)
        {
          m_chunkIdsList.add (new ChunkIdObject(chunkId));
        }
      }
    }
  }
  
  public class ChunkIdObject
  {
    private String chunkId = null;
    
    public ChunkIdObject (String id)
    {
      chunkId = id;  
    }

    /**
     * @return the chunkId
     */
    public String getValue ()
    {
      return chunkId;
    }

    /**
     * @param value the chunkId to set
     */
    public void setValue (final String value)
    {
      this.chunkId = value;
    }
  }
  
  /**
   * This method is used to check the status whether 
   * GDS was deployed to this database or not.
   * 
   */
  private void checkGwsDeployed ()
  {
    if (m_dbConn == null)
    {
      return;
    }
  
    try
    {
      String value = ((EMConnection)m_dbConn).getDatabaseParameter ("_gws_deployed");
      
      // Only the exact value "2" sets the flag; any other value leaves it as it was.
      if (value != null && value.trim().equals ("2")) 
      {       
        m_gdsDeployed = true;
      }
    }
    catch (SQLException e)
    {
      s_log.severe ("Unable to fetch database parameter", e);
    }
  }
   
  
  private void showPopup ()
  {
    if (m_mode == DialogMode.CREATE ||
        m_mode == DialogMode.DELETE ||
        m_mode == DialogMode.EDIT   ||
        m_mode == DialogMode.SPLIT_CHUNK)
    {
      m_popup.show (new RichPopup.PopupHints());
    }
  } 
  
  /**
   * This method returns shardspaceList. Its lazy loading. 
   * This method calls refreshShardspaceList() to get shardspace list
   * 
   */
  public ArrayList<ShardspaceDataBean> getShardspaceList ()
  {
    // An empty list is reloaded on every call, so a scope with no shardspaces queries the database
    // each time.
    if (m_shardspaceList.isEmpty())
    {
        refreshShardspaceList();
    }
    
    return m_shardspaceList;
  }
  
  /**
   * Reloads shardspaceList from the database. This is called by getShardspaceList(). 
   * 
   */
  private void refreshShardspaceList()
  {
    try
    {
       // On failure the previous list is kept.
       m_shardspaceList = HaGdsUtil.fetchShardspaceList(m_dbConn,getCloudTargetName());
    }
    catch (Exception e)
    {
      s_log.severe ("ShardspaceAdminBean::get ShardspaceList Exception", e);
    }
  }
  
  /**
   * Does a linear search through a list of bean shardspaces
   * for a registered shardspace with the same name
   * as the one we wish to remove.
   * 
   * @param ssList a list of shardspaces (for the cloud scope),
   *   should be non-{@code null}.
   * @param remReg a shardspace, should be non-{@code null}.
   */
  public void removeShardspace (final ArrayList<ShardspaceDataBean> ssList,
                                final ShardspaceDataBean            remReg)
  {
    // Returns after the first match, so the list is never changed while the loop is still
    // iterating it.
    for (final ShardspaceDataBean r : ssList)
    {
      if (r.getName().equals (remReg.getName()))
      {
        ssList.remove (ssList.indexOf (r));
        
        return;
      }
    }
  }
  
  /**
   * Displays an internationalizable message,
   * interpolating in a name of the shardspace.
   * Returns {@code null} if the row selection has been cleared.
   */
  public String getDeleteConfirmMessage()
  {
    if (m_selShardspace == null)
    {
      return null;
    }
    
    return MessageFormat.format (m_gdsBundle.getString ("DELETE_CONFIRM_SHARDSPACE"),
                                 m_selShardspace.getName());                           
  }
  
  public void popupCancelled(PopupCanceledEvent e)
  {
    m_popup.cancel();
    
    final UIComponent dlgComp = getDlgComp (DLG_COMP_PATH);
    
    if (dlgComp != null)
    {
      resetStaleValues (dlgComp);
    }
  }
  
  /**
   * Called when a row is selected in
   * the shardspace table.
   * 
   * @param ev a valid SelectionEvent, should be non-{@code null}.
   */
  @SuppressWarnings("unchecked")
  public void setSelectedRow (final SelectionEvent ev)
  {
    final List tableList = TableUtilBean.getSelectedRowData (ev);
        
    // Multiple or empty selections leave the previous selection in place.
    if (tableList != null && tableList.size() == 1)
    {
      m_selShardspace = (ShardspaceDataBean) tableList.get (0);
    }
  }
  
  /**
   * Determines if the Edit and Delete 
   * buttons are disabled.
   * Returns {@code true} if a row is selected
   * in the shardspace table.
   */
  public boolean isOperationEnabled ()
  {
    return (m_selShardspace != null);
  }
  
  /** 
   * Returns true if the shardspace status has not been set,
   * or is equal to 0.
   */
  public boolean isEditEnabled()
  {
    if (m_selShardspace == null)
    {
      return false;
    }
    else if (m_selShardspace.getStatus() == null)
    {
      return true;
    }
    else if (m_selShardspace.getStatus().equals ("0"))
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns true if a shardspace has been selected and the
   * gds sharding is system/composite sharding.
   * 
   * @return boolean
   */
  public boolean isSplitChunkEnabled()
  {
    // m_selGdsInfo must be a ShardGdsDataBean or the cast throws ClassCastException.
    if ((m_selShardspace != null) &&
        (((ShardGdsDataBean)m_selGdsInfo).isSystemSharding() ||
        ((ShardGdsDataBean)m_selGdsInfo).isCompositeSharding()))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Returns true if the gds sharding is system/composite sharding.
   * 
   */
  public boolean isChunksOptionRendered()
  {
    if (((ShardGdsDataBean)m_selGdsInfo).isSystemSharding() ||
        ((ShardGdsDataBean)m_selGdsInfo).isCompositeSharding())
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Returns true if the operation is Edit.
   * 
   */
  public boolean isChunksOptionReadOnly()
  {
    boolean readOnly = false;
    
    if ((m_mode == DialogMode.EDIT))
    {
      readOnly = true;
    }
    
    return readOnly;
  }
    
  /**
   * Returns true if the gds sharding is neither user sharding nor composite
   * sharding and a shardspace already exists.
   * 
   */
  public boolean isAddOperDisabled()
  {
    // For system sharding only one shardspace is allowed, so Add is disabled once the list has any
    // entry.
    if (!((ShardGdsDataBean)m_selGdsInfo).isUserSharding() &&
        !((ShardGdsDataBean)m_selGdsInfo).isCompositeSharding())

    {
      if (getShardspaceList().isEmpty())
      {
        return false; 
      }
      else
      {
        return true;
      }
    }
    else
    {
      return false;
    }
  }
   
  /**
   * Called when a row is selected in
   * the chunk Ids table.
   * @param ev a valid SelectionEvent, should be non-{@code null}.
   */
  @SuppressWarnings("unchecked")
  public void setSelectedChunkIds (final SelectionEvent ev)
  {
    
    m_selectedChunkIds = (ArrayList<ChunkIdObject>) TableUtilBean.getSelectedRowData (ev); 
  }
      
  /**
   * Performs Add, Edit, Delete or Split Chunk operations for shardspace.
   * @param de a valid DialogEvent, should be non-{@code null}.
   */
  public void performAdminOper (final DialogEvent  de)
  {
    if (s_log.isFineEnabled())
    {
      // getCurrShardspace depends on m_mode, so this is evaluated before the mode is reset below.
      s_log.fine ("performAdminOper: " + m_mode + "/" + getCurrShardspace().getName());
    }
    
    boolean createTarget = false;
    boolean deleteTarget = false;
    TargetImpl targetToDelete = null;
    
    if (de.getOutcome().equals (DialogEvent.Outcome.ok))
    {
      if (m_mode == DialogMode.CREATE)
      {
        // On a duplicate name the method returns before any script is built and the dialog stays
        // open.
        if (duplicateGDSComp (m_newShardspace.getName(), "gds_shardspace", null))
        {
          //
          // Do not close the popup, let
          // the user pick a new shardspace name.
          //
          
          return;
        }
        
        createTarget = true;
      }
      else if (m_mode == DialogMode.DELETE)
      {
        // A shardspace with no target name is still deleted by script, but no target deletion is
        // requested.
        if (m_selShardspace.getTargetName() != null)
        {
          deleteTarget = true;
          targetToDelete = new TargetImpl (m_selShardspace.getTargetName(), "gds_shardspace");
        }
      }
      else if (m_mode == DialogMode.SPLIT_CHUNK)
      {
        final RichSelectBooleanRadio radio = (RichSelectBooleanRadio) HaGdsUtil.findComponent (ENTER_IDS_RADIO_PATH);
        m_chunkIdsBuffer = new StringBuffer();
              
        // Typed ids take priority over table selection; typed ids are validated against
        // m_chunkIdsMap while selected rows are used as they are.
        if (radio != null && radio.isSelected())
        { 
          final RichInputText inputText = (RichInputText) HaGdsUtil.findComponent (ENTER_IDS_INPUT_TEXT_PATH);

          if (inputText != null)
          {
            final String val = (String) inputText.getValue();
            m_chunkIdsBuffer.append (processInputIDs (val, m_chunkIdsMap));
          }
        }
        else if (m_selectedChunkIds != null && m_selectedChunkIds.size() > 0)
        {
          for (ChunkIdObject chunkId : m_selectedChunkIds) 
          {
            if (m_chunkIdsBuffer.length() > 0)
            {
              m_chunkIdsBuffer.append (",");
            }
            
            m_chunkIdsBuffer.append (chunkId.getValue());
          }
        }
        
        // Stops here when no valid id results, so no split script is ever submitted with an empty
        // chunk list.
        if (m_chunkIdsBuffer.length() == 0)
        {
          HaGdsUtil.addMessage (null, FacesMessage.SEVERITY_ERROR, null, 
                         m_gdsBundle.getString ("NO_CHUNK_IDS_SELECTED"));
          return;
        }
        
        getCurrShardspace().setSelChunkIds (m_chunkIdsBuffer.toString());
      }
      
      try
      {      
        final String script = GenerateGDSCTLScripts.getShardspaceScripts (((ShardGdsDataBean)m_selGdsInfo), getCurrShardspace(), m_mode); 
      
        if (s_log.isFineEnabled())
        {
          String tgt = null; 
          String typ = null;
          
          if (targetToDelete != null)
          {
            tgt = targetToDelete.getName();
            typ = targetToDelete.getType();
          }
          
          s_log.fine ("performAdminOper: " + m_mode + "/createtgt?/deletetgt?/tgttodelete: " +
                       createTarget + "/" + deleteTarget + "/" + tgt + "/" + typ);
        }
        
        SubmitGDSCTLDP dp = new SubmitGDSCTLDP();
        // The catalog must carry the current cloud target name before the procedure is initialised
        // from it.
        m_selGdsInfo.getCatalogDataBean().setEmCloudName (getTargetName());
        dp.init (((ShardGdsDataBean)m_selGdsInfo), m_gdsScheduleBean, script, 
               createTarget, deleteTarget, targetToDelete, null);
        dp.setProcedureName ("Shardspace Administration");
        String msg = dp.submitDP();
        AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        
        if (s_log.isFineEnabled())
        {
          s_log.fine ("performAdminOper: " + m_mode + "/dp submitted: " + msg);
        }
      
        if (s_log.isFineEnabled())
        {
          s_log.fine ("performAdminOper: " + m_mode + "/before cleanup");
        }
      
        //
        // Reset global mode variable so that it
        // will not leak into the next operation.
        //
      
        m_mode = null;
        m_newShardspace = null;
      
        //
        // Explicitly deselect the shardspace from the table
        // or the table will remain selected/highlighted when
        // the button is next displayed.
        //
      
        final UIXTable curTable = getCurrTable (SS_TABLE_PATH);
    
        // Selection beans are cleared only when the table still shows a selected row; otherwise
        // m_selShardspace and m_tmpShardspace keep their values.
        if ((curTable != null) && (curTable.getSelectedRowKeys() != null) && 
            (curTable.getSelectedRowKeys().getSize() != 0))
        {
          curTable.getSelectedRowKeys().clear();
          m_selShardspace = null;
          m_tmpShardspace = null;
        }
      
        //
        // Add the target to the PPR list
        // for the table.
        //
      
        AdfUtil.addPartialTarget (SS_TABLE_PATH);
      
        if (s_log.isFineEnabled())
        {
          s_log.fine ("performAdminOper: " + m_mode + "/after cleanup");
        }
      }
      catch (final Exception e)
      {
        s_log.warning ("Exception during DP submission", e);
        
        if (e != null)
        {
          // The cause's message is preferred because it usually holds the underlying error text.
          String message = e.getMessage();
          
          if (e.getCause() != null && e.getCause().getMessage() != null)
          {
            message = e.getCause().getMessage();
          }
          
          HaGdsUtil.addMessage (null, FacesMessage.SEVERITY_ERROR, message, message);
        }
      }
    }
  }

  public boolean isEnterChunkIDsDisabled()
  {
    RichSelectBooleanRadio radio = (RichSelectBooleanRadio) HaGdsUtil.findComponent (ENTER_IDS_RADIO_PATH);
    
    if (radio != null && radio.isSelected())
    {  
      return false;
    }
    
    return true;
  }
  
  /**
   * In Split Chunk mode, resets the chunk id inputs and selection
   * and creates a fresh schedule bean.
   */
  public void popupFetchListener (final PopupFetchEvent popupFetchEvent)
  {
    // Every split dialog opens with "Enter IDs" chosen, an empty input and no table rows selected,
    // and gets a new schedule so settings from an earlier run are not reused.
    if (m_mode == DialogMode.SPLIT_CHUNK)
    {
      RichSelectBooleanRadio radioEnt = (RichSelectBooleanRadio) HaGdsUtil.findComponent (ENTER_IDS_RADIO_PATH);
    
      if (radioEnt != null)
      {
        radioEnt.setSelected(true);
      }
    
      RichSelectBooleanRadio radioSel = (RichSelectBooleanRadio) HaGdsUtil.findComponent (SELECT_IDS_RADIO_PATH);
    
      if (radioSel != null)
      {
        radioSel.setSelected(false);
      }
    
      RichInputText inputText = (RichInputText) HaGdsUtil.findComponent (ENTER_IDS_INPUT_TEXT_PATH);
      
      if (inputText != null)
      {
        inputText.setValue (null);
      }
    
      UIXTable curTable = getCurrTable (CHUNK_IDS_TABLE_PATH);
    
      if ((curTable != null) && (curTable.getSelectedRowKeys() != null) && (curTable.getSelectedRowKeys().getSize() != 0))
      {
        curTable.getSelectedRowKeys().clear();
      }
      
      m_gdsScheduleBean = new GdsScheduleBean();  
    }
  }
  
  /**
  * Processes the user input from 'Enter Chunk IDs' field and 
  * return validated chunk IDs.
  * 
  * @param inputText
  *         formatted string containing chunk ids
  * @param knownIdsMap
  *         list of all valid chunk ids
  * 
  * @return validated chunk ids
  * 
  */
  public static String processInputIDs(String inputText, ArrayList<String> knownIdsMap)
  {
    StringBuilder strbldr = new StringBuilder();
    Set<String> added = new HashSet<>();
    
    // Null or empty input yields an empty string, which the caller reports as no chunk ids
    // selected.
    if (inputText == null || inputText.isEmpty())
    {
      return strbldr.toString();
    }
    
    //Eliminate blanks
    String inputTextNoSpaces = inputText.replace(" ", "");
    
    // split all objects
    String[] parts = inputTextNoSpaces.split(",");
   
    for (int i=0; i<parts.length; i++)
    {
      if (parts[i].contains("-"))
      {
        // A part with a dash is read as "low-high"; a part with a missing or non-numeric end,
        // such as "a-5" or "5-", is skipped.
        String[] range = parts[i].split("-");
        
        //Check whether the range defined is correct
        //If not correct then swap the values
        int min;
        int max;
        try
        {
          min = Integer.valueOf(range[0]);
          max = Integer.valueOf(range[1]);
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
        {
          continue;
        }
        
        int lmin;
        int lmax;

        // Reversed bounds are accepted: "9-3" selects the same chunks as "3-9".
        if (min <= max)
        {
          lmin = min;
          lmax = max;
        }
        else 
        {
          lmin = max;
          lmax = min;
        }
        
        // Take the actual list of chunks that fall within the range
        // and add them in ascending order to the string builder
        for (int j : knownIdsInRange (lmin, lmax, knownIdsMap))
        {
          if (!added.add (String.valueOf (j)))
          {
            continue;
          }

          if (strbldr.length() != 0)
          {
            strbldr.append(",");
          }

          strbldr.append(j);
         }
        }
        else if (parts[i].equalsIgnoreCase("ALL"))
        {
          
          // "ALL" takes every known id not yet emitted, in list order, and stops reading further
          // parts.
          for (String chunkID : knownIdsMap)
          {
            if (chunkIdExists (chunkID, knownIdsMap) && added.add (chunkID))
            {
              if (strbldr.length() != 0)
              {
                strbldr.append(",");
              }

              strbldr.append(chunkID);
            }
          }
          
          // Any parts after "ALL" are ignored.
          break;
        }
        else 
        {
          // compare with the actual list of chunks and add to string builder
          if (chunkIdExists (parts[i], knownIdsMap) && added.add (parts[i]))
          {
            if (strbldr.length() != 0)
            {
              strbldr.append(",");
            }

            strbldr.append(parts[i]);
          }
        }
      }
    
    return strbldr.toString();
  }
  
  private static TreeSet<Integer> knownIdsInRange (int lmin, int lmax, ArrayList<String> knownIdsMap)
  {
    // A TreeSet both sorts the ids and removes duplicates from the known list.
    TreeSet<Integer> ids = new TreeSet<>();
    
    for (String known : knownIdsMap)
    {
      try
      {
        // Ids that are not plain integers are skipped here rather than failing the whole range.
        int n = Integer.parseInt (known);
        
        // The round-trip check keeps only canonical decimal strings, so an id like "007" never
        // falls inside a range even though it parses to 7.
        if (n >= lmin && n <= lmax && Integer.toString (n).equals (known))
        {
          ids.add (n);
        }
      }
      catch (NumberFormatException e)
      {
        // not a plain chunk number, cannot be part of a range
      }
    }
    
    return ids;
  }
  
  /**
   * Checks whether a particular chunk id exists in the given map and returns
   * true if it is found else returns false
   * 
   * @param id
   * @param knownIdsMap
   * 
   * @return true if chunkId exists else false
   */
  public static boolean chunkIdExists (String id, ArrayList<String> knownIdsMap)
          
  {
    if (knownIdsMap.contains (id))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
 
}
