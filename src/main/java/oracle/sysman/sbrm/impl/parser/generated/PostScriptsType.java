/*
 * Content of a PostScripts element: a Success script and a Failure script, each a ScriptType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public  interface PostScriptsType
{
    public void setSuccess(ScriptType value);
    public ScriptType getSuccess();
    
    public void setFailure(ScriptType value);
    public ScriptType getFailure();
    
}
