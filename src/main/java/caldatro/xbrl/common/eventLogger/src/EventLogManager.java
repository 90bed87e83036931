package caldatro.xbrl.common.eventLogger.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.registry.src.CoreRegistry;
import caldatro.xbrl.common.registry.src.ICategoryInfo;
import caldatro.xbrl.common.registry.src.IComponentInfo;
import caldatro.xbrl.common.registry.src.IPluginRegisterInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.IRegistry;
import caldatro.xbrl.common.registry.src.RegistryException;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * EventLogManager
 * 
 * The default implementation of the IEventLogManager interface. Is responsible
 * for maintaining a repository of IEventLogger's and IEventFormatter's
 * @class EventLogManager
 * 
 * 	Uses the Singleton pattern
 */
public class EventLogManager implements IEventLogManager, Serializable {
		
	/**
	 * The registry component private key
	 * @property protected final String c_componentKey
	 */
	protected final String c_componentKey = "EventLog";
	
	/**
	 * The registry category private key
	 * @property protected final string c_categoryKey
	 */
	protected final String c_categoryKey = "Logger";
	
	/**
	 * The registry category key of the available loggers
	 * @property protected final string c_categoryAvailableLoggersKey
	 */
	protected final String c_categoryAvailableLoggersKey = "AvailableLoggers";
	
	/**
	 * The registry category key of the available formatters
	 * @property protected final string c_categoryAvailableFormattersKey
	 */
	protected final String c_categoryAvailableFormattersKey = "AvailableFormatters";
	
	/**
	 * The registry default event formatter property name
	 * @property protected final String c_defaultEventFormatterProperty
	 */
	protected final String c_defaultEventFormatterProperty = "defaultEventFormatter";
	
	/**
	 * The registry default event logger property name
	 * @property protected final String c_defaultEventLoggerProperty
	 */
	protected final String c_defaultEventLoggerProperty = "defaultEventLogger";
	
	/**
	 * The singular instance of IEventLogManager
	 * @property private static IEventLogManager s_eventLogManager
	 */
	private static IEventLogManager s_eventLogManager = null;
	
	/**
	 * The registry
	 * @property private IRegistry m_registry
	 */
	private IRegistry m_registry;
	
	/**
	 * Default constructor
	 */
	private EventLogManager() throws RegistryException {
		// A RegistryException here propagates out of getInstance and leaves s_eventLogManager
		// null, so the next call tries again.
		m_registry = CoreRegistry.getInstance();
	}
			
	/**
	 * Gets the singular instance of IEventLogManager
	 * @return IEventLogManager: a singular instance of IEventLogManager
	 */
	public static IEventLogManager getInstance() throws RegistryException{
		// Created lazily on first use. Concurrent first calls can each construct an instance,
		// because the check is not synchronized.
		if (s_eventLogManager==null) {
			s_eventLogManager = new EventLogManager();
		}
		return s_eventLogManager;
	}
		
