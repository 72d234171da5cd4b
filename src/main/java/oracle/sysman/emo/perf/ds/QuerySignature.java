package oracle.sysman.emo.perf.ds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emo.perf.hist.Condition;

/**
 * A QuerySignature defines the circumstance-dependent form that a command should
 * take, together with the shape of its parameters and of the values it returns.
 * <p>
 * The <code>getCommand</code> method returns the textual form of the query; overrides registered
 * with <code>addOverride</code> replace the default command when their Condition holds for the
 * supplied circumstances.
 * <p>
 * Fields are separated into buckets by type:  doubles (floating point), longs (integral),
 * strings, keys, and times (integral or date-oriented time values).  Several type codes
 * can map to the same bucket.
 * <p>
 * Parameters and return values are referenced using zero-based positional sequence numbers:  for
 * example, the first return value is referenced as 0.  Each field also has a type-local position,
 * its index among the fields of the same bucket, which can be retrieved using the
 * <code>_getTypelocalReturnPos</code> methods.
 * <p>
 * Optionally, the return fields may be given names, supplied in the order in which
 * the fields appear in the query.
 */
public class QuerySignature
{
  /**
   * One entry per declared field, holding its type code and its index within its bucket. Arrays of
   * these are built once in the constructor and stay fixed afterward.
   */
  protected class StructuredListField {

    /**
     * The type description for this instance.
     */
    protected short m_type;

    /**
     * The type-local offset (sequence number) of this instance, 0-based.  
     */
    protected int m_typelocalPos;

    /**
     * Main entry point for StructuredListField constructor
     * @param type the short field type to establish
     * @param typelocalPos the int type-local position (0-based) of this field in the list
     */
    public StructuredListField (final short type, final int typelocalPos)
    { m_type = type; m_typelocalPos = typelocalPos; }

    /**
     * Gets the type of this StructuredListField
     * @return short type
     */
    public short getType()
    { return m_type; }

    /**
     * Gets the type-local position of this StructuredListField.  The position is
     * 0-based by type, that is, counting the number of
     * items that precede this field <i>of that same type</i>.
     * @return int type-local position of this StructuredListField
     */
    int _getTypelocalPos()
    { return m_typelocalPos; }
  }

  /**
   * A variant of StructuredListField that pairs a type with an associated name.
   */
  protected class NamedStructuredListField
    extends StructuredListField
  {
    /**
     * The String name associated with this field
     */
    protected String m_name;

    /**
     * Main entry point for NamedStructuredListField constructor
     * @param type the type for this field
     * @param typelocalPos the type-local position of the field
     * @param name its associated name
     */
    public NamedStructuredListField (final short type, final int typelocalPos, final String name)
    { super (type, typelocalPos);
      m_name = name;  }

    /**
     * Gets the String name associated with this field
     * @return String name of this NamedStructuredListField
     */
    public String getName()
    { return m_name; }
  }  /* end NamedStructuredListField */

  /**
   * The default command text that corresponds to this query signature.
   */
  protected final String m_command;

  /**
   * The list of Condition objects that, if they match prevailing circumstances, cause a
   * case-specific override of the default command.
   */
  protected final List m_conditions;

  /**
   * The Map that associates conditions with explicit overridden commands.
   */
  protected final Map m_alternatives;

  /**
   * Internal array of data about parameter fields associated with the default command.
   * Unlike the return fields, these fields are unnamed and positionally dependent.
   */
  protected final StructuredListField [] m_paramFields;

  /**
   * Internal array of data about fields associated with the default command.
   * Each array element corresponds to a field value declared in the command itself.
   */
  protected final StructuredListField [] m_returnFields;

  /**
   * Same as the main entry point, but without support for retrieved value field names.
   * @see #QuerySignature(String, short[], short[], String[])
   */
  public QuerySignature (final String command, final short [] paramTypes, final short [] returnTypes)
  { m_command = command;
    // With no names, only position-based lookups work; name-based lookups return TYP_NONE or -1.
    m_paramFields = _encodeFields (paramTypes);
    m_returnFields = _encodeFields (returnTypes);
    m_conditions = new LinkedList();
    m_alternatives = new HashMap();
  }

  /**
   * Main entry point.
   * @param command String that represents the query
   * @param paramTypes an array that defines input bind parameter types in the same order by position
   * as they are presented to the underlying implementation
   * @param returnTypes an array that defines return value types by position as they are accessed
   * from the underlying implementation
   * @param returnNames an array that assigns string-based names to each field
   */
  public QuerySignature (final String command, 
                         final short [] paramTypes,
                         final short [] returnTypes,
                         final String [] returnNames)
  { m_command = command;
    m_paramFields = _encodeFields (paramTypes);
    // If returnTypes and returnNames differ in length, or either is null, the return fields come
    // out empty and every return-field lookup sees zero fields.
    m_returnFields = _encodeFields (returnTypes, returnNames);
    m_conditions = new LinkedList();
    m_alternatives = new HashMap();
  }

