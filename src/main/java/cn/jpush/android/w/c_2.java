/*
 * Holds the settings of one outgoing request: a URL fixed at construction, an optional body, a
 * string value, a name/value map filled through a(String, String), trust and hostname-verification
 * objects, and several flags and ints read through accessors. The fields c and d start at -1, i
 * starts true and j and k start false, and no shown code changes them. h() turns the stored body
 * into bytes, falling back to e.a(e_2) when there is no usable body.
 */
package cn.jpush.android.w;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

public class c_2 {
    private String b;
    private Map<String, String> e_2;
    private Object g;
    private boolean h;
    private X509TrustManager l;
    private HostnameVerifier m;
    private boolean i = true;
    private boolean j = false;
    private boolean k = false;
    private String a;
    private int c;
    private int d;
    private Map<String, String> f;

    /**
     * The map f is created here, so a(name, value) can add entries as soon as the object exists.
     */
    public c_2(String url) {
        this.a = url;
        c = -1;
        d = -1;
        f = new HashMap<String, String>();
    }

    public String a() {
        return a;
    }

    public void a(Object body) {
        this.g = body;
    }

    public void a(String value) {
        this.b = value;
    }

    /**
     * This is a HashMap put, so adding the same name again replaces the earlier value.
     */
    public void a(String name, String value) {
        f.put(name, value);
    }

    public int b() {
        return c;
    }

    public int c() {
        return d;
    }

    public boolean d() {
        return h;
    }

    public boolean e() {
        return k;
    }

    public X509TrustManager f() {
        return l;
    }

    public HostnameVerifier g() {
        return m;
    }

    /**
     * A non-empty String body is encoded with the platform default charset, and a byte[] body is
     * returned as the same array. Any other case falls through: an empty or null body, or a body
     * of another type. For example, with body "" the result comes from e.a(e_2), and null is
     * returned when that is empty.
     */
    public byte[] h() {
        Object body = this.g;
        if (body != null) {
            if (body instanceof String) {
                if (!TextUtils.isEmpty((CharSequence) body)) {
                    return ((String) this.g).getBytes();
                }
            } else if (body instanceof byte[]) {
                return (byte[]) body;
            }
        }
        // Without a usable body, fall back to the encoded parameter map
        String encoded = e.a(e_2);
        if (!TextUtils.isEmpty(encoded)) {
            return encoded.getBytes();
        }
        return null;
    }

    public Map<String, String> i() {
        return f;
    }

    public boolean j() {
        return i;
    }

    public boolean k() {
        return j;
    }

    public String l() {
        return b;
    }
}
