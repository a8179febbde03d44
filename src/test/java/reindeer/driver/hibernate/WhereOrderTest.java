/*
 * Builds HQL where and order clauses through the configured driver's containers, checks the exact
 * text, and then runs it against an in-memory H2 database to check the rows. The class-level setup
 * creates the Person table and inserts five rows once; both tests share the session factory, which
 * is closed after them. The second test checks the error codes raised while conditions are built
 * or rendered.
 */
package reindeer.driver.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import reindeer.TestSupport;
import reindeer.base.order.IOrderContainer;
import reindeer.base.order.OrderDirection;
import reindeer.base.where.BranchType;
import reindeer.base.where.DatabaseType;
import reindeer.base.where.IConstWhere;
import reindeer.base.where.IValue;
import reindeer.base.where.IWhereBranch;
import reindeer.base.where.IWhereContainer;
import reindeer.base.where.QueryType;
import reindeer.config.Config;
import reindeer.config.DatasetDef;
import reindeer.driver.hibernate.util.Util;
import reindeer.driver.hibernate.where.Value;
import reindeer.exception.ReinDeerCommonException;

public class WhereOrderTest {

	/**
	 * The entity name Person is what the HQL "from Person" resolves to; Hibernate maps the public
	 * fields, with id as the key.
	 */
	@Entity(name = "Person")
	public static class Person {
		@Id
		public int id;
		public String name;
		public String sex;
		public int age;
		public BigDecimal salary;
	}

	private static SessionFactory factory;
	private static Config cfg;

	@BeforeClass
	public static void setUp() throws Exception {
		cfg = TestSupport.config();
		// Named in-memory H2 database; hbm2ddl create builds the Person table from the annotated
		// class when the factory is built.
		factory = new Configuration().setProperty("hibernate.connection.url", "jdbc:h2:mem:where")
				.setProperty("hibernate.hbm2ddl.auto", "create").addAnnotatedClass(Person.class).buildSessionFactory();
		Session session = factory.openSession();
		session.beginTransaction();
		// Each row is id,name,sex,age. Salary is derived below as age times 100, so Bob at 40
		// earns 4000.
		String[] rows = { "1,Ann,F,30", "2,Bob,M,40", "3,Cid,M,25", "4,Dee,F,12", "5,Eve,F,50" };
		for (String row : rows) {
			String[] f = row.split(",");
			Person p = new Person();
			p.id = Integer.parseInt(f[0]);
			p.name = f[1];
			p.sex = f[2];
			p.age = Integer.parseInt(f[3]);
			p.salary = new BigDecimal(p.age * 100);
			session.save(p);
		}
		session.getTransaction().commit();
		session.close();
	}

	@AfterClass
	public static void tearDown() {
		factory.close();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void runsTheBuiltWhereAndOrder() throws Exception {
		DatasetDef persons = cfg.getDatasetDef("persons");
		IWhereContainer where = cfg.getDriver().genWhereContainer();
		IWhereBranch branch = where.genWhereBranch(BranchType.OR);
		branch.addCondition(where.genWhereNode(persons.getColumnDef("sex"), QueryType.EQ, "F"));
		branch.addCondition(where.genWhereNode(persons.getColumnDef("name"), QueryType.EQ, "Bob"));
		where.addCondition(branch);
		where.addCondition(where.genCustomerWhereNode("p.salary", DatabaseType.Decimal, QueryType.LT, "4500"));
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("minAge", "18");
		where.addCondition(where.genConstWhere(persons.getWhereCondition(), cfg, request));
		IOrderContainer order = cfg.getDriver().genOrderContainer();
		order.push(cfg.getDriver().genOrderCondition("p.sex", OrderDirection.ASC));
		order.push(cfg.getDriver().genOrderCondition("p.age", OrderDirection.DESC));

		String hql = "select p.name from Person p where " + where.toQL() + " order by " + order.toQL();
		// Each placeholder takes the column or parameter name plus one running index across the
		// whole container, 0 to 3 here. The OR branch is parenthesised, and top-level conditions
		// are joined with AND.
		assertEquals("select p.name from Person p where (p.sex = :p_sex0 OR p.name = :p_name1) AND p.salary < :p_salary2"
				+ " AND p.age >= :minAge3 order by p.sex ASC,p.age DESC", hql);
		Session session = factory.openSession();
		Query query = session.createQuery(hql);
		// Every named placeholder must be bound before list() runs. Each IValue is cast to the
		// driver's Value so that Util.fillHql can set it on the query.
		for (IValue value : where.getValueList()) {
			Util.fillHql(query, (Value) value);
		}
		List<String> names = query.list();
		session.close();
		// Sex F or name Bob keeps Ann, Bob, Dee and Eve. Salary under 4500 drops Eve at 5000, and
		// age of at least 18 drops Dee at 12. Sex ascending then puts Ann before Bob.
		assertEquals("[Ann, Bob]", names.toString());
	}

	@Test
	public void conditionErrors() throws Exception {
		IWhereContainer where = cfg.getDriver().genWhereContainer();
		DatasetDef persons = cfg.getDatasetDef("persons");
		try {
			where.genWhereNode(persons.getColumnDef("id"), QueryType.EQ, "1");
			fail();
		} catch (ReinDeerCommonException e) {
			assertEquals(-10, e.getErrorCode());
		}
		IConstWhere constWhere = where.genConstWhere(persons.getWhereCondition(), cfg, new MockHttpServletRequest());
		try {
			// Built from a request without parameters, the constant where only fails once it is
			// rendered, with -8.
			constWhere.toQL();
			fail();
		} catch (ReinDeerCommonException e) {
			assertEquals(-8, e.getErrorCode());
		}
		// a where function's value that is not a number
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("minAge", "x");
		// init accepts the non-numeric value without error; the failure surfaces as -35 only when
		// the enclosing container renders.
		constWhere.init(request);
		where.addCondition(constWhere);
		try {
			where.toQL();
			fail();
		} catch (ReinDeerCommonException e) {
			assertEquals(-35, e.getErrorCode());
			assertEquals("Where function param failed for parameter minAge", e.getMessage());
		}
	}
}
