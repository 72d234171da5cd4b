/*
 * Builds the Oracle SQL that fills a mapping table pairing each original value of one table's
 * sensitive columns with its masked value, or, in sample mode, a standalone query over a few
 * inline rows. getMaskScript runs initialize, which resets every per-run field and derives the
 * quoted table name, casts, parallel, hash and random settings, and then runs generateMaskScript,
 * which walks each column's rule subsets. For each subset, initializeSubset resets the digit
 * budget and records the condition and any post-processing wrapper, and setSQLFromRuleEntry fills
 * each rule entry's select, from and where pieces. generateMaskScript then joins those pieces,
 * keyed by "group_subset", into one CREATE TABLE AS SELECT inside a PL/SQL block. All of this
 * state lives in instance fields, so setIsShowSample and setLocale must be called before
 * getMaskScript, and a later call overwrites an earlier run.
 */
package oracle.sysman.emo.trb.eng;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.uibean.SQLExpression;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccess;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Turbo engine generator for data masking scripts.
 */
public class TREngMaskScriptGenerator extends TREngObjectReorg{
    
    public static int NOT_ENOUGH_ROOM=1;    
    public static int MULTIPLE_RN_FOR_SEQ=2; 
    public static int MULTIPLE_UT_SPECIFIED=3;       

    /**
     * The SQL mask and the Java pattern below both order fields as year, day, month, so a date
     * that getSqlDate formats in Java reads back correctly through TO_DATE with this mask. Change
     * them only together.
     */
    public static final String SQL_DATE_FORMAT  = "YYYY-DD-MM HH24:MI:SS";
    public static final String JAVA_DATE_FORMAT = "yyyy-dd-MM HH:mm:ss";
    /**
     * Length of the Java pattern, 19 characters: 4 for the year, 2 each for day, month, hour,
     * minute and second, plus five separators.
     */
    public static final int dateLen = JAVA_DATE_FORMAT.length();

    private String  s_maskPrefix;

    /**
     * Number of inline rows in the sample query built from DUAL. The final sample filter is rownum
     * < SHOW_SAMPLE_SIZE+1, which is 6.
     */
    public static final int SHOW_SAMPLE_SIZE=5;
    /**
     * Stands in for the PL/SQL adj value in sample mode, so the overflow terms greatest(0 - used,
     * 0) evaluate to zero extra digits.
     */
    public static final String SHOW_SAMPLE_ADJ="0";
    /**
     * Row cap applied as rownum < 100 to lookup sources (array lists, other tables, expressions)
     * when building a sample.
     */
    public static final int SHOW_SAMPLE_SHUFFLE=100;
    /**
     * A subset condition equal to this text, compared without regard to case, is treated like a
     * missing condition and becomes 1=1.
     */
    public static final String DEFAULT_CONDITION="Default";
    public static final String SHOW_SAMPLE_MASK_TABLE="DUAL";
    /**
     * Constant seed that replaces the arg_hsd bind in sample mode, so sample hashing and
     * encryption are repeatable.
     */
    public static final String SHOW_SAMPLE_SEED_VALUE = "1234567";
    public static final String MASK_HASH_SEED_STR = ":seed";
    public static final String MASK_HASH_SEED_VAR = "'||seed_val||'";

    
    protected static String defaultTS = "SYSTEM";    
    private static final Category s_log=Category.getInstance("emo.trb.eng"); 
    private Vector m_ssCols;
    private String m_tableName;
    private boolean m_conditionalMasking = false;
    private boolean m_compoundMasking = false;
    /**
     * Rule type id of the first non-13 rule among the columns in compound masking. 10 is also the
     * fallback when every column's first rule is type 13.
     */
    private int m_compoundMaskingType = 10;
    /**
     * Name of the table created by the generated CREATE TABLE AS SELECT. The staging table name is
     * derived from it.
     */
    private String m_mappingTabName;
    private String m_stagingTabName;
    private boolean m_isRAT=false; 
    private String m_subsetTabName=null;
    private boolean m_subsetting=false;    
    private boolean m_truncateFmt=false;        
    /**
     * One datatype string per column, in the same order as m_ssCols. An empty string means no CAST
     * is wrapped around that column's masked value.
     */
    private Vector m_colDatatype;
    /**
     * Per-column CAST prefix and suffix, either both empty or "CAST(" and " AS <type>)". They are
     * placed around the masked expression and around the typed nulls.
     */
    private String[] m_datatypeClause1=null;
    private String[] m_datatypeClause2=null;   
    private boolean m_useParallel= false;
    /**
     * Holds " PARALLEL" or " PARALLEL n" for the CREATE TABLE clause. It stays empty in sample
     * mode or when parallelism is off.
     */
    private String  m_parallelStr = "";
    private String  m_nologgingStr = "";    
    /**
     * Hash function and the text placed before and after the bucket count in its call. Together
     * they build fragments such as ora_hash(x, n, seed) or, before Oracle 10,
     * dbms_utility.get_hash_value(x, 0, n).
     */
    private String m_hashFunc;
    private String m_hashFuncArg1;
    private String m_hashFuncArg2;
    private boolean m_useRandom; // whether to use dbms_random instead of dbms_crypto to randomize the output.
    private boolean m_decrypt; // whether or not to use decrypt to decrypt the masked value    
    /**
     * SQL expression used to order rows randomly: dbms_random.value, or dbms_crypto.randombytes(4)
     * when crypto output is chosen.
     */
    private String m_randFunc;    
    /**
     * Digit width of the column's distinct-value count minus one, as known when the script is
     * built. It is the per-subset budget of row-number digits that setSQLFromRuleEntry shares out
     * among entries.
     */
    private int m_maxFieldLength;    
    private boolean m_showSample=false;
    /**
     * Each rule entry carries a three-slot m_sqlStrings array, and these constants index its
     * select-list, FROM-join and WHERE-join fragments.
     */
    private final int NumSQLPiecesPerEntry = 3;
    private final int SelectSQL=0;
    private final int FromSQL=1;
    private final int WhereSQL=2;    
    /**
     * Per-subset budget counters, reset in initializeSubset. They track digits still free and
     * already used from the row number, post-processing UDF count, row-number uses, and digits
     * that overflow into random generation.
     */
    private int m_totalFieldLength;
    private int m_numRandLeft;
    private int m_numRandUsed;
    private int m_numPostProcUDF;
    private int m_numRNUsed;   
    private boolean m_usingRLen=false;
    private int m_numRLenUsed=0;  
    /**
     * Accumulates "case when subset = n then 1 ..." for subsets whose first entry is type 12. It
     * is closed with "else 0 end delete_val" in the select list.
     */
    private String m_dropClause=null;    
    private Hashtable m_ruleSets;
    /**
     * These tables are all keyed by "group_subset", e.g. "0_1". They hold the text opened before a
     * subset's select expression, the text closed after it, and the escaped condition text.
     */
    private Hashtable m_needPostProcUDF1;
    private Hashtable m_needPostProcUDF2;
    private Hashtable m_condition;
    /**
     * Distinct shuffle-group column names collected from type 10 rules. They become extra columns
     * of the mapping table and partition keys for row numbering.
     */
    private Vector<String> m_shuffleGroups;
    /**
     * Comma-separated row_number() expressions, one per type 10 rule that has group columns, each
     * partitioned by subset plus its group columns.
     */
    private StringBuffer m_shuffleSQL;
    private String m_shuffleGroupDatatypeClause; 
    /**
     * Flags raised while rule entries are processed and read later when the outer query is built.
     * They ask for an rn column, a zero-padded new_num window column, a rid column, and grouping
     * by subset.
     */
    private boolean m_needRownumber;
    private boolean m_useWinFunRN;
    private boolean m_needRid;
    private boolean m_needGpbySubset; 
    

    /**
     * Default constructor
     */
    public TREngMaskScriptGenerator(TRDBAccess dba, Locale loc, String targetName,
                String userName, String passWord, String role, Connection rep) {

        super(dba, loc, targetName, userName, passWord, role, rep);
    }
    
    /**
     * Constructor that also sets the servlet context.
     */
    public TREngMaskScriptGenerator(TRDBAccess dba, Locale loc,
            String targetName, String userName, String passWord, String role,
            Connection rep, ServletContext context) {

        super(dba, loc, targetName, userName, passWord, role, rep);
        
        // Same setup as the default constructor, plus the servlet context passed to the inherited
        // setter.
        setServletContext(context);
    }
    
    /**
     * Locale used to parse and format rule dates. The cached date format below is built from
     * whatever locale is set when it is first used.
     */
    private Locale m_locale = Locale.getDefault();
    private SimpleDateFormat m_sqlDateFormat = null;
    
    /**
     * When true, later calls build a self-contained SELECT over inline DUAL rows instead of the
     * PL/SQL block that creates the mapping table.
     */
    public void setIsShowSample(boolean showSample) {
        m_showSample = showSample;
    }  
    
    public void setLocale(Locale locale) {
        m_locale = locale;
    }      
 
    /**
     * Generate mask script for a table.
     *
     * @param ssCols
     * @param mappingTabName
     * @param colDatatypeClause
     * @return String The mask script.
     * @throws CMUtilAssertionException
     */    
    public String getMaskScript(Vector ssCols, String mappingTabName,
                Vector colDatatypeClause, boolean useParallel, boolean isRAT, String shuffleGroupDatatypeClause) throws CMUtilAssertionException{

        // initialize must run first: it resets the per-run fields and derives the settings that
        // generateMaskScript reads.
        initialize(ssCols, mappingTabName, colDatatypeClause, useParallel, isRAT, shuffleGroupDatatypeClause);        
    
        return generateMaskScript();

    }

   

