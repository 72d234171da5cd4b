/*
 * Parses a line-oriented test script into a reorganization object, either a tablespace reorg or an
 * object reorg, built with the given database access and the harness's database name and user.
 * readTest reads the two header lines, then hands off to one of two recursive-descent builders
 * that walk nested BEGIN ... END blocks for options, session parameters, tables, indexes,
 * clusters, partitions, LOB columns and storage. All parsing shares one cursor: the current line,
 * a character position within it and the start of the last token, advanced by nextLine and
 * nextWord and restored when peeking. Blank lines and lines starting with "--" are skipped,
 * unquoted words are upper-cased, and any syntax error surfaces as CMUtilClientInputException.
 */
package oracle.sysman.emo.trb.eng.test;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngLOBColumn;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngObjectReorg;
import oracle.sysman.emo.trb.eng.TREngPartition;
import oracle.sysman.emo.trb.eng.TREngSessionParameter;
import oracle.sysman.emo.trb.eng.TREngStorage;
import oracle.sysman.emo.trb.eng.TREngSubpartition;
import oracle.sysman.emo.trb.eng.TREngTablespaceReorg;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

public class TRTestReader
{
  /**
   * Sentinel that optionalInteger returns when the line has no more words; setCommonOption
   * compares against it to decide whether a PARALLEL degree was given.
   */
  private static int NO_INT_ARGUMENT = -999;

  /**
   * Supplies the database name and user for the reorg constructors, and the test name that an END
   * REORG line is checked against.
   */
  private TRTestHarness m_harness = null;
  /**
   * A LineNumberReader so that readTest can report the number of the line being parsed when an
   * input error occurs.
   */
  private LineNumberReader m_lineReader = null;
  /**
   * Passed unchanged to whichever reorg constructor readTest chooses.
   */
  private TRDBAccess m_DBAccess = null;

  /**
   * Optional name from the first line, upper-cased unless quoted; stays null when that line ends
   * after REORG.
   */
  private String m_reorgName;
  /**
   * The line being tokenized, kept with its original spacing; set to null once nextLine runs out
   * of input.
   */
  private String m_currentLine = null;
  private String m_peekToken = null;

  /**
   * Index of the last character consumed on m_currentLine; nextLine resets it to -1 so the
   * pre-increment in getNextToken starts scanning at index 0. After a plain token it points just
   * past the token, and after a quoted string it points at the closing quote.
   */
  private int m_charPos;
  /**
   * Start index of the most recently found token, set even when only peeking, so that
   * getCurrentQuotedString can find the opening quote.
   */
  private int m_tokenStart;

  /**
   * The reader wraps fileReader at its current position and nothing rewinds it, so parsing
   * continues from wherever earlier reads left off.
   */
  public TRTestReader( TRTestHarness   harness
                     , FileReader      fileReader
                     , TRDBAccess      dba
                     )
  {
    m_harness     = harness;
    m_lineReader  = new LineNumberReader( fileReader );
    m_DBAccess    = dba;
  }

  /**
   * Expected header is "{ DEFINE | BEGIN } REORG [name]" followed by "TYPE { TABLESPACE | OBJECT
   * }"; the rest of the script is parsed by the builder matching the type. Every parse failure
   * throws, so a returned value is always a built reorg.
   */
  TREngTurboReorg readTest()
    throws IOException
         , CMUtilAssertionException
         , CMUtilClientInputException
  {
    String line = null;
    String word = null;

    TREngTurboReorg tr = null;

    try
    {
      // nextLine with its default of complaining throws if the file holds only blank and comment
      // lines, so an empty script fails as an input error rather than with a null word.
      nextLine();

      String firstVerb = nextWord();

      if (   !firstVerb.equals("DEFINE")
          && !firstVerb.equals("BEGIN")
         )
      {
        throw( new CMUtilClientInputException("First line must be: { DEFINE | BEGIN } REORG [test-name]") );
      }

      if (!nextWord().equals("REORG"))
      {
        throw( new CMUtilClientInputException("First line must be: { DEFINE | BEGIN } REORG [test-name]") );
      }

      // The name is optional: nextWord(false, true) returns null rather than throwing when the
      // line ends, and a quoted name keeps its case and may contain spaces.
      m_reorgName = optionalString();

      checkEOL();

      nextLine();

      String testType = null;

      // Short-circuit order matters here: testType is assigned only when the first word is TYPE,
      // and the throw covers the case where it stays null, so the later testType.equals never sees
      // null.
      if (   !nextWord().equals("TYPE")
          || (       !(testType = nextWord()).equals("TABLESPACE")

                  && !testType.equals("OBJECT")
             )
         )
      {
        throw( new CMUtilClientInputException("Second line must be: TYPE { TABLESPACE | OBJECT }") );
      }

      checkEOL();

      if (testType.equals("TABLESPACE"))
      {
        // Both reorg kinds get the same constructor arguments; the Locale is the JVM default, not
        // one taken from the script.
        TREngTablespaceReorg tsr = new TREngTablespaceReorg( m_DBAccess
                                                           , Locale.getDefault()
                                                           , m_harness.getDBName()
                                                           , m_harness.getDBUser()
                                                           );
        buildTablespaceReorg( tsr );

        tr = tsr;
      }
      else
      {
        TREngObjectReorg or = new TREngObjectReorg( m_DBAccess
                                                  , Locale.getDefault()
                                                  , m_harness.getDBName()
                                                  , m_harness.getDBUser()
                                                  );
        buildObjectReorg( or );

        tr = or;
      }
    }
    catch (CMUtilClientInputException e)
    {
      // Reports context before rethrowing; getLineNumber counts all lines read so far, blanks and
      // comments included, which is the number of the line held in m_currentLine, and
      // m_currentLine prints as null when the error was running out of input.
      System.out.println("Error in test file: " + e.getMessage() );
      System.out.println("  at line " + m_lineReader.getLineNumber() + ":");
      System.out.println( m_currentLine );

      throw( e );
    }

    return( tr );
  }

