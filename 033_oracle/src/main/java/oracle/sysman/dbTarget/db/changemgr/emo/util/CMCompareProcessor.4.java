package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.Category;

public class CMCompareProcessor extends CMComparison 
{
  // Statements and result sets
  private OracleCallableStatement     m_addInitParamStmt = null;
  private OracleCallableStatement     m_removeInitParamStmt = null;
  private ResultSet                   m_compParams = null;
  private ResultSet                   m_leftDBRS = null, m_rightDBRS = null;

  private HashMap                     m_blCRValueHashMap = null;  // value object keyed by type:schema:name
  
  // Grant lists - system privs, roles, object privs in that order
  private String[]                    m_allGrants = new String[3];
  private boolean                     m_grantsDifferent = false;

  private static String s_addInitParamToComp      = "begin mgmt_cm.add_init_prm_to_comp( hextoraw(?), ?, ?, ?, ?, ?); end;";
  private static String s_removeInitParamFromComp = "begin mgmt_cm.remove_init_prm_from_comp( hextoraw(?), ?, ?); end;";

  private static final Category        s_log = Category.getInstance(CMCompareProcessor.class);

  //--------------------------------------------------------------------------------------------------
  //  Helper methods for comparison methods - for building records and grant lists, interpreting RSs
  //--------------------------------------------------------------------------------------------------
   /** This method handles comparison of static objects
    * @param finding     Integer indicating which object(s) is (are) missing for this comparison object.
    * @param cmo1        CMDBObjID object for one side of the comparison. Can be null.
    * @param cmo2        CMDBObjID object for other side of the comparison. Can be null
    * @param context     User-supplied information that may be useful during any callbacks from the comparator API.
    */
  private void compareLoopFindingOneSideStatic(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object context) throws SQLException
  {
    // Finding 1 means only cmo1 is known from the stored comparison; states 3 to 5 keep it in the
    // comparison, while the one-sided state for the non-static side removes it.
    if( finding == 1)
    {
      int compState = m_compRS.getInt( 4);
      if( compState == 3 || compState == 4 || compState == 5)
      {
        if( !isNonMTimeNonSchemaType(cmo1.getType()))
        {
          // Retrieve all comparison info
          Timestamp blObjTimestamp = leftStatic() ? m_compRS.getTimestamp(5):
                                                    m_compRS.getTimestamp(6);
          cmo1.setTimestamp(blObjTimestamp);
        }
        else
        {
          // retrieve last equivalent BL/Comp mapped hash key in order to build addRecord with one CMO
          String blObjHashKey = leftStatic() ? m_compRS.getString(7):
                                               m_compRS.getString(8);
          cmo1.setHashKey(blObjHashKey);
          cmo1.setTimestamp(null);
        }

        // fresh xml document for this object
        DocumentHolder dh = new DocumentHolder();

        getOneObjDDL( cmo1, !leftStatic(), dh);
        cmo1.setDocument(dh.theDocument);
        int adjustedFinding = 2;
        CMDBObjID leftCMO = null;
        CMDBObjID rightCMO = cmo1;
        // The finding is mapped onto the sides so that the object ends up on whichever side is
        // static.
        if( leftStatic())
        {
          adjustedFinding = 1;
          leftCMO = cmo1;
          rightCMO = null;
        }
        addNewComparisonObject(adjustedFinding, leftCMO, rightCMO, 1);
      }
      else
      {
        if( (leftStatic() && compState == 2) || (rightStatic() && compState == 1))
          removeObjFromComparison(cmo1);
      }
    }
    else if( finding == 2)
    {
      DocumentHolder dh = new DocumentHolder();
      if( isNonMTimeNonSchemaType(cmo2.getType()))
      {
        String masterTable = null;
        // A master table name comes from column 5 of the live side's result set only when one side
        // is static and the other a live database.
        if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
          masterTable = (leftStatic() ? m_rightDBRS.getString(5) :
                                        m_leftDBRS.getString(5));
        String hashV = getHashKey( cmo2, leftStatic(), dh, masterTable);
        cmo2.setHashKey(hashV);
        cmo2.setTimestamp(null);
        cmo2.setDocument(dh.theDocument);
      }
      else
      {
        getOneObjDDL( cmo2, leftStatic(), dh);
        cmo2.setDocument(dh.theDocument);
      }
      int adjustedFinding = 1;
      CMDBObjID leftCMO = cmo2;
      CMDBObjID rightCMO = null;
      if( leftStatic())
      {
         adjustedFinding = 2;
         leftCMO = null;
         rightCMO = cmo2;
      }
      addNewComparisonObject( adjustedFinding, leftCMO, rightCMO, 2);
    }
    else
    {
      int compState = m_compRS.getInt( 4);
      if( !isNonMTimeNonSchemaType(cmo1.getType()))
      {
        // Retrieve all comparison info
        Timestamp blObjTimestamp = leftStatic() ? m_compRS.getTimestamp(5):
                                                  m_compRS.getTimestamp(6);
        cmo1.setTimestamp(blObjTimestamp);
      }
      // retrieve last equivalent BL/Comp mapped hash key in order to know what changed
      String blObjHashKey = leftStatic() ? m_compRS.getString(7):
                                           m_compRS.getString(8);
      cmo1.setHashKey(blObjHashKey);

      // States 1 and 2 mean one side only; this branch is taken when the stored state says only
      // the static side had the object.
      if( (leftStatic() && compState == 1) || (rightStatic() && compState == 2))
      {
        if( !isNonMTimeNonSchemaType(cmo1.getType()))
        {
          CMDBObjID leftCMO = cmo2, rightCMO = cmo1;
          if( leftStatic()) { leftCMO = cmo1; rightCMO = cmo2; }

          addNewComparisonObject(finding, leftCMO, rightCMO, 1);
        }
        else
        {
          DocumentHolder dh = new DocumentHolder();
          String masterTable = null;
          if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
            masterTable = (leftStatic() ? m_rightDBRS.getString(5) :
                                          m_leftDBRS.getString(5));
          // grab hashKey of DB object in case we're going to add this object
          String dbHashKey = getHashKey(cmo2, leftStatic(), dh, masterTable);
          cmo2.setHashKey(dbHashKey);
          XMLDocument dbXml = dh.theDocument;
          String dbDDL = dh.theDDL;

          // if necessary add this object to comparison
          if( !cmo1.sameDelta(dbHashKey))
          {
            int state = doNonMtimeObjCompare( cmo2.getType(), cmo2.getSchema(), cmo2.getName(),
                                              !leftStatic(), dbXml, dbDDL, dh.getUnmappedDDL());
            String leftHash = leftStatic() ? cmo1.getHashKey() : cmo2.getHashKey();
            String rightHash = leftStatic() ? cmo2.getHashKey() : cmo1.getHashKey();

            addNonMtimeObj( cmo2.getType(), cmo2.getSchema(), cmo2.getName(),
                            state, leftHash, rightHash,
                            null, 1, dbXml);
          }
        }
      }
      else if( compState == 3 || compState == 4 || compState == 5)
      {
        // compare the mtimes to see if anything has changed
        if( !isNonMTimeNonSchemaType(cmo2.getType()))
        {
          Timestamp dbObjTimestamp = leftStatic() ? m_compRS.getTimestamp(6):
                                                    m_compRS.getTimestamp(5);
          // Unchanged mtimes skip the object entirely; only after that is the hash and then the
          // comments checked.
          if( !cmo2.sameDelta(dbObjTimestamp))
          {
            // compare the database guy with the static guy
            XMLDocument nonStaticDoc = null;
            String prevDbHashKey = leftStatic() ? m_compRS.getString(8) :
                                                   m_compRS.getString(7);

            // grab hashKey of DB object
            String dbHashKey = null;
            if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
            {
              DocumentHolder dh = new DocumentHolder();
              dbHashKey = getHashKey(cmo2, leftStatic(), dh, null);
              nonStaticDoc = dh.theDocument;
              cmo2.setDocument(nonStaticDoc);
            }
            else
              dbHashKey = leftStatic() ? m_rightDBRS.getString(5) :
                                         m_leftDBRS.getString(5);

            cmo2.setHashKey(dbHashKey);

            // if the key has changed, then add this to the comparison
            boolean changed = false;
            boolean commentsCompared = false;
            if( !cmo2.sameDelta(prevDbHashKey))
              changed = true;
            else
            {
              // get comments diff string here and encode it if not null
              String commentsDiff = compareCommentsForObject(cmo1);
              String commentsHash = null;
              if( commentsDiff != null)
              {
                try {
                  commentsHash = CMIOUtils.getEncodedKey(commentsDiff);
                } catch (NoSuchAlgorithmException naex) {
                   if( s_log.isDebugEnabled())
                    s_log.debug("Caught NoSuchAlgorithmException\n");
                }
              }
              commentsCompared = true;
              m_differ.setCommentDiffsXML(commentsDiff);
              String compCommentsHash = m_compRS.getString(10);
              // Comments count as changed when exactly one hash is null or the two differ; both
              // null means no change. A failed encoding leaves the hash null.
              if( commentsHash != null && !commentsHash.equals(compCommentsHash) ||
                  compCommentsHash != null && !compCommentsHash.equals(commentsHash))
                changed = true;
            }
            if( changed)
            {
               CMDBObjID leftCMO = cmo2, rightCMO = cmo1;
               if( leftStatic()) { leftCMO = cmo1; rightCMO = cmo2; }
  
              addNewComparisonObject(finding, leftCMO, rightCMO, 1, commentsCompared);
            }
          }
        }
        else
        {
          // hash key or grants may have changed
          int state = 5;
          boolean updateNeeded = false;
          String grantsKey = null;
          // Grants are compared only in grant mode and only for types 16 and 17; state 4 marks a
          // grants change.
          if( getGrantMode() && (cmo2.getType() == 17 || cmo2.getType() == 16))
          {
            boolean hasGrants = diffGrants(cmo2.getName(), 3);
            // see if grants have actually changed
            String compGrantsKey = m_compRS.getString(9);
            if( hasGrants)
            {
              try {
                grantsKey = CMIOUtils.getEncodedKey(m_allGrants);
                // An unchanged encoded grant list still sets state 4 without forcing an update.
                if( !grantsKey.equals(compGrantsKey))
                  updateNeeded = true;
                state = 4;
              } catch (NoSuchAlgorithmException naex) {
                if( s_log.isDebugEnabled())
                  s_log.debug("Caught NoSuchAlgorithmException\n");
              }
            }
            else if( compGrantsKey != null)
              updateNeeded = true;
          }

          // determine if hash key has actually changed
          String prevDbHashKey = leftStatic() ? m_compRS.getString(8) :
                                                m_compRS.getString(7);
          String dbHashKey = null;
          DocumentHolder dh = null;
          if( (leftStatic() && rightDB()) || (rightStatic() && leftDB()))
          {
            String masterTable = leftStatic() ? m_rightDBRS.getString(5) :
                                                m_leftDBRS.getString(5);
            dh = new DocumentHolder();
            dbHashKey = getHashKey(cmo2, leftStatic(), dh, masterTable);
          }
          else
            dbHashKey = leftStatic() ? m_rightDBRS.getString(5) :
                                       m_leftDBRS.getString(5);

          cmo2.setHashKey(dbHashKey);

          if( !cmo2.sameDelta(prevDbHashKey) || updateNeeded)
          {
            updateNeeded = true;  // we're comparing with the static object - need to update no matter what now
            // Without a live-database side no document was built above, so one is made here before
            // the compare that needs it.
            if( dh == null)
            {
              dh = new DocumentHolder();
              getHashKey(cmo2, leftStatic(), dh, null);
            }
            // a grants-modified state takes precedence over the state found by doNonMtimeObjCompare()
            int objState = doNonMtimeObjCompare( cmo2.getType(), cmo2.getSchema(), cmo2.getName(),
                                              !leftStatic(), dh.theDocument, dh.theDDL, dh.getUnmappedDDL());
            // A grants-modified state of 4 is kept over whatever the object compare returns.
            if( state != 4)
              state = objState;
          }

          if( updateNeeded)
          {
            String leftHash = leftStatic() ? cmo1.getHashKey() : cmo2.getHashKey();
            String rightHash = leftStatic() ? cmo2.getHashKey() : cmo1.getHashKey();

            addNonMtimeObj( cmo2.getType(), cmo2.getSchema(), cmo2.getName(), state, leftHash, rightHash,
                            grantsKey, 1, dh.theDocument);
          }
        }
      }
    }
    // The differ is reset after every object so comment diffs do not carry over to the next one.
    m_differ.init();
  }
  
