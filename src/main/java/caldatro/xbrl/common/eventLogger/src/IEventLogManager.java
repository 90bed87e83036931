package caldatro.xbrl.common.eventLogger.src;

import java.util.Iterator;

import caldatro.xbrl.common.registry.src.RegistryException;

/**
 * Gives access to the registered event loggers and formatters and to the defaults. Entries are
 * addressed by a logical URI plus a URI, for example the logical URIs "eventlogger" and
 * "eventformatter".
 */
public interface IEventLogManager {
	/**
	 * get all the event loggers
	 *
	 * @returns iterator over all event loggers
	 * @throws RegistryException
	 */
	public Iterator getEventLoggers() throws RegistryException, InstantiationException, IllegalAccessException;

	/**
	 * get all the event formatters
	 *
	 * @returns iterator over all event formatters
	 * @throws RegistryException
	 */
	public Iterator getEventFormatters() throws RegistryException, InstantiationException, IllegalAccessException;

	/**
	 * gets the default event logger
	 *
	 * @returns the default event logger
	 */

	public IEventLogger getDefaultEventLogger();

	/**
	 * sets the default event logger
	 * @param logicalURI indicates the type/category of event logger
	 * @param URI indicates the registered event logger registered with the registry as logicalURI/URI
	 */
	public void setDefaultEventLogger(String logicalURI, String URI) throws RegistryException;

	/**
	 * gets the default event formatter
	 *
	 * @returns the default event formatter
	 */

	public IEventFormatter getDefaultEventFormatter();

	/**
	 * sets the default event formatter
	 * @param logicalURI indicates the type/category of event formatter
	 * @param URI indicates the registered event formatter registered with the registry as logicalURI/URI
	 */
	public void setDefaultEventFormatter(String logicalURI, String URI) throws RegistryException;
}
