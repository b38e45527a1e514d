/*
 * Stand-in for the unserved DSBridge library's DWebView: a WebView whose page calls the
 * @JavascriptInterface methods of a registered object through window._dsbridge.call(method,
 * argsJson), where argsJson is {"data": argument, "_dscbstub": name of the page's callback}.
 * A method taking a CompletionHandler answers asynchronously through that callback; the return
 * value of a plain method is answered at once as {"code":0,"data":value}.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return dispatch(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /**
     * @param namespace null or "" for the default namespace; otherwise the page calls
     *                  "namespace.method"
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    private String dispatch(String methodName, String argStr) {
        int dot = methodName.lastIndexOf('.');
        Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    Class<?>[] types = method.getParameterTypes();
                    if (types.length == 2 && types[1] == CompletionHandler.class) {
                        method.invoke(target, data, (CompletionHandler<Object>) value -> answer(callback, value));
                        ret.put("code", 0);
                    } else if (types.length == 1) {
                        ret.put("data", method.invoke(target, data));
                        ret.put("code", 0);
                    }
                    break;
                }
            }
        } catch (JSONException | ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private void answer(String callback, Object value) {
        if (callback == null) {
            return;
        }
        String script = "try{window." + callback + "(" + JSONObject.quote(String.valueOf(value))
                + ");delete window." + callback + ";}catch(e){}";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }
}
