/*
 * Keeps a registry of plugins and components in memory and mirrors it to an XML file through the
 * cursor methods of AbstractXmlParser. Plugins are held by ID with their class descriptions and
 * registry properties, and components by name with categories of named properties. Activated
 * plugin classes sit in a third map keyed by plugin ID and logical URI. Reading goes through
 * loadXmlDocument, parseXmlDocument rebuilds the maps from the parsed tree, and saveXmlDocument
 * writes them back in the same element layout. setPropertyValue, registerPlugin and
 * unRegisterPlugin save at once to the current path, which load changes only after a successful
 * read; getInstance builds the shared instance from a root path named in a classpath properties
 * file.
 */
package caldatro.xbrl.common.registry.src;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.JarClassLoader;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.AbstractXmlParser;

public class CoreRegistry extends AbstractXmlParser
		implements IRegistry, Serializable {
	/**
	 * Relative file name, so it resolves against the process working directory; clear() restores
	 * it as the current path.
	 */
	private final String c_defaultPath = "registry.xml";
	private final String c_defaultName = "xbrl";
	/**
	 * Key looked up in the classpath resource xbrlData.properties to find the registry file that
	 * getInstance loads.
	 */
	private static final String c_registryRoot = "CORE_REGISTRYROOT";
	private String m_name;
	private String m_path;
	/**
	 * Set by load() and by registerPlugin, which both overwrite it before any use.
	 */
	private File absPath;
	private File regFile;

	/**
	 * Plugin ID to its register info; registerPlugin fills it with IDs of the form Plugin1,
	 * Plugin2 and so on.
	 */
	private HashMap m_pluginInfos; // IPluginRegisterInfo
	/**
	 * Component name to its component info; the same name can appear only once, since addComponent
	 * replaces an earlier entry.
	 */
	private HashMap m_componentInfos; // IComponentInfo
	/**
	 * Filled only by activateClasses: plugin ID to a map from logical URI to the created instance.
	 */
	private HashMap m_plugins; // HashMap : Hashmap IClassInfo

	/**
	 * Assigned only after a load from the configured root succeeds, so getInstance may keep
	 * returning null.
	 */
	private static IRegistry s_registry = null;

	/**
	 * Starts from defaults and reads the default file only if it already exists, so a fresh
	 * working directory yields an empty registry instead of an error.
	 */
	protected CoreRegistry() throws RegistryException {
		this.clear();
		File regFile = new File(m_path);
		if (regFile.exists())
	    	load(m_path);
	}

	/**
	 * Lazily builds the shared registry, and the file it reads is the one named by the properties
	 * key, not the default path. A load failure propagates as RegistryException and leaves the
	 * shared field null.
	 */
	public static IRegistry getInstance() throws RegistryException {
		if (s_registry == null) {
			CoreRegistry registry = new CoreRegistry();
			Properties prop = new Properties();
			InputStream is = null;
			try {
				is = new CoreRegistry().getClass()
						.getResourceAsStream("/xbrlData.properties");
				// Any failure here, including a missing resource, is printed and leaves prop
				// empty, which leads to the null return below.
				prop.load(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CommonUtilities.closeQuietly(is);
			}

			String registryRoot = prop.getProperty(c_registryRoot);
			// If the property is missing or empty, the method returns null. The field stays null, so
			// the next call tries again.
			if ((registryRoot != null) && (!registryRoot.equals(""))) {
				// Replaces whatever the constructor loaded from the default file, and on success
				// also makes registryRoot the path used by save().
				registry.load(registryRoot);
				s_registry = registry;
			}
		}
		return s_registry;
	}

	/**
	 * Reloads from the current path, creating its parent directory first (one level only, through
	 * mkdir) so a later save into it can work.
	 */
	public void load() throws RegistryException {
		regFile = new File(m_path);
		absPath = regFile.getAbsoluteFile().getParentFile();
		if (!absPath.isDirectory()) {
			try {
				absPath.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		load(m_path);
	}

	/**
	 * Loads a registry from the given path and on success makes it the current path for save() and
	 * refresh().
	 */
	public void load(String path) throws RegistryException {
		File exregFile = new File(path);
		File exAbsPath = exregFile.getAbsoluteFile().getParentFile();
		if (!exAbsPath.isDirectory()) {
			try {
				exAbsPath.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String[] arrPathAndExceptionMessage;
		// Any parser failure is wrapped with the path and the original message as the two message
		// arguments.
		try {
			loadXmlDocument(path);
		} catch (Exception ex) {
			arrPathAndExceptionMessage = new String[2];
			arrPathAndExceptionMessage[0] = path;
			arrPathAndExceptionMessage[1] = ex.getMessage();
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidLoad",
					arrPathAndExceptionMessage);
		}
		// Updated only after a successful read, so a failed load keeps the previous path.
		m_path = path;
	}

	/**
	 * Resets the name and path to their defaults and replaces all three maps with new ones, which
	 * also discards every activated instance.
	 */
	public void clear() {
		m_name = c_defaultName;
		m_path = c_defaultPath;
		m_pluginInfos = new HashMap();
		m_componentInfos = new HashMap();
		m_plugins = new HashMap();
	}

	public void refresh() throws RegistryException {
		load();
	}

	public void save() throws RegistryException {
		save(m_path);
	}

	/**
	 * Writes to the given path without changing the current path. This class's own saveXmlDocument
	 * is the one called, and its RuntimeException is caught below and turned into InvalidSave.
	 */
	public void save(String path) throws RegistryException {
		if (path == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidRegistryPath");
		try {
			saveXmlDocument(path);
		} catch (Exception ex) {
			String[] arrPathAndExceptionMessage = new String[2];
			arrPathAndExceptionMessage[0] = path;
			arrPathAndExceptionMessage[1] = ex.getMessage();
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidSave",
					arrPathAndExceptionMessage);
		}

	}

	public String getPath() {
		return m_path;
	}

	public void setPath(String path) {
		this.m_path = path;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	/**
	 * Finds the first plugin that declares the logical class and resolves the type from it; the
	 * plugin search returns null when no plugin matches.
	 */
	public Class lookupType(String logicalUri) throws RegistryException {
		IPluginRegisterInfo regInfo = null;
		regInfo = this.getPluginRegisterInfoByClass(logicalUri);

		return lookupType(regInfo, logicalUri);
	}

	/**
	 * Loads the class named by the class info's registry URI through a JarClassLoader built for
	 * the plugin's stored URI. A malformed URL gives InvalidPluginLocation and a class that cannot
	 * be found gives InvalidType.
	 */
	public Class lookupType(IPluginRegisterInfo regInfo, String logicalUri)
			throws RegistryException {
		JarClassLoader controlLib = null;
		String pluginUri = regInfo.getUri();
		String[] arrStrPluginUri = { pluginUri };
		IClassInfo classInfo = null;
		classInfo = regInfo.getClassInfo(logicalUri);
		String classUri = classInfo.getRegistryUri();
		String[] arrStrClassUri = { classUri };
		try {
			controlLib = new JarClassLoader(
					new URL("http:\\localhost\\" + pluginUri));
		} catch (MalformedURLException murle) {
			murle.printStackTrace();
		}
		if (controlLib == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginLocation",
					arrStrPluginUri);
		Class newType = null;
		try {
			newType = controlLib.loadClass(classUri);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (newType == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidType",
					arrStrClassUri);
		return newType;
	}

	/**
	 * Walks component, then category, then property. An unknown component name already throws
	 * InvalidComponentID inside getComponentInfo, and a null at any level gives NullReference.
	 */
	public String getPropertyValue(String componentName, String categoryName,
			String propertyName) throws RegistryException {
		IComponentInfo componentInfo = this.getComponentInfo(componentName);
		if (componentInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#NullReference");

		// getCategory and getProperty may throw RegistryException themselves, which propagates
		// here unchanged.
		ICategoryInfo categoryInfo = componentInfo.getCategory(categoryName);
		if (categoryInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#NullReference");

		IPropertyInfo propertyInfo = categoryInfo.getProperty(propertyName);
		if (propertyInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#NullReference");

		return propertyInfo.getValue();
	}

	/**
	 * Missing components, categories and properties are created on demand. Every call rewrites
	 * the whole registry file at m_path.
	 */
	public void setPropertyValue(String componentName, String categoryName,
			String propertyName, String propertyValue)
			throws RegistryException {
		// Reads the map directly because getComponentInfo throws on an unknown name, whereas here
		// a missing component is created.
		IComponentInfo componentInfo = (IComponentInfo) m_componentInfos.get(componentName);
		if (componentInfo == null) {
			componentInfo = new ComponentInfo();
			componentInfo.setName(componentName);
			this.addComponent(componentInfo);
		}

		ICategoryInfo categoryInfo = null;
		// A RegistryException from the lookup is swallowed and treated like a missing category, so
		// it gets created.
		try { categoryInfo = componentInfo.getCategory(categoryName); } catch (RegistryException e) { }
		if (categoryInfo == null) {
			categoryInfo = new CategoryInfo();
			categoryInfo.setName(categoryName);
			componentInfo.addCategory(categoryInfo);
		}

		IPropertyInfo propertyInfo = null;
		try { propertyInfo = categoryInfo.getProperty(propertyName); } catch (RegistryException e) { }
		if (propertyInfo == null) {
			propertyInfo = new PropertyInfo();
			propertyInfo.setName(propertyName);

			categoryInfo.addProperty(propertyInfo);
		}
		propertyInfo.setValue(propertyValue);
		this.save();
	}

	/**
	 * Creates a new instance without passing registry properties to it, using the first plugin, in
	 * map order, that declares the class.
	 */
	public Object instantiateClass(String logicalClass)
			throws InstantiationException, IllegalAccessException,
			RegistryException {
		IPluginRegisterInfo regInfo = null;
		regInfo = this.getPluginRegisterInfoByClass(logicalClass);

		return instantiateClass(regInfo, logicalClass, false);
	}

	/**
	 * Same as the one-argument form, but the plugin is chosen by ID, and an unknown or null ID
	 * throws InvalidPluginID.
	 */
	public Object instantiateClass(String pluginID, String logicalClass)
			throws InstantiationException, IllegalAccessException,
			RegistryException {
		IPluginRegisterInfo regInfo = null;
		regInfo = this.getPluginRegisterInfoByID(pluginID);

		return instantiateClass(regInfo, logicalClass, false);
	}

	/**
	 * Creates an instance through a no-argument constructor of the resolved type. When args is
	 * true, the class's registry properties are copied into a name-to-value map and handed to
	 * initializeFromRegistry, which requires the instance to implement IClassInfo.
	 */
	public Object instantiateClass(IPluginRegisterInfo regInfo,
			String logicalUri, boolean args) throws InstantiationException,
			IllegalAccessException, RegistryException {
		String[] arrStrLogicalUri = { logicalUri };
		if (regInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPlugin");

		IClassInfo classInfo = null;
		classInfo = regInfo.getClassInfo(logicalUri);
		if (classInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidClassID",
					arrStrLogicalUri);

		Iterator properties = classInfo.getRegistryProperties();
		Object o = null;

		// A null plugin or unknown class has already thrown above, so lookupType receives a
		// resolvable plugin and class info.
		o = lookupType(regInfo, logicalUri).newInstance();
		// Property names act as keys here, so two properties with the same name leave only the
		// value read last.
		if (args) {
			HashMap props = new HashMap();
			while (properties.hasNext()) {
				IPropertyInfo property = (IPropertyInfo) ((Map.Entry) properties
						.next()).getValue();
				props.put(property.getName(), property.getValue());
			}
			((IClassInfo) o).initializeFromRegistry(props.entrySet().iterator());
			return o;
		} else {
			return o;
		}
	}

	/**
	 * The first argument is the key into m_plugins, which activateClasses fills by plugin ID.
	 * Nothing is created here: only instances stored by an earlier activation are returned.
	 */
	public Object getActivatedClass(String pluginUri, String logicalUri)
			throws RegistryException {
		String[] arrStr = { pluginUri };
		// A null key or one that was never activated gives InvalidPluginID.
		if ((pluginUri == null) || (!m_plugins.containsKey(pluginUri)))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginID",
					arrStr);

		HashMap classes = (HashMap) m_plugins.get(pluginUri);
		// A null logical URI or one not activated under this key gives InvalidClassID.
		if ((logicalUri == null) || (!classes.containsKey(logicalUri)))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidClassID",
					new String[] { logicalUri });

		return classes.get(logicalUri);
	}

	/**
	 * Instantiates every class info of the plugin, whatever its activate attribute, with registry
	 * initialization, and stores each instance under the plugin ID and the class's logical URI.
	 */
	public void activateClasses(IPluginRegisterInfo regInfo)
			throws RegistryException, InstantiationException,
			IllegalAccessException {
		if (regInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPlugin");

		Iterator classInfosEnum = regInfo.getClassInfos();
		String pluginID = regInfo.getID();
		while (classInfosEnum.hasNext()) {
			IClassInfo classInfo = (IClassInfo) ((Map.Entry) classInfosEnum
					.next()).getValue();
			String logicalUri = classInfo.getRegistryLogicalUri();
			String[] arrStrLogicalUri = { logicalUri };
			// The instance is created before the duplicate check, so a second activation of the
			// same plugin builds one object and then fails.
			Object classInstance = instantiateClass(regInfo, logicalUri, true);
			if (classInstance == null)
				throw new RegistryException(
						"memo://caldatro.com/Xbrl/Common/Registry#InvalidActivation",
						arrStrLogicalUri);

			HashMap classInstances = null;
			// The inner map is created on the first class of a plugin; later classes find it and
			// reuse it.
			if (!m_plugins.containsKey(pluginID)) {
				classInstances = new HashMap();
				m_plugins.put(pluginID, classInstances);
			} else {
				classInstances = (HashMap) m_plugins.get(pluginID);
				if ((classInstances == null))
					throw new RegistryException(
							"memo://caldatro.com/Xbrl/Common/Registry#InvalidActivation",
							arrStrLogicalUri);
				// Activating the same plugin twice fails at its first class, and instances stored
				// by earlier iterations stay in place.
				if (classInstances.containsKey(logicalUri))
					throw new RegistryException(
							"memo://caldatro.com/Xbrl/Common/Registry#DuplicateClassActivation",
							arrStrLogicalUri);
			}

			classInstances.put(logicalUri, classInstance);
		}
	}

	/**
	 * Activates each registered plugin in map order; the first failure stops the loop and leaves
	 * plugins activated so far in place.
	 */
	public void activateClasses() throws RegistryException,
			InstantiationException, IllegalAccessException {
		Iterator plugins = this.getPluginInfos();
		while (plugins.hasNext()) {
			IPluginRegisterInfo regInfo = (IPluginRegisterInfo) ((Map.Entry) plugins
					.next()).getValue();
			activateClasses(regInfo);
		}
	}

	/**
	 * Rejects a null plugin with InvalidPlugin and otherwise returns whatever the plugin holds for
	 * the logical URI.
	 */
	public IClassInfo getClassInfo(IPluginRegisterInfo regInfo,
			String logicalUri) throws RegistryException {
		if (regInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPlugin");
		regInfo.getID();

		return regInfo.getClassInfo(logicalUri);
	}

	/**
	 * Both a null ID and an ID not in the map throw InvalidPluginID, so a successful call returns
	 * a stored entry.
	 */
	public IPluginRegisterInfo getPluginRegisterInfoByID(String pluginID)
			throws RegistryException {
		String[] arrStrPluginID = { pluginID };
		if (pluginID == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginID",
					arrStrPluginID);

		if (!m_pluginInfos.containsKey(pluginID))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginID",
					arrStrPluginID);

		return (IPluginRegisterInfo) m_pluginInfos.get(pluginID);
	}

	/**
	 * Scans plugins in HashMap order and returns the first one whose getClassInfo is non-null for
	 * the name, or null when no plugin matches or none exist.
	 */
	public IPluginRegisterInfo getPluginRegisterInfoByClass(String logicalClass)
			throws RegistryException {
		Iterator i = this.getPluginInfos();
		IPluginRegisterInfo regInfo = null;

		while (i.hasNext()) {
			regInfo = (IPluginRegisterInfo) ((Map.Entry) i.next()).getValue();
			IClassInfo classInfo = regInfo.getClassInfo(logicalClass);
			if (classInfo != null)
				break;

			// Cleared on each miss so a loop that ends without a break returns null instead of the
			// last plugin visited.
			regInfo = null;
		}

		return regInfo;
	}

	/**
	 * Matches the URI's path against each plugin's stored URI; an empty path throws
	 * InvalidPluginUri and no match returns null.
	 */
	public IPluginRegisterInfo getPluginRegisterInfoByUri(URI uri)
			throws RegistryException {
		URI[] arrURI = { uri };
		String absolutePath = uri.getPath();
		if ((uri == null) || (absolutePath.equals("")))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginUri",
					arrURI);

		boolean found;
		Iterator i = m_pluginInfos.entrySet().iterator();
		String id = "";
		IPluginRegisterInfo regInfo = null;
		found = false;
		while (i.hasNext()) {
			regInfo = (IPluginRegisterInfo) ((Map.Entry) i.next()).getValue();
			// Matching ignores case and treats '/' as '\' on both sides. For example, a path
			// "/Plugins/Tax" matches a stored uri "\plugins\tax". The first match in HashMap order
			// wins.
			if (regInfo.getUri().replace('/', '\\').toLowerCase().equals(
					absolutePath.replace('/', '\\').toLowerCase())) {
				found = true;
				break;
			}
		}
		// Without the flag, regInfo would still hold the last plugin visited when nothing matched.
		if (!found)
			regInfo = null;

		return regInfo;
	}

	/**
	 * Registers a plugin archive from a file path that must exist. Every class in it that
	 * implements IClassInfo is instantiated and recorded, and the registry is then saved.
	 */
	public IPluginRegisterInfo registerPlugin(URI uri)
			throws RegistryException {
		String pluginUri = uri.getPath();
		File f = new File(pluginUri);

		// f.exists() checks the path on the local filesystem, so a URI whose path names no
		// existing file is rejected before any loading.
		if ((uri == null) || (!f.exists()))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginUri");

		PluginRegisterInfo regInfo = null;
		regInfo = (PluginRegisterInfo) getPluginRegisterInfoByUri(uri);
		// A plugin already stored under the same path is removed first; unRegisterPlugin also
		// saves, so that removal is written even if the new registration then fails.
		if (regInfo != null)
			unRegisterPlugin(regInfo.getID());

		regInfo = new PluginRegisterInfo();

		try {
			String pluginID;
			JarClassLoader controlLib = null;
			try {
				controlLib = new JarClassLoader(uri.toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Picks the lowest free ID: with Plugin1 and Plugin3 taken, the throw on Plugin1
			// raises cnt to 2, and Plugin2 is stored.
			int cnt = 1;
			while (true) {
				try {
					pluginID = "Plugin" + cnt;
					if (m_pluginInfos.containsKey(pluginID))
						throw new RegistryException(RegistryException.c_invalidPluginID);
					// The entry is stored before any class is loaded, so the catch block below has
					// to take it out again on failure.
					m_pluginInfos.put(pluginID, regInfo);
					break;
				} catch (Exception e) {
					cnt++;
				}
			}
			regInfo.setID(pluginID);
			// These fields are shared with load(), which reassigns both before it uses them.
			regFile = new File(pluginUri);
			absPath = new File(regFile.getParent());
			// The stored uri is the plugin file's path, as getPluginRegisterInfoByUri matches it.
			regInfo.setUri(pluginUri);

			JarFile jarfile = null;
			try {
				// The archive file name is built from the loader's string form plus ".jar"; if
				// opening fails, jarfile stays null and the entries call below throws into the
				// outer catch.
				jarfile = new JarFile(new File(controlLib + ".jar"));
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			Enumeration entries = jarfile.entries();
			Class[] types = null;
			ArrayList classNames = new ArrayList();
			Object obj = null;
			while (entries.hasMoreElements()) {
				obj = entries.nextElement();
				if (obj.toString().endsWith(".class")) {
					// Turns a jar entry such as a/b/C.class into the binary name a.b.C for
					// loadClass.
					classNames.add(obj.toString().replace(".class", "").replace('/', '.'));
				}
			}
			types = new Class[classNames.size()];
			JarClassLoader jloader = null;
			try {
				jloader = new JarClassLoader(uri.toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Every class in the archive is loaded, and any load failure aborts the whole
			// registration through the outer catch.
			for (int index = 0; index < types.length; index++) {
				types[index] = jloader.loadClass(classNames.get(index)
						.toString());
			}
			for (int i = 0; i < types.length; i++) {
				Class type = types[i];
				// Only classes that implement IClassInfo are kept, and each needs a public
				// no-argument constructor.
				if (IClassInfo.class.isAssignableFrom(type)) {
					IClassInfo classInfo = (IClassInfo) type.newInstance();
					regInfo.addClassInfo(classInfo);
				}
			}
		} catch (Exception e) {
			// Removes the entry only if the slot still holds this object, so a plugin stored under
			// the same ID by other code is left in place.
			if (m_pluginInfos.get(regInfo.getID()) == regInfo)
				m_pluginInfos.remove(regInfo.getID());
			String[] arrUriAbsPath = { uri.getPath() };
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidRegistration",
					arrUriAbsPath);
		}
		// Reached only when registration succeeded, and it writes the new entry to the current
		// path.
		this.save();

		return regInfo;
	}

	/**
	 * Stores or replaces an entry by its ID without saving, so the change reaches disk only with
	 * the next save.
	 */
	public void addPlugin(IPluginRegisterInfo regInfo) throws RegistryException {
		if (regInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPlugin");
		if (m_pluginInfos.containsKey(regInfo.getID()))
			m_pluginInfos.remove(regInfo.getID());

		m_pluginInfos.put(regInfo.getID(), regInfo);
	}

	/**
	 * Stores or replaces a component by name without saving.
	 */
	public void addComponent(IComponentInfo componentInfo)
			throws RegistryException {
		if (componentInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidComponent");

		if (m_componentInfos.containsKey(componentInfo.getName())) {
			m_componentInfos.remove(componentInfo.getName());
		}

		m_componentInfos.put(componentInfo.getName(), componentInfo);
	}

	/**
	 * Removes the plugin entry and saves at once. Instances stored by activateClasses under that
	 * ID stay in m_plugins.
	 */
	public void unRegisterPlugin(String pluginID) throws RegistryException {
		String[] arrStrPluginID = { pluginID };
		if ((pluginID == null) || (!m_pluginInfos.containsKey(pluginID)))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginID",
					arrStrPluginID);

		m_pluginInfos.remove(pluginID);

		this.save();
	}

	/**
	 * The lookup runs first, so an unknown URI throws InvalidRegistration, and an empty path has
	 * already thrown InvalidPluginUri inside the lookup.
	 */
	public void unRegisterPlugin(URI pluginUri) throws RegistryException {
		URI[] arrURIPluginUri = { pluginUri };
		IPluginRegisterInfo regInfo = getPluginRegisterInfoByUri(pluginUri);
		if (regInfo == null)
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidRegistration");

		String uri = pluginUri.getPath();
		if ((uri == null) || (uri.equals("")))
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginUri",
					arrURIPluginUri);

		unRegisterPlugin(regInfo.getID());
	}

	/**
	 * Returns a live iterator over Map.Entry objects, which callers unwrap with getValue; changing
	 * the map while iterating throws ConcurrentModificationException.
	 */
	public Iterator getPluginInfos() {
		return m_pluginInfos.entrySet().iterator();
	}

	public Iterator getComponentInfos() {
		return m_componentInfos.entrySet().iterator();
	}

	/**
	 * Unlike the plugin search by class, this never returns null for a missing name: a null or
	 * unknown name throws InvalidComponentID.
	 */
	public IComponentInfo getComponentInfo(String name)
			throws RegistryException {
		String[] arrStrName = { name };
		if ((name != null) && (m_componentInfos.containsKey(name)))
			return (IComponentInfo) m_componentInfos.get(name);

		throw new RegistryException(
				"memo://caldatro.com/Xbrl/Common/Registry#InvalidComponentID",
				arrStrName);
	}

	/**
	 * Rebuilds all maps from the parser's current document, reading registry > plugins > plugin >
	 * class > property and then registry > components > component > category > property.
	 */
	public void parseXmlDocument() throws RegistryException {
		String[] arrFileNameAndExceptionMessage;
		// Clears first, so entries and activated instances from an earlier load never survive a
		// reload.
		this.clear();
		try {
			// Only a failure here, or in reading the name attribute or returning to the registry
			// element, reaches the outer catch and becomes InvalidLoad; errors inside the plugin
			// and component sections are contained in their own catches.
			this.gotoDescendant("registry");

			if (this.isHavingAttribute("name"))
				m_name = this.getAttributeValue();

			// the class, category and property loops end when navigation throws
			try {
				// If the plugins element or its first plugin is absent, the catch below prints the
				// trace and parsing goes on with the components.
				this.goToChild("plugins");
				this.goToChild("plugin");
				// Stops once the cursor is no longer on a plugin directly under plugins, or when
				// moving to the next plugin throws.
				while (this.isTag("<plugin>") && this.isChildOf("<plugins>")) {
					PluginRegisterInfo plugin = new PluginRegisterInfo();
					if (this.isHavingAttribute("uri")) {
						plugin.setUri(this.getAttributeValue());
					}
					if (this.isHavingAttribute("id")) {
						plugin.setID(this.getAttributeValue());
					}
					// A plugin with no class children throws at goToChild, and the catch still
					// adds it, so such plugins are kept with no classes.
					try {
						this.goToChild("class");
						while (true) {
							if (this.isTag("<class>")
									&& this.isChildOf("<plugin>")) {
								ClassInfo classinfo = new ClassInfo();
								if (this.isHavingAttribute("uri"))
									classinfo.setRegistryUri(this
											.getAttributeValue());
								if (this.isHavingAttribute("logicaluri"))
									classinfo.setRegistryLogicalUri(this
											.getAttributeValue());
								if (this.isHavingAttribute("activate"))
									classinfo.setRegistryActivateFlag(Utility
											.parseBoolean(
													this.getAttributeValue(), true));
								if (this.isHavingAttribute("version"))
									classinfo.setRegistryVersion(this
											.getAttributeValue());
								if (this.isHavingAttribute("description"))
									classinfo.setRegistryDescription(this
											.getAttributeValue());
								if (this.isHavingAttribute("author"))
									classinfo.setRegistryAuthor(this
											.getAttributeValue());

								// A class with no property children is still added to its plugin
								// by the catch.
								try {
									goToChild("property");
									while (true) {
										if (isTag("<property>")
												&& isChildOf("<class>")) {
											PropertyInfo property = new PropertyInfo();
											if (isHavingAttribute("name"))
												property.setName(getAttributeValue());
											property.setValue(getTextValue());
											classinfo.addRegistryProperty(property);
										}
										// Returns to the class element and then moves to the next
										// property sibling, and this throws once none is left.
										goToParent("property");
										goForward("property");
									}
								} catch (Exception e) {
									// The catch is the normal end of the property loop: it commits
									// the finished class and moves the cursor to the next class,
									// or throws out to the plugin level.
									plugin.addClassInfo(classinfo);
									goToParent("class");
									goForward("class");
								}
							}
						}
					} catch (Exception e) {
						// Commits the plugin once its class loop has run out, then moves to the
						// next plugin; a throw there ends the plugin loop through the outer catch.
						this.addPlugin(plugin);
						goToParent("plugin");
						goForward("plugin");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Brings the cursor back to the root so the components lookup starts from the registry
			// element.
			goToParent("registry");
			try {
				// The component section follows the same commit-in-catch pattern, and a missing
				// components element leaves the component map empty without any error.
				this.goToChild("components");
				this.goToChild("component");
				while (this.isTag("<component>")
						&& this.isChildOf("<components>")) {
					ComponentInfo componentInfo = new ComponentInfo();
					if (this.isHavingAttribute("name"))
						componentInfo.setName(this.getAttributeValue());
					try {
						goToChild("category");
						while (true) {
							if (isTag("<category>")
									&& isChildOf("<component>")) {
								CategoryInfo categoryInfo = new CategoryInfo();
								if (this.isHavingAttribute("name")) {
									categoryInfo.setName(this.getAttributeValue());
								}

								try {
									goToChild("property");
									while (true) {
										if (isTag("<property>")
												&& isChildOf("<category>")) {
											PropertyInfo property = new PropertyInfo();
											if (isHavingAttribute("name"))
												property.setName(getAttributeValue());
											property.setValue(getTextValue());

											categoryInfo.addProperty(property);
										}

										goToParent("property");
										goForward("property");
									}
								} catch (Exception e) {
									componentInfo.addCategory(categoryInfo);
									goToParent("category");
									goForward("category");
								}
							}
						}
					} catch (Exception e) {
						this.addComponent(componentInfo);
						goToParent("component");
						goForward("component");
					}
				}
			} catch (Exception e) {
				;
			}
		} catch (Exception ex) {
			// The message arguments are the parser's file name and the cause's message, matching
			// the layout used by load.
			arrFileNameAndExceptionMessage = new String[2];
			arrFileNameAndExceptionMessage[0] = this.getFileName();
			arrFileNameAndExceptionMessage[1] = ex.getMessage();
			throw new RegistryException(
					"memo://caldatro.com/Xbrl/Common/Registry#InvalidLoad",
					arrFileNameAndExceptionMessage);
		}
	}

	/**
	 * Serializes the in-memory maps in the layout parseXmlDocument reads and writes them to the
	 * given path. Any failure comes out as RuntimeException, which save turns into
	 * RegistryException.
	 */
	public void saveXmlDocument(String path) {
		try {
			// Starts from an empty document, so the output reflects only the in-memory registry.
			// The serializer writes the xml declaration itself (UTF-8, the encoding the file is
			// written in), so no header instruction is added here.
			resetXmlDocument();

			// These two calls nest plugins inside registry, and the later goToParent calls bring
			// the cursor back up so each addLastChildNode appends a sibling at the right level.
			addFirstChildNode("registry");
			setAttribute("name", m_name);
			addFirstChildNode("plugins");

			// Plugins come out in HashMap order, so their order in the file can differ from the
			// order they were registered in.
			Iterator iterator = this.getPluginInfos();
			while (iterator.hasNext()) {
				IPluginRegisterInfo plugin = (IPluginRegisterInfo) ((Map.Entry) iterator
						.next()).getValue();
				// Attribute names match the ones parseXmlDocument reads, so a saved file loads
				// back into the same fields.
				addLastChildNode("plugin");
				setAttribute("uri", plugin.getUri());
				setAttribute("id", plugin.getID());

				Iterator iterator2 = plugin.getClassInfos();
				while (iterator2.hasNext()) {
					IClassInfo classInfo = (IClassInfo) ((Map.Entry) iterator2
							.next()).getValue();
					addLastChildNode("class");
					setAttribute("uri", classInfo.getRegistryUri());
					setAttribute("logicaluri",
							classInfo.getRegistryLogicalUri());
					setAttribute("activate", Boolean.toString(classInfo
							.getRegistryActivateFlag()));
					setAttribute("version",
							classInfo.getRegistryVersion());
					setAttribute("description",
							classInfo.getRegistryDescription());
					setAttribute("author",
							classInfo.getRegistryAuthor());

					Iterator iterator3 = classInfo.getRegistryProperties();
					if (iterator3 == null)
						continue;

					while (iterator3.hasNext()) {
						IPropertyInfo propertyInfo = (IPropertyInfo) ((Map.Entry) iterator3
								.next()).getValue();
						addLastChildNode("property");
						setAttribute("name", propertyInfo.getName());
						setTextValue(propertyInfo.getValue());
						// Steps back to the class after each property so the next property is
						// added as its sibling instead of its child.
						goToParent("class");
					}
					// Returns to the plugin after each class so the next class is added beside it.
					goToParent("plugin");
				}

				// Returns to plugins so the next plugin is added beside this one.
				goToParent("plugins");
			}

			// Climbs to the root before the components element is appended, keeping it a sibling
			// of plugins.
			goToParent("registry");
			iterator = getComponentInfos();

			// The components element is written even when there are none, giving an empty element
			// that loads back as no components.
			addLastChildNode("components");
			while (iterator.hasNext()) {
				IComponentInfo component = (IComponentInfo) ((Map.Entry) iterator
						.next()).getValue();
				addLastChildNode("component");
				setAttribute("name", component.getName());

				Iterator iterator2 = component.getCategories();

				while (iterator2.hasNext()) {
					ICategoryInfo categoryInfo = (ICategoryInfo) ((Map.Entry) iterator2
							.next()).getValue();
					addLastChildNode("category");
					setAttribute("name", categoryInfo.getName());

					Iterator iterator3 = categoryInfo.getProperties();
					while (iterator3.hasNext()) {
						IPropertyInfo property = (IPropertyInfo) ((Map.Entry) iterator3
								.next()).getValue();
						addLastChildNode("property");
						setAttribute("name", property.getName());
						setTextValue(property.getValue());
						goToParent("category");
					}

					goToParent("component");
				}

				goToParent("components");
			}

			// The parser base writes the built tree; this runs only after both sections are
			// complete.
			super.saveXmlDocument(path);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
