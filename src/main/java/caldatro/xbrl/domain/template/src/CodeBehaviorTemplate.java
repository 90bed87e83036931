package caldatro.xbrl.domain.template.src;

import java.lang.reflect.Method;

public class CodeBehaviorTemplate extends AbstractBehaviorTemplate {
    /**
     * Type is used to search method by method name.
     */
    protected Class m_type;

    /**
     * Basic Constructor
     * @param type is used to search method by method name in this type.
     * @param name is the name of behavior template.
     * @param uri memo uri of this behavior template.
     */
    public CodeBehaviorTemplate(Class type, String name, String uri) {
        super(name, uri);
        m_type = type;
    }

    @Override
    public Object create(String uri) {
        Object method = null;
        Method[] methods = m_type.getMethods();
        try {
            for (int i=0; i < methods.length; i++) {
                // The name match ignores case and includes inherited public methods. With
                // overloads, which method is returned is not defined. The uri argument is not
                // used.
                if (methods[i].getName().equalsIgnoreCase(getName())) {
                    return methods[i];
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        }
        return method;
    }

}
