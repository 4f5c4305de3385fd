// Stand-in for FML's Loader: finds the @Mod classes in the class path's folders, fills their
// instance and proxy fields, and calls their @Mod.EventHandler methods with the lifecycle events.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class Loader {
    private static final List<Object> mods = new ArrayList<Object>();

    /**
     * Unlike FML's Loader, a singleton that also reads jars, orders mods by dependency and fires
     * post-init and later events, this static call walks only file-protocol folders and fires only
     * pre-init and init.
     */
    public static void load(Side side, File configDirectory) throws Exception {
        ClassLoader loader = Loader.class.getClassLoader();
        List<String> names = new ArrayList<String>();
        Enumeration<URL> roots = loader.getResources("");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("file")) {
                collect(new File(root.toURI()), "", names);
            }
        }
        for (String name : names) {
            Class<?> type = Class.forName(name, false, loader);
            if (type.isAnnotationPresent(Mod.class)) {
                Object mod = type.newInstance();
                for (Field field : type.getDeclaredFields()) {
                    SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                    if (field.isAnnotationPresent(Mod.Instance.class)) {
                        field.set(mod, mod);
                    } else if (proxy != null) {
                        field.set(mod, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
                    }
                }
                mods.add(mod);
            }
        }
        fire(new FMLPreInitializationEvent(configDirectory));
        fire(new FMLInitializationEvent());
    }

    private static void collect(File directory, String prefix, List<String> names) {
        File[] files = directory.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }

    public static void fire(Object event) {
        for (Object mod : mods) {
            EventBus.dispatch(mod, Mod.EventHandler.class, event);
        }
    }
}
