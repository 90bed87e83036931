/*
 * Reads a template dictionary file and turns each domain or relationship template in it into an
 * entry of a map keyed by classification URI. buildTemplateDictionary stores the file URI and
 * calls parseXmlDocument. That method loads the file as a DOM only to collect namespace prefixes,
 * reads the typed template model, and builds DomainTemplate and RelationshipTemplate objects with
 * their behaviors, indexes and re-indexer sets. cacheRestrictedAttributes then runs over the
 * finished map and marks restricted attributes on the templates that relationships point to.
 * Subclasses supply lookupType, which maps implementation URIs to classes. The map is a field
 * created once per builder and never cleared, so a second build adds to the map returned by the
 * first and returns that same map.
 */
package caldatro.xbrl.domain.template.src;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.IReIndexer;
import caldatro.xbrl.common.src.IReIndexerSet;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.ReIndexerSourceType;
import caldatro.xbrl.common.utility.src.EncryptionUtils;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.common.xml.xPath.xerces.src.XercesPrefixResolverImpl;
import caldatro.xbrl.domain.reindex.src.ReIndexerSet;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;

/**
 * Subclasses only implement lookupType; parsing, template construction and restriction caching all
 * happen here and write into the instance's shared dictionary map.
 */
public abstract class AbstractTemplateDictionaryBuilder implements ITemplateDictionaryBuilder {

  public AbstractTemplateDictionaryBuilder() {
  }

  /**
   * Builds the template dictionary from the templates declared in the given file.
   */
  public HashMap buildTemplateDictionary(String fileUri) throws TemplateException {
    // A null URI fails at once with the FileUriNull TemplateException. Any other failure,
    // including the RuntimeExceptions that parseXmlDocument throws, is wrapped in the
    // system-exception TemplateException with the original kept as the inner exception.
    if (fileUri != null) {
      try {
        m_fileUri = fileUri;
        // Parsing must finish before restrictions are cached, because a relationship may name
        // endpoint templates that appear later in the file and are only in the map once the whole
        // loop is done.
        parseXmlDocument(m_fileUri);
        cacheRestrictedAttributes();
        // The caller receives the field itself, so changes made to it later are visible through
        // this return value.
        return m_TemplateDictionary;
      }
      catch (Exception e) {
        TemplateException te = new TemplateException("memo://caldatro.com/Xbrl#SystemException");
        te.setInnerException(e);
        throw te;
      }
    }
    else {
      throw new TemplateException("memo://caldatro.com/Xbrl/Domain/Template#FileUriNull");
    }
  }

