/*
 * A wrapper holds one object in `target`, and the constructor that built it decides what that
 * object is. Each interface method casts `target` to the type it expects, so only the methods that
 * match the constructor that was used can run. Any other method fails with a ClassCastException.
 * The methods cover several unrelated jobs: forwarding content-info getters, RecyclerView child
 * bounds, menu and hover routing, starting a background loader, and completing an upload coroutine
 * from an OkHttp callback. It also corrects errors in a received code word in place. `kind` is set
 * once per constructor and is read only by toString.
 */
package app.adapter;

import okhttp3.Callback;
import okhttp3.Response;
import a7.m_2;
import okhttp3.ResponseBody;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.l_2;
import androidx.emoji2.text.MatchAndApiCallback;

import app.download.S3UploaderKt;
import app.download.UploadCancelledException;
import app.update.ApkUpdater;

import com.shnmsj.jsm9ma.R;

import e5.i;

import androidx.recyclerview.widget.ViewBoundsCheck;
import androidx.recyclerview.widget.RecyclerView;

import h.j0_2;

import kotlin.io.CloseableKt;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l.g_2;
import l.h_2;

import m.d2_2;
import m.n_2;
import m.v2_2;

import n0.c0_2;
import n0.e_2;

import o0.p;

import androidx.viewpager2.widget.ViewPager2;

import q6.d_2;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;
import androidx.emoji2.text.LoadAndNoticeRunnables;

/**
 * One class implements many callback interfaces, and each implementation assumes a particular
 * `target` type, so the caller has to pair the constructor with the interface it uses.
 */
public class TaggedWrapper implements l_2, ViewBoundsCheck.Callback, d2_2, l.l_2, n_2, e_2, p, i, Callback, y1.b_2 {
    /**
     * This is a tag fixed by the constructor. Of all the values, only 16 changes behaviour,
     * because toString prints the wrapped ContentInfo for it.
     */
    public final int kind;
    /**
     * The wrapped object is public and mutable. Every method reads it through a cast, so replacing
     * it with a different type breaks the methods that expect the old type.
     */
    public Object target;

