package oracle.sysman.db.util.config;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emo.config.dbconfig.DiskAttributes;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
  Models a table with following fields:  disk path, disk header, asm name,
  fail group, size, force, parentDg.
  The parentDg field designates the parent disk group a disk is member of. The background Code
  populates this datasource when building the page.
*/

public class DisksList extends UIXDataSource
{
  private static final Category s_log = Category.getInstance (DisksList.class);

  public static final int DISK_PATH_INDEX  = 0;
  public static final int DISK_HEADER_INDEX = 1;
  public static final int ASM_NAME_INDEX   = 2;
  public static final int FAIL_GROUP_INDEX = 3;
  public static final int SIZE_INDEX = 4;
  public static final int FORCE_INDEX = 5;
  public static final int PARENT_DG_INDEX = 6;
  public static final String DISK_TYPE_ALL = "ALL";  
  public static final String DISK_TYPE_CANDIDATE = "CANDIDATE";
  private Locale locale = null;
  private String diskDiscString = null;
  private String dgContext = null;
  private String diskType = DISK_TYPE_CANDIDATE;
 
  public DisksList(Locale locale, String diskDiscoveryString,String diskType)
  {
    // The table has seven columns, indexed by the *_INDEX constants.
    super(7);
    setBlockSize(25);
    setLocale(locale);   
    setDiskDiscString(diskDiscoveryString);
    setDiskType(diskType);
  }

  public String getDisksListAlterText()
  {
    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    return (rb.getString("NO_DISKS_FOUND"));
  }

  public String getDisksListSummaryText()
  {
    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    return(rb.getString("SELECT_MEMBER_DISKS"));
  }

