package pt.nos.sportingtv.utils.cache;

/**
 * Like ICache but keyed by a tag, so several values can be stored side by side.
 */
public interface ICacheTag<T> {

	/**
	 * Return true if cache contains a value, other return false
	 * @return boolean
	 */
	boolean exists(String tag);

	/**
	 * Return cache data
	 * @return T
	 */
	T get(String tag);

	/**
	 * Store a data in the cache
	 * @param data to be store
	 */
	void put(String tag,T data);

	/**
	 * remove data before stored
	 */
	void remove(String tag);

}
