package oracle.sysman.db.util;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

/**
 * Formats SQL statements. The setters configure the formatting options;
 * formatSQLAsString formats a statement and returns the result as a string.
 */
public class SQLForm {

    StringBuffer unformattedStatement;
    String unformattedStatementExtracted;
    String unformattedSQL;
    StringBuffer formattedStatement;

    String ti;

    boolean setDisplayOfWarningMsgWanted;    // Display special messages about incomplete SQL

    StringTokenizer st;
    boolean tIsNumericComma;

    String formatLanguageWanted;            // SQL (SQL/PLSQL)

    short spacesPerLvlWanted;
    boolean upperCaseKeywordWanted;         // True to change keywords to upper case
    boolean lowerCaseKeywordWanted;         // True to change keywords to lower case
    boolean upperCaseStatementWanted;       // True to change everything to upper case
    boolean lowerCaseStatementWanted;       // True to change everything to lower case
    boolean showIndentWanted;               // True to show the level/bracket graph
    boolean suppressSpacesWanted;           // True to remove extra blanks
    String quoteCharacterWanted;            // Quote character (normally ')
    boolean doubleIndentionMasterKeywordWanted;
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

    String variableNameWanted;
    int lineLengthWanted;
    int smallSQLWidthWanted;
    int initialIndentationWanted;
    String userKeywordsWanted;

    /**
     * Both limits must stay declared above the alignment tables that are sized from them.
     */
    short maxNbrOfAlignmentGroups=15;
    int maxNbrOfAlignedLines=103;
    int maxNbrOfBrackets;
    int maxNbrOfKeywords;
    int maxNbrOfSQL;
    short aligntRightAtPosition=7;                               	// space must be at least!!! maxLengthSQLKeyword+1


    int maxNumberOfLinesInSQL=200;
    int [] SQLLength;
    short [] SQLLvl;
    int [] SQLStartsAtT;
    int [] SQLEndsAtT;
    short [] SQLMasterKeywordPrimaryIndent;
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

    short [] tIsColor;

    short [] tNbrOfPrecedingBlanks;
    short [] tNbrOfPrecedingLinebreakInputSQL;
    short [] tNbrOfPrecedingLinebreakOutputSQL;

    short [] brLvl;
    short [] brPrimaryIndent;
    short [] brMaxLengthSQLKeyword;
    boolean [] brSurroundsCompleteSQL;
    boolean [] brIsPseudoBracket;
    boolean [] brSurroundsSQL;
    boolean [] brSurroundsCondition;
    boolean [] brSurroundsCase;
    boolean [] brAfterSQLMasterKeyword;
    boolean [] brWithCommaLineBreak;
    String [] brPrecedingT;
    String [] brSQLMasterKeyword;
    String [] brPrecedingSQLMasterKeyword;

    String [] t;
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
    boolean [] tIsInNonFormatZone;
    boolean [] tIsInParaComment;
    boolean [] tIsInQuotes;
    boolean [] tIsInaSQL;
    boolean [] tIsInSmallSQL;
    boolean [] tIsInJOIN;
    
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

    int [] tBelongsToBr;
    short [] tBelongsToSQL;

    boolean [] tIsSPKeyword;
    boolean [] tCanGetLineBreakAfter;
    boolean [] tIsCaseKeyword;
    String [] tLastFoundSPMasterKeywordInThisStatement;
    boolean [] analyseGeneralRulesForT;

    String warningMsgReason;
    String warningMsgBottom;
    String warningMsgTop;

    /**
     * These four arrays are sized once, from maxNumberOfLinesInSQL (200), when the object is
     * created. Changing that field later does not resize them. It must stay declared above them,
     * since Java rejects a forward reference by simple name in a field initializer.
     */
    short [] lineTotalIndent=new short[maxNumberOfLinesInSQL];
    short [] linePrimaryIndent=new short[maxNumberOfLinesInSQL];
    short [] lineExtraIndent=new short[maxNumberOfLinesInSQL];
    int [] linetotalLineLength=new int[maxNumberOfLinesInSQL];


