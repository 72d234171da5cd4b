/*
 * Adapts a java.util.logging Logger to the HALogger interface: debug maps to FINE, info to INFO,
 * warn to WARNING and both error forms to SEVERE. getLevel turns the logger's effective level into
 * a number from 1 (debug) to 4 (severe) and caches it in _level.
 */
package oracle.sysman.sbrm.impl.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emo.hamanager.HALogger;

public class SBRMLogger implements HALogger {

    private Logger _logger=null;
    /**
     * -1 marks the level as not yet computed; once getLevel stores 1 to 4 here, later changes to
     * the underlying logger's level are not picked up.
     */
    private int _level = -1;
  
    public SBRMLogger(Logger logger)
    {
        _logger = logger;
    }
    
    public SBRMLogger(String pluginId){
        _logger = Logger.getLogger(pluginId);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.hamanager.HALogger#debug(java.lang.String)
     */
    @Override
    public void debug(String message)
    {
        _logger.fine(message);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.hamanager.HALogger#info(java.lang.String)
     */
    @Override
    public void info(String message)
    {
        _logger.info(message);
    }

    @Override
    public void warn(String message)
    {
        _logger.warning(message);
    }
    
    /* (non-Javadoc)
     * @see oracle.sysman.emo.hamanager.HALogger#error(java.lang.String)
     */
    @Override
    public void error(String message) {
        _logger.severe(message);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.hamanager.HALogger#error(java.lang.String, java.lang.Throwable)
     */
    @Override
    public void error(String message, Throwable throwable) {
        _logger.log(Level.SEVERE, message, throwable);
        
    }
 
    @Override
    public int getLevel() {
        if (_level != -1) return _level;
        
        Logger current = _logger;
        
        // A logger with no level of its own inherits from its parent, so the loop climbs the
        // parent chain until it reaches one with an explicit level.
        while(current != null) {
            if (current.getLevel() != null) 
                break;
            current = current.getParent();
        } 

       int level = current.getLevel().intValue();
      
       // Thresholds compare JUL integer levels: FINE is 500, INFO 800, WARNING 900, SEVERE 1000,
       // so a logger at CONFIG (700) maps to 2. OFF, at Integer.MAX_VALUE, matches no branch, so
       // -1 is returned and nothing is cached.
       if (level <= Level.FINE.intValue()) _level = 1; // Debug and finest
       else if (level <= Level.INFO.intValue()) _level = 2;  // Informational log
       else if (level <= Level.WARNING.intValue()) _level = 3;  // warning log
       else if (level <= Level.SEVERE.intValue()) _level = 4;

       return _level;       
    }

}
