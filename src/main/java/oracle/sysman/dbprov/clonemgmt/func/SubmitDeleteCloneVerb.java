/*
 * Deletes a clone by passing the parsed input file properties, the output stream and the locale to
 * SubmitDBDeleteDPVerb, which is built from the verb's repository connection, EM user and page
 * info. Nothing is checked or added to the properties here.
 */
package oracle.sysman.dbprov.clonemgmt.func;

import java.io.PrintStream;
import java.util.Map;

import oracle.sysman.dbprov.clonemgmt.emcli.SubmitDBCloneMgmtDPVerb;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;
import oracle.sysman.emo.util.dbrefresh.delete.emcli.SubmitDBDeleteDPVerb;

public class SubmitDeleteCloneVerb implements DBCloneMgmtVerb
{
  @Override
  public void submit(SubmitDBCloneMgmtDPVerb dbcloneMgmtVerb, PrintStream out, PrintStream err) throws Exception 
  {
    InputFileParser parser = new InputFileParser(dbcloneMgmtVerb.getInputFile());
    Map<String, Object> properties = parser.getPropertyMap();
    
    SubmitDBDeleteDPVerb verb = new SubmitDBDeleteDPVerb(dbcloneMgmtVerb.getReposConn(), dbcloneMgmtVerb.getEmUser(), dbcloneMgmtVerb.getPageInfo());
    verb.submitDpDeleteVerb(properties,out, dbcloneMgmtVerb.getLocale());
  }
}
