package caldatro.xbrl.domain.template.src;

import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;

/** An IXbrlDomainTemplate represents a (reusable) domain
 * object template.  It can create IXbrlDomain objects.
 *
 */

public interface IXbrlDomainTemplate extends ITemplate
{

    /**
     * Creates an IXbrlDomain object from the given domain model and value object adapter.
     */
    public IXbrlDomain createDomainObject(Object domainModel,
                        IValueObjectAdapter vo);

}
