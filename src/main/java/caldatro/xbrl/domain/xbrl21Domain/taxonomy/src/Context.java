package caldatro.xbrl.domain.xbrl21Domain.taxonomy.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlContext;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSResultSet;

/**
 * Records dimensions and their values for one context. Each dimension added goes into the full
 * list, into typed or explicit, and into segment or scenario. Adding the same dimension again adds
 * it to those lists again.
 */
public class Context extends AbstractValuedXbrlDomain implements IXbrlContext, Serializable {
    //Names of the dimension containers.
    public static final String c_segmentContainer = "segment";
    public static final String c_scenarioContainer = "scenario";

    private DTSResultSet m_dimensionList = null;
    private DTSResultSet m_typedDimensionList = null;
    private DTSResultSet m_explicitDimensionList = null;
    private DTSResultSet m_segmentDimensionList = null;
    private DTSResultSet m_scenerioDimensionList = null;
    private HashMap m_segmentDescendantFromDimension = null;
    private HashMap m_scenerioDescendantFromDimension = null;
    private HashMap m_dimensionValues = null;
    
    /**
     * Constructor
     */
    public Context() {
	this.initialize();
    }

    /**
     * Constructor
     */
    public Context(ITemplate template, Object valueObject, IValueObjectAdapter adapter) {
	super(template, valueObject, adapter);
	this.initialize();
    }

    /**
     * Replaces every list and map with an empty one. Both constructors and close use it; close
     * clears this state before the parent closes.
     */
    protected void initialize() {
        m_dimensionList = new DTSResultSet();
        m_typedDimensionList = new DTSResultSet();
        m_explicitDimensionList = new DTSResultSet();
        m_dimensionValues = new HashMap();
        m_segmentDimensionList = new DTSResultSet();
        m_scenerioDimensionList = new DTSResultSet();
        m_segmentDescendantFromDimension = new HashMap();
        m_scenerioDescendantFromDimension = new HashMap();
    }

    /**
     * Add a value for a dimension of this context, recording the dimension's container and descendant.
     * @param dimension
     *            Dimension
     * @param value
     *            Value of the new filter on the dimension.
     */
    @Override
    public void addDimensionValue(IXbrlDomain descendant, IXbrlDomain dimension, IXbrlDomain value, boolean typed,
				  boolean inSegment) {

	// Ignore a missing dimension.
	if (dimension == null) return;

	// Save the new dimension on the context.
	m_dimensionList.add(dimension);

	//record whether the dimension is typed or explicit
	if(typed) m_typedDimensionList.add(dimension);
	else m_explicitDimensionList.add(dimension);

	// Each descendant map keeps only the last descendant given for a dimension in that container.
	if(inSegment) {//If the dimension is in the segment
	    m_segmentDescendantFromDimension.put(dimension, descendant);
	    m_segmentDimensionList.add(dimension);
	}
	else {
	    m_scenerioDescendantFromDimension.put(dimension, descendant);
	    m_scenerioDimensionList.add(dimension);
	}

	// A value is stored as one IXbrlDomain, or as a DTSResultSet once a second value arrives.
	// Example: adding v1, v1, v2, v1 stores v1, then v1, then [v1, v2], then [v1, v2]. A null
	// value counts as absent, so the next value replaces it.
	Object oldDOs = m_dimensionValues.get(dimension);
	if (oldDOs == null) m_dimensionValues.put(dimension, value);
	else {
	    // A single stored value is compared by reference; a stored list is checked with contains.
	    if (oldDOs instanceof IXbrlDomain) {
		//if the dimension has more than one value
		if(value != oldDOs) {
		    DTSResultSet newList = new DTSResultSet();
		    newList.add((IXbrlDomain)oldDOs);
		    newList.add(value);
		    m_dimensionValues.put(dimension, newList);
		}
	    }
	    else {
		// Avoid adding a duplicate value to the list.
		DTSResultSet curList = (DTSResultSet)oldDOs;
		if(!curList.contains(value)) {
		    curList.add(value);
		}
	    }
	}
    }
	
    /**
     * Get all dimensions that are contained\linked from this context. An explicit dimension has a value, while a typed
     * dimension is present but the value is embedded in the dimension.
     * @return IDTSResultSet An result set containing all data objects of the dimensions
     */
    @Override
    public IDTSResultSet getDimensions() {
	// Returns the internal list itself, so changes made by a caller show up in this context.
	return m_dimensionList;
    }

