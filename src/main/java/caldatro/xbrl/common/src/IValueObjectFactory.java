package caldatro.xbrl.common.src;

/**
 * an object implementing the ValueObjectFactory interface is used
 * to create all value objects when reading from storage, or when
 * inserting new items.
 */
public interface IValueObjectFactory
{
	Object createFact(String referenceId, IDTS dts, ILocationHandle lh);
}