  /**
   * Gets the command String.  The implementation determines
   * which variant of the command to return consistent with the presented circumstances.
   * @param circumstances object that represents the context in effect, or null for the
   * default command
   * @return String representing the appropriate command to execute
   */
  public String getCommand (final Object circumstances)
  { String command = m_command;
    // A null circumstances object skips every override and returns the default command.
    if (circumstances != null) {
      final Iterator overrideIter = m_conditions.iterator();
      Condition condition;
      while (overrideIter.hasNext())
      { condition = (Condition)overrideIter.next();
        // Conditions are tried in the order they were added, and the first one that holds wins.
        // Later overrides apply only when no earlier condition holds.
        if (condition.holds (circumstances)) {
          command = (String)m_alternatives.get (condition);
          break; }
      }
    }
    return command;
  }

  /**
   * Gets the command String assuming default conditions in effect
   * @return String representing the appropriate command to execute
   */
  public String getCommand ()
  { return getCommand (null); }

  /**
   * Gets the types for input bind parameters.  You must step through the array positionally
   * to properly map the values.
   * @return short array in which each value is a type specifier representing the
   * parameter, in the positional order in which they must be set
   */
  public short [] getParamTypes()
  { final short [] paramTypes = new short [m_paramFields.length];
    for (int paramTypeI = 0; paramTypeI < paramTypes.length; paramTypeI ++) {
      paramTypes [paramTypeI] = m_paramFields [paramTypeI].getType(); }
    return paramTypes;
  }

  /**
   * Gets the types for returned values.  You must step through the array positionally
   * to properly map the values.
   * @return short array in which each value is a type specifier representing the
   * result value, in the positional order in which they must be queried
   */
  public short [] getReturnTypes()
  { final short [] returnTypes = new short [m_returnFields.length];
    for (int returnTypeI = 0; returnTypeI < returnTypes.length; returnTypeI ++) {
      returnTypes [returnTypeI] = m_returnFields [returnTypeI].getType(); }
    return returnTypes;
  }

  /**
   * Adds an override command that is used under specified circumstances
   * @param condition Condition object representing the circumstances for this override
   * @param alternativeCommand the String command that is used if they hold
   */
  public void addOverride (final Condition condition, final String alternativeCommand)
  { if (condition != null && alternativeCommand != null) {
      // Removing before adding keeps each condition in the list once. Re-registering a condition
      // moves it to the end, so it then has the lowest priority.
      m_conditions.remove (condition);  /* Move to the end of the list */
      m_conditions.add (condition);
      // The map lookup in getCommand depends on the Condition's equals and hashCode agreeing with
      // the list removal above.
      m_alternatives.put (condition, alternativeCommand); }
  }

  /**
   * Gets the short type for a field identified by its unique name.  Helper to the <code>DataSource</code>
   * tools and components.
   * @param returnName name of the field whose type is to be retrieved
   * @return short type, or QueryConstants.TYP_NONE if no such field can be identified
   */
  short _getReturnType (String returnName) 
  { return _decodeType (m_returnFields, returnName); }

  /**
   * Gets the short type for a field identified by its 0-based position.  Helper to the
   * <code>DataSource</code> tools and components.
   * @param returnPos position of the field whose type is to be retrieved
   * @return short type
   */
  short _getReturnType (final int returnPos) 
  { return _decodeType (m_returnFields, returnPos); }

  /**
   * Gets the type-local returnPos for the field associated with the specified name.  A type-local
   * position specifies the offset of a field within all the fields of their type.
   * @param returnName name of a field whose type-local position is to be retrieved
   * @return int offset, or -1 if the field could not be successfuly matched
   */
  int _getTypelocalReturnPos (final String returnName)
  { return _decodeTypelocalPos (m_returnFields, returnName); }

  /**
   * Gets the type-local returnPos for the field at the specified position.  A type-local
   * position specifies the offset of a field within all the fields of their type.
   * @param returnPos 0-based position of a field whose type-local position is to be retrieved
   * @return int offset
   */
  int _getTypelocalReturnPos (final int returnPos)
  { return _decodeTypelocalPos (m_returnFields, returnPos); }

