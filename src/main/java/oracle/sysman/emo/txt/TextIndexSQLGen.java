/*
 * Generates SQL for an existing text index. getCreateSQL returns the index DDL: it reads the DDL
 * from the database with DBMS_METADATA.GET_DDL through populateTextIndexCreationScript, and
 * convertClobToStringBuffer turns the CLOB into text. Any failure becomes an empty string.
 * getEditSQLs compares the current attributes of a TextIndexAdminObject with its original ones and
 * emits only the statements needed to apply the differences. They come in a fixed order: parallel
 * degree, wordlist block, datastore block, sync or memory rebuild, partition rename, index rename.
 * Every statement refers to the index by its original name.
 */
package oracle.sysman.emo.txt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class TextIndexSQLGen extends DBObjectSQLGenerator {
    // Category to log error messages and debug messages
    private static final org.apache.log4j.Category s_log =
            org.apache.log4j.Category.getInstance(TextIndexSQLGen.class);


    public TextIndexSQLGen() {
    }


    /**
     * Doubles the single quotes of a value placed inside a quoted SQL literal.
     */
    private static String sqlLiteral(String value) {
        // Doubles each single quote, for example a'b becomes a''b, so the value cannot close the
        // surrounding literal early; String.valueOf turns a null argument into the text null.
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Returns the parallel degree as an integer, or an empty string if none is given.
     */
    private static String parallelDegree(String degree) {
        String d = degree.trim();
        // Integer.parseInt normalises the degree, so " 04 " becomes 4. Text that is not an integer
        // throws NumberFormatException, which is unchecked and leaves getEditSQLs without
        // returning any statement. A blank value yields an empty string and therefore a bare
        // PARALLEL clause.
        return d.length() == 0 ? "" : String.valueOf(Integer.parseInt(d));
    }


    /**
     * Constructs SQL to create index based on the attributes for the index
     *
     * @param object , BaseAdminObject , the index for which sql has to be constructed
     *
     * @return String , the DDL script of the index
     */
    public String getCreateSQL(BaseAdminObject object) {
        TextIndexAdminObject admObj = (TextIndexAdminObject) object;
        // Only the original attributes are read, because the DDL describes the index as it exists
        // in the database, not pending edits.
        TextIndexAttributes attribOrig =
                (TextIndexAttributes) admObj.getOriginalAttributes();
        StringBuffer createTxtSqlString = null;

        // The isDebugEnabled guard skips building the message string when debug logging is off.
        if (s_log.isDebugEnabled()) {
            s_log.debug("Owner Name " + attribOrig.getOwner() + " index Name " +
                        attribOrig.getIndexName() + "EM Connection " +
                        admObj.getEMConnection());
        }

        // Any failure here is logged as an error and createTxtSqlString stays null.
        try {
            // When no INDEX row matches the name and owner, the returned buffer is empty, so the
            // result is an empty string as well.
            createTxtSqlString =
                populateTextIndexCreationScript(attribOrig.getIndexName(), attribOrig.getOwner(),
                                            admObj.getEMConnection());
        } catch (Exception e) {

            s_log.error("Exception occured" + e.toString(), e);
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("createTxtSqlString " + createTxtSqlString);
        }
        // Returns an empty string when fetching the DDL failed or when the connection was null.
        return createTxtSqlString == null ? "" : createTxtSqlString.toString();
    }

    /**
     * Reads the CLOB line by line and appends a newline after each line, so a DDL of lines A and B
     * comes back as "A\nB\n". readLine also splits on \r\n and \r, so those endings become \n. A
     * null or zero-length CLOB gives an empty buffer.
     */
    protected StringBuffer convertClobToStringBuffer(Clob createTxtDDLClob) throws SQLException, IOException {
        StringBuffer returnedBuffer = new StringBuffer();

        if (createTxtDDLClob != null && createTxtDDLClob.length() > 0) {
            Reader clobReader = createTxtDDLClob.getCharacterStream();
            BufferedReader bufReader = new BufferedReader(clobReader);
            String data = null;

            while ((data = bufReader.readLine()) != null) {
                returnedBuffer.append(data + "\n");
            }
            clobReader.close();
            bufReader.close();
        }
        return returnedBuffer;
    }


    /**
     * Returns null only when conn is null; otherwise it returns a buffer, which is empty when no
     * matching row exists. Only the first row's CLOB is read.
     */
    public StringBuffer populateTextIndexCreationScript(String indexName, String ownerName,
                                                 Connection conn) throws SQLException, IOException {


        // Fetches the index DDL through DBMS_METADATA
        ResultSet result = null;
        OracleCallableStatement callableStmt = null;
        // The index name binds to the first placeholder and the owner to the second, matching the
        // order in the WHERE clause; both are compared exactly as passed in.
        String sSql = "select DBMS_METADATA.GET_DDL(object_type, object_name, owner) index_ddl  from dba_objects where object_type='INDEX' and object_name = ? and owner = ?";
        StringBuffer script = null;
        Clob sizeData = null;
        try {
            if (conn != null) {
                callableStmt =
                        (OracleCallableStatement)conn.prepareCall(sSql);
                callableStmt.setString(1, indexName);
                callableStmt.setString(2, ownerName);
                result = callableStmt.executeQuery();

                if (result != null && result.next()) {
                    sizeData = result.getClob(1);
                }
                script = convertClobToStringBuffer(sizeData);
            }
        } finally {
            // close the callable statement
            JDBCUtil.close(callableStmt);
        }
        return script;
    }

    /**
     * Construct edit sql based on change in attributes value and likewise.
     *
     * @param object , BaseAdminObject, the index administration object for which the sql to be
     * constructed
     * @throws CheckFailedException
     * @return Vector , vector of SQL statements
     */
    public Vector getEditSQLs(BaseAdminObject object) 
                throws CheckFailedException {
        // Each entry of v is one statement or one PL/SQL block. When no tracked attribute differs,
        // the vector comes back empty.
        Vector v = new Vector();
        TextIndexAdminObject admObj = (TextIndexAdminObject) object;
        TextIndexAttributes attribCurr =
                (TextIndexAttributes) admObj.getCurrentAttributes();
        TextIndexAttributes attribOrig =
                (TextIndexAttributes) admObj.getOriginalAttributes();
        // From its use below, this map sends "wordlist" and "datastore" to a preference name, and
        // each such name to a map of attribute name to value; those attributes are copied into the
        // new preferences.
        HashMap unChngAttr = admObj.getUnchangedAttributes();
        // Defaults to a single space, so a rebuild reads "REBUILD PARAMETERS". With a partition it
        // becomes " PARTITION  " plus the qualified partition name plus a space.
        String partitionsql = " ";

        if (attribOrig.getPartitionName() != null &&
            !attribOrig.getPartitionName().equals("")) {
            partitionsql =
                    " PARTITION  " + SQLCheckUtil.QualifiedSQLName(attribOrig.getPartitionName()) +
                    " ";
        }

        // The degrees are compared as raw strings, so "4" and " 4" count as a change even though
        // parallelDegree turns both into 4.
        if (!attribCurr.getParallelDeg().equals(attribOrig.getParallelDeg())) {
            String altername =
                "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) + "." +
                    SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) + " PARALLEL " +
                    parallelDegree(attribCurr.getParallelDeg()) + "\n";
            v.addElement(altername);
        }
        boolean bModifyWordList = false; // Modifying the definition of WordList preference
        boolean bModifyDataStore = false; // Modifying the definition of DataStore preference
      // If the value of either/all the attributes defining the WordList is changed,
      // Add the call to recreate and associate a new Wordlist.
      StringBuffer bfWordList = new StringBuffer();

      Calendar curCal = Calendar.getInstance();    
      // The name joins the current time fields with no separators. Day of year 45, day of month
      // 14, day of week 3, hour 2, minute 5 and second 9 give em_word_list_45143259. HOUR is the
      // 12-hour field.
      String wordlistname = "em_word_list_" + curCal.get(curCal.DAY_OF_YEAR) +
                curCal.get(curCal.DAY_OF_MONTH) + curCal.get(curCal.DAY_OF_WEEK) +
                 curCal.get(curCal.HOUR) + curCal.get(curCal.MINUTE) + curCal.get(curCal.SECOND) ;

      // The block is always built, but it is added to v only when a wordlist attribute changed and
      // the map of unchanged wordlist attributes exists.
      bfWordList.append("begin\n");
      bfWordList.append("Ctx_Ddl.Create_Preference('"+wordlistname+"', 'BASIC_WORDLIST');\n");
      
      
      // Each wordlist attribute follows one rule. A changed value is set unless it was cleared,
      // and it marks the wordlist as modified. An unchanged non-empty value is set as well, so the
      // new preference carries it over.
      if (!attribCurr.getWldCrdMaxTrm().equals(attribOrig.getWldCrdMaxTrm())) {
        if ( !attribCurr.getWldCrdMaxTrm().equals(""))// Do not set this attribute if the user has cleared the value also
          bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"', 'WILDCARD_MAXTERMS', '"+sqlLiteral(attribCurr.getWldCrdMaxTrm())+"') ;\n");
        bModifyWordList = true;
      } else if(!attribOrig.getWldCrdMaxTrm().equals("")){
        bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"', 'WILDCARD_MAXTERMS', '"+sqlLiteral(attribOrig.getWldCrdMaxTrm())+"') ;\n");
      }
      
      if (!attribCurr.getFuzzyNumRes().equals(attribOrig.getFuzzyNumRes())) {
        if ( !attribCurr.getFuzzyNumRes().equals("")) // Do not set this attribute if the user has cleared the value also
          bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"','FUZZY_NUMRESULTS', '"+sqlLiteral(attribCurr.getFuzzyNumRes())+"') ;\n");
        bModifyWordList = true;
      } else if (!attribOrig.getFuzzyNumRes().equals(""))
          bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"','FUZZY_NUMRESULTS', '"+sqlLiteral(attribOrig.getFuzzyNumRes())+"') ;\n");
      
      if (!attribCurr.getFuzzyScore().equals(attribOrig.getFuzzyScore())) {
        if ( !attribCurr.getFuzzyScore().equals("")) /* Do not set this attribute if the user has cleared the value also */
          bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"', 'FUZZY_SCORE', '"+sqlLiteral(attribCurr.getFuzzyScore())+"') ;\n");
        bModifyWordList = true;
      } else if (!attribOrig.getFuzzyScore().equals(""))
          bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"', 'FUZZY_SCORE', '"+sqlLiteral(attribOrig.getFuzzyScore())+"') ;\n");


      if (bModifyWordList) {
          // Two lookups: first the preference name stored under "wordlist", then that name's map
          // of attribute values.
          String wordlist = (String)unChngAttr.get("wordlist");
          HashMap wordMap = (HashMap)unChngAttr.get(wordlist);
          if (wordMap != null) {
            Iterator i = wordMap.keySet().iterator();
            while (i.hasNext()){
              String key = (String)i.next();
              String value = (String)wordMap.get(key);
              bfWordList.append("ctx_ddl.set_attribute('"+wordlistname+"', '"+sqlLiteral(key)+"', '"+sqlLiteral(value)+"') ;\n" );
            }
            // The owner and index name sit inside a quoted PL/SQL literal, so sqlLiteral is
            // applied to the qualified names too.
            bfWordList.append("CTX_DDL.REPLACE_INDEX_METADATA('"+sqlLiteral(SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()))+"."+sqlLiteral(SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()))+"', 'REPLACE METADATA WORDLIST "+wordlistname+"');\n");
            // The preference is dropped only after REPLACE_INDEX_METADATA, so it still exists when
            // that call reads it.
            bfWordList.append("ctx_ddl.drop_preference('"+ wordlistname + "');\n");  
            bfWordList.append("end;\n");
            v.addElement(bfWordList.toString());
         }
        }
      
      // If the value of either/all the attributes defining the DataStore is changed,
      // Add the call to recreate and associate a new DataStore.
      
      StringBuffer bfDS = new StringBuffer();
      
      // Unlike the wordlist name, the datastore preference name is fixed, and the block drops it
      // again at its end.
      String dsName = "em_datastore";
      
      bfDS.append("begin\n");
      bfDS.append("Ctx_Ddl.Create_Preference('"+dsName+"', 'URL_DATASTORE');\n");

      // Proxy values are passed through SYS.DBMS_ASSERT.ENQUOTE_LITERAL, which returns the value
      // wrapped in single quotes.
      if (!attribCurr.getHttpProxy().equals(attribOrig.getHttpProxy())) {
        if (!attribCurr.getHttpProxy().equals(""))
          bfDS.append("ctx_ddl.set_attribute('"+dsName+"', 'HTTP_PROXY', SYS.DBMS_ASSERT.ENQUOTE_LITERAL( '"+sqlLiteral(attribCurr.getHttpProxy())+"' )) ;\n");
        bModifyDataStore = true;  
      } else if (!attribOrig.getHttpProxy().equals(""))
        bfDS.append("ctx_ddl.set_attribute('"+dsName+"', 'HTTP_PROXY', SYS.DBMS_ASSERT.ENQUOTE_LITERAL( '"+sqlLiteral(attribOrig.getHttpProxy())+"' )) ;\n");

      if (!attribCurr.getFtpProxy().equals(attribOrig.getFtpProxy())) {
        if (!attribCurr.getFtpProxy().equals(""))
          bfDS.append("ctx_ddl.set_attribute('"+dsName+"', 'FTP_PROXY', SYS.DBMS_ASSERT.ENQUOTE_LITERAL('"+sqlLiteral(attribCurr.getFtpProxy())+"' )) ;\n");
         bModifyDataStore = true;  
      } else if (!attribOrig.getFtpProxy().equals(""))
        bfDS.append("ctx_ddl.set_attribute('"+dsName+"', 'FTP_PROXY', SYS.DBMS_ASSERT.ENQUOTE_LITERAL( '"+sqlLiteral(attribOrig.getFtpProxy())+"' )) ;\n");

      if (!attribCurr.getNoProxy().equals(attribOrig.getNoProxy())) {
        if (!attribCurr.getNoProxy().equals(""))
          bfDS.append("ctx_ddl.set_attribute('"+dsName+"', 'NO_PROXY', SYS.DBMS_ASSERT.ENQUOTE_LITERAL( '"+sqlLiteral(attribCurr.getNoProxy())+"' )) ;\n");
         bModifyDataStore = true;  
      } else if (!attribOrig.getNoProxy().equals(""))
                bfDS.append("ctx_ddl.set_attribute('"+dsName+"', 'NO_PROXY', SYS.DBMS_ASSERT.ENQUOTE_LITERAL( '"+sqlLiteral(attribOrig.getNoProxy())+"' )) ;\n");

      // Unlike the wordlist block, the closing lines and addElement sit outside the dsMap null
      // check. A changed proxy therefore still yields a block when no unchanged datastore
      // attributes are recorded.
      if (bModifyDataStore) {
          String dslist = (String)unChngAttr.get("datastore");
          HashMap dsMap = (HashMap)unChngAttr.get(dslist);
          if (dsMap != null) {
            Iterator i = dsMap.keySet().iterator();
            while (i.hasNext()){
              String key = (String)i.next();
              String value = (String)dsMap.get(key);
              // Proxy keys copied from the map are wrapped the same way as edited proxies; every
              // other key is set as a plain quoted literal.
              if (key != null && (key.equals("HTTP_PROXY") ||
                  key.equals("FTP_PROXY") || key.equals("NO_PROXY")))
                  bfDS.append("ctx_ddl.set_attribute('"+dsName+"', '"+sqlLiteral(key)+
                              "', SYS.DBMS_ASSERT.ENQUOTE_LITERAL( '"+sqlLiteral(value)+"' )) ;\n" );
                else  
                bfDS.append("ctx_ddl.set_attribute('"+dsName+"', '"+sqlLiteral(key)+"','"+sqlLiteral(value)+"' ) ;\n" );
            }
          }

            bfDS.append("CTX_DDL.REPLACE_INDEX_METADATA('"+sqlLiteral(SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()))+"."+sqlLiteral(SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()))+"', 'REPLACE METADATA datastore "+dsName+"');\n");
            bfDS.append("ctx_ddl.drop_preference('" + dsName + "');\n");  
            bfDS.append("end;\n");  
            v.addElement(bfDS.toString());
      }
      
        // Filled only when memory changed, for example "MEMORY 50M". The branches below append it
        // to their PARAMETERS string, or leave it empty.
        String memory = "";
        if (!attribCurr.getMemory().equals(attribOrig.getMemory()))
          memory = "MEMORY " + sqlLiteral(attribCurr.getMemory());
      
        // The mode comparison ignores case, so "manual" against "MANUAL" counts as unchanged.
        if (!attribCurr.getSyncMode().equalsIgnoreCase(attribOrig.getSyncMode())) //Changed Sync mode 
        {
            // Any mode other than MANUAL or ON COMMIT is treated as scheduled. The interval goes
            // in double quotes, so SYSDATE+1 gives REPLACE SYNC (EVERY "SYSDATE+1") followed by
            // any MEMORY clause.
            if (!attribCurr.getSyncMode().equalsIgnoreCase("MANUAL") && !attribCurr.getSyncMode().equalsIgnoreCase("ON COMMIT")) {
                String chngmode =
                    "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) + "." +
                    SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) + " REBUILD" +
                    partitionsql + "PARAMETERS ('REPLACE SYNC (EVERY \"" +
                    sqlLiteral(attribCurr.getSyncInterval()) + "\") " +memory + "')";
                v.addElement(chngmode);
            } else {
                // For MANUAL or ON COMMIT, the mode itself goes in the clause and the interval is
                // ignored, for example REPLACE SYNC (ON COMMIT) MEMORY 50M.
                String chngmode =
                    "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) + "." +
                    SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) + " REBUILD" +
                    partitionsql + "PARAMETERS ('REPLACE SYNC (" + sqlLiteral(attribCurr.getSyncMode()) +
                    ") " + memory + " ')";
                v.addElement(chngmode);
            }
        } else {
            // When the mode is AUTOMATIC, a change to the interval or to memory alone rebuilds
            // with the sync interval, so the schedule is kept.
            if (attribCurr.getSyncMode().equalsIgnoreCase("AUTOMATIC")) {
                if (!attribCurr.getSyncInterval().equals(attribOrig.getSyncInterval()) ||
                    !memory.equals(""))//Changed sync interval or memory
                {
                    String chngmode =
                        "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) +
                        "." + SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) + " REBUILD" +
                        partitionsql + "PARAMETERS ('REPLACE SYNC (EVERY \"" +
                        sqlLiteral(attribCurr.getSyncInterval()) + "\") " +memory + "')";
                    v.addElement(chngmode);
                }
            }
            else if(!attribCurr.getMemory().equals(attribOrig.getMemory())){ //If only memory
              // A mode other than AUTOMATIC with only memory changed rebuilds with just the memory
              // clause, for example PARAMETERS ('REPLACE MEMORY 50M').
              String chngmode =
              "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) +
              "." + SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) + " REBUILD" +
              partitionsql + "PARAMETERS ('REPLACE "+memory+"')";
              v.addElement(chngmode);
            }
        }


        // The partition rename follows the rebuilds because they address the partition by its
        // original name.
        if (!attribCurr.getPartitionName().equals(attribOrig.getPartitionName())) {
            String altername =
                "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) + "." +
                    SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) +
                    " RENAME PARTITION  " +
                    SQLCheckUtil.QualifiedSQLName(attribOrig.getPartitionName()) + " TO " +
                    SQLCheckUtil.QualifiedSQLName(attribCurr.getPartitionName()) + "\n";
            v.addElement(altername);
        }
        // The index rename comes last because every earlier statement names the index by its
        // original name, and those statements would no longer find it after the rename.
        if (!attribCurr.getIndexName().equals(attribOrig.getIndexName()))
        {
            String altername =
                "ALTER INDEX " + SQLCheckUtil.QualifiedSQLName(attribOrig.getOwner()) + "." +
                SQLCheckUtil.QualifiedSQLName(attribOrig.getIndexName()) + " RENAME TO " +
                SQLCheckUtil.QualifiedSQLName(attribCurr.getIndexName()) + "\n";
            v.addElement(altername);
        }

        return v;
    }


    /**
     * Drop Text Index SQL
     *
     *
     * @param object , DBObject, the text index to be dropped
     * @return Vector , vector of SQL statements
     */
    public Vector getDropSQLs(DBObject object) {
        return new Vector();
    }
}
