package caldatro.xbrl.validation.src;

import java.io.Serializable;

import caldatro.xbrl.common.pooling.src.AbstractObjectPool;
import caldatro.xbrl.common.utility.src.TimeSpan;

/**
 * Pool of PatternJob objects. Both constructors apply the same collection interval and turn
 * auto-return off, so either size choice behaves alike apart from the maximum size.
 */
public class PatternPool 
	extends AbstractObjectPool
	implements Serializable
{
	// A Pattern Pool requires a specific Garbage Collection and Auto-Return value
	private final int c_garbageCollectionInterval = 120000;

	//===============================================================================================
	// PatternPool Overloads
	//===============================================================================================
	
	public PatternPool()
	{		
		// The interval constant goes in as the last TimeSpan field, with all others zero.
		setGarbageCollectionInterval ( new TimeSpan ( 0, 0, 0, 0, c_garbageCollectionInterval ) );
		this.setAutoReturnObjects ( false );
	}

	public PatternPool ( int maxSize )
	{
		// Allow this class to be created to a specific size
		super ( maxSize );

		setGarbageCollectionInterval ( new TimeSpan ( 0, 0, 0, 0, c_garbageCollectionInterval ) );
		this.setAutoReturnObjects ( false );
	}

	//===============================================================================================
	// AbstractObjectPool Overloads
	//===============================================================================================

	@Override
	protected Object createObject( long iid )
	{
		return new PatternJob( iid );
	}

	@Override
	protected boolean isAvailable( Object obj )
	{
		// An object that is not a PatternJob fails this cast. A null entry never counts as
		// available, and neither does a running job.
		PatternJob pattern = (PatternJob) obj;

		// verify null
		if( pattern != null )
		{
			// a job is available only while it is not running
			return ( pattern.isRunning() == true ) ? false: true;
		}
		else
		{
			return false;
		}
	}

	@Override
	protected void disposeObject( Object obj )
	{
		// Disposing stops the job first; null entries are skipped rather than failing.
		PatternJob job = (PatternJob) obj;
		if( job != null )
		{
			job.stop();
		}
	}
}
