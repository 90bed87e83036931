package caldatro.xbrl.domain.src;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IMethod;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReIndexerSet;
import caldatro.xbrl.common.src.ISaxonCache;
import caldatro.xbrl.common.src.ITemplate;
import caldatro.xbrl.common.src.IValueObjectAdapter;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.domain.query.src.AbstractDTSQuery;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.template.src.IBehaviorTemplate;

/**
 * The base class for an XBRL Domain object in which data operations are
 * allowed. These objects are what XPointers point to. Domain objects
 * live within an DTS graph of nodes where domain objects are the payload
 * of the node. The reason for separating out domain objects from DTS node
 * objects is that at the DTS level, the graph operations are the main
 * functional mechanism. At the Domain object level, data operations method
 * dominate.
 */

public abstract class AbstractXbrlDomain extends AbstractXbrlTemplated implements IXbrlDomain, ISaxonCache, Serializable {

    /**
     * Shared by every domain object in the process. setBehaviors replaces the table for all
     * instances at once, and findBehavior consults it before any template.
     */
    private static HashMap m_behaviors = null;
    private IDTSNode m_dtsNode = null;
    private String[] m_generatedIndexSet = null;
    protected String m_fullname = null;
    protected String m_xmlID = null;

    /**
     * Created lazily by put(), and only while the configuration cache flag is on. Until then get()
     * returns null and contains() returns false.
     */
    private HashMap m_saxonCache = null;
    public AbstractXbrlDomain(ITemplate template) {
        super(template);
    }

    public abstract void initialize(ITemplate template, Object valueObject, IValueObjectAdapter valueObjectAdapter);
    public AbstractXbrlDomain () {
    }

    /**
     * For internal XBRL DTS use only. Seperately initializes the 
     * list of static behaviors that were bound when an instance
     * of the assembly was built. This information is shared with
     * all objects in the DTS.
     * @param behaviors The standard static behavior table
     */
    public static void setBehaviors (HashMap behaviors) {
        // The map is stored as given, so later changes to it are seen by every domain object.
        m_behaviors = behaviors;
    }

    /**
     * The name of this instance, which is its local name.
     * @return the local name of this instance
     */
    public String getName () {
        return getLocalName ();
    }

    /**
     * The local name of a domain object. This operation will return
     * null if no name applies such as in cases of simple content literals
     * that are not aliased as being enclosed in an QNamed element
     * @return the local name or null if not local nameable
     */
    abstract public String getLocalName ();

    /**
     * Returns the instance prefix of this object if any. If there is no
     * prefix, then this method returns null.
     * @return the instance prefix
     */
    abstract public String getPrefix ();

    /**
     * The instance namespace of this domain object. This namespace corresponds
     * to the schema on which this instance was created for instance data. 
     * For meta data, it is the binding namespace wrapper class away from which
     * this instance descended.
     * @return a namespace that is a descendant namespace of the TargetNamespace
     */
    abstract public String getNamespaceUri ();

    /**
     * The target namespace associated with the schema that this node 
     * participates. This is a lifted look up call from the DTS containment
     * tree.
     */
    @Override
    abstract public String getTargetNamespace ();

    /**
     * A scoped name of the form namespace \# localName, or just the
     * local name when there is no namespace. The result is cached.
     */
    @Override
    public String getFullName () {

        // Cached value
        if (m_fullname != null) {
            // The cached string is reused until m_fullname is cleared, as close() does.
            return m_fullname;
        }

        // Determine what we need for key parts
        String ns = getNamespaceUri ();
        String localName = getLocalName ();
        // A null local name becomes empty. Namespace "ns1" with no local name gives "ns1#", and
        // with both null the result is "".
        localName = localName == null ? "" : localName;

        // Example: namespace "ns1" and local name "Assets" give "ns1#Assets". A null namespace
        // gives just "Assets".
        m_fullname = ns == null ? localName : ns + "#" + localName;
        return m_fullname;
    }