    int currentLineNumber;
    String lastNoNullNoBracketNoCommentT;
    String lastNoNullNoCommentT;
    String lastNoNullBeforeComment;
    int lastNoNullBeforeCommentPos;
    String last2NoNullBeforeComment;
    int lastNoNullNoCommentTPos;
    String last2NoNullNoCommentT;
    int last2NoNullNoCommentTPos;
    int lastNonBlankBracketTCnt;

    int currentTCnt;
    int currentSearchPosition;
    int numberOfTsInOriginalSQL;

    String [] keyword;
    int numberOfKeywordsFoundInSQL;
    String functions;
    /**
     * Names are separated by '@', with one '@' at each end as well. A new entry needs the same
     * framing so every name sits between two '@'.
     */
    String functionsSQLPLUS="@accept@append@archive@attribute@break@btitle@change@clear@commit@column@compute@connect@copy@define@del@describe@disconnect@edit@execute@exit@get@help@host@input@list@password@pause@print@prompt@quit@recover@remark@repfooter@repheader@rollback@run@save@set@show@shutdown@spool@start@startup@store@timing@ttitle@undefine@variable@whenever@";
    /**
     * Same '@' framing as functionsSQLPLUS. The '%' entries are kept with their leading percent
     * sign.
     */
    String varTypes="@varchar2@varchar@varray@integer@char@binary@decimal@real@dec@smallint@int@tinyint@decimal@datetime@numeric@boolean@constant@%type@%rowtype@number@";

    short numberOfPrimaryIndentSpaces;
    short reduceIndentLevelsBeforeT;
    short reduceIndentLevelsAfterT;
    short addIndentLevelsBeforeT;
    short addIndentLevelsAfterT;
    short numberOfLinebreaksBeforeT;
    short numberOfLinebreaksAfterT;
    short prevlinebreakAfterT;
    boolean lineBreakmaxLineLengthExceeded;
    int currentLineLength;
    short nbrCommasPerLine;
    int nbrCommasPerLineWanted;

