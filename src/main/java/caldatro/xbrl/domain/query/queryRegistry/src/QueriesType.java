package caldatro.xbrl.domain.query.queryRegistry.src;

import java.util.List;

/**
 * A number of queries. Each representing a particular query
 * 
 */
public interface QueriesType {


	/**
	 * Gets the value of the query property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the query property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getQuery().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link QueryType }
	 * 
	 * 
	 */
	List getQuery();

}
