package oracle.sysman.dbprov.datasource.emcli.verbs;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * This class prints column data held in a map as a text table, dividing the
 * screen width equally between the columns.
 */
public class TablePrinter
{

  private TablePrinter(){
    //! private to avoid creation of instances of this class
  }

  /**
   * TODO Some data sets are long(15+ characters); dividing all columns equally
   * can be a problem as we might see empty cells for large number of columns
   * 
   * @param map
   *          Map of the data mapped to the column name
   * @param columns
   *          Set of columns to be retrieved
   * @param SCREEN_SIZE
   * @param out
   * @return true indicates success; false indicates error/failure
   */
  public static boolean printTableFromMap(LinkedHashMap<String, LinkedList<String>> map, LinkedHashSet<String> columns, int SCREEN_SIZE, PrintStream out)
  {
    if (map == null)
    {
      return false;
    }
    if (columns == null)
    {
      return false;
    }

    int numberOfRows = 0;
    LinkedHashSet<String> mapSet = new LinkedHashSet<String>();

    // checking the if the columns passed to print are actually present in the
    // map passed
    Iterator<String> iterator = map.keySet().iterator();
    LinkedHashMap<String, LinkedList<String>> upperCaseMap = new LinkedHashMap<String, LinkedList<String>>();
    String convertedKey = null;
    while (iterator.hasNext())
    {
      convertedKey = iterator.next();
      mapSet.add(convertedKey.toUpperCase());
      // Keys are upper-cased so column lookup ignores case; two map keys differing only in case
      // collapse into one entry, and the later key's list wins.
      upperCaseMap.put(convertedKey.toUpperCase(), map.get(convertedKey));
    }
    LinkedHashSet<String> columnSet = new LinkedHashSet<String>();
    iterator = columns.iterator();
    while (iterator.hasNext())
    {
      columnSet.add(iterator.next().toUpperCase());
    }
    // Every requested column must exist in the map after upper-casing; one unknown name aborts
    // before anything is printed.
    boolean validColumns = mapSet.containsAll(columnSet);
    if (!validColumns)
    {
      out.println("Invalid Column name passed");
      // TODO can be printed to an error stream
      return false;
    }
    LinkedHashSet<String> keys = columnSet;

    // A width of 10 or less is treated as unset and replaced by 160.
    if (SCREEN_SIZE <= 10)
      SCREEN_SIZE = 160;
    int numberOfKeys = keys.size();

    if (numberOfKeys < 1)
      return false;

    // SCREEN_SIZE: two separator spaces per column
    int lengthPerCell = Math.max(1, (SCREEN_SIZE - numberOfKeys * 2) / numberOfKeys);

    iterator = keys.iterator();
    LinkedList<String> printQueue = new LinkedList<String>();
    while (iterator.hasNext())
    {
      printQueue.add(iterator.next().toString().toUpperCase());
    }
    printListWithDelimiter(printQueue, lengthPerCell, SCREEN_SIZE, out, '=', true);

    iterator = keys.iterator();
    numberOfKeys = keys.size();
    if (numberOfKeys < 1)
      return false;

    LinkedList<String>[] queue = new LinkedList[numberOfKeys];
    int qIndex = 0;
    while (iterator.hasNext())
    {
      // Each slot holds the column's list in the order of the requested columns, not the map's
      // order.
      queue[qIndex++] = upperCaseMap.get(iterator.next());
    }

    // The row count comes from the longest column; shorter columns print empty cells.
    for (int j = 0; j < numberOfKeys; j++)
      numberOfRows = Math.max(numberOfRows, queue[j].size());

    for (int i = 0; i < numberOfRows; i++)
    {
      printQueue = new LinkedList<String>();
      for (int j = 0; j < numberOfKeys; j++)
      {
        // Each row is copied into a fresh list because printing empties and rewrites the cells in
        // place.
        printQueue.add(i < queue[j].size() ? queue[j].get(i) : "");
      }
      printList(printQueue, lengthPerCell, SCREEN_SIZE, out);
    }
    out.println("");
    out.println("Total Rows: " + numberOfRows);
    out.println("");
    return true;
  }

  /**
   * this prints without any restriction on column
   * 
   * @param map
   *          Map of the data mapped to the column name
   * @param SCREEN_SIZE
   * @param out
   * @return true if the operation succeeded and false indicates otherwise
   */
  public static boolean printTableFromMap(LinkedHashMap<String, LinkedList<String>> map, int SCREEN_SIZE, PrintStream out)
  {

    LinkedHashSet<String> columnSet = new LinkedHashSet<String>();
    Iterator<String> iterator = map.keySet().iterator();
    while (iterator.hasNext())
    {
      columnSet.add(iterator.next());
    }
    return printTableFromMap(map, columnSet, SCREEN_SIZE, out);
  }

  /**
   * This method prints the strings in the list as one row, giving each string
   * lengthPerCell characters followed by two spaces; longer strings wrap onto
   * following lines. A line of '-' characters is printed after the row.
   * 
   * @param list
   *          the parameter needs to be a list of equal number of {@code}
   *          strings(one for each column)
   * @param lengthPerCell
   * @param screenSize
   * @param out
   * @return true if print succeeded else false
   */
  public static boolean printList(LinkedList<String> list, int lengthPerCell, int screenSize, PrintStream out)
  {
    return printListWithDelimiter(list, lengthPerCell, screenSize, out, '-', false);
  }

  //! This method prints a line of delimiter characters after the row, and also before it for a header
  public static boolean printListWithDelimiter(LinkedList<String> list, int lengthPerCell, int screenSize, PrintStream out, Character delimiter,
      boolean header)
  {
    if (list == null)
      return false;
    // A header row gets a delimiter line above it as well as below.
    if (header && list != null && list.size() > 0)
    {
      out.print("\n");
      for (int dash = 0; dash < screenSize; dash++)
      {
        out.print(delimiter);
      }
    }

    boolean print = true;
    // Each pass prints one line; cells longer than lengthPerCell print a slice and keep the rest,
    // so the loop repeats until every cell fits.
    while (print)
    {
      out.print("\n");
      print = false;
      int extraSpace = 0;

      int listSize = list.size();
      for (int i = 0; i < listSize; i++)
      {
        String temp = list.get(i);
        if (temp == null)
          temp = "";
        if (temp.length() > lengthPerCell)
        { 
          //if the length of the string in queue exceeds the threshold we do print lengthPerCell number of characters in a row, and save
          // the rest of them in the queue, we will be printing it in the next line
          out.print(temp.substring(0, lengthPerCell));
          temp = temp.substring(lengthPerCell, temp.length());
          // The caller's list is modified: the printed part of each cell is dropped, and a cell
          // that fitted becomes "".
          list.set(i, temp);
          print = true;
          extraSpace = 0;
        }
        else
        {
          out.print(temp);
          list.set(i, "");
          extraSpace = lengthPerCell - temp.length();
        }
        // Pads each cell to lengthPerCell plus two separator spaces, so columns line up; a cut
        // cell is exactly lengthPerCell wide already.
        for (int j = 0; j < (extraSpace + 2); j++)
        {
          out.print(" ");
        }
        extraSpace = 0;
      }
    }
    if (list != null && list.size() > 0)
    {
      out.print("\n");
      for (int dash = 0; dash < screenSize; dash++)
      {
        out.print(delimiter);
      }
    }
    return true;
  }



}
