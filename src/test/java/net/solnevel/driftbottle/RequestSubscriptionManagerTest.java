/*
 * Registers plain BooleanSubscriptions with the shared RequestSubscriptionManager, each tied to a
 * presenter and a request tag. The tests then check which of them a presenter's cancel calls
 * unsubscribe.
 */
package net.solnevel.driftbottle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.solnevel.driftbottle.data.net.subscriber.ApiSubscriber;
import net.solnevel.driftbottle.data.net.subscriber.RequestSubscriptionManager;
import net.solnevel.driftbottle.presenter.base.BasePresenter;

import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

import static org.junit.Assert.assertEquals;

/** Cancelling a page's requests when it closes or its loading dialog is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class RequestSubscriptionManagerTest {
    private final BasePresenter<Object> page = new BasePresenter<>();
    private final BasePresenter<Object> other = new BasePresenter<>();

    private static Subscription request(BasePresenter<?> presenter, String tag) {
        Subscription sub = BooleanSubscription.create();
        RequestSubscriptionManager.getInstance().register(sub, new ApiSubscriber<String>(presenter, tag, null));
        return sub;
    }

    /**
     * Gives one character per subscription, 'x' for unsubscribed and '-' for still live, so one
     * string comparison checks them all in order.
     */
    private static String cancelled(Subscription... subs) {
        StringBuilder s = new StringBuilder();
        for (Subscription sub : subs) {
            s.append(sub.isUnsubscribed() ? 'x' : '-');
        }
        return s.toString();
    }

    @Test
    public void cancelAllRequestsCancelsEveryRequestOfThePage() {
        Subscription a = request(page, "login"), b = request(page, "code"), c = request(other, "login"),
                d = request(page, "register"), e = request(page, "login");
        page.cancelAllRequests();
        // "xx-xx" means all four of page's requests are cancelled, including the two tagged
        // "login". Only c, which belongs to the other presenter, stays live.
        assertEquals("xx-xx", cancelled(a, b, c, d, e));
    }

    @Test
    public void cancelRequestCancelsJustTheMatchingOne() {
        Subscription a = request(page, "login"), b = request(page, "code"), c = request(other, "login");
        page.cancelRequest("login");
        // Only a, page's "login" request, is cancelled; page's "code" request and the other
        // presenter's "login" request are untouched.
        assertEquals("x--", cancelled(a, b, c));
    }
}