  /**
   * Gets type-local positions for the fields associated with the specified names.  A type-local
   * position specifies the offset of a field within all the fields of their type.  A name 
   * that cannot be matched results in a -1 value for that name's position
   * in the array result.
   * @param returnNames array of string names whose associated type-local positions are to be retrieved
   * @return int offset array, corresponding by position to the supplied names, or null
   *   if the supplied name array argument is null
   */
  int [] _getTypelocalReturnPos (final String [] returnNames)
  { int [] typelocalReturnPos = null;
    // A null names array gives a null result, not an empty array.
    if (returnNames != null) {
      typelocalReturnPos = new int [returnNames.length];
      for (int nameI = 0; nameI < returnNames.length; nameI ++) {
        typelocalReturnPos [nameI] = _decodeTypelocalPos (m_returnFields, returnNames [nameI]); } }
    return typelocalReturnPos;
  }

  /**
   * Gets type-local positions for the fields associated with the specified positions.  A type-local
   * position specifies the offset of a field within all the fields of their type.
   * @param returnPos array of 0-based positions whose associated type-local positions are to be retrieved
   * @return int offset array, corresponding by position to the supplied positions, or null
   *   if the supplied position array argument is null
   */
  int [] _getTypelocalReturnPos (final int [] returnPos)
  { int [] typelocalReturnPos = null;
    if (returnPos != null) {
      typelocalReturnPos = new int [returnPos.length];
      for (int posI = 0; posI < returnPos.length; posI ++) {
        typelocalReturnPos [posI] = _decodeTypelocalPos(m_returnFields, returnPos [posI]); } }
    return typelocalReturnPos;
  }

  /**
   * Gets the type-local parameter position index for the parameter at the specified position.  The 
   * type-local position is numbered with respect to the number of fields of the same type as this one.
   * @param paramPos 0-based position of the parameter whose type-local offset is to be retrieved
   * @return int type-local offset
   */
  int _getTypelocalParamPos (final int paramPos)
  { return _decodeTypelocalPos (m_paramFields, paramPos); }

  /**
   * Gets a count of the number of return fields that match the supplied type, useful when 
   * it is necessary to write to a set of values based on their type
   * @param type short type to search for
   * @return int count of matching types
   */
  int _getReturnTypeCount (final short type)
  { int count = 0;
    for (int fieldI = 0; fieldI < m_returnFields.length; fieldI ++) {
      // Matching uses the exact type code, so TYP_TIME_INTEGER and TYP_TIME_DATE are counted apart
      // even though they share the time bucket.
      if (m_returnFields [fieldI].getType() == type) count ++; }
    return count;
  }

  /**
   * Gets the number of key fields among the return fields
   */
  int _getKeySize()
  { return _getReturnTypeCount (QueryConstants.TYP_KEY_STRING); }

  /**
   * Encodes the array of StructuredListFields for the specified array of short types.  No names are 
   * assigned to the fields, so queries do not support name-based access to those fields
   * @param types an array of short values, each value containing a QueryConstants-defined type
   * @return StructuredListField array in which each field corresponds by position to the supplied type
   */
  private StructuredListField [] _encodeFields (final short [] types)
  { 
    final StructuredListField [] fields;
    if (types != null) {
      // The counters are one-element arrays so that "current" can point at whichever bucket's
      // counter is being advanced.
      final int [] doubles = new int [] {0};
      final int [] longs = new int [] {0};
      final int [] strings = new int [] {0};
      final int [] keys = new int [] {0};
      final int [] times = new int [] {0};
      fields = new StructuredListField [types.length];
      int [] current;
      for (int typeI = 0; typeI < types.length; typeI ++) {
        current = null;
        switch (types [typeI]) {

          // Each bucket keeps its own running counter, and the post-increment gives each field the
          // count seen before it. For example, types {INTEGER, FLOAT, INTEGER} give type-local
          // positions 0, 0, 1.
          case QueryConstants.TYP_BASE_INTEGER: { current = longs; break; }
          case QueryConstants.TYP_BASE_FLOAT: { current = doubles; break; }
          case QueryConstants.TYP_KEY_STRING: { current = keys; break; }
          case QueryConstants.TYP_BASE_STRING: { current = strings; break; }
          // Both time types share one counter, so an integer time and a date time are numbered in
          // a single sequence.
          case QueryConstants.TYP_TIME_INTEGER: case QueryConstants.TYP_TIME_DATE: { current = times; break; } }
        // An unknown type code, including TYP_NONE, leaves its slot null. Later position-based
        // lookups on that slot would then fail on the null entry.
        if (current != null) {
          fields [typeI] = new StructuredListField (types [typeI], current [0] ++); } } }
    else { 
      // Null types give an empty field array, so a signature can declare no parameters or no
      // returns.
      fields = new StructuredListField [0]; }
    return fields;
  }