    /**
     * Get the dimensions of the given container, or all dimensions for any other filter.
     * @param filterUri
     *            The container name (segment or scenario).
     * @return IDTSResultSet The matching dimensions.
     */
    @Override
    public IDTSResultSet getDimensions(String filterUri) {
	IDTSResultSet ret = null; 

	// filterUri must not be null. The match is exact and case-sensitive, and any other text
	// returns every dimension.
	if(filterUri.equals(c_scenarioContainer)) {//if filter is scenario filter list to scenario dimensions
	    ret = m_scenerioDimensionList;
	}
	else if(filterUri.equals(c_segmentContainer)) {//if filter is segment filter list to segment dimensions
	    ret = m_segmentDimensionList;
	}
	else ret = m_dimensionList;//return all dimensions

	return ret;
    }

    /**
     * Get all dimensions that are typed (i.e. has an embedded dimension value).
     * 
     * @return IDTSResultSet An result set containing all data objects of typed dimensions
     */
    @Override
    public IDTSResultSet getTypedDimensions() {
	return m_typedDimensionList;
    }

    /**
     * Get all dimensions that are explicit (i.e. has a linked dimension value).
     * 
     * @return IDTSResultSet An result set containing all data objects of explicit dimensions
     */
    @Override
    public IDTSResultSet getExplicitDimensions() {
	return m_explicitDimensionList;
    }

	/**
	* Get the container of the passed in dimension.
	* @param dimension
	* @return String Name of the passed in dimensions containing list.
	*/
    @Override
    public String getDimensionContainer (IXbrlDomain dimension) {
	// Segment is checked first, so a dimension added in both containers reports segment; null when
	// the dimension was never added.
	String dimensionContainer = null;

	//if the dimension is either scenario or segment set the correct container.
	if(m_segmentDimensionList.contains(dimension)) dimensionContainer = c_segmentContainer;
	else if(m_scenerioDimensionList.contains(dimension)) dimensionContainer = c_scenarioContainer;

	return dimensionContainer;
    }

    /**
     * Get the first dimension value of this dimension.
     * 
     * @param dimension
     *            Dimension
     * @return IXbrlDomain The object representing a dimension value.
     */
    @Override
    public IXbrlDomain getDimensionValue(IXbrlDomain dimension) {
	IXbrlDomain ret = null;

	// Null when the dimension was never added. A stored list always holds at least two values, so
	// next() finds one.
	Object dimensionValue = m_dimensionValues.get(dimension);
	if(dimensionValue instanceof IDTSResultSet) {
	    Iterator dimensionValuesEnum = (((IDTSResultSet)dimensionValue).getEnumerator());
	    ret = (IXbrlDomain)dimensionValuesEnum.next();
	}
	else ret = (IXbrlDomain)dimensionValue;
	
	return ret;
    }

    /**
     * Get all dimension values of the passed in dimension.
     * 
     * @param dimension
     *            The dimension to get the values for.
     * @return IDTSResultSet The values of the dimension.
     */
    @Override
    public IDTSResultSet getDimensionValues(IXbrlDomain dimension) {
	DTSResultSet ret = null;

	// A single value is wrapped in a new set on each call, so adding to that set changes nothing
	// here; a stored list is returned itself.
	Object dimensionValues = m_dimensionValues.get(dimension);
	if(dimensionValues instanceof IXbrlDomain) {
	    ret = new DTSResultSet();
	    ret.add((IXbrlDomain)dimensionValues);
	}
	else ret = (DTSResultSet)dimensionValues;

	return ret;
    }

    /**
     * Get the data object that contains the dimension (or data object of the contributing data object).
     * 
     * @param dimension
     *            The dimension to get the container from.
     * @return IXbrlDomain The container of the dimension.
     */
    @Override
    public IXbrlDomain getDescendant(IXbrlDomain dimension) {
	IXbrlDomain ret =null;

	// Follows the segment-first order of getDimensionContainer and returns null for a dimension
	// that was never added.
	String filterUri = getDimensionContainer(dimension);
	if(filterUri!= null) {
	    if(filterUri.equals(c_scenarioContainer)) {//if filter is scenario filter list to scenario dimensions
		ret = (IXbrlDomain)m_scenerioDescendantFromDimension.get(dimension);
	    }
	    else if(filterUri.equals(c_segmentContainer)) {//if filter is segment filter list to segment dimensions
		ret = (IXbrlDomain)m_segmentDescendantFromDimension.get(dimension);
	    }

	}

	return ret;
    }
	
    /**
     * Serialize this object to a string.
     * @return A string containing the id of the object in the format: Full Name; id=id
     */
    @Override
    public String toString() {
        // Example: full name Sales and id c1 give Sales; id='c1'. Only the id gives id='c1', and
        // neither gives an empty string.
        String str = "";
        if (getFullName() != null)
            str = getFullName();
        if (getXmlId() != null) {
            if (str.equals("")) {
					str = "id='" + getXmlId() + "'";
            } else {
					str += "; id='" + getXmlId() + "'";
				}
        }
        return str;
    }

	@Override
	public void close()
	{
		initialize();
		super.close();
	}
}
