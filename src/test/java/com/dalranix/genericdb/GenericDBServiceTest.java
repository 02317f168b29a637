/*
 * Exercises both generic services against an in-memory MongoDB server, checking save, lookup by
 * id, update, listing and deletion for each. One MongoTemplate and both services are built once
 * for the class. The item collection is dropped before every test, so each test starts empty and
 * list positions depend only on that test's saves. The services differ on a missing id: the
 * repository one returns null, while the template one throws.
 */
package com.dalranix.genericdb;

import static org.junit.Assert.*;

import org.bson.Document;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.data.mongodb.core.MongoTemplate;

import com.dalranix.genericdb.example.Example.Item;
import com.dalranix.genericdb.example.Example.ItemRepositoryService;
import com.dalranix.genericdb.example.Example.ItemTemplateService;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.InMemoryMongoServer;

public class GenericDBServiceTest {

	private static MongoTemplate mongoTemplate;
	private static ItemRepositoryService repositoryService;
	private static ItemTemplateService templateService;

	@BeforeClass
	public static void start() {
		// The server binds a local port and returns its connection string, so no external database
		// is needed.
		String connectionString = new InMemoryMongoServer().bindAndGetConnectionString();
		mongoTemplate = new MongoTemplate(MongoClients.create(connectionString), "test");
		repositoryService = new ItemRepositoryService(mongoTemplate);
		templateService = new ItemTemplateService(mongoTemplate);
	}

	@Before
	public void clear() {
		// Dropping by class targets the collection Spring Data maps Item to; without this, items
		// from earlier tests would shift the list indices the assertions use.
		mongoTemplate.dropCollection(Item.class);
	}

	@Test
	public void repositorySaveAndGetById() {
		Item apple = repositoryService.save(new Item("apple"));
		assertEquals("apple", repositoryService.getById(apple.id).name);
		assertNull(repositoryService.getById("none"));
	}

	@Test
	public void repositoryUpdateRewritesById() {
		Item apple = repositoryService.save(new Item("apple"));
		apple.name = "pear";
		repositoryService.update(apple);
		// Item.toString gives "id name", so a one-element list prints as "[<id> pear]", which also
		// shows that update replaced the document instead of adding a second one.
		assertEquals("[" + apple.id + " pear]", repositoryService.getList().toString());
	}

	@Test
	public void repositoryDeleteAndDeleteById() {
		Item apple = repositoryService.save(new Item("apple"));
		Item pear = repositoryService.save(new Item("pear"));
		repositoryService.delete(apple);
		assertEquals("pear", repositoryService.getList().get(0).name);
		repositoryService.deleteById(pear.id);
		assertTrue(repositoryService.getList().isEmpty());
	}

	@Test
	public void templateSaveAndGetById() {
		Item apple = templateService.save(new Item("apple"));
		assertEquals("apple", templateService.getById(apple.id).name);
		assertThrows(IllegalArgumentException.class, () -> templateService.getById("none"));
	}

	@Test
	public void templateUpdateSetsFields() {
		Item apple = templateService.save(new Item("apple"));
		templateService.save(new Item("plum"));
		apple.name = "pear";
		templateService.update(apple, apple.id);
		// Reads the raw document from "item", the collection name Spring Data derives from Item,
		// to see fields the mapped class does not expose.
		Document stored = mongoTemplate.findById(apple.id, Document.class, "item");
		assertEquals("pear", stored.get("name"));
		// Item declares no events field, so the stored document must not carry one after the
		// update.
		assertNull(stored.get("events"));
		// Index 1 relies on the list coming back in insertion order, apple then plum.
		assertEquals("plum", templateService.getList().get(1).name);
	}

	@Test
	public void templateDeleteAndDeleteById() {
		Item apple = templateService.save(new Item("apple"));
		Item pear = templateService.save(new Item("pear"));
		templateService.delete(apple);
		assertEquals("pear", templateService.getList().get(0).name);
		templateService.deleteById(pear.id);
		assertTrue(templateService.getList().isEmpty());
	}
}
