/*
 * Compiles a stat expression once and evaluates it against the values of a registered statistic,
 * either as one value or once per row key. The constructor runs the generated parser with this
 * object as its factory. Each factory callback builds a node of the evaluation tree and records
 * what the expression refers to: current values, previous values up to a cache depth, the interval
 * values and column names. Each evaluation then builds a StatContext from the StatsManager, checks
 * those references, resolves column positions and walks the tree, where Id nodes read row values
 * and operator nodes combine TypedResults.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.ColReferenceable;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.Statistic;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager.StatResult;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc.ParseException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc.StatExpr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc.TokenMgrError;

public class StatExprEvaluator
    implements EvaluationFactory
{
  /**
   * Shared by all instances; StatContext uses it for debug output of key sets, and getStatContext
   * logs when the cache is too shallow.
   */
  private static Logger LOGGER = LogManager.getLogger(StatExprEvaluator.class.getName());

  /**
   * Name under which the stat is looked up in the StatsManager on every evaluation.
   */
  String                statName = null;
  /**
   * Expression text as given, kept only for log messages.
   */
  String                statExpr = null;
  /**
   * Root of the tree built by the parser; it is reused for every evaluation.
   */
  private ExpressionEvaluate evaluationTree;

  /**
   * When set, it stands in for the current stat value, so no fresh value is fetched from the
   * StatsManager.
   */
  private StatResult        lastResult   = null;
  
  /**
   * Returned by Id nodes whose row is absent; while it is null, such a reference makes the whole
   * operation NULL.
   */
  private Object            missingRowDefValue = null;

  /**
   * Parses eagerly, so a syntax error surfaces here rather than at evaluation time.
   */
  public StatExprEvaluator(String statName, String statExpr, StatResult currentResult) throws ParseException
  {
    this.statName = statName;
    this.statExpr = statExpr;
    this.lastResult = currentResult;
    // The whole expression is wrapped in parentheses before parsing, so the parser always receives
    // a single parenthesized group.
    String expression = "("+statExpr+")";

    StringReader sr = new StringReader(expression);
    Reader r = new BufferedReader(sr);
    StatExpr parser = new StatExpr(r);
    try
    {
      // Parsing calls back into this object's new* factory methods, which set refCurStat,
      // maxCacheDepth, refInterval, refStatInterval and colNames. Those fields are declared
      // further down, but their initializers run before this constructor body, so the values
      // recorded here are not reset afterwards.
      evaluationTree = (ExpressionEvaluate)parser.StatExpressionValue(this);
    }
    catch (TokenMgrError e1)
    {
      // TokenMgrError is an Error rather than a checked exception; rewrapping it makes
      // ParseException the only failure callers see from the constructor.
      throw new ParseException(e1.getMessage());
    } 
  }
  
  /**
   * Sets the default value to be used in expression evaluation for a stat column when the referenced row does not exist
   * @param rowDefValue
   */
  public void setMissingRowDefValue(Object rowDefValue)
  {
    missingRowDefValue = rowDefValue;
  }
  
  /**
   * Holds everything one evaluation needs: the stat definition, current and previous results, the
   * cache depth, the scheduled interval and, in per-row mode, the key being evaluated. The tree
   * nodes read values only through it.
   */
  private static final class StatContext
  {
    /**
     * The stats name context in which the evaluation is being done
     */
    String statName = null;
    /**
     * The stat whose values are evaluated
     */
    Statistic stat = null;
    
    /**
     * Null when the expression refers only to previous values.
     */
    StatResult curResult = null;
    /**
     * Previous results, most recent first; index n-1 serves a column written with n leading
     * underscores. Null when no previous values are referenced.
     */
    List<StatResult> prevResults = null;
    /**
     * Number of previous results referenced by the expression
     */
    int maxCacheDepth = 0;
    /**
     * Interval of the scheduled stat, returned for __statinterval
     */
    Integer statInterval = null;

    /**
     * Current key for which the data is being evaluated
     */
    String curKey = null;

    StatContext(String statName, Statistic stat, StatResult curResult,
                List<StatResult> prevResults, int maxCacheDepth, Integer statInterval)
    {
      this.statName = statName;
      this.stat = stat;
      this.curResult = curResult;
      this.prevResults = prevResults;
      this.maxCacheDepth = maxCacheDepth;
      this.statInterval = statInterval;
    }
    
    void setCurKey(String curKey)
    {
      this.curKey = curKey;
    }

    /**
     * Gets the values row for the key value
     * @param numLeadUS number of leading underscores in the column name being looked up
     * @param rowIndex if the column is a col of a stat with index cols, then the value of the index 
     * @return The matching row of values, or null if no row matches
     */
    List<Object> getValueRow(int numLeadUS, String rowIndex)
    {
      // Zero underscores selects the current result; for example "__cpu" has two underscores and
      // reads prevResults.get(1), the second most recent cached result.
      StatResult sr = (( numLeadUS == 0 )? curResult : prevResults.get(numLeadUS - 1));

      List<Object> ret = null;
      List<List<Object>> valRows = sr.getValRows();
      int numKeyCols = stat.getNumKeyCols();

      // Row 0 is skipped; value rows start at index 1, as they do in getKeys.
      for(int riter = 1; riter < valRows.size(); riter++)
      {
        // With no key columns, or with neither a per-row key nor an explicit index, the first
        // value row is taken.
        boolean thisRow = (numKeyCols == 0) || (rowIndex == null && curKey == null);
        if(!thisRow)
        {
          String rowKey = getKey(valRows.get(riter), numKeyCols);
          // The per-row key set by evaluatePerRow takes precedence over an index written in the
          // expression.
          if(curKey != null)
          {
            thisRow = curKey.equals(rowKey);
          }
          else
          {
            thisRow = rowIndex.equals(rowKey);
          }
        }
        
        if(thisRow)
        {
          ret = valRows.get(riter);
          break;
        }
      }
      // Null when no row matches; Id.evaluate then falls back to the missing-row default.
      return ret;
    }
    
    /**
     * @return The list of keys that can show up in an expression involving current and previous values
     */
    List<String> getKeys()
    {
      // Intersects the row keys of every result set the expression can touch, while keeping the
      // order in which the first set lists them.
      int numKeyCols = stat.getNumKeyCols();
      
      List<StatResult> resultSets = new ArrayList<StatResult>();
      // The current result comes first when present, so its row order decides the output order.
      if(curResult != null)
      {
        resultSets.add(curResult);
      }

      // Only the first maxCacheDepth cached results count, since deeper ones are never read by the
      // expression.
      for(int iter = 0; iter < maxCacheDepth; iter++)
      {
        resultSets.add(prevResults.get(iter));
      }
      int numRslts = resultSets.size();
      if(numRslts == 0)
      {
        // Null only when there is neither a current result nor any previous depth; evaluatePerRow
        // then evaluates nothing.
        return null;
      }
      List<String> initKeys = new ArrayList<String>();
      List<List<Object>> valRowsi = resultSets.get(0).getValRows();
      for(int riter = 1; riter < valRowsi.size(); riter++)
      {
        initKeys.add(getKey(valRowsi.get(riter), numKeyCols));
      }

      LOGGER.debug("Init keys : "+initKeys);
      List<String> retKeys = initKeys;

      // Example: the current result has keys a,b,c and the previous result has c,a. The common set
      // is {a,c}, and walking initKeys yields a,c in current-result order.
      if(numRslts > 1)
      {
        Set<String> commonKeys = new HashSet<String>(initKeys);

        for(int iter = 1; iter < numRslts; iter++)
        {
          Set<String> keysi = new HashSet<String>();
          valRowsi = resultSets.get(iter).getValRows();
          for(int riter = 1; riter < valRowsi.size(); riter++)
          {
            keysi.add(getKey(valRowsi.get(riter), numKeyCols));
          }
          LOGGER.debug("Keylist at "+iter+" is "+keysi);
          commonKeys.retainAll(keysi);
        }

        LOGGER.debug("Common keys : "+commonKeys);

        retKeys = new ArrayList<String>();
        int numKeys = initKeys.size();
        for(int kiter = 0; kiter < numKeys; kiter++)
        {
          String key = initKeys.get(kiter);
          if(commonKeys.contains(key))
          {
            retKeys.add(key);
          }
        }
        LOGGER.debug("Returned keys : "+retKeys);
      }

      return retKeys;
    }

    /**
     * A key is made by joining the first numCols column values with commas. Non-String values are
     * cast to Double, so a key column holding any other type throws ClassCastException. With no
     * key columns the key is the empty string.
     */
    private static String getKey(List<Object> valRow, int numCols)
    {
      List<String> keyVals = new ArrayList<String>();
      for(int iter = 0; iter < numCols; iter++)
      {
        Object coli = valRow.get(iter);
        // For example, key columns "host1" and 2.0 give the key "host1,2.0".
        String keyVal = (coli instanceof String)? (String)coli : String.valueOf((Double)coli);
        keyVals.add(keyVal);
      }
      StringBuilder sb = new StringBuilder((numCols > 0) ? keyVals.get(0) : "");
      for(int iter = 1; iter < numCols; iter++)
      {
        sb.append(",");
        sb.append(keyVals.get(iter));
      }
      return sb.toString();
    }

    /**
     * Already converted to seconds by getStatContext.
     */
    Integer getStatInterval()
    {
      return statInterval;
    }

    /**
     * Seconds between the current result and the most recent previous one, from their millisecond
     * timestamps. The cast truncates, so 65500 ms gives 65.
     */
    Integer getInterval()
    {
      Integer ret = null;
      if(curResult != null && prevResults != null && !prevResults.isEmpty())
      {
        ret = (int)((curResult.getRsltTime() - prevResults.get(0).getRsltTime()) / 1000);
      }
      return ret;
    }
  }

  /**
   * Builds a fresh context for one evaluation. It validates what the parse recorded against how
   * the stat is registered and returns null when the cache is not yet deep enough.
   */
  private StatContext getStatContext() throws ParseException
  {
    StatResult curResult = null;
    List<StatResult> prevResults = null;
    
    Statistic stat = StatsManager.getInstance().getRegisteredStat(statName);
    if(stat == null)
    {
      throw new ParseException("No stat registered as "+statName);
    }

    // A null interval means the stat is not scheduled, so there are no cached previous values or
    // intervals.
    Integer statInterval = StatsManager.getInstance().getStatInterval(statName);
    if(statInterval == null)
    {
      if(refInterval || refStatInterval || maxCacheDepth > 0)
      {
        throw new ParseException("Reference to __interval or __statinterval or previous values is unexpected : stat is not scheduled");
      }
    }
    // __interval measures the gap between current and previous results, so both must be
    // referenced.
    if(refInterval && (!refCurStat || maxCacheDepth <= 0) )
    {
      throw new ParseException("Reference to __interval unexpected when current and previous stat values are not both referenced");
    }

    if(refStatInterval && (maxCacheDepth <= 0) )
    {
      throw new ParseException("Reference to __statinterval unexpected when  previous stat values are not referenced");
    }

    if(refCurStat)
    {
      try
      {
        // A result passed to the constructor is reused for every evaluation instead of being
        // fetched again.
        if(lastResult == null)
        {
          curResult = new StatResult(StatsManager.getInstance().getStatValue(statName));
        }
        else
        {
          curResult = lastResult;
        }
      }
      catch(StatsException se)
      {
        throw new ParseException("Failure evaluating stat "+statName+":"+se.getMessage());
      }
    }

    if( maxCacheDepth > 0)
    {
      prevResults = StatsManager.getInstance().getPrevStatValues(statName);
      // The && short-circuits when current values are not referenced, so curResult is never
      // dereferenced while null.
      if(refCurStat && (!prevResults.isEmpty() && (curResult.getRsltTime() == prevResults.get(0).getRsltTime())))
      {
        // The most recent cached value is same as the latest result - use only the previously cached 
        // values in that case
        prevResults.remove(0);
      }
      // The size is checked after the possible removal above, so the depth is counted in results
      // older than the current one.
      if(prevResults.size() < maxCacheDepth)
      {
        LOGGER.info("Cannot evaluate expression("+statExpr+") against "+statName+" because the cache does not yet have "+maxCacheDepth+" previous entries");
        // Null here makes evaluate return null and evaluatePerRow add nothing, instead of failing.
        return null;
      }
    }
    
    // Resolve the position of each referenced column, trying the internal column names first
    for(String cni : colNames)
    {
      boolean foundColPos = false;
      // Internal column names win over display names when a name appears in both lists.
      if(stat instanceof ColReferenceable)
      {
        ColReferenceable cstat = (ColReferenceable)stat;

        List<String> intcolNames = cstat.getIntColumnNames();
        for(int citer = 0; citer < intcolNames.size(); citer++)
        {
          if(intcolNames.get(citer).equals(cni))
          {
            foundColPos = true;
            colPos.put(cni, citer);
            break;
          }
        }
      }
      if(!foundColPos)
      {
        List<String> colNames = stat.getColumnNames();
        for(int citer = 0; citer < colNames.size(); citer++)
        {
          if(colNames.get(citer).equals(cni))
          {
            foundColPos = true;
            colPos.put(cni, citer);
            break;
          }
        }
      }
      if(!foundColPos)
      {
        // A name that matches neither list fails the whole evaluation rather than yielding NULL.
        throw new ParseException("No column named "+cni+" in stat "+statName);
      }
    }

    // The scheduled interval is multiplied by 60 before it is stored; for example 5 becomes 300.
    return new StatContext(statName, stat, curResult, prevResults, maxCacheDepth, ((statInterval != null)?(statInterval*60) : null));
  }

  /**
   * Returns the plain value of the root node, or null when the cache is too shallow or the result
   * is absent.
   */
  public Object evaluate() throws ParseException
  {
    Object retVal = null;
    StatContext sc = getStatContext();
    if(sc != null)
    {
      TypedResult result = evaluationTree.evaluate(sc);
      retVal = (result != null) ? result.getValue() : null;
    }
    return retVal;
  }
  
  /**
   * Evaluates the expression once for every key common to the referenced results.
   * Entries of row key vs value are added to the list passed in for non-null values.
   * @param rowVals the list to collect row key vs value into
   * @throws ParseException 
   */
  public void evaluatePerRow(List<Map.Entry<String, Object>> rowVals) throws ParseException
  {
    StatContext sc = getStatContext();
    if(sc != null)
    {
      // Keys come from the intersection across current and referenced previous results, so every
      // key evaluated has a row at each depth.
      List<String> keys = sc.getKeys();
      if(keys == null)
      {
        return;
      }
      int numKeys = keys.size();
      for(int kiter = 0; kiter < numKeys; kiter++)
      {
        String key = keys.get(kiter);
        // The same context is reused for each key; setting curKey redirects every Id lookup, so
        // any index written in the expression is ignored in this mode.
        sc.setCurKey(key);
        TypedResult result = evaluationTree.evaluate(sc);
        Object value = (result != null) ? result.getValue() : null;
        if(value != null)
        {
          rowVals.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
        }
      }
    }
  }

  /**
   * Removes backslash escapes from a quoted token. A backslash before the regex class letters d,
   * D, w, W, s, S, the dot or n, t, f, r, b is kept together with that letter. Any other escaped
   * character is copied without its backslash; for example \' becomes ' and \\ becomes a single
   * backslash. A backslash as the last character throws.
   */
  private static String wash(String literal) throws ParseException
  {
    char[] chars = literal.toCharArray();
    char quote = 0;
    StringBuffer buf = new StringBuffer();

    int cur = 0;
    while (cur < chars.length)
    {
      if (chars[cur] == '\\')
      {
        if (cur + 1 == chars.length)
        {
          throw new ParseException("Illegal input :" + literal);
        }
        char c = chars[cur + 1];
        switch (c)
        {
          case 'd':
          case 'D':
          case 'w':
          case 'W':
          case 's':
          case 'S':
          case '.':
          case 'n':
          case 't':
          case 'f':
          case 'r':
          case 'b':
          {
            // Only the backslash is appended here; the letter is copied by the next pass of the
            // loop through the else branch.
            buf.append(chars[cur]);
            break;
          }
          default:
          {
            buf.append(chars[cur + 1]);
            // Skips the escaped character so it is not read again as the start of another escape.
            cur++;
            break;
          }
        }
      }
      else
      {
        buf.append(chars[cur]);
      }
      cur++;
    }

    return buf.toString();
  }

  public enum VALUE_TYPE
  {
    IDENTIFIER(1), SYSVALUE(2), STRING_LITERAL(3), NUMBER(4), BOOLEAN(5), NULL(6), COLLECTION(7);

    private int id;

    VALUE_TYPE(int id)
    {
      this.id = id;
    }
  }

  /**
   * Pairs a value with its expression type; the operator nodes branch on the type, not on the Java
   * class of the value.
   */
  public static class TypedResult
  {
    VALUE_TYPE type;
    Object     value;

    public TypedResult(VALUE_TYPE type)
    {
      this.type = type;
      this.value = null;
    }

    /**
     * NUMBER values are normalized to Double, so getNumberValue can cast them directly; for
     * example Integer 3 is stored as 3.0.
     */
    public TypedResult(VALUE_TYPE type, Object value)
    {
      this(type);
      // convert any Float, Int or Long types to Double here.
      if (type == VALUE_TYPE.NUMBER && value instanceof Float)
      {
        Float f = (Float)value;
        this.value = f.doubleValue();
      }
      else if (type == VALUE_TYPE.NUMBER && value instanceof Integer)
      {
        Integer i = (Integer)value;
        this.value = i.doubleValue();
      }
      else if (type == VALUE_TYPE.NUMBER && value instanceof Long)
      {
        Long l = (Long)value;
        this.value = l.doubleValue();
      }
      else
      {
        this.value = value;
      }
    }

    public VALUE_TYPE getValueType()
    {
      return type;
    }

    public Object getValue()
    {
      return value;
    }

  }

  /**
   * A missing node result, an explicit NULL type and a typed result holding null all count as
   * NULL, and every operator turns them into a NULL result.
   */
  private static boolean isNULL(TypedResult tr, StatContext lookup)
  {
    if (tr == null || tr.getValueType() == VALUE_TYPE.NULL || tr.getValue() == null)
    {
      return true;
    }
    return false;

  }

  private static String getStringValue(TypedResult tr, StatContext lookup) throws ParseException
  {

    if (tr.getValueType() == VALUE_TYPE.STRING_LITERAL)
    {
      return (String)tr.getValue();
    }
    throw new ParseException("Expecting string type - found " + tr.getValueType());
  }

  /**
   * Numeric strings are accepted as numbers, so "4" * 2 gives 8.0; a non-numeric string throws
   * ParseException.
   */
  private static Double getNumberValue(TypedResult tr, StatContext lookup) throws ParseException
  {
    Double ret = null;
    if (tr.getValueType() == VALUE_TYPE.NUMBER)
    {
      return (Double)tr.getValue();
    }
    else if (tr.getValueType() == VALUE_TYPE.STRING_LITERAL)
    {
      String s = (String)tr.getValue();
      try
      {
        ret = Double.parseDouble(s);
        if (ret == null)
        {
          throw new ParseException("Identifier " + tr.getValue() + " expected to be numeric");
        }
      }
      catch (NumberFormatException excp)
      {
        throw new ParseException("Expected a number - found " + s);
      }
    }
    return ret;
  }

  private static String doubleAsString(double d)
  {
    return String.valueOf(d);
  }

  private static boolean getBooleanValue(TypedResult e, StatContext lookup)
  {
    return ((Boolean) e.getValue()).booleanValue();
  }

  private static boolean isStringType(TypedResult e) throws ParseException
  {
    if (e.getValueType() == VALUE_TYPE.STRING_LITERAL)
    {
      return true;
    }
    return false;
  }

  private static boolean isNumberType(TypedResult e) throws ParseException
  {
    if (e.getValueType() == VALUE_TYPE.NUMBER)
    {
      return true;
    }
    return false;
  }

  /*
   * EvaluationFactory implementation
   */
  private boolean          refInterval   = false;
  /**
   * These flags and the cache depth are set only while the constructor parses and are read by
   * getStatContext on every evaluation.
   */
  private boolean          refStatInterval = false;
  private boolean          refCurStat    = false;
  private int              maxCacheDepth = 0;
  // A set, so that a column referenced more than once in the expression is looked up only once
  private Set<String>      colNames      = new HashSet<String>();
  /**
   * Filled by getStatContext with each column's position in a value row and read by Id.evaluate;
   * entries persist across evaluations and are overwritten on each one.
   */
  private Map<String, Integer> colPos      = new HashMap<String, Integer>();

  public Evaluate newStringExpr(Evaluate op1, OPERATOR op, Evaluate op2) throws ParseException
  {
    return new StringExpr((ExpressionEvaluate)op1, op, (ExpressionEvaluate)op2);
  }

  public Evaluate newSimpleExpr(Evaluate op1, OPERATOR op, Evaluate op2) throws ParseException
  {
    return new SimpleExpr((ExpressionEvaluate)op1, op, (ExpressionEvaluate)op2);
  }

  public Evaluate newTerm(Evaluate op1, OPERATOR op, Evaluate op2) throws ParseException
  {
    return new Term((ExpressionEvaluate)op1, op, (ExpressionEvaluate)op2);
  }
  
  /**
   * Besides building the node, it records interval references so that getStatContext can check
   * that the stat is scheduled.
   */
  public Evaluate newSystemValue(String s) throws ParseException
  {
    SystemValue ret = new SystemValue(s);
    // Record the presence of a reference to system values
    switch(ret.getSystemValue())
    {
      case INTERVAL :
      {
        refInterval = true;
      }
      break;
      case STATINTERVAL :
      {
        refStatInterval = true;
      }
      break;
      default :
    }
    return ret;
  }

  public Evaluate newFactor(FACTORTYPE factor, Evaluate s) throws ParseException
  {
    return new Factor(factor, (ExpressionEvaluate) s);
  }

  public Evaluate newFactor(FACTORTYPE factor, String s) throws ParseException
  {
    return new Factor(factor, s);
  }

  /**
   * Example: "__cpu" raises maxCacheDepth to at least 2 and creates an Id for column "cpu" with
   * two underscores; "cpu" alone marks the current stat as referenced.
   */
  public Evaluate newId(String id, String index) throws ParseException
  {
    int numLeadUS = countLeadingUS(id);
    if(numLeadUS == 0)
    {
      refCurStat = true;
    }
    else if(maxCacheDepth < numLeadUS)
    {
      maxCacheDepth = numLeadUS;
    }
    String colName = id.substring(numLeadUS);
    colNames.add(colName);
    return new Id(colName, numLeadUS, index);
  }

  /**
   * Returns the index of the first non-underscore character, which equals the number of leading
   * underscores; for example "__cpu" gives 2.
   */
  private static int countLeadingUS(String id)
  {
    int leadUS = 0;
    for(int ci = 0; ci < id.length(); ci++)
    {
      if(id.charAt(ci) != '_')
      {
        leadUS = ci;
        break;
      }
    }
    return leadUS;
  }

  /**
   * Node for string-extraction operators: leading characters, trailing characters and substring
   * position.
   */
  public class StringExpr
    implements ExpressionEvaluate
  {
    ExpressionEvaluate o1;
    OPERATOR           op;
    ExpressionEvaluate o2;

    public TypedResult evaluate(StatContext lookup) throws ParseException
    {
      // Both operands are evaluated before the NULL check, the right one first.
      TypedResult op2 = o2.evaluate(lookup);
      TypedResult op1 = o1.evaluate(lookup);
      if (isNULL(op1, lookup) || isNULL(op2, lookup))
      {
        return new TypedResult(VALUE_TYPE.NULL);
      }

      String s1;
      double d;
      int i; // index position: we know the string index never goes beyond the int covered range

      if (op == EvaluationFactory.OPERATOR.LEADINGCHARS || op == EvaluationFactory.OPERATOR.TRAILINGCHARS)
      {

        // leading chars:  return d leading chars of s1
        //  trailing chars: return d trailing chars of s1
        s1 = getStringValue(op1,lookup);
        // The count is truncated to an int, so 2.9 takes 2 characters.
        d = getNumberValue(op2,lookup).intValue();
        int len = s1.length();
        if (op == EvaluationFactory.OPERATOR.LEADINGCHARS)
        {
          if (d < 0)
          {
            return new TypedResult(VALUE_TYPE.NULL);
          }
          else
          {
            // Counts larger than the string are clamped; for example "abc" with 10 gives "abc".
            d = Math.min(d, len);
            return new TypedResult(VALUE_TYPE.STRING_LITERAL, s1.substring(0, (int) d));
          }
        }
        else
        {
          // trailing chars
          d = Math.min(d, len);
          if (d < 0)
          {
            return new TypedResult(VALUE_TYPE.NULL);
          }
          // Example: "abcdef" with 2 gives startpos 4 and returns "ef".
          int startpos = len - (int) d;
          return new TypedResult(VALUE_TYPE.STRING_LITERAL, s1.substring(startpos, startpos + (int) d));
        }

      }
      else if (op == EvaluationFactory.OPERATOR.SUBSTRINGPOS)
      {

        // substring pos: return position of s2 in s1
        // if s2 is not present in s1, return -1
        s1 = getStringValue(op1,lookup);
        String s2 = getStringValue(op2,lookup);
        // Returns a zero-based position as a NUMBER, or -1 when s2 does not occur in s1.
        i = s1.indexOf(s2);
        d = i;
        return new TypedResult(VALUE_TYPE.NUMBER, d);

      }
      else
      {
        throw new ParseException("unexpected node");
      }
    }

    public StringExpr(ExpressionEvaluate o1, OPERATOR op, ExpressionEvaluate o2)
    {
      this.o1 = o1;
      this.op = op;
      this.o2 = o2;
    }
  }

  /**
   * Node for addition and subtraction. Numbers add or subtract, and string operands concatenate
   * under PLUS.
   */
  public class SimpleExpr
    implements ExpressionEvaluate
  {
    ExpressionEvaluate o1;
    OPERATOR           op;
    ExpressionEvaluate o2;

    public TypedResult evaluate(StatContext lookup) throws ParseException
    {
      TypedResult op2 = o2.evaluate(lookup);
      TypedResult op1 = o1.evaluate(lookup);
      if (isNULL(op1, lookup) || isNULL(op2, lookup))
      {
        return new TypedResult(VALUE_TYPE.NULL);
      }
      double d1, d2;

      if (isNumberType(op1) && isNumberType(op2))
      {
        // case when PLUS or MINUS between 2 numbers
        d1 = getNumberValue(op1,lookup);
        d2 = getNumberValue(op2,lookup);
        // Any operator other than PLUS is treated as subtraction here.
        if (op == EvaluationFactory.OPERATOR.PLUS)
        {
          return new TypedResult(VALUE_TYPE.NUMBER, d1 + d2);
        }
        else
        {
          return new TypedResult(VALUE_TYPE.NUMBER, d1 - d2);
        }
      }
      else if (isStringType(op1) && isStringType(op2))
      {
        // case when PLUS between 2 strings
        if (op == EvaluationFactory.OPERATOR.MINUS)
        {
          throw new ParseException("invalid operation on strings");
        }
        String s1 = getStringValue(op1,lookup);
        String s2 = getStringValue(op2,lookup);
        if (s1 == null || s2 == null)
        {
          return new TypedResult(VALUE_TYPE.NULL);
        }
        return new TypedResult(VALUE_TYPE.STRING_LITERAL, s1 + s2);
      }
      else if (isStringType(op1) && isNumberType(op2))
      {
        // case when PLUS between string and number
        if (op == EvaluationFactory.OPERATOR.MINUS)
        {
          throw new ParseException("invalid operation on strings");
        }
        String s1 = getStringValue(op1,lookup);
        d2 = getNumberValue(op2,lookup);
        // The number is formatted as a double, so "cpu" + 5 gives "cpu5.0".
        String s2 = doubleAsString(d2);
        if (s1 == null)
        {
          return new TypedResult(VALUE_TYPE.NULL);
        }
        return new TypedResult(VALUE_TYPE.STRING_LITERAL, s1 + s2);
      }
      else if (isStringType(op2) && isNumberType(op1))
      {
        // case when PLUS between number and string
        if (op == EvaluationFactory.OPERATOR.MINUS)
        {
          throw new ParseException("invalid operation on strings");
        }
        String s2 = getStringValue(op2,lookup);
        d1 = getNumberValue(op1,lookup);
        String s1 = doubleAsString(d1);
        if (s2 == null)
        {
          return new TypedResult(VALUE_TYPE.NULL);
        }
        return new TypedResult(VALUE_TYPE.STRING_LITERAL, s1 + s2);
      }
      else
      {
        // Reached for operand types such as BOOLEAN or COLLECTION.
        throw new ParseException("Type mismatch - differing types");
      }
    }

    public SimpleExpr(ExpressionEvaluate o1, OPERATOR op, ExpressionEvaluate o2)
    {
      this.o1 = o1;
      this.op = op;
      this.o2 = o2;
    }
  }

  /**
   * Node for multiplication, division and modulo on numbers or numeric strings.
   */
  public class Term
    implements ExpressionEvaluate
  {
    ExpressionEvaluate o1;
    OPERATOR           op;
    ExpressionEvaluate o2;

    public TypedResult evaluate(StatContext lookup) throws ParseException
    {
      TypedResult op2 = o2.evaluate(lookup);
      TypedResult op1 = o1.evaluate(lookup);
      if (isNULL(op1, lookup) || isNULL(op2, lookup))
      {
        return new TypedResult(VALUE_TYPE.NULL);
      }
      double d1, d2;
      d1 = getNumberValue(op1, lookup);
      d2 = getNumberValue(op2, lookup);
      if (op == EvaluationFactory.OPERATOR.MULT)
      {
        return new TypedResult(VALUE_TYPE.NUMBER, d1 * d2);
      }
      else if (d2 == 0)
      {
        return new TypedResult(VALUE_TYPE.NULL);
      }
      else if (op == EvaluationFactory.OPERATOR.DIV)
      {
        return new TypedResult(VALUE_TYPE.NUMBER, d1 / d2);
      }
      else if (op == EvaluationFactory.OPERATOR.MOD)
      {
        return new TypedResult(VALUE_TYPE.NUMBER, d1 % d2);
      }
      // Any other operator gives NULL rather than an error.
      return new TypedResult(VALUE_TYPE.NULL);
    }

    public Term(ExpressionEvaluate o1, OPERATOR op, ExpressionEvaluate o2)
    {
      this.o1 = o1;
      this.op = op;
      this.o2 = o2;
    }
  }
  
  public enum SYSTEM_VALUE
  {
    INTERVAL("__interval"), STATINTERVAL("__statinterval");

    private String id;

    public String toString()
    {
      return id;
    }

    SYSTEM_VALUE(String id)
    {
      this.id = id;
    }

    /**
     * Matches the exact token text, such as "__interval"; any other text fails when the factory
     * builds the node.
     */
    public static SYSTEM_VALUE getSystemValue(String systemValue) throws ParseException
    {
      for (SYSTEM_VALUE s : values())
      {
        if (s.id.equals(systemValue))
        {
          return s;
        }
      }
      throw new ParseException("Illegal system value: " + systemValue);
    }
  }

  public class SystemValue
    implements ExpressionEvaluate
  {
    SYSTEM_VALUE    systemValue;

    /**
     * Yields a NUMBER holding null when the interval is unknown; the next operator treats that as
     * NULL.
     */
    public TypedResult evaluate(StatContext lookup)
    {
      Integer val = (systemValue ==SYSTEM_VALUE.INTERVAL)?
        lookup.getInterval() : lookup.getStatInterval();

      Double ret = (val != null)? Double.valueOf(val) : null;
      return new TypedResult(VALUE_TYPE.NUMBER, ret);
    }

    public SystemValue(String systemValue) throws ParseException
    {
      this.systemValue = SYSTEM_VALUE.getSystemValue(systemValue);
    }

    public SYSTEM_VALUE getSystemValue()
    {
      return this.systemValue;
    }
  }

  public class Factor
    implements ExpressionEvaluate
  {
    FACTORTYPE         type;
    String             token;
    ExpressionEvaluate s;
    SimpleExpr         expression;

    private Factor(FACTORTYPE type)
    {
      this.type = type;
    }

    public Factor(FACTORTYPE type, String token)
    {
      this(type);
      this.token = token;
    }

    public Factor(FACTORTYPE type, ExpressionEvaluate s)
    {
      this(type);
      this.s = s;
    }

    /**
     * Turns leaf tokens into typed values; a STRING_EXPR factor passes straight through to its
     * sub-expression.
     */
    public TypedResult evaluate(StatContext lookup) throws ParseException
    {
      switch (type)
      {
        case LITERAL :
        {
          String s = token;
          s = wash(s);
          int len = s.length();
          // Drops the first and last characters of the washed token, which are the enclosing
          // quotes.
          return new TypedResult(VALUE_TYPE.STRING_LITERAL, s.substring(1, len - 1));
        }
        case NUMBER :
        {
          double d = Double.parseDouble(token);
          return new TypedResult(VALUE_TYPE.NUMBER, d);
        }

        case STRING_EXPR :
        {
          return this.s.evaluate(lookup);
        }

        default :
        {
          throw new ParseException("illegal node: " + type.toString());
        }
      }
    }
  }
  
  public class Id
    implements ExpressionEvaluate
  {
    String         colName;
    int            numLeadUS;
    String         index = null;

    /**
     * The index literal is washed and unquoted once here, so every evaluation compares rows
     * against the bare text.
     */
    public Id(String colName, int numLeadUS, String index) throws ParseException
    {
      this.colName = colName;
      this.numLeadUS = numLeadUS;

      if (index != null)
      {
        String s = index;
        s = wash(s);
        int len = s.length();
        this.index = s.substring(1, len - 1);
      }
    }

    public TypedResult evaluate(StatContext lookup) throws ParseException
    {
      // The depth comes from the underscores and the row from the per-row key or this index, as
      // chosen in StatContext.getValueRow.
      List<Object> valRow = lookup.getValueRow(numLeadUS, index);
      // colPos was filled by getStatContext before the tree is walked, so every parsed column name
      // has an entry.
      Integer colind = colPos.get(colName);

      Object val = null;
      if(valRow == null)
      {
        System.out.println("Could not find row for "+index+" with "+numLeadUS+" underscores");
        if(missingRowDefValue == null)
        {
          return null;
        }
        val = missingRowDefValue;
      }
      else
      {
        val = valRow.get(colind);
      }

      if( val instanceof Double)
      {
        return new TypedResult(VALUE_TYPE.NUMBER, val);
      }
      else if(val instanceof Long)
      {
        // Long and Integer values become Double NUMBER results; a String becomes a STRING_LITERAL.
        return new TypedResult(VALUE_TYPE.NUMBER, Double.valueOf(String.valueOf((Long)val)));
      }
      else if(val instanceof Integer)
      {
        return new TypedResult(VALUE_TYPE.NUMBER, Double.valueOf(String.valueOf((Integer)val)));
      }
      else if(val instanceof String)
      {
        return new TypedResult(VALUE_TYPE.STRING_LITERAL, val);
      }
      else
      {
        // Values of other types give a null result, which operators treat as NULL.
        return null;
      }
    }
  }

  /**
   * Narrows Evaluate to nodes that evaluate against a StatContext; the factory methods cast parsed
   * operands to this type.
   */
  public static interface ExpressionEvaluate
    extends Evaluate
  {
    public TypedResult evaluate(StatContext lookup) throws ParseException;
  }

}
