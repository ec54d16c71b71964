/*
 * Static helpers grouped loosely together: precondition checks that throw standard exceptions,
 * factory methods that return c6 objects chosen by a type code, integer rounding down, two setters
 * that write float fields on a view's background drawable, a mapping from primitive classes to
 * their wrappers, and an options builder driven by a caller-supplied function. createFailure and
 * throwIfFailure work as a pair. A value made by the first makes the second rethrow the original
 * throwable unchecked, while any other value passes through.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import h0.x_2;

import java.util.WeakHashMap;

import w0.v_2;
import w0.w_2;

public class CommonUtils {

    public static void checkState(boolean b, String p1) {
        if (!b) {
            throw new IllegalStateException(p1);
        }
    }

    /**
     * The message is stringified with String.valueOf only on failure, so a null message becomes
     * the text "null".
     */
    public static void checkArgument(boolean b, Object p1) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(p1));
        }
    }

    /**
     * Returns the value unchanged so the check can be used inline. requireNonNegative(0) returns
     * 0, while -1 throws with no message.
     */
    public static int requireNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        return i;
    }

    public static int requireNonNegativeMessage(int i, String s) {
        if (i < 0) {
            throw new IllegalArgumentException(s);
        }
        return i;
    }

    /**
     * String.valueOf runs only when p0 is null, so building the message costs nothing on the
     * success path.
     */
    public static <T> T requireNonNull(T p0, Object s) {
        if (p0 == null) {
            throw new NullPointerException(String.valueOf(s));
        }
        return p0;
    }

    /**
     * Code 1 selects c6.d_2. Every other code, including 0 and negative values, falls back to
     * c6.h_2.
     */
    public static o4.a_2 createEdgeTreatment(int type) {
        switch (type) {
            case 1:
                return new c6.d_2();
            default:
                return new c6.h_2();
        }
    }

    public static c6.e_2 createCornerTreatment() {
        return new c6.e_2(0);
    }

    /**
     * The quotient is floored in double arithmetic, so negative input rounds toward minus
     * infinity. roundDownTo(250, 100) gives 200, and roundDownTo(-150, 100) gives -200.
     */
    private static int roundDownTo(int i, int i2) {
        return (int) Math.floor(((double) i) / ((double) i2)) * i2;
    }

    /**
     * Values of 100000 and above are capped at exactly 100000. Below that, the value is rounded
     * down to a multiple of 100, so 12345 becomes 12300.
     */
    public static int roundDownToHundred(int i) {
        return i >= 100000 ? 100000 : roundDownTo(i, 100);
    }

    /**
     * Only a background of type c6.f_2 is touched. y() is called only when field o actually
     * changes, so setting the same value twice calls it once.
     */
    public static void setShadowOffset(View view, float f) {
        Drawable background = view.getBackground();
        if (background instanceof c6.f_2) {
            c6.f_2 materialShapeDrawable = (c6.f_2) background;
            c6.f_2.b_2 drawableState = materialShapeDrawable.e;
            if (drawableState.o != f) {
                drawableState.o = f;
                materialShapeDrawable.y();
            }
        }
    }

    /**
     * Runs only when e.b exists and its flag a is set. The value written is the sum of
     * getElevationOf over every View ancestor, stopping at the first parent that is not a View;
     * parents returning 2 and 4 give 6. As in setShadowOffset, y() runs only when n changes.
     */
    public static void updateShadowTranslation(View view, c6.f_2 materialShapeDrawable) {
        s5.a_2 overlayProvider = materialShapeDrawable.e.b;
        if (overlayProvider != null && overlayProvider.a) {
            float elevationOf = 0.0f;
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                elevationOf += getElevationOf((View) parent);
            }
            c6.f_2.b_2 drawableState = materialShapeDrawable.e;
            if (drawableState.n != elevationOf) {
                drawableState.n = elevationOf;
                materialShapeDrawable.y();
            }
        }
    }

    private static float getElevationOf(View view) {
        WeakHashMap<View, x_2> viewAnimators = h0.v_2.a;
        return h0.v_2.i_2.i(view);
    }

    /**
     * Non-primitive classes are returned as they are. A primitive class is matched by its name to
     * its wrapper, so int maps to Integer and void maps to Void. The unchecked casts do not check
     * T at run time.
     */
    public static <T> Class<T> getJavaClass(x9.b_2<T> kClass) {
        Class clazz = ((s9.c_2) kClass).a();
        if (!clazz.isPrimitive()) {
            return (Class<T>) clazz;
        }
        switch (clazz.getName()) {
            case "boolean": return (Class<T>) Boolean.class;
            case "char": return (Class<T>) Character.class;
            case "byte": return (Class<T>) Byte.class;
            case "short": return (Class<T>) Short.class;
            case "int": return (Class<T>) Integer.class;
            case "float": return (Class<T>) Float.class;
            case "long": return (Class<T>) Long.class;
            case "double": return (Class<T>) Double.class;
            case "void": return (Class<T>) Void.class;
        }
        return (Class<T>) clazz;
    }

    /**
     * The caller's function fills a fresh w_2 first, and its fields are then copied into the
     * builder held in its field a. When d is non-null, d and e are written directly and c is set
     * to -1. Otherwise b(c, false, e) is called. In both cases builder.a() produces the result.
     */
    public static v_2 buildOptions(r9.l_2<? super w_2, i9.l_2> function1) {
        w_2 optionsBuilder = new w_2();
        function1.k(optionsBuilder);
        v_2.a_2 builder = optionsBuilder.a;
        builder.a = optionsBuilder.b;
        builder.b = false;
        String str = optionsBuilder.d;
        if (str != null) {
            boolean z = optionsBuilder.e;
            builder.d = str;
            builder.c = -1;
            builder.e = false;
            builder.f = z;
        }
        else {
            builder.b(optionsBuilder.c, false, optionsBuilder.e);
        }
        return builder.a();
    }

    /**
     * Wraps the throwable in i9.h_2.a_2, the only type that throwIfFailure reacts to.
     */
    public static Object createFailure(Throwable throwable) {
        return new i9.h_2.a_2(throwable);
    }

    public static void throwIfFailure(Object result) {
        if (result instanceof i9.h_2.a_2) {
            throw sneakyThrow(((i9.h_2.a_2) result).e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call site, so a checked throwable escapes
        // without a throws clause. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) throwable;
    }
    }
