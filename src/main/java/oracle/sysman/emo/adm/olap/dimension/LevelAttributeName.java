package oracle.sysman.emo.adm.olap.dimension;

/**
 * Names one level attribute that makes up a dimension attribute: the level and the name of the
 * level attribute on that level.
 */
public class LevelAttributeName {

    public String levelName = new String();
    public String levelAttributeName = new String();
}
