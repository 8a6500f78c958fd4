/*
 * Drives the find-client JavaFX screen end to end: stores a client for a fresh mac in CouchDB,
 * types that mac into the search field, clicks Search and checks the client fields it fills. All
 * UI work runs on the FX thread, and the test thread waits on a future for the root node before
 * reading the fields.
 */
package com.melvelor.air.gui;

import static org.junit.Assert.assertEquals;

import com.melvelor.utils.CouchToolsTest;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.Test;

/**
 * The find-client screen as NewFXMain shows it, on a display (xvfb-run), with the CouchDB stand-in.
 */
public class FindClientScreenTest {

	/**
	 * Finds the node by its fx:id through the selector "#id"; a missing id gives null and so a
	 * NullPointerException.
	 */
	static String text(Parent root, String id) {
		return ((TextField) root.lookup("#" + id)).getText();
	}

	@Test
	public void searchFillsTheClientOfTheTypedMac() throws Exception {
		long mac = CouchToolsTest.newMac();
		CouchToolsTest.addClientOfMac(mac);
		Platform.startup(() -> { });
		CompletableFuture<Parent> shown = new CompletableFuture<>();
		Platform.runLater(() -> {
			Stage stage = new Stage();
			new NewFXMain().start(stage);
			Parent root = stage.getScene().getRoot();
			((TextField) root.lookup("#txtMacAddress")).setText(String.valueOf(mac));
			Button search = (Button) root.lookup("#btnSearch");
			search.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, true, false, false, null));
			shown.complete(root);
		});
		// fireEvent dispatches synchronously, so the future completes only after the click handler
		// ran; the 60 second limit bounds a display that never starts.
		Parent root = shown.get(60, TimeUnit.SECONDS);
		assertEquals("Ada" + mac, text(root, "txtClientFirstName"));
		assertEquals("Lovelace", text(root, "txtClientLastName"));
		assertEquals("ada@example.org", text(root, "txtClientEmail"));
		assertEquals("note " + mac, text(root, "txtClientDescription"));
		Platform.exit();
	}
}