  /**
   * Returns null until readTest has parsed the first line, and also when that line gave no name.
   */
  public String getReorgName()
  {
    return( m_reorgName );
  }

  /**
   * Grammar: an optional "BEGIN OPTIONS" ... "END OPTIONS" block, then "TABLESPACE name", then
   * "END REORG [name]". Unlike buildObjectReorg, a leading BEGIN here must be followed by OPTIONS,
   * checked with requiredKeyword instead of a peek.
   */
  private void buildTablespaceReorg( TREngTablespaceReorg tsr )
    throws CMUtilClientInputException
         , IOException
         , CMUtilAssertionException
  {
    nextLine();

    String next = nextWord();

    if (next.equals("BEGIN"))
    {
      requiredKeyword("OPTIONS");

      checkEOL();

      boolean moreOptions = true;

      // Each pass reads one option line; options known only to tablespace reorgs are tested first
      // and anything else falls through to setCommonOption, which also handles a "BEGIN
      // SESSION_PARAMETERS" block.
      do
      {
        nextLine();

        String optOrEnd = nextWord();

        if (optOrEnd.equals( "END" ))
        {
          requiredKeyword("OPTIONS");

          checkEOL();

          moreOptions = false;
        }
        else if (optOrEnd.equals("LOCAL_MGMT"))
        {
          tsr.setLocalExtentManagement();

          checkEOL();
        }
        else if (optOrEnd.equals("EXTENT_MGMT"))
        {
          String mgmtType = nextWord();

          // checkEOL runs before the type is checked, so "EXTENT_MGMT UNIFORM extra" is reported
          // as excess input rather than as a bad type.
          checkEOL();

          // The script words map to codes: AUTOALLOCATE to 1 and UNIFORM to 2; any other word is
          // rejected.
          if (mgmtType.equals("AUTOALLOCATE"))
          {
            tsr.setLocalExtentManagementType( 1 );
          }
          else if (mgmtType.equals("UNIFORM"))
          {
            tsr.setLocalExtentManagementType( 2 );
          }
          else
          {
            throw( new CMUtilClientInputException("Unexpected extent management type: " + mgmtType) );
          }
        }
        else if (optOrEnd.equals("SEGMENT_MGMT"))
        {
          String mgmtType = nextWord();

          checkEOL();

          // AUTO gives 2 and MANUAL gives 1; any other word is rejected.
          if (mgmtType.equals("AUTO"))
          {
            tsr.setSegmentManagementType( 2 );
          }
          else if (mgmtType.equals("MANUAL"))
          {
            tsr.setSegmentManagementType( 1 );
          }
          else
          {
            throw( new CMUtilClientInputException("Unexpected segment management type: " + mgmtType) );
          }
        }
        else if (optOrEnd.equals("UNIFORM_EXTENT_SIZE"))
        {
          // getInteger consumes and parses one word, so "UNIFORM_EXTENT_SIZE 64" stores 64; a
          // non-numeric or out-of-range value throws.
          tsr.setUniformExtentSize( getInteger() );

          checkEOL();
        }
        else if (optOrEnd.equals("UNIFORM_EXTENT_UNIT"))
        {
          String unit = nextWord();

          checkEOL();

          // B, K and M map to 1, 2 and 3; since unquoted words are upper-cased, "k" is accepted as
          // well.
          if (unit.equals("B"))
          {
            tsr.setUniformExtentUnit( 1 );
          }
          else if (unit.equals("K"))
          {
            tsr.setUniformExtentUnit( 2 );
          }
          else if (unit.equals("M"))
          {
            tsr.setUniformExtentUnit( 3 );
          }
          else
          {
            throw( new CMUtilClientInputException("Expected unit B, K or M, got: " + unit) );
          }
        }
        else if (optOrEnd.equals("RENAME_TABLESPACE"))
        {
          checkEOL();

          tsr.setUseRenameTablespace( true );
        }
        else if (!setCommonOption( optOrEnd, tsr ))
        {
          throw( new CMUtilClientInputException( "Unrecognized tablespace reorg option: " + optOrEnd ) );
        }
      }
      while (moreOptions);

      //
      //  Get next line for TABLESPACE parsing
      //
      nextLine();
      next = nextWord();
    }

    // Reached either after the options block or directly with the first word read above; in both
    // cases the word must be TABLESPACE, and the target name is the single word after it.
    if (next.equals("TABLESPACE"))
    {
      String targetTS = nextWord();

      checkEOL();

      tsr.setTargetTablespace( targetTS );

      nextLine();

      if (nextWord().equals("END"))
      {
        if (nextWord().equals("REORG"))
        {
          // The trailing name is optional; when present it is compared with the harness's test
          // name, not with the name read from the first line.
          String testName = nextWord(false);

          if (   testName != null
              && !testName.equals( m_harness.getTestName() )
             )
          {
            throw( new CMUtilClientInputException("Test name at end of script must match name at beginning (if supplied)") );
          }
        }
        else
        {
          throw( new CMUtilClientInputException("Last line must be: END REORG [test-name]") );
        }
      }
      else
      {
        throw( new CMUtilClientInputException("Last line must be: END REORG [test-name]") );
      }
    }
    else
    {
      throw( new CMUtilClientInputException("Expected TABLESPACE specification" ) );
    }
  }