    /**
     * The qualified name that does not need to be aliased to represent 
     * the actual instance input to an XPath style resolver. This is
     * a Namespace Prefix + ":" local style string where the prefix is 
     * left out when none is mapped for the namespace.
     * Note the difference between this and get fully qualified name. 
     * @return a simple QName style string
     */
    public String getQName () throws DomainException {

        // We first need to check the 'W3C' reserved attribute name of
        // 'name'

        // Determine what we need for key parts
        String ns = getNamespaceUri ();
        String prefix = getPrefixForNamespace (ns);

        // A 'name' attribute takes precedence over the local name. Either way, the prefix is
        // looked up from this object's own namespace.
        String name = getAttributeValue (null, "name");
        if (name == null) {
            name = getLocalName ();
        }
        // Example: prefix "p" and name attribute "Assets" give "p:Assets". Unlike getPrefixedName,
        // this uses ':' and the namespace lookup rather than getPrefix().
        return prefix == null ? name : prefix + ":" + name;
    }

    /**
     * The name qualified by the published prefix, as prefix + '#' + local
     * name. If there is no prefix, only the local name is returned.
     * @return the prefixed name
     */
    public String getPrefixedName () {
        String prefix = getPrefix ();
        // Uses '#' as the separator, so prefix "p" and local name "Assets" give "p#Assets".
        return prefix == null ? getLocalName () : prefix + "#" + getLocalName ();
    }

    /**
     * The literal value data of a leaf node in the DTS tree. If 
     * the node has child elements (regardless of mixed content rules)
     * then the language processor must throw a CoreException. If there
     * is no char data, then null is returned.
     * @return the simple value data
     */
    abstract public String getValue () throws CoreException;

    /**
     * The qualified value data of an object in the DTS tree. If 
     * the attribute does not exist in the current instance, null 
     * is returned.
     * The attribute namespace parameter can be null for an unqualified name.
     * @param attributeNamespace the qualified namespace 
     * @param attributeName the qualified name
     * @return the qualified value data
     */
    abstract public String getAttributeValue (String attributeNamespace, String attributeName) throws DomainException;

    /**
     * Removes the supplied attribute and value from the instance
     * @param attributeNamespace the qualified namespace 
     * @param attributeName the qualified name
     */
    abstract public void removeAttribute (String attributeNamespace, String attributeName) throws CoreException;

    /**
     * Finds the namespace Uri for a supplied prefix. This prefix and
     * associated namespace must have been declared in source.
     * @param prefix the prefix
     * @return the namespace URI that the prefix maps to
     */
    abstract public String getNamespaceForPrefix (String prefix);

    /**
     * Finds the first discovered prefix that is mapped for the 
     * supplied namespace URI.
     * @param namespaceUri the namespace URI being searched for a prefix
     * @return the first ancestor prefix in the parent chain
     */
    abstract public String getPrefixForNamespace (String namespaceUri);

    /**
     * Returns the declared namespaces
     * @param goAllTheWay controls if only local scope or ancestral scope
     * @return a collection of ISinglePrefixDefinition objects
     */
    abstract public HashMap getNamespaceDeclarations (boolean goAllTheWay);

    /**
     * Processes each namespace declarations
     * @param goAllTheWay controls if only local scope or ancestral scope
     * @param prefixResolver the resolver to process
     */
    abstract public void getNamespaceDeclarations (boolean goAllTheWay, IPrefixResolver prefixResolver) throws CoreException;

    /**
     * Returns the attributes
     * @return an iterator of IXbrlDomain objects
     */
    abstract public Iterator getAttributes ();

    /**
     * Changes the localName of this object. For elements, the
     * local name is the tag name, sans the prefix. For attributes, 
     * it is the attribute name sans the prefix.
     * @param newName the replacement local name
     */
    abstract public void setLocalName (String newName) throws UnsupportedDataAccessException,CoreException;

    /**
     * For elements that can have value data, this method 
     * replaces the existing char data with the new data.
     * This method only applies to elements and attributes
     * that do not have child nodes. Value data in mixed content
     * elements is not allowed and an exception must be throw.
     * @param newValue the replacement value
     */
    abstract public void setValue (String newValue) throws CoreException;

    /**
     * Adds a VO namespace to the domain view. Restricted namespace support
     * is available. The key to this is that removal has to be supported
     * @param namespaceUri the namespace to add at the domain level
     * @param namespacePrefix the prefix to map to the namespace
     */
    abstract public Object addVONamespaceDeclaration (String namespaceUri,String namespacePrefix) throws CoreException;

