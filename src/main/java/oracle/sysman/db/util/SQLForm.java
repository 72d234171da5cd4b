/*
 * Formats SQL text into a styled Swing document. formatSQL splits the input into tokens held in
 * parallel arrays indexed by token position. It then runs a fixed sequence of passes that mark
 * comments, literals, brackets, statements, JOIN zones and CASE zones, and a per-token pass that
 * chooses line breaks, indentation, alignment, letter case and colour before processEndOfProgam
 * writes everything into doc. All passes share instance state (the token arrays, currentTCnt,
 * currentSearchPosition and the per-run counters), so one formatSQL call must finish before the
 * next starts on the same instance. Merged or consumed tokens are not removed; they become "", and
 * every scan skips them through the getNext and getLast helpers. Setters only store options, which
 * take effect at the next formatSQL or formatSQLAsString call.
 */
package oracle.sysman.db.util;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import java.text.NumberFormat;
import java.io.StringWriter;
import javax.swing.text.StyledDocument;

/**
 * Formats SQL statements. The setters configure the formatting options;
 * formatSQLAsString formats a statement and returns the result as a string.
 */
public class SQLForm {

    /**
     * Collects the non-empty tokens joined without any separator while the table is built; its
     * string copy in unformattedStatementExtracted is compared with the output by the content
     * check in processEndOfProgam.
     */
    StringBuffer unformattedStatement;
    String unformattedStatementExtracted;
    /**
     * Raw input of the current formatSQL call, kept before tokenizing.
     */
    String unformattedSQL;
    /**
     * Receives every formatted token text in output order, without blanks, indentation or line
     * wrappers; it is used only for the whitespace-insensitive content check at the end of the
     * run.
     */
    StringBuffer formattedStatement;

    /**
     * Debug selector. Its default value "Only for Administrator" switches all debug output off;
     * any other value names a flag to colour tokens by, or a counter to print after each token.
     */
    String ti;

    boolean setDisplayOfWarningMsgWanted;    // Display special messages about incomplete SQL

    /**
     * Splits the input and returns the delimiters as tokens too; it is created by
     * splitSQLIntoTokens and drained by extractSQLBetweenQuotes.
     */
    StringTokenizer st;
    /**
     * Set per comma when both neighbours are integers written right against it, as in 1,2; such a
     * comma gets no line break and joins no comma alignment group.
     */
    boolean tIsNumericComma;

    String formatLanguageWanted;            // SQL (SQL/PLSQL)

    /**
     * Indent width of one nesting level in columns; setIndention forces it to 1 when tabs are
     * used, so one level prints as one tab character.
     */
    short spacesPerLvlWanted;
    boolean upperCaseKeywordWanted;         // True to change keywords to upper case
    boolean lowerCaseKeywordWanted;         // True to change keywords to lower case
    boolean upperCaseStatementWanted;       // True to change everything to upper case
    boolean lowerCaseStatementWanted;       // True to change everything to lower case
    boolean showIndentWanted;               // True to show the level/bracket graph
    boolean suppressSpacesWanted;           // True to remove extra blanks
    String quoteCharacterWanted;            // Quote character (normally ')
    /**
     * When true, master keywords indent their content by two levels instead of one, and the end of
     * a SQL takes the extra level back.
     */
    boolean doubleIndentionMasterKeywordWanted;
    /**
     * When false, AND and OR at the start of a line are pulled left by their own length plus one,
     * so the condition after them starts in the indent column.
     */
    boolean andOrIndentionWanted;
    boolean indentAfterSubSelectBrWanted;   // True to indent after open brace
    boolean indentAfterConditionBrWanted;   // True to indent after comparison open brace
    boolean indentJoinWanted;               // True to indent JOIN by similar lenght as SELECT of sub-select

    boolean insertEmptyLinesWanted;         // True to insert blank lines
    boolean useTabWanted;
    boolean linebreakBeforeCommaWanted;     // Line breaks around commas
    boolean linebreakAfterCommaWanted;
    boolean linebreakBeforeANDWanted;       // Line breaks around ANDs
    boolean linebreakAfterANDWanted;
    boolean linebreakBeforeConcatWanted;

    boolean linebreakAfterConcatWanted;
    boolean linebreakBeforeLineCommentWanted;

    /**
     * Host variable name built into the wrapper strings by processInitPgm, for example the name of
     * the buffer in the StringBuffer output style.
     */
    String variableNameWanted;
    /**
     * Maximum output line length, counting the line end wrapper; a token that would overflow gets
     * a forced break unless one-line mode is on. The default 9999 means practically no limit.
     */
    int lineLengthWanted;
    /**
     * A SQL whose summed token and blank length is below this value counts as small and keeps all
     * of its tokens on one line.
     */
    int smallSQLWidthWanted;
    /**
     * Number of blanks written before the indent of every output line.
     */
    int initialIndentationWanted;
    /**
     * Words delimited by '@' that processInitPgm puts in front of the built-in keyword list; they
     * are read only when a run starts.
     */
    String userKeywordsWanted;

    /**
     * Number of alignment groups. Groups are numbered 1 to 15, so every group array has one more
     * row than this value and row 0 stays unused.
     */
    short maxNbrOfAlignmentGroups=15;
    /**
     * Capacity of the second dimension of the alignment arrays; increaseAlignLineArray adds 1000
     * whenever one group fills it.
     */
    int maxNbrOfAlignedLines=103;
    /**
     * Capacities sized in extractSQLBetweenQuotes from counts taken while the token table is
     * filled.
     */
    int maxNbrOfBrackets;
    int maxNbrOfKeywords;
    int maxNbrOfSQL;
    short aligntRightAtPosition=7;                               	// space must be at least!!! maxLengthSQLKeyword+1


    /**
     * Capacity of the per-line arrays; it grows by 1000 whenever currentLineNumber reaches it.
     */
    int maxNumberOfLinesInSQL=200;
    /**
     * Per-SQL data indexed by SQL number, numbered from 1 in order of appearance, with 0 for
     * tokens outside any SQL: summed length, nesting level, first and last token index and the
     * indent of the SQL's master keyword.
     */
    int [] SQLLength;
    short [] SQLLvl;
    int [] SQLStartsAtT;
    int [] SQLEndsAtT;
    short [] SQLMasterKeywordPrimaryIndent;
    /**
     * How each SQL started: at an opening bracket, at a comment at the start of a line, or at the
     * master keyword itself; SQLIsSubSQL marks SQLs that start while another SQL is still open.
     */
    boolean [] SQLStartsByBracket;
    boolean [] SQLStartsByComment;
    boolean [] SQLStartsByKeyword;
    boolean [] SQLIsSubSQL;

    boolean oneLineSQLWanted;               // Forces one line SQL
    boolean sourceSQLEnclosedWanted;        // True to include source SQL in formatted output
    String sourceSQLEnclosedCharacterWanted;// Character(s) to enclose source
    String sourceSQLLanguageWanted;         // Informational source SQL language

    boolean colorWanted;                    // true to use colors for keywords- false for all blk
    boolean lineNumberWanted;               // true to use line no count on left
    boolean linebreakForKeywordWanted;      // true to add linebreaks for keywords
    boolean linebreakCaseWanted;            // Add linebreaks for CASE statement
    boolean linebreakCaseThenWanted;
    boolean linebreakCaseWhenWanted;
    boolean linebreakCaseAndOrWanted;
    boolean linebreakCaseElseWanted;
    boolean linebreakJoinWanted;
    boolean linebreakJoinJoinWanted;
    boolean linebreakJoinOnWanted;
    boolean replaceCommentWanted;
    boolean alignmentEqualWanted;           // Add alignment for equal
    boolean alignmentOperatorWanted;        // Add alignment for operator
    boolean alignmentAsWanted;              // Add alignment for column alias
    boolean alignmentCommaWanted;           // Add alignment for columns separated by comma
    boolean alignmentCommentWanted;         // Add alignment for comment column
    boolean alignmentConcatWanted;          // Add alignment for || (SQL string concat)
    boolean alignmentDeclarationWanted;     // Add alignment for data declaration (CHAR VARCHAR2 or similar data types)
    boolean alignmentKeywordWanted;         // Add alignment for condition
    boolean suppressCommentWanted;          // Ignore all comments
    boolean suppressLinebreakWanted;        // Suppress user inserted linebreaks
    String bracketSpacesWanted;             // Spacing inside parentheses
    String commaSpacesWanted;               // Spacing around comma
    String equalSpacesWanted;

    /**
     * Colour code per token. processEndOfProgam maps 2 to blue, 4 to black, 5 to green, 6 to red,
     * 8 to pink, 9 to grey, 10 to dark green, 11 to bold, 12 to dark grey and any other code to
     * black.
     */
    short [] tIsColor;

    /**
     * Blanks before each token: first counted from the input, then rewritten by the spacing
     * options, the keyword padding and the alignment passes.
     */
    short [] tNbrOfPrecedingBlanks;
    /**
     * Line breaks found before each token in the input; with suppressSpacesWanted,
     * addDeleteSpacesInTTable caps the value at 1.
     */
    short [] tNbrOfPrecedingLinebreakInputSQL;
    /**
     * Line breaks to write before each token; analyseGeneralRulesForT sets the final value and
     * processEndOfProgam replays it.
     */
    short [] tNbrOfPrecedingLinebreakOutputSQL;

    /**
     * Per-bracket data indexed by bracket number. Numbers are handed out in order of appearance to
     * real brackets and to the pseudo brackets opened by master keywords; 0 is the context outside
     * any bracket.
     */
    short [] brLvl;
    short [] brPrimaryIndent;
    short [] brMaxLengthSQLKeyword;
    boolean [] brSurroundsCompleteSQL;
    /**
     * True for brackets opened implicitly by a master keyword; a closing parenthesis met inside
     * one is assigned back to the last real bracket on the same level.
     */
    boolean [] brIsPseudoBracket;
    boolean [] brSurroundsSQL;
    boolean [] brSurroundsCondition;
    boolean [] brSurroundsCase;
    /**
     * Marks brackets holding a list, such as the column list of an INSERT or the values after
     * VALUES; they get their own lines and their commas may break.
     */
    boolean [] brAfterSQLMasterKeyword;
    /**
     * When true, commas directly inside the bracket may get line breaks and take part in comma
     * alignment.
     */
    boolean [] brWithCommaLineBreak;
    /**
     * Last formatting-relevant token before the bracket opened, usually a function name; rules use
     * it to recognise brackets of DECODE, OVER, EXTRACT and CAST.
     */
    String [] brPrecedingT;
    /**
     * Master keyword met inside each bracket; for an opening parenthesis,
     * brPrecedingSQLMasterKeyword holds the master keyword of the bracket that encloses it.
     */
    String [] brSQLMasterKeyword;
    String [] brPrecedingSQLMasterKeyword;

    /**
     * Token texts indexed 1 to numberOfTsInOriginalSQL. Slot 0 and slot numberOfTsInOriginalSQL +
     * 1 are sentinels, and "" marks a token that was merged into another or consumed.
     */
    String [] t;
    /**
     * Per-token zone flags. A Start flag marks where a zone opens, In flags cover every token of
     * the zone including both ends, and an End flag marks its last token. A zone carries from one
     * non-empty token to the next until a token with the End flag is passed.
     */
    boolean [] tIsEndBlock;
    boolean [] tIsEndCase;
    boolean [] tIsEndDoubleQuotes;
    boolean [] tIsEndComment;
    boolean [] tIsEndLineComment;
    boolean [] tIsEndParaComment;
    boolean [] tIsEndLiteral;
    boolean [] tIsEndOfCompleteSQL;
    boolean [] tIsEndOfaSQL;
    boolean [] tIsEndSmallSQL;
    boolean [] tIsEndJOIN;


    boolean [] tIsInBlock;
    boolean [] tIsInCase;
    boolean [] tIsInDoubleQuotes;
    boolean [] tIsInComment;
    boolean [] tIsInLineComment;
    boolean [] tIsInLiteral;
    /**
     * True for every token inside a comment, literal, square bracket block or double-quoted name;
     * the formatting rules keep their text and spacing as written.
     */
    boolean [] tIsInNonFormatZone;
    boolean [] tIsInParaComment;
    boolean [] tIsInQuotes;
    boolean [] tIsInaSQL;
    boolean [] tIsInSmallSQL;
    boolean [] tIsInJOIN;
    
    /**
     * Set during formatting when a rule records the token with addNewSQLKeyword; it drives keyword
     * case, colour and keyword alignment.
     */
    boolean [] tIsKeyword;

    boolean [] tIsStartBlock;
    boolean [] tIsStartCase;
    boolean [] tIsStartDoubleQuotes;
    boolean [] tIsStartComment;
    boolean [] tIsStartLineComment;
    boolean [] tIsStartParaComment;
    boolean [] tIsStartLiteral;
    boolean [] tIsStartOfaSQL;
    boolean [] tIsStartSmallSQL;
    boolean [] tIsStartJOIN;

    /**
     * Bracket number and SQL number of each token; 0 means no bracket and no SQL respectively.
     */
    int [] tBelongsToBr;
    short [] tBelongsToSQL;

    /**
     * Marks procedural keywords found by the stored-procedure rule methods; outside a SQL they are
     * coloured with code 10.
     */
    boolean [] tIsSPKeyword;
    /**
     * Set on structure keywords such as FROM or WHERE. When linebreakForKeywordWanted is off, the
     * break after them is dropped and the next token is padded to the indent column instead.
     */
    boolean [] tCanGetLineBreakAfter;
    boolean [] tIsCaseKeyword;
    /**
     * The last procedural master word, such as Procedure, Function, Declare, IS or AS, seen in the
     * current statement. processSingleToken copies it forward token by token and the ; rule clears
     * it.
     */
    String [] tLastFoundSPMasterKeywordInThisStatement;
    /**
     * True when the token runs through analyseGeneralRulesForT and is written by
     * processEndOfProgam; false for suppressed comments and for every piece of a literal, block or
     * quoted name except the last.
     */
    boolean [] analyseGeneralRulesForT;

    /**
     * Explanations gathered while formatting; they are shown below the output when the content
     * check finds a change and warning display is on.
     */
    String warningMsgReason;
    String warningMsgBottom;
    String warningMsgTop;

    /**
     * Per output line, indexed by line number from 1: the nesting indent, the extra indent used
     * for keyword alignment, their sum clamped at 0, and the line length reached so far.
     */
    short [] lineTotalIndent=new short[maxNumberOfLinesInSQL];
    short [] linePrimaryIndent=new short[maxNumberOfLinesInSQL];
    short [] lineExtraIndent=new short[maxNumberOfLinesInSQL];
    int [] linetotalLineLength=new int[maxNumberOfLinesInSQL];


    /**
     * Number of the output line being filled; it counts every line break decided so far in this
     * run.
     */
    int currentLineNumber;
    /**
     * Look-back trackers over formatted tokens outside non-format zones, updated at the end of
     * processSingleToken; the Pos fields hold the matching token indexes.
     */
    String lastNoNullNoBracketNoCommentT;
    String lastNoNullNoCommentT;
    String lastNoNullBeforeComment;
    int lastNoNullBeforeCommentPos;
    String last2NoNullBeforeComment;
    int lastNoNullNoCommentTPos;
    String last2NoNullNoCommentT;
    int last2NoNullNoCommentTPos;
    int lastNonBlankBracketTCnt;

    /**
     * Index of the token being processed. Every pass shares it, so each pass resets it before its
     * own loop.
     */
    int currentTCnt;
    /**
     * Output parameter of every getNext and getLast helper: the index where the search stopped.
     * The Pos helpers return it, so any helper call overwrites the value left by an earlier one.
     */
    int currentSearchPosition;
    /**
     * Number of stored tokens; every pass loops from 1 up to this value.
     */
    int numberOfTsInOriginalSQL;

    /**
     * Keywords recorded by addNewSQLKeyword in the order met; the AND rule reads the entry
     * recorded just before the current one.
     */
    String [] keyword;
    int numberOfKeywordsFoundInSQL;
    String functions;
    /**
     * Command words that, at the start of an input line outside a SQL, get a line of their own in
     * the procedural rules.
     */
    String functionsSQLPLUS="@accept@append@archive@attribute@break@btitle@change@clear@commit@column@compute@connect@copy@define@del@describe@disconnect@edit@execute@exit@get@help@host@input@list@password@pause@print@prompt@quit@recover@remark@repfooter@repheader@rollback@run@save@set@show@shutdown@spool@start@startup@store@timing@ttitle@undefine@variable@whenever@";
    /**
     * Data type words. An IS or AS followed by one of them is read as a declaration rather than a
     * section start, and these words form alignment group 3.
     */
    String varTypes="@varchar2@varchar@varray@integer@char@binary@decimal@real@dec@smallint@int@tinyint@decimal@datetime@numeric@boolean@constant@%type@%rowtype@number@";

    /**
     * Current nesting indent in columns; it changes by the before and after levels of each token
     * and is never allowed below 0.
     */
    short numberOfPrimaryIndentSpaces;
    /**
     * Per-token indent changes counted in levels and reset for every token; the Before values
     * apply before the token's line is laid out, the After values once the token is placed.
     */
    short reduceIndentLevelsBeforeT;
    short reduceIndentLevelsAfterT;
    short addIndentLevelsBeforeT;
    short addIndentLevelsAfterT;
    /**
     * Line breaks wanted before and after the current token. The rule methods assign rather than
     * add, so the rule that runs last decides.
     */
    short numberOfLinebreaksBeforeT;
    short numberOfLinebreaksAfterT;
    /**
     * Carries numberOfLinebreaksAfterT of one token over into numberOfLinebreaksBeforeT of the
     * next one.
     */
    short prevlinebreakAfterT;
    boolean lineBreakmaxLineLengthExceeded;
    /**
     * Columns used in the current output line; reset to the line's total indent at every line
     * break.
     */
    int currentLineLength;
    /**
     * Commas met in the current output line, reset at each line break and compared with
     * nbrCommasPerLineWanted, which stays 0 unless setNumCommas is called.
     */
    short nbrCommasPerLine;
    int nbrCommasPerLineWanted;

