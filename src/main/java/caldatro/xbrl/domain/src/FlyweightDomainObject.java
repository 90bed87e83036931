package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/**
 * Domain object that lives only in memory: its name, value and attributes are
 * held by AbstractXbrlFlyweight, and no value object backs it. Implementation
 * uri <code>implementation://caldatro.com/Xbrl#FlyweightDomainObject</code>.
 */
public class FlyweightDomainObject extends AbstractXbrlFlyweight implements Serializable
{
    /**
     * The value object and adapter are not used; only the template is kept.
     */
    public FlyweightDomainObject(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super(template);
    }

    public FlyweightDomainObject()
    {
    }

    /**
     * There is no XML behind a flyweight.
     */
    @Override
    public String toXml()
    {
        return null;
    }

    @Override
    public String getInnerXml()
    {
        return null;
    }

    /**
     * The full name followed by the value in parentheses and, if present, the xml id, as in
     * "ns#a (5)[ID: i1]".
     */
    @Override
    public String getPrimaryDisplayString() throws CoreException
    {
        String xmlVal = getXmlId();
        String val = getValue();
        String primaryDisplayString = getFullName() + " (" + (val == null ? "" : val) + ")";
        if (xmlVal != null)
            primaryDisplayString += ("[ID: " + xmlVal + "]");
        return primaryDisplayString;
    }
}