  /** 
    * @param finding     Integer indicating which object(s) is (are) missing for this comparison object.
    * @param blCmo       CMDBObjID object from the baseline side of the comparison. Can be null.
    * @param compCmo     CMDBObjID object for other side of the comparison. Can be null
    * @param blSide      Side that the baseline is on for this particular comparison.
    * @throws            SQLException
    */
  private void compareLoopFindingNSBLtoComp(int finding, CMDBObjID blCmo, CMDBObjID compCmo, int blSide) throws SQLException
  {
    String nameKey = null;
    // Finding 4 ends the sequence and adds no record.
    if( finding == 4)
      return;
    else
    {
      CMDBObjID cmo = (finding == 2) ? compCmo : blCmo;
      nameKey = getTypeNameKey( cmo.getType(), cmo.getSchema(), cmo.getName());

      int state = -1;
      String blHash = null, dbHash = null, grantsHash = null, commentsHash = null;
      boolean modified = false;
      
      // swap the state and hash key columns in case blSide is 12
      int blOnly = 1, dbOnly = 2;  // if baseline on the left
      int blHashIndex = 7, dbHashIndex = 8;
      // With the baseline on the right (blSide 12), the one-side states and the hash columns swap:
      // baseline-only becomes 2, and its hash is read from column 8.
      if( blSide == 12)
      {
        blOnly = 2; dbOnly = 1;
        blHashIndex = 8; dbHashIndex = 7;
      }
      
      switch( finding)
      {
        case 1:
          state = blOnly;
          blHash = blCmo.getHashKey();
          modified = true;
          break;
        case 2:
          state = dbOnly;
          int oldState = m_compRS.getInt( 4);
          // Only a change in the stored state marks a comparison-only object as modified.
          modified = (state != oldState);
          dbHash = m_compRS.getString(dbHashIndex);
          break;
        case 3:
          // baseline and comparison objects
          oldState = m_compRS.getInt( 4);
          blHash = blCmo.getHashKey();
          if( oldState == blOnly)
          {
            state = blOnly;
            String oldBlHash = m_compRS.getString(blHashIndex);
            // oldBlHash is dereferenced, so a stored state of blOnly or both-sides is expected to
            // carry a baseline hash.
            modified = !(oldBlHash.equals(blHash));
          }
          else if( oldState == dbOnly)
          {
            // An object once only in the comparison and now on both sides becomes state 4, always
            // modified.
            state = 4;
            modified = true;
            dbHash = m_compRS.getString(dbHashIndex);
          }
          else
          {
            String oldBlHash = m_compRS.getString(blHashIndex);
            if( oldBlHash.equals(blHash))
              state = oldState;
            else
            {
              state = 4;
              modified = true;
            }
            dbHash = m_compRS.getString(dbHashIndex);
          }
          break;
      }
      grantsHash = m_compRS.getString(9);
      commentsHash = m_compRS.getString(10);
      String leftHash = blHash, rightHash = dbHash;
      // Hashes are stored left and right, so with the baseline on the right they are swapped back.
      if( blSide == 12)
      {
        leftHash = dbHash;
        rightHash = blHash;
      }
      CompareRecord compRec = new CompareRecord( state, leftHash, rightHash, grantsHash, commentsHash);
      compRec.setModified(modified);
      // A repeated type:schema:name key replaces the earlier record.
      m_blCRValueHashMap.put( nameKey, compRec);
    }
  }

