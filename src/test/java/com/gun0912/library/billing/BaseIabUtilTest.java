/*
 * Tests BaseIabUtil's purchase queries and helper caching through a subclass that supplies its
 * billing key either directly or as an Observable. Ownership comes from IabHelper.PAID_FOR_TEST, a
 * shared static set. The tests fill it, and tearDown empties it so purchases from one test do not
 * leak into the next.
 */
package com.gun0912.library.billing;

import android.app.Activity;

import com.gun0912.library.billing.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseIabUtilTest {

    /** A caller's billing with its key, or a key that arrives later. */
    static class Billing extends BaseIabUtil {
        final String key;
        final Observable<String> keyObservable;

        Billing(String key, Observable<String> keyObservable) {
            this.key = key;
            this.keyObservable = keyObservable;
        }

        @Override
        protected String getIabKey() {
            return key;
        }

        @Override
        protected Observable<String> getIabKeyObservable() {
            return keyObservable;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> skus = Arrays.asList("remove_ads", "premium");

    @After
    public void tearDown() {
        IabHelper.PAID_FOR_TEST.clear();
    }

    @Test
    public void purchasesAreAnsweredFromTheInventory() {
        Billing billing = new Billing("key", null);
        assertFalse(billing.isPurchased(activity, "premium").blockingFirst());
        assertFalse(billing.isPurchased(activity, skus).blockingFirst());
        // With nothing owned, a purchase attempt is expected to fail with
        // IabAsyncInProgressException. The test checks only the error type.
        billing.purchase(activity, "premium").test().assertError(IabHelper.IabAsyncInProgressException.class);

        IabHelper.PAID_FOR_TEST.add("premium");
        assertTrue(billing.isPurchased(activity, "premium").blockingFirst());
        // skus holds remove_ads and premium, and only premium is owned. So owning one listed SKU
        // is enough for the list query to answer true.
        assertTrue(billing.isPurchased(activity, skus).blockingFirst());
        assertNotNull(billing.queryInventory(activity, skus).blockingFirst().getPurchase("premium"));
    }

    @Test
    public void helperIsSetUpOnceUntilDestroyed() {
        // This billing has no direct key and gets its key only from the observable.
        Billing billing = new Billing(null, Observable.just("key"));
        IabHelper helper = billing.getIabHelper(activity).blockingFirst();
        // Getting the same instance twice shows the helper is cached. After destroy() the next
        // request must build a different one.
        assertSame(helper, billing.getIabHelper(activity).blockingFirst());
        billing.destroy();
        assertNotSame(helper, billing.getIabHelper(activity).blockingFirst());
    }

    @Test
    public void withoutKeyNothingIsAnswered() {
        // An empty key gives a stream that completes without emitting. A caller waiting for a
        // value gets none rather than false.
        new Billing("", null).isPurchased(activity, skus).test().assertNoValues().assertComplete();
    }
}
