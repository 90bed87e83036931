package caldatro.xbrl.domain.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IXbrlRoot;

/**
 * The base class for an XBRL Domain root objects.
 */

public abstract class AbstractXbrlRoot extends AbstractIndexable implements IXbrlRoot, Serializable {

    /**
     * Returns the dynamic indices of this object; there are none by default.
     */
    public String[] getDynamicIndexSet() {
        // Null means no dynamic indices. Callers must test for null rather than expect an empty
        // array.
        return null;
    }

    @Override
    public Object toXbrl() {
        return null;
    }

    @Override
    public boolean isClassifiedBy(String classificationUri) throws CoreException {
        // Classification is decided by XbrlDomainHelper for this object.
        return XbrlDomainHelper.isClassifiedBy(this, classificationUri);
    }

    @Override
    public String toXbrlString() {
        return null;
    }
}
// end abstract class