  // If we're doing grant comparison, each grant obj priv has all its info in one CMDBObjID, otherwise
  // the right/left grant is in the right/left CMDBObjID - g1 for left-hand grant, g2 for right-hand grant
  private int addGrantRecord( int granteeOnSide, int finding, CMDBObjID g1, CMDBObjID g2,
                              int prevGrantType, int objType, StringBuffer sb)
  {
    // Finding 4 marks the end of the grants, so the last open list is closed and stored; -1 is
    // returned so no list is treated as open afterwards.
    if( finding == 4)
    {
      terminateGrantList( prevGrantType, sb);
      return -1;
    }
    // The grant type comes from whichever side is present; types other than 3, 4 and 5 are skipped
    // and leave the open list untouched.
    int grantType = (g1 != null) ? g1.getType() : g2.getType();
    if( grantType != 4 && grantType != 5 && grantType != 3)
      return prevGrantType;

    // privilege name of the grant
    String grantName = (g1 != null) ? g1.getPrivilege() : g2.getPrivilege();

    // First, see if this grant type has been seen yet - if not, terminate previous list and open new list
    if( grantType != prevGrantType)
    {
      terminateGrantList( prevGrantType, sb);
      sb.append("<");
      switch( grantType)
      {
        case 3:
          sb.append("OBJECT_PRIV_GRANT_LIST");
          break;
        case 4:
          sb.append("SYSTEM_PRIV_GRANT_LIST");
          break;
        case 5:
          sb.append("ROLE_GRANT_LIST");
          break;
        default:
          return prevGrantType;
      }
      sb.append(" xmlns=\"http://xmlns.oracle.com/ku\">");
    }
    String itemTag = null;
    switch( grantType)
    {
      case 3:
        itemTag = "OBJECT_PRIV_GRANT_LIST_ITEM";
        break;
      case 4:
        itemTag = "SYSTEM_PRIV_GRANT_LIST_ITEM";
        break;
      case 5:
        itemTag = "ROLE_GRANT_LIST_ITEM";
        break;
      default:
        return prevGrantType;
    }
    sb.append("<").append(itemTag);
    boolean grantsDifferent = false;
    // Only when the grantee is on both sides (3) does a one-sided grant get a src attribute;
    // src="2" marks a left-only grant (finding 1) and src="1" a right-only grant (finding 2).
    if( granteeOnSide == 3)
    {
      switch( finding)
      {
        case 1:
          sb.append(" ").append("src").append("=\"2\"");
          grantsDifferent = true;
          break;
        case 2:
          sb.append(" ").append("src").append("=\"1\"");
          grantsDifferent = true;
          break;
        default:
          break;
      }
    }
    sb.append(">");
    // <GRANT_list_item src="2">
    sb.append("<").append("NAME").append(">").append(grantName).append("</").append("NAME").append(">");
    switch( grantType)
    {
      case 3:
        CMDBObjID g = (g1 != null) ? g1 : g2;
        if( g.getColName() != null)
          sb.append("<").append("COL_LIST").append("><").append("COL_LIST_ITEM").append("><").append("NAME").append(">").append(g.getColName()).append("</").append("NAME").append("></").append("COL_LIST_ITEM").append("></").append("COL_LIST").append(">");
        sb.append("<").append("ON_OBJECT").append(">");
        // if it's a directory it's different
        if( objType == 24)
          sb.append("<").append("DIRECTORY").append(">").append(g.getName()).append("</").append("DIRECTORY").append(">");
        else
          sb.append("<").append("SCHEMA").append(">").append(g.getSchema()).append("</").append("SCHEMA").append("><").append("NAME").append(">").append(g.getName()).append("</").append("NAME").append(">");
        sb.append("</").append("ON_OBJECT").append(">");
        // Object grants test bit 2 for HIERARCHY and role grants test bit 2 for DEFAULT; the grant
        // or admin option below tests bit 1.
        grantsDifferent |= doGrantOption("HIERARCHY", finding, g1, g2, 2, granteeOnSide, sb);
        break;
      case 5:
        grantsDifferent |= doGrantOption("DEFAULT", finding, g1, g2, 2, granteeOnSide, sb);
        break;
      default:
        break;
    }
    String option = (grantType == 3) ? "GRANT_OPTION" : "ADMIN_OPTION";
    grantsDifferent |= doGrantOption(option, finding, g1, g2, 1, granteeOnSide, sb);
    sb.append("</").append(itemTag).append(">");
    // The per-grant result is ORed into the field so that one differing grant marks the whole set
    // as different.
    m_grantsDifferent |= grantsDifferent;
    return grantType;
  }
  // If there are no more grants to process or the type of the last grant case'd switches in the grant
  // list section, terminate this list and decide what to do with it later
  private void terminateGrantList(int grantType, StringBuffer sb)
  {
    switch( grantType)
    {
      case 3:
        sb.append("</").append("OBJECT_PRIV_GRANT_LIST").append(">");
        // Slots are fixed by type: 0 system privileges, 1 roles, 2 object privileges, matching the
        // order m_allGrants is encoded in for the grants key.
        m_allGrants[2] = new String(sb);
        break;
      case 4:
        sb.append("</").append("SYSTEM_PRIV_GRANT_LIST").append(">");
        m_allGrants[0] = new String(sb);
        break;
      case 5:
        sb.append("</").append("ROLE_GRANT_LIST").append(">");
        m_allGrants[1] = new String(sb);
        break;
      default:
        break;
    }
    // The buffer is emptied even for an unknown type, so the next list always starts from an empty
    // buffer.
    sb.delete(0, sb.length());
  }

