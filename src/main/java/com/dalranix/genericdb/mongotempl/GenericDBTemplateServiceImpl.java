/*
 * Runs CRUD operations through MongoTemplate, using the stored entity class to pick the collection
 * and map results. getById, update and deleteById all find documents through queryById, which
 * matches _id against an ObjectId built from the id.
 */
package com.dalranix.genericdb.mongotempl;

import java.util.List;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public abstract class GenericDBTemplateServiceImpl<T,S> implements GenericDBTemplateService<T,S> {
	
	protected MongoTemplate mongoTemplate;
	/**
	 * Passed in because T is erased at runtime, and findAll, findOne and updateFirst need the
	 * class.
	 */
	protected Class<T> genericClass;

	@Autowired
	public GenericDBTemplateServiceImpl(Class<T> genericClass, MongoTemplate mongoTemplate) {
		this.genericClass = genericClass;
		this.mongoTemplate = mongoTemplate;
	}

	public List<T> getList() {
		return mongoTemplate.findAll(genericClass);
	}

	public T getById(S id) {
		return mongoTemplate.findOne(queryById(id), genericClass);
	}

	public void update(T entity, S id) {
		Document document = new Document();
		mongoTemplate.getConverter().write(entity, document);
		// Every converted field is set.
		Update update = Update.fromDocument(new Document("$set", document));
		// Does nothing if no document matches the id.
		mongoTemplate.updateFirst(queryById(id), update, genericClass);
	}
	
	public T save(T entity) {
		return mongoTemplate.save(entity);
	}
	
	public void delete(T entity) {
		mongoTemplate.remove(entity);
	}
	
	public void deleteById(S id) {
		// An unknown id is ignored rather than raising an error.
		T entity = getById(id);
		if (entity != null)
			mongoTemplate.remove(entity);
	}

	private Query queryById(S id) {
		// id.toString() must be a 24-character hex string, or the ObjectId constructor throws
		// IllegalArgumentException.
		return new Query().addCriteria(Criteria.where("_id").is(new ObjectId(id.toString())));
	}

}
