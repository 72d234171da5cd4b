/*
 * Adapts a Tablespace for a form by turning its numeric mode code, its undo and temporary flags
 * and its offline-mode code into strings, and back again. Mode and type use fixed choice strings.
 * Offline modes use text looked up in the TablespaceMsg resource bundle for the tablespace's
 * locale. Each setter compares the incoming string against the same choices and writes the
 * matching code. A string that matches nothing leaves the tablespace unchanged.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.TablespaceMsg;

public class TablespaceUI
{
  public TablespaceUI( Tablespace obj )
  {
    m_obj = obj;
  }

  // mode codes: 5 = read/write, 6 = read only, 7 = offline
  public String getModeType()
  {
    // Any code other than 6 or 7, including 5, is reported as read/write.
    int mode = m_obj.getMode();
    if( mode == 7 )
    {
      return modeTypeChoices[2];
    }
    else if( mode == 6 )
    {
      return modeTypeChoices[1];
    }
    else
    {
      return modeTypeChoices[0];
    }
  }

  public void setModeType( String modeType )
  {
    // modeType must not be null, because calling equals on it would throw a NullPointerException.
    if( modeType.equals( modeTypeChoices[0] ) )
    {
      m_obj.setMode( 5 );
    }
    else if( modeType.equals( modeTypeChoices[1] ) )
    {
      m_obj.setMode( 6 );
    }
    else if( modeType.equals( modeTypeChoices[2] ) )
    {
      m_obj.setMode( 7 );
    }
  }

  public String getTablespaceType()
  {
    // Undo is checked before temporary, so a tablespace with both flags set reads as undo.
    if( m_obj.isUndo() )
    {
      return typeChoices[2];
    }
    else if( m_obj.isTemporary() )
    {
      return typeChoices[1];
    }
    else
    {
      return typeChoices[0];
    }
  }

  /**
   * Choosing undo or temporary sets that flag, and Tablespace's setter clears the other; the
   * permanent choice resets both.
   */
  public void setTablespaceType( String type )
  {
    if( type.equals( typeChoices[2] ) )
    {
      m_obj.setUndo( true );
    }
    else if( type.equals( typeChoices[1] ) )
    {
      m_obj.setTemporary( true );
    }
    else if( type.equals( typeChoices[0] ) )
    {
      m_obj.setUndo( false );
      m_obj.setTemporary( false );
    }
  }

  public String getTypeText()
  {
    // The bundle is looked up again on each call, so the text follows the tablespace's current
    // locale.
    ResourceBundle rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), m_obj.getLocale() );

    if( m_obj.isUndo() )
    {
      return rb.getString( "UNDO" );
    }
    else if( m_obj.isTemporary() )
    {
      return rb.getString( "TEMPORARY" );
    }
    else
    {
      return rb.getString( "PERMANENT" );
    }
  }

  public String []getOfflineModes()
  {
    // The result lines up index for index with offlineModeChoices, so position 0 holds the text
    // for code 1.
    String[] choices = new String[ offlineModeChoices.length ];
    ResourceBundle rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), m_obj.getLocale() );
    for( int i = 0; i < offlineModeChoices.length; i++ )
    {
      choices[i] = rb.getString( offlineModeChoices[i] );
    }
    return choices;
  }


  // offline mode codes: 1 = normal, 2 = temporary, 3 = immediate, 4 = for recover
  public String getOfflineMode()
  {
    int offlineMode = m_obj.getOfflineMode();
    ResourceBundle rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), m_obj.getLocale() );

    // Codes outside 1 to 4 give an empty string, and setOfflineMode matches that to no mode.
    if( offlineMode == 1 )
    {
      return rb.getString( offlineModeChoices[0] );
    }
    else if( offlineMode == 2 )
    {
      return rb.getString( offlineModeChoices[1] );
    }
    else if( offlineMode == 3 )
    {
      return rb.getString( offlineModeChoices[2] );
    }
    else if( offlineMode == 4 )
    {
      return rb.getString( offlineModeChoices[3] );
    }
    else
    {
      return "";
    }
  }

  public void setOfflineMode( String offlineMode )
  {
    ResourceBundle rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), m_obj.getLocale() );
    // Matching is against localized text, so a string from another locale's bundle sets nothing;
    // the text for OFFLINE_IMMEDIATE sets code 3.
    if( offlineMode.equals( rb.getString( offlineModeChoices[0] ) ) )
    {
      m_obj.setOfflineMode( 1 );
    }
    else if( offlineMode.equals( rb.getString( offlineModeChoices[1] ) ) )
    {
      m_obj.setOfflineMode( 2 );
    }
    else if( offlineMode.equals( rb.getString( offlineModeChoices[2] ) ) )
    {
      m_obj.setOfflineMode( 3 );
    }
    else if( offlineMode.equals( rb.getString( offlineModeChoices[3] ) ) )
    {
      m_obj.setOfflineMode( 4 );
    }
  }


    // Whether the tablespace was offline according to its original attributes
   public boolean isCurrentlyOffline()
   {
     // Reads the saved original attributes, not the current mode, so a pending change made through
     // setModeType does not alter the answer.
     TablespaceAttributes taOriginal = (TablespaceAttributes) m_obj.getOriginalAttributes();

     if(taOriginal.m_mode == 7)
       return true;
     else
       return false;
   }

  private Tablespace m_obj;
  /**
   * Positions 0, 1 and 2 map to mode codes 5, 6 and 7 in both getModeType and setModeType.
   */
  private static final String [] modeTypeChoices = { "ReadWrite", "ReadOnly", "Offline" };
  private static final String [] typeChoices = { "Permanent", "Temporary", "Undo" };
  /**
   * These are bundle keys, not display text, and index i stands for offline mode code i+1.
   */
  private static final String [] offlineModeChoices =
  {
    "OFFLINE_NORMAL",
    "OFFLINE_TEMPORARY",
    "OFFLINE_IMMEDIATE",
    "OFFLINE_FOR_RECOVER"
  };

}