     /**
     * Initialize the SS column and set some global variables.
     *
     * @param ssCols
     * @param mappingTabName
     * @param colDatatype
     */
    private void initialize(Vector ssCols, String mappingTabName,
            Vector colDatatype, boolean useParallel, boolean isRAT, String shuffleGroupDatatypeClause) throws CMUtilAssertionException {

        // Package-name prefix used in generated calls such as <prefix>_util.numval and
        // <prefix>_array_list.
        s_maskPrefix = ((TREngScript) getScriptStorage())
                .getTurboEngPrefix(true);

        // Initialize instance variables
        m_ssCols = null;
        m_tableName = null;        
        m_conditionalMasking = false;
        m_compoundMasking =false;
        m_compoundMaskingType = 10;
        m_mappingTabName=null;
        m_stagingTabName=null;
        m_isRAT=isRAT;
        m_subsetTabName=null;
        m_subsetting=false;
        m_truncateFmt=false;        
        m_colDatatype=null;
        m_datatypeClause1=null;
        m_datatypeClause2=null;
        m_useParallel= false;
        m_parallelStr = "";
        m_nologgingStr="";
        m_hashFunc =null;
        m_hashFuncArg1 = null;
        m_hashFuncArg2 = null;        
        // Random output comes from dbms_random when bit 0x10 of the mask flags is clear, and from
        // dbms_crypto when it is set. For releases before Oracle 10 this is forced back to true
        // further down.
        m_useRandom = (getMaskFlags() & 0x10L) == 0L; 
        
        // Chooses mgmt$mask_util.decrypt over encrypt for type 19 rules. getDMSQLString reads the
        // flags again on each call.
        m_decrypt = (getMaskFlags() & 0x80000L) != 0L; 
        
        m_randFunc = "";
        m_maxFieldLength=0;
        m_totalFieldLength=0;
        m_numRandLeft=0;
        m_numRandUsed=0;
        m_numPostProcUDF=0;
        m_numRNUsed=0;               
        m_usingRLen=false;
        m_numRLenUsed=0;
        m_dropClause=null;        
        m_ruleSets=null;
        m_needPostProcUDF1=null;
        m_needPostProcUDF2=null;        
        m_condition=null;
        m_shuffleGroupDatatypeClause = shuffleGroupDatatypeClause;
        m_shuffleGroups=null;
        m_needRownumber = false;
        m_useWinFunRN = false;
        m_needRid= false;
        m_needGpbySubset = false;
        
        // Check the validity of Vector. 
        if (ssCols == null || ssCols.size() == 0) {
            s_log.debug("SSColumn vector has no entries");
                       
            throw new CMUtilAssertionException(
            			"SSColumn vector has no entries");
        }

        m_ssCols = ssCols;
        // More than one column means the columns are masked together as one compound group, and
        // every generated name gets a numeric suffix such as orig_val1 or new_val2.
        m_compoundMasking = m_ssCols.size() > 1;
        if (m_compoundMasking) {        	
            setHasCompoundMasking(true);
            m_compoundMaskingType = 10;
            // the first column whose first rule is not of type 13 decides the compound masking type
            for (int grp=0; grp < m_ssCols.size(); grp++) {
                // Only the first entry of each column's first subset is inspected, so each column
                // needs at least one subset with at least one entry.
                TREngRuleEntry[] ruleSet = ((TREngSSColumn)m_ssCols.get(grp)).getRules()[0].getEntries();
                if (ruleSet[0].m_ruleTypeId != 13 ) {
                    m_compoundMaskingType = ruleSet[0].m_ruleTypeId;
                    break;
                }
            }
        }

        TREngSSColumn column = (TREngSSColumn)m_ssCols.get(0);        
        // Owner and table of the first column, each double-quoted, e.g. "HR"."EMP". Every column
        // in the group is taken to belong to this table.
        m_tableName = "\""+column.getOwner()+ "\".\"" + column.getTable()+"\"" ;
        m_mappingTabName = mappingTabName;
        m_stagingTabName = mappingTabName;
        // The staging table name replaces every "TT" in the mapping name with "ST". The staging
        // table is read only in RAT mode, through its scol1, scol2 ... columns.
        m_stagingTabName = m_stagingTabName.replace("TT", "ST");
        m_colDatatype = colDatatype;   
        m_datatypeClause1 = new String[m_ssCols.size()];
        m_datatypeClause2 = new String[m_ssCols.size()];          
        // Example: a datatype of NUMBER gives CAST( ... AS NUMBER) around that column's value. An
        // empty datatype leaves both halves empty. colDatatype needs at least as many entries as
        // there are columns.
        for (int grp=0; grp < m_ssCols.size(); grp++) {
        	m_datatypeClause1[grp]="";
            m_datatypeClause2[grp]="";        	
        	if (!m_colDatatype.get(grp).equals("")) {
        		m_datatypeClause1[grp] = "CAST(";        	    
        	    m_datatypeClause2[grp] = " AS " + m_colDatatype.get(grp) + ")";
         	    
        	}
        }            	
        m_useParallel = useParallel;
        // Sample queries never get a PARALLEL clause. A positive configured degree gives "
        // PARALLEL n", and any other value gives a bare " PARALLEL".
        if (!m_showSample && m_useParallel) {
            int degree = getParallelDegree();
            if (degree != -1 && degree > 0)
                m_parallelStr = " PARALLEL " + degree;
            else
                m_parallelStr = " PARALLEL";
        }      
        //Check for NOLOGGING option
        m_nologgingStr = " LOGGING ";
        if (getNologging()) {                     
            m_nologgingStr = " NOLOGGING ";             
        }   
        
        // Example: 1000 distinct values gives "999", a width of 3. A count of 1 gives "0", width
        // 1, and a count of 0 gives "-1", width 2.
        m_maxFieldLength=Integer.toString(column.getDistinctValues()-1).length();    
        
        m_dropClause=null;      
        m_subsetting=false;
        m_truncateFmt=false; 
        m_hashFunc = "ora_hash";
        m_hashFuncArg1 = "";
        // In the non-sample script, '||arg_hsd||' breaks out of the quoted dynamic SQL so that the
        // PL/SQL variable arg_hsd is spliced in as the hash seed.
        m_hashFuncArg2 = ", '||arg_hsd||'";
        if (m_showSample)  {
           m_hashFuncArg2 = ", " + SHOW_SAMPLE_SEED_VALUE;
        }
        if (!is100orLater()) {
        	// the hash function does not support a seed, force to dbms_random
        	m_useRandom = true;
        	// get_hash_value takes (value, base, size), so the argument before the bucket count
        	// becomes the base 0 and no seed follows it.
        	m_hashFunc = "dbms_utility.get_hash_value";
        	m_hashFuncArg1 = "0, ";
        	m_hashFuncArg2 = "";
        }

        // if we didn't force above, we'll use crypto module
        m_randFunc = "dbms_crypto.randombytes(4)";
        if (m_useRandom) {
            m_randFunc="dbms_random.value";
        }                
        
        if (s_log.isDebugEnabled()) {
            s_log.debug(" table=" + m_tableName);
            s_log.debug(" ssCols.length()=" + m_ssCols.size());
            s_log.debug(" m_compoundMasking=" + m_compoundMasking);
            s_log.debug(" mappingTabName=" + m_mappingTabName);
            s_log.debug(" colDatatype=" + m_colDatatype);
            s_log.debug(" useParallel=" + m_useParallel);
            s_log.debug(" maxFieldLength=" + m_maxFieldLength);

        }
    }

  

   
    /**
     * Generate MaskInfo rule information sql statements.
     */
    public String[] generateMaskRuleScript(String mapColId, TREngSSColumn ssCol){
       // Emits a CREATE TABLE MGMT_DM_RULE_<mapColId> with REGEX and EXPR columns, then one INSERT
       // per entry of every subset, in order. It returns null only when the column has no subsets,
       // because otherwise the CREATE statement is always present.
       TREngColumnRule[] rules=ssCol.getRules();   
       TREngRuleEntry[] rule=null;
       String[] sqlStmt=null;
       Vector<String> stmts = new Vector<String>();
       
       for (int i=0; i < rules.length; i++) {
           rule = rules[i].getEntries();
           // The table is created once; the statements of every rule subset are collected after
           // it.
           if (i == 0)
               stmts.add("CREATE TABLE MGMT_DM_RULE_" + mapColId + " (REGEX VARCHAR2(4000), EXPR varchar2(4000))\n");             
                    
           for (int j=0; j < rule.length; j++) {
               stmts.add("INSERT INTO MGMT_DM_RULE_" + mapColId + " VALUES ('"+ 
                     toLiteralText(rule[j].m_regularExpression) + "','"  + toLiteralText(rule[j].m_fixedString) +"')\n");           
           }
       }
       if (stmts.size() > 0)
           sqlStmt = stmts.toArray(new String[stmts.size()]);
   
 
       return sqlStmt;
       
    }

