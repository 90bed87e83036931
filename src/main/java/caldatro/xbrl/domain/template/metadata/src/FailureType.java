/*
 * Describes a failure outcome as one raw list, with element variants joining Element and
 * InstructionType.
 */
package caldatro.xbrl.domain.template.metadata.src;

import java.util.List;

import javax.xml.bind.Element;

public interface FailureType {

    public List getCreateMemoOrCreateDomainObject();

    public interface CreateDomainObject extends Element, InstructionType {


    }

    public interface CreateMemo extends Element, InstructionType {


    }

}
