package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.compiler.src.ITokenizerData;
import caldatro.xbrl.common.compiler.src.ITokenizerDataNode;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPublisher;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xQuery.saxon.src.SaxonContextXQueryProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonXslTransformer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.validation.src.IValidation;
import caldatro.xbrl.validation.src.IValidator;
import caldatro.xbrl.validation.src.ValidationState;
import caldatro.xbrl.validation.src.ValidatorEngine;

public class DTSPathEvalEngine implements ISimpleProgressNotify,IPublisher
{

    private HashMap m_xpathMap = new HashMap();
    private HashMap m_prefixMap = new HashMap();
    private HashMap m_functions;
    private ArrayList m_methods;

    private HashMap m_parameterMap;
    private HashMap m_propertyMap;
    private HashMap m_vars = new HashMap();
    private IDTS m_dts;
    private IMemoRegistry m_discreteMemoRegistry;
    private ArrayList m_sortedTemplate;
    private ArrayList m_memos;

    private boolean m_FRTA;
    private boolean m_overrideScriptFRTA;
    private PerfData m_perf;

    protected void handleTransform(String command) throws FormatterException,SaxonXmlException,Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        String transformFile = CommonUtilities.getFullPath(args[0]);
        String outputFile = CommonUtilities.getFullPath(args[1]);

        ILocationHandle inputLH = m_dts.getEntryNode().getLocationHandle();
        ILocationHandle outputLH = createLocationHandle(outputFile);
        long cookie = m_discreteMemoRegistry.attach(this);

        String factory = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
        IContextXPathProcessor xpathProcessor = createProcessor(transformFile,factory);
        if(xpathProcessor == null)
        {
            write("Failed to transform: Unable to create XPath processor");
            write("");
            return;
        }

        ((SaxonXslTransformer)xpathProcessor).attach(this);
        Date d1 = new Date();

        write(new StringBuilder("Start transforming ").
        		append(inputLH.getPhysicalUri()).
        		append(" at ").
        		append(d1.toString()).toString());

        String context = m_dts.getUniqueId();
        xpathProcessor.process(inputLH,outputLH,transformFile,m_parameterMap,m_propertyMap,context);
        ((SaxonXslTransformer)xpathProcessor).detach(cookie);
        m_discreteMemoRegistry.detach(cookie);
        Date d2 = new Date();

        write(new StringBuilder("Finish transforming ").
        		append(inputLH.getPhysicalUri()).
        		append(" at ").
        		append(d2.toString()).toString());
        write(new StringBuilder("Duration: ").
        		append(d2.getTime() - d1.getTime()).toString());

