/*
 * Reads XLink arc attributes as typed values: priority as an int, order as a double, and whether
 * use prohibits the arc. Each read goes through getAttributeValue and falls back to a fixed value
 * when the attribute is missing or cannot be parsed. getFullName builds a namespace#localName
 * string once per instance and shares it across instances through a static two-level map.
 * getExtraIndices maps the XBRL dimension arcroles onto one internal index URI each, so those arcs
 * can be looked up under an extra index.
 */
package caldatro.xbrl.domain.relationship.src;

import java.io.Serializable;
import java.util.HashMap;

import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlRoot;

public class ArcRelationship extends SimpleLinkRelationship implements Serializable {

    /**
     * These are the attribute names and the one use value that the getters compare against; the
     * comparison is exact and case-sensitive.
     */
    private static final String c_prohibited = "prohibited";
    private static final String c_priority = "priority";
    private static final String c_use = "use";
    private static final String c_order = "order";

	// namespace -> (local name -> full name) cache shared by all arcs
	private static HashMap m_NamespaceDictionary = new HashMap();
	
    /**
     * The arcrole is read in this namespace, while priority, order and use are read with a null
     * namespace.
     */
    private static final String c_XLinkNamespace = "http://www.w3.org/1999/xlink";
    private static final String c_Dimension_HasHypercubeNotAllUri_Current = "http://xbrl.org/int/dim/arcrole/notAll";
    private static final String c_Dimension_HasHypercubeAllUri_Current = "http://xbrl.org/int/dim/arcrole/all";
    private static final String c_HypercubeDimension_Current = "http://xbrl.org/int/dim/arcrole/hypercube-dimension";
    private static final String c_DimensionDomain_Current = "http://xbrl.org/int/dim/arcrole/dimension-domain";
    private static final String c_DimensionDefault_Current = "http://xbrl.org/int/dim/arcrole/dimension-default";
    private static final String c_DomainMember_Current = "http://xbrl.org/int/dim/arcrole/domain-member";

    /**
     * Each index URI sits in its own one-element array, so getExtraIndices returns the same array
     * instance every time; callers must not change its element, because that would affect every
     * arc.
     */
    private static final String c_HasHypercubeIndex = "relationship://caldatro.com/Xbrl/Dimension#HasHypercube";
    private static String[] c_HasHypercubeIndexSet =
            new String[]{c_HasHypercubeIndex};

    private static final String c_HypercubeDimensionIndex = "relationship://caldatro.com/Xbrl/Dimension#HypercubeDimension";
    private static String[] c_HypercubeDimensionIndexSet =
            new String[]{c_HypercubeDimensionIndex};

    private static final String c_DimensionDomainIndex = "relationship://caldatro.com/Xbrl/Dimension#DimensionDomain";
    private static String[] c_DimensionDomainIndexSet =
            new String[]{c_DimensionDomainIndex};

    private static final String c_DimensionDefaultIndex = "relationship://caldatro.com/Xbrl/Dimension#DimensionDefault";
    private static String[] c_DimensionDefaultIndexSet =
            new String[]{c_DimensionDefaultIndex};

    private static final String c_DomainMemberIndex = "relationship://caldatro.com/Xbrl/Dimension#DomainMember";
    private static String[] c_DomainMemberIndexSet =
            new String[]{c_DomainMemberIndex};

    public ArcRelationship(IRelationshipTemplate relationshipTemplate, Object valueObject, IValueObjectAdapter adapter, IXbrlRoot from, IXbrlRoot to) {
        super(relationshipTemplate, valueObject, adapter, from, to);
    }

    /**
     * Leaves the relationship empty; its fields are set only when initialize is called.
     */
    public ArcRelationship() {
    }

    @Override
    public void initialize(IRelationshipTemplate relationshipTemplate, Object valueObject, IValueObjectAdapter adapter, IIndexable from, IIndexable to) {
        super.initialize(relationshipTemplate, valueObject, adapter, from, to);
    }



