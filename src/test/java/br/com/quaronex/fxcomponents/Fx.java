package br.com.quaronex.fxcomponents;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

/**
 * Starts the JavaFX platform once, runs code on its thread and waits for it, and drives fields as
 * a user does.
 */
public final class Fx {

	public interface Task<T> {
		T call() throws Exception;
	}

	static {
		CountDownLatch started = new CountDownLatch(1);
		Platform.startup(started::countDown);
		Platform.setImplicitExit(false);
		try {
			started.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private Fx() {
	}

	/**
	 * Runs the task on the FX thread, then lets the tasks that it queued with runLater run too.
	 */
	public static <T> T call(Task<T> task) {
		FutureTask<T> future = new FutureTask<>(task::call);
		Platform.runLater(future);
		try {
			T result = future.get(30, TimeUnit.SECONDS);
			settle();
			return result;
		} catch (ExecutionException e) {
			throw new AssertionError(e.getCause());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void run(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	private static void settle() throws Exception {
		for (int i = 0; i < 4; i++) {
			FutureTask<Void> empty = new FutureTask<>(() -> null);
			Platform.runLater(empty);
			empty.get(30, TimeUnit.SECONDS);
		}
	}

	/**
	 * Shows the root in a new window, which runs the initialize() of every field in it.
	 */
	public static Stage show(Parent root) {
		Stage stage = call(() -> {
			Stage shown = new Stage();
			shown.setScene(new Scene(root, 400, 300));
			shown.show();
			return shown;
		});
		waitPulses(stage.getScene());
		return stage;
	}

	/**
	 * Waits for two layout pulses: the first one gives the focus to the first field, which selects
	 * its text, so typing must begin after it.
	 */
	private static void waitPulses(Scene scene) {
		AtomicInteger pulses = new AtomicInteger();
		Runnable listener = pulses::incrementAndGet;
		run(() -> scene.addPostLayoutPulseListener(listener));
		while (pulses.get() < 2) {
			run(Platform::requestNextPulse);
		}
		run(() -> scene.removePostLayoutPulseListener(listener));
	}

	/**
	 * Types each character as its own key event.
	 */
	public static void type(Node node, String characters) {
		for (char character : characters.toCharArray()) {
			run(() -> Event.fireEvent(node, new KeyEvent(KeyEvent.KEY_TYPED, character + "", "",
					KeyCode.UNDEFINED, false, false, false, false)));
		}
	}

	public static void press(Node node, KeyCode code) {
		run(() -> Event.fireEvent(node, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false,
				false, false, false)));
	}
}