    /**
     * Each table is sized at construction to maxNbrOfAlignmentGroups+1 rows, 16 with the value 15,
     * so group numbers 0 to 15 index directly. It has maxNbrOfAlignedLines columns, 103. Changing
     * either limit afterwards does not resize the tables.
     */
    String [][]alignToken=new String[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [][]alignTokenPos=new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [][]alignTokenLineNbr=new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [][]alignTokenLinePos=new int[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short [][]alignTokenSeqCnt=new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    short [][]alignTokenBrLvl=new short[maxNbrOfAlignmentGroups+1][maxNbrOfAlignedLines];
    int [] alignTokenCnt=new int[maxNbrOfAlignmentGroups+1];
    
    String SQLStart;
    String SQLLineStart;
    String SQLLineEnd;
    String SQLEnd;
    
    String literalString;
    short literalNbrOfPrecedingBlanks;
    String blockString;
    short blockNbrOfPrecedingBlanks;
    String doubleQuoteString;
    short doubleQuoteNbrOfPrecedingBlanks;

	boolean statementContainsComment;
	boolean lineCommentReplaced;
	
	boolean insideSP_IS;
	boolean insideSP_DECLARE;
	boolean insideSPCursor;
	boolean insidePLSQLFunction;

    Document doc;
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
     * Taken from the array above, 8 entries, so adding or removing a colour updates it. It must
     * stay declared after bracketColor.
     */
    short numberBracketColors=(short)bracketColor.length;

    // No argument constructor
    public SQLForm() {
        // setDefaultGUIValues is protected and called from here. An override therefore runs before
        // the subclass's own field initializers.
        setDefaultGUIValues();
        doc = new DefaultStyledDocument();
    }


    // Constructor to set default values and use the given document
    public SQLForm(Document idoc) {
        setDefaultGUIValues();
        // The given document is emptied at the start of every formatSQLAsString call. A null
        // document makes every such call return a single space.
        doc = idoc;
    }

    /**
     * Options not assigned here keep Java defaults until their setter runs. nbrCommasPerLineWanted
     * is 0 and userKeywordsWanted is null. Calling this again resets every option listed, but not
     * aligntRightAtPosition once setIndention has raised it.
     */
    protected void setDefaultGUIValues() {
        ti="Only for Administrator";
        setDisplayOfWarningMsgWanted=false;
        formatLanguageWanted="SQL";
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
        // Only the upper case flags change. A lower case flag set earlier stays on alongside them.
        upperCaseKeywordWanted=iuppertIsCaseKeywordWanted;	
        upperCaseStatementWanted=iupperCaseStatementWanted;
    }

    // setLowerCase(False) > unchanged, setLowerCase(True) > whole SQL to lower case
    public void setLowerCase(boolean ilowerCaseStatementWanted) {	
        // The upper case flags are not reset here, so both cases can be requested at once.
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
        // This overload leaves the quote character as it was.
        suppressSpacesWanted=isuppressSpacesWanted;
    }

    public void setQuoteCharacter(String iquoteCharacterWanted) {	
        quoteCharacterWanted=iquoteCharacterWanted;
    }

    public void setInitialIndentation(int iinitialIndentationWanted) {	
        initialIndentationWanted=iinitialIndentationWanted;
    }

    /**
     * The width is passed as an int but stored as a short, and tab mode overrides it.
     */
    public void setIndention(int iSpacesPerLvlWanted,boolean iuseTabWanted) {	
        // The cast keeps only the low 16 bits, so a width above 32767 wraps to a negative value.
        spacesPerLvlWanted=(short)iSpacesPerLvlWanted;
        useTabWanted=iuseTabWanted;
        if (useTabWanted) {spacesPerLvlWanted=1;}
		else if (spacesPerLvlWanted>aligntRightAtPosition) {aligntRightAtPosition=(short)(spacesPerLvlWanted-1);}
        }

    /**
     * nbrCommasPerLineWanted stays 0 until this is called. setDefaultGUIValues does not assign it.
     */
    public void setNumCommas(int inbrCommasWanted) {	
        nbrCommasPerLineWanted=inbrCommasWanted;
    }

    public void setSuppressEmptyLine(boolean isuppressEmptyLineswanted) {	
        // The flag is stored as given. True keeps insertEmptyLinesWanted on, so blank lines are
        // inserted. False turns them off.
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
        // The last two arguments set the indent flags for sub-select and condition brackets. They
        // do not set any line break flag.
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

    /**
     * The enclosing character is kept even when enclosing is turned off.
     */
    public void setSourceSQL(boolean isourceSQLEnclosedWanted,String isourceSQLEnclosedCharacterWanted) {
        sourceSQLEnclosedWanted=isourceSQLEnclosedWanted;
        sourceSQLEnclosedCharacterWanted=isourceSQLEnclosedCharacterWanted;
        // Enclosing with a blank or empty character falls back to a double quote. The check runs
        // only when enclosing is wanted. A null character is stored without error when enclosing
        // is off, but throws NullPointerException when it is on.
        if (sourceSQLEnclosedWanted && (sourceSQLEnclosedCharacterWanted.equalsIgnoreCase(" ") || sourceSQLEnclosedCharacterWanted.equalsIgnoreCase(""))) {sourceSQLEnclosedCharacterWanted="\"";}
    }

    public void setti(String iti) {	
        ti=iti;
    }
	
	public void setdoubleIndentionMasterKeyword(boolean idoubleIndentionMasterKeywordWanted) {	
        doubleIndentionMasterKeywordWanted=idoubleIndentionMasterKeywordWanted;
    }

	public void setAndOrIndention(boolean iandOrIndentionWanted) {	
        andOrIndentionWanted=iandOrIndentionWanted;
    }

    /**
     * Stored as given, with no range check. The default is 9999.
     */
    public void setPageWidth(int ilineLengthWanted) {	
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
            // Any failure, including a null document given to the constructor, returns a single
            // space, so this method never returns null or an empty string.
            SQLAsString = " ";
        }
        return SQLAsString;
    }

    // setBracketSpaces, default unchangedSpaceInsideBracket
    public void setBracketSpaces(String ibracketSpacesWanted) {
        bracketSpacesWanted=ibracketSpacesWanted;
    }

    // setCommaSpaces, default unchangedSpaceComma
    public void setCommaSpaces(String icommaSpacesWanted) {
        commaSpacesWanted=icommaSpacesWanted;
    }

    // setEqualSpaces, default unchangedEqualComma
    public void setEqualSpaces(String iequalSpacesWanted) {
        equalSpacesWanted=iequalSpacesWanted;
    }
}
