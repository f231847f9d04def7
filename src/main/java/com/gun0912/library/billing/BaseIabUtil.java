/*
 * Wraps an in-app billing helper in RxJava observables for purchasing, querying inventory and
 * checking ownership. Every public operation first goes through getIabHelper, which resolves the
 * license key from a subclass (a plain string first, else an observable), connects a helper once
 * and caches it in a field shared by all later calls. Calls after destroy reconnect, because
 * destroy disposes the cached helper and clears the field. When the subclass supplies neither key,
 * the helper stream completes without emitting, so purchase and isPurchased then emit nothing at
 * all.
 */
package com.gun0912.library.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gun0912.library.BaseApplication;
import com.gun0912.library.billing.util.IabHelper;
import com.gun0912.library.billing.util.IabResult;
import com.gun0912.library.billing.util.Inventory;
import com.gun0912.library.billing.util.Purchase;
import com.gun0912.library.util.Dlog;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public abstract class BaseIabUtil {
    /**
     * Cached, set-up helper; null before the first successful connection and again after destroy.
     */
    private IabHelper iabHelper;



    public Observable<Purchase> purchase(Activity activity, String skuId) {
        return Observable.create(emitter -> {
            getIabHelper(activity)
                    .subscribe(iabHelper ->
                            iabHelper.launchPurchaseFlow(activity, skuId, 3000, (result, purchase) -> {
                                        // Called when the purchase flow has finished
                                        Dlog.d("Purchase finished: " + result + ", purchase: " + purchase);

                                        // A failed flow errors the stream; a successful one is
                                        // also checked against the requested SKU before emitting.
                                        if (result.isFailure()) {
                                            emitter.onError(new IabHelper.IabAsyncInProgressException(result));
                                        } else {
                                            Dlog.d("Purchase successful.");

                                            if (purchase.getSku().equals(skuId)) {
                                                emitter.onNext(purchase);
                                                emitter.onComplete();
                                            } else {
                                                emitter.onError(new IabHelper.IabAsyncInProgressException("Purchase sku id is not correct"));
                                            }
                                        }


                                    }, "")
                            , throwable -> emitter.onError(throwable)
                    );
        });

    }


    public Observable<IabHelper> getIabHelper(Context context) {
        Dlog.d("");

        // The string key wins when non-empty; otherwise the key observable is used if non-null;
        // otherwise an empty stream ends the chain without a helper.
        return !TextUtils.isEmpty(getIabKey())
                ? getIabHelper(context, getIabKey())
                : getIabKeyObservable() != null
                ? getIabHelper(context, getIabKeyObservable())
                : Observable.empty();
    }



    private Observable<IabHelper> getIabHelper(Context context, Observable<String> iabKeyObservable) {
        Dlog.d("");


        // Each key the observable emits is turned into a helper lookup, so the cache below still
        // limits setup to one helper.
        return iabKeyObservable
                .flatMap(iabKey -> getIabHelper(context, iabKey));

    }

    private Observable<IabHelper> getIabHelper(Context context, String iabKey) {
        Dlog.d("");


        return Observable.create(emitter -> {

            // Only the first subscriber that finds the field null triggers setup; the connected
            // helper is stored before being emitted so later subscribers reuse it.
            if (iabHelper == null) {
                connectIabHelper(context, iabKey)
                        .subscribe(tempIabHelper -> {
                                    iabHelper = tempIabHelper;
                                    emitter.onNext(iabHelper);
                                    emitter.onComplete();
                                }
                                , throwable -> emitter.onError(throwable));
            } else {
                emitter.onNext(iabHelper);
                emitter.onComplete();
            }


        });


    }

    private Observable<IabHelper> connectIabHelper(Context context, String base64EncodedPublicKey) {

        return Observable.create(emitter -> {


            IabHelper mHelper = new IabHelper(context, base64EncodedPublicKey);

            mHelper.enableDebugLogging(BaseApplication.DEBUG);

            // Setup finishes asynchronously, so the helper is emitted from the callback rather
            // than right after startSetup.
            mHelper.startSetup(result -> {
                Dlog.d("Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Dlog.e("Problem setting up in-app billing: " + result);
                    emitter.onError(new Exception("Problem setting up in-app billing: " + result));
                    // Returning here keeps a failed setup from also emitting the unusable helper.
                    return;
                }

                // IAB is fully set up; hand the helper to the subscriber.
                emitter.onNext(mHelper);
                emitter.onComplete();

            });

        });


    }

    public void destroy() {
        if (iabHelper != null) {
            // Clearing the field after disposal makes the next getIabHelper call connect a fresh
            // helper.
            iabHelper.disposeWhenFinished();
            iabHelper = null;

        }

    }


    protected abstract String getIabKey();

    protected abstract Observable<String> getIabKeyObservable();


    public Observable<Inventory> queryInventory(Activity activity, List<String> moreItemSkus) {

        // Runs the blocking inventory query inside map; an exception it throws becomes an error on
        // the returned stream.
        return getIabHelper(activity).map(iabHelper -> iabHelper.queryInventory(true, moreItemSkus, null));
    }


    public Observable<Boolean> isPurchased(Context context, List<String> skuIds) {

        return getIabHelper(context)
                .flatMap(iabHelper -> isPurchased(iabHelper, skuIds));

    }

    private Observable<Boolean> isPurchased(IabHelper iabHelper, List<String> skuIds) {
        return Observable.create(emitter -> {
            try {
                iabHelper.queryInventoryAsync((result, inventory) -> {
                    if (!result.isFailure()) {
                        Dlog.d("Query inventory was successful.");

                        boolean isPurchase = false;
                        Purchase premiumPurchase;

                        // Stops at the first owned SKU: for skus [a, b] with only b owned, the
                        // loop sets true on b; an empty list leaves the result false.
                        for (String skuId : skuIds) {

                            premiumPurchase = inventory.getPurchase(skuId);
                            if (premiumPurchase != null) {
                                isPurchase = true;
                                break;
                            }
                        }


                        Dlog.d("isPurchase: " + isPurchase);
                        emitter.onNext(isPurchase);
                        emitter.onComplete();

                        return;
                    }



                    // Reached only when the query result is a failure, since the success branch
                    // returns above.
                    Dlog.e("Failed to query inventory: " + result);
                    emitter.onError(new Exception("Failed to query inventory: " + result));

                });
            } catch (IabHelper.IabAsyncInProgressException e) {
                // queryInventoryAsync can throw before any callback runs; the error is passed on
                // so the subscriber does not wait forever.
                Dlog.e("Error querying inventory. Another async operation in progress.");
                emitter.onError(e);
            }

        });


    }


    public Observable<Boolean> isPurchased(Context context, String skuId) {

        // Single-SKU form, delegating through a one-element list.
        return getIabHelper(context)
                .flatMap(iabHelper -> isPurchased(iabHelper, Arrays.asList(skuId)));

    }
}
