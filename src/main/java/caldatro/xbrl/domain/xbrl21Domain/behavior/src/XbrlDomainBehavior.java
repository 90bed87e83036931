package caldatro.xbrl.domain.xbrl21Domain.behavior.src;

import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * This class provides XBRL domain specific support that spec's the generic features of
 * the IXbrlDomain interface.
 */
public class XbrlDomainBehavior {

		/**
		 * Domain objects are created by the factory of the location control behind thisDO's node.
		 */
		private static IDomainObjectFactory getDOFactory (IXbrlDomain workingDO) {
			return workingDO.getDTSNode().getLocationHandle().getLocationControl().
					getDomainObjectFactory();
		}

        /**
         * removeAllNamespaceDeclarations
         *
         * Drops all the namespace declaration DO objects that are associated to the caller. The
         * namespace may still be used. The 'local' flag selects whether the declarations are
         * found from the local attributes or from the namespace relationships of the DO.
         */
        public static void removeAllNamespaceDeclarations (IXbrlDomain thisDO,
                        IDTS dts, boolean local) throws CoreException {
                // In local mode, prefixes come from the xmlns attributes of thisDO. Otherwise
                // every namespace reached through ObjectReferencesNamespace is dropped, whatever
                // its prefix.
                if (local) {
                        // Drop all local namespaces and namespace prefixes
                        Iterator attrEnum = thisDO.getAttributes();
                        while (attrEnum.hasNext()) {
                                Map.Entry attrEntry = (Map.Entry) attrEnum.next();
                                String attrName = attrEntry.getKey().toString();
                                if (! attrName.startsWith("xmlns")) {
                                        continue;
                                }
                                // A bare "xmlns" is the default namespace and maps to a null
                                // prefix. For "xmlns:link", skipping "xmlns" plus the colon leaves
                                // "link".
                                if (attrName.equals("xmlns")) {
                                        removeNamespaceDeclaration(thisDO, dts, null);
                                } else {
                                        removeNamespaceDeclaration(thisDO, dts,
                                                        attrName.substring("xmlns".length() + 1));
                                }
                        }
                } else {
                        IDTSNode dtsNode = thisDO.getDTSNode();
                        IDTSResultSet objectReferencesNamespaceSet =
                                        thisDO.getFromOfSet ("relationship://caldatro.com/Xbrl/Relationship#ObjectReferencesNamespace");

                        // If no namespaces are referenced then the rest is skipped
                        if (objectReferencesNamespaceSet != null) {
                                Iterator namespaceReferences = objectReferencesNamespaceSet.getEnumerator();
                                Utility.resetIterator (namespaceReferences);
                                // For each namespace, its prefix relationships and prefix objects
                                // go first. Then the namespace relationship goes, and then the
                                // namespace itself.
                                while (namespaceReferences.hasNext()) {
                                        IRelationship nsRel = (IRelationship) namespaceReferences.next();
                                        IXbrlDomain nspace = (IXbrlDomain) nsRel.getTo();
                                        IDTSResultSet namespaceHasPrefixSet =
                                                        nsRel.getFromOfSet("relationship://caldatro.com/Xbrl/Relationship#NamespaceHasPrefix");
                                        if (namespaceHasPrefixSet != null) {
                                                Iterator namespacePrefixes = namespaceHasPrefixSet.
                                                                getEnumerator();
                                                Utility.resetIterator(namespacePrefixes);
                                                while (namespacePrefixes.hasNext()) {
                                                        IRelationship npRel =
                                                                        (IRelationship) namespacePrefixes.next();
                                                        IXbrlDomain prefix = (IXbrlDomain) npRel.getTo();
                                                        dtsNode.remove (npRel);
                                                        dtsNode.remove (prefix);
                                                }
                                        }
                                        dtsNode.remove (nsRel);
                                        // The namespace object may still belong to another parent.
                                        // A failed removal is ignored so the remaining references
                                        // are still processed.
                                        try {
                                                dtsNode.remove(nspace);
                                        } catch (Exception ex) {
                                                // do nothing, another parent is using it.
                                        }
                                }
                        }
                }
        }

