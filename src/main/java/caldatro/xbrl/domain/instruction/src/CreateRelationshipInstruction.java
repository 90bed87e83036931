/*
 * Creates a relationship between the dictionary's "From" and "To" entries after the base
 * invokables have run. When "schemaDO" resolves to a schema DO, a value object is built for it and
 * passed to the location's factory. When no schema DO is found, the relationship is created from
 * the instruction URI alone. Either way the relationship is attached to the working DO's DTS node.
 * Its template may then write a restricted attribute on one end that refers to the other end.
 * Finally the relationship is saved under the save name and returned.
 */
package caldatro.xbrl.domain.instruction.src;

import java.util.HashMap;

import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDomainObjectFactory;
import caldatro.xbrl.common.src.IIndexable;
import caldatro.xbrl.common.src.IRelationshipTemplate;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.domain.relationship.src.FlyweightRelationship;
import caldatro.xbrl.domain.relationship.src.SimpleLinkRelationship;
import caldatro.xbrl.domain.src.AbstractXbrlDomain;
import caldatro.xbrl.vofactory.src.VOFactoryImpl;

public class CreateRelationshipInstruction 
  extends AbstractInstruction
  {
	public CreateRelationshipInstruction()
	{
	}
	  
	/**
   	 * Creates a relationship between the "From" and "To" objects of the dictionary.
   	 * @param dts
   	 * @param workingDO
   	 * @param dict
   	 */
  	public Object invoke(IDTS dts, IXbrlDomain workingDO, HashMap dict) throws Exception
  	{
      	super.invoke(dts, workingDO, dict);
  		IXbrlDomain domainObject = null;
    	IDTSNode workingDODtsNode = workingDO.getDTSNode();
  		String[] uriList = null;
  		String uri = null;
      	if (workingDODtsNode != null && workingDODtsNode.getLocationHandle() != null)
  		{
            IDomainObjectFactory doFactory = workingDODtsNode.getLocationHandle().getLocationControl().getDomainObjectFactory();
    		IXbrlDomain schemaDO = null;
    		// A domain object is used directly and a string is looked up in the DTS. Any other
    		// type leaves schemaDO null, which selects the URI-only path below.
    		Object schemaRef = dict.get("schemaDO");
   			if (schemaRef instanceof IXbrlDomain)
    			schemaDO =(IXbrlDomain) schemaRef;
    		else if (schemaRef instanceof String)
    		{
    			uri = (String)schemaRef;
    			uriList = uri.split("#");
    			String query = null;
    			// Unlike the domain object instruction, a string with no '#' is also queried as
    			// written. Example: "a" and "a#b" are queried unchanged, while "a#b#c" is queried
    			// as "a#b" and keeps "a#b#c" as its VO URI.
    			if (uriList.length <= 2) //Element Case
    				query = new StringBuilder("/'").append(schemaRef).append("'").toString(); //Schema  + Frag(#xbrli) URI
    			else //create element child with new namespace
    			{
    				String effectiveUri = uri.substring(0, uri.indexOf("#") + 1) + uriList[1];
    				query = new StringBuilder("/'").append(effectiveUri).append("'").toString(); //Attribute URI
    			}
              	if (query != null)
            		schemaDO = (IXbrlDomain)dts.findSingle(query);
    		}

      		// When the schema DO exists but its node lacks a location handle, nothing is created
      		// and null is returned.
      		if (schemaDO != null)
      		{
      			IDTSNode schemaDODtsNode = schemaDO.getDTSNode();
      			if (schemaDODtsNode != null && schemaDODtsNode.getLocationHandle() != null)
      			{
    				String newVOUri = "";
    				if (uriList != null && uriList.length > 2)
    					newVOUri = uri;
    				else
    					newVOUri = schemaDO.getFullName();
    				String newVOValue = null;
    				// A non-String "value" entry throws ClassCastException here; a missing key
    				// passes null.
    				if (dict.containsKey("value"))
    					newVOValue = (String)dict.get("value");
               Object vo = VOFactoryImpl.getInstance().createObject(
              schemaDODtsNode.getGrammar(dts),
                workingDO,
                newVOUri, 
                newVOValue, 
                workingDODtsNode.getLocationHandle(), 
                  schemaDODtsNode.getLocationHandle());
    				// "From" and "To" are cast to IIndexable for the factory and later to
    				// IXbrlDomain for the attribute step, so both casts must hold for non-null
    				// entries.
    				domainObject = doFactory.createRelationship(super.getInstructionDOUri(), vo, (IIndexable)dict.get("From"), (IIndexable)dict.get("To"));
    				// Attach failures are passed on, so the relationship is not returned or saved.
    				domainObject.setDTSNode(workingDODtsNode);
    				// The relationship gets its node before it is added, and the VO mapping is
    				// registered only after the add succeeds.
    				workingDODtsNode.add(dts,domainObject);
                // On this path the VO-to-DO mapping is registered only on the location handle, not
                // on the DTS.
                if (vo != null)
                  workingDODtsNode.getLocationHandle().mapVOToDO(vo,domainObject);
			  
    		    	// Only these two relationship types expose a template; for any other type the
    		    	// attribute step is skipped.
    		    	IRelationshipTemplate t = null;
    		    	if (domainObject instanceof SimpleLinkRelationship)
          			t = (IRelationshipTemplate)((SimpleLinkRelationship)domainObject).getTemplate();
          		else if (domainObject instanceof FlyweightRelationship)
          			t = (IRelationshipTemplate)((FlyweightRelationship)domainObject).getTemplate();
    		        	if (t != null)
          		{
          			String fromRestrictedAttributeFullName = t.getFromRestrictedAttributeFullName();
          			String fromRestrictedAttributeResolution = t.getFromRestrictedAttributeResolution();
          			String toRestrictedAttributeFullName = t.getToRestrictedAttributeFullName();
          			String toRestrictedAttributeResolution = t.getToRestrictedAttributeResolution();
           			IXbrlDomain fromDO = (IXbrlDomain)dict.get("From");
           			IXbrlDomain toDO = (IXbrlDomain)dict.get("To");
          			String attributeValue = null;
          			// The from side takes precedence: the to side is considered only when the from
          			// resolution or from attribute name is null. Nothing is written unless both
          			// ends are present.
          			if (fromRestrictedAttributeResolution != null && fromRestrictedAttributeFullName != null)
          			{
          				if (toDO != null && fromDO != null)
              				{
          					// Example: with resolution "QName", a to-end in a namespace that the
          					// working DO maps to prefix "p" and with local name "Cash" gives
          					// "p:Cash". "XmlID" uses the to-end's id attribute, and any other
          					// resolution writes null.
          					if (fromRestrictedAttributeResolution.equals("XmlID"))
          						attributeValue = toDO.getAttributeValue(null, "id");
          					else if (fromRestrictedAttributeResolution.equals("QName"))
          						attributeValue = workingDO.getPrefixForNamespace(toDO.getNamespaceUri()) + ":" + toDO.getLocalName();
          					((AbstractXbrlDomain)fromDO).setRestrictedAttributeValue(null, fromRestrictedAttributeFullName, attributeValue);
          				}
          			}
          			else if (toRestrictedAttributeResolution != null && toRestrictedAttributeFullName != null)
          			{
          				if (toDO != null && fromDO != null)
             				{
          					// Mirrors the from case: the value is taken from the from-end and
          					// written onto the to-end.
          					if (toRestrictedAttributeResolution.equals("XmlID"))
          						attributeValue = fromDO.getAttributeValue(null, "id");
          					else if (toRestrictedAttributeResolution.equals("QName"))
              					attributeValue = workingDO.getPrefixForNamespace(fromDO.getNamespaceUri()) + ":" + fromDO.getLocalName();
          					((AbstractXbrlDomain)toDO).setRestrictedAttributeValue(null, toRestrictedAttributeFullName, attributeValue);
          				}
          			}
          		}
				
          		String instructionSaveDOName = this.getSaveDOName();
          		if (dict != null && instructionSaveDOName != null && instructionSaveDOName.length() > 0)
    				{
      					// Any earlier entry under the save name is replaced by the relationship.
      					if (dict.containsKey(instructionSaveDOName))
      						dict.remove(instructionSaveDOName);
  				
      					dict.put(instructionSaveDOName, domainObject);
      				}
    			}
    		}
   			else //Create original with URI
    		{
    			// Here too attach failures propagate to the caller.
    			domainObject = doFactory.createRelationship(super.getInstructionDOUri(), null, (IIndexable)dict.get("From"), (IIndexable)dict.get("To"));
    			// This path has no value object, so no VO-to-DO mapping is registered after
    			// attaching.
    			try 
    			{
		 				domainObject.setDTSNode(workingDODtsNode);
		 				workingDODtsNode.add(dts,domainObject);
                		}
    			catch(Exception ex)
    			{
	    				throw ex;
    			}
			  
	    	    		IRelationshipTemplate t = null;
	    	    		if (domainObject instanceof SimpleLinkRelationship)
	      				t = (IRelationshipTemplate)((SimpleLinkRelationship)domainObject).getTemplate();
	      			else if (domainObject instanceof FlyweightRelationship)
	      				t = (IRelationshipTemplate)((FlyweightRelationship)domainObject).getTemplate();
    	    	    		// Same restricted-attribute rules as on the schema path: the from side
    	    	    		// takes precedence, both ends must be present, and only "XmlID" and
    	    	    		// "QName" produce a value.
    	    	    		if (t != null)
	      			{
	      				String fromRestrictedAttributeFullName = t.getFromRestrictedAttributeFullName();
	      				String fromRestrictedAttributeResolution = t.getFromRestrictedAttributeResolution();
	      				String toRestrictedAttributeFullName = t.getToRestrictedAttributeFullName();
	      				String toRestrictedAttributeResolution = t.getToRestrictedAttributeResolution();
	      				IXbrlDomain fromDO = (IXbrlDomain)dict.get("From");
	      				IXbrlDomain toDO = (IXbrlDomain)dict.get("To");
	      				String attributeValue = null;
	      				if (fromRestrictedAttributeResolution != null && fromRestrictedAttributeFullName != null)
	      				{
	      					if (toDO != null && fromDO != null)
	      					{
	      						// With "XmlID", a to-end whose id attribute is missing yields
	      						// whatever getAttributeValue returns, which is then written onto
	      						// the from-end.
	      						if (fromRestrictedAttributeResolution.equals("XmlID"))
	      							attributeValue = toDO.getAttributeValue(null, "id");
	      						else if (fromRestrictedAttributeResolution.equals("QName"))
	      							attributeValue = workingDO.getPrefixForNamespace(toDO.getNamespaceUri()) + ":" + toDO.getLocalName();
	      						((AbstractXbrlDomain)fromDO).setRestrictedAttributeValue(null, fromRestrictedAttributeFullName, attributeValue);
	      					}
	      				}
	      				else if (toRestrictedAttributeResolution != null && toRestrictedAttributeFullName != null)
	      				{
	      					if (toDO != null && fromDO != null)
	      					{
	      						if (toRestrictedAttributeResolution.equals("XmlID"))
	      							attributeValue = fromDO.getAttributeValue(null, "id");
	      						else if (toRestrictedAttributeResolution.equals("QName"))
	    	      					attributeValue = workingDO.getPrefixForNamespace(fromDO.getNamespaceUri()) + ":" + fromDO.getLocalName();
	      						((AbstractXbrlDomain)toDO).setRestrictedAttributeValue(null, toRestrictedAttributeFullName, attributeValue);
	      					}
	      				}
	      			}
				
	      			String instructionSaveDOName = this.getSaveDOName();
	      			// The relationship replaces any earlier entry under the save name.
	      			if (dict != null && instructionSaveDOName != null && instructionSaveDOName.length() > 0)
	    				{
	  	    				if (dict.containsKey(instructionSaveDOName))
	      						dict.remove(instructionSaveDOName);
	  				
		      				dict.put(instructionSaveDOName, domainObject);
		      			}
	    		}
      	}
      	// Null when the working DO's node has no location handle, or when a found schema DO's node
      	// has none.
      	return domainObject;
  	}
  }
