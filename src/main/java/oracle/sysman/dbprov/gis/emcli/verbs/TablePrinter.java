package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * Utility class used for printing tables on to screen or files.
 */
public class TablePrinter
{
  /* private constructor prevents instantiating the utility class */
  private TablePrinter()
  {
    
  }
  /**
   * Creates a table from a ColumnName vs. List Map and prints it to the PrintStream
   * @param map
   * @param columns
   * @param SCREEN_SIZE
   * @param out
   * @return true if table created successfully
   */
  public static boolean printTableFromMap(LinkedHashMap<String,LinkedList<String>>map,LinkedHashSet<String> columns, int SCREEN_SIZE,  PrintStream out)
  {
    if(map==null)
      return false;
    if(columns==null)
      return false;
    int numberOfRows=0;
    LinkedHashSet<String> mapSet=new LinkedHashSet<String>();
    Iterator<String> iterator=map.keySet().iterator();
    LinkedHashMap<String,LinkedList<String>>temp=new LinkedHashMap<String,LinkedList<String>>();
    /* convert map key to upper case
     * 
     * */
    while(iterator.hasNext())
    {
      String convertedKey=iterator.next();
      mapSet.add(convertedKey.toUpperCase());
      // Keys are stored upper-cased, so two keys differing only in case collapse into one entry
      // and the later value wins.
      temp.put(convertedKey.toUpperCase(), map.get(convertedKey));
    }
    LinkedHashSet<String> columnSet=new LinkedHashSet<String>();
    /* convert columnSet to upper case
     * 
     * */
    iterator=columns.iterator();
    while(iterator.hasNext())
    {
      columnSet.add(iterator.next().toUpperCase());
    }
    /* set map and converted map to same case
     * 
     * */
    map=temp;
    
    ///first check if this set is present in the map
    boolean validColumns=mapSet.containsAll(columnSet);
    // Column names are compared case-insensitively; any requested column missing from the map
    // rejects the whole table.
    if(!validColumns)
    {
      out.println("Invalid Column name passed");
      return false;
    }
    
    // Widths of 10 or less are replaced by 160 so every cell still has room after the separators.
    if(SCREEN_SIZE<=10)
      SCREEN_SIZE=160;
    LinkedHashSet<String> keys=columnSet;
    int numberOfKeys=columnSet.size();

    if(numberOfKeys<1)
      return false;
    // Each column gets an equal share of the width minus two separator spaces, e.g. 160 wide with
    // 4 columns gives (160-8)/4 = 38 characters per cell.
    int lengthPerCell=Math.max(1,(SCREEN_SIZE-numberOfKeys*2)/numberOfKeys);
    iterator=keys.iterator();
    LinkedList<String> printQueue;
    LinkedList<String> []queue;

    printQueue=new LinkedList<String>();
    while(iterator.hasNext())
    { 
      printQueue.add(iterator.next().toString().toUpperCase());
    }
    TablePrinter.printListWithDelimiter(printQueue,lengthPerCell,SCREEN_SIZE,out,'=',true);
    iterator=keys.iterator();
    numberOfKeys=keys.size();
    if(numberOfKeys<1)
      return false;

    queue=new LinkedList[numberOfKeys];
    int qIndex=0;
    while(iterator.hasNext())
    {
      queue[qIndex++]=map.get(iterator.next());
    }
    for(int j=0;j<numberOfKeys;j++)
      numberOfRows=Math.max(numberOfRows,queue[j].size());
    // The row count comes from the longest column; shorter columns print empty cells.
    for(int i=0;i<numberOfRows;i++)
    {
      printQueue=new LinkedList<String>();
      for(int j=0;j<numberOfKeys;j++)
        printQueue.add(i<queue[j].size()?queue[j].get(i):"");
      printList(printQueue,lengthPerCell, SCREEN_SIZE, out);
    }
    out.println("");
    out.println("Total Rows: "+numberOfRows);
    out.println("");


    return true;

  }
  
  public static boolean printTableFromMap(LinkedHashMap<String,LinkedList<String>>map, int SCREEN_SIZE,  PrintStream out)
  {
    
    LinkedHashSet<String> columnSet=new LinkedHashSet<String>();
    Iterator<String> iterator=map.keySet().iterator();
    while(iterator.hasNext())
    {
      columnSet.add(iterator.next());
    }
    
    return TablePrinter.printTableFromMap(map, columnSet, SCREEN_SIZE, out);
  }
  public static boolean printList(LinkedList<String> list, int lengthPerCell, int screenSize, PrintStream out)
  {
    return TablePrinter.printListWithDelimiter(list, lengthPerCell, screenSize, out, '-', false);
  }
  public static boolean printListWithDelimiter(LinkedList<String> list, int lengthPerCell, int screenSize, PrintStream out, Character delimiter,boolean header)
  {
    boolean
    print=true;
    int
    extraSpace=0;
    if(list==null)
      return false;
    if(header)
    {
      if(list!=null && list.size()>0)
      {
        out.print("\n");
        // print separator for header
        for(int i=0;i<screenSize;i++)
          out.print(delimiter);
      }

    }
    // cells longer than lengthPerCell are wrapped onto following lines
    while(print)
    {
      // Each pass prints one physical line; cells are consumed in place, so the caller's list is
      // emptied by this call.
      out.print("\n");
      print=false;
      extraSpace=0;
      int listSize=list.size();
      String temp;
      for(int i=0;i<listSize;i++)
      {
        temp=list.get(i);
        if(temp==null)
          temp="";
        if(temp.contains("\n"))
        {
          // Embedded newlines are removed so wrapping stays under this method's control.
          temp=temp.replace("\n", "");
        }
        // Overlong cells print their first lengthPerCell characters and keep the rest for the next
        // pass, forcing another loop.
        if(temp.length()>lengthPerCell)
        {
          out.print(temp.substring(0,lengthPerCell));
          temp=temp.substring(lengthPerCell,temp.length());
          list.set(i, temp);
          print=true;
          extraSpace=0;
        }
        
        else
        {
          out.print(temp);
          list.set(i,"");
          // Short cells are padded to the cell width so the next column starts aligned; two more
          // spaces follow every cell.
          extraSpace=lengthPerCell-temp.length();
        }
        for(int j=0;j< extraSpace+2;j++)
          out.print(" ");
        extraSpace=0;
      }
    }
    if(list!=null && list.size()>0)
    {
      out.print("\n");
      // print separator line
      for(int i=0;i<screenSize;i++)
        out.print(delimiter);
    }

    return true;
  }

}