        /**
         * removeNamespaceDeclaration
         * Removes the namespace and prefix declaration from this node only. The dropped
         * namespace and prefix may still be referenced.
         */
        public static void removeNamespaceDeclaration (IXbrlDomain thisDO,
                        IDTS dts, String dropNamespacePrefix) throws CoreException {
                // Does nothing unless thisDO has a matching xmlns attribute. A null prefix stands
                // for the default declaration.
                boolean foundPrefix = false;

                // First determine if there is a local namespace declaration that must be removed
                // If there is no local declaration then this method does nothing.
                Iterator attrEnum = thisDO.getAttributes();
                while (attrEnum.hasNext()) {
                        Map.Entry attrEntry = (Map.Entry) attrEnum.next();
                        String attrName = attrEntry.getKey().toString();

                        if (! attrName.startsWith("xmlns")) {
                                continue;
                        }
                        // A bare "xmlns" matches only a null prefix.
                        if (attrName.equals("xmlns") && dropNamespacePrefix == null) {
                                foundPrefix = true;
                                break;
                        }
                        // For a bare "xmlns" with a non-null prefix, substring(6) throws. That is
                        // caught and the search moves on.
                        try {
                                String prefix = attrName.substring("xmlns".length() + 1);
                                // With a null prefix, equals(null) is false, so prefixed
                                // declarations are passed over.
                                if (! prefix.equals(dropNamespacePrefix)) {
                                        continue;
                                }

                                foundPrefix = true;
                                break;
                        } catch (Exception ex) {
                                foundPrefix = false;
                        }
                }
                if (foundPrefix == false) {
                        return;
                }

                // One of the Namespaces which are actually objects in the dts must be
                // removed.
                foundPrefix = false;
                IDTSNode dtsNode = thisDO.getDTSNode();
                IDTSResultSet objectReferencesNamespaceSet = thisDO.getFromOfSet(
                                "relationship://caldatro.com/Xbrl/Relationship#ObjectReferencesNamespace");

                if (objectReferencesNamespaceSet != null) {
                        // At least one namespace must be removed because there is a prefix match.
                        Iterator namespaceReferences = objectReferencesNamespaceSet.getEnumerator();
                        Utility.resetIterator(namespaceReferences);
                        while (namespaceReferences.hasNext()) {
                                IRelationship nsRel = (IRelationship) namespaceReferences.next();
                                IXbrlDomain nspace = (IXbrlDomain) nsRel.getTo();
                                IDTSResultSet namespaceHasPrefixSet =
                                        nsRel.getFromOfSet("relationship://caldatro.com/Xbrl/Relationship#NamespaceHasPrefix");
                                String prefixValue = null;
                                // A null prefix never matches a namespace that has prefixes,
                                // because equals(null) is false. It matches only a namespace with
                                // no NamespaceHasPrefix set.
                                if (namespaceHasPrefixSet != null) {
                                        Iterator namespacePrefixes = namespaceHasPrefixSet.getEnumerator();
                                        Utility.resetIterator(namespacePrefixes);
                                        while (namespacePrefixes.hasNext()) {
                                                IRelationship npRel =
                                                                (IRelationship) namespacePrefixes.next();
                                                IXbrlDomain prefix = (IXbrlDomain) npRel.getTo();
                                                prefixValue = prefix.getValue();
                                                if (! prefixValue.equals(dropNamespacePrefix)) {
                                                        continue;
                                                }

                                                foundPrefix = true;

                                                dtsNode.remove (npRel);
                                                dtsNode.remove (prefix);
                                        }
                                } else if (dropNamespacePrefix ==  null){
                                	// No prefix in the namespace
                                	foundPrefix = true;
                                }
                                // Only the first matching namespace is removed. prefixValue is
                                // null when that namespace had no prefix relationships.
                                if (foundPrefix == true) {
                                        dtsNode.remove (nsRel);
                                        try {
                                                dtsNode.remove(nspace);
                                        } catch (Exception ex) {
                                                // do nothing, another parent is using it.
                                        }

                                        thisDO.removeVONamespaceDeclaration (prefixValue);
                                        // No need to check further namespace references
                                        break;
                                }
                        }
                }
        }