  // returns true if grant option was actually different and thus "modifying a grant"
  private boolean doGrantOption( String option, int finding, CMDBObjID g1, CMDBObjID g2, int flagPos,
                             int granteeOnSide, StringBuffer sb)
  {
    boolean diffFound = false;
    // Both g1 and g2 are dereferenced here, so this branch relies on a finding of 3 always
    // carrying both objects.
    if( granteeOnSide == 3 && finding == 3)
    {
      // if both have the option OR either have it
      boolean leftSet = ((g1.getFlag() & flagPos) > 0);
      boolean rightSet = ((g2.getFlag() & flagPos) > 0);
      if( leftSet | rightSet )
      {
        sb.append("<").append(option);
        // if only one is set, tell which one it is in the src attribute of the tag
        if( leftSet ^ rightSet)
        {
          sb.append(" ").append("src").append(leftSet ? "=\"2\"" : "=\"1\"");
          diffFound = true;
        }
        sb.append("/>");
      }
    }
    else
    {
      // With one side only, the option is read from whichever object is present.
      boolean hasOption = (g1 != null) ? ((g1.getFlag() & flagPos) > 0) : ((g2.getFlag() & flagPos) > 0);
      if( hasOption)
        sb.append("<").append(option).append("/>");
    }
    return diffFound;
  }

