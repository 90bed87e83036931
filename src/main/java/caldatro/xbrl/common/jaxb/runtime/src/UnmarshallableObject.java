package caldatro.xbrl.common.jaxb.runtime.src;

/**
 * Runtime representation of a schema component that
 * can be unmarshalled.
 * 
 * <p>
 * JAXB object implementation may choose to extend this interface,
 * but it is hidden from the user application as it is not
 * to be seen by the user.
 * 
 * 
 */
public interface UnmarshallableObject {
	/**
	 * Creates an {@link UnmarshallingEventHandler} that can
	 * handle events for the complex type implemented
	 * by a JAXB object.
	 * 
	 * <p>
	 * One instance of UnmarshallableObject can be used
	 * to unmarshal at most one element.
	 * 
	 * @param owner
	 *		This handler will get Java object by &quot;parent&quot;
	 *		and populate it.
	 * 
	 * @return
	 *		null if it is not possible to unmarshal
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext owner);
}
