/*
 * Turns SAX events from a storage description into space requirements. Rollback segments and redo
 * log files go straight into a DBFreeSpacer, while temporary and default tablespaces become
 * TablespaceFreeSpacer entries in a Vector. A temporary tablespace is complete in its own start
 * tag. A default tablespace is assembled across several events: its start tag gives the name,
 * child elements set the datafile and the additional, allocation and total sizes in handler
 * fields, and its end tag builds the entry and resets those fields. Autoextend elements are handed
 * to an AutoextendHandler between their start and end tags.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.dbma.backend.mep.AutoextendHandler;
import oracle.sysman.assistants.dbma.backend.mep.MEPTags;
import oracle.sysman.assistants.dbma.backend.storage.Autoextend;
import oracle.sysman.assistants.dbma.backend.storage.DBFreeSpacer;
import oracle.sysman.assistants.util.xmlParsing.BaseElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the Storage File
 *
 */
public class FreeSpaceHandler extends BaseElementHandler
{
  /**
   * Text of the current element, cleared at every start tag and appended to by characters.
   */
  private StringBuffer elemValue = new StringBuffer();
   /**
    * Gather the information parsed & store it as DBFreeSpace object
    */
  private DBFreeSpacer m_freeSpacer;
  /**
   * Holds TablespaceFreeSpacer entries in document order: type 1 for each TempTablespace and type
   * 0 for each DefaultTablespace.
   */
  private Vector  m_freeSpacerVector;

  private TablespaceFreeSpacer m_currTableSpacer ;
  private String m_currentVersion ;
  private BaseElementHandler m_handler;
  /**
   * From here down, the fields hold the default tablespace being assembled. A later child element
   * of the same kind overwrites an earlier one, and all are reset when DefaultTablespace ends.
   */
  private Autoextend m_autoextend;
  private String m_tbsName=null;
  private String m_datafile = null ;
  /**
   * Units default to 1 and sizes to 0 when the matching element or attribute is absent.
   */
  private short m_additionalSizeUnit = 1 ;
  private short m_additionalAllocnUnit = 1 ;
  private short m_totalTbsSizeUnit = 1 ;
  private long m_additionalSize = 0l ;
  private long m_additionalAllocn = 0l ;
  private long m_totalTbsSize = 0l ;

  public FreeSpaceHandler( )
  {
    m_freeSpacer = new DBFreeSpacer( );
    m_freeSpacerVector = new Vector ();
  }