  private static String getGrantName( CMDBObjID g)
  {
    String name = null;
    if( g.getType() == 3)
    {
      // Object grant names take the form PRIV ON SCHEMA.NAME with an optional (COLUMN); for
      // example, SELECT ON HR.EMP(SAL).
      StringBuffer sb = new StringBuffer(g.getPrivilege()).append(" ON ").append(g.getSchema()).append(".").append(g.getName());
      if( g.getColName() != null)
        sb.append("(").append(g.getColName()).append(")");
      name = new String(sb);
    }
    else
    {
      // role or system privilege
      name = g.getPrivilege();
    }
    return name;
  }

  // Format a maximum size in bytes as a quota string
  private static String getQuota(long maxSize)
  {
    String quota = null;
    // -1 means unlimited and 0 is shown as "0 K"; other sizes are truncated to whole kilobytes, so
    // 1500 bytes is shown as "1 K".
    if( maxSize == -1)
      quota = "UNLIMITED";
    else if( maxSize == 0)
      quota = "0 K";
    else
      quota = (maxSize / 1024) + " K";
    return quota;
  }

  // Compare the initialization parameters of both sides, taking each side either from a baseline
  // version in the repository or from the live database
  private void compareInitParams()
    throws SQLException
  {
    OracleCallableStatement leftStmt = null;
    ResultSet leftParams = null;
    OracleCallableStatement rightStmt = null;
    ResultSet rightParams = null;
    OracleCallableStatement compStmt = null;
    try
    {
      if( leftBL())
      {
        leftStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
        leftStmt.setRAW( 1, getLeftID());
        leftStmt.setInt( 2, getLeftVersion());
        // -10 is the JDBC type code for an Oracle ref cursor, read back with getCursor.
        leftStmt.registerOutParameter( 3, -10);  // cursor
        leftStmt.execute();
        leftParams = leftStmt.getCursor(3);
      }
      else
      {
        leftStmt = (OracleCallableStatement)getLeftConnection().prepareCall(getInitParamsSQL());
        // A larger fetch size cuts round trips when reading all parameters from a live database.
        leftStmt.setFetchSize(300);
        leftParams = leftStmt.executeQuery();
      }

      if( rightBL())
      {
        rightStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;");
        rightStmt.setRAW( 1, getRightID());
        rightStmt.setInt( 2, getRightVersion());
        rightStmt.registerOutParameter( 3, -10);  // cursor
        rightStmt.execute();
        rightParams = rightStmt.getCursor(3);
      }
      else
      {
        rightStmt = (OracleCallableStatement)getRightConnection().prepareCall(getInitParamsSQL());
        rightStmt.setFetchSize(300);
        rightParams = rightStmt.executeQuery();
      }

      m_addInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_addInitParamToComp);
      // The first version has no earlier comparison, so the remove statement and the
      // stored-parameter cursor are not opened and stay null.
      if( !isFirstVersion())
      {
        // previous comparison version is needed to find what changed since then
        m_removeInitParamStmt = (OracleCallableStatement)getReposConnection().prepareCall(s_removeInitParamFromComp);
        compStmt = (OracleCallableStatement)getReposConnection().prepareCall("begin MGMT_CM.GET_COMP_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;");
        compStmt.setString( 1, getCMObjectID());
        compStmt.setInt( 2, getPreviousVersion());
        compStmt.registerOutParameter( 3, -10);  // cursor
        compStmt.execute();
        m_compParams = compStmt.getCursor(3);
        initParamsCompCMO();
      }

      // The constant 13 is passed through as the context for the sequence comparison.
      compareObjSequences(leftParams, rightParams, new Integer(13));
    }
    finally
    {
      // Every statement and cursor is closed even if an earlier step threw, including the shared
      // fields used during the comparison.
      JDBCUtil.close(leftStmt, leftParams);
      JDBCUtil.close(rightStmt, rightParams);
      JDBCUtil.close(compStmt, m_compParams);
      JDBCUtil.close(m_addInitParamStmt);
      JDBCUtil.close(m_removeInitParamStmt);
    }
  }
}
