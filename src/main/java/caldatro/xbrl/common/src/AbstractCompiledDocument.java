package caldatro.xbrl.common.src;

public abstract class AbstractCompiledDocument implements ICompiledDocument {

	/**
	 * The physical uri to a document
	 */
	private String m_physicalUri;
	/**
	 * The compiled document
	 */
	private Object m_compiledDocument;

	protected abstract Object compile(String physicalUri);

	/**
	 * @see ICompiledDocument#getDocument
	 */
	public String getDocument() {
		return m_physicalUri;
	}
	
	/**
	 * @see ICompiledDocument#setDocument(String)
	 */
	public void setDocument(String physicalUri) {
		// The uri is stored before compiling. If compile throws, getDocument shows the new uri
		// while getCompiledDocument keeps the old result.
		m_physicalUri = physicalUri;
		//Compile the document
		m_compiledDocument = compile(physicalUri);
	}

	/**
	 * @see ICompiledDocument#getCompiledDocument()
	 */
	public Object getCompiledDocument() {
		return m_compiledDocument;
	}

}
