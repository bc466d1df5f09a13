/*
 * Checks small runtime helpers by their behaviour: a thread factory, a caching provider, a tracing
 * component registrar, a main-looper coroutine dispatcher, byte-range helpers reached by
 * reflection, a layout manager that survives a failing adapter, a resource id and a debug logger.
 * The tests are independent. Robolectric supplies the main looper, the trace shadow and the app
 * resources they use.
 */
package com.belbera.apps.countereasy.libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.apps.countereasy.utils.WrapContentLinearLayoutManager;
import com.google.firebase.components.*;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

  @Test
  public void namedThreadFactoryNamesAndRunsEveryThread() throws Exception {
    boolean[] ran = {false};
    // The thread is named exactly after the given name, with no suffix, and it runs the given
    // runnable.
    Thread thread = new concurrent.NamedThreadFactory("worker").newThread(() -> ran[0] = true);
    thread.start();
    thread.join();
    assertTrue(ran[0] && thread.getName().equals("worker"));
  }

  @Test
  public void scopedProviderCachesAndCatchesRecursion() {
    int[] calls = {0};
    // The factory returns a new array on every call and counts its calls. The same instance from
    // two get() calls, with a single call, shows the result is cached.
    Provider<Object> once = injection.ScopedProvider.of(() -> new Object[] {calls[0]++});
    assertSame(once.get(), once.get());
    assertEquals(1, calls[0]);
    Provider[] self = {null};
    // calls is 1 when this factory first runs, so it re-enters get() on the same provider; that
    // nested call is reported as IllegalStateException.
    self[0] = injection.ScopedProvider.of(() -> {
      if (calls[0]++ == 1) self[0].get();
      return new Object();
    });
    assertThrows(IllegalStateException.class, self[0]::get);
    // A null value is refused with the class name followed by "must be set".
    assertEquals("java.lang.String must be set", assertThrows(IllegalStateException.class,
        () -> injection.Preconditions.checkSet(null, String.class)).getMessage());
  }

  @Test
  public void traceRegistrarWrapsNamedFactoriesInATrace() {
    // This factory returns the innermost trace section open while it runs, which shows whether it
    // was wrapped.
    Component<String> named = Component.builder(String.class).name("fire-x")
        .factory(c -> ShadowTrace.getCurrentSections().peekLast()).build();
    Component<Integer> unnamed = Component.builder(Integer.class).factory(c -> 1).build();
    List<Component<?>> out = new firebase.trace.TraceRegistrar().processRegistrar(() -> Arrays.asList(named, unnamed));
    // The unnamed component comes back as the same object. The named one runs inside a section
    // carrying its name, and that section is closed afterwards.
    assertSame(unnamed, out.get(1));
    assertEquals("fire-x", out.get(0).getFactory().create(null));
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
  }

  @Test
  public void asyncMainHandlerDispatchesOnTheMainLooper() {
    boolean[] ran = {false};
    app.os.handler.AsyncMainHandler.INSTANCE.getDispatcher()
        .dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ran[0]);
  }

  @Test
  public void byteUtilsComparesRangesAndChecksBounds() throws Exception {
    Method[] m = new Method[2];
    // Methods are picked by name: rangeEquals goes into slot 0 and the other method into slot 1.
    // setAccessible allows calls to non-public methods.
    for (Method method : Class.forName("bytes.ByteUtils").getDeclaredMethods()) {
      method.setAccessible(true);
      m[method.getName().equals("rangeEquals") ? 0 : 1] = method;
    }
    byte[] a = {1, 2, 3, 4};
    // Compares a[1..2], which is {2, 3}, with the second array's [1..2], also {2, 3}, so the
    // result is true.
    assertEquals(true, m[0].invoke(null, a, 1, new byte[] {9, 2, 3}, 1, 2));
    // Size 10 with offset 2 and count 8 ends exactly at 10 and passes. Count 9 overruns and
    // throws, and reflection wraps the exception in InvocationTargetException.
    m[1].invoke(null, 10L, 2L, 8L);
    assertEquals("size=10 offset=2 byteCount=9", assertThrows(InvocationTargetException.class,
        () -> m[1].invoke(null, 10L, 2L, 9L)).getCause().getMessage());
  }

  @Test
  public void wrapContentLayoutManagerSurvivesAFailingLayout() {
    Context context = RuntimeEnvironment.getApplication();
    var list = new RecyclerView(context);
    list.setLayoutManager(new WrapContentLinearLayoutManager(context));
    list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      // Every view holder creation throws, yet measure and layout complete and leave no children.
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { throw new IllegalStateException(); }
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
      public int getItemCount() { return 3; }
    });
    int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
    list.measure(exactly, exactly);
    list.layout(0, 0, 100, 100);
    assertEquals(0, list.getChildCount());
  }

  @Test
  public void resourceIdsAndDebugLog() {
    // The numeric id resolves to the app's nav host fragment id name.
    assertEquals("com.belbera.apps.countereasy:id/nav_host_fragment_content_main",
        RuntimeEnvironment.getApplication().getResources().getResourceName(resources.ResourceIds.resourceId));
    PrintStream old = System.out;
    var out = new ByteArrayOutputStream();
    // An autoflushing stream captures stdout, and the original is restored before asserting.
    System.setOut(new PrintStream(out, true));
    app.share.DebugLog.logDebug("hello");
    app.share.DebugLog.logDebug("");
    System.setOut(old);
    // A non-empty message is printed after a padded "Debug" prefix, while an empty message prints
    // a single asterisk line.
    assertEquals("Debug       hello\n*\n", out.toString());
  }
}