        /**
         * addNamespaceDeclaration
         * The referenced namespace shall replace any existing namespace that is already
         * referenced by the same prefix. If there is none then it is added.
         */
        public static void addNamespaceDeclaration (IXbrlDomain thisDO, IDTS dts,
                        String newNamespaceUri, String newNamespacePrefix)
                        			throws CoreException {
                IDomainObjectFactory doFactory = getDOFactory (thisDO);
                IDTSNode dtsNode = thisDO.getDTSNode();

                // Any existing declaration for this prefix is dropped first, so the new namespace
                // replaces it rather than sitting beside it.
                removeNamespaceDeclaration (thisDO, dts, newNamespacePrefix);

                // Add local namespace declaration and create Namespace DO with VO
                Object nsUriVO = thisDO.addVONamespaceDeclaration (newNamespaceUri, newNamespacePrefix);
                // DO instance for the new ns
                IXbrlDomain nsDO = doFactory.createDomainObject(
                		"domain://caldatro.com/Xbrl/Namespace#Namespace", nsUriVO);
                // The object is added to the node, then given the node. The VO is mapped at both
                // the location handle and the DTS, so lookups from the VO find it at either level.
                dtsNode.add (dts, nsDO);
                nsDO.setDTSNode (dtsNode);

                dtsNode.getLocationHandle().mapVOToDO(nsUriVO, nsDO);
                dts.mapVOToDO (nsUriVO, nsDO);
                // Find the ReferencesNamespace relationship that is dependent on the classification
                // of thisDO
                String nsRelUri;
                // The reference relationship depends on what thisDO is. Anything not a taxonomy,
                // instance or linkbase gets the generic ObjectReferencesNamespace.
                if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Taxonomy#Taxonomy")) {
                        nsRelUri = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyReferencesNamespace";
                } else if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Instance#Instance")) {
                        nsRelUri = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceReferencesNamespace";
                } else if (thisDO.isClassifiedBy("domain://caldatro.com/Xbrl/Linkbase#Linkbase")) {
                        nsRelUri = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#LinkbaseReferencesNamespace";
                } else {
                    nsRelUri = "relationship://caldatro.com/Xbrl/Relationship#ObjectReferencesNamespace";
                }
                // Relationship instance for the new ns
                IXbrlDomain nsRelDO = doFactory.createRelationship (nsRelUri,
                		null, thisDO, nsDO);
                dtsNode.add (dts, nsRelDO);
                nsRelDO.setDTSNode(dtsNode);

                // A null prefix is the default namespace. It gets no prefix object and no prefix
                // relationship.
                if (newNamespacePrefix == null) {
                	// If there is no prefix then there is nothing more to do, a nsPrefix DO is not
                	// justified
                	return;
                }

                // Add a namespace prefix instance
                Object prefixVO = nsUriVO;
                String prefixRelUri = null;

                // Find the NamespaceHasPrefix relationship that is dependent on the
                // location handle type of thisDO
                int lhType =
                                thisDO.getDTSNode().getLocationHandle().getLocationHandleType();
                // Only handle types 0, 1 and 2 choose a prefix relationship. Any other type leaves
                // prefixRelUri null when the relationship is created.
                switch (lhType) {
                        case 0 :
                                prefixRelUri = "relationship://caldatro.com/Xbrl/Linkbase/Relationship#LinkbaseNamespaceHasPrefix";
                                break;
                        case 1 :
                                prefixRelUri = "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#TaxonomyNamespaceHasPrefix";
                                break;
                        case 2 :
                                prefixRelUri = "relationship://caldatro.com/Xbrl/Instance/Relationship#InstanceNamespaceHasPrefix";
                                break;
                }

                IXbrlDomain prefixDO = doFactory.createDomainObject(
                		"domain://caldatro.com/Xbrl/Namespace#NamespacePrefix", prefixVO);
                dtsNode.add (dts, prefixDO);
                prefixDO.setDTSNode (dtsNode);
                // keep a reverse mapping
                dtsNode.getLocationHandle().mapVOToDO (prefixVO, prefixDO);
                // keep global reverse mapping
                dts.mapVOToDO (prefixVO, prefixDO);

                // The prefix relationship hangs off the namespace relationship, not the namespace
                // object. Removal reads NamespaceHasPrefix from that relationship in the same way.
                IXbrlDomain prefixRelDO = doFactory.createRelationship(prefixRelUri,
                		null, nsRelDO, prefixDO);
                dtsNode.add (dts, prefixRelDO);
                prefixRelDO.setDTSNode (dtsNode);
        }
}
