package oracle.sysman.emo.rac.commands;

import java.util.HashMap;

public interface CallbackExecutor
{
          /**
           * Returns whether the callback succeeded for the given string map.
           */
          boolean execute(HashMap<String,String> owner);
}
