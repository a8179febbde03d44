/*
 * Checks that ReinDeerCommonException picks its message by error code, inserts arguments such as a
 * dataset name, and falls back to an undefined-code text for unknown codes.
 */
package reindeer.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReinDeerCommonExceptionTest {

	@Test
	public void messagesComeFromTheBundle() {
		assertEquals("Dataset ds is not registered on the page", new ReinDeerCommonException(-11, "ds").getMessage());
		assertEquals("The column can't be queried", new ReinDeerCommonException(-10).getMessage());
		assertEquals("Description of error code[-999] undefined", new ReinDeerCommonException(-999).getMessage());
	}
}