        m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
        write(new StringBuilder("memo count: ").append(m_memos.size()).toString());
        write("");
    }
    protected ILocationHandle createLocationHandle(String physicalUri)
    {
        // handle type: 2 for instances, 1 for schemas, -1 otherwise
        int type = -1;
        if(physicalUri.indexOf(".xml") != -1 || physicalUri.indexOf(".xbrl") != -1)
        {
            type = 2;
        }
        else if(physicalUri.indexOf(".xsd") != -1)
        {
            type = 1;
        }

        return LocationHandleFactory.createNewLocationHandle(null, physicalUri, type);
    }
    protected IContextXPathProcessor createProcessor(String transformFile,String factoryLogicalUri)
    {
        IContextXPathProcessor xpathProcessor = null;

        if(transformFile.endsWith(".xsl"))
        {
            xpathProcessor = new SaxonContextXslTransformer(factoryLogicalUri);
        }
        else if(transformFile.endsWith(".xq"))
        {
            xpathProcessor = new SaxonContextXQueryProcessor(factoryLogicalUri);
        }

        return xpathProcessor;
    }
    protected void handleClearParameters(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_parameterMap.clear();
        write("Cleared parameter map");
    }
    protected void handleAddParameter(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String name = args[0];
        String value = args[1];

        if(name == null || value == null)
        {
            write("Failed to add parameter");
        }
        else
        {
            m_parameterMap.put(name,value);
            write(new StringBuilder("Successfully mapped ").
            		append(name).append(" to ").
            		append(value).toString());
        }
    }
    protected void handleClearProperties(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_propertyMap.clear();
        write("Cleared property map");
    }
    protected void handleAddProperty(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String name = args[0];
        String value = args[1];

        if(name == null || value == null)
        {
            write("Failed to add property");
        }
        else
        {
            m_propertyMap.put(name,value);
            write(new StringBuilder("Successfully mapped ").append(name).append(" to ").append(value).toString());
        }
    }

    protected void handleClearPrefixMap(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_prefixMap.clear();
        write("Cleared prefix map");
    }
    protected void handleMapPrefix(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String prefix = args[0];
        String ns = args[1];

        if(prefix == null || ns == null)
        {
            write("Failed to map prefix");
        }
        else
        {
            m_prefixMap.put(prefix,ns);
            write(new StringBuilder("Successfully mapped ").
            		append(prefix).
            		append(" to ").
            		append(ns).toString());
        }
    }


    protected void HandleClearXPathMap(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        m_xpathMap.clear();
        write("Cleared xpath variable map");
    }
    protected void handleMapXpathVar(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String name = args[0];
        String varName = args[1];
        Object var = getVariable(varName);

        if(name == null || var == null)
        {
            write("Failed to map Xpath variable");
        }
        else
        {
            m_xpathMap.put(name,var);
            write(new StringBuilder("Successfully mapped ").
            		append(name).
            		append(" to ").
            		append(var.toString()).toString());
        }
    }
    protected void handleTrace(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        boolean trace = ! Configuration.getInstance().getTraceFlag();
        Configuration.getInstance().setTraceFlag(trace);
        if(trace == true)
        {
            write("Trace enabled");
        }
        else
        {
            write("Trace disabled");
        }
        write("");
    }
    protected void handleShowDtses(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        if(m_dts == null)
        {
            write("There is not entry DTS");
            write("");
            return;
        }
        print(m_dts);

        IDTSResultSet dtses = m_dts.getAllDtsNodes();
        Iterator dtsesEnum = dtses.getEnumerator();

        Utility.resetIterator(dtsesEnum);
        while(dtsesEnum.hasNext())
        {
            print(dtsesEnum.next());
        }
    }

    protected void handleValidations(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        ValidationState validationState = ValidationState.getInstance();
        HashMap validations = validationState.getValidations();
        Iterator e = validations.entrySet().iterator();
        while(e.hasNext())
        {
            IValidation validation = (IValidation)((Map.Entry)e.next()).getValue();
            processValidations(validation);
        }

        setVariable(validations.entrySet());
    }
    protected void handleLoad(String command) throws Exception
    {
        String[] args = extractParameters(command);
        String file = "DTSPathEval.dat";
        if(args.length == 1)
        {
            file = args[0];
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try
        {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            m_vars = (HashMap)ois.readObject();
            write(new StringBuilder("Loaded variables from ").append(file).toString());
        }
        catch(ClassNotFoundException cnf)
        {
            write("Could not find the class to load.");
        }
        catch(FileNotFoundException fnf)
        {
            write(new StringBuilder(String.valueOf(file)).append(" not found").toString());
        }
        catch(IOException ex)
        {
        }
        finally
        {
            if(ois != null)
            {
                try
                {
                    ois.close();
                }
                catch(IOException ex)
                {
                }
            }
        }
        write("");
    }
    protected void handleSave(String command) throws Exception
    {
        String[] args = extractParameters(command);
        String file = "DTSPathEval.dat";
        if(args.length == 1)
        {
            file = args[0];
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try
        {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(m_vars);
        }
        catch(FileNotFoundException fnf)
        {
            write(new StringBuilder(String.valueOf(file)).append(" not found").toString());
        }
        catch(IOException ex)
        {
        }
        finally
        {
            if(oos != null)
            {
                try
                {
                    oos.close();
                }
                catch(IOException ex)
                {
                }
            }
        }
        write("");
    }
    protected void processValidations(IValidation validation) throws CoreException
    {
        print(validation);
        Iterator childrenValidations = validation.getChildren();
        if(childrenValidations == null)
        {
            return;
        }
        while(childrenValidations.hasNext())
        {
            IValidation childValidation = (IValidation)childrenValidations.next();
            processValidations(childValidation);
        }
    }
    protected void handleValidators(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String var = args[0];
        Object o = getVariable(var);
        if(o == null || o instanceof IValidation == false)
        {
            write("Invalid argument");
            write("");
            return;
        }

        IValidation validation = (IValidation)o;
        Iterator e = validation.getValidators();
        while(e.hasNext())
        {
            IValidator validator = (IValidator)e.next();
            processValidators(validator);
        }

        setVariable(e);
    }
    protected void processValidators(IValidator validator) throws CoreException
    {
        print(validator);
        Iterator childrenValidators = validator.getChildren();
        if(childrenValidators == null)
        {
            return;
        }
        while(childrenValidators.hasNext())
        {
            IValidator childValidator = (IValidator)childrenValidators.next();
            processValidators(childValidator);
        }
    }
    protected void handleValidationPatterns(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        String var = args[0];
        Object o = getVariable(var);
        if(o == null || o instanceof IValidator == false)
        {
            write("Invalid argument");
            write("");
            return;
        }

        IValidator validator = (IValidator)o;
        Iterator e = validator.getPatterns();
        while(e.hasNext())
        {
            ITokenizerDataNode rootNode = (ITokenizerDataNode)e.next();
            processValidationPattern(rootNode);
        }

        setVariable(e);
    }
    protected void processValidationPattern(ITokenizerDataNode rootNode) throws CoreException
    {
        ITokenizerData data = rootNode.getNodeData();
        String pattern = data.get();
        print(pattern);
    }

    protected void handleUris(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        Collections.sort(m_sortedTemplate);
        for(int i = 0; i < m_sortedTemplate.size(); i++)
        {
            String uri = (String)m_sortedTemplate.get(i);
            write(uri);
        }
        write("");
        setVariable(m_sortedTemplate);
    }
    protected void handleFunctions(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }

        Iterator e = m_functions.entrySet().iterator();
        ArrayList tempArray = new ArrayList();
        while(e.hasNext())
        {
            Object o = e.next();
            if(o instanceof Map.Entry)
            {
                Map.Entry de = (Map.Entry)o;
                Object key = de.getKey();
                if(key instanceof String)
                {
                    tempArray.add((String)key);
                }
            }
        }

        Collections.sort(tempArray);
        for(int i = 0; i< tempArray.size(); i++)
        {
            write((String)tempArray.get(i));
        }
        write("");
        setVariable(m_functions.entrySet());
    }
    protected void handleMethods(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        Iterator e = m_methods.iterator();
        while(e.hasNext())
        {
            String methodInfo = (String)e.next();
            write(methodInfo);
        }
        write("");

        setVariable(m_methods);
    }
    protected void handleCreateInstance(String command)
    {

    }
    protected void handleEcho(String command) throws Exception
    {
        String var = command;
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }
        write(new StringBuilder("Name: ").append(var).toString());
        if(o instanceof Collection)
        {
            Collection coll = (Collection)o;
            print(coll.iterator());
        }
        else if(o instanceof IDTSResultSet)
        {
            IDTSResultSet drs = (IDTSResultSet)o;
            print(drs.getEnumerator());
        }
        else if(o instanceof Iterator)
        {
            print((Iterator)o);
        }
        else if(o instanceof IIndexable)
        {
            print((IIndexable)o);
        }
        else if(o instanceof IDTS)
        {
            IDTS dts = (IDTS)o;
            ILocationHandle lh = dts.getEntryNode().getLocationHandle();
            write(new StringBuilder("Physical Uri: ").append(lh.getPhysicalUri()).toString());
            write(new StringBuilder("Logical Uri: ").append(lh.getLogicalUri()).toString());
            write(new StringBuilder("Object Count: ").append(countObjectsInDTS(dts)).toString());
        }
        else if(o instanceof PerfData )
        {
        	print((PerfData) o);
        }
        else
        {
            write(new StringBuilder("Value: ").append(o).toString());
        }
        write("");
    }
    protected void handleAttributes(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write("Invalid number of args");
            write("");
            return;
        }
        String var = args[0];
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }

        if(o instanceof IXbrlDomain == false)
        {
            write(new StringBuilder(String.valueOf(var)).append(" is not a domain Object").toString());
            write("");
            return;
        }

        IXbrlDomain domainObject = (IXbrlDomain)o;
        Iterator itr = domainObject.getAttributes();

        if(itr == null)
        {
            write("Found 0 attributes");
            return;
        }

        write(new StringBuilder("Count: ").append(Utility.getEnumerationCount(itr)).toString());
        itr = domainObject.getAttributes();
        while(itr.hasNext())
        {
            Map.Entry de = (Map.Entry)itr.next();
            String name = (String)de.getKey();
            String val = (String)de.getValue();
            write(new StringBuilder("Name: ").append(name).toString());
            write(new StringBuilder("Value: ").append(val).toString());
            write("");
        }
        write("");
    }
    protected void handleValidate(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
        	write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }

        String var = args[0];
        Object o = getVariable(var);
        if(o == null || o instanceof IDTS == false)
        {
            write("Invalid argument: ",new String[]{var});
            write("");
            return;
        }

        ValidatorEngine engine = new ValidatorEngine();
        long cookie = 0;
        cookie = m_discreteMemoRegistry.attach(this);
        engine.setMemoRegistry(m_discreteMemoRegistry);
        if(m_overrideScriptFRTA)
        {
            if(m_FRTA)
            {
                engine.enableValidator("Frta");
            }
            else
            {
                engine.disableValidator("Frta");
            }
        }

        IDTS dts = (IDTS)o;

        m_perf.start();
        write(new StringBuilder("Validation Started:   ").
            append(CommonUtilities.getDateTimeNow()).toString());
        engine.validate(dts);
        write(new StringBuilder("Validation Complete:  ").
                append(CommonUtilities.getDateTimeNow()).toString());
        m_perf.finish();
        write(m_perf.toString());
        m_discreteMemoRegistry.detach(cookie);

        if(m_memos.size() > 0) m_vars.put("memos",Utility.duplicateEnumerator(m_memos.iterator()));
        write(new StringBuilder("memo count: ").append(m_memos.size()).toString());
        write("");
    }
    protected void handleResolve(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 2)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }
        String logicalUri = args[0];
        String physicalUri = args[1];

        Configuration config = Configuration.getInstance();
        HashMap logicalUriMap = config.getSchemaLocationDictionary();
        logicalUriMap.put(logicalUri.toLowerCase(),physicalUri.toLowerCase());

        write(new StringBuilder("Successfully mapped\n\t").
        		append(logicalUri).append("\n\t\tto\n\t").
        		append(physicalUri).toString());
        write("");
    }
    protected void handleResolutions(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 0)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }

        Configuration config = Configuration.getInstance();
        HashMap logicalUriMap = config.getLogicalUriDictionary();
        Iterator logicalUriMapEnum = logicalUriMap.entrySet().iterator();

        while(logicalUriMapEnum.hasNext())
        {
            Map.Entry de = (Map.Entry)logicalUriMapEnum.next();
            String logicalUri = (String)de.getKey();
            String physicalUri = (String)de.getValue();
            write(new StringBuilder("\n\t").append(logicalUri).append("\n\t\tresolves to\n\t").append(physicalUri).toString());
        }
        if(Utility.getEnumerationCount(logicalUriMapEnum) == 0)
        {
            System.out.println("No resolutions found");
        }
        write("");
    }
    protected void handleClose(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }
        String var = args[0];
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }
        IDTS dts = (IDTS)o;
        dts.close();

        // set to null if closing entry dts
        if(m_dts ==  dts)
        {
            m_dts = null;
        }
        // remove if closing derived dts
        if(m_vars.containsValue(dts))
        {
            Iterator vars = m_vars.entrySet().iterator();
            while(vars.hasNext())
            {
                Map.Entry nextEntry = (Map.Entry)vars.next();
                String nextKey = (String)nextEntry.getKey();
                Object nextVar = getVariable(nextKey);
                if(nextVar == dts)
                {
                    m_vars.remove(nextKey);
                    vars = m_vars.entrySet().iterator();
                    continue;
                }
            }
            return;
        }
    }
    protected int countObjectsInDTS(IDTS dts) throws CoreException
    {
        IDTSResultSet dset = dts.find(new ParsedQuery("*"));
        if(dset == null)
        {
            return 0;
        }
        return dset.getCount();
    }

    protected void handleActiveDTS(String command) throws Exception
    {
        String[] args = extractParameters(command);
        if(args.length != 1)
        {
            write(new StringBuilder("Invalid args: ").append(command).toString());
            write("");
            return;
        }
        String var = args[0];
        Object o = getVariable(var);
        if(o == null)
        {
            write(new StringBuilder(String.valueOf(var)).append(" not found").toString());
            write("");
            return;
        }

        m_dts = (IDTS)o;
        setVariable(m_dts);
        m_vars.put("dts",m_dts);
    }
}
