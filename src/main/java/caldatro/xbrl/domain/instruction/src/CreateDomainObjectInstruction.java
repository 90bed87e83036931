/*
 * Builds a new domain object under the working DO's DTS node after the base invokables have run.
 * It resolves a schema DO from the dictionary's "schemaDO" entry and asks the VO factory for a
 * value object. That object is built from the schema grammar, the shared instance grammar and an
 * optional "value" entry. The location's domain object factory wraps it, the result is attached to
 * the node, and the VO-to-DO mapping is registered on both the location handle and the DTS. The
 * new DO is saved under the save name and returned, and null is returned when any lookup along the
 * way yields nothing.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

public class CreateDomainObjectInstruction 
  extends AbstractInstruction
  {
    /**
     * Static, so once it is set, every instance of this class reuses the same instance grammar.
     */
    private static Object instanceDOGrammar = null;
    
	public CreateDomainObjectInstruction()
	{
	}
	  
	/**
   	 * Creates a new domain object under the working DO's DTS node.
   	 * @param dts
   	 * @param workingDO
   	 * @param dict
	 * @throws Exception 
   	 */
  	public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict) throws Exception
  	{

  		IXbrlDomain newDO = null;
    	
      	super.invoke(dts, workingDO, dict);
  		IDTSNode workingDODtsNode = workingDO.getDTSNode();
  		String[] uriList = null;
  		String uri = null;
  		if (workingDODtsNode != null && workingDODtsNode.getLocationHandle() != null)
  		{
            IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
    		IXbrlDomain schemaDO = null;
    		// The entry may already be a domain object or a URI string. Any other type, or a
    		// missing entry, leaves schemaDO null, and nothing is created.
    		Object schemaRef = dict.get("schemaDO");
   			if (schemaRef instanceof IXbrlDomain)
    			schemaDO =(IXbrlDomain) schemaRef;
    		else if (schemaRef instanceof String)
    		{
    			uri = (String)schemaRef;
    			uriList = uri.split("#");
    			String query = null;
    			// Example: "a#b" splits into two parts and is queried as written, while "a#b#c" is
    			// queried as "a#b". A string with no '#' gives one part, so no query runs and
    			// nothing is created.
    			if (uriList.length == 2) //Element Case
    				query = new StringBuilder("/'").append(schemaRef).append("'").toString(); //Schema  + Frag(#xbrli) URI
    			else if (uriList.length > 2) //create element child with new namespace
    			{
    				String effectiveUri = uri.substring(0, uri.indexOf("#") + 1) + uriList[1];
    				query = new StringBuilder("/'").append(effectiveUri).append("'").toString(); //Attribute URI
    			}
              	if (query != null)
            		schemaDO = (IXbrlDomain)dts.findSingle(query);
    		}
    		
      		if (schemaDO != null)
      		{
      			IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
      			if (schemaDODtsNode != null && schemaDODtsNode.getLocationHandle() != null)
      			{
    				String newVOUri = "";
     				// Only the three-or-more-part form keeps the full given string as the VO URI;
     				// otherwise the schema DO's full name is used.
     				if (uriList != null && uriList.length > 2)
    					newVOUri = uri;
    				else
    					newVOUri = schemaDO.getFullName();
    				String newVOValue = null;
    				// The "value" entry is read only when the key exists. Otherwise null is
    				// passed, and a non-String value throws ClassCastException at the cast.
    				if (dict.containsKey("value"))
    					newVOValue = (String)dict.get("value");
      				// The lookup runs only on the first call that reaches this point; later calls
      				// reuse the stored grammar.
      				if (instanceDOGrammar == null && workingDO != null)
      					instanceDOGrammar = ((IXbrlDomain)dts.findSingle("/'&http://www.xbrl.org/2003/instance#xbrl'")).getDTSNode().getGrammar(dts);
      				Object vo = VOFactoryImpl.getInstance().createObject(
      				  schemaDODtsNode.getGrammar(dts),
                  instanceDOGrammar,
      				  workingDO,
                  newVOUri, 
                  newVOValue, 
                  workingDODtsNode.getLocationHandle(), 
                  schemaDODtsNode.getLocationHandle());
                newDO = doFactory.createDomainObject(this.getInstructionDOUri(), vo);
          				// Failures while attaching are printed and rethrown, so newDO is not
          				// returned or saved.
          				try 
          				{
      					// The DO is given its node before it is added to it, and both VO mappings
      					// are registered only after the add has succeeded.
      					newDO.setDTSNode(workingDODtsNode);
                workingDODtsNode.add(dts,newDO);
                workingDODtsNode.getLocationHandle().mapVOToDO(vo,newDO);
                dts.mapVOToDO(vo,newDO);
      				}
                  catch(Exception ex)
                  {
                    ex.printStackTrace();
                    throw ex;
                  }
      				String instructionSaveDOName = this.getSaveDOName();
      				if (dict != null && instructionSaveDOName != null && instructionSaveDOName.length() > 0)
    				{
      					// Any earlier entry under the save name is replaced by the new DO.
      					if (dict.containsKey(instructionSaveDOName))
      						dict.remove(instructionSaveDOName);
      					dict.put(instructionSaveDOName, newDO);
      				}
      			}
      		}
      	}
      	// Null unless both DTS nodes had location handles and a schema DO was found.
      	return newDO;
  	}
  }
