/*
 * Stand-in for ARouter (arouter-api finds its routes by scanning the installed APK's dex files,
 * which fails here): each @Route(path) is mapped to the activity that carries it, among the
 * activities the manifest declares, and navigation starts that activity with the postcard's
 * extras. @Route is kept in the class file only, so the path is read from the class file.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter instance = new ARouter();
    private static volatile Context context;
    /** route path -> activity class name, built at the first navigation */
    private static Map<String, String> routes;

    private ARouter() {
    }

    public static synchronized void init(Application application) {
        context = application;
        routes = null;
    }

    public static ARouter getInstance() {
        if (context == null) {
            // This stub throws IllegalStateException, whereas ARouter throws its own InitException
            // with the same message when init has not run.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return build(path, null);
    }

    public Postcard build(String path, String group) {
        return new Postcard(path, group);
    }

    public Postcard build(Uri uri) {
        return build(uri.getPath());
    }

    /**
     * No page uses @Autowired, so there is nothing to inject.
     */
    public void inject(Object thiz) {
    }

    public synchronized void destroy() {
        routes = null;
    }

    public Object navigation(Context from, final Postcard postcard, final int requestCode, NavigationCallback callback) {
        String name = routes().get(postcard.getPath());
        if (name == null) {
            if (callback != null) {
                callback.onLost(postcard);
            } else {
                // With no callback this stub only logs a warning, whereas ARouter hands a lost
                // route to a registered DegradeService when there is one.
                Log.w("ARouter", "There's no route matched! Path = [" + postcard.getPath() + "]");
            }
            return null;
        }
        final Context current = from == null ? context : from;
        try {
            postcard.setDestination(Class.forName(name, true, context.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        final Intent intent = new Intent(current, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = () -> {
            if (requestCode >= 0 && current instanceof Activity) {
                ((Activity) current).startActivityForResult(intent, requestCode);
            } else {
                current.startActivity(intent);
            }
            if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
                ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return null;
    }

    private static synchronized Map<String, String> routes() {
        if (routes == null) {
            Map<String, String> map = new HashMap<>();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        String path = routePath(activity.name);
                        if (path != null) {
                            map.put(path, activity.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            routes = map;
        }
        return routes;
    }

    /**
     * The path of the class's @Route annotation, read from the RuntimeInvisibleAnnotations
     * attribute of its class file; null when it has none.
     */
    private static String routePath(String className) {
        try (InputStream in = context.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            data.skipBytes(8);
            String[] utf8 = new String[data.readUnsignedShort()];
            for (int i = 1; i < utf8.length; i++) {
                int tag = data.readUnsignedByte();
                if (tag == 1) {
                    utf8[i] = data.readUTF();
                } else if (tag == 5 || tag == 6) {
                    data.skipBytes(8);
                    i++;
                } else if (tag == 15) {
                    data.skipBytes(3);
                } else {
                    data.skipBytes(tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4);
                }
            }
            data.skipBytes(6);
            data.skipBytes(2 * data.readUnsignedShort());
            for (int kind = 0; kind < 2; kind++) {
                for (int members = data.readUnsignedShort(); members > 0; members--) {
                    data.skipBytes(6);
                    for (int attributes = data.readUnsignedShort(); attributes > 0; attributes--) {
                        data.skipBytes(2);
                        data.skipBytes(data.readInt());
                    }
                }
            }
            for (int attributes = data.readUnsignedShort(); attributes > 0; attributes--) {
                String attribute = utf8[data.readUnsignedShort()];
                int length = data.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(attribute)) {
                    data.skipBytes(length);
                    continue;
                }
                for (int annotations = data.readUnsignedShort(); annotations > 0; annotations--) {
                    String type = utf8[data.readUnsignedShort()];
                    for (int pairs = data.readUnsignedShort(); pairs > 0; pairs--) {
                        String element = utf8[data.readUnsignedShort()];
                        int tag = data.readUnsignedByte();
                        if (tag == 's' && ROUTE.equals(type) && "path".equals(element)) {
                            return utf8[data.readUnsignedShort()];
                        }
                        skipValue(data, tag);
                    }
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void skipValue(DataInputStream data, int tag) throws IOException {
        if (tag == 'e') {
            data.skipBytes(4);
        } else if (tag == '@') {
            data.skipBytes(2);
            for (int pairs = data.readUnsignedShort(); pairs > 0; pairs--) {
                data.skipBytes(2);
                skipValue(data, data.readUnsignedByte());
            }
        } else if (tag == '[') {
            for (int values = data.readUnsignedShort(); values > 0; values--) {
                skipValue(data, data.readUnsignedByte());
            }
        } else {
            data.skipBytes(2);
        }
    }
}
