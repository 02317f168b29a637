/*
 * Defines a minimal Item entity and binds it to two generic service styles, one wrapping a Spring
 * Data repository and one wrapping MongoTemplate, then drives every service job in a small
 * program. Both services are built from the same MongoTemplate, so main can save through one and
 * read or delete through the other.
 */
package com.dalranix.genericdb.example;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

import com.dalranix.genericdb.mongorepo.GenericDBRepositoryServiceImpl;
import com.dalranix.genericdb.mongotempl.GenericDBTemplateServiceImpl;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

/** Runs each job of both services; the argument is a MongoDB connection string. */
public class Example {

	/**
	 * The tests read id from the object that save returns, so a save fills it in.
	 */
	public static class Item {
		public String id;
		public String name;

		/**
		 * This no-argument constructor lets the mapping layer create instances when it reads
		 * documents.
		 */
		public Item() {
		}

		public Item(String name) {
			this.name = name;
		}

		/**
		 * The tests' list assertions depend on this "id name" form.
		 */
		public String toString() {
			return id + " " + name;
		}
	}

	/**
	 * The repository factory generates the implementation at runtime from the Item and String type
	 * arguments.
	 */
	public interface ItemRepository extends MongoRepository<Item, String> {
	}

	public static class ItemRepositoryService extends GenericDBRepositoryServiceImpl<Item, String> {
		public ItemRepositoryService(MongoTemplate mongoTemplate) {
			super(new MongoRepositoryFactory(mongoTemplate).getRepository(ItemRepository.class));
		}
	}

	public static class ItemTemplateService extends GenericDBTemplateServiceImpl<Item, String> {
		public ItemTemplateService(MongoTemplate mongoTemplate) {
			// Passing Item.class supplies the runtime type that the generic parameter loses to
			// erasure.
			super(Item.class, mongoTemplate);
		}
	}

	public static void main(String[] args) {
		// Try-with-resources closes the client even if a step fails. If args[0] is missing, an
		// ArrayIndexOutOfBoundsException is thrown before any connection is made.
		try (MongoClient client = MongoClients.create(args[0])) {
			MongoTemplate mongoTemplate = new MongoTemplate(client, "genericdb");
			ItemRepositoryService repositoryService = new ItemRepositoryService(mongoTemplate);
			ItemTemplateService templateService = new ItemTemplateService(mongoTemplate);
			Item apple = repositoryService.save(new Item("apple"));
			Item pear = templateService.save(new Item("pear"));
			Item plum = repositoryService.save(new Item("plum"));
			Item fig = templateService.save(new Item("fig"));
			System.out.println("saved: " + apple + ", " + pear);
			apple.name = "green apple";
			repositoryService.update(apple);
			pear.name = "ripe pear";
			// Unlike the repository update, the template update takes the id as a separate
			// argument.
			templateService.update(pear, pear.id);
			System.out.println("by id: " + repositoryService.getById(apple.id) + ", " + templateService.getById(pear.id));
			System.out.println("list: " + repositoryService.getList() + ", " + templateService.getList());
			repositoryService.delete(apple);
			templateService.deleteById(pear.id);
			repositoryService.deleteById(plum.id);
			templateService.delete(fig);
			// Each of the four saved items has been deleted by one service or the other, so this
			// prints an empty list.
			System.out.println("after delete: " + repositoryService.getList());
		}
	}
}