    /**
     * Alignment records per group 1 to 15 and per entry: token text, token index, output line,
     * column of the aligned edge, run length on consecutive lines and bracket level. alignTokenCnt
     * holds the next free entry of each group.
     */
    String [][]alignToken=new String[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [][]alignTokenPos=new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [][]alignTokenLineNbr=new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [][]alignTokenLinePos=new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short [][]alignTokenSeqCnt=new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short [][]alignTokenBrLvl=new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [] alignTokenCnt=new int[maxNbrOfAlignmentGroups+1];
    
    /**
     * Wrappers written at the start of the output, before each line, after each line and at the
     * very end; processInitPgm sets them from formatLanguageWanted.
     */
    String SQLStart;
    String SQLLineStart;
    String SQLLineEnd;
    String SQLEnd;
    
    /**
     * Accumulators that glue the pieces of a multi-token literal, square bracket block or quoted
     * name into its last token, together with the blank count of its first piece.
     */
    String literalString;
    short literalNbrOfPrecedingBlanks;
    String blockString;
    short blockNbrOfPrecedingBlanks;
    String doubleQuoteString;
    short doubleQuoteNbrOfPrecedingBlanks;

	/**
	 * Set when any comment zone is found; it lets the content check explain a change caused by
	 * suppressed comments.
	 */
	boolean statementContainsComment;
	boolean lineCommentReplaced;
	
	/**
	 * Procedural context flags used to decide indent reductions at BEGIN, SET, FUNCTION and at the
	 * end of a cursor's SQL.
	 */
	boolean insideSP_IS;
	boolean insideSP_DECLARE;
	boolean insideSPCursor;
	boolean insidePLSQLFunction;

    /**
     * Document that receives the output; formatSQL appends to it and returns it.
     */
    Document doc;
    /**
     * Text styles; processInitPgm sets their colours and bold flags at the start of every run.
     */
    SimpleAttributeSet pinkSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet darkgreySimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet darkgreenSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet redSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet blueSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet blackSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet greenSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet greySimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet boldSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet nonboldSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet currentSimpleAttributeSet=new SimpleAttributeSet();
    SimpleAttributeSet bracketColorSimpleAttributeSet=new SimpleAttributeSet();

    Color [] bracketColor={Color.ORANGE,Color.BLUE,Color.MAGENTA,Color.BLACK,Color.GREEN,Color.RED,Color.CYAN,Color.PINK};

    /**
     * Eight, the length of bracketColor; bracket levels are taken modulo this value to get their
     * colour codes.
     */
    short numberBracketColors=(short)bracketColor.length;

    // No argument constructor
    public SQLForm() {
        // Options get their defaults first; this form then creates an empty DefaultStyledDocument
        // for the output.
        setDefaultGUIValues();
        doc = new DefaultStyledDocument();
    }


    // Constructor to set default values and use the given document
    public SQLForm(Document idoc) {
        setDefaultGUIValues();
        // The given document receives the output, and formatSQLAsString clears it before every
        // run.
        doc = idoc;
    }

    /**
     * Resets every option to its default value. Only the constructors call it, not formatSQL, so
     * options changed by the setters persist across runs.
     */
    protected void setDefaultGUIValues() {
        // The default debug selector turns off all debug colouring and all debug text.
        ti="Only for Administrator";
        setDisplayOfWarningMsgWanted=false;
        formatLanguageWanted="SQL";
        // Eight columns per level by default, one more than aligntRightAtPosition, the right edge
        // used for keyword alignment.
        spacesPerLvlWanted=8;
        upperCaseKeywordWanted=true; 
        lowerCaseKeywordWanted=false; 
        upperCaseStatementWanted=false; 
        lowerCaseStatementWanted=false;   
        showIndentWanted=false;             
        suppressSpacesWanted=true;         
        quoteCharacterWanted="'"; 
        doubleIndentionMasterKeywordWanted=false;
        andOrIndentionWanted=false;
        useTabWanted=false;
        insertEmptyLinesWanted=true;      
        linebreakBeforeCommaWanted=false;   
        linebreakAfterCommaWanted=true;    
        linebreakBeforeANDWanted=true;    
        linebreakAfterANDWanted=false;     
        indentAfterSubSelectBrWanted=true;  
        indentAfterConditionBrWanted=true;
        oneLineSQLWanted=false;            
        sourceSQLEnclosedWanted=false;     
        sourceSQLEnclosedCharacterWanted="\"";
        // The default page width is so large that line length practically never forces a break.
        lineLengthWanted=9999;
        colorWanted=true;
        lineNumberWanted=false;
        linebreakForKeywordWanted=true;
        linebreakCaseWanted=false;
        smallSQLWidthWanted=80;
        alignmentEqualWanted=true;
        alignmentOperatorWanted=true;
        sourceSQLLanguageWanted="Any SQL";
        alignmentKeywordWanted=false;
        suppressCommentWanted=false;
        // The three spacing defaults match none of the recognised spacing values, so the spacing
        // of the input is kept.
        bracketSpacesWanted="unchangedSpaceInsideBracket";
        commaSpacesWanted="unchangedSpaceComma";
        equalSpacesWanted="unchangedEqualComma";

        linebreakBeforeLineCommentWanted=false;

        alignmentAsWanted=true;
        alignmentCommentWanted=true;
        alignmentDeclarationWanted=true;
        linebreakCaseThenWanted=true;
        linebreakCaseElseWanted=true;
        variableNameWanted="SQL";
        linebreakCaseWhenWanted=true;
        linebreakCaseAndOrWanted=true;
        replaceCommentWanted=false;
        linebreakBeforeConcatWanted=true;
        linebreakAfterConcatWanted=false;
        alignmentConcatWanted=true;
        suppressLinebreakWanted=false;
        linebreakJoinWanted=true;
        linebreakJoinJoinWanted=true;
        linebreakJoinOnWanted=true;
    	alignmentCommaWanted=true;
    	indentJoinWanted=false;
        initialIndentationWanted=0;
    }

    // setCase(False,False) > unchanged, setCase(True,False) > upper case keywords only, setCase(False,True) > whole SQL to upper case
    public void setCase(boolean iuppertIsCaseKeywordWanted, boolean iupperCaseStatementWanted) {	
        upperCaseKeywordWanted=iuppertIsCaseKeywordWanted;	
        upperCaseStatementWanted=iupperCaseStatementWanted;
    }

    // setLowerCase(False) > unchanged, setLowerCase(True) > whole SQL to lower case
    public void setLowerCase(boolean ilowerCaseStatementWanted) {	
        lowerCaseStatementWanted=ilowerCaseStatementWanted;	
    }

    // setLowerCaseKeyword(False) > unchanged, setLowerCaseKeyword(True) > keywords to lower case
    public void setLowerCaseKeyword(boolean ilowerCaseKeywordWanted) {	
        lowerCaseKeywordWanted=ilowerCaseKeywordWanted;	
    }

    // setGraphLevel(True) > show the bracket level graph
    public void setGraphLevel(boolean ishowIndentWanted) {	
        showIndentWanted=ishowIndentWanted;
    }

    // setSuppressSpace(True) > remove extra spaces inside SQL
    public void setSuppressSpace(boolean isuppressSpacesWanted, String iquoteCharacterWanted) {	
        suppressSpacesWanted=isuppressSpacesWanted;
        quoteCharacterWanted=iquoteCharacterWanted;
    }

    // setSuppressSpace(True) > remove extra spaces inside SQL
    public void setSuppressSpace(boolean isuppressSpacesWanted) {	
        suppressSpacesWanted=isuppressSpacesWanted;
    }

    public void setQuoteCharacter(String iquoteCharacterWanted) {	
        quoteCharacterWanted=iquoteCharacterWanted;
    }

    public void setInitialIndentation(int iinitialIndentationWanted) {	
        initialIndentationWanted=iinitialIndentationWanted;
    }

    public void setIndention(int iSpacesPerLvlWanted,boolean iuseTabWanted) {	
        spacesPerLvlWanted=(short)iSpacesPerLvlWanted;
        useTabWanted=iuseTabWanted;
        // Tabs make one level one column, so each indent column prints as a tab. Otherwise a level
        // wider than the alignment column moves that column to width minus one: 10 columns give
        // aligntRightAtPosition 9, while 4 keep the initial 7.
        if (useTabWanted) {spacesPerLvlWanted=1;}
		else if (spacesPerLvlWanted>aligntRightAtPosition) {aligntRightAtPosition=(short)(spacesPerLvlWanted-1);}
        }

    /**
     * Number of commas that may stand on one line in a list bracket before a break; with the
     * default 0 every comma in such a bracket qualifies.
     */
    public void setNumCommas(int inbrCommasWanted) {	
        nbrCommasPerLineWanted=inbrCommasWanted;
    }

    public void setSuppressEmptyLine(boolean isuppressEmptyLineswanted) {	
        // True keeps double breaks such as the blank lines around UNION; false caps every break
        // count above one at one, except inside paragraph comments.
        insertEmptyLinesWanted=isuppressEmptyLineswanted;
    }

    // ilinebreakBeforeComma =True : new line before comma 
    public void setLineBreak(boolean ilinebreakBeforeCommaWanted, boolean ilinebreakAfterCommaWanted,
    boolean ilinebreakBeforeANDCheckbox, boolean ilinebreakAfterANDCheckbox,
	boolean ilinebreakBeforeSelectBrWanted, boolean ilinebreakForConditionBrWanted) {	
        linebreakBeforeCommaWanted=ilinebreakBeforeCommaWanted;
        linebreakAfterCommaWanted=ilinebreakAfterCommaWanted;
        linebreakBeforeANDWanted=ilinebreakBeforeANDCheckbox;
        linebreakAfterANDWanted=ilinebreakAfterANDCheckbox;
        // The last two parameters set the indent options for subquery and condition brackets,
        // which also decide whether those brackets stand on lines of their own.
        indentAfterSubSelectBrWanted=ilinebreakBeforeSelectBrWanted;
        indentAfterConditionBrWanted=ilinebreakForConditionBrWanted;
    }
	 
    public void setLinebreakBeforeConcat(boolean ilinebreakBeforeConcatWanted) {	
        linebreakBeforeConcatWanted=ilinebreakBeforeConcatWanted;
    }

    public void setLinebreakAfterConcat(boolean ilinebreakAfterConcatWanted) {	
        linebreakAfterConcatWanted=ilinebreakAfterConcatWanted;
    }


    public void setSourceSQLLanguage(String isourceSQLLanguage) {	
        sourceSQLLanguageWanted=isourceSQLLanguage;
    }

    public void setFormatLanguage(String iformatLanguageWanted) {	
        formatLanguageWanted=iformatLanguageWanted;
    }

    public void setOneLineSQL(boolean ioneLineSQLWanted) {	
        oneLineSQLWanted=ioneLineSQLWanted;
    }

    public void setSourceSQL(boolean isourceSQLEnclosedWanted,String isourceSQLEnclosedCharacterWanted) {
        sourceSQLEnclosedWanted=isourceSQLEnclosedWanted;
        sourceSQLEnclosedCharacterWanted=isourceSQLEnclosedCharacterWanted;
        // A blank or empty enclosing character falls back to a double quote, because the tokenizer
        // splits on it and extractSQLBetweenQuotes switches between inside and outside at every
        // occurrence.
        if (sourceSQLEnclosedWanted && (sourceSQLEnclosedCharacterWanted.equalsIgnoreCase(" ") || sourceSQLEnclosedCharacterWanted.equalsIgnoreCase(""))) {sourceSQLEnclosedCharacterWanted="\"";}
    }

    public void setti(String iti) {	
        // Selects the debug output described at ti.
        ti=iti;
    }
	
	public void setdoubleIndentionMasterKeyword(boolean idoubleIndentionMasterKeywordWanted) {	
        doubleIndentionMasterKeywordWanted=idoubleIndentionMasterKeywordWanted;
    }

	public void setAndOrIndention(boolean iandOrIndentionWanted) {	
        andOrIndentionWanted=iandOrIndentionWanted;
    }

    public void setPageWidth(int ilineLengthWanted) {	
        // Limit checked by analyseGeneralRulesForT, including the length of the line end wrapper.
        lineLengthWanted=ilineLengthWanted;
    }

    public void setColor(boolean icolorWanted) {	
        colorWanted=icolorWanted;
    }

    public void setLineNumber(boolean ilineNumberWanted) {	
        lineNumberWanted=ilineNumberWanted;
    }

    public void setLinebreakKeyword(boolean ilinebreakForKeywordWanted) {	
        linebreakForKeywordWanted=ilinebreakForKeywordWanted;
    }
    
    public void setLinebreakCase(boolean ilinebreakCaseWanted) {	
        linebreakCaseWanted=ilinebreakCaseWanted;
    }
    public void setLinebreakCaseThen(boolean ilinebreakCaseThenWanted) {	
        linebreakCaseThenWanted=ilinebreakCaseThenWanted;
    }
    public void setLinebreakCaseWhen(boolean ilinebreakCaseWhenWanted) {	
        linebreakCaseWhenWanted=ilinebreakCaseWhenWanted;
    }
    public void setLinebreakCaseAndOr(boolean ilinebreakCaseAndOrWanted) {	
        linebreakCaseAndOrWanted=ilinebreakCaseAndOrWanted;
    }
    public void setLinebreakCaseElse(boolean ilinebreakCaseElseWanted) {	
        linebreakCaseElseWanted=ilinebreakCaseElseWanted;
    }
	
	public void setLinebreakJoin(boolean ilinebreakJoinWanted) {	
        linebreakJoinWanted=ilinebreakJoinWanted;
    }
    public void setLinebreakJoinJoin(boolean ilinebreakJoinJoinWanted) {	
        linebreakJoinJoinWanted=ilinebreakJoinJoinWanted;
    }
    public void setLinebreakJoinOn(boolean ilinebreakJoinOnWanted) {	
        linebreakJoinOnWanted=ilinebreakJoinOnWanted;
    }

    public void setAlignmentEqual(boolean ialignmentEqualWanted) {	
        alignmentEqualWanted=ialignmentEqualWanted;
    }

    public void setAlignmentOperator(boolean ialignmentOperatorWanted) {	
        alignmentOperatorWanted=ialignmentOperatorWanted;
    }
	public void setAlignmentAs(boolean ialignmentAsWanted) {	
        alignmentAsWanted=ialignmentAsWanted;
    }
	public void setAlignmentComma(boolean ialignmentCommaWanted) {	
        alignmentCommaWanted=ialignmentCommaWanted;
    }
	
	public void setAlignmentComment(boolean ialignmentCommentWanted) {	
        alignmentCommentWanted=ialignmentCommentWanted;
    }
	public void setAlignmentConcat(boolean ialignmentConcatWanted) {	
        alignmentConcatWanted=ialignmentConcatWanted;
    }
	public void setAlignmentDeclaration(boolean ialignmentDeclarationWanted) {	
        alignmentDeclarationWanted=ialignmentDeclarationWanted;
    }
	
	
	public void setAlignmentKeyword(boolean ialignmentKeywordWanted) {	
        alignmentKeywordWanted=ialignmentKeywordWanted;
    }
	 
    public void setSuppressComment(boolean isuppressCommentWanted) {
        suppressCommentWanted=isuppressCommentWanted;
    }

    public void setSuppressLinebreak(boolean isuppressLinebreakWanted) {
        suppressLinebreakWanted=isuppressLinebreakWanted;
    }

    public void setReplaceComment(boolean ireplaceCommentWanted) {
        replaceCommentWanted=ireplaceCommentWanted;
    }

    // Return formatted SQL as string
    public String formatSQLAsString(String iunformattedStatement) {
        String SQLAsString;
        try {
            // Clear current formatted statement
            doc.remove(0, doc.getLength());
            // Format new statement
            doc = formatSQL(iunformattedStatement);
            SQLAsString = doc.getText(0, doc.getLength());
        } catch (Exception e) {
            SQLAsString = " ";
        }
        return SQLAsString;
    }

    // setBracketSpaces, default unchangedSpaceInsideBracket
    public void setBracketSpaces(String ibracketSpacesWanted) {
        // Recognised values are noSpacesAroundBracket, oneSpaceInsideBracket,
        // oneSpaceOutsideBracket and oneSpaceAroundBracket; any other value keeps the spacing of
        // the input.
        bracketSpacesWanted=ibracketSpacesWanted;
    }

    // setCommaSpaces, default unchangedSpaceComma
    public void setCommaSpaces(String icommaSpacesWanted) {
        // Recognised values are noSpacesAroundComma, oneSpaceAfterComma, oneSpaceBeforeComma and
        // oneSpaceAroundComma; any other value keeps the input spacing.
        commaSpacesWanted=icommaSpacesWanted;
    }

    // setEqualSpaces, default unchangedEqualComma
    public void setEqualSpaces(String iequalSpacesWanted) {
        // Recognised values are noSpacesAroundEqual and oneSpaceAroundEqual; they apply to
        // comparison, assignment and arithmetic operators alike.
        equalSpacesWanted=iequalSpacesWanted;
    }


  public void setSmallSQLWidth(int ismallSQLWidthWanted){
      // SQLs with a summed token length below this many characters stay on one line.
      smallSQLWidthWanted = ismallSQLWidthWanted;
    }

  public void setLinebreakBeforeLineComment(boolean ilinebreakBeforeLineCommentWanted){ 
     linebreakBeforeLineCommentWanted = ilinebreakBeforeLineCommentWanted;
    }

  public void setVariableName(String ivariableNameWanted){
       // Used by processInitPgm when it builds the wrappers of the next run.
       variableNameWanted = ivariableNameWanted;  
    }

  public void setDisplayOfWarningMsg(boolean isetDisplayOfWarningMsgWanted){ 
    setDisplayOfWarningMsgWanted = isetDisplayOfWarningMsgWanted;
    }
    
  public void setIndentJoin(boolean isetIndentJoinWanted){
     indentJoinWanted = isetIndentJoinWanted;
    }

  public void setUserKeywords(String iuserKeywordsWanted){
     // Entries must be lowercase and delimited by '@', because isIn lowercases only the token;
     // "@myfunc" makes myfunc a keyword from the next run on.
     userKeywordsWanted = iuserKeywordsWanted;  
    }




  /**
   * Runs the passes in a fixed order, and each pass reads flags written by earlier ones: bracket
   * levels must exist before SQL zones, SQL zones before JOIN zones and small-SQL lengths, and all
   * of them before the token table is formatted.
   */
  public Document formatSQL(String p_unformattedStatement){

    
    unformattedSQL = p_unformattedStatement;
    // Rebuilds styles, wrapper strings and the keyword list from the options as they stand now.
    processInitPgm();
    
    
    // Fresh buffers for this run; extractSQLBetweenQuotes appends the extracted input to
    // unformattedStatement.
    formattedStatement = new StringBuffer();
    unformattedStatement = new StringBuffer();
    
    splitSQLIntoTokens(unformattedSQL);
    // Allocates all per-token, per-SQL and per-bracket arrays from the tokenizer's count and fills
    // the token table.
    extractSQLBetweenQuotes();
    concatenateCommentDelimiter();
    concatenateEscapedCharacters();

    // Resets the flags of slots 0 to numberOfTsInOriginalSQL, including the non-false defaults
    // such as colour 4 and the empty master word.
    init_tIsIn_Flags();
    determine_tIsInNonFormatZone_Flags();
    removeHardLinebreakBeforeFormatting();
    
    // Operator pairs are joined only after zones are known, so pieces inside literals and comments
    // stay apart.
    concatenateSpecialTokens();
    

    // Bracket numbers and levels are needed by every later structural pass.
    determine_bracketLevel();
    
    determine_bracketPrecedingMasterSQLKeyword();
    
    determine_bracketCategory();
    
    // Multi-word keywords are joined only now, so the bracket passes saw words such as ORDER and
    // BY as separate tokens.
    concatKeywords();



    
    

    
    determine_tIsInSQL_Flag();

    



    determine_tIsInJOIN_Flag();
    



    
    // Spacing runs after the SQL and JOIN zones and before the small-SQL lengths, which count the
    // adjusted blanks.
    addDeleteSpacesInTTable(); 



    
    determine_maxKeywordLength(); 



    
    determine_tIsInSmallSQL_Flag(); 


    
      // Reads the flag of the first non-empty token. That single
      // flag selects one CASE analysis for the whole text.
      if (tIsInaSQL[getCurrentNoNullPos(1)]) 
          determine_SQL_tIsInCase_Flag(); 
      else
          determine_SP_tIsInCase_Flag();


    
      // Decides breaks, indents, alignment, case and colour token by token.
      formatTokenTable();
      // Writes the formatted tokens, wrappers and warnings into doc.
      processEndOfProgam();
      
    return doc;
      
  }

private void processInitPgm(){

        
   
      StyleConstants.setForeground(pinkSimpleAttributeSet, Color.PINK);      
      StyleConstants.setForeground(redSimpleAttributeSet, Color.RED);    
      StyleConstants.setForeground(blackSimpleAttributeSet, Color.BLACK); 
      StyleConstants.setForeground(greySimpleAttributeSet, Color.GRAY);       
      StyleConstants.setForeground(darkgreySimpleAttributeSet, Color.DARK_GRAY);      
      // Dark green is a custom RGB colour; it is used for procedural keywords outside a SQL (code
      // 10).
      StyleConstants.setForeground(darkgreenSimpleAttributeSet, new Color(100,140,140));        
      StyleConstants.setForeground(greenSimpleAttributeSet, Color.GREEN);        
      StyleConstants.setForeground(blueSimpleAttributeSet, Color.BLUE);  
      
      StyleConstants.setBold(boldSimpleAttributeSet, true); 
      StyleConstants.setBold(nonboldSimpleAttributeSet, false); 

    
  
  
         
      // Each branch sets the four wrappers for one output style; a value that matches no branch
      // leaves them as the previous run set them. The plain SQL style only ends each line with a
      // newline.
      if (formatLanguageWanted.equalsIgnoreCase("SQL")){             
         SQLStart = "";
         SQLLineStart = "";
         SQLLineEnd = "\n";  
         SQLEnd = "";      
         }
         
      // E.g. with variable name SQL the lines select a and from t become StringBuffer SQL = new
      // StringBuffer(); then SQL.append("select a \n"); and SQL.append("from t"); because the
      // first line gets only the line start, later lines get the line end plus the line start, and
      // SQLEnd closes the last line.
      if (formatLanguageWanted.equalsIgnoreCase("Java StringBuffer")){             
         SQLStart = "StringBuffer " + variableNameWanted + " = new StringBuffer();\n";
         SQLLineStart = variableNameWanted + ".append(\"";
         SQLLineEnd = " \\n\");\n";  
         SQLEnd = "\");";      
         }  
    
      
      if (formatLanguageWanted.equalsIgnoreCase("Java String")){ 
         SQLStart = variableNameWanted +  " = \"\" +\n";
         SQLLineStart = "\"";
         SQLLineEnd = " \" +\n";  
         SQLEnd = "\"";               
         }

      if (formatLanguageWanted.equalsIgnoreCase("Java String 2")){                     
         SQLStart =  variableNameWanted +  " = \"\" \n"; 
         SQLLineStart =  "+\"";
         SQLLineEnd =  " \" \n";  
         SQLEnd = "\""; 
         }

      if (formatLanguageWanted.equalsIgnoreCase("MSSQL String")){                     
         SQLStart =  "SELECT @" + variableNameWanted +  " = "; 
         SQLLineStart =  "N'";
         SQLLineEnd =  "' +\n";  
         SQLEnd = "'"; 
         }
    
          
      if (formatLanguageWanted.equalsIgnoreCase("C# StringBuilder")){             
         SQLStart = "StringBuilder " + variableNameWanted + " = new StringBuilder();\n";
         SQLLineStart = variableNameWanted + ".Append(\"";
         SQLLineEnd = " \");\n";  
         SQLEnd = "\");";      
         }                    
         
         
      if (formatLanguageWanted.equalsIgnoreCase("VB String (1)") ||
      formatLanguageWanted.equalsIgnoreCase("ASP_not_used_anymore")){ 
         SQLStart = variableNameWanted +  " = \"\"\n"; 
         SQLLineStart = variableNameWanted + " = " + variableNameWanted + " & \"";
         SQLLineEnd = " \"\n";  
         SQLEnd = "\"";               
         }
         
      if (formatLanguageWanted.equalsIgnoreCase("VB StringBuilder") ||
      formatLanguageWanted.equalsIgnoreCase("ASP StringBuilder")){ 
         SQLStart = "Dim " + variableNameWanted +  " As New StringBuilder\n"; 
         SQLLineStart = variableNameWanted + ".Append(\"";
         SQLLineEnd = " \")\n";  
         SQLEnd = "\")";               
         }

         
      if (formatLanguageWanted.equalsIgnoreCase("VB String (2)")){
       SQLStart =  variableNameWanted + "= \"\" & _\n";  
       SQLLineStart =  "\"";  
       SQLLineEnd =  " \" & _\n";  
       SQLEnd = "\""; 
       }
      
      if (formatLanguageWanted.equalsIgnoreCase("VB String (3)")){
       SQLStart =  variableNameWanted + " = \"\"\n";  
       SQLLineStart = variableNameWanted +  " = " + variableNameWanted + " & \"";
       SQLLineEnd =  " \" & vbcrlf \n";  
       SQLEnd = "\""; 
       }
     
      if (formatLanguageWanted.equalsIgnoreCase("VB String (4)")){
       SQLStart =  variableNameWanted + " = \"\"\n";  
       SQLLineStart = variableNameWanted +  " = " + variableNameWanted + " & \"";
       SQLLineEnd =  " \" & Chr$(13) \n";  
       SQLEnd = "\""; 
       }

      if (formatLanguageWanted.equalsIgnoreCase("Pascal String")){                     
         SQLStart = variableNameWanted +  " := '' \n"; 
         SQLLineStart = "+'";
         SQLLineEnd = " ' \n";  
         SQLEnd = "';"; 
         }
    
   
      if (formatLanguageWanted.equalsIgnoreCase("PHP String")){                     
         SQLStart = "$" + variableNameWanted +  "  = \"\";\n"; 
         SQLLineStart = "$" + variableNameWanted +" .= \"";
         SQLLineEnd =  " \";\n";  
         SQLEnd = "\";"; 
         }
    
      if (formatLanguageWanted.equalsIgnoreCase("Concatenated SQL")){
        SQLStart = variableNameWanted + "=\"\" \n";
         SQLLineStart = "||\"";
         SQLLineEnd = " \" \n";  
         SQLEnd = "\"";       
         }    





    
     // Known keywords, each delimited by '@', preceded by the user's own keywords
     functions = 
     userKeywordsWanted +
       
     "@abs@add@after@alias@all@alter@and@any@as@asc@atomic@avg@begin@between"
     + "@binary@blob@boolean@break@by@call@cascade@case@cast@char@char_convert"
     + "@character@check@checkpoint@clob@close@coalesce@comment@commit@connect"
     + "@constraint@continue@convert@count@create@cross@current@current_date"
     + "@current_time@current_timestamp"
     + "@cursor@date@dateadd@datediff@datename@datepart@datetime@day@dba"
     + "@dbspace@dbo@deallocate@dec@decimal@declare@decode@default@delete@desc"
     + "@distinct@do@double@drop@each@else@elseif@encrypted@end@endif@escape"
     + "@exception@exec@execute@exists@exit@fetch@first@float@for@foreign@from"
     + "@full@function@getdate@getutcdate@goto@grant@group"
     + "@having@holdlock@identified@if@in@index@initial@inner@inout@insert"
     + "@instead@int@integer@into@is@isolation@join@key@left@len@length@like"
     + "@lock@loop@long@match@max@min@membership@message@mode@modify@month@named"
     + "@natural@nclob@new@next@noholdlock@not@ntext@null@nullif@number@numeric"
     + "@nvl@of@off@old@on@open@option@options@or@order@others@out@outer"
     + "@package@passthrough@pctincrease@precision@prepare@primary@print" 
     + "@privileges@proc@procedure@raiserror@readtext@real@reference" 
     + "@references@referencing@release@remote@rename@replace@resource@restrict" 
     + "@return@revoke@right@rollback@round@save@savepoint@schedule@select" 
     + "@set@share@sign@smallint@snapshot@some@sql@sqlcode@sqlid@sqlstate@start" 
     + "@statement@stop@storage@substr@subtrans@subtransaction"
     + "@sum@synchronize@synonym@syntax_error@sys@table@tablespace@temporary@then" 
     + "@time@timestamp@timestmp@tinyint@to@to_char@tran@translate@trigger@trunc" 
     + "@truncate@tsequal@union@unique@unknown@update@user@using@validate" 
     + "@values@varbinary@varchar@varchar2@variable" 
     + "@varying@view@when@where@while@with@work@writetext@year@"; 
 
 
  
      // The reason text starts empty on every run; the analysis rules append to it.
      warningMsgReason  = ""; 


  }


  private void splitSQLIntoTokens(String p_unformattedStatement){

    // Delimiters are brackets, operators, punctuation, a backslash and whitespace, plus the quote
    // and enclosing characters. With returnDelims true each delimiter becomes a token of its own,
    // e.g. a>=1 yields a, >, = and 1, which concatenateSpecialTokens later joins into >=.
    String l_tokenizerStrings = "[]|+-/*:;,()<>= \\ \n \t \f \r \b" + quoteCharacterWanted + sourceSQLEnclosedCharacterWanted; 
  
    st = new StringTokenizer(p_unformattedStatement, l_tokenizerStrings, true);
    
  }

   
  private void extractSQLBetweenQuotes (  ) {  
  
    String l_token = "";
    short l_nbrOfSpaces = 0;
    short l_nbrOfLineBreaks = 0;
    int l_nbrOfBr = 0;
    int l_nbrOfSQL = 0;
    int l_nbrOfKeywords = 0;
    boolean l_tIsPartOfSQL;

     // With enclosing on, only text between enclosing characters is formatted; tokens outside are
     // skipped until the next enclosing character appears.
     if (sourceSQLEnclosedWanted)
            l_tIsPartOfSQL = false;
        else
            l_tIsPartOfSQL = true;



     
    int l_nbrOfTokensFoundByTokenizer = st.countTokens();
    // Two extra slots: index 0 before the first token and index count + 1 as the end sentinel.
    int tArraySize = st.countTokens() + 2; 
    
     t                                   = new String[tArraySize];
     tNbrOfPrecedingBlanks                    = new short[tArraySize];
     tNbrOfPrecedingLinebreakInputSQL                    = new short[tArraySize];
     tNbrOfPrecedingLinebreakOutputSQL        = new short[tArraySize];
     
     tIsEndBlock                          = new boolean[tArraySize];
     tIsEndCase                           = new boolean[tArraySize];
     tIsEndDoubleQuotes                   = new boolean[tArraySize];
     tIsEndComment                        = new boolean[tArraySize];
     tIsEndLineComment                    = new boolean[tArraySize];
     tIsEndParaComment                    = new boolean[tArraySize];
     tIsEndLiteral                        = new boolean[tArraySize];
     tIsEndOfCompleteSQL        = new boolean[tArraySize];
     tIsEndOfaSQL                 = new boolean[tArraySize];
     tIsEndSmallSQL                      = new boolean[tArraySize];
     tIsEndJOIN                           = new boolean[tArraySize];
     
     tIsInBlock                           = new boolean[tArraySize];
     tIsInCase                            = new boolean[tArraySize];
     tIsInDoubleQuotes                    = new boolean[tArraySize];
     tIsInComment                         = new boolean[tArraySize];
     tIsInLineComment                     = new boolean[tArraySize];
     tIsInLiteral                         = new boolean[tArraySize];
     tIsInNonFormatZone                   = new boolean[tArraySize];
     tIsInParaComment                     = new boolean[tArraySize];
     tIsInQuotes                          = new boolean[tArraySize];
     tIsInaSQL                     = new boolean[tArraySize]; 
     tIsInSmallSQL                       = new boolean[tArraySize]; 
     tIsInJOIN                            = new boolean[tArraySize];
     
     tIsKeyword                           = new boolean[tArraySize];
     tIsStartBlock                        = new boolean[tArraySize];
     tIsStartCase                         = new boolean[tArraySize];
     tIsStartDoubleQuotes                 = new boolean[tArraySize];
     tIsStartComment                      = new boolean[tArraySize];
     tIsStartLineComment                  = new boolean[tArraySize];
     tIsStartParaComment                  = new boolean[tArraySize];
     tIsStartLiteral                      = new boolean[tArraySize];
     tIsStartOfaSQL                = new boolean[tArraySize];
     tIsStartSmallSQL                    = new boolean[tArraySize];
     tIsStartJOIN                         = new boolean[tArraySize];
     tBelongsToBr                         = new int[tArraySize];
     tBelongsToSQL                      = new short[tArraySize];

     tIsSPKeyword                         = new boolean[tArraySize];
     tCanGetLineBreakAfter                = new boolean[tArraySize];
     tIsCaseKeyword                       = new boolean[tArraySize];
     tLastFoundSPMasterKeywordInThisStatement    = new String[tArraySize];
     analyseGeneralRulesForT            = new boolean[tArraySize];
     tIsColor                             = new short[tArraySize];

        

    currentTCnt = 0; 
    
     // Slots 0 to count start as a blank, so slots beyond the stored tokens are non-empty; only
     // slot numberOfTsInOriginalSQL + 1 is set to "" below.
     while (currentTCnt <= l_nbrOfTokensFoundByTokenizer) {
          
      t[currentTCnt] = " ";       
      tNbrOfPrecedingBlanks[currentTCnt] = 0;
      tNbrOfPrecedingLinebreakInputSQL[currentTCnt] = 0;
      currentTCnt++;
    }

    currentTCnt = 1;

    
 

    
                                                           
    // E.g. select, two blanks, a, a line feed, one blank, from gives select with 0 blanks, a with
    // 2 blanks, and from with 1 blank and 1 line break.
    while (st.hasMoreTokens()) {        
      l_token=st.nextToken();
                   
      if (l_tIsPartOfSQL){             
        // Blanks, tabs, form feeds and backspaces only add to the next token's blank count; line
        // feeds and carriage returns add to its line break count.
        if ((!l_token.equals(" ") && !l_token.equals("\t") && !l_token.equals("\f") && !l_token.equals("\b")) ){                                                                                        
          if (!l_token.equals("\n") && !l_token.equals("\r")){       
             
             // A second enclosing character ends the SQL part; it counts as one line break before
             // the next stored token.
             if (sourceSQLEnclosedWanted && l_token.equalsIgnoreCase(sourceSQLEnclosedCharacterWanted)){         
                l_tIsPartOfSQL = false;
                l_nbrOfLineBreaks++;
                 }else{
                 t[currentTCnt] = l_token;

                 tNbrOfPrecedingBlanks[currentTCnt] = l_nbrOfSpaces;
                 tNbrOfPrecedingLinebreakInputSQL[currentTCnt]= l_nbrOfLineBreaks;        
                                   
                                    
                 if (t[currentTCnt].equals("(")) 
                    l_nbrOfBr++;
                                   
                 l_nbrOfSpaces = 0; 
                 l_nbrOfLineBreaks = 0;
                 
                 // isIn gets the bare token here, so any substring of the list counts; the number
                 // only gives the starting size of keyword, which addNewSQLKeyword can grow.
                 if (isIn(t[currentTCnt],functions)) 
                  l_nbrOfKeywords++;          
                    
                 currentTCnt++;
              }
            } 
            else l_nbrOfLineBreaks++;
          }  
        else l_nbrOfSpaces++;
      }
      else
         if (l_token.equalsIgnoreCase(sourceSQLEnclosedCharacterWanted))
             l_tIsPartOfSQL = true;
 
    }
  
  
    // Both branches give the number of stored tokens, because currentTCnt ends one past the last
    // stored index.
    if (currentTCnt > l_nbrOfTokensFoundByTokenizer)
      numberOfTsInOriginalSQL = l_nbrOfTokensFoundByTokenizer;   
    else
      numberOfTsInOriginalSQL = currentTCnt - 1;   
     
    // End sentinel: forward searches stop here and return "".
    t[ numberOfTsInOriginalSQL + 1] = "";    
    tNbrOfPrecedingBlanks[numberOfTsInOriginalSQL + 1] = 0;
    tNbrOfPrecedingLinebreakInputSQL[ numberOfTsInOriginalSQL + 1] = 0;
     
    
    
    currentTCnt = 1;
     
     // Builds the whitespace-free copy of the input that the content check compares against.
     while (currentTCnt <= numberOfTsInOriginalSQL) {
      
                          currentTCnt=getCurrentNoNullPos(currentTCnt);
                          unformattedStatement.append(t[currentTCnt]);
        currentTCnt++;   
      }
      
     unformattedStatementExtracted = unformattedStatement.toString();

    currentTCnt = 1;
    
     while (currentTCnt <= numberOfTsInOriginalSQL) {
      
      // Master keywords are counted before any joining so the per-SQL arrays can be sized.
      if (isSQLMasterKeyword(t[currentTCnt],currentTCnt))
          l_nbrOfSQL++;

      currentTCnt++;
         
      }


   
      // Ten spare entries above the number of master keywords.
      maxNbrOfSQL        = l_nbrOfSQL + 10; 
    
      
      SQLLength                          = new int[maxNbrOfSQL];    
      SQLLvl                             = new short[maxNbrOfSQL]; 
      SQLStartsAtT                       = new int[maxNbrOfSQL];            
      SQLEndsAtT                         = new int[maxNbrOfSQL];           
      SQLMasterKeywordPrimaryIndent                               = new short[maxNbrOfSQL];
      SQLStartsByBracket                 = new boolean[maxNbrOfSQL];      
      SQLStartsByComment                 = new boolean[maxNbrOfSQL];      
      SQLStartsByKeyword                 = new boolean[maxNbrOfSQL];      
      SQLIsSubSQL             = new boolean[maxNbrOfSQL];     
  
       
    // Each master keyword may open a pseudo bracket, so the bracket capacity adds the SQL capacity
    // to the number of opening brackets.
    maxNbrOfBrackets = l_nbrOfBr + maxNbrOfSQL + 10;

    brLvl                              = new short[maxNbrOfBrackets];
    brPrimaryIndent                    = new short[maxNbrOfBrackets];
    brMaxLengthSQLKeyword              = new short[maxNbrOfBrackets];
    brSurroundsCompleteSQL             = new boolean[maxNbrOfBrackets];
    brIsPseudoBracket                  = new boolean[maxNbrOfBrackets];
    brSurroundsSQL                     = new boolean[maxNbrOfBrackets];
    brSurroundsCondition               = new boolean[maxNbrOfBrackets];
    brSurroundsCase                    = new boolean[maxNbrOfBrackets];
    brAfterSQLMasterKeyword            = new boolean[maxNbrOfBrackets];
    brWithCommaLineBreak               = new boolean[maxNbrOfBrackets];
    brPrecedingT                      = new String[maxNbrOfBrackets];
    brSQLMasterKeyword                 = new String[maxNbrOfBrackets];
    brPrecedingSQLMasterKeyword        = new String[maxNbrOfBrackets];
    
    
    
    // Starting capacity of keyword; addNewSQLKeyword doubles it when it fills.
    maxNbrOfKeywords = l_nbrOfKeywords + 10;
    keyword                            = new String[maxNbrOfKeywords];
  
    
  
  
  }

    private void concatenateCommentDelimiter() {
        currentTCnt = 1;
        while (currentTCnt < numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);
            int l_nextNoNullPos = getNextNoNullPos(currentTCnt);
            // Joins only adjacent pieces with no blank between them and, unless line breaks are
            // suppressed, no line break either.
            if (tNbrOfPrecedingBlanks[l_nextNoNullPos] == 0 &&
                    (tNbrOfPrecedingLinebreakInputSQL[l_nextNoNullPos] == 0 || suppressLinebreakWanted) &&
                    ((t[currentTCnt].endsWith("-") && t[l_nextNoNullPos].equalsIgnoreCase("-")) ||
                            (t[currentTCnt].equalsIgnoreCase("/") && t[l_nextNoNullPos].equalsIgnoreCase("/")) ||
                            (t[currentTCnt].equalsIgnoreCase("/") && t[l_nextNoNullPos].equalsIgnoreCase("*")) ||
                            (t[currentTCnt].equalsIgnoreCase("*") && t[l_nextNoNullPos].equalsIgnoreCase("/")))) {
                t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                setTToNull(l_nextNoNullPos, 1);
                // Stepping back re-examines the joined token, so a run of dashes collapses fully:
                // -, -, - becomes -- and then ---.
                currentTCnt--;
            }
            currentTCnt++;
        }
    }