    /**
     * The value object equivalent of the remove namespace style 
     * method call. The namespace must not modify the instance.
     * @param namespacePrefix the prefix to remove 
     */
    abstract public void removeVONamespaceDeclaration (String namespacePrefix) throws CoreException;

    /**
     * Sets an attribute value in restricted scope.
     * @param attributeNamespace the qualified namespace 
     * @param attributeName the qualified name
     * @param newValue the value for the attribute
     */
    abstract public void setRestrictedAttributeValue (String attributeNamespace, String attributeName,String newValue) throws CoreException;

    /**
     * Set attribute value.
     * @param attributeNamespace the qualified namespace 
     * @param attributeName the qualified name
     * @param newValue the value for the attribute
     */
    abstract public void setAttributeValue (String attributeNamespace, String attributeName, String newValue) throws CoreException;

    /**
     * Sentinel telling invoke that the name was not a root method. A distinct object is needed
     * because root methods legitimately return null, as the setters and GetValue do.
     */
    private static Object m_bogusReturn = new Object ();

    /**
     * Provides common functionality for Root methods. Returns the
     * marker object m_bogusReturn when the method is not a root method.
     */
    private Object invokeRootMethod (IDTS parentDtsGraph, String methodName, Object[] arguments) throws CoreException {

        // Arguments are turned into strings with toString(), and the literal text "null" maps to a
        // null value, so the string "null" itself cannot be passed. Each argument must be
        // non-null, and the array must be long enough for the named method.
        if (methodName.equals ("SetAttributeValue")) {
            String attributeNamespace = arguments[0].toString ().equals ("null") ? null : arguments[0].toString ();
            String attributeLocalName = arguments[1].toString ().equals ("null") ? null : arguments[1].toString ();
            String newAttributeValue = arguments[2].toString ().equals ("null") ? null : arguments[2].toString ();

            setAttributeValue (attributeNamespace, attributeLocalName, newAttributeValue);
            return null;
        } else if (methodName.equals ("SetValue")) {
            String newValue = arguments[0].toString ().equals ("null") ? null : arguments[0].toString ();
            setValue (newValue);
            return null;
        } else if (methodName.equals ("GetValue")) {
            return getValue ();
        } else if (methodName.equals ("AddVONamespaceDeclaration")) {
            String namespaceUri = arguments[0].toString ().equals ("null") ? null : arguments[0].toString ();
            String namespacePrefix = arguments[1].toString ().equals ("null") ? null : arguments[1].toString ();
            addVONamespaceDeclaration (namespaceUri, namespacePrefix);
            return null;
        } else if (methodName.equals ("RemoveVONamespaceDeclaration")) {
            String namespacePrefix = arguments[0].toString ().equals ("null") ? null : arguments[0].toString ();
            removeVONamespaceDeclaration (namespacePrefix);
            return null;
        } else if (methodName.equals ("GetDTSNode")) {
            return getDTSNode ();
        } else if (methodName.equals ("RemoveAttribute")) {
            String attributeNamespace = arguments[0].toString ().equals ("null") ? null : arguments[0].toString ();
            String attributeLocalName = arguments[1].toString ().equals ("null") ? null : arguments[1].toString ();
            removeAttribute (attributeNamespace, attributeLocalName);
            return null;
        }

        // Compared by identity in invoke and never handed back to callers.
        return m_bogusReturn;
    }

