package oracle.sysman.emo.util.data;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Provides data for the data field attributes table. Implements the
 * <code>TwoDDataSource</code> interface. Is an extension of the
 * <code>UIXDataSource</code> class.
 */
public class LoadFieldAttributesDS extends UIXDataSource
   implements TwoDDataSource
{
   // Member Variables

   /**
    * LoadBean instance.
    */
   private LoadBean m_loadBean;


   /**
    * Holds error messages.
    */
   private String[][] m_messages;

   /**
    * Holds error message types.
    */
   private String[][] m_messageTypes;


   // Column Indexes

   protected static final int FIELD_COL_IDX = 0;
   protected static final int NAME_COL_IDX  = 1;
   protected static final int TYPE_COL_IDX  = 2;
   protected static final int START_COL_IDX = 3;
   protected static final int LENGTH_COL_IDX  = 4;
   protected static final int NULLIF_COL_IDX  = 5;
   protected static final int DEFAULTIF_COL_IDX  = 6;
   protected static final int ORIG_START_COL_IDX = 7;
   protected static final int ORIG_LENGTH_COL_IDX = 8;

   private static final int NUM_COLS = 9;


   // Column types

   private static int[] m_colTypes={
            0, // Field
            0, // Name
            0, // Type
            0, // Start
            0, // Length
            0, // Nullif
            0, // Default if
            0, // Original start
            0  // Original length
};


    /**
     * This no value constant can be used to determine if a members value has
     * been specified.
     */
    public static final int NO_VALUE = -1;


    /**
     * Stores the highest data field index for the records.
     */
    private int m_highestDataFieldIdx = NO_VALUE;


   /** Constructor. */
   public LoadFieldAttributesDS(LoadBean loadBean) {

      // Pass on the number of columns.

      super(NUM_COLS);

      // Store the LoadBean reference.

      m_loadBean = loadBean;
   }


   /**
    * Initialize the data in the data source.
    *
    * @param rows A list of data rows.
    *
    */
   public void initialize(List rows) {

      // Rows must be added before setDataAt is called for them. Because of this,
      // initializeMessages runs only after all rows exist, so the message arrays match
      // getLength().
      addRows(rows.size());

      // Set the field and column name values.

      int start = 1;

      // The rows are expected to hold at least three strings each: name, type and length. The
      // row's position becomes its field number, and each start column follows from the lengths
      // before it. For example, lengths 5, 3 and 4 give starts 1, 6 and 9.
      for (int i=0; i<rows.size(); i++) {

         String[] row = (String[])rows.get(i);

         setDataAt(i, FIELD_COL_IDX, Integer.toString(i+1));
         setDataAt(i, NAME_COL_IDX, row[0]);
         setDataAt(i, TYPE_COL_IDX, row[1]);
         setDataAt(i, START_COL_IDX, Integer.toString(start));
         setDataAt(i, LENGTH_COL_IDX, row[2]);
         setDataAt(i, NULLIF_COL_IDX, "");
         setDataAt(i, DEFAULTIF_COL_IDX, "");

         // Hidden meta data.
         setDataAt(i, ORIG_START_COL_IDX, Integer.toString(start));
         // The original start and length are kept in hidden columns so that resetStartAndLength
         // can restore them after edits.
         setDataAt(i, ORIG_LENGTH_COL_IDX, row[2]);

         // Increment for next pass.
         start+=Integer.decode(row[2]).intValue();
      }

      // Reset error messages mapping data structures.

      initializeMessages();


      // Set the show all flag to false.

      setShowAll(false);
   }


   /**
    * Initializes the size of the error messages and messages type mappings.
    */
   private void initializeMessages() {

      // Make room to store an error message and its type for each cell.

      m_messages = new String[getLength()][NUM_COLS];
      // These arrays are sized from the row count at the time of the call. Any later change to the
      // row count needs another call before selectValue reads messages by row.
      m_messageTypes = new String[getLength()][NUM_COLS];

      // Initialize them all to the empty string.

      for (int i=0; i<getLength(); i++) {

         for (int j=0; j<NUM_COLS; j++) {

            // Empty strings rather than nulls are stored, so selectValue always returns a string
            // for a message or its type.
            m_messages[i][j] = "";
            m_messageTypes[i][j] = "";
         }
      }
   }

   /**
    * This convenience method validates the data within the data source. The
    * errors parameter is a Hashtable. For each column with erroneous data
    * this hashtable is populated with a key of the column name and the value of
    * the error message. This method calls the second version of validate,
    * <code>validate(Hashtable errors, boolean validateHighestDataFieldIdx)</code>,
    * setting the validateHighestDataFieldIdx parameter to <code>false</code>.
    *
    * @param errors Hashtable of erroneous columns.
    *
    */
   public void validate(Hashtable errors) {

      validate(errors, false);
   }

   /**
    * This method validates the data within the data source. The errors parameter
    * is a <code>Hashtable</code>. For each column with erroneous data this hashtable
    * is populated with a key of the column name and the value of the error message.
    * <p>
    * This method has a validateHighestDataFieldIdx parameter that determines
    * whether the field number column is checked against the highest data field index.
    * @param errors      <code>Hashtable</code> of erroneous columns.
    * @param validateHighestDataFieldIdx If <code>true</code> field numbers may not
    *                                    exceed the highest data field index.
    */

   protected void validate(Hashtable errors, boolean validateHighestDataFieldIdx) {

      // Reset error messages.

      initializeMessages();

      // Keep track of the highest field index and
      // duplicates.

      int highestDataFieldIdx = NO_VALUE;
      int[] duplicateIdxs = null;

      // In delimited format only the field column is checked. In fixed format only start and
      // length are checked.
      if (m_loadBean.getDataFileFormat().equals("CHARACTER_DELIMITED")) {

         // Use the highest data field index as the maximum field
         // number if requested.

         highestDataFieldIdx = validateHighestDataFieldIdx ? getHighestDataFieldIdx() : NO_VALUE;

         // Create an array to hold the fields to validate
         // for duplicates.

         int highestFieldIdx = getHighestFieldIdx();


         // We cannot allow updates if the field column contains no value.

         if (highestFieldIdx==NO_VALUE) {

            // Set the field and error message type to store the message and indicate an error.

            String error = m_loadBean.getLoadMessage("FIELD_NO_VALUE_ERROR");
            // This message is attached to the first row because no row has a field value to attach
            // it to.
            if (getLength() > 0) {
               m_messages[0][FIELD_COL_IDX] = error;
               m_messageTypes[0][FIELD_COL_IDX] = "error";
            }

            // Populate the errors hashtable.

            errors.put(m_loadBean.getLoadMessage("FIELD"),error);

            // Returning early skips all other column checks, including the NULLIF and DEFAULTIF
            // checks.
            return;
         }

         // Initialize the array to keep track of duplicates.

         duplicateIdxs = new int[highestFieldIdx];
         // NO_VALUE marks a field number that has not been seen yet.
         for (int i=0; i<duplicateIdxs.length; i++) {

            duplicateIdxs[i]=NO_VALUE;
         }

      }

      // Iterate through each row validating each column.

      for (int i=0; i<getLength(); i++) {


         // Validate the start and length columns if the field format is fixed.

         if (!m_loadBean.getDataFileFormat().equals("CHARACTER_DELIMITED")) {

            // Validate start column.

            validateIntegerValue(i, START_COL_IDX, "START", errors, 1, NO_VALUE, null, true);

            String data = (String)getDataAt(i, START_COL_IDX);

            // Length may be left empty only when start is empty as well. A filled start with an
            // empty length reaches the minimum check and is reported.
            boolean noValueAllowed = (data == null || data.equals("")) ? true : false;


            // Validate length column.

            validateIntegerValue(i, LENGTH_COL_IDX, "LENGTH", errors, 1, NO_VALUE, null, noValueAllowed);
         }

         // Validate the field column if the format is delimited.

         else {

             // Validate column.

             validateIntegerValue(i, FIELD_COL_IDX, "FIELD", errors, 1, highestDataFieldIdx, duplicateIdxs, true);
         }

         // Validate the nullif and defaultif columns

         validateOperatorClause(i, NULLIF_COL_IDX, "NULLIF", errors);
         // Operator clauses are checked in both formats. A valid clause may be rewritten into a
         // normalized form in the cell.
         validateOperatorClause(i, DEFAULTIF_COL_IDX, "DEFAULTIF", errors);
      }
   }


   /**
    * Validates a column that is intended to be an integer. If present, the value stored in the column
    * is converted to an integer, compared to the specified minimum value and, if necessary, compared to the
    * specified maximum value. If the value is invalid the error collection is updated. An empty column is
    * only checked if <code>noValueAllowed</code> is <code>false</code>.  Duplicates values are disallowed.
    *
    * @param  row The row within the data source in which the column is located.
    * @param  col The column within the data source in which the column is located.
    * @param  messageID The message ID used to get the localized column name.
    * @param  errors The <code>Hashtable</code> which stores all the problems found
    *         during the validation process using the localized column name as the key and
    *         the error message as the value.
    * @param  min The minimum value of the column.  A value of <code>NO_VALUE</code>
    *             indicates that minimum is not applicable.
    * @param  max The maximum value of the column.  A value of <code>NO_VALUE</code>
    *             indicates that maximum is not applicable.
    * @param  dups An integer array that contains all previous values of a particular
    *            column.  A value of <code>NO_VALUE</code> indicates the array
    *             is initialized to the maximum number of possible values, which all
    *             have the value of <code>NO_VALUE</code>.  More than one instance
    *             of a value raises an error.  A value of <code>null</code>
    *             indicates that duplicate error checking is not applicable.
    * @param  noValueAllowed If <code>true</code> the ideal no value of
    *                       <code>NO_VALUE</code> is allowed.
    */
   private void validateIntegerValue(int row, int col, String messageID, Hashtable errors, int min, int max,
                                     int[] dups, boolean noValueAllowed) {

      int value = NO_VALUE;
      boolean notNoValue = false;
      try {

         // Retrive the column and convert to an integer if one was specified.

         String data = (String)getDataAt(row, col);
         if (data == null || data.equals("")) {return;}

         value = Integer.parseInt(data);

         // Check for valid "no value" value.

         if(value == NO_VALUE) {notNoValue = true;}
      }
      catch (NumberFormatException nfe) {

         // A value that is not a number is reported as below the minimum.
         notNoValue = true;
      }
      finally {

         // Do nothing if no value is allowed or specified.

         if (value != NO_VALUE || !noValueAllowed || notNoValue) {

            // Check for valid minimum.

            if (value < min && min != NO_VALUE) {

               // Every caller passes a minimum of 1, so the "greater than zero" message is the one
               // shown in practice.
               String error =  min == 0 ?
                   m_loadBean.getLoadMessage("SPECIFY_NON_NEGATIVE_INTEGER")
                 : m_loadBean.getLoadMessage("SPECIFY_INTEGER_GREATER_THAN_ZERO");


               // Set the field and error message type to store the message and indicate an error.

               m_messages[row][col] = error;
               m_messageTypes[row][col] = "error";

               // Populate the errors hashtable.

               errors.put(m_loadBean.getLoadMessage(messageID), error);
            }

            // Check for valid maximum.

            else if (value > max && max != NO_VALUE) {

                MessageFormat msgFmt=new MessageFormat(
                            m_loadBean.getLoadMessage("FIELD_MAX_ERROR"));
                Object[] args={String.valueOf(max)};

               String error = msgFmt.format(args);

               // Set the field and error message type to store the message and indicate an error.

               m_messages[row][col] = error;
               m_messageTypes[row][col] = "error";

               // Populate the errors hashtable.

               errors.put(m_loadBean.getLoadMessage(messageID), error);
            }

            // Check for duplicates.

            if (dups != null && value>0) {

               // The array is sized to the highest field number, so any positive field number maps
               // to a valid slot at value-1.
               int dup = dups[value-1];

               if (dup != NO_VALUE) {

                  String error = m_loadBean.getLoadMessage("FIELD_DUP_ERROR");


                  // Set the field and error message type to store the message and indicate an error.

                  m_messages[row][col] = error;
                  m_messageTypes[row][col] = "error";

                  // Populate the errors hashtable.

                  errors.put(m_loadBean.getLoadMessage(messageID), error);
               }

               // Only the second and later rows that use the same field number are marked. The
               // first row that used the number stays clean.
               dups[value - 1] = value;
            }
         }
      }
   }


   /**
    * Validates a column that is intended to contain a <code>NULLIF</code> or
    * <code>DEFAULTIF</code> clause's operator and value.  If present the value
    * stored in the column is validated.  If the value that is invalid the error
    * collection is update.
    *
    * This method checks the a value to determine if it valid.
    * <ul>
    * <li>The value must start with <code>=</code> or <code>!=</code>.</li>
    * <li>The value may be <code>BLANKS</code> or must be surrounded with (single or double) quotes.</li>
    * <li>The value may also contain a 'x' (or 'X') prefix indicating that
    *     the string contains hexadecimal characters.</li>
    * </ul>
    *
    * @param  row The row within the data source in which the column is located.
    * @param  col The column within the data source in which the column is located.
    * @param  messageID The message ID used to get the localized column name.
    * @param  errors The <code>Hashtable</code> which stores all the problems found
    *         during the validation process using the localized column name as the key and
    *         the error message as the value.
    */
   private void validateOperatorClause(int row, int col, String messageID, Hashtable errors) {

      // Get the operator clause and do nothing if a valid value is not present.

      String operatorClause = (String)getDataAt(row, col);
      if (operatorClause == null || operatorClause.equals("")) {return;}

      String value=null;
      String operator=null;
      // A clause that begins with "==" is taken as "=" followed by the value "=...". That value
      // then fails the quote check further down.
      if (operatorClause.substring(0, 1).equals("=")){

           // Get the value stored in the column.

         value = operatorClause.substring(1).trim();
         // setDataAt has already trimmed the cell, but a clause made only of the operator and
         // spaces leaves an empty value here.
         if (value==null ||
             (value!=null && value.equals(""))) {

            m_messages[row][col] =
                m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS");
            m_messageTypes[row][col]="error";

            // Populate the errors hashtable.

            errors.put(m_loadBean.getLoadMessage(messageID),
                m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS"));
            return;
         }
         operator = "=";
      }
      else
      if (operatorClause.startsWith("!=")) {
           // Get the value stored in the column.

         value = operatorClause.substring(2).trim();
         if (value==null ||
             (value!=null && value.equals(""))) {

            m_messages[row][col] =
                m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS");
            m_messageTypes[row][col]="error";

            // Populate the errors hashtable.

            errors.put(m_loadBean.getLoadMessage(messageID),
                m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS"));
            return;
         }
         operator = "!=";
      }
      else {

         // The data in the column must start with an equal sign.

         m_messages[row][col] =
             m_loadBean.getLoadMessage("MUST_START_WITH_EQUAL_SIGN");
         m_messageTypes[row][col]="error";

         // Populate the errors hashtable.

         errors.put(m_loadBean.getLoadMessage(messageID),
             m_loadBean.getLoadMessage("MUST_START_WITH_EQUAL_SIGN"));
         return;
      }

      // BLANKS is accepted and stored in upper case.
      if (value.equalsIgnoreCase("BLANKS")) {

         // The stored form drops any spaces after the operator. For example, "!= blanks" becomes
         // "!=BLANKS".
         setDataAt(row,
                   col,
                   new String(operator + "BLANKS"));
         return;
      }

      String quotedValue=null;
      boolean hexValue=false;
      // Any value beginning with x or X is taken as a hexadecimal value, so a quoted value must
      // not start with that letter.
      if (value.substring(0, 1).equalsIgnoreCase("X")) {

         // The value is a hexadecimal string.

         quotedValue = value.substring(1).trim();
         if (quotedValue==null ||
             (quotedValue!=null && quotedValue.equals(""))) {

            m_messages[row][col] =
                m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS");
            m_messageTypes[row][col]="error";

            // Populate the errors hashtable.

            errors.put(m_loadBean.getLoadMessage(messageID),
                m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS"));
            return;
         }
         hexValue = true;
      }
      else {

         quotedValue = value;
      }

      // The value must be enclosed in quotes (single or double).
      String unQuotedValue=null;
      // The quotes must match at both ends. For example, "'abc'" and "\"abc\"" pass, but "'abc\""
      // does not.
      if (quotedValue.length() > 1 &&
          ((quotedValue.startsWith("'") && quotedValue.endsWith("'")) ||
          (quotedValue.startsWith("\"") && quotedValue.endsWith("\"")))) {

         unQuotedValue =
             quotedValue.substring(1, quotedValue.length() - 1).trim();
         if (hexValue) {
            try {

               // Validate the hexadecimal character(s).

               String hexString = "0X" + unQuotedValue;
               // Integer.decode limits a hexadecimal value to the int range. For example,
               // '7FFFFFFF' is accepted, but a longer string such as '100000000' fails here. An
               // empty pair of quotes also fails here.
               Integer.decode(hexString);

               // This is valid setData and return.

               setDataAt(row, col, new String(operator + "X" + quotedValue.toUpperCase()));
               return;
            }
            catch (NumberFormatException nfe) {

               m_messages[row][col] =
                   m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS");
               m_messageTypes[row][col]="error";

               // Populate the errors hashtable.

               errors.put(m_loadBean.getLoadMessage(messageID),
                          m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS"));
               return;
            }
         }

         // This is valid setData and return.

         setDataAt(row, col, new String(operator + quotedValue));
         return;
      }
      // This is reached when the value is not enclosed in matching quotes.
      m_messages[row][col] =
         m_loadBean.getLoadMessage("SEE_HELP_FOR_VALUE_FORMATS");
      m_messageTypes[row][col]="error";
      errors.put(m_loadBean.getLoadMessage(messageID),
          m_loadBean.getLoadMessage(
                "SEE_HELP_FOR_VALUE_FORMATS"));
      return;

   }


   /**
    * Resets the start and length columns to the original values and clears
    * the error messages.
    *
    */
   public void resetStartAndLength() {

      // Reset the start and length columns.

      initializeMessages();


      for(int i=0; i<getLength(); i++) {

         // The error messages are cleared before the values are restored, so stale messages from
         // the edited values are not shown.
         setDataAt(i, START_COL_IDX, getDataAt(i, ORIG_START_COL_IDX));
         setDataAt(i, LENGTH_COL_IDX, getDataAt(i, ORIG_LENGTH_COL_IDX));
      }
   }


   /**
    * Returns the transformed version of data identified by the index specified
    * by the key parameter.
    *
    * @param pCon The rendering context.
    * @param key The index the array used to identify a particular value.
    *            This index is obtained from an expression language
    *            statement.
    */
   public Object selectValue(RenderingContext pCon, Object key) {

      Object result = null;

      // The per-row keys read m_rowIndex, the row currently being rendered in the superclass.
      if (key.equals("rowData")) {

         result = getRowData();
      }
      else if (key.equals("numRows")) {

         result = new Integer(getLength());
      }
      else if (key.equals("startIndex")) {

         result = new Integer(getStartIndex());
      }
      else if (key.equals("blockSize")) {

         // The page size of the table is fixed at ten rows.
         result = new Integer(10);
      }
      else if (key.equals("renderFieldCol")) {

         // The field column is shown only for delimited files. The start and length columns are
         // shown only for fixed files.
         if (m_loadBean.getDataFileFormat().equals("CHARACTER_DELIMITED")) {

            result = new Boolean(true);
         }
         else {

            result = new Boolean(false);
         }
      }
      else if (key.equals("fieldColumnIndex")) {

         // Column indexes are returned as strings, not as Integer objects.
         result = String.valueOf(FIELD_COL_IDX);
      }
      else if (key.equals("fieldColumn")) {

         result = getDataAt(m_rowIndex, FIELD_COL_IDX);
      }
      else if (key.equals("fieldColumnMessage")) {

         result = m_messages[m_rowIndex][FIELD_COL_IDX];
      }
      else if (key.equals("fieldColumnMessageType")) {

         result = m_messageTypes[m_rowIndex][FIELD_COL_IDX];
      }
      else if (key.equals("nameColumn")) {

         result = getDataAt(m_rowIndex, NAME_COL_IDX);
      }
      else if (key.equals("typeColumn")) {

         result = getDataAt(m_rowIndex, TYPE_COL_IDX);
      }
      else if (key.equals("renderStartCol")) {

         if (m_loadBean.getDataFileFormat().equals("CHARACTER_DELIMITED")) {

            result = new Boolean(false);
         }
         else {

            result = new Boolean(true);
         }
      }
      else if (key.equals("startColumnIndex")) {

         result = String.valueOf(START_COL_IDX);
      }
      else if (key.equals("startColumn")) {

         result = getDataAt(m_rowIndex, START_COL_IDX);
      }
      else if (key.equals("startColumnMessage")) {

         result = m_messages[m_rowIndex][START_COL_IDX];
      }
      else if (key.equals("startColumnMessageType")) {

         result = m_messageTypes[m_rowIndex][START_COL_IDX];
      }
      else if (key.equals("renderLengthCol")) {

         if (m_loadBean.getDataFileFormat().equals("CHARACTER_DELIMITED")) {

            result = new Boolean(false);
         }
         else {

            result = new Boolean(true);
         }
      }
      else if (key.equals("lengthColumnIndex")) {

         result = String.valueOf(LENGTH_COL_IDX);
      }
      else if (key.equals("lengthColumn")) {

         result = getDataAt(m_rowIndex, LENGTH_COL_IDX);
      }
      else if (key.equals("lengthColumnMessage")) {

         result = m_messages[m_rowIndex][LENGTH_COL_IDX];
      }
      else if (key.equals("lengthColumnMessageType")) {

         result = m_messageTypes[m_rowIndex][LENGTH_COL_IDX];
      }
      else if (key.equals("nullifColumnIndex")) {

         result = String.valueOf(NULLIF_COL_IDX);
      }
      else if (key.equals("nullifColumn")) {

         result = getDataAt(m_rowIndex, NULLIF_COL_IDX);
      }
      else if (key.equals("nullifColumnMessage")) {

         result = m_messages[m_rowIndex][NULLIF_COL_IDX];
      }
      else if (key.equals("nullifColumnMessageType")) {

         result = m_messageTypes[m_rowIndex][NULLIF_COL_IDX];
      }
      else if (key.equals("defaultifColumnIndex")) {

         result = String.valueOf(DEFAULTIF_COL_IDX);
      }
      else if (key.equals("defaultifColumn")) {

         result = getDataAt(m_rowIndex, DEFAULTIF_COL_IDX);
      }
      else if (key.equals("defaultifColumnMessage")) {

         result = m_messages[m_rowIndex][DEFAULTIF_COL_IDX];
      }
      else if (key.equals("defaultifColumnMessageType")) {

         result = m_messageTypes[m_rowIndex][DEFAULTIF_COL_IDX];
      }

      return result;
   }


   /**
    * Gets the number of columns.
    *
    * @return Number of columns within the data source.
    *
    */
   public int getColumnCount() {
      return NUM_COLS;
   }

   /**
    * Gets the type of the specified column.
    *
    * @param columnIndex Specifies the column index (starting at 0).
    *
    * @return Column type.
    */
   public int getColumnType(int columnIndex){
      // Every column reports type 0.
      return m_colTypes[columnIndex];
   }

   /**
    * Returns all column names (in sequence).
    *
    * This method is not implemented.
    *
    * @return Column names.
    */
   public String[] getColumnNames (){ return null; }


   /**
    * Returns column sorting status.
    *
    * This method is not implemented.
    *
    * @param columnIndex Specifies the column index (starting at 0).
    *
    * @return Column sorting status.
    */
   public int getColumnSortingStatus (int columnIndex){ return 0; }


   /**
    * Returns number of rows in the data source.
    *
    * @return Number of rows in the data source.
    */
   public int getRowCount () { return super.getLength(); }


   /**
    * Returns the value at [rowIndex, columnIndex].
    *
    * @param rowIndex    Row index (starting at 0).
    * @param columnIndex Column index (starting at 0).
    *
    * @return value.
    */
   public Object getDataAt (int rowIndex, int columnIndex) {

      return super.getDataAt(rowIndex, columnIndex);
   }


   /**
    * Replaces the value at [rowIndex, columnIndex] with the given value.
    *
    * @param rowIndex    Row index (starting at 0).
    * @param columnIndex Column index (starting at 0).
    * @param obj         Value.
    *
    */
   public void setDataAt (int rowIndex, int columnIndex, Object obj) {

      // For all string objects we will trim the value.

      if (obj instanceof String) {

         // Every stored string is trimmed, including the values set during initialization and by
         // validateOperatorClause.
         obj = ((String)obj).trim();
      }

      // Set the value.

      super.setDataAt(rowIndex, columnIndex, obj);
   }


   /**
    * Checks if the object at cell (rowIndex, colIndex) is read-only.
    * @param rowIndex    Row index (starting at 0).
    * @param columnIndex Column index (starting at 0).
    *
    * @return <code>true</code> if cell (rowIndex, colIndex) is read-only
    * else returns <code>false</code>.
    */
   public boolean isReadOnly (int rowIndex, int columnIndex){

      return super.isReadOnly(rowIndex,  columnIndex);

   }

   /**
    * This method is not implemented.
    *
    * @param rowIndex    Row index (starting at 0).
    *
    */
   public void insertRowAt(int rowIndex) { }


   /**
    * Adds the given number of rows.
    *
    * @param howMany The number of rows to add.
    *
    */
   public void addRows(int howMany) {

      super.addRows(howMany);
   }


   /**
    * This method is not implemented.
    *
    * @param rowIndex    Row index (starting at 0).
    *
    */
   public void removeRowAt(int rowIndex) { }


   /**
    * This method is not implemented.
    *
    */
   public void removeAllRows() { }


   /**
    * This method is not implemented.
    *
    * @param oldIndex Old row index (starting at 0).
    * @param newIndex New row index (starting at 0).
    *
    */
   public void moveRow(int oldIndex, int newIndex) { }


   /**
    * This method is not implemented.
    *
    * @param columnIndex Column index (starting at 0).
    * @param ascending   <code>true</code> for ascending, <code>false</code> for descending.
    *
    */
   public void sort(int columnIndex, boolean ascending) { }


   /**
    * This method is not implemented.
    *
    * @param  columnIndex Column index (starting at 0).
    * @return The maximum character length for a text cell.
    */
   public int getMaximumLength(int columnIndex) { return 0; }


   /**
    * Gets the <code>DateFormat</code> object to be used in a
    * <code>DATE</code> column. (not implemented).
    *
    * @param  columnIndex Column index (starting at 0).
    * @return The <code>DateFormat</code> object to be used in a
    *         <code>DATE</code> column.
    */
   public DateFormat getDateFormat(int columnIndex) { return null; }


   /**
    * To be used for ENUMERATEDTYPE only.(not implemented).
    *
    * @param  columnIndex Column index (starting at 0).
    *
    * @return String array containing all distinct values in the column.
    */
   public String[] getEnumValues (int columnIndex) { return null; }

   /**
    * Returns the highest field index from the records.
    *
    * @return The highest field index from the records.
    */
   public int getHighestFieldIdx() {

      int highestFieldIdx = NO_VALUE;

      for(int i=0; i<getLength(); i++) {

         String field = (String)getDataAt(i, FIELD_COL_IDX);
         if(field==null || field.equals("")) {continue;}
         // A field that is not a number is skipped here and reported by
         // validateIntegerValue.
         int fieldIdx;
         try {
            fieldIdx = Integer.parseInt(field);
         }
         catch (NumberFormatException nfe) {continue;}
         if(highestFieldIdx < fieldIdx) {

            highestFieldIdx = fieldIdx;
          }
      }

      // The result is NO_VALUE when there are no rows or when no field cell holds a number.
      return highestFieldIdx;
   }


   /**
    * Returns the highest data field index.
    *
    * @return The highest data field index.
    */
   public int getHighestDataFieldIdx() {

     return m_highestDataFieldIdx;
   }


   /**
    * Sets the highest data field index.
    */
   public void setHighestDataFieldIdx(int highestDataFieldIdx) {

     m_highestDataFieldIdx = highestDataFieldIdx ;
   }
}
