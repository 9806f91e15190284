/*
 * Test helper around the stub server. The first start launches the server on the port of
 * Constant.API_URL over a temporary directory. Every start then empties that directory and copies
 * the stubs/api samples back into it. Between requests, tests edit, remove or restore single
 * answer files, and waitFor pumps the main looper so asynchronous callbacks can run.
 */
package xyz.lorvotec.startgames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import stubs.ApiServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The stub backend (stubs/ApiServer.java) on the port that the MRROBOT_API setting names, serving a
 * fresh copy of stubs/api for each test.
 */
public final class Backend {
    private static final Path SAMPLES = Path.of("stubs/api");
    /**
     * Static, so the server and its directory live for the whole JVM rather than for a single
     * test.
     */
    private static Path dir;

    public static void start() throws IOException {
        if (dir == null) {
            dir = Files.createTempDirectory("api");
            ApiServer.start(URI.create(Constant.API_URL).getPort(), dir);
        }
        try (Stream<Path> old = Files.walk(dir)) {
            // Reverse order deletes files before their directories. The root is kept because the
            // server serves from it.
            old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(dir)).forEach(p -> p.toFile().delete());
        }
        try (Stream<Path> samples = Files.walk(SAMPLES)) {
            samples.forEach(p -> {
                try {
                    // Files.walk yields a directory before its contents, so each directory exists
                    // before its files are copied into it. Copying a directory that already exists
                    // throws; for example, the samples root maps to dir itself. That error is
                    // ignored for directories only.
                    Files.copy(p, dir.resolve(SAMPLES.relativize(p).toString()));
                } catch (IOException e) {
                    if (!Files.isDirectory(p)) throw new UncheckedIOException(e);
                }
            });
        }
    }

    /** Rewrites one answer of the copy, e.g. edit("get_globalplay", "DIRECT_APP", "PASSWORD_APP"). */
    public static void edit(String name, String from, String to) throws IOException {
        Path file = dir.resolve(name + ".json");
        // A plain text replace of every occurrence, so the "from" text must match the file
        // exactly, spacing included.
        Files.writeString(file, Files.readString(file).replace(from, to));
    }

    public static void remove(String name) {
        // The tests use this to make the matching request fail.
        dir.resolve(name + ".json").toFile().delete();
    }

    public static void restore(String name) throws IOException {
        // Files.copy refuses to overwrite an existing file, so call this only after remove.
        Files.copy(SAMPLES.resolve(name + ".json"), dir.resolve(name + ".json"));
    }

    /** Runs the main looper, its clock moving on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 50 ms so posted work and timers run, then sleeps
            // briefly so background HTTP threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checking once more after the loop makes a timeout fail the test instead of returning
        // quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
