/*
 * Keeps a two-way mapping between arbitrary objects and generated string IDs behind a lazily
 * created singleton. register gives each distinct object one ID, lookup turns an ID back into its
 * object, and clear empties both maps together.
 */
package caldatro.xbrl.common.xml.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.GuidGenerator;
import caldatro.xbrl.common.utility.src.Tracer;

/**
 * <p>Title: DotNet Registry</p>
 * <p>Description: Registry to hold/look-up .NET objects.</p>
 */
public class ValueObjectRegistry
{
  protected boolean s_shouldTrace = Configuration.getInstance().getTraceFlag();
  /**
   * Maps each registered object to its ID, keyed by the object's equals and hashCode, so equal
   * objects share one ID.
   */
  private static HashMap m_valueObjects = null;
  /**
   * Reverse map from ID back to object; register writes both maps in the same step so they mirror
   * each other.
   */
  private static HashMap m_keys = null;
  private static ValueObjectRegistry s_singleton= null;

  private ValueObjectRegistry()
  {
    m_valueObjects = new HashMap();
    m_keys= new HashMap();
  }

  public static ValueObjectRegistry getInstance()
  {
    // The maps are created only when this first instance is built.
    if(s_singleton== null)
        s_singleton = new ValueObjectRegistry();
    return s_singleton;
  }


  public void clear()
  {
    if(m_valueObjects!= null)
    	m_valueObjects.clear();
    if(m_keys!= null)
      m_keys.clear();
  }

  public Object lookup(String valueObjectID)
  {
  	// An unknown ID gives null; tracing only logs whether the lookup hit.
  	Object valueObject= m_keys.get(valueObjectID);
  	if(valueObject!= null)
    {
      if(s_shouldTrace)
        Tracer.printLine("[dotNet] : Found value object with ID " + valueObjectID);
    }
    else if(s_shouldTrace)
        Tracer.printLine("[dotNet] : Failed to find value object with ID " + valueObjectID);
    return valueObject;
  }

  public String register(Object valueObject)
  {
    String valueObjectID= "";

    // An object already registered keeps its first ID, so repeated calls return the same string.
    if (m_valueObjects.containsKey(valueObject))
    {
      valueObjectID = (String) m_valueObjects.get(valueObject);
    }
    else
    {
    	GuidGenerator newGuidGen = new GuidGenerator(true);
      // New IDs come from a fresh GUID formatted with the "N" option.
      valueObjectID = newGuidGen.getUniqueID().toString("N");
      m_keys.put(valueObjectID, valueObject);
      m_valueObjects.put(valueObject, valueObjectID);
    }

    return valueObjectID;
  }


}
