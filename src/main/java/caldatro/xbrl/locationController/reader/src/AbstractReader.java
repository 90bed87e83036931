package caldatro.xbrl.locationController.reader.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IParser;
import caldatro.xbrl.common.src.IReader;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * Abstraction of the VO reader.
 * 
 */
public abstract class AbstractReader implements IReader, Serializable
{
	/**
	 * Null until setParser is called, so getParser returns null for a reader that was never given
	 * a parser.
	 */
	private IParser m_parser = null;
	
	/**
	 * Reads the value object(s) from the specified location handle.
	 * 
	 * @param locationHandle the target location of the VO to read.
	 * 
	 */	
	public abstract Object read(ILocationHandle locationHandle) throws FormatterException, LocationControllerException, CoreException;
		
	/**
	 * Gets the reader's parser.
	 * 
	 */
	public IParser getParser()
	{
		return m_parser;
	}
	
	/**
	 * Sets the reader's parser.
	 * 
	 * @param value - parser instance implementing IParser
	 * 
	 */
	public void setParser(IParser value)
	{
		// No null check: passing null clears the parser.
		m_parser = value;
	}
}
