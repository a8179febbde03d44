package example;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A person of the example's table, seeded from import.sql.
 */
@Entity
public class Person {
	/**
	 * No generation strategy is declared, so every row's id must be given.
	 */
	@Id
	private Integer id;
	private String name;
	private String sex;
	private Integer age;
	private BigDecimal salary;
	private LocalDate birthday;
}
