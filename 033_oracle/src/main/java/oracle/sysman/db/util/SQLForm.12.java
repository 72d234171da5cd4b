package oracle.sysman.db.util;

public class SQLForm
  {
  /**
   * Groups are used at indices 1 to 15, so each group array gets one extra row.
   */
  short maxNbrOfAlignmentGroups = 15; // maximum number of Tokens to  be aligned. 
                                      // e.g. select, from, where: 3 groups
  int maxNbrOfAlignedLines = 103;     // maximum no. of lines to be aligned
  int    maxNumberOfLinesInSQL = 200; // maximum number of lines in the SQL statement, needed for indention 

  /**
   * Line arrays are sized from maxNumberOfLinesInSQL when the object is built. Raising that field
   * alone does not resize them; increaseLineArray does both.
   */
  short lineTotalIndent[]                         = new short[maxNumberOfLinesInSQL]; 

  short linePrimaryIndent[]                       = new short[maxNumberOfLinesInSQL]; 

  short lineExtraIndent[]                         = new short[maxNumberOfLinesInSQL]; 

  int linetotalLineLength[]                       = new int[maxNumberOfLinesInSQL];

  String alignToken[][]                             = new String[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines]; // first index numbers counts starting at 1, index 0 is not copied on growth
  int    alignTokenPos[][]                          = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];

  int    alignTokenLineNbr[][]                      = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];

  int    alignTokenLinePos[][]                      = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
  short  alignTokenSeqCnt[][]                       = new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
  short  alignTokenBrLvl[][]                       = new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
  int    alignTokenCnt[]                            = new int[maxNbrOfAlignmentGroups+1];

  String  sourceSQLLanguageWanted;


  // check if sql statements starts here
  private boolean isSQLMasterKeyword (String p_token,int p_currentSearchPosition)
    {
    boolean l_SQLstartsHere;
    int l_startIndex = p_currentSearchPosition;


    // Besides the for/Cursor rule noted below, a select is also rejected when the token two
    // positions ahead is "=".
    if (p_token.equalsIgnoreCase("select") && 
        (!getLastNoNullNoComment(l_startIndex).equalsIgnoreCase("for") || getLast2NoNullNoComment(l_startIndex).equalsIgnoreCase("Cursor")) && 
         !getNext2NoNull(l_startIndex).equalsIgnoreCase("="))  // last token not for, unless part of a Cursor definition

      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("select distinct"))
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("update") && (!getLastNoNullNoComment(l_startIndex).equalsIgnoreCase("for")))   // last token not for may be for update of
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("intersect"))
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("except"))
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("union"))
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("union all"))
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("insert") && (!getLastNoNullNoComment(l_startIndex).equalsIgnoreCase("for"))) // last token not for may be for insert of
      {   
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("delete") && (!getLastNoNullNoComment(l_startIndex).equalsIgnoreCase("for"))) // last token not for may be for delete of
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("create") && (getNextNoNull(l_startIndex).equalsIgnoreCase("Table")) )   // create table
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("fetch"))
      {
      l_SQLstartsHere=true; 
      }
    else if (p_token.equalsIgnoreCase("create") && (getNextNoNull(l_startIndex).equalsIgnoreCase("View"))) // create view
      {
      l_SQLstartsHere=true;
      }
    else if (p_token.equalsIgnoreCase("create") && (getNextNoNull(l_startIndex).equalsIgnoreCase("Index"))) // create index
      {
      l_SQLstartsHere=true;
      }
     else if (p_token.equalsIgnoreCase("With") && !getLastNoNullNoComment(l_startIndex).equalsIgnoreCase("Start")&&
                        !getLastNoNullNoComment(l_startIndex).equalsIgnoreCase("End") &&
                        !getNextNoNullNoBracketNoComment(l_startIndex).equalsIgnoreCase("NOLOCK"))    // not "start with", "end with" or a NOLOCK hint
       {
      l_SQLstartsHere= true;
      }
     else if (p_token.equalsIgnoreCase("drop"))
      {
      l_SQLstartsHere= true;
      }
    else if (p_token.equalsIgnoreCase("truncate"))
      {
       l_SQLstartsHere=true;         
      } 
    else if (p_token.equalsIgnoreCase("declare") && sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB"))    // extention for DB2
      {
      l_SQLstartsHere=true;
      } 
    else
      {
      l_SQLstartsHere=false; 
      }

    return l_SQLstartsHere;  
    } 


  /**
   * method init_alignmentToken.
   * @param p_alGroup - Alignment Group
   */
  private void init_alignmentToken(int p_alGroup, int p_alignTokenCnt)
    {
    alignTokenBrLvl[p_alGroup][p_alignTokenCnt]   = 0;
    // A reset slot holds a single space rather than null. Both indices must be within the current
    // array sizes.
    alignToken[p_alGroup][p_alignTokenCnt] = " ";
    alignTokenPos[p_alGroup][p_alignTokenCnt] = 0;
    alignTokenSeqCnt[p_alGroup][p_alignTokenCnt] = 0;
    alignTokenLineNbr[p_alGroup][p_alignTokenCnt] =  0;
    alignTokenLinePos[p_alGroup][p_alignTokenCnt] =  0;

    }

  /**
   * method increaseLineArray.
   * 
   * Increse internal line array when to small
   */

  private void increaseLineArray()
    {

    // Grows by 1000 lines per call, e.g. 200 to 1200. Existing entries keep their indices and the
    // new tail starts at zero.
    maxNumberOfLinesInSQL +=1000;

    short[] l_linePrimaryIndent                       = new short[maxNumberOfLinesInSQL];
    short[] l_lineExtraIndent                         = new short[maxNumberOfLinesInSQL];
    short[] l_lineTotalIndent                         = new short[maxNumberOfLinesInSQL];
    int[]   l_linetotalLineLength                     = new int[maxNumberOfLinesInSQL]; 

    System.arraycopy(linePrimaryIndent, 0, l_linePrimaryIndent, 0,linePrimaryIndent.length);
    System.arraycopy(lineExtraIndent, 0, l_lineExtraIndent, 0,lineExtraIndent.length);
    System.arraycopy(lineTotalIndent, 0, l_lineTotalIndent, 0,lineTotalIndent.length);
    System.arraycopy(linetotalLineLength, 0, l_linetotalLineLength, 0,linetotalLineLength.length);

    // The four line arrays are replaced together, so they keep one common length and stay indexed
    // by the same line number.
    linePrimaryIndent =l_linePrimaryIndent;
    lineExtraIndent   =l_lineExtraIndent;
    lineTotalIndent   =l_lineTotalIndent;
    linetotalLineLength=l_linetotalLineLength;
    }

  /**
   * method increaseAlignLineArray.
   * 
   * Increase Align line array when too small
   */

  private void increaseAlignLineArray()
    {
    // Only the second dimension grows, by 1000 slots per call, e.g. 103 to 1103 on the first call.
    // The number of groups stays fixed.
    maxNbrOfAlignedLines +=1000;

    String[][] l_alignToken                             = new String[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines]; // first index numbers counts starting at 1
    int[][]    l_alignTokenPos                          = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int[][]    l_alignTokenLineNbr                      = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int[][]    l_alignTokenLinePos                      = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short[][]  l_alignTokenSeqCnt                       = new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short[][]  l_alignTokenBrLvl                       = new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int[]      l_alignTokenCnt                          = new int[maxNbrOfAlignmentGroups+1];
  
    // Loop starts at group 1, matching the 1-based group numbering.
    for (short i=1; i<=maxNbrOfAlignmentGroups;i++)
      {
      System.arraycopy(alignToken[i], 0, l_alignToken[i], 0,alignToken[i].length);
      System.arraycopy(alignTokenPos[i], 0, l_alignTokenPos[i], 0,alignTokenPos[i].length);
      System.arraycopy(alignTokenLineNbr[i], 0, l_alignTokenLineNbr[i], 0,alignTokenLineNbr[i].length);
      System.arraycopy(alignTokenLinePos[i], 0, l_alignTokenLinePos[i], 0,alignTokenLinePos[i].length);
      System.arraycopy(alignTokenSeqCnt[i], 0, l_alignTokenSeqCnt[i], 0,alignTokenSeqCnt[i].length);
      System.arraycopy(alignTokenBrLvl[i], 0, l_alignTokenBrLvl[i], 0,alignTokenBrLvl[i].length);
      }

    // Unlike the group rows, the count array is copied from index 0. Its length stays
    // maxNbrOfAlignmentGroups+1 because only the line dimension grows.
    System.arraycopy(alignTokenCnt, 0, l_alignTokenCnt, 0,alignTokenCnt.length);

    alignToken       =l_alignToken;
    alignTokenPos    =l_alignTokenPos;
    alignTokenLineNbr=l_alignTokenLineNbr;
    alignTokenLinePos=l_alignTokenLinePos;
    alignTokenSeqCnt =l_alignTokenSeqCnt;
    alignTokenBrLvl  =l_alignTokenBrLvl;
    alignTokenCnt    =l_alignTokenCnt;


    }


  private void examples()
    {
    }
  }
