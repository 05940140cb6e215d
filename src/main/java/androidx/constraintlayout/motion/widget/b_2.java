/*
 * Reads a set of styled XML attributes into public fields with defaults, resolving two enum-like
 * ints through the static tables E and F into coordinate pairs h/g and k/l. Two lookups return a
 * view's bounds by stored id, written into a caller-supplied RectF. c(flag) rewrites rows of E and
 * F, which are static and shared by every instance, then refreshes this instance's derived values.
 * Any other instance keeps stale h, g, k and l until its own c is called.
 */
package androidx.constraintlayout.motion.widget;

import am.p_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

public final class b_2
{

    /**
     * Rows are (x, y) fractions in [0, 1], indexed by a; row 2 is (1.0, 0.5). An index outside 0
     * to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static final float E[][] = {
        {
            0.5F, 0.0F
        }, {
            0.0F, 0.5F
        }, {
            1.0F, 0.5F
        }, {
            0.5F, 1.0F
        }, {
            0.5F, 0.5F
        }, {
            0.0F, 0.5F
        }, {
            1.0F, 0.5F
        }
    };
    /**
     * Rows are unit axis vectors, indexed by b while b < 6. Rows 4 and 5 are reassigned by c and
     * hold row references, not copies.
     */
    public static final float F[][] = {
        {
            0.0F, -1F
        }, {
            0.0F, 1.0F
        }, {
            -1F, 0.0F
        }, {
            1.0F, 0.0F
        }, {
            -1F, 0.0F
        }, {
            1.0F, 0.0F
        }
    };
    public float v;
    public boolean u;
    public float s;
    public boolean m;
    public int c;
    public int e;
    public int d;
    public final MotionLayout r;
    public int w;
    public int D;
    public float p;
    public float q;
    public float z;
    public float t;
    public int C;
    public float h;
    public float g;
    public int i;
    public int a;
    public boolean j;
    public float k;
    public float l;
    public int b;
    public float y;
    public float x;
    public float A;
    public float B;
    public float n[];
    public int o[];
    public int f;

    public b_2(Context context, MotionLayout motionlayout, XmlResourceParser xmlresourceparser)
    {
        a = 0;
        b = 0;
        c = 0;
        d = -1;
        e = -1;
        f = -1;
        g = 0.5F;
        h = 0.5F;
        i = -1;
        j = false;
        k = 0.0F;
        l = 1.0F;
        m = false;
        n = new float[2];
        o = new int[2];
        s = 4F;
        t = 1.2F;
        u = true;
        v = 1.0F;
        w = 0;
        x = 10F;
        y = 10F;
        z = 1.0F;
        // 0/0 yields NaN, so A and B stay NaN unless their attributes are present.
        A = (0.0F / 0.0F);
        B = (0.0F / 0.0F);
        C = 0;
        D = 0;
        r = motionlayout;
        // getIndex returns positions within the styleable array p_2.t, so the integers compared
        // below are positions in that array. Only attributes present in the XML are visited.
        TypedArray typedarray = context.obtainStyledAttributes(Xml.asAttributeSet(xmlresourceparser), p_2.t);
        int count = typedarray.getIndexCount();
        for(int idx = 0; idx < count; idx++)
        {
            int attr = typedarray.getIndex(idx);
            if(attr == 16)
                d = typedarray.getResourceId(attr, d);
            else
            if(attr == 17)
            {
                a = typedarray.getInt(attr, a);
                // The XML value is used directly as a row index with no range check.
                float af[] = E[a];
                h = af[0];
                g = af[1];
            } else
            if(attr == 1)
            {
                b = typedarray.getInt(attr, b);
                float af1[][] = F;
                int i1 = b;
                // For example, b = 3 gives k = 1.0 and l = 0.0; a negative b throws.
                if(i1 < 6)
                {
                    float af2[] = af1[i1];
                    k = af2[0];
                    l = af2[1];
                } else
                {
                    // No fixed direction: k and l become NaN and j is set
                    k = (0.0F / 0.0F);
                    l = (0.0F / 0.0F);
                    j = true;
                }
            } else
            if(attr == 6)
                s = typedarray.getFloat(attr, s);
            else
            if(attr == 5)
                t = typedarray.getFloat(attr, t);
            else
            if(attr == 7)
                u = typedarray.getBoolean(attr, u);
            else
            if(attr == 2)
                v = typedarray.getFloat(attr, v);
            else
            if(attr == 3)
                x = typedarray.getFloat(attr, x);
            else
            if(attr == 18)
                e = typedarray.getResourceId(attr, e);
            else
            if(attr == 9)
                c = typedarray.getInt(attr, c);
            else
            if(attr == 8)
                w = typedarray.getInteger(attr, 0);
            else
            if(attr == 4)
            {
                f = typedarray.getResourceId(attr, 0);
            } else
            {
                if(attr == 10)
                {
                    i = typedarray.getResourceId(attr, i);
                    continue;
                }
                if(attr == 12)
                {
                    y = typedarray.getFloat(attr, y);
                    continue;
                }
                if(attr == 13)
                {
                    z = typedarray.getFloat(attr, z);
                    continue;
                }
                if(attr == 14)
                {
                    A = typedarray.getFloat(attr, A);
                } else
                {
                    if(attr == 15)
                    {
                        B = typedarray.getFloat(attr, B);
                        continue;
                    }
                    if(attr == 11)
                    {
                        C = typedarray.getInt(attr, C);
                        continue;
                    }
                    if(attr == 0)
                        D = typedarray.getInt(attr, D);
                }
            }
        }
        // Returns the TypedArray to the system; it must not be read after this.
        typedarray.recycle();
    }