  /**
   * Only the root element's attributes are scanned. Any attribute whose name contains a colon
   * registers the text after the first colon as a prefix for the attribute's value, so
   * xmlns:tmp="ns1" maps "tmp" to "ns1". A plain xmlns default declaration has no colon and is not
   * registered.
   */
  private IPrefixResolver createPrefixResolver(Document xmlDoc) {
    IPrefixResolver resolver = new XercesPrefixResolverImpl();
    Element documentElement = xmlDoc.getDocumentElement();
    NamedNodeMap attributes = documentElement.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      Attr xmlAttribute = (Attr) attributes.item(i);
      String prefixAttribute = xmlAttribute.getName();
      String ns = xmlAttribute.getValue();
      String prefix = null;
      int pos;
      if ( (pos = prefixAttribute.indexOf(":")) > -1) {
        prefix = prefixAttribute.substring(pos + 1);
        resolver.addNamespace(prefix, ns);
      }
    }
    return resolver;
  }

  private void parseXmlDocument(String fileUri) {
    TemplateDictionaryType templateDictionary = null;

    String[] indexSet = null;
    String[] dynamicIndexSet = null;
    String[] fromClassificationSet = null;
    String[] toClassificationSet = null;
    // These locals live outside the template loop and are reassigned for each template. Each
    // branch resets the values it reads, so nothing from an earlier template reaches a later one.
    HashMap behaviors = new HashMap();
    String fromClassificationUri = null;
    String toClassificationUri = null;
    int fromMinOccurs = 0;
    int fromMaxOccurs = 0;
    int toMinOccurs = 0;
    int toMaxOccurs = 0;

    String classificationMemoUriFrom = "";
    String classificationMemoUriTo = "";
    String cardinalityMemoUriFrom = "";
    String cardinalityMemoUriTo = "";
    Class type = null;
    String implementationUri = null;
    Class behaviorType = null;

    String fromRestrictedAttributeFullName = "";
    String fromRestrictedAttributeResolution = "";
    String toRestrictedAttributeFullName = "";
    String toRestrictedAttributeResolution = "";

    XMLUtils xmlUtils = new XMLUtils();
    Document xmlDoc = null;
    IPrefixResolver prefixResolver = null;

    // Every failure while loading or reading the file becomes a RuntimeException, which
    // buildTemplateDictionary wraps again.
    try {
      //Try to load as readable XML file
      BufferedInputStream is = null;
      String header = null;
      // The first ten bytes are read only to tell plain XML from other content. Open or read
      // errors are swallowed here, and header is still null when the check below runs.
      try {
        is = new BufferedInputStream(new FileInputStream(fileUri));
        byte[] bytes = new byte[10];
        is.read(bytes);
        header = new String(bytes);
      }
      catch (Exception e) {
      }
      finally {
        if (is != null) {
          try {
            is.close();
          }
          catch (Exception e) {}
        }
      }

      // The test is case-insensitive but exact at the start, so a file that begins with whitespace
      // or a byte-order mark before "<?xml" takes the non-XML branch.
      if (header.toLowerCase().startsWith("<?xml")) {
        xmlDoc = xmlUtils.loadXMLFile(fileUri);
      }
      else {
        //Assume encrypted
        ByteArrayInputStream source = EncryptionUtils.getStreamFromEncryptedFile(fileUri);
        xmlDoc = xmlUtils.loadXMLFromSource(source);
      }

      if (xmlDoc != null) {
        // normalize merges adjacent text nodes before whitespace is stripped, so each run of text
        // is handled as one node.
        xmlDoc.normalize();
        // get rid of white spaces in the dom
        XMLUtils.removeWhiteSpace(xmlDoc.getFirstChild());

        // When xmlDoc is null, prefixResolver stays null and is still passed to every re-indexer
        // set built below.
        prefixResolver = createPrefixResolver(xmlDoc);
      }
      // The typed model is read through XMLUtils.getObjectFromXml from the path and the package
      // name, not from xmlDoc. The DOM above only feeds the prefix resolver.
      templateDictionary = (TemplateDictionaryType) XMLUtils.getObjectFromXml(fileUri, "caldatro.xbrl.domain.template.src");
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }

    try {
      // A file with no templates returns without touching the map, so the caller gets whatever the
      // map already held.
      if (templateDictionary == null || templateDictionary.getDomainTemplateAndRelationshipTemplate().isEmpty()) {
        return;
      }
      // Each item is tested against both template kinds in turn. An item of neither kind is
      // skipped.
      for (int i = 0; i < templateDictionary.getDomainTemplateAndRelationshipTemplate().size(); i++) {

        if (templateDictionary.getDomainTemplateAndRelationshipTemplate().get(i) instanceof TemplateDictionaryType.DomainTemplate) {

          // A fresh map for each template keeps the map already handed to the previous template
          // from receiving this template's behaviors.
          behaviors = new HashMap();
          TemplateDictionaryType.DomainTemplate domainTemplate = (TemplateDictionaryType.DomainTemplate) templateDictionary.getDomainTemplateAndRelationshipTemplate().get(i);

          // Inheritance becomes an array of parent classification URIs. A present but empty list
          // gives a zero-length array here, while the relationship branch turns an empty list into
          // null.
          if (domainTemplate.getInheritance() != null) {
            indexSet = new String[domainTemplate.getInheritance().size()];
            for (int j = 0; j < domainTemplate.getInheritance().size(); j++) {
              indexSet[j] = ( (DomainTemplateType.InheritanceType) domainTemplate.getInheritance().get(j)).getClassificationUri().toString();
            }
          }
          else {
            indexSet = null;
          }

          // Array positions match the positions in the index list. An attribute index stores its
          // attribute name, the other three kinds store fixed marker strings, and an item of any
          // other type leaves null at its slot.
          if (domainTemplate.getIndices() != null) {
            dynamicIndexSet = new String[domainTemplate.getIndices().
                getFullNameIndexOrLocalNameIndexOrNodeValueIndex().size()];
            for (int di = 0; di < domainTemplate.getIndices().getFullNameIndexOrLocalNameIndexOrNodeValueIndex().size(); di++) {
              if (domainTemplate.getIndices().getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                  get(di) instanceof AttributeIndexType) {
                AttributeIndexType attribute = (AttributeIndexType) domainTemplate.getIndices().
                    getFullNameIndexOrLocalNameIndexOrNodeValueIndex().get(di);
                dynamicIndexSet[di] = attribute.getName();
              }
              else if (domainTemplate.getIndices().getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                       get(di) instanceof FullNameIndexType) {
                dynamicIndexSet[di] = "##FullNameIndex";
              }
              else if (domainTemplate.getIndices().getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                       get(di) instanceof LocalNameIndexType) {
                dynamicIndexSet[di] = "##LocalNameIndex";
              }
              else if (domainTemplate.getIndices().getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                       get(di) instanceof NodeValueIndexType) {
                dynamicIndexSet[di] = "##NodeValueIndex";
              }
            }
          }
          else {
            dynamicIndexSet = null;
          }

          // get domain uri at template level
          String logicalUri = domainTemplate.getImplementationUri().toString();
          implementationUri = logicalUri;

          // Create the type for this particular dictionary entry
          type = lookupType(logicalUri);
          // A type may be missing only for the literal "[AbstractXbrlDomain]" URI. Any other URI
          // that lookupType cannot resolve throws a TemplateException and ends the loop through
          // the catch blocks below.
          if (type == null && !logicalUri.equals("[AbstractXbrlDomain]")) {
            throw new TemplateException("memo://caldatro.com/Xbrl/Domain/Template#NoImplementationType",
                                        new String[] {logicalUri});
          }

          // Create the behaviors for this particular dictionary entry.
          if (domainTemplate.getBehaviors() != null) {
            BehaviorsType behaviorsType = domainTemplate.getBehaviors();
            // Behaviors are keyed by name, so a later behavior with the same name replaces an
            // earlier one. Code behaviors also resolve a class through lookupType, and a null
            // result is stored as is. Query and XML behaviors keep only their name and URI.
            for (int j = 0; j < behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().size(); j++) {
              if (behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().get(j) instanceof CodeBehaviorType) {
                CodeBehaviorType codeType = (CodeBehaviorType) behaviorsType.
                    getQueryBehaviorOrCodeBehaviorOrXmlBehavior().get(j);
                String behaviorUri = codeType.getImplementationURI();
                String name = codeType.getName();
                behaviorType = lookupType(behaviorUri);
                CodeBehaviorTemplate behaviorTemplate = new CodeBehaviorTemplate(behaviorType, name, behaviorUri);
                behaviors.put(name, behaviorTemplate);
              }
              else if (behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().get(j) instanceof QueryBehaviorType) {
                QueryBehaviorType queryType =
                    (QueryBehaviorType) behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().
                    get(j);
                String behaviorUri = queryType.getQueryURI();
                String name = queryType.getName();
                QueryBehaviorTemplate behaviorTemplate = new QueryBehaviorTemplate(name, behaviorUri);
                behaviors.put(name, behaviorTemplate);
              }
              else if (behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().get(j) instanceof XmlBehaviorType) {
                XmlBehaviorType xmlType = (XmlBehaviorType) behaviorsType.
                    getQueryBehaviorOrCodeBehaviorOrXmlBehavior().get(j);
                String behaviorUri = xmlType.getMethodURI();
                String name = xmlType.getName();
                XmlBehaviorTemplate behaviorTemplate = new XmlBehaviorTemplate(name, behaviorUri);
                behaviors.put(name, behaviorTemplate);
              }
            }
          }

          // The re-indexer set is built for every domain template, but the abstract entry below
          // never stores it.
          IReIndexerSet reIndexerSet = buildReIndexerSet(domainTemplate, prefixResolver);

          //template for an abstract domain type should be left out for since this is the mechanism
          // for declaring a type above a number of other types to in essense configuring an abstract type
          //However, behaviors associate to an abstract type should be searched for on behalf of the concrete
          //domain when such behavior is not found on the concrete type
          if (type != null) {
            // Keyed by classification URI, so a later template with the same URI replaces the
            // earlier entry.
            m_TemplateDictionary.put(domainTemplate.getClassificationUri().toString(),
                                     new DomainTemplate(domainTemplate.getClassificationUri().toString(),
                indexSet, dynamicIndexSet, type, implementationUri, behaviors, reIndexerSet));
          }
          else {
            // With no type, the only possible case is the abstract marker URI. Its behaviors are
            // handed to AbstractXbrlDomain.setBehaviors instead of being stored in the dictionary.
            AbstractXbrlDomain.setBehaviors(behaviors);
          }
        } //end of domain template processing.

        // This is a separate test rather than an else, but an item cannot be both kinds, so at
        // most one branch runs per item.
        if (templateDictionary.getDomainTemplateAndRelationshipTemplate().get(i) instanceof TemplateDictionaryType.RelationshipTemplate) {

          // The relationship template needs to break out the from and to elements to
          // make it easy to work with at runtime.
          behaviors = new HashMap();
          TemplateDictionaryType.RelationshipTemplate relationshipTemplate = (TemplateDictionaryType.RelationshipTemplate) templateDictionary.
              getDomainTemplateAndRelationshipTemplate().get(i);
          // Without this reset, a relationship lacking From or To would keep the memo URIs of the
          // previous relationship, since they are assigned only inside the null checks below.
          classificationMemoUriFrom = "";
          classificationMemoUriTo = "";
          cardinalityMemoUriFrom = "";
          cardinalityMemoUriTo = "";
          // get inheritance for relationshipTemplate
          if (!relationshipTemplate.getInheritance().isEmpty()) {
            indexSet = new String[relationshipTemplate.getInheritance().size()];
            for (int j = 0; j < relationshipTemplate.getInheritance().size(); j++) {
              indexSet[j] = ( (DomainTemplateType.InheritanceType) relationshipTemplate.getInheritance().get(j)).
                  getClassificationUri().toString();
            }
          }
          else {
            indexSet = null;
          }
          // Defaults used when there is no From element: an empty classification set, an empty
          // URI, occurrences 0 and 0, and empty restricted-attribute strings. The empty set means
          // cacheRestrictedAttributes makes no calls for this side.
          fromClassificationSet = new String[0];
          fromClassificationUri = "";
          fromMinOccurs = 0;
          fromMaxOccurs = 0;
          fromRestrictedAttributeFullName = "";
          fromRestrictedAttributeResolution = "";
          // get from's constraints
          if (relationshipTemplate.getFrom() != null) {
            if (!relationshipTemplate.getFrom().getRestriction().isEmpty()) {
              // The single classification URI is taken from the first restriction only. The full
              // set is collected in the loop below.
              fromClassificationUri = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getFrom().getRestriction().get(0)).
                  getClassificationUri();
            }
            // Occurrence bounds are parsed from their string form. For example, minOccurs "1"
            // gives 1 and maxOccurs "unbounded" gives Integer.MAX_VALUE. Any other non-numeric
            // text throws NumberFormatException, which the generic catch below wraps.
            fromMinOccurs = Integer.parseInt(relationshipTemplate.getFrom().getMinOccurs().toString());
            fromMaxOccurs =
                relationshipTemplate.getFrom().getMaxOccurs().toString().equals("unbounded") ?
                Integer.MAX_VALUE : Integer.parseInt(relationshipTemplate.getFrom().getMaxOccurs().toString());
            classificationMemoUriFrom = relationshipTemplate.getFrom().getMemoClassificationUri();
            cardinalityMemoUriFrom = relationshipTemplate.getFrom().getMemoCardinalityUri();
            if (!relationshipTemplate.getFrom().getRestriction().isEmpty()) {
              // Every restriction adds its classification URI to the set. The restricted attribute
              // name and resolution are overwritten on each pass, so they end up holding the last
              // restriction's values. For example, restrictions A with attribute x followed by B
              // with none leave the name null.
              fromClassificationSet = new String[relationshipTemplate.getFrom().getRestriction().size()];
              for (int j = 0; j < relationshipTemplate.getFrom().getRestriction().size(); j++) {
                fromClassificationSet[j] = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getFrom().getRestriction().
                                            get(j)).
                    getClassificationUri();
                fromRestrictedAttributeFullName = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getFrom().
                                                   getRestriction().get(j)).
                    getRestrictedAttribute() == null ?
                    null : ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getFrom().getRestriction().get(j)).
                    getRestrictedAttribute().getAttribute();
                fromRestrictedAttributeResolution = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getFrom().
                                                     getRestriction().get(j)).
                    getRestrictedAttribute() == null ?
                    null : ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getFrom().getRestriction().get(j)).
                    getRestrictedAttribute().getResolution();
              }
            }
          }
          // The To side repeats the From logic exactly, with its own defaults, first-restriction
          // URI, occurrence parsing and last-restriction-wins attribute values.
          toClassificationSet = new String[0];
          toClassificationUri = "";
          toMinOccurs = 0;
          toMaxOccurs = 0;
          toRestrictedAttributeFullName = "";
          toRestrictedAttributeResolution = "";
          // get to's constraints
          if (relationshipTemplate.getTo() != null) {
            if (!relationshipTemplate.getTo().getRestriction().isEmpty()) {
              toClassificationUri = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getTo().getRestriction().get(0)).
                  getClassificationUri();
            }
            toMinOccurs = Integer.parseInt(relationshipTemplate.getTo().getMinOccurs().toString());
            toMaxOccurs =
                relationshipTemplate.getTo().getMaxOccurs().toString().equals("unbounded") ?
                Integer.MAX_VALUE : Integer.parseInt(relationshipTemplate.getTo().getMaxOccurs().toString());
            classificationMemoUriTo = relationshipTemplate.getTo().getMemoClassificationUri();
            cardinalityMemoUriTo = relationshipTemplate.getTo().getMemoCardinalityUri();
            if (!relationshipTemplate.getTo().getRestriction().isEmpty()) {
              toClassificationSet = new String[relationshipTemplate.getTo().getRestriction().size()];
              for (int j = 0; j < relationshipTemplate.getTo().getRestriction().size(); j++) {
                toClassificationSet[j] = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getTo().getRestriction().
                                          get(j)).
                    getClassificationUri();
                toRestrictedAttributeFullName = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getTo().getRestriction().
                                                 get(j)).
                    getRestrictedAttribute() == null ?
                    null : ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getTo().getRestriction().get(j)).
                    getRestrictedAttribute().getAttribute();
                toRestrictedAttributeResolution = ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getTo().getRestriction().
                                                   get(j)).
                    getRestrictedAttribute() == null ?
                    null : ( (RelationshipConstraintType.RestrictionType) relationshipTemplate.getTo().getRestriction().get(j)).
                    getRestrictedAttribute().getResolution();
              }
            }
          }
          // get class for this template.
          String logicalUri = relationshipTemplate.getImplementationUri().toString();
          implementationUri = logicalUri;
          type = lookupType(logicalUri);
          // Unlike domain templates, a relationship has no abstract exception. An unresolved
          // implementation URI always throws here.
          if (type == null) {
            throw new TemplateException("memo://caldatro.com/Xbrl/Domain/Template#NoImplementationType",
                                        new String[] {logicalUri});
          }

          // Create the behaviors for this particular dictionary entry.
          if (relationshipTemplate.getBehaviors() != null) {
            BehaviorsType behaviorsType = relationshipTemplate.getBehaviors();
            // Behaviors are mapped by name as in the domain branch. Here the behavior list is also
            // checked for null before it is walked.
            if (behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior() != null) {
              for (int j = 0; j < behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().size(); j++) {
                Object behavior = behaviorsType.getQueryBehaviorOrCodeBehaviorOrXmlBehavior().get(j);
                if (behavior instanceof CodeBehaviorType) {
                  CodeBehaviorType codeType = (CodeBehaviorType) behavior;
                  if (codeType != null) {
                    String behaviorUri = codeType.getImplementationURI();
                    String name = codeType.getName();
                    behaviorType = lookupType(behaviorUri);
                    CodeBehaviorTemplate behaviorTemplate = new CodeBehaviorTemplate(behaviorType, name, behaviorUri);
                    behaviors.put(name, behaviorTemplate);
                  }
                }
                else if (behavior instanceof QueryBehaviorType) {
                  QueryBehaviorType queryType = (QueryBehaviorType) behavior;
                  if (queryType != null) {
                    // Map behaviors by name.
                    String behaviorUri = queryType.getQueryURI();
                    String name = queryType.getName();
                    QueryBehaviorTemplate behaviorTemplate = new QueryBehaviorTemplate(name, behaviorUri);
                    behaviors.put(name, behaviorTemplate);
                  }
                }
                else if (behavior instanceof XmlBehaviorType) {
                  XmlBehaviorType xmlType = (XmlBehaviorType) behavior;
                  if (xmlType != null) {
                    String behaviorUri = xmlType.getMethodURI();
                    String name = xmlType.getName();
                    XmlBehaviorTemplate behaviorTemplate = new XmlBehaviorTemplate(name, behaviorUri);
                    behaviors.put(name, behaviorTemplate);
                  }
                }
              }
            }
          }
          // get dynamic indexes for this template.
          if (relationshipTemplate.getIndices() != null) {
            dynamicIndexSet = new String[relationshipTemplate.getIndices().
                getFullNameIndexOrLocalNameIndexOrNodeValueIndex().size()];
            IndicesType indices = relationshipTemplate.getIndices();
            for (int di = 0; di < indices.getFullNameIndexOrLocalNameIndexOrNodeValueIndex().size(); di++) {
              if (indices.getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                  get(di) instanceof AttributeIndexType) {
                AttributeIndexType attribute = (AttributeIndexType) indices.
                    getFullNameIndexOrLocalNameIndexOrNodeValueIndex().get(di);
                dynamicIndexSet[di] = attribute.getName();
              }
              else if (indices.getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                       get(di) instanceof FullNameIndexType) {
                dynamicIndexSet[di] = "##FullNameIndex";
              }
              else if (indices.getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                       get(di) instanceof LocalNameIndexType) {
                dynamicIndexSet[di] = "##LocalNameIndex";
              }
              else if (indices.getFullNameIndexOrLocalNameIndexOrNodeValueIndex().
                       get(di) instanceof NodeValueIndexType) {
                dynamicIndexSet[di] = "##NodeValueIndex";
              }
            }
          }
          else {
            dynamicIndexSet = null;
          }
          IReIndexerSet reIndexerSet = buildReIndexerSet(relationshipTemplate, prefixResolver);

          // Every From and To value collected above goes into one RelationshipTemplate, keyed by
          // classification URI. A duplicate URI replaces any earlier entry, whether that entry was
          // a domain or a relationship template.
          m_TemplateDictionary.put(relationshipTemplate.getClassificationUri().toString(),
                                   new RelationshipTemplate(relationshipTemplate.getClassificationUri().toString(),
              indexSet,
              dynamicIndexSet,
              type,
              implementationUri,
              fromClassificationSet,
              fromClassificationUri,
              fromMinOccurs,
              fromMaxOccurs,
              toClassificationSet,
              toClassificationUri,
              toMinOccurs,
              toMaxOccurs,
              classificationMemoUriFrom,
              classificationMemoUriTo,
              cardinalityMemoUriFrom,
              cardinalityMemoUriTo,
              behaviors,
              reIndexerSet,
              fromRestrictedAttributeFullName,
              fromRestrictedAttributeResolution,
              toRestrictedAttributeFullName,
              toRestrictedAttributeResolution));
        } //end of relationship template processing
      }
      // Failures in this loop are printed and passed on to the caller; the dictionary keeps the
      // templates added before the failing one.
      return;
    }
    catch (CoreException ce) {
      // The CoreException is rethrown and caught at once, only to print its stack trace and wrap
      // it unchanged in a RuntimeException.
      try {
        throw ce;
      }
      catch (CoreException coreException) {
        coreException.printStackTrace();
        throw new RuntimeException(coreException);
      }

    }
    catch (Exception e) {
      // Other exceptions are printed twice: once as they are, and once inside a system-exception
      // TemplateException that carries the original as a message argument. That TemplateException
      // is then wrapped in a RuntimeException.
      e.printStackTrace();
      try {
        throw new TemplateException("memo://caldatro.com/Xbrl#SystemException", new Object[] {e});
      }
      catch (TemplateException templateException) {
        templateException.printStackTrace();
        throw new RuntimeException(templateException);
      }
    }
  }

  /**
   * Iterate over ReIndexerTypes contained by the template and declare ReIndexers in
   * the ReIndexerSet.
   *
   * @param template DomainTemplateType
   * @throws CoreException
   * @return IReIndexerSet
   */
  private IReIndexerSet buildReIndexerSet(DomainTemplateType template, IPrefixResolver prefixResolver) throws
      CoreException {
    // Always returns a set bound to the given resolver. It is empty when the template is null or
    // declares no re-indexing, and callers may pass a null resolver.
    IReIndexerSet reIndexerSet = new ReIndexerSet(prefixResolver);
    if (template == null) {
      return reIndexerSet;
    }
    List reIndexersFromTemplate = null;
    if (template.getReIndexing() != null) {
      reIndexersFromTemplate = template.getReIndexing().getSelfReIndexerOrDescendantReIndexerOrCascadeReIndexer();

      // for each ReIndexerType in the template...
      for (int i = 0; i < reIndexersFromTemplate.size(); i++) {
        // Every item in the re-indexing list is cast to ReIndexerType, whatever its concrete
        // element kind.
        ReIndexerType reIndexerTypeFromTemplate = (ReIndexerType) reIndexersFromTemplate.get(i);

        // get the source of the ReIndexerType.
        String sourceEnum = reIndexerTypeFromTemplate.getSource();
        // The textual source from the template is mapped to a ReIndexerSourceType by the factory,
        // with the template itself as context.
        ReIndexerSourceType reindexSource =
            ReIndexerTemplateToReIndexerInstanceFactory.mapReIndexSource(reIndexerTypeFromTemplate, sourceEnum);

        // get the source hints collection of the ReIndexerType
        String sourceHintAttribute = reIndexerTypeFromTemplate.getSourceHint();
        // With no hint attribute, a one-element array holding null makes the hint loop below still
        // run once, passing a null hint to the factory.
        String[] sourceHints = null;
        if (sourceHintAttribute != null) {
          sourceHints = Utility.tokenize(sourceHintAttribute);
        }
        else {
          sourceHints = new String[1];
        }

        // get the force triggers
        String[] forceTriggers = null;
        String forceAttribute = reIndexerTypeFromTemplate.getForce();

        // A missing force attribute gives an empty array rather than null, so the factory always
        // receives an array.
        if (forceAttribute != null) {
          forceTriggers = Utility.tokenize(forceAttribute);
        }
        else {
          //None for now
          forceTriggers = new String[0];
        }

        // get the order of the ReIndexerType
        int order = reIndexerTypeFromTemplate.getOrder().intValue();

        // for each source hint
        for (int j = 0; j < sourceHints.length; j++) {

          String sourceHint = sourceHints[j];

          String key = null;
          if (sourceHint == null) {
            key = reindexSource.toString();
          }
          else {
            key = ReIndexerSet.getKey(reindexSource.toString(), sourceHint, prefixResolver);
          }

          // The factory may return several instances for one hint, and each one is added to the
          // set.
          ArrayList reIndexerInstances =
              ReIndexerTemplateToReIndexerInstanceFactory.create(reIndexerTypeFromTemplate,
                                                                 reindexSource,
                                                                 sourceHint,
                                                                 forceTriggers,
                                                                 order,
                                                                 prefixResolver);
          for (int k = 0; k < reIndexerInstances.size(); k++) {
            reIndexerSet.add( (IReIndexer)reIndexerInstances.get(k));
          }

        }
      }
      return reIndexerSet;
    }
    else
      return reIndexerSet;
  }

  /**
   * Only endpoint URIs that have a stored template are affected. URIs with no entry, such as the
   * abstract domain, which is never stored, are skipped. Every stored value is assumed to be an
   * AbstractTemplate.
   */
  private void processRestrictedAttribute(String[] endpointUriList, String attributeFullname) {
    for (int epIdx = 0; epIdx < endpointUriList.length; epIdx++) {
      String epUri = endpointUriList[epIdx];
      AbstractTemplate template = (AbstractTemplate) m_TemplateDictionary.get(epUri);
      if (template != null)
        template.restrictAttribute(attributeFullname);
    }
  }

  /**
   * Only relationship entries are acted on. For a relationship with from set {A, B} and from
   * attribute "x", templates A and B each receive restrictAttribute("x"). The To side is handled
   * the same way.
   */
  private void cacheRestrictedAttributes() {
    Iterator templateDictionaryEnumerator = ResetableIterator.getIterator(m_TemplateDictionary.entrySet());
    Utility.resetIterator(templateDictionaryEnumerator);

    while (templateDictionaryEnumerator.hasNext()) {
      Map.Entry entry = (Map.Entry)templateDictionaryEnumerator.next();
      if (!(entry.getValue() instanceof RelationshipTemplate))
        continue;
      IRelationshipTemplate relationshipTemplate = (RelationshipTemplate) entry.getValue();

      String[] endpoints = relationshipTemplate.getFromClassificationSet();
      String attributeFullName = relationshipTemplate.getFromRestrictedAttributeFullName();
      // A null name, which comes from a last restriction without an attribute, is skipped. The
      // empty-string default is passed on, but it only occurs with an empty endpoint set, so no
      // call results.
      if (endpoints != null && attributeFullName != null)
        processRestrictedAttribute(endpoints, attributeFullName);

      endpoints = relationshipTemplate.getToClassificationSet();
      attributeFullName = relationshipTemplate.getToRestrictedAttributeFullName();
      if (endpoints != null && attributeFullName != null)
        processRestrictedAttribute(endpoints, attributeFullName);

    }
  }

  /**
   * Returns the class for an implementation URI, or null when it cannot be resolved. Domain
   * templates accept null only for the abstract marker, and relationship templates never accept
   * it.
   */
  public abstract Class lookupType(String typeUri) throws TemplateException;
  
  /**
   * Overwrites each element with an empty string in place and returns the same array. A
   * zero-length array comes back unchanged.
   */
  String[] initialize(String[] values) {
    int index = 0;
    while(index < values.length) {
      values[index++] = "";
    }
    return values;
  }

  /**
   * Values are DomainTemplate or RelationshipTemplate objects. The map is filled by
   * parseXmlDocument, read by cacheRestrictedAttributes and returned directly by
   * buildTemplateDictionary.
   */
  private HashMap m_TemplateDictionary = new HashMap(); //a mapping between ClassificationUri and Template
  /**
   * Set at the start of each build and passed on to parseXmlDocument.
   */
  private String m_fileUri = ""; //the uri of the template dictionary file
}
