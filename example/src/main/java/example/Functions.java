package example;

import javax.servlet.http.HttpServletRequest;

/**
 * The example's where function.
 */
public class Functions {

	/**
	 * The request parameter of that name; "18" when it is not given.
	 */
	public static String parameter(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		// An absent parameter and an empty one both fall back to "18".
		return value == null || value.length() == 0 ? "18" : value;
	}
}
