/*
 * Holds one extent record: the Node it belongs to, a starting index, a size, and optional
 * properties as either a Hashtable or a string array. Entries are ordered by index alone through
 * compareTo, so a sorted set keeps just one entry per index. The fields are public and are set
 * straight from the constructor arguments.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.util.Hashtable;

import oracle.viz.iview.util.UtilFunctions;
import oracle.viz.nodenet.Node;

public class ExtentEntry implements Comparable
{
  public ExtentEntry( Node node, int index, int size )
  {
    // A null node is only reported on standard error with a stack trace, and construction goes on;
    // the other constructors make no such check.
    if (node == null)
      {
        System.err.println("extent entry constructor with node == null");
        UtilFunctions.printStackTrace(System.err);
      }

    this.node  = node;
    this.index = index;
    this.size  = size;
    properties = null;
    propsArr   = null;
  }

  public ExtentEntry( Node node, int index, int size, Hashtable properties )
  {
    this.node       = node;
    this.index      = index;
    this.size       = size;
    this.properties = properties;
  }

  public ExtentEntry( Node node, int index, int size, String[] propsArr )
  {
    this.node     = node;
    this.index    = index;
    this.size     = size;
    this.propsArr = propsArr;
  }


  public String toString()
  {
    // Property collections appear only by their count; index 4 and size 2 with no properties give
    // "ExtentEntry(id=<data id>,idx=4,sz=2)".
    StringBuffer sb = new StringBuffer( "ExtentEntry(id=" );
    if( node != null )
    {
      sb.append( node.getDataId() );
    }
    else
    {
      sb.append( "null" );
    }
    sb.append( ",idx=" ).append( index );
    sb.append( ",sz=" ).append( size );
    if( properties != null )
    {
      sb.append( ",props=" ).append( properties.size() );
    }
    if( propsArr != null )
    {
      sb.append( ",propsArr=" ).append( propsArr.length );
    }
    sb.append( ")" );
    return sb.toString();
  }
  /**
   * Orders extent entries by their slot index.
   * @param other - the object we're comparing with
   * @return int - 0 is match, negative number if smaller
   * @exception ClassCastException - if other is not an ExtentEntry
   */
  public int compareTo( Object other )
  {
    // Size and node are ignored, so entries with the same index compare equal. Index 3 against
    // index 5 gives -1.
    ExtentEntry e = (ExtentEntry)other;

    if( index < e.index )
    {
      return -1;
    }
    else if( index == e.index )
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }


  public Node                        node;
  public int                         index, size;
  public Hashtable                   properties;
  public String[]                    propsArr;
}