    private void concatenateEscapedCharacters() {
        currentTCnt = 1;
        while (currentTCnt < numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);
            // Needs two following slots; the checks use the raw neighbouring slots, not the next
            // non-empty ones.
            if (currentTCnt < numberOfTsInOriginalSQL - 1) {
                // A quote, a backslash and a quote become one token, e.g. ', \ and ' give '\', so
                // the second quote is not read as the end of a literal.
                if (t[currentTCnt].equals(quoteCharacterWanted) && t[currentTCnt+1].equals("\\") && t[currentTCnt+2].equals(quoteCharacterWanted)) {
                    t[currentTCnt] = t[currentTCnt] + t[currentTCnt+1] + t[currentTCnt+2];
                    setTToNull(currentTCnt+1, 2);
                } else if (t[currentTCnt].equalsIgnoreCase("\\") && tNbrOfPrecedingBlanks[currentTCnt+1] == 0) {
                    t[currentTCnt] = t[currentTCnt] + t[currentTCnt+1];
                    setTToNull(currentTCnt+1, 1);
                }
            }
            currentTCnt++;
        }
    }

    /**
     * Sets every per-token flag from slot 0 to the last token to its neutral value; colour 4 is
     * black.
     */
    private void init_tIsIn_Flags() {
        currentTCnt = 0;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
            tIsEndBlock[currentTCnt] = false;
            tIsEndCase[currentTCnt] = false;
            tIsEndDoubleQuotes[currentTCnt] = false;
            tIsEndComment[currentTCnt] = false;
            tIsEndParaComment[currentTCnt] = false;
            tIsEndLineComment[currentTCnt] = false;
            tIsEndLiteral[currentTCnt] = false;
            tIsEndOfaSQL[currentTCnt] = false;
            tIsEndOfCompleteSQL[currentTCnt] = false;
            tIsEndSmallSQL[currentTCnt] = false;
            tIsEndJOIN[currentTCnt] = false;

            tIsInBlock[currentTCnt] = false;
            tIsInCase[currentTCnt] = false;
            tIsInDoubleQuotes[currentTCnt] = false;
            tIsInComment[currentTCnt] = false;
            tIsInLineComment[currentTCnt] = false;
            tIsInLiteral[currentTCnt] = false;
            tIsInNonFormatZone[currentTCnt] = false;
            tIsInParaComment[currentTCnt] = false;
            tIsInQuotes[currentTCnt] = false;
            tIsInaSQL[currentTCnt] = false;
            tIsInSmallSQL[currentTCnt] = false;
            tIsInJOIN[currentTCnt] = false;

            tIsStartBlock[currentTCnt] = false;
            tIsStartCase[currentTCnt] = false;
            tIsStartDoubleQuotes[currentTCnt] = false;
            tIsStartComment[currentTCnt] = false;
            tIsStartParaComment[currentTCnt] = false;
            tIsStartLineComment[currentTCnt] = false;
            tIsStartOfaSQL[currentTCnt] = false;
            tIsStartSmallSQL[currentTCnt] = false;
            tIsStartJOIN[currentTCnt] = false;

            tIsSPKeyword[currentTCnt] = false;
            tCanGetLineBreakAfter[currentTCnt] = false;
            tIsCaseKeyword[currentTCnt] = false;

            tIsColor[currentTCnt] = 4;
            tBelongsToBr[currentTCnt] = 0;                          // not inside a bracket
            tBelongsToSQL[currentTCnt] = 0;                         // not inside a SQL statement
            tNbrOfPrecedingLinebreakOutputSQL[currentTCnt] = 0;
            tLastFoundSPMasterKeywordInThisStatement[currentTCnt] = "";

            currentTCnt++;
        }
    }

    /**
     * A single forward pass marks, for each token, comments first and then literals, square
     * bracket blocks and double-quoted names. Zone state comes from the previous non-empty token,
     * so only the block depth and the quote delimiters are kept in locals.
     */
    private void determine_tIsInNonFormatZone_Flags() {

        String l_PLSQLLiteralStart = " ";           // remember the set start literal delimiter of the beginning  q'[ delimiter to ensure a close by delimiter ]

        String l_PLSQLLiteralEnd = " ";             // remember the set end literal delimiter of the beginning  q'[ delimiter to ensure a close by delimiter ]

        int l_blockCnt = 0;
        int l_lastNoNullPos = 0;                    // mark the last noNullPos in this method
        int l_nextNoNullPos = 0;                    // mark the next noNullPos in this method

        statementContainsComment = false;

        // At first we process the comments. Next we have to search for literals within our statement

        currentTCnt = 1;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);

            l_lastNoNullPos = getLastNoNullPos(currentTCnt);
            l_nextNoNullPos = getNextNoNullPos(currentTCnt);

            // Before we look for new comment zones let's check whether we have to consider a non format zone that leads beyond the current token
            if (tIsInNonFormatZone[l_lastNoNullPos] && !tIsEndBlock[l_lastNoNullPos] && !tIsEndComment[l_lastNoNullPos] && !tIsEndLiteral[l_lastNoNullPos] && !tIsEndDoubleQuotes[l_lastNoNullPos]) {
                // any kind of non format zone
                tIsInNonFormatZone[currentTCnt] = true;
            }

            // Have we previously identified a comment zone? If not it's not necessary to continue here ...
            if (tIsInComment[l_lastNoNullPos] && !tIsEndComment[l_lastNoNullPos]) {
                // we are still in the remaining part of a comment
                tIsInComment[currentTCnt] = true;
                tIsInNonFormatZone[currentTCnt] = true;
                if (tIsInLineComment[l_lastNoNullPos]) {
                    tIsInLineComment[currentTCnt] = true;
                }
                if (tIsInParaComment[l_lastNoNullPos]) {
                    tIsInParaComment[currentTCnt] = true;
                }
                /* Is it the end of the line comment. This is possible only if we are still on the same
                   line on which we have found the comment delimiter ('--' or '//' or 'pro') or 'rem' */
                if (tIsInLineComment[currentTCnt] && tNbrOfPrecedingLinebreakInputSQL[getNextNoNullPos(currentTCnt)] > 0) {
                    tIsEndLineComment[currentTCnt] = true;
                    tIsEndComment[currentTCnt] = true;
                }
                if (tIsInParaComment[currentTCnt] && t[currentTCnt].equals("*/")) {
                    tIsEndComment[currentTCnt] = true;
                    tIsEndParaComment[currentTCnt] = true;
                }
            }
            // Comment starts are looked for only when no earlier zone carries over, so -- inside a
            // literal stays text.
            if (!tIsInNonFormatZone[currentTCnt]) {
                // now we looking for the current start of a comment
                if (t[currentTCnt].startsWith("--") || t[currentTCnt].equalsIgnoreCase("//") ||
                        sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0 && (
                                t[currentTCnt].equalsIgnoreCase("rem") || t[currentTCnt].equalsIgnoreCase("remark") ||
                                        t[currentTCnt].equalsIgnoreCase("prompt") || t[currentTCnt].equalsIgnoreCase("pro") || t[currentTCnt].equalsIgnoreCase("pause")
                        )) {
                    tIsInComment[currentTCnt] = true;
                    tIsInLineComment[currentTCnt] = true;
                    tIsStartComment[currentTCnt] = true;
                    tIsStartLineComment[currentTCnt] = true;
                }
                if (t[currentTCnt].equals("/*")) {
                    tIsInComment[currentTCnt] = true;
                    tIsInParaComment[currentTCnt] = true;
                    tIsStartComment[currentTCnt] = true;
                    tIsStartParaComment[currentTCnt] = true;
                }
                /* is it the end of the line comment. This is possible only if we are still on the same
                line on which we have found the comment delimiter ('--' or '//' or 'pro') or 'rem' */
                if (tIsInLineComment[currentTCnt] && tNbrOfPrecedingLinebreakInputSQL[l_nextNoNullPos] > 0) {
                    tIsEndLineComment[currentTCnt] = true;
                    tIsEndComment[currentTCnt] = true;
                }
            }
            // The last token closes any comment still open, so no zone runs past the table.
            if (currentTCnt == numberOfTsInOriginalSQL || getNextNoNullPos(currentTCnt) > numberOfTsInOriginalSQL) {   /* Is it the end of the table ? */
                tIsEndComment[currentTCnt] = true;
                tIsEndLineComment[currentTCnt] = true;
                tIsEndParaComment[currentTCnt] = true;
            }
            if (tIsInComment[currentTCnt]) {
                tIsInNonFormatZone[currentTCnt] = true;
                statementContainsComment = true;
            }

            /* Searching for the end of literal */
            if (tIsInLiteral[l_lastNoNullPos] && !tIsEndLiteral[l_lastNoNullPos]) {                           // we are still in the literal
                tIsInLiteral[currentTCnt] = true;
                tIsInNonFormatZone[currentTCnt] = true;
                // Outside that dialect a doubled quote such as '' is merged into one token and the
                // literal continues, while a single quote ends it.
                if (!sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {   // found literal end delimiter
                    if (t[l_nextNoNullPos].equalsIgnoreCase(quoteCharacterWanted)) {                     // is it a doubled quote ?
                        // if yes
                        t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                        setTToNull(l_nextNoNullPos, 1);
                    } else {                                                            // no, the literal ends here
                        tIsEndLiteral[currentTCnt] = true;
                    }
                }
                // Under that dialect a literal opened in q-notation ends only at a quote whose
                // previous token ends with the remembered end delimiter; otherwise the
                // doubled-quote rule applies.
                if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {   // found literal delimiter
                    if (!l_PLSQLLiteralStart.equals(" ")) {                             // is there a PLSQL q-delimiter
                        if (t[l_lastNoNullPos].endsWith(l_PLSQLLiteralEnd)) {               // check for found literal delimiter
                            tIsEndLiteral[currentTCnt] = true;
                            l_PLSQLLiteralStart = " ";
                            l_PLSQLLiteralEnd = " ";
                        }
                    } else {                                                            // no literal q-delimiter --> standard literal
                        if (t[l_nextNoNullPos].equalsIgnoreCase(quoteCharacterWanted)) {                 // is it a doubled quote ?
                            // if yes
                            t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                            setTToNull(l_nextNoNullPos, 1);
                        } else {                                                        // no, the literal ends here
                            tIsEndLiteral[currentTCnt] = true;
                        }
                    }
                }
            }
            if (!tIsInNonFormatZone[currentTCnt]) {
                /* now we search for the current literal start token */
                if (!sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {
                    tIsStartLiteral[currentTCnt] = true;
                    tIsInLiteral[currentTCnt] = true;
                }
                if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {
                    tIsStartLiteral[currentTCnt] = true;
                    tIsInLiteral[currentTCnt] = true;
                    // E.g. q'[ab]' arrives as q, ', [, ab, ], '. The quote becomes '[ and the [
                    // token becomes "", the end delimiter is ], and the literal ends at the last
                    // quote because the token before it ends with ].
                    if (t[l_lastNoNullPos].equalsIgnoreCase("q")) {                      // if we find an oracle q notation for literals
                        l_PLSQLLiteralStart = t[l_nextNoNullPos].substring(0, 1);       // get the delimiter
                        if (l_PLSQLLiteralStart.equals("{")) {
                            l_PLSQLLiteralEnd = "}";
                        } else if (l_PLSQLLiteralStart.equals("(")) {
                            l_PLSQLLiteralEnd = ")";
                        } else if (l_PLSQLLiteralStart.equals("[")) {
                            l_PLSQLLiteralEnd = "]";
                        } else if (l_PLSQLLiteralStart.equals("{")) {
                            l_PLSQLLiteralEnd = "}";
                        } else if (l_PLSQLLiteralStart.equals("<")) {
                            l_PLSQLLiteralEnd = ">";
                        } else {
                            l_PLSQLLiteralEnd = l_PLSQLLiteralStart;
                        }
                        // Move the start delimiter from the next token to the quote token
                        t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos].substring(0, 1);
                        t[getNextNoNullPos(currentTCnt)] = t[getNextNoNullPos(currentTCnt)].substring(1);
                    }
                }
            }
            if (currentTCnt == numberOfTsInOriginalSQL) {                                 // Is it the end of the table ?
                tIsEndLiteral[currentTCnt] = true;
            }
            if (tIsInLiteral[currentTCnt]) {
                tIsInNonFormatZone[currentTCnt] = true;
            }


            /* Searching for square bracket blocks (SQL Server and MSAccess only). */
            if (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server") || sourceSQLLanguageWanted.equalsIgnoreCase("MSAccess")) {
                if (!tIsInLiteral[currentTCnt] && !tIsInComment[currentTCnt]) {
                    if (tIsInBlock[l_lastNoNullPos] && !tIsEndBlock[l_lastNoNullPos]) {          // we are still in the block
                        tIsInBlock[currentTCnt] = true;
                        tIsInNonFormatZone[currentTCnt] = true;
                        if (t[currentTCnt].equals(("["))) {                   // check for found block delimiter
                            l_blockCnt++;                                 // new start
                        }
                        if (t[currentTCnt].equals("]")) {
                            l_blockCnt--;                                 // end
                            if (l_blockCnt == 0) {
                                tIsEndBlock[currentTCnt] = true;            // end of block
                            }
                        }
                    }
                    /* Searching for the current block start token is performed only if necessary */
                    if (!tIsInNonFormatZone[currentTCnt]) {
                        if (t[currentTCnt].equals("[")) {
                            l_blockCnt++;                                   // new start
                            tIsStartBlock[currentTCnt] = true;
                            tIsInBlock[currentTCnt] = true;
                        }
                    }
                    if (currentTCnt == numberOfTsInOriginalSQL) {                                 // Is it the end of the table ?
                        tIsEndBlock[currentTCnt] = true;
                    }
                }
                if (tIsInBlock[currentTCnt]) {
                    tIsInNonFormatZone[currentTCnt] = true;
                }
            }

            /* Searching for the end of " names */
            if (tIsInDoubleQuotes[l_lastNoNullPos] && !tIsEndDoubleQuotes[l_lastNoNullPos]) {        // we are still in DoubleQuotes-expression
                tIsInDoubleQuotes[currentTCnt] = true;
                tIsInNonFormatZone[currentTCnt] = true;
                if (t[currentTCnt].equals("\"")) {
                    tIsEndDoubleQuotes[currentTCnt] = true;
                }
            }
            /* now we search for the current Double Quotes start token */
            if (!tIsInNonFormatZone[currentTCnt]) {
                if (t[currentTCnt].equals("\"")) {
                    tIsStartDoubleQuotes[currentTCnt] = true;
                    tIsInDoubleQuotes[currentTCnt] = true;
                }
            }
            // The last token closes any quoted name still open, just as for literals, blocks and
            // comments.
            if (currentTCnt == numberOfTsInOriginalSQL) {
                tIsEndDoubleQuotes[currentTCnt] = true;
            }
            if (tIsInDoubleQuotes[currentTCnt]) {
                tIsInNonFormatZone[currentTCnt] = true;
            }

            currentTCnt++;

        }   // end while

    }

    private void removeHardLinebreakBeforeFormatting() {
        currentTCnt = 1;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);

            if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0 && tIsStartLineComment[currentTCnt]) {
                // a line comment starting on a new line keeps one line break
                tNbrOfPrecedingLinebreakOutputSQL[currentTCnt] = 1;
            }

            int l_nextNoNullPos = getNextNoNullPos(currentTCnt);

            // removal of line feeds that directly follow the token without a blank
            if (((!tIsInNonFormatZone[currentTCnt] && !tIsInNonFormatZone[l_nextNoNullPos]) || tIsStartComment[currentTCnt] || tIsStartDoubleQuotes[currentTCnt] || tIsStartLiteral[currentTCnt]) && (tNbrOfPrecedingLinebreakInputSQL[l_nextNoNullPos] > 0 && tNbrOfPrecedingBlanks[l_nextNoNullPos] == 0)) {
                // join the tokens when line breaks are suppressed
                if (suppressLinebreakWanted) {
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                    setTToNull(l_nextNoNullPos, 1);
                } else {                // ensure the necessary standard delimiter between single words
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                }
            }

            currentTCnt++;

        }

    }

    private void concatenateSpecialTokens() {
        currentTCnt = 1;
        while (currentTCnt < numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);
            int l_nextNoNullPos = getNextNoNullPos(currentTCnt);

            // Joins only pieces written without a blank between them, outside non-format zones; a
            // joined pair is not re-examined, so the first branch joins exactly two pieces.
            if (!tIsInNonFormatZone[currentTCnt] && tNbrOfPrecedingBlanks[l_nextNoNullPos] == 0) {
                // E.g. < and > give <>, | and | give ||, t. and * give t.*, and a colon takes
                // whatever follows, so : and = give := while : and name give :name.
                if ((t[currentTCnt].equalsIgnoreCase("-") && t[l_nextNoNullPos].equalsIgnoreCase("-")) ||
                        (t[currentTCnt].equalsIgnoreCase(":")) ||
                        (t[currentTCnt].equalsIgnoreCase("*") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].equalsIgnoreCase("!") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].equalsIgnoreCase("<") && t[l_nextNoNullPos].equalsIgnoreCase(">")) ||
                        (t[currentTCnt].equalsIgnoreCase("=") && t[l_nextNoNullPos].equalsIgnoreCase("*")) ||
                        (t[currentTCnt].equalsIgnoreCase("=") && t[l_nextNoNullPos].equalsIgnoreCase(">")) ||
                        (t[currentTCnt].equalsIgnoreCase("|") && t[l_nextNoNullPos].equalsIgnoreCase("|")) ||
                        (t[currentTCnt].equalsIgnoreCase(">") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].equalsIgnoreCase("<") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].endsWith(".") && t[l_nextNoNullPos].equalsIgnoreCase("*"))
                ) {
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                    setTToNull(l_nextNoNullPos, 1);
                } else if (currentTCnt < numberOfTsInOriginalSQL - 1 && t[currentTCnt].equals("(") && t[l_nextNoNullPos].equals("+") && t[getNext2NoNullPos(currentTCnt)].equals(")")) {
                    // SPECIALCASE: outer join marker (+)
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos] + t[getNext2NoNullPos(currentTCnt)];
                    setTToNull(l_nextNoNullPos, 2);
                } else if (currentTCnt < numberOfTsInOriginalSQL - 1 && t[currentTCnt].equalsIgnoreCase("=") && t[l_nextNoNullPos].equalsIgnoreCase(":") && tNbrOfPrecedingBlanks[getNext2NoNullPos(currentTCnt)] > 0) {
                    // SPECIALCASE: '=' directly followed by ':'
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos] + t[getNext2NoNullPos(currentTCnt)];
                    setTToNull(l_nextNoNullPos, 2);
                }
            }

            currentTCnt++;
        }

    }

  // Count and set the levels of brackets. Besides real brackets, pseudo brackets
  // are opened at SQL master keywords that do not directly follow a "("
  private void determine_bracketLevel() {
    //INIT
    short l_currentBrLvl = 0;
    // l_maxNbrOfbrCnt is the last bracket number handed out; l_tBelongsToBr is the bracket of the
    // tokens being read now.
    int l_maxNbrOfbrCnt = 0;
    int l_tBelongsToBr = 0;
    String l_brPrecedingT = "";
    boolean l_tIsBetweenOpenBracketAndMasterKeyword = false;
    // Slot 0 is the outermost context for tokens outside every bracket.
    initBracket(l_maxNbrOfbrCnt);

    // token 0 belongs to no bracket, the loop starts on the first token
    currentTCnt = 0;
    tBelongsToBr[currentTCnt] = l_tBelongsToBr;
    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      tBelongsToBr[currentTCnt] = l_tBelongsToBr;

      // an opening bracket starts a new real bracket on the next level
      if (((t[currentTCnt].equals("(")) && !(tIsInNonFormatZone[currentTCnt]))) {
        // Remembers that a SQL starts inside this bracket, so a comment before its keyword is not
        // given the number of a pseudo bracket.
        if (isSQLMasterKeyword(getNextNoNullNoBracketNoComment(currentTCnt), getNextNoNullNoBracketNoCommentPos(currentTCnt))) {
          l_tIsBetweenOpenBracketAndMasterKeyword = true;
        }
        l_maxNbrOfbrCnt = l_maxNbrOfbrCnt + 1;
        l_currentBrLvl = (short) (l_currentBrLvl + 1);
        l_tBelongsToBr = l_maxNbrOfbrCnt;
        tBelongsToBr[currentTCnt] = l_tBelongsToBr;
        initBracket(l_tBelongsToBr);
        brPrecedingT[l_tBelongsToBr] = l_brPrecedingT;
        brLvl[l_tBelongsToBr] = l_currentBrLvl;
      }

      // a master keyword that does not follow a "(" starts a pseudo bracket on the same level
      if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))
              && (!(tIsInNonFormatZone[currentTCnt]))) {
        // E.g. in select a from (select b from t) x, the first select opens pseudo bracket 1 on
        // level 0; ( opens real bracket 2 on level 1 and the inner select stays in it; after ) the
        // level returns to 0 and x belongs to bracket 1 again.
        if (!(getLastNoNullNoComment(currentTCnt).equals("("))) {
          l_maxNbrOfbrCnt = l_maxNbrOfbrCnt + 1;
          l_tBelongsToBr = l_maxNbrOfbrCnt;
          tBelongsToBr[currentTCnt] = l_tBelongsToBr;
          initBracket(l_tBelongsToBr);
          brIsPseudoBracket[l_tBelongsToBr] = true;
          brLvl[l_tBelongsToBr] = l_currentBrLvl;
        }
      }

      // a comment at the start of a line (or of the SQL), not preceded by a comment,
      // belongs to the pseudo bracket of the following master keyword
      if ((tIsStartComment[currentTCnt])
              && (((tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
              || (currentTCnt == 1)))
              && (!(tIsInComment[getLastNoNullPos(currentTCnt)]))) {
        // The comment takes the number the keyword's pseudo bracket will receive next, so it is
        // indented together with that statement.
        if (isSQLMasterKeyword(getNextNoNullNoBracketNoComment(currentTCnt), getNextNoNullNoBracketNoCommentPos(currentTCnt))) {
          if (!(l_tIsBetweenOpenBracketAndMasterKeyword)) {
            l_tBelongsToBr = l_maxNbrOfbrCnt + 1;
            tBelongsToBr[currentTCnt] = l_tBelongsToBr;
          }
        }
      }

      // reset l_tIsBetweenOpenBracketAndMasterKeyword because of the master keyword
      if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))
              && (!(tIsInNonFormatZone[currentTCnt]))) {
        l_tIsBetweenOpenBracketAndMasterKeyword = false;
      }

      // a closing bracket decrements the level
      if (((t[currentTCnt].equals(")")) && !(tIsInNonFormatZone[currentTCnt]))) {
        l_currentBrLvl = (short) (l_currentBrLvl - 1);
        if (l_currentBrLvl < 0) {
          // too many closing brackets: the level stays at 0
          l_currentBrLvl = 0;
        }
        // if the current bracket is a pseudo bracket, close the last real bracket on the same level
        if (brIsPseudoBracket[l_tBelongsToBr]) {
          // E.g. in (select a union select b), union opens pseudo bracket 3 on level 1, so the
          // closing ) is assigned to real bracket 2 before the search moves one level lower.
          l_tBelongsToBr = getLastRealBrWithSameBrLvl(l_tBelongsToBr);
          tBelongsToBr[currentTCnt] = l_tBelongsToBr;
        }
        // Tokens after the ) belong to the nearest earlier bracket one level below the one just
        // closed.
        l_tBelongsToBr = getLastRealOrPseudoBrWithLowerBrLvl(l_tBelongsToBr);
      }

      // remember the token that precedes the next bracket
      if (!(t[currentTCnt].equals("(")) && !(t[currentTCnt].equals(")")) && !(tIsInNonFormatZone[currentTCnt])) {
        // Becomes brPrecedingT of the next opening bracket, e.g. count for count(*).
        l_brPrecedingT = t[currentTCnt];
      }

      currentTCnt = currentTCnt + 1;
    }
  } //end of set bracket level


  // For each bracket, store its own master keyword and the master keyword of the enclosing bracket
  private void determine_bracketPrecedingMasterSQLKeyword() {
    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (!(tIsInNonFormatZone[currentTCnt])) {
        // E.g. insert into t (a, b): insert has set brSQLMasterKeyword of its pseudo bracket, so
        // the ( records insert as its preceding master keyword, which later marks it as a list
        // bracket.
        if (t[currentTCnt].equals("(")) {
          // an opening bracket takes the master keyword of the enclosing bracket
          brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]] = brSQLMasterKeyword[getLastRealOrPseudoBrWithLowerBrLvl(tBelongsToBr[currentTCnt])];
        }
        // set current master keyword
        if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))) {
          brSQLMasterKeyword[tBelongsToBr[currentTCnt]] = t[currentTCnt];
        }
        // A WITH that is no master keyword, such as one before NOLOCK, still names the bracket
        // when nothing else has.
        if (t[currentTCnt].equalsIgnoreCase("with") && brSQLMasterKeyword[tBelongsToBr[currentTCnt]].equals("")) {
          brSQLMasterKeyword[tBelongsToBr[currentTCnt]] = t[currentTCnt];
        }
      }
      currentTCnt = currentTCnt + 1;
    }
  } //end of determine bracket preceding MasterKeyword


  // Classify the brackets: surrounding a SQL, a condition or a case, or following a master keyword
  private void determine_bracketCategory() {
    String l_lastNoNullNoBracketNoComment;
    String l_nextNoNullNoBracketNoComment;

    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (!(tIsInNonFormatZone[currentTCnt])) {
        // a master keyword inside the bracket means the bracket surrounds a SQL
        if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))) {
          brSurroundsSQL[tBelongsToBr[currentTCnt]] = true;
          brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;
        }
        if (t[currentTCnt].equals("(")) {
          l_lastNoNullNoBracketNoComment = getLastNoNullNoBracketNoComment(currentTCnt);
          l_nextNoNullNoBracketNoComment = getNextNoNullNoBracketNoComment(currentTCnt);

          // List brackets: after WITH unless a NOLOCK hint follows, after VALUES, inside an INSERT
          // or CREATE, or after SET inside an UPDATE. They get own lines, and their commas may
          // break.
          if ((l_lastNoNullNoBracketNoComment.equalsIgnoreCase("with") && !(l_nextNoNullNoBracketNoComment.equalsIgnoreCase("NOLOCK")))
                  || (l_lastNoNullNoBracketNoComment.equalsIgnoreCase("values"))
                  || (brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("insert"))
                  || (brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("create"))
                  || ((brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("update")) && (l_lastNoNullNoBracketNoComment.equalsIgnoreCase("set")))) {
            brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]] = true;
          }
          // brackets after a condition keyword surround a condition
          if (!(brSurroundsSQL[tBelongsToBr[currentTCnt]])) {
            if (l_lastNoNullNoBracketNoComment.equalsIgnoreCase("where")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("having")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("and")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("not")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("or")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("when")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("on")) {
              brSurroundsCondition[tBelongsToBr[currentTCnt]] = true;
            }
          }

          // A bracket whose first real token is CASE surrounds a CASE expression.
          if ((getNextNoNullNoBracketNoComment(currentTCnt).equalsIgnoreCase("case"))) {
            brSurroundsCase[tBelongsToBr[currentTCnt]] = true;
          }
        }
      }
      currentTCnt = currentTCnt + 1;
    }
  } //end of determine bracket category


  /**
   * this function concatenates keywords that consist of several words
   * (for example "left outer join", "order by") into one token
   */
  private void concatKeywords() {
    currentTCnt = 1;
    String l_currentAndNext2NoNull;
    String l_currentAndNext1NoNull;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (!(tIsInNonFormatZone[currentTCnt])) {
        // getNextNoNullNTimes joins the next two non-empty tokens with single blanks, so LEFT,
        // OUTER and JOIN spread over lines also become one token with single blanks.
        l_currentAndNext2NoNull = t[currentTCnt] + " " + getNextNoNullNTimes(currentTCnt, 2);

        // Three-word forms are tried first; otherwise FULL would fail the two-word check, the loop
        // would go on to INNER and build inner join, and FULL would stay apart.
        if ((l_currentAndNext2NoNull.equalsIgnoreCase("left outer join"))
                || (l_currentAndNext2NoNull.equalsIgnoreCase("right outer join"))
                || (l_currentAndNext2NoNull.equalsIgnoreCase("full inner join"))
                || (l_currentAndNext2NoNull.equalsIgnoreCase("full outer join"))
                || ((l_currentAndNext2NoNull.equalsIgnoreCase("order siblings by"))
                // special Oracle statement
                && (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")))) {
          t[currentTCnt] = l_currentAndNext2NoNull;
          // The two following slots are emptied; the merged token keeps the blanks and line breaks
          // of its first word.
          setTToNull(getNextNoNullPos(currentTCnt), 2);
        }

        // The two-word forms are tried on the possibly merged token; a three-word token matches
        // none of them.
        l_currentAndNext1NoNull = t[currentTCnt] + " " + getNextNoNullNTimes(currentTCnt, 1);

        if ((l_currentAndNext1NoNull.equalsIgnoreCase("inner join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("outer join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("full join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("left join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("right join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("order by"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("sort by"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("group by"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("union all"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("cross join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("select distinct"))
                || ((l_currentAndNext1NoNull.equalsIgnoreCase("start with"))
                // special Oracle statement
                && (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")))
                || ((l_currentAndNext1NoNull.equalsIgnoreCase("connect by"))
                // special Oracle statement
                && (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")))) {
          t[currentTCnt] = l_currentAndNext1NoNull;
          setTToNull(getNextNoNullPos(currentTCnt), 1);
        }
      }
      currentTCnt = currentTCnt + 1;
    }
  } //end of concatenate keywords


  // Determine which tokens are in a SQL, where each (sub) SQL starts and ends, and its level
  private void determine_tIsInSQL_Flag() {
    //INIT
    short l_maxNbrOfSQL = 0;
    // Bracket number where the current complete SQL started; closing brackets that lead back below
    // it end the complete SQL.
    int l_completeNewSQLStartedAtBr = 0;
    // Open CASE count for the dialect rule below, so END, ELSE and THEN inside a CASE do not end
    // the SQL.
    short l_nbrOfCaseWithoutEnd = 0;
    short l_currentSQLCnt = 0;
    int l_lastNoNullPos = 0;
    int l_nextNoNullPos = 0;
    // true between the start of a SQL (by bracket or comment) and its first master keyword
    boolean l_tIsBetweenStartSQLAndMasterKeyword = false;

    // init arrays
    for (int i = 0; i <= maxNbrOfSQL - 1; i++) {
      SQLStartsByBracket[i] = false;
      SQLStartsByComment[i] = false;
      SQLStartsByKeyword[i] = false;
      SQLIsSubSQL[i] = false;
      SQLLvl[i] = 0;
      SQLStartsAtT[i] = 0;
      // Defaulting the end to the last token makes every SQL count as open until its end is found;
      // the lower-level search below relies on this.
      SQLEndsAtT[i] = numberOfTsInOriginalSQL;
      SQLMasterKeywordPrimaryIndent[i] = 0;
    }

    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      l_lastNoNullPos = getLastNoNullPos(currentTCnt);
      l_nextNoNullPos = getNextNoNullPos(currentTCnt);

      // take over the SQL of the previous token unless the complete SQL ended there
      if ((tIsInaSQL[l_lastNoNullPos]) && !(tIsEndOfCompleteSQL[l_lastNoNullPos])) {
        // A token continues the SQL of the previous non-empty token unless the whole statement
        // ended there.
        tIsInaSQL[currentTCnt] = true;
        tBelongsToSQL[currentTCnt] = l_currentSQLCnt;
      } else {
        tIsInaSQL[currentTCnt] = false;
      }

      // a new SQL starts at a "(" or at a comment at the start of a line,
      // if a master keyword follows and no SQL start is pending
      if (((t[currentTCnt].equals("(")
              && !(tIsInNonFormatZone[currentTCnt]))
              || ((tIsStartComment[currentTCnt])
              && ((tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
              || (currentTCnt == 1))))
              && !(l_tIsBetweenStartSQLAndMasterKeyword)
              && (isSQLMasterKeyword(getNextNoNullNoBracketNoComment(currentTCnt), getNextNoNullNoBracketNoCommentPos(currentTCnt)))) {
        // SQL numbers are handed out in order of their starts, beginning with 1.
        l_maxNbrOfSQL = (short) (l_maxNbrOfSQL + 1);
        l_currentSQLCnt = l_maxNbrOfSQL;
        tBelongsToSQL[currentTCnt] = l_currentSQLCnt;

        // SQL level is the bracket level plus the open brackets before the master keyword
        SQLLvl[l_currentSQLCnt] = brLvl[tBelongsToBr[currentTCnt]];
        // E.g. for ((select, the outer ( sits on bracket level 1 and one more ( stands before
        // select, so the SQL gets level 2; the inner ( starts no second SQL because a start is
        // already pending.
        SQLLvl[l_currentSQLCnt] = (short) (SQLLvl[l_currentSQLCnt] + getNbrOfOpenBracketsBeforeSQLMasterKeyword(currentTCnt));

        l_tIsBetweenStartSQLAndMasterKeyword = true;
        if ((t[currentTCnt].equals("("))) {
          SQLStartsByBracket[l_currentSQLCnt] = true;
        }
        if (tIsStartComment[currentTCnt] && (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)) {
          SQLStartsByComment[l_currentSQLCnt] = true;
        }
        tIsStartOfaSQL[currentTCnt] = true;
        SQLStartsAtT[l_currentSQLCnt] = currentTCnt;

        // A start outside any SQL begins a complete SQL and marks its bracket; a start inside an
        // open SQL is a subquery.
        if ((tIsInaSQL[currentTCnt] != true)) {
          // the complete SQL has started at this position
          l_completeNewSQLStartedAtBr = tBelongsToBr[currentTCnt];
          brSurroundsCompleteSQL[l_completeNewSQLStartedAtBr] = true;
          tIsInaSQL[currentTCnt] = true;
        } else {
          SQLIsSubSQL[l_currentSQLCnt] = true;
        }
      }

      // a master keyword starts a new SQL unless a SQL start is pending
      if (!(tIsInNonFormatZone[currentTCnt]) &&
              (isSQLMasterKeyword(t[currentTCnt], currentTCnt))) {
        // A keyword directly after a bracket or comment start belongs to that start and only
        // clears the pending flag.
        if (!(l_tIsBetweenStartSQLAndMasterKeyword)) {
          l_maxNbrOfSQL = (short) (l_maxNbrOfSQL + 1);
          l_currentSQLCnt = l_maxNbrOfSQL;
          tBelongsToSQL[currentTCnt] = l_currentSQLCnt;
          SQLLvl[l_currentSQLCnt] = brLvl[tBelongsToBr[currentTCnt]];
          SQLStartsByKeyword[l_currentSQLCnt] = true;
          tIsStartOfaSQL[currentTCnt] = true;
          SQLStartsAtT[l_currentSQLCnt] = currentTCnt;
          if ((tIsInaSQL[currentTCnt] != true)) {
            // the complete SQL has started at this position
            l_completeNewSQLStartedAtBr = tBelongsToBr[currentTCnt];
            brSurroundsCompleteSQL[l_completeNewSQLStartedAtBr] = true;
            tIsInaSQL[currentTCnt] = true;
          } else {
            SQLIsSubSQL[l_currentSQLCnt] = true;
          }
        }
        l_tIsBetweenStartSQLAndMasterKeyword = false;
      }

      // check at each position whether the current SQL ends
      if (!(tIsInNonFormatZone[currentTCnt]) || (tIsEndLiteral[currentTCnt] || tIsEndBlock[currentTCnt] || tIsEndDoubleQuotes[currentTCnt])) {

        // End checks run outside zones and on the closing token of a literal, block or quoted
        // name.
        String l_nextNoNullNoComment = getNextNoNullNoComment(currentTCnt);

        if (tIsInaSQL[currentTCnt]) {

          // the last token ends the SQL
          if (currentTCnt == numberOfTsInOriginalSQL) {
            tIsEndOfaSQL[currentTCnt] = true;
            SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            tIsEndOfCompleteSQL[currentTCnt] = true;
          }

          // a semicolon ends the complete SQL
          if (t[currentTCnt].equals(";") && !tIsInNonFormatZone[currentTCnt]) {
            tIsEndOfaSQL[currentTCnt] = true;
            SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            tIsEndOfCompleteSQL[currentTCnt] = true;
          }

          if ((t[currentTCnt].equals(")"))) {
            // A ) directly before a master keyword, e.g. before UNION, ends the SQL inside the
            // bracket.
            if (isSQLMasterKeyword(getNextNoNullNoComment(currentTCnt), getNextNoNullNoCommentPos(currentTCnt))) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            }
            if ((brSurroundsSQL[tBelongsToBr[currentTCnt]])) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            }
            // If the next token lies in a bracket numbered below the complete SQL's bracket, the
            // bracket that held the whole statement has closed.
            if (tBelongsToBr[l_nextNoNullPos] < l_completeNewSQLStartedAtBr) {
              tIsEndOfCompleteSQL[currentTCnt] = true;
            }
          }

          // a following master keyword ends the SQL
          if (!(t[currentTCnt].equalsIgnoreCase("(")) && !(t[currentTCnt].equalsIgnoreCase(")")) && !(l_tIsBetweenStartSQLAndMasterKeyword)) {
            // Any other token right before a master keyword ends the current SQL, e.g. the last
            // token before UNION; inside the complete SQL's own bracket it ends the whole
            // statement.
            if (isSQLMasterKeyword(getNextNoNullNoComment(currentTCnt), getNextNoNullNoCommentPos(currentTCnt))) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
              if ((tBelongsToBr[currentTCnt] == l_completeNewSQLStartedAtBr)) {
                tIsEndOfCompleteSQL[currentTCnt] = true;
              }
            }
          }

          // Oracle: "Run" or "/" on a new line ends the SQL
          if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")) {
            // Under the dialect compared here, Run or / at the start of a line in the top bracket
            // ends the SQL.
            if ((tBelongsToBr[getNextNoNullPos(currentTCnt)] == l_completeNewSQLStartedAtBr) &&
                    (l_nextNoNullNoComment.equalsIgnoreCase("Run") ||
                    l_nextNoNullNoComment.equals("/")) &&
                    tNbrOfPrecedingLinebreakInputSQL[getNextNoNullPos(currentTCnt)] > 0) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            }
          }

          // SQL Server: control statements end the complete SQL, "end", "else" and "then" only outside a case
          if ((sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server"))) {
            if (((t[currentTCnt].equals(")") && tBelongsToBr[l_nextNoNullPos] == l_completeNewSQLStartedAtBr)
                    || (!(t[currentTCnt].equals(")")) && tBelongsToBr[currentTCnt] == l_completeNewSQLStartedAtBr))
                    && (l_nextNoNullNoComment.equalsIgnoreCase("Open")
                    || l_nextNoNullNoComment.equalsIgnoreCase("While")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Loop")
                    || l_nextNoNullNoComment.equalsIgnoreCase("If")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Print")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Go")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Exec")
                    || (l_nextNoNullNoComment.equalsIgnoreCase("end") && (l_nbrOfCaseWithoutEnd == 0))
                    || (l_nextNoNullNoComment.equalsIgnoreCase("else") && (l_nbrOfCaseWithoutEnd == 0))
                    || (l_nextNoNullNoComment.equalsIgnoreCase("then") && (l_nbrOfCaseWithoutEnd == 0)))) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
              tIsEndOfCompleteSQL[currentTCnt] = true;
            }

            // CASE and END are paired here so that END, ELSE and THEN of a CASE do not count as
            // control words.
            if (t[currentTCnt].equalsIgnoreCase("case")) {
              l_nbrOfCaseWithoutEnd = (short) (l_nbrOfCaseWithoutEnd + 1);
            }

            if (t[currentTCnt].equalsIgnoreCase("end")) {
              if (l_nbrOfCaseWithoutEnd > 0) {
                l_nbrOfCaseWithoutEnd = (short) (l_nbrOfCaseWithoutEnd - 1);
              }
            }
          }
        }

        // a sub SQL ended: continue with the last still open SQL on a lower level
        if ((tIsEndOfaSQL[currentTCnt] && !(tIsEndOfCompleteSQL[currentTCnt]))) {
          boolean l_lowerSQLLvl_Found = false;
          short l_lowerLvlSQL = 0;
          // Searches back for the most recent SQL with a lower level whose end is still ahead;
          // e.g. in select a from (select b from t), SQL 2 ends at ) and SQL 1, level 0, becomes
          // current again.
          for (short xii = (short) (l_currentSQLCnt - 1); xii >= 1 && !(l_lowerSQLLvl_Found); xii--) {
            if ((SQLLvl[xii] < SQLLvl[l_currentSQLCnt] && SQLEndsAtT[xii] > currentTCnt)) {
              l_lowerSQLLvl_Found = true;
              l_lowerLvlSQL = xii;
            }
          }
          if (l_lowerSQLLvl_Found) {
            l_currentSQLCnt = l_lowerLvlSQL;
          }
        }

        if (tIsEndOfCompleteSQL[currentTCnt]) {
          // 0 marks the following tokens as outside any SQL until the next start.
          l_currentSQLCnt = 0;
        }
      }

      currentTCnt = currentTCnt + 1;
    }
  } //end of determine tIsInSQL flag

    private void determine_tIsInJOIN_Flag()
    {
 // Joins always start with a keyword like LEFT OUTER JOIN, INNER JOIN, JOIN
 // and end with a keyword like WHERE, ORDER BY, GROUP BY, ... or at the end of the SQL

      boolean[] l_brIsNowInJOIN = new boolean[maxNbrOfBrackets];
      int       l_lastNoNullPos = 0;
      int       l_nextNoNullPos = 0;
      String    l_nextNoNullNoComment;

      // One open flag per bracket, so a join in a subquery neither starts nor ends a join zone of
      // the outer query.
      for (int i = 0; i <= maxNbrOfBrackets - 1; i++)
      {
        l_brIsNowInJOIN[i] = false;
      }

      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt          = getCurrentNoNullPos(currentTCnt);
        l_lastNoNullPos = getLastNoNullPos(currentTCnt);
        l_nextNoNullPos = getNextNoNullPos(currentTCnt);


      // ###### processing when already inside a JOIN ###########
        if ((tIsInJOIN[l_lastNoNullPos]) && !tIsEndJOIN[l_lastNoNullPos]) {
          tIsInJOIN[currentTCnt] = true;
        }
        else
        {
          tIsInJOIN[currentTCnt] = false;
        }

      // ###### start of a JOIN of a new SQL begins here  ################

        if (tIsInaSQL[currentTCnt] && !tIsInComment[currentTCnt])
        {

          // A join zone starts at a join keyword only if this bracket has none open; the zone
          // before it ends on the previous token, so each join forms its own zone.
          if ( !tIsInComment[currentTCnt]
              && l_brIsNowInJOIN[tBelongsToBr[currentTCnt]] == false
              && (   t[currentTCnt].equalsIgnoreCase("left outer join")
                  || t[currentTCnt].equalsIgnoreCase("right outer join")
                  || t[currentTCnt].equalsIgnoreCase("full inner join")
                  || t[currentTCnt].equalsIgnoreCase("full outer join")
                  || t[currentTCnt].equalsIgnoreCase("inner join")
                  || t[currentTCnt].equalsIgnoreCase("outer join")
                  || t[currentTCnt].equalsIgnoreCase("full join")
                  || t[currentTCnt].equalsIgnoreCase("left join")
                  || t[currentTCnt].equalsIgnoreCase("right join")
                  || t[currentTCnt].equalsIgnoreCase("cross join")
                  || t[currentTCnt].equalsIgnoreCase("join")) )
          {
            tIsStartJOIN   [currentTCnt] = true;
            tIsInJOIN      [currentTCnt] = true;
            l_brIsNowInJOIN[tBelongsToBr[currentTCnt]] = true;
          }


      // ###### Processing when SQL ends  ################################

          if (   tIsEndOfaSQL[currentTCnt] && l_brIsNowInJOIN[tBelongsToBr[currentTCnt]])
          {
            // At the end of a SQL the join zone closes on this token and the flag of the following
            // token's bracket is cleared.
            tIsEndJOIN         [currentTCnt] = true;
            tIsInJOIN          [currentTCnt] = true;
            l_brIsNowInJOIN[tBelongsToBr[getNextNoNullNoCommentPos(currentTCnt)]] = false;
          }

      // ###### processing the end of a JOIN at "WHERE" etc.   ################

          if (l_brIsNowInJOIN[tBelongsToBr[getNextNoNullNoCommentPos(currentTCnt)]] == true)
          {
            // Closes the zone on the token before WHERE, ORDER BY, GROUP BY, HAVING or another
            // join keyword; in a JOIN b ON x = y WHERE z the zone runs from JOIN to y.
            l_nextNoNullNoComment = getNextNoNullNoComment(currentTCnt);
            if (   l_nextNoNullNoComment.equalsIgnoreCase("where")
                || l_nextNoNullNoComment.equalsIgnoreCase("order by")
                || l_nextNoNullNoComment.equalsIgnoreCase("order siblings by")
                || l_nextNoNullNoComment.equalsIgnoreCase("sort by")
                || l_nextNoNullNoComment.equalsIgnoreCase("group by")
                || l_nextNoNullNoComment.equalsIgnoreCase("having")
                || l_nextNoNullNoComment.equalsIgnoreCase("left outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("right outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("full inner join")
                || l_nextNoNullNoComment.equalsIgnoreCase("full outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("inner join")
                || l_nextNoNullNoComment.equalsIgnoreCase("outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("left join")
                || l_nextNoNullNoComment.equalsIgnoreCase("full join")
                || l_nextNoNullNoComment.equalsIgnoreCase("right join")
                || l_nextNoNullNoComment.equalsIgnoreCase("cross join")
                || l_nextNoNullNoComment.equalsIgnoreCase("join"))
            {
              tIsEndJOIN     [currentTCnt] = true;
              tIsInJOIN      [currentTCnt] = true;
              l_brIsNowInJOIN[tBelongsToBr[getNextNoNullNoCommentPos(currentTCnt)]] = false;
            }
          }
        }

        currentTCnt++;
      }
    }


    private void addDeleteSpacesInTTable()
    {
        int l_nextNoNullPos;

        // We start always without blanks
        if (suppressSpacesWanted)
        {
          // The first token starts at column 0 of its line.
          tNbrOfPrecedingBlanks[1] = 0;
        }


        currentTCnt = 1;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
          currentTCnt       = getCurrentNoNullPos(currentTCnt);
          l_nextNoNullPos   = getNextNoNullPos(currentTCnt);

          // We must not change anything in a non-format-zone, except:
          // at the beginning of a block
          // at the beginning of a string literal
          // at the beginning of a double-quotes sections
          // at the beginning of a comment


          if ( ! tIsInNonFormatZone[currentTCnt] || tIsStartBlock[currentTCnt]
                                                 || tIsStartLiteral[currentTCnt]
                                                 || tIsStartComment[currentTCnt]
                                                 || tIsStartDoubleQuotes[currentTCnt] )
          {
            if (suppressSpacesWanted)
            {
                // If there is a linebreak then at least one space before the token
                if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0
                  && tNbrOfPrecedingBlanks[currentTCnt] == 0)
                {
                    tNbrOfPrecedingBlanks[currentTCnt]++;
                }

                // Change (n)blanks to one blank, if wanted
                if (tNbrOfPrecedingBlanks[currentTCnt] > 1)
                  tNbrOfPrecedingBlanks[currentTCnt] = 1;


                // Change  (n)linebreaks to one linebreak, if wanted
                if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 1)
                  tNbrOfPrecedingLinebreakInputSQL[currentTCnt] = 1;
            }


            // --------------------------------------------
            // Set spaces around BRACKETS as wanted by user
            // --------------------------------------------

            if (bracketSpacesWanted.equalsIgnoreCase("noSpacesAroundBracket"))
            {
                // E.g. f ( x ) y becomes f(x) y: the ( and the token after it lose their blanks,
                // the ) loses its blank and the token after it gets exactly one.
                if (t[currentTCnt].equalsIgnoreCase("(") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 0;
                }

                if (t[currentTCnt].equalsIgnoreCase(")") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 0;
                }
            }

            // E.g. f(x) becomes f( x ): one blank after the ( and one before the ).
            if (bracketSpacesWanted.equalsIgnoreCase("oneSpaceInsideBracket"))
            {
                if (t[currentTCnt].equalsIgnoreCase("(") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 0;
                }

                if (t[currentTCnt].equalsIgnoreCase(")") )
                {
                    tNbrOfPrecedingBlanks[currentTCnt]     = 1;
                }
            }

            // E.g. f(x)y becomes f (x) y: one blank before the ( and one after the ).
            if (bracketSpacesWanted.equalsIgnoreCase("oneSpaceOutsideBracket"))
            {
                if (t[currentTCnt].equalsIgnoreCase("(") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 1;
                }

                if (t[currentTCnt].equalsIgnoreCase(")") )
                {
                     tNbrOfPrecedingBlanks[currentTCnt] = 0;
                     tNbrOfPrecedingBlanks[l_nextNoNullPos]     = 1;
                }
            }

            if (bracketSpacesWanted.equalsIgnoreCase("oneSpaceAroundBracket"))
            {
                // One blank on both sides of every bracket: f ( x ) y.
                if (   t[currentTCnt].equalsIgnoreCase("(")
                      || t[currentTCnt].equalsIgnoreCase(")") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 1;
                }
            }


            // --------------------------------------------
            // Set spaces around commas as wanted by user
            // --------------------------------------------

            if (t[currentTCnt].equalsIgnoreCase(","))
            {
              // Other values, such as the default unchangedSpaceComma, leave the counts as they
              // were read.
              if (commaSpacesWanted.equalsIgnoreCase("noSpacesAroundComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                tNbrOfPrecedingBlanks[currentTCnt]     = 0;
              }
              if (commaSpacesWanted.equalsIgnoreCase("oneSpaceAfterComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                tNbrOfPrecedingBlanks[currentTCnt]     = 0;
              }
              if (commaSpacesWanted.equalsIgnoreCase("oneSpaceBeforeComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                tNbrOfPrecedingBlanks[currentTCnt]     = 1;
              }
              if (commaSpacesWanted.equalsIgnoreCase("oneSpaceAroundComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                tNbrOfPrecedingBlanks[currentTCnt]     = 1;
              }
            }

            // --------------------------------------------
            // Set spaces around equal signs as wanted by user
            // --------------------------------------------

            if ( t[currentTCnt].equalsIgnoreCase("=")
               || t[currentTCnt].equalsIgnoreCase(">")
               || t[currentTCnt].equalsIgnoreCase("<")
               || t[currentTCnt].equalsIgnoreCase("<=")
               || t[currentTCnt].equalsIgnoreCase(">=")
               || t[currentTCnt].equalsIgnoreCase(":=")
               || t[currentTCnt].equalsIgnoreCase("!=")
               || t[currentTCnt].equalsIgnoreCase("<>")
               || t[currentTCnt].equalsIgnoreCase("=*")
               || t[currentTCnt].equalsIgnoreCase(":=")
               || t[currentTCnt].equalsIgnoreCase("=:")
               || t[currentTCnt].equalsIgnoreCase("*=")
               || t[currentTCnt].equalsIgnoreCase("+")
               || t[currentTCnt].equalsIgnoreCase("-")
               || t[currentTCnt].equalsIgnoreCase("*")
               || t[currentTCnt].equalsIgnoreCase("/") )
            {
              // Arithmetic operators share this option; with oneSpaceAroundEqual, a=b+1 becomes a
              // = b + 1.
              if (equalSpacesWanted.equalsIgnoreCase("noSpacesAroundEqual"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                tNbrOfPrecedingBlanks[currentTCnt]     = 0;
              }
              if (equalSpacesWanted.equalsIgnoreCase("oneSpaceAroundEqual"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                tNbrOfPrecedingBlanks[currentTCnt]     = 1;
              }
            }
          }

          currentTCnt++;
        }


    }


    private void determine_tIsInSmallSQL_Flag()
    {
      int l_currentSQLCnt = 0;

      SQLLength[0] = 0;
      for (int i = 0; i <= maxNbrOfSQL - 1; i++)
      {
        SQLLength[i] = 0;
      }
      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt              = getCurrentNoNullPos(currentTCnt);
        l_currentSQLCnt = tBelongsToSQL[currentTCnt];

        if ( tIsStartOfaSQL[currentTCnt]) {
          SQLLength[l_currentSQLCnt] = 0;
        }

        // Length counts token text plus its preceding blanks: select a from t adds 6, 2, 5 and 2,
        // giving 15.
        if ( tIsInaSQL[currentTCnt])
          SQLLength[l_currentSQLCnt] = SQLLength[l_currentSQLCnt] + t[currentTCnt].length() + tNbrOfPrecedingBlanks[currentTCnt];

        /* ----------------------------------------------------------------------
                 SQLLengths of subqueries must be added to that of their
                 Super-something that starts before
           ---------------------------------------------------------------------- */
        if ( tIsEndOfaSQL[currentTCnt]) {
          // Only the nearest earlier-numbered SQL with a lower level receives the length of the
          // subquery that just ended.
          boolean l_LowerLvl_Found = false;
          for (int xii = l_currentSQLCnt - 1; xii >= 1 && ! l_LowerLvl_Found; xii--)
            if (SQLLvl[xii] < SQLLvl[l_currentSQLCnt]) {
                l_LowerLvl_Found = true;
                SQLLength[xii]   = SQLLength[xii] + SQLLength[l_currentSQLCnt];
            }
        }

        currentTCnt++;
      }

      // Set flag tIsInSMallSQL, tIsStartSmallSQL and tIsEndSmallSQL
      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt = getCurrentNoNullPos(currentTCnt);
        tIsInSmallSQL[currentTCnt] = false;
        // Each token takes the verdict of its SQL; with the default width 80 the 15-character
        // example above is small, so its tokens stay on one line.
        if (tIsInaSQL[currentTCnt] && SQLLength[tBelongsToSQL[currentTCnt]] < smallSQLWidthWanted )
        {
           tIsInSmallSQL[currentTCnt]    = true;
           tIsStartSmallSQL[currentTCnt] = tIsStartOfaSQL[currentTCnt];
           tIsEndSmallSQL[currentTCnt]   = tIsEndOfaSQL[currentTCnt];
        }
        currentTCnt++;
      }
    }


    private void determine_maxKeywordLength() {
      // Only walks through the token table, nothing is changed
      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt++;
      }
    }


    private void determine_SQL_tIsInCase_Flag() {
     /** This method determines where a CASE statement begins and ends. */

      int l_nbrOfCaseWithoutEnd  = 0;
      int l_lastNoNullPos = 0;
      int l_nextNoNullPos        = 0;

      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt          = getCurrentNoNullPos(currentTCnt);
        l_lastNoNullPos = getLastNoNullPos(currentTCnt);
        l_nextNoNullPos = getNextNoNullPos(currentTCnt);

        /* ###### processing when already inside a CASE ###########*/
        if ((tIsInCase[l_lastNoNullPos]) && !tIsEndCase[l_lastNoNullPos]) {
          tIsInCase[currentTCnt] = true;
          if (! tIsInNonFormatZone[currentTCnt]) {
            // A nested CASE raises the count and each END lowers it; the zone ends at the END that
            // brings it back to 0, so CASE WHEN x THEN CASE y END END closes at the second END.
            if ( t[currentTCnt].equalsIgnoreCase("case") )
              l_nbrOfCaseWithoutEnd++;
            if ( t[currentTCnt].equalsIgnoreCase("end")) {
              l_nbrOfCaseWithoutEnd--;
              if (l_nbrOfCaseWithoutEnd == 0) {
                tIsEndCase[currentTCnt] = true;
              }
            }
          }
        } else
        /* ###### processing when not already inside a CASE ###########*/
        if (! tIsInNonFormatZone[currentTCnt] ) {
          // A CASE followed directly by ; opens no zone.
          if ( t[currentTCnt].equalsIgnoreCase("case") && ! getNextNoNull(currentTCnt).equals(";") ) {
            l_nbrOfCaseWithoutEnd++;
            tIsStartCase[currentTCnt] = true;
            tIsInCase[currentTCnt]    = true;
          }

        }
        // The last token closes any CASE zone still open.
        if (currentTCnt == numberOfTsInOriginalSQL)
          tIsEndCase[currentTCnt] = true;

        currentTCnt++;
      }
    }


    private void determine_SP_tIsInCase_Flag()
    {
        /** This method determines where a CASE statement begins and ends,
         counting nested CASE and BEGIN ... END blocks up to the matching END. */
      int l_caseCnt   = 0;
      int l_lastNoNullPos = 0;
      int l_nextNoNullPos = 0;

     currentTCnt = 1;
     while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt          = getCurrentNoNullPos(currentTCnt);
        l_lastNoNullPos = getLastNoNullPos(currentTCnt);
        l_nextNoNullPos = getNextNoNullPos(currentTCnt);

        /* ###### processing when already inside a CASE or BEGIN...END ###########*/
        if (tIsInCase[l_lastNoNullPos] && !tIsEndCase[l_lastNoNullPos]) {
          tIsInCase[currentTCnt] = true;
          if (! tIsInNonFormatZone[currentTCnt]) {
            // Inside a zone BEGIN counts like CASE, so the END of a BEGIN block does not close the
            // CASE zone early.
            if ( (t[currentTCnt].equalsIgnoreCase("case") || t[currentTCnt].equalsIgnoreCase("begin"))
                 && ! getNextNoNull(currentTCnt).equals(";"))
            l_caseCnt++;
            if ( t[currentTCnt].equalsIgnoreCase("end")) {
              l_caseCnt--;
              if ( l_caseCnt == 0 )
                tIsEndCase[currentTCnt] = true;
            }
          }
        } else
        /* ###### processing when not already inside a CASE or block ###########*/
        if (! tIsInNonFormatZone[currentTCnt] ) {
          if ( t[currentTCnt].equalsIgnoreCase("case") && ! getNextNoNull(currentTCnt).equals(";") ) {
            l_caseCnt++;
            tIsStartCase[currentTCnt] = true;
            tIsInCase[currentTCnt]    = true;
          }
        }
        if ((currentTCnt == numberOfTsInOriginalSQL))
          tIsEndCase[currentTCnt] = true;

        currentTCnt++;
      }
    }


    /**
     * Processes each non-empty token once in order; processSingleToken reads and updates the run
     * state that formatTokenTableStart resets.
     */
    private void formatTokenTable()
    {
      formatTokenTableStart();

      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt = getCurrentNoNullPos(currentTCnt);
        processSingleToken();
        currentTCnt++;
      }
    }


    /**
     * Resets the per-run formatting state; it must run before the first token, since the look-back
     * trackers and line counters persist between runs.
     */
    private void formatTokenTableStart()
    {
      // Alignment groups 1 to 15 start empty.
      for (int i = 1; i <= maxNbrOfAlignmentGroups; i++) alignTokenCnt[i] = 0;
      numberOfPrimaryIndentSpaces          = 0;
      numberOfKeywordsFoundInSQL           = 0;
      keyword[numberOfKeywordsFoundInSQL]  = "";
      numberOfKeywordsFoundInSQL++;
      // The first line break raises the count to 1, so output lines are numbered from 1.
      currentLineNumber                      = 0;
      prevlinebreakAfterT                    = 0;
      lineBreakmaxLineLengthExceeded         = false;
      literalString                          = "";
      literalNbrOfPrecedingBlanks            = 0;
      lastNoNullNoBracketNoCommentT          = "";
      lastNoNullNoCommentT                   = "";
      lastNoNullBeforeComment                = "";
      last2NoNullBeforeComment               = "";
      last2NoNullNoCommentT                  = "";
      last2NoNullNoCommentTPos               = 0;
      lastNoNullNoCommentTPos                = 0;
      lastNoNullBeforeCommentPos             = 0;
      insideSP_IS                            = false;
      insideSP_DECLARE                       = false;
      insideSPCursor                         = false;
      insidePLSQLFunction                    = false;
      blockString                            = "";
      blockNbrOfPrecedingBlanks              = 0;
      doubleQuoteString                      = "";
      doubleQuoteNbrOfPrecedingBlanks        = 0;
      currentLineLength                      = 0;
      nbrCommasPerLine                       = 0;
      lineCommentReplaced = false;
    }


  /*************************************************************************************
   processEndOfProgam
   Things todo after formatting.
  **************************************************************************************/
  private void processEndOfProgam() {
    int l_currentLineNumber = 0;
    int l_blankCnt;
    String l_initialIndentationString;
    String l_indentTString;
    String l_blankString;

    currentLineLength = 0;
    nbrCommasPerLine = 0;
    // check if the content of the statement after formatting is the same as the content before formatting,
    // ignoring white space.
    try{
     // Strips all whitespace from output and input and appends each length, so the check passes
     // only when the same non-blank characters appear in the same order, ignoring case.
     String outSQL = formattedStatement.toString();
     outSQL = outSQL.replaceAll("\\s"," ");
     outSQL = outSQL.replaceAll("\\f"," ");
     outSQL = outSQL.replaceAll("\\r"," ");
     outSQL = outSQL.replaceAll("\\b"," ");
     outSQL = outSQL.replaceAll("\\t"," ");
     outSQL = outSQL.replaceAll("\\n"," ");
     // eliminate the blanks
     outSQL = outSQL.replaceAll(" ","");
     outSQL = outSQL+"***"+outSQL.length();     
     String inSQL = unformattedStatementExtracted;
     inSQL = inSQL.replaceAll("\\s"," ");      
     inSQL = inSQL.replaceAll("\\f"," ");      
     inSQL = inSQL.replaceAll("\\r"," ");      
     inSQL = inSQL.replaceAll("\\b"," ");      
     inSQL = inSQL.replaceAll("\\t"," ");      
     inSQL = inSQL.replaceAll("\\n",""); // replace every new line.
     // eliminate the blanks
     inSQL = inSQL.replaceAll(" ","");
     // now compare the 2
     inSQL = inSQL+"***"+inSQL.length();
     warningMsgBottom = "";
     // A difference fills the bottom warning, which is written only when warning display is on.
     if (! inSQL.equalsIgnoreCase(outSQL)){
        warningMsgBottom += "\nThe content of the statement was changed.";
        if (suppressCommentWanted &&
            statementContainsComment) {
          warningMsgReason += "\nComments were removed.";
        }
        // now add the text with the reason
        if (! warningMsgReason.equals("")){
          warningMsgBottom += "\nExplanation for changes:\n";
          warningMsgBottom += warningMsgReason;
        }
        else{
          warningMsgBottom += "\nWe were unable to format the SQL.";
        }
      }    
    }
    catch(Exception e){}

    // output the warning heading and the SQLStart
    if (setDisplayOfWarningMsgWanted){
      insertIntoDoc(doc.getLength(), warningMsgTop, blueSimpleAttributeSet);
    }
    // SQLStart is always written, like SQLEnd below.
    insertIntoDoc(doc.getLength(), SQLStart, blackSimpleAttributeSet);
    // fill the variable initialIndentationString
    l_initialIndentationString = ""; // initialization of the string
    // The initial indentation is built once and put in front of every line's own indent.
    for (l_blankCnt = 1; l_blankCnt<=initialIndentationWanted; l_blankCnt++){
      l_initialIndentationString += " "; // as blank as opposed to \u00A0
    } 
    // go through the array and write the data to the document
    currentTCnt = 1; // start with 1 not 0
    while (currentTCnt<=numberOfTsInOriginalSQL){
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (analyseGeneralRulesForT[currentTCnt]){ // true means this will be used in the formatted text
        // Replays the breaks decided in analyseGeneralRulesForT. l_currentLineNumber counts them
        // in the same order as currentLineNumber did, so lineTotalIndent[l_currentLineNumber]
        // holds the indent computed for this very line.
        for (int i=1; i<=tNbrOfPrecedingLinebreakOutputSQL[currentTCnt];i++ ){
          l_currentLineNumber ++;
          if (lineNumberWanted){ // show line number
            // Line numbers are padded to at least three digits, so 7 prints as 007, and written
            // after the line start wrapper.
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(3);
            String l_paddedlineNumber = l_nf.format(l_currentLineNumber);
            if (l_currentLineNumber == 1){ // do not show the first line break
              insertIntoDoc(doc.getLength(), SQLLineStart +l_paddedlineNumber +" ", blackSimpleAttributeSet);
            }
            if (l_currentLineNumber > 1){            
              insertIntoDoc(doc.getLength(), SQLLineEnd +SQLLineStart +l_paddedlineNumber +" ", blackSimpleAttributeSet);
            }
          }
          else{
            if (l_currentLineNumber == 1){ // do not show the first line break
              insertIntoDoc(doc.getLength(), SQLLineStart, blackSimpleAttributeSet);
            }
            if (l_currentLineNumber > 1){
              insertIntoDoc(doc.getLength(), SQLLineEnd +SQLLineStart, blackSimpleAttributeSet);
            }
          }
          // prepend the indent
          // first intialindent
          l_indentTString = l_initialIndentationString;
          // now the current indent
          for (int l_indentCnt=0; l_indentCnt<lineTotalIndent[l_currentLineNumber];l_indentCnt++){
            // With showIndentWanted, each level boundary inside the nesting indent shows a bar:
            // with 4 columns per level and an indent of 8, columns 0 and 4 become | and the rest
            // blanks.
            if (showIndentWanted && 
                l_indentCnt%spacesPerLvlWanted == 0 && 
                l_indentCnt < linePrimaryIndent[l_currentLineNumber]){
              l_indentTString += "|";
            } else {
              // With tabs every indent column becomes one tab, matching the one column per level
              // set by setIndention.
              if (useTabWanted){
                l_indentTString += "\t";
              }
              else{
                l_indentTString += " ";
              }
            }              
          }
          insertIntoDoc(doc.getLength(), l_indentTString, blackSimpleAttributeSet);
        }
        // now the blanks before the t[i].
        l_blankString = ""; // initialization of the string
        for (l_blankCnt = 1; l_blankCnt<=tNbrOfPrecedingBlanks[currentTCnt]; l_blankCnt++){
          l_blankString += " ";
        }
        // choose the attribute set for the color of t[i]
        switch (tIsColor[currentTCnt]) {
         case 2:currentSimpleAttributeSet=blueSimpleAttributeSet;break;
         case 5:currentSimpleAttributeSet=greenSimpleAttributeSet;break;
         case 6:currentSimpleAttributeSet=redSimpleAttributeSet;break;
         case 8:currentSimpleAttributeSet=pinkSimpleAttributeSet;break;
         case 9:currentSimpleAttributeSet=greySimpleAttributeSet;break;
         case 10:currentSimpleAttributeSet=darkgreenSimpleAttributeSet;break;
         case 11:currentSimpleAttributeSet=boldSimpleAttributeSet;break;
         case 12:currentSimpleAttributeSet=darkgreySimpleAttributeSet;break;
         case 4:currentSimpleAttributeSet=blackSimpleAttributeSet;break;
         default:currentSimpleAttributeSet=blackSimpleAttributeSet;break;
        }
        insertIntoDoc(doc.getLength(), l_blankString+t[currentTCnt], currentSimpleAttributeSet);
        // Debug text follows the token only when ti differs from its default.
        if (! (ti.equalsIgnoreCase("Only for Administrator"))){
          // output the debug variable specified in ti
          if (ti.equalsIgnoreCase("SQLLength") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(SQLLength[tBelongsToSQL[currentTCnt]]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("tBelongsToSQL") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(tBelongsToSQL[currentTCnt]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("tBelongsToBr") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(tBelongsToBr[currentTCnt]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("SQLLvl") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(SQLLvl[tBelongsToSQL[currentTCnt]]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("SQLPrimaryIndent") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]]),  currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("brLvl") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(brLvl[tBelongsToBr[currentTCnt]]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("currentTCnt") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(currentTCnt), currentSimpleAttributeSet); 
          }
          // special handling for debug only options currentTCntxxxx#
          else if (ti.toLowerCase().startsWith("currenttcnt") && ti.endsWith("#")) { // if option starts with "currenttcnt" AND ends on "#" we have the debug option for a special number.
            // The four characters after currenttcnt give the token index, so currentTCnt0042#
            // dumps the flags of token 42; a non-numeric index throws NumberFormatException out of
            // formatSQL.
            int debugCnt = Integer.parseInt(ti.substring(11, 15));
            if (currentTCnt == debugCnt) {
              String stx = "\n";
              stx += (tIsStartOfaSQL[currentTCnt] ? "+" : "-") + "tIsStartOfaSQL\n";
              stx += (tIsInaSQL[currentTCnt] ? "+" : "-") + "tIsInaSQL[currentTCnt]\n";
              stx += (tIsEndOfaSQL[currentTCnt] ? "+" : "-") + "tIsEndOfaSQL[currentTCnt]\n";
              stx += (tIsEndOfCompleteSQL[currentTCnt] ? "+" : "-") + "tIsEndOfCompleteSQL[currentTCnt]\n";
              stx += (tIsInSmallSQL[currentTCnt] ? "+" : "-") + "tIsInSmallSQL[currentTCnt]\n";
              stx += (SQLIsSubSQL[tBelongsToSQL[currentTCnt]] ? "+" : "-") + "SQLIsSubSQL[tBelongsToSQL[currentTCnt]]\n";
              stx += (tIsStartJOIN[currentTCnt] ? "+" : "-") + "tIsStartJOIN[currentTCnt]\n";
              stx += (tIsEndJOIN[currentTCnt] ? "+" : "-") + "tIsEndJOIN[currentTCnt]\n";
              stx += (tIsEndBlock[currentTCnt] ? "+" : "-") + "tIsEndBlock[currentTCnt]\n";
              stx += (tIsStartDoubleQuotes[currentTCnt] ? "+" : "-") + "tIsStartDoubleQuotes[currentTCnt]\n";
              stx += (tIsEndDoubleQuotes[currentTCnt] ? "+" : "-") + "tIsEndDoubleQuotes[currentTCnt]\n";
              stx += (tIsStartCase[currentTCnt] ? "+" : "-") + "tIsStartCase[currentTCnt]\n";
              stx += (tIsInCase[currentTCnt] ? "+" : "-") + "tIsInCase[currentTCnt]\n";
              stx += (tIsEndCase[currentTCnt] ? "+" : "-") + "tIsEndCase[currentTCnt]\n";
              stx += (tIsInNonFormatZone[currentTCnt] ? "+" : "-") + "tIsInNonFormatZone[currentTCnt]\n";
              stx += (tIsStartLiteral[currentTCnt] ? "+" : "-") + "tIsStartLiteral[currentTCnt]\n";
              stx += (tIsInLiteral[currentTCnt] ? "+" : "-") + "tIsInLiteral[currentTCnt]\n";
              stx += (tIsEndLiteral[currentTCnt] ? "+" : "-") + "tIsEndLiteral[currentTCnt]\n";
              stx += (tIsStartComment[currentTCnt] ? "+" : "-") + "tIsStartComment[currentTCnt]\n";
              stx += (tIsInComment[currentTCnt] ? "+" : "-") + "tIsInComment[currentTCnt]\n";
              stx += (tIsEndComment[currentTCnt] ? "+" : "-") + "tIsEndComment[currentTCnt]\n";
              stx += (tCanGetLineBreakAfter[currentTCnt] ? "+" : "-") + "tCanGetLineBreakAfter[currentTCnt]\n";
              stx += (brSurroundsCase[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brSurroundsCase[tBelongsToBr[currentTCnt]]\n";
              stx += (brSurroundsCondition[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brSurroundsCondition[tBelongsToBr[currentTCnt]]\n";
              stx += (brSurroundsSQL[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brSurroundsSQL[tBelongsToBr[currentTCnt]]\n";
              stx += (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]]\n";
              stx += " tBelongsToSQL[currentTCnt]= " + tBelongsToSQL[currentTCnt] + "\n";
              stx += " SQLLvl[tBelongsToSQL[currentTCnt]]= " + SQLLvl[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " SQLStartsAtT[tBelongsToSQL[currentTCnt]]= " + SQLStartsAtT[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " SQLEndsAtT[tBelongsToSQL[currentTCnt]]= " + SQLEndsAtT[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " SQLPrimaryIndent[tBelongsToSQL[currentTCnt]]= " + SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " tBelongsToBr= " + tBelongsToBr[currentTCnt] + "\n";
              stx += " brLvl[tBelongsToBr[currentTCnt]]= " + brLvl[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brSQLMasterKeyword[tBelongsToBr[currentTCnt]]= " + brSQLMasterKeyword[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]]= " + brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brPrecedingT[tBelongsToBr[currentTCnt]]= " + brPrecedingT[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brPrimaryIndent[tBelongsToBr[currentTCnt]]= " + brPrimaryIndent[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brMaxLengthSQLKeyword[tBelongsToBr[currentTCnt]]= " + brMaxLengthSQLKeyword[tBelongsToBr[currentTCnt]] + "\n";

              insertIntoDoc(doc.getLength(), stx, currentSimpleAttributeSet);
            }
          }
        } // Not for administrator
      } // if the general rules analysis was allowed for this t[i].
      currentTCnt++; // go to next element
    } // loop for all elements in the array.
    // output the SQLEnd
    insertIntoDoc(doc.getLength(), SQLEnd, blackSimpleAttributeSet);
    // The bottom warning follows SQLEnd, so it lands after the generated code.
    if (setDisplayOfWarningMsgWanted){
      insertIntoDoc(doc.getLength(), warningMsgBottom, blueSimpleAttributeSet);
    }
  } // end of processEndOfProgam()

   /**
    * Specific rules that changes something in the token list.
    */
   private void processSingleToken()
   {
      // reset all temporary vars
      numberOfLinebreaksAfterT = 0;
      // The breaks after the previous token become this token's breaks before; the rule methods
      // below may still change them.
      numberOfLinebreaksBeforeT = prevlinebreakAfterT;
      prevlinebreakAfterT = 0;
      reduceIndentLevelsBeforeT = 0;
      reduceIndentLevelsAfterT = 0;
      addIndentLevelsBeforeT = 0;
      addIndentLevelsAfterT = 0;
      tIsKeyword[currentTCnt] = false;
      tIsSPKeyword[currentTCnt] = false;
      tIsCaseKeyword[currentTCnt] = false;
      tCanGetLineBreakAfter[currentTCnt] = false;
      // Inherited from the previous non-empty token, so the procedural master word stays known
      // until a ; clears it.
      tLastFoundSPMasterKeywordInThisStatement[currentTCnt] =
         tLastFoundSPMasterKeywordInThisStatement[getLastNoNullPos(currentTCnt)];
      tIsNumericComma = false;

      // analyse comments
      analyseComment();

      // analyse literal strings
      analyseLiteral();

      // analyse block comments
      analyseBlock();

      // analyse double quotes
      analyseDoubleQuotes();

      // analyse hard coded linebreak by the user
      analyseHardCodedLinebreak();

      // Tokens inside non-format zones get no SQL or procedural rules; only the zone handling
      // above and the general rules below apply to them.
      if (!tIsInNonFormatZone[currentTCnt])
      {
         // tokens within a SQL statement get the SQL rules plus the rules
         // of the selected dialect

         if (tIsInaSQL[currentTCnt])
         {
            // simple SQL statement found
            analyseCurrent_SQL_T();

            // 4.1.9. Now analyse the ORACLE specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle"))
            {
               analyseCurrent_Oracle_SQL_T();
            }

            // 4.1.10. Now analyse the DB2/UDB specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB"))
            {
               analyseCurrent_DB2UDB_SQL_T();
            }

            // 4.1.11. Now analyse the MS Access specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("MSAccess"))
            {
               analyseCurrent_MSAccess_SQL_T();
            }

            // 4.1.12. Now analyse the Transact-SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server"))
            {
               analyseCurrent_Transact_SQL_T();
            }

            // 4.1.13. Now analyse the Sybase SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Sybase"))
            {
               analyseCurrent_Sybase_SQL_T();
            }

            // 4.1.14. Now analyse the Informix SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Informix"))
            {
               analyseCurrent_Informix_SQL_T();
            }

         }

         // Tokens outside a SQL get the procedural rules; the first set runs for several dialect
         // settings, including the default Any SQL.
         if (!tIsInaSQL[currentTCnt])
         {
            // 1-1. [Oracle | DB2/UDB | Sybase | Informix | Any] stored procedure found
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Any SQL")
               || sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")
               || sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB")
               || sourceSQLLanguageWanted.equalsIgnoreCase("Sybase")
               || sourceSQLLanguageWanted.equalsIgnoreCase("Informix"))
            {
               analyseCurrent_Oracle_SP_T();
            }

            // 1-2. Now analyse the DB2/UDB specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB"))
            {
               analyseCurrent_DB2UDB_SP_T();
            }

            // 1-3. Now analyse the Transact-SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server"))
            {
               analyseCurrent_Transact_SP_T();
            }

            // 1-4. Now analyse the Sybase specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Sybase"))
            {
               analyseCurrent_Sybase_SP_T();
            }

            // 1-5. Now analyse the Informix specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Informix"))
            {
               analyseCurrent_Informix_SP_T();
            }

         }
      }

      analyseGeneralRulesForT[currentTCnt] = true;

      // this statement forces the analysing process to ignore those items,
      // which are within those zones, where the user did not want to format
      // the content
      if (tIsInComment[currentTCnt] && suppressCommentWanted) analyseGeneralRulesForT[currentTCnt] = false; // comment that will be deleted by the user
      if (tIsInLiteral[currentTCnt] && !tIsEndLiteral[currentTCnt]) analyseGeneralRulesForT[currentTCnt] = false; // literal string will not be parsed
      if (tIsInBlock[currentTCnt] && !tIsEndBlock[currentTCnt]) analyseGeneralRulesForT[currentTCnt] = false; // comment block will not be parsed
      if (tIsInDoubleQuotes[currentTCnt] && !tIsEndDoubleQuotes[currentTCnt]) analyseGeneralRulesForT[currentTCnt] = false; // double quoted text will not be parsed

      // this method applies all linebreaks according to the user parms
      if (analyseGeneralRulesForT[currentTCnt]) analyseGeneralRulesForT();

      if (!tIsInNonFormatZone[currentTCnt]) // non-formatted string will remain untouched
      {
         // Only real tokens outside zones update the look-back trackers, and an opening bracket
         // never becomes lastNoNullNoBracketNoCommentT.
         if (!t[currentTCnt].equals(""))
         {
            last2NoNullNoCommentT = lastNoNullNoCommentT;
            last2NoNullNoCommentTPos = lastNoNullNoCommentTPos;
            last2NoNullBeforeComment = lastNoNullBeforeComment;
            lastNoNullNoCommentT = t[currentTCnt];
            lastNoNullBeforeComment = t[currentTCnt];
            lastNoNullBeforeCommentPos = currentTCnt;
            lastNoNullNoCommentTPos = currentTCnt;
            if (!t[currentTCnt].equals("(")) lastNoNullNoBracketNoCommentT = t[currentTCnt];
         }
      }
      else
      {
         // reset these vars within a non-format zone
         lastNoNullBeforeComment = "";
         last2NoNullBeforeComment = "";
      }
      // transfer the number of linebreaks to the next token read
      prevlinebreakAfterT = numberOfLinebreaksAfterT;
   }


   /**
    * single routine to apply rules to comments
    */
   private void analyseComment()
   {
      if (tIsInComment[currentTCnt])
      {
         // at the beginning of a paragraph-like comment ensure that at least
         // one linebreaks is set
         if (tIsStartParaComment[currentTCnt])
         {
            numberOfLinebreaksBeforeT = 1;
         }

         // Replace comment by "/*" enclosures if the user wants a oneliner SQL
         // or if the user wants to reform all comments
         // or if the input contains a small SQL with an attached comment
         if (
         (oneLineSQLWanted
            || replaceCommentWanted
            || (tIsInSmallSQL[currentTCnt]
               && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] == 0
            && currentTCnt > 1))
            && !suppressCommentWanted)
         {
            if (tIsStartLineComment[currentTCnt])
            {
               lineCommentReplaced = true;
               t[currentTCnt] = "/*" + t[currentTCnt];
               warningMsgReason = (warningMsgReason + "\n Line " + (currentLineNumber + 1) + ": Added /* ... */ around the line comments");
            }
            if (tIsEndLineComment[currentTCnt] && lineCommentReplaced)
            {
               t[currentTCnt] = t[currentTCnt] + "*/";
               lineCommentReplaced = false;
            }
         }

         // a line comment without a linebreak in the input will not get
         // an own new line, but will be attached to the previous line
         if (tIsStartLineComment[currentTCnt]
            && numberOfLinebreaksBeforeT > 0
         && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] == 0)
         {
            numberOfLinebreaksBeforeT = 0;
         }

         // The option overrides the rule above and puts every line comment on a line of its own.
         if (tIsStartLineComment[currentTCnt] && linebreakBeforeLineCommentWanted) numberOfLinebreaksBeforeT = 1;
      }
   }


   /**
    * Route any literal string to the writer-method
    * all lines within a literal will be concatenated
    */
   private void analyseLiteral()
   {
      // Glues a multi-token literal back together. E.g. 'a  b' arrives as ', a, b with 2 blanks,
      // and '; literalString grows to 'a  b', which is stored in the last token with the blank
      // count of the first piece, while the earlier pieces are emptied. Input line breaks inside
      // the literal are copied too.
      if (tIsInLiteral[currentTCnt])
      {
         // the first row of a literal string has to be concatenated too
         if (tIsStartLiteral[currentTCnt])
         {
            literalNbrOfPrecedingBlanks = tNbrOfPrecedingBlanks[currentTCnt];
         }
         else
         {
            // for all other rows including the last line we need this var
            // to draw the initial length of spaces before each row
            for (int x = 1; x <= tNbrOfPrecedingBlanks[currentTCnt]; x++)
            {
               literalString = literalString + " ";
            }
            // and also add linebreaks, if there were some before this row
            for (int x = 1; x <= tNbrOfPrecedingLinebreakInputSQL[currentTCnt]; x++)
            {
               literalString = literalString + "\n";
            }
         }
         // for any other row we concatenate this string to this variable
         literalString = literalString + t[currentTCnt];

         // for the last row of a literal string we add nbr of spaces
         if (tIsEndLiteral[currentTCnt])
         {
            tNbrOfPrecedingBlanks[currentTCnt] = literalNbrOfPrecedingBlanks;
            t[currentTCnt] = literalString;
            literalString = "";
         }
         else
         {
            // this row must not be written to the output
            setTToNull(currentTCnt, 1);
         }

         // inside the literal a pending linebreak is moved behind the token
         if (numberOfLinebreaksBeforeT > 0 && !tIsEndLiteral[currentTCnt])
         {
            numberOfLinebreaksAfterT = numberOfLinebreaksBeforeT;
            numberOfLinebreaksBeforeT = 0;
         }
      }
   }


   /**
    * Route any block comment to the writer-method
    * all lines within a block will be concatenated
    */
   private void analyseBlock()
   {
      // Works like analyseLiteral but copies no line breaks, so a square bracket block spread over
      // lines is rejoined on one line.
      if (tIsInBlock[currentTCnt])
      {
         // the first row of a block should be concatenated too
         if (tIsStartBlock[currentTCnt])
         {
            blockNbrOfPrecedingBlanks = tNbrOfPrecedingBlanks[currentTCnt];
         }
         else
         {
            // for all other rows including the last line we need this var
            // to draw the initial length of spaces before each row
            for (int x = 1; x <= tNbrOfPrecedingBlanks[currentTCnt]; x++)
            {
               blockString = blockString + " ";
            }
         }
         // for any other row we concatenate this string to this variable
         blockString = blockString + t[currentTCnt];

         // for the last row of a block we add nbr of spaces
         if (tIsEndBlock[currentTCnt])
         {
            tNbrOfPrecedingBlanks[currentTCnt] = blockNbrOfPrecedingBlanks;
            t[currentTCnt] = blockString;
            blockString = "";
         }
         else
         {
            // this row must not be written to the output
            setTToNull(currentTCnt, 1);
         }

         // inside the block a pending linebreak is moved behind the token
         if (numberOfLinebreaksBeforeT > 0 && !tIsEndBlock[currentTCnt])
         {
            numberOfLinebreaksAfterT = numberOfLinebreaksBeforeT;
            numberOfLinebreaksBeforeT = 0;
         }
      }
   }


   /**
    * Routine to apply rules to double quotes
    */
   private void analyseDoubleQuotes()
   {
      // Works like analyseBlock for double-quoted names: the pieces are joined with their blanks,
      // without line breaks, into the closing token.
      if (tIsInDoubleQuotes[currentTCnt])
      {
         // the first row within double quotes should be concatenated too
         if (tIsStartDoubleQuotes[currentTCnt])
         {
            doubleQuoteNbrOfPrecedingBlanks = tNbrOfPrecedingBlanks[currentTCnt];
         }
         else
         {
            // for all other rows including the last line we need this var
            // to draw the initial length of spaces before each row
            for (int x = 1; x <= tNbrOfPrecedingBlanks[currentTCnt]; x++)
            {
               doubleQuoteString = doubleQuoteString + " ";
            }
         }
         // for any other row we concatenate this string to this variable
         doubleQuoteString = doubleQuoteString + t[currentTCnt];

         // for the last row within double quotes we add nbr of spaces
         if (tIsEndDoubleQuotes[currentTCnt])
         {
            tNbrOfPrecedingBlanks[currentTCnt] = doubleQuoteNbrOfPrecedingBlanks;
            t[currentTCnt] = doubleQuoteString;
            doubleQuoteString = "";
         }
         else
         {
            // this row must not be written to the output
            setTToNull(currentTCnt, 1);
         }

         // inside double quotes a pending linebreak is moved behind the token
         if (numberOfLinebreaksBeforeT > 0 && !tIsEndDoubleQuotes[currentTCnt])
         {
            numberOfLinebreaksAfterT = numberOfLinebreaksBeforeT;
            numberOfLinebreaksBeforeT = 0;
         }
      }
   }

   /**
    * Routine to apply rules for hard coded linebreaks
    */
   private void analyseHardCodedLinebreak()
   {
      // Only tokens that had a line break in the input are considered, and each case keeps exactly
      // one break.
      if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
      {
         if (!tIsInLiteral[currentTCnt] && !tIsInParaComment[currentTCnt] && !tIsInBlock[currentTCnt]
         && !tIsInDoubleQuotes[currentTCnt] && tIsStartLineComment[currentTCnt])
         {
            // A line comment that began a line in the input stays at the start of a line.
            numberOfLinebreaksBeforeT = 1;
         }

         // a given linebreak in a paragraph comment will remain
         if (tIsInParaComment[currentTCnt])
         {
            numberOfLinebreaksBeforeT = 1;
         }

         // outside a SQL statement of these dialects the hard coded
         // linebreaks are always kept
         if (!tIsInaSQL[currentTCnt]
         && (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server")
         || sourceSQLLanguageWanted.equalsIgnoreCase("Sybase")
         || sourceSQLLanguageWanted.equalsIgnoreCase("Informix")
         || sourceSQLLanguageWanted.equalsIgnoreCase("MYSQL")
         || sourceSQLLanguageWanted.equalsIgnoreCase("PostgreSQL")))
         {
            numberOfLinebreaksBeforeT = 1;
         }
      }
   }

   /**
    * Applies the general SQL rules to the current token.
    */
   private void analyseCurrent_SQL_T()
   {
      //----------------------------------------------------------------------
      // 1-1. analyse stuff that relies to brackets
      //----------------------------------------------------------------------

      //----------------------------------------------------------------------
      // a bracket around a SQL or after a SQL master keyword gets the
      // linebreak-at-comma rule
      if (t[currentTCnt].equals("(")
         && (brSurroundsSQL[tBelongsToBr[currentTCnt]]
         || brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]]))
      {
         // Such brackets let their commas break later in this method and in the procedural rules.
         brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;
      }

      //----------------------------------------------------------------------
      // at the end of a bracket restore its primary indent
      if (t[currentTCnt].equalsIgnoreCase(")"))
      {
         numberOfPrimaryIndentSpaces = brPrimaryIndent[tBelongsToBr[currentTCnt]];
      }

      //----------------------------------------------------------------------
      // 1-2. analyse the SQL master keywords
      //----------------------------------------------------------------------
      if (isSQLMasterKeyword(t[currentTCnt], currentTCnt))
      {
         // E.g. SELECT is recorded as keyword and marked so the break after it can be dropped;
         // analyseGeneralRulesForT adds the indent level after it.
         addNewSQLKeyword();

         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addSQLKeywordWithLinebreakAfter();
      }

      //----------------------------------------------------------------------
      // 1-3. analyse the SQL Keywords FROM, WHERE, GROUP BY, SORT BY, ORDER BY
      // But before concluding that we found one of those FROM, WHERE, ...
      // make sure that this keyword is not within a bracket following
      // DECODE, OVER or EXTRACT
      //----------------------------------------------------------------------
      if (
      (t[currentTCnt].equalsIgnoreCase("from")
         || t[currentTCnt].equalsIgnoreCase("where")
         || t[currentTCnt].equalsIgnoreCase("having")
         || t[currentTCnt].equalsIgnoreCase("into")
         || (t[currentTCnt].equalsIgnoreCase("on") && tIsInJOIN[currentTCnt])
         || t[currentTCnt].equalsIgnoreCase("group by")
         || t[currentTCnt].equalsIgnoreCase("sort by")
         || t[currentTCnt].equalsIgnoreCase("order siblings by")
         || t[currentTCnt].equalsIgnoreCase("order by")
         || (t[currentTCnt].equalsIgnoreCase("set")
         && brSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("update")))
            && !brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("decode")
         && !brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("over")
         && !brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("extract"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();
         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addSQLKeywordWithLinebreakAfter();

         // remember the structure keyword
         addNewSQLStructKeyword(t[currentTCnt]);

         // This should be defined as default structure keywords
         // they will allways start on a new line with one reduced linebreak
         // before and with one additional linebreak after it.
         reduceIndentLevelsBeforeT = 1;
         // With 8 columns per level, SELECT raises the indent to 8; FROM takes one level back
         // before itself, prints at column 0 and adds the level again after itself, so the table
         // names start on the next line at column 8.
         addIndentLevelsAfterT = 1;
         numberOfLinebreaksBeforeT = 1;
         numberOfLinebreaksAfterT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-1. analyse the SQL Keyword SET that is used in the UPDATE t SET x=y
      // f o r m a t
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("set"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-3. analyse the SQL Keyword "NEXT" that is used in the
      // "Fetch next x rows"
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("next")
         && lastNoNullNoBracketNoCommentT.equalsIgnoreCase("Fetch"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addTokenOfSQLKeywordWithLinebreakAfter();

         // keep it on the same row, break after it
         numberOfLinebreaksBeforeT = 0;
         numberOfLinebreaksAfterT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-4. analyse the SQL Keywords BETWEEN, VALUES and IN
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("between")
         || t[currentTCnt].equalsIgnoreCase("values")
         || t[currentTCnt].equalsIgnoreCase("in"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();
      }

      //----------------------------------------------------------------------
      // 1-3-5. analyse the SQL Keywords: compact any "xxx AS yyy" without
      // putting yyy on a new line
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("as"))
      {
         // put it on the same line, even when it has been behind a comma
         numberOfLinebreaksBeforeT = 0;
      }

      //----------------------------------------------------------------------
      // 1-3-6. analyse the JOIN stuff
      //----------------------------------------------------------------------
      if (tIsStartJOIN[currentTCnt])
      {
         // put it on a new line
         addIndentLevelsAfterT = 1;
         // A join keyword opens a level for the join condition that follows.
         numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-7. analyse the JOIN statements
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("left outer join")
         || t[currentTCnt].equalsIgnoreCase("right outer join")
         || t[currentTCnt].equalsIgnoreCase("full inner join")
         || t[currentTCnt].equalsIgnoreCase("full outer join")
         || t[currentTCnt].equalsIgnoreCase("inner join")
         || t[currentTCnt].equalsIgnoreCase("outer join")
         || t[currentTCnt].equalsIgnoreCase("left join")
         || t[currentTCnt].equalsIgnoreCase("right join")
         || t[currentTCnt].equalsIgnoreCase("full join")
         || t[currentTCnt].equalsIgnoreCase("cross join")
      || t[currentTCnt].equalsIgnoreCase("join"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addSQLKeywordWithLinebreakAfter();
      }

      //----------------------------------------------------------------------
      // 1-3-8. analyse the CASE keyword
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("case"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         addIndentLevelsAfterT = 2;
         // CASE starts a line when breaks come after commas and not before them, or when CASE
         // breaks are wanted.
         if ((linebreakAfterCommaWanted && !linebreakBeforeCommaWanted)
         || linebreakCaseWanted)
         {
            numberOfLinebreaksBeforeT = 1;
         }

         // mark this token as a CASE keyword
         tIsCaseKeyword[currentTCnt] = true;
      }

      //----------------------------------------------------------------------
      // 1-3-9. analyse the WHEN keyword
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("when") && tIsInCase[currentTCnt])
      {
         // mark this token as a CASE keyword
         tIsCaseKeyword[currentTCnt] = true;

         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;

         // reduce the indent before and add it again after the keyword
         reduceIndentLevelsBeforeT = 1;
         // WHEN prints one level left of the CASE body and indents what follows it.
         addIndentLevelsAfterT = 1;

      }

      //----------------------------------------------------------------------
      // 1-3-9. analyse the THEN and ELSE keywords
      //----------------------------------------------------------------------
      if ((t[currentTCnt].equalsIgnoreCase("then") && tIsInCase[currentTCnt])
      || (t[currentTCnt].equalsIgnoreCase("else") && tIsInCase[currentTCnt]))
      {
         // mark this token as a CASE keyword
         tIsCaseKeyword[currentTCnt] = true;

         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;

         // reduce the indent before and add it again after the keyword
         reduceIndentLevelsBeforeT = 1;
         addIndentLevelsAfterT = 1;

      }

      //----------------------------------------------------------------------
      // 1-3-10. analyse the END keyword
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("end"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // mark this token as a CASE keyword when it closes a CASE
         if (tIsInCase[currentTCnt]) tIsCaseKeyword[currentTCnt] = true;

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;
         // END removes both levels CASE added: with CASE at indent 8, WHEN prints at 16, its
         // content at 24, and END at 8 again.
         reduceIndentLevelsBeforeT = 2;

      }

      //----------------------------------------------------------------------
      // 1-18. Additional rules for ||
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("||"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         if (linebreakAfterConcatWanted) numberOfLinebreaksAfterT = 1;
         if (linebreakBeforeConcatWanted) numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-19. Additional rules for OR
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("or"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // OR follows the AND options.
         if (linebreakAfterANDWanted) numberOfLinebreaksAfterT = 1;
         if (linebreakBeforeANDWanted) numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-20. Additional rules for AND, respect though the BETWEEN syntax
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("and"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // The keyword recorded before this AND: when it is BETWEEN, as in x BETWEEN 1 AND 5, the
         // AND belongs to the range and gets no break.
         if (!keyword[numberOfKeywordsFoundInSQL - 1].equalsIgnoreCase("between"))
         {
            if (linebreakAfterANDWanted) numberOfLinebreaksAfterT = 1;
            if (linebreakBeforeANDWanted) numberOfLinebreaksBeforeT = 1;
         }
      }

      //----------------------------------------------------------------------
      // 1-21. Additional rules for WITH, unless it is followed by NOLOCK
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("with")
         && !getNextNoNullNoBracketNoComment(currentTCnt).equalsIgnoreCase("NOLOCK"))
      {
         // remember the keyword
         addNewSQLKeyword();

         // it starts on a new line with one reduced indent level before
         // and one additional indent level after it
         reduceIndentLevelsBeforeT = 1;
         addIndentLevelsAfterT = 1;
         numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-4. analyse the "," character within a bracket with the
      // linebreak-at-comma rule
      //----------------------------------------------------------------------
      if (t[currentTCnt].equals(","))
      {
         // Only commas directly inside a list or subquery bracket can break.
         if (brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
         {
            // increment the comma counter in the current line
            nbrCommasPerLine++;
            // nbrCommasPerLineWanted is 0 unless set, so every comma qualifies; with 2 the first
            // comma of a line stays and the second breaks, which also resets the count.
            if (nbrCommasPerLine >= nbrCommasPerLineWanted)
            {
               // ok, now check, whether the previous and next token are
               // numeric values
               try
               {
                  // Both neighbours must be integers written right against the comma: the two
                  // helpers return "" across a blank, and "" fails to parse. So (10,2) keeps 10,2
                  // together while (10, 2) breaks.
                  Integer.parseInt(getNextNoNullBlankOrToken(currentTCnt));
                  Integer.parseInt(getLastBlankOrNoNull(currentTCnt));

                  // a comma between two numbers gets no linebreak here
                  tIsNumericComma = true;
               }
               catch (NumberFormatException e)
               {
                  tIsNumericComma = false;
                  if (linebreakAfterCommaWanted) numberOfLinebreaksAfterT = 1; // apply linebreak-after-comma
                  if (linebreakBeforeCommaWanted) numberOfLinebreaksBeforeT = 1; // apply linebreak-before-comma
               }
            }
         }
      }

      //----------------------------------------------------------------------
      // This statement block must come at the very end of all other
      // analyse_current_SQL_T() rules, so that it overrides the linebreaks
      // set above
      //----------------------------------------------------------------------
      // 1-23. a semicolon ends the statement
      if (t[currentTCnt].equals(";"))
      {
         numberOfLinebreaksBeforeT = 0;
         numberOfLinebreaksAfterT = 2;
      }

   }

    //the current token t[currentTCnt] is analysed with regard to the current database vendor (SQLDialect)
    private void analyseCurrent_Oracle_SQL_T(){

        // ROLLUP or CUBE is recorded as keyword only when the previous non-comment token is
        // exactly WITH or BY.
        if ((t[currentTCnt].equalsIgnoreCase("Rollup")||t[currentTCnt].equalsIgnoreCase("Cube"))&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("with"))
            addNewSQLKeyword();

        if ((t[currentTCnt].equalsIgnoreCase("Rollup")||t[currentTCnt].equalsIgnoreCase("Cube"))&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("by"))
            addNewSQLKeyword();

        // INSERT ALL and INSERT FIRST keep the word on the INSERT line and break after it.
        if (t[currentTCnt].equalsIgnoreCase("ALL")&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("Insert")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 0;
              numberOfLinebreaksAfterT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("FIRST")&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("Insert")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 0;
              numberOfLinebreaksAfterT = 1;
        }

        // RETURNING inside an INSERT starts its own line and indents what follows, like a
        // structure keyword.
        if (t[currentTCnt].equalsIgnoreCase("Returning") &&
                brSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("Insert")){
              addNewSQLKeyword();
              addSQLKeywordWithLinebreakAfter();
              reduceIndentLevelsBeforeT = 1;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("start with")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("connect by")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 1;
        }

        // A token starting with & always starts a line.
        if (t[currentTCnt].startsWith("&"))
          numberOfLinebreaksBeforeT = 1;

    }

    private void analyseCurrent_DB2UDB_SQL_T(){


    }

    private void analyseCurrent_MSAccess_SQL_T(){


        if (t[currentTCnt].equalsIgnoreCase("iif")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 1;
        }

        // The bracket after IIF is treated as a condition without comma breaks, with one level of
        // indent inside it.
        if (t[currentTCnt].equalsIgnoreCase("(")&&
            lastNoNullNoBracketNoCommentT.equalsIgnoreCase("iif")){
              brSurroundsCondition[tBelongsToBr[currentTCnt]] = true;
              brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = false;
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 0;
              addIndentLevelsAfterT = 1;
        }



    }

    private void analyseCurrent_Transact_SQL_T(){


    }

    private void analyseCurrent_Sybase_SQL_T(){


    }

    private void analyseCurrent_Informix_SQL_T(){


    }

    private void analyseCurrent_Oracle_SP_T(){

        if (t[currentTCnt].equalsIgnoreCase("(")){

              // Condition and CASE brackets in procedural code stand on their own lines and indent
              // their content.
              if (brSurroundsCondition[tBelongsToBr[currentTCnt]]||brSurroundsCase[tBelongsToBr[currentTCnt]]){
                  numberOfLinebreaksAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
                  addIndentLevelsAfterT = 1;
              }
              // Brackets after OBJECT or RECORD hold field lists, one field per line.
              if (lastNoNullNoBracketNoCommentT.equalsIgnoreCase("Object")||
                  lastNoNullNoBracketNoCommentT.equalsIgnoreCase("Record")){
                  brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;
                  numberOfLinebreaksAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
                  addIndentLevelsAfterT = 1;
              }
              // Parameter lists after PROCEDURE, FUNCTION or PACKAGE get one parameter per line;
              // the master word is read at the token before the bracket.
              if (tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].equalsIgnoreCase("Procedure")||
                      tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].equalsIgnoreCase("Function")||
                      tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].equalsIgnoreCase("package")||
                      tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].toLowerCase().startsWith("package.")){

                  brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;//procedure parameters, no matter of count
                  numberOfLinebreaksBeforeT = 1;
                  numberOfLinebreaksAfterT = 1;
                  addIndentLevelsAfterT = 1;

              }
        }

        if (t[currentTCnt].equalsIgnoreCase(")"))
            numberOfPrimaryIndentSpaces = brPrimaryIndent[tBelongsToBr[currentTCnt]];

        // A - whose following raw slot starts a new input line ends the output line.
        if (t[currentTCnt].equalsIgnoreCase("-")&&
            tNbrOfPrecedingLinebreakInputSQL[currentTCnt+1]>0)
            numberOfLinebreaksAfterT = 1;

        if (!tIsInNonFormatZone[currentTCnt]){
            // A command word from functionsSQLPLUS, or a token starting with @, at the start of an
            // input line gets its own line unless the raw previous slot is SET.
            if ((isIn("@"+t[currentTCnt]+"@",functionsSQLPLUS)||t[currentTCnt].startsWith("@"))&&
             (!t[currentTCnt-1].equalsIgnoreCase("set"))&&
              tNbrOfPrecedingLinebreakInputSQL[currentTCnt]>0){
                addNewSPKeyword();
                numberOfLinebreaksBeforeT = 1;
            }

          //SQL*Plus "/" or "Run" command standing on its own line
            if ((t[currentTCnt].equals("/")||t[currentTCnt].equalsIgnoreCase("Run"))&&
                  tNbrOfPrecedingLinebreakInputSQL[currentTCnt]>0&&
                  tNbrOfPrecedingLinebreakInputSQL[currentTCnt+1]>0){
                 addNewSPKeyword();
                 numberOfLinebreaksBeforeT = 1;
                 numberOfLinebreaksAfterT = 1;
            }

        }




        // CREATE resets the nesting indent to 0 before its line is laid out, so it always starts
        // at the left margin.
        if (t[currentTCnt].equalsIgnoreCase("Create")){
            addNewSPKeyword();
            reduceIndentLevelsBeforeT = 1;
            addIndentLevelsAfterT = 1;
            numberOfLinebreaksBeforeT = 1;
            numberOfPrimaryIndentSpaces = 0;
        }

        if (t[currentTCnt].equalsIgnoreCase("Function")){
            addNewSPKeyword();
            addNewLastFoundSPMasterKeyword(t[currentTCnt]);
            // A further FUNCTION after one already seen steps back one level before itself.
            if (insidePLSQLFunction){
                reduceIndentLevelsBeforeT = 1;
                insideSP_IS = false;
            }
            insidePLSQLFunction = true;
            addIndentLevelsAfterT = 1;
            // FUNCTION after MEMBER stays on the MEMBER line.
            if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                numberOfLinebreaksBeforeT = 1;

            if (insideSP_IS){
                reduceIndentLevelsBeforeT = 1;
                insideSP_IS = false;//function/procedure after "as", "is"
            }
        }

        if (t[currentTCnt].equals(",")&&
            brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
              numberOfLinebreaksAfterT = 1;
//**************New PL/SQL Block******************************

        if (t[currentTCnt].equalsIgnoreCase("Procedure")||
            t[currentTCnt].equalsIgnoreCase("package")||
            t[currentTCnt].toLowerCase().startsWith("package.")){
              // PROCEDURE and PACKAGE open a level for their body; FUNCTION is handled in the
              // branch above.
              addNewSPKeyword();
              addNewLastFoundSPMasterKeyword(t[currentTCnt]);
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                  numberOfLinebreaksBeforeT = 1;

              if (insideSP_IS){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;//function/procedure after "as", "is"
              }
        }

        if (t[currentTCnt].equalsIgnoreCase("If")){
            addNewSPKeyword();
            // END IF opens no new level and keeps IF on the END line.
            if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                addIndentLevelsAfterT = 1;
                numberOfLinebreaksBeforeT = 1;
            }
        }

        if (t[currentTCnt].equalsIgnoreCase("Type")){
            addNewSPKeyword();
            reduceIndentLevelsBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("loop")){
            addNewSPKeyword();
            // END LOOP opens no new level.
            if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                addIndentLevelsAfterT = 1;
                numberOfLinebreaksAfterT = 1;
                numberOfLinebreaksBeforeT = 1;
            }
        }

        if (t[currentTCnt].equalsIgnoreCase("return")){
            addNewSPKeyword();
            numberOfLinebreaksBeforeT = 1;
        }


        if (t[currentTCnt].equalsIgnoreCase("declare")){
            addNewSPKeyword();
            addNewLastFoundSPMasterKeyword(t[currentTCnt]);
            insideSP_DECLARE = true;
            numberOfLinebreaksBeforeT = 1;
            addIndentLevelsAfterT = 1;
            numberOfLinebreaksAfterT = 1;
        }

        // BEGIN after a declaration part (IS, AS or DECLARE) steps back one level, so it lines up
        // with the header and its body is indented.
        if (t[currentTCnt].equalsIgnoreCase("begin")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              if (insideSP_IS||insideSP_DECLARE){
                  insideSP_IS = false;
                  insideSP_DECLARE = false;
                  reduceIndentLevelsBeforeT = 1;
              }
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }

        // IS or AS starts a declaration section unless it is part of IS NULL or IS NOT, sits
        // inside a CAST bracket, or is followed by a data type from varTypes, which marks a
        // variable declaration.
        if ((t[currentTCnt].equalsIgnoreCase("is")||t[currentTCnt].equalsIgnoreCase("as"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Null"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Not"))&&
            (!brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("Cast"))&&
            (!isIn("@"+getNextNoNull(currentTCnt)+"@",varTypes)/*would be variable declaration*/)){
              addNewSPKeyword();
              addNewLastFoundSPMasterKeyword(t[currentTCnt]);
              insideSP_IS = true;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("Cursor")){
              addNewSPKeyword();
              insideSPCursor = true;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }


        // EXCEPTION followed by ; declares an exception and is left alone; otherwise it opens the
        // handler section one level back.
        if (t[currentTCnt].equalsIgnoreCase("Exception")
            &&!getNextNoNull(currentTCnt).equals(";")/*Declaring an exception, instead of program section start*/){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }

        // END steps back one level and starts a line.
        if (t[currentTCnt].equalsIgnoreCase("end")){
              addNewSPKeyword();
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksBeforeT = 1;
        }


        if (t[currentTCnt].equalsIgnoreCase("case")){
              addNewSPKeyword();
              if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                  addIndentLevelsAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
              }

        }

        if (t[currentTCnt].equalsIgnoreCase("when")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("For"))
              addNewSPKeyword();

        if (t[currentTCnt].equalsIgnoreCase("then")){
              addNewSPKeyword();
              numberOfLinebreaksAfterT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("in"))
            addNewSPKeyword();


        if (t[currentTCnt].equalsIgnoreCase("else")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("elseif")||
            t[currentTCnt].equalsIgnoreCase("elsif")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 0;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
        }

        if (t[currentTCnt].equals(";")){
              // ; ends the procedural statement, clears the inherited master word and breaks the
              // line.
              addNewSPKeyword();
              tLastFoundSPMasterKeywordInThisStatement[currentTCnt] = "";//reset variable for next statement
              numberOfLinebreaksAfterT = 1;
        }
    }

    private void analyseCurrent_DB2UDB_SP_T(){


          // CREATE starts a line and indents what follows.
          if (t[currentTCnt].equalsIgnoreCase("Create")){
              addNewSPKeyword();
              reduceIndentLevelsBeforeT = 1;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("Object")||
              t[currentTCnt].equalsIgnoreCase("Record")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("Function")){
              addNewSPKeyword();
              if (insidePLSQLFunction){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;
              }
              insidePLSQLFunction = true;
              addIndentLevelsAfterT = 1;
              if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                  numberOfLinebreaksBeforeT = 1;

              if (insideSP_IS){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;//function/procedure after "as", "is"
              }
        }

        if (t[currentTCnt].equals(",")&&
            brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
              numberOfLinebreaksAfterT = 1;
//**************New PL/SQL Block******************************

          if (t[currentTCnt].equalsIgnoreCase("Procedure")){
              // PROCEDURE steps back one level and opens its body; MEMBER keeps it on the same
              // line.
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                  numberOfLinebreaksBeforeT = 1;

              if (insideSP_IS){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;//function/procedure after "as", "is"
              }
          }

          if (t[currentTCnt].equalsIgnoreCase("If")){
              addNewSPKeyword();
              if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                  addIndentLevelsAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
              }
          }

          if (t[currentTCnt].equalsIgnoreCase("Type")){
               addNewSPKeyword();
               // TYPE right after DECLARE keeps the current level.
               if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("declare")){
                    reduceIndentLevelsBeforeT = 1;
               }
          }

          if (t[currentTCnt].equalsIgnoreCase("loop")){
               addNewSPKeyword();
               if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                   addIndentLevelsAfterT = 1;
                   numberOfLinebreaksAfterT = 1;
                   numberOfLinebreaksBeforeT = 1;
               }
          }

          if (t[currentTCnt].equalsIgnoreCase("declare")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksAfterT = 1;
          }


          if (t[currentTCnt].equalsIgnoreCase("return")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
          }


          if (t[currentTCnt].equalsIgnoreCase("begin")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              if (insideSP_IS)
                insideSP_IS = false;
              // BEGIN after THEN, ELSE, ELSIF or ELSEIF keeps its level; elsewhere it steps back
              // one.
              if (!lastNoNullNoCommentT.equalsIgnoreCase("then")&&
                  !lastNoNullNoCommentT.equalsIgnoreCase("else")&&
                  !lastNoNullNoCommentT.equalsIgnoreCase("elsif")&&
                  !lastNoNullNoCommentT.equalsIgnoreCase("elseif"))//"then begin" "else begin"...
                   reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          // IS or AS outside IS NULL, IS NOT and CAST brackets opens a section; unlike the other
          // procedural rules, no data type check applies here.
          if ((t[currentTCnt].equalsIgnoreCase("is")||
               t[currentTCnt].equalsIgnoreCase("as"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Null"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Not"))&&
            (!brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("Cast"))){
              addNewSPKeyword();
              insideSP_IS = true;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }



          if (t[currentTCnt].equalsIgnoreCase("Exception")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("end")){
              addNewSPKeyword();
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("case")){
              addNewSPKeyword();
              if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                  addIndentLevelsAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
              }
          }

          if (t[currentTCnt].equalsIgnoreCase("when")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
          }


          if (t[currentTCnt].equalsIgnoreCase("For"))
              addNewSPKeyword();

          if (t[currentTCnt].equalsIgnoreCase("then")){
              addNewSPKeyword();
              numberOfLinebreaksAfterT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("in")||
              t[currentTCnt].equalsIgnoreCase("out")||
              t[currentTCnt].equalsIgnoreCase("inout"))
              addNewSPKeyword();

          if (t[currentTCnt].equalsIgnoreCase("else")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("elseif")||
              t[currentTCnt].equalsIgnoreCase("elsif")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
          }



        if (t[currentTCnt].equals(";")){
             addNewSPKeyword();
             numberOfLinebreaksAfterT = 1;
        }
    }

    private void analyseCurrent_TSQL_SP_T(){


          if (t[currentTCnt].equalsIgnoreCase("GO")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
          }



    }
  
  private void analyseCurrent_Transact_SP_T()
  {
      // Condition and CASE brackets stand on lines of their own with their content indented.
      if (t[currentTCnt].equalsIgnoreCase("(") && (this.brSurroundsCondition[this.tBelongsToBr[currentTCnt]] || this.brSurroundsCase[this.tBelongsToBr[currentTCnt]]))
      {
//        Put line break before and after an opening bracket inside a condition or a case
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=1;
        addIndentLevelsAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase(")"))
      {
        numberOfPrimaryIndentSpaces=this.brPrimaryIndent[this.tBelongsToBr[currentTCnt]];
      }
      if (t[currentTCnt].equalsIgnoreCase("loop"))
      {
        addNewSPKeyword();
        if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
        {//only if "loop" is not preceded by "end"
          addIndentLevelsAfterT=1;
          numberOfLinebreaksAfterT=1;
          numberOfLinebreaksBeforeT=1;
        }
      }
      if (t[currentTCnt].equalsIgnoreCase("Type"))
      {
        addNewSPKeyword();
        reduceIndentLevelsBeforeT=1;
      }
      // Besides IS NULL, IS NOT and CAST brackets, an IS or AS after a token starting with @ is
      // not a section start.
      if ((t[currentTCnt].equalsIgnoreCase("is") || t[currentTCnt].equalsIgnoreCase("as")) && !getNextNoNull(currentTCnt).equalsIgnoreCase("Null") && !getNextNoNull(currentTCnt).equalsIgnoreCase("Not") && !getLastNoNullNoComment(currentTCnt).startsWith("@") && !this.brPrecedingT[this.tBelongsToBr[currentTCnt]].equalsIgnoreCase("Cast"))
      {//an IS that is not "IS NULL" or "IS NOT NULL"
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        insideSP_IS=true;
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("Cursor"))
      {
        addNewSPKeyword();
        insideSPCursor=true;
        addIndentLevelsAfterT=1;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("Exception") && !getNextNoNull(currentTCnt).equals(";"))
      {//not an "EXCEPTION" directly followed by ";"
        addNewSPKeyword();
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("end"))
      {
        addNewSPKeyword();
        reduceIndentLevelsBeforeT=1;
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("For"))
      {
        addNewSPKeyword();
      }
      if (t[currentTCnt].equalsIgnoreCase("in"))
      {
        addNewSPKeyword();
      }
      if (t[currentTCnt].equalsIgnoreCase("case"))
      {
        addNewSPKeyword();
        if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
        {//only if "case" is not preceded by "end"
          addIndentLevelsAfterT=1;
          numberOfLinebreaksBeforeT=1;
        }
      }
      if (t[currentTCnt].equalsIgnoreCase("when"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("print"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfLinebreaksBeforeT=1;
      }
      if ((t[currentTCnt].equalsIgnoreCase("exec") || t[currentTCnt].equalsIgnoreCase("execute")) && !getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
      {//only if "exec"/"execute" is not preceded by "end"
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfLinebreaksBeforeT=1;
      }

      if ((t[currentTCnt].equalsIgnoreCase("exec") || t[currentTCnt].equalsIgnoreCase("execute")) && getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
      {//"exec"/"execute" preceded by "end", e.g. "END EXEC"
        addNewSPKeyword();
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=0;
        reduceIndentLevelsBeforeT=1;
      }

      if (t[currentTCnt].equalsIgnoreCase("Select"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfLinebreaksBeforeT=1;
        addIndentLevelsAfterT=0;
      }
      // CREATE PROCEDURE or FUNCTION keeps the word on the CREATE line, resets the indent and lets
      // the commas of its bracket break.
      if ((t[currentTCnt].equalsIgnoreCase("Procedure") || t[currentTCnt].equalsIgnoreCase("Function")) && getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("create"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfPrimaryIndentSpaces=0; //always reset to 0
        brWithCommaLineBreak[tBelongsToBr[currentTCnt]]=true;
        numberOfLinebreaksBeforeT=0;
        addIndentLevelsAfterT=0;
      }
      if (t[currentTCnt].equalsIgnoreCase("Declare"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        brWithCommaLineBreak[tBelongsToBr[currentTCnt]]=true;
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=0;
        // A second DECLARE in the same section steps back the level the first one added, so both
        // print at the same column.
        if (insideSP_DECLARE)
        {
          reduceIndentLevelsBeforeT=+1;
        }
        addIndentLevelsAfterT=+1;
        insideSP_DECLARE=true;
      }
      if (t[currentTCnt].equalsIgnoreCase("set"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        if (insideSP_IS || insideSP_DECLARE)
        {
          reduceIndentLevelsBeforeT=1;
          insideSP_IS=false;
          insideSP_DECLARE=false;
        }
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("Begin"))
      {
        addNewSPKeyword();
        addIndentLevelsAfterT=+1;
        // BEGIN steps back one level when it follows a header or a declaration part, judged by the
        // inherited master word or the inside flags; otherwise it keeps the indent.
        if (tLastFoundSPMasterKeywordInThisStatement[currentTCnt].equalsIgnoreCase("create") || tLastFoundSPMasterKeywordInThisStatement[currentTCnt].equalsIgnoreCase("package") || tLastFoundSPMasterKeywordInThisStatement[currentTCnt].toLowerCase().startsWith("package.") || tLastFoundSPMasterKeywordInThisStatement[currentTCnt].equalsIgnoreCase("procedure") || tLastFoundSPMasterKeywordInThisStatement[currentTCnt].equalsIgnoreCase("function") || tLastFoundSPMasterKeywordInThisStatement[currentTCnt].equalsIgnoreCase("declare") || insideSP_IS || insideSP_DECLARE)
        {
          reduceIndentLevelsBeforeT=+1;
          insideSP_IS=false;
          insideSP_DECLARE=false;
        }
        else
        {//no preceding declaration block: keep the current indent
          reduceIndentLevelsBeforeT=0;
        }
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("If"))
      {
        // IF keeps the current indent in this dialect and ends any declaration context.
        addNewSPKeyword();
        if (insideSP_IS || insideSP_DECLARE)
        {
          insideSP_IS=false;
          insideSP_DECLARE=false;
        }
        addIndentLevelsAfterT=0;
        reduceIndentLevelsBeforeT=0;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("then"))
      {
        addNewSPKeyword();
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("else"))
      {
        addNewSPKeyword();
        addIndentLevelsAfterT=0;
        reduceIndentLevelsBeforeT=0;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("elseif") || t[currentTCnt].equalsIgnoreCase("elsif"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=0;
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
      }

      if (t[currentTCnt].equalsIgnoreCase("return") || t[currentTCnt].equalsIgnoreCase("returns"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("GO"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equals(",") && brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
      {//put line breaks around commas if requested
        if (linebreakAfterCommaWanted)
        {
          numberOfLinebreaksAfterT=1;
        }
        if (linebreakBeforeCommaWanted)
        {
          numberOfLinebreaksBeforeT=1;
        }
      }
      if (t[currentTCnt].equals(";"))
      {
        addNewSPKeyword();
        numberOfLinebreaksAfterT=1;
      }
  }

  private void analyseCurrent_Sybase_SP_T()
  {
  }

  private void analyseCurrent_Informix_SP_T()
  {
  }

    private void analyseGeneralRulesForT ()
    {
        // Levels added after a token: opening brackets by category and option, master keywords by
        // one or two levels.
        if (!tIsInNonFormatZone[currentTCnt])
        {
            if (t[currentTCnt].equals("("))
            {
                /* Bracket Start per se */
                if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
                {
                    addIndentLevelsAfterT = 1;
                }
                if (brSurroundsSQL[tBelongsToBr[currentTCnt]]
                    && indentAfterSubSelectBrWanted)
                {
                    addIndentLevelsAfterT = 1;
                }
                if (brSurroundsCondition[tBelongsToBr[currentTCnt]]
                    && indentAfterConditionBrWanted)
                {
                    addIndentLevelsAfterT = 1;
                }
                if (brSurroundsCase[tBelongsToBr[currentTCnt]]
                    && indentAfterConditionBrWanted)
                {
                    addIndentLevelsAfterT = 1;
                }
            }
            if (isSQLMasterKeyword(t[currentTCnt],currentTCnt))
            {
                if (doubleIndentionMasterKeywordWanted)
                {
                    addIndentLevelsAfterT = 2;
                }
                else
                {
                    addIndentLevelsAfterT = 1;
                }
            }
        }
        // Without JOIN indentation a join keyword steps back one level, so it starts at the column
        // of FROM while its table stays at the content column.
        if (tIsStartJOIN[currentTCnt] && !indentJoinWanted)
        {
            reduceIndentLevelsBeforeT = 1;
        }
        if (tIsEndJOIN[currentTCnt] && indentJoinWanted
            && (!(t[currentTCnt].equals(")")
                  && brSurroundsSQL[tBelongsToBr[currentTCnt]])))
        {
            reduceIndentLevelsAfterT = 1;
        }
        // At the end of a SQL the level added by its master keyword is taken back. For a ) of a
        // subquery bracket one level is removed only when the whole statement does not end here
        // and a master keyword follows, or when the statement ends but this bracket does not hold
        // the complete SQL.
        if (tIsEndOfaSQL[currentTCnt])
        {
            if (t[currentTCnt].equals(")")
                && brSurroundsSQL[tBelongsToBr[currentTCnt]])
            {
                reduceIndentLevelsAfterT = 1;
                if ((tIsEndOfCompleteSQL[currentTCnt] 
                         && brSurroundsCompleteSQL[tBelongsToBr[currentTCnt]])
                    || (!tIsEndOfCompleteSQL[currentTCnt] 
                        && !isSQLMasterKeyword(getNextNoNullNoComment(currentTCnt)
                                               ,getNextNoNullNoCommentPos(currentTCnt))))
                {
                    /* sql in bracket but no sql masterkeyword follows anymore, so it is not 
                       master like union */
                    reduceIndentLevelsAfterT = 0;
                }
            }
            else
            {
                reduceIndentLevelsAfterT = 1;
                if (doubleIndentionMasterKeywordWanted)
                {
                    reduceIndentLevelsAfterT++;
                }
                if (tIsEndJOIN[currentTCnt] && indentJoinWanted)
                {
                    reduceIndentLevelsAfterT++;
                }
            }
            // The SQL of a cursor declaration also removes the level CURSOR added.
            if (insideSPCursor)
            {
                reduceIndentLevelsAfterT++;
                insideSPCursor  = false;
            }
        }
    
        /* Token in Zeilen aufteilen: Zeilenumbrueche vor und nach dem Token bestimmen */
        if (currentTCnt==1)
        {
            // The first token gets one break here; later rules, such as one-line mode, may still
            // clear it.
            numberOfLinebreaksBeforeT = 1;
        }
        // Inside a small SQL breaks are removed, except at its start, before a line comment that
        // began a line in the input, and after the end of a comment.
        if (tIsInSmallSQL[currentTCnt]
            && numberOfLinebreaksBeforeT > 0 
            && !tIsStartSmallSQL[currentTCnt]
            && !(tIsStartLineComment[currentTCnt] 
                 && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
            && !tIsEndComment[getLastNoNullPos(currentTCnt)])
        {
            numberOfLinebreaksBeforeT = 0;
        }
        if (isSQLMasterKeyword(t[currentTCnt],currentTCnt)
            && !tIsInNonFormatZone[currentTCnt])
        {
            // Set operators stand between blank lines: two breaks before and after them.
            if (t[currentTCnt].equalsIgnoreCase("union")
                || t[currentTCnt].equalsIgnoreCase("union all")
                || t[currentTCnt].equalsIgnoreCase("Except")
                || t[currentTCnt].equalsIgnoreCase("intersect"))
            {
                numberOfLinebreaksBeforeT = 2;
                numberOfLinebreaksAfterT = 2;
            }
            else
            {
                numberOfLinebreaksBeforeT = 1;
                numberOfLinebreaksAfterT = 1;
            }
            // Cases like update() on two lines or select()...
            if (SQLStartsByBracket[tBelongsToSQL[currentTCnt]]
                && !indentAfterSubSelectBrWanted)
            {
                // A SQL that starts at a bracket keeps its keyword on the bracket's line when
                // subselect indentation is off.
                numberOfLinebreaksBeforeT = 0;
            }
        }
        /* 2 Zeilen nach Union, Except und Intersect */
        if (tIsStartOfaSQL[currentTCnt]
            && (getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("union")
                || getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("union all")
                || getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("Except")
                || getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("intersect")))
        {
            numberOfLinebreaksBeforeT = 2;
        }
    
        /* Nur maximal 1 Leerzeile im Skript erlauben, ausser im Paragraph Headercomment */
        if (numberOfLinebreaksBeforeT>1
            && !tIsInParaComment[currentTCnt]
            && !insertEmptyLinesWanted)
        {
            numberOfLinebreaksBeforeT = 1;
        }
        // Without keyword line breaks, FROM, WHERE and the like keep their first item on the same
        // line; the padding computed below aligns it to the indent column.
        if (tCanGetLineBreakAfter[currentTCnt]
            && !linebreakForKeywordWanted)
        {
            numberOfLinebreaksAfterT = 0;
        }
        // With JOIN breaks off, a join zone stays on one line; only the break before the join
        // keyword itself remains.
        if (tIsInJOIN[currentTCnt]
            && (numberOfLinebreaksAfterT > 0 || numberOfLinebreaksBeforeT>0)
            && !linebreakJoinWanted && !tIsInComment[currentTCnt])
        {
            numberOfLinebreaksAfterT = 0;
            if (!tIsStartJOIN[currentTCnt])
            {
                numberOfLinebreaksBeforeT = 0;
            }
        }
        /* Brackets are often special: special treat ment */
        if (t[currentTCnt].equals("(")
            && !tIsInComment[currentTCnt])
        {
            // Subquery brackets get a line of their own, and their content starts a new line only
            // with subselect indentation on.
            if (brSurroundsSQL[tBelongsToBr[currentTCnt]])
            {
                if (indentAfterSubSelectBrWanted)
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 1;
                }
                else
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 0;
                }
                // A subquery bracket right after a comma stays on the comma's line when breaks
                // after commas are off.
                if (!linebreakAfterCommaWanted
                    && getLastNoNullBeforeComment(currentTCnt)
                    .equals(","))
                {
                    numberOfLinebreaksBeforeT = 0;
                }
            }
            if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
            {
                numberOfLinebreaksBeforeT = 1;
                numberOfLinebreaksAfterT = 1;
            }
            if (brSurroundsCase[tBelongsToBr[currentTCnt]]
                && !linebreakAfterCommaWanted
                && getLastNoNullBeforeComment(currentTCnt)
                .equals(","))
            {
                numberOfLinebreaksBeforeT = 0;
            }
            if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
            {
                if (!indentAfterConditionBrWanted)
                {
                    numberOfLinebreaksAfterT = 0;
                    numberOfLinebreaksBeforeT = 0;
                }
                else
                {
                    numberOfLinebreaksAfterT = 1;
                    numberOfLinebreaksBeforeT = 1;
                } 
            }
            // Inside a CASE, brackets around the CASE or a condition stay inline unless the CASE
            // break options ask otherwise.
            if (tIsInCase[currentTCnt])
            {
                /* ( in case as), but out of case ( ) */
                if (brSurroundsCase[tBelongsToBr[currentTCnt]]
                    && !linebreakCaseWanted)
                {
                    numberOfLinebreaksAfterT = 0;
                    numberOfLinebreaksBeforeT = 0;
                }
                if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
                {
                    if (!indentAfterConditionBrWanted
                        || !linebreakCaseWanted
                        || !linebreakCaseWhenWanted)
                    {
                        numberOfLinebreaksAfterT = 0;
                        numberOfLinebreaksBeforeT = 0;
                    }
                }
            }
        } 
        // Closing brackets mirror the break rules of their opening bracket.
        if (t[currentTCnt].equals(")")
            && !tIsInComment[currentTCnt])
        {
            if (brSurroundsSQL[tBelongsToBr[currentTCnt]])
            {
                if (indentAfterSubSelectBrWanted)
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 1;
                }
                else
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 0;
                }
            }
            if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
            {
                numberOfLinebreaksBeforeT = 1;
                numberOfLinebreaksAfterT = 1;
            }
            if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
            {
                if (!indentAfterConditionBrWanted)
                {
                    numberOfLinebreaksAfterT = 0;
                    numberOfLinebreaksBeforeT = 0;
                }
                else
                {
                    numberOfLinebreaksAfterT = 1;
                    numberOfLinebreaksBeforeT = 1;
                }
            }
        } 
    
        // Inside a CASE without CASE breaks, WHEN, THEN, ELSE, END, AND and OR stay on the current
        // line; with CASE breaks each sub-option can still keep one of them on the line.
        if (tIsInCase[currentTCnt])
        {
            if (!linebreakCaseWanted)
            {
                if (tIsCaseKeyword[currentTCnt])
                {
                    numberOfLinebreaksAfterT = 0;
                }
                if (tIsCaseKeyword[currentTCnt]
                    && (!linebreakAfterCommaWanted
                        || !t[currentTCnt].equalsIgnoreCase("Case")))
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if (t[currentTCnt].equalsIgnoreCase("and")
                    || t[currentTCnt].equalsIgnoreCase("Or"))
                {
                    numberOfLinebreaksBeforeT = 0;
                }
    
            }
            if (linebreakCaseWanted)
            {
                if (tIsCaseKeyword[currentTCnt]
                    && t[currentTCnt].equalsIgnoreCase("When")
                    && !linebreakCaseWhenWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if (tIsCaseKeyword[currentTCnt]
                    && t[currentTCnt].equalsIgnoreCase("Then")
                    && !linebreakCaseThenWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if (tIsCaseKeyword[currentTCnt]
                    && t[currentTCnt].equalsIgnoreCase("Else")
                    && !linebreakCaseElseWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if ((t[currentTCnt].equalsIgnoreCase("and")
                     || t[currentTCnt].equalsIgnoreCase("Or"))
                    && !linebreakCaseAndOrWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
            }
            if (t[currentTCnt].equalsIgnoreCase("Case")
                && linebreakBeforeCommaWanted
                && getLastNoNullNoComment(currentTCnt).equals(","))
            {
                numberOfLinebreaksBeforeT = 0;
            }
        }
        // One-line mode clears all breaks inside a SQL.
        if (oneLineSQLWanted
            && tIsInaSQL[currentTCnt])
        {
            numberOfLinebreaksAfterT = 0;
            numberOfLinebreaksBeforeT = 0;
        }
        // A token right after a comment ends starts a new line unless one-line mode is on, so it
        // is not placed on the comment's line.
        if (tIsEndComment[getLastNoNullPos(currentTCnt)]
            && !oneLineSQLWanted
            && numberOfLinebreaksBeforeT == 0)
        {
            numberOfLinebreaksBeforeT = 1;
        }
        // In one-line mode the token after FROM gets one more blank.
        if (oneLineSQLWanted && tIsInaSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("From"))
        {
            tNbrOfPrecedingBlanks[getNextNoNullPos(currentTCnt)]++;
        }
        // A token that starts a line loses its blanks; the line indent takes their place.
        if (suppressSpacesWanted
            && numberOfLinebreaksBeforeT>0)
        {
            tNbrOfPrecedingBlanks[currentTCnt] = 0;
        }
    
        // Padding for a token that follows a structure keyword on the same line; it moves the
        // token to the next indent column.
        int  l_extraSpacesCnt = 0;
        if (tIsInaSQL[currentTCnt]
            && !tIsInSmallSQL[currentTCnt]
            && !tIsInNonFormatZone[currentTCnt] 
            && !oneLineSQLWanted)
        {
            if (t[currentTCnt].equalsIgnoreCase("(")
                && getNextNoNull(currentTCnt).equalsIgnoreCase("Select")
                && !indentAfterSubSelectBrWanted
               )
            {
                tNbrOfPrecedingBlanks[getNextNoNullPos(currentTCnt)] = 0;
            }
            /* add indents after master-keywords or keywords */
            if (tCanGetLineBreakAfter[lastNoNullBeforeCommentPos]
                && !linebreakForKeywordWanted
                && !tIsKeyword[currentTCnt]
                && !t[currentTCnt].equalsIgnoreCase("("))
            {
                // E.g. with 8 columns per level, FROM followed by its table: 8 - 4 - 1 = 3 extra
                // blanks, so with the usual one blank the table starts 8 columns after the start
                // of FROM. With keyword alignment the 7-column edge is used instead: 8 - 7 - 1 =
                // 0.
                if (lastNoNullBeforeComment.equalsIgnoreCase("from")
                    || lastNoNullBeforeComment.equalsIgnoreCase("where")
                    || (lastNoNullBeforeComment.equalsIgnoreCase("on")
                        && tIsInJOIN[lastNoNullBeforeCommentPos]
                        && linebreakJoinWanted
                       )
                    || lastNoNullBeforeComment.equalsIgnoreCase("fetch")
                    || (lastNoNullBeforeComment.equalsIgnoreCase("set")
                        && (brSQLMasterKeyword[tBelongsToBr[currentTCnt]])
                        .equalsIgnoreCase("Update")
                       )
                    || lastNoNullBeforeComment.equalsIgnoreCase("into")
                   )
                {
                    l_extraSpacesCnt = (  spacesPerLvlWanted 
                                          - (alignmentKeywordWanted
                                             ?(int)aligntRightAtPosition
                                             :lastNoNullBeforeComment.length()) 
                                          - 1);
                }
                if (( lastNoNullBeforeComment.equalsIgnoreCase("case")
                      && linebreakCaseWanted
                    )
                    || (lastNoNullBeforeComment.equalsIgnoreCase("when")
                        && linebreakCaseWanted
                        && linebreakCaseWhenWanted
                       )
                    || (lastNoNullBeforeComment.equalsIgnoreCase("then")
                        && linebreakCaseWanted
                        && linebreakCaseThenWanted
                       )
                    || (lastNoNullBeforeComment.equalsIgnoreCase("else")
                        && linebreakCaseWanted
                        && linebreakCaseElseWanted)
                   )
                {
                    l_extraSpacesCnt = (spacesPerLvlWanted 
                                        - lastNoNullBeforeComment.length() 
                                        - 1);
                }
                // SELECT right after ( with subselect indentation off uses one column less,
                // because the bracket takes a column on the same line.
                if (lastNoNullBeforeComment.equalsIgnoreCase("Select"))
                {
                    if  (last2NoNullBeforeComment.equalsIgnoreCase("(")
                         && !indentAfterSubSelectBrWanted
                        ) 
                    {
                        if (!indentAfterSubSelectBrWanted)
                        {
                            l_extraSpacesCnt = (  spacesPerLvlWanted 
                                                  - (alignmentKeywordWanted
                                                     ?(int)aligntRightAtPosition
                                                     :lastNoNullBeforeComment.length()) 
                                                  - 2);
                        }
                        else
                        {
                            l_extraSpacesCnt = (  spacesPerLvlWanted 
                                                  - (alignmentKeywordWanted
                                                     ?(int)aligntRightAtPosition
                                                     :lastNoNullBeforeComment.length() + 1));
                        }
                    }
                    else
                    {
                        l_extraSpacesCnt = (  spacesPerLvlWanted 
                                              - (alignmentKeywordWanted
                                                 ?(int)aligntRightAtPosition
                                                 :lastNoNullBeforeComment.length()) 
                                              - 1);
                    }
                    // With double indentation the padding gains one more level; a negative padding
                    // counts as 0 first.
                    if (doubleIndentionMasterKeywordWanted)
                    {
                        l_extraSpacesCnt  =  (l_extraSpacesCnt >= 0 
                                              ?l_extraSpacesCnt
                                              :0)
                            + spacesPerLvlWanted;
                    }
                }
            }
        }
        if (l_extraSpacesCnt < 0 )
        {
            l_extraSpacesCnt = 0;
        }
        tNbrOfPrecedingBlanks[currentTCnt] += l_extraSpacesCnt;
        // Applies the before-levels: with 8 columns per level, indent 16 and one level reduced
        // give 8; results below 0 are clamped.
        numberOfPrimaryIndentSpaces += addIndentLevelsBeforeT * spacesPerLvlWanted;
        numberOfPrimaryIndentSpaces -= reduceIndentLevelsBeforeT * spacesPerLvlWanted;
        if (numberOfPrimaryIndentSpaces < 0)
        {
            numberOfPrimaryIndentSpaces = 0;
        }
    
        // A ) inside a SQL never moves left of the indent of its SQL's master keyword.
        if (!tIsEndOfaSQL[currentTCnt]
            && t[currentTCnt].equals(")")
            && numberOfPrimaryIndentSpaces 
            < SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]])
        {
            /* Inside SQL braces, which doesn't go to indexnbr 0 */
            numberOfPrimaryIndentSpaces = SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]];
        }
    
        // The first master keyword of a SQL fixes that SQL's indent.
        if (isSQLMasterKeyword(t[currentTCnt],currentTCnt)
            && !tIsInNonFormatZone[currentTCnt]
            && SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]] == 0)
        {
            SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]] = numberOfPrimaryIndentSpaces;
        }
        // A bracket remembers the indent at its opening; the ) rules restore it.
        if (t[currentTCnt].equals("(")
            && !tIsInNonFormatZone[currentTCnt])
        {
            brPrimaryIndent[tBelongsToBr[currentTCnt]] = numberOfPrimaryIndentSpaces;
        }
        if (isSQLMasterKeyword(t[currentTCnt],currentTCnt)
            && !tIsInNonFormatZone[currentTCnt]
            && SQLStartsByKeyword[tBelongsToSQL[currentTCnt]])
        {
            brPrimaryIndent[tBelongsToBr[currentTCnt]] = numberOfPrimaryIndentSpaces;
        }
        /* secondary extra-indent for select, from, =, ... for right-alignment of keywords */
        short l_numberOfExtraIndentSpaces =  0;
        // Extra indent shifts only this line, for keyword alignment; it never changes the nesting
        // indent.
        if (tIsInaSQL[currentTCnt]
            && !tIsInNonFormatZone[currentTCnt]
            && numberOfLinebreaksBeforeT>0)
        {
            int l_tokenLength = t[currentTCnt].length();
            // Tokens at least one level long count as one level minus one, so with 8 columns ORDER
            // BY counts as 7.
            if (t[currentTCnt].length() >= spacesPerLvlWanted)
            {
                l_tokenLength = spacesPerLvlWanted - 1;
            }
            // E.g. AND at indent 8: extra = -3 - 1 = -4, so AND starts at column 4 and the
            // condition after it at column 8.
            if (t[currentTCnt].equalsIgnoreCase("AND")
                && !andOrIndentionWanted)
            {
                l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                      - l_tokenLength
                                                      - 1); 
            }
            if (t[currentTCnt].equalsIgnoreCase("OR")
                && !andOrIndentionWanted)
            {
                l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                      - l_tokenLength
                                                      - 1);
            }
            // A leading comma is pulled left the same way, so the list item after it stays in the
            // indent column.
            if (t[currentTCnt].equals(",")
                && linebreakBeforeCommaWanted 
                && brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
            {
                l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                      - l_tokenLength
                                                      - 1);
            }
    
            if (alignmentKeywordWanted
                && tIsKeyword[currentTCnt])
            {
                // Right alignment: extra = aligntRightAtPosition - length, e.g. 7 - 4 = 3 for FROM
                // and 7 - 6 = 1 for SELECT, so both words end in the same column.
                if ((t[currentTCnt].equalsIgnoreCase("select")
                     && !lastNoNullBeforeComment.equals("("))
                    || (t[currentTCnt].equalsIgnoreCase("select")
                        && indentAfterSubSelectBrWanted)
                    || t[currentTCnt].equalsIgnoreCase("from")
                    || t[currentTCnt].equalsIgnoreCase("where")
                    || (t[currentTCnt].equalsIgnoreCase("on")
                        && tIsInJOIN[currentTCnt])
                    || t[currentTCnt].equalsIgnoreCase("insert")
                    || t[currentTCnt].equalsIgnoreCase("into")
                    || t[currentTCnt].equalsIgnoreCase("update")
                    || t[currentTCnt].equalsIgnoreCase("delete")
                    || t[currentTCnt].equalsIgnoreCase("create")
                    || t[currentTCnt].equalsIgnoreCase("union")
                    || t[currentTCnt].equalsIgnoreCase("union all")
                    || t[currentTCnt].equalsIgnoreCase("intersect")
                    || t[currentTCnt].equalsIgnoreCase("order by")
                    || t[currentTCnt].equalsIgnoreCase("order siblings by")
                    || t[currentTCnt].equalsIgnoreCase("sort by")
                    || t[currentTCnt].equalsIgnoreCase("group by")
                   )
                {
                    /* Master-Keywords Right Alignt */
                    l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                          + aligntRightAtPosition 
                                                          - t[currentTCnt].length()); 
                }
                else
                {
                    if  ((t[currentTCnt].equalsIgnoreCase("(")
                          && brSurroundsSQL[tBelongsToBr[currentTCnt]])
                         || (t[currentTCnt].equalsIgnoreCase(")")
                             && brSurroundsSQL[tBelongsToBr[currentTCnt]])
                        ) 
                    {
                        l_numberOfExtraIndentSpaces++;
                    }
                }
            }
        }
        // check if the token fits into the line
        int l_lineLengthNew = currentLineLength + t[currentTCnt].length()
            + tNbrOfPrecedingBlanks[currentTCnt] 
            + SQLLineEnd.length();
        // E.g. page width 20, line length 15, token column of length 6 with 1 blank and a
        // one-character line end: 23 exceeds 20, so the token starts a new line without blanks.
        if ( (l_lineLengthNew > lineLengthWanted)
             && !oneLineSQLWanted)
        {
            if (numberOfLinebreaksBeforeT == 0)
            {
                numberOfLinebreaksBeforeT = 1;
            }
            tNbrOfPrecedingBlanks[currentTCnt] = 0;
            if (tIsInLineComment[currentTCnt]
                && !t[currentTCnt].startsWith("--"))
            {
                /* the continued part of a line comment needs its own -- */
                t[currentTCnt] = "-- " + t[currentTCnt];
    
                warningMsgReason += "\n Line " + (currentLineNumber + 1) 
                    + ": Added -- for a linebreak within a comment line"; 
            }
        }
    
        // Outside the plain SQL style the text ends up inside host-language string quotes, so each
        // double quote of a quoted name becomes \".
        if (tIsInDoubleQuotes[currentTCnt]
            && tIsEndDoubleQuotes[currentTCnt]
            && !(formatLanguageWanted).equalsIgnoreCase("SQL"))
        {
            t[currentTCnt] = 
                t[currentTCnt].replaceAll("\"","\\\\\\\"");
            warningMsgReason += "\n Line " + currentLineNumber 
                + ": Added Escape-Sign for quotes";
        }
        // Keyword case applies to recorded keywords and to any word of the keyword list; lower
        // case wins if both options are on, because it runs second.
        if (!tIsInNonFormatZone[currentTCnt])
        {
            if ((tIsKeyword[currentTCnt]
                 || isIn("@" + t[currentTCnt] + "@",functions))
                && upperCaseKeywordWanted
               )
            {
                t[currentTCnt] = t[currentTCnt].toUpperCase();
            }
            if ((tIsKeyword[currentTCnt]
                 || isIn("@" + t[currentTCnt] + "@",functions))
                && lowerCaseKeywordWanted
               )
            {
                t[currentTCnt] = t[currentTCnt].toLowerCase();
            }
        }
        // Statement upper case also applies inside double-quoted names; statement lower case does
        // not.
        if (!tIsInNonFormatZone[currentTCnt]
            || tIsInDoubleQuotes[currentTCnt])
        {
            if (upperCaseStatementWanted)
            {
                t[currentTCnt] = t[currentTCnt].toUpperCase();
            }
            if (lowerCaseStatementWanted 
                && !tIsInNonFormatZone[currentTCnt])
            {
                t[currentTCnt] = t[currentTCnt].toLowerCase();
            }
        }
        // Colour defaults to black (4), comments and literals blue (2).
        tIsColor[currentTCnt] = 4;
        if (tIsInComment[currentTCnt])
        {
            tIsColor[currentTCnt] = 2;
        }
        if (tIsInLiteral[currentTCnt])
        {
            tIsColor[currentTCnt] = 2;
        }
    
    
        if (!tIsInNonFormatZone[currentTCnt])
        {
            // Procedural keywords outside a SQL are dark green (code 10).
            if (!tIsInaSQL[currentTCnt] 
                && tIsSPKeyword[currentTCnt])
            {
                tIsColor[currentTCnt] = 10;
            }
            if (tIsInaSQL[currentTCnt])
            {
                if (tIsKeyword[currentTCnt])
                {
                    /* Keywords */
                    tIsColor[currentTCnt] = 2;
    
    
                    /* Statements like Select, ... */
                    if (   t[currentTCnt].equalsIgnoreCase("Union")
                           || t[currentTCnt].equalsIgnoreCase("union all")
                           || t[currentTCnt].equalsIgnoreCase("Intersect")
                           || t[currentTCnt].equalsIgnoreCase("Select")
                           || t[currentTCnt].equalsIgnoreCase("Select distinct")
                           || t[currentTCnt].equalsIgnoreCase("insert")
                           || t[currentTCnt].equalsIgnoreCase("declare")
                           && (sourceSQLLanguageWanted).equalsIgnoreCase("DB2/UDB")
                           || t[currentTCnt].equalsIgnoreCase("drop")
                           || t[currentTCnt].equalsIgnoreCase("truncate")
                           || t[currentTCnt].equalsIgnoreCase("create")
                           || t[currentTCnt].equalsIgnoreCase("update")
                           || t[currentTCnt].equalsIgnoreCase("delete")
                           || t[currentTCnt].equalsIgnoreCase("left outer join")
                           || t[currentTCnt].equalsIgnoreCase("right outer join")
                           || t[currentTCnt].equalsIgnoreCase("full inner join")
                           || t[currentTCnt].equalsIgnoreCase("full outer join")
                           || t[currentTCnt].equalsIgnoreCase("inner join")
                           || t[currentTCnt].equalsIgnoreCase("outer join")
                           || t[currentTCnt].equalsIgnoreCase("full join")
                           || t[currentTCnt].equalsIgnoreCase("left join")
                           || t[currentTCnt].equalsIgnoreCase("right join")
                           || t[currentTCnt].equalsIgnoreCase("cross join")
                           || t[currentTCnt].equalsIgnoreCase("join")
                       )
                    {
                        // Statement and join keywords are red. In the condition above && binds
                        // tighter than ||, so only DECLARE depends on the dialect setting.
                        tIsColor[currentTCnt] = 6;
                    }
                    if ((t[currentTCnt].equalsIgnoreCase("case")
                         || t[currentTCnt].equalsIgnoreCase("when")
                         || t[currentTCnt].equalsIgnoreCase("then")
                         || t[currentTCnt].equalsIgnoreCase("else")
                         || t[currentTCnt].equalsIgnoreCase("end")
                         || t[currentTCnt].equalsIgnoreCase("and")
                         || t[currentTCnt].equalsIgnoreCase("or")
                        ))
                    {
                        tIsColor[currentTCnt] = 11;
                    }
    
                }
                else
                {
                    if (isIn("@" + t[currentTCnt] + "@",functions))
                    {
                        tIsColor[currentTCnt] = 11;
                    }
                }
            }
    
            /* Brackets can be colored... */
            if (t[currentTCnt].equalsIgnoreCase("("))
            {
                // Brackets get their level modulo 8 as colour code, so level 2 prints blue, 5
                // green, 6 red and levels without a mapped code black.
                tIsColor[currentTCnt] = (short)(brLvl[tBelongsToBr[currentTCnt]] 
                                                % numberBracketColors);
            }
            if (t[currentTCnt].equalsIgnoreCase(")"))
            {
                tIsColor[currentTCnt] = (short)(brLvl[tBelongsToBr[currentTCnt]] 
                                                % numberBracketColors);
            }
        }
    
        /* Fuer Debugzwecke: Token nach dem gewaehlten Merkmal einfaerben */
        if (!(ti.equalsIgnoreCase("Only for Administrator")))
        {
            // Debug colouring: red (6) marks tokens carrying the chosen flag, blue (2) zone
            // starts, black (4) zone ends and grey (9) every other token.
            if (ti.equalsIgnoreCase("tIsInCase"))
            {
                if (tIsInCase[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartCase[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndCase[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartCase"))
            {
                if (tIsStartCase[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndCase"))
            {
                if (tIsEndCase[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInJOIN"))
            {
                if (tIsInJOIN[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartJOIN[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndJOIN[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartJOIN"))
            {
                if (tIsStartJOIN[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndJOIN"))
            {
                if (tIsEndJOIN[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInaSQLx"))
            {
                if (tIsInaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInaSQL"))
            {
                if (tIsInaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartOfaSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndOfaSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartOfaSQL"))
            {
                if (tIsStartOfaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndOfaSQL"))
            {
                if (tIsEndOfaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInSmallSQL"))
            {
                if (tIsInSmallSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartSmallSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndSmallSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartSmallSQL"))
            {
                if (tIsStartSmallSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndSmallSQL"))
            {
                if (tIsEndSmallSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
 
            if (ti.equalsIgnoreCase("tIsInLiteral"))
            {
                if (tIsInLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartLiteral"))
            {
                if (tIsStartLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndLiteral"))
            {
                if (tIsEndLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }

            if (ti.equalsIgnoreCase("tIsInLiteral"))
            {
                if (tIsInLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartLiteral"))
            {
                if (tIsStartLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndLiteral"))
            {
                if (tIsEndLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInDoubleQuotes"))
            {
                if (tIsInDoubleQuotes[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartDoubleQuotes[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndDoubleQuotes[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartDoubleQuotes"))
            {
                if (tIsStartDoubleQuotes[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndDoubleQuotes"))
            {
                if (tIsEndDoubleQuotes[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInComment"))
            {
                if (tIsInComment[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartComment[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndComment[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartComment"))
            {
                if (tIsStartComment[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndComment"))
            {
                if (tIsEndComment[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
    
            if (ti.equalsIgnoreCase("tIsKeyword"))
            {
                if (tIsKeyword[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("brSurroundsSQL"))
            {
                if (brSurroundsSQL[tBelongsToBr[currentTCnt]])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("brSurroundsCondition"))
            {
                if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("brAfterSQLMasterKeyword"))
            {
                if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
    
        }
    
        /* Tokens in die Zeilen einbauen: */
        tNbrOfPrecedingLinebreakOutputSQL[currentTCnt] =  numberOfLinebreaksBeforeT;
        // Opens one output line per break and records the indent the line starts with;
        // processEndOfProgam later reads these records in the same order.
        for (short j= 1; j<= numberOfLinebreaksBeforeT; j++ )
        {
            nbrCommasPerLine = 0;
            currentLineNumber ++;
            // The line arrays grow by 1000 entries when full.
            if (   currentLineNumber 
                   >= maxNumberOfLinesInSQL)
            {
                increaseLineArray();
            }
            linePrimaryIndent[currentLineNumber] = 
                (short)(numberOfPrimaryIndentSpaces < 0  
                        ? 0  
                        : numberOfPrimaryIndentSpaces);
            lineExtraIndent[currentLineNumber] = l_numberOfExtraIndentSpaces;
            // Total indent is nesting plus extra indent, clamped at 0; e.g. AND at nesting 0 gets
            // -4 and is written at column 0.
            lineTotalIndent[currentLineNumber] = 
                (short)(((    linePrimaryIndent[currentLineNumber] 
                               + l_numberOfExtraIndentSpaces) < 0 
                         ? 0 
                         :( linePrimaryIndent[currentLineNumber] 
                            + l_numberOfExtraIndentSpaces)));
    
            currentLineLength = lineTotalIndent[currentLineNumber];
        }
        /* Aligntments determination
           Now lets have a look, if we can find other tokens inside the lines 
           for alignment.
           At this point z.B. the commas are already set, cause this token may 
           have had it's own lines.
           */
        if (alignmentEqualWanted 
            && !tIsInNonFormatZone[currentTCnt]
            && ((!tIsInaSQL[currentTCnt] 
                 || (tIsInaSQL[currentTCnt] 
                     && !oneLineSQLWanted 
                     && !tIsInSmallSQL[currentTCnt]))
               )
            && (t[currentTCnt].equalsIgnoreCase("=") 
                || t[currentTCnt].equalsIgnoreCase(">") 
                || t[currentTCnt].equalsIgnoreCase("<") 
                || t[currentTCnt].equalsIgnoreCase("<=") 
                || t[currentTCnt].equalsIgnoreCase(">=") 
                || t[currentTCnt].equalsIgnoreCase(":=") 
                || t[currentTCnt].equalsIgnoreCase("!=") 
                || t[currentTCnt].equalsIgnoreCase("<>") 
                || t[currentTCnt].equalsIgnoreCase("=*") 
                || t[currentTCnt].equalsIgnoreCase(":=") 
                || t[currentTCnt].equalsIgnoreCase("=:") 
                || t[currentTCnt].equalsIgnoreCase("*=") 
                || t[currentTCnt].equalsIgnoreCase("in") 
                || t[currentTCnt].equalsIgnoreCase("is") 
               )
           )
        {
            // Group 1: comparison and assignment operators, IN and IS, right-aligned even across
            // bracket levels.
            alignToken(currentTCnt,1,"R","Y");
        }
    
        if (alignmentAsWanted 
            && !tIsInNonFormatZone[currentTCnt]
            && (linebreakAfterCommaWanted 
                || linebreakBeforeCommaWanted) 
            && !tIsInSmallSQL[currentTCnt] 
            && !oneLineSQLWanted
            && (t[currentTCnt].equalsIgnoreCase("AS")
                && !brPrecedingT[tBelongsToBr[currentTCnt]]
                .equalsIgnoreCase("Cast")))
        {
            // Group 2: AS of column aliases outside CAST brackets, right-aligned only within one
            // bracket level.
            alignToken(currentTCnt,2,"R","N");
        }
        if (alignmentDeclarationWanted
            && !tIsInNonFormatZone[currentTCnt]
            && (isIn("@" + t[currentTCnt] + "@",varTypes) 
                || (t[currentTCnt].equalsIgnoreCase("Exception")
                    && getNextNoNull(currentTCnt).equals(";")))
            && ((!tIsInaSQL[currentTCnt]
                 && (!(sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")
                       && (lastNoNullNoCommentT.equalsIgnoreCase("in")
                           || lastNoNullNoCommentT.equalsIgnoreCase("out")
                           || lastNoNullNoCommentT.equalsIgnoreCase("inout")))))
                || (tIsInaSQL[currentTCnt]
                    && !oneLineSQLWanted
                    && !tIsInSmallSQL[currentTCnt]))
           )
        {
            // Group 3: data types in declarations, left-aligned; parameters after IN, OUT or INOUT
            // under the dialect setting checked here are skipped.
            alignToken(currentTCnt,3,"L","N");
        }
        if (alignmentCommentWanted
            && !tIsInParaComment[currentTCnt]
            && numberOfLinebreaksBeforeT == 0
            && tIsStartLineComment[currentTCnt]
            && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] == 0
            && tIsStartLineComment[currentTCnt])
        {
            // Group 4: line comments that trail code on the same line.
            alignToken(currentTCnt,4,"R","Y");
        }
        if (alignmentOperatorWanted
            && !tIsInNonFormatZone[currentTCnt]
            && ((!tIsInaSQL[currentTCnt]
                 || (tIsInaSQL[currentTCnt]
                     && !oneLineSQLWanted
                     && !tIsInSmallSQL[currentTCnt])))
            && (t[currentTCnt].equalsIgnoreCase("+") 
                || t[currentTCnt].equalsIgnoreCase("-") 
                || t[currentTCnt].equalsIgnoreCase("*") 
                || t[currentTCnt].equalsIgnoreCase("/") 
                || t[currentTCnt].equalsIgnoreCase("in") 
               )
           )
        {
            // Group 5: arithmetic operators and IN.
            alignToken(currentTCnt,5,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("WHEN"))  
        {
            // Groups 6 to 9 hold the CASE words WHEN, THEN, ELSE and END, one group each.
            alignToken(currentTCnt,6,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("THEN"))  
        {
            alignToken(currentTCnt,7,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("ELSE"))  
        {
            alignToken(currentTCnt,8,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !linebreakCaseWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("END"))  
        {
            alignToken(currentTCnt,9,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase("||")
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentConcatWanted 
            && linebreakAfterConcatWanted) 
        {
            // Group 10: || when breaks come after it.
            alignToken(currentTCnt,10,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase("ON")
            && tIsInJOIN[currentTCnt]
            && !tIsInNonFormatZone[currentTCnt]
            && !linebreakJoinWanted) 
        {
            // Group 11: ON of joins that stay on one line.
            alignToken(currentTCnt,11,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 1
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma) 
        {
            // Groups 12 to 15 hold the first to fourth comma of a line, so list columns line up;
            // groups 13 to 15 need more than one comma per line.
            alignToken(currentTCnt,12,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 2
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma
            && nbrCommasPerLineWanted > 1) 
        {
            alignToken(currentTCnt,13,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 3
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma
            && nbrCommasPerLineWanted > 1) 
        {
            alignToken(currentTCnt,14,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 4
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma
            && nbrCommasPerLineWanted > 1) 
        {
            alignToken(currentTCnt,15,"R","Y");
        }
            
        /* Now the word just needs to be appended after the not-formating: */
        formattedStatement.append(t[currentTCnt]) ;
    
        /* update the length of the current line */
        currentLineLength = currentLineLength + tNbrOfPrecedingBlanks[currentTCnt] 
            + t[currentTCnt].length();
        // Keeps the line's length for later alignment shifts.
        linetotalLineLength[currentLineNumber] = currentLineLength;
        // After-levels apply to the following lines: with 8 columns per level, SELECT raises the
        // indent from 0 to 8.
        numberOfPrimaryIndentSpaces += addIndentLevelsAfterT * spacesPerLvlWanted;
        numberOfPrimaryIndentSpaces -= reduceIndentLevelsAfterT * spacesPerLvlWanted;
        if (numberOfPrimaryIndentSpaces < 0)
        {
            numberOfPrimaryIndentSpaces = 0;
        }
    
    
    }

  private void addNewSQLKeyword() {
    tIsKeyword[currentTCnt] = true;
    ++numberOfKeywordsFoundInSQL;
    // Doubles the array when it is full, so the capacity from tokenizing is only a starting size.
    if (numberOfKeywordsFoundInSQL >= keyword.length) {
      String[] l_keyword = new String[keyword.length * 2];
      System.arraycopy(keyword, 0, l_keyword, 0, keyword.length);
      keyword = l_keyword;
      maxNbrOfKeywords = keyword.length;
    }
    keyword[numberOfKeywordsFoundInSQL] = t[currentTCnt];

  }

  private void addSQLKeywordWithLinebreakAfter() {
    // Marks the token as one after which analyseGeneralRulesForT may drop the break and pad the
    // next token instead.
    tCanGetLineBreakAfter[currentTCnt] = true;
  }

  private void addNewSQLStructKeyword(String p_structureKeyword) {
    tCanGetLineBreakAfter[currentTCnt] = true;
  }

  private void addNewLastFoundSPMasterKeyword(String p_masterKeyword) {
    // Stored on the current token; processSingleToken copies it forward to the following tokens.
    tLastFoundSPMasterKeywordInThisStatement[currentTCnt] = p_masterKeyword;
  }

  private void addTokenOfSQLKeywordWithLinebreakAfter() {
    tCanGetLineBreakAfter[currentTCnt] = true;
  }

  private void addNewSPKeyword() {
    // The mark is read by the colouring, which shows procedural keywords outside a SQL in dark
    // green.
    tIsSPKeyword[currentTCnt] = true;
  }

  /**
   * Resets one bracket slot; determine_bracketLevel calls it for slot 0 at the start and before
   * each new bracket number is used.
   */
  private void initBracket(int p_brCnt) {
    brLvl[p_brCnt] = 0;
    brPrimaryIndent[p_brCnt] = 0;
    brMaxLengthSQLKeyword[p_brCnt] = 0;
    brSurroundsCompleteSQL[p_brCnt] = false;
    brIsPseudoBracket[p_brCnt] = false;
    brSurroundsSQL[p_brCnt] = false;
    brSurroundsCondition[p_brCnt] = false;
    brSurroundsCase[p_brCnt] = false;
    brAfterSQLMasterKeyword[p_brCnt] = false;
    brWithCommaLineBreak[p_brCnt] = false;
    brPrecedingT[p_brCnt] = "";
    brSQLMasterKeyword[p_brCnt] = "";
    brPrecedingSQLMasterKeyword[p_brCnt] = "";
  }

  /**
   * Walks bracket numbers downward from p_brCnt to the first bracket exactly one level below it.
   * E.g. with levels 0, 1 and 2 for brackets 1, 2 and 3, starting from 3 returns 2. Returns 0 when
   * none is found or p_brCnt is below 1.
   */
  private int getLastRealOrPseudoBrWithLowerBrLvl(int p_brCnt) {
    int l_initBrLvl;
    int l_currentBrCnt;
    boolean l_searchedTFound = false;

    if (p_brCnt >= 1) {
      l_initBrLvl = brLvl[p_brCnt];
      l_currentBrCnt = p_brCnt;
      while ((l_currentBrCnt >= 1) && !l_searchedTFound) {
        if (brLvl[l_currentBrCnt] == (l_initBrLvl - 1)) {
          l_searchedTFound = true;
        } else {
          l_currentBrCnt = l_currentBrCnt - 1;
        }
      }
    } else {
      l_currentBrCnt = 0;
    }

    return l_currentBrCnt;
  }

  /**
   * Walks downward from p_brCnt, itself included, to the first real bracket on the same level;
   * slot 0 counts as a real bracket of level 0.
   */
  private int getLastRealBrWithSameBrLvl(int p_brCnt) {
    int l_initBrLvl;
    int l_currentBrCnt;
    boolean l_searchedTFound = false;

    l_initBrLvl = brLvl[p_brCnt];
    l_currentBrCnt = p_brCnt;
    while ((l_currentBrCnt >= 0) && !l_searchedTFound) {
      if ((brLvl[l_currentBrCnt] == l_initBrLvl) && !brIsPseudoBracket[l_currentBrCnt]) {
        l_searchedTFound = true;
      } else {
        l_currentBrCnt = l_currentBrCnt - 1;
      }
    }

    return l_currentBrCnt;
  }

  /**
   * Returns "" if the token at p_startpos has preceding blanks, otherwise the nearest earlier
   * non-empty token, so a caller can tell whether a token touches the one before it.
   */
  private String getLastBlankOrNoNull(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    if (tNbrOfPrecedingBlanks[currentSearchPosition] > 0) {
      l_token_Found = "";
      l_searchedTFound = true;
    }

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Two-step lookup: the first call leaves currentSearchPosition on the previous token, and the
   * second search starts from there.
   */
  private String getLast2NoNullNoComment(int p_startpos) {
    String l_token_Found;

    getLastNoNullNoComment(p_startpos);
    l_token_Found = getLastNoNullNoComment(currentSearchPosition);

    return l_token_Found;
  }

  /**
   * Searches backward from p_startpos - 1 down to index 1 for a non-empty token outside comments;
   * without a match it returns "" with currentSearchPosition at 1.
   */
  private String getLastNoNullNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Like getLastNoNullNoComment, but it stops with "" as soon as it reaches a comment token, so a
   * token right after a comment has no predecessor here.
   */
  private String getLastNoNullBeforeComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;
    boolean l_commentFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound && !l_commentFound) {
      currentSearchPosition--;
      if (!tIsInComment[currentSearchPosition]) {
        if (!t[currentSearchPosition].equals("")) {
          l_token_Found = t[currentSearchPosition];
          l_searchedTFound = true;
        }
      } else {
        l_commentFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Returns p_startpos if that token is non-empty, otherwise the next non-empty index, or
   * numberOfTsInOriginalSQL + 1 if none remains, which ends the callers' loops.
   */
  private int getCurrentNoNullPos(int p_startpos) {
    int l_searchedTFoundPos = numberOfTsInOriginalSQL + 1;

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      if (!t[currentSearchPosition].equals("")) {
        l_searchedTFoundPos = currentSearchPosition;
        l_searchedTFound = true;
      }
      currentSearchPosition++;
    }

    return l_searchedTFoundPos;
  }

  private int getNextNoNullPos(int p_startpos) {
    // The position comes from the shared search index left by getNextNoNull.
    getNextNoNull(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Searches forward from p_startpos + 1; the sentinel "" at numberOfTsInOriginalSQL + 1 stops it,
   * returning "" with currentSearchPosition there.
   */
  private String getNextNoNull(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Returns the next non-empty token only if it has no preceding blanks, otherwise "".
   */
  private String getNextNoNullBlankOrToken(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!t[currentSearchPosition].equals("")) {
        if (tNbrOfPrecedingBlanks[currentSearchPosition] == 0) {
          l_token_Found = t[currentSearchPosition];
        } else {
          l_token_Found = "";
        }
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Two-step lookup through the shared search index: the second search starts where the first
   * stopped.
   */
  private String getNext2NoNull(int p_startpos) {
    String l_token_Found;

    getNextNoNull(p_startpos);
    l_token_Found = getNextNoNull(currentSearchPosition);

    return l_token_Found;
  }

  private int getNext2NoNullPos(int p_startpos) {
    getNextNoNull(p_startpos);
    getNextNoNull(currentSearchPosition);

    return currentSearchPosition;
  }

  private int getNextNoNullNoBracketNoCommentPos(int p_startpos) {
    getNextNoNullNoBracketNoComment(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Skips empty slots, comments and opening brackets, so for (( SELECT it yields SELECT.
   */
  private String getNextNoNullNoBracketNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")
          && !t[currentSearchPosition].equals("(")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Counts the ( tokens after p_startpos up to the first token that is no bracket, comment or
   * empty slot; from the first ( of ((select it returns 1.
   */
  private short getNbrOfOpenBracketsBeforeSQLMasterKeyword(int p_startpos) {
    boolean l_endOfLoopTFound = false;

    short l_NbrOfOpenBracketsFound = 0;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_endOfLoopTFound) {
      currentSearchPosition++;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("(")
          && !t[currentSearchPosition].equals("")) {
        l_endOfLoopTFound = true;
      }

      if (!tIsInComment[currentSearchPosition] && t[currentSearchPosition].equals("(")) {
        l_NbrOfOpenBracketsFound++;
      }
    }

    return l_NbrOfOpenBracketsFound;
  }

  /**
   * Searches forward from p_startpos + 1 for a non-empty token outside comments; the sentinel ends
   * the search with "".
   */
  private String getNextNoNullNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private int getNextNoNullNoCommentPos(int p_startpos) {
    getNextNoNullNoComment(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Joins the next p_nTimes non-empty tokens with single blanks; fewer are returned if the table
   * ends first.
   */
  private String getNextNoNullNTimes(int p_startpos, int p_nTimes) {
    String l_token_Found = "";
    int l_nTimesFound = 0;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && (l_nTimesFound < p_nTimes)) {
      currentSearchPosition++;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = l_token_Found + t[currentSearchPosition] + " ";
        l_nTimesFound++;
      }
    }

    l_token_Found = l_token_Found.trim();
    return l_token_Found;
  }

  /**
   * Searches backward, skipping comments, empty slots and opening brackets; without a match it
   * returns "" with the search index at 1.
   */
  private String getLastNoNullNoBracketNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")
          && !t[currentSearchPosition].equals("(")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private int getLastNoNullNoBracketnoCommentPos(int p_startpos) {
    getLastNoNullNoBracketNoComment(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Searches backward from p_startpos - 1 and gives up at index 1, so the position reported can be
   * 1 even when t[1] is empty or is the start token itself.
   */
  private String getLastNoNull(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private int getLastNoNullPos(int p_startpos) {
    getLastNoNull(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Empties the given number of consecutive slots and clears their blank and line break counts;
   * the slots stay in the table and every search skips them.
   */
  private void setTToNull(int p_currentT, int p_numberOfTokensToBeSetToNIL) {
    for (int ii = p_currentT; ii < p_currentT + p_numberOfTokensToBeSetToNIL; ii++) {
      t[ii] = "";
      tNbrOfPrecedingBlanks[ii] = 0;
      tNbrOfPrecedingLinebreakInputSQL[ii] = 0;
    }
  }

  /**
   * Appends styled text; document exceptions are ignored, so a failing insert leaves that piece
   * out of the output.
   */
  private void insertIntoDoc(int p_docPos, String p_string, SimpleAttributeSet p_attrSet) {
    try {
      doc.insertString(p_docPos, p_string, p_attrSet);
    } catch (Exception ee) {
    }

  }

  private void alignToken(int p_currentT, int p_alGroup, String p_alignLeftRight,
                          String p_alignAcrossDifferentBrLvl) {

    if (alignTokenCnt[p_alGroup] == 0) {
      alignTokenBrLvl[p_alGroup][alignTokenCnt[p_alGroup]] = brLvl[tBelongsToBr[p_currentT]];

      alignToken[p_alGroup][alignTokenCnt[p_alGroup]] = t[p_currentT];
      alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup]] = p_currentT;
      alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineNumber;
      alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = 0;

      if (p_alignLeftRight.equalsIgnoreCase("R")) {
        // Right alignment uses the column of the token's last character counted from 0: line
        // length so far, plus blanks, plus length, minus one.
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length() - 1;
      } else {
        // Left alignment uses the token's first column; the two length terms cancel.
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length()
                                                                 - t[p_currentT].length();
      }

      alignTokenCnt[p_alGroup]++;
      init_alignmentToken(p_alGroup, alignTokenCnt[p_alGroup]);
    } else if (alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup] - 1] != currentLineNumber) {
      alignTokenBrLvl[p_alGroup][alignTokenCnt[p_alGroup]] = brLvl[tBelongsToBr[p_currentT]];

      alignToken[p_alGroup][alignTokenCnt[p_alGroup]] = t[p_currentT];
      alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup]] = p_currentT;
      alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineNumber;
      if (p_alignLeftRight.equalsIgnoreCase("R")) {
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length() - 1;
      } else {
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length()
                                                                 - t[p_currentT].length();
      }

      // if the last token was on the line before, increase SeqCnt and correct line positions

      if (alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup] - 1] >= (currentLineNumber - 1)) {
        // only continue the sequence across different bracket levels if allowed
        if (!(p_alignAcrossDifferentBrLvl.equals("N"))
            || (alignTokenBrLvl[p_alGroup][alignTokenCnt[p_alGroup] - 1] == brLvl[tBelongsToBr[p_currentT]])) {
          alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = (short)(alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup] - 1] + 1);

          // move the new token right if the previous one is further right
          if (alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - 1] > alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]]) {
            int numberOfMissungBlanks = alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - 1]
                                        - alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]];

            tNbrOfPrecedingBlanks[alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup]]] += numberOfMissungBlanks;
            alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] += numberOfMissungBlanks;
          }

          // move the previous tokens of the sequence right to the new token's position
          if (alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - 1] < alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]]) {
            for (int lineRunner = 1; lineRunner <= alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]]; lineRunner++) // SeqCnt not smaller than 1
            {
              int numberOfMissungBlanks = alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]]
                                          - alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner];
              tNbrOfPrecedingBlanks[alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner]] += numberOfMissungBlanks;
              // shift the following align tokens on that line and the line length as well
              recalculatePositionsOfFollowingAlignTokens(
                  alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner],
                  alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner],
                  alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner],
                  numberOfMissungBlanks);
            }
          }
        } else {
          alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = 0;
        }

      } else {
        alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = 0;
      }

      alignTokenCnt[p_alGroup]++;
      // Grows the entry arrays before the next free slot is initialised.
      if (alignTokenCnt[p_alGroup] >= maxNbrOfAlignedLines) {
        increaseAlignLineArray();
      }

      init_alignmentToken(p_alGroup, alignTokenCnt[p_alGroup]);
    }
  }

  // recalculate the positions of alignment tokens, if u have to go back and insert
  // alignTokens in the middle
  private void recalculatePositionsOfFollowingAlignTokens(int p_tokenLinePos,
                                                          int p_tokenPos,
                                                          int p_tokenLineNumber,
                                                          int p_numberOfInsertedBlanks) {
    // Scans every group, including the entry just padded. An entry on the same line, at or after
    // the padded token and at or right of its old column, moves by the inserted blanks, and the
    // line length grows by that amount for each moved entry.
    for (int l_alGroup = 1; l_alGroup <= maxNbrOfAlignmentGroups; l_alGroup++) {
      for (int i = 0; i <= alignTokenCnt[l_alGroup]; i++) {
        //since tokenPos are added sequentially, only those with a higher pos have to be changed
        if ((alignTokenPos[l_alGroup][i] >= p_tokenPos)
            && (alignTokenLineNbr[l_alGroup][i] == p_tokenLineNumber)) {
          if (alignTokenLinePos[l_alGroup][i] >= p_tokenLinePos) {
            alignTokenLinePos[l_alGroup][i] += p_numberOfInsertedBlanks;
            linetotalLineLength[p_tokenLineNumber] += p_numberOfInsertedBlanks;
          }
        }
      }
    }
  }
  
  /**
   * Converts a styled document to HTML through SQLMinimalHTMLWriter and rewrites the markup with
   * regular expressions: paragraphs get zero top and bottom margins, the size:3 style becomes
   * size:5, and whitespace around span and paragraph tags is removed. Any exception returns a
   * fixed error text instead.
   */
  public String getHtmlText(StyledDocument p_doc) {
    String l_HTMLText;
    StyledDocument l_StdDoc;
    StringWriter l_writer;

    l_StdDoc = p_doc;
    l_HTMLText = "";
    l_writer = new StringWriter();

    SQLMinimalHTMLWriter l_htmlWriter = new SQLMinimalHTMLWriter(l_writer, l_StdDoc);

    try {
      l_htmlWriter.write();
      l_HTMLText = l_writer.toString();
      l_HTMLText = l_HTMLText.replaceAll("bold:normal;",
                                         "bold:normal;align: left; margin-top: 0; margin-bottom: 0;");
      l_HTMLText = l_HTMLText.replaceAll("size:3;", "size:5;");
      l_HTMLText = l_HTMLText.replaceAll("New\">[\\s]*", "New\">");
      l_HTMLText = l_HTMLText.replaceAll("[\\s]*</span>", "</span>");
      l_HTMLText = l_HTMLText.replaceAll("\n</span>", "</span>");

      l_HTMLText = l_HTMLText.replaceAll("<p>", "<p style=\"margin-bottom: 0; margin-top: 0;\">");
      l_HTMLText = l_HTMLText.replaceAll("<p ", "<p style=\"margin-bottom: 0; margin-top: 0;\" ");
      l_HTMLText = l_HTMLText.replaceAll("[\\s]*</p>", "</p>");
      l_HTMLText = l_HTMLText.replaceAll("\n</p>", "</p>");

      l_HTMLText = l_HTMLText.replaceAll("[\\s]*<span", "<span");
      l_HTMLText = l_HTMLText.replaceAll("\n<span", "<span");

      // Puts the p.default style rule on a line of its own.
      l_HTMLText = l_HTMLText.replaceFirst("p.default", "\np.default");
    } catch (Exception ex) {
      l_HTMLText = "Error 201 in SQLForm";
    }

    return l_HTMLText;
  }
  
  private boolean isIn(String token, String strings) {
    // Substring search of the lowercased token; callers wrap the token in @ for whole-word
    // matches, so @from@ matches, @fro@ does not, while a bare fro would.
    return strings.indexOf(token.toLowerCase()) > -1;
  }


  // check if sql statements starts here
  private boolean isSQLMasterKeyword (String p_token,int p_currentSearchPosition)
    {
    boolean l_SQLstartsHere;
    int l_startIndex = p_currentSearchPosition;


    // SELECT starts a SQL unless the previous token is FOR and the token before that is not
    // CURSOR, or the token two places ahead is =, as in SELECT @v = 1. These lookups overwrite
    // currentSearchPosition.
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
    // Clears one entry; alignToken calls this for the next free slot after each record it adds.
    alignTokenBrLvl[p_alGroup][p_alignTokenCnt]   = 0;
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

    // Adds 1000 lines of capacity to all four line arrays and copies their old contents.
    maxNumberOfLinesInSQL +=1000;

    short[] l_linePrimaryIndent                       = new short[maxNumberOfLinesInSQL];
    short[] l_lineExtraIndent                         = new short[maxNumberOfLinesInSQL];
    short[] l_lineTotalIndent                         = new short[maxNumberOfLinesInSQL];
    int[]   l_linetotalLineLength                     = new int[maxNumberOfLinesInSQL]; 

    System.arraycopy(linePrimaryIndent, 0, l_linePrimaryIndent, 0,linePrimaryIndent.length);
    System.arraycopy(lineExtraIndent, 0, l_lineExtraIndent, 0,lineExtraIndent.length);
    System.arraycopy(lineTotalIndent, 0, l_lineTotalIndent, 0,lineTotalIndent.length);
    System.arraycopy(linetotalLineLength, 0, l_linetotalLineLength, 0,linetotalLineLength.length);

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
    // Adds 1000 entries per group; rows 1 to 15 and the counters are copied, row 0 is not used by
    // any group.
    maxNbrOfAlignedLines +=1000;

    String[][] l_alignToken                             = new String[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines]; // first index numbers counts starting at 1
    int[][]    l_alignTokenPos                          = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int[][]    l_alignTokenLineNbr                      = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int[][]    l_alignTokenLinePos                      = new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short[][]  l_alignTokenSeqCnt                       = new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short[][]  l_alignTokenBrLvl                       = new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int[]      l_alignTokenCnt                          = new int[maxNbrOfAlignmentGroups+1];
  
    for (short i=1; i<=maxNbrOfAlignmentGroups;i++)
      {
      System.arraycopy(alignToken[i], 0, l_alignToken[i], 0,alignToken[i].length);
      System.arraycopy(alignTokenPos[i], 0, l_alignTokenPos[i], 0,alignTokenPos[i].length);
      System.arraycopy(alignTokenLineNbr[i], 0, l_alignTokenLineNbr[i], 0,alignTokenLineNbr[i].length);
      System.arraycopy(alignTokenLinePos[i], 0, l_alignTokenLinePos[i], 0,alignTokenLinePos[i].length);
      System.arraycopy(alignTokenSeqCnt[i], 0, l_alignTokenSeqCnt[i], 0,alignTokenSeqCnt[i].length);
      System.arraycopy(alignTokenBrLvl[i], 0, l_alignTokenBrLvl[i], 0,alignTokenBrLvl[i].length);
      }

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
