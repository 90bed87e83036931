package caldatro.xbrl.domain.xbrl21Domain.GrammarResolver.src;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.apache.xerces.impl.xs.SchemaGrammar;
import org.apache.xerces.xni.grammars.Grammar;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.ISchemaValidator;

/**
 * Works on the Xerces SchemaGrammar cached on each DTS node. A node whose cached grammar is null
 * or is not a SchemaGrammar is skipped.
 */
public class XercesGrammarResolver
	extends AbstractGrammarResolver
	implements Serializable
{
	//Data members
	private ISchemaValidator m_validator;

	public XercesGrammarResolver(ISchemaValidator validator)
	{
		m_validator = validator;
	}

	//Find grammar for a controlling dts given the target namespace
	//returns an xerces SchemaGrammar object
	public Object findGrammarForTargetNamespace(IDTS dts, String targetNamespace)
		throws CoreException
	{
		SchemaGrammar schemaGrammar = null;

		IDTSResultSet nodeSet = dts.getSchemas();

		if(nodeSet != null)
		{
			// get grammar from all nodes in the controlling dts until a grammar with the
			// correct namespace is found
			Iterator nodes = nodeSet.getEnumerator();

			// Stops at the first node whose grammar, or any grammar it imports, has the namespace.
			// Later nodes are not searched, so the schema order decides which match wins.
			while((schemaGrammar == null) && (nodes.hasNext() == true))
			{
				IDTSNode node = (IDTSNode) nodes.next();
				Grammar grammar = (Grammar) node.getCachedGrammar();
				
				schemaGrammar = findGrammarNodeForNamespace(grammar, targetNamespace);
			}
		}

		// null value returned if grammar not found
		return schemaGrammar;
	}

	//findAdditionalRootSchemas takes the given schemas and removes those
	//schemas already included in another schema. The reduced set of schemas is returned.
	public IDTSResultSet findAdditionalRootSchemas(IDTSResultSet schemas, IDTSResultSet rootSchemas)
	{
		//get the list of additional schemas by cloning the original set
		IDTSResultSet additionalRootSchemas = (IDTSResultSet) schemas.clone();

		//get the list of target namespaces associated with IDTSNode
		HashMap targetNSMap = new HashMap();
		Iterator schemasEnum = schemas.getEnumerator();
		while(schemasEnum.hasNext())
		{
			IDTSNode dtsNode = (IDTSNode) schemasEnum.next();
			String targetNS = dtsNode.getLocationHandle().getTargetNamespaceUri();
			// A schema with no target namespace cannot be looked up by namespace, so it never
			// enters the map and is never removed below.
			if(targetNS == null) continue;
			// When two schemas share a namespace, the later one replaces the earlier in the map,
			// and only that later node can be removed.
			targetNSMap.put(targetNS, dtsNode);
		}

		//remove schemas that are imported from root schemas
		Iterator rootSchemasEnum = rootSchemas.getEnumerator();
		while(rootSchemasEnum.hasNext())
		{
			IDTSNode dtsNode = (IDTSNode) rootSchemasEnum.next();
			Grammar grammar = (Grammar) dtsNode.getCachedGrammar();
			
			// The root's own namespace is looked up first, so a root that also appears in schemas
			// is taken out along with everything it imports.
			removeImportedSchemas(additionalRootSchemas, targetNSMap, grammar);
		}

		//get a clone of the list of new root schema's
		IDTSResultSet additionalRootSchemasClone = (IDTSResultSet) additionalRootSchemas.clone();

		//remove schemas that are imported from additional root schemas
		Iterator additionalRootSchemasCloneEnum = additionalRootSchemasClone.getEnumerator();
		
		Utility.resetIterator(additionalRootSchemasCloneEnum);
		
		while(additionalRootSchemasCloneEnum.hasNext())
		{
			IDTSNode dtsNode = (IDTSNode) additionalRootSchemasCloneEnum.next();
			Grammar grammar = (Grammar) dtsNode.getCachedGrammar();
			
			removeImportedSchemas(additionalRootSchemas, targetNSMap, grammar, new HashSet(), false);
		}

		return additionalRootSchemas;
	}

	//-----------------------------PRIVATE/PROTECTED METHODS-----------------------------------------------

	//take grammar node and extract and remove any namespaces and schema nodes that it imports
	//from the list of currently available schema nodes.
	protected void removeImportedSchemas(IDTSResultSet schemaList, HashMap targetNSMap,
			Grammar grammar)
	{
		removeImportedSchemas(schemaList, targetNSMap, grammar, new HashSet(), true);
	}

	//each grammar is evaluated once, so grammars that import each other are handled;
	//with removeOwnSchema false the grammar's own schema node stays in the list.
	private void removeImportedSchemas(IDTSResultSet schemaList, HashMap targetNSMap,
			Grammar grammar, HashSet visitedGrammars, boolean removeOwnSchema)
	{
		// A null or non-Schema grammar removes nothing.
		if(grammar == null || (grammar instanceof SchemaGrammar == false))
		{
			return;
		}
		if(visitedGrammars.add(grammar) == false)
		{
			return;
		}

		SchemaGrammar schemaGrammarToEvaluate = (SchemaGrammar) grammar;
		String foundNamespace = schemaGrammarToEvaluate.getTargetNamespace();

		if(foundNamespace == null)
		{
			return;
		}

		//remove the namespace from the list passed into this function
		IDTSNode foundDTSNode = (IDTSNode) targetNSMap.get(foundNamespace);

		// The node is removed only while it is still in the list. When no schema has this
		// namespace, the map lookup gives null.
		if(removeOwnSchema && schemaList.contains(foundDTSNode))
		{
			schemaList.remove(foundDTSNode);
		}

		Vector importedGrammars = schemaGrammarToEvaluate.getImportedGrammars();
		if(importedGrammars == null)
		{
			return;
		}

		//now search imported namespaces for additional namespace
		for(int grammarIndex = 0; grammarIndex < importedGrammars.size(); grammarIndex++)
		{
			schemaGrammarToEvaluate = (SchemaGrammar) importedGrammars.elementAt(grammarIndex);

			removeImportedSchemas(schemaList, targetNSMap, schemaGrammarToEvaluate, visitedGrammars, true);
		}

		return;
	}

	//take grammar node pass in and search grammars it imports for a grammar which has a namespace
	//that is the same as the one passed in. If it is found final grammar is returned otherwise
	//null is returned.
	protected SchemaGrammar findGrammarNodeForNamespace(Grammar grammar,
			String targetNamespace)
	{
		return findGrammarNodeForNamespace(grammar, targetNamespace, new HashSet());
	}

	//each grammar is evaluated once, so grammars that import each other are handled.
	private SchemaGrammar findGrammarNodeForNamespace(Grammar grammar,
			String targetNamespace, HashSet visitedGrammars)
	{
		if(grammar == null || (grammar instanceof SchemaGrammar == false))
		{
			return null;
		}
		if(visitedGrammars.add(grammar) == false)
		{
			return null;
		}

		SchemaGrammar schemaGrammarToEvaluate = (SchemaGrammar) grammar;
		String foundNamespace = schemaGrammarToEvaluate.getTargetNamespace();

		// A grammar with no target namespace never matches, even when targetNamespace is null.
		if(foundNamespace != null && foundNamespace.equals(targetNamespace) == true)
		{
			return schemaGrammarToEvaluate;
		}

		Vector importedGrammars = schemaGrammarToEvaluate.getImportedGrammars();
		if(importedGrammars == null)
		{
			return null;
		}

		//now search imported namespaces for additional namespace
		for(int grammarIndex = 0; grammarIndex < importedGrammars.size(); grammarIndex++)
		{
			schemaGrammarToEvaluate = (SchemaGrammar) importedGrammars.elementAt(grammarIndex);

			//search to see if sub imported grammar matches the one we are searching for
			SchemaGrammar schemaGrammar = findGrammarNodeForNamespace(
					schemaGrammarToEvaluate, targetNamespace, visitedGrammars);
			if(schemaGrammar != null)
			{
				return schemaGrammar;
			}
		}

		return null;
	}
}