  /**
   * Generates a NamedStructuredListField array to back an instance of this class, with the specified
   * explicitly named return items.  <b>The position of an item also determines its place in the
   * corresponding bucketed storage for retrieved items</b>:  thus, for example, any integral field
   * (type QueryConstants.TYP_BASE_INTEGER) that
   * occurs BEFORE another one in the supplied arrays will be the first one captured by the
   * <code>getLong</code> method.  The numbering starts at 0.
   * @param types an array of short values, each value containing a QueryConstants-defined type
   * @param names an array of string values, each representing a name; the value
   *   in each position <i>corresponds by position</i> to the same element in the types array
   * @return a NamedStructuredListField array in which each position corresponds by position to
   *    the corresponding value in the types array
   */
  private NamedStructuredListField [] _encodeFields (final short [] types, final String [] names)
  { 
    final NamedStructuredListField [] fields;
    // Names must match types one-to-one; otherwise no named fields are built at all.
    if (types != null && names != null && (types.length == names.length)) {
      final int [] doubles = new int [] {0};
      final int [] longs = new int [] {0};
      final int [] strings = new int [] {0};
      final int [] keys = new int [] {0};
      final int [] times = new int [] {0};
      fields = new NamedStructuredListField [types.length];
      int [] current;
      for (int typeI = 0; typeI < types.length; typeI ++) {
        current = null;
        switch (types [typeI]) {

          case QueryConstants.TYP_BASE_INTEGER: { current = longs; break; }
          case QueryConstants.TYP_BASE_FLOAT: { current = doubles; break; }
          case QueryConstants.TYP_KEY_STRING: { current = keys; break; }
          case QueryConstants.TYP_BASE_STRING: { current = strings; break; }
          case QueryConstants.TYP_TIME_INTEGER: case QueryConstants.TYP_TIME_DATE: { current = times; break; } }
        if (current != null) {
          // Names are only stored here and are never checked for duplicates; name lookup returns
          // the first field with a matching name.
          fields [typeI] = new NamedStructuredListField (types [typeI], current [0] ++, names [typeI]); } } }
    else { 
      fields = new NamedStructuredListField [0]; }
    return fields;
  }

  /**
   * Gets the QueryConstants type (short) for the field at the supplied position
   * @param pos 0-based position
   * @return short type of the field at that position
   */
  private short _decodeType (StructuredListField [] fields, int pos)
  { return fields [pos].getType(); }

  /**
   * Gets the QueryConstants type (short) for the field matching the supplied name.
   * @param name String name of field to whose type is to be retrieved
   * @return short type of the matching field, or QueryConstants.TYP_NONE if the retrieval attempt fails
   */
  private short _decodeType (StructuredListField [] fields, String name)
  { short type = QueryConstants.TYP_NONE;
     // Name lookup works only on the array built by the named constructor; an array of plain
     // fields always yields TYP_NONE.
     if (fields instanceof NamedStructuredListField [] && name != null) {
      NamedStructuredListField field;
      for (int typeI = 0; typeI < fields.length; typeI ++) { 
        field = ((NamedStructuredListField [])fields)[typeI];
        // name.equals is called on the argument, so a null field name simply fails to match and
        // causes no error.
        if (name.equals (field.getName())) {
          type = field.getType();
          break; } } }

    return type;
  }

  /**
   * Gets the type-local position for the field matching the supplied name.  Only named fields
   * can be matched.  The numbering starts at 0.
   * @param fields array of StructuredListField instances in which to search
   * @param name String name of field to whose type-local position is to be retrieved
   * @return int offset of matching field, or -1 if no field matches
   */
  private int _decodeTypelocalPos (StructuredListField [] fields, String name)
  { int typelocalPos = -1;
     if (fields instanceof NamedStructuredListField [] && name != null) {
      NamedStructuredListField field;
      for (int typeI = 0; typeI < fields.length; typeI ++) { 
        field = ((NamedStructuredListField [])fields)[typeI];
        if (name.equals (field.getName())) {
          // The match is by name only, so two fields of different types with the same name resolve
          // to the earlier one.
          typelocalPos = fields [typeI]._getTypelocalPos();
          break; } } }
    return typelocalPos;
  }

  /**
   * Gets the type-local position for the field positioned by the position argument.  The result
   * represents the position of this field <i>as if it were the one and only field of its type</i>.
   * The numbering starts at 0.
   * @param fields array of StructuredListField instances in which to search
   * @param pos int position of the field whose corresponding offset is to be retrieved
   * @return int offset of field numbered by pos, presumed 0-based at array level
   */
  private int _decodeTypelocalPos (final StructuredListField [] fields, final int pos)
  { return fields [pos]._getTypelocalPos(); }
}
