/*
 * Shared settings for the event pages: table text box width and block size, the event UI data
 * source name, SQL to fetch a repository resource as a CLOB, the configuration paths and a
 * resource's listeners, and the tag names read from listener entries.
 */
package oracle.sysman.emo.xdb.events;

public interface Constants
{
	public static final int 	 TEXT_BOX_WIDTH = 25;
	
	public static final int BLOCK_SIZE = 25;

	public static final String EVENTS_UI_DATASOURCE = "eventDataSourceUI";
	
	public static final String GET_RESOURCE_SQL	= "SELECT sys.xdburitype(?).getClob() FROM DUAL";
	public static final String CONFIG_PATH_SQL	= "SELECT DBMS_RESCONFIG.GETREPOSITORYRESCONFIGPATHS() FROM DUAL";
	
	public static final String DESCRIPTION_TAG	= "description";
	public static final String LANGUAGE_TAG		= "language";
	public static final String SOURCE_TAG		= "source";
	public static final String EVENTS_TAG		= "events";
	public static final String LISTENER_TAG		= "listener";
	
	public static final String GET_RESOURCE_EVENT_LISTENERS = "SELECT DBMS_RESCONFIG.GETLISTENERS(?).GETCLOBVAL() FROM DUAL";
}