    /**
     * Behavior method call implementations
     */
    public Object invoke (IDTS parentDtsGraph, String methodName, Object[] arguments) throws CoreException {

        Object retVal = null;

        // Root methods are matched by exact name and take priority over any behavior of the same
        // name.
        retVal = invokeRootMethod (parentDtsGraph, methodName, arguments);
        if (retVal != m_bogusReturn) {
            return retVal;
        }

        // Find the behavior type and return.
        try {
            Object behavior = findBehavior (methodName);
            if (behavior == null) {
                // Second try with the first letter lower-cased, so "GetFoo" can resolve to a
                // behavior registered as "getFoo". The exception below reports the lower-cased
                // name.
                methodName = Character.toLowerCase (methodName.charAt (0)) + methodName.substring (1);
                behavior = findBehavior (methodName);
            }
            if (behavior == null) {
                throw new BehaviorException ("memo://caldatro.com/Xbrl/Domain#InvalidBehavior", new String[] { methodName });
            }

            // Validate the argument count against the behavior
            // before invoking it
            if (behavior instanceof Method) {
                // Reflective behaviors take the domain object and the graph as their first two
                // parameters, followed by the caller's arguments.
                if (arguments != null) {

                    // We need to insert the instance in the first 
                    // place so that any static methods can be invoked

                    ArrayList arr = new ArrayList ();
                    arr.add (this);
                    arr.add (parentDtsGraph);
                    for (int i = 0; i < arguments.length; i++) {
                        arr.add (arguments[i]);
                    }
                    arguments = new Object[arr.size ()];
                    arr.toArray (arguments);
                } else {
                    arguments = new Object[] { this, parentDtsGraph };
                }

                // Do a raw invoke
                Method methodInfo = (Method) behavior;

                // Perform the argument type count validation now
                Class[] methodParameterTypes = methodInfo.getParameterTypes ();

                // The counts include the two leading parameters, so a call with 2 arguments needs
                // a method with 4 parameters.
                if (methodParameterTypes.length != arguments.length) {
                    throw new BehaviorException ("memo://caldatro.com/Xbrl/Domain#InvalidBehaviorArgumentCount", new Object[] {
                            methodName, new Integer (arguments == null ? 0 : arguments.length),
                            new Integer (methodParameterTypes == null ? 0 : methodParameterTypes.length) });
                }

                // A null target means the method has to be static. The two prepended values stand
                // in for the instance, and exceptions from the call are wrapped by the catch block
                // below.
                retVal = methodInfo.invoke (null, arguments);
                return retVal;
            } else if (behavior instanceof IDTSQuery) {
                // Find is a special invoke that prepares the 
                // behavior as a query
                IDTSQuery query = (IDTSQuery) behavior;
                if (query == null) {
                    throw new BehaviorException ("memo://caldatro.com/Xbrl/Domain#InvalidBehavior", new String[] { methodName });
                }
                HashMap queryParameters = query.getParameters ();
                // Parameters and arguments must either both be absent or both be present with
                // equal counts. An empty parameter map with a null argument array is still
                // rejected.
                if ((queryParameters == null && arguments != null) || (queryParameters != null && arguments == null)
                        || (queryParameters != null && arguments != null && queryParameters.size () != arguments.length)) {
                    throw new BehaviorException ("memo://caldatro.com/Xbrl/Domain#InvalidBehaviorArgumentCount", new Object[] {
                            methodName, new Integer (arguments == null ? 0 : arguments.length),
                            new Integer (queryParameters == null ? 0 : queryParameters.size ()) });
                }

                // If there are parameters then clones the base query so that clear/re-parse can 
                // be done on the expression to inject the correct values.
                if (queryParameters != null && arguments != null) {
                    // The expression is prepared before cloning, and only the clone is re-parsed.
                    // The query returned by findBehavior keeps its parameterised expression.
                    String preparedExpression = query.getPreparedExpression (arguments);
                    query = (IDTSQuery) ((AbstractDTSQuery) query).clone ();
                    query.parse (preparedExpression);
                }

                // Run the query starting from this object
                retVal = parentDtsGraph.find (this, query);
                return retVal;
            } else {
                if (behavior instanceof IMethod) {

                    // We must execute the dynamic method code
                    IMethod dynamicMethodInfo = (IMethod) behavior;
                    if (dynamicMethodInfo == null) {
                        throw new BehaviorException ("memo://caldatro.com/Xbrl/Domain#InvalidBehavior", new String[] { methodName });
                    }
                    // Dynamic methods receive the graph and this object directly, with the
                    // caller's arguments left as they are.
                    return dynamicMethodInfo.invoke (parentDtsGraph, this, arguments);
                } else {
                    throw new BehaviorException ("memo://caldatro.com/Xbrl/Domain#UnsupportedBehaviorType", new String[] { methodName });
                }
            }
        } catch (CoreException ce) {
            // CoreExceptions, including the BehaviorExceptions raised above, pass through
            // unchanged. Only other exceptions are wrapped.
            throw ce;
        } catch (Exception e) {
            // Any other failure, such as an error from the reflective call, becomes an
            // InvalidBehavior BehaviorException carrying the original as its inner exception.
            CoreException ex = new BehaviorException ("memo://caldatro.com/Xbrl/Domain#InvalidBehavior", new String[] { methodName });
            ex.setInnerException (e);
            throw ex;
        }
    }

