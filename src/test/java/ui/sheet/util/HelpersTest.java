package ui.sheet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.model.Film;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.ShorthandsKt;
import kotlinx.serialization.UpdateMode;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonException;
import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.modules.EmptyModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    static final SheetDialogUtils UTILS = SheetDialogUtils.INSTANCE;

    @Test
    public void intListRoundTripAndEmptyInput() {
        String stored = UTILS.encodeIntList(List.of(7, 4));
        assertEquals("[7,4]", stored);
        assertEquals(List.of(7, 4), UTILS.decodeIntList(stored));
        assertTrue(UTILS.decodeIntList("").isEmpty());
        assertTrue(UTILS.decodeIntList(null).isEmpty());
        assertEquals("[]", UTILS.encodeIntList(Collections.emptyList()));
    }

    @Test
    public void structureModeFollowsTheDescriptorKind() {
        Json strict = new Json(JsonConfiguration.getStable(), EmptyModule.INSTANCE);
        assertEquals(WriteMode.MAP, UTILS.switchMode(strict, ShorthandsKt.getMap(new Pair<>(StringSerializer.INSTANCE, IntSerializer.INSTANCE)).getDescriptor()));
        assertEquals(WriteMode.LIST, UTILS.switchMode(strict, ShorthandsKt.getList(IntSerializer.INSTANCE).getDescriptor()));
        assertEquals(WriteMode.OBJ, UTILS.switchMode(strict, Film.FilmSerializer.descriptor));
        assertEquals(WriteMode.POLY_OBJ, UTILS.switchMode(strict, new PolymorphicSerializer<>(JvmClassMappingKt.getKotlinClass(Object.class)).getDescriptor()));

        // a map keyed by a structure: a list where the configuration allows structured keys (Stable
        // does), refused where it does not
        kotlinx.serialization.SerialDescriptor filmKeys = ShorthandsKt.getMap(new Pair<KSerializer<Object>, KSerializer<Integer>>((KSerializer) Film.FilmSerializer.instance, IntSerializer.INSTANCE)).getDescriptor();
        assertEquals(WriteMode.LIST, UTILS.switchMode(strict, filmKeys));
        Json refusing = new Json(new JsonConfiguration(true, true, false, false, false, "    ", false, "type", UpdateMode.OVERWRITE), EmptyModule.INSTANCE);
        try {
            UTILS.switchMode(refusing, filmKeys);
            fail();
        } catch (JsonException e) {
            assertTrue(e.getMessage().contains("can't be used in json as map key"));
        }
    }

    @Test
    public void fixIndexWrapsNegativeIndices() {
        assertEquals(4, UTILS.fixIndex(-1, 5));
        assertEquals(2, UTILS.fixIndex(7, 5));
        assertEquals(0, UTILS.fixIndex(-5, 5));
    }

    @Test
    public void executorRunsOneTaskAtATimeOnItsNamedThread() throws Exception {
        Executor executor = UTILS.newExecutor("phrases-io");
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            executor.execute(() -> {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                threads.add(Thread.currentThread().getName());
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, most.get());
        assertEquals(List.of("phrases-io", "phrases-io", "phrases-io"), threads);
    }

    @Test
    public void cornerTreatmentAndSuppressedCloseFailure() {
        assertTrue(UTILS.createBehavior(1) instanceof CutCornerTreatment);
        assertTrue(UTILS.createBehavior(0) instanceof RoundedCornerTreatment);
        IOException first = new IOException("read");
        IOException closing = new IOException("close");
        Closeable failing = () -> {
            throw closing;
        };
        UTILS.closeWithSuppressed(failing, first);
        assertSame(closing, first.getSuppressed()[0]);
    }
}
