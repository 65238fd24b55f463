package com.cybevex.kankan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Runs the backend stand-in on a copy of its data file that a test may change. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final File DATA = new File("target/backend-test/data.json");

    @BeforeClass
    public static void startBackend() throws IOException {
        resetData();
        try {
            BackendServer.start(DATA);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class on the same data file
        }
    }

    protected static void resetData() throws IOException {
        File files = new File(DATA.getParentFile(), "files");
        files.mkdirs();
        Files.copy(new File("stubs/backend/data.json").toPath(), DATA.toPath(), StandardCopyOption.REPLACE_EXISTING);
        for (File f : new File("stubs/backend/files").listFiles()) {
            Files.copy(f.toPath(), new File(files, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Replaces text in the stand-in's data file. */
    protected static void editData(String from, String to) throws IOException {
        String json = new String(Files.readAllBytes(DATA.toPath()), "UTF-8");
        Files.write(DATA.toPath(), json.replace(from, to).getBytes("UTF-8"));
    }

    /** Runs the main looper until the condition holds (the app's calls come back on it). */
    protected static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached");
    }

    @After
    public void resetState() throws IOException {
        resetData();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // a click not followed by an idle main looper would block ButterKnife's clicks for good
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
