/*
 * Builds a Server and hands it to a ResourceBundleSetter, which fills its fields and the nested
 * Database from the bundle "example". Once every field is set, the AfterSetting method prints the
 * result.
 */
import org.altarex.configuration.Configurable;
import org.altarex.configuration.annotations.AfterSetting;
import org.altarex.configuration.annotations.NoSet;
import org.altarex.configuration.annotations.SetterInfo;
import org.altarex.configuration.setters.ResourceBundleSetter;

/**
 * Configures a server with a nested database from example.properties and prints it.
 */
public class Example {

	/** The nested configurable, read under the keys "db." */
	static class Database implements Configurable {
		String url;
		int poolSize = 1;
	}

	/** The configurable read from the bundle "example" */
	@SetterInfo(res = "example")
	static class Server implements Configurable {
		String host;
		int port;
		boolean secure;
		Database db = new Database();
		/**
		 * The setter skips NoSet fields, so the printed text is always this initial value.
		 */
		@NoSet String startedBy = "nobody may set this";

		@AfterSetting
		void ready() {
			System.out.println("configured: " + host + ":" + port + " secure=" + secure
					+ " db=" + db.url + " pool=" + db.poolSize + " (" + startedBy + ")");
		}
	}

	public static void main(String[] args) throws Exception {
		new ResourceBundleSetter().set(new Server());
	}
}
