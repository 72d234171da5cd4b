// Stand-in for the vendor SQL parser oracle.qsma.QsmaSql. The parser itself is not available here: parsing and
// printing throw QsmaException; a tree that was set can be validated (each table reference goes to the validation class).
package oracle.qsma;

public class QsmaSql {
    private QsmaSqlTopEntity tree;
    private QsmaSqlValidationBase validation = new QsmaSqlValidationBase();
    private QsmaParserCallback callback;
    private int flags;

    public void parseBuffer(String sql, int options, boolean async) {
        throw new QsmaException("the vendor SQL parser is not available here");
    }

    public String prettyPrint(String sql, int indent, int width) {
        throw new QsmaException("the vendor SQL parser is not available here");
    }

    public String prettyPrint(int indent, int width) {
        throw new QsmaException("the vendor SQL parser is not available here");
    }

    public String format(int indent, int width) {
        throw new QsmaException("the vendor SQL parser is not available here");
    }

    public String format(QsmaSqlEntity entity, int indent, int width) {
        throw new QsmaException("the vendor SQL parser is not available here");
    }

    public QsmaSqlTopEntity getTree() {
        return tree;
    }

    public void setTree(QsmaSqlTopEntity tree) {
        this.tree = tree;
    }

    public void setValidationClass(QsmaSqlValidationBase validation) {
        this.validation = validation;
    }

    public void setParserCallback(QsmaParserCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.setParameter(0, this);
        }
    }

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }

    public int getFlags() {
        return flags;
    }

    public void validate() {
        if (tree != null) {
            validate(tree);
        }
    }

    private void validate(QsmaSqlEntity entity) {
        if (entity instanceof QsmaSqlTableRef && validation != null) {
            boolean ok;
            try {
                ok = validation.validateTable(entity);
            } catch (Exception e) {
                throw new QsmaException("validation of table " + entity.getName() + " failed", e);
            }
            if (!ok) {
                throw new QsmaException("table " + entity.getName() + " was rejected");
            }
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            validate(entity.getChild(i));
        }
    }
}
