/*
 * Contract for XML Schema validation of a DTS, with a DTS node as hint. It either checks a schema
 * on its own or checks an instance against its schemas. A paired setter and getter hold the memo
 * registry the validator works with.
 */
package caldatro.xbrl.common.xml.src;

import java.io.IOException;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;

/**
 * Interface to implement XML Schema Validation
 */
public interface ISchemaValidator
{
    /**
     * The result is typed Object, so callers must know what a given implementation returns.
     */
    public Object validateStandAloneSchema(IDTS dts, IDTSNode hint) throws XmlValidationException, CoreException;

    public Object validateInstanceAgainstSchema(IDTS dts, IDTSNode hint) throws XmlValidationException, IOException, CoreException;
    
    public void setMemoRegistry (IMemoRegistry memoRegistry);
    
    public IMemoRegistry getMemoRegistry ();
}
