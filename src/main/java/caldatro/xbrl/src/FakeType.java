package caldatro.xbrl.src;

/**
 * FakeType has a single string property, fake, and is registered in ObjectFactory like the other
 * types.
 */
public interface FakeType  
{

    // -- public string getFake ()  ...

    /**
     * Bean getter method for bean property fake.
     * @return The value of the requested property.
     */
    java.lang.String getFake();

    // -- public void setFake ( string )  ...

    /**
     * Bean setter method for bean property fake.
     * @param fake The new value for the property.
     */
    void setFake(java.lang.String fake);

}
