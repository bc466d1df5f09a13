/*
 * Checks the safe-parcel types, error messages, error dialog, sign-in cache and analytics
 * dispatcher against the Play services libraries under Robolectric. The parcel helper hand-builds
 * a safe-parcel object from fields written by the caller and rewinds it, so a CREATOR reads it as
 * if it came from another process. The written helper serializes a Parcelable and rewinds it, so
 * the same CREATOR or SafeParcelReader can read it back. The dispatcher test reaches its
 * constructor and dispatch method through reflection. It feeds the dispatcher a transport provider
 * whose answer the test changes between calls.
 */
package com.belbera.apps.countereasy.libs;

import static org.junit.Assert.*;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.*;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;

import android.app.*;
import android.content.Context;
import android.os.*;

import app.auth.cache.SignInAccountCache;
import app.counter.common.*;
import app.error.*;

import com.google.android.datatransport.*;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.*;
import com.google.firebase.perf.v1.PerfMetric;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static Parcel parcel(Consumer<Parcel> fields) {
    Parcel p = Parcel.obtain();
    // beginObjectHeader returns the header's start offset, which finishObjectHeader needs to
    // record the object's length; without the rewind after it, a reader would start at the end of
    // the data.
    int start = beginObjectHeader(p);
    fields.accept(p);
    finishObjectHeader(p, start);
    p.setDataPosition(0);
    return p;
  }

  private static Parcel written(Parcelable in) {
    Parcel p = Parcel.obtain();
    in.writeToParcel(p, 0);
    p.setDataPosition(0);
    return p;
  }

  @Test
  public void parcelsRoundTrip() {
    // Fields 3 and 4 carry 3 and 9, yet the check expects mode 4 and level 1, so this pins how
    // createFromParcel maps those ints; the loop checks the same values again after a second write
    // and read.
    var config = ConfigParcel.CREATOR.createFromParcel(parcel(p -> {
      writeBoolean(p, 1, true);
      writeString(p, 2, "ok", false);
      writeInt(p, 3, 3);
      writeInt(p, 4, 9);
    }));
    for (ConfigParcel c : new ConfigParcel[] {config, ConfigParcel.CREATOR.createFromParcel(written(config))}) {
      assertEquals("true ok 4 1", c.isEnabled() + " " + c.getLabel() + " " + c.getMode() + " " + c.getLevel());
    }

    var request = ConnectionRequest.CREATOR.createFromParcel(parcel(p -> {
      writeString(p, 1, "pkg", false);
      writeBoolean(p, 2, true);
      writeIBinder(p, 4, ObjectWrapper.wrap(context).asBinder(), false);
      writeBoolean(p, 6, true);
    }));
    // The request is read back by position, not by field id: the string first, then five headers.
    // The binder written as field 4 is the fourth entry, and fields 3 and 5, never written in the
    // input, come back as false, so the booleans read true, false, false, true.
    Parcel out = written(request);
    validateObjectHeader(out);
    String fields = createString(out, readHeader(out));
    for (int i = 1; i <= 5; i++) {
      int h = readHeader(out);
      // Unwrapping the binder must give the very same Context object.
      if (i == 3) assertSame(context, ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(readIBinder(out, h))));
      else fields += " " + readBoolean(out, h);
    }
    assertEquals("pkg true false false true", fields);

    var feature = new FeatureVersion("feat", 3L);
    var back = FeatureVersion.CREATOR.createFromParcel(written(feature));
    assertEquals(feature, back);
    assertEquals(feature.hashCode(), back.hashCode());
    // The three-argument constructor with -1 must equal the two-argument one with the same name
    // and version.
    assertEquals(new FeatureVersion("feat", 5, -1), new FeatureVersion("feat", 5L));
    assertNotEquals(feature, new FeatureVersion("feat", 4L));
    assertEquals("Missing FeatureVersion{name=feat, version=3}", new MissingFeatureException(feature).getMessage());
  }

  @Test
  public void apiExceptionMessageIsCodeAndStatusMessage() {
    assertEquals("7: net down", new ApiException(new Status(7, "net down")).getMessage());
    // A Status without a message still gives the code and a colon, with nothing after it.
    assertEquals("8: ", new ApiException(new Status(8)).getMessage());
  }

  @Test
  public void errorDialogFragmentShowsGivenDialogOrAnEmptyOne() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Dialog given = new AlertDialog.Builder(activity).setMessage("oops").create();
    var fragment = ErrorDialogFragment.newInstance(given, null);
    fragment.show(activity.getFragmentManager(), "error");
    // executePendingTransactions makes the show happen now, so getDialog is set before the
    // assertions run.
    activity.getFragmentManager().executePendingTransactions();
    assertTrue(fragment.getDialog() == given && given.isShowing());

    // Built without newInstance, the fragment falls back to an AlertDialog of its own.
    var empty = new ErrorDialogFragment();
    empty.show(activity.getFragmentManager(), "empty");
    activity.getFragmentManager().executePendingTransactions();
    assertTrue(empty.getDialog() instanceof AlertDialog && empty.getDialog().isShowing());
    assertEquals("Cannot display null dialog",
        assertThrows(NullPointerException.class, () -> ErrorDialogFragment.newInstance(null, null)).getMessage());
  }

  @Test
  public void signInCacheReadsBackTheStoredAccount() {
    GoogleSignInAccount account = GoogleSignInAccount.zaa("id1", null, "a@b.c", "Ann", null, null,
        null, Long.MAX_VALUE / 1000, "obf", Collections.singleton(new Scope("email")));
    SignInAccountCache cache = SignInAccountCache.getInstance(context);
    // The cache starts empty and is read again on each call, so the preferences written next are
    // seen through this same instance.
    assertNull(cache.getSignedInAccount());
    context.getSharedPreferences("com.google.android.gms.signin", 0).edit()
        .putString("defaultGoogleSignInAccount", "obf").putString("googleSignInAccount:obf", account.zad()).commit();
    var read = cache.getSignedInAccount();
    assertEquals("id1 a@b.c Ann", read.getId() + " " + read.getEmail() + " " + read.getDisplayName());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void eventDispatcherSendsThroughTransportAndDropsWithoutOne() throws Exception {
    List<Object> sent = new ArrayList<>();
    TransportFactory factory = new TransportFactory() {
      // This overload returns null, so only a request that names an encoding can reach the
      // recording transport.
      public <T> Transport<T> getTransport(String name, Class<T> type, Transformer<T, byte[]> t) { return null; }

      public <T> Transport<T> getTransport(String name, Class<T> type, Encoding e, Transformer<T, byte[]> t) {
        assertEquals("perf " + Encoding.of("proto"), name + " " + e);
        // The transformer is recorded before any send, so after one successful send the list holds
        // the transformer at index 0 and the payload at index 1.
        sent.add(t);
        return new Transport<T>() {
          public void send(Event<T> event) { sent.add(event.getPayload()); }
          public void schedule(Event<T> event, TransportScheduleCallback callback) { }
        };
      }
    };
    // A one-element array lets the provider lambda see the factory assigned after the first
    // dispatch.
    TransportFactory[] available = {null};
    // The test relies on the first declared constructor taking the provider and then the transport
    // name.
    var ctor = Class.forName("app.analytics.dispatch.EventDispatcher").getDeclaredConstructors()[0];
    ctor.setAccessible(true);
    Object dispatcher = ctor.newInstance((com.google.firebase.inject.Provider<TransportFactory>) () -> available[0], "perf");
    Method dispatch = dispatcher.getClass().getMethod("dispatch", PerfMetric.class);
    dispatch.setAccessible(true);
    PerfMetric metric = PerfMetric.getDefaultInstance();

    dispatch.invoke(dispatcher, metric);  // no transport yet: dropped
    available[0] = factory;
    dispatch.invoke(dispatcher, metric);  // asked again, now sent
    // Exactly two entries show that the first call added nothing and that the second fetched the
    // factory again.
    assertEquals(2, sent.size());
    assertEquals(metric, sent.get(1));
    // The recorded transformer must encode the metric to exactly its protobuf bytes.
    assertArrayEquals(metric.toByteArray(), ((Transformer<PerfMetric, byte[]>) sent.get(0)).apply(metric));
  }
}
