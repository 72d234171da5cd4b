/*
 * Refreshes a clone by reading the target name and type from the input file and passing them to
 * DBCloneRefreshJobVerb together with the file's properties. The input file text is read twice:
 * InputFileParser reads it to find the target, and java.util.Properties reads it again to produce
 * the object the refresh job receives.
 */
package oracle.sysman.dbprov.clonemgmt.func;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.dbprov.clonemgmt.emcli.SubmitDBCloneMgmtDPVerb;
import oracle.sysman.emo.util.dbclone.emcli.DBCloneRefreshJobVerb;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

public class SubmitRefreshCloneVerb implements DBCloneMgmtVerb
{
  @Override
  public void submit(SubmitDBCloneMgmtDPVerb dbcloneMgmtVerb, PrintStream out, PrintStream err) throws Exception 
  {
          String targetName = null;
          String targetType = null;
          
          InputFileParser parser = new InputFileParser(dbcloneMgmtVerb.getInputFile());
          Map<String, Object> properties = parser.getPropertyMap();
          
          if(properties.containsKey("TARGET_NAME"))
          {
                  // toString turns whatever object the parser stored into the text passed on as
                  // the name; the same applies to the type below.
                  targetName = properties.get("TARGET_NAME").toString();
          }
          
          if(properties.containsKey("TARGET_TYPE"))
          {
                  targetType = properties.get("TARGET_TYPE").toString();
          }
                  
          // Fails when either value is absent.
          if(targetName==null || targetType==null)
          {
            throw new Exception("Either Target Name or Target type is missing in the properties file");
          }
          
          Properties props = new Properties();
          // The text is encoded as UTF-8 bytes and read back with the same charset, so non-ASCII
          // characters survive the trip into Properties.
          InputStream is = new ByteArrayInputStream( dbcloneMgmtVerb.getInputFile().getBytes("UTF-8") );
          props.load(new InputStreamReader(is, "UTF-8"));
          
          DBCloneRefreshJobVerb verb = new DBCloneRefreshJobVerb(dbcloneMgmtVerb.getReposConn(), dbcloneMgmtVerb.getEmUser(), dbcloneMgmtVerb.getPageInfo());
          // The name and type taken from the parsed map are passed separately from props, which
          // holds the whole file.
          verb.submitRefreshCloneVerb(props, out, dbcloneMgmtVerb.getLocale(), targetName, targetType);
  }

}