	/**
	 * Gets a list of the available event loggers
	 * @return An iterator containing the available event loggers
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public Iterator getEventLoggers() 
		throws RegistryException, InstantiationException, IllegalAccessException {
		return getInstances(c_categoryAvailableLoggersKey);
	}
	
	/**
	 * Gets a list of the available event formatters
	 * @return An iterator containing the available event formatters
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public Iterator getEventFormatters() 
		throws RegistryException, InstantiationException, IllegalAccessException {
		return getInstances(c_categoryAvailableFormattersKey);
	}
	
	/**
	 * Gets instances from the category object provided
	 * @param category (string): The category to get instances from
	 * @return An iterator containing the object instances
	 * @throws RegistryException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private Iterator getInstances(String category) 
		throws RegistryException, InstantiationException, IllegalAccessException{
		// Instances are keyed by pluginId, so two properties naming the same plugin with different
		// logical URIs keep only the last one. Registry and instantiation failures propagate to
		// the caller.
		Iterator properties; HashMap instances = new HashMap();
		IComponentInfo componentInfo =  m_registry.getComponentInfo(c_componentKey);
		ICategoryInfo categoryInfo =  componentInfo.getCategory(category);
		properties = categoryInfo.getProperties();
		while(properties.hasNext()) {
			// Each property value is a "pluginID:logicalUri" pair in the same form the setters
			// below write.
			IPropertyInfo propertyInfo = (IPropertyInfo)((Map.Entry)properties.next()).getValue();
			String pair = propertyInfo.getValue();
			String[] args = Utility.propertySplit(pair);
			String pluginId = args[0]; String logicalUri = args[1];
			IPluginRegisterInfo regInfo = m_registry.getPluginRegisterInfoByID(pluginId);
			Object instance = m_registry.instantiateClass(regInfo,  logicalUri, true);
			instances.put(pluginId, instance);
		}
		return instances.entrySet().iterator();
	}
	
	/**
	 * Gets the default logger from the registry
	 * @return The default logger
	 */
	public IEventLogger getDefaultEventLogger() {
		IEventLogger logger = null;
		try {
			String pair = m_registry.getPropertyValue(c_componentKey, c_categoryKey, c_defaultEventLoggerProperty);
			String[] args = Utility.propertySplit(pair);
			String pluginID = args[0]; String logicalUri = args[1];
			IPluginRegisterInfo regInfo = m_registry.getPluginRegisterInfoByID(pluginID);
			logger = (IEventLogger)m_registry.instantiateClass(regInfo, logicalUri, true);
		} catch(Exception e) {
			// Any lookup or cast failure falls back to a FileEventLogger, so this method never
			// returns null.
			logger = new FileEventLogger();
		}
		return logger;
	}
	
	/**
	 * Sets the default logger
	 * @param pluginID (String): The plugin id of the logger to set as default
	 * @param logicalUri (String): The logical uri of the logger to set as default
	 * @return none
	 * @throws RegistryException
	 */
	public void setDefaultEventLogger(String pluginID, String logicalUri) throws RegistryException{
		try {
			// Null or empty arguments are only printed. The method returns without touching the
			// registry and the caller is not told.
			if (pluginID==null||pluginID.equals("")) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");
			if (logicalUri==null||logicalUri.equals("")) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");
		} catch(EventLogException ele) {
			ele.printStackTrace();
			return;
		}
		// The pair is saved at once. For example "core:eventformatter" is read back by
		// getDefaultEventFormatter and by AbstractEventLogger.initFromRegistry.
		String pair = pluginID + ":" + logicalUri;
		m_registry.setPropertyValue(c_componentKey, c_categoryKey, c_defaultEventLoggerProperty, pair);
		m_registry.save();
	}
	
	/**
	 * Gets the default formatter from the registry
	 * @return The default formatter
	 */
	public IEventFormatter getDefaultEventFormatter() {
		IEventFormatter formatter = null;
		try {
			String pair = m_registry.getPropertyValue(c_componentKey, c_categoryKey, c_defaultEventFormatterProperty);
			String[] args = Utility.propertySplit(pair);
			String pluginID = args[0]; String logicalUri = args[1];
			IPluginRegisterInfo regInfo = m_registry.getPluginRegisterInfoByID(pluginID);
			formatter = (IEventFormatter)m_registry.instantiateClass(regInfo, logicalUri, true);
		} catch(Exception e) {
			// Any failure falls back to a DFEventFormatter, so this method never returns null.
			formatter = new DFEventFormatter();
		}
		return formatter;
	}
	
	/**
	 * Sets the default formatter in the registry
	 * @param pluginID (String): The plugin id of the formatter to set as default
	 * @param logicalUri (String): The logical uri of the formatter to set as default
	 * @return none
	 */
	public void setDefaultEventFormatter(String pluginID, String logicalUri) throws RegistryException{
		try {
			if (pluginID==null||pluginID.equals("")) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");
			if (logicalUri==null||logicalUri.equals("")) throw new EventLogException("memo://caldatro.com/Xbrl/Common/EventLog#NullReference");
		} catch(EventLogException ele) {
			ele.printStackTrace();
			return;
		}
		String pair = pluginID + ":" + logicalUri;
		// Written under the "Logger" category, the same category and property that
		// AbstractEventLogger reads for its formatter.
		m_registry.setPropertyValue(c_componentKey, c_categoryKey, c_defaultEventFormatterProperty, pair);
		m_registry.save();
	}
}
