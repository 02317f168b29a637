/*
 * Declares the same CRUD operations, except that update takes the target id apart from the entity.
 */
package com.dalranix.genericdb.mongotempl;

import java.util.List;

public interface GenericDBTemplateService<T,S> {
	public T save(T entity);
	public T getById(S id);
	public List<T> getList();
	public void update(T entity, S id);
	public void delete(T entity);
	public void deleteById(S id);
}