    /**
     * A missing or empty attribute gives 0; a leading plus sign is removed before parsing, so "+3"
     * gives 3, and anything Integer.parseInt rejects, such as "high" or "1.5", also gives 0.
     */
    public int getPriority() {
        String priorityString = getAttributeValue(null, c_priority);
        int priority = 0;
        if (priorityString != null && priorityString.length() > 0) {
            try {
                if (priorityString.startsWith("+")) {
                    priorityString = priorityString.substring(1);
                }
                priority = Integer.parseInt(priorityString);
            } catch (Exception e) {
                // unparsable priority falls back to 0
                priority = 0;
            }
        }
        return priority;
    }

    /**
     * A missing or empty order is treated as "1", so such arcs get 1.0; "2.5" gives 2.5, and
     * unparsable text also gives 1.0.
     */
    public double getArcOrder() {
        String orderString = getAttributeValue(null, c_order);
        double order = 0;
        if (orderString == null || orderString.length() == 0) {
            orderString = "1";
        }
        try {
            order = Double.parseDouble(orderString);
        } catch (Exception e) {
            // unparsable order falls back to 1
            order = Double.parseDouble("1");
        }
        return order;
    }

    /**
     * True only for the exact value "prohibited"; an absent, empty or other value such as
     * "optional" gives false.
     */
    public boolean isProhibitingArc() {
        String use = this.getAttributeValue(null, c_use);
        if (use != null && use.length() > 0) {
            return use.equals(c_prohibited);
        }
        return false;
    }
	
    @Override
	public String getFullName() {
		// A name already set on this instance, by an earlier call or by the superclass, is
		// returned without touching the shared map.
		if (m_fullname != null) {
			return m_fullname;
		}
	
		// was no full name, set it manually
		// check whether we have accessed this local name before by progressively navigating down the dictionary
		String ns = getNamespaceUri();
		// Level one is keyed by namespace and level two by local name; both lookups and puts go
		// through the static map, so all arcs with the same pair reuse one String.
		HashMap localNameDictionary = (HashMap) ArcRelationship.m_NamespaceDictionary.get(ns);
		if (localNameDictionary == null) {
			// new namespace, create its level 2 dictionary
			localNameDictionary = new HashMap();
			ArcRelationship.m_NamespaceDictionary.put(ns, localNameDictionary);
		}
	
		
		String localName = getLocalName();
		this.m_fullname = (String) localNameDictionary.get(localName);
		if (this.m_fullname != null) {
			return this.m_fullname;
		}
		
		// still no full name, formulate it and store it
		this.m_fullname = (new StringBuilder(String.valueOf(ns))).append("#").append(localName).toString();
		localNameDictionary.put(localName, this.m_fullname);
		return this.m_fullname;
	}
	
    @Override
    public String[] getExtraIndices() {
        String arcRole = getAttributeValue(c_XLinkNamespace, "arcrole");
        if (arcRole == null) {
            return null;
        }

        // The all and notAll hypercube arcroles both fall into the single HasHypercube index; any
        // other arcrole, or none, gives null.
        if (arcRole.equals(c_Dimension_HasHypercubeAllUri_Current) || arcRole.equals(c_Dimension_HasHypercubeNotAllUri_Current)) {
            return c_HasHypercubeIndexSet;
        } else {
            if (arcRole.equals(c_HypercubeDimension_Current)) {
                return c_HypercubeDimensionIndexSet;
            } else {
                if (arcRole.equals(c_DimensionDomain_Current)) {
                    return c_DimensionDomainIndexSet;
                } else {
                    if (arcRole.equals(c_DimensionDefault_Current)) {
                        return c_DimensionDefaultIndexSet;
                    } else {
                        if (arcRole.equals(c_DomainMember_Current)) {
                            return c_DomainMemberIndexSet;
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
    }
}
