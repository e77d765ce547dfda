package jalbevik;

final class WebServiceOps {

	/**
	 * The user names that the web service holds, one a line in its answer.
	 */
	static String[] getOpUserNames() {
		return WebServiceAPI.request("/users", null).lines().toArray(String[]::new);
	}

}
