package caldatro.xbrl.common.jaxb.runtime.src;

import com.sun.msv.verifier.DocumentDeclaration;

/**
 * Runtime representation of a schema component that
 * can be validated.
 * 
 * <p>
 * JAXB object implementation may choose to extend this interface,
 * but it is hidden from the user application as it is not
 * to be seen by the user.
 * 
 * 
 */
public interface ValidatableObject extends XMLSerializable {

    /**
     * Supplies the MSV document declaration that validation of this object runs against.
     */
    public DocumentDeclaration createRawValidator();
    
    /**
     * Returns the Java interface that corresponds to
     * this runtime object.
     */
    public Class getPrimaryInterface();
}
