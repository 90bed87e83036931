package caldatro.xbrl.domain.query.queryRegistry.src;

import java.util.List;

/**
 * Java content class for Query element declaration.
 * 
 * <p>The following schema fragment specifies the expected content contained within this java content object. 
 * <p>
 * <pre>
 * &lt;element name="Query" type="{}Query"/>
 * </pre>
 * 
 */
public interface QueryType {


    /**
     * Gets the value of the query property.
     * 
     */
    String getQuery();

    /**
     * Sets the value of the query property.
     * 
     */
    void setQuery(String value);

    /**
     * Gets the value of the parameters property.
     * 
     * <p>The getter method returns null, if the underlying property is not present.
     * <p>The value returned may be null.
     * 
     * <p>
     * Therefore any modification you made to the returned object
     * will be reflected inside the JAXB object.
     * 
     * 
     * @return
     *     possible object is
     *     {@link QueryType.ParametersType }
     *     
     */
    ParametersType getParameters();

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryType.ParametersType }
     *     
     */
    void setParameters(ParametersType value);

    /**
     * Gets the value of the queryUri property.
     * 
     */
    String getQueryUri();

    /**
     * Sets the value of the queryUri property.
     * 
     */
    void setQueryUri(String value);

    /**
     * Gets the value of the queryString property.
     * 
     */
    String getQueryString();

    /**
     * Sets the value of the queryString property.
     * 
     */
    void setQueryString(String value);

    /**
     * Gets the value of the implementationUri property.
     * 
     */
    String getImplementationUri();

    /**
     * Sets the value of the implementationUri property.
     * 
     */
    void setImplementationUri(String value);

    /**
     * Java content class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this java content object. 
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{}ParametersType">
     *       &lt;sequence>
     *         &lt;element ref="{}Parameter" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    interface ParametersType {


        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link QueryType.ParametersType.ParameterType }
         * 
         * 
         */
        List getParameter();


        /**
         * Java content class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this java content object. 
         * <p>
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{}ParameterType">
         *       &lt;attribute name="type">
         *         &lt;simpleType>
         *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
         *             &lt;enumeration value="String"/>
         *             &lt;enumeration value="Boolean"/>
         *             &lt;enumeration value="Integer"/>
         *             &lt;enumeration value="Long"/>
         *             &lt;enumeration value="Float"/>
         *             &lt;enumeration value="Double"/>
         *             &lt;enumeration value="Date"/>
         *             &lt;enumeration value="Time"/>
         *             &lt;enumeration value="DateTime"/>
         *           &lt;/restriction>
         *         &lt;/simpleType>
         *       &lt;/attribute>
         *       &lt;attribute name="pos" type="{http://www.w3.org/2001/XMLSchema}integer" />
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        interface ParameterType {


            /**
             * Gets the value of the type property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            String getType();

            /**
             * Sets the value of the type property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            void setType(String value);

            /**
             * Gets the value of the pos property.
             * 
             * 
             */
            String getPos();

            /**
             * Sets the value of the pos property.
             * 
             * 
             */
            void setPos(String value);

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
            public void setName(String value);

        }

    }

}
