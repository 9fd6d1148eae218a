package aplus.petrologiemet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Serves the content server's files of stubs/serveur over HTTP on this machine, and starts the
 * launcher screen on them.
 */
class ServeurFichiers {

	/** Port 0 takes a free port. */
	static HttpServer demarrer(int port) throws IOException {
		HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serveur.createContext("/", echange -> {
			File fichier = new File("stubs/serveur", echange.getRequestURI().getPath());
			byte[] corps = fichier.isFile() ? Files.readAllBytes(fichier.toPath()) : new byte[0];
			echange.sendResponseHeaders(fichier.isFile() ? 200 : 404, corps.length > 0 ? corps.length : -1);
			echange.getResponseBody().write(corps);
			echange.close();
		});
		serveur.start();
		return serveur;
	}

	/** The launcher screen, not yet created, pointed at the server. */
	static ActivityController<MainActivityEpreuve> preparer(HttpServer serveur) {
		ActivityController<MainActivityEpreuve> controleur = Robolectric.buildActivity(MainActivityEpreuve.class);
		MainActivityEpreuve activite = controleur.get();
		activite.url1 = "http://localhost:" + serveur.getAddress().getPort() + "/";
		activite.url = activite.url1 + CustomWindow.numApp + ".json";
		return controleur;
	}

	/** Creates the screen and waits until its list is shown. */
	static MainActivityEpreuve lancer(ActivityController<MainActivityEpreuve> controleur) throws InterruptedException {
		MainActivityEpreuve activite = controleur.setup().get();
		ExpandableListView liste = activite.findViewById(R.id.listView);
		for (int i = 0; i < 200 && liste.getExpandableListAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activite;
	}
}
