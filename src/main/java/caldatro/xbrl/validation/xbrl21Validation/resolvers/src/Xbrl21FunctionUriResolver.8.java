package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.domain.xbrl21Domain.src.Xbrl21DomainHelper;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

// Resolves XBRL 2.1 function URIs for datatypes, concepts and facts.
public class Xbrl21FunctionUriResolver extends AbstractFunctionUriResolver implements IClassInfo, ISimpleProgressNotify, Serializable 
{
   /**
    * Only the keys, used as datatype URIs, are read. Values are never used.
    */
   private HashMap 	m_numericTable 		= new HashMap () ;

   private HashMap 	m_nonNumericTable 	= new HashMap () ;

    /**
     * Goes forward from a concept along ConceptSpecifiesDatatype to its datatype. Being static, it
     * is built once and shared by all instances.
     */
    private static DTSPath	c_conceptDatatypeDtsPath	=
		new DTSPath("/+'relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype'/+'domain://caldatro.com/Xbrl/Taxonomy#Datatype'");

 
 
        /**
         * Without negation this returns, for each XML id that occurs exactly once, the object
         * carrying it. With negation it returns every object whose id was already seen, so the
         * first holder of an id is never included. For ids A, B, A, A: plain mode gives the B
         * object, and negated mode gives the second and third A objects. Null elements and objects
         * with a null or empty id are skipped in both modes.
         */
        protected Iterator domainObjectHasUniqueID ( IFunctionUriResolverArgs args ) throws ValidationException
	{
		ArrayList		arrOutput			= new ArrayList				() ;
		String[]				inputArgs			= args.getArgs ()						;
		String[]		arrInputArgs			= { inputArgs.length + "", "0" };
		String[]		arrArgGetName			= { args.getName ()			};
		String					id				= null						;			
		HashMap			cntMap				= null						;
		// Holds the first object seen for each id; that is the one returned when its count stays
		// at 1.
		HashMap			domainObjectMap		= null						;	
		int				cnt					= 0							;				

		if (inputArgs == null) 
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;			

		// This function takes no arguments. The message parameters are the supplied count and the
		// expected count of zero.
		if (inputArgs.length != 0)
			throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

		IDTS				dts					= args.getDTS			()		;
		if (dts == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;			

		Iterator						inputSet			= args.getInputSet	() 				;
		if (inputSet == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName );		

		Object 	domainObject			= null 			;				
		
		cntMap = new HashMap			() 				;	
		domainObjectMap = new HashMap	()				; 
		Utility.resetIterator ( inputSet )				;

		while (inputSet.hasNext())
		{
           	domainObject = inputSet.next() ;
            	if (domainObject == null)
            	{
                	continue ;
            	}
            
           	// Every non-null input element must be an IXbrlDomain, or this cast throws.
           	id	= ((IXbrlDomain)domainObject).getXmlId () ;
            	if (id != null && !id.equals("") )
            	{
                	boolean inMap = cntMap.containsKey(id)	;
                	if (inMap == false)
                	{
                    	cntMap.put(id, new Integer (1));
                    	domainObjectMap.put( id, domainObject ) ;
                	}else
                	{
                	    	// In negated mode the counts are never incremented, so cntMap is only
                	    	// meaningful for the non-negated pass below.
                	    	if (args.shouldNegateResults ()) 				
								arrOutput.add(domainObject) ;  
						else
						{
                		    	// Counts are stored as Integer and read back through toString.
                		    	cnt	=  Integer.parseInt(cntMap.get(id).toString () );
                    			cnt++ ;
                   	 			cntMap.put(id, new Integer (cnt));
						}
                	}
            	}
        	}    		

		// Without negation, keep only the objects whose id occurs once
		if (!args.shouldNegateResults ())
		{
       		Iterator entryIterator = cntMap.entrySet ().iterator () ;
	
			Object entryobj = null ;
       		while(entryIterator.hasNext())
       		{			
				entryobj = entryIterator.next () ;
          		// Output order follows HashMap iteration, not input order.
          		if (Integer.parseInt(((Map.Entry)entryobj).getValue().toString ()) == 1)
            			arrOutput.add(domainObjectMap.get(((Map.Entry)entryobj).getKey().toString())) ;
			}	
		}

		return ResetableIterator.getIterator ( arrOutput ) ;
	}

        /**
         * The domain objects become keys with null values, so the map acts as a set. Equal objects
         * collapse into one entry, and any element that is not an IXbrlDomain throws on the cast.
         */
        protected HashMap createDictionary ( Iterator iterator )
        {
                Object                  obj          		= null ;
				HashMap 				dictionary		    = new HashMap () ;
                while (iterator.hasNext())
                {
					obj = iterator.next ();
												
                    dictionary.put( ((IXbrlDomain)obj), null )   ;
                }
                return (dictionary)                              ;
        }

        /**
         * Replaces the caller's arguments with the single fixed argument "xbrli:datatype" before
         * delegating. The args object is changed in place and must be a FunctionUriResolverArgs,
         * or the cast throws.
         */
        protected Iterator isXbrlDataType ( IFunctionUriResolverArgs args ) throws CoreException
        {
			if (args ==  null)
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

			args.getArgs () ;
    		((FunctionUriResolverArgs)args).setArgs ( new String [] {"xbrli:datatype" } )  ;   	
            return (isCorrectDatatype(args)) ;     
        }

	/**
	 * Unions the concepts derived from every datatype URI key of m_numericTable. Map values are
	 * ignored.
	 */
	protected Iterator getNumericConcepts ( IFunctionUriResolverArgs args ) throws CoreException
	{
	        if (args == null)
                                    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

			IDTS dts = args.getDTS ()								;
			Iterator itr = null ; 
			Object item = null ;
			IDTSResultSet	resultSet = null 						;    /* No prior union */
           	
			itr = m_numericTable.entrySet().iterator() ;

			Map.Entry entry = null ;
			String datatypeUri = null ;		

			while(itr.hasNext())
            {
				item = itr.next () ;
				entry = ((Map.Entry)item)  ;
				datatypeUri = (String)entry.getKey () ;

				if (resultSet != null)
					resultSet = resultSet.union ( ( this.conceptsDerivedFromDatatype ( datatypeUri, dts ) ) ) ;
				else
					resultSet = this.conceptsDerivedFromDatatype ( datatypeUri, dts ) ;
			}
                
		return (resultSet.getEnumerator ()) ;            
		
 	}   


	/**
	 * Unions the concepts derived from every datatype URI key of m_nonNumericTable. Map values are
	 * ignored.
	 */
	protected Iterator getNonNumericConcepts ( IFunctionUriResolverArgs args ) throws CoreException
	{
		if (args == null)
					throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()									;
		Iterator itr = null  										; 
		Object item = null 						  					;
		IDTSResultSet	resultSet = null 						    ;    /* No prior union */
        
		itr = m_nonNumericTable.entrySet().iterator ()                ;

		Map.Entry entry =  null 									;
		String datatypeUri  = null 									;	

		while (itr.hasNext())
		{
			item = itr.next () ;
			entry = ((Map.Entry)item) ;
			datatypeUri = ((String)entry.getKey ()) ;	
			if (resultSet != null)
				resultSet = resultSet.union (this.conceptsDerivedFromDatatype(datatypeUri, dts)) ;
			else
				resultSet = this.conceptsDerivedFromDatatype(datatypeUri, dts) 		 ;
		}
		return (resultSet.getEnumerator ()) ;       
	}  

	/**
	 * Facts are collected across all numeric datatypes. Each fact is kept once, using a linear
	 * contains check, so the cost grows with the square of the fact count. Null facts are skipped.
	 * Unlike most methods here, this returns a plain list iterator.
	 */
	protected Iterator getNumericFacts ( IFunctionUriResolverArgs args) throws CoreException 
	{
		if (args == null)
                        throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()									;
		Iterator itr = null 								  		; 
		Object item = null 						  					;
		ArrayList	numericFactList	= new ArrayList ()			 	;   
		Object numericFact = null ;

        itr = m_numericTable.entrySet().iterator ()                	;

		Map.Entry entry	= null 										;
		String datatypeUri = null									;  

		while (itr.hasNext()) 
		{
			item = itr.next () 										;
			entry = ((Map.Entry)item) 								;
			datatypeUri = (String)entry.getKey() 					;

			Iterator numericFacts = ((Iterator)this.factsDerivedFromDatatype ( datatypeUri, dts )) ;

			Utility.resetIterator ( numericFacts ) ;

           	while ( numericFacts.hasNext() )
           	{
               				numericFact = numericFacts.next () ;

               				if (numericFact == null)
                   						continue ;

               				if (false == numericFactList.contains ((IXbrlDomain)numericFact))
			   				   numericFactList.add ( (IXbrlDomain)numericFact ) ;
           	} 		
		}    

		return (numericFactList.iterator()) ;

	}



	/**
	 * Mirrors getNumericFacts over m_nonNumericTable, with the same duplicate removal and null
	 * skipping.
	 */
	protected Iterator getNonNumericFacts ( IFunctionUriResolverArgs args) throws CoreException 
	{
		if (args == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()									;
		Iterator itr = null 										; 
		Object item = null 											;
		ArrayList	nonNumericFactList	= new ArrayList ()			 	;   
		Object nonNumericFact = null ;

        itr = m_nonNumericTable.entrySet ().iterator ()             ;

		Map.Entry entry = null 									    ;
		String datatypeUri = null   								;

		while (itr.hasNext()) 
		{
			item = itr.next () 									 	;
			entry = ((Map.Entry)item) 								;
			datatypeUri = (String)entry.getKey() 			 		;	
			Iterator nonNumericFacts = ((Iterator)this.factsDerivedFromDatatype ( datatypeUri, dts ) )									;
			Utility.resetIterator ( nonNumericFacts )								    ;
           	while ( nonNumericFacts.hasNext() )
           	{
               				nonNumericFact =  nonNumericFacts.next () 									;
               				if (nonNumericFact == null)
                   				continue 																;
               				
							if (!nonNumericFactList.contains((IXbrlDomain) nonNumericFact))
			   				nonNumericFactList.add ( (IXbrlDomain)nonNumericFact )		  ;
           	} 		

        } 

		return (nonNumericFactList.iterator()) ;

	}

	/**
	 * Same pattern as isXbrlDataType, with "xbrli:numeric". The caller's args are overwritten.
	 */
	protected Iterator isNumeric ( IFunctionUriResolverArgs args ) throws CoreException
	{
		 if (args == null)
			 	throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;
                
		 args.getArgs () ;
		 ((FunctionUriResolverArgs)args).setArgs ( new String [] {"xbrli:numeric" } )  ;   	
		 return ((Iterator)isCorrectDatatype(args)) ;
	}


	/**
	 * Same pattern as isXbrlDataType, with "xbrli:nonnumeric". The caller's args are overwritten.
	 */
	protected Iterator isNonNumeric ( IFunctionUriResolverArgs args) throws CoreException
	{
		if (args == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;
                
		args.getArgs () 																;
		((FunctionUriResolverArgs)args).setArgs ( new String [] {"xbrli:nonnumeric" } ) ;   	
		return ((Iterator)isCorrectDatatype(args)) 										;    
	}

 

	/**
	 * Concepts and facts are tested through the datatype they point to, while datatypes are tested
	 * directly. The object added to the output is always the original input object, never its
	 * datatype.
	 */
	protected Iterator	derivesFrom	( IFunctionUriResolverArgs args ) throws CoreException 
	{
		String[]					inputArgs			= args.getArgs ()						;
		String[]					arrInputArgs		= { inputArgs.length + "", "0" }		;
		String[]					arrArgGetName		= { args.getName ()			}			;
		IXbrlDomain 				domainObject		= null 			  						;
		IXbrlDomain 				saveDomainObject	= null 			  						;
		
		if (args == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		Iterator inputSet = args.getInputSet () 	  											;

		if (inputSet == null)
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InputSetNotDefined", arrArgGetName ) ;		

		IDTS			dts =  args.getDTS ()													;
		if (dts == null)
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;			

		if (inputArgs == null) 
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;			

		if (inputArgs.length != 1)
			throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

		String uri = inputArgs [0] ;	
		ArrayList arrOutput = new  ArrayList ();
		Utility.resetIterator ( inputSet )		 ;

		while (inputSet.hasNext())
		{
	    		domainObject = (IXbrlDomain)inputSet.next ()	;
			domainObject.getClassificationUri()				;

			// Kept because domainObject is overwritten with the looked-up datatype below.
			saveDomainObject = domainObject					;

			// Concepts and facts are checked through their datatype
			if ((isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Concept")) ==  true)
				domainObject = (IXbrlDomain)dts.findSingle (domainObject, c_conceptDatatypeDtsPath) ;
            		else if ((isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Instance#Fact")) == true)
              		domainObject = (IXbrlDomain)dts.findSingle (domainObject, c_factDatatypeDtsPath) ;

	    		// Only objects that end up at a datatype are tested. The rest are dropped whatever
	    		// the negation flag says, so negating does not return them either.
	    		if ( (isClassifiedBy (domainObject, "domain://caldatro.com/Xbrl/Taxonomy#Datatype")) == false )
	    			continue ;

	    		boolean result = (boolean)(Xbrl21DomainHelper.isDataTypeCorrect ( dts, domainObject, uri )) ;

	    		// The negation flag decides whether a match or a non-match is kept.
	    		boolean shouldAdd = shouldAdd ( result, args.shouldNegateResults () ) ;    
		    
	    		if (shouldAdd)
					arrOutput.add (saveDomainObject) ;
		}   

		return (ResetableIterator.getIterator ( arrOutput ))  ;


	}

	/**
	 * Negation is applied at concept level: the result is the facts of every concept not derived
	 * from the datatype. Facts are appended per concept without a duplicate check.
	 */
	protected Iterator factsDerivedFrom ( IFunctionUriResolverArgs args ) throws CoreException 
	{
	      if (args == null)
			          throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		    IDTS dts = args.getDTS () 	;	
			String[]  inputArgs			= args.getArgs 	()					;
			String[]  arrInputArgs		= {inputArgs.length + "", "0"} 		;
			String[]  arrArgGetName		= { args.getName() 	} 		     	;

		    if (dts == null)
			    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

			if (inputArgs == null) 
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

			
			if (inputArgs.length != 1)
				throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

			String datatypeUri 			= inputArgs [0]		;
			ArrayList	arrOutput 		= new ArrayList () 	;
			IDTSResultSet concepts		= null				;

			if (args.shouldNegateResults ())
                concepts = this.conceptsNotDerivedFromDatatype ( datatypeUri, dts ) ;
            else
                concepts = this.conceptsDerivedFromDatatype ( datatypeUri, dts ) ;

            // A null concept set yields an empty iterator, not null.
            if (concepts != null)
			{
				Iterator conceptsEnum = concepts.getEnumerator ()			 			 ;
				Utility.resetIterator ( conceptsEnum ) 							         ;
				Object factObj 		= null 									         ;

				Object conceptDO	= null 									         ;
				IDTSResultSet facts	= null 									         ;

				while (conceptsEnum.hasNext())
				{
					conceptDO = (IXbrlDomain)conceptsEnum.next () 							 ;
	    			facts = this.factsImplementingConcept ( (IXbrlDomain)conceptDO, dts )	 ;
	    			if (facts != null)
					{
	        			Iterator factsEnum = facts.getEnumerator ()						 ;
	        			Utility.resetIterator ( factsEnum )							 	 ;
	        			while (factsEnum.hasNext())
	        			{
		    				factObj = (IXbrlDomain)factsEnum.next () 					 ;
		        			arrOutput.add ((IXbrlDomain)factObj) 						 ;
	        			}
	    			}
				}		
		}	   

		return (ResetableIterator.getIterator (arrOutput)) ;

          }

	/**
	 * Negation swaps in the complement set of concepts. A null set yields an empty iterator.
	 */
	protected Iterator conceptsDerivedFrom ( IFunctionUriResolverArgs args  ) throws CoreException
	{
				if (args == null)
			          throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		    IDTS dts                        = args.getDTS ()                    ;
			String[] inputArgs				= args.getArgs ()					;
			String[] arrInputArgs			= { inputArgs.length + "", "0" }	;
			String[] arrArgGetName			= {args.getName () } ;

			if (dts == null)
			    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

			if (inputArgs == null) 
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

			if (inputArgs.length != 1)
				throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

			String datatypeUri = inputArgs [0] 				;		
			ArrayList arrOutput = new  ArrayList ()			;
			IDTSResultSet concepts = null 					;
			
			if (args.shouldNegateResults ())	
				concepts = this.conceptsNotDerivedFromDatatype ( datatypeUri, dts ) ;
			else
				concepts = this.conceptsDerivedFromDatatype ( datatypeUri, dts )  ;

			if (concepts != null)
			{
				Iterator conceptsEnum = concepts.getEnumerator () ;
				Utility.resetIterator ( conceptsEnum ) ;
				Object conceptDO = null 					;

				while (conceptsEnum.hasNext())
				{
					 conceptDO = (IXbrlDomain)conceptsEnum.next () 	;
					 arrOutput.add (conceptDO) ;
				}
			}			

			return (ResetableIterator.getIterator (arrOutput)) ;


	}

    	
	/**
	 * Returns null rather than an empty set when the URI or DTS is null, when the datatype is
	 * unknown, or when no descendants are returned. Callers must check for null. The descendant
	 * lookup here passes true, whereas datatypeDescendants(args) passes false.
	 */
	protected IDTSResultSet conceptsDerivedFromDatatype ( String datatypeUri, IDTS dts  ) throws CoreException 
	{
		IDTSResultSet	resultSet 			= null               ;	
		if ( null == datatypeUri || null == dts ) 
			return resultSet ;	
		
      	IXbrlDomain datatypeDO = Xbrl21DomainHelper.datatypeDO ( datatypeUri, dts ) ;
		if (datatypeDO != null)
		{
        	Iterator datatypes = Xbrl21DomainHelper.datatypeDescendants ( datatypeDO, dts, true ) ;
        	if (datatypes != null)
        	{
	  			Utility.resetIterator ( datatypes )			;           	
            	String currentDatatypeUri = null			;
            	while (datatypes.hasNext())	
            	{
                 	currentDatatypeUri = datatypes.next ().toString () ;

                 	// Walks ConceptSpecifiesDatatype with '-' from the datatype back to concepts,
                 	// the reverse of the '+' step in c_conceptDatatypeDtsPath. The URI is placed
                 	// between single quotes exactly as received.
                 	String queryTemplate =  "/'" + currentDatatypeUri + "'/-'" + "relationship://caldatro.com/Xbrl/Taxonomy/Relationship#ConceptSpecifiesDatatype" + 
                                             "'/'" + "domain://caldatro.com/Xbrl/Taxonomy#Concept" + "'" ;
                 			
					DTSPath queryDtsPath =  new DTSPath(queryTemplate) ;
                 
		      		IDTSResultSet concepts = dts.find ( queryDtsPath ) ; 
                 	// The first query result seeds the set and later ones are unioned in, so a
                 	// concept reached through several descendant datatypes is combined by the
                 	// result set's union.
                 	if (resultSet != null)
                     	 				resultSet = resultSet.union ( concepts ) ;
                 	else
                     	 				resultSet = concepts ;    	
	 			}
		}   

		}

		return (resultSet) 		;

    }


	/**
	 * Returns an empty iterator when no concepts are found. Facts are appended per concept with no
	 * duplicate check.
	 */
	protected Iterator factsDerivedFromDatatype (String datatypeUri, IDTS dts) throws CoreException 
	{
		ArrayList arrOutput		= new ArrayList  ()				;
		IDTSResultSet concepts		= this.conceptsDerivedFromDatatype(datatypeUri, dts)		;
		if (concepts != null)
		{
			Iterator conceptsEnum = concepts.getEnumerator ()		   ;
			Utility.resetIterator ( conceptsEnum )								   ;
			Object factObj = null 		    ;
			Object conceptDO = null 		;
			IDTSResultSet facts = null 		;

			while (conceptsEnum.hasNext())
			{
	    		conceptDO = (IXbrlDomain)conceptsEnum.next ()	;

	    		facts = this.factsImplementingConcept ( (IXbrlDomain)conceptDO, dts ) ;
	    		if (facts != null)
	    		{
	        		Iterator factsEnum = facts.getEnumerator ()          ;
		   		Utility.resetIterator ( factsEnum )										;
		   		while (factsEnum.hasNext())
		   		{
		       			factObj = (IXbrlDomain)factsEnum.next () ;

		       			arrOutput.add((IXbrlDomain) factObj) ;
		   		}
	    		}
	 		}
		}
		return (ResetableIterator.getIterator(arrOutput)) ; 
	}


	/**
	 * Facts of every concept outside the datatype's derivation tree. Returns an empty iterator
	 * when the complement is null.
	 */
	protected Iterator factsNotDerivedFromDatatype(String datatypeUri, IDTS dts) throws CoreException
	{
		ArrayList arrOutput		= new ArrayList  ()				;
        IDTSResultSet concepts		= this.conceptsNotDerivedFromDatatype(datatypeUri, dts)		;
		if (concepts != null)
		{
			Iterator conceptsEnum = concepts.getEnumerator ()		   ;
			Utility.resetIterator ( conceptsEnum )								   ;
			Object factObj = null 		    ;
			Object conceptDO = null 		;
			IDTSResultSet facts = null 		;

			while (conceptsEnum.hasNext())
			{
	    			conceptDO = (IXbrlDomain)conceptsEnum.next () ;
	    			facts = this.factsImplementingConcept ( (IXbrlDomain)conceptDO, dts ) ;
	    			if (facts != null)
	    			{
	        				Iterator factsEnum = facts.getEnumerator () ;
						Utility.resetIterator ( factsEnum ) ;
						while (factsEnum.hasNext())
		   				{
		       				factObj = (IXbrlDomain)factsEnum.next () ;
		       				arrOutput.add((IXbrlDomain)factObj) ;
		   				}
	    			}
	 			}
			}
			return (ResetableIterator.getIterator(arrOutput)) ; 
	}

	/**
	 * The complement is all concepts in the DTS minus those derived from the datatype. Returns
	 * null when dts is null.
	 */
	protected IDTSResultSet conceptsNotDerivedFromDatatype ( String datatypeUri, IDTS dts )  throws CoreException
	{
		IDTSResultSet	resultSet 			= null               ;	

		if (dts != null)
		{
			String queryTemplate = "/'domain://caldatro.com/Xbrl/Taxonomy#Concept'" ;
						
			DTSPath queryDtsPath = new DTSPath ( queryTemplate ) ;

			IDTSResultSet allConcepts = dts.find ( queryDtsPath ) ;

			resultSet = allConcepts.subtract(conceptsDerivedFromDatatype(datatypeUri, dts)) ;
		}	
		return (resultSet) ;
	}


	/**
	 * Follows ConceptDefinesFact forward from the concept to its facts. Returns null when the
	 * concept or the DTS is null.
	 */
	protected IDTSResultSet factsImplementingConcept ( IXbrlDomain conceptDO, IDTS dts ) throws CoreException
	{
		IDTSResultSet	resultSet 			= null               ;
		if ( (null == conceptDO) ||  (null == dts) ) 
			return resultSet ;	

       
        	String queryTemplate =  "/+'relationship://caldatro.com/Xbrl/Instance/Relationship#ConceptDefinesFact'/'domain://caldatro.com/Xbrl/Instance#Fact'" ;
                 
		DTSPath queryDtsPath =  new DTSPath(queryTemplate) ;
                 
		resultSet = dts.find ( conceptDO, queryDtsPath) ;

		return resultSet ;
	}

	/**
	 * The complement is all facts in the DTS minus the facts defined by this concept. Returns null
	 * when dts is null.
	 */
	protected IDTSResultSet factsNotImplementingConcept ( IXbrlDomain conceptDO, IDTS dts )  throws CoreException
	{
        	IDTSResultSet	resultSet 			= null               ;	

		if (dts != null)
		{
			String queryTemplate = "/'domain://caldatro.com/Xbrl/Instance#Fact'" ;
						
			DTSPath queryDtsPath = new DTSPath ( queryTemplate ) ;

			IDTSResultSet allFacts = dts.find ( queryDtsPath ) ;

			resultSet = allFacts.subtract ( factsImplementingConcept ( conceptDO, dts )) ;
		}
		return (resultSet) ;
	}


	/**
	 * Returns null, not an empty iterator, when the datatype URI does not resolve. Exactly one
	 * argument, the datatype URI, is required.
	 */
	protected Iterator datatypeDescendants (IFunctionUriResolverArgs args) throws CoreException 
	{
		if (args == null) 
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		IDTS dts = args.getDTS ()								   ;	
		String[] inputArgs		 	= args.getArgs ()			   ;
		String[] arrInputArgs 		= { inputArgs.length + "", "0" };
		String[] arrArgGetName    	= { args.getName ()	}			   ;
		String 	datatypeUri     	= null  					   ;
                
		if (dts == null)
			throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

		if (inputArgs == null) 
		    throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

		if (inputArgs.length != 1)
		    throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

		datatypeUri = inputArgs [0] 				 	   ;

		IXbrlDomain  datatypeDO = Xbrl21DomainHelper.datatypeDO ( datatypeUri, dts ) ;

		if (datatypeDO != null)
		{
			return (Xbrl21DomainHelper.datatypeDescendants (datatypeDO, dts, false)) ;     
		}
		return null ;
	}

        /**
         * Returns null, not an empty iterator, when the datatype URI does not resolve. Exactly one
         * argument, the datatype URI, is required.
         */
        protected Iterator datatypeAncestors (IFunctionUriResolverArgs args ) throws CoreException
        {
			if (args == null) 
				throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#NullParameter" ) ;

		    IDTS dts             			= args.getDTS ()				   ; 

            String[] inputArgs = args.getArgs ()						   ;
	   		String[] arrInputArgs       	= { inputArgs.length + "", "0" }   ;
	    	String[] arrArgGetName 			= { args.getName ()	}			   ;
            String datatypeUri 				= null  					   ;
           	                
            if (dts == null)
	        	throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#DtsNotDefined", arrArgGetName ) ;

            if (inputArgs == null) 
		   		throw new ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidQueryString" ) ;

            if (inputArgs.length != 1)
				throw new  ValidationException ( "memo://caldatro.com/Xbrl/Validation#InvalidNumberOfArgs", arrInputArgs ) ;

            datatypeUri = inputArgs [0] 				 	   ;

            IXbrlDomain  datatypeDO = Xbrl21DomainHelper.datatypeDO ( datatypeUri, dts ) ;

			if ( datatypeDO != null)
				return (Xbrl21DomainHelper.datatypeAncestors (datatypeDO, dts, false)) ;
		
            return null 										  ;	
        }

}