  /**
   * Element and attribute names are matched ignoring case. A size that is not a whole number makes
   * Long.valueOf throw NumberFormatException, which is unchecked and leaves this method.
   */
  public void startElement(String name, Attributes atts) throws SAXException
  {
    if(name.equalsIgnoreCase("Autoextend"))
    {
      // A fresh delegate is made for each Autoextend element. It receives the start tag here and
      // is read and dropped at the matching end tag.
      m_handler = new AutoextendHandler();
      m_handler.startElement(name, atts);
    }
    else if(name.equalsIgnoreCase("AdditionalSize"))
    {
      for( int i = 0 ; i < atts.getLength() ; i++)
      {
         if( "size".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_additionalSize = Long.valueOf(atts.getValue(i)).longValue() ;
         }
         else if( "unit".equalsIgnoreCase(atts.getQName(i)) )
         {
           // getInternalUnit turns the unit text into the short code that applyUnit later takes.
           m_additionalSizeUnit = MEPTags.getInternalUnit(atts.getValue(i)) ;
         }
         // ignore any other attribute
      }
    }
    else if(name.equalsIgnoreCase("Datafile"))
    {
      for( int i = 0 ; i < atts.getLength() ; i++)
      {
         if( "name".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_datafile = atts.getValue(i) ;
         }
         // ignore any other attribute
      }
    }
    else if(name.equalsIgnoreCase("AdditionalAlloc"))
    {
      for( int i = 0 ; i < atts.getLength() ; i++)
      {
         if( "size".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_additionalAllocn = Long.valueOf(atts.getValue(i)).longValue() ;
         }
         else if( "unit".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_additionalAllocnUnit = MEPTags.getInternalUnit(atts.getValue(i)) ;
         }
         // ignore any other attribute
      }
    }
    else if(name.equalsIgnoreCase("TotalSize"))
    {
      for( int i = 0 ; i < atts.getLength() ; i++)
      {
         if( "size".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_totalTbsSize = Long.valueOf(atts.getValue(i)).longValue() ;
         }
         else if( "unit".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_totalTbsSizeUnit = MEPTags.getInternalUnit(atts.getValue(i)) ;
         }
         // ignore any other attribute
      }
    }
    else if(name.equalsIgnoreCase("DefaultTablespace"))
    {
      for( int i = 0 ; i < atts.getLength() ; i++)
      {
         if( "value".equalsIgnoreCase(atts.getQName(i)) )
         {
           m_tbsName = atts.getValue(i) ;
         }
         // ignore any other attribute
      }
    }
    else if(name.equalsIgnoreCase("TempTablespace"))
    {
      // These are locals, so attributes of one TempTablespace never carry into the next; without a
      // unit attribute the size keeps unit 1.
      short unit = 1 ;
      String user = null ;
      long size = 0 ;

       for( int i = 0 ; i < atts.getLength() ; i++)
       {
          if( "user".equalsIgnoreCase(atts.getQName(i)) )
          {
            user = atts.getValue(i) ;
          }
          else if( "size".equalsIgnoreCase(atts.getQName(i)) )
          {
            size = Long.valueOf(atts.getValue(i)).longValue() ;
          }
          else if( "unit".equalsIgnoreCase(atts.getQName(i)) )
          {
            unit = MEPTags.getInternalUnit(atts.getValue(i)) ;
          }
          // ignore any other attribute
       }
       // Stored at the start tag with size and unit unconverted, and with the user attribute as
       // the name. For example, user="TEMP" size="50" with no unit gives type 1, name TEMP, space
       // 50, unit 1.
       m_currTableSpacer = new TablespaceFreeSpacer((short) 1, user, size, unit);
       m_freeSpacerVector.addElement(m_currTableSpacer);
    }
    else if(name.equalsIgnoreCase("RollbackSegment"))
    {
      short unit = 1 ;
      String rollbackSegName = null ;
      long size = 0 ;

      for(int i = 0 ; i < atts.getLength() ; i++)
      {
          if( "name".equalsIgnoreCase(atts.getQName(i)) )
          {
            rollbackSegName = atts.getValue(i) ;
          }
          else if( "size".equalsIgnoreCase(atts.getQName(i)) )
          {
            size = Long.valueOf(atts.getValue(i)).longValue() ;
          }
          else if( "unit".equalsIgnoreCase(atts.getQName(i)) )
          {
            unit = MEPTags.getInternalUnit(atts.getValue(i)) ;
          }
          // ignore any other attribute
       }
       // Rollback segments are passed with the raw size and its unit.
       m_freeSpacer.addRollbackSegsFreeSpacer( rollbackSegName, size,unit);
    }
    else if(name.equalsIgnoreCase("RedologFile"))
    {
       String redologFileName = null ;
       long size = 0 ;
       short unit = 1 ;
       int groupNumber = 0 ;

       for(int i = 0 ; i < atts.getLength() ; i++)
       {
          if( "name".equalsIgnoreCase(atts.getQName(i)) )
          {
            redologFileName = atts.getValue(i) ;
          }
          else if ( ("group".equalsIgnoreCase(atts.getQName(i))) )
          {
            // A missing group attribute leaves the group number 0, and a non-integer one throws
            // NumberFormatException.
            groupNumber = Integer.valueOf(atts.getValue(i)).intValue() ;
          }
          else if( "size".equalsIgnoreCase(atts.getQName(i)) )
          {
            size = Long.valueOf(atts.getValue(i)).longValue() ;
          }
          else if( "unit".equalsIgnoreCase(atts.getQName(i)) )
          {
            unit = MEPTags.getInternalUnit(atts.getValue(i)) ;
          }
          // ignore any other attribute
       }
       // Unlike rollback segments, the redo size is converted with its unit before it is passed,
       // and the unit is passed as well.
       size = MEPTags.applyUnit(size,unit) ;
       m_freeSpacer.addRedologFiles(redologFileName, groupNumber, size,unit);
    }
    // This runs for every start tag, unrecognised ones included, so elemValue only holds text seen
    // since the latest start tag.
    elemValue.setLength(0);
  }

