/*
 * Validates the schemas and instance documents of a DTS with Xerces, reporting parser diagnostics
 * as memos in a registry. validateStandAloneSchema serializes a taxonomy node's DOM back to text
 * and preparses it into a grammar pool; it stores the grammar and pool on the node when no pool
 * was passed in. validateInstanceAgainstSchema gets the DTS grammar pool, or builds it from the
 * root schemas through validateStandAloneSchema, and locks it. It then reparses the instance or
 * linkbase text with a validating DOM parser against that pool. Error handlers are created on each
 * call from the registry current at that moment. Failures surface as XmlValidationException
 * carrying a physical URI.
 */
package caldatro.xbrl.common.xml.xerces.src;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.XML11Configuration;
import org.apache.xerces.parsers.XMLGrammarPreparser;
import org.apache.xerces.util.SymbolTable;
import org.apache.xerces.util.XMLGrammarPoolImpl;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.grammars.Grammar;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.src.EntityResolver;
import caldatro.xbrl.common.xml.src.ErrorHandler;
import caldatro.xbrl.common.xml.src.IAggregateUriResolver;
import caldatro.xbrl.common.xml.src.ISchemaValidator;
import caldatro.xbrl.common.xml.src.XMLEntityResolver;
import caldatro.xbrl.common.xml.src.XmlValidationException;

public class XercesSchemaValidator implements ISchemaValidator, Serializable
{
	/**
	 * Every error handler built in later validation calls is given this registry; a registry set
	 * after a call has no effect on that call.
	 */
	private IMemoRegistry m_memoRegistry = null;

	@Override
	public void setMemoRegistry(IMemoRegistry memoRegistry)
	{
		m_memoRegistry = memoRegistry;
	}

	@Override
	public IMemoRegistry getMemoRegistry()
	{
		return m_memoRegistry;
	}