    private static String toLiteralText(String value) {
        // Doubles single quotes so the value fits in a SQL string literal, e.g. it's becomes
        // it''s. A null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }
    
  
   
    /**
     * Generate mask script for a table.
     *
     * @return String The generated PL/SQL mask script.
     * @throws CMUtilAssertionException
     */
    private String generateMaskScript() throws CMUtilAssertionException{
       
        // Collects the escaped text of type 18 expression rules in non-sample mode. When it is
        // non-empty, the inner query computes new_val directly and carries a row_id column.
        StringBuilder sqlexpr=new StringBuilder(); 
        TREngRuleEntry[] ruleSet = null;                
        String sqlStmt ="";
        int grp = 0;
        int count = 0;
        int i;
        int subsetId;
        int ruleId;
        int ruleIdOffset = 0;
        // Cleared once any subset has more than one entry. While it is true, type 1 and 17 rules
        // that fit the digit budget use fetchnum on s.rn instead of slicing new_num.
        boolean usePermuteForRN = true;
        boolean strictMode;
        boolean generate = true;
        // Set by the first non-13 entry reached. In compound mode only that entry adds a FROM join
        // and WHERE condition, so the group is joined to its source once.
        boolean generated = false;               
        // Maps "group_subset" to that subset's entries once their SQL pieces are filled, so the
        // later select, from and where loops can read them back in order.
        Hashtable m_ruleSets = new Hashtable(4);
        m_needPostProcUDF1=new Hashtable(4);
        m_needPostProcUDF2=new Hashtable(4);
        m_condition=new Hashtable(4);
        m_shuffleSQL = new StringBuffer();
        // Outside sample mode these become '||adj||' and '||num||', which splice PL/SQL variables
        // into the dynamic SQL. In sample mode they stay 0, or num becomes 1 for a single column.
        String adjStr = SHOW_SAMPLE_ADJ;
        String numStr = SHOW_SAMPLE_ADJ;
        String nullClause = "";
        String createClause = "";
        String columnGroupName = "";
        String sampColumn = "";
        String sampTable = "("; 
        String sorigClause = "";
        String sorigvalNotNull = "";
        String origClause = "";        
        String origvalClause = "";
        String newvalClause = "";
        String nullClause1 = "";
        String nullClause2 = "";
        String nullColumns = "";
        String tableStr = "";
        String columnList = "";
        String scolumnList = "";
        String sconcatList = "";
        String concatList = "";
        String newvalAll = "";
        String stagingCol = "";
        String stagingColAlias = "";        
    	 // inline sample rows used when showing a sample

	     for (int k = 1; k < SHOW_SAMPLE_SIZE; k++) {
	        // With SHOW_SAMPLE_SIZE 5 the result is (select 1 orig_val from DUAL union all ...
	        // union all select 5 orig_val from DUAL ), which yields the values 1 to 5 to mask.
	        sampTable = sampTable +
	            "select " + k + " orig_val from " + SHOW_SAMPLE_MASK_TABLE + " union all ";
	     }
	     sampTable = sampTable +
	           "select " + SHOW_SAMPLE_SIZE + " orig_val from " + SHOW_SAMPLE_MASK_TABLE + " )"; 
    	 
	    if (m_compoundMasking) {
             // count counts only non-child columns, so separators are written before every visible
             // column except the first, while suffixes use grp+1. Columns A, child B and C give
             // orig_val1 and orig_val3.
             for (grp=0, count=0; grp < m_ssCols.size(); grp++, count++) {
                 if (count != 0 && !((TREngSSColumn)m_ssCols.get(grp)).isChild()) {
                	 sampColumn = sampColumn + ", ";
                	 columnGroupName = columnGroupName + ", ";
                     nullClause1 = nullClause1 + ", ";
                     nullClause2 = nullClause2 + ", ";
                     origvalClause = origvalClause + ", ";
                     newvalClause = newvalClause + ", ";
                     sorigClause = sorigClause + ", ";
                     sorigvalNotNull = sorigvalNotNull + " or ";
                     origClause = origClause + ", ";
                     nullColumns = nullColumns + " or ";
                     columnList = columnList + ", ";
                     concatList = concatList + ", ";
                     sconcatList = sconcatList + " || ''$DM'' || ";
                     newvalAll = newvalAll + ", ";
                     stagingCol = stagingCol +", ";
                     stagingColAlias = stagingColAlias +", ";
                 }
                 TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);                 

                 if (column.isChild()) {
                     count--;
                     continue;
                 } else { 
                     columnGroupName = columnGroupName + "\"" + column.getColumn() + "\"";
                     stagingCol = stagingCol +"scol" + (grp + 1);
                     stagingColAlias = stagingColAlias + "scol" + (grp + 1) + " \"" + column.getColumn() +"\"";
                     ruleSet = ((TREngSSColumn)m_ssCols.get(grp)).getRules()[0].getEntries(); 
                     // For group shuffles from another table (types 5 and 16), values come from
                     // the first entry's source table and column. A column whose rule is type 13
                     // keeps its value and contributes null new_valN. tableStr ends up naming the
                     // source table of the last such column that is not type 13.
                     if (m_compoundMaskingType == 5 || m_compoundMaskingType == 16 ) {
                        concatList = concatList + "\"" + ruleSet[0].m_columnName + "\"";                    
                        sconcatList = sconcatList + "s.orig_val" + (grp+1);
                        if (ruleSet[0].m_ruleTypeId == 13) {
                           newvalAll = newvalAll + "null" + " new_val"+ (grp + 1);
                           columnList = columnList + "null new_val"+ (grp + 1);
                        } else {
                           newvalAll = newvalAll + " new_val"+ (grp + 1);
                           columnList = columnList + "\""+ ruleSet[0].m_columnName + "\" new_val"+ (grp+1);
                           if(scolumnList.length() > 0)
                               scolumnList += ", " ;
                           scolumnList = scolumnList  + "\"" + ruleSet[0].m_columnName + "\""; 
                           tableStr = "\""+ruleSet[0].m_tableSchema + "\".\"" + ruleSet[0].m_tableName + "\"";                        
                        }
                     } else if(m_compoundMaskingType == 10 ){
                         // A type 10 group shuffles the masked table's own columns, so the lookup
                         // list selects each column of m_tableName as new_valN.
                         columnList = columnList + "\"" + ((TREngSSColumn)m_ssCols.get(grp)).getColumn() + "\" new_val"+ (grp + 1);                     
                         newvalAll = newvalAll + " new_val"+ (grp + 1);
                         tableStr = m_tableName;                     
                     }
                     if (m_showSample) {
                         sampColumn = sampColumn +  "orig_val orig_val" + (grp + 1);
                     } else {
                         sampColumn = sampColumn + "\"" + column.getColumn() + "\" orig_val" + (grp + 1);
                         // Outside sample mode the inline DUAL rows are replaced by the real
                         // table, and orig_valN reads the actual column.
                         sampTable = m_tableName;
                     }
                     // Typed null columns for the first row of the created table. Each is cast to
                     // the column's datatype when one was given.
                     nullClause1 = nullClause1 + m_datatypeClause1[grp] + "null" + m_datatypeClause2[grp] +  " orig_val" + (grp+1);
                     nullClause2 = nullClause2 + m_datatypeClause1[grp] + "null" + m_datatypeClause2[grp] + " new_val" + (grp+1);
                     origvalClause = origvalClause + "orig_val" + (grp+1) + " null";
                     newvalClause = newvalClause + "new_val" + (grp+1) + " null";
                     sorigClause = sorigClause + "s.orig_val" + (grp+1);
                     origClause = origClause + "orig_val" + (grp+1);
                     sorigvalNotNull = sorigvalNotNull + "s.orig_val" + (grp+1) + " is not null";
                     nullColumns = nullColumns + "s.orig_val" + (grp+1) + " is not null";
                 }
             }
             // Column names of the CREATE TABLE, e.g. "orig_val1 null, orig_val2 null, new_val1
             // null, new_val2 null, delete_val null".
             createClause = origvalClause + ", " + newvalClause + ", delete_val null ";
             nullClause = nullClause1 + ", " + nullClause2 + ", CAST(0 AS NUMBER) delete_val ";
         } else {
             TREngSSColumn column = (TREngSSColumn)m_ssCols.get(0);
             String columnName = "\"" + column.getColumn() + "\"";
             if (s_log.isDebugEnabled()) {
                 s_log.info(" column=" + columnName);
             }
             stagingCol = "scol1";
             stagingColAlias = "scol1" + " \"" + column.getColumn() +"\"";
             // A single column outside sample mode reads the real table. adj and num are then
             // taken from the PL/SQL block at run time.
             if(!m_showSample) {
            	 adjStr = "'||adj||'";
            	 numStr = "'||num||'";
            	 sampColumn = columnName + " orig_val";
            	 sampTable = m_tableName;
            	 columnGroupName = columnName;
             } else {
                // In sample mode the inline values 1 to 5 are one digit wide, so num is fixed at
                // 1.
                numStr = "1";
                columnGroupName = "orig_val";
                sampColumn = "orig_val";
             }
             nullClause = m_datatypeClause1[0] + "null" + m_datatypeClause2[0] + " orig_val, " + m_datatypeClause1[0]+
             "null" + m_datatypeClause2[0]+ " new_val, CAST(0 AS NUMBER) delete_val";             
             createClause = "orig_val null, " + "new_val null, " + "delete_val null";
             origvalClause = origvalClause + "orig_val null" ;
             newvalClause = newvalClause + "new_val";
             sorigClause = sorigClause + "s.orig_val";
             origClause = origClause + "orig_val";
             sorigvalNotNull = sorigvalNotNull + " s.orig_val is not null";             
         }

         
         // usePermuteForRN stays true only while every subset has a single rule entry.
	     for (grp = 0,count =0; grp < m_ssCols.size(); grp++, count++) {     
	         TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);
	         StringBuffer sb = new StringBuffer();
	         sb.append(" case   ");
	         String columnName = "\"" + column.getColumn() + "\"";
	         TREngColumnRule[] rules = column.getRules();
	         
	         if (rules == null || rules.length == 0) {
	             s_log.debug("Invalid rule entries.");
	             throw new CMUtilAssertionException(
	                     "Invalid rule entries.");
	         }
	         if (m_compoundMasking && column.isChild()) {
	             count--;
	             continue;
	         }          
         
	         // Masking is conditional when a column has several subsets, or when its single subset
	         // has a condition other than 1=1. It then adds a cond_num column and partitions row
	         // numbers by subset.
	         if (rules.length > 1 || ( rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1") )) {
	             m_conditionalMasking = true;
	         }
	         ruleIdOffset = 0;  // reset the offset before setting both source and target clause.
	         // ruleIdOffset numbers entries across subsets: with two entries in subset 0, subset
	         // 1's entries start at 2, so their lookup aliases are a2, a3 ... and their counter
	         // variables are cnt2, hcnt2 ....
	         for (subsetId = 0; rules != null && subsetId < rules.length; subsetId++) {
	             String condition = rules[subsetId].getCondition();
	             if (condition == null || condition.length() == 0) {
	                 condition = "1=1";            	     
	             }
	             ruleSet = rules[subsetId].getEntries();
	             initializeSubset(grp, subsetId, rules[subsetId], ruleIdOffset, sb);
	             if (ruleSet.length > 1)
	                 usePermuteForRN  = false;
	             // Entries are processed last to first, so generate marks the last non-13 entry of
	             // the first subset that has one. After setSQLFromRuleEntry, generate is always
	             // cleared again.
	             for (ruleId=ruleSet.length-1; ruleId >=0; ruleId--) {
	                 ruleSet[ruleId].m_sqlStrings = new String[NumSQLPiecesPerEntry];
	                 ruleSet[ruleId].m_sqlStrings[SelectSQL] = "";
	                 ruleSet[ruleId].m_sqlStrings[FromSQL] = "";
	                 ruleSet[ruleId].m_sqlStrings[WhereSQL] = "";
	                 if (!generated && (ruleSet[ruleId].m_ruleTypeId != 13))
	                     generate = true;
	                 else
	                     generate = false;
	                 setSQLFromRuleEntry(ruleSet, grp, generate, subsetId, ruleId, ruleIdOffset, false,
	                         tableStr, columnList, scolumnList, concatList, sconcatList, newvalAll, columnName, condition, usePermuteForRN, sqlexpr);
	                 if (generate) {
	                     generated = true;
	                     generate = false;
	                 }
	             }

	             // Key shared with initializeSubset and the later select, from and where loops,
	             // e.g. "1_0" for the second column's first subset.
	             String str = ("" + grp + "_" + subsetId);
	             m_ruleSets.put(str, ruleSet);
	             //increment ruleIdOffset by number of rules for the current subsetId.
	             ruleIdOffset = ruleIdOffset + ruleSet.length;
	         }
	         sb.append("        end\n  " );
	         column.setConditionSQL(sb.toString());
	     }
	       	     	     
	     // Shuffle-group columns become extra mapping-table columns, extra typed values in the
	     // null row, and extra columns read from the source rows.
	     if (!m_showSample && m_shuffleGroups != null && m_shuffleGroups.size() > 0 &&  m_shuffleGroupDatatypeClause !=null){
	    	 createClause = createClause  + ", " + generateNullShuffleGroups();
	    	 nullClause = nullClause + ", " + m_shuffleGroupDatatypeClause;
	    	 sampColumn = sampColumn + ", " + generateCSShuffleGroups(null);
	     }
         // cond_num stores which subset matched each row. Its null-row value is CAST(1 AS NUMBER)
         // so the column is numeric.
         if (m_conditionalMasking) {
             createClause = createClause + ", cond_num null ";
             nullClause = nullClause + ", CAST(1 AS NUMBER) cond_num ";
         }
        
         if(sqlexpr.length() > 0) {
             createClause += ", row_id null ";
             nullClause += ", CAST(null AS ROWID) row_id " ;
         }
	     
        // The PL/SQL block declares adj, num and numd, plus a cntN and hcntN pair for each type 5
        // or 16 entry. In compound type 5 or 16 masking, the pair is declared for every entry of
        // the first column, because the compound join uses cnt0 and hcnt0.
        if (!m_showSample) {
            sqlStmt += "declare\n";
            sqlStmt += "    adj number:=0;\n";
            sqlStmt += "    num number:=0;\n";
            sqlStmt += "    numd number:=0;\n";
            // Declare cntN and hcntN
            for (grp=0; grp < m_ssCols.size(); grp++) {
                ruleIdOffset = 0;  // reset the offset before setting both source and target clause.
                if (m_compoundMasking && grp > 0 )
                    break; 
                TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);

                // Handle condition
                TREngColumnRule[] rules = column.getRules();
                for (subsetId = 0; !m_showSample && rules != null && subsetId < rules.length; subsetId++) {
                    TREngRuleEntry[] entries = column.getRules()[subsetId].getEntries();
                    for (ruleId = 0; ruleId < entries.length; ruleId++) {
                        i = ruleId+ruleIdOffset;
                        if ((m_compoundMasking && (m_compoundMaskingType == 5 || m_compoundMaskingType == 16))
                                || (!m_compoundMasking && ((entries[ruleId].m_ruleTypeId == 5) ||  (entries[ruleId].m_ruleTypeId == 16)))) {
                            sqlStmt += "    cnt" + i + " NUMBER;\n";
                            sqlStmt += "    hcnt" + i + " NUMBER;\n"; 
                        }
                    }
                    //increment ruleIdOffset by number of rules for the current subsetId.
                    ruleIdOffset += entries.length;
                }
            }
	     
            sqlStmt += "begin\n";
        }
        // Example: 12345 distinct values give numd 12345 and num = length(12344) = 5. With
        // m_maxFieldLength 3, adj becomes 2, the extra digits the row number now needs beyond the
        // width used at generation time.
        if (!m_compoundMasking && !m_isRAT && !m_showSample) {               
            // Generate adjustment value for encoding
            sqlStmt += "    select count(*) into adj from (select distinct " +
            columnGroupName +" from " + m_tableName + ");\n    numd:= adj;\n    num := length(adj-1);\n    adj := greatest(num - " +
            m_maxFieldLength + ", 0);\n";
        } else if (!m_compoundMasking && !m_showSample){
        	// RAT mode counts the distinct values of the table and the staging table together, and
        	// keeps only the digit width as num and adj.
        	sqlStmt += "    select length(count(*)-1) into adj from (select distinct " + columnGroupName +
        	           " from " + m_tableName +" union select distinct scol1 from " + m_stagingTabName + ");\n    num := adj;\n    adj := greatest(adj - " + m_maxFieldLength + ", 0);\n"; 
        }
        // In compound type 5 or 16 masking, one count of the distinct lookup rows is stored in
        // cnt0 and the loop is left. hcnt0 is that count minus one, clamped to 0..4294967295, the
        // largest bucket count ora_hash takes.
        l2:	for (grp = 0; grp < m_ssCols.size(); grp++) {
                ruleIdOffset = 0;  // reset the offset before setting both source and target clause.
                TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);
                // Handle condition
                TREngColumnRule[] rules = column.getRules();   
                if (m_compoundMasking && grp > 0 ) 
                    break;
                for (subsetId = 0; !m_showSample && rules != null && subsetId < rules.length; subsetId++) {
                    TREngRuleEntry[] entries = column.getRules()[subsetId].getEntries();
                    for (ruleId = 0; ruleId < entries.length; ruleId++) {
                        i = ruleId+ruleIdOffset;
                        if ((m_compoundMasking && (m_compoundMaskingType == 5 || m_compoundMaskingType == 16  ))
                                || !m_compoundMasking && ((entries[ruleId].m_ruleTypeId == 5) ||  (entries[ruleId].m_ruleTypeId == 16))) {
                            if (m_compoundMasking) {
                                sqlStmt += "    select count(*) into cnt0 from (select distinct " + columnList + " from " +tableStr+ ");\n";
                                sqlStmt += "    hcnt0 := greatest(0, cnt0-1);\n";
                                sqlStmt +=  "    hcnt0 := least(4294967295, hcnt0);\n"; 
                                break l2;
                            } else {
                                // Each single-column shuffle entry counts the distinct values of
                                // its own source column into cntN. hcntN holds the largest hash
                                // bucket so that hash+1 ranges over 1..cntN.
                                sqlStmt += "    select count(*) into cnt" + i + " from (select distinct \"" + entries[ruleId].m_columnName +
                                               "\" from \"" + entries[ruleId].m_tableSchema+"\".\""+entries[ruleId].m_tableName +"\");\n";
                                sqlStmt += "    hcnt" + i + " := greatest(0, cnt" + i + "-1);\n";
                                sqlStmt +=  "    hcnt" + i + " := least(4294967295, hcnt" + i + ");\n"; 
                            }
                        }
                    }
                    //increment ruleIdOffset by number of rules for the current subsetId.
                    ruleIdOffset += entries.length;
                }
            }
            if (!m_showSample) {
            // Populate the mapping table with masked values
	            sqlStmt +=  "    execute immediate 'create table "+m_mappingTabName+"\n" +
	                        "        (" + createClause + ")" +
	                        m_nologgingStr + " " + m_parallelStr + " '|| mgmt$mask_util.get_tbps_clause ||'" + " as \n";
	
	            if (!m_compoundMasking) 
                    sqlStmt +="    select " + nullClause  + " from dual" + " union all "+"\n";
	            sqlStmt +=   "    ";
            }
            // The optimizer statistics hint is added only for in-place or inline masking on 12.1
            // or later when statistics are not regenerated, the same cases that later use
            // options=>'GATHER AUTO'.
            if ((isMaskInPlace() || isInlineMask()) && !getRegenerateCBOStats() && is121orLater()) {
                sqlStmt += " select  /*+NO_GATHER_OPTIMIZER_STATISTICS */  " + sorigClause + ",\n    case ";      
            } else {
                sqlStmt += " select " + sorigClause + ",\n    case ";      
            }
            
            // For each visible column, writes a CASE on s.subset. Each branch concatenates the
            // Select pieces of that subset's entries, inside the cast and post-processing wrapper,
            // and the CASE is named new_val or new_valN.
            for (grp = 0, count=0; grp < m_ssCols.size(); grp++, count++) {
                TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);
                // Handle condition
                TREngColumnRule[] rules = column.getRules();
                 if (m_compoundMasking && column.isChild()) {
                    count--;
                    continue;
                }
                for (subsetId = 0; rules != null && subsetId < rules.length; subsetId++) {
                    String str = ("" + grp + "_" + subsetId);
                    ruleSet = (TREngRuleEntry[])m_ruleSets.get(str);
	
	                // The first column's first subset follows the "case" already written after the
	                // original-value columns. Every later column opens its own case.
	                if ((count == 0) && (subsetId == 0)) {
	                	sqlStmt += "\n" ;
	                } else if (count > 0 && subsetId ==0) {
	                    sqlStmt += "    case \n";
	                }
                    if (m_compoundMasking)
                        sqlStmt += "        when s.subset = " + (subsetId+1) + " and s.orig_val"+(grp+1)+" is not null then \n";
                    else
	                    sqlStmt += "        when s.subset = " + (subsetId+1) + " then \n";
                    // Opens the wrapper: the CAST prefix, then any type 9 call prefix udf(rid,
                    // 'COL', . The matching closing text is written after the entries.
                    if (((String)m_needPostProcUDF1.get(str)).length() > 0 
                    		|| m_datatypeClause1[grp].length() >0) {
                    	sqlStmt += "        " + m_datatypeClause1[grp] + (String)m_needPostProcUDF1.get(str) + "\n";
                    }
                    for (i=0; i < ruleSet.length; i++) {
                        if ((ruleSet[i].m_sqlStrings[SelectSQL] != null) && (ruleSet[i].m_sqlStrings[SelectSQL].trim().length() > 0))
                        sqlStmt += ruleSet[i].m_sqlStrings[SelectSQL];
                    }
                    if (((String)m_needPostProcUDF2.get(str)).length() > 0 
                    		|| m_datatypeClause2[grp].length() >0)
                    	sqlStmt += "        " + (String)m_needPostProcUDF2.get(str) + m_datatypeClause2[grp];
                    
                }
                if (m_compoundMasking)
                    sqlStmt += "\n    end new_val"+(grp+1)+",\n";
                else
                    sqlStmt += "\n    end new_val,\n";
            } //for(grp = 0;..
            // Subsets whose first rule is type 12 get delete_val 1 through m_dropClause, and every
            // other row gets 0. Without type 12 every row gets CAST(0 as NUMBER).
            if(m_subsetting && m_dropClause != null) 
                sqlStmt += "\n    " + m_dropClause + " else 0 end delete_val\n";
            else
                sqlStmt += "\n    CAST(0 as NUMBER) delete_val\n";
            // For driving table and get subset_id.
            String outerClause = "";
            // Strictness of the first column selects between two shapes of the inner query. Strict
            // mode groups rows by original value and keeps the lowest subset with min(subset).
            // Non-strict mode works out the subset per distinct value inside a min(case ...).
            strictMode = ((TREngSSColumn)m_ssCols.get(0)).isStrict();
            if (s_log.isDebugEnabled()) {
            	if (strictMode)
            		s_log.debug("Conditions will be honoured in all the cases ");
            	else
            		s_log.debug("Conditions cannot  be honoured in all the cases ");
            } 
            
            if (strictMode){                                    
	            if (!m_showSample && m_shuffleGroups != null && m_shuffleGroups.size() > 0) {
	            	sqlStmt += " , " + generateCSShuffleGroups("s");
			     } 
	            String rownumClause = "";
                // A single conditional column also stores the subset as cond_num. "(+)" is
                // appended to each WHERE join so the lookups become Oracle outer joins.
                if (!m_compoundMasking && m_conditionalMasking) {
                    sqlStmt += " , s.subset cond_num ";
                    outerClause = "(+)";
                }
		        // A plain row_number gives each distinct original an rn. In conditional
		        // single-column masking, dense_rank partitioned by subset restarts rn at 1 in each
		        // subset and orders randomly. Shuffle groups instead get prn_0 per group, plus the
		        // group columns.
		        if (m_needRownumber) {
                    rownumClause = "row_number() over(order by 1) as rn ";
                    if (!m_compoundMasking && m_conditionalMasking) {
                       rownumClause = " dense_rank() over (partition by subset order by "+(m_randFunc) +") rn ";
                       m_needGpbySubset = true;
                       if (!m_showSample && m_shuffleSQL != null && m_shuffleSQL.length() > 0) {
                           rownumClause = rownumClause + " , " + m_shuffleSQL.toString();
                           rownumClause = rownumClause + " , " +generateCSShuffleGroups(null);
                       }
                    } else if (!m_showSample && m_shuffleGroups != null && m_shuffleGroups.size() > 0) {
		        	   rownumClause = " row_number() over (partition by "+  generateCSShuffleGroups(null) + " order by 1 ) as prn_0 , "
		        	                                     + generateCSShuffleGroups(null);
		        	                                     
		           }
                   rownumClause += ",";
                }
                
                if(sqlexpr.length() > 0){
                    sqlStmt += ", CAST(s.rid AS ROWID) row_id \n" ;
                    m_needRid = true;
                }
                String rowidStr = "";
                String mrid = "";
                String ridstr = "";
                // rid is carried through the inner query whenever a UDF, post-processing rule or
                // expression rule needs the source rowid. min(rid) keeps one rowid per grouped
                // value.
                if(m_needRid){
                    rowidStr = ",rowid";
                    mrid = ",min(rid) ";
                    ridstr = " rid ";
                }
                
                String rowIDX = "\"ROWIDX\"";
                if (m_showSample)  {
                    // Sample rows have no real rowid, so a fixed quoted literal stands in the
                    // rowid position.
                    rowidStr = "," + getQuoteString() +  "AAAAECAABAAAAOGAAA" + getQuoteString();
                }
                String windowFuncStmt = "";
                // new_num is each distinct original's zero-based rank, left-padded to num digits.
                // With num 5, rank 42 gives 00041, and rules then take digit ranges from it with
                // substr.
                if (m_useWinFunRN) 
                    windowFuncStmt = " ,(lpad((row_number() over (order by " + origClause + ")) - 1, " + numStr + ", 0)) new_num\n";	            
                
                if (!m_isRAT) {
                    if (sqlexpr.length() > 0) {
                        sqlStmt += "    from (select "+origClause+", new_val, min(subset) subset, min(rid) rid"+
                        "             from (select "+sampColumn+", "+ sqlexpr +" new_val "+rowidStr+"  rid, ";
                    } else {
                        sqlStmt += "    from (select " + rownumClause + origClause + ", min(subset) subset "+mrid+ridstr+
                        windowFuncStmt + 
                        "            from (select " +sampColumn+rowidStr+ridstr+ ", ";
                    }
	            } else {
                    sqlStmt += "    from (select " + rownumClause + origClause + ",min(subset) subset, min(rid) rid "+ 
                    windowFuncStmt + 
                    "            from (select " +sampColumn+ ", " + rowIDX + " rid, ";
	            }
                windowFuncStmt = "";
                if(!m_showSample)
                    sqlStmt += "\n        case \n";                
                // Only the first visible column's conditions decide the subset number, because
                // count stops the loop after one column. In sample mode the subset is the number
                // of subsets.
                for (grp = 0, count=0; count < 1 && grp < m_ssCols.size(); grp++, count++) {
                    TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);
                    // Handle condition
                    TREngColumnRule[] rules = column.getRules();
                     if (m_compoundMasking && column.isChild()) {
                        count--;
                        continue;
                    }            
                    for (subsetId = 0; !m_showSample && rules != null && subsetId < rules.length; subsetId++) {
                        String str = ("" + grp + "_" + subsetId);
                            sqlStmt += "            when " + m_condition.get(str) + " then " + (subsetId+1) + "\n";
                    }
                    if (!m_showSample)
                        sqlStmt += "        end\n  subset\n";
                    else
                        sqlStmt += rules.length + " subset\n";
         	    }
                if (!m_isRAT) {
                    sqlStmt += "        from " + sampTable;                    
                } else {
                	// RAT mode unions the table's rows, each with its rowid as ROWIDX, with the
                	// staging table's scol columns, so staged values are masked too.
                	sqlStmt += "        from (select "+ columnGroupName +", 1 subset , rowid \"ROWIDX\" from "+sampTable+ " union all "
                               + "select " + stagingColAlias + ", 1 , null  from " + m_stagingTabName +")";
                }
                // When dbms_crypto supplies randomness, the source rows are also ordered by it
                // before grouping.
                if (!m_useRandom) {
	        	    sqlStmt += " order by "+(m_randFunc) +" ";
	            }
                // Grouping keys follow the columns selected above: new_val as well when an
                // expression rule computes it, subset as well when subsets or group-wise row
                // numbers exist.
                if (sqlexpr.length() > 0) 
                	sqlStmt += " ) group by " + origClause + " , subset, new_val ";	           	            	
                else if (!m_conditionalMasking && !m_needGpbySubset )
                     sqlStmt += " ) group by " + origClause;
                else
	           	     sqlStmt += " ) group by " + origClause + " , subset ";
                         
                if (!m_showSample && m_shuffleGroups != null && m_shuffleGroups.size() > 0) {
                 	sqlStmt += " , " + generateCSShuffleGroups(null);
                }
                sqlStmt += ") s\n" ;
            } else {
                // The non-strict branch groups by the column values and takes min of the condition
                // case. Each distinct value then gets the lowest-numbered subset whose condition
                // matched.
                if (!m_compoundMasking && m_conditionalMasking) {
                   sqlStmt += " , s.subset cond_num ";
                   outerClause = "(+)";
               }
                String rownumClause = "";
                if (m_needRownumber) {
                    rownumClause = " rownum rn ,";
                    if (!m_compoundMasking && m_conditionalMasking) {
                        rownumClause =  " dense_rank() over (partition by subset order by "+(m_randFunc)+") rn ";
                        rownumClause = rownumClause + ",";
                        m_needGpbySubset = true;
                    }
                }
                if(sqlexpr.length() > 0) {
                    sqlStmt += ", CAST(s.rid AS ROWID) row_id \n" ;
                    m_needRid = true;
                }
                String rowidStr = "";
                String mrid = "";
                String ridstr = "";
                                
                String mrowidStr ="";                 
                String ridstr2 = "";                               
                if(m_needRid){
                    rowidStr = ",rowid";
                    mrowidStr = ",min(rowid)";
                    mrid = ",min(rid) ";
                    ridstr = " rid ";
                    ridstr2 = ",rid ";
                }
                String rowIDX="min(\"ROWIDX\")";
                if (m_showSample)  {
                    rowidStr = "," + getQuoteString() +  "AAAAECAABAAAAOGAAA" + getQuoteString();
                }
                String windowFuncStmt = "";
                if (!m_isRAT) {
                    if (m_useWinFunRN)  
                        windowFuncStmt = " ,lpad((row_number() over (order by " + origClause + ")) - 1, " + numStr + ", 0) new_num\n"; 
                    sqlStmt += "    from (select "+ rownumClause + origClause + ", subset "+ridstr2+
                               windowFuncStmt + 
                               "            from (select " + sampColumn+mrowidStr+ridstr+ ", ";
                    
                } else {
                    if (m_useWinFunRN)  
                        windowFuncStmt = " ,min(lpad((row_number() over (order by " + origClause + ")) - 1, " + numStr + ", 0)) new_num\n";                   
                    sqlStmt += "    from (select "+ rownumClause + origClause + ",min(subset) subset, min(rid) rid "+
                               windowFuncStmt + 
                               "            from (select " + sampColumn + ", " + rowIDX+ " rid, ";                    
                }
                windowFuncStmt = "";
                if(!m_showSample)
                    sqlStmt += "min(\n         case \n";                
                for (grp = 0, count=0; count < 1 && grp < m_ssCols.size(); grp++, count++) {
                    TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);

                    // Handle condition
                    TREngColumnRule[] rules = column.getRules();
                     if (m_compoundMasking && column.isChild()) {
                        count--;
                        continue;
                    }            
                    for (subsetId = 0; !m_showSample && rules != null && subsetId < rules.length; subsetId++) {                        
                            String str = ("" + grp + "_" + subsetId);                            
                            sqlStmt += "            when " + m_condition.get(str) + " then " + (subsetId+1) + "\n";
                    }
                    if (!m_showSample)
                        sqlStmt += "        end\n  )subset\n";
                    else
                        sqlStmt += rules.length + " subset\n";
                 }
                if (!m_isRAT) {
                    sqlStmt += "        from " + sampTable + " group by " + columnGroupName;
                } else {
                    sqlStmt += "        from (select "+ columnGroupName +",  rowid \"ROWIDX\" from "+sampTable+ " union all "+
                    "select " + stagingColAlias + ", null  from " + m_stagingTabName +") group by " + columnGroupName ;
                }
                if (!m_useRandom) {
	        	    sqlStmt += " order by "+(m_randFunc)+ " ";
	            }	       
                sqlStmt += ")) s\n" ;

            }
            
            String appendWhere = " where ";         
            // All FROM pieces of a column come before its WHERE pieces. The first condition is
            // preceded by " where " and later ones by " and ".
            for (grp=0, count = 0; grp < m_ssCols.size(); grp++,count++) {
            	TREngSSColumn column = (TREngSSColumn)m_ssCols.get(grp);
                // Handle condition
                TREngColumnRule[] rules = column.getRules();
                if (m_compoundMasking && column.isChild()) {
                    count--;
                    continue;
                }
                for (subsetId = 0; rules != null && subsetId < rules.length; subsetId++) {
                    String str = ("" + grp + "_" + subsetId);
                    ruleSet = (TREngRuleEntry[])m_ruleSets.get(str);
                    for (ruleId=0; ruleId < ruleSet.length; ruleId++) {
                        String fromSQLStr = ruleSet[ruleId].m_sqlStrings[FromSQL];
                        if (fromSQLStr != null && fromSQLStr.length() > 0) {
                            sqlStmt +=  fromSQLStr;
                        }
                    }
                }
                for (subsetId = 0; rules != null && subsetId < rules.length; subsetId++) {
                    String str = ("" + grp + "_" + subsetId);
                    ruleSet = (TREngRuleEntry[])m_ruleSets.get(str);
                    for (ruleId=0; ruleId < ruleSet.length; ruleId++) {
                        String whereSQLStr = ruleSet[ruleId].m_sqlStrings[WhereSQL];
                        if (whereSQLStr != null && whereSQLStr.length() > 0) {
                            sqlStmt +=  appendWhere + "     " + whereSQLStr + outerClause;
                            appendWhere = " and ";                            

                        }
                    }
                }
            }  //for(grp = 0;..       
            
            // Sample output is limited to SHOW_SAMPLE_SIZE rows. The real mapping keeps only rows
            // where at least one original value is not null.
            if(m_showSample)
               // limit to SHOW_SAMPLE_SIZE
                sqlStmt += appendWhere + " rownum < "+(SHOW_SAMPLE_SIZE+1) +" \n";
            else
                sqlStmt += appendWhere + " 1=1 and (" + sorigvalNotNull + ")\n";
            if (!m_showSample) {
                // Closes the quoted execute immediate string, then gathers statistics on the new
                // mapping table. A positive configured degree is used when parallel execution is
                // on, and otherwise DBMS_STATS.DEFAULT_DEGREE.
                sqlStmt += "';\n";
                sqlStmt +=  "    DBMS_STATS.GATHER_TABLE_STATS(NULL, '"+
                            "\""+m_mappingTabName+"\"" +
                            "', estimate_percent"+
                            "=>DBMS_STATS.AUTO_SAMPLE_SIZE";
                            
                if (getParallelExecution()) {
                    int degree = getParallelDegree();
                    if (degree != -1 && degree > 0)
                        sqlStmt += ", degree=>" + degree ;
                    else
                        sqlStmt += ", degree=>DBMS_STATS.DEFAULT_DEGREE";
                   
                }

                // options=>'GATHER AUTO' is used only for in-place or inline masking on 12.1 or
                // later. Otherwise the call closes after the sample size and degree.
                if (!isMaskInPlace() && !isInlineMask() || (is121orLater() == false)) 
                    sqlStmt += ");\n";
                else
                    sqlStmt += ", options=>'GATHER AUTO');\n";
                sqlStmt +="end; \n";
            } else {
                // The sample query has no PL/SQL block and returns its rows in random order.
                sqlStmt += " order by dbms_random.value\n";
            }
            if (s_log.isDebugEnabled()) {
               s_log.debug("SQL is=" + sqlStmt);
            }         
        return sqlStmt;
    }

    /**
     * Initialize the data for the subset.
     *
     * @param grp Group index.
     * @param subsetId subset index
     * @param rule Column rule.
     * @param offsetId rule offset used to name the shuffle partition column.
     * @throws CMUtilAssertionException
     */
    private void initializeSubset(int grp, int subsetId, TREngColumnRule rule, int offsetId, StringBuffer sb) throws CMUtilAssertionException {
        // Resets the per-subset digit budget to m_maxFieldLength, and records the subset's
        // condition under the "group_subset" key for the later subset case.
        String str = ("" + grp + "_" + subsetId);
        TREngRuleEntry[] ruleSet = rule.getEntries();
               
        m_totalFieldLength=0;
        m_numRandLeft=m_maxFieldLength;
        m_numRandUsed=0;
        m_numPostProcUDF=0;
        m_numRNUsed=0; 
        m_usingRLen=false;
        m_numRLenUsed=0;
        String cond=rule.getCondition();

        // A missing, empty or "Default" condition becomes 1=1. Otherwise the escaped form is
        // stored for use inside the script text, while the raw condition goes into the column's
        // condition SQL.
        if(cond==null || cond.length()==0 || cond.equalsIgnoreCase(DEFAULT_CONDITION)) {
            cond = "1=1";  //default            
            sb.append( "    when "+cond+" then " + (subsetId+1) + "\n");
        } else {
        	cond = TREngPLSQLScript.addEscapeChars(rule.getCondition(), false, false);
            sb.append( "    when "+rule.getCondition()+" then " + (subsetId+1) + "\n");
            
        }
        m_condition.put(str, cond);
        
        if (s_log.isEnabledFor(Priority.DEBUG)) {
            for (int i = 0; i < ruleSet.length; i++) {
                ruleSet[i].dumpTREngRuleEntry();
            }
        }
        
        // Sums the field lengths of the entries. The digit budget itself is reset above and shared
        // out by setSQLFromRuleEntry.
        setTotalFieldLength(ruleSet);

        // Restore instance variables
        m_usingRLen = false;
        m_numRLenUsed = 0;
        
        // Empty wrappers by default, so the select loop can always read both keys.
        m_needPostProcUDF1.put(str, ""); 
        m_needPostProcUDF2.put(str, "");
        
        for (int i = 0; i < ruleSet.length; i++) {
            // A type 10 entry with group columns adds those columns to the shuffle groups and a
            // row_number per subset and group named prn_<offset>. It also asks for row numbering
            // and grouping by subset.
            if (ruleSet[i].m_ruleTypeId == 10 && ruleSet[i].m_fixedString != null && !"".equals(ruleSet[i].m_fixedString) ) {
                m_shuffleGroups=addShuffleGroups(m_shuffleGroups,ruleSet[i].m_fixedString);
                if (m_shuffleSQL == null)
                    m_shuffleSQL = new StringBuffer(400);
                append(m_shuffleSQL," row_number() over ( partition by subset , "+ruleSet[i].m_fixedString+" order by 1 ) as prn_"+offsetId,",");
                m_needRownumber=true;
                m_needGpbySubset=true;
            }
            // Type 19 entries, and type 16 entries on Oracle 10 or later, need the mask seed.
            if ((is100orLater()) && (ruleSet[i].m_ruleTypeId == 16)) 
            	setNeedsMaskSeed(true);
            if (ruleSet[i].m_ruleTypeId == 19 ) 
            	setNeedsMaskSeed(true);
        }
        
        // Only the first type 9 entry of a subset counts. It turns the whole subset value into
        // udf(rid, 'COL', <value>), which needs rid in the inner query.
        for (int i = 0; i < ruleSet.length; i++) {
            if (ruleSet[i].m_ruleTypeId == 9) {
                m_numPostProcUDF=m_numPostProcUDF+1;
                m_needPostProcUDF1.put(str,ruleSet[i].m_udfName+"(rid, "+
                                       getQuoteString()+((TREngSSColumn)m_ssCols.get(grp)).getColumn()+
                                       getQuoteString()+", ");                                       
                m_needPostProcUDF2.put(str,")");                
                m_needRid=true;
                break;
            }
        }                               
    }

    /**
     * Adds delim only between values, so the first value has no leading separator.
     */
    private void append(StringBuffer sb, String val, String delim) {
        if (sb.length() > 0)
            sb.append(delim);
        sb.append(val);
    }

    protected static Vector addShuffleGroups(Vector v, String grpColumns) {
        // A single name gets a trailing comma so the tokenizer still returns it. Names are trimmed
        // and duplicates dropped: "a, b" then "b,c" give [a, b, c]. A null vector is replaced by a
        // new one.
        if (grpColumns.indexOf(",") < 0)
            grpColumns = grpColumns +",";
        StringTokenizer st = new StringTokenizer(grpColumns,",");
        while(st.hasMoreTokens()) {
            String col = st.nextToken().trim();
            if (v == null)
                v = new Vector();
            if (!v.contains(col))
                v.add(col);
        }
        
        return v;
    }
    
    /**
     * Joins the shuffle-group names with " , ", each prefixed by alias when one is given: [a, b]
     * with s gives "s.a , s.b". No groups gives an empty string.
     */
    private String generateCSShuffleGroups(String alias) {
    	StringBuffer sb = new StringBuffer();
    	for(int i =0; m_shuffleGroups !=null && i < m_shuffleGroups.size(); i++) {
            if (alias !=null)
                append(sb,alias +"."+ m_shuffleGroups.get(i)," , ");
            else
                append(sb,m_shuffleGroups.get(i)," , ");
    	}
    	return sb.toString();
    }
    
    /**
     * Column names for the CREATE TABLE, e.g. "a null  , b null ".
     */
    private String generateNullShuffleGroups() {
    	StringBuffer sb = new StringBuffer();
    	for(int i =0; m_shuffleGroups !=null && i < m_shuffleGroups.size(); i++) {
    	      append(sb,m_shuffleGroups.get(i) +" null "," , ");
    	}
    	return sb.toString();
    }

    private void setTotalFieldLength(TREngRuleEntry[] ruleSet) throws CMUtilAssertionException{
        m_totalFieldLength=0;
        for (int i = 0; i < ruleSet.length; i++) {
        	// The sum is a long before the cast, so each step truncates to int.
        	m_totalFieldLength = (int)(m_totalFieldLength + ruleSet[i].m_fieldLength);
        }        
    }
        
    private String getQuoteString(){
        // The mapping query is itself a quoted string passed to execute immediate, so literals
        // inside it need doubled quotes. The sample query runs directly and uses single quotes.
        return m_showSample ? "'" : "''";
    }
    /**
     * Convert an array list rule entry to the item list used in a 'CAST' clause, else return null.
     *
     * @param re  a ruleEntry object
     * @return String
     */
    private String getArrayListItemTableCastString(TREngRuleEntry re){
            
       String alItem = null;             
       // Only type 4 entries produce a list. Other types, and a null entry, return null.
       if(re == null ||  re.m_ruleTypeId != 4)
           return null;           
           
       boolean isDateTSType = false;       
       StringBuffer buf = null;
       String quote = getQuoteString();

       // Only the first column's datatype is checked, and DATE or any TIMESTAMP type reformats
       // each item with the Java date pattern to match SQL_DATE_FORMAT.
       if(m_colDatatype != null){
           String dataType = (String)m_colDatatype.get(0);
           if(dataType.equals("DATE") || dataType.indexOf("TIMESTAMP")>= 0){
               isDateTSType = true;
           }
       }

       for (int i = 0; re.m_aryitems != null && i < re.m_aryitems.length ; i++) {
           if(buf == null){
               buf = new StringBuffer();
           }else{
               buf.append(",");
           }
           
           if(re.m_aryitems[i] != null){
               alItem = TREngPLSQLScript.addEscapeChars(re.m_aryitems[i].trim(),
                                                    false, false);
                // Outside sample mode each item is escaped a second time because it ends up inside
                // the execute immediate string.
                if(!m_showSample) {
                    alItem = TREngPLSQLScript.addEscapeChars(alItem, false, false);
                }              
               
               if(isDateTSType){
                   alItem = getSqlDate(alItem);
               }
               // Each item is wrapped in the mode's quote, e.g. ''x'',''y'' in the mapping script
               // or 'x','y' in a sample.
               buf.append(quote);
               buf.append(alItem);
               buf.append(quote);
           }
       }
       return buf != null ? buf.toString() : null;
            
    }       

    
    private SimpleDateFormat getSqlDateFormat() {
        // Created on first use with the locale current at that moment and reused afterwards.
        if (m_sqlDateFormat == null) {
           m_sqlDateFormat = new SimpleDateFormat(JAVA_DATE_FORMAT, m_locale);
        }
        return m_sqlDateFormat;
    }
    
    private String getSqlDate(Timestamp tm) {
        return getSqlDateFormat().format(tm);
    }
    
    private String getSqlDate(String dateStr) {
        // Returns null when MaskingUtils cannot parse the text for the current locale.
        Date date = MaskingUtils.parseToDate(dateStr, m_locale);
        if (date == null)
            return null;
        SimpleDateFormat sdfmt = getSqlDateFormat();
        return sdfmt.format(date);
    }
    
    public String getDMSQLString(String column, TREngRuleEntry entry, boolean useDoubleQuotes, boolean fromRATCode)
    throws CMUtilAssertionException {
        boolean isDate = entry.m_isDate;
        int beginPos = entry.m_substrBeginPos;
        long fieldLength = entry.m_fieldLength;
        BigInteger maxValue = entry.m_maxValue;
        if (s_log.isDebugEnabled()) {
            s_log.debug("getDMSQLString: column: " + column + " isDate: " + isDate + " beginPos: "
                            + beginPos + " maxValue: " + maxValue);
        }
        String quote = "'";
        // The caller chooses: plain quotes, or the mode's quote when the result is embedded in the
        // mapping script.
        if (useDoubleQuotes)
            quote = getQuoteString();
        String maskPrefix = "mgmt$mask";
        String[] fmts = entry.m_formatMap;
        String sql = "";
        String seed_arg = "";
         // Read again from the mask flags on every call, so the current flag value decides between
         // encrypt and decrypt.
         m_decrypt = (getMaskFlags() & 0x80000L) != 0L; 
        // The seed argument closes the call: a fixed 1234567 for samples, the :2 bind for RAT
        // code, or the spliced arg_hsd variable otherwise.
        if (m_showSample) {
            // make seed value a constant
            seed_arg += ",1234567)";
        } else if (fromRATCode) {
            seed_arg += ",:2)";
        } else {
            seed_arg += ",'||arg_hsd||')" ;
        }
        // Example for a non-date entry: mgmt$mask_util.encrypt(substr(orig_val, 1, 4),
        // mgmt_dm_formatmap('f1', 'f2'), 9999,'||arg_hsd||'). Only the substring given by begin
        // position and field length is passed in.
        if (!isDate) {
            sql += maskPrefix;
            if (m_decrypt)
            	sql += "_util.decrypt(";
            else
                sql += "_util.encrypt(";
            sql += "substr(" + column + ", " + beginPos + ", " + fieldLength + ")";
            sql += ", mgmt_dm_formatmap(";
            for (int i = 0; i < fmts.length; i++) {
                if (i != 0)
                    sql += ", \n";
                sql += quote + fmts[i] + quote;
            }
            sql += "), ";
            sql += maxValue;
            sql += seed_arg;
        } else {
            String startDate = "to_date(" + quote + getSqlDate(entry.m_startDate) + quote + ", " + quote + SQL_DATE_FORMAT +  quote +")";
            String endDate = "to_date(" + quote + getSqlDate(entry.m_endDate) + quote + ", " + quote + SQL_DATE_FORMAT +  quote +")";
            String origDate = column;
            // Sample rows hold the small numbers 1 to 5, so they are added to the start date to
            // make a date value.
            if (m_showSample) {
               origDate = startDate + " + " + column;
            } 
            if (m_decrypt)
            	sql += "mgmt$mask_util.decrypt(" + origDate + ", " + startDate + ", " + endDate;
            else
                sql += "mgmt$mask_util.encrypt(" + origDate + ", " + startDate + ", " + endDate;
            sql += seed_arg;
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("getDMSQLString: sql string: " + sql.toString());
        }
        return sql;
    }
    
    private void setSQLFromRuleEntry(TREngRuleEntry[] ruleSet,int grp, boolean generate, int subsetId,int ruleId, int ruleIdOffset, boolean isValidation, 
            String tableStr, String columnList, String scolumnList, String concatList, String sconcatList, String newvalAll, 
            String columnName, String condition, boolean usePermuteForRN, StringBuilder sqlexpr) throws CMUtilAssertionException{

		// post-processing UDF rules are handled in initializeSubset
		if (ruleSet[ruleId].m_ruleTypeId == 9) {
           // Type 9 adds nothing here. Its wrapper was recorded in initializeSubset, and its
           // m_sqlStrings slots stay empty.
           return;
        } 
		 
		String newvalClause="new_val";
    	if (m_compoundMasking) { 
    	    newvalClause += (grp + 1);	
    	}   
    	String sorigvalClause="orig_val";
    	if (m_compoundMasking) { 
    	    sorigvalClause += (grp + 1);	
    	} 
                		
        String str = ("" + grp + "_" + subsetId);
        int ruleVal = ruleId + ruleIdOffset;
        long fl = ruleSet[ruleId].m_fieldLength;
        // Digits still free in this subset's row-number budget, and the 1-based position in
        // new_num where this entry's digits start.
        int left = m_numRandLeft;
        int start = m_numRandUsed+1;
        long low = ruleSet[ruleId].m_ruleLow.longValue();
        long high = ruleSet[ruleId].m_ruleHigh.longValue();
        long highLen = ruleSet[ruleId].m_ruleHighLen;
        Timestamp startDate=(ruleSet[ruleId].m_startDate);
        Double numDays=new Double(ruleSet[ruleId].m_numDays);
        long scale = 0;
        // Type 17 bounds are decimals scaled to integers. Example: low 1.5 and high 12.25 give
        // scale 2, low 150, high 1225, fl = length of 1075 = 4 and highLen 4. The result is
        // divided by power(10,2) again below.
        if (ruleSet[ruleId].m_ruleTypeId == 17) {
            // scale decimal bounds to integers
            scale = ruleSet[ruleId].m_ruleLow.scale();        	
        	if (ruleSet[ruleId].m_ruleHigh.scale() > scale)
        		scale = ruleSet[ruleId].m_ruleHigh.scale();
        	low= ruleSet[ruleId].m_ruleLow.movePointRight((int)scale).longValue();
        	high= ruleSet[ruleId].m_ruleHigh.movePointRight((int)scale).longValue();
        	fl= String.valueOf(high-low).length();
        	highLen = String.valueOf(high).length();
        }
        long len = 0;
        long rlen = 0;
        long rlenl = 0;
        long rlenh = 0;
        int numRLenUsed=m_numRLenUsed;   
                
        // The field gets row-number digits while the budget lasts. Example: left 3, fl 5 gives len
        // 3 from new_num and rlen 2 random digits. With no budget left the whole field is random,
        // except during validation.
        if (fl <= left) {
            len = fl;
        } else if (left > 0) {
            len = left;
            rlen = fl - left;
            m_usingRLen=true;
            numRLenUsed+=rlen;
            
        } else {
        	if (!isValidation) {
        		rlen = fl;
        		numRLenUsed+=rlen;
        	}
        }         
        rlenh = rlen;
        rlenl = rlen;
        // With no random digits, the random bounds fall back to the rule's own low and high. This
        // serves the variable-length forms below.
        if (!isValidation && rlen == 0) {
            rlenh = high;
            rlenl = low;
        }
        // Type 11 copies part of the original value, so it uses none of the row-number budget.
        if (ruleSet[ruleId].m_ruleTypeId != 11) {
        	m_numRandLeft -= (int)len;
        	m_numRandUsed += (int)len;
        } 
        
        if ((ruleSet[ruleId].m_ruleTypeId == 15))
            m_truncateFmt=true;
        
        // Entries after the first are joined with ||. Only a subset's first entry can start the
        // type 12 delete clause.
        if (ruleId > 0) {        	           	
            ruleSet[ruleId].m_sqlStrings[SelectSQL]+= "        ||";          
          
        } else {        	        	
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "        ";
            
            if ((ruleSet[ruleId].m_ruleTypeId == 12)) {
                if(m_dropClause==null) {
                    m_dropClause=new String();
                    m_dropClause += "case when subset = " + (subsetId+1) + " then 1";
                } else {
                    m_dropClause += " when subset = " + (subsetId+1) + " then 1";
                }  
                m_subsetting=true;
            } 
        }

        if (s_log.isEnabledFor(Priority.DEBUG)) {
            s_log.info("    fl=" + fl);
            s_log.info("  left=" + left);
            s_log.info(" start=" + start);
            s_log.info("   low=" + low);
            s_log.info("  high=" + high);
            s_log.info("   len=" + len);
            s_log.info("  rlen=" + rlen);
            s_log.info(" m_numRandLeft=" + m_numRandLeft);
            s_log.info(" m_numRandUsed=" + m_numRandUsed);
        }
        
        String rlenlStr=null,rlenhStr=null,lenStr=null,startStr=null;
        if (!m_showSample) {
            // At run time adj extra digits move from random generation to the row number. Example:
            // len 3, rlen 2, adj 1, none used so far: the random part is 2 - least(2, 1) = 1 digit
            // and the row-number part is 3 + least(2, 1) = 4 digits.
            rlenlStr = rlenl + " - least(" + rlenl + ", greatest('||adj||' - " + m_numRLenUsed + ", 0))";
            rlenhStr = rlenh + " - least(" + rlenh + ", greatest('||adj||' - " + m_numRLenUsed + ", 0))";
            lenStr = len + " + least(" + rlen + ", greatest('||adj||' - " + m_numRLenUsed + ", 0))";
            if (m_numRLenUsed == 0 && m_usingRLen) {
                startStr = "" + (start + m_numRLenUsed);
            } else {
                startStr = "" + (start + m_numRLenUsed);
            }
        } else {
            rlenlStr = rlenl + " - least(" + rlenl + ", greatest(" + SHOW_SAMPLE_ADJ + " - " + m_numRLenUsed + ", 0))";
            rlenhStr = rlenh + " - least(" + rlenh + ", greatest(" + SHOW_SAMPLE_ADJ + " - " + m_numRLenUsed + ", 0))";
            lenStr = len + " + least(" + rlen + ", greatest(" + SHOW_SAMPLE_ADJ + " - " + m_numRLenUsed + ", 0))";
            if (m_numRLenUsed == 0 && m_usingRLen) {
                startStr = "" + start;
            } else {
                startStr = start + " + least(" + start + ", greatest(" + SHOW_SAMPLE_ADJ + " - " + m_numRLenUsed + ", 0))";
            }
        }

        
        switch (ruleSet[ruleId].m_ruleTypeId) {        
        case 0:

            // A random lowercase part, left-padded with a to its length, followed by randomencode
            // of this entry's digits of new_num. A missing digit range becomes 0.
            if (rlen > 0) {            	
                //fixed number of alphanumeric
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(lower(" + s_maskPrefix + "_util.strval(" +
                					    "trunc(" + s_maskPrefix + "_util.numval(1, " + rlenlStr + "))" +
                					    ")), " + rlenhStr + "," + getQuoteString() + "a" + getQuoteString()+ ")\n";
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "        || " + s_maskPrefix + "_util.randomencode(" + 
                						    "nvl(substr(s.new_num, " + startStr + ", " + lenStr + "), " + getQuoteString() + "0" + getQuoteString() + ")," + 
                                            lenStr + ")\n";                                            

                m_useWinFunRN = true;

            } else {
                // The field fits in the budget, so it is only randomencode of its new_num digits.
                // With no digits at all it is a random string padded to high characters with a.
                if (len > 0) {
                    //minimum length
                    ruleSet[ruleId].m_sqlStrings[SelectSQL] += "" + s_maskPrefix + "_util.randomencode(" +
                    				        "nvl(substr(s.new_num, " + start + ", " + len + "), " + getQuoteString() + "0" + getQuoteString()+")," + len +  ")" + "\n";
                    m_useWinFunRN = true;
                } else            
                //variable length alphanumeric max length is "field length"
	                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(" + s_maskPrefix + "_util.strval(trunc(" +
	                        "" + s_maskPrefix + "_util.numval(" + low + ", " + high + "))), " + high + "," + getQuoteString() + "a" + getQuoteString() + ")\n";

            }
            
            break;
        case 1:  
        case 17:
            
            long modNum = 0;   
            // Random high digits joined to row-number digits, taken mod (high - low), added to low
            // and left-padded to highLen. Example: low 100, high 999 keeps results from 100 to
            // 998.
            if (rlen > 0) {
                //mod of: fixed number of alphanumeric + min number
                modNum = high - low;
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(" + low + " " + "+ mod(lpad(trunc(" + s_maskPrefix + "_util.numval(0, substr(" + modNum + ", 1, " + rlenhStr + "))), " + rlenhStr + ", 0) \n        || lpad(nvl(substr(s.new_num, " + startStr + ", " + lenStr + "),0), " + lenStr + ", 0), " + modNum + "), " + highLen + ", 0)";
                m_numRNUsed++;
                m_useWinFunRN = true; 

                                
            } else if (len > 0) {            	
                //mod of: variable number of alphanumeric field length + min number
                if(usePermuteForRN) {
                    ruleSet[ruleId].m_sqlStrings[SelectSQL] += s_maskPrefix + "_util.fetchnum(s.rn, " + low + "," + high + ", '||numd||')";                                   
                    m_needRownumber=true;
                } else {
                    ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(" + low + " " + "+ nvl(substr(s.new_num, " + start + ", " + len + "), 0), " + highLen + ", 0)";
                    m_numRNUsed++;
                    m_useWinFunRN = true;
                }
            } else {
                //static key
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(trunc(" + s_maskPrefix + "_util.numval(" + low + ", " + high + ")), " + highLen + ", 0)";
            }
            // Undoes the scaling of type 17, so 1225 with scale 2 becomes 12.25.
            if (ruleSet[ruleId].m_ruleTypeId == 17) {
            	ruleSet[ruleId].m_sqlStrings[SelectSQL] += "/power(10," + scale + ")";
            }
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "\n";
            
            break;
        case 2:
            String fsItem = null;
            // Fixed text is escaped for the script outside sample mode, then escaped again and
            // quoted in the mode's quote.
            if (!m_showSample) {
                fsItem = TREngPLSQLScript.escape(ruleSet[ruleId].m_fixedString, true);
            } else {   
                fsItem = ruleSet[ruleId].m_fixedString;
            }
            fsItem = TREngPLSQLScript.addEscapeChars(fsItem,false,false);
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += getQuoteString() + fsItem + getQuoteString() + "\n";
            break;
        case 3:
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += ruleSet[ruleId].m_fixedNumber + "\n";
            break;
        // These shuffle and lookup types only refer to the joined alias aN, whose FROM and WHERE
        // pieces are written below.
        case 4:
        case 5:
        case 10:
        case 16:
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "a" + ruleVal + "." + newvalClause  + "\n";
            break;
        case 6:
            // A user function gets the rowid, the quoted column name and the original value, so
            // rid must be carried.
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += ruleSet[ruleId].m_udfName + "(rid, " +getQuoteString()+((TREngSSColumn)m_ssCols.get(grp)).getColumn()+ getQuoteString()+
                                         ", " + sorigvalClause + ")\n";
            m_needRid = true;
            break;
        case 7:
            // Numeric digits: random high digits padded to rlenh, followed by row-number digits
            // padded to len. Without budget it is a random number below power(10, high), padded to
            // high digits.
            if (rlen > 0) {
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(trunc(" + s_maskPrefix + "_util.numval(0, power(10, " + rlenlStr + ") - 1)), " + rlenhStr + ", 0)\n";
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "        || lpad(nvl(substr(s.new_num, " + startStr + ", " + lenStr + "),0)," + lenStr + ", 0)\n";
                m_useWinFunRN = true;

            } else {   
                if (len > 0) {		           
                    ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(nvl(substr(s.new_num, " + start + ", " + len + "), 0)," + len + ", 0)\n"; 
                    m_useWinFunRN = true;
                } else {		         
                    ruleSet[ruleId].m_sqlStrings[SelectSQL] += "lpad(trunc(" + s_maskPrefix + "_util.numval(power(10, " + low + ") - 1, power(10, " + high + ") - 1)), " + high + ", 0)\n";
                }
            }
            break;
        case 8:
            // The date is the rule's start date plus a random number of days between 0 and
            // numDays, with both the Java and SQL date patterns in year-day-month order.
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "(TO_DATE(" + getQuoteString() + getSqlDate(startDate) + getQuoteString() + ", " + getQuoteString() + SQL_DATE_FORMAT + getQuoteString() + ") + " + s_maskPrefix + "_util.numval(0, " + numDays + "))";
            
            break;
        case 11:
            // Keeps characters from the original value, starting at the begin position and with
            // m_ruleHigh as the length. In sample mode they are taken from the joined sample row.
            if (m_showSample)
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "substr( a" + ruleVal + "." + newvalClause + " , " + ruleSet[ruleId].m_substrBeginPos +
                ", " + ruleSet[ruleId].m_ruleHigh + ")\n";
            else
                ruleSet[ruleId].m_sqlStrings[SelectSQL] += "substr(s.orig_val, " + ruleSet[ruleId].m_substrBeginPos + ", " + ruleSet[ruleId].m_ruleHigh + ")\n";
            break;
        case 12:
        case 14:
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "null\n";
            break;
        case 13: 
        	// Type 13 keeps the original value. A sample reads it from a joined real row because
        	// the inline rows are only numbers.
        	if (!m_showSample)
	            ruleSet[ruleId].m_sqlStrings[SelectSQL] += sorigvalClause + "\n";        	
	        else
	            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "a" + ruleVal + "." + newvalClause  + "\n";                     	
            break;
        case 15:            
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += "null\n";
            break;
        case 18:
            if (m_showSample) { 
              ruleSet[ruleId].m_sqlStrings[SelectSQL] += "a" + ruleVal + "." + newvalClause  + "\n";        	            	
            } else {
              // Type 18 reads the new_val computed by the expression in the inner query. A sample
              // evaluates the expression in its own join.
              ruleSet[ruleId].m_sqlStrings[SelectSQL] += "s." + newvalClause  + "\n";
            }
            break;
        case 19:
            // Type 19 encrypts or decrypts the original through mgmt$mask_util, with doubled
            // quotes because the call sits in the script text.
            String regexpItem = getDMSQLString(sorigvalClause, ruleSet[ruleId], true, false);
            ruleSet[ruleId].m_sqlStrings[SelectSQL] += regexpItem + "\n";     
            break;
        default:
            break;
        }

        // In compound masking only the generate entry adds one FROM and one WHERE piece for the
        // whole column group, and every other entry stops here.
        if (m_compoundMasking) { 
            if (generate == false)
                return;
            
            String fromSQLStmt = "";
            String whereSQLStmt = "";
            String showSampleStrFrom = "";
            String showSampleStrWhere;
            if (ruleSet[ruleId].m_ruleTypeId == 16)
                showSampleStrWhere = "' || hcnt0 || '";
            else
                showSampleStrWhere = "' || cnt0 || '";
            if (m_showSample) {
               showSampleStrFrom = " where rownum < 100";
               showSampleStrWhere = "4";
            }    

                    
            // Compound type 5: distinct lookup rows get random rn values, and mod(s.rn - 1,
            // cnt0)+1 cycles through them. With cnt0 3, source rows 1 to 5 map to lookup rows 1,
            // 2, 3, 1, 2.
            if (m_compoundMaskingType == 5) {
            
               fromSQLStmt = "    ,(select rownum rn, " + newvalAll + " from (select distinct " + columnList
                   + " from " + tableStr + showSampleStrFrom + " order by "+(m_randFunc)+" )) a0" + "\n";                    
               whereSQLStmt = " mod(s.rn - 1, "+ showSampleStrWhere + ")+1" + " = a" + ruleVal + ".rn" + "\n";        
               m_needRownumber = true;
           } else if (m_compoundMaskingType == 16) { 
               // Compound type 16: lookup rows are numbered in sorted order, and a hash of the
               // concatenated originals plus 1 picks one. Equal originals therefore always get the
               // same masked group.
               fromSQLStmt = "    ,(select rownum rn, " + newvalAll + " from (select distinct " + columnList
                   + " from " + tableStr + showSampleStrFrom + " order by " + scolumnList+ ")) a0" + "\n";
               whereSQLStmt = "  " + m_hashFunc + "(" + sconcatList + ", " + m_hashFuncArg1 + showSampleStrWhere  + m_hashFuncArg2 + ")+1" +" = a" + ruleVal + ".rn"+ "\n";         
           } else  if (m_compoundMaskingType == 10) {
               if (s_log.isDebugEnabled())
               s_log.debug(" Compound masking shuffle " + ruleSet[ruleId].m_fixedString);
               String grpColumns = ruleSet[ruleId].m_fixedString; 
               
               // Compound type 10 with group columns numbers rows randomly within each group and
               // joins on the group columns and matching prn. Without groups, distinct rows are
               // shuffled globally on rn.
               if (!m_showSample && grpColumns != null  && !"".equals(grpColumns) ) {
               	fromSQLStmt = "    ,(select row_number() over (partition by " + grpColumns + " order by " + m_randFunc+" ) as prn , " 
               	                   + grpColumns + "," + columnList + " from " + tableStr + showSampleStrFrom + ") a0" + "\n";               	

                   whereSQLStmt =TREngTableWorkItem.generateGroupWhereSQL(grpColumns,"s","a" + ruleVal,true) +"    and s.prn_" + ruleVal + "= a" + ruleVal + ".prn \n";
                   m_needRownumber = true;               	
               } else {
                   fromSQLStmt = "    ,(select rownum rn, " + newvalAll + " from (select distinct " + columnList
                       + " from " + tableStr + showSampleStrFrom + " order by " + (m_randFunc)+" )) a0" + "\n";   
                   whereSQLStmt = "  s.rn = a" + ruleVal + ".rn"+ "\n";
                   m_needRownumber = true;
               }
           }  
           ruleSet[ruleId].m_sqlStrings[FromSQL] += fromSQLStmt;
           ruleSet[ruleId].m_sqlStrings[WhereSQL] += whereSQLStmt;
           return;
        }
        
        // Type 4 turns the rule's item list into a table of rows in random order, numbered by
        // rownum. DATE or TIMESTAMP items are converted back with the shared SQL date mask.
        if ((ruleSet[ruleId].m_ruleTypeId == 4)) {
               
            String column_value = "column_value";
            String quote = getQuoteString();
            String dataType = (String)m_colDatatype.get(0);
            if(dataType.equals("DATE")){
                column_value= "TO_DATE("
                     + column_value + ", " + quote + SQL_DATE_FORMAT + quote + ")";

            }else if (dataType.indexOf("TIMESTAMP")>=0) {
                column_value = "TO_TIMESTAMP("
                    + column_value + ", " + quote + SQL_DATE_FORMAT + quote + ")";
            }
            if (!m_showSample) {
                ruleSet[ruleId].m_sqlStrings[FromSQL] +=
                        "    ,(select rownum rn, " + column_value + " " + newvalClause
                                + " from (select column_value from table(cast(" + s_maskPrefix +  "_array_list("
                                + getArrayListItemTableCastString(ruleSet[ruleId])
                                + ") as " + s_maskPrefix + "_array_list)) order by "
                                + (m_randFunc) +" )) a" + ruleVal + "\n";
            } else  {
                ruleSet[ruleId].m_sqlStrings[FromSQL] +=
                    "    ,(select rownum rn, " + column_value + " " + newvalClause
                            + " from (select column_value from table(cast(" + s_maskPrefix +  "_array_list("
                            + getArrayListItemTableCastString(ruleSet[ruleId])
                            + ") as " + s_maskPrefix + "_array_list)) where rownum < "+SHOW_SAMPLE_SHUFFLE
                            + " order by "
                            + (m_randFunc) +" )) a" + ruleVal + "\n";
            }          
            
        }  else if ((ruleSet[ruleId].m_ruleTypeId == 5)) {                        
               
            // Type 5 draws values from another table's column in random order. The WHERE piece
            // below cycles through them with the cntN count.
            if (!m_showSample) {
               ruleSet[ruleId].m_sqlStrings[FromSQL] +=
                 "    ,(select rownum rn, " + newvalClause + " from (select \"" + ruleSet[ruleId].m_columnName + "\" "
                 + newvalClause + " from \"" + ruleSet[ruleId].m_tableSchema+"\".\"" + ruleSet[ruleId].m_tableName + "\" order by "+(m_randFunc) +" )) a" + ruleVal + "\n";                    
            } else {
               ruleSet[ruleId].m_sqlStrings[FromSQL] +=
                   "    ,(select rownum rn, " + newvalClause + " from (select \"" + ruleSet[ruleId].m_columnName + "\" "
                   + newvalClause + " from \"" + ruleSet[ruleId].m_tableSchema+"\".\"" + ruleSet[ruleId].m_tableName + "\" where rownum < "+SHOW_SAMPLE_SHUFFLE+" order by " +(m_randFunc) + " )) a" + ruleVal + "\n";                    
            }
        } else if ((ruleSet[ruleId].m_ruleTypeId == 16)) {                        
        
            // Type 16 numbers the distinct source values in sorted order, so a hash of the
            // original selects the same replacement in every run with the same seed.
            if (!m_showSample) {
                ruleSet[ruleId].m_sqlStrings[FromSQL] +=
                  "    ,(select rownum rn, \"" 
                  + ruleSet[ruleId].m_columnName + "\" " + newvalClause+" from (select distinct " + "\""+ ruleSet[ruleId].m_columnName + "\"" + " from \"" + ruleSet[ruleId].m_tableSchema+"\".\"" + ruleSet[ruleId].m_tableName + "\" order by \""+ 
                  ruleSet[ruleId].m_columnName + "\""+")) a" + ruleVal + "\n"; 
             } else {
                 ruleSet[ruleId].m_sqlStrings[FromSQL] +=
                   "    ,(select rownum rn, \"" 
                   + ruleSet[ruleId].m_columnName + "\" " + newvalClause+" from (select distinct " + "\""+ ruleSet[ruleId].m_columnName + "\"" + " from \"" + ruleSet[ruleId].m_tableSchema+"\".\"" + ruleSet[ruleId].m_tableName + "\" where rownum < "+SHOW_SAMPLE_SHUFFLE+ " order by \"" + 
                   ruleSet[ruleId].m_columnName + "\""+ ")) a" + ruleVal + "\n";                                  
             }
        } else if (ruleSet[ruleId].m_ruleTypeId == 10) {   
            	if (!m_showSample) {
            	  String grpColumns = ruleSet[ruleId].m_fixedString;            	  
                  // Type 10 with group columns shuffles the column within each group of rows that
                  // satisfy the subset condition, matched on the group columns and prn.
                  if (grpColumns != null && !grpColumns.equals("")) {
                      ruleSet[ruleId].m_sqlStrings[FromSQL] += "    ,(select row_number() over (partition by  " + grpColumns 
                    			                            + " order by " + (m_randFunc) + ") as prn, " + grpColumns + " , "  + columnName + " " +
                                                             newvalClause+" from " + m_tableName + " where " + m_condition.get(str) +  " ) a" + ruleVal + "\n";

                  } else {
                	  ruleSet[ruleId].m_sqlStrings[FromSQL] += "    ,(select rownum rn, " + newvalClause + " from (select distinct " + columnName + " "
                    		                                 + newvalClause + " from " + m_tableName + " where " + m_condition.get(str) + " order by " +
                    		                                 (m_randFunc) +" )) a" + ruleVal + "\n";                                  
                  }
              } else {
                 ruleSet[ruleId].m_sqlStrings[FromSQL] += "    ,(select rownum rn, " + newvalClause + " from (select " +
                 columnName + " "+
                 newvalClause  +" from " + m_tableName + " where " + condition + " and rownum < "+
                 SHOW_SAMPLE_SHUFFLE+" order by "+(m_randFunc) + " )) a" + ruleVal + "\n";                
            }
	           
        } else if (ruleSet[ruleId].m_ruleTypeId == 11
               || ruleSet[ruleId].m_ruleTypeId == 13) {
 
            // In sample mode, types 11 and 13 join real rows of the table, at most
            // SHOW_SAMPLE_SIZE of them, to supply original values.
            if (m_showSample) {
            	int size=SHOW_SAMPLE_SIZE+1; 
                ruleSet[ruleId].m_sqlStrings[FromSQL] += "    ,(select rownum rn, " + newvalClause + " from (select " +
                                                         columnName + " "+
                                                         newvalClause  +" from " + m_tableName + " where " + condition + " and rownum < "+
                                                         size+" order by "+(m_randFunc) + " )) a" + ruleVal + "\n";                                                                                                
            }
        } else if (ruleSet[ruleId].m_ruleTypeId == 18) {
            if (m_showSample) {
            	// Sample mode evaluates the expression against the table, or against dual when it
            	// names no substitution columns. Otherwise the escaped expression goes into the
            	// inner query through sqlexpr.
            	SQLExpression se = new SQLExpression(ruleSet[ruleId].m_fixedString);
                se.parse();
                String tab = m_tableName;
                if (se.getSubstitutionColumns() == null || se.getSubstitutionColumns().size() == 0)
                    tab = "dual";
                ruleSet[ruleId].m_sqlStrings[FromSQL] += "    ,(select rownum rn, " + se.getParsedExpr() + " "+
                                                          newvalClause + " from " + tab +
                                                          " where rownum < "+SHOW_SAMPLE_SHUFFLE+" order by dbms_random.value" + ") a" + ruleVal + "\n";                                                                                                	
            } else {              
                sqlexpr.append(TREngPLSQLScript.escape(ruleSet[ruleId].m_fixedString, true));
            }
        }
       
        if (ruleSet[ruleId].m_ruleTypeId == 15) {
            // Type 15 replaces the WHERE piece with 1=0, a condition that no row satisfies.
            ruleSet[ruleId].m_sqlStrings[WhereSQL] = " 1=0 \n";

        }
               
        if (ruleSet[ruleId].m_ruleTypeId == 10) {
        	String grpColumns = ruleSet[ruleId].m_fixedString;
		    if (!m_showSample && grpColumns != null  && !grpColumns.equals("") ) {
		          ruleSet[ruleId].m_sqlStrings[WhereSQL] += TREngTableWorkItem.generateGroupWhereSQL(grpColumns,"s","a" + ruleVal,true) +"    and s.prn_" + ruleVal + " = a" + ruleVal + ".prn\n";
		          m_needRownumber = true;
            } else {
                  ruleSet[ruleId].m_sqlStrings[WhereSQL] += "  s.rn = a" + ruleVal + ".rn\n";
                  m_needRownumber = true;            	
            }
        }
        
        if ((ruleSet[ruleId].m_ruleTypeId == 11 ||
            ruleSet[ruleId].m_ruleTypeId == 13) && m_showSample) {
                ruleSet[ruleId].m_sqlStrings[WhereSQL] += "  s.rn = a" + ruleVal + ".rn\n";                  
                m_needRownumber = true;
        }
        if (ruleSet[ruleId].m_ruleTypeId == 5) {
            if (!m_showSample) {                
                // Cycles through the cntN shuffled rows. Example: cnt 4 maps rn 5 to lookup row 1.
                // A sample uses SHOW_SAMPLE_SIZE as the count.
                ruleSet[ruleId].m_sqlStrings[WhereSQL] += "   mod(s.rn - 1, ' || cnt" + ruleVal + " || ')+1 = a" + ruleVal + ".rn\n";
                m_needRownumber = true;
            } else {                
                ruleSet[ruleId].m_sqlStrings[WhereSQL] += "   mod(s.rn - 1, " + SHOW_SAMPLE_SIZE + ")+1 = a" + ruleVal + ".rn\n";
                m_needRownumber = true;
            }
        } else if (ruleSet[ruleId].m_ruleTypeId == 16) {
            if (!m_showSample) {
                // Hash of the original into buckets 0..hcntN, plus 1, equals the lookup rn. A
                // sample uses 4 as the bucket count.
                ruleSet[ruleId].m_sqlStrings[WhereSQL] +=  "    " + m_hashFunc + "(s.orig_val, " + m_hashFuncArg1 + "' || hcnt" + ruleVal + " || '" + m_hashFuncArg2 + ")+1 = a" + ruleVal + ".rn\n";
            } else {                
                ruleSet[ruleId].m_sqlStrings[WhereSQL] += "    " + m_hashFunc + "(s.orig_val, " + m_hashFuncArg1 + 4  + m_hashFuncArg2 + ")+1 = a" + ruleVal + ".rn\n";
            }
        } else if (ruleSet[ruleId].m_ruleTypeId == 4) {
                 // Cycles through the array items: with 3 items, rn 4 maps to item 1.
                 ruleSet[ruleId].m_sqlStrings[WhereSQL] += "     mod(s.rn - 1, " + ruleSet[ruleId].m_aryitems.length + ")+1" + " = a" + ruleVal + ".rn\n";
                 m_needRownumber = true;
        }        
        // Commits this entry's overflow digits, so the next entry's adj terms subtract all random
        // digits used so far in the subset.
        m_numRLenUsed = numRLenUsed;

    }
}
