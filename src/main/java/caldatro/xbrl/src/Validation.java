/*
 * Serializable holder whose public array field lists ValidatorType entries, null until assigned.
 */
package caldatro.xbrl.src;

import java.io.Serializable;

public class Validation implements Serializable
{
    public ValidatorType[] Validator;
}
