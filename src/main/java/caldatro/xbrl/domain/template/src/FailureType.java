/*
 * Failure handling as one untyped list of instructions, whose entries are the CreateMemo and
 * CreateDomainObject elements declared here.
 */
package caldatro.xbrl.domain.template.src;

import java.util.List;

import javax.xml.bind.Element;

public interface FailureType {
    static public interface CreateDomainObject extends Element, InstructionType {

    }

    static public interface CreateMemo extends Element, InstructionType{

    }
    List getCreateMemoOrCreateDomainObject();
}