    /**
     * This constructor ignores `flag` and leaves `target` null, so every cast-based method fails
     * until `target` is assigned from outside.
     */
    public TaggedWrapper(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public void b(i7.l_2 callback) {
        // The name given here is passed to the thread factory used by the pool below.
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // With zero core threads, a maximum of one and an unbounded deque, tasks run one at a time
        // on at most one thread. That thread ends after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The runnable receives this wrapper, the callback and the executor itself. No other
        // reference to the pool is kept here.
        threadPoolExecutor.execute(new LoadAndNoticeRunnables(this, callback, threadPoolExecutor, 0));
    }

    @Override
    public boolean c(View view) {
        ViewPager2 pager = (ViewPager2) view;
        m_2 parent = (m_2) this.target;
        // The next index comes from the view passed in, but the switch is made on the pager held
        // in the parent's `d`. For example, current item 2 requests item 3.
        int max = pager.getCurrentItem() + 1;
        ViewPager2 viewPager = (ViewPager2) parent.d;
        // The page changes only when this flag is set. True is returned either way, so the caller
        // treats the event as consumed.
        if (viewPager.r) {
            viewPager.c(max, true);
        }
        return true;
    }

    @Override
    public boolean onMenuItemSelected(l.n_2 menu, MenuItem menuItem) {
        // The listener must itself be a TaggedWrapper whose `target` is a Toolbar, otherwise the
        // cast below fails.
        n_2 listener = ((ActionMenuView) this.target).A;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((TaggedWrapper) listener).target;
            boolean handled = toolbar.G.a(menuItem);
            v2_2 itemClickListener = toolbar.I;
            // The toolbar's `G.a` gets the first chance. The item-click listener is asked only
            // when that returns false. The result is true if either one handled the item.
            if ((!handled ? itemClickListener != null && ((j0_2) itemClickListener).a.b.onMenuItemSelected(0, menuItem) : true)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // This is the width minus the right padding. For example, width 1080 with padding 16 gives
        // 1064.
        return layoutManager.mWidth - layoutManager.getPaddingRight();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public int getChildStart(View child) {
        // The left margin is subtracted, so the start includes the margin area. For example, a
        // decorated left of 40 with a margin of 8 gives 32.
        return RecyclerView.LayoutManager.getDecoratedLeft(child) - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
    }

    @Override
    public void cancel() {
        // A null listener makes cancel a no-op.
        n4.l_2 listener = ((p4.p) this.target).A;
        if (listener != null) {
            listener.b();
        }
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void onItemHoverEnter(l.n_2 menu, l.p item) {
        h_2 popup = (h_2) this.target;
        // A null token removes every pending callback and message. This drops any submenu open
        // still scheduled from a previous hover.
        popup.f.removeCallbacksAndMessages(null);
        List<g_2> list = popup.h;
        int size = list.size();
        int index = 0;
        // A linear search for the menu in `h`. If it is not found, index ends at -1 and nothing is
        // posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == list.get(index).b) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int next = index + 1;
            g_2 nextInfo;
            // For the last entry there is no following entry, so null is passed to the runnable.
            if (next < list.size()) {
                nextInfo = list.get(next);
            } else {
                nextInfo = null;
            }
            // Opens the submenu after a short hover delay
            popup.f.postAtTime(new l.f_2(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void onMenuModeChange(l.n_2 menu) {
        // The mode change goes only to the callback stored in the ActionMenuView's `v`. With no
        // callback, nothing happens.
        l.l_2 callback = ((ActionMenuView) this.target).v;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public void onItemHoverExit(l.n_2 menu, MenuItem menuItem) {
        ((h_2) this.target).f.removeCallbacksAndMessages(menu);
    }

    @Override
    public View getChildAt(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public int getParentStart() {
        // This is the left padding only, which pairs with getParentEnd to give the span children
        // can occupy.
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException iOException) {
        // The call is untracked first, so it leaves `activeCalls` even when the continuation is no
        // longer active.
        S3UploaderKt.activeCalls.remove(call);
        // An inactive continuation has already been completed or cancelled and must not be resumed
        // a second time.
        if (!((CancellableContinuation) this.target).isActive()) {
            return;
        }
        // Either the global cancelled flag or the call's own isCanceled() turns the IOException
        // into an UploadCancelledException.
        if (S3UploaderKt.cancelled || call.isCanceled()) {
            ((CancellableContinuation) this.target).resumeWith(ApkUpdater.wrapFailure(new UploadCancelledException()));
        } else {
            ((CancellableContinuation) this.target).resumeWith(ApkUpdater.wrapFailure(iOException));
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        // The removal comes before any early return, for the same reason as in onFailure.
        S3UploaderKt.activeCalls.remove(call);
        // When isActive() is false, nothing is resumed, but the response is still closed.
        if (!((CancellableContinuation) this.target).isActive()) {
            response.close();
            return;
        }
        CancellableContinuation continuation = (CancellableContinuation) this.target;
        try {
            // The global `cancelled` flag wins over a successful status, so a response that
            // arrives after cancellation still fails the upload.
            if (S3UploaderKt.cancelled) {
                continuation.resumeWith(ApkUpdater.wrapFailure(new UploadCancelledException()));
            } else if (response.isSuccessful()) {
                continuation.resumeWith(Unit.INSTANCE);
            } else {
                ResponseBody body = response.body();
                // Reading the body can throw IOException. The catch below then closes the response
                // and rethrows it.
                String text = body != null ? body.string() : null;
                if (text == null) {
                    text = "";
                }
                // The fallback message is a fixed prefix followed by the status code in
                // parentheses, for example 403 inside the brackets.
                String str = "上传失败(" + response.code() + ")";
                // Uses the <Message> element of the error body when present
                MatchAndApiCallback match = q6.e_2.a(new q6.e_2("<Message>([^<]+)</Message>"), text);
                if (match != null) {
                    String message;
                    List groups = match.s();
                    // Group 1 is used only when present; otherwise the message that includes
                    // the response code is kept.
                    if (1 < ((List) groups).size()) {
                        message = (String) ((d_2) groups).get(1);
                    } else {
                        message = null;
                    }
                    if (message != null) {
                        str = message;
                    }
                }
                continuation.resumeWith(ApkUpdater.wrapFailure(new IllegalStateException(str)));
            }
        } catch (Throwable ex) {
            // Rethrowing inside try with finally closes the response through closeFinally, with
            // the original throwable passed along, while the exception still propagates to the
            // caller.
            try {
                throw ex;
            } finally {
                CloseableKt.closeFinally(response, ex);
            }
        }
        // This line is reached only on the non-throwing paths, so each path closes the response
        // once.
        response.close();
    }

    public m2.d_2 negateOrPass(m2.d_2 value) {
        // Values of type m2.j pass through unchanged. Any other value is wrapped together with the
        // negated result of the target's `i()`. For example, if `i()` returns 5, the wrapper gets
        // -5.
        if (value instanceof m2.j) {
            return value;
        }
        return new m2.b_2(-((m2.i) this.target).i(), value);
    }

    @Override
    public int getChildEnd(View view) {
        // The right margin is added, so the end includes the margin area, matching how
        // getChildStart subtracts the left margin.
        return RecyclerView.LayoutManager.getDecoratedRight(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin;
    }

    public o0.f_2 getViewAt(int id) {
        // Returns null for any id.
        return null;
    }

    public void decodeErrors(int[] received, int twoS) throws j3.b_2 {
        // `coefficients` may become a trimmed copy, but corrections are written into `received`
        // itself. Positions are always counted from `received.length`.
        int[] coefficients = received;
        j3.a_2 field = (j3.a_2) this.target;
        // An empty array is rejected before anything is indexed.
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Strip leading zero coefficients
        if (length > 1 && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            // An all-zero input collapses to a single zero. For example, {0,0,0} becomes {0},
            // while {0,0,5,7} becomes {5,7}.
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                coefficients = new int[length - firstNonZero];
                System.arraycopy(received, firstNonZero, coefficients, 0, length - firstNonZero);
            }
        }
        // Syndromes: the received polynomial evaluated at successive powers of the generator
        int[] syndromes = new int[twoS];
        boolean noError = true;
        for (int index = 0; index < twoS; index++) {
            // The evaluation point for step `index` is read from the target's table `a`, offset by
            // `g`.
            int point = field.a[field.g + index];
            int value;
            // Special cases: point 0 keeps only the last coefficient, and point 1 XORs every
            // coefficient together. Any other point uses a Horner-style loop that combines the
            // running value with the point through `field.b`, then XORs in the next coefficient.
            if (point == 0) {
                value = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                value = 0;
                for (int coefficient : coefficients) {
                    // Static field read; the value is not used
                    j3.a_2 ignored = j3.a_2.h;
                    value ^= coefficient;
                }
            } else {
                value = coefficients[0];
                for (int k = 1; k < coefficients.length; k++) {
                    value = field.b(point, value) ^ coefficients[k];
                }
            }
            // Results are stored in reverse order. With twoS = 4, index 0 goes to slot 3 and index
            // 3 goes to slot 0.
            syndromes[twoS - 1 - index] = value;
            if (value != 0) {
                noError = false;
            }
        }
        // When every syndrome is zero, `received` is left untouched and the method returns.
        if (!noError) {
            a4.c_2 syndrome = new a4.c_2(field, syndromes);
            a4.c_2 zero = field.c;
            if (twoS < 0) {
                throw new IllegalArgumentException();
            }
            int[] monomialCoefficients = new int[twoS + 1];
            // This builds an array of length twoS + 1 that is 1 followed by zeros. For twoS = 4,
            // that is {1,0,0,0,0}.
            monomialCoefficients[0] = 1;
            a4.c_2 rLast = syndrome;
            a4.c_2 r = new a4.c_2(field, monomialCoefficients);
            // The swap guarantees that `r` starts with the smaller `s()` of the two, as the loop
            // below requires.
            if (r.s() >= rLast.s()) {
                a4.c_2 swap = r;
                r = rLast;
                rLast = swap;
            }
            a4.c_2 t = field.d;
            a4.c_2 tLast = zero;
            // Extended Euclidean algorithm
            while (r.s() >= twoS / 2) {
                if (r.y()) {
                    throw new j3.b_2("r_{i-1} was zero");
                }
                // This is computed once per outer step from `r`'s entry at index `r.s()`, then
                // reused by every inner subtraction.
                int dltInverse = field.a(r.r(r.s()));
                a4.c_2 quotient = zero;
                // The inner loop keeps reducing `rLast` by scaled copies of `r` until its `s()`
                // drops below `r.s()` or it becomes `y()`.
                while (rLast.s() >= r.s() && !rLast.y()) {
                    int degreeDiff = rLast.s() - r.s();
                    int scale = field.b(rLast.r(rLast.s()), dltInverse);
                    if (degreeDiff < 0) {
                        throw new IllegalArgumentException();
                    }
                    a4.c_2 monomial;
                    if (scale == 0) {
                        monomial = zero;
                    } else {
                        int[] monomialTerms = new int[degreeDiff + 1];
                        monomialTerms[0] = scale;
                        monomial = new a4.c_2(field, monomialTerms);
                    }
                    quotient = quotient.i(monomial);
                    int[] divisorCoefficients = (int[]) r.c;
                    j3.a_2 divisorField = (j3.a_2) r.b;
                    if (degreeDiff < 0) {
                        throw new IllegalArgumentException();
                    }
                    a4.c_2 scaled;
                    if (scale == 0) {
                        scaled = divisorField.c;
                    } else {
                        int divisorLength = divisorCoefficients.length;
                        // The extra degreeDiff slots stay zero. For example, a divisor of length 3
                        // with degreeDiff 2 gives a 5-element array whose last two entries are 0.
                        int[] scaledTerms = new int[degreeDiff + divisorLength];
                        for (int k = 0; k < divisorLength; k++) {
                            scaledTerms[k] = divisorField.b(divisorCoefficients[k], scale);
                        }
                        scaled = new a4.c_2(divisorField, scaledTerms);
                    }
                    rLast = rLast.i(scaled);
                }
                j3.a_2 quotientField = (j3.a_2) quotient.b;
                if (!quotientField.equals((j3.a_2) t.b)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                a4.c_2 product;
                if (!quotient.y() && !t.y()) {
                    int[] quotientTerms = (int[]) quotient.c;
                    int quotientLength = quotientTerms.length;
                    int[] tTerms = (int[]) t.c;
                    int tLength = tTerms.length;
                    // Each pair of terms is XOR-accumulated at index k + other. Lengths 3 and 2
                    // give 4 result slots.
                    int[] productTerms = new int[quotientLength + tLength - 1];
                    for (int k = 0; k < quotientLength; k++) {
                        int quotientTerm = quotientTerms[k];
                        for (int other = 0; other < tLength; other++) {
                            productTerms[k + other] ^= quotientField.b(quotientTerm, tTerms[other]);
                        }
                    }
                    product = new a4.c_2(quotientField, productTerms);
                } else {
                    product = quotientField.c;
                }
                a4.c_2 nextT = product.i(tLast);
                // If the inner loop left `rLast.s()` at or above `r.s()`, the reduction made no
                // progress, and continuing would loop forever.
                if (rLast.s() >= r.s()) {
                    throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
                }
                // This rotates the pairs (rLast, r) and (tLast, t) forward for the next step.
                a4.c_2 remainder = rLast;
                rLast = r;
                r = remainder;
                tLast = t;
                t = nextT;
            }
            int sigmaTildeAtZero = t.r(0);
            // A zero here cannot be inverted through `field.a`, so decoding is abandoned with
            // j3.b_2.
            if (sigmaTildeAtZero == 0) {
                throw new j3.b_2("sigmaTilde(0) was zero");
            }
            int inverse = field.a(sigmaTildeAtZero);
            // Both `sigma` and `omega` are scaled by the same factor derived from `t.r(0)`.
            a4.c_2 sigma = t.C(inverse);
            a4.c_2 omega = r.C(inverse);
            // Roots of the error locator polynomial
            int numErrors = sigma.s();
            int[] errorLocations;
            // With exactly one error, the location comes straight from `sigma.r(1)` and no search
            // is needed.
            if (numErrors == 1) {
                errorLocations = new int[]{sigma.r(1)};
            } else {
                errorLocations = new int[numErrors];
                int found = 0;
                // The search tries k from 1 up to `field.e - 1` and stops early once numErrors
                // roots are found. Finding fewer than numErrors throws.
                for (int k = 1; k < field.e && found < numErrors; k++) {
                    if (sigma.n(k) == 0) {
                        errorLocations[found] = field.a(k);
                        found++;
                    }
                }
                if (found != numErrors) {
                    throw new j3.b_2("Error locator degree does not match number of roots");
                }
            }
            // Error magnitudes (Forney)
            int errorCount = errorLocations.length;
            int[] errorMagnitudes = new int[errorCount];
            for (int k = 0; k < errorCount; k++) {
                int xiInverse = field.a(errorLocations[k]);
                int denominator = 1;
                for (int other = 0; other < errorCount; other++) {
                    if (k != other) {
                        int term = field.b(errorLocations[other], xiInverse);
                        // This branch flips the lowest bit of term: 6 becomes 7, and 7 becomes 6.
                        if ((term & 1) == 0) {
                            term |= 1;
                        } else {
                            term &= -2;
                        }
                        denominator = field.b(denominator, term);
                    }
                }
                errorMagnitudes[k] = field.b(omega.n(xiInverse), field.a(denominator));
                // The extra factor of xiInverse is applied only when the table offset `g` is
                // nonzero.
                if (field.g != 0) {
                    errorMagnitudes[k] = field.b(errorMagnitudes[k], xiInverse);
                }
            }
            for (int k = 0; k < errorLocations.length; k++) {
                int lastIndex = received.length - 1;
                int location = errorLocations[k];
                if (location == 0) {
                    throw new IllegalArgumentException();
                }
                // The location is mapped through table `b` and counted back from the end of
                // `received`. With length 10 and a table value of 3, the position is 6. A table
                // value above 9 gives a negative position and throws "Bad error location".
                int position = lastIndex - field.b[location];
                if (position < 0) {
                    throw new j3.b_2("Bad error location");
                }
                // XOR applies the correction in place, so the caller sees the repaired array.
                received[position] ^= errorMagnitudes[k];
            }
        }
    }

    public o0.f_2 getOtherAt(int id) {
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 16:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public void detach(View view) {
        // The view is hidden only if it is still attached to a parent. The target's `a(0)` call
        // runs either way.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((o2.h_2) this.target).a(0);
    }

    public void notifyPreviewFailed() {
        // The check of `g` and the message send both happen while holding the monitor of `h`.
        synchronized (((e4.o_2) this.target).h) {
            e4.o_2 decoder = (e4.o_2) this.target;
            if (decoder.g) {
                // The message goes to handler `c` with the preview-failed id. Nothing is sent
                // while `g` is false.
                decoder.c.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    public boolean onPerformAction(int id, int action, Bundle bundle) {
        return false;
    }

    /**
     * This constructor stores any object under any kind, with no checks. The caller has to make
     * them agree with the methods it will use.
     */
    public TaggedWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = new LinkedHashSet();
                break;
            case 18:
                // Kind 18 chooses between `o0.h_2` and `o0.g_2` based on the SDK level, and each
                // receives this wrapper.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new o0.h_2(this);
                } else {
                    this.target = new o0.g_2(this);
                }
                break;
            case 23:
                // The third argument makes iteration follow access order, so reading an entry
                // moves it to the end. The initial capacity is 0.
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
            case 27:
                // Kind 27 shares one static instance instead of creating a new object.
                this.target = w3.a_2.e;
                break;
            default:
                // Every unlisted kind gets a fresh CopyOnWriteArrayList.
                this.target = new CopyOnWriteArrayList();
        }
    }

    public TaggedWrapper(View view) {
        this.kind = 17;
        // On API 30 and above, a `c0_2` is created and its `d` is set to the view. Below that
        // level, `t4.b_2` is used.
        if (Build.VERSION.SDK_INT >= 30) {
            c0_2 controller = new c0_2(view, 19);
            controller.d = view;
            this.target = controller;
            return;
        }
        this.target = new t4.b_2(view, 19);
    }

    public TaggedWrapper(EditText editText) {
        this.kind = 26;
        this.target = new a4.c_2(editText);
    }

    public TaggedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 20;
        // Kind 20 uses `p0.f_2` on API 25 and above, and a MatchAndApiCallback built from the same
        // three arguments on older levels.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new p0.f_2(uri, clipDescription, uri2);
        } else {
            this.target = new MatchAndApiCallback(uri, clipDescription, uri2, 6);
        }
    }

    public TaggedWrapper(java.util.concurrent.ThreadFactory threadFactory) {
        this.kind = 3;
        // Zero core threads with an unbounded maximum and a SynchronousQueue hand each task
        // directly to a thread, creating a new one if none is idle. Idle threads end after 60
        // seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TaggedWrapper(Context context) {
        this.kind = 1;
        // Only the application context is kept, so the wrapper does not hold on to a shorter-lived
        // context that was passed in.
        this.target = context.getApplicationContext();
    }

    public TaggedWrapper(ContentInfo contentInfo) {
        this.kind = 16;
        // A null argument fails immediately with NullPointerException instead of later in the
        // ContentInfo getters.
        Objects.requireNonNull(contentInfo);
        this.target = (ContentInfo) contentInfo;
    }
}
