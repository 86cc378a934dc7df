/*
 * Generic contract for inserting, updating, removing and reading records by long id.
 */
package reminder_database.dao;

public interface DAO<T> {
	public long insert(T t);

	public void update(T t);

	public void remove(long id);

	public T get(long id);

	public T[] getAll();
}
