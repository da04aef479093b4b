package pl.lorvelix.xvisuals.grading;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pl.lorvelix.xvisuals.XVisuals;

/**
 * The system media player through the playerctl command (MPRIS). Commands and polling run on one
 * background worker, started by the first use and ended by stop().
 */
public final class MediaTracker {
	private static final long POLL_MS = 1000;
	private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "xvisuals-media");
		thread.setDaemon(true);
		return thread;
	});

	private static volatile Track track;
	private static boolean polling;
	private static boolean warned;

	private MediaTracker() {
	}

	/** The playing or paused track, or null when nothing plays or no player is reachable. */
	public static Track current() {
		startPolling();
		return track;
	}

	/** "toggle", "next" or "prev", sent off the render thread. */
	public static void send(String action) {
		String command = switch (action) {
			case "toggle" -> "play-pause";
			case "next" -> "next";
			default -> "previous";
		};
		startPolling();
		WORKER.execute(() -> {
			run(command);
			poll();
		});
	}

	/** Ends the worker, waiting for a running playerctl so none is left behind. */
	public static void stop() {
		WORKER.shutdownNow();
		try {
			WORKER.awaitTermination(3, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static synchronized void startPolling() {
		if (!polling && !WORKER.isShutdown()) {
			polling = true;
			WORKER.scheduleWithFixedDelay(MediaTracker::poll, 0, POLL_MS, TimeUnit.MILLISECONDS);
		}
	}

	private static void poll() {
		String out = run("metadata", "--format", "{{status}}\t{{artist}}\t{{title}}");
		String[] parts = out == null ? new String[0] : out.strip().split("\t", -1);
		track = parts.length == 3 && !parts[0].equals("Stopped") ? new Track(parts[0].equals("Playing"), parts[1], parts[2]) : null;
	}

	/** playerctl's output, or null when it is missing or reports no player (warned once). */
	private static String run(String... args) {
		String[] command = new String[args.length + 1];
		command[0] = "playerctl";
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = null;
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (process.waitFor() == 0) {
				return out;
			}
			warnOnce(out.strip());
		} catch (IOException e) {
			warnOnce(e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return null;
	}

	private static void warnOnce(String why) {
		if (!warned) {
			warned = true;
			XVisuals.LOGGER.warn("No media player reachable through playerctl: {}", why);
		}
	}

	public record Track(boolean playing, String artist, String title) {
	}
}