	/**
	 * Validates a node as a stand-alone schema, representing it in the Grammar Pool.
	 * @param dts An IDTS object.
	 * @param dtsNode An IDTSNode object.
	 * @param existingGrammarPool A Grammar Pool that will be filled with the grammar.
	 * @return The parsed grammar as an object, possibly null.
	 */
	public Object validateStandAloneSchema(IDTS dts, IDTSNode dtsNode, XMLGrammarPoolImpl existingGrammarPool)
		throws CoreException
	{
		Object ret = null;
		
	    if (dtsNode == null)
	    {
	    	// With no node, a null dts yields null; otherwise the error is reported against the
	    	// DTS entry node's URI.
	    	if (dts == null)
	    		return null;
		    Object[] particles = new Object[1];
		    particles[0] = dts.getEntryNode().getLocationHandle().getPhysicalUri();
		    throw new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationInvalidFileFormat",particles);
	    }	
	
	    String debugDtsNodeUri = dtsNode.getLocationHandle().getPhysicalUri();
	    debugDtsNodeUri = debugDtsNodeUri.substring(debugDtsNodeUri.lastIndexOf(File.separator)+1);
	    // Only taxonomy and included taxonomy handles are accepted as schemas here. Every other type is
	    // rejected with the invalid file format memo.
	    if( (dtsNode.getLocationHandle().getLocationHandleType() != LocationHandleType.c_Taxonomy) &&
	    	(dtsNode.getLocationHandle().getLocationHandleType() != LocationHandleType.c_IncludedTaxonomy) )
	    {
		    Object[] particles = new Object[1];
		    particles[0] = dtsNode.getLocationHandle().getPhysicalUri();
		    throw new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationInvalidFileFormat",particles);
	    }

        ILocationHandle lh      = dtsNode.getLocationHandle();
        
        if (lh == null)
        	return null;
		try
		{
			// Locking on the node keeps two threads from preparsing the same node and setting its
			// grammar at the same time.
			synchronized(dtsNode)
			{	
				XMLGrammarPoolImpl grammarPool;
				// A caller-supplied pool collects grammars from several schemas into one pool;
				// otherwise each node gets a fresh pool of its own.
				if (existingGrammarPool != null) 
				{
					grammarPool = existingGrammarPool;
				} 
				else 
				{
					grammarPool = new XMLGrammarPoolImpl();
				}
			
				// Use a Grammar Parser
				XMLGrammarPreparser xsdParser = new XMLGrammarPreparser();
	
				// Register the preparser
				 xsdParser.registerPreparser("http://www.w3.org/2001/XMLSchema", null);
	
				xsdParser.setFeature("http://xml.org/sax/features/validation", true);
				xsdParser.setFeature("http://apache.org/xml/features/validation/schema", true);
				xsdParser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
				xsdParser.setFeature("http://apache.org/xml/features/validation/warn-on-duplicate-attdef",true);
				xsdParser.setFeature("http://apache.org/xml/features/validation/warn-on-undeclared-elemdef",true);
				xsdParser.setFeature("http://apache.org/xml/features/validation/warn-on-duplicate-entitydef",true);
				// Continuing after fatal errors lets the error handler record more than the first
				// problem in a schema.
				xsdParser.setFeature("http://apache.org/xml/features/continue-after-fatal-error",true);
				xsdParser.setFeature("http://apache.org/xml/features/validation/schema/augment-psvi", true);
				xsdParser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
				// Grammars parsed here, including imported ones, are cached in this pool, which is
				// what later instance validation reads.
				xsdParser.setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool);
				xsdParser.setErrorHandler(new XercesXmlErrorHandler(m_memoRegistry));
				xsdParser.setEntityResolver(new EntityResolver(dts,lh));
	
	            // Set up the InputSource
				XMLInputSource inpSrc = null;
				
				// A handle with no loaded DOM gives null, and the node's grammar and pool are left
				// unchanged.
				if (lh.getDocument() == null) 
				{	
					return null;
				}
			    Document doc = (Document) lh.getDocument();
	            // The preparser reads an input source rather than a DOM, so the document is
	            // serialized to a string and read back.
	            StringWriter strw = new StringWriter();
	            OutputFormat format = new OutputFormat(doc);
	            XMLSerializer serializer = new XMLSerializer(strw,format);
	            serializer.serialize(doc);
	            StringReader reader = new StringReader(strw.toString());
				strw.close();
				// The physical URI is the system id, so relative schema references and diagnostics
				// are tied to this file. The stream is a character reader, so the UTF-8 label does
				// not drive decoding.
				inpSrc = new XMLInputSource(null,lh.getPhysicalUri(), null,reader,"UTF-8");
			
				
				// Parse the Grammar
				Grammar grammar = xsdParser.preparseGrammar("http://www.w3.org/2001/XMLSchema", inpSrc);
				
				// Store the grammar and its pool on the node
				if(existingGrammarPool == null) 
				{
					// Grammar and pool are stored on the node only when the pool was created here;
					// with a caller-supplied pool, the caller keeps the pool and the node is not
					// modified.
					dtsNode.setGrammar(grammar);
					dtsNode.setGrammarPool(grammarPool);
				}	
				ret = grammar;
			}
		}
		catch (XNIException xnie) 
		{
			// A CoreException wrapped in an XNIException is unwrapped and rethrown. Any other
			// XNIException is reported as a grammar parsing error.
			if(xnie.getException() != null && xnie.getException() instanceof CoreException)
			{
				// A CoreException raised inside the parser, for example from the entity resolver
				// or error handler, is passed on unchanged instead of being relabelled.
				throw (CoreException)xnie.getException();
			}
			XmlValidationException newe = new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError",new Object[] { lh.getPhysicalUri() });
			newe.setInnerException(xnie);
			throw newe;
		}
		catch(IOException ioe)
		{
			XmlValidationException newe = null;
			Object[] particles = {null};
			if (dtsNode != null)
				particles[0] = dtsNode.getLocationHandle().getPhysicalUri();
			newe = new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError",particles);
			newe.setInnerException(ioe);
			throw newe;
		}		
		return ret;
	}
	
	@Override
	public Object validateStandAloneSchema(IDTS dts, IDTSNode dtsNode)
			throws CoreException
	{
		// A null pool means the node receives its own grammar and pool.
		return validateStandAloneSchema(dts, dtsNode, null);
	}
	
	private IDTSResultSet getUniquelyReferencedSchemasOnNode(IDTSNode dtsNode) 
			throws CoreException
	{
		IDTSResultSet immediatelyReferencedSchemas = dtsNode.getImmediatelyReferencedSchemasOnNode();
		IDTSResultSet uniquelyReferencedSchemas = immediatelyReferencedSchemas == null ? null : immediatelyReferencedSchemas.union(null);
		
		if(immediatelyReferencedSchemas != null)
		{
			Iterator immediatelyReferencedSchemasEnum = immediatelyReferencedSchemas.getEnumerator();
			Utility.resetIterator(immediatelyReferencedSchemasEnum);
			while(immediatelyReferencedSchemasEnum.hasNext())
			{
				IDTSNode schema = (IDTSNode)immediatelyReferencedSchemasEnum.next();
				if(schema != null)
				{
					IDTSResultSet subSchemas = schema.getImmediatelyReferencedSchemasOnNode();
					if(subSchemas != null)
					{
						uniquelyReferencedSchemas.inPlaceSubtract(subSchemas);
					}
				}
			}
			return uniquelyReferencedSchemas;
		}
		return uniquelyReferencedSchemas;
	}
	private IDTSResultSet getAllReferencedSchemasOnNode(IDTSNode dtsNode, int level) 
			throws CoreException
	{
		IDTSResultSet allReferencedSchemasOnNode = dtsNode.getImmediatelyReferencedSchemasOnNode();
		if(allReferencedSchemasOnNode != null)
		{
			Iterator allReferencedSchemasOnNodeEnum = allReferencedSchemasOnNode.getEnumerator();
			while(allReferencedSchemasOnNodeEnum.hasNext())
			{
				IDTSNode schema = (IDTSNode)allReferencedSchemasOnNodeEnum.next();
				if(schema != null)
				{
					for (int i=0; i<level; i++) 
					{
						System.out.print("* ");
					}
					getAllReferencedSchemasOnNode(schema,level + 1);
				}
			}
			return allReferencedSchemasOnNode;
		}
		return allReferencedSchemasOnNode;
	}

