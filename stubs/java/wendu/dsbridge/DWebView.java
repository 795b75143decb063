// Stand-in for DSBridge (wendu.dsbridge), written from the app's calls: an X5 (com.tencent.smtt)
// WebView with a JS bridge. Pages call native methods marked @JavascriptInterface on the objects
// given to addJavascriptObject through the injected "_dsbridge" object
// (_dsbridge.call("[namespace.]method", '{"data": arg}') returns '{"code":0,"data":result}'), and
// callHandler runs a page function (registered in window._dsf or global) with the given arguments.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** Exposes object's @JavascriptInterface methods taking one argument, under namespace (null or "" for none). */
    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        String name = JSONObject.quote(method);
        String js = "(function(){var f=(window._dsf&&window._dsf[" + name + "])||window[" + name + "];"
                + "return typeof f==='function'?f.apply(null," + new JSONArray(Arrays.asList(args == null ? new Object[0] : args)) + "):null;})()";
        post(() -> evaluateJavascript(js, value -> {
            if (handler == null) return;
            Object result = null;
            try {
                result = value == null ? null : new JSONTokener(value).nextValue();
            } catch (JSONException ignored) {
                result = value;
            }
            handler.onValue((T) (result == JSONObject.NULL ? null : result));
        }));
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                int dot = methodName.lastIndexOf('.');
                Object target = objects.get(dot < 0 ? "" : methodName.substring(0, dot));
                String name = methodName.substring(dot + 1);
                Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
                Method found = null;
                for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
                    if (m.getName().equals(name) && m.getParameterTypes().length == 1 && m.isAnnotationPresent(JavascriptInterface.class)) found = m;
                }
                if (found == null) return ret.put("code", -1).put("data", "method " + methodName + " not found").toString();
                Object value = found.invoke(target, arg == JSONObject.NULL ? null : arg);
                return ret.put("code", 0).put("data", value == null ? JSONObject.NULL : value).toString();
            } catch (Exception e) {
                return "{\"code\":-1,\"data\":" + JSONObject.quote(String.valueOf(e)) + "}";
            }
        }
    }
}
