package pt.nos.sportingtv.utils.cache;

/**
 * Single-slot cache; implementations decide where the value lives and how null means absence.
 */
public interface ICache<T> {

	/**
	 * <p> Return true if cache contains a value, otherwise return false </p>
	 *
	 * @return boolean which indicate if cache exist
	 */
	boolean exists();

	/**
	 * <p> Return cache data </p>
	 *
	 * @return cache data, if it's null represent that a cache isn't contains
	 */
	T get();

	/**
	 * <p> Store a data into a cache </p>
	 *
	 * @param data to be store
	 */
	void put(T data);

	/**
	 * <p> Remove a data that is into a cache </p>
	 */
	void remove();

}