    /**
     * Finds the behavior for a method name, first in the static behavior
     * table and otherwise through the template.
     * @param methodName standard behavior to find
     * @return the system behavior object or template
     */
    private Object findBehavior (String methodName) throws CoreException {

        Object behavior = null;

        // The static behavior table comes first, then the template
        if ((m_behaviors != null) && (m_behaviors.containsKey (methodName))) {
            IBehaviorTemplate behaviorTemplate = (IBehaviorTemplate) m_behaviors.get (methodName);
            if (behaviorTemplate != null) {
                String uri = behaviorTemplate.getUri ();
                // A new behavior is created from the template's URI on each lookup.
                behavior = behaviorTemplate.create (uri);
            }
        } else {
            ITemplate template = getTemplate ();
            // The template decides what kind of object comes back. invoke rejects anything that is
            // not a Method, IDTSQuery or IMethod.
            behavior = template.createBehavior (methodName);
        }
        return behavior;
    }

    /**
     * Compares the equality of two assets in the form of the C type
     * Note that the rules of ordering are not applied in this method.
     * Just do what makes the most sense. For those fields of this 
     * object that cannot be found in the compare object, then return
     * false.
     * @return whether two objects are of the same family type
     */
    public boolean xbrl_C_Equal (IXbrlDomain compareDomainObject) {
        // Always false at this level.
        return false;
    }


    /**
     * Compares the equality of two assets in the form of P type property
     * Note that the rules of ordering are not applied in this method.
     * Just do what makes the most sense. For those fields of this 
     * object that cannot be found in the compare object, then return
     * false.
     * @param compareDomainObject the circuit asset to compare property equality
     * @return whether two objects are proper equivalence by property
     */
    public boolean xbrl_P_Equal (IXbrlDomain compareDomainObject) {
        return false;
    }

    /**
     * Compares the equality of two assets in the form of an S type subtype op
     * Note that the rules of ordering are not applied in this method.
     * Just do what makes the most sense. For those fields of this 
     * object that cannot be found in the compare object, then return
     * false.
     * @param compareDomainObject the circuit asset to compare subtype equality against
     * @return whether two objects are proper equivalence by subtype
     */
    public boolean xbrl_S_Equal (IXbrlDomain compareDomainObject) {
        return false;
    }

    /**
     * Compares the equality of two assets in the form of an U type substitution op
     * Note that the rules of ordering are not applied in this method.
     * Just do what makes the most sense. For those fields of this 
     * object that cannot be found in the compare object, then return
     * false.
     * @param compareDomainObject the circuit asset to compare substitution equality against
     * @return whether two objects are proper equivalence by substitution
     */
    public boolean xbrl_U_Equal (IXbrlDomain compareDomainObject) {
        return false;
    }