  public void endElement(String name) throws SAXException
  {
    if(name.equalsIgnoreCase("Autoextend"))
    {
        // Relies on m_handler still holding the AutoextendHandler set at the matching start tag.
        // The result is kept only until the enclosing DefaultTablespace ends.
        m_autoextend = ((AutoextendHandler)m_handler).getAutoextend();
        m_handler = null;
    }
    else if(name.equalsIgnoreCase("DefaultTablespace"))
    {
      Trace.out("total size needed for tablespace :="+m_totalTbsSize );
      // Type 0 marks a default tablespace. The allocation and total-size units are not passed, so
      // those sizes are converted with their units before storing.
      m_currTableSpacer = new TablespaceFreeSpacer((short) 0, m_tbsName,
                                                   m_datafile, m_additionalSize, m_additionalSizeUnit,
                                                   MEPTags.applyUnit(m_additionalAllocn, m_additionalAllocnUnit),
                                                   MEPTags.applyUnit(m_totalTbsSize, m_totalTbsSizeUnit));
      // A DefaultTablespace without child elements still yields an entry, with a null datafile,
      // zero sizes and unit 1.
      m_freeSpacerVector.addElement(m_currTableSpacer);
      m_currTableSpacer = null ;
      m_datafile = null ;
      m_tbsName=null ;

      // Resetting every per-tablespace field keeps the values of one default tablespace from
      // carrying into the next.
      m_autoextend = null ;

      m_additionalSizeUnit = 1 ;
      m_additionalAllocnUnit = 1 ;
      m_totalTbsSizeUnit = 1 ;

      m_additionalSize = 0l ;
      m_additionalAllocn = 0l ;
      m_totalTbsSize = 0l ;
    }
    else if(name.equalsIgnoreCase("TempTablespace"))
    {
      // The temporary entry was already added at its start tag, so only the current reference is
      // dropped.
      m_currTableSpacer = null ;
    }
    else if(name.equalsIgnoreCase("Version"))
    {
      m_currentVersion = null ;
    }
  }

  public void characters(char[] cbuf, int start, int len)
  {
    elemValue.append (new String(cbuf, start, len));
  }

  /**
   * Returns the handler's own DBFreeSpacer, holding the rollback segments and redo files parsed so
   * far.
   */
  public DBFreeSpacer getDBFreeSpacer( )
  {
    return m_freeSpacer;
  }

  /**
   * Later tablespace entries are appended to the Vector given here instead of the one made in the
   * constructor.
   */
  public void setFreeSpacerVector(Vector m_freeSpacerVector) {
    this.m_freeSpacerVector = m_freeSpacerVector;
  }

  /**
   * Returns the live Vector, so entries parsed after this call also appear in it.
   */
  public Vector getFreeSpacerVector() {
    return m_freeSpacerVector;
  }

  /**
   * One tablespace's space requirement. As this handler builds them, the type is 0 for a default
   * tablespace and 1 for a temporary one.
   */
  public static class TablespaceFreeSpacer
  {
    private short m_tbsType;
    /**
     * Name of Tablespace
     */
    private String m_tablespace;
    /**
     * Name of Datafile
     */
    private String m_datafile;
    /**
     * Space required for the datafile
     */
    private Vector m_spaceReqd;
    private long m_space;
    /**
     * For default tablespaces this unit applies only to m_space, since the handler already
     * converted m_addnlAllocn and m_totalTbsSize.
     */
    private short m_unit;
    private long m_addnlAllocn =0l;
    private long m_totalTbsSize = 0l;
    /**
     * Form used for temporary tablespaces: the datafile stays null, and the additional allocation
     * and total size stay 0.
     */
    public TablespaceFreeSpacer(short tbsType, String tbsName, long space, short unit)
    {
      m_tbsType = tbsType;
      m_tablespace = tbsName;
      m_space = space;
      m_unit = unit ;
      // Starts empty in both constructors and changes only through setSpaceReqd.
      m_spaceReqd = new Vector();
    }
    public TablespaceFreeSpacer(short tbsType, String tbsName, String datafileName,
                                long  space, short unit,long additionalAllocn, long totalTbsSize)
    {
      m_tbsType = tbsType;
      m_tablespace = tbsName;
      m_datafile = datafileName;
      m_space = space;
      m_unit = unit ;
      m_addnlAllocn = additionalAllocn ;
      m_totalTbsSize = totalTbsSize ;
      m_spaceReqd = new Vector();
    }
    public void setTotalTbsSize(long m_totalTbsSize) {
      this.m_totalTbsSize = m_totalTbsSize;
    }
    public long getTotalTbsSize() {
      return m_totalTbsSize;
    }
    public void setTablespace(String m_tablespace) {
      this.m_tablespace = m_tablespace;
    }
    public String getTablespace() {
      return m_tablespace;
    }
    public void setDatafile(String m_datafile) {
      this.m_datafile = m_datafile;
    }
    public String getDatafile() {
      return m_datafile;
    }
    public void setSpaceReqd(Vector m_spaceReqd) {
      this.m_spaceReqd = m_spaceReqd;
    }
    public Vector getSpaceReqd() {
      return m_spaceReqd;
    }
    public void setSpace(long m_space) {
      this.m_space = m_space;
    }
    public long getSpace() {
      return m_space;
    }
    public void setUnit(short m_unit) {
      this.m_unit = m_unit;
    }
    public short getUnit() {
      return m_unit;
    }
    public void setAddnlAllocn(long m_addnlAllocn) {
      this.m_addnlAllocn = m_addnlAllocn;
    }
    public long getAddnlAllocn() {
      return m_addnlAllocn;
    }
  }
}
