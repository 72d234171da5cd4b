package oracle.sysman.emo.util.common.configdata.api;

public interface Validator<R,I>
{
	public R validate(I input) throws Exception; 
}