  public void populate(ASMConfigObject object, DiskGroupAttributes dgAttrs )
  {
    // Any earlier rows are cleared before the table is rebuilt.
    reset();

    int rowNum = -1;
    ArrayList allDgs = object.getDgAttributes();
    ArrayList diskMemberOfOtherDg = new ArrayList();
    // put all disks that has been used to create/add to dgs into diskMemberOfOtherDg arraylist
    // if we are adding a disk group, we will not add disk belong to the added disk group to diskMemberOfOtherDg arraylist
    for (int i=0; i< allDgs.size(); i++)
    {
      DiskGroupAttributes attrs = (DiskGroupAttributes)allDgs.get(i);
      // Disks of the group being edited are not collected, so they stay eligible for selection
      // here.
      if (!(attrs.equals(dgAttrs)))
      {
        for (int j=0; j< attrs.getDisks().size(); j++)
        {
          DiskAttributes diskAttrs = (DiskAttributes)attrs.getDisks().get(j);
          diskMemberOfOtherDg.add(diskAttrs.getPath());
        }
      }
    }
                
    // add disks from all disks except disks belong to other diskgroups into dgs
    //one disk can not be a member of more than one disk group
    Hashtable disksHash = object.getDisksList();
    if (disksHash.size() != 0)
    {
      Enumeration keys = (Enumeration)disksHash.keys();
      while (keys.hasMoreElements())
      {
        //if a disk is already used by another dg, we will not display it here
        DiskAttributes attrs = null;
        String path = (String)keys.nextElement();
        // Paths already used by another disk group are skipped, since a disk may belong to only
        // one group.
        if (diskMemberOfOtherDg.contains(path))
        {
          continue;
        }
        else
        {
          // prefer the disk attributes of the given dg, otherwise use those of all disks
          for (int i=0; i< dgAttrs.getDisks().size(); i++)
          {
            if (path.equals(((DiskAttributes)dgAttrs.getDisks().get(i)).getPath()))
            {
              attrs=(DiskAttributes)dgAttrs.getDisks().get(i);
              break;
            } 
          }
          if (attrs == null)
          {
            attrs = (DiskAttributes)disksHash.get(path);   
          }
        }
        
        // A null disk type behaves like ALL, and every remaining disk is listed.
        if (getDiskType() == null || getDiskType().equals(DISK_TYPE_ALL))
        {
          rowNum++;
          addARow();
          putDataAt(rowNum,DISK_PATH_INDEX,attrs.getPath());
          putDataAt(rowNum,DISK_HEADER_INDEX,attrs.getHeader());                  
          putDataAt(rowNum,SIZE_INDEX,attrs.getSize());
          putDataAt(rowNum,ASM_NAME_INDEX,attrs.getAsmName());
          putDataAt(rowNum,FAIL_GROUP_INDEX,attrs.getFailGroup());
          putDataAt(rowNum,FORCE_INDEX,new Boolean(attrs.isForce()));
          putDataAt(rowNum,PARENT_DG_INDEX,attrs.getParentDg());
        }
        // We only show disks where header == CANDIDATE/PROVISIONED/FORMER here
        // hence we will not show disks with any other header
        else if (getDiskType().equals(DISK_TYPE_CANDIDATE) && (attrs.getHeader().equals("CANDIDATE") || (attrs.getHeader().equals("PROVISIONED")) || (attrs.getHeader().equals("FORMER"))))
        {
          rowNum++;
          addARow();
          putDataAt(rowNum,DISK_PATH_INDEX,attrs.getPath());
          putDataAt(rowNum,DISK_HEADER_INDEX,attrs.getHeader());
          putDataAt(rowNum,SIZE_INDEX,attrs.getSize());
          putDataAt(rowNum,ASM_NAME_INDEX,attrs.getAsmName());
          putDataAt(rowNum,FAIL_GROUP_INDEX,attrs.getFailGroup());
          putDataAt(rowNum,FORCE_INDEX,new Boolean(attrs.isForce()));
          putDataAt(rowNum,PARENT_DG_INDEX,attrs.getParentDg());
        }
      }
    }
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // get the resource bundle?
    ResourceBundle rb = ResourceBundle.getBundle(ASMConfigMsg.class.getName(),
                                                 getLocale());
    if(select.equals("diskPath"))
    {
      retObj = getDataAt(m_rowIndex,DISK_PATH_INDEX);      
    }
    else if(select.equals("diskHeader"))
    {
      retObj = getDataAt(m_rowIndex,DISK_HEADER_INDEX);
    }
    else if(select.equals("diskSize"))
    {
      retObj = getDataAt(m_rowIndex,SIZE_INDEX);
    }
    else if(select.equals("asmName"))
    {
      retObj = getDataAt(m_rowIndex,ASM_NAME_INDEX);
    }
    else if(select.equals("failGroup"))
    {
      retObj =  getDataAt(m_rowIndex,FAIL_GROUP_INDEX);
    }
    else if(select.equals("diskType"))
    {
      // A null disk type is reported as ALL, which matches how populate() treats it.
      if (getDiskType()== null)
      {
        retObj = DisksList.DISK_TYPE_ALL;
      }
      else
      {
        retObj = getDiskType();
      }
    }
    else if(select.equals("force"))
    {
      // A missing force value reads as false.
      if (getDataAt(m_rowIndex,FORCE_INDEX) == null)
      {
        retObj = new Boolean(false);
      }
      else
      {
        retObj = getDataAt(m_rowIndex,FORCE_INDEX);
      }
    }
    else if( select.equals("numRows") )
    {
      retObj = new Integer( getRowCount() );
    }
    else if(select.equals("disksAlterText"))
    {
      retObj = getDisksListAlterText();
    }
    else if(select.equals("disksSummary"))
    {
      retObj = getDisksListSummaryText();
    }
    else if(select.equals("select"))
    {
      // A row reads as selected whenever the disk has a parent disk group.
      if( getDataAt(m_rowIndex,PARENT_DG_INDEX) != null )
      {
        retObj = new Boolean(true);
      }
      else
      {
        retObj = new Boolean(false);
      }
    }
    else
    {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }
  
  // ----------------------------------------------------------------------
  // METHOD : putDataAt
  // ----------------------------------------------------------------------
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  // ----------------------------------------------------------------------
  // METHOD : addARow
  // ----------------------------------------------------------------------
  public void addARow()
  {
    addRows(1);
  }
  
  // ----------------------------------------------------------------------
  // METHOD : getTableBlockSize
  // ----------------------------------------------------------------------
  public int getTableBlockSize()
  {
    return super.getBlockSize();
  }
  // ----------------------------------------------------------------------
  // METHOD : getLocale
  // ----------------------------------------------------------------------
  public Locale getLocale()
  {
    return(locale);
  }

  // ----------------------------------------------------------------------
  // METHOD : setLocale
  // ----------------------------------------------------------------------
  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }
  
  public String getDiskDiscString()
  {
    return diskDiscString;
  }

  public void setDiskDiscString(String diskDiscString)
  {
    this.diskDiscString = diskDiscString;
  }

  public String getDgContext()
  {
    return dgContext;
  }

  public void setDgContext(String dgContext)
  {
    this.dgContext = dgContext;
  }

  public String getDiskType()
  {
    return diskType;
  }

  public void setDiskType( String diskType)
  {
    this.diskType = diskType;
  }
}
