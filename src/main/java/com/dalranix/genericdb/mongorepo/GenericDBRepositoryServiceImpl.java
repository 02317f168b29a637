/*
 * Implements the repository-style operations by passing each call straight to the Spring Data
 * MongoRepository that a subclass supplies through the constructor.
 */
package com.dalranix.genericdb.mongorepo;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public abstract class GenericDBRepositoryServiceImpl<T,S> implements GenericDBRepositoryService<T,S> {
	
	protected MongoRepository<T,S> mongoRepository;

	public GenericDBRepositoryServiceImpl(MongoRepository<T, S> mongoRepository) {
		this.mongoRepository = mongoRepository;
	}
	
	@Override
	public T save(T entity) {
		return mongoRepository.save(entity);
	}

	@Override
	public T getById(S id) {
		// Returns null rather than an empty Optional when no document has this id.
		return mongoRepository.findById(id).orElse(null);
	}

	@Override
	public List<T> getList() {
		return mongoRepository.findAll();
	}

	@Override
	public void update(T entity) {
		// Uses save, so an entity with no matching stored id is inserted rather than rejected.
		mongoRepository.save(entity);
	}

	@Override
	public void delete(T entity) {
		mongoRepository.delete(entity);
	}

	@Override
	public void deleteById(S id) {
		mongoRepository.deleteById(id);
	}

}
