package fr.telnezo.ics.nomadserver.common;

/**
 * <pre>
 * interface ListIterator
 * {
 * 	boolean hasNext();
 * 	ListItem next();
 * 	void releaseIterator();
 * };
 * </pre>
 */
public interface ListIteratorOperations
{

	/**
	 * <pre>
	 * void releaseIterator();
	 * </pre>
	 */
	public void releaseIterator();


	/**
	 * <pre>
	 * boolean hasNext();
	 * </pre>
	 */
	public boolean hasNext();


	/**
	 * <pre>
	 * ListItem next();
	 * </pre>
	 */
	public ListItem next();

} // interface ListIteratorOperations
