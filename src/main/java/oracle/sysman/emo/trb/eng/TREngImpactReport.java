package oracle.sysman.emo.trb.eng;

import java.util.ResourceBundle;

import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.cmu.CMUtilUniquenessException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRImpactLog;

/**
 @see CMImpactReporter 
*/
public class TREngImpactReport implements TRImpactLog
{
   // Constants for alignment
   public static final int LEFT   = 0;
   public static final int CENTER = 1;
   public static final int RIGHT  = 2;

   // Constants for vertical alignment
   public static final int TOP     = 0;
   public static final int MIDDLE  = 1;
   public static final int BOTTOM  = 2;

   public static final int UNNUMBERED = 0;
   public static final int NUMBERED  = 1;

    /**
     * @param dba
     * @param msgs
     * @param reporter
     */
    public TREngImpactReport(TRDBAccess dba, ResourceBundle msgs, 
                          CMImpactReporter reporter)
    {
       m_repositoryACSession = dba;
       m_reporter = reporter;
       init(m_repositoryACSession, msgs);
       
       m_deploymentId = 0;
       m_impactLineNo = 0;
    }

    /**
     * @param msgs
     */
    public void init( TRDBAccess sess, ResourceBundle msgs)
    {
       m_messageBundle = msgs;

       if (m_clientMessageBundle == null)
       {
         m_clientMessageBundle = msgs;
       }
    }
    
    /**
     * @param crb
     */
    public void setClientResourceBundle(ResourceBundle crb)
    {
        m_clientMessageBundle = crb;
    }

    /**
    * Nothing to release.
    */
    public void cleanup()
    {
    }

    /**
    * @param messageTypeKey
    * @param severityKey
    * @param firstTextKey
    * @param secondTextKey
    * @param vxxObjectType
    * @param name
    */
    @Override
    public void logImpact(String   messageTypeKey, 
                          String   severityKey, 
                          CMUtilComment firstTextKey, 
                          CMUtilComment secondTextKey, 
                          int      vxxObjectType, 
                          String   name)
    {
       // Only record an entry if it is not a duplicate.
       //
       // The message ID is a key and not part of the entry itself.
       int lowestErrorToRecord = m_reporter.getLowestErrorToRecord();
       int errorInt = errorIntFromMsgID(severityKey);

       if (errorInt < lowestErrorToRecord)
       {
          // Severity is too low.
          return;
       }
   
        m_reporter.updateMostSevereError(errorInt);

       TREngImpactEntry ie = new TREngImpactEntry(messageTypeKey, 
                                               severityKey, 
                                               firstTextKey.getMessage(m_clientMessageBundle), 
                                               secondTextKey.getMessage(m_clientMessageBundle),
                                               vxxObjectType,
                                               name);

       try
       {
         m_impactLog.put(ie, ie);
       }
       catch (CMUtilUniquenessException e)
       {
         // Don't record the duplicate log entry.
       }
       
    }
    
    /**
     * @param messageTypeKey
     * @param severityKey
     * @param firstTextKey
     * @param secondTextKey
     * @param vxxObjectType
     * @param schemaName
     * @param objectName
     */
    @Override
    public void logImpact(String   messageTypeKey,
                          String   severityKey,
                          CMUtilComment firstTextKey,
                          CMUtilComment secondTextKey,
                          int      vxxObjectType,
                          String   schemaName,
                          String   objectName)
    {
      logImpact( messageTypeKey,
                severityKey,
                firstTextKey,
                secondTextKey,
                vxxObjectType,
                (schemaName+"."+objectName));
    }

    public CMUtilBtree getImpactLogEntries()
    {
        return m_impactLog; 
    }

    //
    // Private methods
    // 

    private int errorIntFromMsgID(String msgID)
    {
        int errorLevel = 8; // level for unrecognised severity keys
        if (msgID == "0004") 
        { 
          errorLevel = 1; 
        } 
        else if (msgID == "0003")
        {
          errorLevel = 2; 
        } 
        else if (msgID == "0010")
        {
          errorLevel = 3; 
        } 
        else if (msgID == "0002")
        {
          errorLevel = 6; 
        } 
        else if (msgID == "0001")
        {
          errorLevel = 7; 
        } 
        else if (msgID == "0005")
        {
           errorLevel = 0;
        }
        return errorLevel;
    }
   