  /**
   * Grammar: an optional "BEGIN OPTIONS" block, then any number of "BEGIN { TABLE | INDEX |
   * CLUSTER } schema name" blocks, then "END REORG [name]", with only blank or comment lines
   * allowed after it.
   */
  private void buildObjectReorg( TREngObjectReorg or )
    throws CMUtilClientInputException
         , IOException
         , CMUtilAssertionException
  {
    nextLine();

    String next = nextWord();

    // The peek does not consume, so a script that starts directly with "BEGIN TABLE S T" skips the
    // options branch with next still BEGIN and the cursor just after it, ready for the block loop
    // to read TABLE.
    if (   next.equals("BEGIN")
        && peekWord().equals("OPTIONS")
       )
    {
      //
      //  Consume OPTIONS keyword...
      //
      nextWord();

      checkEOL();

      boolean moreOptions = true;

      do
      {
        nextLine();

        String optOrEnd = nextWord();

        if (optOrEnd.equals( "END" ))
        {
          requiredKeyword("OPTIONS");

          checkEOL();

          moreOptions = false;
        }
        else if (optOrEnd.equals("BEGIN"))
        {
          // Peeked rather than consumed so that, for "BEGIN SESSION_PARAMETERS", the final branch
          // can hand BEGIN to setCommonOption, whose requiredKeyword then reads SESSION_PARAMETERS
          // from the unmoved cursor.
          String beginWhat = peekWord();

          if (beginWhat.equals("TABLE_STORAGE"))
          {
            nextWord();   // Consume TABLE_STORAGE
            
            checkEOL();
  
            // beginWhat is passed as the block type, so this block must close with "END
            // TABLE_STORAGE".
            or.setTableStorage( getStorageBlock( beginWhat ) );
          }
          else if (beginWhat.equals("INDEX_STORAGE"))
          {
            nextWord();   // Consume INDEX_STORAGE
            
            checkEOL();
  
            // Closes with "END INDEX_STORAGE", matching the keyword passed in.
            or.setIndexStorage( getStorageBlock( beginWhat ) );
          }
          else if (!setCommonOption( optOrEnd, or ))
          {
            throw( new CMUtilClientInputException( "Unrecognized object reorg option: BEGIN " + beginWhat ) );
          }
        }
        else if (!setCommonOption( optOrEnd, or ))
        {
          throw( new CMUtilClientInputException( "Unrecognized object reorg option: " + optOrEnd ) );
        }
      }
      while (moreOptions);

      //
      //  Get next line for object block parsing
      //
      nextLine();

      next = nextWord();
    }

    //
    //  Build the list of object blocks
    //
    boolean moreBlocks = true;

    // Holds one TREngObject per TABLE, INDEX or CLUSTER block, in script order.
    Vector reorgObjects = new Vector();

    do
    {
      if (next.equals("BEGIN"))
      {
        // Schema and name are read as words, so they are upper-cased unless quoted; each block
        // parser then reads its own lines up to and including its END line.
        String blockType = nextWord();
        String objSchema = nextWord();
        String objName   = nextWord();

        if (blockType.equals("TABLE"))
        {
          reorgObjects.addElement( getTableBlock( objSchema, objName ) );
        }
        else if (blockType.equals("INDEX"))
        {
          reorgObjects.addElement( getIndexBlock( objSchema, objName ) );
        }
        else if (blockType.equals("CLUSTER"))
        {
          reorgObjects.addElement( getClusterBlock( objSchema, objName ) );
        }
        else
        {
          throw( new CMUtilClientInputException( "Expected { TABLE | INDEX | CLUSTER }, got: " 
                                               + blockType                              
                                               ) 
               );
        }

        // Because each block parser stops on its END line, the next line must start either another
        // block or END REORG.
        nextLine();

        next = nextWord();
      }
      else if (next.equals("END"))
      {
        requiredKeyword("REORG");

        String testName = nextWord(false);

        if (   testName != null
            && !testName.equals( m_harness.getTestName() )
           )
        {
          throw( new CMUtilClientInputException("Test name at end of script must match name at beginning (if supplied)") );
        }

        moreBlocks = false;
      }
      else
      {
        throw( new CMUtilClientInputException( "Expected { BEGIN | END REORG }, got: "
                                             + next                                   
                                             ) 
             );
      }
    }
    while (moreBlocks);

    or.setReorgObjects( reorgObjects );

    // nextLine(false) skips trailing blank and "--" lines and returns null only at end of input,
    // so any other line after END REORG is an error.
    if (nextLine(false) != null)
    {
      throw( new CMUtilClientInputException("Excess line(s) found after end of test script") );
    }
  }

