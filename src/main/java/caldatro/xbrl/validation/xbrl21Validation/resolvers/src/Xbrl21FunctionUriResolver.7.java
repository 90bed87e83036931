package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.PrintStream;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IRelationship;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IValuedDomain;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.domain.src.AbstractValuedXbrlDomain;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Resolves XBRL 2.1 validation functions by name. Each protected function checks its argument
 * count and its input set before doing any work, and returns the kept domain objects as a
 * resettable iterator.
 */
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver
  implements IClassInfo, ISimpleProgressNotify, java.io.Serializable
{
  /**
   * Only keys are looked up here. The value stored against a code is never read. The map is
   * synchronized so that lookups from several validations can share it.
   */
  private java.util.Map m_iso4217Table = java.util.Collections.synchronizedMap(new java.util.HashMap());

  /**
   * Returns true only when more than one arc shares this edge's from, to and arcrole, and at least
   * one of them has an arcrole reference while another does not.
   */
  private boolean isInconsistantEdgeInCycle(IDTS dts, IRelationship edge) throws CoreException
  {
    boolean inconsistantEdigeInCycle = false;

    String from = edge.getAttributeValue("http://www.w3.org/1999/xlink", "from");
    String to = edge.getAttributeValue("http://www.w3.org/1999/xlink", "to");
    String arcroleURI = edge.getAttributeValue("http://www.w3.org/1999/xlink", "arcrole");

    // Builds a query for every arc relationship with the same xlink from, to and arcrole values as
    // this edge. The edge itself is one of the matches.
    String arcQuery = CommonUtilities.formatString("/'{0}'[(attr('http://www.w3.org/1999/xlink#from')=='{1}') and (attr('http://www.w3.org/1999/xlink#to')=='{2}') and (attr('http://www.w3.org/1999/xlink#arcrole')=='{3}')",
      new Object[] { "relationship://caldatro.com/Xbrl/Linkbase/Relationship#Arc", from, to, arcroleURI });

    DTSPath arcPath = new DTSPath(arcQuery);
    arcPath.setTopView(false);
    IDTSResultSet arcs = dts.find(arcPath);

    // A count of 0 or 1 means there is nothing to disagree with, so the result stays false.
    if (arcs.getCount() > 1)
    {
      // There is more than one arc with the same from, to, and arcroleURI
      // If any one of the arcs with these properties has a reference to a arcrole declaration, and any one does not,
      // then this is an inconsistantly notated relationship.  If all have a reference to an item, or all do not have a 
      // reference to an item then there is no notation inconsistancy.

      Iterator arcsEnum = arcs.getEnumerator();
      Utility.resetIterator(arcsEnum);

      boolean hasArcRoleRef = false;
      boolean doesNotHaveArcRoleRef = false;

      while (arcsEnum.hasNext())
        {
        IRelationship edge2 = (IRelationship) arcsEnum.next();

        if (hasArcRoleReference(edge2))
        {
          hasArcRoleRef = true;
        }else{
          doesNotHaveArcRoleRef = true;
        }
      }

      // For example, three matching arcs where two have a reference and one does not give true.
      // Three that all have one, or all lack one, give false.
      inconsistantEdigeInCycle = (hasArcRoleRef && doesNotHaveArcRoleRef);

      return inconsistantEdigeInCycle;
    }else{
      // there is only one instance of this arc and it is not inconsistantly notated within itself
      return inconsistantEdigeInCycle;
    }
  }

  /**
   * Standard arcs always count as referenced. A non-standard arc counts as unreferenced only when
   * its first ArcroleClassifies target has a null value object. A null or empty target set still
   * gives true.
   */
  private boolean hasArcRoleReference(IRelationship edge) throws CoreException
  {
    boolean canContributeToCycle = true;

    if (!Xbrl21DomainHelper.isStandardArc(edge))
    {
      IDTSResultSet arcRoleClassifiesSet = edge.getToOfSet("relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies");

      if (arcRoleClassifiesSet!=null) 
      {
        Iterator arcRoleClassifiesSetEnum = arcRoleClassifiesSet.getEnumerator();
        Utility.resetIterator(arcRoleClassifiesSetEnum);

        // There should only be one reference, and therefore, one descendant
        if (arcRoleClassifiesSetEnum.hasNext())
        {
          IXbrlDomain arcRoleClassifiesDO = (IXbrlDomain) arcRoleClassifiesSetEnum.next();

          // The target must be an AbstractValuedXbrlDomain, or this cast throws
          // ClassCastException.
          Object arcRoleRefVO = ((AbstractValuedXbrlDomain) arcRoleClassifiesDO).getValueObject();
          
          if (arcRoleRefVO == null) 
          {
            canContributeToCycle = false;
          }
        }
      }
    }
    
    return canContributeToCycle;
  }

  /**
   * Takes zero or one argument. When one non-empty argument is given, it is a file path where an
   * XML calculation trace is written. With no argument, or an empty one, no trace is written.
   */
  protected java.util.Iterator hasInvalidCalculation(IFunctionUriResolverArgs args) throws ValidationException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    // These are message parameters holding the actual count and the allowed count, for example
    // {"2", "1"} when two arguments are passed.
    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "1" };

    if (inputArgs.length > 1)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    String path = "";

    if (inputArgs.length==1)
      path = inputArgs[0];

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    IDTS dts = args.getDTS();

    XMLTextWriter xmlOutput = null;

    if (!(path.equals("")))
    {
      try
      {
        // The false flag truncates any existing file at this path instead of appending to it.
        xmlOutput = new XMLTextWriter(new PrintStream(new java.io.FileOutputStream(path, false)));
        xmlOutput.setXmlIndenting(true, 5);

        xmlOutput.writeStartElement("CalculationTrace");
        xmlOutput.writeAttribute("Date", CommonUtilities.getDateTimeNow());
        xmlOutput.writeAttribute("PhysicalUri", dts.getPrimaryLocationHandle().getPhysicalUri());
      }
      catch (Exception ex)
      {
        // A failure while opening the trace or writing its header only drops the trace. Validation
        // still runs, and the stack trace is printed.
        xmlOutput = null;
        ex.printStackTrace();
      }
    }

    try
    {
      java.util.Date startTime = new java.util.Date();
      
      // Only Role objects from the input set contribute, and each role URI appears once.
      String[] roleUris = getUniqueRoleUris(inputSet);
      // Single-element arrays act as out parameters that findInvalidCalculationItems fills with
      // the rollup statistics.
      int[] rollupCount = new int[1];
      int[] rollupSuccessCount = new int[1];
      int[] rollupFailCount = new int[1];
      int[] rollupInconsistencyCount = new int[1];

      CalculationValidation cv = new CalculationValidation(dts, roleUris, args, xmlOutput);
      Iterator failedFromObjects = cv.findInvalidCalculationItems(args, xmlOutput, 
        rollupCount, rollupSuccessCount, rollupFailCount, rollupInconsistencyCount);                    
      // The failures are merged only after the validator is closed, so the returned iterator must
      // stay readable after close.
      cv.close();
      
      arrOutput = Utility.mergeEnumerators(arrOutput, failedFromObjects);

      java.util.Date finishTime = new java.util.Date();
      
      if (xmlOutput != null)
      {
        // The later time is passed first. A run of 1.52 seconds is written as "1520 ms".
        TimeSpan duration = CommonUtilities.diffDates(finishTime, startTime);

        xmlOutput.writeStartElement("Statistics");
        xmlOutput.writeAttribute("duration", new StringBuilder().append(duration.totalMilliseconds).append(" ms").toString());
        xmlOutput.writeAttribute("total", String.valueOf(rollupCount[0]));
        xmlOutput.writeAttribute("pass", String.valueOf(rollupSuccessCount[0]));
        xmlOutput.writeAttribute("fail", String.valueOf(rollupFailCount[0]));
        xmlOutput.writeAttribute("inconsistent", String.valueOf(rollupInconsistencyCount[0]));
        xmlOutput.writeEndElement();

        xmlOutput.close();
      }    
    }
    catch (Exception ex)
    {
      // The trace is closed before rethrowing so the file is released. Any exception, including
      // one from writing the trace, is wrapped in InternalValidationError with the original as its
      // inner exception.
      if (xmlOutput != null)
        xmlOutput.close();

      // memo://caldatro.com/Xbrl/Validation#InternalValidationError
      ValidationException ve  = new ValidationException("memo://caldatro.com/Xbrl/Validation#InternalValidationError");
      ve.setInnerException(ex);
      throw ve;
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  /**
   * Returns null for a null iterator. The iterator is reset first so that it is read from the
   * start. Duplicate URIs collapse into one entry, and the array order follows HashMap iteration,
   * not input order.
   */
  protected String[] getUniqueRoleUris(Iterator roles) throws CoreException
  {
    java.util.HashMap roleUris = new java.util.HashMap();

    if (roles == null) return null;

    Utility.resetIterator(roles);

    while (roles.hasNext())
    {
      IXbrlDomain role = (IXbrlDomain) roles.next();

      if (!(role.getClassificationUri().equals("domain://caldatro.com/Xbrl/Taxonomy#Role"))) continue;

      String roleUri = role.getAttributeValue(null, "roleURI");
      
      if (!roleUris.containsKey(roleUri))
        roleUris.put(roleUri, roleUri);
    }

    String[] roleArray = new String[roleUris.size()];
    int start = 0;

    for (Iterator itr = roleUris.keySet().iterator(); itr.hasNext(); )
    {
      roleArray[(start++)] = itr.next().toString();
    }

    return roleArray;
  }

  protected java.util.Iterator voDatatypeSpecifiesAnyElement(IFunctionUriResolverArgs args) throws ValidationException
  {
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    java.util.ArrayList arrOutput = new java.util.ArrayList();

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      IXbrlDomain testDO = (IXbrlDomain) inputSet.next();

      if (!(testDO instanceof IValuedDomain))
      {
        continue;
      }
      
      Object vo = ((IValuedDomain) testDO).getValueObject();
 
      if (vo == null)
      {
        continue;
      }
      
      ILocationHandle lh = null;
      IDTSNode testDTSNode = testDO.getDTSNode();

      if (testDTSNode != null)
        lh = testDTSNode.getLocationHandle();
      
      if (lh == null)
      {
        continue;
      }
      
      lh.getEvaluator();
      
      // TODO IMPLEMENT voDatatypeSpecifiesAnyElement
         
    }

    return ResetableIterator.getIterator(arrOutput);
  }
  
  protected java.util.Iterator voDatatypeSpecifiesMixedElement(IFunctionUriResolverArgs args) throws ValidationException
  {
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    java.util.ArrayList arrOutput = new java.util.ArrayList();

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      IXbrlDomain testDO = (IXbrlDomain) inputSet.next();

      if (!(testDO instanceof IValuedDomain))
      {
        continue;
      }
      
      Object vo = ((IValuedDomain) testDO).getValueObject();
 
      if (vo == null)
      {
        continue;
      }
      
      ILocationHandle lh = null;
      IDTSNode testDTSNode = testDO.getDTSNode();

      if (testDTSNode != null)
        lh = testDTSNode.getLocationHandle();
      
      if (lh == null)
      {
        continue;
      }
      
      lh.getEvaluator();
      
      // TODO IMPLEMENT voDatatypeSpecifiesMixedElement
         
    }

    return ResetableIterator.getIterator(arrOutput);
  }
  
  protected java.util.Iterator voDocumentSpecifiesRedefine(IFunctionUriResolverArgs args) throws ValidationException
  {
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    java.util.ArrayList arrOutput = new java.util.ArrayList();

    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      IXbrlDomain testDO = (IXbrlDomain) inputSet.next();

      if (!(testDO instanceof IValuedDomain))
      {
        continue;
      }
      
      Object vo = ((IValuedDomain) testDO).getValueObject();
 
      if (vo == null)
      {
        continue;
      }
      
      ILocationHandle lh = null;
      IDTSNode testDTSNode = testDO.getDTSNode();

      if (testDTSNode != null)
        lh = testDTSNode.getLocationHandle();
      
      if (lh == null)
      {
        continue;
      }
      
      lh.getEvaluator();

      // TODO IMPLEMENT voDocumentSpecifiesRedefine
               
    }

    return ResetableIterator.getIterator(arrOutput);
  }
  
  /**
   * Takes exactly one argument, the expected namespace URI. Keeps each object whose value's prefix
   * resolves to that namespace, or each whose prefix does not, depending on the negate flag.
   */
  protected Iterator namespacePrefixInValueResolvesTo(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "1" };

    if (inputArgs.length!=1)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    String expectedNamespace = inputArgs[0];

    IDTS dts = args.getDTS();

    if (dts==null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

    IXbrlDomain domainObject = null;

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      domainObject = (IXbrlDomain) inputSet.next();

      String qname = domainObject.getValue();

      if (qname != null)
        if (!(qname.equals("")))
        {
          // String.split drops trailing empty strings. So "iso4217:USD" gives the prefix
          // "iso4217", while "USD", "pre:" and "a:b:c" are skipped. ":x" passes with an empty
          // prefix.
          String[] splitQName = qname.split(":");

          // skip values that are not of the form prefix:localName
          if (splitQName.length != 2)
            continue;

          String prefix = splitQName[0];

          boolean result;
          String foundNamespace = domainObject.getNamespaceForPrefix(prefix);

          // A prefix that does not resolve counts as a mismatch. It is not skipped, so a negated
          // query keeps it.
          result = (foundNamespace!=null) && (foundNamespace.equals(expectedNamespace));

          if (shouldAdd(result, args.shouldNegateResults()))
            arrOutput.add(domainObject);
        }
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  /**
   * Takes exactly one argument, the local name to match. The comparison is exact and
   * case-sensitive, and the prefix plays no part.
   */
  protected Iterator hasLocalPartInValue(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();
    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "1" };

    if (inputArgs.length!=1)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    String localPart = inputArgs[0];
    IXbrlDomain domainObject = null;

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      domainObject = (IXbrlDomain) inputSet.next();

      String qname = domainObject.getValue();

      if (qname.equals(""))
        continue;

      String[] splitQName = qname.split(":");

      // skip values that are not of the form prefix:localName
      if (splitQName.length != 2)
        continue;

      String localName = splitQName[1];

      boolean result = localName.equals(localPart);
      boolean shouldAdd = shouldAdd(result, args.shouldNegateResults());
      if (shouldAdd)
        arrOutput.add(domainObject);
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  /**
   * Takes no arguments. The local part of each prefix:localName value is looked up as a key in the
   * table, case-sensitively, and the prefix is ignored. For example, "iso4217:USD" is checked as
   * "USD".
   */
  protected Iterator localPartIsValidIso4217Code(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();
    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "0" };

    // Any argument at all is rejected, and the message reports the count against 0.
    if (inputArgs.length != 0)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#InputSetNotDefined
    Iterator inputSet = args.getInputSet();

    if (inputSet == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName);

    IXbrlDomain domainObject = null;

    Utility.resetIterator(inputSet);

    while (inputSet.hasNext())
    {
      domainObject = (IXbrlDomain) inputSet.next();

      String qname = domainObject.getValue();

      if (qname.equals(""))
        continue;

      String[] splitQName = qname.split(":");

      // skip values that are not of the form prefix:localName
      if (splitQName.length != 2)
        continue;

      String prefix = splitQName[0];
      String localPart = splitQName[1];

      boolean result = m_iso4217Table.containsKey(localPart);

      if (shouldAdd(result, args.shouldNegateResults()))
        arrOutput.add(domainObject);
    }

    return ResetableIterator.getIterator(arrOutput);
  }

  protected Iterator exists(IFunctionUriResolverArgs args)
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    return ResetableIterator.getIterator(arrOutput);
  }

  /**
   * Takes four arguments in this order: a path that selects the A objects, a path from each A to
   * B, the attribute name on A, and the attribute name on B. The B object is the one added to the
   * output, not the A.
   */
  protected Iterator hasEqualAttributeValues(IFunctionUriResolverArgs args) throws CoreException
  {
    java.util.ArrayList arrOutput = new java.util.ArrayList();

    // memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs, memo://caldatro.com/Xbrl/Validation#InvalidQueryString
    String[] inputArgs = args.getArgs();
    String[] arrArgGetName = new String[] { args.getName() };

    if (inputArgs == null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidQueryString");

    String[] arrInputArgs = new String[] { new StringBuilder().append(inputArgs.length).toString(), "4" };

    if (inputArgs.length!=4)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs);

    // memo://caldatro.com/Xbrl/Validation#DtsNotDefined
    IDTS dts = args.getDTS();

    if (dts==null)
      throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName);

    String dtsPathA = inputArgs[0];
    String dtsPathFromAToB = inputArgs[1];
    String attributeA = inputArgs[2];
    String attributeB = inputArgs[3];

    DTSPath compiledDtsPathA = new DTSPath(dtsPathA);
    DTSPath compiledDtsPathFromAToB = new DTSPath(dtsPathFromAToB);

    Iterator nodesA = dts.find(compiledDtsPathA).getEnumerator();
    Iterator nodesFromAToB = null;
    IXbrlDomain domainObjectA = null;
    IXbrlDomain domainObjectB = null;
    String attributeValueA = "";
    String attributeValueB = "";
    String prefix = "";
    String local = "";

    while (nodesA.hasNext())
    {
      domainObjectA = (IXbrlDomain) nodesA.next();

      // An attribute name with one colon is split into a prefix and a local name. Any other form
      // passes a null prefix and its first token. For example, "xlink:href" gives ("xlink",
      // "href"), "id" gives (null, "id") and "a:b:c" gives (null, "a").
      String[] tokens = attributeA.split(":");

      if (tokens.length == 2)
      {
        prefix = tokens[0];
        local = tokens[1];
      }else{
        prefix = null;
        local = tokens[0];
      }

      attributeValueA = domainObjectA.getAttributeValue(prefix, local);

      // This path is evaluated relative to the current A object. Only the first B it finds is
      // compared, and an A with no B adds nothing.
      nodesFromAToB = dts.find(domainObjectA, compiledDtsPathFromAToB).getEnumerator();

      if (nodesFromAToB.hasNext())
      {
        domainObjectB = (IXbrlDomain) nodesFromAToB.next();

        tokens = attributeB.split(":");

        if (tokens.length == 2)
        {
          prefix = tokens[0];
          local = tokens[1];
        }else{
          prefix = null;
          local = tokens[0];
        }

        attributeValueB = domainObjectB.getAttributeValue(prefix, local);

        // Values are compared as exact strings, so "1.0" and "1" differ.
        boolean result = (attributeValueA.equals(attributeValueB));

        if (shouldAdd(result, args.shouldNegateResults()))
        {
          arrOutput.add(domainObjectB);
        }
      }
    }

    return ResetableIterator.getIterator(arrOutput);
  }

}
