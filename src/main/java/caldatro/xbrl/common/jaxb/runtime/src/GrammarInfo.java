package caldatro.xbrl.common.jaxb.runtime.src;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

/**
 * This interface provides access to additional information
 * about the model structure, which is "missing" from the
 * {@link Grammar} interface.
 * 
 * <p>
 * For example, this interface includes the method that inversely
 * tracks from a Java interface to its corresponding element declaration.
 * 
 * <p>
 * Elements / attributes in the MSV {@link Grammar} does not have
 * enough information to connect back to their schema components.
 */
public interface GrammarInfo {
	/**
	 * Creates an unmarshaller for the element with the given
	 * namespace URI and local name.
	 * 
	 * @return null
	 *		if the specified object has no suitable unmarshaller.
	 */
	public UnmarshallingEventHandler createUnmarshaller(
		String nsUri, String localName, UnmarshallingContext context);

	/**
	 * Returns the JAXB element object that corresponds
	 * to the given element in this grammar.
	 * 
	 * @return
	 *		null if there's no corresponding JAXB element object.
	 */
	public Class getRootElement( String nsUri, String localName );
	
	/**
	 * Returns the names this grammar probes for. The caller defines how they are used.
	 */
	public String[] getProbePoints();
	/**
	 * Tells whether this grammar handles the element with the given namespace URI and local name.
	 */
	public boolean recognize(String nsUri,String localName);
	
	/**
	 * Maps a generated Java interface to the class that implements it.
	 */
	public Class getDefaultImplementation(Class javaInterface);
	/**
	 * Building the grammar can fail, and failures surface as a JAXBException.
	 */
	public Grammar getGrammar()	throws JAXBException;
		
	/**
	 * These two casts give the runtime marshalling and validation views of an object.
	 */
	public XMLSerializable castToXMLSerializable( Object o );
	public ValidatableObject castToValidatableObject( Object o );
	
}
