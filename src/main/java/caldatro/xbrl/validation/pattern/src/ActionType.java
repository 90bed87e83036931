package caldatro.xbrl.validation.pattern.src;

import java.util.List;

/**
 * Content interface for one action element of a pattern file. ObjectFactory binds it to
 * ActionTypeImpl. The failure property holds the actions to run when this action fails. The list
 * accessors return raw Lists, so their element types are not checked at compile time.
 * ValidationPatternSet casts each failure action entry to ActionType, and any other entry throws
 * ClassCastException.
 */
public interface ActionType 
{

	/**
	 * Gets the value of the failure property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link FailureType }
	 *     
	 */
	FailureType getFailure();

	/**
	 * Sets the value of the failure property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link FailureType }
	 *     
	 */
	void setFailure(FailureType value);

	/**
	 * Gets the value of the selector property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the selector property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getSelector().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SelectorType }
	 * 
	 * 
	 */
	List getSelector();

	/**
	 * Gets the value of the indexByValueObject property.
	 * 
	 */
	boolean isIndexByValueObject();

	/**
	 * Sets the value of the indexByValueObject property.
	 * 
	 */
	void setIndexByValueObject(boolean value);

	/**
	 * Gets the value of the dtsQueryPredicate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DtsQueryPredicateType }
	 *     
	 */
	DtsQueryPredicateType getDtsQueryPredicate();

	/**
	 * Sets the value of the dtsQueryPredicate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link DtsQueryPredicateType }
	 *     
	 */
	void setDtsQueryPredicate(DtsQueryPredicateType value);

	/**
	 * Gets the value of the complexSelector property.
	 * 
	 */
	List getComplexSelector();

	/**
	 * Gets the value of the method property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getMethod();

	/**
	 * Sets the value of the method property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setMethod(String value);

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getName();

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setName(String value);

	/**
	 * Gets the value of the uri property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getUri();

	/**
	 * Sets the value of the uri property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setUri(String value);

	/**
	 * Gets the value of the saveDO property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	String getSaveDO();

	/**
	 * Sets the value of the saveDO property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	void setSaveDO(String value);


	/**
	 * Query predicate attached to an action. It is a recursion flag plus a live, ordered list of
	 * QueryPartType entries. ObjectFactory binds it to the nested class
	 * ActionTypeImpl.DtsQueryPredicateTypeImpl, so renaming either type means changing both the
	 * map entry and the create method.
	 */
	interface DtsQueryPredicateType 
	{


		/**
		 * Gets the value of the dtsRecursion property.
		 * 
		 */
		boolean isDtsRecursion();

		/**
		 * Sets the value of the dtsRecursion property.
		 * 
		 */
		void setDtsRecursion(boolean value);

		/**
		 * Gets the value of the queryPart property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the queryPart property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * <pre>
		 *    getQueryPart().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link QueryPartType }
		 * 
		 * 
		 */
		List getQueryPart();


		/**
		 * One part of a query predicate: a value string paired with the method that applies to it.
		 * It is registered as DtsQueryPredicateTypeImpl.QueryPartTypeImpl, two levels deep.
		 */
		interface QueryPartType 
		{


			/**
			 * Gets the value of the value property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			String getValue();

			/**
			 * Sets the value of the value property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			void setValue(String value);

			/**
			 * Gets the value of the method property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			String getMethod();

			/**
			 * Sets the value of the method property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			void setMethod(String value);

		}

	}

}
