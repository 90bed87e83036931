package caldatro.xbrl.common.src;

/**
 * Defines an enumeration type for DTS Discovery Stage
 */
public class DiscoveryStage {

	/** The NewNode stage. */
	public static DiscoveryStage NewNode = new DiscoveryStage( 0 );

	/** The DiscoveringNode stage. */
	public static DiscoveryStage DiscoveringNode = new DiscoveryStage( 1 );

	/** The DiscoveredNode stage. */
	public static DiscoveryStage DiscoveredNode =new DiscoveryStage( 2 );

	/** The InitialLoadingNode stage. */
	public static  DiscoveryStage InitialLoadingNode = new DiscoveryStage( 3 ) ;

	/** The InitialLoadedNode stage. */
	public static DiscoveryStage InitialLoadedNode =new DiscoveryStage( 4 );

	/** The FinalLoadingNode stage. */
	public static DiscoveryStage FinalLoadingNode = new DiscoveryStage( 5 );

	/** The FinalLoadedNode stage. */
	public static DiscoveryStage FinalLoadedNode = new DiscoveryStage( 6 );

	/** The NotDiscoverableNode stage. */
	public static DiscoveryStage NotDiscoverableNode = new DiscoveryStage( 7 );

	/** The NotLoadable stage. */
	public static DiscoveryStage NotLoadable = new DiscoveryStage( 8 );

	/** The Corrupt stage. */
	public static DiscoveryStage Corrupt = new DiscoveryStage( 9);

	/** The CorruptedFromDeadLock stage. */
	public static DiscoveryStage CorruptedFromDeadLock = new DiscoveryStage( 10);

	
	/** The m_value. */
	private int m_value;
	
	/**
	 * Convert to string.
	 *
	 * @return the string
	 */
	public String toString() {
		
		String ret = "";
		// The only instances are the eleven constants above, with values 0 to 10, so the empty
		// default is not returned for them.
		switch (m_value) {
		
		case 0: ret = "New Node"; break;
		case 1: ret = "Discovering Node"; break;
		case 2: ret = "Discovered Node"; break;
		case 3: ret = "Intial Loading Node"; break;
		case 4: ret = "Initial Loaded Node"; break;
		case 5: ret = "Final Loading Node"; break;
		case 6: ret = "Final Loaded Node"; break;
		case 7: ret = "Not Discoverable Node"; break;
		case 8: ret = "Not Loadable"; break;
		case 9: ret = "Corrupt"; break;
		case 10: ret = "Corrupt From Deadlock"; break;		

		
		} 
		
		return ret;
		
	}
	/**
	 * Instantiates a new discovery stage.
	 *
	 * @param val the val
	 */
	private DiscoveryStage(int val) {
		// No equals is defined, so stages compare by identity. Each value has exactly one
		// instance, which makes == the intended comparison.
		m_value = val;
	}

}
