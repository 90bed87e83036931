package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;

/**
 * Domain object for an XLink extended link (<code>domain://caldatro.com/Xbrl/Linkbase#Link</code>),
 * implementation uri <code>implementation://caldatro.com/Xbrl#Link</code>.
 * It is a valued instance element of a linkbase.
 */
public class Link extends ValuedXbrlInstanceDomainImpl implements Serializable
{
    public Link(ITemplate template, Object valueObject, IValueObjectAdapter adapter)
    {
        super(template, valueObject, adapter);
    }

    public Link()
    {
    }
}