   /**
    Provide the impact report as a string.  Calling this method has no
    side-effects.  (The buffer is not cleared.)

    @return the impact report accumulated so far
   */
    @Override
    public String toString()
    {
      return m_impactReportBuf.toString();
    }

   

   /**
    * Initiate the process for writing a report.
    */
    public void startReport()
    {
       m_fontOpen = false;
       m_boldOpen = false;
       m_alignment = null;

       m_impactReportBuf = new StringBuffer(10000);

       append("<HTML>");
       append("<HEAD>");
       append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;\">");
       append("<META NAME=\"Author\" CONTENT=\"TurboReorg Translator\">");
       append("<META NAME=\"GENERATOR\" CONTENT=\"Oracle Reorganize Object Wizard\">");
       append("<TITLE>test</TITLE>");
       append("</HEAD>");
       append("<BODY>");
    }

   public void clearReportString()
   {
       m_impactReportBuf.setLength(0);
   }

   /**
    * Write text to be displayed as a Level 2 header.  If specified, generate
    * a link target associated with the text.
    * @param {String} text
    * @param {String} linkTarget
    */
   public void writeHeader2(String text, String linkTarget)
   {
       append("<H2>");

       if (linkTarget != null)
       {
           writeLinkTarget(linkTarget);
       }

       append(text);
       append("</H2>\n");
   }
   /**
    * @param {String} text
    */
   public void writeHeader2(String text)
   {
       writeHeader2(text, null);
   }

   /**
    * Write text to be displayed as a Level 3 header.  If specified, generate
    * a link target associated with the text.
    * @param {String} text
    * @param {String} linkTarget
    */
   public void writeHeader3(String text, String linkTarget)
   {
       append("<H3>");

       if (linkTarget != null)
       {
           writeLinkTarget(linkTarget);
       }

       append(text);
       append("</H3>\n");
   }
   /**
    * @param {String} text
    */
   public void writeHeader3(String text)
   {
       writeHeader3(text, null);
   }

   /**
    * Write text.  If linkTo is not null, create the text as a link to the link target linkTo.
    * @param {String} text
    * @param {String} linkTo
    */
   public void writeText(String text, String linkTo)
   {
       if (linkTo != null)
           append("<a href=\"#" + linkTo + "\">");

       append(text);

       if (linkTo != null)
           append("</a>");
   }

   /**
    * @param {String} text
    */
   public void writeText(String text)
   {
       writeText(text, null);
   }

   /**
    * Write a line break.
    */
   public void writeLineBreak()
   {
      append("<BR>\n");
   }

   /**
    * Write a paragraph break.
    */
   public void writeParagraphBreak()
   {
      append("<P>\n");
   }

   /**
    * Create a horizontal rule.
    */
   public void writeHorizontalLine()
   {
      append("<HR WIDTH=\"100%\">");
   }

   /**
    * Create an html link target.
    */
   public void writeLinkTarget(String t)
   {
      append("<a NAME=\"" + t + "\"></a>");
   }

   /**
    Generate the HTML tokens for starting a table.

    @param numCols number of columns in the table
    @param percentWidth width of table as percentage of browser width
   */
    public void startTable(int numCols, int percentWidth)
    {
      append("<TABLE COLS=");
      append(Integer.toString(numCols));
      append(" WIDTH=\"");
      append(Integer.toString(percentWidth));
      append("%\" summary=\"\" >");
    }

    /**
     * @param numCols
     * @param percentWidth
     * @param t
     */
    public void startTable(int numCols, int percentWidth, String t)
    {
      append("<TABLE COLS=");
      append(Integer.toString(numCols));
      append(" WIDTH=\"");
      append(Integer.toString(percentWidth));
      append("%\" summary=\"" + t + "\" >");
    }

    /**
     Generate the HTML tokens for ending a table.
   */
    public void endTable()
    {
      append("</TABLE>\n");
    }

    /**
     Generate the HTML tokens for starting a table row.

     @param halign horizontal alignment of row content
     @param valign vertical alignment of row content
    */
    public void startTableRow(int halign, int valign)
    {
      String h = null;
      String v = null;

      switch (halign)
      {
      case CENTER:
         h = "CENTER";
         break;
      case RIGHT:
         h = "RIGHT";
         break;
      default:
         h = "LEFT";
         break;
      }

      switch (valign)
      {
      case TOP:
         v = "TOP";
         break;
      case MIDDLE:
         v = "MIDDLE";
         break;
      case BOTTOM:
         v = "BOTTOM";
         break;
      }

      append("<TR HALIGN=" + h + " VALIGN=" + v + ">");
    }

    /**
     Generate the HTML tokens for starting a table row.
   */
    public void startTableRow()
    {
      append("<TR>");
    }

    /**
     Generate the HTML tokens for ending a table row.
   */
    public void endTableRow()
    {
      append("</TR>\n");
    }

    /**
     Generate the HTML tokens for starting a table column.

     @param bold  whether to bold the content of the column
     @param alignment horizontal alignment of column content
     @param color names or RGB value for font color
     @param colSpan the number of columns that this cell spans
    */
    public void startColumn(boolean bold, int alignment, String color, int colSpan)
    {
      append("<TD");

      if (colSpan > 1)
      {
          append(" COLSPAN =\"");
          append(Integer.toString(colSpan));
          append("\"");
      }

      append(">");

      if (bold)
      {
         m_boldOpen = true;
         append("<B>");
      }

      if (alignment == CENTER)
      {
         append("<CENTER>");
         m_alignment = "</CENTER>";
      }
      
      if (alignment == RIGHT)
      {
         append("<DIV ALIGN=right>");
         m_alignment = "</DIV>";
      }
      
      if (color != null)
      {
         m_fontOpen = true;
         append("<FONT COLOR=\"");
         append(color);
         append("\">");
      }

    }

    /**
     Generate the HTML tokens for ending a table column.
   */
    public void endColumn()
    {
      // Close any open text formatting tokens
      if (m_fontOpen)
      {
         append("</FONT>");
      }

      m_fontOpen = false;

      if (m_alignment != null)
      {
         append(m_alignment);
         m_alignment = null;
      }

      if (m_boldOpen)
      {
         append("</B>");
      }

      m_boldOpen = false;

      append("</TD>");
    }

    /**
     Generate the HTML tokens for writing the content of a table column.

     @param text String to use for column content
    */
    public void writeColumn(String text)
    {
      writeColumn(text, false, LEFT, null, 1);
    }

    /**
     Generate the HTML tokens for a table column that includes the
     content.

     @param text String to use for column content
     @param bold  whether to bold the content of the column
     @param alignment horizontal alignment of column content
     @param color color specified by name or RGB hex value on which to base font
     @param colSpan the number of columns that this column spans
    */
    public void writeColumn(String text, boolean bold, int alignment, String color, int colSpan)
    {
      startColumn(bold, alignment, color, colSpan);
      append(text);
      endColumn();
    }

    /**
     Generate the HTML tokens for a table column head that includes the
     content.

     @param text String to use for column head content
     @param alignment horizontal alignment of column content
    */
    public void writeHeaderColumn(String text, int alignment)
    {
      append("<TH");

      if (alignment == LEFT)
      {
         append(" ALIGN=left");
      }

      append(">");

      if (alignment == CENTER)
      {
         append("<CENTER>");
      }

      append(text);

      if (alignment == CENTER)
      {
         append("</CENTER>");
      }

      append("</TH>");
    }

    /**
    * Start a list
    *
    * @param type list type: UNNUMBERED or NUMBERED
    */
    public void startList(int type)
    {
        m_currListType = type;

        switch (type)
        {
            case UNNUMBERED:
                append("<UL>");
                break;
            case NUMBERED:
                append("<OL>");
                break;
            default:
                break;
        }
    }

    /**
    * Write a list entry
    *
    * @param entry text to display for list entry
    */
    public void writeListEntry(String entry)
    {
        startListEntry();
        append(entry);
        endListEntry();
    }

    /**
    * Start a list entry
    *
    */
    public void startListEntry()
    {
        append("<LI>");
    }

    /**
    * End a list entry
    *
    */
    public void endListEntry()
    {
        append("</LI>\n");
    }

    /**
    * End a list.
    *
    */
    public void endList()
    {
        switch (m_currListType)
        {
            case UNNUMBERED:
                append("</UL>");
                break;
            case NUMBERED:
                append("</OL>");
                break;
            default:
                break;
        }

        m_currListType = -1;
    }

    private String getImageCodeBase()
    {
        return "";
    }

    

    public void createEMReportHeader(String titleStr,
                                  String detailsHeader)//newline-separated details to go after the title
    {
       String imagesPath  = getImageCodeBase();
        
       String spaceGifFileName          = imagesPath;
       String lendFileName              = imagesPath;
       String rendFileName              = imagesPath;
       String rhShadowGifFileName       = imagesPath;
       String topArchGifFileName        = imagesPath;
       String seperatorGifFileName      = imagesPath;
       String archcornGifFileName       = imagesPath;
       String botGifFileName            = imagesPath;
       String oemGifFileName            = imagesPath;

      // Build report header
      StringBuffer  reportStr = new StringBuffer();

      reportStr.append("<HTML>\n");
      reportStr.append("<HEAD>\n");
      reportStr.append("<META http-equiv=\"Content-Type\" content=\"text/html\">\n");
      
      reportStr.append( "<TITLE> " +titleStr+ "</TITLE>\n");
    
      reportStr.append("</HEAD>\n");
      reportStr.append("<BODY>\n");
      reportStr.append("<TABLE border=0 cellPadding=0 cellSpacing=0 width=\"100%\" summary=\"\">\n");
      reportStr.append("<TBODY>\n");
      reportStr.append("<TR>\n");
      reportStr.append("<TD align=left colSpan=3 height=1 vAlign=top width=720>\n");
      reportStr.append("<TABLE border=0 cellPadding=0 cellSpacing=0 width=\"100%\" summary=\"\">\n");
      reportStr.append("<TBODY>\n");
      reportStr.append("<TR>\n");
      reportStr.append( "<TD align=left background="+ spaceGifFileName+" bgColor=#ffffff\n");
      reportStr.append("vAlign=top >\n");   
      reportStr.append("<IMG alt=\"\" align=top height=73 src="+oemGifFileName+"\n");
      reportStr.append("width=440></TD>\n");
      reportStr.append("</TR>\n");
      reportStr.append("<TR>\n");
      reportStr.append( "<TD align=right bgColor=#000000 height=1 vAlign=top width=405>\n");
      reportStr.append("<DIV align=left><IMG alt=\"\" height=1 src="+spaceGifFileName+"\n");
      reportStr.append("width=1></DIV></TD>\n");
      reportStr.append( "<TD align=right bgColor=#336666 height=1 vAlign=top width=17><IMG alt=\"\" \n");
      reportStr.append( "height=1 src="+spaceGifFileName+" width=1><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append( "<TD bgColor=#336666 height=1 width=177><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append("<TD align=right bgColor=#336666 height=1 width=12><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1><IMG alt=\"\" height=1\n");
      reportStr.append("src="+ spaceGifFileName+" width=1></TD>\n");
      reportStr.append("<TD bgColor=#000000 height=1 width=12><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append("<TD bgColor=#000000 height=1 width=151><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append("<TD bgColor=#000000 height=1 width=13><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append("<TD bgColor=#000000 height=1 width=39><IMG alt=\"\" height=1\n");
      reportStr.append("src="+ spaceGifFileName+" width=1></TD></TR></TBODY></TABLE></TD>\n");
      reportStr.append("<TD align=left height=1 vAlign=top width=5>&nbsp;</TD></TR>\n");
      reportStr.append("<TR>\n");
      reportStr.append( "<TD align=left bgColor=#336666 height=21 vAlign=top width=9><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append( "<TD align=left bgColor=#336666 height=21 vAlign=top width=20>\n");
      reportStr.append( "<DIV align=left><IMG alt=\"\" height=1 src="+spaceGifFileName+" width=1></DIV></TD>\n");
      reportStr.append( "<TD bgColor=#336666 height=21 width=888>\n");
      reportStr.append( "<DIV align=left><FONT color=#ffffff\n");
      reportStr.append("face=\"Arial, Helvetica, sans-serif\"><B><FONT color=#ffffff\n");
      reportStr.append( "size=\"+2\">"+titleStr+"</FONT></B></FONT></DIV></TD>\n");
      reportStr.append( "<TD align=left background="+rhShadowGifFileName+" vAlign=top width=5><IMG\n");
      reportStr.append( "height=1 src="+spaceGifFileName+" width=7>\n");
      reportStr.append( "<DIV align=left><IMG alt=\"\" height=1 src="+spaceGifFileName+"\n" );
      reportStr.append( "width=1></DIV></TD></TR>\n");
      reportStr.append( "<TR>\n");
      reportStr.append( "<TD align=left bgColor=#336666 height=16 vAlign=top width=9><IMG alt=\"\" height=1\n");
      reportStr.append( "src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append( "<TD align=left bgColor=#336666 height=16 vAlign=top width=11><IMG alt=\"\" height=1\n");
      reportStr.append("src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append( "<TD align=left background="+ botGifFileName+" bgColor=#ffffff height=16\n");
      reportStr.append("vAlign=top width=700>\n") ;
      reportStr.append( "<DIV align=left><IMG alt=\"\" align=top height=16 src="+topArchGifFileName+"\n");
      reportStr.append("width=26></DIV></TD>\n");
      reportStr.append("<TD align=right height=16 vAlign=top width=5>\n");
      reportStr.append("<DIV align=left><IMG alt=\"\" height=8 src="+rendFileName+" width=8></DIV></TD></TR>\n");
      reportStr.append("<TR>\n");
      reportStr.append("<TD align=left height=8 vAlign=top width=9>\n");
      reportStr.append("<DIV align=right><IMG alt=\"\" height=8 src="+lendFileName+" width=10></DIV></TD>\n");
      reportStr.append( "<TD align=left background="+botGifFileName+" height=8 vAlign=top width=11>\n");
      reportStr.append("<DIV align=right><IMG alt=\"\" height=1 src="+spaceGifFileName+" width=1></DIV></TD>\n");
      reportStr.append("<TD align=left bgColor=#ffffff height=8 vAlign=top width=700><IMG alt=\"\" height=8\n");
      reportStr.append("src="+archcornGifFileName+" width=9></TD>\n");
      reportStr.append("<TD align=right height=8 vAlign=top width=5><IMG alt=\"\" height=1\n");
      reportStr.append( "src="+spaceGifFileName+" width=1></TD></TR></TBODY></TABLE></DIV>\n");
      reportStr.append("<DIV align=left>\n");
      reportStr.append( "<TABLE border=0 cellPadding=0 cellSpacing=0 width=\"100%\" summary=\"\">\n");
      reportStr.append("<TBODY>\n");
      String detailString = detailsHeader;
      String carriageReturn = "\n";
      while (detailString != null && !detailString.equals(""))
      {
         int cReturnIndex = detailString.indexOf(carriageReturn);
         String detailLine;

         if (cReturnIndex == -1)
         {
            detailLine = detailString;
            detailString = "";
         }
         else
         {
            detailLine = detailString.substring(0,cReturnIndex);
            detailString = detailString.substring(cReturnIndex+1); //get rid of the carriage return
         }

        reportStr.append("<TR>\n");
        reportStr.append("<TD width=\"3%\">&nbsp;</TD>\n");
        reportStr.append("<TD align=right vAlign=top width=\"97%\">\n"); 
        reportStr.append("<P><font face=\"Arial, Helvetica, sans-serif\" color=\"#336699\"><b><font size=\"2\">" +detailLine+ "</font></b></font></P></TD></TR>\n");
      }
      reportStr.append("<TR>\n");
      reportStr.append("<TD height=1 width=\"3%\"><IMG alt=\"\" height=1 src="+spaceGifFileName+" width=1></TD>\n");
      reportStr.append("<TD background="+seperatorGifFileName+" height=1 width=\"97%\"><IMG alt=\"\" height=1\n");
      reportStr.append("src="+ spaceGifFileName+" width=1></TD></TR></TBODY></TABLE>\n");
      reportStr.append("<P>\n");
      append(reportStr.toString());
  }

  private String createReportFooter()
{
      String imagesPath  = getImageCodeBase();
       
      String spaceGifFileName  = imagesPath;
      String btailTopGifFileName       = imagesPath;
      String lendFileName              = imagesPath;
      String rendFileName              = imagesPath;
      String rhShadowGifFileName       = imagesPath;
      String botGifFileName            = imagesPath;

        
      StringBuffer reportStr = new StringBuffer();
      // bottom section, close off tables:
      reportStr.append("<TABLE border=0 cellPadding=0 cellSpacing=0 width=\"100%\" summary=\"\">\n");
      reportStr.append("<TBODY>\n");
      reportStr.append("<TR>\n");
      reportStr.append("<TD align=left background=\"" + spaceGifFileName + "\"vAlign=bottom \n");
      reportStr.append( "width=827><IMG alt=\"\" height=1 src=\"" + spaceGifFileName+"\"width=1></TD>\n");
      reportStr.append( "<TD align=left background=\"" + spaceGifFileName+"\" vAlign=top width=60>\n");
      reportStr.append( "<DIV align=right><IMG alt=\"\" height=20 src=\""+btailTopGifFileName+"\"\n");
      reportStr.append( "width=45></DIV></TD>\n");
      reportStr.append( "<TD align=left background=\"" + spaceGifFileName+"\" vAlign=top width=5><IMG\n");
      reportStr.append( "height=5 src=\"" + spaceGifFileName+"\" width=5></TD></TR>\n");
      reportStr.append("<TR>\n");
      reportStr.append( "<TD align=left bgColor=#336666 height=15 vAlign=center width=827><IMG\n");
      reportStr.append( "height=1 src=\"" + spaceGifFileName+"\" width=1></TD>\n");
      reportStr.append( "<TD align=left bgColor=#336666 height=15 vAlign=center width=60><IMG\n"); 
      reportStr.append( "height=1 src=\"" + spaceGifFileName+"\" width=1></TD>\n");
      reportStr.append( "<TD align=left background="+rhShadowGifFileName+" height=15 vAlign=center\n");
      reportStr.append( "width=5><IMG alt=\"\" height=1 src=\""+ spaceGifFileName+"\" width=1></TD></TR>\n");
      reportStr.append("<TR>\n");
      reportStr.append("<TD align=left background="+ botGifFileName+" vAlign=top width=827><IMG alt=\"\" \n");
      reportStr.append("height=8 src=\""+lendFileName+"\" width=10></TD>\n") ;
      reportStr.append("<TD align=left background="+botGifFileName+" height=10 vAlign=top\n");
      reportStr.append("width=60>&nbsp;</TD>\n");
      reportStr.append("<TD align=left vAlign=top width=5><IMG alt=\"\" height=8 src=\""+rendFileName+"\"\n");
      reportStr.append("</TBODY></TABLE>\n");  
      reportStr.append("</BODY>\n");
      reportStr.append("</HTML>\n");

      return reportStr.toString();
  }

   public void finishReport()
   {
      finishReport(false);
   }
   
   public void finishReport(boolean doFooter){

      append("</BODY>");
      append("</HTML>\n");
   }



    /**
     * Appends text to the report output
     *
     * @param text A string of text to append
     */
    private void append(String text)
    {
      m_impactReportBuf.append(text);
    }

    public void rtsWrite(String line)
    {
      append( line + '\n');
    }

    private CMImpactReporter m_reporter = null;
    private CMUtilBtree      m_impactLog = new CMUtilBtree();
    private ResourceBundle   m_messageBundle = null;
    private ResourceBundle   m_clientMessageBundle = null;

    private static final int MAX_CHARS_PER_WRITE = 666;
    private StringBuffer m_impactReportBuf = null;
   
    private boolean      m_fontOpen = false;
    private boolean      m_boldOpen = false;
    private String       m_alignment = null;
    private int          m_currListType = -1;

    //
    // Repository related data members
    //
    private TRDBAccess  m_repositoryACSession = null;
    private int          m_impactLineNo;
    private int          m_deploymentId;

}