    /**
     * Compares the equality of two assets in the form of an V type value equivalence
     * by comparing their values.
     * @param compareDomainObject the circuit asset to compare value equality against
     * @return whether two objects are proper equivalence by value
     */
    public boolean xbrl_V_Equal (IXbrlDomain compareDomainObject) throws CoreException {
        // Both values must be non-null. compareTo compares the strings exactly, so "1.0" and "1"
        // are not equal.
        if (getValue ().compareTo (compareDomainObject.getValue ()) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares an object to see if it is identical in all its
     * copy features. The compare object has to have the same
     * ancestor hierarchy.
     * @param compareDomainObject the circuit asset to compare 
     * substitution equality against
     * @return whether two objects are identical
     */
    public abstract boolean xbrl_Identical (IXbrlDomain compareDomainObject);

    /**
     * Passes a reIndex request for this object to the template's
     * re-indexer set.
     * @param sender the domain generator
     * @param source the source of why a reIndex was called to be required
     * @param sourceHint additional information about why the reIndex was required
     * @param ignoreProperties passed on to the re-indexer set
     */
    public void reIndex (IXbrlDomain sender, ReIndexerSourceType source, String sourceHint, String[] ignoreProperties) throws CoreException {

        IReIndexerSet reIndexSet = getTemplate ().getReIndexerSet ();
        reIndexSet.reIndex (sender, this, source, sourceHint, ignoreProperties);
    }

    /**
     * Checks that the tree is not locked and calls ReIndex
     * @param source the source that requested this re-index
     * @param sourceHint a detailed hint about why source was fired of
     * as an event
     */
    protected void reIndex (ReIndexerSourceType source, String sourceHint) throws CoreException {

        // Objects not attached to a DTS node are never re-indexed. The lock check runs before
        // re-indexing starts.
        IDTSNode dtsNode = getDTSNode ();
        if (dtsNode != null) {
            dtsNode.checkForLock ();
            // Passed on with a null sender and no ignored properties.
            reIndex (null, source, sourceHint, null);
        }
    }

    /**
     * Returns the index values of this object. The array holds the base
     * index set, the XML id, and the values of the dynamic indices:
     * attribute values named in a 'Namespace#AttributeName' or
     * 'AttributeName' form and the special identifiers "##FullNameIndex"
     * for the full name, "##LocalNameIndex" for the local name and
     * "##NodeValueIndex" for the value data, followed by any extra indices.
     * The result is cached.
     * @return the string array to index on
     */
    public String[] getIndexSet () throws CoreException {

        // Computed once and cached. close() clears it, so the next call rebuilds it.
        if (m_generatedIndexSet == null) {
            // Get the base fixed index set and add to this 
            // the string array of dynamically generated index values
            // Get base size first
            String[] indexSet = super.getIndexSet ();
            // The base index set must be non-null.
            int indexSetLength = indexSet.length;

            // Compute the values of the dynamic indices
            int dynamicIndexSetLength = 0;
            String[] dynamicIndexValues = null;
            String[] dynamicIndexSet = super.getDynamicIndexSet ();
            if (dynamicIndexSet != null) {
                dynamicIndexSetLength = dynamicIndexSet.length;
                // Sized for every dynamic index, but only the first dynamicIdx slots are filled,
                // because unresolved entries are skipped.
                dynamicIndexValues = new String[dynamicIndexSetLength];

                // Fill up all the dynamic array for 
                // attributes.
                int dynamicIdx = 0;
                String attributeDelimiters = "#";
                for (int di = 0; di < dynamicIndexSetLength; di++) {

                    // Null values are skipped
                    String dynamicIndex = dynamicIndexSet[di];
                    // Each entry of the dynamic index set must be non-null.
                    if (dynamicIndex.equals ("##FullNameIndex")) {
                        String fullname = getFullName ();
                        if (fullname != null) {
                            dynamicIndexValues[dynamicIdx++] = fullname;
                        }
                    } else if (dynamicIndex.equals ("##LocalNameIndex")) {
                        String localname = getLocalName ();
                        if (localname != null) {
                            dynamicIndexValues[dynamicIdx++] = localname;
                        }
                    } else if (dynamicIndex.equals ("##NodeValueIndex")) {
                        String nodeValue = getValue ();
                        if (nodeValue != null) {
                            dynamicIndexValues[dynamicIdx++] = nodeValue;
                        }
                    } else {
                        // Split the index to get the optional 
                        // namespace and attribute name pair.
                        String[] attribute = dynamicIndex.split (attributeDelimiters);
                        String attributeValue = null;

                        if (attribute.length == 1) {
                            // There is only local name
                            attributeValue = getAttributeValue (null, attribute[0]);
                        } else if (attribute.length == 2) {
                            // There is namespace qualified 
                            // attribute name
                            attributeValue = getAttributeValue (attribute[0], attribute[1]);
                        }
                        if (attributeValue != null) {
                            dynamicIndexValues[dynamicIdx++] = attributeValue;
                        }
                    }
                }
                // From here the length counts only the values found, so the output array has no
                // null gaps for missing attributes or names.
                dynamicIndexSetLength = dynamicIdx;
            }
            // Pull the extra indices.
            int newIndexSetLength = indexSetLength + dynamicIndexSetLength;
            String[] extraIndices = getExtraIndices ();
            if (extraIndices != null) {
                newIndexSetLength += extraIndices.length;
            }

            // Count the XML id, if it is not empty
            String id = getXmlId ();
            if (id != null) {
                // An empty id is treated as absent and takes no slot.
                if (id.length () == 0) {
                    id = null;
                } else {
                    newIndexSetLength++;
                }
            }

            String physicalUriPlusID = null;

            // The length must match exactly the slots filled below, so any new entry needs both a
            // count above and a copy below.
            m_generatedIndexSet = new String[newIndexSetLength];

            // Place all the base indices in the index set.
            int copyIdx;
            for (copyIdx = 0; copyIdx < indexSetLength; copyIdx++) {
                m_generatedIndexSet[copyIdx] = indexSet[copyIdx];
            }

            // Order of the result: base indices, XML id, dynamic values, extra indices.
            if (id != null) {
                m_generatedIndexSet[copyIdx++] = id;
            }

            // Not currently populated
            if (physicalUriPlusID != null) {
                m_generatedIndexSet[copyIdx++] = physicalUriPlusID;
            }
            // Copy the evaluated dynamic indices for the
            // instance.
            for (int di = 0; di < dynamicIndexSetLength; di++) {
                m_generatedIndexSet[copyIdx++] = dynamicIndexValues[di];
            }
            if (extraIndices != null) {
                for (int eIdx = 0; eIdx < extraIndices.length; eIdx++) {
                    m_generatedIndexSet[copyIdx++] = extraIndices[eIdx];
                }
            }
        }
        return m_generatedIndexSet;
    }

    /**
     * Provides the single place where a subclass can inject additional indices.
     */
    public String[] getExtraIndices () {
        // Null means no extra indices.
        return null;
    }

    /**
     * The xml id is the master unique identifier of an object, read from
     * the "id" attribute and cached.
     * @return the XML id or null if not supported
     */
    public String getXmlId () {
        if (m_xmlID == null) {
            try {
                // A DomainException leaves the id null. Null is not cached, so the attribute is
                // read again on every call until a value is found. An empty string is cached.
                m_xmlID = getAttributeValue (null, "id");
            } catch (DomainException e) {
            }
        }
        return m_xmlID;
    }

    /**
     * This is the physical URI of the root element. This only applies
     * when the top level of DTS nodes have a new URI or filename to
     * represent where a physical XBRL schema document  was stored.
     * @return the URI or null if not the root 
     */
    public String getPhysicalUri () {
        // Null when the object is not attached to a DTS node or the node has no location handle.
        if (m_dtsNode == null) {
            return null;
        }
        if (m_dtsNode.getLocationHandle () == null) {
            return null;
        }
        return m_dtsNode.getLocationHandle ().getPhysicalUri ();
    }

    /**
     * This is the physical URI of the root element. This only applies
     * when the top level of DTS nodes have a new URI or filename to
     * represent where a physical XBRL schema document  was stored.
     * @param physicalUri the new physical URI
     */
    public void setPhysicalUri (String physicalUri) throws CoreException {
        String oldPhysicalUri;
        String newPhysicalUri;
        // Requires an attached node with a location handle; otherwise a DomainException is thrown.
        if (m_dtsNode == null || m_dtsNode.getLocationHandle () == null) {
            throw new DomainException ("memo://caldatro.com/Xbrl/Domain#FailedToSetPhysicalUriOfDomainObject", new Object[] { physicalUri });
        }
        // Only the primary domain object of the location handle may change the physical URI.
        if (m_dtsNode.getLocationHandle ().getPrimaryDomainObject () != this) {
            throw new DomainException ("memo://caldatro.com/Xbrl/Domain#PhysicalUriMustOnlyBeChangedOnPrimaryDomainObject", new Object[] { toString (), physicalUri });
        } else {
            oldPhysicalUri = m_dtsNode.getLocationHandle ().getPhysicalUri ();
            IAggregateUriResolver aggregateUriResolver = m_dtsNode.getLocationHandle ().getAggregateUriResolver ();
            // The given URI is standardized by the location's aggregate resolver before it is
            // compared and stored.
            newPhysicalUri = aggregateUriResolver.standardize (physicalUri);
            boolean needsUpdating = !Objects.equals (oldPhysicalUri, newPhysicalUri);
            if (needsUpdating) {
                m_dtsNode.getLocationHandle ().setPhysicalUri (newPhysicalUri);
                // The index is rebuilt with PhysicalUri as the source, after the lock check in
                // reIndex.
                reIndex (ReIndexerSourceType.PhysicalUri, null);
            }
        }
    }

    /**
     * The children associated with this object. These are strictly
     * contained objects and not associated graph objects.
     */
    @Override
    abstract public Iterator getChildren ();

    /**
     * This is the internal document convergence method. Some objects do not
     * support this method.
     * @param dtsNode the document convergence node where this object lives
     */
    public void setDTSNode (IDTSNode dtsNode) {
        // close() sets this back to null.
        m_dtsNode = dtsNode;
    }

    /**
     * This is the hosting document convergence node.
     * @return the document DTS graph node or null
     */
    public IDTSNode getDTSNode () {
        return m_dtsNode;
    }

    /**
     * Returns the primary string used as the display representation
     * of an object.
     * @return A display string for this type of node
     */
    abstract public String getPrimaryDisplayString () throws CoreException;

    /**
     * Returns the display objects used as the display representation
     * of an object.
     * @return an array holding the primary display string
     */
    public Object[] getDisplayObjects () throws CoreException {

        // Always a single-element array holding the primary display string.
        Object[] displayObjects = new Object[1];
        displayObjects[0] = getPrimaryDisplayString ();
        return displayObjects;
    }

    /**
     * Closes the domain object and prepares this domain object for garbage collection.
     */
    public void close () {
        // The cached full name and index set are dropped, so later calls recompute them.
        m_dtsNode = null;
        m_fullname = null;
        m_generatedIndexSet = null;
    }

    /**
     * The simple from equivalent set of (all) objects that associate from
     * this object in the document convergence graph.
     * <p>
     * This is the unsorted set of resulting objects.
     * @return graph find result with zero other level resources
     */
    public IDTSResultSet getFromOfSet () {
        // Requires an attached DTS node. getDTSNode() is null before setDTSNode and after close().
        return getDTSNode ().getFromOfResultSet (this, true);
    }

    /**
     * The simple from equivalent set of (all) objects that associate from this 
     * object in the document convergence graph. This request is filtered by 
     * the given classification.
     * @param filterClassificationUri the filter value or null
     * @return graph find result with zero other level resources
     */
    public IDTSResultSet getFromOfSet (String filterClassificationUri) throws CoreException {
        // Same precondition as getFromOfSet(). A null filter is allowed.
        return getDTSNode ().getFromOfResultSet (this, filterClassificationUri, true);
    }

    /**
     * The simple to equivalent set of (all) objects that associate to
     * this object in the document convergence graph.
     * <p>
     * This is the unsorted set of resulting objects.
     * @return graph find result with zero other level resources
     */
    public IDTSResultSet getToOfSet () {
        // Requires an attached DTS node, as getFromOfSet() does.
        return getDTSNode ().getToOfResultSet (this, true);
    }

    /**
     * The simple to equivalent set of (all) objects that associate to this 
     * object in the document convergence graph. This request is filtered by 
     * the given classification.
     * @param filterClassificationUri the filter value or null
     * @return graph find result with zero other level resources
     */
    public IDTSResultSet getToOfSet (String filterClassificationUri) throws CoreException {
        // Same precondition as getToOfSet(). A null filter is allowed.
        return getDTSNode ().getToOfResultSet (this, filterClassificationUri, true);
    }

    /**
     * Resolves a value of a given cache key.
     * @param key the key value
     * @return the cached value or null
     */
    public Object get (Object key) {
        Object value = null;
        if (m_saxonCache != null) {
            value = m_saxonCache.get (key);
        }
        return value;
    }


    /**
     * Places an object in the cache when caching is enabled.
     * @param key the key value
     * @param value the data to put in the cache
     */
    public void put (Object key, Object value) {
        
        // With the cache flag off put does nothing, so a get right after a put still returns null.
        if ( Configuration.getInstance().getCacheFlag() ) {
            if (m_saxonCache == null) {
                m_saxonCache = new HashMap ();
            }
           m_saxonCache.put (key, value);
        }
    }

    /**
     * Determines if an object is cached
     * @param key the key to test
     * @return boolean result there is a value mapped here
     */
    public boolean contains (Object key) {
        boolean hasKey = false;
        if (m_saxonCache != null) {
            hasKey = m_saxonCache.containsKey (key);
        }
        return hasKey;
    }

    /**
     * Clears the cache if needed
     */
    public void clear () {
        if (m_saxonCache != null) {
            // The map is emptied but kept for reuse.
            m_saxonCache.clear ();
        }
    }

}
// end abstract class
