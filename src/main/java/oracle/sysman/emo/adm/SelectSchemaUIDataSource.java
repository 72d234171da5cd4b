/*
 * Wraps a SelectSchemaDataSource for table display starting at the first row, falls back to a
 * default locale when none has been set, and names form values by column: column 0 submits as
 * "Schema" and any other column as "Selected".
 */
package oracle.sysman.emo.adm;

import java.util.Locale;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

// This is a SimpleTableUIDataSource (MVC) for the SelectSchemaDataSource
public class SelectSchemaUIDataSource
   extends SimpleTableUIDataSource
{
   private Locale m_locale = null;

   public SelectSchemaUIDataSource(SelectSchemaDataSource dataSource)
   {
      super(dataSource);
      indexOfFirstVisibleRow = 0;
   }

   public Locale getLocale()
   {
      // On the first read with no locale set, the JVM default is stored, so later calls return
      // that same locale.
      if( m_locale == null )
         m_locale = Locale.getDefault();

      return m_locale;
   }

   public void setLocale(Locale locale)
   {
      m_locale = locale;
   }
   
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      return super.getDataAt(rowIndex, columnIndex);
   }

   public String getFormValueName(int columnIndex)
   {
      if(columnIndex == 0)
         return "Schema";
      else
         return "Selected";
   }
}
