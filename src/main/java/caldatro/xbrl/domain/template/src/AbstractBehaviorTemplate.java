package caldatro.xbrl.domain.template.src;

import caldatro.xbrl.domain.method.src.NoSuchRegistryEntryException;

/**
 * Holds the name and URI shared by behavior templates. Subclasses decide in create what object the
 * URI yields.
 */
public abstract class AbstractBehaviorTemplate implements IBehaviorTemplate {
    /**
     * Name is a unique identifier of behavior template.
     */
    private String m_name;

    /**
     * URI that identifies either the location of behavior implementation or registry.
     */
    private String m_uri;

    /**
     * Basic constructor
     *
     * @param name is the unique name of behavior template.
     * @param uri identifies the location of behavior implementation or registry.
     */
    public AbstractBehaviorTemplate(String name, String uri) {
        m_name = name;
        m_uri = uri;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public String getUri() {
        return m_uri;
    }

    /**
     * createBehavior passes this template's own getUri() here, so uri is normally the URI given to
     * the constructor.
     */
    @Override
    public abstract Object create(String uri) throws NoSuchRegistryEntryException;
}
