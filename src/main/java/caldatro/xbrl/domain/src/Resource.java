package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/**
 * Domain object for an XLink resource (<code>domain://caldatro.com/Xbrl/Linkbase#Resource</code>),
 * implementation uri <code>implementation://caldatro.com/Xbrl#Resource</code>.
 * It is a valued instance element of a linkbase.
 */
public class Resource extends ValuedXbrlInstanceDomainImpl implements Serializable
{
    public Resource(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super(template, valueObject, adapter);
    }

    public Resource()
    {
    }
}
