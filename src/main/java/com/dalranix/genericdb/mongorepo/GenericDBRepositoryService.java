/*
 * Declares create, read, list, update and delete operations for entities of type T identified by
 * S.
 */
package com.dalranix.genericdb.mongorepo;

import java.util.List;

public interface GenericDBRepositoryService<T,S> {
	public T save(T entity);
	public T getById(S id);
	public List<T> getList();
	public void update(T entity);
	public void delete(T entity);
	public void deleteById(S id);
}