  /**
   * Handles options shared by both reorg kinds. The caller has already consumed the option name;
   * this method reads the rest of its line, and for BEGIN SESSION_PARAMETERS the following lines
   * too. Returns false, having consumed nothing more, when optionName is not one of its options.
   */
  boolean setCommonOption( String optionName
                         , TREngTurboReorg tr
                         )
    throws CMUtilClientInputException
         , IOException
         , CMUtilAssertionException
  {
    if (optionName.equals("SCRATCH_TS"))
    {
      tr.setScratchTablespace( nextWord() );

      checkEOL();

      return( true );
    }
    else if (optionName.equals("ONLINE"))
    {
      // ONLINE takes an optional ROWID; optionalKeyword throws on any other word, so no separate
      // end-of-line check is needed when the line ends after ONLINE.
      tr.setOnlineReorganization( true );

      if (optionalKeyword( "ROWID" ))
      {
        tr.setOnlineRowidMethod( true );

        checkEOL();
      }

      return( true );
    }
    else if (optionName.equals("PARALLEL"))
    {
      tr.setParallelExecution( true );

      // The degree is optional: "PARALLEL" alone sets only the flag, "PARALLEL 4" also sets degree
      // 4; optionalInteger peeks, so nothing is consumed when the line has ended.
      int pDegree = optionalInteger();

      if (pDegree != NO_INT_ARGUMENT)
      {
        tr.setParallelDegree( pDegree );

        checkEOL();
      }

      return( true );
    }
    else if (optionName.equals("NOLOGGING"))
    {
      // The only accepted form is "NOLOGGING INDEX".
      requiredKeyword("INDEX");

      tr.setNologging( true );

      checkEOL();

      return( true );
    }
    else if (optionName.equals("NO_FAILURE_PREDICTION"))
    {
      tr.setFailurePrediction( false );

      checkEOL();

      return( true );
    }
    else if (optionName.equals("NO_COMMIT_INTERVAL"))
    {
      // NO_COMMIT_INTERVAL stores an interval of 0, the same value "COMMIT_INTERVAL 0" would
      // store.
      tr.setCommitInterval( 0 );

      checkEOL();

      return( true );
    }
    else if (optionName.equals("COMMIT_INTERVAL"))
    {
      tr.setCommitInterval( getInteger() );

      checkEOL();

      return( true );
    }
    else if (optionName.equals("REGEN_STATS"))
    {
      tr.setRegenerateCBOStats( true );

      // Accepted forms: "REGEN_STATS COMPUTE" stores -2, "REGEN_STATS SAMPLE_SIZE DEFAULT" stores
      // -1, and "REGEN_STATS SAMPLE_SIZE n" stores n. The regenerate flag is set before the type
      // is read, so it is already on tr when a bad type throws.
      String regenStatsType = nextWord();

      if (regenStatsType.equals("COMPUTE"))
      {
        tr.setCBOStatsSampleSize( -2 );

        checkEOL();
      }
      else if (regenStatsType.equals("SAMPLE_SIZE"))
      {
        String sValue = nextWord();

        checkEOL();

        if (sValue.equals( "DEFAULT" ))
        {
          tr.setCBOStatsSampleSize( -1 );
        }
        else
        {
          int intValue = parseInteger( sValue );

          tr.setCBOStatsSampleSize( intValue );
        }
      }
      else
      {
        throw( new CMUtilClientInputException("Unexpected regen_stats type: " + regenStatsType) );
      }

      return( true );
    }
    else if (optionName.equals("BEGIN"))
    {
      // Opening line "BEGIN SESSION_PARAMETERS"; each following line is "name type value" until
      // "END SESSION_PARAMETERS", and the collected list is passed to tr only once the block
      // closes.
      requiredKeyword("SESSION_PARAMETERS");

      boolean moreParameters = true;

      Vector params = new Vector();

      do
      {
        nextLine();

        String nameOrEnd = nextWord();

        if (nameOrEnd.equals("END"))
        {
          requiredKeyword("SESSION_PARAMETERS");

          checkEOL();

          moreParameters = false;
        }
        else
        {
          // Names and STRING values are upper-cased unless quoted, so "p1 STRING abc" gives P1 and
          // ABC while a quoted value keeps its case and may contain spaces.
          String pType  = nextWord();
          String pValue = nextWord();

          checkEOL();

          TREngSessionParameter sp = null;

          if (pType.equals("INTEGER"))
          {
            // parseInteger rejects non-numeric text and values outside the int range with an input
            // exception naming the value.
            int intValue = parseInteger( pValue );

            sp = new TREngSessionParameter( nameOrEnd, intValue );
          }
          else if (pType.equals("STRING"))
          {
            sp = new TREngSessionParameter( nameOrEnd, pValue );
          }
          else if (pType.equals("BOOLEAN"))
          {
            boolean boolValue;

            // Compared after upper-casing, so "true" is accepted; a quoted "true" keeps its case
            // and is rejected.
            if (pValue.equals("TRUE"))
            {
              boolValue = true;
            }
            else if (pValue.equals("FALSE"))
            {
              boolValue = false;
            }
            else
            {
              throw( new CMUtilClientInputException("Expected { TRUE | FALSE }, got: " + pValue) );
            }

            sp = new TREngSessionParameter( nameOrEnd, boolValue );
          }
          else
          {
            throw( new CMUtilClientInputException( "Expected { INTEGER | STRING | BOOLEAN }, got: "
                                                 + pType                                          
                                                 ) 
                 );
          }

          params.addElement( sp );
        }
      }
      while (moreParameters);

      tr.setSessionParameters( params );

      return( true );
    }

    return( false );
  }

  /**
   * Reads storage item lines until "END blockType", where blockType is the word that opened the
   * block, such as STORAGE or INDEX_STORAGE. Each item is one line of a name and its value, and
   * every line, the END line included, must end after its item.
   */
  private TREngStorage getStorageBlock( String blockType )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    TREngStorage storage = new TREngStorage();

    boolean moreItems = true;

    do
    {
      nextLine();

      String itemType = nextWord();

      // END must be followed by the opening keyword, so "END STORAGE" inside a TABLE_STORAGE block
      // throws.
      if (itemType.equals( "END" ))
      {
        requiredKeyword( blockType );

        moreItems = false;
      }
      else
      {
        if (itemType.equals("TABLESPACE"))
        {
          storage.setTablespace( nextWord() );
        }
        else if (itemType.equals("EXTENT_PARAMETERS_FROM"))
        {
          throw( new CMUtilClientInputException("EXTENT_PARAMETERS_FROM not currently supported") );
        }
        else if (itemType.equals("INITIAL"))
        {
          // Sizes accept a unit, written as "INITIAL 64K" or "INITIAL 64 K"; see getScaledInteger.
          storage.setInitialExtent( getScaledInteger() );
        }
        else if (itemType.equals("NEXT"))
        {
          storage.setNextExtent( getScaledInteger() );
        }
        else if (itemType.equals("PCTINCREASE"))
        {
          storage.setPercentIncrease( getInteger() );
        }
        else if (itemType.equals("MINEXTENTS"))
        {
          storage.setMinExtents( getInteger() );
        }
        else if (itemType.equals("MAXEXTENTS"))
        {
          // "MAXEXTENTS UNLIMITED" is accepted as well as a number.
          storage.setMaxExtents( getIntegerOrUnlimited() );
        }
        else if (itemType.equals("FREELISTS"))
        {
          storage.setFreelists( getInteger() );
        }
        else if (itemType.equals("FREELIST_GROUPS"))
        {
          storage.setFreelistGroups( getInteger() );
        }
        else if (itemType.equals("PCTFREE"))
        {
          storage.setPercentFree( getInteger() );
        }
        else if (itemType.equals("PCTUSED"))
        {
          storage.setPercentUsed( getInteger() );
        }
        else if (itemType.equals("INITRANS"))
        {
          storage.setIniTrans( getInteger() );
        }
        else if (itemType.equals("MAXTRANS"))
        {
          storage.setMaxTrans( getInteger() );
        }
        else if (itemType.equals("COMPRESSION_PREFIX_LENGTH"))
        {
          storage.setCompressionPrefixLength( getInteger() );
        }
        else if (itemType.equals("PCTTHRESHOLD"))
        {
          storage.setPercentThreshold( getInteger() );
        }
        else if (itemType.equals("INCLUDING_COLUMN"))
        {
          storage.setIncludingColumn( nextWord() );
        }
        else if (itemType.equals("CHUNK"))
        {
          storage.setChunk( getInteger() );
        }
        else if (itemType.equals("PCTVERSION"))
        {
          storage.setPercentVersion( getInteger() );
        }
        else if (itemType.equals("SIZE"))
        {
          storage.setSize( getScaledInteger() );
        }
        else if (itemType.equals("NO"))
        {
          // "NO name" clears a flag; for example "NO STORE_IN_ROW" sets it false.
          setNegateableStorageItem( storage, nextWord(), false );
        }
        else
        {
          // Any other word is treated as a flag name to set true; setNegateableStorageItem rejects
          // names other than its two flags, which is how unknown storage items are reported.
          setNegateableStorageItem( storage, itemType, true );
        }
      }

      // Runs for every line including the END line, so both "TABLESPACE T1 extra" and "END STORAGE
      // extra" throw.
      checkEOL();
    }
    while (moreItems);

