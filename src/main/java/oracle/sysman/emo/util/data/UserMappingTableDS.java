package oracle.sysman.emo.util.data;

import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The TableDataSource for the table that maps the source
 * schemas to the destination schemas.
 */
public class UserMappingTableDS
   extends AbstractTwoDDataSource
{
   private String[] m_columnNames = null;
   private static String[] m_columnNameIDs = {"SOURCE_SCHEMA", "DESTINATION_SCHEMA"};
   private int[] m_columnTypes = {4, 4};
   private UserMapping m_userMappingBean;
   private int m_selectedIndex = 0;
   private Locale m_locale = Locale.getDefault();
   private String m_type = null;   
   public static String REMAP_TABLE = "REMAP_TABLE";
   public static String SUMMARY_TABLE = "SUMMARY_TABLE";

   /**
    * TableDataSource for the table that maps the source
    * schemas to the destination schemas.
    *
    * @param userMappingBean the bean containing user mapping data about the table
    * be displayed in the table
    */
   public UserMappingTableDS(UserMapping userMappingBean)
   {
      m_userMappingBean = userMappingBean;
      setLocale(userMappingBean.getLocale());
   }

   /**
    * @see AbstractTwoDDataSource#getLocale()
    */
   protected Locale getLocale()
   {
      return m_locale;
   }

   /**
    * @see AbstractTwoDDataSource#setLocale(Locale)
    */
   public void setLocale(Locale l)
   {
      m_locale = l;
   }

   /**
    * @see DataSource#getColumnType(int)
    */
   public int getColumnType(int columnIndex)
   {
      return m_columnTypes[columnIndex];
   }

   /**
    * @see DataSource#getColumnCount()
    */
   public int getColumnCount()
   {
      return m_columnNameIDs.length;
   }

   /**
    * @see DataSource#getRowCount()
    */
   public int getRowCount()
   {
      if (m_userMappingBean.getSourceSchemaName() == null)
      {
         return 0;
      }
      return m_userMappingBean.getSourceSchemaName().size();
   }

   /**
    * @see TwoDDataSource#getColumnNames()
    */
   public String[] getColumnNames()
   {
      if (m_columnNames == null)
      {
         m_columnNames = new String[m_columnNameIDs.length];
         ResourceBundle rb = ResourceBundle.getBundle(ImportMsg.class.getName(), getLocale());
         for (int i = 0; i < m_columnNameIDs.length; i++)
         {
            m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
         }
      }

      return m_columnNames;
   }

   /**
    * @see TwoDDataSource#isReadOnly(int,int)
    */
   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
	   // A table marked SUMMARY_TABLE is fully read-only; any other or no type is editable.
	   if (m_type != null && m_type.equals(SUMMARY_TABLE)){
		   return true;
	   }
	   return false;
   }

   /**
    * @see DataSource#getDataAt(int,int)
    */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      Object item = null;

      if(columnIndex == 0)
         item = m_userMappingBean.getSourceSchemaName().elementAt(rowIndex);
      else if( columnIndex == 1)
         item = m_userMappingBean.getDestinationSchemaName().elementAt(rowIndex);
      return item;
   }

   /**
    * @see DataSource#setDataAt(int,int,Object)
    */
   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      Vector vector=null;
      if(columnIndex == 0)
         vector = m_userMappingBean.getSourceSchemaName();
      else if( columnIndex == 1)
         vector = m_userMappingBean.getDestinationSchemaName();
      String item = (String)obj;
      if(vector!=null)
         vector.setElementAt(item,rowIndex);
   }

   /**
    * add a new row to the table by appending to the end
    */
   public void addRow()
   {
      Vector src = m_userMappingBean.getSourceSchemaName();
      Vector dst = m_userMappingBean.getDestinationSchemaName();
      String newElem = "";
      src.add(newElem);
      dst.add(newElem);
      m_selectedIndex = src.size()-1;
   }

   /**
    * remove the row in the table selected by the current index
    */
   public void removeRow(int selectedIndex)
   {
	   Vector src = m_userMappingBean.getSourceSchemaName();
	   Vector dst = m_userMappingBean.getDestinationSchemaName();

	   if(src.size() > 0 && dst.size() > 0)
	   {
		   src.removeElementAt(selectedIndex);
		   dst.removeElementAt(selectedIndex);

		   // Unlike the tablespace table, the selection always resets to the first row after a
		   // removal.
		   m_selectedIndex = 0;
	   }
   }

   /**
    * @return the current index in the table selected
    */
   public int getSelectedIndex()
   {
	   return m_selectedIndex;
   }

   /**
    * set the current index in the table where the current row is selected
    */
   public void setSelectedIndex(int index)
   {
	   m_selectedIndex = index;
   }

   //----------------------------------------------------------------
   // Methods pertaining to the ENUM behavior of the To User column
   //-----------------------------------------------------------------
   private Vector m_fromUsers = null;
   private Vector m_toUsers = null;
   /**
    * access method to obtain the list of all users that are allowed into
    * the source list and the default destination user.
    * The source list may not be reflected in this list since only users
    * no already existing in the db are being displayed
    */
   public void refreshUserLists()
   {
      m_fromUsers = m_userMappingBean.getFromUserList();

      // Without a source user list nothing changes: neither the destination list nor the schema
      // lists are reset.
      if( m_fromUsers == null )
         return;

      Vector toUsers=null;
      if( m_userMappingBean.isPrivilegedUser() )
      {
         // A copy is made so that adding import users does not change the bean's own
         // available-user list.
         toUsers = new Vector( m_userMappingBean.getAvailableUsers() );

         if (m_userMappingBean.isDB10orHigher())
         {
            // for an import, the source users not yet in the database
            // are also offered as destination users
            if (m_userMappingBean instanceof ImportBean)
            {
               for(int i=0;i<m_fromUsers.size(); i++)
               {
                  if (inAvailableUsers((String)m_fromUsers.get(i)) == false)
                  {
                     toUsers.add(m_fromUsers.get(i));
                  }
               }
            }

            // The sort is done only on the 10g-or-higher path; older databases keep the order of
            // the available users.
            Collections.sort(toUsers);
         }
      }
      else
      {
         // For non-privileged user, only the logged in user name is allowed to map
         toUsers = new Vector();
         toUsers.add(m_userMappingBean.getTargetUserName());
      }

      m_toUsers = new Vector(toUsers);
      // Both schema lists are cleared, so any rows mapped earlier are discarded on every refresh.
      m_userMappingBean.setSourceSchemaName(new Vector());
      m_userMappingBean.setDestinationSchemaName(new Vector());
   }

   /**
    * Sets the initial display list (for destination users and source users)
    */
   public void setInitialDisplayList()
   {
      // Requires refreshUserLists to have set both lists first; otherwise m_toUsers is null and
      // this throws.
      Vector vector = new Vector(m_toUsers.size());
      //set destination user list initially
      for(int i=0; i < m_toUsers.size(); i++)
      {
         vector.addElement(m_toUsers.elementAt(i));
      }
      m_userMappingBean.setDestinationSchemaName(vector);

      // source user
      vector = new Vector(m_fromUsers.size());
      //set source user list ONLY for those from the FROM dump file list that are not aleady in them
      for(int i=0; i < m_fromUsers.size(); i++)
      {
         // A source user already offered as a destination is left out, so the two lists may differ
         // in length and the rows may not line up.
         if( m_toUsers.contains(m_fromUsers.elementAt(i)) == false )
            vector.addElement(m_fromUsers.elementAt(i));
      }
      vector.trimToSize();
      m_userMappingBean.setSourceSchemaName(vector);
   }


   private static final String[] m_emptyArray = new String[0];
   /**
    * Returns the possible values for the cells of the specified column:
    * the source users for column 0 and the destination users for column 1.
    */
   public String[] getEnumValues(int columnIndex)
   {
      switch(columnIndex)
      {
         case 0:
            if (m_fromUsers == null)
            {
               return m_emptyArray;
            }

            // Each list is copied into a new array, so callers cannot change the stored lists
            // through it.
            return (String[])m_fromUsers.toArray(m_emptyArray);
         case 1:
            if (m_toUsers == null)
            {
               return m_emptyArray;
            }
            return (String[])m_toUsers.toArray(m_emptyArray);
         default:
            // Unknown columns return null rather than the empty array.
            return null;
      }
   }


   /**
    * @return true if the user is one of the available users of the bean
    */
   private boolean inAvailableUsers(String user)
   {
      Vector availableUsers = m_userMappingBean.getAvailableUsers();

      for(int i=0; i<availableUsers.size(); i++)
      {
         // The match is exact and case-sensitive; a null user throws here.
         if (user.equals((String)availableUsers.get(i)))
         {
            return true;
         }
      }

      return false;
   }

   public void setDataSourceType(String dataSourceType)
   {
      m_type = dataSourceType;
   }

   public String getDataSourceType()
   {
      return m_type;
   }
}
