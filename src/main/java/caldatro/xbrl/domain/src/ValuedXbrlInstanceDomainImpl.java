package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/**
 * Domain object for a valued instance element. Name, prefix and namespace come from the value
 * object through the adapter; unlike ValuedXbrlSchemaDomainImpl the full name has no leading "&".
 */
public class ValuedXbrlInstanceDomainImpl 
        extends  AbstractValuedXbrlDomain
        implements Serializable
{
    public ValuedXbrlInstanceDomainImpl(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super(template, valueObject, adapter);
    }

    public ValuedXbrlInstanceDomainImpl()
    {
    }

    
    public void initialize(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super.initialize(template, valueObject, adapter);
    }

    
    /**
     * The name comes first, e.g. "ns#Assets; id='a1'". With no name the id is written with double
     * quotes: id="a1".
     */
    public String toString()
    {
        String result = "";
        if (getFullName() != null)
        {
            result = getFullName();
        }
        if (getXmlId() != null)
        {
            if (!result.equals(""))
                result += ("; id='" + getXmlId() + "'");
            else
                result = "id=\"" + getXmlId() + "\"";
        }
        return result;
    }    
}