    return( storage );
  }

  /**
   * Only COMPRESSION_ENABLED and STORE_IN_ROW are accepted; value is true for a bare name and
   * false after NO.
   */
  private void setNegateableStorageItem( TREngStorage storage
                                       , String       itemType
                                       , boolean      value
                                       )
    throws CMUtilClientInputException
  {
    if (itemType.equals("COMPRESSION_ENABLED"))
    {
      storage.setCompressionEnabled( value );
    }
    else if (itemType.equals("STORE_IN_ROW"))
    {
      storage.setStoreInRow( value );
    }
    else
    {
      throw( new CMUtilClientInputException("Unrecognized storage option: " + itemType) );
    }
  }

  /**
   * Builds a TREngObject, passing 13 as the first constructor argument, from lines up to "END
   * TABLE". Each element is a nested BEGIN block for storage, a partition, a LOB column or the
   * overflow segment, and blocks may repeat in any order.
   */
  private TREngObject getTableBlock( String schema
                                   , String name
                                   )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    TREngObject obj = new TREngObject( 13
                                     , schema
                                     , name
                                     );

    boolean moreElements = true;

    do
    {
      nextLine();

      String elementType = nextWord();

      if (elementType.equals("END"))
      {
        requiredKeyword("TABLE");

        moreElements = false;
      }
      else if (elementType.equals("BEGIN"))
      {
        String beginWhat = nextWord();

        if (beginWhat.equals("STORAGE"))
        {
          checkEOL();

          obj.setStorage( getStorageBlock( beginWhat ) );
        }
        else if (beginWhat.equals("PARTITION"))
        {
          String    partName = nextWord();

          checkEOL();

          // Partitions and LOB columns here are fetched from the object by name with the flag true
          // and then filled in place, whereas the partition parser constructs its LOB columns and
          // subpartitions as new objects.
          TREngPartition part = obj.findPartition( partName, true );

          fillInPartition( part );
        }
        else if (beginWhat.equals("LOB_COLUMN"))
        {
          String      lobName = nextWord();

          checkEOL();

          TREngLOBColumn lc = obj.findLOBColumn( lobName, true );

          fillInLOBColumn( lc );
        }
        else if (beginWhat.equals("OVERFLOW_SEGMENT"))
        {
          checkEOL();
          
          // fillInOverflowSegment reads through "END OVERFLOW_SEGMENT"; the reorganize-overflow
          // flag is set only after that block parses without error.
          fillInOverflowSegment( obj );

          obj.setReorganizeOverflow( true );
        }
        else
        {
          throw( new CMUtilClientInputException( "Expected { STORAGE | PARTITION | LOB_COLUMN | OVERFLOW_SEGMENT }, got: "
                                               + beginWhat                                                                
                                               ) 
               );
        }
      }
      else
      {
        throw( new CMUtilClientInputException( "Expected { END TABLE | BEGIN block-type }, got: "
                                             + elementType                                      
                                             ) 
             );
      }
    }
    while (moreElements);

    return( obj );
  }

  /**
   * Same shape as getTableBlock with 4 as the first constructor argument, allowing only STORAGE
   * and PARTITION blocks before "END INDEX".
   */
  private TREngObject getIndexBlock( String schema
                                   , String name
                                   )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    TREngObject obj = new TREngObject( 4
                                     , schema
                                     , name
                                     );

    boolean moreElements = true;

    do
    {
      nextLine();

      String elementType = nextWord();

      if (elementType.equals("END"))
      {
        requiredKeyword("INDEX");

        moreElements = false;
      }
      else if (elementType.equals("BEGIN"))
      {
        String beginWhat = nextWord();

        if (beginWhat.equals("STORAGE"))
        {
          checkEOL();

          obj.setStorage( getStorageBlock( beginWhat ) );
        }
        else if (beginWhat.equals("PARTITION"))
        {
          String    partName = nextWord();

          checkEOL();

          TREngPartition part = obj.findPartition( partName, true );

          fillInPartition( part );
        }
        else
        {
          throw( new CMUtilClientInputException( "Expected { STORAGE | PARTITION }, got: " + beginWhat ) );
        }
      }
      else
      {
        throw( new CMUtilClientInputException( "Expected { END INDEX | BEGIN block-type }, got: "
                                             + elementType                                      
                                             ) 
             );
      }
    }
    while (moreElements);

    return( obj );
  }

  /**
   * Unlike tables and indexes, a cluster takes at most one nested block, BEGIN STORAGE, and must
   * then end with "END CLUSTER"; 0 is the first constructor argument.
   */
  private TREngObject getClusterBlock( String schema
                                     , String name
                                     )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    TREngObject obj = new TREngObject( 0
                                     , schema
                                     , name
                                     );

    //
    //  Get begin STORAGE element, or ignore it if none exists.
    //
    nextLine();

    String next = nextWord();

    // When there is no storage block the word already read must be END, and after one storage
    // block a second BEGIN is rejected by the END check below.
    if (next.equals("BEGIN"))
    {
      requiredKeyword("STORAGE");

      checkEOL();

      obj.setStorage( getStorageBlock( "STORAGE" ) );

      nextLine();

      next = nextWord();
    }

    if (next.equals("END"))
    {
      requiredKeyword( "CLUSTER" );

      checkEOL();
    }
    else
    {
      throw( new CMUtilClientInputException("Expected BEGIN STORAGE or END CLUSTER, got: " + next) );
    }

    return( obj );
  }

  /**
   * Called with the cursor on the "BEGIN PARTITION name" line; reads nested STORAGE, LOB_COLUMN,
   * SUBPARTITION and OVERFLOW_SEGMENT blocks until "END PARTITION", passing LOB columns and
   * subpartitions to the partition in script order.
   */
  private void fillInPartition( TREngPartition part )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    boolean moreElements = true;

    do
    {
      nextLine();

      String elementType = nextWord();

      if (elementType.equals("END"))
      {
        requiredKeyword("PARTITION");

        moreElements = false;
      }
      else if (elementType.equals("BEGIN"))
      {
        String beginWhat = nextWord();

        if (beginWhat.equals("STORAGE"))
        {
          checkEOL();

          part.setStorage( getStorageBlock( beginWhat ) );
        }
        else if (beginWhat.equals("LOB_COLUMN"))
        {
          String lobName = nextWord();

          checkEOL();

          TREngLOBColumn lc = new TREngLOBColumn( lobName );

          fillInLOBColumn( lc );

          part.addLOBColumn( lc );
        }
        else if (beginWhat.equals("SUBPARTITION"))
        {
          String spName = nextWord();

          checkEOL();

          TREngSubpartition sp = new TREngSubpartition( spName );

          fillInSubpartition( sp );

          part.addSubpartition( sp );
        }
        else if (beginWhat.equals("OVERFLOW_SEGMENT"))
        {
          // A separate method from fillInOverflowSegment because the storage goes into a
          // TREngPartition rather than a TREngObject; both parse the same syntax.
          fillInPartitionOverflowSegment( part );

          part.setReorganizeOverflow( true );
        }
        else
        {
          throw( new CMUtilClientInputException( "Expected { STORAGE | LOB_COLUMN | SUBPARTITION | OVERFLOW_SEGMENT }, got: "
                                               + beginWhat                                                                        
                                               )
               );
        }
      }
      else
      {
        throw( new CMUtilClientInputException( "Expected { END PARTITION | BEGIN block-type }, got: "
                                             + elementType                                           
                                             )
             );
      }
    }
    while (moreElements);
  }


  /**
   * Shape shared by the four small block parsers: an optional "BEGIN STORAGE" ... "END STORAGE" on
   * the next lines, then the closing END line. For example, lines "BEGIN STORAGE", "CHUNK 8", "END
   * STORAGE", "END LOB_COLUMN" set one storage and return with the cursor on the last of them.
   */
  private void fillInLOBColumn( TREngLOBColumn lc )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    nextLine();

    String next = nextWord();

    if (next.equals("BEGIN"))
    {
      requiredKeyword("STORAGE");

      checkEOL();

      lc.setStorage( getStorageBlock( "STORAGE" ) );

      nextLine();

      next = nextWord();
    }

    if (next.equals("END"))
    {
      requiredKeyword("LOB_COLUMN");

      checkEOL();
    }
    else
    {
      throw( new CMUtilClientInputException("Expected BEGIN STORAGE or END LOB_COLUMN, got: " + next) );
    }
  }

  /**
   * Same syntax as fillInLOBColumn, closing with "END OVERFLOW_SEGMENT"; the storage becomes the
   * object's overflow storage.
   */
  private void fillInOverflowSegment( TREngObject obj )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    nextLine();

    String next = nextWord();

    if (next.equals("BEGIN"))
    {
      requiredKeyword("STORAGE");

      checkEOL();

      obj.setOverflowStorage( getStorageBlock( "STORAGE" ) );

      nextLine();

      next = nextWord();
    }

    if (next.equals("END"))
    {
      requiredKeyword("OVERFLOW_SEGMENT");

      checkEOL();
    }
    else
    {
      throw( new CMUtilClientInputException("Expected BEGIN STORAGE or END OVERFLOW_SEGMENT, got: " + next) );
    }
  }

  /**
   * Same syntax as fillInOverflowSegment, storing into the partition.
   */
  private void fillInPartitionOverflowSegment( TREngPartition part )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    nextLine();

    String next = nextWord();

    if (next.equals("BEGIN"))
    {
      requiredKeyword("STORAGE");

      checkEOL();

      part.setOverflowStorage( getStorageBlock( "STORAGE" ) );

      nextLine();

      next = nextWord();
    }

    if (next.equals("END"))
    {
      requiredKeyword("OVERFLOW_SEGMENT");

      checkEOL();
    }
    else
    {
      throw( new CMUtilClientInputException("Expected BEGIN STORAGE or END OVERFLOW_SEGMENT, got: " + next) );
    }
  }

  /**
   * Same syntax as fillInLOBColumn, closing with "END SUBPARTITION".
   */
  private void fillInSubpartition( TREngSubpartition sp )
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    nextLine();

    String next = nextWord();

    if (next.equals("BEGIN"))
    {
      requiredKeyword( "STORAGE" );

      checkEOL();

      sp.setStorage( getStorageBlock( "STORAGE" ) );

      nextLine();

      next = nextWord();
    }

    if (next.equals("END"))
    {
      requiredKeyword("SUBPARTITION");

      checkEOL();
    }
    else
    {
      throw( new CMUtilClientInputException("Expected BEGIN STORAGE or END SUBPARTITION, got: " + next) );
    }
  }

  /**
   * Integer.parseInt accepts an optional sign, so "-5" parses; text with a unit letter or beyond
   * the int range throws the input exception with the offending text.
   */
  private int parseInteger( String value )
    throws CMUtilClientInputException
         , IOException
  {
    int intV;

    try
    {
      intV = Integer.parseInt( value );
    }
    catch (NumberFormatException e)
    {
      throw( new CMUtilClientInputException("Expected integer, got: " + value) );
    }

    return( intV );
  }
  
  /**
   * Throws "found no more words" when the line has ended, since nextWord is called with
   * complaining on.
   */
  private int getInteger()
    throws CMUtilClientInputException
         , IOException
  {
    String value = nextWord();

    return( parseInteger( value ) );
  }

  /**
   * Peeks first so nothing is consumed when the line has ended; a word that is present must be an
   * integer, otherwise it throws.
   */
  private int optionalInteger()
    throws CMUtilClientInputException
         , IOException
  {
    if (peekWord(false) != null)
    {
      return( getInteger() );
    }

    return( NO_INT_ARGUMENT );
  }

  /**
   * Consumes the next word and returns null at end of line instead of throwing.
   */
  private String optionalString()
    throws CMUtilClientInputException
         , IOException
  {
    return( nextWord( false, true ) );
  }

  /**
   * Consumes the next word on the line, if any.  A word that differs from
   * the given keyword is an error.
   *
   * @return     true if the keyword was found, false if the line has no more
   *             words
   */
  private boolean optionalKeyword( String keyword )
    throws CMUtilClientInputException
         , IOException
  {
    boolean keywordFound = false;

    String value = nextWord( false );

    if (value != null)
    {
      if (!value.equals( keyword ))
      {
        throw( new CMUtilClientInputException("Expected " + keyword + " keyword, got: " + value) );
      }

      keywordFound = true;
    }

    return( keywordFound );
  }
  
  /**
   * Unlike optionalKeyword, an ended line is an error here with its own message; only the current
   * line is examined and no new line is read.
   */
  private void requiredKeyword( String keyword )
    throws CMUtilClientInputException
         , IOException
  {
    String value = nextWord( false );

    if (value != null)
    {
      if (!value.equals( keyword ))
      {
        throw( new CMUtilClientInputException("Expected " + keyword + " keyword, got: " + value) );
      }

      return;
    }

    throw( new CMUtilClientInputException("Required keyword " + keyword + " missing") );
  }

  /**
   * Reads a size with an optional K or M unit, either attached ("512K") or as the next word ("512
   * K"), and returns the value with scale 1, 2 or 3 for none, K and M. The attached letter needs
   * at least one character before it, so a bare "K" is handed whole to parseInteger and rejected.
   */
  private CMUtilIntKOrMDiffValue getScaledInteger()
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    int scale = 1;

    String s = nextWord();

    int unitPos = -1;

    // Traces: "512K" gives unitPos 3, scale 2, value 512; "10M" fails the K test with -1, then
    // finds M at index 2, scale 3; "100" leaves unitPos at -1 from the M test, so the whole word
    // is parsed and the next word is examined.
    if ((unitPos = s.lastIndexOf('K')) > 0)
    {
      scale = 2;
    }
    else if ((unitPos = s.lastIndexOf('M')) > 0)
    {
      scale = 3;
    }

    int val = unitPos == -1 ? parseInteger( s )
                            : parseInteger( s.substring( 0, unitPos ) );

    if (unitPos == -1)
    {
      //
      //  Scale specified after numeric value?
      //
      String unit = peekWord( false );

      if (unit != null)
      {
        // Consumed before it is checked, so a word other than K or M, such as B, throws after
        // being taken.
        nextWord();   // Consume unit
        if (unit.equals("K"))
        {
          scale = 2;
        }
        else if (unit.equals("M"))
        {
          scale = 3;
        }
        else
        {
          throw( new CMUtilClientInputException("Expected scaled integer unit K or M, got: " + unit) );
        }
      }
    }

    CMUtilIntKOrMDiffValue dv = new CMUtilIntKOrMDiffValue( val, scale );

    return( dv );
  }

  /**
   * "UNLIMITED" builds the value with 0 and then marks it unlimited; any other word must parse as
   * an int.
   */
  private CMUtilIntUnlimDiffValue getIntegerOrUnlimited()
    throws CMUtilClientInputException
         , CMUtilAssertionException
         , IOException
  {
    String value = nextWord();

    //
    //  Only integer values and "UNLIMITED" accepted.
    //
    int iVal         = 0;
    boolean unlimited = false;

    if (value.equals("UNLIMITED"))
    {
      unlimited = true;
    }
    else
    {
      try
      {
        iVal = Integer.parseInt( value );
      }
      catch (NumberFormatException e)
      {
        throw( new CMUtilClientInputException("Expected integer or UNLIMITED, got: " + value) );
      }
    }

    // The int is 0 when unlimited, and setUnlimited is applied after construction.
    CMUtilIntUnlimDiffValue dv = new CMUtilIntUnlimDiffValue( iVal );

    if (unlimited)
    {
      dv.setUnlimited();
    }

    return( dv );
  }

  private String nextLine()
    throws CMUtilClientInputException
         , IOException
  {
    return( nextLine( true ) );
  }

  /**
   * Skips lines that are empty after trimming or whose trimmed text starts with "--", and resets
   * the character cursor for the line it keeps. At end of input it sets m_currentLine to null, so
   * later nextWord calls find no words, and throws only if complainIfNone.
   */
  private String nextLine( boolean complainIfNone )
    throws CMUtilClientInputException
         , IOException
  {
    boolean foundLine = false;
    boolean eol       = false;

    do
    {
      String line = m_lineReader.readLine();

      if (line != null)
      {
        String trimmedLine = line.trim();

        if (   !trimmedLine.equals("")
            && !trimmedLine.startsWith("--")
           )
        {
          // The untrimmed text is kept; getNextToken skips its leading whitespace.
          m_currentLine = line;
          m_charPos     = -1;
          foundLine     = true;
        }
      }
      else
      {
        //
        //  End of input reached
        //
        eol = true;
      }
    }
    while (!foundLine && !eol);

    if (!foundLine)
    {
      m_currentLine = null;

      if (complainIfNone)
      {
        throw( new CMUtilClientInputException("nextLine() found no more lines") );
      }
    }

    return( m_currentLine );
  }

  private String nextWord()
    throws CMUtilClientInputException
         , IOException
  {
    return( nextWord( true ) );
  }

  private String nextWord( boolean complainIfNone )
    throws CMUtilClientInputException
         , IOException
  {
    return( nextWord( complainIfNone, true ) );
  }

  /**
   * Returns the next word upper-cased, the contents of a quoted string with case kept, or null
   * when the line has no more words. A token beginning with "--" counts as end of line, so "TYPE
   * OBJECT -- note" yields TYPE, OBJECT and then null, which checkEOL accepts.
   */
  private String nextWord( boolean complainIfNone
                         , boolean consumeWord
                         )
    throws CMUtilClientInputException
         , IOException
  {
    String nextWord = null;

    String nextToken = getNextToken( consumeWord );

    //
    //  A token that starts with '--' ends the words on the line
    //
    if (   nextToken != null
        && !nextToken.startsWith( "--" )
       )
    {
      // For a quoted name the token is cut at whitespace, such as "My from a two-word name, but
      // getCurrentQuotedString rescans from the token start to the closing quote and returns both
      // words.
      if (   nextToken.startsWith("\"") )
      {
        //
        //  Get quoted string
        //
        nextWord = getCurrentQuotedString( consumeWord );
      }
      else
      {
        // String.toUpperCase without arguments uses the default locale.
        nextWord = nextToken.toUpperCase();
      }
    }

    if ((complainIfNone) && (nextWord == null))
    {
      throw( new CMUtilClientInputException("nextWord() found no more words") );
    }

    return( nextWord );
  }

  /**
   *  Peek at next "word" on the input line, without consuming it.
   */
  private String peekWord()
    throws CMUtilClientInputException
         , IOException
  {
    return( peekWord( true) );
  }

  /**
   *  Peek at next "word" on the input line, without consuming it.
   */
  private String peekWord( boolean complainIfNone )
    throws CMUtilClientInputException
         , IOException
  {
    return( nextWord( complainIfNone, false ) );
  }

  /**
   *  Get next "token". If consumeToken is true then advance the current char
   *  position to the end of the token.  Tokens are currently delimited by
   *  white space.
   */
  private String getNextToken( boolean consumeToken )
  {
    String nextToken = null;

    if (m_currentLine != null)
    {
      // startPos is saved so a peek can restore the cursor; m_tokenStart is updated even on a
      // peek.
      int startPos = m_charPos;

      int lineLength = m_currentLine.length();

      //
      //  Move to beginning of token
      //
      for (m_charPos++;
           m_charPos < lineLength && Character.isWhitespace( m_currentLine.charAt( m_charPos ) );
           m_charPos++
          )
      ;

      // If the scan ran off the end there is no token and null is returned; m_charPos stays at or
      // past the end, so repeated calls keep returning null.
      if (m_charPos < lineLength)
      {
        m_tokenStart = m_charPos;

        //
        //  Find end of token
        //
        for (m_charPos++;
             m_charPos < lineLength && !Character.isWhitespace( m_currentLine.charAt( m_charPos ) );
             m_charPos++
            )
        ;

        // m_charPos stops on the whitespace after the token or at the line length, and the next
        // call's pre-increment steps over it. On "END REORG" starting from -1, the first call
        // yields END with m_charPos 3 and the second yields REORG with m_charPos 9.
        nextToken = m_currentLine.substring( m_tokenStart, m_charPos );
      }

      //
      //  Don't advance current pos if peeking at token...
      //
      if (!consumeToken)
      {
        m_charPos = startPos;
      }
    }

    return( nextToken );
  }

  /**
   * Assumes the current token starts with a quote, so returns everything
   * between that quote and the next quote on the line. This method handles
   * case-sensitive strings, and can be used for multi-word strings.
   *
   * If consumeString is true, the current character position will be advanced
   * to the closing '"'.
   *
   * @return         String containing everything between the opening and
   *                 closing '"', exclusive.
   *
   * @exception      CMUtilClientInputException thrown if no closing quote
   *                 follows on the line.
   */
  private String getCurrentQuotedString( boolean consumeString )
    throws CMUtilClientInputException
  {
    String curQS = null;

    // The search starts one past the opening quote, so a one-word token like "abc" finds its own
    // closing quote.
    int nextQuotePos = m_currentLine.indexOf('"', m_tokenStart + 1 );

    if (nextQuotePos != -1)
    {
      curQS = m_currentLine.substring( m_tokenStart + 1, nextQuotePos );

      if (consumeString)
      {
        // Leaves the cursor on the closing quote; getNextToken's pre-increment moves past it, so
        // text written right after the quote with no space, as in "ab"cd, becomes the next token
        // CD.
        m_charPos = nextQuotePos;
      }
    }
    else
    {
      throw( new CMUtilClientInputException("Unterminated quoted string") );
    }

    return( curQS );
  }

  /**
   * Consumes the next word if there is one and throws with it in the message; a trailing "--"
   * comment counts as no word.
   */
  private void checkEOL()
    throws CMUtilClientInputException
         , IOException
  {
    String next = nextWord( false );

    if (next != null)
    {
      throw( new CMUtilClientInputException("Found excess input on line: " + next) );
    }
  }

  /**
   * Prints each remaining line and its words to standard output.
   */
  private void dumpFile()
  {
    String line = null;
    String word = null;

    // Reads through the rest of the input with the shared cursor, leaving the reader at end of
    // input; errors are printed rather than thrown.
    try
    {
      while ((line = nextLine(false)) != null)
      {
        System.out.println( "[" + m_lineReader.getLineNumber() + "]: >" + line + "<" );

        int wordNo = 1;

        // Each word is consumed in turn; quoted strings print without their quotes and unquoted
        // words print upper-cased.
        while ((word = nextWord(false)) != null)
        {
          System.out.println( "  [" + wordNo++ + "]: >" + word + "<" );
        }
      }
    }
    catch (IOException e)
    {
      System.out.println( "Caught IOException:" );
      e.printStackTrace();
    }
    catch (CMUtilClientInputException e)
    {
      System.out.println( "Caught CMUtilClientInputException:" );
      e.printStackTrace();
    }
  }
}
