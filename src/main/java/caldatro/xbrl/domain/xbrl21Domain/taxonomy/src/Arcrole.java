package caldatro.xbrl.domain.xbrl21Domain.taxonomy.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/**
 * Arcrole wrapper class.
 */
public class Arcrole extends Role implements Serializable {
    /**
     * Constructor
     */
    public Arcrole() {
    }

    /**
     * Constructor
     */
    public Arcrole(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
        super(template, valueObject, adapter);
    }

    /**
     * Initializes this arcrole.
     * @param template
     * @param valueObject
     * @param adapter
     */
    @Override
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
        // Role.initialize also caches the adapter and value object that toXml uses.
        super.initialize(template, valueObject, adapter);
    }

    //Reads the value from the arcroleURI attribute.
    private final String c_arcroleUriAttribute = "arcroleURI";
    /**
     * Overrides Role's read and write so they use arcroleURI instead of roleURI. Role's
     * getPrimaryDisplayString calls getValue, so it shows this attribute too.
     */
    @Override
    public String getValue() {
        return getAttributeValue(null, c_arcroleUriAttribute);
    }

    //Writes the value to the arcroleURI attribute.
    @Override
    public void setValue(String newValue) throws CoreException {
        setAttributeValue(null, c_arcroleUriAttribute, newValue);
    }

    @Override
    public String toString() {
        return getValue();
    }
}
