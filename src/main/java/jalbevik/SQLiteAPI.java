package jalbevik;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Translations, from the SQLite file named by the setting jalbevik.db (jalbevik.db by default).
 */
final class SQLiteAPI {

	/**
	 * The text in the language, or the text itself where no translation is stored.
	 */
	static String getTranslate(String text, String lang) {
		try(Connection db = DriverManager.getConnection("jdbc:sqlite:" + System.getProperty("jalbevik.db", "jalbevik.db"))) {
			db.createStatement().execute("CREATE TABLE IF NOT EXISTS translation (language TEXT, text TEXT, translation TEXT)");
			PreparedStatement select = db.prepareStatement("SELECT translation FROM translation WHERE language = ? AND text = ?");
			select.setString(1, lang);
			select.setString(2, text);
			ResultSet result = select.executeQuery();
			return result.next() ? result.getString(1) : text;
		} catch(SQLException e) {
			throw new IllegalStateException(e);
		}
	}

}
