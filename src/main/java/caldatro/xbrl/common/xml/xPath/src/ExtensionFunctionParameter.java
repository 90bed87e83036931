/*
 * Pairs an extension function type with its data value. Both are set only by the constructor and
 * read through the two getters.
 */
package caldatro.xbrl.common.xml.xPath.src;

public
class		ExtensionFunctionParameter
	{
	private	ExtensionFunctionType	m_type	;
	private	Object					m_data	;

	public				ExtensionFunctionParameter	(	ExtensionFunctionType		type	,
														Object						data	)
		{
		super ();

		m_type = type;
		m_data = data;
		}

	public				ExtensionFunctionType		getType	()
		{
		return m_type;
		}

	public				Object						getData	()
		{
		return m_data;
		}
	}