    /**
     * Uses the view's left, top, right and bottom relative to its parent. It returns null when f
     * is -1 or no view has that id, leaving rectf untouched; otherwise it fills and returns the
     * same rectf.
     */
    public final RectF a(MotionLayout motionlayout, RectF rectf)
    {
        int id = f;
        if(id == -1)
            return null;
        View view = motionlayout.findViewById(id);
        if(view == null)
        {
            return null;
        } else
        {
            rectf.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return rectf;
        }
    }

    /**
     * Same contract as a, but uses id e and searches any ViewGroup.
     */
    public final RectF b(ViewGroup viewgroup, RectF rectf)
    {
        int id = e;
        if(id == -1)
            return null;
        View view = viewgroup.findViewById(id);
        if(view == null)
        {
            return null;
        } else
        {
            rectf.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return rectf;
        }
    }

    // Swaps the shared entries 4-6 of E and F depending on the flag, then reloads h, g, k and l
    public final void c(boolean flag)
    {
        // For true, F rows 4 and 5 become (1, 0) and (-1, 0), and E rows 5 and 6 become (1, 0.5)
        // and (0, 0.5). For false, the pairings match the initial table contents.
        if(flag)
        {
            float af[][] = F;
            af[4] = af[3];
            af[5] = af[2];
            af = E;
            af[5] = af[2];
            af[6] = af[1];
        } else
        {
            float af1[][] = F;
            af1[4] = af1[2];
            af1[5] = af1[3];
            af1 = E;
            af1[5] = af1[1];
            af1[6] = af1[2];
        }
        float af2[] = E[a];
        h = af2[0];
        g = af2[1];
        int side = b;
        float af3[][] = F;
        // k and l are refreshed only when b < 6, so the NaN values set for b >= 6 survive this
        // call.
        if(side < 6)
        {
            float af4[] = af3[side];
            k = af4[0];
            l = af4[1];
        }
    }

    @Override
    public final String toString()
    {
        // Returns "rotation" while k is NaN; otherwise returns for example "0.0 , -1.0" for b = 0.
        return Float.isNaN(k) ? "rotation" : (new StringBuilder()).append(k).append(" , ").append(l).toString();
    }
}
