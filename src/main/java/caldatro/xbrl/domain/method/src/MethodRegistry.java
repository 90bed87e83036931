/*
 * Keeps one shared map from behavior URI to method, reached through a lazily created singleton.
 * Registering a URI that is already present throws, and so does looking up a URI that is absent.
 * clean empties the map but keeps the instance.
 */
package caldatro.xbrl.domain.method.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IMethod;
import caldatro.xbrl.common.utility.src.ResetableIterator;

public class MethodRegistry {

	private HashMap m_registry = new HashMap();
	private static MethodRegistry m_singleton;

	public static MethodRegistry getInstance() {

		if (m_singleton == null) {
			m_singleton = new MethodRegistry();
		}

		return m_singleton;
	}

	public void clean() {

		m_registry.clear();
	}

	public void register(IMethod method) throws RegistryEntryAlreadyExistsException {

		// Duplicates are detected by URI alone, so two different methods with the same URI cannot
		// both be registered.
		if (m_registry.containsKey(method.getBehaviorUri())) {
			throw new RegistryEntryAlreadyExistsException(method.getBehaviorUri());
		}

		m_registry.put(method.getBehaviorUri(), method);
	}

	public Object lookup(String methodUri) throws NoSuchRegistryEntryException {

		Object method = m_registry.get(methodUri);
		// A URI mapped to null would also be treated as absent here.
		if (method == null)
			throw new NoSuchRegistryEntryException(methodUri);
		return method;
	}

	public Iterator getKeys() {

		return ResetableIterator.getIterator(m_registry.keySet());
	}
}