/**
 * Validates a node against the schemas of the DTS.
 * @param dts An IDTS object.
 * @param dtsNode An IDTSNode object.
 * @return The parsed document as an object.
 */
	@Override
	public Object validateInstanceAgainstSchema(IDTS dts, IDTSNode dtsNode)
		throws IOException,CoreException
	{
		Object ret = null;
	
	    // dtsNode must not be null; its handle is read before any check.
	    ILocationHandle nodeLH = dtsNode.getLocationHandle();
	    if (nodeLH == null)
	    	return null;
	    
	    if (dts == null)
	    {	
		    Object[] particles = new Object[1];
		    if (nodeLH != null)
		    	particles[0] = nodeLH.getPhysicalUri();
		    throw new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationInvalidFileFormat",particles);
	    }
	    
	    // Only instance and linkbase handles are accepted as instances.
	    if( (nodeLH != null) && 
	    	(nodeLH.getLocationHandleType() != LocationHandleType.c_Instance) &&
	    	(nodeLH.getLocationHandleType() != LocationHandleType.c_Linkbase) )
	    {
		    Object[] particles = new Object[1];
		    particles[0] = nodeLH.getPhysicalUri();
		    throw new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationInvalidFileFormat",particles);
	    }
	    
		Configuration configInstance = Configuration.getInstance();
		// When this feature is on, the unnormalized URI is standardized and looked up among the
		// system files. On a match the stored DOM is returned as is, and no grammar pool is built
		// or locked.
		if((configInstance.getFeature("http://caldatro.com/Xbrl#NoValidationOfValidDocuments")))
		{
			HashMap files = configInstance.getSystemFiles();
			IAggregateUriResolver resolver = nodeLH.getAggregateUriResolver();
			String normalizedfile = resolver.standardize(nodeLH.getUnNormalizedPhysicalUri());
			
			if(files.containsKey(normalizedfile))
			{
				// Known system files are returned without validation
				return nodeLH.getDocument();
			}
		}
		
		XMLGrammarPoolImpl grammarPool = null;
		try
		{
			// The pool is cached on the DTS, so it is built once and reused by every later
			// instance validation in that DTS.
			grammarPool = (XMLGrammarPoolImpl) dts.getGrammarPool();
			if (grammarPool == null) 
			{
				// NOTE:  DTS Grammar pool has not been created so grab grammar from all
				//        root schemas
				IDTSResultSet rootSchemas = dts.getRootSchemas();
				try
				{
					if(!Utility.isEmptyResultSet(rootSchemas))
					{
						Iterator schemas = rootSchemas.getEnumerator();
						// The set is known to be non-empty here, so this branch means two or more
						// root schemas. For example, with three roots, each is preparsed into the
						// same new pool, and none of them gets its own grammar stored.
						if (Utility.getResultSetCount(rootSchemas) != 1) 
						{
							// NOTE: More than 1 root schema
							grammarPool = new XMLGrammarPoolImpl();
							while(schemas.hasNext()) 
							{
								IDTSNode schemaNode = (IDTSNode)schemas.next();
								validateStandAloneSchema(dts,schemaNode,grammarPool); 
							}
						} 
						else 
						{
							// NOTE: Single root schema so just grab the Grammar pool
							IDTSNode rootSchemaNode = (IDTSNode)schemas.next();
							// A single root schema reuses the pool stored on its node. If that
							// pool is missing, the root is preparsed, which stores a fresh pool on
							// the node that is then read back.
							grammarPool = (XMLGrammarPoolImpl)rootSchemaNode.getGrammarPool();
							if (grammarPool == null) 
							{
								validateStandAloneSchema(dts,rootSchemaNode); 
								grammarPool = (XMLGrammarPoolImpl)rootSchemaNode.getGrammarPool();
							}
							// The pool can still be null if the root had no loaded document,
							// because preparsing then returns without storing anything; an empty
							// pool is used instead.
							if (grammarPool == null) 
								grammarPool = new XMLGrammarPoolImpl();
			
						}
					}
					else
					{
						// With no root schemas, validation proceeds against an empty pool, so no
						// grammars are preloaded.
						grammarPool = new XMLGrammarPoolImpl();
					}
				}
				catch(Exception e)
				{
					// Any failure while building the pool, including a CoreException from
					// validateStandAloneSchema, is reported here as a grammar parsing error.
					XmlValidationException newe = null;
					Object[] particles = new Object[1];
					if (nodeLH != null)
						particles[0] = nodeLH.getPhysicalUri();
					newe = new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError",particles);
					newe.setInnerException(e);
					throw newe;
				}
				dts.setGrammarPool(grammarPool);
				// Locking stops Xerces from caching further grammars in the shared pool during
				// later parses, so every instance in the DTS sees the same grammar set.
				grammarPool.lockPool();
			}

			XMLParserConfiguration config = new XML11Configuration(); 

			config.setProperty("http://apache.org/xml/properties/internal/grammar-pool", grammarPool); 
			
						
			// The parser reads grammars straight from the pool, so schemas already preparsed are
			// not loaded again.
			DOMParser parser = new DOMParser(new SymbolTable(),grammarPool); 
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://apache.org/xml/features/validation/schema", true);
			parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
			parser.setFeature("http://apache.org/xml/features/validation/warn-on-duplicate-attdef",true);
			parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error",true);
			// A PSVI document class makes the returned DOM carry schema validation information for
			// its elements and attributes.
			parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
						"org.apache.xerces.dom.PSVIDocumentImpl");
			parser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
						
			// A new handler is created per call, so memos from this parse go to the registry
			// current at call time.
			ErrorHandler errors = new ErrorHandler(m_memoRegistry);
			parser.setErrorHandler(errors);
			parser.setEntityResolver(new XMLEntityResolver(dts,nodeLH));
            
            // Set up the InputSource
			InputSource inpSrc = null;
			
			if (nodeLH.getDocument() != null)
			{
			    Document doc = (Document) nodeLH.getDocument();
	            // The DOM's XML text is fed back through the validating parser. The physical URI
	            // serves as both system and public id, so errors and relative references point to
	            // this file.
	            StringReader reader = new StringReader(new XMLUtils().getInnerXML(doc));
				inpSrc = new InputSource(reader);
				inpSrc.setSystemId(nodeLH.getPhysicalUri());
				inpSrc.setPublicId(nodeLH.getPhysicalUri());
			}	 

			// Without a loaded DOM no parse runs, and the parser's document is returned as it
			// stands.
			if (nodeLH.getDocument() != null)
				parser.parse(inpSrc);
			 ret = parser.getDocument(); 
		}
		catch (SAXException e)
		{
			// SAX-level failures are wrapped as grammar parsing errors against this node's URI.
			XmlValidationException newe = null;
			Object[] particles = new Object[1];
			if (nodeLH != null)
				particles[0] = nodeLH.getPhysicalUri();
			newe = new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError",particles);
			newe.setInnerException(e);
			throw newe;
		}
		catch (XNIException xnie) 
		{
			// A wrapped CoreException is rethrown; other XNI failures are reported as a
			// grammar parsing error.
			if(xnie.getException() != null && xnie.getException() instanceof CoreException)
			{
				// A wrapped CoreException is passed on unchanged so that its own memo is kept.
				throw (CoreException)xnie.getException();
			}
			Object[] xniParticles = new Object[1];
			if (nodeLH != null)
				xniParticles[0] = nodeLH.getPhysicalUri();
			XmlValidationException xnine = new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError",xniParticles);
			xnine.setInnerException(xnie);
			throw xnine;
		}
		catch(IOException ioe)
		{
			XmlValidationException newe = null;
			Object[] particles = new Object[1];
			if (nodeLH != null)
				particles[0] = nodeLH.getPhysicalUri();
			newe = new XmlValidationException("memo://caldatro.com/Xbrl/Common/Xml/SchemaValidation#SchemaValidationGrammerParsingError",particles);
			newe.setInnerException(ioe);
			throw newe;
		}
		finally
		{
			// Runs on success and on failure, leaving whichever pool was used locked.
			if (grammarPool != null)
				grammarPool.lockPool();
		}
		
		return ret;
	}
}
